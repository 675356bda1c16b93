/*
 * Drives the app from its launcher activity through the screens it starts, then prints the visible
 * text of the last one. start builds each activity through Robolectric's full lifecycle. await
 * idles the main looper until that activity asks for another. The loop hands each such intent back
 * to start, at most five times. print then walks the final view tree depth-first.
 */
package com.gx.chezthb;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.jivesoftware.smack.util.StringUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/** The program's start (README): the backend stand-in, then the app as the manifest declares it; prints the screen. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Backend.start();
		Application app = RuntimeEnvironment.getApplication();
		// Empty unless czt.user is given. In that case the username and the Base64-encoded
		// czt.password go into the Login preferences before any activity can read them.
		String user = System.getProperty("czt.user", "");
		if (!user.isEmpty()) {
			app.getSharedPreferences("Login", 0).edit().putString("username", user)
					.putString("password", StringUtils.encodeBase64(System.getProperty("czt.password", ""))).commit();
		}
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = start(launch);
		for (int i = 0; i < 5; i++) {
			// The first wait allows 20 s for the launch screen's hand-off, and later screens get
			// 0.5 s each. A null result means the current screen stays and is the one printed.
			Intent next = await(activity, i == 0 ? 20000 : 500);
			// Stopping at TranslucentActivity keeps the screen before it as the printed one.
			if (next == null || next.getComponent().getClassName().equals(TranslucentActivity.class.getName())) {
				break;
			}
			activity = start(next);
		}
		await(activity, 1000);
		System.out.println("Activity: " + activity.getClass().getName());
		print(activity.getWindow().getDecorView());
	}

	static Activity start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		System.out.println("Starting " + c.getName());
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/** Runs the main thread until the screen starts another one, or the time is up. */
	static Intent await(Activity activity, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		Intent next = null;
		while (next == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(activity).getNextStartedActivity();
			Thread.sleep(20);
		}
		return next;
	}

	static void print(View v) {
		// Hidden views and everything under them are skipped. Line breaks are flattened so each
		// text prints on one line.
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  " + ((TextView) v).getText().toString().replace('\n', ' '));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
