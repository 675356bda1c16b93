/*
 * Shows a warning dialog for a car alarm pushed into this activity. The intent extra "acc" selects
 * between an illegal-start message and a vibration-alarm message. Each dialog offers a button that
 * opens YzCarTrackActivity and one that just closes the alert. Both buttons finish this activity.
 */
package com.czt.obd.activity.yz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.gx.chezthb.R;
import com.umeng.message.PushAgent;

public class YzCarLocTrackActivity extends Activity {
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.waring);
		PushAgent mPushAgent = PushAgent.getInstance(this); mPushAgent.onAppStart(); 
		// The value is matched exactly against "startWarning" and "ZDWarning"; any other value,
		// including null or empty, shows no dialog and leaves only the layout on screen.
		String warningType = getIntent().getStringExtra("acc");
		// ---对话框---
		dialog = new ProgressDialog(this);
		dialog.setTitle("警告");
		dialog.setIcon(R.drawable.carwarning);
		if (warningType != null && !"".equals(warningType)) {
			if (warningType.equals("startWarning")) {//启动
				dialog.setMessage("你的爱车在设防状态下发生了非法启动！");
				// The two-argument setButton overload fills the positive button slot, so the
				// dialog has this button and the negative one set below.
				dialog.setButton("查看我的车辆位置",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								Intent goToCarLoc = new Intent(
										YzCarLocTrackActivity.this,
										YzCarTrackActivity.class);
								YzCarLocTrackActivity.this.startActivity(goToCarLoc);
								// Finishing after starting the track screen keeps Back from
								// returning to the stale alert.
								YzCarLocTrackActivity.this.finish();
							}
						});
				dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "我知道了", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						YzCarLocTrackActivity.this.finish();
					}
				});
				dialog.show();
			} else if (warningType.equals("ZDWarning")) {//震动
				dialog.setMessage("你的爱车在设防状态下发生了震动报警！");
				dialog.setButton("查看我的车辆位置",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								Intent goToCarLoc = new Intent(
										YzCarLocTrackActivity.this,
										YzCarTrackActivity.class);
								YzCarLocTrackActivity.this.startActivity(goToCarLoc);
								YzCarLocTrackActivity.this.finish();
							}
						});
				dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "我知道了", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						YzCarLocTrackActivity.this.finish();
					}
				});
				dialog.show();
			}
	     }
    }

}
