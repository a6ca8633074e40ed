/*
 * Shows one check item of a construction-site inspection and stores the user's verdict in the
 * local SQLite tables T_InsCons_Main and T_InsCons_Detail. initContent calls initView, which loads
 * the main record's not-yet-uploaded detail rows. If one of them matches the item name, initView
 * fills the form from it and takes over its Id, so a later save replaces that row. Photos taken or
 * picked are named after the detail Id, recompressed in place, and then the handler rebuilds the
 * thumbnail strip. save inserts the main row when it is absent, deletes and re-inserts the detail
 * row, writes log entries and closes the screen.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.fragment;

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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.db.DatabaseManager;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.ZFCheckFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsCons_Detail;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsCons_Main;
import com.welberel.highway2.app.feature.cheak.enforcelaw.log.bo.T_Log_Main;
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
 * The fragment receives the milestone, main record, item name, update flag, project id and sign-in
 * log through this constructor rather than through arguments.
 */
@SuppressLint("ValidFragment")
public class DialogFragmentConstructAddPic extends BaseFragment {

    private String Project = "";
    private String ProjectId = "";
    /**
     * Name of the check item; it is matched against the Item column of stored detail rows and
     * against ZFCheckFragment.importantset, and is saved as Item.
     */
    private String checkItenName = "";
    /**
     * Changed only by the importance radio group's listener, so any programmatic setChecked on
     * import_yex or import_no also updates it; save writes it as IsImportant 1 or 0.
     */
    private boolean isImportant = false;
    private CheckBox flags_yes, flags_no;
    private EditText license_no, problem;
    private RadioGroup rg_important;
    private View upload, take_pic, save;
    private LinearLayout image_container, lvPhotoContainer;
    private TextView tvTitle, item_value, insTime, milestoneNo, roadDirection;
    private TextView roadCode, roadName;
    private MilestoneInfo milestoneInfo;
    private InsCons_Main insCons_main;
    private T_Log_Main log_main;
    private RadioButton import_yex, import_no;
    /**
     * Holds the main record's detail rows whose UploadState is 0, as read by
     * initServiceDetailData.
     */
    private List<InsCons_Detail> insCons_details = new ArrayList<>();
    /**
     * Primary key of the detail row this screen writes, and the prefix of its photo file names; it
     * starts as a braced random UUID and is replaced by a stored row's Id when one matches.
     */
    private String ID;
    /**
     * Becomes true when a stored row for this item is found; while it stays false,
     * onActivityCreated may preselect importance.
     */
    private boolean updateFlag = false;


    public DialogFragmentConstructAddPic(MilestoneInfo milestoneInfo, InsCons_Main insCons_main, String checkItenName,
                                         Boolean updateFlag, String projectid, T_Log_Main log_main) {
        super(R.layout.fragment_construct_add_pic);
        this.milestoneInfo = milestoneInfo;
        this.insCons_main = insCons_main;
        this.updateFlag = updateFlag;
        this.ProjectId = projectid;
        this.checkItenName = checkItenName;
        this.log_main = log_main;
    }

