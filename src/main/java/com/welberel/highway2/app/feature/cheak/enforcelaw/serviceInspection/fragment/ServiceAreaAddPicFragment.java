/*
 * Shows and saves one inspection item of a service-area check, together with its photos, in the
 * local SQLite tables T_InsService_Main and T_InsService_Detail. The constructor's comma-separated
 * info string supplies the company, the area, the time, the item name and the item id. initContent
 * builds the form and loads any detail row already stored for this item under MainId, taking over
 * its Id so that a later save replaces that row. Photos from the camera or the album are stored
 * under names prefixed with that Id, shrunk and rotated on the handler's thread, and then
 * re-listed into the photo strip. Saving writes the main row if it is missing, replaces the detail
 * row, and then writes the inspection log entries.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.db.DatabaseManager;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.ZFCheckFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.ZhifajianchacopyFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsCons_Detail;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsService_Detail;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Suppresses the lint check that fragments need a no-argument constructor, because the data
 * arrives through the three-argument constructor instead of arguments.
 */
@SuppressLint("ValidFragment")
public class ServiceAreaAddPicFragment extends BaseFragment {
    BasicTable bt;
    private LinearLayout lvPhotoContainer;
    private EditText problem;
    private View save, take_pic,  upload;
    private TextView tv_xunchaxiangmu;
    private RadioButton radiozzdxchfou, radiozzdxchshi,radioxuncahfou,radioxuncahshi;
    /**
     * Set to the detail Id only after the detail row was inserted, and passed to saveLogchild; it
     * stays empty if the insert failed.
     */
    private String msgid = "";
    /**
     * Row Id of the detail record and the file-name prefix of its photos. It starts as a fresh
     * braced UUID and is replaced by the stored Id when a matching detail row is loaded.
     */
    private String ID;
    private MilestoneInfo milestoneInfo;
    private String info;
    private String MainId;
    private TextView insTime;
    private TextView organName;
    private TextView milestoneNo;
    private TextView roadDirection;
    private TextView areaName;
    private TextView roadName;
    private List<InsService_Detail> serviceDetailsList = new ArrayList<InsService_Detail>();
    private List<InsCons_Detail> insCons_details = new ArrayList<InsCons_Detail>();

    /**
     * True once an existing detail row for this item was loaded, so onActivityCreated keeps the
     * stored important flag instead of the default from ZFCheckFragment.importantset.
     */
    private boolean updateFlag = false;

    public ServiceAreaAddPicFragment(MilestoneInfo m, String info, String MainId) {
        super(R.layout.fuwuqu_zijiancha);
        this.milestoneInfo = m;
        this.info = info;
        this.MainId = MainId;
    }

