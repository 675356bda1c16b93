/*
 * Lists the user's designated-drive bookings. init builds the rows in getData, hands them to
 * MyDesignatedDriveAdapter, and opens DesignatedDriveDetails when a row is tapped. Each row is a
 * map keyed "time", "distance" and "status", and the adapter reads exactly those keys.
 */
package com.belrero.czt.daijia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gx.chezthb.R;
import com.belrero.czt.common.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyDesignatedDriveActivity extends BaseActivity{
	ListView lv;
	MyDesignatedDriveAdapter mdadapter; 
	List<HashMap<String, String>> lists;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setBaseContentLayout(R.layout.daijia_mydesignateddrivelayout);
		super.onCreate(savedInstanceState);
		setTitle("我的代驾");
		
		init();
	}
	private void init(){
		lv=(ListView)findViewById(R.id.lvddlist);
		lists=getData();
		mdadapter=new MyDesignatedDriveAdapter(this, lists);
		lv.setAdapter(mdadapter);
		
		// The tapped position is not added to the intent, so every row opens the same details
		// screen.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(MyDesignatedDriveActivity.this,DesignatedDriveDetails.class);
				MyDesignatedDriveActivity.this.startActivity(intent);
			}
		});
	}
	/**
	 * Returns four fixed bookings in display order. Each status string matches one of the four
	 * values that MyDesignatedDriveAdapter colours, so changing one here also changes how it is
	 * coloured.
	 */
	private List<HashMap<String, String>> getData(){
		List<HashMap<String, String>> datas=new ArrayList<HashMap<String,String>>();
		HashMap<String, String> map1=new HashMap<String, String>();
		map1.put("time", "2013-10-22 20:15");
		map1.put("distance", "30.5公里");
		map1.put("status", "未开始");
		
		HashMap<String, String> map2=new HashMap<String, String>();
		map2.put("time", "2013-10-21 20:15");
		map2.put("distance", "33.5公里");
		map2.put("status", "服务中");
		
		HashMap<String, String> map3=new HashMap<String, String>();
		map3.put("time", "2013-10-20 20:15");
		map3.put("distance", "50公里");
		map3.put("status", "已完成");
		
		HashMap<String, String> map4=new HashMap<String, String>();
		map4.put("time", "2013-10-20 20:15");
		map4.put("distance", "30.1公里");
		map4.put("status", "已取消");
		
		datas.add(map1);
		datas.add(map2);
		datas.add(map3);
		datas.add(map4);
		return datas;
	}

}
