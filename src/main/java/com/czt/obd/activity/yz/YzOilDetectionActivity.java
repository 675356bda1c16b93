/*
 * Shows one month of driving and fuel statistics and lets the user step between months, loading
 * each month from a server in the background. On start, the current month is requested through
 * queryMonthFuel with getMonthFuel, which also fills the latest-day section. The previous and next
 * buttons use the month label as their state and rebuild it, then start getOtherMonthFuel for past
 * months or getMonthFuel again when returning to the current month. Both tasks share the single
 * progress dialog, show it before the request and dismiss it after, and fall back to zeroed values
 * through noDateUpdateUi when the reply cannot be parsed.
 */
package com.czt.obd.activity.yz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.czt.obd.tools.YzGlobalCreateParameter;
import com.czt.obd.tools.YzHttpToos;
import com.czt.obd.view.MyToast;
import com.gx.chezthb.R;
import com.umeng.analytics.MobclickAgent;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.util.DateCommonUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 驾驶数据界面
 * 
 */
public class YzOilDetectionActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Shared by both background tasks and queryMonthFuel; the tasks show it in onPreExecute and
	 * dismiss it in onPostExecute, so only one spinner state exists for all requests.
	 */
	ProgressDialog mDialog;//等待提示框
	Handler mHandler;
	// 日历查询
	private TextView txtmonth;  //当前月

	private Button btnBaseLeft;//左边按钮

	private TextView xingg_ji_fenshu;//星级分数
	private TextView all_mouth_mile;//作为月总里程
	private TextView xing_shi_time;//月总行驶时间
	private TextView ben_ci_hf;//本月油费
	private TextView ping_jun_haoy;//本月平均耗油
	private TextView ben_ci_lch;//本月里程

	
	private TextView all_mouth_haoyou;//月总耗油
	private TextView ping_jun_hy;//平均耗油
	private TextView ping_jun_sd;//平均速度
	private TextView jia_shi_shch;//驾驶时长

	private TextView ben_ci_hy;//本次驾驶油耗

	private Boolean current = true; //当前操作

	private String leftOrRight = "";

	/**
	 * Year of the month currently shown; onCreate sets it from today, and the month buttons change
	 * it when crossing a year boundary so the label and date range stay in step.
	 */
	int year = 0; // 年
	String userName = "";

	private RatingBar ratingBar = null;

	/**
	 * Time of the last back press in milliseconds; it starts at 0, so the first press always shows
	 * the hint instead of closing.
	 */
	private long mExitTime;

	 

	 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oildetection);
		MobclickAgent.onEvent(this, "1003404");
		
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr= sd.format(new Date());
		// The yyyy-MM-dd pattern puts the four-digit year in the first four characters.
		year=Integer.parseInt(dateStr.substring(0, 4));
		
		txtmonth = (TextView) findViewById(R.id.ot_txtmonth);
		// The month is zero-padded so the label always has two month digits; the month buttons
		// rely on this fixed layout when they cut the month back out.
		txtmonth.setText(year+"年"+(DateCommonUtils.getMonth()>9?DateCommonUtils.getMonth():"0"+DateCommonUtils.getMonth())+"月");

		ratingBar = (RatingBar) findViewById(R.id.ratingBars);

		all_mouth_mile = (TextView) findViewById(R.id.all_mouth_mile);   //月总里程
		all_mouth_haoyou = (TextView) findViewById(R.id.all_mouth_haoyou);   //月总耗油
		ping_jun_hy = (TextView) findViewById(R.id.ping_jun_hy);//平均耗油
		ping_jun_sd = (TextView) findViewById(R.id.ping_jun_sd);//平均速度
		jia_shi_shch = (TextView) findViewById(R.id.jia_shi_shch);//驾驶时长

		ben_ci_hy = (TextView) findViewById(R.id.ben_ci_hy);//本次耗油
		ben_ci_lch = (TextView) findViewById(R.id.ben_ci_lch);//本次里程历程
		ping_jun_haoy = (TextView) findViewById(R.id.ping_jun_haoy);//平均耗油
		xing_shi_time = (TextView) findViewById(R.id.xing_shi_time);//行驶时间
		ben_ci_hf = (TextView) findViewById(R.id.ben_ci_hf);//油费
		xingg_ji_fenshu = (TextView) findViewById(R.id.xingg_ji_fenshu);//星级分数

		findViewById(R.id.recent_trip).setOnClickListener(this);
		findViewById(R.id.btnBaseLeft).setOnClickListener(this);
		findViewById(R.id.ot_back_left).setOnClickListener(this);
		findViewById(R.id.ot_back_right).setOnClickListener(this);
		findViewById(R.id.btnBaseRight).setOnClickListener(this);
		mHandler = new Handler();
		mDialog = new ProgressDialog(this);
		 
		
		current=true;
		((TextView)findViewById(R.id.currdate)).setText(dateStr+"  油耗");
		// Loads the current month from its first day up to today.
		queryMonthFuel(DateCommonUtils.getMonthDate_y(year,DateCommonUtils.getMonth()));
		String accType=CurrApplication.getInstance().accType;
		if(accType.equals("cw") ||accType.equals("hgobd")){
			
			// 8 is View.GONE, so for these account types the right button is hidden and takes no
			// layout space.
			findViewById(R.id.btnBaseRight).setVisibility(8);
			
		}
		
	}
	/**
	 * Expects six values in order: mileage, fuel, average speed, formatted duration, average
	 * consumption and score level. Mileage is shown with two decimals and fuel with one, while
	 * speed and consumption are shown as given. Any value that is not numeric throws here, and the
	 * calling task's catch then shows the zero state.
	 */
	public void setCurrMonthDate(String[] text){// 设置月信息
		
		 DecimalFormat df = new DecimalFormat("0.00");
		 DecimalFormat df1 = new DecimalFormat("0.0");
		all_mouth_mile.setText(df.format(Double.valueOf(text[0]))+"Km");
		all_mouth_haoyou.setText(df1.format(Double.valueOf(text[1])) + "L");
		ping_jun_sd.setText("平均速度\n" + text[2] + "km/h");
		jia_shi_shch.setText("驾驶时长\n" + text[3]);
		ping_jun_hy.setText("平均耗油\n" + text[4] + "L/100km");
		String star=text[4];
		Double d=new Double(star);

		String score=null;
		// Lower average consumption earns more stars and a higher score. For example 8.5 L/100km
		// gives 3 stars and score 70, 6.2 gives 4 stars and 90, and 9.0 or more gives 2 stars and
		// 60.
		if(d>=9.0){
			ratingBar.setRating(2);
			score="60";
		}else if(d>=8.0&& d<9.0){
			ratingBar.setRating(3);
			score="70";
		}else if(d>=7.0 && d<8.0){
			ratingBar.setRating(3);
			score="80";
		}else if(d>=6.0 && d<7.0){
			ratingBar.setRating(4);
			score="90";
		}else if(d<6.0){
			ratingBar.setRating(4);
			score="95";
		}
		xingg_ji_fenshu.setText(score);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBaseLeft:
			finish();
			break;
		case R.id.ot_back_left:  //上一月
			try {
			 
			String month=(String) txtmonth.getText();  //截取字符串获取月份
			// With a four-digit year, index 4 holds 年 and the last character is 月, so the text
			// between index 5 and the end is the month, for example "03" parsed as 3.
			String monthmin=month.substring(5, month.length()-1);
			
			int currmonth=Integer.parseInt(month.substring(5, month.length()-1));//当前月
			int month3=Integer.parseInt(monthmin);//当月
		 
			 
			// Going back from January moves the shared year field down by one and lands on
			// December.
			if(currmonth<=1){   
				--year;
				month3=12;
				Map date1= DateCommonUtils.getMonthDate_y(year,month3);
				txtmonth.setText(year+"年"+(month3>9?month3:"0"+month3)+"月");
				// Past months always use the history query with the full first-to-last-day range
				// of that month.
				new getOtherMonthFuel(date1.get("monthF").toString(),date1.get("monthL").toString()).execute();
			}else{
				month3-=1; // 返回上一月的日期
				Map date2= DateCommonUtils.getMonthDate_y(year,month3);
				txtmonth.setText(year+"年"+(month3>9?month3:"0"+month3)+"月");
				new getOtherMonthFuel(date2.get("monthF").toString(),date2.get("monthL").toString()).execute();
			}
			
			} catch (Exception e) {
				MyToast.showToast(this, "数据异常！",Toast.LENGTH_LONG);
				e.printStackTrace();
				 
			}
			break;
		case R.id.ot_back_right:
			try {
			String month=(String) txtmonth.getText();  //截取字符串获取月份
			String curryear=month.substring(0, 4);
			String monthadd=month.substring(5, month.length()-1);
			
			int month2=Integer.parseInt(monthadd); // 当前
			int year2=Integer.parseInt(curryear);
			Calendar cal = Calendar.getInstance();
			
			int year3 = cal.get(Calendar.YEAR);
			int month4 = cal.get(Calendar.MONTH) + 1;
			
			// Stops at the present: if the label is in the current calendar year and at or past
			// this month, no later month is loaded. The break leaves the whole switch.
			if(year2==year3 && (month2>=month4)){ //已到当前月 直接提示
						MyToast.showToast(this, "已是本年最大月", 1);
						break;
			}else{
			// December rolls over to January of the next year, stored in the shared year field.
			if (month2 == 12) {
				year++;
				month2 = 1;
			} else {
				month2 += 1;
			}
			// 返回下一月的日期
			Map date2 = DateCommonUtils.getMonthDate_y(year, month2);
			txtmonth.setText(year+"年"+(month2>9?month2:"0"+month2)+"月");
			
			SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
			String dateStr = sd.format(new Date());
			// Dropping the last three characters of each date keeps only the year-month part of
			// today's yyyy-MM-dd; when they match, the user has returned to the current month.
			String data1=date2.get("monthF").toString().substring(0,date2.get("monthF").toString().length()-3);
			String data2=dateStr.substring(0,dateStr.length()-3);
			if(data1.equals(data2)){
			// The current month is requested through queryMonthFuel so it runs up to today and
			// also refreshes the latest-day section, which the history query does not do.
			queryMonthFuel(DateCommonUtils.getMonthDate_y(year,DateCommonUtils.getMonth()));
			}else{
				new getOtherMonthFuel(date2.get("monthF").toString(),date2.get("monthL").toString()).execute();
			}
			}
			} catch (Exception e) {
				MyToast.showToast(this, "数据异常！",Toast.LENGTH_LONG);
				e.printStackTrace();
				 
			}
			break;
		 
		case R.id.recent_trip:
			SharedPreferences devPreferences = getSharedPreferences("devState",	0);
			devPreferences.getBoolean("devStateinfo", false);
		
			Intent intent = new Intent(YzOilDetectionActivity.this,YzOilDetectionDetailActivity.class);  //最近出行
			startActivity(intent);
			
		 
			break;
		case R.id.btnBaseRight:
			Intent intent2 = new Intent();
			intent2.setClass(this, YzFlowsActivity.class);
			startActivity(intent2);// 进入驾驶历程
			overridePendingTransition(R.anim.push_left_in,
					R.anim.nothing);
			break;
		default:
			break;
		}
	}
	/**
	 * Only the monthF entry of the map is used; the range ends at today rather than at month end.
	 */
	private void queryMonthFuel(Map monthdate){
			
			mDialog.setMessage("正在查询...");
			mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		 
			SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
			String dateStr = sd.format(new Date());
			
			new getMonthFuel(monthdate.get("monthF").toString(),dateStr).execute();
		}
	 
	Runnable timeOutRun = new Runnable() {
		@Override
		public void run() {
			// Checks for null and isShowing so it only closes a dialog that is still open, then
			// always shows the timeout toast.
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			MyToast.showToast(YzOilDetectionActivity.this, "请求超时，请稍后重试",Toast.LENGTH_SHORT);
		 
		}
	};
	
	/**
	 * 获取当前月的统计信息
	 */
	class getMonthFuel extends AsyncTask<Void, Void, String> {
		String beginDate = "";
		String endDate = "";

		public getMonthFuel(String beginDate, String endDate) {

			this.beginDate = beginDate;
			this.endDate = endDate;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mDialog.show();
		}

		@Override
		protected String doInBackground(Void... arg0) {

			// The stored login name is turned into four request values by postParameter, which are
			// sent as userId, carUser, time and sign alongside the date range.
			SharedPreferences per = getSharedPreferences("Login", 0);
			String userName = per.getString("username", "");

			String[] result = YzGlobalCreateParameter
					.postParameter(userName, "mobileclient", "client1234");

			JSONObject jsonRequest = new JSONObject();

			try {
				jsonRequest.put("userId", result[0]);
				jsonRequest.put("carUser", result[1]);
				jsonRequest.put("time", result[2]);
				jsonRequest.put("sign", result[3]);

				jsonRequest.put("beginTime", beginDate);// 请求参数
				jsonRequest.put("endTime", endDate);
			} catch (Exception e) {
				e.printStackTrace();
			}

			String json = "";
			String address = YzGlobalCreateParameter.address("queryPetrol");
			try {
				// On any network error json stays empty; new JSONObject("") then throws in
				// onPostExecute, so a failed request shows the zero state rather than crashing.
				json = YzHttpToos.postJson(address, jsonRequest);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return json;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				DecimalFormat df = new DecimalFormat("0.0");
				JSONObject jObject=new JSONObject(result);
				JSONObject dataArray=jObject.getJSONObject("data");
				// Mileage, fuel and average consumption are rounded to one decimal before display,
				// and the duration in seconds is truncated to an int for cal.
				String mile=df.format(Double.parseDouble(dataArray.getString("mileageNum")));
				String ful=df.format(Double.parseDouble(dataArray.getString("petrolConsumeNum")));
				String avgConsume=df.format(Double.parseDouble(dataArray.getString("avgConsume")));
				String timeSpanNum=dataArray.getString("timeSpanNum");
				int times=(int)Double.parseDouble(timeSpanNum);
				
				String avgSpeed=dataArray.getString("avgSpeed");
				String scoreLevel=dataArray.getString("scoreLevel");
				
				String[] resultArr={mile,ful,avgSpeed,cal(times),avgConsume,scoreLevel};
				setCurrMonthDate(resultArr);
				
				JSONArray dayInfos=dataArray.getJSONArray("dayInfos");
				// Only the first entry of dayInfos feeds the per-day section; an empty array
				// throws here after the month totals are already set, which also triggers the zero
				// state.
				JSONObject child=dayInfos.getJSONObject(0);
				updateCurrMonth(child);

			} catch (Exception e) {
				e.printStackTrace();
				// The dialog is dismissed here and again after the catch; calling dismiss on a
				// closed dialog has no effect, so both paths end with it closed.
				mDialog.dismiss();
				noDateUpdateUi();
			}
			mDialog.dismiss();
			super.onPostExecute(result);
		}
	}
	
	/**
	 * 下一月，上一月数据查询
	 */
	class getOtherMonthFuel extends AsyncTask<Void, Void, String> {
		String beginDate = "";
		String endDate = "";

		public getOtherMonthFuel(String beginDate, String endDate) {

			this.beginDate = beginDate;
			this.endDate = endDate;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mDialog.show();
		}

		@Override
		protected String doInBackground(Void... arg0) {

			SharedPreferences per = getSharedPreferences("Login", 0);
			String userName = per.getString("username", "");

			String[] result = YzGlobalCreateParameter
					.postParameter(userName, "mobileclient", "client1234");

			JSONObject jsonRequest = new JSONObject();

			try {
				jsonRequest.put("userId", result[0]);
				jsonRequest.put("carUser", result[1]);
				jsonRequest.put("time", result[2]);
				jsonRequest.put("sign", result[3]);

				jsonRequest.put("beginTime", beginDate);// 请求参数
				jsonRequest.put("endTime", endDate);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String json="";
			String address = YzGlobalCreateParameter.address("queryPetrolHis");
			try {
				json = YzHttpToos.postJson(address, jsonRequest);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return json;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				
				JSONObject jObject=new JSONObject(result);
				JSONObject dataArray=jObject.getJSONObject("data");
				
				// Unlike the current-month task, values are passed on unrounded, and the per-day
				// section is left as it was.
				String mile=dataArray.getString("mileageNum");
				String ful=dataArray.getString("petrolConsumeNum");
				String avgConsume=dataArray.getString("avgConsume");
				String timeSpanNum=dataArray.getString("timeSpanNum");
				int times=(int)Double.parseDouble(timeSpanNum);
				
				String avgSpeed=dataArray.getString("avgSpeed");
				String scoreLevel=dataArray.getString("scoreLevel");
				
				String[] resultArr={mile,ful,avgSpeed,cal(times),avgConsume,scoreLevel};
				setCurrMonthDate(resultArr);

			} catch (Exception e) {
				e.printStackTrace();
				mDialog.dismiss();
				noDateUpdateUi();
			}
			mDialog.dismiss();
			super.onPostExecute(result);
		}
	}

	//当前月信息
	public void updateCurrMonth(JSONObject jObject) {
		
		try {
			DecimalFormat df2 = new DecimalFormat("0.00");
			DecimalFormat df = new DecimalFormat("0.0");
			// Each value is rounded to one decimal; any missing key or non-numeric value shows an
			// error toast and leaves the remaining fields unchanged.
			ben_ci_lch.setText(df.format(Double.parseDouble(jObject.getString("mileageNum")))); // 本次行程
			ben_ci_hy.setText(df.format(Double.parseDouble(jObject.getString("petrolConsumeNum"))));
			ping_jun_haoy.setText(df.format(Double.parseDouble(jObject.getString("avgConsume"))));
			String date =jObject.getString("timeSpanNum");
			int times = (int) Double.parseDouble(date);
			xing_shi_time.setText(cal(times));

			String money = jObject.getString("petrolConsumeNum");
			// Fee is fuel times 8.1 with two decimals; for example 10.0 gives "81.00".
			ben_ci_hf.setText(df2.format(Double.parseDouble(money)* 8.1));
		} catch (Exception e) {
			MyToast.showToast(this, "数据异常！",Toast.LENGTH_LONG);
			e.printStackTrace();
			 
		}
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A second back press within 2000 milliseconds of the first closes the screen;
			// otherwise the hint is shown and the timer restarts. Returning true consumes the key
			// in both cases.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				MyToast.showToast(this,"再按一次退出辘辘", Toast.LENGTH_SHORT);
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Resets the month totals and rating to zero, but leaves the per-day section as it was.
	 */
	public void noDateUpdateUi(){
		jia_shi_shch.setText("驾驶时长"+"\n" + "00:00:00");
		all_mouth_mile.setText( "0km");
		all_mouth_haoyou.setText( "0L");
		ping_jun_sd.setText("平均速度"+"\n" + "0km/h");
		ping_jun_hy.setText("平均耗油"+"\n"+"0L/100km");
		xingg_ji_fenshu.setText("0");
		ratingBar.setRating(0);
		
		MyToast.showToast(this, "当前暂无数据",Toast.LENGTH_LONG);
	}
	// 将秒转换为 时:分:秒
		public String cal(int second) {
			int h = 0;
			int d = 0;
			int s = 0;
			int temp = second % 3600;
			if (second >= 3600) {
				h = second / 3600;
				if (temp != 0) {
					if (temp >= 60) {
						d = temp / 60;
						if (temp % 60 != 0) {
							s = temp % 60;

						}
					} else {
						s = temp;
					}
				}
			} else {
				d = second / 60;
				if (second % 60 != 0) {
					s = second % 60;
				}
			}
			// Each ternary yields either an Integer or a String, so toString is called on
			// whichever one was chosen.
			String mH = (h > 9 ? h : "0" + h).toString();
			String md = (d > 9 ? d : "0" + d).toString();
			String ms = (s > 9 ? s : "0" + s).toString();
			return mH + ":" + md + ":" + ms;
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
