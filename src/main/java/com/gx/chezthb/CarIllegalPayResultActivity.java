/*
 * Looks up the processing state of one order. Button1 starts a GetOrderHistory task with the
 * mobile number from the intent. That task gets a token, cached or freshly requested, then the
 * order list, also cached or fetched. It caches a fresh list and maps the state of the order whose
 * id equals the "orderid" extra to a readable label. The result is shown in a dialog or a toast.
 * Button2 goes back, and onDestroy cancels a running query.
 */
package com.gx.chezthb;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.message.PushAgent;
import com.belrero.czt.common.BaseActivity;
import com.belrero.czt.model.PeccancyWOModel;
import com.belrero.czt.util.HttpConnectUtil;
import com.belrero.czt.webservice.WebServiceBase;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class CarIllegalPayResultActivity extends BaseActivity {

	GetOrderHistory myQueryOrder;
	ProgressDialog mProgress;
	/**
	 * Written by the background task and read in onPostExecute; it stays null when no order in the
	 * list has the requested id.
	 */
	String woState;
	String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setBaseContentLayout(R.layout.activity_annual_card_order_result);
		super.onCreate(savedInstanceState);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		final String mobile = this.getIntent().getStringExtra("mobile");
		orderId = getIntent().getStringExtra("orderid");
		mProgress = new ProgressDialog(this);
		mProgress.setIndeterminate(true);
		mProgress.setMessage("正在查询...");
		mProgress.setCancelable(true);
		// The dialog can be dismissed with back, but that does not cancel the running task.
		mProgress.setCanceledOnTouchOutside(false);
		findViewById(R.id.button1).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (myQueryOrder != null
								&& myQueryOrder.getStatus() != AsyncTask.Status.FINISHED) {
							myQueryOrder.cancel(true);
						}
						myQueryOrder = new GetOrderHistory();
						myQueryOrder.execute(mobile);
					}
				});
		findViewById(R.id.button2).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CarIllegalPayResultActivity.this.onBackPressed();
					}
				});
	}

	@Override
	protected void onDestroy() {
		// A cancelled AsyncTask calls onCancelled instead of onPostExecute, so no dialog or toast
		// is shown for a destroyed activity.
		if (myQueryOrder != null
				&& myQueryOrder.getStatus() != AsyncTask.Status.FINISHED) {
			myQueryOrder.cancel(true);
		}
		super.onDestroy();
	}

	/**
	 * Maps codes "1" to "7" and "-99" to labels; null or any other code, e.g. "8", gets the
	 * unknown-code label.
	 */
	private String getWoState(String state) {
		String result = "未知代码";
		if (state == null) {
			return result;
		} else if (state.equals("1")) {
			result = "下单成功未支付";
		} else if (state.equals("2")) {
			result = "已支付";
		} else if (state.equals("3")) {
			result = "办理中";
		} else if (state.equals("4")) {
			result = "办理成功";
		} else if (state.equals("5")) {
			result = "办理失败";
		} else if (state.equals("6")) {
			result = "办理异常";
		} else if (state.equals("7")) {
			result = "取消";
		} else if (state.equals("-99")) {
			result = "删除代办单";
		}
		return result;
	}

	private class GetOrderHistory extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String resultMsg;
			String result;
			JSONObject tokenid;
			try {
				String mobile = params[0];
				SharedPreferences spf = getSharedPreferences("cztconfig",
						Context.MODE_PRIVATE);
				tokenid = new JSONObject();
				// With a valid token, the stored "tokenid" preference is parsed as if it were a
				// token response, so it must hold the same JSON with code and tokenId.
				if (HttpConnectUtil.isTokenValid(CarIllegalPayResultActivity.this)) {
					result = spf.getString("tokenid", null);
				} else {
					// Otherwise a new token is requested with the shared account, password and
					// account type "2".
					tokenid.put("account", WebServiceBase.tokenIdCount);
					tokenid.put("password", WebServiceBase.tokenIdPSW);
					tokenid.put("accountType", "2");
					result = HttpConnectUtil.getHttpClient(CarIllegalPayResultActivity.this)
							.postToJson(WebServiceBase.TOKENID_URL,
									tokenid.toString());
				}
				JSONObject tokenResult = new JSONObject(result);
				int tokencode = tokenResult.getInt("code");
				// Code 0 means a token was granted; any other code returns the server's desc.
				switch (tokencode) {
				case 0:
					String queryString;
					if (HttpConnectUtil.isQueryOrderValid(CarIllegalPayResultActivity.this)) {
						queryString = HttpConnectUtil.readOrderHistory(CarIllegalPayResultActivity.this);
					} else {
						JSONObject queryOrder = new JSONObject();
						// Queries by contact number alone, with an empty plate number, asking for
						// the first page of up to 100 orders.
						queryOrder.put("plateNumber", "");
						queryOrder.put("contactNum", mobile);
						queryOrder.put("page", "1");
						queryOrder.put("pageSize", "100");
						queryOrder.put("tokenId",
								tokenResult.getString("tokenId"));
						queryString = HttpConnectUtil.getHttpClient(CarIllegalPayResultActivity.this)
								.postToJson(WebServiceBase.QUERY_ORDER_URL,
										queryOrder.toString());
					}
					JSONObject queryOrderResult = new JSONObject(queryString);
					int queryOrderResultCode = queryOrderResult.getInt("code");
					switch (queryOrderResultCode) {
					case 0:
						// Only a freshly fetched list is written and marked valid, so a cached
						// list is never rewritten with itself.
						if (!HttpConnectUtil.isQueryOrderValid(CarIllegalPayResultActivity.this)) {
							HttpConnectUtil.setQueryOrderValid(CarIllegalPayResultActivity.this, true);
							HttpConnectUtil.writeOrderHistory(CarIllegalPayResultActivity.this, queryString);
						}
						Gson gson = new Gson();
						Type listType = new TypeToken<List<PeccancyWOModel>>() {
						}.getType();
						List<PeccancyWOModel> orders = gson.fromJson(
								queryOrderResult.getString("orders"), listType);
						// The loop does not stop at a match, so if several orders share the id,
						// the last one wins.
						for (PeccancyWOModel item : orders) {
							if (orderId != null
									&& item.getId().equals(orderId)) {
								woState = getWoState(item.getWoState());
							}
						}
						// "ok" is returned even when no order matched; onPostExecute tells the two
						// cases apart by whether woState is null.
						resultMsg = "ok";
						break;
					default:
						resultMsg = queryOrderResult.getString("desc");
						if (resultMsg == null) {
							resultMsg = "操作失败";
						}
						break;
					}
					break;
				default:
					resultMsg = tokenResult.getString("desc");
					if (resultMsg == null) {
						resultMsg = "操作失败";
					}
					break;
				}
			} catch (Exception e) {
				// Any failure, including network errors and JSON parsing or a missing field, ends
				// up as this one message.
				resultMsg = "网络数据格式错误";
			}
			return resultMsg;
		}

		@Override
		protected void onPostExecute(final String result) {
			if (mProgress.isShowing())
				mProgress.dismiss();
			// result is never null, because every path in doInBackground assigns resultMsg.
			if (result.equalsIgnoreCase("ok")) {
				if (woState != null) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							CarIllegalPayResultActivity.this);
					builder.setTitle("提醒");
					builder.setMessage("状态：" + woState);
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.show();
				} else {
					Toast.makeText(CarIllegalPayResultActivity.this, "查询出错",
							Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(CarIllegalPayResultActivity.this, result,
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			mProgress.show();
		}

		@Override
		protected void onCancelled() {
			if (mProgress.isShowing())
				mProgress.dismiss();
		}
	}
}
