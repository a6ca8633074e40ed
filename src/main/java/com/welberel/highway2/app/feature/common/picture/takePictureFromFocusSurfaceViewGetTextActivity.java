/*
 * Opens the system camera with ACTION_IMAGE_CAPTURE. When a Bitmap comes back in the "data" extra,
 * it stores it in the static OCRTEXTFragment.mocrPicture and finishes with RESULT_OK; every other
 * outcome finishes with RESULT_CANCELED. The image travels only through that static field, so the
 * caller reads it after a RESULT_OK.
 */
package com.welberel.highway2.app.feature.common.picture;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.welberel.highway2.app.feature.unable.OCRTEXTFragment;

/**
 * 拍下要识别文字的照片，交给 OCRTEXTFragment.mocrPicture，成功时返回 RESULT_OK
 */
public class takePictureFromFocusSurfaceViewGetTextActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
		} catch (ActivityNotFoundException e) {
			// No installed app handles the capture intent, so the activity cancels at once.
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null && data.getExtras() != null
				&& data.getExtras().get("data") instanceof Bitmap) {
			OCRTEXTFragment.mocrPicture = (Bitmap) data.getExtras().get("data");
			setResult(RESULT_OK);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
