/*
 * Frame layout that stacks up to two menu views under a content view and shows at most one of
 * them, hiding the other and sliding the content sideways by that menu's width. mShowing is the
 * only state: show sets it, apply maps it onto visibility and translation, and onMeasure sizes and
 * anchors each menu from the same offsets and mode. Size setters take effect on the next measure
 * or apply. Touch only switches between open and closed; there is no dragging.
 */
package com.belrero.czt.slidingmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The content view with a menu (and a second menu) behind it at a side. Showing a menu moves the
 * content aside; a horizontal swipe opens or closes the menu unless the touch mode is none.
 */
public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_NONE = 2;

	public interface OnOpenedListener {
		void onOpened();
	}

	public interface OnClosedListener {
		void onClosed();
	}

	private View mMenu;
	private View mSecondaryMenu;
	private View mContent;
	private int mMode = LEFT;
	private int mTouchModeAbove = TOUCHMODE_MARGIN;
	/** 0 the content, 1 the menu, 2 the second menu. */
	private int mShowing;
	/**
	 * Screen width the main menu leaves uncovered; the menu's width is the layout width minus
	 * this.
	 */
	private int mBehindOffset;
	private int mSecondaryOffset;
	private int mShadowWidth;
	private Drawable mSecondaryShadow;
	private OnOpenedListener mOpenedListener;
	private OnClosedListener mClosedListener;
	private float mDownX;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setContent(View view) {
		if (mContent != null) removeView(mContent);
		mContent = view;
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View view) {
		if (mMenu != null) removeView(mMenu);
		mMenu = view;
		// Inserted at index 0 so it is drawn beneath the content, which addView puts on top.
		addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		apply();
	}

	public void setSecondaryMenu(int layoutResId) {
		if (mSecondaryMenu != null) removeView(mSecondaryMenu);
		mSecondaryMenu = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
		addView(mSecondaryMenu, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		apply();
	}

	public void setMode(int mode) {
		mMode = mode;
		requestLayout();
	}

	public void setTouchModeAbove(int touchMode) {
		mTouchModeAbove = touchMode;
	}

	private int px(int dimenRes) {
		return getResources().getDimensionPixelSize(dimenRes);
	}

	public void setShadowWidthRes(int resId) {
		mShadowWidth = px(resId);
	}

	public void setSecondaryShadowDrawable(int resId) {
		mSecondaryShadow = getResources().getDrawable(resId);
	}

	public void setBehindOffsetRes(int resId) {
		mBehindOffset = px(resId);
	}

	public void setBehindSecondaryOffsetRes(int resId) {
		mSecondaryOffset = px(resId);
	}

	/** The menu's width, kept as the offset that leaves it on screen. */
	public void setBehindWidthRes(int resId) {
		// Uses the display width, e.g. a 1080-pixel screen and a 300-pixel menu keep an offset of
		// 780.
		mBehindOffset = getResources().getDisplayMetrics().widthPixels - px(resId);
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		mOpenedListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		mClosedListener = listener;
	}

	public boolean isMenuShowing() {
		return mShowing != 0;
	}

	public boolean isSecondaryMenuShowing() {
		return mShowing == 2;
	}

	public void showMenu() {
		show(1);
	}

	public void showSecondaryMenu() {
		show(2);
	}

	public void showContent() {
		show(0);
	}

	public void toggle() {
		// Toggling from either menu returns to the content; from the content it always opens the
		// main menu.
		show(mShowing == 0 ? 1 : 0);
	}

	private void show(int which) {
		boolean changed = which != mShowing;
		mShowing = which;
		apply();
		// Listeners fire only on a real change, after the new state is applied; switching from one
		// menu to the other counts as opening.
		if (changed && which != 0 && mOpenedListener != null) mOpenedListener.onOpened();
		if (changed && which == 0 && mClosedListener != null) mClosedListener.onClosed();
	}

	private boolean menuOnLeft(int which) {
		// The main menu is on the left unless mode is RIGHT; the second menu is on the left only
		// in LEFT mode, and on the right in any other.
		return which == 1 ? mMode != RIGHT : mMode == LEFT;
	}

	private int menuWidth(int which, int width) {
		// Clamped at 0, e.g. width 1080 and offset 200 give 880, and an offset wider than the
		// layout gives 0.
		return Math.max(0, width - (which == 1 ? mBehindOffset : mSecondaryOffset));
	}

	private void apply() {
		if (mMenu != null) mMenu.setVisibility(mShowing == 1 ? VISIBLE : INVISIBLE);
		if (mSecondaryMenu != null) mSecondaryMenu.setVisibility(mShowing == 2 ? VISIBLE : INVISIBLE);
		if (mContent != null) {
			int w = menuWidth(mShowing, getWidth());
			// Content moves right by the menu width for a left menu and left for a right one, e.g.
			// -880 for a right menu 880 wide.
			mContent.setTranslationX(mShowing == 0 ? 0 : menuOnLeft(mShowing) ? w : -w);
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		View[] menus = { mMenu, mSecondaryMenu };
		for (int i = 0; i < 2; i++) {
			if (menus[i] == null) continue;
			LayoutParams lp = (LayoutParams) menus[i].getLayoutParams();
			// Menus at i 0 and 1 match show values 1 and 2; their params are rewritten before the
			// parent measures, so changed offsets or mode apply here.
			lp.width = menuWidth(i + 1, width);
			lp.gravity = menuOnLeft(i + 1) ? Gravity.LEFT : Gravity.RIGHT;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// An earlier apply ran with width 0 and so gave no translation; it is recomputed once the
		// real width is known.
		apply();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mShowing == 2 && mSecondaryShadow != null && mContent != null) {
			// The shadow strip sits just outside the content's moved edge, left of it for a left
			// menu and right of it for a right one, e.g. translation -880 on width 1080 starts it
			// at 200.
			int edge = (int) (menuOnLeft(2) ? mContent.getTranslationX() - mShadowWidth : getWidth() + mContent.getTranslationX());
			mSecondaryShadow.setBounds(edge, 0, edge + mShadowWidth, getHeight());
			mSecondaryShadow.draw(canvas);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mTouchModeAbove == TOUCHMODE_NONE) return false;
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// The down event is only recorded, never taken, so children still get taps.
			mDownX = event.getX();
			return false;
		}
		float dx = event.getX() - mDownX;
		// A move shorter than 40 dp, e.g. 80 pixels at density 2, is left to the children.
		if (event.getActionMasked() != MotionEvent.ACTION_MOVE || Math.abs(dx) < 40 * getResources().getDisplayMetrics().density) return false;
		if (mShowing != 0) {
			// Any long enough horizontal move, in either direction, closes an open menu.
			showContent();
		} else {
			float margin = 48 * getResources().getDisplayMetrics().density;
			boolean atEdge = menuOnLeft(1) ? mDownX < margin : mDownX > getWidth() - margin;
			// To open, the swipe must point away from the menu's side, rightward for a left menu,
			// and in margin mode it must start within 48 dp of that side's edge.
			if (mTouchModeAbove == TOUCHMODE_MARGIN && !atEdge || (dx > 0) != menuOnLeft(1)) return false;
			showMenu();
		}
		// Once intercepted, the rest of the gesture goes to onTouchEvent, which consumes it
		// without acting.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes every touch that reaches the layout itself, so touches no child handles end
		// here.
		return true;
	}
}
