/*
 * Lists vehicle violation records with plate, date, amount and status text, plus a checkbox per
 * row whose state is kept in the public mChecked list for outside code to read. Each row view is
 * inflated once per position and cached in map, so the recycled view passed in by the list is not
 * used. A row counts as selectable only when its trimmed status equals 可代办. That test picks the
 * checkbox drawable and decides whether a user's check is kept or undone with a toast.
 */
package com.belrero.czt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gx.chezthb.R;
import com.belrero.czt.model.VehicleIllegalMDL;
import com.belrero.czt.util.SingleToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CarIllegalAdapter2 extends BaseAdapter {
	
	private Context ct;
	private LayoutInflater lflater;
	private List<VehicleIllegalMDL> lists;
	/**
	 * Zero until the first getView call builds mChecked; after that it stays at one.
	 */
	int j=0;
	/**
	 * Row views keyed by position. Each position is inflated once and then returned from here on
	 * later calls.
	 */
	HashMap<Integer, View> map;
	/**
	 * One check state per row position. It is null until getView first runs.
	 */
	public List<Boolean> mChecked;
	/**
	 * When false the checkbox is INVISIBLE, so it is hidden but still takes its space in the row.
	 */
	boolean showcb=true;
	public CarIllegalAdapter2(
			List<VehicleIllegalMDL> lists,Context ct,boolean showcb) {
		super();
		this.lists=lists;
		this.ct = ct;
		lflater=LayoutInflater.from(ct);
		this.showcb=showcb;
		
		map = new HashMap<Integer,View>();
			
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

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		View convertView;
		ViewHolder vholder;
		// mChecked is sized to the list length at the first getView and padded with false when the
		// list grows.
		if (j == 0) {
			mChecked = new ArrayList<Boolean>();
			for (int i = 0; i < lists.size(); i++) {
				mChecked.add(i, false);
			}
			j++;
		}
		while (mChecked.size() < lists.size()) {
			mChecked.add(false);
		}
		
		if(map.get(position)==null){
			convertView = lflater.inflate(R.layout.lvyear_item_2,null );
			vholder=new ViewHolder();
			vholder.mCheckBoxClickRegion = (LinearLayout) convertView
					.findViewById(R.id.check_box_click_region);
			vholder.cb=(CheckBox)convertView.findViewById(R.id.cb1);
			vholder.tv1=(TextView)convertView.findViewById(R.id.tv1639_1);
			vholder.tv2=(TextView)convertView.findViewById(R.id.tv1639_2);
			vholder.tv3=(TextView)convertView.findViewById(R.id.tv1639_3);
			vholder.tv4=(TextView)convertView.findViewById(R.id.tv1639_4);
			map.put(position, convertView);
			convertView.setTag(vholder);
		}else{
			convertView =map.get(position);
			vholder=(ViewHolder) convertView.getTag();
		}

		vholder.tv1.setText(lists.get(position).getCarCard());
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		String shijian="";
		try {
			// Parsing and formatting with the same pattern keeps only the leading date part,
			// dropping any trailing time text. If parsing fails, the date cell stays empty.
			Date date = sdf.parse(lists.get(position).getWfsj());
			shijian=sdf.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// The stored state is restored before this call installs its listener. On a cached view,
		// the earlier listener for this position may fire here.
		if (mChecked.size() > 0) {
			vholder.cb.setChecked(mChecked.get(position));
		}
		if(showcb){
			vholder.cb.setVisibility(View.VISIBLE);
		}else{
			vholder.cb.setVisibility(View.INVISIBLE);
		}
		
		
		// getStatus() must not be null. Trimming lets a padded value still match the selectable
		// text.
		String bj = lists.get(position).getStatus();
		if (!"可代办".equals(bj.trim())) {
			vholder.cb.setButtonDrawable(R.drawable.checkbox_enable);
		} else {
			vholder.cb.setButtonDrawable(R.drawable.checkbox_selctor);
		}

		vholder.tv2.setText(shijian);
		vholder.tv3.setText(""+lists.get(position).getBenjin());
		final String flag = lists.get(position).getStatus();

		// The label shows the status exactly as received, untrimmed.
		vholder.tv4.setText(flag);

		final ViewHolder finalVholder1 = vholder;
		// Clicking anywhere in the region toggles the checkbox, which in turn runs the change
		// listener below.
		vholder.mCheckBoxClickRegion.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					if (finalVholder1.cb.isChecked()) {
						finalVholder1.cb.setChecked(false);

					} else {
						finalVholder1.cb.setChecked(true);

					}
			}
		});
		
		
		// Replaces the earlier listener on a cached view and re-reads the status at event time
		// through the captured position. A non-selectable row gets a toast, is forced back to
		// unchecked and records false; otherwise the new state is stored.
		vholder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				
				if (!"可代办".equals(lists.get(position).getStatus().trim())) {
							SingleToast.show(ct, "该条记录无法办理", 0);
							buttonView.setChecked(false);
							mChecked.set(position, buttonView.isChecked());
						
						}else {
						
						mChecked.set(position, buttonView.isChecked());
					}
				
			}
		});

		return convertView;
	}
	
	
/**
 * Child views of one row, found once at inflation and kept in the row's tag.
 */
class ViewHolder{
	LinearLayout mCheckBoxClickRegion;
	CheckBox cb;
	TextView tv1;
	TextView tv2;
	TextView tv3;
	TextView tv4;

	
}
}
