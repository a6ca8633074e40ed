/*
 * Lets a user attach before, during and after maintenance photos to the work order held in
 * rwdDetail, each phase shown in its own LinearLayout grid built by init9addImageUI. At start the
 * disease list is fetched and its photo URLs seed the before-maintenance grid, then
 * refreshList(null) asks the server for the stored pictures of the current phase. Tapping a grid
 * sets isAfter and opens a camera or gallery chooser. The resulting file is stamped, shrunk,
 * rotated, watermarked and handed through the handler to refreshList, which uploads it off the
 * main thread and then reloads that phase. isAfter is the shared state that selects the grid, the
 * label and the upload tag for every one of these steps.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.base.service.updateservice.CommonUploadImg;
import com.welberel.highway2.app.base.service.updateservice.UploadImgThread;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RwdDetail;
import com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.bo.T_Original_Picture;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.DiseaseSimpleInfoFromServer;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.warter.WaterMark;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Must be built through the constructor that takes a RwdDetail, because initContent and every
 * request read the work order ID from it.
 */
public class NjRwdAddMaintainPhotoFragment extends OBHttpCommFragement {

    @BindView(R.id.et_stake)
    EditText etStake;
    @Override
    public String getRequestTag() {
        return "NjRwdAddMaintainPhotoFragment";
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    Unbinder unbinder;
    RwdDetail rwdDetail;
    @BindView(R.id.et_before_maintain)
    EditText etBeforeMaintain;
    @BindView(R.id.et_maintaining)
    EditText etMaintaining;
    @BindView(R.id.et_after_maintain)
    EditText etAfterMaintain;
    @BindView(R.id.et_take_photo_person)
    EditText etTakePhotoPerson;
    @BindView(R.id.take_photo_time)
    EditText takephototime;
    /**
     * 施工前照片
     */
    List beforeMaintainPhotolist;
    /**
     * 施工中照片
     */
    List maintainingPhotoList;
    /**
     * 施工后照片
     */
    List afterMaintainPhotolist;
    @BindView(R.id.layout_before_maintain)
    LinearLayout layoutBeforeMaintain;
    @BindView(R.id.layout_maintaining)
    LinearLayout layoutMaintaining;
    @BindView(R.id.layout_after_maintain)
    LinearLayout layoutAfterMaintain;
    @BindView(R.id.layout_1)
    LinearLayout layout1;
    @BindView(R.id.tijiao_tijiao_btn)
    Button tijiaoTijiaoBtn;
    private LoadingDialog loadingDialog;
    /**
     * Labels indexed by isAfter: index 0 is before, 1 is during, 2 is after. The same entry is
     * written into the watermark and sent as PICType, so the order must match the isAfter values.
     */
    String[] status = {"施工前", "施工中", "施工后"};
    /**
     * Starts false. The first successful picture-list reply sets it and triggers one extra
     * before-phase reload, so that reload happens only once per fragment instance.
     */
    boolean isinitPic;
    /**
     * Written by the three image click listeners and reset to 0 by the disease-list and first
     * picture-list replies. A later server reply is drawn into whichever grid isAfter names at the
     * time that reply arrives.
     */
    int isAfter; // 0：施工前 1: 施工中 2: 施工后
    /**
     * Photo URLs collected from every disease record. They are shown ahead of the server's
     * pictures whenever the before phase is redrawn.
     */
    List choosedislist = new ArrayList();
    /**
     * Reused buffer for the latest picture-list reply. It is cleared on each successful reply
     * before refilling.
     */
    List pictureList = new ArrayList();

    public NjRwdAddMaintainPhotoFragment(RwdDetail rwdDetail) {
        super(R.layout.fra_nj_rwd_add_maintainphoto, null);
        this.rwdDetail = rwdDetail;
    }

    @Override
    protected void initContent() {
        // Links the dialog to the HTTP provider and request tag so that dismissing it can cancel
        // this fragment's pending posts. The dialog has to exist before getXiaoXiuBhlist runs,
        // because that method shows it.
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        loadingDialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());
        getXiaoXiuBhlist(rwdDetail.getRWDID());

        beforeMaintainPhotolist = new ArrayList();
        afterMaintainPhotolist = new ArrayList();
        maintainingPhotoList = new ArrayList();
        etStake.setText(rwdDetail.getStartLocation());
        etTakePhotoPerson.setText(getUserInfo().getUserName());

        // Each grid first gets an empty list so it shows only its add control until server data
        // arrives. Each grid is wired to the listener that sets its own phase.
        takephototime.setText(Constants.zDateFormat.format(new Date()));
        init9addImageUI(layoutBeforeMaintain, beforeMaintainPhotolist, imageClickListenerbefore);
        init9addImageUI(layoutAfterMaintain, afterMaintainPhotolist, imageClickListenerafter);
        init9addImageUI(layoutMaintaining, maintainingPhotoList, imageClickListenermaintain);
        // A null list skips uploading, so this call only queries the server for the stored
        // pictures of the current phase, which is 0 at this point.
        refreshList(null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("施工照片");
    }


    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {

        // Every reply closes the loading dialog first, whichever branch handles it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        DataResult dataResult = DataResult.DR_NORMAL_DATA;
        // The request's index parameter routes the reply: 1 is the disease list, 2 is a picture
        // list. Any other value falls through and still returns DR_NORMAL_DATA.
        int index = request.getRequestParams().getInt("index");
        if (index == 1) {
            processbhlist(request, response);
        } else if (index == 2) {
            String responseMsg = response.getResponseData().getString("ResponseMsg");
            try {
                JSONObject parser = new JSONObject(responseMsg);
                Log.i(getRequestTag(), parser.toString());
                // The reply is used only if it has a stateMessage containing the success text.
                // Otherwise nothing is redrawn.
                if (parser.toString().indexOf("stateMessage") > -1) {
                    String msg = parser.getString("stateMessage");
                    if (msg.indexOf("成功") > -1) {
                        JSONArray jsonArray = parser.getJSONArray("result");
                        pictureList.clear();
                        // Only the before phase shows the disease photos ahead of the uploaded
                        // ones. During and after show server pictures only.
                        if (isAfter == 0) {
                            // 施工前照片
                            pictureList.addAll(choosedislist);
                        }
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                T_Original_Picture singleData = (T_Original_Picture) new T_Original_Picture().fromJson(object);
                                // A stored picture becomes a full URL by joining the app picture
                                // base, a slash and its SaveAddress. For example, base B and
                                // address a/1.jpg give B/a/1.jpg.
                                pictureList.add(GlobalData.getInstance().getApppicUrl()+"/"+singleData.getSaveAddress());
                            }
                        }
                        refreshPhoto(pictureList);

                        // The first reply forces isAfter back to 0 and refetches the before phase.
                        // This holds even if the user tapped another grid while the first request
                        // was pending.
                        if (!isinitPic) {
                            isinitPic = true;
                            isAfter = 0;
                            refreshList(null);
                        }
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return dataResult;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.tijiao_tijiao_btn)
    public void onClick() {
        // Collects the stored files for this work order under each phase key. Each list is read at
        // index 0 to name its upload task, so every phase needs at least one file.
        List list1 = _getUploadFilesBYIDandType(rwdDetail.getRWDID(), "before");
        List list2 = _getUploadFilesBYIDandType(rwdDetail.getRWDID(), "after");
        List list3 = _getUploadFilesBYIDandType(rwdDetail.getRWDID(), "maintain");

        UploadImgThread uit1 = new UploadImgThread();
        // The last argument is the phase tag. Before is 1, during is 2 and after is 3, the same
        // numbering refreshList uses as isAfter + 1. Each phase runs on its own upload thread, and
        // the threads report back through handler.
        uit1.addUploadTask(new CommonUploadImg(handler, list1, ((File) list1.get(0)).getName(), "1"));
        uit1.start();

        UploadImgThread uit2 = new UploadImgThread();
        uit2.addUploadTask(new CommonUploadImg(handler, list2, ((File) list2.get(0)).getName(), "3"));
        uit2.start();

        UploadImgThread uit3 = new UploadImgThread();
        uit3.addUploadTask(new CommonUploadImg(handler, list3, ((File) list3.get(0)).getName(), "2"));
        uit3.start();
    }

    private void getXiaoXiuBhlist(String rwdid) {

        JSONObject json = new JSONObject();

        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle requestParams = new Bundle();
        requestParams.putInt("index", 6);
        request.setRequestParams(requestParams);
        request.setServerURL(ServerInfo.SERVER_WORK_TASK_RECEIPTS_BHLIST);
        try {
            json.put("rwdid", rwdid);
            json.put("SessionID", GlobalData.getInstance().getSessionID());
            // The session ID is read at call time, so the request carries whatever session
            // GlobalData holds when the fragment starts.
            json.put("DBName", "");

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        sendObHttpRequest(getObHttpCommProvider(this), json, 1, ServerInfo.SERVER_WORK_TASK_RECEIPTS_BHLIST, getRequestTag());
    }

    private DataResult processbhlist(OBHttpRequest request, OBHttpResponse response) {
        DataResult dataResult = DataResult.DR_NORMAL_DATA;
        try {
            JSONArray data = getResultContent(response);
            Log.i(getRequestTag(), String.valueOf(data));
            // A null result returns DR_EMPTY_DATA_RECORD and leaves choosedislist and the before
            // grid as they were.
            if (data == null) {

                return DataResult.DR_EMPTY_DATA_RECORD;
            } else {

                // 清理原始数据
                choosedislist.clear();
                for (int i = 0; i < data.length(); i++) {
                    DiseaseSimpleInfoFromServer dataObject = new DiseaseSimpleInfoFromServer();
                    dataObject.fromJson(data.getJSONObject(i));
                    // Each record may hold several photos. All of their URLs are flattened into
                    // one list in record order.
                    choosedislist.addAll(new ArrayList(dataObject.getPhotoURLs()));
                }
                // Forces the before grid, because refreshPhoto picks its target layout from
                // isAfter.
                isAfter = 0;
                refreshPhoto(choosedislist);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataResult;
    }

    /**
     * The after grid maps to phase 2, so the chosen photo is watermarked with the after label and
     * uploaded with tag 3.
     */
    View.OnClickListener imageClickListenerafter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isAfter = 2;

            showPhtoes();
        }
    };

    /**
     * The before grid maps to phase 0, with tag 1.
     */
    View.OnClickListener imageClickListenerbefore = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isAfter = 0;
            showPhtoes();
        }
    };

    /**
     * The during grid maps to phase 1, with tag 2.
     */
    View.OnClickListener imageClickListenermaintain = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            isAfter = 1;
            showPhtoes();
        }
    };

