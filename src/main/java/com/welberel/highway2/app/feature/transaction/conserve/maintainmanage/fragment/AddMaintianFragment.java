package com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.datepick.DateTimePickDialogUtil;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.adapter.RoadTypeAdapter;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.adapter.RoadTypeInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.fragment.FindDiseaseListFragment;
import com.welberel.highway2.app.widgt.AutoHorizontalScrollTextView;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This form edits a MaintainDynamicInfo. As a FindDiseaseListFragment.ChooseListener it receives
 * the choices from the list fragments opened by the correlation and monitoring buttons.
 */
public class AddMaintianFragment extends OBHttpCommFragement implements FindDiseaseListFragment.ChooseListener {

    @BindView(R.id.btn_ReReport)
    Button btnReReport;
    private ImageView btnAutoStakecopy;
    private Spinner spRoad;

    private Spinner spMtype;

    private Spinner sp_ObjectType;
    private Spinner spDirection;
    private Spinner sp_wxlb;
    private Spinner sp_status;
    private Spinner sp_shigongOrg;
    private Spinner sp_shigongOrg_User;
    private Spinner sp_jldw;
    private Spinner sp_jldw_User;
    private Spinner sp_manageOrg;
    private Spinner sp_manageOrg_User;
    private Spinner sp_auditOrg;
    private Spinner sp_auditOrg_User;
    private Spinner gzw_spinner;

    private RadioButton fou_sp;
    private RadioButton shi_sp;

    private EditText etTitle;
    private EditText etContent;
    private EditText etCheckDate;
    private EditText tvstarttime;
    private EditText tvEndTime;

    private EditText et_gao;
    private EditText et_chang;
    private EditText et_kuan;
    private EditText etPuborg;
    private TextView correlation;
    private EditText et_zfy;
    private EditText et_xmjhtz;

    private EditText et_xcfzr;
    private EditText et_xcfzrtel;
    private EditText et_sjdwfzr;
    private EditText et_sjdwTel;
    private EditText et_shyy_content;

    private LinearLayout edit_yezhu_lin;

    private RadioGroup spdx_group;

    private boolean ignoreWidth;
    private boolean ignoreLong;
    private boolean ignoreHeight;

    private EditText et_location_str;

    @BindView(R.id.traffic_qr_lin)
    LinearLayout trafficQrLin;

    @BindView(R.id.qr_btn_traffic)
    Button qrBtnTraffic;

    @BindView(R.id.back_btn_traffic)
    Button backBtnTraffic;

    @BindView(R.id.sp_emergency)
    Spinner spEmergency;
    @BindView(R.id.sp_MaintainType)
    Spinner spMaintainType;

    private Button qr_btn;
    private Button back_btn;

    private Button submittog_btn;
    private Button qr_chechang_btn;
    private Button back_chechang_btn;

    private BaseAdapter zfUsersAdapter;
    private BaseAdapter yzUsersAdapter;
    private BaseAdapter sgUsersAdapter;
    private BaseAdapter jlUsersAdapter;

    private List<Object> zfUserslist = new ArrayList<Object>();
    private List<Object> yzUserslist = new ArrayList<Object>();
    private List<Object> sgUserslist = new ArrayList<Object>();
    private List<Object> jlUserslist = new ArrayList<Object>();

    private View save;
    private View upload;

    private boolean issgSpinnerFirst = true;
    private boolean ismgrSpinnerFirst = true;
    private String currentStake = "";

    private MaintainDynamicInfo maintainInfo;
    private BasicTable bt;
    private boolean isAutoLocation = false;
    private String mNumLatitude = "";
    private String mNumLongitude = "";
    private boolean hasConstruct = false;

    private String orgtype;
    // 更新标记
    private boolean updateFlag = false;

