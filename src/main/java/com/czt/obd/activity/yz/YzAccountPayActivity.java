/*
 * Opens a signed recharge page for the saved flow-card number inside a WebView, with a spinner
 * shown until a page finishes loading. The URL carries the card number, a millisecond timestamp,
 * the channel user and an MD5 signature over those values plus the channel password. A Handler
 * drives two delayed outcomes: a missing card number closes the screen after 5 seconds, and a
 * spinner still showing after 40 seconds is dismissed with a timeout toast. The WebViewClient
 * dismisses the spinner when a page loads, and after that both delayed messages do nothing.
 */
package com.czt.obd.activity.yz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.belrero.czt.webservice.WebServiceBase;
import com.czt.obd.tools.MD5Util;
import com.gx.chezthb.R;
import com.umeng.message.PushAgent;

public class YzAccountPayActivity extends Activity{

	/*正式环境*/
	private static final String FORMAL_ADDRESS = WebServiceBase.HOST + "html/mobile/pay/pay.jsp?";
	/**
	 * Handler message codes; onCreate only ever posts them as delayed empty messages.
	 */
	private static final int OVER_TIME = 0;
	private static final int CARNO_NULL = 1;
	private WebView webview;
	private ProgressDialog pbDialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent mPushAgent = PushAgent.getInstance(this);mPushAgent.onAppStart();
		setContentView(R.layout.activity_accountpay);
		// Null when no card number was ever saved; that case, like an empty string, skips loading
		// and takes the CARNO_NULL path.
		String carNo = this.getSharedPreferences("Fluxcard", 0).getString("fluxcard", null);
		pbDialog = new ProgressDialog(this);
		pbDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pbDialog.setMessage("正在跳转到充值页面，请稍后...");
		pbDialog.setCancelable(false);
		pbDialog.show();
		String carUser = "mobileclient";//车辆系统通道
		String time = String.valueOf(System.currentTimeMillis());//时间戳
		String password = "YOUR_CLIENT_PASSWORD";//车辆系统通道密码
		// The digest covers cardNo, carUser, time and password in exactly this order, and the same
		// time value is sent in the URL, so changing either the order or the time string changes
		// the signature.
		String sign = MD5Util.string2MD5(carNo+carUser+time+password);
		String urlString = FORMAL_ADDRESS+"cardNo="+carNo+"&time="+time+"&carUser="+carUser+"&sign="+sign;
		webview = (WebView)this.findViewById(R.id.webview);
		WebSettings set = webview.getSettings();
		
		set.setJavaScriptEnabled(true);
		set.setAllowFileAccess(true);
		set.setBuiltInZoomControls(false);
		try {
			if(carNo != null && !carNo.equals("")){
				webview.loadUrl(urlString);
				webview.setWebViewClient(new webViewClient());
			}else{
				mHandler.sendEmptyMessageDelayed(CARNO_NULL, 5000);
			}
		} catch (Exception e) {
			Toast.makeText(this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
		}
		// Posted on every path, so it still arrives after a successful load; it then does nothing
		// because the dialog is already dismissed.
		mHandler.sendEmptyMessageDelayed(OVER_TIME, 40000);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the WebView history first; only when there is no earlier page does it close
		// the activity, and every other key goes to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) 
		{
			webview.goBack(); // goBack()表示返回WebView的上一页面 
			return true; 
		} 
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		finish();
		return false; 
	}
	
	private class webViewClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading every link in this same WebView and returning true keeps navigation inside
			// the activity, so the back-key history covers those pages.
			view.loadUrl(url);
			return true;
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			// Runs for every finished page, so the isShowing check makes every call after the
			// first do nothing.
			if (pbDialog != null&&pbDialog.isShowing()) {
				pbDialog.dismiss();
			}
			super.onPageFinished(view, url);
		}
	}
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OVER_TIME:
				if (null != pbDialog && pbDialog.isShowing()) {
					pbDialog.dismiss();
					Toast.makeText(YzAccountPayActivity.this, "请求超时，请稍后重试", Toast.LENGTH_SHORT).show();
				}
				break;
			case CARNO_NULL:
				// On this path no page load was started, so the spinner is still showing and the
				// activity closes after the toast.
				if (null != pbDialog && pbDialog.isShowing()) {
					pbDialog.dismiss();
					Toast.makeText(YzAccountPayActivity.this, "您的流量卡号未查询到,请联系客服!", Toast.LENGTH_SHORT).show();
					finish();
				}
				break;
			default:
				break;
			}
		}
	};
}
