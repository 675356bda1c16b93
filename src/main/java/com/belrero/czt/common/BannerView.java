/*
 * Builds a banner view from a bitmap and a title, either in code as an image stacked over centred
 * black text or by inflating the view_banner layout. It also holds one BannerAction callback that
 * performAtion forwards to. setOnActionListener must run before performAtion, because performAtion
 * calls the stored callback without a check.
 */
package com.belrero.czt.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.gx.chezthb.R;

public class BannerView {

	private Context mContext;

	public BannerView(Context context) {
		this.mContext = context;
	}

	public View getBannerView(Bitmap imageBitmap, String title, int resColor) {
		LinearLayout layout = new LinearLayout(mContext);
		// The value 1 is LinearLayout.VERTICAL, so the image sits above the title.
		layout.setOrientation(1);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(params);

		ImageView imageView = new ImageView(mContext);
		imageView.setImageBitmap(imageBitmap);
		// A height of 0 with weight 1 lets the image fill whatever height is left after the
		// wrap-content title is measured.
		LayoutParams params_img = new LayoutParams(LayoutParams.MATCH_PARENT,
				0, 1);
		imageView.setLayoutParams(params_img);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		TextView textView = new TextView(mContext);
		textView.setText(title);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.BLACK);
		LayoutParams params_tv = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params_tv.setMargins(0, 0, 0, 8);
		textView.setLayoutParams(params_tv);

		layout.addView(imageView);
		layout.addView(textView);
		return layout;
	}
	
	public View getBannerView(Bitmap imageBitmap, String title) {
		// With a null parent, the layout_ attributes on the resource's root are ignored until a
		// caller adds the view to a container.
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_banner, null);
		ImageView bannerImage = (ImageView) view.findViewById(R.id.banner_image);
		TextView bannerText = (TextView) view.findViewById(R.id.banner_text);
		bannerImage.setImageBitmap(imageBitmap);
		bannerText.setText(title);
		return view;
	}
	
	public interface BannerAction{
		public void performAction();
	}
	
	private BannerAction bannerAction;
	
	public void setOnActionListener(BannerAction bannerAction){
		this.bannerAction = bannerAction;
	}
	
	public void performAtion(){
		bannerAction.performAction();
	}

}
