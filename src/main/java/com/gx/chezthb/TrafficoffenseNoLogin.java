/*
 * Uses replace on the root content container, so a recreated activity swaps in a fresh
 * TrafficServiceFragmentChild2 rather than stacking a second one.
 */
package com.gx.chezthb;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.belrero.czt.mainthreefragment.TrafficServiceFragmentChild2;

/** The violation service for a user who is not logged in (opened by CarDaiBannoLogin). */
public class TrafficoffenseNoLogin extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportFragmentManager().beginTransaction()
				.replace(android.R.id.content, new TrafficServiceFragmentChild2()).commit();
	}
}
