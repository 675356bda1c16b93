package com.czt.obd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/** On/off slide switch of the anti-theft screen: a tap flips it and tells the listener. */
public class SlipButton extends View {
	private boolean state;
	private OnChangedListener listener;

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void SetOnChangedListener(OnChangedListener l) {
		listener = l;
	}

	public void setState(boolean state) {
		this.state = state;
		invalidate();
	}

	@Override
	public boolean performClick() {
		setState(!state);
		if (listener != null) {
			listener.OnChanged(state);
		}
		return super.performClick();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(state ? Color.GREEN : Color.LTGRAY);
	}
}
