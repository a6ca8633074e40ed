/*
 * Builds a screen that turns a list of selected task details into a 收方 record, then either saves
 * it or submits it to a chosen user. On setup it fills in the registrant fields and preselects the
 * road of the first detail. For each detail it fetches cost records into a shared table. Saving
 * and ordering both post the joined detail IDs under request index 1, and ParserAndProcessData
 * routes every reply by that index, keeping the returned SFJLID for later calls. Saving then
 * uploads the summary (index 5). Ordering fetches selectable users, shows a picker, submits to the
 * chosen user (index 4) and then uploads the summary, whose reply closes the screen.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RwdDetail;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.fragment.FindDiseaseListFragment;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.ListViewUtil;
import com.welberel.highway2.app.util.LoadingDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ChooseListener so that the chooser it opens can hand a new selection back through
 * getChooseList.
 */
public class AddShoufangFragment extends OBHttpCommFragement implements FindDiseaseListFragment.ChooseListener {

    /**
     * Leaves choosedislist empty and roadname null, so the road spinner falls back to position 0.
     */
    public AddShoufangFragment() {
        super(R.layout.tl_add_shoufang_fragment, null);
    }

    /**
     * Its trimmed text becomes the record name in the create request.
     */
    private EditText rwd_name_edit;// 任务单名称

    private Button btn_queding;
    //选择用户
    private Spinner spName1;
    @BindView(R.id.cl_lin)
    LinearLayout clLin;
    /**
     * Expects a non-empty list whose elements are RwdDetail, because get(0) is cast to read the
     * initial road name. The list reference is kept as given, not copied, so removals made on this
     * screen change the caller's list too.
     */
    public AddShoufangFragment(List<Object> choosedis) {
        super(R.layout.tl_add_shoufang_fragment, null);
        choosedislist = choosedis;
        RwdDetail bdisea = (RwdDetail) choosedis.get(0);
        roadname = bdisea.getRoadName();
    }

