/*
 * Lazily creates one shared Volley request queue and image loader on the application context, so
 * callers can queue tagged requests, cancel them by tag and load images through an in-memory
 * cache. The constructor sizes that cache from the device's memory class. getImage only handles
 * URLs beginning with "http" and returns null for anything else.
 */
package com.welberel.highway2.app.base.network;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;

public class ApiClient {

    private static ApiClient mInstance;

    private final HighwayApplication mApplication;
    private final RequestQueue mRequestQueue;
    private final ImageLoader mImageLoader;

    private ApiClient() {
        mApplication = HighwayApplication.getInstance();
        mRequestQueue = Volley.newRequestQueue(mApplication);

        // The cache gets a quarter of the per-app heap limit in bytes: with a memory class of 64
        // MB, 1048576 * 64 / 4 = 16777216 bytes.
        int max = 1024 * 1024;
        ActivityManager activityManager = (ActivityManager) mApplication
                .getSystemService(Context.ACTIVITY_SERVICE);
        int memClass = activityManager.getMemoryClass();
        int cacheSize = max * memClass / 4;
        mImageLoader = new ImageLoader(mRequestQueue, new LruImageCache(cacheSize));
    }

    /**
     * The first call builds the instance; every later call returns that same object, and the check
     * takes no lock.
     */
    public static ApiClient getInstance() {
        if (mInstance == null) {
            mInstance = new ApiClient();
        }
        return mInstance;
    }

    /**
     * The tag is set before queueing so that cancelAllRequest with the same tag can drop this
     * request.
     */
    public <T> void addRequest(Object tag, Request<T> request) {
        request.setTag(tag);
        mRequestQueue.add(request);
    }

    public void cancelAllRequest(Object tag) {
        mRequestQueue.cancelAll(tag);
    }

    public ImageLoader.ImageContainer getImage(String imageUrl, ImageView imageView) {
        // A null, empty or non-http URL leaves the ImageView untouched and returns null; the same
        // drawable serves as both placeholder and error image.
        if (!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("http")) {
            ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(imageView,
                    R.drawable.ico_current_user, R.drawable.ico_current_user);
            return mImageLoader.get(imageUrl, imageListener);
        }
        return null;
    }
}
