/*
 * Builds the screen for adding or editing one reply record, fills it from the current user or a
 * passed-in record, and saves it to the local "T_Project_WXRWD_UserSee" table. It also listens for
 * AMap location fixes in the background so that a new reply stores the latest address and
 * coordinates. Photos come from the camera or the gallery; each one is shrunk, rotated and
 * rewritten in place, then shown as a thumbnail. Saving with upload state 1 also calls
 * noticeUpload, and any successful write closes the screen.
 */
package com.welberel.highway2.fragment.news.tulian;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.welberel.highway2.R;
import com.welberel.highway2.bo.XxHuifu;
import com.welberel.highway2.common.CommonMethod;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.PhotoProcesser;
import com.welberel.highway2.common.util.Mydata;
import com.welberel.highway2.common.util.Utility;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.fragment.BaseFragment;
import com.welberel.highway2.util.FileChoose.Util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

public class ReplyXiaoxiu extends BaseFragment  implements AMapLocationListener{
	// 新增改判断
	private boolean updateFlag = false;
	private XxHuifu info;
	private LayoutInflater inflater;
	private TextView tvOrgan;
	private TextView tvUser;
	private TextView tvTime;
	private EditText etContent;
	private LinearLayout lvPhotoContainer;
	private View save;
	private View upload;
	private View tackPic;
	private String rwdid;
	private LocationManagerProxy mLocationManagerProxy;
	/**
	 * A null info is ignored here; onCreate replaces info only in add mode, so update mode needs a
	 * non-null record because initContent reads it directly.
	 */
	public ReplyXiaoxiu(XxHuifu info, boolean update,String rwdid) {
		super(R.layout.tl_xiaoxiu_reply);
		if (info != null) {
			this.info = info;
		}
		this.updateFlag = update;
		this.rwdid = rwdid;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(basicActivity);
		init();
		// In add mode a fresh record is filled from the logged-in user, stamped with the current
		// time and linked to the task through rwdid.
		if(!updateFlag){
			info = new XxHuifu();
			info.setUserName(getUserInfo().getUserName());
			info.setSeeDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			info.setUserID(getUserInfo().getUserID());
			info.setOrganID(getUserInfo().getOrganID());
			info.setOrganName(getUserInfo().getOrganName());
			info.setOrgStrucCode(getUserInfo().getOrganStrucCode());
			info.setRWDID(rwdid);
		}
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setTitle(updateFlag ? "修改回复" : "新增回复");
	}
	private void init(){
		// Asks AMap for location updates with a 20000 ms interval and a 10 m distance threshold;
		// fixes arrive in onLocationChanged(AMapLocation).
		mLocationManagerProxy = LocationManagerProxy.getInstance(basicActivity);
		mLocationManagerProxy.requestLocationData(
				"lbs", 20000L, 10.0F, this);
		mLocationManagerProxy.setGpsEnable(true);
	}
	@Override
	protected void initContent() {
		tvOrgan = (TextView) findViewByID(R.id.tv_organ);
		tvUser = (TextView) findViewByID(R.id.tv_user);
		tvTime = (TextView) findViewByID(R.id.tv_time);
		etContent = (EditText) findViewByID(R.id.et_content);
		lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
		
		 save = findViewByID(R.id.save);
		save.setOnClickListener(clickListener);
		 upload = findViewByID(R.id.upload);
		upload.setOnClickListener(clickListener);
		
		 tackPic = findViewByID(R.id.take_pic);
		tackPic.setOnClickListener(clickListener);
		
		tvOrgan.setText(info.getOrganName());
		tvUser.setText(info.getUserName());
		tvTime.setText(info.getSeeDate());
		etContent.setText(info.getNotes());
		init();
		// Thumbnails are rebuilt from every photo path already stored on the record, so an edited
		// reply shows its earlier pictures.
		Set<String> taskPhotoUrls = info.getPhotoURLs();
		for (String url : taskPhotoUrls) {
			lvPhotoContainer.addView(Utility.getImageView(basicActivity,
					lvPhotoContainer, url, getClass().getSimpleName(), true, ""));
		}
	}

	private void save(int uplaodState) {
		// An empty text stops both save and upload before anything is written.
		if("".equals(etContent.getText().toString())){
			Toast.makeText(basicActivity, "内容不能为空", Toast.LENGTH_LONG).show();
			return;
		}
		// Only new replies take the location; if no fix has arrived yet, they store "0.0", "0.0"
		// and an empty address.
		if(!updateFlag){
			info.setNumLatitude(lat.toString());
			info.setNumLongitude(longi.toString());
			info.setReportedpeople(address);
		}
		info.setNotes(etContent.getText().toString());
		info.setUploadState(uplaodState);
		BasicTable bt = new BasicTable(basicActivity,"T_Project_WXRWD_UserSee");
		String toast;
		boolean succed = false;
		if (uplaodState == 0) {
			toast = getString(R.string.save_succed);
		} else {
			toast = getString(R.string.upload_succed);
		}
		// If the table cannot be opened, succed stays false, nothing is written and the screen
		// stays open.
		if (bt.open()) {
			try {
				if (updateFlag) {
					// 修改提醒
					if (bt.update(info)) {
						succed = true;
					}
				} else {
					// 新增提醒
					if (bt.insert(info) != -1) {
						succed = true;
					}
				}
			} finally {
				// The table is closed in finally, so a thrown update or insert still releases it.
				if (!succed) {
					toast = getString(R.string.save_failed);
				}
				bt.close();
			}

		}
		// The upload notice is sent only after the local write succeeds, so it always follows a
		// stored record.
		if (succed) {
			if (uplaodState == 1) {
				// 上报通知
				noticeUpload();
			}
			// 返回
			back();
		}
	}
	private void upload(){
		save(1);
	}
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.take_pic:
				showPhtoes();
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

