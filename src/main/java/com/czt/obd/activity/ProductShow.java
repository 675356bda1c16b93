/*
 * Shows a product page from the web service host in a WebView with a loading dialog, and tears the
 * WebView down when the user leaves by the exit icon or Back. onCreate configures the view and
 * calls loadUrl, which starts the load and shows a waiting dialog. The client's onPageFinished
 * closes whichever dialog mDialog then holds.
 */
package com.czt.obd.activity;

import com.belrero.czt.webservice.WebServiceBase;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.gx.chezthb.R;
import com.umeng.message.PushAgent;

/**
 *产品展示页面
 */
public class ProductShow extends Activity {
	private WebView webView ;
	private ProgressDialog mDialog ;
	private ImageView imgexit_1;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.productshow);
		
		//补充定义推送设置
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		
		// Replaced by the dialog loadUrl shows before it is ever displayed.
		mDialog = new ProgressDialog(this);// 获得当前Activity
        mDialog.setMessage("页面加载中...");
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        webView = (WebView) findViewById(R.id.webView1);
        imgexit_1=(ImageView) findViewById(R.id.imgexit_1);
		imgexit_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The WebView is emptied and destroyed before finishing, so it must not be touched
				// afterwards.
				webView.removeAllViews();
				webView.destroy();
				finish();
			}
		}); 
		
		WebSettings settings = webView.getSettings();
        //支持js
        settings.setJavaScriptEnabled(true);
        // 设置不允许访问文件数据
        settings.setAllowFileAccess(false);
        //让webview显示缩放按钮
        settings.setBuiltInZoomControls(true);
        if (webView != null) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    mDialog.dismiss();// 关闭dialog
                }
            });
			loadUrl(WebServiceBase.HOST + "app/alipay/showProduct.jsp?openid=xxxxxxxxxxx");
        }
	}
	 public void loadUrl(String url) {
	        if (webView != null) {
	            webView.loadUrl(url);
	            // Stored in mDialog so that onPageFinished dismisses this dialog and not the one
	            // built in onCreate.
	            mDialog = ProgressDialog.show(this, null, "页面加载中，请稍后..."); // 等待框
	            webView.reload();
	        }
	    }
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only Back is intercepted; every key, Back included, is still passed on to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			webView.removeAllViews();
			webView.destroy();
			finish();
			overridePendingTransition(R.anim.nothing, R.anim.fade_out);
		}
		return super.onKeyDown(keyCode, event);
		}
}
