package com.gx.chezthb;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** The annual card activation page opened from the member page. */
public class AnnualCarActiveActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_title_page);
		((TextView) findViewById(R.id.page_title)).setText("年卡激活");
	}
}
