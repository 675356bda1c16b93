/*
 * Gives a map screen the same title-bar frame, on top of MapActivity. At the start of onCreate it
 * inflates the frame and the subclass layout, then looks up the bar views with findViewById, hides
 * the right button, locks portrait and wires the left, back and right taps. The layout must be
 * chosen with setBaseContentLayout before super.onCreate, and a failed inflate here is not caught.
 */
package com.belrero.czt.common;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gx.chezthb.R;
import com.mapabc.mapapi.map.MapActivity;
import com.belrero.inject.Injectable;

public class BaseMapActivity extends MapActivity implements Injectable {

	private static int PROGRESS_ID = 1;

	private Button btnBaseRight;

	private Button btnBaseLeft;

	/**
	 * True hides the title bar; the one-argument setBaseContentLayout passes false.
	 */
	private boolean isRootLayout = true;
	private int childLayout = 0;

	private TextView tvBaseTitle;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView();

		// The lookups follow setBaseContentView because the bar views only exist once baselayout
		// is set, and initBase then needs btnBaseRight to be non-null.
		btnBaseRight = (Button) findViewById(R.id.btnBaseRight);
		btnBaseLeft = (Button) findViewById(R.id.btnBaseLeft);
		tvBaseTitle = (TextView) findViewById(R.id.tvBaseTitle);
		initBase();
		btnBaseRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				btnRightClick();
			}
		});

		btnBaseLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				btnLeftClick();
			}
		});
		findViewById(R.id.ll_back).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						btnLeftClick();
					}
				});

	}

	/**
	 * This is the default back action for both the left button and ll_back; override it to change
	 * both.
	 */
	protected void btnLeftClick() {
		onBackPressed();
	}

	public void btnRightClick() {
	}

	private void initBase() {
		btnBaseRight.setVisibility(View.GONE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * Every right-button setter makes the button visible again, reversing initBase.
	 */
	public void setRightBackgroung(int rsid) {
		btnBaseRight.setVisibility(View.VISIBLE);
		btnBaseRight.setBackgroundResource(rsid);
	}
	
	public void setRightText(String str) {
		btnBaseRight.setVisibility(View.VISIBLE);
		btnBaseRight.setText(str);
	}

	public void setLeftText(String str) {
		btnBaseLeft.setVisibility(View.VISIBLE);
		btnBaseLeft.setText(str);
	}

	public Button getRightButton() {
		return btnBaseRight;
	}

	public Button getLeftButton() {
		return btnBaseLeft;
	}

	public void setTitle(String str) {
		tvBaseTitle.setText(str);
	}

	public void setBaseContentLayout(int resid) {
		this.setBaseContentLayout(resid, false);
	}

	public void setBaseContentLayout(int resid, boolean isroot) {
		isRootLayout = isroot;
		childLayout = resid;

	}

	private void setBaseContentView() {
		setContentView(R.layout.baselayout);
		// A GONE bar takes no space, so the content frame starts at the top.
		if (isRootLayout) {
			RelativeLayout toplayout = (RelativeLayout) findViewById(R.id.topLayout);
			toplayout.setVisibility(View.GONE);
		}
		FrameLayout llContent = (FrameLayout) findViewById(R.id.content);
		llContent.removeAllViews();
		LayoutInflater inflater = (LayoutInflater) (BaseMapActivity.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		// A childLayout of 0 or an unknown id throws here, and the exception propagates out of
		// onCreate.
		View v = inflater.inflate(childLayout, null);
		llContent.addView(v);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// ProgressDialog.show already displays the dialog it returns.
		if (id == PROGRESS_ID) {
			ProgressDialog result = ProgressDialog.show(this, null,
					getString(R.string.loading));
			return result;
		}
		return super.onCreateDialog(id);
	}

	private boolean isFullSreen = true;

	/**
	 * Alternates the window flags: the first call forces non-fullscreen, the second sets
	 * fullscreen, flipping isFullSreen each time.
	 */
	private void setFullSreen() {
		if (isFullSreen) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		} else {
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		isFullSreen = !isFullSreen;
	}

	@Override
	public void onPreInject() {

	}

	public CurrApplication getCurrApplication() {
		return ((CurrApplication) this.getApplication());
	}

}
