/*
 * Records a driver's attendance trip from inside a tools fragment. It looks up the user's vehicle,
 * creates a working-record row when tracing starts, and writes a track row for each GPS fix while
 * adding up mileage. When tracing stops or the fragment is destroyed, it saves or throws away that
 * record. Photos taken or picked during a trip are named after the current working-record ID,
 * recompressed and shown as thumbnails. setParentFragment and prepareInitial must both run before
 * any click, because the location manager, dialogs and widgets all depend on them.
 */
package com.welberel.highway2.screen;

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
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.BasicActivity;
import com.welberel.highway2.R;
import com.welberel.highway2.bo.UserTracingRecord;
import com.welberel.highway2.bo.UserWorkingRecord;
import com.welberel.highway2.common.CommonMethod;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.PhotoProcesser;
import com.welberel.highway2.common.updateservice.AutoUpdateSoftwareService;
import com.welberel.highway2.common.util.Mydata;
import com.welberel.highway2.common.util.Utility;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.fragment.BaseFragment;
import com.welberel.highway2.fragment.ToolsFragment;
import com.welberel.highway2.util.FileChoose.Util;
import com.welberel.highway2.workspace.OnInitialContentViewListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

/**
 * 工具菜单中的用户定位为视图
 *
 */
public class ToolsUserTracingScreen extends LinearLayout implements OnInitialContentViewListener,ToolsFragment.FragmentListener {
	
	/**
	 * Trip distance in kilometres: the sum of the distances between consecutive GPS fixes.
	 * startTracing resets it to 0.
	 */
	private float mMileage = 0;
	/**
	 * Previous fix, used as the start of the next distance segment. When it is null, the next fix
	 * adds zero distance.
	 */
	private Location mLatestLocation = null;
	
	private LocationManager mLocationManager;
	private UserWorkingRecord mUserWorkingRecord = null;
	
	/**
	 * ID of the user's vehicle row. It is stored as FID on every working record and stays empty
	 * when the user has no vehicle.
	 */
	private String mFID = "";
	private String mCurrentPhotoFileName = null;
	/**
	 * ID of the working record for the current or last trip. It is used as FID for track rows and
	 * as the name prefix for photo files.
	 */
	private String mCurWorkingId = null;
	/**
	 * Decides whether the start/stop button starts or stops. The location listener ignores fixes
	 * while it is false.
	 */
	private boolean mIsTracing = false;
	/**
	 * Set when tracing starts. onDestroyFragment saves an unfinished record only when this is
	 * true; otherwise it deletes the record's local data.
	 */
	private boolean saveData = false;
	private Context mContext = null;
	private Spinner spinnerInterval;//定位间隔
	private BaseFragment mParentFragment;
	
	/**
	 * Request code for the location-settings screen. onActivityResult uses it to start tracing
	 * once GPS has been switched on.
	 */
	private static final int REQUEST_CODE_OF_CONFIG_GPS_INTENT = 8362;
	
	private View btnTakePic;
	private TextView tvUserName;//驾驶员
	private TextView txtCar;	//车牌号
	private LinearLayout lvPhotoContainer;
	
	private TextView tvLat;//纬度
	private TextView tvLon;//经度
	private TextView tvMileage;//里程
	private String carNum;// TSSC车牌号
	private LinearLayout btnStartStop;//开始暂停
	private ImageView start_img;
	private TextView start_text;
	
	/**
	 * Prefix for new photo file names. It is refreshed from mCurWorkingId when a record is
	 * inserted and on every fix.
	 */
	private String photoID;//拍照的时候，存的图片的名称
	
	/**
	 * The vehicle is loaded here, so carNum is ready by the time prepareInitial copies it into the
	 * widgets.
	 */
	public ToolsUserTracingScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
	
