/*
 * Classifies attachment URLs or file names by suffix into image, document, spreadsheet, PDF,
 * slides, text, archive or video. It maps the same groups to MIME types, starts viewer intents for
 * local files, and turns picker URIs into file-system paths. All classification goes through
 * endsWith, so the suffix arrays are the single source of truth.
 */
package com.welberel.highway2.app.util.charUtil;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * 附件文件类型判断与打开
 */
public class FileUtils {

	private static final String[] IMG = { ".jpg", ".jpeg", ".png", ".bmp", ".gif", ".webp" };
	private static final String[] DOC = { ".doc", ".docx", ".wps" };
	private static final String[] EXCEL = { ".xls", ".xlsx" };
	private static final String[] PDF = { ".pdf" };
	private static final String[] PPT = { ".ppt", ".pptx" };
	private static final String[] TXT = { ".txt" };
	private static final String[] ZIP = { ".zip", ".rar", ".7z" };
	private static final String[] VIDEO = { ".mp4", ".3gp", ".avi", ".mov", ".mkv", ".flv", ".rmvb" };

	/** 地址(去掉?后的参数)是否以其中一个后缀结尾,不区分大小写 */
	private static boolean endsWith(String url, String[] suffixs) {
		if (url == null) {
			return false;
		}
		// Trimming and lowercasing make "a/B.PDF?x=1" become "a/b.pdf" after the query cut. It
		// then matches ".pdf", so query strings and upper-case suffixes never block a match.
		String u = url.trim().toLowerCase(Locale.ROOT);
		int q = u.indexOf('?');
		if (q >= 0) {
			u = u.substring(0, q);
		}
		// A null url returns false before this point, so every isXxxUrl helper is false for null.
		for (String s : suffixs) {
			if (u.endsWith(s)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isImgUrl(String url) {
		return endsWith(url, IMG);
	}

	public static boolean isDocUrl(String url) {
		return endsWith(url, DOC);
	}

	public static boolean isExcelUrl(String url) {
		return endsWith(url, EXCEL);
	}

	public static boolean isPdfUrl(String url) {
		return endsWith(url, PDF);
	}

	public static boolean isPptUrl(String url) {
		return endsWith(url, PPT);
	}

	public static boolean isTxtUrl(String url) {
		return endsWith(url, TXT);
	}

	public static boolean isZipUrl(String url) {
		return endsWith(url, ZIP);
	}

	public static boolean isVideoUrl(String url) {
		return endsWith(url, VIDEO);
	}

	/** 是否是文件(文档、压缩包、视频),即不按图片显示的附件 */
	public static boolean isFileUrl(String url) {
		// Images and unknown suffixes both return false here, so something like "a.html" counts as
		// neither an image nor a file.
		return isDocUrl(url) || isExcelUrl(url) || isPdfUrl(url) || isPptUrl(url) || isTxtUrl(url)
				|| isZipUrl(url) || isVideoUrl(url);
	}

	/** 由文件名取得打开方式(MIME类型) */
	public static String getMIMEType(String name) {
		if (isImgUrl(name)) return "image/*";
		if (isDocUrl(name)) return "application/msword";
		if (isExcelUrl(name)) return "application/vnd.ms-excel";
		if (isPdfUrl(name)) return "application/pdf";
		if (isPptUrl(name)) return "application/vnd.ms-powerpoint";
		if (isTxtUrl(name)) return "text/plain";
		if (isZipUrl(name)) return "application/zip";
		if (isVideoUrl(name)) return "video/*";
		return "*/*";
	}

	/**
	 * 用其他应用打开文件
	 */
	public static void openFile(File file, Activity activity) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The MIME type comes from the file name alone, not from the file's contents.
		intent.setDataAndType(Uri.fromFile(file), getMIMEType(file.getName()));
		activity.startActivity(intent);
	}

	/**
	 * 打开word文档的Intent
	 */
	public static Intent getWordFileIntent(String param) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(param)), "application/msword");
		return intent;
	}

	/**
	 * 是否有能打开word文档的应用
	 */
	public static boolean isIntentAvailable(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Checks only for the Word type and only for activities that handle the default category,
		// matching what getWordFileIntent builds.
		intent.setType("application/msword");
		List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		return list.size() > 0;
	}

	/**
	 * 由选择文件返回的Uri(4.4以后的文档Uri)取得文件的物理路径
	 */
	public static String getPath(Context context, Uri uri) {
		if (DocumentsContract.isDocumentUri(context, uri)) {
			String docId = DocumentsContract.getDocumentId(uri);
			String[] split = docId.split(":");
			// The document id has the form "volume:relative path". Only the "primary" volume is
			// resolved, and other volumes fall through to the final null.
			if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
				if ("primary".equalsIgnoreCase(split[0])) {
					// For example, "primary:Download/a.pdf" becomes the external storage root plus
					// "/Download/a.pdf".
					return Environment.getExternalStorageDirectory() + "/" + split[1];
				}
			} else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
				// A "raw:" id already carries the absolute path, so the first four characters are
				// dropped.
				if (docId.startsWith("raw:")) {
					return docId.substring(4);
				}
				try {
					// A numeric id is resolved through the public downloads table. A non-numeric
					// id makes Long.valueOf throw, and the original URI is queried instead.
					Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
							Long.valueOf(docId));
					return getDataColumn(context, contentUri, null, null);
				} catch (NumberFormatException e) {
					return getDataColumn(context, uri, null, null);
				}
			} else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
				Uri contentUri = null;
				// For example, the id "image:42" queries the images table for _id 42. A type other
				// than image, video or audio leaves contentUri null, and getDataColumn then
				// returns null.
				if ("image".equals(split[0])) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(split[0])) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(split[0])) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}
				return getDataColumn(context, contentUri, "_id=?", new String[] { split[1] });
			}
		} else if ("content".equalsIgnoreCase(uri.getScheme())) {
			return getDataColumn(context, uri, null, null);
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	/**
	 * Reads the _data column of the first matching row. Returns null for a null URI, an empty
	 * result, a missing column or any query error.
	 */
	private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		if (uri == null) {
			return null;
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { "_data" }, selection, selectionArgs,
					null);
			if (cursor != null && cursor.moveToFirst()) {
				// getColumnIndexOrThrow throws when the provider has no _data column; the catch
				// below turns that into null.
				return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor is closed on every path, including the early return with a value.
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
