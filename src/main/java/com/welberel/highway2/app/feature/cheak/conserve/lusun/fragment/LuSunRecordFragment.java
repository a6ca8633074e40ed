/*
 * Edits one LuSunInfo record in a form and saves it to the local table T_Project_BHDJ_LSDJ,
 * choosing insert or update by a constructor flag; upload first marks the record and then saves
 * it. initContent fills the stake, organ name and existing photo thumbnails from the record, and
 * save copies every form field back into it. A new photo moves through showPhtoes, the camera or
 * album activity, onActivityResult (which writes EXIF tags), updateThread (which downsamples,
 * rotates, watermarks and overwrites the file) and finally handleMessage (which shows the
 * thumbnail and adds the path to the record's photo set). The field mCurrentPhotoFileName carries
 * the path through all of these steps, so photos are handled one at a time.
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.customview.datepick.DateTimePickDialogUtil;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.bo.LuSunInfo;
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
import java.util.Set;

/**
 * 路损记录
 */
@SuppressLint({"ValidFragment", "ResourceAsColor"})
@TargetApi(12)
public class LuSunRecordFragment extends OBHttpCommFragement {
    // Every @BindView field is filled by ButterKnife.bind in onCreateView and can be used only
    // between that call and unbind in onDestroyView.
    @BindView(R.id.et_xunhuzu)
    EditText etXunhuzu;
    @BindView(R.id.et_ls_stake)
    EditText etLsStake;
    @BindView(R.id.et_shigu_date)
    EditText etShiguDate;
    @BindView(R.id.et_enddate)
    EditText etEnddate;
    @BindView(R.id.et_car_number)
    EditText etCarNumber;
    @BindView(R.id.et_ownuser)
    EditText etOwnuser;
    @BindView(R.id.et_cardnum)
    EditText etCardnum;
    @BindView(R.id.et_telnum)
    EditText etTelnum;
    @BindView(R.id.et_car_type)
    EditText etCarType;
    @BindView(R.id.et_pinpai)
    EditText etPinpai;
    @BindView(R.id.et_car_shibie_num)
    EditText etCarShibieNum;
    @BindView(R.id.et_driver)
    EditText etDriver;
    @BindView(R.id.et_driver_cardnum)
    EditText etDriverCardnum;
    @BindView(R.id.et_driver_tel)
    EditText etDriverTel;
    @BindView(R.id.et_lusun_con)
    EditText etLusunCon;
    @BindView(R.id.et_jine)
    EditText etJine;
    @BindView(R.id.et_jingban)
    EditText etJingban;
    @BindView(R.id.et_jiaona_date)
    EditText etJiaonaDate;
    @BindView(R.id.et_lusun_note)
    EditText etLusunNote;
    // Replaced with a new picker helper on every touch event on a date field.
    DateTimePickDialogUtil dateTimePicKDialog;
    @BindView(R.id.lv_short_cut_container)
    LinearLayout lvShortCutContainer;
    Unbinder unbinder;
    // Record being edited. Only the first constructor sets it, yet initContent, save and the photo
    // steps all read it.
    private LuSunInfo luSunInfo;
    // Table helper created in initContent; save opens and closes it for each write.
    private BasicTable bt;
    // True makes save call update; false makes it call insert, whose -1 result means failure.
    private boolean isUpdate = false;

    public LuSunRecordFragment(LuSunInfo luSunInfo, boolean isUpdate) {
        super(R.layout.lusun_record_fragment, null);
        this.luSunInfo = luSunInfo;
        this.isUpdate = isUpdate;
    }

    // This constructor leaves luSunInfo null, so it can only be used where initContent does not
    // run against a record.
    public LuSunRecordFragment(int fragment, Bundle bundle) {
        super(R.layout.lusun_record_fragment, bundle);
    }

