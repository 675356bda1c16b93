/*
 * Serves pages straight from the given fragment list: a page's position is its list index, and the
 * page count is the list size.
 */
package com.belrero.czt.test.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages from a list of fragments whose state is kept while they are off screen.
 */
public class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * Declared for pages that can refresh a banner picture; this adapter never calls it.
	 */
	public interface UpdateableFragment {
		void updateBannerPicture(boolean b);
	}

	private List<Fragment> mFragments;

	public MyFragmentStatePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		// The list is kept by reference, so changes made to it later show up in getCount.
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
}
