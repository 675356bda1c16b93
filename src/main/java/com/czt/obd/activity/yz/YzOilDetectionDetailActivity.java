/*
 * Fetches this month's day-by-day mileage and fuel use from the OBD API and lists it. onCreate
 * starts GetDays. Its background step signs the request with
 * YzGlobalCreateParameter.postParameter, posts it to queryPetrol, and returns "" on any error.
 * onPostExecute then parses data.dayInfos into date and usage rows on the UI thread. A reply that
 * cannot be read shows a toast and leaves the list with whatever rows were parsed.
 */
package com.czt.obd.activity.yz;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.belrero.czt.util.DateCommonUtils;
import com.czt.obd.tools.YzGlobalCreateParameter;
import com.czt.obd.tools.YzHttpToos;
import com.czt.obd.view.MyToast;
import com.gx.chezthb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** The recent trips opened from the fuel use screen: the days of this month from queryPetrol, latest first. */
public class YzOilDetectionDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yz_oil_detail);
		new GetDays().execute();
	}

	class GetDays extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... arg0) {
			// p is {userId, carUser, time, sign}. The sign is an MD5 over the first three values
			// plus the key argument, so the time sent must be this same p[2].
			String[] p = YzGlobalCreateParameter.postParameter(getSharedPreferences("Login", 0).getString("username", ""),
					"mobileclient", "client1234");
			try {
				JSONObject json = new JSONObject();
				json.put("userId", p[0]);
				json.put("carUser", p[1]);
				json.put("time", p[2]);
				json.put("sign", p[3]);
				// The month start is built from today's date string: its first eight characters
				// (yyyy-MM-) plus "01". This works only if getTheDate_y returns yyyy-MM-dd.
				json.put("beginTime", DateCommonUtils.getTheDate_y().substring(0, 8) + "01");
				json.put("endTime", DateCommonUtils.getTheDate_y());
				return YzHttpToos.postJson(YzGlobalCreateParameter.address("queryPetrol"), json);
			} catch (Exception e) {
				return "";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			try {
				// A reply that is not the expected JSON, including the "" returned on failure,
				// throws here and lands in the catch.
				JSONArray days = new JSONObject(result).getJSONObject("data").getJSONArray("dayInfos");
				for (int i = 0; i < days.length(); i++) {
					JSONObject day = days.getJSONObject(i);
					Map<String, String> row = new HashMap<String, String>();
					row.put("date", day.getString("date"));
					// Rows parsed before a bad entry stay in the list, because the adapter is set
					// after the catch as well.
					row.put("use", "里程" + day.getString("mileageNum") + "km  油耗" + day.getString("petrolConsumeNum") + "L");
					rows.add(row);
				}
			} catch (Exception e) {
				MyToast.showToast(YzOilDetectionDetailActivity.this, "当前暂无数据", 1);
			}
			((ListView) findViewById(R.id.oil_trip_list)).setAdapter(new SimpleAdapter(YzOilDetectionDetailActivity.this, rows,
					android.R.layout.simple_list_item_2, new String[] {"date", "use"},
					new int[] {android.R.id.text1, android.R.id.text2}));
		}
	}
}
