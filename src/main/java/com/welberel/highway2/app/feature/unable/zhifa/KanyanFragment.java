/*
 * Edits one XZXK record's kysjq, kysjz, kycs and kyjg fields and photos, shown under a read-only
 * summary built from the related XKResult. initContent wires the views and, for a new record,
 * starts location updates whose latest fix is written into the record on insert. Camera and
 * gallery photos share mCurrentPhotoFileName: the picker or gallery copy sets it, onActivityResult
 * stamps EXIF on that file, updateThread recompresses it in place, and the handler then adds its
 * thumbnail. save writes the record to t_xzxk inside a transaction and, for an upload, calls
 * noticeUpload before leaving the screen.
 */
package com.welberel.highway2.app.feature.unable.zhifa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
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
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.customview.datepick.DateTimePickDialogUtil;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.unable.bozhifa.XKResult;
import com.welberel.highway2.app.feature.unable.bozhifa.XZXK;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.Utility;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class KanyanFragment extends BaseFragment {
	private LinearLayout xk_info;
	private TextView kysjq, kysjz;
	private EditText kycs, kyjg;
	private View takePic, upload, save;
	private XZXK xzxk;
	private BasicTable basicTable;
	/**
	 * When true, the form edits an existing xzxk row: fields are filled from it, save updates
	 * instead of inserting, and location updates are neither started nor removed.
	 */
	private boolean isUpdate = false;
	private XKResult xkresult;
	// 这个是照片
	private String mCurrentPhotoFileName = "";
	private LinearLayout lvPhotoContainer;
	LocationManager locationManager = null;
	/**
	 * Both stay 0.0 until a fix arrives and are copied into the record only when it is inserted.
	 */
	private Double latitude = 0.0, longtitude = 0.0;
	private Location mCurrentLocation;

	public KanyanFragment(XKResult xk, XZXK xzxk, boolean isUpdate) {
		super(R.layout.law_kanyan_fragment);
		this.xkresult = xk;
		this.xzxk = xzxk;
		this.isUpdate = isUpdate;
	}

	@Override
	protected void initContent() {
		basicTable = new BasicTable(basicActivity, null);
		locationManager = getLocationManager();
		// Location is tracked only for new records, because update writes xzxk without touching
		// the coordinates it already holds.
		if (!isUpdate)
			initlatlng();
		xk_info = (LinearLayout) findViewByID(R.id.xk_info);
		// Emptied first so that running initContent again does not append the summary rows a
		// second time.
		xk_info.removeAllViews();
		if (xkresult != null) {
			setValue();
		}
		kysjq = (TextView) findViewByID(R.id.kysjq);
		kysjz = (TextView) findViewByID(R.id.kysjz);
		kycs = (EditText) findViewByID(R.id.kycs);
		kyjg = (EditText) findViewByID(R.id.kyjg);
		// Defaults the place to the current address; for an update it is overwritten below by the
		// stored value.
		kycs.setText(GlobalData.getInstance().getNowAddress());
		takePic = findViewByID(R.id.take_pic);
		save = findViewByID(R.id.save);
		upload = findViewByID(R.id.upload);
		lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
		kysjq.setOnClickListener(clickListener);
		kysjz.setOnClickListener(clickListener);
		takePic.setOnClickListener(clickListener);
		save.setOnClickListener(clickListener);
		upload.setOnClickListener(clickListener);
		if (isUpdate) {
			kycs.setText(xzxk.getKYCS());
			kysjq.setText(xzxk.getKYSJQ());
			kysjz.setText(xzxk.getKYSJZ());
			kyjg.setText(xzxk.getKYJCJJG());
		}
	}

	/**
	 * Adds four styled label rows, one per XKResult field; initContent calls it only when xkresult
	 * is non-null.
	 */
	private void setValue() {
		TextView vi = new TextView(basicActivity);
		vi.setTextAppearance(basicActivity, R.style.find_text);
		vi.setText("申请时间：" + xkresult.getSqrq());
		xk_info.addView(vi);

		TextView vi2 = new TextView(basicActivity);
		vi2.setTextAppearance(basicActivity, R.style.find_text);
		vi2.setText("许可期限：" + xkresult.getXkqx());
		xk_info.addView(vi2);

		TextView vi3 = new TextView(basicActivity);
		vi3.setTextAppearance(basicActivity, R.style.find_text);
		vi3.setText("申请单位：" + xkresult.getFrdwmc());
		xk_info.addView(vi3);

		TextView vi4 = new TextView(basicActivity);
		vi4.setTextAppearance(basicActivity, R.style.find_text);
		vi4.setText("许可内容：" + xkresult.getSqxknr());
		xk_info.addView(vi4);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// A picker seeded with the current time is built on every click, including clicks on
			// buttons that never open it.
			DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
					basicActivity, Constants.CHDateFormat.format(new Date()));
			switch (v.getId()) {
			case R.id.kysjq:
				dateTimePicKDialog.dateTimePicKDialog(kysjq);
				break;
			case R.id.kysjz:
				dateTimePicKDialog.dateTimePicKDialog(kysjz);
				break;
			case R.id.take_pic:
				showPhtoes();
				break;
			case R.id.save:
				// 0 means save locally and 1 means save then upload; the same value is stored as
				// the record's upload state.
				save(0);
				break;
			case R.id.upload:
				save(1);
				break;
			}

		}
	};

	/**
	 * Both time fields must be non-empty before anything is written; otherwise a toast names the
	 * missing one and the record is left unchanged.
	 */
	private void save(int uploadState) {
		if ("".equals(kysjq.getText().toString().trim())) {
			Toast.makeText(basicActivity, "请选择勘验起时间", Toast.LENGTH_SHORT).show();
			return;
		}
		if ("".equals(kysjz.getText().toString().trim())) {
			Toast.makeText(basicActivity, "请选择勘验止时间", Toast.LENGTH_SHORT).show();
			return;
		}
		boolean result = false;
		// The success text is chosen up front and replaced by save_failed if the write returns
		// false or throws.
		String msg = getString(uploadState == 0 ? R.string.save_succed
				: R.string.upload_succed);
		// Copies the trimmed form values onto xzxk so the same object is written by either update
		// or insert.
		xzxk.setUSERID(GlobalData.getInstance().getUserInfo().getUserID());
		xzxk.setKYSJQ(kysjq.getText().toString().trim());
		xzxk.setKYSJZ(kysjz.getText().toString().trim());
		xzxk.setKYJCJJG(kyjg.getText().toString().trim());
		xzxk.setKYCS(kycs.getText().toString().trim());
		xzxk.setUploadState(uploadState);
		basicTable.setTableName("t_xzxk");
		try {
			if (basicTable.open()) {
				basicTable.beginTransaction();
				// update returns a boolean directly, while insert returns the new row id with -1
				// meaning failure.
				if (isUpdate)
					result = basicTable.update(xzxk);
				else {
					xzxk.setLongtitude(longtitude);
					xzxk.setLatitude(latitude);
					if (basicTable.insert(xzxk) != -1) {
						result = true;
					}
				}
			}
			if (!result)
				msg = getString(R.string.save_failed);
		} catch (Exception e) {
			e.printStackTrace();
			msg = getString(R.string.save_failed);
		} finally {
			getString(R.string.save_failed);
			// The transaction is marked successful, ended and the table closed on every path out
			// of the try block.
			basicTable.setTransactionSuccessful();
			basicTable.endTransaction();
			basicTable.close();
		}
		Toast.makeText(basicActivity, msg, Toast.LENGTH_LONG).show();
		// A failed write leaves the form open and starts no upload.
		if (!result) {
			return;
		}
		// Example: save(1) after a successful insert shows upload_succed, calls noticeUpload, then
		// back() leaves the screen; save(0) shows save_succed and skips noticeUpload.
		if (uploadState == 1) {
			noticeUpload();
		}
		back();
	}

	/**
	 * Offers camera, gallery or cancel; the camera choice sets the target file name before
	 * launching, so onActivityResult knows which file to process.
	 */
	public void showPhtoes() {
		String[] menus = { "照相", "相册", "取消" };
		new AlertDialog.Builder(basicActivity)
				.setItems(menus, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						switch (item) {
						case 0:
							// The name is the photo folder path plus the record's AJSL_ID and an
							// underscore, ending in .jpg; the thumbnail label later cut from the
							// path depends on that shape.
							mCurrentPhotoFileName = CommonMethod
									.getMinIndexFileName(Constants.APP_PHOTOS_DIR
											.getAbsoluteFile()
											+ "/"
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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On the camera path the photo is expected at mCurrentPhotoFileName already, so only EXIF
		// is stamped before recompression.
		if (requestCode == REQUEST_CODE_TAKE_PHOTO) {// 拍照
			try {
				// 写exif
				ExifInterface attributes = new ExifInterface(
						mCurrentPhotoFileName);
				// The date tag is set to now; updateThread reads these tags back and restores them
				// after recompressing, since Bitmap.compress writes a JPEG without EXIF.
				attributes.setAttribute(ExifInterface.TAG_DATETIME,
						Constants.mDateFormat.format(new Date()));
				attributes.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
				attributes.saveAttributes();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			Log.i("Action===>", Thread.currentThread().getId() + "");
			// Runs updateThread on a separate thread.
			new Thread(updateThread).start();
		} else if (requestCode == REQUEST_CODE_TAKE_XIANGCE) {// 相册
			// A null intent means no image came back from the gallery, so nothing is copied or
			// processed.
			if (data == null) {
				return;
			}
			// 用户从相册中选择的图片的Uri
			Uri mImageCaptureUri = data.getData();
			Uri selectedImage = mImageCaptureUri;
			String sourceFileName = Constants.getRealPathFromURI(selectedImage,
					basicActivity);
			String srcPath = sourceFileName;
			Util util = new Util(basicActivity);
			// The chosen image is copied into the app photo folder under the same naming scheme,
			// so the recompression below overwrites the copy and leaves the gallery file as it
			// was.
			String desPath = Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/"
					+ xzxk.getAJSL_ID() + "_";
			desPath = CommonMethod.getMinIndexFileName(desPath, ".jpg");
			mCurrentPhotoFileName = desPath;
			util.copyFile(srcPath, desPath);
			try {
				// 写exif
				ExifInterface attributes = new ExifInterface(
						mCurrentPhotoFileName);
				attributes.setAttribute(ExifInterface.TAG_DATETIME,
						Constants.mDateFormat.format(new Date()));
				attributes.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
				attributes.saveAttributes();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			Log.i("Action===>", Thread.currentThread().getId() + "");
			// This path posts updateThread to the handler, so it runs on the thread that created
			// the handler rather than on a new thread.
			handler.post(updateThread);
		}
	}

	/**
	 * Receives arg1 100 from updateThread once a photo is rewritten, and adds a thumbnail for
	 * mCurrentPhotoFileName to the photo strip.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 100:
				// The label passed to getImageView is the text between the first underscore and
				// the first dot in the whole path; for a path whose only ones sit in a name like
				// A1_3.jpg, that is 3.
				View view = Utility.getImageView(basicActivity,
						lvPhotoContainer, mCurrentPhotoFileName, getClass()
								.getSimpleName(), true, mCurrentPhotoFileName
								.substring(mCurrentPhotoFileName.indexOf("_")+1,
										mCurrentPhotoFileName.indexOf(".")));
				lvPhotoContainer.addView(view);
				break;
			}
		}
	};
	// 入手有一次压缩
	Runnable updateThread = new Runnable() {

		@Override
		public void run() {
			System.out.println("压缩路径===" + mCurrentPhotoFileName);
			File file = new File(mCurrentPhotoFileName);
			if (file.exists()) {
				BitmapFactory.Options bfoOptions = new BitmapFactory.Options();
				try {
					int degree = PhotoProcesser
							.readPictureDegree(mCurrentPhotoFileName);
					// inTempStorage is a decode buffer sized to the file; inSampleSize 2 halves
					// each side, so a 4000x3000 photo decodes at 2000x1500, a quarter of the
					// pixels.
					bfoOptions.inTempStorage = new byte[(int) file.length()];
					bfoOptions.inSampleSize = 2;
					Bitmap originPhoto = BitmapFactory.decodeFile(
							mCurrentPhotoFileName, bfoOptions);
					// 旋转
					originPhoto = PhotoProcesser
							.rotaingImageView(degree, originPhoto);

					if (originPhoto == null)
						return;
					// 压缩
					ExifInterface oldExif = new ExifInterface(
							mCurrentPhotoFileName);
					String dateTime = oldExif
							.getAttribute(ExifInterface.TAG_DATETIME);
					String exposure = oldExif
							.getAttribute(ExifInterface.TAG_EXPOSURE_TIME);
					// Overwrites the same file in place with the rotated, downsampled JPEG at
					// Constants.PHOTO_COMPRESS_QULIATY.
					BufferedOutputStream bos = new BufferedOutputStream(
							new FileOutputStream(file));
					originPhoto.compress(Bitmap.CompressFormat.JPEG,
							Constants.PHOTO_COMPRESS_QULIATY, bos);
					bos.flush();
					bos.close();
					try {
						ExifInterface newExif = new ExifInterface(
								mCurrentPhotoFileName);
						if (dateTime != null)
							newExif.setAttribute(ExifInterface.TAG_DATETIME,
									dateTime);
						if (exposure != null)
							newExif.setAttribute(
									ExifInterface.TAG_EXPOSURE_TIME, exposure);
						newExif.saveAttributes();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					// The view change is handed to handler because views may only be changed on
					// the UI thread, and the camera path runs this on a worker thread.
					Message message = handler.obtainMessage();
					message.arg1 = 100;
					handler.sendMessage(message);
				} catch (Exception e) {
					Log.e("压缩图片出错", mCurrentPhotoFileName + "");
					e.printStackTrace();
				}
			}
		}
	};

	private LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {

			// Keeps the newest fix; latitude and longtitude are the values save copies into a new
			// record.
			if (mCurrentLocation == null)
				mCurrentLocation = location;
			mCurrentLocation = location;
			latitude = location.getLatitude();
			longtitude = location.getLongitude();
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	/**
	 * GPS is preferred over network; updates are requested with a 15000 ms minimum interval and 10
	 * m minimum distance, and the last known fix, if any, sets the coordinates at once. With
	 * neither provider enabled the coordinates stay 0.0.
	 */
	private void initlatlng() {
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 15000, 10, locationListener);
			Location locate = locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (locate != null) {
				latitude = locate.getLatitude();
				longtitude = locate.getLongitude();
			}
		} else if (locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 15000, 10,
					locationListener);
			Location locate = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (locate != null) {
				latitude = locate.getLatitude();
				longtitude = locate.getLongitude();
			}
		}
	}

	@Override
	public void onPause() {
		// Matches initContent: updates were registered only for new records, so only then are they
		// removed.
		if (!isUpdate) {
			if (locationManager != null) {
				locationManager.removeUpdates(locationListener);
			}
		}
		super.onPause();
	}

	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}
}
