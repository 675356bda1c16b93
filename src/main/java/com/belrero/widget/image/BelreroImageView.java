/*
 * The frame holds one ImageView that fills it, and setImageUrl passes it to the shared
 * ImageViewFactory. Touches get the normal view handling unless scaling is on. With scaling on,
 * every event goes to a ScaleGestureDetector created on first use, which scales the image view
 * evenly about its pivot, by default its center.
 */
package com.belrero.widget.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A frame around an image view that shows the picture of a url, loaded off the main thread.
 * With scaling enabled, a pinch zooms the picture.
 */
public class BelreroImageView extends FrameLayout {
	private ImageView mImageView;
	private boolean mScaleEnabled;
	private ScaleGestureDetector mScaleDetector;

	public BelreroImageView(Context context) {
		this(context, null);
	}

	public BelreroImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BelreroImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mImageView = new ImageView(context);
		addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public ImageView getImageView() {
		return mImageView;
	}

	public void setImageUrl(String url) {
		ImageViewFactory.create(getContext()).load(url, mImageView);
	}

	public void setScaleEnabled(boolean enabled) {
		mScaleEnabled = enabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mScaleEnabled) return super.onTouchEvent(event);
		// Created on the first touch with scaling on, and reused after that.
		if (mScaleDetector == null) {
			mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
				@Override
				public boolean onScale(ScaleGestureDetector detector) {
					// Keeps the total scale between 1x and 4x: at 3.5x a pinch factor of 1.5 gives
					// 5.25, held at 4; zooming out below the original size stops at 1.
					float s = Math.max(1f, Math.min(4f, mImageView.getScaleX() * detector.getScaleFactor()));
					mImageView.setScaleX(s);
					mImageView.setScaleY(s);
					return true;
				}
			});
		}
		// Scaling changes only scaleX and scaleY and never moves the image, so a zoomed picture
		// cannot be panned.
		return mScaleDetector.onTouchEvent(event);
	}
}
