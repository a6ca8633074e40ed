/*
 * Records a user's GPS track for a work session inside a custom layout hosted by a parent
 * fragment. The start/stop button inserts a working record, requests GPS updates and, for each
 * fix, accumulates mileage and writes a track point linked to that record's ID. On stop, the
 * record is closed with its mileage, or deleted together with its points and photos when the
 * mileage is zero, and then a background service is notified. Photos from the camera or the
 * gallery are named with the current working ID as a prefix, recompressed in place and shown as
 * thumbnails. setParentFragment must be called before the first start click, and prepareInitial
 * must run before any click, because it binds the views and listeners.
 */
package com.welberel.highway2.app.feature.tool.screen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.service.updateservice.AutoUpdateSoftwareService;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;
import com.welberel.highway2.app.feature.officework.team.UserTracingRecord;
import com.welberel.highway2.app.feature.officework.team.UserWorkingRecord;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.Utility;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

/**
 * 用户轨迹记录仪
 */
public class ToolsUserTracingScreen extends LinearLayout implements
		OnInitialContentViewListener, ToolsFragment.FragmentListener {
	/**
	 * Request code for the location settings screen; onActivityResult uses it to start tracing
	 * once the user returns with GPS switched on.
	 */
	private static final int REQUEST_CODE_OF_CONFIG_GPS_INTENT = 8362;
	private TextView tvUserName;
	private TextView tvLon;
	private TextView tvLat;
	private TextView tvMileage;
	private LinearLayout btnStartStop;
	private Spinner guiji_type_sp;

	private EditText tv_notes_edit;
	private LinearLayout lvPhotoContainer;
	private View btnTakePic;
	private Spinner spinnerInterval;
	private EditText txtCar;
	/**
	 * Its items are parsed with Float.valueOf in startTracing, so each entry must be a numeric
	 * string.
	 */
	ArrayAdapter<CharSequence> accountTypesAdapter;

	// 记录用户当前骑乘车辆
	private String carNum;
	// 记录用户行驶里程
	private float mMileage = 0;
	// 记录用户最后的位置
	private Location mLatestLocation = null;
	// 记录当前巡线工作记录
	private UserWorkingRecord mUserWorkingRecord = null;
	// 记录路段编号
	private String mFID = "";
	/**
	 * File name prefix for photos; it is set to mCurWorkingId after a record is inserted and on
	 * every track point, and deletePhotos later finds the photos by this prefix.
	 */
	private String photoID;

	/**
	 * Taken from the parent fragment on the first start click and reused for every later start,
	 * stop and destroy.
	 */
	private LocationManager mLocationManager;
	private BaseFragment mParentFragment;
	/**
	 * Path of the latest photo, shared by the photo dialog, onActivityResult, updateThread and
	 * handler, so only one photo can be in progress at a time.
	 */
	private String mCurrentPhotoFileName = null;

	// 当前巡线工作ID，每次点击"开始",就会增加此id
	private String mCurWorkingId = null;
	// 记录是否开始跟踪
	private boolean mIsTracing = false;
	
	private ImageView start_img;
	private TextView start_text;
	/**
	 * Must be a BasicActivity, because several methods cast it to read the user info.
	 */
	private Context mContext = null;

	// 位置监听者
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

		@Override
		public void onLocationChanged(final Location location) {
			// Fixes that arrive after a stop are ignored, even if removeUpdates has not taken
			// effect yet.
			if (mIsTracing) {

				tvLat.setText("" + location.getLatitude());
				tvLon.setText("" + location.getLongitude());

				// On the first fix the previous location is the fix itself, so the added distance
				// is 0.
				if (mLatestLocation == null) {
					mLatestLocation = location;
				}

				// 当前里程数据保留四位小数
				mMileage += location.distanceTo(mLatestLocation) / 1000;
				// distanceTo above returns metres, which are divided into km; e.g. a 250 m move
				// adds 0.25, shown as "0.2500km".
				mLatestLocation = location;
				String futureStudentsFormatText = null;
				try {
					DecimalFormat df1 = new DecimalFormat("0.0000");
					futureStudentsFormatText = df1.format(mMileage) + "km";
				} catch (Exception e) {

				}

				// 在页面上显示里程
				if (futureStudentsFormatText != null) {
					tvMileage.setText(futureStudentsFormatText);
				} else {
					tvMileage.setText(mMileage + "km");
				}

				// 跟踪点写入数据库，也可以分批写入，以节约资源
				insertTracingRecord(location);
			}
		}
	};

	/**
	 * Binds the views and the listeners; the click handlers depend on it having run first.
	 */
	@Override
	public void prepareInitial(String param) {
		initTracingContentView();
	}

	@Override
	public void initialContentView() {

	}
	

	/**
	 * Stores only the context; no views are looked up here because the layout children are bound
	 * later in prepareInitial.
	 */
	public ToolsUserTracingScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	/**
	 * Looks up the current user's vehicle row in T_CDS_SSCManage. The first matching row supplies
	 * mFID, which is later stored on working records, and the car number. With no row, a
	 * placeholder string is shown instead. If the table fails to open, txtCar is left unchanged.
	 */
	private void init() {
		BasicTable table = new BasicTable(mContext, "T_CDS_SSCManage");
		if (table.open()) {
			Cursor cursor = null;
			try {
				cursor = table.select(
						"UserID='"
								+ ((BasicActivity) mContext).getUserInfo()
										.getUserID() + "'", 0, 100, null, false);

				// Counts all rows up to 100 purely for the log line below.
				Cursor newCursor = table.select("1=1", 0, 100, null, false);
				Log.e("csx", "" + newCursor.getCount());

				if (cursor.getCount() <= 0) {
					carNum = mContext.getString(R.string.ut_no_car);
				} else {

					// When several rows match, only the first is used.
					cursor.moveToFirst();
					mFID = cursor.getString(cursor.getColumnIndex("ID"));
					carNum = cursor.getString(cursor
							.getColumnIndex("SSCNumber"));
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				table.close();
			}
			txtCar.setText(carNum);
		}
	}

	// 初始化巡线界面参数
	private void initTracingContentView() {
		// 显示用户
		tvUserName = (TextView) findViewById(R.id.tv_user);
		txtCar = (EditText) findViewById(R.id.tv_car_number);
		tvUserName.setText(((BasicActivity) mContext).getUserInfo()
				.getUserName());
		spinnerInterval = (Spinner) findViewById(R.id.sp_interval);

		accountTypesAdapter = ArrayAdapter.createFromResource(mContext,
				R.array.trace_interval, R.layout.simple_spinner_item);
		spinnerInterval.setAdapter(accountTypesAdapter);
		// Preselects the third interval entry (index 2) as the default minimum distance.
		spinnerInterval.setSelection(2);

		guiji_type_sp = (Spinner) findViewById(R.id.guiji_type_sp);
		int arr_resoid = R.array.guiji_type_arr;
		guiji_type_sp.setAdapter(ArrayAdapter.createFromResource(mContext,
				arr_resoid, R.layout.simple_spinner_item));
		tv_notes_edit = (EditText) findViewById(R.id.tv_notes_edit);
		guiji_type_sp
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						String sel_type = guiji_type_sp.getSelectedItem()
								.toString().trim();
						// For "其它" the note field is cleared and shown for free text; for any
						// other type it is hidden and filled with the type text, so
						// insertWorkingRecord can read the note field in both cases.
						if ("其它".equals(sel_type)) {
							tv_notes_edit.setText("");
							tv_notes_edit.setVisibility(View.VISIBLE);
						} else {
							tv_notes_edit.setVisibility(View.GONE);
							tv_notes_edit.setText(sel_type);

						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}

				});

		// 数据采集的UI显示
		tvLon = (TextView) findViewById(R.id.tv_longitude);
		tvLat = (TextView) findViewById(R.id.tv_latitude);
		tvMileage = (TextView) findViewById(R.id.tv_distance);

		btnStartStop = (LinearLayout) findViewById(R.id.start_stop);
		btnStartStop.setOnClickListener(btnOnClickListener);
		start_img = (ImageView) findViewById(R.id.start_img);
		start_text = (TextView) findViewById(R.id.start_text);

		lvPhotoContainer = (LinearLayout) findViewById(R.id.lv_short_cut_container);
		// 创建拍照按钮
		btnTakePic = (View) findViewById(R.id.take_pic);
		btnTakePic.setOnClickListener(btnOnClickListener);

		// Loads the vehicle data 500 ms later on the current thread's looper, after view binding
		// has finished.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				init();
			}
		}, 500);
	}

	/**
	 * Shared by the start/stop button and the photo button, dispatching on the view ID.
	 */
	private OnClickListener btnOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.start_stop: // 停止或开始按钮
				// Updates are removed before the record is finalised, so no track points can be
				// added once mileage is read in updateWorkingRecord.
				if (mIsTracing) { // 如果正在跟踪，则停止
					if (mLocationManager != null) {
						mLocationManager.removeUpdates(locationListener);
					}
					start_text.setText(mContext.getString(R.string.start));
					start_img.setImageResource(R.drawable.kaishi);
					saveData=true;
					mIsTracing = false;

					saveData=false;
					spinnerInterval.setEnabled(true);
					updateWorkingRecord();

					noticeUpdate();
				} else { // 当前没有开始跟踪，则开始

					if (mLocationManager == null) {
						mLocationManager = mParentFragment
								.getLocationManager();
					}

					// If GPS is off, a dialog offers the location settings; confirming opens them
					// with the request code, and cancelling leaves tracing off.
					if (!mLocationManager
							.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
						// Build the alert dialog
						new AlertDialog.Builder(mContext)
								.setTitle("GPS功能不可用")
								.setMessage(
										"是否到设置页面打开GPS功能")
								.setCancelable(false)
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													final DialogInterface dialog,
													final int id) {
												Intent intent = new Intent(
														"android.settings.LOCATION_SOURCE_SETTINGS");
												intent.addCategory(Intent.CATEGORY_DEFAULT);
												dialog.dismiss();
												mParentFragment
														.startActivityForResult(
																intent,
																REQUEST_CODE_OF_CONFIG_GPS_INTENT);

											}
										})
								.setNegativeButton("取消",
										new DialogInterface.OnClickListener() {
											public void onClick(
													final DialogInterface dialog,
													final int id) {
												dialog.dismiss();
											}
										}).show();
					} else {

						startTracing();
					}

				}
				break;
			case R.id.take_pic:
				showPhtoes();
				break;
			}
		}
	};

	/**
	 * The working record is inserted before updates are requested, so mCurWorkingId exists when
	 * the first fix writes a track point.
	 */
	void startTracing() {
		// 生成巡线工作记录，存入数据库

		Toast.makeText(mContext, "开始记录出勤轨迹...", Toast.LENGTH_SHORT).show();
		insertWorkingRecord();

		tvMileage.setText("");
		lvPhotoContainer.removeAllViews();

		// 设置初始数据
		mMileage = 0;
		mLatestLocation = null;
		// Minimum time is 1000 ms; minimum distance comes from the spinner text, e.g. "10" gives
		// 10 metres between fixes.
		mLocationManager.requestLocationUpdates(
				LocationManager.GPS_PROVIDER,
				1000,
				Float.valueOf((String) spinnerInterval.getSelectedItem()),
				locationListener);

		saveData=true;
		// 开始跟踪标志
		mIsTracing = true;
		start_text.setText(mContext.getString(R.string.end));
		start_img.setImageResource(R.drawable.zhanting);
		// The interval cannot be changed while tracing, because it only takes effect when updates
		// are requested.
		spinnerInterval.setEnabled(false);
	}

	// 开始记录工作时，需要在元数据表新增一条记录,在跟踪的同时这个记录时更新，当停止的时候需要更新这记录
	// 如果用户开始跟踪后点击了按钮，并且里程数为0，应当删除这条记录，并且不生成轨迹记录
	void insertWorkingRecord() {
		// A new record is built on each start, with end date empty and mileage 0 until the stop.
		mUserWorkingRecord = new UserWorkingRecord();
		mUserWorkingRecord.setFID(mFID);
		mUserWorkingRecord.setUserID(((BasicActivity) mContext)
				.getUserInfo().getUserID());
		mUserWorkingRecord.setEndDate("");
		mUserWorkingRecord.setLC(0f);
		mUserWorkingRecord.setNotes(tv_notes_edit.getText().toString()
				.trim());// 备注
		// The car number text is stored in the RoadID field.
		mUserWorkingRecord.setRoadID(txtCar.getText().toString().trim());// 车牌
		String startDateString = Utility.dateToStr(new Date(),
				"yyyy-MM-dd HH:mm:ss");
		mUserWorkingRecord.setStartDate(startDateString);
		mUserWorkingRecord.setUploadState(0);
		BasicTable table = new BasicTable(mContext, "T_CDS_CQB");
		if (table.open()) {
			try {
				table.insert(mUserWorkingRecord);

				// The record is read back by its start timestamp to get the ID the database
				// assigned. If nothing comes back, mCurWorkingId and photoID keep their earlier
				// values.
				Cursor c = table.select(" StartDate='" + startDateString + "'",
						0, 1, null, false);
				List<Object> list = table.toObjectList(c,
						UserWorkingRecord.class);

				if (list != null && list.size() > 0) {
					mUserWorkingRecord = (UserWorkingRecord) list.get(0);
					mCurWorkingId = mUserWorkingRecord.getID();
					// 为了方便删除方便更新数据库
					photoID = mCurWorkingId;
				}
			} finally {
				table.close();
			}
		}
	}

	/**
	 * Closes the current session: it either writes the end time and mileage onto the read-back
	 * record, or removes everything tied to mCurWorkingId.
	 */
	void updateWorkingRecord() {
		// 如果用户开始跟踪后点击了按钮，并且里程数为0，应当删除这条记录
		if (mMileage <= 0) {
			Toast.makeText(mContext, "里程等于0，数据不能保存",
					Toast.LENGTH_SHORT).show();

			deletePhotos(mCurWorkingId);
			deleteTracingRecord(mCurWorkingId);
			deleteWorkingRecord(mCurWorkingId);

			return;
		}
		mUserWorkingRecord.setEndDate(Utility.dateToStr(new Date(),
				"yyyy-MM-dd HH:mm:ss"));
		mUserWorkingRecord.setLC(mMileage);
		mUserWorkingRecord.setUploadState(0);
		BasicTable table = new BasicTable(mContext, "T_CDS_CQB");
		if (table.open()) {
			try {
				// The update relies on the record carrying the ID obtained in insertWorkingRecord.
				boolean hasUpdated = table.update(mUserWorkingRecord);
				if (hasUpdated) {
					Toast.makeText(mContext, "保存成功",
							Toast.LENGTH_SHORT).show();
				}
			} finally {
				table.close();
			}
		}
	}

	/**
	 * Deletes the T_CDS_CQB row whose ID equals the given working ID.
	 */
	void deleteWorkingRecord(String workingID) {
		BasicTable table = new BasicTable(mContext, "T_CDS_CQB");
		if (table.open()) {
			String where = "ID" + "=" + "'" + workingID + "'";
			try {
				table.delete(where);
			} finally {
				table.close();
			}
		}
	}

	// 插入日志表轨迹点
	void insertTracingRecord(Location location) {
		// Builds one track point per fix; coordinates are narrowed from double to float before
		// storage.
		UserTracingRecord tmpTracing = new UserTracingRecord();
		tmpTracing.set_id(null);
		tmpTracing.setNumLatitude((float) location.getLatitude());
		tmpTracing.setNumLongitude((float) location.getLongitude());
		tmpTracing.setRecordDate(Utility.dateToStr(new Date(),
				"yyyy-MM-dd HH:mm:ss"));
		// FID links the point to the working record, so deleteTracingRecord can remove all points
		// of a session.
		tmpTracing.setFID(mCurWorkingId);
		// Points are stored with UploadState 1, while working records start at 0.
		tmpTracing.setUploadState(1);

		photoID = mCurWorkingId;
		BasicTable table = new BasicTable(mContext, "T_CDS_YXGJB");
		if (table.open()) {
			try {
				table.insert(tmpTracing);
			} finally {
				table.close();
			}
		}
	}

	// 在停止跟踪的时候，如果里程数为0，删除相应的轨迹记录
	void deleteTracingRecord(String workingID) {
		// Removes every track point whose FID equals the given working ID.
		BasicTable table = new BasicTable(mContext, "T_CDS_YXGJB");
		if (table.open()) {
			String where = "FID" + "=" + "'" + workingID + "'";
			try {
				table.delete(where);
			} finally {
				table.close();
			}
		}
	}

	/**
	 * Offers camera, gallery or cancel; the result comes back through the parent fragment to
	 * onActivityResult.
	 */
	void showPhtoes() {
		final String[] items = new String[] { "照相", "相册", "取消" };
		new AlertDialog.Builder(mParentFragment.getActivity())
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
							switch(which)
							{
							case 0:
								// Camera photos are named photoID_timestamp.jpg in the app photo
								// directory, which is the pattern deletePhotos matches.
								mCurrentPhotoFileName = Constants.APP_PHOTOS_DIR
										.getAbsoluteFile()
										+ "/"
										+ photoID
										+ "_"
										+ Constants.mDateFormat.format(new Date())
										+ ".jpg";
								mParentFragment.takePhoto(mCurrentPhotoFileName);
								break;
							case 1:
								mParentFragment.takeXiangce();
								break;
							case 2:
								break;
								}
					}
				}).create().show();
	}

	// 照片压缩完成后在界面上显示缩略图
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// arg1 of 100 is sent by updateThread only after a successful recompression, so a
			// thumbnail of mCurrentPhotoFileName appears only for photos that were written back.
			if (msg.arg1 == 100) {
				lvPhotoContainer.addView(Utility.getImageView(mContext,
						lvPhotoContainer, mCurrentPhotoFileName,
						"ToolsFragment", true, ""));
			}
		}
	};

	@Override
	public void onPauseFragment() {
		// do nothing
	}

	/**
	 * Stops location updates. If a session is running, it performs the same stop sequence as the
	 * button; if no record was ever created, it runs the deletes for mCurWorkingId.
	 */
	@Override
	public void onDestroyFragment() {

		if (mLocationManager != null) {
			mLocationManager.removeUpdates(locationListener);
		}
		if(mUserWorkingRecord!=null)
		{
			if (mIsTracing) {
				
				start_text.setText(mContext.getString(R.string.start));
				start_img.setImageResource(R.drawable.kaishi);
				saveData=true;
				mIsTracing = false;

				saveData=false;
				spinnerInterval.setEnabled(true);
				updateWorkingRecord();

				noticeUpdate();
			}
		}else
		{
			deletePhotos(mCurWorkingId);
			deleteTracingRecord(mCurWorkingId);
			deleteWorkingRecord(mCurWorkingId);
		}
	}

	@Override
	public void setParentFragment(BaseFragment parentFragment) {
		mParentFragment = parentFragment;

	}

	/**
	 * Posted to handler, so it runs on that handler's looper thread rather than in the background.
	 * It reads the EXIF rotation, decodes at half width and height (e.g. 4000x3000 becomes
	 * 2000x1500), rotates the bitmap and overwrites the same file as JPEG.
	 */
	Runnable updateThread = new Runnable() {
		@Override
		public void run() {
			System.out.println("压缩路径===" + mCurrentPhotoFileName);

			// 获取图片的旋转角度，有些系统把拍照的图片旋转了，有的没有旋转
			File file = new File(mCurrentPhotoFileName);
			if (file.exists()) {
				try {
					int degree = PhotoProcesser
							.readPictureDegree(mCurrentPhotoFileName);

					BitmapFactory.Options o = new BitmapFactory.Options();
					// Decode scratch buffer sized to the file length.
					o.inTempStorage = new byte[(int) file.length()];
					o.inSampleSize = 2;

					// 压缩图片

					Bitmap bmpCompressed = PhotoProcesser.rotaingImageView(
							degree, BitmapFactory.decodeFile(
									mCurrentPhotoFileName, o));
					// A null result from decoding or rotating ends the task without a thumbnail.
					if (bmpCompressed == null) {
						return;
					}
					BufferedOutputStream bos = new BufferedOutputStream(
							new FileOutputStream(file));
					bmpCompressed.compress(Bitmap.CompressFormat.JPEG,
							Constants.PHOTO_COMPRESS_QULIATY, bos);
					bos.flush();
					bos.close();

					Message msg = handler.obtainMessage();
					msg.arg1 = 100;
					handler.sendMessage(msg);

				} catch (Exception e) {
					Log.e("压缩图片出错", "" + mCurrentPhotoFileName);
					e.printStackTrace();
				}
			}

		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles three returns: the GPS settings screen, the camera and the gallery.
		if (requestCode == REQUEST_CODE_OF_CONFIG_GPS_INTENT) {

			if (mLocationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				startTracing();
			}

		} else if (requestCode == BaseFragment.REQUEST_CODE_TAKE_PHOTO) {
			// Posted for any result code; updateThread does nothing if the camera wrote no file.
			handler.post(updateThread);
		}else if(requestCode==BaseFragment.REQUEST_CODE_TAKE_XIANGCE)
		{
			if(data!=null)
			{
				// The chosen gallery image is copied into the photo directory under the photoID
				// naming. Its EXIF date and exposure are set, and it is then recompressed like a
				// camera photo.
				String path = Constants.getRealPathFromURI(data.getData(), mParentFragment.getActivity());
				new Util(mParentFragment.getActivity());
				mCurrentPhotoFileName = Constants.APP_PHOTOS_DIR.getAbsoluteFile()+"/"+photoID
						+"_"
						+Constants.mDateFormat.format(new Date())
						+ ".jpg";
				Util.copyFile(path, mCurrentPhotoFileName);
				try {
					ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
					exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
					exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
					exif.saveAttributes();
				}catch (IOException e) {
					e.printStackTrace();
				} 
				Log.i("Action===>", ""+Thread.currentThread().getId());
				handler.post(updateThread);
			}
		}
	}
	
	/**
	 * Deletes the files in the external Highway/photos directory whose names start with the
	 * working ID. It returns 0 when that directory is missing or the ID is null. Each file counts
	 * when delete did not throw, whatever its boolean result.
	 */
	private int deletePhotos(String workingId)
	{
		String myFileDir = Environment.getExternalStorageDirectory()+"/Highway/photos";
		File myFile = new File(myFileDir);
		int count = 0;
		
		if((!myFile.exists()) || (!myFile.isDirectory()))
		{
			return count ;
			
		}
		if(workingId==null)
		{
			return count;
		}
		//进行文件名的匹配，（ID_时间.jpg）
		FilenameFilter filter = new MyFileNameFilter(workingId);
	
		File[] childFiles = myFile.listFiles(filter);
		int size = childFiles.length;
		for (int i= 0;i < size;i++)
		{
			File currentFile = childFiles[i];
			
			
			try
			{
				currentFile.delete();
				
				count++;
				
				
			}catch(Exception e)
			{
				
			}
		}
		return count;
	}
	
	/**
	 * Accepts names beginning with the prefix; e.g. prefix 12 accepts 12_<timestamp>.jpg.
	 */
	class MyFileNameFilter implements FilenameFilter
	{
		String mPreFix;
		public MyFileNameFilter(String prefix)
		{
			mPreFix = prefix;
		}
		@Override
		public boolean accept(File dir, String filename) {
			return filename.startsWith(mPreFix);
		}
		
	}
	
	// 通知后台服务
	private void noticeUpdate() {
		// Tells AutoUpdateSoftwareService to act by sending Intent_Type_Code 3.
		Intent intentService = new Intent(mContext,
				AutoUpdateSoftwareService.class);
		Bundle bundle = new Bundle();
		bundle.putInt("Intent_Type_Code", 3);
		intentService.putExtras(bundle);
		intentService.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Only API levels above O use startForegroundService; O itself and lower use startService.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.O) {
			mContext.startForegroundService(intentService);
		} else {
			mContext.startService(intentService);
		}
	}
	
	private boolean saveData = false;
	// 异步删除错误数据
		private class ErrorRecodeDealTask extends AsyncTask<Void, Void, Void> {
			/**
			 * The task's own context field, which shadows the outer mContext inside the task.
			 */
			private Context mContext;
			public ErrorRecodeDealTask(Context context)
			{
				mContext = context;
			}
			@Override
			protected Void doInBackground(Void... args) {
				
				// Every working record still at UploadState 0 is removed along with its photos and
				// track points. That includes the records this screen inserts and saves, which are
				// stored with state 0.
				BasicTable table = new BasicTable(mContext,"T_CDS_CQB");
				if(table.open())
				{
					try
					{
					
						Cursor cursor = table.select(" UploadState=0", null, null, null, false);
						List<Object> objList = table.toObjectList(cursor, UserWorkingRecord.class);
						if(objList!=null&&objList.size()>0)
						{
							UserWorkingRecord usr = null;
							for(Object obj:objList)
							{
								usr = (UserWorkingRecord) obj;
								String workingId = usr.getID();
								deletePhotos(workingId);
								deleteTracingRecord(workingId);
								deleteWorkingRecord(workingId);
							}
						}
					}finally
					{
						table.close();
					}
				}
				
				return null;
			}
		}
}
