package com.gx.chezthb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.PopupWindow;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.belrero.czt.widget.TrafficMapViewNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
		shadowOf(Looper.getMainLooper()).idle();

		BaiduMap map = ((TrafficMapViewNew) activity.findViewById(R.id.trafficMapView)).getBaiduMap();
		List<String> names = new ArrayList<String>();
		for (Overlay o : map.getOverlays())
			names.add(((Marker) o).getExtraInfo().getString("name"));
		assertEquals("[天河城停车场, 体育中心停车场]", names.toString());
		assertEquals("停车场", activity.getTitle().toString());

		map.performMarkerClick((Marker) map.getOverlays().get(1));
		shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_poi_guide).performClick();
		assertEquals("体育中心停车场",
				shadowOf(activity).getNextStartedActivity().getStringExtra("end_name"));
	}
}
