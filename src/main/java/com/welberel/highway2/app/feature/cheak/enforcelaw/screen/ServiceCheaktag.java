/*
 * Shows service-area inspection statistics and a list of results for a date range, in a view
 * inflated inside a parent fragment. prepareInitial looks up the child views and wires the list
 * and filter clicks. It sets startdate to Monday of the current week at midnight and enddata to
 * the current time plus one day, then fires a summary request and one list request. The length of
 * the user's organ code chooses between a per-organization list and a per-service-area list.
 * Responses fill the shared itemslist and adapter1 fields. The parent fragment f must be set
 * through setParentFragment before prepareInitial or initialContentView runs, since both
 * dereference it.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.screen;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.adapter.ServiceChaxunAdapter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.adapter.ServicejianchaAdapter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.fragment.ServiceChaxunFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.fragment.ServiceInfolistFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.fragment.ServicejianchaListFragment;
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.LoadingDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceCheaktag extends LinearLayout implements OnInitialContentViewListener, ToolsFragment.FragmentListener {
    /**
     * Rows from the latest list response. Both list loaders clear and refill this same list, and
     * the unfiltered adapters are built on it, so notifyDataSetChanged shows each refill without a
     * new adapter.
     */
    private List<HashMap<String, Object>> itemslist = new ArrayList<>();
    /**
     * Filtered rows for getjianchalist; it holds at most one row, the first whose AreaName matches
     * selectservicename.
     */
    private List selectlist = new ArrayList();
    private List<HashMap<String, Object>> itemslistlinshi = new ArrayList<>();
    /**
     * Built by whichever list loader first gets a response, as a ServiceChaxunAdapter or a
     * ServicejianchaAdapter. The filtered branch of getjianchalist replaces it with a new adapter
     * on each response.
     */
    private BaseAdapter adapter1;
    private String sessionid;


    private TextView tv_fuwuqu_cishu_count,
            tv_fuwuqu_count,
            tv_fuwuqu_wenti;
    TextView tv_nodata;
    ImageView iv_shaixuan;//筛选控件
    ListView lv_fuwuqu_chaxun;//列表
    /**
     * Start and end of the query range, formatted with Constants.zDateFormat in prepareInitial.
     * They are the first two parameters of every request and are passed on to the detail
     * fragments.
     */
    String startdate;
    String enddata;
    BaseFragment f;
    BasicActivity basicActivity;
    private LoadingDialog loadingDialog;
    /**
     * When non-null and not "请选择", getjianchalist shows only the row whose AreaName equals this
     * value.
     */
    private String selectservicename;
    /**
     * Organ code queried by getjianchalist and passed to ServiceInfolistFragment on click. When
     * null, it is filled with the user's own organ code on the first call.
     */
    String organid;
    String shaixuanroadid;

    public ServiceCheaktag(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This tag labels every network request and is passed as the back-stack tag when starting
        // detail fragments.
        setTag("ServiceCheaktag");
        // The hosting context must be a BasicActivity, otherwise this cast throws
        // ClassCastException.
        basicActivity = (BasicActivity) context;
        sessionid = GlobalData.getInstance().getSessionID();
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1);
    }

    @Override
    public void initialContentView() {
        // Re-issues the summary request and then the list request with the current startdate,
        // enddata and organid. prepareInitial must have run first so that these fields and the
        // views are set.
        getFuwuquTongji();
        // An organ code of four characters or fewer loads the per-organization list; longer codes
        // load the per-service-area list. For example, "1234" calls getchaxunlist and "12345"
        // calls getjianchalist.
        if (f.getUserInfo().getOrganStrucCode().length() <= 4) {
            getchaxunlist();
        } else {
            getjianchalist();
        }

    }

    @Override
    public void prepareInitial(String lastId) {
        // Views are looked up before any request is sent, because the response callbacks write
        // into these fields.
        tv_fuwuqu_cishu_count = (TextView) findViewById(R.id.tv_fuwuqu_cishu_count);
        tv_fuwuqu_count = (TextView) findViewById(R.id.tv_fuwuqu_count);
        tv_fuwuqu_wenti = (TextView) findViewById(R.id.tv_fuwuqu_wenti);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        iv_shaixuan = (ImageView) findViewById(R.id.iv_shaixuan);
        lv_fuwuqu_chaxun = (ListView) findViewById(R.id.lv_fuwuqu_chaxun);
        lv_fuwuqu_chaxun.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the same length test as the loaders, so the branch taken matches the kind
                // of rows the list currently shows.
                if (f.getUserInfo().getOrganStrucCode().length() <= 4) {
                    // Indexing itemslist directly is valid here because ServiceChaxunAdapter was
                    // built on itemslist, so positions correspond one to one.
                    HashMap<String, Object> map = itemslist.get(position);
                    String organ_id = map.get("OrganID").toString();
                    f.startFragment(new ServicejianchaListFragment(organ_id, startdate, enddata), true, "TufaListFragment", getTag().toString());

                } else {


                    // The row is taken from the adapter, not from itemslist, so a click on a
                    // filtered list backed by selectlist resolves to the right row.
                    HashMap<String, Object> map = (HashMap<String, Object>) parent.getItemAtPosition(position);

                    String AreaName = map.get("AreaName").toString();
                    String RoadName = map.get("RoadName").toString();
                    String Direction = map.get("Direction").toString();
                    String Stake = map.get("Stake").toString();
                    // Stake is stored as a string and parsed here. An empty or non-numeric stake
                    // makes Float.parseFloat throw NumberFormatException.
                    String stakename = Converter.FloatToMilestoneNo(Float.parseFloat(Stake));
                    f.startFragment(new ServiceInfolistFragment(organid, AreaName, RoadName, Direction, stakename, startdate, enddata), true,
                            "ServiceInfolistFragment", getTag().toString());
                }

            }
        });


        //初始化日期天数信息
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Calendar.SUNDAY is 1 and MONDAY is 2. Setting the day of week to 2 moves within the
        // calendar's current week, and on a Sunday the code then steps back seven days. On a
        // Wednesday, for example, the start becomes that week's Monday at 00:00:00.
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.set(Calendar.DAY_OF_WEEK, 2);
        if (day == 1) {
            calendar.add(Calendar.DATE, -7);
        } else {
            calendar.add(Calendar.DATE, 0);
        }
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        startdate = Constants.zDateFormat.format(calendar.getTime());
        // The end is now plus one day with the time of day kept, so Wednesday 14:30 gives Thursday
        // 14:30.
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, 1);
        enddata = Constants.zDateFormat.format(calendar.getTime());
        // Requests are sent here as soon as the views are ready, and again whenever
        // initialContentView is called.
        getFuwuquTongji();
        if (f.getUserInfo().getOrganStrucCode().length() <= 4) {
            getchaxunlist();
        } else {

            getjianchalist();
        }
        iv_shaixuan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // A length below 5 is the same test as at most 4. Here the user comes from
                // GlobalData rather than from f.
                if (GlobalData.getInstance().getUserInfo().getOrganStrucCode().length() < 5) {
                    f.startFragment(new ServiceChaxunFragment(true), true, "ServiceChaxunFragment"
                            , getTag() + "");
                } else {

                    // Users with longer organ codes open the per-area list fragment for their own
                    // code and the current date range, with the extra flag set to true.
                    f.startFragment(new ServicejianchaListFragment(GlobalData.getInstance().getUserInfo().getOrganStrucCode(), startdate, enddata, true), true, "ServicejianchaListFragment"
                            , getTag() + "");

                }
            }
        });


    }

    //获取列表数据
    public void getchaxunlist() {
        // Parameters in order: start, end, the user's organ code, 0, 0. getFuwuquTongji posts to
        // the same endpoint and differs only in its final element, 1.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(startdate);
        jsonArray.put(enddata);
        jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        jsonArray.put(0);
        jsonArray.put(0);
        JSONObject jsonparents = new JSONObject();
        try {
            jsonparents.put("incpic", 0);
            jsonparents.put("Parameter", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String baseurl = ServerInfo.SERVER_GET_inservicelist;
        // The request body is the JSON object text encoded with JsonUtils.toBase64.
        String jjstr = JsonUtils.toBase64(jsonparents.toString());
        CustomStringRequest postRequest = new CustomStringRequest(baseurl, jjstr
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("", getTag() + response);
                try {
                    // A response that is not a JSON array throws JSONException, which is caught
                    // below, leaving the list and adapter unchanged.
                    JSONArray jsonArray = new JSONArray(response);
                    itemslist.clear();
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json_data = jsonArray.getJSONObject(i);
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("OrganName", json_data.optString("OrganName"));
                            map.put("OrganID", json_data.optString("OrganID"));
                            // Counts are stored as strings. optInt yields 0 when a field is
                            // missing or not numeric.
                            map.put("Ins_count", "" + json_data.optInt("Ins_count"));
                            map.put("P_Count", "" + json_data.optInt("P_Count"));
                            map.put("S_Count", "" + json_data.optInt("S_Count"));
                            itemslist.add(map);
                        }
                        tv_nodata.setVisibility(GONE);
                    } else {
                        tv_nodata.setVisibility(VISIBLE);
                    }
                    // The adapter is created on the first response only; later responses just
                    // notify it, since it shares itemslist.
                    if (adapter1 == null) {
                        adapter1 = new ServiceChaxunAdapter(HighwayApplication.getInstance(), basicActivity, itemslist);
                        lv_fuwuqu_chaxun.setAdapter(adapter1);
                    } else {
                        adapter1.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(getTag() + "", error.toString());
            }
        });
        // Each request is queued under this view's tag.
        ApiClient.getInstance().addRequest(this.getTag(), postRequest);
    }

    //获取单队列表
    public void getjianchalist() {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(startdate);
        jsonArray.put(enddata);
        // The fourth parameter is 1 only when organid equals the user's own organ code. A null
        // organid defaults to the user's own organ code.
        if (organid == null) {
            organid = GlobalData.getInstance().getUserInfo().getOrganStrucCode();
        }
        jsonArray.put(organid);
        if (GlobalData.getInstance().getUserInfo().getOrganStrucCode().equals(organid)) {
            jsonArray.put(1);
        } else {
            jsonArray.put(0);
        }

        JSONObject jsonparents = new JSONObject();
        try {
            jsonparents.put("incpic", 0);
            jsonparents.put("Parameter", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String baseurl = ServerInfo.SERVER_GET_inservicelistdadui;
        String jjstr = JsonUtils.toBase64(jsonparents.toString());
        CustomStringRequest postRequest = new CustomStringRequest(baseurl, jjstr
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("", getTag() + response);
                try {
                    // A response of at most two characters, such as "[]", counts as empty. The
                    // no-data label shows, and itemslist and the adapter are left as they were.
                    if (response.length() <= 2) {
                        tv_nodata.setVisibility(VISIBLE);
                        return;
                    }

                    JSONArray jsonArray = new JSONArray(response);
                    itemslist.clear();
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json_data = jsonArray.getJSONObject(i);
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("AreaName", json_data.optString("AreaName"));
                            map.put("RoadName", json_data.optString("RoadName"));
                            map.put("Direction", "" + json_data.optString("Direction"));
                            // Stake stays a string here and is parsed only when a row is clicked.
                            map.put("Stake", "" + json_data.optString("Stake"));
                            map.put("Ins_count", "" + json_data.optInt("Ins_count"));
                            map.put("P_Count", "" + json_data.optInt("P_Count"));
                            itemslist.add(map);
                        }
                        tv_nodata.setVisibility(GONE);
                    } else {
                        tv_nodata.setVisibility(VISIBLE);
                    }
                    // With a service name selected, the list shows only the matching rows instead
                    // of all of itemslist.
                    if (selectservicename != null && !selectservicename.equals("请选择")) {

                        selectlist.clear();
                        for (HashMap<String, Object> map : itemslist) {
                            if (map.get("AreaName").equals(selectservicename)) {
                                selectlist.add(map);
                                // The break stops at the first match, so selectlist holds at most
                                // one row even when several rows share the area name.
                                break;
                            }
                        }

                        adapter1 = new ServicejianchaAdapter(HighwayApplication.getInstance(), basicActivity, selectlist);
                        lv_fuwuqu_chaxun.setAdapter(adapter1);
                        // Visibility is set again after filtering, overriding the value chosen
                        // from the full response.
                        if (selectlist.size() == 0) {
                            tv_nodata.setVisibility(VISIBLE);
                        } else {
                            tv_nodata.setVisibility(GONE);
                        }

                    } else {
                        if (adapter1 == null) {
                            adapter1 = new ServicejianchaAdapter(HighwayApplication.getInstance(), basicActivity, itemslist);
                            lv_fuwuqu_chaxun.setAdapter(adapter1);
                        } else {
                            adapter1.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(getTag() + "", error.toString());
            }
        });
        ApiClient.getInstance().addRequest(this.getTag(), postRequest);
    }

    //获取总部门的信息，总巡逻次数，总服务区数，总问题
    public void getFuwuquTongji() {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(startdate);
        jsonArray.put(enddata);
        // Parameters: start, end, the user's organ code, 0, 1. The response is read as totals for
        // the whole organization.
        jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        jsonArray.put(0);
        jsonArray.put(1);
        JSONObject jsonparents = new JSONObject();
        try {
            jsonparents.put("incpic", 0);
            jsonparents.put("Parameter", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String baseurl = ServerInfo.SERVER_GET_inservicelist;
        String jjstr = JsonUtils.toBase64(jsonparents.toString());
        CustomStringRequest postRequest = new CustomStringRequest(baseurl, jjstr
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(getTag() + "", "tufaguanxia" + response);
                try {

                    // As in getjianchalist, a response of two characters or fewer only shows the
                    // no-data label. The three count labels keep their previous text.
                    if (response.length() <= 2) {
                        tv_nodata.setVisibility(VISIBLE);
                        return;
                    }

                    JSONArray jsonArray = new JSONArray(response);
                    if (jsonArray.length() > 0) {
                        // Only the first array element is read. getString throws JSONException if
                        // any of the three keys is missing, and because all three are read before
                        // any label is set, no label changes in that case. For example,
                        // {"Ins_count":12,"P_Count":3,"S_Count":5} shows 12 inspections, 5 service
                        // areas and 3 problems.
                        JSONObject json_data = jsonArray.getJSONObject(0);
                        String Ins_count = json_data.getString("Ins_count");
                        String P_Count = json_data.getString("P_Count");
                        String S_Count = json_data.getString("S_Count");
                        tv_fuwuqu_cishu_count.setText(Ins_count);
                        tv_fuwuqu_count.setText(S_Count);
                        tv_fuwuqu_wenti.setText(P_Count);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(getTag() + "", error.toString());
            }
        });
        ApiClient.getInstance().addRequest(this.getTag(), postRequest);
    }

    @Override
    public void setParentFragment(BaseFragment f) {
        // Must be called before prepareInitial, because both the click handlers and the load
        // branching read f.
        this.f = f;
    }

    /**
     * This callback and the interface callbacks below have empty bodies, so these lifecycle events
     * do nothing in this view.
     */
    @Override
    public void onDestroyFragment() {

    }

    @Override
    public void onPauseFragment() {

    }

    @Override
    public void setRoadList(List<Object> roadList) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void setvisitRequest(boolean isvisit) {

    }
}
