/*
 * Loads one image into an ImageView on a background thread, taking a local path or http URL as the
 * single task argument. doInBackground decodes a local file directly. Otherwise it downloads the
 * URL into the photo directory in resumable chunks and decodes the saved file, either as an
 * exact-size thumbnail or subsampled. onPostExecute shows the bitmap stretched to the parent, tags
 * the view with its source and refreshes the PhotoView attacher. It hides the view when nothing
 * loaded and no default is kept.
 */
package com.welberel.highway2.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.ViewArea;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpRequestSender;
import com.welberel.highway2.common.httpservice.OBHttpResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Logger;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageLoader2 extends AsyncTask<String, Integer, Bitmap> {

	private ImageView mImageView;
	private int mWidth, mHeight;
	/**
	 * Selects the decode path: true center-crops to exactly mWidth by mHeight, false subsamples by
	 * a power of two.
	 */
	private boolean isThumbnail;
	private Context mContext;
	private ViewArea currentViewArea;
	private PhotoViewAttacher mAttacher;

	/**
	 * Set in doInBackground and read in onPostExecute, where it becomes the view's tag.
	 */
	private String mURL;
	/**
	 * When true, a failed load leaves the view visible with whatever it already shows instead of
	 * hiding it.
	 */
	private boolean hasDeafualt = false;

	public ImageLoader2(Context context, ImageView v, int width, int height,
			boolean isThumbnail, PhotoViewAttacher mAttacher) {
		this.mImageView = v;
		mWidth = width;
		mHeight = height;
		this.isThumbnail = isThumbnail;
		mContext = context;
		this.mAttacher = mAttacher;
	}

	public ImageLoader2(Context context, ImageView v, int width, int height,
			boolean isThumbnail, boolean hasDefaultImgae,
			PhotoViewAttacher mAttacher) {
		this(context, v, width, height, isThumbnail, mAttacher);
		this.hasDeafualt = hasDefaultImgae;
	}

	@Override
	protected Bitmap doInBackground(String... param) {
		mURL = param[0];
		Bitmap bitmap = null;
		// The argument is first tried as an existing local file. Anything else must start with
		// http to be downloaded.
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
			String httpUrl = param[0];
			String fileNameToSavingDownloadedFile = targetDir
					+ httpUrl.substring(httpUrl.lastIndexOf("%2F") + 3);
			Logger.getLogger("图片下载日志").warning(
					"--------开始下载图片：" + fileNameToSavingDownloadedFile + "!");
			// 若目录下存在同名文件，则不再下载
			File targetFile = new File(fileNameToSavingDownloadedFile);
			// Rejects names whose canonical path leaves the photo directory, such as one
			// containing ../ segments.
			if (!isInsideDir(Constants.DOWNLOAD_PHOTO_DIR, targetFile)) {
				Logger.getLogger("图片下载日志").warning(
						"--------下载图片的路径异常：" + httpUrl + "!");
				return null;
			}
			if (!targetFile.exists()) {
				try {
					OBHttpRequest httpRequest = new OBHttpRequest();
					httpRequest.setMethodType(OBHttpRequest.HttpMethod.DOWNLOAD_FILE); // 指定为下载文件操作
					httpRequest.setLoopBack(false); // 不使用本地环回
					httpRequest.setServerURL(httpUrl); // 需要下载的文件的全地址
					httpRequest.setRequestParams(new Bundle());
					httpRequest.getRequestParams().putString(
							"FileNameToSavingDownloadedFile",
							fileNameToSavingDownloadedFile);
					long startDownloadPositon = 0;
					OBHttpResponse httpResponse = new OBHttpResponse();
					httpResponse.setResponseData(new Bundle()); // 下载返回的信息通过“ResponseMsg”键放入其中
					// Each round requests the file from startDownloadPositon onward. The loop ends
					// when the reported position equals the total length, on any other result
					// code, or when the task's thread is interrupted, as cancel(true) does.
					while (!Thread.currentThread().isInterrupted()) {
						httpRequest.getRequestParams().putLong(
								"StartDownloadPosition", startDownloadPositon);
						// Cleared each round so that a ResponseMsg left from the previous chunk is
						// not parsed again.
						httpResponse.getResponseData().clear();
						new OBHttpRequestSender(null).doDownloadFile(httpRequest,
								httpResponse, false);
						if (httpResponse.getResultCode() == 0
								|| httpResponse.getResultCode() == -8) {
							// 应答格式为“已下载位置|文件总长度”
							String[] pieces = httpResponse.getResponseData()
									.getString("ResponseMsg").split("\\|");
							startDownloadPositon = Integer.parseInt(pieces[0]);
							if (startDownloadPositon == Integer
									.parseInt(pieces[1]))
								break;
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
			}
			// Also runs after a failed or skipped download; a missing file decodes to null.
			bitmap = getBitmapFromFile(fileNameToSavingDownloadedFile);
		}

		return bitmap;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Makes a view that an earlier failed load hid visible again before this load starts.
		mImageView.setVisibility(View.VISIBLE);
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
					Log.e("dd", "不为空");
					Drawable dd = new BitmapDrawable(result);
					currentViewArea = new ViewArea(mContext, dd);
					// Stretches the view to fill its parent with FrameLayout parameters, so the
					// parent is expected to be a FrameLayout.
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.FILL_PARENT,
							FrameLayout.LayoutParams.FILL_PARENT);
					params.width = FrameLayout.LayoutParams.FILL_PARENT;
					params.height = FrameLayout.LayoutParams.FILL_PARENT;
					mImageView.setLayoutParams(params);
					mImageView.setImageBitmap(result);
					// The tag records the path or URL that the shown bitmap came from.
					mImageView.setTag(mURL);

					if (mAttacher != null) {
						// Lets the zoom attacher recompute its scaling for the new drawable.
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

	// 压缩图片
	private synchronized Bitmap getBitmapFromFile(String pathName) {
		// Decodes the whole file at full size first, then ThumbnailUtils scales and center-crops
		// it to exactly mWidth by mHeight.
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
			// This pass returns no bitmap; it only fills outWidth and outHeight for
			// calculateInSampleSize.
			BitmapFactory.decodeFile(pathName, options);
			System.out.println("mWidth" + mWidth + "mHeight" + mHeight);
			options.inSampleSize = calculateInSampleSize(options, mWidth,
					mHeight);
			// BitmapFactory rounds inSampleSize down to a power of two. A computed 16 capped to 10
			// therefore decodes at 8, limiting the shrink to one eighth per side.
			if (options.inSampleSize > 10) {
				options.inSampleSize = 10;
			}

			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
			return bitmap;
		}
	}

	private static boolean isInsideDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			// The trailing separator keeps a sibling directory such as photos2 from matching the
			// prefix photos.
			if (!base.endsWith(File.separator)) {
				base += File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Picks a power-of-two subsample factor. For a 4000x3000 source with 400x300 requested,
	 * halving stops at 8. Then 12,000,000/64 = 187,500 is within the 240,000 cap, so it returns 8.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// 源图片的高度和宽度
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// A source no larger than the request in both dimensions, such as 300x200 against 400x300,
		// returns 1.
		if (height > reqHeight || width > reqWidth) {

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// 计算出实际宽高和目标宽高的比率
			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				// Doubles only while both halved sides still exceed the request, so each side
				// divided by the factor stays roughly above it. For example, 4000x3000 against
				// 400x300 gives 500x375.
				inSampleSize *= 2;
			}

			long totalPixels = width * height / (inSampleSize * inSampleSize);

			// Anything more than 2x the requested pixels we'll sample down
			// further
			final long totalReqPixelsCap = reqWidth * reqHeight * 2;

			// Each doubling quarters totalPixels. A zero requested width or height makes
			// the cap 0, so this loops until totalPixels falls to 0.
			while (totalPixels > totalReqPixelsCap) {
				inSampleSize *= 2;
				totalPixels /= 4;
			}
		}
		return inSampleSize;
	}
}
