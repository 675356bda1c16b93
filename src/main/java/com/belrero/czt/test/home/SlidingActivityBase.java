/*
 * Declares what an activity with a sliding menu offers: setting the content behind it from a
 * layout or view, getting the SlidingMenu, toggling, showing menus or content, and enabling action
 * bar sliding.
 */
package com.belrero.czt.test.home;

import android.view.View;
import android.view.ViewGroup;

import com.belrero.czt.slidingmenu.SlidingMenu;

public interface SlidingActivityBase {

	public void setBehindContentView(int layoutResId);

	public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams);

	public void setBehindContentView(View view);

	public SlidingMenu getSlidingMenu();

	public void toggle();

	public void showContent();

	public void showMenu();

	public void showSecondaryMenu();

	public void setSlidingActionBarEnabled(boolean b);
}
