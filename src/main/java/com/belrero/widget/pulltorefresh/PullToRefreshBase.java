/*
 * Wraps a list or grid that the subclass makes, and watches vertical drags itself. A drag past a
 * threshold scaled by screen density, which starts at the top or at the end of the content, is
 * taken from the child. When the finger lifts it starts a refresh. A refresh sets a flag that
 * blocks further pulls and calls one of two listener styles, until the caller ends it with
 * onRefreshComplete.
 */
package com.belrero.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list or grid that calls its listener when pulled down at its top (or up at its end) and shows
 * a refreshing header until onRefreshComplete. A list carries the header as its row 0.
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {

	public enum Mode { PULL_DOWN_TO_REFRESH, PULL_UP_TO_REFRESH, BOTH }

	public interface OnRefreshListener<V extends AbsListView> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * Pulls down and up go to separate methods; a pull up also passes the index set through
	 * setPageIndex.
	 */
	public interface OnRefreshListener2<V extends AbsListView> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView, int pageIndex);
	}

	private final T mRefreshableView;
	private final TextView mHeader;
	private Mode mMode = Mode.PULL_DOWN_TO_REFRESH;
	private OnRefreshListener<T> mListener;
	private OnRefreshListener2<T> mListener2;
	private boolean mRefreshing;
	/**
	 * Only passed to onPullUpToRefresh and never advanced here, so callers move to the next page
	 * with setPageIndex.
	 */
	private int mPageIndex = 1;
	/**
	 * The Y of the last ACTION_DOWN; each pull is measured from it.
	 */
	private float mDownY;
	private final float mThreshold;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// 40 dp in pixels, e.g. 80 px at density 2.0.
		mThreshold = 40 * getResources().getDisplayMetrics().density;
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		mHeader.setPadding(0, 20, 0, 20);
		mHeader.setText("正在刷新...");
		mHeader.setVisibility(GONE);
		// The header sits in its own FrameLayout, so while the header is GONE the box takes no
		// height but keeps its place.
		FrameLayout box = new FrameLayout(context);
		box.addView(mHeader, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Called from this constructor before subclass fields are set, so implementations must not
		// rely on their own instance fields.
		mRefreshableView = createRefreshableView(context);
		// A list gets the box as a header row that cannot be selected and scrolls with the rows; a
		// grid has no header rows, so the box goes above it.
		if (mRefreshableView instanceof ListView) {
			((ListView) mRefreshableView).addHeaderView(box, null, false);
		} else {
			addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context);

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mListener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mListener2 = listener;
	}

	public void setPageIndex(int pageIndex) {
		mPageIndex = pageIndex;
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	/**
	 * For a list, click positions count the header as 0, so the adapter's first item comes as
	 * position 1.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}

	/** Shows the refreshing state without calling the listener. */
	public void setRefreshing() {
		mRefreshing = true;
		mHeader.setVisibility(VISIBLE);
	}

	public void onRefreshComplete() {
		// Clears the flag so pulls count again; if this is never called after a refresh, no later
		// pull starts one.
		mRefreshing = false;
		mHeader.setVisibility(GONE);
	}

	/** A list's first row may stand right under its empty header row, which is then not laid out. */
	private boolean atTop() {
		T v = mRefreshableView;
		int header = v instanceof ListView ? 1 : 0;
		// && binds tighter than ||, so an empty view counts as at the top by itself. Otherwise the
		// first visible position must be 0 or 1 (0 only, for a grid) and that child's top must not
		// be above the padding; a list scrolled to show position 5 first is not at the top.
		return v.getChildCount() == 0 || v.getFirstVisiblePosition() <= header && v.getChildAt(0).getTop() >= v.getPaddingTop();
	}

	private boolean atEnd() {
		T v = mRefreshableView;
		int n = v.getChildCount();
		// True when empty, or when the adapter's last position is laid out with its bottom inside
		// the bottom padding.
		return n == 0 || v.getLastVisiblePosition() == v.getCount() - 1
				&& v.getChildAt(n - 1).getBottom() <= v.getHeight() - v.getPaddingBottom();
	}

	/** 1 for a pull down, -1 for a pull up, 0 when the move is no pull the mode allows. */
	private int pull(float dy) {
		// During a refresh no drag counts as a pull, so the child keeps scrolling normally.
		if (mRefreshing) return 0;
		// With an 80 px threshold, a 100 px drag down at the top gives 1, and a 60 px drag gives
		// 0.
		if (dy > mThreshold && mMode != Mode.PULL_UP_TO_REFRESH && atTop()) return 1;
		if (-dy > mThreshold && mMode != Mode.PULL_DOWN_TO_REFRESH && atEnd()) return -1;
		return 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) mDownY = event.getY();
		// Once a move counts as a pull, returning true takes the rest of the gesture from the
		// child, which gets a cancel, and sends later events to onTouchEvent.
		return event.getActionMasked() == MotionEvent.ACTION_MOVE && pull(event.getY() - mDownY) != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Takes every event but acts only on ACTION_UP. It checks the pull again from mDownY, so a
		// drag that comes back under the threshold before the finger lifts starts nothing.
		if (event.getActionMasked() != MotionEvent.ACTION_UP) return true;
		int pull = pull(event.getY() - mDownY);
		if (pull == 0) return true;
		// Set before the listener runs, so a listener that finishes at once can call
		// onRefreshComplete and hide the header.
		setRefreshing();
		// If both listeners are set, the single listener wins; only the two-way listener is told
		// the direction.
		if (mListener != null) {
			mListener.onRefresh(this);
		} else if (mListener2 != null && pull > 0) {
			mListener2.onPullDownToRefresh(this);
		} else if (mListener2 != null) {
			mListener2.onPullUpToRefresh(this, mPageIndex);
		}
		return true;
	}
}
