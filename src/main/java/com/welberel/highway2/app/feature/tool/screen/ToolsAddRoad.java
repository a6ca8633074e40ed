/*
 * Turns location fixes into points with a running stake value and stores them in the local table
 * sys_CoordinatesStake_Transfer. setParentFragment must run before prepareInitial, because init
 * takes the road adapter and activity from the parent fragment, and start later takes its location
 * manager. Start reads the road, direction and starting stake and registers for fixes. Each fix at
 * least 10 m from the last recorded one adds to the length, moves the stake by that distance in
 * kilometres, stores a row and refreshes the upload button's pending count. End and upload stop
 * the updates, and upload marks every stored row as uploaded.
 */
package com.welberel.highway2.app.feature.tool.screen;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.feature.common.map.bo.CoordinatesStake;
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ToolsAddRoad extends LinearLayout implements
		OnInitialContentViewListener,ToolsFragment.FragmentListener {

	private EditText newstake;
	private TextView tvLength;
	private TextView nuolocation;
	private Button start,end,updatestake;
	LocationManager locationManager = null;
	private Context mContext = null;
	private Spinner tr_roadcheck_roadname;
	private Spinner tr_roadcheck_roaddir;
	private RoadInfo info = null;
	/**
	 * The chained assignment starts both fields at 0.0; initlatlng overwrites them from the last
	 * known fix when there is one.
	 */
	private Double longtitude ,latitude= longtitude=0.0;
	private List<Object> list = new ArrayList<Object>();
	private EditText tv_stake;
	/**
	 * Distance in metres, summed from distanceTo between recorded fixes; nothing here resets it,
	 * so it keeps growing across start and end.
	 */
	private double mCurrentLenth = 0.0;
	private boolean started = false;
	private Button upload;
	private Location mCurrentLocation ;
	private double stake = 0.0;
	private BaseFragment  mParentFragment;
	/**
	 * Isup is set to 1 or 0 from the direction spinner and decides whether the stake grows or
	 * shrinks as the user moves.
	 */
	private int Isup = 1;
	private BasicTable basicTable;
	private OnClickListener onclicklistrner = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.updatestake:
				// A new stake is applied only when the entry is non-blank and differs from the
				// current one; a non-numeric entry makes parseDouble throw NumberFormatException.
				if (!newstake.getText().toString().trim().equals("")
						&& !newstake
								.getText()
								.toString()
								.trim()
								.equals(tv_stake.getText().toString().trim())) {
					stake = Double.parseDouble(newstake.getText()
							.toString().trim());
					tv_stake.setText(newstake.getText().toString()
							.trim());
				}
				break;
			case R.id.start:
				if(!started) {
					start.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.common_btn_red_yuan));
					end.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.common_btn_yuan));
					// The road is taken from the spinner on every start, so a later start uses
					// the road selected at that time.
					if(tr_roadcheck_roadname.getSelectedItem() != null){
						info = (RoadInfo) tr_roadcheck_roadname.getSelectedItem();
					}

					Log.e("roadid", info.getRoadID());
					// Isup follows the exact spinner text: "下行方向" gives 0, "上行方向" gives 1, and any
					// other entry keeps the previous value.
					if ("下行方向".equals(tr_roadcheck_roaddir.getSelectedItem().toString().trim()))
						Isup =0;
					else if("上行方向".equals(tr_roadcheck_roaddir.getSelectedItem().toString().trim()))
						Isup =1;

					// A blank or "0.0" stake field is set to "0.0" and stake keeps its current
					// value; otherwise the field's number becomes the starting stake.
					if(tv_stake.getText().toString().trim().equals("0.0") ||  tv_stake.getText().toString().trim().equals(""))
						tv_stake.setText("0.0");
					else
						stake = Double.parseDouble(tv_stake.getText()
								.toString().trim());
					// The location manager is fetched from the parent fragment on the first start
					// and reused after that.
					if (locationManager == null)
						locationManager = mParentFragment.getLocationManager();
					initlatlng();
				}


				break;
			case R.id.end:
				start.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.common_btn_yuan));
				end.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.common_btn_red_yuan));
				// Removing updates stops recording, but the last fix, the length and the stake
				// stay, so a later start measures from where recording stopped.
				if(locationManager !=null){
					locationManager.removeUpdates(locationListener);
				}
				break;
			case R.id.upload:
				start.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.common_btn_yuan));
				end.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.common_btn_yuan));

				if(locationManager !=null){
					locationManager.removeUpdates(locationListener);
				}

				upload();
				break;
			}

		}

	};

	public ToolsAddRoad(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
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
			nuolocation.setText("当前经纬度"+ location.getLatitude()  +"," + location.getLongitude());
			// On the very first fix a row is stored at the starting stake and the fix becomes the
			// reference point; its distance to itself is then 0, so the step below adds nothing.
			if(mCurrentLocation == null){
				CoordinatesStake coordinates = new CoordinatesStake();
				coordinates.setNumLatitude(location.getLatitude()+"");
				coordinates.setNumLongitude(location.getLongitude()+"");
				coordinates.setRoadid(info.getRoadID());
				coordinates.setStake(stake);
				coordinates.setIsup(Isup);
				coordinates.setRoadCode(info.getRoadCode());
				coordinates.setUploadState(0);
				basicTable.setTableName("sys_CoordinatesStake_Transfer");
				try {
					// The row is inserted only when the table opens, while the finally block marks
					// the transaction successful, ends it and closes the table.
					if(basicTable.open()){
						basicTable.beginTransaction();
						basicTable.insert(coordinates);
					}
				} finally{
					basicTable.setTransactionSuccessful();
					basicTable.endTransaction();
					basicTable.close();
				}
				mCurrentLocation = location;
			}
			float distance = location.distanceTo(mCurrentLocation);
			// Fixes closer than 10 m to the reference point are dropped without moving it, so
			// small movements add up until they reach 10 m. For example, stake 12.345 with Isup 1
			// and a 25.6 m step gives 12.345 + 0.0256 = 12.3706, stored as 12.371; with Isup 0 it
			// would be 12.319.
			if(distance>=10){
				mCurrentLenth += distance;
				mCurrentLocation = location;
				if(Isup ==0){
					// US symbols keep the decimal separator a dot, so parseDouble can read the
					// formatted text back in any device locale.
					DecimalFormat df1 = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US));
					stake = Double.parseDouble(df1.format(stake
							- distance / 1000));
				}else{
					DecimalFormat df1 = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US));
					stake = Double.parseDouble(df1.format(stake
							+ distance / 1000));
				}
				String lengthStr = null;
				try{
					// This display format uses the device locale, so some locales show a comma as
					// the decimal separator; 25.6 becomes "25.600m".
					DecimalFormat df1 = new DecimalFormat("0.000");
					lengthStr = df1.format(mCurrentLenth) + "m";
				}catch (Exception e) {
				}
				if (lengthStr != null)
					tvLength.setText(lengthStr);
				else
					tvLength.setText(mCurrentLenth + "m");

				tv_stake.setText(stake + "");
				newstake.setText(stake+"");
				CoordinatesStake coordinates = new CoordinatesStake();
				coordinates.setNumLatitude(location.getLatitude()+"");
				coordinates.setNumLongitude(location.getLongitude()+"");
				coordinates.setRoadid(info.getRoadID());
				coordinates.setStake(stake);
				coordinates.setIsup(Isup);
				coordinates.setRoadCode(info.getRoadCode());
				coordinates.setUploadState(0);
				basicTable.setTableName("sys_CoordinatesStake_Transfer");
				try {
					if(basicTable.open()){
						basicTable.beginTransaction();
						basicTable.insert(coordinates);
					}
				} finally{
					basicTable.setTransactionSuccessful();
					basicTable.endTransaction();
					basicTable.close();
				}
			// The pending count is refreshed only after a stored step, not after the first-fix
			// row.
			loadTaskCount();
			}
		}
	};
	private void init(){
		basicTable = new BasicTable(mContext, null);
		tr_roadcheck_roadname =  (Spinner) findViewById(R.id.tr_roadcheck_roadname);
		tr_roadcheck_roaddir = (Spinner) findViewById(R.id.tr_roadcheck_roaddir);
		SpinnerAdapter adapter1 = mParentFragment.getRoadInfoAdpter(R.layout.simple_spinner_item);
		tr_roadcheck_roadname.setAdapter(adapter1);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter
				.createFromResource(mParentFragment.getActivity(), R.array.road_line_direction_2,
						R.layout.simple_spinner_item);
		tr_roadcheck_roaddir.setAdapter(adapter);
		tv_stake = (EditText) findViewById(R.id.tv_stake);
		newstake = (EditText) findViewById(R.id.newstake);
		tvLength = (TextView) findViewById(R.id.tvLength);
		nuolocation =  (TextView) findViewById(R.id.nuolocation);
		upload = (Button) findViewById(R.id.upload);
		start = (Button) findViewById(R.id.start);
		end = (Button) findViewById(R.id.end);
		updatestake = (Button) findViewById(R.id.updatestake);
		updatestake.setOnClickListener(onclicklistrner);
		upload.setOnClickListener(onclicklistrner);
		start.setOnClickListener(onclicklistrner);
		end.setOnClickListener(onclicklistrner);
	}
	@Override
	public void initialContentView() {

	}

	@Override
	public void prepareInitial(String reqCode) {
		init();
	}

	@Override
	public void setParentFragment(BaseFragment fragment) {
		this.mParentFragment = fragment;
	}
	/**
	 * Inside one transaction, every stored row is set to UploadState 1 and written back, and then
	 * all rows are read again into list. The toast and the parent's noticeUpload follow whether or
	 * not the table opened.
	 */
	private void upload(){
			basicTable.setTableName("sys_CoordinatesStake_Transfer");
			try {
			if(basicTable.open()){
				basicTable.beginTransaction();
				Cursor c = basicTable.select(null);
				while (c.moveToNext()) {
					CoordinatesStake cs = new CoordinatesStake();
					cs.fromCursor(c);
					cs.setUploadState(1);
					basicTable.update(cs);
				}
				c = basicTable.select(null);
				list =  basicTable.toObjectList(c,CoordinatesStake.class);

			}
			} finally{
				basicTable.setTransactionSuccessful();
				basicTable.endTransaction();
				basicTable.close();
			}
			String msg = mParentFragment
							.getString(R.string.upload_succed);
					Toast.makeText(mParentFragment.getActivity(),
							msg, Toast.LENGTH_SHORT).show();
					mParentFragment.noticeUpload();
	}
	private void initlatlng() {

		// GPS is preferred, and the network provider is used only when GPS is off; with neither
		// enabled, nothing is registered. Updates come at most every 1000 ms with no minimum
		// distance, and the 10 m filter is left to the listener.
		if (locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 1000, 0,
					locationListener);
			Location location = locationManager
					.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER);
			if(location!= null){
				latitude = location.getLatitude(); // 纬度
				longtitude = location.getLongitude(); // 经度
			}
		} else if (locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)) {
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 1000, 0,
					locationListener);
			Location location = locationManager
					.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER);
			Log.e("网络定位是否可用", locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)+"");
			if(location!= null){
				latitude = location.getLatitude(); // 纬度
				longtitude = location.getLongitude(); // 经度
			}
		}
	}

	/**
	 * The default Handler constructor binds to the looper of the thread that creates this view, so
	 * the button text changes on that thread whatever thread the loader calls back on.
	 */
	private Handler lHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			upload.setText("上传(" + localTaskCount + ")");
		}

	};
	private int localTaskCount = 0;
	private void loadTaskCount() {
			Bundle bundle = new Bundle();

			bundle.putString(LocalDataLoader.TABLE_NAME,
					"sys_CoordinatesStake_Transfer");
			bundle.putString(LocalDataLoader.SELECT,
					"UploadState=0");

			// Counts the rows still at UploadState 0 through LocalDataLoader; a null result counts
			// as zero, and the count is shown on the upload button as 上传(n).
			new LocalDataLoader(mParentFragment.getActivity(), bundle,
					CoordinatesStake.class,
					new LocalDataLoader.OnExcuteEndListener() {

						@Override
						public void onExcuteEnd(List<Object> datas) {
							localTaskCount = datas == null ? 0 : datas.size();
							lHandler.sendEmptyMessage(1);
						}
					});
	}

	@Override
	public void setRoadList(List<Object> roadList) {
	}

	@Override
	public void setvisitRequest(boolean isVisitRequest) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onPauseFragment() {
	}

	@Override
	public void onDestroyFragment() {
		// Removing the listener here stops the location manager from calling into this view after
		// its fragment is destroyed.
		if(locationManager !=null){
			locationManager.removeUpdates(locationListener);
		}
	}
}
