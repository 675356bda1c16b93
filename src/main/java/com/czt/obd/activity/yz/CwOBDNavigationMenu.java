/*
 * Hosts five activities as tabs of one TabHost and lets a bottom RadioGroup switch between them.
 * Each tab's tag and its indicator text are the same string, and the radio listener selects tabs
 * by those tags, so a tag renamed in one place must be renamed in the other. The screen opens on
 * the third tab rather than the first.
 */
package com.czt.obd.activity.yz;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.czt.obd.activity.DriverOptimizeActivity;
import com.gx.chezthb.R;

public class CwOBDNavigationMenu extends TabActivity {
	
	private TabHost tabHost;
	private TextView main_tab_new_message;
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.obdtablehost);
	    // TabActivity needs the layout set before this call, and that layout must contain a
	    // TabHost with the framework's tab ids.
	    tabHost = getTabHost();// The activity TabHost
	    TabHost.TabSpec spec;
	    Intent intent;
	    intent = new Intent().setClass(this, YzCarAgainstTheftActivity.class);
	    spec = tabHost.newTabSpec("车辆防盗").setIndicator("车辆防盗").setContent(intent);
	    tabHost.addTab(spec);
	      
	    intent = new Intent().setClass(this, YzCarTrackActivity.class);
	    spec = tabHost.newTabSpec("轨迹跟踪").setIndicator("轨迹跟踪").setContent(intent);
	    tabHost.addTab(spec);
	    
	    intent = new Intent().setClass(this, YzMalfunctionCheckActivity.class);
	    spec = tabHost.newTabSpec("车辆体检").setIndicator("车辆体检").setContent(intent);
	    tabHost.addTab(spec);
	    
	    intent = new Intent().setClass(this, YzOilDetectionActivity.class);
	    spec = tabHost.newTabSpec("油耗监测").setIndicator("油耗监测").setContent(intent);
	    tabHost.addTab(spec);
	    
	    intent = new Intent().setClass(this, DriverOptimizeActivity.class);
	    spec = tabHost.newTabSpec("驾驶优化").setIndicator("驾驶优化").setContent(intent);
	    tabHost.addTab(spec);
	    // Indexes count in addTab order from 0, so 2 opens the YzMalfunctionCheckActivity tab;
	    // this call does not change which radio button is checked.
	    tabHost.setCurrentTab(2);
	    
	    //处理MAIN底部菜单的按钮事件
	    RadioGroup radioGroup = (RadioGroup) this.findViewById(R.id.main_tab_group);
	    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
	    	@Override
	    	public void onCheckedChanged(RadioGroup group, int checkedId) {
	    		switch (checkedId) {
	    		case R.id.main_tab_addExam://车辆防盗
 		    		tabHost.setCurrentTabByTag("车辆防盗");
	    			break;
	    		case R.id.main_tab_myExam://轨迹跟踪
	    			tabHost.setCurrentTabByTag("轨迹跟踪");
	    			break; 
	    		case R.id.main_tab_check://车辆体检
	    			tabHost.setCurrentTabByTag("车辆体检");
	    			break;
	    		case R.id.main_tab_message://油耗监测
	    			tabHost.setCurrentTabByTag("油耗监测");
	    			break;
	    		case R.id.main_tab_settings://驾驶优化
	    			tabHost.setCurrentTabByTag("驾驶优化");
	    			break;
	    		// Any id not listed here, including -1 when the group's check is cleared, falls
	    		// back to the first tab.
	    		default:
	    			tabHost.setCurrentTabByTag("车辆防盗");
	    			break;
	    		}
	    	}
    	});
	  }
}
