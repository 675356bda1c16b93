/*
 * Runs an on-screen vehicle check: the start button resets the view, raises checkRun and starts a
 * chain of three AsyncTasks (device status, then fault codes, then water temperature and voltage),
 * each starting the next from onPostExecute. Once the chain ends, updateUI starts a worker thread
 * that posts one CHECKING message per icon in ivs every 200 ms and then one FINISH message. The
 * handler turns each message into an icon, a progress step and a per-group fault string, and on
 * FINISH stores the results through DBManager. isChecking, checkRun, gz, bad, voltage, sWen and
 * the resultString fields are shared between the tasks, the thread and the handler, and reset()
 * clears most of them before each run.
 */
package com.czt.obd.activity.yz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.czt.obd.data.GzData;
import com.czt.obd.database.DBManager;
import com.czt.obd.tools.DateTools;
import com.czt.obd.tools.YzGlobalCreateParameter;
import com.czt.obd.tools.YzHttpToos;
import com.czt.obd.view.MyToast;
import com.gx.chezthb.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.belrero.czt.common.CurrApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ShowToast")
public class YzMalfunctionCheckActivity extends Activity implements View.OnClickListener{
	
	/**
	 * Message codes for handler: CHECKING carries an icon index as a String in msg.obj, FINISH
	 * ends the run.
	 */
	private static final int CHECKING = 0;
	private static final int FINISH = 1;
	/**
	 * Static and shared by every instance, so showToast replaces the text of one toast instead of
	 * stacking new ones.
	 */
	private static Toast mToast;   
	private Button btnBeginCheck = null;
	private Button btnChecking = null;
	private Button btnBaseLeft = null;
	private ScrollView sv;
	private ProgressBar progressBar;
	private TextView xdc_dy, xdc_sw;
	/**
	 * Index 0 is the voltage and temperature row; indexes 1 to 6 are the fault group rows that
	 * handler makes clickable when their group has a fault.
	 */
	private LinearLayout[] llBtns = null;
	private TextView maltxtdcgh, maltxtsw, maltxtjygh;
	/**
	 * Order matters: the position of each icon is the count sent by the worker thread, and count+1
	 * is the index passed to gz.getResult.
	 */
	private ImageView[] ivs = null;
	private TextView txtbfb;
	private LinearLayout malllbtndysw, malllbtnryex, malllbtnryex1, malllbtnryex2, malllbtnryex3, malllbtnryex4, malllbtnryor5;
	/**
	 * Replaced with a new instance by reset() on every run, so results from an earlier check never
	 * carry over.
	 */
	private GzData gz = new GzData();
	private TextView history_search;
	
	private ImageView malivrydy = null;
	private ImageView malivrysw = null;
	private ImageView malivry = null;
	private ImageView malivryesp = null;
	private ImageView malivryzd = null;
	private ImageView malivryorcgq = null;
	private ImageView malivrysafe = null;
	private ImageView malivrysafezk = null;
	private ImageView malivrysafelight = null;
	private ImageView malivrysafeyy = null;
	private ImageView malivrysafeunyy = null;
	private ImageView malivrysafesys = null;
	private ImageView malivrylq = null;
	private ImageView malivryfdjy = null;
	private ImageView malivryboomsys = null;
	private ImageView malivryfire = null;
	private ImageView malivryqjd = null;
	private ImageView malivrydd = null;
	private ImageView malivrybssy = null;
	private ImageView malivrypjq = null;
	private ImageView malivryhd = null;
	private ImageView malivrywfdl = null;
	private ImageView malivrydf = null;
	private ImageView malivrydkdl = null;
	private ImageView malivryorcgq5 = null;
	
