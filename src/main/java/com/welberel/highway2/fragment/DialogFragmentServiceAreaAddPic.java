/*
 * Records one service-area inspection item: it shows road and milestone details, takes a yes/no
 * result, a problem note and photos, and writes them to the T_InsService_Detail table in SQLite.
 * It also creates the parent T_InsService_Main row when that row is missing. On start, initView
 * loads the existing details for MainId, and if one matches the item named in str, the screen
 * edits that row instead of a new one. Photos from the camera or the gallery are named after ID,
 * stamped with EXIF data, and recompressed by updateThread, which then messages handler to add a
 * thumbnail. Save and upload share save(), differing only in the UploadState written.
 */
package com.welberel.highway2.fragment;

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
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.InsService_Detail;
import com.welberel.highway2.common.CommonMethod;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.Converter;
import com.welberel.highway2.common.PhotoProcesser;
import com.welberel.highway2.common.util.Mydata;
import com.welberel.highway2.common.util.Utility;
import com.welberel.highway2.db.DatabaseHelper;
import com.welberel.highway2.db.RoadInfo;
import com.welberel.highway2.db.UserInfo;
import com.welberel.highway2.service.MilestoneInfo;
import com.welberel.highway2.util.FileChoose.Util;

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

@SuppressLint("ValidFragment")
public class DialogFragmentServiceAreaAddPic extends BaseFragment {
    private LinearLayout lvPhotoContainer;
    private View take_pic, save, upload;
    private EditText areaName, organName, problem;
    private TextView milestoneNo, roadDirection, roadName, roadCode, insTime, item_value;
    private CheckBox flags_yes, flags_no;
    private List<InsService_Detail> serviceDetailsList = new ArrayList<InsService_Detail>();
    private boolean updateFlag = false;
    /**
     * ID is the detail row's key and also the prefix of every photo file name, so the photos on
     * disk are tied to this row by name.
     */
    private String ID, MainId;
    private MilestoneInfo milestoneInfo;
    private String str;
    /**
     * This is shared state: showPhtoes and onActivityResult set it, and updateThread and handler
     * read it later, so it always refers to the most recent photo.
     */
    private String mCurrentPhotoFileName = null;

    @Override
    public void setTitle(String text) {
        // The text argument is ignored, so the title is the same fixed string whatever a caller
        // passes.
        super.setTitle("服务区检查");
    }

    /**
     * str is a comma-separated record that must have at least five fields: 0 is the organ/company
     * name, 1 the area name, 3 the main date ("0" for new), and 4 the item name. MainId is the Id
     * of the parent T_InsService_Main row.
     */
    public DialogFragmentServiceAreaAddPic(MilestoneInfo milestoneInfo,
                                           String str, String MainId) {
        super(R.layout.fragment_service_area_add_pic);
        this.milestoneInfo = milestoneInfo;
        this.str = str;
        this.MainId = MainId;
    }

    private void initView() {
        lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);

