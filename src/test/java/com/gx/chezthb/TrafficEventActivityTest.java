/*
 * Checks that the traffic event screen's pager pages list the backend's events grouped by kind.
 * rows collects each page's rows into a sorted set that is kept across polls, so pages already
 * seen stay counted even if the pager drops or recreates its children. Two pages appear at first,
 * and the third only after the construction tab is checked.
 */
package com.gx.chezthb;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import backend.Backend;
import com.belrero.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class TrafficEventActivityTest {

	@Test
	public void pagesListTheStandInsTipsEventsAndControlsByKind() throws Exception {
		Backend.start();
		TrafficEventActivity activity = Robolectric.buildActivity(TrafficEventActivity.class).setup().get();
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		final Set<String> pages = new TreeSet<String>();
		WaitFor.state(() -> rows(pager, pages) == 2);
		((RadioButton) activity.findViewById(R.id.rbConstruction)).setChecked(true);
		WaitFor.state(() -> rows(pager, pages) == 3);
		assertEquals("[1天河路今晚22时起封闭施工，请绕行;, 2广州大道北往南方向发生追尾事故，占用一条车道;2内环路黄沙段车辆故障，车多缓慢;, 3海珠桥交通管制，禁止货车通行;]",
				pages.toString());
	}

	/** Adds the rows (kind and text) of each page the pager holds; gives the number of lists seen. */
	static int rows(ViewPager pager, Set<String> pages) {
		for (int p = 0; p < pager.getChildCount(); p++) {
			View lv = pager.getChildAt(p).findViewById(R.id.lvPullList);
			ListView list = ((PullToRefreshListView) lv).getRefreshableView();
			StringBuilder rows = new StringBuilder();
			// Starts past the list's header views so that only adapter rows are read. Each row is
			// a map, from which EventType and Content are joined.
			for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
				Map<?, ?> row = (Map<?, ?>) list.getItemAtPosition(i);
				rows.append(row.get("EventType")).append(row.get("Content")).append(';');
			}
			// Empty pages are left out, and the TreeSet drops duplicates, so a page seen on
			// several polls counts once.
			if (rows.length() > 0)
				pages.add(rows.toString());
		}
		return pages.size();
	}
}
