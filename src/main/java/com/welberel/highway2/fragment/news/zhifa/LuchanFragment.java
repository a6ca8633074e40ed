/*
 * Shows a form for recording a road-property compensation case (a Luchan record) and stores it in
 * the local table "t_lcpc". The constructor receives either an existing record to edit (isUpdate
 * true) or nothing, in which case a blank record is made; initContent binds the views and fills
 * them from the record through setValue. Photos from the camera or the gallery are stamped with
 * EXIF data, downscaled, rotated and rewritten by updateThread, then added as thumbnails by
 * handler. For new records, GPS or network coordinates are tracked until onPause and written with
 * the address on insert. A title-bar badge counts the locally saved records and opens
 * LuchanLocallistFragment.
 */
package com.welberel.highway2.fragment.news.zhifa;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.zhifa.Luchan;
import com.welberel.highway2.common.CommonMethod;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.LocalDataLoader;
import com.welberel.highway2.common.PhotoProcesser;
import com.welberel.highway2.common.TitleBar;
import com.welberel.highway2.common.util.ImageLoader;
import com.welberel.highway2.common.util.Utility;
import com.welberel.highway2.data.GlobalData;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.fragment.BaseFragment;
import com.welberel.highway2.util.FileChoose.Util;
import com.welberel.highway2.view.datepick.DateTimePickDialogUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class LuchanFragment extends BaseFragment {
	private View takePic;
	private View save;
	private View upload;
	/**
	 * Path of the photo being processed. It is set before the camera starts or after a gallery
	 * copy, then read by onActivityResult, updateThread and handler, so only one photo can be in
	 * flight at a time.
	 */
	private String mCurrentPhotoFileName = "";
	/**
	 * Latest fix delivered to locationListener; the coordinates that get saved come from latitude
	 * and longtitude.
	 */
	private Location mCurrentLocation;

	private TextView afsj;
	private TextView sasj;
	private TextView kysjq;
	private TextView kysjz;
	private EditText ky_address;

	/**
	 * True when editing a stored record: save then updates instead of inserting, and location
	 * tracking is skipped.
	 */
	private boolean IsUpdate = false;
	private BasicTable basicTable;
	private LayoutInflater inflater;
	private LinearLayout lvPhotoContainer;

	private Luchan luchan = null;
	/**
	 * Row count of t_lcpc, filled asynchronously by loadTaskCount and shown on the title bar by
	 * mHandler.
	 */
	private int localTaskCount;
	LocationManager locationManager = null;
	/**
	 * The coordinates stay 0.0 when no provider is enabled and no fix arrives; they are written to
	 * the record only on insert.
	 */
	private Double longtitude = 0.0;
	private Double latitude = 0.0;

	// 构造函数
	public LuchanFragment(Luchan cha, boolean isUpdate) {
		super(R.layout.law_luchan_fragment);
		IsUpdate = isUpdate;
		// A null record means a new case, so an empty Luchan is created and every later call can
		// use luchan without a null check.
		if (cha != null) {
			luchan = cha;
		} else {
			luchan = new Luchan();
		}
		System.out.println("id" + luchan.getAJSL_ID());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("路产赔偿登记");

		// The count is reset before the asynchronous load, so the badge has a defined value until
		// the loader reports back.
		localTaskCount = 0;
		loadTaskCount();
		setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
			@Override
			public void onclick() {
				back();
			}
		});
	}

	/**
	 * Loads every row of t_lcpc as Luchan objects (the select string is empty); the callback
	 * stores the size, with null data counting as zero, and messages mHandler to update the title
	 * bar.
	 */
	private void loadTaskCount() {
		Bundle bundle = new Bundle();
		bundle.putString(LocalDataLoader.TABLE_NAME, "t_lcpc");
		bundle.putString(LocalDataLoader.SELECT, "");
		new LocalDataLoader(basicActivity, bundle, Luchan.class,
				new LocalDataLoader.OnExcuteEndListener() {

					@Override
					public void onExcuteEnd(List<Object> data) {
						localTaskCount = data == null ? 0 : data.size();
						mHandler.sendEmptyMessage(1);
					}
				});
	}

	@Override
	protected void initContent() {
		// The table name starts as null and is set to "t_lcpc" in save before the table is opened.
		basicTable = new BasicTable(basicActivity, null);
		inflater = LayoutInflater.from(basicActivity);

		locationManager = this.getLocationManager();
		// Only new records need coordinates, because the update path in save never writes them.
		if (!IsUpdate) {
			initlatlng();
		}

		ky_address = (EditText) findViewByID(R.id.ky_address);
		// The address is prefilled from the global current address; setValue replaces it only when
		// the record already has a non-empty KYDD.
		ky_address.setText(GlobalData.getInstance().getNowAddress());
		afsj = (TextView) findViewByID(R.id.afsj);
		sasj = (TextView) findViewByID(R.id.sasj);
		kysjq = (TextView) findViewByID(R.id.kysjq);
		kysjz = (TextView) findViewByID(R.id.kysjz);
		takePic = findViewByID(R.id.take_pic);
		save = findViewByID(R.id.save);
		upload = findViewByID(R.id.upload);
		lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);

		afsj.setOnClickListener(onClickListener);
		sasj.setOnClickListener(onClickListener);
		kysjq.setOnClickListener(onClickListener);
		kysjz.setOnClickListener(onClickListener);
		takePic.setOnClickListener(onClickListener);
		save.setOnClickListener(onClickListener);
		upload.setOnClickListener(onClickListener);
		setValue();

	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each click builds a picker seeded with the current time in CHDateFormat; for the
			// four time fields, the picked value is written into the tapped TextView.
			final DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
					basicActivity, Constants.CHDateFormat.format(new Date()));
			switch (v.getId()) {
			case R.id.take_pic:
				showPhtoes();
				break;
			case R.id.save:
				save(0);
				break;
			case R.id.upload:
				save(1);
				break;

			case R.id.kysjq:
				dateTimePicKDialog.dateTimePicKDialog(kysjq);
				break;
			case R.id.kysjz:
				dateTimePicKDialog.dateTimePicKDialog(kysjz);
				break;
			case R.id.afsj:
				Log.e("点击", "点击");

				dateTimePicKDialog.dateTimePicKDialog(afsj);
				break;
			case R.id.sasj:
				dateTimePicKDialog.dateTimePicKDialog(sasj);
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Copies the record into the views. The container is emptied first so repeated calls don't
	 * duplicate thumbnails; each thumbnail loads asynchronously at its layout size and is tagged
	 * with its URL for imageClickListener.
	 */
	private void setValue() {
		afsj.setText(luchan.getAJFSSJ());
		sasj.setText(luchan.getSAAJDATE());
		kysjq.setText(luchan.getKYSJ());
		kysjz.setText(luchan.getKYSJ2());
		if (!"".equals(luchan.getKYDD()) && luchan.getKYDD() != null) {
			ky_address.setText(luchan.getKYDD());
		}
		Set<String> photoUrls = luchan.getPhotoURLs();
		lvPhotoContainer.removeAllViews();
		for (String url : photoUrls) {
			ImageView v = (ImageView) inflater.inflate(R.layout.image_short_cut,
					lvPhotoContainer, false);
			new ImageLoader(basicActivity, v, v.getLayoutParams().width, v
					.getLayoutParams().height, true).execute(url);
			lvPhotoContainer.addView(v);
			v.setTag(url);
			v.setOnClickListener(imageClickListener);

		}

	}

	/**
	 * 保存执法内容
	 */
	private void save(int flag) {
		// The four times are checked in this order; the first empty one shows a prompt and returns
		// before the record is changed.
		if ("".equals(afsj.getText().toString().trim())) {
			Toast.makeText(basicActivity, "请选择案发时间", Toast.LENGTH_SHORT).show();
			return;
		}
		if ("".equals(sasj.getText().toString().trim())) {
			Toast.makeText(basicActivity, "请选择受案时间", Toast.LENGTH_SHORT).show();
			return;
		}
		if ("".equals(kysjq.getText().toString().trim())) {
			Toast.makeText(basicActivity, "请选择勘验起时间", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		if ("".equals(kysjz.getText().toString().trim())) {
			Toast.makeText(basicActivity, "请选择勘验止时间", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		luchan.setUSERID(GlobalData.getInstance().getUserInfo().getUserID());
		luchan.setAJFSSJ(afsj.getText().toString().trim());
		luchan.setSAAJDATE(sasj.getText().toString().trim());
		luchan.setKYSJ(kysjq.getText().toString().trim());
		luchan.setKYSJ2(kysjz.getText().toString().trim());
		// The flag doubles as the stored upload state: 0 for a plain save, 1 for a save followed
		// by noticeUpload.
		luchan.setUploadState(flag);

		boolean iscusse = false;
		String message;

		// The success text is chosen by flag and is replaced with save_failed if the write doesn't
		// succeed.
		if (flag == 0) {
			message = getString(com.welberel.highway2.R.string.save_succed);
		} else {
			message = getString(com.welberel.highway2.R.string.upload_succed);
		}
		basicTable.setTableName("t_lcpc");

		try {

			if (basicTable.open()) {
				basicTable.beginTransaction();
				// Coordinates and the address text are set on the record only on the insert
				// branch; an update writes whatever values the record already carries for them.
				if (IsUpdate) {
					/** 更新和保存数据 */

					iscusse = basicTable.update(luchan);
				} else {
					luchan.setLongtitude(longtitude);
					luchan.setLatitude(latitude);
					luchan.setKYDD(ky_address.getText().toString().trim());
					// The insert counts as a success unless it returns -1.
					if (basicTable.insert(luchan) != -1)
						iscusse = true;
				}
			}

			if (iscusse) {
			} else {
				message = getString(com.welberel.highway2.R.string.save_failed);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Reached on success, on failure and on exception; any outcome other than success
			// leaves the failure message, and in every case the table is then closed.
			if (!iscusse) {
				message = getString(com.welberel.highway2.R.string.save_failed);
			}
			basicTable.setTransactionSuccessful();
			basicTable.endTransaction();
			basicTable.close();

		}
		// The message is always shown. The upload notice for flag 1 and back() follow only a
		// successful write, so a failed write leaves the form open.
		Toast.makeText(basicActivity, message, Toast.LENGTH_LONG).show();
		if (!iscusse) {
			return;
		}
		if (flag == 1) {
			noticeUpload();
		}
		back();

	}

	/**
	 * Any message, in practice the 1 sent by loadTaskCount, installs the title-bar action that
	 * opens the local list and shows localTaskCount as its badge.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			setOnUnhandleClickListener(new TitleBar.OnUnhandleButtonClickListener() {

				@Override
				public void onclick() {
					startFragment(new LuchanLocallistFragment(),
							true, "LuchanLocallistFragment", getTag());
				}
			});
			setUnhandleCount(localTaskCount);
		}
	};

	/**
	 * 点击拍照按钮，出现对应的3个选项：照相、从照册取出、取消
	 */
	public void showPhtoes() {
		// Index 0 takes a new photo, index 1 picks one from the gallery, and index 2 (cancel)
		// matches no case, so it just closes the dialog.
		String[] s = { "照相", "从照册取出", "取消" };
		AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity);
		builder.setItems(s, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					// The path is built from the photos directory, the case ID followed by "_",
					// and the ".jpg" suffix; getMinIndexFileName returns the final name.
					mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(
							Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/"
									+ luchan.getAJSL_ID() + "_", ".jpg");
					takePhoto(mCurrentPhotoFileName);
					break;
				case 1:
					takeXiangce();
					break;
				}
			}
		}).create().show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request 11001 is the camera: resultCode isn't checked, the file at mCurrentPhotoFileName
		// gets the current time and an exposure value of "100" in EXIF, and an IOException (for
		// example a missing file) is only logged before updateThread is posted.
		if (requestCode == 11001) {// 拍照
			try {
				ExifInterface exifInterface = new ExifInterface(
						mCurrentPhotoFileName);
				exifInterface.setAttribute(
						ExifInterface.TAG_DATETIME,
						Constants.mDateFormat.format(new Date(System
								.currentTimeMillis())));
				exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME,
						"100");
				exifInterface.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("Action===>", Thread.currentThread().getId() + "");

			handler.post(updateThread);
		} else if (requestCode == 2
				&& data != null) {
			// Request 2 is the gallery: the picked image is copied to a new name in the app photo
			// directory, so later compression overwrites the copy and not the original.
			String imgpath = Constants
					.getRealPathFromURI(data.getData(), basicActivity);
			Util util = new Util(basicActivity);
			mCurrentPhotoFileName = CommonMethod
					.getMinIndexFileName(Constants.APP_PHOTOS_DIR
							.getAbsoluteFile() + "/" + luchan.getAJSL_ID()
							+ "_", ".jpg");
			util.copyFile(imgpath, mCurrentPhotoFileName);
			try {
				ExifInterface exifInterface = new ExifInterface(
						mCurrentPhotoFileName);
				exifInterface.setAttribute(
						ExifInterface.TAG_DATETIME,
						Constants.mDateFormat.format(new Date(System
								.currentTimeMillis())));
				exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME,
						"100");
				exifInterface.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("Action===>", Thread.currentThread().getId() + "");

			handler.post(updateThread);

		}
	}

	/**
	 * Runs when updateThread reports arg1 100. The label is the text between the first "_" and the
	 * first "." of the whole path, so "/p/12_3.jpg" gives "3".
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// 100: 图片压缩完成
			if (msg.arg1 == 100) {
				lvPhotoContainer.addView(Utility.getImageView(basicActivity,
						lvPhotoContainer, mCurrentPhotoFileName, getClass()
								.getSimpleName(), true,
						mCurrentPhotoFileName.substring(
								mCurrentPhotoFileName.indexOf("_") + 1,
								mCurrentPhotoFileName.indexOf("."))));

			}

		}
	};
	/**
	 * Posted to handler, not started as a thread. If the file is missing nothing happens and no
	 * thumbnail appears; otherwise the file is overwritten in place with the rotated, downscaled
	 * JPEG.
	 */
	Runnable updateThread = new Runnable() {

		@Override
		public void run() {
			Bitmap bitmap = null;
			System.out.println("压缩路径===" + mCurrentPhotoFileName);
			File f = new File(mCurrentPhotoFileName);
			if (f.exists()) {
				try {

					int degree = PhotoProcesser
							.readPictureDegree(mCurrentPhotoFileName);// 获取相片拍摄角度

					BitmapFactory.Options opts = new BitmapFactory.Options();// 获取缩放像素值
					// The decode scratch buffer is sized to the file length in bytes.
					opts.inTempStorage = new byte[(int) f.length()];
					// A sample size of 2 halves each dimension, so a 4000x3000 photo decodes as
					// 2000x1500 (a quarter of the pixels).
					opts.inSampleSize = 2;
					Bitmap cbitmap = BitmapFactory.decodeFile(
							mCurrentPhotoFileName, opts);
					bitmap = PhotoProcesser.rotaingImageView(degree, cbitmap);
					if (bitmap != null) {
						BufferedOutputStream bos = new BufferedOutputStream(
								new FileOutputStream(f));
						bitmap.compress(Bitmap.CompressFormat.JPEG,
								Constants.PHOTO_COMPRESS_QULIATY, bos);
						bos.flush();
						bos.close();

						Message msg = handler.obtainMessage();

						msg.arg1 = 100;
						handler.sendMessage(msg);

					}

				} catch (Exception ex) {
					Log.e("压缩图片出错", "" + mCurrentPhotoFileName);
					ex.printStackTrace();
				}
			}

		}
	};

	/**
	 * GPS is preferred over network. The listener is registered for updates every 15000 ms or 10
	 * m, and the last known fix, if any, seeds the coordinates at once; with neither provider
	 * enabled nothing is registered.
	 */
	private void initlatlng() {
		// 判断GPS是否开启

		if (locationManager
				.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
			// 注册监听 //
			// LocationManager.GPS_PROVIDER:GPS提供者
			// 15000：更新周期，单位为毫秒
			// 10：位置间隔，单位是米
			// LocationListener监听器
			locationManager
					.requestLocationUpdates(
							android.location.LocationManager.GPS_PROVIDER,
							(long) 15000, (float) 10, locationListener);

			// 最后一次的地址(可能为空)
			Location location = locationManager
					.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER);
			if (location != null) {
				// 纬度
				latitude = location.getLatitude();
				// 经度
				longtitude = location.getLongitude();

			}
		} else if (locationManager
				.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)) {
			locationManager
					.requestLocationUpdates(
							android.location.LocationManager.NETWORK_PROVIDER,
							(long) 15000, (float) 10, locationListener);

			// 最后一次的地址(可能为空)
			Location location = locationManager
					.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER);
			if (location != null) {
				// 纬度
				latitude = location.getLatitude();
				// 经度
				longtitude = location.getLongitude();

			}
		}

	}

	/** 位置监听器 */
	private LocationListener locationListener = new LocationListener() {

		/**
		 * 位置信息变化时触发
		 */
		@Override
		public void onLocationChanged(Location location) {
			if (mCurrentLocation == null) {
				mCurrentLocation = location;
			}

			// Whatever the null check did, every fix ends up overwriting mCurrentLocation and both
			// coordinates.
			mCurrentLocation = location;

			latitude = location.getLatitude();
			longtitude = location.getLongitude();
		}

		/**
		 * GPS状态变化时触发
		 */
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		/**
		 * GPS开启时触发
		 */
		@Override
		public void onProviderEnabled(String provider) {
		}

		/**
		 * GPS禁用时触发
		 */
		@Override
		public void onProviderDisabled(String provider) {
		}

	};

	@Override
	public void onPause() {
		// Only new records registered the listener in initlatlng, so only they remove it here.
		if (!IsUpdate) {
			// 暂停时将监听器移除
			if (locationManager != null)
				locationManager.removeUpdates(locationListener);
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	/**
	 * Writes a picked date into its TextView as yyyy-MM-dd, without a time of day.
	 */
	class myDatePickerDialogSetListener implements DatePickerDialog.OnDateSetListener 
{
	TextView textView;
	myDatePickerDialogSetListener(TextView textView)
	{
		this.textView=textView;
	}
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		final Calendar date = Calendar.getInstance(Locale.CHINA);
		date.set(Calendar.YEAR, year);
		// monthOfYear is zero-based, like Calendar.MONTH, so it is set without adjustment.
		date.set(Calendar.MONTH, monthOfYear);
		date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd",
				java.util.Locale.CHINA);
		textView.setText(dateformat.format(date.getTime()));
	}
}
}
