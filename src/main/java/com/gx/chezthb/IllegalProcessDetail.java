/*
 * Shows one proxy work order passed in the "order" extra and lets the user pay for it. onCreate
 * fills the header through setData, lists the order's violations and wires the pay button to the
 * PayOrder task. That task reuses or fetches an access token, requests a payment URL for the
 * order, and hands the URL to a confirmation dialog that opens it. Returning from the payment
 * activity leads to CarIllegalPayResultActivity for the same order and mobile. The progress
 * dialog, the current PayOrder and its url are shared between the button, the task callbacks and
 * the dialog handlers.
 */
package com.gx.chezthb;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.umeng.message.PushAgent;
import com.belrero.czt.adapter.CarIllegalAdapter;
import com.belrero.czt.common.BaseActivity;
import com.belrero.czt.model.IllegalInfoMDL;
import com.belrero.czt.model.PeccancyInfoModel;
import com.belrero.czt.model.PeccancyWOModel;
import com.belrero.czt.util.HttpConnectUtil;
import com.belrero.czt.util.JsonUtil;
import com.belrero.czt.webservice.WebServiceBase;
import com.belrero.czt.widget.IllegalSearch;
import com.belrero.inject.InjectView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class IllegalProcessDetail extends BaseActivity {
	/**
	 * Request code for the external payment activity; onActivityResult does not check it.
	 */
	private static final int PAY_RESULT = 10;
	/**
	 * The pay button cancels any unfinished task before starting a new one, and cancelling the
	 * progress dialog cancels it too.
	 */
	PayOrder mPayOrder;
	ProgressDialog mProgress;
	PeccancyWOModel orderItem;
	String mobile;
	@InjectView(id = R.id.tv13727number)
	TextView tv13727number;
	@InjectView(id = R.id.tv13727time)
	TextView tv13727time;
	@InjectView(id = R.id.tv13727totalfee)
	TextView tv13727totalfee;
	@InjectView(id = R.id.tv13727process)
	TextView tv13727process;

	@InjectView(id = R.id.rl1381_showmore)
	RelativeLayout rlshow;

	Button payNow;
	ListView listview;
	CarIllegalAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setBaseContentLayout(R.layout.layout__process);
		super.onCreate(savedInstanceState);
		/* 友盟用户量统计 */
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		this.setTitle("代办详情");
		orderItem = (PeccancyWOModel) getIntent().getSerializableExtra("order");
		mobile=getIntent().getStringExtra("mobile");
		mProgress = new ProgressDialog(this);
		mProgress.setIndeterminate(true);
		mProgress.setMessage("正在跳转支付页面");
		// Only the back key can cancel the dialog, since setCanceledOnTouchOutside(false) below
		// rules out outside touches; cancelling stops the running request.
		mProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (mPayOrder != null
						&& AsyncTask.Status.FINISHED != mPayOrder.getStatus()) {
					mPayOrder.cancel(true);
				}
			}
		});
		mProgress.setCancelable(true);
		mProgress.setCanceledOnTouchOutside(false);
		// Without an order extra nothing is wired and payNow stays null. setData, which reads
		// payNow, runs only inside this branch.
		if (orderItem != null) {

			payNow = (Button) findViewById(R.id.button_pay);
			payNow.setOnClickListener(new Button.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mPayOrder != null
							&& AsyncTask.Status.FINISHED != mPayOrder.getStatus()) {
						mPayOrder.cancel(true);
					}
					mPayOrder = new PayOrder();
					// The mobile extra goes in as the first parameter and an empty string as the
					// second.
					mPayOrder.execute(mobile,"");
				}

			});
			setData(orderItem);
			rlshow.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});

			listview = (ListView) findViewById(R.id.list_view);
			// The adapter and the click handler both index orderItem.getPeccs(), so a list
			// position maps straight to a violation.
			adapter = new CarIllegalAdapter(orderItem.getPeccs(), this, false);
			listview.setAdapter(adapter);
			listview.setOnItemClickListener(new ListView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(parent.getContext(),
							IllegalDetailActivity.class);
					intent.putExtra("singleillegal",
							(Serializable) orderItem.getPeccs().get(position));
					// Passing this class name makes IllegalDetailActivity hide its proxy button
					// for violations that already belong to an order.
					intent.putExtra("class", IllegalProcessDetail.class
							.getName());
					startActivity(intent);
				}

			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reached when the payment activity started with PAY_RESULT returns, whatever its result
		// code. This screen then closes so the result screen replaces it.
		Intent intent = new Intent();
		intent.setClass(IllegalProcessDetail.this, CarIllegalPayResultActivity.class);
		intent.putExtra("mobile", mobile);
		intent.putExtra("orderid", orderItem.getId());
		startActivity(intent);
		finish();
	}
	
	
	private void setData(PeccancyWOModel orderMDL) {
		tv13727number.setText(orderMDL.getId());

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// createDate holds epoch milliseconds as a string, shown here as a day.
		Date date = new Date(Long.parseLong(orderMDL.getCreateDate()));
		tv13727time.setText(sdf.format(date));

		tv13727totalfee.setText(orderMDL.getTotalCharge());

		tv13727process.setText(getWoState(orderMDL.getWoState()));

		// The order counts as payable only if no violation has agent "2" and the state is "1"
		// (ordered, unpaid). For example, three violations with agents 1, 1 and 2 hide the button
		// even in state 1. INVISIBLE keeps the button's space in the layout.
		String agent = "1";
		for (PeccancyInfoModel item : orderMDL.getPeccs()) {
			if (item.getAgent().equals("2")) {
				agent = "2";
				break;
			}
		}
		if (agent.equals("1") && orderMDL.getWoState().equals("1")) {
			payNow.setVisibility(View.VISIBLE);
		} else {
			payNow.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Maps order state codes to user-facing labels. Null and any code other than "1" to "7" and
	 * "-99" give the unknown label.
	 */
	private String getWoState(String state) {
		if (state == null)
			return "未知代码";
		if (state.equals("1")) {
			return "下单成功未支付";
		} else if (state.equals("2")) {
			return "已支付";
		} else if (state.equals("3")) {
			return "办理中";
		} else if (state.equals("4")) {
			return "办理成功";
		} else if (state.equals("5")) {
			return "办理失败";
		} else if (state.equals("6")) {
			return "办理异常";
		} else if (state.equals("7")) {
			return "取消";
		} else if (state.equals("-99")) {
			return "删除代办单";
		} else {
			return "未知代码";
		}
	}

	// 反序列化peccancyvo
	private List<IllegalInfoMDL> getListvios(String vois) {
		List<IllegalInfoMDL> lists;
		// Strings shorter than 10 characters give an empty list without parsing. Longer ones are
		// parsed by JsonUtil against a Gson TypeToken for ArrayList<IllegalInfoMDL>.
		if (vois.length() < 10)
			lists = new ArrayList<IllegalInfoMDL>();
		else
			lists = (List<IllegalInfoMDL>) JsonUtil.simpleFromJson(vois,
					new TypeToken<ArrayList<IllegalInfoMDL>>() {
					}.getType());
		return lists;
	}

	/**
	 * Runs the two-step payment request off the main thread. doInBackground either stores the
	 * payment URL in url and returns "ok", or returns a message to show. onPostExecute either asks
	 * the user to confirm and open the URL or shows the message as a toast.
	 */
	class PayOrder extends AsyncTask<String, Void, String> {
		String url = "";
		String totalCharge;
		@Override
		protected String doInBackground(String... params) {
			String message = "";
			String payMobile = params[0];
			String payExtra = params[1];
			try {
				SharedPreferences spf = getSharedPreferences(
						"cztconfig", MODE_PRIVATE);
				String tokenId;
				// A still-valid token reply is read from the cztconfig preferences; otherwise a
				// new one is requested with the service account. Either way, tokenId first holds
				// the whole JSON reply, which is parsed below for code and tokenId.
				if(HttpConnectUtil.isTokenValid(IllegalProcessDetail.this)){
					tokenId=spf.getString("tokenid", null);
				}else{
					JSONObject tokenidobj=new JSONObject();
					tokenidobj.put("account", WebServiceBase.tokenIdCount);
					tokenidobj.put("password", WebServiceBase.tokenIdPSW);
					tokenidobj.put("accountType", "2");
					String tokenidre=HttpConnectUtil.getHttpClient(IllegalProcessDetail.this).postToJson(WebServiceBase.TOKENID_URL, tokenidobj.toString());
					tokenId=tokenidre;
				}
				if (tokenId != null) {
					JSONObject tokenidjson = new JSONObject(tokenId);
					switch (tokenidjson.getInt("code")) {
					case 0:
							String orderId=orderItem.getId(); 
							String corpus=orderItem.getCorpus();
							String lateFee=orderItem.getLateFee();
							String serviceCharge = orderItem.getServiceCharge();
							String totalCharge = orderItem.getTotalCharge();
							// The local variable shadows the field, so this explicit assignment is
							// what carries the amount to the confirmation message in
							// onPostExecute.
							this.totalCharge = totalCharge;
							tokenId=tokenidjson.getString("tokenId");
							JSONObject obj = new JSONObject();
							obj.put("tokenId", tokenId);
							obj.put("bizType", "wzdb");
							obj.put("orderId",orderId);
							obj.put("orderDesc", "");
							obj.put("sumOfMoney", totalCharge);
							obj.put("coupons", "");
							obj.put("terminalType", "1");
							// The request body goes through IllegalSearch.toUnicode, and any
							// backslash-colon pairs in the result are turned back into plain
							// colons before posting.
							String res = HttpConnectUtil.getHttpClient(IllegalProcessDetail.this)
									.postToJson(
											WebServiceBase.PAY_URL,
											IllegalSearch.toUnicode(obj.toString(),
													false).replaceAll("\\\\:", ":"));
							if (res != null) {
								JSONObject jsonobj = new JSONObject(res);
								switch (jsonobj.getInt("code")) {
								case 0:
									url = jsonobj.getString("payUrl");
									// Success also clears the order-query validity flag through
									// HttpConnectUtil before "ok" is returned.
									HttpConnectUtil.setQueryOrderValid(IllegalProcessDetail.this, false);
									return "ok";
								// These listed codes show the server's desc text; any other
								// non-zero code shows the generic failure message.
								case -8:
								case -5:
								case -2:
								case -1:
								case -6:
								case -7:
								case -4:
								case -3:
								case -99:
									message = jsonobj.getString("desc");
									if(message==null) message="操作失败";
									break;
								default:
									message="操作失败";
									break;
								}
							} else {
								message = "网络不给力(支付阶段)";
							}
						break;
					default:
						message = tokenidjson.getString("desc");
						if (message == null)
							message = "操作失败";
						break;
					}
				} else {
					message = "网络不给力";
				}
			} catch (Exception ex) {
				message = "网络返回数据解析出错";
			}
			return message;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgress.show();
		}

		@Override
		protected void onPostExecute(String result) {
			if (mProgress.isShowing()) {
				mProgress.dismiss();
			}
			// Only "ok", ignoring case, counts as success; every other string from doInBackground
			// is shown as a toast.
			if (result.equalsIgnoreCase("ok")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(IllegalProcessDetail.this);
				builder.setTitle("订单确认");
				builder.setMessage("尊敬的用户，本次订单共"+totalCharge+"元，请在弹出界面中完成支付。");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Uri uri = Uri.parse(url);
								Intent intent = new Intent();
								intent.setData(uri);
								intent.setAction(Intent.ACTION_VIEW);
								// When some app can handle the payment URL, it is opened for a
								// result so onActivityResult can move on to the result screen.
								// Otherwise MobilePayWebActivity loads it through plain
								// startActivity, which does not lead to onActivityResult.
								if (intent.resolveActivity(IllegalProcessDetail.this
										.getPackageManager()) != null) {
									startActivityForResult(intent, PAY_RESULT);
								} else {
									Intent it = new Intent(
											IllegalProcessDetail.this,
											MobilePayWebActivity.class);
									it.putExtra("payurl", url);
									startActivity(it);
								}
							}
						});
				builder.show();
			} else {
				Toast.makeText(IllegalProcessDetail.this, result,
						Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		protected void onCancelled() {
			if (mProgress.isShowing()) {
				mProgress.dismiss();
			}
		}

	}
}
