/*
 * Drives a roadside photo survey view: once started, location fixes arrive, a record with position
 * and current road/milestone is inserted into the T_TL_QFSJ table, and the camera takes a picture
 * named after that record. The click listener starts and stops the cycle by turning on the
 * milestone matching service and location updates. Service callbacks update the shared
 * mMilestoneInfo and post messages to mHandler, which refreshes the spinners and labels.
 * setParentFragment must be called before prepareInitial, because init and most callbacks go
 * through mParentFragment.
 */
package com.welberel.highway2.screen;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.TLQfsj;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.Converter;
import com.welberel.highway2.common.PhotoProcesser;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.db.RoadInfo;
import com.welberel.highway2.fragment.BaseFragment;
import com.welberel.highway2.fragment.ToolsFragment;
import com.welberel.highway2.fragment.news.CameraPreview;
import com.welberel.highway2.service.IRequestResultListener;
import com.welberel.highway2.service.MilestoneInfo;
import com.welberel.highway2.service.MilestoneMonitorServiceProvider;
import com.welberel.highway2.workspace.OnInitialContentViewListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * 沿路实景拍照：定位后每行驶50米自动拍照并记录位置与桩号信息
 */
public class ToolsRealPhoto extends LinearLayout  implements OnInitialContentViewListener,ToolsFragment.FragmentListener {

	public static final int MEDIA_TYPE_IMAGE = 1;
	private Context mContext = null;
	LocationManager locationManager = null;
	private Location mCurrentLocation;
	private FrameLayout camara_bg;
	private Spinner road_name;
	private Spinner road_dir;
	private TextView latlong_text;
	private Button real_start;
	/**
	 * Running total of metres covered between saved photos; each step of 50 m or more is added in
	 * onLocationChanged.
	 */
	private double mCurrentLenth=0;
	private LinearLayout roads_layout;
	private TextView roadinfo_text;
	private TextView notice_info;
	private RoadInfo info = null;
	public Camera mCamera;
	private MediaRecorder mediaRecorder;
	private boolean isStart = false;       //是否开启定位
	private boolean isTakePhoto = false;   //是否拍照
	private String mMilestoneNo = null;
	private String mCurrentRoadName = null;
	private String mCurrentRoadID = null;
	private int mCurrentRoadDir = 1;
	/**
	 * Latest road and milestone match, written by the service callbacks and copied into every new
	 * record; when null, records carry only time and coordinates.
	 */
	private MilestoneInfo mMilestoneInfo = null;
	private MilestoneMonitorServiceProvider mServiceProvider;
	private boolean enableAutoService = true;
	/**
	 * what codes for mHandler: MSG_NOTICE shows the "notice" string, the other codes redraw the
	 * road spinners and the summary text.
	 */
	private final int MSG_NOTICE = 0;
	private final int MSG_ROAD_NAME = 1;
	private final int MSG_ROAD_DIR = 2;
	private final int MSG_STACK = 3;
	private BaseFragment mParentFragment;

