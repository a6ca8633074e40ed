/*
 * Records one road patrol inspection item: it shows the road and milestone, takes a problem
 * description and photos, and stores them in the local T_InsRoad_Main and T_InsRoad_Detail tables.
 * The uploadState value 0 only saves; 1 also queues the record through noticeUpload. The
 * constructor fixes new or edit mode, and initContent calls initView, which in edit mode reloads
 * the matching detail row and its photos. A photo passes from showPhtoes to onActivityResult (EXIF
 * stamping), then to updateThread (rotate and recompress), then to handler (thumbnail).
 * mCurrentPhotoFileName carries the file between those steps. save writes the main row only for
 * new records, then inserts or updates the detail row.
 */
package com.welberel.highway2.app.feature.common.cheak;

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
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.db.DatabaseManager;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsRoad_Detail;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

@SuppressLint("ValidFragment")
public class DialogFragmentRoadPatrolAddPic extends BaseFragment {

	/**
	 * True in edit mode. It is set from the same constructor argument as hasChange, and it decides
	 * between insert and update in save.
	 */
	private boolean updateFlag = false;
    private MilestoneInfo milestoneInfo;

    private TextView insTime,milestoneNo,roadCode,roadName,roadDirection,item_value;

    private EditText edititem_value;
    private EditText representative,problem,license_no;

    private View save;

    private View take_pic;

    /**
     * Key of the T_InsRoad_Main row. Detail rows point to it through their MainId column.
     */
    private String MainId;
    /**
     * Id of the detail row being written. It is also the prefix of every photo file name, which
     * ties photos to that row.
     */
    private String ID;
    private View upload;
    /**
     * Comma-separated item description. Field 1 fills the representative box and field 2 is the
     * item name, so it needs at least three fields or the split indexing throws.
     */
    private String itemInfo;
    private Boolean hasChange;
    /**
     * In edit mode hasChange is true, initView loads the stored detail for MainId, and save
     * updates instead of inserting.
     */
    public DialogFragmentRoadPatrolAddPic(MilestoneInfo milestoneInfo, String itemInfo,String Id,Boolean hasChange) {
        super(R.layout.fragment_road_patrol_add_pic);
        this.milestoneInfo = milestoneInfo;
        this.MainId = Id;
        this.itemInfo = itemInfo;
        this.hasChange = hasChange;
        this.updateFlag = hasChange;
    }

    private void initView(){

        lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
        save = findViewByID(R.id.save);
        save.setOnClickListener(clickListener);
        take_pic = findViewByID(R.id.take_pic);
        take_pic.setOnClickListener(clickListener);
        upload = findViewByID(R.id.upload);
        upload.setOnClickListener(clickListener);

        insTime = (TextView) findViewByID(R.id.insTime);
        license_no = (EditText) findViewByID(R.id.license_no);
        milestoneNo = (TextView) findViewByID(R.id.milestoneNo);
        roadDirection = (TextView) findViewByID(R.id.roadDirection);
        roadName = (TextView) findViewByID(R.id.roadName);
        roadCode = (TextView) findViewByID(R.id.roadCode);
        representative = (EditText) findViewByID(R.id.representative);
        item_value = (TextView) findViewByID(R.id.item_value);
        problem = (EditText) findViewByID(R.id.problem);
        edititem_value = (EditText) findViewByID(R.id.edititem_value);
        // In edit mode the item name is fixed. A new 专项工作 item instead shows the fixed prefix and
        // an empty box for its free-text suffix.
        if(updateFlag)
        {
            item_value.setText(itemInfo.split(",")[2]);
            item_value.setVisibility(View.VISIBLE);
            edititem_value.setVisibility(View.GONE);
        }
        else {
            if (itemInfo.indexOf("专项工作") > -1) {
                item_value.setText("专项工作-");
                edititem_value.setVisibility(View.VISIBLE);
                edititem_value.setText("");
            } else {
                item_value.setText(itemInfo.split(",")[2]);
                item_value.setVisibility(View.VISIBLE);
                edititem_value.setVisibility(View.GONE);
            }
        }
        // The default license number joins road code and item name, for example road code G1 with
        // item name X gives "G1_X".
        license_no.setText(milestoneInfo.getRoadCode() + "_" + itemInfo.split(",")[2]);
        representative.setText(itemInfo.split(",")[1]);
        // A fresh braced UUID is the Id for a new detail row. It is set here, before any photo can
        // be taken, because photo names are built from it.
        ID = "{" + UUID.randomUUID().toString()  +"}";
        // The saved detail row is found by comparing its Item with itemInfo field 2. If none
        // matches, ID keeps the fresh UUID and the update in save touches no row.
        if (updateFlag)
        {
            initInsRoadDetailData();
            if (insRoad_details.size()>0)
            {
                for (int i = 0;i<insRoad_details.size();i++)
                {
                    if (insRoad_details.get(i).getItem().equals(itemInfo.split(",")[2]))
                    {
                        problem.setText(insRoad_details.get(i).getProblem());
                        ID = insRoad_details.get(i).getId();

                        // Each stored photo path becomes a thumbnail in the same container that
                        // new photos are added to.
                        for (String photoUrl : insRoad_details.get(i).getPhotoURLs()) {
                        lvPhotoContainer.addView(Utility.getImageView(basicActivity, lvPhotoContainer, photoUrl, this
                                        .getClass().getSimpleName(), true, ""));}
                        break;}
                }
            }
        }
    }

