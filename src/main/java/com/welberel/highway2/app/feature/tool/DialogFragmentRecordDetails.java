/*
 * Shows one work note for editing, lets the user attach photos from the camera or gallery, and
 * saves or deletes the note on the server. Camera and gallery results arrive in onActivityResult,
 * which stamps EXIF data and posts updateThread to rotate and recompress the image in place;
 * handler then adds a thumbnail and queues the file in uploadFiles. Saving (upload(1)) first
 * uploads each queued file on a worker thread and then messages uploadtextHandler to post the row.
 * Deleting (upload(2)) skips the files and posts only the ID. mCurrentPhotoFileName links choosing
 * a photo to processing it, so a later pick overwrites the path of an earlier one.
 */
package com.welberel.highway2.app.feature.tool;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.ImageLoader;
import com.welberel.highway2.app.util.ImgDialog;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.StringToUnicode;
import com.welberel.highway2.app.util.Utility;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class DialogFragmentRecordDetails extends BaseFragment {
    /**
     * Editors for the title, the body and the values sent as the FL and WZ columns; their trimmed
     * text makes up the saved row.
     */
    private EditText headline, content, fl, wz;
    /**
     * The note being shown; it supplies the ID used in every request and in new photo file names,
     * and its user ID decides who may delete it.
     */
    Record record;
    private View upload, takePhoto, delete;
    private LoadingDialog loadingDialog;
    /**
     * Absolute path of the photo being captured or copied; it is set in showPhtoes or
     * onActivityResult and read later by updateThread and handler.
     */
    private String mCurrentPhotoFileName = null;
    /**
     * Local photos added on this screen that have not been uploaded yet; each file is deleted from
     * disk after it uploads, or when the user leaves through the navigation button.
     */
    private List<File> uploadFiles = new ArrayList<File>();
    private LinearLayout pictures_layout;
    /**
     * Server picture URLs of the note; its size plus one is the index used in new local photo file
     * names.
     */
    private ArrayList<String> infoPictrue = new ArrayList<String>();
    private Dialog imgdialog;

    public DialogFragmentRecordDetails(Record record) {
        super(R.layout.fragment_record_detail);
        this.record = record;
    }

    /**
     * Routes the three buttons: save sends action 1, delete sends action 2 only for the note's
     * author, and the camera button opens the photo source chooser.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.upload:
                    upload(1);
                    break;
                case R.id.delete:
                    // Deletion goes ahead only when the note's user ID matches the signed-in
                    // user's ID; otherwise a toast refuses it and nothing is sent.
                    if (!record.getUserID().equals(basicActivity.getUserInfo().getUserID())) {

                        Toast.makeText(basicActivity, "不能删除非本人发布的笔记", Toast.LENGTH_SHORT).show();
                    } else {
                        upload(2);
                    }
                    break;
                case R.id.take_pic:
                    showPhtoes();
                    break;
            }
        }
    };
    /**
     * Opens a viewer for the tapped server picture; the tags set in initContent give its index,
     * the full URL list and the owner's ID.
     */
    private View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag(R.id.tag_first);
            List<String> urls = (List<String>) v.getTag(R.id.tag_second);
            String userName = (String) v.getTag(R.id.tag_four);
            boolean dele;
            // Delete rights in the viewer are granted when the stored owner value equals either
            // the current user's ID or the current user's name.
            if (GlobalData.getInstance().getUserInfo().getUserID().equals(userName)
                    || GlobalData.getInstance().getUserInfo().getUserName().equals(userName)) {
                dele = true;
            } else {
                dele = false;
            }
            imgdialog = new ImgDialog(
                    getActivity(), R.style.MyDialog,
                    urls,
                    position,
                    dele);
            imgdialog.show();
        }
    };

    /**
     * 上传笔记数据
     */
    private Handler uploadtextHandler = new Handler() {
        // Message 100 carries the action in arg1 and builds a request for table T_Project_SSJ.
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                Log.e(getTag(), "上传数据");
                final int methods = msg.arg1;
                HashMap<String, Object> reqParam = new HashMap<String, Object>();
                reqParam.put("table", "T_Project_SSJ");
                reqParam.put("Action", methods);
                // Any action other than 2 writes all six columns, with the current time as JLSJ;
                // action 2 sends only the ID.
                if (methods != 2) {
                    reqParam.put("FieldEngName", new String[]{"ID", "BT", "JLNR", "FL", "WZ", "JLSJ"});
                    // FieldValue is an array of rows; here it holds exactly one row, whose values
                    // line up by position with FieldEngName, so ID goes with the record ID, BT
                    // with the headline and JLNR with the content.
                    reqParam.put("FieldValue", new Object[]{
                            new Object[]{
                                    "" + record.getID(),
                                    headline.getText().toString().trim(),
                                    content.getText().toString().trim(),
                                    fl.getText().toString().trim(),
                                    wz.getText().toString().trim(),
                                    Constants.zDateFormat.format(new Date())
                            }
                    });
                } else {
                    reqParam.put("FieldEngName", new String[]{"ID",});
                    reqParam.put("FieldValue", new Object[]{
                            new Object[]{
                                    "" + record.getID(),
                            }
                    });
                }

                // The map is serialized to JSON and then Base64-encoded before it is posted.
                String postData = JsonUtils.toJson(reqParam);
                String xmlBase64 = JsonUtils.toBase64(postData);
                CustomStringRequest stringRequest = new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP, xmlBase64, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // On success the toast text depends on the action and the fragment closes;
                        // on error only the error message is shown and the fragment stays open.
                        Toast.makeText(getActivity(), methods == 2 ? "删除成功" : "操作成功!", Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
                ApiClient.getInstance().addRequest(this, stringRequest);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }
    };
    /**
     * 上传笔记文件
     *
     * @param methods
     */
    private void upload(final int methods) {
        // The loading dialog is shown only if it is not already showing, so a repeated call does
        // not show it twice.
        if (!loadingDialog.isShowing())
            loadingDialog.show();

        /**
         *上传外挂附件完成后再去更新数据
         */
        if (methods != 2) {
            // File uploads run on a separate thread; the outcome comes back through
            // uploadtextHandler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // pram holds the status or error text of the last file handled; result turns
                    // false at the first failure.
                    String pram = "";
                    boolean result = true;
                    if (uploadFiles != null && uploadFiles.size() > 0) {
                        for (File f : uploadFiles) {
                            Log.e("上传文件", f.getName());
                            // Files that no longer exist are skipped without changing result.
                            if (f.exists()) {
                                OBHttpRequest request = new OBHttpRequest();
                                request.setLoopBack(false);
                                request.setMethodType(OBHttpRequest.HttpMethod.UPLOAD_FILE);
                                request.setServerURL(ServerInfo.SERVER_UPLOAD_FILE_SAP);
                                Bundle reqParam = new Bundle();
                                reqParam.putString("FileNameToBeUploading", f.toString());
                                request.setRequestParams(reqParam);
                                OBHttpResponse response = new OBHttpResponse();
                                response.setResponseData(new Bundle());
                                new OBHttpRequestSender(null).doUploadFile(request, response, false);
                                // Result code 0 means the transfer itself went through; the
                                // server's JSON reply then needs stateCode 1 for the file to count
                                // as uploaded.
                                if (response.getResultCode() == 0) {
                                    try {
                                        JSONObject json = new JSONObject(response.getResponseData().getString("ResponseMsg"));
                                        int state = json.getInt("stateCode");
                                        if (state == 1) {// 上传成功
                                            pram = "记录关联文件上传成功！开始上传数据";
                                            // An uploaded file is removed from disk but stays in
                                            // uploadFiles, so a later save finds it missing and
                                            // skips it.
                                            f.delete();
                                        } else {
                                            result = false;
                                            pram = "记录关联文件上传失败！上传被终止";
                                            break;// 中断后面的上传
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        result = false;
                                        pram = "记录关联文件上传失败！上传被终止";
                                        break;// 中断后面的上传
                                    }
                                } else // 网络连接失败
                                {
                                    result = false;
                                    try {
                                        // The error text is taken from ResponseMsg; if reading it
                                        // throws and pram is still empty, a message with the
                                        // numeric result code is built below instead.
                                        pram = response.getResponseData().getString(
                                                "ResponseMsg")
                                                + "，上传被终止";
                                    } catch (Exception E) {
                                    }
                                    if (pram == null || pram.length() <= 0) {
                                        pram = "数据通信失败！(错误码："
                                                + response.getResultCode() + ")，上传被终止";
                                    }
                                    break;//中断后面的上传
                                }
                            }
                        }
                    }


                    // The row is sent only if every existing file uploaded. With an empty
                    // uploadFiles list, result stays true and the row goes out at once. After a
                    // failure the dialog is closed and the error text is shown.
                    if (result) {
                        Message msg = new Message();
                        msg.what = 100;
                        msg.arg1 = methods;
                        uploadtextHandler.sendMessage(msg);
                    } else {
                        // Copied into a final local so the posted Runnable can read it.
                        final String errorText = pram;
                        uploadtextHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                Toast.makeText(basicActivity, errorText, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                }
            }).start();
        } else {
            // Deletion needs no file uploads, so the message is sent straight away.
            Message msg = new Message();
            msg.what = 100;
            msg.arg1 = methods;
            uploadtextHandler.sendMessage(msg);
        }
    }

    /**
     * Runs after updateThread has rewritten the photo: it adds a local thumbnail for the new file
     * and queues it for the next save.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 100:
                    pictures_layout.addView(Utility.getImageView(getActivity(), pictures_layout, mCurrentPhotoFileName, this.getClass().getSimpleName(), true, ""));//在布局中动态加入imageview
                    uploadFiles.add(new File(mCurrentPhotoFileName));
                    break;
            }
        }
    };

    /**
     * Rotates the photo upright by its EXIF angle, decodes it at reduced size and overwrites the
     * same file with JPEG output; it runs on handler's thread because it is posted there.
     */
    Runnable updateThread = new Runnable() {
        @Override
        public void run() {
            System.out.println("压缩路径===" + mCurrentPhotoFileName);
            File file = new File(mCurrentPhotoFileName);
            if (!file.exists())
                return;
            try {
                /**
                 * 按照片的旋转角度摆正后压缩保存
                 */
                int degree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inTempStorage is sized to the file's byte length, and inSampleSize 2 halves
                // width and height, so a 4000x3000 photo decodes to 2000x1500.
                options.inTempStorage = new byte[(int) file.length()];
                options.inSampleSize = 2;
                Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoFileName, options);
                bitmap = PhotoProcesser.rotaingImageView(degree, bitmap);
                // If decoding or rotation yields no bitmap, the file is left as it is and is never
                // added to the list.
                if (bitmap == null)
                    return;
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(
                        file));
                bitmap.compress(Bitmap.CompressFormat.JPEG,
                        Constants.PHOTO_COMPRESS_QULIATY, bos);
                bos.flush();
                bos.close();

                // handler is told to show and queue the file only after it has been rewritten, so
                // the queued file is the compressed one.
                Message msg = handler.obtainMessage();
                msg.arg1 = 100;
                handler.sendMessage(msg);
            } catch (Exception e) {
                Log.e("压缩图片出错", "" + mCurrentPhotoFileName);
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("笔记详情");
        // Starts each showing with no queued local files.
        uploadFiles.clear();
        setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
            @Override
            public void onclick() {
                // Backing out deletes the files of photos that were never uploaded before leaving
                // the screen.
                for (File f : uploadFiles) {
                    if (f.exists()) {
                        f.delete();
                    }
                }
                onBackPressed();
            }
        });
        setMenuButtonIconResource(R.drawable.bijigongxiang);
        setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
            @Override
            public void onclick() {
                // The menu button opens the share screen for this note, with an empty second
                // argument.
                startFragment(new ShareRecodeFragment(record,""), true, "ShareRecodeFragment", "DialogFragmentRecordDetails");
            }
        });
    }

    @Override
    protected void initContent() {
        // The loading dialog is created here, and upload relies on it already existing.
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1);
        headline = (EditText) findViewByID(R.id.headline);
        content = (EditText) findViewByID(R.id.content);
        wz = (EditText) findViewByID(R.id.wz);
        fl = (EditText) findViewByID(R.id.fl);

        upload = findViewByID(R.id.upload);
        upload.setOnClickListener(clickListener);
        takePhoto = findViewByID(R.id.take_pic);
        takePhoto.setOnClickListener(clickListener);
        delete = findViewByID(R.id.delete);
        delete.setOnClickListener(clickListener);
        pictures_layout = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
        if (record != null) {
            headline.setText(record.getBT());
            content.setText(record.getJLNR());
            wz.setText(record.getWZ());
            fl.setText(record.getFL());
            // Server pictures are shown as thumbnails loaded by ImageLoader; the cast expects
            // getPictures to return an ArrayList, and any exception here is only logged.
            if (record.getPictures() != null) {
                try {
                    ArrayList<String> pictures = (ArrayList<String>) record.getPictures();
                    infoPictrue = pictures;
                    if (pictures != null && pictures.size() != 0) {
                        LayoutInflater inflater = LayoutInflater.from(getActivity());
                        for (int i = 0; i < pictures.size(); i++) {
                            // Each picture path is URL-encoded before it is loaded.
                            String tmpFilePath = StringToUnicode.toURLEncoder(pictures.get(i));
                            /**
                             * 加载网络图片
                             */
                            ImageView iv = (ImageView) inflater.inflate(
                                    R.layout.image_short_cut, pictures_layout, false);
                            new ImageLoader(getActivity(), iv,
                                    iv.getLayoutParams().width,
                                    iv.getLayoutParams().height, true)
                                    .execute(tmpFilePath);
                            // These tags give imageClickListener the position, the shared URL list
                            // and the owner ID.
                            iv.setTag(R.id.tag_first, i);
                            iv.setTag(R.id.tag_second, pictures);
                            iv.setTag(R.id.tag_four, record.getUserID());
                            iv.setOnClickListener(imageClickListener);
                            Log.e("请求路径===", tmpFilePath);

                            pictures_layout.addView(iv);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Offers camera, gallery or cancel; the camera choice builds the target file name before
     * launching, so onActivityResult knows where the photo was written.
     */
    public void showPhtoes() {
        String dialogMessage[] = {"照相", "相册", "取消"};

        AlertDialog pdialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // The name is built from the photos directory, the record ID and an
                        // underscore, with .jpg and index infoPictrue.size() + 1; for example,
                        // with 3 server pictures the index passed is 4.
                        mCurrentPhotoFileName = CommonMethod.getCurrentIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile()
                                        + "/" + record.getID() + "_",
                                ".jpg", infoPictrue.size() + 1);
                        takePhoto(mCurrentPhotoFileName);
                        break;
                    case 1:
                        takeXiangce();
                        break;
                    case 2:
                        break;
                }
            }
        };
        pdialog = builder.setItems(dialogMessage, listener).create();
        pdialog.show();
    }

    /**
     * Converts dp to pixels with rounding: at density 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1,
     * truncated to 21.
     */
    public int Dp2Px(Context context, float dips) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dips * density + 0.5f);
    }

    /**
     * Converts pixels to dp the same way: at density 2.0, 21 px gives 10.5 + 0.5 = 11.0, truncated
     * to 11.
     */
    public int Px2Dp(Context context, float pxs) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (pxs / density + 0.5f);
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

    @Override
    public void takePhoto(String mCurrentPhotoFileName) {
        // The camera writes straight into the given path under APP_PHOTOS_DIR, which is created if
        // missing; without mounted external storage, a one-button notice is shown instead.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File PhotoDir = Constants.APP_PHOTOS_DIR;
            if (!PhotoDir.exists()) {
                PhotoDir.mkdirs();
            }

            File cameraPhoto = new File(mCurrentPhotoFileName);
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra("orientation", 0);
            // EXTRA_OUTPUT tells the camera app to save the full image at this file URI.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraPhoto));
            // 拍照请求码
            startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
        } else {
            final AlertDialog alertDlg = new AlertDialog.Builder(
                    getActivity()).create();
            alertDlg.show();
            final Window window = alertDlg.getWindow();
            window.setContentView(R.layout.tl_baozhan_dialog);
            TextView mMSgTitile = (TextView) window
                    .findViewById(R.id.msg_title);
            mMSgTitile.setText("系统提示");
            TextView show_msg_text = (TextView) window
                    .findViewById(R.id.show_msg_text);
            Button fou = (Button) window.findViewById(R.id.fou_btn);
            Button shi = (Button) window.findViewById(R.id.shi_btn);
            show_msg_text.setText("没有SD卡，无法使用现场拍照功能！");
            // The notice reuses a two-button layout: the "no" button is hidden and the "yes"
            // button only closes it.
            fou.setVisibility(View.GONE);

            shi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDlg.dismiss();
                }
            });
        }
    }

    //相册获取图片
    @Override
    public void takeXiangce() {
        // Opens the gallery picker; the chosen image comes back as a content URI in
        // onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_TAKE_XIANGCE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches only on requestCode; for the camera, updateThread returns early if no file was
        // written.
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onActivityResult", "" + requestCode);
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            try {
                // Stamps the current time and a fixed exposure value into the photo's EXIF before
                // compression.
                ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
                exif.setAttribute("DateTime", Mydata.mDateFormat.format(new Date()));
                exif.setAttribute("ExposureTime", "100");
                exif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.i("Action===>", "" + Thread.currentThread().getId());
            // Compression is posted rather than run inline, so it happens after this callback
            // returns.
            handler.post(updateThread);

        } else if (requestCode == REQUEST_CODE_TAKE_XIANGCE) {
            if (data != null) {
                Uri selectedImage = data.getData();
                // The gallery image is resolved to a file path and copied under the same naming
                // scheme as camera photos, so the later steps treat both the same way.
                String filePath = Constants.getRealPathFromURI(selectedImage, getActivity());

                new Util(getActivity());
                mCurrentPhotoFileName = CommonMethod.getCurrentIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile()
                        + "/" + record.getID() + "_",
                        ".jpg", infoPictrue.size() + 1);
                Util.copyFile(filePath, mCurrentPhotoFileName);

                try {
                    ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
                    exif.setAttribute("DateTime", Mydata.mDateFormat.format(new Date()));
                    exif.setAttribute("ExposureTime", "100");
                    exif.saveAttributes();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.i("Action===>", "" + Thread.currentThread().getId());
                handler.post(updateThread);
            }
        }
    }

}
