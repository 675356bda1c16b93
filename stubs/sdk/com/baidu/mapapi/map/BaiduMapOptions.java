// Stand-in for the Baidu map view options: keeps the starting map status.
package com.baidu.mapapi.map;

public class BaiduMapOptions {
	MapStatus mapStatus;

	/**
	 * Ignores enabled, which the Baidu SDK uses to show or hide its zoom buttons.
	 */
	public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
		return this;
	}

	public BaiduMapOptions mapStatus(MapStatus status) {
		mapStatus = status;
		return this;
	}
}
