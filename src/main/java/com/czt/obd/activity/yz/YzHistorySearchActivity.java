/*
 * Lists the logged-in user's stored health checks and opens the detail screen for a tapped row.
 * onCreate reads the user name from the "Login" preferences. It queries DBManager's
 * MALFUNCTION_CODE table for that user's rows, newest first by _Id, and keeps the result in mList.
 * onItemClick then reads the same rows by list position.
 */
package com.czt.obd.activity.yz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.czt.obd.adapter.YzHistorySearchAdapter;
import com.czt.obd.database.DBManager;
import com.gx.chezthb.R;

import java.util.List;

/** The user's health checks stored by DBManager, latest first; a row opens YzHistoryDetailActivity. */
public class YzHistorySearchActivity extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * Rows as returned by queryHistory. The adapter and onItemClick share this one list, so a list
	 * position indexes it directly.
	 */
	@SuppressWarnings("rawtypes")
	private List<List> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yz_history_search);
		String userid = getSharedPreferences("Login", 0).getString("username", "");
		mList = new DBManager(this).queryHistory("MALFUNCTION_CODE", null, "USER_NAME=?", new String[] {userid},
				null, null, "_Id DESC", null);
		ListView list = (ListView) findViewById(R.id.history_list);
		list.setAdapter(new YzHistorySearchAdapter(this, mList));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		List<?> row = mList.get(position);
		Intent intent = new Intent(this, YzHistoryDetailActivity.class);
		// Columns 0 to 2 of the row are passed as id, year and time. The casts require that these
		// columns hold Strings.
		intent.putExtra("id", (String) row.get(0));
		intent.putExtra("year", (String) row.get(1));
		intent.putExtra("time", (String) row.get(2));
		startActivity(intent);
	}
}
