/*
 * Runs a screen for updating this app and downloading base data. onCreate registers
 * UpdateStateReceiver for the update service's reply broadcasts before initContent binds the
 * buttons, shows the current version and asks the service for the server's latest version, so the
 * reply already has a receiver. A version reply turns the download and install buttons on or off,
 * and download progress replies rewrite a status box. installNewVersion works on its own from the
 * apk files in NEW_VERSION_SOFTWARE_DIR, keeping only the newest and passing it to the system
 * installer. Base-data loading goes through BasicDataRecordLoader, whose messages mHander turns
 * into status lines whose percentages are overwritten in place.
 */
package com.welberel.highway2.app.feature.common.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.loader.BasicDataRecordLoader;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.base.service.updateservice.AutoUpdateSoftwareService;
import com.welberel.highway2.app.base.service.updateservice.SoftwareInfo;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.util.Converter;

import java.io.File;
import java.io.FilenameFilter;

/**
 * The receiver is registered without a Handler, so onReceive runs on the main thread; mHander uses
 * the no-argument Handler constructor, so it is bound to the looper of the thread that builds the
 * fragment.
 */
public class UpdateSoftwareFragment extends BaseFragment {

    /**
     * Created and registered in onCreate and unregistered in onDestroy, both through
     * basicActivity, so adding and removing it use the same Context.
     */
    private UpdateStateReceiver mUpdateStateReceiver = null;
    // 更新状态信息文本框
    private TextView mUpdateStateInfoEditText = null;
    //最新版本号
    private TextView mLastVersionView = null;
    /**
     * Starts disabled in initContent and is enabled only by a code-4 reply whose version code is
     * greater than curVersionCode.
     */
    private TextView mDownloadLastVersionBtn = null;
    /**
     * Enabled and disabled together with the download button.
     */
    private TextView mInstallLastVersionBtn = null;
    private TextView mCheckLastVersionBtn = null;
    private TextView mUpdateBasicDataBtn = null;

    /**
     * Snapshot of the status text taken at the first percentage reply, minus its last character.
     * Later percentages are written after it, so the progress value is replaced rather than
     * appended. It is set only while null.
     */
    private String mProgressInfo = null;
    /**
     * Read from the installed package in initContent. It stays 0 if that lookup fails or the
     * version view is missing, and then any server version above 0 enables the buttons.
     */
    private int curVersionCode =0;
    /**
     * Parsed from the code-4 reply text, from the piece after the first '-'.
     */
    private int lastVersionCode=0;

    /**
     * Type named in the second '|' field of the last progress message. While later messages name
     * the same type, their percentage overwrites the open line instead of starting a new one.
     */
    private String curDownloadDataType = null;

    public UpdateSoftwareFragment() {
        super(R.layout.update_param_setting_activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached before the receiver is registered, because registration and every later call here
        // need the host activity as Context.
        basicActivity = (BasicActivity) getActivity();
        // 向系统注册广播接收法器
        mUpdateStateReceiver = new UpdateStateReceiver();
        IntentFilter updateStateFilter = new IntentFilter();
        updateStateFilter.addAction(AutoUpdateSoftwareService.ACTION_SOFTWARE_UPDATE_RESPONSE);
        // From API 33 a runtime registration can say whether other apps may deliver to it;
        // RECEIVER_NOT_EXPORTED lets only broadcasts from inside this app reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            basicActivity.registerReceiver(mUpdateStateReceiver, updateStateFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Older releases have no flags overload.
            basicActivity.registerReceiver(mUpdateStateReceiver, updateStateFilter);
        }
    }

