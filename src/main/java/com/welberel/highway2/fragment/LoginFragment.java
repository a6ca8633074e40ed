/*
 * Runs the login screen: it checks for newer app builds, signs the user in and prepares local data
 * before opening the message center. A login is checked against the server when a network is
 * active; otherwise the entered password's PBKDF2 hash is compared with the one stored at the last
 * online login. ParserAndProcessData stores the server reply in SharedPreferences and SQLite, then
 * runs the same local check, so both paths meet in login(). A successful login starts
 * BasicDataRecordLoader, which reports progress through mHander; its 2224 message broadcasts the
 * TCP login message and opens the next fragment. Platform and AMap location callbacks update the
 * shared latitude/longitude fields, and each fix goes through sendhandler, which stops tracking
 * and broadcasts a position message.
 */
package com.welberel.highway2.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.hutool.crypto.SecureUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welberel.highway2.R;
import com.welberel.highway2.bo.AddTcpMsg;
import com.welberel.highway2.bo.Gps;
import com.welberel.highway2.common.BasicDataRecordLoader;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.Converter;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.httpservice.BasicHttpCommProvider;
import com.welberel.highway2.common.httpservice.OBHttpCommProvider;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpResponse;
import com.welberel.highway2.common.updateservice.AutoUpdateSoftwareService;
import com.welberel.highway2.common.updateservice.SoftwareInfo;
import com.welberel.highway2.common.util.Utility;
import com.welberel.highway2.data.GlobalData;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.db.DataManager;
import com.welberel.highway2.db.OrganizationInfo;
import com.welberel.highway2.db.RoadInfo;
import com.welberel.highway2.db.WateringCarInfo;
import com.welberel.highway2.fragment.news.tulian.TLMessegeCenterFragment;
import com.welberel.highway2.network.ApiClient;
import com.welberel.highway2.service.InputService;
import com.welberel.highway2.util.gps.PositionUtil;
import com.welberel.highway2.view.CustomProgressDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint check is suppressed because the fragment is built through a constructor that takes a
 * Bundle instead of a no-argument one.
 */
@SuppressLint("ValidFragment")
public class LoginFragment extends OBHttpCommFragement {

    /**
     * Static flag set to true in onCreate and readable by other classes; nothing in this class
     * sets it back.
     */
    public static boolean isRuning = false;
    /**
     * Broadcast by the waiting thread in waitUserInfoUpdateEnd and handled by
     * UpdateUserInfoEndReceiver, which then runs initialActivity.
     */
    public final static String ACTION_UPDATE_USER_INFO_END="ACTION_UPDATE_USER_INFO_END";
    /**
     * Created on demand by showWaitingDialog and set back to null when that method is passed null,
     * so only one progress dialog exists at a time.
     */
    private CustomProgressDialog mWaitingDlg = null;
    /**
     * Set by requestUserInfoFromServer. ParserAndProcessData parses the user payload only while it
     * equals LOGIN_IN_NET_STATE_WAITING_FOR_USER_INFO.
     */
    private int mLoginInNetState = 0;
    private Button loginButton;
    private Button loginConfigButton;
    private AutoCompleteTextView userNameTextView;
    private EditText passwordTeEditText;
    /**
     * Filled by loginBtnClick and read later by ParserAndProcessData, login and saveUserInfo.
     * ParserAndProcessData may append "error" to password when the server rejects it.
     */
    private String name, password;
    /**
     * Platform location source. It is fetched lazily, and its updates are removed in onPause,
     * onDestroy and sendhandler.
     */
    private LocationManager locationManager = null;

    /**
     * 定位管理
     */
    private LocationManagerProxy mLocationManagerProxy;

