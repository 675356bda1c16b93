/*
 * Detects a downward pull on a vertical LinearLayout and fires its RefreshListener once per pull.
 * onInterceptTouchEvent records the press point and takes over the gesture once the finger has
 * moved down a quarter of the pull distance. onTouchEvent then fires on release if the total drop
 * exceeds the full distance and no refresh is running. mRefreshing stays set until finishRefresh,
 * so a caller that never calls it blocks later refreshes.
 */
package com.czt.obd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/** A vertical layout that asks its listener to refresh when pulled down, until finishRefresh. */
public class ScRefreshableView extends LinearLayout {
	private RefreshListener mRefreshListener;
	private boolean mRefreshing;
	private float mDownY;

	public ScRefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setRefreshListener(RefreshListener listener) {
		mRefreshListener = listener;
	}

	public void finishRefresh() {
		mRefreshing = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
		}
		// The takeover threshold is a quarter of 60 dp, that is 15 dp; for example, 22.5 px at
		// density 1.5.
		return ev.getAction() == MotionEvent.ACTION_MOVE && ev.getY() - mDownY > getPullDistance() / 4;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP && !mRefreshing
				&& ev.getY() - mDownY > getPullDistance() && mRefreshListener != null) {
			mRefreshing = true;
			mRefreshListener.onRefresh(this);
		}
		// Returns true for every event, so once this layout has taken over, it consumes the rest
		// of the gesture.
		return true;
	}

	private float getPullDistance() {
		// 60 dp converted to pixels; for example, 180 px at density 3.
		return 60 * getResources().getDisplayMetrics().density;
	}

	public interface RefreshListener {
		void onRefresh(ScRefreshableView view);
	}
}
