/*
 * Supplies pages by index from a fragment list, and in destroyItem decides whether pages that
 * leave the pager's range are released.
 */
package com.belrero.czt.test.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages from a list of fragments; with keepPages the pages that leave the screen stay attached.
 */
public class NormalFragmentAdapter extends FragmentPagerAdapter {
	/**
	 * Set at construction; when true, destroyItem never passes pages to FragmentPagerAdapter, so
	 * their fragments stay attached.
	 */
	private boolean mKeepPages;
	private ArrayList<Fragment> mFragments;

	public NormalFragmentAdapter(FragmentManager fm, boolean keepPages, ArrayList<Fragment> fragments) {
		super(fm);
		mKeepPages = keepPages;
		mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Skipping super leaves the fragment and its view attached, so every page visited stays
		// alive at once.
		if (!mKeepPages) super.destroyItem(container, position, object);
	}
}