    private void initView() {
        Log.e(this.getTag(), "initView");
        lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
        image_container = (LinearLayout) findViewByID(R.id.image_container);
        save = findViewByID(R.id.save);
        save.setOnClickListener(clickListener);
        take_pic = findViewByID(R.id.take_pic);
        take_pic.setOnClickListener(clickListener);
        upload = findViewByID(R.id.upload);
        upload.setOnClickListener(clickListener);
        tvTitle = (TextView) findViewByID(R.id.tv_title);
        insTime = (TextView) findViewByID(R.id.insTime);

        license_no = (EditText) findViewByID(R.id.license_no);

        milestoneNo = (TextView) findViewByID(R.id.milestoneNo);
        roadDirection = (TextView) findViewByID(R.id.roadDirection);
        roadName = (TextView) findViewByID(R.id.roadName);
        roadCode = (TextView) findViewByID(R.id.roadCode);
        tvTitle.setText(insCons_main.getProject());
        license_no.setText(insCons_main.getLicNum());
        Project = insCons_main.getProject();
        item_value = (TextView) findViewByID(R.id.item_value);


        flags_yes = (CheckBox) findViewByID(R.id.flags_yes);
        // The two checkboxes exclude each other only when one is checked, so both can end up
        // unchecked; save rejects that state.
        flags_yes.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    flags_no.setChecked(false);
                }
            }
        });
        flags_no = (CheckBox) findViewByID(R.id.flags_no);
        flags_no.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    flags_yes.setChecked(false);
                }
            }
        });


        rg_important = (RadioGroup) findViewByID(R.id.rg_important);
        // Check ids other than the two buttons leave isImportant unchanged.
        rg_important.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.import_yex:
                        isImportant = true;
                        break;
                    case R.id.import_no:
                        isImportant = false;
                        break;
                }
            }
        });
        import_yex = (RadioButton) findViewByID(R.id.import_yex);
        import_no = (RadioButton) findViewByID(R.id.import_no);

        problem = (EditText) findViewByID(R.id.problem);

        // A fresh Id is used unless a stored row for this item is found below.
        ID = "{" + UUID.randomUUID().toString() + "}";

        insCons_details = initServiceDetailData(insCons_main.getId());// 历史数据


        String testname = checkItenName;
        boolean isshow = false;
        // If several stored rows carry the same item name, each overwrites the form in turn and
        // the last one decides the Id and photos.
        if (insCons_details.size() != 0) {
            Log.e(this.getTag(), "insCons_details.size() != 0");
            for (int i = 0; i < insCons_details.size(); i++) {
                if (insCons_details.get(i).getItem().equals(testname)) {
                    // Result "1" is stored for "no problem", so it checks flags_no; save writes 0
                    // when flags_yes is checked, keeping the mapping symmetric.
                    if (insCons_details.get(i).getResult().equals("1")) {
                        //没问题
                        flags_yes.setChecked(false);
                        flags_no.setChecked(true);
                    } else {
                        flags_yes.setChecked(true);
                        flags_no.setChecked(false);
                    }

                    // Checking a radio button here fires the group listener, so isImportant
                    // follows the stored value.
                    if (insCons_details.get(i).getIsImportant() == 0) {
                        import_no.setChecked(true);
                    } else {
                        import_yex.setChecked(true);
                    }

                    problem.setText(insCons_details.get(i).getProblem());
                    updateFlag = true;
                    // Reusing the stored Id lets save's delete-then-insert overwrite this row and
                    // keeps earlier photos, which are named by Id, attached.
                    ID = insCons_details.get(i).getId();
                    Set<String> mfilesset = this._getUploadFilesBYID(ID);
                    List<String> mfilesArrlist = new ArrayList<>(mfilesset);

                    Log.e(this.getTag(), "图片长度" + mfilesArrlist.size());
                    // The container is emptied first so rebuilding the strip does not append a
                    // second set of thumbnails.
                    image_container.removeAllViews();
                    init9addImageUI(image_container, mfilesArrlist, imageClickListener);

                    isshow = true;
                }
            }
        }
        // Without a matching row the strip is still built, from an empty list, with the same click
        // listener for adding photos.
        if (!isshow) {
            Log.e(this.getTag(), "insCons_details.size() == 0");
            List<String> mfilesArrlist = new ArrayList<>();
            image_container.removeAllViews();
            init9addImageUI(image_container, mfilesArrlist, imageClickListener);
        }
    }

    /**
     * The argument is ignored; the title is always the fixed detail text.
     */
    @Override
    public void setTitle(String title) {
        super.setTitle("检查详情");
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setMenuButtonIconDrawable(null);
        setMenuButtonText("提交 ");
        // The title-bar menu button saves without queueing for upload, the same as the save
        // button.
        setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
            @Override
            public void onclick() {
                save(0);
            }
        });
        // For a new entry, an item listed in ZFCheckFragment.importantset starts marked important;
        // this reads import_yex, so the views must already be bound.
        if (updateFlag == false) {
            for (String str : ZFCheckFragment.importantset) {
                if (str.equals(checkItenName)) {
                    import_yex.setChecked(true);
                }
            }
        }
    }


    @Override
    protected void initContent() {
        initView();
        String serverTime = insCons_main.getInsTime();
        // An InsTime of "0" means the main record has no time yet, so the current time is shown in
        // the "yyyy-MM-dd HH:mm" pattern instead.
        if (serverTime.equals("0")) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            insTime.setText(sdf.format(new Date()));
        } else {
            insTime.setText(serverTime);
        }
        // The road fields stay as laid out when no milestone was passed in.
        if (milestoneInfo != null) {
            roadCode.setText(milestoneInfo.getRoadCode());
            roadName.setText(milestoneInfo.getRoadName());
            // Direction 1 shows the upward-direction text; any other value shows the downward one.
            roadDirection.setText(milestoneInfo.getRoadDirection() == 1 ? "上行方向" : "下行方向");
            milestoneNo.setText(Converter.FloatToMilestoneNo(milestoneInfo.getMilestoneNo()));
        }
        item_value.setText(checkItenName);
    }


    /**
     * @第三部分：Fragment生命周期下的后续方法、事件监听
     **/
    private LinearLayout.OnClickListener clickListener = new LinearLayout.OnClickListener() {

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
                default:
                    break;
            }
        }
    };

    /**
     * 上传
     */
    private void upload() {

        // Upload is a save with UploadState 1: the rows are written and noticeUpload is called
        // instead of leaving them for later.
        save(1);

    }

    /**
     * Path of the photo being processed, shared by the picker dialog, onActivityResult and
     * updateThread; each new photo overwrites it.
     */
    private String mCurrentPhotoFileName = null;
    /**
     * arg1 of 100 is the "compression done" signal from updateThread; the strip is then rebuilt
     * from the files found for the current Id.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.arg1 == 100) {
                Set<String> mfilesset = _getUploadFilesBYID(ID);
                List<String> mfilesArrlist = new ArrayList<>(mfilesset);
                image_container.removeAllViews();
                init9addImageUI(image_container, mfilesArrlist, imageClickListener);
            }
        }
    };

    /**
     * Rotates the photo upright using its orientation, decodes it at reduced size and writes it
     * back as JPEG over the same file. It is posted to handler, so it runs on that handler's
     * looper thread rather than a separate worker.
     */
    Runnable updateThread = new Runnable() {
        @Override
        public void run() {

            // 要压缩的原图路径
            System.out.println("压缩路径===" + mCurrentPhotoFileName);
            File oldImgFile = new File(mCurrentPhotoFileName);
            // A missing file ends the work silently with no UI refresh.
            if (oldImgFile.exists()) {

                try {
                    int degree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The decode scratch buffer is sized to the file's byte length.
                    options.inTempStorage = new byte[(int) oldImgFile.length()];
                    // A sample size of 2 halves each side, so a 4000x3000 photo decodes as
                    // 2000x1500, a quarter of the pixels.
                    options.inSampleSize = 2;
                    Bitmap btmInstance = BitmapFactory.decodeFile(mCurrentPhotoFileName, options);
                    Bitmap bitmap = PhotoProcesser.rotaingImageView(degree, btmInstance);

                    // If decoding or rotation yields null, the original file is left untouched and
                    // the strip is not refreshed.
                    if (bitmap == null) {
                        return;
                    }

                    // Writing to oldImgFile replaces the original photo, so the path stays the
                    // same for the thumbnail lookup.
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(
                            oldImgFile));
                    bitmap.compress(Bitmap.CompressFormat.JPEG,//
                            Constants.PHOTO_COMPRESS_QULIATY, bos);
                    bos.flush();
                    bos.close();

                    //压缩成功，更新界面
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
     * Offers camera, album and cancel; choosing cancel (index 2) falls to the default branch and
     * does nothing.
     */
    public void showPhtoes() {
        String[] items = new String[3];
        items[0] = "照相";
        items[1] = "相册";
        items[2] = "取消";
        AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // The photos directory, this detail's Id and an underscore form the name
                        // prefix, so the photo can later be found by Id.
                        mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(
                                Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + ID
                                        + "_", ".jpg");
                        takePhoto(mCurrentPhotoFileName);
                        break;
                    case 1:
                        takeXiangce();
                        break;

                    default:
                        break;
                }
            }
        });
        builder.create().show();
    }


    View.OnClickListener imageClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            showPhtoes();
        }
    };


    /**
     * Both branches leave a JPEG under the photos directory named from ID, stamp its EXIF date
     * with the current time, and post updateThread to recompress it and refresh the strip.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            try {
                ExifInterface exifInterface = new ExifInterface(
                        mCurrentPhotoFileName);
                exifInterface.setAttribute(ExifInterface.TAG_DATETIME,
                        Mydata.mDateFormat.format(new Date()));
                exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
                exifInterface.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.i("Action===>", "" + Thread.currentThread().getId());
            handler.post(updateThread);
        } else if (requestCode == REQUEST_CODE_TAKE_XIANGCE && data != null) {
            // 选择照片
            Uri imgUri = data.getData();
            String filePath = Constants.getRealPathFromURI(imgUri,
                    basicActivity);
            // 更改新建时的命名规则
            Util util = new Util(basicActivity);
            // The picked image is copied into the photos directory under an Id-based name, so
            // later processing never touches the gallery original.
            mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(
                    Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + ID
                            + "_", ".jpg");
            util.copyFile(filePath, mCurrentPhotoFileName);
            try {
                ExifInterface exifInterface = new ExifInterface(
                        mCurrentPhotoFileName);
                exifInterface.setAttribute(ExifInterface.TAG_DATETIME,
                        Mydata.mDateFormat.format(new Date()));
                exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
                exifInterface.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.i("Action===>", "" + Thread.currentThread().getId());
            handler.post(updateThread);
        }
    }


    /**
     * 是否可上传0x00不上传1x01上传，默认为0
     *
     * @param flag
     */
    private void save(int flag) {
        boolean FLAGS_YES = flags_yes.isChecked();
        boolean FLAGS_NO = flags_no.isChecked();
        // Neither checkbox checked means no verdict, so nothing is written.
        if (!FLAGS_YES && !FLAGS_NO) {
            Toast.makeText(basicActivity, "请选择是或者否", Toast.LENGTH_SHORT).show();
            return;
        }

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        ContentValues cv = new ContentValues();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The detail row gets the current time, not the main record's inspection time.
        String InsTime = sdf.format(new Date()) + "";
        cv.put("MainId", insCons_main.getId());
        cv.put("InsTime", InsTime);
        cv.put("Item", item_value.getText() + "");
        // Result is 0 when a problem was found (flags_yes) and 1 when none was.
        if (FLAGS_YES) {
            cv.put("Result", 0);
        } else {
            cv.put("Result", 1);
        }
        if (isImportant) {
            cv.put("IsImportant", 1);
        } else {
            cv.put("IsImportant", 0);
        }
        cv.put("Problem", problem.getText() + "");
        cv.put("UploadState", flag);        //是否可直接上传，0不可以，1可以
        cv.put("Id", ID);

        try {
            // The main row is created on first save only; an existing one is left as it is.
            Cursor cursor = db.query("T_InsCons_Main", null, "Id = ?",
                    new String[]{insCons_main.getId()}, null, null, null);
            if (cursor.getCount() == 0) {//不存在，插入记录
                // insertMainData opens and closes the database itself and, when flag is 1, also
                // calls noticeUpload, so a first upload triggers it twice.
                insertMainData(flag);
            }
            cursor.close();
            //更新记录
            String id = ID;
            // Deleting by Id before inserting makes saving a reused Id replace the row instead of
            // duplicating it; for a fresh Id the delete removes nothing.
            int isDelete = db.delete("T_InsCons_Detail", "Id = ?", new String[]{id});
            long rowid = db.insert("T_InsCons_Detail", null, cv);
            // Logging, the toast and closing the screen happen only when the insert succeeds;
            // otherwise the screen stays open with no message.
            if (rowid != -1) {
                //在签到签退的日志中添加本条记录

                if (log_main != null) {
                    String timespan = InsTime;
                    String fileId = ID;
                    String logMainId = log_main.getId();
                    String IOname = "";
                    // Builds a log sentence of time, road, direction, start location, the
                    // signed-in person, project and item, then "problem found" or "no problem
                    // found", then the problem text when one was typed.
                    String content = timespan + "，" + insCons_main.getRoadName() + "" + insCons_main.getDirection() + "" + insCons_main.getStartLocation() + "，" + GlobalData.getInstance().getSignPerson() + "对" + insCons_main.getProject() + "施工作业点的" + item_value.getText().toString().trim() + "进行了检查," + (FLAGS_YES ? "发现有问题" : "未发现问题") + (problem.getText().toString().length() > 0 ? (",检查情况为：" + problem.getText().toString().trim()) : "");
                    saveLogchild(milestoneInfo, item_value.getText().toString().trim(), timespan, logMainId, IOname, content);

                    // The second log text is the same sentence without the signed-in person,
                    // stored against the attendance log id from ZFCheckFragment.
                    String content2 = timespan + "，" + insCons_main.getRoadName() + "" + insCons_main.getDirection() + "" + insCons_main.getStartLocation() + "，" + insCons_main.getProject() + "施工作业点的" + item_value.getText().toString().trim() + "," + (FLAGS_YES ? "发现有问题" : "未发现问题") + (problem.getText().toString().length() > 0 ? (",检查情况为：" + problem.getText().toString().trim()) : "");
                    savelocalaround("T_InsCons_Detail", fileId, ZFCheckFragment.kaoqinLogmainid, content2);
                }
                if (flag == 1) {
                    Toast.makeText(basicActivity, "加入队列成功!", Toast.LENGTH_SHORT)
                            .show();
                    noticeUpload();
                } else {
                    Toast.makeText(basicActivity, "保存成功!", Toast.LENGTH_SHORT)
                            .show();
                }
                // Leaving the screen follows a successful save, so the user returns to the item
                // list.
                basicActivity.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }


    /**
     * Copies the main record into T_InsCons_Main, taking latitude and longitude from the milestone
     * rather than the record, with the caller's upload state.
     */
    private void insertMainData(int UploadState) {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("Id", insCons_main.getId());
        cv.put("UserId", insCons_main.getUserId());
        cv.put("OrganID", insCons_main.getOrganID());
        cv.put("OrgStrucCode", insCons_main.getOrgStrucCode());

        cv.put("RoadId", insCons_main.getRoadId());
        cv.put("RoadName", insCons_main.getRoadName());
        cv.put("Direction", insCons_main.getDirection());
        cv.put("StartLocation", insCons_main.getStartLocation());
        cv.put("WD", milestoneInfo.getLatitude());
        cv.put("JD", milestoneInfo.getLongitude());

        cv.put("LicNum", insCons_main.getLicNum());
        cv.put("InsTime", insCons_main.getInsTime());
        cv.put("Project", insCons_main.getProject());
        cv.put("ProjectId", insCons_main.getProjectId());

        cv.put("UserName", insCons_main.getUserName());
        cv.put("CompanyId", insCons_main.getCompanyId());
        cv.put("Company", insCons_main.getCompany());
        cv.put("UploadState", UploadState);

        try {
            long id = db.insert("T_InsCons_Main", null, cv);
            // A failed insert only shows a retry toast; save continues and still writes the detail
            // row.
            if (id == -1) {
                Toast.makeText(basicActivity, "数据插入异常，请重试!", Toast.LENGTH_SHORT)
                        .show();
            } else if (UploadState == 1) {
                noticeUpload();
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


    /**
     * Returns only rows with UploadState 0 for the given main id, so an item already saved for
     * upload opens as a new, empty entry; on error the list may be empty or partial.
     */
    private List<InsCons_Detail> initServiceDetailData(String mainid) {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        List<InsCons_Detail> list = new ArrayList<InsCons_Detail>();
        try {
            list.clear();
            Cursor cursor = db.query("T_InsCons_Detail", null,
                    "MainId=? and UploadState=?", new String[]{mainid, "0"},// 0尚未上传的数据
                    null, null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Each row is read through InsCons_Detail.fromCursor and cast back to the
                    // detail type.
                    list.add((InsCons_Detail) new InsCons_Detail().fromCursor(cursor));
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
        return list;
    }
}
