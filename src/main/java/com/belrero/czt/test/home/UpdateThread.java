/*
 * Runs off the UI thread. It streams the file at the given URL into an update folder on external
 * storage, named after the version. Once the copy is complete, it asks the system to open that
 * file as a package archive.
 */
package com.belrero.czt.test.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Downloads the new version's APK from the given address and opens the installer. */
public class UpdateThread extends Thread {
	private Context mContext;
	private String mUrl;
	private String mVersion;

	public UpdateThread(Context context, String url, String version) {
		mContext = context;
		mUrl = url;
		mVersion = version;
	}

	@Override
	public void run() {
		// If the folder can't be made, opening the file below throws and the catch ends the
		// download.
		File dir = new File(Environment.getExternalStorageDirectory() + "/com.gx.czt/update");
		dir.mkdirs();
		// For version 2.1 the file is CztApp_2.1.apk, so downloading the same version again
		// overwrites the earlier file.
		File apk = new File(dir, "CztApp_" + mVersion + ".apk");
		try {
			InputStream in = new URL(mUrl).openStream();
			OutputStream out = new FileOutputStream(apk);
			byte[] buf = new byte[8192];
			int n;
			// read returns -1 only at the end of the stream; each chunk of up to 8192 bytes is
			// written as it arrives.
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
			// NEW_TASK lets the installer start from any Context, not only from an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
