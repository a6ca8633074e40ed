/*
 * Records positions along a chosen road and direction with a running kilometre stake, stores them
 * in the local table sys_CoordinatesStake_Tmp, and later flags the stored rows as uploaded.
 * setParentFragment must be called before prepareInitial, because init and the click handlers use
 * the parent fragment. The start button reads the road and direction and begins location updates.
 * Each fix at least 10 m from the last stored one becomes a new row, with the stake moved by that
 * distance. The end button stops updates, and upload sets UploadState to 1 for the current road
 * and direction; after each insert, a background count of pending rows relabels the upload button
 * through a handler.
 */
package com.welberel.highway2.screen;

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
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.CoordinatesStake;
import com.welberel.highway2.common.LocalDataLoader;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.db.RoadInfo;
import com.welberel.highway2.fragment.BaseFragment;
import com.welberel.highway2.fragment.ToolsFragment;
import com.welberel.highway2.workspace.OnInitialContentViewListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ToolsAddRoad extends LinearLayout implements
		OnInitialContentViewListener, ToolsFragment.FragmentListener {
	private BasicTable basicTable;
	private Button upload, start, end, updatestake;
	/**
	 * Last stored fix; it stays null until the first fix arrives, and the end button does not
	 * clear it, so a later start measures from the last stored point.
	 */
	private Location mCurrentLocation;
	LocationManager locationManager = null;
	private Context mContext = null;
	private RoadInfo info = null;
	private Double longtitude = 0.0;
	private Double latitude = 0.0;
	private List<Object> list = new ArrayList<Object>();
	private BaseFragment mParentFragment;
	private Spinner tr_roadcheck_roadname;
	private Spinner tr_roadcheck_roaddir;
	private EditText tv_stake;
	private EditText newstake;
	private TextView tvLength;
	private TextView nuolocation;
	/**
	 * Total metres over all accepted steps; nothing in this class resets it.
	 */
	private double mCurrentLenth = 0;
	private boolean started = false;
	/**
	 * Current stake in kilometres, moved by each accepted step and written into every stored row.
	 */
	private double stake = 0.0;
	/**
	 * Direction flag: 0 makes the stake decrease as the device moves, 1 makes it increase.
	 */
	private int Isup = 1;
	private OnClickListener onclicklistrner = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.updatestake:
				// The stake is replaced only when the new text is non-empty and differs from the
				// shown stake, and that text must parse as a double.
				if (!newstake.getText().toString().trim().equals("")) {
					if (!newstake.getText().toString().trim()
							.equals(tv_stake.getText().toString().trim())) {
						stake = Double.parseDouble(newstake.getText()
								.toString().trim());
						tv_stake.setText(newstake.getText().toString().trim());
					}

				}

				break;
			case R.id.start:
				if (!started) {
					// A red start button and a plain end button show that recording is running.
					start.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.common_btn_red_yuan));

					end.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.common_btn_yuan));
					// The road is taken from the spinner on every start, so a later start uses
					// the road selected at that time.
					if (tr_roadcheck_roadname.getSelectedItem() != null) {
						info = (RoadInfo) tr_roadcheck_roadname
								.getSelectedItem();

					}
					Log.e("roadid", info.getRoadID());
					String strdir = tr_roadcheck_roaddir.getSelectedItem()
							.toString().trim();
					// Only an exact match of the first label sets Isup to 0; any other label
					// sets 1.
					if ("下行方向".equals(strdir)) {
						Isup = 0;
					} else {
						Isup = 1;
					}
					// An empty or "0.0" field is normalised to "0.0" and the stake field keeps its
					// value; any other text becomes the stake.
					if (tv_stake.getText().toString().trim().equals("0.0")
							|| tv_stake.getText().toString().trim().equals("")) {
						tv_stake.setText("0.0");
					} else {
						stake = Double.parseDouble(tv_stake.getText()
								.toString().trim());
					}

					// The location manager is fetched from the parent fragment on first start and
					// reused afterwards.
					if (locationManager == null) {
						locationManager = mParentFragment.getLocationManager();
					}
					initlatlng();
				}

				break;
			case R.id.upload:
				// Upload needs a road from an earlier start, so before any start it only shows a
				// toast.
				start.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.common_btn_yuan));

				end.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.common_btn_yuan));
				if (info != null)
					upload();
				else
					Toast.makeText(mContext, "请先采集数据", 0).show();

				break;
			case R.id.end:
				start.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.common_btn_yuan));

				end.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.common_btn_red_yuan));
				// Stopping updates leaves the stake and stored rows as they are.
				if (locationManager != null)
					locationManager.removeUpdates(locationListener);

				break;
			}

		}
	};
	/**
	 * This handler is bound to the thread that constructs the view, so the loader callback's count
	 * is applied to the button there; for a count of 3 the label ends in "(3)".
	 */
	private Handler lHandler = new Handler() {

		public void handleMessage(Message msg) {
			upload.setText("上传(" + localTaskCount + ")");
		};
	};

	public ToolsAddRoad(Context context, AttributeSet paramAttributeSet) {
		super(context, paramAttributeSet);
		this.mContext = context;
	}

	/**
	 * Stops location updates so the listener no longer receives fixes once the fragment is
	 * destroyed.
	 */
	@Override
	public void onDestroyFragment() {
		if (locationManager != null)
			locationManager.removeUpdates(locationListener);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	public void initialContentView() {

	}

	public void prepareInitial(String paramString) {
		init();

	}

	/**
	 * Requires mParentFragment, which supplies the road adapter and the activity for the direction
	 * list.
	 */
	private void init() {
		basicTable = new BasicTable(mContext, null);
		tr_roadcheck_roadname = (Spinner) findViewById(R.id.tr_roadcheck_roadname);
		tr_roadcheck_roaddir = (Spinner) findViewById(R.id.tr_roadcheck_roaddir);
		tr_roadcheck_roadname.setAdapter(mParentFragment
				.getRoadInfoAdpter(R.layout.simple_spinner_item));

		tr_roadcheck_roaddir.setAdapter(ArrayAdapter.createFromResource(
				mParentFragment.getActivity(),
				R.array.road_line_direction_2, R.layout.simple_spinner_item));
		tv_stake = (EditText) findViewById(R.id.tv_stake);
		newstake = (EditText) findViewById(R.id.newstake);
		tvLength = (TextView) findViewById(R.id.tvLength);
		nuolocation = (TextView) findViewById(R.id.nuolocation);
		upload = (Button) findViewById(R.id.upload);
		start = (Button) findViewById(R.id.start);
		end = (Button) findViewById(R.id.end);
		updatestake = (Button) findViewById(R.id.updatestake);
		updatestake.setOnClickListener(onclicklistrner);
		upload.setOnClickListener(onclicklistrner);
		start.setOnClickListener(onclicklistrner);
		end.setOnClickListener(onclicklistrner);
	}

	public void setParentFragment(BaseFragment paramSupportFragment) {
		this.mParentFragment = paramSupportFragment;
	}

	/**
	 * Opens the table and, in one transaction, sets UploadState to 1 on every row matching the
	 * current road id and direction, then reloads those rows into list.
	 */
	private void upload() {
		basicTable.setTableName("sys_CoordinatesStake_Tmp");
		try {
			if (basicTable.open()) {
				basicTable.beginTransaction();
				Cursor cursor = basicTable.select("roadid='" + info.getRoadID()
						+ "' and Isup=" + Isup);
				// Each row is read into a model, its flag is changed, and the model is written
				// back.
				while (cursor.moveToNext()) {
					CoordinatesStake model = new CoordinatesStake();
					model.fromCursor(cursor);
					model.setUploadState(1);
					basicTable.update(model);
				}

				list = basicTable.toObjectList(basicTable.select("roadid='"
						+ info.getRoadID() + "' and Isup=" + Isup),
						CoordinatesStake.class);
			}
		} finally {
			// The finally block commits the transaction and closes the table even when the update
			// loop throws.
			basicTable.setTransactionSuccessful();
			basicTable.endTransaction();
			basicTable.close();
		}

		// The success toast and the fragment notice run after the table is closed.
		String msg = mParentFragment.getString(R.string.upload_succed);
		Toast.makeText(mParentFragment.getActivity(), msg, Toast.LENGTH_SHORT)
				.show();
		mParentFragment.noticeUpload();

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
			// Coordinates are shown on every fix, even when the fix is too close to be stored.
			nuolocation.setText("当前经纬度" + location.getLatitude() + ","
					+ location.getLongitude());
			// The first fix is stored at the current stake unchanged; it then becomes
			// mCurrentLocation, so its distance below is 0 and it is not stored twice.
			if (mCurrentLocation == null) {
				CoordinatesStake model = new CoordinatesStake();
				model.setNumLatitude(location.getLatitude() + "");
				model.setNumLongitude(location.getLongitude() + "");
				model.setRoadid(info.getRoadID());
				model.setStake(stake);
				model.setIsup(Isup);
				model.setRoadCode(info.getRoadCode());
				model.setUploadState(0);
				basicTable.setTableName("sys_CoordinatesStake_Tmp");

				try {
					if (basicTable.open()) {
						basicTable.beginTransaction();
						basicTable.insert(model);
					}
				} finally {
					basicTable.setTransactionSuccessful();
					basicTable.endTransaction();
					basicTable.close();
				}
				mCurrentLocation = location;
			}
			// distanceTo returns metres.
			Float dd = location.distanceTo(mCurrentLocation);
			// Only record a new point after moving at least 10 metres
			if (dd >= 10f) {
				mCurrentLenth = (double) mCurrentLenth + dd;
				mCurrentLocation = location;
				// Example: stake 12.5 with a 25 m step gives 12.475 when Isup is 0 and 12.525
				// otherwise. Formatting with US symbols keeps a dot decimal separator, so
				// parseDouble can read the rounded text back.
				if (Isup == 0) {
					stake = Double.parseDouble(new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US))
							.format(stake - (dd / 1000f)));
				} else {
					stake = Double.parseDouble(new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US))
							.format(stake + (dd / 1000f)));
				}

				String text = null;
				try {
					// This display format uses the default locale and is not parsed again; if it
					// throws, the raw double is shown instead.
					text = new DecimalFormat("0.000").format(mCurrentLenth)
							+ "m";

				} catch (Exception e) {
				}
				if (text != null) {
					tvLength.setText(text);
				} else {
					tvLength.setText(mCurrentLenth + "m");
				}
				// Both fields get the new stake, so the update button sees no difference until the
				// user edits newstake.
				tv_stake.setText(stake + "");
				newstake.setText(stake + "");
				CoordinatesStake model = new CoordinatesStake();
				model.setNumLatitude(location.getLatitude() + "");
				model.setNumLongitude(location.getLongitude() + "");
				model.setRoadid(info.getRoadID());
				model.setStake(stake);
				model.setIsup(Isup);
				model.setRoadCode(info.getRoadCode());
				model.setUploadState(0);
				basicTable.setTableName("sys_CoordinatesStake_Tmp");

				try {
					if (basicTable.open()) {
						basicTable.beginTransaction();
						basicTable.insert(model);
					}
				} finally {
					basicTable.setTransactionSuccessful();
					basicTable.endTransaction();
					basicTable.close();
				}
				// Refreshes the pending count shown on the upload button after each new row.
				loadTaskCount();
			}

		}
	};

	/**
	 * Prefers GPS and falls back to the network provider; if neither is enabled, no updates are
	 * requested. Updates come every 1000 ms with no minimum distance, so the 10 m filter in the
	 * listener decides which fixes are stored.
	 */
	private void initlatlng() {
		boolean providerEnabled = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);

		if (providerEnabled) {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
					1000, 0, locationListener);
			Location location = locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);

			if (location != null) {
				latitude = location.getLatitude();
				longtitude = location.getLongitude();
			}
		} else if (locationManager.isProviderEnabled("network")) {
			locationManager.requestLocationUpdates("network", 1000, 0,
					locationListener);

			Location location = locationManager.getLastKnownLocation("network");
			Log.e("网络定位是否可用",
					locationManager.isProviderEnabled("network") + "");

			if (location != null) {
				latitude = location.getLatitude();
				longtitude = location.getLongitude();
			}
		}
	}

	private int localTaskCount = 0;

	/**
	 * Counts rows with UploadState 0 in a background loader, with no filter on road or direction.
	 */
	private void loadTaskCount() {
		Bundle bundle = new Bundle();
		bundle.putString(LocalDataLoader.TABLE_NAME,
				"sys_CoordinatesStake_Tmp");
		bundle.putString(LocalDataLoader.SELECT, "UploadState=0");
		new LocalDataLoader(mParentFragment.getActivity(), bundle,
				CoordinatesStake.class,
				new LocalDataLoader.OnExcuteEndListener() {
					@Override
					public void onExcuteEnd(List<Object> cursor) {
						// A null result counts as zero pending rows.
						localTaskCount = cursor == null ? 0 : cursor.size();
						lHandler.sendEmptyMessage(1);
					}
				});
	}

	@Override
	public void onPauseFragment() {

	}

}
