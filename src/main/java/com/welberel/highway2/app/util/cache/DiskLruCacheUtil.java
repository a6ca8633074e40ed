/*
 * Image disk cache built on Glide's DiskLruCache. Each image URL is hashed into a file key.
 * putbitmap downloads the URL into a cache entry, getInputStream opens that entry's file, and
 * closeCache closes the underlying cache. If opening the cache failed, every method quietly does
 * nothing or returns null.
 */
package com.welberel.highway2.app.util.cache;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * 图片的磁盘缓存：以图片地址的 MD5 为键，缓存在应用缓存目录下的 uniqueName 子目录中（最多 20M）
 */
public class DiskLruCacheUtil {

	private static final long MAX_SIZE = 20 * 1024 * 1024;

	private DiskLruCache mDiskLruCache;

	public DiskLruCacheUtil(Context context, String uniqueName) {
		// Parent directory is created first, so DiskLruCache.open has a real directory to put its
		// journal in.
		File cacheDir = new File(context.getCacheDir(), uniqueName);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		try {
			// App version 1 and one value per entry, which is why every read and write below uses
			// file index 0. On failure the field stays null, and that null is what the other
			// methods check.
			mDiskLruCache = DiskLruCache.open(cacheDir, 1, 1, MAX_SIZE);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 缓存中的图片；没有缓存时返回 null
	 */
	public InputStream getInputStream(String imageUrl) {
		if (mDiskLruCache == null) {
			return null;
		}
		try {
			DiskLruCache.Value value = mDiskLruCache.get(hashKeyForDisk(imageUrl));
			if (value != null) {
				// The caller owns this stream and must close it; the cache does not track it.
				return new FileInputStream(value.getFile(0));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 下载图片写入缓存；下载失败时不留下缓存项
	 */
	public void putbitmap(String imageUrl) {
		if (mDiskLruCache == null) {
			return;
		}
		DiskLruCache.Editor editor = null;
		try {
			editor = mDiskLruCache.edit(hashKeyForDisk(imageUrl));
			// A null editor means this key cannot be edited right now, so nothing is downloaded.
			if (editor == null) {
				return;
			}
			// The file is fully written and closed inside downloadUrlToFile before commit, so a
			// committed entry always holds the complete body.
			if (downloadUrlToFile(imageUrl, editor.getFile(0))) {
				editor.commit();
			} else {
				editor.abort();
				// Cleared after abort so the finally block does not try to abort the same editor a
				// second time.
				editor = null;
			}
			// Flush writes the journal, so the commit or abort survives a restart.
			mDiskLruCache.flush();
		} catch (IOException e) {
			Log.e("DiskLruCacheUtil", "缓存图片失败：" + imageUrl, e);
		} finally {
			// Covers an exception thrown by commit or flush: an edit that was never committed is
			// released, which leaves no half-written entry.
			if (editor != null) {
				editor.abortUnlessCommitted();
			}
		}
	}

	public void closeCache() {
		if (mDiskLruCache != null) {
			try {
				mDiskLruCache.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private boolean downloadUrlToFile(String urlString, File file) {
		HttpURLConnection urlConnection = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			urlConnection = (HttpURLConnection) new URL(urlString).openConnection();
			// Any status other than 200 counts as failure, so error pages are never cached as
			// images.
			if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			in = urlConnection.getInputStream();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8 * 1024];
			int len;
			// Copies in 8 KB chunks until read returns -1 at the end of the body.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Disconnect and both closes run on every path, including the early return on a bad
			// status, where the two streams are still null.
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private String hashKeyForDisk(String key) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(key.getBytes());
			StringBuilder sb = new StringBuilder();
			for (byte b : digest.digest()) {
				// Each digest byte becomes two lowercase hex digits, and negative bytes print
				// unsigned (-1 gives "ff"), so the key is always 32 characters.
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			// Fallback only if MD5 is unavailable. The string hash code may be negative, giving a
			// key with a leading minus sign.
			return String.valueOf(key.hashCode());
		}
	}
}
