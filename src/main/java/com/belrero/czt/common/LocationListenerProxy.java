/*
 * Registers itself with the location manager for GPS updates and relays each callback to the one
 * listener given to startListening. A second start replaces the previous listener. stopListening
 * clears the listener before unregistering, so a callback arriving in between is dropped, not
 * passed on.
 */
package com.belrero.czt.common;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.mapabc.mapapi.location.LocationManagerProxy;

/** Passes the location manager's updates on to one listener while listening. */
public class LocationListenerProxy implements LocationListener {
	private final LocationManagerProxy mLocationManager;
	private LocationListener mListener = null;

	public LocationListenerProxy(LocationManagerProxy locationManager) {
		mLocationManager = locationManager;
	}

	public boolean startListening(LocationListener listener, long minTime, float minDistance) {
		mListener = listener;
		// This proxy, not the caller's listener, is registered, and the same instance is later
		// passed to removeUpdates.
		mLocationManager.requestLocationUpdates(LocationManagerProxy.GPS_PROVIDER, minTime, minDistance, this);
		// Always true; the request's outcome is not checked.
		return true;
	}

	public void stopListening() {
		mListener = null;
		mLocationManager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		// The null check covers callbacks that arrive before any start or after stopListening.
		if (mListener != null)
			mListener.onLocationChanged(location);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		if (mListener != null)
			mListener.onStatusChanged(provider, status, extras);
	}

	@Override
	public void onProviderEnabled(String provider) {
		if (mListener != null)
			mListener.onProviderEnabled(provider);
	}

	@Override
	public void onProviderDisabled(String provider) {
		if (mListener != null)
			mListener.onProviderDisabled(provider);
	}
}
