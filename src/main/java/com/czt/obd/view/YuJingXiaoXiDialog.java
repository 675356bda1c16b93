/*
 * Shows the warning's date and description from the intent extras as two lines of the shared
 * title-page layout; a missing extra appears as the text null.
 */
package com.czt.obd.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.gx.chezthb.R;

/** The anti-theft warning opened from its notification (extras dateStr, msgDesc). */
public class YuJingXiaoXiDialog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_title_page);
		((TextView) findViewById(R.id.page_title)).setText(getIntent().getStringExtra("dateStr") + "\n"
				+ getIntent().getStringExtra("msgDesc"));
	}
}
