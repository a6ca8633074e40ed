/*
 * Gathers app-wide key strings, request codes, directory paths under external storage, shared date
 * and number formats, and static helpers for content URIs, thumbnail URLs, sharing, SD-card
 * detection, dated-folder cleanup, video frames, dp conversion, service lookup and digit checks.
 * Loading the class runs the field initializers and the static block in textual order. The
 * directory Files are built first, then the block creates each one that is missing, and sdpath is
 * filled last by scanning mounts. Apart from the public fields, the only mutable state is the MQTT
 * disconnect time behind its getter and setter. The four URL helpers share one way of splitting a
 * URL into host part, directory and file name.
 */
package com.welberel.highway2.app.config;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images;

import com.welberel.highway2.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 共通常量类
 *
 */
public class Constants {

	public static final String DEFAULT_USER_PASSWORD = "Default_User_Password";

	public static final String DEFAULT_USER_NAME = "Default_User_Name";

	public static final String DEFAULT_USER_ID = "Default_User_ID";

	/** 创建account config */
	public static final String DEFAULT_ACCOUNT_INFO = "Default_Account_Info";

	public static final String DEFAULT_COMM_PARAM_NAME = "Params";

	public static final String DEFAULT_SOCKET_ADDRESS = "Default_Socket_address";

	public static final String DEFAULT_UPDATE_ADDRESS = "Default_Update_address";
	public static final String zf_SOCKET_ADDRESS = "zf_Socket_address";
	public static final String DEFAULT_SERVER_ADDRESS = "Default_Server_address";

	public static final String DEFAULT_SERVER_SETTING_INFO = "Default_Server_Setting";

	public static final String DEFAULT_SAVE_PASSWORD_FLAG = "isSavePassword";

	/** Signature permission of the app's own broadcasts: below Android 13 it keeps other apps' broadcasts out of its receivers. */
	public static final String INTERNAL_BROADCAST_PERMISSION = "com.welberel.highway2.permission.INTERNAL_BROADCAST";

	/** spinner控件使用的布局样式 */
	public final static int SPINNER_LAYOUT_STYLE =  R.layout.my_simple_spinner_dropdown_item;

	/** GPS最小更新距离m */
	public static final int GPS_PARAM_MIN_NOTIFY_DISTANCE = 10;
	/** GPS最小更新时间ms */
	public static final int GPS_PARAM_MIN_NOTIFY_TIME = 1000;

	/** 是否开启日记 */
	public static boolean logDebug = false;
	/**
	 * Public and non-final, so any code can replace this string at runtime.
	 */
	public static String appversion = "20160414";

	/** 选择图片 */
	public final static int PICK_PHOTO = 11001;
	/** 显示图片 */
	public final static int SHOW_PHOTO = 11002;
	/** 系统照相后存放图片的路径 */
	public static final String SYS_PHOHOS_DIR = Environment.getExternalStorageDirectory() + "/DCIM/Camera";
	/** 程序使用的通过相机获取的图片存放到的路径 */
	public static final File APP_PHOTOS_DIR = new File(Environment.getExternalStorageDirectory() + "/Highway/photos");
	/** 程序使用的archive图片存放到的路径 */
	public static final File DOWNLOAD_PHOTO_DIR = new File(Environment.getExternalStorageDirectory()
			+ "/Highway/download/photo");
	/** 下载的用户头像存放到的路径 */
	public static final File DOWNLOAD_PHOTO_Head_DIR = new File(Environment.getExternalStorageDirectory()
			+ "/Highway/download/head");
	/** 下载附件位置 */
	public static final File APP_DOWN_outfile_DIR = new File(Environment.getExternalStorageDirectory()
			+ "/Highway/download/outfile");
	/** 通过相册获取的图片存放到的路径 */
	public static final File APP_USER_PHOTOS_DIR = new File(Environment.getExternalStorageDirectory()
			+ "/Highway/userphotos");
	/** 下载临时数据文件存放路径 */
	public static final File APP_DOWNLOAD_TMP_DIR = new File(Environment.getExternalStorageDirectory()
			+ "/Highway/download");
	/** 程序使用的数据存放到的路径 */
	public static final File APP_DATA_BACK_UP_DIR = new File(Environment.getExternalStorageDirectory()
			+ "/Highway/backup");

