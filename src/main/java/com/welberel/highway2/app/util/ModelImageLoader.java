package com.welberel.highway2.app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 模块图标加载:按给定大小显示本地图标资源,或从网络地址加载(失败时显示本地图标)
 */
public class ModelImageLoader {

	private Context mContext;
	private ImageView mImageView;
	private int mWidth;
	private int mHeight;
	/** 是否从网络地址加载 */
	private boolean mFromNetwork;
	/** 本地图标资源 */
	private int mDefaultResId;

	public ModelImageLoader(Context context, ImageView imageView, int width, int height, boolean fromNetwork,
			int defaultResId) {
		this.mContext = context;
		this.mImageView = imageView;
		this.mWidth = width;
		this.mHeight = height;
		this.mFromNetwork = fromNetwork;
		this.mDefaultResId = defaultResId;
	}

	/**
	 * @param url 网络图标地址,不从网络加载时不使用
	 */
	public void execute(String url) {
		if (mImageView == null) {
			return;
		}
		if (mFromNetwork && url != null && url.startsWith("http")) {
			Glide.with(mContext).load(url).override(mWidth, mHeight).placeholder(mDefaultResId)
					.error(mDefaultResId).into(mImageView);
		} else {
			Glide.with(mContext).load(mDefaultResId).override(mWidth, mHeight).into(mImageView);
		}
	}
}
