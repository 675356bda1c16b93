/*
 * Builds three pages (tips, events, construction) in a ViewPager and keeps them in step with a
 * radio group. Swiping checks the matching button, and checking a button moves the pager. Each
 * page is then told to load once.
 */
package com.gx.chezthb;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belrero.czt.adapter.ViewPageAdapter;
import com.belrero.czt.common.ViewBase;
import com.belrero.czt.widget.ConstructionView;
import com.belrero.czt.widget.EventView;
import com.belrero.czt.widget.TipsEventView;

import java.util.LinkedList;
import java.util.List;

/** Traffic events of the city by kind: tips, events and control, one page each. */
public class TrafficEventActivity extends Activity {
	ViewPager pager;
	RadioGroup rbgEventType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trafficevent);
		rbgEventType = (RadioGroup) findViewById(R.id.rbgEventType);
		pager = (ViewPager) findViewById(R.id.pager);
		// This order must match the radio buttons' child order, since both listeners treat page
		// positions as child indexes.
		final List<View> views = new LinkedList<View>();
		views.add(new TipsEventView(this));
		views.add(new EventView(this));
		views.add(new ConstructionView(this));
		pager.setAdapter(new ViewPageAdapter(this, views));
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				((RadioButton) rbgEventType.getChildAt(position)).setChecked(true);
			}
		});
		rbgEventType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Moving the pager fires onPageSelected, which checks the same button again. A
				// button that is already checked reports no change, so the two listeners do not
				// loop.
				pager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)));
			}
		});
		// Every page must extend ViewBase. onLoad is called only after the adapter and both
		// listeners are set.
		for (View view : views)
			((ViewBase) view).onLoad();
	}
}
