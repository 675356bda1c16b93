/*
 * Lists the user's phone and one plate per line. Logout clears the in-memory login and the saved
 * password and returns RESULT_OK. Back just closes without setting a result.
 */
package com.gx.chezthb;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.UserCarMDL;
import com.belrero.czt.model.UserMDL;

/** Profile: the user's phone and cars; logging out returns to the caller, which shows it logged out. */
public class UserInfoActivitySec extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info_sec);
		findViewById(R.id.btnBaseLeft).setOnClickListener(this);
		findViewById(R.id.btn_user_logout).setOnClickListener(this);
		UserMDL user = CurrApplication.getInstance().User;
		// With no user the fields keep their layout text.
		if (user != null) {
			((TextView) findViewById(R.id.tv_user_mobile)).setText(user.getMobile());
			StringBuilder cars = new StringBuilder();
			// Every plate is followed by a newline, the last one included.
			for (UserCarMDL car : user.getCars()) {
				cars.append(car.getCarno()).append('\n');
			}
			((TextView) findViewById(R.id.tv_user_cars)).setText(cars);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_user_logout) {
			CurrApplication.getInstance().Login = false;
			CurrApplication.getInstance().User = null;
			// Only the password key is removed, so other saved login values stay; commit writes it
			// at once.
			getSharedPreferences("Login", MODE_PRIVATE).edit().remove("password").commit();
			setResult(RESULT_OK);
		}
		finish();
	}
}
