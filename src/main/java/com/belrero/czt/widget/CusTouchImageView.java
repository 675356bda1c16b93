/*
 * Defers image loading: setImageUrl only stores the URL, and onLoad passes it to
 * BelreroImageView.setImageUrl.
 */
package com.belrero.czt.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.belrero.czt.common.ViewBase;
import com.belrero.widget.image.BelreroImageView;

public class CusTouchImageView extends BelreroImageView implements ViewBase {
	String mUrl = "";
	Boolean isLoad = false;

	public CusTouchImageView(Context context) {
		super(context);
		init();
	}

	public CusTouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CusTouchImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
	}

	// only remembers the url; the image is loaded in onLoad()
	@Override
	public void setImageUrl(String url) {
		mUrl = url;
		isLoad = true;
	}

	@Override
	public void onLoad() {
		// Uses whatever mUrl holds, even if setImageUrl was never called.
		super.setImageUrl(mUrl);
		isLoad = false;
	}

	/**
	 * Only clears the flag and loads nothing.
	 */
	public void onLoad(int scale) {
		if (isLoad) {
			isLoad = false;
		}
	}

	@Override
	public void onReLoad() {

	}

	public void setRecycle() {
	}
}
