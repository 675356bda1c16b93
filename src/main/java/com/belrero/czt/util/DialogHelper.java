/*
 * Keeps at most one progress dialog in a static field. Showing a new one first closes the old one,
 * and closeProgressDialog dismisses and forgets it, so any caller can close a dialog that another
 * caller opened. The rest builds toasts and one- or two-button confirmation dialogs on
 * AlertDialog.Builder.
 */
package com.belrero.czt.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.Toast;

/**
 * One progress dialog at a time, toasts and confirm dialogs.
 */
public class DialogHelper {

	/**
	 * Shared by every caller; use it only on the UI thread, since dialogs must be shown and
	 * dismissed there.
	 */
	private static ProgressDialog progressDialog;

	public interface onTaskCancel {
		void onTaskCancel();
	}

	public static void showProgressDialog(Context context, String msg) {
		// This short form can't be cancelled with the back key and has no cancel callback.
		showProgressDialog(context, msg, false, null);
	}

	public static void showProgressDialog(Context context, String msg, boolean cancelable, final onTaskCancel cancel) {
		// Closing first means the old dialog is dismissed instead of being lost when the field is
		// overwritten.
		closeProgressDialog();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(cancelable);
		if (cancel != null) {
			// The callback runs only when the user cancels, not when closeProgressDialog dismisses
			// the dialog.
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					cancel.onTaskCancel();
				}
			});
		}
		progressDialog.show();
	}

	public static void closeProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Cleared even when the dialog isn't showing, so a later close does nothing.
		progressDialog = null;
	}

	public static void showTost(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static AlertDialog.Builder getAlertDialog(Context context) {
		return new AlertDialog.Builder(context);
	}

	public static void showComfrimDialog(Context context, String title, String msg, OnClickListener yes, OnClickListener no) {
		// Uses the default confirm and cancel labels.
		showComfrimDialog(context, title, msg, "确定", yes, "取消", no);
	}

	public static void showComfrimDialog(Context context, String title, String msg, String yesText, OnClickListener yes,
			String noText, OnClickListener no) {
		AlertDialog.Builder builder = getAlertDialog(context).setTitle(title).setMessage(msg).setPositiveButton(yesText, yes);
		// A null noText gives a one-button dialog, and the no listener is then ignored.
		if (noText != null) {
			builder.setNegativeButton(noText, no);
		}
		builder.show();
	}
}
