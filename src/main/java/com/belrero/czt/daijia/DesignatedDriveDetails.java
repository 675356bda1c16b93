/*
 * Shows the designated-drive detail layout with a fixed title; MyDesignatedDriveActivity opens it
 * for whichever row is tapped.
 */
package com.belrero.czt.daijia;

import android.os.Bundle;

import com.gx.chezthb.R;
import com.belrero.czt.common.BaseActivity;

public class DesignatedDriveDetails extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setBaseContentLayout(R.layout.daijia_designateddrivedetaillayout);
		super.onCreate(savedInstanceState);
		setTitle("代驾详情");
	}

}
