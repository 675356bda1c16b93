/*
 * Shows vehicle violation records as read-only rows, each numbered from one, with the violation
 * date written as yyyy-MM-dd and the violation location. Rows reuse views through a ViewHolder
 * kept in the view tag.
 */
package com.belrero.czt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gx.chezthb.R;
import com.belrero.czt.model.VehicleIllegalMDL;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CarIllegal2Adapter extends BaseAdapter {
	
	private Context ct;
	private LayoutInflater lflater;
	private List<VehicleIllegalMDL> lists;
	
	public CarIllegal2Adapter(
			List<VehicleIllegalMDL> lists,Context ct) {
		super();
		this.lists=lists;
		this.ct = ct;
		lflater=LayoutInflater.from(ct);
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
int i=0;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vholder;
		
	
		if(	convertView==null){
			convertView = lflater.inflate(R.layout.wbwzlayout, null);
			vholder=new ViewHolder();
			vholder.tv1=(TextView)convertView.findViewById(R.id.tv1842_1);
			vholder.tv2=(TextView)convertView.findViewById(R.id.tv1639_2);
			vholder.tv4=(TextView)convertView.findViewById(R.id.tv1639_4);
			convertView.setTag(vholder);
		}else
			vholder=(ViewHolder) convertView.getTag();

		// Numbers are one-based: position 0 shows 1.
		vholder.tv1.setText(""+(position+1));
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		String shijian="";
		try {
			// Parsing and then formatting with the same pattern keeps only the leading date part,
			// so any trailing text such as a time of day is dropped. If parsing fails, the date
			// cell stays empty.
			Date date = sdf.parse(lists.get(position).getWfsj());
			shijian=sdf.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		vholder.tv2.setText(shijian);
		vholder.tv4.setText(lists.get(position).getWfdd());
		
	

		return convertView;
	}
	
	
/**
 * Child views of one row, found once when the row is inflated.
 */
class ViewHolder{
	TextView tv1;
	TextView tv2;
	TextView tv3;
	TextView tv4;

	
}
}
