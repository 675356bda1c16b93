/*
 * Wraps a PopupWindow holding a DatePicker. The first date change formats the date as yyyy-MM-dd,
 * passes it to the listener and dismisses the popup. Nothing is reported when the user closes the
 * popup without changing the date.
 */
package com.czt.obd.view;

import android.app.Activity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import java.util.Locale;

/** A popup date picker for the track day; hands the picked date (yyyy-MM-dd) to its listener. */
public class SelectDatePop {
	private final PopupWindow popup;

	public SelectDatePop(Activity activity, final GetDateListenter listener) {
		popup = new PopupWindow(activity);
		DatePicker picker = new DatePicker(activity);
		picker.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year, int month, int day) {
				// DatePicker months are 0-based, hence month + 1. Locale.US keeps the digits
				// ASCII. For example, month 0 and day 5 become -01-05.
				listener.getDate(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
				popup.dismiss();
			}
		});
		popup.setContentView(picker);
		// Focusable so that the picker can take input and the Back key can dismiss the popup.
		popup.setFocusable(true);
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		popup.showAtLocation(parent, gravity, x, y);
	}

	public interface GetDateListenter {
		void getDate(String date);
	}
}
