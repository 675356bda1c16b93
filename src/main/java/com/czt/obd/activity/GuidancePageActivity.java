package com.czt.obd.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.gx.chezthb.R;

/** The car book guide shown to logged-out users before the OBD device is activated. */
public class GuidancePageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_title_page);
		((TextView) findViewById(R.id.page_title)).setText("车书");
	}
}
