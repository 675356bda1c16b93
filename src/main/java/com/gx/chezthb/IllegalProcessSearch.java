/*
 * Looks up service orders by a typed contact number and lists them. A click on the search button
 * starts GetOrderHistory. On a worker thread it gets a token JSON, using the stored one while it
 * is still valid and otherwise posting the account credentials. It then posts an order query and
 * parses the returned orders with Gson. Back on the UI thread, a result of "ok" copies the fetched
 * orders into the list behind the adapter and reveals the result panel, while any other text is
 * toasted. Tapping a row opens IllegalProcessDetail with that order.
 */
package com.gx.chezthb;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.belrero.czt.adapter.CarQueryOrderAdapter;
import com.belrero.czt.common.BaseActivity;
import com.belrero.czt.model.PeccancyWOModel;
import com.belrero.czt.util.HttpConnectUtil;
import com.belrero.czt.webservice.WebServiceBase;
import com.belrero.inject.InjectView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class IllegalProcessSearch extends BaseActivity {
	@InjectView(id = R.id.lv1381process)
	ListView lv1381process;
	@InjectView(id = R.id.ll13727showresult)
	LinearLayout ll13727showresult;
	Button btnsearch;
	EditText etsearch;
	/**
	 * The same list instance is handed to the adapter below, so it is refilled in place with clear
	 * and addAll; assigning a new list would leave the adapter showing the old rows.
	 */
	private List<PeccancyWOModel> orders = new ArrayList<PeccancyWOModel>();
	private CarQueryOrderAdapter lvjingduAdapter;
	ProgressDialog mProgress;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setBaseContentLayout(R.layout.illegalprogresssearch);
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "1003203");
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		btnsearch = (Button) findViewById(R.id.btn13727search);
		etsearch = (EditText) findViewById(R.id.et13727);
		setTitle("代办进度查询");
		mProgress = new ProgressDialog(this);
		mProgress.setIndeterminate(true);
		mProgress.setCancelable(true);
		mProgress.setCanceledOnTouchOutside(false);
		mProgress.setMessage("正在查询");
		btnsearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only an exactly empty field is rejected; a field holding only spaces still
				// starts a query.
				if(!"".equals(etsearch.getText().toString())){
					new GetOrderHistory().execute(etsearch.getText().toString());
				}else{
					Toast.makeText(IllegalProcessSearch.this, "请输入查询条件...", Toast.LENGTH_SHORT).show();
				}
			}
		});
		lvjingduAdapter = new CarQueryOrderAdapter(orders, this);
		lv1381process.setAdapter(lvjingduAdapter);
		// Results stay hidden until the first search that returns ok.
		ll13727showresult.setVisibility(View.GONE);
		lv1381process.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Context con = arg0.getContext();
				Intent intent = new Intent(con, IllegalProcessDetail.class);
				// arg2 is the row position and indexes orders directly, which holds because the
				// adapter reads that same list; the cast needs PeccancyWOModel to be Serializable.
				intent.putExtra("order", (Serializable) orders.get(arg2));
				intent.putExtra("mobile", etsearch.getText().toString());
				startActivity(intent);
			}
		});
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.nothing, R.anim.push_up_out);
	}
	private class GetOrderHistory extends AsyncTask<String, Void, String> {
		private List<PeccancyWOModel> fetchedOrders;

		@Override
		protected String doInBackground(String... params) {
			String result;
			String message = "";
			try {
				String mobile = params[0];
				SharedPreferences spf = getSharedPreferences("cztconfig",
						MODE_PRIVATE);
				JSONObject tokenid = new JSONObject();
				// Either branch leaves result holding token JSON text, so the stored tokenid
				// preference is the whole response and is parsed below for code and tokenId just
				// like a fresh one.
				if (HttpConnectUtil.isTokenValid(IllegalProcessSearch.this)) {
					result = spf.getString("tokenid", null);
				} else {
					tokenid.put("account", WebServiceBase.tokenIdCount);
					tokenid.put("password", WebServiceBase.tokenIdPSW);
					tokenid.put("accountType", "2");
					result = HttpConnectUtil.getHttpClient(
							IllegalProcessSearch.this).postToJson(
							WebServiceBase.TOKENID_URL, tokenid.toString());
				}
				JSONObject tokenResult = new JSONObject(result);
				int tokencode = tokenResult.getInt("code");
				switch (tokencode) {
				case 0:
					JSONObject queryOrder = new JSONObject();
					queryOrder.put("plateNumber", "");
					queryOrder.put("contactNum", mobile);
					queryOrder.put("page", "1");
					queryOrder.put("pageSize", "100");
					queryOrder.put("tokenId", tokenResult.getString("tokenId"));
					String queryString = HttpConnectUtil.getHttpClient(
							IllegalProcessSearch.this).postToJson(
							WebServiceBase.QUERY_ORDER_URL,
							queryOrder.toString());
					JSONObject queryOrderResult = new JSONObject(queryString);
					int queryOrderResultCode = queryOrderResult.getInt("code");
					switch (queryOrderResultCode) {
					case 0:
						// The raw response is written to order history only while the flag is
						// false, and the flag is then set; LoginActivity sets it false on every
						// login, so only the first successful search after a login is stored.
						if (!HttpConnectUtil
								.isQueryOrderValid(IllegalProcessSearch.this)) {
							HttpConnectUtil.setQueryOrderValid(
									IllegalProcessSearch.this, true);
							HttpConnectUtil.writeOrderHistory(
									IllegalProcessSearch.this, queryString);
						}
						
						Gson gson = new Gson();
						List<PeccancyWOModel> tempOrders = gson
								.fromJson(
										queryOrderResult.getString("orders"),
										new TypeToken<List<PeccancyWOModel>>() {
										}.getType());
						// Held in fetchedOrders rather than written to orders, since the adapter
						// reads orders on the UI thread; onPostExecute copies it over.
						fetchedOrders = new ArrayList<PeccancyWOModel>(tempOrders);
						message = "ok";
						break;
					default:
						message = queryOrderResult.getString("desc");
						if (message == null) {
							message = "操作失败";
						}
						break;
					}
					break;
				default:
					message = tokenResult.getString("desc");
					if (message == null) {
						message = "操作失败";
					}
					break;
				}
			} catch (Exception e) {
				message = "网络数据格式错误";
			}
			return message;
		}

		@Override
		protected void onPostExecute(String result) {
			if(mProgress.isShowing()){
				mProgress.dismiss();
			}
			if(result.equalsIgnoreCase("ok")){
				orders.clear();
				orders.addAll(fetchedOrders);
				lvjingduAdapter.notifyDataSetChanged();
				ll13727showresult.setVisibility(View.VISIBLE);
			}else{
				Toast.makeText(IllegalProcessSearch.this, result, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onCancelled() {
			if(mProgress.isShowing()){
				mProgress.dismiss();
			}
		}

		@Override
		protected void onPreExecute() {
			mProgress.show();
		}
		
	}
}