    private LinearLayout lvPhotoContainer;
    private View tackPic;
    private String mHfType = "";
    private boolean isCanUpdate = true;
    private EditText etAcceptNO;
    private EditText etAcceptDate;
    private EditText etStack;
    private EditText etLocation;
    private EditText etLicNum;
    private EditText et_jldwTel;
    private EditText et_zjdwTel;
    private EditText et_zjdw;
    private EditText et_zjdwfzr;
    private EditText et_manageTel;
    private EditText et_sjdw;
    private EditText et_yezhuOrg;
    private EditText et_yezhuOrg_User;
    private EditText et_shigongOrg;
    private EditText et_shigongOrg_User;
    private EditText et_shigongTel;
    private EditText et_end_stack;
    MilestoneInfo mMilestoneInfo;

    ImageView iv_add_contacts;
    ImageView iv_add_contactsuser;
    ImageView iv_add_contactsyz;
    LocationManager locationManager;
    AutoHorizontalScrollTextView tv_notice;
    Unbinder unbinder;

    //用于控制各个View的是否可以修改
    List<View> mCanUpdateViewList = new ArrayList<>();
    /**
     * Construction state starts out as "未完成".
     */
    private String shigongstate = "未完成";

    @BindView(R.id.tv_select_roadtype)
    TextView tvSelectRoadtype;

    @BindView(R.id.tv_maintain_statu)
    TextView tvMaintainStatu;

    @BindView(R.id.et_tolong_plan)
    EditText mEdTolongPlan;//延期计划

    @BindView(R.id.et_tolong_reason)
    EditText mEdTolongReason;//延期原因

    @BindView(R.id.lin_tolong_plan)
    LinearLayout mLinTolongPlan;

    @BindView(R.id.lin_tolong_reason)
    LinearLayout mLinTolongReason;

    Dialog chooseroadDialogx;
    List<RoadTypeInfo> roadtypelist;
    RoadTypeAdapter roadTypeAdapter;
    private String mCurrentPhotoFileName = null;
    public List<Object> choosedislist = new ArrayList<Object>();

    private TextView tv_jiankong_name;//机构名称
    private TextView tv_jiankong_gl;//跳转监控

    List<Object> sgunit = new ArrayList<Object>();
    List<Object> yzunit = new ArrayList<Object>();

    // 附件类型：5 施工附件，6 审批附件，-1 未选择
    private int imgType = -1;

