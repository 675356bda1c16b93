/*
 * Hosts TrafficMapView in a plain activity, enables its location overlay and asks for POI category
 * 4. It then waits until the map holds five overlays and checks that the one at index 4 carries a
 * single marker.
 */
package com.belrero.czt.widget;

import static org.junit.Assert.assertEquals;
import android.app.Activity;

import com.gx.chezthb.R;
import com.gx.chezthb.WaitFor;
import com.mapabc.mapapi.map.ItemizedOverlay;
import com.mapabc.mapapi.map.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrafficMapViewTest {

	@Test
	public void shopLayerShowsThe4SShopsNearby() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		TrafficMapView view = new TrafficMapView(activity);
		activity.setContentView(view);
		view.getmLocationOverlay().enableMyLocation();
		view.searchwhichpoi(4);
		final MapView map = (MapView) view.findViewById(R.id.mapView);
		// The search completes asynchronously, so the test polls for a fifth overlay before
		// casting index 4.
		WaitFor.state(() -> map.getOverlays().size() == 5);
		// The cast assumes the overlay at index 4 is the itemized POI layer.
		assertEquals(1, ((ItemizedOverlay<?>) map.getOverlays().get(4)).size());
	}
}
