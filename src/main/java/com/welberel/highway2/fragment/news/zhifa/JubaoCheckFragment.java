/*
 * Shows a report with the current address, lets the user attach photos, and saves the Register to
 * the local "T_ZHIFA_Register" table. A photo is named from the register id, taken by camera or
 * copied from the gallery, and stamped with the current time in its EXIF data in onActivityResult.
 * updateThread then decodes it at reduced size, rotates it, recompresses it over the same file and
 * restores two EXIF tags. Finally it messages handler, which adds a thumbnail.
 * mCurrentPhotoFileName is the state all these steps share, so each new pick replaces the path the
 * later steps read. The save control fills in user, date, type, address and upload state before
 * the insert, and calls noticeUpload only when the insert succeeds.
 */
package com.welberel.highway2.fragment.news.zhifa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.zhifa.JuBaoMsg;
import com.welberel.highway2.bo.zhifa.Register;
import com.welberel.highway2.common.CommonMethod;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.PhotoProcesser;
import com.welberel.highway2.common.util.Utility;
import com.welberel.highway2.data.GlobalData;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.fragment.BaseFragment;
import com.welberel.highway2.util.FileChoose.Util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class JubaoCheckFragment extends BaseFragment implements
		android.view.View.OnClickListener {

	private LinearLayout lvPhotoContainer;
	private LinearLayout jcdj_lin;
	private LinearLayout bcfx_lin;
	private ImageView take_pic;
	/**
	 * Path of the photo in progress: set before the camera starts or the gallery copy is made,
	 * then read by updateThread and handler.
	 */
	private String mCurrentPhotoFileName = "";
	private TextView my_address;
	private TextView jubao_date;
	private TextView jubao_type;
	private TextView jubao_nr;
	private JuBaoMsg jubaoMsg;
	private Register register;
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Only arg1 100, sent by updateThread after a successful rewrite, adds a thumbnail;
			// the label is the text between the path's first "_" and first ".", so "/p/12_3.jpg"
			// gives "3".
			if (msg.arg1 == 100) {
				lvPhotoContainer.addView(Utility.getImageView(basicActivity,
						lvPhotoContainer, mCurrentPhotoFileName, this
								.getClass().getSimpleName(), true,
						mCurrentPhotoFileName.substring(
								mCurrentPhotoFileName.indexOf("_") + 1,
								mCurrentPhotoFileName.indexOf("."))));
			}
		};
	};

	Runnable updateThread = new Runnable() {

		@Override
		public void run() {
			File thepicture = new File(mCurrentPhotoFileName);
			if (thepicture.exists()) {
				try {
					// 旋转照片角度
					int degree = PhotoProcesser
							.readPictureDegree(mCurrentPhotoFileName);
					BitmapFactory.Options bfo = new BitmapFactory.Options();
					// The decode buffer is sized to the file's byte length.
					bfo.inTempStorage = new byte[(int) thepicture.length()];
					// A sample size of 2 halves width and height, so a 4000×3000 photo decodes as
					// 2000×1500 before rotation.
					bfo.inSampleSize = 2;
					Bitmap bp = BitmapFactory.decodeFile(
							mCurrentPhotoFileName, bfo);
					Bitmap b = PhotoProcesser.rotaingImageView(degree, bp);
					if (b != null) {
						// The tags are read before the file is overwritten, because
						// Bitmap.compress writes a JPEG without the old EXIF data; only the date
						// and exposure time are carried over.
						ExifInterface oldExif = new ExifInterface(mCurrentPhotoFileName);
						String exifDate = oldExif.getAttribute(ExifInterface.TAG_DATETIME);
						String exifExposure = oldExif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME);
						// 压缩图片并写回原文件
						BufferedOutputStream bos = new BufferedOutputStream(
								new FileOutputStream(thepicture));
						b.compress(Bitmap.CompressFormat.JPEG,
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

						// The thumbnail is added through handler, so the view is changed on the
						// handler's thread and not on the worker.
						Message msg = handler.obtainMessage();
						msg.arg1 = 100;
						handler.sendMessage(msg);

					}

				} catch (Exception e) {
					// On failure the file path is logged and no thumbnail is added.
					Log.e("压缩图片出错", ""+mCurrentPhotoFileName);
					e.printStackTrace();
				}
			}
		}
	};
	
	/**
	 * The register id names every photo file, and the message fills the report fields in iniValue.
	 */
	public JubaoCheckFragment(Register reg, JuBaoMsg juBaoMsg) {
		super(R.layout.law_jubao_check_fragment);
		jubaoMsg = juBaoMsg;
		register = reg;
	}

	@Override
	protected void initContent() {
		lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
		jcdj_lin = (LinearLayout) findViewByID(R.id.jcdj_lin);
		bcfx_lin = (LinearLayout) findViewByID(R.id.bcfx_lin);
		take_pic = (ImageView) findViewByID(R.id.take_pic);

		jcdj_lin.setOnClickListener(this);
		bcfx_lin.setOnClickListener(this);
		take_pic.setOnClickListener(this);

		my_address = (TextView) findViewByID(R.id.my_address);
		jubao_date = (TextView) findViewByID(R.id.jubao_date);
		jubao_type = (TextView) findViewByID(R.id.jubao_type);
		jubao_nr = (TextView) findViewByID(R.id.jubao_nr);

		iniValue();
	}

	private void iniValue() {
		my_address.setText(GlobalData.getInstance().getNowAddress());
		jubao_date.setText(jubaoMsg.getJbsj());
		jubao_type.setText(jubaoMsg.getJblb());
		jubao_nr.setText(jubaoMsg.getJbnr());
	}

	/**
	 * 照相，相册。
	 */
	public void showPhtoes() {
		// Position 0 starts the camera, 1 the gallery; 2 matches no case, so the dialog just
		// closes.
		String[] items = new String[] { "照相", "从照册取出", "取消" };
		AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int position) {
				switch (position) {
				case 0:
					mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(
							Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/"
									+ register.getId() + "_", ".jpg");
					// 调用照相机方法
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
		// 添加日期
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
			Log.i("Action===>", "" + Thread.currentThread().getId());
			new Thread(updateThread).start();
		} else if (requestCode == 2) {
			// 获取相册返回的图片Uri
			if (data != null) {
				Uri selectedImage = data.getData();
				String imgpath = Constants.getRealPathFromURI(selectedImage,
						basicActivity);

				Util util = new Util(basicActivity);
				mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(
						Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/"
								+ register.getId() + "_", ".jpg");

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
				Log.i("Action===>", "" + Thread.currentThread().getId());
				// Here updateThread runs on the handler's own thread rather than a new one, and
				// its closing message is queued to that same thread afterwards.
				handler.post(updateThread);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.take_pic:
			showPhtoes();
			break;
		case R.id.jcdj_lin:
			startFragment(
					new CheckRegisterFragment(register, null, true,
							GlobalData.getInstance().getNowAddress()), true,
					"CheckRegisterFragment", "CheckCenterFragment");
			break;
		case R.id.bcfx_lin:
			// flag becomes true only when insert returns a row id other than -1.
			boolean flag = false;
			String txt = "保存成功";

			register.setUserId(GlobalData.getInstance().getUserInfo()
					.getUserID());
			register.setCreateDate(Constants.mDateFormat
					.format(new Date()));
			register.setRgtype("11");
			register.setRecodeAddress(GlobalData.getInstance()
					.getNowAddress());
			register.setUploadState(1);

			BasicTable table = new BasicTable(basicActivity,
					"T_ZHIFA_Register");
			try {
				if (table.open()) {
					table.beginTransaction();
					long l = table.insert(register);
					if (l != -1) {
						flag = true;
					}
					Log.e("放行", l + "");
				}
			} finally {
				// The finally block ends and closes the table even if insert throws.
				table.setTransactionSuccessful();
				table.endTransaction();
				table.close();
			}
			if (!flag) {
				txt = "保存失败";
			}
			// The upload notice follows only a successful insert, while leaving the screen and the
			// toast happen either way.
			if (flag) {
				noticeUpload();
			}
			this.back();
			Toast.makeText(basicActivity, txt, Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}

}
