/*
 * Edits one receipt master record passed in from outside, together with its photos, two signature
 * slots and the detail records attached to it. On start it shows the record's fields and fires
 * three independent requests: photos, signatures and the details already attached. Photos taken or
 * picked are compressed in place, uploaded by a blocking sender on an Rx io thread, and then the
 * photo list is fetched again. Details are chosen from the same task order's unattached records
 * into sfSelectList. Saving writes the fields into sfmaster, posts the master, and only after that
 * succeeds posts the detail links, notifies sfSaveInterFace and goes back.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.bo.DiseaseDuice;
import com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.interface1.QianmingInterface;
import com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.SfSaveInterFace;
import com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.bo.T_Original_Picture;
import com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.bo.T_Project_XXBY_NJ_XCSFJL;
import com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.bo.T_Project_XXBY_NJ_XCSFJL_Master;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.ImageLoader;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.external.test.TestQianmingFragment;
import com.google.gson.Gson;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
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
 * The master object is shared by reference, so every setter called here changes the caller's
 * record even when an upload later fails.
 */
public class NjRwdUpdateSfjlmasterFragment extends OBHttpCommFragement  {
    Unbinder unbinder;

    @BindView(R.id.et_sfbw)
    EditText etSfbw;
    @BindView(R.id.tv_sfstate)
    TextView tvSfstate;
    @BindView(R.id.tv_sfdate)
    TextView tvSfdate;
    @BindView(R.id.et_sfnr)
    EditText etSfnr;
    @BindView(R.id.layout_sfdetaile)
    LinearLayout layoutSfdetaile;
    @BindView(R.id.tv_addsfdetaile)
    TextView tvAddsfdetaile;
    @BindView(R.id.layout_qz)
    LinearLayout layoutQz;
    @BindView(R.id.tv_qz1)
    TextView tvQz1;
    @BindView(R.id.iv_qz1)
    ImageView ivQz1;
    @BindView(R.id.tv_qz2)
    TextView tvQz2;
    @BindView(R.id.iv_qz2)
    ImageView ivQz2;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.layout_photo)
    LinearLayout layoutPhoto;

    /**
     * Candidates for the chooser: task-order details with an empty MasterID that are not already
     * in sfSelectList. The chooser's adapter keeps this same list instance, so it is cleared and
     * refilled in place and never reassigned.
     */
    private List sfallList = new ArrayList();//末选的明细记录
    /**
     * Details attached to this master. Rows the user deletes stay in this list with an empty
     * MasterID, so the next detail upload sends them detached.
     */
    private List sfSelectList = new ArrayList();
    /**
     * Photo URLs shown in layoutPhoto. They are first copied from the master and then replaced
     * wholesale by each successful getpicture response.
     */
    private List photoList = new ArrayList();
    private AlertDialog chooseDetaileDialog;
    private LoadingDialog loadingDialog;
    T_Project_XXBY_NJ_XCSFJL_Master sfmaster;
    /**
     * iscanUpdate comes from the constructor and gates all editing. The two signature flags become
     * true when getnjqzlist finds a signature of that type, and no shown code sets them back to
     * false.
     */
    boolean iscanUpdate, isqz1sqz, isqz2hasqz, isqz3hasqz;
    BaseAdapter sfAdapter;
    SfSaveInterFace sfSaveInterFace;
    /**
     * Passed unchanged to sfmaster.toJson when the master is uploaded.
     */
    public int isupdate;

    /**
     * The layout id goes to the base class, which inflates it; the other arguments are only stored
     * for use in initContent and the save path.
     */
    public NjRwdUpdateSfjlmasterFragment(T_Project_XXBY_NJ_XCSFJL_Master m_DiseaseData, boolean canUpdate, SfSaveInterFace sfSaveInterFace, int isupdate) {
        super(R.layout.fra_add_update_nj_sfjl_master, null);
        iscanUpdate = canUpdate;
        this.sfmaster = m_DiseaseData;
        this.sfSaveInterFace = sfSaveInterFace;
        this.isupdate = isupdate;
    }

    /**
     * The title is set here, once the host activity exists, and not in the constructor.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("收方主记录详情");
    }

    /**
     * Runs after the views are bound; it fills the fields, starts the three loads and then picks
     * which action buttons to show from the edit flag and SFState.
     */
    @Override
    protected void initContent() {
        super.initContent();
        // The loading dialog is told the provider and request tag so that cancelling it can cancel
        // this fragment's pending posts.
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        loadingDialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());
        etSfbw.setText(sfmaster.getSFBW());
        etSfnr.setText(sfmaster.getSFNR());
        tvSfdate.setText(sfmaster.getSFDate());
        // Maps SFState to a label: 0 and 1 get their own labels, and any other value, 2 included,
        // gets the reviewed label.
        tvSfstate.setText(sfmaster.getSFState() == 0 ? "未提交" : sfmaster.getSFState() == 1 ? "已提交" : "已审核");
        // Each entry is cast to String, so the master's photo list must hold only strings.
        List list = sfmaster.getPhotoURLs();
        for (Object path : list) {
            photoList.add((String) path);
        }
        // The edit flag decides whether the image grid lets the user add photos through
        // imageClickListener.
        init9addImageUI(layoutPhoto, photoList, imageClickListener, iscanUpdate);
        // These three requests run in parallel and each callback updates its own area, so their
        // results may arrive in any order.
        getnjqzlist();
        getnjsfjlbysfmaster();
        getpicture();

        // Editable records below state 2 keep Add and Submit. State 0 also keeps Save but loses
        // Confirm, and state 1 keeps Confirm but loses Save. Otherwise all four action buttons are
        // hidden.
        if (iscanUpdate & sfmaster.getSFState() < 2) {
            if (sfmaster.getSFState() == 0) {
                tvConfirm.setVisibility(View.GONE);
            } else if (sfmaster.getSFState() == 1) {
                tvSave.setVisibility(View.GONE);
            }
        } else {
            tvAddsfdetaile.setVisibility(View.GONE);
            tvSave.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.GONE);
            tvSubmit.setVisibility(View.GONE);
        }
    }

    /**
     * Tapping the photo grid opens the source chooser.
     */
    View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showPhtoes();
        }
    };

    /**
     * Path of the photo currently being processed, shared by showPhtoes, onActivityResult and
     * updateThread. A new pick overwrites it, so only the latest photo is tracked.
     */
    String mCurrentPhotoFileName;

    /**
     * Offers camera, gallery or cancel; any choice other than the first two does nothing.
     */
    public void showPhtoes() {
        String[] items = {"照相", "相册", "取消"};
        new AlertDialog.Builder(basicActivity).setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case 0:
                        // The name is built from the download photo directory, the master ID and a
                        // timestamp, for example <dir>/ID_<time>.jpg, so one master's files share
                        // a prefix.
                        mCurrentPhotoFileName = Constants.DOWNLOAD_PHOTO_DIR.getAbsoluteFile() + "/" + sfmaster.getID() + "_"
                                + Constants.fileDateFormat1.format(new Date()) + ".jpg";
                        takePhoto(mCurrentPhotoFileName);
                        break;
                    case 1:
                        takeXiangce();
                        break;
                    default:
                        break;
                }
            }
        }).create().show();
    }


    /**
     * The camera branch checks neither resultCode nor data; it assumes the photo was written to
     * mCurrentPhotoFileName. The gallery branch copies the picked file to a new name in the same
     * scheme. The copy is what gets compressed, overwritten and later deleted, so the gallery
     * original is left alone.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            {
                try {
                    // The EXIF date and exposure time are rewritten before compression. An
                    // IOException, such as from a missing file, is only logged, and updateThread
                    // then skips files that do not exist.
                    ExifInterface exifInterface = new ExifInterface(mCurrentPhotoFileName);
                    exifInterface.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
                    exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
                    exifInterface.saveAttributes();

                } catch (IOException e) {
                    e.printStackTrace();
                }


                Log.i("Action===>", "" + Thread.currentThread().getId());
                // The no-argument Handler uses the looper of the thread that built this fragment,
                // so updateThread runs on that thread and not on a background one.
                handler.post(updateThread);
            }
        } else if (requestCode == REQUEST_CODE_TAKE_XIANGCE) {
            // A gallery result with no data is dropped without processing.
            if (data != null) {
                String path = Constants.getRealPathFromURI(data.getData(), basicActivity);
                Util util = new Util(basicActivity);
                mCurrentPhotoFileName = Constants.DOWNLOAD_PHOTO_DIR.getAbsoluteFile() + "/" + sfmaster.getID() + "_"
                        + Constants.fileDateFormat1.format(new Date()) + ".jpg";
                Util.copyFile(path, mCurrentPhotoFileName);
                try {
                    ExifInterface exifInterface = new ExifInterface(mCurrentPhotoFileName);
                    exifInterface.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
                    exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
                    exifInterface.saveAttributes();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.i("Action===>", "" + Thread.currentThread().getId());
                handler.post(updateThread);

            }
        }

    }

    /**
     * Decodes the photo at half size, rotates it by its EXIF angle and re-encodes it as JPEG over
     * the same file. It then hands the File to handler, which uploads it. With inSampleSize 2, a
     * 4000x3000 image decodes to 2000x1500.
     */
    Runnable updateThread = new Runnable() {
        public void run() {
            System.out.println("压缩路径===" + mCurrentPhotoFileName);
            File file = new File(mCurrentPhotoFileName);

            if (file.exists()) {
                try {
                    // The angle is read before the file is overwritten, because re-encoding the
                    // bitmap drops the original orientation tag.
                    int degree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The decode scratch buffer is sized to the file's byte length, so a 3 MB file
                    // gets a 3 MB buffer.
                    options.inTempStorage = new byte[(int) file.length()];
                    options.inSampleSize = 2;

                    Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoFileName, options);
                    bitmap = PhotoProcesser.rotaingImageView(degree, bitmap);
                    // When decoding or rotating yields no bitmap, nothing is uploaded and no
                    // message is sent.
                    if (bitmap == null) {
                        return;
                    } else {

                        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                        bitmap.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, bufferedOutputStream);
                        bufferedOutputStream.flush();
                        bufferedOutputStream.close();

                        // arg1 100 is the only value handleMessage acts on; obj carries the
                        // compressed File.
                        Message msg = handler.obtainMessage();
                        msg.arg1 = 100;
                        msg.obj = file;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    Log.e("压缩图片出错", "" + mCurrentPhotoFileName);
                    e.printStackTrace();
                }

            }
        }
    };
    /**
     * Wraps the single compressed file in a list, because refreshList and uploadFile take lists.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 100) {
                List list = new ArrayList();
                list.add(msg.obj);
                refreshList(list);

            }
        }
    };

    //刷新数据
    public void refreshList(final List list) {
        // Uploads on an io thread because uploadFile blocks. The result is delivered on the main
        // thread, where a true result re-fetches the photo list from the server. A null list skips
        // uploading and counts as success, so it only re-fetches.
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean isSuccess = true;
                if (list != null) {
                    isSuccess = uploadFile(list);
                }
                subscriber.onNext(isSuccess);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean b) {
                try {
                    if (b) {
                        getpicture();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取图片的url
    public void getpicture() {
        // Requests up to 100 photos, page 1, for this master. Index 2 routes the reply to
        // ParserAndProcessData, which dismisses the loading dialog shown here.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("JCZLID", sfmaster.getID());
            jsonObject.put("SessionID", GlobalData.getInstance().getSessionID());
            jsonObject.put("DBName", "");
            jsonObject.put("PageIndex", 1);
            jsonObject.put("PageCount", 100);
            sendObHttpRequest(getObHttpCommProvider(this), jsonObject, 2, ServerInfo.SERVER_getpicbytype,
                    getRequestTag());
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The result reflects the last uploaded file only
    private boolean uploadFile(List list) {
        // Sends each file through the blocking sender one at a time. A file is deleted locally
        // only when the server reply parses and its stateCode is 1. Each iteration starts as
        // success and flips to failure on a nonzero result code or another stateCode; a reply that
        // fails to parse leaves it as success.
        boolean isSuccess = false;
        String responeMsg = "";
        int sunccessCount = 0;
        // The cast assumes every element is a File, which is what the handler supplies.
        for (File file : (List<File>) list) {
            Log.e(getRequestTag(), file.getName());
            OBHttpRequest request = new OBHttpRequest();
            request.setLoopBack(false);
            request.setMethodType(OBHttpRequest.HttpMethod.UPLOAD_FILE);
            request.setServerURL(ServerInfo.SERVER_UPLOAD_FILE_SAP);

            Bundle paramsBundle = new Bundle();
            paramsBundle.putString("FileNameToBeUploading", file.toString());
            request.setRequestParams(paramsBundle);

            OBHttpResponse response = new OBHttpResponse();
            response.setResponseData(new Bundle());

            OBHttpRequestSender sender = new OBHttpRequestSender(null);
            sender.doUploadFile(request, response, false); //阻塞接口上传文件
            isSuccess = true;
            if (response.getResultCode() == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response.getResponseData().getString("ResponseMsg"));
                    if (jsonObject.getInt("stateCode") == 1) { //上传成功后删除本地文件
                        sunccessCount++;
                        file.delete();
                    } else {
                        isSuccess = false;
                        responeMsg = "关联文件上传失败！";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    responeMsg = response.getResponseData().getString("ResponseMsg");
                } catch (Exception e) {
                }

                // Without a server message, the text falls back to one carrying the result code,
                // for example code -1.
                if (responeMsg == null || responeMsg.length() <= 0)
                    responeMsg = "数据通信失败！(错误码：" + response.getResultCode() + ")";

                isSuccess = false;
            }

            if (Constants.logDebug) {
                Log.e(getRequestTag(), responeMsg + "--" + request.getServerURL());
            }


            DecimalFormat df = new DecimalFormat("####0");
            // The percentage of files uploaded so far: 3 successes out of 4 files gives 75,
            // formatted with no decimals.
            float n = sunccessCount * 1.0f / list.size() * 100;
            String progressText = df.format(n);
        }
        String ss = "上传 " + list.size() + " 张,成功 " + sunccessCount + " 张";
        return isSuccess;
    }

    /**
     * Rebuilds the grid from scratch. This call passes no edit flag, unlike the one in
     * initContent.
     */
    public void refreshPhoto(List list) {
        layoutPhoto.removeAllViews();
        init9addImageUI(layoutPhoto, list, imageClickListener);
    }

    /**
     * Returns the index of the first item whose DiseaseDuice ID equals code, or 0 when code is
     * null or nothing matches. A miss and a match on the first item therefore look the same.
     */
    @Override
    public int getStringSpinnerSelectedPosition(String code, Spinner mSpinner) {
        if (code == null)
            return 0;
        int selpos = 0;
        for (int idx = 0; idx < mSpinner.getCount(); idx++) {
            if (code.equals(((DiseaseDuice) mSpinner.getItemAtPosition(idx)).getID())) {
                selpos = idx;
                break;
            }
        }
        return selpos;
    }


    /**
     * Handles only request index 2, the photo query. The loading dialog is dismissed for every
     * reply first. photoList is cleared and rebuilt only when stateMessage exists and contains the
     * success text, so on failure the old photos stay.
     */
    @Override
    protected OBHttpCommFragement.DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        OBHttpCommFragement.DataResult dataResult = OBHttpCommFragement.DataResult.DR_NORMAL_DATA;
        int nCmdIndex = request.getRequestParams().getInt("index");

        if (nCmdIndex == 2) {//获取照片
            String responeMsg = response.getResponseData().getString("ResponseMsg");
            try {
                JSONObject jsonObject = new JSONObject(responeMsg);
                Log.i(getRequestTag(), jsonObject.toString());
                // Checking the serialized text for the key first avoids the JSONException that
                // getString would throw on a missing stateMessage.
                if (jsonObject.toString().indexOf("stateMessage") > -1 && jsonObject.getString("stateMessage").indexOf("成功") > -1) {
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    photoList.clear();
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            T_Original_Picture t_original_picture = (T_Original_Picture) new T_Original_Picture().fromJson(json);
                            // Each URL is the app picture base, a slash and the record's
                            // SaveAddress, with no separator conversion.
                            photoList.add(GlobalData.getInstance().getApppicUrl() + "/" + t_original_picture.getSaveAddress());
                        }
                    }
                    refreshPhoto(photoList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return dataResult;
    }

    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the view fields must not be used after this.
        unbinder.unbind();
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    /**
     * The signature slots open the signature screen, passing the existing URL and handwriting ID
     * when a signature is already on file. Save, Confirm and Submit set SFState to 0, 2 and 1
     * respectively, then upload.
     */
    @Override
    @OnClick({R.id.iv_qz1, R.id.iv_qz2, R.id.tv_addsfdetaile, R.id.tv_save, R.id.tv_confirm, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_qz1:
                // qmTag records which slot was opened, so the shared signature callback knows
                // which signer fields to fill.
                qmTag = "施工单位签字";
                if (isqz1sqz) {
                    startFragment(new TestQianmingFragment(qianmingInterface, sfmaster.getID(), "施工单位签字", getUserInfo().getUserID(), true, qz1Url, qz1Handid, true)
                            , true, "TestQianmingFragment", getRequestTag());
                } else {
                    startFragment(new TestQianmingFragment(qianmingInterface, sfmaster.getID(), "施工单位签字", getUserInfo().getUserID())
                            , true, "TestQianmingFragment", getRequestTag());
                }

                break;
            case R.id.iv_qz2:
                qmTag = "业主单位签字";
                if (isqz2hasqz) {
                    startFragment(new TestQianmingFragment(qianmingInterface, sfmaster.getID(), "业主单位签字", getUserInfo().getUserID(), true, qz2Url, qz2Hndid, true)
                            , true, "TestQianmingFragment", getRequestTag());
                } else {
                    startFragment(new TestQianmingFragment(qianmingInterface, sfmaster.getID(), "业主单位签字", getUserInfo().getUserID())
                            , true, "TestQianmingFragment", getRequestTag());
                }

                break;
            case R.id.tv_addsfdetaile:
                getnjsfjlbyrwdid();
                break;
            case R.id.tv_save:
                // save changes sfmaster before uploadrwd checks for details, so the new state
                // stays on the in-memory record even when the upload is refused.
                save(0);
                uploadrwd();
                break;
            case R.id.tv_confirm:
                // uploadrwd sets EnsureUserID again for every action; this earlier assignment only
                // repeats it for Confirm.
                sfmaster.setEnsureUserID(getUserInfo().getUserID());
                save(2);
                uploadrwd();
                break;
            case R.id.tv_submit:
                save(1);
                uploadrwd();
                break;
        }
    }

    /**
     * After a signature is saved, it re-reads the signatures and stamps signer name, ID and time
     * on the master. Any tag without the first unit's text fills the second signer's fields. These
     * values reach the server only on the next save.
     */
    QianmingInterface qianmingInterface = new QianmingInterface() {

        @Override
        public void qianmingsuccess(boolean iscommit, String qzName) {
            getnjqzlist();
            if (qmTag.contains("施工单位")) {
                sfmaster.setSGDWQZR(getUserInfo().getUserName());
                sfmaster.setSGDWQZRID(getUserInfo().getUserID());
                sfmaster.setSGDWQDate(Constants.zDateFormat.format(new Date()));
            } else {
                sfmaster.setYZDWQZR(getUserInfo().getUserName());
                sfmaster.setYZDWQZRID(getUserInfo().getUserID());
                sfmaster.setYZDWQDate(Constants.zDateFormat.format(new Date()));
            }
        }
    };
    String qmTag = "";
    /**
     * Filled by getnjqzlist and passed to the signature screen so it can show an existing
     * signature.
     */
    String qz1Url, qz1Handid, qz2Url, qz2Hndid, qz3Url, qz3Hndid;

    /**
     * Refuses to upload when no detail is attached. Otherwise it posts the master as Base64 JSON,
     * and only a successful reply goes on to updatesfDetaile. An error shows a toast and the
     * detail links are not sent.
     */
    public void uploadrwd() {
        if (sfSelectList.size() == 0) {
            showCommonToast("请添加收方明细记录");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            sfmaster.setEnsureUserID(getUserInfo().getUserID());
            // isupdate is forwarded to toJson, which shapes the upload payload.
            jsonObject = sfmaster.toJson(isupdate);
            String base64 = JsonUtils.toBase64(jsonObject.toString());
            Log.e(getRequestTag(), jsonObject.toString());
            CustomStringRequest customStringRequest = new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP, base64, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e(getRequestTag(), response);
                    updatesfDetaile();

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(basicActivity, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
            ApiClient.getInstance().addRequest(this, customStringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one upload object per attached detail holding only ID and MasterID, then merges them
     * into a single request. The first object is the envelope, and its FieldValue becomes the
     * first row from each object. Three details give one request with three rows. uploadrwd
     * guarantees at least one detail, so list1.get(0) has an element when reached that way.
     */
    public void updatesfDetaile() {
        final String serverUrl = ServerInfo.SERVER_UPLOAD_DATA_SAP;
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        List list1 = new ArrayList();

        for (Object object : sfSelectList) {
            JSONObject jsonObject = new JSONObject();
            T_Project_XXBY_NJ_XCSFJL disease = (T_Project_XXBY_NJ_XCSFJL) object;
            try {
                jsonObject.put("ID", disease.getID());
                jsonObject.put("MasterID", disease.getMasterID());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Converts the ID/MasterID pair into the upload format for the detail table, with 1
            // passed as the operation argument.
            jsonObject = JsonUtils.touploadJsonObject(jsonObject, "T_Project_XXBY_NJ_XCSFJL",
                    1);
            list1.add(jsonObject);
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = (JSONObject) list1.get(0);
            JSONArray fieldvalues = new JSONArray();
            for (JSONObject json : (List<JSONObject>) list1) {
                JSONArray jsonArray = json.getJSONArray("FieldValue");
                // Only row 0 of each object's FieldValue is taken, since each object was built
                // from a single detail.
                fieldvalues.put(jsonArray.getJSONArray(0));
            }
            jsonObject.put("FieldValue", fieldvalues);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String base64 = JsonUtils.toBase64(jsonObject.toString());
        Log.e(getRequestTag(), jsonObject.toString());
        // On success the caller is notified through sfSaveInterFace and this screen closes; on
        // failure it stays open with a toast.
        CustomStringRequest customStringRequest = new CustomStringRequest(serverUrl, base64, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.hide();
                }
                showCommonToast("保存收方主记录成功");
                sfSaveInterFace.sfSave();
                back();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(basicActivity, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        ApiClient.getInstance().addRequest(this, customStringRequest);
    }


    /**
     * Builds one detail row. In state 2 the edit label switches to view, and the opened detail
     * screen is then read-only. Delete only hides the row and clears MasterID, leaving the object
     * in sfSelectList for the next upload. An object of another type yields an empty row.
     */
    private View addnjsfRecordView(Object o) {
        final View ziview = LayoutInflater.from(basicActivity).inflate(R.layout.dcl_rwd_gcl_old_recorde_item, null);
        final TextView recodedate = (TextView) ziview.findViewById(R.id.recodedate);
        final TextView recode_nr = (TextView) ziview.findViewById(R.id.recode_nr);
        TextView tv_delete = (TextView) ziview.findViewById(R.id.tv_delete);
        tv_delete.setVisibility(View.VISIBLE);
        final TextView edit_recode = (TextView) ziview.findViewById(R.id.edit_recode);
        if (sfmaster.getSFState() == 2) {
            edit_recode.setText("查看");
        }
        final LinearLayout lv_main_grid = (LinearLayout) ziview.findViewById(R.id.lv_main_grid);
        HashSet<String> imgUrls = new HashSet<String>();
        if (o instanceof T_Project_XXBY_NJ_XCSFJL) {
            final T_Project_XXBY_NJ_XCSFJL master = (T_Project_XXBY_NJ_XCSFJL) o;
            recodedate.setText(master.getCreateDate());
            recode_nr.setText("病害类型：" + master.getBHType() + ",病害名称：" + master.getBHName()
                    + ",桩号：" + master.getStartLocation() + "\r\n病害数量:" + master.getBHNumber()
                    + "\r\n预估金额:" + master.getBhgszj() + "\r\n对策名称:" + master.getNotes()
                    + "\r\n实际对策名称:" + master.getSJWCFA() + "\r\n实际维修数量:" + master.getWXSL()
                    + "\r\n实际维修金额:" + master.getWXJE());
            edit_recode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen is editable unless the label holds the view text set above
                    // for state 2.
                    boolean isupdate = edit_recode.getText().equals("查看") ? false : true;
                    startFragment(new NjRwdUpdateSfjlFragment(master, isupdate), true, "NjRwdUpdateSfjlFragment",
                            getRequestTag());
                }
            });
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ziview.setVisibility(View.GONE);
                    // An empty MasterID marks the detail as detached when the merged detail upload
                    // is sent.
                    master.setMasterID("");
                }
            });
        }
        return ziview;
    }

    /**
     * Queries up to 100 details for this master's task order, using FID. It keeps only those with
     * no MasterID whose ID is not already selected. If 5 come back, 2 of them already belong to a
     * master and 1 is selected here, 2 candidates remain and the chooser opens.
     */
    public void getnjsfjlbyrwdid() {
        final String serverUrl = ServerInfo.SERVER_getnjsfbyrwdid;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("RWDID", sfmaster.getFID());
            jsonObject.put("SessionID", GlobalData.getInstance().getSessionID());
            jsonObject.put("DBName", "");
            jsonObject.put("PageIndex", 1);
            jsonObject.put("PageCount", 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        String base64 = JsonUtils.toBase64(jsonObject.toString());
        Log.e(getRequestTag(), serverUrl);
        CustomStringRequest customStringRequest = new CustomStringRequest(serverUrl, base64, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.hide();
                }
                Log.i(getRequestTag(), response);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    if (jsonArray.length() > 0) {
                        // The candidate list is cleared only when the reply has rows; an empty
                        // reply leaves it untouched and only shows a toast.
                        sfallList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            Gson gson = new Gson();
                            T_Project_XXBY_NJ_XCSFJL t_original_picture = gson.fromJson(json.toString(), T_Project_XXBY_NJ_XCSFJL.class);
                            if (TextUtils.isEmpty(t_original_picture.getMasterID())) {
                                boolean isexit = false;
                                for (Object o : sfSelectList) {
                                    if (((T_Project_XXBY_NJ_XCSFJL) o).getID().equals(t_original_picture.getID())) {
                                        isexit = true;
                                    }
                                }

                                if (isexit == false) {
                                    sfallList.add(t_original_picture);
                                }
                            }
                        }
                        if (sfallList.size() > 0) {
                            showChooseSfdetaileDialog();
                        } else {
                            showCommonToast("该任务单暂无未添加的收方明细记录");
                        }
                    } else {
                        showCommonToast("该任务单暂无收方明细记录");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(basicActivity, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        ApiClient.getInstance().addRequest(this, customStringRequest);
    }

    /**
     * Uses the same endpoint as the task-order query but filters by this master's ID. Attached
     * rows and sfSelectList are rebuilt only for a non-empty reply, so an empty one keeps whatever
     * is already shown.
     */
    public void getnjsfjlbysfmaster() {
        final String serverUrl = ServerInfo.SERVER_getnjsfbyrwdid;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MasterID", sfmaster.getID());
            jsonObject.put("SessionID", GlobalData.getInstance().getSessionID());
            jsonObject.put("DBName", "");
            jsonObject.put("PageIndex", 1);
            jsonObject.put("PageCount", 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        String base64 = JsonUtils.toBase64(jsonObject.toString());
        Log.e(getRequestTag(), serverUrl);
        CustomStringRequest customStringRequest = new CustomStringRequest(serverUrl, base64, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.hide();
                }
                Log.i(getRequestTag(), response);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    if (jsonArray.length() > 0) {
                        layoutSfdetaile.removeAllViews();
                        sfSelectList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            Gson gson = new Gson();
                            T_Project_XXBY_NJ_XCSFJL sfjl = gson.fromJson(json.toString(), T_Project_XXBY_NJ_XCSFJL.class);
                            sfSelectList.add(sfjl);
                            layoutSfdetaile.addView(addnjsfRecordView(sfjl));
                        }

                    } else {
                        showCommonToast("该收方主记录暂无收方明细记录");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(basicActivity, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        ApiClient.getInstance().addRequest(this, customStringRequest);
    }


    //选择收方明细界面
    private void showChooseSfdetaileDialog() {

        // The dialog is built once. Later calls re-show it and refresh the adapter, which works
        // because sfallList is refilled in place. Tapping an item assigns this master's ID,
        // attaches the item, adds its row and closes the dialog. The confirm and cancel buttons
        // are hidden, so selection happens only by tap.
        if (chooseDetaileDialog == null) {
            chooseDetaileDialog = new AlertDialog.Builder(basicActivity).create();
            // The content view is replaced after show(), because AlertDialog sets up its own
            // window content when first shown.
            chooseDetaileDialog.show();
            Window window = chooseDetaileDialog.getWindow();
            window.setContentView(R.layout.duban_organ_dialog);
            // Clearing this flag lets the soft keyboard appear for views in the replaced layout.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            final ListView listview = (ListView) window.findViewById(R.id.list_organ_view);
            TextView textView = (TextView) window.findViewById(R.id.tv_organ_select);
            LinearLayout linearLayout = (LinearLayout) window.findViewById(R.id.layout_shifou);
            linearLayout.setVisibility(View.GONE);
            textView.setText("请选择收方明细");
            final Button btn_queding = (Button) window.findViewById(R.id.btn_queding);
            sfAdapter = new InfoSpinnerAdapter<T_Project_XXBY_NJ_XCSFJL>(basicActivity, sfallList, R.layout.simple_list_item1) {

                @Override
                protected void setText(TextView textView, int position) {
                    T_Project_XXBY_NJ_XCSFJL organDevice = getItem(position);
                    textView.setText("病害时间:" + organDevice.getCreateDate() + "\r\n病害类型：" + organDevice.getBHType() + ",病害名称：" + organDevice.getBHName()
                            + ",桩号：" + organDevice.getStartLocation() + "\r\n病害数量:" + organDevice.getBHNumber()
                            + "\r\n预估金额:" + organDevice.getBhgszj() + "\r\n对策名称:" + organDevice.getNotes()
                            + "\r\n实际对策名称:" + organDevice.getSJWCFA() + "\r\n实际维修数量:" + organDevice.getWXSL()
                            + "\r\n实际维修金额:" + organDevice.getWXJE());

                }
            };
            listview.setAdapter(sfAdapter);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    T_Project_XXBY_NJ_XCSFJL disease = (T_Project_XXBY_NJ_XCSFJL) parent.getItemAtPosition(position);
                    // The chosen item stays in sfallList until the next task-order query rebuilds
                    // it, so it can still be seen if the dialog is re-shown without a new query.
                    disease.setMasterID(sfmaster.getID());
                    sfSelectList.add(disease);
                    layoutSfdetaile.addView(addnjsfRecordView(disease));
                    chooseDetaileDialog.dismiss();
                }
            });
            Button btn_quxiao = (Button) window.findViewById(R.id.btn_quxiao);

            btn_queding.setVisibility(View.GONE);
            btn_quxiao.setVisibility(View.GONE);
        } else {
            chooseDetaileDialog.show();
            sfAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Copies the trimmed text fields and the given state into sfmaster only; nothing is sent here.
     */
    public void save(int isSubmit) {
        sfmaster.setSFBW(etSfbw.getText().toString().trim());
        sfmaster.setSFNR(etSfnr.getText().toString().trim());
        sfmaster.setSFState(isSubmit);

    }

    /**
     * 获取签字信息
     */
    private void getnjqzlist() {
        // Fetches up to 10 signatures for this master. For the two known types it sets the flag,
        // handwriting ID and image URL, then loads the image sized to the view's layout
        // parameters. Backslashes in SaveAddress become slashes, so a\b.png becomes
        // <base>/a/b.png. Other types are ignored.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ParentID", sfmaster.getID());
            jsonObject.put("SessionID", GlobalData.getInstance().getSessionID());
            jsonObject.put("DBName", "");
            jsonObject.put("PageIndex", 1);
            jsonObject.put("PageCount", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String base64 = JsonUtils.toBase64(jsonObject.toString());
        CustomStringRequest customStringRequest = new CustomStringRequest(ServerInfo.SERVER_getnjqzbypid, base64, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        String type = json.optString("HandWriteType");
                        if (type.equals("施工单位签字")) {
                            isqz1sqz = true;
                            qz1Handid = json.optString("HandWriteID");
                            qz1Url = GlobalData.getInstance().getApppicUrl() + "/" + json.optString("SaveAddress").replace("\\", "/");
                            new ImageLoader(basicActivity, ivQz1, ivQz1.getLayoutParams().width, ivQz1.getLayoutParams().height, true).execute(qz1Url);
                        } else if (type.equals("业主单位签字")) {
                            isqz2hasqz = true;
                            qz2Hndid = json.optString("HandWriteID");
                            qz2Url = GlobalData.getInstance().getApppicUrl() + "/" + json.optString("SaveAddress").replace("\\", "/");

                            new ImageLoader(basicActivity, ivQz2, ivQz2.getLayoutParams().width, ivQz2.getLayoutParams().height, true).execute(qz2Url);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ShowMyToast(error.getMessage());
            }
        });
        ApiClient.getInstance().addRequest(this, customStringRequest);
    }

    /**
     * This fixed tag is used for logging, the loading dialog's cancellation and every screen
     * opened from here.
     */
    @Override
    public String getRequestTag() {
        return "NjRwdUpdateSfjlFragment";
    }
}
