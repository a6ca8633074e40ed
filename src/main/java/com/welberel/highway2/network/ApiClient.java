/*
 * Holds one Volley RequestQueue and an ImageLoader, both created on the first getInstance call.
 * The ImageLoader is cached in an LruImageCache sized to a quarter of the app's memory class; for
 * example, a 64 MB class gives 16 MB. addRequest tags each request so that cancelAllRequest can
 * drop every queued request with the same tag. getImage loads http image URLs into an ImageView.
 */
package com.welberel.highway2.network;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.welberel.highway2.HighwayApplication;
import com.welberel.highway2.R;

/**
 * Volley网络请求类,单例管理
 * 包括:发送请求 加载图片 取消请求
 */
public class ApiClient {
	// 单例
	private static ApiClient mInstance;
	// 应用上下文对象
	private final HighwayApplication mApplication = HighwayApplication.getInstance();
	// volley请求队列对象
	private final RequestQueue mRequestQueue = Volley.newRequestQueue(mApplication);
	// 图片加载对象
	private final ImageLoader mImageLoader;

	// 构造私有
	private ApiClient() {
		// 创建对象时:初始化Image缓存大小
		ActivityManager activityManager = (ActivityManager) mApplication.getSystemService(Context.ACTIVITY_SERVICE);
		// 限制Image缓存的内存大小为应用可用内存的四分之一
		int maxSize = activityManager.getMemoryClass() * 1024 * 1024 / 4;
		// 创建图片加载对象
		mImageLoader = new ImageLoader(mRequestQueue, new LruImageCache(maxSize));
	}

	/**
	 * 获取单例, 首次调用时创建
	 * @return ApiClient
	 */
	public static ApiClient getInstance() {
		// HighwayApplication.getInstance must already return the application by this point,
		// because the field initializers use it to build the queue.
		if (mInstance == null) {
			mInstance = new ApiClient();
		}
		return mInstance;
	}

	/**
	 * 把新的请求加入请求队列
	 * @param tag 请求标识
	 * @param request 请求内容
	 * @param <T> 泛型
	 */
	public <T> void addRequest(Object tag, Request<T> request) {
		request.setTag(tag);
		mRequestQueue.add(request);
	}

	/**
	 * 取消请求队列里带该标识的任务
	 * @param tag 请求标识
	 */
	public void cancelAllRequest(Object tag) {
		mRequestQueue.cancelAll(tag);
	}

	/**
	 * 加载图片
	 * @param requestUrl 图片地址
	 * @param imageView 图片显示控件
	 * @return ImageContainer, 地址为空或不是http地址时返回null
	 */
	public ImageLoader.ImageContainer getImage(String requestUrl, ImageView imageView) {
		ImageLoader.ImageContainer imageContainer = null;
		// startsWith("http") also accepts https. Empty, null, or other-scheme URLs return null and
		// leave the view untouched.
		if (!TextUtils.isEmpty(requestUrl) && requestUrl.startsWith("http")) {
			// The same ico_current_user drawable is used as both the loading placeholder and the
			// error image.
			ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(imageView,
				R.drawable.ico_current_user, R.drawable.ico_current_user);
			imageContainer = mImageLoader.get(requestUrl, imageListener);
		}
		return imageContainer;
	}
}
