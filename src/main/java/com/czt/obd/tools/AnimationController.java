/*
 * Static slide-up entry animation for pop-up panels.
 */
package com.czt.obd.tools;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** View animations of the pop-up panels. */
public class AnimationController {
	/** Slides the view in from below its own height over durationMillis, after delayMillis. */
	public static void slideUp(View view, long durationMillis, long delayMillis) {
		// Y runs from 1 to 0 of the view's own height, so the view starts one full height lower
		// and ends in place. X stays at 0.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		animation.setDuration(durationMillis);
		animation.setStartOffset(delayMillis);
		// The view is made visible before the animation starts, so a hidden panel appears as it
		// slides.
		view.setVisibility(View.VISIBLE);
		view.startAnimation(animation);
	}
}
