/*
 * The whole screen is one CCTVPicView built in code with no layout file, so all content comes from
 * that view.
 */
package com.gx.chezthb;

import android.app.Activity;
import android.os.Bundle;

import com.belrero.czt.widget.CCTVPicView;

/** Camera snapshots by road. */
public class CCTVListActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new CCTVPicView(this));
	}
}
