package com.gx.chezthb;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.belrero.czt.common.CurrApplication;

/** The road status map opened from the main screen's tile; registers itself for the map's title. */
public class TrafficMapActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_title_page);
		((TextView) findViewById(R.id.page_title)).setText("路况");
		CurrApplication.getInstance().trafficMap = this;
	}

	@Override
	protected void onDestroy() {
		CurrApplication.getInstance().trafficMap = null;
		super.onDestroy();
	}
}
