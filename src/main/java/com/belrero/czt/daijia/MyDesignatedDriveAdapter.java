/*
 * Turns booking maps into list rows. getView inflates the row layout only when no recycled view is
 * given, keeps its three TextViews in a ViewHolder stored as the view's tag, then fills in time,
 * distance and status. The status text is coloured by exact string match.
 */
package com.belrero.czt.daijia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gx.chezthb.R;

import java.util.HashMap;
import java.util.List;

public class MyDesignatedDriveAdapter extends BaseAdapter{
	/**
	 * Used only to look up colour resources in getView.
	 */
	private Context ct;
	/**
	 * Holds the caller's list reference, so getCount and getView read whatever that list holds at
	 * the time.
	 */
	private List<HashMap<String, String>> lists;
	private LayoutInflater linflater;
	public MyDesignatedDriveAdapter(Context ct,List<HashMap<String, String>> lists){
		this.ct=ct;
		this.lists=lists;
		this.linflater=LayoutInflater.from(ct);
	}
	public int getCount() {
		return lists.size();
	}

	public Object getItem(int position) {
		return lists.get(position);
	}

	/**
	 * The id is just the position, so it carries no meaning beyond the row's current place.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vholder=null;
		// A null convertView means no row can be reused, so it is built here. Otherwise the tag
		// saved below returns the cached views and findViewById is not called again.
		if(convertView==null){
			convertView=linflater.inflate(R.layout.daijia_mydesignateddriveitemlayout, null);
			vholder=new ViewHolder();
			vholder.tv1=(TextView) convertView.findViewById(R.id.tv1928_1);
			vholder.tv2=(TextView) convertView.findViewById(R.id.tv1928_2);
			vholder.tv3=(TextView) convertView.findViewById(R.id.tv1928_3);
			
			convertView.setTag(vholder);
		}else{
			vholder=(ViewHolder) convertView.getTag();
		}
		vholder.tv1.setText(lists.get(position).get("time"));
		vholder.tv2.setText(lists.get(position).get("distance"));
		vholder.tv3.setText(lists.get(position).get("status"));
		
		String status=lists.get(position).get("status");
		// A status matching none of the four strings leaves the text colour unchanged, so a
		// recycled row keeps the colour of the row it last showed.
		if("未开始".equals(status)){
			vholder.tv3.setTextColor(ct.getResources().getColor(R.color.text_blue));
		}else if("服务中".equals(status)){
			vholder.tv3.setTextColor(ct.getResources().getColor(R.color.red));
		}else if("已完成".equals(status)){
			vholder.tv3.setTextColor(ct.getResources().getColor(R.color.textcolor1));
		}else if("已取消".equals(status)){
			vholder.tv3.setTextColor(ct.getResources().getColor(R.color.black));
		}
		return convertView;
	}
	
	static class ViewHolder{
		TextView tv1;
		TextView tv2;
		TextView tv3;
	}

}
