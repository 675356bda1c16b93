/*
 * Adds nothing of its own: the fragment manager and fragment list go straight to
 * MyFragmentStatePagerAdapter, which does all the paging.
 */
package com.belrero.czt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.belrero.czt.test.home.MyFragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * The home screen's car cards, one fragment a page.
 */
public class CarInfoItemAdapter extends MyFragmentStatePagerAdapter {

	public CarInfoItemAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm, fragments);
	}
}
