/*
 * Loads images for ImageView rows by URL through three tiers: a per-instance map of
 * soft-referenced bitmaps, a JPEG file under Constants.DOWNLOAD_PHOTO_DIR whose name is derived
 * from the URL, and a background NewImageLoader task that downloads that file in chunks.
 * imageDownload only acts when the view's R.id.tag_third tag equals the URL, so a recycled view
 * tagged for another image is left alone. Pending tasks sit in a URL-keyed map, so a second call
 * for the same URL starts no new task while one is running. When a task finishes, onPostExecute
 * removes its entry and passes a non-null bitmap to the OnImageDownload listener; the task itself
 * never sets the view.
 */
package com.welberel.highway2.app.util.lazydownload;

import android.app.Activity;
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

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public class ImageDownloader {
	private static final String TAG = "ImageDownloader";

	/**
	 * Tasks in flight, keyed by URL. An entry lives from the start of a task in imageDownload
	 * until that task's onPostExecute, and while it is present no second task is started for the
	 * URL.
	 */
	private HashMap<String, NewImageLoader> map = new HashMap<String, NewImageLoader>();

	/**
	 * Memory cache from URL to bitmap. Soft references let the VM reclaim bitmaps under memory
	 * pressure, so a present key can still yield a null referent.
	 */
	private Map<String, SoftReference<Bitmap>> imageCaches = new HashMap<String, SoftReference<Bitmap>>();

	/**
	 * Shows the cached image for url in imageView, or starts a background fetch. The memory cache
	 * is tried first, then the derived file, and a file hit is copied back into the memory cache.
	 * A NewImageLoader is started only after both miss, and only if none is pending. Every branch
	 * needs a non-null imageView whose R.id.tag_third tag equals url; otherwise nothing happens.
	 */
	public void imageDownload(String url, ImageView imageView,

	Activity vaContext, OnImageDownload imageOnLoadListener
	) {
		SoftReference<Bitmap> reference = imageCaches.get(url);
		Bitmap bitmap = null;
		String imageName = "";
		// Local cache file name is derived from the last path segment of the URL
		String imageCachename = Constants.DOWNLOAD_PHOTO_DIR.getAbsolutePath()
				+ "/";
		// An empty URL leaves imageName empty, so the file lookup below finds nothing. Name
		// examples: .../GetUserPhoto/u42 gives DIR/u42.jpg; .../HeadImage/h7.png drops the last
		// four characters, giving DIR/h7.jpg; a URL ending %2Fpic.png gives DIR/pic.jpg.
		if(url.length() > 0){
			if (url.indexOf("GetUserPhoto") > -1) {
				imageCachename = imageCachename
						+ url.substring(url.lastIndexOf("/") + 1, url.length());
			} else if (url.indexOf("HeadImage") > -1) {
				imageCachename = imageCachename
						+ url.substring(url.lastIndexOf("/") + 1,
								url.length() - 4);
			} else {
				imageCachename = imageCachename
						+ url.substring(url.lastIndexOf("%2F") + 3,
								url.length() - 4);
			}

			// The test covers the whole URL, and the suffix is appended with no separator, so the
			// name DIR/pic becomes DIR/picthumb.jpg.
			if (url.indexOf("thumb") > -1) {
				imageName = imageCachename + "thumb.jpg";
			} else {
				imageName = imageCachename + ".jpg";
			}
		}
		if (reference != null) {
			bitmap = reference.get();
		}
		if(null!=url){
			Util.getInstance().getImageName(url);
		}

		// The soft reference may have been cleared, so a present key with a null bitmap falls
		// through to the file lookup.
		if (reference != null && imageView != null
				&& bitmap != null
				&& url.equals((String) imageView.getTag(R.id.tag_third))) {
			System.out.println("从软引用中拿数据--imageName==" + imageName);
			imageView.setImageBitmap(bitmap);
		} else if (imageView != null && url.equals((String) imageView.getTag(R.id.tag_third))) {
			Bitmap bitmap1 = getBitmapFromFile(vaContext, imageName);
			if (bitmap1 != null) {
				Log.d("imageDownload", "本地有");
				imageView.setImageBitmap(bitmap1);
				imageCaches.put(url, new SoftReference<Bitmap>(bitmap1));
			} else if (null != url
					&& needCreateNewTask(imageView)) {
				Log.i(TAG, "执行MyAsyncTask --> " + Util.flag);
				// Width and height of 0 together with thumbnail mode make the task's decode return
				// the uncropped bitmap.
				NewImageLoader task = new NewImageLoader(vaContext, imageView, 0, 0, true,imageOnLoadListener);
				if (imageView != null) {
					Util.flag++;
					task.execute(url);
					// The entry is removed in onPostExecute whatever the result, so a later call
					// for this URL can start a new task.
					map.put(url, task);
				}

			}
		}

	}

	/**
	 * imageDownload only gets here when the view's tag equals the URL, so checking the tag is the
	 * same as checking the URL against pending tasks. A null view always allows a new task.
	 */
	private boolean needCreateNewTask(ImageView imageView) {
		return imageView == null
				|| !isTasksContains((String) imageView
						.getTag(R.id.tag_third));
	}

	private boolean isTasksContains(String cacheName) {
		return map != null && map.get(cacheName) != null;
	}

	/**
	 * Called from onPostExecute on the UI thread. Removing a key that is absent or null does
	 * nothing.
	 */
	private void removeTaskFormMap(String cacheName) {
		if (cacheName != null) {
			if (map != null && map.get(cacheName) != null) {
				map.remove(cacheName);
				System.out.println("当前map的大小==" + map.size());
			}
		}
	}

	/**
	 * Decodes the whole file with no sampling. Returns null when the name is null, the file is
	 * missing, decoding fails or any exception is thrown; the activity argument is not read.
	 */
	private Bitmap getBitmapFromFile(Activity activity, String imageName) {
		Bitmap bitmap = null;

		try {
			if (imageName != null) {
				bitmap = null;
				File file = new File(imageName);
				if (file.exists()) {
					FileInputStream fis = new FileInputStream(file);

					bitmap = BitmapFactory.decodeStream(fis);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;

	}

	/**
	 * Creates the file at path and writes bitmap to it. The format is PNG when cacheName contains
	 * .png or .PNG, otherwise JPEG, both at quality 90, which PNG ignores. Any exception, a null
	 * bitmap included, is printed and gives false.
	 */
	private boolean setBitmapToFile(String path, Activity activity,
			String cacheName, Bitmap bitmap) {

		try {

			File file = new File(path);
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			if (cacheName!=null&&(cacheName.contains(".png")||cacheName.contains(".PNG"))) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
			}else{
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);	
			}
			
			fos.flush();
			fos.close();
		
			return true;

		} catch (Exception e) {
			e.printStackTrace();

		}
		return false;
	}

	/**
	 * Deletes the file at path; only path is read, and a missing file gives no error.
	 */
	private void removeBitmapFromFile(String path, Activity activity,
			String cacheName) {
		try {
			new File(path).delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Background fetch for one URL started by imageDownload. As an inner class it shares the
	 * enclosing downloader's memory cache and task map.
	 */
	private class NewImageLoader extends AsyncTask<String, Integer, Bitmap> {
		private ImageView mImageView;
		private String mURL;
		private int mWidth;
		private int mHeight;
		private boolean isThumbnail;
		private Context mContext;
		Animation alpain;
		private OnImageDownload download;
		private boolean hasDeafualt = false;

		/**
		 * Loads the fade-in animation from R.anim.alpa_in and shortens it to 200 ms; mWidth and
		 * mHeight are the target size for both decode paths.
		 */
		public NewImageLoader(Context context, ImageView imageView, int width,
				int height, boolean isThumbnail,
				 OnImageDownload imageOnLoadListener) {
			mImageView = imageView;
			mWidth = width;
			mHeight = height;
			this.isThumbnail = isThumbnail;
			mContext = context;
			alpain = AnimationUtils.loadAnimation(mContext, R.anim.alpa_in);
			alpain.setDuration(200);
			this.download = imageOnLoadListener;

		}

		public NewImageLoader(Context context, ImageView imageView, int width,
				int height, boolean isThumbnail, boolean hasDeafualt,
				OnImageDownload imageOnLoadListener) {
			this(context, imageView, width, height, isThumbnail,
					imageOnLoadListener);
			this.hasDeafualt = hasDeafualt;
		}

		@Override
		protected Bitmap doInBackground(String... params) {

			// mURL is recorded before any early return, so onPostExecute can clear this task's map
			// entry even for local paths or rejected URLs.
			mURL = params[0];
			// A string naming an existing file is decoded directly with no download; any other
			// string that does not start with http yields null.
			if (params != null && params.length > 0
					&& new File(params[0]).exists()) {
				Logger.getLogger("图片下载日志").warning(
						"--------加载本地图片：" + params[0] + "!");
				return getBitmapFromFile(params[0]);
			} else if (params != null && params.length > 0
					&& !params[0].startsWith("http")) {
				Logger.getLogger("图片下载日志").warning(
						"--------下载图片的路径异常：" + params[0] + "!");
				return null;
			}

			// The name derivation repeats imageDownload's rules exactly. If the two diverge,
			// imageDownload never finds the file this task writes and keeps downloading it again.
			String imageCachename = Constants.DOWNLOAD_PHOTO_DIR
					.getAbsolutePath() + "/";
			if (params.length == 0) {
				return null;
			}
			String strUrl = params[0];
			if (strUrl.indexOf("GetUserPhoto") > -1) {
				imageCachename = imageCachename
						+ strUrl.substring(strUrl.lastIndexOf("/") + 1,
								strUrl.length());
			} else if (strUrl.indexOf("HeadImage") > -1) {
				imageCachename = imageCachename
						+ strUrl.substring(strUrl.lastIndexOf("/") + 1,
								strUrl.length() - 4);
			} else {
				imageCachename = imageCachename
						+ strUrl.substring(strUrl.lastIndexOf("%2F") + 3,
								strUrl.length() - 4);
			}
			String imageName = "";
			if (strUrl.indexOf("thumb") > -1) {
				imageName = imageCachename + "thumb.jpg";
			} else {
				imageName = imageCachename + ".jpg";
			}

			// An existing file skips the network and is decoded below as if just downloaded.
			if (!new File(imageName).exists()) {
				try {
					
					OBHttpRequest httpRequest = new OBHttpRequest();
					httpRequest
							.setMethodType(OBHttpRequest.HttpMethod.DOWNLOAD_FILE);
					httpRequest.setLoopBack(false);
					httpRequest.setServerURL(strUrl);
					httpRequest.setRequestParams(new Bundle());
					httpRequest.getRequestParams().putString(
							"FileNameToSavingDownloadedFile",
							imageName);
					long start = 0;

					OBHttpResponse httpResponse = new OBHttpResponse();
					httpResponse.setResponseData(new Bundle());
					// Download in chunks, resuming from the reported position until it reaches the total size
					while (!Thread.currentThread().isInterrupted()) {
						httpRequest.getRequestParams().putLong(
								"StartDownloadPosition", start);

						httpResponse.getResponseData().clear();

						OBHttpRequestSender requestSender = new OBHttpRequestSender(
								null);

						requestSender.doDownloadFile(httpRequest,
								httpResponse, false);
						Log.e("response.getResultCode()",
								""+httpResponse.getResultCode());
						// Result codes 0 and -8 let the loop go on; any other code stops it, and
						// the code then falls through to decode whatever file exists.
						if (httpResponse.getResultCode() != 0
								&& httpResponse.getResultCode() != -8) {
							Logger.getLogger("图片下载日志").warning(
									"--------图片下载应答异常：("
											+ httpResponse.getResultCode()
											+ ")!");
							break;
						}

						String downloadResult = httpResponse
								.getResponseData()
								.getString(
										"ResponseMsg");
						// ResponseMsg carries position|total: 4096|10240 makes the next request
						// resume at 4096, while 10240|10240 ends the loop.
						String[] tmpStrs = downloadResult.split("\\|");
						start = Integer.parseInt(tmpStrs[0]);
						int total = Integer.parseInt(tmpStrs[1]);

						if (start == total) {

							break;
						}

						Logger.getLogger("图片下载日志").warning(
								"--------继续下载图片：" + imageName + "!");
					}

				} catch (Exception e) {
					// A missing or malformed ResponseMsg also throws and ends the download;
					// decoding still runs below.
					Logger.getLogger("图片下载日志").warning(
							"--------图片下载失败：" + imageName + "——"
									+ e.getMessage());
                    e.printStackTrace();
                }

			}
			// If the file is missing, the thumbnail decode returns null.
			Bitmap bitmap1 = getBitmapFromFile(imageName);

			// A null result is cached too; imageDownload treats a null referent as a miss.
			imageCaches.put(strUrl, new SoftReference<Bitmap>(bitmap1));

			return bitmap1;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			try {
				removeTaskFormMap(mURL);
				// The listener is called only for a non-null bitmap, so a failed fetch leaves the
				// view unchanged apart from the logs.
				if (download != null && bitmap != null) {
					download.onDownloadSucc(bitmap, mURL, mImageView);
				}
				super.onPostExecute(bitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		/**
		 * Thumbnail mode decodes the whole file, then crops and scales to mWidth×mHeight when
		 * both are positive.
		 * Otherwise it does a bounds-only pass first, so the full-size pixels are never allocated
		 * before inSampleSize is chosen.
		 */
		private synchronized Bitmap getBitmapFromFile(String path) {
			if (isThumbnail) {
				BitmapDrawable bitmapDrawable = null;
				try {
					FileInputStream fis = new FileInputStream(path);
					bitmapDrawable = new BitmapDrawable(mContext.getResources(),
							fis);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return null;
				}
				// imageDownload always builds the task with 0×0, so in this class's own use the
				// uncropped bitmap is returned here.
				if (mWidth <= 0 || mHeight <= 0) {
					return bitmapDrawable.getBitmap();
				}
				return ThumbnailUtils.extractThumbnail(bitmapDrawable.getBitmap(), mWidth,
						mHeight);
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
		 * First doubles the factor while both half-dimensions divided by it still exceed the
		 * request. Then it keeps doubling until the pixel count, divided once by the factor, is
		 * within twice the requested area. Example: 4000×3000 for 400×300 gives 8 from the first
		 * loop; 12,000,000/8 = 1,500,000 against a cap of 240,000 doubles to 64. An image no
		 * larger than the request returns 1.
		 */
		public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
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
}
