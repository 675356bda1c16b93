/*
 * Binds traffic events, each a string map with keys "Time", "Content", "EventType" and "isShow",
 * to rows with an icon and two text views. Both text views get the same "[MM-dd HH:mm]" prefixed
 * content. The "isShow" value chooses which of the two is visible. Rows recycle convertView with a
 * ViewHolder.
 */
package com.belrero.czt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gx.chezthb.R;
import com.belrero.czt.util.ObjectHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class TrafficEventListAdapter extends BaseAdapter {

    Context mContext = null;
    /**
     * Each map must hold "EventType" and "isShow", since getView calls equals on both values.
     */
    ArrayList<HashMap<String, String>> mylist;
    private LayoutInflater inflater;

    public TrafficEventListAdapter(Context context,
	    ArrayList<HashMap<String, String>> list) {
	mContext = context;
	mylist = list;
	inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
	return mylist.size();
    }

    @Override
    public Object getItem(int position) {
	return mylist.get(position);
    }

    @Override
    public long getItemId(int position) {
	// Every row reports id 0.
	return 0;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {

	ViewHolder holder;
	if (convertView == null) {
	    convertView = inflater.inflate(R.layout.view_item_trafficevent,
		    null);
	    holder = new ViewHolder();
	    holder.tvContent = (TextView) convertView
		    .findViewById(R.id.tvContent);
	    holder.tvSimpleContent = (TextView) convertView
		    .findViewById(R.id.tvSimpleContent);
	    holder.imgIco = (ImageView) convertView.findViewById(R.id.imgICO);
	    convertView.setTag(holder);
	} else
	    holder = (ViewHolder) convertView.getTag();

	holder.tvContent.setText("["
		+ ObjectHelper.Convert2String(ObjectHelper.Convert2Date(mylist
			.get(index).get("Time")), "MM-dd HH:mm") + "]"
		+ mylist.get(index).get("Content"));
	// The simple view gets the same text as the full view, built first so it is not rebuilt.
	holder.tvSimpleContent.setText(holder.tvContent.getText().toString());
	String eventType = mylist.get(index).get("EventType");
	// Types "1", "2" and "3" pick an icon; any other type leaves the icon of a recycled row.
	if (eventType.equals("1"))
	    holder.imgIco.setImageResource(R.drawable.ic_tip);
	else if (eventType.equals("2"))
	    holder.imgIco.setImageResource(R.drawable.ic_event);
	else if (eventType.equals("3"))
	    holder.imgIco.setImageResource(R.drawable.ic_con);
	// An empty "isShow" shows the simple view and hides the full one; any other value does the
	// reverse.
	if (mylist.get(index).get("isShow").equals("")) {
	    holder.tvSimpleContent.setVisibility(View.VISIBLE);
	    holder.tvContent.setVisibility(View.GONE);
	} else {
	    holder.tvSimpleContent.setVisibility(View.GONE);
	    holder.tvContent.setVisibility(View.VISIBLE);
	}
	return convertView;
    }

    class ViewHolder {
	TextView tvContent;
	TextView tvSimpleContent;

	ImageView imgIco;
    }
}
