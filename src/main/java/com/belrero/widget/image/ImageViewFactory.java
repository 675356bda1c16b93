/*
 * One instance for the whole process keeps up to 32 decoded bitmaps in memory, runs up to three
 * loads at a time on a thread pool, and posts results back to the main thread. A load tries
 * memory, then the disk cache, then the network; it stores fetched bytes on disk and the decoded
 * bitmap in memory.
 */
package com.belrero.widget.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.belrero.czt.cache.SimpleDiskLruCache;
import com.belrero.czt.cache.helper.BitmapCacheHelper;
import com.belrero.czt.cache.helper.NetUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads url images into image views off the main thread, through a memory and a disk cache.
 */
public class ImageViewFactory {
	private static ImageViewFactory instance;
	private final Context mContext;
	/**
	 * LruCache's default size counts entries, so the limit is 32 bitmaps, whatever their byte
	 * size.
	 */
	private final LruCache<String, Bitmap> mMemory = new LruCache<String, Bitmap>(32);
	private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private ImageViewFactory(Context context) {
		// Keeps the application context, so the shared instance does not hold an activity.
		mContext = context.getApplicationContext();
	}

	/**
	 * Only the first call's context is used; later calls get the same instance.
	 */
	public static synchronized ImageViewFactory create(Context context) {
		if (instance == null) {
			instance = new ImageViewFactory(context);
		}
		return instance;
	}

	/**
	 * Shows the url's image in the view; a view given another url meanwhile keeps that one.
	 */
	void load(final String url, final ImageView view) {
		// The tag holds the latest url for the view. The callback compares it before setting the
		// image, so a recycled view does not show the image of an older request.
		view.setTag(url);
		Bitmap cached = url == null ? null : mMemory.get(url);
		// A url that is not in memory clears the view at once, so the old picture does not stay
		// while loading.
		view.setImageDrawable(cached == null ? null : new FastBitmapDrawable(cached));
		if (cached != null || url == null || url.length() == 0) return;
		mExecutor.execute(new Runnable() {
			public void run() {
				SimpleDiskLruCache disk = SimpleDiskLruCache.getInstance(mContext);
				byte[] data = disk.get(url);
				if (data == null) {
					data = NetUtils.getBytesFromNetwork(url);
					disk.put(url, data);
				}
				final Bitmap bitmap = new BitmapCacheHelper().deserialize(data);
				mHandler.post(new Runnable() {
					public void run() {
						// A failed decode leaves the view empty and caches nothing in memory.
						if (bitmap == null) return;
						mMemory.put(url, bitmap);
						if (url.equals(view.getTag())) view.setImageDrawable(new FastBitmapDrawable(bitmap));
					}
				});
			}
		});
	}
}
