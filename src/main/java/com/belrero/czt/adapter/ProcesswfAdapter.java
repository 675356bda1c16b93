/*
 * Fills wf_list_item rows from IllegalInfoMDL records with the time, place and getBenjin amount of
 * each. Rows are inflated once and their TextViews cached in a ViewHolder on the view tag, so
 * recycled rows only have their text rewritten.
 */
package com.belrero.czt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gx.chezthb.R;
import com.belrero.czt.model.IllegalInfoMDL;

import java.util.List;

public class ProcesswfAdapter extends BaseAdapter {
	private List<IllegalInfoMDL> lists;// 适配数据源
	private Context ct; // 上下文
	private LayoutInflater linflater;

	public ProcesswfAdapter(Context ct, List<IllegalInfoMDL> list) {
		this.ct = ct;
		this.lists = list;
		linflater = LayoutInflater.from(ct);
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
			convertView = linflater.inflate(R.layout.wf_list_item, null);
			vholder = new ViewHolder();
			vholder.tv1 = (TextView) convertView.findViewById(R.id.tv1381wfsj);
			vholder.tv2 = (TextView) convertView.findViewById(R.id.tv1381wfdd);
			vholder.tv3 = (TextView) convertView
					.findViewById(R.id.tv1381wfbenjin);

			// 设置tag
			convertView.setTag(vholder);
		} else {
			// 得到已存在的ViewHolder
			vholder = (ViewHolder) convertView.getTag();
		}
		// The record is fetched once and reused for all three fields.
		IllegalInfoMDL illinfo = lists.get(position);
		vholder.tv1.setText(illinfo.getWfsj());
		vholder.tv2.setText(illinfo.getWfdd());
		// Appending "" turns getBenjin into text, so setText shows its characters.
		vholder.tv3.setText(illinfo.getBenjin() + "");
		return convertView;
	}

}
