/*
 * Loads one image off the UI thread and shows it in an ImageView. doInBackground reads its first
 * argument in one of two ways: an existing local file is decoded directly, and an http(s) URL is
 * mapped to a cache file under the photo or head-photo download directory. If that cache file is
 * missing, it is downloaded in resumable chunks and then decoded. getBitmapFromFile either crops
 * to an exact thumbnail size or downsamples with calculateInSampleSize. onPostExecute then sets
 * the bitmap, fades in freshly downloaded thumbnails and tags the view with the URL, or shows a
 * not-found drawable when nothing decoded and no default was asked for.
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

public class ImageLoader extends AsyncTask<String, Integer, Bitmap> {
	/**
	 * When true, a null result leaves the ImageView as it was instead of showing the not-found
	 * drawable.
	 */
	private boolean hasDeafualt = false;

	private final ImageView mImageView;

	private int mWidth;
	private int mHeight;
	private boolean isThumbnail = false;
	private Context mContext;
	/**
	 * Set in doInBackground when the bitmap comes from a file that already existed, and read in
	 * onPostExecute to skip the fade-in for such images.
	 */
	private boolean isbendi=false;//判断是不是加载本地图片
	/**
	 * Selects DOWNLOAD_PHOTO_Head_DIR instead of DOWNLOAD_PHOTO_DIR as the root that the cache
	 * file must stay inside.
	 */
	private boolean isHeadPhoto = false;
	/**
	 *将bitmap设置到ImageView上，获取缩略图的方式：传过来的宽大于0，传过来的高大于0
	 */
	public ImageLoader(Context context, ImageView mImageView,int width,
			int height, boolean isThumbnail) {
		this.mImageView = mImageView;

		this.mWidth = width;
		this.mHeight = height;
		this.isThumbnail = isThumbnail;
		this.mContext = context;
		// The animation is loaded once per task, and its duration is forced to 200 ms whatever the
		// resource defines.
		alpain = AnimationUtils.loadAnimation(mContext, R.anim.alpa_in);
		alpain.setDuration(200);
	}

	/**
	 * The first argument is kept so onPostExecute can store it as the view's tag.
	 */
	private String mURL;
	Animation alpain;

	/**
	 *
	 * @param context
	 * @param mImageView
	 * @param reqWidth
	 * @param reqHeight
	 * @param isThumbnail
	 * @param hasDefault 是否需要默认图片
     */
	public ImageLoader(Context context, ImageView mImageView,int reqWidth,
					   int reqHeight, boolean isThumbnail, boolean hasDefault) {
		this(context, mImageView, reqWidth, reqHeight, isThumbnail);
		this.hasDeafualt = hasDefault;
	}

	@Override
	protected Bitmap doInBackground(String... imageURL) {
		mURL = imageURL[0];

		// An existing file path is checked first, so a local path is decoded before any URL rules
		// apply.
		if (imageURL != null && imageURL.length > 0
				&& new File(imageURL[0]).exists()) {// 下载路径就是本地路径
			Logger log = Logger.getLogger("图片下载日志");
			log.warning("--------加载本地图片：" + imageURL[0] + "!");
			isbendi=true;
			return getBitmapFromFile(imageURL[0]);
		}else if (imageURL != null
				&& imageURL.length > 0
				&& !(imageURL[0].startsWith("http") || imageURL[0]
						.startsWith("https"))) {// 说明传的资源路径异常
			Logger log = Logger.getLogger("图片下载日志");
			log.warning("--------下载图片的路径异常：" + imageURL[0] + "!");
			return null;
		}else{
			String rootPath = Constants.DOWNLOAD_PHOTO_DIR.getAbsolutePath()
					+ "/";
			if (imageURL.length == 0) {
				return null;
			}
			String urlPath = imageURL[0];
			String fileName = "";// 文件名字
			// Head photos by user id keep everything after the last slash, so
			// ".../GetUserPhoto/42" becomes "<head dir>/42" and later "42.jpg".
			if (urlPath.indexOf("GetUserPhoto") > -1) {
				fileName = Constants.DOWNLOAD_PHOTO_Head_DIR.getAbsolutePath()
						+ "/"
						+ urlPath.substring(urlPath.lastIndexOf("/") + 1,
						urlPath.length());
				String userId = urlPath.substring(urlPath.lastIndexOf("/") + 1,
						urlPath.length());
				isHeadPhoto = true;
			}else if (urlPath.indexOf("HeadImage") > -1) {
				fileName = Constants.DOWNLOAD_PHOTO_Head_DIR.getAbsolutePath()
						+ "/"
						+ urlPath.substring(urlPath.lastIndexOf("/") + 1,
						urlPath.length() - 4);
				String userId = urlPath.substring(urlPath.lastIndexOf("/") + 1,
						urlPath.length() - 4);
				isHeadPhoto = true;
			} else if(urlPath.indexOf("%2F")>-1){
				fileName =rootPath
						+ urlPath.substring(urlPath.lastIndexOf("%2F") + 3,
						urlPath.length()-4);
			}
			// 获取文件名
			else {
				fileName =rootPath
						+ urlPath.substring(urlPath.lastIndexOf("/") + 1,
						urlPath.length()-4);
			}
			// A URL containing "thumb" gets its own suffix, so "pic" maps to "picthumb.jpg" rather
			// than "pic.jpg" and a thumbnail and a full image cache apart.
			if(urlPath.indexOf("thumb")>-1){
				fileName=fileName+"thumb"+".jpg";
			}else{
				fileName=fileName+".jpg";
			}
			if(isHeadPhoto){

			}
			File baseDir = isHeadPhoto ? Constants.DOWNLOAD_PHOTO_Head_DIR
					: Constants.DOWNLOAD_PHOTO_DIR;
			// The name comes from the URL, so its canonical path must resolve inside the chosen
			// download directory; names that climb out, for example through "..", are refused with
			// null.
			if (!isInsideDir(baseDir, fileName)) {
				Logger log = Logger.getLogger("图片下载日志");
				log.warning("--------下载图片的路径异常：" + urlPath + "!");
				return null;
			}

			Log.i(getClass().getName(),"fileName"+fileName);
			// A cache hit skips the network and counts as local, so onPostExecute will not fade it
			// in.
			if (!new File(fileName).exists()) {//文件不存在
				try {
					OBHttpRequest httpRequest = new OBHttpRequest();
					httpRequest.setMethodType(OBHttpRequest.HttpMethod.DOWNLOAD_FILE);
					httpRequest.setLoopBack(false);
					httpRequest.setServerURL(urlPath);
					httpRequest.setRequestParams(new Bundle());
					httpRequest.getRequestParams().putString(
							"FileNameToSavingDownloadedFile", fileName);
					// Bytes already saved; each pass sends this as StartDownloadPosition so the
					// next request resumes where the last one stopped.
					long nFinishedBytes = 0;

					OBHttpResponse httpResponse = new OBHttpResponse();
					httpResponse.setResponseData(new Bundle());
					// The loop repeats until the file is complete, the server answers with an
					// unhandled code, or the thread is interrupted.
					while (!Thread.currentThread().isInterrupted()) {
						httpRequest.getRequestParams().putLong(
								"StartDownloadPosition", nFinishedBytes);
						httpResponse.getResponseData().clear();
						OBHttpRequestSender httpSender = new OBHttpRequestSender(
								null);
						httpSender.doDownloadFile(httpRequest, httpResponse,
								false);
						Log.e("ResultCode()",
								"" + httpResponse.getResultCode());
						// Codes 0 and -8 both carry "finished|total" in ResponseMsg: "2048|4096"
						// resumes from 2048, and "4096|4096" ends the loop.
						if (httpResponse.getResultCode() == 0
								|| httpResponse.getResultCode() == -8) {
							String[] msgTemps = httpResponse.getResponseData()
									.getString("ResponseMsg").split("\\|");
							nFinishedBytes = Integer.parseInt(msgTemps[0]);
							if (nFinishedBytes == Integer
									.parseInt(msgTemps[1])) {
								break;
							} else {
								Logger log = Logger.getLogger("图片下载日志");
								log.warning("--------继续下载图片："
										+ fileName + "!");
							}
						} else {
							Logger log = Logger.getLogger("图片下载日志");
							log.warning("--------图片下载应答异常：("
									+ httpResponse.getResultCode()
									+ ")!");
							// On any other code the loop stops and the decode below runs on
							// whatever sits at fileName, which gives null if nothing usable was
							// written.
							break;
						}
					}
				} catch (Exception e) {
					// Download errors are only logged; the decode below still runs and yields null
					// if the file is absent or unreadable.
					Logger log = Logger.getLogger("图片下载日志");
					log.warning("--------图片下载失败："
							+ fileName + "——" + e.getMessage());
					e.printStackTrace();
				}
			}else{
				isbendi=true;
			}
			return getBitmapFromFile(fileName);
		}
	}

	/**
	 * Compares canonical paths with a trailing separator, so a sibling such as "photos2" does not
	 * pass for "photos" and the directory itself does not count. Any IOException gives false.
	 */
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
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		try {

			// Failure without a requested default shows the notfound404 drawable; failure with a
			// default leaves the view untouched.
			if (result == null&&!hasDeafualt) {
				Log.e("本地文件","空");
				mImageView
						.setImageDrawable(mContext.getResources().getDrawable(
								R.drawable.notfound404));
			} else {
			if (result != null) {
				mImageView.setImageBitmap(result);
				// Only thumbnails downloaded during this task fade in; cache hits and full images
				// appear at once.
				if (isThumbnail&&!isbendi) {
					mImageView.startAnimation(alpain);
				}
				// The tag is set only on success, so a failed load leaves the view's earlier tag.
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

	/***
	 * 从文件路径得到Bitmap
	 *
	 * @param filePathName
	 *            文件路径
	 * @return
	 */
	private synchronized Bitmap getBitmapFromFile(String filePathName) {
		// Thumbnail mode decodes the full file, then ThumbnailUtils scales and center-crops it to
		// exactly mWidth by mHeight.
		if (isThumbnail) {
			BitmapDrawable bd = null;
			try {
				FileInputStream fileInputStream = new FileInputStream(
						filePathName);
				try {
					bd = new BitmapDrawable(mContext.getResources(), fileInputStream);
				} finally {
					try {
						fileInputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			}
			return ThumbnailUtils.extractThumbnail(bd.getBitmap(), mWidth,
					mHeight);
		} else {
			// A positive target size uses a two-pass decode: the first pass reads only the bounds,
			// the second decodes with the computed sample size.
			if (mWidth > 0 & mHeight > 0) {
				final BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(filePathName, options);
				// Calculate inSampleSize
				options.inSampleSize = calculateInSampleSize(options, mWidth,
						mHeight);
				// Decode bitmap with inSampleSize set
				options.inJustDecodeBounds = false;
				Bitmap bitmap = BitmapFactory.decodeFile(filePathName, options);
				return bitmap;
			} else {
				// Check dimensions
				final BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(filePathName, options);
				// Calculate inSampleSize against the screen width
				int screenWidth = GlobalData.getInstance().getScreenWidth();
				options.inSampleSize = calculateInSampleSize(options, screenWidth,
						options.outHeight * screenWidth / options.outWidth);
				// Decode bitmap with inSampleSize set
				options.inJustDecodeBounds = false;
				Bitmap bitmap = BitmapFactory.decodeFile(filePathName, options);
				return bitmap;
			}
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

		Log.i("calculateInSampleSize","outHeight"+height+"width"+width+"reqWidth"+reqWidth+"reqHeight"+reqHeight);
		// Returns 1 unless the image exceeds the request in at least one dimension. Example:
		// 4000x3000 with a request of 1000x750 doubles to 2, because 2000/2 is not above 1000.
		// totalPixels is then 6,000,000 against a cap of 1,500,000, so it doubles twice more and
		// returns 8.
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

			// Each doubling halves totalPixels until it is no more than twice the requested pixel
			// count.
			while (totalPixels > totalReqPixelsCap) {
				inSampleSize *= 2;
				totalPixels /= 2;
			}
		}
		return inSampleSize;
	}


	// 获得文件大小
	private static long getFileSize(String urlStr) {
		// Returns the reported content length, or -1 if the connection cannot be opened, -2 if the
		// last of up to three tries did not answer 200, or -3 if the code stayed -1.
		HttpURLConnection httpURLConnection;
		try {
			httpURLConnection = (HttpURLConnection) new URL(urlStr).openConnection();
		} catch (IOException e) {
			return -1;
		}
		long length;
		try {
			httpURLConnection
					.setRequestProperty("User-Agent", "Internet Explorer");
			httpURLConnection.setConnectTimeout(30000);
			httpURLConnection.setReadTimeout(10000);
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);
			httpURLConnection.setUseCaches(false);
			int state = -1, counts = 0;
			try {
				do {
					state = httpURLConnection.getResponseCode();
					// Asks for the response code at most three times and stops early on 200.
					counts++;
				} while (state != HttpURLConnection.HTTP_OK && counts < 3);
				if (state == -1) {
					return -3;
				} else if (state != HttpURLConnection.HTTP_OK) {
					return -2;
				}
			} catch (Exception e) {
				// 获取应答码失败时仍尝试读取长度
			}

			// If reading the code threw, the length is still read here; getContentLength gives -1
			// when it is unknown.
			length = httpURLConnection.getContentLength();
		} finally {
			// The connection is disconnected in every case after it was opened, including the
			// early returns.
			httpURLConnection.disconnect();
		}
		return length;
	}

	/*
     * 查询服务器上用户头像的MD5值，与本地记录不同时更新本地记录并返回true
     * */
	private boolean getUserPhotoSize(String UserID) {
		// Posts the session ID, an empty DBName and a one-element UserIds array, then reads the
		// Md5 of the first UserIdMd5s entry. It returns true, and stores the new value, only when
		// that Md5 differs from the stored one after trimming. A non-zero result code, a JSON
		// error or an empty array gives false.
		boolean isMD5Update = false;
		OBHttpRequestSender httpSender = new OBHttpRequestSender(null);
		OBHttpResponse httpResponse = new OBHttpResponse();
		httpResponse.setResponseData(new Bundle());
		OBHttpRequest httpRequest = new OBHttpRequest();
		httpRequest.setLoopBack(false);
		httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
		httpRequest.setServerURL(ServerInfo.SERVER_GET_USERPHOTO_SIZE);
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("SessionID", GlobalData
					.getInstance().getSessionID());
			jsonObj.put("DBName", "");
			JSONArray array = new JSONArray();
			array.put(UserID);
			jsonObj.put("UserIds", array);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		httpRequest.setJsonString(jsonObj.toString());
		httpSender.doPost(httpRequest, httpResponse, false);
		if (httpResponse.getResultCode() == 0) {
			String itemJsonString = httpResponse.getResponseData().getString(
					"ResponseMsg");
			JSONObject rootJson;
			try {
				rootJson = new JSONObject(itemJsonString);
				JSONArray userPhotoSizeArray = rootJson.getJSONArray("UserIdMd5s");
				if (userPhotoSizeArray.length() > 0) {
					// 返回的UserPhoto，md5值
					String md5Str = ((JSONObject) userPhotoSizeArray.get(0))
							.getString("Md5").trim();
					// 本地存储的userPhoto ,md5值
					String preMd5Str = GlobalData.getInstance().getUserMD5(UserID);
					if (!md5Str.trim().equals(preMd5Str.trim())) {
						isMD5Update = true;
						GlobalData.getInstance().setUserMD5(UserID,
								md5Str);
						Log.e("头像res", UserID + "有更新");
						isMD5Update = true;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return isMD5Update;
	}


}
