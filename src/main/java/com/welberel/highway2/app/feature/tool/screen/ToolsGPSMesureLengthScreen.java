/*
 * Measures the distance travelled along a road from GPS fixes and shows the current road name,
 * direction and stake number next to it. One button toggles a session: starting binds a milestone
 * monitoring service through the parent fragment and requests GPS updates, and stopping reverses
 * both. Location callbacks add up the distance, and service callbacks update the road fields.
 * Those service callbacks post messages to a Handler, which sets the labels. The parent fragment
 * must be set before prepareInitial runs, because init and every service call go through it.
 */
package com.welberel.highway2.app.feature.tool.screen;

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
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;

import java.text.DecimalFormat;
import java.util.List;

public class ToolsGPSMesureLengthScreen extends LinearLayout implements OnInitialContentViewListener,
        ToolsFragment.FragmentListener {

    private Context mContext = null;
    private BaseFragment mParentFragment;
    private TextView tvRoadName, tvRoadDirection, tvStakeNumber, tvLon, tvLat,
            tvLength;
    private Button btnStartStop;
    private Spinner spInterval;
    /**
     * Running total in metres for the current session, reset to 0 on each start and increased only
     * when a fix is at least one interval away from the anchor location.
     */
    private double mCurrentLenth = 0;
    /**
     * True only between a successful start click and a stop click or GPS being turned off; the
     * pause and destroy hooks release resources only when it is set.
     */
    private boolean started = false;
    private LocationManager mLocationManager;
    /**
     * Anchor fix that distances are measured from; cleared on start so the first fix of a session
     * becomes the anchor.
     */
    private Location mCurrentLocation;
    private String mMilestoneNo = null;
    private String mCurrentRoadName = null;
    // 0: 下行, 1: 上行
    private int mCurrentRoadDir = 1;
    private String mCurrentRoadID = null;
    private MilestoneInfo mMilestoneInfo;

    private final int MSG_ROAD_NAME = 1;
    private final int MSG_ROAD_DIR = 2;
    private final int MSG_STACK = 3;
    /**
     * Non-null only while the service is bound through switchAutoServiceMode(true); every teardown
     * path sets it back to null after dismissing it.
     */
    private MilestoneMonitorServiceProvider milestoneMonitorServiceProvider;

    /**
     * Mirrors the last argument to switchAutoServiceMode; refreshMilestoneInfo ignores updates
     * while it is false.
     */
    private boolean enableAutoService = true;

    public ToolsGPSMesureLengthScreen(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mContext = context;

    }

    private OnClickListener btnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Stop branch: restores the button label and unlocks the interval spinner so a new
            // interval can be picked before the next session.
            if (started) {
                btnStartStop.setText(mContext.getString(R.string.start));
                started = false;
                spInterval.setEnabled(true);
                switchAutoServiceMode(false);
                if (mLocationManager != null) {
                    mLocationManager.removeUpdates(locationListener);
                }

            } else {
                // The service is bound before the null check, so a missing provider shows the
                // toast and leaves started false with the UI unchanged.
                switchAutoServiceMode(true);
                if (milestoneMonitorServiceProvider == null) {
                    Toast.makeText(mContext, "GPS不可用", Toast.LENGTH_SHORT).show();
                    return;
                }
                started = true;
                mCurrentLocation = null;
                spInterval.setEnabled(false);
                mCurrentLenth = 0;
                tvLength.setText("0m");
                btnStartStop.setText(mContext.getString(R.string.end));
                if (mLocationManager == null) {
                    mLocationManager = mParentFragment.getLocationManager();
                }
                // Updates arrive at most once per 1000 ms and only after moving at least the
                // chosen interval, parsed from the spinner's string item (for example "10" gives
                // 10.0f metres); a non-numeric item would make Float.valueOf throw.
                mLocationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER, 1000, Float
                                .valueOf((String) spInterval.getSelectedItem()),
                        locationListener);
            }
        }
    };

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view, so service
     * callbacks post here instead of touching the TextViews directly.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_ROAD_NAME:
                    tvRoadName.setText(mCurrentRoadName);
                    break;
                case MSG_ROAD_DIR:
                    // The direction label only changes once some MilestoneInfo has been received;
                    // values other than 0 and 1 show an unknown-direction text.
                    if (mMilestoneInfo != null) {
                        if (mCurrentRoadDir == 0) {
                            tvRoadDirection.setText("下行方向");
                        } else if (mCurrentRoadDir == 1) {
                            tvRoadDirection.setText("上行方向");
                        } else {
                            tvRoadDirection.setText("未知行方向");
                        }
                    }
                    break;
                case MSG_STACK:
                    Bundle bundle = msg.getData();
                    // A missing "stack" key (when the conversion in onRequestResult threw) yields
                    // null, so the label is set with null.
                    String stack = bundle.getString("stack", null);
                    tvStakeNumber.setText(stack);
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public void prepareInitial(String name) {
        // Views are looked up here rather than in the constructor, because this callback comes
        // after the layout content exists.
        this.init();
    }

    private void init() {
        tvRoadName = (TextView) findViewById(R.id.tv_road_name);
        tvRoadDirection = (TextView) findViewById(R.id.tv_road_dir);
        tvStakeNumber = (TextView) findViewById(R.id.tv_stack);
        btnStartStop = (Button) findViewById(R.id.start_stop);
        btnStartStop.setOnClickListener(btnClickListener);
        tvLon = (TextView) findViewById(R.id.tv_longitude);
        tvLat = (TextView) findViewById(R.id.tv_latitude);
        tvLength = (TextView) findViewById(R.id.tv_distance);
        spInterval = (Spinner) findViewById(R.id.sp_interval);
        // Uses the parent fragment's activity as the adapter context, so this throws if
        // setParentFragment has not been called yet.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                mParentFragment.getActivity(), R.array.measure_interval,
                R.layout.simple_spinner_item);
        spInterval.setAdapter(adapter);
        // Preselects the second entry of the interval array as the default threshold.
        spInterval.setSelection(1);

    }

    public void switchAutoServiceMode(boolean isChecked) {
        enableAutoService = isChecked;
        if (enableAutoService) {
            // The fragment supplies the provider and registers mRequestResultListener on it;
            // onBindService then starts delivering the callbacks below.
            milestoneMonitorServiceProvider = mParentFragment
                    .getMilestoneMonitorServiceProvider(mRequestResultListener);
            if (milestoneMonitorServiceProvider != null) {
                milestoneMonitorServiceProvider.onBindService();
            }
        } else {
            if (milestoneMonitorServiceProvider != null) {
                milestoneMonitorServiceProvider.dismissService();
                milestoneMonitorServiceProvider = null;
                // Unregisters the listener only when a provider existed, matching the registration
                // made when binding.
                mParentFragment.removeRequestResultListener(mRequestResultListener);
            }
        }
    }

    @Override
    public void initialContentView() {
    }

    @Override
    public void onDestroyFragment() {
        // Pause and destroy both stop GPS updates and unbind the service, but only during an
        // active session; the button, spinner and started flag are left as they were.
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

    @Override
    public void setRoadList(List<Object> roadList) {
    }

    @Override
    public void setvisitRequest(boolean visit) {
    }

    @Override
    public void setParentFragment(BaseFragment parentFragment) {
        this.mParentFragment = parentFragment;
    }

    @Override
    public void onPauseFragment() {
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

    private IRequestResultListener mRequestResultListener = new IRequestResultListener() {

        @Override
        public void onRequestResult(MilestoneInfo msInfo) {
            // A null result is ignored, keeping the previously shown road and stake.
            if (msInfo == null) {
                return;
            }
            mMilestoneInfo = msInfo;
            // Road name and direction change only when the result carries a non-empty road id; the
            // stake message below is sent either way.
            if (!TextUtils.isEmpty(msInfo.getRoadId())) {
                // 获取道路名称和行车方向
                mCurrentRoadName = msInfo.getRoadName();
                mHandler.sendEmptyMessage(MSG_ROAD_NAME);
                mCurrentRoadDir = msInfo.getRoadDirection();
                mHandler.sendEmptyMessage(MSG_ROAD_DIR);

            }
            Message msg = new Message();
            msg.setTarget(mHandler);
            msg.what = MSG_STACK;
            Bundle bundle = new Bundle();
            try {
                // Converter turns the numeric milestone into display text; if it throws, the
                // bundle stays empty and the stake label is set with null.
                bundle.putString("stack", Converter.FloatToMilestoneNo(msInfo.getMilestoneNo()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            msg.setData(bundle);
            msg.sendToTarget();
        }

        @Override
        public void refreshRoadLineInfo(String roadId, int roadDir,
                                        String stack) {
            // Records the reported road and direction, then resolves the road name and code from
            // the local road table before updating the labels.
            mCurrentRoadID = roadId;
            mCurrentRoadDir = roadDir;
            BasicTable table = new BasicTable(mContext, "T_Sys_RoadInfo");
            if (table.open()) {
                try {
                    // Single quotes in the id are doubled so it stays inside the SQL string
                    // literal, e.g. O'K becomes RoadID='O''K'.
                    List<Object> list = table.toObjectList(table.select("RoadID='"
                            + String.valueOf(roadId).replace("'", "''") + "'", null,
                            null, null, false), RoadInfo.class);
                    // Only the first matching row is used; with no match nothing is posted and
                    // mMilestoneInfo keeps its old name and code.
                    if (list != null && list.size() > 0) {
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
                    table.close();
                }
            }
        }

        @Override
        public void refreshMilestoneInfo(MilestoneInfo msInfo, String stack) {
            // Updates are ignored after the service mode is switched off, so late callbacks cannot
            // overwrite the fields once a stop has begun.
            if (enableAutoService && msInfo != null) {
                mMilestoneInfo = msInfo;
                mCurrentRoadID = mMilestoneInfo.getRoadId();
                BasicTable table = new BasicTable(mContext, "T_Sys_RoadInfo");
                if (table.open()) {
                    try {
                        List<Object> list = table
                                .toObjectList(table.select("RoadID='"
                                        + String.valueOf(mCurrentRoadID).replace("'", "''")
                                        + "'", null, null, null, false), RoadInfo.class);
                        // A failed or empty lookup leaves whatever name and code the incoming
                        // MilestoneInfo already had, and those are what get posted below.
                        if (list != null && list.size() > 0) {
                            RoadInfo roadInfo = (RoadInfo) list.get(0);
                            mMilestoneInfo
                                    .setRoadName(roadInfo.getRoadName());
                            mMilestoneInfo.setRoadCode(roadInfo.getRoadCode());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        table.close();
                    }
                }
                // 获取道路名称和行车方向
                mCurrentRoadName = mMilestoneInfo.getRoadName();
                mHandler.sendEmptyMessage(MSG_ROAD_NAME);
                mCurrentRoadDir = mMilestoneInfo.getRoadDirection();
                mHandler.sendEmptyMessage(MSG_ROAD_DIR);
                //桩号
                mMilestoneNo = stack;
                try {
                    // Only stake strings starting with "K" are shown; a null stake throws here and
                    // the empty catch leaves the label unchanged.
                    if (mMilestoneNo.startsWith("K")) {
                        Message msg = new Message();
                        msg.setTarget(mHandler);
                        msg.what = MSG_STACK;
                        Bundle bundle = new Bundle();
                        bundle.putString("stack", mMilestoneNo);
                        msg.setData(bundle);
                        msg.sendToTarget();
                    }
                } catch (Exception e) {
                }
            }

        }

        @Override
        public boolean onEnableGps(String msg) {
            // Always reports true to the service; the return value is not used in this class.
            return true;
        }

        @Override
        public void onGpsEnabled(boolean enable) {
            // GPS being turned off ends the session like a stop click: button reset, service
            // dismissed, spinner unlocked and location updates removed.
            if (!enable) {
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
        public void refreshStructureThings(Bundle infoBundle) {

        }
    };

    private LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            tvLon.setText(String.valueOf(location.getLongitude()));
            tvLat.setText(String.valueOf(location.getLatitude()));
            // The first fix after a start becomes the anchor, so its distance to itself is 0 and
            // adds nothing unless the interval is 0.
            if (mCurrentLocation == null) {
                mCurrentLocation = location;
            }
            // Distances are summed only in steps of at least the interval. With an interval of 10,
            // a fix 7 m from the anchor is skipped and the anchor stays put; a later fix 12 m away
            // adds 12 and becomes the new anchor.
            if (location.distanceTo(mCurrentLocation) >= Float
                    .valueOf((String) spInterval.getSelectedItem())) {
                mCurrentLenth += location.distanceTo(mCurrentLocation);
                mCurrentLocation = location;
                DecimalFormat df = null;
                String string = null;
                try {
                    // Three decimals, e.g. a total of 12.34567 shows as "12.346m"; the raw double
                    // is the fallback if formatting fails.
                    df = new DecimalFormat("0.000");
                    string = df.format(mCurrentLenth)+"m";
                } catch (Exception e) {
                }
                if (string != null) {
                    tvLength.setText(string);
                } else {
                    tvLength.setText(mCurrentLenth+ "m");
                }
            }
        }

        // Provider enable and disable states are handled through onGpsEnabled on the service
        // listener, not here.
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
}