    @Override
    public String getRequestTag() {
        // Also passed as the tag to Utility.getImageView for every thumbnail loaded in
        // initContent.
        return LuSunRecordFragment.class.getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to follow super.onCreateView, because the layout is inflated there.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields after the view is destroyed; calling unbind a second time would
        // throw.
        unbinder.unbind();
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    @Override
    protected void initContent() {
        super.initContent();

        // Save, upload and take-picture all share btnClickListener, which dispatches on the view
        // ID.
        vSave = findViewByID(R.id.save);
        vSave.setOnClickListener(btnClickListener);

        vUpload = findViewByID(R.id.upload);
        vUpload.setOnClickListener(btnClickListener);

        vTakePic = findViewByID(R.id.take_pic);
        vTakePic.setOnClickListener(btnClickListener);

        // The two date fields open a picker on touch rather than on click.
        etShiguDate.setOnTouchListener(onTouchListener);
        etEnddate.setOnTouchListener(onTouchListener);

        etXunhuzu.setText(luSunInfo.getOrganName());
        bt = new BasicTable(basicActivity, "T_Project_BHDJ_LSDJ");
        // The record stores the start location as a numeric string and the form shows it as a
        // stake number. A non-numeric value makes Float.parseFloat throw here, and save performs
        // the reverse conversion.
        etLsStake.setText(Converter.FloatToMilestoneNo(Float.parseFloat(luSunInfo.getStartLocation())));

        lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
        // Adds one thumbnail for each photo URL already held by the record.
        for (String urlString : luSunInfo.getPhotoURLs()) {
            lvPhotoContainer
                    .addView(Utility.getImageView(basicActivity, lvPhotoContainer, urlString, getRequestTag(), true, ""));
        }
    }
    private View vSave;
    private View vUpload;
    private View vTakePic;
    // Path of the photo currently in progress. It is set when a photo is taken or picked and read
    // by onActivityResult, updateThread and handleMessage.
    private String mCurrentPhotoFileName = null;

    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The picker starts at today's date in CHDateFormat and writes its result in
            // lookDateFormat.
            dateTimePicKDialog = new DateTimePickDialogUtil(basicActivity, Constants.CHDateFormat.format(new Date()));
            dateTimePicKDialog.setSdf(Constants.lookDateFormat);
            switch (v.getId()) {
                case R.id.et_shigu_date:
                    // The picker opens only on ACTION_DOWN, so the move and up events of the same
                    // touch do not open it again.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        dateTimePicKDialog.dateTimePicKDialog(etShiguDate);
                    }
                    break;
                case R.id.et_enddate:
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        dateTimePicKDialog.dateTimePicKDialog(etEnddate);
                    }
                    break;
            }
            // Returning false lets the EditText go on with its own touch handling.
            return false;
        }
    };

    private View.OnClickListener btnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.save:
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

    private void upload() {
        // The upload state is set before save so that the stored row carries it; if save fails,
        // the in-memory record still keeps state 1.
        luSunInfo.setUploadState(1);
        basicActivity.getSharedPreferences("Default_Server_Setting", 0).getString("Default_Server_city", "");
        // noticeUpload runs only when the save actually reached the database.
        if (save("已将该记录加入上传队列")) {
            noticeUpload();
        }
    }

    // Returns true only after a successful insert or update. A null msg becomes the default
    // success text, and upload passes its own queued-for-upload text instead.
    private boolean save(String msg) {
        if (msg == null) {
            msg = "保存成功";
        }
        boolean rB = false;
        //起点
        try {
            // If the stake text cannot be converted, the method returns false before any field of
            // the record is changed.
            luSunInfo.setStartLocation("" + Converter.MilestoneNoToFloat(etLsStake.getText().toString()));
        } catch (Exception e) {
            makeToast("请检查桩号输入是否正确");
            return false;
        }

        //事故日期
        String happenDate = etShiguDate.getText().toString().trim();
        luSunInfo.setHappenDate(happenDate);
        //车牌号
        String carNo = etCarNumber.getText().toString().trim();
        luSunInfo.setCarNo(carNo);
        //车主
        String carUser = etOwnuser.getText().toString().trim();
        luSunInfo.setCarUser(carUser);
        //身份证号
        String IDNo = etCardnum.getText().toString().trim();
        luSunInfo.setIDNo(IDNo);
        //联系电话
        String CarUserTel = etTelnum.getText().toString().trim();
        luSunInfo.setCarUserTel(CarUserTel);
        //车辆类型
        String CarType = etCarType.getText().toString().trim();
        luSunInfo.setCarType(CarType);
        //车辆品牌/型号
        String CarTypeName = etPinpai.getText().toString().trim();
        luSunInfo.setCarTypeName(CarTypeName);
        //车辆识别码
        String CarNoID = etCarShibieNum.getText().toString().trim();
        luSunInfo.setCarNoID(CarNoID);
        //驾驶人
        String CarDriver = etDriver.getText().toString().trim();
        luSunInfo.setCarDriver(CarDriver);
        //身份证号
        String CarDriverIDNO = etDriverCardnum.getText().toString().trim();
        luSunInfo.setCarDriverIDNO(CarDriverIDNO);
        //联系电话
        String CarDriverTel = etDriverTel.getText().toString().trim();
        luSunInfo.setCarDriverTel(CarDriverTel);
        //路损内容
        String LSNR = etLusunCon.getText().toString().trim();
        luSunInfo.setLSNR(LSNR);
        //金额（元）
        String JE = etJine.getText().toString().trim();
        luSunInfo.setJE(JE);
        //经办人
        String JBR = etJingban.getText().toString().trim();
        luSunInfo.setJBR(JBR);
        //交纳路损时间
        String JNLSSJ = etJiaonaDate.getText().toString().trim();
        luSunInfo.setJNLSSJ(JNLSSJ);
        //路损备注
        String LSNotes = etLusunNote.getText().toString().trim();
        luSunInfo.setLSNotes(LSNotes);
        //结束日期
        String finishDate = etEnddate.getText().toString().trim();
        luSunInfo.setFinishDate(finishDate);


        // 保存到本地数据库
        if (bt.open()) {
            try {
                if (isUpdate) {
                    if (!bt.update(luSunInfo)) {
                        makeToast("保存失败");
                    } else {
                        makeToast(msg);
                        // The screen is left on success, so the form is not used again after a
                        // save.
                        quit();
                        rB = true;
                    }
                } else {
                    if (bt.insert(luSunInfo) != -1) {
                        makeToast(msg);
                        quit();
                        rB = true;
                    } else {
                        makeToast("保存失败");
                    }
                }
            } finally {
                // Closing in finally releases the table even when insert or update throws.
                bt.close();
            }
        }
        return rB;
    }

    private void quit() {
        onBackPressed();
    }

    private void makeToast(String msg) {
        Toast.makeText(basicActivity, msg, Toast.LENGTH_LONG).show();
    }

    @SuppressLint("NewApi")
    public void showPhtoes() {
        // Index 0 takes a photo and index 1 picks one from the album; the cancel item falls
        // through to default and just closes the dialog.
        String[] items = new String[]{"照相", "相册", "取消",};
        AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity, 3);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // Builds a new .jpg name in the app photo directory, prefixed with the
                        // record ID and an underscore, and keeps it in the field so
                        // onActivityResult can find the file.
                        mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile()
                                + "/" + luSunInfo.getID() + "_", ".jpg");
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

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11001: 拍照返回；2: 从相册选择返回
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            try {
                // Writes the current time into the photo's EXIF data; a failure is only logged,
                // and processing still goes ahead.
                ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
                exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
                exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
                exif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Log.i("Action===>", Thread.currentThread().getId() + "");
            // post runs updateThread on the looper thread of this handler, the same thread on
            // which handleMessage is later called.
            handler.post(updateThread);

        } else if (requestCode == REQUEST_CODE_TAKE_XIANGCE && data != null) {
            Uri uri = data.getData();
            String sPath = Constants.getRealPathFromURI(uri, basicActivity);

            new Util(basicActivity);
            // The picked image is copied under a new app-owned name, so the later overwrite
            // changes the copy and not the user's original file.
            mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/"
                    + luSunInfo.getID() + "_", ".jpg");

            Util.copyFile(sPath, mCurrentPhotoFileName);

            try {
                ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
                exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
                exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
                exif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.i("Action===>", Thread.currentThread().getId() + "");
            handler.post(updateThread);
        }
    }

    private LinearLayout lvPhotoContainer;

    Set<String> taskPhotoUrls = new HashSet<String>();
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 100 is sent only by updateThread after a successful compress, and it adds the
            // processed file as a thumbnail.
            if (msg.arg1 == 100) {
                lvPhotoContainer.addView(Utility.getImageView(basicActivity, lvPhotoContainer, mCurrentPhotoFileName,
                        getClass().getSimpleName(), true, ""));
            }
            // Adds the current path to the set returned by the record's getPhotoURLs, so a later
            // save includes the photo.
            taskPhotoUrls = luSunInfo.getPhotoURLs();
            taskPhotoUrls.add(mCurrentPhotoFileName);
        }
    };
    Runnable updateThread = new Runnable() {

        @Override
        public void run() {
            System.out.println("压缩路径===" + mCurrentPhotoFileName);
            // 压缩与加水印
            File photoFile = new File(mCurrentPhotoFileName);
            // If the file is missing, for example because the camera wrote nothing, no message is
            // sent and the photo is neither shown nor recorded.
            if (photoFile.exists()) {
                try {
                    // 判断照片旋转的角度
                    int degree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);

                    BitmapFactory.Options options = new BitmapFactory.Options();

                    // Scratch buffer for decoding, sized to the file's length in bytes.
                    options.inTempStorage = new byte[(int) photoFile.length()];
                    // Decodes at one eighth of the width and height; for example, a 4000x3000
                    // photo becomes 500x375 before it is rotated and watermarked.
                    options.inSampleSize = 8;
                    // 加水印
                    Bitmap oBmp = BitmapFactory.decodeFile(mCurrentPhotoFileName, options);
                    oBmp = PhotoProcesser.rotaingImageView(degree, oBmp);

                    // 获取水印状态
                    SharedPreferences settings = basicActivity.getSharedPreferences("ShuiyinZhuangtai", 0);
                    Boolean bh_zd = settings.getBoolean("bhname", false);
                    Boolean bh_sl = settings.getBoolean("bhcount", false);
                    // The watermark is the road name, a line break, then the stake as currently
                    // typed in the form, a comma and the direction.
                    String warterMarkLevel_1 = luSunInfo.getRoadName() + "\r\n" +
                            etLsStake.getText().toString().trim() + ","
                            + luSunInfo.getDirection();
                    oBmp = WaterMark.drawTextToBitmapNext(basicActivity, oBmp, warterMarkLevel_1);
                    // A null result from the watermark step stops processing, so the file keeps
                    // its original content and no message is sent.
                    if (oBmp == null) {
                        return;
                    }

                    // Overwrites the original file in place with the processed JPEG, so its path
                    // stays the same.
                    BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(photoFile));
                    oBmp.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, outputStream);
                    outputStream.flush();
                    outputStream.close();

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

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
        // Returns null for every request and response.
        return null;
    }
}
