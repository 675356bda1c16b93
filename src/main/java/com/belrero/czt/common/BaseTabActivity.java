/*
 * Tab-screen base with no shared title bar: it sets the subclass layout directly as the content
 * view, then runs injection. setBaseContentLayout must be called before super.onCreate; the
 * one-argument form passes true.
 */
package com.belrero.czt.common;

import android.app.TabActivity;
import android.os.Bundle;
import android.view.WindowManager;

import com.belrero.inject.Injectable;
import com.belrero.inject.Injector;

public class BaseTabActivity extends TabActivity implements Injectable {
	private boolean isRootLayout = true;
	private int childLayout = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView();
		Injector.get().inject(this);
		initBase();

	}

	private void initBase() {
	}
	
	public void setBaseContentLayout(int resid) {
		this.setBaseContentLayout(resid, true);
	}

	public void setBaseContentLayout(int resid, boolean isroot) {
		isRootLayout = isroot;
		childLayout = resid;

	}

	private void setBaseContentView() {
		// TabActivity expects this layout to contain a TabHost with the id android:id/tabhost.
		setContentView(childLayout);
	}

	private boolean isFullSreen = true;

	/**
	 * Toggles the window flags, and the first call forces non-fullscreen.
	 */
	private void setFullSreen() {
		if (isFullSreen) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		} else {
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		isFullSreen = !isFullSreen;
	}

	@Override
	public void onPreInject() {

	}

}
