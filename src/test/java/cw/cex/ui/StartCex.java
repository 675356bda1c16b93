/*
 * Runs the second program the way a user would and prints each screen's text. show builds an
 * activity from an intent's class name and prints its views. The splash screen is idled for 500
 * ms, then its login screen is shown. With cex.user set, the credentials are typed, OK is pressed,
 * and the wait ends on either finishing or a toast. On success the main screen's button1 is
 * pressed, and the screen is printed again once textView1 has text.
 */
package cw.cex.ui;

import static cw.cex.ui.CexProgramTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cwits.testczt.R;

import backend.Telematics;
import cw.cex.logical.CEXService;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The second program's start (README): the telematics stand-in, then the program from its splash; with cex.user/cex.password it logs in and asks for the car position; prints the screens. */
@RunWith(RobolectricTestRunner.class)
public class StartCex {

	@Test
	public void start() throws Exception {
		Telematics.start();
		Robolectric.buildService(CEXService.class).create();
		// The intent names its class in package com.gx.chezthb by hand. show only reads the class
		// name from it.
		Activity splash = show(new Intent().setClassName("com.gx.chezthb", SplashActivity.class.getName()));
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		Activity login = show(shadowOf(splash).getNextStartedActivity());
		String user = System.getProperty("cex.user", "");
		if (user.isEmpty()) return;
		((EditText) login.findViewById(R.id.LOGINID)).setText(user);
		((EditText) login.findViewById(R.id.LOGINPASSWORD)).setText(System.getProperty("cex.password", ""));
		login.findViewById(R.id.loginOK).performClick();
		// Either outcome ends the wait. waitFor still asserts, so a login that neither finishes
		// nor toasts within about 10 s fails the run.
		waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
		if (!login.isFinishing()) {
			System.out.println("  Toast: " + ShadowToast.getTextOfLatestToast());
			return;
		}
		Activity main = show(shadowOf(login).getNextStartedActivity());
		main.findViewById(R.id.button1).performClick();
		TextView info = main.findViewById(R.id.textView1);
		waitFor(() -> info.length() > 0);
		System.out.println("After " + ((TextView) main.findViewById(R.id.button1)).getText() + ":");
		print(main.getWindow().getDecorView());
	}

	private static Activity show(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(c, intent).setup().get();
		System.out.println("Activity: " + c.getName());
		print(activity.getWindow().getDecorView());
		return activity;
	}

	private static void print(View v) {
		if (v instanceof TextView && ((TextView) v).length() > 0) System.out.println("  " + ((TextView) v).getText());
		// Unlike StartApp.print, this prints hidden views too and keeps line breaks.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
	}
}
