/*
 * Binds rows of time/item/status maps to list item views, reusing recycled views through a
 * ViewHolder stored in each view's tag. getView fills three text views and picks the status colour
 * from four fixed status strings. The list passed to the constructor is kept by reference, so
 * getCount and getView always reflect its current contents.
 */
package com.belrero.czt.rescue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gx.chezthb.R;

import java.util.HashMap;
import java.util.List;

public class MyRescueAdapter extends BaseAdapter{
 private Context ct;
 private List<HashMap<String,String>> lists;
 private LayoutInflater linflater;
 public MyRescueAdapter(Context ct,List<HashMap<String,String>> lists)
 {
		this.ct=ct;
		this.lists=lists;
		linflater=LayoutInflater.from(ct);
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
		// The item id is simply the row position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vholder;
		// A recycled convertView already carries its ViewHolder in the tag, so inflation and the
		// three lookups happen only for new views.
		if(convertView==null)
		{
	    convertView=linflater.inflate(R.layout.myrescueaitemlayout, null);
		vholder=new ViewHolder();
		vholder.tv1=(TextView) convertView.findViewById(R.id.tv1928_1);
		vholder.tv2=(TextView) convertView.findViewById(R.id.tv1928_2);
		vholder.tv3=(TextView) convertView.findViewById(R.id.tv1928_3);
		convertView.setTag(vholder);
		}
		else
		{
			vholder=(ViewHolder) convertView.getTag();
		}
		vholder.tv1.setText(lists.get(position).get("time"));
		vholder.tv2.setText(lists.get(position).get("item"));
		vholder.tv3.setText(lists.get(position).get("status"));
		// The colour is chosen by exact string match: 未开始 gives text_blue, 服务中 red, 已完成 textcolor1
		// and 已取消 black. Any other status, including null, sets no colour, so a recycled view
		// keeps the colour from the row it showed before.
		String status=lists.get(position).get("status");
		if("未开始".equals(status))
		{
			vholder.tv3.setTextColor(ct.getResources().getColor(R.color.text_blue));
		}
		else if("服务中".equals(status))
		{
			vholder.tv3.setTextColor(ct.getResources().getColor(R.color.red));
		}
		else if("已完成".equals(status))
		{
			vholder.tv3.setTextColor(ct.getResources().getColor(R.color.textcolor1));
		}
		else if("已取消".equals(status))
		{
			vholder.tv3.setTextColor(ct.getResources().getColor(R.color.black));
		}
		return convertView;
	}
	
	/**
	 * Caches the three text views so that rebinding a recycled row avoids calling findViewById
	 * again.
	 */
	static class ViewHolder
	{
		TextView tv1;
		TextView tv2;
		TextView tv3;
	}

}
