/*
 * Shows a payment page in a WebView. onCreate sets the layout, reports app start to the push
 * agent, then calls init, which loads the URL from the "payurl" extra with JavaScript and DOM
 * storage turned on. The progress dialog opened in init is shared with MyWebViewClient, which
 * closes it when a page finishes loading. The back key first walks back through the WebView
 * history, and once there is none left it asks for confirmation before finishing.
 */
package com.gx.chezthb;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.umeng.message.PushAgent;
import com.belrero.czt.common.BaseActivity;
import com.belrero.czt.util.DialogHelper;

/**
 * 在线支付
 * */
public class MobilePayWebActivity extends BaseActivity {
	WebView wv;
	ProgressDialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is handed to the base class before super.onCreate runs.
		setBaseContentLayout(R.layout.mobilepayweblayout);
		super.onCreate(savedInstanceState);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		this.init();
	}

	private void init() {
		wv = (WebView) findViewById(R.id.webpay);
		String url = this.getIntent().getStringExtra("payurl");
		// The dialog is shown before loadUrl, so it covers the first load until onPageFinished
		// closes it.
		dialog = ProgressDialog.show(MobilePayWebActivity.this, null,
				"页面加载中，请稍候...");
		WebSettings settings = wv.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLoadsImagesAutomatically(true);// true允许webview加载图片资源
		settings.setDomStorageEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		wv.setWebChromeClient(new WebChromeClient());
		// Besides closing the loading dialog, this client keeps link navigation inside the
		// WebView.
		wv.setWebViewClient(new MyWebViewClient());
		wv.getSettings().setDomStorageEnabled(true);
		this.setTitle("在线支付");
		wv.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While history exists, back returns to the previous page. For example, after following
		// one link, the first back press shows the starting page and only the second press reaches
		// the confirm dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK && wv.canGoBack()) {
			wv.goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			DialogHelper.showComfrimDialog(this, "提示", "确定要退出当前支付？",
					new DialogInterface.OnClickListener() {// click_yes
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									MobilePayWebActivity.this.finish();
									dialog.dismiss();
								}
							}, new DialogInterface.OnClickListener() {// click_no
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});

			// Returning true consumes the back key, so the activity stays open until the confirm
			// dialog is answered.
			return true;
		}
		// Keys other than back get the default handling.
		return super.onKeyDown(keyCode, event);

	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// onPageFinished fires for every page, so later loads call dismiss on a dialog that is
			// already closed.
			dialog.dismiss();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Each clicked URL is loaded in this same WebView and true is returned, so links stay
			// in the app and every page adds a history entry that the back key can walk.
			view.loadUrl(url);
			return true;
		}

	}
}
