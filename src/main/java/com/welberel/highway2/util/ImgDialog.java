/*
 * Shows a list of images as pages in a ViewPager inside a dialog, starting at a chosen index and
 * showing a "current/total" page counter. Every page view is inflated up front in onCreate, but
 * only the starting page loads its image there; other pages load the first time they are selected,
 * and a tag_first flag on each ImageView records whether that has happened. Loading a page first
 * shows a local thumbnail if one exists and then hands the full image to ImageLoader2 with the
 * screen size and a PhotoViewAttacher for pinch zoom. Tapping a photo, the back button or the back
 * key closes the dialog.
 */
package com.welberel.highway2.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.util.ImageLoader2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImgDialog extends Dialog implements View.OnClickListener,
		View.OnTouchListener {
	private ImageSwitcher mImageSwitcher = null;
	private List<String> imglist = new ArrayList<String>();
	private int index = 0;
	private String fileName;
	private String picUrl;
	private List<View> list = new ArrayList<View>();
	Context context;
	private ViewPager vps;
	private Button back;
	private int imgnum = 0;
	private TextView thepage;

	public ImgDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * index must be a valid position in imglist, or get throws; the one-argument constructor
	 * leaves the list empty and index 0, which gives zero pages and a "1/0" counter.
	 */
	public ImgDialog(Context context, int theme, List<String> imglist, int index) {
		super(context, theme);
		this.context = context;
		this.imglist = imglist;
		this.index = index;
		this.picUrl = imglist.get(index);
	}

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSPARENT); // 设置背景为透明
		setContentView(R.layout.imgdialog);

		LayoutInflater inflater = getLayoutInflater();
		vps = (ViewPager) findViewById(R.id.vps);
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);
		thepage = (TextView) findViewById(R.id.thepage);
		for (int i = 0; i < imglist.size(); i++) {
			ViewGroup imgzi = (ViewGroup) inflater.inflate(R.layout.img_zi,
					null);

			imgzi.setOnTouchListener(this);
			ImageView imageView = (ImageView) imgzi.findViewById(R.id.myimg);

			// The starting page is loaded here because setCurrentItem is called before the
			// page-change listener is attached, so onPageSelected never fires for it.
			if (index == i) { // 当前选中的一张先展示
				PhotoViewAttacher mAttacher = new PhotoViewAttacher(imageView); // 手势缩放
				mAttacher
						.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
							@Override
							public void onPhotoTap(View view, float x, float y) {
								ImgDialog.this.dismiss();
							}
						});

				// 原图地址
				String urls = imglist.get(i);
				// 是否是网络图片
				if (imglist.get(i).startsWith("http")) {
					// Network images map to the text after the last "%2F" inside the download
					// folder, so a URL ending in %2Fphoto.jpg gives DOWNLOAD_PHOTO_DIR/photo.jpg;
					// with no "%2F", lastIndexOf gives -1 and the name starts at index 2 of the
					// URL.
					fileName = Constants.DOWNLOAD_PHOTO_DIR
							+ "/"
							+ urls.substring(urls.lastIndexOf("%2F") + 3); // 本地保存路径
				} else {
					fileName = urls;
				}

				// 先显示缩略图
				Log.e("缩略图", urls.substring(urls.lastIndexOf("%2F") + 3) + "---"
						+ fileName.substring(0, fileName.length() - 4)
						+ "thumb.jpg");
				// The thumbnail path drops the last four characters and appends thumb.jpg, so
				// /sdcard/p/photo.jpg looks for /sdcard/p/photothumb.jpg; fileName must be at
				// least four characters long.
				File f = new File(fileName.substring(0, fileName.length() - 4)
						+ "thumb.jpg");
				if (f.exists()) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inTempStorage = new byte[(int) f.length()];
					// A sample size of 2 halves each dimension, so the thumbnail bitmap holds a
					// quarter of the pixels; the temp buffer is sized to the file's byte length.
					options.inSampleSize = 2;
					Bitmap bitmap = BitmapFactory.decodeFile(f.toString(),
							options);
					imageView.setImageBitmap(bitmap);
				}

				// The flag is set before the load starts, so selecting this page again does not
				// start a second load.
				imageView.setTag(R.id.tag_first, true);
				// 加载原图
				new ImageLoader2(
						context,
						imageView,
						((Activity) context).getWindowManager()
								.getDefaultDisplay().getWidth(),
						((Activity) context).getWindowManager()
								.getDefaultDisplay().getHeight(), false, true,
						mAttacher).execute(urls);

			} else {
				// Every page gets a Boolean tag here, which the cast in onPageSelected relies on
				// to be non-null.
				imageView.setTag(R.id.tag_first, false);
			}
			list.add(imgzi);
		}

		// Positions are shown starting at 1, so index 0 of 5 images reads "1/5".
		thepage.setText((index + 1) + "/" + imglist.size());
		vps.setAdapter(new GuidePageAdapter());

		vps.setCurrentItem(index);
		vps.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int position) { // 滑动
				Log.e(position + "", "onPageSelected");
				thepage.setText((position + 1) + "/" + imglist.size());
				ViewGroup imgzi = (ViewGroup) list.get(position);
				imgzi.setOnTouchListener(ImgDialog.this);
				ImageView imageView = (ImageView) imgzi.findViewById(R.id.myimg);

				if (imageView != null) {
					boolean itag = (Boolean) imageView
							.getTag(R.id.tag_first);
					// Pages already loaded, including the starting page, are skipped; the rest
					// repeat the thumbnail and full-image steps used in onCreate, then mark
					// themselves loaded.
					if (!itag) {

						// 原图地址
						String urls = imglist.get(position);
						PhotoViewAttacher mAttacher = new PhotoViewAttacher(
								imageView);
						mAttacher
								.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
									@Override
									public void onPhotoTap(View view, float x,
											float y) {
										ImgDialog.this.dismiss();
									}
								});

						// 是否是网络图片
						if (imglist.get(position).startsWith("http")) {
							fileName = Constants.DOWNLOAD_PHOTO_DIR
									+ "/"
									+ urls.substring(urls.lastIndexOf("%2F") + 3); // 本地保存路径
						} else {
							fileName = urls;
						}

						// 先显示缩略图
						Log.e("缩略图",
								urls.substring(urls.lastIndexOf("%2F") + 3)
										+ "---"
										+ fileName.substring(0,
												fileName.length() - 4)
										+ "thumb.jpg");
						File f = new File(
								fileName.substring(0, fileName.length() - 4)
										+ "thumb.jpg");
						if (f.exists()) {
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inTempStorage = new byte[(int) f.length()];
							options.inSampleSize = 2;
							Bitmap bitmap = BitmapFactory.decodeFile(
									f.toString(), options);
							imageView.setImageBitmap(bitmap);
						}

						imageView.setTag(R.id.tag_first, true);
						new ImageLoader2(
								context,
								imageView,
								((Activity) context).getWindowManager()
										.getDefaultDisplay().getWidth(),
								((Activity) context).getWindowManager()
										.getDefaultDisplay().getHeight(),
								false, true, mAttacher).execute(urls);

					}
				}
			}

			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			public void onPageScrollStateChanged(int done) {

			}
		});

		this.setCanceledOnTouchOutside(false);
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.dismiss();
		}
		// The back key dismisses the dialog, and returning false leaves the event unconsumed.
		return false;
	}

	/**
	 * The adapter serves the prebuilt page views from list: instantiateItem adds the view at that
	 * position and returns the view itself as the page key, which is why isViewFromObject compares
	 * by identity; saveState returns null, so no pager state is kept.
	 */
	class GuidePageAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
		
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(list.get(arg1));
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(list.get(arg1));
			return list.get(arg1);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
			
		}

		@Override
		public void finishUpdate(View arg0) {
			
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.dismiss();
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent arg1) {
		Log.e("imgDialog", "touch");
		// Returning false leaves the touch unconsumed, so the page and its photo view still handle
		// it normally.
		return false;
	}
}
