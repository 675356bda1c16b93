/*
 * Shows the service notice for proxy handling of violations and, when the user agrees, moves on to
 * step 3 of WFDB_MainStepActivity. The agree handler forwards the remark, lists and selected
 * violations from this screen's own intent. It adds an agent request, either the one passed in or
 * one built from the logged-in user, and then finishes this screen.
 */
package com.gx.chezthb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.umeng.message.PushAgent;
import com.belrero.czt.common.BaseActivity;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.RequestViolationAgentMDL;
import com.belrero.czt.model.UserMDL;

public class IllegalFwxzActivity extends BaseActivity{
	
	Button btnagree;
	UserMDL usermdl = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setBaseContentLayout(R.layout.wfdb_fwxz);
		super.onCreate(savedInstanceState);
		  /*友盟用户量统计*/
	    PushAgent mPushAgent = PushAgent.getInstance(this);
	    mPushAgent.onAppStart();
		this.setTitle("服务须知");		
		// Read once at creation; the agree handler uses this snapshot to prefill a new agent
		// request.
		usermdl = CurrApplication.getInstance().User;
		
		btnagree = (Button)findViewById(R.id.btnagree);
		btnagree.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(IllegalFwxzActivity.this,WFDB_MainStepActivity.class);
				intent.putExtra("step", "3");
				intent.putExtra("remark", getIntent().getSerializableExtra("remark"));
				RequestViolationAgentMDL agent = (RequestViolationAgentMDL)getIntent().getSerializableExtra("agent");
				if(agent!=null){
					intent.putExtra("agent", agent);
				}else{
					// With no agent passed in, a blank request is sent. It is filled with mobile,
					// client and postal code only when a user exists and has a mobile number.
					agent = new RequestViolationAgentMDL();
					if(null!=usermdl){
						if(usermdl.getMobile()!=null){
							agent.setMobile(usermdl.getMobile());
							agent.setClient(usermdl.getClient());
							agent.setPostno(usermdl.getPostno());
						}				
					}
					intent.putExtra("agent", agent);
				}				
				intent.putExtra("lists", 
						IllegalFwxzActivity.this.getIntent().getSerializableExtra("lists"));
				intent.putExtra("listselect", IllegalFwxzActivity.this.getIntent().getSerializableExtra("listselect"));
				// If a WFDB_MainStepActivity is already in the task, CLEAR_TOP removes the screens
				// above it, and finish below drops this notice screen in either case.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				IllegalFwxzActivity.this.finish();
			}});
	}
}
