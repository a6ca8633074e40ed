/*
 * Shows and edits the sign-setting records of one task (RwdDetail) and collects three signatures
 * for it. initContent fires two requests, one for the records and one for the signatures. Each
 * response returns through ParserAndProcessData, which branches on the request's index: 1 for
 * records, 2 for a save, 3 for signatures. Records live in three lists that share the same bean
 * objects: server rows, rows the user adds, and their union shown by PictureAdapter, whose
 * listeners write edits straight into the beans. Submit sends the added rows and the server rows
 * as separate saves and reports once every sent save has answered.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonListAdapter;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RwdDetail;
import com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.interface1.QianmingInterface;
import com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.bo.T_Project_DSJRWD_ZYQSSSZ;
import com.welberel.highway2.app.util.ImageLoader;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.external.test.TestQianmingFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddNjRwdzyqssszFragment extends OBHttpCommFragement {
    @BindView(R.id.tv_item1)
    TextView tvItem1;
    @BindView(R.id.tv_item2)
    TextView tvItem2;
    @BindView(R.id.tv_item3)
    TextView tvItem3;
    @BindView(R.id.tv_item4)
    TextView tvItem4;
    @BindView(R.id.lv_plan)
    ListView lvPlan;
    @BindView(R.id.add_plan_recode)
    TextView addPlanRecode;
    @BindView(R.id.tijiao_tijiao_btn)
    Button tijiaoTijiaoBtn;
    Unbinder unbinder;
    /**
     * Created lazily by whichever comes first, a record response or an added row, and reused
     * afterwards.
     */
    PictureAdapter zljcAdapter;
    /**
     * Rows shown in the list: the server rows, plus any row the user adds. They are the same
     * objects held in the other two lists, so an edit made through the list reaches the list that
     * gets saved.
     */
    List jljcList = new ArrayList();
    /**
     * Rows from the last record response; cleared and refilled on each one, and saved with Action
     * 1.
     */
    List jljcListserver = new ArrayList();
    /**
     * Rows added on this screen; saved with Action 0. The record response never clears this list.
     */
    List jljcListlocal = new ArrayList();
    private LoadingDialog loadingDialog;
    private HashMap<String, Bitmap> imgCaches = new HashMap<>();
    @BindView(R.id.iv_qz1)
    ImageView ivQz1;
    @BindView(R.id.iv_qz2)
    ImageView ivQz2;
    @BindView(R.id.iv_qz3)
    ImageView ivQz3;
    @BindView(R.id.tv_qz1)
    TextView tvQz1;
    @BindView(R.id.tv_qz2)
    TextView tvQz2;
    @BindView(R.id.tv_qz3)
    TextView tvQz3;
    @BindView(R.id.btn_report)
    Button btnReport;
    /**
     * One flag per signature slot, set once a signature of that slot's type is returned. Nothing
     * here sets them back to false.
     */
    boolean isqz1sqz ;
    boolean isqz2hasqz ;
    boolean isqz3hasqz ;
    /**
     * Set after a fully successful submit has left the screen, so that a late save response does
     * not show a second message or call back() again.
     */
    boolean isback;
    /**
     * Number of save requests still unanswered. It is set on submit and counted down by each
     * index-2 response.
     */
    int pendingSaves;
    /**
     * True once any save answered in the current submit did not succeed.
     */
    boolean saveFailed;

    /**
     * Keeps the task whose RWDID is used by both fetches, by new rows and by the signing screen.
     * It must be non-null before initContent runs.
     */
    public AddNjRwdzyqssszFragment(RwdDetail rwdDetail) {
        super(R.layout.fra_nj_rwd_cl_quality_record, null);
        this.rwdDetail = rwdDetail;
    }

    @Override
    protected void initContent() {
        super.initContent();
        tvItem1.setText("标志名称");
        tvItem2.setText("距作业距离");
        tvItem3.setText("设置位置");
        tvItem4.setText("备注");
        tvItem4.setVisibility(View.VISIBLE);
        // The two fetches are independent; their responses can arrive in either order, because
        // each one fills only its own part of the screen.
        refreshList();
        getqzlist();
    }

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
        // Dismissed before any branch runs, so one answer to any request closes the dialog even if
        // another request is still pending.
        if (loadingDialog!=null&& loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        OBHttpCommFragement.DataResult result = OBHttpCommFragement.DataResult.DR_NORMAL_DATA;
        // The index was set when the request was sent: 1 by refreshList, 2 by getJsonfromlist, 3
        // by getqzlist.
        int i = request.getRequestParams().getInt("index");
        switch (i) {
            case 1:
                String str = response.getResponseData().getString("ResponseMsg");
                try {
                    JSONObject jb = new JSONObject(str);
                    // The list is rebuilt only when the reply has a stateMessage containing 成功. On
                    // any other reply, or on bad JSON, the list already shown is left as it was.
                    if (jb.toString().indexOf("stateMessage") > -1) {
                        String msg = jb.getString("stateMessage");
                        if (msg.indexOf("成功") > -1) {
                            JSONArray jsonArray = jb.getJSONArray("result");

                            // Both lists are cleared even when the result array is empty, so an
                            // empty success reply empties the shown list. jljcListlocal is left
                            // untouched.
                            jljcList.clear();
                            jljcListserver.clear();
                            if (jsonArray.length() > 0) {
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject jb1 = jsonArray.getJSONObject(j);
                                    T_Project_DSJRWD_ZYQSSSZ zljcbean = new Gson().fromJson(jb1.toString(), T_Project_DSJRWD_ZYQSSSZ.class);
                                    jljcListserver.add(zljcbean);
                                }

                            }
                            jljcList.addAll(jljcListserver);
                            if (zljcAdapter == null) {
                                zljcAdapter = new PictureAdapter(basicActivity, jljcList);
                                lvPlan.setAdapter(zljcAdapter);
                            } else {
                                zljcAdapter.notifyDataSetChanged();
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                boolean saveOk = false;
                try {
                    JSONObject jb = new JSONObject(response.getResponseData().getString("ResponseMsg"));
                    Log.i(getRequestTag(),jb.toString());
                    if (jb.toString().contains("stateCode")) {
                        // A save counts as successful only when stateCode is exactly 1. A missing
                        // code, another code, or an unparseable reply leaves saveOk false.
                        // Example: two saves are sent and the first succeeds, so the count goes
                        // from 2 to 1 and nothing is shown. The second fails, so the count reaches
                        // 0 with saveFailed true and 保存失败 appears.
                        if (jb.optInt("stateCode") == 1) {
                            saveOk = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Submit can send two saves (Action 0 and Action 1), and both answer with
                // index 2. The result is shown once every save has answered.
                pendingSaves--;
                if (!saveOk) {
                    saveFailed = true;
                }
                if (pendingSaves <= 0 && !isback) {
                    if (saveFailed) {
                        showCommonToast("保存失败");
                    } else {
                        showCommonToast("保存成功");
                        back();
                        isback = true ;
                    }
                }
                break;
            case 3:
                // processGetqz's return value is not used here; this method always returns
                // DR_NORMAL_DATA.
                processGetqz(request, response);
                break;
        }
        return result;
    }

    /**
     * Asks for the signatures attached to this task as the parent (page 1, 10 per page). The reply
     * comes back with index 3.
     */
    private void getqzlist() {
        JSONObject json = new JSONObject();
        try {
            json.put("ParentID", rwdDetail.getRWDID());
            json.put("SessionID", GlobalData.getInstance().getSessionID());
            json.put("DBName", "");
            json.put("PageIndex", 1);
            json.put("PageCount", 10);
            // The dialog is shown only if one exists and is not already showing.
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        OBHttpCommProvider p = getObHttpCommProvider(this);
        sendObHttpRequest(p, json, 3,
                ServerInfo.SERVER_getnjqzbypid, getRequestTag());
    }

    private DataResult processGetqz(OBHttpRequest request,
                                    OBHttpResponse response) {
        DataResult result = DataResult.DR_NORMAL_DATA;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // A null result leaves the three slots, flags and URLs exactly as they were.
        JSONArray array = getResultContent(response);
        if (array == null) {
            return DataResult.DR_EMPTY_DATA_RECORD;
        }
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject jb = array.getJSONObject(i);
                // Each entry fills at most one slot, chosen by an exact match of HandWriteType
                // with one of the three signature types. Entries of any other type are skipped. If
                // two entries share a type, the later one overwrites the earlier one's id and URL.
                String str = jb.optString("HandWriteType");
                if (str.equals("安全作业项目经理签字")) {
                    isqz1sqz = true;
                    qz1Handid = jb.optString("HandWriteID");
                    // The image address is the app picture base, a slash, and SaveAddress with
                    // backslashes turned into slashes. Example: a SaveAddress of a\b.png gives
                    // base + "/a/b.png". The image is loaded at the size of the view's layout
                    // parameters.
                    qz1Url = GlobalData.getInstance().getApppicUrl() + "/" + jb.optString("SaveAddress").replace("\\", "/");
                    ImageLoader imageLoader = new ImageLoader(basicActivity,
                            ivQz1, ivQz1.getLayoutParams().width, ivQz1.getLayoutParams().height, true);
                    imageLoader.execute(qz1Url);
                } else if (str.equals("安全作业安全负责人签字")) {
                    isqz2hasqz = true;
                    qz2Hndid = jb.optString("HandWriteID");
                    qz2Url = GlobalData.getInstance().getApppicUrl() + "/" + jb.optString("SaveAddress").replace("\\", "/");
                    ImageLoader imageLoader = new ImageLoader(basicActivity,
                            ivQz2, ivQz2.getLayoutParams().width, ivQz2.getLayoutParams().height, true);
                    imageLoader.execute(qz2Url);
                } else if (str.equals("安全作业现场安全员签字")) {
                    isqz3hasqz = true;
                    qz3Hndid = jb.optString("HandWriteID");
                    qz3Url = GlobalData.getInstance().getApppicUrl() + "/" + jb.optString("SaveAddress").replace("\\", "/");
                    ImageLoader imageLoader = new ImageLoader(basicActivity,
                            ivQz3, ivQz3.getLayoutParams().width, ivQz3.getLayoutParams().height, true);
                    imageLoader.execute(qz3Url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Image URL and handwriting id of each signature slot. They are filled by processGetqz and
     * passed to the signing screen when that slot already has a signature.
     */
    String qz1Url, qz1Handid;
    String qz2Url, qz2Hndid;
    String qz3Url, qz3Hndid;

    /**
     * 签字完成后重新获取签字列表
     */
    QianmingInterface qianmingInterface = new QianmingInterface() {
        @Override
        public void qianmingsuccess(boolean ischeck, String flag) {
            getqzlist();
        }
    };

    /**
     * Each slot opens the signing screen for its own signature type and the current user. If the
     * slot already has a signature, its image URL and handwriting id are passed as well. Otherwise
     * the short constructor is used. In both cases qianmingInterface is passed, so signing
     * re-fetches the slots.
     */
    @OnClick({R.id.iv_qz1, R.id.iv_qz2, R.id.iv_qz3})
    public void onClick1(View view) {
        switch (view.getId()) {
            case R.id.iv_qz1:
                if(isqz1sqz){
                    startFragment(new TestQianmingFragment(qianmingInterface, rwdDetail.getRWDID(),
                            "安全作业项目经理签字", getUserInfo().getUserID(), true, qz1Url, qz1Handid,true),
                            true, "TestQianmingFragment", getRequestTag());
                }else {
                    startFragment(new TestQianmingFragment(qianmingInterface, rwdDetail.getRWDID(),
                            "安全作业项目经理签字", getUserInfo().getUserID()), true, "TestQianmingFragment", getRequestTag());
                }

                break;
            case R.id.iv_qz2:
                if(isqz2hasqz){
                    startFragment(new TestQianmingFragment(qianmingInterface, rwdDetail.getRWDID(),
                            "安全作业安全负责人签字", getUserInfo().getUserID(), true, qz2Url, qz2Hndid,true),
                            true, "TestQianmingFragment", getRequestTag());
                }else {
                    startFragment(new TestQianmingFragment(qianmingInterface, rwdDetail.getRWDID(),
                            "安全作业安全负责人签字", getUserInfo().getUserID()), true, "TestQianmingFragment", getRequestTag());
                }

                break;
            case R.id.iv_qz3:
                if(isqz3hasqz){
                    startFragment(new TestQianmingFragment(qianmingInterface, rwdDetail.getRWDID(),
                            "安全作业现场安全员签字", getUserInfo().getUserID(), true, qz3Url, qz3Hndid,true),
                            true, "TestQianmingFragment", getRequestTag());
                }else {
                    startFragment(new TestQianmingFragment(qianmingInterface, rwdDetail.getRWDID(),
                            "安全作业现场安全员签字", getUserInfo().getUserID()), true, "TestQianmingFragment", getRequestTag());
                }

                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class has created the view, because the bound ids are
        // looked up inside that view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("实施设置记录");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view references. ButterKnife's unbind throws if it runs twice, so this
        // must run once per onCreateView.
        unbinder.unbind();
    }

    @Override
    @OnClick({R.id.add_plan_recode, R.id.tijiao_tijiao_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_plan_recode:
                // A new row starts empty except for its RWDID. It goes into both the added list,
                // so that it is saved, and the shown list, so that it can be edited.
                T_Project_DSJRWD_ZYQSSSZ zljcbean = new T_Project_DSJRWD_ZYQSSSZ();
                zljcbean.setRWDID(rwdDetail.getRWDID());
                jljcListlocal.add(zljcbean);
                jljcList.add(zljcbean);
                if (zljcAdapter == null) {
                    zljcAdapter = new PictureAdapter(basicActivity, jljcList);
                    lvPlan.setAdapter(zljcAdapter);
                } else {
                    zljcAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tijiao_tijiao_btn:
                // Counts only the saves that getJsonfromlist will actually send, since it skips
                // empty lists. Example: 3 added rows and 0 server rows gives 1. When both lists
                // are empty the count is 0, no request goes out and no message is shown.
                pendingSaves = (jljcListlocal.size() > 0 ? 1 : 0) + (jljcListserver.size() > 0 ? 1 : 0);
                saveFailed = false;
                getJsonfromlist(jljcListlocal, 0);
                getJsonfromlist(jljcListserver, 1);
                break;
        }
    }

    /**
     * Builds one save request for the whole list: the table name, the column names taken from the
     * first bean, one value row per bean, and the Action code i. The reply returns with index 2.
     */
    public void getJsonfromlist(List list, int i) {
        JSONObject json = new JSONObject();
        JSONArray jsonArray1 = new JSONArray();
        // An empty list sends nothing; the submit count above already left it out.
        if (list.size() > 0) {
            try {
                for (T_Project_DSJRWD_ZYQSSSZ bean : (List<T_Project_DSJRWD_ZYQSSSZ>) list) {
                    // Each bean's toJson holds its values as a nested array, and only its first
                    // row is taken. The rows are added in list order.
                    jsonArray1.put(bean.toJson().getJSONArray("FieldValue").getJSONArray(0));
                }
                json.put("table", "T_Project_DSJRWD_ZYQSSSZ");
                json.put("FieldEngName", ((T_Project_DSJRWD_ZYQSSSZ) list.get(0)).toJson().getJSONArray("FieldEngName"));
                json.put("FieldValue", jsonArray1);
                json.put("Action", i);
            } catch (Exception e) {
                e.printStackTrace();
            }

            OBHttpCommProvider p = getObHttpCommProvider(this);
            sendObHttpRequest(p, json, 2,
                    ServerInfo.SERVER_UPLOAD_DATA_SAP, getRequestTag());
        }


    }

    RwdDetail rwdDetail;

    /**
     * Fetches up to 100 records of this task (page 1) with index 1. The reply replaces the server
     * rows and the shown list.
     */
    public void refreshList() {
        JSONObject json = new JSONObject();
        try {
            json.put("RWDID", rwdDetail.getRWDID());
            json.put("SessionID", GlobalData.getInstance().getSessionID());
            json.put("DBName", "");
            json.put("PageIndex", 1);
            json.put("PageCount", 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OBHttpCommProvider p = getObHttpCommProvider(this);
        sendObHttpRequest(p, json, 1,
                ServerInfo.SERVER_getnjzyqsssz, getRequestTag());
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Key listener for the position field: it accepts only digits, K, + and the dot. Other
     * characters cannot be typed into that field.
     */
    private KeyListener stackKeyListener = new NumberKeyListener() {
        @Override
        protected char[] getAcceptedChars() {
            return new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', 'K', '+', '.'};
        }

        @Override
        public int getInputType() {
            return InputType.TYPE_CLASS_NUMBER;
        }
    };

    /**
     * Result of the last validateStackNum call.
     */
    boolean milestoneValid;

    @Override
    public boolean validateStackNum(final EditText edStackNum) {
        try {
            if (TextUtils.isEmpty(edStackNum.getText())) throw new Exception();
            Pattern pattern1 = Pattern.compile("^K(\\d)+(\\+)(\\d)+$", Pattern.CASE_INSENSITIVE);
            Matcher matcher1 = pattern1.matcher(edStackNum.getText().toString());
            if (!matcher1.matches()) {
                if(edStackNum.getText().length()>0) {
                    edStackNum.setText(Converter.FloatToMilestoneNo(Float.parseFloat(edStackNum.getText().toString())));
                }
            }
            milestoneValid = true;
        } catch (Exception ex) {
            milestoneValid = false;
            final AlertDialog dialog =
                    new AlertDialog.Builder(basicActivity).create();
            dialog.show();

            //在这里设置一定要在dialog.show()在后面
            Window window = dialog.getWindow();
            window.setContentView(R.layout.tl_baozhan_dialog);
            TextView title = (TextView) window.findViewById(R.id.msg_title);
            title.setText("格式错误");
            TextView show_msg = (TextView) window.findViewById(R.id.show_msg_text);
            Button fou = (Button) window.findViewById(R.id.fou_btn);
            Button shi = (Button) window.findViewById(R.id.shi_btn);
            show_msg.setText("桩号格式错误！\n正确格式如：\n123.456 或K123+456");
            // Only the confirm button is kept. Its click closes the dialog and puts the focus back
            // on the field, so the user corrects it there.
            fou.setVisibility(View.GONE);
            //修改关闭
            shi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    edStackNum.requestFocus();
                }
            });
        }
        return milestoneValid;
    }

    /**
     * List adapter over the shared shown list. Each row edits its bean in place, so Submit sends
     * whatever has been typed.
     */
    class PictureAdapter extends CommonListAdapter {

        public PictureAdapter(Context basicActivity, List<Object> mList) {
            super(basicActivity, mList);
        }


        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // A fresh row is inflated on every call instead of reusing the given view. Each row's
            // listeners are therefore attached to new fields only, never added twice to one field.
            View root = LayoutInflater.from(basicActivity).inflate(R.layout.item_nj_zljc, null);
            final ViewHolder viewHolder = new ViewHolder(root);
            root.setTag(viewHolder);
            final T_Project_DSJRWD_ZYQSSSZ zljcBean = (T_Project_DSJRWD_ZYQSSSZ) getItem(position);

            viewHolder.et3.setKeyListener(stackKeyListener);
            viewHolder.et1.setText(zljcBean.getBzmc());
            viewHolder.et2.setText(zljcBean.getJzyjl());
            // An empty position is shown as the milestone form of 0 rather than as blank text.
            String szwz = TextUtils.isEmpty(zljcBean.getSzwz()) ? "0" : zljcBean.getSzwz() + "";
            viewHolder.et3.setText(Converter.FloatToMilestoneNo(Float.valueOf(szwz + "")));
            viewHolder.et4.setText(zljcBean.getNotes());
            viewHolder.et3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The position is checked only when the field loses focus; typing alone does
                    // not change the bean.
                    if (basicActivity != null && !hasFocus) {
                        final EditText e1 = (EditText) v;
                        final String stackNum = e1.getText().toString().trim();
                        if (validateStackNum(e1) && !TextUtils.isEmpty(stackNum)) {
                            // The text is read again after validation, because validateStackNum
                            // may have rewritten a plain number into the milestone form. The
                            // stored value is MilestoneNoToFloat of that text, kept as a string.
                            zljcBean.setSzwz(e1.getText().toString().length() > 0 ? Converter.MilestoneNoToFloat(e1.getText().toString()) + "" : "");
                        }
                    }
                }
            });
            viewHolder.et2.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text stores an empty string, so clearing a field clears the bean's
                    // value. The same applies to the other two fields.
                    if (s.toString().length() > 0) {
                        zljcBean.setJzyjl(s.toString());
                    } else {
                        zljcBean.setJzyjl("");
                    }
                }
            });
            viewHolder.et1.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.toString().length() > 0) {
                        zljcBean.setBzmc(s.toString());
                    } else {
                        zljcBean.setBzmc("");
                    }
                }
            });
            viewHolder.et4.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.toString().length() > 0) {
                        zljcBean.setNotes(s.toString());
                    } else {
                        zljcBean.setNotes("");
                    }
                }
            });

            return root;
        }

        /**
         * Holds the four fields of one row. It is bound through
         * AddNjRwdzyqssszFragment$PictureAdapter$ViewHolder_ViewBinding, which looks them up by id
         * in the row view.
         */
        class ViewHolder {

            @BindView(R.id.et_1)
            EditText et1;
            @BindView(R.id.et_2)
            EditText et2;
            @BindView(R.id.et_3)
            EditText et3;
            @BindView(R.id.et_4)
            EditText et4;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    public String getRequestTag() {
        // Fixed tag used when sending every request, when logging save replies and when starting
        // the signing screen.
        return "AddNjRwdzljcFragment";
    }

    @Override
    protected int getTitleBarIdX() {
        // Id of the title bar view in this fragment's layout, which the base class uses for the
        // title set in onActivityCreated.
        return R.id.title_bar;
    }
}
