/*
 * Shows the guide layout and finishes when the guide view is tapped, revealing the screen beneath;
 * it keeps no state and returns no result.
 */
package com.gx.chezthb;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/** The guide shown over the main screen on first launch; a tap closes it. */
public class TranslucentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_translucent);
		findViewById(R.id.translucent_guide).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
