// Stand-in for the mapabc my-location layer: enabling it gives the fix of the stub.location setting and runs the first-fix tasks.
package com.mapabc.mapapi.map;

import android.content.Context;

import com.mapabc.mapapi.core.GeoPoint;

import java.util.ArrayList;
import java.util.List;

import sdkstub.Place;

public class MyLocationOverlay extends Overlay {
	private final List<Runnable> firstFix = new ArrayList<>();
	private GeoPoint myLocation;

	public MyLocationOverlay(Context context, MapView mapView) {
	}

	/**
	 * Takes the fix at once and runs the queued tasks here, where mapabc waits for a real fix to
	 * arrive.
	 */
	public boolean enableMyLocation() {
		double[] p = Place.here();
		myLocation = new GeoPoint((int) (p[0] * 1E6), (int) (p[1] * 1E6));
		for (Runnable r : firstFix)
			r.run();
		firstFix.clear();
		return true;
	}

	public void disableMyLocation() {
	}

	public boolean runOnFirstFix(Runnable task) {
		if (myLocation == null) {
			firstFix.add(task);
			return false;
		}
		task.run();
		return true;
	}

	public GeoPoint getMyLocation() {
		return myLocation;
	}
}
