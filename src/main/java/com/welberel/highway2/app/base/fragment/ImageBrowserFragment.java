/*
 * Shows a single picture full screen in an ImageSwitcher, with a title bar whose back button
 * leaves the page. The constructor turns the picture reference into a local file path: HTTP URLs
 * map to a file name in the download photo directory, and anything else is used as a path as it
 * is. makeView, the switcher's view factory, decodes that file at reduced size into a zoomable
 * ImageView.
 */
package com.welberel.highway2.app.base.fragment;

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
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.util.MulitPointTouchListener;

import java.io.File;

@SuppressLint("ValidFragment")
public class ImageBrowserFragment extends BaseFragment implements
	ViewSwitcher.ViewFactory {

    private ImageSwitcher mImageSwitcher = null;
    private String picUrl;
    private String title;
    private String fileName;

    public ImageBrowserFragment(String picUrl, String title) {
	super(R.layout.photo_browser_activity);
	this.picUrl = picUrl;
	this.title = title;
	// "%2F" marks an encoded slash, so the name after the last one is used: a URL ending
	// "%2Fphoto.jpg" maps to the download directory plus "/photo.jpg".
	if (picUrl.startsWith("http")) {
	    if (picUrl.indexOf("%2F") > -1) {
		fileName = Constants.DOWNLOAD_PHOTO_DIR
			+ "/"
			+ picUrl.substring(picUrl.lastIndexOf("%2F") + 3,
				picUrl.length());
	    } else {
		// The substring keeps the last "/", so for ".../b.png" the path becomes the directory plus
		// "/" plus "/b.png".
		fileName = Constants.DOWNLOAD_PHOTO_DIR
			+ "/"
			+ picUrl.substring(picUrl.lastIndexOf("/"));
		// When that file is missing, the last four characters (the extension) are replaced with
		// ".jpg", so ".../b.png" becomes ".../b.jpg".
		if (!new File(fileName).exists()) {
		    fileName = Constants.DOWNLOAD_PHOTO_DIR
			    + "/"
			    + picUrl.substring(picUrl.lastIndexOf("/"),
				    picUrl.length() - 4) + ".jpg";

		}
	    }
	} else {
	    fileName = picUrl;
	}

    }
    

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);
	this.setTitleBarVisibility(true);
	// An empty title falls back to a fixed default title.
	if ("".equals(title)) {
	    this.setTitle("大图浏览");
	} else {
	    this.setTitle(title);
	}
	this.setOnMenuButtonClickListener(null);
	this.setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {

	    @Override
	    public void onclick() {
		ImageBrowserFragment.this.back();

	    }
	});
	this.setOnUnhandleClickListener(null);
    }

    @Override
    protected int getTitleBarId() {
	return R.id.title_bar;
    }

    @Override
    protected void initContent() {
	mImageSwitcher = (ImageSwitcher) findViewByID(R.id.imageswitcher);
	// setFactory calls makeView right away to build the switcher's views, so fileName must already
	// be set, which the constructor ensures.
	mImageSwitcher.setFactory(this);
	mImageSwitcher.setInAnimation(AnimationUtils.loadAnimation(
		basicActivity, android.R.anim.fade_in));
	mImageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(
		basicActivity, android.R.anim.fade_out));
    }

    @Override
    public View makeView() {
	// 读取文件
	File aFile = new File(fileName);
	BitmapFactory.Options options = new BitmapFactory.Options();
	// The temporary decode buffer is as large as the file, in bytes.
	options.inTempStorage = new byte[(int) aFile.length()];
	options.inSampleSize = 2; // 宽高缩为原来的二分之一
	Bitmap bm = BitmapFactory.decodeFile(aFile.toString(), options);
	ImageView iv = new ImageView(basicActivity);
	iv.setBackgroundColor(0xff000000);
	iv.setLayoutParams(new FrameLayout.LayoutParams(
		FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
	iv.setImageBitmap(bm);
	iv.setScaleType(ImageView.ScaleType.FIT_CENTER); // 图像填充ImageView的宽度、高度
	// The multi-touch listener handles gestures on this image view.
	iv.setOnTouchListener(new MulitPointTouchListener());
	return iv;
    }

}
