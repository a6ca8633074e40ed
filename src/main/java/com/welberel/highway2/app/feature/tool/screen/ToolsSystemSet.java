/*
 * Builds the system-settings panel of the tools screen: a header with the user's name,
 * organisation and head photo, and a list of setting rows that open other fragments, run
 * confirmation dialogs or act directly. The host fragment must be handed in through
 * setParentFragment before prepareInitial runs, because init takes the activity, user info and
 * photo launchers from it. Tapping the photo starts a three-step flow that shares
 * mCurrentPhotoFileName: capture or pick an image, crop it through onActivityResult and
 * startPhotoZoom, then rotate, compress and upload it on an UploadHeadThread. Results come back to
 * the handler field, which refreshes the header. The cache-clearing and database-rebuild dialogs
 * delete files through DeleteFile, which reports missing paths through mHandler.
 */
package com.welberel.highway2.app.feature.tool.screen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.service.updateservice.CommonUploadHeadTask;
import com.welberel.highway2.app.base.service.updateservice.UploadHeadThread;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.db.DatabaseHelper;
import com.welberel.highway2.app.data.db.DatabaseManager;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.bo.T_Yinhuandian_liucheng;
import com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.bo.T_project_Hidden_Danger;
import com.welberel.highway2.app.feature.cheak.enforcelaw.transfer.bo.Local_around_item;
import com.welberel.highway2.app.feature.cheak.enforcelaw.transfer.bo.Transfer_article;
import com.welberel.highway2.app.feature.cheak.enforcelaw.transfer.bo.Transfer_main;
import com.welberel.highway2.app.feature.common.bo.RoadDirectionInfo;
import com.welberel.highway2.app.feature.common.login.LoginSettingsFragment;
import com.welberel.highway2.app.feature.common.model.ModelSetFragment;
import com.welberel.highway2.app.feature.common.setting.ShuiyinguanliFragment;
import com.welberel.highway2.app.feature.common.setting.SoftWareInfoFragment;
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;
import com.welberel.highway2.app.feature.officework.team.KaoqinSettingFragment;
import com.welberel.highway2.app.feature.tabulatedata.roaddynamic.RoadDynamicInfo;
import com.welberel.highway2.app.feature.tool.adapter.SettingAdapter;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.widgt.UserInfoView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToolsSystemSet extends LinearLayout implements OnInitialContentViewListener, ToolsFragment.FragmentListener {
    /**
     * Request code for the crop activity started in startPhotoZoom; onActivityResult checks it
     * alongside the two BaseFragment codes for camera and gallery.
     */
    private static final int RESULT_REQUEST_CODE = 3;
    /**
     * Set in init from the parent fragment's activity; every dialog, string lookup and navigation
     * call goes through it, so nothing here works before init has run.
     */
    private BasicActivity basicActivity;

    private UserInfoView userInfoView;
    private ImageView userPhoto;


    private ListView lvItems;
    private SettingAdapter adapter;
    private LoadingDialog loadingDialog;

    /**
     * Host fragment from setParentFragment; it supplies user info and the photo launchers, and it
     * starts the crop activity so the result comes back to it.
     */
    private BaseFragment mParentFragment;

    private Context mContext = null;
    private Bitmap userChangePhotobitmap = null;
    /**
     * Rows backing the list adapter, each a map with "icon", "title" and "margin" keys; the click
     * listener reads the title back out of it by position.
     */
    List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
    /**
     * Absolute path of the head photo being processed; set when a photo is taken or picked, then
     * reused by the crop-result branch, the upload task and the handler, so it must stay unchanged
     * until the upload reply arrives.
     */
    private String mCurrentPhotoFileName = null;

    public ToolsSystemSet(Context context, AttributeSet attrs) {

        super(context, attrs);
        // Kept for toasts, which are shown with this context rather than the activity.
        mContext = context;
    }

    /**
     * Entry point for building the view; setParentFragment must have been called first, or init
     * fails on mParentFragment.
     */
    @Override
    public void prepareInitial(String itemID) {
        init();
    }

    private void init() {
        // The cast needs the parent fragment to be hosted by a BasicActivity.
        basicActivity = (BasicActivity) mParentFragment.getActivity();
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1);

        userInfoView = (UserInfoView) ToolsSystemSet.this.findViewById(R.id.userInfoView);
        userInfoView.setName(mParentFragment.getUserInfo().getUserName());
        userInfoView.setCompany(mParentFragment.getUserInfo().getOrganName());

        userPhoto = (ImageView) userInfoView.findViewById(R.id.iv_user_photo);
        // Tapping the head photo opens the camera/gallery chooser dialog.
        userPhoto.setOnClickListener(v -> {
            showPhtoes();
        });

        // Loads the head image URL from user info off the UI thread.
        new LoadUserInfoTask().execute();

        lvItems = (ListView) findViewById(R.id.lv_items);

        // Icons and titles are parallel arrays of nine entries each; index i in both describes one
        // row, so an entry added to one must be added to the other at the same position.
        int[] icons = {
                R.drawable.denglushezhi,
                R.drawable.qinglihuancun,
                R.drawable.repeatdatabase,
                R.drawable.shuiyin,
                R.drawable.shuiyin,
                R.drawable.kaoqinsz,
                R.drawable.ruanjianbanben,
                R.drawable.yijianfankui,
                R.drawable.tuichudenglu
        };
        String[] titles = {
                basicActivity.getString(R.string.loggin_settings),
                basicActivity.getString(R.string.clearcache),
                basicActivity.getString(R.string.repeatdatabase),
                basicActivity.getString(R.string.shuiyinguanli),
                basicActivity.getString(R.string.model_set),
                basicActivity.getString(R.string.teamkaoqin),
                basicActivity.getString(R.string.settings_info),
                basicActivity.getString(R.string.yijianfankui),
                basicActivity.getString(R.string.settings_exit),

        };

        // Clearing first keeps a repeated prepareInitial from doubling the rows.
        data.clear();
        for (int i = 0; i < icons.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("icon", icons[i]);
            map.put("title", titles[i]);
            // The watermark and software-info rows get a margin of 8 and all others 0, which the
            // adapter presumably uses to space groups; the match is by translated title text.
            if (titles[i].equals(basicActivity.getString(R.string.shuiyinguanli)) || titles[i].equals(basicActivity.getString(R.string.settings_info))) {
                map.put("margin", 8);
            } else {
                map.put("margin", 0);
            }
            if (titles[i].equals(basicActivity.getString(R.string.model_set))) {
                // The model-settings row is added only when the user type contains the
                // administrator text; for any other user the list has eight rows instead of nine,
                // which is why clicks are dispatched by title rather than by position.
                if(GlobalData.getInstance().getUserType().indexOf("管理员") != -1){
                    //只有管理员才可以看到
                    data.add(map);
                }
            }else
                data.add(map);
        }
        adapter = new SettingAdapter(HighwayApplication.getInstance(), basicActivity, data);
        lvItems.setAdapter(adapter);
        lvItems.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void setParentFragment(BaseFragment fragment) {
        this.mParentFragment = fragment;
    }

    /**
     * Shows a chooser with camera, album and cancel; the camera and album choices leave the dialog
     * open and hand off to the parent fragment, whose result returns through onActivityResult.
     */
    public void showPhtoes() {
        final AlertDialog dialog = new AlertDialog.Builder(basicActivity).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_zhaoxiang);

        TextView paizhao = (TextView) window.findViewById(R.id.paizhao);
        TextView xiangce = (TextView) window.findViewById(R.id.xiangce);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        paizhao.setOnClickListener(v -> {
            // Each capture gets a new name of the form user ID, underscore, current millis, ".jpg"
            // under the app photo directory; for user "42" at millis 1234567 it is
            // ".../42_1234567.jpg".
            mCurrentPhotoFileName =  Constants.APP_PHOTOS_DIR.getAbsoluteFile()
                    + "/" + basicActivity.getUserInfo().getUserID()+"_"+System.currentTimeMillis() + ".jpg";
            mParentFragment.takePhoto(mCurrentPhotoFileName);
        });
        xiangce.setOnClickListener(v -> {
            mParentFragment.takeXiangce();
        });
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    /**
     * Confirms and then clears the downloaded-photo, user-photo and new-version folders, followed
     * by the app cache directory.
     */
    private void clearphoto() {
        final AlertDialog alertDialog = new AlertDialog.Builder(basicActivity).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.tl_baozhan_dialog);
        TextView msg_title = (TextView) window.findViewById(R.id.msg_title);
        msg_title.setText("清除缓存");
        TextView msgText = (TextView) window.findViewById(R.id.show_msg_text);
        Button fouBtn = (Button) window.findViewById(R.id.fou_btn);
        Button shiBtn = (Button) window.findViewById(R.id.shi_btn);
        msgText.setText("确定要清除所有图片缓存吗？");
        fouBtn.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        shiBtn.setOnClickListener(v -> {
            File file01 = Constants.DOWNLOAD_PHOTO_DIR;
            File file = Constants.APP_USER_PHOTOS_DIR;
            File file02 = Constants.NEW_VERSION_SOFTWARE_DIR;
            // DeleteFile removes only files and keeps the directory tree, so these folders stay
            // usable for later writes.
            DeleteFile(file01);
            DeleteFile(file);
            DeleteFile(file02);

            String cachePath;
            // The && binds tighter than ||, so internal cache is used when storage is unmounted
            // and removable, or whenever getExternalCacheDir returns null; for example mounted
            // storage with a non-null external cache dir takes the external path.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                    Environment.isExternalStorageRemovable() || basicActivity.getExternalCacheDir() == null) {
                cachePath = basicActivity.getCacheDir().getAbsolutePath();
            } else {
                cachePath = basicActivity.getExternalCacheDir().getAbsolutePath();
            }
            File cache = new File(cachePath);
            DeleteFile(cache);
            alertDialog.dismiss();
            // Shown after the deletions whether or not any folder existed; a missing folder also
            // posts the handler's not-found toast.
            Toast.makeText(mContext, "图片清除成功", Toast.LENGTH_LONG).show();
        });
    }

    private void cleardatas() {
        final AlertDialog alertDialog = new AlertDialog.Builder(basicActivity).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.tl_baozhan_dialog);
        TextView msg_title = (TextView) window.findViewById(R.id.msg_title);
        msg_title.setText("数据清理");
        TextView msgText = (TextView) window.findViewById(R.id.show_msg_text);
        Button fouBtn = (Button) window.findViewById(R.id.fou_btn);
        Button shiBtn = (Button) window.findViewById(R.id.shi_btn);
        msgText.setText("此操作将清空本地所有未上传的数据以及用户数据，此操作不可逆，确定要清除所有本地数据吗？");
        fouBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        shiBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                File file = Constants.APP_DOWNLOAD_TMP_DIR;
                DeleteallFile(file);
                DatabaseHelper d = new DatabaseHelper(mContext);
                try {
                    d.cleardata(DatabaseManager
                            .getInstance().openDatabase());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    DatabaseManager.getInstance().closeDatabase();
                }
                basicActivity.restartApplication();
            }
        });
    }

    /**
     * Confirmation dialog; only the yes button calls repetDataBase, after dismissing the dialog.
     */
    private void showRepetDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(basicActivity).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.tl_baozhan_dialog);
        TextView msg_title = (TextView) window.findViewById(R.id.msg_title);
        msg_title.setText("数据库重构");
        TextView msgText = (TextView) window.findViewById(R.id.show_msg_text);
        Button fouBtn = (Button) window.findViewById(R.id.fou_btn);
        Button shiBtn = (Button) window.findViewById(R.id.shi_btn);
        msgText.setText("此操作将删除数据库所有结构并且重构，此操作不可逆，确定要重构数据库吗？");
        fouBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        shiBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                repetDataBase();
            }
        });
    }

    /**
     * Drops the listed tables in one transaction, then recreates the schema with
     * DatabaseHelper.onCreate and restarts the app; the toast reports failure if either phase
     * throws.
     */
    private void repetDataBase() {
        // 清空本地sd卡数据文件
        // 删除数据表，重新创建数据表
        boolean reSetSucc = false;
        // Tracks whether beginTransaction was reached so the finally block ends a transaction only
        // when one was started.
        boolean inTransaction = false;
        BasicTable t = new BasicTable(basicActivity, null);
        try {
            // When open() returns false none of the drops run, but reSetSucc is still set below
            // and the rebuild phase runs.
            if (t.open()) {
                t.beginTransaction();
                inTransaction = true;
                t.dropTable("sys_CoordinatesStake");
                t.dropTable("sys_CoordinatesStakeGLZ");
                t.dropTable("T_Sys_Structure");
                t.dropTable("T_Project_BH_Type");
                t.dropTable("T_Project_TF_Type");
                t.dropTable("Original_zxql_qlgk");
                t.dropTable("Original_zxhd_hdgk");
                t.dropTable("Original_zxsd_sdgk");
                t.dropTable("T_InsService_Item");
                t.dropTable("T_CDS_SSCManage");
                t.dropTable("T_Sys_Module");
                t.dropTable("T_Sys_organ");
                t.dropTable("T_Sys_GroupPower");
                t.dropTable("T_User_infor");
                t.dropTable("T_Sys_UserPower");
                t.dropTable("T_Sys_RoadInfo");
                t.dropTable("T_Worknotes_1");
                t.dropTable("OA_Notice");
                t.dropTable("T_JSXX_DLJSDT");
                t.dropTable("Pro_hmpcs_MyTaskInfor");
                t.dropTable("T_Project_BHDJ_1");
                t.dropTable("OA_News");
                t.dropTable("T_Project_BHDJ");
                // Tables guarded by tabbleIsExist are dropped only when present; the rest are
                // passed to dropTable unconditionally.
                if (t.tabbleIsExist("gpsls_Car"))
                    t.dropTable("gpsls_Car");
                if (t.tabbleIsExist("gpsls_Mobile_Msg"))
                    t.dropTable("gpsls_Mobile_Msg");
                if (t.tabbleIsExist("Tulian_Sys_Model"))
                    t.dropTable("Tulian_Sys_Model");
                if(t.tabbleIsExist("Tulian_Sys_User_Model"))
                    t.dropTable("Tulian_Sys_User_Model");
                if (t.tabbleIsExist("Tulian_Chart_msg"))
                    t.dropTable("Tulian_Chart_msg");
                if (t.tabbleIsExist("inspect_cp_type"))
                    t.dropTable("inspect_cp_type");
                if (t.tabbleIsExist("inspect_cp_list"))
                    t.dropTable("inspect_cp_list");
                t.dropTable("T_Project_WXRWD_Master");

                t.dropTable("T_Bridge_JCJC_Master");
                t.dropTable("T_Bridge_jcjc_detail");
                t.dropTable("T_Tunnel_OftenCheck_Master");
                t.dropTable("T_Tunnel_OftenCheck_Detail");
                t.dropTable("T_Culvert_OftenCheck");

                t.dropTable("T_Bussiness_GPDB_Master");
                if (t.tabbleIsExist("T_critical_Thing"))
                    t.dropTable("T_critical_Thing");
                if (t.tabbleIsExist("T_critical_Thing_Type"))
                    t.dropTable("T_critical_Thing_Type");

                t.dropTable("T_OA_Message");

                t.dropTable("T_Log_Main");
                t.dropTable("T_Log_subLevel");
                t.dropTable("T_CDS_CQB");
                t.dropTable("T_CDS_YXGJB");
                t.dropTable("T_Project_SSJ");

                t.dropTable("T_Project_XCRZ");
                t.dropTable(RoadDynamicInfo.TABLE_NAME);
                t.dropTable(MaintainDynamicInfo.TABLE_NAME);

                t.dropTable("T_Project_SJHF");
                t.dropTable("Original_GSGL_dtNote");
                t.dropTable("T_Project_MaintainInfo_Reply");

                t.dropTable("T_Business_TaskManage_Master");
                t.dropTable("T_Business_TaskManage_Organ");
                t.dropTable("T_Bussiness_GPDB_Notes");


                t.dropTable("T_Sys_Structurenew");

                t.dropTable("T_InsService_Main");
                t.dropTable("T_InsService_Detail");
                t.dropTable("T_InsCons_Main");
                t.dropTable("T_InsCons_Detail");
                t.dropTable("T_InsRoad_Main");
                t.dropTable("T_InsRoad_Detail");
                t.dropTable("T_Sys_ServerDressInfo");
                t.dropTable("sys_CoordinatesStake_Transfer");
                t.dropTable("T_TL_KX");
                t.dropTable("T_TL_QFSJ");
                t.dropTable("T_Project_WXRWD_UserSee");

                if (t.tabbleIsExist("T_LawOpt_CarInfo"))
                    t.dropTable("T_LawOpt_CarInfo");
                if (t.tabbleIsExist("T_LawOpt_DriverInfo"))
                    t.dropTable("T_LawOpt_DriverInfo");
                if (t.tabbleIsExist("T_LawOpt_CarDriver"))
                    t.dropTable("T_LawOpt_CarDriver");
                if (t.tabbleIsExist("T_LawOpt_SignInfo"))
                    t.dropTable("T_LawOpt_SignInfo");

                if (t.tabbleIsExist("T_Spxj_BD"))
                    t.dropTable("T_Spxj_BD");

                if (t.tabbleIsExist(T_project_Hidden_Danger.TABLE_NAME))
                    t.dropTable(T_project_Hidden_Danger.TABLE_NAME);

                if (t.tabbleIsExist(T_Yinhuandian_liucheng.TABLE_NAME))
                    t.dropTable(T_Yinhuandian_liucheng.TABLE_NAME);

                t.dropTable("T_InsRoad_Item");

                if (t.tabbleIsExist("T_Local_File_Upload"))
                    t.dropTable("T_Local_File_Upload");

                if (t.tabbleIsExist(Local_around_item.TABLE_NAME))
                    t.dropTable(Local_around_item.TABLE_NAME);
                if (t.tabbleIsExist(Transfer_main.TABLE_NAME))
                    t.dropTable(Transfer_main.TABLE_NAME);
                if (t.tabbleIsExist(RoadDirectionInfo.TABLE_NAME))
                    t.dropTable(RoadDirectionInfo.TABLE_NAME);

                t.dropTable("T_Local_File_Upload");

                if (t.tabbleIsExist("T_Project_SJHF_Tufa"))
                    t.dropTable("T_Project_SJHF_Tufa");

                if (t.tabbleIsExist("local_Map_Position")) {
                    Log.e("重构","本地map点位");
                    t.dropTable("local_Map_Position");
                }

                if (t.tabbleIsExist("T_Project_ConLicenseManage"))
                    t.dropTable("T_Project_ConLicenseManage");

                if (t.tabbleIsExist("T_Project_ConLicenseManage_Location"))
                    t.dropTable("T_Project_ConLicenseManage_Location");

                if (t.tabbleIsExist("T_Project_ConLicenseManage_Send"))
                    t.dropTable("T_Project_ConLicenseManage_Send");

                if (t.tabbleIsExist("T_Project_BHDJ_LSDJ"))
                    t.dropTable("T_Project_BHDJ_LSDJ");

                if (t.tabbleIsExist("T_Project_BHDJ_LSQZ"))
                    t.dropTable("T_Project_BHDJ_LSQZ");

                if (t.tabbleIsExist(Transfer_article.TABLE_NAME))
                    t.dropTable(Transfer_article.TABLE_NAME);

                if (t.tabbleIsExist("T_Project_XCRZ_XCXM"))
                    t.dropTable("T_Project_XCRZ_XCXM");
                if (t.tabbleIsExist("T_Project_XCRZ_ForCity_Main"))
                    t.dropTable("T_Project_XCRZ_ForCity_Main");
                if (t.tabbleIsExist("T_Project_LKDT"))
                    t.dropTable("T_Project_LKDT");
                if (t.tabbleIsExist("T_Project_MaintainInfo"))
                    t.dropTable("T_Project_MaintainInfo");
                if (t.tabbleIsExist("T_Project_AQXCRZ"))
                    t.dropTable("T_Project_AQXCRZ");
                if (t.tabbleIsExist("T_Bridge_RCXC_Master"))
                    t.dropTable("T_Bridge_RCXC_Master");
                if (t.tabbleIsExist("T_Bridge_RCXC_Detail"))
                    t.dropTable("T_Bridge_RCXC_Detail");
                // Marked successful only after every drop; an exception in any drop jumps to the
                // catch with this call skipped, so endTransaction does not commit.
                t.setTransactionSuccessful();
            }
            // Reached only when nothing in the try block threw; a thrown exception leaves this
            // false and goes straight to the failure toast.
            reSetSucc = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inTransaction)
                t.endTransaction();
            t.close();
        }

        // Resets the stored model version for the current user to 0 and empties the local photo
        // folder before the schema is recreated.
        if (reSetSucc) {
            // 这里需要清空myVersionModel这个configs
            GlobalData.getInstance().setMyModelVersion(0, GlobalData.getInstance().getUserInfo().getUserID());
            // 这里需要清空本地照片库
            File delDir = Constants.APP_PHOTOS_DIR;
            DeleteFile(delDir);
            boolean created = false;
            // Recreates the tables on the connection from DatabaseManager; the finally always
            // closes it so the open/close calls stay balanced even if onCreate throws.
            DatabaseHelper d = new DatabaseHelper(mContext);
            try {
                d.onCreate(DatabaseManager
                        .getInstance().openDatabase());
                created = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                DatabaseManager.getInstance().closeDatabase();
            }
            // Restarts only after the schema was rebuilt; otherwise the user sees the retry
            // message and the app keeps running.
            if (created) {
                Toast.makeText(mContext, "数据库重构完成，重启后使用", Toast.LENGTH_LONG).show();
                basicActivity.restartApplication();
            } else {
                Toast.makeText(mContext, "数据库重构出错，请重新尝试", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(mContext, "数据库重构出错，请重新尝试", Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Recursively deletes every file beneath the given path but leaves the directories themselves;
     * a path that does not exist posts message 0 so mHandler shows the not-found toast.
     */
    public void DeleteFile(File file) {

        if (file.exists() == false) {
            mHandler.sendEmptyMessage(0);
        } else {
            // A plain file is deleted and the method returns, so the directory branch below
            // applies only to directories.
            if (file.isFile()) {
                file.delete();
                return;
            }
            if (file.isDirectory()) {

                // Each child is handled by a recursive call, so nested folders are walked down to
                // their files.
                File[] childFile = file.listFiles();
                int count = childFile.length;
                for (int i = 0; i < count; i++) {
                    DeleteFile(childFile[i]);
                }
            }
        }
    }


    /**
     * Unlike DeleteFile, this one does not recurse: it deletes the files directly inside a
     * directory, and File.delete on a non-empty subdirectory leaves that subdirectory in place.
     */
    public void DeleteallFile(File file) {

        if (file.exists() == false) {
            mHandler.sendEmptyMessage(0);
        } else {
            if (file.isFile()) {
                file.delete();
                return;
            }
            if (file.isDirectory()) {
                File[] childFile = file.listFiles();
                int count = childFile.length;
                for (int i = 0; i < count; i++) {
                    childFile[i].delete();
                }
            }

        }
    }

    private void shuiyinguanli() {
        // Opens the watermark-management screen as a fragment on the host activity, like the other
        // navigation handlers below.
        basicActivity.startFragment(new ShuiyinguanliFragment());
    }

    private void loginSettingsClicked() {
        basicActivity.startFragment(new LoginSettingsFragment());
    }

    private void networkSettingsClicked() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            basicActivity.startActivity(new Intent("android.settings.SETTINGS"));
        } else {
            basicActivity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
        }
    }

    private void infoClicked() {
        basicActivity.startFragment(new SoftWareInfoFragment());
    }

    private void aboutClicked() {

    }

    private void ModelSetClicked() {
        basicActivity.startFragment(new ModelSetFragment());
    }

    private void kaoqinClicked() {
        basicActivity.startFragment(new KaoqinSettingFragment());
    }

    /**
     * Confirmation dialog whose yes button finishes the host activity without dismissing the
     * dialog first.
     */
    private void exitClicked() {
        final AlertDialog alertDialog = new AlertDialog.Builder(basicActivity).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.tl_baozhan_dialog);
        TextView msg_title = (TextView) window.findViewById(R.id.msg_title);
        msg_title.setText("退出系统");
        TextView msgText = (TextView) window.findViewById(R.id.show_msg_text);
        Button fouBtn = (Button) window.findViewById(R.id.fou_btn);
        Button shiBtn = (Button) window.findViewById(R.id.shi_btn);
        msgText.setText("确定要退出系统吗？");
        fouBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        shiBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                basicActivity.finish();
            }
        });
    }

    /**
     * Dispatches by comparing the row's title with the same string resources used to build the
     * list, so it stays correct when the admin-only row is left out; titles with no matching
     * branch do nothing.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position indexes into data, which holds exactly the rows given to the adapter.
            String title = data.get(position).get("title").toString();
            if (title.equals(basicActivity.getString(R.string.loggin_settings))) {
                loginSettingsClicked();
            } else if (title.equals(basicActivity.getString(R.string.clearcache))) {
                clearphoto();
            } else if (title.equals(basicActivity.getString(R.string.shuiyinguanli))) {
                shuiyinguanli();
            } else if (title.equals(basicActivity.getString(R.string.model_set))) {
                ModelSetClicked();
            } else if (title.equals(basicActivity.getString(R.string.teamkaoqin))) {
                kaoqinClicked();
            } else if (title.equals(basicActivity.getString(R.string.repeatdatabase))) {
                showRepetDialog();
            } else if (title.equals(basicActivity.getString(R.string.settings_info))) {
                infoClicked();
            } else if (title.equals(basicActivity.getString(R.string.settings_exit))) {
                exitClicked();
            }
        }
    };



    /**
     * Shows toasts for messages posted by the delete helpers: 0 means the path was missing, 1 a
     * success toast; other codes are ignored.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(mContext, "文件或文件夹不存在", Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    Toast.makeText(mContext, "删除成功！", Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public void onPauseFragment() {

    }

    @Override
    public void onDestroyFragment() {

    }

    @Override
    public void initialContentView() {

    }

    /**
     * Reads the head image URL from the parent fragment's user info and passes it to the header
     * view, returning no result.
     */
    private class LoadUserInfoTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            String url = mParentFragment.getUserInfo().getHeadImageURL();
            userInfoView.setHeadimg(url);
            return null;
        }

    }
    @Override
    public void setRoadList(List<Object> roads) {

    }

    @Override
    public void setvisitRequest(boolean visitRequest) {

    }

    /**
     * Handles the three steps of the head-photo flow: camera or gallery results stamp EXIF data
     * and start cropping, and the crop result is rotated, saved over the same file and uploaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera result: the photo was written to the path chosen in showPhtoes, so
        // mCurrentPhotoFileName must still hold that path.
        if (requestCode == BaseFragment.REQUEST_CODE_TAKE_PHOTO) {
            try {
                // Stamps the EXIF date-time with the current time and the exposure time with
                // "100", then saves; an IOException is only logged and the flow goes on to
                // cropping.
                ExifInterface exifInterface = new ExifInterface(mCurrentPhotoFileName);

                exifInterface.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
                exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME,"100");
                exifInterface.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Log.i("Action===>", "" + Thread.currentThread().getId());
            File picture = new File(mCurrentPhotoFileName);
            // Cropping starts only if the camera actually produced the file, so a cancelled
            // capture stops the flow here.
            if (picture.exists()) {
                startPhotoZoom(Uri.fromFile(picture));
            }
        } else if (requestCode == BaseFragment.REQUEST_CODE_TAKE_XIANGCE) {
            // Gallery result: a null intent or a null Uri, as when the picker is cancelled, ends
            // the flow.
            if (data != null && data.getData() != null) {
                // Resolves the picked Uri to a file path, then copies it to a fresh name in the
                // app photo directory so the rest of the flow edits the copy and not the user's
                // original.
                String fileSrc = Constants.getFileAbsolutePath(basicActivity, data.getData());
                Util u = new Util(basicActivity);
                mCurrentPhotoFileName = Constants.APP_PHOTOS_DIR.getAbsoluteFile()
                        + "/" + basicActivity.getUserInfo().getUserID()+"_"+System.currentTimeMillis() + ".jpg";
                u.copyFile(fileSrc, String.valueOf(mCurrentPhotoFileName));

                try {
                    ExifInterface exifInterface = new ExifInterface(mCurrentPhotoFileName);

                    exifInterface.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
                    exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME,"100");
                    exifInterface.saveAttributes();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Log.i("Action===>", "" + Thread.currentThread().getId());
                File picture = new File(mCurrentPhotoFileName);
                if (picture.exists()) {
                    startPhotoZoom(Uri.fromFile(picture));
                }
            }
        } else if (requestCode == RESULT_REQUEST_CODE) {
            // 取得裁剪后的图片
            Bundle extras = data != null ? data.getExtras() : null;
            // Crop result: the cropped bitmap comes back in the extras under "data" because
            // startPhotoZoom requests return-data; without extras nothing happens.
            if (extras != null) {
                userChangePhotobitmap = extras.getParcelable("data");
                final File picture = new File(mCurrentPhotoFileName);
                if (picture.exists()) {
                    try {
                        // The rotation angle is read from the file at mCurrentPhotoFileName before
                        // the output stream below opens it; opening the stream first would
                        // truncate the file and lose its orientation data.
                        final Bitmap bitmap = PhotoProcesser.rotaingImageView(PhotoProcesser.readPictureDegree(mCurrentPhotoFileName), userChangePhotobitmap);
                        // A null rotated bitmap ends processing without writing or uploading.
                        if (bitmap == null)
                            return;
                        // Overwrites the photo file with the rotated crop as JPEG at the app's
                        // compression quality; the stream is flushed and closed before upload so
                        // the task reads the complete file.
                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(picture));
                        bitmap.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, bos);

                        bos.flush();
                        bos.close();

                        // The loading dialog stays up while the upload runs and is dismissed by
                        // the handler when the reply arrives.
                        if (loadingDialog != null && !loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                        // A new upload thread per photo; the task is keyed by the photo path,
                        // which the handler later uses to remove it, and posts to the handler
                        // field defined below.
                        uploadHeadThread = new UploadHeadThread();
                        uploadHeadThread.addUploadTask(new CommonUploadHeadTask(handler, mCurrentPhotoFileName, picture,
                                ServerInfo.SERVER_UPLOAD_HEADIMG + "/" + basicActivity.getUserInfo().getUserID()));
                        uploadHeadThread.start();

                    } catch (final Exception e) {
                        Log.e("压缩图片出错", "" + mCurrentPhotoFileName);
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * Holds the thread from the latest upload so the handler can remove the finished task from it.
     */
    UploadHeadThread uploadHeadThread;

    /**
     * Launches the system crop action for a square 120 by 120 crop of the given image, returning
     * the cropped bitmap in the result data.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 120);
        intent.putExtra("outputY", 120);
        // return-data makes the cropper put the bitmap in the result extras, which the
        // RESULT_REQUEST_CODE branch reads under the key "data".
        intent.putExtra("return-data", true);

        // Started through the parent fragment, so the result arrives at the fragment with
        // RESULT_REQUEST_CODE.
        mParentFragment.startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    /**
     * Receives upload progress and result messages; arg1 and what are checked separately, so a
     * message with arg1 100 takes the first branch whatever its what value is.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Compression-finished signal: shows a saved toast and the loading dialog if the photo
            // file is still present.
            if (msg.arg1 == 100) {
                Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                File picture = new File(mCurrentPhotoFileName);
                if (picture.exists() && (loadingDialog != null) && (!loadingDialog.isShowing()))
                    loadingDialog.show();
            } else if (msg.what == 200) {
                // Upload reply: the task for this path is removed and the server's message, taken
                // from the Bundle key "msg", is shown.
                uploadHeadThread.removeUploadTask(mCurrentPhotoFileName);
                String message = (String) (msg.getData().get("msg"));
                Log.e("上传msg", message);
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                // On a success reply the cached head image for this user is deleted before the
                // view is pointed at the server download URL built from the user ID.
                if (message.indexOf("成功") > -1) {
                    File deletedPhoto = new File(Constants.DOWNLOAD_PHOTO_DIR.getAbsolutePath() + "/" + basicActivity.getUserInfo().getUserID() + ".jpg");
                    if (deletedPhoto.exists())
                        deletedPhoto.delete();
                    String url = ServerInfo.SERVER_DOWNLOAD_USER_PHOTO_SAP + basicActivity.getUserInfo().getUserID();
                    userInfoView.setHeadimg(url);
                }
                // Dismissed after every upload reply, successful or not.
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
        }

    };

    /**
     * Does the rotate, compress and overwrite steps on the cropped bitmap held in
     * userChangePhotobitmap, then reports to handler with arg1 100 and the bitmap as obj; both
     * mCurrentPhotoFileName and userChangePhotobitmap must be set before it runs.
     */
    Runnable updateThread = new Runnable() {
        public void run() {

            File picture = new File(mCurrentPhotoFileName);
            if (picture.exists()) {
                try {
                    final Bitmap bitmap = PhotoProcesser.rotaingImageView(PhotoProcesser.readPictureDegree(mCurrentPhotoFileName), userChangePhotobitmap);
                    if (bitmap == null)
                        return;
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(picture));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, bos);

                    bos.flush();
                    bos.close();
                    // Taking the message from handler with obtainMessage reuses a pooled instance;
                    // it is delivered on the handler's thread.
                    Message message = handler.obtainMessage();
                    message.arg1 = 100;
                    message.obj = bitmap;
                    handler.sendMessage(message);
                } catch (final Exception e) {
                    Log.e("压缩图片出错", "" + mCurrentPhotoFileName);
                    e.printStackTrace();
                }
            }

        }
    };

}
