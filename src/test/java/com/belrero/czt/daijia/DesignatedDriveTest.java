/*
 * Drives the designated-driver screens in Robolectric, where starting an activity only records its
 * Intent. Each test takes the recorded Intent and builds the next activity from it by hand. The
 * first test books with a picked driver and time and reaches the result screen. The second opens a
 * booking's details from the list.
 */
package com.belrero.czt.daijia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.gx.chezthb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DesignatedDriveTest {

	@Test
	public void bookingWithPickedDriverAndTimeReachesResult() {
		DesignatedDriveActivity booking = Robolectric.buildActivity(DesignatedDriveActivity.class).setup().get();
		booking.findViewById(R.id.rl1041_2).performClick();
		// The click on the driver row records an Intent instead of switching screens.
		Intent pick = shadowOf(booking).getNextStartedActivity();

		SearchDriverActivity search = Robolectric.buildActivity(SearchDriverActivity.class, pick).setup().get();
		ListView drivers = search.findViewById(R.id.lvsearchdriver);
		// Clicking the button in the row at position 1 picks that driver and finishes the search
		// with result code 20.
		drivers.getAdapter().getView(1, null, drivers).findViewById(R.id.btn2227_2).performClick();
		ShadowActivity s = shadowOf(search);
		assertEquals(20, s.getResultCode());
		// Delivers the search result to the booking screen as if the search activity had returned.
		shadowOf(booking).receiveResult(pick, s.getResultCode(), s.getResultIntent());

		booking.findViewById(R.id.rl1109_time2).performClick();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// Sets 21:30 in the dialog; the positive button writes it into the time text checked
		// below.
		time.updateTime(21, 30);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		assertEquals("李大嘴", ((TextView) booking.findViewById(R.id.tv1039_1)).getText().toString());
		assertEquals("21:30", ((TextView) booking.findViewById(R.id.tv1823_2)).getText().toString());
		booking.findViewById(R.id.btntijiao).performClick();
		Intent result = shadowOf(booking).getNextStartedActivity();
		assertEquals(DesignateResultActivity.class.getName(), result.getComponent().getClassName());
		Robolectric.buildActivity(DesignateResultActivity.class, result).setup();
	}

	@Test
	public void myBookingsOpenDetail() {
		MyDesignatedDriveActivity mine = Robolectric.buildActivity(MyDesignatedDriveActivity.class).setup().get();
		ListView list = mine.findViewById(R.id.lvddlist);
		// The row at position 1 shows the expected status text before it is clicked.
		assertEquals("服务中", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv1928_3)).getText().toString());
		list.performItemClick(null, 1, 1);
		Intent detail = shadowOf(mine).getNextStartedActivity();
		Robolectric.buildActivity(DesignatedDriveDetails.class, detail).setup();
		assertEquals(DesignatedDriveDetails.class.getName(), detail.getComponent().getClassName());
	}
}
