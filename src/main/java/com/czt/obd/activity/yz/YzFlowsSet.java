/*
 * Shows the remaining mobile data on a card linked to the logged-in user's device, driving a round
 * progress view through messages posted to mHandler. On start the ring sweeps from 0 to 100. When
 * it is full, GetDeviceFlowsNo asks the server for the device record of the stored username and
 * saves its fluxcard number. GetNetFlows then fetches that card's total and spare values, and the
 * ring animates from 0 up to the spare value. The search button gets its click listener only when
 * that animation ends or when a lookup fails; a click then repeats the flow query, or the card
 * lookup if no card number is known yet.
 */
package com.czt.obd.activity.yz;

import com.belrero.czt.webservice.WebServiceBase;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.czt.obd.tools.HttpPostUtil;
import com.czt.obd.tools.YzGlobalCreateParameter;
import com.czt.obd.tools.YzHttpToos;
import com.czt.obd.view.MyToast;
import com.czt.obd.view.RoundProgressView;
import com.gx.chezthb.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流量查询  设置页
 */
public class YzFlowsSet extends Activity implements View.OnClickListener, Handler.Callback
{
	/**
	 * Each MSG_WHAT_UPDATE adds 2 and reposts itself after 10 ms, so the sweep to the max of 100
	 * takes about 50 ticks before the card lookup starts.
	 */
	private static final int MSG_WHAT_UPDATE	   = 1;				//进度条每次递增的消息
	private static final int MSG_WHAT_UPDATEDATA   = 2;				//进度条根据数据递增的消息
	/**
	 * The activity is the Handler's Callback, so every message posted here is handled by
	 * handleMessage on the thread that created the activity.
	 */
	private Handler mHandler = new Handler(this);
	
	private RoundProgressView roundProgressView;					//自定义进度条view
	private ProgressDialog mDialog;									//进度对话框
	
	/**
	 * Both are filled from the flow query response and then read on each MSG_WHAT_UPDATEDATA tick.
	 */
	double spareValue   = 0;      //剩余
	double total        = 0;      //总流量
	int index       	= 0;      //每次更新进度条的值
	
