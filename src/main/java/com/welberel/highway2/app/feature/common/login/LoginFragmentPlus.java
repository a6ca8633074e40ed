/*
 * Drives the login screen. It restores saved credentials into the form and makes sure a server
 * address has been chosen, using a dialog whose city list the location listener can reorder. On a
 * login click it checks permissions and then either posts the credentials to the server or, with
 * no active network, verifies them locally. The server reply is handled in ParserAndProcessData,
 * which writes session data, user fields, permissions, roads and organizations into shared
 * preferences, basicActivity lists and database tables, and then calls login to compare a PBKDF2
 * hash with the stored one. A successful login starts BasicDataRecordLoader, whose progress
 * messages reach mHander; its final message opens MainFragment. Separately, onCreate starts an
 * update-check service, onActivityCreated queries the latest version, and the first usable
 * location fix is pushed once through sendhandler.
 */
package com.welberel.highway2.app.feature.common.login;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.hutool.crypto.SecureUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.baseinterfac.listener.CheckPermissionInterface;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.bo.VersionInfo;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.network.loader.BasicDataRecordLoader;
import com.welberel.highway2.app.config.DBCommon;
import com.welberel.highway2.app.base.service.LoadingService;
import com.welberel.highway2.app.base.service.UpdatePatchService;
import com.welberel.highway2.app.base.service.httpservice.BasicHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.base.service.updateservice.AutoUpdateSoftwareService;
import com.welberel.highway2.app.base.service.updateservice.SoftwareInfo;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.CustomProgressDialog;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.db.DataManager;
import com.welberel.highway2.app.data.db.DatabaseManager;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.common.map.bo.AddTcpMsg;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.feature.main.fragment.MainFragment;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.OrganizationInfo;
import com.welberel.highway2.app.feature.unable.bo.WateringCarInfo;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.Utility;
import com.welberel.highway2.app.util.gps.PositionUtil;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the form state (name, password and several flags) and owns three lifecycles. The broadcast
 * receiver is registered in onCreate and unregistered in onDestroy. The location client is created
 * in initContent and released in onPause, onDestroy, on LOAD_FILE_END or after the first positive
 * fix. The waiting dialog is shared by all loading messages.
 */
public class LoginFragmentPlus extends OBHttpCommFragement {
    public static final int ACTION_INSTALL_NEW_VERSION = 1900;
    /**
     * Static flags set to true in onCreate; being static, they are visible from other classes
     * without a reference to this fragment and are shared by every instance.
     */
    public static boolean isRuning;
    public static boolean isRuninggallery;
    public static boolean isneedrelauch;

    /**
     * Fields injected by ButterKnife from the layout passed to the superclass; initContent
     * dereferences tvLoginTitle, loginConfigButton and remember_user_btn, so it can only run after
     * injection has happened.
     */
    @BindView(R.id.login_title_tv)
    TextView tvLoginTitle;
    @BindView(R.id.login_second_title_txt)
    TextView mTxtSecondTitle;
    @BindView(R.id.login_product_desc)
    TextView mTxtProduct;
    @BindView(R.id.login_copyright)
    TextView mTxtCopyright;

    @BindView(R.id.login_config_btn)
    Button loginConfigButton;
    @BindView(R.id.remember_user_btn)
    Button remember_user_btn;

    /**
     * Password input, looked up in initContent; it is also used by the visibility toggle and by
     * onActivityResult, and it supplies the window token when the keyboard is hidden.
     */
    EditText passwordTeEditText;

    /**
     * Only passes the layout resource and the arguments to the base fragment; all view wiring
     * happens later in initContent.
     */
    public LoginFragmentPlus(Bundle args) {
        super(R.layout.login_fragment2_plus_plus, args);
    }

