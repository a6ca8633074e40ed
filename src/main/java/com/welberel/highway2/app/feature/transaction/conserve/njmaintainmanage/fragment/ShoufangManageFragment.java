/*
 * Lists records for one of three tabs (0, 1 or 2, shown as 未上报, 待收方 and 已收方) and lets the user
 * switch between them. initContent points the tab buttons at one shared click listener and hides
 * buttons according to the user's organisation name. On entry it clicks the tab held in mParam.
 * Each tab click calls getSendRequest, which also stores the tab in mParam, and hands the request
 * to refreshRequest. getDatas turns the returned JSON array into ShoufangInfo items, which
 * Choose_disease_list_adapter displays. onPause saves mParam into mOldParam, and the btn_dengji
 * branch reads mParam to decide which form to open.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.CommonListFragment;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.Choose_disease_list_adapter;
import com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.bo.ShoufangInfo;
import com.welberel.highway2.app.util.LoadingDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收方管理列表
 */
public class ShoufangManageFragment extends CommonListFragment {

    private Button btn_dengji, jcqr_btn, ccqr_btn, wsb_btn, ysb_btn, wjc_btn, tuihui_btn, wancheng_btn, shigong_btn, ccsq_btn;
    private TextView tv_daichuli, tv_chuliwancheng, tv_daishangbao, tv_titledaichuli, tv_titledaishangbao;
    private LoadingDialog loadingDialog;
    private HashMap<String, Bitmap> imgCaches = new HashMap<String, Bitmap>();
    private Map initdatamap;
    /**
     * Holds the tab that was current at the last pause; initContent clicks a tab only when this
     * differs from mParam.
     */
    private int mOldParam = 0;//0未上报 1待收方 2已收方