	/**
	 * Stays empty until a card lookup succeeds; onClick uses that emptiness to choose between a
	 * flow query and a new card lookup.
	 */
	private String flowsNo = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flowsset);
		
		MobclickAgent.onEvent(this, "1003507");
		PushAgent mPushAgent = PushAgent.getInstance(this);	      //初始化统计 和 推送
        //挂在activity 尽量在UI线程中完成
        mPushAgent.onAppStart();
		
        roundProgressView = (RoundProgressView) findViewById(R.id.round_progress_view);
		roundProgressView.setMax(100);
		roundProgressView.setProgress(0,false);
		
		mDialog = new ProgressDialog(this);
		mDialog.setMessage("正在查询流量...");
		
		// Clearing pending messages first keeps a single sweep chain running.
		mHandler.removeMessages(MSG_WHAT_UPDATE);
		mHandler.sendEmptyMessage(MSG_WHAT_UPDATE);
		
	}
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) 
		{
		case MSG_WHAT_UPDATE:
			if (roundProgressView.getProgress() < roundProgressView.getMax()) 
			{
				roundProgressView.setProgress(roundProgressView.getProgress() + 2,false);
				mHandler.sendEmptyMessageDelayed(MSG_WHAT_UPDATE, 10);
			}else {
				//查询流量卡号
				new GetDeviceFlowsNo().execute();
			}
			break;
		case MSG_WHAT_UPDATEDATA:
			
			// Step size depends on total: total 800 steps by 5, 2500 by 10, and anything above
			// 3000 by 30.
			if (total <= 1000) 
			{
				index = 5;
			}else if (total <= 3000) 
			{
				index = 10;
			}else if (total <= 6000) 
			{
				index = 30;
			}else {
				index = 30;
			}
			// Progress can pass spareValue on the last step, e.g. spare 1195 with step 10 goes
			// 1190 to 1200; the next tick takes the else branch and snaps it back to exactly 1195.
			if (roundProgressView.getProgress() < spareValue) 
			{
				roundProgressView.setProgress(roundProgressView.getProgress() + index,true);
				mHandler.sendEmptyMessageDelayed(MSG_WHAT_UPDATEDATA, 10);
			}else {
				roundProgressView.setProgress(((float)spareValue), true);
				Button searchflows = (Button) findViewById(R.id.searchflows);
				// Clicks do nothing until this point, or until an error path in one of the tasks
				// attaches the listener.
				searchflows.setOnClickListener(this);
				Log.d("---------------Test", "打开按钮");
				
			}
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run too, which does nothing for a
		// plain Handler.
		return false;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchflows:
			
			MobclickAgent.onEvent(this, "1003507");
			
			// With a known card number the button is made unclickable before the flow query
			// starts, so repeated taps cannot stack queries.
			if (!"".equals(flowsNo)) {
				Button searchflows = (Button) findViewById(R.id.searchflows);
				searchflows.setClickable(false);
				Log.d("---------------Test", "关闭按钮");
				new GetNetFlows(flowsNo).execute();
			}else{
				//查询流量卡号
				new GetDeviceFlowsNo().execute();
			}
			break;
		default:
			break;
		}
		
	}
	
	
	/**
	 * 根据手机号查询终端信息
	 * 
	 */
	class GetDeviceFlowsNo extends AsyncTask<Void, Void, String> 
	{
		@Override
		protected void onPreExecute() {
			if(mDialog != null && !mDialog.isShowing()) 
			{
				mDialog.show();
			}
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(Void... arg0) {
			SharedPreferences loginSP = getSharedPreferences("Login", Context.MODE_PRIVATE); 
			// A missing username becomes an empty string and is still sent.
			String userid = loginSP.getString("username", "");
			
			// Index 0 of the returned array is sent as the timestamp and index 1 as the
			// authstring.
			String[] result = YzGlobalCreateParameter.postAtHg(userid);     //userid

			String resultJson = "";
			String url = WebServiceBase.HOST + "app/service/TDCodeServcieAction_querySN.action";
			JSONObject jsonRequest = new JSONObject();
			try {
				jsonRequest.put("mobileNum", userid);
				jsonRequest.put("timestamp", result[0]);
				jsonRequest.put("authstring", result[1]);
				resultJson = HttpPostUtil.JsonUpdata(url, jsonRequest);
			} catch (JSONException e1) 
			{
				e1.printStackTrace();
			}
			// If building the request fails, the empty string is returned; parsing it in
			// onPostExecute throws and ends in the generic error toast.
			return resultJson;
		}
		@Override
		protected void onPostExecute(String result) 
		{
			JSONObject _jObject;
			try 
			{
				_jObject = new JSONObject(result);
				if ("0".equals(_jObject.getString("code"))) 
				{
					JSONArray parambuf = _jObject.getJSONArray("parambuf");
					JSONObject object = parambuf.getJSONObject(0);
					// The values are discarded, but getString throws when either key is absent,
					// sending such a response to the catch block.
					object.getString("mobileNum");
					object.getString("SN");
					// isNull is true both when the key is missing and when it holds JSON null.
					if(object.isNull("fluxcard")) {
						MyToast.showToast(YzFlowsSet.this, "您的流量卡号未查询到,请联系客服!", 1);
						
						roundProgressView.failSate(true);
						Button searchflows = (Button) findViewById(R.id.searchflows);
						searchflows.setOnClickListener(YzFlowsSet.this);
						Log.d("---------------Test", "卡号未查询到--------打开按钮");
						
						SharedPreferences sp = getSharedPreferences("Fluxcard", Context.MODE_PRIVATE);
						Editor et = sp.edit();
						// Putting null for a key in SharedPreferences removes the stored card
						// number.
						et.putString("fluxcard", null);
						et.commit();
						if(mDialog != null && mDialog.isShowing()) 
						{
							mDialog.dismiss();
						}
						return;
					}
					String fluxcard = object.getString("fluxcard");
					flowsNo = fluxcard;
					// The dialog is already showing, so GetNetFlows' onPreExecute leaves it up; it
					// is dismissed when the flow query finishes.
					new GetNetFlows(fluxcard).execute();
					
					SharedPreferences sp = getSharedPreferences("Fluxcard", Context.MODE_PRIVATE);
					Editor et = sp.edit();
					et.putString("fluxcard", fluxcard);
					et.commit();
				} 
				else 
				{
					// Any code other than "0" shows the server's msg and clears the stored card
					// number. The button listener is attached so the user can retry.
					MyToast.showToast(YzFlowsSet.this, _jObject.getString("msg"), 1);
					Button searchflows = (Button) findViewById(R.id.searchflows);
					searchflows.setOnClickListener(YzFlowsSet.this);
					SharedPreferences sp = getSharedPreferences("Fluxcard", Context.MODE_PRIVATE);
					Editor et = sp.edit();
					et.putString("fluxcard", null);
					et.commit();
					if(mDialog != null && mDialog.isShowing()) 
					{
						mDialog.dismiss();
					}
					return;
				}
			} 
			catch (Exception e) 
			{
				// Reached on any parse failure, including an empty response or a missing "code",
				// "msg" or "parambuf" key.
				MyToast.showToast(YzFlowsSet.this, "数据请求异常,请稍后再试!", 1);
				Button searchflows = (Button) findViewById(R.id.searchflows);
				searchflows.setOnClickListener(YzFlowsSet.this);
				if(mDialog != null && mDialog.isShowing()) 
				{
					mDialog.dismiss();
					
				}
			}
			super.onPostExecute(result);
		}
	}
	
	/**
	 * 根据流量卡号查询流量
	 * 
	 */
	class GetNetFlows extends AsyncTask<Void, Void, String> 
	{
		String no = "";
		public GetNetFlows(String no) {
			this.no = no;
		}
		@Override
		protected void onPreExecute() {
			if(mDialog != null && !mDialog.isShowing()) 
			{
				mDialog.show();
			}
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(Void... arg0) {
			// Only indices 1 to 3 of the generated parameters are used here, as carUser, time and
			// sign.
			String[] result = YzGlobalCreateParameter.postParameter(no, "mobileclient", "CLIENT_SECRET");
			JSONObject jsonRequest = new JSONObject();
			try {
				jsonRequest.put("carUser", result[1]);
				jsonRequest.put("time", result[2]);
				jsonRequest.put("sign", result[3]);
				jsonRequest.put("cardNo", no);
			} catch (JSONException e1) 
			{
				e1.printStackTrace();
			}
			String url = YzGlobalCreateParameter.address("queryNetFlow");
			String json = "";
			try {
				json = YzHttpToos.postJson(url, jsonRequest);
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
			// A failed post leaves json empty, so onPostExecute fails to parse it and shows the
			// data error toast.
			return json;
		}
		@Override
		protected void onPostExecute(String result)
		{
			try
			{
				String totalFlows = "";
				String totalSpareValue = "";
				
				JSONObject _jObject = new JSONObject(result);
				JSONObject pObject = _jObject.getJSONObject("data");
				totalFlows = pObject.getString("totalInitValue");
				pObject.getString("totalUsedValue");
				totalSpareValue = pObject.getString("totalSpareValue");
				
				// Non-numeric values throw NumberFormatException, which the catch below also
				// handles.
				total = Double.parseDouble(totalFlows);
				spareValue = Double.parseDouble(totalSpareValue);
				
				// The ring restarts at 0 with total as its max, so with total 3000 and spare 1200
				// it climbs to 40% of the circle.
				roundProgressView.setProgress(0,true);
				roundProgressView.setMax((float)total);
				roundProgressView.totalOrUse(total, spareValue);
				
				// Removing pending data ticks first keeps repeat queries from running two
				// animations at once.
				mHandler.removeMessages(MSG_WHAT_UPDATEDATA);
				mHandler.sendEmptyMessage(MSG_WHAT_UPDATEDATA);

				if(mDialog != null && mDialog.isShowing()) 
				{
					mDialog.dismiss();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				MyToast.showToast(YzFlowsSet.this, "数据异常！", 1);
				Button searchflows = (Button) findViewById(R.id.searchflows);
				searchflows.setOnClickListener(YzFlowsSet.this);
				if(mDialog != null && mDialog.isShowing()) 
				{
					mDialog.dismiss();
				}
			}
			super.onPostExecute(result);
		}
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The analytics calls in onResume and onPause are paired so each visit is timed.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
