/*
 * Records one road inspection entry for a milestone: it builds a form from a MilestoneInfo and a
 * comma-separated checkInfo string, lets the user attach photos, and writes the entry to SQLite
 * plus a pair of log records. initContent calls initView first, which reads checkInfo, and in
 * update mode loads the stored detail rows and replaces ID before any photo is listed. Photos from
 * the camera or gallery come back through onActivityResult, are recompressed by updateThread, and
 * are redisplayed when the handler receives arg1 == 100. save writes T_InsRoad_Main only on a
 * first save, inserts or updates T_InsRoad_Detail, and then calls savelog.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.roadInspection.fragment;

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
import com.welberel.highway2.app.data.db.DatabaseManager;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.ZFCheckFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.ZhifajianchacopyFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsRoad_Detail;
import com.welberel.highway2.app.feature.cheak.enforcelaw.log.bo.T_Log_subLevel;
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

@SuppressLint("ValidFragment")
/**
 * 道路巡查登记Fragment
 *
 */
public class RoadCheckjianchadengjiFragment extends BaseFragment {
    /**
     * Supplies road name, direction, stake number, coordinates and RoadId; save and savelog
     * dereference it without a null check, even though initContent guards it.
     */
    private MilestoneInfo milestoneInfo;
    /**
     * Comma-separated fields: index 0 "1" means a problem was found, index 1 "1" means a key
     * inspection, index 2 is the item name and index 3 the ItemId. For example, "1,0,Drainage,42"
     * checks the first yes button and the second no button, shows "Drainage" and stores ItemId
     * "42". Fewer than four fields makes split(...)[n] throw.
     */
    private String checkInfo;

    private TextView roadName;
    private TextView roadDirection;
    private TextView milestoneNo;
    private TextView item_value;
    private EditText problem;
    private TextView insTime;
    private EditText edititem_value;

    /**
     * True when editing an existing record: save then skips the main-table insert and updates the
     * detail row instead of inserting it. Both constructors set it from the same argument as
     * hasChange.
     */
    private boolean updateFlag = false;
    /**
     * Key of the detail row and the prefix of its photo file names, so photos and row stay linked.
     * It starts as a new braced UUID and initView replaces it with the stored Id in update mode.
     */
    private String ID;
    /**
     * Id of the T_InsRoad_Main row; every detail row and child log written here points to it.
     */
    private String MainId;
    private String latitude;
    private String longitude;

    private RadioButton radioxuncahshi;
    private RadioButton radioxuncahfou;
    private RadioButton radiozzdxchshi;
    private RadioButton radiozzdxchfou;

    private InsRoad_Detail upinsRoad_detail;
    private TextView tv_xunchaxiangmu;
    private LinearLayout layout_lugonsi;
    /**
     * Leaves upinsRoad_detail null, so only new entries can use this constructor; initContent and
     * savelog read upinsRoad_detail.getInsTime() whenever updateFlag is true.
     */
    public RoadCheckjianchadengjiFragment(MilestoneInfo milestoneInfo,
                                          String checkInfo,String mainID, Boolean hasChange) {
        super(R.layout.fuwuqu_zijiancha);
        this.milestoneInfo = milestoneInfo;
        this.MainId = mainID;
        this.checkInfo=checkInfo;
        this.hasChange=hasChange;
        updateFlag=hasChange;
    }

    /**
     * The constructor for editing: upinsRoad_detail supplies the original inspection time used for
     * the form and for both log records.
     */
    public RoadCheckjianchadengjiFragment(MilestoneInfo milestoneInfo,
                                          String checkInfo,String mainID, Boolean hasChange,InsRoad_Detail upinsRoad_detail) {
        super(R.layout.fuwuqu_zijiancha);
        this.milestoneInfo = milestoneInfo;
        this.MainId = mainID;
        Log.e("RoadCheckjianchadengji",mainID);
        this.checkInfo=checkInfo;
        this.hasChange=hasChange;
        updateFlag=hasChange;
        this.upinsRoad_detail=upinsRoad_detail;
    }

