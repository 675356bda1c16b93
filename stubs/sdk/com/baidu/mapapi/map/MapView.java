// Stand-in for the Baidu map view: draws nothing; its BaiduMap keeps the status, overlays and location it is given.
package com.baidu.mapapi.map;

import android.content.Context;
import android.view.View;

public class MapView extends View {
	private final BaiduMap map;

	public MapView(Context context, BaiduMapOptions options) {
		super(context);
		map = new BaiduMap(this, options.mapStatus);
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * Empty, as are onResume and onDestroy; the Baidu view pauses, resumes and frees its map with
	 * these.
	 */
	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}
}
