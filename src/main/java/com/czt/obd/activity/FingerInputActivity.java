/*
 * Lets the user type the last eight characters of a device SN and registers it with the server. A
 * click on the button checks the length, saves the code under the current user name in the
 * "Fluxcard" preferences and calls fingerRegist. fingerRegist shows a spinner and posts a signed
 * request on a worker thread. The worker maps the server's status string to a message code and
 * sends it to handler, which dismisses the spinner and shows a toast, a dialog or the next screen.
 * tDcode and responseData are shared between the click, the worker and the handler.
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
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.czt.obd.data.RequestDataBean;
import com.czt.obd.data.ResponseDataBean;
import com.czt.obd.tools.AutonymProveDialogTool;
import com.czt.obd.tools.HttpPostUtil;
import com.czt.obd.tools.JsonUtil;
import com.czt.obd.tools.MD5Util;
import com.czt.obd.tools.YzGlobalCreateParameter;
import com.czt.obd.view.MyToast;
import com.gx.chezthb.R;
import com.umeng.message.PushAgent;
import com.belrero.czt.common.CurrApplication;

import java.text.SimpleDateFormat;

/**
 * TD手动注册界面 
 *
 */

public class FingerInputActivity extends Activity implements View.OnClickListener{
	private Button button1;
	private EditText ed_editText1;
	ProgressDialog progress;
	/**
	 * Registration endpoint, built once per activity instance from the relative path.
	 */
	private final  String hgadress_Http = YzGlobalCreateParameter
			.addressProve("index.php?g=Cztapi&m=Shb&a=RegistSN");	
	/**
	 * Last code entered; set on click and read again by the handler when it opens the dialogs for
	 * messages 15 and 16.
	 */
	private String tDcode="";//条码
	private ImageView imgexit;
	private TextView textView1;
	//数据请求返回类
	ResponseDataBean responseData = null;
	/**
	 * Handler message codes (int) and server status strings (String) are separate sets that
	 * fingerRegist translates between, e.g. status "2" becomes message 8.
	 */
	private static final int REGISTER_FAILMSG = 7;//注册失败
	private static final int UNKNOWN_ERROR = 10;//未知错误(连接、数据等)
	private static final int NETCONN_ERROR = 11;//网络异常
	private static final int REGISTER_FINSISH = 6;//注册成功
    private static final String REGISTER_SUCCESS = "1";//注册成功
    private static final String REGISTER_FAIL = "0";//注册失败
    private static final String TDCODE_BLOCKING = "2";//条码(二维码)锁定
    private static final String TDCODE_MIUT = "3";// 条码(二维码)冗余
    private static final String TDCODE_REGISTERED = "5";// 该设备已被注册
    private static final String BACK_REGISTER_FAIL = "4";//后台注册失败
    private static final int BACK_REGISTER_FAILMSG = 12;//后台注册失败
	private static final int REGISTER_BLOCKINGMSG = 8;//条码(二维码)未发布或被冻结
	private static final int REGISTER_MIUTMSG = 9;//条码(二维码)冗余
	private static final int AUTH_ERROR = 20;//验证字符错误
	private static final int TDCODE_REGISTEREDMSG = 13;// 该设备已被注册
	private static final String LOGIN_AUTHERR = "6";//验证字符错误
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.fingerinput);
	    PushAgent mPushAgent = PushAgent.getInstance(this);    // 推送
		mPushAgent.onAppStart();
		button1=(Button) findViewById(R.id.button1);
		textView1=(TextView) findViewById(R.id.txt_cancel);
		textView1.setText(Html.fromHtml("<u>取消</u>"));
		ed_editText1=(EditText) findViewById(R.id.ed_editText1);
		// A code passed as the "tdcode" extra prefills the field; a null or empty extra leaves it
		// blank.
		if(getIntent() != null && !"".equals(getIntent())){
			String tempCode = getIntent().getStringExtra("tdcode");
			if(tempCode != null && !"".equals(tempCode)){
				ed_editText1.setText(tempCode);
			}
		}
		
		imgexit=(ImageView) findViewById(R.id.finger_imgexit);
		imgexit.setOnClickListener(this);
		button1.setOnClickListener(this);
		textView1.setOnClickListener(this);
		// The spinner cannot be cancelled by the user, so every handler branch dismisses it, and
		// the status "8" path dismisses it directly.
		progress = new ProgressDialog(this);
	    progress.setMessage("正在注册信息...");
	    progress.setIndeterminate(true);
	    progress.setCancelable(false);
	    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			tDcode=ed_editText1.getText().toString().trim();
			// Accepts exactly 8 characters after trimming; e.g. " 12345678 " passes, while
			// "1234567" shows the toast and sends nothing.
			if (("".equals(tDcode) || tDcode==null || tDcode.length()!=8)) {
				MyToast.showToast(FingerInputActivity.this,"请输入正确的最后8位SN码",Toast.LENGTH_LONG);
			}else {
				//存储终端码
				SharedPreferences sharedPreferences = getSharedPreferences(
						"Fluxcard", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				// Keyed by the logged-in user's name, so each user keeps their own last code;
				// commit writes synchronously before the request starts.
				editor.putString(CurrApplication.getInstance().User.getUserName(), tDcode);
				editor.commit();
				fingerRegist(tDcode);
			}

			break;
		case R.id.finger_imgexit:
			FingerInputActivity.this.finish();
			break;
		case R.id.txt_cancel:
			FingerInputActivity.this.finish();
			break;
		}
		
	}
	/**
	 * Created on the main thread, so its cases run there and can update dialogs, toasts and
	 * activities posted from the worker.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 15 comes from status "7" and 16 from status "9"; both dialogs receive the
			// entered code.
			case 15://弹出认证弹窗
				progress.dismiss();
				AutonymProveDialogTool.showDialog(FingerInputActivity.this,tDcode);
				break;
            case 16://二维码冻结 弹出失败弹窗---9
				progress.dismiss();
				AutonymProveDialogTool.showDialogFail(FingerInputActivity.this,responseData,tDcode);
				break;
			case REGISTER_FAILMSG:
				progress.dismiss();
				Toast.makeText(FingerInputActivity.this, "注册失败",Toast.LENGTH_LONG).show();
				break;
			case BACK_REGISTER_FAILMSG:
				progress.dismiss();
				Toast.makeText(FingerInputActivity.this, "后台注册失败",Toast.LENGTH_LONG).show();
				break;
			case AUTH_ERROR:
				progress.dismiss();
				Toast.makeText(FingerInputActivity.this, "验证字符错误",Toast.LENGTH_LONG).show();
				break;
			case REGISTER_FINSISH:// 注册成功
				progress.dismiss();
				Toast.makeText(FingerInputActivity.this, "注册成功",Toast.LENGTH_LONG).show();
				// On success the uid and passwd from the server response are forwarded to the
				// guide page, and this screen closes.
				Intent intent=new Intent(FingerInputActivity.this,GuidancePageActivity.class);
				intent.putExtra("uid",responseData.getUid());
				intent.putExtra("pwd",responseData.getPasswd());
				startActivity(intent);
				overridePendingTransition(R.anim.push_up_in, R.anim.nothing);
				FingerInputActivity.this.finish();
				break;
			case REGISTER_BLOCKINGMSG:// 条码(二维码)未发布或被冻结
				progress.dismiss();
				Toast.makeText(FingerInputActivity.this, "该二维码未发布或被冻结",Toast.LENGTH_LONG).show();;
				break;
			case REGISTER_MIUTMSG:// 条码(二维码)冗余
				progress.dismiss();
				Toast.makeText(FingerInputActivity.this, "该二维码存在冗余",Toast.LENGTH_LONG).show();;
				break;
			case TDCODE_REGISTEREDMSG:// 该设备已被注册
				progress.dismiss();
				Toast.makeText(FingerInputActivity.this, "该设备已经被注册",Toast.LENGTH_LONG).show();;
				break;
			case UNKNOWN_ERROR:
				progress.dismiss();
				Toast.makeText(FingerInputActivity.this, "网络或服务器无响应,请稍候...",Toast.LENGTH_LONG).show();
				break;
			case NETCONN_ERROR:
				progress.dismiss();
				Toast.makeText(FingerInputActivity.this, "数据异常,请稍后再试!",Toast.LENGTH_LONG).show();
				break;
			}

		}
	};
	
	
	/**
	 * Shows the spinner, then does the network work on a new thread so the UI thread is not
	 * blocked; results come back as handler messages, except status "8".
	 */
	public void fingerRegist(final String content) {
		progress.show();
		new Thread() {
			@Override
			public void run() {
				try {
					 // Timestamp is 14 digits of local time, from year down to seconds.
					 SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmss");
					 String currTime = sdf.format(System.currentTimeMillis());
					 // Mobile number comes from the "Login" preferences; it is "" if none was
					 // stored.
					 SharedPreferences sp = getSharedPreferences("Login",Activity.MODE_PRIVATE);	
					 String userName=sp.getString("username", "");
					 RequestDataBean requestData = new RequestDataBean();
					 requestData.setIpAddr("");
					 requestData.setMobileNum(userName);
					 requestData.setTdCode(content);
					 requestData.setTimestamp(currTime);
					 // Signature input is the code, a fixed string and the timestamp concatenated;
					 // its MD5 goes out as the auth string with the same timestamp sent alongside.
					 String initMd5=content+"AUTH_SALT_PLACEHOLDER"+currTime;
					 String authstring=MD5Util.string2MD5(initMd5);
					 requestData.setAuthString(authstring);
					 String result=HttpPostUtil.sendPostMethod(hgadress_Http, requestData, "UTF-8");
					// A null or empty reply gets the same message as an unrecognized status.
					if(null==result || result.equals("")){
						// Each result waits two seconds before posting, keeping the spinner up at
						// least that long; statuses "7" and "9" post at once.
						Thread.sleep(2000);
						Message message = Message.obtain();
						message.what = UNKNOWN_ERROR;
						handler.sendMessage(message);
					}else{
						responseData=JsonUtil.parseJsonData(result);
						// Status values "1" to "6" map to the named constants; e.g. "5" posts
						// TDCODE_REGISTEREDMSG (13).
						if(responseData.getStatus().equals(REGISTER_SUCCESS)){
							Thread.sleep(2000);
							Message message = Message.obtain();
							message.what = REGISTER_FINSISH;
							handler.sendMessage(message);	
						}else if(responseData.getStatus().equals(REGISTER_FAIL)){
							Thread.sleep(2000);
							Message message = Message.obtain();
							message.what = REGISTER_FAILMSG;
							handler.sendMessage(message);
						}else if(responseData.getStatus().equals(TDCODE_BLOCKING)){
							Thread.sleep(2000);
							Message message = Message.obtain();
							message.what = REGISTER_BLOCKINGMSG;//条码(二维码)为锁定状态，返回值：2
							handler.sendMessage(message);
						}else if(responseData.getStatus().equals(TDCODE_MIUT)){
							Thread.sleep(2000);
							Message message = Message.obtain();
							message.what = REGISTER_MIUTMSG;//条码(二维码)为冗余状态，返回值：3
							handler.sendMessage(message);
						}else if(responseData.getStatus().equals(BACK_REGISTER_FAIL)){
							Thread.sleep(2000);
							Message message = Message.obtain();
							message.what = BACK_REGISTER_FAILMSG;//后台终端注册失败，返回值为：4
							handler.sendMessage(message);
						}else if(responseData.getStatus().equals(TDCODE_REGISTERED)){
							Thread.sleep(2000);
							Message message = Message.obtain();
							message.what = TDCODE_REGISTEREDMSG;//该设备已经被注册，返回值为：5
							handler.sendMessage(message);
						}
						else if(responseData.getStatus().equals(LOGIN_AUTHERR)){
							Thread.sleep(2000);
							Message message = Message.obtain();
							message.what = AUTH_ERROR;//验证错误，返回值为：6
							handler.sendMessage(message);
						}else if(responseData.getStatus().equals("7")){//弹出认证窗口
							Message message = Message.obtain();
							message.what = 15;
							handler.sendMessage(message);
						}else if(responseData.getStatus().equals("8")){//进入认证界面
							// Status "8" opens the verification screen straight from the worker
							// thread, without a handler message.
							Thread.sleep(2000);
							Intent intent=new Intent(FingerInputActivity.this,AutonymProveingActivity.class);
							startActivity(intent);
							progress.dismiss();
						}else if(responseData.getStatus().equals("9")){//认证失败 SN码被冻结
							Message message = Message.obtain();
							message.what = 16;
							handler.sendMessage(message);
						}else {//返回其他的值
							
							// Any status outside "1" to "9" is reported as UNKNOWN_ERROR.
							Thread.sleep(2000);
							Message message = Message.obtain();
							message.what = UNKNOWN_ERROR;
							handler.sendMessage(message);
						}
						
					}
				} catch (Exception e) {
					// Any exception, such as a failed request or a null status from parsing, ends
					// in NETCONN_ERROR after the same delay.
					e.printStackTrace();
					// Nested try because Thread.sleep can throw again; if it is interrupted no
					// message is posted.
					try {
						Thread.sleep(2000);
						Message message = Message.obtain();
						message.what = NETCONN_ERROR;
						handler.sendMessage(message);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			}
		}.start();
	}

	
}
