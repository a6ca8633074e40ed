/*
 * Shows a list of task orders (RwdDetail rows) fetched by POST, with tab buttons choosing which
 * list and a state spinner filtering it. initContent wires the buttons and spinners and may run a
 * first click chosen by mParam. Clicks on the wsb, ysb and jcqr buttons, and any spinner
 * selection, build a request in getSendRequest and pass it to refreshRequest. getSendRequest also
 * overwrites mParam, which later decides item clicks and spinner requests. The base list fragment
 * turns each response array into rows through getDatas and shows them with the adapter from
 * getAdapter.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.TaskRoadDynamicCheckDynamicInfoAdapter;
import com.welberel.highway2.app.base.fragment.CommonListFragment;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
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

/**
 * 养护任务单列表
 */

public class NjRwdListFragment extends CommonListFragment {
    /**
     * Shared action button. Its text and visibility change with the selected tab, and clicking it
     * opens an empty AddrNjrwdfragment.
     */
    private Button btn_dengji;
    /**
     * Counts search-menu presses: an even count shows the search panel and an odd count hides it.
     */
    int searchindex;
    private Animation alpain, alpaout;
    private Button wsb_btn, ysb_btn, wjc_btn, shigong_btn, tuihui_btn, jcqr_btn, wancheng_btn, ccsq_btn, ccqr_btn;
    private TextView tv_daichuli, tv_chuliwancheng, tv_daishangbao, tv_titledaichuli, tv_titledaishangbao;
    private Map initdatamap;
    private HashMap<String, Bitmap> imgCaches = new HashMap<String, Bitmap>();
    /**
     * List type of the latest request: 0 for the 待处理 list, 1 or 2 for 所有 depending on the user's
     * organ, 4 for the ysb list. Before any request it is the constructor's param3.
     */
    private int mParam;
    /**
     * Starts at -1, so the first initContent runs its initial click for mParam 0, 1 or 2.
     */
    private int mOldParam = -1;
    private List<Button> btnlist = new ArrayList<>();
    private LoadingDialog loadingDialog;

    Unbinder unbinder;
    @BindView(R.id.search_item)
    Spinner searchItem;
    @BindView(R.id.title_search)
    EditText titleSearch;
    @BindView(R.id.search_btn)
    Button searchBtn;
    @BindView(R.id.sousuo_edit_lin)
    LinearLayout sousuoEditLin;
    @BindView(R.id.select_road)
    Spinner selectRoad;
    @BindView(R.id.select_state)
    Spinner selectState;
    @BindView(R.id.select_czstate)
    Spinner selectCzstate;
    @BindView(R.id.select_xdztbs)
    Spinner selectXdztbs;
    @BindView(R.id.select_rwdwxtype)
    Spinner selectRwdwxtype;
    @BindView(R.id.search_lin)
    LinearLayout searchLin;
    @BindView(R.id.layout_sousuo)
    LinearLayout layoutSousuo;

