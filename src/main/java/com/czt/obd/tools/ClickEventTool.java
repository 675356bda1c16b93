/*
 * Double-press-to-exit for the Back key. clickBack finishes the activity if the last recorded
 * press was less than mSeconds ago. Otherwise it records this press and shows a toast.
 */
package com.czt.obd.tools;

import android.app.Activity;
import android.widget.Toast;

/** Back-key handling: a second press within the given seconds closes the screen. */
public class ClickEventTool {
	private Activity mActivity;
	private int mSeconds;
	/**
	 * Starts at 0, so the first press shows the toast. A press that finishes the activity does not
	 * update it.
	 */
	private long mLastBack;

	public ClickEventTool(Activity activity, int seconds) {
		mActivity = activity;
		mSeconds = seconds;
	}

	public void clickBack() {
		long now = System.currentTimeMillis();
		if (now - mLastBack < mSeconds * 1000L) {
			mActivity.finish();
		} else {
			mLastBack = now;
			Toast.makeText(mActivity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
		}
	}
}