    /**
     * Holds the upgrade prompt built in checkVersion.
     */
    Dialog alertdialog = null;
    /**
     * Receives progress from BasicDataRecordLoader, which gets this handler in loadBaseData. Each
     * message carries a "msg" string split on "|", and the number of parts chooses the text. For
     * example, "G15|a.db|40%" yields three parts, so case 2220 shows the route, the file and 40%.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any exception is swallowed and the dialog is left as it was. Examples are a message
            // with no "msg" string, or a 2223/2225 message with fewer than two parts.
            try {
                String[] detailInfo = msg.getData().getString("msg").split("\\|");
                //detailInfo[0]-路线 名称，detailInfo[1]-文件名称或进度,detailInfo[2]-百分比%

                switch (msg.what) {
                    // Download progress. One part is shown as given, two parts show only the
                    // route, and three or more parts are shown only when the third ends in "%".
                    case 2220:
                        if (detailInfo.length == 1)
                            showWaitingDialog(detailInfo[0]);
                        else if (detailInfo.length == 2)
                            showWaitingDialog("路线" + detailInfo[0] + "数据下载中..");
                        else if (detailInfo.length >= 3) {
                            // A message with three parts whose third part lacks "%" leaves the
                            // dialog text unchanged.
                            if (detailInfo[2].endsWith("%"))//显示进度
                                showWaitingDialog("路线" + detailInfo[0] + "：\n" + detailInfo[1] + "\n数据下载中.." + detailInfo[2]);
                        }
                        break;

                    // File-list retrieval. Messages with three or more parts are ignored here.
                    case 2221:
                        if (detailInfo.length == 1)
                            showWaitingDialog(detailInfo[0]);
                        else if (detailInfo.length == 2)
                            showWaitingDialog("获取数据文件列表—" + detailInfo[0]);
                        break;

                    // Loading progress, split on the same part counts as case 2220.
                    case 2222:
                        if (detailInfo.length == 1)
                            showWaitingDialog("数据加载中:" + detailInfo[0]);
                        else if (detailInfo.length == 2)
                            showWaitingDialog("路线" + detailInfo[0] + "加载中..");
                        else if (detailInfo.length >= 3) {
                            if (detailInfo[2].endsWith("%"))//显示进度
                                showWaitingDialog("路线" + detailInfo[0] + "：\n" + detailInfo[1] + "\n加载中.." + detailInfo[2]);

                            // Runs for every message with three or more parts, after the percent
                            // check. The text left showing is therefore the loading label plus the
                            // third part alone.
                            showWaitingDialog("数据加载中:" + detailInfo[2]);
                        }
                        break;

                    // Needs at least two parts. With one part, the index access throws and the
                    // catch above drops the message.
                    case 2223:
                        showWaitingDialog(detailInfo[0] + "-" + detailInfo[1] + "加载失败！");
                        break;
                    case 2225:
                        showWaitingDialog(detailInfo[0] + "-" + detailInfo[1] + "下载失败！");
                        break;
                    // Loading has finished. This step builds the TCP login message from the saved
                    // session, the user, the organisation code, the versions and the current
                    // coordinates, closes the dialog, broadcasts the message, and then swaps in
                    // the message center.
                    case 2224:
                        //发送登录消息
                        AddTcpMsg addTcpMsg = new AddTcpMsg();
                        addTcpMsg.setDBName("");
                        addTcpMsg.setSessionID(GlobalData.getInstance().getSessionID());
                        addTcpMsg.setUserID(getUserInfo().getUserID());
                        // This message uses action "1". The position messages from sendhandler use
                        // "3" or "4".
                        addTcpMsg.setAction("1");
                        addTcpMsg.setDeviceType("0");
                        addTcpMsg.setOrgStrucCode(getUserInfo().getOrganStrucCode());
                        addTcpMsg.setAppVersion(Constants.appversion);
                        addTcpMsg.setOSVersion("20151211");
                        // JD gets the longitude and WD the latitude, the same mapping sendhandler
                        // uses.
                        addTcpMsg.setJD(longtitude);
                        addTcpMsg.setWD(latitude);

                        // The JSON text is encoded with the platform default charset.
                        byte[] buffer = addTcpMsg.toJson().toString().getBytes();

                        showWaitingDialog(null);

                        // The bytes travel under the "msg" extra, in the same intent shape that
                        // sendhandler sends.
                        Intent mIntent = new Intent("InputService.SENDMSG");
                        Bundle bundle = new Bundle();
                        bundle.putByteArray("msg", buffer);
                        mIntent.putExtras(bundle);
                        basicActivity.sendBroadcast(mIntent);
                        startFragment(new TLMessegeCenterFragment(), false,
                                TLMessegeCenterFragment.class.getSimpleName(), null);
                        break;

                    // Any other code goes to Handler's default handleMessage, which does nothing.
                    default:
                        super.handleMessage(msg);
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Every location callback triggers this handler through sendEmptyMessage(0). It first stops
     * both location sources and then broadcasts the current position. The coordinates are those
     * held when the message is handled.
     */
    private Handler sendhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Because updates are removed here, one fix ends tracking until onResume calls
            // initlatlog again. Messages already queued can still arrive.
            if (locationManager != null) {
                locationManager.removeUpdates(locationListener);
            }
            //销毁定位
            if (mLocationManagerProxy != null) {
                mLocationManagerProxy.removeUpdates(locationListener);
                mLocationManagerProxy.destory();
            }
            // Clearing the field makes onPause and onDestroy skip a second destory call on a proxy
            // that is already destroyed.
            mLocationManagerProxy = null;

            try {
                String actions = "3";

                // Picks action "4" when the attendance state from GlobalData is 2, and "3"
                // otherwise.
                int kqstate = GlobalData.getInstance().getKaoqinState();
                if (kqstate == 2) {
                    actions = "4";
                }
                AddTcpMsg addTcpMsg = new AddTcpMsg();
                addTcpMsg.setAction(actions);
                addTcpMsg.setUserID(GlobalData.getInstance().getUserInfo().getUserID());
                addTcpMsg.setJD(longtitude);
                addTcpMsg.setWD(latitude);

                byte[] buffer = addTcpMsg.toJson().toString().getBytes();

                Intent mIntent = new Intent("InputService.SENDMSG");
                Bundle bundle = new Bundle();
                bundle.putByteArray("msg", buffer);
                mIntent.putExtras(bundle);
                basicActivity.sendBroadcast(mIntent);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    };

    /**
     * Passes the login layout id and the arguments to the base fragment.
     */
    public LoginFragment(Bundle bundle) {
        super(R.layout.login_fragment, bundle);

    }

    /**
     * Registered in onCreate and unregistered in onDestroy. These two calls must stay paired.
     */
    private UpdateUserInfoEndReceiver mUpdateUserInfoEndReceiver = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate runs.
        isRuning = true;
        super.onCreate(savedInstanceState);

