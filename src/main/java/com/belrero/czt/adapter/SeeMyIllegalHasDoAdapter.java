/*
 * Binds a list of IllegalBeanChild records to row views, showing plate, behaviour, address, fine,
 * points, late fee, a handled/unhandled button and a split year / month-day / time stamp. The row
 * for each position is inflated once, stored in viewMap with its ViewHolder as tag, and reused for
 * that same position on later calls. Every call to getView then rewrites the row's text from the
 * list entry at that position.
 */
package com.belrero.czt.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gx.chezthb.R;
import com.belrero.czt.model.IllegalBeanChild;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SeeMyIllegalHasDoAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	/**
	 * Kept by reference, so getCount and getView read the list's current size and contents.
	 */
	private List<IllegalBeanChild> lists;
	
	private Context context;
	// Item views are cached per position instead of being recycled
	HashMap<Integer,View> viewMap;
	
	public SeeMyIllegalHasDoAdapter(Context context,
			List<IllegalBeanChild> lists) {
		super();
		this.context = context;
		this.lists = lists;
		this.inflater = inflater.from(context);
		viewMap = new HashMap<Integer, View>();
	}

	@Override
	public int getCount() {
		return this.lists.size();
	}

	@Override
	public Object getItem(int position) {
		return this.lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids change if the list is reordered.
		return position;
	}

	
	 /**
	  * Holds the row's child views so findViewById runs only when a row is first inflated.
	  */
	 static class ViewHolder{
		LinearLayout lltop ;
		Button  wzOn ;
		Button  wzOff;
		TextView tvcarno;
		TextView tvtime3;
		TextView tvxw;
		TextView tvfkje;
		TextView tvwfkf;
		TextView tvznj;
		TextView tv1337_dz;
		TextView mYear;
		TextView mMonth;
		TextView mTime;
	}
	 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
			View view;
			// The convertView the ListView offers is not used; a position is looked up in viewMap,
			// so each position inflates exactly once and keeps its own view.
			if(viewMap.get(position)==null){
				view = inflater.inflate(R.layout.seemyillegallistitem, null);
				holder = new ViewHolder();
				holder.wzOn = (Button)view.findViewById(R.id.czt_wz_flag_on);
				holder.wzOff = (Button)view.findViewById(R.id.czt_wz_flag_off);
		        	holder.tvcarno = (TextView)view.findViewById(R.id.tv1337_carno);
		        	holder.tvtime3 = (TextView)view.findViewById(R.id.tv1337_time);
		        	holder.tvxw = (TextView)view.findViewById(R.id.tv1337_xw);
		        	holder.tvfkje = (TextView)view.findViewById(R.id.tv1337_fkje);
		        	holder.tvwfkf = (TextView)view.findViewById(R.id.tv1337_wfkf);
		        	holder.tvznj = (TextView)view.findViewById(R.id.tv1337_znj);
		        	holder.tv1337_dz = (TextView)view.findViewById(R.id.tv1337_dz);
		        	holder.lltop = (LinearLayout)view.findViewById(R.id.lltop);
		        	holder.mYear = (TextView)view.findViewById(R.id.czt_wz_year);
		        	holder.mMonth = (TextView)view.findViewById(R.id.czt_wz_month);
		        	holder.mTime = (TextView)view.findViewById(R.id.czt_wz_time);
		        	viewMap.put(position, view);
				view.setTag(holder);
			}else{
				view = viewMap.get(position);
				 holder = (ViewHolder)view.getTag();
			}
			// Logs the position and how many row views are cached.
			Log.i("TAG", "===:"+position+"");
			Log.i("MAP", viewMap.size()+"");
 	
		    IllegalBeanChild illegal = this.lists.get(position);
		    holder.tvcarno.setText(illegal.getPlateNumber());
		    holder.tvxw.setText("行为："+illegal.getPecDesc());
		    holder.tv1337_dz.setText("地点："+illegal.getPecAddr());
		    holder.tvfkje.setText("罚款金额："+illegal.getCorpus()+"元");
		    holder.tvwfkf.setText("参考扣分："+illegal.getPecScore()+"分");
		    holder.tvznj.setText("滞纳金："+illegal.getLateFee()+"元");
		    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		   
		   // A flag of exactly "1" reveals wzOn; anything else, including null, reveals wzOff.
		   String flag=illegal.getClbj();
		   if("1".equals(flag)){
			   holder.wzOn.setVisibility(View.VISIBLE);
		   }else{
			   holder.wzOff.setVisibility(View.VISIBLE);
		   }
		   // The pecDate value is read as a string of epoch milliseconds.
		   String shijian = illegal.getPecDate();
		   try {
				// SimpleDateFormat.format accepts a Number as milliseconds, so the long is
				// rendered as "yyyy-MM-dd HH:mm" text.
				String time = sdf.format(Long.parseLong(shijian));
				// Parsing the text back gives a Date truncated to the minute; only ParseException
				// is caught below.
				Date date = sdf.parse(time);
				// Date.getYear counts from 1900 and getMonth from 0, hence the +1900 and +1.
				String year = (date.getYear()+1900)+"";
				String month = (date.getMonth()+1)+"";
				String strdate = date.getDate()+"";
				String hours = date.getHours()+"";
				String minutes = date.getMinutes()+"";
				// Hours and minutes are zero-padded to two digits, e.g. hour 9 minute 5 shows
				// "09:05"; month and day stay unpadded.
				if(hours.length()==1)
				hours = "0"+hours;
				if(minutes.length()==1)
				minutes = "0"+minutes;
				holder.mYear.setText(year+"年");
				holder.mMonth.setText(month+"月"+strdate+"日");
				holder.mTime.setText(hours+":"+minutes);
				
			} catch (ParseException e) {
				e.printStackTrace();
			}
		    
		return view;
	}

}
