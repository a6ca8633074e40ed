/*
 * Writes a Bitmap to a JPEG file at a given path.
 */
package com.welberel.highway2.app.util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存位图到文件
 */
public class BitmapSave {

	/**
	 * 以 JPEG（质量 100）写入 path
	 */
	public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
		FileOutputStream out = new FileOutputStream(path);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} finally {
			// The finally block closes the stream even if compress or flush throws, and then the
			// IOException reaches the caller.
			out.close();
		}
	}
}
