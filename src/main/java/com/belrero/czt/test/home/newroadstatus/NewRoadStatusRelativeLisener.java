/*
 * Callback by which each fragment reports its title and page index to the host.
 */
package com.belrero.czt.test.home.newroadstatus;

public interface NewRoadStatusRelativeLisener {
	/**
	 * 与Fragment交互的接口
	 * @param position
	 */
	void onChangeTitleLisener(String title, int position);
}
