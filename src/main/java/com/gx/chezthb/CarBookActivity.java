/*
 * Sets the title from the title extra. It then fetches the current city's weekly issue in the
 * background and adds the desc of its wzdfd object as a single list row.
 */
package com.gx.chezthb;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.util.JsonUtil;
import com.belrero.czt.webservice.VehicleIssueWS;

/** The car book page opened from the main screen's tile: the title it is given and the city's violation hot spots of the week (MIS-144). */
public class CarBookActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_title_page);
		((TextView) findViewById(R.id.page_title)).setText(getIntent().getStringExtra("title"));
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.info_list)).setAdapter(adapter);
		// The city name is read on the main thread and passed as the task's only argument.
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... city) {
				// Three lookups in turn: the response object, then its wzdfd object, then that
				// object's desc string.
				return JsonUtil.GetString(JsonUtil.GetJsonObject(
						JsonUtil.GetJsonObject(new VehicleIssueWS().fetchThisWeekIssue(city[0])), "wzdfd"), "desc");
			}

			@Override
			protected void onPostExecute(String desc) {
				adapter.add(desc);
			}
		}.execute(CurrApplication.getInstance().cityMdl.getName());
	}
}
