/*
 * Exercises two road widgets against a backend started once for the class: a tips list reloaded by
 * a simulated pull-down gesture, and the expressway screen whose tab indicator drives a ViewPager.
 * The pull helper sends down, move and up touch events, then polls with waitFor. waitFor pumps the
 * main looper between checks so that posted UI work and network callbacks can run.
 */
package com.belrero.czt.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import com.belrero.czt.express.ExpressStatusFragmentActivity;
import com.belrero.czt.express.TrafficPlanEventFragment;
import com.belrero.widget.TabPageIndicator;
import com.belrero.widget.pulltorefresh.PullToRefreshListView;
import com.gx.chezthb.R;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoadWidgetsTest {
	@BeforeClass
	public static void server() throws Exception {
		Backend.start();
	}

	static void waitFor(Callable<Boolean> done) throws Exception {
		// Allows up to 200 rounds of 25 ms, about five seconds, and idles the main looper in each
		// round so queued callbacks run before the next check.
		for (int i = 0; i < 200 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		// The extra call after the loop turns a timeout into an assertion failure instead of a
		// silent return.
		assertTrue(done.call());
	}

	static void touch(View v, int action, float y) {
		// Down time and event time are the same instant and x is fixed at 50, so only y changes
		// between the events of one gesture.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 50, y, 0));
	}

	@Test
	public void pullingTheTipsListDownReloadsTheTipsFromTheServer() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TipsEventView tips = new TipsEventView(activity);
		activity.setContentView(tips);
		shadowOf(Looper.getMainLooper()).idle();
		PullToRefreshListView pull = (PullToRefreshListView) tips.findViewById(R.id.lvPullList);
		// Moving from y 10 to y 200 drags 190 pixels downward, and one loaded row is expected
		// after the reload.
		pull(pull, 10, 200, 1);

		ListView list = pull.getRefreshableView();
		// Position 1 is used because position 0 holds the header row that the pull helper
		// inspects.
		HashMap<?, ?> row = (HashMap<?, ?>) list.getItemAtPosition(1);
		assertEquals("天河路今晚22时起封闭施工，请绕行", row.get("Content"));
		list.performItemClick(null, 1, 1);
		// After the click, the row's isShow value reads as empty.
		assertEquals("", row.get("isShow"));
	}

	static void pull(final PullToRefreshListView pull, float from, float to, final int rows) throws Exception {
		final ListView list = pull.getRefreshableView();
		// The header is the first child of the adapter view at position 0; the pull must make it
		// visible, and the finished reload hides it again.
		final View header = ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
		touch(pull, MotionEvent.ACTION_DOWN, from);
		touch(pull, MotionEvent.ACTION_MOVE, to);
		touch(pull, MotionEvent.ACTION_UP, to);
		assertEquals(View.VISIBLE, header.getVisibility());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// rows + 1 counts the header row at position 0 plus the loaded rows.
				return header.getVisibility() == View.GONE && list.getCount() == rows + 1;
			}
		});
	}

	@Test
	public void theExpresswayTabsShowTheirPages() throws Exception {
		ExpressStatusFragmentActivity activity = Robolectric.buildActivity(ExpressStatusFragmentActivity.class).setup().get();
		TabPageIndicator tabs = (TabPageIndicator) activity.findViewById(R.id.indicator);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals("计划事件", ((TextView) tabs.getChildAt(2)).getText().toString());
		// The click goes to the indicator's third tab view, and idling the looper lets the pager's
		// page change settle before the asserts.
		tabs.getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, pager.getCurrentItem());
		assertTrue(tabs.getChildAt(2).isSelected());
		// Also checks that the third entry of the fragment manager's list is the planned-event
		// fragment.
		assertTrue(activity.getSupportFragmentManager().getFragments().get(2) instanceof TrafficPlanEventFragment);
	}
}
