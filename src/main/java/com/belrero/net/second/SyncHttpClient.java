/*
 * Opens a new HttpURLConnection for each request and sends the body as UTF-8, with a Cookie header
 * taken from the store. On a 200 reply it saves any Set-Cookie headers, then reads the body as
 * UTF-8 text. Any other status, and any exception, returns null.
 */
package com.belrero.net.second;

import com.belrero.czt.util.HttpConnectUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/** Synchronous HTTP client: POSTs a body and returns the reply text, keeping cookies in its store. */
public class SyncHttpClient {
	/**
	 * null until setCookieStore is called; without a store, requests carry no cookies and cookies
	 * in replies are not kept.
	 */
	private PersistentCookieStore cookieStore;

	public void setCookieStore(PersistentCookieStore cookieStore) {
		this.cookieStore = cookieStore;
	}

	/** POSTs a JSON body; the reply text, or null on failure. */
	public String postToJson(String url, String json) {
		return post(url, json, "application/json", cookieStore);
	}

	public static String post(String url, String body, String contentType, PersistentCookieStore cookies) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Connecting and each read time out after 30 s, so a stalled server ends in null
			// rather than blocking without end.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", contentType + "; charset=UTF-8");
			// An empty store adds no Cookie header.
			if (cookies != null && cookies.header().length() > 0) conn.setRequestProperty("Cookie", cookies.header());
			OutputStream out = conn.getOutputStream();
			// A null body is sent as an empty POST.
			out.write(body == null ? new byte[0] : body.getBytes("UTF-8"));
			out.close();
			// Cookies are saved only after a 200 reply, so cookies in any other reply are never
			// stored.
			if (conn.getResponseCode() != 200) return null;
			List<String> set = conn.getHeaderFields().get("Set-Cookie");
			if (cookies != null && set != null) for (String c : set) cookies.add(c);
			String reply = new String(HttpConnectUtil.read(conn.getInputStream()), "UTF-8");
			conn.disconnect();
			return reply;
		} catch (Exception e) {
			return null;
		}
	}
}
