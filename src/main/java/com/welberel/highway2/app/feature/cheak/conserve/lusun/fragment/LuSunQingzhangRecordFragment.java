/*
 * Edits one clearance record passed in through the constructor, then saves it to the local table
 * T_Project_BHDJ_LSQZ, updating the row when isUpdate is true and inserting one otherwise.
 * initContent wires the buttons and date fields, creates the table helper, and fills the stake,
 * organisation and photo thumbnails from the record. save copies every form field back into the
 * record before writing, and upload marks the record for upload first. Picking a linked record
 * goes through FindDiseaseListFragment, which calls back getChooseList. Photos go through a
 * pipeline that shares mCurrentPhotoFileName: showPhtoes or onActivityResult sets the path,
 * updateThread rewrites that file, and handler shows it and records the path.
 */
package com.welberel.highway2.app.feature.cheak.conserve.lusun.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.datepick.DateTimePickDialogUtil;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.bo.LuSunInfo;
import com.welberel.highway2.app.feature.cheak.conserve.bo.LuSunQingzhangInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.fragment.FindDiseaseListFragment;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.Utility;
import com.welberel.highway2.app.util.warter.WaterMark;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * LuSunQingzhangRecordFragment
 * <p/>
 * 路损清障记录界面
 * <p/>
 */
