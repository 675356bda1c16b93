/*
 * Hosts two tabs: a flow query screen (YzFlowsSet) and an account top-up screen
 * (YzAccountPayActivity). A radio group switches between them by tag. The selected button gets a
 * highlight colour and the other a base colour. The left button closes the host.
 */
package com.czt.obd.activity.yz;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.gx.chezthb.R;
import com.umeng.message.PushAgent;

public class YzFlowsActivity extends TabActivity {
	private TabHost tabHost;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
		setContentView(R.layout.flowtable);
		PushAgent mPushAgent = PushAgent.getInstance(this); mPushAgent.onAppStart();
		tabHost = getTabHost();
		TabHost.TabSpec tabSpec;
		Intent intent;
		intent = new Intent().setClass(this, YzFlowsSet.class);
		// The tag matches the one the radio listener passes to setCurrentTabByTag, so the two must
		// stay in step.
		tabSpec = tabHost.newTabSpec("流量查询").setIndicator("流量查询")
				.setContent(intent);
		tabHost.addTab(tabSpec);

		intent = new Intent().setClass(this,YzAccountPayActivity.class);
		tabSpec = tabHost.newTabSpec("账号充值").setIndicator("账号充值")
				.setContent(intent);
		tabHost.addTab(tabSpec);
		// Opens on the flow query tab; no button colours are set until the user changes the
		// selection.
		tabHost.setCurrentTab(0);
		RadioGroup radioGroup = (RadioGroup) this.findViewById(R.id.main_tab_group_flows);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.main_tab_flows:
					tabHost.setCurrentTabByTag("流量查询");
					((RadioButton) findViewById(R.id.main_tab_flows)).setBackgroundColor(Color.parseColor("#64affb"));
					((RadioButton) findViewById(R.id.main_tab_myacc)).setBackgroundColor(Color.parseColor("#51c043"));
					break;
				case R.id.main_tab_myacc:
					tabHost.setCurrentTabByTag("账号充值");
					((RadioButton) findViewById(R.id.main_tab_myacc)).setBackgroundColor(Color.parseColor("#64affb"));
					((RadioButton) findViewById(R.id.main_tab_flows)).setBackgroundColor(Color.parseColor("#51c043"));
					break;
				// An unknown id falls back to the flow query tab without recolouring either
				// button.
				default:
					tabHost.setCurrentTabByTag("流量查询");
					break;
				}
			}
		});
		findViewById(R.id.btnBaseLeft).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				YzFlowsActivity.this.finish();
			}
		});
	}
}
