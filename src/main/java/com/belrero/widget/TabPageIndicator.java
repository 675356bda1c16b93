/*
 * setViewPager builds one equal-width TextView tab for each adapter page; tapping a tab moves the
 * pager to that page. A page listener marks the tab of the selected page, however it was reached,
 * as selected and coloured. The pager must already have its adapter.
 */
package com.belrero.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs titled by the pager's page titles; a tap shows the page, the shown page's tab is selected.
 */
public class TabPageIndicator extends LinearLayout {

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setViewPager(final ViewPager pager) {
		// Earlier tabs are removed, so calling this again does not add a second row of tabs.
		removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A final copy of i, because the anonymous listener can only capture final locals.
			final int page = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, 20, 0, 20);
			tab.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					pager.setCurrentItem(page);
				}
			});
			// Width 0 with weight 1 shares the row evenly; e.g. four tabs each get a quarter.
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
		// Marks the current page at once, because onPageSelected fires only on later page changes.
		select(pager.getCurrentItem());
	}

	private void select(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			// Casts every child to TextView, so nothing but these tabs may be added to this
			// layout; the selected tab turns blue and the others dark gray.
			getChildAt(i).setSelected(i == position);
			((TextView) getChildAt(i)).setTextColor(i == position ? Color.rgb(0x1e, 0x88, 0xe5) : Color.DKGRAY);
		}
	}
}