	/**
	 * Tears down in reverse of start: location updates and the matching service are stopped only
	 * if a survey is running, then the database is closed, the camera released and the
	 * keep-screen-on flag set by prepareInitial cleared.
	 */
	@Override
    public void onDestroyFragment() {
    	if(isStart){
			if(locationManager!=null){
				locationManager.removeUpdates(locationListener);
			}
			if(mServiceProvider!=null){
				mServiceProvider.dismissService();
				mServiceProvider = null;
				mParentFragment.removeRequestResultListener(mRequestResultListener);
			}
			isStart = false;
		}
    	if(basicTable!=null && basicTable.isOpen()){
    		basicTable.close();
    	}
    	mCurrentLocation = null;
    	if (mCamera != null) {
    		mCamera.release();
    		mCamera = null;
    	}
    	mParentFragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
    }
	@Override
    public void onPauseFragment() {
    	
    }
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
    }
	@Override
	public void initialContentView() {
		
	}
	/**
	 * Keeps the screen on for the whole survey, then binds the controls; needs mParentFragment
	 * already set and the layout already inflated, since init calls findViewById.
	 */
	@Override
	public void prepareInitial(String xmlPath) {
		mParentFragment.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		init();
		
	}
	
	
	/**
	 * Only stores the context; views, database and camera are set up later in init, not here.
	 */
	public ToolsRealPhoto(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}
	
	
	
	
	/**
	 * 初始化界面控件
	 */
	private void init(){
		Log.e("fdsa","初始化是精彩及界面");
		// One BasicTable shared by the location listener and refreshRoadLineInfo; each switches
		// the table name before opening it.
		basicTable = new BasicTable(mContext, null);
		if(locationManager==null){
			locationManager = mParentFragment.getLocationManager();
		}
		camara_bg = (FrameLayout) findViewById(R.id.camara_bg);
		// camara_bg must be assigned first, because safeCameraOpenInView adds the preview to that
		// field.
		safeCameraOpenInView(camara_bg);
		road_name = (Spinner) findViewById(R.id.road_name);
		road_dir = (Spinner) findViewById(R.id.road_dir);
		// Road choices come from the parent fragment's adapter, so getRoadSpinnerSelection can
		// cast each item to RoadInfo.
		road_name.setAdapter(mParentFragment.getRoadInfoAdpter(R.layout.simple_spinner_item));
		road_dir.setAdapter(ArrayAdapter.createFromResource(mContext, R.array.road_line_direction_2,R.layout.simple_spinner_item));
		latlong_text = (TextView) findViewById(R.id.latlong_text);
		real_start = (Button) findViewById(R.id.real_start);
		real_start.setOnClickListener(clickListener);
		roads_layout = (LinearLayout) findViewById(R.id.roads_layout);
		roadinfo_text = (TextView) findViewById(R.id.roadinfo_text);
		notice_info = (TextView) findViewById(R.id.notice_info);
		
		
	}
	
	
	
	
	
	/**
	 * 安全获取 相机实例
	 * @param view
	 * @return
	 */
	private boolean safeCameraOpenInView(View view) {
	    // Returns true only when a camera was already held before the call; that camera is
	    // released and reopened, so a first open returns false even when it succeeds, and a failed
	    // open returns early without adding a preview.
	    boolean qOpened = false;
	    if(mCamera != null){
	    	qOpened = true;
	    }
	    if(mCamera == null){
	    	mCamera = getCameraInstance();
	    	if (mCamera == null) return qOpened;
	    	mCamera.setDisplayOrientation(90);
	    }
	    else{
	    	mCamera.release();
	    	mCamera = null;
	    	mCamera = getCameraInstance();
	    	if (mCamera == null) return qOpened;
	    	mCamera.setDisplayOrientation(90);
	    }
	    mPreview = new CameraPreview(mContext,mCamera);
	    camara_bg.addView(mPreview);
	    // After a successful focus, preview and picture sizes are set to the screen width and
	    // height from the parent fragment.
	    mCamera.autoFocus(new Camera.AutoFocusCallback() {
			public void onAutoFocus(boolean success, Camera camera) {
				if (success) {
					System.out.println("对焦成功");
					Camera.Parameters parameters = mCamera.getParameters();
					parameters.setPreviewSize(mParentFragment.getScreenWidth(), mParentFragment.getScreenHeight());
					parameters.setPictureSize(mParentFragment.getScreenWidth(), mParentFragment.getScreenHeight());
					mCamera.setParameters(parameters);
				}
			}
		});
	    return qOpened;
	}
	
	/**
	 * Camera.open throws when the camera is busy or missing; that is logged here and the caller
	 * gets null.
	 */
	public static Camera getCameraInstance(){
	    Camera c = null;
	    try {
	        c = Camera.open(); // attempt to get a Camera instance
	    }
	    catch (Exception e){
	        Log.e("err", "Camera is not available (in use or does not exist)");
	    }
	    return c; // returns null if camera is unavailable
	}
	
	
	CameraPreview mPreview;
	private String currentpictruename = "default";

	/**
	 * The name is kept in a field because onPictureTaken runs later and builds the file path from
	 * it; a failing takePicture is only logged, so no file is written for that record.
	 */
	public void takepic(String currentpictruename) {
		this.currentpictruename = currentpictruename;
		// get an image from the camera
		try {
			mCamera.takePicture(null, null, mPicture);
		} catch (RuntimeException e) {
			Log.e("takepic", "takePicture failed: " + e.getMessage());
		}

	}
	
	/**
	 * 拍照回调：旋转图片后保存到照片目录
	 */
	
	public Camera.PictureCallback mPicture = new Camera.PictureCallback() {

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			// The file lives in the app photo directory as the given name plus ".jpg", for example
			// a record ID of 7 gives "7_.jpg".
			String mCurrentPhotoFileName = Constants.APP_PHOTOS_DIR
					.getAbsoluteFile() + "/" + currentpictruename + ".jpg";
			File pictureFile = new File(mCurrentPhotoFileName);

			/** 对byte字节数组进行处理 **/
			try {

				// The JPEG bytes are decoded and rotated 90 degrees to match the portrait display
				// orientation set on the camera.
				Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length); // 将数组byte[]转换成新的bitmap
				/** 将bitmap旋转90度 **/
				Bitmap bitmap = PhotoProcesser.rotaingImageView(90, bm);

				// First write at quality 100; errors here are only logged so the second write is
				// still attempted.
				try {
					BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(pictureFile));

					   bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
					   bos.flush();
					   bos.close();
					} catch (Exception e) {
					   Log.e("PictureCallback", e.getMessage());
					}
				// Rewrites the same file at Constants.PHOTO_COMPRESS_QULIATY, so this version is
				// the one left on disk.
				if (bitmap != null) {
					BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(pictureFile));

					bitmap.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, bos);
					bos.flush();
					bos.close();
				}
			} catch (FileNotFoundException e) {
				Log.d("TAG", "File not found: " + e.getMessage());
			} catch (IOException e) {
				Log.d("TAG", "Error accessing file: " + e.getMessage());
			} finally {
				// The preview stops after takePicture, so it is restarted here whether or not
				// saving worked, keeping the camera ready for the next 50 m shot.
				mCamera.startPreview();
			}

		}

	};
	
	
	 
	/**
	 * 启动相机定位
	 */
	
	private void initlatlng(){

	    // 优先使用GPS定位，GPS未开启时使用网络定位
	    if (locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
	        // GPS is preferred, with fixes every 1000 ms and no minimum distance so every fix
	        // reaches the 50 m check; with neither provider enabled no updates are requested and
	        // nothing is recorded.
	        locationManager.requestLocationUpdates(android.location.LocationManager.GPS_PROVIDER, 1000L, 0,
	                locationListener);
	        locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
	    } else if (locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)) {

	        // Network fallback warns the user to turn on GPS but still starts updates.
	        Toast.makeText(mParentFragment.getActivity(), "请开始GPS", Toast.LENGTH_LONG).show();
	        locationManager.requestLocationUpdates(
	                android.location.LocationManager.NETWORK_PROVIDER, 1000L, 0,
	                locationListener);
	        locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
	        
	    }
	}
	
	private BasicTable basicTable;
	/**
	 * 定位监听事件
	 */
	private LocationListener locationListener = new LocationListener() {

	    // Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
	    @Override
	    public void onStatusChanged(String provider, int status, Bundle extras) {
	    }

	    // Provider被enable时触发此函数，比如GPS被打开
	    @Override
	    public void onProviderEnabled(String provider) {
	    }

	    // Provider被disable时触发此函数，比如GPS被关闭
	    @Override
	    public void onProviderDisabled(String provider) {
	    }

	    // 当坐标改变时触发此函数
	    @Override
	    public void onLocationChanged(Location location) {
	        // Each fix is shown first; the first fix after start saves a record and photo at once,
	        // later fixes save one only when they are 50 m or more from the last saved spot.
	        latlong_text.setText("经纬度" + location.getLatitude()+" , "+location.getLongitude());
		    // mCurrentLocation is null right after start or stop, so this branch marks the start
		    // point.
		    if(mCurrentLocation==null){
				
				TLQfsj qfsj = new TLQfsj();
				qfsj.setCreateDate(Constants.zDateFormat.format(new Date()));
				qfsj.setNumLatitude(""+location.getLatitude());
				qfsj.setNumLongitude(""+location.getLongitude());
			
				if(mMilestoneInfo!=null){
					qfsj.setRoadName(mMilestoneInfo.getRoadName());
					qfsj.setRoadID(mMilestoneInfo.getRoadId());
					qfsj.setRoadDirection(""+(mMilestoneInfo.getRoadDirection()==0?"下行方向":"上行方向"));
					qfsj.setLocation(""+mMilestoneInfo.getMilestoneNo());
				}
			
				// Road fields are filled only if a milestone match exists; direction 0 is stored
				// as down direction, anything else as up.
				basicTable.setTableName("T_TL_QFSJ");
				long result = -1;
				try {
					if(basicTable.open()){
						result = basicTable.insert(qfsj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The photo is taken only when the insert returned a row, so every picture has a
				// matching record; a failed open or insert skips the photo.
				if(result!=-1){
					takepic(qfsj.getID()+"_");
				}
				// Set after the insert, so the distance check just below measures 0 m against this
				// same fix and does not save a second record.
				mCurrentLocation = location;
			}
	        // 计算拍照距离
	        float currentpictruedistance  =  location.distanceTo(mCurrentLocation);
			// Example: last saved point 30 m away gives no action; 52 m adds 52 to mCurrentLenth,
			// moves the reference point here and saves a new record and photo.
			if(currentpictruedistance >= 50){
				mCurrentLenth += currentpictruedistance;
				mCurrentLocation = location;
				long result = -1;
				TLQfsj qfsj = new TLQfsj();
				qfsj.setCreateDate(Constants.zDateFormat.format(new Date()));
				qfsj.setNumLatitude(""+location.getLatitude());
				qfsj.setNumLongitude(""+location.getLongitude());
			
				if(mMilestoneInfo!=null){
					qfsj.setRoadName(mMilestoneInfo.getRoadName());
					qfsj.setRoadID(mMilestoneInfo.getRoadId());
					qfsj.setRoadDirection(""+(mMilestoneInfo.getRoadDirection()==0?"下行方向":"上行方向"));
					qfsj.setLocation(""+mMilestoneInfo.getMilestoneNo());
				}
			
				basicTable.setTableName("T_TL_QFSJ");
				try {
					if(basicTable.open()){
						result = basicTable.insert(qfsj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(result!=-1){
					takepic(qfsj.getID()+"_");
				}
			}
	        
	    }
	};
	
	
	/**
	 * 开始按钮点击事件回调
	 */
	private Button.OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			case R.id.real_start:
				// Start path: the service is bound before initialMilestoneInfo so it can read the
				// service's current match, and location updates start last.
				if(!isStart){
					info = (RoadInfo) road_name.getSelectedItem();
					isTakePhoto = true;
					isStart = true;
					real_start.setText("停止");
					real_start.setTextColor(mParentFragment.getResources().getColor(R.color.red));
					switchAutoServiceMode(true);
					initialMilestoneInfo();
					initlatlng();  
					
				}
				else{
					// Stop path mirrors start; clearing mCurrentLocation makes the next start take
					// a photo on its first fix.
					isTakePhoto = false;
					isStart = false;
					real_start.setText("开始");
					real_start.setTextColor(mParentFragment.getResources().getColor(R.color.bg_lt_blue));
					switchAutoServiceMode(false);
					if(locationManager!=null){
						locationManager.removeUpdates(locationListener);
					}
					mCurrentLocation = null;
				}
				break;
			default:
				break;
			}
		};
	};
	
	
	
	/**
	 * 注册并开启 位置匹配服务
	 * @param enable true 开启服务，反之
	 * @see MilestoneMonitorServiceProvider #MilestoneMonitorServiceProvider
	 * @see IRequestResultListener #IRequestResultListener
	 */
	public void switchAutoServiceMode(boolean enable) {
		// Enabling asks the parent for a provider bound to mRequestResultListener; disabling
		// dismisses it, drops the listener and hides the road panel, and does nothing if no
		// provider is held.
		this.enableAutoService = enable;
		if(enableAutoService){
			mServiceProvider = mParentFragment.getMilestoneMonitorServiceProvider(mRequestResultListener);
			mServiceProvider.onBindService();
		}else{
			if(mServiceProvider!=null){
				mServiceProvider.dismissService();
				mServiceProvider = null;
				mParentFragment.removeRequestResultListener(mRequestResultListener);
				roads_layout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 初始化 桩号信息
	 * @see MilestoneInfo #MilestoneInfo
	 */
	public void initialMilestoneInfo(){
		// Copies the provider's current match into mMilestoneInfo and shows it; with no provider
		// or no match the previous mMilestoneInfo stays.
		if(mCurrentLocation!=null){
			latlong_text.setText("经度:"+mCurrentLocation.getLongitude()+" 纬度:" + mCurrentLocation.getLatitude());
		}
		MilestoneInfo milestone = null;
		if(mServiceProvider!=null){
			milestone = mServiceProvider.getmCurrentMilestoneInfo();
		}
		if(milestone!=null){
			mMilestoneInfo = milestone;
			try {
				roads_layout.setVisibility(View.VISIBLE);
				roadinfo_text.setText(mMilestoneInfo.getRoadName()+","+(mMilestoneInfo.getRoadDirection()==1?"上行方向":"下行方向")+","+mMilestoneInfo.getMilestoneNo());
			} catch (Exception e) {
			}
		}
	}
	/**
	 * 获取 道路下拉框的 选择索引值
	 * @param id
	 * @return
	 */
	private int getRoadSpinnerSelection(String id){
		// Returns the spinner index whose RoadInfo has the given RoadID, or 0 for a null id or no
		// match, so an unknown road selects the first entry.
		if(id!=null){
			int count = road_name.getAdapter().getCount();
			for(int i = 0; i < count;i++){
				if(id.equals(((RoadInfo) road_name.getItemAtPosition(i)).getRoadID())){
					return i;
				}
			}
			return 0;
		}else{
			return 0;
		}
	}
	/**
	 * 匹配服务返回结果监听回调
	 * @see IRequestResultListener #IRequestResultListener
	 */
	private IRequestResultListener mRequestResultListener = new IRequestResultListener() {
		
		@Override
		public void onRequestResult(MilestoneInfo info) {
			// A null result is ignored; otherwise the spinners are updated only when a road ID is
			// present, and the summary is always redrawn.
			if(info!=null){
				mMilestoneInfo = info;
				if(!TextUtils.isEmpty(mMilestoneInfo.getRoadId())){
					mCurrentRoadID = mMilestoneInfo.getRoadId();
					mHandler.sendEmptyMessage(MSG_ROAD_NAME);
					mCurrentRoadDir = mMilestoneInfo.getRoadDirection();
					mHandler.sendEmptyMessage(MSG_ROAD_DIR);
				}
				Message msg = new Message();
				msg.setTarget(mHandler);
				msg.what = MSG_STACK;
				Bundle bundle = new Bundle();
				try {
					// The converted milestone goes into the bundle, but the MSG_STACK branch of
					// mHandler redraws from mMilestoneInfo and does not read it.
					bundle.putString("stack", Converter.FloatToMilestoneNo(mMilestoneInfo.getMilestoneNo()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				msg.setData(bundle);
				msg.sendToTarget();
			}
		}
		
		@Override
		public void refreshStructureThings(Bundle datas) {
			
		}
		
		@Override
		public void refreshRoadLineInfo(String id,int direction,String roadCode) {
			// Ignored while the service is off; otherwise the road name and code are looked up by
			// ID and written into mMilestoneInfo.
			if(enableAutoService){
				mCurrentRoadID = id;
				mCurrentRoadDir = direction;
				// Uses the shared basicTable and closes it in finally; onLocationChanged reopens
				// it before each insert.
				basicTable.setTableName("T_Sys_RoadInfo");
				if(basicTable.open()){
	        		try {
	        			String where = "RoadID='"+id+"'";
						List<Object> result = basicTable.toObjectList(basicTable.select(where, null, null, null, false), RoadInfo.class);
						if(result!=null&&result.size()>0){
							RoadInfo info = (RoadInfo) result.get(0);
							// Any exception here, including one from mMilestoneInfo, is caught and
							// printed, and the spinners are then left as they were.
							mMilestoneInfo.setRoadDirection(mCurrentRoadDir);
							mMilestoneInfo.setRoadId(mCurrentRoadID);
							mMilestoneInfo.setRoadName(info.getRoadName());
							mMilestoneInfo.setRoadCode(info.getRoadCode());
							mCurrentRoadName = info.getRoadName();
							mHandler.sendEmptyMessage(MSG_ROAD_NAME);
							mHandler.sendEmptyMessage(MSG_ROAD_DIR);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}finally{
						basicTable.close();
					}
	        	}
			}
		}
		
		@Override
		public void refreshMilestoneInfo(MilestoneInfo milestone,String result) {
			// A disabled service or null milestone clears mMilestoneInfo, so later records are
			// saved without road fields.
			if(enableAutoService&&milestone!=null){
				mMilestoneInfo = milestone;
				mCurrentRoadID = mMilestoneInfo.getRoadId();
				// Uses its own BasicTable on T_Sys_RoadInfo so this lookup does not change the
				// shared table's name.
				BasicTable bt = new BasicTable(mParentFragment.getActivity(),"T_Sys_RoadInfo");
				if(bt.open()){
	        		try {
	        			String where = "RoadID='"+mCurrentRoadID+"'";
	        			Cursor cursor = bt.select(where, null, null, null, false);
						List<Object> result1 = bt.toObjectList(cursor, RoadInfo.class);
						if(result1!=null&&result1.size()>0){
							RoadInfo info = (RoadInfo) result1.get(0);
							mMilestoneInfo.setRoadName(info.getRoadName());
							mMilestoneInfo.setRoadCode(info.getRoadCode());
							mCurrentRoadName = info.getRoadName();
							mCurrentRoadDir = mMilestoneInfo.getRoadDirection();
							mHandler.sendEmptyMessage(MSG_ROAD_NAME);
							mHandler.sendEmptyMessage(MSG_ROAD_DIR);
						}
						if(cursor!=null){
							cursor.close();
						}
	        		} catch (Exception e) {
						e.printStackTrace();
					} finally {
						bt.close();
					}
	        	}
				// Name and direction are reread from mMilestoneInfo so they hold even when the
				// road lookup found nothing.
				mCurrentRoadName = mMilestoneInfo.getRoadName();
				mCurrentRoadDir = mMilestoneInfo.getRoadDirection();
				mMilestoneNo = result;
				try {
					
					// Three outcomes: text starting with "K" is shown as the milestone with a
					// working notice, other non-empty text is shown as the notice, empty text
					// gives the no-match notice; a null result throws inside the try and no
					// message is sent.
					if(mMilestoneNo.startsWith("K")){
						Message msg = new Message();
						msg.setTarget(mHandler);
						msg.what = MSG_STACK;
						Bundle data = new Bundle();
						data.putString("stack", mMilestoneNo);
						msg.setData(data);
						msg.sendToTarget();
						
						Message msg1 = new Message();
						msg1.setTarget(mHandler);
						msg1.what = MSG_NOTICE;
						Bundle data1 = new Bundle();
						data1.putString("notice", "桩号自动匹配服务正在工作中...");
						msg1.setData(data1);
						msg1.sendToTarget();
					}
					else if(mMilestoneNo!=null&&mMilestoneNo.length()>0){
						Message msg = new Message();
						msg.setTarget(mHandler);
						msg.what = MSG_NOTICE;
						Bundle data = new Bundle();
						data.putString("notice", result);
						msg.setData(data);
						msg.sendToTarget();
					}
					else{
						Message msg = new Message();
						msg.setTarget(mHandler);
						msg.what = MSG_NOTICE;
						Bundle data = new Bundle();
						data.putString("notice", "未匹配到任何桩号！");
						msg.setData(data);
						msg.sendToTarget();
					}
				} catch (Exception e) {
				}
			}
			else{
				// Clearing the match here means new photo records get no road or milestone until a
				// later result arrives.
				mMilestoneInfo = null;
			}
		}
		
		@Override
		public void onGpsEnabled(boolean enable) {
			// GPS on or off from the service turns the matching service on or off through the same
			// switch as the start button.
			switchAutoServiceMode(enable);
		}
		
		@Override
		public boolean onEnableGps(String message) {
			// Always reports true; nothing else happens here.
			return true;
		}
	};
	
	/**
	 * Created with no looper argument, so it runs on the looper of the thread that builds this
	 * view; callbacks post here instead of touching the widgets directly.
	 */
	private Handler mHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
        	// Any message shows the road panel first, then the chosen branch redraws the labels.
        	roads_layout.setVisibility(View.VISIBLE);
        	switch (msg.what) {
        	case MSG_NOTICE:
        		String notice = msg.getData().getString("notice",null);
        		notice_info.setText(notice);
        		break;
    		case MSG_ROAD_NAME:
    			// Selects the road matching mCurrentRoadID and copies its spinner name back into
    			// mMilestoneInfo, so a missing ID falls back to the first road's name.
    			road_name.setSelection(getRoadSpinnerSelection(mCurrentRoadID));
    			RoadInfo info = (RoadInfo) road_name.getSelectedItem();
    			if(mMilestoneInfo!=null){
    				mMilestoneInfo.setRoadName(info.getRoadName());
        			roadinfo_text.setText(mMilestoneInfo.getRoadName()
            				+","
            				+(mMilestoneInfo.getRoadDirection()==1?"上行方向":"下行方向")
            				+","+mMilestoneInfo.getMilestoneNo());
        		}
    			break;
    		case MSG_ROAD_DIR:
        		// The direction value is used straight as the spinner index, so 0 and 1 must match
        		// the order of road_line_direction_2.
        		road_dir.setSelection(mCurrentRoadDir);
        		if(mMilestoneInfo!=null){
        			roadinfo_text.setText(mMilestoneInfo.getRoadName()
            				+","
            				+(mMilestoneInfo.getRoadDirection()==1?"上行方向":"下行方向")
            				+","+mMilestoneInfo.getMilestoneNo());
        		}
        		break;
        	case MSG_STACK:
        		// Summary shows direction 1 as up and any other value as down, for example
        		// "road,up direction,milestone".
        		if(mMilestoneInfo!=null){
        			roadinfo_text.setText(mMilestoneInfo.getRoadName()
            				+","
            				+(mMilestoneInfo.getRoadDirection()==1?"上行方向":"下行方向")
            				+","+mMilestoneInfo.getMilestoneNo());
        		}
        		break;
			default:
				if(mMilestoneInfo!=null){
        			roadinfo_text.setText(mMilestoneInfo.getRoadName()
            				+","
            				+(mMilestoneInfo.getRoadDirection()==1?"上行方向":"下行方向")
            				+","+mMilestoneInfo.getMilestoneNo());
        		}
				break;
			}
        	// The coordinates are redrawn after every message from the last saved location,
        	// overwriting the live text set in onLocationChanged.
        	if(mCurrentLocation!=null){
        		latlong_text.setText("经度:"+mCurrentLocation.getLongitude()+" 纬度:" + mCurrentLocation.getLatitude());
        	}
        };
    };
	
    /**
	 * 设置父界面
	 * @param f 界面实例
	 */
	public void setParentFragment(BaseFragment f){
		// Must run before prepareInitial, since setup, teardown and the callbacks all use the
		// fragment for the window, location manager, services and resources.
		mParentFragment = f;
	}

}
