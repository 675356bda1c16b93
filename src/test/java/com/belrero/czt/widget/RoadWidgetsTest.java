package com.belrero.czt.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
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
import com.belrero.widget.image.FastBitmapDrawable;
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
		for (int i = 0; i < 200 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertTrue(done.call());
	}

	static void touch(View v, int action, float y) {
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
		pull(pull, 10, 200, 1);

		ListView list = pull.getRefreshableView();
		HashMap<?, ?> row = (HashMap<?, ?>) list.getItemAtPosition(1);
		assertEquals("天河路今晚22时起封闭施工，请绕行", row.get("Content"));
		list.performItemClick(null, 1, 1);
		assertEquals("", row.get("isShow"));
	}

	@Test
	public void pickingARoadShowsItsCamerasAndLoadsTheFirstPicture() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final CCTVPicView cctv = new CCTVPicView(activity);
		activity.setContentView(cctv);
		final ViewPager pager = (ViewPager) cctv.findViewById(R.id.vCTouchImageViewPager1);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return pager.getAdapter().getCount() == 2;
			}
		});

		cctv.findViewById(R.id.btnMid).performClick();
		ListView roads = ((RoadListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()).getListView();
		assertEquals("广州大道(1)", ((TextView) roads.getAdapter().getView(1, null, roads)).getText().toString());
		roads.performItemClick(null, 1, 1);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return pager.getAdapter().getCount() == 1
						&& ((CusTouchImageView) pager.getChildAt(0)).getImageView().getDrawable() instanceof FastBitmapDrawable;
			}
		});
		assertEquals("广州大道 ∨", ((TextView) cctv.findViewById(R.id.btnMid)).getText().toString());
		assertEquals(8, ((CusTouchImageView) pager.getChildAt(0)).getImageView().getDrawable().getIntrinsicWidth());
	}

	static void pull(final PullToRefreshListView pull, float from, float to, final int rows) throws Exception {
		final ListView list = pull.getRefreshableView();
		final View header = ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
		touch(pull, MotionEvent.ACTION_DOWN, from);
		touch(pull, MotionEvent.ACTION_MOVE, to);
		touch(pull, MotionEvent.ACTION_UP, to);
		assertEquals(View.VISIBLE, header.getVisibility());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return header.getVisibility() == View.GONE && list.getCount() == rows + 1;
			}
		});
	}

	@Test
	public void pullingThePlannedEventsUpAddsTheNextPageAndDownReloadsTheFirst() throws Exception {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TrafficPlanEventFragment()).commitNow();
		final PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.prlvbase);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return pull.getRefreshableView().getCount() == 6;
			}
		});
		pull.getRefreshableView().setSelection(5);
		shadowOf(Looper.getMainLooper()).idle();
		pull(pull, 200, 10, 7);
		pull.getRefreshableView().setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		pull(pull, 10, 200, 5);
	}

	@Test
	public void theExpresswayTabsShowTheirPages() throws Exception {
		ExpressStatusFragmentActivity activity = Robolectric.buildActivity(ExpressStatusFragmentActivity.class).setup().get();
		TabPageIndicator tabs = (TabPageIndicator) activity.findViewById(R.id.indicator);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals("计划事件", ((TextView) tabs.getChildAt(2)).getText().toString());
		tabs.getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, pager.getCurrentItem());
		assertTrue(tabs.getChildAt(2).isSelected());
		assertTrue(activity.getSupportFragmentManager().getFragments().get(2) instanceof TrafficPlanEventFragment);
	}
}
