/*
 * Confirmation screen for a task order, used for both construction start (施工确认) and completion
 * (完工确认). It shows the reply date, the user name, prefilled confirmation text and a vehicle return
 * time. Submitting runs a chain of steps. First the confirmation fields are written with Volley.
 * When that responds, the machine return records are updated, a message is broadcast for MQTT
 * sending, an HTTP push runs on a worker thread, and the order is submitted through the comm
 * provider. The back button asks for confirmation and then requests a state change.
 * ParserAndProcessData routes provider responses by the "index" request parameter: 3 is the
 * submit, 4 is the back-out. After a successful back-out, the isBack flag makes the next onResume
 * pop this fragment.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.hutool.core.date.DatePattern;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;
import cn.hutool.json.JSONUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.bo.Toorgan;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.fragment.ReplyAddOrUpdateFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.base.subscriber.TipRequestSubscriber;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RwdDetail;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.MachineAddOilView;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.MachineReceiveView;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.MachineBHVo;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.MyToastUtil;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jsc.lib.datetimepicker.widget.DateTimePicker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//任务处理
public class RWDSGqrFragment extends OBHttpCommFragement {
    /**
     * Supplies the machine records that reqGhjx marks as returned; its container row is hidden in
     * initContent.
     */
    @BindView(R.id.rwdbj_machine_receive_view)
    MachineReceiveView mMachineReceiveView;
    @BindView(R.id.rwdbj_machine_receive_ll)
    LinearLayout mLlMachineReceive;

    @BindView(R.id.rwdbj_machine_add_oil_txt)
    TextView mTvAddOil;

    @BindView(R.id.add_oil_record_view)
    MachineAddOilView machineAddOilView;
    /**
     * Task order being confirmed; its RWDID, SGUnit, OrganID, RWDNumber and RWDStateBit are read
     * throughout the submit chain.
     */
    private RwdDetail rwdDetail;
    /**
     * Chooses the title, the prefilled text and which column set (ZYKS* or ZYJS*)
     * replyContentNetWork writes.
     */
    private boolean Isstart = true;     //默认施工确认
    private String State = "进行中";      // 任务单当时状态
    /**
     * When false and the state is not "已完成", only the submit button is disabled; the back button
     * stays usable.
     */
    private boolean isCantiiao = false;  //是否可提交

    private LoadingDialog loadingDialog;

    /**
     * Row holding vehicle_return_time; only reqMcheList makes it visible, when the order has at
     * least one machine.
     */
    private LinearLayout mch_return_time_ll;
    private TextView vehicle_return_time;

    /**
     * The layout id goes to the base fragment; the fourth argument sets isCantiiao, which
     * initContent uses to enable or disable submit.
     */
    public RWDSGqrFragment(RwdDetail rwdDetail, boolean isStart, String state,boolean isCantiiao) {
        super(R.layout.tl_dcl_rwd_sg_qr_fragment, null);
        this.rwdDetail = rwdDetail;
        this.Isstart = isStart;
        this.State = state;
        this.isCantiiao = isCantiiao;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (Isstart) {
            setTitle("施工确认");
        } else {
            setTitle("完工确认");
        }
    }

    EditText user_name_edit;  //回复人
    EditText qr_reply_content;  // 确认内容
    Button tijiao_btn;
    Button tijiao_toback;
    TextView qr_reply_date;   //回复时间

    /**
     * Binds the views and fills defaults. The reply date is now, formatted with
     * Constants.zDateFormat, and the user name comes from the logged-in user. The return time is
     * JXGHDate, or now in yyyy-MM-dd HH:mm:ss when that is empty. The confirmation text is built
     * from SGUnit and the reply date. The buttons are then enabled or disabled from State and
     * isCantiiao.
     */
    @Override
    protected void initContent() {
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        // The loading dialog is handed the comm provider and this fragment's request tag, the same
        // tag getRequestTag returns.
        loadingDialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());

        user_name_edit = (EditText) findViewByID(R.id.user_name_edit);
        qr_reply_content = (EditText) findViewByID(R.id.qr_reply_content);
        qr_reply_date = (TextView) findViewByID(R.id.qr_reply_date);

        qr_reply_date.setText(Constants.zDateFormat.format(new Date()));
        user_name_edit.setText(getUserInfo().getUserName());
        mch_return_time_ll = (LinearLayout) findViewByID(R.id.mch_return_time_ll);
        vehicle_return_time = (TextView) findViewByID(R.id.vehicle_return_time);
        if (TextUtils.isEmpty(rwdDetail.getJXGHDate())) {
            vehicle_return_time.setText(DateUtil.format(DateUtil.date(), DatePattern.NORM_DATETIME_PATTERN));

        } else {
            vehicle_return_time.setText(rwdDetail.getJXGHDate());
        }
        vehicle_return_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateTimePicker(vehicle_return_time);
            }
        });

        if (Isstart) {
            // The prefilled text embeds the date text just set above, so this must run after
            // qr_reply_date is filled. For example, with unit "A" it reads "A将于 <date>
            // 进入施工现场开始施工".
            qr_reply_content.setText(rwdDetail.getSGUnit() + "将于 " + qr_reply_date.getText().toString().trim() + " 进入施工现场开始施工");
        } else {
            qr_reply_content.setText(rwdDetail.getSGUnit()+"将于 " + qr_reply_date.getText().toString().trim() + " 完成施工");
        }

        tijiao_btn = (Button) findViewByID(R.id.tijiao_btn);
        tijiao_btn.setOnClickListener(clickListener);
        tijiao_toback = (Button) findViewByID(R.id.tijiao_toback);
        tijiao_toback.setOnClickListener(clickListener);
        // Orders that are already completed get both buttons disabled, and submit is greyed.
        // Otherwise a false isCantiiao disables only submit.
        if ("已完成".equals(State)) {
            tijiao_btn.setEnabled(false);
            tijiao_btn.setBackgroundColor(getResources().getColor(R.color.gray));
            tijiao_toback.setEnabled(false);
        }else if (!isCantiiao){
            tijiao_btn.setEnabled(false);
            tijiao_btn.setBackgroundColor(getResources().getColor(R.color.gray));

        }

        mMachineReceiveView.setBaseFragment(this);
        // The receive view gets this fragment as its base before its container is hidden; reqGhjx
        // still reads its data while hidden.
        mLlMachineReceive.setVisibility(View.GONE);


    }

    //查询配机列表
    private void reqMcheList() {

        // Request body is {"incpic":0,"Parameter":[RWDID]}, Base64-encoded with JsonUtils.toBase64
        // before posting. If building it throws, a toast is shown but the request is still sent
        // with whatever was put so far.
        JSONObject data = new JSONObject();
        try {
            data.put("incpic", 0);
            JSONArray parameter_rwd = new JSONArray();
            parameter_rwd.put(rwdDetail.getRWDID());
            data.put("Parameter", parameter_rwd);

        } catch (Exception e) {
            MyToastUtil.showShort(getContext(), "数据请求错误");
        }

        String base64Str = JsonUtils.toBase64(data.toString());
        PostRequest request = XHttp.post(ServerInfo.SERVER_getrwdmechanicslist)
                .upJson(base64Str)
                .keepJson(true);
        request.execute(String.class)
                .subscribeWith(new TipRequestSubscriber<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        // Only a JSON body with a non-empty "result" array reveals the return-time
                        // row; any other body leaves visibility unchanged.
                        if (JSONUtil.isJson(s)) {
                            cn.hutool.json.JSONObject jsonObject_res = JSONUtil.parseObj(s);
                            if (jsonObject_res.containsKey("result")) {
                                cn.hutool.json.JSONArray jsonArray = jsonObject_res.getJSONArray("result");
                                if (jsonArray.size() > 0) {

                                    mch_return_time_ll.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Error handling is left to TipRequestSubscriber; the row stays as it was.
                        super.onError(e);

                    }
                });
    }


    /**
     * 日期时间滚动选择器
     *
     * @param textView TextView
     */
    private void showDateTimePicker(TextView textView) {
        // Range bounds are 2010-01-01 00:00 to 2030-01-01 00:00. Seconds and milliseconds are not
        // reset, so both bounds carry the current clock's seconds.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, 2010);
        cal.set(Calendar.MONTH, Calendar.JANUARY);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        Date minDate = cal.getTime();
        cal.set(Calendar.YEAR, 2030);
        cal.set(Calendar.MONTH, Calendar.JANUARY);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        Date maxDate = cal.getTime();
        int mainColor = ContextCompat.getColor(getContext(), R.color.colorAccent);
        DateTimePicker.Builder builder = new DateTimePicker.Builder(getContext()).setTitle("选择时间")
                .setCancelTextColor(mainColor)
                .setOkTextColor(mainColor)//优先级高于主题色
                .setTitleTextColor(0xFF999999)//优先级高于主题色
                .setSelectedTextColor(mainColor)
                .setShowTime(true)
                .setShowMonth(true)
                .setShowDay(true)
                .setShowSeconds(true)
                .setLoopScroll(true);
        // The current text is parsed with the same yyyy-MM-dd HH:mm:ss pattern the picker writes
        // back, so repeated picks round-trip. Initial text from JXGHDate must also follow that
        // pattern.
        DateTime date = DateUtil.parse(textView.getText().toString(), DatePattern.NORM_DATETIME_PATTERN);
        // The chosen date replaces the TextView text; reqGhjx later reads that text as GHDate.
        DateTimePicker picker = new DateTimePicker(getContext(),
                selectedDate -> textView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(selectedDate)),
                minDate, maxDate, builder);
        picker.show(date);
    }


    /**
     * Shared handler for both buttons. Submit starts replyContentNetWork directly, while back
     * first asks for confirmation in a custom dialog.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tijiao_btn:
                    replyContentNetWork();
                    break;
                case R.id.tijiao_toback:
                    final AlertDialog alertDialog = new AlertDialog.Builder(basicActivity).create();
                    alertDialog.show();
                    Window window = alertDialog.getWindow();
                    // The content view is set after show(), when the dialog window exists, so the
                    // custom layout's views can be found on the window.
                    window.setContentView(R.layout.tl_baozhan_dialog);
                    TextView text_title = window.findViewById(R.id.msg_title);
                    text_title.setText("提示信息");
                    TextView msg_text = window.findViewById(R.id.show_msg_text);
                    Button fou_btn = window.findViewById(R.id.fou_btn);
                    Button shi_btn = window.findViewById(R.id.shi_btn);
                    msg_text.setText("确定要退回到上一步流程吗？");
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
                            OBHttpCommProvider mOBHttpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();
                            if (loadingDialog != null && !loadingDialog.isShowing()) {
                                loadingDialog.show();
                            }
                            // Requests the back-out state change with the order id and 4. The
                            // index 4 branch of ParserAndProcessData reads CurXH from the result
                            // and, when it is above -1, opens the reply screen.
                            getRwdState(rwdDetail.getRWDID(), 4, mOBHttpCommProvider);
                        }
                    });
                    break;
            }
        }
    };
    /**
     * Set only by a successful back-out; onResume checks it to leave this screen once the user
     * comes back to it.
     */
    boolean isBack = false;

    //回复确认内容网络请求
    private void replyContentNetWork() {
        // Shown before validation, so each early exit below must dismiss it again.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // Without user info none of the body runs, including the dismiss of the dialog shown
        // above.
        if (HighwayApplication.getInstance().getUserInfo() != null) {
            Map<String, Object> maps = new HashMap<>();
            maps.put("table", "T_Project_CYRWD_Master");
            maps.put("Action", 1);
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

            String replycontent = qr_reply_content.getText().toString();
            String replyDateTime = "" + qr_reply_date.getText();

            // Empty confirmation text stops the submit with a toast; whitespace-only text passes
            // this check.
            if (TextUtils.isEmpty(qr_reply_content.getText())) {
                Toast.makeText(getActivity(), "请输入确认内容!", Toast.LENGTH_SHORT).show();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                return;
            }

            //施工确认信息
            if (Isstart) {
                // Column names pair by position with rwdvalue below: id, operator, time and
                // opinion. Start writes ZYKS* columns; completion writes ZYJS* columns.
                String[] rwdvallist = {"RWDID", "ZYKSCZR", "ZYKSSJ", "ZYKSYJ"};
                maps.put("FieldEngName", rwdvallist);
            } else {
                String[] rwdvallist = {"RWDID", "ZYJSCZR", "ZYJSSJ", "ZYJSYJ"};
                maps.put("FieldEngName", rwdvallist);
            }


            // A single row. FieldValue is an array of rows, so the one row is wrapped in values.
            String[] rwdvalue = {rwdDetail.getRWDID(), user_name_edit.getText().toString().trim(), replyDateTime, replycontent};
            Object[] values = {rwdvalue};

            maps.put("FieldValue", values);
            // Body is the map as JSON, then Base64-encoded, the same encoding reqGhjx uses for its
            // uploads.
            String base64Str = JsonUtils.toBase64(JsonUtils.toJson(maps));
            CustomStringRequest request = new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP,
                    base64Str, new Response.Listener<String>() {
                // Any successful Volley response continues the chain, whatever its body says. The
                // order of steps is return machines, broadcast, HTTP push thread, then submit via
                // tijiaoRWD.
                @Override
                public void onResponse(String response) {
                    //有一部分信息要发给任务单来源者
                    Intent intent = new Intent("InputService.SENDMSG");
                    Bundle bundle = new Bundle();
                    JSONObject jsonObject = new JSONObject();
                    Toorgan toorgan = new Toorgan();
                    toorgan.setID(rwdDetail.getOrganID());
                    toorgan.setIncludeSubOrgan(0);

                    JSONArray arr = new JSONArray();
                    try {
                        // Machine returns start here and run asynchronously; the rest of this
                        // block does not wait for them.
                        reqGhjx();
                        arr.put(toorgan.toJson());
                        jsonObject.put("DBName", "");
                        jsonObject.put("SessionID", GlobalData.getInstance().getSessionID());
                        jsonObject.put("Action", "2");
                        jsonObject.put("DeviceType", "0");
                        jsonObject.put("ToOrganID", arr);
                        jsonObject.put("FromUserID", GlobalData.getInstance().getUserInfo().getUserID());
                        jsonObject.put("Message", "任务单" + rwdDetail.getRWDNumber() + "已确认施工");
                        jsonObject.put("MType", "7");
                        jsonObject.put("MsgId", rwdDetail.getRWDID());
                        // Overrides the action given in the constructor, so receivers see
                        // "MQTT_send_MSG". setPackage limits delivery to this app.
                        intent.setAction("MQTT_send_MSG");
                        intent.setPackage(basicActivity.getPackageName());
                        bundle.putString("msg", jsonObject.toString());
                        // Topic is the order's organ id, the same id placed in ToOrganID.
                        bundle.putString("topic", rwdDetail.getOrganID());
                        intent.putExtras(bundle);
                        basicActivity.sendBroadcast(intent);
                        //http推送
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // doPost is called and its result code read right after, so it
                                // runs here on a plain thread instead of the main thread.
                                putkaoqinRequest(jsonObject);
                            }
                        }).start();
                        // Submits the order with its current state bit. The response arrives in
                        // ParserAndProcessData under index 3.
                        tijiaoRWD(rwdDetail.getRWDID(), rwdDetail.getRWDStateBit());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a Volley error only the dialog is dismissed and the message shown. No
                    // machine return, message or submit is sent.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Toast.makeText(basicActivity, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

            // Queued under this fragment as tag via ApiClient.
            ApiClient.getInstance().addRequest(this, request);
        }
    }


    //归还机械
    private void reqGhjx() {

        // Read once, before the loop, so every machine gets the same GHDate.
        String instime = vehicle_return_time.getText().toString();
        // Each MachineBHVo becomes one upload. An empty list yields an empty concatArray, which
        // completes at once without any request.
        List<MachineBHVo> dataByRwdId = mMachineReceiveView.getMachineHisData();

        List<Observable<String>> list = new ArrayList();
        //根据可变数量从创建对应数量的可观察对象队列
        for (int i = 0; i < dataByRwdId.size(); i++) {
            MachineBHVo machineReceiveVo = dataByRwdId.get(i);
            int finalI = i;
            // Deferred: the request is sent only when concatArray subscribes to this observable,
            // one after another.
            Observable<String> observable = Observable.create((ObservableOnSubscribe<String>) emitter -> {

                // "机械" and "小型机械" go to the machinery table and "车辆" to the vehicle table. Any
                // other category leaves "table" unset in the map.
                Map<String, Object> maps = new HashMap<>();
                //机械、小型机械归还
                if (TextUtils.equals(machineReceiveVo.getCategory(), "机械")
                        || TextUtils.equals(machineReceiveVo.getCategory(), "小型机械")

                ) {
                    maps.put("table", "T_Project_JXManage_CKInfor");
                } else if (TextUtils.equals(machineReceiveVo.getCategory(), "车辆")) {
                    maps.put("table", "T_Project_JXManage_CLCKInfor");

                }

                maps.put("Action", 1);

                // Marks the record with CKState "已归还" and GHDate from the return-time field;
                // values pair by position with these names.
                String[] rwdvallist = {"ID", "CKState", "GHDate"};
                maps.put("FieldEngName", rwdvallist);

                String[] rwdvalue = {machineReceiveVo.getID(), "已归还", instime};
                Object[] values = {rwdvalue};

                maps.put("FieldValue", values);
                String json = JsonUtils.toJson(maps);
                String base64Str = JsonUtils.toBase64(json);
                PostRequest request = XHttp.post(ServerInfo.SERVER_UPLOAD_DATA_SAP)
                        .upJson(base64Str)
                        .keepJson(true);
                request.execute(String.class)
                        .subscribeWith(new TipRequestSubscriber<String>() {
                            @Override
                            protected void onSuccess(String s) {

                                // Emits the index and completes so concatArray moves on to the
                                // next machine's request.
                                emitter.onNext("" + finalI);
                                //执行完成后通知结束
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(ApiException e) {
                                Log.d("tjl", "请求失败" + e.getDisplayMessage());
                                // Failure also emits and completes, so one failed machine does not
                                // stop the remaining ones; the error is only logged.
                                emitter.onNext("" + finalI);
                                //失败也通知结束，不中断后续请求
                                emitter.onComplete();

                            }
                        });

            }).subscribeOn(Schedulers.io());
            // Each observable subscribes on the io scheduler, while results are observed on the
            // main thread below.
            list.add(observable);
        }
        // concatArray subscribes to the next observable only after the previous one completes, so
        // the requests run in list order. Each received index is only logged.
        Observable.concatArray(list.toArray(new Observable[]{}))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    Log.d("tjl", "接收成功：" + s);
                }, throwable -> {
                }, () -> {
                });
    }


    /**
     * Sends the same JSON built for the MQTT broadcast to the HTTP push endpoint through a fresh
     * sender. The response bundle is filled in place by doPost, and ResponseMsg is logged only
     * when the result code is 0; any other code is ignored.
     */
    private void putkaoqinRequest(JSONObject jsonObject) {
        Log.e("http推送", jsonObject.toString());
        OBHttpRequestSender mOBHttpRequestSender = new OBHttpRequestSender(null);
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        request.setServerURL(ServerInfo.SERVER_http_PUSH);
        request.setJsonString(jsonObject.toString());
        OBHttpResponse response = new OBHttpResponse();
        Bundle resBundle = new Bundle();
        response.setResponseData(resBundle);
        mOBHttpRequestSender.doPost(request, response, false);
        // An exception while reading ResponseMsg is swallowed, since the value is used only for
        // logging.
        if (response.getResultCode() == 0) {
            try {
                Log.e("http推送", response.getResponseData().getString("ResponseMsg"));
            } catch (Exception e) {

            }
        }
    }


    /**
     * Submits the task order state change through the shared comm provider. The request is tagged
     * with index 3 so ParserAndProcessData handles the reply, and pContent carries the
     * notification text with the order number. When the provider is not bound yet, the request is
     * queued as pending instead of executed.
     */
    private void tijiaoRWD(String rwdid, String rwdstatebit) {
        JSONObject jsonObject = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle requestparams = new Bundle();
        // This index is the only way ParserAndProcessData tells the submit reply apart from the
        // back-out reply (4).
        requestparams.putInt("index", 3);
        request.setRequestParams(requestparams);
        request.setServerURL(ServerInfo.SERVER_GET_RWD_bianji_tijiao);
        try {
            jsonObject.put("DBName", "");
            jsonObject.put("SessionID", GlobalData.getInstance().getSessionID());
            jsonObject.put("RWDID", rwdid);
            jsonObject.put("UserID", getUserInfo().getUserID());
            jsonObject.put("UserName", getUserInfo().getUserName());
            jsonObject.put("RWDState", rwdstatebit);
            jsonObject.put("OrganID", getUserInfo().getOrganStrucCode());
            jsonObject.put("pContent", "有任务单（" + rwdDetail.getRWDNumber() + "）需要你处理");

            request.setJsonString(jsonObject.toString());
            OBHttpCommProvider mOBHttpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();

            if (!mOBHttpCommProvider.isBound()) {
                mOBHttpCommProvider.addToPenddingRequests(request);
            } else {
                mOBHttpCommProvider.excuteHttpRequest(request, true, false);
            }
            // Swaps the provider's waiting dialog for this fragment's own loading dialog, which
            // ParserAndProcessData dismisses when the reply arrives.
            mOBHttpCommProvider.hideWaitingDialog();
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Handles comm-provider replies. It dismisses the loading dialog first and then branches on
     * the "index" request parameter. It returns DR_NORMAL_DATA in every case except a back-out
     * reply with no result array.
     */
    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest obHttpRequest, OBHttpResponse obHttpResponse) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        DataResult ret = DataResult.DR_NORMAL_DATA;
        // Requests without an "index" parameter read as 0 from the Bundle and fall to default.
        int index = obHttpRequest.getRequestParams().getInt("index");
        switch (index) {
            case 3:
                try {
                    Bundle responseData = obHttpResponse.getResponseData();
                    String responseMsg = responseData.getString("ResponseMsg");
                    JSONObject jsonObject = new JSONObject(responseMsg);
                    String state = jsonObject.getString("stateMessage");
                    // Only stateMessage "成功" gives feedback and leaves the screen. Any other
                    // state, or a parse error, stays on the screen silently.
                    if ("成功".equals(state)) {

                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        Toast.makeText(basicActivity, "提交成功", Toast.LENGTH_SHORT).show();
                        onBackPressed();

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                // Back-out reply. A null result returns DR_EMPTY_DATA_RECORD, and an empty array
                // does nothing.
                JSONArray jsonArray = getResultContent(obHttpResponse);

                if (jsonArray == null) {
                    return DataResult.DR_EMPTY_DATA_RECORD;
                }

                try {
                    if (jsonArray.length() > 0) {
                        JSONObject object = jsonArray.getJSONObject(0);
                        int CurXH = object.getInt("CurXH");
                        Log.e(getTag(), "" + CurXH);
                        // A CurXH of 0 or more counts as a successful back-out; -1 or below does
                        // nothing.
                        if (CurXH > -1) {
                            isBack = true;
                            Toast.makeText(basicActivity, "退回成功", Toast.LENGTH_SHORT).show();
                            // Opens the reply screen for this order with fixed arguments. isBack,
                            // set just above, makes this fragment pop itself on its next resume.
                            ReplyAddOrUpdateFragment replyAddOrUpdateFragment = new ReplyAddOrUpdateFragment(rwdDetail.getRWDID(), "", "", null, false, true);
                            startFragment(replyAddOrUpdateFragment, true, "ReplyAddOrUpdateFragment", this.getTag());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        return ret;
    }

    @Override
    public void onResume() {
        Log.e(getTag(), "是否退回" + isBack);
        //已退回时延时返回上一页
        if (isBack) {
            // The back press is posted 100 ms later on the title bar's view queue instead of being
            // called inside onResume.
            titleBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RWDSGqrFragment.this.onBackPressed();
                }
            }, 100);
        }
        super.onResume();
    }

    /**
     * Identifies this fragment's requests; initContent passes it to the loading dialog together
     * with the comm provider.
     */
    @Override
    public String getRequestTag() {
        return "RWDSGqrFragment";
    }

    /**
     * Supplies the title bar view id, which holds the title set in onActivityCreated.
     */
    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }
}
