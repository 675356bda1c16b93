/*
 * Renders IllegalInfoMDL records as view_item_main_carillegallist rows showing car number, status,
 * time and place. Each getView call inflates a fresh row and ignores convertView. The row at
 * position 0 is laid out differently from the rest.
 */
package com.belrero.czt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gx.chezthb.R;
import com.belrero.czt.model.IllegalInfoMDL;

import java.util.List;

public class MainCarIllegalListAdapter extends BaseAdapter {

    Context mContext;
    List<IllegalInfoMDL> mList;
    private LayoutInflater inflater;

    public MainCarIllegalListAdapter(Context context,
                                     List<IllegalInfoMDL> list) {
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // There is no ViewHolder or recycling here: a new view is inflated on every call, however
        // long the list.
        View view = inflater.inflate(R.layout.view_item_main_carillegallist,
                null);
        try {
            TextView tvCarNo = (TextView) view
                    .findViewById(R.id.edittext_nickname);
            tvCarNo.setText(mList.get(position).getCarNo());
            TextView tvStatu = (TextView) view.findViewById(R.id.tvStatu);
            tvStatu.setText(mList.get(position).getStatus());
            TextView tvIllTime = (TextView) view.findViewById(R.id.tvIllTime);
            tvIllTime.setText(mList.get(position).getWfsj());
            TextView tvIllPlace = (TextView) view.findViewById(R.id.tvIllPlace);
            // Position 0 shows only getWfmc and hides imageView1. Every later row shows getWfdd
            // and getWfmc joined by a colon, in the form place:name.
            if (position == 0) {
                tvIllPlace.setText(mList.get(position).getWfmc());
                ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView1);
                imageView1.setVisibility(View.GONE);
            } else {
                tvIllPlace.setText(mList.get(position).getWfdd() + ":" + mList.get(position).getWfmc());
            }
        } catch (Exception e) {
        }

        // Any exception while binding is swallowed above, so the row comes back with only the
        // fields set before the failure.
        return view;
    }

}
