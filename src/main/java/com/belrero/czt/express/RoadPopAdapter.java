/*
 * Drop-down adapter over loaded roads; each row uses the platform's single-text layout and shows
 * new code and short name joined with no separator.
 */
package com.belrero.czt.express;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the road drop-down: new code and short name, e.g. "G15沈海".
 */
public class RoadPopAdapter extends BaseAdapter {
	List<RoadOldMDL> roads;
	Context context;

	public RoadPopAdapter(List<RoadOldMDL> roads, Context context) {
		this.roads = roads;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The list must not be null; it is read live, so changing it needs notifyDataSetChanged.
		return roads.size();
	}

	@Override
	public RoadOldMDL getItem(int position) {
		return roads.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// simple_list_item_1 is a lone TextView, which is why the row is cast directly to one
			// below.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(getItem(position).getNewcode() + getItem(position).getShortname());
		return convertView;
	}
}
