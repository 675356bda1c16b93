/*
 * Shows search history rows, each backed by a list whose second and third entries fill the
 * year-month and time fields, with a 1-based row number beside them. Because every row uses the
 * same layout, convertView and its tagged ViewHolder are reused as they are.
 */
package com.czt.obd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gx.chezthb.R;

import java.util.ArrayList;
import java.util.List;

public class YzHistorySearchAdapter extends BaseAdapter {

    private Context context;
    /**
     * Each inner list is read as strings and needs at least three entries; index 0 is not read
     * here.
     */
    private List<List> mList = new ArrayList<>();
    private LayoutInflater mInflater;

    public YzHistorySearchAdapter(Context context, List<List> mList) {
        this.context = context;
        this.mList = mList;
        mInflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList == null ? null : mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.history_detail, null);
            holder.mnDetail_year = (TextView) convertView.findViewById(R.id.history_yearmonth);
            holder.mnDetail_date = (TextView) convertView.findViewById(R.id.history_time);
            holder.createIndex = (TextView) convertView.findViewById(R.id.history_index);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This is an unchecked cast from the raw List. A non-String element fails only when it is
        // read as a String.
        List<String> result = mList.get(i);

        // Precedence computes i + 1 first as an int and then joins it with the empty string, so
        // position 0 shows "1" and position 9 shows "10".
        holder.createIndex.setText(i + 1 + "".trim());
        holder.mnDetail_year.setText(result.get(1));
        holder.mnDetail_date.setText(result.get(2));

        return convertView;
    }

    private static class ViewHolder {
        public TextView mnDetail_date;
        public TextView mnDetail_year;
        public TextView createIndex;
    }
}
