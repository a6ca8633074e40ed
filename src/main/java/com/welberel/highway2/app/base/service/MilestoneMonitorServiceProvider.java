/*
 * Connects a screen to MilestoneMonitorService and turns the service's replies into listener
 * callbacks. The constructor starts the service if needed and binds to it. Once connected, the
 * connection callback keeps the service's Messenger and sends request 2, which starts locating.
 * Every request carries a replyTo Messenger on mHandler, so replies arrive in processMessage,
 * which routes codes 12 to 20 to IRequestResultListener, toasts or the waiting dialog.
 * dismissService sends request 6, then request 3, then unbinds and stops the service, and sends
 * fail silently while no Messenger is held.
 */
package com.welberel.highway2.app.base.service;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.widget.Toast;

import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.util.Converter;

import java.text.DecimalFormat;
import java.util.Iterator;

public class MilestoneMonitorServiceProvider {
    private Context mContext;
    private IRequestResultListener mListener;

    /**
     * Null until onServiceConnected and again after onServiceDisconnected; each send sits in a
     * try/catch, so a request made while it is null is dropped without notice.
     */
    private Messenger mServiceMessenger;
    private ServiceConnection mConnection;
    private boolean mIsBound;
    /**
     * Records that bindService was called, and guards unbind against running twice or before any
     * bind.
     */
    private boolean mBindRequested;


    /**
     * Stays -1 until the service reports a satellite count, and that -1 is what the locating text
     * shows before then.
     */
    private int mSatelliteCount = -1;
    private MilestoneInfo mCurrentMilestoneInfo = null;

    private ProgressDialog mWaitingDlg = null;
    /**
     * Once true, showWaitingDialog returns at once on every later call, so no waiting dialog is
     * shown again for this provider.
     */
    private boolean hideWaitingDlg = false;

    private boolean initialCompleted = false;

    /**
     * Binds during construction; the mHandler field initializer has already run by then, because
     * Java runs field initializers before the constructor body.
     */
    public MilestoneMonitorServiceProvider(Context context, IRequestResultListener listener) {
        this.mContext = context;
        this.mConnection = onCreateServiceConnection();
        this.mListener = listener;

        onBindService();
    }

    private Context mAppContext = null;

