/*
 * Runs a distance-triggered roadside photo survey inside a layout holding a camera preview, road
 * and direction spinners and a start/stop button. After setParentFragment and then prepareInitial,
 * init opens the camera and binds the widgets. Pressing start binds the milestone monitor service
 * through the parent fragment and subscribes to location updates. The location listener inserts a
 * T_TL_QFSJ row and calls takepic on the first fix and after each move of 50 m or more, and
 * mPicture writes the rotated JPEG under Constants.APP_PHOTOS_DIR. Service callbacks update the
 * shared mMilestoneInfo and road fields, then post messages so mHandler refreshes spinners and
 * labels.
 */
package com.welberel.highway2.app.feature.tool.screen;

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
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.service.IRequestResultListener;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.base.service.MilestoneMonitorServiceProvider;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.quickcheak.CameraPreview;
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;
import com.welberel.highway2.app.feature.tool.TLQfsj;
import com.welberel.highway2.app.util.PhotoProcesser;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * Driven by its parent fragment through ToolsFragment.FragmentListener; init, the click handler
 * and teardown all use mParentFragment, so setParentFragment must come before prepareInitial.
 */
public class ToolsRealPhoto extends LinearLayout implements
		OnInitialContentViewListener, ToolsFragment.FragmentListener {
	private Context mContext = null;

	/**
	 * Opened in safeCameraOpenInView and released in onDestroyFragment; takepic and mPicture
	 * assume it is open.
	 */
	public Camera mCamera;
	CameraPreview mPreview;
	/**
	 * 相机预览容器
	 */
	private FrameLayout camara_bg;
	/**
	 * 定位管理器
	 */
	LocationManager locationManager = null;
	/**
	 * 圈复式管理道路，经度纬度，开始，停止
     * 里程现实，拍照记录
	 */
	private Spinner road_name, road_dir;
	private TextView latlong_text;
	private TextView roadinfo_text;
	private Button real_start;
	private LinearLayout roads_layout;

	/**
	 * Shared DB helper whose table name is switched between T_TL_QFSJ and T_Sys_RoadInfo, so every
	 * use sets the name before open.
	 */
	private BasicTable basicTable;
	/*
	 * 上一次拍照的位置
	 */
	private Location mCurrentLocation;
	/**
	 * 圈复式拍摄路程
	 */
	private double mCurrentLenth = 0;
	/**
	 * 当前选择的道路
	 */
	private RoadInfo info = null;
	/**
	 * 圈复式状态判断
	 */
	private boolean isStart = false;
	/**
	 * 圈复式拍照判断
	 */
	private boolean isTakePhoto = false;
	private BaseFragment mParentFragment;
	/**
	 * 桩号
	 */
	private String mMilestoneNo = null;
	/**
	 * 下面是显示的状态
	 */
	private String mCurrentRoadName = null;
	private String mCurrentRoadID = null;

	/**
	 * Direction code from the service; mHandler uses it directly as the road_dir spinner position.
	 */
	private int mCurrentRoadDir = 1;

	private MilestoneInfo mMilestoneInfo = null;

	/**
	 * Toggled by switchAutoServiceMode; refreshRoadLineInfo and refreshMilestoneInfo ignore
	 * service updates while it is false.
	 */
	private boolean enableAutoService = true;
	private MilestoneMonitorServiceProvider mServiceProvider;
	/**
	 * 桩号提示内容
	 */
	private TextView notice_info;
	/**
	 * Message codes for mHandler; MSG_STACK has no case of its own and falls to the default
	 * branch.
	 */
	private final int MSG_NOTICE = 0;
	private final int MSG_ROAD_NAME = 1;
	private final int MSG_ROAD_DIR = 2;
	private final int MSG_STACK = 3;
	/**
	 * 当前照片名称
	 */
	private String currentpictruename = "default";
	public static final int MEDIA_TYPE_IMAGE = 1;
	private MediaRecorder mediaRecorder;
	
	/**
	 * Only stores the context; real setup waits for prepareInitial because init needs
	 * mParentFragment.
	 */
	public ToolsRealPhoto(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

	}

	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			/**
			 * 圈复式开始，停止的按钮
			 */
			case R.id.real_start:
				// Start: remembers the selected road, binds the service before reading its current
				// milestone, then subscribes to location, so the first record can carry milestone
				// data if the service already has some.
				if (!isStart) {
					info = (RoadInfo) road_name.getSelectedItem();
					isTakePhoto = true;
					isStart = true;
					real_start.setText("停止");
					real_start.setTextColor(mParentFragment.getResources()
							.getColor(R.color.red));
                    // 开启自动服务模式
					switchAutoServiceMode(true);

					// 首次初始化当前位置
					initialMilestoneInfo();
					// 开始定位，每移动50米拍照一次
					initlatlng();
				} else {
					// Stop: unbinds the service and unsubscribes; clearing mCurrentLocation makes
					// the next start treat its first fix as a new starting point and photograph
					// it.
					isTakePhoto = false;
					isStart = false;
					real_start.setText("开始");
					real_start.setTextColor(mParentFragment.getResources()
							.getColor(R.color.bg_lt_blue));

					// 关闭自动服务模式
					switchAutoServiceMode(false);

					if (locationManager != null) locationManager.removeUpdates(locationListener);
					mCurrentLocation = null;
				}

				break;

			default:
				break;
			}

		}
	};

	/**
	 * 对应拍照模块初始化拍照
	 * @param photoName
	 */
	public void takepic(String photoName) {
		// Kept in a field because mPicture reads it only when the JPEG arrives later; another call
		// before that callback changes the name the pending image is saved under.
		this.currentpictruename = photoName;
		try {
			// Only the JPEG callback is passed; shutter and raw callbacks are null.
			mCamera.takePicture(null, null, mPicture);
		} catch (RuntimeException e) {
			Log.e("takepic", "takePicture failed: " + e.getMessage());
		}
	}

	/**
	 * mPicture 真正保存的类
	 */
	public Camera.PictureCallback mPicture = new Camera.PictureCallback() {

		// Builds the path APP_PHOTOS_DIR/<name>.jpg, decodes the camera bytes and rotates them 90
		// degrees to match the display orientation set on the camera before saving.
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			// 创建相应的图片文件
			String pictruename = Constants.APP_PHOTOS_DIR.getAbsoluteFile()+ "/"+ currentpictruename + ".jpg";
			File file = new File(pictruename);
			try {
				Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
				Bitmap newBitmap = PhotoProcesser.rotaingImageView(90, bm);
				// 3.保存图片
				try {
					// First write at JPEG quality 100; its errors are only logged, so the second
					// write below still runs.
					BufferedOutputStream bos = new BufferedOutputStream(
							new FileOutputStream(file));
					newBitmap
							.compress(Bitmap.CompressFormat.JPEG, 100, bos);
					bos.flush();
					bos.close();
				} catch (Exception e) {
					Log.e("PictureCallback", e.getMessage());
				}
				// The second write reopens the same file and overwrites it at
				// Constants.PHOTO_COMPRESS_QULIATY, so that quality is what stays on disk; a null
				// bitmap returns first, and the finally block still restarts the preview, which
				// the camera stops after each capture.
				Bitmap bitmap = newBitmap;
				if (bitmap == null) return;
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(	file));
				bitmap.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, bos);
				bos.flush();
				bos.close();
			} catch (FileNotFoundException e) {
				Log.d("TAG", "File not found: " + e.getMessage());
			} catch (IOException e) {
				Log.d("TAG", "Error accessing file: " + e.getMessage());
			} finally {
				// 再次进入预览
				mCamera.startPreview();
			}
		}
	};

	/**
	 * Every fix updates the coordinate label; records and photos are made only on the first fix
	 * and on moves of 50 m or more from the last photographed location.
	 */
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
		public void onLocationChanged(Location location) {
			latlong_text.setText("经纬度" + location.getLatitude() + " , "
					+ location.getLongitude());
			// First fix after start: record and photograph the starting point, then make it the
			// reference. The distance check below then measures 0 m against the same fix, so it
			// yields no second photo.
			if (mCurrentLocation == null) {
				TLQfsj qfsj = new TLQfsj();
				qfsj.setCreateDate(Constants.zDateFormat.format(new Date()));
				qfsj.setNumLatitude(location.getLatitude() + "");
				qfsj.setNumLongitude(location.getLongitude() + "");
				if (mMilestoneInfo != null) {
					qfsj.setRoadName(mMilestoneInfo.getRoadName());
					qfsj.setRoadID(mMilestoneInfo.getRoadId());
					// In stored records code 0 becomes the down direction and every other code the
					// up direction.
					qfsj.setRoadDirection(""
							+ (mMilestoneInfo.getRoadDirection() == 0 ? "下行方向"
									: "上行方向"));
					qfsj.setLocation("" + mMilestoneInfo.getMilestoneNo());
				}
				basicTable.setTableName("T_TL_QFSJ");
				long id = -1;
				try {
					// Insert runs only if the table opens; an open failure or exception leaves id
					// at -1 and skips the photo, so a photo is taken only after a row is inserted.
					if (basicTable.open()) {
						id = basicTable.insert(qfsj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The image is named from qfsj.getID() followed by an underscore, tying the file
				// to its row.
				if (id != -1)
					takepic(qfsj.getID() + "_");

				mCurrentLocation = location;
			}
			// 计算当期与mCurrentLocation的距离
			float distance = location.distanceTo(mCurrentLocation);
			// distanceTo returns metres. Example: fixes 30 m then 55 m from the reference; the 30
			// m fix is ignored and leaves the reference in place, the 55 m fix adds 55 to
			// mCurrentLenth, becomes the new reference and produces the next record and photo.
			if (distance >= 50) {
				mCurrentLenth += distance;
				mCurrentLocation = location;
				TLQfsj qfsj = new TLQfsj();
				qfsj.setCreateDate(Constants.zDateFormat.format(new Date()));
				qfsj.setNumLatitude(location.getLatitude() + "");
				qfsj.setNumLongitude(location.getLongitude() + "");
				if (mMilestoneInfo != null) {
					qfsj.setRoadName(mMilestoneInfo.getRoadName());
					qfsj.setRoadID(mMilestoneInfo.getRoadId());
					qfsj.setRoadDirection(""
							+ (mMilestoneInfo.getRoadDirection() == 0 ? "下行方向"
									: "上行方向"));
					qfsj.setLocation("" + mMilestoneInfo.getMilestoneNo());
				}
				basicTable.setTableName("T_TL_QFSJ");
				long id = -1;
				try {
					if (basicTable.open()) {
						id = basicTable.insert(qfsj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (id != -1)
					takepic(qfsj.getID() + "_");
			}
		}
	};

	private void initlatlng() {
		// GPS is preferred; the network provider is a fallback with a prompt to enable GPS. Both
		// request fixes every 1000 ms with a 0 m minimum distance, so the 50 m spacing comes only
		// from the listener. With neither provider enabled no updates are requested and nothing is
		// photographed.
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
					1000, 0, locationListener);
			locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		} else if (locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			Toast.makeText(mParentFragment.getActivity(), "请开始GPS",
					Toast.LENGTH_LONG).show();
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 1000, 0,
					locationListener);
			locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}

	}

	/**
	 * Called from prepareInitial; takes the location manager and road adapter from mParentFragment
	 * and opens the camera before the other widgets are bound.
	 */
	private void init() {
		Log.e("fdsa", "初始化是精彩及界面");
		basicTable = new BasicTable(mContext, null);
		if (locationManager == null)
			locationManager = mParentFragment.getLocationManager();
		
		camara_bg = (FrameLayout)findViewById(R.id.camara_bg);
		
		// camara_bg must be looked up first because safeCameraOpenInView adds the preview to that
		// field, not to its argument.
		safeCameraOpenInView(camara_bg);


		road_name = (Spinner) findViewById(R.id.road_name);
		road_dir = (Spinner) findViewById(R.id.road_dir);
		// Items come from the parent fragment and are cast to RoadInfo by the click handler,
		// mHandler and getRoadSpinnerSelection.
		road_name
				.setAdapter(mParentFragment.getRoadInfoAdpter(R.layout.simple_spinner_item));
		// Positions in this spinner double as direction codes, since mHandler selects by
		// mCurrentRoadDir.
		road_dir
				.setAdapter(ArrayAdapter.createFromResource(mContext,
						R.array.road_line_direction_2,
						R.layout.simple_spinner_item));
		latlong_text = (TextView) findViewById(R.id.latlong_text);
		real_start = (Button) findViewById(R.id.real_start);
		real_start.setOnClickListener(clickListener);
		roads_layout = (LinearLayout) findViewById(R.id.roads_layout);
		roadinfo_text = (TextView) findViewById(R.id.roadinfo_text);

		notice_info = (TextView) findViewById(R.id.notice_info);
	}

	@Override
	public void setParentFragment(BaseFragment mParentFragment) {
		this.mParentFragment = mParentFragment;

	}

	@Override
	public void initialContentView() {

	}

	@Override
	public void prepareInitial(String tag) {
		// Keeps the screen on while the tool is active; onDestroyFragment clears the flag.
		mParentFragment.getActivity().getWindow()
				.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		init();
	}

	/**
	 * Releases any camera already held, opens a new one with Camera.open(), rotates its display 90
	 * degrees and adds a fresh CameraPreview to camara_bg. The returned flag is true only when a
	 * camera was held on entry, and a failed open returns before any preview is added.
	 */
	private boolean safeCameraOpenInView(View view) {
		boolean qOpened = false;
		qOpened = (mCamera != null);

		// 已有相机时先释放再重新打开
		if (mCamera == null) {
			mCamera = getCameraInstance();
			if (mCamera == null) return qOpened;
			mCamera.setDisplayOrientation(90);
		} else {
			mCamera.release();
			mCamera = null;
			mCamera = getCameraInstance();
			if (mCamera == null) return qOpened;
			mCamera.setDisplayOrientation(90);
		}
		mPreview = new CameraPreview(mContext, mCamera);
		camara_bg.addView(mPreview);

		return qOpened;
	}
	/*
	 * 获取Camera对象
	 */
	public static Camera getCameraInstance() {
		// Returns null instead of throwing when the camera is busy or absent.
		Camera c = null;
		try {
			c = Camera.open(); // attempt to get a Camera instance
		} catch (Exception e) {
			Log.e("err", "Camera is not available (in use or does not exist)");
		}
		return c; // returns null if camera is unavailable
	}

	@Override
	public void onDestroyFragment() {
		// Location and service teardown runs only during an active survey, since stop already did
		// it otherwise; the table, camera and screen flag are handled in every case.
		if (isStart) {
			if(locationManager!=null)locationManager.removeUpdates(locationListener);
			if(mServiceProvider!=null){
			mServiceProvider.dismissService();
			mServiceProvider = null;
			mParentFragment.removeRequestResultListener(mRequestResultListener);
			}
			isStart = false;
		}
		if (basicTable != null && basicTable.isOpen()) basicTable.close();
		mCurrentLocation = null;
		if (mCamera != null) {
			mCamera.release();
			mCamera = null;
		}

		mParentFragment.getActivity().getWindow()
				.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Enabling asks the parent fragment for a provider wired to mRequestResultListener and binds
	 * it; disabling unbinds, removes the listener and hides the road info row. Called from
	 * start/stop and from the service's GPS state callback.
	 */
	public void switchAutoServiceMode(boolean enable) {
		this.enableAutoService = enable;

		if (this.enableAutoService) {
			mServiceProvider = mParentFragment
					.getMilestoneMonitorServiceProvider(mRequestResultListener);
			mServiceProvider.onBindService();
		} else if (mServiceProvider != null) {
			mServiceProvider.dismissService();
			mServiceProvider = null;
			mParentFragment.removeRequestResultListener(mRequestResultListener);
			roads_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Copies the provider's current milestone, if any, into mMilestoneInfo and shows road,
	 * direction and milestone number; with no provider or no milestone the previous mMilestoneInfo
	 * is kept.
	 */
	public void initialMilestoneInfo() {
		if (mCurrentLocation != null) {
			latlong_text.setText("经度:" + mCurrentLocation.getLongitude()
					+ " 纬度:" + mCurrentLocation.getLatitude());
		}
		MilestoneInfo mi = mServiceProvider == null ? null : mServiceProvider
				.getmCurrentMilestoneInfo();
		if (mi != null) {
			mMilestoneInfo = mi;
			try {
				roads_layout.setVisibility(View.VISIBLE);
				roadinfo_text
						.setText(mMilestoneInfo.getRoadName()
								+ ","
								+ (mMilestoneInfo.getRoadDirection() == 1 ? "上行方向"
										: "下行方向") + ","
								+ mMilestoneInfo.getMilestoneNo());
			} catch (Exception e) {
				
			}
		}
	}

	/**
	 * Callbacks change fields and post messages; mHandler then applies the changes to the views.
	 */
	private IRequestResultListener mRequestResultListener = new IRequestResultListener() {

		@Override
		public void onGpsEnabled(boolean gpsEnable) {
			switchAutoServiceMode(gpsEnable);
		}

		@Override
		public void onRequestResult(MilestoneInfo mi) {
			// A null result keeps the last milestone. An empty road ID skips the name and
			// direction updates, but the milestone number message is still posted.
			if (mi == null)
				return;
			mMilestoneInfo = mi;
			if (!TextUtils.isEmpty(mMilestoneInfo.getRoadId())) {
				mCurrentRoadID = mMilestoneInfo.getRoadId();
				mHandler.sendEmptyMessage(MSG_ROAD_NAME);

				mCurrentRoadDir = mMilestoneInfo.getRoadDirection();
				mHandler.sendEmptyMessage(MSG_ROAD_DIR);
			}
			Message msg = new Message();
			msg.setTarget(mHandler);
			msg.what = MSG_STACK;
			Bundle b = new Bundle();
			// If the conversion throws the bundle goes out empty; mHandler does not read the stack
			// key.
			try {
				b.putString("stack",
						Converter.FloatToMilestoneNo(mMilestoneInfo.getMilestoneNo()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			msg.setData(b);
			msg.sendToTarget();
		}

		@Override
		public void refreshStructureThings(Bundle bundle) {
		}

		@Override
		public boolean onEnableGps(String gpsInformation) {
			return true;
		}

		@Override
		public void refreshRoadLineInfo(String roadID, int direction,
				String roadName) {
			// Looks the road ID up in T_Sys_RoadInfo and, on a match, writes direction, ID, name
			// and code into mMilestoneInfo before refreshing the spinners; no match leaves it
			// unchanged.
			if (!enableAutoService)
				return;

			mCurrentRoadID = roadID;
			mCurrentRoadDir = direction;

			basicTable.setTableName("T_Sys_RoadInfo");
			if (basicTable.open()) {
				try {
					Cursor c = basicTable.select("RoadID='" + roadID + "'",
							null, null, null, false);
					List<Object> list = basicTable.toObjectList(c,
							RoadInfo.class);
					if(list != null && list.size() > 0){
							RoadInfo roadInfo = (RoadInfo) list.get(0);
							mMilestoneInfo.setRoadDirection(mCurrentRoadDir);
							mMilestoneInfo.setRoadId(mCurrentRoadID);
							mMilestoneInfo.setRoadName(roadInfo.getRoadName());
							mMilestoneInfo.setRoadCode(roadInfo.getRoadCode());
	
							mCurrentRoadName = roadInfo.getRoadName();
							mHandler.sendEmptyMessage(MSG_ROAD_NAME);
							mHandler.sendEmptyMessage(MSG_ROAD_DIR);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					basicTable.close();
				}
			}
		}

		@Override
		public void refreshMilestoneInfo(MilestoneInfo mi, String stakeNO) {
			// Handled only with the service on and a milestone given; otherwise mMilestoneInfo is
			// cleared at the end.
			if (enableAutoService && mi != null) {
				mMilestoneInfo = mi;
				mCurrentRoadID = mMilestoneInfo.getRoadId();
				// Uses its own table helper rather than the shared basicTable.
				BasicTable table = new BasicTable(mParentFragment.getActivity(),
						"T_Sys_RoadInfo");
				if (table.open()) {
					try {
						Cursor c = table.select("RoadID='" + mCurrentRoadID
								+ "'", null, null, null, false);
						List<Object> list = table.toObjectList(c,
								RoadInfo.class);
						if (list != null && list.size() > 0) {
							RoadInfo roadInfo = (RoadInfo) list.get(0);
							mMilestoneInfo.setRoadName(roadInfo.getRoadName());
							mMilestoneInfo.setRoadCode(roadInfo.getRoadCode());

							mCurrentRoadName = roadInfo.getRoadName();

							mCurrentRoadDir = mMilestoneInfo
									.getRoadDirection();
							mHandler.sendEmptyMessage(MSG_ROAD_NAME);
							mHandler.sendEmptyMessage(MSG_ROAD_DIR);
						}
						if (c != null)
							c.close();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						table.close();
					}
				}
				// Read back from mMilestoneInfo so name and direction stay set even when the road
				// lookup found nothing.
				mCurrentRoadName = mMilestoneInfo.getRoadName();
				mCurrentRoadDir = mMilestoneInfo.getRoadDirection();

				mMilestoneNo = stakeNO;
				try {
					// A stake starting with K posts it plus a working notice, other non-empty text
					// is shown as the notice, and an empty one shows a no-match notice. A null
					// stakeNO throws on startsWith, is swallowed, and posts nothing.
					if (mMilestoneNo.startsWith("K")) {
						Message msg = new Message();
						msg.setTarget(mHandler);
						msg.what = MSG_STACK;
						Bundle b = new Bundle();
						b.putString("stack", mMilestoneNo);
						msg.setData(b);
						msg.sendToTarget();

						msg = new Message();
						msg.setTarget(mHandler);
						msg.what = MSG_NOTICE;
						b = new Bundle();
						b.putString("notice", "桩号自动匹配服务正在工作中...");
						msg.setData(b);
						msg.sendToTarget();
					} else if (mMilestoneNo != null && mMilestoneNo.length() > 0) {
						Message msg = new Message();
						msg.setTarget(mHandler);
						msg.what = MSG_NOTICE;
						Bundle b = new Bundle();
						b.putString("notice", stakeNO);
						msg.setData(b);
						msg.sendToTarget();
					} else {
						Message msg = new Message();
						msg.setTarget(mHandler);
						msg.what = MSG_NOTICE;
						Bundle b = new Bundle();
						b.putString("notice", "未匹配到任何桩号！");
						msg.setData(b);
						msg.sendToTarget();
					}
				} catch (Exception e) {
				}
				return;
			}
			mMilestoneInfo = null;
		}

	};

	/**
	 * Linear search of the road spinner for a matching ID; a null ID or no match returns position
	 * 0, the first road.
	 */
	private int getRoadSpinnerSelection(String roadID) {
		if (roadID == null)
			return 0;
		else {
			for (int i = 0; i < road_name.getAdapter().getCount(); i++) {
				RoadInfo roadInfo = (RoadInfo) road_name.getItemAtPosition(i);
				if (roadID.equals(roadInfo.getRoadID()))
					return i;
			}
		}
		return 0;
	}

	// Handle messages from service
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message, a notice included, makes the road info row visible.
			roads_layout.setVisibility(View.VISIBLE);

			switch (msg.what) {
			case MSG_NOTICE:
				notice_info.setText(msg.getData().getString("notice", null));
				break;
			case MSG_ROAD_NAME:
				// Selects the road matching mCurrentRoadID, then copies that item's name into
				// mMilestoneInfo, so the spinner's name replaces the service's.
				road_name.setSelection(getRoadSpinnerSelection(mCurrentRoadID));
				RoadInfo roadInfo = (RoadInfo) road_name.getSelectedItem();
				if (mMilestoneInfo != null) {
					mMilestoneInfo.setRoadName(roadInfo.getRoadName());
					roadinfo_text.setText(mMilestoneInfo.getRoadName()
							+ ","
							+ (mMilestoneInfo.getRoadDirection() == 1 ? "上行方向"
									: "下行方向") + ","
							+ mMilestoneInfo.getMilestoneNo());
				}
				break;
			case MSG_ROAD_DIR:
				road_dir.setSelection(mCurrentRoadDir);
				if (mMilestoneInfo != null) {
					roadinfo_text.setText(mMilestoneInfo.getRoadName()
							+ ","
							+ (mMilestoneInfo.getRoadDirection() == 1 ? "上行方向"
									: "下行方向") + ","
							+ mMilestoneInfo.getMilestoneNo());
				}
				break;
			// MSG_STACK and unknown codes only refresh the road info label.
			default:
				if (mMilestoneInfo != null) {
					roadinfo_text.setText(mMilestoneInfo.getRoadName()
							+ ","
							+ (mMilestoneInfo.getRoadDirection() == 1 ? "上行方向"
									: "下行方向") + ","
							+ mMilestoneInfo.getMilestoneNo());
				}
				break;
			}
			// Shows the last photographed reference location, not the newest fix.
			if (mCurrentLocation != null) {
				latlong_text.setText("经度:" + mCurrentLocation.getLongitude()
						+ " 纬度:" + mCurrentLocation.getLatitude());
			}
		}
	};

	/**
	 * Nothing is released on pause; camera and location updates stay as they are.
	 */
	@Override
	public void onPauseFragment() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public void setRoadList(List<Object> listObj) {
		
	}

	@Override
	public void setvisitRequest(boolean visitQuest) {
		
	}
}
