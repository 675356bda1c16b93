/*
 * Hosts one TrafficServiceFragment that fills the window's content area, passing this activity's
 * intent extras unchanged as the fragment's arguments.
 */
package com.belrero.czt.test.home;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.belrero.czt.mainthreefragment.TrafficServiceFragment;

/** The violation service page: hosts TrafficServiceFragment with the extras (source, daibanRequest, carno, resultMdl) as its arguments. */
public class TrafficServiceActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TrafficServiceFragment fragment = new TrafficServiceFragment();
		fragment.setArguments(getIntent().getExtras());
		// replace() removes any fragment already in android.R.id.content, so after recreation a
		// new fragment with the same arguments is shown.
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
	}
}
