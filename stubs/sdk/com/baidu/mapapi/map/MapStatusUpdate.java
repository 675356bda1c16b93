// Stand-in for a Baidu map status change: a new centre, a new zoom or a zoom step (an unset centre keeps the current one).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
	private final LatLng target;
	private final float zoom, step;

	MapStatusUpdate(LatLng target, float zoom, float step) {
		this.target = target;
		this.zoom = zoom;
		this.step = step;
	}

	MapStatus apply(MapStatus s) {
		return new MapStatus(target != null ? target : s.target, Float.isNaN(zoom) ? s.zoom + step : zoom);
	}
}
