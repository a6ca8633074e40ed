/*
 * Drives a form that turns selected road-disease records into a maintenance job order and submits
 * it to the server. initContent wires the spinners and stake fields, and any type, road or stake
 * change rebuilds the job-order name. FindDiseaseListFragment hands picked diseases back through
 * getChooseList, and refreshChooselist then narrows the stake range and presets the repair type.
 * Submitting goes through xiadansg for construction-unit users (org type "施工单位"), whose payload is
 * a positional array, and through xiadan for all other users. Each OBHttpRequest built here
 * carries an "index" in its bundle, and ParserAndProcessData switches on it: 1 is the submit
 * result, which starts the next-step query (2), and 3 fills the process spinner.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapterX;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.base.subscriber.callback.TipRequestCallBack;
import com.welberel.highway2.app.base.subscriber.result.CustomApiResult2;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.bo.DiseaseTypeInfo;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.HthVo;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.OrganizationInfo;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.WXProcess;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.DiseaseSimpleInfoFromServer;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.fragment.FindDiseaseListFragment;
import com.welberel.highway2.app.util.ListViewUtil;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.MyToastUtil;
import com.welberel.highway2.app.util.PickDayOnFocusChangeListener;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends OBHttpCommFragement, whose sending helpers and ParserAndProcessData callback carry the
 * provider traffic, and passes itself to FindDiseaseListFragment as the ChooseListener.
 */
public class XiadanFragment extends OBHttpCommFragement implements FindDiseaseListFragment.ChooseListener {
    /**
     * Selected disease records, typed as Object but cast to DiseaseSimpleInfoFromServer wherever
     * they are read. getChooseList replaces this reference outright with the list the picker
     * returns, and a successful submit clears it.
     */
    public List<Object> choosedislist = new ArrayList<Object>();
    /**
     * onResume relabels this view for construction units that have no process loaded. It gets no
     * click listener here; submission goes through xiadan_lin.
     */
    TextView btn_xiadan_fragemnt;
    private Spinner sp_type;// 病害类型
    private Spinner sp_road;// 所选路线
    private Spinner sp_direction;// 所选方向
    /**
     * Start stake text, converted with Converter.MilestoneNoToFloat wherever it is sent.
     * setstartendlocation and refreshChooselist both overwrite it.
     */
    private EditText sp_startLocation_edit;// 起点桩号
    private EditText sp_EndLocation_edit;// 终点桩号
    private TextView disease_size;// 已选病害数量
    private TextView choose_disease;// 选择病害
    private ListView choose_dis_list; // 已选病害列表
    /**
     * Job-order name, regenerated from organ name, disease type and both stakes whenever the type,
     * road or stake text changes, so a hand edit is lost on the next such change.
     */
    private EditText rwd_name_edit;// 任务单名称
    /**
     * Process (WXProcess) spinner. It stays empty until a case 3 response sets its adapter, and
     * both submit paths refuse to send while it has no selected item.
     */
    private Spinner rwd_lc_spinner;// 任务单流程
    private Spinner rwd_xgunit_spinner;// 相关单位
    private Spinner httonghao_spinner;//合同号
    private EditText start_wx_date_edit;// 要求开工
    private EditText end_wx_date_edit;// 要求完工
    private Spinner et_weixiu_type_spinner;// 维修类型
    private EditText edit_jishuyaoqiu;// 技术要求
    private Spinner sp_guifan;// 规范
    private Spinner sp_anquanyaoqiu;
    private EditText edit_anquanyaoqiu;
    private LinearLayout xiadan_lin;// 开始下单按钮
    private TableRow trSgdw, trShyy, trHt;
    private InfoSpinnerAdapter guifanadapter;
    /**
     * Contract-number adapter, cleared and refilled by getHth each time a related unit with a
     * structure code is selected.
     */
    private InfoSpinnerAdapterX<HthVo> hetAdapter;
    /**
     * Shown while a request is in flight, and dismissed first thing in ParserAndProcessData.
     */
    private LoadingDialog loadingDialog;

    /**
     * Hands the form layout, with a null second argument, to the base class.
     */
    public XiadanFragment() {
        super(R.layout.tl_xiadan_fragment, null);
    }

