/*
 * Shows UserCarMDL records in the shared lv_nianandjin_item row layout: car number, getCardate and
 * getYuyue. The third column is colored according to the getYuyue value. Rows are inflated once,
 * with their TextViews cached in a ViewHolder kept in the view tag. Every field and the color are
 * rewritten on each getView call.
 */
package com.belrero.czt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gx.chezthb.R;
import com.belrero.czt.model.UserCarMDL;

import java.util.List;

public class CarLvYearAdapter extends BaseAdapter {
    private List<UserCarMDL> lists;// 适配数据源
    private Context ct; // 上下文
    private LayoutInflater lflater;

    public CarLvYearAdapter(List<UserCarMDL> list, Context ct) {
        this.lists = list;
        this.ct = ct;
        lflater = LayoutInflater.from(ct);
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    // 自定义ViewHolder类
    class ViewHolder {
        TextView tv1, tv2, tv3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vholder;
        // 如果convertView为空就inflate一个新的View
        if (convertView == null) {
            // 获得layout指定的View
            convertView = lflater.inflate(R.layout.lv_nianandjin_item, null);
            vholder = new ViewHolder();
            vholder.tv1 = (TextView) convertView.findViewById(R.id.tv2327_1);
            vholder.tv2 = (TextView) convertView.findViewById(R.id.tv2327_2);
            vholder.tv3 = (TextView) convertView.findViewById(R.id.tv2327_3);
            // 设置tag
            convertView.setTag(vholder);
        } else {
            // 得到已存在的ViewHolder
            vholder = (ViewHolder) convertView.getTag();
        }
        vholder.tv1.setText(lists.get(position).getCarno());
        String daodate = lists.get(position).getCardate();
        vholder.tv2.setText(daodate);
        vholder.tv3.setText(lists.get(position).getYuyue());
        String status = lists.get(position).getYuyue();
        // Calling equals on the literal means a null getYuyue does not throw. Null, or any value
        // other than the literal, takes the textcolor3 branch.
        if ("\u03b4\u0524\u053c".equals(status)) {
            // The color is set in both branches because rows are recycled. Setting it only on a
            // match would leave a reused row with the color of whatever it showed before.
            vholder.tv3.setTextColor(ct.getResources().getColor(
                    R.color.textcolor4));
        } else {
            vholder.tv3.setTextColor(ct.getResources().getColor(
                    R.color.textcolor3));
        }
        return convertView;
    }
}
