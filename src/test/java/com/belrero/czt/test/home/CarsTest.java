/*
 * Tests car management for one logged-in user against the backend: editing an engine number,
 * deleting a car, binding a new car, choosing a brand and storing reminder dates. Every test first
 * passes through the splash login to a CztActivity3, whose car cards sit in a ViewPager. Helpers
 * open CarManagementActivity from the first card, read tab labels and fetch the server's copy of a
 * car by logging in again through UserAdminWS. Started activities are only recorded, so each step
 * builds the next screen from its intent and feeds results back by hand.
 */
package com.belrero.czt.test.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.UserCarMDL;
import com.belrero.czt.model.UserMDL;
import com.belrero.czt.util.DialogHelper;
import com.belrero.czt.util.JsonUtil;
import com.belrero.czt.webservice.UserAdminWS;
import com.gx.chezthb.BindCarActivity;
import com.gx.chezthb.CarBrandListActivity;
import com.gx.chezthb.CarDateActivitySec;
import com.gx.chezthb.CarManagementActivity;
import com.gx.chezthb.R;
import com.gx.chezthb.WaitFor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import backend.Backend;

/** My cars, from the start logged in as the seeded user 13800000008 (cars 粤E80001, 粤E80002). */
@RunWith(RobolectricTestRunner.class)
public class CarsTest {
	/**
	 * Used both for the app's auto-login and for serverCar's direct login, so the app and the
	 * checks see the same car list.
	 */
	static final String USER = "13800000008";
	/**
	 * Kept as a controller so tests can pause, stop, restart and resume the main screen around the
	 * screens they open.
	 */
	ActivityController<CztActivity3> main;

	@Before
	public void start() throws Exception {
		Backend.start();
		// Makes AsyncTask background work run synchronously on the calling thread, so web-call
		// results are in place when execute returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		main = Robolectric.buildActivity(CztActivity3.class, MainScreenTest.splash(USER, "car888")).setup();
	}

	@After
	public void closeDialog() {
		// Closes any progress dialog a test left open so it does not carry over into the next
		// test.
		DialogHelper.closeProgressDialog();
	}

	ViewPager cards() {
		return (ViewPager) main.get().findViewById(R.id.carinfo_item);
	}

	/** Taps the first car card's car-management link and opens the screen it asks for. */
	CarManagementActivity manage() throws Exception {
		cards().getChildAt(0).findViewById(R.id.czt_carinfo_event).performClick();
		// Takes the intent started for result; the main screen is then paused and stopped, as it
		// would be when covered by the new screen.
		Intent intent = shadowOf(main.get()).getNextStartedActivityForResult().intent;
		main.pause().stop();
		final CarManagementActivity a = Robolectric.buildActivity(CarManagementActivity.class, intent).setup().get();
		final ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
		// Waits until the pager holds as many child pages as the user has cars, so page(a, i) can
		// reach every car's page.
		WaitFor.state(() -> pager.getChildCount() == CurrApplication.getInstance().User.getCars().size());
		return a;
	}

	/** Back on the main screen with the car screen's result. */
	void back(Activity a) {
		a.finish();
		// Delivers the car screen's result code to the main screen as onActivityResult would, with
		// no data intent, then restarts and resumes it so it shows the change.
		shadowOf(main.get()).receiveResult(new Intent(main.get(), a.getClass()), shadowOf(a).getResultCode(), null);
		main.restart().resume();
	}

	static View page(Activity a, int i) {
		return ((ViewPager) a.findViewById(R.id.pager)).getChildAt(i);
	}

	static void waitSaved(final CarManagementActivity a) throws Exception {
		// The right button's label returning to this exact text, including its two spaces, marks
		// that the save has finished and edit mode has ended.
		WaitFor.state(() -> "编  辑".equals(a.getRightButton().getText().toString()));
	}

	static String tabs(Activity a) {
		RadioGroup tabs = (RadioGroup) a.findViewById(R.id.main_radio);
		String s = "";
		// Each tab label is followed by a space, so contains() can look for a plate across the
		// whole row; an empty group gives an empty string.
		for (int i = 0; i < tabs.getChildCount(); i++) s += MainScreenTest.text(tabs, tabs.getChildAt(i).getId()) + " ";
		return s;
	}

	static UserCarMDL serverCar(String carno) {
		// Logs in through the web service directly, not through the app, so the result reflects
		// what the server stored; returns null when no car has that plate.
		UserMDL user = JsonUtil.fromJson(new UserAdminWS().userLogin(USER, "car888"), UserMDL.class);
		for (UserCarMDL c : user.getCars()) if (c.getCarno().equals(carno)) return c;
		return null;
	}

	@Test
	public void anEditedEngineNumberIsKept() throws Exception {
		CarManagementActivity a = manage();
		// The first click turns on edit mode and the second saves; the engine field is changed
		// only between them.
		a.getRightButton().performClick();
		((EditText) page(a, 0).findViewById(R.id.etEngine)).setText("E80009");
		a.getRightButton().performClick();
		waitSaved(a);
		// A field the test did not touch must keep its server value, and the app's first car must
		// still carry the server's car id after saving.
		assertEquals("蓝色", serverCar("粤E80001").getColor());
		assertEquals(serverCar("粤E80001").getCarid(), CurrApplication.getInstance().User.getCars().get(0).getCarid());

		// Running setup again builds a fresh main screen through the splash login, so the value
		// read next comes from a new load, not from the edited view.
		start();
		assertEquals("E80009", MainScreenTest.text(page(manage(), 0), R.id.edittext_email));
	}

