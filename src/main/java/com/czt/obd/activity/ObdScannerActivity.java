/*
 * Lets a logged-in user register an OBD device by scanning its QR code, or sends them to manual
 * entry or to login. The scan button starts the scanner, and onActivityResult then runs on a
 * worker thread. The worker pulls a code out of the scanned text, stores it under the user's name
 * and posts it with the user's mobile number to the registration endpoint. It then maps the reply
 * status to a message code. The handler on the main thread dismisses the shared progress dialog
 * and shows the outcome or moves on. obdSNCode and responseData are written by the worker and read
 * by the handler, so the worker sets them before sending a message.
 */
package com.czt.obd.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.czt.obd.data.RequestDataBean;
import com.czt.obd.data.ResponseDataBean;
import com.czt.obd.scanner.CaptureActivity;
import com.czt.obd.tools.AutonymProveDialogTool;
import com.czt.obd.tools.HttpPostUtil;
import com.czt.obd.tools.JsonUtil;
import com.czt.obd.tools.YzGlobalCreateParameter;
import com.gx.chezthb.LoginActivity;
import com.gx.chezthb.R;
import com.umeng.message.PushAgent;
import com.belrero.czt.common.Constants;
import com.belrero.czt.common.CurrApplication;

import java.text.SimpleDateFormat;

/**
 * 扫描Obd提示页面
 */
