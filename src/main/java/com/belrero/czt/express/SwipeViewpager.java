/*
 * Pager with a switch for touch paging.
 */
package com.belrero.czt.express;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off (setCanScroll(false)).
 */
public class SwipeViewpager extends ViewPager {
	private boolean canScroll = true;

	public SwipeViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false from both touch and intercept stops swipe paging, but children still get
		// touches and setCurrentItem still works from code.
		return canScroll && super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return canScroll && super.onInterceptTouchEvent(ev);
	}
}