	public void showPhtoes() {
		String[] s = new String[] { "照相", "从照册取出", "取消" };
		AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity);
		builder.setItems(s, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					// The new photo name is made from the photos directory, the record ID with "_"
					// as prefix, and ".jpg" as suffix.
					mCurrentPhotoFileName = CommonMethod
							.getMinIndexFileName(
									Constants.APP_PHOTOS_DIR
											.getAbsoluteFile()
											+ "/"
											+ info
													.getID() + "_",
									".jpg");
					takePhoto(mCurrentPhotoFileName);
					break;
				case 1:
					takeXiangce();
					break;
				}

			}
		});
		builder.create().show();
	}
	private String mCurrentPhotoFileName = null;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// On a camera result the EXIF time is set to now before compression rewrites the file on
		// the handler's thread.
		if (requestCode == 11001) {
			try {
				ExifInterface exifInterface = new ExifInterface(mCurrentPhotoFileName);
				exifInterface.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
				exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
				exifInterface.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("Action===>", Thread.currentThread().getId() + "");
			handler.post(updateThread);
		} else if (requestCode == 2) {
			// A null intent from the gallery means no picture was picked, so nothing changes.
			if (data == null) {
				return;
			}
			String imgpath = Constants.getRealPathFromURI(
					data.getData(), basicActivity);
			Util util = new Util(basicActivity);
			mCurrentPhotoFileName = CommonMethod
					.getMinIndexFileName(
							Constants.APP_PHOTOS_DIR
									.getAbsoluteFile()
									+ "/"
									+ info
											.getID() + "_",
							".jpg");
			// The picked image is copied into the photos directory first, so later compression
			// rewrites the copy and not the gallery file.
			util.copyFile(imgpath, mCurrentPhotoFileName);
			try {
				ExifInterface exifInterface = new ExifInterface(mCurrentPhotoFileName);
				exifInterface.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
				exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
				exifInterface.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("Action===>", Thread.currentThread().getId() + "");
			handler.post(updateThread);
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Message arg1 100 is sent only after the file has been rewritten, so a thumbnail is
			// never added for a photo that failed to compress.
			if (msg.arg1 == 100) {
				lvPhotoContainer.addView(Utility.getImageView(
						basicActivity, lvPhotoContainer,
						mCurrentPhotoFileName, this.getClass()
								.getSimpleName(), true, ""));
			}

		}
	};
	Runnable updateThread = new Runnable() {
		public void run() {
			System.out.println("压缩路径===" + mCurrentPhotoFileName);
			// Works on mCurrentPhotoFileName, so it must run before another photo replaces that
			// field.
			File f = new File(mCurrentPhotoFileName);
			if (f.exists()) {
				try {
					int degree = PhotoProcesser
							.readPictureDegree(mCurrentPhotoFileName);
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inTempStorage = new byte[(int) f.length()];
					// A sample size of 2 halves each side, so a 4000x3000 photo decodes to
					// 2000x1500, which is then turned by the EXIF degree.
					opts.inSampleSize = 2;
					Bitmap cbitmap = BitmapFactory.decodeFile(
							mCurrentPhotoFileName, opts);
					Bitmap bitmap = PhotoProcesser.rotaingImageView(degree,
							cbitmap);
					if (bitmap != null) {
						// The rotated bitmap overwrites the same file as JPEG at the app's
						// compress quality.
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
	private String address = "";
	private Double lat = 0.0;
	private Double longi = 0.0;
	private int showToastIndex = 0;
	@Override
	public void onLocationChanged(Location arg0) {
		
	}
	@Override
	public void onProviderDisabled(String arg0) {
		
	}
	@Override
	public void onProviderEnabled(String arg0) {
		
	}
	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
		
	}
	@Override
	public void onLocationChanged(AMapLocation arg0) {
		// Fixes without an address are ignored, so address, lat and longi always come from the
		// same fix.
		if (arg0.getAddress() != null) {
			address = arg0.getAddress();
			lat = arg0.getLatitude();
			 longi = arg0.getLongitude();
		}
		if(!"".equals(address)){
			// The counter lets only the first fix with an address show a toast.
			if(showToastIndex == 0){
				Toast.makeText(basicActivity, address+lat+"--"+longi, 3).show();
				showToastIndex++;
			}
		}
		
	}
	@Override
	public void onDestroy() {
		// Removing this listener and destroying the proxy stops fixes from reaching the fragment
		// once it is gone.
		if (mLocationManagerProxy != null) {
			mLocationManagerProxy.removeUpdates(this);
			mLocationManagerProxy.destory();
		}
		mLocationManagerProxy = null;
		super.onDestroy();
	}
}
