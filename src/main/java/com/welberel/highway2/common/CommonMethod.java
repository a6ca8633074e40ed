/*
 * Static file and network helpers with no shared state. cutFile moves a file by copying its bytes
 * into a freshly created target and then deleting the source. getMinIndexFileName counts upward
 * from 1 until it finds a numbered name that does not exist yet. forTransfer copies one file into
 * another through FileChannel in chunks and reports the elapsed milliseconds, while getHttpBitmap
 * fetches a URL into memory and decodes it as a Bitmap.
 */
package com.welberel.highway2.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.Date;

public class CommonMethod {
	/**
	 * 剪切文件内容到一个新的文件中
	 * 
	 * @param oldFile
	 *            原文件
	 * @param newFile
	 *            新文件
	 */
	public static void cutFile(File oldFile, File newFile) {
		// Every failure ends silently. A missing source or null target returns at once, and any
		// exception during the copy is swallowed, so the caller cannot tell whether the move
		// happened.
		if (oldFile == null || !oldFile.exists()) {
			return;
		}
		if (newFile == null) {
			return;
		}
		try {
			if (newFile.exists()) {
				newFile.delete();
			}
			if (!newFile.createNewFile())
				return;

			InputStream inStream = new FileInputStream(oldFile);
			FileOutputStream fs = new FileOutputStream(newFile);
			try {
				byte[] buffer = new byte[2048];
				int byteread = 0;

				while ((byteread = inStream.read(buffer)) != -1) {
					fs.write(buffer, 0, byteread);
				}
			} finally {
				inStream.close();
				fs.close();
			}
			// The source is deleted only after the copy has finished and both streams have closed
			// without an exception.
			oldFile.delete();
		} catch (Exception e) {
		}
	}

	/**
	 * 获得一个未被占用的最小文件名
	 * 
	 * @param fileNamePrefix
	 *            文件名前缀
	 * @param suffix
	 *            文件名后缀
	 * @return 文件名称
	 */
	public static String getMinIndexFileName(String fileNamePrefix, String suffix) {
		// Example: with prefix /x/img_ and suffix .jpg, if img_1.jpg and img_2.jpg exist, the
		// result is /x/img_3.jpg. Numbering starts at 1, and a lower number that has been freed is
		// used again.
		int index = 1;
		String tmpFileName = fileNamePrefix + index + suffix;
		File fl = new File(tmpFileName);
		while (fl.exists()) {
			index++;
			tmpFileName = fileNamePrefix + index + suffix;
			fl = new File(tmpFileName);
		}
		return fl.toString();
	}

	/**
	 * Throws on any I/O failure. A 45 MB source is copied in chunks of 20, 20 and 5 MB, after
	 * which position equals size and the elapsed time is returned. An empty source returns at
	 * once.
	 */
	public static long forTransfer(File f1, File f2) throws Exception {
		long time = new Date().getTime();
		int length;
		FileInputStream in = new FileInputStream(f1);
		FileOutputStream out = new FileOutputStream(f2);
		FileChannel inC = in.getChannel();
		FileChannel outC = out.getChannel();
		int i = 0;
		while (true) {
			if (inC.position() == inC.size()) {
				inC.close();
				outC.close();
				return new Date().getTime() - time;
			}
			// 每次最多传输20MB
			if ((inC.size() - inC.position()) < 20971520)
				length = (int) (inC.size() - inC.position());
			else
				length = 20971520;
			inC.transferTo(inC.position(), length, outC);
			// transferTo leaves the source channel's own position unchanged, so the position is
			// advanced here by the chunk length.
			inC.position(inC.position() + length);
			i++;
		}
	}

	public static Bitmap getHttpBitmap(String url) {
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
			// A connection attempt may take up to 30 s, and each read may block for up to 10 s
			// before throwing.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(10000);
			conn.setDoInput(true);
			conn.setDoOutput(false);
			try {
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				InputStream is = conn.getInputStream();
				try {
					// getInputStream above already throws IOException for error statuses, and the
					// outer catch turns that into a null result. Any other code that is not 200
					// skips decoding and also leaves null.
					if (conn.getResponseCode() == 200) {
						int len = 0;
						byte[] buffer = new byte[1024];
						while ((len = is.read(buffer)) != -1) {
							os.write(buffer, 0, len);
						}
						// The whole body is buffered in memory before decoding, and decodeStream
						// returns null for data it cannot decode.
						InputStream fis = new ByteArrayInputStream(os.toByteArray());
						try {
							bitmap = BitmapFactory.decodeStream(fis);
						} finally {
							fis.close();
						}
					}
				} finally {
					is.close();
					os.close();
				}
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