    /**
     * param and the fixed 3 go to the base class; only param3 is kept here, to choose the first
     * list shown.
     */
    public NjRwdListFragment(OBHttpRequest req, Integer param, Integer param3) {
        super(req, param, 3, R.layout.tl_maintain_record_manage);
        mParam = param3;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setMenuButtonIconDrawable(getResources().getDrawable(R.drawable.chat_icon_search_interest_group));

        setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
            @Override
            public void onclick() {
                // Parity decides the toggle: the first press (0) shows the panel, the second (1)
                // hides it, and so on. The animations are loaded in initContent.
                if (searchindex % 2 == 0) {
                    layoutSousuo.setVisibility(View.VISIBLE);
                    layoutSousuo.startAnimation(alpain);
                } else {
                    layoutSousuo.setVisibility(View.GONE);
                    layoutSousuo.startAnimation(alpaout);
                }
                searchindex += 1;
            }
        });
    }

    @Override
    protected List<Object> getDatas(JSONArray datas) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < datas.length(); i++) {
            try {
                JSONObject json = datas.getJSONObject(i);
                RwdDetail rwdDetail = new RwdDetail();
                rwdDetail.fromJson(json);
                rwdDetail.setFromTable("T_Project_CYRWD_Master");
                rwdDetail.setIsnjrwd(true);
                rwdDetail.setIskaigong(true);
                list.add(rwdDetail);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return list;
    }

    @Override
    protected BaseAdapter getAdapter(List<Object> datas) {
        return new TaskRoadDynamicCheckDynamicInfoAdapter(basicActivity, datas, 8, basicActivity);
    }

    @Override
    public void onPause() {
        super.onPause();
        // getSendRequest overwrites mParam, so this records the last list type requested.
        // initContent skips the initial click when mParam still equals it.
        mOldParam = mParam;

    }

    @Override
    protected void initContent() {
        super.initContent();
        alpaout = AnimationUtils.loadAnimation(basicActivity, R.anim.alpa_out);
        alpain = AnimationUtils.loadAnimation(basicActivity, R.anim.alpa_in);
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        // Ties the loading dialog to the HTTP provider and this fragment's request tag.
        loadingDialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());
        // The list is cleared before refilling so that repeat runs of initContent do not add each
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
        wsb_btn.setText("待处理");
        ysb_btn.setVisibility(View.GONE);
        // All nine buttons share one listener, but only jcqr, wsb and ysb build a request. The
        // other six only have their colours reset.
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
            tv_daichuli.setText("" + initdatamap.get("title2Num"));
            tv_chuliwancheng.setText("" + initdatamap.get("wancheng"));
            tv_daishangbao.setText("" + initdatamap.get("title1Num"));
        }

        tv_titledaichuli = (TextView) findViewByID(R.id.tv_titledaichuli);
        tv_titledaishangbao = (TextView) findViewByID(R.id.tv_titledaishangbao);
        // Together with wsb's 待处理 label set above, this gives the two visible tab titles.
        jcqr_btn.setText("所有");
        getUserInfo().getOrganName().contains("施工");

        // The initial click runs only when mParam differs from the value saved in onPause, and
        // always on the first show. mParam values other than 0, 1 and 2 click nothing.
        if (mOldParam != mParam) {
            switch (mParam) {
                case 0:
                    // For mParam 0, every tab button is hidden, so only the 待处理 list can be shown.
                    for (Button button : btnlist) {
                        button.setVisibility(View.GONE);
                    }
                    wsb_btn.performClick();
                    break;
                case 1:
                    jcqr_btn.performClick();
                    break;
                case 2:
                    // performClick runs the listener even though ysb_btn was set GONE above.
                    ysb_btn.performClick();
                    break;
            }
        }

        // The search spinner is filled, but its edit row stays hidden and only the state spinner
        // is shown.
        searchItem.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.nj_rwd_search,
                R.layout.simple_spinner_item));
        sousuoEditLin.setVisibility(View.GONE);
        selectRoad.setVisibility(View.GONE);
        selectState.setVisibility(View.VISIBLE);
        selectCzstate.setVisibility(View.GONE);
        selectRwdwxtype.setVisibility(View.GONE);
        selectState.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.njrwd_xdstate,
                R.layout.simple_spinner_item));
        // The state spinner reports its first item once laid out, so this listener can issue a
        // request on its own. It reuses mParam; for example, after a jcqr click that set mParam to
        // 2, picking a state reruns type 2 with that state string.
        selectState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                OBHttpRequest req = getSendRequest(mParam, adapterView.getSelectedItem().toString());
                if (req != null) {
                    refreshRequest(req);
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Every button is reset to white with wenzi2 text, then the clicked one gets top_bg
            // text below.
            for (Button btn : btnlist) {
                btn.setBackgroundColor(getResources().getColor(R.color.white));
                btn.setTextColor(getResources().getColor(R.color.wenzi2));
            }
            OBHttpRequest req = null;
            switch (v.getId()) {
                case R.id.jcqr_btn:
                    btn_dengji.setText("新建任务单");
                    btn_dengji.setVisibility(View.VISIBLE);
                    jcqr_btn.setTextColor(getResources().getColor(R.color.top_bg));
                    // An organ name containing 施工 selects type 2, otherwise type 1. Both types use
                    // the non-wait list URL.
                    boolean isshigongorgan = getUserInfo().getOrganName().contains("施工");
                    if (isshigongorgan) {
                        req = getSendRequest(2, "");
                    } else {
                        req = getSendRequest(1, "");
                    }
                    break;
                case R.id.wsb_btn:
                    wsb_btn.setTextColor(getResources().getColor(R.color.top_bg));
                    req = getSendRequest(0, "");
                    btn_dengji.setText("新建任务单");
                    break;
                case R.id.ysb_btn:
                    ysb_btn.setTextColor(getResources().getColor(R.color.top_bg));
                    // Type 4 also uses the non-wait URL because only type 0 selects the wait URL.
                    req = getSendRequest(4, "");
                    btn_dengji.setVisibility(View.VISIBLE);
                    btn_dengji.setText("收方申请");
                    break;
                case R.id.btn_dengji:
                    // This case returns before the refresh, so btn_dengji only navigates.
                    startFragment(new AddrNjrwdfragment(), true, "AddrNjrwdfragment", getRequestTag());
                    return;
            }
            // req stays null for the six buttons without a case, and no request is sent.
            if (req != null) {
                refreshRequest(req);
            }
        }
    };

    @Override
    protected void itemClicked(AdapterView<?> parent, View view, int position, long id) {

        // Rows of the order lists (mParam 0, 1 and 2) open for editing; the 收方 list (4) ignores
        // item clicks. mParam changes with every request built by getSendRequest.
        if (mParam != 4) {
            RwdDetail item = (RwdDetail) parent.getItemAtPosition(position);
            startFragment(new AddrNjrwdfragment(true, item), true, "AddrNjrwdfragment", getRequestTag());
        }

    }

    /**
     * Builds the POST for list type initdata and records it in mParam, which is read by
     * itemClicked and the spinner listener. The Parameter array is sent in a fixed order: user id,
     * organ structure code, start time, end time, two empty strings, state, one empty string, 0
     * and 10.
     */
    private OBHttpRequest getSendRequest(int initdata, String state) {
        mParam = initdata;
        JSONObject params = new JSONObject();
        JSONArray array;

        OBHttpRequest req = new OBHttpRequest();
        req.setLoopBack(false);
        req.setMethodType(OBHttpRequest.HttpMethod.POST);
        req.setTag(getRequestTag());
        Bundle bundle = new Bundle();
        bundle.putInt("index", 1);
        req.setRequestParams(bundle);
        // Only type 0 goes to SERVER_getwaitrwdlistfornj; 1, 2 and 4 share SERVER_getrwdlistfornj.
        if (initdata == 0) {
            req.setServerURL(ServerInfo.SERVER_getwaitrwdlistfornj);
        } else {
            req.setServerURL(ServerInfo.SERVER_getrwdlistfornj);
        }

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);

        // The window covers the current year: for year Y it runs from "Y-01-01 00:00" up to
        // "(Y+1)-01-01 00:00".
        String starttime = year + "-01-01 00:00";
        String endtime = (year + 1) + "-01-01 00:00";

        array = new JSONArray();
        array.put(GlobalData.getInstance().getUserInfo().getUserID());
        array.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        array.put(starttime);
        array.put(endtime);
        array.put("");
        array.put("");
        array.put(state);
        array.put("");
        array.put(0);
        array.put(10);

        try {
            params.put("incpic", 1);
            params.put("Parameter", array);
        } catch (Exception e) {
            e.printStackTrace();
        }

        req.setJsonString(params.toString());
        return req;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after the base class has inflated the view, so the @BindView fields are
        // available by the time initContent uses them.
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the @BindView fields. The unbinder throws if it is unbound twice.
        unbinder.unbind();
    }

    @Override
    public String getRequestTag() {
        // This tag marks requests, lets the loading dialog reach them, and is passed to
        // startFragment.
        return "NjRwdListFragment";
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    @Override
    protected String getTitlebarText() {
        return "任务单管理";
    }
}