    /**
     * Only request, title2Num and wxup are used here: wxup becomes mParam, the tab initContent
     * opens, and wancheng is not read.
     */
    public ShoufangManageFragment(OBHttpRequest request, Integer title2Num, Integer wancheng, Integer wxup) {
        super(request, title2Num, 3,
                R.layout.tl_maintain_record_manage);
        mParam = wxup;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected List<Object> getDatas(JSONArray array) {
        // Elements that fail JSON parsing are logged and skipped, so the result can be shorter
        // than the array; an empty array gives an empty list.
        List<Object> datas = new ArrayList<Object>();
        JSONObject json = null;
        ShoufangInfo item = null;
        for (int i = 0; i < array.length(); i++) {
            try {
                json = array.getJSONObject(i);
                item = new ShoufangInfo();
                datas.add(item.fromJson(json));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return datas;
    }

    @Override
    protected void itemClicked(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    protected BaseAdapter getAdapter(List<Object> datas) {
        // The adapter type matters because the btn_dengji branch casts adapter to
        // Choose_disease_list_adapter to read the selected items.
        return new Choose_disease_list_adapter(basicActivity, datas);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving the current tab lets a later initContent tell whether the tab changed since this
        // pause.
        mOldParam = mParam;
    }

    /**
     * Current tab, 0, 1 or 2. The constructor sets it, every getSendRequest call overwrites it,
     * and the btn_dengji branch reads it.
     */
    private int mParam;


    @Override
    protected void initContent() {
        super.initContent();
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        loadingDialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());

        // The list is cleared before it is refilled, so a repeated initContent does not add each
        // button twice.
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

        // The layout's jcqr and ysb buttons are relabelled here to serve as the 待收方 and 已收方 tabs.
        jcqr_btn.setText("待收方");
        ysb_btn.setText("已收方");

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

        // 开工申请按钮
        btn_dengji = (Button) findViewByID(R.id.btn_dengji);
        btn_dengji.setOnClickListener(onClickListener);
        // The button stays hidden, but each tab click still sets its label to match the tab.
        btn_dengji.setVisibility(View.GONE);

        // initdatamap is only read here; while it is null the three counters keep their layout
        // text.
        if (initdatamap != null) {
            tv_daichuli.setText(initdatamap.get("title2Num") + "");
            tv_chuliwancheng.setText(initdatamap.get("wancheng") + "");
            tv_daishangbao.setText(initdatamap.get("title1Num") + "");
        }
        tv_titledaichuli = (TextView) findViewByID(R.id.tv_titledaichuli);
        tv_titledaishangbao = (TextView) findViewByID(R.id.tv_titledaishangbao);
        // wsb_btn ends up hidden for every user, whichever branch below runs.
        wsb_btn.setVisibility(View.GONE);
        // Users whose organisation name contains 执法 lose the wsb, wjc, shigong and ccsq buttons
        // and get the 进场待确认 and 撤场待确认 headings; all other users lose only ccqr_btn.
        if (basicActivity.getUserInfo().getOrganName().contains("执法")) {
            wsb_btn.setVisibility(View.GONE);
            wjc_btn.setVisibility(View.GONE);
            shigong_btn.setVisibility(View.GONE);
            ccsq_btn.setVisibility(View.GONE);
            tv_titledaishangbao.setText("进场待确认");
            tv_titledaichuli.setText("撤场待确认");
        } else {
            ccqr_btn.setVisibility(View.GONE);
        }
        // performClick runs the shared listener even on a hidden button, so the request for that
        // tab is built and the list refreshed. Tab 0 first hides every button in btnlist.
        if (mOldParam != mParam) {
            if (mParam == 0) {
                for (Button button : btnlist) {
                    button.setVisibility(View.GONE);
                }
                wsb_btn.performClick();
            } else if (mParam == 1)

                jcqr_btn.performClick();

            else if (mParam == 2) {
                ysb_btn.performClick();
            }
        }

    }

    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Every tab is reset to white with wenzi2 text before the chosen one is recoloured, so
            // only one tab shows as selected.
            for(Button button:btnlist){
                button.setBackgroundColor(getResources().getColor(R.color.white));
                button.setTextColor(getResources().getColor(R.color.wenzi2));
            }
            OBHttpRequest request = null ;
            switch (v.getId()) {
                case R.id.btn_dengji://申请
                    // In tab 2 with an adapter, the selected items go to AddShoufangFragment; with
                    // no adapter, a toast asks for a selection and the method returns. Tab 1 opens
                    // AddMaintainChooseDiseaseFragment, and tab 0 does nothing.
                    if (mParam == 2) {
                        if (adapter != null) {
                            List<Object> selectedItems = ((Choose_disease_list_adapter) adapter).getSelectedItems();
                            startFragment(new AddShoufangFragment(selectedItems), true,
                                    "AddMaintainRecordFragment", getRequestTag());
                            break;
                        }
                        Toast.makeText(basicActivity, "请选择申请单", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (mParam == 1) {
                        startFragment(new AddMaintainChooseDiseaseFragment(), true,
                                "AddMaintainRecordFragment", getRequestTag());
                    }
                    break;
                case R.id.wsb_btn://未上报
                    wsb_btn.setTextColor(getResources().getColor(R.color.top_bg));
                    request = getSendRequest(0);
                    btn_dengji.setText("开工申请");
                    break;
                // No request is built here, so the list is not refreshed.
                case R.id.wjc_btn://未进场
                    break;
                case R.id.jcqr_btn://待收方
                    btn_dengji.setText("开工申请");
                    jcqr_btn.setTextColor(getResources().getColor(R.color.top_bg));
                    request = getSendRequest(1);
                    break;
                case R.id.ysb_btn://已收方
                    ysb_btn.setTextColor(getResources().getColor(R.color.top_bg));
                    request = getSendRequest(2);
                    btn_dengji.setText("收方申请");
                    break;
            }
            // Only the three tab cases produce a request; btn_dengji and wjc_btn leave it null and
            // skip the refresh.
            if (request!=null){
                ShoufangManageFragment.this.refreshRequest(request);
            }
        }
    };

    /**
     * As a side effect, stores undone_status in mParam before building the POST.
     */
    private OBHttpRequest getSendRequest(int undone_status) {
        this.mParam = undone_status;
        JSONObject json = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        request.setTag(getRequestTag());
        Bundle requestParams = new Bundle();
        requestParams.putInt("index", 1);
        request.setRequestParams(requestParams);
        request.setServerURL(ServerInfo.SERVER_getxcsfjlfroselect);
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(calendar.YEAR);
        // For current year Y the range runs from Y-01-01 to (Y+1)-01-01, covering the whole
        // current year.
        String last_time = nowYear + "-01-01" + " " + "00:00:000";//本年年初
        String next_time = (nowYear + 1) + "-01-01" + " " + "00:00:000";//下一年年初
        final JSONArray params = new JSONArray();
        params.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());//单位编码
        params.put(GlobalData.getInstance().getUserInfo().getUserID());//用户ID
        params.put(last_time);//起始时间
        params.put(next_time);//结束时间
        // The server status is the tab minus one: tab 0 sends -1, tab 1 sends 0 and tab 2 sends 1.
        params.put(undone_status-1);//查询状态
        // This request asks only for the first page of 10 rows.
        params.put(0);//分页的页码,从0开始
        params.put(10);//分页的每页条数
        try {
            json.put("incpic", 0);
            json.put("Parameter",
                    params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setJsonString(json.toString());
        return request;
    }

    /**
     * Holds the tab buttons, without btn_dengji; both the colour-reset loop and the tab-0 hide
     * loop walk this list.
     */
    private List<Button> btnlist = new ArrayList<>();

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    @Override
    protected String getTitlebarText() {
        return "收方管理";
    }


    @Override
    public String getRequestTag() {
        return "ShoufangManageFragment";
    }

}
