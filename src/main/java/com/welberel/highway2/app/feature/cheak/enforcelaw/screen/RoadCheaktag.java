/*
 * Shows a road inspection summary for the logged-in user's organisation, covering this week's
 * Monday up to tomorrow: two total counters and a list of organisation entries with their
 * inspection and problem counts. The host calls setParentFragment, then prepareInitial, which
 * binds the views, computes the date range and sends the first requests. initialContentView
 * repeats those requests with the same range. Every request goes to the same roadlist URL with a
 * Base64-encoded JSON body whose Parameter array varies in its trailing flags. One response fills
 * the counters and another fills the list. Whether the organisation structure code has at most
 * four characters decides which list request runs, which adapter is bound and which fragment a tap
 * opens.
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
import com.welberel.highway2.app.feature.cheak.enforcelaw.roadInspection.adapter.RoadChaxunAdapter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.roadInspection.adapter.RoadjianchaAdapter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.roadInspection.fragment.RoadChaxunFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.roadInspection.fragment.RoadInfolistFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.roadInspection.fragment.RoadjianchaListFragment;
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
 * Serves both as the content view set up through OnInitialContentViewListener and as a
 * ToolsFragment.FragmentListener. Most of the listener callbacks are left empty here.
 */
public class RoadCheaktag extends LinearLayout implements OnInitialContentViewListener, ToolsFragment.FragmentListener {

    ListView lv_fuwuqu_chaxun;

    BaseFragment parentFragment;
    private LoadingDialog loadingDialog;
    private TextView tv_road_cishu_count;
    private TextView tv_road_wenti_count;
    /**
     * Backing list of the unfiltered adapters. The response handlers clear and refill this same
     * instance, so notifyDataSetChanged on an existing adapter shows the new rows. Each map holds
     * OrganName, OrganID and the two counts, all stored as strings.
     */
    private List<HashMap<String, Object>> itemslist = new ArrayList<HashMap<String, Object>>();
    /**
     * Holds at most one entry: the first row of itemslist whose OrganID matches shaixuanroadid.
     */
    private List<HashMap<String, Object>> itemslistlinshi = new ArrayList<HashMap<String, Object>>();

    /**
     * Either a RoadChaxunAdapter over itemslist, or a RoadjianchaAdapter over itemslist or
     * itemslistlinshi, depending on which list response was handled. It stays null until the first
     * list response that parses.
     */
    private BaseAdapter adapter1;
    BasicActivity basicActivity;

    TextView tv_nodata;
    /**
     * Start and end of the query range, set in prepareInitial. They are sent as the first two
     * request parameters and passed to the child fragments opened on tap.
     */
    String startdate;
    String enddata;
    /**
     * Organisation code captured in prepareInitial and passed to RoadInfolistFragment.
     */
    String organid;
    private String sessionid;
    /**
     * Only getjianchalist reads this filter, and only when it is longer than five characters. A
     * null or shorter value shows the full list.
     */
    String shaixuanroadid;
    ImageView iv_shaixuan;

