/*
 * Fills rows of the lvyear_item layout from VehicleIllegalMDL records: the car card, a short
 * month-day form of getWfsj, getBenjin and getStatus. Each row and its ViewHolder are created once
 * and then reused through the view's tag. Every getView call rewrites all four text fields, so a
 * recycled row shows no text from its previous position.
 */
package com.belrero.czt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gx.chezthb.R;
import com.belrero.czt.model.VehicleIllegalMDL;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CarLvWeiAdapter extends BaseAdapter {
    private List<VehicleIllegalMDL> lists;// 适配数据源
    private Context ct; // 上下文
    private LayoutInflater lflater;

    public CarLvWeiAdapter(List<VehicleIllegalMDL> list, Context ct) {
        this.lists = list;
        this.ct = ct;
        lflater = LayoutInflater.from(ct);
    }

    // 自定义ViewHolder类
    class ViewHolder {
        TextView tv1, tv2, tv3, tv4;
        CheckBox cb;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vholder;
        // 如果convertView为空就inflate一个新的View
        if (convertView == null) {
            // 获得layout指定的View
            convertView = lflater.inflate(R.layout.lvyear_item, null);
            vholder = new ViewHolder();
            vholder.cb = (CheckBox) convertView.findViewById(R.id.cb1);
            vholder.tv1 = (TextView) convertView.findViewById(R.id.tv1639_1);
            vholder.tv2 = (TextView) convertView.findViewById(R.id.tv1639_2);
            vholder.tv3 = (TextView) convertView.findViewById(R.id.tv1639_3);
            vholder.tv4 = (TextView) convertView.findViewById(R.id.tv1639_4);

            // 设置tag
            convertView.setTag(vholder);
        } else {
            // 得到已存在的ViewHolder
            vholder = (ViewHolder) convertView.getTag();
        }
        vholder.tv1.setText(lists.get(position).getCarCard());
        // getWfsj must match yyyy-MM-dd HH:mm:ss for a date to appear. If parsing fails, the
        // exception is printed, shijian stays empty and tv2 is blank.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String shijian = "";
        try {
            Date date = sdf.parse(lists.get(position).getWfsj());
            // Date.getMonth is zero-based, hence the +1, so a month index of 2 becomes 3. Day 5 of
            // that month yields "3-5", with no zero padding and no year.
            shijian = date.getMonth() + 1 + "-" + date.getDate();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        vholder.tv2.setText(shijian);
        // Appending an empty string turns getBenjin into text, so setText receives characters.
        vholder.tv3.setText(lists.get(position).getBenjin() + "");
        String flag = lists.get(position).getStatus();
        vholder.tv4.setText(flag);
        return convertView;
    }


}
