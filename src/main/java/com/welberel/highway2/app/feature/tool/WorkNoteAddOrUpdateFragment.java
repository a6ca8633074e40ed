/*
 * Lets the user create a new work note, or edit one passed to the constructor, and then save it
 * locally or save it marked for upload. A non-null note sets updateFlag. Otherwise onCreate builds
 * a note stamped with the current time and user, and initContent starts location updates whose
 * converted coordinates and address feed the note and the etwz field. Save and upload both go
 * through save, which checks four fields, writes them into info, and inserts or updates the row in
 * T_Project_SSJ. Photos from the camera or gallery get a path in mCurrentPhotoFileName, are
 * stamped with EXIF data, shrunk and rotated in place by updateThread, and shown as a thumbnail
 * through handler.
 */
package com.welberel.highway2.app.feature.tool;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.feature.officework.chart.WorkNoteInfo;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.Utility;
import com.welberel.highway2.app.util.gps.PositionUtil;
import com.welberel.highway2.app.widgt.UserInfoView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("ValidFragment")
public class WorkNoteAddOrUpdateFragment extends BaseFragment {

    private WorkNoteInfo info;
    /**
     * True only when the constructor received a note. It picks update versus insert in save, sets
     * the screen title, and decides whether location is started and allowed to fill etwz and the
     * coordinates.
     */
    private boolean updateFlag = false;
    private EditText etTitle, etContent, etfl, etwz;
    private LinearLayout lvPhotoContainer;
    private View save, upload, takePhoto;
    /**
     * Path of the photo being added. It is set when the camera or gallery source is chosen and
     * read later by onActivityResult, updateThread and handler, so only the latest photo is
     * tracked at a time.
     */
    private String mCurrentPhotoFileName = null;