	/** 程序使用的基础数据存放到的路径 */
	public static final File APP_BASIC_DATA_DIR = new File(Environment.getExternalStorageDirectory()
			+ "/Highway/basic_data");
	/** 程序使用的基础数据版本信息存放到的路径 */
	public static final File APP_BASIC_DATA_VERSION_DIR = new File(Environment.getExternalStorageDirectory()
			+ "/Highway/basic_data/version");
	/** 最新版本程序下载后的位置 */
	public static final File NEW_VERSION_SOFTWARE_DIR = new File(Environment.getExternalStorageDirectory()
			+ "/Highway/install");
	/** 有关登录用户信息的变化标记文件 */
	public static final String USERINFO_UPDATE_FLAG_FILE = APP_DATA_BACK_UP_DIR.toString() + "/UserInfo.update";
	/**
	 * 消息缓存目录
	 */
	public static final File MESSAGE_CACHE_DIR = new File(Environment.getExternalStorageDirectory() + "/Highway/cache");

	/**
	 * Like every other File directory field in this class, the next four are created by the static
	 * block if they are missing.
	 */
	public static final File APP_SOUNDS_DIR = new File(Environment.getExternalStorageDirectory() + "/Highway/sounds");
	public static final File APP_DOWN_Word_DIR = new File(Environment.getExternalStorageDirectory()
			+ "/Highway/download/word");
	public static final File APP_DOWN_Sound_DIR = new File(Environment.getExternalStorageDirectory()
			+ "/Highway/download/sound");
	/**
	 * The static block below reads these File fields at class load. Static initializers run in
	 * textual order, so the block must stay after them or it would see null.
	 */
	public static final File APP_LOG_DIR = new File(Environment.getExternalStorageDirectory() + "/Highway/log");
	/** 公用的分页大小 */
	public static int PAGE_SIZE = 10;
	/** 公用的压缩质量 */
	public static int PHOTO_COMPRESS_QULIATY = 75;

	static {
		/** 创建程序使用的目录 */
		if (!Constants.APP_PHOTOS_DIR.exists())
			Constants.APP_PHOTOS_DIR.mkdirs();
		// mkdirs also creates missing parent folders, so each call builds the whole chain under
		// external storage. The boolean it returns is not checked here.
		if (!Constants.APP_DOWNLOAD_TMP_DIR.exists())
			Constants.APP_DOWNLOAD_TMP_DIR.mkdirs();
		if (!Constants.APP_BASIC_DATA_DIR.exists())
			Constants.APP_BASIC_DATA_DIR.mkdirs();
		if (!Constants.APP_BASIC_DATA_VERSION_DIR.exists())
			Constants.APP_BASIC_DATA_VERSION_DIR.mkdirs();
		if (!APP_DATA_BACK_UP_DIR.exists())
			APP_DATA_BACK_UP_DIR.mkdirs();
		if (!NEW_VERSION_SOFTWARE_DIR.exists())
			NEW_VERSION_SOFTWARE_DIR.mkdirs();
		if (!Constants.APP_USER_PHOTOS_DIR.exists())
			Constants.APP_USER_PHOTOS_DIR.mkdirs();
		if (!MESSAGE_CACHE_DIR.exists())
			MESSAGE_CACHE_DIR.mkdirs();
		if (!DOWNLOAD_PHOTO_DIR.exists())
			DOWNLOAD_PHOTO_DIR.mkdirs();
		if (!DOWNLOAD_PHOTO_Head_DIR.exists())
			DOWNLOAD_PHOTO_Head_DIR.mkdirs();
		if (!APP_DOWN_outfile_DIR.exists())
			APP_DOWN_outfile_DIR.mkdirs();
		if (!APP_SOUNDS_DIR.exists())
			APP_SOUNDS_DIR.mkdirs();
		if (!APP_DOWN_Word_DIR.exists())
			APP_DOWN_Word_DIR.mkdirs();
		if (!APP_DOWN_Sound_DIR.exists())
			APP_DOWN_Sound_DIR.mkdirs();
		if (!APP_LOG_DIR.exists())
			APP_LOG_DIR.mkdirs();

	}

