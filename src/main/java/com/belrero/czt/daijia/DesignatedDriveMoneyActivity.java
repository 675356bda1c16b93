/*
 * Shows the static fee-schedule layout with no data loading; DesignatedDriveActivity opens it from
 * the fee row with a slide-in animation.
 */
package com.belrero.czt.daijia;

import android.os.Bundle;

import com.gx.chezthb.R;
import com.belrero.czt.common.BaseActivity;

public class DesignatedDriveMoneyActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setBaseContentLayout(R.layout.daijia_designatteddrivemoneylayout);
		super.onCreate(savedInstanceState);
		setTitle("广州地区收费标准");
		
	}

}
