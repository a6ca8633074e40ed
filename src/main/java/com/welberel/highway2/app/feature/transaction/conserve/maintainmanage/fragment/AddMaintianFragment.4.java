package com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.OrganizationInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.fragment.FindDiseaseListFragment;
import com.welberel.highway2.app.util.charUtil.FileUtils;
import com.squareup.picasso.Picasso;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class AddMaintianFragment extends OBHttpCommFragement implements FindDiseaseListFragment.ChooseListener {
    @BindView(R.id.sp_MaintainType)
    Spinner spMaintainType;
    @BindView(R.id.sp_emergency)
    Spinner spEmergency;
    @BindView(R.id.traffic_qr_lin)
    LinearLayout trafficQrLin;
    @BindView(R.id.btn_ReReport)
    Button btnReReport;
    @BindView(R.id.tv_select_roadtype)
    TextView tvSelectRoadtype;
    @BindView(R.id.tv_maintain_statu)
    TextView tvMaintainStatu;
    private Button back_btn, qr_btn, submittog_btn;

    private LinearLayout lvPhotoContainer;
    private RadioButton shi_sp, fou_sp;

    private EditText tvstarttime;
    private EditText tvEndTime;

    private boolean hasConstruct = false;
    private boolean isCanUpdate = true;
    List<View> mCanUpdateViewList = new ArrayList<>();

    private Spinner sp_manageOrg; // 管理单位
    private Spinner sp_manageOrg_User; // 管理单位负责人
    private Spinner sp_wxlb; // 维修类别
    private Spinner sp_shigongOrg; // 施工单位
    private Spinner sp_shigongOrg_User; // 施工单位负责人
    private Spinner sp_status;
    private EditText et_shigongOrg; // 施工单位
    private EditText et_shigongOrg_User; // 施工单位负责人
    private EditText etAcceptDate; // 受理日期
    private EditText etAcceptNO; // 受理编号
    private EditText etTitle; // 工程名称
    private EditText etContent; // 病害描述
    private EditText etStack; // 起始桩号
    private EditText et_end_stack; // 结束桩号
    private Spinner sp_ObjectType; // 养护对象类别
    private Spinner spRoad; // 道路名称
    private Spinner spDirection; // 行驶方向
    private EditText et_chang; // 长
    private EditText et_kuan; // 宽
    private EditText et_gao; // 高
    private EditText et_manageTel; // 管理单位联系方式
    private EditText et_xcfzr; // 现场负责人
    private EditText et_xcfzrtel; // 负责人联系方式
    private EditText et_shigongTel; // 施工单位联系方式
    private EditText etCheckDate; // 验收时间
    private EditText etLicNum; // 验收许可证
    private EditText etLocation; // 位置
    private EditText et_jldwTel;
    private EditText et_sjdwTel;
    private EditText et_zjdwTel;
    private EditText et_xmjhtz; // 项目计划投资
    private EditText et_zfy; // 总费用
    private EditText et_sjdw; // 设计单位
    private EditText et_sjdwfzr; // 设计单位负责人
    private EditText et_zjdw;
    private EditText et_zjdwfzr;
    private EditText et_shyy_content;

    private String ID;
    private MaintainDynamicInfo maintainInfo;

    @BindView(R.id.lin_tolong_plan)
    LinearLayout mLinTolongPlan;
    @BindView(R.id.et_tolong_plan)
    EditText mEdTolongPlan;
    @BindView(R.id.lin_tolong_reason)
    LinearLayout mLinTolongReason;
    @BindView(R.id.et_tolong_reason)
    EditText mEdTolongReason;

    /**
     * 用养护信息填充表单
     */
    private void setUpdateValue() {
        spMaintainType.setSelection(getStringSpinnerSelectedPosition(maintainInfo.getSGType(), spMaintainType));
        // A YJState of 0 selects "否"; any other value selects "是".
        spEmergency.setSelection(getStringSpinnerSelectedPosition(maintainInfo.getYJState() == 0 ? "否" : "是", spEmergency));

        Log.e(getRequestTag(), maintainInfo.getMgrOrg() + "业主" + maintainInfo.getSubmitToGo() + "-ifqr" + maintainInfo.getIfqr());
        if (hasConstruct) {
            // In hasConstruct mode the bottom menu is hidden and only role-specific panels are
            // shown below. Outside it, only the common fields after 247 are filled.
            findViewByID(R.id.layout_menu_bottom).setVisibility(View.GONE);
            if ("执法单位".equals(getUserInfo().getOrgType())) {
                // Once the rest of the condition holds, the panel shows only when the record is
                // submitted, GSQR is 1 and Ifqr is "False" or empty. An Ifqr of "True" never
                // reaches the negated clause as true here.
                if (!("True".equals(maintainInfo.getSubmitToGo()) && "True".equals(maintainInfo.getIfqr()) && "1".equals(maintainInfo.getCCState()))
                        && "True".equals(maintainInfo.getSubmitToGo()) && maintainInfo.getGSQR() == 1 && ("False".equals(maintainInfo.getIfqr()) || "".equals(maintainInfo.getIfqr()))) {
                    findViewByID(R.id.audio_qr_lin).setVisibility(View.VISIBLE);
                }
            } else if ("执法交警".equals(getUserInfo().getOrgType())) {
                trafficQrLin.setVisibility(View.VISIBLE);
            } else if (getUserInfo().getOrgType().startsWith("业主")) {
                if ("True".equals(maintainInfo.getSubmitToGo()) && "True".equals(maintainInfo.getIfqr()) && "1".equals(maintainInfo.getCCState())) {
                    findViewByID(R.id.audio_qrchechang_lin).setVisibility(View.VISIBLE);
                } else if ("True".equals(maintainInfo.getSubmitToGo()) && maintainInfo.getGSQR() == 0) {
                    findViewByID(R.id.audio_qr_lin).setVisibility(View.VISIBLE);
                    qr_btn.setText("审核通过");
                    back_btn.setText("审核不通过");
                }
            } else { // 上报人员
                findViewByID(R.id.shangbao_lin).setVisibility(View.VISIBLE);
                if ("True".equals(maintainInfo.getSubmitToGo())) {
                    // The single & evaluates both sides, so getJCZT() is called whenever the
                    // record is submitted, even if Ifqr is not "True". It must not return null
                    // there.
                    if ("True".equals(maintainInfo.getIfqr()) & (!maintainInfo.getJCZT().equals("True"))) {
                        btnReReport.setVisibility(View.VISIBLE);
                        submittog_btn.setVisibility(View.GONE);
                    } else {
                        submittog_btn.setEnabled(false);
                        submittog_btn.setText("已上报信息");
                    }
                }
            }
            if (sp_shigongOrg.getAdapter() != null) {
                // With at most one unit available, the record's unit and person are shown in the
                // text fields. The adapter below is still rebuilt over the unchanged list.
                if (sgunit.size() <= 1) {
                    et_shigongOrg.setVisibility(View.VISIBLE);
                    et_shigongOrg.setText(maintainInfo.getPubOrgan());

                    et_shigongOrg_User.setVisibility(View.VISIBLE);
                    et_shigongOrg_User.setText(maintainInfo.getConsPerson());
                } else {
                    OrganizationInfo bean = new OrganizationInfo();
                    bean.setOrganName(maintainInfo.getPubOrgan());
                    bean.setOrgStrucCode(maintainInfo.getPubOrgCode());
                    bean.setOrgType("施工单位");
                    bean.setOrganID("");
                    HashMap hashMap = new HashMap();
                    hashMap.put("roadid", "");
                    hashMap.put("OrganizationInfo", bean);
                    // The record's unit goes into slot 0 and the displaced first entry moves to
                    // the end, so the list keeps every entry. For example, [A, B, C] becomes [X,
                    // B, C, A]. Only this branch reorders; the branch at 180 appends instead.
                    if (sgunit != null) {
                        if (sgunit.size() > 0) {
                            Object oLd = sgunit.get(0);
                            sgunit.set(0, hashMap);
                            sgunit.add(oLd);
                        } else {
                            sgunit.add(hashMap);
                        }
                    } else {
                        sgunit.add(hashMap);
                    }
                }
                // Every entry in sgunit must be a HashMap whose "OrganizationInfo" key holds an
                // OrganizationInfo, or the cast in setText throws while the spinner draws.
                sp_shigongOrg.setAdapter(new InfoSpinnerAdapter(basicActivity, sgunit, R.layout.simple_spinner_item) {
                    @Override
                    protected void setText(TextView tv, int pos) {
                        tv.setText(((OrganizationInfo) ((HashMap) getItem(pos)).get("OrganizationInfo")).getOrganName());

                    }
                });
            } else {
                et_shigongOrg.setVisibility(View.VISIBLE);
                et_shigongOrg.setText(maintainInfo.getPubOrgan());

                et_shigongOrg_User.setVisibility(View.VISIBLE);
                et_shigongOrg_User.setText(maintainInfo.getConsPerson());
                OrganizationInfo bean = new OrganizationInfo();
                bean.setOrganName(maintainInfo.getPubOrgan());
                bean.setOrgStrucCode(maintainInfo.getPubOrgCode());
                bean.setOrgType("施工单位");
                bean.setOrganID("");
                HashMap hashMap = new HashMap();
                hashMap.put("roadid", "");
                hashMap.put("OrganizationInfo", bean);
                sgunit.add(hashMap);
                sp_shigongOrg.setAdapter(new InfoSpinnerAdapter(basicActivity, sgunit, R.layout.simple_spinner_item) {
                    @Override
                    protected void setText(TextView tv, int pos) {
                        tv.setText(((OrganizationInfo) ((HashMap) getItem(pos)).get("OrganizationInfo")).getOrganName());
                    }
                });
            }

            // The record's management organisation is put first in yzunit by the same slot-0 swap
            // as sgunit, with an empty structure code.
            if (sp_manageOrg.getAdapter() != null) {
                OrganizationInfo bean = new OrganizationInfo();
                bean.setOrganName(maintainInfo.getMgrOrg());
                bean.setOrgStrucCode("");
                bean.setOrgType("管理公司");
                HashMap hashMap = new HashMap();
                hashMap.put("roadid", "");
                hashMap.put("OrganizationInfo", bean);
                if (yzunit != null) {
                    if (yzunit.size() > 0) {
                        Object oLd = yzunit.get(0);
                        yzunit.set(0, hashMap);
                        yzunit.add(oLd);
                    } else {
                        yzunit.add(hashMap);
                    }
                } else {
                    yzunit.add(hashMap);
                }
                sp_manageOrg.setAdapter(new InfoSpinnerAdapter(basicActivity, yzunit, R.layout.simple_spinner_item) {
                    @Override
                    protected void setText(TextView tv, int pos) {
                        tv.setText(((OrganizationInfo) ((HashMap) getItem(pos)).get("OrganizationInfo")).getOrganName());
                    }
                });
            } else {
                OrganizationInfo bean = new OrganizationInfo();
                bean.setOrganName(maintainInfo.getMgrOrg());
                bean.setOrgStrucCode("");
                bean.setOrgType("管理公司");
                HashMap hashMap = new HashMap();
                hashMap.put("roadid", "");
                hashMap.put("OrganizationInfo", bean);
                yzunit.add(hashMap);
                sp_manageOrg.setAdapter(new InfoSpinnerAdapter(basicActivity, yzunit, R.layout.simple_spinner_item) {
                    @Override
                    protected void setText(TextView tv, int pos) {
                        tv.setText(((OrganizationInfo) ((HashMap) getItem(pos)).get("OrganizationInfo")).getOrganName());

                    }
                });
            }
            tvMaintainStatu.setText(maintainInfo.getStatus());
        }
        spDirection.setSelection(getSpselectIndexbyString(spDirection, maintainInfo.getDirection()));
        sp_wxlb.setSelection(getSpselectIndexbyString(sp_wxlb, maintainInfo.getWxlb()));
        sp_status.setSelection(getSpselectIndexbyString(sp_status, maintainInfo.getStatus()));
        sp_ObjectType.setSelection(getSpselectIndexbyString(sp_ObjectType, maintainInfo.getObjectType()));

        // Zero dimensions leave the field empty instead of showing "0.0". getMLen, getMWidth and
        // getMHeight must not return null.
        if (maintainInfo.getMLen().doubleValue() != 0) {
            et_chang.setText(maintainInfo.getMLen() + "");
        }
        if (maintainInfo.getMWidth().doubleValue() != 0) {
            et_kuan.setText(maintainInfo.getMWidth() + "");
        }
        if (maintainInfo.getMHeight().doubleValue() != 0) {
            et_gao.setText(maintainInfo.getMHeight() + "");
        }


        tvEndTime.setText(maintainInfo.getEndDate());
        tvstarttime.setText(maintainInfo.getStartDate());
        mEdTolongPlan.setText(maintainInfo.getLongSGPlan());
        mEdTolongReason.setText(maintainInfo.getlongSGReason());
        try {
            // The dates are parsed back from the fields just filled. An empty or malformed date
            // throws ParseException, which leaves both rows at their current visibility.
            Date begin = Constants.lookDateFormat.parse(tvstarttime.getText().toString().trim());
            Date end = Constants.lookDateFormat.parse(tvEndTime.getText().toString().trim());
            // 工期达到 72 小时才显示长期施工方案
            if (end.getTime() - begin.getTime() >= 72 * 60 * 60 * 1000) {
                mLinTolongPlan.setVisibility(View.VISIBLE);
            } else {
                mLinTolongPlan.setVisibility(View.GONE);
                mLinTolongReason.setVisibility(View.GONE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        etAcceptDate.setText(maintainInfo.getAcceptDate());
        etAcceptNO.setText(maintainInfo.getAcceptNO());
        etCheckDate.setText(maintainInfo.getCheckDate());
        etLicNum.setText(maintainInfo.getLicNum());
        // ID is taken from the loaded record, so the form keeps pointing at it.
        ID = maintainInfo.getID();

        // These selections run after the organisation adapters may have been replaced above, so
        // they look up the record's names in the new lists. Moving them before the adapter swap
        // would lose the selection.
        sp_manageOrg.setSelection(getStringSpinnerSelectedPosition(maintainInfo.getMgrOrg(), sp_manageOrg));
        sp_manageOrg_User.setSelection(getStringSpinnerSelectedPosition(maintainInfo.getMgrfzr(), sp_manageOrg_User));
        sp_shigongOrg.setSelection(getStringSpinnerSelectedPosition(maintainInfo.getPubOrgan(), sp_shigongOrg));
        sp_shigongOrg_User.setSelection(getStringSpinnerSelectedPosition(maintainInfo.getPubUser(), sp_shigongOrg_User));

        etContent.setText(maintainInfo.getContent()); // 病害描述
        etTitle.setText(maintainInfo.getTitle());
        et_xmjhtz.setText(maintainInfo.getXmjhtz());
        et_zfy.setText(maintainInfo.getZfy());
        et_sjdw.setText(maintainInfo.getSjdw());
        et_sjdwfzr.setText(maintainInfo.getSjdwfzr());
        et_sjdwTel.setText(maintainInfo.getSjdwTel());
        et_jldwTel.setText(maintainInfo.getJldwTel());
        et_zjdw.setText(maintainInfo.getZjdw());
        et_zjdwfzr.setText(maintainInfo.getZjdwfzr());
        et_zjdwTel.setText(maintainInfo.getZjdwTel());
        et_shyy_content.setText(maintainInfo.getShwxyyjzk());
        et_xcfzr.setText(maintainInfo.getXCFZR());
        et_xcfzrtel.setText(maintainInfo.getXCFZRTel());
        et_manageTel.setText(maintainInfo.getMgrTel());
        et_shigongTel.setText(maintainInfo.getConsTel());
        String startStackNO = null;
        String endStackNO = null;
        Log.e(getRequestTag(), maintainInfo.getStartLocation() + "--" + maintainInfo.getEndLocation() + "--submittoG" + maintainInfo.getSubmitToGo() + "--ifqr" + maintainInfo.getIfqr() + "----------------");
        // A start location is either already a milestone text beginning with "K" or a number for
        // Converter.FloatToMilestoneNo. An empty value is written back into maintainInfo as "0".
        // If parsing fails, startStackNO stays null and the raw value is shown at 335.
        if (maintainInfo.getStartLocation().startsWith("K")) {
            startStackNO = maintainInfo.getStartLocation();
        } else {
            try {
                if (maintainInfo.getStartLocation().length() == 0) {
                    maintainInfo.setStartLocation("0");
                }
                startStackNO = Converter.FloatToMilestoneNo(Float.valueOf(maintainInfo.getStartLocation()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Same rule as the start location: "K" text is kept, a number is converted, and empty
        // becomes "0" on maintainInfo.
        if (maintainInfo.getEndLocation().startsWith("K")) {
            endStackNO = maintainInfo.getEndLocation();
        } else {
            try {
                if (maintainInfo.getEndLocation().length() == 0) {
                    maintainInfo.setEndLocation("0");
                }
                endStackNO = Converter.FloatToMilestoneNo(Float.valueOf(maintainInfo.getEndLocation()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        etStack.setText(startStackNO == null ? maintainInfo.getStartLocation() : startStackNO);
        et_end_stack.setText(endStackNO == null ? maintainInfo.getEndLocation() : endStackNO);

        spRoad.setSelection(getRoadPosition(spRoad, maintainInfo.getRoadID()));
        etLocation.setText(maintainInfo.getLocation());

        // getPhotoURLs() must not return null. The thumbnails are added in the set's iteration
        // order, which is also the order of photoImgList.
        Set<String> photoStrsNew = maintainInfo.getPhotoURLs();
        LayoutInflater inflater = LayoutInflater.from(basicActivity);
        int index = 0;
        List<String> photoImgList = new ArrayList<>();
        for (String photoItem : photoStrsNew) {
            String showphoto = Constants.changezhongThumbUrl(photoItem);
            photoImgList.add(Constants.changeDecodeUrl(photoItem));
            ImageView iv = (ImageView) inflater.inflate(R.layout.nime_grid_reply_img_short_cut, lvPhotoContainer, false);
            if (FileUtils.isImgUrl(showphoto)) {
                // Inflating with lvPhotoContainer as parent but not attaching gives the view
                // layout params to read. The layout must declare fixed pixel sizes: wrap_content
                // or match_parent would make the doubled width and height negative, and Picasso
                // rejects negative resize values.
                Picasso.get().load(showphoto).placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo).centerCrop().resize(iv.getLayoutParams().width * 2, iv.getLayoutParams().height * 2).into(iv);
            } else {
                // Non-image attachments get a fixed icon by file type. Anything unrecognised is
                // still handed to Picasso, which shows empty_photo on error.
                if (FileUtils.isDocUrl(showphoto)) {
                    iv.setImageResource(R.drawable.icon_file_doc);
                } else if (FileUtils.isPdfUrl(showphoto)) {
                    iv.setImageResource(R.drawable.icon_file_pdf);
                } else if (FileUtils.isExcelUrl(showphoto)) {
                    iv.setImageResource(R.drawable.icon_file_excel);
                } else if (FileUtils.isPptUrl(showphoto)) {
                    iv.setImageResource(R.drawable.icon_file_ppt);
                } else if (FileUtils.isTxtUrl(showphoto)) {
                    iv.setImageResource(R.drawable.txt);
                } else {
                    Picasso.get().load(showphoto).placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo).centerCrop().resize(iv.getLayoutParams().width * 2, iv.getLayoutParams().height * 2).into(iv);
                }
            }

            iv.setTag(R.id.tag_first, index);
            // Every thumbnail holds the same list instance, which contains all decoded URLs once
            // the loop ends. tag_first is this item's position in that list, so the add above must
            // stay before index++.
            iv.setTag(R.id.tag_second, photoImgList);
            iv.setOnClickListener(imageClickListener);
            index++;
            lvPhotoContainer.addView(iv);
        }

        // The list is a field and is never cleared, so each call adds these views again. Disabling
        // twice has no further effect.
        if (isCanUpdate == false) {
            mCanUpdateViewList.add(spRoad);
            mCanUpdateViewList.add(spDirection);
            mCanUpdateViewList.add(etStack);
            mCanUpdateViewList.add(et_end_stack);
            mCanUpdateViewList.add(tvSelectRoadtype);
            mCanUpdateViewList.add(etTitle);
            mCanUpdateViewList.add(sp_ObjectType);
            mCanUpdateViewList.add(spMaintainType);
            mCanUpdateViewList.add(spEmergency);
            mCanUpdateViewList.add(et_chang);
            mCanUpdateViewList.add(et_kuan);
            mCanUpdateViewList.add(et_gao);
            mCanUpdateViewList.add(tvstarttime);
            mCanUpdateViewList.add(tvEndTime);
            mCanUpdateViewList.add(sp_status);
            mCanUpdateViewList.add(etContent);
            mCanUpdateViewList.add(et_shigongOrg);
            mCanUpdateViewList.add(et_shigongOrg_User);
            mCanUpdateViewList.add(et_shigongTel);
            mCanUpdateViewList.add(et_xcfzr);
            mCanUpdateViewList.add(et_xcfzrtel);
            mCanUpdateViewList.add(shi_sp);
            mCanUpdateViewList.add(fou_sp);
            mCanUpdateViewList.add(etCheckDate);
            mCanUpdateViewList.add(etLicNum);
            for (View mCanUpdateView : mCanUpdateViewList) {
                mCanUpdateView.setEnabled(false);
            }
        }
    }

    /**
     * Each entry is a HashMap with "roadid" and "OrganizationInfo" keys. sgunit feeds
     * sp_shigongOrg and yzunit feeds sp_manageOrg.
     */
    List<Object> sgunit = new ArrayList<>();
    List<Object> yzunit = new ArrayList<>();

}
