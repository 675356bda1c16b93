/*
 * One Robolectric flow against the local Backend. It logs in, fills a car card and a completeness
 * row from the user's first car, and taps the card's same-city entry. The test then checks
 * SameCityIllActivity's subtitle, its twelve-month chart data, the shared-places list and the
 * remark line. AsyncTasks run inline, so idling the main looper is enough to deliver results.
 */
package com.belrero.czt.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import com.belrero.czt.common.CurrApplication;
import com.gx.chezthb.R;
import com.gx.chezthb.SameCityIllActivity;
import com.gx.chezthb.ViolationsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SameCityTest {
	@Test
	public void theCarCardOpensTheCitysTrendAndTheSamePlaces() throws Exception {
		Backend.start();
		// Inline execution runs each AsyncTask's background part immediately; the idle calls below
		// then deliver onPostExecute.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ViolationsTest.login("13800000001", "123456");
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		CarInfoViewItem card = new CarInfoViewItem(host);
		card.setData(CurrApplication.getInstance().User.getCars().get(0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0", ((TextView) card.findViewById(R.id.tvDYWF)).getText().toString());
		CarInfoUnloginViewItem row = new CarInfoUnloginViewItem(host);
		row.setData(CurrApplication.getInstance().User.getCars().get(0));
		assertEquals("资料完整度0%", ((TextView) row.findViewById(R.id.pbTextView)).getText().toString());
		card.findViewById(R.id.tvTCWF).performClick();
		// The tap's started intent carries the car into SameCityIllActivity.
		Intent next = shadowOf(host).getNextStartedActivity();

		SameCityIllActivity a = Robolectric.buildActivity(SameCityIllActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("一年内同城平均违章2笔，本月与我在同一地点违章情况", ((TextView) a.findViewById(R.id.tvSubtitle)).getText());
		MyIllegalChatView chart = (MyIllegalChatView) a.findViewById(R.id.myIllegalChatView1);
		// One chart entry per month. The city series at index 10 and the car series at index 9
		// each hold one violation.
		assertEquals(12, chart.cityData.size());
		assertEquals("2026-11", chart.cityData.get(10).getMonth());
		assertEquals(1, chart.cityData.get(10).getCount());
		assertEquals(1, chart.carData.get(9).getCount());
		ListView places = (ListView) a.findViewById(R.id.lvList);
		assertEquals(2, places.getAdapter().getCount());
		// The place count is shown with the 次 suffix.
		assertEquals("1次", ((TextView) places.getAdapter().getView(0, null, places).findViewById(R.id.tvCount)).getText());
		assertEquals("您是二星车主，击败了0个用户。", ((TextView) a.findViewById(R.id.tvRemark)).getText());
	}
}
