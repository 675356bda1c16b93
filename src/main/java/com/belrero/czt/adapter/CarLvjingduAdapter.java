/*
 * Lists OrderMDL records in the same lv_nianandjin_item row layout, filling its three columns with
 * getCarno, getBusi and getStatus. Count and items come straight from the list given to the
 * constructor, and the item id is simply the position.
 */
package com.belrero.czt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gx.chezthb.R;
import com.belrero.czt.model.OrderMDL;

import java.util.List;

public class CarLvjingduAdapter extends BaseAdapter {
    private List<OrderMDL> lists;// 适配数据源
    private Context ct; // 上下文
    private LayoutInflater lflater;

    public CarLvjingduAdapter(List<OrderMDL> list, Context ct) {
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
            // Each inflated row gets one ViewHolder stored as its tag. Later calls with a recycled
            // convertView read it back instead of searching the view tree again.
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
        // All three columns are reset on every call, so a recycled row never keeps text from an
        // earlier order.
        vholder.tv1.setText(lists.get(position).getCarno());
        vholder.tv2.setText(lists.get(position).getBusi());
        vholder.tv3.setText(lists.get(position).getStatus());
        return convertView;
    }

}
