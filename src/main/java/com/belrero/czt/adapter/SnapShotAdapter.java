/*
 * Builds snapshot cells in code, each a vertical layout with a picture view above a centred
 * caption. Each item is a map: its "Picturefile" value goes to the picture view as a URL and its
 * "Name" value becomes the caption.
 */
package com.belrero.czt.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrero.widget.image.BelreroImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Camera snapshot cells: the picture of "Picturefile" over the camera's "Name".
 */
public class SnapShotAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<HashMap<String, String>> mList;

	public SnapShotAdapter(Context context, ArrayList<HashMap<String, String>> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell already holds both children, so it is only refilled; a new cell is built
		// just once.
		LinearLayout cell = (LinearLayout) convertView;
		if (cell == null) {
			cell = new LinearLayout(mContext);
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			// 100 dp converted to pixels, e.g. density 2.0 gives a picture 200 pixels high.
			int h = (int) (100 * mContext.getResources().getDisplayMetrics().density);
			cell.addView(new BelreroImageView(mContext), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h));
			TextView name = new TextView(mContext);
			name.setGravity(Gravity.CENTER);
			cell.addView(name);
		}
		// Children are found by position: 0 is the picture and 1 the caption, matching the order
		// they were added above.
		HashMap<String, String> item = mList.get(position);
		((BelreroImageView) cell.getChildAt(0)).setImageUrl(item.get("Picturefile"));
		((TextView) cell.getChildAt(1)).setText(item.get("Name"));
		return cell;
	}
}
