/*
 * Loads one image in the background for a full-size view that shows a progress bar while loading.
 * doInBackground decodes an existing local file directly and rejects other non-http arguments.
 * Otherwise it URL-decodes the address, derives a cache path under the photo download directory,
 * downloads the file in resumable chunks if it is absent, and decodes it. onPreExecute makes the
 * ImageView visible. onPostExecute either hides the view and leaves the progress bar showing on
 * failure, or sets the bitmap to fill the parent, hides the bar and calls update on the
 * PhotoViewAttacher.
 */
package com.welberel.highway2.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.customview.layout.ViewArea;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.external.photoview.PhotoViewAttacher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.logging.Logger;

public class ImageLoader2 extends AsyncTask<String, Integer, Bitmap> {
	/**
	 * When true, a null result leaves both the image view and the progress bar as they were.
	 */
	private boolean hasDeafualt = false;

	private ImageView mImageView;
	private ProgressBar progressBar;

	private int mWidth;
	private int mHeight;
	private boolean isThumbnail = false;
	private Context mContext;
	/**
	 * Rebuilt from each successful bitmap in onPostExecute.
	 */
	private ViewArea currentViewArea;
	/**
	 * May be null; when present it is told to update after the bitmap changes.
	 */
	private PhotoViewAttacher mAttacher;

	/**
	 * 将bitmap设置到ImageView上，获取缩略图的方式：传过来的宽大于0，传过来的高大于0
	 */
	public ImageLoader2(Context context, ImageView mImageView,ProgressBar progressBar, int width,
						int height, boolean isThumbnail,PhotoViewAttacher mAttacher) {
		this.mImageView = mImageView;
		this.progressBar = progressBar;
		this.mWidth = width;
		this.mHeight = height;
		this.isThumbnail = isThumbnail;
		this.mContext = context;
		this.mAttacher=mAttacher;
	}

	private String mURL;

	/**
	 * @param context
	 * @param mImageView
	 * @param reqWidth
	 * @param reqHeight
	 * @param isThumbnail
	 * @param hasDefault  是否需要默认图片
	 */
	public ImageLoader2(Context context, ImageView mImageView,ProgressBar progressBar, int reqWidth,
						int reqHeight, boolean isThumbnail, boolean hasDefault,PhotoViewAttacher mAttacher) {
		this(context, mImageView, progressBar,reqWidth, reqHeight, isThumbnail, mAttacher);
		this.hasDeafualt = hasDefault;

	}



	@Override
	protected Bitmap doInBackground(String... imageURL) {
		// Kept so onPostExecute can store it as the view's tag.
		mURL = imageURL[0];
		if (imageURL != null && imageURL.length > 0
				&& new File(imageURL[0]).exists()) {// 下载路径就是本地路径
			Logger log = Logger.getLogger("图片下载日志");
			log.warning("--------加载本地图片：" + imageURL[0] + "!");
			return getBitmapFromFile(imageURL[0]);
		}
		else if (imageURL != null
				&& imageURL.length > 0
				&& !(imageURL[0].startsWith("http") || imageURL[0]
				.startsWith("https"))) {// 说明传的资源路径异常
			Logger log = Logger.getLogger("图片下载日志");
			log.warning("--------下载图片的路径异常：" + imageURL[0] + "!");
			return null;
		} else {
			String rootPath = Constants.DOWNLOAD_PHOTO_DIR
					.getAbsolutePath()
					+ "/";
			if (imageURL.length == 0) {
				return null;
			}

			// Decoding first turns encoded separators such as "%2F" back into "/" before the path
			// is derived.
			String urlPath = URLDecoder.decode(imageURL[0]);
			String localPathRoot = rootPath;
			String fileName = localPathRoot
					+ urlPath
					.substring(urlPath.lastIndexOf("%2F") + 3);
			String localPath="";
			// Names wrapped in braces keep everything from the first "{" to the end, so
			// ".../files/{abc}.jpg" is cached as "<photo dir>/{abc}.jpg".
			if(urlPath.contains("{")&&urlPath.contains("}")){
				String temp=urlPath.substring(urlPath.indexOf("{"), urlPath.length()) ;
				localPath=localPathRoot
						+ temp;
			}else{
				// This substring keeps its leading slash, so the joined path holds "//", which the
				// canonical check below collapses. The cache name is the URL's last segment as is,
				// with no ".jpg" or "thumb" suffix added.
				String temp=urlPath.substring(urlPath.lastIndexOf("/"), urlPath.length());
				localPath= Constants.DOWNLOAD_PHOTO_DIR
						+ "/" + temp;
			}
			Logger log = Logger.getLogger("图片下载日志");
			// Because the cache path comes from the URL, its canonical form must lie inside
			// DOWNLOAD_PHOTO_DIR or the task returns null.
			if (!isInsideDir(Constants.DOWNLOAD_PHOTO_DIR, localPath)) {
				log.warning("--------下载图片的路径异常：" + imageURL[0] + "!");
				return null;
			}
			log.warning("--------开始下载图片：" + localPath + "!");
			if (!new File(localPath).exists()) {
				try {
					OBHttpRequest httpRequest = new OBHttpRequest();
					httpRequest.setMethodType(OBHttpRequest.HttpMethod.DOWNLOAD_FILE);
					httpRequest.setLoopBack(false);
					httpRequest.setServerURL(urlPath);
					httpRequest.setRequestParams(new Bundle());
					httpRequest.getRequestParams().putString(
							"FileNameToSavingDownloadedFile", localPath);
					long nFinishedBytes = 0;

					OBHttpResponse httpResponse = new OBHttpResponse();
					httpResponse.setResponseData(new Bundle());
					// Same resume protocol as ImageLoader: StartDownloadPosition carries the saved
					// byte count, and "finished|total" in ResponseMsg decides whether to continue.
					while (!Thread.currentThread().isInterrupted()) {
						httpRequest.getRequestParams().putLong(
								"StartDownloadPosition", nFinishedBytes);
						httpResponse.getResponseData().clear();
						OBHttpRequestSender httpSender = new OBHttpRequestSender(
								null);
						httpSender.doDownloadFile(httpRequest, httpResponse,
								false);
						if (httpResponse.getResultCode() == 0
								|| httpResponse.getResultCode() == -8) {
							String[] msgTemps = httpResponse.getResponseData()
									.getString("ResponseMsg").split("\\|");
							nFinishedBytes = Integer.parseInt(msgTemps[0]);
							if (nFinishedBytes == Integer
									.parseInt(msgTemps[1])) {
								break;
							} else {
								Logger log1 = Logger.getLogger("图片下载日志");
								log1.warning("--------继续下载图片："
										+ localPath + "!");
							}
						} else {
							Logger log1 = Logger.getLogger("图片下载日志");
							log1.warning("--------图片下载应答异常：("
									+ httpResponse.getResultCode()
									+ ")!");
							break;
						}
					}
				} catch (Exception e) {
					// Errors are only logged; the decode below still runs and gives null if no
					// usable file exists.
					Logger log1 = Logger.getLogger("图片下载日志");
					log1.warning("--------图片下载失败："
							+ localPath + "——" + e.getMessage());
					e.printStackTrace();
				}
			}
			return getBitmapFromFile(localPath);
		}
	}



