/*
 * Drives the map screen end to end: it starts the backend, opens the map menu popup and switches
 * on four layers, then polls the map until four itemized overlays exist and checks their marker
 * counts in overlay order. It then taps one overlay at a fixed coordinate and reads the road name
 * from the alert dialog that the tap raises.
 */
package com.belrero.czt.test.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import backend.Backend;
import com.belrero.czt.util.ObjectHelper;
import com.gx.chezthb.R;
import com.gx.chezthb.WaitFor;
import com.mapabc.mapapi.core.GeoPoint;
import com.mapabc.mapapi.map.ItemizedOverlay;
import com.mapabc.mapapi.map.MapView;
import com.mapabc.mapapi.map.Overlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapViewActivityTest {

	@Test
	public void layersShowTheStandInsControlsEventsCamerasAndPetrolStations() throws Exception {
		Backend.start();
		MapViewActivity activity = Robolectric.buildActivity(MapViewActivity.class).setup().get();
		activity.findViewById(R.id.btnMapMenu).performClick();
		// The layer buttons live in the popup window the menu click opened, so they are looked up
		// in its content view, not in the activity.
		View menu = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
		for (int id : new int[] { R.id.btnTB1, R.id.btnTB2, R.id.btnPoiCCTV, R.id.btnTB5 })
			menu.findViewById(id).performClick();
		final MapView map = (MapView) activity.findViewById(R.id.mapView);
		final List<Integer> sizes = new ArrayList<Integer>();
		// Layers load asynchronously, so the list is rebuilt on every poll and a partial pass
		// never leaves stale entries; only ItemizedOverlay instances count, so other overlays on
		// the map are skipped.
		WaitFor.state(() -> {
			sizes.clear();
			for (Overlay o : map.getOverlays())
				if (o instanceof ItemizedOverlay)
					sizes.add(((ItemizedOverlay<?>) o).size());
			return sizes.size() == 4;
		});
		// Sizes follow the order of map.getOverlays(), so the expected string pins both the marker
		// counts and the layer order.
		assertEquals("[3, 1, 2, 2]", sizes.toString());

		// Degrees times 1E6 gives the integer microdegrees GeoPoint takes, so 23.136 becomes about
		// 23136000; note that get(1) below indexes all overlays, not only the itemized ones
		// counted above.
		GeoPoint camera = new GeoPoint((int) (ObjectHelper.Convert2Float("23.136") * 1E6),
				(int) (ObjectHelper.Convert2Float("113.331") * 1E6));
		((ItemizedOverlay<?>) map.getOverlays().get(1)).onTap(camera, map);
		assertEquals("天河路石牌桥",
				((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.roadname)).getText().toString());
	}
}