    /**
     * Binds the views and sets the two yes/no radio groups from checkInfo fields 0 and 1. It
     * chooses between the fixed item label and the free-text editor, and fills the photo strip,
     * which is empty for new entries and taken from the stored row's photos when editing.
     */
    private void initView() {
        lvPhotoContainer = (LinearLayout) this.findViewByID(R.id.lv_short_cut_container);
        save = this.findViewByID(R.id.save);
        save.setOnClickListener(this.clickListener);
        take_pic = this.findViewByID(R.id.take_pic);
        take_pic.setOnClickListener(this.clickListener);
        tv_xunchaxiangmu= (TextView) findViewByID(R.id.tv_xunchaxiangmu);
        layout_lugonsi= (LinearLayout) findViewByID(R.id.layout_lugonsi);
        layout_lugonsi.setVisibility(View.GONE);
        radiozzdxchfou= (RadioButton) findViewByID(R.id.radiozzdxchfou);
        radiozzdxchshi= (RadioButton) findViewByID(R.id.radiozzdxchshi);
        radioxuncahshi= (RadioButton) findViewByID(R.id.radioxuncahshi);
        radioxuncahfou= (RadioButton) findViewByID(R.id.radioxuncahfou);
        if(checkInfo.split(",")[0].equals("1")){
            radioxuncahshi.setChecked(true);
        }else {
            radioxuncahfou.setChecked(true);
        }
        if(checkInfo.split(",")[1].equals("1")){
            radiozzdxchshi.setChecked(true);
        }else {
            radiozzdxchfou.setChecked(true);
        }
        insTime= (TextView) findViewByID(R.id.tv_time_tufafragment);
        milestoneNo = (TextView) this.findViewByID(R.id.tv_roadcheck_stake);
        roadDirection = (TextView) this.findViewByID(R.id.tv_roadcheck_roaddir);
        roadName = (TextView) this.findViewByID(R.id.tv_roadcheck_roadname);
        item_value = (TextView) this.findViewByID(R.id.item_value);
        problem = (EditText) this.findViewByID(R.id.et_shijian_content_tufa);
        edititem_value= (EditText) findViewByID(R.id.edititem_value);
        // When editing, the stored item name is only shown, not editable, even for "专项工作" items.
        if(hasChange){
            item_value.setText(checkInfo.split(",")[2]);
            item_value.setVisibility(View.VISIBLE);
            edititem_value.setVisibility(View.GONE);
        }else {
            // Items containing "专项工作" get a fixed "专项工作-" label plus an empty editor, and save
            // stores the prefix joined to the typed text. For example, typing "abc" gives
            // "专项工作-abc".
            if(checkInfo.indexOf("专项工作")>-1){
                item_value.setText("专项工作-");
                edititem_value.setVisibility(View.VISIBLE);
                edititem_value.setText("");
            }else {
                item_value.setText(checkInfo.split(",")[2]);
                item_value.setVisibility(View.VISIBLE);
                edititem_value.setVisibility(View.GONE);
            }

        }


        boolean flag = false;
        // Fresh key for a new detail row; it must exist before showPhtoes so new photos carry it
        // in their names.
        ID = "{" + UUID.randomUUID().toString() + "}";
        // Only the first stored detail row for MainId is used: its problem text and its Id, which
        // becomes ID so later photos and the update in save target that row.
        if (updateFlag) {
            initInsRoadDetailData();
            Log.e("获取子记录条数","" + insRoad_details.size());
            if (insRoad_details.size() > 0) {
                if (insRoad_details.size() > 0) {
                    problem.setText(insRoad_details.get(0).getProblem());
                    ID = insRoad_details.get(0).getId();
                    Set<String> result = this._getUploadFilesBYID(ID);
                    List<String> paths = new ArrayList<String>(result);
                    Log.e(getTag(), "图片长度" + paths.size());
                    lvPhotoContainer.removeAllViews();
                    this.init9addImageUI(lvPhotoContainer, paths,
                            this.imageClickListener);
                    flag = true;
                }
            }
        }
        // No stored row was loaded, so the photo strip is built from an empty path list.
        if (!flag) {
            Log.e(getTag(), "insCons_details.size() == 0");
            List<String> paths = new ArrayList<String>();
            lvPhotoContainer.removeAllViews();
            this.init9addImageUI(lvPhotoContainer, paths, this.imageClickListener);
        }

    }

