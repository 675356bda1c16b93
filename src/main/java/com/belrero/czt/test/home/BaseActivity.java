/*
 * Places every screen's content on a SlidingMenu and fills the menu side with a SettingFragment
 * that reports back through this activity's CityRoadStatus callbacks. The setContentView overrides
 * put the content into the SlidingMenu's content slot and then install the SlidingMenu itself as
 * the window's view. The remaining methods forward open and close requests to the same
 * SlidingMenu. Subclasses must call super.onCreate before setContentView, because mSlidingMenu is
 * created there.
 */
package com.belrero.czt.test.home;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belrero.czt.slidingmenu.SlidingMenu;
import com.gx.chezthb.R;

/**
 * A screen whose content lies on a SlidingMenu, with the settings menu (SettingFragment) behind it.
 */
public abstract class BaseActivity extends FragmentActivity implements SlidingActivityBase, SettingFragment.CityRoadStatus {
	private SlidingMenu mSlidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSlidingMenu = new SlidingMenu(this);
		FrameLayout menu = new FrameLayout(this);
		// The frame needs the menu_frame id before the transaction below, because replace() finds
		// its container by that id.
		menu.setId(R.id.menu_frame);
		setBehindContentView(menu);
		SettingFragment setting = new SettingFragment();
		setting.setCityRoadStatus(this);
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, setting).commit();
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflating against mSlidingMenu with attachToRoot false gives the view proper layout
		// params without adding it anywhere yet.
		setContentView(getLayoutInflater().inflate(layoutResID, mSlidingMenu, false));
	}

	@Override
	public void setContentView(View view) {
		mSlidingMenu.setContent(view);
		// Each call resets the window content to the SlidingMenu, with the new view in its content
		// slot.
		super.setContentView(mSlidingMenu);
	}

	public void setBehindContentView(int layoutResId) {
		setBehindContentView(getLayoutInflater().inflate(layoutResId, mSlidingMenu, false));
	}

	/**
	 * layoutParams is ignored; the view keeps whatever params it already has.
	 */
	public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams) {
		setBehindContentView(view);
	}

	public void setBehindContentView(View view) {
		mSlidingMenu.setMenu(view);
	}

	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}

	public void toggle() {
		mSlidingMenu.toggle();
	}

	public void showContent() {
		mSlidingMenu.showContent();
	}

	public void showMenu() {
		mSlidingMenu.showMenu();
	}

	public void showSecondaryMenu() {
		mSlidingMenu.showSecondaryMenu();
	}

	public void setSlidingActionBarEnabled(boolean b) {
	}
}
