/*
 * Lets the user pick a driver and returns the choice to DesignatedDriveActivity, which starts this
 * screen for a result. Fixed driver maps are shown through SearchDriverAdapter. Tapping a row
 * here, or the button inside a row handled by the adapter, puts the driver's name in the "name"
 * extra, sets result code 20 and finishes.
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

public class SearchDriverActivity extends BaseActivity{
	ListView lvdrivers;
	SearchDriverAdapter sdadapter;
	List<HashMap<String, String>> lists;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setBaseContentLayout(R.layout.daijia_searchdriverlayout);
		super.onCreate(savedInstanceState);
		
		setTitle("选择司机");
		init();
	}
	private void init(){
		lvdrivers=(ListView) findViewById(R.id.lvsearchdriver);
		lists=getData();
		sdadapter=new SearchDriverAdapter(this, lists);
		lvdrivers.setAdapter(sdadapter);
		
		lvdrivers.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent data = new Intent();
				// Only the name is returned; the caller reads nothing else from data.
				data.putExtra("name", lists.get(position).get("name"));
				
				// 20 must match the value that DesignatedDriveActivity.onActivityResult and
				// SearchDriverAdapter's button both use, so the three must change together.
				SearchDriverActivity.this.setResult(20, data);
				SearchDriverActivity.this.finish();
			}
		});
	}
	
	/**
	 * Returns three fixed drivers. Each map uses the keys "name", "count", "goods", "years",
	 * "city" and "number", which SearchDriverAdapter reads; the values are display-ready strings
	 * that already include their units.
	 */
	private List<HashMap<String, String>> getData(){
		List<HashMap<String, String>> datas=new ArrayList<HashMap<String,String>>();
		HashMap<String, String> map1=new HashMap<String, String>();
		map1.put("name","高粤新");
		map1.put("count","476次" );
		map1.put("goods","97%" );
		map1.put("years", "12年");
		map1.put("city", "广州");
		map1.put("number", "440104197801230321");
		
		HashMap<String, String> map2=new HashMap<String, String>();
		map2.put("name","李大嘴");
		map2.put("count","476次" );
		map2.put("goods","97%" );
		map2.put("years", "15年");
		map2.put("city", "广州");
		map2.put("number", "440104197801230321");
		
		HashMap<String, String> map3=new HashMap<String, String>();
		map3.put("name", "王五");
		map3.put("count", "500次");
		map3.put("goods", "97%");
		map3.put("years", "15年");
		map3.put("city", "广州");
		map3.put("number", "440104197801230321");
		
		datas.add(map1);
		datas.add(map2);
		datas.add(map3);
		return datas;
	}
}
