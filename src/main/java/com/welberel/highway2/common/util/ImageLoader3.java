/*
 * Loads one image into an ImageView on a background thread from a local path or an http URL,
 * caching downloads in the photo directory under the full URL string. The download resumes in
 * chunks like ImageLoader2's. A transfer that does not finish is deleted so it is not later taken
 * for a cached file. onPostExecute sets the bitmap without changing layout, fades thumbnails in
 * and tags the view with its source. It hides the view when nothing loaded and no default is kept.
 */
package com.welberel.highway2.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.welberel.highway2.R;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpRequestSender;
import com.welberel.highway2.common.httpservice.OBHttpResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Logger;

public class ImageLoader3 extends AsyncTask<String, Integer, Bitmap> {

	private final ImageView mImageView;
	private int mWidth, mHeight;
	private boolean isThumbnail;
	private Context mContext;
	/**
	 * Fade-in played on thumbnails when they appear, loaded once in the constructor from the
	 * context.
	 */
	Animation alpain;

	private String mURL;
	/**
	 * If false, a null bitmap hides the view with GONE. If true, the view keeps its current
	 * content.
	 */
	private boolean hasDeafualt = false;

	public ImageLoader3(Context context, ImageView imageview, int width,
			int height, boolean isThumbnail) {
		mImageView = imageview;
		mWidth = width;
		mHeight = height;
		this.isThumbnail = isThumbnail;
		mContext = context;
		alpain = AnimationUtils.loadAnimation(mContext, R.anim.alpa_in);
	}

	public ImageLoader3(Context context, ImageView imageview, int width,
			int height, boolean isThumbnail, boolean hasDefaultImgae) {
		this(context, imageview, width, height, isThumbnail);
		hasDeafualt = hasDefaultImgae;
	}

