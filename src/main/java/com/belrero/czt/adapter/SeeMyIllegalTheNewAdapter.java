/*
 * Binds WeiZhangMDL violation records to rows that recycle convertView through a ViewHolder. Each
 * row shows the violation text, an action button or status label chosen by the record's flag, and
 * top/bottom divider lines chosen by the row's place in the list. The action button opens
 * IllegalFwxzActivity with the row's record converted by convertto into a one-element
 * VehicleIllegalMDL list. The time is split across two buttons and a text view after parsing the
 * record's "yyyy-MM-dd HH:mm" string.
 */
package com.belrero.czt.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gx.chezthb.IllegalFwxzActivity;
import com.gx.chezthb.R;
import com.belrero.czt.model.VehicleIllegalMDL;
import com.belrero.czt.model.WeiZhangMDL;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SeeMyIllegalTheNewAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	/**
	 * Read live by getCount and by the divider logic in getView, which compares positions against
	 * its current size.
	 */
	private List<WeiZhangMDL> lists;
	
	private Context context;
	
	
	public SeeMyIllegalTheNewAdapter(Context context,
			List<WeiZhangMDL> lists) {
		super();
		this.context = context;
		this.lists = lists;
		this.inflater = inflater.from(context);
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
		return position;
	}

	
	 /**
	  * Caches the row's child views on the row's tag so a recycled row skips findViewById.
	  */
	 static class ViewHolder{
		 TextView tvstatus;
		 LinearLayout llclzt;
		TextView tvcarno;
		 Button btntime1 ;
		Button btntime2;
		TextView tvtime3;
		TextView tvxw;
		TextView tvfkje;
		TextView tvwfkf;
		TextView tvznj;
		TextView tv1337_dz;
		Button btncando;
		View line1;
		View line2;
	}
	 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// A null convertView means no row is free to recycle, so a new one is inflated; otherwise
		// the holder is taken from the recycled row's tag.
		if(null==convertView){
			convertView = inflater.inflate(R.layout.seemyillegallistitem, null);
			holder = new ViewHolder();
			holder.tvstatus = (TextView) convertView.findViewById(R.id.tv1337_status);
			holder.llclzt = (LinearLayout) convertView.findViewById(R.id.ll1337_clzt);
			holder.tvcarno = (TextView) convertView.findViewById(R.id.tv1337_carno);
			holder.btntime1 = (Button) convertView.findViewById(R.id.btn1337_time1);
			holder.btntime2 = (Button) convertView.findViewById(R.id.btn1337_time2);
			holder.tvtime3 = (TextView) convertView.findViewById(R.id.tv1337_time);
			holder.tvxw = (TextView) convertView.findViewById(R.id.tv1337_xw);
			holder.tvfkje = (TextView) convertView.findViewById(R.id.tv1337_fkje);
			holder.tvwfkf = (TextView) convertView.findViewById(R.id.tv1337_wfkf);
			holder.tvznj = (TextView) convertView.findViewById(R.id.tv1337_znj);
			holder.tv1337_dz = (TextView) convertView.findViewById(R.id.tv1337_dz);
			holder.btncando = (Button) convertView.findViewById(R.id.btn1337_cando);
			holder.line1 = convertView.findViewById(R.id.line1337_1);
			holder.line2 = convertView.findViewById(R.id.line1337_2);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		    final WeiZhangMDL illegal = this.lists.get(position);
		    holder.tvcarno.setText(illegal.getCarno());
		    holder.tvxw.setText("行为："+illegal.getXingwei());
		    holder.tv1337_dz.setText("地点："+illegal.getDidian());
		    holder.tvfkje.setText("罚款金额："+illegal.getFee_benjin()+"元");
		    holder.tvwfkf.setText("参考扣分："+illegal.getKou_fen()+"分");
		    holder.tvznj.setText("滞纳金："+illegal.getFee_zhinajin()+"元");
		    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		   
		   String flag=illegal.getFlag();
		   // Flags "0", "1" and "2" set both the button and the status label; any other flag leaves
		   // whatever a reused row had.
		   if("0".equals(flag)){
			   holder.btncando.setVisibility(View.VISIBLE);
			   holder.tvstatus.setVisibility(View.GONE);
		   }else if("1".equals(flag)){
			   holder.btncando.setVisibility(View.GONE);
			   holder.tvstatus.setVisibility(View.VISIBLE);
			   holder.tvstatus.setText("无法办理");
		   }else if("2".equals(flag)){
			   holder.btncando.setVisibility(View.GONE);
			   holder.tvstatus.setVisibility(View.VISIBLE);
			   holder.tvstatus.setText("已下单");
		   }
		   
		   // Divider choice for three rows: position 0 hides line1, position 1 shows both,
		   // position 2 (the last) hides line2.
		   if(position==0){
			   holder.line1.setVisibility(View.GONE);
			   holder.line2.setVisibility(View.VISIBLE);
		   }else if(position==lists.size()-1){
			   holder.line1.setVisibility(View.VISIBLE);
			   holder.line2.setVisibility(View.GONE);
		   }else{
			   holder.line1.setVisibility(View.VISIBLE);
			   holder.line2.setVisibility(View.VISIBLE);
		   }
		   
		   // With one row the first branch above ran for position 0; this then hides line2 too, so
		   // a lone row has no dividers.
		   if(position==0&&lists.size()==1){
			   holder.line1.setVisibility(View.GONE);
			   holder.line2.setVisibility(View.GONE);
		   }
		   
		   
		   // A fresh listener replaces any earlier one on a recycled button, so it always captures
		   // the item bound in this call.
		   holder.btncando.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,IllegalFwxzActivity.class);
				// The extras are a "remark" marker and the selected records under "listselect";
				// the list is cast to Serializable to use that putExtra overload.
				intent.putExtra("remark", "remark");
				List<VehicleIllegalMDL> list = new ArrayList<VehicleIllegalMDL>();
				VehicleIllegalMDL Illegal = convertto(illegal);
				list.add(Illegal);
				intent.putExtra("listselect", (Serializable)list);
				context.startActivity(intent);
			}
		});
		   
		   String shijian = illegal.getShijian();
		   
		   
		   try {

				// Unlike the other adapter, the time is parsed as text in the sdf pattern, not as
				// milliseconds.
				Date date = sdf.parse(shijian);
				String year = (date.getYear()+1900)+"";
				String month = (date.getMonth()+1)+"";
				String strdate = date.getDate()+"";
				String hours = date.getHours()+"";
				String minutes = date.getMinutes()+"";
				// Hours and minutes are padded to two digits, so hour 7 minute 5 becomes "07:05".
				if(hours.length()==1)
				hours = "0"+hours;
				if(minutes.length()==1)
				minutes = "0"+minutes;
				holder.btntime1.setText(month+"."+strdate);
				holder.btntime2.setText(year);
				holder.tvtime3.setText(hours+":"+minutes);
				
			} catch (ParseException e) {
				e.printStackTrace();
			}
		    
		return convertView;
	}

	/**
	 * Maps a WeiZhangMDL onto the VehicleIllegalMDL shape the next activity reads, copying id,
	 * plate, time, place, behaviour, fees and points.
	 */
	private VehicleIllegalMDL convertto(WeiZhangMDL illegal) {
		VehicleIllegalMDL vehicleIllegal = new VehicleIllegalMDL();
		vehicleIllegal.setPunishId(illegal.getWsh());
		vehicleIllegal.setCarCard(illegal.getCarno());
		vehicleIllegal.setWfsj(illegal.getShijian());
		vehicleIllegal.setWfdd(illegal.getDidian());
		vehicleIllegal.setWfmc(illegal.getXingwei());
		// Both fees are narrowed with intValue().
		vehicleIllegal.setBenjin(illegal.getFee_benjin().intValue());
		vehicleIllegal.setKou_fen(illegal.getKou_fen());
		vehicleIllegal.setLateFee(illegal.getFee_zhinajin().intValue());
		String flag=illegal.getFlag();
		// Unknown flags leave the status unset.
		if("0".equals(flag)){
			vehicleIllegal.setStatus("可代办");
		}else if("1".equals(flag)){
			vehicleIllegal.setStatus("无法办理");
		}else if("2".equals(flag)){
			vehicleIllegal.setStatus("已下单");
		}
		
		return vehicleIllegal;
	}

}
