/*
 * Shows the guidance layout. Its enter button always closes this screen. Unless the intent's
 * firstconn extra is true, it first opens AutoSplashActivity when the application's Login flag is
 * set, or LoginActivity when it is not.
 */
package com.czt.obd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belrero.czt.common.CurrApplication;
import com.gx.chezthb.LoginActivity;
import com.gx.chezthb.R;

/** The car book guide: introduces the OBD device and leads on to the OBD platform (or the login), or back to the first connection screen. */
public class GuidancePageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guidance_page);
		findViewById(R.id.guidance_enter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With firstconn true, the screen only finishes and opens nothing.
				if (!getIntent().getBooleanExtra("firstconn", false)) {
					startActivity(new Intent(GuidancePageActivity.this,
							CurrApplication.getInstance().Login ? AutoSplashActivity.class : LoginActivity.class));
				}
				finish();
			}
		});
	}
}
