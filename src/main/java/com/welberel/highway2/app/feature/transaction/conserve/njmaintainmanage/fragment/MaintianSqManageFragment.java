/*
 * Shows a list screen of work-order records fetched from one server endpoint, with tab buttons
 * that each reload the list for a different status index. initContent reads the saved server city,
 * wires every tab and the bottom button to one shared click listener, and hides buttons according
 * to the user's organisation name. On first entry, or when mParam differs from the value saved in
 * onPause, it simulates a tab click. Each tab click builds a POST through getSendRequest, which
 * also overwrites mParam, and passes it to refreshRequest. The rows parsed by getDatas are shown
 * by the adapter that getAdapter picks from mParam.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.TaskRoadDynamicCheckDynamicInfoAdapter;
import com.welberel.highway2.app.base.fragment.CommonListFragment;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.Choose_disease_list_adapter;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RwdDetail;
import com.welberel.highway2.app.util.LoadingDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaintianSqManageFragment extends CommonListFragment {

    private HashMap<String, Bitmap> imgCaches = new HashMap<String, Bitmap>();
    private Map initdatamap;
    private TextView tv_daichuli;
    private TextView tv_chuliwancheng;
    private TextView tv_daishangbao;
    private TextView tv_titledaichuli;
    private TextView tv_titledaishangbao;
    private Button btn_dengji;

    private Button wsb_btn;
    private Button ysb_btn;
    private Button wjc_btn;
    private Button jcqr_btn;
    private Button ccqr_btn;
    private Button tuihui_btn;
    private Button wancheng_btn;
    private Button shigong_btn;
    private Button ccsq_btn;
    private LoadingDialog loadingDialog;
    /**
     * Set in initContent and read again by getTitlebarText, so the title relies on initContent
     * having run first.
     */
    private String city;

    /**
     * Starts as the constructor's param, then is overwritten by every getSendRequest call with 0,
     * 2 or 3; it chooses the adapter, the bottom button's action and whether row clicks open
     * anything.
     */
    private int mParam;
    /**
     * -1 guarantees that the first initContent fires the default tab click; onPause then stores
     * mParam so that a return to the same tab skips the reload.
     */
    private int mOldParam = -1;
    /**
     * Holds every tab button so the listener can reset all colours at once and case 0 can hide
     * them all.
     */
    private List<Button> btnlist = new ArrayList<Button>();
    private String bottomtile;

    /**
     * layoutType is not used; the base class always receives 3 and the record-manage layout.
     */
    public MaintianSqManageFragment(OBHttpRequest obHttpRequest, Integer type, Integer layoutType, Integer param) {
        super(obHttpRequest, type, 3, R.layout.tl_maintain_record_manage);
        mParam = param;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected List<Object> getDatas(JSONArray jsonArray) {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                RwdDetail _detail = new RwdDetail();
                _detail.fromJson(jsonObject);
                _detail.setFromTable("T_Project_CYRWD_Master");
                _detail.setIskaigong(true);
                list.add(_detail);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    @Override
    protected BaseAdapter getAdapter(List<Object> list) {
        // Tab index 2 needs the selectable adapter, because the bottom button reads
        // getSelectedItems from it; every other index uses the dynamic-info adapter in mode 8.
        if (mParam == 2) {
            return new Choose_disease_list_adapter(basicActivity, list);
        } else {
            return new TaskRoadDynamicCheckDynamicInfoAdapter(basicActivity, list, 8, basicActivity);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Remembers the tab in effect, so that a view rebuilt after resume does not trigger
        // another default click and reload.
        mOldParam = mParam;
    }

    @Override
    protected void initContent() {
        super.initContent();
        SharedPreferences settings_default_server = basicActivity.getSharedPreferences("Default_Server_Setting", Context.MODE_PRIVATE);
        city = settings_default_server.getString("Default_Server_city", "");
        Log.i(getRequestTag(), "city+" + city + " CURRENT_CITY=" + ServerInfo.CURRENT_CITY);
        // Both checks use non-short-circuit & and |, so every contains call runs, but the result
        // matches && and ||; for example, the provincial-city edition plus a CURRENT_CITY
        // containing the first listed city selects the first label.
        if (city.equals("四川省地市级版") & (ServerInfo.CURRENT_CITY.contains("成都市") | ServerInfo.CURRENT_CITY.contains("攀枝花市") | ServerInfo.CURRENT_CITY.contains("宜宾市"))) {
            bottomtile = "新建任务单";
        } else {
            bottomtile = "开工申请";
        }
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        loadingDialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());
        // initContent can run again when the view is rebuilt, and without this clear the buttons
        // would be added twice.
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
        // 待处理
        wsb_btn.setText("待处理");
        wsb_btn.setOnClickListener(onClickListener);
        ysb_btn.setOnClickListener(onClickListener);
        wjc_btn.setOnClickListener(onClickListener);
        jcqr_btn.setOnClickListener(onClickListener);
        ccqr_btn.setOnClickListener(onClickListener);
        // 退回
        tuihui_btn.setOnClickListener(onClickListener);
        // 完成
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

        // Users whose organisation name contains this marker lose four buttons and get relabelled
        // counters; all other users lose only the exit-confirm button.
        if (basicActivity.getUserInfo().getOrganName().contains("执法")) {
            wsb_btn.setVisibility(View.GONE);//这里执法隐藏待处理按钮
            wjc_btn.setVisibility(View.GONE);
            shigong_btn.setVisibility(View.GONE);
            ccsq_btn.setVisibility(View.GONE);

            tv_titledaishangbao.setText("进场待确认");
            tv_titledaichuli.setText("撤场待确认");
        } else {
            ccqr_btn.setVisibility(View.GONE);
        }

        // Case 1 clicks the entry-confirm tab, which requests index 3, so mParam becomes 3 rather
        // than staying at 1; any value other than 0, 1 or 2 loads nothing.
        if (mOldParam != mParam) {
            switch (mParam) {
                case 0:
                    // Index 0 hides every tab button, leaving only the to-do list, which it then
                    // loads.
                    for (Button b : btnlist) {
                        b.setVisibility(View.GONE);
                    }
                    wsb_btn.performClick();

                    break;
                case 1:
                    jcqr_btn.performClick();

                    break;
                case 2:
                    ysb_btn.performClick();

                    break;
            }
        }
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Runs before the switch, so tabs without a case of their own (unchecked,
            // exit-confirm, returned, finished, construction, exit-apply) only reset the colours
            // and send no request.
            for (Button btn : btnlist) {
                btn.setBackgroundColor(getResources().getColor(R.color.white));
                btn.setTextColor(getResources().getColor(R.color.wenzi2));
            }
            OBHttpRequest request = null;
            switch (v.getId()) {
                // 待处理
                case R.id.wsb_btn:
                    wsb_btn.setTextColor(getResources().getColor(R.color.top_bg));

                    // Setting mParam to 0 here is also what enables row clicks in itemClicked.
                    request = getSendRequest(0);
                    btn_dengji.setText(bottomtile);
                    break;
                case R.id.ysb_btn:
                    ysb_btn.setTextColor(getResources().getColor(R.color.top_bg));
                    // After this, mParam is 2, so the bottom button submits the selected rows
                    // instead of starting a new record.
                    request = getSendRequest(2);
                    btn_dengji.setVisibility(View.VISIBLE);
                    btn_dengji.setText("收方申请");
                    break;
                // 进场确认
                case R.id.jcqr_btn:
                    btn_dengji.setText(bottomtile);
                    btn_dengji.setVisibility(View.VISIBLE);
                    jcqr_btn.setTextColor(getResources().getColor(R.color.top_bg));
                    request = getSendRequest(3);
                    break;
                case R.id.btn_dengji:
                    // Opens the submission screen only when the selectable adapter is in place and
                    // at least one row is selected; otherwise it shows the same prompt.
                    if (mParam == 2) {
                        if (adapter instanceof Choose_disease_list_adapter) {
                            List<Object> mInspectList = ((Choose_disease_list_adapter) adapter).getSelectedItems();
                            if (mInspectList != null && mInspectList.size() > 0) {
                                startFragment(new AddShoufangFragment(mInspectList), true, "AddMaintainRecordFragment", getRequestTag());
                            } else {
                                Toast.makeText(basicActivity, "请选择申请单", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(basicActivity, "请选择申请单", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // For every index except 2, the bottom button opens an empty new-record
                        // screen.
                        startFragment(new AddMaintainChooseDiseaseFragment(), true, "AddMaintainRecordFragment", getRequestTag());
                    }
                    break;
            }
            // The bottom button and the tabs without a case leave request null, so the list is not
            // refreshed for them.
            if (request != null)
                MaintianSqManageFragment.this.refreshRequest(request);
        }
    };

    @Override
    protected String getTitlebarText() {
        // Uses the same condition as the bottom label in initContent, so the title and that label
        // always come from the same branch.
        if (city.equals("四川省地市级版") & (ServerInfo.CURRENT_CITY.contains("成都市") | ServerInfo.CURRENT_CITY.contains("攀枝花市") | ServerInfo.CURRENT_CITY.contains("宜宾市"))) {
            return "任务单管理";
        }
        return "开工申请管理";
    }

    @Override
    protected void itemClicked(AdapterView<?> parent, View view, int position, long id) {
        // Only rows on the to-do tab (mParam 0) open the detail screen.
        if (mParam == 0) {
            // The cast holds because getDatas puts only RwdDetail objects into the list.
            startFragment(new AddMaintainChooseDiseaseFragment(true, (RwdDetail) parent.getItemAtPosition(position)), true, "AddMaintainChooseDiseaseFragment", getRequestTag());
        }
    }

    private OBHttpRequest getSendRequest(int index) {
        // Side effect: the requested index becomes the fragment's current mode, which getAdapter,
        // itemClicked and the bottom button all read.
        mParam = index;
        JSONObject data = new JSONObject();
        OBHttpRequest obHttpRequest = new OBHttpRequest();
        obHttpRequest.setLoopBack(false);
        obHttpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
        obHttpRequest.setTag(getRequestTag());

        Bundle bundle = new Bundle();
        bundle.putInt("index", 1);
        obHttpRequest.setRequestParams(bundle);
        obHttpRequest.setServerURL(ServerInfo.SERVER_gesqdforcheak);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Covers the whole current calendar year: for year Y the range runs from Y-01-01 to
        // (Y+1)-01-01, with the end point as the start of the next year.
        String stratdata = year + "-01-01 00:00:000"; // 开始时间
        String enddata = (year + 1) + "-01-01 00:00:000"; // 结束时间

        JSONArray array = new JSONArray();
        array.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode()); // 组织机构代码
        array.put(GlobalData.getInstance().getUserInfo().getUserID()); // 人员编号
        array.put(stratdata); // 起始时间
        array.put(enddata); // 终止时间
        // The position list is fixed: organisation code, user ID, start, end, status index, then 0
        // and 10.
        array.put(index);
        array.put(0);
        array.put(10);

        // If a put fails, the error is only logged, and the body is sent without the missing keys.
        try {
            data.put("incpic", 1);
            data.put("Parameter", array);
        } catch (Exception e) {
            e.printStackTrace();
        }

        obHttpRequest.setJsonString(data.toString());
        return obHttpRequest;
    }

    @Override
    public String getRequestTag() {
        // This constant serves as the tag for every request, for the log, for the loading dialog
        // and for started fragments.
        return "MaintianSqManageFragment";
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }
}
