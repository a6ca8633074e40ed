/*
 * Android fragment screen for writing a new reply or editing an existing one, stored as a
 * ReplyInfo row in the local table T_Project_SJHF. The constructor picks the mode: a non-null
 * ReplyInfo means edit, otherwise onCreate builds a fresh ReplyInfo from the logged-in user. AMap
 * location callbacks fill address, lat and longi, and save copies them into new replies only.
 * Photos from the camera or the gallery get EXIF tags, then updateThread rotates and recompresses
 * the file and messages handler to show a thumbnail. onDestroy stops location updates and releases
 * the proxy.
 */
package com.welberel.highway2.fragment;

import android.annotation.SuppressLint;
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
import com.welberel.highway2.bo.ReplyInfo;
import com.welberel.highway2.common.CommonMethod;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.PhotoProcesser;
import com.welberel.highway2.common.util.Mydata;
import com.welberel.highway2.common.util.Utility;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.util.FileChoose.Util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

@SuppressLint("ValidFragment")
public class ReplyAddOrUpdateFragment extends BaseFragment implements
		AMapLocationListener {

	private TextView tvOrgan;
	private TextView tvUser;
	private TextView tvTime;
	private EditText etContent;

	private LinearLayout lvPhotoContainer;
	private ReplyInfo info;

	private View save;
	private View upload;
	private View tackPic;

	private LayoutInflater inflater;
	private boolean updateFlag = false;

	// 上次照片路径
	private String mCurrentPhotoFileName = null;
	private String FID;
	private String toUserid;
	private String JSR;
	private boolean isTaskReply = false;
	private LocationManagerProxy mLocationManagerProxy;
	private String address = "";
	private Double lat = 0.0;
	private Double longi = 0.0;

	/**
	 * In new mode toUserid must be non-null, since it is logged and compared. A value containing
	 * "/" is cut to the text between the last slash and the last dot, so "a/b/123.jpg" becomes
	 * "123". A dot must therefore follow the last slash, or substring throws. JSR is kept only in
	 * new mode.
	 */
	public ReplyAddOrUpdateFragment(String FID,
			String toUserid, String JSR, ReplyInfo info, boolean isTask) {
		super(R.layout.task_add_or_update_fragment);
		if (FID != null) {
			this.FID = FID;
		}
		if (info != null) {
			this.info = info;
			updateFlag = true;
		} else {
			Log.e("url", toUserid);
			if (!toUserid.equals("")) {
				if (toUserid.indexOf("/") > -1) {
					this.toUserid = toUserid.substring(
							toUserid.lastIndexOf("/") + 1,
							toUserid.lastIndexOf("."));
				} else {
					this.toUserid = toUserid;
				}
			}
			this.JSR = JSR;
		}
		isTaskReply = isTask;
	}

	/**
	 * Delegates with isTask false, so task-specific setup in initContent is skipped.
	 */
	public ReplyAddOrUpdateFragment(String FID,
			String toUserid, String JSR, ReplyInfo info) {
		this(FID, toUserid, JSR, info, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(basicActivity);
		init();
		// Only new replies are filled here, after location tracking has started. The date uses the
		// pattern yyyy-MM-dd HH:mm:ss, and organ and user fields come from getUserInfo.
		if (info == null) {
			info = new ReplyInfo();
			info.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(new Date()));
			info.setUserName(getUserInfo().getUserName());
			info.setUserID(getUserInfo().getUserID());
			info.setOrganID(getUserInfo().getOrganID());
			info.setOrganName(getUserInfo().getOrganName());
			info.setFID(FID);
			info.setToUserID(toUserid);
			info.setJSR(JSR);
		}
	}

	/**
	 * Registers this fragment for "lbs" updates no more often than every 20000 ms or 10 m of
	 * movement, with GPS also enabled.
	 */
	private void init() {
		// 初始化定位
		mLocationManagerProxy = LocationManagerProxy.getInstance(basicActivity);
		mLocationManagerProxy.requestLocationData(
				"lbs", 20000L, 10.0F, this);
		mLocationManagerProxy.setGpsEnable(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(updateFlag ? "修改回复" : "新增回复");
	}

	/**
	 * Reuses the task layout, hiding every task-only row and relabelling the content field. It
	 * reads info, so info must already be set by the constructor or by onCreate.
	 */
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

		findViewByID(R.id.tr_road).setVisibility(View.GONE);
		findViewByID(R.id.btn_AutoStake).setVisibility(View.GONE);
		findViewByID(R.id.tr_stack).setVisibility(View.GONE);
		findViewByID(R.id.tr_location).setVisibility(View.GONE);
		findViewByID(R.id.tv_title).setVisibility(View.GONE);
		findViewByID(R.id.et_title).setVisibility(View.GONE);

		((TextView) findViewByID(R.id.tv_content_lable)).setText("回复内容");

		findViewByID(R.id.tr_direction).setVisibility(View.GONE);
		findViewByID(R.id.tr_puborg).setVisibility(View.GONE);
		findViewByID(R.id.tr_mtype).setVisibility(View.GONE);
		findViewByID(R.id.tr_optperson).setVisibility(View.GONE);
		findViewByID(R.id.tr_onsperson).setVisibility(View.GONE);
		findViewByID(R.id.tr_starttime).setVisibility(View.GONE);
		findViewByID(R.id.tr_pubUserInfo).setVisibility(View.GONE);
		findViewByID(R.id.layout_btn).setVisibility(View.GONE);
		findViewByID(R.id.layout_Enforce).setVisibility(View.GONE);

		tvOrgan.setText(info.getOrganName());
		tvUser.setText(info.getUserName());
		tvTime.setText(info.getDate());
		etContent.setText(info.getContent());

		if (isTaskReply) {
			init();
		}

		// Adds one thumbnail per stored photo URL. getPhotoURLs must return a set, not null.
		Set<String> taskPhotoUrls = info.getPhotoURLs();
		for (String url : taskPhotoUrls) {
			lvPhotoContainer.addView(Utility.getImageView(basicActivity,
					lvPhotoContainer, url, this.getClass().getSimpleName(),
					true, ""));
		}
	}

	/**
	 * uplaodState is 0 for a local save and 1 for save-then-upload. Only a truly empty text is
	 * rejected, so whitespace-only content passes.
	 */
	private void save(int uplaodState) {
		if ("".equals(etContent.getText().toString())) {
			Toast.makeText(basicActivity, "内容不能为空", Toast.LENGTH_LONG).show();
		} else {
			System.out.println(address + "---" + lat.toString() + "--"
					+ longi.toString());
			// Location is written only for new replies, so editing keeps the original place.
			// Without any fix, the values are "0.0" and an empty address.
			if (!(updateFlag)) {// 新增时
				info.setNumLatitude(lat.toString());
				info.setNumLongitude(longi.toString());
				info.setRecordAddress(address);
			}
			System.out.println(info.getRecordAddress() + "--"
					+ info.getNumLatitude() + "--" + info.getNumLongitude());
			info.setContent(etContent.getText().toString());
			info.setUploadState(uplaodState);

			BasicTable bt = new BasicTable(basicActivity, "T_Project_SJHF");
			boolean succed = false;
			String msg = "";
			if (uplaodState == 0) {
				msg = getString(R.string.save_succed);
			} else {
				msg = getString(R.string.upload_succed);
			}
			// If the table cannot be opened, succed stays false and the screen stays open.
			if (bt.open()) {
				try {
					if (updateFlag) {
						if (bt.update(info))
							succed = true;
					} else {
						if (bt.insert(info) != -1)
							succed = true;
					}
				} finally {
					if (!succed) {
						msg = getString(R.string.save_failed);
					}
					bt.close();
				}
			}
			// Only a successful write leaves the screen, and only state 1 also triggers
			// noticeUpload.
			if (succed) {
				if (uplaodState == 1) {
					noticeUpload();
				}
				back();
			}
		}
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
			default:
				break;
			}
		}
	};

	/**
	 * Upload is a save with state 1.
	 */
	private void upload() {
		save(1);
	}

	public void showPhtoes() {
		// Index 0 opens the camera, index 1 the gallery, and index 2 just closes the dialog.
		String[] s = { "照相", "从照册取出", "取消" };
		AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity);
		builder.setItems(s, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					// The target name is built from the photo directory, the reply ID, an
					// underscore and ".jpg", via getMinIndexFileName. It is stored in
					// mCurrentPhotoFileName so onActivityResult and updateThread work on the same
					// file.
					mCurrentPhotoFileName = CommonMethod
							.getMinIndexFileName(Constants.APP_PHOTOS_DIR
									.getAbsoluteFile() + "/" + info.getID()
									+ "_", ".jpg");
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
		// Request 11001 is the camera result, and the photo is already at mCurrentPhotoFileName.
		// Request 2 is the gallery pick.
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
			// Posting hands processing to handler's queue. That queue runs on the thread whose
			// looper was current when the fragment was constructed.
			handler.post(updateThread);
		} else if (requestCode == 2) {
			// The picked image is copied to a new app-owned name, so tagging and recompression
			// never touch the gallery original.
			if(data != null)
			{
				String imgpath = Constants.getRealPathFromURI(data.getData(), basicActivity);  
				Util util = new Util(basicActivity);
				mCurrentPhotoFileName = CommonMethod
						.getMinIndexFileName(Constants.APP_PHOTOS_DIR
								.getAbsoluteFile() + "/" + info.getID()
								+ "_", ".jpg"); //分配文件名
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
	}
	private static final int RECEIVED_MESSAGE = 100;
	/**
	 * Adds the thumbnail for mCurrentPhotoFileName only after updateThread has rewritten the file
	 * and sent arg1 set to RECEIVED_MESSAGE.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.arg1 == RECEIVED_MESSAGE) {
				lvPhotoContainer.addView(Utility.getImageView(basicActivity,
						lvPhotoContainer, mCurrentPhotoFileName, this
								.getClass().getSimpleName(), true, ""));
			}
		};
	};
	/**
	 * Reads the EXIF rotation first, because decoding and recompressing would otherwise keep a
	 * sideways image. inSampleSize 2 halves width and height, so a 4000x3000 photo decodes to
	 * 2000x1500, a quarter of the pixels. The result overwrites the same file as JPEG at
	 * PHOTO_COMPRESS_QULIATY. A missing file or any exception means no thumbnail is added.
	 */
	Runnable updateThread = new Runnable(){
		@Override
		public void run() {
			System.out.println("压缩路径===" + mCurrentPhotoFileName);
			File f = new File(mCurrentPhotoFileName); // 文件路径
			if (f.exists()) {
				try {
					int degree = PhotoProcesser
							.readPictureDegree(mCurrentPhotoFileName);
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inTempStorage = new byte[(int) f.length()];
					opts.inSampleSize = 2;
					Bitmap cbitmap = BitmapFactory.decodeFile(
							mCurrentPhotoFileName, opts);
					Bitmap bitmap = PhotoProcesser.rotaingImageView(degree,
							cbitmap); // 照片方向处理
					if (bitmap != null) {
						BufferedOutputStream bos = new BufferedOutputStream(
								new FileOutputStream(f));
						bitmap.compress(Bitmap.CompressFormat.JPEG,
								Constants.PHOTO_COMPRESS_QULIATY, bos);
						bos.flush();
						bos.close();
						Message msg = handler.obtainMessage();
						msg.arg1 = RECEIVED_MESSAGE;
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
	 * Counts shown location toasts, so only the first callback shows one.
	 */
	int showToastIndex = 0;
	/**
	 * The plain android.location callbacks are empty; only the AMapLocation overload updates
	 * state.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onLocationChanged(AMapLocation arg0) {
		// Fields change only when the fix carries an address. A fix without one keeps the previous
		// values, yet can still trigger the first toast.
		if (arg0.getAddress() != null) {
			address = arg0.getAddress();
			lat = arg0.getLatitude();
			longi = arg0.getLongitude();
		}
		// 只在第一次定位时提示
		if (showToastIndex == 0) {
			Toast.makeText(basicActivity, address + lat + "--" + longi,
					3).show();
			showToastIndex++;
		}

	}

	@Override
	public void onDestroy() {
		// Updates are removed before destory so no callback reaches a fragment being torn down.
		// Nulling the field means a later check sees no proxy.
		if (mLocationManagerProxy != null) {
			mLocationManagerProxy.removeUpdates(this);
			mLocationManagerProxy.destory();
		}
		mLocationManagerProxy = null;
		super.onDestroy();
	}

}
