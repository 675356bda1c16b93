/*
 * Lists the driving-behaviour messages the server returns for the logged-in user. A first request
 * asks for page 1 with 5 items. Each pull-to-refresh asks again from page 1 with a page size five
 * larger. Every successful response replaces the shared driverBeans list and installs a fresh
 * adapter. A zero count goes through myHandler to show an empty-state background instead. The
 * screen also offers back, a link to YzFlowsActivity, and a double-Back exit.
 */
package com.czt.obd.activity.yz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.czt.obd.adapter.YzDriverAdapter;
import com.czt.obd.data.YzDriverBean;
import com.czt.obd.tools.YzGlobalCreateParameter;
import com.czt.obd.tools.YzHttpToos;
import com.czt.obd.view.MyToast;
import com.czt.obd.view.RefreshableView;
import com.gx.chezthb.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YzDriverOptimizeActivity extends Activity {
	private int firstPage = 1, firstNum = 5;// 每页默认5条
	/**
	 * Holds only the rows of the latest response; onPostExecute clears it before refilling.
	 */
	List<YzDriverBean> driverBeans = new ArrayList<YzDriverBean>();
	private YzDriverAdapter driverAdapter;
	private ListView pullListView;
	private RefreshableView refreshableView;
	/**
	 * Grows by one on each pull and sets the requested size: the first pull sends pageSize 10, the
	 * second 15.
	 */
	private int pullIndex = 1;// 下拉刷新的页数
	/**
	 * Time of the last Back press that showed the exit toast; zero until then.
	 */
	private long mExitTime;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drivermain);
		MobclickAgent.onEvent(this, "1003405");
		PushAgent mPushAgent = PushAgent.getInstance(this); mPushAgent.onAppStart();
		pullListView = (ListView) findViewById(R.id.list_view);
		refreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
		// The initial load asks for page 1 with 5 items.
		new getCarDriverCode(firstPage, firstNum).execute();

		refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
			@Override
			public void onRefresh() {
				try {
					pullIndex++;
					new getCarDriverCode(firstPage, pullIndex * firstNum)
							.execute();
					// The refresh indicator stays up for three seconds, whether or not the request
					// has returned.
					Thread.sleep(3000);

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				refreshableView.finishRefreshing();
			}
		}, 0);
		findViewById(R.id.btnBaseLeft).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						YzDriverOptimizeActivity.this.finish();
					}
				});
		
		findViewById(R.id.btnBaseRight).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent2 = new Intent();
				intent2.setClass(YzDriverOptimizeActivity.this , YzFlowsActivity.class);
				startActivity(intent2);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.nothing);
			}
		});
	}

	// 获得查询司机行为的异步请求
	class getCarDriverCode extends AsyncTask<Void, Void, String> {
		/**
		 * These defaults are always overwritten by the constructor.
		 */
		int page = 1, size = 5;

		public getCarDriverCode(int page, int size) {
			this.page = page;
			this.size = size;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... arg0) {// 返回警报信息
			// An empty username is sent when no login has been saved.
			SharedPreferences loginInfo = getSharedPreferences("Login",
					Context.MODE_PRIVATE);
			// The returned array's first four entries supply userId, carUser, time and sign, in
			// that order.
			String[] params = YzGlobalCreateParameter.postParameter(
					loginInfo.getString("username", ""), "mobileclient",
					"client1234");
			// 请求参数
			JSONObject obj = new JSONObject();
			try {
				obj.put("userId", params[0]);
				obj.put("carUser", params[1]);
				obj.put("time", params[2]);
				obj.put("sign", params[3]);
				obj.put("page", page);
				obj.put("pageSize", size);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String address = YzGlobalCreateParameter
					.address("queryPushOptimizeInfo");
			// If the post throws, the empty result fails to parse in onPostExecute, and the list
			// stays as it was.
			String result = "";
			try {
				result = YzHttpToos.postJson(address, obj);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject object = new JSONObject(result);
				JSONObject infoObj = object.getJSONObject("data");// 获得返回的data对象
				// The count is compared as a string, so only an exact "0" counts as empty.
				if ("0".equals(infoObj.getString("count"))) {// 如果没数据了
					myHandler.sendEmptyMessage(LOAD_FAIL_INFO);
				} else {
					// Clearing is needed because each request fetches the whole range again from
					// page 1, so appending would duplicate rows.
					if (driverBeans.size() > 0)
						driverBeans.clear();
					JSONArray array = infoObj.getJSONArray("infos");
					// Walking the array backwards puts the server's last item at the top of the
					// list.
					for (int i = array.length() - 1; i >= 0; i--)// 循环遍历
					{
						YzDriverBean driverBean = new YzDriverBean();
						JSONObject object1 = array.getJSONObject(i);
						driverBean.setUserId(object1.getString("userId"));
						driverBean.setDeviceId(object1.getString("deviceId"));
						driverBean.setProductType(object1
								.getString("productType"));
						driverBean.setMsgType(object1.getString("msgType"));
						driverBean.setMsgDesc(object1.getString("msgDesc"));
						driverBean.setMsgTime(object1.getString("msgTime"));
						driverBeans.add(driverBean);
					}
					// A new adapter is built on every response rather than the old one being
					// notified.
					driverAdapter = new YzDriverAdapter(
							YzDriverOptimizeActivity.this, driverBeans);
					pullListView.setAdapter(driverAdapter);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}// 提取获得JSON对象
			super.onPostExecute(result);
		}
	}

	// 关于加载失败的Message
	private static final int LOAD_FAIL_INFO = 4;
	/**
	 * Created as a field, this Handler binds to the thread that builds the activity, so
	 * handleMessage can touch views.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			 
			case LOAD_FAIL_INFO:
				// Stops the refresh indicator early, since there is nothing to show.
				refreshableView.finishRefreshing();
				LinearLayout warningView = (LinearLayout) findViewById(R.id.nomessage);
				warningView.setBackgroundResource(R.drawable.nimessage);
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 判断2次点击事件时间
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				MyToast.showToast(this, "再按一次退出辘辘", Toast.LENGTH_SHORT);
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			// Back is always consumed here, so the default finish never runs from super.
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
