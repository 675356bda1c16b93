/*
 * Runs the agency wizard in one FrameLayout, replacing its content at each step. Steps arrive from
 * the start intent or from a broadcast registered for this activity's lifetime. agentMDL is the
 * shared state: step 2 adds the car and contact, step 3 adds the chosen violations and sums, and
 * step 5 reads it all to place the order. A missing or unknown step shows the search page.
 */
package com.gx.chezthb;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.belrero.czt.model.PeccancyInfoModel;
import com.belrero.czt.model.RequestViolationAgentMDL;
import com.belrero.czt.model.VehicleIllegalMDL;
import com.belrero.czt.util.HttpConnectUtil;
import com.belrero.czt.webservice.WebServiceBase;
import com.belrero.czt.widget.IllegalConfirmPay;
import com.belrero.czt.widget.IllegalFillInInfo;
import com.belrero.czt.widget.IllegalSearch;
import com.belrero.czt.widget.IllegalSearchResult;
import com.belrero.czt.widget.IllegalSuccess;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The agency's steps (extra step, from the start intent or the broadcast com.czt.sendstep): 1 search, 2 the found
 * violations (carno, cartype, chejia, fadong, mobile, searchlist), 3 the chosen ones (listselect) filled in and paid,
 * or for the hub's violations the way of payment, 5 the request paid at the door sent to the agency's order service and
 * its result; agentMDL (extra agent) collects what the steps fill in.
 */
