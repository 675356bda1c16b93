/*
 * Hosts the traffic map view and registers itself in the application as trafficMap while it is
 * alive. setTitle also writes to the custom title bar.
 */
package com.gx.chezthb;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.widget.TrafficMapViewNew;

/** Road status map: the traffic map with its layer menu and nearby search; the title shows the search. */
public class TrafficMapActivity extends Activity {
	TrafficMapViewNew mapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_traffic_map);
		mapView = (TrafficMapViewNew) findViewById(R.id.trafficMapView);
		findViewById(R.id.btnBaseLeft).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		CurrApplication.getInstance().trafficMap = this;
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		((TextView) findViewById(R.id.tvBaseTitle)).setText(title);
	}

	@Override
	protected void onDestroy() {
		// Stops the map's location client and clears the application reference before destruction,
		// so nothing keeps using or holding this activity.
		mapView.getLocationClient().stop();
		CurrApplication.getInstance().trafficMap = null;
		super.onDestroy();
	}
}
