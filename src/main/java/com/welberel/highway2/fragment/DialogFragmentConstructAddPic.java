/*
 * Records one construction inspection item for a road location: it shows road and milestone data,
 * takes a yes/no answer, problem text and photos, and stores them in local SQLite tables. The
 * comma-separated infos string fills the title and project (field 0), licence number (1),
 * inspection time (3) and item name (4). On open, unuploaded detail rows for MainId are read, and
 * a row matching the item restores its answer, text, Id and photos. Camera or album photos are
 * rotated and recompressed by updateThread, then shown through handler. Saving inserts the main
 * row if missing and replaces this item's detail row.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.InsCons_Detail;
import com.welberel.highway2.common.CommonMethod;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.Converter;
import com.welberel.highway2.common.PhotoProcesser;
import com.welberel.highway2.common.util.Mydata;
import com.welberel.highway2.common.util.Utility;
import com.welberel.highway2.db.DatabaseHelper;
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
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * The annotation silences the lint check that flags fragments without a default constructor, since
 * this one receives its data through constructor arguments.
 */
@SuppressLint("ValidFragment")
public class DialogFragmentConstructAddPic extends BaseFragment {

    private LinearLayout lvPhotoContainer;
    private View save;
    private View take_pic;
    private View upload;

    /** 照相返回的图片的保存位置 */
    private String mCurrentPhotoFileName = null;

    private EditText license_no;//车牌号

    private TextView insTime;

    /**
     * Taken from field 0 of infos in initView and written to the main row's Project column.
     */
    private String Project = "";

    private String ProjectId = "";

    private TextView roadDirection;// 上下行，

    private TextView roadName;// 路线

    private TextView roadCode;// 路段

    private TextView milestoneNo;// 里程桩号

    private TextView tvTitle;

    private TextView item_value;

    private CheckBox flags_yes;

    private CheckBox flags_no;

    private EditText problem;

    /**
     * Key of the T_InsCons_Main row; detail rows point to it through their MainId column.
     */
    private String MainId;

    private String infos;

    /**
     * Detail row key and the prefix of this item's photo file names; either a fresh braced UUID or
     * the Id of a matching unuploaded detail row.
     */
    private String ID;

    private List<InsCons_Detail> insCons_details = new ArrayList<InsCons_Detail>();

    private boolean updateFlag = false;

    private MilestoneInfo milestoneInfo;

    /**
     * updateFlag is unboxed on assignment, so a null Boolean throws NullPointerException; infos
     * must hold at least five comma-separated fields because index 4 is read later.
     */
    public DialogFragmentConstructAddPic(MilestoneInfo milestoneInfo,
            String infos, String MainId, Boolean updateFlag, String ProjectId) {
        super(R.layout.fragment_construct_add_pic);
        this.milestoneInfo = milestoneInfo;
        this.infos = infos;
        this.MainId = MainId;
        this.updateFlag = updateFlag;
        this.ProjectId = ProjectId;
    }

    @Override
    public void setTitle(String text) {
        // The text argument is ignored and the fixed title is always passed to the base class.
        super.setTitle("道路施工检查");
    }

    private void initView() {
        lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);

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

        // Each call re-splits infos; field 0 is both the title and the project name, field 1 the
        // licence number.
        tvTitle.setText(infos.split(",")[0]);
        license_no.setText(infos.split(",")[1]);

        Project = infos.split(",")[0];

