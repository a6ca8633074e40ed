/*
 * Records an on-site inspection (现场勘验) for an administrative-licence case held in an XZXK object,
 * and inserts or updates it in table t_xzxk. initContent builds the form, showing the optional
 * XKResult summary and, in update mode, the saved values; in insert mode it also starts location
 * updates whose latest coordinates go into the new row and which onPause stops. Photos come from
 * the camera or the gallery through onActivityResult and are recompressed in place by
 * updateThread, after which handler adds a thumbnail. mCurrentPhotoFileName is shared by all these
 * steps, so a new pick overwrites the name that a pending compression and thumbnail still read.
 */
package com.welberel.highway2.fragment.news.zhifa;

import android.app.AlertDialog;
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
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.zhifa.XKResult;
import com.welberel.highway2.bo.zhifa.XZXK;
import com.welberel.highway2.common.CommonMethod;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.PhotoProcesser;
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
import java.util.Date;

/**
 * 现场勘验
 * 
 */
public class KanyanFragment extends BaseFragment {
	private LinearLayout xk_info;
	/**
	 * True when editing an existing XZXK row: save updates instead of inserting, the form is
	 * filled from xzxk, and no location tracking starts.
	 */
	private boolean isUpdate = false;
	private XZXK xzxk;
	private XKResult xkresult;
	private BasicTable basicTable;
	private TextView kysjq, kysjz;
	private EditText kycs;
	private EditText kyjg;
	private View takePic, save, upload;
	private LinearLayout lvPhotoContainer;
	private String mCurrentPhotoFileName = "";
	private Location mCurrentLocation;
	LocationManager locationManager = null;
	/**
	 * Stored only on insert; they stay 0.0 when no provider is enabled and no fix arrives.
	 */
	private Double longtitude = 0.0;// 经度
	private Double latitude = 0.0;// 纬度

	/**
	 * xkresult may be null, which leaves the summary area empty; xzxk is read and written by save
	 * and showPhtoes in both modes, so it must be non-null.
	 */
	public KanyanFragment(XKResult xkresult, XZXK xzxk, boolean isUpdate) {
		super(R.layout.law_kanyan_fragment);
		this.xkresult = xkresult;
		this.xzxk = xzxk;
		this.isUpdate = isUpdate;
	}

	@Override
	protected void initContent() {
		basicTable = new BasicTable(basicActivity, null);
		locationManager = getLocationManager();
		// Location is tracked only for new records, since save writes coordinates only on insert.
		if (!this.isUpdate) {
			initlatlng();
		}
		xk_info = (LinearLayout) findViewByID(R.id.xk_info);
		// Clears any rows already present before setValue adds its four.
		xk_info.removeAllViews();
		if (xkresult != null) {
			setValue();
		}
		kysjq = (TextView) findViewByID(R.id.kysjq);
		kysjz = (TextView) findViewByID(R.id.kysjz);
		kycs = (EditText) findViewByID(R.id.kycs);
		kyjg = (EditText) findViewByID(R.id.kyjg);
		// Insert mode starts with the current address from GlobalData; update mode overwrites it
		// below with the saved place.
		kycs.setText(GlobalData.getInstance().getNowAddress());
		takePic = this.findViewByID(R.id.take_pic);
		save = this.findViewByID(R.id.save);
		upload = this.findViewByID(R.id.upload);
		lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
		kysjq.setOnClickListener(clickListener);
		kysjz.setOnClickListener(clickListener);
		takePic.setOnClickListener(clickListener);
		save.setOnClickListener(clickListener);
		upload.setOnClickListener(clickListener);
		if (this.isUpdate) {
			kycs.setText(this.xzxk.getKYCS());
			kysjq.setText(this.xzxk.getKYSJQ());
			kysjz.setText(this.xzxk.getKYSJZ());
			kyjg.setText(this.xzxk.getKYJCJJG());
		}
	}

