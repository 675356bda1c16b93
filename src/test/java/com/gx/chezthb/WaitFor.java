/*
 * Polls a condition up to 500 times, 20 ms apart, idling the main looper after each sleep. It
 * returns quietly when time runs out, so callers assert on their own afterwards.
 */
package com.gx.chezthb;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Runs the main looper until background work has brought the screen to a state (at most 10 s). */
public class WaitFor {
	public static void state(Callable<Boolean> reached) throws Exception {
		for (int i = 0; i < 500 && !reached.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
