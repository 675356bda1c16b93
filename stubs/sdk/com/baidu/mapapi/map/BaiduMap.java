// Stand-in for the Baidu map: keeps its centre and zoom, the overlays added, the traffic switch and my-location data; draws nothing.
package com.baidu.mapapi.map;

import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduMap {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final View view;
	private final List<Overlay> overlays = new CopyOnWriteArrayList<>();
	private MapStatus status;
	private MyLocationData myLocation;
	private boolean traffic;
	private OnMarkerClickListener markerClick;

	BaiduMap(View view, MapStatus start) {
		this.view = view;
		status = start != null ? start : new MapStatus(null, 12);
	}

	public void setMapStatus(MapStatusUpdate update) {
		status = update.apply(status);
	}

	/**
	 * Applies at once here, while Baidu's map animates and reaches the new status later.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public MapStatus getMapStatus() {
		return status;
	}

	/**
	 * Ignored in this stub, while Baidu's map shows or hides its location layer.
	 */
	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationData(MyLocationData data) {
		myLocation = data;
	}

	public void setTrafficEnabled(boolean enabled) {
		traffic = enabled;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.newOverlay();
		overlay.map = overlays;
		overlays.add(overlay);
		return overlay;
	}

	public void clear() {
		overlays.clear();
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClick = listener;
	}

	public Projection getProjection() {
		return new Projection(view, status);
	}

	/** Stand-in only: what the map holds, and a tap on one of its markers. */
	public List<Overlay> getOverlays() {
		return overlays;
	}

	public boolean performMarkerClick(Marker marker) {
		return markerClick != null && markerClick.onMarkerClick(marker);
	}
}
