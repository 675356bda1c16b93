/*
 * Wraps each subclass layout in a shared frame with a title bar that holds a left button, a right
 * button and a title text. onCreate first builds the frame and inflates the child layout chosen by
 * setBaseContentLayout, then injects the annotated view fields, then hides the right button and
 * wires the taps. So subclasses must pick their layout before calling super.onCreate, and must not
 * touch the bar views before it returns. Subclasses react to taps by overriding btnLeftClick and
 * btnRightClick.
 */
package com.belrero.czt.common;

import android.app.Activity;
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
import android.widget.Toast;

import com.czt.obd.view.MyToast;
import com.gx.chezthb.R;
import com.belrero.inject.InjectView;
import com.belrero.inject.Injectable;
import com.belrero.inject.Injector;

public class BaseActivity extends Activity implements Injectable {

	/**
	 * This is the only dialog id onCreateDialog builds itself; every other id goes to the default
	 * handling.
	 */
	private static int PROGRESS_ID = 1;

	/**
	 * The default of true hides the title bar, so a screen that never calls setBaseContentLayout
	 * gets none; the one-argument setBaseContentLayout sets it to false.
	 */
	private boolean isRootLayout = true;
	/**
	 * While this is 0 the inflate fails, and the catch in setBaseContentView shows a short toast
	 * instead of the content.
	 */
	private int childLayout = 0;

	public RelativeLayout topLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView();
		// initBase dereferences the injected buttons, so it has to follow this call.
		Injector.get().inject(this);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		initBase();

	}

	@InjectView(id = R.id.btnBaseRight)
	private Button btnBaseRight;

	@InjectView(id = R.id.btnBaseLeft)
	private Button btnBaseLeft;

	@InjectView(id = R.id.tvBaseTitle)
	private TextView tvBaseTitle;

	private void initBase() {
		btnBaseRight.setVisibility(View.GONE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Taps on ll_back and on the left button both lead to btnLeftClick, so overriding that one
		// method changes both.
		findViewById(R.id.ll_back).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						btnLeftClick();
					}
				});

		btnBaseLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				btnLeftClick();
			}
		});
		btnBaseRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				btnRightClick();
			}
		});
	}

	public void btnRightClick() {
	}

	public void btnLeftClick() {
		onBackPressed();
	}

	/**
	 * Each right-button setter also makes the button visible, undoing the GONE set in initBase.
	 */
	public void setRightText(String str) {
		btnBaseRight.setVisibility(View.VISIBLE);
		btnBaseRight.setText(str);
	}

	public void setRightBackgroung(int rsid) {
		btnBaseRight.setVisibility(View.VISIBLE);
		btnBaseRight.setBackgroundResource(rsid);
	}

	public void setLeftText(String str) {
		btnBaseLeft.setVisibility(View.VISIBLE);
		btnBaseLeft.setText(str);
	}

	public void hideleft() {
		btnBaseLeft.setVisibility(View.GONE);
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
		try{
		setContentView(R.layout.baselayout);
		topLayout = (RelativeLayout)findViewById(R.id.topLayout);
		if (isRootLayout) {
			
			RelativeLayout toplayout = (RelativeLayout) findViewById(R.id.topLayout);
			toplayout.setVisibility(View.GONE);

		}
		FrameLayout llContent = (FrameLayout) findViewById(R.id.content);
		llContent.removeAllViews();
		LayoutInflater inflater = (LayoutInflater) (BaseActivity.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		// With a null parent, the child's root layout_ attributes are dropped, and the
		// FrameLayout's defaults apply when it is added.
		View v = inflater.inflate(childLayout, null);
		llContent.addView(v);
		}
		catch (Exception e) {
			MyToast.showToast(this, "数据异常", Toast.LENGTH_SHORT);
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// No dialog is built once the activity is finishing. ProgressDialog.show displays the
		// dialog as it creates it.
		if (id == PROGRESS_ID && !isFinishing()) {

			ProgressDialog result = ProgressDialog.show(this, null,
					getString(R.string.loading));
			return result;
		}
		return super.onCreateDialog(id);
	}

	private boolean isFullSreen = true;

	/**
	 * Alternates the window flags: the first call, with isFullSreen true, forces non-fullscreen,
	 * the next call sets fullscreen, and so on.
	 */
	private void setFullSreen() {
		if (isFullSreen) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,  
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

	/**
	 * The cast requires the application class to be CurrApplication, or a ClassCastException
	 * follows.
	 */
	public CurrApplication getCurrApplication() {
		return ((CurrApplication) this.getApplication());
	}

}
