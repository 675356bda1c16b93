/*
 * Titles the page and fetches the banner plan in the background. It parses the plan's banners
 * array into BannerModel items and lists each banner's name.
 */
package com.gx.chezthb;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrero.czt.model.BannerModel;
import com.belrero.czt.util.JsonUtil;
import com.belrero.czt.webservice.UserAdminWS;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** The latest activities page opened from the main screen's tile: the activities of the banner list (MIS-603). */
public class NewDynamicActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_title_page);
		((TextView) findViewById(R.id.page_title)).setText("最新活动");
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.info_list)).setAdapter(adapter);
		new AsyncTask<Void, Void, List<BannerModel>>() {
			@Override
			protected List<BannerModel> doInBackground(Void... params) {
				// The anonymous TypeToken subclass keeps the generic List<BannerModel> type at
				// runtime so Gson can build typed items.
				return JsonUtil.fromJson(new UserAdminWS().planBanner(), new TypeToken<List<BannerModel>>() {}.getType(), "banners");
			}

			@Override
			protected void onPostExecute(List<BannerModel> banners) {
				// The null check sits in the loop condition, so a null list adds no rows and
				// leaves the list empty.
				for (int i = 0; banners != null && i < banners.size(); i++) {
					adapter.add(banners.get(i).getName());
				}
			}
		}.execute();
	}
}