    /**
     * mAppContext is used when it is set, otherwise mContext, and the same Intent serves for the
     * start and the bind.
     */
    public void onBindService() {
        if (mAppContext != null) {
            Intent intent = new Intent(mAppContext, MilestoneMonitorService.class);
            //判断定位服务是否已经开启
            if (!Constants.isServiceRunning(mAppContext, MilestoneMonitorService.class.getName())) {
                // Above API level 26 (Oreo), so from 27 on, the service is started in the
                // foreground, and the platform then requires it to call startForeground soon
                // after.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    mAppContext.startForegroundService(intent);
                } else {
                    mAppContext.startService(intent);
                }
            }

            // Binds whether or not it just started the service; BIND_AUTO_CREATE creates the
            // service if it is not already running.
            mAppContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        } else {
            Intent intent = new Intent(mContext, MilestoneMonitorService.class);
            //判断定位服务是否已经开启
            if (!Constants.isServiceRunning(mContext, MilestoneMonitorService.class.getName())) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    mContext.startForegroundService(intent);
                } else {
                    mContext.startService(intent);
                }
            }

            mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        }
        mBindRequested = true;

        // Binding completes asynchronously, so this request is normally dropped, and
        // onServiceConnected sends the same request 2 once the Messenger exists.
        startLocation();
    }


    public void startLocation()
    {
        Log.e("getLocation", "start");

        // mConnection is assigned in the constructor, so a missing Messenger is handled by the
        // catch, which drops the request.
        if (mConnection != null) {

            try {
                Message msg = new Message();
                // The replyTo Messenger is what lets the service answer into mHandler and so into
                // processMessage.
                msg.replyTo = new Messenger(mHandler);
                // 开始定位
                msg.what = 2;

                mServiceMessenger.send(msg);
            } catch (Exception e) {

            }
        }
    }

    public void endLocation()
    {
        Log.e("getLocation", "end");

        if (mConnection != null) {

            try {
                Message msg = new Message();
                msg.replyTo = new Messenger(mHandler);
                // 结束定位
                msg.what = 6;

                mServiceMessenger.send(msg);
            } catch (Exception e) {

            }
        }
    }






    public ServiceConnection onCreateServiceConnection() {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.e("ServiceConnection", name.getClassName());
                // Wraps the binder as a Messenger, which is valid only when the service's onBind
                // returns a Messenger's binder.
                mServiceMessenger = new Messenger(service);
                mIsBound = true;

                try {

                    Message msg = new Message();
                    msg.replyTo = new Messenger(mHandler);
                    msg.what = 2;

                    mServiceMessenger.send(msg);
                } catch (Exception e) {

                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mServiceMessenger = null;
                mIsBound = false;
            }
        };

        return connection;
    }

    public boolean isBound() {
        return mIsBound;
    }

    /**
     * The no-argument Handler attaches to the Looper of the thread that builds this provider, so
     * that thread needs a Looper, and all listener calls and toasts run on it.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            processMessage(msg);
        }

    };

    public void dismissService() {
        try {
            if (mWaitingDlg != null) {
                mWaitingDlg.dismiss();
                mWaitingDlg = null;
            }
        } catch (Exception e) {
        }

        // Request 6 is sent before unbind, while the Messenger is still held; unbind then sends
        // request 3.
        endLocation();
        unbind();
    }

    /**
     * Acts only after a bind was requested. Request 3 is sent before unbindService, and stopService follows
     * because a started service outlives its unbinding. If unbindService throws, mIsBound stays
     * true.
     */
    private void unbind() {
        try {
            if (mBindRequested) {
                try {
                    Message msg = new Message();
                    msg.replyTo = new Messenger(mHandler);
                    msg.what = 3;

                    mServiceMessenger.send(msg);
                } catch (Exception e) {

                }

                // 界面关闭时，定位服务也一起关闭
                if (mAppContext != null) {
                    Intent intent = new Intent(mAppContext, MilestoneMonitorService.class);
                    mAppContext.unbindService(mConnection);
                    mAppContext.stopService(intent);

                } else {
                    Intent intent = new Intent(mContext, MilestoneMonitorService.class);
                    mContext.unbindService(mConnection);
                    mContext.stopService(intent);
                }
                mBindRequested = false;
                mIsBound = false;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Ordinal 0 is sent as request 4 and ordinal 1 as request 5; the result is false only when the
     * send throws, for example before the service has connected.
     */
    public boolean requestMilestoneInfo(MilestoneInfo.MilestoneType mileStoneType) {
        boolean ret = true;

        try {
            Message msg = new Message();
            msg.replyTo = new Messenger(mHandler);

            switch (mileStoneType.ordinal()) {
                case 0:
                    msg.what = 4;
                    break;
                case 1:
                    msg.what = 5;
                    break;
                default:
                    break;
            }

            mServiceMessenger.send(msg);

        } catch (Exception e) {
            ret = false;
        }

        return ret;
    }

    private void processMessage(Message msg) {
        switch (msg.what) {
            case 12: {
                // Code 12 converts the whole reply bundle into a MilestoneInfo and passes it
                // straight to the listener.
                MilestoneInfo milestoneInfo = (MilestoneInfo) Converter.fromBundle(msg.getData(), MilestoneInfo.class);

                if (null != mListener) {
                    mListener.onRequestResult(milestoneInfo);
                }

                break;
            }

            case 13: {
                if (null != mListener) {
                    mListener.onEnableGps(null);
                }
            }
            break;

            case 14: {
                Toast.makeText(mContext, "GPS模块开启成功！", Toast.LENGTH_SHORT);
            }

            break;

            case 15: {
                // Code 15 carries a LocationProvider status and a satellite count; only AVAILABLE
                // stores the count, and the other two statuses only report that no fix is
                // available.
                int status = msg.getData().getInt("onStatusChanged_arg1");
                int satellites = msg.getData().getInt("satellites");

                switch (status) {
                    case LocationProvider.AVAILABLE:
                        mSatelliteCount = satellites;
                        Toast.makeText(mContext, "当前卫星数：" + satellites, Toast.LENGTH_SHORT).show();
                        break;

                    case LocationProvider.OUT_OF_SERVICE:
                        if (null != mListener) {
                            mListener.refreshMilestoneInfo(null, "GPS服务暂不可用！");
                            mListener.refreshMilestoneInfo(null, "GPS无法定位！");
                        }
                        break;

                    case LocationProvider.TEMPORARILY_UNAVAILABLE:
                        Toast.makeText(mContext, "正在重新获取GPS定位信息...", Toast.LENGTH_SHORT).show();
                        if (null != mListener) {
                            mListener.refreshMilestoneInfo(null, "GPS无法定位！");
                        }
                        break;
                }
            }

            break;

            case 16: {
                // Code 16 reports the locating state in arg1: 2 is acquiring, 1 is locating, 4 is
                // a new satellite count in arg2, and 3 is fixed.
                switch (msg.arg1) {
                    case 2:

                        if (null != mListener) {
                            mListener.refreshMilestoneInfo(null, "正在获取定位信息..");
                        }
                        break;

                    case 1:

                        if (null != mListener) {
                            // With no count reported yet, the text ends in -1 from the field's
                            // initial value.
                            mListener.refreshMilestoneInfo(null, "正在定位中...卫星数" + mSatelliteCount);
                        }
                        initialCompleted = false;

                        break;

                    case 4:
                        // 重新统计当前卫星数
                        // Counts every satellite the GNSS status lists (the service sends the count in
                        // arg2), whether or not it is used in a fix. Example: 9 listed gives mSatelliteCount 9.
                        int maxSatellites = msg.arg2;

                        if (mSatelliteCount != maxSatellites) {
                            mSatelliteCount = maxSatellites;
                        }
                        break;

                    case 3:
                        if (null != mListener) {
                            mListener.refreshMilestoneInfo(null, "已定位，线路桩号匹配中...");
                        }
                        initialCompleted = true;
                        break;

                }

                break;
            }

            case 17: {
                // Dismisses any open waiting dialog and, through the latch, keeps it from showing
                // again once milestones arrive.
                showWaitingDialog(null, true);

                if (msg.getData().containsKey("GpsMilestoneInfo")) {
                    // The MilestoneInfo comes from a nested bundle under this key; when the key is
                    // absent the listener is not called, though the dialog is still dismissed.
                    MilestoneInfo gpsMilestoneInfo = (MilestoneInfo) Converter.fromBundle(msg.getData().getBundle("GpsMilestoneInfo"), MilestoneInfo.class);
                    mCurrentMilestoneInfo = gpsMilestoneInfo;

                    String milestoneNo = Converter.FloatToMilestoneNo(gpsMilestoneInfo.getMilestoneNo());

                    if (null != mListener) {
                        mListener.refreshMilestoneInfo(gpsMilestoneInfo, milestoneNo);
                    }
                }
            }

            break;

            case 18: {
                // Defaults used when the reply lacks the keys: an unknown road, UP_DIRECTION's
                // ordinal and an unknown speed.
                String roadId = "未知";
                int directionInt = MilestoneInfo.RoadDirection.UP_DIRECTION.ordinal();
                String speed = "未知";

                if (msg.getData().containsKey("RoadId")) {
                    roadId = msg.getData().getString("RoadId");
                    // Direction is read only for a known road, so an unknown road always reports
                    // UP_DIRECTION's ordinal.
                    if (!"未知".equals(roadId)) {
                        if (msg.getData().containsKey("Direction")) {
                            directionInt = msg.getData().getInt("Direction");
                        }
                    }

                }
                if (msg.getData().containsKey("Speed")) {
                    // Formats with two decimals and at least one integer digit, so 0.5 gives
                    // "0.50" and 12 gives "12.00".
                    DecimalFormat df = new DecimalFormat("####0.00");
                    speed = df.format(msg.getData().getFloat("Speed"));
                }

                if (null != mListener) {
                    mListener.refreshRoadLineInfo(roadId, directionInt, speed);
                }
            }

            break;

            case 20:
                if (null != mListener) {
                    mListener.refreshMilestoneInfo(null, "未在管辖路段上...");
                }
                break;
        }
    }


    /**
     * A null msg dismisses the dialog and sets the latch; otherwise the dialog is created once,
     * updated and shown unless it is already visible.
     */
    public void showWaitingDialog(String msg, boolean cancelable) {
        if (hideWaitingDlg) {
            return;
        }

        if (msg == null) {
            if (mWaitingDlg != null) {
                mWaitingDlg.dismiss();
                mWaitingDlg = null;
                hideWaitingDlg = true;
            }
            return;
        }

        if (mWaitingDlg == null) {
            mWaitingDlg = new MyProgressDialog(mContext);
            mWaitingDlg.setIndeterminate(true);

        }
        try {
            mWaitingDlg.setCancelable(cancelable);
            mWaitingDlg.setMessage(msg);
            if (!mWaitingDlg.isShowing()) {
                mWaitingDlg.show();
            }
            hideWaitingDlg = false;
        } catch (Exception e) {
        }
    }


    /**
     * A cancel by the user sets the same latch as a null message, so a dialog cancelled once is
     * never shown again.
     */
    private class MyProgressDialog extends ProgressDialog {

        public MyProgressDialog(Context context) {
            super(context);
        }

        @Override
        public void cancel() {
            hideWaitingDlg = true;
            super.cancel();
        }
    }

    /**
     * Holds the last milestone from a code 17 reply, and is null until one arrives.
     */
    public MilestoneInfo getmCurrentMilestoneInfo() {
        return mCurrentMilestoneInfo;
    }
}
