/*
 * Shows the driving-certification sample image full screen with no title bar; tapping the image
 * goes back.
 */
package com.gx.chezthb;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.umeng.message.PushAgent;

public class DrivingSampleActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView below, or Android rejects the window feature.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		ImageView imageView = new ImageView(this);
		imageView.setImageResource(R.drawable.ic_driving_certification_sample);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed(); 
			}
		});
		
		setContentView(imageView);
	}

}
