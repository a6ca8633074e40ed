/*
 * Registers a construction licence record: the form fields, the selected road and a growing list
 * of stake rows are checked and written to local tables once a server lookup has turned the first
 * stake's chainage into longitude and latitude. The save and upload buttons both send that lookup
 * as request index 1, and ParserAndProcessData copies jd/wd from the reply into the record before
 * calling save with the state the button chose. Photos come from the camera or the gallery, get
 * EXIF attributes, and are downsampled, rotated and rewritten in place by updateThread; the
 * handler then adds a thumbnail for them. Which constructor was used decides whether save updates
 * an existing record or inserts a new one.
 */
package com.welberel.highway2.app.feature.transaction.conserve.maintianpermit;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.datepick.DateTimePickDialogUtil;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.feature.transaction.conserve.maintianpermit.bo.ConLicenseManage;
import com.welberel.highway2.app.feature.transaction.conserve.maintianpermit.bo.ConLicenseManageLocation;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.KeyboardChangeListener;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.Utility;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LicenceAddFragment extends OBHttpCommFragement {
    DateTimePickDialogUtil dateTimePicKDialog;
    BasicTable bt;
    @BindView(R.id.et_notes)
    EditText etNotes;
    @BindView(R.id.et_shenqingdanhao)
    EditText etShenqingdanhao;
    @BindView(R.id.et_shenqingdanwei)
    EditText etShenqingdanwei;
    @BindView(R.id.et_shenqingren)
    EditText etShenqingren;
    @BindView(R.id.et_shenqingshixiang)
    EditText etShenqingshixiang;
    @BindView(R.id.et_shouligongqi)
    EditText etShouligongqi;
    @BindView(R.id.et_shouliriqi)
    EditText etShouliriqi;
    @BindView(R.id.et_sqrdh)
    EditText etSqrdh;
    @BindView(R.id.im_addorgan)
    ImageView imAddorgan;
    @BindView(R.id.layout_stakelist)
    LinearLayout layoutStakelist;
    @BindView(R.id.lv_short_cut_container)
    LinearLayout lvShortCutContainer;
    @BindView(R.id.sp_road)
    Spinner spRoad;
    @BindView(R.id.tv_chaosong)
    TextView tvChaosong;
    Unbinder unbinder;
    Unbinder unbinder1;
    /**
     * Upload state handed to save when the coordinate reply arrives: 0 from the save button, 1
     * from upload, which also makes save call noticeUpload.
     */
    private int muploadState;
    /**
     * First stake row, always at index 0 of stakeList; its start chainage is the value sent for
     * the coordinate lookup.
     */
    ConLicenseManageLocation firstLocation;
    BaseAdapter roadadapter;
    private KeyboardChangeListener mKeyboardChangeListener;
    private ConLicenseManage conLicenseManage;
    private View vSave, vUpload, vTakePic;
    private LoadingDialog loadingDialog;
    /**
     * True only when the fragment was built with an existing record; save then calls update and
     * leaves the screen instead of inserting.
     */
    private boolean isupdate;

    public LicenceAddFragment() {
        super(R.layout.licence_add_fragment, null);
        // A fresh empty record lets save fill it in through setters; isupdate stays false, so save
        // inserts.
        conLicenseManage = new ConLicenseManage();
    }

    public LicenceAddFragment(ConLicenseManage conLicenseManage) {
        super(R.layout.licence_add_fragment, null);
        this.conLicenseManage = conLicenseManage;
        isupdate = true;
    }

    /**
     * Holds one photo path at a time, shared by the picker, onActivityResult, updateThread and the
     * handler.
     */
    private String mCurrentPhotoFileName = null;
    /**
     * Stake rows shown in layoutStakelist; the add-row listener appends to it and rebuilds every
     * row view, and save writes every entry as a child row.
     */
    private List<ConLicenseManageLocation> stakeList = new ArrayList<>();
    /**
     * Maps each required EditText to the prompt shown when it is empty; save walks the keys in
     * HashMap order, so the field reported first does not follow the screen layout.
     */
    Map map = new HashMap();

    @Override
    protected void initContent() {
        super.initContent();
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        // Lets the loading dialog cancel pending requests that carry this fragment's request tag.
        loadingDialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());
        vSave = findViewByID(R.id.save);
        vSave.setOnClickListener(btnClickListener);

        vUpload = findViewByID(R.id.upload);
        vUpload.setOnClickListener(btnClickListener);

        vTakePic = findViewByID(R.id.take_pic);
        vTakePic.setOnClickListener(btnClickListener);

        // Spinner items are RoadInfo objects; save and geitFirstJW cast the selected item to that
        // type.
        roadadapter = (InfoSpinnerAdapter) getRoadInfoAdpter(R.layout.roadcheck_spinner_item);
        spRoad.setAdapter(roadadapter);
        etShouliriqi.setOnTouchListener(onTouchListener);
        map.put(etShenqingdanhao, "请输入施工许可证编号");
        map.put(etShenqingdanwei, "请输入申请单位");
        map.put(etShenqingren, "请输入申请人");
        map.put(etSqrdh, "请输入联系方式");
        map.put(etShouliriqi, "请输入受理日期");
        map.put(etShouligongqi, "请输入申请工期");
        map.put(etShenqingshixiang, "请输入申请事项");

        // Seeds the list with one row so firstLocation exists before any lookup is sent.
        firstLocation = new ConLicenseManageLocation();
        stakeList.add(firstLocation);
        init9addEditTextUI(layoutStakelist, stakeList, onClickListener);

        // One table helper serves both tables; save later changes its table name to write stake
        // rows.
        bt = new BasicTable(basicActivity, "T_Project_ConLicenseManage");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("施工许可登记");
        mKeyboardChangeListener = new KeyboardChangeListener(basicActivity);
        mKeyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                // The bottom button bar is hidden while the soft keyboard is open and shown again
                // when it closes.
                findViewByID(R.id.layout_bottom).setVisibility(isShow ? View.GONE : View.VISIBLE);
                Log.d("ComplexQueryFragment", "isShow = [" + isShow + "], keyboardHeight = [" + keyboardHeight + "]");
            }
        });
    }

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
        // The loading dialog is dismissed for every reply, whatever its index.
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        DataResult dataResult = DataResult.DR_NORMAL_DATA;//正常数据
        Bundle bundle = request.getRequestParams();
        int index = bundle.getInt("index");//请求索引
        // Index 1 is the coordinate lookup sent by geitFirstJW; any other index returns normal
        // data without touching the record.
        if (index == 1) {
            String ResponseMsg = response.getResponseData().getString("ResponseMsg");
            try {

                JSONObject obj = new JSONObject(ResponseMsg);
                // optDouble yields NaN for a missing key, so the stored text would then read
                // "NaN".
                conLicenseManage.setJD("" + obj.optDouble("jd"));
                conLicenseManage.setWD("" + obj.optDouble("wd"));
                // save runs only after the reply parses; a JSON error, or any exception thrown
                // inside save, lands in the empty catch and nothing is reported.
                save(muploadState);
            } catch (Exception e) {
            }
        }

        return dataResult;
    }

    public void geitFirstJW() {
        JSONObject body = new JSONObject();
        try {
            // The body carries the selected road id and the first stake's start chainage as text;
            // if building it throws, the trace is printed and the request is still sent with
            // whatever was put.
            RoadInfo road = (RoadInfo) spRoad.getSelectedItem();
            body.put("roadid", road.getRoadID());
            body.put("zh", "" + firstLocation.getStartLocation());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) loadingDialog.show();
        // Index 1 routes the reply to the coordinate branch of ParserAndProcessData.
        sendObHttpRequest(getObHttpCommProvider(this), body, 1, ServerInfo.SERVER_getzhTojwd, getRequestTag());//获取桩号经纬度
    }

    public void save(int uploadState) {
        RoadInfo road = (RoadInfo) spRoad.getSelectedItem();
        // Stops at the first empty required field, shows its prompt and opens the keyboard on it,
        // so nothing is written.
        for (Object e : map.keySet()) {
            EditText edit = (EditText) e;
            if (TextUtils.isEmpty(edit.getText().toString())) {
                Toast.makeText(basicActivity, map.get(e).toString(), Toast.LENGTH_SHORT).show();
                InputMethodManager imm = (InputMethodManager) basicActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edit, 0);
                return;
            }
        }
        conLicenseManage.setRoadID(road.getRoadID());
        conLicenseManage.setRoadName(road.getRoadName());
        // Registration time is the moment of saving, not the acceptance date typed in the form.
        conLicenseManage.setDJDatetime(Constants.zDateFormat.format(new Date()));
        // Only emptiness was checked, so text such as "12a" throws NumberFormatException here;
        // "30" stores 30.
        conLicenseManage.setSQGQ(Integer.parseInt(etShouligongqi.getText().toString()));
        conLicenseManage.setSQDW(etShenqingdanwei.getText().toString());
        conLicenseManage.setSGXKZBH(etShenqingdanhao.getText().toString());
        conLicenseManage.setSQR(etShenqingren.getText().toString());
        conLicenseManage.setSQRDH(etSqrdh.getText().toString());
        conLicenseManage.setSQSX(etShenqingshixiang.getText().toString());
        conLicenseManage.setNotes(etNotes.getText().toString());
        // Organisation and user fields come from the logged-in user held in GlobalData.
        UserInfo userinfo = GlobalData.getInstance().getUserInfo();
        conLicenseManage.setOrganID(userinfo.getOrganID());
        conLicenseManage.setRoadName(userinfo.getOrganName());
        conLicenseManage.setUserName(userinfo.getUserName());
        conLicenseManage.setUserID(userinfo.getUserID());
        conLicenseManage.setUploadState(uploadState);
        // Each write opens and closes the table itself; the finally block closes it even when
        // update or insert throws.
        if (bt.open()) {
            try {
                if (isupdate) {
                    // An update that succeeds leaves the screen; an insert keeps the form open.
                    if (bt.update(conLicenseManage)) {
                        showCommonToast("保存成功");
                        back();
                    }
                } else {
                    if (bt.insert(conLicenseManage) > 0) {
                        showCommonToast("保存成功");
                    }
                }
            } finally {
                bt.close();
            }
        }
        // After the main record, each stake row gets the record id as FID and the record's road
        // id, and is inserted with its own open/close.
        bt.setTableName("T_Project_ConLicenseManage_Location");
        for (ConLicenseManageLocation cl : stakeList) {
            cl.setFID(conLicenseManage.getId());
            cl.setRoadID(conLicenseManage.getRoadID());
            if (bt.open()) {
                try {
                    if (bt.insert(cl) > 0) {
                        showCommonToast("保存成功");
                    }
                } finally {
                    bt.close();
                }
            }
        }
        // Only state 1, from the upload button, notifies the upload step; state 0 leaves the
        // record stored locally.
        if (uploadState == 1) {
            noticeUpload();//通知上传

        }

    }

    @SuppressLint("NewApi")
    public void showPhtoes() {
        // Index 0 takes a camera photo, 1 opens the gallery, and 2 (cancel) falls through to
        // default and does nothing.
        String[] photo = {"照相", "相册", "取消"};
        AlertDialog dialog = new AlertDialog.Builder(basicActivity, 3)//选择照片
                .setItems(photo, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int index) {
                        switch (index) {
                            case 0:
                                // The name is built from the photos directory, the record id and a
                                // "_" prefix with a .jpg suffix.
                                mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + conLicenseManage.getId() + "_", ".jpg");
                                takePhoto(mCurrentPhotoFileName);
                                break;
                            case 1:
                                takeXiangce();
                                break;
                            default:
                                break;
                        }
                    }
                }).create();
        dialog.show();
    }

    /**
     * Posted through handler.post, so it runs on the handler's looper thread rather than a worker
     * thread.
     */
    Runnable updateThread = new Runnable() {// 决定方向并压缩图片

        public void run() {
            System.out.println("压缩路径===" + mCurrentPhotoFileName);
            File file = new File(mCurrentPhotoFileName);
            if (file.exists()) {
                try {
                    int degree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);//方向

                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decode scratch buffer sized to the whole file length.
                    options.inTempStorage = new byte[(int) file.length()];
                    // For example a 4000x3000 photo decodes to about 500x375 before rotation.
                    options.inSampleSize = 8; // width，hight设为原来的八分之一

                    Bitmap originalImage = BitmapFactory.decodeFile(mCurrentPhotoFileName, options);
                    originalImage = PhotoProcesser.rotaingImageView(degree, originalImage);//旋转照片
                    // A failed decode or rotation leaves the file untouched and adds no thumbnail.
                    if (originalImage == null) return;
                    // Overwrites the source file, so the saved photo is the reduced, rotated JPEG.
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                    originalImage.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, bos);//设置压缩
                    bos.flush();
                    bos.close();
                    // arg1 100 is the only code the handler acts on; it adds the thumbnail for
                    // mCurrentPhotoFileName.
                    Message message = handler.obtainMessage();// 创建消息对象
                    message.arg1 = 100;
                    handler.sendMessage(message);// 发送消息
                } catch (Exception e) {
                    Log.e("压缩图片出错", "" + mCurrentPhotoFileName);
                    e.printStackTrace();
                }
            }

        }

    };

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {// 此方法在ui线程运行
            switch (msg.arg1) {
                case 100:
                    // The thumbnail is built from the shared path, so it shows whichever photo
                    // that field names when the message is handled.
                    View newView = Utility.getImageView(basicActivity, lvShortCutContainer, mCurrentPhotoFileName,
                            this.getClass().getSimpleName(), true, "");
                    lvShortCutContainer.addView(newView);
                    break;
            }
        }

    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera wrote to mCurrentPhotoFileName; the current time and an exposure value of
        // "100" are written into its EXIF before processing.
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {// 照相
            try {
                ExifInterface exif;
                exif = new ExifInterface(mCurrentPhotoFileName);
                exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
                final String time = "100";
                exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, time);
                exif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Log.i("Action===>", "" + Thread.currentThread().getId());
            // Processing is queued on the handler rather than run here, so it happens after this
            // callback returns.
            handler.post(updateThread);
            return;
        }
        if (requestCode == REQUEST_CODE_TAKE_XIANGCE) {// 相册
            // With no data returned, nothing happens; otherwise the picked image is copied into
            // the app photo folder so the in-place compression alters only the copy.
            if (data != null) {
                Uri uri = data.getData();
                String picturePath = Constants.getRealPathFromURI(uri, basicActivity);
                new Util(basicActivity);
                mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + conLicenseManage.getId() + "_", ".jpg");
                Util.copyFile(picturePath, mCurrentPhotoFileName);
                try {
                    ExifInterface exif;
                    exif = new ExifInterface(mCurrentPhotoFileName);
                    exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
                    final String time = "100";
                    exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, time);
                    exif.saveAttributes();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Log.i("Action===>", "" + Thread.currentThread().getId());
                handler.post(updateThread);
            }
        }

    }

    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A new picker starting at today's date is built on every touch event, but it opens
            // only on ACTION_DOWN.
            dateTimePicKDialog = new DateTimePickDialogUtil(basicActivity, Constants.CHDateFormat.format(new Date()));
            switch (v.getId()) {
                case R.id.et_shouliriqi:
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        dateTimePicKDialog.dateTimePicKDialog(etShouliriqi);
                    }
                    break;
            }
            // Returning false lets the EditText still handle the touch itself.
            return false;
        }
    };
    /**
     * Add-row handler: appends an empty stake, clears the container and rebuilds every row from
     * stakeList.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ConLicenseManageLocation stake = new ConLicenseManageLocation();
            stakeList.add(stake);
            layoutStakelist.removeAllViews();
            init9addEditTextUI(layoutStakelist, stakeList, onClickListener);
        }
    };
    private View.OnClickListener btnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Save and upload both start the coordinate lookup and differ only in the state later
            // passed to save.
            switch (v.getId()) {
                case R.id.save:
                    geitFirstJW();
                    muploadState = 0;
                    break;
                case R.id.upload:
                    geitFirstJW();
                    muploadState = 1;
                    break;
                case R.id.take_pic:
                    showPhtoes();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The binding is kept so onDestroyView can unbind it.
        unbinder1 = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and removes the keyboard listener so neither outlives the
        // view.
        unbinder1.unbind();
        mKeyboardChangeListener.destroy();
        mKeyboardChangeListener = null;
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    /**
     * Tag used both on requests and for the loading dialog's cancel.
     */
    public String getRequestTag() {
        return "LicenceAddFragment";
    }

    @OnClick(R.id.im_addorgan)
    public void onClick() {
    }

}
