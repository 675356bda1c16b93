/*
 * Shows unresolved violations as a swipeable pager with one page per car of the current user. init
 * adds one RadioButton tab and one SeeMyIllegalTheNewWidget page per car, in the same order, so
 * child index i of the RadioGroup and page i refer to the same car. Each tab's tag holds the car
 * number. The tab matching the "carno" extra is preselected, and two listeners then keep tab,
 * page, tab-strip scroll and mCarId in step.
 */
package com.gx.chezthb;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.umeng.message.PushAgent;
import com.belrero.czt.adapter.ViewPageAdapter;
import com.belrero.czt.common.BaseActivity;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.UserCarMDL;
import com.belrero.czt.util.DeviceUtility;
import com.belrero.czt.widget.SeeMyIllegalTheNewWidget;

import java.util.ArrayList;
import java.util.List;

public class SeeMyIllegaNewActivity extends BaseActivity {
	private HorizontalScrollView mHsView;
	private ViewPager mViewPager;
	private LayoutInflater inflater;
	private RadioGroup mCarTitile;
	private List<View> mViews;
	private ViewPageAdapter mPageAdapter;
	private List<UserCarMDL> mUserCars;
	/**
	 * Stays "" without extras. No tag then matches, so no tab is checked and the pager stays on
	 * page 0.
	 */
	private String mCarId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setBaseContentLayout(R.layout.seeillegalnewlayout);
		super.onCreate(savedInstanceState);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		setTitle("未办违章");

		init();

		getRightButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void init() {
		mViewPager = (ViewPager) findViewById(R.id.vp1);
		mCarTitile = (RadioGroup) findViewById(R.id.title_car_no);
		mHsView = (HorizontalScrollView) findViewById(R.id.hs1644_1);
		mViews = new ArrayList<View>();
		mPageAdapter = new ViewPageAdapter(this, mViews);
		mViewPager.setAdapter(mPageAdapter);

		Bundle b = getIntent().getExtras();
		if (null != b) {
			// If the bundle has no "carno", getString returns null and the equals call below
			// throws.
			mCarId = b.getString("carno");
		}

		inflater = LayoutInflater.from(this);
		// Requires a logged-in User with a non-null car list.
		mUserCars = CurrApplication.getInstance().User.getCars();
		if (mUserCars.size() > 0) {
			for (int i = 0; i < mUserCars.size(); i++) {
				UserCarMDL car = mUserCars.get(i);
				RadioButton rbButton = (RadioButton) inflater.inflate(
						R.layout.view_item_top_radiobutton, null);
				rbButton.setTag(car.getCarno());
				rbButton.setText(car.getCarno());
				// Each tab is a third of the screen width, so three tabs fit across.
				rbButton.setWidth(DeviceUtility
						.getScreenSize(SeeMyIllegaNewActivity.this)[0] / 3);
				mCarTitile.addView(rbButton);
				SeeMyIllegalTheNewWidget item = new SeeMyIllegalTheNewWidget(
						SeeMyIllegaNewActivity.this);
				item.setData(car.getCarno());
				mViews.add(item);
			}
			mPageAdapter.notifyDataSetChanged();

			// Runs before either listener is attached, so the initial check fires no callback. The
			// page and scroll are set directly here instead.
			for (int i = 0; i < mCarTitile.getChildCount(); i++) {

				if (mCarId.equals(((RadioButton) mCarTitile.getChildAt(i))
						.getTag())) {
					((RadioButton) mCarTitile.getChildAt(i)).setChecked(true);
					// Offset per tab is (screenWidth - 30) / 3 in integer maths. For example,
					// width 1080 at index 2 gives 350 * 2 = 700 px.
					mHsView.scrollTo(
							(DeviceUtility
									.getScreenSize(SeeMyIllegaNewActivity.this)[0] - 30)
									/ 3 * i, 0);
					mViewPager.setCurrentItem(i);
					break;
				}
			}

			mCarTitile
					.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(RadioGroup arg0, int id) {
							// The id argument is a view id, not a position, so the checked tab's
							// index is found by scanning.
							for (int i = 0; i < arg0.getChildCount(); i++) {
								if (((RadioButton) arg0.getChildAt(i))
										.isChecked()) {
									mViewPager.setCurrentItem(i);
									break;
								}
							}
						}
					});
			mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int arg0) {
					// Checking the tab re-enters onCheckedChanged, which selects this same page,
					// so the loop settles.
					mHsView.scrollTo(
							(DeviceUtility
									.getScreenSize(SeeMyIllegaNewActivity.this)[0] - 30)
									/ 3 * arg0, 0);
					((RadioButton) mCarTitile.getChildAt(arg0)).setChecked(true);
					mCarId = (String) ((RadioButton) mCarTitile.getChildAt(arg0))
							.getTag();
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});
		}

	}

	@Override
	public void finish() {
		super.finish();
		// Enter uses R.anim.nothing and exit uses push_up_out; the right button also leaves
		// through here.
		overridePendingTransition(R.anim.nothing, R.anim.push_up_out);
	};
}
