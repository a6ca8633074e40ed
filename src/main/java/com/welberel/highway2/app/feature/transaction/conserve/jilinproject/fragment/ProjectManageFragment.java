/*
 * Shows a two-tab list of projects (pending and finished) fetched from the server, with
 * pull-to-refresh, a type and status filter view, and a click-through to a detail screen.
 * initContent wires the tabs, the refresh layout, the adapter and the filter view. Every reload
 * goes through the refresh listener into loadData, which reads the shared fields currentChoice,
 * projectType and projectStatus to build a Base64-encoded JSON request and then refills the
 * adapter from the parsed reply. The remaining request methods build similar Base64 JSON bodies
 * for other endpoints, and a confirmation dialog can post a user-record update whose success
 * triggers one of them.
 */
package com.welberel.highway2.app.feature.transaction.conserve.jilinproject.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.view.ListEmptyView;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.adapter.DiseaseListAdapter;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.bean.ProjectVo;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.bean.TabEntity;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.view.MinRepairTaskSelectView;
import com.welberel.highway2.app.util.JsonUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 吉林大中修 项目管理
 */
public class ProjectManageFragment extends BaseFragment {

    /**
     * These view fields are filled by ProjectManageFragment_ViewBinding from the inflated layout
     * and set back to null by its unbind, so they are usable only while the view is bound.
     */
    @BindView(R.id.dis_list_refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.dis_list_empty_view)
    ListEmptyView listEmptyView;
    @BindView(R.id.dis_list_recyclerView)
    RecyclerView mRvList;
    @BindView(R.id.min_rep_task_list_select_view)
    MinRepairTaskSelectView minRepTaskListSelectView;

    private DiseaseListAdapter mDiseaseListAdapter;

    private long count = 0;
    // 0 代表待处理，1 代表已完成
    private int currentChoice = 0;
    /**
     * The tab position chosen here is copied into currentChoice, which loadData uses to pick the
     * endpoint and the user value it sends.
     */
    @BindView(R.id.disease_main_tablayout)
    CommonTabLayout mMenuTabLayout;

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * These arrays run parallel to mTitles by index: initContent builds tab i from mTitles[i],
     * mIconSelectIds[i] and mIconUnSelectIds[i], so all three must keep the same length and order.
     */
    private int[] mIconUnSelectIds = {
            R.drawable.icon_total_un_select, R.drawable.icon_mine_un_select};
    private int[] mIconSelectIds = {
            R.drawable.icon_total_select, R.drawable.icon_mine_select};
    private String[] mTitles = {"待处理", "已完成"};
    //项目类型
    private String projectType = "";
    //项目状态
    private String projectStatus = "";

    /**
     * Creates a fragment with an empty argument bundle and hands it to parent.startFragment,
     * passing this class's simple name and the parent's tag.
     */
    public static void showProjectManageFragment(BaseFragment parent) {
        BaseFragment fragment = new ProjectManageFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        parent.startFragment(fragment, true, ProjectManageFragment.class.getSimpleName(), parent.getTag());
    }

    public ProjectManageFragment() {
        super(R.layout.fragment_jilin_project_manage);
    }

