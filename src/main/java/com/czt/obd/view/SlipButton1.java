/*
 * Holds one on/off flag and flips it on every click. It repaints green when on and light grey when
 * off, then hands the new state to the listener through the overridable changed hook.
 */
package com.czt.obd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/** On/off slide switch: a tap flips it and tells the listener which switch changed. */
public class SlipButton1 extends View {
	private boolean state;
	protected OnChangedListener listener;

	public SlipButton1(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setOnChangedListener(OnChangedListener l) {
		listener = l;
	}

	public void setState(boolean state) {
		this.state = state;
		invalidate();
	}

	@Override
	public boolean performClick() {
		// The state flips before changed runs, so the listener gets the new value. changed is
		// skipped while no listener is set, so overrides of changed may assume listener is not
		// null.
		setState(!state);
		if (listener != null) {
			changed(state);
		}
		return super.performClick();
	}

	protected void changed(boolean state) {
		listener.onChangeWithView(state, this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(state ? Color.GREEN : Color.LTGRAY);
	}
}
