/*
 * Lists the user's rescue requests by handing getData's rows to MyRescueAdapter, and opens
 * MyRescueDetailActivity when any row is tapped. The rows are built in code rather than loaded.
 * The tap puts no extras on the Intent, so the detail screen is not told which row was chosen.
 */
package com.belrero.czt.rescue;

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

public class MyRescueActivity extends BaseActivity {
	ListView lv;
	MyRescueAdapter madapter;
	List<HashMap<String,String>> lists;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, and init runs afterwards, so findViewById can
		// find the list view.
		setBaseContentLayout(R.layout.myrescuelayout);
		super.onCreate(savedInstanceState);
		setTitle("我的救援");
		
		init();
	}
	
	private void init()
	{
		lv=(ListView) findViewById(R.id.lvmyrescue);
		
		lists=getData();
		madapter=new MyRescueAdapter(this, lists);
		lv.setAdapter(madapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent=new Intent(MyRescueActivity.this,MyRescueDetailActivity.class);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Returns four fixed rows, each a map with the keys time, item and status. MyRescueAdapter
	 * reads exactly these keys, and the four status strings are the four values it colours.
	 */
	private List<HashMap<String,String>> getData()
	{
		List<HashMap<String,String>> datas=new ArrayList<HashMap<String,String>>();
		HashMap<String,String> map1=new HashMap<String, String>();
		map1.put("time", "2013-10-22 20:15");
		map1.put("item", "拖车");
		map1.put("status","未开始");
		
		HashMap<String,String> map2=new HashMap<String, String>();
		map2.put("time", "2013-10-21 20:15");
		map2.put("item", "送油");
		map2.put("status","服务中");
		
		HashMap<String,String> map3=new HashMap<String, String>();
		map3.put("time", "2013-10-20 20:15");
		map3.put("item", "送水");
		map3.put("status","已完成");
		
		HashMap<String,String> map4=new HashMap<String, String>();
		map4.put("time", "2013-10-20 20:15");
		map4.put("item", "补胎");
		map4.put("status","已取消");
		
		datas.add(map1);
		datas.add(map2);
		datas.add(map3);
		datas.add(map4);
		
		return datas;
	}
}