        save = findViewByID(R.id.save);
        save.setOnClickListener(clickListener);
        take_pic = findViewByID(R.id.take_pic);
        take_pic.setOnClickListener(clickListener);
        upload = findViewByID(R.id.upload);
        upload.setOnClickListener(clickListener);
        insTime = (TextView) findViewByID(R.id.insTime);
        organName = (EditText) findViewByID(R.id.organName);
        areaName = (EditText) findViewByID(R.id.areaName);
        milestoneNo = (TextView) findViewByID(R.id.milestoneNo);
        roadDirection = (TextView) findViewByID(R.id.roadDirection);
        roadName = (TextView) findViewByID(R.id.roadName);
        roadCode = (TextView) findViewByID(R.id.roadCode);
        // Splitting fails with an index exception if str has fewer than two fields.
        organName.setText(str.split(",")[0]);
        areaName.setText(str.split(",")[1]);
        item_value = (TextView) findViewByID(R.id.item_value);
        flags_yes = (CheckBox) findViewByID(R.id.flags_yes);
        // The two checkboxes act as a yes/no pair: checking one unchecks the other. Unchecking
        // does not check the other, so both can end up unchecked, and save() rejects that.
        flags_yes
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            flags_no.setChecked(false);
                        }
                    }
                });
        // flags_yes's listener refers to flags_no. No box is checked until flags_no is assigned
        // here, because the first setChecked calls come after this line.
        flags_no = (CheckBox) findViewByID(R.id.flags_no);
        flags_no
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            flags_yes.setChecked(false);
                        }
                    }
                });
        // A fresh braced UUID makes a new detail row. It is replaced below if a saved row for this
        // item already exists.
        ID = "{" + UUID.randomUUID().toString() + "}";
        problem = (EditText) findViewByID(R.id.problem);
        serviceDetailsList = initServiceDetailData(MainId);
        String vDetailName = str.split(",")[4];
        if (serviceDetailsList.size() != 0) {
            for (int i = 0; i < serviceDetailsList.size(); i++) {
                // Details are matched by item name against field 4 of str. The break means only
                // the first matching row is loaded.
                if (serviceDetailsList.get(i).getItem().equals(vDetailName)) {
                    // Only a Result of "1" counts as yes. Any other stored value, such as "0",
                    // checks the "no" box.
                    if (serviceDetailsList.get(i).getResult().equals("1")) {
                        flags_no.setChecked(false);
                        flags_yes.setChecked(true);
                    } else {
                        flags_no.setChecked(true);
                        flags_yes.setChecked(false);
                    }
                    problem.setText(serviceDetailsList.get(i).getProblem());
                    updateFlag = true;
                    // Reusing the stored Id makes save() delete and reinsert this same row, and
                    // lets new photos share the prefix of the ones shown below.
                    ID = serviceDetailsList.get(i).getId();
                    Set<String> urls = serviceDetailsList.get(i).getPhotoURLs();
                    for (String url : urls) {
                        lvPhotoContainer.addView(Utility.getImageView(this.basicActivity, this.lvPhotoContainer, url, this.getClass().getSimpleName(), true, ""));
                    }
                    break;
                }
            }
        }
    }

    /**
     * 子类实现的实际初始化动作
     */
    @Override
    protected void initContent() {
        this.initView();
        // A main date of "0" marks a new inspection, so the current time to the minute is shown.
        // Otherwise the stored date text is shown as it is.
        String vMainDate = str.split(",")[3];
        if (vMainDate.equals("0")) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            insTime.setText(dateFormat.format(new Date()));
        } else {
            insTime.setText(vMainDate);
        }
        if (milestoneInfo != null) {
            roadCode.setText(milestoneInfo.getRoadCode());
            roadName.setText(milestoneInfo.getRoadName());
            // A direction value of 1 is shown as the up direction, and any other value as the down
            // direction.
            roadDirection
                    .setText(milestoneInfo.getRoadDirection().intValue() == 1 ? "上行方向"
                            : "下行方向");
            milestoneNo.setText(Converter
                    .FloatToMilestoneNo(milestoneInfo
                            .getMilestoneNo().floatValue()));
        }
        item_value.setText(str.split(",")[4]);
    }

    /**
     * Scans the road adapter item by item for a matching road ID. If none matches, it returns an
     * empty RoadInfo instead of null, so callers can still call getters on it.
     */
    private RoadInfo getRoadInfoByRoadID(String id) {
        BaseAdapter roadInfoAdapter = getRoadInfoAdpter(R.layout.simple_spinner_item);
        RoadInfo roadInfo = new RoadInfo();
        for (int j = 0; j < roadInfoAdapter.getCount(); j++) {
            RoadInfo r = (RoadInfo) roadInfoAdapter
                    .getItem(j);
            if (r.getRoadID().equals(id)) {
                roadInfo = r;
                break;
            }
        }
        return roadInfo;
    }

    /**
     * Uploading is a save with UploadState 1. save() then queues the record through noticeUpload.
     */
    private void upload() {
        this.save(1);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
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

    /**
     * Offers three choices: the camera, the album, and cancel. Cancel does nothing.
     */
    public void showPhtoes() {
        String[] s = new String[]{"照相", "从照册取出", "取消"};
        AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity);
        builder.setItems(s, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        //定义图片的保存路径和名字
                        mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + ID + "_", ".jpg");
                        takePhoto(mCurrentPhotoFileName);
                        break;
                    case 1:
                        takeXiangce();
                        break;
                    case 2:
                        break;
                }
            }
        });
        builder.create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This branch reads mCurrentPhotoFileName as set in showPhtoes before the request.
        if (requestCode == 11001) {
            // 接收照片
            try {
                // If updating the EXIF date and exposure fails, the error is only logged, and the
                // photo is still recompressed and shown.
                ExifInterface exifInterface = new ExifInterface(mCurrentPhotoFileName);
                // 修改时间
                exifInterface.setAttribute(ExifInterface.TAG_DATETIME,
                        Mydata.mDateFormat.format(new Date()));
                // 修改曝光度
                exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME,
                        "100");

                exifInterface.saveAttributes();
            } catch (IOException e) {

                e.printStackTrace();
            }
            Log.i("Action===>", Thread.currentThread().getId() + "");

            // updateThread is posted to handler, so it runs on the thread whose looper handler was
            // bound to when the fragment was built.
            handler.post(updateThread);
        } else if (requestCode == 2 && data != null) {
            String imgpath = Constants.getRealPathFromURI(data.getData(), this.basicActivity);
            Util util = new Util(this.basicActivity);
            mCurrentPhotoFileName = CommonMethod
                    .getMinIndexFileName(
                            Constants.APP_PHOTOS_DIR
                                    .getAbsoluteFile() + "/" + ID + "_",
                            ".jpg");
            util.copyFile(imgpath, mCurrentPhotoFileName);

            try {
                ExifInterface exifInterface = new ExifInterface(
                        mCurrentPhotoFileName);
                // 修改时间
                exifInterface.setAttribute(ExifInterface.TAG_DATETIME,
                        Mydata.mDateFormat.format(new Date()));
                // 修改曝光度
                exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME,
                        "100");

                exifInterface.saveAttributes();
            } catch (IOException e) {

                e.printStackTrace();
            }
            Log.i("Action===>", Thread.currentThread().getId() + "");

            handler.post(updateThread);
        }
    }

    /**
     * uplaodState is written as UploadState: 0 for a local save and 1 for upload. Nothing is
     * written unless one of the two boxes is checked.
     */
    private void save(int uplaodState) {
        boolean flags1 = flags_yes.isChecked();
        boolean flags2 = flags_no.isChecked();
        if (!flags1 && !flags2) {
            Toast.makeText(this.basicActivity, "请选择是或者否",
                    Toast.LENGTH_SHORT).show();
        } else {
            DatabaseHelper databaseHelper = new DatabaseHelper(this.basicActivity);
            SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("MainId", MainId);
            // The detail row's InsTime is the moment of saving, to the second. The main row
            // instead stores the text shown in insTime.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            values.put("InsTime", dateFormat.format(new Date()) + "");
            values.put("Item", item_value.getText() + "");
            if (flags1) {
                values.put("Result", 1);
            } else {
                values.put("Result", 0);
            }
            values.put("Problem", problem.getText() + "");
            values.put("UploadState", uplaodState);
            values.put("Id", ID);
            try {
                // The parent row is created only if no T_InsService_Main row has Id MainId.
                // insertMainData opens its own database connection to do this.
                Cursor cursor = sqLiteDatabase.query("T_InsService_Main", null, "Id = ?",
                        new String[]{MainId}, null, null, null);
                if (cursor.getCount() == 0) {
                    insertMainData(uplaodState);
                }
                cursor.close();
                // Deleting by ID before inserting makes each save replace any earlier row for this
                // item rather than add a duplicate.
                sqLiteDatabase.delete("T_InsService_Detail", "Id = ?",
                        new String[]{ID});
                // The toast and closing the screen happen only when the insert succeeds. An insert
                // that returns -1 leaves the screen open with no message.
                if (sqLiteDatabase.insert("T_InsService_Detail", null, values) != -1) {
                    if (uplaodState == 1) {
                        Toast.makeText(this.basicActivity, "加入队列成功!",
                                Toast.LENGTH_SHORT).show();
                        // When uploading, this call follows any noticeUpload already made by
                        // insertMainData for a new main row, so one upload can notify twice.
                        noticeUpload();
                    } else {
                        Toast.makeText(this.basicActivity, "保存成功!",
                                Toast.LENGTH_SHORT).show();
                    }
                    // Popping the back stack closes this screen after a successful save or upload.
                    this.basicActivity.getSupportFragmentManager().popBackStack();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                sqLiteDatabase.close();
                databaseHelper.close();
            }
        }
    }

    /**
     * Builds the parent inspection row from the logged-in user, milestoneInfo, the shown
     * inspection time, and fields 0 and 1 of str. The direction is stored as its text label, and
     * CompanyId comes from the road lookup.
     */
    private void insertMainData(int uplaodState) {
        DatabaseHelper databaseHelper = new DatabaseHelper(this.basicActivity);
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        UserInfo userInfo = getUserInfo();

        values.put("UserId", userInfo.getUserID());
        values.put("OrganID", userInfo.getOrganID());
        values.put("OrgStrucCode",
                userInfo.getOrganStrucCode());
        values.put("RoadId", milestoneInfo
                .getRoadId());
        values.put("Direction", milestoneInfo
                .getRoadDirection().intValue() == 1 ? "上行方向" : "下行方向");
        values.put("StartLocation", milestoneInfo
                .getMilestoneNo());
        values.put("WD", milestoneInfo
                .getLatitude());
        values.put("JD", milestoneInfo
                .getLongitude());
        values.put("Area", str.split(",")[1] + "");
        values.put("InsTime", insTime
                .getText() + "");
        values.put("Id", MainId);
        values.put("UserName",
                userInfo.getUserName());
        values.put("RoadName", milestoneInfo
                .getRoadName());
        values.put("CompanyId",
                getRoadInfoByRoadID(milestoneInfo
                        .getRoadId()).getOrganID());
        values.put("Company", str.split(",")[0]);
        values.put("OrganName", str.split(",")[0]);
        values.put("UploadState", uplaodState);
        try {
            // A failed insert shows a retry message. A successful insert with uplaodState 1 also
            // queues the record for upload.
            if (database.insert("T_InsService_Main", null, values) == -1) {
                Toast.makeText(this.basicActivity, "数据插入异常，请重试!",
                        Toast.LENGTH_SHORT).show();
            } else if (uplaodState == 1) {

                noticeUpload();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.close();
            databaseHelper.close();
        }


    }

    /**
     * Returns every detail row whose MainId equals id, each mapped through
     * InsService_Detail.fromCursor. If an exception occurs, it is logged and the rows read so far
     * are returned, which may be an empty list.
     */
    private List<InsService_Detail> initServiceDetailData(String id) {
        DatabaseHelper databaseHelper = new DatabaseHelper(this.basicActivity);
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        InsService_Detail insService_detail;
        List<InsService_Detail> serviceDetailsList = new ArrayList<InsService_Detail>();
        try {
            serviceDetailsList.clear();
            Cursor cursor = database.query("T_InsService_Detail", null,
                    "MainId=?", new String[]{id}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    insService_detail = new InsService_Detail();
                    insService_detail = (InsService_Detail) insService_detail
                            .fromCursor(cursor);
                    serviceDetailsList.add(insService_detail);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.close();
            databaseHelper.close();
        }
        return serviceDetailsList;
    }

    /**
     * arg1 == 100 is the "photo processed" signal from updateThread. The thumbnail is built from
     * mCurrentPhotoFileName as it stands when the message is handled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 100) {
                lvPhotoContainer.addView(
                        Utility.getImageView(
                                DialogFragmentServiceAreaAddPic.this.basicActivity,
                                lvPhotoContainer, mCurrentPhotoFileName, getClass().getSimpleName(), true, ""));
            }
        }
    };
    /**
     * Reads the photo's rotation, decodes it at reduced size, rotates it upright, and overwrites
     * the same file as JPEG. Only after that does it signal handler to show it. A missing file is
     * skipped silently.
     */
    Runnable updateThread = new Runnable() {

        @Override
        public void run() {
            System.out.println("压缩路径===" + mCurrentPhotoFileName);
            File f = new File(mCurrentPhotoFileName);
            if (f.exists()) {
                try {
                    // 如果不旋转度数为0
                    int degree = PhotoProcesser
                            .readPictureDegree(mCurrentPhotoFileName);
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // The decode scratch buffer is sized to the file's byte length.
                    opts.inTempStorage = new byte[(int) f.length()];
                    // A sample size of 2 halves each dimension, so a 4000x3000 photo decodes to
                    // 2000x1500, a quarter of the pixels.
                    opts.inSampleSize = 2;
                    Bitmap cbitmap = BitmapFactory.decodeFile(
                            mCurrentPhotoFileName, opts);
                    Bitmap bitmap = PhotoProcesser.rotaingImageView(degree,
                            cbitmap);
                    // If decoding or rotating yields null, no file is written and no thumbnail is
                    // added.
                    if (bitmap != null) {
                        BufferedOutputStream bos = new BufferedOutputStream(
                                new FileOutputStream(f));
                        bitmap.compress(Bitmap.CompressFormat.JPEG,
                                Constants.PHOTO_COMPRESS_QULIATY, bos);
                        bos.flush();
                        bos.close();

                        // 回调修改UI
                        Message msg = handler.obtainMessage();
                        msg.arg1 = 100;
                        handler.sendMessage(msg);
                    }
                } catch (Exception ex) {
                    Log.e("压缩图片出错", mCurrentPhotoFileName + "");
                    ex.printStackTrace();
                }
            }
        }
    };
}
