/*
 * Shows and edits one reply record (XxHuifu) for a task id, lets the user attach photos from the
 * camera or gallery, and writes the record to the T_Project_WXRWD_UserSee table, either as saved
 * or as marked for upload. initContent fills a new record from the logged-in user when updateFlag
 * is false, binds the views and starts location updates; onLocationChanged then keeps lat and
 * longi current, and save copies them into a new record. Photo results come back through
 * onActivityResult, which rewrites EXIF data and posts updateThread; that shrinks and rewrites the
 * JPEG in place and signals handler, which adds a thumbnail. With isRwdToBack the screen becomes a
 * return-remark form with only the upload button.
 */
package com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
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
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.XxHuifu;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.Utility;
import com.welberel.highway2.app.util.gps.PositionUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ReplyXiaoxiu extends BaseFragment implements AMapLocationListener {
    private AMapLocationClient aMapLocationClient;
    private LayoutInflater inflater;
    private TextView tvOrgan;
    private TextView tvUser;
    private TextView tvTime;
    private EditText etContent;
    private LinearLayout lvPhotoContainer;
    private View save, upload;
    /**
     * True edits the record passed to the constructor through update; false makes initContent
     * build a fresh record that save inserts.
     */
    private boolean updateFlag = false;
    private XxHuifu info;
    private View tackPic;
    private String rwdid;
    /**
     * Path of the photo being processed, set before the camera starts or when a gallery image is
     * copied, then read by onActivityResult, updateThread and handler, so a second pick before the
     * first finishes replaces it.
     */
    private String mCurrentPhotoFileName = null;
    private String address = "";
    /**
     * Both start at 0.0 because longi = lat = 0d assigns lat too; a new record saved before any
     * accepted fix stores "0.0" for both.
     */
    private Double lat , longi= lat = 0d;


    /**
     * Counts location toasts so the address is shown at most once per fragment instance.
     */
    private int showToastIndex =0;
    private boolean isRwdToBack= false;



    /**
     * save(0) stores the record with upload state 0; upload() calls save(1), which also triggers
     * noticeUpload on success.
     */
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
     * 压缩完成后将图片加入列表
     */
    Handler handler = new Handler() {
        // arg1 100 is the only code sent, by updateThread after a successful rewrite; the
        // thumbnail uses mCurrentPhotoFileName as it is when the message is handled.
        public void handleMessage(Message message) {
            switch (message.arg1) {
                case 100:
                    lvPhotoContainer.addView(Utility.getImageView(basicActivity, lvPhotoContainer,
                            mCurrentPhotoFileName, getClass().getSimpleName(), true, ""));
                    break;
            }
        }
    };

    /**
     * 执行缩放图片的线程
     */
    Runnable updateThread = new Runnable() {

        @Override
        public void run() {

            System.out.println("压缩路径===" + mCurrentPhotoFileName);
            File file = new File(mCurrentPhotoFileName);

            // A missing file ends the run silently, with no thumbnail added.
            if (file.exists()) {
                try {
                    int degree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Scratch buffer for decoding, sized to the file's byte length.
                    options.inTempStorage = new byte[(int) file.length()];
                    // Sample size 2 halves each dimension, so a 4000x3000 photo decodes to
                    // 2000x1500, a quarter of the pixels.
                    options.inSampleSize = 2;

                    // Rotates by the EXIF orientation angle so the rewritten JPEG is upright.
                    Bitmap bitmap = PhotoProcesser.rotaingImageView(degree,
                            BitmapFactory.decodeFile(mCurrentPhotoFileName, options));

                    // A decode failure gives null; the original file is then left unchanged and no
                    // thumbnail is added.
                    if (bitmap == null)
                        return;

                    // Overwrites the same file with the rotated, downsampled JPEG at the
                    // configured quality.
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(
                            file));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, bos);
                    bos.flush();
                    bos.close();

                    Message mess = handler.obtainMessage();
                    mess.arg1 = 100;
                    handler.sendMessage(mess);

                } catch (Exception e) {
                    Log.e("压缩图片出错", "" + mCurrentPhotoFileName);
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * A null info leaves the field null; initContent only replaces it when updateFlag is false.
     */
    public ReplyXiaoxiu(XxHuifu info, boolean updateFlag, String rwdid) {
        super(R.layout.tl_xiaoxiu_reply);
        if (info != null)
            this.info = info;
        this.updateFlag = updateFlag;
        this.rwdid = rwdid;
    }


    /**
     * Same as the other constructor, also setting the return-remark mode.
     */
    public ReplyXiaoxiu(XxHuifu info, boolean updateFlag, String rwdid, boolean isRwdToBack) {
        super(R.layout.tl_xiaoxiu_reply);
        if (info != null)
            this.info = info;
        this.updateFlag = updateFlag;
        this.rwdid = rwdid;
        this.isRwdToBack = isRwdToBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(updateFlag ? "修改回复" : "新增回复");

        // Return-remark mode overrides the title chosen from updateFlag just above.
        if(isRwdToBack){
            setTitle("新增退回备注");
        }

        if(isRwdToBack){
            // In return-remark mode the navigation button shows a toast asking for the remark to
            // be uploaded.
            setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
                @Override
                public void onclick() {
                    Toast.makeText(basicActivity, "请上传备注信息", Toast.LENGTH_LONG).show();
                }
            });
        }
    }


    /**
     * Registers this fragment as the location listener and starts updates; called from initContent
     * after the views exist, because onLocationChanged shows toasts through basicActivity.
     */
    private void init() {
        aMapLocationClient = getAMapLocationClient(this, 5000);
        aMapLocationClient.setLocationListener(this);
        aMapLocationClient.startLocation();

    }


    @Override
    protected void initContent() {
        inflater = LayoutInflater.from(basicActivity);
        // A new record takes user and organ fields from the logged-in user; seeDate and sbdate
        // share one timestamp string, and notes are prefilled with a return message naming the
        // user.
        if (!updateFlag) {
            info = new XxHuifu();
            info.setUserName(getUserInfo().getUserName());
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new Date());
            info.setSeeDate(time);
            info.setUserID(getUserInfo().getUserID());
            info.setOrganID(getUserInfo().getOrganID());
            info.setOrganName(getUserInfo().getOrganName());
            info.setOrgStrucCode(getUserInfo().getOrganStrucCode());
            info.setRWDID(rwdid);
            info.setSbdate(time);
            info.setNotes("用户<"+getUserInfo().getUserName()+">"+"进行了退回操作");
        }
        tvOrgan = (TextView) findViewByID(R.id.tv_organ);
        tvUser = (TextView) findViewByID(R.id.tv_user);
        tvTime = (TextView) findViewByID(R.id.tv_time);
        etContent = (EditText) findViewByID(R.id.et_content);
        lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
        save = findViewByID(R.id.save);
        save.setOnClickListener(clickListener);
        upload = findViewByID(R.id.upload);
        upload.setOnClickListener(clickListener);
        tackPic = findViewByID(R.id.take_pic);
        tackPic.setOnClickListener(clickListener);


        tvOrgan.setText(info.getOrganName());
        tvUser.setText(info.getUserName());

        // Hiding save leaves upload as the only way to store the remark in this mode.
        if(isRwdToBack){
            save.setVisibility(View.GONE);
        }

        tvTime.setText(info.getSeeDate());
        etContent.setText(info.getNotes());
        init();
        // Photos already attached to an edited record are listed as thumbnails.
        for (String urls : info.getPhotoURLs()) {
            lvPhotoContainer.addView(Utility.getImageView(basicActivity, lvPhotoContainer,
                    urls, getClass().getSimpleName(), true, ""));
        }
    }

    /**
     * 保存
     */
    private void save(int upload) {
        // Only a completely empty text is rejected; whitespace-only content passes.
        if ("".equals(etContent.getText().toString())) {
            Toast.makeText(basicActivity, "内容不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        // Coordinates are written only for new records, so editing keeps the stored location.
        if (!updateFlag) {
            info.setNumLatitude(lat.toString());
            info.setNumLongitude(longi.toString());
        }
        info.setNotes(etContent.getText().toString());
        info.setUploadState(upload);
        BasicTable dataSource = new BasicTable(basicActivity, "T_Project_WXRWD_UserSee");
        boolean ok = false;
        String message = getString(upload == 0 ? R.string.save_succed : R.string.upload_succed);
        if (dataSource.open()) {
            try {
                // update reports success as a boolean; insert returns a row id, with -1 meaning
                // failure.
                if (updateFlag)
                    ok = dataSource.update(info);
                else
                    ok = dataSource.insert(info) != -1;
            } finally {
                // The finally block closes the table even if update or insert throws.
                if (!ok)
                    message = getString(R.string.save_failed);
                dataSource.close();
            }
        }
        // Only a successful write leaves the screen; if open() fails or the write fails, ok stays
        // false and the user stays on the form.
        if (ok) {
            if (upload == 1) {
                noticeUpload();

            }
            back();
        }
    }

    /**
     * 上传
     */
    private void upload() {
        save(1);
    }


    /**
     * 显示图片分别来源于照相  与 相册
     */
    public void showPhtoes() {
        // Item index 0 takes a photo, 1 opens the gallery and 2 just closes the dialog.
        String titles[] = { "照相", "相册", "取消" };
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.basicActivity);
        localBuilder.setItems(titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // CommonMethod builds the full file name from a prefix of the photos
                        // directory, the record ID and an underscore, plus the .jpg suffix.
                        mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(
                                Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/"
                                        + info.getID() + "_", ".jpg");
                        takePhoto(mCurrentPhotoFileName);
                        break;
                    case 1:
                        takeXiangce();
                        break;
                    case 2:
                        break;
                }

            }
        }).create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent results) {
        /*
		 * 拍照返回
		 */
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            /**
             * 重新写入图片的EXIF信息
             */
            try {
                // Sets the EXIF date to now and a fixed exposure time of "100"; an IOException is
                // logged and processing continues.
                ExifInterface newExif = new ExifInterface(mCurrentPhotoFileName);
                newExif.setAttribute(ExifInterface.TAG_DATETIME,
                        Mydata.mDateFormat.format(new Date()));
                newExif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
                newExif.saveAttributes();
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            Log.i("Action===>", "" + Thread.currentThread().getId());

            // Runs the compression by posting to handler, so it executes on the thread that owns
            // the handler's looper.
            handler.post(updateThread);


        } else if (requestCode == REQUEST_CODE_TAKE_XIANGCE) {
            // A gallery result without data does nothing.
            if (results != null) {
                String realPath = Constants.getRealPathFromURI(results.getData(),
                        basicActivity);
                Util util = new Util(basicActivity);
                // The picked image is copied into the app photos directory, so updateThread
                // overwrites the copy instead of the gallery file.
                mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(
                        Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/"
                                + info.getID() + "_", ".jpg");
                util.copyFile(realPath, mCurrentPhotoFileName);
                /**
                 * 重新写入图片的EXIF信息
                 */
                try {
                    ExifInterface newExif = new ExifInterface(
                            mCurrentPhotoFileName);
                    newExif.setAttribute(ExifInterface.TAG_DATETIME,
                            Mydata.mDateFormat.format(new Date()));
                    newExif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME,
                            "100");
                    newExif.saveAttributes();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                Log.i("Action===>", "" + Thread.currentThread().getId());
                handler.post(updateThread);
            }
        }

    }



    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {


        // A fix without an address is ignored, leaving the previous coordinates.
        if (aMapLocation.getAddress() != null) {
            address = aMapLocation.getAddress();
            Gps gps = PositionUtil.gcj_To_Gps84(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            // The GCJ-02 fix is converted to WGS-84 only to check that both coordinates are
            // positive; the stored values are still the unconverted latitude and longitude.
            if(gps.getWgLat()>0 &&gps.getWgLon()>0 ){
                lat = aMapLocation.getLatitude();
                longi = aMapLocation.getLongitude();
            }
        }
        // Shows the address with the current coordinates once, after the first non-empty address.
        if (!"".equals(address) &&showToastIndex ==0 ) {
            Toast.makeText(basicActivity, address + lat + "--" + longi, 3).show();
            showToastIndex ++;
        }

    }



    @Override
    public void onDestroy() {
        // Stops and releases the location client before the fragment is destroyed so no further
        // callbacks arrive.
        if (aMapLocationClient != null) {
            aMapLocationClient.stopLocation();
            aMapLocationClient.onDestroy();
            aMapLocationClient = null;
        }
        super.onDestroy();
    }


    @Override
    protected int getTitleBarId() {
        // Lets BaseFragment find the title bar that setTitle and the navigation listener act on.
        return R.id.title_bar;
    }
}