    private void initView() {
        lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
        save = findViewByID(R.id.save);
        save.setOnClickListener(clickListener);
        take_pic = findViewByID(R.id.take_pic);
        take_pic.setOnClickListener(clickListener);
        tv_xunchaxiangmu = (TextView) findViewByID(R.id.tv_xunchaxiangmu);
        radiozzdxchfou = (RadioButton) findViewByID(R.id.radiozzdxchfou);
        radiozzdxchshi = (RadioButton) findViewByID(R.id.radiozzdxchshi);
        radioxuncahshi = (RadioButton) findViewByID(R.id.radioxuncahshi);
        radioxuncahfou = (RadioButton) findViewByID(R.id.radioxuncahfou);

        // Field 0 of info picks the initial problem-found radio: "1" checks the yes button,
        // anything else checks the no button. Field 1 does the same for the important radios
        // below.
        if(info.split(",")[0].equals("1")){
            radioxuncahshi.setChecked(true);
        }else{
            radioxuncahfou.setChecked(true);
        }

        if(info.split(",")[1].equals("1")){
            radiozzdxchshi.setChecked(true);
        }else{
            radiozzdxchfou.setChecked(true);
        }
        insTime = (TextView) findViewByID(R.id.tv_time_tufafragment);
        organName = (TextView) findViewByID(R.id.tv_lugongsiming_fuwuqujiancha);
        milestoneNo = (TextView) findViewByID(R.id.tv_roadcheck_stake);
        roadDirection = (TextView) findViewByID(R.id.tv_roadcheck_roaddir);
        roadName = (TextView) findViewByID(R.id.tv_roadcheck_roadname);
        areaName = (TextView) findViewByID(R.id.tv_fuwuqming_fuwuqujiancha);
        organName.setText(info.split(",")[0]);
        // Field 1 must contain a '-': the part before it is the area name, so "AreaA-17" shows
        // "AreaA". Without a '-', indexOf returns -1 and substring throws.
        areaName.setText(info.split(",")[1].substring(0, info.split(",")[1].indexOf("-")));
        ID = "{" + UUID.randomUUID().toString() + "}";

        problem = (EditText) findViewByID(R.id.et_shijian_content_tufa);
        serviceDetailsList = initServiceDetailData(MainId);
        boolean isFind = false;
        // Field 4 is the item name, used to find this item's stored row among all detail rows of
        // MainId.
        String Item = info.split(",")[4];
        if (serviceDetailsList.size() != 0) {
            for (int i = 0; i < serviceDetailsList.size(); i++) {
                if (serviceDetailsList.get(i).getItem().equals(Item)) {
                    Log.i(getTag(), "Result" + serviceDetailsList.get(i).getResult()
                    );
                    // A stored Result of 0 means a problem was found, the reverse of what save
                    // writes when the yes radio is unchecked.
                    if (serviceDetailsList.get(i).getResult() == 0) {

                        radioxuncahshi.setChecked(true);

                    } else {
                        radioxuncahshi.setChecked(false);
                    }
                    if (serviceDetailsList.get(i).getIsImportant() == 1) {
                        radiozzdxchshi.setChecked(true);
                    } else {
                        radiozzdxchshi.setChecked(false);
                    }
                    problem.setText(serviceDetailsList.get(i).getProblem());

                    updateFlag = true;
                    // Taking over the stored Id makes save delete and re-insert the same row, and
                    // lets photo lookups by Id find the files already taken for it.
                    ID = serviceDetailsList.get(i).getId();
                    List<String> photonames = new ArrayList<String>(serviceDetailsList.get(i).getPhotoURLs());
                    Log.e(getTag(), "图片长度" + photonames.size());
                    lvPhotoContainer.removeAllViews();
                    init9addImageUI(lvPhotoContainer, photonames, imageClickListener);
                    isFind = true;
                    break;
                }

            }
        }
        // With no stored row for this item, the photo strip is still built from an empty list so
        // the add-photo entry appears.
        if (!isFind) {
            Log.e(getTag(), "insCons_details.size() == 0");
            List<String> photonames = new ArrayList<String>();
            lvPhotoContainer.removeAllViews();
            init9addImageUI(lvPhotoContainer, photonames, imageClickListener);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("服务区检查");
        setMenuButtonIconDrawable(null);
        setMenuButtonText("提交");
        // The title-bar submit button saves with upload state 0, the same as the save button.
        setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
            @Override
            public void onclick() {
                save(0);
            }
        });
        tv_xunchaxiangmu.setText(info.split(",")[4]);
        // Only a new record is preset: an item listed in ZFCheckFragment.importantset checks the
        // important radio.
        if(!updateFlag){
            for (String importantset : ZFCheckFragment.importantset) {
                if (importantset.equals(info.split(",")[4])) {
                    radiozzdxchshi.setChecked(true);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the menu text set in onActivityCreated when this fragment is destroyed.
        setMenuButtonText(null);
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

    @Override
    protected void initContent() {
        initView();
        // Field 3 of info is "0" for a new inspection, which shows the current time as yyyy-MM-dd
        // HH:mm; any other value is shown as it is.
        String info1=info.split(",")[3];
        if(info1.equals("0")){
            SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date curDate1 = new Date();
            String dateStr1 = formatter1.format(curDate1);
            insTime.setText(dateStr1);
        }else{
        insTime.setText(info1);}
        if (milestoneInfo != null) {

            roadName.setText(milestoneInfo.getRoadName());
            // Direction code 1 is shown as the up direction; every other code is shown as the down
            // direction.
            roadDirection.setText(milestoneInfo.getRoadDirection() == 1 ? "上行方向" : "下行方向");

            milestoneNo.setText(Converter.FloatToMilestoneNo(milestoneInfo.getMilestoneNo().floatValue()));
        }

    }

    /**
     * Scans the road adapter linearly for a matching RoadID. If none matches, a new, empty
     * RoadInfo is returned, so its organ id is whatever that class defaults to.
     */
    private RoadInfo getRoadInfoByRoadID(String RoadID) {
        BaseAdapter adpter = getRoadInfoAdpter(R.layout.simple_spinner_item);
        RoadInfo ri = new RoadInfo();
        for (int i = 0; i < adpter.getCount(); i++) {
            RoadInfo get_ri = (RoadInfo) adpter.getItem(i);
            if (get_ri.getRoadID().equals(RoadID)) {
                ri = get_ri;
                break;
            }
        }
        return ri;
    }

    /**
     * Saves with upload state 1, which queues the record and calls noticeUpload.
     */
    private void upload() {
        save(1);
    }

    // 存放图片的路径
    private String mCurrentPhotoFileName = null;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.take_pic:
                    showPhtoes();
                    break;
                case R.id.save:
                    save(0);
                    break;
                case R.id.upload:
                    upload();
                    break;
            }
        }
    };