	private boolean isChecking = false;
	/**
	 * Raised by each start button press. A request chain that began under an older value drops
	 * its results.
	 */
	private int checkRun = 0;
	private DBManager dbManager = new DBManager(this);
	/**
	 * Number of checked items with a fault in the current run; handler turns it into the score
	 * toast at the last icon.
	 */
	int bad = 0;
	private boolean dataReceiver = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_obd_malfunctioncheck);
		
		MobclickAgent.onEvent(this,"1003403");
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();

		btnBeginCheck = (Button) this.findViewById(R.id.mal_btn_begincheck);
		btnChecking = (Button) this.findViewById(R.id.mal_btn_checking);
		sv= (ScrollView) findViewById(R.id.obd_mal_sv);	
		progressBar = (ProgressBar)findViewById(R.id.progressBar_info);
		malllbtndysw = (LinearLayout) findViewById(R.id.mal_llbtn_xdc);
		malllbtnryex = (LinearLayout) findViewById(R.id.mal_llbtn_ryex);
		malllbtnryex1 = (LinearLayout) findViewById(R.id.mal_llbtn_ryex1);
		malllbtnryex2 = (LinearLayout) findViewById(R.id.mal_llbtn_ryex2);
		malllbtnryex3 = (LinearLayout) findViewById(R.id.mal_llbtn_ryex3);
		malllbtnryex4 = (LinearLayout) findViewById(R.id.mal_llbtn_ryex4);
		malllbtnryor5 = (LinearLayout) findViewById(R.id.mal_llbtn_ryex5);
		xdc_dy = (TextView) findViewById(R.id.xdc_dy);
		xdc_sw = (TextView) findViewById(R.id.xdc_sw);
		findViewById(R.id.btnBaseRight).setOnClickListener(this);
		maltxtdcgh= (TextView) findViewById(R.id.mal_txt_dcgh);
		maltxtsw= (TextView) findViewById(R.id.mal_txt_sw);
		maltxtjygh= (TextView) findViewById(R.id.mal_txt_jygh);
		txtbfb= (TextView) findViewById(R.id.txt_bfb);
		history_search=(TextView) findViewById(R.id.history_search);	// 查询历史记录
		
		malivrydy = (ImageView) findViewById(R.id.mal_iv_xdc_dy);
		malivrysw = (ImageView) findViewById(R.id.mal_iv_xdc_sw);
		
		malivry = (ImageView)findViewById(R.id.mal_iv_ry);
		malivryesp = (ImageView)findViewById(R.id.mal_iv_ry_esp);
		malivryzd = (ImageView)findViewById(R.id.mal_iv_ry_zd);
		malivryorcgq = (ImageView)findViewById(R.id.mal_iv_ry_orcgq);
		malivrysafe = (ImageView)findViewById(R.id.mal_iv_ry_safe);
		malivrysafezk = (ImageView)findViewById(R.id.mal_iv_ry_safe_zk);
		malivrysafelight = (ImageView)findViewById(R.id.mal_iv_ry_safe_light);
		malivrysafeyy = (ImageView)findViewById(R.id.mal_iv_ry_safe_yy);
		malivrysafeunyy = (ImageView)findViewById(R.id.mal_iv_ry_safe_unyy);
		malivrysafesys = (ImageView)findViewById(R.id.mal_iv_ry_safe_sys);
		malivrylq = (ImageView)findViewById(R.id.mal_iv_ry_lq);
		malivryfdjy = (ImageView)findViewById(R.id.mal_iv_ry_fdjy);
		malivryboomsys = (ImageView)findViewById(R.id.mal_iv_ry_boomsys);
		malivryfire = (ImageView)findViewById(R.id.mal_iv_ry_fire);
		malivryqjd = (ImageView)findViewById(R.id.mal_iv_ry_qjd);
		malivrydd = (ImageView)findViewById(R.id.mal_iv_ry_dd);
		malivrybssy = (ImageView)findViewById(R.id.mal_iv_ry_bssy);
		malivrypjq = (ImageView)findViewById(R.id.mal_iv_ry_pjq);
		malivryhd = (ImageView)findViewById(R.id.mal_iv_ry_hd);
		malivrywfdl = (ImageView)findViewById(R.id.mal_iv_ry_wfdl);
		malivrydf = (ImageView)findViewById(R.id.mal_iv_ry_df);
		malivrydkdl = (ImageView)findViewById(R.id.mal_iv_ry_dkdl);
		malivryorcgq5 = (ImageView)findViewById(R.id.mal_iv_ry_orcgq5);
		
		
		// Both arrays must be built before reset() and before any run, since the handler and
		// insertHistoryData index into them.
		llBtns = new LinearLayout[]{malllbtndysw, malllbtnryex, malllbtnryex1, 
				malllbtnryex2, malllbtnryex3, malllbtnryex4, malllbtnryor5};
		ivs = new ImageView[]{malivrydy,malivrysw,malivry,
				malivryesp,malivryzd,malivryorcgq,
				malivrysafe,malivrysafezk,malivrysafelight,malivrysafeyy,malivrysafeunyy,
				malivrylq,malivryfdjy,malivryboomsys,malivryfire,malivryqjd,
				malivrydd,malivrybssy,malivrypjq,malivryhd,malivrywfdl,
				malivrydf,malivrydkdl,malivryorcgq5};
		
		// Progress is measured in percent, matching the values handler writes to txtbfb.
		progressBar.setMax(100);
		reset();
		
		findViewById(R.id.btnBaseLeft).setOnClickListener(this);
		btnBeginCheck.setOnClickListener(this);
		history_search.setOnClickListener(this);		
		
		mHandler = new Handler();
		mDialog = new ProgressDialog(this);
		mDialog.setMessage("正在查询...");
		
		String accType = CurrApplication.getInstance().accType;
		// Only the account types "cw" and "hgobd" keep the battery voltage row; all others lose
		// that row but keep the right title button.
		if(!accType.equals("cw") && !accType.equals("hgobd")){
			findViewById(R.id.mal_llbtn_xdc_dy).setVisibility(View.GONE);
		}else{
			findViewById(R.id.btnBaseRight).setVisibility(View.GONE);
		}
	}
	
	ProgressDialog mDialog;
	Handler mHandler;
	/**
	 * Dismisses the query dialog and shows a timeout toast; updateUI removes any pending post of
	 * it from mHandler once results arrive.
	 */
	Runnable timeOutRun = new Runnable() {
		@Override
		public void run() {
			if(mDialog!=null && mDialog.isShowing()){
				mDialog.dismiss();
			}
			Toast.makeText(YzMalfunctionCheckActivity.this, "请求超时，请稍后重试", Toast.LENGTH_SHORT).show();
		}
	};
	
	/*******************  更新UI函数  **********************/
	public void updateUI() {
		// Closes the dialog and cancels the timeout only while the dialog is showing, then starts
		// the animation thread.
		if(mDialog!=null && mDialog.isShowing()){
			mDialog.dismiss();
			mHandler.removeCallbacks(timeOutRun);
		}
		
		new Thread() {
			int count = 0;

			@Override
			public void run() {
				// If the check was stopped before the chain finished, no messages are sent at all.
				if (isChecking) {
					// count runs from 0 to ivs.length inclusive: with 24 icons that is 24 CHECKING
					// messages (indexes 0 to 23) and then one FINISH, about five seconds at 200 ms
					// each; clearing isChecking ends the loop early and no FINISH is sent.
					while (isChecking && count <= ivs.length) {
						try {
							Thread.sleep(200);
							Message msg = Message.obtain();
							if (count < ivs.length) {
								msg.what = CHECKING;
								msg.obj = "" + count;
							} else {
								msg.what = FINISH;
								msg.obj = "" + llBtns.length;
							}
							count++;
							handler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}.start();
	}

	/**
	 * Runs on the main thread, so all view changes for a run happen here; each CHECKING message is
	 * ignored once isChecking is false.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CHECKING:
				if (isChecking) {
					try {
						int count = Integer.parseInt((String)msg.obj);
						String result = gz.getResult(count+1);	//故障码
						// Indexes 0 and 1 are the voltage and water temperature rows; they use the
						// values stored by GetSwenOrVoltage, and a value of zero or less shows a
						// "not detected" text and leaves the icon unchanged.
						if (count < 2) {
							DecimalFormat df = new DecimalFormat("0.0");
							if(voltage>0){
								xdc_dy.setText(voltage + "V");
								ivs[count].setImageDrawable(getResources().getDrawable(R.drawable.gzjc_check));
							}else{
								xdc_dy.setText("未检测到电压");
							}
							if(count==1){
								if(sWen>0){
								xdc_sw.setText( df.format(sWen)+ "℃");
								ivs[count].setImageDrawable(getResources().getDrawable(R.drawable.gzjc_check));
								}else{
									xdc_sw.setText( "未检测到水温");
								}
							}
							txtbfb.setText(count * 4 + "%");
							progressBar.setProgress(count * 4);
							sv.scrollBy(0, 20);
						}
						// Fault groups: 2 to 4 open row 1, 5 opens row 2, 6 to 10 row 3, 11 to 14
						// row 4, 15 to 22 row 5 and 23 row 6; a result of "0" or "" counts as no
						// fault.
						if (count >= 2 && count < 5) {
							if (!"0".equals(result) && !"".equals(result)) {
								ivs[count].setImageDrawable(getResources().getDrawable(R.drawable.gzjc_mal));
								bad++;
								// The row gets a click listener only when its group has a fault,
								// so a row with no faults opens no detail screen.
								llBtns[1].setOnClickListener(YzMalfunctionCheckActivity.this);
								resultString1 += result + ",";
							}else{
								ivs[count].setImageDrawable(getResources().getDrawable(R.drawable.gzjc_check));
							}
							txtbfb.setText(count * 4 + "%");
							progressBar.setProgress(count * 4);
							sv.scrollBy(0, 30);
						} else if (count >= 5 && count < 6) {
							if (!"0".equals(result) && !"".equals(result)) {
								ivs[count].setImageDrawable(getResources().getDrawable(R.drawable.gzjc_mal));
								bad++;
								llBtns[2].setOnClickListener(YzMalfunctionCheckActivity.this);
								resultString2 += result + ",";
							}else{
								ivs[count].setImageDrawable(getResources().getDrawable(R.drawable.gzjc_check));
							}
							// Each group scales count differently so the bar keeps rising: index 3
							// shows 12%, index 5 shows 25%, index 10 shows 40% with the bar at 38.
							txtbfb.setText(count * 5 + "%");
							progressBar.setProgress(count * 5);
							sv.scrollBy(0, 50);
						} else if (count >= 6 && count < 11) {
							if (!"0".equals(result) && !"".equals(result)) {
								ivs[count].setImageDrawable(getResources().getDrawable(R.drawable.gzjc_mal));
								bad++;
								llBtns[3].setOnClickListener(YzMalfunctionCheckActivity.this);
								resultString3 += result + ",";
							}else{
								ivs[count].setImageDrawable(getResources().getDrawable(R.drawable.gzjc_check));
							}
							txtbfb.setText(count * 4 + "%");
							progressBar.setProgress(count * 4 - 2);
							sv.scrollBy(0, 60);
						} else if (count >= 11 && count < 15) {
							if (!"0".equals(result) && !"".equals(result)) {
								ivs[count].setImageDrawable(getResources().getDrawable(R.drawable.gzjc_mal));
								bad++;
								llBtns[4].setOnClickListener(YzMalfunctionCheckActivity.this);
								resultString4 += result + ",";
							}else{
								ivs[count].setImageDrawable(getResources().getDrawable(R.drawable.gzjc_check));
							}
							txtbfb.setText(count * 4 + "%");
							progressBar.setProgress(count * 4 + 4);
							sv.scrollBy(0, 90);
						} else if (count >= 15 && count <23) {
							if (!"0".equals(result) && !"".equals(result)) {
								ivs[count].setImageDrawable(getResources().getDrawable(R.drawable.gzjc_mal));
								bad++;
								llBtns[5].setOnClickListener(YzMalfunctionCheckActivity.this);
								resultString5 += result + ",";
							}else{
								ivs[count].setImageDrawable(getResources().getDrawable(R.drawable.gzjc_check));
							}
							// Example: index 22 gives 22*4-5 = 83%, just before the last icon sets
							// 100%.
							txtbfb.setText(count * 4 - 5 + "%");
							progressBar.setProgress(count * 4-5);
							sv.scrollBy(0, 130);
						} else if (count >= 23 && count < 24) {
							if (!"0".equals(result) && !"".equals(result)) {
								ivs[count].setImageDrawable(getResources().getDrawable(R.drawable.gzjc_mal));
								bad++;
								llBtns[6].setOnClickListener(YzMalfunctionCheckActivity.this);
								// Unlike the other groups, the last group keeps only its one code
								// and is assigned, not appended with a comma.
								resultString6 = result;
							}else{
								ivs[count].setImageDrawable(getResources().getDrawable(R.drawable.gzjc_check));
							}
							txtbfb.setText("100" + "%");
							progressBar.setProgress(100);
							txtbfb.setTextColor(Color.parseColor("#FFFFFF"));
						}
						// Score from the fault count: 0 gives 100, 1 to 2 give 90, 3 to 5 give 80,
						// 6 to 10 give 70, more than 10 give 50; for example bad = 4 shows 80
						// points and 4 faults.
						if (count == 23) {
							if (bad == 0) {
								showToast("本次检测100分,车况良好");
							} else if (bad > 0 && bad <= 2) {
								String tx = "本次检测90" + "分，" + "发现" + bad + "个故障。";
								showToast(tx);
							} else if (bad > 2 && bad <= 5) {
								String tx = "本次检测80" + "分，" + "发现" + bad + "个故障。";
								showToast(tx);
							} else if (bad > 5 && bad <= 10) {
								String tx = "本次检测70" + "分，" + "发现" + bad + "个故障。";
								showToast(tx);
							} else if (bad > 10) {
								String tx = "本次检测50" + "分，" + "发现" + bad + "个故障。";
								showToast(tx);
							}
						}
					} catch (Exception e) {
						// Any exception while drawing one step only shows an error toast; the
						// worker thread keeps sending later messages.
						MyToast.showToast(YzMalfunctionCheckActivity.this, "车辆体检出错,请稍后再试!", 1);
					}	
				}
				break;
			case FINISH:
				// Clearing isChecking here lets a new run start, and the history row is written
				// only when a run reaches this message.
				isChecking = false;
				btnBeginCheck.setVisibility(View.VISIBLE);
				btnChecking.setVisibility(View.GONE);
				//数据插入到数据库中
				insertHistoryData(gz);
				break;

			default:
				break;		
			}
		}
	};

	/**
	 * Any key released during a check stops it and consumes the event; otherwise the default
	 * handling runs.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		if (isChecking) {
			isChecking = false;
			reset();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/*************************** 车辆体检按钮事件函数 ***************************/
	private void clickBeginCheck() {	
		// reset() must run before checkRun++ so the new run starts from blank fields, and the
		// increment makes tasks from an earlier press drop their results.
		MobclickAgent.onEvent(this, "1003505");

		sv.scrollTo(0, 0);
		reset();
		checkRun++;
		isChecking = true;
		btnBeginCheck.setVisibility(View.GONE);
		btnChecking.setVisibility(View.VISIBLE);
		//检测是否能进行车辆体检
		new YzMalfunctionCheckActivity.CheckDevState().execute();
		
		
	}

	/*************************** 每一项体检事件函数 ***************************/
	String resultString1 = "";
	/**
	 * resultString1 to resultString6 hold the fault codes found per group during a run,
	 * comma-separated for groups 1 to 5, and are passed to the detail screen when a row is tapped.
	 */
	String resultString2 = "";
	String resultString3 = "";
	String resultString4 = "";
	String resultString5 = "";
	String resultString6 = "";

	/**
	 * Passes the group's code string as the "TAG" extra; the string is whatever handler collected,
	 * possibly empty.
	 */
	private void clickCheckItem(String tag) {
		Intent intent = new Intent(this, YzMalfunctionCheckDetailActivity.class);
		intent.putExtra("TAG", tag);
		startActivity(intent);
	}

	/*************************** 各控件重置函数 ***************************/
	private void reset() {

		// Restores the idle state: start button visible, progress zero, fault count and group
		// strings cleared, all icons back to the pending image. voltage and sWen are not cleared
		// here, so values from an earlier run stay until new ones are parsed.
		btnBeginCheck.setVisibility(View.VISIBLE);
		btnChecking.setVisibility(View.GONE);
		progressBar.setProgress(0);
		//重置失败数
		bad = 0;
		gz = new GzData();
		//重置电池电压和水温
		xdc_dy.setText("0V");
		xdc_sw.setText("0℃");
		//重置故障编码
		resultString1 = "";
		resultString2 = "";
		resultString3 = "";
		resultString4 = "";
		resultString5 = "";
		resultString6 = "";
		//开始体检重置图标
		
		malivrydy.setImageDrawable(getResources().getDrawable(R.drawable.gzjc_check_on));
		malivrysw.setImageDrawable(getResources().getDrawable(R.drawable.gzjc_check_on));
		
		malivry.setImageDrawable(getResources().getDrawable(R.drawable.gzjc_check_on));
		malivryesp.setImageDrawable(getResources().getDrawable(R.drawable.gzjc_check_on));
		malivryzd.setImageDrawable(getResources().getDrawable(R.drawable.gzjc_check_on));
		malivryorcgq.setImageDrawable(getResources().getDrawable(R.drawable.gzjc_check_on));
		malivrysafe.setImageDrawable(getResources().getDrawable(R.drawable.gzjc_check_on));
		malivrysafezk.setImageDrawable(getResources().getDrawable(R.drawable.gzjc_check_on));
		malivrysafelight.setImageDrawable(getResources().getDrawable(R.drawable.gzjc_check_on));
		malivrysafeyy.setImageDrawable(getResources().getDrawable(R.drawable.gzjc_check_on));
		malivrysafeunyy.setImageDrawable(getResources().getDrawable(R.drawable.gzjc_check_on));
		malivrysafesys.setImageDrawable(getResources().getDrawable(R.drawable.gzjc_check_on));
		malivrylq.setImageDrawable(getResources().getDrawable(R.drawable.gzjc_check_on));
		malivryfdjy.setImageDrawable(getResources().getDrawable(R.drawable.gzjc_check_on));
		malivryboomsys.setImageDrawable(getResources().getDrawable(R.drawable.gzjc_check_on));
		malivryfire.setImageDrawable(getResources().getDrawable(R.drawable.gzjc_check_on));
		malivryqjd.setImageDrawable(getResources().getDrawable(R.drawable.gzjc_check_on));
		malivrydd.setImageDrawable(getResources().getDrawable(R.drawable.gzjc_check_on));
		malivrybssy.setImageDrawable(getResources().getDrawable(R.drawable.gzjc_check_on));
		malivrypjq.setImageDrawable(getResources().getDrawable(R.drawable.gzjc_check_on));
		malivryhd.setImageDrawable(getResources().getDrawable(R.drawable.gzjc_check_on));
		malivrywfdl.setImageDrawable(getResources().getDrawable(R.drawable.gzjc_check_on));
		malivrydf.setImageDrawable(getResources().getDrawable(R.drawable.gzjc_check_on));
		malivrydkdl.setImageDrawable(getResources().getDrawable(R.drawable.gzjc_check_on));
		malivryorcgq5.setImageDrawable(getResources().getDrawable(R.drawable.gzjc_check_on));
		malllbtnryex.setBackgroundDrawable(getResources().getDrawable(R.drawable.gzjc_list_out));
		malllbtnryex1.setBackgroundDrawable(getResources().getDrawable(R.drawable.gzjc_list_out));
		malllbtnryex2.setBackgroundDrawable(getResources().getDrawable(R.drawable.gzjc_list_out));
		malllbtnryex3.setBackgroundDrawable(getResources().getDrawable(R.drawable.gzjc_list_out));
		malllbtnryex4.setBackgroundDrawable(getResources().getDrawable(R.drawable.gzjc_list_out));
	}
	/*************************** 点击事件的类 ***************************/
	@Override
	public void onClick(View v) {
		// The left title button stops a running check instead of leaving the screen; only when
		// idle does it finish the activity.
		switch (v.getId()) {
		case R.id.btnBaseLeft:
			if (isChecking) {
				isChecking = false;
				reset();
			} else {
				finish();
			}
			break;
		case R.id.btnBaseRight:
			//车辆运行流程
			Intent flowsIntent = new Intent();
			flowsIntent.setClass(this,YzFlowsActivity.class);
			startActivity(flowsIntent);
			overridePendingTransition(R.anim.push_left_in,R.anim.nothing);
			break;
		case R.id.mal_btn_begincheck:
			clickBeginCheck();
			break;
		case R.id.history_search:
			// 历史查询记录
			Intent intent = new Intent(this, YzHistorySearchActivity.class);
			startActivity(intent);
			break;
		// Group rows reach this switch only after handler has set this activity as their listener
		// for a fault.
		case R.id.mal_llbtn_ryex:
			clickCheckItem(resultString1);
			break;
		case R.id.mal_llbtn_ryex1:
			clickCheckItem(resultString2);
			break;
		case R.id.mal_llbtn_ryex2:
			clickCheckItem(resultString3);
			break;
		case R.id.mal_llbtn_ryex3:
			clickCheckItem(resultString4);
			break;
		case R.id.mal_llbtn_ryex4:
			clickCheckItem(resultString5);
			break;
		case R.id.mal_llbtn_ryex5:
			clickCheckItem(resultString6);
			break;
		default:
			break;
		}
	}
	/*********************** onKeyDown ***********************/
	private long mExitTime;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key must be pressed twice within 2000 ms to close the screen; the first press
		// only shows a toast and stores the time.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				MyToast.showToast(YzMalfunctionCheckActivity.this, "再按一次退出辘辘", 0);
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void showToast(String msg) {
		if (mToast == null) {
			mToast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
			mToast.setGravity(Gravity.CENTER, 0, 0);
		} else {
			mToast.setText(msg);
		}
		mToast.show();		
	}
	
	/**
	 * Builds one record of ivs.length + 2 values: with 24 icons, objects[0..23] are
	 * gzData.getResult(1) to getResult(24), objects[24] is the stored user name and objects[25] is
	 * the current time from DateTools; the result of DBManager.insertMalCode is returned.
	 */
	public boolean insertHistoryData(GzData gzData){
		int i = 1;
		Object[] objects = new Object[ivs.length+2];
		List<String> listCode = new ArrayList<String>();
		for(i=1;i<=ivs.length;i++){
			String malCode = gzData.getResult(i);
			listCode.add(malCode);
		}
		// A missing login entry yields an empty user name rather than null.
		SharedPreferences sp = getSharedPreferences("Login", 0);
		String userid = sp.getString("username", "");
		listCode.add(userid);
		listCode.add(DateTools.currentDateMil());

		for(i=0;i<listCode.size();i++){
			objects[i] = listCode.get(i);
		}

		return dbManager.insertMalCode(objects);
	}
	
	/**
	 * Shared failure path for JSON errors in the status and fault tasks: closes the dialog and
	 * restores the start button.
	 */
	public void dataException(){
		mDialog.dismiss();
		MyToast.showToast(this, "数据异常,请稍后再试！", 1);
		btnBeginCheck.setVisibility(View.VISIBLE);
		btnChecking.setVisibility(View.GONE);
	}
	
	
		/**
		 * First step of the chain. run captures checkRun when the task is created, so a task
		 * started before a later start press sees a different value and drops its result.
		 */
		class CheckDevState extends AsyncTask<String, Void, String> {
			final int run = checkRun;
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				//启动进度动画 
				if(!mDialog.isShowing()){
					mDialog.show();
				}
			}

			@Override
			protected String doInBackground(String... params) {
				SharedPreferences sp = getSharedPreferences("Login", 0);
				String userNo = sp.getString("username", "");
				// The four values returned here fill the request body in the order userId,
				// carUser, time, sign; all three tasks build the same body.
				String[] param = YzGlobalCreateParameter.postParameter(userNo,"mobileclient","CLIENT_SECRET_PLACEHOLDER");
				
				JSONObject jsonRequest = new JSONObject();
				try {
					jsonRequest.put("userId", param[0]);	//用户id
					jsonRequest.put("carUser", param[1]);
					jsonRequest.put("time", param[2]);		//时间戳
					jsonRequest.put("sign", param[3]);		//签名
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String url = YzGlobalCreateParameter.address("queryDeviceStatus");
				String json = "";
				try {
					 // A failed request leaves json as "", which makes the JSON parse in
					 // onPostExecute throw and routes to dataException.
					 json = YzHttpToos.postJson(url, jsonRequest);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return json;
			}

			@Override
			protected void onPostExecute(String result) {
				try {
					// Stale results are dropped before any view or task is touched.
					if (run != checkRun) return;
					JSONObject jsonObject = new JSONObject(result);
					JSONObject data = jsonObject.getJSONObject("data");
					String state = data.getString("state");
					boolean onLineFlag = false;		//判断是否上线
					// Only state "1" counts as online; "0", any other value, and a missing value
					// all end the run with the not-started toast.
					if("1".equals(state)){
						onLineFlag = true;
					}else if("0".equals(state)){
						onLineFlag = false;
					}
					
					if(onLineFlag){
							// 获取故障
							new YzMalfunctionCheckActivity.getCarFaultCode().execute();
					}else{
						MyToast.showToast(YzMalfunctionCheckActivity.this,
								"您的车辆当前未启动，无法进行故障检测", 1);
						isChecking = false;
						btnBeginCheck.setVisibility(View.VISIBLE);
						btnChecking.setVisibility(View.GONE);
						//隐藏加载动画
						mDialog.dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					dataException();
				}
				super.onPostExecute(result);
			}
		}
		/**
		 * 获取故障类
		 */
		class getCarFaultCode extends AsyncTask<Void,Void,String>{
			/**
			 * Second step: posts to monitorFault and hands every fault code and description to gz
			 * before starting the last step.
			 */
			final int run = checkRun;
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected String doInBackground(Void... params) {
				
				SharedPreferences sp = getSharedPreferences("Login", 0);
				String userNo = sp.getString("username", "");
				String[] param = YzGlobalCreateParameter.postParameter(userNo,"mobileclient","CLIENT_SECRET_PLACEHOLDER");
				
				JSONObject jsonRequest = new JSONObject();
				try {
					jsonRequest.put("userId", param[0]);	//用户id
					jsonRequest.put("carUser", param[1]);
					jsonRequest.put("time", param[2]);		//时间戳
					jsonRequest.put("sign", param[3]);		//签名
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				String url = YzGlobalCreateParameter.address("monitorFault");
				String json = "";
				try {
					 json = YzHttpToos.postJson(url, jsonRequest);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return json;
			}

			@Override
			protected void onPostExecute(String result) {
				try {
					if (run != checkRun) return;
					JSONObject jObject = new JSONObject(result);
					// A null or missing "data" means no faults; a present "data" without "infos"
					// throws and ends the run through dataException.
					if(!jObject.isNull("data")){
						JSONObject data = jObject.getJSONObject("data");
						JSONArray dataArray = data.getJSONArray("infos");
						for (int i = 0; i < dataArray.length(); i++) {
							JSONObject childJsonObject = dataArray.getJSONObject(i);
							gz.key_value(childJsonObject.getString("faultcode"), childJsonObject.getString("faultDesc"));
						}
					}
					// 水温、电压
					new YzMalfunctionCheckActivity.GetSwenOrVoltage().execute();
				} catch (JSONException e) {
					e.printStackTrace();
					dataException();
				}
				super.onPostExecute(result);
			}
		}
		// 水温、电压
		 double voltage = 0,sWen = 0;
		 /**
		  * Third step: reads water temperature and voltage into the fields above, copies them as
		  * text to gz and starts updateUI. Unlike the other steps, its error path still calls
		  * updateUI, so the animation runs with the last stored values.
		  */
		 class GetSwenOrVoltage extends AsyncTask<Void,Void,String>{
			    final int run = checkRun;
			    
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}

				@Override
				protected String doInBackground(Void... params) {
					SharedPreferences sp = getSharedPreferences("Login", 0);
					String userNo = sp.getString("username", "");
					String[] param = YzGlobalCreateParameter.postParameter(userNo,"mobileclient","CLIENT_SECRET_PLACEHOLDER");
					
					JSONObject jsonRequest = new JSONObject();
					try {
						jsonRequest.put("userId", param[0]);	//用户id
						jsonRequest.put("carUser", param[1]);
						jsonRequest.put("time", param[2]);		//时间戳
						jsonRequest.put("sign", param[3]);		//签名
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					String url = YzGlobalCreateParameter.address("queryCurrentObdInfo");
					String json = "";
					try {
						json = YzHttpToos.postJson(url, jsonRequest);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return json;
				}

				@Override
				protected void onPostExecute(String result) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						// The response is parsed before the stale check, so a malformed response
						// reaches the catch below and still calls updateUI.
						if (run != checkRun) return;
						JSONObject jobj = jsonObject.getJSONObject("data");
						
						if(!jobj.isNull("water")){
							String sw = jobj.getString("water");		//水温
							// Empty strings are skipped and the earlier value kept; a non-numeric
							// string throws NumberFormatException, which the broad catch handles.
							if(!"".equals(sw) && sw.length()>0){
								sWen = Double.parseDouble(sw);
							}
						}
			            
			            if(!jobj.isNull("voltage")){
			            	String voltageString = jobj.getString("voltage");	//电压
			            	if(!"".equals(voltageString) && voltageString.length()>0){
			            		voltage = Double.parseDouble(voltageString);
			            	}
			            }
			            
			            // Stored as text with a unit, for example 90.0 gives "90.0℃" and 12.5
			            // gives "12.5V".
			            gz.setSw((sWen + "℃").trim());
			            gz.setDy((voltage + "V").trim());
			            
			            updateUI(); // 获取故障，水温电压完毕后开启UI更新
			            
					} catch (Exception e) {
						e.printStackTrace();
						updateUI();
					}
					super.onPostExecute(result);
				}
			}
		
		@Override
		protected void onResume() {
			super.onResume();
			// Analytics page timing: each onResume call is paired with the onPause call below.
			MobclickAgent.onResume(this);
		}
		@Override
		protected void onPause() {
			super.onPause();
			MobclickAgent.onPause(this);
		}
}
