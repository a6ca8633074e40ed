/*
 * Screen for creating or editing a work note. It fills a form from a WorkNoteInfo, attaches photos
 * from the camera or gallery, and writes the note to the T_Project_SSJ table through BasicTable. A
 * non-null note passed to the constructor puts the screen in update mode; otherwise onCreate
 * builds a fresh note, and initContent starts location updates whose coordinates and address fill
 * in that new note. Photo capture runs in steps: the dialog fixes mCurrentPhotoFileName,
 * onActivityResult stamps EXIF data on that file and posts updateThread, which rotates, downsizes
 * and rewrites the JPEG, then signals handler to add its thumbnail. Saving and uploading share
 * save() and differ only by the stored upload state.
 */
package com.welberel.highway2.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.welberel.highway2.R;
import com.welberel.highway2.bo.Gps;
import com.welberel.highway2.bo.WorkNoteInfo;
import com.welberel.highway2.common.CommonMethod;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.PhotoProcesser;
import com.welberel.highway2.common.util.Mydata;
import com.welberel.highway2.common.util.Utility;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.util.FileChoose.Util;
import com.welberel.highway2.util.gps.PositionUtil;
import com.welberel.highway2.widgt.UserInfoView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

@SuppressLint("ValidFragment") public class WorkNoteAddOrUpdateFragment extends BaseFragment {

	private WorkNoteInfo info;
	private EditText etContent, etTitle,etwz,etfl;

	private LinearLayout lvPhotoContainer;

	private View save, upload, takePhoto;

	/**
	 * True only when the constructor received an existing note. It chooses the screen title,
	 * whether location is tracked, update versus insert, and whether etwz may be overwritten by
	 * the address.
	 */
	private boolean updateFlag = false;

