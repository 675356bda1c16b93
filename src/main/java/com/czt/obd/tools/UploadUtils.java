/*
 * Builds a multipart/form-data POST by hand over HttpURLConnection. It writes one text part
 * holding the JSON, one JPEG part per non-null bitmap, and the closing boundary. It then returns
 * the reply body decoded as UTF-8.
 */
package com.czt.obd.tools;

import android.graphics.Bitmap;

import com.belrero.czt.util.HttpConnectUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class UploadUtils {
	/** POSTs the JSON as field "json" and the pictures as JPEG files image1..n (multipart); the reply text, or null. */
	public static String SubmitPost(String url, JSONObject json, Bitmap... images) {
		// The boundary includes the current time, so it is unlikely to appear inside the JSON or
		// image bytes.
		String boundary = "----czt" + System.currentTimeMillis();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream out = conn.getOutputStream();
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"json\"\r\n\r\n" + json + "\r\n").getBytes("UTF-8"));
			for (int i = 0; i < images.length; i++) {
				// A null image is skipped but still uses up its number, so image1 and image3 can
				// be sent without image2.
				if (images[i] == null) continue;
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"image" + (i + 1) + "\"; filename=\"image"
						+ (i + 1) + ".jpg\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
				// Compresses at quality 80 straight into the request stream. The CRLF after it
				// ends the part before the next boundary.
				images[i].compress(Bitmap.CompressFormat.JPEG, 80, out);
				out.write("\r\n".getBytes("UTF-8"));
			}
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();
			return new String(HttpConnectUtil.read(conn.getInputStream()), "UTF-8");
		} catch (Exception e) {
			// Any failure returns null, including an HTTP error status that makes getInputStream
			// throw.
			return null;
		}
	}
}
