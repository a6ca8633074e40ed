package com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsCons_Main;
import com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.fragment.DialogFragmentConstruct;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.feature.officework.conserve.supervise.OrganMenuInfo;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.OrganizationInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.ConstructInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.ReplyConstructInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.fragment.FindDiseaseListFragment;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.sendCommonRequest;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import org.json.JSONException;

/**
 * Form for creating or editing a maintenance work record (MaintainDynamicInfo).
 */
public class AddMaintianFragment extends OBHttpCommFragement implements FindDiseaseListFragment.ChooseListener {

    private BasicTable bt;
    private EditText etContent;
    private EditText etStack;
    private EditText tvstarttime, tvEndTime;

    private Spinner spRoad, sp_status, sp_wxlb, sp_ObjectType;
    private RadioButton shi_sp;
    private EditText etAcceptDate, etAcceptNO, etLicNum, etCheckDate, etLocation;
    private Spinner sp_auditOrg, sp_auditOrg_User, sp_jldw_User, sp_jldw;
    private EditText et_chang, et_kuan, et_gao, et_sjdw, et_sjdwfzr, et_sjdwTel, et_jldwTel,
            et_zjdw, et_zjdwfzr, et_zjdwTel, et_xmjhtz, et_yezhuOrg_User,
            et_xcfzr, et_xcfzrtel, et_manageTel,
            et_yezhuOrg, et_shigongOrg_User, et_shigongTel, et_zfy, et_shyy_content;
    private View save;
    private EditText etTitle;
    private Spinner spDirection;
    private EditText et_shigongOrg;
    /**
     * These are empty until set, and are copied only when a new record is inserted.
     */
    private String mNumLatitude = "", mNumLongitude = "";
    private EditText et_end_stack;
    /**
     * When true, the record is edited and uploaded to the server. When false, it is saved to the
     * local table.
     */
    private boolean hasConstruct = false;
    MilestoneInfo mMilestoneInfo;
    /**
     * Chooses update over insert for a local save, and protects the original coordinates and
     * registration time.
     */
    private boolean updateFlag = false;
    /**
     * When false, the date, level and dimension range rules are all skipped.
     */
    private boolean isCanUpdate = true;
    /**
     * Written by the 6 km dialog, and gates both the local save and everything after it.
     */
    boolean isCanGo = false;

    private MaintainDynamicInfo maintainInfo;
    @BindView(R.id.et_tolong_reason)
    EditText mEdTolongReason;
    @BindView(R.id.lin_tolong_reason)
    LinearLayout mLinTolongReason;
    @BindView(R.id.et_tolong_plan)
    EditText mEdTolongPlan;
    @BindView(R.id.lin_tolong_plan)
    LinearLayout mLinTolongPlan;
    @BindView(R.id.sp_MaintainType)
    Spinner spMaintainType;
    @BindView(R.id.tv_select_roadtype)
    TextView tvSelectRoadtype;
    @BindView(R.id.sp_emergency)
    Spinner spEmergency;

    /**
     * These are set only by the range-confirm dialogs, so the re-entered save() skips a check the
     * user has already accepted. Because several checks run in order, more than one out-of-range
     * value gives one dialog per re-run.
     */
    private boolean ignoreLong;
    private boolean ignoreWidth;
    private boolean ignoreHeight;