    /**
     * Sets the title once the host activity exists; the views themselves are wired in initContent.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setTitle("下单详情");
    }

    /**
     * Tells the base class which view in the layout is the title bar.
     */
    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    /**
     * Looks up and wires every form view. It ends by setting the direction and disease-type
     * adapters and calling setstartendlocation(0), so the first road's stakes, the generated name
     * and, for construction units, the process request are in place when the form first appears.
     */
    @Override
    protected void initContent() {
        // The dialog receives the HTTP provider and this fragment's request tag through
        // setcanclHttpPost, which ties it to requests sent under that tag.
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        loadingDialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());
        sp_type = findViewByID(R.id.sp_type);
        sp_type.setSelection(1);
        sp_road = findViewByID(R.id.sp_road);
        // Road items are RoadInfo objects. setstartendlocation, getchooselistsg and both submit
        // paths cast the selected item to RoadInfo.
        BaseAdapter adapter = getRoadInfoAdpter(R.layout.road_spinner_item2);
        sp_road.setAdapter(adapter);
        // Picking a road resets both stake fields to that road's full range, discarding any range
        // narrowed from the selected diseases.
        sp_road.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setstartendlocation(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_direction = findViewByID(R.id.sp_direction);
        btn_xiadan_fragemnt = (TextView) findViewByID(R.id.btn_xiadan_fragemnt);
        sp_startLocation_edit = findViewByID(R.id.sp_startLocation_edit);
        sp_EndLocation_edit = findViewByID(R.id.sp_EndLocation_edit);
        // When the start field loses focus, its text is checked with validateStackNum and the name
        // is rebuilt. A non-empty start then calls getchooselistsg, which sends nothing unless the
        // user is a construction unit.
        sp_startLocation_edit.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                validateStackNum(sp_startLocation_edit);
                // Name = organ name + type name + start stake (left out when blank) + "-" + end
                // stake (left out when exactly "K0+000") + "任务单". With start "K12+300" and end
                // "K15+000" the middle reads "K12+300-K15+000". With end "K0+000" it reads only
                // "K12+300". The same expression is repeated in each listener below.
                rwd_name_edit.setText(getUserInfo().getOrganName() + ""
                        + ((DiseaseTypeInfo) sp_type.getSelectedItem()).getBHTypeName()
                        + ("".equals(sp_startLocation_edit.getText().toString().trim()) ? "" : sp_startLocation_edit.getText().toString().trim())
                        + ("K0+000".equals(sp_EndLocation_edit.getText().toString().trim()) ? "" : "-" + sp_EndLocation_edit.getText().toString().trim())
                        + "任务单");
                if (sp_startLocation_edit.getText().toString().trim().length() > 0)
                    getchooselistsg();
            }
        });
        // Rebuilds the name on every keystroke and also on programmatic setText calls, including
        // those made by setstartendlocation and refreshChooselist.
        sp_startLocation_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                rwd_name_edit.setText(getUserInfo().getOrganName() + ""
                        + ((DiseaseTypeInfo) sp_type.getSelectedItem()).getBHTypeName()
                        + ("".equals(sp_startLocation_edit.getText().toString().trim()) ? "" : sp_startLocation_edit.getText().toString().trim())
                        + ("K0+000".equals(sp_EndLocation_edit.getText().toString().trim()) ? "" : "-" + sp_EndLocation_edit.getText().toString().trim())
                        + "任务单");
            }
        });
        sp_EndLocation_edit.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                // A blank end stake becomes "0" before validation, so the end field is not left
                // empty after it loses focus.
                if (sp_EndLocation_edit.getText().toString().trim().length() == 0)
                    sp_EndLocation_edit.setText("0");
                validateStackNum(sp_EndLocation_edit);
                rwd_name_edit.setText(getUserInfo().getOrganName() + ""
                        + ((DiseaseTypeInfo) sp_type.getSelectedItem()).getBHTypeName()
                        + ("".equals(sp_startLocation_edit.getText().toString().trim()) ? "" : sp_startLocation_edit.getText().toString().trim())
                        + ("K0+000".equals(sp_EndLocation_edit.getText().toString().trim()) ? "" : "-" + sp_EndLocation_edit.getText().toString().trim())
                        + "任务单");
                if (sp_EndLocation_edit.getText().toString().trim().length() > 0)
                    getchooselistsg();
            }
        });
        // Same rebuild as for the start field; it runs even when only the end stake changes.
        sp_EndLocation_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                rwd_name_edit.setText(getUserInfo().getOrganName() + ""
                        + ((DiseaseTypeInfo) sp_type.getSelectedItem()).getBHTypeName()
                        + ("".equals(sp_startLocation_edit.getText().toString().trim()) ? "" : sp_startLocation_edit.getText().toString().trim())
                        + ("K0+000".equals(sp_EndLocation_edit.getText().toString().trim()) ? "" : "-" + sp_EndLocation_edit.getText().toString().trim())
                        + "任务单");
            }
        });

        disease_size = findViewByID(R.id.disease_size);
        choose_disease = findViewByID(R.id.choose_disease);
        choose_disease.setOnClickListener(clickListener);
        choose_dis_list = findViewByID(R.id.choose_dis_list);
        // A long press removes the pressed disease by ID and redraws the list. Returning false
        // leaves the long press unconsumed.
        choose_dis_list.setOnItemLongClickListener((parent, view, position, id) -> {
            removeDis((DiseaseSimpleInfoFromServer) choosedislist.get(position));
            refreshChooselist();
            return false;
        });

        rwd_name_edit = findViewByID(R.id.rwd_name_edit);
        rwd_lc_spinner = findViewByID(R.id.rwd_lc_spinner);
        trSgdw = findViewByID(R.id.tr_5);
        trHt = findViewByID(R.id.tr_ht);
        trShyy = findViewByID(R.id.tr_6);
        httonghao_spinner = findViewByID(R.id.httonghao_lc_spinner);

        rwd_xgunit_spinner = findViewByID(R.id.rwd_xgunit_spinner);
        // Related units are copied from the activity's organizationInfos into a new list. Each
        // entry is a HashMap holding an OrganizationInfo under its class simple name, which is why
        // setText and the selection listener unwrap the map.
        List<Object> organDate = new ArrayList<Object>();
        organDate.addAll(basicActivity.organizationInfos);
        rwd_xgunit_spinner.setAdapter(new InfoSpinnerAdapter(basicActivity, organDate,
                R.layout.simple_spinner_item) {

            @Override
            protected void setText(TextView textView, int pos) {
                OrganizationInfo organizationInfo = (OrganizationInfo) (((HashMap<String, Object>) getItem(pos))
                        .get(OrganizationInfo.class.getSimpleName()));
                textView.setText(organizationInfo.getOrganName());
            }
        });

        // Starts with no data; getHth fills it after a related unit is chosen. Each HthVo is shown
        // by its HTH value.
        hetAdapter = new InfoSpinnerAdapterX<HthVo>(this.basicActivity, null,
                R.layout.simple_spinner_item) {

            @Override
            protected void setText(TextView textView, int pos, HthVo item) {
                textView.setText(item.getHTH());
            }
        };
        httonghao_spinner.setAdapter(hetAdapter);
        start_wx_date_edit = findViewByID(R.id.start_wx_date_edit);
        // The required start date defaults to today and the required finish date to tomorrow, both
        // formatted with Constants.dDateFormat. The PickDayOnFocusChangeListener instances handle
        // later picking.
        start_wx_date_edit.setText(Constants.dDateFormat.format(new Date()));
        end_wx_date_edit = findViewByID(R.id.end_wx_date_edit);
        Calendar nextday = Calendar.getInstance();
        nextday.add(Calendar.DATE, 1);
        end_wx_date_edit.setText(Constants.dDateFormat.format(nextday.getTime()));
        start_wx_date_edit.setOnFocusChangeListener(new PickDayOnFocusChangeListener(basicActivity));
        end_wx_date_edit.setOnFocusChangeListener(new PickDayOnFocusChangeListener(basicActivity));
        et_weixiu_type_spinner = findViewByID(R.id.et_weixiu_type_spinner);
        // Repair-type items come from R.array.disease_wx_type. refreshChooselist selects among
        // them by text, or falls back to position 3.
        ArrayAdapter<CharSequence> weixiuTypeAdapter = ArrayAdapter.createFromResource(basicActivity,
                R.array.disease_wx_type, R.layout.simple_spinner_item);
        et_weixiu_type_spinner.setAdapter(weixiuTypeAdapter);

        edit_jishuyaoqiu = findViewByID(R.id.edit_jishuyaoqiu);
        // The default technical requirement contains the marker phrase that the standard spinner
        // splits on. If the user deletes that phrase, later standard picks leave the text alone.
        String defaultRequirement = "要求：现场责任人在指挥养护维修作业时，根据病害类别应分别按照以及工程部的相关规定严格执行，采取有效措施，在确保安全的前提下于XXXXX前完成上述养护维修工作。";
        edit_jishuyaoqiu.setText(defaultRequirement);
        sp_guifan = findViewByID(R.id.sp_guifan);
        ArrayAdapter<CharSequence> guifanAdapter = ArrayAdapter.createFromResource(basicActivity,
                R.array.guifan, R.layout.simple_spinner_item);
        sp_guifan.setAdapter(guifanAdapter);
        // Each picked standard is inserted just before the marker phrase. From "...按照以及工程部..."
        // picking A gives "...按照A以及工程部...", and a later pick of B gives "...按照A、B以及工程部...".
        // guifanindex decides whether the "、" separator is added.
        sp_guifan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String etstr = edit_jishuyaoqiu.getText().toString().trim();
                // Does nothing when the marker phrase is missing from the current text.
                // Text before and after the phrase is kept as is.
                String[] str = etstr.split("以及工程部的相关规定严格执行", -1);
                if (str.length < 2) {
                    return;
                }
                // The position indexes the same R.array.guifan resource the adapter was built
                // from, so label and inserted text match.
                String[] spstr = getResources().getStringArray(R.array.guifan);
                String result;
                // Post-increment means the test sees the old count, so only the first insertion
                // goes in without a separator. The counter is never reset, even if the user erases
                // the inserted text.
                if (guifanindex++ == 0) {
                    result = str[0] + spstr[position] + "以及工程部的相关规定严格执行" + str[1];
                } else {
                    result = str[0] + "、" + spstr[position] + "以及工程部的相关规定严格执行" + str[1];
                }
                edit_jishuyaoqiu.setText(result);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_anquanyaoqiu = findViewByID(R.id.sp_anquanyaoqiu);
        ArrayAdapter<CharSequence> anquanyaoqiuAdapter = ArrayAdapter.createFromResource(basicActivity,
                R.array.anquanyaoqiu, R.layout.simple_spinner_item);
        sp_anquanyaoqiu.setAdapter(anquanyaoqiuAdapter);

        edit_anquanyaoqiu = findViewByID(R.id.edit_anquanyaoqiu);
        // The default safety text holds the marker "要求，做好施工现场" that the safety spinner listener
        // splits on.
        String anquanyaoqiu = "严格按照要求，做好施工现场安全管理各项工作。";
        edit_anquanyaoqiu.setText(anquanyaoqiu);

        // Works like the standard listener: the chosen item goes in before the marker, with "、"
        // between items after the first. From "严格按照要求，做好施工现场..." picking X gives
        // "严格按照X要求，做好施工现场...". Both submit paths send the spinner's current item as AQYQ, not this
        // edited text.
        sp_anquanyaoqiu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String etstr = edit_anquanyaoqiu.getText().toString().trim();
                String[] str = etstr.split("要求，做好施工现场", -1);
                if (str.length < 2) {
                    return;
                }
                String[] spstr = getResources().getStringArray(R.array.anquanyaoqiu);
                String result;
                if (anquanindex++ == 0) {
                    result = str[0] + spstr[position] + "要求，做好施工现场" + str[1];
                } else {
                    result = str[0] + "、" + spstr[position] + "要求，做好施工现场" + str[1];
                }
                edit_anquanyaoqiu.setText(result);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        xiadan_lin = findViewByID(R.id.xiadan_lin);
        xiadan_lin.setOnClickListener(clickListener);

        // Changing the disease type only rebuilds the name. It leaves the selected diseases in
        // place.
        sp_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String subtypename = ((DiseaseTypeInfo) sp_type.getSelectedItem()).getBHTypeName();
                rwd_name_edit.setText(getUserInfo().getOrganName() + ""
                        + subtypename
                        + ("".equals(sp_startLocation_edit.getText().toString().trim()) ? "" : sp_startLocation_edit.getText().toString().trim())
                        + ("K0+000".equals(sp_EndLocation_edit.getText().toString().trim()) ? "" : "-" + sp_EndLocation_edit.getText().toString().trim())
                        + "任务单");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Other org types load the process list here through getchooseliucheng. Construction units
        // get theirs through getchooselistsg instead.
        if (!GlobalData.getInstance().getUserInfo().getOrgType().equals("施工单位")) {
            getchooseliucheng();
        }
        sp_road.setSelection(0);
        // Selecting a related unit that has a non-empty structure code reloads its contract
        // numbers. A unit without one leaves the previous contract list showing.
        rwd_xgunit_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                HashMap item = (HashMap) rwd_xgunit_spinner.getItemAtPosition(position);
                // The literal key "OrganizationInfo" equals
                // OrganizationInfo.class.getSimpleName(), which other code in this class uses for
                // the same map.
                if (item.containsKey("OrganizationInfo")) {
                    OrganizationInfo organizationInfo = (OrganizationInfo) item.get("OrganizationInfo");
                    if (organizationInfo != null) {
                        String strucCode = organizationInfo.getOrgStrucCode();
                        if (!TextUtils.isEmpty(strucCode)) {
                            getHth(strucCode);
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        BaseAdapter mainDiseaseTypeAdapter = getMainDiseaseTypeAdapter();
        // Direction items come from R.array.road_dir_with_blank, and the selected item itself is
        // sent as lxfx.
        ArrayAdapter<CharSequence> adapterDir = ArrayAdapter.createFromResource(
                basicActivity, R.array.road_dir_with_blank, R.layout.simple_spinner_item);
        sp_direction.setAdapter(adapterDir);
        sp_type.setAdapter(mainDiseaseTypeAdapter);

        // Applies the first road's range directly rather than waiting for the road spinner's own
        // selection callback.
        setstartendlocation(0);
    }

    /**
     * Fetches contract numbers for one organization structure code. The body
     * {"incpic":0,"Parameter":[code]} is Base64-encoded with Base64.DEFAULT, which wraps long
     * output with line breaks, and is posted as a raw string through XHttp. CustomApiResult2
     * unwraps the HthVo list from the reply.
     */
    private void getHth(String orgStrucCode) {
        // Clearing first means the contract spinner is empty while the request runs, and stays
        // empty if the request fails.
        hetAdapter.clearAll();
        try {
            JSONArray parameterArray = new JSONArray();
            parameterArray.put(orgStrucCode);

            JSONObject obj = new JSONObject();
            obj.put("incpic", 0);
            obj.put("Parameter", parameterArray);

            String content = obj.toString();
            String code = Base64.encodeToString(content.getBytes(), Base64.DEFAULT);

            PostRequest request = XHttp.post(ServerInfo.SERVER_getxxbyhth).upString(code);
            request.execute(new CallBackProxy<CustomApiResult2<List<HthVo>>, List<HthVo>>(new TipRequestCallBack<List<HthVo>>() {
                @Override
                public void onSuccess(List<HthVo> data) {
                    Log.e("tjl", "合同号list=" + data.size());
                    // Appends to the freshly cleared adapter and selects the first contract, so
                    // xiadan has an HTH to send as soon as one exists.
                    if (httonghao_spinner != null) {
                        hetAdapter.addData(data);
                        if (hetAdapter.getCount() > 0) {
                            httonghao_spinner.setSelection(0);
                        }
                    }
                }

                // Error reporting is left to TipRequestCallBack's own handling.
                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                }
            }) {
            });
        } catch (Exception e) {
            // An error while building the body is printed, and no request is sent.
            e.printStackTrace();
        }
    }


    /**
     * Redraws the selected-disease list every time the fragment resumes, which is how choices made
     * in FindDiseaseListFragment show up on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshChooselist();
        // The non-short-circuit & evaluates both sides. The branch runs only for construction
        // units whose process spinner is still empty; it relabels the button text and asks
        // getchooselistsg for data.
        if (GlobalData.getInstance().getUserInfo().getOrgType().equals("施工单位") & rwd_lc_spinner.getCount() == 0) {
            btn_xiadan_fragemnt.setText("开始下单（待确认任务单）");
            getchooselistsg();
        }
    }

    /**
     * Copies the road's start and end at this position into the stake fields through
     * Converter.FloatToMilestoneNo. That fires both TextWatchers and replaces any range that
     * refreshChooselist narrowed. It then rebuilds the name, and calls getchooselistsg when a
     * start stake resulted.
     */
    public void setstartendlocation(int position) {
        RoadInfo roadInfo = (RoadInfo) sp_road.getItemAtPosition(position);
        sp_startLocation_edit.setText(Converter.FloatToMilestoneNo(roadInfo.getStartLocation()));
        sp_EndLocation_edit.setText(Converter.FloatToMilestoneNo(roadInfo.getEndLocation()));
        // The watchers already ran, but the first one fired while the end field still held the
        // previous road's value. This rebuild uses both new stakes.
        rwd_name_edit.setText(getUserInfo().getOrganName() + ""
                + ((DiseaseTypeInfo) sp_type.getSelectedItem()).getBHTypeName()
                + ("".equals(sp_startLocation_edit.getText().toString().trim()) ? "" : sp_startLocation_edit.getText().toString().trim())
                + ("K0+000".equals(sp_EndLocation_edit.getText().toString().trim()) ? "" : "-" + sp_EndLocation_edit.getText().toString().trim())
                + "任务单");
        if (sp_startLocation_edit.getText().toString().trim().length() > 0)
            getchooselistsg();
    }

    /**
     * For construction units only, sends a positional Parameter array with incpic 0 to
     * Server_GET_LIUCHENGsg through sendObHttpRequest, after showing the loading dialog. The array
     * holds the road ID, the start stake as a float, and the end stake as a float (0 when the end
     * is blank). Other org types return without sending.
     */
    public void getchooselistsg() {
        if (GlobalData.getInstance().getUserInfo().getOrgType().equals("施工单位")) {
            JSONObject jObject = new JSONObject();
            JSONArray parray = new JSONArray();
            parray.put(((RoadInfo) sp_road.getSelectedItem()).getRoadID());
            parray.put(Converter.MilestoneNoToFloat(sp_startLocation_edit.getText().toString().trim()));
            if (sp_EndLocation_edit.getText().toString().trim().length() > 0)
                parray.put(Converter.MilestoneNoToFloat(sp_EndLocation_edit.getText().toString().trim()));
            else
                parray.put(0);
            // A JSONException is only printed; the request still goes out with whatever keys were
            // set.
            try {
                jObject.put("incpic", 0);
                jObject.put("Parameter", parray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), jObject, 3,
                    ServerInfo.Server_GET_LIUCHENGsg, getRequestTag());
        }
    }

    /**
     * Message payload that case 2 of ParserAndProcessData fills. Because it is a field, keys from
     * one response overwrite those from the previous one. The request builders each declare a
     * local jObject that hides this field inside them.
     */
    JSONObject jObject = new JSONObject();
    /**
     * Recipient list for that payload, recreated with the next step's user ID on each case 2
     * response.
     */
    JSONArray array1 = new JSONArray();
    /**
     * Number of standard and safety items inserted so far. Zero means the next insertion gets no
     * leading "、".
     */
    private int guifanindex = 0;
    private int anquanindex = 0;
    /**
     * Handles the two clickable views: choose_disease opens the disease picker and xiadan_lin
     * submits the order.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.choose_disease:
                    // Query for the disease picker. It carries the selected type name, direction
                    // and road, the start and end stakes as floats when present, a page size of 10
                    // and XDZTBS "未下单". The request, with bundle index 1, is handed unsent to
                    // FindDiseaseListFragment.
                    JSONObject jObject = new JSONObject();
                    OBHttpRequest request = new OBHttpRequest();
                    request.setLoopBack(false);
                    request.setMethodType(OBHttpRequest.HttpMethod.POST);
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", 1);
                    request.setRequestParams(bundle);

                    request.setServerURL(ServerInfo.SERVER_DISEASE_LIST_SAP);
                    try {
                        jObject.put("SessionID", GlobalData.getInstance().getSessionID());
                        jObject.put("DBName", "");
                        jObject.put("UserID", basicActivity.getUserInfo().getUserID());
                        jObject.put("Type", 1);
                        jObject.put("BHType", ((DiseaseTypeInfo) sp_type.getSelectedItem()).getBHTypeName());
                        jObject.put("lxfx", sp_direction.getSelectedItem());
                        // Each stake key is left out when its field is blank.
                        if (!"".equals(sp_startLocation_edit.getText().toString().trim()))
                            jObject.put("StartLocation", Converter.MilestoneNoToFloat(sp_startLocation_edit
                                    .getText().toString().trim()));
                        if (!"".equals(sp_EndLocation_edit.getText().toString().trim()))
                            jObject.put("EndLocation", Converter.MilestoneNoToFloat(sp_EndLocation_edit
                                    .getText().toString().trim()));
                        jObject.put("XDZTBS", "未下单");
                        jObject.put("RoadID", ((RoadInfo) sp_road.getSelectedItem()).getRoadID());
                        jObject.put("PageCount", 10);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    request.setJsonString(jObject.toString());
                    // Passing this fragment as the listener lets the picker deliver the chosen
                    // records through getChooseList.
                    startFragment(new FindDiseaseListFragment(request, 1, XiadanFragment.this),
                            true, FindDiseaseListFragment.class.getSimpleName(), getRequestTag());
                    break;
                case R.id.xiadan_lin:
                    // The org-type test chooses both the endpoint and the payload shape: xiadansg
                    // builds a positional array and xiadan builds named keys.
                    if (GlobalData.getInstance().getUserInfo().getOrgType().equals("施工单位"))
                        xiadansg(ServerInfo.SERVER_DISEASE_xiadan_SAP_sg, 1);
                    else
                        xiadan(ServerInfo.SERVER_DISEASE_xiadan_SAP, 1);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Redraws the selected-disease list and its count label. When at least one disease is
     * selected, it also narrows the stake fields to the lowest and highest stake among them and
     * picks the repair type from the first disease.
     */
    private void refreshChooselist() {
        // For example, three selected diseases give the label "3个 （长按已选病害进行删除）".
        String countALL = choosedislist.size() + "个 （长按已选病害进行删除）";
        disease_size.setText(countALL);
        // The adapter is rebuilt on every call, and each row reads "start：name(count unit)-road".
        choose_dis_list.setAdapter(new InfoSpinnerAdapter(basicActivity, choosedislist,
                R.layout.simple_list_item) {

            @Override
            protected void setText(TextView textView, int pos) {
                DiseaseSimpleInfoFromServer baseBusinessInfo = (DiseaseSimpleInfoFromServer) getItem(pos);
                textView.setText(baseBusinessInfo.getStartPosition() + "："
                        + baseBusinessInfo.getDiseaseName() + "(" + baseBusinessInfo.getBHNumber()
                        + baseBusinessInfo.getUnit() + ")" + "-" + baseBusinessInfo.getRoadName());
            }
        });
        // Resizes the list view to fit its rows through ListViewUtil.
        ListViewUtil.setListViewHeightBasedOnChildren(choose_dis_list, 10);
        if (choosedislist.size() > 0) {
            int i = 0;
            // Each disease spans its start to its end stake, or only its start when the end is
            // blank. The first disease sets the range and the rest widen it. With converted
            // values: A (start 5, no end) gives 5–5, then B (start 3, end 7) widens it to min 3,
            // max 7.
            for (DiseaseSimpleInfoFromServer diseaseSimpleInfoFromServer : (List<DiseaseSimpleInfoFromServer>) (List) choosedislist) {
                float curStartPos = Converter.MilestoneNoToFloat(diseaseSimpleInfoFromServer.getStartPosition());
                // The end begins as the start position and is replaced only when the disease has a
                // non-empty end location.
                float curEndPos = Converter.MilestoneNoToFloat(diseaseSimpleInfoFromServer.getStartPosition());
                if (!TextUtils.isEmpty(diseaseSimpleInfoFromServer.getEndLocation())) {
                    curEndPos = Converter.MilestoneNoToFloat(diseaseSimpleInfoFromServer.getEndLocation());
                }
                if (i == 0) {
                    minStake = Math.min(curStartPos, curEndPos);
                    maxStake = Math.max(curStartPos, curEndPos);
                } else {
                    if (curStartPos < minStake) {
                        minStake = curStartPos;
                    }
                    if (curEndPos < minStake) {
                        minStake = curEndPos;
                    }
                    if (maxStake < curStartPos) {
                        maxStake = curStartPos;
                    }
                    if (maxStake < curEndPos) {
                        maxStake = curEndPos;
                    }
                }
                i++;
            }

            DiseaseSimpleInfoFromServer diseaseSimpleInfoFromServer0 = (DiseaseSimpleInfoFromServer) choosedislist.get(0);
            Log.e(getRequestTag(), "" + diseaseSimpleInfoFromServer0.getWXCategory());
            // The repair type follows the first selected disease's trimmed WXCategory, looked up
            // by text in the spinner. A null or blank category selects position 3.
            if (diseaseSimpleInfoFromServer0.getWXCategory() != null) {
                String categroy = diseaseSimpleInfoFromServer0.getWXCategory();
                if (!"".equals(categroy.trim())) {
                    int index = getStringSpinnerSelectedPosition(categroy.trim(), et_weixiu_type_spinner);
                    et_weixiu_type_spinner.setSelection(index);
                } else
                    et_weixiu_type_spinner.setSelection(3);
            } else
                et_weixiu_type_spinner.setSelection(3);
            // Writing the stakes fires both TextWatchers, so the name picks up the narrowed range.
            // With an empty selection the stake fields keep their current text.
            sp_startLocation_edit.setText(Converter.FloatToMilestoneNo(minStake));
            sp_EndLocation_edit.setText(Converter.FloatToMilestoneNo(maxStake));

        }
    }

    /**
     * Submits a job order for users who are not construction units; its only caller is the click
     * handler's else branch. Validation stops at the first failure with a toast, in this order:
     * technical requirement, start stake, end stake, start not past end, process chosen. It then
     * fills named keys, sends or queues the request, and shows the loading dialog. The reply comes
     * back to ParserAndProcessData under the given index.
     */
    private void xiadan(String url, int index) {
        JSONObject jObject = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        request.setRequestParams(bundle);

        request.setServerURL(url);
        try {
            // Always true on the click path, since only other org types reach xiadan.
            if (!GlobalData.getInstance().getUserInfo().getOrgType().equals("施工单位")) {
                jObject.put("SessionID", GlobalData.getInstance().getSessionID());
                jObject.put("DBName", "");
            }
            // The selected IDs are joined with commas: IDs a, b and c give "a,b,c". An empty
            // selection gives the empty string and does not stop the submit.
            String bhnolist = "";
            int i = 0;
            for (Object diseaseSimpleInfoFromServer : choosedislist) {
                bhnolist += (i > 0 ? "," : "")
                        + ((DiseaseSimpleInfoFromServer) diseaseSimpleInfoFromServer).getID();
                i++;
            }
            if ("".equals(edit_jishuyaoqiu.getText().toString().trim())) {
                Toast.makeText(basicActivity, "请填写技术要求",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            if ("".equals(sp_startLocation_edit.getText().toString().trim())) {
                Toast.makeText(basicActivity, "请填写起点桩号",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            if ("".equals(sp_EndLocation_edit.getText().toString().trim())) {
                Toast.makeText(basicActivity, "请填写止点桩号",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // Compares the converted floats, so equal stakes pass; only a start greater than the
            // end is refused.
            if (Converter.MilestoneNoToFloat(sp_startLocation_edit
                    .getText().toString().trim()) > Converter.MilestoneNoToFloat(sp_EndLocation_edit.getText()
                    .toString().trim())) {
                Toast.makeText(basicActivity, "起点桩号应小于等于止点桩号",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            if (rwd_lc_spinner.getSelectedItem() == null) {
                Toast.makeText(basicActivity, "请选择流程",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            jObject.put("BHList", bhnolist);
            jObject.put("OrganID", getUserInfo().getOrganStrucCode());
            jObject.put("OrganName", getUserInfo().getOrganName());
            jObject.put("UserName", getUserInfo().getUserName());
            jObject.put("UserID", getUserInfo().getUserID());
            // WXType falls back to the first selected disease's own type only when the chosen type
            // name is empty.
            String xdtype = ((DiseaseTypeInfo) sp_type.getSelectedItem()).getBHTypeName();
            if (TextUtils.isEmpty(xdtype) && choosedislist != null && choosedislist.size() > 0) {
                xdtype = ((DiseaseSimpleInfoFromServer) choosedislist.get(0)).getDiseaseType();
            }
            jObject.put("WXType", xdtype);
            jObject.put("YQKGSJ", start_wx_date_edit.getText().toString().trim());
            jObject.put("YQWGSJ", end_wx_date_edit.getText().toString().trim());
            jObject.put("JSYQ", edit_jishuyaoqiu.getText().toString().trim());
            jObject.put("AQYQ", sp_anquanyaoqiu.getSelectedItem().toString());
            jObject.put("Type", et_weixiu_type_spinner.getSelectedItem().toString());
            jObject.put("RoadID", ((RoadInfo) sp_road.getSelectedItem()).getRoadID());
            // These blank checks always pass here, because blank stakes were already rejected
            // above.
            if (!"".equals(sp_startLocation_edit.getText().toString().trim()))
                jObject.put("Start", Converter.MilestoneNoToFloat(sp_startLocation_edit
                        .getText().toString().trim()));
            if (!"".equals(sp_EndLocation_edit.getText().toString().trim()))
                jObject.put("end", Converter.MilestoneNoToFloat(sp_EndLocation_edit
                        .getText().toString().trim()));
            jObject.put("RWDName", rwd_name_edit.getText().toString().trim());
            // SGOrganID is sent only when a related unit is selected. The code is read from the
            // OrganizationInfo inside the item's map.
            if (rwd_xgunit_spinner.getSelectedItem() != null) {
                String strucCode = ((OrganizationInfo) (((HashMap<String, Object>) rwd_xgunit_spinner.getSelectedItem())
                        .get(OrganizationInfo.class.getSimpleName()))).getOrgStrucCode();
                jObject.put("SGOrganID", strucCode);
            }
            jObject.put("lxfx", sp_direction.getSelectedItem());
            // Coordinates come from the first selected disease, with "-1" used for an empty string
            // or when nothing is selected.
            if (choosedislist.size() > 0) {
                DiseaseSimpleInfoFromServer mBusinessInfo = (DiseaseSimpleInfoFromServer) choosedislist.get(0);
                jObject.put("jd",
                        mBusinessInfo.getNumLongitude().length() < 1 ? "-1" : mBusinessInfo.getNumLongitude());
                jObject.put("wd",
                        mBusinessInfo.getNumLatitude().length() < 1 ? "-1" : mBusinessInfo.getNumLatitude());
            } else {
                jObject.put("jd", "-1");
                jObject.put("wd", "-1");
            }
            WXProcess process = (WXProcess) rwd_lc_spinner.getSelectedItem();
            jObject.put("LCID", process.getID());
            // Spinner reports -1 when nothing is selected, so HTH is sent only when a contract is
            // chosen.
            if (httonghao_spinner.getSelectedItemPosition() > -1) {
                jObject.put("HTH", hetAdapter.getItem(httonghao_spinner.getSelectedItemPosition()).getHTH());
            }
            request.setJsonString(jObject.toString());

            OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
            // If the provider is not bound yet, the request is parked with addToPenddingRequests;
            // otherwise it runs at once. Either way the provider's waiting dialog is hidden and
            // this fragment's loadingDialog is shown, to be dismissed in ParserAndProcessData.
            if (!provider.isBound()) {
                provider.addToPenddingRequests(request);
            } else {
                provider.excuteHttpRequest(request, true, false);
            }
            provider.hideWaitingDialog();
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (JSONException e) {
            // An exception thrown before the send step, such as a failed cast or a missing spinner
            // item, is printed, and no request is sent.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Range of the selected diseases. refreshChooselist recomputes it before every read, so these
     * starting values never reach the stake fields.
     */
    private float minStake = 0f;
    private float maxStake = 10000f;

    /**
     * Submits for construction units, with the same validation order as xiadan. Parameter is
     * positional, so the put order below is its layout: BH list, organ code, organ name, user
     * name, user ID, type name, start date, end date, JSYQ, AQYQ, repair type, road ID, start,
     * end, job name, related-unit code, user's organ code, direction, longitude, latitude and,
     * last, the process ID.
     */
    private void xiadansg(String url, int index) {
        JSONObject jObject = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        request.setRequestParams(bundle);

        request.setServerURL(url);
        try {
            JSONArray parray = new JSONArray();
            String bhnolist = "";
            int i = 0;
            for (Object diseaseSimpleInfoFromServer : choosedislist) {
                bhnolist += (i > 0 ? "," : "")
                        + ((DiseaseSimpleInfoFromServer) diseaseSimpleInfoFromServer).getID();
                i++;
            }
            if ("".equals(edit_jishuyaoqiu.getText().toString().trim())) {
                Toast.makeText(basicActivity, "请填写技术要求",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            if ("".equals(sp_startLocation_edit.getText().toString().trim())) {
                Toast.makeText(basicActivity, "请填写起点桩号",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            if ("".equals(sp_EndLocation_edit.getText().toString().trim())) {
                Toast.makeText(basicActivity, "请填写止点桩号",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            if (Converter.MilestoneNoToFloat(sp_startLocation_edit
                    .getText().toString().trim()) > Converter.MilestoneNoToFloat(sp_EndLocation_edit.getText()
                    .toString().trim())) {
                Toast.makeText(basicActivity, "起点桩号应小于等于止点桩号",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            if (rwd_lc_spinner.getSelectedItem() == null) {
                Toast.makeText(basicActivity, "请选择流程",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            parray.put(bhnolist);
            parray.put(getUserInfo().getOrganStrucCode());
            parray.put(getUserInfo().getOrganName());
            parray.put(getUserInfo().getUserName());
            parray.put(getUserInfo().getUserID());
            parray.put(((DiseaseTypeInfo) sp_type.getSelectedItem()).getBHTypeName());
            parray.put(start_wx_date_edit.getText().toString().trim());
            parray.put(end_wx_date_edit.getText().toString().trim());
            parray.put(edit_jishuyaoqiu.getText().toString().trim());// JSYQ
            parray.put(sp_anquanyaoqiu.getSelectedItem().toString());
            parray.put(et_weixiu_type_spinner.getSelectedItem().toString());
            parray.put(((RoadInfo) sp_road.getSelectedItem()).getRoadID());
            // These blank guards always pass after the validation above, so start and end always
            // take their two slots.
            if (!"".equals(sp_startLocation_edit.getText().toString().trim()))
                parray.put(Converter.MilestoneNoToFloat(sp_startLocation_edit
                        .getText().toString().trim()));
            if (!"".equals(sp_EndLocation_edit.getText().toString().trim()))
                parray.put(Converter.MilestoneNoToFloat(sp_EndLocation_edit
                        .getText().toString().trim()));
            parray.put(rwd_name_edit.getText().toString().trim());
            // This slot holds the related unit's code, or an empty string when none is selected,
            // so later values keep their positions.
            if (rwd_xgunit_spinner.getSelectedItem() != null) {
                String strucCode = ((OrganizationInfo) (((HashMap<String, Object>) rwd_xgunit_spinner.getSelectedItem())
                        .get(OrganizationInfo.class.getSimpleName()))).getOrgStrucCode();

                parray.put(strucCode);
            } else {
                parray.put("");
            }
            parray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
            parray.put(sp_direction.getSelectedItem());
            // The array gets the first disease's raw coordinate strings, with no "-1" substitution
            // for empty values. "-1" appears in the array only when nothing is selected.
            if (choosedislist.size() > 0) {
                DiseaseSimpleInfoFromServer mBusinessInfo = (DiseaseSimpleInfoFromServer) choosedislist.get(0);
                parray.put(mBusinessInfo.getNumLongitude());
                parray.put(mBusinessInfo.getNumLatitude());
            } else {
                parray.put("-1");
                parray.put("-1");
            }

            // The top-level object repeats some values by name (SGOrganID, lxfx, jd, wd, LCID),
            // alongside incpic 0 and the Parameter array.
            if (rwd_xgunit_spinner.getSelectedItem() != null) {
                String strucCode = ((OrganizationInfo) (((HashMap<String, Object>) rwd_xgunit_spinner.getSelectedItem())
                        .get(OrganizationInfo.class.getSimpleName()))).getOrgStrucCode();
                jObject.put("SGOrganID", strucCode);
            }
            jObject.put("lxfx", sp_direction.getSelectedItem());
            if (choosedislist.size() > 0) {
                DiseaseSimpleInfoFromServer mBusinessInfo = (DiseaseSimpleInfoFromServer) choosedislist.get(0);
                jObject.put("jd",
                        mBusinessInfo.getNumLongitude().length() < 1 ? "-1" : mBusinessInfo.getNumLongitude());
                jObject.put("wd",
                        mBusinessInfo.getNumLatitude().length() < 1 ? "-1" : mBusinessInfo.getNumLatitude());
            } else {
                jObject.put("jd", "-1");
                jObject.put("wd", "-1");
            }
            WXProcess process = (WXProcess) rwd_lc_spinner.getSelectedItem();
            jObject.put("LCID", process.getID());
            // The process ID is put last, after the coordinates, so it ends the array.
            parray.put(process.getID());
            jObject.put("incpic", 0);
            jObject.put("Parameter", parray);
            request.setJsonString(jObject.toString());

            OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
            if (!provider.isBound()) {
                provider.addToPenddingRequests(request);
            } else {
                provider.excuteHttpRequest(request, true, false);
            }
            provider.hideWaitingDialog();
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            Log.i(getRequestTag(), jObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the next process step of the job order with this RWDID. Bundle index 2 routes the
     * reply to case 2 of ParserAndProcessData, and case 1 calls this method after a successful
     * submit.
     */
    private void getliucheng(String RWDID) {
        JSONObject jObject = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle bundle = new Bundle();
        bundle.putInt("index", 2);
        request.setRequestParams(bundle);

        request.setServerURL(ServerInfo.SERVER_GET_RWD_LIUCHENG);
        try {
            jObject.put("RWDID", RWDID);
            Log.e(getRequestTag(), jObject.toString());
            request.setJsonString(jObject.toString());

            OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
            if (!provider.isBound()) {
                provider.addToPenddingRequests(request);
            } else {
                provider.excuteHttpRequest(request, true, false);
            }
            provider.hideWaitingDialog();
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the processes available to the user's organization (OrganID) for rwd_lc_spinner.
     * Bundle index 3 routes the reply to case 3, and initContent calls this method for users who
     * are not construction units.
     */
    private void getchooseliucheng() {
        JSONObject jObject = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle bundle = new Bundle();
        bundle.putInt("index", 3);
        request.setRequestParams(bundle);

        request.setServerURL(ServerInfo.Server_GET_LIUCHENG);
        try {
            jObject.put("DBName", "");
            jObject.put("SessionID", GlobalData.getInstance().getSessionID());
            jObject.put("OrganID", getUserInfo().getOrganStrucCode());

            request.setJsonString(jObject.toString());

            OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
            if (!provider.isBound()) {
                provider.addToPenddingRequests(request);
            } else {
                provider.excuteHttpRequest(request, true, false);
            }
            provider.hideWaitingDialog();
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single handler for every reply to a request this fragment sends through the provider. It
     * dismisses the loading dialog, then switches on the bundle "index". It returns
     * DR_EMPTY_DATA_RECORD only when case 2 or case 3 gets a null result, and DR_NORMAL_DATA
     * otherwise.
     */
    @Override
    protected OBHttpCommFragement.DataResult ParserAndProcessData(OBHttpRequest request,
                                                                  OBHttpResponse response) {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        DataResult dataResult = DataResult.DR_NORMAL_DATA;
        // Bundle.getInt returns 0 for a missing key, which matches no case and falls through to
        // DR_NORMAL_DATA.
        int index = request.getRequestParams().getInt("index");
        switch (index) {
            case 1:
                // ResponseMsg is itself JSON text, so it is parsed a second time here.
                String contentString = response.getResponseData().getString("ResponseMsg");
                try {
                    JSONObject result = new JSONObject(contentString);
                    // The "stateMessage" test searches the whole serialized text. A reply without
                    // it shows no toast and is only logged.
                    if (result.toString().indexOf("stateMessage") > -1) {
                        String smesString = result.getString("stateMessage");
                        // Success means the state message contains "成功". Any other message is
                        // shown to the user with the prefix "创建失败:".
                        if (smesString.indexOf("成功") > -1) {
                            // The selection is cleared on success before anything else, and the
                            // selected-disease list is refreshed to show it empty.
                            choosedislist.clear();
                            refreshChooselist();
                            JSONArray swqxdatas = null;
                            // Construction units read the created orders from an optional "result"
                            // array, and others from "Data". A missing "Data" throws into the
                            // catch after the selection has already been cleared.
                            if (GlobalData.getInstance().getUserInfo().getOrgType().equals("施工单位")) {
                                if (result.has("result"))
                                    swqxdatas = result.getJSONArray("result");
                            } else
                                swqxdatas = result.getJSONArray("Data");
                            if (swqxdatas != null && swqxdatas.length() > 0) {

                                // Only the first created order is followed: its RWDID starts
                                // getliucheng, which leads on to case 2.
                                JSONObject jsonObject = swqxdatas.getJSONObject(0);
                                getliucheng(jsonObject.getString("RWDID"));
                                if (loadingDialog != null && !loadingDialog.isShowing()) {
                                    loadingDialog.show();
                                }
                                Toast.makeText(basicActivity, "下单成功!正在获取下一步流程...", Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(basicActivity, "下单成功!", Toast.LENGTH_SHORT)
                                        .show();

                        } else {
                            MyToastUtil.showShort(getContext(), "创建失败:" + smesString);
                        }
                    }
                    Log.e(getRequestTag(), contentString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                JSONArray liucheng;
                try {
                    // getResultContent extracts the step list. A JSONException here or in any
                    // getString below skips both the dialog and the broadcast.
                    liucheng = getResultContent(response);
                    if (liucheng == null) {
                        // A null result is reported as an empty record.
                        return DataResult.DR_EMPTY_DATA_RECORD;
                    }
                    if (liucheng.length() > 0) {
                        // Only the first step is shown. TypeName, UserName, UserID, ifQZ, ifEdit,
                        // NeedQZ, needEdit, TimeOT and DetailCreateDate must all be present;
                        // DetailCreateDate's value is not used, but a missing key still throws.
                        JSONObject jsonObject = liucheng.getJSONObject(0);
                        String TimeStartLimit = jsonObject.getString("TypeName");
                        final String UserName = jsonObject.getString("UserName");
                        final String UserID = jsonObject.getString("UserID");
                        final String GradeName = jsonObject.getString("ifQZ");
                        final String WorkName = jsonObject.getString("ifEdit");
                        final String needQZ = jsonObject.getString("NeedQZ");
                        final String needEdit = jsonObject.getString("needEdit");
                        final String TimeOT = jsonObject.getString("TimeOT");
                        jsonObject.getString("DetailCreateDate");
                        // A custom layout is placed in a plain AlertDialog. The negative button is
                        // set to GONE, so the "知道了" button is the layout's only way to close it.
                        final AlertDialog dialog = new AlertDialog.Builder(basicActivity).create();
                        dialog.show();
                        Window window = dialog.getWindow();
                        window.setContentView(R.layout.tl_baozhan_dialog);
                        TextView msgTitle = (TextView) window.findViewById(R.id.msg_title);
                        msgTitle.setText("下单成功");
                        TextView msgContent = (TextView) window.findViewById(R.id.show_msg_text);
                        Button btn_fou = (Button) window.findViewById(R.id.fou_btn);
                        Button btn_shi = (Button) window.findViewById(R.id.shi_btn);
                        btn_fou.setVisibility(View.GONE);
                        btn_shi.setText("知道了");
                        // needQZ and needEdit count as true only when they equal "True" after
                        // trimming. When true, the ifQZ or ifEdit text follows, or "否" when that
                        // text is empty. Otherwise the line reads only "否".
                        msgContent.setText("任务单生成成功，下一步流程如下：\r\n\b\b" + TimeStartLimit
                                + "\r\n\b\b用户：" + UserName + "\r\n\b\b是否需要签字? "
                                + ("True".equals(needQZ.trim()) ? "是\r\n\b\b是否签字？ "
                                + (GradeName.length() == 0 ? "否" : GradeName) : "否") + "\r\n\b\b是否需要编辑? "
                                + ("True".equals(needEdit.trim()) ? "是\r\n\b\b是否编辑? "
                                + (WorkName.length() == 0 ? "否" : WorkName) : "否")
                                + "\r\n\b\b处理超时时间：" + TimeOT);

                        btn_fou.setOnClickListener(view -> {
                            dialog.dismiss();
                        });
                        // Acknowledging redraws the now-empty selection list, closes the dialog
                        // and leaves the fragment with onBackPressed.
                        btn_shi.setOnClickListener(view -> {
                            refreshChooselist();
                            dialog.dismiss();
                            onBackPressed();
                        });
                        // Fills the shared jObject and array1 fields. Only msg and topic travel
                        // on, as extras of an "MQTT_send_MSG" broadcast.
                        try {
                            array1 = new JSONArray();
                            array1.put(UserID);
                            jObject.put("DBName", "");
                            jObject.put("SessionID", GlobalData.getInstance().getSessionID());
                            jObject.put("Action", "2");
                            jObject.put("DeviceType", "0");
                            jObject.put("ToUserID", array1);
                            jObject.put("FromUserID", GlobalData.getInstance().getUserInfo().getUserID());
                            String msg = "新的任务单需要您" + TimeStartLimit;
                            jObject.put("Message", msg);
                            jObject.put("MType", "2");
                            jObject.put("MsgId", "");
                            // The topic is the next user's ID with '-', '{' and '}' removed; for
                            // example "{AB-12}" becomes "AB12".
                            String topic = UserID;
                            if (topic.indexOf("-") > -1)
                                topic = topic.replace("-", "");
                            if (topic.indexOf("{") > -1)
                                topic = topic.replace("{", "");
                            if (topic.indexOf("}") > -1)
                                topic = topic.replace("}", "");
                            Intent intent = new Intent();
                            Bundle bundleq = new Bundle();
                            intent.setAction("MQTT_send_MSG");
                            bundleq.putString("msg", msg);
                            bundleq.putString("topic", topic);
                            intent.putExtras(bundleq);
                            basicActivity.sendBroadcast(intent);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 3:
                // The response is parsed as the process list.
                liucheng = getResultContent(response);
                if (liucheng == null) {
                    return DataResult.DR_EMPTY_DATA_RECORD;
                }
                // Entries that fail to parse are skipped, so the spinner can hold fewer items than
                // the reply. An empty array gives an empty adapter, which both submit paths treat
                // as no process chosen.
                List<Object> datas = new ArrayList<Object>();
                for (int i = 0; i < liucheng.length(); i++) {
                    WXProcess mBusinessInfo = new WXProcess();
                    try {
                        mBusinessInfo.fromJson(liucheng.getJSONObject(i));
                        datas.add(mBusinessInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                InfoSpinnerAdapter adapter = new InfoSpinnerAdapter(basicActivity, datas,
                        R.layout.simple_spinner_item) {

                    @Override
                    protected void setText(TextView textView, int pos) {
                        WXProcess baseBusinessInfo = (WXProcess) getItem(pos);
                        textView.setText(baseBusinessInfo.getFAName());
                    }
                };
                // Setting a non-empty adapter makes the spinner select the first process.
                rwd_lc_spinner.setAdapter(adapter);

                break;

        }
        return dataResult;
    }

    /**
     * Removes one entry whose ID equals the given record's ID. The scan does not stop at a match,
     * so with duplicate IDs the last match is removed; with no match the list is unchanged. The
     * caller redraws with refreshChooselist.
     */
    private void removeDis(DiseaseSimpleInfoFromServer mBusinessInfo) {
        int i = 0;
        int removename = -1;
        for (DiseaseSimpleInfoFromServer diseaseSimpleInfoFromServer : (List<DiseaseSimpleInfoFromServer>) (List) choosedislist) {
            if (diseaseSimpleInfoFromServer.getID().equals(mBusinessInfo.getID())) {
                removename = i;

            }
            i++;
        }
        if (removename != -1)
            choosedislist.remove(removename);

    }

    /**
     * Picker callback. It adopts the returned list itself, not a copy, as the selection and
     * redraws, which also narrows the stakes and sets the repair type. The type argument is not
     * used.
     */
    @Override
    public void getChooseList(List<Object> list, int type) {
        this.choosedislist = list;
        refreshChooselist();
    }

    /**
     * This tag links the loading dialog's setcanclHttpPost hook, the sendObHttpRequest calls,
     * startFragment and the log lines to this fragment.
     */
    @Override
    public String getRequestTag() {
        return XiadanFragment.class.getSimpleName();
    }
}
