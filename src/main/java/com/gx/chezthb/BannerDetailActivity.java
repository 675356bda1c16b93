/*
 * Reads title, description and link from the banner bundle. Both texts default to empty, and the
 * link is loaded only when one is given.
 */
package com.gx.chezthb;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/** A banner's page: its title, and its link in a WebView or its text (Bundle "banner"). */
public class BannerDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banner_detail);
		Bundle banner = getIntent().getBundleExtra("banner");
		// A missing bundle is replaced by an empty one, so the lookups below return their
		// defaults.
		if (banner == null) {
			banner = new Bundle();
		}
		((TextView) findViewById(R.id.banner_title)).setText(banner.getString("title", ""));
		((TextView) findViewById(R.id.banner_desc)).setText(banner.getString("bannerDesc", ""));
		WebView webView = (WebView) findViewById(R.id.banner_web);
		// With a WebViewClient set, links opened in the page load inside this WebView.
		webView.setWebViewClient(new WebViewClient());
		if (banner.getString("bannerLink") != null) {
			webView.loadUrl(banner.getString("bannerLink"));
		}
	}
}
