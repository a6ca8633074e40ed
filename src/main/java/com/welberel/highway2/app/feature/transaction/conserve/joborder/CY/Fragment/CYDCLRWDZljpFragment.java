/*
 * A task-detail screen where the assigned user records an inspection verdict, attaches photos and
 * moves the task on or back. initContent finds the views and runs initWriteState, which compares
 * the step list with the signed-in user to set the three permission flags, then requests the task
 * detail and draws any stored photos. Every provider request carries an int "index" in its params,
 * and ParserAndProcessData uses it to route the reply: 1 signer list, 2 forward result, 3 qianzi
 * result, 4 return result, 5 detail. Submitting goes through Volley first, then a worker thread
 * uploads the photos, then qianzi and tijiaoRWD are sent.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.Fragment;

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
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.adapter.ShouxieAdapter;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.bo.ShouxieQianzi;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RWDLiucheng;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RwdDetail;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment.ReplyXiaoxiu;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.warter.WaterMark;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//后续环节 质量检评

public class CYDCLRWDZljpFragment extends OBHttpCommFragement {
    /**
     * Shown by every request sender in this class and dismissed by the first line of
     * ParserAndProcessData, by the Volley callbacks and by the upload worker.
     */
    private LoadingDialog loadingDialog;
    private RwdDetail rwdDetail;
    /**
     * The constructor overwrites this default, because field initializers run before the
     * constructor body. initWriteState compares the value with the finished-state string.
     */
    private String State = "进行中";
    /**
     * Sent as the third element of the qianzi Parameter array.
     */
    private String powerName = "质量检评人员";

    /**
     * lclist and State are assigned here, after their field initializers have run, so the caller's
     * values win. A null lclist is allowed, because initWriteState checks for it.
     */
    public CYDCLRWDZljpFragment(RwdDetail rwdDetail, List<RWDLiucheng> lclist, String state) {
        super(R.layout.tl_cy_dcl_rwd_zljp_fragment, null);
        this.rwdDetail = rwdDetail;
        this.State = state;
        this.lclist = lclist;
    }

    private Spinner pingding_reply_content;
    private Spinner pingding_spi;
    private Spinner qianzi_sp;
    private Button tijiao_btn;
    private Button tijiao_toback;

    /**
     * Replaced in the constructor by the caller's list, which may be null.
     */
    private List<RWDLiucheng> lclist = new ArrayList<>();
    /**
     * tijiaoRWD is sent once for each entry. With this single entry, one forward request goes out
     * per submit.
     */
    private String[] tijiaopowerName = {"统计人员"};
    /**
     * Set to true only by initWriteState. When true, a submit also sends tijiaoRWD, and a
     * successful qianzi reply does not close the screen.
     */
    private boolean isCanWrite = false;

    /**
     * True when a matching step needs a signature that is not yet recorded. It shows the signer
     * spinner row and makes submit send qianzi.
     */
    private boolean isNeedQZ = false;
    /**
     * True when any step's KeyCode matches the user. A finished State forces it back to false.
     * When false, both buttons are disabled.
     */
    private boolean isCanHandle = false;

    private LinearLayout image_container;
    String mErrorMsg;
    /**
     * Absolute path of the photo being captured or copied. It stays null until an option in
     * showPhtoes or a gallery result sets it. onActivityResult and updateThread both read it.
     */
    private String mCurrentPhotoFileName = null;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("质量检评");
    }


    /**
     * The order matters here: initWriteState disables tijiao_btn and tijiao_toback, so those
     * buttons must be found first. The detail request is queued before the photo area is drawn,
     * and its reply later sets both spinners.
     */
    @Override
    protected void initContent() {
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        pingding_reply_content = (Spinner) findViewByID(R.id.pingding_reply_content);
        pingding_spi = (Spinner) findViewByID(R.id.pingding_spi);
        tijiao_btn = (Button) findViewByID(R.id.tijiao_btn);
        tijiao_btn.setOnClickListener(clickListener);
        tijiao_toback = (Button) findViewByID(R.id.tijiao_toback);
        tijiao_toback.setOnClickListener(clickListener);

        // Both spinners are filled from string-array resources. The index-5 reply picks entries by
        // matching the stored strings against these items.
        pingding_spi.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.cy_zljp_arr, R.layout.simple_spinner_item));
        pingding_reply_content.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.cy_wgzl_arr, R.layout.spinner_more_line_item));

        qianzi_sp = (Spinner) findViewByID(R.id.qianzi_sp);
        image_container = (LinearLayout) findViewByID(R.id.image_container);
        initWriteState();
        getrwdDetail(rwdDetail.getRWDID());
        // Both branches clear the container and call init9addImageUI. With no stored files, an
        // empty list is passed, so the image area is still built.
        Set<String> files = _getUploadFilesBYID(rwdDetail.getRWDID());
        Log.e(getRequestTag(), rwdDetail.getRWDID());
        boolean isHasImage = false;
        if (files != null && files.size() > 0) {
            Log.e(getRequestTag(), files.size() + "--------------");
            isHasImage = true;
        }

        if (isHasImage) {
            ArrayList<String> filesNames = new ArrayList(files);
            image_container.removeAllViews();
            init9addImageUI(image_container, filesNames, imageClickListener);
        } else {
            ArrayList<String> filesNames = new ArrayList<String>();
            image_container.removeAllViews();
            init9addImageUI(image_container, filesNames, imageClickListener);
        }
    }

    /**
     * A step matches when its trimmed KeyCode equals the user's ID or organ structure code. Each
     * matching step can raise flags but never lowers them. For example, NeedEdit "0", NeedQZ "1"
     * and IfQZ "0" give isCanHandle and isNeedQZ but not isCanWrite, so the button label changes
     * and only qianzi follows the save.
     */
    private void initWriteState() {
        if (lclist != null) {
            for (RWDLiucheng r : lclist) {
                if (getUserInfo().getUserID().trim().equals(r.getKeyCode().trim()) || getUserInfo().getOrganStrucCode().trim().equals(r.getKeyCode().trim())) {
                    isCanHandle = true;
                    if ("1".equals(r.getNeedEdit())) {
                        isCanWrite = true;
                    }
                    if ("1".equals(r.getNeedQZ()) && !r.getIfQZ().equals("1")) {
                        isNeedQZ = true;
                        findViewByID(R.id.qianzi_lin).setVisibility(View.VISIBLE);
                        // Asks for the user's signer list under index 1. Each matching step that
                        // still needs a signature sends its own request.
                        getShouxiebyUserid(getUserInfo().getUserID(), 1, (OBHttpCommProvider) getOBHttpCommProvider());
                    }
                }
            }
        }
        // A finished task is read-only whatever the step list says. This check runs after the loop
        // so it overrides any match.
        if ("已完成".equals(State)) {
            isCanHandle = false;
        }
        if (!isCanHandle) {
            tijiao_btn.setEnabled(false);
            tijiao_btn.setBackgroundColor(getResources().getColor(R.color.gray));
            tijiao_toback.setEnabled(false);
        }
        // A signature-only user sees a different button label. The button still calls
        // upDateZlPDNetWork, which saves the form and then sends qianzi.
        if (isNeedQZ && !isCanWrite) {
            tijiao_btn.setText("确认签字");
        }
    }

    /**
     * One listener serves both buttons, dispatched by view ID. The return button asks for
     * confirmation in a custom dialog before sending anything.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tijiao_btn: //提交质量检评信息
                    upDateZlPDNetWork();
                    break;
                case R.id.tijiao_toback:
                    final AlertDialog alertDialog = new AlertDialog.Builder(basicActivity).create();
                    alertDialog.show();

                    Window window = alertDialog.getWindow();
                    // 设置窗口里的内容
                    window.setContentView(R.layout.tl_baozhan_dialog);
                    ((TextView) window.findViewById(R.id.msg_title)).setText("提示信息");
                    TextView tv_msg = (TextView) window.findViewById(R.id.show_msg_text);
                    Button fou_btn = (Button) window.findViewById(R.id.fou_btn);
                    Button shi_btn = (Button) window.findViewById(R.id.shi_btn);
                    tv_msg.setText("确定要退回到上一步流程吗？");
                    fou_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    shi_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            // Disabled to block repeat taps while the return request is pending.
                            // It is enabled again when the StateBit is empty or when the index-4
                            // reply is not stateCode 1.
                            tijiao_toback.setEnabled(false);
                            OBHttpCommProvider obcp = (OBHttpCommProvider) getOBHttpCommProvider();
                            // The current state bit is a numeric string, and one step back is
                            // requested. For example, "3" sends backCYRwdState with 2, and its
                            // reply arrives under index 4.
                            if (rwdDetail.getRWDStateBit().length() > 0) {
                                backCYRwdState(rwdDetail.getRWDID(), Integer.parseInt(rwdDetail.getRWDStateBit()) - 1, 4, obcp);
                            } else {
                                tijiao_toback.setEnabled(true);
                            }
                        }
                    });

                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Saves the two spinner values as one row of the master table, sending Action 1. The map is
     * turned into JSON, then into Base64, and posted with Volley. The reply body is not read: any
     * success reply starts the upload worker, and any error shows a toast.
     */
    private void upDateZlPDNetWork() {
        if (null != loadingDialog && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        Map<String, Object> itemData = new HashMap<>();
        itemData.put("table", "T_Project_CYRWD_Master");

        itemData.put("Action", 1);

        // The order of these names must match the order of the entries in values.
        String[] fiedlNames = new String[]{"ZLJPQK", "JPRQ", "MainPD", "RWDID"};

        itemData.put("FieldEngName", fiedlNames);

        // The verdict text is trimmed but the grade text is not. The date is taken when the
        // request is built, using Constants.zDateFormat.
        String[] values = {pingding_reply_content.getSelectedItem().toString().trim(), Constants.zDateFormat.format(new Date()), pingding_spi.getSelectedItem().toString(), rwdDetail.getRWDID()};
        // FieldValue is an array of rows. Exactly one row is wrapped here.
        Object[] fiedlValues = {values};

        itemData.put("FieldValue", fiedlValues);

        String jsonStr = JsonUtils.toJson(itemData);
        String jsonString = JsonUtils.toBase64(jsonStr);
        CustomStringRequest postRequest = new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP, jsonString,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //提交结果
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //上传图片

                                if (uploadFiles(_getUploadFilesBYID(rwdDetail.getRWDID()))) {
                                    if (loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                    // The signature goes only when one is needed and the signer
                                    // spinner has a selected item. With no adapter yet, nothing is
                                    // selected and qianzi is skipped.
                                    if (isNeedQZ) {
                                        ShouxieQianzi shouxieQianzi = (ShouxieQianzi) qianzi_sp.getSelectedItem();
                                        if (shouxieQianzi != null) {
                                            qianzi(rwdDetail.getRWDID(), shouxieQianzi.getMID());
                                        }
                                    }

                                    // Requests the move to the next step for each role in
                                    // tijiaopowerName. With StateBit "3", tijiaoRWD receives 3 and
                                    // sends 4.
                                    if (isCanWrite && rwdDetail.getRWDStateBit().length() > 0) {
                                        for (int i = 0; i < tijiaopowerName.length; i++) {
                                            tijiaoRWD(rwdDetail.getRWDID(), Integer.parseInt(rwdDetail.getRWDStateBit()), tijiaopowerName[i]);
                                        }
                                    }
                                } else if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        }).start();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //提交结果
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Concatenating with "" turns a null error message into the text "null"
                        // instead of throwing.
                        Toast.makeText(basicActivity, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
        // Tagged with this fragment so ApiClient can match the request to it.
        ApiClient.getInstance().addRequest(CYDCLRWDZljpFragment.this, postRequest);
    }

    /**
     * Builds the Parameter array [powername, soid, SOCodeBit + 1] with incpic 0. Index 2 routes
     * the reply to the forward-result case. When the provider service is not bound yet, the
     * request is queued as pending rather than run. The provider's waiting dialog is hidden in
     * favour of this class's loadingDialog. qianzi and getrwdDetail follow the same send pattern.
     */
    private void tijiaoRWD(String soid, int SOCodeBit, String powername) {
        JSONObject jsonObj = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle requestParams = new Bundle();
        requestParams.putInt("index", 2);
        request.setRequestParams(requestParams);
        request.setServerURL(ServerInfo.SERVER_SUBMIT_CYRWD);

        try {
            JSONArray parameter = new JSONArray();
            parameter.put(powername);
            parameter.put(soid);
            parameter.put(SOCodeBit + 1);
            jsonObj.put("incpic", 0);
            jsonObj.put("Parameter", parameter);

            request.setJsonString(jsonObj.toString());
            OBHttpCommProvider obcp = (OBHttpCommProvider) getOBHttpCommProvider();
            if (!obcp.isBound()) {
                obcp.addToPenddingRequests(request);
            } else {
                obcp.excuteHttpRequest(request, true, false);
            }
            obcp.hideWaitingDialog();
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Parameter order is the signer item's MID, then the task ID, then powerName. Index 3 routes
     * the reply to the case that may close the screen.
     */
    private void qianzi(String RwdID, String mid) {
        JSONObject jsonObj = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle requestParams = new Bundle();
        requestParams.putInt("index", 3);
        request.setRequestParams(requestParams);
        request.setServerURL(ServerInfo.SERVER_CYRWD_QIANZI);


        try {
            JSONArray parameter = new JSONArray();
            parameter.put(mid);
            parameter.put(RwdID);
            parameter.put(powerName);
            jsonObj.put("incpic", 0);
            jsonObj.put("Parameter", parameter);

            request.setJsonString(jsonObj.toString());
            OBHttpCommProvider obcp = (OBHttpCommProvider) getOBHttpCommProvider();
            if (!obcp.isBound()) {
                obcp.addToPenddingRequests(request);
            } else {
                obcp.excuteHttpRequest(request, true, false);
            }
            obcp.hideWaitingDialog();
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The loading dialog is dismissed for every reply, before dispatching on the request's
     * "index". Unknown indexes fall through and return DR_NORMAL_DATA. Cases 3 and 5 return
     * DR_EMPTY_DATA_RECORD when getResultContent yields null.
     */
    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        DataResult result = DataResult.DR_NORMAL_DATA;
        JSONArray jArray = null;
        Bundle params = request.getRequestParams();
        int type = params.getInt("index");
        switch (type) {
            case 1:
                result = processShouxieInfo(request, response);
                break;
            case 2: //提交质量交评信息
                String data1 = null;
                try {
                    // ResponseMsg holds a JSON string that is parsed a second time. Only a
                    // stateMessage equal to the success string shows the toast and closes the
                    // screen. Any other message is ignored.
                    data1 = response.getResponseData().getString("ResponseMsg");
                    JSONObject responseJsonObj = new JSONObject(data1);
                    String msgStr = responseJsonObj.getString("stateMessage");
                    if ("成功".equals(msgStr)) {
                        Toast.makeText(basicActivity, "提交成功", Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 3: //提交签字信息
                jArray = getResultContent(response);
                if (jArray == null) {
                    return DataResult.DR_EMPTY_DATA_RECORD;
                }
                if (jArray.length() > 0) {
                    JSONObject jObj;
                    try {
                        jObj = jArray.getJSONObject(0);
                        // The text check guards the read, and optInt gives 0 when Res is absent,
                        // so only Res 1 counts. A user who may also edit stays on the screen,
                        // because the tijiaoRWD reply under index 2 will close it.
                        if (jObj != null && jObj.toString().contains("Res")) {
                            if (jObj.optInt("Res") == 1) {
                                Toast.makeText(basicActivity, "提交成功", Toast.LENGTH_SHORT).show();
                                if (!isCanWrite) {
                                    onBackPressed();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 5://rwdDetail
                jArray = getResultContent(response);
                if (jArray == null) {
                    return DataResult.DR_EMPTY_DATA_RECORD;
                }
                if (jArray.length() > 0) {
                    JSONObject jObj;
                    try {
                        jObj = jArray.getJSONObject(0);
                        RwdDetail rdb = new RwdDetail();
                        rdb.fromJson(jObj);
                        // Selects the spinner entries that match the saved verdict and grade, so
                        // reopening a task shows its earlier choices.
                        pingding_reply_content.setSelection((getStringSpinnerSelectedPosition(rdb.getZLJPQK(), pingding_reply_content)));
                        pingding_spi.setSelection((getStringSpinnerSelectedPosition(rdb.getMainPD(), pingding_spi)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 4:
                try {
                    // data1 was declared under case 2. All cases of a switch share one scope, so
                    // this assignment compiles.
                    data1 = response.getResponseData().getString("ResponseMsg");
                    JSONObject responseJsonObj = new JSONObject(data1);
                    Log.e(getRequestTag(), responseJsonObj.getInt("stateCode") + "");
                    if (responseJsonObj.getInt("stateCode") == 1) {
                        // Set before the reply screen is opened. When this fragment resumes,
                        // onResume sees the flag and closes it.
                        isBack = true;
                        Toast.makeText(basicActivity, "退回成功", Toast.LENGTH_SHORT).show();
                        startFragment(new ReplyXiaoxiu(null, false, rwdDetail.getRWDID(), true), true, "ReplyXiaoxiu", getRequestTag());

                    } else {
                        tijiao_toback.setEnabled(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        return result;
    }


    /**
     * Shared with the adapter, so items appended by later index-1 replies appear after
     * notifyDataSetChanged.
     */
    private List<Object> shouxielist = new ArrayList<>();

    private ShouxieAdapter adapter;

    /**
     * Parses each element into a ShouxieQianzi and appends it to shouxielist. The first non-empty
     * reply creates the adapter and binds it to qianzi_sp, and later replies only notify it. An
     * empty array leaves the spinner without items, and a null one returns DR_EMPTY_DATA_RECORD.
     */
    private DataResult processShouxieInfo(OBHttpRequest request, OBHttpResponse response) {
        DataResult result = DataResult.DR_NORMAL_DATA;
        JSONArray jArray = getResultContent(response);
        if (jArray == null) {
            return DataResult.DR_EMPTY_DATA_RECORD;
        }
        try {
            if (jArray.length() > 0) {
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObj = jArray.getJSONObject(i);
                    ShouxieQianzi shouxie = new ShouxieQianzi();
                    shouxie.fromJson(jObj);
                    shouxielist.add(shouxie);
                }
                if (adapter == null) {
                    adapter = new ShouxieAdapter(HighwayApplication.getInstance(), basicActivity, shouxielist);
                    qianzi_sp.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return result;
    }


    /**
     * 上传多个文件
     *
     * @param files
     */
    private boolean uploadFiles(Set<String> files) {
        // Runs on the worker thread and uploads the files one by one, stopping at the first
        // failure. A null or empty set sends nothing and returns true. A failure is reported as
        // false, and uploadfileHandler is told to show the reason.
        boolean result = true;

        mErrorMsg = "记录关联文件上传成功！";
        if (files != null && files.size() > 0) {
            int idx = 0, len = files.size();
            Iterator<String> it = files.iterator();

            while (it.hasNext()) {
                String fileName = it.next();

                File fi = new File(fileName);
                idx++;
                // Progress counts from 1. With three files the dialog shows 1/3, then 2/3, then
                // 3/3.
                String content = "图片上传中:" + idx + "/" + len;
                Message msgObj = new Message();
                msgObj.obj = content;
                loadChangeHandler.sendMessage(msgObj);
                Log.e("上传文件", fi.getName());

                OBHttpRequest request = new OBHttpRequest();
                request.setLoopBack(false);
                request.setMethodType(OBHttpRequest.HttpMethod.UPLOAD_FILE);
                request.setServerURL(ServerInfo.SERVER_UPLOAD_FILE_SAP);
                request.setTag("-1");
                String fName = fi.getName();

                Bundle requestParams = new Bundle();
                requestParams.putString("FileNameToBeUploading", fi.toString());
                request.setRequestParams(requestParams);
                OBHttpResponse responses = new OBHttpResponse();
                responses.setResponseData(new Bundle());
                // The upload is synchronous: responses is filled in before the call returns, which
                // is why the loop can read its result code next.
                new OBHttpRequestSender(null).doUploadFile(request, responses, false);
                if (responses.getResultCode() == 0) {
                    try {
                        String metadata = responses.getResponseData().getString("ResponseMsg");
                        JSONObject result1 = new JSONObject(metadata);

                        if (result1.getInt("stateCode") == 1) {
                            result = true;
                            // A local file is deleted only after the server answers stateCode 1,
                            // so a file that failed stays on disk.
                            fi.delete();
                        } else {
                            result = false;
                            mErrorMsg = "记录关联文件上传失败！";
                        }
                    } catch (Exception e) {
                        result = false;
                        mErrorMsg = "记录关联文件上传失败！";
                        e.printStackTrace();
                    }
                } else {
                    result = false;
                    // For a non-zero result code the server's ResponseMsg becomes the error text.
                    // If it is absent or empty, the code is shown instead: a code of 500 gives the
                    // message ending in 500.
                    try {
                        String metadata = responses.getResponseData().getString("ResponseMsg");
                        mErrorMsg = metadata;
                    } catch (Exception e) {
                    }
                    if (mErrorMsg == null || mErrorMsg.length() <= 0) {
                        mErrorMsg = "数据通信失败！(错误码：" + responses.getResultCode() + ")";
                    }
                }

                Log.d("图片上传结果", mErrorMsg);
                if (!result) {
                    break;
                }
            }
        }

        // Only failures reach the toast. The success text set at the start is logged but not
        // shown.
        if (!result) {
            uploadfileHandler.sendEmptyMessage(0);
        }

        return result;
    }


    /**
     * Rebuilds the photo area from the stored files for this task when updateThread reports a
     * saved image with arg1 100.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 100) {
                Set<String> filesNames = _getUploadFilesBYID(rwdDetail.getRWDID());
                ArrayList<String> files = new ArrayList(filesNames);

                image_container.removeAllViews();
                init9addImageUI(image_container, files, imageClickListener);

            }
        }
    };


    /**
     * Carries upload progress text from the worker into the loading dialog.
     */
    Handler loadChangeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String content = msg.obj.toString();
            loadingDialog.setMessege(content);
        }
    };

    /**
     * Shows whatever mErrorMsg holds when the message is handled. uploadFiles sets it before
     * sending.
     */
    Handler uploadfileHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ShowMyToast(mErrorMsg);
        }
    };


    View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showPhtoes();
        }
    };

    /**
     * Option 0 names a new file under the photos directory with the task ID prefix and the next
     * free index, then calls takePhoto. Option 1 opens the gallery. Option 2 only closes the list.
     */
    public void showPhtoes() {
        String[] functions = {"照相", "从相册取出", "取消"};
        new AlertDialog.Builder(basicActivity).setItems(functions, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which) {
                switch (which) {
                    case 0:
                        mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile()
                                + "/" + rwdDetail.getRWDID() + "_", ".jpg");
                        takePhoto(mCurrentPhotoFileName);
                        break;
                    case 1:
                        takeXiangce();
                        break;
                    case 2:
                        break;
                }
            }
        }).create().show();
    }

    /**
     * Set by a successful return reply and read by onResume.
     */
    private boolean isBack = false;

    /**
     * Both branches stamp the photo's EXIF date and exposure time, then post updateThread to
     * handler. That means updateThread runs on handler's thread, not on a new one. A gallery image
     * is first copied to a fresh indexed name in the photos directory. A gallery result without
     * data does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            try {
                ExifInterface exifInterface = new ExifInterface(mCurrentPhotoFileName);
                exifInterface.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
                exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
                exifInterface.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Log.i("Action===>", Thread.currentThread().getId() + "");
            handler.post(updateThread);
        } else if (requestCode == REQUEST_CODE_TAKE_XIANGCE) {
            if (data == null) {
                return;
            }
            String filep = Constants.getRealPathFromURI(data.getData(), basicActivity);
            Util util = new Util(basicActivity);
            mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile()
                    + "/" + rwdDetail.getRWDID() + "_", ".jpg");
            Util.copyFile(filep, mCurrentPhotoFileName);
            try {
                ExifInterface exifInterface = new ExifInterface(mCurrentPhotoFileName);
                exifInterface.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
                exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
                exifInterface.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Log.i("Action===>", Thread.currentThread().getId() + "");
            handler.post(updateThread);
        }

    }

    /**
     * Reads the EXIF rotation, decodes the photo at full size, rotates it, draws the watermark
     * text on it and writes it back as JPEG over the same file at the configured quality. Only a
     * successful save sends arg1 100 to rebuild the thumbnails. A null bitmap or an exception
     * leaves the area unchanged.
     */
    Runnable updateThread = new Runnable() {
        @Override
        public void run() {
            Message msgObj;
            System.out.println("压缩路径===" + mCurrentPhotoFileName);
            File f = new File(mCurrentPhotoFileName);
            if (f.exists()) {
                try {
                    int degree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // The decode buffer is sized to the file's byte length. An inSampleSize of 1
                    // means the image is not scaled down.
                    opts.inTempStorage = new byte[(int) f.length()];
                    opts.inSampleSize = 1;
                    Bitmap dstBmp = PhotoProcesser.rotaingImageView(degree, BitmapFactory.decodeFile(mCurrentPhotoFileName, opts));

                    dstBmp = WaterMark.drawTextToBitmapSg(basicActivity, dstBmp, "质检");
                    if (dstBmp == null)
                        return;
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
                    dstBmp.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, bos);
                    bos.flush();
                    bos.close();

                    msgObj = handler.obtainMessage();
                    msgObj.arg1 = 100;
                    handler.sendMessage(msgObj);
                } catch (Exception ex) {
                    Log.e("压缩图片出错", mCurrentPhotoFileName + "");
                    ex.printStackTrace();
                }
            }
        }
    };

    /**
     * 获取rwdDetail
     *
     * @param id
     */
    private void getrwdDetail(String id) {
        // Sends {"RWDID": id} under index 5, with the same pending or execute logic as tijiaoRWD.
        // The reply sets both spinners.
        JSONObject jsonObj = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle requestParams = new Bundle();
        requestParams.putInt("index", 5);
        request.setRequestParams(requestParams);
        request.setServerURL(ServerInfo.SERVER_GET_RWD_detail);


        try {
            jsonObj.put("RWDID", id);
            request.setJsonString(jsonObj.toString());
            OBHttpCommProvider obcp = (OBHttpCommProvider) getOBHttpCommProvider();
            if (!obcp.isBound()) {
                obcp.addToPenddingRequests(request);
            } else {
                obcp.excuteHttpRequest(request, true, false);
            }
            obcp.hideWaitingDialog();
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * After a successful return, coming back to this fragment closes it after 100 ms. The close is
     * scheduled before super.onResume runs.
     */
    @Override
    public void onResume() {
        Log.e(getTag(), "是否退回" + isBack);
        if (isBack) {
            titleBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }


            }, 100);
        }
        super.onResume();
    }

    /**
     * Used as the log tag and as the tag passed to startFragment.
     */
    @Override
    public String getRequestTag() {
        return "CYDCLRWDZljpFragment";
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

}
