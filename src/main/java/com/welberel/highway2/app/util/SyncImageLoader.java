/*
 * Loads drawables for ImageViews on background threads and hands each result to an
 * OnImageLoadListener on the thread that built the loader. Lookup goes from a soft-reference
 * memory cache keyed by URL, to a local .jpg under Constants.DOWNLOAD_PHOTO_DIR, to a resumable
 * chunked download that writes that file. The public loadImage starts one thread per request,
 * gated by shared flags. lock() makes new requests block on the lock monitor until unlock(). After
 * waking, a request loads if firstLoad is set or its mType lies inside the limits from
 * setLoadLimit. mAllowLoad is also checked again before results are delivered.
 */
package com.welberel.highway2.app.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.logging.Logger;

public class SyncImageLoader {
	/**
	 * Monitor that request threads wait on while loading is disallowed; unlock() wakes every
	 * waiter at once.
	 */
	private Object lock = new Object();
	/**
	 * Read without synchronization by request threads and by posted runnables; clearing it also
	 * drops success callbacks already queued on the handler.
	 */
	private boolean mAllowLoad = true;
	/**
	 * While true, any allowed request loads regardless of the mType limits; lock() clears it and
	 * restore() sets it again.
	 */
	private boolean firstLoad = true;
	/**
	 * Inclusive mType range loaded once firstLoad is off; both start at 0, so only mType 0
	 * qualifies until setLoadLimit is called.
	 */
	private int mStartLoadLimit = 0;
	private int mStopLoadLimit = 0;
	/**
	 * The no-argument Handler binds to the constructing thread's Looper, so the loader must be
	 * built on a Looper thread and all callbacks run there.
	 */
	final Handler handler = new Handler();
	private Context mContext;
	// 线程管理对象
	RunInOtherThread runInOutherThread;

    // 图片缓存，以软引用保存，内存不足时可被回收
	private HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();

	public SyncImageLoader(Context context) {
		this.mContext = context;
		runInOutherThread = new RunInOtherThread();
		runInOutherThread.start();
	}

	// 设置加载限制
	public void setLoadLimit(int startLoadLimit, int stopLoadLimit) {
		// An inverted range is ignored and the previous limits stay; e.g. (5, 2) changes nothing.
		if (startLoadLimit > stopLoadLimit) {
			return;
		}
		this.mStartLoadLimit = startLoadLimit;
		this.mStopLoadLimit = stopLoadLimit;
	}

	// 刷新
	public void restore() {
		// No notify here, so threads already blocked in wait stay blocked until unlock() is
		// called.
		mAllowLoad = true;
		firstLoad = true;
	}

	// 最开始不让加载
	public void lock() {
		// Besides blocking new requests, this suppresses onImageLoad for results still queued on
		// the handler.
		mAllowLoad = false;
		firstLoad = false;
	}

	// 开放锁
	public void unlock() {
		mAllowLoad = true;
		//唤醒全部阻塞线程 ，并继续执行
		synchronized (lock) {
			// notifyAll must be called while holding the lock monitor, otherwise it throws
			// IllegalMonitorStateException.
			lock.notifyAll();
		}
	}

