/*
 * Walks the rescue flow from screen to screen. The main rescue screen must show a resolved
 * address, and its phone button must start a call intent. Its right header button must lead to the
 * user's rescue list, whose second row opens the detail screen. Robolectric only records started
 * activities, so each next screen is built from the intent the previous one recorded.
 */
package com.belrero.czt.rescue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.gx.chezthb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainRescueActivityTest {

	@Test
	public void showsGeocodedPlaceAndDials() throws Exception {
		MainRescueActivity rescue = Robolectric.buildActivity(MainRescueActivity.class).setup().get();
		TextView address = rescue.findViewById(R.id.tv_adress);
		// Polls up to 100 times at 20 ms, about two seconds, idling the main looper each time so
		// background address lookup can post its result; the loop ends early once the text is
		// non-empty.
		for (int i = 0; i < 100 && address.getText().length() == 0; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("广东省广州市天河区天河路208号附近", address.getText().toString());

		rescue.findViewById(R.id.btn_phone_notation).performClick();
		Intent dial = shadowOf(rescue).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:114", dial.getDataString());

		rescue.findViewById(R.id.btnBaseRight).performClick();
		// Building MyRescueActivity from the recorded intent passes on any extras the rescue
		// screen put there.
		MyRescueActivity mine = Robolectric.buildActivity(MyRescueActivity.class,
				shadowOf(rescue).getNextStartedActivity()).setup().get();
		ListView list = mine.findViewById(R.id.lvmyrescue);
		assertEquals("送油", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv1928_2)).getText().toString());
		// The clicked view is null and both position and id are 1, so the test only passes if the
		// click handler works from position and id alone.
		list.performItemClick(null, 1, 1);
		// Only setup is exercised here: the detail screen must start from the recorded intent
		// without throwing.
		Robolectric.buildActivity(MyRescueDetailActivity.class, shadowOf(mine).getNextStartedActivity()).setup();
	}
}
