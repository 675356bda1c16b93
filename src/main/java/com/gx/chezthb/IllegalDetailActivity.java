/*
 * Shows the details of one traffic violation and, when it can still be handled by proxy, offers a
 * button that leads to the service notice screen. onCreate reads the violation from the
 * "singleillegal" extra, converting it through fromVehicle when it arrives as a VehicleIllegalMDL.
 * It then sets the button and status label from the agent and work-order state and fills the text
 * views. Last, it applies the "history" and "class" extras, which hide parts of the screen.
 */
package com.gx.chezthb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.belrero.czt.common.BaseActivity;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.PeccancyInfoModel;
import com.belrero.czt.model.UserMDL;
import com.belrero.czt.model.VehicleIllegalMDL;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IllegalDetailActivity extends BaseActivity{
	
	private TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8;		
	Button btnback;
	PeccancyInfoModel vmdl;
	/**
	 * Rebuilt on each button click, so the next screen always receives a list holding just the
	 * violation shown here.
	 */
	List<PeccancyInfoModel>selectlist = new ArrayList<PeccancyInfoModel>();
	LinearLayout ll201385flag;
	UserMDL usermdl = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setBaseContentLayout(R.layout.searchagency);
		super.onCreate(savedInstanceState);
		  /*友盟用户量统计*/
	    PushAgent mPushAgent = PushAgent.getInstance(this);
	    mPushAgent.onAppStart();
		this.setTitle("违章详情");		
		usermdl = CurrApplication.getInstance().User;
		//初始化界面
		tv1 = (TextView)findViewById(R.id.tv1620_1);
		tv2 = (TextView)findViewById(R.id.tv1620_2);
		tv3 = (TextView)findViewById(R.id.tv1620_3);
		tv4 = (TextView)findViewById(R.id.tv1620_4);
		tv5 = (TextView)findViewById(R.id.tv1620_5);
		tv6 = (TextView)findViewById(R.id.tv1620_6);
		tv7 = (TextView)findViewById(R.id.tv1620_7);
		tv8 = (TextView)findViewById(R.id.tv1620_8);
		
		btnback = (Button)findViewById(R.id.btn1623);
		Serializable extra = this.getIntent().getSerializableExtra("singleillegal");
		// Either model type is accepted, and from here on vmdl is always a PeccancyInfoModel,
		// which the rest of onCreate reads.
		vmdl = extra instanceof VehicleIllegalMDL ? fromVehicle((VehicleIllegalMDL) extra) : (PeccancyInfoModel) extra;
		ll201385flag = (LinearLayout)findViewById(R.id.ll201385flag);		
		String type = this.getIntent().getStringExtra("history");
		String className = this.getIntent().getStringExtra("class");
		// A non-empty "history" extra hides the button and skips the status label. Otherwise agent
		// "1" picks a label by work-order state and agent "2" marks the violation as not eligible.
		// For example, agent "1" with state "4" hides the button and shows the completed label,
		// while a null state or "5", "7" or "-99" shows the button again. Any other agent or state
		// value leaves the button as the layout defines it.
		if(type!=null && !"".equals(type)){
			btnback.setVisibility(View.GONE);					
		}else{
			 if(vmdl.getAgent().equals("1")){
				 if(vmdl.getWoState()==null || vmdl.getWoState().equals("5") || vmdl.getWoState().equals("7") || vmdl.getWoState().equals("-99")){
					 btnback.setVisibility(View.VISIBLE);
					 tv8.setText("可代办");
				 }else if(vmdl.getWoState().equals("1") || vmdl.getWoState().equals("2")|| vmdl.getWoState().equals("3") || vmdl.getWoState().equals("6")){
					 btnback.setVisibility(View.GONE);		
					 tv8.setText("已下单");
				 }else if(vmdl.getWoState().equals("4")){
					 btnback.setVisibility(View.GONE);
						tv8.setText("已办成功");
				 }
			}else if(vmdl.getAgent().equals("2")){
				 btnback.setVisibility(View.GONE);
				 tv8.setText("不可代办");
			}
		}
		
		btnback.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View arg0) {
					Intent intent1 = new Intent(IllegalDetailActivity.this,IllegalFwxzActivity.class);
					intent1.putExtra("agent", IllegalDetailActivity.this.getIntent().getSerializableExtra("agent"));
					// Clearing first keeps repeated clicks from piling up copies of the same
					// violation.
					selectlist.clear();
					selectlist.add(vmdl);
					intent1.putExtra("listselect", (Serializable)selectlist);
					intent1.putExtra("lists", IllegalDetailActivity.this.getIntent().getSerializableExtra("lists"));
					// Marks the flow as started from this screen; IllegalFwxzActivity passes it on
					// as the remark extra.
					intent1.putExtra("remark", "nologin");
					startActivity(intent1);	
			}});
		
		String flag = this.getIntent().getStringExtra("history");
		
		if(flag!=null && !"".equals(flag)){
			ll201385flag.setVisibility(View.GONE);			
		}else{
			ll201385flag.setVisibility(View.VISIBLE);
		}	
		
		tv1.setText(vmdl.getPlateNumber());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// The date is held as epoch milliseconds in a string. fromVehicle produces the same form,
		// so its fallback "0" shows as the epoch day in the device time zone.
		Date date = new Date(Long.parseLong(vmdl.getPecDate()));
		tv2.setText(sdf.format(date));
		tv3.setText(vmdl.getPecAddr());
		tv4.setText(vmdl.getPecDesc());
		tv5.setText(vmdl.getCorpus());
		tv6.setText(vmdl.getPecScore());
		tv7.setText(vmdl.getLateFee());	
		
		// Runs last so that, when this screen is opened from an order's violation list, the button
		// is hidden whatever the agent and state checks above decided.
		if(className!=null && className.equals(IllegalProcessDetail.class.getName())){
			btnback.setVisibility(View.GONE);
		}
		
	}

	/** The VehicleIllegalMDL that the list screens pass, as the model shown here. */
	private static PeccancyInfoModel fromVehicle(VehicleIllegalMDL v) {
		// Builds a new model field by field, and the + "" on the amounts and points turns each
		// into its string form.
		PeccancyInfoModel p = new PeccancyInfoModel();
		p.setPlateNumber(v.getCarCard());
		try {
			// Turns the yyyy-MM-dd violation time into epoch milliseconds. A missing or badly
			// formed time falls back to "0" rather than failing.
			p.setPecDate(String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse(v.getWfsj()).getTime()));
		} catch (Exception e) {
			p.setPecDate("0");
		}
		p.setPecAddr(v.getWfdd());
		p.setPecDesc(v.getWfmc());
		p.setCorpus(v.getBenjin() + "");
		p.setPecScore(v.getKou_fen() + "");
		p.setLateFee(v.getLateFee() + "");
		// Any status other than the exact eligible label, null included, becomes agent "2", so
		// onCreate hides the button for it.
		p.setAgent("可代办".equals(v.getStatus()) ? "1" : "2");
		return p;
	}
}
