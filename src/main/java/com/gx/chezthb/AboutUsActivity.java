/*
 * Fills the version label with the app name, then " V" and the package's versionName. The back
 * button closes the page.
 */
package com.gx.chezthb;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/** About: the app's name and installed version. */
public class AboutUsActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		findViewById(R.id.btnBaseLeft).setOnClickListener(this);
		// If the package lookup fails, version keeps this default and the label still shows,
		// ending in a bare V.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.tv_about_version)).setText(getString(R.string.app_name) + " V" + version);
	}

	/**
	 * Only the back button is registered, so any click here finishes the page.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}
}
