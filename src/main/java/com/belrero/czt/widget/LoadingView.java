/*
 * A loading indicator that inflates a progress bar and a status text and shows or hides both
 * together.
 */
package com.belrero.czt.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gx.chezthb.R;

public class LoadingView extends RelativeLayout{
	private Context mContext;
	ProgressBar pbLoad;
	TextView tvProcess;
	/**
	 * This single-argument constructor is the only one, so the view can be built only in code;
	 * inflating it from XML needs a constructor that takes an AttributeSet.
	 */
	public LoadingView(Context context) {
		super(context);
		mContext=context;
		init();
	}
	private void init() {
		LayoutInflater.from(mContext).inflate(R.layout.view_loading, this,true);
		pbLoad=(ProgressBar) findViewById(R.id.pbLoad);
		tvProcess=(TextView) findViewById(R.id.tvProcess);
	}
	RelativeLayout rlContent;
	View view;
	public void setView(View view){
		this.view = view;
	}
	public void setLoadText(String str){
		tvProcess.setText(str);
	}
	public void setOnLoading(){
		tvProcess.setVisibility(View.VISIBLE);
		pbLoad.setVisibility(View.VISIBLE);
	}
	public void setOnLoadend(){
		tvProcess.setVisibility(View.GONE);
		pbLoad.setVisibility(View.GONE);
	}
}
