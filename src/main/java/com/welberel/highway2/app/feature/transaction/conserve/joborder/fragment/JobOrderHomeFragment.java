/*
 * Builds the small-repair home screen: it binds count labels and clickable tiles, then starts
 * several independent requests whose responses fill those labels. Most request bodies are a JSON
 * object with "incpic" 0 and a positional "Parameter" array, Base64-encoded by JsonUtils and
 * queued on ApiClient; the one exception, the pending-order count, sends named fields instead. One
 * request goes through the base class's sendObHttpRequest instead, and its response returns
 * through ParserAndProcessData. Tile click handlers read the count text the responses wrote and
 * open a detail fragment only when it is not "0". The pending task-order tile checks the user's
 * SubmitToG flag first; if it is off, a dialog offers to set it on the server, then stores it
 * locally and reloads the pending count.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.NewMessegeFragment;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.fragment.RoaddisasterTongjiFragment;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.fragment.RoaddiseaseTongjiFragment;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.MyToastUtil;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小修保养首页
 */
public class JobOrderHomeFragment extends OBHttpCommFragement {
    /**
     * Pending task-order count, written by sendmaintaincewaitRequest only when the server total is
     * not "0".
     */
    TextView tv_maintaincewait;
    /**
     * Disaster counts from sendDisasterRequest plus a latest-date line filled by setdate; the two
     * counts also gate the disaster tile clicks.
     */
    TextView tv_disaster_weichuli, tv_disaster_zhengzaichuli, tv_disasterdate;
    /**
     * Disease counts: the first comes from sendDiseaseRequest, the second from
     * sendDiseasewxRequest, and each gates its own tile.
     */
    TextView tv_disaeae_weixiadan, tv_disease_lijichuli, tv_deseasedate;
    /**
     * Task-order counts per state, filled from the maintenance statistics response, and the date
     * line for the newest order.
     */
    TextView tv_maintain_weixiadan, tv_maintain_yixiadan, tv_maintain_weixiuzhong, tv_maintaindate;
    /**
     * These tiles get click listeners only inside the maintenance response handler, so they do
     * nothing until that response parses.
     */
    LinearLayout layout_maintain_weixiadan, layout_maintain_yixiadan, layout_maintain_weixiuzhong;
    /**
     * Tiles whose click handlers are set in initContent; all except layout_rwdwait first check
     * their count text.
     */
    LinearLayout layout_disasterweichuli, layout_disasterzhengzaichuli, layout_desaeaselijichuli, layout_diseaseweixiadan, layout_rwdwait;
    ImageView iv_add_maintain;
    /**
     * Loading dialog for the pending-count request; each call of sendmaintaincewaitRequest
     * replaces it with a new one.
     */
    private QMUITipDialog tipDialog;

    /**
     * Hands the home layout to the base class; the null second argument is passed through
     * unchanged.
     */
    public JobOrderHomeFragment() {
        super(R.layout.joborder_home_fragment, null);
    }