    /**
     * 选择拍照或从相册获取照片
     */
    public void showPhtoes() {
        // The items are camera, album and cancel. Choosing cancel, or dismissing the dialog,
        // leaves isAfter changed but starts nothing.
        final String[] cwItemArray = new String[]{"照相", "相册", "取消"};
        AlertDialog dialog = new AlertDialog.Builder(basicActivity)
                .setItems(cwItemArray,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        // Sets the target path before takePhoto. onActivityResult
                                        // and updateThread later read this same field, so it must
                                        // not be changed while the camera is open. Example path:
                                        // the app photos directory, then the RWDID, an underscore,
                                        // the timestamp and .jpg.
                                        mCurrentPhotoFileName = Constants.APP_PHOTOS_DIR.getAbsoluteFile()
                                                + "/" + rwdDetail.getRWDID() + "_" + Constants.fileDateFormat1.format(new Date()) + ".jpg";

                                        takePhoto(mCurrentPhotoFileName);
                                        break;
                                    case 1:
                                        takeXiangce();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                ).create();
        dialog.show();
    }

    // 照相返回的请求码
    private static final int REQUEST_PHOTO_CODE = 11001;
    private String mCurrentPhotoFileName;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 处理照相界面返回的数据的处理
        if (requestCode == REQUEST_PHOTO_CODE) {

            // 对生成照片进行属性设置
            try {
                // Writes the current time and an exposure value into the new file's EXIF data. An
                // IOException is only logged, and processing continues.
                ExifInterface mExif = new ExifInterface(mCurrentPhotoFileName);
                mExif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
                mExif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
                mExif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.i("Action===>", Thread.currentThread().getId() + "");
            // Posts the compression step to the handler rather than running it inline.
            handler.post(updateThread);

        } else if (requestCode == REQUEST_CODE_TAKE_XIANGCE && data != null) {
            // 获取相册返回的图片

            // 得到图片的全路径

            String imagePath = Constants.getRealPathFromURI(data.getData(), basicActivity);
            Util util = new Util(basicActivity);

            // The gallery image is copied to a fresh app-owned path first. The later watermark
            // overwrite then changes only the copy, never the album original.
            mCurrentPhotoFileName = Constants.APP_PHOTOS_DIR.getAbsoluteFile()
                    + "/" + rwdDetail.getRWDID() + "_" + Constants.fileDateFormat1.format(new Date()) + ".jpg";
            util.copyFile(imagePath, mCurrentPhotoFileName);
            try {
                ExifInterface mExif = new ExifInterface(mCurrentPhotoFileName);
                mExif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
                mExif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
                mExif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.i("Action===>", Thread.currentThread().getId() + "");
            handler.post(updateThread);
        }
    }

    /**
     * Reads mCurrentPhotoFileName when it runs, so it processes whichever file was chosen last. If
     * the file is missing it does nothing.
     */
    Runnable updateThread = new Runnable() {
        @Override
        public void run() {
            System.out.println("压缩路径===" + mCurrentPhotoFileName);
            File f = new File(mCurrentPhotoFileName);
            if (f.exists()) {
                int degree = 0;
                try {
                    degree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // The temp buffer is sized to the file length. inSampleSize 2 halves each
                    // side, so for example a 4000x3000 photo decodes as 2000x1500, about a quarter
                    // of the pixels.
                    opts.inTempStorage = new byte[(int) f.length()];
                    opts.inSampleSize = 2;
                    Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoFileName, opts);

                    // Turns the bitmap by the angle read from the EXIF data so that the saved
                    // image is upright. A null result stops processing before anything is written.
                    bitmap = PhotoProcesser.rotaingImageView(degree, bitmap);
                    if (bitmap == null) {
                        return;
                    }

                    // The watermark has three lines: user name, phase label for the current
                    // isAfter, and the current time.
                    bitmap = WaterMark.drawTextToBitmapSg(basicActivity, bitmap, getUserInfo().getUserName() + "\n" +
                            status[isAfter] + "\n" +
                            Constants.zDateFormat.format(new Date()));
                    // Overwrites the same file in place with the watermarked JPEG at the
                    // configured quality. Any failure is caught and logged, and no message is
                    // sent.
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, bos);
                    bos.flush();
                    bos.close();
                    // arg1 100 marks a finished photo, and obj carries its File for handleMessage.
                    Message msg = handler.obtainMessage();
                    msg.arg1 = 100;
                    msg.obj = f;
                    handler.sendMessage(msg);
                } catch (Exception e) {

                    Log.e("压缩图片出错", mCurrentPhotoFileName + "");
                    e.printStackTrace();
                }

            }
        }
    };


    /**
     * Created as a field with the default constructor, so it runs on the thread that builds the
     * fragment. It receives both the processed-photo messages and the upload-thread callbacks.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only messages with arg1 100 are acted on; all others are ignored. The single file is
            // wrapped in a list so that refreshList uploads it and then reloads the phase.
            if (msg.arg1 == 100) {
                List fileList = new ArrayList();
                fileList.add(msg.obj);
                refreshList(fileList);
            }
        }

    };

    /**
     * Runs in two stages. The optional upload and the JSON building happen on an io thread, and
     * then the picture-list request is sent on the main thread. With a null list it only reloads.
     */
    public void refreshList(final List list) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                boolean isdown = true;
                if (list != null) {
                    // Phase tags are isAfter + 1. For example, the during phase, isAfter 1,
                    // uploads with tag 2.
                    isdown = uploadFile(list, String.valueOf(isAfter + 1));
                }
                JSONObject json = new JSONObject();
                // If the upload result is false, the JSON stays empty and the empty object is
                // still sent as the picture-list request.
                if (isdown) {
                    try {
                        json.put("JCZLID", rwdDetail.getRWDID());
                        json.put("PICType", status[isAfter]);
                        json.put("SessionID", GlobalData.getInstance().getSessionID());
                        json.put("DBName", "");
                        json.put("PageIndex", 1);
                        json.put("PageCount", 100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Emits exactly one value and completes, so the main-thread step sends exactly one
                // request per call.
                subscriber.onNext(json.toString());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String json) {
                        try {
                            JSONObject j = new JSONObject(json);
                            // Sends the JSON to the picture-by-type service. The reply is then
                            // handled by the index 2 branch of ParserAndProcessData.
                            sendObHttpRequest(getObHttpCommProvider(NjRwdAddMaintainPhotoFragment.this), j, 2,
                                    ServerInfo.SERVER_getpicbytype, getRequestTag());
                            if (loadingDialog != null && !loadingDialog.isShowing()) {
                                loadingDialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Uploads each file synchronously in the calling thread, so it must not run on the main
     * thread. refreshList calls it from Schedulers.io. A refres of -1 sends no tag.
     */
    private boolean uploadFile(List uploadImgFileList, String refres) {
        boolean isDown = false;
        String errorMsg = "";
        int uploadSn = 0;
        // The unchecked cast assumes every element is a File. Any other element type throws
        // ClassCastException.
        for (File uploadImgFile : (List<File>) uploadImgFileList) {
            Log.e(getRequestTag(), uploadImgFile.getName());
            OBHttpRequest request = new OBHttpRequest();
            request.setLoopBack(false);
            request.setMethodType(OBHttpRequest.HttpMethod.UPLOAD_FILE);
            request.setServerURL(ServerInfo.SERVER_UPLOAD_FILE_SAP);
            if (!"-1".equals(refres)) {
                request.setTag(refres);
            }
            Bundle requestParams = new Bundle();
            requestParams.putString("FileNameToBeUploading", uploadImgFile.toString());
            request.setRequestParams(requestParams);

            OBHttpResponse response = new OBHttpResponse();
            response.setResponseData(new Bundle());

            new OBHttpRequestSender(null).doUploadFile(request, response, false);

            int errorCode = response.getResultCode();
            // The flag is reset for every file. The returned value therefore reflects only the
            // last file, and an empty list returns false.
            isDown = true;
            if (errorCode == 0) {
                try {
                    JSONObject result = null;
                    String message = response.getResponseData().getString("ResponseMsg");
                    result = new JSONObject(message);
                    int stateCode = result.getInt("stateCode");
                    // On stateCode 1 the local file is deleted and counted. Any other code marks
                    // the upload as failed. A parse error leaves the flag true.
                    if (stateCode == 1) {
                        // 文件上传成功，删除本地保存的离线文件
                        uploadImgFile.delete();
                        uploadSn++;
                    } else {
                        errorMsg = "关联文件上传失败！";
                        isDown = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    errorMsg = response.getResponseData().getString("ResponseMsg");
                } catch (Exception e) {
                    // 保留之前的错误信息
                }
                // Falls back to a message built from the result code when the response carries no
                // usable text.
                if (errorMsg == null || errorMsg.length() <= 0) {
                    errorMsg = "数据通信失败！(错误码：" + response.getResultCode() + ")";
                }
                isDown = false;
            }

            if (Constants.logDebug)
                Log.e(getRequestTag(), errorMsg + "--" + request.getServerURL());

            // Percentage of files counted as uploaded so far. For example, 2 of 4 gives 50.
            float percent = (uploadSn * 1.0f / uploadImgFileList.size()) * 100;
            DecimalFormat df = new DecimalFormat("####0");
            df.format(percent);
        }
        String result = "上传 " + uploadImgFileList.size() + " 张,成功 " + uploadSn + " 张";
        // The summary text above is built but not returned; only the success flag is returned.
        return isDown;
    }

    /**
     * 重新刷新用户推送选择照片
     *
     * @param list 照片集合
     */
    public void refreshPhoto(List list) {
        // isAfter picks the grid: 0 is before, 1 is during, and any other value is after. The grid
        // is cleared and rebuilt from the given list.
        if (isAfter == 0) {
            layoutBeforeMaintain.removeAllViews();
            init9addImageUI(layoutBeforeMaintain, list, imageClickListenerbefore);
        } else if (isAfter == 1) {
            layoutMaintaining.removeAllViews();

            init9addImageUI(layoutMaintaining, list, imageClickListenermaintain);
        } else {
            layoutAfterMaintain.removeAllViews();
            init9addImageUI(layoutAfterMaintain, list, imageClickListenerafter);
        }

    }
}