    /**
     * Uses the same layout as the no-argument constructor; key and value are only written to the
     * log and are not kept.
     */
    public ProjectManageFragment(String key, Integer value) {
        super(R.layout.fragment_jilin_project_manage);
        Log.e("tjl", "得到参数key=" + key + ",intkey=" + value);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("大中修工程管理");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

    /**
     * Sets up the tabs, the pull-to-refresh layout, the list adapter and the filter view. Each
     * path that changes what should be listed ends in refreshLayout.autoRefresh, whose refresh
     * listener calls loadData.
     */
    @Override
    protected void initContent() {
        count++;

        for (int i = 0; i < mTitles.length; i++) {
            // Tab 0 becomes 待处理 with currentChoice 0 and tab 1 becomes 已完成 with currentChoice 1,
            // which matches the pending and finished branches in loadData.
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnSelectIds[i], null));
        }
        mMenuTabLayout.setTabData(mTabEntities);
        mMenuTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Both select and reselect store the position before refreshing, because the
                // refresh listener reads currentChoice when it fires; tapping the current tab
                // again therefore reloads it.
                currentChoice = position;
                refreshLayout.autoRefresh();
            }

            @Override
            public void onTabReselect(int position) {
                currentChoice = position;
                refreshLayout.autoRefresh();
            }
        });

        // 下拉刷新
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        // Load-more is turned off and loadData is only ever called with refresh true, so each load
        // replaces the whole list instead of appending a page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableAutoLoadMore(false);
        // The lambda reads currentChoice at the moment the refresh fires, not when the listener is
        // registered.
        refreshLayout.setOnRefreshListener(layout -> loadData(true, currentChoice));//开始刷新
        // Starts the first load after a 50 ms delay; the header is shown and the listener above
        // runs.
        refreshLayout.autoRefresh(50);
        //设置列表
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mDiseaseListAdapter = new DiseaseListAdapter(getContext());
        mRvList.setAdapter(mDiseaseListAdapter);
        // A tapped row opens the detail screen for that row's ProjectVo.
        mDiseaseListAdapter.setOnItemClickListener((vo, v, position) -> {
            ProjectDetailFragment.showProjectDetailFragment(this, vo);
        });
        // The empty view's refresh action reloads the current tab with the current filters.
        listEmptyView.setRefreshClick(view -> refreshLayout.autoRefresh(50));
        minRepTaskListSelectView.setOnSelectItemClickListener(new MinRepairTaskSelectView.OnSelectItemClickListener() {
            @Override
            public void doOnTypeClick(String type) {
                // The refresh is requested before projectType is assigned, yet loadData still sees
                // the new value because autoRefresh(50) runs the listener 50 ms later; choosing
                // the same type again does not reload.
                if (!TextUtils.equals(projectType, type)) {
                    refreshLayout.autoRefresh(50);
                }
                projectType = type;
            }

            @Override
            public void doStatusClick(String status) {
                if (!TextUtils.equals(projectStatus, status)) {
                    refreshLayout.autoRefresh(50);
                }
                projectStatus = status;
            }
        });
    }

    /**
     * Builds a six-element positional parameter array and wraps it under Parameter with incpic 0.
     * The JSON text is Base64-encoded and queued as a string request. choice selects both the
     * endpoint and element 5. An empty type or status falls back to 大中修工程 or 全部, so tab 1 with no
     * filters sends 大中修工程, 全部, an empty name, 全部, 土建 and the organisation code. The refresh flag
     * only decides whether the adapter is cleared and the header closed.
     */
    private void loadData(boolean refresh, int choice) {

        JSONArray jsonArray = new JSONArray();
        //项目类型 0
        jsonArray.put(TextUtils.isEmpty(projectType) ? "大中修工程" : projectType);
        //项目状态 1
        jsonArray.put(TextUtils.isEmpty(projectStatus) ? "全部" : projectStatus);
        //项目名称 2
        //模糊查询
        jsonArray.put("");
        //路段 3
        jsonArray.put("全部");
        //施工方案 4
        jsonArray.put("土建");
        //项目经理 5：待处理时为当前用户代码，否则为当前用户单位代码
        if (choice == 0) {
            jsonArray.put(GlobalData.getInstance().getUserInfo().getUserID());
        } else {
            jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("incpic", 0);
            jsonObject.put("Parameter", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = choice == 0 ? ServerInfo.SERVER_JILIN_DZX_project_list_wait : ServerInfo.SERVER_JILIN_DZX_project_list_finish;
        // The body is the Base64 form of the JSON text, the same encoding every request in this
        // class uses.
        String requestBody = JsonUtils.toBase64(jsonObject.toString());
        CustomStringRequest request = new CustomStringRequest(url, requestBody,
                response -> {
                    try {
                        Gson gson = new Gson();
                        // The reply is parsed as a JSON array of ProjectVo. A parse failure is
                        // caught below before clearAll runs, so the previous list stays on screen.
                        List<ProjectVo> mProjectList = gson.fromJson(response, new TypeToken<List<ProjectVo>>() {
                        }.getType());
                        if (refresh) {
                            mDiseaseListAdapter.clearAll();
                        }
                        mDiseaseListAdapter.addData(mProjectList);
                        if (refresh) {
                            // Closes the header after 10 ms and marks the refresh successful, with
                            // no-more-data left false.
                            refreshLayout.finishRefresh(10, true, false);
                        }
                        // The empty view is shown only when the adapter holds zero items after the
                        // new data is added.
                        listEmptyView.setVisibility(mDiseaseListAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    // On a request error the header closes after 50 ms and is marked failed; the
                    // list and the empty view keep their previous state.
                    refreshLayout.finishRefresh(50, false, false);
                    Log.d("tjl", "错误" + error.toString());
                });
        // The request is queued in the shared ApiClient under this fragment's tag.
        ApiClient.getInstance().addRequest(getTag(), request);
    }

    @Override
    protected void onBackPressed() {
        // The filter view handles back first, and the default back handling then always runs as
        // well.
        if (minRepTaskListSelectView != null) {
            minRepTaskListSelectView.back();
        }
        super.onBackPressed();
    }

    //维修单
    public void sendMaintanceRequest() {
        // Posts the user ID, the organisation code, the first day of the current year and today's
        // date to the same pending-project endpoint that loadData uses for choice 0, then walks
        // the returned array reading each RWDState.
        JSONArray jsonArray = new JSONArray();
        Calendar c = Calendar.getInstance();
        jsonArray.put(GlobalData.getInstance().getUserInfo().getUserID());
        jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        // Start of the current year, written as the four-digit year followed by -01-01; the end
        // date uses Constants.zDateFormat.
        jsonArray.put(c.get(Calendar.YEAR) + "-01-01");
        jsonArray.put(Constants.zDateFormat.format(new Date()));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("incpic", 0);
            jsonObject.put("Parameter", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestBody = JsonUtils.toBase64(jsonObject.toString());
        CustomStringRequest request = new CustomStringRequest(ServerInfo.SERVER_JILIN_DZX_project_list_wait, requestBody,
                response -> {
                    try {
                        // The reply must be a JSON array. A non-array body, or an element without
                        // RWDState, throws JSONException, which stops the loop and is only
                        // printed.
                        JSONArray jsonArraymaintance = new JSONArray(response);
                        for (int jj = 0; jj < jsonArraymaintance.length(); jj++) {
                            //维修单分类
                            JSONObject jsonobject = jsonArraymaintance.getJSONObject(jj);
                            if (!jsonobject.getString("RWDState").equals("未下单")
                                    && !jsonobject.getString("RWDState").equals("已下单")) {
                                jsonobject.getString("RWDState").equals("正在维修");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    Log.e(getTag(), error.toString());
                    Log.e(getTag(), "weixiadan" + error.toString());
                });
        ApiClient.getInstance().addRequest(getTag(), request);
    }

    //道路病害请求
    public void sendDiseaseRequest() {
        // Sends nine positional parameters to SERVER_getbhzhtj: the year start, the organisation
        // code twice, the values 1 and 1, road, 未下单, and 0 twice. It then scans the returned array
        // for entries whose XDZTBS is 未下单 and whose wxztbs is 未开始维修.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(Calendar.getInstance().get(Calendar.YEAR) + "-01-01");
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

        String requestBody = JsonUtils.toBase64(jsonObject.toString());
        Log.i("", "requestBody" + requestBody);

        CustomStringRequest request = new CustomStringRequest(ServerInfo.SERVER_getbhzhtj,
                requestBody,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.i("", response);
                            JSONArray jsonarray = new JSONArray(response);
                            // optString gives an empty string for a missing key, so entries
                            // without these fields fail the test instead of throwing.
                            for (int jj = 0; jj < jsonarray.length(); jj++) {
                                //病害分类
                                JSONObject jsonobject = jsonarray.getJSONObject(jj);
                                //下单状态为未下单且维修状态为未开始维修
                                if (jsonobject.optString("XDZTBS").equals("未下单") & jsonobject.optString("wxztbs").equals("未开始维修")) {
                                    jsonobject.optInt("tp");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(getTag(), error.toString());
                    }
                });
        // Queued under the fixed tag 道路病害, which the next two methods share, rather than under the
        // fragment tag that loadData uses.
        ApiClient.getInstance().addRequest("道路病害", request);
    }

    //病害维修工单
    public void sendDiseasewxRequest() {
        // Posts the organisation code and the first day of the current year to SERVER_GET_bhwx,
        // then reads the tp field of each returned object.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        int time = Calendar.getInstance().get(Calendar.YEAR);
        jsonArray.put(time + "-01-01");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("incpic", 0);
            jsonObject.put("Parameter", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestBody = JsonUtils.toBase64(jsonObject.toString());
        Log.i("", "requestBody" + requestBody);
        CustomStringRequest request = new CustomStringRequest(ServerInfo.SERVER_GET_bhwx,
                requestBody,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.i("", "病害结果" + response);

                            JSONArray jsonarray = new JSONArray(response);
                            for (int jj = 0; jj < jsonarray.length(); jj++) {
                                //病害分类
                                JSONObject jsonobject = jsonarray.getJSONObject(jj);
                                Integer.parseInt(jsonobject.getString("tp"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(getTag(), error.toString());
                    }
                });
        ApiClient.getInstance().addRequest("道路病害", request);
    }

    //维修单
    public void sendmaintaincewaitRequest() {
        // Unlike the other requests, this body is an object with named fields (session ID, user
        // ID, a date range, QueryType 0 and OnlyCount 1) rather than a Parameter array.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SessionID", GlobalData.getInstance().getSessionID());
            jsonObject.put("DBName", "");
            Calendar c = Calendar.getInstance();
            //起始日期设为当年第一天
            c.set(Calendar.DAY_OF_YEAR, 1);
            // The user ID comes from basicActivity here, while the session ID comes from
            // GlobalData.
            jsonObject.put("UserID", basicActivity.getUserInfo().getUserID());
            jsonObject.put("OrganStruc", "");
            // The date range runs from the first day of this year to today, with both ends
            // formatted by Constants.zDateFormat.
            jsonObject.put("StartDate", Constants.zDateFormat.format(c.getTime()));
            jsonObject.put("EndDate", Constants.zDateFormat.format(new Date()));
            jsonObject.put("QueryType", 0);
            jsonObject.put("OnlyCount", 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        String requestBody = JsonUtils.toBase64(jsonObject.toString());


        Log.i("", "requestBody" + requestBody);
        CustomStringRequest request = new CustomStringRequest(ServerInfo.Server_get_RWD_Daichuli,
                requestBody,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.i("", "病害结果" + response);
                            JSONObject jsonobject = new JSONObject(response);
                            String strResponse = jsonobject.toString();
                            // total is read only when that text appears in the serialised object,
                            // which keeps getString from throwing JSONException on a reply without
                            // it.
                            if (strResponse.indexOf("total") > -1) {
                                "0".equals(jsonobject.getString("total"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(getTag(), error.toString());
                    }
                });
        ApiClient.getInstance().addRequest("道路病害", request);
    }

    /**
     * Asks whether to switch the account to the new system. The custom layout is set on the dialog
     * window after show(), so it replaces the default content. 否 only dismisses; 是 posts the
     * update through setUserSubmitG and then dismisses.
     */
    private void showVersionHint() {
        final AlertDialog dlg = new AlertDialog.Builder(basicActivity).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.tl_baozhan_dialog);
        TextView msgText = (TextView) window.findViewById(R.id.show_msg_text);
        Button fouButton = (Button) window.findViewById(R.id.fou_btn);
        Button shiButton = (Button) window.findViewById(R.id.shi_btn);
        fouButton.setText("否");
        shiButton.setText("是");
        msgText.setText("系统检测到您的账号未使用新版小修系统，\r\n需要转换为新版小修系统才可使用\r\n确定转换吗？");
        fouButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();

            }
        });

        shiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUserSubmitG();
                dlg.dismiss();

            }
        });


    }

    //旧版转化为新版，设置登录为新版
    private void setUserSubmitG() {
        // Builds a map naming the table T_User_infor with Action 1, two field names and one row of
        // values (the user ID and "1"). It is serialised with JsonUtils and Base64-encoded for
        // SERVER_UPLOAD_DATA_SAP. FieldValue holds an array of rows, and each inner array lines up
        // with FieldEngName by index.
        Map<Object, Object> map = new HashMap<>();
        map.put("table", "T_User_infor");
        map.put("Action", 1);
        map.put("FieldEngName", new String[]{"UerID", "SubmitToG"});
        map.put("FieldValue", new Object[]{new String[]{getUserInfo().getUserID(), "1"}});
        String string = JsonUtils.toJson(map);
        String requestBody = JsonUtils.toBase64(string);
        CustomStringRequest volley = new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP, requestBody
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // On success it stores SubmitToG as the string true in the UserInfo preferences,
                // written synchronously by commit, and then sends the pending-count request in
                // sendmaintaincewaitRequest.
                ShowMyToast("切换成功");
                SharedPreferences.Editor edit = basicActivity.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
                edit.putString("SubmitToG", "true");
                edit.commit();
                sendmaintaincewaitRequest();
            }
        }, new Response.ErrorListener() {
            @Override

            public void onErrorResponse(VolleyError error) {
                // A VolleyError without a message shows the text "null", because a null message is
                // concatenated to an empty string.
                Toast.makeText(basicActivity, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        // This request is tagged with the fragment object itself, not with a string tag as the
        // other requests are.
        ApiClient.getInstance().addRequest(this, volley);
    }
}
