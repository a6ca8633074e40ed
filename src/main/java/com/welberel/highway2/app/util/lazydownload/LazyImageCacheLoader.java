/*
 * One-shot AsyncTask that turns a URL or local path into a bitmap and puts it into a given
 * ImageView. An existing local file is decoded directly. An http(s) URL is read through the
 * supplied DiskLruCacheUtil, which is first asked to store the image when it has no stream for it.
 * Decoding either crops a thumbnail to mWidth×mHeight or subsamples with calculateInSampleSize. On
 * the UI thread a result is shown with a fade-in for thumbnails and reported to the listener, and
 * a null result shows the notfound404 placeholder.
 */
package com.welberel.highway2.app.util.lazydownload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.cache.DiskLruCacheUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.logging.Logger;

public class LazyImageCacheLoader extends AsyncTask<String, Integer, Bitmap> {

	private String mURL;

	private boolean hasDeafualt = false;

	/**
	 * When set, this file is deleted after a null result in onPostExecute.
	 */
	File bendifile = null;


	private final ImageView mImageView;
	private int mWidth;
	private int mHeight;
	private boolean isThumbnail;
	private Context mContext;

	Animation alpain;
	private OnImageDownload download;
	/**
	 * Supplies the cached stream for each URL and, through putbitmap, fills a missing entry;
	 * doInBackground relies on getInputStream returning null for an uncached URL.
	 */
	private DiskLruCacheUtil mDiskLruCacheUtil;

