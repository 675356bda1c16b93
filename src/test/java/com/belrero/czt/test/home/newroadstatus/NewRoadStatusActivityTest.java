/*
 * Opens the city road status screen with two city names in its intent and checks that picking the
 * second city recenters the Baidu map. It then switches to the camera tab and waits for that tab's
 * pull-to-refresh grid to fill. The same title view is read before and after the tab switch, so
 * the test also confirms that switching tabs retitles the screen.
 */
package com.belrero.czt.test.home.newroadstatus;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import backend.Backend;
import com.belrero.czt.widget.TrafficMapViewNew;
import com.belrero.widget.pulltorefresh.PullToRefreshGridView;
import com.gx.chezthb.R;
import com.gx.chezthb.WaitFor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NewRoadStatusActivityTest {

	@Test
	public void cityListMovesTheMapAndTheCameraPageShowsTheFirstRoadsSnapshots() throws Exception {
		Backend.start();
		// The order of this list sets the adapter positions used below, so position 1 is the
		// second name.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewRoadStatusActivity.class)
				.putExtra("citynames", new ArrayList<String>(Arrays.asList("广州", "惠州")));
		final NewRoadStatusActivity activity = Robolectric.buildActivity(NewRoadStatusActivity.class, intent).setup().get();
		TextView title = (TextView) activity.findViewById(R.id.tvBaseTitle);
		assertEquals("城市路况", title.getText().toString());

		ListView cities = (ListView) activity.findViewById(android.R.id.list);
		// getView builds a fresh row for position 1, and performItemClick fires the list's item
		// click listener with position 1 and id 1.
		cities.performItemClick(cities.getAdapter().getView(1, null, cities), 1, 1);
		// The 1e-6 tolerance means only the first six decimals of the longitude have to match.
		assertEquals(114.422401, ((TrafficMapViewNew) activity.mapView).getBaiduMap().getMapStatus().target.longitude, 1e-6);

		((RadioButton) ((RadioGroup) activity.findViewById(R.id.rgRoadStatus)).getChildAt(1)).setChecked(true);
		// The camera list exists only after the tab switch builds it, so the lookup waits for it
		// before casting.
		WaitFor.state(() -> activity.findViewById(R.id.cctv_list) != null);
		final GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.cctv_list)).getRefreshableView();
		// The grid is filled by a background load, and waiting for two items keeps the checks
		// below from reading an empty adapter.
		WaitFor.state(() -> grid.getCount() == 2);
		assertEquals("监控快拍", title.getText().toString());
		assertEquals("天河路", ((TextView) activity.findViewById(R.id.tvRoadName)).getText().toString());
		assertEquals(2, grid.getCount());
	}
}
