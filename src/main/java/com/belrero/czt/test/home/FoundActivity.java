/*
 * Lists news titles for the current city. The city name from CurrApplication's cityMdl goes to an
 * AsyncTask, which fetches the weekly issue and takes the zixun array from its decoded inf
 * payload. onPostExecute then adds each item's title to an ArrayAdapter that is bound to the list.
 */
package com.belrero.czt.test.home;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.util.JsonUtil;
import com.belrero.czt.webservice.VehicleIssueWS;
import com.gx.chezthb.R;

import org.json.JSONArray;

/** The discover page opened from the main screen's tile and the old tab host: this week's news of the city (MIS-144). */
public class FoundActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_title_page);
		((TextView) findViewById(R.id.page_title)).setText("发现");
		// The adapter starts empty and is attached before the fetch, so the list fills in when the
		// results arrive.
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.info_list)).setAdapter(adapter);
		new AsyncTask<String, Void, JSONArray>() {
			@Override
			protected JSONArray doInBackground(String... city) {
				// Each JsonUtil step returns null for a missing piece, so a failed fetch gives
				// null here instead of throwing; the res status is not checked.
				return JsonUtil.GetJsonArray(JsonUtil.GetJsonObject(new VehicleIssueWS().fetchThisWeekIssue(city[0])), "zixun");
			}

			@Override
			protected void onPostExecute(JSONArray news) {
				// A null array adds nothing and leaves the list empty.
				for (int i = 0; news != null && i < news.length(); i++) {
					adapter.add(news.optJSONObject(i).optString("title"));
				}
			}
		}.execute(CurrApplication.getInstance().cityMdl.getName());
	}
}
