/*
 * Lets the user edit and save the reminder dates of each of their cars. onCreate builds one
 * radio-button tab and one CarDateItemView page per car, at matching indexes, and keeps the tab
 * strip and the ViewPager pointing at the same index in both directions. The save button passes
 * the current page to a dateNotification task. That task sends the page's four dates with mCarId
 * to the web service. On success it copies the dates into the car model and merges them into the
 * cached notification JSON in shared preferences.
 */
package com.gx.chezthb;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.umeng.message.PushAgent;
import com.belrero.czt.adapter.ViewPageAdapter;
import com.belrero.czt.common.BaseActivity;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.common.MD5Helper;
import com.belrero.czt.model.UserCarMDL;
import com.belrero.czt.util.DateUtils;
import com.belrero.czt.util.DeviceUtility;
import com.belrero.czt.util.DialogHelper;
import com.belrero.czt.webservice.UserAdminWS;
import com.belrero.czt.widget.CarDateItemView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CarDateActivitySec extends BaseActivity {

	private ViewPager mViewPager;
	private RadioGroup mCarTitile;
	private LayoutInflater inflater;
	private List<View> mViews;
	private List<UserCarMDL> mUserCars;
	private String mCarId;
	private HorizontalScrollView mHsView;
	private int direction = 0;
	private ViewPageAdapter mPageAdapter;
	/**
	 * Holds the last save task, so a new save can cancel one that is still running.
	 */
	private dateNotification myTask = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setBaseContentLayout(R.layout.car_data_sec);
		super.onCreate(savedInstanceState);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The "carid" extra picks the tab that starts checked; the field is later replaced on
			// every page change and is what the save request sends.
			mCarId = bundle.getString("carid");
		}
		inflater = LayoutInflater.from(this);
		setTitle("日期提醒");
		mViewPager = (ViewPager) findViewById(R.id.car_date);
		mCarTitile = (RadioGroup) findViewById(R.id.title_car_no);
		mHsView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
		mViews = new ArrayList<View>();
		mPageAdapter = new ViewPageAdapter(this, mViews);
		mViewPager.setAdapter(mPageAdapter);
		mUserCars = CurrApplication.getInstance().User.getCars();
		if (mUserCars != null && mUserCars.size() > 0) {
			// Tab i and page i are built from the same car, and both listeners below rely on that
			// shared index.
			for (int i = 0; i < mUserCars.size(); i++) {
				UserCarMDL userCarMDL = mUserCars.get(i);
				RadioButton rbButton = (RadioButton) inflater.inflate(
						R.layout.view_item_top_radiobutton, null);
				rbButton.setTag(userCarMDL.getCarid());
				rbButton.setText(userCarMDL.getCarno());
				// Each tab is a third of the screen width, so three tabs fit across.
				rbButton.setWidth(DeviceUtility.getScreenSize(this)[0] / 3);
				mCarTitile.addView(rbButton);

				CarDateItemView item = new CarDateItemView(this);
				item.setText(userCarMDL);
				item.setUserCarMDL(userCarMDL);
				mViews.add(item);
			}
			mPageAdapter.notifyDataSetChanged();
			// Runs before the checked-change listener is attached, so checking a tab here does not
			// fire it and the page has to be set directly.
			for (int i = 0; i < mCarTitile.getChildCount(); i++) {
				if (mCarId.equals(((RadioButton) mCarTitile
						.getChildAt(i)).getTag())) {
					((RadioButton) mCarTitile.getChildAt(i))
							.setChecked(true);
					// Scrolls the strip by (screenWidth - 30) / 3 per tab, with integer division
					// first; for a 1080 px screen and i = 2 this is 350 * 2 = 700 px.
					mHsView.scrollTo(
							(DeviceUtility.getScreenSize(this)[0] - 30) / 3
									* i, 0);
					mViewPager.setCurrentItem(i);
					break;
				}
			}
			mCarTitile
					.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(RadioGroup group,
								int checkedId) {
							// checkedId is not used; the page index is found by scanning for the
							// checked child, which works because of the tab/page index match.
							for (int i = 0; i < group.getChildCount(); i++) {
								if (((RadioButton) group.getChildAt(i))
										.isChecked()) {
									mViewPager.setCurrentItem(i);
									break;
								}
							}
						}

					});
			mViewPager
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

						@Override
						public void onPageSelected(int position) {
						
							// Checking the tab re-enters the checked listener, which sets the same
							// page again. Updating mCarId makes a later save use the car that was
							// swiped to.
							mHsView.scrollTo(
									(DeviceUtility
											.getScreenSize(CarDateActivitySec.this)[0] - 30) / 3
											* position, 0);
							((RadioButton) mCarTitile.getChildAt(position))
									.setChecked(true);
							String carId = (String) ((RadioButton) mCarTitile
									.getChildAt(position)).getTag();
							mCarId = carId;
						}

						@Override
						public void onPageScrolled(int position, float positionOffset,
								int positionOffsetPixels) {
						}

						@Override
						public void onPageScrollStateChanged(int state) {

						}
					});
			getRightButton().setVisibility(View.VISIBLE);
			getRightButton().setBackgroundResource(R.drawable.icon_edit_top);
			getRightButton().setText("保存");
			getRightButton().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Cancels an unfinished earlier save before starting a new one.
					if (myTask != null
							&& myTask.getStatus() != AsyncTask.Status.FINISHED) {
						myTask.cancel(true);
					}
					myTask = new dateNotification();
					// The cast holds because every view added to mViews is a CarDateItemView.
					myTask.execute((CarDateItemView) mViews.get(mViewPager.getCurrentItem()));
				}
			});
		}
	}

	/**
	 * Expects a CarDateItemView as its first parameter. Its text array is ordered as car date, tax
	 * pay date, insurance date and maintenance date, matching the model setters used on success.
	 */
	class dateNotification extends AsyncTask<Object, Void, JSONObject> {

		private CarDateItemView mCarDateItemView;
		private UserCarMDL mUserCarMDL;
		private String[] text;

		@Override
		protected JSONObject doInBackground(Object... params) {
			mCarDateItemView = (CarDateItemView) params[0];
			text = mCarDateItemView.getText();
			// mCarId is read from the activity when the task runs on the background thread, not
			// when it was created.
			return new UserAdminWS().ondateNotification(getCurrApplication().User.getMobile(),
					MD5Helper.GetMD5(getCurrApplication().User.getPassword()), mCarId,
					text[0], text[1], text[2], text[3]);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DialogHelper.showProgressDialog(CarDateActivitySec.this, "正在提交");
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			DialogHelper.closeProgressDialog();
			if (result != null) {
				try {
					String st = result.getJSONObject("res").getString("st");
					String msg = result.getJSONObject("res").getString("msg");

					// "0" means success; both branches show the server's msg.
					if (st.equals("0")) {
						Toast.makeText(CarDateActivitySec.this, msg, 1000)
								.show();
						mUserCarMDL = mCarDateItemView.getmUserCarMDL();
						mUserCarMDL.setCardate(text[0]);
						mUserCarMDL.setTax_pay_date(text[1]);
						mUserCarMDL.setInsurance_date(text[2]);
						mUserCarMDL.setBaoyang_date(text[3]);
						SharedPreferences mPref = getSharedPreferences(
								"cztconfig", Context.MODE_PRIVATE);
						String json = mPref.getString(
								"servicenotificationdata", "");
						// An empty cache string means nothing has been stored yet, so the merge is
						// skipped.
						if (!json.equals("")) {
							JSONObject jobj = new JSONObject(json);
							JSONObject jobj1;
							JSONObject tempJobj = new JSONObject();
							Iterator<?> mIterator = jobj.keys();
							// Copies every cached entry into a new object. Only the entry keyed by
							// this car's number gets new dates, and each stored date is replaced
							// only when DateUtils.largeOneday(stored, new) returns false.
							while (mIterator.hasNext()) {
								String key = (String) mIterator.next();
								jobj1 = jobj.getJSONObject(key);
								
								if (key.equals(mUserCarMDL.getCarno())) {
									if (!DateUtils.largeOneday(
											jobj1.getString("cardate"), text[0])) {
										jobj1.put("cardate", text[0]);
									}
									if (!DateUtils.largeOneday(
											jobj1.getString("baoyangdate"),
											text[3])) {
										jobj1.put("baoyangdate", text[3]);
									}
									if (!DateUtils.largeOneday(
											jobj1.getString("taxpaydate"),
											text[1])) {
										jobj1.put("taxpaydate", text[1]);
									}
									if (!DateUtils
											.largeOneday(
													jobj1.getString("insurencedate"),
													text[2])) {
										jobj1.put("insurencedate", text[2]);
									}
									tempJobj.put(key, jobj1);
								} else {
									tempJobj.put(key, jobj1);
								}
							}
							// Writes the rebuilt object back under the same key.
							mPref.edit()
							.putString("servicenotificationdata",
									tempJobj.toString()).commit();
						}
					} else {
						Toast.makeText(CarDateActivitySec.this, msg, 1000)
								.show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// A null result from the web service is reported as a network problem.
				Toast.makeText(CarDateActivitySec.this, "网络不给力", 1000).show();
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}
}
