/*
 * Lists the files attached to a work order under one plan type, lets the user add more, and saves
 * or reports them. Camera or gallery images are EXIF-stamped, rotated and recompressed on a worker
 * thread, then passed through the handler to refreshList, which uploads on an IO thread and
 * requests the list again. Chosen files skip compression. The list response (request index 1)
 * refills pictureList and the adapter, whose rows write notes straight into the items. Submitting
 * posts every item back (index 2), and reporting updates the order state and then triggers that
 * submit.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonListAdapter;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.base.service.httpservice.download.DownLoadFileLoader;
import com.welberel.highway2.app.base.service.httpservice.download.OnFileDownload;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.CustomProgressDialog;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.officework.chart.ChooseFileListenner;
import com.welberel.highway2.app.feature.officework.chart.LocalVedioFragment;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RwdDetail;
import com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.bo.T_Original_Picture;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.Utility;
import com.welberel.highway2.app.util.lazydownload.LazyImageLoader;
import com.welberel.highway2.app.util.lazydownload.OnImageDownload;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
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
 * 施工方案
 */

public class AddNjRwdMaintainPlanFragment extends OBHttpCommFragement {

    /**
     * Holds T_Original_Picture items; the list response clears and refills it in place, and the
     * adapter and the submit handler read it.
     */
    List pictureList = new ArrayList();

    PictureAdapter pictureAdapter;

    @BindView(R.id.btn_report)
    Button btnReport;

    @BindView(R.id.tijiao_tijiao_btn)
    Button tijiaoTijiaoBtn;
    @BindView(R.id.lv_plan)
    ListView lvPlan;
    @BindView(R.id.add_plan_recode)
    TextView addPlanRecode;

    Unbinder unbinder;
    private LoadingDialog loadingDialog;
    /**
     * Keyed by full image URL and filled when a lazy download finishes, so a row that is bound
     * again shows the bitmap without another download; nothing here removes entries.
     */
    private HashMap<String, Bitmap> imgCaches = new HashMap();  // 图片缓存

    /**
     * Absolute path of the current camera or gallery image; it is set before the capture and read
     * later by onActivityResult and updateThread, so only one capture can be in progress at a
     * time.
     */
    String mCurrentPhotoFileName;//照片Path
    T_Original_Picture t_original_picture;
    RwdDetail rwdDetail;
    CustomProgressDialog mWaitingDlg;
    File cameraFile;
    String cuurFileName;
    /**
     * Click handler for non-image rows: the full URL comes from the tag_third tag set in getView,
     * and the local name is its last path segment.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog is built on the first click and reused afterwards.
            if (mWaitingDlg == null) {
                mWaitingDlg = new CustomProgressDialog(basicActivity, R.style.loginDialog1);
                mWaitingDlg.setIndeterminate(true);
                mWaitingDlg.setCancelable(false);
                mWaitingDlg.show();
                mWaitingDlg.setMsg("正在下载文件");
            }
            mWaitingDlg.show();
            String downDir = Constants.APP_DOWN_Sound_DIR.getAbsolutePath() + "/";
            final String fileFullURL = v.getTag(R.id.tag_third).toString();
            String fileName = downDir + getFileName(fileFullURL);
            // Only a file missing from the download folder triggers a download; both callbacks
            // switch to the UI thread before touching the dialog.
            if (!new File(fileName).exists()) {
                DownLoadFileLoader mDownfileLoader = new DownLoadFileLoader(
                        basicActivity,
                        new OnFileDownload() {
                            @Override
                            public void onDownloadSucc(final File fileNameOrPath, String fileURL) {
                                basicActivity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        mWaitingDlg.hide();
                                        Utility.openFile(basicActivity, fileNameOrPath);

                                    }
                                });
                            }

                            @Override
                            public void onDownloadError(int error, final String message) {
                                basicActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mWaitingDlg.setMsg("文件下载失败");
                                        // On failure the error message stays visible for one
                                        // second before the dialog hides.
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                mWaitingDlg.hide();
                                            }
                                        }, 1*1000);
                                    }
                                });
                            }

                            @Override
                            public void onProgress(int sum, String curr) {

                            }
                        }
                );
                mDownfileLoader.execute(fileFullURL);
            } else {
                mWaitingDlg.hide();
                Utility.openFile(basicActivity, new File(fileName));
            }
        }


    };

    /**
     * The work order supplies RWDID, which is the picture group key, the prefix of new file names
     * and the record updated in uploadrwd.
     */
    public AddNjRwdMaintainPlanFragment(RwdDetail rwdDetail) {
        super(R.layout.fra_maintain_plan, null);
        this.rwdDetail = rwdDetail;
    }