        // Listens for two actions. The end of a user-info update leads to initialActivity, and the
        // end of a table rebuild leads to waitUserInfoUpdateEnd.
        mUpdateUserInfoEndReceiver = new UpdateUserInfoEndReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_UPDATE_USER_INFO_END);
        filter.addAction("ACTION_RECONSTRUCT_TABLE_END");
        getActivity().registerReceiver(mUpdateUserInfoEndReceiver, filter);

        //启动新版本检测服务,检测服务完成后消息会发送到本页面
        Intent newIntent = new Intent(getActivity(), AutoUpdateSoftwareService.class);
        // Tells the update service where to save downloaded packages, which package to compare and
        // which URL to query. It is sent as a Bundle with Intent_Type_Code 1.
        SoftwareInfo si = new SoftwareInfo();
        si.setFileSavePath(Constants.NEW_VERSION_SOFTWARE_DIR.toString());
        si.setPackageName(getActivity().getPackageName());
        si.setVersionCheckingURL(ServerInfo.SOFTWARE_UPDATE_CHECKING_URL);
        Bundle bundle = Converter.toBundle(si);
        bundle.putInt("Intent_Type_Code", 1);
        newIntent.putExtras(bundle);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startService(newIntent);
        // The dialog stays up until UpdateUserInfoEndReceiver dismisses it or a later
        // showWaitingDialog call replaces its text.
        showWaitingDialog("尝试更新数据表......");
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hides the title bar for this screen.
        setTitleBarVisibility(false);

        // Runs after the activity exists, because the response handler needs basicActivity and
        // getActivity().
        checkVersion();
    }

    /**
     * Sends a GET to ROAD_UPDATE_VER_QUERY_URL and reads Enforcementversioncode and
     * DownURLForLawEnforcement from the JSON reply. For example, if the server reports "105" and
     * the installed versionCode is 104, the prompt appears. A missing key or invalid JSON is
     * printed and ignored, and network errors are dropped by the empty error listener.
     */
    private void checkVersion() {//版本检测

        String URL = ServerInfo.ROAD_UPDATE_VER_QUERY_URL;
        StringRequest request = new StringRequest(
                Request.Method.GET, URL,
                new Response.Listener<String>() {
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            final String versionCode = jsonObject.getString("Enforcementversioncode");
                            final String downURL = jsonObject.getString("DownURLForLawEnforcement");

                            if (versionCode != null && !"".equals(versionCode)) {
                                PackageInfo pi = basicActivity.getPackageManager().getPackageInfo(basicActivity.getPackageName(), PackageManager.GET_ACTIVITIES);
                                // The int versionCode is widened to double so that a server value
                                // such as "105.0" still parses and compares.
                                double oldCode = pi.versionCode;
                                if (Double.parseDouble(versionCode) > oldCode) {
                                    alertdialog = new AlertDialog.Builder(getActivity())
                                            .setTitle("版本检查").setMessage("检查到有新版本,是否升级!")
                                            .setPositiveButton("确定",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int which) {
                                                            Intent intent = new Intent();
                                                            intent.setAction(Intent.ACTION_VIEW);
                                                            Uri content_url = Uri.parse(downURL);
                                                            intent.setData(content_url);
                                                            // Opens the download URL with ACTION_VIEW, so
                                                            // whichever app handles that URL performs the
                                                            // download.
                                                            startActivity(intent);
                                                        }
                                                    })
                                            .setNegativeButton("取消",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int which) {
                                                        }
                                                    }).create();
                                    alertdialog.show();
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Queued through ApiClient together with this fragment.
        ApiClient.getInstance().addRequest(this, request);
    }

    /**
     * Stops both location sources. onResume restarts them through initlatlog, so these two methods
     * must stay symmetric.
     */
    public void onPause() {
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        //销毁定位
        if (mLocationManagerProxy != null) {
            mLocationManagerProxy.removeUpdates(locationListener);
            mLocationManagerProxy.destory();
        }
        mLocationManagerProxy = null;
        super.onPause();
    }

    public void onDestroy() {
        // Undoes the registerReceiver from onCreate before the rest of teardown.
        getActivity().unregisterReceiver(mUpdateUserInfoEndReceiver);
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        //销毁定位
        if (mLocationManagerProxy != null) {
            mLocationManagerProxy.removeUpdates(locationListener);
            mLocationManagerProxy.destory();
        }
        mLocationManagerProxy = null;


        super.onDestroy();
    }

    /**
     * The only step after user data is ready is the check for a downloaded newer APK.
     */
    private void initialActivity() {
        installNewVersion();
    }

    /**
     * Replaces main_content with LoginSettingsFragment and records the swap on the back stack
     * under this class name, so Back returns to the login screen.
     */
    public void loginConfigBtnClick(View v) {
        basicActivity.getSupportFragmentManager().beginTransaction().replace(R.id.main_content, new LoginSettingsFragment(), getClass().getSimpleName()).setTransition(4096).addToBackStack(getClass().getSimpleName()).commit();
    }

    /**
     * Reloads ServerInfo first so that the login request uses the current server settings.
     */
    public void loginBtnClick(View v) {
        ServerInfo.loadServerInfo(getActivity());

        name = userNameTextView.getText().toString();
        password = passwordTeEditText.getText().toString();

        // Both fields must be non-empty. Otherwise an alert is shown and nothing else happens.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
            new AlertDialog.Builder(getActivity())
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("系统提示")
                    .setMessage("请先输入帐号和密码！")
                    .setNegativeButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int btn) {
                                }
                            }).create().show();

            return;
        }

        // enableDataNetwork also shows the network settings dialog when it returns false, so the
        // offline check runs while that dialog is open.
        if (!enableDataNetwork()) {//无可用网络
            login(name, password);
        } else
            requestUserInfoFromServer(name, password);
    }

    /**
     * Declared as a field, not a local. requestUserInfoFromServer sets it to true once the request
     * has been handed to the provider.
     */
    boolean isOK = false;

    /**
     * Posts {OperaterName: trimmed name, Password} as JSON. When the provider is bound the request
     * runs now; otherwise it is queued as pending. Exceptions are swallowed, and the waiting state
     * and dialog text are then left unchanged.
     */
    private boolean requestUserInfoFromServer(String name, String password) {
        try {
            OBHttpRequest request = new OBHttpRequest();

            request.setServerURL(ServerInfo.SERVER_LOGIN_SAP);
            request.setMethodType(OBHttpRequest.HttpMethod.POST);

            JSONObject params = new JSONObject();
            params.put("OperaterName", name.trim());
            params.put("Password", password);
            request.setJsonString(params.toString());

            OBHttpCommProvider httpProvider = (OBHttpCommProvider) getOBHttpCommProvider();
            if (httpProvider.isBound())
                httpProvider.excuteHttpRequest(request, true, true);
            else
                httpProvider.addToPenddingRequests(request);

            // The reply is parsed in ParserAndProcessData only while this state is set.
            mLoginInNetState = LOGIN_IN_NET_STATE_WAITING_FOR_USER_INFO;
            ((BasicHttpCommProvider) getOBHttpCommProvider()).updateWaitingDialogMessage("正在登录服务器......");
            isOK = true;
        } catch (Exception e) {
        }
        return isOK;
    }

    /**
     * Returns false only when there is no active network or it reports itself unavailable. In that
     * case the settings dialog is also shown.
     */
    private boolean enableDataNetwork() {//3G或WiFi是否可用
        boolean netSataus = true;
        ConnectivityManager cwjManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = cwjManager.getActiveNetworkInfo();
        if (networkinfo == null || !networkinfo.isAvailable()) {
            String showmsg = "无可用通信网络。是否对通信网络进行设置？";
            Drawable errigmg = getResources().getDrawable(R.drawable.nowifi);
            showErrorDialog(showmsg, errigmg);
            netSataus = false;
        }
        return netSataus;
    }

    /**
     * show() runs first. The dialog window's content is then replaced with the alertdialog_main
     * layout, whose views are filled in below.
     */
    private void showErrorDialog(String msg, Drawable tishiImg) {//网络弹框
        final AlertDialog alertDialog = new AlertDialog.Builder(basicActivity).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.alertdialog_main);
        TextView title = (TextView) window.findViewById(R.id.tv_dialog_title);
        title.setText("提示信息");
        TextView tv_message = (TextView) window.findViewById(R.id.tv_dialog_message);
        tv_message.setText(msg);
        ImageView imageView = (ImageView) window.findViewById(R.id.err_img);
        imageView.setImageDrawable(tishiImg);
        Button repeat = (Button) window.findViewById(R.id.repeat);
        repeat.setText("设置");
        Button quxiao = (Button) window.findViewById(R.id.quxiao);
        quxiao.setText("取消");
        repeat.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View arg0) {
                try {
                    alertDialog.dismiss();
                    Intent intent;
                    // Above SDK 10 this uses the standard wireless settings action. Older systems
                    // target the Settings app's WirelessSettings component directly.
                    if (Build.VERSION.SDK_INT > 10) {
                        intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName component = new ComponentName(
                                "com.android.settings",
                                "com.android.settings.WirelessSettings");
                        intent.setComponent(component);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    // Request code 324 is matched in onActivityResult, which retries the server
                    // login once a network is available.
                    startActivityForResult(intent, 324);
                } catch (Exception e) {
                    // If the settings screen cannot be started, the dialog is cancelled and the
                    // user is told to turn on the network by hand.
                    alertDialog.cancel();
                    Utility.showInformDialog(basicActivity, "系统功能调用异常", "调用网络设置界面失败,请手动打开3G或WiFi网络!");
                }


            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                alertDialog.cancel();
            }
        });
    }

    /**
     * Always shows the login-success text. The loader is started only when asked, and it then
     * drives the dialog through mHander. In this file it is called only with true.
     */
    private void loadBaseData(boolean needLoadBasicData) {
        showWaitingDialog("登录成功!\n正在准备基础数据......");

        if (needLoadBasicData) {
            BasicDataRecordLoader bdLoader = new BasicDataRecordLoader(getActivity(), mHander);
            bdLoader.start();
        }
    }

    /**
     * Passing null dismisses and forgets the dialog, and any other text creates the dialog if
     * needed and then sets the message. Exceptions are swallowed, for example when getActivity()
     * returns null after detach.
     */
    private void showWaitingDialog(String msg) {
        try {
            if (msg == null) {
                if (mWaitingDlg != null) {
                    mWaitingDlg.dismiss();
                    mWaitingDlg = null;
                }
            } else {
                if (mWaitingDlg == null) {
                    mWaitingDlg = new CustomProgressDialog(getActivity(),R.style.MyDialog1);
                    mWaitingDlg.setIndeterminate(true);
                    mWaitingDlg.setCancelable(false);
                    mWaitingDlg.show();
                    // The placeholder text is replaced right away by the setMsg below.
                    mWaitingDlg.setMsg("正在加载数据 ......");
                }
                // show() is called on every update, so a dialog that was hidden elsewhere appears
                // again.
                mWaitingDlg.show();
                mWaitingDlg.setMsg(msg);
            }
        } catch (Exception ex) {
        }
    }


    /**
     * Request code for the installer. startActivityForResult is called on the activity, so the
     * result goes to the activity's own onActivityResult.
     */
    public static final int ACTION_INSTALL_NEW_VERSION = 1900;

    /**
     * Keeps only the highest-versioned APK of this package in the download folder and deletes the
     * lower ones. For example, files seen in the order v10, v12, v11: v10 is kept first, v12
     * replaces it (v10 is deleted), and v11 is deleted because 11 is not greater than 12. A later
     * file with an equal version is also deleted. Unreadable archives and other packages are
     * skipped and left on disk.
     */
    public void installNewVersion()
    {
        File[] fileList=Constants.NEW_VERSION_SOFTWARE_DIR.listFiles(new FilenameFilter(){
            @Override
            public boolean accept(File dir, String fileName) {
                return fileName.toLowerCase().endsWith(".apk");
            }

        });
        // listFiles returns null when the folder is missing or is not a directory, and then
        // nothing is done.
        if(fileList!=null){
            PackageManager pm=getActivity().getPackageManager();
            int lastVersion=0;
            String  lastVersionName=null;
            File lastAPKFile=null;
            for(File fl:fileList)
            {
                PackageInfo pi=pm.getPackageArchiveInfo(fl.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                if(pi==null)continue;
                // The package name is compared in lower case.
                if(!pi.packageName.toLowerCase().equals("com.welberel.highway2"))
                    continue;

                if(pi.versionCode>lastVersion){
                    lastVersion=pi.versionCode;
                    lastVersionName=pi.versionName;
                    if(lastAPKFile!=null)
                        lastAPKFile.delete();
                    lastAPKFile=fl;
                }
                else{
                    fl.delete();
                }
            }
            try{
                int curVersion;
                String versionName;
                PackageInfo pi=pm.getPackageInfo(getActivity().getPackageName(), PackageManager.GET_ACTIVITIES);

                curVersion=pi.versionCode;
                versionName=pi.versionName;
                // If no matching APK was found, lastVersion stays 0 and cannot exceed the
                // installed version, so the else branch runs with lastAPKFile null.
                if(lastVersion>curVersion){//安装新版本
                    final File newInstallFile=lastAPKFile;
                    new AlertDialog.Builder(getActivity()).setIcon(android.R.drawable.ic_dialog_alert).setTitle("软件更新").setCancelable(false)
                            .setMessage("发现软件新版本："+lastVersionName+"。\n是否立即安装？")
                            .setNegativeButton("否", new DialogInterface.OnClickListener(){
                                @Override
                                public void onClick(DialogInterface dialog, int btn) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("是", new DialogInterface.OnClickListener(){
                                @Override
                                public void onClick(DialogInterface dialog, int btn) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    // The authority is the package name plus ".fileprovider" and
                                    // must match the provider declared for the app. The read flag
                                    // lets the installer open the content URI.
                                    intent.setDataAndType(FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", newInstallFile), "application/vnd.android.package-archive");
                                    getActivity().startActivityForResult(intent, ACTION_INSTALL_NEW_VERSION);
                                }
                            }).create().show();
                }
                else{
                    // A downloaded APK that is not newer than the installed app is removed.
                    if(lastAPKFile!=null)
                        lastAPKFile.delete();
                }
            }
            catch(Exception ex){}
        }
    }

    /**
     * Called with the server's login reply. All SQLite writes share one transaction. If any step
     * throws, setTransactionSuccessful is skipped and endTransaction rolls the table writes back,
     * while SharedPreferences edits already committed remain. If the table cannot be opened,
     * nothing is stored. In every case login() then checks against whatever credentials are
     * stored, and the method returns DR_NORMAL_DATA.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
        DataManager dtManager = new DataManager(basicActivity);
        List<Object> datas;
        BasicTable bt = new BasicTable(getActivity(), null);
        boolean bOK = bt.open();

        boolean isRestart = false;//是否重新启动短信服务
        if (bOK) {
            bt.beginTransaction();
            try {
                // The reply JSON sits as a string under ResponseMsg, and stateCode "0" means the
                // server accepted the credentials.
                JSONObject json = new JSONObject(response.getResponseData().getString("ResponseMsg"));
                String stateCode = json.getString("stateCode");
                if (TextUtils.isEmpty(stateCode) || !stateCode.equals("0")) {
                    //密码错误
                    password = password + "error";
                } else {
                    //密码一致
                    switch (mLoginInNetState) {
                        case LOGIN_IN_NET_STATE_WAITING_FOR_USER_INFO:


                            // The switch has only the one case. In any other state the reply is
                            // accepted without being parsed.
                            json = json.getJSONObject("result");

                            datas = new ArrayList<Object>();

                            JSONObject object = json.getJSONObject("UserInfo");
                            String sessionid = json.getString("SessionID");
                            // Saved so that case 2224 in mHander can put it into the TCP login
                            // message.
                            GlobalData.getInstance().saveUserSessionID(sessionid);

                            SharedPreferences spUserInfo = basicActivity.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
                            JSONArray jarray = object.names();

                            SharedPreferences.Editor e = spUserInfo.edit();
                            // Copies every UserInfo key as a string. The preferences are not
                            // cleared first, so keys missing from a newer reply keep their old
                            // values.
                            for (int i = 0; i < jarray.length(); i++) {
                                String jname = jarray.getString(i);
                                e.putString(jname, object.getString(jname));
                            }

                            // Hutool PBKDF2 with the account name's bytes as salt. login() derives
                            // the hash the same way, so the two calls must stay identical. The
                            // same name and password always give the same hash, and a different
                            // name gives a different one.
                            String pswd = SecureUtil.pbkdf2(password.toCharArray(), name.getBytes());
                            e.putString("Password", pswd);
                            e.putString("Account", name);
                            e.commit();

                            //UserPower
                            JSONArray array = json.getJSONArray("UserPower");

                            // Clears UserPower and stores the permission IDs as a set. Below API
                            // 14 the set is not written, so only the clear is committed.
                            e = basicActivity.getSharedPreferences("UserPower", Context.MODE_PRIVATE).edit();
                            e.clear();
                            Set<String> powerSet = new HashSet<String>();
                            for (int i = 0; i < array.length(); i++)
                                powerSet.add(array.getJSONObject(i).getString("ID"));
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                                e.putStringSet("Power", powerSet);
                            e.commit();
                            //end UserPower

                            array = json.getJSONArray("ROADINFO");
                            RoadInfo rd;
                            datas.clear();
                            // organizationInfos is cleared here, but roadorgan is only appended
                            // to, so road entries from earlier logins in the same activity remain.
                            basicActivity.organizationInfos.clear();
                            SharedPreferences spUserRoadID = basicActivity.getSharedPreferences("UserRoadID", Context.MODE_PRIVATE);
                            // Builds a quoted, comma-separated list. For roads A and B the loop
                            // gives "('A','B'," and the trim below gives "('A','B')". With no
                            // roads, "(" becomes "" and then ")".
                            String roadid = "(";
                            for (int i = 0; i < array.length(); i++) {
                                rd = new RoadInfo();
                                rd = (RoadInfo) rd.fromJson(array.getJSONObject(i));
                                datas.add(rd);
                                HashMap<String, Object> roadmap = new HashMap<String, Object>();
                                roadmap.put("roadid", rd.getRoadID());
                                roadmap.put("organid", rd.getOrganID());
                                roadmap.put("organname", rd.getOrganName());
                                basicActivity.roadorgan.add(roadmap);
                                roadid += "'" + rd.getRoadID() + "',";
                                OrganizationInfo info = new OrganizationInfo();
                                JSONArray ccarray = array.getJSONObject(i).getJSONArray("ConstructionOrganization");
                                if (ccarray.length() > 0) {
                                    for (int j = 0; j < ccarray.length(); j++) {
                                        info = (OrganizationInfo) info.fromJson(ccarray.getJSONObject(j));
                                        HashMap<String, Object> org = new HashMap<String, Object>();
                                        // Each organisation entry stores the list as built so far,
                                        // not the single road. For the second road that is
                                        // "('A','B',".
                                        org.put("roadid", roadid);
                                        org.put("OrganizationInfo", info);
                                        basicActivity.organizationInfos.add(org);
                                    }
                                }
                            }
                            roadid = roadid.substring(0, roadid.length() - 1);
                            roadid += ")";
                            SharedPreferences.Editor edit = spUserRoadID.edit();
                            edit.clear();
                            edit.putString("infoid", roadid);
                            edit.commit();

                            // The road table is emptied and refilled, keyed by RoadID.
                            bt.setTableName("T_Sys_RoadInfo");
                            bt.deleteAll();
                            dtManager.updateTable(bt, "RoadID", datas, RoadInfo.class);

                            // SSCManage rows become WateringCarInfo objects that replace
                            // T_CDS_SSCManage, keyed by ID.
                            array = json.getJSONArray("SSCManage");
                            WateringCarInfo wtInfo;
                            datas.clear();
                            for (int i = 0; i < array.length(); i++) {
                                wtInfo = (WateringCarInfo) Converter.JSONObjectToClass(array.getJSONObject(i), WateringCarInfo.class);
                                datas.add(wtInfo);
                            }
                            bt.setTableName("T_CDS_SSCManage");
                            bt.deleteAll();
                            dtManager.updateTable(bt, "ID", datas, WateringCarInfo.class);


                            //读取基础数据文件
                            array = json.getJSONArray("BaseDataFileInfoSql");
                            Log.d(getRequestTag(), array.toString());
                            // Mode 0 is MODE_PRIVATE. The base file names replace the previous
                            // set, with the same API 14 limit as UserPower.
                            e = basicActivity.getSharedPreferences("BaseFile", 0).edit();
                            e.clear();
                            Set<String> fileSet = new HashSet<String>();

                            for (int i = 0; i < array.length(); i++)
                                fileSet.add(array.getString(i));
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                                e.putStringSet("BaseFile", fileSet);
                            e.commit();

                            // getJSONObject throws when Socket is absent. That lands in the catch
                            // and rolls back the table writes above.
                            object = json.getJSONObject("Socket");
                            if (object != null && object.toString().trim().length() > 0) {

                                int port = object.getInt("Port");
                                GlobalData.getInstance().setSocketPort(port);

                                String AppUrl = object.getString("AppUrl");
                                String ipHost = object.getString("Host");
                                GlobalData.getInstance().setIP(ipHost);

                                bt.setTableName("T_Sys_ServerDressInfo");

                                ContentValues values = new ContentValues();
                                values.put("ServerAdress", AppUrl);
                                // The server address table is emptied and given one row, and the
                                // same URL becomes the default server preference.
                                bt.getSQLiteDatabase().delete("T_Sys_ServerDressInfo", null, null);
                                bt.getSQLiteDatabase().insert("T_Sys_ServerDressInfo", null, values);
                                basicActivity.getSharedPreferences("Default_Server_Setting", Context.MODE_PRIVATE).edit().putString("Default_Server_address", AppUrl).commit();
                                // A changed AppUrl stops InputService after the transaction ends.
                                if (!AppUrl.equals(ServerInfo.CURRENT_SERVER_URL))
                                    isRestart = true;
                            }


                            break;
                    }
                }
                bt.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                bt.endTransaction();
                bt.close();
            }
            // Reloaded so that ServerInfo picks up the Default_Server_address written above.
            ServerInfo.loadServerInfo(basicActivity);
            if (isRestart) {
                Intent intent = new Intent(basicActivity, InputService.class);
                basicActivity.stopService(intent);
            }
        }

        // Runs whether parsing succeeded or not, and uses the stored Account and Password entries.
        login(name, password);
        return DataResult.DR_NORMAL_DATA;
    }

    private final static int LOGIN_IN_NET_STATE_WAITING_FOR_USER_INFO = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {// resultCode 与Activity中的resultCode对应
        // Only the network settings request is handled here. If a network is still unavailable on
        // return, nothing happens.
        if (requestCode == 324) {
            ConnectivityManager cwjManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cwjManager.getActiveNetworkInfo() == null || !cwjManager.getActiveNetworkInfo().isAvailable())
                return;
            String name = userNameTextView.getText().toString();
            String password = passwordTeEditText.getText().toString();

            requestUserInfoFromServer(name, password);
        } else// 注意，要调用父类的OnActivityResult
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A flag file holds the timestamp at which a user-info update began. With no file, the method
     * proceeds at once, and a file older than 60000 ms is deleted before proceeding. Otherwise a
     * thread polls once a second and then broadcasts ACTION_UPDATE_USER_INFO_END, which leads to
     * initialActivity. For example, a file written 15000 ms ago gives leaveTime 45000 and
     * loopCount 46, so the thread waits at most 46 one-second rounds.
     */
    private void waitUserInfoUpdateEnd() {

        String s = Constants.USERINFO_UPDATE_FLAG_FILE;

        final File fl = new File(s);
        if (fl.exists()) {
            long time = readUserInfoUpdateFlagFile(fl);
            time = new Date().getTime() - time;
            final long leaveTime = 60000 - time;//到达60000毫秒还没结束等待，自动删除文件，强制初始化
            // An unreadable file returns 0, which makes the elapsed time huge and leaveTime
            // negative, so the file is deleted at once.
            if (leaveTime < 0) {
                fl.delete();
                initialActivity();
            } else {

                showWaitingDialog("正在初始化用户数据......");
                // The application context is taken on the calling thread, before the worker
                // starts, so the broadcast does not call getActivity() from the background.
                final Context appContext = getActivity().getApplicationContext();
                Runnable o = new Runnable() {
                    @Override
                    public void run() {
                        final int waitTime = 1000;
                        int loopCount = (int) (leaveTime / waitTime + 1);
                        do {
                            try {
                                // wait() must hold the monitor of fl, or it throws
                                // IllegalMonitorStateException. Here it works as a timed
                                // one-second sleep.
                                synchronized (fl) {
                                    fl.wait(waitTime);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } while (fl.exists() && --loopCount > 0);

                        // A flag file still present after the time runs out is removed so the next
                        // call does not wait again.
                        if (fl.exists())
                            fl.delete();

                        Intent intent = new Intent();
                        intent.setAction(ACTION_UPDATE_USER_INFO_END);
                        appContext.sendBroadcast(intent);
                    }
                };

                new Thread(o).start();
            }
        } else
            initialActivity();
    }

    /**
     * Reads up to 100 bytes and parses them as a decimal millisecond count. Any failure returns 0,
     * including an empty file, where read gives -1 and the String constructor throws.
     */
    private long readUserInfoUpdateFlagFile(File flagFile) {
        long date = 0;
        try {
            if (flagFile.exists()) {
                byte[] buffer = new byte[100];
                FileInputStream in = new FileInputStream(flagFile);
                try {
                    int len = in.read(buffer);
                    String dt = new String(buffer, 0, len);
                    date = Long.parseLong(dt);
                } finally {
                    in.close();
                }
            }
        } catch (Exception e) {

        }

        return date;
    }

    public class UpdateUserInfoEndReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The waiting dialog is dismissed before either action is handled.
            showWaitingDialog(null);
            if (intent.getAction().equals(ACTION_UPDATE_USER_INFO_END)) {
                initialActivity();
            } else if (intent.getAction().equals("ACTION_RECONSTRUCT_TABLE_END")) {
                waitUserInfoUpdateEnd();
            }
        }
    }

    /**
     * Starts location tracking, fills the fields from Default_Account_Info and wires the buttons.
     * The saved name is always restored, but the password only when isSavePassword is true.
     */
    protected void initContent() {
        locationManager = getLocationManager();
        initlatlog();

        SharedPreferences sp = getActivity().getSharedPreferences(
                "Default_Account_Info", Context.MODE_PRIVATE);

        boolean isChecked = sp.getBoolean("isSavePassword", false);

        loginButton = (Button) findViewByID(R.id.login_btn);
        loginConfigButton = (Button) findViewByID(R.id.login_config_btn);
        loginConfigButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginConfigBtnClick(v);
            }
        });

        passwordTeEditText = (EditText) findViewByID(R.id.login_user_password);
        if (isChecked)
            passwordTeEditText.setText(sp.getString("Default_User_Password", ""));

        userNameTextView = (AutoCompleteTextView) findViewByID(R.id.login_user_name);
        userNameTextView.setText(sp.getString("Default_User_Name", ""));
        userNameTextView.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the login so that the dialogs that follow are not
                // covered.
                InputMethodManager imm = (InputMethodManager) basicActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                boolean isOpen = imm.isActive();
                if (isOpen) {
                    imm.hideSoftInputFromWindow(passwordTeEditText.getWindowToken(), 0);
                }
                loginBtnClick(v);
            }
        });

    }

    /**
     * Succeeds only when both the stored Account and Password match. If either is missing,
     * getString returns null and equals fails. On success, the credentials are saved and base data
     * loading starts. On failure, an alert is shown.
     */
    private boolean login(String name, String password) {
        boolean succed = false;

        SharedPreferences sp = basicActivity.getSharedPreferences(
                "UserInfo", Context.MODE_PRIVATE);
        String pswd = SecureUtil.pbkdf2(password.toCharArray(), name.getBytes());

        if (name.equals(sp.getString("Account", null))
                && pswd.equals(sp.getString("Password", null)))
            // 登陆成功
            succed = true;

        if (succed) {
            saveUserInfo();
            loadBaseData(true);
        } else {
            // 登录失败
            new AlertDialog.Builder(getActivity())
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("登录失败")
                    .setMessage("帐号或密码不正确。\n请重新输入！")
                    .setNegativeButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int btn) {
                                }
                            }).create().show();

        }
        return succed;
    }

    /**
     * Written so that initContent can prefill the fields next time. The password is restored only
     * if isSavePassword is set.
     */
    private void saveUserInfo() {
        // 保存用户名密码
        SharedPreferences sp = getActivity().getSharedPreferences(
                "Default_Account_Info", Context.MODE_PRIVATE);
        sp.edit().putString("Default_User_Password", password).putString(
                "Default_User_Name", name).commit();

    }

    protected void backPressed() {
        // Back leaves the app screen by finishing the hosting activity.
        basicActivity.finish();
    }

    protected String getRequestTag() {
        // Used as the log tag in ParserAndProcessData.
        return "LoginFragment";
    }

    /**
     * 在 fragment开始可见的时候调用
     */
    @Override
    public void onResume() {
        // Re-registers the listeners that onPause or sendhandler removed, before the base class
        // resumes.
        initlatlog();
        super.onResume();
    }

    /**
     *
     * 判断服务是否开启
     */
    private boolean isMyServiceRunning(Context context) {
        // Checks every running service and returns true on the first whose class is InputService.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {
            if ("com.welberel.highway2.service.InputService"
                    .equals(service.service.getClassName()))
                return true;
        }
        return false;
    }


    /**
     * 获取经纬度
     */
    private Double longtitude = 0.0;
    /**
     * Boxed coordinates that stay 0.0 until a fix arrives. Both TCP messages send them as WD
     * (latitude) and JD (longitude).
     */
    private Double latitude = 0.0;




    /**
     * Prefers GPS and falls back to the network provider, seeding the coordinates from the last
     * known fix. Updates come every 3000 ms or 10 m. The AMap proxy is always started as well, so
     * one listener can get fixes from two sources.
     */
    private void initlatlog() {
        if (locationManager == null) {
            locationManager = getLocationManager();
        }
        //has GPS
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    3000, 10, locationListener);
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                latitude = location.getLatitude();
                longtitude = location.getLongitude();
            }
        } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 
                    3000, 10, locationListener);
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                latitude = location.getLatitude();
                longtitude = location.getLongitude();
            }
        }

        //高德定位
        mLocationManagerProxy = LocationManagerProxy.getInstance(basicActivity);
        // The "lbs" provider is asked for a fix every 5000 ms or 10 m.
        mLocationManagerProxy.requestLocationData("lbs", 5000, 10, locationListener);//每5秒定位一次
        mLocationManagerProxy.setGpsEnable(true);//使用gps 和wifi
    }

    /**
     * Shared by the platform manager and the AMap proxy. Each fix updates the coordinate fields
     * and wakes sendhandler.
     */
    private AMapLocationListener locationListener = new AMapLocationListener() {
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
        public void onLocationChanged(Location loc) {
            System.out.println(loc.getLatitude() + "---" + loc.getLongitude());
            latitude = loc.getLatitude();
            longtitude = loc.getLongitude();
            // The fields are updated for any fix, but GlobalData gets the position only when both
            // values are positive. sendhandler is woken either way.
            if (latitude > 0 && longtitude > 0) {
                GlobalData.getInstance().setNowLatLong(String.valueOf(loc.getLatitude()), String.valueOf(loc.getLongitude()), Constants.lookDateFormat.format(new Date()));
            }
            sendhandler.sendEmptyMessage(0);
        }

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {//高德地图  需要纠偏一下
            // AMap coordinates are converted through PositionUtil.gcj_To_Gps84 before use.
            Gps g = PositionUtil.gcj_To_Gps84(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            // A fix whose converted values are not both positive, such as 0,0, is ignored
            // entirely, and no message is sent.
            if (g.getWgLat() > 0 && g.getWgLon() > 0) {
                latitude = g.getWgLat();
                longtitude = g.getWgLon();

                GlobalData.getInstance().setNowLatLong(String.valueOf(g.getWgLat()), String.valueOf(g.getWgLon()), Constants.lookDateFormat.format(new Date()));
                //发送消息，改变坐标点
                sendhandler.sendEmptyMessage(0);
            }
        }
    };


}
