/*
 * Shows the real-name check prompts as alert dialogs. The request and both failure variants share
 * show. Its positive button opens AutonymProveActivity with the tdcode extra, and its negative
 * button just closes the dialog. The success dialog instead opens FirstConnActivity and finishes
 * the calling activity. Every method builds its dialog on the given Activity, so that activity
 * must still be showing.
 */
package com.czt.obd.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.czt.obd.activity.AutonymProveActivity;
import com.czt.obd.activity.FirstConnActivity;
import com.czt.obd.data.ResponseDataBean;

/** The real-name (ID card) check prompts: ask for it, report a failure or a success. */
public class AutonymProveDialogTool {

	public static void showDialog(Activity activity, String tdcode) {
		show(activity, "设备激活前需要进行实名认证", tdcode);
	}

	public static void showDialogFail(Activity activity, String description, String tdcode) {
		show(activity, "实名认证未通过：" + description, tdcode);
	}

	public static void showDialogFail(Activity activity, ResponseDataBean responseData, String tdcode) {
		show(activity, "实名认证未通过，请重新认证", tdcode);
	}

	/**
	 * Finishing the activity after starting FirstConnActivity removes it from the back stack, so
	 * Back does not return to the check.
	 */
	public static void showDialogSuccess(final Activity activity, ResponseDataBean responseData, String tdcode) {
		new AlertDialog.Builder(activity).setTitle("提示").setMessage("实名认证已通过")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(activity, FirstConnActivity.class));
						activity.finish();
					}
				}).show();
	}

	private static void show(final Activity activity, String message, final String tdcode) {
		new AlertDialog.Builder(activity).setTitle("提示").setMessage(message)
				.setPositiveButton("去认证", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The tdcode captured when the dialog was built is forwarded unchanged,
						// and the calling activity stays open underneath.
						Intent intent = new Intent(activity, AutonymProveActivity.class);
						intent.putExtra("tdcode", tdcode);
						activity.startActivity(intent);
					}
				}).setNegativeButton("取消", null).show();
	}
}
