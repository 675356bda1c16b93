/*
 * Adapts ScRefreshableView to a listener with a no-argument onRefresh, and runs it on a new thread
 * for each pull. That thread is not the UI thread, so the listener must post its own UI updates.
 * It must also call finishRefreshing when done; until then further pulls are ignored.
 */
package com.czt.obd.view;

import android.content.Context;
import android.util.AttributeSet;

/** The pull-down layout of ScRefreshableView whose listener's refresh runs off the UI thread. */
public class RefreshableView extends ScRefreshableView {

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(final PullToRefreshListener listener, int id) {
		setRefreshListener(new RefreshListener() {
			@Override
			public void onRefresh(ScRefreshableView view) {
				new Thread() {
					@Override
					public void run() {
						listener.onRefresh();
					}
				}.start();
			}
		});
	}

	public void finishRefreshing() {
		finishRefresh();
	}

	public interface PullToRefreshListener {
		void onRefresh();
	}
}
