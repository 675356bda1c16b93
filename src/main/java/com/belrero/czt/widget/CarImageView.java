/*
 * An ImageView that meets the ViewBase contract with empty onLoad and onReLoad hooks, adding no
 * behavior of its own.
 */
package com.belrero.czt.widget;

import android.content.Context;
import android.widget.ImageView;

import com.belrero.czt.common.ViewBase;

public class CarImageView extends ImageView implements ViewBase {

	public CarImageView(Context context) {
		super(context);
	}

	@Override
	public void onLoad() {

	}
	@Override
	public void onReLoad() {

	}
}
