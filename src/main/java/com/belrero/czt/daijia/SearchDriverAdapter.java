/*
 * Turns driver maps into rows with six text fields and a select button. getView caches the row's
 * views in a ViewHolder tag and reuses them when a view is recycled. It sets a new button listener
 * on every bind, and that listener returns the row's name to the calling screen the same way a row
 * tap in SearchDriverActivity does.
 */
package com.belrero.czt.daijia;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.gx.chezthb.R;

import java.util.HashMap;
import java.util.List;

public class SearchDriverAdapter extends BaseAdapter{
	/**
	 * Must be a SearchDriverActivity, because the button handler casts it to one to call setResult
	 * and finish; any other context throws ClassCastException on click.
	 */
	Context ct;
	List<HashMap<String, String>> lists;
	LayoutInflater linflater;
	public SearchDriverAdapter(Context ct,List<HashMap<String, String>> lists){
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

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vholder;
		if(convertView==null){
			vholder=new ViewHolder();
			convertView=linflater.inflate(R.layout.daijia_searchdriveritem, null);
			vholder.tv1=(TextView) convertView.findViewById(R.id.tv2227_1);
			vholder.tv2=(TextView) convertView.findViewById(R.id.tv2227_4);
			vholder.tv3=(TextView) convertView.findViewById(R.id.tv2227_6);
			vholder.tv4=(TextView) convertView.findViewById(R.id.tv2228_2);
			vholder.tv5=(TextView) convertView.findViewById(R.id.tv2228_4);
			vholder.tv6=(TextView) convertView.findViewById(R.id.tv2229_2);
			vholder.btn=(Button) convertView.findViewById(R.id.btn2227_2);
			convertView.setTag(vholder);
		}else{
			vholder=(ViewHolder) convertView.getTag();
		}
		
		vholder.tv1.setText(lists.get(position).get("name"));
		// Captured per bind so the listener below returns the name of the row currently shown.
		final String name=lists.get(position).get("name");
		vholder.tv2.setText(lists.get(position).get("count"));
		vholder.tv3.setText(lists.get(position).get("goods"));
		vholder.tv4.setText(lists.get(position).get("years"));
		vholder.tv5.setText(lists.get(position).get("city"));
		vholder.tv6.setText(lists.get(position).get("number"));
		
		// Replacing the listener on every bind matters: a recycled row's button would otherwise
		// return the driver it showed before.
		vholder.btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("name", name);
				
				((SearchDriverActivity) ct).setResult(20, data);
				((SearchDriverActivity) ct).finish();
			}
		});
		return convertView;
	}
	
	static class ViewHolder{
		TextView tv1;
		TextView tv2;
		TextView tv3;
		TextView tv4;
		TextView tv5;
		TextView tv6;
		Button btn;
	}
	
	

}