    /**
     * Wires the form. It starts location, restores the saved name and (only when the save-password
     * flag is set) the saved password from Default_Account_Info, and installs the focus, clear and
     * visibility listeners. It routes the login button through the server-address check and then
     * the permission check.
     */
    @Override
    protected void initContent() {
        // Location starts before the rest of the form is wired, so a fix can arrive early; the
        // listener may then reorder the server list and open the server dialog while no address
        // has been confirmed.
        initlatlog();
        // sp must be assigned here because the checkbox listener below writes through it on every
        // change.
        sp=getActivity().getSharedPreferences("Default_Account_Info", Context.MODE_PRIVATE);
        boolean isSavePassword = sp.getBoolean("isSavePassword", false);
        loginButton = (QMUIRoundButton) findViewByID(R.id.login_btn);
        ckbSavePassWord = (CheckBox) findViewByID(R.id.ckb_save_password);
        ckbSavePassWord.setChecked(isSavePassword);
        // commit writes synchronously, so the flag is already on disk when showSetserverDialog or
        // a later initContent reads Default_Account_Info again.
        ckbSavePassWord.setOnCheckedChangeListener((buttonView, isChecked) -> {  sp.edit().putBoolean("isSavePassword", isChecked).commit();  });
        // The text button delegates to the checkbox, so the change listener above still runs and
        // persists the flag.
        remember_user_btn.setOnClickListener(view -> ckbSavePassWord.performClick());
        loginConfigButton.setOnClickListener(view -> loginConfigBtnClick(view));
        software_version=(TextView)findViewByID(R.id.software_version);
        try {
            // Builds the label as V<versionName>-<versionCode>; for name 2.1 and code 21 it reads
            // V2.1-21. A missing package only prints the stack trace and leaves the label as laid
            // out.
            PackageInfo packageInfo = basicActivity.getPackageManager().getPackageInfo(basicActivity.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (software_version!=null){ software_version.setText("V"+packageInfo.versionName+"-"+packageInfo.versionCode);}
        } catch (PackageManager.NameNotFoundException e) {  e.printStackTrace();}
        user_name_img=(ImageView)findViewByID(R.id.user_name_img);
        user_pas_img=(ImageView)findViewByID(R.id.user_pas_img);
        clear_name=(ImageView)findViewByID(R.id.clear_name);
        clear_pas=(ImageView)findViewByID(R.id.clear_pas);
        clear_name.setOnClickListener(clearClickListener);
        // The listener set here on clear_pas is replaced further down by the show/hide toggle, so
        // only clear_name keeps the clearing behavior of clearClickListener.
        clear_pas.setOnClickListener(clearClickListener);
        passwordTeEditText=(EditText)findViewByID(R.id.login_user_password);
		// Swaps the lock icon to its focused drawable while the password field has focus and back
		// when focus leaves.
		passwordTeEditText.setOnFocusChangeListener((view, b) -> {
            if (b){ user_pas_img.setImageDrawable(getResources().getDrawable(R.drawable.user_pass_focus)); }
            else{user_pas_img.setImageDrawable(getResources().getDrawable(R.drawable.user_pass)); }
        });
		 // The password is prefilled only when the user opted in; the name below is always
		 // prefilled and defaults to an empty string.
		 if (isSavePassword){ passwordTeEditText.setText(sp.getString("Default_User_Password", ""));}
        userNameTextView = (EditText) findViewByID(R.id.login_user_name);
        userNameTextView.setText(sp.getString("Default_User_Name", ""));

        // The name clear button is shown only while the name field has focus, together with the
        // focused icon.
        userNameTextView.setOnFocusChangeListener((view, hasfocus) -> {
            if (hasfocus) {
                user_name_img.setImageDrawable(getResources().getDrawable(R.drawable.user_name_focus));
                clear_name.setVisibility(View.VISIBLE);
            } else {
                user_name_img.setImageDrawable(getResources().getDrawable(R.drawable.user_name));
                clear_name.setVisibility(View.GONE);
            }

        });
        userNameTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

            // While no server address has been chosen, isloginclick records the pending login so
            // the server dialog's confirm handler continues into checkPermissions. Otherwise the
            // activity-level permission check runs, and on success the keyboard is hidden before
            // loginBtnClick.
            loginButton.setOnClickListener(view -> {
                    if (!GlobalData.getInstance().getIsiniturl()) {
                        isloginclick = true;
                        showSetserverDialog();
                    } else {
                        basicActivity.checkPermissions(needPermissions, new CheckPermissionInterface() {
                            @Override
                            public void checkSuccesed() {
                                //请求权限成功操作
                                InputMethodManager imm = (InputMethodManager)basicActivity. getSystemService(Context.INPUT_METHOD_SERVICE);
                                // The keyboard is closed through the password field's window token
                                // before the login flow can open its dialogs.
                                if (imm.isActive()) {
                                    imm.hideSoftInputFromWindow(passwordTeEditText.getWindowToken(), 0);
                                }
                                loginBtnClick();
                            }
                            @Override
                            public void checkFailed() {
                            }
                        });
                    }
            });

        // isSee tracks whether the password is visible. When it is false the field switches to
        // plain text with the open-eye icon; when it is true it returns to masked dots. The flag
        // flips after either branch.
        clear_pas.setOnClickListener(view -> {
            if (!isSee) {
                clear_pas.setImageDrawable(getResources().getDrawable(R.drawable.xianshimima));
                passwordTeEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                clear_pas.setImageDrawable(getResources().getDrawable(R.drawable.see_password));
                passwordTeEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            isSee=!isSee;
            passwordTeEditText.postInvalidate();
            CharSequence charSequence = passwordTeEditText.getText();
            if (charSequence instanceof Spannable) {
                Spannable spannable = (Spannable) charSequence;
                // Puts the caret after the last character, for example at index 6 for a
                // six-character password, so typing continues at the end after the toggle.
                Selection.setSelection(spannable, charSequence.length());
            }
        });

        // Set in code, so this text replaces whatever the layout holds for the title.
        tvLoginTitle.setText("欢迎使用-蜀路通");
    }
    /**
     * Set to true only by the login button when no server is configured; the server dialog's
     * confirm handler reads it to decide whether to go straight on into the permission check and
     * login.
     */
    private boolean isloginclick;
    /**
     * Marks the static running flags, registers the receiver for ACTION_UPDATE_USER_INFO_END and
     * starts AutoUpdateSoftwareService with a SoftwareInfo bundle. The registration here is paired
     * with unregisterReceiver in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flags are set before super.onCreate, so they are already true during the base
        // class's creation work.
        isRuning=true;
        isRuninggallery=true;
        super.onCreate(savedInstanceState);
        //注册Receiver
        mUpdateUserInfoEndReceiver = new UpdateUserInfoEndReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_UPDATE_USER_INFO_END);
        getActivity().registerReceiver(mUpdateUserInfoEndReceiver, filter);

        //启动检查更新服务
        Intent service = new Intent(getActivity(), AutoUpdateSoftwareService.class);

        SoftwareInfo softwareInfo = new SoftwareInfo();
        softwareInfo.setFileSavePath(Constants.NEW_VERSION_SOFTWARE_DIR.toString());
        softwareInfo.setPackageName(getActivity().getPackageName());
        softwareInfo.setVersionCheckingURL(ServerInfo.SOFTWARE_UPDATE_CHECKING_URL);
        // Converter flattens SoftwareInfo into a Bundle; Intent_Type_Code is added afterwards, so
        // it travels in the same extras as the save path, package name and checking URL.
        Bundle b = Converter.toBundle(softwareInfo);
        b.putInt("Intent_Type_Code", 1);

        service.putExtras(b);
        service.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Above API level 26 (O) the service is started as a foreground service; on 26 itself and
        // below startService is used. A foreground-started service has to call startForeground
        // shortly after starting.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.O) {
            basicActivity.startForegroundService(service);
        } else {
            basicActivity.startService(service);
        }
    }

    /**
     * Hides the title bar and runs the version check once the activity exists, because
     * checkVersion needs basicActivity for the permission and package queries.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitleBarVisibility(false);
        //登录时检测版本是否更新
		checkVersion();
    }

    @Override
    protected int getTitleBarIdX() {
        return 0;
    }

    /**
     * Sends a GET to ROAD_UPDATE_VER_QUERY_URL, stores the returned enforcement version code and
     * download URL in GlobalData, and starts a download when that code is higher than the
     * installed versionCode. Without WRITE_EXTERNAL_STORAGE granted it returns before sending any
     * request, so the check only runs once that permission exists.
     */
    private void checkVersion() {
        if (ContextCompat.checkSelfPermission(basicActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        String roadInfoUrl = ServerInfo.ROAD_UPDATE_VER_QUERY_URL;
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Any parse failure, or a null result from an empty body that fails at the
                    // first getter, is caught below and the update decision is skipped.
                    VersionInfo versionInfo = new Gson().fromJson(response,VersionInfo.class);
                   String ver= versionInfo.getVersionname();
                    int  code= versionInfo.getEnforcementversioncode();
                    String url= versionInfo.getDownURLForLawEnforcement();
                    // The code and URL are saved before the comparison, so GlobalData holds the
                    // server values even when no update is needed.
                    GlobalData.getInstance().saveDownloadapkversion(code);
                    GlobalData.getInstance().saveDownloadapkurl(url);
                        PackageInfo packageInfo = basicActivity.getPackageManager().getPackageInfo(basicActivity.getPackageName(), PackageManager.GET_ACTIVITIES);

                    // Example: server code 22 against installed 21 enters the update path; an
                    // equal or lower code does nothing further.
                    if (code> packageInfo.versionCode){
                        // LoadingService.isDownLoading prevents a second download, and in that
                        // case only the toast appears. With auto-download enabled LoadingService
                        // is started directly; otherwise the activity's
                        // downloadNewVersionFromServer takes over.
                        if (!LoadingService.isDownLoading){
                            if (GlobalData.getInstance().getAuotDownApkFile()){
                                Toast.makeText(getContext(),"正在下载更新，请耐心等待!",Toast.LENGTH_SHORT).show();
                                LoadingService.startUploadImg(basicActivity);
                            }else {
                            basicActivity.downloadNewVersionFromServer();}
                        }else {
                            Toast.makeText(getContext(),"正在下载更新，请耐心等待!",Toast.LENGTH_SHORT).show();
                        }
                    }
                }catch (Exception e){ e.printStackTrace();}
            }

        };
        int method = Request.Method.GET;
        // Network errors are ignored, so a failed check leaves the previously saved version values
        // in GlobalData unchanged.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };
        CustomStringRequest sRequest = new CustomStringRequest(roadInfoUrl,"",listener,errorListener,method);
        // Queued on ApiClient; the response listener above runs the update decision when the reply
        // arrives.
        ApiClient.getInstance().addRequest(this, sRequest);
    }
    /**
     * Builds the same OperaterName/Password JSON as requestUserInfoFromServer, Base64-encodes it
     * with JsonUtils and posts it to SERVER_LOGIN_SAP through Volley. The reply is only logged and
     * errors are toasted, so this path changes neither login state nor stored data.
     */
    public void postLogin() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("OperaterName",name.trim());
            jsonObject.put("Password",password);
            String data = jsonObject.toString();
            String serverUrl =ServerInfo.SERVER_LOGIN_SAP;

            // Encoding happens after serialization, so the body is the Base64 text of the whole
            // JSON string rather than of the individual fields.
            data = JsonUtils.toBase64(data);
            Log.e(getRequestTag(), "postLogin: " + name.trim());
               Response.Listener<String> listener = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    Log.e(getRequestTag(), response);
                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Concatenating with an empty string turns a null error message into the text
                    // "null" instead of throwing.
                    Toast.makeText(basicActivity,""+error.getMessage(),Toast.LENGTH_SHORT).show();
                }
            };
            CustomStringRequest customStringRequest = new CustomStringRequest(serverUrl,data,listener,errorListener);
            ApiClient.getInstance().addRequest(this,customStringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the location client whenever the fragment pauses; onResume does not restart it, so
     * location runs only from initContent until the first pause, the first positive fix or the end
     * of loading.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (aMapLocationClient != null) {
            aMapLocationClient.stopLocation();//停止定位
            aMapLocationClient.unRegisterLocationListener(locationListener);
            aMapLocationClient.onDestroy();//销毁定位客户端,同时销毁本地定位服务。
            aMapLocationClient = null;
        }
    }
    /**
     * Unregisters the receiver registered in onCreate. unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered, so this relies on onCreate
     * having run first.
     */
    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(mUpdateUserInfoEndReceiver);
        if (aMapLocationClient != null) {
            aMapLocationClient.stopLocation();//停止定位
            aMapLocationClient.unRegisterLocationListener(locationListener);
            aMapLocationClient.onDestroy();//销毁定位客户端,同时销毁本地定位服务。
            aMapLocationClient = null;
        }
       super.onDestroy();
    }

    /**
     * Serves as the log tag for every login log line in this class.
     */
    @Override
    public String getRequestTag() {

        return "LoginFragment";
    }

    /**
     * Opens LoginSettingsFragment on top of the login screen.
     */
    public void loginConfigBtnClick(View view) {
        startFragment(new LoginSettingsFragment());
    }

    /**
     * Reloads server info, copies both fields into the name and password fields that
     * ParserAndProcessData and login read later, rejects empty input with a dialog, then chooses
     * online or offline login by network state. When offline, enableDataNetwork shows the settings
     * dialog and local verification runs straight after against the stored hash.
     */
    public void loginBtnClick() {
        // Runs before requestUserInfoFromServer reads ServerInfo.SERVER_LOGIN_SAP, so the request
        // is built after this reload.
        ServerInfo.loadServerInfo(getActivity());
        name = userNameTextView.getText().toString();
        password = passwordTeEditText.getText().toString();
        // An empty name or password (for example a name with no password) shows the prompt and
        // stops, so nothing is sent. Spaces are not trimmed here, so a name made only of spaces
        // passes this check.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
            AlertDialog alertDialog=new AlertDialog.Builder(basicActivity).create();
            // The dialog is shown before its window content is replaced, because the builder's
            // dialog installs its own layout on show; setting the custom layout afterwards
            // overrides it.
            alertDialog.show();
            Window mwindow=alertDialog.getWindow();
            mwindow.setContentView(R.layout.tl_baozhan_dialog);
            TextView mtv_title=(TextView)mwindow.findViewById(R.id.msg_title);
            mtv_title.setText("系统提示");
            TextView mtv_msg=(TextView)mwindow.findViewById(R.id.show_msg_text);
            Button mbutton_fou=(Button)mwindow.findViewById(R.id.fou_btn);
            Button mbutton_shi=(Button)mwindow.findViewById(R.id.shi_btn);
            mtv_msg.setText("请先输入帐号和密码！");
            // Hides the second button so the prompt has a single confirm button that only
            // dismisses it.
            mbutton_fou.setVisibility(View.GONE);
            mbutton_shi.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
            return;
        }
        if (enableDataNetwork()) {
            requestUserInfoFromServer(name, password);
        }else  login(name,password);
    }

    /**
     * Set to true by requestUserInfoFromServer once a request has been dispatched or queued, and
     * returned from it; nothing in this class sets it back to false.
     */
    boolean isOK = false;

    /**
     * Builds a POST OBHttpRequest with the credentials plus DBName and platform fields. It
     * executes the request at once when the comm provider is bound and queues it otherwise. It
     * sets mLoginInNetState to 1, which is what makes ParserAndProcessData store the user data
     * from the reply.
     */
    private boolean requestUserInfoFromServer(String name, String password) {
        try {
            OBHttpRequest objRequest = new OBHttpRequest();
            objRequest.setServerURL(ServerInfo.SERVER_LOGIN_SAP);
            objRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
            JSONObject jsonObject = new JSONObject();
            // Only the name is trimmed for the server; the password is sent exactly as typed.
            jsonObject.put("OperaterName",name.trim());
            jsonObject.put("Password",password);
            jsonObject.put("DBName","1");
            jsonObject.put("platform","iOS");
            objRequest.setJsonString(jsonObject.toString());
            OBHttpCommProvider objCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();
            // An unbound provider cannot run the request yet, so it goes into the pending list
            // instead of being dropped.
            if (objCommProvider.isBound()) {
                objCommProvider.excuteHttpRequest(objRequest, true, true);
            } else {
                objCommProvider.addToPenddingRequests(objRequest);
            }
            Log.i(getRequestTag(), "login request: " + name.trim());
            // ParserAndProcessData stores user data only while this is 1; nothing in this class
            // sets it back to 0.
            this.mLoginInNetState = 1;
            ((BasicHttpCommProvider) getOBHttpCommProvider()).updateWaitingDialogMessage("登录中...");
            // Any exception while building or sending skips this assignment and shows nothing to
            // the user.
            isOK = true;
        } catch (Exception e) {
        }
        return isOK;
    }
    /**
     * Asks ConnectivityManager for the active network and returns true when one exists and reports
     * available. Otherwise it shows the settings dialog and returns false. getActiveNetworkInfo
     * returns null when there is no connection, which takes the false branch.
     */
    private boolean enableDataNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager)  getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            return true;
        } else {
            getActivity();
            this.showErrorDialog("无可用通信网络。是否对通信网络进行设置？",
                    this.getResources().getDrawable(R.drawable.nowifi));
            return false;
        }
    }
    /**
     * Shows a custom dialog with an image and two buttons. Settings opens the wireless settings
     * with request code 324, and onActivityResult resends the login request if a network has
     * appeared by the time the user returns. Cancel only closes the dialog.
     */
    private void showErrorDialog(String message, Drawable drawable) {
        AlertDialog alertDialog = new AlertDialog.Builder(basicActivity).create();
       alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.alertdialog_main);
        TextView tvTitle = (TextView) window.findViewById(R.id.tv_dialog_title);
        tvTitle.setText("提示信息");
        TextView tvMessage = (TextView) window.findViewById(R.id.tv_dialog_message);
        tvMessage.setText(message);
        ImageView errImage = (ImageView) window.findViewById(R.id.err_img);
        errImage.setImageDrawable(drawable);

        Button repeatBtn = (Button) window.findViewById(R.id.repeat);
        repeatBtn.setText("设置");
        Button quitBtn = (Button) window.findViewById(R.id.quxiao);
        quitBtn.setText("取消");

        repeatBtn.setOnClickListener(view -> {
            try {
                alertDialog.dismiss();
                Intent intent = null;
                // Above API level 10 the public ACTION_WIRELESS_SETTINGS intent is used; older
                // releases address the settings component directly by its class name.
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
                    intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);

                } else {
                    intent = new Intent();
                    ComponentName comp = new ComponentName("com.android.settings",
                            "com.android.settings.WirelessSettings");
                    intent.setComponent(comp);
                    intent.setAction(Intent.ACTION_VIEW);
                }
                startActivityForResult(intent, 324);  // 324 为自己定义
            } catch (Exception ex) {
                // 系统功能调用异常
                alertDialog.cancel();
                // Reached when no activity can handle the intent, because startActivityForResult
                // then throws; the user is asked to turn on mobile data or Wi-Fi by hand.
                Utility.showInformDialog(basicActivity, "系统功能调用异常", "调用网络设置界面失败,请手动打开3G或WiFi网络!");
            }
        });

        quitBtn.setOnClickListener(view -> alertDialog.cancel());
    }
    /**
     * Shows the waiting dialog and, only when the flag is true, starts BasicDataRecordLoader with
     * mHander so its progress and completion come back as messages. login always passes true.
     */
    private void loadBaseData(boolean isFistLoadBaseData) {
        showWaitingDialog("登录成功!\n准备基础数据...");
        if (isFistLoadBaseData) {
            BasicDataRecordLoader objLoadBasicData = new BasicDataRecordLoader(this.basicActivity, mHander);
            objLoadBasicData.start();
        }
    }
    /**
     * Single waiting dialog reused by every progress message; null means none is showing.
     */
    private CustomProgressDialog mWaitingDlg = null;

    /**
     * A null message dismisses the dialog and forgets it. Any other message creates the dialog
     * once if needed and then updates its text. Exceptions are swallowed, so a failure to show or
     * update the dialog never reaches callers such as mHander.
     */
    private void showWaitingDialog(String message) {
        try {
            if (message == null) { //取消等待窗口
                if (mWaitingDlg != null) {
                    mWaitingDlg.dismiss();
                    mWaitingDlg = null;
                }
                return;
            }
            if (mWaitingDlg == null) {
                mWaitingDlg = new CustomProgressDialog((Context) this.basicActivity,
                        R.style.loginDialog1);
                mWaitingDlg.setIndeterminate(true);
                mWaitingDlg.setCancelable(false);
                mWaitingDlg.show();
                // This initial text is immediately replaced by the message set a few lines below.
                mWaitingDlg.setMsg("正在加载数据 ......");
            }
            mWaitingDlg.show();
            mWaitingDlg.setMsg(message);
        } catch (Exception e) {
        }
    }

    /**
     * Login mode for ParserAndProcessData: 0 until requestUserInfoFromServer sends a login, 1
     * afterwards.
     */
    private int mLoginInNetState = 0;

    /**
     * Receives progress from BasicDataRecordLoader. Each message carries a msg string in its data,
     * split on '|', and the number of parts picks the text shown. Example: DOWNLOAD_BASE_DATA_FILE
     * with "x|y" has two parts and shows the route text, while "x|y|37%" shows the third part as
     * the percentage. Created without an explicit Looper, it runs on the thread that built the
     * fragment.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // split takes a regular expression, so the pipe must be escaped; a missing msg
                // extra throws here, and the catch at the end drops the whole message.
                String[] tmpStrings = ((String) msg.getData().get("msg")).split("\\|");
                switch (msg.what) {
                    case BasicDataRecordLoader.DOWNLOAD_BASE_DATA_FILE:
                        if (tmpStrings.length == 1) {
                            showWaitingDialog(tmpStrings[0]);
                        } else if (tmpStrings.length == 2) {
                            showWaitingDialog("路线" + tmpStrings[0] + "数据下载中..");
                        } else if (tmpStrings.length >= 3) {
                            showWaitingDialog("数据下载中:" + tmpStrings[2]);  // 显示进度百分比
                        }
                        break;
                    case BasicDataRecordLoader.DOWNLOAD_BASE_DATA_FILE_LIST:
                        if (tmpStrings.length == 1) {
                            showWaitingDialog(tmpStrings[0]);
                        } else if (tmpStrings.length == 2) {
                            showWaitingDialog("获取数据文件列表—" + tmpStrings[0]);
                        }
                        break;
                    case BasicDataRecordLoader.INSERT_DATA:
                        if (tmpStrings.length == 1) {
                            showWaitingDialog("数据加载中:" + tmpStrings[0]);
                        } else if (tmpStrings.length == 2) {
                            showWaitingDialog("路线" + tmpStrings[0] + "加载中..");
                        } else if (tmpStrings.length >= 3) {
                            if (tmpStrings[2].endsWith("%")) {
                                showWaitingDialog("路线" + tmpStrings[0] + "：" + tmpStrings[1] + "\n加载中.." + tmpStrings[2]);
                            }
                            showWaitingDialog("加载中:" + tmpStrings[2]);
                        }
                        break;
                    case BasicDataRecordLoader.LOADING_EXCEPTION:
                        // The two failure messages index two parts; a message with only one part
                        // throws, and the outer catch discards it without updating the dialog.
                        showWaitingDialog(tmpStrings[0] + "-" + tmpStrings[1] + "加载失败！");
                        break;
                    // Final loader message: it releases the location client if still present,
                    // dismisses the waiting dialog, rebuilds the module list for the logged-in
                    // user and replaces this fragment with MainFragment.
                    case BasicDataRecordLoader.LOAD_FILE_END:
                        if (aMapLocationClient != null) {
                            //销毁定位客户端。
                            aMapLocationClient.stopLocation();
                            aMapLocationClient.unRegisterLocationListener(locationListener);
                            aMapLocationClient.onDestroy();
                            aMapLocationClient = null;
                        }

                        if (mWaitingDlg != null) {
                            mWaitingDlg.dismiss();
                            mWaitingDlg = null;
                        }
                        // 登录后按此用户（单位、单位类型、群组）重建模块列表
                        DBCommon.initModelName_FragmentList(null, null, basicActivity);
                        startFragmentAndDestroyCurrent(new MainFragment());
                        break;
                    case BasicDataRecordLoader.DOWNLOAD_EXCEPTION:
                        showWaitingDialog(tmpStrings[0] + "-" + tmpStrings[1] + "下载失败！");
                        break;
                    default:
                        super.handleMessage(msg);
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Processes the login reply inside one BasicTable transaction. On stateCode 0 with
     * mLoginInNetState 1, it stores the session ID and key, and copies every UserInfo field plus
     * organization codes and a PBKDF2 hash into UserInfo preferences. It also replaces the
     * UserPower, UserRoadID and BaseFile preferences, refills the organization lists, rewrites two
     * tables and records socket settings. Preference edits are committed as they go, so they
     * persist even if a later step throws before setTransactionSuccessful.
     */
    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest objRequest, OBHttpResponse objResponse) {
        DataManager dm = new DataManager(basicActivity);
        BasicTable objBasicTable = new BasicTable(getActivity(), null);
        // If the table cannot be opened, nothing from the reply is stored and login below compares
        // against the data saved earlier.
        if (objBasicTable.open()) {
            objBasicTable.beginTransaction();
            try {
                Log.i(getRequestTag(), getRequestTag() + objResponse.getResponseData());
                //获取服务器返回的数据
                String responseString = objResponse.getResponseData().getString("ResponseMsg");
                JSONObject jsonObject = new JSONObject(responseString);
                String stateCode = null;
                stateCode = jsonObject.getString("stateCode");
                if (!TextUtils.isEmpty(stateCode) && stateCode.equals("0")) {
                    if (mLoginInNetState == 1) {
                        JSONObject resultData = jsonObject.optJSONObject("result");
                        // One list is reused for roads and then for watering cars, and it is
                        // cleared before each use.
                        List<Object> bases = new ArrayList<Object>();
                        //用户信息
                        JSONObject userInfoObject = resultData.optJSONObject("UserInfo");
                        //用户
                        String sessionid = resultData.optString("SessionID");
                        String key = resultData.optString("key");
                        //保存后台返回的sessionid
                        GlobalData.getInstance().saveUserSessionID(sessionid);
                        GlobalData.getInstance().saveKey(key);
                        //机构
                        JSONObject organInfoObject = resultData.optJSONObject("OrganInfo");
                        SharedPreferences userInfoSp = basicActivity.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
                        // names() returns null for an empty UserInfo object, so the loop below
                        // throws and the remaining steps are skipped.
                        JSONArray array = userInfoObject.names();
                        SharedPreferences.Editor resultEditor = userInfoSp.edit();
                        // Every UserInfo field is stored as a string, so a numeric 12 is saved as
                        // "12" and readers must parse it back.
                        for (int i = 0; i < array.length(); i++) {
                            String key1 = array.getString(i);
                            String value = userInfoObject.optString(key1);
                            resultEditor.putString(key1, value);
                        }
                        resultEditor.putString("JGCode", organInfoObject.optString("JGCode"));
                        resultEditor.putString("GroupId", organInfoObject.optString("GroupId"));
                        // Uses the hutool PBKDF2 helper with the account name's bytes as salt;
                        // login recomputes it from the same two inputs, so a stored hash matches
                        // only that exact name and password pair.
                        String passwordHash = SecureUtil.pbkdf2(password.toCharArray(), name.getBytes());
                        resultEditor.putString("Password", passwordHash);
                        resultEditor.putString("Account", name);
                        resultEditor.commit();
                        //权限
                        JSONArray powerInfoArray = resultData.optJSONArray("UserPower");
                        SharedPreferences powerSp = basicActivity.getSharedPreferences("UserPower",Context.MODE_PRIVATE);
                        SharedPreferences.Editor powerEditor = powerSp.edit();
                        // Clearing first means permissions missing from this reply do not survive
                        // from an earlier login.
                        powerEditor.clear();
                        Set<String> powerSet = new HashSet<String>();
                        // Only each entry's ID is kept, and the set drops duplicate IDs.
                        for (int i = 0; i < powerInfoArray.length(); i++) {
                            powerSet.add(powerInfoArray.optJSONObject(i).getString("ID"));
                        }
                        // putStringSet needs API 11 and the check requires 14; below that only the
                        // clear is committed.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                        powerEditor.putStringSet("Power", powerSet);
                        powerEditor.commit();
                        //基础数据
                        //路段
                        JSONArray proTypeInfoArray = resultData.optJSONArray("ROADINFO");
                        bases.clear();
                        basicActivity.organizationInfos.clear();
                        basicActivity.jianliorganizationInfos.clear();
                        SharedPreferences sp = basicActivity.getSharedPreferences("UserRoadID",Context.MODE_PRIVATE);
                        // Builds a quoted, comma-separated ID list in parentheses. Example: road
                        // IDs A and B give "('A','B'," and the trim below yields "('A','B')". With
                        // no roads, the lone "(" is removed and the stored value becomes ")".
                        String roadid = "(";
                        for (int i = 0; i < proTypeInfoArray.length(); i++) {
                            RoadInfo roadinfo = new RoadInfo();
                            roadinfo = (RoadInfo) roadinfo.fromJson(proTypeInfoArray.optJSONObject(i));
                            bases.add(roadinfo);


                            //保存两个表对应的各自ID
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("roadid", roadinfo.getRoadID());
                            map.put("organid", roadinfo.getOrganID());
                            map.put("organname", roadinfo.getOrganName());
                            basicActivity.roadorgan.add(map);

                            roadid += "'" + roadinfo.getRoadID() + "',";

                            JSONObject jsObjmore = proTypeInfoArray.optJSONObject(i);
                              // ConstructionOrganization entries go to organizationInfos and
                              // SupervisionCompany entries go to jianliorganizationInfos, each
                              // paired with the current road ID.
                              if (jsObjmore.has("ConstructionOrganization")) {
                                JSONArray jsArray = proTypeInfoArray.optJSONObject(i).getJSONArray("ConstructionOrganization");
                                if (jsArray.length() > 0) {
                                    for (int j = 0; j < jsArray.length(); j++) {
                                        OrganizationInfo organizationInfo = new OrganizationInfo();
                                        organizationInfo.fromJson(jsArray.getJSONObject(j));

                                        HashMap<String, Object> organinformax = new HashMap<String, Object>();
                                        organinformax.put("roadid", roadinfo.getRoadID());
                                        organinformax.put("OrganizationInfo", organizationInfo);
                                        basicActivity.organizationInfos.add(organinformax);
                                    }}
                            } else   Log.e("tjl", "无ConstructionOrganization");

                            if (jsObjmore.has("SupervisionCompany")) {
                                JSONArray jsArray = proTypeInfoArray.optJSONObject(i).getJSONArray("SupervisionCompany");
                                if (jsArray.length() > 0) {
                                    for (int j = 0; j < jsArray.length(); j++) {
                                        OrganizationInfo organizationInfo = new OrganizationInfo();
                                        organizationInfo.fromJson(jsArray.getJSONObject(j));

                                        HashMap<String, Object> organinformax = new HashMap<String, Object>();
                                        organinformax.put("roadid", roadinfo.getRoadID());
                                        organinformax.put("OrganizationInfo", organizationInfo);
                                        basicActivity.jianliorganizationInfos.add(organinformax);
                                    }
                                }
                            } else  Log.e("tjl", "无SupervisionCompany");
                        }
                        // Drops the trailing comma, or the opening parenthesis when no road was
                        // added, before closing the list.
                        roadid = roadid.substring(0, roadid.length() - 1) + ")";
                        //保存发送位置 路线id
                        SharedPreferences.Editor editor = sp.edit();
                        editor.clear();
                        editor.putString("infoid", roadid);
                        editor.commit();
                        // The road table is emptied first, and then updateTable is given this
                        // reply's roads with RoadID as the key column argument.
                        objBasicTable.setTableName("T_Sys_RoadInfo");
                        objBasicTable.deleteAll();
                        dm.updateTable(objBasicTable, "RoadID", bases, RoadInfo.class);
                        //洒水车
                        JSONArray WateringCarArray = resultData.optJSONArray("SSCManage");
                        bases.clear();
                        for (int i = 0; i < WateringCarArray.length(); i++) {
                            bases.add(Converter.JSONObjectToClass(WateringCarArray.getJSONObject(i),
                                    WateringCarInfo.class));
                        }
                        objBasicTable.setTableName("T_CDS_SSCManage");
                        objBasicTable.deleteAll();
                        dm.updateTable(objBasicTable, "ID", bases, WateringCarInfo.class);
                        //自动升级文件
                        JSONArray fileArray = resultData.optJSONArray("BaseDataFileInfoSql");
                        SharedPreferences fileInfo = basicActivity.getSharedPreferences("BaseFile", Context.MODE_PRIVATE);
                        SharedPreferences.Editor fileEdit = fileInfo.edit();
                        // Clearing first means file names from an earlier login do not remain once
                        // this reply's set is written.
                        fileEdit.clear();
                        Set<String> fileSet = new HashSet<String>();
                        for (int i = 0; i < fileArray.length(); i++) {
                            fileSet.add(fileArray.getString(i));
                        }
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                               fileEdit.putStringSet("BaseFile", fileSet);
                        fileEdit.commit();

                        //推送
                        JSONObject socketinfo = resultData.getJSONObject("Socket");

                        if (socketinfo != null && socketinfo.toString().trim().length() > 0) {
                            int port = socketinfo.optInt("Port");
                            GlobalData.getInstance().setSocketPort(port);
                            String apppicturl = socketinfo.optString("AppUrl");
                            String Host = socketinfo.optString("Host");
                            // ApppicUrl is saved only when its name appears in the object's text,
                            // so a previously saved value stays when the key is absent.
                            if (socketinfo.toString().contains("ApppicUrl")) {
                                String ApppicUrl = socketinfo.optString("ApppicUrl");
                                GlobalData.getInstance().setApppicUrl(ApppicUrl);
                            }
                        }
                    }
                } else {
                    // On a non-zero stateCode the suffix makes the hash computed in login differ
                    // from the stored one, so login reports the failure dialog.
                    password = password + "error";
                }
                // Reached only when every step above completed without throwing; otherwise
                // endTransaction runs without the success mark.
                objBasicTable.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                objBasicTable.endTransaction();
                objBasicTable.close();
            }
            ServerInfo.loadServerInfo(basicActivity);
        }
        // Runs whether or not the table opened. login compares the name and hash with the UserInfo
        // preferences, which were refreshed above only on a successful reply.
        login(name, password);
        return DataResult.DR_NORMAL_DATA;
    }


    @Override
    public void onActivityResult(int req, int res, Intent data) {
        // Code 324 comes from the wireless settings intent; on return the login request is resent
        // with the current field contents only if a network is now available, and nothing happens
        // while still offline.
        if (req == 324) {
            // 获得通知消息的ConnectivityManager对象
            ConnectivityManager cm = (ConnectivityManager) getActivity()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // 如果有可用的数据链接
            if (info != null && info.isAvailable()) {
                requestUserInfoFromServer(userNameTextView.getText().toString(),
                        passwordTeEditText.getText()
                                .toString());
            }
        } else super.onActivityResult(req, res, data);
    }

    @Override
    protected boolean canDragBack() {
        return false;
    }


    /**
     * Both the action this class's receiver listens for and the action the background thread in
     * waitUserInfoUpdateEnd broadcasts when its wait ends.
     */
    public static final String ACTION_UPDATE_USER_INFO_END = "ACTION_UPDATE_USER_INFO_END";


    /**
     * Inner receiver, so it can reach the fragment's waiting dialog through
     * LoginFragmentPlus.this.
     */
    public class UpdateUserInfoEndReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every received broadcast dismisses the waiting dialog first, including the one
            // waitUserInfoUpdateEnd sends when its wait finishes.
            LoginFragmentPlus.this.showWaitingDialog(null);
            if (!intent.getAction().equals(ACTION_UPDATE_USER_INFO_END)
                    && intent.getAction().equals("ACTION_RECONSTRUCT_TABLE_END")) {
                waitUserInfoUpdateEnd();
            }
        }
    }

    private UpdateUserInfoEndReceiver mUpdateUserInfoEndReceiver = null;

    /**
     * Waits for the flag file to disappear, for at most 60 seconds counted from the timestamp
     * stored in the file. Example: a file written 15000 ms ago leaves 45000 ms, so the thread
     * polls up to 46 times, one second apart. A file older than 60000 ms, or an unreadable one
     * that yields 0, is deleted at once. When the wait ends, a remaining file is deleted and
     * ACTION_UPDATE_USER_INFO_END is broadcast.
     */
    private void waitUserInfoUpdateEnd() {
        String fileName = com.welberel.highway2.app.config.Constants.USERINFO_UPDATE_FLAG_FILE;
        final File fileObject = new File(fileName);
        if (!fileObject.exists()) return;
        long startTimeInMS = readUserInfoUpdateFlagFile(fileObject);
        long timeSpanInMS = (new Date()).getTime() - startTimeInMS;
        if (timeSpanInMS > 60000) {
            fileObject.delete();
            return;
        }
        final long milliSecondsToWait = 60000 - timeSpanInMS;
        showWaitingDialog("正在初始化用户数据......");
        // The application context is captured on the calling thread so the background thread can
        // broadcast without touching the fragment.
        final Context appContext = getActivity().getApplicationContext();
        Runnable run = new Runnable() {
            public void run() {
                int secondsToWait = (int) (milliSecondsToWait / 1000 + 1);
                do {
                    try {
                        synchronized (fileObject) {
                            // wait(1000) on the File object acts as a one-second pause unless
                            // something notifies the same object; the monitor must be held for
                            // wait, hence the synchronized block.
                            fileObject.wait(1000);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } while (fileObject.exists() && (--secondsToWait) > 0);
                if (fileObject.exists()) {
                    fileObject.delete();
                }
                Intent intent;
                intent = new Intent();
                intent.setAction(ACTION_UPDATE_USER_INFO_END);
                appContext.sendBroadcast(intent);
            }
        };
        Thread th = new Thread(run);
        th.start();
    }

    /**
     * Reads up to 100 bytes and parses them as a decimal millisecond timestamp. A missing file, an
     * empty file (read returns -1 and the String constructor throws) or non-numeric text such as a
     * trailing newline all yield 0.
     */
    private long readUserInfoUpdateFlagFile(File fileObject) {
        long  logintime= 0;
        try {
            if (fileObject.exists()) {
                FileInputStream inputStream = new FileInputStream(fileObject);
                try {
                    byte[] buffer = new byte[100];
                    int readBytes = inputStream.read(buffer);
                    String s = new String(buffer, 0, readBytes);
                     logintime = Long.parseLong(s);
                } finally { inputStream.close();}
            }
        } catch (Exception ex) {
        }
        return logintime;
    }
    /**
     * Request code shared by requestPermissions below and onRequestPermissionsResult, which
     * ignores any other code.
     */
    private static final int PERMISSON_REQUESTCODE = 0;

    /**
     * 检查权限
     */
    private void checkPermissions( String... needPermissions) {
        // Requests any permissions still missing and continues in onRequestPermissionsResult. When
        // none are missing, it hides the keyboard and logs in directly. The server dialog's
        // confirm handler uses this path.
        List<String> needRequestPermissonList = findDeniedPermissions(needPermissions);
        if (null != needRequestPermissonList && needRequestPermissonList.size() > 0) {
            requestPermissions( needRequestPermissonList.toArray(
                    new String[needRequestPermissonList.size()]), PERMISSON_REQUESTCODE);
        } else {
            InputMethodManager imm = (InputMethodManager)basicActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(passwordTeEditText.getWindowToken(), 0);
            }
            loginBtnClick();
        }
    }

    /**
     * 获取权限集中需要申请权限的列表
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        // A permission is added when it is not granted, and also when
        // shouldShowRequestPermissionRationale is true, which happens after an earlier denial.
        List<String> needRequestPermissonList = new ArrayList<String>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(basicActivity,
                    perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(basicActivity,
                    perm)) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }

    /**
     * 检测是否所有的权限都已经授权
     */
    private boolean verifyPermissions(int[] grantResults) {
        // Returns false at the first denied entry; an empty array yields true.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        // On a full grant the login continues exactly as on the direct path; otherwise the
        // missing-permission dialog appears.
        if (requestCode == PERMISSON_REQUESTCODE) {
            if (!verifyPermissions(grantResults)) {
                showMissingPermissionDialog();
            } else {
                InputMethodManager imm = (InputMethodManager)basicActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(passwordTeEditText.getWindowToken(), 0);
                }
                loginBtnClick();
            }
        }
    }

    /**
     * 显示提示信息
     */
    private void showMissingPermissionDialog() {
        //终止提示信息
        AlertDialog alertdialog=new AlertDialog.Builder(basicActivity).create();
        // Cancel finishes the whole activity and Settings opens this app's details page without
        // closing the dialog. setCancelable(false) stops back presses and outside taps from
        // dismissing it, so one of the two buttons must be used.
        alertdialog.show();
        Window mwindow=alertdialog.getWindow();
        mwindow.setContentView(R.layout.tl_baozhan_dialog);
        TextView mtv_title=(TextView)mwindow.findViewById(R.id.msg_title);
        mtv_title.setText("软件升级");
        TextView mtv_msg=(TextView)mwindow.findViewById(R.id.show_msg_text);
        Button mbutton_fou=(Button)mwindow.findViewById(R.id.fou_btn);
        Button mbutton_shi=(Button)mwindow.findViewById(R.id.shi_btn);
        mtv_msg.setText("当前应用缺少必要权限。\n请点击设置-权限-打开所需权限。");
        mbutton_fou.setText("取消");
        mbutton_shi.setText("设置");
        mbutton_fou.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                basicActivity.finish();
            }
        });
        mbutton_shi.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                startAppSettings();
            }
        });
        alertdialog.setCancelable(false);
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        // The package: URI selects this app's own entry in the application details settings.
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + basicActivity.getPackageName()));
        startActivity(intent);
    }



    /**
     * Offline check: reads Account and Password from UserInfo preferences, hashes the given
     * password with the name as salt exactly as ParserAndProcessData stored it, and accepts only
     * when both match. With nothing stored, getString returns null and both equals calls are
     * false. Success saves the typed credentials and starts base data loading; failure shows a
     * dialog.
     */
    private boolean login(String name,String password) {
        SharedPreferences sharedPreferences = this.basicActivity.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        String storedName = sharedPreferences.getString("Account", null);
        String passwordHash = SecureUtil.pbkdf2(password.toCharArray(), name.getBytes());
        String storedPassword = sharedPreferences.getString("Password", null);
        boolean valid = false;
        if (name.equals(storedName) && passwordHash.equals(storedPassword))
            valid = true;
        if (valid) {
            saveUserInfo();
            loadBaseData(true);
        } else {
            AlertDialog alertDialog=new AlertDialog.Builder(basicActivity).create();
            alertDialog.show();
            Window mwindow=alertDialog.getWindow();
            mwindow.setContentView(R.layout.tl_baozhan_dialog);
            TextView mtv_title=(TextView)mwindow.findViewById(R.id.msg_title);
            mtv_title.setText("登录失败");
            TextView mtv_msg=(TextView)mwindow.findViewById(R.id.show_msg_text);
            Button mbutton_fou=(Button)mwindow.findViewById(R.id.fou_btn);
            Button mbutton_shi=(Button)mwindow.findViewById(R.id.shi_btn);
            mtv_msg.setText("帐号或密码不正确。\n请重新输入！");
            mbutton_fou.setVisibility(View.GONE);
            mbutton_shi.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
        }
        return valid;
    }

    private void saveUserInfo() {
        SharedPreferences sp=getActivity().getSharedPreferences("Default_Account_Info",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // These values feed the prefill in initContent: the name is always restored, the password
        // only when isSavePassword is set.
        editor.putString("Default_User_Password", password);
        editor.putString("Default_User_Name", name);
        editor.commit();
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * 经纬度变化监听
     */
    private AMapLocationClient aMapLocationClient;
    /**
     * Converts each fix with PositionUtil.gcj_To_Gps84. While no server address has been confirmed
     * and the fix carries address text, the matching city is moved to the head of the server list
     * and the server dialog opens. A fix with positive converted latitude and longitude is stored
     * in the fields, GlobalData and mCurrLocation, and sendhandler is triggered.
     */
    private AMapLocationListener locationListener = new AMapLocationListener(){
        @Override
        public void onLocationChanged(AMapLocation location) {
            Gps gps =PositionUtil.gcj_To_Gps84(location.getLatitude(), location.getLongitude());
            city = location.getAddress();
            if (!TextUtils.isEmpty(city)) {
                boolean is=GlobalData.getInstance().getIsiniturl();
                if (!is){
                    initserveraddress(city);
                    showSetserverDialog();
                }
            }
            // The positive checks reject the zero coordinates of an empty fix; they also reject
            // any location with a southern latitude or western longitude.
            if (gps.getWgLat()>0&&gps.getWgLon()>0){
                latitude  =gps.getWgLat();
                longtitude  =gps.getWgLon();
                GlobalData.getInstance().setNowLatLong(""+gps.getWgLat(),""+gps.getWgLon(),Constants.lookDateFormat.format(new Date()));
                mCurrLocation = location;
                // mCurrLocation is the library's own location object, so its coordinates are
                // overwritten with the converted values.
                mCurrLocation.setLatitude(latitude);
                mCurrLocation.setLongitude(longtitude);
                sendhandler.sendEmptyMessage(0);
            }
        }
    };

    private Location mCurrLocation;
    private TextView software_version;
    private ImageView user_name_img,user_pas_img,clear_name,clear_pas;
    private SharedPreferences sp,spAccount,spServer;
    private QMUIRoundButton loginButton;
    private EditText userNameTextView;
    private CheckBox ckbSavePassWord;
    private Double latitude=0.0,longtitude=0.0;
    private String name,password,address,city;
    /**
     * getAMapLocationClient is given this listener and 5000; the listener is set again on the
     * returned client before location starts.
     */
    private void initlatlog(){
        aMapLocationClient = getAMapLocationClient(locationListener, 5000);
        aMapLocationClient.setLocationListener(locationListener);
        aMapLocationClient . startLocation();
    }

    /**
     * Runs for each positive fix posted by the listener. It releases the location client so no
     * further fixes arrive, then builds an AddTcpMsg with action "4" when getKaoqinState() is 2
     * and "3" otherwise, plus the user ID and coordinates. sendPushRequest runs on a new thread,
     * keeping that call off the handler's thread.
     */
    private Handler sendhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (aMapLocationClient != null) {
                aMapLocationClient.stopLocation();//停止定位
                aMapLocationClient.unRegisterLocationListener(locationListener);
                aMapLocationClient.onDestroy();//销毁定位客户端,同时销毁本地定位服务。
                aMapLocationClient = null;
            }
            String type =GlobalData.getInstance().getKaoqinState()==2?"4":"3";
            AddTcpMsg msgInfo = new AddTcpMsg();
            msgInfo.setAction(type);
            msgInfo.setUserID(GlobalData.getInstance().getUserInfo().getUserID());
            msgInfo.setJD(longtitude);
            msgInfo.setWD(latitude);
            Map<String,Object> map =new HashMap<>();
            map.put("latitude",latitude);
            map.put("longtitude",longtitude);
            //转bytes
            try {
                byte[] contentBytes = msgInfo.toJson().toString().getBytes();
                //发送
                new Thread(()->{
                    try {
                        sendPushRequest(msgInfo.toJson());
                    } catch (JSONException e) {  e.printStackTrace(); }
                }).start();
            } catch (JSONException e) {  e.printStackTrace();   }
        }
    };

    /**
     * Asks whether to install a patch. Update now starts UpdatePatchService with the url extra (as
     * a foreground service above API 26) and closes the dialog; Not now only closes it.
     */
    public void updatepatch(final String url){
            AlertDialog alertdialog=new AlertDialog.Builder(basicActivity).create();
            alertdialog.show();
            Window mwindow=alertdialog.getWindow();
            mwindow.setContentView(R.layout.tl_baozhan_dialog);
            TextView mtv_title=(TextView)mwindow.findViewById(R.id.msg_title);
            mtv_title.setText("软件升级");
            TextView mtv_msg=(TextView)mwindow.findViewById(R.id.show_msg_text);
            Button mbutton_fou=(Button)mwindow.findViewById(R.id.fou_btn);
            Button mbutton_shi=(Button)mwindow.findViewById(R.id.shi_btn);
            mtv_msg.setText("已检测到升级版本，是否需要升级？");
            mbutton_fou.setText("暂不升级");
            mbutton_shi.setText("马上升级");
            mbutton_fou.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view) {
                    alertdialog.dismiss();
                }
            });
            mbutton_shi.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent();
                    intent.setClass(basicActivity, UpdatePatchService.class);
                    intent.putExtra("url",url);
                    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.O) {
                        basicActivity.startForegroundService(intent);
                    } else {
                        basicActivity.startService(intent);
                    }
                    alertdialog.dismiss();
                }
            });
    }


    /**
     * Non-cancelable dialog listing the cities of ServerInfo.serverlist in a spinner. Confirming
     * marks the server as initialised, stores the city, moves it to the head of the list and
     * replaces the contents of T_Sys_ServerDressInfo with the chosen URL. It also writes the
     * save-password flag, the address and the city to preferences, and continues into
     * checkPermissions when opened from a login click.
     */
    private void showSetserverDialog(){
    AlertDialog alertDialog = new AlertDialog.Builder(basicActivity).create();
     alertDialog.show();
            alertDialog.setCancelable(false);
    Window window = alertDialog.getWindow();
    window.setContentView(R.layout.tl_server_dialog);

    final Spinner sp_address= (Spinner) window.findViewById(R.id.sp_address);
    TextView shi_btn= (TextView) window.findViewById(R.id.shi_btn);
     // Each spinner row shows the city value of the corresponding server map, in the wenzi2 color.
     sp_address.setAdapter(new InfoSpinnerAdapter(basicActivity, ServerInfo.serverlist, R.layout.simple_spinner_item) {
         @Override
         protected void setText(TextView tv, int position) {
             tv.setText((String) ((Map<?, ?>) ServerInfo.serverlist.get(position)).get("city"));
             tv.setTextColor(LoginFragmentPlus.this.getResources().getColor(R.color.wenzi2));
         }
     });
    shi_btn.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
       alertDialog.dismiss();
            GlobalData.getInstance().saveIsiniturl(true);
            // The selected item is the server map itself, so its city and url entries are read
            // directly.
            Map<?, ?> map = (Map<?, ?>) sp_address.getSelectedItem();
            String city=(String) map.get("city");
            address=(String) map.get("url");
            GlobalData.getInstance().saveCurrentCityName(city);
            initserveraddress(city);
            // delete with a null selection empties the table before the insert; a failure is only
            // printed, and the database is released in finally either way.
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            ContentValues cv = new ContentValues();
            cv.put("ServerAdress", address);
            try {
                db.delete("T_Sys_ServerDressInfo", null, null);
                db.insert("T_Sys_ServerDressInfo", null, cv);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                DatabaseManager.getInstance().closeDatabase();
            }
            spAccount=basicActivity.getSharedPreferences("Default_Account_Info",Context.MODE_PRIVATE);
            spServer = basicActivity.getSharedPreferences("Default_Server_Setting", Context.MODE_PRIVATE);
            spAccount.edit().putBoolean("isSavePassword",ckbSavePassWord.isChecked()).commit();
            // Each value is committed separately, so address and city are written to disk one
            // after the other.
            spServer.edit().putString("Default_Server_address",address).commit();//配置地址
            spServer.edit().putString("Default_Server_city", city).commit();//配置城市
            if(isloginclick)
            {
                checkPermissions(needPermissions);
            }
    }
});
    }
    /**
     * Finds the first server entry whose city name is contained in the given text and moves it to
     * index 0. Example: with [A, B, C] and a match at i=2, adding at 0 gives [C, A, B, C] and
     * removing index 3 gives [C, A, B]. An entry with an empty city name matches any text.
     */
    public void initserveraddress(String city){
        for (int i = 0; i < ServerInfo.serverlist.size(); i++) {
            Map<?, ?> map = (Map<?, ?>) ServerInfo.serverlist.get(i);
            String city_name = (String) map.get("city");
            if (city.contains(city_name)){
                ServerInfo.serverlist.add(0, map);
                ServerInfo.serverlist.remove(i+1);
                break;
            }
        }
    }

    /**
     * Ten permissions checked before every login. In the local checkPermissions path, login
     * continues only when none is left missing after the request.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.SEND_SMS,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.CALL_PHONE

    };
    /**
     * False while the password is masked; flipped by the clear_pas toggle in initContent.
     */
    private boolean isSee = false;
    /**
     * Clears the field whose ID matches the clicked view; clicks on any other view do nothing.
     */
    private View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.clear_name:
                    userNameTextView.setText("");
                    break;
                case R.id.clear_pas:
                    passwordTeEditText.setText("");
                    break;
                default:break;
            }
        }

    };

}