    @Override
    protected void initContent() {
        // 更新状态文本框
        mUpdateStateInfoEditText = (TextView) findViewByID(R.id.sap_remote_update_state);
        // 软件当前最新版本号
        mLastVersionView = (TextView) findViewByID(R.id.last_software_version);
        // 下载最新版本文本框
        mDownloadLastVersionBtn = (TextView) findViewByID(R.id.download_new_version_btn);
        // 安装到最新版本文本框
        mInstallLastVersionBtn = (TextView) findViewByID(R.id.install_new_version_btn);
        // 检测服务器上最新软件的版本
        mCheckLastVersionBtn = (TextView) findViewByID(R.id.refresh_new_version_btn);
        // 刷新基础数据
        mUpdateBasicDataBtn = (TextView) findViewByID(R.id.download_base_data_btn);
        // 下载软件按键点击事件
        mDownloadLastVersionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadNewVersion(v);
            }
        });

        // 安装下载好的最新软件按键点击事件
        mInstallLastVersionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                installNewVersion(v);
            }
        });
        //检测服务器上最新软件的版本
        mCheckLastVersionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNewVersionInServer(v);
            }
        });

        mUpdateBasicDataBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadBaseData(v);
            }
        });

        // The shown URL comes from preference Default_Update_address in Default_Server_Setting,
        // falling back to ServerInfo.DEFAULT_UPDATE_URL. It is only displayed; the check and the
        // download use ServerInfo.SOFTWARE_UPDATE_CHECKING_URL.
        SharedPreferences serverUrlinfo = basicActivity.getSharedPreferences("Default_Server_Setting",
                Context.MODE_PRIVATE);
        String serverURL = serverUrlinfo.getString("Default_Update_address", ServerInfo.DEFAULT_UPDATE_URL);
        // 取得远程更新地址的文本框对象
        EditText remoteUpdateURLEditText = (EditText) findViewByID(R.id.sap_remote_update_url);
        // 设置远程更新地址
        if (remoteUpdateURLEditText != null) {
            remoteUpdateURLEditText.setText(serverURL);
        }
        // This placeholder is never shown; the view is written only when both the package info and
        // the view are found.
        String curVersionName = "未知";
        try {
            // Any exception here is swallowed and leaves curVersionCode at 0. Example: versionName
            // 2.1 with versionCode 35 displays V2.1-35, the same name-dash-code form the code-4
            // reply is parsed from.
            PackageInfo pi = basicActivity.getPackageManager().getPackageInfo(basicActivity.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                TextView curVersionNameView = (TextView) findViewByID(R.id.current_software_version);
                if (curVersionNameView != null) {
                    curVersionCode = pi.versionCode;
                    curVersionName = "V" + pi.versionName + "-" + curVersionCode;
                    curVersionNameView.setText(curVersionName);
                }
            }
        } catch (Exception e) {

        }

        // Both buttons stay off until the version reply arrives through the receiver.
        if(mDownloadLastVersionBtn!=null){
            mDownloadLastVersionBtn.setEnabled(false);
        }
        if(mInstallLastVersionBtn!=null){
            mInstallLastVersionBtn.setEnabled(false);
        }
        // Starts the server check at once, passing null because the method ignores its View
        // argument; the answer comes back later as a code-4 broadcast.
        checkNewVersionInServer(null);
    }

    @Override
    public void onDestroy() {
        // 取消向系统注册广播接收法器
        basicActivity.unregisterReceiver(mUpdateStateReceiver);
        // Unregistered before super.onDestroy so the receiver, which writes into this fragment's
        // views, does not outlive it.
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 设置标题
        setTitle("软件升级管理");
        // 中上角按钮
        setOnMenuButtonClickListener(null);
        // 左上角按钮
        setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
            @Override
            public void onclick() {
                // Goes back through the inherited onBackPressed, not through backPressed below.
                onBackPressed();
            }
        });
    }

    /**
     * 返回事件
     */
    public void backPressed() {
        // Delegates to the host activity's own back handling.
        basicActivity.onBackPressed();
    }

    /**
     * 检测服务器上最新软件的版本
     */
    public void checkNewVersionInServer(View v) {
        // Placeholder that stays until a code-4 reply overwrites it with the server's version
        // text.
        mLastVersionView.setText("正在检测中......");
        // 以消息的形式启动后台服务
        Intent intent = new Intent(basicActivity, AutoUpdateSoftwareService.class);
        // 软件包信息类
        SoftwareInfo sInfo = new SoftwareInfo();
        // The service gets the save folder, this package and the check URL, packed into a Bundle
        // by Converter; the Intent_Type_Code extra added next picks the job, 4 here and 1 in
        // downloadNewVersion.
        sInfo.setFileSavePath(Constants.NEW_VERSION_SOFTWARE_DIR.toString());
        String packageName = basicActivity.getPackageName();
        sInfo.setPackageName(packageName);
        sInfo.setVersionCheckingURL(ServerInfo.SOFTWARE_UPDATE_CHECKING_URL);

        Bundle extras = Converter.toBundle(sInfo);
        // 检测最新版本
        extras.putInt("Intent_Type_Code", 4);
        intent.putExtras(extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The test is strictly greater than O, so API 26 itself still uses startService.
        // startForegroundService obliges the started service to call startForeground shortly after
        // it starts.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            basicActivity.startForegroundService(intent);
        } else {
            basicActivity.startService(intent);
        }
    }

    /**
     * 下载新版本
     */
    public void downloadNewVersion(View v) {
        // 以消息的形式启动后台服务
        Intent intent = new Intent(basicActivity, AutoUpdateSoftwareService.class);
        // 软件包信息类
        SoftwareInfo sInfo = new SoftwareInfo();
        // Built the same way as in checkNewVersionInServer; only the Intent_Type_Code differs.
        sInfo.setFileSavePath(Constants.NEW_VERSION_SOFTWARE_DIR.toString());
        String packageName = basicActivity.getPackageName();
        sInfo.setPackageName(packageName);
        sInfo.setVersionCheckingURL(ServerInfo.SOFTWARE_UPDATE_CHECKING_URL);
        Bundle extras = Converter.toBundle(sInfo);
        // 自动下载更新文件
        extras.putInt("Intent_Type_Code", 1);
        intent.putExtras(extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 启动服务
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            basicActivity.startForegroundService(intent);
        } else {
            basicActivity.startService(intent);
        }
    }

    /**
     * 下载基础数据
     */
    public void downloadBaseData(View v) {
        // Clears the box so the handler's checks on how the text ends (newline, '%', the ......
        // marker) start from empty text.
        mUpdateStateInfoEditText.setText("");
        // The loader reports through mHander: the message's what picks a case, and its "msg"
        // string holds fields separated by '|'.
        BasicDataRecordLoader recordLoader = new BasicDataRecordLoader(basicActivity, mHander);
        recordLoader.start();
    }

    /**
     * 安装新版本
     */
    public void installNewVersion(View v) {
        // 获取最新软件版本
        File[] newSoftwares = Constants.NEW_VERSION_SOFTWARE_DIR.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                // The lower-cased name is tested, so .APK and .Apk files also count.
                if (filename.toLowerCase().endsWith(".apk"))
                    return true;
                return false;
            }
        });

        // listFiles returns null when the folder is missing or unreadable, and then nothing is
        // installed or deleted.
        if (newSoftwares != null) {
            PackageManager pm = basicActivity.getPackageManager();
            int maxVersionCode = 0;
            File mostNewSoftwareFile = null;
            // 查找最新版本
            for (File newSoftware : newSoftwares) {
                // getPackageArchiveInfo returns null for a file it cannot parse.
                PackageInfo info = pm.getPackageArchiveInfo(newSoftware.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                // The archive's package is lower-cased and compared with a fixed name, not with
                // getPackageName().
                if (info != null && info.packageName.toLowerCase().equals("com.welberel.highway2")) {
                    if (info.versionCode > maxVersionCode) {
                        maxVersionCode = info.versionCode;
                        if (mostNewSoftwareFile != null)
                            // 删除旧的安装包
                            mostNewSoftwareFile.delete();
                        mostNewSoftwareFile = newSoftware;
                    } else {
                        // 删除旧的安装包
                        newSoftware.delete();
                    }
                }
            }
            // 安装最新的软件
            try {
                // Installs only when the best archive is newer than the installed version;
                // otherwise that archive is deleted as well.
                PackageInfo info = pm.getPackageInfo(basicActivity.getPackageName(),
                        PackageManager.GET_ACTIVITIES);
                if (maxVersionCode > info.versionCode) {
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    // Android 7 起不能把 file:// 交给安装器，经 FileProvider 授权读取
                    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // getUriForFile needs a provider with authority package name plus
                    // ".fileprovider" whose paths include the file; otherwise it throws, and the
                    // catch below silently ends the install.
                    installIntent.setDataAndType(FileProvider.getUriForFile(basicActivity, basicActivity.getPackageName() + ".fileprovider", mostNewSoftwareFile),
                            "application/vnd.android.package-archive");
                    // Started from the activity with LoginFragmentPlus.ACTION_INSTALL_NEW_VERSION
                    // as the request code.
                    basicActivity.startActivityForResult(installIntent, LoginFragmentPlus.ACTION_INSTALL_NEW_VERSION);
                } else {
                    // Null when no archive matched the package.
                    if (mostNewSoftwareFile != null) {
                        // 删除旧的安装包
                        mostNewSoftwareFile.delete();
                    }
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * 处理信息通知结果
     */
    private Handler mHander = new Handler() {

        // One field prints a plain line, two fields print "a—b", and three or more print a
        // progress line "a-b......N%" whose percentage is overwritten by later messages of the
        // same type.
        @Override
        public void handleMessage(Message msg) {
            try {
                // A missing "msg" makes info null and split throws; the catch at the end prints it
                // and drops the message.
                String info = (String) msg.getData().get("msg");
                String[] splitArr = info.split("\\|");
                String curInfoText = mUpdateStateInfoEditText.getText().toString();
                switch (msg.what) {
                    case BasicDataRecordLoader.DOWNLOAD_BASE_DATA_FILE:// 显示消息
                        // A one-field message gets its own line, with a newline added first if the
                        // text does not already end with one.
                        if(splitArr.length==1){
                            if (curInfoText.endsWith("\n"))
                                mUpdateStateInfoEditText.append(splitArr[0]
                                        + "\n");
                            else
                                mUpdateStateInfoEditText.append("\n"
                                        + splitArr[0] + "\n");
                        }else if(splitArr.length==2){
                            // After an open percentage, a newline is added first so the line does
                            // not join the number.
                            if (curInfoText.endsWith("%"))
                                mUpdateStateInfoEditText.append("\n"
                                        + splitArr[0] +"—"+ splitArr[1]
                                        + "\n");
                            else
                                mUpdateStateInfoEditText.append(splitArr[0] +"—"+splitArr[1]
                                        + "\n");
                        }else if(splitArr.length>=3){
                            // Same type as the open line: a percentage replaces everything after
                            // the last "......". Example: text "Data-Roads......40%" and message
                            // "Data|Roads|55%" keep "Data-Roads......" and set
                            // "Data-Roads......55%".
                            if (splitArr[1].equals(curDownloadDataType)){
                                if(splitArr[2].endsWith("%")){
                                    int startIdx = curInfoText.lastIndexOf("......");
                                    String startTxt = curInfoText.substring(0,startIdx+6);
                                    mUpdateStateInfoEditText.setText(startTxt+splitArr[2]);
                                }else {
                                    // A third field without '%' opens a fresh 0% line for the same
                                    // type.
                                    mUpdateStateInfoEditText.append(splitArr[0]+"-"+splitArr[1]+"......0%");
                                }
                            }else{
                                // A new type is remembered here and starts its own 0% line, on a
                                // new line unless the text already ends with one.
                                curDownloadDataType = splitArr[1];
                                if (curInfoText.endsWith("\n"))
                                    mUpdateStateInfoEditText.append(splitArr[0]+"-"+splitArr[1]+"......0%");
                                else
                                    mUpdateStateInfoEditText.append("\n"+splitArr[0]+"-"+splitArr[1]+"......0%");
                            }
                        }
                        break;

                    // Only one-field messages are shown for the file list; others are ignored.
                    case BasicDataRecordLoader.DOWNLOAD_BASE_DATA_FILE_LIST:
                        if(splitArr.length==1){
                            if (curInfoText.endsWith("\n")) {
                                mUpdateStateInfoEditText.append(splitArr[0] + "\n");
                            } else {
                                mUpdateStateInfoEditText.append("\n" + splitArr[0]
                                        + "\n");
                            }
                        }
                        break;

                    // Same as the file download case, except that a one-field message always gets
                    // a leading newline.
                    case BasicDataRecordLoader.INSERT_DATA:
                        if(splitArr.length==1){
                            mUpdateStateInfoEditText.append("\n"
                                    + splitArr[0] + "\n");
                        }else if(splitArr.length==2){
                            if (mUpdateStateInfoEditText.getText().toString().endsWith("%"))
                                mUpdateStateInfoEditText.append("\n"
                                        + splitArr[0] +"—"+ splitArr[1]
                                        + "\n");
                            else
                                mUpdateStateInfoEditText.append(splitArr[0] +"—"+splitArr[1]
                                        + "\n");
                        }else if(splitArr.length>=3){
                            curInfoText = mUpdateStateInfoEditText.getText().toString();
                            if (splitArr[1].equals(curDownloadDataType)){
                                if(splitArr[2].endsWith("%")){
                                    int startIdx = curInfoText.lastIndexOf("......");
                                    String startTxt = curInfoText.substring(0,startIdx+6);
                                    mUpdateStateInfoEditText.setText(startTxt+splitArr[2]);
                                }else {
                                    mUpdateStateInfoEditText.append(splitArr[0]+"-"+splitArr[1]+"......0%");
                                }
                            }else{
                                curDownloadDataType = splitArr[1];
                                if (curInfoText.endsWith("\n"))
                                    mUpdateStateInfoEditText.append(splitArr[0]+"-"+splitArr[1]+"......0%");
                                else
                                    mUpdateStateInfoEditText.append("\n"+splitArr[0]+"-"+splitArr[1]+"......0%");
                            }
                        }
                        break;

                    // Both failure codes cut the text just after the last "......" and add the
                    // failure word, so the percentage is replaced by the failure mark.
                    case BasicDataRecordLoader.LOADING_EXCEPTION:
                    case BasicDataRecordLoader.DOWNLOAD_EXCEPTION:
                        int idx = curInfoText.lastIndexOf("......");
                        String newInfo = curInfoText.substring(0,idx+6);
                        mUpdateStateInfoEditText.setText(newInfo+"失败！\n");
                        break;

                    // Shows only the first field, whatever the field count.
                    case BasicDataRecordLoader.LOAD_FILE_END:
                        if (curInfoText.endsWith("\n")) {
                            mUpdateStateInfoEditText.append(splitArr[0] + "\n");
                        } else {
                            mUpdateStateInfoEditText.append("\n" + splitArr[0]
                                    + "\n");
                        }
                        break;
                    default:
                        // Any other code goes to the default Handler handling.
                        super.handleMessage(msg);
                        break;
                }

            } catch (Exception e) {
                // Exceptions are printed and that message is dropped; later messages are still
                // handled.
                e.printStackTrace();
            }

        }

    };

    /**
     * Inner and non-static so it can write this fragment's views and version fields.
     */
    public class UpdateStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast is used only when its App_Package_Name extra equals this app's package
            // name.
            if (intent != null && intent.getExtras() != null) {
                Bundle extras = intent.getExtras();
                String packageName = extras.getString("App_Package_Name");
                extras.getString("App_Package_Version_Name");
                String curPackageName = context.getPackageName();
                if ((packageName).equals(curPackageName)) {
                    String displayMsg = null;
                    // The response is rebuilt from the same extras, and its text is taken from
                    // ResponseMsg in the response data.
                    OBHttpResponse response = OBHttpResponse.fromBundle(intent.getExtras());
                    displayMsg = response.getResponseData().getString("ResponseMsg");
                    if (response != null) {
                        int resCode = response.getResultCode();
                        switch (resCode) {
                            // Example: status "Connecting\n" at the first percentage gives the
                            // snapshot "Connecting"; "10%" then shows "Connecting10%\n", and "20%"
                            // shows "Connecting20%\n".
                            case 1://下载中
                                if (!displayMsg.endsWith("%")) {
                                    mUpdateStateInfoEditText.append(displayMsg + "\n");
                                } else {
                                    if (mProgressInfo == null) {
                                        mProgressInfo = mUpdateStateInfoEditText.getText().toString();
                                        mProgressInfo = mProgressInfo.substring(0, mProgressInfo.length()-1);
                                    }
                                    mUpdateStateInfoEditText.setText(mProgressInfo + displayMsg + "\n");
                                }
                                break;
                            case 4://最新版本号
                                // Version text is split on '-' and the second piece parsed;
                                // "V2.2-36" gives 36.
                                lastVersionCode = Integer.parseInt(displayMsg.split("\\-")[1]);
                                mLastVersionView.setText(displayMsg);
                                // Buttons turn on only for a strictly greater code, so an equal
                                // version disables them.
                                if(lastVersionCode>curVersionCode){
                                    mDownloadLastVersionBtn.setEnabled(true);
                                    mInstallLastVersionBtn.setEnabled(true);
                                }else{
                                    mDownloadLastVersionBtn.setEnabled(false);
                                    mInstallLastVersionBtn.setEnabled(false);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected int getTitleBarId() {
        // Id of the title bar view in this layout, handed to the base class.
        return R.id.title_bar;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for the install request code is ignored; all other codes go to super.
        switch (requestCode) {
            case LoginFragmentPlus.ACTION_INSTALL_NEW_VERSION:

                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
