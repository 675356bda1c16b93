/*
 * Binds a list of YzDriverBean messages to list rows, alternating two row layouts by position
 * parity. Each row shows a driving reminder built from the bean's message time and description,
 * plus that time with its last five characters cut off.
 */
package com.czt.obd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.czt.obd.data.YzDriverBean;
import com.gx.chezthb.R;

import java.util.ArrayList;
import java.util.List;

public class YzDriverAdapter extends BaseAdapter {

    private List<YzDriverBean> driverBeans = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Holds only the bean of the row bound most recently, and getView overwrites it on every call.
     */
    private YzDriverBean yBean;

    public YzDriverAdapter(Context context, List<YzDriverBean> driverBeans) {
        this.context = context;
        this.driverBeans = driverBeans;
        mInflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn.
        return driverBeans == null ? 0 : driverBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return driverBeans == null ? null : driverBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A fresh row is inflated on every call, even when convertView is given, because a
        // recycled view may carry the other parity's layout. Only the ViewHolder object is reused,
        // and all its fields are looked up again.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Alternate row layouts by position
        if (i % 2 == 0) {
            convertView = mInflater.inflate(R.layout.driverdetail, null);
        } else {
            convertView = mInflater.inflate(R.layout.driverdetailgree, null);
        }
        holder.mnDetail_create = (ImageView) convertView.findViewById(R.id.createserone);
        holder.mnDetail_date = (TextView) convertView.findViewById(R.id.createdateone);
        holder.createseronedate = (TextView) convertView.findViewById(R.id.createseronedate);
        holder.mnDetail_title = (RelativeLayout) convertView.findViewById(R.id.createone);
        convertView.setTag(holder);
        yBean = driverBeans.get(i);

        holder.mnDetail_date.setText("【提醒】亲爱的车主,\n" + yBean.getMsgTime() + " 你在驾驶爱车时 " + yBean.getMsgDesc() + " ;请注意安全驾驶！");
        // Removes the last five characters of msgTime. A value shorter than five characters throws
        // StringIndexOutOfBoundsException.
        holder.createseronedate.setText(yBean.getMsgTime().substring(0, yBean.getMsgTime().length() - 5));
        return convertView;
    }

    private static class ViewHolder {
        public RelativeLayout mnDetail_title;
        public ImageView mnDetail_create;
        public TextView mnDetail_date;
        public TextView createseronedate;
    }
}
