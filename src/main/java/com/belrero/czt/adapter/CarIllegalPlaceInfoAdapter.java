/*
 * Binds a list of CarIllegalPlaceInfoMDL records to list rows. Each row shows a one-based row
 * number, the getWfdd text and the getCountDesc text. The list passed to the constructor is kept
 * by reference, so count, items and rows always reflect its current contents. getView reuses a
 * recycled row by reading back the ViewHolder stored in its tag when it was first inflated.
 */
package com.belrero.czt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gx.chezthb.R;
import com.belrero.czt.model.CarIllegalPlaceInfoMDL;

import java.util.List;

/*
违法地点
*/
public class CarIllegalPlaceInfoAdapter extends BaseAdapter {
    private List<CarIllegalPlaceInfoMDL> lists;// 适配数据源
    private Context ct; // 上下文
    private LayoutInflater lflater;

    public CarIllegalPlaceInfoAdapter(List<CarIllegalPlaceInfoMDL> list, Context ct) {
        this.lists = list;
        this.ct = ct;
        lflater = LayoutInflater.from(ct);
    }

    // 自定义ViewHolder类
    class ViewHolder {
        TextView tvPlace,tvCount,tvNo;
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
            convertView = lflater.inflate(R.layout.view_item_carillegalplaceinfo,
                    null);
            // The three TextView lookups run once per inflated row and are cached in the holder,
            // so recycled rows skip findViewById.
            vholder = new ViewHolder();
            vholder.tvPlace = (TextView) convertView.findViewById(R.id.tvPlace);
            vholder.tvCount = (TextView) convertView.findViewById(R.id.tvCount);
            vholder.tvNo = (TextView) convertView.findViewById(R.id.tvNo);

            // 设置tag
            convertView.setTag(vholder);
        } else {
            // 得到已存在的ViewHolder
            vholder = (ViewHolder) convertView.getTag();
        }
        // Row numbers start at 1: position 0 shows "1" and position 4 shows "5".
        vholder.tvNo.setText((position + 1) + "");
        vholder.tvPlace.setText(lists.get(position).getWfdd());
        vholder.tvCount.setText(lists.get(position).getCountDesc());
        return convertView;
    }

}
