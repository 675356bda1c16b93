/*
 * Builds the main screen as a four-tab TabHost in which each tab hosts its own activity, launched
 * from an Intent, and lets a RadioGroup of buttons choose the visible tab. The tags "tab1" to
 * "tab4" tie the tab specs to the listener's switch, so a tag changed in one place must be changed
 * in the other. On creation the first button is checked and the first tab is shown.
 */
package com.belrero.czt.test.home;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.gx.chezthb.R;

public class HomeActivity extends TabActivity{

	private TabHost tabHost;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		tabHost = getTabHost();
		Intent intent=new Intent(this, CztActivity3.class);
		TabSpec spec = tabHost.newTabSpec("tab1").setIndicator("首页").setContent(intent);
		tabHost.addTab(spec);
		Intent intentService=new Intent(this, ServiceActivity.class);
		spec = tabHost.newTabSpec("tab2").setIndicator("服务").setContent(intentService);
		tabHost.addTab(spec);
		Intent intentFound=new Intent(this, FoundActivity.class);
		spec = tabHost.newTabSpec("tab3").setIndicator("发现").setContent(intentFound);
		tabHost.addTab(spec);
		Intent intentMy=new Intent(this, MyActivity.class);
		spec = tabHost.newTabSpec("tab4").setIndicator("我的").setContent(intentMy);
		tabHost.addTab(spec);
		((RadioButton)findViewById(R.id.btn_1)).setChecked(true);
		tabHost.setCurrentTabByTag("tab1");
		RadioGroup btn_group = (RadioGroup) findViewById(R.id.btn_group);
		btn_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// An id outside the four buttons falls through and leaves the current tab as it
				// is.
				switch (checkedId) {
				case R.id.btn_1:
					tabHost.setCurrentTabByTag("tab1");
					break;
				case R.id.btn_2:
					tabHost.setCurrentTabByTag("tab2");
					break;
				case R.id.btn_3:
					tabHost.setCurrentTabByTag("tab3");
					break;
				case R.id.btn_4:
					tabHost.setCurrentTabByTag("tab4");
					break;
				}
			}
		});
	}

	private void setViewBackground(View View1, View View2, View View3, View View4) {
		View1.setBackgroundColor(Color.parseColor("#FB6B0B"));
		View2.setBackgroundColor(Color.parseColor("#CBCACA"));
		View3.setBackgroundColor(Color.parseColor("#CBCACA"));
		View4.setBackgroundColor(Color.parseColor("#CBCACA"));
	}

	
}
