/*
 * Shows one locally stored image full-screen in an ImageSwitcher under a title bar. The
 * constructor maps a web address to a file in the download photo directory and keeps local paths
 * unchanged. makeView, called through the switcher's factory, decodes that file at reduced
 * resolution and attaches multi-point touch handling.
 */
package com.welberel.highway2.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.welberel.highway2.R;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.MulitPointTouchListener;
import com.welberel.highway2.common.TitleBar;

import java.io.File;

@SuppressLint("ValidFragment")
public class ImageBrowserFragment extends BaseFragment implements ViewSwitcher.ViewFactory {
	private ImageSwitcher mImageSwitcher = null;

	private String picUrl;
	private String fileName;
	private String title;
	
	public ImageBrowserFragment(String pothoPath,String title) {
		super(R.layout.photo_browser_activity);
		this.picUrl = pothoPath;
		this.title = title;
		// Any path starting with "http" becomes DOWNLOAD_PHOTO_DIR, then "/", then the substring
		// from the last slash. For ".../a.jpg" the appended segment is "/a.jpg".
		if (pothoPath.startsWith("http")) {
			fileName = Constants.DOWNLOAD_PHOTO_DIR + "/"
					+ pothoPath.substring(pothoPath.lastIndexOf("/"));
		} else {
			fileName = pothoPath;
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		setTitleBarVisibility(true);
		// Only an empty title falls back to the default; a null title is passed straight to
		// setTitle.
		if ("".equals(title)) {
			setTitle("大图浏览");
		}else {
			setTitle(title);
		}
		setOnMenuButtonClickListener(null);
		setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
			@Override
			public void onclick() {
				back();
			}
		});
		setOnUnhandleClickListener(null);

		setBottomMenuVisibility(false);
	}

	@Override
	protected void initContent() {

		mImageSwitcher = (ImageSwitcher) findViewByID(R.id.imageswitcher);
		mImageSwitcher.setFactory(this);

		mImageSwitcher.setInAnimation(AnimationUtils.loadAnimation(
				basicActivity, android.R.anim.fade_in));
		mImageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(
				basicActivity, android.R.anim.fade_out));

	}

	@Override
	public View makeView() {

		// 以缩小一半的采样率解码本地图片
		File f = new File(fileName);
		BitmapFactory.Options options = new BitmapFactory.Options();

		// The temporary decode buffer is sized to the file length; a missing file reports a length
		// of 0.
		options.inTempStorage = new byte[(int) f.length()];
		// A sample size of 2 halves each dimension: a 4000×3000 image decodes to 2000×1500, a
		// quarter of the pixels.
		options.inSampleSize = 2;
		// decodeFile returns null when the file cannot be decoded, and the ImageView then shows
		// only its black background.
		Bitmap bitmap_new = BitmapFactory.decodeFile(f.toString(), options);

		ImageView imageView = new ImageView(basicActivity);
		imageView.setBackgroundColor(0xFF000000);
		imageView.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		imageView.setImageBitmap(bitmap_new);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setOnTouchListener(new MulitPointTouchListener());
		return imageView;
	}
}
