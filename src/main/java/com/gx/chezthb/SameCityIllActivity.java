/*
 * Shows city-wide violation statistics for one car, passed in as JSON under "Extra_CARINFO_NAME".
 * Chart data comes from the "json" extra when present; otherwise loadCarIllegalCityTask fetches
 * it. loadCarIllegalPlaceTask always fetches the same-place list. A star rating is worked out from
 * the car's wz_percent. cityData and carData are shared: the city task writes them on a background
 * thread, then onPostExecute reads them on the UI thread.
 */
package com.gx.chezthb;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.umeng.message.PushAgent;
import com.belrero.czt.adapter.CarIllegalPlaceInfoAdapter;
import com.belrero.czt.common.BaseActivity;
import com.belrero.czt.model.CarIllegalPlaceInfoMDL;
import com.belrero.czt.model.UserCarMDL;
import com.belrero.czt.model.ViolationsTrendsMDL;
import com.belrero.czt.util.DialogHelper;
import com.belrero.czt.util.JsonUtil;
import com.belrero.czt.util.JsonUtil2;
import com.belrero.czt.util.ObjectHelper;
import com.belrero.czt.webservice.UserAdminWS;
import com.belrero.czt.widget.MyIllegalChatView;
import com.belrero.inject.InjectView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 同城违章数量
 */
public class SameCityIllActivity extends BaseActivity {