    Date startdate;
    Date enddate;
    DateTimePickDialogUtil dateTimePicKDialog;
    //按钮点击监听
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.save:
                    save(0, "", "");
                    break;
                case R.id.upload:
                    upload();
                    break;
                case R.id.back_btn://进场确认退回
                    // A rejected entry clears the confirm, submit and ifjjqr flags back to "0",
                    // which leaves the record unsubmitted.
                    maintainInfo.setIfqr("0");
                    maintainInfo.setSubmitToGo("0");
                    maintainInfo.setIfjjqr("0");
                    save(0, getUserInfo().getUserName() + "进行施工进场信息退回", "不同意进场");
                    break;
                case R.id.qr_btn://进场确认
                    try {
                        // The current time is read once and compared against the parsed start, so
                        // all lead-time checks use the same instant.
                        long nowtime = new Date().getTime();

                        // If the start date fails to parse, the catch below swallows the
                        // exception, so nothing is saved and no message is shown.
                        Date dbeginject = Constants.lookDateFormat.parse(maintainInfo.getStartDate());//维修开始时间
                        long isBegin = dbeginject.getTime() - nowtime;

                        // The branch depends only on the org type starting with "业主". A null org
                        // type throws, and the catch aborts the confirmation.
                        boolean isZhiye = getUserInfo().getOrgType().startsWith("业主");
                        if (isZhiye) {//业主单位进行进场确认
                            maintainInfo.setGSQR(1);
                            String sgType = maintainInfo.getSGType();
                            int kind = -1;
                            // A switch on a String throws NullPointerException when getSGType()
                            // returns null. The outer catch takes it and the confirmation is
                            // dropped. Types not listed leave kind at -1, which skips every case.
                            switch (sgType) {
                                case "A级养护施工":
                                    kind = 1;
                                    break;
                                case "B级养护施工":
                                    kind = 2;
                                    break;
                                case "C级养护施工":
                                    kind = 3;
                                    break;
                                case "涉路施工":
                                    kind = 0;
                                    break;
                            }

                            switch (kind) {
                                case 0:
                                    // 129600000 ms is 36 × 3600 × 1000, so 36 hours. isBegin is
                                    // start time minus now and goes negative once the start has
                                    // passed, so a late confirmation always warns. The toast only
                                    // warns: execution carries on to the save below.
                                    if (isBegin < 129600000L) {
                                        showCommonToast("管理公司须提前36小时确认");
                                    }
                                    break;
                                case 1:
                                    // 86400000 ms is 24 × 3600 × 1000, so 24 hours. A and B grade
                                    // work share this lead time.
                                    if (isBegin < 86400000L) {
                                        showCommonToast("管理公司须提前24小时确认");
                                    }
                                    break;

                                case 2:
                                    if (isBegin < 86400000L) {
                                        showCommonToast("管理公司须提前24小时确认");
                                    }
                                    break;

                                case 3:
                                    // In the owner branch, only C grade sets ifqr to "1", and it
                                    // skips any lead-time check. Other grades only set GSQR to 1
                                    // and keep their current ifqr.
                                    maintainInfo.setIfqr("1");
                                    break;
                            }
                        } else {//其他单位，如运营、路政等
                            // Here ifqr becomes "1" for every construction type. C grade has no
                            // case, so it gets no lead-time warning.
                            maintainInfo.setIfqr("1");
                            String sgType = maintainInfo.getSGType();
                            int kind = -1;
                            switch (sgType) {
                                case "A级养护施工":
                                    kind = 1;
                                    break;
                                case "B级养护施工":
                                    kind = 2;
                                    break;
                                case "涉路施工":
                                    kind = 0;
                                    break;
                            }
                            switch (kind) {
                                case 0:
                                    if (isBegin < 129600000L) {
                                        showCommonToast("执法单位须提前36小时确认");
                                    }
                                    break;

                                case 1:
                                    if (isBegin < 86400000L) {
                                        showCommonToast("执法单位须提前24小时确认");
                                    }
                                    break;

                                case 2:
                                    if (isBegin < 86400000L) {
                                        showCommonToast("执法单位须提前24小时确认");
                                    }
                                    break;
                            }

                        }
                        //已和解时进场确认默认为是，否则默认为否
                        maintainInfo.setIfjjqr(maintainInfo.getIfjjqr().toLowerCase().equals("true") ? "1" : "0");
                        maintainInfo.setSubmitToGo("1");
                        save(0, getUserInfo().getUserName() + "进行施工进场信息确认", "进场确认");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.submittog_btn://提交进场申请
                    maintainInfo.setIfqr("0");
                    maintainInfo.setSubmitToGo("1");
                    // The application is resubmitted with ifqr "0" and GSQR 0, so any earlier
                    // confirmation is cleared before it is saved.
                    maintainInfo.setGSQR(0);//提交进场申请的时候赋值为0
                    save(0, getUserInfo().getUserName() + "提交了进场申请", "上报信息");
                    break;
                case R.id.qr_chechang_btn://确认撤场申请
                    maintainInfo.setIfqr("1");
                    maintainInfo.setSubmitToGo("1");
                    maintainInfo.setCCState("2");//撤场状态改为确认撤场
                    // The completion time is stamped with the current time in zDateFormat, and the
                    // status moves to "已完工" in the same save.
                    maintainInfo.setWcsj(Constants.zDateFormat.format(new Date()));
                    maintainInfo.setStatus("已完工");
                    save(0, getUserInfo().getUserName() + "确认了撤场申请", "撤场确认");
                    break;

                case R.id.back_chechang_btn://退回撤场申请
                    // Returning a withdrawal keeps ifqr and SubmitToGo at "1". Only CCState
                    // changes, to "3".
                    maintainInfo.setIfqr("1");
                    maintainInfo.setSubmitToGo("1");
                    maintainInfo.setCCState("3");//撤场状态改为退回撤场申请
                    save(0, getUserInfo().getUserName() + "退回了撤场申请", "不同意撤场");
                    break;
                case R.id.correlation://关联信息查询
                    JSONObject jsonObjBig = new JSONObject();
                    OBHttpRequest obHttpRequest = new OBHttpRequest();
                    obHttpRequest.setLoopBack(false);
                    obHttpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
                    Bundle bBig = new Bundle();
                    // The bundle index matches the index passed to FindDiseaseListFragment below
                    // (2 here), so both sides see the same request kind.
                    bBig.putInt("index", 2);
                    obHttpRequest.setRequestParams(bBig);
                    obHttpRequest.setServerURL(ServerInfo.SERVER_get_bigmaintian);
                    try {
                        jsonObjBig.put("SessionID", GlobalData.getInstance().getSessionID());
                        jsonObjBig.put("DBName", "");
                        // A road must be selected. getSelectedItem() returning null would throw
                        // here, and this try only catches JSONException.
                        jsonObjBig.put("RoadID", ((RoadInfo) spRoad.getSelectedItem()).getRoadID().toString());
                        // At most 10 rows are requested per page.
                        jsonObjBig.put("PageCount", 10);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    obHttpRequest.setJsonString(jsonObjBig.toString());

                    startFragment(new FindDiseaseListFragment(obHttpRequest, 2, AddMaintianFragment.this), true, "FindDiseaseListFragment", getRequestTag());

                    break;
                case R.id.take_pic:

                    // The array order fixes the `which` positions handled below, so reorder both
                    // together.
                    String[] pictype = {"施工附件", "审批附件", "取消"};
                    new AlertDialog.Builder(basicActivity, AlertDialog.THEME_HOLO_LIGHT).setItems(pictype, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case 0:
                                            imgType = 5;
                                            showPhtoes();
                                            break;
                                        case 1:
                                            imgType = 6;
                                            showPhtoes();
                                            break;
                                        case 2:
                                            imgType = -1;
                                            break;
                                    }
                                }
                            }
                    ).create().show();
                    break;

                case R.id.btn_ReReport:
                    // Revoke-and-resubmit clears the confirm and submit flags and GSQR, and marks
                    // ReReportState 1.
                    maintainInfo.setIfqr("0");
                    maintainInfo.setSubmitToGo("0");
                    maintainInfo.setGSQR(0);
                    maintainInfo.setReReportState(1);
                    save(0, getUserInfo().getUserName() + "进行了撤销重报,", "撤销重报");
                    break;

                case R.id.tv_jiankong_gl:
                    int index = 3;
                    OBHttpRequest pptHttpRequest = new OBHttpRequest();
                    pptHttpRequest.setLoopBack(false);
                    pptHttpRequest.setMethodType(OBHttpRequest.HttpMethod.GET);
                    Bundle pBundle = new Bundle();
                    // The index 3 is put in the bundle and also passed to the constructor, and the
                    // two must stay equal.
                    pBundle.putInt("index", index);
                    pptHttpRequest.setRequestParams(pBundle);
                    // The organ ID is URL-encoded before it is appended, because it becomes part
                    // of the request path.
                    pptHttpRequest.setServerURL(ServerInfo.Server_jiankong_cpslist + GlobalData.getInstance().toURLEncoded(getUserInfo().getOrganID()));
                    pptHttpRequest.setTag(getRequestTag());
                    startFragment(new FindDiseaseListFragment(pptHttpRequest, index, AddMaintianFragment.this), true, "FindDiseaseListFragment", getRequestTag());
                    break;
            }

        }
    };
    private ListView choose_dis_list;
}