	// 同步加载数据完成 加载顺序是按照设定的显示界面的顺序 显示的走在前面 没显示的后排
	public void loadImage(final ImageView imageView, final Integer mType,
			final Integer iType, final String mImageUrl, final OnImageLoadListener mListener) {
		//每次加载新开一个线程
		new Thread(new Runnable() {
			@Override
			public void run() {
				//若不让加载，则阻塞，直到被unlock唤醒
				synchronized (lock) {
					// A single check rather than a loop: once wait returns, by notify or by
					// interrupt, the thread goes on to the conditions below.
					if (!mAllowLoad) {
						Log.e("SyncImageLoader", "prepare to load");
						try {
							lock.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				//顺序异步加载，刚进入页面时可加载，但显示部分图片
				//唤醒后，进入这里，第一次可以下载
                if (mAllowLoad && firstLoad) {
                    loadImage(imageView, mImageUrl, mType, iType, mListener);
                }
                //之后滑动listView时可加载，（在唤醒时）自动顺序加载可见部分图片
                if (mAllowLoad &&
                        mType <= mStopLoadLimit && mType >= mStartLoadLimit) {
                    loadImage(imageView, mImageUrl, mType, iType, mListener);
                }
            }
        }).start();
    }


    // 记录已加载的图片，避免重复加载；若不加载，寻找资源，放入imageCache
    //若能在imageCache查到，则直接加载；若没加道预先下载，则下载，存入imageCache，再加载
    private void loadImage(final ImageView imageView, final String url,
                           final Integer mType, final Integer iType, final OnImageLoadListener mListener) {
        Log.e("loadImage", url);
        final SoftReference<Drawable> softReference;
        // The HashMap is shared by all request threads, so every read and write goes through its
        // monitor.
        synchronized (imageCache) {
            softReference = imageCache.get(url);
        }
        if (softReference != null) {
            // A soft reference the collector has cleared returns null, and the code then falls
            // through to the file or network path.
            final Drawable d = softReference.get();
            if (d != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mAllowLoad) {
                            //用提供好的回调方法加载图片
                            mListener.onImageLoad(imageView, mType, iType, d);
                        }
                    }
                });
                return;
            }
        }
        try {
            //下载进入缓存
            final Drawable drawable = loadImageFromUrl(url);
            //存入缓存
            if (drawable != null) {
                synchronized (imageCache) {
                    imageCache.put(url, new SoftReference<Drawable>(drawable));
                }
            }

            //通过handler回调结果
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mAllowLoad) {
                        Log.d("handler", "loadend");
                        mListener.onImageLoad(imageView, mType, iType, drawable);
                    }
                }
            });
        } catch (IOException e) {
            //通过handler回调错误
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d("handler", "error");
                    mListener.onError(imageView, mType, iType);
                }
            });
            e.printStackTrace();
        }
    }

    //若location文件夹对应的图片不存在，则加载
    public Drawable loadImageFromUrl(String location) throws IOException {
        // Maps the URL to a local name, downloads if that file is absent, then decodes it. A URL
        // containing GetUserPhoto keeps its last path segment; one with HeadImage keeps that
        // segment minus its last 4 characters. Otherwise the text after the last "%2F" is kept
        // minus 4 characters, so "a%2Fp1.png" gives "p1". If "%2F" is missing, lastIndexOf returns
        // -1 and the name starts at index 2. URLs containing "thumb" then get "thumb.jpg"
        // appended, others ".jpg".
        Log.e("loadImageFromUrl", location);
        String filename = "";
        String folder = Constants.DOWNLOAD_PHOTO_DIR.getAbsolutePath() + "/";

        if (location.indexOf("GetUserPhoto") > -1) {
            filename = location.substring(location.lastIndexOf("/") + 1, location.length());
            filename = folder + filename;
        } else if (location.indexOf("HeadImage") > -1) {
            filename = location.substring(location.lastIndexOf("/") + 1, location.length() - 4);
            filename = folder + filename;
        } else {
            filename = location.substring(location.lastIndexOf("%2F") + 3, location.length() - 4);
            filename = folder + filename;
        }
        if (location.indexOf("thumb") > -1) {
            filename += "thumb.jpg";
        } else {
            filename += ".jpg";
        }
        File imageFile = new File(filename);
        // An existing file skips the network entirely.
        if (!imageFile.exists()) {
            try {
                OBHttpRequest httpRequest = new OBHttpRequest();
                httpRequest.setMethodType(OBHttpRequest.HttpMethod.DOWNLOAD_FILE);
                httpRequest.setLoopBack(false);
                httpRequest.setServerURL((location));
                httpRequest.setRequestParams(new Bundle());
                httpRequest.getRequestParams().putString("FileNameToSavingDownloadedFile", filename);
                // Resumable download: each pass sends the current offset, and the reply
                // "done|total" gives the next offset; e.g. "1024|4096" continues from 1024 and
                // "4096|4096" stops. Codes 0 and -8 count as progress, any other code ends the
                // loop, and so does an interrupt.
                long StartDownloadPosition = 0;
                OBHttpResponse httpResponse = new OBHttpResponse();
                httpResponse.setResponseData(new Bundle());
                while (!Thread.currentThread().isInterrupted()) {
                    httpRequest.getRequestParams().putLong("StartDownloadPosition", StartDownloadPosition);
                    httpResponse.getResponseData().clear();
                    OBHttpRequestSender httpRequestSender = new OBHttpRequestSender(null);
                    httpRequestSender.doDownloadFile(httpRequest, httpResponse, false);
                    Log.e("response.getResultCode()", "" + httpResponse.getResultCode());
                    //如果请求结束则跳出循环，或者如果是一般异常就不再继续下载。
                    if (httpResponse.getResultCode() == 0
                            || httpResponse.getResultCode() == -8) {
                        String[] msgs = httpResponse.getResponseData().getString("ResponseMsg").split("\\|");
                        StartDownloadPosition = Integer.parseInt(msgs[0]);
                        if (StartDownloadPosition == Integer.parseInt(msgs[1]))
                            break;
                        Logger.getLogger("图片下载日志").warning("--------继续下载图片：" + filename + "!");
                    } else {
                        Logger.getLogger("图片下载日志").warning("--------图片下载应答异常：(" + httpResponse.getResultCode() + ")!");
                        break;
                    }
                }
            } catch (Exception e) {
                Logger.getLogger("图片下载日志").warning("--------图片下载失败：" + filename + "——" + e.getMessage());
                e.printStackTrace();
            }
        }
        return getBitmapFromFile(filename);
    }

	//通过BitmapDrawable，来加载本地图片
	public synchronized Drawable getBitmapFromFile(String location) {
        Drawable drawableFromFile = null;
        try {
            File imageFile = new File(location);
            FileInputStream fin = new FileInputStream(imageFile);
            drawableFromFile = new BitmapDrawable(mContext.getResources(), fin);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return drawableFromFile;
    }

	/**
	 * Both callbacks are invoked on the handler's thread.
	 */
	public interface OnImageLoadListener {
		public void onImageLoad(ImageView imageView, Integer mType,
				Integer iType, Drawable drawable);

		public void onError(ImageView imageView, Integer mType, Integer iType);
	}
}
