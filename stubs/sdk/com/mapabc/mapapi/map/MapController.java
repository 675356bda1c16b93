// Stand-in for the mapabc map controller: keeps the centre and zoom it is given.
package com.mapabc.mapapi.map;

import com.mapabc.mapapi.core.GeoPoint;

public class MapController {
	private GeoPoint center;
	private int zoom = 12;

	MapController() {
	}

	public void setZoom(int zoom) {
		this.zoom = zoom;
	}

	/**
	 * Sets the centre at once; mapabc pans the map there smoothly.
	 */
	public void animateTo(GeoPoint point) {
		center = point;
	}

	public void setCenter(GeoPoint point) {
		center = point;
	}

	public void zoomIn() {
		zoom++;
	}

	public void zoomOut() {
		zoom--;
	}
}
