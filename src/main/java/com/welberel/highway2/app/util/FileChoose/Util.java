/*
 * Offers static helpers that copy a file, copy an assets tree, and save a bitmap as PNG into the
 * message cache directory. Copies all go through writeStream, which creates missing parent
 * directories and streams bytes in 4 KB chunks. Failures are printed instead of thrown, so callers
 * cannot tell whether a copy happened. writeBitmap reports failure by returning null.
 */
package com.welberel.highway2.app.util.FileChoose;

import android.content.Context;
import android.graphics.Bitmap;

import com.welberel.highway2.app.config.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件选择后的文件处理(复制文件,复制assets,保存图片)
 */
public class Util {

	private Context mContext;

	public Util(Context context) {
		this.mContext = context;
	}

	/**
	 * 复制文件,保留原文件
	 *
	 * @param oldPath 原文件路径
	 * @param newPath 复制后的路径
	 */
	public static void copyFile(String oldPath, String newPath) {
		// Keeps the source by delegating with deleteOld set to false.
		copyFile(oldPath, newPath, false);
	}

	/**
	 * 复制文件
	 *
	 * @param oldPath 原文件路径
	 * @param newPath 复制后的路径
	 * @param deleteOld 复制成功后是否删除原文件
	 */
	public static void copyFile(String oldPath, String newPath, boolean deleteOld) {
		File oldFile = new File(oldPath);
		// A missing source, or a path that is a directory, returns silently with nothing copied.
		if (!oldFile.exists() || !oldFile.isFile()) {
			return;
		}
		try {
			InputStream in = new FileInputStream(oldFile);
			writeStream(in, new File(newPath));
			if (deleteOld) {
				// Deletion happens only after writeStream returns without throwing, so a failed
				// copy never removes the source.
				oldFile.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 复制assets下的文件或目录到newPath
	 */
	public static void CopyAssets(Context context, String oldPath, String newPath) {
		try {
			// list returns an empty array for a plain file, which is how files and directories are
			// told apart. For example, "fonts" containing "a.ttf" creates newPath and then
			// recurses into "fonts/a.ttf", which is copied as a file. An empty directory also
			// takes the file branch.
			String[] fileNames = context.getAssets().list(oldPath);
			if (fileNames != null && fileNames.length > 0) {// 目录
				new File(newPath).mkdirs();
				for (String fileName : fileNames) {
					CopyAssets(context, oldPath + "/" + fileName, newPath + "/" + fileName);
				}
			} else {// 文件
				writeStream(context.getAssets().open(oldPath), new File(newPath));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 把图片以png保存到缓存目录
	 *
	 * @return 保存后的文件路径,失败时为null
	 */
	public static String writeBitmap(String fileName, Bitmap bitmap) {
		// Saved under Constants.MESSAGE_CACHE_DIR with the caller's fileName. An existing file of
		// that name is overwritten.
		File file = new File(Constants.MESSAGE_CACHE_DIR, fileName);
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			// null signals a failed write. The absolute path is returned only after the stream
			// closed without error.
			return null;
		}
		return file.getAbsolutePath();
	}

	private static void writeStream(InputStream in, File newFile) throws Exception {
		// Creates missing parent directories first, because FileOutputStream fails when the parent
		// folder does not exist.
		if (newFile.getParentFile() != null && !newFile.getParentFile().exists()) {
			newFile.getParentFile().mkdirs();
		}
		OutputStream out = new FileOutputStream(newFile);
		byte[] buffer = new byte[4096];
		int len;
		// read returns -1 at end of stream. Only len bytes are written each time, so the last
		// partial chunk is not padded.
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		out.flush();
		out.close();
		in.close();
	}
}