	/**
	 * Adds four read-only lines (apply date, licence term, applicant unit, licence content), each
	 * prefixed with its Chinese label.
	 */
	private void setValue() {
		TextView textView = new TextView(basicActivity);
		textView.setTextAppearance(basicActivity, R.style.find_text);
		textView.setText("申请时间：" + xkresult.getSqrq());
		xk_info.addView(textView);
		TextView textView1 = new TextView(basicActivity);
		textView1.setTextAppearance(basicActivity, R.style.find_text);
		textView1.setText("许可期限：" + xkresult.getXkqx());
		xk_info.addView(textView1);
		TextView textView2 = new TextView(basicActivity);
		textView2.setTextAppearance(basicActivity, R.style.find_text);
		textView2.setText("申请单位：" + xkresult.getFrdwmc());
		xk_info.addView(textView2);
		TextView textView3 = new TextView(basicActivity);
		textView3.setTextAppearance(basicActivity, R.style.find_text);
		textView3.setText("许可内容：" + xkresult.getSqxknr());
		xk_info.addView(textView3);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Built on every click and seeded with the current time in CHDateFormat, though only
			// the two time cases use it; it writes the chosen time into the tapped TextView.
			DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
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
			default:
				break;
			}
		}
	};

	/**
	 * uplaodState 0 saves locally and 1 marks the row for upload; both require start and end
	 * times. Only state 1 calls noticeUpload, and only after a successful write; either state then
	 * closes the form with back().
	 */
	private void save(int uplaodState) {
		String msg = "";
		// 保存事件
		if ("".equals(kysjq.getText().toString().trim())) {
			Toast.makeText(basicActivity, "请选择勘验起时间", Toast.LENGTH_SHORT)
					.show();
		} else if ("".equals(kysjz.getText().toString().trim())) {
			Toast.makeText(basicActivity, "请选择勘验止时间", Toast.LENGTH_SHORT)
					.show();
		} else {

			// The success message is chosen up front and replaced by save_failed when the write
			// fails, so a failed upload also shows the save-failure text.
			if (uplaodState == 0) {
				msg = this.getString(R.string.save_succed);
			} else
				msg = this.getString(R.string.upload_succed);
			xzxk.setUSERID(GlobalData.getInstance().getUserInfo().getUserID());
			xzxk.setKYSJQ(kysjq.getText().toString().trim());
			xzxk.setKYSJZ(kysjz.getText().toString().trim());
			xzxk.setKYJCJJG(kyjg.getText().toString().trim());
			xzxk.setKYCS(kycs.getText().toString().trim());
			xzxk.setUploadState(uplaodState);
			// Needed because the table object was created with a null name in initContent.
			basicTable.setTableName("t_xzxk");
			boolean success = false;
			try {
				if (basicTable.open()) {
					basicTable.beginTransaction();
					// An update writes the whole xzxk; an insert first adds the coordinates
					// captured since initContent and counts only a row id other than -1 as
					// success.
					if (isUpdate) {// 更新数据
						success = basicTable.update(xzxk);
					} else {
						xzxk.setLongtitude(longtitude);
						xzxk.setLatitude(latitude);
						if (basicTable.insert(xzxk) != -1) {
							success = true;
						}
					}
				}
				// A failed open() also lands here, because success is still false.
				if (!success) {
					msg = this.getString(R.string.save_failed);
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (!success) {
					msg = this.getString(R.string.save_failed);
				}
			} finally {
				basicTable.setTransactionSuccessful();
				basicTable.endTransaction();
				basicTable.close();
			}
			Toast.makeText(basicActivity, msg, Toast.LENGTH_LONG).show();
			// A failed write leaves the form open and starts no upload.
			if (!success) {
				return;
			}
			if (uplaodState == 1) {
				noticeUpload();
			}
			back();
		}
	}

	/**
	 * 显现对话框，选择照相还是相册或者取消
	 */
	public void showPhtoes() {
		// which indexes this array: 0 is the camera, 1 the gallery, and 2 (cancel) falls to
		// default and does nothing.
		String[] s = new String[] { "照相", "从照册取出", "取消" };
		AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity);
		builder.setItems(s, new DialogInterface.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(DialogInterface dialog, int which) {

				switch (which) {
				case 0:
					// The path combines the photo directory, the case's AJSL_ID and an underscore;
					// handler later passes the text after that underscore to Utility.getImageView.
					mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(
							Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/"
									+ xzxk.getAJSL_ID() + "_", ".jpg");
					takePhoto(mCurrentPhotoFileName);
					break;
				case 1:
					takeXiangce();
					break;
				default:
					break;
				}

			}
		}).create().show();
	}

	/**
	 * 照片压缩完成后，把缩略图加入照片容器
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// arg1 100 is the only value updateThread sends, and only after a successful
			// recompression.
			if (msg.arg1 == 100) {
				lvPhotoContainer.addView(Utility.getImageView(basicActivity,
						lvPhotoContainer, mCurrentPhotoFileName,
						getClass().getSimpleName(), true,
						mCurrentPhotoFileName.substring(
								mCurrentPhotoFileName.indexOf("_") + 1,
								mCurrentPhotoFileName.indexOf("."))));
			}
		}
	};

	/**
	 * Decodes the photo at half size, rotates it by the degree PhotoProcesser reads, and
	 * overwrites the same file as JPEG. The date and exposure tags are copied back afterwards
	 * because compress writes a new file without the old EXIF.
	 */
	Runnable updateThread = new Runnable() {

		@Override
		public void run() {
			System.out.println("压缩路径===" + mCurrentPhotoFileName);
			File f = new File(mCurrentPhotoFileName);
			if (f.exists()) {
				try {
					BufferedOutputStream bos = null;
					int degree = PhotoProcesser
							.readPictureDegree(mCurrentPhotoFileName);
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inTempStorage = new byte[(int) f.length()];
					// Sample size 2 halves each side, so a 4000x3000 photo decodes to 2000x1500, a
					// quarter of the pixels.
					opts.inSampleSize = 2;

					Bitmap cbitmap = BitmapFactory.decodeFile(
							mCurrentPhotoFileName, opts);
					Bitmap bitmap = PhotoProcesser.rotaingImageView(degree,
							cbitmap);
					// When no bitmap comes back the file is left as it was and no thumbnail
					// message is sent.
					if (bitmap != null) {
						ExifInterface oldExif = new ExifInterface(mCurrentPhotoFileName);
						// Read before the file is overwritten, since the new JPEG would not carry
						// them.
						String exifDate = oldExif.getAttribute(ExifInterface.TAG_DATETIME);
						String exifExposure = oldExif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME);
						bos = new BufferedOutputStream(
								new FileOutputStream(f));
						bitmap.compress(Bitmap.CompressFormat.JPEG,
								Constants.PHOTO_COMPRESS_QULIATY, bos);
						bos.flush();
						bos.close();
						ExifInterface newExif = new ExifInterface(mCurrentPhotoFileName);
						if (exifDate != null) {
							newExif.setAttribute(ExifInterface.TAG_DATETIME, exifDate);
						}
						if (exifExposure != null) {
							newExif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, exifExposure);
						}
						newExif.saveAttributes();

						// The thumbnail is added through handler because this may run on a worker
						// thread, where views must not be touched.
						Message msg = handler.obtainMessage();
						msg.arg1 = 100;
						handler.sendMessage(msg);
					}
				} catch (Exception ex) {

					Log.e("压缩图片出错", mCurrentPhotoFileName + "");
					ex.printStackTrace();
				}
			}
		}
	};

	@SuppressWarnings("deprecation")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both result branches stamp the current time and exposure "100" into the photo's EXIF,
		// and updateThread carries those two tags across its recompression.
		if (requestCode == 11001) {
			try {
				ExifInterface exifInterface = new ExifInterface(
						mCurrentPhotoFileName);
				exifInterface.setAttribute(ExifInterface.TAG_DATETIME,
						Constants.mDateFormat.format(new Date()));
				exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME,
						"100");
				exifInterface.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("Action===>", Thread.currentThread().getId() + "");
			// This branch compresses on a new thread; the gallery branch below posts the same
			// Runnable to handler's queue instead.
			new Thread(updateThread).start();
		} else if (requestCode == 2) {
			// With no Intent nothing is copied or added.
			if (data != null) {
				String imgpath = Constants.getRealPathFromURI(data.getData(),
						basicActivity);
				Util util = new Util(basicActivity);
				// The chosen image is copied to a fresh name in the app photo directory, so
				// compression rewrites the copy and never the picked file.
				mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(
						Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/"
								+ xzxk.getAJSL_ID() + "_", ".jpg");
				util.copyFile(imgpath, mCurrentPhotoFileName);
				try {
					ExifInterface exifInterface = new ExifInterface(
							mCurrentPhotoFileName);
					exifInterface.setAttribute(ExifInterface.TAG_DATETIME,
							Constants.mDateFormat.format(new Date()));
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
	}

	/**
	 * GPS is preferred and network is the fallback. Either one registers locationListener with a
	 * 15000 ms minimum interval and a 10 m minimum distance, then seeds the coordinates from the
	 * last known fix when one exists.
	 */
	private void initlatlng() {
		// 判断GPS是否正常启动
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
					15000, 10, locationListener);
			Location location = locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location != null) {
				latitude = location.getLatitude();
				longtitude = location.getLongitude();
			}
		} else if (locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 15000, 10,
					locationListener);
			Location location = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location != null) {
				latitude = location.getLatitude();
				longtitude = location.getLongitude();
			}
		}
	}

	private LocationListener locationListener = new LocationListener() {

		@SuppressWarnings("deprecation")
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onProviderDisabled(String provider) {

		}

		// Each fix overwrites the coordinates that save stores on insert.
		@Override
		public void onLocationChanged(Location location) {
			if (mCurrentLocation == null) {
				mCurrentLocation = location;
			}
			mCurrentLocation = location;
			latitude = location.getLatitude();
			longtitude = location.getLongitude();
		}
	};

	/**
	 * Updates are registered only in insert mode, so only that mode unregisters them here.
	 */
	public void onPause() {
		if (!this.isUpdate) {
			if (locationManager != null) {
				locationManager.removeUpdates(locationListener);
			}
		}
		super.onPause();
	}

}
