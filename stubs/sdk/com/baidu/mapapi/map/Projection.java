// Stand-in for the Baidu map projection: places a point on the view around the map centre at the zoom's scale.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class Projection {
	private final View view;
	private final MapStatus status;

	Projection(View view, MapStatus status) {
		this.view = view;
		this.status = status;
	}

	public Point toScreenLocation(LatLng p) {
		LatLng c = status.target != null ? status.target : p;
		// Scales degrees linearly around the centre, where Baidu places points through its
		// Mercator projection.
		double pixelsPerDegree = 256 * Math.pow(2, status.zoom) / 360;
		return new Point((int) (view.getWidth() / 2 + (p.longitude - c.longitude) * pixelsPerDegree),
				(int) (view.getHeight() / 2 - (p.latitude - c.latitude) * pixelsPerDegree));
	}
}