	/**
	 * mWidth and mHeight are the crop size in thumbnail mode and the target for inSampleSize
	 * otherwise; the fade-in is shortened to 200 ms.
	 */
	public LazyImageCacheLoader(Context context, ImageView imageView,
								int width, int height, boolean isThumbnail,
								DiskLruCacheUtil diskLruCacheUtil,
								OnImageDownload imageOnLoadListener) {
		mImageView = imageView;
		mWidth = width;
		mHeight = height;
		this.isThumbnail = isThumbnail;
		mContext = context;
		alpain = AnimationUtils.loadAnimation(mContext, R.anim.alpa_in);
		alpain.setDuration(200);
		this.download = imageOnLoadListener;
		mDiskLruCacheUtil = diskLruCacheUtil;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		// A task cancelled before it runs returns at once; the second check below skips the cache
		// work if cancellation came during the local-path tests.
		if (isCancelled()) {
			return null;
		}
		mURL = params[0];
		// An existing local path is decoded with getBitmapFromFile and never touches the disk
		// cache. Other strings must start with http, which also covers https.
		if (params != null && params.length > 0
				&& new File(params[0]).exists()) {
			Logger.getLogger("图片下载日志").warning(
					"--------加载本地图片：" + params[0] + "!");
			return getBitmapFromFile(params[0]);
		} else if (params != null && params.length > 0
				&& !params[0].startsWith("http") && !params[0].startsWith("https")) {
			Logger.getLogger("图片下载日志").warning(
					"--------下载图片的路径异常：" + params[0] + "!");
			return null;
		}
		if (params.length == 0) {
			return null;
		}
		String imageUrl = params[0];

		if (!isCancelled()) {
			// Fetch into the disk cache first if it is not cached yet
			if (mDiskLruCacheUtil.getInputStream(imageUrl) == null) {
				mDiskLruCacheUtil.putbitmap(imageUrl);
			}
            // getBitmapFromcache asks the cache for the stream again, so an entry stored by
            // putbitmap just above is read back.
            return getBitmapFromcache(imageUrl);
		} else {
			return null;
		}

	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		super.onPostExecute(bitmap);
		try {
			// hasDeafualt is never assigned in this class, so every null result shows the
			// notfound404 placeholder.
			if (bitmap == null && !hasDeafualt) {
				mImageView.setImageDrawable(mContext.getResources()
						.getDrawable(R.drawable.notfound404));
				if (Constants.logDebug) {
					Log.e("线程加载", "bitmap为null");
				}
				if (bendifile != null) {
					bendifile.delete();
				}
			} else if (bitmap != null) {
				mImageView.setImageBitmap(bitmap);
				if (isThumbnail) {
					mImageView.startAnimation(alpain);
				}
				// This writes the view's plain tag, a separate slot from the R.id.tag_third key
				// that ImageDownloader compares.
				mImageView.setTag(mURL);

				if (download != null) {
					download.onDownloadSucc(bitmap, mURL, mImageView);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Chunked download of urlString into the file cacheNmae, using the same position|total
	 * ResponseMsg protocol as ImageDownloader's task. A bad result code or an exception deletes
	 * the partial file, so a later exists() check does not take a truncated file for a complete
	 * one. The loop also stops when the thread is interrupted.
	 */
	private void downNETImg(String urlString, String cacheNmae) {
		try {
			OBHttpRequest httpRequest = new OBHttpRequest();
			httpRequest.setMethodType(OBHttpRequest.HttpMethod.DOWNLOAD_FILE);
			httpRequest.setLoopBack(false);
			httpRequest.setServerURL(urlString);
			httpRequest.setRequestParams(new Bundle());
			httpRequest.getRequestParams().putString(
					"FileNameToSavingDownloadedFile", cacheNmae);

			long start = 0;
			OBHttpResponse httpResponse = new OBHttpResponse();
			httpResponse.setResponseData(new Bundle());
			// Download in chunks, resuming from the reported position until it reaches the total size
			while (!Thread.currentThread().isInterrupted()) {
				httpRequest.getRequestParams().putLong("StartDownloadPosition",
						start);

				httpResponse.getResponseData().clear();
				OBHttpRequestSender requestSender = new OBHttpRequestSender(null);
				requestSender.doDownloadFile(httpRequest, httpResponse, false);

				if (httpResponse.getResultCode() != 0
						&& httpResponse.getResultCode() != -8) {
					Logger.getLogger("图片下载日志").warning(
							"--------图片下载应答异常：(" + httpResponse.getResultCode()
									+ ")!");
					if (new File(cacheNmae).exists()) {
						new File(cacheNmae).delete();
					}
					break;
				}

				String downloadResult = httpResponse.getResponseData()
						.getString("ResponseMsg");
				String[] tmpStrs = downloadResult.split("\\|");
				start = Integer.parseInt(tmpStrs[0]);
				int total = Integer.parseInt(tmpStrs[1]);

				if (start == total) {
					break;
				}

				Logger.getLogger("图片下载日志").warning(
						"--------继续下载图片：" + cacheNmae + "!");
			}

		} catch (Exception e) {
			Logger.getLogger("图片下载日志").warning(
					"--------图片下载失败：" + cacheNmae + "——" + e.getMessage());
			if (new File(cacheNmae).exists()) {
				new File(cacheNmae).delete();
			}
            e.printStackTrace();
        }
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	/**
	 * In thumbnail mode a missing file keeps the notfound404 drawable, so the placeholder is
	 * cropped and returned instead of null. A decode that yields no bitmap returns null.
	 */
	private synchronized Bitmap getBitmapFromFile(String path) {
		if (isThumbnail) {
			BitmapDrawable bitmapDrawable = null;
			bitmapDrawable = (BitmapDrawable) mContext.getResources()
					.getDrawable(R.drawable.notfound404);
			try {
				if (new File(path).exists()) {
					FileInputStream fis = new FileInputStream(path);
					bitmapDrawable = new BitmapDrawable(
							mContext.getResources(), fis);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			}
			if (bitmapDrawable.getBitmap() != null) {
				// For a picture reported at 270 degrees the target width and height are swapped,
				// so 300×200 becomes a 200×300 crop. Every other value, 90 included, keeps
				// mWidth×mHeight.
				int pictureDegree = PhotoProcesser.readPictureDegree(path);
				if (pictureDegree == 270) {
					return ThumbnailUtils.extractThumbnail(bitmapDrawable.getBitmap(),
							mHeight, mWidth);
				} else {
					return ThumbnailUtils.extractThumbnail(bitmapDrawable.getBitmap(), mWidth,
							mHeight);
				}
			} else {
				return null;
			}
		} else {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			options.inSampleSize = calculateInSampleSize(options, mWidth,
					mHeight);
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeFile(path, options);
		}

	}

	/**
	 * The thumbnail is cut to mWidth × mHeight. A null stream returns null rather than the
	 * placeholder.
	 */
	private synchronized Bitmap getBitmapFromcache(String imageUrl) {
		Log.i("LruDiskCache", "cache" + imageUrl);
		// The stream is fetched once and used by both decode passes below. Null means the disk
		// cache has no entry for this URL even after doInBackground's store attempt.
		InputStream inputStream = mDiskLruCacheUtil.getInputStream(imageUrl);

		if (isThumbnail) {
			BitmapDrawable bitmapDrawable = null;
			bitmapDrawable = (BitmapDrawable) mContext.getResources()
					.getDrawable(R.drawable.notfound404);
			if (inputStream != null) {
				try {
					bitmapDrawable = new BitmapDrawable(mContext.getResources(),
							inputStream);
					return ThumbnailUtils.extractThumbnail(bitmapDrawable.getBitmap(), mWidth,
							mHeight);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			} else {
				return null;
			}
		} else {
			if (inputStream != null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(inputStream, null, options);
				options.inSampleSize = calculateInSampleSize(options, mWidth,
						mHeight);
				options.inJustDecodeBounds = false;
				return BitmapFactory.decodeStream(inputStream, null, options);
			} else {
				return null;
			}
		}

	}

	/**
	 * Example: outWidth 1000, outHeight 800, request 200×200. The first loop stops at 2, because
	 * 400/2 is not above 200. Then 800,000/2 = 400,000 against a cap of 80,000 doubles three times
	 * to 16. An image within the request returns 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
			int reqHeight) {
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			int heightRatio = height / 2;
			int widthRatio = width / 2;
			while ((heightRatio / inSampleSize) > reqHeight
					&& (widthRatio / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
			long totalPixels = width * height / inSampleSize;
			final long totalReqPixelsCap = reqWidth * reqHeight * 2;

			while (totalPixels > totalReqPixelsCap) {
				inSampleSize *= 2;
				totalPixels /= 2;
			}
		}
		return inSampleSize;
	}

}
