/*
 * Base for these fragments: on attach it stores the host activity as the listener through which
 * subclasses report their title and page index.
 */
package com.belrero.czt.test.home.newroadstatus;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
	protected NewRoadStatusRelativeLisener mNewRoadStatusRelativeLisener;
	
	/**
	 * 设置接口以便在fragment中调用主activity相关方法
	 * @param mChangeTitleLisener
	 */
	public void setOnNewRoadStatusRelativeLisener(NewRoadStatusRelativeLisener mChangeTitleLisener){
		mNewRoadStatusRelativeLisener=mChangeTitleLisener;
	}
	

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException unless the host is a NewRoadStatusActivity.
		setOnNewRoadStatusRelativeLisener((NewRoadStatusActivity)activity);
	}
}
