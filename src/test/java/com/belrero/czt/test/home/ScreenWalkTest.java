/*
 * Drives the app under Robolectric on a 360x740 dp configuration by sending touches to the real
 * view hierarchy: through the main screen's two side menus, the login flow and the home tiles. tap
 * checks a view, then sends a down/up pair at its centre to the window's decor view and lets the
 * main looper run. open waits until the source activity's shadow reports a start of the expected
 * class, then builds that activity. check walks a view tree and records problems instead of
 * failing at once. The shared faults set is asserted empty only at the end, so one run reports
 * every layout problem, in the order found.
 */
package com.belrero.czt.test.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.support.v4.view.ViewPager;

import com.belrero.czt.common.CurrApplication;
import com.czt.obd.activity.AutoSplashActivity;
import com.gx.chezthb.CarBookActivity;
import com.gx.chezthb.CarManagementActivity;
import com.gx.chezthb.HistoryIllegalNewActivity;
import com.gx.chezthb.LoginActivity;
import com.gx.chezthb.NewDynamicActivity;
import com.gx.chezthb.R;
import com.gx.chezthb.TrafficMapActivity;
import com.gx.chezthb.ViolationSpotsMapActivitySecond;

import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Walks from the start by touch on a 360x740 dp phone; each shown control must have a size, lie on the screen and take the touch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest {
	/**
	 * A LinkedHashSet keeps the order in which faults were found and drops repeats, e.g. a view
	 * checked once by tap and again by a later whole-window check adds one line.
	 */
	private final Set<String> faults = new LinkedHashSet<>();

	@Test
	public void theWaysInFromTheMainScreenAreUsable() throws Exception {
		// Starts the local HTTP server in Backend before any screen is built, so the screens'
		// network calls get answers.
		Backend.start();
		CztActivity3 main = MainScreenTest.mainScreen(MainScreenTest.splash("", ""));
		// Pops the start made while the main screen was set up, so later open calls see only
		// starts caused by taps.
		shadowOf(main).getNextStartedActivity();
		check(main.getWindow().getDecorView());

		tap(main, R.id.btnMoreChoice);
		assertTrue(main.getSlidingMenu().isMenuShowing());
		check(main.findViewById(R.id.menu_frame));
		// Closes the menu again so the next tap goes to the main layout with the menu hidden.
		main.getSlidingMenu().showContent();
		tap(main, R.id.rlcitylists);
		assertTrue(main.getSlidingMenu().isSecondaryMenuShowing());
		check(main.findViewById(R.id.menu_frame_two));
		main.getSlidingMenu().showContent();
		idle();

		tap(main, R.id.czt_myinfo);
		MyActivity my = (MyActivity) open(main, MyActivity.class);
		tap(my, R.id.btn_my_green);
		LoginActivity login = (LoginActivity) open(my, LoginActivity.class);
		tap(login, R.id.etMobile);
		((EditText) login.findViewById(R.id.etMobile)).setText("13800000001");
		((EditText) login.findViewById(R.id.etPass)).setText("123456");
		tap(login, R.id.btnLogin);
		// Waits up to 300 rounds of idle(), leaving early once the login screen finishes; the
		// assertion below checks the outcome.
		for (int i = 0; i < 300 && !login.isFinishing(); i++) {
			idle();
		}
		assertTrue(CurrApplication.getInstance().Login);
		// Login was built here rather than started by my, so its result is handed to my by hand;
		// the shadow matches it to my's request through login's intent.
		shadowOf(my).receiveResult(login.getIntent(), Activity.RESULT_OK, null);
		idle();
		assertEquals(View.VISIBLE, my.findViewById(R.id.rl_after_login).getVisibility());
		check(my.getWindow().getDecorView());
		tap(my, R.id.rl_my_car);
		open(my, CarManagementActivity.class);

		// A fresh main screen opened as after a successful login; the card's plate must then come
		// from the logged-in user's data.
		main = MainScreenTest.mainScreen(new Intent().putExtra("loginSuccess", true));
		shadowOf(main).getNextStartedActivity();
		View card = ((ViewPager) main.findViewById(R.id.carinfo_item)).getChildAt(0);
		assertEquals("粤A12345", ((TextView) card.findViewById(R.id.czt_car_no)).getText().toString());
		check(main.getWindow().getDecorView());
		// tiles and screens are parallel arrays: tiles[i] must start screens[i], e.g. car_book
		// opens AutoSplashActivity and violation_ave opens CarBookActivity, so edit both arrays
		// together.
		int[] tiles = { R.id.violation_weekly, R.id.car_book, R.id.violation_ave, R.id.czt_wzbl, R.id.czt_jtlk,
				R.id.czt_fj, R.id.czt_zxhd, R.id.czt_wz_more };
		Class<?>[] screens = { HistoryIllegalNewActivity.class, AutoSplashActivity.class, CarBookActivity.class,
				TrafficServiceActivity.class, TrafficMapActivity.class, FoundActivity.class, NewDynamicActivity.class,
				ViolationSpotsMapActivitySecond.class };
		for (int i = 0; i < tiles.length; i++) {
			tap(main, tiles[i]);
			open(main, screens[i]);
		}
		// Comparing with "" makes a failure print every fault, one per line.
		assertEquals("", String.join("\n", faults));
	}

	/**
	 * The real sleep gives other threads time to run; idleFor then runs the main-looper tasks that
	 * fall due within the next 20 ms of the looper's clock.
	 */
	private static void idle() throws InterruptedException {
		Thread.sleep(10);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	/** A finger down and up at the middle of the view, given to the window as a phone would. */
	private void tap(Activity activity, int id) throws Exception {
		View view = activity.findViewById(id);
		check(view);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// Centre in window coordinates, e.g. at = (20, 100) with a 200x48 px view gives (120,
		// 124).
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		View window = activity.getWindow().getDecorView();
		// Dispatching at the decor view lets normal touch routing choose the receiver, so a view
		// covering the target takes the tap instead.
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up event shares the down time and comes 50 ms after it, so the pair reads as a short
		// press.
		window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/** Builds the activity that the last touch started, which must be the given one, and checks its screen. */
	private Activity open(Activity from, Class<?> expected) throws Exception {
		Intent started = null;
		// Polls for up to 300 idle rounds; every start examined is popped from the shadow's queue,
		// including those that are skipped.
		for (int i = 0; i < 300 && started == null; i++) {
			idle();
			started = shadowOf(from).getNextStartedActivity();
			// a screen opened earlier may start its own next one meanwhile
			if (started != null && !expected.getName().equals(started.getComponent().getClassName())) {
				started = null;
			}
		}
		assertTrue(expected.getSimpleName() + " did not open", started != null);
		// setup() takes the activity through its start-up lifecycle with the started intent, so
		// the extras reach it; asSubclass throws if expected is not an Activity.
		Activity next = Robolectric.buildActivity(expected.asSubclass(Activity.class), started).setup().get();
		// Gives the new screen 30 idle rounds to load its data before its layout is checked.
		for (int i = 0; i < 30; i++) {
			idle();
		}
		check(next.findViewById(android.R.id.content));
		return next;
	}

	/** Every shown control and text under the view has a size and lies inside the window, unless it scrolls. */
	private void check(View view) {
		// A hidden or gone view ends the walk for its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0;
		// Views under a scrolling ancestor may lie past the window while still reachable, so only
		// their size and position are exempt.
		if ((view.isClickable() || text) && !scrolls(view)) {
			View window = view.getRootView();
			int[] at = new int[2];
			view.getLocationInWindow(at);
			String name = name(view);
			// An off-screen check is made only for views with a size, e.g. x = 300 and width 100
			// in a 360 px window gives 400 > 360, a fault.
			if (view.getWidth() == 0 || view.getHeight() == 0) {
				faults.add(name + " is 0 px");
			} else if (at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > window.getWidth()
					|| at[1] + view.getHeight() > window.getHeight()) {
				faults.add(name + " is off the screen at " + at[0] + "," + at[1]);
			}
		}
		// Children are walked even when their group was faulty or skipped as scrolling.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				check(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private static boolean scrolls(View view) {
		// Climbs only while the parent is a View; the loop stops at the window root, whose parent
		// is not one.
		for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
			if (p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof AbsListView
					|| p instanceof ViewPager) {
				return true;
			}
		}
		return false;
	}

	private static String name(View view) {
		String text = view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "";
		// Only ids whose top byte is 0x7f, the app's own resources, are looked up; a view without
		// an id (-1 gives 0xff) would make getResourceName throw.
		return view.getClass().getSimpleName() + (view.getId() >>> 24 == 0x7f ? " " + view.getResources().getResourceName(view.getId()) : "")
				+ text + " in " + view.getContext().getClass().getSimpleName();
	}
}
