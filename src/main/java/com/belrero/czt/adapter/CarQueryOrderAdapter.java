/*
 * Shows PeccancyWOModel orders as rows in the lv_nianandjin_item layout. Each row holds the plate
 * number from the order's first PeccancyInfoModel, a fixed label, and a readable status. getView
 * caches the row's TextViews in a ViewHolder on the view tag and calls getWoState to turn the
 * order's woState code into status text.
 */
package com.belrero.czt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gx.chezthb.R;
import com.belrero.czt.model.PeccancyInfoModel;
import com.belrero.czt.model.PeccancyWOModel;

import java.util.List;

/*
查询订单
*/
public class CarQueryOrderAdapter extends BaseAdapter {
    private List<PeccancyWOModel> lists;// 适配数据源
    private Context ct; // 上下文
    private LayoutInflater lflater;

    public CarQueryOrderAdapter(List<PeccancyWOModel> list, Context ct) {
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
        if (convertView == null) {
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
        // Only the first entry of getPeccs is read, so every order needs at least one entry. An
        // empty list makes get(0) throw IndexOutOfBoundsException.
        vholder.tv1.setText(lists.get(position).getPeccs().get(0).getPlateNumber());
        vholder.tv2.setText("违章代办");
        vholder.tv3.setText(getWoState(lists.get(position).getWoState()));
        return convertView;
    }

    /**
     * Maps the codes "1" to "7" and "-99" to fixed Chinese labels by exact string comparison; for
     * example, "3" gives "办理中". A null code and any unlisted code, such as "8" or " 3" with a
     * leading space, both return "未知代码".
     */
    private String getWoState(String code) {
        if (code == null) {
            return "未知代码";
        } else if (code.equals("1")) {
            return "下单成功未支付";
        } else if (code.equals("2")) {
            return "已支付";
        } else if (code.equals("3")) {
            return "办理中";
        } else if (code.equals("4")) {
            return "办理成功";
        } else if (code.equals("5")) {
            return "办理失败";
        } else if (code.equals("6")) {
            return "办理异常";
        } else if (code.equals("7")) {
            return "取消";
        } else if (code.equals("-99")) {
            return "删除代办单";
        }
        return "未知代码";
    }

}