    public WorkNoteAddOrUpdateFragment(WorkNoteInfo info) {
        super(R.layout.work_note_add_or_update_fragment);
        if (info != null) {
            this.info = info;
            this.updateFlag = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a new note is filled here. The time uses yyyy-MM-dd HH:mm:ss with a 24-hour clock,
        // so five past two in the afternoon is written 14:05:00.
        if (info == null) {
            locationManager = getLocationManager();
            info = new WorkNoteInfo();
            info.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            info.setUserName(getUserInfo().getUserName());
            info.setUserID(getUserInfo().getUserID());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(updateFlag ? "修改随手记" : "新增随手记");
    }

    @Override
    protected void initContent() {
        // Location is started only for new notes; an edited note keeps its stored coordinates and
        // position text.
        if (updateFlag == false) {
            initLatlong();
        }
        ((UserInfoView) findViewByID(R.id.userInfoView1)).setName(getUserInfo().getUserName());
        ((UserInfoView) findViewByID(R.id.userInfoView1)).setCompany(getUserInfo().getOrganName());
        etTitle = (EditText) findViewByID(R.id.et_title);
        etTitle.setText(info.getTitle());
        etContent = (EditText) findViewByID(R.id.et_content);
        etfl = (EditText) findViewByID(R.id.et_fl);
        etfl.setText(info.getFl());
        etwz = (EditText) findViewByID(R.id.et_wz);
        etwz.setText(info.getWz());
        etContent.setText(info.getContent());
        ((TextView) findViewByID(R.id.tv_time)).setText(info.getTime());
        lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
        save = findViewByID(R.id.save);
        save.setOnClickListener(clickListener);
        upload = findViewByID(R.id.upload);
        upload.setOnClickListener(clickListener);
        takePhoto = findViewByID(R.id.take_pic);
        takePhoto.setOnClickListener(clickListener);
        // Adds one thumbnail for each photo path already on the note.
        for (String photo : info.getPhotoURLs()) {
            lvPhotoContainer.addView(Utility.getImageView(basicActivity, lvPhotoContainer, photo, this.getClass().getSimpleName(), true, ""));
        }

    }

    private LocationManager locationManager;

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

    /**
     * Save writes with upload state 0 and upload with state 1; the photo button opens the source
     * choice dialog.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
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
     * The inputs are checked in the order etTitle, etwz, etfl, etContent, and the first empty one
     * shows its message and nothing is written. The texts and uploadState are then copied into
     * info. The current coordinates are copied only for a new note, so editing never moves a
     * note's stored location.
     */
    private void save(int uploadState) {
        if(TextUtils.isEmpty(etTitle.getText().toString())){
            Toast.makeText(basicActivity, "标题不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if(TextUtils.isEmpty(etwz.getText().toString())){
            Toast.makeText(basicActivity, "位置不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if(TextUtils.isEmpty(etfl.getText().toString())){
            Toast.makeText(basicActivity, "分类不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if(TextUtils.isEmpty(etContent.getText().toString())){
            Toast.makeText(basicActivity, "内容不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        info.setTitle(etTitle.getText().toString());
        info.setContent(etContent.getText().toString());
        info.setUploadState(uploadState);
        info.setWz(etwz.getText()+"");
        info.setFl(etfl.getText()+"");
        if (!updateFlag) {
            info.setLongtitud(longtitude);
            info.setLatitude(latitude);
        }
        // msg starts as the success text for the chosen state. The finally block replaces it when
        // update did not return true or insert returned -1, and it closes the table even if the
        // write throws.
        boolean success = false;
        BasicTable table = new BasicTable(basicActivity, "T_Project_SSJ");
        String msg = getString(uploadState == 0 ? R.string.save_succed : R.string.upload_succed);
        if (table.open()) {
            try {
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
                if (!success) {
                    msg = getString(R.string.save_failed);
                }
                table.close();
            }
        } else {
            msg = getString(R.string.save_failed);
        }
        Toast.makeText(basicActivity, msg, Toast.LENGTH_LONG).show();
        // Only after a successful write: state 1 also calls noticeUpload, and both states leave
        // the screen with back(). On failure the form stays open with the input kept.
        if (success) {
            if (uploadState == 1) {
                noticeUpload();
            }
            back();
        }
    }

    private void upload() {
        save(1);
    }

    public void showPhtoes() {
        String[] items = new String[]{"照相", "相册", "取消"};
        new AlertDialog.Builder(basicActivity).
                setItems(items, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:

                                // The path starts with the photo directory, the note ID and an
                                // underscore, and ends with .jpg; getMinIndexFileName picks the
                                // final name, so all photos of one note share that prefix.
                                mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + info.getID() + "_", ".jpg");
                                takePhoto(mCurrentPhotoFileName);
                                break;
                            case 1:
                                takeXiangce();
                                break;
                            default:
                                break;
                        }
                    }
                }).
                create()
                .show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For the camera, the photo is expected at mCurrentPhotoFileName. Its EXIF date-time is
        // set to now and its exposure time to "100" before the file is shrunk.
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            try {
                ExifInterface exifInterface = new ExifInterface(mCurrentPhotoFileName);
                exifInterface.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
                exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
                exifInterface.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.i("Action===>", "" + Thread.currentThread().getId());
            // post runs updateThread on the looper of the thread that created handler, not on a
            // new thread, despite the Runnable's name.
            handler.post(updateThread);
        } else if (requestCode == REQUEST_CODE_TAKE_XIANGCE) {

            // A null Intent means no gallery pick arrived, and nothing happens. The chosen image
            // is copied to a new file under the same naming rule as camera photos, so the
            // compression step rewrites the copy and leaves the picked file as it was.
            if (data != null) {
                Uri uri = data.getData();
                String filePath = Constants.getRealPathFromURI(uri, basicActivity);
                new Util(basicActivity);
                mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + info.getID() + "_", ".jpg");
                Util.copyFile(filePath, mCurrentPhotoFileName);
                try {
                    ExifInterface exifInterface = new ExifInterface(mCurrentPhotoFileName);
                    exifInterface.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
                    exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
                    exifInterface.saveAttributes();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.i("Action===>", "" + Thread.currentThread().getId());
                handler.post(updateThread);
            }
        }

    }

    /**
     * Created without a Looper argument, so it is bound to the thread constructing the fragment.
     * arg1 100 is the signal from updateThread that the file at mCurrentPhotoFileName is ready to
     * show.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 100) {
                lvPhotoContainer.addView(Utility.getImageView(
                        basicActivity,
                        lvPhotoContainer,
                        mCurrentPhotoFileName,
                        getClass().getSimpleName(),
                        true,
                        ""));
            }
        }
    };

    Runnable updateThread = new Runnable() {

        @Override
        public void run() {
            System.out.println("压缩路径===" + mCurrentPhotoFileName);
            File temp = new File(mCurrentPhotoFileName);
            if (temp.exists()) {
                try {
                    int digree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inSampleSize 2 decodes at half width and half height, so a 4000 by 3000
                    // photo becomes 2000 by 1500, a quarter of the pixels; inTempStorage gets a
                    // buffer the size of the file.
                    options.inTempStorage = new byte[(int) temp.length()];
                    options.inSampleSize = 2;
                    Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoFileName, options);
                    //旋转照片
                    bitmap = PhotoProcesser.rotaingImageView(digree, bitmap);
                    // The rotation uses the degree read from the file before it is overwritten. A
                    // null bitmap ends the step without writing or showing anything.
                    if (bitmap == null) {
                        return;
                    }
                    // The smaller JPEG overwrites the same file at quality
                    // Constants.PHOTO_COMPRESS_QULIATY, so the stored photo is the reduced one.
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(temp));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, bos);
                    bos.flush();
                    bos.close();
                    Message msg = handler.obtainMessage();
                    msg.arg1 = 100;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    Log.e("压缩图片出错", "" + mCurrentPhotoFileName);
                    e.printStackTrace();
                }
            }
        }

    };


    private Location gdLocation = null;
    /**
     * Both start at 0.0 because latitude's initializer also assigns longtitude, so a note saved
     * before any accepted fix gets 0.0, 0.0.
     */
    private Double longtitude, latitude = longtitude = 0D;
    private String address = "";
    private AMapLocationClient aMapLocationClient;


    private void initLatlong() {
        // The listener is passed to the helper and set again with setLocationListener;
        // startLocation begins the updates that onDestroy stops.
        aMapLocationClient = getAMapLocationClient(locationListener, 2000);
        aMapLocationClient.setLocationListener(locationListener);
        aMapLocationClient.startLocation();
    }

    private AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation location) {
            gdLocation = location;
            Gps tempGps = PositionUtil.gcj_To_Gps84(location.getLatitude(),
                    location.getLongitude());
            // The converted coordinates are kept only when both are above zero. A fix that
            // converts to zero or below leaves latitude and longtitude at their previous values,
            // initially 0.0.
            if (tempGps.getWgLat() > 0 && tempGps.getWgLon() > 0) {
                gdLocation.setLatitude(tempGps.getWgLat());
                gdLocation.setLongitude(tempGps.getWgLon());
                latitude = tempGps.getWgLat();
                longtitude = tempGps.getWgLon();
            }

            // A non-empty address is handed to addressHandler, which writes it into etwz, so each
            // later fix with an address overwrites what the user typed there.
            address = location.getAddress();
            if (!"".equals(address)) {
                addressHandler.sendEmptyMessage(0);
            }
        }
    };

    private Handler addressHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (!updateFlag) {
                etwz.setText(address);
            }
        }
    };

    @Override
    public void onDestroy() {
        // The client exists only for new notes, so the null check covers edit mode; stopping and
        // destroying it ends the callbacks that write into the views.
        if (aMapLocationClient != null) {
            aMapLocationClient.stopLocation();
            aMapLocationClient.onDestroy();
            aMapLocationClient = null;
        }
        super.onDestroy();
    }
}