    /**
     * Tapping a thumbnail opens the same camera/gallery/cancel choice as the add-photo button.
     */
    View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showPhtoes();
        }
    };

    /**
     * Receives the arg1 == 100 message sent after a photo is recompressed, and rebuilds the
     * thumbnail strip from every photo listed for the current ID.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.arg1 == 100) {
                Set<String> result = _getUploadFilesBYID(ID);
                List<String> paths = new ArrayList<String>(result);
                lvPhotoContainer.removeAllViews();
                RoadCheckjianchadengjiFragment.this.init9addImageUI(lvPhotoContainer, paths, imageClickListener);
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.save:
                    save(0);
                    break;
                case R.id.take_pic:  //添加照片
                    showPhtoes();
                    break;
                case R.id.upload:  // 上报
                    upload();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Posted with handler.post, so it runs on the handler's looper thread, not a new thread. It
     * does nothing when no file exists at mCurrentPhotoFileName.
     */
    Runnable updateThread = new Runnable() {
        public void run() {
            File file = new File(mCurrentPhotoFileName);
            if (file.exists()) {
                try {
                    int degree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // Decoding scratch buffer sized to the file's byte length.
                    opts.inTempStorage = new byte[(int) file.length()];
                    // Sample size 2 halves each dimension: a 4000x3000 capture decodes as
                    // 2000x1500, a quarter of the pixels.
                    opts.inSampleSize = 2;
                    Bitmap bmp1 = BitmapFactory.decodeFile(mCurrentPhotoFileName, opts);

                    // Applies the EXIF rotation read above so the rewritten JPEG is upright, since
                    // the file is then overwritten and its pixels must carry the orientation.
                    Bitmap bmp = PhotoProcesser.rotaingImageView(degree, bmp1);
                    if (bmp == null)
                        return;
                    // Overwrites the original file in place with the rotated, downsampled JPEG at
                    // Constants.PHOTO_COMPRESS_QULIATY.
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                    bmp.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, bos);
                    bos.flush();
                    bos.close();
                    // Only a successful rewrite sends the refresh message; a failure is logged and
                    // the strip is left unchanged.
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
     * Runs initView first because the time and road views it fills are bound there. New entries
     * show the current time to the minute; edits show the stored inspection time.
     */
    @Override
    protected void initContent() {
        initView();

        if (!updateFlag) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date curDate = new Date();
            String str = formatter.format(curDate);
            insTime.setText(str);
        } else {
            insTime.setText(upinsRoad_detail.getInsTime());
        }

        if (milestoneInfo != null) {
            roadName.setText(milestoneInfo.getRoadName());
            // Direction code 1 is shown as "上行方向", and every other value as "下行方向"; save stores
            // the same mapping.
            roadDirection.setText(milestoneInfo.getRoadDirection() == 1 ? "上行方向" : "下行方向");
            milestoneNo.setText(Converter.FloatToMilestoneNo(milestoneInfo.getMilestoneNo()));
            // Coordinates are kept as strings for the JD and WD columns; they stay null when
            // milestoneInfo is null.
            latitude = String.valueOf(milestoneInfo.getLatitude());
            longitude = String.valueOf(milestoneInfo.getLongitude());
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setTitle("道路巡查");

        this.setMenuButtonIconDrawable(null);
        this.setMenuButtonText("提交");
        // The title-bar submit button does the same as the save button, save(0), so the entry is
        // stored but not queued for upload.
        this.setOnMenuButtonClickListener(new com.welberel.highway2.app.customview.bar.TitleBar.OnMenuButtonClickListener() {
            @Override
            public void onclick() {
                save(0);
            }
        });
        if(hasChange){
            tv_xunchaxiangmu.setText(checkInfo.split(",")[2]);
            item_value.setVisibility(View.VISIBLE);
        }else {
            if(checkInfo.indexOf("专项工作")>-1){
                tv_xunchaxiangmu.setText("专项工作");
            }else {
                tv_xunchaxiangmu.setText(checkInfo.split(",")[2]);
            }

        }
        // For new entries, an item found in ZFCheckFragment.importantset forces the key-inspection
        // yes button, overriding field 1 of checkInfo.
        if (!updateFlag) {
            for (String temp:ZFCheckFragment.importantset){
                if(temp.equals(checkInfo.split(",")[2])){
                    radiozzdxchshi.setChecked(true);
                }
            }
        }


    }


    /**
     * Clears the menu button text set in onActivityCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.setMenuButtonText(null);
    }
    /**
     * Target path of the photo being captured or copied; showPhtoes or onActivityResult sets it
     * and updateThread reads it.
     */
    private String mCurrentPhotoFileName = null;
    private LinearLayout lvPhotoContainer;
    private View save;
    private View take_pic;
    private View upload;
    /**
     * Detail rows read by initInsRoadDetailData; each call appends to it without clearing.
     */
    private  List<InsRoad_Detail> insRoad_details = new ArrayList<InsRoad_Detail>();

    /**
     * Same as save with uploadState 1, which stores the rows marked for upload and calls
     * noticeUpload.
     */
    private void upload(){
        save(1);

    }


    //照相，相册，取消
    public void showPhtoes() {
        // Option 0 chooses a photo path under Constants.APP_PHOTOS_DIR before launching the
        // camera, so onActivityResult knows where the capture was written. Option 1 opens the
        // gallery, and option 2 only closes the dialog.
        final String[] _picOptions = {"照相", "相册", "取消"};
        AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity);
        builder.setItems(_picOptions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface anDialog, int anIndex) {
                switch (anIndex) {
                    case 0:
                        // File name built from ID plus an underscore with a .jpg suffix; the same
                        // ID is later passed to _getUploadFilesBYID to list this entry's photos.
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
        AlertDialog optionDialog = builder.create();
        optionDialog.show();
    }

    /**
     * Both branches stamp the current time into the photo's EXIF and post updateThread to
     * recompress and refresh. resultCode is not checked, so a cancelled capture reaches
     * updateThread, which skips a missing file.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // EXIF failures are only printed; recompression is still posted.
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            try {
                ExifInterface newExif = new ExifInterface(mCurrentPhotoFileName);
                newExif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
                newExif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
                newExif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.i("Action===>", "" + Thread.currentThread().getId());
            handler.post(updateThread);
        } else if (requestCode == REQUEST_CODE_TAKE_XIANGCE) {
            // A gallery pick without returned data does nothing.
            if (data != null) {
                // 得到图片的全路径
                Uri uri = data.getData();
                String sourcePathFileName = Constants.getRealPathFromURI(uri, basicActivity);
                new Util(basicActivity);
                // The picked image is copied under this entry's own name, so the EXIF stamp and
                // the in-place recompression change the copy, not the source file.
                mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + ID + "_", ".jpg");
                Util.copyFile(sourcePathFileName, mCurrentPhotoFileName);
                try {
                    ExifInterface newExif = new ExifInterface(mCurrentPhotoFileName);
                    newExif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
                    newExif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
                    newExif.saveAttributes();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.i("Action===>", "" + Thread.currentThread().getId());
                handler.post(updateThread);
            }
        }
    }




    /**
     * uploadState 0 saves locally and 1 also queues for upload. The database is closed in finally
     * on every path, and savelog runs afterwards unless the main-row insert failed and returned
     * early.
     */
    private void save(int uploadState) {


        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {

            /***************************************************************************************
             * 插入数据到InsRoad_Main（主表）
             **************************************************************************************/
            if (!updateFlag) {  // 如果是第一次保存
                // First save only: creates the main row keyed by MainId, holding the user,
                // organisation, road, direction, stake, coordinates, item, time and inspector.
                ContentValues values = new ContentValues();
                values.put("Id", MainId);
                UserInfo userInfo = getUserInfo();
                values.put("UserId", userInfo.getUserID());
                values.put("UserName", userInfo.getUserName());
                values.put("OrganID", userInfo.getOrganID());
                values.put("OrgStrucCode", userInfo.getOrganStrucCode());
                values.put("RoadId", milestoneInfo.getRoadId());
                // A RoadId missing from the adapter yields a default-constructed RoadInfo, whose
                // values go into RoadName and CompanyId.
                RoadInfo roadInfo = getRoadInfoByRoadID(milestoneInfo.getRoadId());
                values.put("RoadName", roadInfo.getRoadName());
                values.put("CompanyId", roadInfo.getOrganID());
                values.put("Direction", milestoneInfo.getRoadDirection() == 1 ? "上行方向" : "下行方向");
                values.put("StartLocation", milestoneInfo.getMilestoneNo());
                values.put("JD", longitude);
                values.put("WD", latitude);
                if(hasChange){
                    values.put("Matter", item_value.getText() + "");
                }else {
                    if(checkInfo.indexOf("专项工作")>-1){
                        values.put("Matter", "专项工作-"+edititem_value.getText());
                    }else {
                        values.put("Matter", item_value.getText() + "");
                    }
                }

                values.put("InsTime", insTime.getText() + "");
                values.put("InsPerson", GlobalData.getInstance().getSignPerson());
                values.put("UploadState", uploadState);
                // insert returns -1 on failure; the method then stops, so neither the detail row
                // nor the logs are written.
                long insConsMainID = db.insert("T_InsRoad_Main", null, values);
                if (insConsMainID == -1) {
                    Toast.makeText(this.basicActivity, "数据插入异常，请重试!", Toast.LENGTH_SHORT).show();
                    return;
                }  else {
                    if(uploadState == 1){
                        noticeUpload();
                    }
                }
            }

             /***************************************************************************************
             * 插入数据到InsRoad_detail（子表）
             **************************************************************************************/
            ContentValues values = new ContentValues();
            // Detail columns shared by insert and update: parent id, time, problem text,
            // coordinates and upload state.
            values.put("MainId", MainId);
            values.put("InsTime", insTime.getText() + "");
            values.put("Problem", problem.getText() + "");
            values.put("JD", longitude+ "");
            values.put("WD", latitude+ "");
            values.put("UploadState", uploadState);
            // The two radio groups become 0/1 columns: Result is 1 when a problem was found, and
            // IsImportant is 1 for a key inspection.
            boolean isXunccayes=radioxuncahshi.isChecked();
            boolean iszhongdian=radiozzdxchshi.isChecked();
            if(isXunccayes){
                values.put("Result", 1);
            }else {
                values.put("Result", 0);
            }
            if(iszhongdian){
                values.put("IsImportant", 1);
            }else {
                values.put("IsImportant", 0);
            }

            // ItemId always comes from field 3 of checkInfo, even for "专项工作" items.
            values.put("ItemId", checkInfo.split(",")[3]);
          // A new detail row takes the freshly generated ID; on success it toasts, calls
          // noticeUpload when uploadState is 1, and leaves the screen.
          if(!updateFlag){
              if(checkInfo.indexOf("专项工作")>-1){
                  values.put("Item", "专项工作-"+edititem_value.getText());
              }else {
                  values.put("Item", item_value.getText() + "");
              }


              values.put("Id", ID);
              long outId = db.insert("T_InsRoad_Detail", null, values);
              if (outId != -1) {
                  if (uploadState == 1) {
                      Toast.makeText(this.basicActivity, "加入队列成功!", Toast.LENGTH_SHORT).show();
                      noticeUpload();
                  } else {
                      Toast.makeText(this.basicActivity, "保存成功!", Toast.LENGTH_SHORT).show();
                  }
                  basicActivity.onBackPressed();
              }
          }else {
              // Edits keep the displayed item text, because the free-text editor is hidden in
              // update mode.
              values.put("Item", item_value.getText() + "");

              // Updates the row whose Id equals the ID loaded in initView.
              String whereClause = " Id = ?";
              String[] whereArgs = new String[]{ID + ""};
              long updateId = db.update("T_InsRoad_Detail", values, whereClause, whereArgs);
              if (updateId != -1) {
                  if (uploadState == 1) {
                      Toast.makeText(this.basicActivity, "加入队列成功!", Toast.LENGTH_SHORT).show();
                      noticeUpload();
                  } else {
                      Toast.makeText(this.basicActivity, "保存成功!", Toast.LENGTH_SHORT).show();
                  }
                  basicActivity.onBackPressed();
              }
          }

        } catch (Exception e) { // 可能捕获数据库操作的异常
            e.printStackTrace();
        } finally {
            // Closing in finally balances the openDatabase call above, even after the early
            // return.
            DatabaseManager.getInstance().closeDatabase();
        }
        // Runs after a caught database exception too, so the logs can be written although the rows
        // were not.
        this.savelog();
    }
    /**
     * Linear search of the road adapter for a matching RoadID; it stops at the first match and
     * returns an empty RoadInfo when none matches.
     */
    private RoadInfo getRoadInfoByRoadID(String rid) {
        BaseAdapter ad = getRoadInfoAdpter(com.welberel.highway2.R.layout.simple_spinner_item);
        RoadInfo proId = new RoadInfo();
        for (int i = 0; i < ad.getCount(); i++) {
            if (((RoadInfo) ad.getItem(i)).getRoadID().equals(rid)) {
                proId = (RoadInfo) ad.getItem(i);
                break;
            }
        }
        return proId;
    }
    /**
     * Writes one child log line under a parent log shared through static fields of
     * ZhifajianchacopyFragment, then caches a variant of the same text through savelocalaround.
     */
    public  void savelog(){
        // Only the first save while isstart is false creates a parent log with a new mainid; later
        // saves reuse that mainid. An edit stamps the parent with the record's original inspection
        // time.
        if(!ZhifajianchacopyFragment.isstart){
            ZhifajianchacopyFragment.isstart=true;
            ZhifajianchacopyFragment.mainid = "{" + UUID.randomUUID().toString() + "}";
            // 修改已有记录时沿用原巡查时间
            if(updateFlag){
                saveLogmainBytime(milestoneInfo,"道路巡查","执法检查",ZhifajianchacopyFragment.mainid,upinsRoad_detail.getInsTime());
            }else {
                saveLogmain(milestoneInfo,"道路巡查","执法检查",ZhifajianchacopyFragment.mainid);
            }

        }
        T_Log_subLevel bo = new T_Log_subLevel();
        bo.setFid(ZhifajianchacopyFragment.mainid);
        boolean isxunjiachango=radioxuncahfou.isChecked();
        boolean isxxzdxn=radiozzdxchfou.isChecked();
        // A found problem gives "发现了<item>问题", otherwise "未发现问题", followed by ",检查情况为：" and the
        // trimmed problem text when the field is not empty.
        String info=radioxuncahshi.isChecked()?"发现了"+checkInfo.split(",")[2]+"问题":"未发现问题";
        info=info+(problem.getText().toString().length()>0?",检查情况为："+problem.getText().toString().trim():"");
        // Key inspections are marked with "*": at the start of the child log text and at the end
        // of the cached text.
        String xdzd=radiozzdxchshi.isChecked()?"*":"";
        // Formatted current time, road name, direction, stake, signing inspector, item name and
        // the finding text above, joined into one sentence.
        String log=xdzd+Constants.CHDateFormat.format(new Date())+","+milestoneInfo.getRoadName()+"路"+roadDirection.getText().toString()+milestoneNo.getText().toString()
                +"桩号，"+GlobalData.getInstance().getSignPerson()+"对"+
                checkInfo.split(",")[2]+"项目进行了检查，"+
                info;

        // The child log takes the original inspection time when editing and the current time when
        // new, and is tied to both the shared parent mainid and this entry's MainId.
        if(updateFlag){
            saveLogchild(milestoneInfo,checkInfo.split(",")[2],upinsRoad_detail.getInsTime(),ZhifajianchacopyFragment.mainid,MainId,log);
        }else {
            saveLogchild(milestoneInfo,checkInfo.split(",")[2],Constants.zDateFormat.format(new Date()),ZhifajianchacopyFragment.mainid,MainId,log);
        }

        String logcach=Constants.CHDateFormat.format(new Date())+","+milestoneInfo.getRoadName()+"路"+
                roadDirection.getText().toString()+milestoneNo.getText().toString()
                +"桩号，"+GlobalData.getInstance().getSignPerson()+"对"+
                checkInfo.split(",")[2]+"项目进行了检查，"+
                info+xdzd;
        // Stores the text under the detail table name, MainId and ZFCheckFragment.kaoqinLogmainid.
        savelocalaround("T_InsRoad_Detail",MainId, ZFCheckFragment.kaoqinLogmainid,logcach);
    }
    /**
     * Reads every T_InsRoad_Detail row whose MainId matches, converts each with fromCursor and
     * appends it to insRoad_details. Exceptions are printed and leave the rows already read in the
     * list.
     */
    private void initInsRoadDetailData() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            String selection = "MainId = ? ";
            String[] selectionArgs = new String[]{MainId};
            Cursor cursor = db.query("T_InsRoad_Detail", null, selection,
                    selectionArgs, null, null, null);
            // Rows come back in the order the query returns them; initView uses only the first.
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    InsRoad_Detail insRoad_detail = (InsRoad_Detail) new InsRoad_Detail().fromCursor(cursor);
                    insRoad_details.add(insRoad_detail);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }
    /**
     * Tells the base fragment which view in the layout is the title bar, which the title and menu
     * button calls in onActivityCreated act on.
     */
    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }
    /**
     * Set from the same constructor argument as updateFlag; it controls whether the item name is
     * shown read-only and which text goes into Matter.
     */
    private boolean hasChange;





}
