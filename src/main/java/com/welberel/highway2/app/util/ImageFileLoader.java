/*
 * Loads a bitmap for one ImageView off the UI thread from either a local file path or an http URL,
 * then shows it in onPostExecute. doInBackground decodes an existing local file directly. For a
 * URL it derives a cache file name, downloads into that file in resumable chunks unless the file
 * already exists, and then decodes the cached file. Both paths end in getBitmapFromFile, whose
 * sizing mode comes from the constructor's width, height and thumbnail arguments, with
 * calculateInSampleSize choosing the downscale factor. The fields mURL and isbendi are written in
 * the background step and read afterwards on the UI thread to tag the view and decide whether to
 * fade the image in.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异步读取本地文件并设置给ImageView
 */
public class ImageFileLoader extends AsyncTask<String, Integer, Bitmap> {

	private final ImageView mImageView;
	/**
	 * Target width and height in pixels. Thumbnail mode crops to exactly this size; outside
	 * thumbnail mode, when both are positive they bound the sampled decode, and otherwise the
	 * screen width is used.
	 */
	private int mWidth;
	private int mHeight;
	private boolean isThumbnail;
	private Context mContext;
	Animation alpain; // 渐变图片
	/**
	 * When true, a failed load leaves the view's current image instead of showing the not-found
	 * drawable.
	 */
	private boolean hasDeafualt = false;
	/**
	 * First argument passed to execute, stored as the view's tag after a successful load.
	 */
	private String mURL;
	/**
	 * True when the bitmap came from an existing local file or an already cached download; such
	 * images skip the fade-in.
	 */
	private boolean isbendi = false;
	private boolean isHeadPhoto =false;

	public ImageFileLoader(Context c, ImageView imageView, int newWidth,
			int newHeight, boolean thumbnail) {
		mImageView = imageView;
		mWidth = newWidth;
		mHeight = newHeight;
		isThumbnail = thumbnail;
		mContext = c;

		// Fade-in played on downloaded thumbnails, shortened to 200 ms.
		alpain = AnimationUtils.loadAnimation(mContext, R.anim.alpa_in);
		alpain.setDuration(200);

	}

