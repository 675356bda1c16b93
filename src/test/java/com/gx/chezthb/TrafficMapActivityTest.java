/*
 * Checks layers of the traffic map through the map menu popup. The first test turns on the parking
 * layer and reads the marker names from each marker's extra info. It then taps the second marker
 * and follows its guide button to the navigation intent. The second test switches on three layers
 * and waits for their six markers, then taps a camera marker and waits for its picture in the
 * dialog.
 */
package com.gx.chezthb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.Backend;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.belrero.czt.widget.TrafficMapViewNew;
import com.belrero.widget.image.BelreroImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrafficMapActivityTest {

	@Test
	public void parkingLayerListsNearbyPlacesAndHandsOneToNavigation() {
		TrafficMapActivity activity = Robolectric.buildActivity(TrafficMapActivity.class).setup().get();
		activity.findViewById(R.id.btnMapMenu).performClick();
		PopupWindow menu = shadowOf(activity.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.btnTB6).performClick();
		// This test has no Backend.start and no WaitFor, so the parking markers are expected after
		// a single idle of the work the click posted.
		shadowOf(Looper.getMainLooper()).idle();

		BaiduMap map = ((TrafficMapViewNew) activity.findViewById(R.id.trafficMapView)).getBaiduMap();
		List<String> names = new ArrayList<String>();
		for (Overlay o : map.getOverlays())
			names.add(((Marker) o).getExtraInfo().getString("name"));
		assertEquals("[天河城停车场, 体育中心停车场]", names.toString());
		assertEquals("停车场", activity.getTitle().toString());

		// Index 1 is the second parking marker, so its name is what the navigation intent must
		// carry as end_name.
		map.performMarkerClick((Marker) map.getOverlays().get(1));
		shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_poi_guide).performClick();
		assertEquals("体育中心停车场",
				shadowOf(activity).getNextStartedActivity().getStringExtra("end_name"));
	}

	@Test
	public void controlEventAndCameraLayersShowTheStandInsAndACameraTapItsPicture() throws Exception {
		Backend.start();
		TrafficMapActivity activity = Robolectric.buildActivity(TrafficMapActivity.class).setup().get();
		activity.findViewById(R.id.btnMapMenu).performClick();
		View menu = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
		for (int id : new int[] { R.id.btnTB1, R.id.btnTB2, R.id.btnPoiCCTV })
			menu.findViewById(id).performClick();
		final BaiduMap map = ((TrafficMapViewNew) activity.findViewById(R.id.trafficMapView)).getBaiduMap();
		WaitFor.state(() -> map.getOverlays().size() == 6);
		List<String> names = new ArrayList<String>();
		for (Overlay o : map.getOverlays())
			names.add(((Marker) o).getExtraInfo().getString("name"));
		assertEquals("[海珠桥交通管制，禁止货车通行, 广州大道北往南方向发生追尾事故，占用一条车道, 内环路黄沙段车辆故障，车多缓慢, "
				+ "天河路体育中心, 天河路石牌桥, 广州大道中山大道口]", names.toString());

		// A second click on btnTB2 is expected to take that layer's markers off again. Index 2
		// then falls on a camera marker, whose name the dialog's road title shows.
		menu.findViewById(R.id.btnTB2).performClick();
		map.performMarkerClick((Marker) map.getOverlays().get(2));
		// getRootView from the road-name view gives the dialog's whole tree for the lookups that
		// follow.
		View dialog = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.roadname).getRootView();
		assertEquals("天河路石牌桥", ((TextView) dialog.findViewById(R.id.roadname)).getText().toString());
		final BelreroImageView picture = (BelreroImageView) dialog.findViewById(R.id.showrouteimagedetail);
		WaitFor.state(() -> picture.getImageView().getDrawable() != null);
		assertNotNull(picture.getImageView().getDrawable());
	}
}