	@InjectView(id = R.id.myIllegalChatView1)
	MyIllegalChatView chatView;
	@InjectView(id = R.id.lvList)
	ListView lvList;
	@InjectView(id = R.id.tvSubtitle)
	TextView tvSubtitle;
	@InjectView(id = R.id.imgStar1)
	ImageView imgStar1;
	@InjectView(id = R.id.imgStar2)
	ImageView imgStar2;
	@InjectView(id = R.id.imgStar3)
	ImageView imgStar3;
	@InjectView(id = R.id.imgStar4)
	ImageView imgStar4;
	@InjectView(id = R.id.imgStar5)
	ImageView imgStar5;
	@InjectView(id = R.id.tvRemark)
	TextView tvRemark;
	@InjectView(id = R.id.tvRemarkContent)
	TextView tvRemarkContent;
	UserCarMDL car;
	List<ViolationsTrendsMDL> cityData, carData;
	private String jsonString = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Layout is handed to BaseActivity before super.onCreate, the same order every
		// BaseActivity screen here uses.
		setBaseContentLayout(R.layout.activity_samecityillegal);
		super.onCreate(savedInstanceState);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		setTitle("同城违章数");
		String str = ObjectHelper.GetBundleString(this,
				"Extra_CARINFO_NAME");
		// With no car extra, nothing below runs: no data is loaded and the stars and remark keep
		// their layout defaults.
		if (str != null && !str.equals("")) {
			car = JsonUtil2.simpleFromJson(str, UserCarMDL.class);
			init();

			String json = getIntent().getStringExtra("json");

			// The literal text "null" counts as absent, as does a missing extra.
			if (json == null || json.equals("null")) {
				new loadCarIllegalCityTask().execute("");
			} else {
				try {
					JSONObject jsonObject = new JSONObject(json);
					// If the status check fails, cityData and carData stay null and are still
					// passed to setData. Any parse exception is swallowed, and then setData is
					// skipped.
					if (JsonUtil.GetJsonStatu(jsonObject)) {
						jsonObject = JsonUtil.GetJsonObject(jsonObject);
						JSONArray array = jsonObject.getJSONArray("city");
						cityData = JsonUtil.simpleFromJson(array.toString(),
								new TypeToken<List<ViolationsTrendsMDL>>() {
								}.getType());

						array = jsonObject.getJSONArray("car");
						carData = JsonUtil.simpleFromJson(array.toString(),
								new TypeToken<List<ViolationsTrendsMDL>>() {
								}.getType());

					}

					chatView.setData(cityData, carData);
				} catch (Exception e) {
				}

			}

			// Runs whether or not chart data came from the extra.
			new loadCarIllegalPlaceTask().execute("");

			String content = "";
			int starNum = 0;
			String numStr = "";
			// Takes the text before the first "%" and truncates it toward zero, e.g. "-75.5%"
			// gives -75.5 and then -75. wz_percent must contain "%", or substring throws.
			int per = (int) ObjectHelper.Convert2Float(car.getWz_percent().substring(0,
					car.getWz_percent().indexOf("%")));
			// Bands: [-100,-70] is five stars, (-70,-20] four, (-20,0] three, above 0 two. Below
			// -100 matches nothing, so starNum stays 0 and numStr and content stay empty.
			if (per >= -100 && per <= -70) {
				starNum = 5;
				numStr = "五";
				content = "您的违章记录极少，想必是车主界一流的高手。 ";
			} else if (per > -70 && per <= -20) {
				starNum = 4;
				numStr = "四";
				content = "亲，保持良好的驾驶习惯是必须的，请继续发扬。 ";
			} else if (per > -20 && per <= 0) {
				starNum = 3;
				numStr = "三";
				content = " 亲，人在江湖飘，哪能不被罚。 ";
			} else if (per > 0) {
				starNum = 2;
				numStr = "二";
				content = "请留意交通违章信息，让车主通为您排忧解难。 ";
			}
			StringBuilder sb = new StringBuilder(car.getWz_percent());

			// For negative values the minus sign and any decimals are removed and "%" is re-added:
			// "-75.5%" becomes "75%". "-75%" has no ".", so it stays "75%". Non-negative values
			// report beating 0 users.
			if (car.getWz_percent().contains("-")) {
				sb.deleteCharAt(sb.indexOf("-"));
				if (sb.indexOf(".") > -1) {
					sb.delete(sb.indexOf("."), sb.length());
					sb.append("%");
				}

				tvRemark.setText("您是" + numStr + "星车主，击败了" + sb.toString()
						+ "的用户。");
			} else {
				tvRemark.setText("您是" + numStr + "星车主，击败了0个用户。");
			}

			tvRemarkContent.setText(content);

			// Stars fill cumulatively from the first; the rest keep their layout image.
			if (starNum >= 1)
				imgStar1.setImageResource(R.drawable.ic_star_f2);
			if (starNum >= 2)
				imgStar2.setImageResource(R.drawable.ic_star_f2);
			if (starNum >= 3)
				imgStar3.setImageResource(R.drawable.ic_star_f2);
			if (starNum >= 4)
				imgStar4.setImageResource(R.drawable.ic_star_f2);
			if (starNum >= 5)
				imgStar5.setImageResource(R.drawable.ic_star_f2);
		}
	}

	private void init() {
		// A missing "tcwf" extra is concatenated as the text "null".
		tvSubtitle.setText("一年内同城平均违章"
				+ getIntent().getStringExtra("tcwf") + "笔，本月与我在同一地点违章情况");
	}

	// 加载车辆违章地段
	class loadCarIllegalPlaceTask extends
			AsyncTask<Object, Object, List<CarIllegalPlaceInfoMDL>> {
		@Override
		protected void onPostExecute(List<CarIllegalPlaceInfoMDL> result) {
			// Null means either a failed status or an exception in doInBackground. Both show the
			// same toast and leave the list unchanged.
			if (result == null) {
				DialogHelper.showTost(SameCityIllActivity.this, "查询错误");
				return;
			}
			CarIllegalPlaceInfoAdapter adapter = new CarIllegalPlaceInfoAdapter(
					result, SameCityIllActivity.this);
			lvList.setAdapter(adapter);
			super.onPostExecute(result);
		}

		@Override
		protected List<CarIllegalPlaceInfoMDL> doInBackground(Object... params) {
			try {
				UserAdminWS adminWS = new UserAdminWS();
				// Reads the car field on the background thread; onCreate assigns it before
				// execute. cartype is turned into a string by concatenation.
				JSONObject jsonObject = adminWS.queryViolationsSamePlace(
						car.getCarno(), car.getCartype() + "");

				if (JsonUtil.GetJsonStatu(jsonObject)) {
					List<CarIllegalPlaceInfoMDL> list = JsonUtil.fromJson(
							jsonObject,
							new TypeToken<List<CarIllegalPlaceInfoMDL>>() {
							}.getType(), "list");
					return list;
				}
			} catch (Exception e) {

			}
			return null;
		}
	}

	/**
	 * Fills cityData and carData as a side effect; the returned result is always null.
	 */
	class loadCarIllegalCityTask extends AsyncTask<Object, Object, Object> {
		@Override
		protected void onPostExecute(Object result) {
			// On failure, the fields keep their earlier values (null on a first load) and are
			// passed on unchanged.
			chatView.setData(cityData, carData);
			super.onPostExecute(result);
		}

		@Override
		protected Object doInBackground(Object... params) {
			try {
				UserAdminWS adminWS = new UserAdminWS();
				JSONObject jsonObject = adminWS.queryViolationsTrends(
						car.getCarno(), car.getCartype() + "");
				if (JsonUtil.GetJsonStatu(jsonObject)) {
					jsonObject = JsonUtil.GetJsonObject(jsonObject);
					JSONArray array = jsonObject.getJSONArray("city");
					cityData = JsonUtil.simpleFromJson(array.toString(),
							new TypeToken<List<ViolationsTrendsMDL>>() {
							}.getType());
					array = jsonObject.getJSONArray("car");
					carData = JsonUtil.simpleFromJson(array.toString(),
							new TypeToken<List<ViolationsTrendsMDL>>() {
							}.getType());
				}
			} catch (Exception e) {
			}
			return null;
		}
	}
}
