/*
 * Both buttons finish this page. The query button first opens the traffic service screen with
 * source set to service, so going back from there skips this page.
 */
package com.gx.chezthb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belrero.czt.test.home.TrafficServiceActivity;

/** The help centre's agency process page; its button leads to the violation query. */
public class ViolationQueryActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_violation_query);
		findViewById(R.id.btnBaseLeft).setOnClickListener(this);
		findViewById(R.id.btn_violation_query).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_violation_query) {
			Intent intent = new Intent(this, TrafficServiceActivity.class);
			intent.putExtra("source", "service");
			startActivity(intent);
		}
		finish();
	}
}