    @OnClick(R.id.btn_report)
    public void onClick() {
        uploadrwd();
    }

    // 上报
    public void uploadrwd() {
        // Builds one update row for the order table. Names and values come from the same key
        // iteration, so they stay paired whatever order JSONObject returns. With the two keys
        // here, fieldNames and fieldValueStr have length 2, and fieldValues wraps them as its
        // single row.
        JSONObject newValueJson  = new JSONObject();

        try {

            newValueJson.put("RWDID", rwdDetail.getRWDID()); //ID
            newValueJson.put("XDStateInt", 2);

            String[] fieldNames = new String[newValueJson.length()];
            Object[] fieldValues = new Object[1];
            String[] fieldValueStr = new String[newValueJson.length()];
            Iterator r = newValueJson.keys();
            int k = 0;
            while (r.hasNext()) {
                String n = (String) r.next();
                String v = newValueJson.getString(n);
                fieldNames[k] = n;
                fieldValueStr[k] = v;
                k++;
            }
            fieldValues[0] = fieldValueStr;

            HashMap<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("table", "T_Project_CYRWD_Master");
            paramMap.put("FieldEngName", fieldNames);
            paramMap.put("FieldValue", fieldValues);
            paramMap.put("Action", 1);

            // The parameter JSON is Base64-encoded before it is posted.
            String jsonStr = JsonUtils.toBase64(JsonUtils.toJson(paramMap));

            Log.e(getRequestTag(), jsonStr);
            CustomStringRequest csr = new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP, jsonStr, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {


                    Log.e(getRequestTag(), response);
                    showCommonToast("上报成功");
                    // After a successful report, clicking the submit button runs the save of all
                    // pictures as request index 2.
                    tijiaoTijiaoBtn.performClick();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(basicActivity, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
            ApiClient.getInstance().addRequest(this, csr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns everything after the last slash, so "a/b/c.pdf" gives "c.pdf"; with no slash,
     * lastIndexOf returns -1 and the whole string comes back.
     */
    private String getFileName(String s) {
        return s.substring(s.lastIndexOf("/") + 1, s.length());
    }

    /**
     * Row adapter over pictureList; each row shows editor, time and an editable note, plus either
     * a thumbnail for jpg paths or a clickable file name.
     */
    class PictureAdapter extends CommonListAdapter {
        public PictureAdapter(Context mContext, List<Object> lstData) {
            super(mContext, lstData);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AddNjRwdMaintainPlanFragment.PictureAdapter.ViewHolder holder = null;
            // Rows are recycled and the holder is kept in the view tag, so view lookups happen
            // once per inflated row.
            if (convertView == null) {
                convertView = LayoutInflater.from(basicActivity).inflate(R.layout.item_file_rwd, null);
                holder = new AddNjRwdMaintainPlanFragment.PictureAdapter.ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (AddNjRwdMaintainPlanFragment.PictureAdapter.ViewHolder) convertView.getTag();

            }
            T_Original_Picture t_original_picture = (T_Original_Picture) getItem(position);

            // An empty editor or date falls back to the current user or the current time, and the
            // shown values are written back into the item so the submit carries them.
            holder.tvFilePerson.setText(t_original_picture.getEditer().length() > 0 ? t_original_picture.getEditer() : getUserInfo().getUserName());
            holder.tvFileTime.setText(t_original_picture.getEditDate().length() > 0 ? t_original_picture.getEditDate() : Constants.zDateFormat.format(new Date()));

            t_original_picture.setEditDate(holder.tvFileTime.getText().toString().trim());
            t_original_picture.setEditer(holder.tvFilePerson.getText().toString().trim());
            // The row's previous watcher is kept in the EditText tag and removed before setText;
            // otherwise setting this item's note would fire the old watcher and write the text
            // into the item the recycled row showed before.
            if (holder.etNotes.getTag() instanceof TextWatcher) {
                holder.etNotes.removeTextChangedListener((TextWatcher) holder.etNotes.getTag());
            }
            holder.etNotes.setText(t_original_picture.getNotes());
            TextWatcher notesWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text stores an empty string, so clearing the field clears the note.
                    if (s.toString().length() > 0) {
                        t_original_picture.setNotes(s.toString());
                    } else {
                        t_original_picture.setNotes("");
                    }

                }
            };
            holder.etNotes.addTextChangedListener(notesWatcher);
            holder.etNotes.setTag(notesWatcher);
            // A stored path with backslash separators becomes a slash path under the picture base
            // URL; this string is both the cache key and the download address.
            final String urlSmall = GlobalData.getInstance().getApppicUrl() + "/" + t_original_picture.getSaveAddress().replace("\\", "/");
            List tagList = new ArrayList();

            // This is a case-sensitive substring test, so only paths containing ".jpg" get a
            // thumbnail.
            if (t_original_picture.getSaveAddress().contains(".jpg")) {
                holder.ivfile.setVisibility(View.VISIBLE);
                holder.tvFileName.setVisibility(View.GONE);

                // On a cache hit the bitmap is shown directly; the URL goes into tagList either way.
                if (imgCaches.containsKey(urlSmall)) {
                    holder.ivfile.setImageBitmap(imgCaches.get(urlSmall));
                } else {
                    // The loader receives the target view and its layout size; the callback only
                    // stores the bitmap in imgCaches.
                    LazyImageLoader mImageLoader = new LazyImageLoader(mContext, holder.ivfile, holder.ivfile.getLayoutParams().width, holder.ivfile.getLayoutParams().height, true, new OnImageDownload() {
                        @Override
                        public void onDownloadSucc(Bitmap img, String url, ImageView ivDisp) {
                            imgCaches.put(urlSmall, img);
                        }
                    });
                    mImageLoader.execute(urlSmall);
                }
                tagList.add(urlSmall);
                // Position 0 and the one-URL list are stored on the view for imageClickListener to
                // read.
                holder.ivfile.setTag(R.id.tag_first, 0);
                holder.ivfile.setTag(R.id.tag_second, tagList);
                holder.ivfile.setOnClickListener(imageClickListener);
            } else { //非jpg, 用文件名显示
                holder.ivfile.setVisibility(View.GONE);
                holder.tvFileName.setVisibility(View.VISIBLE);
                String s = t_original_picture.getPICName();
                // The shown name starts two characters after the first underscore, so
                // "12_-plan.doc" gives "plan.doc"; with no underscore, indexOf is -1 and only the
                // first character is dropped.
                holder.tvFileName.setText(s.substring(s.indexOf("_") + 2));
                holder.tvFileName.setTag(R.id.tag_third, urlSmall.trim());
                holder.tvFileName.setOnClickListener(onClickListener);
            }

            return convertView;
        }

        /**
         * The generated ViewHolder_ViewBinding fills these fields when ButterKnife.bind runs in
         * the constructor.
         */
        class ViewHolder {
            @BindView(R.id.tv_file_name)
            TextView tvFileName;
            @BindView(R.id.tv_file_person)
            TextView tvFilePerson;
            @BindView(R.id.tv_file_time)
            TextView tvFileTime;
            @BindView(R.id.et_notes)
            EditText etNotes;
            @BindView(R.id.iv_file)
            ImageView ivfile;

            ViewHolder(View itemView) {
                ButterKnife.bind(this, itemView);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views exist only after super.onCreateView, so binding has to follow it; the Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("施工方案");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void initContent() {
        super.initContent();

        // The loading dialog is tied to this fragment's request tag so it can cancel the pending
        // HTTP post.
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        loadingDialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());

        // A null list loads the current pictures without uploading anything.
        refreshList(null);
    }

    @Override
    public String getRequestTag() {
        return "AddNjRwdMaintainPlanFragment";
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }


    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
        // Every response closes the loading dialog that refreshList showed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        DataResult result = DataResult.DR_NORMAL_DATA;

        // The index passed to sendObHttpRequest selects the branch: 1 for the list query, 2 for
        // the save.
        int index = request.getRequestParams().getInt("index");
        switch (index) {
            case 1://获取图片
                String getpic = response.getResponseData().getString("ResponseMsg");
                try {
                    JSONObject obj = new JSONObject(getpic);
                    // Only a reply whose stateMessage contains the success marker replaces the
                    // list; any other reply leaves the current rows as they are.
                    if (obj.toString().indexOf("stateMessage") > -1 && obj.getString("stateMessage").indexOf("成功") > -1) {
                        JSONArray jAy = obj.getJSONArray("result");
                        pictureList.clear();
                        if (jAy.length() > 0) {
                            for (int i = 0; i < jAy.length(); i++) {
                                JSONObject object = jAy.getJSONObject(i);
                                T_Original_Picture t_original_picture = (T_Original_Picture) new T_Original_Picture().fromJson(object);
                                pictureList.add(t_original_picture);
                            }
                        }
                        // The adapter is created on the first successful load and only notified on
                        // later loads.
                        if (pictureAdapter == null) {
                            pictureAdapter = new AddNjRwdMaintainPlanFragment.PictureAdapter(basicActivity, pictureList);
                            lvPlan.setAdapter(pictureAdapter);
                        } else {
                            pictureAdapter.notifyDataSetChanged();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2://保存
                try {
                    String blobFiles = response.getResponseData().getString("ResponseMsg");
                    JSONObject obj = new JSONObject(blobFiles);
                    Log.i(getRequestTag(), obj.toString());
                    // A stateCode of 1 counts as saved and closes the screen; any other reply
                    // gives no message.
                    if (obj.toString().contains("stateCode") && obj.optInt("stateCode") == 1) {
                        showCommonToast("保存成功");
                        back();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return result;
    }


    @Override
    @OnClick({R.id.tijiao_tijiao_btn, R.id.add_plan_recode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tijiao_tijiao_btn:
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                try {
                    // Each picture contributes the first row of its own FieldValue array. The
                    // column names come from the first picture, so the list needs at least one
                    // item.
                    for (T_Original_Picture picture : (List<T_Original_Picture>) pictureList) {
                        jsonArray.put(picture.toJson().getJSONArray("FieldValue").getJSONArray(0));
                    }

                    jsonObject.put("table", "T_Original_Picture");
                    jsonObject.put("FieldEngName", ((T_Original_Picture) pictureList.get(0)).toJson().getJSONArray("FieldEngName"));
                    jsonObject.put("FieldValue", jsonArray);
                    jsonObject.put("Action", 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sendObHttpRequest(getObHttpCommProvider(this), jsonObject, 2, ServerInfo.SERVER_UPLOAD_DATA_SAP, getRequestTag());
                break;
            case R.id.add_plan_recode:
                showPhtoes();
                break;
        }
    }

    /**
     * Choice 0 takes a camera photo named from the order ID and the lowest free index, 1 opens the
     * gallery, 2 opens the file chooser wired to chooseFileListenner, and 3 matches no case, so
     * the dialog just closes.
     */
    public void showPhtoes() {
        t_original_picture = new T_Original_Picture();
        String[] takePhotoStr = {"照相","相册", "选择文件", "取消"};
        new AlertDialog.Builder(basicActivity).setItems(takePhotoStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile()+"/"+rwdDetail.getRWDID()+"_", ".jpg");
                        takePhoto(mCurrentPhotoFileName);
                        break;
                    case 1:
                        takeXiangce();
                        break;
                    case 2:
                        LocalVedioFragment localVedioFragment = new LocalVedioFragment(chooseFileListenner, 0);
                        startFragment(localVedioFragment, true, "LocalVedioFragment", getRequestTag());
                        break;
                }
            }

        }).create().show();
    }

    /**
     * onActivityResult compares the request code with these two values to tell camera results from
     * gallery results.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 11001;

    final protected int REQUEST_CODE_TAKE_XIANGCE = 2;

    /**
     * Applies the EXIF rotation and re-encodes the JPEG in place at PHOTO_COMPRESS_QULIATY, then
     * signals the handler with arg1 = 100 so the file gets uploaded. It runs on a background
     * thread, and the handler delivers the result on the main thread.
     */
    Runnable updateThread = new Runnable() {
        @Override
        public void run() {

            System.out.println("压缩路径===" +  mCurrentPhotoFileName);
            File mCurrentPhotoFile= new File(mCurrentPhotoFileName);
            if(mCurrentPhotoFile.exists()) {

                try {

                    //读取图像的方向
                    int degree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
                    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                    // The decode buffer is sized to the file length, and the image is decoded at
                    // full scale before it is rotated.
                    bitmapOptions.inTempStorage = new byte[(int) mCurrentPhotoFile.length()];
                    bitmapOptions.inSampleSize = 1;
                    Bitmap bitmapToSave = BitmapFactory.decodeFile(mCurrentPhotoFileName,bitmapOptions);

                    bitmapToSave = PhotoProcesser.rotaingImageView(degree, bitmapToSave);

                    // A failed decode or rotation returns without sending a message, so the photo
                    // is not uploaded.
                    if (bitmapToSave == null)
                        return;

                    // The re-encoded JPEG overwrites the source file, which is why gallery picks
                    // are copied into the photo folder first.
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(mCurrentPhotoFile));
                    bitmapToSave.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, bos);
                    bos.flush();
                    bos.close();

                    Message msg = handler.obtainMessage();
                    msg.arg1 = 100;
                    msg.obj = mCurrentPhotoFile;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    Log.e("压缩图片出错", mCurrentPhotoFileName+"");
                    e.printStackTrace();
                }
            }
        }
    };

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 100 is the only code handled; the compressed file is wrapped in a one-item list for
            // refreshList to upload.
            if (msg.arg1 == 100) {
                List list = new ArrayList();
                list.add(msg.obj);
                refreshList(list);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
        // Camera results stamp the EXIF date and exposure on the saved file, then compression runs
        // on a new thread so the UI thread is not blocked.
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            try {
                final ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
                exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
                exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
                exif.saveAttributes();
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            Log.i("Action===>", "" + Thread.currentThread().getId());
            new Thread(updateThread).start();

        } else if (requestCode == REQUEST_CODE_TAKE_XIANGCE) { //相册
            // A null intent, as when the gallery is dismissed without a choice, does nothing.
            if (imageReturnIntent != null) {
                String filePath = Constants.getRealPathFromURI(imageReturnIntent.getData(), basicActivity);
                Util util = new Util(basicActivity);
                // The picked image is copied into the photo folder under a new indexed name, so
                // compression rewrites the copy rather than the user's original.
                mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile()+"/"+rwdDetail.getRWDID()+"_", ".jpg");
                util.copyFile(filePath, mCurrentPhotoFileName);

                try {
                    final ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
                    exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
                    exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
                    exif.saveAttributes();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

                Log.i("Action===>", "" + Thread.currentThread().getId());
                new Thread(updateThread).start();
            }
        }
    }

    /**
     * Only chooseFile is handled; picked videos are ignored.
     */
    ChooseFileListenner chooseFileListenner = new ChooseFileListenner() {
        @Override
        public void chooseVedioFile(File files) {
        }

        @Override
        public void chooseFile(final File files) {
            chooseFile = files;
            String suffix = files.getName().substring(files.getName().lastIndexOf(".") + 1);
            String fileName="";
            fileName = "" + files.getName().substring(files.getName().lastIndexOf("/") + 1);
            // The copy gets the order ID prefix and an indexed name in the photo folder, and its
            // parent folders are created before copying.
            cuurFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + rwdDetail.getRWDID() + "_", fileName);
            cameraFile = new File(cuurFileName);
            cameraFile.getParentFile().mkdirs();
            Util util = new Util(basicActivity);
            util.copyFile(files.getPath(), cuurFileName);

            Log.e(getRequestTag(), files.getPath());
            List list = new ArrayList();
            list.add(cameraFile);
            // Chosen files are uploaded as copied, without the compression applied to images.
            refreshList(list);
        }
    };
    File chooseFile;

    /**
     * 上传文件后刷新列表
     */
    public void refreshList(List fileList) {

        // The upload and the query building run on an IO thread because uploadFile blocks; the
        // list request and the loading dialog then run on the main thread.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                boolean flag = true;
                if (fileList != null) {
                    // Type 7 becomes the tag of each upload request.
                    flag = uploadFile(fileList, "7"); // 上传图片
                }

                JSONObject params = new JSONObject();
                // When the upload reports failure, the params stay empty and an empty JSON object
                // is still sent as the list query.
                if (flag) {
                    try {
                        params.put("JCZLID", rwdDetail.getRWDID());
                        params.put("PICType", "施工方案");
                        params.put("SessionID", GlobalData.getInstance().getSessionID());
                        params.put("DBName", "");
                        params.put("PageIndex", 1);
                        // A single page of at most 100 pictures is requested.
                        params.put("PageCount", 100);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                subscriber.onNext(params.toString());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String src) {
                        try {
                            sendObHttpRequest(getObHttpCommProvider(AddNjRwdMaintainPlanFragment.this), new JSONObject(src), 1, ServerInfo.SERVER_getpicbytype, getRequestTag());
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
     * 同步上传文件，返回最后一个文件是否上传成功
     */
    private boolean uploadFile(List<Object> fileList, String classType) {
        boolean allSucc = false;
        String errorMsg = "";
        int successCount = 0;
        // Each file is posted in turn by a blocking sender, so this loop must stay off the main
        // thread.
        for (Object src : fileList) {
            File srcFile = (File) src;
            Log.e(getRequestTag(), srcFile.getName());
            OBHttpRequest cmdRequest = new OBHttpRequest();
            cmdRequest.setLoopBack(false);
            cmdRequest.setMethodType(OBHttpRequest.HttpMethod.UPLOAD_FILE);
            cmdRequest.setServerURL(ServerInfo.SERVER_UPLOAD_FILE_SAP);
            // A classType of "-1" sends the request without a tag.
            if (!"-1".equals(classType)) {
                cmdRequest.setTag(classType);
            }

            Bundle params = new Bundle();
            params.putString("FileNameToBeUploading", srcFile.toString());
            cmdRequest.setRequestParams(params);
            OBHttpResponse cmdResponse = new OBHttpResponse();
            cmdResponse.setResponseData(new Bundle());

            OBHttpRequestSender requestSender = new OBHttpRequestSender(null);
            requestSender.doUploadFile(cmdRequest, cmdResponse, false);

            // The flag is reset for every file and cleared on failure, which is why the outcome
            // follows the last file; an empty list leaves it false.
            allSucc = true;
            // Result code 0 means the request itself succeeded; the server's stateCode then
            // decides, and 1 counts the file as inserted.
            if (cmdResponse.getResultCode() == 0) {
                try {
                    String ret = cmdResponse.getResponseData().getString("ResponseMsg");
                    JSONObject obj = new JSONObject(ret);
                    if(obj.getInt("stateCode")==1) {
                        successCount++; //图片插入成功
                    } else {
                        allSucc = false;
                        errorMsg = "关联文件上传失败！";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    errorMsg = cmdResponse.getResponseData().getString("ResponseMsg");
                } catch (Exception ex) {
                }

                // Without a server message, the error text falls back to one that carries the
                // result code.
                if ((errorMsg == null) || (errorMsg.length() <= 0))
                    errorMsg = "数据通信失败！(错误码：" + cmdResponse.getResultCode() + ")";

                allSucc = false;
            }

            if (Constants.logDebug)
                Log.e(getRequestTag(), errorMsg + "--" + cmdRequest.getServerURL());


            float per = successCount * 1.0f / fileList.size() * 100f;
            DecimalFormat df = new DecimalFormat("####0");
            String s = df.format(per);
        }
        String msg = "上传 " + fileList.size() + " 张,成功 " + successCount + " 张";
        return allSucc;
    }
}
