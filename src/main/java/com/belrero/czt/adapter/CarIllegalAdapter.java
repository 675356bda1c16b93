/*
 * Lists traffic violation records with plate, date, amount and a handling-status label, plus a
 * checkbox per row whose state is kept in the public mChecked list for outside code to read. Each
 * row view is inflated once per position and cached in map, so the recycled view passed in by the
 * list is not used. The agent and woState values decide both the checkbox drawable and label, and
 * whether a check made by the user is kept or undone with a toast.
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
import com.belrero.czt.model.PeccancyInfoModel;
import com.belrero.czt.util.SingleToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CarIllegalAdapter extends BaseAdapter {
	
	private Context ct;
	private LayoutInflater lflater;
	private List<PeccancyInfoModel> lists;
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
	public CarIllegalAdapter(
			List<PeccancyInfoModel> lists,Context ct,boolean showcb) {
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
		// mChecked is built on the first getView and sized to the list at that moment. Rows
		// added later get an unchecked entry below.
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

		vholder.tv1.setText(lists.get(position).getPlateNumber());
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		// getPecDate holds epoch milliseconds as text, formatted in the device's default time
		// zone. A non-numeric value throws NumberFormatException.
		Date date=new Date(Long.parseLong(lists.get(position).getPecDate()));
		String shijian=sdf.format(date);


		// The stored state is restored before this call installs its listener. On a cached view,
		// the listener from an earlier call for the same position still fires if the state
		// changes.
		if (mChecked.size() > 0) {
			vholder.cb.setChecked(mChecked.get(position));
		}
		if(showcb){
			vholder.cb.setVisibility(View.VISIBLE);
		}else{
			vholder.cb.setVisibility(View.INVISIBLE);
		}
		// getAgent() must not be null, because equals is called on it directly.
		PeccancyInfoModel model=lists.get(position);
		
		
		//is_agent=1则 null、5、7、-99状态可代办；1、2、3、6状态已下单；4状态已完成办理
		//is_agent=2则为不可代办
		
		if(model.getAgent().equals("1")){
			   if(model.getWoState()!=null&&(model.getWoState().equals("5")||model.getWoState().equals("7")||model.getWoState().equals("-99")))
			   {
				   vholder.cb.setButtonDrawable(R.drawable.checkbox_selctor);
				    vholder.tv4.setText("可代办");
			   }else if(model.getWoState()==null){
				   vholder.cb.setButtonDrawable(R.drawable.checkbox_selctor);
				    vholder.tv4.setText("可代办");
			   }else if(model.getWoState().equals("1")||model.getWoState().equals("2")||model.getWoState().equals("3")||model.getWoState().equals("6")){
				    vholder.cb.setButtonDrawable(R.drawable.checkbox_enable);
				    vholder.tv4.setText("已下单");
			   }else if(model.getWoState().equals("4")) {
				   vholder.cb.setButtonDrawable(R.drawable.checkbox_enable);
				    vholder.tv4.setText("已办成功");
			   }
				   
		}
		else if(model.getAgent().equals("2")){
			  vholder.cb.setButtonDrawable(R.drawable.checkbox_enable);
			  vholder.tv4.setText("不可代办");
			}
	
		vholder.tv2.setText(shijian);
		// Prefixing with an empty string turns whatever getCorpus returns into text.
		vholder.tv3.setText(""+lists.get(position).getCorpus());

		// Captured as final so the click listener can reach this row's checkbox.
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
		
		
		// Each getView installs a fresh listener, replacing the earlier one on a cached view. The
		// model is read again at event time through the captured position.
		vholder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				
				 PeccancyInfoModel model=lists.get(position);
				if (model.getAgent().equals("1")) {
					
					// With agent "1", woState 1, 2, 3, 6 or 4 undoes the check with a toast and
					// records false. A null woState or 5, 7 or -99 falls to the final else and
					// keeps the new state. Any other woState leaves mChecked untouched.
					if (model.getWoState() != null && !(model.getWoState().equals("5")
							|| model.getWoState().equals("7") || model.getWoState()
								.equals("-99"))) {
						if (model.getWoState().equals("1")
								|| model.getWoState().equals("2")
								|| model.getWoState().equals("3")
								|| model.getWoState().equals("6")) {
							SingleToast
									.show(ct,
											"该条记录无法办理", 0);
							buttonView.setChecked(false);
							mChecked.set(position, buttonView.isChecked());
						} else if (model.getWoState().equals("4")) {
							SingleToast
							.show(ct,
									"该条记录无法办理", 0);
						buttonView.setChecked(false);
						mChecked.set(position, buttonView.isChecked());
					}
					}else {
						
						mChecked.set(position, buttonView.isChecked());
					}
				}

				else if (model.getAgent().equals("2")) {
					SingleToast.show(ct, "该条记录无法办理", 0);
					buttonView.setChecked(false);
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