	@Override
	protected Bitmap doInBackground(String... param) {
		mURL = param[0];
		Bitmap bitmap = null;
		if (param != null && param.length > 0 && new File(param[0]).exists()) { // 加载已缓存图片
			Logger.getLogger("图片下载日志").warning(
					"--------加载本地图片：" + param[0] + "!");
			bitmap = getBitmapFromFile(param[0]);
		} else if (param != null && param.length > 0
				&& !param[0].startsWith("http")) {
			Logger.getLogger("图片下载日志").warning(
					"--------下载图片的路径异常：" + param[0] + "!");
			bitmap = null;
		} else {
			String targetDir = Constants.DOWNLOAD_PHOTO_DIR.getAbsolutePath()
					+ "/";
			if (param.length == 0)
				return bitmap;
			String requestURLToDownLoadFile = param[0];
			// The whole URL string is appended to the photo directory, so the cache file is found
			// again only for the identical URL.
			String fileNameToSavingDownloadedFile = targetDir
					+ requestURLToDownLoadFile;

			// 若目录下存在同名文件，则不再下载
			File targetFile = new File(fileNameToSavingDownloadedFile);
			// Canonicalization resolves any ../ in the URL, and a name that escapes the photo
			// directory is refused before anything is written.
			if (!isInsideDir(Constants.DOWNLOAD_PHOTO_DIR, targetFile)) {
				Logger.getLogger("图片下载日志").warning(
						"--------下载图片的路径异常：" + requestURLToDownLoadFile + "!");
				return null;
			}
			if (!targetFile.exists()) {
				// Stays false unless the reported position reaches the total length. A loop left
				// on an error code, an interrupt or an exception counts as incomplete.
				boolean complete = false;
				try {
					OBHttpRequest httpRequest = new OBHttpRequest();
					httpRequest.setMethodType(OBHttpRequest.HttpMethod.DOWNLOAD_FILE); // 指定为下载文件操作
					httpRequest.setLoopBack(false); // 不使用本地环回
					httpRequest.setServerURL(requestURLToDownLoadFile); // 需要下载的文件的全地址
					httpRequest.setRequestParams(new Bundle());
					httpRequest.getRequestParams().putString(
							"FileNameToSavingDownloadedFile",
							fileNameToSavingDownloadedFile);
					long startDownloadPositon = 0;
					OBHttpResponse httpResponse = new OBHttpResponse();
					httpResponse.setResponseData(new Bundle()); // 下载返回的信息通过“ResponseMsg”键放入其中
					while (!Thread.currentThread().isInterrupted()) {
						httpRequest.getRequestParams().putLong(
								"StartDownloadPosition", startDownloadPositon);
						httpResponse.getResponseData().clear();
						new OBHttpRequestSender(null).doDownloadFile(httpRequest,
								httpResponse, false);
						Log.e("response.getResultCode()", httpResponse
								.getResultCode() + "");
						if (httpResponse.getResultCode() == 0
								|| httpResponse.getResultCode() == -8) {
							// 应答格式为“已下载位置|文件总长度”
							String[] pieces = httpResponse.getResponseData()
									.getString("ResponseMsg").split("\\|");
							// Positions beyond int range throw. The catch logs it and the partial
							// file is removed.
							startDownloadPositon = Integer.parseInt(pieces[0]);
							if (startDownloadPositon == Integer
									.parseInt(pieces[1])) {
								complete = true;
								break;
							}
							Logger.getLogger("图片下载日志").warning(
									"--------继续下载图片："
											+ fileNameToSavingDownloadedFile
											+ "!");
						} else {
							Logger.getLogger("图片下载日志").warning(
									"--------图片下载应答异常：("
											+ httpResponse.getResultCode()
											+ ")!");
							break;
						}
					}
				} catch (Exception e) {
					Logger.getLogger("图片下载日志").warning("--------图片下载失败："
							+ fileNameToSavingDownloadedFile + "——"
							+ e.getMessage());
					e.printStackTrace();
				}
				if (!complete) {
					// Removes the partial file. An existing file skips the download next time, so
					// it would otherwise be decoded as if it were whole.
					targetFile.delete();
				}
			}
			// After a partial download is deleted, this finds no file and yields null, which
			// onPostExecute handles.
			bitmap = getBitmapFromFile(fileNameToSavingDownloadedFile);
		}

		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		try {
			// Bitmap可能为null，需要分别处理
			if (result == null && !hasDeafualt) {
				mImageView.setVisibility(View.GONE);
			} else {
				if (result != null) {
					mImageView.setImageBitmap(result);
					// Only thumbnails fade in; full-size images are shown without animation.
					if (isThumbnail) {
						mImageView.startAnimation(alpain);
					}
					mImageView.setTag(mURL);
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

	// 压缩图片
	private synchronized Bitmap getBitmapFromFile(String pathName) {
		// Same two decode paths as ImageLoader2, but the computed inSampleSize is used without an
		// upper cap.
		if (isThumbnail) {
			try {
				InputStream is = new FileInputStream(pathName);
				BitmapDrawable mBitmapDrawable = new BitmapDrawable(
						mContext.getResources(), is);
				return ThumbnailUtils.extractThumbnail(
						mBitmapDrawable.getBitmap(), mWidth, mHeight);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			}
		} else {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true; // 不解析图片，只解析图片边界，相对高效一点
			// Bounds-only pass: no pixels are allocated, and only outWidth and outHeight are
			// filled.
			BitmapFactory.decodeFile(pathName, options);
			options.inSampleSize = calculateInSampleSize(options, mWidth,
					mHeight);

			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
			return bitmap;
		}
	}

	private static boolean isInsideDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base += File.separator;
			}
			// Comparing against base plus separator means a sibling directory whose name starts
			// with the same text is not treated as inside.
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Based on ImageLoader2.calculateInSampleSize. For a 1000x800 source with 200x200
	 * requested, halving stops at 2. Then 200,000 sampled pixels exceed the 80,000 cap, giving
	 * 4.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// 源图片的高度和宽度
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// When the source already fits, say 150x100 against 200x200, no subsampling is applied.
		if (height > reqHeight || width > reqWidth) {

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// 计算出实际宽高和目标宽高的比率
			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				// Stops at the first factor where either halved dimension is no longer above the
				// request.
				inSampleSize *= 2;
			}

			// The long casts keep large products exact: 50,000 by 50,000 pixels is 2.5 billion,
			// more than an int holds.
			long totalPixels = (long) width * height / ((long) inSampleSize * inSampleSize);

			// Anything more than 2x the requested pixels we'll sample down
			// further
			final long totalReqPixelsCap = reqWidth * reqHeight * 2;

			while (totalPixels > totalReqPixelsCap) {
				inSampleSize *= 2;
				// Each doubling of the factor divides the sampled pixel count by four, matching
				// the shrink in area.
				totalPixels /= 4;
			}
		}
		return inSampleSize;
	}
}
