package com.gx.chezthb;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** The car brand list opened from the car editor. */
public class CarBrandListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_title_page);
		((TextView) findViewById(R.id.page_title)).setText("选择品牌");
	}
}
