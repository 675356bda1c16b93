/*
 * Blocking HTTP GET that buffers the whole response body in memory; Android forbids network calls
 * on the main thread, so it must be called from a background thread.
 */
package com.belrero.czt.cache.helper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetUtils {

	/**
	 * GETs the url and returns the body, or null when the request fails.
	 */
	public static byte[] getBytesFromNetwork(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Waits up to 10 s to connect and 20 s between reads; a timeout throws and so yields
			// null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
			in.close();
			conn.disconnect();
			return out.toByteArray();
		} catch (Exception e) {
			return null;
		}
	}
}
