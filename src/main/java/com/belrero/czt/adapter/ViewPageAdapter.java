/*
 * PagerAdapter whose page objects are the list's own views, so isViewFromObject is plain identity
 * and destroyItem simply detaches the view.
 */
package com.belrero.czt.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages from a list of views; after notifyDataSetChanged the pager rebuilds its pages from the list.
 */
public class ViewPageAdapter extends PagerAdapter {
	private List<?> mViews;

	public ViewPageAdapter(Context context, List<?> views) {
		mViews = views;
	}

	@Override
	public int getCount() {
		return mViews == null ? 0 : mViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = (View) mViews.get(position);
		// A view still attached to a parent is detached first, since addView rejects a view that
		// already has one.
		if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// Every page counts as moved, so notifyDataSetChanged makes the pager destroy all current
		// pages and add them again from the list.
		return POSITION_NONE;
	}
}