public class ObdScannerActivity extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.obd_scanner);
		//补充定义推送设置
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		// Non-cancelable and shown for the whole registration round trip; every handler branch
		// dismisses it, so each worker outcome posts one message, except status "8", which
		// dismisses it directly.
		progress = new ProgressDialog(this);
		progress.setMessage("正在注册信息...");
		progress.setIndeterminate(true);
		progress.setCancelable(false);
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		btnscanner = (Button) this.findViewById(R.id.btnscaner);
		button1=(Button) this.findViewById(R.id.fingerinput);
		imgexit = (ImageView) this.findViewById(R.id.imgexit);
		btnscanner.setOnClickListener(this);
		button1.setOnClickListener(this);
		imgexit.setOnClickListener(this);
		
	}
	ProgressDialog progress;
	/** 注册成功 **/
	private final static String REGISTER_SUCCESS = "1";
	/** 注册失败 **/
	private final static String REGISTER_FAIL = "0";
	/**
	 * Handler message codes, separate from the server status strings; 20, 21, 22 and -1 are also
	 * used as message codes below.
	 */
	private static final int REGISTER_BLOCKINGMSG = 8;// 未发布或被冻结
	private static final int REGISTER_MIUTMSG = 9;// 存在多余二维码
	private static final int REGISTER_FAILMSG = 7;// 注册失败
	private static final int REGISTER_FINSISH = 6;// 注册完成
	private static final int TDCODE_REGISTEREDMSG = 13;// 设备已被注册
	// 特征码标识,判断激活情况
	private static final String TDCODE_BLOCKING = "2"; // 特征码被冻结或者未发布
	private static final String TDCODE_MIUT = "3"; // 存在多余OBD二维码
	private static final String BACK_REGISTER_FAIL = "4";// 后台注册失败
	private static final String TDCODE_REGISTERED = "5";// 设备已经被注册
	// 扫描二维码用
	private static final int SCANNIN_GREQUEST_CODE = 30; // 二维码扫描请求码
	private static final int SCANNIN_SUCCESS_CODE = 31; // 二维码扫描成功返回码
	private static final int NETCONN_ERROR = 11;
	private static final int UNKNOWN_ERROR = 10;
	private static final int BACK_REGISTER_FAILMSG = 12;// 后台注册失败
	private ImageView imgexit;
	private Button btnscanner;
	
	private Button button1;
	/**
	 * 注册地址
	 */
	private final String hgadress_Http = YzGlobalCreateParameter
			.addressProve("index.php?g=Cztapi&m=Shb&a=Regist");
	// 二维码扫码返回值
	String obdSNCode = "";
	/**
	 * Parsed server reply; the handler reads it for uid and password (message 6) and for the
	 * failure dialog (message 21), so the worker assigns it before sending those.
	 */
	ResponseDataBean responseData = null;
	private static final int TDCODE_UNNORMAL = -1;// (不正常)
	/**
	 * Created during construction on the UI thread, so worker messages are handled where toasts,
	 * dialogs and navigation are allowed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REGISTER_FINSISH:
				progress.dismiss();
				Toast.makeText(ObdScannerActivity.this,"注册成功", Toast.LENGTH_LONG).show();
				// 注册成功进入向导页 添加UID、PWD
				Intent intent = new Intent(ObdScannerActivity.this,
						GuidancePageActivity.class);
				// Credentials returned by a successful registration go to the guidance page, and
				// this screen then finishes.
				intent.putExtra("uid", responseData.getUid());
				intent.putExtra("pwd", responseData.getPasswd());
				startActivity(intent);
				overridePendingTransition(R.anim.push_up_in, R.anim.nothing);
				finish();
				break;
			case REGISTER_FAILMSG:// 注册失败
				progress.dismiss();
				Toast.makeText(ObdScannerActivity.this,
							"注册失败", Toast.LENGTH_LONG).show();
				break;
			case REGISTER_BLOCKINGMSG:
				progress.dismiss();
				Toast.makeText(ObdScannerActivity.this,
							"该二维码未发布或被冻结", Toast.LENGTH_LONG).show();
				break;
			case REGISTER_MIUTMSG:
				progress.dismiss();
				Toast.makeText(ObdScannerActivity.this,"该二维码存在冗余",
									Toast.LENGTH_LONG).show();
				break;
			case BACK_REGISTER_FAILMSG:
				progress.dismiss();
				Toast.makeText(ObdScannerActivity.this, "后台注册失败", Toast.LENGTH_LONG)
						.show();
				break;
			case NETCONN_ERROR:
				progress.dismiss();
				Toast.makeText(ObdScannerActivity.this, "数据异常,请稍后再试!",
						Toast.LENGTH_LONG).show();
				break;
			case UNKNOWN_ERROR:
				progress.dismiss();
				Toast.makeText(ObdScannerActivity.this, "网络或服务器无响应,请稍候...",
						Toast.LENGTH_LONG).show();
				break;
			case TDCODE_REGISTEREDMSG:
				progress.dismiss();
				Toast.makeText(ObdScannerActivity.this, "该设备已经被注册",
						Toast.LENGTH_LONG).show();
				break;
			// 实名认证
			case 20:
				progress.dismiss();
				AutonymProveDialogTool.showDialog(ObdScannerActivity.this,obdSNCode);
				break;
			case TDCODE_UNNORMAL:
				progress.dismiss();
				Toast.makeText(ObdScannerActivity.this,
						 "请使用OBD二维码进行扫描",Toast.LENGTH_LONG).show();
				break;
			// Reached from status "9"; the dialog also receives the full response.
			case 21:
				progress.dismiss();
			    AutonymProveDialogTool.showDialogFail(ObdScannerActivity.this,responseData,obdSNCode);
				
				break;
			// Reached from status "6".
			case 22:
				progress.dismiss();
				Toast.makeText(ObdScannerActivity.this, "验证字符错误", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SCANNIN_GREQUEST_CODE:
			// Any other result code, such as a cancelled scan, does nothing and the progress
			// dialog stays hidden.
			if (resultCode == SCANNIN_SUCCESS_CODE) {
				progress.show();
				// Preferences and network work run off the main thread; results reach the UI only
				// through handler, apart from status "8".
				new Thread() {
					public void run() {
						try {
							// A null intent, missing extras or missing "result" throws here and
							// ends in the catch as NETCONN_ERROR.
							Bundle bundle = data.getExtras();
							String Textinfo = bundle.getString("result");
							SharedPreferences sharedpreferences = getSharedPreferences(
									"Fluxcard", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = sharedpreferences
									.edit();
							// 存入
							if (Textinfo.contains("[SN") && Textinfo.contains("[PN"))// 判断是否为本公司的二维码
							{
								// Takes the text after the last '[' plus three more characters, up
								// to the last ']'; for "[SN:123][PN:456]" the last '[' is at 8, so
								// the start is 12 and the result is "456".
								obdSNCode = Textinfo.substring(
										Textinfo.lastIndexOf("[") + 4,
										Textinfo.lastIndexOf("]"));// 获取
								// 遇到[]进行提取
								editor.putString(CurrApplication.getInstance().User.getUserName(),
										obdSNCode);
								editor.commit();
							} else  if (Textinfo.contains("O11"))// 判断是否为本公司的二维码
							{
								// Codes containing "O11" are used whole after trimming; any other
								// text is rejected as TDCODE_UNNORMAL after a 2-second delay, with
								// no request sent.
								obdSNCode = Textinfo.trim();
								// 提取
								editor.putString(CurrApplication.getInstance().User.getUserName(),
										obdSNCode);
								editor.commit();
							}else{
								Thread.sleep(2000);
								Message msg = Message.obtain();
								msg.what = TDCODE_UNNORMAL;
								handler.sendMessage(msg);
								return;
							}
							SimpleDateFormat sdf = new SimpleDateFormat(
									"yyyyMMddHHmmss");
							long curr = System.currentTimeMillis();
							SharedPreferences userpreferences = getSharedPreferences(
									"Login", Context.MODE_PRIVATE);
							String username = userpreferences.getString("username",
									"");
							Log.i("Textinfo", Textinfo);
							System.out.print("Textinfo" + Textinfo);
							com.czt.obd.data.RequestDataBean RequestInfoNetting = new com.czt.obd.data.RequestDataBean();
								RequestInfoNetting.setIpAddr("");
								RequestInfoNetting.setMobileNum(username);// 手机号
								RequestInfoNetting.setTdCode(obdSNCode.trim());// (二维码),
								// Timestamp is epoch milliseconds written as a decimal string.
								RequestInfoNetting.setTimestamp(curr + "");
								String responseStr = HttpPostUtil.sendPostMethod(hgadress_Http,RequestInfoNetting,"UTF-8");
								// A null or empty reply is reported as no response from the
								// network or server.
								if (responseStr == null|| responseStr.equals("")) {
									Thread.sleep(2000);
									Message msg = Message.obtain();
									msg.what = UNKNOWN_ERROR;
									handler.sendMessage(msg);
								} else {
									responseData = JsonUtil.parseJsonData(responseStr);
									// The status is compared with each known string in turn, and
									// an unmatched status falls through to UNKNOWN_ERROR; a null
									// status throws and ends in the catch.
									if (responseData.getStatus().equals(REGISTER_SUCCESS)) {
										Thread.sleep(2000);
										Message msg = Message.obtain();
										msg.what = REGISTER_FINSISH;
										handler.sendMessage(msg);
									} 
									else if (responseData.getStatus().equals(REGISTER_FAIL)) {
										Thread.sleep(2000);
										Message msg = Message.obtain();
										msg.what = REGISTER_FAILMSG;
										handler.sendMessage(msg);
									} 
									else if (responseData.getStatus().equals(TDCODE_BLOCKING)) {
										Thread.sleep(2000);
										Message msg = Message.obtain();
										msg.what = REGISTER_BLOCKINGMSG;
										handler.sendMessage(msg);
									} 
									else if (responseData.getStatus().equals(TDCODE_MIUT)) {
										Thread.sleep(2000);
										Message msg = Message.obtain();
										msg.what = REGISTER_MIUTMSG;
										handler.sendMessage(msg);
									} 
									else if (responseData.getStatus().equals(BACK_REGISTER_FAIL)) {
										Thread.sleep(2000);
										Message msg = Message.obtain();
										msg.what = BACK_REGISTER_FAILMSG;
										handler.sendMessage(msg);
									} 
									else if (responseData.getStatus().equals(TDCODE_REGISTERED)) {
										Thread.sleep(2000);
										Message msg = Message.obtain();
										msg.what = TDCODE_REGISTEREDMSG;
										handler.sendMessage(msg);
									} 
									else if (responseData.getStatus().equals("6")) {
										handler.sendEmptyMessage(22);
									}
									else if (responseData.getStatus().equals("7")) {
										
										Message msg = Message.obtain();
										msg.what = 20;
										handler.sendMessage(msg);
									} 
									else if (responseData.getStatus().equals("8")) {
										Thread.sleep(2000);
										// Status "8" starts the verification-in-progress screen
										// straight from this thread and dismisses the dialog
										// without a handler message.
										Intent intent = new Intent(ObdScannerActivity.this,AutonymProveingActivity.class);
										startActivity(intent);
										progress.dismiss();
										
									}
									else if (responseData.getStatus().equals("9")) {
											Message msg = Message.obtain();
											msg.what = 21;
											handler.sendMessage(msg);
								    }
									else {
										Thread.sleep(2000);
										Message msg = Message.obtain();
										msg.what = UNKNOWN_ERROR;
										handler.sendMessage(msg);
									}
								}
						} catch (Exception ex) {
							// Any exception, including JSON parsing errors or null values, is
							// reported as NETCONN_ERROR after the same 2-second delay.
							ex.printStackTrace();
							try {
								Thread.sleep(2000);
								Message msg = Message.obtain();
								msg.what = NETCONN_ERROR;
								handler.sendMessage(msg);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					};
				}.start();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		/**
		 * 手动输入二维码
		 */
		case R.id.fingerinput:
			// Manual entry opens FingerInputActivity without waiting for a result.
			Intent fSNInput=new Intent();
			fSNInput.setClass(ObdScannerActivity.this, FingerInputActivity.class);
			startActivity(fSNInput);
			break;
		case R.id.imgexit:
			this.finish();
			break;
			// 扫码注册
		case R.id.btnscaner:
			if (isLogin()) {
				Intent intent = new Intent(ObdScannerActivity.this,
						CaptureActivity.class);
				// If a CaptureActivity instance is already in the task, CLEAR_TOP removes the
				// activities above it before it is shown.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
			} else {
				Toast.makeText(ObdScannerActivity.this,
						"你的车主通还没有登陆,请登陆!", Toast.LENGTH_LONG).show();
				Intent intent = new Intent(ObdScannerActivity.this,
						LoginActivity.class);
				// The login result returns under Constants.USER_LOGIN_INTENT, which
				// onActivityResult ignores, so the scan does not start automatically after login.
				startActivityForResult(intent, Constants.USER_LOGIN_INTENT);
				overridePendingTransition(R.anim.push_left_in, R.anim.nothing);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 判断是否登陆
	 */
	private boolean isLogin() {
		// Logged in only when the application's Login flag is set and a User object exists.
		if (CurrApplication.getInstance().Login
				&& CurrApplication.getInstance().User != null) {
			return true;
		} else {
			return false;
		}
	}
}
