/*
 * Activity that only sets its content to the express_status_activity layout, whose id is resolved
 * by name at runtime.
 */
package com.belrero.czt.express;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class ExpressStatusActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(Utils.getIdByName(getApplication(), "layout", "express_status_activity"));
	}
}
