/*
 * Builds a black-and-white QR bitmap from text and can lay a centred logo over it. createQRImage
 * encodes with the highest error correction, so the middle that addLogo covers can still be read.
 * addLogo draws onto a new bitmap and changes neither input.
 */
package com.welberel.highway2.external.zxing;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码图片的生成
 */
public class ZXingUtils {

	/**
	 * 生成 width × height 的黑白二维码（UTF-8，高容错，以便中间加图标）；内容为空或生成失败时为 null
	 */
	public static Bitmap createQRImage(String content, int width, int height) {
		if (content == null || content.length() == 0 || width <= 0 || height <= 0) {
			return null;
		}
		try {
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// Level H lets about 30% of the codewords be damaged or hidden, which leaves room for
			// the logo in the centre.
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			// A quiet zone of one module around the code instead of the writer's wider default, so
			// the code fills more of the bitmap.
			hints.put(EncodeHintType.MARGIN, 1);
			BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// The matrix is already scaled to width × height, so each pixel maps to one
					// cell: set cells become opaque black and the rest opaque white.
					pixels[y * width + x] = bitMatrix.get(x, y) ? 0xff000000 : 0xffffffff;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 在二维码中间加图标，图标缩放到二维码宽度的 1/5；任一为 null 时返回原二维码
	 */
	public static Bitmap addLogo(Bitmap src, Bitmap logo) {
		if (src == null || logo == null) {
			return src;
		}
		int srcWidth = src.getWidth();
		int srcHeight = src.getHeight();
		int logoWidth = logo.getWidth();
		int logoHeight = logo.getHeight();
		if (srcWidth == 0 || srcHeight == 0 || logoWidth == 0 || logoHeight == 0) {
			return src;
		}
		// The logo is scaled so its width is a fifth of the code's: for a src 500 wide and a logo
		// 200 wide, 500 / 5 / 200 = 0.5. The height gets the same factor, which keeps the logo's
		// shape.
		float scaleFactor = srcWidth * 1.0f / 5 / logoWidth;
		Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(src, 0, 0, null);
		// Scaling about the centre after src has been drawn shrinks only the logo. In the example
		// the logo, drawn at 150..350, lands at 200..300, 100 px wide and centred.
		canvas.scale(scaleFactor, scaleFactor, srcWidth / 2f, srcHeight / 2f);
		canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2f, (srcHeight - logoHeight) / 2f, null);
		return bitmap;
	}
}
