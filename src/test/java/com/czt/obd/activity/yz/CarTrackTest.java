/*
 * Opens the OBD menu's track tab, waits for its Baidu map to draw the car, then picks a day in the
 * date screen. The date screen's result is fed back to the track screen as onActivityResult would
 * deliver it. One day has four seeded points that must load in order and play through to the last;
 * another day has none and produces the empty-trip toast.
 */
package com.czt.obd.activity.yz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.Backend;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.gx.chezthb.R;
import com.gx.chezthb.WaitFor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CarTrackTest {
	@Before
	public void server() throws Exception {
		Backend.start();
	}

	/** The track tab, its map showing the car; then a day picked in the date screen (month 1-12). */
	static YzCarTrackActivity trackOf(int year, int month, int day) throws Exception {
		YzCarTrackActivity track = (YzCarTrackActivity) AntiTheftTest.tab(R.id.main_tab_myExam);
		// The MapView is the first child of mapViewContainer.
		BaiduMap map = ((MapView) ((ViewGroup) track.findViewById(R.id.mapViewContainer)).getChildAt(0)).getMap();
		// Non-empty overlays mean the car has been drawn, so the date is picked only after the
		// initial load.
		WaitFor.state(() -> !map.getOverlays().isEmpty());
		track.findViewById(R.id.ll_cartra).performClick();
		// The click starts the date screen for a result, and pick keeps that request intent for
		// the replay below.
		ShadowActivity.IntentForResult pick = shadowOf(track).getNextStartedActivityForResult();
		YzTrackDateSelect select = Robolectric.buildActivity(YzTrackDateSelect.class, pick.intent).setup().get();
		select.findViewById(R.id.startDate1).performClick();
		((DatePicker) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).updateDate(year, month - 1, day);
		select.findViewById(R.id.cubmit).performClick();
		// Sends the date screen's result code and intent straight back to the track screen against
		// the original request.
		shadowOf(track).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		return track;
	}

	@Test
	public void aSeededDaysTrackLoadsInOrderAndPlaysToItsLastPoint() throws Exception {
		YzCarTrackActivity track = trackOf(2026, 11, 20);
		// Waits until all four of the day's points have loaded before checking them.
		WaitFor.state(() -> track.mListDatas.size() == 4);
		double[] lats = { 23.1250, 23.1290, 23.1330, 23.1380 };
		// The 1e-9 tolerance means each latitude has to match its seeded value and position
		// exactly.
		for (int i = 0; i < 4; i++) assertEquals(lats[i], track.mListDatas.get(i).latitude, 1e-9);
		PopupWindow label = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		TextView text = (TextView) label.getContentView().findViewById(R.id.location_car);
		// The label text changes as playback advances, and this timestamp marks the point the
		// playback ends on.
		WaitFor.state(() -> text.getText().toString().startsWith("2026-11-20 08:15"));
		assertEquals("2026-11-20 08:15\n速度：55 KM", text.getText().toString());
		// After playback the moving marker sits on the last point, index 3.
		assertEquals(track.mListDatas.get(3), track.changeMarker.getPosition());
	}

	@Test
	public void aDayWithoutPointsSaysSo() throws Exception {
		// No points are seeded for this day.
		trackOf(2026, 11, 22);
		WaitFor.state(() -> "当前时间没有行程记录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("当前时间没有行程记录", ShadowToast.getTextOfLatestToast());
	}
}
