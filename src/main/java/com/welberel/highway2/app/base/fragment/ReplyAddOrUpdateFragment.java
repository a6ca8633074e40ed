/*
 * Builds the form for writing a new reply or editing a saved one, then saves it as a row in the
 * T_Project_SJHF table, either kept locally (state 0) or marked for upload (state 1). An AMap
 * location client runs while the form is open and feeds the address and coordinates into new
 * replies. Photos come from the camera or the gallery. They are stored under the app photo
 * directory, tagged with EXIF data, then shrunk and re-compressed in place, and a Handler message
 * adds each one as a thumbnail. The constructor decides between edit mode and new mode, onCreate
 * fills a fresh ReplyInfo, and initContent then binds the views to that object.
 */
package com.welberel.highway2.app.base.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.bo.ReplyInfo;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.Utility;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ReplyAddOrUpdateFragment extends BaseFragment implements
        AMapLocationListener {
    /**
     * True only when an existing ReplyInfo was passed in; it switches save() from insert to update
     * and keeps the stored location unchanged.
     */
    private boolean updateFlag = false;
    private String FID;
    private String toUserid;
    private String JSR;
    private ReplyInfo info;
    private String mCurrentPhotoFileName = null;
    private TextView tvOrgan;
    private TextView tvUser;
    private TextView tvTime;// 提交时间;
    private LinearLayout lvPhotoContainer;
    private EditText etContent;
    private View save;
    private View upload;
    private View tackPic;
    private LayoutInflater inflater;
    /**
     * When true, initContent calls init() again; the null check in init() means this only restarts
     * location after the client was destroyed.
     */
    private boolean isTaskReply = false;
    /**
     * Marks the return-remark mode: the content is prefilled, the title changes, the save button
     * is hidden and the navigation button only shows a toast, so the remark can only be finished
     * through upload.
     */
    private boolean isRwdToBack = false;

    /**
     * 定位得到的地址信息
     */
    private String address = "";
    /**
     * The chained assignment sets lat first and then longi, so both start at 0.0 and save() can
     * call toString() on them before any location fix arrives.
     */
    private Double lat, longi = lat = 0.0;
    /**
     * aMapLocation 定位的监听地址
     */
    private AMapLocationClient aMapLocationClient;

    /**
     * Shorthand for a plain reply that is neither a task reply nor a return remark.
     */
    public ReplyAddOrUpdateFragment(String FID, String toUserid, String JSR,
                                    ReplyInfo info) {
        this(FID, toUserid, JSR, info, false, false);
    }

    public ReplyAddOrUpdateFragment(String FID, String toUserid, String JSR,
                                    ReplyInfo info, boolean isTaskReply) {
        this(FID, toUserid, JSR, info, isTaskReply, false);
    }

    @SuppressLint("ValidFragment")
    public ReplyAddOrUpdateFragment(String FID, String toUserid, String JSR,
                                    ReplyInfo info, boolean isTaskReply, boolean isRwdToBack) {
        super(R.layout.task_add_or_update_fragment);
        if (FID != null) {
            this.FID = FID;
        }
        // A non-null info means edit mode; toUserid and JSR are then ignored and the stored record
        // keeps its own values.
        if (info != null) {
            this.info = info;
            updateFlag = true;
        } else {
            Log.e("url", toUserid);
            if (!toUserid.equals("")) {
                // Path-like ids are reduced to the file base name, for example "dir/sub/u42.png"
                // becomes "u42" (text after the last slash, up to the last dot).
                if (toUserid.indexOf("/") > -1) {
                    this.toUserid = toUserid.substring(toUserid.lastIndexOf("/") + 1, toUserid.lastIndexOf("."));
                } else {
                    this.toUserid = toUserid;
                }
            } else {
                this.toUserid = toUserid;
            }

            this.JSR = JSR;
        }
        this.isTaskReply = isTaskReply;
        this.isRwdToBack = isRwdToBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(basicActivity);
        init();
        // In new mode the reply is built here, after the base class has made getUserInfo() usable,
        // with the current time and the logged-in user's organ and name.
        if (info == null) {
            info = new ReplyInfo();
            SimpleDateFormat format = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            info.setDate(format.format(new Date()));
            info.setUserName(getUserInfo().getUserName());
            info.setUserID(getUserInfo().getUserID());
            info.setOrganID(getUserInfo().getOrganID());
            info.setOrganName(getUserInfo().getOrganName());

            info.setFID(FID);
            info.setToUserID(toUserid);
            info.setJSR(JSR);
            // The return action prefills a fixed text naming the current user, so the content
            // check in save() passes even if nothing is typed.
            if (isRwdToBack) {
                info.setContent("用户<" + getUserInfo().getUserName() + ">进行了退回操作");
            }
        }
    }

    /**
     * Creates and starts the location client only when none exists. It can be called from
     * onCreate, initContent and onResume without stacking clients, and after onDestroyView has
     * cleared the field it starts a new one.
     */
    private void init() {
        // 初始化定位
        if (null == aMapLocationClient) {
            // Built through the base-class helper with this fragment and 5000; results arrive in
            // onLocationChanged.
            aMapLocationClient = getAMapLocationClient(this, 5000);
            // 注册定位监听
            aMapLocationClient.setLocationListener(this);
            // 开启定位
            aMapLocationClient.startLocation();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String title = isRwdToBack ? "新增退回备注" : "新增回复";
        setTitle(updateFlag ? "修改回复" : title);
        // Registers a navigation-button listener that only shows a toast asking for the remark to
        // be uploaded.
        if (isRwdToBack) {
            setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
                @Override
                public void onclick() {
                    Toast.makeText(basicActivity, "请上传备注信息", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

    /**
     * Runs once the layout views exist. It reuses the shared task form, hides every row that a
     * reply does not use and binds the remaining fields to info, which onCreate has already made
     * non-null.
     */
    @Override
    protected void initContent() {
        tvOrgan = (TextView) findViewByID(R.id.tv_organ);
        tvUser = (TextView) findViewByID(R.id.tv_user);
        tvTime = (TextView) findViewByID(R.id.tv_time);
        etContent = (EditText) findViewByID(R.id.et_content);
        lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);

        save = findViewByID(R.id.save);
        save.setOnClickListener(clickListener);
        if (isRwdToBack) {
            save.setVisibility(View.GONE);
        }

        upload = findViewByID(R.id.upload);
        upload.setOnClickListener(clickListener);

        tackPic = findViewByID(R.id.take_pic);
        tackPic.setOnClickListener(clickListener);

        findViewByID(R.id.tr_road).setVisibility(View.GONE);
        findViewByID(R.id.btn_AutoStake).setVisibility(View.GONE);
        findViewByID(R.id.tr_stack).setVisibility(View.GONE);
        findViewByID(R.id.tr_location).setVisibility(View.GONE);
        findViewByID(R.id.tv_title).setVisibility(View.GONE);
        findViewByID(R.id.et_title).setVisibility(View.GONE);
        ((TextView) findViewByID(R.id.tv_content_lable)).setText("回复内容");
        findViewByID(R.id.tr_direction).setVisibility(View.GONE);
        findViewByID(R.id.tr_puborg).setVisibility(View.GONE);
        findViewByID(R.id.tr_mtype).setVisibility(View.GONE);
        findViewByID(R.id.tr_optperson).setVisibility(View.GONE);
        findViewByID(R.id.tr_onsperson).setVisibility(View.GONE);
        findViewByID(R.id.tr_starttime).setVisibility(View.GONE);
        findViewByID(R.id.tr_pubUserInfo).setVisibility(View.GONE);
        findViewByID(R.id.layout_btn).setVisibility(View.GONE);
        findViewByID(R.id.layout_Enforce).setVisibility(View.GONE);

        tvOrgan.setText(info.getOrganName());
        tvUser.setText(info.getUserName());
        tvTime.setText(info.getDate());
        etContent.setText(info.getContent());
        if (isTaskReply) {
            init();
        }
        // 添加图片
        for (String photoUrl : info.getPhotoURLs()) {
            lvPhotoContainer.addView(Utility.getImageView(basicActivity, lvPhotoContainer, photoUrl, getClass().getSimpleName(), true, ""));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts location after onDestroyView has cleared the client, for example when the
        // fragment comes back from the back stack.
        init();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.save:
                    save(0);
                    break;
                case R.id.upload:
                    upload();
                    break;
                case R.id.take_pic:
                    showPhtoes();

                    break;
            }

        }
    };

    /**
     * Persists the reply with the given upload state: 0 keeps it local, 1 queues it for upload. It
     * returns early on empty content. On success it notifies the upload service when needed and
     * leaves the fragment; if the table cannot be opened or the write fails, the user stays on the
     * form.
     */
    private void save(int uploadState) {
        if ("".equals(etContent.getText().toString())) {
            Toast.makeText(basicActivity, "内容不能为空", Toast.LENGTH_LONG).show();
            return;
        }

        System.out.println(address + "---" + lat.toString() + "--" + longi.toString());
        // Only new replies take the current location; an edited reply keeps the coordinates it was
        // first saved with.
        if (!updateFlag) {
            info.setNumLatitude(lat.toString());
            info.setNumLongitude(longi.toString());
            info.setRecordAddress(address);
        }
        System.out.println(info.getRecordAddress() + "--" + info.getNumLatitude() + "--" + info.getNumLongitude());
        info.setContent(etContent.getText().toString());
        // 0 表示保存，1 表示上传
        info.setUploadState(uploadState);
        // The table name must match the default listing table in ReplyLocalListFragment, or saved
        // replies will not appear there.
        BasicTable table = new BasicTable(basicActivity, "T_Project_SJHF");
        boolean opened = table.open();
        boolean success = false;
        String message = uploadState == 0 ? getString(R.string.save_succed)
                : getString(R.string.upload_succed);
        if (opened) {
            try {
                // insert returns -1 on failure; any other row id counts as success.
                if (updateFlag) {
                    if (table.update(info)) {
                        success = true;
                    }
                } else {
                    if (table.insert(info) != -1) {
                        success = true;
                    }
                }
            } finally {
                // The finally block closes the table even if update or insert throws.
                if (!success) {
                    message = getString(R.string.save_failed);
                }
                table.close();
            }
        }
        if (success) {
            if (uploadState == 1) {
                noticeUpload();
            }
            back();
        }
    }

    /**
     * Upload is a save with state 1; the actual transfer is started by noticeUpload() after a
     * successful write.
     */
    private void upload() {
        save(1);
    }

    // 拍照
    public void showPhtoes() {
        String[] mItems;
        mItems = new String[]{"照相", "相册", "取消"};
        new AlertDialog.Builder(basicActivity)
                .setItems(mItems, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        /**
                         * which 点击的下标索引(mItems)
                         * takePhoto()是自定义继承的公用方法
                         */
                        switch (which) {
                            case 0:
                                // Reserves the lowest free file name with the prefix "<photos
                                // dir>/<reply ID>_" and the suffix ".jpg", so every photo of a
                                // reply shares the reply's ID.
                                mCurrentPhotoFileName = CommonMethod
                                        .getMinIndexFileName(
                                                Constants.APP_PHOTOS_DIR
                                                        .getAbsoluteFile()
                                                        + "/" + info.getID() + "_",
                                                ".jpg");
                                takePhoto(mCurrentPhotoFileName);
                                break;
                            case 1:
                                takeXiangce();
                                break;
                            default:
                                break;
                        }
                    }
                }).create().show();
    }

    // 回复拍照
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 100) {
                lvPhotoContainer.addView(Utility.getImageView(basicActivity,
                        lvPhotoContainer, mCurrentPhotoFileName, getClass()
                                .getSimpleName(), true, ""));
            }
        }
    };

    // 回复拍照
    Runnable updateThread = new Runnable() {
        @Override
        public void run() {
            System.out.println("压缩路径===" + mCurrentPhotoFileName);
            File file = new File(mCurrentPhotoFileName);
            if (file.exists()) {
                try {
                    int degree = PhotoProcesser
                            .readPictureDegree(mCurrentPhotoFileName);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Temporary decode buffer sized to the file length, which limits the cast to
                    // files under 2 GB.
                    options.inTempStorage = new byte[(int) file.length()];
                    // Decodes at half width and half height, so a 4000x3000 photo becomes
                    // 2000x1500 before rotation.
                    options.inSampleSize = 2;

                    Bitmap bitmap = BitmapFactory.decodeFile(
                            mCurrentPhotoFileName, options);
                    // Rotates by the EXIF angle read before decoding so the saved pixels are
                    // upright.
                    bitmap = PhotoProcesser.rotaingImageView(degree, bitmap); // 如果图片方向不对，需要旋转

                    if (bitmap == null)
                        return;

                    // Overwrites the original file with the smaller re-encoded JPEG, so the path
                    // kept in mCurrentPhotoFileName stays valid.
                    BufferedOutputStream bos = new BufferedOutputStream(
                            new FileOutputStream(file));
                    bitmap.compress(Bitmap.CompressFormat.JPEG,
                            Constants.PHOTO_COMPRESS_QULIATY, bos);
                    bos.flush();
                    bos.close();
                    Message msg = handler.obtainMessage();
                    msg.arg1 = 100;
                    // 发送消息（请注意，Message类还有很多方法来提供消息内容）
                    handler.sendMessage(msg);

                } catch (Exception e) {
                    Log.e("压缩图片出错", "" + mCurrentPhotoFileName);
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Both request codes end the same way: a JPEG at mCurrentPhotoFileName gets EXIF date and
     * exposure tags, then updateThread is posted to shrink it and add the thumbnail.
     */
    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data) {
        // 拍照返回save图片
        if (reqCode == REQUEST_CODE_TAKE_PHOTO) {
            //保存拍摄的图片照片
            try {
                // For a camera shot, mCurrentPhotoFileName was set in showPhtoes before the
                // capture started, so it already points at the new file.
                ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
                exif.setAttribute(ExifInterface.TAG_DATETIME,
                        Mydata.mDateFormat.format(new Date()));
                exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
                exif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.i("Action===>", String.valueOf(Thread.currentThread().getId()));
            handler.post(updateThread);

            // 回复手动从相册中选取照片
        } else if (reqCode == REQUEST_CODE_TAKE_XIANGCE) {
            // A null intent means the gallery returned nothing, so no file is made.
            if (data != null) {
                Uri uri = data.getData();
                // Turns the content URI into a file path, then copies the file into the app photo
                // directory so the original gallery image is never compressed in place.
                String name = Constants.getRealPathFromURI(uri, basicActivity);

                Util t = new Util(basicActivity);
                mCurrentPhotoFileName = CommonMethod
                        .getMinIndexFileName(
                                Constants.APP_PHOTOS_DIR
                                        .getAbsoluteFile()
                                        + "/" + info.getID() + "_",
                                ".jpg");
                t.copyFile(name, mCurrentPhotoFileName);
                try {
                    ExifInterface exif = new ExifInterface(
                            mCurrentPhotoFileName);
                    exif.setAttribute(ExifInterface.TAG_DATETIME,
                            Mydata.mDateFormat.format(new Date()));
                    exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
                    exif.saveAttributes();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.i("Action===>", String.valueOf(Thread.currentThread()
                        .getId()));
                handler.post(updateThread);
            }
        }
    }

    /**
     * Counts toasts so that only the first location callback shows the address to the user.
     */
    int showToastIndex = 0;

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes without an address are ignored, so lat and longi keep their last good values (0.0
        // until the first one).
        if (aMapLocation.getAddress() != null) {
            address = aMapLocation.getAddress();
            lat = aMapLocation.getLatitude();
            longi = aMapLocation.getLongitude();
        }
        if (showToastIndex == 0) {
            Toast.makeText(basicActivity, address + lat + "--" + longi, Toast.LENGTH_SHORT).show();
            showToastIndex++;
        }
    }

    /**
     * Stops and releases the location client and clears the field, so onResume can start a fresh
     * one and onDestroy finds nothing left to release.
     */
    @Override
    public void onDestroyView() {
        // 销毁定位客户端
        if (null != aMapLocationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的， 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            aMapLocationClient.stopLocation();
            aMapLocationClient.onDestroy();
            aMapLocationClient = null;
        }

        super.onDestroyView();
    }


    /**
     * Repeats the release in case the view was never destroyed first; once the field is null the
     * block is skipped.
     */
    @Override
    public void onDestroy() {
        // 销毁定位客户端
        if (null != aMapLocationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的， 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            aMapLocationClient.stopLocation();
            aMapLocationClient.onDestroy();
            aMapLocationClient = null;
        }
        super.onDestroy();
    }
}