@SuppressLint({"ValidFragment", "ResourceAsColor"})
@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class LuSunQingzhangRecordFragment extends OBHttpCommFragement implements FindDiseaseListFragment.ChooseListener {

    // Rebuilt on every touch of a date field, so each dialog starts from the time of that touch.
    DateTimePickDialogUtil dateTimePicKDialog;
    @BindView(R.id.et_choose_lusun)
    TextView etLusun;
    @BindView(R.id.et_kslc)
    EditText etKslc;
    @BindView(R.id.et_qingzhangadd)
    EditText etQingzhangadd;
    @BindView(R.id.et_start_date)
    EditText etStartDate;
    @BindView(R.id.et_end_date)
    EditText etEndDate;
    @BindView(R.id.et_zslc)
    EditText etZslc;
    @BindView(R.id.et_car_number)
    EditText etCarNumber;
    @BindView(R.id.et_car_type)
    EditText etCarType;
    @BindView(R.id.et_qzf)
    EditText etQzf;
    @BindView(R.id.et_dcf)
    EditText etDcf;
    @BindView(R.id.et_stake)
    EditText etStake;
    @BindView(R.id.et_dicoche_note)
    EditText etDicocheNote;
    @BindView(R.id.et_tcf)
    EditText etTcf;
    @BindView(R.id.et_tingche_note)
    EditText etTingcheNote;
    @BindView(R.id.et_qingzhang_note)
    EditText etQingzhangNote;
    @BindView(R.id.et_jiean_date)
    EditText etJieandate;
    @BindView(R.id.et_xunhuzu)
    EditText etXunhuzu;
    @BindView(R.id.btn_choose_lusun)
    Button btnChoose_Lusun;
    @BindView(R.id.lv_short_cut_container)
    LinearLayout lvShortCutContainer;
    Unbinder unbinder;
    private View vSave;
    private View vUpload;
    private View vTakePic;
    private BasicTable bt;
    private LinearLayout lvPhotoContainer;
    private boolean isUpdate = false;
    private String mCurrentPhotoFileName = null;
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        // Opens a picker only on ACTION_DOWN for the three date fields. It returns false so the
        // EditText still handles the touch itself.
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            dateTimePicKDialog = new DateTimePickDialogUtil(basicActivity, Constants.CHDateFormat.format(new Date()));
            dateTimePicKDialog.setSdf(Constants.lookDateFormat);
            switch (view.getId()) {
                case R.id.et_start_date:
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        dateTimePicKDialog.dateTimePicKDialog(etStartDate);
                    }
                    break;
                case R.id.et_end_date:
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        dateTimePicKDialog.dateTimePicKDialog(etEndDate);
                    }
                    break;
                case R.id.et_jiean_date:
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        dateTimePicKDialog.dateTimePicKDialog(etJieandate);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    };
    private View.OnClickListener btnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_choose_lusun:
                    // Builds a POST to SERVER_Lusun_LIST_SAP with the bundle index 11 and the body
                    // {"incpic":0,"Parameter":[<organ structure code>]}. The list fragment gets
                    // this request, tag 11 and this fragment as listener, and reports the pick
                    // through getChooseList.
                    JSONObject jo = new JSONObject();

                    OBHttpRequest request = new OBHttpRequest();
                    request.setLoopBack(false);
                    request.setMethodType(OBHttpRequest.HttpMethod.POST);
                    Bundle data = new Bundle();
                    data.putInt("index", 11);
                    request.setRequestParams(data);
                    request.setServerURL(ServerInfo.SERVER_Lusun_LIST_SAP);

                    String userID = getUserInfo().getOrganStrucCode();
                    JSONArray ja = new JSONArray();
                    ja.put(userID);
                    try {
                        jo.put("incpic", 0);
                        jo.put("Parameter", ja);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    request.setJsonString(jo.toString());
                    FindDiseaseListFragment fragment = new FindDiseaseListFragment(request, 11, LuSunQingzhangRecordFragment.this);
                    startFragment(fragment, true, "FindDiseaseListFragment", getRequestTag());
                    break;
                case R.id.save:
                    // A null toast text makes save fall back to its default success message.
                    save(null);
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

    // The upload state is set before save, so the stored row already carries state 1. noticeUpload
    // runs only when the save succeeded.
    private void upload() {

        luSunQingzhangInfo.setUploadState(1);

        String reportOrgName = basicActivity.getSharedPreferences("Default_Server_Setting", 0).getString("Default_Server_city", "");

        if (save("已将该记录加入上传队列") )
            noticeUpload();


    }

    // Returns true only when the table opens and the insert or update succeeds, and on success the
    // screen is also closed. If the table cannot be opened it returns false with no toast.
    private boolean save(String toastStr) {
        boolean success = false;
        if (toastStr == null) {
            toastStr = "保存成功";
        }
        // 桩号处理
        try {
            // A stake text such as a milestone number is converted to a float and stored as its
            // string form. Any exception aborts the save before the other fields are copied.
            luSunQingzhangInfo.setStartLocation(Converter.MilestoneNoToFloat(etStake.getText().toString()) + "");
        } catch (Exception e) {
            makeToast("请检查桩号输入是否正确");
            return false;
        }

        // Every field is stored trimmed, so a blank input is saved as an empty string, not null.
        String startDate = etStartDate.getText().toString().trim();
        luSunQingzhangInfo.setStartDate(startDate);

        String endDate = etEndDate.getText().toString().trim();
        luSunQingzhangInfo.setEndDate(endDate);

        String qzlocation = etQingzhangadd.getText().toString().trim();
        luSunQingzhangInfo.setQZLocation(qzlocation);

        String qznumber = etCarNumber.getText().toString().trim();
        luSunQingzhangInfo.setQZCarNo(qznumber);

        String qzcartype = etCarType.getText().toString().trim();
        luSunQingzhangInfo.setQZCarType(qzcartype);

        String kslc = etKslc.getText().toString().trim();
        luSunQingzhangInfo.setKSLC(kslc);

        String zslc = etZslc.getText().toString().trim();
        luSunQingzhangInfo.setCSLC(zslc);

        String qzfhj = etQzf.getText().toString().trim();
        luSunQingzhangInfo.setQZFHJ(qzfhj);

        String dcfhj = etDcf.getText().toString().trim();
        luSunQingzhangInfo.setDCFHJ(dcfhj);

        String DCbz = etDicocheNote.getText().toString().trim();
        luSunQingzhangInfo.setDCBZ(DCbz);

        String tcfhj = etTcf.getText().toString().trim();
        luSunQingzhangInfo.setTCFHJ(tcfhj);

        String TCbz = etTingcheNote.getText().toString().trim();
        luSunQingzhangInfo.setTCNotes(TCbz);

        String QZbz = etQingzhangNote.getText().toString().trim();
        luSunQingzhangInfo.setQZNotes(QZbz);

        String jaTime = etJieandate.getText().toString().trim();
        luSunQingzhangInfo.setFinishDate(jaTime);

        // close runs in finally, so the table is closed even when update or insert throws.
        if (bt.open()) {
            try {
                if (isUpdate) {
                    boolean updateOk = bt.update(luSunQingzhangInfo);

                    if (!updateOk) {
                        makeToast("保存失败");
                    } else {
                        makeToast(toastStr);
                        quit();
                        success = true;
                    }

                } else {
                    // insert reports failure as -1; any other value counts as a saved row.
                    long result = bt.insert(luSunQingzhangInfo);

                    if (result == -1) {
                        makeToast("保存失败");
                    } else {
                        makeToast(toastStr);
                        quit();
                        success = true;
                    }
                }

            } finally {
                bt.close();
            }
        }

        return success;
    }

    private LuSunInfo luSunInfo = null;

    private LuSunQingzhangInfo luSunQingzhangInfo;

    // Takes the record to edit; isUpdate decides between update and insert in save. The superclass
    // gets a null bundle.
    public LuSunQingzhangRecordFragment(LuSunQingzhangInfo luSunQingzhangInfo, boolean isUpdate) {
        super(R.layout.lusun_qingzhang_record_fragment, null);
        this.luSunQingzhangInfo = luSunQingzhangInfo;
        this.isUpdate = isUpdate;
    }

    // The layoutresID argument is ignored and the fixed layout is used. isUpdate keeps its default
    // of false.
    public LuSunQingzhangRecordFragment(int layoutresID, Bundle lusunQingzhangInfo) {
        super(R.layout.lusun_qingzhang_record_fragment, lusunQingzhangInfo);
    }

    @Override
    protected void initContent() {
        super.initContent();
        vSave = findViewByID(R.id.save);
        vSave.setOnClickListener(btnClickListener);
        vUpload = findViewByID(R.id.upload);
        vUpload.setOnClickListener(btnClickListener);
        vTakePic = findViewByID(R.id.take_pic);
        vTakePic.setOnClickListener(btnClickListener);
        btnChoose_Lusun.setOnClickListener(btnClickListener);

        etStartDate.setOnTouchListener(onTouchListener);
        etEndDate.setOnTouchListener(onTouchListener);
        etJieandate.setOnTouchListener(onTouchListener);

        // Only the helper is created here; save opens and closes it on each call.
        bt = new BasicTable(basicActivity, "T_Project_BHDJ_LSQZ");


        etXunhuzu.setText(luSunQingzhangInfo.getOrganName());
        // Reverses the conversion in save: StartLocation is parsed as a float and shown in
        // milestone form. Float.parseFloat throws if the stored value is null or not numeric.
        etStake.setText(Converter.FloatToMilestoneNo(Float.parseFloat(luSunQingzhangInfo.getStartLocation())));
        lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);

        // One thumbnail per photo path already on the record, loaded under this fragment's request
        // tag.
        for (String photoUrl : luSunQingzhangInfo.getPhotoURLs()) {
            lvPhotoContainer.addView(Utility.getImageView(basicActivity, lvPhotoContainer, photoUrl,
                    getRequestTag(), true, ""));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields from the inflated view. The binding is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    // 退出当前界面
    private void quit() {
        onBackPressed();
    }

    private void makeToast(String toastStr) {
        Toast.makeText(basicActivity, toastStr, Toast.LENGTH_LONG).show();
    }

    @SuppressLint("NewApi")
    public void showPhtoes() {

        // The item indexes matter to the listener below: 0 takes a photo, 1 opens the gallery, and
        // 2 (cancel) falls to the default branch and does nothing.
        String[] select = {"照相", "相册", "取消"};

        AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity, AlertDialog.THEME_HOLO_LIGHT);
        builder.setItems(select, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // 拍照
                        mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + luSunQingzhangInfo.getID() + "_",
                                ".jpg");
                        takePhoto(mCurrentPhotoFileName);
                        break;
                    case 1:
                        // 相册
                        takeXiangce();
                        break;

                    default:
                        
                        break;
                }

            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }


    // 拍照或从相册选取后写入EXIF信息，再压缩并显示照片
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera has written to mCurrentPhotoFileName. A capture time and an exposure time of
        // "100" are stamped into its EXIF. An IOException is only logged, and compression still
        // runs.
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            try {
                ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
                exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
                exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
                exif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Log.i("Action===>", "" + Thread.currentThread().getId());
            // Processing runs on the handler's thread; updateThread then reports back through the
            // same handler.
            handler.post(updateThread);
        } else if (requestCode == REQUEST_CODE_TAKE_XIANGCE) {
            // A null intent means no picture was chosen, and nothing happens.
            if (data != null) {
                Uri myUri = data.getData();
                String photopath = Constants.getRealPathFromURI(myUri, basicActivity);

                new Util(basicActivity);

                mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + luSunQingzhangInfo.getID() + "_",
                        ".jpg");
                // The chosen image is copied under a new name in the photos directory. The later
                // compression and watermark then overwrite the copy, not the gallery file.
                Util.copyFile(photopath, mCurrentPhotoFileName);

                ExifInterface exif;
                try {
                    exif = new ExifInterface(mCurrentPhotoFileName);
                    exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
                    exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
                    exif.saveAttributes();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Log.i("Action===>", "" + Thread.currentThread().getId());
                handler.post(updateThread);
            }

        }
    }

    @Override
    public void getChooseList(List<Object> list, int requestTag) {
        Log.e("getChooseList", requestTag + "" + list.size());
        if (list != null && list.size() > 0) {
            luSunInfo = (LuSunInfo) list.get(0);
            if (luSunInfo != null) {
                Log.e("已选择", (TextUtils.isEmpty(luSunInfo.getHappenDate()) ? "" : luSunInfo.getHappenDate()) + "" + "：" + (TextUtils.isEmpty(luSunInfo.getLSNR()) ? "" : luSunInfo.getLSNR()));
                // The label is set 200 ms later through a new Handler. Missing parts show as
                // empty, e.g. date 2019-01-01 with no content gives "已选择：2019-01-01：".
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        etLusun.setText("已选择：" + (TextUtils.isEmpty(luSunInfo.getHappenDate()) ? "" : luSunInfo.getHappenDate()) + "" + "：" + (TextUtils.isEmpty(luSunInfo.getLSNR()) ? "" : luSunInfo.getLSNR()));
                    }
                }, 200);
                luSunQingzhangInfo.setLSID(luSunInfo.getID());
            }
        }

    }


    // Each processed photo replaces this with the set returned by getPhotoURLs and adds the new
    // file path to it.
    Set<String> taskPhotoUrls = new HashSet<String>();

    Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {

            // arg1 is 100 only after updateThread has rewritten the file, so the thumbnail is
            // never built from a half-written image. The path is added to the set in either case.
            if (msg.arg1 == 100) {
                lvPhotoContainer.addView(Utility.getImageView(basicActivity, lvPhotoContainer, mCurrentPhotoFileName,
                        getClass().getSimpleName(), true, ""));
            }
            taskPhotoUrls = luSunQingzhangInfo.getPhotoURLs();
            taskPhotoUrls.add(mCurrentPhotoFileName);
        }
    };

    // 压缩照片并添加水印
    Runnable updateThread = new Runnable() {
        // Only runs when the file exists. Any exception, including one from decoding, is logged,
        // and then no message is sent, so no thumbnail appears.
        public void run() {
            System.out.println("压缩路径===" + mCurrentPhotoFileName);
            File photo = new File(mCurrentPhotoFileName);
            if (photo.exists()) {
                try {
                    int photoDegree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The scratch buffer for decoding is sized to the file length in bytes, cast
                    // to int.
                    options.inTempStorage = new byte[(int) photo.length()];
                    // Decodes at one eighth of each dimension, e.g. 4000x3000 becomes 500x375,
                    // before rotating by the EXIF degree.
                    options.inSampleSize = 8;

                    Bitmap compressedBitmap = BitmapFactory.decodeFile(mCurrentPhotoFileName, options);

                    compressedBitmap = PhotoProcesser.rotaingImageView(photoDegree, compressedBitmap);

                    SharedPreferences shared = basicActivity.getSharedPreferences("ShuiyinZhuangtai", 0);

                    shared.getBoolean("bhname", false);
                    shared.getBoolean("bhcount", false);

                    // The watermark text is the road name, a line break, then the trimmed stake
                    // field, a comma, and the direction. The stake comes from the form, not from
                    // the saved record.
                    compressedBitmap = WaterMark.drawTextToBitmapNext(basicActivity, compressedBitmap, luSunQingzhangInfo.getRoadName() + "\r\n" + etStake.getText().toString().trim() + "," + luSunQingzhangInfo.getDirection());

                    // A null bitmap stops here without rewriting the file or notifying the
                    // handler.
                    if (compressedBitmap == null) {
                        return;
                    }

                    // Overwrites the original file with the rotated, watermarked JPEG at
                    // PHOTO_COMPRESS_QULIATY quality.
                    BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(photo));

                    compressedBitmap.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, fos);
                    fos.flush();
                    fos.close();

                    Message msg = handler.obtainMessage();
                    msg.arg1 = 100;// 图片压缩完成后置msg.arg1=100,避免handler过早传出空的图片路径
                    handler.sendMessage(msg);

                } catch (Exception err) {
                    Log.e("压缩图片出错", mCurrentPhotoFileName + "");
                    err.printStackTrace();
                }

            }
        }
    };


    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
        // Returns null for every request; this screen's saving is local and does not depend on
        // parsed responses here.
        return null;
    }

    @Override
    public String getRequestTag() {
        // Used as the tag when opening the list fragment and when loading thumbnails in
        // initContent.
        return "LuSunRecordFragment";
    }


}
