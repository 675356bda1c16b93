/*
 * Process-wide singleton that keeps byte arrays as files in an "images" folder under the app's
 * cache directory. Reading a file stamps its modified time, and each write trims the folder to
 * MAX_FILES by deleting the oldest stamps first, so the modified time acts as the last-use time.
 * All reads and writes go through synchronized methods on the one instance.
 */
package com.belrero.czt.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Byte cache in files under the app's cache folder; the least recently used files go first.
 */
public class SimpleDiskLruCache {
	private static final int MAX_FILES = 200;
	private static SimpleDiskLruCache instance;
	private File dir;

	private SimpleDiskLruCache(Context context) {
		dir = new File(context.getCacheDir(), "images");
		dir.mkdirs();
	}

	public static synchronized SimpleDiskLruCache getInstance(Context context) {
		if (instance == null) {
			// The application context is kept, so the singleton holds no activity.
			instance = new SimpleDiskLruCache(context.getApplicationContext());
		}
		return instance;
	}

	private File fileOf(String key) {
		// File name from the key's hash in hex and its length, e.g. hash 0x1f and length 5 give
		// "1f_5".
		return new File(dir, Integer.toHexString(key.hashCode()) + "_" + key.length());
	}

	public synchronized byte[] get(String key) {
		if (key == null) return null;
		File f = fileOf(key);
		if (!f.exists()) return null;
		try {
			FileInputStream in = new FileInputStream(f);
			byte[] data = new byte[(int) f.length()];
			int n = 0;
			while (n < data.length) n += in.read(data, n, data.length - n);
			in.close();
			// Refreshes the use time so this file survives the next trim.
			f.setLastModified(System.currentTimeMillis());
			return data;
		} catch (Exception e) {
			return null;
		}
	}

	public synchronized void put(String key, byte[] data) {
		if (key == null || data == null) return;
		try {
			FileOutputStream out = new FileOutputStream(fileOf(key));
			out.write(data);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		File[] files = dir.listFiles();
		if (files != null && files.length > MAX_FILES) {
			// Oldest modified time first, so the loop below deletes the excess from the front;
			// e.g. 203 files lose the 3 oldest.
			Arrays.sort(files, new Comparator<File>() {
				public int compare(File a, File b) {
					return Long.compare(a.lastModified(), b.lastModified());
				}
			});
			for (int i = 0; i < files.length - MAX_FILES; i++) files[i].delete();
		}
	}
}
