/*
 * Reads and writes whole UTF-8 text files by name in the app's private files area, and deletes the
 * direct children of a directory.
 */
package com.belrero.czt.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Text files in the app's private storage, and clearing a directory.
 */
public class FileUtil {

	public static String readFromFile(Context context, String name) {
		try {
			InputStream in = context.openFileInput(name);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// The whole file is buffered before decoding, so a multibyte character split across
			// two chunks still decodes correctly.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			// A missing or unreadable file gives an empty string, the same result as an empty
			// file.
			return "";
		}
	}

	public static void writeToFile(String content, Context context, String name) {
		try {
			// MODE_PRIVATE replaces the file's old contents instead of appending to them.
			FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
			out.write(content.getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Deletes the files of dir, except the file at keep. */
	public static void deleteDirectory(String dir, String keep) {
		File[] files = new File(dir).listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			// keep is compared with the full path that File builds from dir, for example dir "/a"
			// and keep "/a/x.apk"; a subdirectory that still has files is not deleted.
			if (!f.getPath().equals(keep)) {
				f.delete();
			}
		}
	}
}