        item_value = (TextView) findViewByID(R.id.item_value);
        flags_yes = (CheckBox) findViewByID(R.id.flags_yes);
        // Checking one box unchecks the other, but unchecking one does not check the other, so
        // both can end up off; save rejects that state with a toast.
        flags_yes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                if (isChecked) {
                    flags_no.setChecked(false);
                }
            }
        });
        flags_no = (CheckBox) findViewByID(R.id.flags_no);
        flags_no.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                if (isChecked) {
                    flags_yes.setChecked(false);
                }
            }
        });
        problem = (EditText) findViewByID(R.id.problem);

        // Default key for a new detail row, replaced below if an unuploaded row for the same item
        // already exists.
        ID = "{" + UUID.randomUUID().toString() + "}";

        // 读取未上传的明细数据
        insCons_details = initServiceDetailData(MainId);

        // Field 4 is the item name and selects which stored detail, if any, is restored.
        String vDetailName = infos.split(",")[4];

        if (insCons_details.size() != 0) {
            for (int i = 0; i < insCons_details.size(); i++) {
                if (insCons_details.get(i).getItem().equals(vDetailName)) {

                    // Result "1" means yes; any other stored value is shown as no.
                    if (insCons_details.get(i).getResult().equals("1")) {
                        flags_no.setChecked(false);
                        flags_yes.setChecked(true);
                    } else {
                        flags_no.setChecked(true);
                        flags_yes.setChecked(false);
                    }

                    problem.setText(insCons_details.get(i).getProblem());
                    updateFlag = true;
                    // Reusing the stored Id makes save delete and reinsert the same row instead of
                    // adding a second one, and keeps new photo names under the same prefix.
                    ID = insCons_details.get(i).getId();

                    Set<String> urls = insCons_details.get(i).getPhotoURLs();

                    // Each stored photo path gets its own thumbnail view in the container, in the
                    // set's iteration order.
                    for (String url : urls) {

                        lvPhotoContainer.addView(Utility.getImageView(
                                basicActivity, lvPhotoContainer, url,
                                this.getClass().getSimpleName(), true, ""));

                    }

                    // Only the first detail whose Item equals the name is restored.
                    break;
                }
            }
        }
    }

    @Override
    protected void initContent() {

        // initView runs first because it binds the views filled below.
        initView();

        // 质检时间问题
        String vMainDate = infos.split(",")[3];
        // Field 3 holds the main record's inspection time; "0" means none yet, so the current time
        // in yyyy-MM-dd HH:mm is shown instead.
        if (vMainDate.equals("0")) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String curDate = dateFormat.format(new Date());

            insTime.setText(curDate);

        } else {
            insTime.setText(vMainDate);
        }

        // With no milestone data the road, direction and milestone fields keep their layout text.
        if (milestoneInfo != null) {

            roadCode.setText(milestoneInfo.getRoadCode());
            roadName.setText(milestoneInfo.getRoadName());
            // Direction code 1 is shown as upstream, any other value as downstream.
            roadDirection
                    .setText(milestoneInfo.getRoadDirection().intValue() == 1 ? "上行方向"
                            : "下行方向");
            milestoneNo.setText(Converter
                    .FloatToMilestoneNo(milestoneInfo.getMilestoneNo()
                            .floatValue()));
        }
        item_value.setText(infos.split(",")[4]);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // save and upload share one path: save(0) stores locally, upload calls save(1) to
            // queue the record.
            switch (view.getId()) {

            case R.id.take_pic:
                showPhtoes();
                break;
            case R.id.save:// 直接保存图片信息
                save(0);
                break;
            case R.id.upload:// 直接上传图片信息
                upload();
                break;

            default:
                break;
            }

        }
    };

    private void upload() {
        save(1);
    }

    /**
     * 直接照相还是从照相册取出
     * */
    public void showPhtoes() {
        // Item 2 (cancel) hits the default branch, so choosing it only closes the dialog.
        String[] s = { "照相", "从照册取出", "取消" };
        AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity);
        builder.setItems(s, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                case 0:// 调用系统照相
                    // The target path is stored before the camera starts so onActivityResult and
                    // updateThread know where the image is; it is built from the photos directory,
                    // ID plus "_" and ".jpg".
                    mCurrentPhotoFileName = CommonMethod
                            .getMinIndexFileName(Constants.APP_PHOTOS_DIR
                                    .getAbsoluteFile() + "/" + ID + "_", ".jpg");
                    takePhoto(mCurrentPhotoFileName);
                    break;
                case 1:// 从照册取出
                    takeXiangce();
                    break;
                default:
                    break;
                }
            }
        }).create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera branch expects the image already written at mCurrentPhotoFileName.
        if (requestCode == 11001) {

            try {
                // The EXIF date is set to now and the exposure tag to "100"; an IOException is
                // only printed and processing still continues.
                ExifInterface exifInterface = new ExifInterface(
                        mCurrentPhotoFileName);
                exifInterface.setAttribute(
                        ExifInterface.TAG_DATETIME,
                        Mydata.mDateFormat.format(new Date()));
                exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME,
                        "100");
                exifInterface.saveAttributes();

            } catch (IOException e) {
                e.printStackTrace();
            }

            Log.i("Action===>",
                    String.valueOf(Thread.currentThread().getId()));
            // Posting to handler makes the compression run later on the handler's thread, after
            // this method returns.
            handler.post(updateThread);
        } else if (requestCode == 2 && null != data) {
            String imgpath = Constants.getRealPathFromURI(data.getData(),
                    basicActivity);
            Util util = new Util(basicActivity);
            mCurrentPhotoFileName = CommonMethod
                    .getMinIndexFileName(Constants.APP_PHOTOS_DIR
                            .getAbsoluteFile() + "/" + ID + "_", ".jpg");
            util.copyFile(imgpath, mCurrentPhotoFileName);

            try {
                ExifInterface exifInterface = new ExifInterface(
                        mCurrentPhotoFileName);
                exifInterface.setAttribute(
                        ExifInterface.TAG_DATETIME,
                        Mydata.mDateFormat.format(new Date()));
                exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME,
                        "100");
                exifInterface.saveAttributes();

            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.i("Action===>",
                    String.valueOf(Thread.currentThread().getId()));
            handler.post(updateThread);
        }
    }

    /**
     * Only messages with arg1 100, sent by updateThread after a successful rewrite, add a
     * thumbnail, using whatever path is current when the message arrives.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 100) {
                lvPhotoContainer
                        .addView(Utility.getImageView(basicActivity,
                                lvPhotoContainer, mCurrentPhotoFileName,
                                this.getClass().getSimpleName(), true, ""));

            }
        };
    };

    Runnable updateThread = new Runnable() {

        @Override
        public void run() {
            System.out.println("压缩路径===" + mCurrentPhotoFileName);
            File f = new File(mCurrentPhotoFileName);
            // A missing file is skipped silently, so no thumbnail is added.
            if (f.exists()) {
                try {
                    // The rotation is read from the file before it is overwritten, since the
                    // rewritten JPEG is saved already upright.
                    int degree = PhotoProcesser
                            .readPictureDegree(mCurrentPhotoFileName);
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // The decode buffer is sized to the file's byte length.
                    opts.inTempStorage = new byte[(int) f.length()];
                    // A sample size of 2 halves each dimension, for example 4000 by 3000 decodes
                    // to 2000 by 1500, a quarter of the pixels.
                    opts.inSampleSize = 2;
                    Bitmap cbitmap = BitmapFactory.decodeFile(
                            mCurrentPhotoFileName, opts);
                    Bitmap bitmap = PhotoProcesser.rotaingImageView(degree,
                            cbitmap);
                    // The compressed result overwrites the source file; a null bitmap means no
                    // rewrite and no thumbnail message.
                    if (bitmap != null) {
                        BufferedOutputStream bos = new BufferedOutputStream(
                                new FileOutputStream(f));
                        bitmap.compress(Bitmap.CompressFormat.JPEG,
                                Constants.PHOTO_COMPRESS_QULIATY, bos);
                        bos.flush();
                        bos.close();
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

    /**
     * 保存质量检查信息
     * */
    private void save(int uplaodState) {

        boolean flags1 = flags_yes.isChecked();
        boolean flags2 = flags_no.isChecked();
        // Nothing is written unless one of the two boxes is checked.
        if (!flags1 && !flags2) {
            Toast.makeText(basicActivity, "请选择是或者否", Toast.LENGTH_SHORT)
                    .show();
        } else {
            // 初始化本地数据库
            DatabaseHelper mDb = new DatabaseHelper(basicActivity);
            SQLiteDatabase db = mDb.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("MainId", MainId);
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm");
            String curDate = dateFormat.format(new Date());
            // The detail's InsTime is the save time, not the time shown on screen.
            values.put("InsTime", curDate + "");
            values.put("Item", item_value.getText() + "");
            // Yes is stored as 1 and no as 0, matching how initView reads Result back.
            if (flags1) {
                values.put("Result", 1);
            } else {
                values.put("Result", 0);
            }
            values.put("Problem", problem.getText() + "");
            // 0 marks a local save and 1 an upload request; only rows with 0 are restored when the
            // screen reopens.
            values.put("UploadState", uplaodState);
            values.put("Id", ID);

            try {
                // 插入主表
                Cursor mcursor = db.query("T_InsCons_Main", null, "Id = ?",
                        new String[] { MainId }, null, null, null);

                // The main row is inserted only when none with Id MainId exists, so an existing
                // main row keeps its earlier fields.
                if (mcursor.getCount() == 0) {
                    insertMainData(uplaodState);
                }

                mcursor.close();

                // 清除重复数据
                db.delete("T_InsCons_Detail", "Id = ?", new String[] { ID });

                // Deleting by ID first and then inserting gives replace semantics, so repeated
                // saves of one item keep a single detail row.
                long result = db.insert("T_InsCons_Detail", null, values);
                if (result != -1) {

                    // With upload, noticeUpload runs here and also inside insertMainData when that
                    // call inserted a new main row.
                    if (uplaodState == 1) {
                        Toast.makeText(basicActivity, "加入队列成功!",
                                Toast.LENGTH_SHORT).show();
                        noticeUpload();
                    } else {
                        Toast.makeText(basicActivity, "保存成功!",
                                Toast.LENGTH_SHORT).show();
                    }

                    // The screen closes only when the detail insert succeeds; a result of -1
                    // leaves it open with no message.
                    basicActivity.getSupportFragmentManager().popBackStack();
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception is printed and the method returns, while the finally block still
                // closes the database and helper.
                return;
            } finally {
                db.close();
                mDb.close();
            }
        }
    }

    /**
     * 插入主表数据*
     * */
    private void insertMainData(int uplaodState) {
        // 初始化本地数据库
        DatabaseHelper mDb = new DatabaseHelper(basicActivity);
        SQLiteDatabase db = mDb.getWritableDatabase();
        ContentValues values = new ContentValues();

        // The main row reuses MainId as its key so existing detail rows stay linked to it.
        values.put("Id", MainId);
        UserInfo userInfo = getUserInfo();
        values.put("UserId", userInfo.getUserID());
        values.put("OrganID", userInfo.getOrganID());
        values.put("OrgStrucCode", userInfo.getOrganStrucCode());
        values.put("RoadId", milestoneInfo.getRoadId());
        values.put("RoadName", milestoneInfo.getRoadName());
        // Direction is stored as the same text label shown on screen, not as the numeric code.
        values.put("Direction",
                milestoneInfo.getRoadDirection().intValue() == 1 ? "上行方向" : "下行方向");
        values.put("StartLocation", milestoneInfo.getMilestoneNo());
        // WD gets the latitude and JD the longitude of the milestone.
        values.put("WD", milestoneInfo.getLatitude());
        values.put("JD", milestoneInfo.getLongitude());
        values.put("LicNum", "" + license_no.getText());
        // InsTime comes from the displayed text, which is field 3 of infos or the time the screen
        // opened.
        values.put("InsTime", "" + insTime.getText());
        values.put("Project", Project + "");
        values.put("ProjectId", ProjectId + "");
        values.put("UserName", userInfo.getUserName());
        // Every entry whose roadid matches sets CompanyId and Company, so the last match wins;
        // with no match both columns are left out of the insert.
        for (int i = 0; i < basicActivity.roadorgan.size(); i++) {

            HashMap<String, Object> map = basicActivity.roadorgan.get(i);

            if (map.get("roadid").toString().trim()
                    .equals(milestoneInfo.getRoadId().trim())) {
                values.put("CompanyId", map.get("organid").toString());
                values.put("Company", map.get("organname").toString());
            }
        }
        values.put("UploadState", uplaodState);

        try {
            long result = db.insert("T_InsCons_Main", null, values);
            // SQLite's insert returns -1 on failure, which is reported with a retry toast.
            if (result == -1) {
                Toast.makeText(basicActivity, "数据插入异常，请重试!",
                        Toast.LENGTH_SHORT).show();
            } else {

                // An upload request triggers noticeUpload right after the main row is stored.
                if (uplaodState == 1) {
                    noticeUpload();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
            mDb.close();
        }

    }

    /**
     * 获取Detail数据*
     * */
    private List<InsCons_Detail> initServiceDetailData(String id) {
        // Returns only rows of this main record with UploadState "0"; on an exception the list
        // holds the rows read so far, possibly none.
        DatabaseHelper DbHelper = new DatabaseHelper(basicActivity);
        SQLiteDatabase db = DbHelper.getWritableDatabase();
        List<InsCons_Detail> insCons_details = new ArrayList<InsCons_Detail>();
        try {
            insCons_details.clear();
            Cursor cursor = db.query("T_InsCons_Detail", null,
                    "MainId=? and UploadState=?", new String[] { id, "0" },
                    null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    InsCons_Detail insCons_detail = new InsCons_Detail();
                    // fromCursor maps the current cursor row and its result is cast back to
                    // InsCons_Detail.
                    insCons_detail = (InsCons_Detail) insCons_detail
                            .fromCursor(cursor);
                    insCons_details.add(insCons_detail);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The database and helper are closed whether the query succeeded or not.
            db.close();
            DbHelper.close();
        }
        return insCons_details;
    }
}
