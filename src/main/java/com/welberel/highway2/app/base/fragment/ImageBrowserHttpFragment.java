/*
 * Shows one image, fetched from a URL, full-screen inside a fragment that has the app title bar.
 * initContent sets this fragment as the ImageSwitcher's view factory and adds fade in and fade out
 * animations. makeView builds each NetworkImageView, which loads the stored URL through the
 * application's shared image loader and has a multi-point touch listener.
 */
package com.welberel.highway2.app.base.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.android.volley.toolbox.NetworkImageView;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.R;
import com.welberel.highway2.app.util.MulitPointTouchListener;
import com.welberel.highway2.app.customview.bar.TitleBar;

@SuppressLint("ValidFragment") 
public class ImageBrowserHttpFragment extends BaseFragment implements
		ViewSwitcher.ViewFactory {

	private ImageSwitcher mImageSwitcher = null;

	/**
	 * Image URL passed to the constructor. makeView reads it, so it must be set before initContent
	 * attaches the factory.
	 */
	private String fileName;

	public ImageBrowserHttpFragment(String pothoPath) {
		super(R.layout.photo_browser_activity);
		this.fileName = pothoPath;
		System.out.println("图片路径-pothoPath---" + pothoPath);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		setTitleBarVisibility(true);
		setTitle("图片");
		setOnMenuButtonClickListener(null);
		setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
			@Override
			public void onclick() {
				back();
			}
		});
		setOnUnhandleClickListener(null);

	}

	@Override
	protected void initContent() {

		mImageSwitcher = (ImageSwitcher) findViewByID(R.id.imageswitcher);
		// ViewSwitcher.setFactory calls makeView at once to create the switcher's two child views,
		// so both start loading the same URL.
		mImageSwitcher.setFactory(this);

		mImageSwitcher.setInAnimation(AnimationUtils.loadAnimation(
				basicActivity, android.R.anim.fade_in));
		mImageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(
				basicActivity, android.R.anim.fade_out));

	}

	@Override
	public View makeView() {

		NetworkImageView imageView_new = new NetworkImageView(basicActivity);
		// The black background fills the bands that FIT_CENTER leaves around an image whose aspect
		// ratio differs from the view's.
		imageView_new.setBackgroundColor(0xFF000000);
		imageView_new.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		imageView_new.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView_new.setImageUrl(fileName, HighwayApplication.getInstance().getImageloader());
		imageView_new.setOnTouchListener(new MulitPointTouchListener());

		return imageView_new;
	}

	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}
}
