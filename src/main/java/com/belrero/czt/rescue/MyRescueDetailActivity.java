/*
 * Shows the rescue detail screen, setting its layout before super.onCreate and then its title,
 * with no data bound.
 */
package com.belrero.czt.rescue;

import android.os.Bundle;

import com.gx.chezthb.R;
import com.belrero.czt.common.BaseActivity;

public class MyRescueDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setBaseContentLayout(R.layout.myrescuedetaillayout);
		super.onCreate(savedInstanceState);
		setTitle("救援详情");
	}

}
