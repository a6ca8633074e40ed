/*
 * Screen for adding or editing one reply tied to a parent task. It fills the form from a given
 * GpdbReply or a fresh one, lets the user attach photos, and writes the reply to its table either
 * as a plain save or marked for upload. Location updates from the AMap client start once the
 * activity is created and keep address, lat and longi current for save to copy into the reply. A
 * photo goes through onActivityResult, which sets EXIF tags and posts updateThread; updateThread
 * rotates and recompresses the file in place, then messages the handler to add a thumbnail.
 * mCurrentPhotoFileName is the state these steps share, so each works on the most recently chosen
 * file.
 */
package com.welberel.highway2.app.feature.officework.conserve.supervise;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.Utility;
import com.welberel.highway2.app.util.gps.PositionUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GpdbReplyFragment extends BaseFragment implements
		AMapLocationListener {

	/**
	 * A null replyInfo leaves the field null so initContent builds a new reply; isUpdate chooses
	 * update over insert in save and keeps the stored position from being overwritten.
	 */
	public GpdbReplyFragment(String taskId, GpdbReply replyInfo,
			boolean isUpdate) {
		super(R.layout.task_add_or_update_fragment);
		this.MasterID = taskId;
		if (replyInfo != null) {
			this.replyInfo = replyInfo;
		}
		this.IsUpdate = isUpdate;

	}

	private String MasterID;

	private TextView tvOrgan;

	private TextView tvUser;

	private TextView tvTime;

	private EditText etContent;

	private LinearLayout lvPhotoContainer;

	private View save;

	private View upload;

	private View tackPic;

	/**
	 * Location tracking starts only after the base class setup has run; onDestroy stops it.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setTitle(IsUpdate ? "修改督办日志" : "新增督办日志");

		init();
	}

	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}

	@Override
	protected void initContent() {

		// A new reply takes the parent id, the current user and today's date in yyyy-MM-dd form,
		// with no time part.
		if (replyInfo == null) {
			replyInfo = new GpdbReply();
			replyInfo.setMasterID(MasterID);
			replyInfo.setUserID(getUserInfo().getUserID());
			replyInfo.setUserName(getUserInfo().getUserName());
			replyInfo.setCreateDate(new SimpleDateFormat("yyyy-MM-dd")
					.format(new Date()));
		}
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

		// The layout is shared with other forms, so rows unrelated to a reply are hidden and the
		// content label is renamed.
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

		tvOrgan.setText(getUserInfo().getOrganName());
		tvUser.setText(replyInfo.getUserName());
		tvTime.setText(replyInfo.getCreateDate());
		etContent.setText(replyInfo.getNoteContent());
		// Only paths ending in .jpg get a thumbnail; any other attached file is not shown.
		for (String f : replyInfo.getUploadFileUrls()) {
			String fname = f;
			if (fname.endsWith(".jpg")) {
				lvPhotoContainer
						.addView(Utility.getImageView(basicActivity,
								lvPhotoContainer, fname, this.getClass()
										.getSimpleName(), true, ""));
			}
		}
	}

	/**
	 * type is stored as the upload state: 0 from the save button and 1 from upload, which also
	 * picks the success message and triggers noticeUpload.
	 */
	private void save(int type) {
		if ("".equals(etContent.getText().toString())) {
			Toast.makeText(basicActivity, "内容不能为空", Toast.LENGTH_LONG).show();
			return;
		}
		// A new reply always takes the current fix, even one still at 0 with an empty address; an
		// edited reply keeps its stored position unless the checks below find it missing.
		if (!IsUpdate) {
			replyInfo.setNumLatitude(lat);
			replyInfo.setNumLongitude(longi);
			replyInfo.setRecordAddress(address);
		}
		// 如果本来就没有，则使用当前定位的值
		if (replyInfo.getNumLongitude() == 0 && lat != 0) {
			replyInfo.setNumLatitude(lat);
			replyInfo.setNumLongitude(longi);
		}
		// 如果本来就没有，则使用当前定位的地址
		if (replyInfo.getRecordAddress() == null
				|| ("".equals(replyInfo.getRecordAddress()) && !"".equals(address))) {
			replyInfo.setRecordAddress(address);
		}
		replyInfo.setNoteContent(etContent.getText().toString());
		replyInfo.setUploadState(type);

		// If open fails nothing is written, success stays false and the screen stays open.
		BasicTable table = new BasicTable(basicActivity,
				GpdbReply.getTableName());
		boolean success = false;
		String msg = getString(type == 0 ? R.string.save_succed
				: R.string.upload_succed);
		if (table.open()) {
			try {
				if (IsUpdate) {
					success = table.update(this.replyInfo);
				} else {
					long id = table.insert(this.replyInfo);
					success = id != -1L;
				}
			} catch (Throwable th) {
				msg = getString(R.string.save_failed);
				throw th;
			} finally {
				if (!success)
					msg = getString(R.string.save_failed);
				table.close();
			}
		}
		// Only a successful write leaves the screen; upload mode first calls noticeUpload.
		if (success) {
			if (type == 1) {
				noticeUpload();
			}
			back();
		}
	}

	private void upload() {
		save(1);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.save:
				save(0);
				break;
			case R.id.take_pic:
				showPhtoes();
				break;
			case R.id.upload:
				upload();
				break;
			}
		}
	};

	public void showPhtoes() {
		String[] select_photo = { "照相", "相册", "取消" };
		AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity);
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int position) {
				switch (position) {
				case 0:
					// The new file lives in the photos directory with the reply's DetailID plus an
					// underscore as prefix and .jpg as suffix; keeping it in mCurrentPhotoFileName
					// lets onActivityResult find the photo.
					mCurrentPhotoFileName = CommonMethod
							.getMinIndexFileName(Constants.APP_PHOTOS_DIR
									.getAbsoluteFile()
									+ "/"
									+ replyInfo.getDetailID() + "_", ".jpg");
					takePhoto(mCurrentPhotoFileName);
					break;
				case 1:
					takeXiangce();
					break;
				default:
					break;
				}
			}
		};
		builder.setItems(select_photo, listener);
		builder.create().show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The camera writes straight to mCurrentPhotoFileName; if no file was written, the EXIF
		// step fails into the catch and updateThread returns without adding anything.
		if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
			try {
				ExifInterface ef = new ExifInterface(mCurrentPhotoFileName);
				ef.setAttribute(ExifInterface.TAG_DATETIME,
						Mydata.mDateFormat.format(new Date()));
				ef.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
				ef.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("Action===>", "" + Thread.currentThread().getId());
			// Posting runs updateThread on the looper of the thread that created the handler, not
			// on a separate thread.
			handler.post(updateThread);
		} else if (requestCode == REQUEST_CODE_TAKE_XIANGCE) {
			// A cancelled gallery pick gives null data; otherwise the picked image is copied under
			// a reply-prefixed name so later steps change the copy, not the user's original.
			if (data == null) {
				return;
			}
			String filepath = Constants
					.getRealPathFromURI(data.getData(), basicActivity);
			Util t = new Util(basicActivity);
			mCurrentPhotoFileName = CommonMethod
					.getMinIndexFileName(Constants.APP_PHOTOS_DIR
							.getAbsoluteFile() + "/" + replyInfo.getDetailID()
							+ "_", ".jpg");
			t.copyFile(filepath, mCurrentPhotoFileName);
			try {
				ExifInterface ef = new ExifInterface(mCurrentPhotoFileName);
				ef.setAttribute(ExifInterface.TAG_DATETIME,
						Mydata.mDateFormat.format(new Date()));
				ef.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
				ef.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("Action===>", "" + Thread.currentThread().getId());
			handler.post(updateThread);
		}
	}

	private String mCurrentPhotoFileName = null;
	/**
	 * Created without a Looper argument, so it is bound to the thread that built the fragment;
	 * arg1 == 100 marks a finished compression and adds a thumbnail for the current file.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.arg1 == 100) {
				lvPhotoContainer.addView(Utility.getImageView(basicActivity,
						lvPhotoContainer, mCurrentPhotoFileName, this
								.getClass().getSimpleName(), true, ""));
			}

		};
	};

	// 按拍摄方向旋转并压缩照片后回写原文件
	Runnable updateThread = new Runnable() {

		@Override
		public void run() {
			File file;
			System.out.println("压缩路径===" + mCurrentPhotoFileName);
			file = new File(mCurrentPhotoFileName);
			if (!file.exists()) {
				return;
			}
			try {
				int degree = PhotoProcesser
						.readPictureDegree(mCurrentPhotoFileName);

				BitmapFactory.Options options = new BitmapFactory.Options();
				// The decode buffer is sized to the file's length, and an inSampleSize of 1
				// decodes at full resolution.
				options.inTempStorage = new byte[(int) file.length()];
				options.inSampleSize = 1;
				Bitmap photo = BitmapFactory.decodeFile(mCurrentPhotoFileName,
						options);
				photo = PhotoProcesser.rotaingImageView(degree, photo);
				// A null bitmap from decoding or rotation leaves the file on disk as it was.
				if (photo == null) {
					return;
				}
				BufferedOutputStream os = new BufferedOutputStream(
						new FileOutputStream(file));
				photo.compress(Bitmap.CompressFormat.JPEG,
						Constants.PHOTO_COMPRESS_QULIATY, os);
				os.flush();
				os.close();
				// The message is sent only after the stream is closed, so the thumbnail reads the
				// finished file.
				Message msg = handler.obtainMessage();
				msg.arg1 = 100;
				handler.sendMessage(msg);
			} catch (Exception e) {
				Log.e("压缩图片出错", "" + mCurrentPhotoFileName);
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onDestroy() {
		// Stops updates and releases the client; setting the field to null keeps later code from
		// touching a destroyed client.
		if (null != aMapLocationClient) {
			aMapLocationClient.stopLocation();
			aMapLocationClient.onDestroy();
		}
		aMapLocationClient = null;
		super.onDestroy();
	}

	/**
	 * Latest fix from onLocationChanged; an empty address and 0.0 coordinates mean no fix yet,
	 * which save relies on.
	 */
	private String address = "";

	private Double lat = 0.0, longi = 0.0;

	private GpdbReply replyInfo = null;

	private boolean IsUpdate = false;

	private AMapLocationClient aMapLocationClient;

	private void init() {
		// Gets the client from the base class with 5000 as its second argument and registers this
		// fragment as listener before starting.
		aMapLocationClient = getAMapLocationClient(this, 5000);
		aMapLocationClient.setLocationListener(this);
		aMapLocationClient.startLocation();
	}

	@Override
	public void onLocationChanged(AMapLocation loc) {
		// 得到了结果
		if (null != loc.getAddress()) {
			address = loc.getAddress();
			Gps temp = PositionUtil.gcj_To_Gps84(loc.getLatitude(),
					loc.getLongitude());
			if (temp.getWgLat() > 0 && temp.getWgLon() > 0) {
				lat = temp.getWgLat();
				longi = temp.getWgLon();

			}
		}
		// Only the first callback shows a toast, built as address followed by lat, "--" and longi,
		// e.g. "addr30.5--114.3".
		if (showToastIndex == 0) {
			Toast.makeText(basicActivity, address + lat + "--" + longi,
					Toast.LENGTH_SHORT).show();
			showToastIndex++;
		}
	}

	int showToastIndex = 0;

}
