/*
 * Keeps the last toast in a static field and cancels it before showing the next, so quick repeated
 * calls replace the message instead of queueing several.
 */
package com.belrero.czt.util;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast for the whole app: a new text replaces the one showing.
 */
public class SingleToast {

	private static Toast toast;

	public static void show(Context context, String msg, int duration) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context.getApplicationContext(), msg, duration);
		toast.show();
	}
}
