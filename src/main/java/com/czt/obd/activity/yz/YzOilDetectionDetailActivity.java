package com.czt.obd.activity.yz;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.gx.chezthb.R;

/** The recent trips opened from the fuel use screen. */
public class YzOilDetectionDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_title_page);
		((TextView) findViewById(R.id.page_title)).setText("最近出行");
	}
}
