/*
 * Has two entry paths. Without wzdfd, it hands off to the spots manager for the city saved in app
 * config and shows nothing itself. With it, the title shows the city heading and the hot-spot
 * description, one place per line.
 */
package com.gx.chezthb;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.belrero.czt.sqlserver.AppConfigDAL;
import com.belrero.czt.test.home.ViolateSpotsManager;

import org.json.JSONObject;

/** A city's violation hot spots (extras city and wzdfd, the weekly issue's hot-spot object). */
public class ViolationSpotsMapActivitySecond extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_title_page);
		TextView title = (TextView) findViewById(R.id.page_title);
		if (getIntent().getStringExtra("wzdfd") == null) { // a message notification: the chosen city's spots
			ViolateSpotsManager.getInstance().getSpots(this, new AppConfigDAL(this).select("SQL_KEYNAME_CITYNAME"));
			return;
		}
		title.setText(getIntent().getStringExtra("city") + "违章高发地");
		try {
			JSONObject wzdfd = new JSONObject(getIntent().getStringExtra("wzdfd"));
			// The desc is split on the Chinese enumeration comma, so 甲、乙 becomes two lines; a
			// missing desc adds only an empty line.
			title.append("\n" + wzdfd.optString("desc").replace("、", "\n"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