	public ImageFileLoader(Context c, ImageView imageView, int newWidth,
			int newHeight, boolean thumbnail, boolean hasDefualt) {
		this(c, imageView, newWidth, newHeight, thumbnail);
		this.hasDeafualt = hasDefualt;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		mURL = params[0];
		String path = "";
		// A path that exists on disk is treated as local and is never downloaded.
		if (params != null && params.length > 0
				&& new File(params[0]).exists()) {
			Logger.getLogger("图片下载日志").warning(
					"--------加载本地图片：" + params[0] + "!");
			isbendi = true;
			path = params[0];

			// Matching is by substring, so any path containing .jpg, .png, .bmp or .jpeg is
			// decoded as an image; other files get a type icon from resources chosen by
			// Utility.getFileIconByPath.
			if (path.toLowerCase().contains(".jpg")
					| path.toLowerCase().contains(".png")
					| path.toLowerCase().contains(".bmp")
					| path.toLowerCase().contains(".jpeg")) {
				Bitmap bitmap = getBitmapFromFile(params[0]);
				return bitmap;
			} else {
				Bitmap bitmap = BitmapFactory.decodeResource(
						mContext.getResources(),
						Utility.getFileIconByPath(path));
				return bitmap;
			}
		} else {
			// A missing path that is not an http URL cannot be fetched, so the task yields null
			// and the view falls back to the not-found image.
			if (params != null && params.length > 0
					&& !params[0].startsWith("http")
					&& !params[0].startsWith("https")) {
				Logger.getLogger("图片下载日志").warning(
						"--------下载图片的路径异常：" + params[0] + "!");
				return null;
			}
		}

		String photoDirectory = Constants.DOWNLOAD_PHOTO_DIR.getAbsolutePath()
				+ "/";
		if (params.length == 0)
			return null;
		String urlString = params[0];

		String fileName = "";
		String fileID = "";
		/* 下载进度 */
		long downLoadFileSize = 0;

		// The cache name is the URL's last path segment. It is kept whole for GetUserPhoto URLs;
		// in the other cases its last four characters are dropped. For URLs with an encoded slash
		// %2F, the segment starts after the last %2F. Head photos go to the head photo directory,
		// and everything else goes to the photo directory.
		if (urlString.indexOf("GetUserPhoto") > -1) {
			fileName = Constants.DOWNLOAD_PHOTO_Head_DIR.getAbsolutePath()
					+ "/"
					+ urlString.substring(urlString.lastIndexOf("/") + 1,
							urlString.length());
			fileID = urlString.substring(urlString.lastIndexOf("/") + 1, urlString.length());
			isHeadPhoto = true;
		}else if (urlString.indexOf("HeadImage") > -1) {
			fileName = Constants.DOWNLOAD_PHOTO_Head_DIR.getAbsolutePath()
					+ "/"
					+ urlString.substring(urlString.lastIndexOf("/") + 1,
							urlString.length() - 4);
			fileID = urlString.substring(urlString.lastIndexOf("/") + 1, urlString.length() - 4);
			isHeadPhoto = true;
		}else if (urlString.indexOf("%2F") > -1) {
			fileName = photoDirectory
					+ urlString.substring(urlString.lastIndexOf("%2F") + 3,
							urlString.length() - 4);
		} else {
			fileName = photoDirectory
					+ urlString.substring(urlString.lastIndexOf("/") + 1,
							urlString.length() - 4);
		}

		if (urlString.indexOf("thumb") > -1) {
			fileName = fileName + "thumb.jpg";
		} else {
			fileName = fileName + ".jpg";
		}

		File result = new File(fileName);
		Log.i(this.getClass().getName(), "fileName" + fileName);
		// An existing cache file is reused with no network request.
		if (!result.exists()) {
			try {
				OBHttpRequest HttpRequest = new OBHttpRequest();
				HttpRequest
						.setMethodType(OBHttpRequest.HttpMethod.DOWNLOAD_FILE);
				HttpRequest.setLoopBack(false);
				HttpRequest.setServerURL(urlString);
				HttpRequest.setRequestParams(new Bundle());
				HttpRequest.getRequestParams().putString(
						"FileNameToSavingDownloadedFile", fileName);
				OBHttpResponse mHttpResponse = new OBHttpResponse();
				mHttpResponse.setResponseData(new Bundle());

				// Each pass asks the sender to continue from downLoadFileSize, so a partial
				// transfer resumes instead of restarting; interruption of the worker thread or any
				// other result code ends the loop.
				while (true) {
					// 如果被强制停止
					if (Thread.currentThread().isInterrupted()) {
						break;
					}

					// 从上次已下载的位置继续下载
					HttpRequest.getRequestParams().putLong(
							"StartDownloadPosition", downLoadFileSize);
					mHttpResponse.getResponseData().clear();
					OBHttpRequestSender HttpRequestSender = new OBHttpRequestSender(
							null);
					HttpRequestSender.doDownloadFile(HttpRequest,
							mHttpResponse, false);

					Log.e("ResultCode()", mHttpResponse.getResultCode() + "");
					// For codes 0 and -8, ResponseMsg holds downloaded|total. For example,
					// 4096|10240 loops again from byte 4096, while 10240|10240 ends the download.
					if (mHttpResponse.getResultCode() == 0
							|| mHttpResponse.getResultCode() == -8) {
						String[] str = mHttpResponse.getResponseData()
								.getString("ResponseMsg").split("\\|");
						downLoadFileSize = Integer.parseInt(str[0]);
						if (downLoadFileSize == Integer.parseInt(str[1])) {
							break;
						} else {
							Logger.getLogger("图片下载日志").warning(
									"--------继续下载图片：" + fileName + "!");
						}
					} else {
						Logger.getLogger("图片下载日志").warning(
								"--------图片下载应答异常：("
										+ mHttpResponse.getResultCode() + ")!");
						break;
					}
				}
			} catch (Exception e) {
				// Failures are only logged; the method still goes on to decode whatever was
				// written to the file.
				Logger.getLogger("图片下载日志").warning(
						"--------图片下载失败：" + fileName + "——" + e.getMessage());
				e.printStackTrace();
			}
		} else {
			isbendi = true;
		}
		// Decodes the cache file even when the download stopped early.
		return getBitmapFromFile(fileName);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {

		super.onPostExecute(bitmap);
		try {

			// A null result shows the not-found drawable unless the caller asked to keep its own
			// default image.
			if (bitmap == null) {

				if (!hasDeafualt) {
					Log.e("本地文件", "空");
					mImageView.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.notfound404));
				}

			} else {
				mImageView.setImageBitmap(bitmap);
				// Only thumbnails that were just downloaded fade in; cached or local images appear
				// at once.
				if (isThumbnail && !isbendi) {
					// 重要***如果本地则不使用渐变
					mImageView.startAnimation(alpain);

				}
				// The view is tagged with the source only on success, so a failed load leaves the
				// previous tag in place.
				mImageView.setTag(mURL);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	/**
	 * 使用传递进来的宽高来解析文件
	 * @param strFilePath
	 *            文件路径
	 * @return
	 */
	private synchronized Bitmap getBitmapFromFile(String strFilePath) {

		// Picks one of three decode modes. Thumbnail mode scales and crops to exactly mWidth by
		// mHeight. Otherwise, when both sizes are positive, the file is sampled down toward them;
		// failing that, it is sampled toward the screen width, keeping the image's aspect ratio.
		// The method is synchronized on this task instance.
		boolean isRec = mWidth > 0 & mHeight > 0;
		if (isThumbnail) {
			FileInputStream fis = null;

			try {
				fis = new FileInputStream(strFilePath);
				// The full image is decoded from the stream first, and ThumbnailUtils then scales
				// and centre-crops it to the requested size.
				BitmapDrawable drawable = new BitmapDrawable(mContext
						.getResources(), fis);
				// 由原图像提取指定宽度高度数的缩略图:
				Bitmap bitmap = ThumbnailUtils.extractThumbnail(
						drawable.getBitmap(), mWidth, mHeight);

				// 提取缩略图
				return bitmap;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			return null;

		} else if (isRec) {

			final BitmapFactory.Options options = new BitmapFactory.Options();
			// The first decode only reads the dimensions into options, so the sample size can be
			// chosen before any pixels are allocated.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(strFilePath, options);
			options.inSampleSize = calculateInSampleSize(options, mWidth,
					mHeight);
			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(strFilePath, options);

			return bitmap;

		} else {

			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(strFilePath, options);
			// A non-positive width means the bounds could not be read; returning here also avoids
			// dividing by zero below.
			if (options.outWidth <= 0) {
				return null;
			}
			int previewWinodwWidth = GlobalData.getInstance().getScreenWidth();
			// Example: a 2000x1500 file on a 1080-pixel-wide screen gives a requested height of
			// 1500*1080/2000 = 810, and calculateInSampleSize then returns 2.
			int previewWinodwHeight = options.outHeight * previewWinodwWidth
					/ options.outWidth;
			// calculate inSampleSize and decode the bitmap
			options.inSampleSize = calculateInSampleSize(options,
					previewWinodwWidth, previewWinodwHeight);

			// Decode bitmap with inSampleSize set
			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(strFilePath, options);

			return bitmap;
		}
	}

	// 计算位图压缩比例
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		int height = options.outHeight;
		int width = options.outWidth;
		Log.i("calculateInSampleSize", "outHeight" + height + "width" + width
				+ "reqWidth" + reqWidth + "reqHeight" + reqHeight);
		// The result stays a power of two and is 1 when the image already fits within the
		// requested size.
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			// Half of the raw height and width
			final int heightRatio = height / 2;
			final int widthRatio = width / 2;

			// Choose the largest power of 2 that keeps both halved
			// dimensions larger than the requested height and width.
			while (((heightRatio / inSampleSize) > reqHeight)
					&& ((widthRatio / inSampleSize) > reqWidth)) {
				inSampleSize *= 2;
			}

			// This offers some additional logic in case the image has a strange
			// aspect ratio. For example, a panorama may have a much larger
			// width than height. In these cases the total pixels might still
			// end up being too large to fit into memory. So we should be more
			// aggressive at sample down the image (=larger inSampleSize).
			long totalPixels = width * height / inSampleSize;
			// Anything more than 2x the requested pixels we'll sample down
			// further.
			final long totalReqPixelsCap = reqWidth * reqHeight * 2;

			// Example from the screen-width mode: 2000x1500 against 1080x810 leaves inSampleSize
			// at 1 after the first loop, since 750 is not above 810. Then 3,000,000 pixels exceed
			// the cap of 1080*810*2 = 1,749,600, so the factor doubles to 2, and 1,500,000 ends
			// the loop.
			while (totalPixels > totalReqPixelsCap) {
				inSampleSize *= 2;
				totalPixels /= 2;
			}
		}
		return inSampleSize;
	}

	/**
	 * Reads the response code up to three times and returns the content length on status 200. It
	 * returns -1 when the connection cannot be opened, -3 when the response code is -1, and -2 for
	 * any other non-200 status. An exception while reading the status is ignored, and the content
	 * length is still read.
	 */
	private static long getFileSize(String httpUrl) {
		HttpURLConnection conn = null;
		long fileSize = -1;
		try {
			conn = (HttpURLConnection) new URL(httpUrl).openConnection();
		} catch (IOException e) {
			return fileSize;
		}

		try {

			conn.setRequestProperty("User-Agent", "Internet Explorer");
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(10000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);

			/* 尝试3次链接 */
			int tryCount = 0;
			try {
				int response;
				do {
					response = conn.getResponseCode();
					if (response == 200) {
						break;
					}
				} while ((++tryCount < 3));

				// 没有网络
				if (response == -1) {
					return -3;
				}

				if (response != 200) {
					// 请求状态有误
					return -2;
				}
			} catch (Exception e) {

			}

			fileSize = conn.getContentLength();

		} finally {
			// Runs on every path after the connection was opened, including the early returns
			// inside the try.
			conn.disconnect();
		}
		return fileSize;
	}

	/**
	 * Posts the session ID and a one-element UserIds array to the user-photo endpoint. It then
	 * compares the first returned Md5 with the one stored in GlobalData for that user. A differing
	 * value is stored and true is returned; a failed request, an empty array or a JSON error gives
	 * false.
	 */
	private boolean getUserPhotoSize(String UserId) {
		OBHttpRequestSender mOBHttpRequestSender = new OBHttpRequestSender(null);
		OBHttpResponse mOBHttpResponse = new OBHttpResponse();
		mOBHttpResponse.setResponseData(new Bundle());
		OBHttpRequest mOBHttpRequest = new OBHttpRequest();
		mOBHttpRequest.setLoopBack(false);
		mOBHttpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
		mOBHttpRequest.setServerURL(ServerInfo.SERVER_GET_USERPHOTO_SIZE);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("SessionID", GlobalData.getInstance().getSessionID());
			jsonObject.put("DBName", "");
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(UserId);
			jsonObject.put("UserIds", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mOBHttpRequest.setJsonString(jsonObject.toString());
		mOBHttpRequestSender.doPost(mOBHttpRequest, mOBHttpResponse, false);
		if (mOBHttpResponse.getResultCode() == 0) {
			String Json = mOBHttpResponse.getResponseData().getString(
					"ResponseMsg");
			try {
				JSONObject jsonRec = new JSONObject(Json);
				JSONArray jsonArray = jsonRec.getJSONArray("UserIdMd5s");
				if (jsonArray.length() > 0) {
					JSONObject js = ((JSONObject) jsonArray.get(0));
					String Md5 = js.getString("Md5").trim();
					String md5Str = GlobalData.getInstance().getUserMD5(UserId);
					// Both values are trimmed before comparing, so surrounding whitespace does not
					// count as a change.
					if (!Md5.trim().equals(md5Str.trim())) {// 服务器和本地md5不同
						GlobalData.getInstance().setUserMD5(UserId, Md5);
						
						Log.e("头像res", UserId + "有更新");
						return true;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;

	}

}
