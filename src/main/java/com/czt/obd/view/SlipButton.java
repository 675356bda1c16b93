/*
 * Reuses SlipButton1's tap handling and repaint, but reports each flip through the listener's
 * OnChanged with only the new state, instead of onChangeWithView with the view.
 */
package com.czt.obd.view;

import android.content.Context;
import android.util.AttributeSet;

/** On/off slide switch of the anti-theft screen: a tap flips it and tells the listener. */
public class SlipButton extends SlipButton1 {

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void SetOnChangedListener(OnChangedListener l) {
		setOnChangedListener(l);
	}

	@Override
	protected void changed(boolean state) {
		listener.OnChanged(state);
	}
}
