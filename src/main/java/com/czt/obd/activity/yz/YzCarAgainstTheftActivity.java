/*
 * Shows and toggles the guard state of the user's car through a remote service, keeping a local
 * copy of that state in the YzState preferences. On start it draws the cached state, then queries
 * the server in the background. When the switch changes, it sends the opposite of the cached state
 * as a guard request. Both background tasks report back only by posting numbered messages to
 * mHandler, which updates the lock image, label and switch, saves the new state, and starts or
 * stops YuJingXiaoXiService. Each task shows the shared mDialog spinner and dismisses it in
 * onPostExecute.
 */
package com.czt.obd.activity.yz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.czt.obd.service.YuJingXiaoXiService;
import com.czt.obd.tools.YzGlobalCreateParameter;
import com.czt.obd.tools.YzHttpToos;
import com.czt.obd.view.MyToast;
import com.czt.obd.view.OnChangedListener;
import com.czt.obd.view.SlipButton;
import com.gx.chezthb.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.widget.CustomViewPager;

import org.json.JSONException;
import org.json.JSONObject;

public class YzCarAgainstTheftActivity extends Activity implements
		View.OnClickListener, OnChangedListener {
	private SlipButton carButtonset;
	private ImageView imageunlock;
	private Button btnBaseLeft;
	private TextView carnovalue;
	private CustomViewPager mCarItemViewPager;
	private long mExitTime;

	String currCarNum = "";
	/**
	 * Cached guard state: true after the server reports "1" or after a successful arm, false
	 * otherwise; every toggle request sends the opposite of this value.
	 */
	boolean mCarstate = false;
	/**
	 * Values of the server's data.state field: the queryGuard reply uses "1" for armed, while the
	 * guard reply treats "0" as success.
	 */
	private static final String CAR_ONLINE = "1";
	private static final String CAR_OFFLINE = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(YzCarAgainstTheftActivity.this, "1003401");
		PushAgent mPushAgent = PushAgent.getInstance(this);mPushAgent.onAppStart();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.caragainstthefts);
		carButtonset = (SlipButton) findViewById(R.id.btnset);
		imageunlock = (ImageView) findViewById(R.id.imagecar);
		carButtonset.SetOnChangedListener(this);
		findViewById(R.id.btnBaseLeft).setOnClickListener(this);
		mDialog = new ProgressDialog(this);
		mDialog.setMessage("处理中,请稍候...");
		//无论是否跳转到流量卡界面都执行
		mDialog.show();
		// The query result repaints the screen through mHandler after the cached state below has
		// been drawn, so a server reply of "1" or "0" replaces that drawing.
		new getCarState().execute();
		findViewById(R.id.btnBaseRight).setOnClickListener(this);
		SharedPreferences mStatePreferences = getSharedPreferences("YzState", 0);//获取本地储存的防盗状态
		// Defaults to false when nothing has been saved, so a first start shows the unlocked
		// image.
		mCarstate = mStatePreferences.getBoolean("YzCarState", false);
		if (mCarstate) {
			imageunlock.setImageDrawable(getResources().getDrawable(
					R.drawable.car_locked));
			imageunlock.invalidate();
			((TextView) findViewById(R.id.carfdstate)).setText("车辆防盗已开启");
			((TextView) findViewById(R.id.carfdstate)).setTextColor(Color
					.parseColor("#3CB371"));
		} else {
			imageunlock.setImageDrawable(getResources().getDrawable(
					R.drawable.car_unlock));
			imageunlock.invalidate();
			((TextView) findViewById(R.id.carfdstate)).setText("车辆防盗已关闭");
			((TextView) findViewById(R.id.carfdstate)).setTextColor(Color
					.parseColor("#FF0000"));
		}
		String type = CurrApplication.getInstance().accType;
		// The right button is the only way to YzFlowsActivity from this screen, so these two
		// account types cannot reach it from here.
		if(type.equals("cw")||type.equals("hgobd")){
			findViewById(R.id.btnBaseRight).setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBaseLeft:
			finish();
			break;
		// This case has no break and falls into default, which only breaks.
		case R.id.btnBaseRight:
			Intent intent2 = new Intent();
			intent2.setClass(this, YzFlowsActivity.class);
			startActivity(intent2);
			overridePendingTransition(R.anim.push_left_in, R.anim.nothing);
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// mExitTime starts at 0, so the first back press always shows the toast. A second
			// press within 2000 ms closes the activity, and a later press starts the window again.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				MyToast.showToast(this, "再按一次退出辘辘", Toast.LENGTH_SHORT);
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Writes synchronously with commit. The query result and a successful toggle both call it, so
	 * onCreate reads whichever of the two wrote last.
	 */
	public void flushValue(boolean mState) {
		SharedPreferences yCarState = getSharedPreferences(
				"YzState", 0);
		SharedPreferences.Editor editor = yCarState.edit();
		editor.putBoolean("YzCarState", mState);
		editor.commit();
	}

	private boolean slipButtonState ;
	ProgressDialog mDialog;
	@Override
	public void OnChanged(boolean arg0) {
		slipButtonState = arg0;
		new setCarState(mCarstate ? 0 : 1).execute();

		if (arg0) {
			MobclickAgent.onEvent(YzCarAgainstTheftActivity.this, "1003501");
		}else{
			MobclickAgent.onEvent(YzCarAgainstTheftActivity.this, "1003502");
		}
	}

	/**
	 * Message codes: 0 and 1 redraw a queried state, 2 applies a successful toggle, and 3 reports
	 * a failed toggle. Cases 0 and 1 leave mCarstate alone because the query task has already set
	 * it.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 车辆防盗已关闭
				imageunlock.setImageDrawable(getResources().getDrawable(
						R.drawable.car_unlock));
				imageunlock.invalidate();
				carButtonset.setState(false);
				((TextView) findViewById(R.id.carfdstate)).setText("车辆防盗已关闭");
				((TextView) findViewById(R.id.carfdstate))
						.setTextColor(Color.parseColor("#FF0000"));
				break;
			case 1:// 车辆防盗已开启
				imageunlock.setImageDrawable(getResources().getDrawable(
						R.drawable.car_locked));
				imageunlock.invalidate();
				carButtonset.setState(true);
				((TextView) findViewById(R.id.carfdstate)).setText("车辆防盗已开启");
				((TextView) findViewById(R.id.carfdstate)).setTextColor(Color
						.parseColor("#3CB371"));
				break;
			// Success flips mCarstate, then sets the switch to match unless the switch reported on
			// and the new state is on, the one case where it already shows the result. Example:
			// the cache is false and the user turns the switch on, so the request sends 1 and the
			// reply state is "0". The else branch sets mCarstate to true, and because
			// slipButtonState is also true, setState is skipped.
			case 2:
				if (mCarstate) {// 关闭防盗
					imageunlock.setImageDrawable(getResources().getDrawable(
							R.drawable.car_unlock));
					imageunlock.invalidate();
					MyToast.showToast(YzCarAgainstTheftActivity.this, "车辆撤防成功", Toast.LENGTH_LONG);
					mCarstate = !mCarstate;
					if(!slipButtonState||!mCarstate)
						carButtonset.setState(mCarstate);
					((TextView) findViewById(R.id.carfdstate)).setText("车辆防盗已关闭");
					((TextView) findViewById(R.id.carfdstate))
							.setTextColor(Color.parseColor("#FF0000"));
					// Disarming saves false and stops YuJingXiaoXiService; the arming branch below
					// saves true and starts it.
					flushValue(mCarstate);
					Intent stop_intentYJ = new Intent(
							YzCarAgainstTheftActivity.this,
							YuJingXiaoXiService.class);
					YzCarAgainstTheftActivity.this
							.stopService(stop_intentYJ);
				} else {// 开启防盗
					imageunlock.setImageDrawable(getResources().getDrawable(
							R.drawable.car_locked));
					imageunlock.invalidate();
					MyToast.showToast(YzCarAgainstTheftActivity.this, "车辆设防成功", Toast.LENGTH_LONG);
					mCarstate = !mCarstate;
					if(!slipButtonState||!mCarstate)
						carButtonset.setState(mCarstate);
					((TextView) findViewById(R.id.carfdstate)).setText("车辆防盗已开启");
					((TextView) findViewById(R.id.carfdstate)).setTextColor(Color
							.parseColor("#3CB371"));
					flushValue(mCarstate);
					Intent intentYJ = new Intent(YzCarAgainstTheftActivity.this,
							YuJingXiaoXiService.class);
					YzCarAgainstTheftActivity.this.startService(intentYJ);
				}
				break;
			// mCarstate is unchanged here, so the switch goes back to the cached state. A
			// faile_of_update broadcast with faile set to true goes to any registered receiver.
			case 3:
				Intent intent = new Intent("faile_of_update");
				intent.putExtra("faile", true);
				sendBroadcast(intent);
				if(!slipButtonState||!mCarstate)
					carButtonset.setState(mCarstate);
				MyToast.showToast(YzCarAgainstTheftActivity.this, "操作失败，请稍后再试！", Toast.LENGTH_LONG);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The signed request fields come from postParameter in the order userId, carUser, time, sign,
	 * built for the username saved in the Login preferences.
	 */
	class getCarState extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			SharedPreferences mLoginInfor = YzCarAgainstTheftActivity.this.getSharedPreferences("Login", 0);
			String userId = mLoginInfor.getString("username", "");
			String[] requestParams = YzGlobalCreateParameter.postParameter(userId,"mobileclient", "YOUR_CLIENT_PASSWORD");
			JSONObject jsonRequest = new JSONObject();
			try {
				jsonRequest.put("userId", requestParams[0]);
				jsonRequest.put("carUser", requestParams[1]);// 车辆系统通道
				jsonRequest.put("time", requestParams[2]);// 时间戳
				jsonRequest.put("sign", requestParams[3]);// 签名
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String requestUrl = YzGlobalCreateParameter.address("queryGuard");
			// Stays empty if postJson throws. An empty string then fails JSON parsing in
			// onPostExecute, and the catch dismisses the dialog without changing the screen.
			String retString = "";
			try {
				retString = YzHttpToos.postJson(requestUrl, jsonRequest);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return retString;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject data = jsonObject.getJSONObject("data");
				String state = data.getString("state");
				// Any state other than "1" is cached as false, but only "0" triggers a redraw, so
				// another value saves false while the screen keeps its earlier drawing.
				mCarstate = CAR_ONLINE.equals(state) ? true:false;
				flushValue(mCarstate);
				if (CAR_ONLINE.equals(state)) {
					Message messagePX = Message.obtain();
					messagePX.what = 1;
					mHandler.sendMessage(messagePX);
				} else if (CAR_OFFLINE.equals(state)) {
					Message messagePX = Message.obtain();
					messagePX.what = 0;
					mHandler.sendMessage(messagePX);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				mDialog.dismiss();
			}
			// Runs after the catch's own dismiss as well; dismissing a dialog that is not showing
			// has no effect.
			mDialog.dismiss();
			super.onPostExecute(result);
		}
	}

	/**
	 * Posts operationType 1 to arm or 0 to disarm to the guard endpoint; the constructor always
	 * replaces the field's default of 2.
	 */
	class setCarState extends AsyncTask<String, Void, String> {
		int state = 2;

		public setCarState(int state) {
			this.state = state;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			SharedPreferences mLoginInfor = YzCarAgainstTheftActivity.this.getSharedPreferences("Login", 0);
			String userId = mLoginInfor.getString("username", "");
			String[] requestParams = YzGlobalCreateParameter.postParameter(userId,"mobileclient", "YOUR_CLIENT_PASSWORD");
			JSONObject jsonRequest = new JSONObject();
			try {
				jsonRequest.put("userId", requestParams[0]);
				jsonRequest.put("carUser", requestParams[1]);// 车辆系统通道
				jsonRequest.put("time", requestParams[2]);// 时间戳
				jsonRequest.put("sign", requestParams[3]);// 签名
				jsonRequest.put("operationType", state);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String requestUrl = YzGlobalCreateParameter.address("guard");
			String retString = "";
			try {
				retString = YzHttpToos.postJson(requestUrl, jsonRequest);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return retString;
		}

		@Override
		protected void onPostExecute(String result) {
			// This local variable holds the reply field and hides the task's operationType field.
			// Only "0" counts as success and posts message 2; any other value, a missing field or
			// unparsable text posts message 3.
			String state = null;
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject data = jsonObject.getJSONObject("data");
				state = data.getString("state");
				if(CAR_OFFLINE.equals(state)){
					Message messagePX = Message.obtain();
					messagePX.what = 2;
					mHandler.sendMessage(messagePX);
				}else{
					Message messagePX = Message.obtain();
					messagePX.what = 3;
					mHandler.sendMessage(messagePX);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				mDialog.dismiss();
					Message messagePX = Message.obtain();
					messagePX.what = 3;
					mHandler.sendMessage(messagePX);
			}
			mDialog.dismiss();
			super.onPostExecute(result);
		}
	}

	/**
	 * MobclickAgent's resume and pause calls come in pairs so the analytics can time this screen's
	 * session.
	 */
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

	@Override
	public void onChangeWithView(boolean isCheck, View view) {

	}
}
