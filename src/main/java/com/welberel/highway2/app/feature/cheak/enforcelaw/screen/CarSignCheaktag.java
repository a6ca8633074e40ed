/*
 * Shows this week's inspection totals and a list of organisations, each fetched with a Volley
 * request whose body is a Base64-encoded JSON object. prepareInitial binds the views, computes a
 * range from Monday midnight to this time tomorrow, and then sends the totals request plus one of
 * two list requests. The list request is chosen by the length of the user's organisation structure
 * code: four characters or fewer uses the vehicle list and LawoptChaxunAdapter, longer codes use
 * the info list and MaintainjianchaAdapter. initialContentView repeats the same requests, and both
 * list responses refill the shared itemslist. setParentFragment must run before prepareInitial,
 * because the parent fragment supplies the user info and opens the detail screens.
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
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.adapter.LawoptChaxunAdapter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.fragment.LawoptChaxunFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.fragment.LawoptjianchalistFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.adapter.MaintainjianchaAdapter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.fragment.MaintainInfolistFragment;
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

/**
 * Custom view inflated from XML; the parent fragment drives it through the
 * OnInitialContentViewListener and FragmentListener callbacks.
 */
public class CarSignCheaktag extends LinearLayout implements OnInitialContentViewListener, ToolsFragment.FragmentListener {

    /**
     * Rows for the list, with every value stored as a String. Both list responses clear and refill
     * this same object in place, so an adapter built on it only needs notifyDataSetChanged.
     */
    private List<HashMap<String, Object>> itemslist = new ArrayList<HashMap<String, Object>>();

    private TextView tv_lawopt_cishu_count;
    private TextView tv_lawopt_count;
    TextView tv_nodata;
    private LoadingDialog loadingDialog;

    /**
     * Built on the first successful list response and reused afterwards. Which list request
     * answers first therefore fixes the adapter class for the life of this view.
     */
    private BaseAdapter adapter1;
    private TextView tv_lawopt_wenti;
    BasicActivity basicActivity;
    BaseFragment f;
    ImageView iv_shaixuan;
    ListView lv_fuwuqu_chaxun;
    /**
     * Stays null until prepareInitial computes the week range; both values go into every request
     * and every fragment opened from here.
     */
    String startdate;
    String enddata;
    /**
     * Set by getjianchalist and passed to MaintainInfolistFragment when a row is tapped.
     */
    String organid;
    private String organ;
    private String sessionid;

