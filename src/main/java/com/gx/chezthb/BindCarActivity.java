package com.gx.chezthb;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** The bind-a-car page opened from the add-car tile and the bind prompt. */
public class BindCarActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_title_page);
		((TextView) findViewById(R.id.page_title)).setText("绑定车辆");
	}
}
