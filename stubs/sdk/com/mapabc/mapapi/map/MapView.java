// Stand-in for the mapabc map view: draws nothing; keeps its overlays, and its controller keeps centre and zoom.
package com.mapabc.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapView extends View {
	private final MapController controller = new MapController();
	private final List<Overlay> overlays = new CopyOnWriteArrayList<>();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	/**
	 * Ignored, as are the three below; mapabc switches traffic, rotation, vector tiles and zoom
	 * buttons with them.
	 */
	public void setTraffic(boolean on) {
	}

	public void setMapGestureRotate(boolean on) {
	}

	public void setVectorMap(boolean on) {
	}

	public void setBuiltInZoomControls(boolean on) {
	}
}