    //标题栏
    @Override
    public void setTitle(String title) {
        // The argument is ignored; the title bar always shows the fixed patrol title.
        super.setTitle("道路执法巡查");
    }
    @Override
    protected void initContent() {
        // initView must run first because the lines below write into the views it looks up.
        initView();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        insTime.setText(sdf.format(new Date()));
        if (milestoneInfo != null) {
            roadCode.setText(milestoneInfo.getRoadCode());
            roadName.setText(milestoneInfo.getRoadName());
            // Direction code 1 means the up direction; any other value is shown as down. save uses
            // the same mapping.
            roadDirection.setText(milestoneInfo.getRoadDirection() == 1 ? "上行方向" : "下行方向");
            milestoneNo.setText(Converter.FloatToMilestoneNo(milestoneInfo.getMilestoneNo().floatValue()));
            // The coordinates are kept as strings for save. If milestoneInfo is null they stay
            // null, and save's string concatenation writes the text "null" into the detail row.
            latitude = String.valueOf(milestoneInfo.getLatitude());
            longitude = String.valueOf(milestoneInfo.getLongitude());
        }
    }

    private LinearLayout lvPhotoContainer;

    private String latitude;
    private String longitude;

    /**
     * Save stores the record with uploadState 0; upload runs the same save with 1.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.save:
                    save(0);
                    break;
                case R.id.take_pic://照相
                    showPhtoes();
                    break;
                case R.id.upload:
                    upload();
                    break;
            }
        }
    };


    private void upload(){
        save(1);
    }

    /**
     * Path of the photo currently being processed. onActivityResult, updateThread and handler all
     * read it, so a second photo started before the first finishes would overwrite it.
     */
    private String mCurrentPhotoFileName = null;