    /**
     * The context is cast to BasicActivity, so inflating this view anywhere else throws
     * ClassCastException. The session id is read once here and never refreshed.
     */
    public CarSignCheaktag(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTag("CarSignCheaktag");
        basicActivity = (BasicActivity) context;
        sessionid = GlobalData.getInstance().getSessionID();
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1);
    }

    /**
     * Reloads the totals and the list with the dates already computed, so it depends on
     * prepareInitial having bound the views and set the range.
     */
    @Override
    public void initialContentView() {
        getLawoptTj();
        // The same code-length test as in prepareInitial, so a reload always repeats the list type
        // of the first load.
        if (f.getUserInfo().getOrganStrucCode().length() <= 4) {
            getchaxunlist();


        } else {
            getjianchalist();
        }
    }

    @Override
    public void prepareInitial(String viewNameKey) {
        tv_lawopt_cishu_count = (TextView) findViewById(R.id.tv_lawopt_cishu_count);
        tv_lawopt_count = (TextView) findViewById(R.id.tv_lawopt_count);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        tv_lawopt_wenti = (TextView) findViewById(R.id.tv_lawopt_wenti);
        iv_shaixuan = (ImageView) findViewById(R.id.iv_shaixuan);
        lv_fuwuqu_chaxun = (ListView) findViewById(R.id.lv_fuwuqu_chaxun);
        // For short codes the row is read from itemslist by position. For longer codes it is read
        // through the adapter. Both paths pass the current date range to the opened fragment.
        lv_fuwuqu_chaxun.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (f.getUserInfo().getOrganStrucCode().length() <= 4) {
                    String ORGID = itemslist.get(position).get("OrganID").toString();
                    f.startFragment(new LawoptjianchalistFragment(ORGID, startdate, enddata), true, "TufaListFragment", getTag().toString());

                } else {
                    //服务区
                    HashMap<String, Object> orgInfoMap = (HashMap<String, Object>) parent.getItemAtPosition(position);
                    String fuwuqu = orgInfoMap.get("OrganID").toString();
                    String name = orgInfoMap.get("OrganName").toString();
                    f.startFragment(new MaintainInfolistFragment(organid, fuwuqu, name, startdate, enddata), true, "ServiceInfolistFragment", getTag().toString());


                }

            }
        });

        // Finds this week's Monday. Setting DAY_OF_WEEK stays inside the calendar's current week,
        // whose first day depends on the locale. When weeks start on Sunday and today is a Sunday,
        // that Monday is tomorrow, so the code steps back seven days to the Monday before.
        Calendar nowTime = Calendar.getInstance();
        nowTime.setTime(new Date());
        int day_of_week = nowTime.get(Calendar.DAY_OF_WEEK);
        nowTime.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // A value of 1 is Calendar.SUNDAY.
        if (day_of_week == 1 && nowTime.getFirstDayOfWeek() != Calendar.MONDAY) {
            // 如果是周日，本周一是上一周的周一
            nowTime.add(Calendar.DAY_OF_MONTH, -7);
        } else {
            // 本周一
            nowTime.add(Calendar.DAY_OF_MONTH, 0);
        }
        // Moves the start to midnight at second precision. Milliseconds are left as they were, and
        // any effect depends on what zDateFormat prints.
        nowTime.set(Calendar.HOUR_OF_DAY, 0);
        nowTime.set(Calendar.MINUTE, 0);
        nowTime.set(Calendar.SECOND, 0);
        startdate = Constants.zDateFormat.format(nowTime.getTime());

        // The end is now plus one day with the time of day kept, so today's records fall inside
        // the range.
        nowTime.setTime(new Date());
        nowTime.add(Calendar.DAY_OF_MONTH, 1);
        enddata = Constants.zDateFormat.format(nowTime.getTime());
        // First load once the dates exist; initialContentView issues the same requests again
        // later.
        getLawoptTj();
        if (f.getUserInfo().getOrganStrucCode().length() <= 4) {
            getchaxunlist();


        } else {
            getjianchalist();
        }
        // The filter icon reads the code from GlobalData rather than from the parent fragment. `<
        // 5` splits the same way as `<= 4` used elsewhere.
        iv_shaixuan.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (GlobalData.getInstance().getUserInfo().getOrganStrucCode().length() < 5) {
                    f.startFragment(new LawoptChaxunFragment(true), true, "LawoptChaxunFragment", (String) getTag());
                } else {
                    f.startFragment(new LawoptjianchalistFragment(GlobalData.getInstance().getUserInfo().getOrganStrucCode(), startdate,
                            enddata, true), true, "ServicejianchaListFragment", (String) getTag());
                }

            }
        });
    }


    /**
     * Sends [startdate, enddata, org code, 0] wrapped as {"incpic":0,"Parameter":[...]} and
     * Base64-encoded. getLawoptTj sends the same array with 1 to the same URL. Each element of the
     * response array becomes one row with OrganName, OrganID and three counts.
     */
    public void getchaxunlist() {
        JSONArray jsonParam = new JSONArray();
        jsonParam.put(startdate);
        jsonParam.put(enddata);
        jsonParam.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        jsonParam.put(0);
        JSONObject jo = new JSONObject(); // 封装上面的jsonParam数组
        try {

            jo.put("incpic", 0);
            jo.put("Parameter", jsonParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("", jo.toString());
        String params = JsonUtils.toBase64(jo.toString());
        String url = ServerInfo.SERVER_GET_chelianglist;
        CustomStringRequest stringRequest = new CustomStringRequest(url, params,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("", getTag() + response);
                        try {
                            JSONArray jsonarray = new JSONArray(response);
                            // Clearing happens only after the body has parsed as an array, so an
                            // unparseable body leaves the old rows on screen. A failure partway
                            // through the loop leaves a partly filled list with no adapter
                            // notification.
                            itemslist.clear();
                            if (jsonarray.length() > 0) {
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jsonobject = jsonarray
                                            .getJSONObject(i);

                                    HashMap<String, Object> maps = new HashMap<String, Object>();

                                    maps.put("OrganName", jsonobject.optString("OrganName"));
                                    maps.put("OrganID", jsonobject.optString("OrganID"));
                                    // optInt gives 0 for a missing or non-numeric count, so a row
                                    // such as {"OrganID":"A1"} shows "0" for all three counts.
                                    maps.put("Ins_count", jsonobject.optInt("Ins_count") + "");
                                    maps.put("P_Count", jsonobject.optInt("P_Count") + "");
                                    maps.put("L_count", jsonobject.optInt("L_count") + "");


                                    itemslist.add(maps);

                                }
                                tv_nodata.setVisibility(GONE);
                            } else {
                                tv_nodata.setVisibility(VISIBLE);
                            }
                            // Only the first response creates and attaches an adapter; later ones
                            // just signal that itemslist changed.
                            if (adapter1 == null) {
                                adapter1 = new LawoptChaxunAdapter(HighwayApplication.getInstance(), basicActivity,
                                        itemslist);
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
                // Failures are only logged; the list and the no-data label keep their previous
                // state.
                Log.e((String) getTag(), error.toString());

            }
        });

        // The request is registered with this view's tag, "CarSignCheaktag", set in the
        // constructor.
        ApiClient.getInstance().addRequest(getTag(), stringRequest);
    }


    /**
     * Sends [startdate, enddata, org code, flag, 0, 20] to the info-list URL. It fills the same
     * itemslist as getchaxunlist, but each row holds I_count in place of L_count.
     */
    public void getjianchalist() {
        String url = ServerInfo.SERVER_GET_chelianginfolist;
        organ = GlobalData.getInstance().getUserInfo().getOrganStrucCode();
        organid = organ;

            JSONArray jsonParam = new JSONArray();
            jsonParam.put(startdate);
            jsonParam.put(enddata);
            jsonParam.put(organ);


        // organ was just read from the same user info, so this compares the code with itself and
        // puts 1 whenever the code is non-null.
        if (GlobalData.getInstance().getUserInfo().getOrganStrucCode().equals(organ)) {
            jsonParam.put(1);
        } else {
            jsonParam.put(0);
        }
            jsonParam.put(0);
        jsonParam.put(20);


            JSONObject jo = new JSONObject(); // 封装上面的jsonParam数组
            try {

                jo.put("incpic", 0);
                jo.put("Parameter", jsonParam);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String params = JsonUtils.toBase64(jo.toString());
            CustomStringRequest stringRequest = new CustomStringRequest(url, params,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.i("", getTag() + response);
                            try {
                                // An empty body shows the no-data label and returns before
                                // clearing, so rows from an earlier load stay in the list.
                                if (response.equals("")) {
                                    tv_nodata.setVisibility(VISIBLE);
                                    return;
                                }
                                JSONArray jsonarray = new JSONArray(response);
                                itemslist.clear();
                                if (jsonarray.length() > 0) {
                                    for (int i = 0; i < jsonarray.length(); i++) {
                                        JSONObject jsonobject = jsonarray
                                                .getJSONObject(i);
                                        HashMap<String, Object> maps = new HashMap<String, Object>();
                                        maps.put("OrganName", jsonobject.optString("OrganName"));
                                        maps.put("OrganID", jsonobject.optString("OrganID"));
                                        maps.put("Ins_count", jsonobject.optInt("Ins_count") + "");
                                        maps.put("P_Count", jsonobject.optInt("P_Count") + "");
                                        // Stored under I_count, so MaintainjianchaAdapter rows
                                        // differ from getchaxunlist rows by this one key.
                                        maps.put("I_count", jsonobject.optInt("I_count") + "");
                                        itemslist.add(maps);

                                    }
                                    tv_nodata.setVisibility(GONE);
                                } else {
                                    tv_nodata.setVisibility(VISIBLE);
                                }

                                // Same create-once rule as getchaxunlist. If that method's adapter
                                // already exists, these rows are shown through
                                // LawoptChaxunAdapter.
                                if (adapter1 == null) {
                                    adapter1 = new MaintainjianchaAdapter(HighwayApplication.getInstance(), basicActivity,
                                            itemslist);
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
                    Log.e((String) getTag(), error.toString());

                }
            });


        ApiClient.getInstance().addRequest(getTag(), stringRequest);
    }


    /**
     * Fetches the totals for the user's own code and range, using flag 1, and shows the first
     * array element in the three header labels. Apart from the debug log, the list and no-data
     * label are never touched here.
     */
    public void getLawoptTj() {
        JSONObject jsonRequst = null;
        JSONArray jsonParam = new JSONArray();
        jsonParam.put(startdate);
        jsonParam.put(enddata);
        jsonParam.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        jsonParam.put(1);
        JSONObject jo = new JSONObject(); // 封装上面的jsonParam数组
        try {
            jo.put("incpic", 0);
            jo.put("Parameter", jsonParam);
            Log.e("执法查询", jsonParam.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        jsonRequst = jo;
        String url = ServerInfo.SERVER_GET_chelianglist;
        String params = JsonUtils.toBase64(jsonRequst.toString());
        CustomStringRequest stringRequest = new CustomStringRequest(url, params, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i((String) getTag(), "tufaguanxia" + response);
                try {
                    // Skips bodies of two characters or fewer, such as "" or "[]", before trying
                    // to parse them.
                    if (response.length() > 2) {

                        JSONArray jsonarray = new JSONArray(response);
                        if (jsonarray.length() > 0) {
                            JSONObject j = jsonarray.getJSONObject(0);
                            String ins = j.optInt("Ins_count") + "";
                            String l = j.optInt("L_count") + "";
                            String p = j.optInt("P_Count") + "";
                            // Only tv_lawopt_wenti is null-checked. All three labels are bound
                            // together in prepareInitial, so this one check stands in for all of
                            // them.
                            if (tv_lawopt_wenti != null) {
                                tv_lawopt_wenti.setText(p);
                                tv_lawopt_count.setText(l);
                                tv_lawopt_cishu_count.setText(ins);
                            }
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
        ApiClient.getInstance().addRequest(getTag(), stringRequest);
    }


    /**
     * No cleanup is done when the parent fragment is destroyed; requests already queued under this
     * view's tag are left as they are.
     */
    @Override
    public void onDestroyFragment() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onPauseFragment() {

    }

    /**
     * Keeps the parent fragment that supplies user info and opens the detail and filter fragments.
     * Every load and row tap depends on this being set first.
     */
    @Override
    public void setParentFragment(BaseFragment f) {
        this.f = f;
    }

    /**
     * This screen ignores the road list and the visit flag passed by the parent fragment.
     */
    @Override
    public void setRoadList(List<Object> roadList) {

    }

    @Override
    public void setvisitRequest(boolean visitRequest) {

    }
}
