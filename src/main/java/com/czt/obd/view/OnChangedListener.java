/*
 * Callbacks for a switch state change: one passes only the new state, the other also passes the
 * view.
 */
package com.czt.obd.view;

import android.view.View;

/** Told when a slide switch is flipped. */
public interface OnChangedListener {
	void OnChanged(boolean CheckState);

	void onChangeWithView(boolean checkState, View view);
}