    /**
     * The context must be a BasicActivity or the cast throws. The tag set here is the key every
     * request is queued under and appears in log lines.
     */
    public RoadCheaktag(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTag("RoadCheaktag");
        basicActivity = (BasicActivity) context;
        sessionid = GlobalData.getInstance().getSessionID();
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1);
    }

    /**
     * Relies on prepareInitial having run first: it reuses startdate and enddata, and the response
     * handlers write to the views bound there.
     */
    @Override
    public void initialContentView() {
        getRoadTongji();
        // Codes of four characters or fewer get the overview list from getchaxunlist; longer codes
        // get the per-road list from getjianchalist. The same test picks the tap target in
        // prepareInitial.
        if (parentFragment.getUserInfo().getOrganStrucCode().length() <= 4) {
            getchaxunlist();
        } else {
            getjianchalist();

        }
    }

    @Override
    public void prepareInitial(String tag) {
        tv_road_cishu_count = (TextView) findViewById(R.id.tv_road_cishu_count);
        tv_road_wenti_count = (TextView) findViewById(R.id.tv_road_wenti_count);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        iv_shaixuan = (ImageView) findViewById(R.id.iv_shaixuan);
        lv_fuwuqu_chaxun = (ListView) findViewById(R.id.lv_fuwuqu_chaxun);
        lv_fuwuqu_chaxun.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // At the short-code level the row is read straight from itemslist, which backs the
                // chaxun adapter. At the longer level it is read through the adapter, so a
                // filtered list maps the tap to the entry actually shown.
                if (parentFragment.getUserInfo().getOrganStrucCode().length() <= 4) {
                    String roadID = itemslist.get(position).get("OrganID").toString();
                    parentFragment.startFragment(new RoadjianchaListFragment(roadID, startdate, enddata), true, "RoadjianchaListFragment", getTag().toString());
                } else {
                    HashMap<String, Object> roadlabels = (HashMap<String, Object>) parent.getItemAtPosition(position);
                    String roadID = roadlabels.get("OrganID").toString();
                    String roadname = roadlabels.get("OrganName").toString();
                    parentFragment.startFragment(new RoadInfolistFragment(organid, roadID, roadname, startdate, enddata), true, "ServiceInfolistFragment", getTag().toString());
                }
            }
        });
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // DAY_OF_WEEK is 1 on Sunday. Setting it to MONDAY moves within the locale's week, so in a
        // Sunday-first week a Sunday jumps forward to the next day, and the seven-day step back
        // returns to the Monday six days earlier.
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        if (week == 1 && calendar.getFirstDayOfWeek() != Calendar.MONDAY) {
            calendar.add(Calendar.DATE, -7);
        } else {
            // Adding zero leaves the date unchanged. Any other weekday, or a Monday-first week,
            // already lands on this week's Monday.
            calendar.add(Calendar.DATE, 0);
        }
        // Start of range is midnight of that Monday.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        startdate = Constants.zDateFormat.format(calendar.getTime());
        // The end is the current moment plus one day, with the time of day kept, so today's
        // records fall inside the range.
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, +1);
        enddata = Constants.zDateFormat.format(calendar.getTime());
        organid = GlobalData.getInstance().getUserInfo().getOrganStrucCode();
        // First load; initialContentView later sends the same requests again.
        getRoadTongji();
        if (parentFragment.getUserInfo().getOrganStrucCode().length() <= 4) {
            getchaxunlist();
        } else {
            getjianchalist();

        }
        iv_shaixuan.setOnClickListener(new View.OnClickListener() {//查询筛选条件

            @Override
            public void onClick(View v) {
                // Length below 5 is the same split as the at-most-four test used elsewhere. Short
                // codes open the query filter screen; longer codes open the inspection list for
                // the user's own code over the current range.
                if (GlobalData.getInstance().getUserInfo().getOrganStrucCode().length() < 5) {
                    parentFragment.startFragment(new RoadChaxunFragment(true), true, "RoadChaxunFragment", (String) getTag());
                } else {
                    parentFragment.startFragment(new RoadjianchaListFragment(GlobalData.getInstance().getUserInfo().getOrganStrucCode(), startdate, enddata, true), true, "ServicejianchaListFragment", (String) getTag());
                }
            }

        });
    }

    /**
     * Requests the overview list for short organisation codes. The body is the Base64 form of
     * {"incpic":0,"Parameter":[start, end, code, 0, 0, 0]}, and getRoadTongji sends 0, 0, 1 in
     * those last three places to the same URL.
     */
    public void getchaxunlist() {

        JSONArray jsonarray = new JSONArray();
        jsonarray.put(startdate);
        jsonarray.put(enddata);
        jsonarray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        jsonarray.put(0);
        jsonarray.put(0);
        jsonarray.put(0);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("incpic", 0);
            jsonObject.put("Parameter", jsonarray);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        String url = ServerInfo.SERVER_GET_roadlist;
        String body = JsonUtils.toBase64(jsonObject.toString());

        CustomStringRequest request = new CustomStringRequest(url, body, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("", getTag() + response);
                try {
                    // Parsing happens before the clear. A response that is not a JSON array
                    // therefore leaves the previous rows and adapter untouched, and the exception
                    // is only printed.
                    JSONArray jsonArray = new JSONArray(response);
                    itemslist.clear();
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            HashMap<String, Object> roadlabels = new HashMap<String, Object>();
                            roadlabels.put("OrganName", jsonObject.optString("OrganName"));
                            roadlabels.put("OrganID", jsonObject.optString("OrganID"));
                            // optInt yields 0 for a missing or non-numeric count, and the value is
                            // stored as text, so 3 becomes "3".
                            roadlabels.put("Ins_count", jsonObject.optInt("Ins_count") + "");
                            roadlabels.put("P_Count", jsonObject.optInt("P_Count") + "");
                            itemslist.add(roadlabels);
                        }
                        tv_nodata.setVisibility(View.GONE);
                    } else {
                        tv_nodata.setVisibility(View.VISIBLE);
                    }
                    // The adapter wraps itemslist itself, so after the first response a
                    // notifyDataSetChanged is enough to redraw the refilled list.
                    if (adapter1 == null) {
                        adapter1 = new RoadChaxunAdapter(HighwayApplication.getInstance(), basicActivity, itemslist);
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
        // Queued under the view's tag. The listeners above handle the reply later, so the list
        // updates after this method returns.
        ApiClient.getInstance().addRequest(getTag(), request);
    }

    /**
     * Requests the per-road list for longer organisation codes, with 1 and 0 in the last two
     * flags. It can then narrow the result to the single row named by shaixuanroadid.
     */
    public void getjianchalist() {
        String str = GlobalData.getInstance().getUserInfo().getOrganStrucCode();
        JSONArray jsonarray = new JSONArray();
        jsonarray.put(startdate);
        jsonarray.put(enddata);
        jsonarray.put(str);
        if (GlobalData.getInstance().getUserInfo().getOrganStrucCode().equals(str)) {
            jsonarray.put(1);
        } else {
            jsonarray.put(0);
        }
        jsonarray.put(1);
        jsonarray.put(0);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("incpic", 0);
            jsonObject.put("Parameter", jsonarray);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String url = ServerInfo.SERVER_GET_roadlist;
        String body = JsonUtils.toBase64(jsonObject.toString());

        CustomStringRequest request = new CustomStringRequest(url, body, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("", getTag() + response);
                try {
                    // A body of two characters or fewer, such as "[]", shows the no-data text and
                    // returns before the clear, so the previous rows stay in itemslist and on
                    // screen.
                    if (response.length() <= 2) {
                        tv_nodata.setVisibility(View.VISIBLE);
                        return;
                    }
                    JSONArray jsonArray = new JSONArray(response);
                    itemslist.clear();
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            HashMap<String, Object> roadlabels = new HashMap<String, Object>();
                            roadlabels.put("OrganName", jsonObject.optString("OrganName"));
                            roadlabels.put("OrganID", jsonObject.optString("OrganID"));
                            roadlabels.put("Ins_count", jsonObject.optInt("Ins_count") + "");
                            roadlabels.put("P_Count", jsonObject.optInt("P_Count") + "");
                            itemslist.add(roadlabels);
                        }

                    } else {
                        tv_nodata.setVisibility(View.VISIBLE);
                    }


                    // With a filter id longer than five characters, only the first matching row is
                    // kept, and a new adapter is bound to itemslistlinshi on each response. No
                    // match shows the no-data text. OrganID values come from optString, so they
                    // are never null when equals is called.
                    if (shaixuanroadid != null && shaixuanroadid.length() > 5) {
                        itemslistlinshi.clear();
                        for (HashMap<String, Object> map : itemslist) {
                            if (map.get("OrganID").equals(shaixuanroadid)) {
                                itemslistlinshi.add(map);
                                break;
                            }
                        }
                        adapter1 = new RoadjianchaAdapter(HighwayApplication.getInstance(), basicActivity, itemslistlinshi);
                        lv_fuwuqu_chaxun.setAdapter(adapter1);
                        if (itemslistlinshi.size() == 0) {
                            tv_nodata.setVisibility(View.VISIBLE);
                        } else {
                            tv_nodata.setVisibility(View.GONE);
                        }

                    } else {
                        // Without a filter, the first response creates the adapter over itemslist
                        // and later responses only notify it.
                        if (adapter1 == null) {
                            adapter1 = new RoadjianchaAdapter(HighwayApplication.getInstance(), basicActivity, itemslist);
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
                Log.e((String) getTag(), error.toString());
            }
        });
        ApiClient.getInstance().addRequest(getTag(), request);
    }

    /**
     * Fetches the totals for the user's organisation using flags 0, 0, 1. It writes the first
     * returned object's Ins_count and P_Count into the two counters.
     */
    public void getRoadTongji() {

        JSONArray jsonarray = new JSONArray();
        jsonarray.put(startdate);
        jsonarray.put(enddata);
        jsonarray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        jsonarray.put(0);
        jsonarray.put(0);
        jsonarray.put(1);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("incpic", 0);
            jsonObject.put("Parameter", jsonarray);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        Log.e("执法查询", jsonarray.toString());
        String url = ServerInfo.SERVER_GET_roadlist;
        String body = JsonUtils.toBase64(jsonObject.toString());

        CustomStringRequest request = new CustomStringRequest(url, body, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i((String) getTag(), "tufaguanxia" + response);

                try {
                    // A near-empty body shows the same no-data view that the list handlers toggle,
                    // and leaves the counters as they were.
                    if (response.length() <= 2) {
                        tv_nodata.setVisibility(View.VISIBLE);
                        return;
                    }
                    JSONArray jsonArray = new JSONArray(response);
                    if (jsonArray.length() > 0) {
                        JSONObject jsonobj = jsonArray.getJSONObject(0);
                        // getString throws when a key is missing, and the catch then leaves both
                        // counters at their previous text. Only element 0 is read; any further
                        // elements are ignored.
                        String Ins_count = jsonobj.getString("Ins_count");
                        String P_Count = jsonobj.getString("P_Count");
                        tv_road_cishu_count.setText(Ins_count);
                        tv_road_wenti_count.setText(P_Count);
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
        ApiClient.getInstance().addRequest(getTag(), request);

    }

    /**
     * Must be called before prepareInitial and initialContentView, which dereference
     * parentFragment to read the organisation code and to open child fragments.
     */
    @Override
    public void setParentFragment(BaseFragment fragment) {
        this.parentFragment = fragment;
    }

    /**
     * This and the remaining listener callbacks do nothing here, so road lists, visit flags,
     * activity results and fragment pause or destroy events have no effect on this view.
     */
    @Override
    public void setRoadList(List<Object> roadlist) {


    }

    @Override
    public void setvisitRequest(boolean visitRequest) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroyFragment() {

    }

    @Override
    public void onPauseFragment() {

    }

}
