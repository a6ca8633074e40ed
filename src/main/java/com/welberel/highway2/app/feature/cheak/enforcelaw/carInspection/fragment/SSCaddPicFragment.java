/*
 * Shows and adds inspection photos for one car, on top of LocalSSCImgFragment, which lists rows of
 * the gpsls_Mobile_Msg table as GPSLS_Mobile_Msg items. While the fragment is resumed, an AMap
 * location client reports positions, which are converted and kept in mLocation and GlobalData.
 * Tapping the camera button inserts a record with the plate, the time and the last position, then
 * takes a photo into a file named after the record's id. When the camera returns, EXIF data is
 * written and a worker thread rotates, downsamples, watermarks and recompresses the image, then
 * posts to a Handler that refreshes the list. The fields gpsls_Mobile_Msg and
 * mCurrentPhotoFileName carry this state from the tap to the result and the worker.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.fragment;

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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonCheckableListAdapter;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo.GPSLS_Car;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo.GPSLS_Mobile_Msg;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.feature.officework.chart.LocalSSCImgFragment;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.ImageLoader;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.gps.PositionUtil;
import com.welberel.highway2.app.util.warter.WaterMark;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 添加图片界面
 */
public class SSCaddPicFragment extends LocalSSCImgFragment {

	/**
	 * Created in initContent; opened and closed around each insert.
	 */
	private BasicTable basicTable;
	private GPSLS_Car car;
	/**
	 * The record of the latest photo; set on each tap and read later for the EXIF time and the
	 * watermark text.
	 */
	private GPSLS_Mobile_Msg gpsls_Mobile_Msg;
	private ImageView take_pic_btn;
	/**
	 * Path handed to the camera; the worker overwrites this same file.
	 */
	private String mCurrentPhotoFileName = null;
	// 定位信息
	private Location mLocation = null;
	/**
	 * Exists only between onResume and onPause or onDestroy.
	 */
	private AMapLocationClient aMapLocationClient;

	private LayoutInflater inflater;
	private AMapLocationListener locationListener = new AMapLocationListener() {

		public void onLocationChanged(AMapLocation location) {
			Gps gps = PositionUtil.gcj_To_Gps84(location.getLatitude(), location.getLongitude());
			// Fixes where either converted coordinate is zero or negative are ignored, so the
			// previous mLocation stays in use.
			if (gps.getWgLat() > 0 && gps.getWgLon() > 0) {
				// The reported object itself is kept, with its coordinates replaced by the
				// converted ones.
				mLocation = location;
				mLocation.setLatitude(gps.getWgLat());
				mLocation.setLongitude(gps.getWgLon());
				mLocation.setBearing(location.getBearing());
				GlobalData.getInstance().setNowLatLong(mLocation.getLatitude() + "", mLocation.getLongitude() + "", Constants.lookDateFormat.format(new Date()));
			}
		}
	};

	/** The truck's plate, which the screen uses, is kept in the arguments, so the system can recreate it with it. */
	public SSCaddPicFragment(GPSLS_Car car) {
		// Runs the no-argument constructor first, then stores the plate.
		this();
		Bundle args = new Bundle();
		args.putString("gc_Brand", car.getGc_Brand());
		setArguments(args);
	}

