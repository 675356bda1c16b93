/*
 * Decodes images at a reduced power-of-two sample size in two passes. A bounds-only decode fills
 * outWidth and outHeight, sampleSize picks the factor, and a second decode reads the pixels. The
 * stream variant buffers the whole input first, because a stream can be read only once and both
 * passes need the data.
 */
package com.czt.obd.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Decodes pictures down-sampled to about the requested size. */
public class BitmapCompressorUtils {

	public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap decodeSampledBitmapFromInputStream(InputStream in, int reqWidth, int reqHeight) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		// The loop stops when read returns 0 or less. The stream is closed here, so callers must
		// not use it afterwards.
		for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
		in.close();
		byte[] data = out.toByteArray();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	private static int sampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int size = 1;
		while (options.outWidth / (size * 2) >= reqWidth && options.outHeight / (size * 2) >= reqHeight) size *= 2;
		return size;
	}
}