    /**
     * Validates the form, copies it into maintainInfo, then either uploads it to the server
     * (hasConstruct) or writes it to the local table. The range-confirm dialogs below call this
     * method again with the same three arguments, so each step before them runs again on every
     * retry. hfType must not be null, because it is trimmed and switched on without a check.
     */
    private void save(final int uplaodState, final String NR,final String hfType) {
        String wxlb = (String) sp_wxlb.getSelectedItem();
        if (!getUserInfo().getOrgType().equals("执法单位")) {
            if (TextUtils.isEmpty(etTitle.getText().toString())) {
                Toast.makeText(basicActivity, "标题不能为空", Toast.LENGTH_LONG).show();
                etTitle.requestFocus();
                return;
            }
            if (TextUtils.isEmpty(etContent.getText().toString())) {
                Toast.makeText(basicActivity, "内容不能为空", Toast.LENGTH_LONG).show();
                etContent.requestFocus();
                return;
            }
            if (TextUtils.isEmpty(etStack.getText().toString())) {
                Toast.makeText(basicActivity, "起点桩号不能为空", Toast.LENGTH_LONG).show();
                etStack.requestFocus();
                return;
            }
            if (TextUtils.isEmpty(et_end_stack.getText().toString())) {
                Toast.makeText(basicActivity, "止点桩号不能为空", Toast.LENGTH_LONG).show();
                et_end_stack.requestFocus();
                return;
            }

            if (!validateStackNum(etStack)) {
                Toast.makeText(basicActivity, "起点桩号不合法", Toast.LENGTH_LONG).show();
                etStack.requestFocus();
                return;
            }
            if (!validateStackNum(et_end_stack)) {
                Toast.makeText(basicActivity, "止点桩号不合法", Toast.LENGTH_LONG).show();
                et_end_stack.requestFocus();
                return;
            }

            if (!verifyStake(etStack)) {
                etStack.requestFocus();
                return;
            }
            if (!verifyStake(et_end_stack)) {
                et_end_stack.requestFocus();
                return;
            }

            if (TextUtils.isEmpty(tvstarttime.getText().toString())) {
                Toast.makeText(basicActivity, "预计开始时间不能为空", Toast.LENGTH_LONG).show();
                tvstarttime.requestFocus();
                return;
            }

            if (TextUtils.isEmpty(tvEndTime.getText().toString())) {
                Toast.makeText(basicActivity, "预计结束时间不能为空", Toast.LENGTH_LONG).show();
                tvEndTime.requestFocus();
                return;
            }
            if (mLinTolongPlan.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(mEdTolongPlan.getText().toString())) {
                    Toast.makeText(basicActivity, "请输入工期计划安排", Toast.LENGTH_LONG).show();
                    mEdTolongPlan.requestFocus();
                    return;
                }
            }


        }
        boolean longSg = false;
        // This test is broader than the equals("执法单位") test above. Any org type containing "执法"
        // skips the range check and leaves isCanGo untouched, but only the exact match skips the
        // field checks.
        if (getUserInfo().getOrgType().indexOf("执法") <= -1) {
            try {
                Float f = Converter.MilestoneNoToFloat(etStack.getText().toString().trim());
                Float l = Converter.MilestoneNoToFloat(et_end_stack.getText().toString().trim());
                // The check applies in both directions: |end - start| > 6 in MilestoneNoToFloat
                // units. If either conversion throws, longSg stays false and isCanGo becomes true.
                longSg = ((l - f) > 6) || ((f - l) > 6);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This dialog does not block. save() goes on at once using whatever isCanGo already
            // holds, so the buttons only affect the next call. "是" (edit) focuses the end stake
            // and clears isCanGo; "否" (keep) sets it.
            if (longSg) {

                AlertDialog dialog = new AlertDialog.Builder(basicActivity).create();
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(R.layout.tl_baozhan_dialog);
                ((TextView) window.findViewById(R.id.msg_title)).setText("注意");
                final TextView tv_msg = ((TextView) window
                        .findViewById(R.id.show_msg_text));
                Button fBtn = (Button) window.findViewById(R.id.fou_btn);

                Button sBtn = (Button) window.findViewById(R.id.shi_btn);
             sBtn.setText("是");
                fBtn.setText("否");
                tv_msg.setText("原则上施工作业点施工范围不应超过6公里，当前施工范围已超过6公里，是否修改？");
                final AlertDialog dialog1 = dialog;

                fBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog1.dismiss();
                        isCanGo = true;

                    }
                });

                sBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog1.dismiss();
                        et_end_stack.requestFocus();
                        isCanGo = false;
                    }
                });
            } else {
                isCanGo = true;
            }
        }

        final String title = MaintainDynamicInfo.TABLE_NAME;
        maintainInfo.setTitle(etTitle.getText().toString());
        maintainInfo.setContent(etContent.getText().toString());
        // Only new records (not hasConstruct) get the publisher, publish date and reset flags.
        // Coordinates and registration time are set only on insert, so an update keeps the
        // original ones.
        if (!hasConstruct) {
            maintainInfo.setUserID(getUserInfo().getUserID());
            if (!updateFlag) {
                maintainInfo.setNumLatitude(mNumLatitude);
                maintainInfo.setNumLongitude(mNumLongitude);
            }
            maintainInfo.setPubUser(getUserInfo().getUserName());
            maintainInfo.setPubDate(Constants.zDateFormat.format(new Date()));
            maintainInfo.setIfqr("0");
            maintainInfo.setSubmitToGo("0");
            if (!updateFlag)
                maintainInfo.setDJDatetime(Constants.zDateFormat.format(new Date()));
        }

        // spRoad must hold RoadInfo items and have a selection, or the cast fails.
        maintainInfo.setRoadID(((RoadInfo) spRoad.getSelectedItem()).getRoadID().toString());
        maintainInfo.setRoadName(((RoadInfo) spRoad.getSelectedItem()).getRoadName().toString());
        maintainInfo.setDirection(spDirection.getSelectedItem().toString());
        maintainInfo.setStartLocation(String.valueOf(Converter.MilestoneNoToFloat(etStack.getText().toString())));
        // The end location is overwritten only when the field is valid. Otherwise the value
        // already on maintainInfo stays.
        if (!"".equals(et_end_stack.getText().toString())) {
            if (validateStackNum(et_end_stack))
                maintainInfo.setEndLocation(String.valueOf(Converter.MilestoneNoToFloat(et_end_stack.getText().toString())));
        }
        maintainInfo.setState("未完成");

        if (TextUtils.isEmpty(et_shigongOrg.getText().toString())) {
            showCommonToast("作业单位不能为空");
            et_shigongOrg.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(et_shigongOrg_User.getText().toString())) {
            showCommonToast("作业单位联系人不能为空");
            et_shigongOrg_User.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(et_xcfzr.getText().toString())) {

            showCommonToast("现场负责人不能为空");
            et_xcfzr.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(et_xcfzrtel.getText().toString())) {
            showCommonToast("现场负责人联系电话不能为空");
            et_xcfzrtel.requestFocus();
            return;
        }


        maintainInfo.setPubOrgan(et_shigongOrg.getText().toString().trim());
        maintainInfo.setPubOrgCode("");
        maintainInfo.setConsPerson(et_shigongOrg_User.getText().toString().trim());
        maintainInfo.setConsTel(et_shigongTel.getText().toString().trim());
        maintainInfo.setLocation(etLocation.getText().toString());
        // The label text doubles as the "nothing chosen" marker, so a real type must never equal
        // it.
        if (tvSelectRoadtype.getText().toString().trim().equals("选择占道类型")) {
            showCommonToast("请选择占道类型");
            tvSelectRoadtype.performClick();
            return;
        }
        maintainInfo.setMyType(tvSelectRoadtype.getText().toString().trim());
        maintainInfo.setSGType(spMaintainType.getSelectedItem().toString());
        maintainInfo.setYJState(spEmergency.getSelectedItemPosition());
        Date planStartDate = null;
        Date planEndDate = null;

        try {
            planStartDate = Constants.lookDateFormat.parse(tvstarttime.getText().toString().trim());
            planEndDate = Constants.lookDateFormat.parse(tvEndTime.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stored locations may still carry a "K" prefix, so they are normalised to plain numbers
        // before Float.valueOf. Float.valueOf throws on any other non-numeric text.
        String startLocation = maintainInfo.getStartLocation();
        String endLocation = maintainInfo.getEndLocation();
        startLocation = startLocation.startsWith("K") ? "" + Converter.MilestoneNoToFloat(startLocation) : startLocation;
        endLocation = endLocation.startsWith("K") ? "" + Converter.MilestoneNoToFloat(endLocation) : endLocation;
        float startPile = Float.valueOf(startLocation);
        float endPile = Float.valueOf(endLocation);
        float effectRange = Math.abs(startPile - endPile);
        long workTime = planEndDate.getTime() - planStartDate.getTime();
        // Occupancy types starting with "半幅", and exactly "全幅断道", count as closures. Only A-level
        // accepts them, and A-level requires them.
        boolean halfClosed = (maintainInfo.getMyType().startsWith("半幅"));
        halfClosed |= maintainInfo.getMyType().equals("全幅断道");
        // 1000*60*60*72 = 259,200,000 ms (72 h), which fits in an int. aLeave means more than 72 h
        // or more than 3 units of range. cLeave means less than both. A value of exactly 72 h or
        // exactly 3 falls in neither, so it passes both the B-level and the C-level test.
        boolean aLeave = (workTime > (1000 * 60 * 60 * 72))
                | (effectRange > 3);
        boolean cLeave = (workTime < (1000 * 60 * 60 * 72))
                & (effectRange < 3);


        boolean emergency = spEmergency.getSelectedItem().toString().equals("是");
        // End before start is rejected. Equal start and end times pass.
        if (workTime < 0) {
            showCommonToast("计划开工时间不能小于计划结束时间！");
            return;
        }
        Date currentTime = new Date();
        // This is positive when the planned start is still in the future. The advance-notice rules
        // below compare against it.
        long workToCurrentTime = planStartDate.getTime() - currentTime.getTime();
        // For emergencies, a start more than 86,400,000 ms (24 h) in the past is rejected. C-level
        // and road-related work are exempt.
        if (isCanUpdate & emergency) {
            boolean b = workToCurrentTime < -(1000 * 60 * 60 * 24);
            if (!maintainInfo.getSGType().equals("C级养护施工") & b && !maintainInfo.getSGType().equals("涉路施工")) {
                showCommonToast("应急抢险应在开工后24小时内上报,请核对后填写");
                tvstarttime.requestFocus();
                return;
            }
        }
        if (isCanUpdate) {

            String sgType = maintainInfo.getSGType();
            int type = -1;
            // The text label sets the level: A=3, B=2, C=1, road-related=0. Any other label leaves
            // -1, and no level rule is applied.
            switch (sgType) {
                case "A级养护施工":
                    type = 3;
                    break;
                case "B级养护施工":
                    type = 2;
                    break;
                case "C级养护施工":
                    type = 1;
                    break;
                case "涉路施工":
                    type = 0;
                    break;
            }
            switch (type) {
                case 0:
                    if (getUserInfo().getOrgType().contains("施工")) {
                        // Only for org types containing "施工": the start must be at least
                        // 1000*60*60*24*3 = 259,200,000 ms (72 h) ahead.
                        boolean b = workToCurrentTime < (1000 * 60 * 60 * 24 * 3);
                        if (b) {
                            showCommonToast("涉路施工应提前72小时填报信息,请重新核对时间");
                            tvstarttime.requestFocus();
                            return;
                        }
                    }
                    break;
                case 1:
                    // C-level only needs a start that is not in the past. It must not be a closure
                    // and must not exceed 72 h or 3 units of range.
                    if (workToCurrentTime < 0) {
                        showCommonToast("C级养护施工应提前填报信息,请重新核对时间");
                        tvstarttime.requestFocus();
                        return;
                    }
                    if (halfClosed) {
                        showCommonToast("占道类型为" + maintainInfo.getMyType() + "的施工为A级养护施工，请重新选择");
                        spMaintainType.requestFocus();
                        return;
                    }

                    if (aLeave) {
                        showCommonToast("作业时间＞72小时或影响长度＞3公里的养护施工为B级养护施工，请重新选择");
                        spMaintainType.requestFocus();
                        return;
                    }
                    break;
                case 2:
                    if (!emergency) {
                        // Non-emergency B-level work needs 1000*60*60*24*2 = 172,800,000 ms (48 h)
                        // notice. A closure, or work under both 72 h and 3 units, is rejected.
                        boolean b = workToCurrentTime < (1000 * 60 * 60 * 24 * 2);
                        if (b) {
                            showCommonToast("B级养护施工应提前48小时填报信息,请重新核对时间");
                            tvstarttime.requestFocus();
                            return;
                        }
                    }
                    if (halfClosed) {
                        showCommonToast("占道类型为" + maintainInfo.getMyType() + "的施工为A级养护施工，请重新选择");
                        spMaintainType.requestFocus();
                        return;
                    }
                    if (cLeave) {
                        showCommonToast("作业时间<72小时且影响长度<3公里的养护施工为C级养护施工，请重新选择");
                        spMaintainType.requestFocus();
                        return;

                    }
                    break;
                case 3:
                    if (!emergency) {
                        boolean b = workToCurrentTime < (1000 * 60 * 60 * 24 * 2);
                        if (b) {
                            showCommonToast("A级养护施工应提前48小时填报信息,请重新核对时间");
                            tvstarttime.requestFocus();
                            return;
                        }
                    }
                    // A-level has no duration or range rule; it only has to be a closure.
                    if (!halfClosed) {
                        showCommonToast("占道类型为" + maintainInfo.getMyType() + "的施工不是A级养护施工，请重新选择");
                        spMaintainType.requestFocus();
                        return;
                    }
                    break;


            }
        }


        maintainInfo.setUploadState(uplaodState);
        Log.e(getRequestTag(), "ConsUser" + maintainInfo.getConsPerson());
        maintainInfo.setStartDate(tvstarttime.getText().toString());
        maintainInfo.setEndDate(tvEndTime.getText().toString());

        maintainInfo.setlongSGReason(mLinTolongReason.getVisibility() == View.VISIBLE ? mEdTolongReason.getText().toString() : "");
        maintainInfo.setLongSGPlan(mLinTolongPlan.getVisibility() == View.VISIBLE ? mEdTolongPlan.getText().toString() : "");


        //长宽高只在回复类型为空或为上报信息时填写
        boolean flag = ((hfType.trim().length() > 0) && !hfType.equals("上报信息")) ? false : true;

        if (flag) {
            if(TextUtils.isEmpty(et_chang.getText().toString())){
                Toast.makeText(basicActivity, "长度不能为空", Toast.LENGTH_LONG).show();
                et_chang.requestFocus();
                return;
            }
            Double mLen = 0.0;
            try {
                mLen = Double.parseDouble(et_chang.getText().toString().trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Out-of-range values are [0, 30) for length, [0, 10) for width and [0, 5) for height.
            // Each one asks for confirmation instead of failing. "确定" sets the matching ignore
            // flag and re-runs save() from the top, and this call returns so nothing below it is
            // stored. Text that cannot be parsed stays 0.0, which is inside every range.
            if (!ignoreLong && isCanUpdate) {
                if (mLen >= 30 || mLen < 0) {
                    new QMUIDialog.MessageDialogBuilder(basicActivity).setTitle("确定上报").setMessage("长度必须小于30m,当前长度不在范围内，是否确定上报？").addAction("取消", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            et_chang.requestFocus();

                        }
                    }).addAction("确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            ignoreLong = true;
                            save(uplaodState,NR,hfType);

                        }
                    }).show();
                    return;
                }
            }

            // This is written before the width and height checks, so an early return there leaves
            // it already set on maintainInfo. The re-run writes it again.
            maintainInfo.setMLen(mLen);
            if(TextUtils.isEmpty(et_kuan.getText().toString())){
                Toast.makeText(basicActivity, "宽度不能为空", Toast.LENGTH_LONG).show();
                et_kuan.requestFocus();

                return;
            }
            Log.e("setMWidth", et_kuan.getText().toString().trim());
            Double mWidth = 0.0;
            try {
                mWidth = Double.parseDouble(et_kuan.getText().toString().trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!ignoreWidth & isCanUpdate) {
                if (mWidth >= 10 || mWidth < 0) {
                    new QMUIDialog.MessageDialogBuilder(basicActivity).setTitle("确定上报").setMessage("宽度必须小于10m,当前宽度不在范围内，是否确定上报？").addAction("取消", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            et_kuan.requestFocus();

                        }
                    }).addAction("确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            ignoreWidth = true;
                            save(uplaodState,NR,hfType);

                        }
                    }).show();
                    return;
                }
            }
            maintainInfo.setMWidth(mWidth);
            if(TextUtils.isEmpty(et_gao.getText().toString())){
                Toast.makeText(basicActivity, "高度不能为空", Toast.LENGTH_LONG).show();
                et_gao.requestFocus();
                return;
            }
            Double mHeight = 0.0;
            try {
                mHeight = Double.parseDouble(et_gao.getText().toString().trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!ignoreHeight & isCanUpdate) {
                if (mHeight >= 5 || mHeight < 0) {
                    new QMUIDialog.MessageDialogBuilder(basicActivity).setTitle("确定上报").setMessage("高度必须小于5m,当前高度不在范围内，是否确定上报？").addAction("取消", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            et_gao.requestFocus();
                        }
                    }).addAction("确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            ignoreHeight = true;
                            save(uplaodState,NR,hfType);

                        }
                    }).show();
                    return;
                }

            }

            maintainInfo.setMHeight(mHeight);
        }

        maintainInfo.setFinishDate("");
        if (!hasConstruct)
            maintainInfo.setSubmitLic("");

        maintainInfo.setStatus(sp_status.getSelectedItem().toString().trim());
        maintainInfo.setWxlb("");
        maintainInfo.setObjectType(sp_ObjectType.getSelectedItem().toString().trim());
        maintainInfo.setZfy(et_zfy.getText().toString().trim());
        maintainInfo.setShwxyyjzk(et_shyy_content.getText().toString().trim());

        maintainInfo.setSjdw(et_sjdw.getText().toString().trim());
        maintainInfo.setSjdwfzr(et_sjdwfzr.getText().toString().trim());
        maintainInfo.setXCFZR(et_xcfzr.getText().toString().trim());
        maintainInfo.setXCFZRTel(et_xcfzrtel.getText().toString().trim());

        maintainInfo.setSjdwTel(et_sjdwTel.getText().toString().trim());
        // sp_jldw items are maps holding an OrganizationInfo under "OrganizationInfo". Nothing
        // here is set when the spinner is empty.
        if (sp_jldw.getSelectedItem() != null) {
            HashMap<String, Object> map = ((HashMap<String, Object>) sp_jldw.getSelectedItem());
            OrganizationInfo info = (OrganizationInfo) map.get("OrganizationInfo");
            maintainInfo.setJldw(info.getOrganName().toString().trim());
            if (sp_jldw_User.getSelectedItem() != null) {
                UserInfo jldwff = (UserInfo) sp_jldw_User.getSelectedItem();
                maintainInfo.setJldwfzr(jldwff.getUserName().toString().trim());
            }
            maintainInfo.setJldwTel(et_jldwTel.getText().toString().trim());
        }


        maintainInfo.setZjdw(et_zjdw.getText().toString().trim());
        maintainInfo.setZjdwfzr(et_zjdwfzr.getText().toString().trim());
        maintainInfo.setZjdwTel(et_zjdwTel.getText().toString().trim());

        maintainInfo.setXmjhtz(et_xmjhtz.getText().toString().trim());
        if (!hasConstruct)
            maintainInfo.setXMProgress("0");
        maintainInfo.setMgrOrg(et_yezhuOrg.getText().toString().trim());
        maintainInfo.setMgrfzr(et_yezhuOrg_User.getText().toString().trim());
        maintainInfo.setMgrTel(et_manageTel.getText().toString().trim());

        // For "执法单位" on a new record, the audit org defaults to the user's own org. It is
        // overwritten below if sp_auditOrg has a selection.
        if (getUserInfo().getOrgType().equals("执法单位")) {
            if (!hasConstruct) {
                maintainInfo.setAuditOrgId(getUserInfo().getOrganID());
                maintainInfo.setAuditOrg(getUserInfo().getOrganName());
                maintainInfo.setAuditUser(sp_auditOrg_User.getSelectedItem() == null ? null : sp_auditOrg_User.getSelectedItem().toString());
            }
        }
        if (shi_sp.isChecked()) {
            maintainInfo.setIfspdx("1");
        } else {
            maintainInfo.setIfspdx("0");
        }
        // When approval is checked, a licence number is required. When unchecked, all approval
        // fields, including AuditDate, are cleared.
        if ("1".equals(maintainInfo.getIfspdx())) {
            if (TextUtils.isEmpty(etLicNum.getText().toString())) {
                showCommonToast("审批文号不能为空");
                etCheckDate.requestFocus();
                return;
            }
            maintainInfo.setAcceptDate(etAcceptDate.getText().toString());
            maintainInfo.setAcceptNO(etAcceptNO.getText().toString());
            maintainInfo.setCheckDate(etCheckDate.getText().toString());
            maintainInfo.setLicNum(etLicNum.getText().toString());
        }else {
            maintainInfo.setAcceptDate("");
            maintainInfo.setAcceptNO("");
            maintainInfo.setCheckDate("");
            maintainInfo.setLicNum("");
            maintainInfo.setAuditDate("");
        }
        if (sp_auditOrg.getSelectedItem() != null) {
            OrganMenuInfo organ = (OrganMenuInfo) sp_auditOrg.getSelectedItem();
            maintainInfo.setAuditOrg(organ.getName().toString().trim());
            maintainInfo.setAuditOrgCode(organ.getOrgStrucCode().toString().trim());
            maintainInfo.setAuditOrgId(organ.getid().toString().trim());
            if (sp_auditOrg_User.getSelectedItem() != null) {
                UserInfo auditfzr = (UserInfo) sp_auditOrg_User.getSelectedItem();
                maintainInfo.setAuditUser(auditfzr.getUserName().toString().trim());
            }
            maintainInfo.setJldwTel(et_jldwTel.getText().toString().trim());
        }
        // The table name on the shared bt decides where insert and update write, so it is reset
        // here before each save.
        bt.setTableName(title);
        boolean isSuccess = false;
        // State 0 shows the saved message and any other state shows the uploaded message. Both are
        // replaced by the failure text if the write fails.
        String tip = (uplaodState == 0) ? getString(R.string.save_succed) : getString(R.string.upload_succed);
        // Existing records are uploaded asynchronously. The response is handled in the listeners,
        // after this method has returned.
        if (hasConstruct) {
            String text;
            // Enforcement org types send only the status fields below, keyed by id, as one row.
            // All others send the full update JSON. If building that JSON fails, an empty string
            // is still sent.
            if (getUserInfo().getOrgType().indexOf("执法") > -1) {
                HashMap<String, Object> data = new HashMap<>();
                data.put("table", MaintainDynamicInfo.TABLE_NAME);
                data.put("Action", 1);
                Log.e(getRequestTag(), "SubmitToG" + maintainInfo.getSubmitToGo() + ",ifqr" + maintainInfo.getIfqr());
                // The order of these names must match the order of e_values.
                data.put("FieldEngName", new String[]{"id", "SubmitToG", "ifqr", "CCState", "ifjjqr", "GSQR", "wcsj", "status"});
                String[] e_values = {maintainInfo.getID(), maintainInfo.getSubmitToGo(),
                        maintainInfo.getIfqr(), maintainInfo.getCCState(), maintainInfo.getIfjjqr(), "" + maintainInfo.getGSQR(), maintainInfo.getWcsj(), maintainInfo.getStatus()};
                data.put("FieldValue", new Object[]{e_values});
                text = JsonUtils.toBase64(JsonUtils.toJson(data));
            } else {
                try {
                    text = JsonUtils.toBase64(maintainInfo.toUpdateJson().toString());
                } catch (JSONException e) {
                    text = "";
                    e.printStackTrace();
                }
            }

            CustomStringRequest request = new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP,
                    text,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // bt was last set to the main table, so it must be switched before the
                            // reply row is inserted.
                            bt.setTableName("T_Project_MaintainInfo_Reply");
                            // The reply type selects the push code. A type not listed here sends
                            // 0.
                            if (hfType.length() > 0) {
                                // 按回复类型确定推送消息类型
                                int type = 0;
                                switch (hfType) {
                                    case "进场确认":
                                        type = 303;
                                        break;
                                    case "不同意进场":
                                        type = 304;
                                        break;
                                    case "上报信息":
                                        type = 302;
                                        break;
                                    case "撤场确认":
                                        type = 307;
                                        break;
                                    case "不同意撤场":
                                        type = 306;
                                        break;
                                }
                                sendCommonRequest.getInstance().sendPushMaintianRequest(maintainInfo, type);
                                savelog(hfType, etContent.getText().toString());
                            }

                            final ReplyConstructInfo rInfo = new ReplyConstructInfo();
                            rInfo.setUserID(getUserInfo().getUserID());
                            rInfo.setUserName(getUserInfo().getUserName());
                            rInfo.setOrganID(getUserInfo().getOrganStrucCode());
                            rInfo.setOrganName(getUserInfo().getOrganName());
                            rInfo.setRecordDate(Constants.zDateFormat.format(new Date()));
                            rInfo.setHftype(hfType);
                            if (maintainInfo != null)
                                rInfo.setFID(maintainInfo.getID());
                            rInfo.setNR(NR);
                            rInfo.setUploadState(1);
                            // For the two rejection types, the user enters a return opinion. "是"
                            // replaces NR with that text, while "否" keeps the NR passed in. Both
                            // insert the reply and go back.
                            if (hfType.equals("不同意撤场") || hfType.equals("不同意进场")) {
                                final AlertDialog dialog = new AlertDialog.Builder(basicActivity).create();
                                dialog.setView(LayoutInflater.from(basicActivity).inflate(R.layout.tl_baozhan_dialog, null));
                                dialog.show();
                                Window window = dialog.getWindow();
                                window.setContentView(R.layout.tl_baozhan_dialog);
                                ((TextView) window.findViewById(R.id.msg_title)).setText("退回意见");
                                final TextView tv_msg = ((TextView) window
                                        .findViewById(R.id.show_msg_text));
                                final EditText br_edt = (EditText) window.findViewById(R.id.br_edt);
                                br_edt.setVisibility(View.VISIBLE);
                                Button fBtn = (Button) window.findViewById(R.id.fou_btn);

                                Button sBtn = (Button) window.findViewById(R.id.shi_btn);

                                tv_msg.setText(hfType.equals("不同意撤场") ? "撤场申请已退回，请填写退回意见" : "进场申请已退回，请填写退回意见");

                                sBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        rInfo.setNR(br_edt.getText().toString().trim());
                                        boolean b = false;
                                        if (bt.open()) {
                                            try {
                                                b = bt.insert(rInfo) != -1;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            } finally {
                                                // noticeUpload runs only when insert returns a row
                                                // id other than -1. If bt.open() fails, nothing is
                                                // inserted and the screen stays.
                                                if (b)
                                                    noticeUpload();
                                            }
                                            bt.close();
                                            back();
                                        }
                                    }
                                });

                                fBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        boolean b = false;
                                        if (bt.open()) {
                                            try {
                                                b = bt.insert(rInfo) != -1;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            } finally {
                                                if (b)
                                                    noticeUpload();
                                            }
                                            bt.close();
                                            back();
                                        }
                                    }
                                });

                            } else {
                                boolean b = false;
                                if (bt.open()) {
                                    try {
                                        b = bt.insert(rInfo) != -1;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        if (b)
                                            noticeUpload();
                                    }
                                    bt.close();
                                    back();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On error, only a toast is shown and nothing is stored locally.
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

            ApiClient.getInstance().addRequest(getRequestTag(), request);
        } else {
            // The local save runs only when the 6 km check, or an earlier answer to its dialog,
            // has allowed it.
            if (isCanGo) {
                if (bt.open()) {
                    try {
                        // State 1 means upload, so the record is flagged for submission. State 0
                        // saves only locally.
                        if (uplaodState == 1) {
                            maintainInfo.setSubmitToGo("1");
                        }

                        if (updateFlag) {
                            isSuccess = bt.update(maintainInfo);
                        } else {
                            isSuccess = bt.insert(maintainInfo) != -1;
                        }


                        if (!isSuccess) {
                            tip = getString(R.string.save_failed);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        tip = getString(R.string.save_failed);
                    } finally {
                        bt.close();
                    }

                }
                Toast.makeText(basicActivity, tip, Toast.LENGTH_LONG).show();
            }
        }

        if (isSuccess) {
            if (isCanGo) {
                if (uplaodState == 1) {
                    // A reply row is stored only when uploading with non-empty NR, and its insert
                    // result is ignored. After this, bt is left pointing at the reply table.
                    if (!TextUtils.isEmpty(NR)) {

                        ReplyConstructInfo rInfo = new ReplyConstructInfo();
                        rInfo.setUserID(getUserInfo().getUserID());
                        rInfo.setUserName(getUserInfo().getUserName());
                        rInfo.setOrganID(getUserInfo().getOrganStrucCode());
                        rInfo.setOrganName(getUserInfo().getOrganName());
                        rInfo.setRecordDate(Constants.zDateFormat.format(new Date()));
                        rInfo.setHftype(hfType);
                        if (maintainInfo != null)
                            rInfo.setFID(maintainInfo.getID());
                        rInfo.setNR(NR);
                        rInfo.setUploadState(1);
                        bt.setTableName("T_Project_MaintainInfo_Reply");
                        try {
                            if (bt.open()) {

                                bt.insert(rInfo);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            bt.close();
                        }
                    }


                    noticeUpload();

                }
                if (hasConstruct) {

                    mMilestoneInfo = new MilestoneInfo();
                    mMilestoneInfo.setRoadDirection(maintainInfo.getDirection() == "上行方向" ? 1 : 0);
                    mMilestoneInfo.setRoadName(maintainInfo.getRoadName());
                    mMilestoneInfo.setRoadCode(((RoadInfo) spRoad.getSelectedItem()).getRoadCode());
                    mMilestoneInfo.setMilestoneNo(Converter.MilestoneNoToFloat(etStack.getText().toString()));
                    mMilestoneInfo.setRoadId(maintainInfo.getRoadID());

                    ConstructInfo cInfo = new ConstructInfo();
                    cInfo.setTitle(maintainInfo.getTitle());
                    cInfo.setStartLocation(maintainInfo.getStartLocation());
                    cInfo.setStartDate(maintainInfo.getStartDate());
                    cInfo.setRoadID(maintainInfo.getRoadID());
                    cInfo.setAcceptNo(maintainInfo.getAcceptNO());
                    cInfo.setDirection(maintainInfo.getDirection());
                    cInfo.setEendDate(maintainInfo.getEndDate());
                    cInfo.setId(maintainInfo.getID());
                    cInfo.setLicNum(maintainInfo.getLicNum());
                    cInfo.setPubOrg(maintainInfo.getPubOrgan());
                    cInfo.setPubOrgCode(maintainInfo.getPubOrgCode());
                    cInfo.setNumLatitude(maintainInfo.getNumLatitude());
                    cInfo.setNumLongitude(maintainInfo.getNumLongitude());
                    cInfo.setNumLongitude(maintainInfo.getFinishDate());
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    View menuView = findViewByID(R.id.layout_menu_bottom);
                    getView();
                    menuView.setVisibility(View.GONE);
                    InsCons_Main insCons = new InsCons_Main();
                    insCons.setUserId(getUserInfo().getUserID());
                    insCons.setOrgStrucCode(getUserInfo().getOrganStrucCode());

                    // If several rows match the road, the last one wins.
                    for (int i = 0; i < basicActivity.roadorgan.size(); i++) {
                        HashMap roadInfoHashMap = basicActivity.roadorgan.get(i);
                        if (roadInfoHashMap.get("roadid").toString().trim().equals(mMilestoneInfo.getRoadId().trim())) {
                            insCons.setCompany(roadInfoHashMap.get("organname").toString());
                            insCons.setCompanyId(roadInfoHashMap.get("organid").toString());

                        }
                    }

                    insCons.setDirection(cInfo.getDirection());
                    insCons.setLicNum(cInfo.getLicNum());
                    insCons.setInsTime(Constants.zDateFormat.format(new Date()));
                    insCons.setOrganID(getUserInfo().getOrganID());
                    insCons.setOrganName(getUserInfo().getOrganName());
                    insCons.setProject(cInfo.getTitle());
                    insCons.setProjectId(cInfo.getId());
                    insCons.setRoadId(cInfo.getRoadID());
                    insCons.setRoadName(mMilestoneInfo.getRoadName());
                    insCons.setUserName(getUserInfo().getUserName());
                    insCons.setJD("" + mMilestoneInfo.getLongitude());
                    insCons.setWD("" + mMilestoneInfo.getLatitude());
                    insCons.setStartLocation(cInfo.getStartLocation() + "");
                    DialogFragmentConstruct dialogFragment = new DialogFragmentConstruct(mMilestoneInfo, insCons, cInfo.getId(), 1, null);

                    startFragment(dialogFragment, true, "DialogFragmentConstruct", "WorkNoteFragment");
                } else {

                    back();
                }
            }
        }
    }

}
