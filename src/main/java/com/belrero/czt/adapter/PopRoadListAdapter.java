/*
 * List adapter that shows each CameraRoadMDL as one plain TextView built in code, with no layout
 * file involved.
 */
package com.belrero.czt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrero.czt.model.CameraRoadMDL;

import java.util.List;

/**
 * The road list of the camera popup: a road's name and its camera count.
 */
public class PopRoadListAdapter extends BaseAdapter {
	private Context mContext;
	private List<CameraRoadMDL> mRoads;

	public PopRoadListAdapter(Context context, List<CameraRoadMDL> roads) {
		mContext = context;
		mRoads = roads;
	}

	@Override
	public int getCount() {
		// A null road list shows as empty instead of failing; getItem and getView still expect a
		// list.
		return mRoads == null ? 0 : mRoads.size();
	}

	@Override
	public Object getItem(int position) {
		return mRoads.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are; padding is set again each time and the text
		// replaces the old row's, e.g. road "A" with 3 cameras reads "A(3)".
		TextView tv = convertView == null ? new TextView(mContext) : (TextView) convertView;
		tv.setPadding(20, 20, 20, 20);
		CameraRoadMDL road = mRoads.get(position);
		tv.setText(road.getRoadName() + "(" + road.getCameraNum() + ")");
		return tv;
	}
}