    public void showPhtoes() {
        String[] modes = new String[]{"照相", "相册", "取消"};
        AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity);
        builder.setItems(modes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // 照相
                                mCurrentPhotoFileName = CommonMethod
                                        .getMinIndexFileName(
                                                Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + ID + "_",
                                                ".jpg");
                                takePhoto(mCurrentPhotoFileName);
                                break;
                            case 1:
                                // 相册
                                takeXiangce();
                                break;
                            case 2:
                                break;
                        }
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11001: photo taken by camera, 2: photo chosen from album
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            try {
                // Writes the capture time and a fixed exposure value into the new file's EXIF,
                // then posts compression to the handler. An EXIF write error is only logged, and
                // compression still runs.
                ExifInterface exifInterface = new ExifInterface(mCurrentPhotoFileName);
                exifInterface.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
                exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
                exifInterface.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.i("Action===>", Thread.currentThread().getId() + "");
            handler.post(updateThread);
        } else if (requestCode == REQUEST_CODE_TAKE_XIANGCE && data != null) {

            Uri photoUri = data.getData();
            // An album choice is copied into the app photo folder under an ID-prefixed name, so it
            // is treated like a camera photo from here on.
            String path = Constants.getRealPathFromURI(photoUri, basicActivity);
            new Util(basicActivity);
            mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + ID
                    + "_", ".jpg");
            Util.copyFile(path, mCurrentPhotoFileName);
            try {
                ExifInterface exifInterface = new ExifInterface(mCurrentPhotoFileName);
                exifInterface.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
                exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
                exifInterface.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.i("Action===>", Thread.currentThread().getId() + "");
            handler.post(updateThread);
        }
    }

    /**
     * Tapping any tile in the photo strip opens the same camera/album dialog, so tiles add photos
     * rather than opening them.
     */
    View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showPhtoes();
        }
    };

    /**
     * Created with the no-argument Handler constructor, so it runs messages and posted runnables
     * on the looper of the thread that built this fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 100: photo compression finished
            if (msg.arg1 == 100) {
                // After compression, the strip is rebuilt from every stored file whose name
                // matches this record's ID, not just the new one.
                Set<String> photos = _getUploadFilesBYID(ID);
                List<String> photonames = new ArrayList<String>(photos);
                lvPhotoContainer.removeAllViews();
                init9addImageUI(lvPhotoContainer, photonames, imageClickListener);
            }
        }
    };

    Runnable updateThread = new Runnable() {
        @Override
        public void run() {
            System.out.println("压缩路径===" + mCurrentPhotoFileName);
            File file = new File(mCurrentPhotoFileName);
            // Returns quietly when the camera was cancelled and no file was written.
            if (!file.exists()) {
                return;
            }
            try {
                // The rotation angle is read from the original file before it is overwritten, so
                // the decoded bitmap can be turned upright.
                int angle = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
                BitmapFactory.Options newOpts = new BitmapFactory.Options();
                newOpts.inTempStorage = new byte[(int) file.length()];
                // A sample size of 2 halves each side, so a 4000x3000 photo decodes to 2000x1500,
                // a quarter of the pixels.
                newOpts.inSampleSize = 2;//设置缩放比例
                Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoFileName, newOpts);
                bitmap = PhotoProcesser.rotaingImageView(angle, bitmap);
                if (bitmap == null) {
                    return;
                }
                // Overwrites the original file in place with the rotated JPEG at
                // PHOTO_COMPRESS_QULIATY. The success message is sent only after the stream is
                // flushed and closed.
                BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(file));
                bitmap.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, fos);
                fos.flush();
                fos.close();
                Message msg = handler.obtainMessage();
                msg.arg1 = 100;
                handler.sendMessage(msg);
            } catch (Exception e) {
                Log.e("压缩图片出错", mCurrentPhotoFileName + "");
                e.printStackTrace();
            }
        }
    };

    public void savelog() {
        // The main log entry is created once, guarded by the static isstart flag; later saves
        // reuse the same static mainid for their child entries.
        if (!ZhifajianchacopyFragment.isstart) {
            ZhifajianchacopyFragment.isstart = true;
            ZhifajianchacopyFragment.mainid = "{" + UUID.randomUUID().toString() + "}";
            saveLogmain(milestoneInfo, "服务区检查", "执法检查", ZhifajianchacopyFragment.mainid);
        }
        String log = "";
        // The outcome text names the item from field 4 when the yes radio is checked and appends
        // the problem text only when it is not empty.
        log = radioxuncahshi.isChecked() ? "发现了" + info.split(",")[4] + "问题" : "未发现问题";

        log += problem.getText().toString().length() > 0 ? ",检查情况为：" + problem.getText() : "";
        // An important item is marked by a leading "*" on both log lines built below.
        String star = radiozzdxchshi.isChecked()? "*":"";
        String log2 = star + Constants.CHDateFormat.format(new Date());
        log2 += ",";
        log2 += milestoneInfo.getRoadName() + "路";
        log2 += roadDirection.getText().toString();
        log2 += milestoneNo.getText().toString() + "桩号，";
        log2 += GlobalData.getInstance().getSignPerson() + "对";

        log2 += areaName.getText().toString();
        // Appends the text from the last comma of info onward, the comma included.
        log2 += info.substring(info.lastIndexOf(","));
        log2 += "项目进行了检查，";
        log2 += log;

        saveLogchild(milestoneInfo, info.split(",")[4], Constants.zDateFormat
                .format(new Date()), ZhifajianchacopyFragment.mainid, msgid, log2);

        // The second line repeats the first without the inspector name and the "inspected the
        // item" phrase, and is stored through savelocalaround against
        // ZFCheckFragment.kaoqinLogmainid.
        log2 = star;
        log2 += Constants.CHDateFormat.format(new Date());
        log2 += ",";
        log2 += milestoneInfo.getRoadName() + "路";
        log2 += roadDirection.getText().toString();
        log2 += milestoneNo.getText().toString() + "桩号，";

        log2 += areaName.getText().toString();
        log2 += info.substring(info.lastIndexOf(","));
        log2 += log;

        savelocalaround("T_InsService_Detail", MainId, ZFCheckFragment.kaoqinLogmainid, log2);
    }

    private void save(int uploadState) {
        boolean isqualify = radioxuncahshi.isChecked();
        boolean result = radiozzdxchshi.isChecked();
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();
        values.put("MainId", MainId);
        // The detail row gets the save time with seconds, while the main row takes the time shown
        // on screen.
        values.put("InsTime", "" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        values.put("Item", info.split(",")[4]);
        values.put("ItemId", info.split(",")[5]);
        // Inverted encoding: a problem found stores Result 0, none found stores 1.
        if (isqualify) {
            values.put("Result", 0);
        } else {
            values.put("Result", 1);
        }
        if (result) {
            values.put("IsImportant", 1);
        } else {
            values.put("IsImportant", 0);
        }
        values.put("Problem", problem.getText() + "");
        values.put("UploadState", uploadState);

        values.put("Id", ID);

        try {

            // The main row is inserted only when no row with Id MainId exists yet, so every detail
            // row of an inspection shares one main row.
            Cursor cur = db.query("T_InsService_Main", null, "Id = ?", new String[]{MainId}, null, null, null);
            if (cur.getCount() == 0) {
                insertMainData(uploadState);
            }
            cur.close();
            // Deleting by Id before inserting turns the insert into a replace, so saving the same
            // item again does not create a duplicate row.
            db.delete("T_InsService_Detail", "Id = ?", new String[]{ID});
            long ret = db.insert("T_InsService_Detail", null, values);

            // Only a successful insert records msgid, shows the toast and leaves the screen; on
            // failure the user stays on the form.
            if (ret != -1) {
                msgid = ID;
                if (uploadState == 1) {
                    Toast.makeText(basicActivity, "加入队列成功!", Toast.LENGTH_SHORT).show();
                    noticeUpload();
                } else {
                    Toast.makeText(basicActivity, "保存成功!", Toast.LENGTH_SHORT).show();
                }
                basicActivity.onBackPressed();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
        // Runs after the database is closed and whether or not the insert worked, so log entries
        // are written even for a failed save.
        savelog();

    }

    private void insertMainData(int uploadState) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();
        UserInfo userInfo = getUserInfo();
        values.put("UserId", userInfo.getUserID());
        values.put("OrganID", userInfo.getOrganID());
        values.put("OrgStrucCode", userInfo.getOrganStrucCode());
        values.put("RoadId", milestoneInfo.getRoadId());
        values.put("Direction", milestoneInfo.getRoadDirection() == 1 ? "上行方向" : "下行方向");
        values.put("StartLocation", milestoneInfo.getMilestoneNo());
        values.put("WD", milestoneInfo.getLatitude());
        values.put("JD", milestoneInfo.getLongitude());
        // Field 1 is split at its first '-': the part before goes to Area, and the part from the
        // '-' onward, the '-' included, goes to AreaID.
        values.put("Area", "" + info.split(",")[1].substring(0, info.split(",")[1].indexOf("-")));
        values.put("AreaID", "" + info.split(",")[1].substring(info.split(",")[1].indexOf("-")));
        values.put("InsTime", "" + insTime.getText());
        values.put("Id", MainId);
        values.put("UserName", GlobalData.getInstance().getSignPerson());
        values.put("RoadName", milestoneInfo.getRoadName());
        // The company id comes from the road adapter entry matching the milestone's road; an
        // unknown road yields the empty RoadInfo's value.
        values.put("CompanyId", getRoadInfoByRoadID(milestoneInfo.getRoadId()).getOrganID());
        values.put("Company", info.split(",")[0]);
        values.put("OrganName", info.split(",")[0]);
        values.put("UploadState", uploadState);
        try {
            long ret = db.insert("T_InsService_Main", null, values);
            // A failed insert only shows a retry toast; save continues and still inserts the
            // detail row.
            if (ret == -1) {
                Toast.makeText(basicActivity, "数据插入异常，请重试!", Toast.LENGTH_SHORT).show();
            } else {
                if (uploadState == 1) {
                    noticeUpload();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }

    }

    /**
     * Returns all detail rows of one main record, each built with fromCursor. If the query throws,
     * the rows read so far are returned, which may be an empty list.
     */
    private List<InsService_Detail> initServiceDetailData(String MainID) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        List<InsService_Detail> lst = new ArrayList<InsService_Detail>();
        try {
            lst.clear();
            Cursor cur = db.query("T_InsService_Detail", null, "MainId=?", new String[]{MainID}, null, null, null);
            if (cur != null) {
                while (cur.moveToNext()) {
                    InsService_Detail insCons_detail = new InsService_Detail();
                    insCons_detail = (InsService_Detail) insCons_detail.fromCursor(cur);
                    lst.add(insCons_detail);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
        return lst;
    }

}
