/*
 * Stateless decoder for cached image bytes, reading the whole array from offset 0 with default
 * options.
 */
package com.belrero.czt.cache.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapCacheHelper {

	/**
	 * Decodes cached image bytes; null or undecodable bytes give null.
	 */
	public Bitmap deserialize(byte[] data) {
		if (data == null) return null;
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}
}
