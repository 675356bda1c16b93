/*
 * Hosts a RoadStatusFragment in a bare FragmentActivity under Robolectric and lets the main looper
 * run. It then checks the event and congestion counters and the list rows below the
 * pull-to-refresh headers. Last, it checks that RoadStatusDAL has stored a response containing an
 * "inf" key.
 */
package com.belrero.czt.mainthreefragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import com.belrero.czt.sqlserver.RoadStatusDAL;
import com.belrero.widget.pulltorefresh.PullToRefreshListView;
import com.gx.chezthb.R;
import com.gx.chezthb.WaitFor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RoadStatusFragmentTest {

	@Test
	public void latestEventsAreCountedListedEventsFirstAndCached() throws Exception {
		Backend.start();
		final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RoadStatusFragment()).commitNow();
		// Runs main-looper tasks that fall due within the next two seconds, so the fragment's
		// posted loading work can reach the views before the polling below starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		final TextView events = (TextView) activity.findViewById(R.id.tvEventCount);
		// The count text starts empty, so any non-empty value means loading has finished; the
		// exact number is asserted only after this.
		WaitFor.state(() -> events.getText().length() > 0);
		assertEquals("2", events.getText().toString());
		assertEquals("1", ((TextView) activity.findViewById(R.id.tvConCount)).getText().toString());
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list_road)).getRefreshableView();
		// getCount includes the header rows added by the pull-to-refresh wrapper, so they are
		// subtracted, and the first real row sits at index getHeaderViewsCount().
		assertEquals(4, list.getCount() - list.getHeaderViewsCount());
		assertEquals("[12-14 09:20]广州大道北往南方向发生追尾事故，占用一条车道",
				((Map<?, ?>) list.getItemAtPosition(list.getHeaderViewsCount())).get("content"));
		// Reads back what RoadStatusDAL stored, through a fresh DAL on the same context, which
		// shows the fetched payload was cached and not only displayed.
		assertTrue(new RoadStatusDAL(activity).select().getValue().contains("\"inf\""));
	}
}
