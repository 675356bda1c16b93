/*
 * Lists unresolved violations for one car from the local database. It loads every record stored
 * under the logged-in user's mobile, keeps those whose car card equals the "carno" extra, and
 * shows them through CarIllegalAdapter2. Tapping a row opens IllegalDetailActivity with that
 * record.
 */
package com.gx.chezthb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.umeng.message.PushAgent;
import com.belrero.czt.adapter.CarIllegalAdapter2;
import com.belrero.czt.common.BaseActivity;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.UserMDL;
import com.belrero.czt.model.VehicleIllegalMDL;
import com.belrero.czt.sqlserver.VehicleIllegalDAL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SeeMyIllegaActivity extends BaseActivity {  
	
	private ListView lvwei;
	private CarIllegalAdapter2 lvweiAdapter;
	UserMDL userMDL;
	/**
	 * This list is handed to the adapter. It is filled in place and then notifyDataSetChanged is
	 * called, so row positions index straight into it.
	 */
	private List<VehicleIllegalMDL> lists = new ArrayList<VehicleIllegalMDL>();
	private List<VehicleIllegalMDL> listslocal=new ArrayList<VehicleIllegalMDL>();
	String carno="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setBaseContentLayout(R.layout.seeillegallayout);
		super.onCreate(savedInstanceState);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		lvwei=(ListView) findViewById(R.id.lv13821_list);
		userMDL = CurrApplication.getInstance().User;
		lvweiAdapter=new CarIllegalAdapter2(lists, this, false);
		lvwei.setAdapter(lvweiAdapter);
		setTitle("未办违章");
		// With no "carno" extra, carno is null and the comparison below throws as soon as any
		// local record exists.
		carno=getIntent().getStringExtra("carno");
		if (userMDL!=null&&userMDL.getMobile()!=null) {
			VehicleIllegalDAL vehicleIllegalDAL = new VehicleIllegalDAL(SeeMyIllegaActivity.this);
			// Without a logged-in user or mobile, listslocal stays the empty list and no rows
			// appear.
			listslocal=vehicleIllegalDAL.SelectNoticeByUsername(userMDL.getMobile());
		}
		if (listslocal!=null&&listslocal.size()>0) {
			lists.clear();
			for (VehicleIllegalMDL vmdl : listslocal) {
				if (carno.equals(vmdl.getCarCard())) {
					lists.add(vmdl);
				}
			}
			lvweiAdapter.notifyDataSetChanged();
		}
		
		lvwei.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(SeeMyIllegaActivity.this, IllegalDetailActivity.class);  
	            // The record is passed whole as a Serializable extra, so VehicleIllegalMDL must be
	            // serializable or the cast fails.
	            intent.putExtra("singleillegal", (Serializable)lists.get(position));  
	            startActivity(intent);  
			}
		});
	}

		 
	 
}