		mContext = context;
		init();
	}
	
	@Override
	public void initialContentView() {}
	
	@Override
	public void prepareInitial(String displayText) { 
		// Widgets are bound only here, so every handler that touches them depends on this call
		// having happened first.
		initTracingContentView();
	}
	
	/**
	 * Reads up to 100 vehicle rows for the logged-in user and keeps only the first. If no row
	 * matches, carNum becomes the "no car" string and mFID stays empty. If the table cannot be
	 * opened, both keep their initial values.
	 */
	private void init() {
		Cursor momClosest = null;
		BasicTable bt = new BasicTable(mContext, "T_CDS_SSCManage");
		if (bt.open()) {
			try {
				String where = "UserID='" + ((BasicActivity)mContext).getUserInfo().getUserID() + "'";
				momClosest = bt.select(where, Integer.valueOf(0), Integer.valueOf(100), null, false);
				Cursor cc = bt.select("1=1", Integer.valueOf(0), Integer.valueOf(100), null, false);//所有车辆记录数，仅用于日志
				Log.e("csx", cc.getCount()+"");
				if (momClosest.getCount() <= 0) {
					carNum = mContext.getString(R.string.ut_no_car);
				}
				else {
					momClosest.moveToFirst();// 默认只拿查出来的第一辆车的数据
					mFID = momClosest.getString(momClosest.getColumnIndex("ID"));//拿TSSC表的ID 对应CQB表里的FID
					carNum = momClosest.getString(momClosest.getColumnIndex("SSCNumber"));
				}
			} finally {
				if (momClosest != null)
					momClosest.close();
				bt.close();
			}
		}
	}
	
	private void initTracingContentView() {
		tvUserName = (TextView) findViewById(R.id.tv_user);//驾驶员
		txtCar = (TextView) findViewById(R.id.tv_car_number);
		tvUserName.setText(((BasicActivity)mContext).getUserInfo().getUserName());//填充驾驶员
		txtCar.setText(carNum);//车号
		spinnerInterval = (Spinner)findViewById(R.id.sp_interval);//定位间隔
		// Index 3 is the default interval. startTracing parses the selected item text as the
		// minimum distance between updates.
		spinnerInterval.setSelection(3);
		tvLon = (TextView) findViewById(R.id.tv_longitude);//经度
		tvLat = (TextView) findViewById(R.id.tv_latitude);//纬度
		tvMileage = (TextView) findViewById(R.id.tv_distance);//里程
		
		btnStartStop = (LinearLayout)findViewById(R.id.start_stop);//开始 暂停
		btnStartStop.setOnClickListener(btnOnClickListener);
		
		start_img = (ImageView)findViewById(R.id.start_img);
		start_text = (TextView)findViewById(R.id.start_text);//开始/结束文本
		
		lvPhotoContainer = (LinearLayout)findViewById(R.id.lv_short_cut_container);//照片
		btnTakePic = findViewById(R.id.take_pic);//拍照
		btnTakePic.setOnClickListener(btnOnClickListener);
	}
	
	/**
	 * Shared by the photo button and the start/stop button, dispatched on the view ID.
	 */
	private OnClickListener btnOnClickListener = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.take_pic://拍照
				showPhtoes();
				break;
			case R.id.start_stop://开始暂停
				// Updates are removed before the record is finalized, so no fix can add mileage or
				// track rows after the end values are written.
				if (mIsTracing) {//正在定位则停止，反之开始
					if (mLocationManager != null) {
						mLocationManager.removeUpdates(locationListener);
					}
					start_text.setText(mContext.getString(R.string.start));//修改图标文本
					start_img.setImageResource(R.drawable.kaishi);
					saveData = true;//保存数据
					mIsTracing = false;
					saveData = false;
					spinnerInterval.setEnabled(true);
					updateWorkingRecord();
					noticeUpdate();
					
				} else {
					// The location manager is fetched lazily from the parent fragment on the first
					// start and reused afterwards.
					if(mLocationManager == null) mLocationManager = mParentFragment.getLocationManager();
					
					// With GPS off, a dialog is shown and the break leaves without starting. If
					// the user opens settings, tracing resumes from onActivityResult.
					if(! mLocationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
						//提示去打开GPS定位功能
						new AlertDialog.Builder(mContext)
						.setTitle("GPS功能不可用")
						.setMessage("是否到设置页面打开GPS功能")
						.setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent fireAlarm = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								fireAlarm.addCategory(Intent.CATEGORY_DEFAULT);
								dialog.dismiss();
								mParentFragment.startActivityForResult(fireAlarm, REQUEST_CODE_OF_CONFIG_GPS_INTENT);
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).show();
						break;
					}
					startTracing();
				}
				break;
			}
		}
	};
	

	/**
	 * The working record is inserted first so that mCurWorkingId exists before the first fix
	 * writes a track row pointing to it. Mileage, the last location and the thumbnails are then
	 * cleared. Finally the button switches to "end" and the interval spinner is locked.
	 */
	void startTracing() {
		Toast.makeText(mContext, "开始记录出勤轨迹...", Toast.LENGTH_SHORT).show();
		insertWorkingRecord();
		tvMileage.setText("");
		lvPhotoContainer.removeAllViews();
		mMileage = 0;
		mLatestLocation = null;
		// Asks for a GPS update at most every 1000 ms and only after moving at least the selected
		// number of metres.
		mLocationManager.requestLocationUpdates(
				android.location.LocationManager.GPS_PROVIDER,
				1000,
				Float.valueOf((String)spinnerInterval.getSelectedItem())
						.floatValue(), locationListener);
		saveData = true;
		mIsTracing = true;
		start_text.setText(mContext.getString(R.string.end));
		start_img.setImageResource(R.drawable.zhanting);
		spinnerInterval.setEnabled(false);
	}
	
	/**
	 * Creates the open trip row: empty end date, mileage 0 and UploadState 0. UploadState 0 is how
	 * onDestroyFragment and ErrorRecodeDealTask recognize an unfinished trip.
	 */
	void insertWorkingRecord() {
		mUserWorkingRecord = new UserWorkingRecord();
		mUserWorkingRecord.setFID(mFID);// 车号表ID（已判断）
		mUserWorkingRecord.setUserID(((BasicActivity)mContext).getUserInfo().getUserID());
		mUserWorkingRecord.setEndDate("");// 置为空字段
		mUserWorkingRecord.setLC(0f);// 里程为0
		String startTime = Utility.dateToStr(new Date(),
				"yyyy-MM-dd HH:mm:ss");
		mUserWorkingRecord.setStartDate(startTime);// 开始时间
		mUserWorkingRecord.setUploadState(0);// 上传成功？修改为1。
		

		BasicTable bt = new BasicTable(mContext, "T_CDS_CQB");
		if (bt.open()) {
			try {
				bt.insert(mUserWorkingRecord);
				
				//按照开始时间查，拿这条刚插入的数据，不能拿最大的ID。
				List<Object> list = bt.toObjectList(bt.select(" StartDate='" + startTime + "'",
						Integer.valueOf(0), Integer.valueOf(1),
						null, false), UserWorkingRecord.class);
				// If the re-read finds nothing, mCurWorkingId and photoID keep their previous
				// values.
				if (list != null && list.size() > 0) {
					mUserWorkingRecord = (UserWorkingRecord) list.get(0);
					mCurWorkingId = mUserWorkingRecord.getID();
					photoID = mCurWorkingId;
				}
			} finally {
				bt.close();
			}
		}
	}
	
	/**
	 * A trip with zero mileage is discarded completely (photos, track rows and the record) and
	 * nothing is saved. Otherwise the row gets the end time and the mileage, and UploadState
	 * becomes 1. For example, fixes 250 m apart give mMileage 0.25, which is stored as LC 0.25.
	 */
	void updateWorkingRecord() {
		if(mMileage <= 0) {
			Toast.makeText(mContext, "里程等于0，数据不能保存", Toast.LENGTH_SHORT).show();
			deletePhotos(mCurWorkingId);//删除照片
			deleteTracingRecord(mCurWorkingId);
			deleteWorkingRecord(mCurWorkingId);
			return;
		}
		mUserWorkingRecord.setEndDate(Utility.dateToStr(new Date(),
				"yyyy-MM-dd HH:mm:ss"));
		mUserWorkingRecord.setLC(mMileage);
		mUserWorkingRecord.setUploadState(1);
		
		BasicTable bt = new BasicTable(mContext, "T_CDS_CQB");
		if (bt.open()) {
			try {
				if(bt.update(mUserWorkingRecord)) {
					Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
				}
			} finally {
				bt.close();
			}
		}
	}
	//删除用户出勤记录，根据WorkingRecordID
	void deleteWorkingRecord(String workingID){
		BasicTable bt = new BasicTable(mContext, "T_CDS_CQB");
		if (bt.open()) {
			// Builds the condition ID='<workingID>', which removes only the one working record.
			StringBuilder sbWhere = new StringBuilder();
			sbWhere.append("ID");
			sbWhere.append("=");
			sbWhere.append("'");
			sbWhere.append(workingID);
			sbWhere.append("'");
			try {
				bt.delete(sbWhere.toString());
			} finally {
				bt.close();
			}
		}
	}
	
	/**
	 * Latitude and longitude are narrowed to float before storing. FID links each row to the
	 * current working record.
	 */
	void insertTracingRecord(Location location){
		UserTracingRecord utr = new UserTracingRecord();
		utr.set_id(null);
		utr.setNumLatitude((float)location.getLatitude());
		utr.setNumLongitude((float)location.getLongitude());
		utr.setRecordDate(Utility.dateToStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
		utr.setFID(mCurWorkingId);
		utr.setUploadState(1);
		
		// Keeps the photo name prefix in step with the working record that the track belongs to.
		photoID = mCurWorkingId;
		
		BasicTable bt = new BasicTable(mContext, "T_CDS_YXGJB");
		if (bt.open()) {
			try {
				bt.insert(utr);
			} finally {
				bt.close();
			}
		}
	}
	//删除用户出勤轨迹
	void deleteTracingRecord(String workingID){
		BasicTable btTrace = new BasicTable(mContext, "T_CDS_YXGJB");
		if (btTrace.open()) {
			// Builds the condition FID='<workingID>', which removes every track row of that trip.
			StringBuilder sbWhere = new StringBuilder();
			sbWhere.append("FID");
			sbWhere.append("=");
			sbWhere.append("'");
			sbWhere.append(workingID);
			sbWhere.append("'");
			try {
				btTrace.delete(sbWhere.toString());
			} finally {
				btTrace.close();
			}
		}
	}
	
	/**
	 * Runs on the looper of the thread that created this view. A message with arg1 100 means the
	 * photo at mCurrentPhotoFileName has been compressed and can be added as a thumbnail.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 == 100) {
				lvPhotoContainer.addView(Utility.getImageView(
						ToolsUserTracingScreen.this.mContext,
						lvPhotoContainer, mCurrentPhotoFileName,
						"ToolsFragment", true,""));
			}
		}
	};

	/**
	 * Posted to the handler, so it runs on the handler's thread. It reads the EXIF rotation,
	 * decodes the photo at half size, rotates it and overwrites the same file as JPEG. Then it
	 * posts message 100 to add the thumbnail. On failure it only logs, so no thumbnail appears.
	 */
	Runnable updateThread = new Runnable() {
		@Override
		public void run() {
			System.out.println("压缩路径===" + mCurrentPhotoFileName);
			File f = new File(mCurrentPhotoFileName);
			if (f.exists()) {
				try {
					int degree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
					// 读取并压缩图片
					BitmapFactory.Options opts = new BitmapFactory.Options();// 设置inTempStorage大小
					// The decode scratch buffer is sized to the file length in bytes.
					opts.inTempStorage = new byte[(int) f.length()];
					// inSampleSize 2 halves each dimension, so a 4000x3000 photo decodes as
					// 2000x1500.
					opts.inSampleSize = 2;// 按1/2比例缩小
					Bitmap cbitmap = BitmapFactory.decodeFile(mCurrentPhotoFileName, opts);
					Bitmap bitmap = PhotoProcesser.rotaingImageView(degree, cbitmap);
					if (bitmap != null) {
						BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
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
				}// end of try{}catch{}
			}// end of if(f.exists()){}
		}
	};
	
	private LocationListener locationListener = new LocationListener() {
		public void onLocationChanged(Location location) {
			// Fixes that arrive after stop are ignored, which keeps the mileage and track
			// unchanged once the trip is ended.
			if (ToolsUserTracingScreen.this.mIsTracing) {
				tvLat.setText(location.getLatitude()+"");
				tvLon.setText(location.getLongitude()+"");
				
				// The first fix after start is paired with itself, so it adds 0 km and only sets
				// the starting point.
				if (mLatestLocation == null) {
					mLatestLocation = location;
				}
				// distanceTo returns metres, so dividing by 1000 keeps mMileage in kilometres. For
				// example, a 120 m step adds 0.12.
				mMileage += location.distanceTo(mLatestLocation) / 1000;
				mLatestLocation = location;
				String miString = null;
				try {
					// Shows four decimals, so 0.12 becomes "0.1200km". If formatting throws, the
					// raw float is shown instead.
					DecimalFormat df = new DecimalFormat("0.0000");  
					miString = df.format(mMileage) + "km";
				} catch (Exception e) {}
				if (miString != null) {
					tvMileage.setText(miString);
				} else {
					tvMileage.setText(mMileage + "km");
				}
				//轨迹记录
				insertTracingRecord(location);
			}
		}
		
		// Provider and status changes are ignored. A disabled GPS simply stops delivering fixes.
		public void onProviderDisabled(String provider) {
		}
		public void onProviderEnabled(String provider) {
		}
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};
	
	/**
	 * Option 0 picks the next free file name of the form photos dir + "/" + photoID + "_" ...
	 * ".jpg" and asks the fragment to capture into it. Option 1 opens the gallery, and the result
	 * is handled in onActivityResult case 2.
	 */
	void showPhtoes() {
		String[] s = new String[] { "照相", "从照册取出", "取消" };
		AlertDialog.Builder builder = new AlertDialog.Builder(mParentFragment.getActivity());
		builder.setItems(s, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					//先命名。创建一个文件，去照相
					mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(
							Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/"
									+ photoID + "_",
							".jpg");
					mParentFragment.takePhoto(mCurrentPhotoFileName);
					break;
				case 1:
					mParentFragment.takeXiangce();
					break;
				default:
					break;
				}
			}
		}).create().show();
	}
	
	/**
	 * Deletes every file in the external Highway/photos folder whose name starts with the working
	 * ID and returns how many were deleted. A null ID, or a missing folder, deletes nothing and
	 * returns 0.
	 */
	private int deletePhotos(String workingID) {
		int count = 0;
		String directoryName = android.os.Environment.getExternalStorageDirectory()
				+ "/Highway/photos";
		File dir = new File(directoryName);
		if (dir.exists() && dir.isDirectory() && workingID != null) {
			File[] files = dir.listFiles(new MyFileNameFilter(workingID));
			for (File f : files) {
				try {
					f.delete();
					count++;
				} catch (Exception e) {
				}
			}
		}
		return count;
	}
	
	/**
	 * Accepts a file only when its name begins with the given prefix. No directory check is made.
	 */
	class MyFileNameFilter implements FilenameFilter {
		String mPreFix;
		
		public MyFileNameFilter(String preFix) {
			mPreFix = preFix;
		}
		
		@Override
		public boolean accept(File dir, String name) {
			return name.startsWith(mPreFix);
		}
	}

	/**
	 * Starts the update service with type code 3. It is called after a trip is stopped and after
	 * an unfinished trip is saved on destroy.
	 */
	private void noticeUpdate() {
		Intent newIntent = new Intent(mContext, AutoUpdateSoftwareService.class);
		Bundle bundle = new Bundle();
		bundle.putInt("Intent_Type_Code", 3);
		newIntent.putExtras(bundle);
		newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startService(newIntent);
	}
	
	@Override
	public void onDestroyFragment() {
		// Updates are stopped first, so no fix can arrive while the record below is saved or
		// deleted.
		if (mLocationManager != null) {
			mLocationManager.removeUpdates(locationListener);
		}
		//出勤未结束时保存记录，否则删除未保存记录的本地数据
		if (mUserWorkingRecord != null
				&& mUserWorkingRecord.getUploadState() == 0
				&& saveData) {
			// A trip still in progress (state 0 with saveData set) goes through the normal save
			// path, including the zero-mileage discard.
			updateWorkingRecord();
			noticeUpdate();
		} else if (mUserWorkingRecord != null
				&& mUserWorkingRecord.getUploadState() == 0) {
			// An unfinished record that is not being saved has its photos, track rows and row
			// removed.
			deletePhotos(mCurWorkingId);
			deleteTracingRecord(mCurWorkingId);
			deleteWorkingRecord(mCurWorkingId);
		}
	}
	
	/**
	 * 设置此Screen所在的Fragment
	 */
	public void setParentFragment(BaseFragment f){
		// Must be set before any click or activity result, because dialogs, the location manager
		// and photo capture all go through this fragment.
		mParentFragment = f;
	}
	@Override
	public void onPauseFragment() {
		// do nothing
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CODE_OF_CONFIG_GPS_INTENT: {
			// Tracing starts only if the user actually enabled GPS in settings. Otherwise nothing
			// happens and the button stays on "start".
			if(mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) startTracing();
		}
			break;
		// Gallery pick: the chosen image is copied to a new trip-named file in the app photo
		// folder. Its EXIF date is reset to now. It then goes through the same compression and
		// thumbnail step as a camera photo.
		case 2:
			if (data != null) {
				String imgpath = Constants.getRealPathFromURI(data.getData(), mParentFragment.getActivity());
				Util util = new Util(mParentFragment.getActivity());
				mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(
						Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/"
								+ photoID + "_",
						".jpg");
				util.copyFile(imgpath, mCurrentPhotoFileName);
				try {
					ExifInterface exifInterface = new ExifInterface(mCurrentPhotoFileName);
					exifInterface.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));//重设“拍照日期”属性
					exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");//乱写
					exifInterface.saveAttributes();//写入磁盘
				} catch (IOException e) {
					e.printStackTrace();
				}
				Log.i("Action===>", Thread.currentThread().getId()+"");
				handler.post(updateThread);
			}
			break;
		case 11001://调用拍照的时候
			// The camera has already written to mCurrentPhotoFileName, chosen in showPhtoes, so
			// only compression and the thumbnail remain.
			handler.post(updateThread);
			break;
		}
	}
	
	/**
	 * In the background, loads every working record still at UploadState 0. For each one it
	 * deletes the photos, track rows and record through the outer methods, each of which opens its
	 * own table.
	 */
	private class ErrorRecodeDealTask extends AsyncTask<Void, Void, Void> {
		
		private Context mContext;
		
		public ErrorRecodeDealTask(Context ctx) {
			mContext = ctx;
		}
		
		@SuppressWarnings("unchecked")
		@Override
		protected Void doInBackground(Void... params) {
			BasicTable btUWR = new BasicTable(mContext, "T_CDS_CQB");
			if (btUWR.open()) {
				try {
					List<Object> errorRecordList = btUWR.toObjectList(btUWR.select(" UploadState=0", null, null,
							null, false), UserWorkingRecord.class);
					if(errorRecordList != null && errorRecordList.size() > 0) {
						String workingID = "";
						for(Object uwr : errorRecordList) {
							workingID = ((UserWorkingRecord) uwr).getID();
							deletePhotos(workingID);
							deleteTracingRecord(workingID);
							deleteWorkingRecord(workingID);
						}
					}
				} finally {
					btUWR.close();
				}
			}
			return null;
		}
	}
}