	/**
	 * These are shared static instances, and several patterns repeat: mDateFormat and
	 * fileDateFormat1, dDateFormat and fileDateFormat, kqdateformart and hmDateFormat. mDateFormat
	 * yields a 14-digit string with no separators, and DeleteFile uses dDateFormat to parse folder
	 * names.
	 */
	public static SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	public static SimpleDateFormat dDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	public static SimpleDateFormat zDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static SimpleDateFormat lookDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	public static SimpleDateFormat kqdateformart = new SimpleDateFormat("HH:mm");
	public static SimpleDateFormat CHDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
	public static SimpleDateFormat fileDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/** 文件名用的时间(无分隔符) */
	public static SimpleDateFormat fileDateFormat1 = new SimpleDateFormat("yyyyMMddHHmmss");
	/** 请求地址中的时间(到分钟,无空格) */
	public static SimpleDateFormat mmDateFormat = new SimpleDateFormat("yyyyMMddHHmm");
	public static SimpleDateFormat ymdDateFormat = new SimpleDateFormat("yyyyMMdd");
	public static SimpleDateFormat hmDateFormat = new SimpleDateFormat("HH:mm");
	public static SimpleDateFormat CHDayFormat = new SimpleDateFormat("yyyy年MM月dd日");

	/**
	 * Prints at most two decimals and drops trailing zeros, so 3.10 gives "3.1" and 2.0 gives "2".
	 */
	public static DecimalFormat df = new DecimalFormat("#.##");
	/** 取整 */
	public static DecimalFormat df1 = new DecimalFormat("0");
	/** 两位小数 */
	public static DecimalFormat df2 = new DecimalFormat("0.00");
	/** 四位小数 */
	public static DecimalFormat df4 = new DecimalFormat("0.0000");

	/** MQTT上次断开连接的时间(ms),0表示没有断开 */
	private static long lostconnectMQTTtime = 0;

	public static long getLostconnectMQTTtime() {
		return lostconnectMQTTtime;
	}

	public static void setLostconnectMQTTtime(long time) {
		lostconnectMQTTtime = time;
	}

