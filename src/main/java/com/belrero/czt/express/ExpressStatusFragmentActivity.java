/*
 * Hosts a three-tab pager of road status fragments with a tab indicator. On a background thread it
 * fills GlobalData.roadolds and GlobalData.roadpois from cached JSON files, or from TrafficService
 * when a cache file reads back empty, and caches a fresh reply only when its status is ok. Touches
 * on the pager go to a GestureDetector whose fling callback re-enables pager scrolling on the
 * second tab. The exchange button switches to NewRoadStatusActivity, forwarding the citynames
 * extra.
 */
package com.belrero.czt.express;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.belrero.adapter.OptimalTabPageIndicatorFragmentAdapter;
import com.belrero.czt.test.home.newroadstatus.NewRoadStatusActivity;
import com.belrero.czt.util.FileUtil;
import com.belrero.czt.webservice.express.TrafficService;
import com.belrero.entity.FragmentInfo;
import com.belrero.widget.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ExpressStatusFragmentActivity extends FragmentActivity  implements View.OnTouchListener,GestureDetector.OnGestureListener{
	/**
	 * titles and fragmentClasses are parallel arrays: tab i shows titles[i] and hosts
	 * fragmentClasses[i], so both must keep the same length and order.
	 */
	String[] titles = { "高速快览","突发事件", "计划事件"};
	Class<?>[] fragmentClasses = { InnerSubExpressCenter.class, InnerSubExpressLeft.class,
			 TrafficPlanEventFragment.class };
	OptimalTabPageIndicatorFragmentAdapter adapter;
	TabPageIndicator indicator;
	SwipeViewpager pager;
	private TextView tvTitle;
	private Button btnBack;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(Utils.getIdByName(getApplication(), "layout", "express_status_fragmentactivity"));
		// Created before init(), because init() makes this activity the pager's touch listener,
		// and onTouch passes every event to gestureDetector.
		gestureDetector=new GestureDetector(this);
		init();
	} 
	
	
	private void init() {  //换换图标切换样式
		View v;
		v=findViewById(Utils.getIdByName(getApplication(), "id", "btn_exchange"));
		v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.putExtra("citynames",getIntent().getSerializableExtra("citynames"));
				intent.setClass(v.getContext(), NewRoadStatusActivity.class);
				// NO_HISTORY keeps the new activity out of the back stack once the user leaves it,
				// and finish() removes this one, so Back does not return here.
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(intent);
				finish();
			}
		});
		indicator = (TabPageIndicator) findViewById(Utils.getIdByName(getApplication(), "id", "indicator"));
		pager = (SwipeViewpager) findViewById(Utils.getIdByName(getApplication(), "id", "pager"));
		btnBack = (Button) findViewById(Utils.getIdByName(getApplication(), "id", "btn_back"));
		tvTitle = (TextView) findViewById(Utils.getIdByName(getApplication(), "id", "tv_title"));
		tvTitle.setText("高速路况");
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		pager.setOnTouchListener(this);
		// With only three tabs, this limit keeps every tab's fragment alive once it has been
		// created.
		pager.setOffscreenPageLimit(3);  //预加载
		dataFragmentInfos = new ArrayList<FragmentInfo>();
		for (int i = 0; i < fragmentClasses.length; i++) {
			Bundle bundle = new Bundle();
			bundle.putString("dd", "dd");
			FragmentInfo f = new FragmentInfo(fragmentClasses[i], bundle);
			dataFragmentInfos.add(f);
		}
		adapter = new OptimalTabPageIndicatorFragmentAdapter(this, getSupportFragmentManager(), dataFragmentInfos, titles);

		pager.setAdapter(adapter);
		indicator.setViewPager(pager);
		
		//初始化路况
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				TrafficService ts=new TrafficService(ExpressStatusFragmentActivity.this);
				// Any exception, such as a JSON parse error from a bad cache file, is logged and
				// ends the load, so a failure on the road list also skips the POI list.
				try{
					JSONObject baseJson;
					String baseDataString = FileUtil.readFromFile(ExpressStatusFragmentActivity.this, "fetchRoadOld");  
					if (baseDataString.equals("")){
						 baseJson = ts.fetchRoadOld();
						 // A reply whose status is not ok is still parsed below but is not cached,
						 // so the next launch asks the service again.
						 if(baseJson!=null&&baseJson.getString("status").equalsIgnoreCase("ok")){
							//缓存
							 FileUtil.writeToFile(baseJson.toString(), ExpressStatusFragmentActivity.this, "fetchRoadOld");
						}
					}else{
						 baseJson=new JSONObject(baseDataString);
					}

					if(baseJson!=null){
					 // Assigned from this worker thread; when baseJson is null the GlobalData
					 // field keeps its previous value.
					 GlobalData.roadolds =(List<RoadOldMDL>) JUtil.fromJson(baseJson, new TypeToken<List<RoadOldMDL>>() {}.getType());
					}
					baseDataString = FileUtil.readFromFile(ExpressStatusFragmentActivity.this, "fetchRoadPoi");  
					if (baseDataString.equals("")){
						 baseJson = ts.fetchRoadPoi();
						 if(baseJson!=null&&baseJson.getString("status").equalsIgnoreCase("ok")){
							//缓存
							 FileUtil.writeToFile(baseJson.toString(), ExpressStatusFragmentActivity.this, "fetchRoadPoi");
						}
					}else{
						 baseJson=new JSONObject(baseDataString);
					}

					if(baseJson!=null){
					 GlobalData.roadpois =(List<RoadPoiMDL>) JUtil.fromJson(baseJson, new TypeToken<List<RoadPoiMDL>>() {}.getType());
					}
				 

				} catch (Exception e) {
					Log.e("ExpressStatusFragmentActivity", "road data load failed", e);
				}	
			}
		}).start();
		
	}

	List<FragmentInfo> dataFragmentInfos;

	GestureDetector gestureDetector ; 

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) { 
		// A fling counts only when the finger ends more than 100 px right of its start; for
		// example, x 50 to 200 gives 150 and qualifies, while 200 to 50 does not.
		if(e1!=null &&e2!=null && e2.getX()-e1.getX()>100){ //从左向右滑
			if(pager !=null && pager.getCurrentItem()==1){
				pager.setCanScroll(true);
			}
		}
		return false;
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// Returns false so the pager still receives and handles the touch after the detector has
		// seen it.
		return false;
	}

}
