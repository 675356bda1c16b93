// Stand-in for the Baidu line options: width, colour, points and dotted style.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class PolylineOptions extends OverlayOptions {
	private int width, color;
	private List<LatLng> points;
	private boolean dotted;

	public PolylineOptions width(int width) {
		this.width = width;
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	public PolylineOptions points(List<LatLng> points) {
		this.points = points;
		return this;
	}

	public PolylineOptions dottedLine(boolean dotted) {
		this.dotted = dotted;
		return this;
	}

	@Override
	Overlay newOverlay() {
		// Width, colour, points and dotted style are dropped; the Baidu SDK draws a polyline from
		// them.
		return new Overlay();
	}
}
