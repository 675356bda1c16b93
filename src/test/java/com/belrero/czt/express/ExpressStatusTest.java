/*
 * Robolectric tests for the expressway screens, run against the local Backend. Before each test,
 * paused-AsyncTask execution is redirected into the BACKGROUND list, so background work runs only
 * when a test drains that list. await alternates between idling the main looper and draining the
 * queue until a condition holds. fragment searches for fragments one level deep. Most tests begin
 * from overview(), which waits until the road list has loaded. They cover the region tabs, counts,
 * the road schematic and its dialogs, and roadworks paging.
 */
package com.belrero.czt.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.belrero.widget.pulltorefresh.PullToRefreshListView;
import com.gx.chezthb.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The expressway screens, started by the host, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ExpressStatusTest {
	static final List<Runnable> BACKGROUND = new ArrayList<Runnable>();

	@Before
	public void start() throws Exception {
		Backend.start();
		BACKGROUND.clear();
		// From here, each AsyncTask's background part is appended to BACKGROUND instead of running
		// on a thread. That makes ordering deterministic: nothing runs until await or a test
		// drains the list.
		ShadowPausedAsyncTask.overrideExecutor(BACKGROUND::add);
		// The GlobalData caches survive between tests, so they are cleared to force each test to
		// fetch again; overview waits for roadpois to be filled.
		GlobalData.roadolds = null;
		GlobalData.roadpois = null;
	}

	static void await(BooleanSupplier done) throws Exception {
		// Each round idles the looper, which delivers onPostExecute and starts follow-up tasks. It
		// then runs every queued task, including ones queued by those runs, and sleeps 10 ms.
		// After 300 rounds the assertion below fails the test.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			while (!BACKGROUND.isEmpty()) BACKGROUND.remove(0).run();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	static <T extends Fragment> T fragment(FragmentActivity a, Class<T> c) {
		// Looks at top-level fragments and then their direct children only; deeper nesting is not
		// found. The first instance in manager order wins.
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (c.isInstance(f)) return c.cast(f);
			for (Fragment g : f.getChildFragmentManager().getFragments()) if (c.isInstance(g)) return c.cast(g);
		}
		return null;
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	ExpressStatusFragmentActivity overview() throws Exception {
		ExpressStatusFragmentActivity a = Robolectric.buildActivity(ExpressStatusFragmentActivity.class).setup().get();
		// The overview is ready once roadpois is cached and the "all" list has laid out three
		// rows.
		await(() -> GlobalData.roadpois != null && fragment(a, AllListFragment.class) != null
				&& fragment(a, AllListFragment.class).getListView().getChildCount() == 3);
		return a;
	}

	@Test
	public void overviewLoadsRoadsAndShowsIncidents() throws Exception {
		ExpressStatusFragmentActivity a = overview();
		assertEquals("高速路况", text(a.getWindow().getDecorView(), R.id.tv_title));
		assertEquals(3, a.adapter.getCount());
		assertEquals(5, GlobalData.roadpois.size());
		InnerSubExpressLeft incidents = fragment(a, InnerSubExpressLeft.class);
		// The incident list loads separately from the road list, so it needs its own wait.
		await(() -> incidents.list.size() == 2);
		assertEquals("两车追尾，占用第二车道", incidents.list.get(0).getRemark());
		FragmentActivity shell = Robolectric.buildActivity(ExpressStatusActivity.class).setup().get();
		assertTrue(fragment(shell, ExpressRoadStatusFragment.class).getView() != null);
	}

	@Test
	public void onTheLastRegionALeftwardDragLetsTheOuterTabsScrollARightwardOneKeepsThem() throws Exception {
		ExpressStatusFragmentActivity a = overview();
		SwipeViewPager2 regions = (SwipeViewPager2) fragment(a, InnerSubExpressCenter.class).view.findViewById(R.id.sub_pager);
		drag(regions, 300, 100);
		// After a leftward drag (x 300 to 100) on the last region, the outer pager takes the
		// touch; after a rightward drag it refuses it.
		assertTrue(a.pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
		drag(regions, 100, 300);
		assertFalse(a.pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
	}

	/** A drag on the last region's page. */
	private static void drag(SwipeViewPager2 v, int fromX, int toX) {
		// Index 3 is the last of the four region pages.
		v.setCurrentItem(3);
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, fromX }, { MotionEvent.ACTION_MOVE, toX }, { MotionEvent.ACTION_UP, toX } })
			v.onTouchEvent(MotionEvent.obtain(0, 0, e[0], e[1], 50, 0));
	}

	@Test
	public void leavingBeforeTheOverviewLoadsIsNoCrash() throws Exception {
		// The activity is destroyed while LoadRoadsTask's background part is still queued. Running
		// it afterwards makes onPostExecute see a null activity. The test passes as long as
		// nothing throws.
		Robolectric.buildActivity(ExpressStatusFragmentActivity.class).setup().pause().stop().destroy();
		while (!BACKGROUND.isEmpty()) BACKGROUND.remove(0).run();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void roadListsShowEachRegionsRoadsWithTheirCounts() throws Exception {
		ExpressStatusFragmentActivity a = overview();
		ListView all = fragment(a, AllListFragment.class).getListView();
		View g4 = all.getChildAt(1);
		assertEquals("京港澳高速", text(g4, R.id.title));
		assertEquals("1", text(g4, R.id.crash_count));
		assertEquals("3", text(g4, R.id.atwork_count));
		ListView east = fragment(a, EastGDListFragment.class).getListView();
		assertEquals(1, east.getAdapter().getCount());
		assertEquals("沈海高速", ((RoadOldMDL) east.getAdapter().getItem(0)).getShortname());
	}

	HighwayTShapeActivity schematic() throws Exception {
		ExpressStatusFragmentActivity a = overview();
		ListView all = fragment(a, AllListFragment.class).getListView();
		// Clicking row 1 (the road checked above) records the start of HighwayTShapeActivity, and
		// the schematic is built from that intent.
		all.performItemClick(all.getChildAt(1), 1, 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		HighwayTShapeActivity h = Robolectric.buildActivity(HighwayTShapeActivity.class, next).setup().get();
		RoadTPicFragment f = fragment(h, RoadTPicFragment.class);
		await(() -> f.llMainPanle.getChildCount() == 3);
		return h;
	}

	@Test
	public void aRoadOpensItsSchematicInBothDirections() throws Exception {
		RoadTPicFragment f = fragment(schematic(), RoadTPicFragment.class);
		assertEquals("太和(广州)", f.tvStartCity.getText().toString());
		assertEquals("东莞(深圳)", f.tvEndCity.getText().toString());
		View row = f.llMainPanle.getChildAt(1);
		assertEquals("火村", text(row, R.id.tvStationName));
		assertEquals("(K35+200)", text(row, R.id.tvStationCode));
		assertEquals(View.VISIBLE, row.findViewById(R.id.btn_service_left).getVisibility());
		assertEquals(View.VISIBLE, f.llMainPanle.getChildAt(0).findViewById(R.id.btn_service_right).getVisibility());
	}

	@Test
	public void stationServiceAreaAndEventOpenTheirDialogs() throws Exception {
		HighwayTShapeActivity h = schematic();
		View row = fragment(h, RoadTPicFragment.class).llMainPanle.getChildAt(1);
		// Switching to inline execution runs each dialog's AsyncTask as soon as it is executed;
		// the looper is still idled by await to deliver the results.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the dialogs' data arrives at once
		row.findViewById(R.id.rlTitlePanel).performClick();
		await(() -> ShowStationsDetailDialog.instance.views != null && ShowStationsDetailDialog.instance.views.size() == 3);
		// The station dialog opens on the clicked station, which is the second of three, hence
		// "2/3".
		assertEquals("2/3", ShowStationsDetailDialog.instance.pageNo.getText().toString());
		View station = ShowStationsDetailDialog.instance.views.get(1);
		assertEquals("火村收费站", text(station, R.id.tvName));
		assertEquals("火村、萝岗", text(station, R.id.tvCKTDDD));

		row.findViewById(R.id.btn_service_left).performClick();
		await(() -> ShowServiceDetailDialog.instance.views != null && ShowServiceDetailDialog.instance.views.size() == 2);
		View service = ShowServiceDetailDialog.instance.views.get(0);
		assertEquals("火村服务区", text(service, R.id.tvName));
		assertEquals("120", text(service, R.id.tvPark));
		assertEquals(R.drawable.ic_listpark, shadowOf(service.findViewById(R.id.icon).getBackground()).getCreatedFromResId());

		row.findViewById(R.id.btn_event_left).performClick();
		await(() -> ShowEventDetailDialog.instance.views != null && ShowEventDetailDialog.instance.views.size() == 1);
		View event = ShowEventDetailDialog.instance.views.get(0);
		assertEquals("两车追尾，占用第二车道", text(event, R.id.tvContent));
		assertEquals("K35+000~K35+300", text(event, R.id.tvStocks));
	}

	@Test
	public void roadworksLoadPageOneThenPageTwoBelowIt() throws Exception {
		ExpressStatusFragmentActivity a = overview();
		TrafficPlanEventFragment plan = fragment(a, TrafficPlanEventFragment.class);
		await(() -> plan.list.size() == 5);
		PullToRefreshListView list = (PullToRefreshListView) plan.getView().findViewById(R.id.prlvbase);
		// Selecting index 5 scrolls past the first page's five items. The upward drag from y 400
		// to 100 that follows then triggers a pull-up load. The two new items are appended after
		// the existing ones, so item 0 stays the same.
		list.getRefreshableView().setSelection(5);
		shadowOf(Looper.getMainLooper()).idle();
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 400 }, { MotionEvent.ACTION_MOVE, 100 }, { MotionEvent.ACTION_UP, 100 } })
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 50, e[1], 0));
		await(() -> plan.list.size() == 7);
		assertEquals("路面修补，封闭第一车道", plan.list.get(0).getRemark());
		assertEquals("绿化养护，封闭应急车道", plan.list.get(6).getRemark());
	}
}
