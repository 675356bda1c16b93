/*
 * Binds WeiZhangMDL history records to lv_historyillegal_item rows. Each row shows a one-based row
 * number, the car number, a date trimmed to yyyy-MM-dd, getDidian and getKou_fen. Rows and their
 * five cached TextViews are created once and reused through the view tag, and every field is
 * rewritten on each call.
 */
package com.belrero.czt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gx.chezthb.R;
import com.belrero.czt.model.WeiZhangMDL;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HistoryIllegalAdapter extends BaseAdapter {
    private List<WeiZhangMDL> lists;// 适配数据源
    private Context ct; // 上下文
    private LayoutInflater lflater;

    public HistoryIllegalAdapter(List<WeiZhangMDL> list, Context ct) {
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
        TextView tv1, tv2, tv3, tv4, tv5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vholder;
        // 如果convertView为空就inflate一个新的View
        if (convertView == null) {
            // 获得layout指定的View
            convertView = lflater.inflate(R.layout.lv_historyillegal_item, null);
            vholder = new ViewHolder();
            vholder.tv1 = (TextView) convertView.findViewById(R.id.tv13728_no);
            vholder.tv2 = (TextView) convertView.findViewById(R.id.tv13728_history_carno);
            vholder.tv3 = (TextView) convertView.findViewById(R.id.tv13728_illegaltime);
            vholder.tv4 = (TextView) convertView.findViewById(R.id.tv13728_illegalmoney);
            vholder.tv5 = (TextView) convertView.findViewById(R.id.tv13728_koufen);
            // 设置tag
            convertView.setTag(vholder);
        } else {
            // 得到已存在的ViewHolder
            vholder = (ViewHolder) convertView.getTag();
        }
        // Position 0 is shown as 1, position 9 as 10.
        vholder.tv1.setText((position + 1) + "");
        // Parsing and then formatting with the same pattern reduces getShijian to a bare date.
        // DateFormat.parse reads from the start and ignores trailing text, so a value with a time
        // after the date comes back as the date alone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String shijian = "";
        try {
            Date date = sdf.parse(lists.get(position).getShijian());
            shijian = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        vholder.tv2.setText(lists.get(position).getCarno());
        // If parsing failed, shijian is still empty and this column shows nothing rather than the
        // raw value.
        vholder.tv3.setText(shijian);
        // The empty-string concatenations turn getDidian and getKou_fen into text before they
        // reach setText.
        vholder.tv4.setText(lists.get(position).getDidian() + "");
        vholder.tv5.setText(lists.get(position).getKou_fen() + "");
        return convertView;
    }

}
