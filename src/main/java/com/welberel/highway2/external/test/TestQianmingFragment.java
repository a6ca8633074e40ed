/*
 * Shows a signature pad, saves the drawn signature as a PNG, uploads it and records the result on
 * the server, then reports the file URL to the caller through qianmingInterface and closes.
 * Confirming saves the file and starts a background thread that uploads it with
 * OBHttpRequestSender, reads the returned URL into url and urllnshi, and writes a local reply
 * record. It then either posts a new handwrite record through sendObHttpRequest, whose answer
 * arrives in ParserAndProcessData, or updates the row keyed by HandWriteID through a Volley
 * request in updateurl. In update mode the stored image is shown first, and btn_resetqm toggles
 * between revealing the pad and confirming it. Which branch runs depends on isupdate, which the
 * constructors set.
 */
package com.welberel.highway2.external.test;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.bo.ReplyInfo;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.interface1.QianmingInterface;
import com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.widgt.CustomSignatureView;
import com.welberel.highway2.app.util.ImageLoader;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.LoadingDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestQianmingFragment extends OBHttpCommFragement {
    private Button btn_quxiao;
    private Button btn_queding;
    private LoadingDialog loadingDialog;
    private CustomSignatureView mCustomSignatureView;
    private QianmingInterface qianmingInterface;
    private String recordid;
    private String dotype;
    private String userid;
    /**
     * True means an existing signature row is being replaced. Constructors force it to false
     * whenever no HandWriteID is available.
     */
    private boolean isupdate;
    private String imageUrl;
    /**
     * Key of the handwrite row that updateurl rewrites. Constructors replace an empty value with a
     * brace-wrapped random UUID.
     */
    private String HandWriteID="";
    private Button btn_resetqm;
    private LinearLayout layout_qm;
    private ImageView iv_bg;
    /**
     * Toggle state for btn_resetqm: false means the next click reveals the pad; true means the
     * next click confirms through btn_queding.
     */
    private boolean isreset;
   /**
    * Only consulted in update mode, where false disables both the image and the reset button.
    */
   private boolean canupdate;
    private boolean isivresume;
    String mErrorMsg = "";

    /**
     * Replaces the loading dialog text with msg.obj, so any message sent here must carry a
     * non-null obj.
     */
    Handler loadChangeHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            String messeg = msg.obj.toString();
            loadingDialog.setMessege(messeg);
        }

    };

    private Bitmap bitmap;
    /**
     * url holds the upload path with scheme and host stripped, and urllnshi keeps the full URL.
     * Both are written by uploadFiles before either submit path reads them.
     */
    String url = "";
    String urllnshi = "";

    public TestQianmingFragment() {
        super(R.layout.layout_qianming,null);
    }

    public TestQianmingFragment(QianmingInterface qianmingInterface, String recordid, String dotype, String userid) {
        super(R.layout.layout_qianming,null);
        this.qianmingInterface = qianmingInterface;
        this.recordid = recordid;
        this.dotype = dotype;
        this.userid = userid;
    }

    /**
     * HandWriteID still holds its initial empty value here, so the check always passes. This
     * constructor therefore always ends in new-signature mode with a fresh ID, whatever isupdate
     * argument was given.
     */
    public TestQianmingFragment(QianmingInterface qianmingInterface, String recordid, String dotype, String userid, boolean isupdate, Bitmap bitmap) {
        super(R.layout.layout_qianming,null);
        this.qianmingInterface = qianmingInterface;
        this.recordid = recordid;
        this.dotype = dotype;
        this.userid = userid;
        this.isupdate = isupdate;
        this.bitmap = bitmap;
        if (TextUtils.isEmpty(HandWriteID)){
            this.isupdate=false;
            HandWriteID="{"+UUID.randomUUID().toString()+"}";
        }
    }

    /**
     * An empty or null handWriteID downgrades the request to a new signature, because there would
     * be no row for updateurl to address.
     */
    public TestQianmingFragment(QianmingInterface qianmingInterface, String recordid, String dotype, String userid, boolean isupdate,String imageUrl,String handWriteID, boolean canupdate) {
        super(R.layout.layout_qianming,null);
        this.qianmingInterface = qianmingInterface;
        this.recordid = recordid;
        this.dotype = dotype;
        this.userid = userid;
        this.isupdate = isupdate;
        this.canupdate=canupdate;
        this.imageUrl=imageUrl;
        HandWriteID=handWriteID;
        if (TextUtils.isEmpty(HandWriteID)){
            this.isupdate=false;
            HandWriteID="{"+UUID.randomUUID().toString()+"}";
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("签名板");
    }

    @Override
    protected void initContent() {
        super.initContent();
        // Ties the loading dialog to this fragment's request tag so that cancelling it can cancel
        // pending requests.
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        loadingDialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());
        btn_quxiao = (Button) findViewByID(R.id.btn_quxiao);
        btn_queding = (Button) findViewByID(R.id.btn_queding);
        btn_resetqm= (Button) findViewByID(R.id.btn_resetqm);
        layout_qm= (LinearLayout) findViewByID(R.id.layout_qm);
        iv_bg= (ImageView) findViewByID(R.id.iv_bg);
        iv_bg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                resetqm();
            }
        });
        // Posting defers the work until after layout, so iv_bg has real dimensions for scaling the
        // stored image. With a zero size, the code falls back to the pad and clicks the reset
        // button, which leaves isreset true so the next reset click confirms.
        iv_bg.post(new Runnable() {
            @Override
            public void run() {
                if (isupdate&&!TextUtils.isEmpty(imageUrl)){
                        int width=iv_bg.getWidth();
                        int height=iv_bg.getHeight();
                    Log.i(getRequestTag(),"height"+height+" width"+width);
                    if (width>0&height>0){
                        ImageLoader imageLoader = new ImageLoader(basicActivity, iv_bg, width, height, false);
                        imageLoader.execute(imageUrl);
                    }else {
                        iv_bg.setVisibility(View.GONE);
                        mCustomSignatureView.setVisibility(View.VISIBLE);
                        btn_resetqm.performClick();
                    }

                }
            }
        });
        // Example: the first click sets the label, hides the image, shows the pad and makes
        // isreset true. The second click triggers btn_queding, which saves and uploads, and sets
        // isreset back to false.
        btn_resetqm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        if (!isreset){
                            btn_resetqm.setText("确认签名");
                            iv_bg.setVisibility(View.GONE);
                            mCustomSignatureView.setVisibility(View.VISIBLE);
                        }else {
                            btn_queding.performClick();
                        }

                        isreset=!isreset;
                }
        });
        // The pad is looked up after the listeners above are registered but before the posted
        // runnable runs, so that runnable sees a non-null view.
        mCustomSignatureView = (CustomSignatureView) findViewByID(R.id.CustomSignatureView_MainActivity_Canvas);
        // In update mode the clear and confirm buttons are hidden, so confirming only happens
        // through btn_resetqm calling performClick on the hidden btn_queding.
        if (isupdate){
            mCustomSignatureView.setVisibility(View.GONE);
            btn_resetqm.setVisibility(View.VISIBLE);
            if (!canupdate){
                iv_bg.setEnabled(false);
               btn_resetqm.setEnabled(false);
               btn_resetqm.setBackgroundColor(getResources().getColor(R.color.gray));
            }
            btn_quxiao.setVisibility(View.GONE);
            btn_queding.setVisibility(View.GONE);
            iv_bg.setVisibility(View.VISIBLE);
        }else {
            mCustomSignatureView.setVisibility(View.VISIBLE);

        }

        btn_quxiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCustomSignatureView != null) {
                    mCustomSignatureView.toolClearCanvas();
                }
            }
        });

        btn_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCustomSignatureView != null){
                    // Each save gets a new brace-wrapped UUID file name. If toolSaveSignatureFile
                    // returns false, nothing is shown and no upload starts.
                    final String name="{"+UUID.randomUUID().toString()+"}";
                    final File file = new File(Environment.getExternalStorageDirectory() + "/Highway/photos", name + ".png");
                    if (mCustomSignatureView.toolSaveSignatureFile(file)) {
                        if (loadingDialog != null && !loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                        // The upload runs off the UI thread because doUploadFile has filled
                        // replyValue by the time it returns, which means it waits for the network.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                // Gives this worker thread a Looper so that code it reaches, such
                                // as the failure toast, can create Android handlers here.
                                Looper.prepare();
                                Set<String> tmpFilesSet = new HashSet<String>();
                                tmpFilesSet.add(file.getAbsolutePath());
                                uploadFiles(tmpFilesSet);
                            }
                        }).start();
                    }
                }
            }
        });

    }


    /**
     * Handles the answer to uploadqianming, which is sent with index 1. The loading dialog is
     * closed for every response. Success handling runs only when the message parses as JSON and
     * its stateCode is 1; any other reply just closes the dialog.
     */
    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request,
                                              OBHttpResponse response) {
        DataResult dr = DataResult.DR_NORMAL_DATA;
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        if (request.getRequestParams().getInt("index") == 1) {
            try {
                JSONObject j = new JSONObject(response.getResponseData().getString("ResponseMsg"));
                if ((j.toString().indexOf("stateCode") > -1 && j.optInt("stateCode") == 1)) {
                    getResultContent(response);
                    if(qianmingInterface != null){
                        qianmingInterface.qianmingsuccess(true,url);
                    }
                    Toast.makeText(basicActivity, "签名上传成功", Toast.LENGTH_SHORT).show();
                  back();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return dr;
    }

    /**
     * Uploads each file in turn and stops at the first failure. Returns true for a null or empty
     * set without touching the network. On failure the dialog is dismissed and mErrorMsg is shown.
     */
    private boolean uploadFiles(Set<String> tmpFilesSet) {
        mErrorMsg = "记录关联文件上传成功！";
        if (tmpFilesSet == null || tmpFilesSet.size() <= 0) {
            return true;
        }
        boolean result = false;
        int fileCount = tmpFilesSet.size();
        for (String filename : tmpFilesSet) {
            File tmpFile = new File(filename);
            Log.e("上传文件", tmpFile.getName());
            OBHttpRequest req = new OBHttpRequest();
            req.setLoopBack(false);
            req.setMethodType(OBHttpRequest.HttpMethod.UPLOAD_FILE);
            req.setServerURL(ServerInfo.SERVER_UPLOAD_FILE_SAP);
            String tableName=tmpFile.getName();
            // The table tag is the third underscore-separated part without its extension, for
            // example "a_b_T.png" gives "T". UUID names contain only hyphens, so signature files
            // split into one part and get no tag.
            String[] arr = tableName.split("_");
            if (arr.length >= 3) {
                tableName = arr[2];
                tableName = tableName.substring(0, tableName.indexOf("."));
                Log.e("上传附件照片", tmpFile.getName() + "---------" + tableName);
                req.setTag(tableName);
            }
            Bundle params = new Bundle();
            params.putString("FileNameToBeUploading", tmpFile.toString());
            req.setRequestParams(params);
            OBHttpResponse replyValue = new OBHttpResponse();
            Bundle resData = new Bundle();
            replyValue.setResponseData(resData);
            OBHttpRequestSender sender = new OBHttpRequestSender(null);
            sender.doUploadFile(req, replyValue, false);
            // A non-zero result code is a transport failure. The message comes from ResponseMsg,
            // or falls back to a text carrying the code when that is missing or empty.
            if (replyValue.getResultCode() != 0) {//文件上传失败
                try {
                    mErrorMsg = replyValue.getResponseData().getString("ResponseMsg");
                } catch (Exception e) {

                }
                if (null == mErrorMsg || mErrorMsg.length() <= 0) {
                    mErrorMsg = "数据通信失败！(错误码：" + replyValue.getResultCode() + ")";
                }
                result = false;
            } else {// 文件上传成功
                try {
                    JSONObject jsobject = new JSONObject(replyValue.getResponseData().getString("ResponseMsg"));
                    Log.i(getRequestTag(), jsobject.toString());
                    url = jsobject.optString("url");
                    urllnshi = jsobject.optString("url");
                    url = url.substring(url.indexOf("/", 10) + 1);
                    Log.i(getRequestTag(), url);
                    // The reply record is written before stateCode is checked, so it is stored
                    // even when the server reports a failed upload.
                    uploadRwdReply(recordid,GlobalData.getInstance().getUserInfo().getUserName()+"进行了签名");
                    // Only a stateCode of 1 continues to the record submit and deletes the local
                    // PNG. Otherwise the file is kept and the loop stops.
                    if (jsobject.getInt("stateCode") == 1) {
                        if (isupdate){
                            updateurl();

                        }else {
                            uploadqianming(url);
                        }
                        tmpFile.delete();
                        result = true;
                    } else {
                        mErrorMsg = "记录关联文件上传失败！";
                        result = false;
                    }
                } catch (Exception e) {
                    mErrorMsg = "记录关联文件上传失败！";
                    result = false;
                    e.printStackTrace();
                }
            }
            Log.d("图片上传结果", mErrorMsg);
            if (!result) {
                break;
            }
        }
        // Runs on the worker thread, so the dialog dismissal and toast here happen off the UI
        // thread.
        if (!result) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            ShowMyToast(mErrorMsg);
        }
        return result;
    }

    @Override
    public String getRequestTag() {
        return "TestQianmingFragment";
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    //    上传签名SAP
    private void uploadqianming(String url) {
        JSONObject jsonObject = new JSONObject();
        String id = "{" + UUID.randomUUID().toString() + "}";
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(url);
        jsonArray.put(id);
        jsonArray.put(recordid);
        jsonArray.put(dotype);
        jsonArray.put(userid);
        try {
            jsonObject.put("incpic", 0);
            jsonObject.put("Parameter", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendObHttpRequest(getObHttpCommProvider(this), jsonObject, 1, ServerInfo.SERVER_dohandwrite, getRequestTag());

    }

    /**
     * Sends one row of T_Project_HandWrite keyed by HandWriteID with Action 1, as Base64-encoded
     * JSON through Volley. Success reports the full URL held in urllnshi and closes the fragment;
     * an error only shows toasts and closes the dialog.
     */
    public void updateurl(){
        JSONObject js = new JSONObject();
        try {
            js.put("HandWriteID", HandWriteID);
            js.put("SaveAddress", url);
            js.put("UserID", userid);
            js.put("ParentID", recordid);
            js.put("sbdate", Constants.zDateFormat.format(new Date()));
            js.put("SYSDataComeFrom", "来自Android移动端");
            // Both arrays are sized by the six keys put above and filled in the same iteration, so
            // each field name lines up with its value by position whatever order keys() returns.
            String[] fieldsEngName = new String[js.length()];
            Object[] fieldsValue = new Object[1];// 创建一个长度为1的空数组，最外层数组
            String[] tableRow = new String[js.length()];// 创建一个临时数组，第二层数组用来装数据
            Iterator it = js.keys();
            int position = 0;
            while (it.hasNext()) {
                String key = (String) it.next();
                String value = js.getString(key);
                fieldsEngName[position] = key;
                tableRow[position] = value;
                position++;
            }
            fieldsValue[0] = tableRow;// 把第二层的数组赋值到第一层数组的第一个元素，如果要装2行数据，需要重新创建一个数组
            // tableRow，并装入数组的第二个元素，依此类推
            HashMap<String, Object> dataMap = new HashMap<String, Object>();
            dataMap.put("table", "T_Project_HandWrite");
            dataMap.put("FieldEngName", fieldsEngName);
            dataMap.put("FieldValue", fieldsValue);
            dataMap.put("Action", 1);
            String dataJson = JsonUtils.toJson(dataMap);
            // 对json进行base64编码
            String jsonBase64 = JsonUtils.toBase64(dataJson);
            Log.e(getRequestTag(), jsonBase64);
            CustomStringRequest stringRequest = new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP, jsonBase64,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            Log.e(getRequestTag(), response);

                            if(qianmingInterface != null){
                                qianmingInterface.qianmingsuccess(true,urllnshi);
                            }
                            if(loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                            Toast.makeText(basicActivity, "签名上传成功", Toast.LENGTH_SHORT).show();
                            back();

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    Toast.makeText(basicActivity, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
                    Toast.makeText(basicActivity, "签名上传失败", Toast.LENGTH_SHORT).show();
                    if(loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                }
            });
            ApiClient.getInstance().addRequest(this, stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Stores a reply row in the local T_Project_SJHF table with UploadState 1 and the current
     * time. noticeUpload runs only when insert returns a value other than -1. The table is closed
     * in finally even if insert throws. If open fails, nothing is stored or announced.
     */
    public void uploadRwdReply(String fid, String content) {
        ReplyInfo info = new ReplyInfo();

        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        info.setDate(df.format(new Date()));
        info.setUserName(getUserInfo().getUserName());
        info.setUserID(getUserInfo().getUserID());
        info.setOrganID(getUserInfo().getOrganID());
        info.setOrganName(getUserInfo().getOrganName());
        info.setFID(fid);
        info.setContent(content);
        info.setToUserID("");
        info.setJSR("");
        info.setUploadState(1);

        boolean result = false;
        BasicTable bt = new BasicTable(basicActivity, "T_Project_SJHF");
        if (bt.open()) {
            try {
                if ((bt.insert(info)) != -1) {
                    result = true;
                }
            } finally {
                bt.close();
            }
        }
        if (result) {
            noticeUpload();
        }
    }

    /**
     * Asks for confirmation before re-signing. The layout is set after show() because the dialog
     * installs its own content when first shown, which would replace a layout set earlier.
     */
    public void resetqm() {
        final AlertDialog alert = new AlertDialog.Builder(basicActivity).create();
        alert.show();
        Window window2 = alert.getWindow();
        window2.setContentView(R.layout.tl_baozhan_dialog);
        TextView tv_title = (TextView) window2.findViewById(R.id.msg_title);
        tv_title.setText("重新签名");
        TextView tv_remind2 = (TextView) window2.findViewById(R.id.show_msg_text);
        Button btn_quxiao = (Button) window2.findViewById(R.id.fou_btn);
        Button btn_yes = (Button) window2.findViewById(R.id.shi_btn);
        tv_remind2.setText("是否重新签名？");
        btn_quxiao.setText("取消");
        btn_yes.setText("确定");
        btn_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }

        });
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // Passes the choice to btn_resetqm, so the effect depends on isreset: it reveals
                // the pad, or confirms if the pad is already showing.
                btn_resetqm.performClick();

            }

        });

    }
}
