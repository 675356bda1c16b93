/*
 * Shows one car's figures in an inflated layout and starts a background violation-trend query for
 * that car. setData stores the car, starts loadCarIllegalCityTask, and fills the counters, a
 * due-date count, and a completeness bar. The task writes cityDataSample, cityData and carData off
 * the UI thread, and its onPostExecute sums the city counts into tcwf. The click handler reads
 * car, tcwf and cityDataSample to start CarDateActivitySec or SameCityIllActivity, so setData has
 * to run before those views are tapped.
 */
package com.belrero.czt.widget;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.gx.chezthb.CarDateActivitySec;
import com.gx.chezthb.R;
import com.gx.chezthb.SameCityIllActivity;
import com.belrero.czt.model.UserCarMDL;
import com.belrero.czt.model.ViolationsTrendsMDL;
import com.belrero.czt.util.JsonUtil;
import com.belrero.czt.util.JsonUtil2;
import com.belrero.czt.util.ObjectHelper;
import com.belrero.czt.webservice.UserAdminWS;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarInfoViewItem extends LinearLayout {
	private Context mContext;
	private TextView tvTCWF,tvWDWF,tvDYWF,tvWBWF,tvillegal;
	private TextView pbTextView;
	private TextView tvNSQX,tvCarNo;
	ProgressBar pbInfoPre;
	private RelativeLayout rl1389WDWZ,rl1389WBWZ;
	/**
	 * Threshold in days: a date whose GetReciprocalDays result is at most this value adds one to
	 * the due count in setData.
	 */
	private int noticeday = 30;
	private LinearLayout llTCWF;
	/**
	 * Holds the raw query response. It is assigned before the status check, so it is set even when
	 * the status check fails, and stays null until the task assigns it.
	 */
	private JSONObject cityDataSample;
	/**
	 * Sum of getCount_hphm over cityData. It stays 0 until the task's onPostExecute runs.
	 */
	private int tcwf;
	List<ViolationsTrendsMDL> cityData;
	List<ViolationsTrendsMDL> carData;
	
	public CarInfoViewItem(Context context) {
		super(context);

		mContext = context;
		init();
	}
	public CarInfoViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	private void init() {
		LayoutInflater.from(mContext).inflate(R.layout.view_item_carinfo, this, true);
		pbInfoPre=(ProgressBar)findViewById(R.id.pbInfoPre);
		pbTextView=(TextView)findViewById(R.id.pbTextView);
		tvTCWF=(TextView)findViewById(R.id.tvTCWF);
		tvWDWF=(TextView)findViewById(R.id.tvWDWF);
		tvDYWF=(TextView)findViewById(R.id.tvDYWF);
		tvWBWF=(TextView)findViewById(R.id.tvWBWF);
		tvNSQX=(TextView)findViewById(R.id.tvNSQX);
		tvNSQX.setOnClickListener(onClickListener);
		rl1389WDWZ=(RelativeLayout)findViewById(R.id.rl1389WDWZ);
		rl1389WBWZ=(RelativeLayout)findViewById(R.id.rl1389WBWZ);
		rl1389WDWZ.setOnClickListener(onClickListener);
		rl1389WBWZ.setOnClickListener(onClickListener);
		tvillegal=(TextView)findViewById(R.id.tv13728_myillegal);
		tvCarNo=(TextView)findViewById(R.id.edittext_nickname);
		llTCWF=(LinearLayout)findViewById(R.id.llTCWF);
		
		tvillegal.setOnClickListener(onClickListener);
		tvTCWF.setOnClickListener(onClickListener);
	}
	private OnClickListener onClickListener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.tvNSQX){
				Intent i=new Intent(mContext,CarDateActivitySec.class);
				Bundle bundle=new Bundle();
				bundle.putString("carid", car.getCarid());
				i.putExtras(bundle);
				mContext.startActivity(i);
			}
			else if(v.getId()==R.id.tvTCWF){
				Intent i=new Intent(mContext,SameCityIllActivity.class);
				i.putExtra("Extra_CARINFO_NAME", JsonUtil2.toJson(car));
				// Sent as text, so a tap before the task finishes passes "0".
				i.putExtra("tcwf", tcwf+"");
				if(cityDataSample!=null)
				{
					i.putExtra("json", cityDataSample.toString());
				}
				else
				{
					// With no response yet, the literal text "null" is sent instead of JSON.
					i.putExtra("json", "null");
				}
				mContext.startActivity(i);
			}
			
		}
	};
	/**
	 * A non-null ss must be an integer string, because parseInt throws otherwise. For example, "3"
	 * shows red and "0" shows white, while null leaves the view unchanged.
	 */
	public void setWBWFText(String ss){
		if(ss!=null){
		tvWBWF.setText(ss);
		if(Integer.parseInt(ss)>0){
			tvWBWF.setTextColor(mContext.getResources().getColor(R.color.red));
		}
		else{
			tvWBWF.setTextColor(mContext.getResources().getColor(R.color.white));
		}
		}
	}
	
	UserCarMDL car;
	public void setData(UserCarMDL car){
		this.car=car;
		// The task starts before the views are filled, and its results only reach tcwf later on
		// the UI thread.
		mLoadCarIllegalCityTask=new  loadCarIllegalCityTask();
		mLoadCarIllegalCityTask.execute("");
		tvWDWF.setText(car.getWzList().size()+"");
		tvDYWF.setText(car.getWz_month()+"");
		// Placeholder until setWBWFText supplies a number.
		tvWBWF.setText("-");
		// Counts the four dates that are not empty and fall within noticeday. For example, a
		// baoyang date 10 days out and a tax date 45 days out give i=1, a red colour and the text
		// "1项".
		int i=0;
		if(!"".equals(car.getBaoyang_date()))
		if(ObjectHelper.GetReciprocalDays(car.getBaoyang_date())<=noticeday){
			i++;
		}
		if(!"".equals(car.getCardate()))
		if(ObjectHelper.GetReciprocalDays(car.getCardate())<=noticeday){
			i++;
		}
		if(!"".equals(car.getTax_pay_date()))
		if(ObjectHelper.GetReciprocalDays(car.getTax_pay_date())<=noticeday){
			i++;
		}
		if(!"".equals(car.getInsurance_date()))
		if(ObjectHelper.GetReciprocalDays(car.getInsurance_date())<=noticeday){
			i++;
		}
		if(i>0){
			tvNSQX.setTextColor(mContext.getResources().getColor(R.color.red));
		}
		else{
			tvNSQX.setTextColor(mContext.getResources().getColor(R.color.black));
		}
		// The colour follows getWz_total, while the text above shows getWzList().size().
		if(car.getWz_total()>0){
			tvWDWF.setTextColor(mContext.getResources().getColor(R.color.red));
		}
		else{
			tvWDWF.setTextColor(mContext.getResources().getColor(R.color.white));
		}
		tvNSQX.setText(i+"项");
		tvCarNo.setText(car.getCarno()+"");
		if(car.getInfo_percent()!=null&&!"".equals(car.getInfo_percent())){
			// An info_percent of "80%" is split at "%" to give "80", which sets the progress to
			// 80.
			pbInfoPre.setProgress(Integer.valueOf(car.getInfo_percent().split("%")[0]));
			pbTextView.setText("资料完整度"+car.getInfo_percent());
		}else{
			pbInfoPre.setProgress(0);
			pbTextView.setText("资料完整度0%");
		}
	}
	class loadCarIllegalCityTask extends AsyncTask<Object,Object,Object>{

		@Override
		protected void onPostExecute(Object result) {
			// Runs on the UI thread. For example, city entries with counts 2 and 5 set tcwf to 7,
			// and a null cityData sets it to 0.
			int typenum0=0;
			if(cityData!=null){
			for(int i=0;i<cityData.size();i++){
					typenum0+=cityData.get(i).getCount_hphm();
			}
			}
			tcwf=typenum0;
			super.onPostExecute(result);
		}

		@Override
		protected Object doInBackground(Object... params) {
			// Any exception is swallowed, so fields already assigned keep their values. The method
			// always returns null.
			try{
				UserAdminWS ws=new UserAdminWS();
				JSONObject list=ws.queryViolationsTrends(car.getCarno(), car.getCartype()+"");
				cityDataSample=list;
				if(JsonUtil.GetJsonStatu(list)){
					// Replaces the response with its inner object, which must hold "city" and
					// "car" arrays. If either is missing, getJSONArray throws and the catch below
					// absorbs it.
					list=JsonUtil.GetJsonObject(list);
					JSONArray cityArray = list.getJSONArray("city");
					cityData = (List<ViolationsTrendsMDL>) JsonUtil.simpleFromJson(cityArray.toString(),
							new TypeToken<List<ViolationsTrendsMDL>>() {
							}.getType());
					 JSONArray carArray = list.getJSONArray("car");
					 carData = (List<ViolationsTrendsMDL>) JsonUtil.simpleFromJson(carArray.toString(),
								new TypeToken<List<ViolationsTrendsMDL>>() {
								}.getType());
				}
			
			}catch(Exception e){
				
			}
			return null;
		}
		
	}
	/**
	 * Holds the latest task. Each setData replaces it without cancelling the earlier one.
	 */
	private loadCarIllegalCityTask mLoadCarIllegalCityTask=null;
}
