/*
 * Container that stacks three layers: a full-size no-data image, a centered progress bar, and a
 * content view supplied later through addContentView. The constructors create the image and
 * spinner hidden. setLoading, setEmptyView and setEndLoad then switch between the loading, empty
 * and finished states by toggling their visibility, and the last two also make the content view
 * visible when one is set.
 */
package com.belrero.czt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.gx.chezthb.R;
import com.belrero.widget.pulltorefresh.PullToRefreshGridView;
import com.belrero.widget.pulltorefresh.PullToRefreshListView;

public class EmptyView extends RelativeLayout {
	/**
	 * The content view; it stays null until addContentView runs, which is why the state methods
	 * check it.
	 */
	private View view;
	private Context mContext;
	private ProgressBar mProgressBar;
	ImageView imageView;
	
	public EmptyView(Context context) {
		super(context);
		mContext = context;
		initBase();
	}
	
	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initBase();
	}
	
	public EmptyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initBase();
	}
	
	private void initBase() {
		imageView = new ImageView(mContext);
		imageView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
		imageView.setImageDrawable(getResources().getDrawable(R.drawable.nodata));
		imageView.setVisibility(View.GONE);
		// Added first, so in drawing order the image sits below the spinner and below any content
		// view added later.
		addView(imageView);
		
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		
		mProgressBar = new ProgressBar(mContext, null, 
				android.R.attr.progressBarStyleInverse);
		
		p = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.CENTER_VERTICAL);
		p.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Margins are raw pixels, not scaled for screen density.
		p.setMargins(30, 0, 30, 0);
		mProgressBar.setLayoutParams(p);
		mProgressBar.setVisibility(View.GONE);
		addView(mProgressBar);
	}
	
	public View getView() {
		return view;
	}
	
	/**
	 * Makes the view fill this container and adds it above the image and spinner; a second call
	 * adds another child, while the field keeps only the latest.
	 */
	public void addContentView(View view) {
		this.view = view;
		this.view.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
		addView(view);
	}
	
	/**
	 * Shows the no-data image and hides the spinner; every branch makes the content view, if any,
	 * visible, whatever its type.
	 */
	public void setEmptyView() {
		imageView.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.GONE);
		if (view != null) {
			if (view instanceof PullToRefreshListView) {
				view.setVisibility(View.VISIBLE);
			} else if (view instanceof PullToRefreshGridView) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public void setEndLoad() {
		imageView.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.GONE);
		if(view != null){
			view.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Leaves the content view's visibility as it was; only the image is hidden and the spinner
	 * shown.
	 */
	public void setLoading() {
		imageView.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.VISIBLE);
	}
}
