/*
 * Adapts a list of string maps to view_item_homethisweekinfo rows, each showing the map's
 * "Content" and "Time" entries. The map list is kept by reference. getView reuses a recycled row
 * through the ViewHolder stored in its tag.
 */
package com.belrero.czt.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gx.chezthb.R;

import java.util.List;
import java.util.Map;

public class HomeThisWeekInfoAdapter extends BaseAdapter {

    Context mContext;
    List<Map<String, String>> mList;
    private LayoutInflater inflater;

    public HomeThisWeekInfoAdapter(Context context, List<Map<String, String>> list) {
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() { // 总共多少项
        return mList.size();
    }

    @Override
    public Object getItem(int position) { // 获取某一位置的数据
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) { // 获取唯一标识
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vholder;
        // This logs at error level on every getView call, whether or not a new row is being
        // inflated.
        Log.e("ViewHolder", "null");
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.view_item_homethisweekinfo, null);
            vholder = new ViewHolder();
            vholder.tvContent = (TextView) convertView
                    .findViewById(R.id.tvContent);
            vholder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            convertView.setTag(vholder);
        } else {
            vholder = (ViewHolder) convertView.getTag();
        }
        // Every map must hold both the "Content" and "Time" keys. Map.get returns null for a
        // missing key, and calling toString on that null throws NullPointerException.
        vholder.tvContent.setText(mList.get(position).get("Content").toString());
        vholder.tvTime.setText(mList.get(position).get("Time").toString());
        return convertView;
    }

    class ViewHolder {

        TextView tvContent;
        TextView tvTime;
    }

}