	/**
	 * A null info leaves updateFlag false, so onCreate creates a new note instead.
	 */
	public WorkNoteAddOrUpdateFragment(WorkNoteInfo info) {
		super(R.layout.work_note_add_or_update_fragment);
		if (info != null) {
			this.info = info;
			updateFlag = true;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only new notes are built here. Their time is the moment the screen is created, formatted
		// as year-month-day hours:minutes:seconds in 24-hour time, and they are owned by the
		// logged-in user.
		if (info == null) {
			locationManager = getLocationManager();
			info = new WorkNoteInfo();
			info.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			info.setUserName(getUserInfo().getUserName());
			info.setUserID(getUserInfo().getUserID());
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(updateFlag ? "修改随手记" : "新增随手记");
	}

	@Override
	protected void initContent() {
		// Existing notes keep their saved coordinates, so location updates are requested only for
		// new ones.
		if (!updateFlag) {
			initLatlong();
		}

		((UserInfoView) findViewByID(R.id.userInfoView1)).setName(getUserInfo()
				.getUserName());
		((UserInfoView) findViewByID(R.id.userInfoView1))
				.setCompany(getUserInfo().getOrganName());
		
		etTitle = (EditText) findViewByID(R.id.et_title);
		etTitle.setText(info.getTitle());
		etContent = (EditText) findViewByID(R.id.et_content);
		etfl = (EditText) findViewByID(R.id.et_fl);
		etfl.setText(info.getFl());
		etwz = (EditText) findViewByID(R.id.et_wz);
		etwz.setText(info.getWz());
		etContent.setText(info.getContent());
		((TextView) findViewByID(R.id.tv_time)).setText(info.getTime());

		lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);

		save = findViewByID(R.id.save);
		save.setOnClickListener(clickListener);
		upload = findViewByID(R.id.upload);
		upload.setOnClickListener(clickListener);

		takePhoto = findViewByID(R.id.take_pic);
		takePhoto.setOnClickListener(clickListener);
		
		// Thumbnails for photos already attached to the note are added in the set's iteration
		// order.
		Set<String> photoUrls = info.getPhotoURLs();
		for (String url : photoUrls) {
			lvPhotoContainer.addView(Utility.getImageView(basicActivity, lvPhotoContainer, url, getClass().getSimpleName(), true, ""));
		}
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.take_pic:
				showPhtoes();// 加载照片
				break;
			case R.id.save:
				save(0);
				break;
			case R.id.upload:
				upload();
				break;
			}
		}
	};

	/**
	 * Path of the photo being captured or copied. The dialog or the gallery result sets it before
	 * updateThread and handler read it, and as a single field it is replaced by each new capture.
	 */
	private String mCurrentPhotoFileName = null;

	/**
	 * arg1 value 100 is sent by updateThread only after the rewritten JPEG is on disk; the
	 * thumbnail is added only then, from the path in mCurrentPhotoFileName.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 == 100) {
				lvPhotoContainer.addView(Utility.getImageView(basicActivity, lvPhotoContainer, mCurrentPhotoFileName, getClass().getSimpleName(), true, ""));
			}

		}

	};
	/**
	 * Rewrites the photo at mCurrentPhotoFileName in place: it reads the rotation from the EXIF
	 * data, decodes and rotates the image, and overwrites the same file as a JPEG at
	 * Constants.PHOTO_COMPRESS_QULIATY. A missing file ends it silently and any exception is only
	 * logged; in both cases no thumbnail is added.
	 */
	Runnable updateThread = new Runnable() {

		@Override
		public void run() {
			System.out.println("压缩路径===" + mCurrentPhotoFileName);
			File f = new File(mCurrentPhotoFileName);
			if (!f.exists()) {
				return;
			}

			try {
				int degree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inTempStorage = new byte[(int) f.length()];
				// Decodes at half width and half height, so a 4000x3000 photo becomes a 2000x1500
				// bitmap, a quarter of the pixels.
				opts.inSampleSize = 2;
				Bitmap cbitmap = BitmapFactory.decodeFile(mCurrentPhotoFileName, opts);
				Bitmap bitmap = PhotoProcesser.rotaingImageView(degree, cbitmap);
				if (bitmap != null) {
					BufferedOutputStream bos = new BufferedOutputStream(
							new FileOutputStream(f));
					bitmap.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, bos);
					bos.flush();
					bos.close();
					Message msg = handler.obtainMessage();
					msg.arg1 = 100;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				Log.e("压缩图片出错", "" + mCurrentPhotoFileName);
				e.printStackTrace();
			}
		}
	};

	/**
	 * uplaodState is stored on the note: the save button passes 0 and upload() passes 1. The first
	 * empty field among title, etwz, etfl and content is reported and nothing is written. On
	 * success a toast is shown, an upload also calls noticeUpload, and the screen goes back; on
	 * failure the screen stays open showing the failure message.
	 */
	private void save(int uplaodState){
		if (TextUtils.isEmpty(etTitle.getText().toString())) {
			Toast.makeText(basicActivity, "标题不能为空", Toast.LENGTH_LONG).show();
		}else if(TextUtils.isEmpty(etwz.getText().toString())) {
			Toast.makeText(basicActivity, "位置不能为空", Toast.LENGTH_LONG).show();
		}else if(TextUtils.isEmpty(etfl.getText().toString())) {
			Toast.makeText(basicActivity, "分类不能为空", Toast.LENGTH_LONG).show();
		}else if (TextUtils.isEmpty(etContent.getText().toString())) {
			Toast.makeText(basicActivity, "内容不能为空", Toast.LENGTH_LONG).show();
		} else {
			info.setTitle(etTitle.getText().toString());
			info.setContent(etContent.getText().toString());
			info.setUploadState(uplaodState);
			info.setWz(etwz.getText()+"");
			info.setFl(etfl.getText()+"");
			

			// Coordinates from the location listener are written only for new notes, and they stay
			// 0 if no fix arrived before saving.
			if (!updateFlag) {
				info.setLongtitud(longtitude);
				info.setLatitude(latitude);
			}

			BasicTable bt = new BasicTable(basicActivity,
					"T_Project_SSJ");
			// succed stays false unless update returns true or insert returns a row id other than
			// -1. A table that fails to open also counts as a failed save.
			boolean succed = false;
			String msg = uplaodState == 0 ? getString(R.string.save_succed) : getString(R.string.upload_succed);
			if (bt.open()) {
				try {
					if (updateFlag) {
						if (bt.update(info)) {
							succed = true;
						}
					} else {
						if (bt.insert(info) != -1) {
							succed = true;
						}
					}
				} finally{
					// Being in finally, this runs even if update or insert throws, so the table is
					// closed in every case once it was opened.
					if(!succed){
						msg = getString(R.string.save_failed);
					}		
					bt.close();	
				}
			} else {
				msg = getString(R.string.save_failed);
			}
			Toast.makeText(basicActivity, msg, Toast.LENGTH_LONG).show();
			if (succed) {
				if(uplaodState == 1){
					noticeUpload();
				}
				back();
			}
		}
	}
	
	private void upload(){
		save(1);
	}
	
	/**
	 * Option 0 names a new file under APP_PHOTOS_DIR, prefixed with the note ID and an underscore,
	 * and starts the camera on it. Option 1 opens the gallery. The third choice matches no case
	 * and just closes the dialog.
	 */
	public void showPhtoes() {
		String[] s = { "照相", "从照册取出", "取消" };
		AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity);
		builder.setItems(s, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					mCurrentPhotoFileName = CommonMethod
							.getMinIndexFileName(Constants.APP_PHOTOS_DIR
									.getAbsoluteFile() + "/" + info.getID() + "_",
									".jpg");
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
		// Code 11001 is handled as the camera having written to mCurrentPhotoFileName. Code 2 is a
		// gallery image whose Uri is in data; it is first copied into a newly named file. Both
		// paths stamp the current time into the file's EXIF data and then post updateThread
		// through handler.
		if (requestCode == 11001) {
			try {
				ExifInterface exifInterface = new ExifInterface(
						mCurrentPhotoFileName);
				exifInterface.setAttribute(ExifInterface.TAG_DATETIME,
						Mydata.mDateFormat.format(new Date()));
				exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME,
						"100");
				exifInterface.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}

			Log.i("Action===>",
					Thread.currentThread().getId() + "");
			handler.post(updateThread);

		} else if (requestCode == 2) {
			// A null data from the gallery ends handling with no file created.
			if (data != null) {
				Uri selectedImage = data.getData();
				String imgpath = Constants.getRealPathFromURI(selectedImage, basicActivity);
				Util util = new Util(basicActivity);
				mCurrentPhotoFileName = CommonMethod
						.getMinIndexFileName(Constants.APP_PHOTOS_DIR
								.getAbsoluteFile() + "/" + info.getID() + "_", ".jpg");
				util.copyFile(imgpath, mCurrentPhotoFileName);
				try {
					ExifInterface exifInterface = new ExifInterface(
							mCurrentPhotoFileName);
					exifInterface.setAttribute(ExifInterface.TAG_DATETIME,
							Mydata.mDateFormat.format(new Date()));
					exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME,
							"100");
					exifInterface.saveAttributes();
				} catch (IOException e) {
					e.printStackTrace();
				}
				Log.i("Action===>",
						Thread.currentThread().getId() + "");
				handler.post(updateThread);
			}
		}
	}

	private LocationManagerProxy mLocationManagerProxy;
	private Location mCurrentLocation;
	private LocationManager locationManager;

	/**
	 * Stops location callbacks before the fragment goes away. The proxy is null for notes opened
	 * for editing, because initLatlong never ran for them.
	 */
	@Override
	public void onDestroy() {
		if (mLocationManagerProxy != null) {
			mLocationManagerProxy.removeUpdates(locationListener);
			mLocationManagerProxy.destory();
		}
		mLocationManagerProxy = null;
		super.onDestroy();
	}

	private Location gdLocation = null;
	/**
	 * Latest coordinates from the listener, after conversion for AMap fixes; both stay 0 until the
	 * first accepted fix.
	 */
	private Double longtitude = (double) 0;
	private Double latitude = (double) 0;
	private String address = "";

	/**
	 * Requests repeated fixes through the AMap proxy, delivered to locationListener; onDestroy
	 * releases them.
	 */
	private void initLatlong() {
		mLocationManagerProxy = LocationManagerProxy.getInstance(basicActivity);
		mLocationManagerProxy.requestLocationData(
				"lbs", 1500, 10, locationListener);
		mLocationManagerProxy.setGpsEnable(true);
	}

	private AMapLocationListener locationListener = new AMapLocationListener() {

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		// Plain Location callbacks store the coordinates as they arrive, without conversion.
		@Override
		public void onLocationChanged(Location location) {
			if (mCurrentLocation == null) {
				mCurrentLocation = location;
			}
			mCurrentLocation = location;
			latitude = location.getLatitude();
			longtitude = location.getLongitude();
		}

		@Override
		public void onLocationChanged(AMapLocation location) {
			gdLocation = location;
			Gps gps = PositionUtil.gcj_To_Gps84(location.getLatitude(),
					location.getLongitude());
			if (gps.getWgLat() > 0 && gps.getWgLon() > 0) {
				gdLocation.setLatitude(gps.getWgLat());
				gdLocation.setLongitude(gps.getWgLon());
				latitude = gps.getWgLat();
				longtitude = gps.getWgLon();
			}
			address = location.getAddress();

			if (!"".equals(address)) {
				addressHandler.sendEmptyMessage(0);
			}

		}

	};

	/**
	 * Each message copies the latest address into etwz for new notes, replacing whatever the field
	 * holds at that moment.
	 */
	private Handler addressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(!updateFlag){
				etwz.setText(address);
			}
		}
	};
}
