/*
 * Shows a report's time, category and content with the current address, and lets the user attach
 * photos, open check registration, or save the register as released. For a photo, take_pic opens a
 * chooser for camera or album. onActivityResult stamps EXIF tags, then updateThread decodes the
 * image at half size, rotates and rewrites the file, restores the tags, and messages handler to
 * add a thumbnail. mCurrentPhotoFileName is shared by the dialog, the result callback, the
 * runnable and the handler, so it holds only the latest photo. Saving fills the register, inserts
 * it into T_ZHIFA_Register, calls noticeUpload on success, then goes back and shows a toast.
 */
package com.welberel.highway2.app.feature.unable.zhifa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.unable.bozhifa.JuBaoMsg;
import com.welberel.highway2.app.feature.unable.bozhifa.Register;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.Utility;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/*
 *    举报登记界面
 */
public class JubaoCheckFragment extends BaseFragment implements
		View.OnClickListener {
	private Register register;
	private JuBaoMsg jubaoMsg;
	private LinearLayout lvPhotoContainer;
	private LinearLayout jcdj_lin, bcfx_lin;
	private TextView  my_address, jubao_date,jubao_type,jubao_nr;
	/**
	 * Set just before the camera is launched or the album copy is made, and read afterwards by
	 * updateThread and handler.
	 */
	private String mCurrentPhotoFileName = "";
	//照片拍摄
	private ImageView take_pic;

	/**
	 * The register id is used in photo file names, passed on to CheckRegisterFragment, and
	 * inserted on save.
	 */
	public JubaoCheckFragment(Register register, JuBaoMsg jubaoMsg) {
		super(R.layout.law_jubao_check_fragment);
		this.jubaoMsg = jubaoMsg;
		this.register = register;
	}

	@Override
	protected void initContent() {
		lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
		this.jcdj_lin = ((LinearLayout) findViewByID(R.id.jcdj_lin));
		this.bcfx_lin = ((LinearLayout) findViewByID(R.id.bcfx_lin));
		this.take_pic = ((ImageView) findViewByID(R.id.take_pic));
		this.jcdj_lin.setOnClickListener(this);
		this.bcfx_lin.setOnClickListener(this);
		this.take_pic.setOnClickListener(this);
		this.my_address = ((TextView) findViewByID(R.id.my_address));
		this.jubao_date = ((TextView) findViewByID(R.id.jubao_date));
		this.jubao_type = ((TextView) findViewByID(R.id.jubao_type));
		this.jubao_nr = ((TextView) findViewByID(R.id.jubao_nr));
		iniValue();
	}
	/**
	 * The address comes from GlobalData; the date, category and content come from the report
	 * message.
	 */
	private void iniValue(){
		my_address.setText(GlobalData.getInstance().getNowAddress());
		jubao_date.setText(jubaoMsg.getJbsj());
		jubao_type.setText(jubaoMsg.getJblb());
		jubao_nr.setText(jubaoMsg.getJbnr());
	}

	public void showPhtoes() {
		// Index 0 takes a photo and 1 picks from the album; "取消" at index 2 has no case, so
		// choosing it does nothing.
		String[] items = new String[] { "照相", "相册","取消" };
		AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity);
		builder.setItems(items, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					// The name is built from the photos directory, the register id followed by
					// "_", and ".jpg"; the "_" is what the thumbnail label is later split on.
					mCurrentPhotoFileName = CommonMethod
							.getMinIndexFileName(Constants.APP_PHOTOS_DIR
									.getAbsoluteFile()
									+ "/" + register.getId() + "_", ".jpg");
					takePhoto(mCurrentPhotoFileName);
					break;
				case 1:
					takeXiangce();
					break;
				}
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The current time is stamped as the EXIF date, and exposure is set to "100". These tags
		// are read back by updateThread, because rewriting the file through Bitmap.compress
		// produces a JPEG without them.
		if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
			ExifInterface ei;
			try {
				ei = new ExifInterface(mCurrentPhotoFileName);
				ei.setAttribute(ExifInterface.TAG_DATETIME,
						Constants.mDateFormat.format(new Date()));
				ei.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
				ei.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("Action===>", "" + Thread.currentThread().getId());
			// The runnable recompresses the file on a worker thread, then the handler adds the
			// thumbnail.
			new Thread(updateThread).start();
		}

		else if (requestCode == REQUEST_CODE_TAKE_XIANGCE) {
			// A null intent means nothing was picked, and the result is ignored.
			if (data != null) {
				String filePath = Constants.getRealPathFromURI(data.getData(),
						basicActivity);
				new Util(basicActivity);
				mCurrentPhotoFileName = CommonMethod
						.getMinIndexFileName(Constants.APP_PHOTOS_DIR
								.getAbsoluteFile()
								+ "/" + register.getId() + "_", ".jpg");
				// The picked image is copied into the photos directory under the register-based
				// name, so album photos follow the same naming and recompression as camera photos.
				Util.copyFile(filePath, mCurrentPhotoFileName);
				ExifInterface ei;
				try {
					ei = new ExifInterface(mCurrentPhotoFileName);
					ei.setAttribute(ExifInterface.TAG_DATETIME,
							Constants.mDateFormat.format(new Date()));
					ei.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
					ei.saveAttributes();
				} catch (IOException e) {
					e.printStackTrace();
				}
				Log.i("Action===>", "" + Thread.currentThread().getId());
				// post runs updateThread on the handler's own thread, unlike the camera case,
				// which starts a new Thread.
				handler.post(updateThread);
			}
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// arg1 100 is sent only after a successful rewrite, so only then is a thumbnail added.
			if (msg.arg1 == 100) {
				// The label is the text between the first "_" and the first "." of the full path.
				// For example, /p/42_3.jpg gives "3", provided no earlier "_" or "." appears in
				// the path.
				lvPhotoContainer
						.addView(Utility.getImageView(
								basicActivity,
								lvPhotoContainer,
								mCurrentPhotoFileName,
								getClass().getSimpleName(),
								true,
								mCurrentPhotoFileName.substring(
										mCurrentPhotoFileName.indexOf("_") + 1,
										mCurrentPhotoFileName.indexOf("."))));
			}
		};
	};

	Runnable updateThread = new Runnable() {
		@Override
		public void run() {
			File file = new File(mCurrentPhotoFileName);
			if (file != null && file.exists()) {

				try {
					// 获取图片旋转角度,以便旋转回来
					int degree = PhotoProcesser
							.readPictureDegree(mCurrentPhotoFileName);
					BitmapFactory.Options opts = new BitmapFactory.Options();
					// The temp buffer is sized to the file length. inSampleSize 2 halves each
					// dimension, so a 4000x3000 photo decodes to 2000x1500.
					opts.inTempStorage = new byte[(int) file.length()];
					opts.inSampleSize = 2;
					Bitmap bitmap = null;
					bitmap = BitmapFactory.decodeFile(mCurrentPhotoFileName,
							opts);

					// The image is turned back by the angle read from EXIF. A null bitmap returns
					// before the file or the UI is touched.
					bitmap = PhotoProcesser.rotaingImageView(degree, bitmap);
					if (bitmap == null) {
						return;
					}
					// Date and exposure are saved before the file is overwritten, because the
					// overwrite drops them.
					ExifInterface oldExif = new ExifInterface(mCurrentPhotoFileName);
					String exifDate = oldExif.getAttribute(ExifInterface.TAG_DATETIME);
					String exifExposure = oldExif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME);
					// The compressed image replaces the original file in place.
					BufferedOutputStream bos = new BufferedOutputStream(
							new FileOutputStream(file));
					bitmap.compress(Bitmap.CompressFormat.JPEG,
							Constants.PHOTO_COMPRESS_QULIATY, bos);
					bos.flush();
					bos.close();

					android.os.Message nowMsg = handler.obtainMessage();
					nowMsg.arg1 = 100;
					handler.sendMessage(nowMsg);

					ExifInterface newExif = new ExifInterface(mCurrentPhotoFileName);
					if (exifDate != null) {
						newExif.setAttribute(ExifInterface.TAG_DATETIME, exifDate);
					}
					if (exifExposure != null) {
						newExif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, exifExposure);
					}
					newExif.saveAttributes();
				} catch (Exception e) {
					Log.e("压缩图片出错", "" + mCurrentPhotoFileName);
					e.printStackTrace();
				}

			}
		}
	};

	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.take_pic:
			this.showPhtoes();
			break;
		case R.id.jcdj_lin:
			
			// Opens check registration in report mode with this register, no licence object and
			// the current address. There, the register is kept and retyped "10".
			startFragment(new CheckRegisterFragment(this.register,null, true, GlobalData
			.getInstance().getNowAddress()), true, 
					"CheckRegisterFragment",
					"CheckCenterFragment");
			break;
		case R.id.bcfx_lin:
			// User, creation time, type "11", address and upload state 1 are set before the
			// insert.
			register.setUserId(GlobalData
					.getInstance().getUserInfo().getUserID());
			register.setCreateDate(Constants.mDateFormat.format(new Date()));
			register.setRgtype("11");
			register.setRecodeAddress(GlobalData.getInstance()
					.getNowAddress());
			register.setUploadState(1);
			// cout stays 1 only if the table opens and insert does not return -1.
			int cout = 1;
			String message = "";
			BasicTable table = new BasicTable(basicActivity,
					"T_ZHIFA_Register");
			try {
				if (table.open()) {
					table.beginTransaction();

					long obj = table.insert(this.register);
					if (obj == -1) {
						cout = 0;
					}
					Log.e("放行", obj + "");
				} else {
					cout = 0;
				}
			} finally {

				if (cout == 0) {
					message = "保存失败";
				} else {
					message = "保存成功";
				}
				table.setTransactionSuccessful();
				table.endTransaction();
				table.close();
			}
	
			// Upload is signalled only after a successful save, while back and the toast happen
			// either way.
			if (cout == 1) {
				this.noticeUpload();	
			}
			back();
			Toast.makeText(JubaoCheckFragment.this.basicActivity, message,
					Toast.LENGTH_SHORT).show();
			break;
		}

	}

}