	@Test
	public void aDeletedCarIsGone() throws Exception {
		final CarManagementActivity a = manage();
		a.getRightButton().performClick();
		page(a, 1).findViewById(R.id.btnDelete1).performClick();
		// Confirms the deletion in the alert dialog; the tab row updates afterwards, hence the
		// wait before the checks.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		WaitFor.state(() -> !tabs(a).contains("粤E80002"));
		assertTrue(tabs(a).contains("粤E80001"));
		// The server must no longer list the deleted car at all.
		assertNull(serverCar("粤E80002"));
		back(a);
		// After returning to the main screen, no card may show the deleted plate.
		for (int i = 0; i < cards().getChildCount(); i++)
			assertFalse("粤E80002".equals(MainScreenTest.text(cards().getChildAt(i), R.id.czt_car_no)));
	}

	@Test
	public void aBoundCarGetsItsCard() throws Exception {
		// Cars fill indexes 0 to n-1, so index n is the extra card after the last car, for example
		// 2 with two cars; clicking its plate field starts the bind screen.
		int tile = CurrApplication.getInstance().User.getCars().size();
		cards().setCurrentItem(tile);
		WaitFor.state(() -> cards().getChildCount() > tile);
		cards().getChildAt(tile).findViewById(R.id.czt_car_no).performClick();
		Intent bind = shadowOf(main.get()).getNextStartedActivity();
		while (!BindCarActivity.class.getName().equals(bind.getComponent().getClassName())) bind = shadowOf(main.get()).getNextStartedActivity();
		main.pause().stop();
		final BindCarActivity b = Robolectric.buildActivity(BindCarActivity.class, bind).setup().get();
		((EditText) b.findViewById(R.id.etCarNo)).setText("粤E80003");
		((EditText) b.findViewById(R.id.etRackno)).setText("800003");
		((EditText) b.findViewById(R.id.etEngine)).setText("E80003");
		b.getRightButton().performClick();
		// The bind screen finishes itself once the bind is done, so isFinishing marks completion.
		WaitFor.state(() -> b.isFinishing());
		main.restart().resume();
		assertEquals(tile + 1, CurrApplication.getInstance().User.getCars().size());
		// The server is expected to store car type 1 for a car bound through this screen.
		assertEquals(1, (int) serverCar("粤E80003").getCartype());
		cards().setCurrentItem(tile);
		assertEquals("粤E80003", MainScreenTest.text(cards().getChildAt(tile), R.id.czt_car_no));
	}

	@Test
	public void aPickedBrandIsSavedOnTheCar() throws Exception {
		final CarManagementActivity a = manage();
		a.getRightButton().performClick();
		View box = page(a, 0).findViewById(R.id.svBrandid).findViewById(R.id.etBox);
		// Opens the brand list for result by dispatching a single ACTION_UP at (0,0) to the brand
		// box, the event it responds to.
		box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		final CarBrandListActivity l = Robolectric.buildActivity(CarBrandListActivity.class, pick).setup().get();
		final ListView list = (ListView) l.findViewById(R.id.lvList);
		// The adapter is set only once brands have loaded, so a null adapter means the list is not
		// ready yet.
		WaitFor.state(() -> list.getAdapter() != null);
		list.performItemClick(null, 0, 0);
		// Hands the brand list's result intent back to the car screen as its activity result; the
		// right-button click that follows saves the choice.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(l).getResultIntent());
		a.getRightButton().performClick();
		WaitFor.state(() -> "大众".equals(MainScreenTest.text(page(a, 0), R.id.tvCarBrandid)));
		assertEquals("大众", MainScreenTest.text(page(a, 0), R.id.tvCarBrandid));
		// Picking row 0 must store brand id 1 on the server.
		assertEquals("1", serverCar("粤E80001").getBrand_id());
	}

	@Test
	public void reminderDatesAreStored() throws Exception {
		// Opens the reminder-date screen directly with car id 801, the id the server checks below
		// read back under plate 粤E80001.
		Intent intent = new Intent().putExtra("carid", "801");
		CarDateActivitySec a = Robolectric.buildActivity(CarDateActivitySec.class, intent).setup().get();
		((ViewPager) a.findViewById(R.id.car_date)).getChildAt(0).findViewById(R.id.tax_date).performClick();
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months are zero-based in DatePickerDialog, so month 0 is the first month of the year,
		// matching the month field 01 in the string checked below.
		d.updateDate(2028, 0, 15);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the picker's date-set callback post its update to the view before the save click.
		shadowOf(Looper.getMainLooper()).idle();
		a.getRightButton().performClick();
		WaitFor.state(() -> "2028-01-15".equals(serverCar("粤E80001").getTax_pay_date()));
		assertEquals("2028-01-15", serverCar("粤E80001").getTax_pay_date());
		// The insurance date was not touched, so it must keep its earlier server value.
		assertEquals("2027-06-01", serverCar("粤E80001").getInsurance_date());
	}
}