public class WFDB_MainStepActivity extends Activity {
	/**
	 * Starts from the agent extra when present, else empty, and is never reset between steps, so
	 * earlier values carry into later steps.
	 */
	public RequestViolationAgentMDL agentMDL;
	private FrameLayout frame;
	/**
	 * Set only when step 3 shows the fill-in form; kept so activity results can be forwarded to
	 * it.
	 */
	private IllegalFillInInfo fillInInfo;
	private final BroadcastReceiver stepReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showStep(intent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		agentMDL = (RequestViolationAgentMDL) getIntent().getSerializableExtra("agent");
		if (agentMDL == null) agentMDL = new RequestViolationAgentMDL();
		frame = new FrameLayout(this);
		setContentView(frame);
		// From Android 13 a runtime receiver must declare its export state; RECEIVER_NOT_EXPORTED
		// limits it to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(stepReceiver, new IntentFilter("com.czt.sendstep"), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(stepReceiver, new IntentFilter("com.czt.sendstep"));
		}
		// The start intent decides the first page; later pages come from the broadcast.
		showStep(getIntent());
	}

	@Override
	protected void onDestroy() {
		// Paired with the registration in onCreate; a receiver left registered would leak this
		// activity.
		unregisterReceiver(stepReceiver);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the fill-in form's request code is forwarded, and only while that form exists.
		if (fillInInfo != null && requestCode == IllegalFillInInfo.REQUEST_CODE) fillInInfo.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressWarnings("unchecked")
	private void showStep(Intent intent) {
		String step = intent.getStringExtra("step");
		// Each step starts from an empty frame, so only one step view shows at a time.
		frame.removeAllViews();
		if ("2".equals(step)) {
			// Step 2 overwrites these fields and sets null for any extra that is absent.
			agentMDL.setCarno(intent.getStringExtra("carno"));
			agentMDL.setCartype(intent.getStringExtra("cartype"));
			agentMDL.setRackno(intent.getStringExtra("chejia"));
			agentMDL.setEngine(intent.getStringExtra("fadong"));
			agentMDL.setMobile(intent.getStringExtra("mobile"));
			IllegalSearchResult result = new IllegalSearchResult(this);
			result.setData((List<PeccancyInfoModel>) intent.getSerializableExtra("searchlist"));
			frame.addView(result);
		} else if ("3".equals(step)) {
			List<?> listselect = (List<?>) intent.getSerializableExtra("listselect");
			// The type of the first element picks the branch: VehicleIllegalMDL items get computed
			// totals and the payment view, and anything else goes to the fill-in form.
			if (!listselect.isEmpty() && listselect.get(0) instanceof VehicleIllegalMDL) {
				float benjin = 0, lateFee = 0, service = 0;
				List<String> ids = new ArrayList<String>();
				for (Object o : listselect) {
					VehicleIllegalMDL v = (VehicleIllegalMDL) o;
					ids.add(v.getPunishId());
					benjin += v.getBenjin();
					lateFee += v.getLateFee();
					service += v.getFuwu_fee();
					// Set on every pass, so the plate of the last selected item wins.
					agentMDL.setCarno(v.getCarCard());
				}
				agentMDL.setPunishidlist(TextUtils.join(",", ids));
				// The array holds total, principal, late fee and service; the total adds the fixed
				// 15 sent later as fastCharge. Example: principal 200, late fee 50 and service 30
				// give a total of 295.
				agentMDL.setAboutmonty(new float[] {benjin + lateFee + service + 15, benjin, lateFee, service});
				IllegalConfirmPay confirmPay = new IllegalConfirmPay(this);
				confirmPay.setData();
				frame.addView(confirmPay);
			} else {
				fillInInfo = new IllegalFillInInfo(this);
				fillInInfo.setData((List<PeccancyInfoModel>) listselect, agentMDL);
				frame.addView(fillInInfo);
			}
		} else if ("5".equals(step)) {
			// The frame stays empty while the order is sent; the result view is added when the
			// task ends.
			new OrderTask().execute();
		} else {
			frame.addView(new IllegalSearch(this));
		}
	}

	/** Sends the request paid at the door to the agency's order call, as IllegalFillInInfo's PayTask does, and shows the result. */
	private class OrderTask extends AsyncTask<Void, Void, String> {
		/**
		 * Stays empty unless the order call returns code 0 with an order id.
		 */
		String orderId = "";

		@Override
		protected String doInBackground(Void... params) {
			try {
				// A token is fetched first with the account credentials; its tokenId is required
				// in the order body.
				JSONObject tokenid = new JSONObject();
				tokenid.put("account", WebServiceBase.tokenIdCount);
				tokenid.put("password", WebServiceBase.tokenIdPSW);
				tokenid.put("accountType", "2");
				JSONObject token = new JSONObject(HttpConnectUtil.getHttpClient(WFDB_MainStepActivity.this).postToJson(WebServiceBase.TOKENID_URL, tokenid.toString()));
				JSONArray peccs = new JSONArray();
				// Each comma-separated id stored in step 3 becomes one {pecNum: id} entry; for
				// example "A,B" gives two entries.
				for (String id : agentMDL.getPunishidlist().split(",")) peccs.put(new JSONObject().put("pecNum", id));
				float[] money = agentMDL.getAboutmonty();
				JSONObject request = new JSONObject();
				request.put("contactNum", agentMDL.getMobile());
				request.put("name", agentMDL.getClient());
				request.put("plateNumber", agentMDL.getCarno());
				request.put("plateNumberType", agentMDL.getCartype());
				request.put("payMethod", agentMDL.getPaytype());
				request.put("isVisit", "1");
				request.put("visitAddr_city", agentMDL.getDeliverycity());
				request.put("visitAddr_district", agentMDL.getDeliveryarea());
				request.put("visitAddr", agentMDL.getAddr());
				// The date and hour are joined as date, then a space, then hour:00.
				request.put("visitDate", agentMDL.getDeliverydate() + " " + agentMDL.getDeliveryhour() + ":00");
				request.put("postCode", agentMDL.getPostno());
				// Amounts come from indexes 1 to 3 of the step 3 array; the total at index 0 is
				// not sent.
				request.put("corpus", String.valueOf(money[1]));
				request.put("lateFee", String.valueOf(money[2]));
				request.put("serviceCharge", String.valueOf(money[3]));
				request.put("fastCharge", "15");
				request.put("peccs", peccs);
				request.put("tokenId", token.getString("tokenId"));
				// The body goes through IllegalSearch.toUnicode, and every backslash followed by a
				// colon is then turned back into a plain colon.
				JSONObject result = new JSONObject(HttpConnectUtil.getHttpClient(WFDB_MainStepActivity.this).postToJson(WebServiceBase.ORDER_URL,
						IllegalSearch.toUnicode(request.toString(), false).replaceAll("\\\\:", ":")));
				// A nonzero code returns the server's desc as the message. On code 0 the order
				// query state is set not valid and the order id is kept.
				if (result.getInt("code") != 0) return result.getString("desc");
				HttpConnectUtil.setQueryOrderValid(WFDB_MainStepActivity.this, false);
				orderId = result.getJSONObject("order").getString("id");
				return "ok";
			} catch (Exception e) {
				return "网络不给力(下单阶段)";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			IllegalSuccess success = new IllegalSuccess(WFDB_MainStepActivity.this);
			// The status s or f follows whether doInBackground returned ok. The message is toasted
			// only on failure, while the result view shows in both cases.
			success.setData(orderId, agentMDL.getCarno(), "", "ok".equals(result) ? "s" : "f");
			if (!"ok".equals(result)) Toast.makeText(WFDB_MainStepActivity.this, result, Toast.LENGTH_SHORT).show();
			frame.addView(success);
		}
	}
}
