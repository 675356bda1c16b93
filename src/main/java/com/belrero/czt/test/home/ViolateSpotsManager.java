/*
 * One shared instance runs at most one GetSpots task at a time. Each request cancels the previous
 * one and shows a progress dialog. The task then fetches the city's weekly issue in the background
 * and, on success, opens ViolationSpotsMapActivitySecond with the city and the wzdfd object as a
 * JSON string. The dialog lives in DialogHelper's static slot, so showing or closing it here also
 * affects any other dialog shown through DialogHelper.
 */
package com.belrero.czt.test.home;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.gx.chezthb.ViolationSpotsMapActivitySecond;
import com.belrero.czt.util.DialogHelper;
import com.belrero.czt.util.JsonUtil;
import com.belrero.czt.util.SingleToast;
import com.belrero.czt.webservice.VehicleIssueWS;

import org.json.JSONObject;

/** Fetches a city's violation hot spots (the weekly issue's "wzdfd") and opens them on the map. */
public class ViolateSpotsManager {
	private static ViolateSpotsManager instance;
	private GetSpots mGetSpots;

	/**
	 * synchronized, so two threads can't each create an instance.
	 */
	public static synchronized ViolateSpotsManager getInstance() {
		if (instance == null) {
			instance = new ViolateSpotsManager();
		}
		return instance;
	}

	public void getSpots(Context context, String city) {
		// Cancelling first means a quick second request replaces the first; a cancelled AsyncTask
		// skips onPostExecute, so the old result never opens a map.
		cancelTask();
		mGetSpots = new GetSpots(context, city);
		mGetSpots.execute();
	}

	public void cancelTask() {
		// A finished task is left alone, so a dialog that belongs to a newer request is not closed
		// here.
		if (mGetSpots != null && mGetSpots.getStatus() != AsyncTask.Status.FINISHED) {
			mGetSpots.cancel(true);
			DialogHelper.closeProgressDialog();
		}
	}

	class GetSpots extends AsyncTask<Void, Void, JSONObject> {
		private Context mContext;
		private String mCity;

		GetSpots(Context context, String city) {
			mContext = context;
			mCity = city;
		}

		@Override
		protected void onPreExecute() {
			DialogHelper.showProgressDialog(mContext, "正在获取违章高发地...");
		}

		@Override
		protected JSONObject doInBackground(Void... params) {
			JSONObject result = new VehicleIssueWS().fetchThisWeekIssue(mCity);
			// Only a reply whose res.st is "0" is read; any other status, a null reply or a
			// missing wzdfd key all end as null.
			if (JsonUtil.GetJsonStatu(result)) {
				return JsonUtil.GetJsonObject(JsonUtil.GetJsonObject(result), "wzdfd");
			}
			return null;
		}

		@Override
		protected void onPostExecute(JSONObject wzdfd) {
			// Closed before the null check, so the dialog goes away on both success and failure.
			DialogHelper.closeProgressDialog();
			if (wzdfd == null) {
				SingleToast.show(mContext, "网络不给力", Toast.LENGTH_SHORT);
				return;
			}
			Intent intent = new Intent(mContext, ViolationSpotsMapActivitySecond.class);
			intent.putExtra("city", mCity);
			// Passed as a string because an Intent extra can't carry a JSONObject directly.
			intent.putExtra("wzdfd", wzdfd.toString());
			mContext.startActivity(intent);
		}
	}
}
