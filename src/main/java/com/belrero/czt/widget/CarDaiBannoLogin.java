/*
 * Inflates a panel of four tiles and routes taps on them through one listener that branches on the
 * tapped view's id. Only the rlwei tile opens another screen, TrafficoffenseNoLogin. Two tiles
 * show a short toast, and rlcar does nothing.
 */
package com.belrero.czt.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gx.chezthb.R;
import com.gx.chezthb.TrafficoffenseNoLogin;

public class CarDaiBannoLogin extends LinearLayout {
	private Context ct;
	RelativeLayout rlwei;
	RelativeLayout rlcar;
	RelativeLayout rljing;
	RelativeLayout rlship;

	public CarDaiBannoLogin(Context context, AttributeSet attrs) {
		super(context, attrs);
		ct = context;
		init();
	}

	public CarDaiBannoLogin(Context context) {
		super(context);
		ct = context;
		init();
	}

	private void init() {
		LayoutInflater.from(ct).inflate(R.layout.todonologin, this, true);
		rlwei = (RelativeLayout) this.findViewById(R.id.rlwei);
		rlcar = (RelativeLayout) this.findViewById(R.id.rlcar);
		rljing = (RelativeLayout) this.findViewById(R.id.rljing);
		rlship = (RelativeLayout) this.findViewById(R.id.rlship);

		// Each tile gets its own listener instance. The class keeps no state, so all the instances
		// act the same.
		rlwei.setOnClickListener(new rlclick());
		rlcar.setOnClickListener(new rlclick());
		rljing.setOnClickListener(new rlclick());
		rlship.setOnClickListener(new rlclick());

	}

	public class rlclick implements OnClickListener {

		@Override
		public void onClick(View v) {
			// The branches compare view ids, so a tile must keep its id in the layout to keep its
			// action.
			if (v.getId() == R.id.rlwei) {
				Intent intent = new Intent(ct, TrafficoffenseNoLogin.class);
				ct.startActivity(intent);
			} else if (v.getId() == R.id.rlcar) {
				// no action for rlcar
			} else if (v.getId() == R.id.rljing) {
				Toast.makeText(ct, "代办进度查询", Toast.LENGTH_SHORT).show();
			} else if (v.getId() == R.id.rlship) {
				Toast.makeText(ct, "车船税代办", Toast.LENGTH_SHORT).show();
			}
		}

	}
}