    public void showPhtoes() {
        // Item positions map to which: 0 camera, 1 album, 2 cancel (does nothing).
        final String[] phontoItem = {"照相", "相册", "取消"};
        new AlertDialog.Builder(basicActivity)
                .setItems(phontoItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // The new file goes in the app photo directory, named from ID plus
                                // an underscore and ending in .jpg.
                                mCurrentPhotoFileName = CommonMethod
                                        .getMinIndexFileName(
                                                Constants.APP_PHOTOS_DIR.getAbsoluteFile()
                                                        + "/" + ID
                                                        + "_",
                                                ".jpg");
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
    /**
     * Created without a Looper, so it runs on the thread that built the fragment. arg1 == 100 is
     * the signal sent by updateThread once the compressed file is written.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 100) {
                lvPhotoContainer.addView(Utility.getImageView(basicActivity, lvPhotoContainer, mCurrentPhotoFileName, this.getClass().getSimpleName(), true, ""));
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11001: camera result, 2: album result
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            try {
                ExifInterface exifInterface = new ExifInterface(
                        mCurrentPhotoFileName);
                // 修改DATETIME时间
                exifInterface.setAttribute(ExifInterface.TAG_DATETIME,
                        Mydata.mDateFormat.format(new Date()));
                exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME,
                        "100");
                exifInterface.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.i("Action===>", Thread.currentThread().getId() + "");
            // Posting queues the compression on the handler's thread, after this callback returns.
            handler.post(updateThread);
        } else if (requestCode == REQUEST_CODE_TAKE_XIANGCE
                && data != null) {
            // An album picture is first copied into the photos directory under a new ID-based
            // name, so later steps only touch the app's own copy.
            Uri imgUri = data.getData();
            String picPath = Constants.getRealPathFromURI(imgUri, basicActivity);
            Util util = new Util(basicActivity);
            mCurrentPhotoFileName = CommonMethod
                    .getMinIndexFileName(
                            Constants.APP_PHOTOS_DIR.getAbsoluteFile()
                                    + "/" + ID
                                    + "_",
                            ".jpg");
            Util.copyFile(picPath, mCurrentPhotoFileName);
            try {
                ExifInterface exifInterface = new ExifInterface(
                        mCurrentPhotoFileName);
                // 修改DATETIME时间
                exifInterface.setAttribute(ExifInterface.TAG_DATETIME,
                        Mydata.mDateFormat.format(new Date()));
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
    Runnable updateThread = new Runnable() {

        public void run() {
            // No thumbnail is added if the file is missing.
            File file = new File(mCurrentPhotoFileName);
            if (file.exists()) {
                try {
                    // The stored EXIF rotation is read first so the decoded bitmap can be turned
                    // upright before it is re-saved.
                    int digree = PhotoProcesser
                            .readPictureDegree(mCurrentPhotoFileName);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inTempStorage = new byte[(int) file.length()];
                    // A sample size of 2 halves each dimension, for example a 4000x3000 photo
                    // decodes to 2000x1500, a quarter of the pixels.
                    options.inSampleSize = 2;
                    // 转为bitmap
                    Bitmap tmpBitmap = BitmapFactory.decodeFile(
                            mCurrentPhotoFileName, options);
                    Bitmap bitmap = PhotoProcesser.rotaingImageView(digree,
                            tmpBitmap);
                    if (bitmap == null) {
                        return;
                    }
                    // The rotated, reduced image replaces the original file at the same path,
                    // compressed as JPEG at the app's configured quality.
                    BufferedOutputStream stream = new BufferedOutputStream(
                            new FileOutputStream(file));
                    bitmap.compress(Bitmap.CompressFormat.JPEG,
                            Constants.PHOTO_COMPRESS_QULIATY, stream);
                    stream.flush();
                    stream.close();
                    // The message is sent only after the file is closed, so the thumbnail reads
                    // the finished image.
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
	/**
	 * Filled only by initInsRoadDetailData in edit mode, by appending; it is never cleared here.
	 */
	private List<InsRoad_Detail> insRoad_details = new ArrayList<InsRoad_Detail>();

    /**
     * uploadState is 0 for save and 1 for upload, and it is stored in both tables. The database is
     * closed in finally on every path, and any exception is only printed.
     */
    private void save(int uploadState){
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            // The main row is inserted only for a new record. If that insert fails, a toast is
            // shown and the method returns before any detail row is written.
            if (!updateFlag) {
				ContentValues contentValues = new ContentValues();
                contentValues.put("Id", MainId);
                UserInfo userInfo = getUserInfo();
                contentValues.put("UserId", userInfo.getUserID());
                contentValues.put("UserName", userInfo.getUserName());
                contentValues.put("OrganID", userInfo.getOrganID());
                contentValues.put("OrgStrucCode", userInfo.getOrganStrucCode());
                contentValues.put("RoadId", milestoneInfo.getRoadId());
                RoadInfo roadInfoByRoadID = getRoadInfoByRoadID(milestoneInfo.getRoadId());
                contentValues.put("RoadName", roadInfoByRoadID.getRoadName());
                contentValues.put("CompanyId", roadInfoByRoadID.getOrganID());
                // Direction is stored as the same text shown on screen, not as the numeric code.
                contentValues.put("Direction", milestoneInfo.getRoadDirection() == 1 ? "上行方向" : "下行方向");
                contentValues.put("StartLocation", milestoneInfo.getMilestoneNo());
                contentValues.put("JD", longitude);
                contentValues.put("WD", latitude);
                Log.e("巡查事项", license_no.getText().toString());
                if (hasChange)
                {
                    contentValues.put("Matter", item_value.getText()+"");
                }
                else
                {
                    // For 专项工作 items the stored matter is the prefix plus whatever the user typed,
                    // for example "专项工作-" followed by the typed text.
                    if (itemInfo.indexOf("专项工作") > -1) {
                        contentValues.put("Matter", "专项工作-" + edititem_value.getText());
                    } else {
                        contentValues.put("Matter", item_value.getText()+"");
                    }
                }
                contentValues.put("InsTime",insTime.getText()+"");
                contentValues.put("InsPerson",""+userInfo.getUserName());
                contentValues.put("UploadState", uploadState);
                long insert = db.insert("T_InsRoad_Main", null, contentValues);
                if (insert == -1) {
                    Toast.makeText(basicActivity, "数据插入异常，请重试!", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // When uploading a new record, noticeUpload is called here and again after the
                    // detail insert succeeds.
                    if (uploadState == 1) {
                        noticeUpload();
                    }
                }
            }
			// The detail row carries its own time, problem text and coordinates, linked to the
			// main row by MainId.
			ContentValues contentValues = new ContentValues();
            contentValues.put("MainId", MainId);
            contentValues.put("InsTime",insTime.getText()+"");
            contentValues.put("Problem", problem.getText()+"");
            contentValues.put("JD", longitude+"");
            contentValues.put("WD", latitude+"");
            contentValues.put("UploadState",uploadState);
            if(!updateFlag){
                if (itemInfo.indexOf("专项工作") > -1) {
                    contentValues.put("Item", "专项工作-" + edititem_value.getText());
                } else {
                    contentValues.put("Item", item_value.getText()+"");
                }
                // The Id is the same value used in the photo file names.
                contentValues.put("Id", ID);
                long insert = db.insert("T_InsRoad_Detail", null, contentValues);
                if (insert == -1) {
                    return;
                } else {
                    if(uploadState == 1){
                        Toast.makeText(basicActivity, "加入队列成功!", Toast.LENGTH_SHORT).show();
                        noticeUpload();
                    }
                    else
                        Toast.makeText(basicActivity, "保存成功!", Toast.LENGTH_SHORT).show();
                    // After a successful write the screen closes. On a failed insert it stays open
                    // without a message.
                    basicActivity.onBackPressed();
                }
            } else {
                contentValues.put("Item", item_value.getText()+"");
                // The update matches the row by ID. Zero affected rows counts as failure and
                // returns silently, leaving the screen open.
                long insert = db.update("T_InsRoad_Detail", contentValues, "Id = ?", new String[]{ID});
                if (insert <= 0) {
                    return;
                } else {
                    if(uploadState == 1){
                        Toast.makeText(basicActivity, "加入队列成功!", Toast.LENGTH_SHORT).show();
                        noticeUpload();
                    }
                    else
                        Toast.makeText(basicActivity, "保存成功!", Toast.LENGTH_SHORT).show();
                    basicActivity.onBackPressed();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }
    /**
     * Scans the road adapter linearly for a matching road id. When none matches it returns a new
     * empty RoadInfo rather than null, so save can call its getters directly.
     */
    private RoadInfo getRoadInfoByRoadID(String _RoadId) {
        BaseAdapter roadInfoAdpter = getRoadInfoAdpter(R.layout.simple_spinner_item);
        RoadInfo roadInfo = new RoadInfo();
        for (int i = 0; i < roadInfoAdpter.getCount(); i++) {
            RoadInfo item = (RoadInfo) roadInfoAdpter.getItem(i);
            if (item.getRoadID().equals(_RoadId)) {
                roadInfo = item;
                break;
            }
        }
        return roadInfo;
    }
	
	/**
	 * Appends every detail row stored under MainId to insRoad_details. On an exception it prints
	 * the error and the list keeps what was read so far.
	 */
	private void initInsRoadDetailData() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            Cursor cursor = db.query("T_InsRoad_Detail", null, "MainId = ?",
                    new String[]{MainId}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    InsRoad_Detail insRoad_Detail = new InsRoad_Detail();
                    insRoad_Detail = (InsRoad_Detail) insRoad_Detail
                            .fromCursor(cursor);
                    insRoad_details.add(insRoad_Detail);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }
    /**
     * Tells the base fragment which view in the layout is the title bar.
     */
    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }
}
