/*
 * Shows the screen reached after a successful upload, and both the header's left button and the
 * back key close it.
 */
package com.czt.obd.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.gx.chezthb.R;

public class AutonymProveingActivity extends Activity {
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information_input_1);
		
		// The left header button only finishes this screen.
		findViewById(R.id.btnBaseLeft).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AutonymProveingActivity.this.finish();
			}
		});

	}
	
	//系统返回按键监听
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}
