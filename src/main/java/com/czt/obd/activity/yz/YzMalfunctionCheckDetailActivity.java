package com.czt.obd.activity.yz;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.gx.chezthb.R;

/** The fault codes of one group of a health check (extra TAG: the codes, comma-joined). */
public class YzMalfunctionCheckDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_title_page);
		((TextView) findViewById(R.id.page_title)).setText(getIntent().getStringExtra("TAG"));
	}
}
