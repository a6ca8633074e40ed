/*
 * Measures distance travelled by GPS while showing the current road, direction and stake number
 * from a milestone monitor service. Pressing the button binds the service through the parent
 * fragment and asks for GPS updates. Each fix that is at least the chosen interval away from the
 * last accepted point adds to a running length. Service callbacks store road data in fields and
 * post Handler messages that write it to the views. Pausing or destroying the fragment while
 * measuring stops both feeds, and setParentFragment must be called before prepareInitial because
 * init reads the parent's activity.
 */
package com.welberel.highway2.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.common.Converter;
import com.welberel.highway2.common.util.SDCardLog;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.db.RoadInfo;
import com.welberel.highway2.fragment.BaseFragment;
import com.welberel.highway2.fragment.ToolsFragment;
import com.welberel.highway2.service.IRequestResultListener;
import com.welberel.highway2.service.MilestoneInfo;
import com.welberel.highway2.service.MilestoneMonitorServiceProvider;
import com.welberel.highway2.workspace.OnInitialContentViewListener;

import java.text.DecimalFormat;
import java.util.List;

/**
 * GPS测距
 */
@SuppressLint("NewApi")
public class ToolsGPSMesureLengthScreen extends LinearLayout implements
		OnInitialContentViewListener, ToolsFragment.FragmentListener{

	private Context mContext=null;
	private BaseFragment mParentFragment;
	private Button btnStartStop;
	private TextView tvRoadName;
	private TextView tvRoadDirection;
	private TextView tvStakeNumber;
	private TextView tvLon;
	private TextView tvLat;
	private TextView tvLength;
	private Spinner spInterval;
	private LocationManager mLocationManager;
	private Location mCurrentLocation;
	/**
	 * Metres added up since the last start; the start branch resets it to 0.
	 */
	private double mCurrentLenth = 0;
	/**
	 * Chooses the button's action: false starts a measurement, true stops it.
	 */
	private boolean started = false;
	private MilestoneInfo mMilestoneInfo;
	private String mMilestoneNo=null;

	private String mCurrentRoadName=null;
	/**
	 * Direction codes as the Handler reads them: 0 shows down, 1 shows up, any other value shows
	 * unknown.
	 */
	private int mCurrentRoadDir=1;//默认情况下为上行
	private String mCurrentRoadID=null;
	private final int MSG_ROAD_NAME = 1;
	private final int MSG_ROAD_DIR = 2;
	private final int MSG_STACK=3;

	/**
	 * While false, refreshMilestoneInfo ignores incoming data; switchAutoServiceMode sets it.
	 */
	private boolean enableAutoService = true;
	private MilestoneMonitorServiceProvider milestoneMonitorServiceProvider;
	/**
	 * Service callbacks change text only through this Handler, so view updates run on the thread
	 * that built the Handler; MSG_STACK carries the stake text under the "stack" key.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_ROAD_NAME:
				tvRoadName.setText(mCurrentRoadName);
				break;
			case MSG_ROAD_DIR:
				// No direction is shown until some milestone info has arrived.
				if(mMilestoneInfo!=null){
					if(mCurrentRoadDir==0){
						tvRoadDirection.setText("下行方向");
					}else if(mCurrentRoadDir==1){
						tvRoadDirection.setText("上行方向");
					}else{
						tvRoadDirection.setText("未知行方向");
					}
				}
				break;
			case MSG_STACK:
				tvStakeNumber.setText(msg.getData().getString("stack", null));
				break;
				default:
					break;
			}
		}
		
	};

	public ToolsGPSMesureLengthScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	@Override
	public void prepareInitial(String displayText) {
		init();
	}

	@Override
	public void initialContentView() {

	}
	
	/**
	 * The views must already be inflated, and mParentFragment set, since the adapter is built from
	 * the parent's activity; index 1 makes the second interval entry the default.
	 */
	private void init() {
		tvRoadName = (TextView) findViewById(R.id.tv_road_name);
		tvRoadDirection=(TextView)findViewById(R.id.tv_road_dir);
		tvStakeNumber = (TextView) findViewById(R.id.tv_stack);
		btnStartStop = (Button) findViewById(R.id.start_stop);
		btnStartStop.setOnClickListener(btnClickListener);
		tvLon = (TextView) findViewById(R.id.tv_longitude);
		tvLat = (TextView) findViewById(R.id.tv_latitude);
		tvLength = (TextView) findViewById(R.id.tv_distance);
		spInterval = (Spinner) findViewById(R.id.sp_interval);
		// 创建一个数组适配器
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				mParentFragment.getActivity(), R.array.measure_interval,
				R.layout.simple_spinner_item);
		// 设置下拉框的数组适配器
		spInterval.setAdapter(adapter);
		spInterval.setSelection(1);
	}

	private View.OnClickListener btnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Start path: the service is bound first, and if no provider is returned a toast is
			// shown and the screen stays stopped.
			if (!started) {
				switchAutoServiceMode(true);
				if (milestoneMonitorServiceProvider == null) {
					Toast.makeText(mContext, "GPS不可用", Toast.LENGTH_SHORT).show();
					return;
				} else {
					started = true;
					// Clearing the reference point makes the first fix of this run the origin.
					mCurrentLocation = null;
					spInterval.setEnabled(false);
					mCurrentLenth = 0;
					tvLength.setText("0m");
					btnStartStop.setText(mContext.getString(R.string.end));
					if (mLocationManager == null) {
						mLocationManager = mParentFragment
								.getLocationManager();
					}
					// Updates come at most once per 1000 ms and only after moving the selected
					// interval; the spinner entries must parse as floats or Float.valueOf throws.
					mLocationManager.requestLocationUpdates(
							LocationManager.GPS_PROVIDER,
							1000,
							Float.valueOf(((String) spInterval
									.getSelectedItem())),
							locationListener);
				}
			} else {
				// Stop path: restores the button and spinner, releases the service, then removes
				// GPS updates.
				btnStartStop.setText(mContext.getString(R.string.start));
				started = false;
				spInterval.setEnabled(true);
				switchAutoServiceMode(false);
				if (mLocationManager != null) {
					mLocationManager.removeUpdates(locationListener);
				}
				
			}
		}

	};

	/**
	 * true fetches a provider with this screen's result listener and binds it; false dismisses it,
	 * clears the field and unregisters the listener.
	 */
	public void switchAutoServiceMode(boolean auto) {
		enableAutoService = auto;
		if (enableAutoService) {
			milestoneMonitorServiceProvider = mParentFragment
					.getMilestoneMonitorServiceProvider(mRequestResultListener);
			if (milestoneMonitorServiceProvider != null) {
				milestoneMonitorServiceProvider.onBindService();
			}
		} else {
			if (milestoneMonitorServiceProvider != null) {
				milestoneMonitorServiceProvider.dismissService();
				milestoneMonitorServiceProvider = null;
				mParentFragment.removeRequestResultListener(mRequestResultListener);
			}
		}
	}

	private IRequestResultListener mRequestResultListener = new IRequestResultListener() {

		@Override
		public boolean onEnableGps(String retString) {
			// Returning true lets the GPS-enable request go ahead without input from this screen.
			return true;
		}

		@Override
		public void onGpsEnabled(boolean enabled) {
			// When GPS turns off, the screen goes back to its stopped state with the service
			// dismissed and updates removed.
			if (!enabled) {
				started = false;
				btnStartStop.setText(mParentFragment.getString(R.string.start));
				if (milestoneMonitorServiceProvider != null) {
					milestoneMonitorServiceProvider.dismissService();
				}
				milestoneMonitorServiceProvider = null;
				spInterval.setEnabled(true);
				if (mLocationManager != null) {
					mLocationManager.removeUpdates(locationListener);
				}
				
			}
		}

		@Override
		public void onRequestResult(MilestoneInfo info) {
			SDCardLog.getInstance().log("----getClass().getSimpleName()----onRequestResult",info==null?"null":info.getRoadName());

			if (info == null) {
				return;
			}
			mMilestoneInfo = info;

			// Road name and direction are posted only when the info has a road id; the stake
			// number is posted in every case.
			if(!TextUtils.isEmpty(info.getRoadId())){
				mCurrentRoadName=info.getRoadName();
				mHandler.sendEmptyMessage(MSG_ROAD_NAME);

				mCurrentRoadDir=info.getRoadDirection();
				mHandler.sendEmptyMessage(MSG_ROAD_DIR);

			}
			Message msg=new Message();
			msg.setTarget(mHandler);
			msg.what=MSG_STACK;
			Bundle bundle=new Bundle();
			// If conversion fails the bundle has no "stack" entry, so the Handler sets the stake
			// view to null text.
			try {
				bundle.putString("stack",Converter.FloatToMilestoneNo(info.getMilestoneNo()));
			}catch (Exception e){
				e.printStackTrace();
			}

			msg.setData(bundle);
			msg.sendToTarget();
		}
		

		@Override
		public void refreshStructureThings(Bundle bundle) {
			SDCardLog.getInstance().log("----getClass().getSimpleName()----refreshStructureThings",bundle!=null?bundle.keySet().toString():"null");

			
		}

		@Override
		public void refreshRoadLineInfo(String RoadId, int direction, String lineInfo) {
			// Stores the id and direction, then fills mMilestoneInfo with the name and code of the
			// first T_Sys_RoadInfo row with this RoadID.
			mCurrentRoadID=RoadId;
			mCurrentRoadDir=direction;
			BasicTable bt = new BasicTable(mContext,"T_Sys_RoadInfo");
			if (bt.open()) {
				try {
					// 转义单引号，防止拼接查询条件时出错
					String whereClause ="RoadID='"+ String.valueOf(RoadId).replace("'", "''") + "'";
					List<Object> RoadList= bt.toObjectList(bt.select(whereClause,null, null, null, false), RoadInfo.class);
					if(RoadList!=null&&RoadList.size()>0){
						RoadInfo temp=(RoadInfo)RoadList.get(0);
						// mMilestoneInfo must already be set by an earlier callback; any exception
						// here is caught below and the views are left unchanged.
						mMilestoneInfo.setRoadDirection(mCurrentRoadDir);
						mMilestoneInfo.setRoadId(mCurrentRoadID);
						mMilestoneInfo.setRoadName(temp.getRoadName());
						mMilestoneInfo.setRoadCode(temp.getRoadCode());
						mCurrentRoadName=temp.getRoadName();
						mHandler.sendEmptyMessage(MSG_ROAD_NAME);
						mHandler.sendEmptyMessage(MSG_ROAD_DIR);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The table is closed whether or not the query succeeded.
					bt.close();
				}
			}
		}

		@Override
		public void refreshMilestoneInfo(MilestoneInfo milestoneInfo,
				String milestoneNO) {
			// Data is dropped unless auto mode is on.
			if (enableAutoService) {
				if (milestoneInfo != null) {
					mMilestoneInfo = milestoneInfo;
					mCurrentRoadID=mMilestoneInfo.getRoadId();

					BasicTable bt = new BasicTable(mContext,"T_Sys_RoadInfo");
					if (bt.open()) {
						try {
							// 转义单引号，防止拼接查询条件时出错
							String whereClause ="RoadID='"+ String.valueOf(mCurrentRoadID).replace("'", "''") + "'";
							List<Object> RoadList= bt.toObjectList(bt.select(whereClause,null, null, null, false), RoadInfo.class);
							if(RoadList!=null&&RoadList.size()>0){
								RoadInfo temp=(RoadInfo)RoadList.get(0);
								mMilestoneInfo.setRoadName(temp.getRoadName());
								mMilestoneInfo.setRoadCode(temp.getRoadCode());
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							bt.close();
						}
					}
					// If the lookup found no row, the name the service sent is shown.
					mCurrentRoadName=mMilestoneInfo.getRoadName();
					mHandler.sendEmptyMessage(MSG_ROAD_NAME);

					mCurrentRoadDir=mMilestoneInfo.getRoadDirection();
					mHandler.sendEmptyMessage(MSG_ROAD_DIR);


					mMilestoneNo=milestoneNO;
					try {
						// Only numbers starting with "K" are shown; a null number throws here and
						// the empty catch leaves the stake view unchanged.
						if(mMilestoneNo.startsWith("K")){
							Message msg=new Message();
							msg.setTarget(mHandler);
							msg.what=MSG_STACK;
							Bundle bundle=new Bundle();
							bundle.putString("stack",mMilestoneNo);
							msg.setData(bundle);
							msg.sendToTarget();
						}
					}catch (Exception e){

					}
				}
			}
				
			}
	};

	private LocationListener locationListener = new LocationListener() {

		@Override
		public void onLocationChanged(Location location) {
			tvLon.setText(String.valueOf(location.getLongitude()));
			tvLat.setText(String.valueOf(location.getLatitude()));
			// The first fix sets the reference point, so its distance is 0 and adds nothing.
			if (mCurrentLocation == null) {
				mCurrentLocation = location;
			}
			// Distance is taken from the last accepted point, not the previous fix, so short steps
			// add up until they reach the interval.
			float distance = location.distanceTo(mCurrentLocation);
			// With a 5 m interval, a fix 3 m from the reference is skipped; a later fix 6 m away
			// adds 6 and becomes the new reference.
			if (distance >= Float.valueOf(((String) spInterval
					.getSelectedItem()))) {
				mCurrentLenth += location.distanceTo(mCurrentLocation);
				mCurrentLocation = location;
				String dis = null;
				try {
					// Shows three decimals, for example 12.3456 becomes "12.346m"; if formatting
					// fails the raw double is shown instead.
					dis = new DecimalFormat("0.000").format(mCurrentLenth)
							+ "m";
				} catch (Exception e) {
				}
				if (dis != null) {
					tvLength.setText(dis);
				} else {
					tvLength.setText(mCurrentLenth + "m");
				}

				
			}
		}

		@Override
		public void onProviderDisabled(String provider) {

		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}
	};
	
	/**
	 * Must be called before prepareInitial, the button handler and the fragment callbacks, which
	 * all use the parent.
	 */
	public void setParentFragment(BaseFragment f){
		this.mParentFragment = f;
	}

	@Override
	public void onPauseFragment() {
		Log.d(mParentFragment.getTag(), "onpause");
		// Cleanup runs only while measuring; started and the button text are left as they are.
		if (started) {
			if (mLocationManager != null) {
				mLocationManager.removeUpdates(locationListener);
			}
			if (milestoneMonitorServiceProvider != null) {
				milestoneMonitorServiceProvider.dismissService();
				milestoneMonitorServiceProvider = null;
				mParentFragment.removeRequestResultListener(mRequestResultListener);
			}
		}
	}
	@Override
	public void onDestroyFragment() {
		Log.d(mParentFragment.getTag(), "ondesdory");
		// The same cleanup as on pause, run when the fragment is destroyed.
		if (started) {
			if (mLocationManager != null) {
				mLocationManager.removeUpdates(locationListener);
			}
			if (milestoneMonitorServiceProvider != null) {
				milestoneMonitorServiceProvider.dismissService();
				milestoneMonitorServiceProvider = null;
				mParentFragment.removeRequestResultListener(mRequestResultListener);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		
	}

}
