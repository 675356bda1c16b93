/*
 * Binds a list of string maps to recycled row views. Each row shows the content text, hides the
 * short-content view and chooses an icon from the type value.
 */
package com.belrero.czt.test.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gx.chezthb.R;

import java.util.ArrayList;
import java.util.HashMap;

/** Rows of the latest road events: keys "content" (the text) and "type" (1 tip, 2 event, 3 control). */
public class RoadStatusDetailMessageAdapter extends BaseAdapter {
	/**
	 * Held by reference; callers that change the list must call notifyDataSetChanged for the rows
	 * to update.
	 */
	private ArrayList<HashMap<String, String>> mList;
	private LayoutInflater inflater;

	public RoadStatusDetailMessageAdapter(Context context, ArrayList<HashMap<String, String>> list) {
		mList = list;
		inflater = LayoutInflater.from(context);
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
		// A row is inflated only when there is no view to recycle; every field is set again below,
		// so nothing from an earlier item carries over.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.view_item_trafficevent, null);
		((TextView) convertView.findViewById(R.id.tvContent)).setText(mList.get(position).get("content"));
		// Set on every call, so a recycled row is hidden as well.
		convertView.findViewById(R.id.tvSimpleContent).setVisibility(View.GONE);
		// Any type other than "1" or "2", including null or a missing key, gets ic_con; for
		// example, "3" and "7" both show it.
		String type = mList.get(position).get("type");
		((ImageView) convertView.findViewById(R.id.imgICO)).setImageResource(
				"1".equals(type) ? R.drawable.ic_tip : "2".equals(type) ? R.drawable.ic_event : R.drawable.ic_con);
		return convertView;
	}
}