	public SSCaddPicFragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the plate is rebuilt; the other fields of car stay unset.
		car = new GPSLS_Car();
		car.setGc_Brand(getArguments().getString("gc_Brand"));
	}
	
	@Override
	protected void initContent() {
		super.initContent();
		
		basicTable = new BasicTable(basicActivity, null);
		take_pic_btn = (ImageView) findViewByID(R.id.take_pic_btn);
		take_pic_btn.setOnClickListener(clickListener);
	}

	/**
	 * 开启定位
	 */
	private void initlatlng() {
		// The listener is passed to the helper and also set directly on the returned client before
		// starting.
		aMapLocationClient = getAMapLocationClient(locationListener, 2000);
		aMapLocationClient.setLocationListener(locationListener);
		aMapLocationClient.startLocation();
	}

	/**
	 * 关闭定位
	 */
	private void closeLocation() {
		// The null check lets both onPause and onDestroy call this; the second call does nothing.
		if (aMapLocationClient != null) {
			aMapLocationClient.stopLocation();// 关闭定位
			aMapLocationClient.onDestroy();
			// Cleared so the next onResume creates a new client.
			aMapLocationClient = null;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
			try {
				// The capture time is written at once; the worker writes it again because
				// Bitmap.compress output carries no EXIF tags.
				ExifInterface exifInterface = new ExifInterface(mCurrentPhotoFileName);
				exifInterface.setAttribute(ExifInterface.TAG_DATETIME,gpsls_Mobile_Msg.getGmm_PosTime());
				exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
				exifInterface.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("Action===>", "" + Thread.currentThread().getId());
			// Watermarking and recompression run on a worker thread.
			new Thread(updateThread).start();
		}
	}

	@Override
	protected Class getDateClass() {
		// Record class and table name used by the parent list.
		return GPSLS_Mobile_Msg.class;
	};
	@Override
	protected String getTableName() {
		return "gpsls_Mobile_Msg";
	}
	
	@Override
	protected CommonCheckableListAdapter getAdapter(final List<Object> data) {
		inflater = LayoutInflater.from(basicActivity);
		return new CommonCheckableListAdapter(basicActivity, data, R.id.checkBox1) {
			@Override
			protected View initView(int position, View item, ViewGroup container) {
				// Recycled rows are reused; a row is inflated only when none is given.
				if (item == null) {
					item = inflater.inflate(R.layout.local_shigong_img, container, false);
				}
				GPSLS_Mobile_Msg bean = (GPSLS_Mobile_Msg) getItem(position);
				// Only the first photo is shown; a row with no photo or a missing file is returned
				// without setting its date or thumbnail.
				List<String> photoFiles = new ArrayList<String>(bean.getPhotoURLs());

				if (photoFiles.size() > 0) {
					File file = new File(photoFiles.get(0));
					if (file.exists()) {
						if (Constants.logDebug) {
							Log.e(getTag() + "-----", file.getAbsolutePath());
						}
						try {
							ExifInterface exifInterface = new ExifInterface(file.getAbsolutePath());
							// Reads back the time written by onActivityResult or the worker.
							String time = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
							TextView paiZhaoTime = (TextView) item.findViewById(R.id.paizhao_date);
							paiZhaoTime.setText(time);
						} catch (IOException e) {
							e.printStackTrace();
						}

						ImageView fllfile = (ImageView) item.findViewById(R.id.sg_local_thumb);

						// Thumbnail width is a third of the screen width minus 10, e.g. 1080 / 3 -
						// 10 = 350; height comes from the view's layout.
						ImageLoader imageLoader = new ImageLoader(basicActivity, fllfile, GlobalData.getInstance().getScreenWidth() / 3 - 10, fllfile.getLayoutParams().height, false);
						imageLoader.execute(photoFiles.get(0));
						// The tags give the image click handler the start index 0 and the full
						// path list.
						fllfile.setTag(R.id.tag_first, 0);
						fllfile.setTag(R.id.tag_second, photoFiles);
						fllfile.setOnClickListener(imageClickListener);
					}
				}
				return item;
			}

			@Override
			protected void onItemClike(Object item) {
			}
		};
	}

	@Override
	public void onResume() {
		super.onResume();
		initlatlng();
	}

	@Override
	public void onPause() {
		super.onPause();
		closeLocation();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		closeLocation();
	}

	/**
	 * 添加图片的监听
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (v.getId() == R.id.take_pic_btn) {
				// A new record is built on every tap, replacing the one before it.
				gpsls_Mobile_Msg = new GPSLS_Mobile_Msg();
				gpsls_Mobile_Msg.setGmm_Brand(car.getGc_Brand());
				gpsls_Mobile_Msg.setMi_IMEI("");
				// This time string is also used as the EXIF datetime and the first watermark line.
				gpsls_Mobile_Msg.setGmm_PosTime(Constants.zDateFormat.format(new Date()));

				// Without a fix, the coordinates are left unset.
				if (mLocation != null) {
					gpsls_Mobile_Msg.setGmm_latitude(mLocation.getLatitude());
					gpsls_Mobile_Msg.setGmm_longitude(mLocation.getLongitude());
				}
				gpsls_Mobile_Msg.setUploadState(0);
				boolean isinsert = false;
				basicTable.setTableName("gpsls_Mobile_Msg");
				if (basicTable.open()) {
					try {
						// The insert fails on -1 or an exception; the table is closed in either
						// case.
						isinsert = basicTable.insert(gpsls_Mobile_Msg) != -1;
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						basicTable.close();
					}
				}

				if (isinsert) {//相机拍照
					// The file name starts with the record's id and an underscore;
					// getMinIndexFileName picks the full name.
					mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + gpsls_Mobile_Msg.getGmm_ID() + "_", ".jpg");
					takePhoto(mCurrentPhotoFileName);
				} else {
					// Reached when the table cannot be opened or the insert fails; no photo is
					// taken.
					ShowMyToast("系统发生异常，请重构数据库后重试");
				}
			}
		}
	};

	/**
	 * A Handler made without a Looper binds to the creating thread, so refreshAdapter runs there
	 * and not in the worker.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// 通知数据改动
			refreshAdapter();
		}
	};

	Runnable updateThread = new Runnable() {
		public void run() {
			System.out.println("压缩路径===" + mCurrentPhotoFileName);
			File file = new File(mCurrentPhotoFileName);
			// If the camera left no file, nothing is processed and the list is not refreshed.
			if (file.exists()) {
				try {
					int degree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inTempStorage = new byte[(int) file.length()];
					// A sample size of 2 halves each side, e.g. 4000x3000 decodes as 2000x1500.
					options.inSampleSize = 2;
					// The pixels are rotated by the EXIF angle, since the rewritten file keeps no
					// orientation tag.
					Bitmap target = PhotoProcesser.rotaingImageView(degree, BitmapFactory.decodeFile(mCurrentPhotoFileName, options));
					// Two watermark lines: capture time, then plate.
					String mWarkermgText = gpsls_Mobile_Msg.getGmm_PosTime() + "\r\n" + gpsls_Mobile_Msg.getGmm_Brand();
					Bitmap bitmap = WaterMark.drawTextToBitmapNext(basicActivity, target, mWarkermgText);
					// With no watermarked bitmap the original file stays as it is and no refresh
					// is sent.
					if (bitmap == null) {
						return;
					}

					// Overwrites the camera's original file.
					BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));

					bitmap.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, out);
					out.flush();
					out.close();
					// The EXIF time is written again after compression.
					ExifInterface exifInterface = new ExifInterface(mCurrentPhotoFileName);
					exifInterface.setAttribute(ExifInterface.TAG_DATETIME, gpsls_Mobile_Msg.getGmm_PosTime());
					exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
					exifInterface.saveAttributes();

					// 刷新界面
					Message msg = handler.obtainMessage();
					msg.arg1 = 100;
					handler.sendMessage(msg);

				} catch (Exception e) {
					// Any failure is logged with the path, and the list is not refreshed.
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
	protected String getTitleString() {
		return "洒水车作业";
	}
	

}