	/**
	 * Looks up the file-system path of a content URI by asking the content resolver for the single
	 * Images.Media.DATA column. The cursor is closed before returning.
	 */
	@SuppressWarnings("deprecation")
	public static String getRealPathFromURI(Uri contentUri, Context context) {
		String res = null;
		String[] proj = { Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(contentUri, proj, // Which
																				// columns
																				// to
																				// return
				null, // WHERE clause; which rows to return (all rows)
				null, // WHERE clause selection arguments (none)
				null); // Order-by clause (default)
		// Only the first row is read. An empty result leaves res null, and that null is returned
		// to the caller.
		if (cursor.moveToFirst()) {
			int column_index = cursor.getColumnIndexOrThrow(Images.Media.DATA);
			res = cursor.getString(column_index);
		}
		cursor.close();
		return res;
	}

	/**
	 * 由选择文件返回的Uri取得文件的绝对路径
	 */
	public static String getFileAbsolutePath(Context context, Uri fileUri) {
		if (fileUri == null) {
			return null;
		}
		if ("file".equals(fileUri.getScheme())) {
			return fileUri.getPath();
		}
		return getRealPathFromURI(fileUri, context);
	}

	/**
	 * Set once when the class loads, after the static block, by running the mount scan in
	 * getPath2. Later storage changes do not update it.
	 */
	public static String sdpath = getPath2();

	/**
	 * 文档浏览中，拼接图片缩略图地址
	 */
	public static String changezhongThumbUrl(String url) {
		String newurl = "";
		try {
			// Decoding first keeps already-encoded input from being encoded twice. URLDecoder also
			// turns + into a space, which URLEncoder later writes back as +.
			String jmUrl = URLDecoder.decode(url, "UTF-8");
			int fenjie = jmUrl.lastIndexOf("/");
			int n = jmUrl.startsWith("https://") ? 8 : 7;
			int urlhostIndex = jmUrl.indexOf("/", n);
			String urlA = jmUrl.substring(0, urlhostIndex + 1);
			String urlB = jmUrl.substring(urlhostIndex + 1, fenjie);
			String urlC = jmUrl.substring(fenjie, jmUrl.length());
			newurl = urlA + URLEncoder.encode(urlB + "/_mthumb" + urlC, "UTF-8");
		} catch (UnsupportedEncodingException e) {

			// newurl stays an empty string only if this exception is thrown, and Java requires
			// every platform to support UTF-8.
			e.printStackTrace();
		}
		return newurl;

	}

	/**
	 * 文档浏览中，拼接图片缩略图地址
	 */

	public static String changemThumbUrl(String url) {
		// Uses the same split and re-encoding as changezhongThumbUrl, but inserts the folder
		// _sthumb instead.
		String newurl = "";
		try {
			String jmUrl = URLDecoder.decode(url, "UTF-8");
			int fenjie = jmUrl.lastIndexOf("/");
			int n = jmUrl.startsWith("https://") ? 8 : 7;
			int urlhostIndex = jmUrl.indexOf("/", n);
			String urlA = jmUrl.substring(0, urlhostIndex + 1);
			String urlB = jmUrl.substring(urlhostIndex + 1, fenjie);
			String urlC = jmUrl.substring(fenjie, jmUrl.length());
			newurl = urlA + URLEncoder.encode(urlB + "/_sthumb" + urlC, "UTF-8");
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}
		return newurl;
	}

	/**
	 * 文档浏览中，拼接图片小缩略图地址
	 */
	public static String changesThumbUrl(String url) {
		// Delegates to changemThumbUrl, so both methods produce the same _sthumb URL.
		return changemThumbUrl(url);
	}

	/**
	 * 文档浏览中，拼接图片缩略图地址
	 */
	public static String changehThumbUrl(String url) {
		// Uses the same split as the other thumbnail builders, with _lthumb as the inserted
		// folder.
		String newurl = "";
		try {
			String jmUrl = URLDecoder.decode(url, "UTF-8");
			int fenjie = jmUrl.lastIndexOf("/");
			int n = jmUrl.startsWith("https://") ? 8 : 7;
			int urlhostIndex = jmUrl.indexOf("/", n);
			String urlA = jmUrl.substring(0, urlhostIndex + 1);
			String urlB = jmUrl.substring(urlhostIndex + 1, fenjie);
			String urlC = jmUrl.substring(fenjie, jmUrl.length());
			newurl = urlA + URLEncoder.encode(urlB + "/_lthumb" + urlC, "UTF-8");
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}
		return newurl;

	}

	/**
	 * 文档浏览中，拼接图片地址(对汉字的进行UTF-8编码)
	 */
	public static String changeDecodeUrl(String url) {
		String newurl = "";
		try {
			String jmUrl = URLDecoder.decode(url, "UTF-8");
			int fenjie = jmUrl.lastIndexOf("/");
			int n = jmUrl.startsWith("https://") ? 8 : 7;
			int urlhostIndex = jmUrl.indexOf("/", n);
			String urlA = jmUrl.substring(0, urlhostIndex + 1);
			String urlB = jmUrl.substring(urlhostIndex + 1, fenjie);
			String urlC = jmUrl.substring(fenjie, jmUrl.length());
			newurl = urlA + URLEncoder.encode(urlB + urlC, "UTF-8");
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}
		return newurl;
	}

	/**
	 * 分享图片与文字
	 */
	public static void shareMsg(Context context, String activityTitle, String msgTitle, String msgText, String imgPath) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// A null or empty path shares plain text. A path naming an existing regular file shares
		// that file as a PNG stream through a file: URI. A path naming no existing file leaves the
		// intent with neither a type nor a stream.
		if (imgPath == null || imgPath.equals("")) {
			intent.setType("text/plain"); // 纯文本
		} else {
			File f = new File(imgPath);
			if (f != null && f.exists() && f.isFile()) {
				intent.setType("image/png");
				Uri u = Uri.fromFile(f);
				intent.putExtra(Intent.EXTRA_STREAM, u);
			}
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
		intent.putExtra(Intent.EXTRA_TEXT, msgText);
		// NEW_TASK lets this start from a context that is not an Activity, such as a service or
		// the application context. The chooser uses activityTitle as its heading.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(Intent.createChooser(intent, activityTitle));
	}

	/**
	 * 采用后台命令去扫描TF卡真正的路径
	 *
	 */
	public static String getPath2() {
		// The result falls back to the default external storage path. The trailing slash is
		// stripped only from the copy used for comparison, so the fallback comes back exactly as
		// the system gave it.
		String str = "";
		String sd_default = Environment.getExternalStorageDirectory().getAbsolutePath();
		String sdcard_path = sd_default;
		if (sd_default.endsWith("/")) {
			sd_default = sd_default.substring(0, sd_default.length() - 1);
		}
		// 得到路径
		try {
			Runtime runtime = Runtime.getRuntime();
			// Runs the mount command and reads its output line by line. Any exception while
			// starting it or reading from it leaves the default in place.
			Process proc = runtime.exec("mount");
			InputStream is = proc.getInputStream();
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			String line;
			while ((line = br.readLine()) != null) {
				// Lines mentioning secure or asec are skipped before the sdcard1 test.
				if (line.contains("secure"))
					continue;
				if (line.contains("asec"))
					continue;

				// The second space-separated field of a matching line is taken as the mount point.
				// It replaces the default only when it differs, and if several lines match, the
				// last one wins.
				if (line.contains("storage") && line.contains("sdcard1")) {
					String[] parts = line.split(" ");
					if (parts != null && parts.length > 1) {
						str = parts[1];
						if (!sd_default.trim().equals(str.trim())) {
							sdcard_path = str;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		return sdcard_path;
	}

	/**
	 * Deletes folders named as yyyy-MM-dd dates that fall before a cutoff, then walks subfolders
	 * recursively. The cutoff is now minus three days at the current time of day, while a parsed
	 * name stands for midnight of its day. So a folder named for three days ago is already older
	 * than the cutoff and goes, while one named for two days ago stays.
	 */
	public static void DeleteFile(File file) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -3);
		Date deletfileName = calendar.getTime();

		try {

			// Only names containing a dash are parsed. If a dashed name fails to parse, the
			// ParseException is caught and the subfolder walk below still runs.
			if (file.getName().indexOf("-") > -1) {
				if (deletfileName.getTime() > Constants.dDateFormat.parse(file.getName()).getTime()) {
					// Only direct children are deleted. File.delete fails on a non-empty folder,
					// so a child folder that has content survives, and so does this folder.
					File f[] = file.listFiles();
					for (File file1 : f) {
						file1.delete();
					}
					file.delete();
				}
			}
		} catch (ParseException e) {

			e.printStackTrace();
		}

		// Whatever still exists is descended into, recursing only into subdirectories, so dated
		// folders at any depth get checked.
		if (file.exists()) {
			if (file.isDirectory()) {
				File f[] = file.listFiles();
				for (File file1 : f) {
					if (file1.isDirectory()) {
						DeleteFile(file1);
					}
				}
			}
		}

	}

	/**
	 * 获取视频文件截图
	 *
	 * @param filePath
	 *            视频文件的路径
	 * @return Bitmap 返回获取的Bitmap
	 */
	@SuppressLint("NewApi")
	public static Bitmap getVideoThumbnail(String filePath) {
		// getFrameAtTime with no time argument returns a representative frame. An invalid path or
		// unreadable file is caught and yields null, and release runs in every case.
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(filePath);
			bitmap = retriever.getFrameAtTime();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * Multiplies by the display density and adds 0.5 before truncating, which rounds positive
	 * results to the nearest pixel. Example: 5 dp at density 1.5 is 7.5, plus 0.5 gives 8.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 *
	 * @param mContext
	 * @param className
	 *            类名的全名，带上包名
	 * @return true，正在运行 false，服务已停止
	 */
	public static boolean isServiceRunning(Context mContext, String className) {
		// 标识服务是否正在运行
		boolean isRunning = false;

		// Only the first 30 running services returned by the system are examined, and a match
		// needs the exact full class name.
		ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(30);
		if (!(serviceList.size() > 0)) {
			return false;
		}
		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName().equals(className) == true) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	// 判断是否是数字

	public static boolean isNumeric(String str) {
		// matches requires the whole string to be digits 0-9. Because of the *, an empty string
		// counts as numeric, while input with a sign or decimal point, such as -1 or 1.5, does
		// not.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		return isNum.matches();
	}

}
