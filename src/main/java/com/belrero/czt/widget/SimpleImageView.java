/*
 * An image view that delays fetching until asked: setTheUrl stores the address and onLoad passes
 * it to setImageUrl in BelreroImageView. getBitmap pulls the bitmap back out of whichever drawable
 * the view holds.
 */
package com.belrero.czt.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;

import com.belrero.czt.common.ViewBase;
import com.belrero.widget.image.FastBitmapDrawable;
import com.belrero.widget.image.BelreroImageView;

public class SimpleImageView extends BelreroImageView implements ViewBase {

	private String url;
	public SimpleImageView(Context context) {
		super(context);
	}

	public SimpleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setTheUrl(String url) {
		this.url = url;
	}

	public void onLoad() {
		super.setImageUrl(url);
	}
	
	public void onReLoad() {
		
	}

	/**
	 * 获取图片对象
	 * @return
	 */
	public Bitmap getBitmap() {
		Bitmap bitmap = null;
		try {
			if (getImageView() != null) {
							
				Drawable drawable = getImageView().getDrawable();
				BitmapDrawable bd = null;
				if (drawable != null) {
					// A TransitionDrawable is read at layer 1 and that layer must be a
					// BitmapDrawable; if it is not, the cast throws, the exception is caught, and
					// null is returned.
					if (drawable instanceof TransitionDrawable) {
						bd = (BitmapDrawable) ((TransitionDrawable) getImageView().getDrawable()).getDrawable(1);
					} else if (drawable instanceof BitmapDrawable) {
						bd = (BitmapDrawable) getImageView().getDrawable();
					} else if (drawable instanceof FastBitmapDrawable) {
						// This case returns at once and leaves the view's image in place.
						FastBitmapDrawable fastBitmapDrawable = (FastBitmapDrawable) getImageView().getDrawable();
						return fastBitmapDrawable.getBitmap();
					}
				}
				if (bd != null) {
					// In the two BitmapDrawable cases the view's image is set to null before the
					// bitmap is returned. A null drawable, or any other drawable type, returns
					// null.
					getImageView().setImageBitmap(null);
					bitmap = bd.getBitmap();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
