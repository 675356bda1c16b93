/*
 * A list cell that inflates an image view inside an inner layout, loads an image from a URL into
 * it, and marks selection by filling the inner layout's background.
 */
package com.belrero.czt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gx.chezthb.R;
import com.belrero.widget.image.BelreroImageView;

/**
 * Item cell wrapping a BelreroImageView inside a LinearLayout whose background marks selection.
 */
public class ImageItemView extends LinearLayout{

	private Context mContext;
	private BelreroImageView imageView;
	private LinearLayout linearLayout;

	public ImageItemView(Context context) {
		super(context);
		mContext=context;
		
		init();
	}
	public ImageItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		
		init();
	}
	/**
	 * Selected cells get an opaque blue background on the inner layout and unselected ones have it
	 * removed; isSelect must not be null, since unboxing null throws.
	 */
	public void setImageBackgroud(Boolean isSelect){
		
		if(isSelect){
			linearLayout.setBackgroundColor(Color.argb(255, 0, 167, 255));
		}else{
			linearLayout.setBackgroundDrawable(null);
		}
		
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);			
	}
	private void init() {
		
		LayoutInflater.from(mContext).inflate(R.layout.view_item_imagetext, this,true);
		linearLayout=(LinearLayout) findViewById(R.id.linearlayout1);
		imageView=(BelreroImageView) findViewById(R.id.vCTouchImageView1);

	}
	public void setImageUrl(String url){
		imageView.setImageUrl(url);
		// FIT_XY stretches the picture to the view's bounds without keeping its aspect ratio; it
		// is set on the inner ImageView that BelreroImageView exposes.
		imageView.getImageView().setScaleType(ImageView.ScaleType.FIT_XY);
	}

}