    private ListView choose_dis_list;//选中病害列表
    public List<Object> choosedislist = new ArrayList<>();
    private Spinner sp_road;//线路
    private InfoSpinnerAdapter guifanadapter;
    private TextView disease_size;//填写数量
    private TextView choose_disease;//选中病害
    private String roadname;
    private TextView tv_duoyu;//多余
    private TextView tv_dengjiorgan;//登记组
    private TextView tv_dengjiuser;//登记人
    private int guifanindex = 0;//规范
    private int anquanindex = 0;//安全
    private float minStake = 0;
    private float maxStake = 10000;
    private String bhlistid;
    /**
     * Bound to the HTTP provider and this fragment's request tag in initContent, so cancelling the
     * dialog can cancel the pending posts. It is dismissed at the start of every parsed reply.
     */
    private LoadingDialog loadingDialog;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("收方详情");
    }

    /**
     * Set in onCreateView and released in onDestroyView; clLin is only valid between those two
     * calls.
     */
    Unbinder unbinder;
    TextView btn_xiadan_fragemnt;

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }
    @Override
    protected void initContent() {

        // Must run before any request is sent, because ParserAndProcessData and the user-list
        // request both null-check this dialog and show or hide it.
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        loadingDialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());
        tv_duoyu = (TextView) findViewByID(R.id.tv_duoyu);
        // Reuses the spare title-bar text view as the save button; its click goes to
        // clickListener, which calls xiadan(0).
        tv_duoyu.setText("保存");
        tv_duoyu.setVisibility(View.VISIBLE);
        tv_dengjiorgan = (TextView) findViewByID(R.id.tv_dengjiorgan);
        tv_dengjiuser = (TextView) findViewByID(R.id.tv_dengjiuser);
        // Registrant organisation and user come from the logged-in session in GlobalData, not from
        // the task details.
        tv_dengjiorgan.setText(GlobalData.getInstance().getUserInfo().getOrganName());
        tv_dengjiuser.setText(GlobalData.getInstance().getUserInfo().getUserName());
        sp_road = (Spinner) findViewByID(R.id.sp_road);
        sp_road.setAdapter(getRoadInfoAdpter(R.layout.road_spinner_item2));
        // Must come after setAdapter, because getRoadSpinnerSelection scans the spinner's adapter.
        // A missing or unknown road name selects position 0.
        sp_road.setSelection(getRoadSpinnerSelection(roadname));
        sp_road.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        btn_xiadan_fragemnt = (TextView) findViewByID(R.id.btn_xiadan_fragemnt);
        btn_xiadan_fragemnt.setOnClickListener(clickListener);
        tv_duoyu.setOnClickListener(clickListener);

        choose_dis_list = (ListView) findViewByID(R.id.choose_dis_list);
        // A long press drops that detail, matched by RWDID, and redraws the list. Returning false
        // leaves the long click unconsumed.
        choose_dis_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                removeDis((RwdDetail) choosedislist.get(i));
                refreshChooselist();
                return false;
            }
        });

        rwd_name_edit = (EditText) findViewByID(R.id.rwd_name_edit);
        // Fires one cost-record request per selected detail. Each reply appends its rows to the
        // same clLin container.
        for (RwdDetail blist : (List<RwdDetail>) (List) choosedislist) {
            getClhz(blist.getRWDID());
        }

    }

    /**
     * Checked when the create reply arrives. The value 0 means take the save path; any other value
     * takes the user-submission path. The order button sets it to 2. The save button does not
     * write it, and its default is 0.
     */
    private int xiadanstate;
    @Override
    public void onResume() {
        super.onResume();
        // Redraws the list each time the fragment resumes, for example after returning from the
        // disease chooser, which may have replaced choosedislist through getChooseList.
        refreshChooselist();
    }

    private void refreshChooselist() {
        // A new adapter is built on every refresh, so it always reflects the current choosedislist
        // reference, including a list swapped in by getChooseList.
        choose_dis_list.setAdapter(new InfoSpinnerAdapter(basicActivity,
                choosedislist,
                R.layout.simple_list_item) {
            @Override
            protected void setText(TextView item_text, int pos) {
                RwdDetail bcalist = (RwdDetail) getItem(pos);
                item_text.setText(
                        bcalist.getXMName() + "：" + bcalist.getDOState());
            }
        });
        // The list sits inside a scrolling layout, so its height is recomputed from its children
        // after each adapter change.
        ListViewUtil.setListViewHeightBasedOnChildren(choose_dis_list, 10);
    }
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.btn_xiadan_fragemnt) {//下单
                // The request only goes out here and its reply is parsed later, so setting the
                // state on the next line still happens before ParserAndProcessData reads it.
                xiadan(2);
                xiadanstate = 2;
            }else if (i == R.id.choose_disease) {//选择病害
                JSONObject jPic = new JSONObject();

                OBHttpRequest obHttpRequest = new OBHttpRequest();
                obHttpRequest.setLoopBack(false);
                obHttpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
                Bundle bundleRequest = new Bundle();
                // Tags the request with index 1. That request object is handed to
                // FindDiseaseListFragment rather than sent from here.
                bundleRequest.putInt("index", 1);
                obHttpRequest.setRequestParams(bundleRequest);
                obHttpRequest.setServerURL(ServerInfo.SERVER_getsgxxglmanage);
                Calendar cal = Calendar.getInstance();
                //本年起始时间
                String inibeforeTime = cal.get(Calendar.YEAR) + "-01-01" + " " + "00" + ":00:" + "000";
                //下一年起始时间
                String inendTime = cal.get(Calendar.YEAR) + 1 + "-01-01" + " " + "00" + ":00:" + "000";
                JSONArray jsonArray = new JSONArray();

                jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
                jsonArray.put(GlobalData.getInstance().getUserInfo().getUserID());

                jsonArray.put(inibeforeTime);

                jsonArray.put(inendTime);
                jsonArray.put(0);
                jsonArray.put(0);
                jsonArray.put(10);
                try {
                    jPic.put("incpic", 0);
                    jPic.put("Parameter", jsonArray);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                obHttpRequest.setJsonString(jPic.toString());


                // Type 4 and this fragment as listener let the chooser return its selection
                // through getChooseList.
                startFragment(new FindDiseaseListFragment(obHttpRequest, 4, AddShoufangFragment.this), true,
                        "FindDiseaseListFragment",
                        AddShoufangFragment.this.getRequestTag());
            }else if(i == R.id.tv_duoyu){//保存
                xiadan(0);
            }

        }
    };
    JSONObject jObject = new JSONObject();
    JSONArray array1 = new JSONArray();
    /**
     * Sends the create request for both save and order. The argument is not read; the caller sets
     * xiadanstate instead to pick how the reply is handled.
     */
    private void xiadan(int i) {
        JSONObject jsondata = new JSONObject();
        OBHttpRequest obHttpRequest = new OBHttpRequest();
        JSONArray ja = new JSONArray();

        String rwdid = "";
        int list = 0;
        for (RwdDetail blist : (List<RwdDetail>) (List) choosedislist) {
            // Joins the detail IDs with commas and no leading comma. For IDs a, b, c: list 0 gives
            // "a", then ",b", then ",c", producing "a,b,c".
            rwdid = rwdid + (list > 0 ? "," : "") + blist.getRWDID();
            list++;
        }

        // With nothing selected, a toast asks for a request form and nothing is sent.
        if (choosedislist.size() > 0) {
        } else {
            Toast.makeText(basicActivity, "请选择申请单", Toast.LENGTH_SHORT).show();
            return;
        }

        // Parameter order is: joined IDs, record name, current time, organisation code,
        // organisation name, user name, user ID, road name, road ID.
        ja.put(rwdid);
        ja.put(rwd_name_edit.getText().toString().trim());
        ja.put(Constants.zDateFormat.format(new Date()));
        ja.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        ja.put(GlobalData.getInstance().getUserInfo().getOrganName());
        ja.put(GlobalData.getInstance().getUserInfo().getUserName());
        ja.put(GlobalData.getInstance().getUserInfo().getUserID());
        // getSelectedItem is cast to RoadInfo, so the spinner must hold RoadInfo items from
        // getRoadInfoAdpter.
        ja.put(((RoadInfo)sp_road.getSelectedItem()).getRoadName());
        ja.put(((RoadInfo)sp_road.getSelectedItem()).getRoadID());
        try {
            jsondata.put("incpic", 0);
            jsondata.put("Parameter", ja);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Index 1 routes the reply to the create branch of ParserAndProcessData.
        sendObHttpRequest(this.getObHttpCommProvider(this), jsondata, 1,
                ServerInfo.SERVER_getcreateyssq, getRequestTag());
    }

    private AlertDialog chooseroadDialogx;
    /**
     * Record ID returned by the create call. It is passed to the user picker, to sendtouser and to
     * every summary upload.
     */
    private String sfjlid;

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        DataResult rst = DataResult.DR_NORMAL_DATA;
        int nIndex = request.getRequestParams().getInt("index");
        switch (nIndex) {
            case 1:
                String result = response.getResponseData().getString("ResponseMsg");
                try {
                    JSONObject jb = new JSONObject(result);
                    // Proceeds only when the reply text contains stateMessage and that message
                    // contains "成功". Any other reply is dropped silently, with no toast.
                    if (jb.toString().indexOf("stateMessage") > -1) {
                        String msgg = jb.getString("stateMessage");
                        if (msgg.indexOf("成功") > -1) {
                            JSONArray jq = jb.getJSONArray("result");
                            if (jq.length() > 0) {
                                JSONObject jc = jq.getJSONObject(0);
                                // Only the first element of result is read; an empty array leaves
                                // sfjlid unchanged and nothing follows.
                                sfjlid = jc.getString("SFJLID");
                                if (xiadanstate == 0) {
                                    Toast.makeText(basicActivity, "保存成功", Toast.LENGTH_SHORT).show();
                                    // On the save path the summary upload starts at once, with no
                                    // user submission.
                                    uploadsfjlhz(sfjlid);
                                } else if (choosedislist != null & choosedislist.size() > 0) {
                                    String canselectuser =
                                            ServerInfo.SERVER_getcanselectuserlist;

                                    JSONObject jPic = new JSONObject();
                                    JSONArray jsonArray = new JSONArray();
                                    // Indexed puts fill slots 0 and 1 explicitly, giving the body
                                    // [organisation code, 0].
                                    jsonArray.put(
                                            0,
                                            GlobalData.getInstance().getUserInfo()
                                                    .getOrganStrucCode());
                                    jsonArray.put(1, 0);

                                    try {
                                        jPic.put("incpic", 0);
                                        jPic.put("Parameter", jsonArray);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (loadingDialog != null &&
                                            !loadingDialog.isShowing()) {
                                        loadingDialog.show();
                                    }
                                    // This Volley request sends the JSON as Base64 instead of
                                    // going through sendObHttpRequest, so its reply never reaches
                                    // ParserAndProcessData and is handled in the listener below.
                                    String jsonurl = JsonUtils.toBase64(jPic.toString());
                                    Log.e(getRequestTag(), jsonurl);
                                    CustomStringRequest stringRequest = new CustomStringRequest(
                                            canselectuser, jsonurl,
                                            new Response.Listener<String>() {
                                                @Override
                                                public void onResponse(final String response) {
                                                    if (loadingDialog != null &&
                                                            loadingDialog.isShowing()) {
                                                        // Uses hide rather than dismiss here; the dialog
                                                        // object stays attached for reuse by the next show.
                                                        loadingDialog.hide();
                                                    }
                                                    try {
                                                        List<Object> userlist = new ArrayList<>();
                                                        // The reply must be a bare JSON array of user
                                                        // objects. A parse failure only logs, so no picker
                                                        // appears.
                                                        JSONArray object = new JSONArray(response);
                                                        for (int i = 0; i < object.length(); i++) {
                                                            JSONObject ojb = object.getJSONObject(i);
                                                            userlist.add(ojb);
                                                        }
                                                        showChooseDisaseDialog(userlist, sfjlid);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            Toast.makeText(basicActivity,
                                                    "" + error.getMessage(),
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    ApiClient.getInstance().addRequest(this, stringRequest);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    // A null result returns DR_EMPTY_DATA_RECORD straight away, which also skips
                    // the summary upload at the end of the method.
                    JSONArray object = getResultContent(response);
                    if (object == null)
                        return DataResult.DR_EMPTY_DATA_RECORD;
                    if (object.length() > 0) {
                        JSONObject jItem = object.getJSONObject(0);
                        // getString throws JSONException when any of these keys is missing. The
                        // outer catch then logs it, and no dialog or broadcast happens.
                        final String typeName = jItem.getString("TypeName");
                        final String userName = jItem.getString("UserName");
                        final String userid = jItem.getString("UserID");
                        final String ifQZ = jItem.getString("ifQZ");
                        final String ifEdit = jItem.getString("ifEdit");
                        final String NeedQZ = jItem.getString("NeedQZ");
                        final String needEdit = jItem.getString("needEdit");
                        final String TimeOT = jItem.getString("TimeOT");
                        final String DetailCreateDate = jItem.getString("DetailCreateDate");

                        final AlertDialog alertDialog = new AlertDialog.Builder(basicActivity).create();
                        alertDialog.show();
                        Window window = alertDialog.getWindow();
                        window.setContentView(R.layout.tl_baozhan_dialog);
                        TextView title = (TextView) window.findViewById(R.id.msg_title);
                        title.setText("下单成功");
                        TextView cont = (TextView) window.findViewById(R.id.show_msg_text);
                        Button fouBtn = (Button) window.findViewById(R.id.fou_btn);
                        Button shiBtn = (Button) window.findViewById(R.id.shi_btn);
                        // Only the confirm button is shown, so the fouBtn listener below is never
                        // reachable from the UI.
                        fouBtn.setVisibility(View.GONE);
                        shiBtn.setText("知道了");
                        cont.setText("任务单生成成功，下一步流程如下：" + "\r\n\b\b" + typeName + "\r\n\b\b" +
                                "用户：" + userName + "\r\n\b\b" +
                                "是否需要签字? " + ("True".equals(NeedQZ.trim()) ? "是\r\n\b\b" + "是否签字？ " +
                                (ifQZ.length() == 0 ? "否" : ifQZ) : "否") + "\r\n\b\b" +
                                "是否需要编辑? " + ("True".equals(needEdit.trim()) ? "是\r\n\b\b" +
                                "是否编辑? " + (ifEdit.length() == 0 ? "否" : ifEdit) : "否") + "\r\n\b\b" +
                                "处理超时时间：" + TimeOT);
                        fouBtn.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        shiBtn.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Confirming redraws the list, closes the dialog and leaves the
                                // screen.
                                refreshChooselist();
                                alertDialog.dismiss();
                                onBackPressed();
                            }
                        });
                        try {
                            // array1 is rebuilt each time, but jObject is a field that keeps its
                            // keys between replies, and each put overwrites the earlier value.
                            array1 = new JSONArray();
                            array1.put(userid);
                            jObject.put("DBName", "");
                            jObject.put("SessionID", GlobalData.getInstance().getSessionID());
                            jObject.put("Action", "2");
                            jObject.put("DeviceType", "0");

                            jObject.put("ToUserID", array1);
                            jObject.put("FromUserID", GlobalData.getInstance().getUserInfo().getUserID());
                            String msg = "新的任务单需要您" + typeName;
                            jObject.put("Message", msg);
                            jObject.put("MType", "2");
                            jObject.put("MsgId", "");
                            String tuid = userid;
                            // Strips dashes and braces from the user ID to form the topic. For
                            // example "{ab-cd}" becomes "abcd".
                            if (tuid.indexOf("-") > -1) {
                                tuid = tuid.replace("-", "");
                            }
                            if (tuid.indexOf("{") > -1) {
                                tuid = tuid.replace("{", "");
                            }
                            if (tuid.indexOf("}") > -1) {
                                tuid = tuid.replace("}", "");
                            }
                            Intent mqttintent = new Intent();
                            Bundle bud = new Bundle();
                            mqttintent.setAction("MQTT_send_MSG");
                            bud.putString("msg", msg);
                            bud.putString("topic", tuid);
                            mqttintent.putExtras(bud);
                            // Delivery is left to whatever receiver listens for the MQTT_send_MSG
                            // action, with msg and topic as extras.
                            basicActivity.sendBroadcast(mqttintent);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                break;
            case 5:
                // The toast shows only on the order path. Both paths then leave the screen through
                // back().
                if (xiadanstate == 2) {
                    Toast.makeText(basicActivity, "收方申请成功", Toast.LENGTH_SHORT).show();
                }
                back();
                break;
        }
        // Only indexes 2 and 4 reach the upload below. Index 5 returns here, which keeps the
        // upload reply from starting another upload.
        if (nIndex != 2 && nIndex != 4) {
            return rst;
        }
        uploadsfjlhz(sfjlid);
        return rst;
    }

    /**
     * Matches by RWDID rather than by object identity. The loop does not break, so with duplicate
     * IDs the last match is removed, and only one entry is removed per call.
     */
    private void removeDis(RwdDetail blist) {
        int i = 0;
        int ix = -1;
        for (RwdDetail rlist : (List<RwdDetail>) (List) choosedislist) {
            if (rlist.getRWDID().equals(blist.getRWDID())) {
                ix = i;
            }
            i++;
        }
        if (ix != -1) {
            choosedislist.remove(ix);
        }
    }

    @Override
    public void getChooseList(List<Object> list, int position) {
        choosedislist = list;
        refreshChooselist();
    }

    /**
     * It returns 0 for a null name and 0 when no road in the adapter has that name.
     */
    private int getRoadSpinnerSelection(String roadName) {
        if (roadName == null) {
            return 0;
        }
        // Returns the first position whose RoadInfo name equals roadName exactly.
        for (int i = 0; i < sp_road.getAdapter().getCount(); i++) {
            if (roadName.equals(((RoadInfo) sp_road.getItemAtPosition(i)).getRoadName())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The dialog and its listeners are built on the first call only. Later calls just show it
     * again, and the confirm button keeps the list and record ID captured at that first build.
     */
    private void showChooseDisaseDialog(final List datas, final String sfjlid) {
        if (chooseroadDialogx == null) {
            chooseroadDialogx = new
                    AlertDialog.Builder(basicActivity).create();
            chooseroadDialogx.show();
            Window window = chooseroadDialogx.getWindow();
            window.setContentView(R.layout.choose_sq_user);
            // AlertDialog sets this flag when its own content has no editable view. Clearing it
            // lets the soft keyboard work in the custom layout set here.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // Back and outside taps cannot close the picker; only the confirm button dismisses it.
            chooseroadDialogx.setCancelable(false);
            spName1 = (Spinner) window.findViewById(R.id.sp_name);
            btn_queding = (Button) window.findViewById(R.id.btn_queding);
            InfoSpinnerAdapter adapter11 = new InfoSpinnerAdapter(basicActivity, datas, R.layout.simple_spinner_disease_item) {
                @Override
                protected void setText(TextView item_text, final int pos) {
                    JSONObject jon = (JSONObject) datas.get(pos);
                    // Each spinner row shows "UserName  UserType" from the raw JSON object;
                    // optString gives an empty string for a missing key.
                    item_text.setText(jon.optString("UserName") + "  " + jon.optString("UserType"));
                }
            };
            spName1.setAdapter(adapter11);
            spName1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            btn_queding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selected item is the raw JSONObject from the user-list reply, which
                    // sendtouser converts to UserInfo.
                    sendtouser(spName1.getSelectedItem(), sfjlid);
                    chooseroadDialogx.dismiss();
                }
            });
        } else {
            chooseroadDialogx.show();
        }

    }

    private void sendtouser(Object selectedItem, String sfjlid) {
        UserInfo rd = new UserInfo();
        try {
            // If fromJson throws, the error is only logged and the request still goes out with the
            // fields of a fresh UserInfo.
            rd.fromJson((JSONObject) selectedItem);
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        // Parameter order is: user ID, user name, organisation name, organisation ID, the constant
        // 201, record ID.
        array.put(rd.getUserID());
        array.put(rd.getUserName());
        array.put(rd.getOrganName());
        array.put(rd.getOrganID());
        array.put(201);
        array.put(sfjlid);
        try {
            json.put("incpic", 0);
            json.put("Parameter", array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Index 4 makes ParserAndProcessData follow this submission with the summary upload for
        // the same record.
        sendObHttpRequest(this.getObHttpCommProvider(this), json, 4,
                ServerInfo.SERVER_getdsjsubmittouser, getRequestTag());
    }

    private void uploadsfjlhz(String sfjlid) {
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        array.put(sfjlid);
        try {
            json.put("incpic", 0);
            json.put("Parameter", array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Index 5 routes the reply to the branch that leaves the screen.
        sendObHttpRequest(this.getObHttpCommProvider(this), json, 5,
                ServerInfo.SERVER_getdsjsfjlhz, getRequestTag());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=super.onCreateView(inflater, container, savedInstanceState);
        // Binds clLin from the view created by the base class. Without this bind, getClhz would
        // find clLin null.
        unbinder= ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is released here. Cost-record replies that arrive after this point would
        // touch an unbound clLin.
        unbinder.unbind();
    }

    public void getClhz(String rwdid) {
        // Body is {incpic: 0, Parameter: [rwdid, 0, 100]}, sent Base64-encoded through Volley, not
        // through sendObHttpRequest.
        final JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        array.put(rwdid);
        array.put(0);
        array.put(100);
        try {
            json.put("incpic", 0);
            json.put("Parameter", array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String jsonurl = JsonUtils.toBase64(json.toString());
        Log.e(getRequestTag(), jsonurl);
        CustomStringRequest stringRequest = new CustomStringRequest(
                ServerInfo.SERVER_getgclrecord, jsonurl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(final String response) {
                        try {
                            final List<Object> userlist = new ArrayList<>();
                            final JSONArray object = new JSONArray(response);
                            // The header row is added only while the container is empty. With
                            // several details, the first reply adds the header and the rest only
                            // append rows.
                            if (clLin.getChildCount() == 0) {
                                View view = LayoutInflater.from(basicActivity).inflate(R.layout.cl_add_update_fragment, null);
                                TextView tv_sl = (TextView) view.findViewById(R.id.tv_sl);
                                TextView tv_je = (TextView) view.findViewById(R.id.tv_je);
                                tv_sl.setText("维修数量");
                                tv_je.setText("维修金额");
                                clLin.addView(view);
                            }
                            try {
                                if (object.length() > 0) {
                                    for (int i = 0; i < object.length(); i++) {
                                        JSONObject objecta = object.getJSONObject(i);
                                        // One row per returned record. Rows from all details pile
                                        // into the same container in the order their replies
                                        // arrive.
                                        clLin.addView(addclhzView(objecta));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(basicActivity,
                        "" + error.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        });
        ApiClient.getInstance().addRequest(this, stringRequest);

    }
    private View addclhzView(JSONObject objecta) {
        // Inflated with a null parent, so clLin supplies the layout params when the row is added.
        View view = LayoutInflater.from(basicActivity).inflate(R.layout.tl_dcl_ygsl_item_nj, null);
        TextView sl_xmmc = (TextView) view.findViewById(R.id.sl_xmmc);
        TextView sl_dw = (TextView) view.findViewById(R.id.sl_dw);
        TextView sl_dj = (TextView) view.findViewById(R.id.sl_dj);
        EditText sl_sl = (EditText) view.findViewById(R.id.sl_sl);
        // The quantity field is hidden. SL goes into the price-labelled text view and JE into the
        // amount field, and missing keys show as empty text.
        sl_sl.setVisibility(View.GONE);
        EditText sl_fy = (EditText) view.findViewById(R.id.sl_fy);
        sl_xmmc.setText(objecta.optString("XMMC"));
        sl_dw.setText(objecta.optString("Unit"));
        sl_dj.setText(objecta.optString("SL"));
        sl_fy.setText(objecta.optString("JE"));
        return view;
    }

    @Override
    public String getRequestTag() {
        // This fixed tag groups every request of this fragment. It is also the key the loading
        // dialog uses to cancel them and the tag for the Base64 logs.
        return "AddMaintainRecordFragment";
    }

}
