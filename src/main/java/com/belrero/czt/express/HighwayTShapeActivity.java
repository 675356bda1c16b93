/*
 * Shows one RoadTPicFragment under a back button and a fixed title. The fragment receives this
 * activity's intent extras, such as the roadoldid set by the list fragments, as its arguments.
 */
package com.belrero.czt.express;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 主线缩略图 事件情况
 */
public class HighwayTShapeActivity extends FragmentActivity {
	RoadTPicFragment tPicFragment;
	Button mBackButton ;
	TextView tvTitleTextView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Utils.getIdByName(getApplication(), "layout", "fragment_layout"));
		mBackButton = (Button) findViewById(Utils.getIdByName(getApplication(), "id", "btn_back"));
		tvTitleTextView = (TextView) findViewById(Utils.getIdByName(getApplication(), "id", "tv_title"));
		tvTitleTextView.setText("高速快览");
		mBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		Bundle bundle = getIntent().getExtras();
		tPicFragment = new RoadTPicFragment();
		tPicFragment.setArguments(bundle); 
		// commitAllowingStateLoss lets the replace go through even after state has been saved, at
		// the cost that the change may not be restored; replace also swaps out any fragment
		// already in fragment_container.
		getSupportFragmentManager().beginTransaction().replace(Utils.getIdByName(getApplication(), "id", "fragment_container"), tPicFragment).commitAllowingStateLoss();

	}
	
	
}