    /**
     * 初始化titlebar
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Title is set after the base class has finished its own setup in onActivityCreated.
        setTitle("小修保养");
    }

    @Override
    protected void initContent() {
        // Views are looked up only after the base initContent, since findViewByID relies on the
        // inflated layout.
        super.initContent();

        //待处理任务单
        layout_rwdwait = (LinearLayout) findViewByID(R.id.layout_rwdwait);
        //未下单病害
        layout_diseaseweixiadan = (LinearLayout) findViewByID(R.id.layout_diseaseweixiadan);
        layout_disasterweichuli = (LinearLayout) findViewByID(R.id.layout_disasterweichuli);
        layout_desaeaselijichuli = (LinearLayout) findViewByID(R.id.layout_desaeaselijichuli);
        layout_disasterzhengzaichuli = (LinearLayout) findViewByID(R.id.layout_disasterzhengzaichuli);
        tv_maintaindate = (TextView) findViewByID(R.id.tv_maintaindate);
        tv_deseasedate = (TextView) findViewByID(R.id.tv_deseasedate);
        tv_disasterdate = (TextView) findViewByID(R.id.tv_disasterdate);

        iv_add_maintain = (ImageView) findViewByID(R.id.iv_add_maintain);
        // The add icon opens the order form directly, with no count check.
        iv_add_maintain.setOnClickListener(view -> {
            startFragment(new XiadanFragment(), true, "AddMaintianFragment", getTag());
        });

        layout_maintain_weixiadan = (LinearLayout) findViewByID(R.id.layout_maintain_weixiadan);
        layout_maintain_weixiuzhong = (LinearLayout) findViewByID(R.id.layout_maintain_weixiuzhong);
        layout_maintain_yixiadan = (LinearLayout) findViewByID(R.id.layout_maintain_yixiadan);
        tv_maintain_weixiadan = (TextView) findViewByID(R.id.tv_maintain_weixiadan);
        tv_maintain_yixiadan = (TextView) findViewByID(R.id.tv_maintain_yixiadan);
        tv_maintain_weixiuzhong = (TextView) findViewByID(R.id.tv_maintain_weixiuzhong);
        tv_maintaincewait = (TextView) findViewByID(R.id.tv_maintaince_wait);
        // These requests are started before the disaster and disease views below are bound, so
        // their handlers must only touch views that are already assigned when responses arrive.
        sendMaintanceRequest();
        sendmaintaincewaitRequest();

        tv_disaster_weichuli = (TextView) findViewByID(R.id.tv_disaster_weichuli);
        tv_disaster_zhengzaichuli = (TextView) findViewByID(R.id.tv_disaster_zhengzaichuli);
        sendDisasterRequest();


        layout_disasterweichuli.setOnClickListener(view -> {
            // A count of "0" means there is nothing to list, so the click is ignored; any other
            // text, including an unfilled label, opens the list.
            if(tv_disaster_weichuli.getText().toString().trim().equals("0")){
                return;
            }
            startFragment(new RoaddisasterTongjiFragment(), true, "RoaddiseaseTongjiFragment", getTag());
        });

        layout_disasterzhengzaichuli.setOnClickListener(view -> {
            if(tv_disaster_zhengzaichuli.getText().toString().trim().equals("0")){
                return;
            }
            // The 1 passed here selects a different list mode of the same fragment than the
            // no-argument form above.
            startFragment(new RoaddisasterTongjiFragment(1), true, "RoaddiseaseTongjiFragment", getTag());
        });


        tv_disaeae_weixiadan = (TextView) findViewByID(R.id.tv_disaeae_weixiadan);
        tv_disease_lijichuli = (TextView) findViewByID(R.id.tv_disease_lijichuli);
        layout_diseaseweixiadan.setOnClickListener(view -> {
            if(tv_disaeae_weixiadan.getText().toString().trim().equals("0")){
                return;
            }
            startFragment(new RoaddiseaseTongjiFragment(), true, "RoaddiseaseTongjiFragment", getTag());
        });
        layout_desaeaselijichuli.setOnClickListener(view -> {
            if(tv_disease_lijichuli.getText().toString().trim().equals("0")){
                return;
            }
            // Same gate as above; the 2 selects the list mode that matches the lijichuli count.
            startFragment(new RoaddiseaseTongjiFragment(2), true, "RoaddiseaseTongjiFragment", getTag());
        });
        sendDiseaseRequest();
        sendDiseasewxRequest();

        //待处理任务单
        layout_rwdwait.setOnClickListener(view -> {
            // Without SubmitToG the user is offered the conversion dialog instead of the pending
            // list.
            if(getUserInfo().getSubmitToG()){
                startFragment(new DCLRWDMessegeFragment(), true, "DCLRWDMessegeFragment", getTag());
            }else {
                showVersionHint();
            }

        });

        // Parameter array for the home-dates query: an empty string first, then the user's
        // organisation code.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("");
        jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("incpic", 0);
            jsonObject.put("Parameter", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The third argument, 1, is the value ParserAndProcessData tests for before parsing the
        // dates.
        sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), jsonObject, 1,
                ServerInfo.SERVER_getRwdHomedate, getRequestTag());
    }

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest req, OBHttpResponse resp) {
        DataResult result = DataResult.DR_NORMAL_DATA;
        // The index stored with the request tells which call this response belongs to; only index
        // 1 is handled here.
        int index = req.getRequestParams().getInt("index");
        Log.e(getRequestTag(), index + "---网请");
        if (index == 1) {
            try {
                // Any exception from setdate is caught, and the result then stays DR_NORMAL_DATA.
                result =  setdate(req, resp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Reads the first row of the home-dates result and writes each date, followed by a fixed
     * suffix, into the three date labels.
     */
    private DataResult setdate(OBHttpRequest req, OBHttpResponse resp) {
        DataResult result = DataResult.DR_NORMAL_DATA;
        try {
            JSONArray jsonArray = getResultContent(resp);
            // A null result content is reported as an empty record; every other path returns
            // DR_NORMAL_DATA.
            if (jsonArray == null) return DataResult.DR_EMPTY_DATA_RECORD;
            // An empty array makes getJSONObject(0) throw JSONException, which is caught below, so
            // the labels keep their old text.
            JSONObject jsonobject = jsonArray.getJSONObject(0);
            // Fields read with optString, so a missing key yields an empty date before the suffix
            // instead of failing.
            tv_disasterdate.setText(
                    jsonobject.optString("Diseasedata") + " 新增一条未处理灾害");
            tv_deseasedate.setText(jsonobject.optString("Disasterdate") + " 新增一条未下单病害");
            tv_maintaindate.setText(jsonobject.optString("Rwddate") + " 新增一条任务单");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }





    /**
     * 请求小修保养数据
     */
    public void sendMaintanceRequest() {

        // Parameter order matters to the server: user ID, organisation code, start of the current
        // year, then today.
        JSONArray jsonArray = new JSONArray();
        final Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        jsonArray.put(GlobalData.getInstance().getUserInfo().getUserID());
        jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        // Start date is the first of January of the device's current year, built as
        // "<year>-01-01".
        jsonArray.put(year + "-01-01");
        // End date is today formatted with Constants.zDateFormat.
        jsonArray.put(Constants.zDateFormat.format(new Date()));

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("incpic", 0);
            jsonObject.put("Parameter", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON body is Base64-encoded before sending, as in every request in this class.
        String body = JsonUtils.toBase64(jsonObject.toString());
        CustomStringRequest request = new CustomStringRequest(ServerInfo.SERVER_MAINTANCE_tongji, body,
                response -> {
                    try {
                        // The response is expected to be a bare JSON array of rows, each with
                        // RWDState and SL.
                        JSONArray jsonArray1 = new JSONArray(response);
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONObject jsonObject1 = jsonArray1.getJSONObject(i);
                            // Each row sets the label of its state; rows with other states are
                            // skipped, and a repeated state overwrites the earlier value. A
                            // missing RWDState or SL throws and skips the listener setup below.
                            if (jsonObject1.getString("RWDState").equals("未下单")) {
                                tv_maintain_weixiadan.setText("" + jsonObject1.getInt("SL"));
                            } else if (jsonObject1.getString("RWDState").equals("已下单")) {
                                tv_maintain_yixiadan.setText("" + jsonObject1.getInt("SL"));
                            } else if (jsonObject1.getString("RWDState").equals("正在维修")) {
                                tv_maintain_weixiuzhong.setText("" + jsonObject1.getInt("SL"));
                            }
                        }

                        // The three tiles open the same message list, type 9, with filter values
                        // 0, 1 and 3 for the three states.
                        layout_maintain_weixiadan.setOnClickListener(view -> {
                            startFragment(new NewMessegeFragment(9, "小修动态（任务单）", 0), true, "NewMessegeFragment", getTag());
                        });
                        layout_maintain_yixiadan.setOnClickListener(view -> {
                            startFragment(new NewMessegeFragment(9, "小修动态（任务单）", 1), true, "NewMessegeFragment", getTag());
                        });
                        layout_maintain_weixiuzhong.setOnClickListener(view -> {
                            startFragment(new NewMessegeFragment(9, "小修动态（任务单）", 3), true, "NewMessegeFragment", getTag());
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    // Errors are only logged; the counts and tile listeners stay unset.
                    Log.e(getTag(), error.toString());
                    Log.e(getTag(), "weixiadan" + error.toString());
                });

        ApiClient.getInstance().addRequest(getTag(), request);
    }

    /**
     * 灾害走网络
     */
    public void sendDisasterRequest() {

        // The nine positional parameters are start of year, organisation code twice, 0, 1, "road",
        // the state string 正在维修, 0 and 0; sendDiseaseRequest sends the same shape with 1 and 未下单
        // in its fourth and seventh slots.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            Calendar cl = Calendar.getInstance();
            jsonArray.put(cl.get(Calendar.YEAR) + "-01-01");
            jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
            jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
            jsonArray.put(0);
            jsonArray.put(1);
            jsonArray.put("road");
            jsonArray.put("正在维修");
            jsonArray.put(0);
            jsonArray.put(0);
            jsonObject.put("incpic", 0);
            jsonObject.put("Parameter", jsonArray);

        } catch (Exception e) {
            e.printStackTrace();
        }
        String body = JsonUtils.toBase64(jsonObject.toString());
        CustomStringRequest request = new CustomStringRequest(ServerInfo.SERVER_getbhzhtj, body,
                response -> {
                    try {
                        // Rows are summed by repair state rather than read one by one, since
                        // several rows can share a state.
                        JSONArray jsonArray = new JSONArray(response);
                        int weichuli = 0;
                        int zhengzaichuli = 0;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                            // Both wxztbs values 未开始维修 and 未处理 count toward the first total. For
                            // rows (未处理, tp 3), (未开始维修, tp 2), (已开始维修, tp 4) the labels show 5 and
                            // 4.
                            if (jsonObject1.getString("wxztbs").equals("未开始维修") | jsonObject1.getString("wxztbs").equals("未处理")) {
                                weichuli += jsonObject1.getInt("tp");
                            }
                            // optString here returns an empty string for a missing key, but the
                            // getString check above would already have thrown on such a row.
                            if (jsonObject1.optString("wxztbs").equals("已开始维修")) {
                                zhengzaichuli += jsonObject1.getInt("tp");
                            }
                        }
                        // Labels are written only after the whole array parsed, so a bad row
                        // leaves both counts unchanged.
                        tv_disaster_weichuli.setText("" + weichuli);
                        tv_disaster_zhengzaichuli.setText("" + zhengzaichuli);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    Log.e(getTag(), error.toString());
                    Log.e(getTag(), "disaster" + error);
                });
        // Queued under the fragment's tag; the two disease requests below use a fixed tag instead.
        ApiClient.getInstance().addRequest(getTag(), request);
    }

    /**
     * 病害走网络
     *
     */
    public void sendDiseaseRequest() {

        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            Calendar cl = Calendar.getInstance();
            jsonArray.put(cl.get(Calendar.YEAR) + "-01-01");
            jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
            jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
            jsonArray.put(1);
            jsonArray.put(1);
            jsonArray.put("road");
            jsonArray.put("未下单");
            jsonArray.put(0);
            jsonArray.put(0);
            jsonObject.put("incpic", 0);
            jsonObject.put("Parameter", jsonArray);

        } catch (Exception e) {
            e.printStackTrace();
        }
        String body = JsonUtils.toBase64(jsonObject.toString());
        Log.i("", "requestBody" + body);
        CustomStringRequest request = new CustomStringRequest(ServerInfo.SERVER_getbhzhtj, body,
                response -> {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        int weixiadan = 0;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            // A row counts only when both XDZTBS is 未下单 and wxztbs is 未开始维修;
                            // optInt adds 0 for a missing tp. Rows (未下单, 未开始维修, tp 2) and (未下单,
                            // 已开始维修, tp 5) give 2.
                            if (object.optString("XDZTBS").equals("未下单") & object.optString("wxztbs")
                                    .equals("未开始维修")) {
                                weixiadan += object.optInt("tp");
                            }
                        }
                        tv_disaeae_weixiadan.setText("" + weixiadan);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> Log.e(getTag(), error.toString()));
        // Queued under a fixed tag rather than getTag().
        ApiClient.getInstance().addRequest("道路病害", request);
    }

    /**
     * 病害 维修走网络
     *
     */
    public void sendDiseasewxRequest() {

        JSONArray jsonArray = new JSONArray();
        // This endpoint takes only two parameters: organisation code first, then start of year.
        jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        Calendar cl = Calendar.getInstance();
        jsonArray.put(cl.get(Calendar.YEAR) + "-01-01");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("incpic", 0);
            jsonObject.put("Parameter", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = JsonUtils.toBase64(jsonObject.toString());
        Log.i("", "requestBody" + body);
        CustomStringRequest request = new CustomStringRequest(ServerInfo.SERVER_GET_bhwx, body,
                response -> {
                    try {
                        Log.i("", "病害结果" + response);
                        JSONArray jsonArray1 = new JSONArray(response);
                        int lijichuli = 0;
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONObject jsonObject1 = jsonArray1.getJSONObject(i);
                            String tp = jsonObject1.getString("tp");
                            // tp is read as a string and parsed, so every row's value is added
                            // regardless of state; rows "1", "4" give 5.
                            lijichuli += Integer.parseInt(tp);
                        }
                        tv_disease_lijichuli.setText("" + lijichuli);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> Log.e(getTag(), error.toString()));
        ApiClient.getInstance().addRequest("道路病害", request);
    }

    public void sendmaintaincewaitRequest() {
        // The loader is shown before the request is queued and is closed in both the success and
        // the error handler.
        tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("加载中...")
                .create();
        tipDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SessionID", GlobalData.getInstance().getSessionID());
            jsonObject.put("DBName", "");
            Calendar cl = Calendar.getInstance();

            // Moving to day 1 of the year keeps the current year, so StartDate is the first of
            // January and EndDate is today.
            cl.set(Calendar.DAY_OF_YEAR, 1);
            jsonObject.put("UserID", basicActivity.getUserInfo().getUserID());
            jsonObject.put("OrganStruc", "");
            jsonObject.put("StartDate", Constants.zDateFormat.format(cl.getTime()));
            jsonObject.put("EndDate", Constants.zDateFormat.format(new Date()));
            jsonObject.put("QueryType", 0);
            jsonObject.put("OnlyCount", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String body = JsonUtils.toBase64(jsonObject.toString());
        CustomStringRequest request = new CustomStringRequest(ServerInfo.Server_get_RWD_Daichuli, body,
                response -> {
                    try {


                        JSONObject rst = new JSONObject(response);
                        // The serialized text is searched for "total" before reading it, so a
                        // response without it leaves the label untouched.
                        if (rst.toString().indexOf("total") > -1) {
                            String total = rst.getString("total");
                            // A total of "0" is not written, so the label keeps whatever text it
                            // already has.
                            if(!"0".equals(total)){
                                tv_maintaincewait.setText("" + total);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }finally{
                        // The finally block closes the loader even when the response is not valid
                        // JSON.
                        if(tipDialog != null && tipDialog.isShowing()){
                            tipDialog.dismiss();
                        }
                    }
                },
                error -> {
                    // On a network error the loader is closed and the error text is shown in a
                    // toast.
                    if(tipDialog != null && tipDialog.isShowing()){
                        tipDialog.dismiss();
                    }
                    MyToastUtil.showShort(getContext(), "获取任务单数量失败:" + error.toString());
                });

        // Shares the fixed tag used by the disease requests.
        ApiClient.getInstance().addRequest("道路病害", request);
    }

    private void showVersionHint() {
        // The dialog is shown first so its window exists; setContentView then replaces the default
        // content with the custom layout.
        final AlertDialog alertDialog = new AlertDialog.Builder(basicActivity).create();
        alertDialog.show();

        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.tl_baozhan_dialog);
        TextView tv_hint = window.findViewById(R.id.show_msg_text);
        Button fou_button = window.findViewById(R.id.fou_btn);
        Button shi_button = window.findViewById(R.id.shi_btn);

        fou_button.setText("否");
        shi_button.setText("是");
        tv_hint.setText("系统检测到您的账号未使用新版小修系统，\r\n需要转换为新版小修系统才可使用\r\n确定转换吗？");

        fou_button.setOnClickListener(view -> {
            alertDialog.dismiss();
        });

        // Only the confirm button starts the server update; the dialog closes without waiting for
        // its result.
        shi_button.setOnClickListener(view -> {
            setUserSubmitG();
            alertDialog.dismiss();
        });
    }

    private void setUserSubmitG(){
        Map<String, Object> jmaps = new HashMap<>();
        // Update payload: table name, Action 1, the column names, and a matrix of row values in
        // the same column order.
        jmaps.put("table", "T_User_infor");
        jmaps.put("Action", 1);
        String[] FieldEngName = {"UerID", "SubmitToG"};
        jmaps.put("FieldEngName", FieldEngName);
        // One row only: the current user's ID and "1" for SubmitToG.
        Object[][] FieldValue = new Object[1][];
        String[] objs = new String[2];
        objs[0] = getUserInfo().getUserID();
        objs[1] = "1";
        FieldValue[0] = objs;
        jmaps.put("FieldValue", FieldValue);

        // The map is serialized to JSON and then Base64-encoded, like the JSON bodies elsewhere.
        String jsonpportobj = JsonUtils.toJson(jmaps);
        String jsonpparam = JsonUtils.toBase64(jsonpportobj);
        CustomStringRequest request=new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP, jsonpparam,
                response -> {
                    // Any successful response is taken as success; its content is not inspected.
                    ShowMyToast("切换成功");
                    // The flag is stored as the string "true" in the "UserInfo" preferences;
                    // commit writes it synchronously before the refresh starts.
                    SharedPreferences sp = basicActivity.getSharedPreferences("UserInfo",
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("SubmitToG","true");
                    edit.commit();
                    // Reloads the pending count, which also shows the loader again.
                    sendmaintaincewaitRequest();
                }
                , error -> Toast.makeText(basicActivity, "" + error.getMessage(), Toast.LENGTH_SHORT).show());
        // Queued with the fragment itself as the tag, unlike the string tags used above.
        ApiClient.getInstance().addRequest(this,request);
    }

    @Override
    protected int getTitleBarIdX() {
        // Tells the base class which view in the layout is the title bar.
        return R.id.title_bar;
    }

    @Override
    public String getRequestTag() {
        // Fixed tag passed with the home-dates request and used in its log line.
        return "JobOrderHomeFragment";
    }
}
