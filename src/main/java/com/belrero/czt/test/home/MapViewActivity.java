/*
 * Shows a traffic map view as the whole screen, starts the push agent, reports resume and pause to
 * analytics, and switches the map's location overlay on in onResume and off in onStop. changeCity
 * forwards straight to the map view.
 */
package com.belrero.czt.test.home;

import android.os.Bundle;

import com.mapabc.mapapi.map.MapActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.belrero.czt.widget.TrafficMapViewV2;

public class MapViewActivity extends MapActivity {

	/**
	 * 地图视图对象
	 */
	public TrafficMapViewV2 mMapView;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map view must exist before onResume, which reads its location overlay.
		mMapView = new TrafficMapViewV2(this);
		setContentView(mMapView);

		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
	}

	/**
	 * 开启定位图层
	 */
	@Override
	protected void onResume() {
		mMapView.getmLocationOverlay().enableMyLocation();
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		mMapView.getmLocationOverlay().disableMyLocation();
		super.onStop();
	}

	public void changeCity(String mCity, String late, String longi) {
		mMapView.changeCity(mCity, late, longi);
	}
}
