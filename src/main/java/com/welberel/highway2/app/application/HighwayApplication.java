/*
 * Sets up the app's process-wide state when it starts. Every process gets the database manager, a
 * shared receiver for system events, the QbSdk X5 environment and the swipe-back manager. Only the
 * main process, named com.welberel.highway2, also gets the UI and utility libraries, the XHttp
 * client with an interceptor that rewrites bodies both ways, the input service, push topics built
 * from the stored user, crash handling, speech, a Volley image loader and two update receivers.
 * The static instance and appContext give other code access to this application. The two inner
 * receivers react to results broadcast by the update service by showing toasts and recording the
 * last update message in ServerInfo.
 */
package com.welberel.highway2.app.application;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.multidex.MultiDexApplication;

import cn.hutool.core.util.CharsetUtil;
import cn.hutool.core.util.StrUtil;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.network.LruImageCache;
import com.welberel.highway2.app.base.receiver.Brocastrec;
import com.welberel.highway2.app.base.service.InputService;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.base.service.updateservice.AutoUpdateSoftwareService;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.db.DatabaseHelper;
import com.welberel.highway2.app.data.db.DatabaseManager;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.util.EncryptUtils;
import com.welberel.highway2.app.util.Utility;
import com.welberel.highway2.app.util.exception.CrashHandler;
import com.welberel.highway2.app.util.util2.Notify;
import com.iflytek.cloud.SpeechUtility;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.tencent.smtt.sdk.QbSdk;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xhttp2.interceptor.BaseRequestInterceptor;
import com.xuexiang.xhttp2.model.HttpHeaders;
import com.xuexiang.xui.XUI;
import com.xuexiang.xutil.XUtil;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class HighwayApplication extends MultiDexApplication {
    private static final String TAG = "HighwayApplication";
    /**
     * Set at the start of onCreate, so getInstance returns this object for anything started later
     * in onCreate; it is null before onCreate runs.
     */
    private static HighwayApplication instance;
    /**
     * Built only in the main process, so getImageloader returns null in any other process.
     */
    private ImageLoader mImageLoader;
    private RequestQueue mRequestQueue;
    /**
     * Both receivers are created and registered only in the main process, and onTerminate
     * unregisters them.
     */
    private UpdateResponseReceiver mUpdateResponseReceiver = null;
    private UpdateUserInfoResponseReceiver mUpdateUserInfoResponseReceiver = null;
    /**
     * 全局上下文
     */
    public static Context appContext;

    public ImageLoader getImageloader() {
        return mImageLoader;
    }

    public static HighwayApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The static references are assigned before any library setup, so code called from the
        // steps below can already use them.
        instance = this;
        appContext = this;
        // Clears the Notify tag map and message counter, so message IDs start again from 0 in each
        // new process.
        Notify.tagToId.clear();
        Notify.MessageID = 0;
        // 初始化单例
        DatabaseManager.initializeInstance(new DatabaseHelper(getApplicationContext()));

        // Application.onCreate runs in every process of the app; only the process whose name
        // equals the package name gets the full setup below.
        String processName = Utility.getCurProcessName(getApplicationContext());
        if ("com.welberel.highway2".equals(processName)) {
            // 1.在使用SDK各组件之前初始化context信息，传入ApplicationContext
            XUI.init(this);

            XUtil.init(this);  //初始化工具类

            // Runs before setBaseUrl below reads ServerInfo.CURRENT_SERVER_URL.
            ServerInfo.loadServerInfo(this);

            XHttpSDK.init(this);
            //设置是否打印debug日志
            XHttpSDK.debug("XHttp");
            XHttpSDK.setBaseUrl(ServerInfo.CURRENT_SERVER_URL);
            //设置请求超时时间
            XHttp.getInstance().setReadTimeOut(60 * 1000);
            XHttp.getInstance().setConnectTimeout(60 * 1000);
            //自定义公共请求头
            HttpHeaders headers = new HttpHeaders();
            // Every request made through XHttp carries this JSON content type header.
            headers.put("Content-Type", "application/json");
            XHttp.getInstance().addCommonHeaders(headers);

            // 请求体加密，响应体解密
            XHttp.getInstance().addInterceptor(new BaseRequestInterceptor() {
                // Rewrites every outgoing request. The existing body is read as text,
                // Base64-decoded to bytes and turned back into a UTF-8 string. That string is
                // passed through EncryptUtils.EncryptDataAddSessionID, and the result becomes the
                // new JSON body. A request with no body goes out with the encoded empty string. If
                // writing the body throws IOException, the original request continues unchanged.
                @Override
                protected Request onBeforeRequest(Request request, Interceptor.Chain chain) {

                    String url = request.url().url().toString();
                    RequestBody requestBody = request.body();
                    try {
                        String strBuffer = "";
                        if (requestBody != null) {
                            Buffer buffer = new Buffer();
                            requestBody.writeTo(buffer);
                            // The text in the outgoing body is expected to be Base64, since it is
                            // decoded here before encryption.
                            byte[] bodybyte = Base64.decode(buffer.readUtf8(), Base64.DEFAULT);
                            strBuffer = StrUtil.str(bodybyte, CharsetUtil.CHARSET_UTF_8);
                        }

                        String encodedstr = EncryptUtils.EncryptDataAddSessionID(strBuffer);
                        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), encodedstr);
                        // post() sets both the method and the body, so any request built by XHttp
                        // leaves as POST.
                        return request.newBuilder()
                                .post(body)
                                .build();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return request;
                }

                // Replaces each response body with its decrypted form. The body text goes through
                // EncryptUtils.DecryptData and is wrapped as a new JSON body with UTF-8 charset.
                // newBuilder keeps the status and headers of the original response. On IOException
                // the original response is returned untouched.
                @Override
                protected Response onAfterRequest(Response response, Interceptor.Chain chain, String url) {
                    String url1 = chain.request().url().url().toString();

                    try {
                        // peekBody reads at most 1,048,576 bytes (1 MiB) into a copy without
                        // consuming the original stream; a longer body is cut at that size before
                        // decryption.
                        ResponseBody body = response.peekBody(1048576L);

                        MediaType mediaType =body.contentType();

                        String decodestr = body.string();
                        decodestr = EncryptUtils.DecryptData(decodestr);

                        ResponseBody newbody=ResponseBody.create(MediaType.get("application/json;charset=UTF-8"),decodestr);
                        response = response.newBuilder().body(newbody).build();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return response;
                }
            });

            // From API 26 (O) a background start needs startForegroundService, which requires the
            // service to call startForeground soon after it starts.
            Intent i = new Intent(this, InputService.class);
            //开启服务
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                startForegroundService(i);
            else
                startService(i);

            // 以用户ID、组织编码及分组ID作为订阅主题
            if (GlobalData.getInstance().getUserInfo() != null
                    && !"".equals(GlobalData.getInstance().getUserInfo().getUserID())) {
                // The user ID is stripped of '-', '{' and '}' before it becomes the device ID and
                // a topic; for example '{AB-CD}' becomes 'ABCD'. The group ID gets the same
                // cleaning when present.
                String userID = GlobalData.getInstance().getUserInfo().getUserID();
                if (userID.indexOf("-") > -1) {
                    userID = userID.replace("-", "");
                }
                if (userID.indexOf("{") > -1) {
                    userID = userID.replace("{", "");
                }
                if (userID.indexOf("}") > -1) {
                    userID = userID.replace("}", "");
                }
                String groupId = GlobalData.getInstance().getUserInfo().getGroupId();
                if (groupId != null) {
                    if (groupId.indexOf("-") > -1) {
                        groupId = groupId.replace("-", "");
                    }
                    if (groupId.indexOf("{") > -1) {
                        groupId = groupId.replace("{", "");
                    }
                    if (groupId.indexOf("}") > -1) {
                        groupId = groupId.replace("}", "");
                    }
                }
                GlobalData.getInstance().setDeviceID(userID);
                // The set is a HashSet, so a group ID or organ code equal to another entry is
                // stored once; the three fixed codes are added for every logged-in user.
                Set<String> topics = new HashSet<>();
                topics.add(userID);
                topics.add(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
                if (groupId != null) {
                    topics.add(groupId);
                }
                topics.add("1001000");
                topics.add("1001001");
                topics.add("1001002");
                GlobalData.getInstance().setTopics(topics);
            }

            CrashHandler.getInstance().init(getApplicationContext());
            // The speech SDK is configured with the app_id string resource.
            SpeechUtility.createUtility(HighwayApplication.this, "appid=" + getString(R.string.app_id));

            ActivityManager am = (ActivityManager) HighwayApplication.this.getSystemService(Context.ACTIVITY_SERVICE);
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
            int memClass = am.getMemoryClass();
            // getMemoryClass returns megabytes, so this is a quarter of the per-app heap in bytes;
            // a 256 MB class gives 1024*1024*256/4 = 67,108,864.
            int cacheSize = 1024 * 1024 * memClass / 4; // 用作当前缓存的总内存的
            mImageLoader = new ImageLoader(mRequestQueue, new LruImageCache(cacheSize));

            mUpdateResponseReceiver = new UpdateResponseReceiver();
            IntentFilter updateResponseFilter = new IntentFilter();
            updateResponseFilter.addAction(AutoUpdateSoftwareService.ACTION_SOFTWARE_UPDATE_RESPONSE);
            // Both receivers listen for results broadcast by AutoUpdateSoftwareService, one for
            // software updates and one for user info updates.
            registerAppReceiver(mUpdateResponseReceiver, updateResponseFilter);

            mUpdateUserInfoResponseReceiver = new UpdateUserInfoResponseReceiver();
            IntentFilter updateUserInfoResponseFilter = new IntentFilter();
            updateUserInfoResponseFilter.addAction(AutoUpdateSoftwareService.ACTION_USERINFO_UPDATE_RESPONSE);
            registerAppReceiver(mUpdateUserInfoResponseReceiver, updateUserInfoResponseFilter);
        }

        // Registered in every process, not only the main one. This Brocastrec instance is not kept
        // in a field, so it stays registered for the life of the process.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        // The custom "startService" action lets the app's own broadcasts with that name reach
        // Brocastrec alongside the system events.
        intentFilter.addAction("startService");
        Brocastrec mBrocastrec = new Brocastrec();
        this.registerAppReceiver(mBrocastrec, intentFilter);

        //搜集本地tbs内核信息并上报服务器，服务器返回结果决定使用哪个内核。
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            // Both callbacks only log; the X5 load result is not stored anywhere.
            @Override
            public void onViewInitFinished(boolean x5Loaded) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                Log.e(TAG, " x5內核初始化完成" + "onViewInitFinished is " + x5Loaded + ":为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核");
            }
            @Override
            public void onCoreInitFinished() {
                Log.e(TAG, "加载tbs内核" + "onCoreInitFinished");
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);

        // 初始化侧滑返回管理
        QMUISwipeBackActivityManager.init(this);
    }

    /**
     * Registers a receiver of the app's own broadcasts (and system ones) that other apps cannot reach: with
     * RECEIVER_NOT_EXPORTED from API 33, below it with the app's own signature permission.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter, Constants.INTERNAL_BROADCAST_PERMISSION, null);
        }
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated process environments, not on production
        // devices, so these unregister calls cannot be relied on to run.
        unregisterReceiver(mUpdateResponseReceiver);
        unregisterReceiver(mUpdateUserInfoResponseReceiver);

        super.onTerminate();
    }

    /**
     * Builds a new UserInfo on each call from the private "UserInfo" preferences, and any key not
     * stored yields null. Some keys differ from the setter names ("OperateName", "OrgStrucCode"),
     * so whatever writes these preferences must use the same keys.
     */
    public UserInfo getUserInfo() {
        UserInfo userInfo = new UserInfo();
        SharedPreferences pref = getSharedPreferences("UserInfo", MODE_PRIVATE);

        userInfo.setUserName(pref.getString("UserName", null));
        userInfo.setUserID(pref.getString("UserID", null));
        userInfo.setOperaterName(pref.getString("OperateName", null));
        userInfo.setPhone(pref.getString("Phone", null));
        userInfo.setNotes(pref.getString("Notes", null));
        userInfo.setHeadImageURL(pref.getString("HeadImageURL", null));
        userInfo.setOrganID(pref.getString("OrganID", null));
        userInfo.setOrganName(pref.getString("OrganName", null));
        userInfo.setOrganStrucCode(pref.getString("OrgStrucCode", null));
        userInfo.setOrgType(pref.getString("OrgType", null));

        return userInfo;
    }

    /**
     * Handles the user-info update result. If the broadcast names this app's package, ResponseMsg
     * from the response bundle is shown as a long toast and the process ends with System.exit(0).
     */
    public class UpdateUserInfoResponseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without extras is ignored, and one naming another package is dropped
            // below.
            if (intent == null || intent.getExtras() == null) return;
            String packageName = intent.getExtras().getString("App_Package_Name");
            if (!packageName.equals(context.getPackageName())) return;
            OBHttpResponse rsp = OBHttpResponse.fromBundle(intent.getExtras());

            String strResponseMsg = rsp.getResponseData().getString("ResponseMsg");

            Toast.makeText(context.getApplicationContext(), strResponseMsg, Toast.LENGTH_LONG).show();
            System.exit(0);

        }
    }

    /**
     * Handles software update results for this package. Result codes 0 and 1 take the finished
     * branch; any other code is treated as a progress or error message and stored in
     * ServerInfo.LAST_UPDATE_RESULT_MSG.
     */
    public class UpdateResponseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getExtras() == null) return;
            String packageName = intent.getExtras().getString("App_Package_Name");
            String version_name = intent.getExtras().getString("App_Package_Version_Name");
            if (!packageName.equals(context.getPackageName())) return;

            OBHttpResponse rsp = OBHttpResponse.fromBundle(intent.getExtras());

            String strResponseMsg = rsp.getResponseData().getString("ResponseMsg");

            if (intent.getAction().equals(AutoUpdateSoftwareService.ACTION_SOFTWARE_UPDATE_RESPONSE) && rsp != null) {

                int resultCode = rsp.getResultCode();
                if (resultCode != 0 && resultCode != 1) {
                    ServerInfo.LAST_UPDATE_RESULT_MSG = strResponseMsg;
                    // The message is split on '|'. For "3|5", msg is ["3","5"] and the first two
                    // fields are parsed as total and current step. A message without '|' gives a
                    // single field, so msg[1] throws and the catch swallows it.
                    String[] msg = strResponseMsg.split("\\|");

                    // split drops trailing empty strings, so the else branch runs only for a
                    // message made entirely of '|' characters, such as "||", which yields an empty
                    // array.
                    if (msg.length > 0) {
                        try {
                            int intStepTotal = Integer.parseInt(msg[0]);
                            int intStepCurrent = Integer.parseInt(msg[1]);
                        } catch (Exception e) {
                        }
                    } else {
                        Toast.makeText(context.getApplicationContext(), ServerInfo.LAST_UPDATE_RESULT_MSG, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // With a version name, the shown text becomes a prompt to install the
                    // downloaded version, ending with the version name in parentheses.
                    if (version_name != null) {
                        strResponseMsg = "已下载了新版本，请及时安装！\n(" + version_name + ")";
                    }

                    // The toast appears only while no result message is recorded. Any stored
                    // message, including a progress one from the other branch, suppresses it, and
                    // the text is stored right after, so later success broadcasts stay silent.
                    if (ServerInfo.LAST_UPDATE_RESULT_MSG == null || ServerInfo.LAST_UPDATE_RESULT_MSG.length() <= 0)
                        Toast.makeText(context.getApplicationContext(), strResponseMsg, Toast.LENGTH_SHORT).show();

                    ServerInfo.LAST_UPDATE_RESULT_MSG = strResponseMsg;
                }
            }
        }
    }
}
