/*
 * Shows a paged list of maintenance work that switches between modes through a row of tab buttons,
 * and lets a user raise start-of-work requests from selected diseases. The int mParam is the
 * shared mode. getSendRequest sets it whenever a tab builds its list query, and getDatas,
 * getAdapter and the action button all branch on it: mode 0 parses and shows
 * DiseaseSimpleInfoFromServer items, and other values use RwdDetail. initContent wires the tabs
 * and auto-clicks the one for the current mode, while onPause records that mode so a later
 * initContent in the same mode skips the auto-click. In mode 0 the action button groups the
 * selected diseases by road and sends one request per road through xiadan, reloading the list
 * after the last one.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.TaskRoadDynamicCheckDynamicInfoAdapter;
import com.welberel.highway2.app.base.fragment.CommonListFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.Choose_disease_list_adapter;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RwdDetail;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.DiseaseSimpleInfoFromServer;
import com.welberel.highway2.app.util.JsonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaintianRecordManageFragment extends CommonListFragment {


    /**
     * Tab buttons. The nine of them go into btnlist in initContent, and the click listener resets
     * all of them to the unselected colors before marking the tapped one.
     */
    private Button wsb_btn;
    private Button ysb_btn;

    private Button wjc_btn;
    private Button shigong_btn;
    private Button tuihui_btn;
    private Button jcqr_btn;
    private Button ccqr_btn;
    private Button wancheng_btn;
    private Button ccsq_btn;


    private TextView tv_daichuli;
    private TextView tv_chuliwancheng;
    private TextView tv_daishangbao;
    /**
     * Counts for the three labels, read under the keys title2Num, wancheng and title1Num. When it
     * is null, the labels keep their layout text.
     */
    private Map initdatamap;
    private TextView tv_titledaichuli;
    private TextView tv_titledaishangbao;
    private HashMap<String, Bitmap> imgCaches = new HashMap<>();
    /**
     * Starts at -1, which matches none of the switch cases 0 to 2 in initContent. For those modes
     * the first initContent therefore sees a difference and auto-selects a tab.
     */
    private int mOldParam = -1;
    /**
     * Rebuilt on each initContent. The click listener walks it to restore the unselected
     * background and text colors.
     */
    private List<Button> btnlist = new ArrayList<Button>();
    /**
     * Current list mode. It is set by the constructor and then overwritten by every getSendRequest
     * call, so the last tab clicked decides how the next response is parsed and shown.
     */
    private int mParam;
    /**
     * Action button. It is kept out of btnlist, so tab recoloring leaves it alone; its visibility
     * and label are set per tab instead.
     */
    private Button btn_dengji;

    /**
     * Keeps param as the starting mode. The base class is given a fixed page size of 3 and this
     * fragment's layout.
     */
    public MaintianRecordManageFragment(OBHttpRequest request, Integer pageState, Integer pageSize, Integer param) {
        super(request, pageState, 3, R.layout.tl_maintain_record_manage);
        this.mParam = param;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Outside mode 0 the action button is hidden. This reads btn_dengji, so initContent must
        // already have bound that field by this point.
        if (mParam != 0) {
            btn_dengji.setVisibility(View.GONE);

        }
    }

    @Override
    protected List<Object> getDatas(JSONArray jsonArrayResponse) {
        // Turns each array element into a list item whose type follows mParam. An element that
        // fails to parse is logged and skipped, so the result can be shorter than the array.
        List<Object> idataList = new ArrayList<Object>();

        for (int i = 0; i < jsonArrayResponse.length(); i++) {

            JSONObject jsonObject;
            try {
                jsonObject = jsonArrayResponse.getJSONObject(i);
                if (mParam == 0) {
                    DiseaseSimpleInfoFromServer diseaseSimpleInfo = new DiseaseSimpleInfoFromServer();
                    diseaseSimpleInfo.fromJson(jsonObject);
                    idataList.add(diseaseSimpleInfo);
                } else {
                    RwdDetail raw = new RwdDetail();
                    raw.fromJson(jsonObject);
                    // Each RwdDetail is tagged with a fixed source table name, and both of its
                    // flags are set to true, before it is added.
                    raw.setFromTable("T_Project_CYRWD_Master");
                    raw.setIskaigong( true);
                    raw.setIsyanghugu( true);
                    idataList.add(raw);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return idataList;
    }

    @Override
    protected BaseAdapter getAdapter(List<Object> list) {
        // The adapter type matches the item type produced by getDatas for the same mode. The
        // action button later reads the mode-0 adapter's selected items.
        if (mParam == 0) {
          return new Choose_disease_list_adapter(basicActivity, list);

        }else {
            return new TaskRoadDynamicCheckDynamicInfoAdapter(
                    basicActivity,
                    list,
                    8,
                    basicActivity);
        }

    }




    @Override
    public void onPause() {
        super.onPause();
        // Saved here so that initContent can tell whether the mode changed.
        this.mOldParam = mParam;
    }

    /**
     * Tapping a row does nothing here; the action button reads the selection from the adapter
     * instead.
     */
    @Override
    protected void itemClicked(AdapterView<?> parent, View view, int position,
                               long id) {

    }

    @Override
    protected void initContent() {
        super.initContent();
        // Cleared first so that, if initContent runs again, the list does not gain a second copy
        // of each button.
        btnlist.clear();
        wsb_btn = (Button) findViewByID(R.id.wsb_btn);
        ysb_btn = (Button) findViewByID(R.id.ysb_btn);
        wjc_btn = (Button) findViewByID(R.id.wjc_btn);
        shigong_btn = (Button) findViewByID(R.id.shigong_btn);
        tuihui_btn = (Button) findViewByID(R.id.tuihui_btn);
        jcqr_btn = (Button) findViewByID(R.id.jcqr_btn);
        ccqr_btn = (Button) findViewByID(R.id.ccqr_btn);
        wancheng_btn = (Button) findViewByID(R.id.wancheng_btn);
        ccsq_btn = (Button) findViewByID(R.id.ccsq_btn);
        btnlist.add(wsb_btn);
        btnlist.add(ysb_btn);
        btnlist.add(wjc_btn);
        btnlist.add(jcqr_btn);
        btnlist.add(ccqr_btn);
        btnlist.add(tuihui_btn);
        btnlist.add(wancheng_btn);
        btnlist.add(shigong_btn);
        btnlist.add(ccsq_btn);

        // The ysb tab's label is replaced in code, so the layout text for it is not what the user
        // sees.
        ysb_btn.setText("完成维修");

        wsb_btn.setOnClickListener(onClickListener);
        ysb_btn.setOnClickListener(onClickListener);
        wjc_btn.setOnClickListener(onClickListener);
        jcqr_btn.setOnClickListener(onClickListener);
        ccqr_btn.setOnClickListener(onClickListener);
        tuihui_btn.setOnClickListener(onClickListener);
        wancheng_btn.setOnClickListener(onClickListener);
        shigong_btn.setOnClickListener(onClickListener);
        ccsq_btn.setOnClickListener(onClickListener);
        tv_daichuli = (TextView) findViewByID(R.id.tv_daichuli);
        tv_chuliwancheng = (TextView) findViewByID(R.id.tv_chuliwancheng);
        tv_daishangbao = (TextView) findViewByID(R.id.tv_daishangbao);

        btn_dengji = (Button) findViewByID(R.id.btn_dengji);
        btn_dengji.setOnClickListener(onClickListener);

        if (initdatamap != null) {
            tv_daichuli.setText(initdatamap.get("title2Num") + "");
            tv_chuliwancheng.setText(initdatamap.get("wancheng") + "");
            tv_daishangbao.setText(initdatamap.get("title1Num") + "");
        }

        tv_titledaichuli = (TextView) findViewByID(R.id.tv_titledaichuli);
        tv_titledaishangbao = (TextView) findViewByID(R.id.tv_titledaishangbao);

        // When the organization name contains the marker text, four tabs are hidden and the two
        // count titles are relabeled. getOrganName must not return null here.
        String orgname = basicActivity.getUserInfo().getOrganName();
        if (orgname.contains("执法")) {
            wsb_btn.setVisibility(View.GONE);
            wjc_btn.setVisibility(View.GONE);
            shigong_btn.setVisibility(View.GONE);
            ccsq_btn.setVisibility(View.GONE);

            tv_titledaishangbao.setText("进场待确认");
            tv_titledaichuli.setText("撤场待确认");
        }

        // Auto-select only runs when the mode differs from the one saved in onPause, and always on
        // the first show.
        if ((mOldParam != mParam)) {
            // Mode 0 hides all nine tabs and still selects the unreported tab, because
            // performClick calls the listener whether or not the view is visible. Modes 1 and 2
            // select their own tab, and any other mode selects none.
            switch (mParam) {
                case 0://未上报
                    for (Button btn : btnlist) {
                        btn.setVisibility(View.GONE);
                    }
                    wsb_btn.performClick();

                    break;
                case 1://进场确认
                    jcqr_btn.performClick();
                    break;
                case 2://已维修
                    ysb_btn.performClick();

                    break;

            }

        }


    }

    /**
     * Each click first recolors every tab. The three tab cases below build a list query through
     * getSendRequest, which also switches mParam. The other six tabs only reset colors, because
     * request stays null for them.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OBHttpRequest request = null;

            for (Button btn : btnlist) {
                btn.setBackgroundColor(getResources().getColor(R.color.white));
                btn.setTextColor(getResources().getColor(R.color.wenzi2));
            }

            switch (v.getId()) {
                case R.id.wsb_btn:
                    wsb_btn.setTextColor(getResources().getColor(R.color.top_bg));
                    request = getSendRequest(0);
                    // Only this tab shows the action button, and it relabels the button each time
                    // it is selected.
                    btn_dengji.setText("开始维修");
                    btn_dengji.setVisibility(View.VISIBLE);

                    break;

                case R.id.ysb_btn:
                    ysb_btn.setTextColor(getResources().getColor(R.color.top_bg));
                    request = getSendRequest(2);
                    btn_dengji.setVisibility(View.GONE);
                    break;
                case R.id.jcqr_btn:
                    jcqr_btn.setTextColor(getResources().getColor(R.color.top_bg));
                    request = getSendRequest(1);
                    btn_dengji.setVisibility(View.GONE);

                    break;
                // The action button branches on the mode left by the last tab. Mode 0 raises
                // requests from the selected diseases, mode 2 opens AddShoufangFragment with the
                // adapter's selected items, and mode 1 does nothing.
                case R.id.btn_dengji:
                    //开工申请,有无病害区分
                    if (mParam == 0) {
                        //开工申请,有病害
                        if (adapter instanceof Choose_disease_list_adapter)
                        {

                            Choose_disease_list_adapter choose_disease_list_adapter = (Choose_disease_list_adapter) adapter;
                            List<Object> objectList = choose_disease_list_adapter.getSelectedItems();

                            if (objectList != null && objectList.size() > 0)
                            {

                                // Groups the selections by road ID, keeping one map per road with
                                // the comma-joined disease IDs under str and the disease objects
                                // under bhlist. For example, selections A on R1, B on R2 and C on
                                // R1 give R1 with "A,C" and [A, C], then R2 with "B" and [B], in
                                // first-seen road order.
                                List<Map> mapList = new ArrayList<>();

                                for (DiseaseSimpleInfoFromServer disease : (List<DiseaseSimpleInfoFromServer>) (List)objectList) {
                                    //获取当前病害的roadid
                                    String strRoadID = disease.getRoadID();

                                    //判断是否重复
                                    boolean isrepeat = false;

                                    //临时存储
                                    Map<String, Object> itemmap = null;
                                    String beforestr = "";
                                    //遍历所有的地图
                                    for (Map map : mapList) {
                                        //如果存在这个道路
                                        if (map.get("roadid") != null && map.get("roadid").equals(strRoadID)) {
                                            isrepeat = true;
                                            itemmap = map;
                                            //获取原先的str
                                            beforestr = (String) map.get("str");
                                            break;
                                        }

                                    }


                                    // The comma is added only when the road already has IDs, so
                                    // the first ID for a road has no leading comma.
                                    String str = beforestr + (beforestr.length() > 0 ? "," : "") + disease.getID();
                                    if (isrepeat) {
                                        itemmap.put("str", str);
                                        List<Object> bhlist = (List<Object>) itemmap.get("bhlist");
                                        bhlist.add(disease);
                                        itemmap.put("bhlist", bhlist);

                                    } else {

                                        Map<String, Object> itemmapsh = new HashMap<>();

                                        //新增报病
                                        itemmapsh.put("str", str);
                                        itemmapsh.put("roadid", strRoadID);
                                        List<Object> bhlist = new ArrayList<>();
                                        bhlist.add(disease);
                                        itemmapsh.put("bhlist", bhlist);
                                        mapList.add(itemmapsh);
                                    }

                                }

                                // Sends one request per road group, and each group holds at least
                                // one disease. Only the last group is flagged, so only its reply
                                // reloads the list and shows the success message; in the example
                                // above, R2 gets true. The reload waits on that reply alone, not
                                // on the others.
                                int index = 0;
                                for (Map map : mapList) {
                                    xiadan((String) map.get("str"), (String) map.get("roadid"), (List<Object>) map.get("bhlist"), index == mapList.size() - 1);
                                    index++;
                                }

                            } else {
                                Toast.makeText(basicActivity, "请选择病害", Toast.LENGTH_SHORT).show();
                                return;
                            }


                        }


                        break;
                    } else if (mParam == 2) {
                        //收方
                        if (adapter!=null)
                        {
                            // In mode 2 the current adapter is cast to the disease adapter type,
                            // and its selected items are handed to the new fragment.
                            List<Object> orderlist=((Choose_disease_list_adapter) adapter).getSelectedItems();
                            startFragment(new AddShoufangFragment(orderlist) , true,"AddMaintainRecordFragment", getRequestTag());
                        }
                        else {
                            Toast.makeText(basicActivity, "请选择申请单", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        break;
                    }


            }

            // Reloads only when a tab produced a query; the action-button paths never set request.
            if (request != null)
                refreshRequest(request);
        }


    };

    /**
     * 下单
     */
    private void xiadan(String ids, final String roadid, final List<Object> orderlist, final boolean isend) {
        // Sends one start-of-work request for a single road's diseases. Parameter is a positional
        // array, so changing the order of the puts below changes which value lands in each slot.
        JSONObject requestparm = new JSONObject();

        JSONArray parmArray = new JSONArray();
        OBHttpRequest request = new OBHttpRequest();

        try {
            parmArray.put(ids);//IDList
            parmArray.put(getUserInfo().getOrganStrucCode());//受检单位结构码
            parmArray.put(getUserInfo().getOrganName());//受检单位名字
            parmArray.put(getUserInfo().getUserName());//检查人员名字
            parmArray.put(getUserInfo().getUserID());//检查人员ID
            parmArray.put("");
            // The first disease seeds both bounds and later ones widen them. Positions 12.5, 10.2
            // and 15.0 give a start of 10.2 and an end of 15.0. The first element is detected by
            // identity against orderlist.get(0).
            float milestonend = 0;
            float milestonest = 0;
            if (orderlist.size() > 0) {
                for (Object obj : orderlist) {
                    DiseaseSimpleInfoFromServer bzbh = (DiseaseSimpleInfoFromServer) obj;
                    float pos = Converter.MilestoneNoToFloat(bzbh.getStartPosition());
                    boolean first = obj == orderlist.get(0);
                    if (first || pos > milestonend) milestonend = pos;
                    if (first || pos < milestonest) milestonest = pos;
                }
            }
            DiseaseSimpleInfoFromServer diseaseSimpleInfoFromServer = null;
            if (orderlist.size() > 0)
                diseaseSimpleInfoFromServer = (DiseaseSimpleInfoFromServer) orderlist.get(0);
            parmArray.put(milestonest);//查起始位置桩号
            parmArray.put(milestonend);//查中止位置桩号
            // The description uses the first disease's road name, followed by the milestone range
            // formatted back from the two floats.
            parmArray.put(diseaseSimpleInfoFromServer.getRoadName() + Converter.FloatToMilestoneNo(milestonest) + "--" + Converter.FloatToMilestoneNo(milestonend) + "申请单");//描述
            if (orderlist.size() > 0) {
                parmArray.put(diseaseSimpleInfoFromServer.getNumLongitude());
                parmArray.put(diseaseSimpleInfoFromServer.getNumLatitude());
            } else {
                parmArray.put(0);
                parmArray.put(0);
            }
            // The start is the current moment, and the end is exactly one day later; both are
            // formatted with Constants.dDateFormat.
            parmArray.put(Constants.dDateFormat.format(new Date()));//开始日期
            Calendar currentDateTime = Calendar.getInstance();
            currentDateTime.setTime(new Date());
            currentDateTime.add(Calendar.DATE, 1);
            parmArray.put(Constants.dDateFormat.format(currentDateTime.getTime()));//截至日期(一天)
            parmArray.put(roadid);
            // Each request carries a fresh random UUID wrapped in braces.
            parmArray.put("{" + UUID.randomUUID().toString() + "}");
            requestparm.put("incpic", 0);
            requestparm.put("Parameter", parmArray);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String servUrl = ServerInfo.SERVER_createrwdfordz;
        // Unlike the list query built in getSendRequest, this body is Base64-encoded before it is
        // posted.
        String params = JsonUtils.toBase64(requestparm.toString());

        Log.e(getRequestTag(), params);

        CustomStringRequest sRequest = new CustomStringRequest(
                servUrl, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    List<Object> shijianList = new ArrayList<Object>();
                    JSONArray jsonArrayResponse = new JSONArray(response);

                    // Only a non-empty JSON array counts as success. An empty array gives no
                    // feedback, and a body that is not an array is logged by the catch.
                    if (jsonArrayResponse.length() > 0) {

                        if (isend) {
                            // Back to the first page, then reload with the current mode.
                            currentPage = 1;
                            refreshRequest(getSendRequest(mParam));
                            Toast.makeText(basicActivity, "开工申请成功", Toast.LENGTH_SHORT).show();

                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Concatenating the empty string turns a null error message into the text "null"
                // rather than failing.
                Toast.makeText(basicActivity, volleyError.getMessage() + "", Toast.LENGTH_SHORT).show();
            }
        });
        ApiClient.getInstance().addRequest(this, sRequest);
    }

    /**
     * Builds the POST query for the list in the given mode and stores that mode in mParam, so the
     * parsing and adapter choice that follow it use the same mode.
     */
    private OBHttpRequest getSendRequest(int type) {
        this.mParam = type;


        JSONObject requestparm = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle bundle = new Bundle();
        bundle.putInt("index", 1);
        request.setRequestParams(bundle);
        this.mParam = type;
        request.setServerURL(ServerInfo.SERVER_getsgxxglmanage);

        Calendar ca = Calendar.getInstance();
        // Covers the current calendar year. The + 1 is evaluated as integer addition before the
        // string join, so year Y gives Y-01-01 to (Y+1)-01-01.
        String timestart = ca.get(Calendar.YEAR) + "-01-01 00:00:000";
        String timeend = ca.get(Calendar.YEAR) + 1 + "-01-01 00:00:000";


        // Positional Parameter array: org code, user ID, range start, range end and mode, followed
        // by two fixed numbers.
        JSONArray userinfoarray = new JSONArray();
        userinfoarray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        userinfoarray.put(GlobalData.getInstance().getUserInfo().getUserID());
        userinfoarray.put(timestart);
        userinfoarray.put(timeend);

        userinfoarray.put(type);
        userinfoarray.put(0);
        userinfoarray.put(10);
        try {
            requestparm.put("incpic", 0);
            requestparm.put("Parameter", userinfoarray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent as plain JSON text, without the Base64 step used in xiadan.
        request.setJsonString(requestparm.toString());
        return request;
    }




    @Override
    public String getRequestTag() {
        return "DCLMaintianFragment";
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    @Override
    protected String getTitlebarText() {
        return "施工记录管理";
    }


}
