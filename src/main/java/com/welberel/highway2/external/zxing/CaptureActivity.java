/*
 * Asks the system camera for a photo, decodes a QR code or barcode from the thumbnail it returns,
 * and finishes with the text or with RESULT_CANCELED. onCreate launches the camera once, and
 * onActivityResult passes the bitmap to the static decode and sets the result. The activity shows
 * no layout of its own. Text is decoded as ISO-8859-1, so every byte survives as one char and the
 * caller can recode it.
 */
package com.welberel.highway2.external.zxing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫一扫：用系统相机拍下二维码，解码后放在 Bundle 的 "result" 里返回。
 * 文字按 ISO-8859-1 原样返回，由调用者（UnicodeUtil.recodeISO）还原为 GB2312。
 */
public class CaptureActivity extends Activity {

	private static final int REQUEST_TAKE_PHOTO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After a recreation the camera request is already pending and its result still arrives in
		// onActivityResult, so launching it again would open a second camera.
		if (savedInstanceState != null) {
			return;
		}
		try {
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
		} catch (ActivityNotFoundException e) {
			// No app handles the capture intent, so the caller gets RESULT_CANCELED at once.
			Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String text = null;
		if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
			// Without EXTRA_OUTPUT the camera returns only a small thumbnail under "data"; if it
			// is missing, decode receives null and returns null.
			text = decode((Bitmap) data.getExtras().get("data"));
		}
		if (text == null) {
			// A photo cancelled in the camera closes silently; only a photo that was taken but
			// holds no readable code gets the toast.
			if (resultCode == RESULT_OK) {
				Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
			}
			setResult(RESULT_CANCELED);
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("result", text);
			Intent intent = new Intent();
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
		}
		finish();
	}

	/**
	 * 解码图片中的二维码或条码；图片为空或解不出时返回 null
	 */
	static String decode(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// One int per pixel in row order; getPixels with a stride of width fills it row by row, so
		// a 640×480 image needs 307200 entries.
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		Map<DecodeHintType, Object> hints = new HashMap<DecodeHintType, Object>();
		hints.put(DecodeHintType.CHARACTER_SET, "ISO-8859-1");
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		try {
			BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
			// MultiFormatReader tries every supported format in turn; a NotFoundException or any
			// other decode failure falls into the catch and becomes null.
			return new MultiFormatReader().decode(binaryBitmap, hints).getText();
		} catch (Exception e) {
			return null;
		}
	}
}
