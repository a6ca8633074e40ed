/*
 * Holds Volley's decoded bitmaps in memory keyed by URL, evicting the least recently used ones
 * once their total byte size exceeds the maxSize given to the constructor.
 */
package com.welberel.highway2.app.base.network;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley 图片加载的内存缓存，按位图字节数计算大小
 */
public class LruImageCache implements ImageLoader.ImageCache {

	private LruCache<String, Bitmap> mMemoryCache;

	public LruImageCache(int maxSize) {
		mMemoryCache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// A bitmap with 400 row bytes and 100 rows counts as 40000, so maxSize has to be a
				// byte count as well.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	@Override
	public Bitmap getBitmap(String url) {
		return mMemoryCache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		mMemoryCache.put(url, bitmap);
	}
}
