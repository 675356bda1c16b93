// Stand-in for the Baidu navigation SDK: launching hands the trip (start, end, name) straight to the app's navigator screen.
package com.baidu.navisdk;

import android.app.Activity;
import android.os.Bundle;

public class BaiduNaviManager {
	private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();

	public interface OnStartNavigationListener {
		void onJumpToNavigator(Bundle configParams);

		void onJumpToDownloader();
	}

	public static BaiduNaviManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Ignores startName, preference, gps and strategy, which the Baidu SDK uses to plan the route.
	 */
	public void launchNavigator(Activity activity, double startLat, double startLng, String startName, double endLat,
			double endLng, String endName, int preference, boolean gps, int strategy, OnStartNavigationListener listener) {
		Bundle trip = new Bundle();
		trip.putDouble("start_lat", startLat);
		trip.putDouble("start_lng", startLng);
		trip.putDouble("end_lat", endLat);
		trip.putDouble("end_lng", endLng);
		trip.putString("end_name", endName);
		listener.onJumpToNavigator(trip);
	}
}
