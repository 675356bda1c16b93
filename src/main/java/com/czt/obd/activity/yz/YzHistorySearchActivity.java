package com.czt.obd.activity.yz;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.gx.chezthb.R;

/** The health check history opened from the health check screen. */
public class YzHistorySearchActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_title_page);
		((TextView) findViewById(R.id.page_title)).setText("体检历史");
	}
}
