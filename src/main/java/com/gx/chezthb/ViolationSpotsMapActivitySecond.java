package com.gx.chezthb;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import org.json.JSONObject;

/** A city's violation hot spots (extras city and wzdfd, the weekly issue's hot-spot object). */
public class ViolationSpotsMapActivitySecond extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_title_page);
		TextView title = (TextView) findViewById(R.id.page_title);
		title.setText(getIntent().getStringExtra("city") + "违章高发地");
		try {
			JSONObject wzdfd = new JSONObject(getIntent().getStringExtra("wzdfd"));
			title.append("\n" + wzdfd.optString("road") + "\n" + wzdfd.optString("desc"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
