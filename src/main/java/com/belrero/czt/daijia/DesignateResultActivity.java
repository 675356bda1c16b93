/*
 * Shows the confirmation screen after a designated-drive request is submitted, and its one button
 * opens MyDesignatedDriveActivity so the user can check their bookings.
 */
package com.belrero.czt.daijia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.gx.chezthb.R;
import com.belrero.czt.common.BaseActivity;

public class DesignateResultActivity extends BaseActivity{
	Button btn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setBaseContentLayout(R.layout.daijia_designateresultlayout);
		super.onCreate(savedInstanceState);
		setTitle("代驾服务");
		btn=(Button) this.findViewById(R.id.btnsee);
		btn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(DesignateResultActivity.this, MyDesignatedDriveActivity.class);
				DesignateResultActivity.this.startActivity(intent);	
			}
		});
	}

}
