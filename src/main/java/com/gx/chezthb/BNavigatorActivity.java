/*
 * Shows only the trip's destination name from the end_name extra, in a plain TextView built in
 * code with no layout.
 */
package com.gx.chezthb;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Navigation screen the navigator hands a trip to; shows where the trip goes. */
public class BNavigatorActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tvTarget = new TextView(this);
		tvTarget.setText(getIntent().getStringExtra("end_name"));
		setContentView(tvTarget);
	}
}
