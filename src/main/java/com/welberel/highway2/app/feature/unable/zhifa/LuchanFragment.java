/*
 * Shows and edits one road-damage compensation record (a Luchan row in table t_lcpc), either new
 * or loaded for update. initContent binds the form to the record via setValue, and save validates
 * the four time fields and then inserts or updates the row. For a new record, insert also stores
 * the coordinates that initlatlng and the location listener keep refreshing. Photos are taken or
 * picked, stamped in EXIF and handed to updateThread, which recompresses the file and signals
 * handler to add a thumbnail. mCurrentPhotoFileName is the state shared along that path. On start,
 * loadTaskCount counts the stored rows and shows the count on the title bar.
 */
package com.welberel.highway2.app.feature.unable.zhifa;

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
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.customview.datepick.DateTimePickDialogUtil;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.unable.bozhifa.Luchan;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.ImageLoader;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.Utility;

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
	/** 照相路径 */
	private String mCurrentPhotoFileName = "";
	private LayoutInflater inflater;
	private BasicTable basicTable;
	/** 布尔判断用户的操作 */
	private boolean IsUpdate = false;
	/**
	 * Never null after construction: a record passed in is edited, otherwise an empty one is
	 * filled and inserted.
	 */
	private Luchan luchan = null;
	private EditText ky_address;
	/** 经纬度获取 */
	private Location mCurrentLocation;
	LocationManager locationManager = null;
	/**
	 * Both coordinates start at 0.0, and they stay there on insert if no fix arrives before
	 * saving.
	 */
	private Double longtitude, latitude = longtitude = 0.0;
	/** 正式数据提交按钮*/
	private View save, take_pic, upload;
	/** 现场时间布局*/
	private TextView kysjq, kysjz, sasj, afsj;
	/** 图片容器*/
	private LinearLayout lvPhotoContainer;

	/**
	 * IsUpdate decides later whether save updates or inserts, and whether location tracking is
	 * started and stopped.
	 */
	public LuchanFragment(Luchan bean, boolean IsUpdate) {
		super(R.layout.law_luchan_fragment);
		this.IsUpdate = IsUpdate;
		if (bean != null) {
			luchan = bean;
		} else
			luchan = new Luchan();
		System.out.println("id" + luchan.getAJSL_ID());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("路产赔偿登记");
//		获取未上传条数
		localTaskCount = 0;
		loadTaskCount();
		setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
			public void onclick() {
				back();
			}
		});
	}

	/**
	 * Runs a LocalDataLoader over t_lcpc with an empty selection and counts the Luchan rows it
	 * returns. A null result counts as zero. The count is handed to mHandler rather than applied
	 * in the callback.
	 */
	private void loadTaskCount() {
//		查询数据库查找未上传数据
		Bundle bundle = new Bundle();
		bundle.putString(LocalDataLoader.TABLE_NAME, "t_lcpc");
		bundle.putString(LocalDataLoader.SELECT, "");
//		开始未上传数据统计
		new LocalDataLoader(basicActivity, bundle, Luchan.class, new LocalDataLoader.OnExcuteEndListener() {
			@Override
			public void onExcuteEnd(List<Object> data) {
				localTaskCount = data == null ? 0 : data.size();
				LuchanFragment.this.mHandler.sendEmptyMessage(1);
			}
		});
	}

	private int localTaskCount;
	/**
	 * Any message, whatever its code, installs the title-bar button that opens the local list and
	 * shows localTaskCount on it.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			setOnUnhandleClickListener(new TitleBar.OnUnhandleButtonClickListener() {
				public void onclick() {
					startFragment(
							new LuchanLocallistFragment(), true, "LuchanLocallistFragment", getTag());
				}
			});
			setUnhandleCount(localTaskCount);
		}
	};
	
	@Override
	protected void initContent() {
		basicTable = new BasicTable(basicActivity, null);
		inflater = LayoutInflater.from(basicActivity);
		locationManager = getLocationManager();// 获取当前位置
		// Only new records track location, because an update keeps the coordinates already stored
		// in the row.
		if (!IsUpdate) {
			initlatlng();
		}
		ky_address = (EditText) findViewByID(R.id.ky_address);
		// Defaults to the current global address; setValue replaces it when the record already has
		// a non-empty location.
		ky_address.setText(GlobalData.getInstance().getNowAddress());
		/** 案发时间 */
		afsj = (TextView) findViewByID(R.id.afsj);
		/** 受案时间 */
		sasj = (TextView) findViewByID(R.id.sasj);
		/** 勘验起始时间 */
		kysjq = (TextView) findViewByID(R.id.kysjq);
		/** 勘验终止时间*/
		kysjz = (TextView) findViewByID(R.id.kysjz);
		/** 图片拍照按钮*/
		take_pic = findViewByID(R.id.take_pic);
		/** 暂存保存数据按钮 */
		save = findViewByID(R.id.save);
		/** 确认提交数据按钮 */
		upload = findViewByID(R.id.upload);
		/** 图片集合*/
		lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);

		/** 独立设置点击事件*/
		afsj.setOnClickListener(onClickListener);
		sasj.setOnClickListener(onClickListener);
		kysjq.setOnClickListener(onClickListener);
		kysjz.setOnClickListener(onClickListener);
		take_pic.setOnClickListener(onClickListener);
		save.setOnClickListener(onClickListener);
		upload.setOnClickListener(onClickListener);
		/** 设置值 */
		setValue();
	}

	/** 设置实际传入的值*/
	private void setValue() {
		afsj.setText(luchan.getAJFSSJ());
		sasj.setText(luchan.getSAAJDATE());
		kysjq.setText(luchan.getKYSJ());
		kysjz.setText(luchan.getKYSJ2());
		if (!"".equals(luchan.getKYDD()) && luchan.getKYDD() != null) {
			ky_address.setText(luchan.getKYDD());
		}

		Set<String> photos = luchan.getPhotoURLs();
		lvPhotoContainer.removeAllViews();
		for (String path : photos) {
			ImageView imageView = (ImageView) inflater.inflate(R.layout.image_short_cut, lvPhotoContainer, false);
			new ImageLoader(basicActivity, imageView, imageView.getLayoutParams().width,
					imageView.getLayoutParams().height, true).execute(path);
			lvPhotoContainer.addView(imageView);
			imageView.setTag(path);
			imageView.setOnClickListener(imageClickListener);
		}
	}

	/**
	 * A date-time dialog seeded with the current time is built on every click. The four time
	 * fields pass their own TextView to it, and the save and upload buttons call save with 0 or 1.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			DateTimePickDialogUtil dtpickd = new DateTimePickDialogUtil(basicActivity, Constants.CHDateFormat.format(new Date()));
			switch (v.getId()) {
			case R.id.afsj:
				Log.e("点击", "点击");
				dtpickd.dateTimePicKDialog(afsj);
				break;
			case R.id.sasj:
				dtpickd.dateTimePicKDialog(sasj);
				break;
			case R.id.kysjq:
				dtpickd.dateTimePicKDialog(kysjq);
				break;
			case R.id.kysjz:
				dtpickd.dateTimePicKDialog(kysjz);
				break;
			case R.id.save:
				save(0);
				break;
			case R.id.take_pic:
				showPhtoes();
				break;
			case R.id.upload:
				save(1);
				break;
			}

		}
	};

	/**
	 * 保存或提交登记数据
	 * 
	 * @param optionState
	 */
	private void save(int optionState) {
		/** optionState 0:保存 1:提交 */
		// 校验各时间是否已填写
		if (("".equals(afsj.getText().toString().trim())))
		{
			Toast.makeText(basicActivity, "请选择案发时间", Toast.LENGTH_SHORT).show();
		} else if ("".equals(sasj.getText().toString().trim())) {
			Toast.makeText(basicActivity, "请选择受案时间", Toast.LENGTH_SHORT).show();
		} else if ("".equals(kysjq.getText().toString().trim())) {
			Toast.makeText(basicActivity, "请选择勘验起时间", Toast.LENGTH_SHORT).show();
		} else if ("".equals(kysjz.getText().toString().trim())) {
			Toast.makeText(basicActivity, "请选择勘验止时间", Toast.LENGTH_SHORT).show();
		} else {
			luchan.setUSERID(GlobalData.getInstance().getUserInfo().getUserID());
			luchan.setAJFSSJ(afsj.getText().toString().trim());
			luchan.setSAAJDATE(sasj.getText().toString().trim());
			luchan.setKYSJ(kysjq.getText().toString().trim());
			luchan.setKYSJ2(kysjz.getText().toString().trim());
			// The upload state records which button was pressed, 0 for save and 1 for submit.
			luchan.setUploadState(optionState);
			//正常保存的情况
			String msg = getString(optionState == 0 ? R.string.save_succed : R.string.upload_succed);
			basicTable.setTableName("t_lcpc");
			boolean flag = false;
			try {
				if (basicTable.open()) {
					basicTable.beginTransaction();
					// On update only the time fields and user id change, and the stored
					// coordinates and location stay as they were.
					if (IsUpdate) {
//					IsUpdate为true时执行更新操作，否则执行插入操作
						flag = basicTable.update(luchan);
					} else {
						// 正常赋值
						luchan.setLongtitude(longtitude);
						luchan.setLatitude(latitude);
						// 赋值处置地点
						luchan.setKYDD(ky_address.getText().toString().trim());
						// insert reports failure as -1, so any other row id counts as success.
						flag = basicTable.insert(luchan) != -1;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				basicTable.setTransactionSuccessful();
				basicTable.endTransaction();
				basicTable.close();
			}
			if (!flag) {
				msg = getString(R.string.save_failed);
			}
			Toast.makeText(basicActivity, msg, Toast.LENGTH_LONG).show();
			// A failed write leaves the form open and starts no upload.
			if (!flag) {
				return;
			}
			if (optionState == 1) {
				noticeUpload();
			}
			back();
		}
	}

	/**
	 * The list's indexes are 0 for camera, 1 for album and 2 for cancel. Both photo choices name
	 * the file in the app photo directory with prefix "<AJSL_ID>_" and suffix ".jpg", so the file
	 * is tied to this record's id.
	 */
	public void showPhtoes() {
//		弹出确认窗口
		String[] choices = { "照相", "相册", "取消" };
		AlertDialog alertDialog = new AlertDialog.Builder(basicActivity).
		setItems(choices, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:// 拍照
					mCurrentPhotoFileName = CommonMethod
							.getMinIndexFileName(Constants.APP_PHOTOS_DIR
									.getAbsoluteFile() + "/" +  luchan.getAJSL_ID() + "_", ".jpg");
					takePhoto(mCurrentPhotoFileName);
					break;
				case 1:// 相册
					takeXiangce();
					break;
				default:
					break;
				}
			}
		}).create();
		alertDialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		String photoPath = null;
		// 11001: 拍照返回
		if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
			try {
				ExifInterface exifInterface = new ExifInterface(mCurrentPhotoFileName);
				exifInterface.setAttribute(ExifInterface.TAG_DATETIME,
						Constants.mDateFormat.format(new Date()));
				exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
				exifInterface.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}

			Log.i("Action===>", Thread.currentThread().getId() + "");
			handler.post(updateThread);
		// 2: 相册选图返回
		} else if (requestCode == REQUEST_CODE_TAKE_XIANGCE
				&& data != null) {
			photoPath = Constants.getRealPathFromURI(data.getData(), basicActivity);
			Util util = new Util(basicActivity);
			mCurrentPhotoFileName = CommonMethod
					.getMinIndexFileName(Constants.APP_PHOTOS_DIR
							.getAbsoluteFile() +"/"+  luchan.getAJSL_ID() + "_", ".jpg");
			util.copyFile(photoPath, mCurrentPhotoFileName);
			try {
				ExifInterface exifInterface = new ExifInterface(mCurrentPhotoFileName);
				exifInterface.setAttribute(ExifInterface.TAG_DATETIME,
						Constants.mDateFormat.format(new Date()));
				exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
				exifInterface.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}

			Log.i("Action===>", Thread.currentThread().getId() + "");
			handler.post(updateThread);
		}

	}

	/**
	 * Receives the arg1 value 100 from updateThread after compression. The thumbnail label is the
	 * text between the first "_" and the first "." of the path, for example "3" for "/p/12_3.jpg".
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			/** 上传页面图片容器 */
			if (msg.arg1 == 100) {
				lvPhotoContainer.addView(Utility.getImageView(basicActivity,
						lvPhotoContainer,
						mCurrentPhotoFileName, getClass().getSimpleName(), true,
						mCurrentPhotoFileName.substring(mCurrentPhotoFileName.indexOf("_")+1,mCurrentPhotoFileName.indexOf("."))));
			}
		};
	};
	/** 压缩处理图片 */
	Runnable updateThread = new Runnable() {
		@Override
		public void run() {
			System.out.println("压缩路径===" + mCurrentPhotoFileName);
			File file = new File(mCurrentPhotoFileName);
			if (file != null && file.exists()) {
				Bitmap bitmap = null;
				BufferedOutputStream outSteam = null;
				try {
					int degree = PhotoProcesser
							.readPictureDegree(mCurrentPhotoFileName);
					BitmapFactory.Options option = new BitmapFactory.Options();
					option.inTempStorage = new byte[(int) file.length()];
					// A sample size of 2 halves each dimension, for example 4000x3000 becomes
					// 2000x1500, which cuts memory use to a quarter.
					option.inSampleSize = 2;// 按一半尺寸解码
					// 解码后按角度旋转
					bitmap = BitmapFactory.decodeFile(mCurrentPhotoFileName,
							option);
					// The decoded pixels are rotated by the EXIF orientation, so the re-encoded
					// file displays upright.
					bitmap = PhotoProcesser.rotaingImageView(degree, bitmap);
					if (bitmap == null) {
						return;
					}
					outSteam = new BufferedOutputStream(new FileOutputStream(file));
					bitmap.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, outSteam);
					outSteam.flush();
					outSteam.close();

					Message message = handler.obtainMessage();
					message.arg1 = 100;
					handler.sendMessage(message);

				} catch (Exception e) {
					Log.e("压缩图片出错", mCurrentPhotoFileName + "");
					e.printStackTrace();
					return;
				}
			}
		}
	};

	/** 初始化经纬度获取 */
	private void initlatlng() {
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 15000L,
					10.0F, locationListener);
			Location location = locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location != null) {
				latitude = location.getLatitude();
				longtitude = location.getLongitude();
			}
		} else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER,
					15000L,
					10.0F, locationListener);
			Location location = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location != null) {
				latitude = location.getLatitude();
				longtitude = location.getLongitude();
			}
		}
	}

	/** 复写监听器 */
	private LocationListener locationListener = new LocationListener() {
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {

		}

		// Each fix overwrites the coordinates, so save stores the latest one seen before the user
		// presses the button.
		@Override
		public void onLocationChanged(Location location) {
			if (mCurrentLocation == null)
				mCurrentLocation = location;
			mCurrentLocation = location;
			latitude = location.getLatitude();
			longtitude = location.getLongitude();
		}
	};
	
	 /** 当界面跳转到定位的位置 暂停服务*/
	  @Override
	  public void onPause() {//页面跳转时暂停GPS定位
		  // Mirrors initContent: updates were only requested when not updating, so they are only
		  // removed in that case.
		  if (!IsUpdate) {
		  if (locationManager != null) {
			  locationManager.removeUpdates(locationListener);
		  }
		  }
		 super.onPause();
	  }
	  
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// 选择日期时回调
	class myDatePickerDialogSetListener implements DatePickerDialog.OnDateSetListener {
		TextView dateview;

		myDatePickerDialogSetListener(TextView dateview) {
			this.dateview = dateview;
		}

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			Calendar cd = Calendar.getInstance(Locale.CHINA);
			cd.set(java.util.Calendar.YEAR, year);
			cd.set(java.util.Calendar.MONTH, monthOfYear);
			cd.set(java.util.Calendar.DAY_OF_MONTH, dayOfMonth);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			dateview.setText(sdf.format(cd.getTime()));
		}
	}

	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}
}
