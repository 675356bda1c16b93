// Stand-in for the Baidu location client: each start() reports one fix on the main thread, the position of the stub.location setting.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import sdkstub.Place;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable fix = () -> {
		double[] p = Place.here();
		BDLocation location = new BDLocation(p[0], p[1]);
		for (BDLocationListener l : new ArrayList<>(listeners))
			l.onReceiveLocation(location);
	};

	public LocationClient(Context context) {
	}

	/**
	 * Ignored here, so a scan span never gives repeated fixes as Baidu's client does.
	 */
	public void setLocOption(LocationClientOption option) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		handler.removeCallbacks(fix);
		handler.post(fix);
	}

	public void stop() {
		handler.removeCallbacks(fix);
	}
}
