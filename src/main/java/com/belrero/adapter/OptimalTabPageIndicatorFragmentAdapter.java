/*
 * Feeds a fragment pager that builds each page from the FragmentInfo at its index and titles it by
 * the same index into the titles array. The page count comes from the info list alone, so titles
 * needs an entry for every info.
 */
package com.belrero.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belrero.entity.FragmentInfo;

import java.util.List;

/**
 * Tab pages made from FragmentInfo when first shown, titled by index from titles.
 */
public class OptimalTabPageIndicatorFragmentAdapter extends FragmentPagerAdapter {
	private Context mContext;
	private List<FragmentInfo> mInfos;
	private String[] mTitles;

	public OptimalTabPageIndicatorFragmentAdapter(Context context, FragmentManager fm, List<FragmentInfo> infos, String[] titles) {
		super(fm);
		mContext = context;
		mInfos = infos;
		mTitles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		FragmentInfo info = mInfos.get(position);
		// FragmentPagerAdapter calls this only when it holds no fragment for the position;
		// instantiate creates the class by name through its no-argument constructor and sets
		// info.args as its arguments.
		return Fragment.instantiate(mContext, info.clss.getName(), info.args);
	}

	@Override
	public int getCount() {
		return mInfos.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTitles[position];
	}
}
