/*
 * Reuses the road-status host unchanged, except that firstPage returns 2, so it opens on that
 * page.
 */
package com.gx.chezthb;

import com.belrero.czt.test.home.newroadstatus.NewRoadStatusActivity;

/** Road diagrams: the road-status host opened on its diagram page. */
public class TestViewPage extends NewRoadStatusActivity {
	@Override
	protected int firstPage() {
		return 2;
	}
}
