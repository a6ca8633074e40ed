/*
 * Fetches current-year counts of work orders, disasters and diseases from server endpoints and
 * writes them into TextViews, then opens detail fragments when those counts are tapped.
 * prepareInitial must run first: it binds the views, attaches most click handlers and fires all
 * five requests, and initialContentView fires the same five again. Every request body is JSON
 * encoded with JsonUtils.toBase64 and queued through ApiClient, and each success callback writes
 * straight into the bound views. Navigation and the account-switch flow go through parentFragment,
 * so setParentFragment must be called before the user can tap anything.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.screen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.fragment.NewMessegeFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.customview.xiangxiuqing.Numbertongjiview;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.fragment.DCLRWDMessegeFragment;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.fragment.RoaddisasterTongjiFragment;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.fragment.RoaddiseaseTongjiFragment;
import com.welberel.highway2.app.util.JsonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both listener interfaces so a host fragment can drive it: setParentFragment and
 * prepareInitial to set it up, initialContentView to refresh, and the pause and destroy hooks to
 * cancel pending requests.
 */
public class MaintenanceTag extends LinearLayout implements ToolsFragment.FragmentListener,
        OnInitialContentViewListener {
    /**
     * Holds the list passed to setRoadList; it starts empty and is replaced only by a non-null
     * list.
     */
    List data = new ArrayList();
    private String sessionid;
    private LayoutInflater inflater;
    private BasicActivity basicActivity;
    private Numbertongjiview yixiadan;
    private Numbertongjiview weixiadan;
    private Numbertongjiview zhengzaiweixiu;
    TextView tv_maintain_weixiadan;
    TextView tv_maintain_weixiuzhong;
    TextView tv_maintain_yixiadan;
    TextView tv_maintaince_wait;
    TextView tv_disaster_weichuli;
    TextView tv_disaster_zhengzaichuli;
    TextView tv_disaeae_weixiadan;
    TextView tv_disease_lijichuli;
    int rwdstate;
    /**
     * Host fragment used by every click handler and by the submit flow; it stays null until
     * setParentFragment runs.
     */
    BaseFragment parentFragment;
    /**
     * The context must be a BasicActivity because it is cast here and later used for the dialog,
     * the user info and SharedPreferences. The tag set here groups requests in ApiClient and is
     * cast to String as the log tag in the error callbacks.
     */
    public MaintenanceTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        basicActivity = (BasicActivity) context;
        sessionid = GlobalData.getInstance().getSessionID();
        inflater = LayoutInflater.from(context);
        setTag("任务单");
    }

    @Override
    public void onDestroyFragment() {
        // Cancels the requests that were queued with getTag() as their group.
        ApiClient.getInstance().cancelAllRequest(getTag());

    }

    @Override
    public void onPauseFragment() {

        ApiClient.getInstance().cancelAllRequest(getTag());
    }

    @Override
    public void initialContentView() {
        // The views must already be bound by prepareInitial, because the response callbacks write
        // into those fields.
        sendMaintanceRequest();
        sendmaintaincewaitRequest();
        sendDiseaseRequest();
        sendDiseasewxRequest();
        sendDisasterRequest();
    }

    @Override
    public void prepareInitial(String s) {
        // Each group of views is looked up before its requests are sent, since the callbacks
        // dereference these fields.
        tv_maintain_weixiadan = (TextView) findViewById(R.id.tv_maintain_weixiadan);
        tv_maintain_yixiadan = (TextView) findViewById(R.id.tv_maintain_yixiadan);
        tv_maintain_weixiuzhong = (TextView) findViewById(R.id.tv_maintain_weixiuzhong);
        tv_maintaince_wait = (TextView) findViewById(R.id.tv_maintaince_wait);
        sendMaintanceRequest();
        sendmaintaincewaitRequest();

        tv_disaster_weichuli = (TextView) findViewById(R.id.tv_disaster_weichuli);
        tv_disaster_zhengzaichuli = (TextView) findViewById(R.id.tv_disaster_zhengzaichuli);
        sendDisasterRequest();
        // A tap is ignored while the shown count is exactly "0" after trimming; any other text,
        // including the layout's initial text, opens the list.
        tv_disaster_weichuli.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!tv_disaster_weichuli.getText().toString().trim().equals("0")) {
                    parentFragment.startFragment(new RoaddisasterTongjiFragment(), true, "RoaddiseaseTongjiFragment", parentFragment.getTag());
                }
            }
        });
        tv_disaster_zhengzaichuli.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!tv_disaster_zhengzaichuli.getText().toString().trim().equals("0")) {
                    // The constructor argument 1 distinguishes this list from the no-argument one
                    // opened by the other disaster count.
                    parentFragment.startFragment(new RoaddisasterTongjiFragment(1), true, "RoaddiseaseTongjiFragment", parentFragment.getTag());
                }
            }
        });

        tv_disaeae_weixiadan = (TextView) findViewById(R.id.tv_disaeae_weixiadan);
        tv_disease_lijichuli = (TextView) findViewById(R.id.tv_disease_lijichuli);
        tv_disaeae_weixiadan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!tv_disaeae_weixiadan.getText().toString().trim().equals("0")) {
                    parentFragment.startFragment(new RoaddiseaseTongjiFragment(), true, "RoaddiseaseTongjiFragment", parentFragment.getTag());
                }
            }
        });
        tv_disease_lijichuli.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!tv_disease_lijichuli.getText().toString().trim().equals("0")) {
                    // Same guard as above; argument 2 selects this variant of the disease list.
                    parentFragment.startFragment(new RoaddiseaseTongjiFragment(2), true, "RoaddiseaseTongjiFragment", parentFragment.getTag());
                }
            }
        });
        sendDiseaseRequest();
        sendDiseasewxRequest();
        tv_maintaince_wait.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user's SubmitToG flag picks the route: true opens the pending-order list,
                // false shows the dialog that offers the switch.
                if (parentFragment.getUserInfo().getSubmitToG()) {
                    parentFragment.startFragment(new DCLRWDMessegeFragment(), true, "DCLRWDMessegeFragment", parentFragment.getTag());
                } else {
                    showVersionHint();
                }
            }
        });
    }

    public void sendMaintanceRequest() {
        // The parameters are positional: user ID, organisation code, January 1st of the current
        // year, and the current time formatted with Constants.zDateFormat.
        JSONArray Parameter = new JSONArray();
        Calendar c = Calendar.getInstance();
        String timenow = Constants.zDateFormat.format(new Date());
        Parameter.put(GlobalData.getInstance().getUserInfo().getUserID());//uid
        Parameter.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        Parameter.put(c.get(c.YEAR) + "-01-01");//startdate
        Parameter.put(timenow);
        JSONObject requestobject = new JSONObject();
        try {
            requestobject.put("incpic", 0);
            requestobject.put("Parameter", Parameter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestBody = JsonUtils.toBase64(requestobject.toString());

        CustomStringRequest stringRequest = new CustomStringRequest(ServerInfo.SERVER_MAINTANCE_tongji, requestBody, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Expects an array of rows with RWDState and SL. Each of the three known
                    // states writes its SL into one view, other states are skipped, and a state
                    // missing from the response leaves that view's earlier text. For example
                    // [{RWDState:"已下单",SL:7}] sets only tv_maintain_yixiadan to 7. getString and
                    // getInt throw on a missing key, which ends the loop in the catch.
                    JSONArray orgarray = new JSONArray(response);
                    for (int i = 0; i < orgarray.length(); i++) {
                        JSONObject itemobj = orgarray.getJSONObject(i);
                        if (itemobj.getString("RWDState").equals("未下单")) {
                            tv_maintain_weixiadan.setText(itemobj.getInt("SL") + "");
                        } else if (itemobj.getString("RWDState").equals("已下单")) {
                            tv_maintain_yixiadan.setText(itemobj.getInt("SL") + "");
                        } else if (itemobj.getString("RWDState").equals("正在维修")) {
                            tv_maintain_weixiuzhong.setText(itemobj.getInt("SL") + "");
                        }
                    }
                    // These listeners are attached only after the whole response parses, so before
                    // that, or after a JSONException, taps on the three counts do nothing. The
                    // last NewMessegeFragment argument is 0, 1 or 3 for the three views.
                    tv_maintain_weixiadan.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            parentFragment.startFragment(new NewMessegeFragment(9, "小修动态（任务单）", 0), true, "NewMessegeFragment", parentFragment.getTag());

                        }
                    });
                    tv_maintain_yixiadan.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            parentFragment.startFragment(new NewMessegeFragment(9, "小修动态（任务单）", 1), true, "NewMessegeFragment", parentFragment.getTag());

                        }
                    });
                    tv_maintain_weixiuzhong.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            parentFragment.startFragment(new NewMessegeFragment(9, "小修动态（任务单）", 3), true, "NewMessegeFragment", parentFragment.getTag());

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e((String) getTag(), error.toString());
                Log.e((String) getTag(), "weixiadan" + error.toString());
            }
        });

        // Queued under the view's tag so that onPauseFragment and onDestroyFragment can cancel it.
        ApiClient.getInstance().addRequest(getTag(), stringRequest);

    }
    public void sendDisasterRequest() {
        JSONObject requestobject = new JSONObject();
        try {

            // Nine positional values go to the endpoint shared with sendDiseaseRequest. That
            // method sends 1 instead of 0 as the fourth value and a different state string as the
            // seventh.
            JSONArray Parameter = new JSONArray();
            Calendar c = Calendar.getInstance();
            Parameter.put(c.get(c.YEAR) + "-01-01");
            Parameter.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
            Parameter.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
            Parameter.put(0);
            Parameter.put(1);
            Parameter.put("road");
            Parameter.put("正在维修");
            Parameter.put(0);
            Parameter.put(0);
            requestobject.put("incpic", 0);
            requestobject.put("Parameter", Parameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String requestBody = JsonUtils.toBase64(requestobject.toString());
        CustomStringRequest stringRequest = new CustomStringRequest(ServerInfo.SERVER_getbhzhtj, requestBody, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray orgarray = new JSONArray(response);
                    int wdjCount = 0;
                    int zzclCount = 0;
                    for (int i = 0; i < orgarray.length(); i++) {
                        // Sums tp into two counts. Rows marked "未开始维修" or "未处理" add to the first,
                        // rows marked "已开始维修" add to the second, and other rows add nothing. For
                        // example tp 2 with "未处理", tp 3 with "未开始维修" and tp 4 with "已开始维修" show 5
                        // and 4. A row without wxztbs throws at the first test, because getString
                        // is used there.
                        JSONObject itemobj = (JSONObject) orgarray.get(i);

                        if (itemobj.getString("wxztbs").equals("未开始维修")|itemobj.getString("wxztbs").equals("未处理")) {
                            wdjCount += itemobj.getInt("tp");
                        }
                        if (itemobj.optString("wxztbs").equals("已开始维修")) {
                            zzclCount += itemobj.getInt("tp");
                        }
                    }
                    // Both counts are written even when zero, so the click guards in
                    // prepareInitial see "0".
                    tv_disaster_weichuli.setText(wdjCount + "");
                    tv_disaster_zhengzaichuli.setText(zzclCount + "");


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e((String) getTag(), error.toString());
                Log.e((String) getTag(), "disaster"+error);
            }
        });

        ApiClient.getInstance().addRequest(getTag(), stringRequest);
    }

    public void sendDiseaseRequest() {
        JSONObject requestobject = new JSONObject();
        try {

            JSONArray Parameter = new JSONArray();
            Calendar c = Calendar.getInstance();
            Parameter.put(c.get(c.YEAR) + "-01-01");
            Parameter.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
            Parameter.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
            Parameter.put(1);
            Parameter.put(1);
            Parameter.put("road");
            Parameter.put("未下单");
            Parameter.put(0);
            Parameter.put(0);
            requestobject.put("incpic", 0);
            requestobject.put("Parameter", Parameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String requestBody = JsonUtils.toBase64(requestobject.toString());
        Log.i("", "requestBody" + requestBody);
        CustomStringRequest stringRequest = new CustomStringRequest(ServerInfo.SERVER_getbhzhtj, requestBody, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.i("", response);
                    JSONArray orgarray = new JSONArray(response);
                    int wdjCount = 0;
                    for (int i = 0; i < orgarray.length(); i++) {
                        JSONObject itemobj = orgarray.getJSONObject(i);
                        // A row counts only when both XDZTBS and wxztbs match. optString and
                        // optInt turn a missing key into "" and 0, so incomplete rows add nothing
                        // instead of throwing.
                        if (itemobj.optString("XDZTBS").equals("未下单")&itemobj.optString("wxztbs").equals("未开始维修")) {
                            wdjCount += itemobj.optInt("tp");
                        }
                    }
                    tv_disaeae_weixiadan.setText(wdjCount + "");


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e((String) getTag(), error.toString());
            }
        });
        // Queued under the fixed tag "道路病害" rather than getTag(); the next two requests use the
        // same tag.
        ApiClient.getInstance().addRequest("道路病害", stringRequest);
    }
    public void sendDiseasewxRequest() {
        // This endpoint takes two parameters, the organisation code first and the start date
        // second, the reverse of the order in the other requests.
        JSONArray Parameter = new JSONArray();
        Parameter.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        Calendar c = Calendar.getInstance();
        Parameter.put(c.get(c.YEAR) + "-01-01");
        JSONObject requestobject = new JSONObject();
        try {
            requestobject.put("incpic", 0);
            requestobject.put("Parameter", Parameter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestBody = JsonUtils.toBase64(requestobject.toString());
        Log.i("", "requestBody" + requestBody);
        CustomStringRequest stringRequest = new CustomStringRequest(ServerInfo.SERVER_GET_bhwx, requestBody, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.i("", "病害结果" + response);
                    JSONArray js = new JSONArray(response);
                    int zzclCount = 0;
                    // Every row's tp is added with no state filter. tp is read as a string and
                    // parsed, so it must be plain integer text; for example "3" and "4" give 7.
                    for (int i = 0; i < js.length(); i++) {
                        JSONObject ob = js.getJSONObject(i);
                        zzclCount += Integer.parseInt(ob.getString("tp"));
                    }
                    tv_disease_lijichuli.setText(zzclCount + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e((String) getTag(), error.toString());
            }
        });
        ApiClient.getInstance().addRequest("道路病害", stringRequest);
    }
    public void sendmaintaincewaitRequest() {
        // Unlike the other requests, this body is a flat JSON object with named fields and no
        // "Parameter" array.
        JSONObject Parameter = new JSONObject();

        try {
            Parameter.put("SessionID", GlobalData.getInstance().getSessionID());
            Parameter.put("DBName", "");
            Calendar c = Calendar.getInstance();
            c.set(Calendar.DAY_OF_YEAR, 1);// 设置为今年的第一天
            Parameter.put("UserID", basicActivity.getUserInfo().getUserID());
            Parameter.put("OrganStruc", "");
            Parameter.put("StartDate", Constants.zDateFormat.format(c.getTime()));
            Parameter.put("EndDate", Constants.zDateFormat.format(new Date(System.currentTimeMillis())));
            Parameter.put("QueryType", 0);
            Parameter.put("OnlyCount", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String requestBody = JsonUtils.toBase64(Parameter.toString());

        CustomStringRequest stringRequest = new CustomStringRequest(ServerInfo.Server_get_RWD_Daichuli, requestBody, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.i("", "病害结果" + response);
                    JSONObject js = new JSONObject(response);
                    String total = "";
                    // The substring test runs over the whole serialised object, so it passes
                    // whenever "total" appears anywhere in it. getString still throws into the
                    // catch if no such key exists. A total of "0" leaves the view's current text
                    // as it was.
                    if (js.toString().indexOf("total") > -1) {
                        total = js.getString("total");
                        if (!"0".equals(total)) {
                            tv_maintaince_wait.setText(total + "");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e((String) getTag(), error.toString());
            }
        });
        ApiClient.getInstance().addRequest("道路病害", stringRequest);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void setvisitRequest(boolean isRefresh) {

    }

    @Override
    public void setParentFragment(BaseFragment fragment) {
        // Must run before any tap or before setUserSubmitG, since both dereference this field.
        this.parentFragment = fragment;
    }

    @Override
    public void setRoadList(List<Object> data) {
        // A null list is ignored and the previous list is kept.
        if (data != null) {
            this.data = data;
        }
    }

    private void showVersionHint() {
        // show() comes before setContentView so that the custom layout replaces the content
        // AlertDialog builds when shown, and the lookups below search that layout.
        final AlertDialog dlg = new AlertDialog.Builder(basicActivity).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(com.welberel.highway2.R.layout.tl_baozhan_dialog);
        TextView txt = (TextView) window.findViewById(com.welberel.highway2.R.id.show_msg_text);
        Button fou = (Button) window.findViewById(com.welberel.highway2.R.id.fou_btn);
        Button shi = (Button) window.findViewById(com.welberel.highway2.R.id.shi_btn);
        fou.setText("否");
        shi.setText("是");
        txt.setText("系统检测到您的账号未使用新版小修系统，\r\n需要转换为新版小修系统才可使用\r\n确定转换吗？");
        // The "否" button only closes the dialog. The "是" button starts the switch and closes the
        // dialog at once, without waiting for the server reply.
        fou.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        shi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setUserSubmitG();
                dlg.dismiss();
            }
        });
    }

    private void setUserSubmitG() {
        // Builds an update body: the table name, Action 1, the field names, and FieldValue as a
        // one-row array holding the user ID and "1". It is serialised with JsonUtils.toJson and
        // Base64-encoded like the other bodies.
        HashMap map = new HashMap();
        map.put("table", "T_User_infor");
        map.put("Action", 1);
        map.put("FieldEngName", new String[]{"UerID", "SubmitToG"});
        map.put("FieldValue", new Object[]{new String[]{parentFragment.getUserInfo().getUserID(), "1"}});
        String jsonstring = JsonUtils.toJson(map);
        String requestBody = JsonUtils.toBase64(jsonstring);
        CustomStringRequest stringRequest = new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP, requestBody, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Any successful response counts as success, because the body is not inspected.
                // The flag is stored as the string "true" in the "UserInfo" preferences with
                // commit, which writes synchronously, and then the pending count is fetched again.
                parentFragment.ShowMyToast("切换成功");
                SharedPreferences sharedPre = basicActivity.getSharedPreferences("UserInfo",
                        basicActivity.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPre.edit();
                editor.putString("SubmitToG", "true");
                editor.commit();
                sendmaintaincewaitRequest();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The "" prefix makes a null message show as "null" instead of failing.
                Toast.makeText(basicActivity, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        // Queued with the view object itself as its group rather than getTag(), so it sits apart
        // from the string-tagged requests.
        ApiClient.getInstance().addRequest(this, stringRequest);
    }
}
