/*
 * Volley image cache over an LRU map; null or empty keys are ignored, and putBitmap keeps the
 * first bitmap stored for a key.
 */
package com.welberel.highway2.app.util.map;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * 高德地图云图显示
 */

public class AMApCloudImageCache implements ImageLoader.ImageCache {
	
    /**
     * LruCache counts entries unless sizeOf is overridden, so this holds up to 5 * 1024 bitmaps,
     * not kilobytes.
     */
    final LruCache<String, Bitmap> mImageCache = new LruCache<String, Bitmap>(5 * 1024);
	
	@Override
	public Bitmap getBitmap(String key) {
		if(null==key || key.equals(""))
			return null;
		
		return mImageCache.get(key);
	}

	@Override
	public void putBitmap(String key, Bitmap bitmap) {
		if(null==key || null==bitmap || null!=getBitmap(key))
		{
			return;
		}
		mImageCache.put(key, bitmap);
	}
}