	private static boolean isInsideDir(File dir, String path) {
		try {
			String base = dir.getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Undoes a GONE left by an earlier failed load on the same view before the new load
		// starts.
		mImageView.setVisibility(View.VISIBLE);

	}

	@Override
	protected void onPostExecute(Bitmap result) {

		super.onPostExecute(result);
		try {
			// On failure the image view is hidden and the progress bar stays visible in its place.
			if (result == null && !hasDeafualt) {
				mImageView.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
			} else {
				if (result != null) {
					Log.e("dd", "不为空");
					BitmapDrawable d = new BitmapDrawable(result);
					currentViewArea = new ViewArea(mContext, d);
					// The view is resized to fill its parent with FrameLayout.LayoutParams before
					// the bitmap is set.
					FrameLayout.LayoutParams Params = new FrameLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
					// 设置图片参数
					Params.width = ViewGroup.LayoutParams.MATCH_PARENT;
					Params.height = ViewGroup.LayoutParams.MATCH_PARENT;
					mImageView.setLayoutParams(Params);
					mImageView.setImageBitmap(result);
					mImageView.setTag(mURL);
					// The progress bar is hidden only after a bitmap is actually shown.
					progressBar.setVisibility(View.GONE);
					if(mAttacher!=null){
						mAttacher.update();
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	/***
	 * 从文件路径得到Bitmap
	 *
	 * @param filePathName 文件路径
	 * @return
	 */
	private synchronized Bitmap getBitmapFromFile(String filePathName) {
		// Thumbnail mode decodes the whole file and lets ThumbnailUtils scale and center-crop it
		// to mWidth by mHeight.
		if (isThumbnail) {
			BitmapDrawable bd = null;
			try {
				FileInputStream fileInputStream = new FileInputStream(
						filePathName);
				bd = new BitmapDrawable(mContext.getResources(), fileInputStream);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			}
			return ThumbnailUtils.extractThumbnail(bd.getBitmap(), mWidth,
					mHeight);
		} else {

			// Check dimensions
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePathName, options);
			// Calculate inSampleSize
			int width = options.outWidth;
			int height = options.outHeight;

			// Full images are halved only when wider than twice the screen width or taller than
			// twice the screen height. On a 1080x1920 screen, a 2400x1600 image exceeds 2160 in
			// width and decodes at 1200x800.
			if (width > GlobalData.getInstance().getScreenWidth() * 2 ||
					height > GlobalData.getInstance().getScreenHeight() * 2) {
				options.inSampleSize = 2;
			}
			if (options.inSampleSize > 10) {
				options.inSampleSize = 10;
			}
			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(filePathName, options);
			return bitmap;

		}
	}

	/**
	 * 压缩图片
	 *
	 * @param options
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
											int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;

		// Same method as in ImageLoader. Example: a 1000x1000 image with a request of 100x100
		// doubles to 8, because 62 is not above 100. totalPixels is then 125,000 against a cap of
		// 20,000, so it doubles three more times and returns 64.
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and
			// keeps both
			// height and width larger than the requested height and width.
			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}

			// This offers some additional logic in case the image has a strange
			// aspect ratio. For example, a panorama may have a much larger
			// width than height. In these cases the total pixels might still
			// end up being too large to fit into memory. So we should be more
			// aggressive with sample down the image (=larger inSampleSize).

			long totalPixels = width * height / inSampleSize;
			// Anything more than 2x the requested pixels we'll sample down
			// further

			final long totalReqPixelsCap = reqWidth * reqHeight * 2;

			while (totalPixels > totalReqPixelsCap) {
				inSampleSize *= 2;
				totalPixels /= 2;
			}
		}
		return inSampleSize;
	}

}
