/*
 * Process-wide bitmap cache keyed by URL string, sized to one eighth of the app's memory class.
 * Least recently used bitmaps are evicted once their summed byte sizes exceed that budget.
 */
package com.live.videochat.utility;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.live.videochat.App;

public final class BitmapCache {

	/**
	 * Public so callers add entries directly; getBitmap only reads.
	 */
	public LruCache<String, Bitmap> cache;

	private static BitmapCache instance;

	public synchronized static BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	private BitmapCache() {
		ActivityManager activityManager = (ActivityManager) App.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
		// Integer division, e.g. a memory class of 256 MB gives 32, so the limit is 32 MiB counted
		// in bytes.
		int memClass = activityManager.getMemoryClass() / 8;
		int maxSize = 1024 * 1024 * memClass;
		cache = new LruCache(maxSize) {
			@Override
			protected int sizeOf(Object key, Object value) {
				Bitmap bitmap = (Bitmap) value;
				// Each entry weighs the bytes of its pixel rows, so the limit is in bytes rather
				// than entry counts.
				return bitmap == null ? 0 : bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

}
