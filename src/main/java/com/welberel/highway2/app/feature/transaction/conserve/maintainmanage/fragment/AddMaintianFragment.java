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
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.Utility;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;
import android.graphics.Color;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.fragment.ContactsFragment;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.feature.officework.conserve.supervise.OrganMenuInfo;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.OrganizationInfo;
import com.welberel.highway2.external.contacts.bean.Contact;
import com.welberel.highway2.external.contacts.seltinterface.ContactInterface;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import android.view.LayoutInflater;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.util.charUtil.FileUtils;
import com.squareup.picasso.Picasso;
import java.text.ParseException;
import java.util.Set;
import android.widget.Toast;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import org.json.JSONArray;
import android.text.TextUtils;
import android.view.Window;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsCons_Main;
import com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.fragment.DialogFragmentConstruct;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.ConstructInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.ReplyConstructInfo;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.sendCommonRequest;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import android.content.Intent;
import android.media.ExifInterface;
import android.widget.SpinnerAdapter;
import com.welberel.highway2.app.base.baseinterfac.UploadableInterface;
import com.welberel.highway2.app.base.network.CustomStringJSONRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.T_Spxj_BD;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.ListViewUtil;
import com.welberel.highway2.app.util.Mydata;
import java.io.IOException;
import android.view.ViewGroup;
import android.view.WindowManager;
import butterknife.ButterKnife;
import butterknife.OnClick;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Form for adding and confirming maintenance construction information.
 */
public class AddMaintianFragment extends OBHttpCommFragement implements FindDiseaseListFragment.ChooseListener {

    /**
     * Re-report button; setUpdateValue shows it to a reporting user only when the record is
     * submitted, confirmed and JCZT is not "True", and its click in clickListener clears
     * SubmitToGo, Ifqr and GSQR and sets ReReportState to 1 before calling save.
     */
    @BindView(R.id.btn_ReReport)
    Button btnReReport;
    /**
     * Toggle for automatic stake filling. The toggle and the focus listener switch its icon
     * (on_location or hand_location), the red or black colour of etStack and isAutoLocation
     * together, and switching off removes the location listener so later fixes stop overwriting
     * the stake.
     */
    private ImageView btnAutoStakecopy;
    /**
     * Road picker whose items are RoadInfo objects. The selected road supplies the RoadID and
     * RoadName that save writes, the stake range that verifyStake checks and the road filter of
     * the related-record query; sproadHandler moves it to the road found by the location query.
     */
    private Spinner spRoad;

    private Spinner spMtype;

    private Spinner sp_ObjectType;
    private Spinner spDirection;
    /**
     * Its selection only shows or hides the correlation link, visible for "大中修工程"; save always
     * writes an empty Wxlb, while envalidDate reads this spinner to accept "应急施工" without a date
     * check.
     */
    private Spinner sp_wxlb;
    /**
     * Status picker; initContent preselects position 1 and setUpdateValue then moves it to the
     * record's status text, falling back to position 0 when that text is not in the list.
     */
    private Spinner sp_status;
    /**
     * The construction, supervision and manager organisation spinners hold HashMap items with a
     * "roadid" key and an "OrganizationInfo" key, and every adapter and listener for them reads
     * the OrganizationInfo entry; the user spinners beside them hold UserInfo items, while
     * sp_auditOrg holds OrganMenuInfo.
     */
    private Spinner sp_shigongOrg;
    private Spinner sp_shigongOrg_User;
    private Spinner sp_jldw;
    private Spinner sp_jldw_User;
    private Spinner sp_manageOrg;
    private Spinner sp_manageOrg_User;
    private Spinner sp_auditOrg;
    private Spinner sp_auditOrg_User;
    private Spinner gzw_spinner;

    /**
     * Approval radio pair: checking shi_sp sets Ifspdx to "1" and shows the shenpi_lin rows,
     * fou_sp sets "0" and hides them; save reads shi_sp again and then requires a licence number
     * when it is checked.
     */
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
    /**
     * Related-record link, visible only while sp_wxlb shows "大中修工程"; its click opens a list of
     * records on the selected road, and the chosen items come back through getChooseList with type
     * 2.
     */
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

    private EditText et_location_str;

    /**
     * Row holding the traffic-police confirmation buttons; setUpdateValue makes it visible only
     * for the org type "执法交警", and its buttons are handled by onClick(View).
     */
    @BindView(R.id.traffic_qr_lin)
    LinearLayout trafficQrLin;

    @BindView(R.id.qr_btn_traffic)
    Button qrBtnTraffic;

    @BindView(R.id.back_btn_traffic)
    Button backBtnTraffic;

    /**
     * Emergency picker filled from arry_isorno. save stores its position as YJState and compares
     * its text with "是" for the emergency rules, and setUpdateValue maps YJState 0 back to "否";
     * hiding it for "涉路施工" does not change its selection, which save still reads.
     */
    @BindView(R.id.sp_emergency)
    Spinner spEmergency;
    /**
     * Grade picker; its text becomes SGType, which drives the grade checks in save and the
     * lead-time warnings in the entry-confirmation handler.
     */
    @BindView(R.id.sp_MaintainType)
    Spinner spMaintainType;

    /**
     * Entry confirm and return buttons inside audio_qr_lin; for owner units reviewing a fresh
     * submission, setUpdateValue relabels them as passing and failing the review.
     */
    private Button qr_btn;
    private Button back_btn;

    /**
     * Submit-for-entry button and the withdrawal confirm and return buttons; each click only sets
     * status flags on maintainInfo and then calls save.
     */
    private Button submittog_btn;
    private Button qr_chechang_btn;
    private Button back_chechang_btn;

    /**
     * Adapters for the four user spinners. Each is created once over its backing list
     * (zfUserslist, yzUserslist, sgUserslist, jlUserslist) and later refreshed with
     * notifyDataSetChanged after that list is cleared and refilled in place, so the lists must
     * keep their identity for the adapters to see new users.
     */
    private BaseAdapter zfUsersAdapter;
    private BaseAdapter yzUsersAdapter;
    private BaseAdapter sgUsersAdapter;
    private BaseAdapter jlUsersAdapter;

    /**
     * Bottom-menu views: save calls save(0, "", ""), while upload calls upload(), which passes
     * uploadState 1.
     */
    private View save;
    private View upload;

    /**
     * True until the first selection on the manager user spinner; that first selection makes the
     * selected item view invisible, and every later one leaves it as it is.
     */
    private boolean ismgrSpinnerFirst = true;
    /**
     * Formatted stake from the latest location reply, kept alongside the text written into
     * etStack.
     */
    private String currentStake = "";

    /**
     * Record being created or edited. Button handlers change its status fields before calling
     * save, and save copies the form into it before writing it locally or sending it to the
     * server.
     */
    private MaintainDynamicInfo maintainInfo;
    /**
     * Local table helper shared by save, getChooseList and the reply dialogs; its table name is
     * switched before each use (the record table, "T_Project_MaintainInfo_Reply" or "T_Spxj_BD"),
     * so every open must be preceded by setting the right name.
     */
    private BasicTable bt;
    /**
     * Coordinates of the latest fix as strings, empty until one arrives; save copies them into the
     * record only for new records.
     */
    private String mNumLatitude = "";
    private String mNumLongitude = "";

    /**
     * Org type of the signed-in user, read once in initContent. The organisation listeners test it
     * with indexOf and skip their user request when it contains "施工", "监理" or "管理" respectively.
     */
    private String orgtype;

    /**
     * Thumbnail strip: setUpdateValue adds the record's stored files, handler adds each newly
     * compressed photo, and onDestroy removes them all.
     */
    private LinearLayout lvPhotoContainer;
    private View tackPic;
    private String mHfType = "";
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
    /**
     * Location summary used for logging; save builds one in construction mode, and savelog builds
     * one from the record's own fields when it is still null.
     */
    MilestoneInfo mMilestoneInfo;

    ImageView iv_add_contacts;
    ImageView iv_add_contactsuser;
    ImageView iv_add_contactsyz;
    AutoHorizontalScrollTextView tv_notice;
    Unbinder unbinder;

    //用于控制各个View的是否可以修改
    List<View> mCanUpdateViewList = new ArrayList<>();
    private String shigongstate = "未完成";

    /**
     * Shows the comma-joined occupancy types chosen in the dialog; save rejects the placeholder
     * text "选择占道类型" and stores the shown text as MyType.
     */
    @BindView(R.id.tv_select_roadtype)
    TextView tvSelectRoadtype;

    /**
     * Shows the record's status text; setUpdateValue fills it only in construction mode.
     */
    @BindView(R.id.tv_maintain_statu)
    TextView tvMaintainStatu;

    @BindView(R.id.et_tolong_plan)
    EditText mEdTolongPlan;//延期计划

    @BindView(R.id.et_tolong_reason)
    EditText mEdTolongReason;//延期原因

    /**
     * Long-duration plan row, visible when the planned end is 72 hours or more after the start;
     * while it is visible save requires mEdTolongPlan, and while hidden save stores an empty plan.
     */
    @BindView(R.id.lin_tolong_plan)
    LinearLayout mLinTolongPlan;

    /**
     * Reason row; the duration checks only ever hide it, and save stores the reason text only
     * while the row is visible.
     */
    @BindView(R.id.lin_tolong_reason)
    LinearLayout mLinTolongReason;

    /**
     * Occupancy-type dialog, built on the first showchooseroadtype call and reshown afterwards, so
     * roadtypelist and its check marks persist between openings.
     */
    Dialog chooseroadDialogx;
    List<RoadTypeInfo> roadtypelist;
    RoadTypeAdapter roadTypeAdapter;
    /**
     * Path of the photo being processed. showPhtoes or onActivityResult sets it, and updateThread
     * and handler read it later, so they work on the most recently chosen path.
     */
    private String mCurrentPhotoFileName = null;

    private TextView tv_jiankong_name;//机构名称
    private TextView tv_jiankong_gl;//跳转监控

    /**
     * Parsed plan start and end, written by envalidDate.
     */
    Date startdate;
    Date enddate;
    /**
     * Date-time picker, rebuilt on every touch of the start or end field.
     */
    DateTimePickDialogUtil dateTimePicKDialog;
    //按钮点击监听
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // A plain save passes an empty reply type, so save runs the length, width and
                // height checks and sends no push message.
                case R.id.save:
                    save(0, "", "");
                    break;
                case R.id.upload:
                    upload();
                    break;
                case R.id.back_btn://进场确认退回
                    // Returning an entry request clears the confirm, submit and traffic-confirm
                    // flags so the record is back in its unsubmitted state; the reply type "不同意进场"
                    // makes save ask for a return opinion once the server accepts the update.
                    maintainInfo.setIfqr("0");
                    maintainInfo.setSubmitToGo("0");
                    maintainInfo.setIfjjqr("0");
                    save(0, getUserInfo().getUserName() + "进行施工进场信息退回", "不同意进场");
                    break;
                case R.id.qr_btn://进场确认
                    try {
                        // Lead time is the planned start minus now, in milliseconds: 129600000 is
                        // 36 hours and 86400000 is 24 hours. A start 30 hours away therefore warns
                        // for "涉路施工" but not for A or B grade. The toasts only warn; the
                        // confirmation is saved in every case.
                        long nowtime = new Date().getTime();

                        // An unparsable start date or a null grade throws in this block, and the
                        // catch below drops the whole confirmation without saving.
                        Date dbeginject = Constants.lookDateFormat.parse(maintainInfo.getStartDate());//维修开始时间
                        long isBegin = dbeginject.getTime() - nowtime;

                        // Owner units (org type starting with "业主") set GSQR to 1; only a C-grade
                        // record also gets Ifqr "1" here, so for other grades Ifqr keeps its
                        // stored value.
                        boolean isZhiye = getUserInfo().getOrgType().startsWith("业主");
                        if (isZhiye) {//业主单位进行进场确认
                            maintainInfo.setGSQR(1);
                            String sgType = maintainInfo.getSGType();
                            // Maps the grade text to a case number; any other text leaves kind at
                            // -1, which matches no case.
                            int kind = -1;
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
                                    if (isBegin < 129600000L) {
                                        showCommonToast("管理公司须提前36小时确认");
                                    }
                                    break;
                                case 1:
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
                                    maintainInfo.setIfqr("1");
                                    break;
                            }
                        } else {//其他单位，如运营、路政等
                            // Every other unit sets Ifqr to "1" whatever the grade; C grade and
                            // unknown grades map to no case here, so they get no timing warning.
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
                        // SubmitToGo stays "1" so the confirmed record remains submitted.
                        maintainInfo.setSubmitToGo("1");
                        save(0, getUserInfo().getUserName() + "进行施工进场信息确认", "进场确认");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.submittog_btn://提交进场申请
                    // Submitting clears Ifqr and GSQR; with SubmitToGo "True" and GSQR 0 an owner
                    // user later sees the review row in setUpdateValue.
                    maintainInfo.setIfqr("0");
                    maintainInfo.setSubmitToGo("1");
                    maintainInfo.setGSQR(0);//提交进场申请的时候赋值为0
                    save(0, getUserInfo().getUserName() + "提交了进场申请", "上报信息");
                    break;
                case R.id.qr_chechang_btn://确认撤场申请
                    // Confirming withdrawal sets CCState "2", stamps Wcsj with the current time
                    // and marks the status "已完工"; these are among the fields the construction-mode
                    // save sends for enforcement units.
                    maintainInfo.setIfqr("1");
                    maintainInfo.setSubmitToGo("1");
                    maintainInfo.setCCState("2");//撤场状态改为确认撤场
                    maintainInfo.setWcsj(Constants.zDateFormat.format(new Date()));
                    maintainInfo.setStatus("已完工");
                    save(0, getUserInfo().getUserName() + "确认了撤场申请", "撤场确认");
                    break;

                case R.id.back_chechang_btn://退回撤场申请
                    // Returning a withdrawal keeps the record confirmed and submitted and only
                    // moves CCState to "3".
                    maintainInfo.setIfqr("1");
                    maintainInfo.setSubmitToGo("1");
                    maintainInfo.setCCState("3");//撤场状态改为退回撤场申请
                    save(0, getUserInfo().getUserName() + "退回了撤场申请", "不同意撤场");
                    break;
                case R.id.correlation://关联信息查询
                    // Builds a POST for the related-record list: the "index" 2 parameter tags the
                    // request, the body carries the session, the selected road and a page count of
                    // 10, and the 2 given to FindDiseaseListFragment is the type getChooseList
                    // receives back.
                    JSONObject jsonObjBig = new JSONObject();
                    OBHttpRequest obHttpRequest = new OBHttpRequest();
                    obHttpRequest.setLoopBack(false);
                    obHttpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
                    Bundle bBig = new Bundle();
                    bBig.putInt("index", 2);
                    obHttpRequest.setRequestParams(bBig);
                    obHttpRequest.setServerURL(ServerInfo.SERVER_get_bigmaintian);
                    try {
                        jsonObjBig.put("SessionID", GlobalData.getInstance().getSessionID());
                        jsonObjBig.put("DBName", "");
                        // The road filter comes from the road spinner, so the list offers only
                        // records on the road currently chosen on the form.
                        jsonObjBig.put("RoadID", ((RoadInfo) spRoad.getSelectedItem()).getRoadID().toString());
                        jsonObjBig.put("PageCount", 10);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    obHttpRequest.setJsonString(jsonObjBig.toString());

                    startFragment(new FindDiseaseListFragment(obHttpRequest, 2, AddMaintianFragment.this), true, "FindDiseaseListFragment", getRequestTag());

                    break;
                case R.id.take_pic:

                    // The chosen attachment kind becomes imgType (5 or 6), which showPhtoes and
                    // onActivityResult add to the photo file name; cancelling sets -1.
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

                // Re-reporting puts the record back to unsubmitted and unconfirmed and sets
                // ReReportState to 1.
                case R.id.btn_ReReport:
                    maintainInfo.setIfqr("0");
                    maintainInfo.setSubmitToGo("0");
                    maintainInfo.setGSQR(0);
                    maintainInfo.setReReportState(1);
                    save(0, getUserInfo().getUserName() + "进行了撤销重报,", "撤销重报");
                    break;

                case R.id.tv_jiankong_gl:
                    // Opens the monitoring-device list with a GET whose URL ends in the user's
                    // URL-encoded OrganID; index 3 marks the request, and the chosen device
                    // returns through getChooseList with type 3.
                    int index = 3;
                    OBHttpRequest pptHttpRequest = new OBHttpRequest();
                    pptHttpRequest.setLoopBack(false);
                    pptHttpRequest.setMethodType(OBHttpRequest.HttpMethod.GET);
                    Bundle pBundle = new Bundle();
                    pBundle.putInt("index", index);
                    pptHttpRequest.setRequestParams(pBundle);
                    pptHttpRequest.setServerURL(ServerInfo.Server_jiankong_cpslist + GlobalData.getInstance().toURLEncoded(getUserInfo().getOrganID()));
                    pptHttpRequest.setTag(getRequestTag());
                    startFragment(new FindDiseaseListFragment(pptHttpRequest, index, AddMaintianFragment.this), true, "FindDiseaseListFragment", getRequestTag());
                    break;
            }

        }
    };
    private ListView choose_dis_list;

    /**
     * Each touch builds a fresh picker seeded with the current time. The picker opens only on
     * ACTION_DOWN, and returning false leaves the touch unconsumed for the EditText.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            dateTimePicKDialog = new DateTimePickDialogUtil(getContext(), getActivity(), Constants.CHDateFormat.format(new Date()));
            dateTimePicKDialog.setSdf(Constants.lookDateFormat);
            switch (v.getId()) {
                case R.id.tv_starttime:
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        dateTimePicKDialog.dateTimePicKDialog(tvstarttime)
                                .setOnDismissListener(dismissListener);
                    }
                    break;
                case R.id.tv_endtime:
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        dateTimePicKDialog.dateTimePicKDialog(tvEndTime)
                                .setOnDismissListener(dismissListener);
                    }
                    break;
            }
            return false;
        }
    };

    /**
     * Runs when a picker closes: it re-parses both fields and toggles the long-duration rows.
     * 86400000L * 3 is 259200000 ms, so a start at 08:00 and an end at 08:00 three days later
     * shows the plan row, while one minute less hides both rows. If either field cannot be parsed
     * the rows keep their visibility.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            hideSoftInput(tvstarttime);
            try {
                Date dataStart = Constants.lookDateFormat.parse(tvstarttime.getText().toString().trim());
                Date dataEnd = Constants.lookDateFormat.parse(tvEndTime.getText().toString().trim());
                if (dataEnd.getTime() - dataStart.getTime() >= (86400000L * 3)) {
                    mLinTolongPlan.setVisibility(View.VISIBLE);
                } else {
                    mLinTolongPlan.setVisibility(View.GONE);
                    mLinTolongReason.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment. A message with arg1 100, sent by updateThread after compression, adds a
     * thumbnail for mCurrentPhotoFileName.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 100) {
                lvPhotoContainer.addView(Utility.getImageView(basicActivity, lvPhotoContainer, mCurrentPhotoFileName, this.getClass().getSimpleName(), true, ""));
            }
        }
    };

    /**
     * Compresses the current photo in place. onActivityResult posts it to handler, so it runs on
     * that handler's thread. inSampleSize 2 decodes at half width and height, so a 4000x3000 photo
     * becomes 2000x1500; the bitmap is then rotated by its EXIF angle and written back over the
     * same file as JPEG.
     */
    Runnable updateThread = new Runnable() {

        public void run() {
            System.out.println("压缩路径===" + mCurrentPhotoFileName);
            File file = new File(mCurrentPhotoFileName);
            if (file.exists()) {
                try {
                    int degree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
                    BitmapFactory.Options newOpts = new BitmapFactory.Options();
                    // Scratch buffer for decoding, sized to the file's byte length.
                    newOpts.inTempStorage = new byte[(int) file.length()];
                    newOpts.inSampleSize = 2;//设置缩放比例

                    Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoFileName, newOpts);

                    bitmap = PhotoProcesser.rotaingImageView(degree, bitmap);

                    // A failed decode leaves the original file untouched and adds no thumbnail.
                    if (bitmap == null) {
                        return;
                    }
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, bos);

                    bos.flush();
                    bos.close();
                    Message msg = handler.obtainMessage();
                    msg.arg1 = 100;
                    handler.sendMessage(msg);

                } catch (Exception e) {
                    Log.e("压缩图片出错", mCurrentPhotoFileName + "");
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Message codes for sproadHandler; getPathNetWork sends both, but only MSG_ROAD_NAME is
     * handled, by selecting the road whose id is mCurrentRoadid.
     */
    private final int MSG_ROAD_NAME = 1;
    private final int MSG_ROAD_DIR = 2;
    private String mCurrentRoadid = null;
    private String mCurrentRoadDir = null;
    private Handler sproadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_ROAD_NAME) {
                spRoad.setSelection(getRoadSpinnerSelection(mCurrentRoadid));
            }
        }
    };

    /**
     * Each fix stores the coordinates as strings and queries the road at that point; with the 3000
     * ms and 10 m limits set in getLocation, moving keeps refreshing the road, direction and start
     * stake until updates are removed.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            double latitude;
            double longitude;
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            mNumLatitude = String.valueOf(latitude);
            mNumLongitude = String.valueOf(longitude);
            getPathNetWork(longitude, latitude);

        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    };

    /**
     * Lowest and highest start stake of the related records, recomputed by refreshChooselist;
     * before any records are chosen they hold 0 and 10000.
     */
    private float minStake = 0;
    private float maxStake = 10000;
    /**
     * Outcome text of the last uploadFiles call.
     */
    private String mErrorMsg = null;

    /** A new record: the module center opens each 施工采集 form with its own MaintainDynamicInfo. */
    public AddMaintianFragment() {
        this(false, new MaintainDynamicInfo());
    }

    /**
     * Takes the edit flag and the record to show. A new brace-wrapped UUID becomes ID for naming
     * photos until setUpdateValue replaces it with the record's own ID.
     */
    @SuppressLint("ValidFragment")
    public AddMaintianFragment(Boolean mFlag, MaintainDynamicInfo mMaintainInfo) {
        super(R.layout.tl_add_maintian_fragment, null);
        ID = "{" + UUID.randomUUID().toString() + "}";
        Log.e(getRequestTag(), "AddMaintianFragment" + ID + "----" + mMaintainInfo + "-----");
        this.updateFlag = mFlag;
        this.maintainInfo = mMaintainInfo;
    }

    /**
     * Sets the title from updateFlag ("编辑施工" when editing, "新建施工" otherwise) and makes the
     * navigation button call back().
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(updateFlag == true ? "编辑施工" : "新建施工");
        boolean isUpdate = updateFlag;
        setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
            @Override
            public void onclick() {
                back();
            }
        });
    }

    /**
     * Backing lists of the four user spinners; they are cleared and refilled in place so existing
     * adapters stay attached to them.
     */
    private List<Object> zfUserslist = new ArrayList<>();
    private List<Object> yzUserslist = new ArrayList<>();
    private List<Object> sgUserslist = new ArrayList<>();
    private List<Object> jlUserslist = new ArrayList<>();
    /**
     * Same first-selection flag as ismgrSpinnerFirst, for the construction user spinner.
     */
    private boolean issgSpinnerFirst = true;

    /**
     * Whether location fixes may overwrite the start stake; initContent turns it on, the toggle
     * and leaving a malformed stake turn it off, and onResume restarts location for new records
     * while it is on.
     */
    private boolean isAutoLocation = false;

    /**
     * Binds every view, presets a new record, fills the organisation spinners by the user's org
     * type and finally copies the record into the form. The order matters: isCanUpdate must be
     * decided before setUpdateValue locks fields, and the spinner adapters must exist before
     * setUpdateValue reorders and selects their entries.
     */
    @Override
    protected void initContent() {
        super.initContent();

        String osstate;
        // A record is editable when construction mode is off or its SubmitToGo is "0" or "false"
        // in any case; hasConstruct true with SubmitToGo "True" gives false, which later disables
        // the form and skips the timing checks in save. A null SubmitToGo keeps the default true.
        if (maintainInfo != null && maintainInfo.getSubmitToGo() != null) {
            osstate = maintainInfo.getSubmitToGo();
            if (!hasConstruct || osstate.equals("0") || osstate.toLowerCase().equals("false")) {
                isCanUpdate = true;
            } else {
                isCanUpdate = false;
            }
        }

        bt = new BasicTable(basicActivity, null);
        iv_add_contacts = (ImageView) findViewByID(R.id.iv_add_contacts);
        // Each contact icon opens ContactsFragment; the picked contact is written 500 ms later on
        // the UI thread, its name into one field and its getUrl value into the matching phone
        // field. A null contact changes nothing.
        iv_add_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startFragment(new ContactsFragment(new ContactInterface() {
                    @Override
                    public void getContact(final Contact contact) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                basicActivity.runOnUiThread(new Runnable(){
                                    @Override
                                    public void run() {
                                        if (null != contact) {
                                            et_shigongOrg_User.setText(contact.getName());
                                            et_shigongTel.setText(contact.getUrl());
                                        }
                                    }});
                            }
                        }, 500);
                    }
                }), true, ContactsFragment.class.getSimpleName(), getRequestTag());
            }
        });
        // Same picker, filling the site-lead name and phone.
        iv_add_contactsuser = (ImageView) findViewByID(R.id.iv_add_contactsuser);
        iv_add_contactsuser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startFragment(new ContactsFragment(new ContactInterface() {
                    @Override
                    public void getContact(final Contact contact) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                basicActivity.runOnUiThread(new Runnable(){
                                    @Override
                                    public void run() {
                                        if (null != contact) {
                                            et_xcfzr.setText(contact.getName());
                                            et_xcfzrtel.setText(contact.getUrl());
                                        }
                                    }});
                            }
                        }, 500);
                    }
                }), true, ContactsFragment.class.getSimpleName(), getRequestTag());
            }
        });
        iv_add_contactsyz = (ImageView) findViewByID(R.id.iv_add_contactsyz);
        et_yezhuOrg_User = (EditText) findViewByID(R.id.et_yezhuOrg_User);

        et_yezhuOrg = (EditText) findViewByID(R.id.et_yezhuOrg);
        // Same picker, filling the manager contact and et_manageTel.
        iv_add_contactsyz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startFragment(new ContactsFragment(new ContactInterface() {
                    @Override
                    public void getContact(final Contact contact) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                basicActivity.runOnUiThread(new Runnable(){
                                    @Override
                                    public void run() {
                                        if (null != contact) {
                                            et_yezhuOrg_User.setText(contact.getName());
                                            et_manageTel.setText(contact.getUrl());
                                        }
                                    }});
                            }
                        }, 500);
                    }
                }), true, ContactsFragment.class.getSimpleName(), getRequestTag());
            }
        });
        tv_notice = (AutoHorizontalScrollTextView) findViewByID(R.id.tv_notice);

        // Tapping the scrolling notice shows its full text in a dialog.
        tv_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shownotice(tv_notice.getText().toString().trim());
            }
        });
        // New records get defaults: the publish, start, end, accept, check and audit dates are all
        // the current time in "yyyy-MM-dd HH:mm", publisher fields come from the signed-in user,
        // progress is "0", and "执法单位" users are preset as their own audit organisation and
        // auditor.
        if (!updateFlag) {
            Log.e(getRequestTag(), maintainInfo.getID());
            //填充部分字段的值
            maintainInfo.setPubDate(new SimpleDateFormat("yyyy-MM-dd HH:mm")
                    .format(new Date()));
            maintainInfo.setPubUser(getUserInfo().getUserName());
            maintainInfo.setUserID(getUserInfo().getUserID());
            maintainInfo.setPubOrgan(getUserInfo().getOrganName());
            maintainInfo.setProgress("0");
            maintainInfo.setOrganStruct(getUserInfo().getOrganStrucCode());
            maintainInfo.setEndDate(new SimpleDateFormat("yyyy-MM-dd HH:mm")
                    .format(new Date()));
            maintainInfo.setStartDate(new SimpleDateFormat("yyyy-MM-dd HH:mm")
                    .format(new Date()));
            maintainInfo.setPubDate(new SimpleDateFormat("yyyy-MM-dd HH:mm")
                    .format(new Date()));
            if ((getUserInfo().getOrgType()).equals("执法单位")) {
                maintainInfo.setAuditOrg(getUserInfo().getOrganName());
                maintainInfo.setAuditUser(getUserInfo().getUserName());
            }
            maintainInfo.setAcceptDate(new SimpleDateFormat("yyyy-MM-dd HH:mm")
                    .format(new Date()));
            maintainInfo.setCheckDate(new SimpleDateFormat("yyyy-MM-dd HH:mm")
                    .format(new Date()));
            maintainInfo.setAuditDate(new SimpleDateFormat("yyyy-MM-dd HH:mm")
                    .format(new Date()));

        }
        orgtype = getUserInfo().getOrgType();
        spRoad = (Spinner) findViewByID(R.id.sp_road);
        spRoad.setAdapter(getRoadInfoAdpter(R.layout.simple_spinner_item));
        spDirection = (Spinner) findViewByID(R.id.sp_direction);
        spDirection.setAdapter(ArrayAdapter.createFromResource(basicActivity,
                R.array.road_dir_with_maintain, R.layout.simple_spinner_item));
        etTitle = (EditText) findViewByID(R.id.et_title);
        etStack = (EditText) findViewByID(R.id.et_stack);
        // On leaving the start stake, a value not in the K...+... form switches automatic filling
        // off and stops location updates so a typed value is not overwritten; a value that passes
        // validateStackNum is then checked against the road's range, which only toasts on failure.
        etStack.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    if (!validateStackNumauto(etStack)) {
                        btnAutoStakecopy.setImageDrawable(getResources().getDrawable(R.drawable.hand_location));
                        etStack.setTextColor(Color.BLACK);
                        isAutoLocation = false;
                        if (locationManager != null && locationListener != null)
                            locationManager.removeUpdates(locationListener);
                    }
                    if (validateStackNum(etStack)) {
                        verifyStake(etStack);
                    }
                }
            }
        });
        et_end_stack = (EditText) findViewByID(R.id.et_end_stack);
        // The end stake gets only the range check; location never fills it.
        et_end_stack.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    if (validateStackNum(et_end_stack)) {
                        verifyStake(et_end_stack);
                    }
                }
            }
        });
        et_location_str = (EditText) findViewByID(R.id.et_location);
        spMtype = (Spinner) findViewByID(R.id.sp_mtype);
        correlation = (TextView) findViewByID(R.id.correlation);
        correlation.setOnClickListener(clickListener);

        choose_dis_list = (ListView) findViewByID(R.id.choose_dis_list);
        // Long-pressing a related record removes it by ID and rebuilds the list and its stake
        // bounds; returning false leaves the long press unconsumed.
        choose_dis_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                removeDis((MaintainDynamicInfo) choosedislist.get(i));
                refreshChooselist();
                return false;
            }
        });

        tv_jiankong_gl = (TextView) findViewByID(R.id.tv_jiankong_gl);
        tv_jiankong_name = (TextView) findViewByID(R.id.tv_jiankong_name);
        tv_jiankong_gl.setOnClickListener(clickListener);
        sp_wxlb = (Spinner) findViewByID(R.id.sp_wxlb);
        sp_wxlb.setAdapter(ArrayAdapter.createFromResource(basicActivity,
                R.array.wxlb_arr, R.layout.simple_spinner_item));
        sp_wxlb.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String str = (String) sp_wxlb.getSelectedItem();
                if (str.equals("大中修工程"))
                    correlation.setVisibility(View.VISIBLE);
                else
                    correlation.setVisibility(View.GONE);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        btnAutoStakecopy = (ImageView) findViewByID(R.id.btn_AutoStakecopy);
        // Switching on recolours the stake red and starts location; switching off restores the
        // hand icon and black text and stops the listener.
        btnAutoStakecopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isAutoLocation) {
                    btnAutoStakecopy.setImageDrawable(getResources().getDrawable(R.drawable.on_location));
                    etStack.setTextColor(Color.RED);
                    isAutoLocation = true;
                    getLocation();
                } else {

                    btnAutoStakecopy.setImageDrawable(getResources().getDrawable(R.drawable.hand_location));
                    etStack.setTextColor(Color.BLACK);
                    isAutoLocation = false;
                    locationManager.removeUpdates(locationListener);
                }
            }
        });
        sp_ObjectType = (Spinner) findViewByID(R.id.sp_ObjectType);
        sp_ObjectType.setAdapter(ArrayAdapter.createFromResource(basicActivity,
                R.array.sg_objectType_array, R.layout.simple_spinner_item));
        spMaintainType.setAdapter(ArrayAdapter.createFromResource(basicActivity,
                R.array.maintain_type_array, R.layout.simple_spinner_item));
        spEmergency.setAdapter(ArrayAdapter.createFromResource(basicActivity,
                R.array.arry_isorno, R.layout.simple_spinner_item));
        // Hides the emergency picker for "涉路施工" and shows it for any other grade.
        spMaintainType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String spselectedItem = adapterView.getSelectedItem().toString();
                if (spselectedItem.equals("涉路施工")) {
                    spEmergency.setVisibility(View.GONE);

                } else {
                    spEmergency.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        et_chang = (EditText) findViewByID(R.id.et_chang);
        et_kuan = (EditText) findViewByID(R.id.et_kuan);
        et_gao = (EditText) findViewByID(R.id.et_gao);
        tvstarttime = (EditText) findViewByID(R.id.tv_starttime);
        tvEndTime = (EditText) findViewByID(R.id.tv_endtime);
        tvstarttime.setOnTouchListener(onTouchListener);
        tvEndTime.setOnTouchListener(onTouchListener);
        etLocation = (EditText) findViewByID(R.id.et_location);
        et_xmjhtz = (EditText) findViewByID(R.id.et_xmjhtz);
        et_zfy = (EditText) findViewByID(R.id.et_zfy);
        sp_status = (Spinner) findViewByID(R.id.sp_status);
        sp_status.setAdapter(ArrayAdapter.createFromResource(basicActivity,
                R.array.shigong_status_arr, R.layout.simple_spinner_item));
        sp_status.setSelection(1);
        et_shyy_content = (EditText) findViewByID(R.id.et_shyy_content);
        etContent = (EditText) findViewByID(R.id.et_content);
        et_shigongOrg = (EditText) findViewByID(R.id.et_shigongOrg);
        et_shigongOrg_User = (EditText) findViewByID(R.id.et_shigongOrg_User);
        sp_auditOrg = (Spinner) findViewByID(R.id.sp_auditOrg);
        sp_auditOrg_User = (Spinner) findViewByID(R.id.sp_auditOrg_User);
        // Picking an audit organisation reloads its users from the activity by OrgStrucCode into
        // zfUserslist; the adapter is created on the first pick and only refreshed afterwards.
        sp_auditOrg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                OrganMenuInfo oi = (OrganMenuInfo) sp_auditOrg.getSelectedItem();
                List<UserInfo> curListUsers = basicActivity.getSeleUser(" where OrganID='" + oi.getOrgStrucCode() + "'");
                zfUserslist.clear();
                zfUserslist.addAll(curListUsers);
                if (null == zfUsersAdapter) {
                    zfUsersAdapter = new InfoSpinnerAdapter(basicActivity, zfUserslist, R.layout.simple_spinner_item) {
                        @Override
                        protected void setText(TextView v, int position) {
                            UserInfo d = (UserInfo) getItem(position);
                            v.setText(d.getUserName());
                        }
                    };
                    sp_auditOrg_User.setAdapter(zfUsersAdapter);
                } else {
                    zfUsersAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        etAcceptDate = (EditText) findViewByID(R.id.et_acceptDate);
        etAcceptNO = (EditText) findViewByID(R.id.et_acceptNO);
        etCheckDate = (EditText) findViewByID(R.id.et_checkDate);
        etLicNum = (EditText) findViewByID(R.id.et_licNum);
        spdx_group = (RadioGroup) findViewByID(R.id.spdx_group);
        shi_sp = (RadioButton) findViewByID(R.id.shi_sp);
        fou_sp = (RadioButton) findViewByID(R.id.fou_sp);
        spdx_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.fou_sp:
                        maintainInfo.setIfspdx("0");
                        findViewByID(R.id.shenpi_lin).setVisibility(View.GONE);
                        break;
                    case R.id.shi_sp:
                        maintainInfo.setIfspdx("1");
                        findViewByID(R.id.shenpi_lin).setVisibility(View.VISIBLE);
                        break;
                    default:
                }

            }
        });
        sp_manageOrg = (Spinner) findViewByID(R.id.sp_manageOrg);
        // Picking a manager organisation requests its users with type 3 unless the user's own org
        // type contains "管理", and shows the manual-entry rows only when the name contains "自定义".
        sp_manageOrg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                HashMap<String, Object> f = (HashMap<String, Object>) sp_manageOrg.getSelectedItem();
                OrganizationInfo organizationInfo = (OrganizationInfo) f.get("OrganizationInfo");
                if (orgtype.indexOf("管理") > -1) {

                } else {
                    findUser(organizationInfo.getOrgStrucCode(), 3);
                }
                if (organizationInfo.getOrganName().contains("自定义")) {
                    findViewByID(R.id.edit_yezhu_lin).setVisibility(View.VISIBLE);
                } else {
                    findViewByID(R.id.edit_yezhu_lin).setVisibility(View.GONE);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        et_manageTel = (EditText) findViewByID(R.id.et_manageTel);
        sp_manageOrg_User = (Spinner) findViewByID(R.id.sp_manageOrg_User);
        // Keeps the record's saved manager phone when the picked user is the saved manager or no
        // manager is saved; otherwise shows the picked user's phone. With nothing selected the
        // saved phone is shown.
        sp_manageOrg_User.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (ismgrSpinnerFirst) {
                    view.setVisibility(View.INVISIBLE);
                }
                ismgrSpinnerFirst = false;
                UserInfo userInfo = (UserInfo) sp_manageOrg_User.getSelectedItem();
                if (userInfo.getUserName().trim().equals(maintainInfo.getMgrfzr().trim()) || (maintainInfo.getMgrfzr().trim().equals(""))) {
                    et_manageTel.setText(maintainInfo.getMgrTel());
                } else {
                    et_manageTel.setText(userInfo.getPhone());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                et_manageTel.setText(maintainInfo.getMgrTel());
            }
        });
        sp_shigongOrg = (Spinner) findViewByID(R.id.sp_shigongOrg);
        // A custom construction organisation shows the manual-entry rows; any other choice hides
        // them and requests that organisation's users with type 1 unless the user belongs to a
        // construction unit.
        sp_shigongOrg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                HashMap<String, Object> f = (HashMap<String, Object>) sp_shigongOrg.getSelectedItem();
                OrganizationInfo organizationInfo = (OrganizationInfo) f.get("OrganizationInfo");
                if (organizationInfo.getOrganName().contains("自定义")) {
                    findViewByID(R.id.edit_shigong_lin).setVisibility(View.VISIBLE);

                } else {
                    findViewByID(R.id.edit_shigong_lin).setVisibility(View.GONE);
                    if (orgtype.indexOf("施工") > -1) {

                    } else {
                        findUser(organizationInfo.getOrgStrucCode(), 1);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        et_shigongTel = (EditText) findViewByID(R.id.et_shigongTel);

        sp_shigongOrg_User = (Spinner) findViewByID(R.id.sp_shigongOrg_User);
        // Same phone rule as the manager user spinner, comparing against ConsPerson and ConsTel.
        sp_shigongOrg_User.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int i, long l) {
                if (issgSpinnerFirst) {
                    view.setVisibility(View.INVISIBLE);
                }
                issgSpinnerFirst = false;
                UserInfo userInfo = (UserInfo) sp_shigongOrg_User.getSelectedItem();
                Log.e(getRequestTag(), "onItemSelected" + userInfo.getUserName() + "---consperson" + maintainInfo.getConsPerson());
                if (userInfo.getUserName().trim().equals(maintainInfo.getConsPerson().trim()) || maintainInfo.getConsPerson().trim().equals("")) {
                    et_shigongTel.setText(maintainInfo.getConsTel());
                } else {
                    et_shigongTel.setText(userInfo.getPhone());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Spinner中的Adapter为空时执行
                et_shigongTel.setText(maintainInfo.getConsTel());
            }
        });
        et_sjdw = (EditText) findViewByID(R.id.et_sjdw);
        et_sjdwfzr = (EditText) findViewByID(R.id.et_sjdwfzr);
        et_sjdwTel = (EditText) findViewByID(R.id.et_sjdwTel);
        et_xcfzr = (EditText) findViewByID(R.id.et_xcfzr);
        et_xcfzrtel = (EditText) findViewByID(R.id.et_xcfzrtel);
        sp_jldw = (Spinner) findViewByID(R.id.sp_jldw);
        // Requests the supervision organisation's users with type 2 unless the user's own org type
        // contains "监理".
        sp_jldw.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                HashMap<String, Object> f = (HashMap<String, Object>) sp_jldw.getSelectedItem();
                OrganizationInfo organizationInfo = (OrganizationInfo) f.get("OrganizationInfo");
                if (orgtype.indexOf("监理") > -1) {


                } else {
                    findUser(organizationInfo.getOrgStrucCode(), 2);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        et_jldwTel = (EditText) findViewByID(R.id.et_jldwTel);
        sp_jldw_User = (Spinner) findViewByID(R.id.sp_jldw_User);
        // The picked supervision user's phone replaces et_jldwTel on every selection.
        sp_jldw_User.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                UserInfo userInfo = (UserInfo) sp_jldw_User.getSelectedItem();
                et_jldwTel.setText(userInfo.getPhone());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        et_zjdw = (EditText) findViewByID(R.id.et_zjdw);
        et_zjdwfzr = (EditText) findViewByID(R.id.et_zjdwfzr);
        et_zjdwTel = (EditText) findViewByID(R.id.et_zjdwTel);
        save = findViewByID(R.id.save);
        save.setOnClickListener(clickListener);
        upload = findViewByID(R.id.upload);
        upload.setOnClickListener(clickListener);
        tackPic = findViewByID(R.id.take_pic);
        tackPic.setOnClickListener(clickListener);
        qr_btn = (Button) findViewByID(R.id.qr_btn);
        back_btn = (Button) findViewByID(R.id.back_btn);
        qr_chechang_btn = (Button) findViewByID(R.id.qr_chechang_btn);
        back_chechang_btn = (Button) findViewByID(R.id.back_chechang_btn);
        submittog_btn = (Button) findViewByID(R.id.submittog_btn);
        qr_btn.setOnClickListener(clickListener);
        back_btn.setOnClickListener(clickListener);
        submittog_btn.setOnClickListener(clickListener);
        qr_chechang_btn.setOnClickListener(clickListener);
        back_chechang_btn.setOnClickListener(clickListener);
        btnReReport.setOnClickListener(clickListener);
        lvPhotoContainer = (LinearLayout) findViewByID(
                R.id.lv_short_cut_container);

        // Automatic stake filling starts on; new records start location at once, while edited
        // records hide the toggle and start no location, so their stored stake is kept.
        btnAutoStakecopy.setImageDrawable(getResources().getDrawable(R.drawable.on_location));
        etStack.setTextColor(Color.RED);
        isAutoLocation = true;
        if (!updateFlag)
            getLocation();
        else btnAutoStakecopy.setVisibility(View.GONE);
        // The user's own organisation, wrapped in the same HashMap shape ("roadid" and
        // "OrganizationInfo") that the spinner adapters and listeners read.
        OrganizationInfo currentOrg = new OrganizationInfo();
        currentOrg.setOrganName(getUserInfo().getOrganName());
        currentOrg.setOrgStrucCode(getUserInfo().getOrganStrucCode());
        currentOrg.setOrgType(getUserInfo().getOrgType());
        currentOrg.setOrganID(getUserInfo().getOrganID());
        Log.e(getRequestTag(), getUserInfo().getOrgType());
        Map<String, Object> curcheck = new HashMap<>();
        curcheck.put("roadid", "");
        curcheck.put("OrganizationInfo", currentOrg);
        //添加自定义机构

        OrganizationInfo organizationInfo = new OrganizationInfo();

        // Extra "自定义..." entry; because the listeners test for "自定义" in the name, picking it shows
        // the manual-entry rows.
        organizationInfo.setOrganName("自定义...");
        organizationInfo.setOrgStrucCode(getUserInfo().getOrganStrucCode());
        organizationInfo.setOrgType(getUserInfo().getOrgType());
        organizationInfo.setOrganID(getUserInfo().getOrganID());
        Log.e(getRequestTag(), getUserInfo().getOrgType());
        Map<String, Object> customOrg = new HashMap<>();
        customOrg.put("roadid", "");
        customOrg.put("OrganizationInfo", organizationInfo);
        // Construction users get only their own organisation, everyone else the activity's
        // construction list; the custom entry is appended last in both cases.
        if (orgtype.indexOf("施工") > -1) {
            sgunit.add(curcheck);
        } else
            sgunit.addAll(basicActivity.organizationInfos);
        sgunit.add(customOrg);
        List<Object> jianliunit = new ArrayList<>();
        jianliunit.addAll(basicActivity.jianliorganizationInfos);
        List<Object> zhifauntit = new ArrayList<>();

        zhifauntit.addAll(basicActivity.getZhiFaOrgan("OrgType='执法单位'"));
        //当前登录用户的类型为施工单位类型
        if (orgtype.indexOf("施工") > -1) {
            // The branches test "施工", then "业主" or "管理", then "监理", then "执法", so an org type
            // containing several of these words takes the first match; a type matching none leaves
            // every organisation spinner without an adapter here.
            sp_shigongOrg.setAdapter(new InfoSpinnerAdapter(basicActivity, sgunit,
                    R.layout.simple_spinner_item) {
                @Override
                protected void setText(TextView v, int position) {
                    HashMap<String, Object> t = (HashMap<String, Object>) getItem(position);
                    OrganizationInfo org = (OrganizationInfo) t.get("OrganizationInfo");
                    v.setText(org.getOrganName());
                }
            });
            // The signed-in user is the only construction contact offered.
            sgUserslist.add(getUserInfo());
            if (null == sgUsersAdapter) {
                sgUsersAdapter = new InfoSpinnerAdapter(basicActivity, sgUserslist, R.layout.simple_spinner_item) {
                    @Override
                    protected void setText(TextView v, int position) {
                        UserInfo d = (UserInfo) getItem(position);
                        Log.e(getRequestTag(), d.getUserName());
                        v.setText(d.getUserName());
                    }
                };
                sp_shigongOrg_User.setAdapter(sgUsersAdapter);
            } else {
                sgUsersAdapter.notifyDataSetChanged();
            }
            sp_jldw.setAdapter(new InfoSpinnerAdapter(basicActivity, jianliunit, R.layout.simple_spinner_item) {
                @Override
                protected void setText(TextView v, int position) {
                    HashMap<String, Object> o = (HashMap<String, Object>) getItem(position);
                    OrganizationInfo oi = (OrganizationInfo) o.get("OrganizationInfo");
                    v.setText(oi.getOrganName());
                }

            });
            Log.e(getRequestTag(), "4");
            // Requests the owner or manager organisations linked to the user's organisation; key 4
            // makes ParserAndProcessData replace sp_manageOrg's adapter with that list.
            findOrange(currentOrg.getOrgStrucCode(), 4);

        }
        //业主/管理类型
        else if (orgtype.indexOf("业主") > -1 || orgtype.indexOf("管理") > -1) {
            // Owner and manager users pick between their own organisation and the custom entry,
            // with themselves as the only manager user.
            yzunit.add(curcheck);
            yzunit.add(customOrg);

            sp_manageOrg.setAdapter(new InfoSpinnerAdapter(basicActivity, yzunit, R.layout.simple_spinner_item) {
                @Override
                protected void setText(TextView v, int position) {
                    HashMap<String, Object> t = (HashMap<String, Object>) getItem(position);
                    OrganizationInfo org = (OrganizationInfo) t.get("OrganizationInfo");
                    v.setText(org.getOrganName());
                }

            });
            yzUserslist.add(getUserInfo());
            if (null == yzUsersAdapter) {
                yzUsersAdapter = new InfoSpinnerAdapter(basicActivity, yzUserslist, R.layout.simple_spinner_item) {
                    @Override
                    protected void setText(TextView v, int position) {
                        UserInfo d = (UserInfo) getItem(position);
                        v.setText(d.getUserName());
                    }
                };
                sp_manageOrg_User.setAdapter(yzUsersAdapter);
            } else {
                yzUsersAdapter.notifyDataSetChanged();
            }

            if (sgunit != null) {

                sp_shigongOrg.setAdapter(new InfoSpinnerAdapter(basicActivity, sgunit, R.layout.simple_spinner_item) {
                    @Override
                    protected void setText(TextView v, int position) {
                        HashMap<String, Object> t = (HashMap<String, Object>) getItem(position);
                        OrganizationInfo org = (OrganizationInfo) t.get("OrganizationInfo");
                        v.setText(org.getOrganName());
                    }
                });
            }
            sp_jldw.setAdapter(new InfoSpinnerAdapter(basicActivity, jianliunit, R.layout.simple_spinner_item) {
                @Override
                protected void setText(TextView v, int position) {
                    HashMap<String, Object> t = (HashMap<String, Object>) getItem(position);
                    OrganizationInfo org = (OrganizationInfo) t.get("OrganizationInfo");
                    v.setText(org.getOrganName());
                }

            });
        }
        //监理单位
        else if (orgtype.indexOf("监理") > -1) {
            // Supervision users see only their own organisation as supervisor and themselves as
            // its user, and also request the linked owner organisations.
            List<Object> sg = new ArrayList<>();
            sg.add(curcheck);
            sp_jldw.setAdapter(new InfoSpinnerAdapter(basicActivity, sg, R.layout.simple_spinner_item) {
                @Override
                protected void setText(TextView v, int position) {
                    HashMap<String, Object> t = (HashMap<String, Object>) getItem(position);
                    OrganizationInfo org = (OrganizationInfo) t.get("OrganizationInfo");
                    v.setText(org.getOrganName());
                }
            });
            jlUserslist.add(getUserInfo());
            if (null == jlUsersAdapter) {
                jlUsersAdapter = new InfoSpinnerAdapter(basicActivity, jlUserslist, R.layout.simple_spinner_item) {
                    @Override
                    protected void setText(TextView v, int position) {
                        UserInfo d = (UserInfo) getItem(position);
                        v.setText(d.getUserName());
                    }
                };
                sp_jldw_User.setAdapter(jlUsersAdapter);
            } else {
                jlUsersAdapter.notifyDataSetChanged();
            }
            if (sgunit != null) {

                sp_shigongOrg.setAdapter(new InfoSpinnerAdapter(basicActivity, sgunit, R.layout.simple_spinner_item) {
                    @Override
                    protected void setText(TextView v, int position) {
                        HashMap<String, Object> t = (HashMap<String, Object>) getItem(position);
                        OrganizationInfo org = (OrganizationInfo) t.get("OrganizationInfo");
                        v.setText(org.getOrganName());
                    }
                });
            }

            Log.e(getRequestTag(), "5");
            findOrange(currentOrg.getOrgStrucCode(), 4);

            //执法单位类型
        } else if (orgtype.indexOf("执法") > -1) {
            List<Object> sg = new ArrayList<>();
            sg.add(curcheck);
            // Enforcement users get the full construction and supervision lists and no preloaded
            // user list.
            if (sgunit != null) {
                sp_shigongOrg.setAdapter(new InfoSpinnerAdapter(basicActivity, sgunit, R.layout.simple_spinner_item) {
                    @Override
                    protected void setText(TextView v, int position) {
                        HashMap<String, Object> t = (HashMap<String, Object>) getItem(position);
                        OrganizationInfo org = (OrganizationInfo) t.get("OrganizationInfo");
                        v.setText(org.getOrganName());
                    }
                });
            }
            sp_jldw.setAdapter(new InfoSpinnerAdapter(basicActivity, jianliunit, R.layout.simple_spinner_item) {
                @Override
                protected void setText(TextView v, int position) {
                    HashMap<String, Object> t = (HashMap<String, Object>) getItem(position);
                    OrganizationInfo org = (OrganizationInfo) t.get("OrganizationInfo");
                    v.setText(org.getOrganName());
                }

            });
        }
        // Runs for new records too, which at this point carry the defaults set above.
        if (maintainInfo != null) setUpdateValue();
        if (updateFlag) {
            // Editing also fills the manual-entry fields from the record, so they match the saved
            // manager and construction contacts.
            et_yezhuOrg.setText(maintainInfo.getMgrOrg());
            et_yezhuOrg_User.setText(maintainInfo.getMgrfzr());
            et_manageTel.setText(maintainInfo.getMgrTel());
            et_shigongOrg.setText(maintainInfo.getPubOrgan());
            et_shigongOrg_User.setText(maintainInfo.getConsPerson());
            et_shigongTel.setText(maintainInfo.getConsTel());
        }
        // New records start without approval: the rows are hidden and Ifspdx is "0".
        if (!updateFlag) {
            findViewByID(R.id.shenpi_lin).setVisibility(View.GONE);
            maintainInfo.setIfspdx("0");
        } else {

            if (maintainInfo.getIfspdx() != null) {
                // A stored "0" or "False" checks the no-approval button; any other non-null value
                // checks approval and shows its rows.
                if (("0".equals(maintainInfo.getIfspdx()) | ("False").equals(maintainInfo.getIfspdx()))) {
                    fou_sp.setChecked(true);
                    shi_sp.setChecked(false);
                    findViewByID(R.id.shenpi_lin).setVisibility(View.GONE);
                } else {
                    shi_sp.setChecked(true);
                    fou_sp.setChecked(false);
                    findViewByID(R.id.shenpi_lin).setVisibility(View.VISIBLE);
                }
            }
            tvSelectRoadtype.setText(maintainInfo.getMyType());

        }

    }

    /**
     * 用养护信息填充表单
     */
    private void setUpdateValue() {
        // Copies the record into the form; in construction mode it also decides which action row
        // the user sees and puts the record's own organisations first in the spinners. The
        // emergency picker gets "否" for YJState 0 and "是" for any other value.
        spMaintainType.setSelection(getStringSpinnerSelectedPosition(maintainInfo.getSGType(), spMaintainType));
        spEmergency.setSelection(getStringSpinnerSelectedPosition(maintainInfo.getYJState() == 0 ? "否" : "是", spEmergency));

        Log.e(getRequestTag(), maintainInfo.getMgrOrg() + "业主" + maintainInfo.getSubmitToGo() + "-ifqr" + maintainInfo.getIfqr());
        // Construction mode hides the save and upload menu and shows at most one action row for
        // each kind of user.
        if (hasConstruct) {
            findViewByID(R.id.layout_menu_bottom).setVisibility(View.GONE);
            // Enforcement units ("执法单位") see the confirm row when the record is submitted, the
            // owner has confirmed (GSQR 1), Ifqr is "False" or empty, and it is not in the
            // withdrawal-requested state. For example SubmitToGo "True", GSQR 1, Ifqr "False" and
            // CCState "0" show it.
            if ("执法单位".equals(getUserInfo().getOrgType())) {
                if (!("True".equals(maintainInfo.getSubmitToGo()) && "True".equals(maintainInfo.getIfqr()) && "1".equals(maintainInfo.getCCState()))
                        && "True".equals(maintainInfo.getSubmitToGo()) && maintainInfo.getGSQR() == 1 && ("False".equals(maintainInfo.getIfqr()) || "".equals(maintainInfo.getIfqr()))) {
                    findViewByID(R.id.audio_qr_lin).setVisibility(View.VISIBLE);
                }
            } else if ("执法交警".equals(getUserInfo().getOrgType())) {
                trafficQrLin.setVisibility(View.VISIBLE);
            } else if (getUserInfo().getOrgType().startsWith("业主")) {
                // Owner units see the withdrawal row when the record is submitted, confirmed and
                // CCState is "1"; otherwise a submitted record with GSQR 0 shows the entry row
                // relabelled as a review.
                if ("True".equals(maintainInfo.getSubmitToGo()) && "True".equals(maintainInfo.getIfqr()) && "1".equals(maintainInfo.getCCState())) {
                    findViewByID(R.id.audio_qrchechang_lin).setVisibility(View.VISIBLE);
                } else if ("True".equals(maintainInfo.getSubmitToGo()) && maintainInfo.getGSQR() == 0) {
                    findViewByID(R.id.audio_qr_lin).setVisibility(View.VISIBLE);
                    qr_btn.setText("审核通过");
                    back_btn.setText("审核不通过");
                }
            } else { // 上报人员
                // Everyone else is a reporter: a submitted and confirmed record whose JCZT is not
                // "True" offers re-reporting instead of submitting, and any other submitted record
                // disables the submit button and labels it as already submitted.
                findViewByID(R.id.shangbao_lin).setVisibility(View.VISIBLE);
                if ("True".equals(maintainInfo.getSubmitToGo())) {
                    if ("True".equals(maintainInfo.getIfqr()) & (!maintainInfo.getJCZT().equals("True"))) {
                        btnReReport.setVisibility(View.VISIBLE);
                        submittog_btn.setVisibility(View.GONE);
                    } else {
                        submittog_btn.setEnabled(false);
                        submittog_btn.setText("已上报信息");
                    }
                }
            }
            // With one entry or fewer the manual text fields are shown; otherwise the record's
            // organisation is put first and the old head moved to the end, so [A, B, custom]
            // becomes [record, B, custom, A].
            if (sp_shigongOrg.getAdapter() != null) {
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
                sp_shigongOrg.setAdapter(new InfoSpinnerAdapter(basicActivity, sgunit, R.layout.simple_spinner_item) {
                    @Override
                    protected void setText(TextView tv, int pos) {
                        tv.setText(((OrganizationInfo) ((HashMap) getItem(pos)).get("OrganizationInfo")).getOrganName());

                    }
                });
            } else {
                // With no construction adapter the text fields are shown and the record's
                // organisation is appended after whatever sgunit already holds.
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

            // The manager spinner gets the same treatment: an entry built from MgrOrg, with an
            // empty code and type "管理公司", goes first and the old head moves to the end.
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
        // getSpselectIndexbyString selects position 0 when the stored text is not in the list.
        spDirection.setSelection(getSpselectIndexbyString(spDirection, maintainInfo.getDirection()));
        sp_wxlb.setSelection(getSpselectIndexbyString(sp_wxlb, maintainInfo.getWxlb()));
        sp_status.setSelection(getSpselectIndexbyString(sp_status, maintainInfo.getStatus()));
        sp_ObjectType.setSelection(getSpselectIndexbyString(sp_ObjectType, maintainInfo.getObjectType()));

        // A stored zero leaves the size field empty, so save's empty check asks for it.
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
        // 72 * 60 * 60 * 1000 is 259200000 ms, the same threshold dismissListener uses.
        try {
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
        // From here on photos are named after the record's own ID.
        ID = maintainInfo.getID();

        // These selections run after the adapters were reordered, so a matching name finds the
        // record's entry wherever it now sits.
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
        // A stake stored as "K..." text is shown as is; a number is converted with
        // FloatToMilestoneNo, and an empty value is first written back into the record as "0". If
        // conversion throws, the raw stored text is shown.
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

        // Each stored file gets a thumbnail tagged with its index and the shared list of decoded
        // URLs, so imageClickListener can open the full list at that position. Image URLs load
        // through Picasso at twice the view's layout size, known document types get a fixed icon,
        // and anything else is still tried as an image.
        Set<String> photoStrsNew = maintainInfo.getPhotoURLs();
        LayoutInflater inflater = LayoutInflater.from(basicActivity);
        int index = 0;
        List<String> photoImgList = new ArrayList<>();
        for (String photoItem : photoStrsNew) {
            String showphoto = Constants.changezhongThumbUrl(photoItem);
            photoImgList.add(Constants.changeDecodeUrl(photoItem));
            ImageView iv = (ImageView) inflater.inflate(R.layout.nime_grid_reply_img_short_cut, lvPhotoContainer, false);
            if (FileUtils.isImgUrl(showphoto)) {
                Picasso.get().load(showphoto).placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo).centerCrop().resize(iv.getLayoutParams().width * 2, iv.getLayoutParams().height * 2).into(iv);
            } else {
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
            iv.setTag(R.id.tag_second, photoImgList);
            iv.setOnClickListener(imageClickListener);
            index++;
            lvPhotoContainer.addView(iv);
        }

        // A record that can no longer be edited disables the listed core fields; views not in the
        // list, such as the organisation spinners and etAcceptNO, stay enabled.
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
     * Entries of the construction and manager organisation spinners; initContent and
     * setUpdateValue add to them and the adapters read them directly.
     */
    List<Object> sgunit = new ArrayList<>();
    List<Object> yzunit = new ArrayList<>();

	/**
	 * @description 获取当前地理位置
	 */
	private void getLocation() { // 获取地理位置方法
		// GPS is preferred over the network provider; updates arrive at most every 3000 ms or 10
		// m, and a last known fix, if there is one, is applied at once. With neither provider
		// enabled nothing is requested and no message appears.
		locationManager = getLocationManager(); // 获取系统服务
		Location location = null;

		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000L, 10F,
					locationListener);

			location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		} else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000L, 10F,
					locationListener);
			location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (location != null) { // 更新当前位置
			updateToNewLocation(location);
		}
	}

	/**
	 * @description 获取到地理位置后保存经纬度并按位置查询路线
	 */
	private void updateToNewLocation(Location location) {
		// Stores the fix as strings and runs the road query for it; a null fix only toasts and
		// resets the toggle icon.
		double tLongitude = 0;
		double tLatitude = 0;
		if (location != null) {
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();

			tLatitude = latitude;
			tLongitude = longitude;
			mNumLatitude = String.valueOf(latitude);
			mNumLongitude = String.valueOf(longitude);

			getPathNetWork(tLongitude, tLatitude);

		} else {
			Toast.makeText(getActivity(), "无法获取地理信息", Toast.LENGTH_SHORT).show();

			btnAutoStakecopy.setImageDrawable(getResources().getDrawable(R.drawable.hand_location));
		}

	}

	/**
	 * Dispatches each server reply by the "index" its request carried: 1, 2 and 3 are the
	 * construction, supervision and manager user lists requested by findUser, and 4 is the
	 * organisation list from findOrange. Other indexes change nothing and report normal data.
	 */
	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest inHttpRequest,
			OBHttpResponse inHttpResponse) {
		DataResult result = DataResult.DR_NORMAL_DATA;

		int index = inHttpRequest.getRequestParams().getInt("index");
		Log.e(getRequestTag(),index+"---网请");
		JSONObject jsonObject;
		try {

			switch (index) {
			// 施工单位用户
			case 1:
				return setSgUsers(inHttpRequest, inHttpResponse);

			case 2:// 监理单位用户
				return setJlUsers(inHttpRequest, inHttpResponse);
			case 3:// 管理单位用户
				return setManageUsers(inHttpRequest, inHttpResponse);

			// 管理单位填充
			case 4:

				// The payload is a JSON string inside the "ResponseMsg" entry of the response
				// bundle; a missing "data" key throws JSONException, which the catch below logs,
				// leaving the spinner unchanged.
				jsonObject = new JSONObject(inHttpResponse.getResponseData()
						.getString("ResponseMsg"));
				Log.e(inHttpRequest.getServerURL(),jsonObject.toString());
				JSONArray orgJSONArrays = jsonObject.getJSONArray("data");
				if (orgJSONArrays == null)
					return DataResult.DR_EMPTY_DATA_RECORD;
				List<Object> maintainList = new ArrayList<Object>();
				for (int index2 = 0; index2 < orgJSONArrays.length(); index2++) {
					OrganizationInfo orgInfo = new OrganizationInfo();
					orgInfo.fromJson(orgJSONArrays.getJSONObject(index2));
					// 只保留业主或管理单位
					if (orgInfo.getOrgType().indexOf("业主") > -1 || orgInfo.getOrgType().indexOf("管理") > -1) {
						HashMap<String, Object> orgMap = new HashMap<String, Object>();
						orgMap.put("roadid", "");
						orgMap.put("OrganizationInfo", orgInfo);
						maintainList.add(orgMap);
					}
				}
				sp_manageOrg.setAdapter(new InfoSpinnerAdapter(basicActivity,
						maintainList, R.layout.simple_spinner_item) {

					@Override
					protected void setText(TextView textview, int position) {
						HashMap<String, Object> map = (HashMap<String, Object>) getItem(position);
						OrganizationInfo org = (OrganizationInfo) map
								.get("OrganizationInfo");
						textview.setText(org.getOrganName());
					}
				});
				break;

	
			default:
				break;
			}

		} catch (JSONException exception) {
			exception.printStackTrace();
		}
		return result;
	}

	// 解析并处理数据(管理单位用户)
	private DataResult setManageUsers(OBHttpRequest inHttpRequest,
			OBHttpResponse inHttpResponse) {
		// Fills the manager user spinner. The "data" test looks for the word anywhere in the reply
		// text, and the list is cleared before the null check, so an empty reply returns
		// DR_EMPTY_DATA_RECORD with the list already emptied.
		DataResult result = DataResult.DR_NORMAL_DATA;
		try {
			JSONObject useJson = new JSONObject(inHttpResponse.getResponseData()
					.getString("ResponseMsg"));
			JSONArray jsonArray = null;
			if (useJson.toString().indexOf("data") > -1) {
				jsonArray = useJson.getJSONArray("data");
			}
			yzUserslist.clear();
			if (jsonArray == null)
				return DataResult.DR_EMPTY_DATA_RECORD;
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject account = jsonArray.getJSONObject(i);
				UserInfo user = new UserInfo();
				user.fromJson(account);
				yzUserslist.add(user);
			}
			if (yzUsersAdapter == null) {
				yzUsersAdapter = new InfoSpinnerAdapter(basicActivity,
						yzUserslist, R.layout.simple_spinner_item) {

					@Override
					protected void setText(TextView textview, int position) {
						UserInfo user = (UserInfo) getItem(position);
						textview.setText(user.getUserName());
					}
				};
				sp_manageOrg_User.setAdapter(yzUsersAdapter);
			} else {
				yzUsersAdapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	// 解析并处理数据(施工单位用户)
	private DataResult setSgUsers(OBHttpRequest inHttpRequest,
			OBHttpResponse inHttpResponse) {
		// Same parsing as setManageUsers, into sgUserslist and the construction user spinner.
		DataResult result = DataResult.DR_NORMAL_DATA;
		try {
			JSONObject useJson = new JSONObject(inHttpResponse.getResponseData()
					.getString("ResponseMsg"));
			JSONArray jsonArray = null;
			// 根据接口情况，判断用户的返回数据是在data内
			if (useJson.toString().indexOf("data") > -1) {
				jsonArray = useJson.getJSONArray("data");
			}
			sgUserslist.clear();
			if (jsonArray == null)
				return DataResult.DR_EMPTY_DATA_RECORD;
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject account = jsonArray.getJSONObject(i);
				UserInfo user = new UserInfo();
				user.fromJson(account);
				sgUserslist.add(user);
			}
			if (sgUsersAdapter == null) {
				sgUsersAdapter = new InfoSpinnerAdapter(basicActivity,
						sgUserslist, R.layout.simple_spinner_item) {

					@Override
					protected void setText(TextView textview, int position) {
						UserInfo user = (UserInfo) getItem(position);
						textview.setText(user.getUserName());
					}
				};
				sp_shigongOrg_User.setAdapter(sgUsersAdapter);
			} else {
				sgUsersAdapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	// 解析并处理数据（监理单位用户）
	private DataResult setJlUsers(OBHttpRequest inHttpRequest,
			OBHttpResponse inHttpResponse) {
		// Same parsing again, into jlUserslist and the supervision user spinner.
		DataResult result = DataResult.DR_NORMAL_DATA;
		try {
			JSONObject useJson = new JSONObject(inHttpResponse.getResponseData()
					.getString("ResponseMsg"));
			JSONArray jsonArray = null;
			if (useJson.toString().indexOf("data") > -1) {
				jsonArray = useJson.getJSONArray("data");
			}
			jlUserslist.clear();
			if (jsonArray == null)
				return DataResult.DR_EMPTY_DATA_RECORD;
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject account = jsonArray.getJSONObject(i);
				UserInfo user = new UserInfo();
				user.fromJson(account);
				jlUserslist.add(user);
			}
			if (jlUsersAdapter == null) {
				jlUsersAdapter = new InfoSpinnerAdapter(basicActivity,
						jlUserslist, R.layout.simple_spinner_item) {

					@Override
					protected void setText(TextView textview, int position) {
						UserInfo user = (UserInfo) getItem(position);
						textview.setText(user.getUserName());
					}
				};
				sp_jldw_User.setAdapter(jlUsersAdapter);
			} else {
				jlUsersAdapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

    /**
     * Construction mode, set through sethasConstruct; it switches save from the local table to the
     * server and changes which action rows appear.
     */
    private boolean hasConstruct = false;
    /**
     * True when editing an existing record: save updates instead of inserting, and no location is
     * started.
     */
    private boolean updateFlag = false;
    /**
     * Whether the core fields may still be edited; decided in initContent, it also gates the
     * emergency and grade timing checks and the size-range dialogs in save.
     */
    private boolean isCanUpdate = true;
    /**
     * Set by save's stake-range step; only the local-write branch and the block after it read it.
     */
    boolean isCanGo = false;

    /**
     * Set when the user accepts an out-of-range length, width, height or stake range, so the
     * re-run of save skips that question. ignoreLongSg is reset right after its re-run; the other
     * three stay set for the fragment's life.
     */
    private boolean ignoreLong;
    private boolean ignoreLongSg;
    private boolean ignoreWidth;
    private boolean ignoreHeight;


    /**
     * Validates the form, copies it into maintainInfo and persists it. uploadState 0 is a save and
     * 1 an upload; NR is the reply text and hfType the reply type. Confirmation dialogs return
     * from this call and re-run it later with the same arguments, so every step before a dialog
     * may run more than once.
     */
    private void save(final int uplaodState, final String NR,final String hfType) {
        String wxlb = (String) sp_wxlb.getSelectedItem();
        // Users whose org type is exactly "执法单位" skip these field checks.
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

            // Format first, then the road's range, so in save verifyStake only sees well-formed
            // stakes.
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
        // skips the range check and sets isCanGo, but only the exact match skips the
        // field checks.
        if (getUserInfo().getOrgType().indexOf("执法") <= -1) {
            try {
                // For example converted values 10.0 and 17.5 differ by 7.5, more than 6, which
                // raises the dialog; the order of the two stakes does not matter. A conversion
                // error leaves longSg false.
                Float f = Converter.MilestoneNoToFloat(etStack.getText().toString().trim());
                Float l = Converter.MilestoneNoToFloat(et_end_stack.getText().toString().trim());
                longSg = ((l - f) > 6) || ((f - l) > 6);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This call stops while the dialog is shown. "是" (edit) focuses the end stake and
            // clears isCanGo; "否" (keep) sets it and re-runs save() without asking again.
            if (longSg && !ignoreLongSg) {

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
                        ignoreLongSg = true;
                        save(uplaodState, NR, hfType);
                        ignoreLongSg = false;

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
                return;
            } else {
                isCanGo = true;
            }
        } else {
            isCanGo = true;
        }

        final String title = MaintainDynamicInfo.TABLE_NAME;
        maintainInfo.setTitle(etTitle.getText().toString());
        maintainInfo.setContent(etContent.getText().toString());
        // Outside construction mode each save resets Ifqr and SubmitToGo to "0" and restamps the
        // publisher; coordinates and the registration time are written only for new records.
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

        // The road, direction and stakes are written before the contact checks below, so a later
        // early return still leaves them updated in maintainInfo.
        maintainInfo.setRoadID(((RoadInfo) spRoad.getSelectedItem()).getRoadID().toString());
        maintainInfo.setRoadName(((RoadInfo) spRoad.getSelectedItem()).getRoadName().toString());
        maintainInfo.setDirection(spDirection.getSelectedItem().toString());
        // Stakes are stored as the float string MilestoneNoToFloat returns; the end is written
        // only when it is non-empty and valid.
        maintainInfo.setStartLocation(String.valueOf(Converter.MilestoneNoToFloat(etStack.getText().toString())));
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
        // The placeholder means no occupancy type was chosen; performClick opens the dialog
        // through the @OnClick handler.
        if (tvSelectRoadtype.getText().toString().trim().equals("选择占道类型")) {
            showCommonToast("请选择占道类型");
            tvSelectRoadtype.performClick();
            return;
        }
        maintainInfo.setMyType(tvSelectRoadtype.getText().toString().trim());
        maintainInfo.setSGType(spMaintainType.getSelectedItem().toString());
        // YJState is the spinner position, not its text.
        maintainInfo.setYJState(spEmergency.getSelectedItemPosition());
        Date planStartDate = null;
        Date planEndDate = null;

        try {
            planStartDate = Constants.lookDateFormat.parse(tvstarttime.getText().toString().trim());
            planEndDate = Constants.lookDateFormat.parse(tvEndTime.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
            showCommonToast("请输入开始时间和结束时间");
            tvstarttime.requestFocus();
            return;
        }
        // A stored stake starting with "K" is converted first, so both forms end up as numbers.
        // effectRange ignores direction: start 12.5 and end 15.8 give 3.3.
        String startLocation = maintainInfo.getStartLocation();
        String endLocation = maintainInfo.getEndLocation();
        startLocation = startLocation.startsWith("K") ? "" + Converter.MilestoneNoToFloat(startLocation) : startLocation;
        endLocation = endLocation.startsWith("K") ? "" + Converter.MilestoneNoToFloat(endLocation) : endLocation;
        float startPile = Float.valueOf(startLocation);
        float endPile = Float.valueOf(endLocation);
        float effectRange = Math.abs(startPile - endPile);
        long workTime = planEndDate.getTime() - planStartDate.getTime();
        // Half-width or full closure: MyType starting with "半幅" or equal to "全幅断道". With several
        // types joined by commas, startsWith tests only the first and equals fails.
        boolean halfClosed = (maintainInfo.getMyType().startsWith("半幅"));
        halfClosed |= maintainInfo.getMyType().equals("全幅断道");
        // aLeave means over 72 hours or a range over 3; cLeave means under 72 hours and a range
        // under 3. For 80 hours over 1 only aLeave holds; exactly 72 hours with range 3 sets
        // neither. 1000 * 60 * 60 * 72 is 259200000 and fits an int.
        boolean aLeave = (workTime > (1000 * 60 * 60 * 72))
                | (effectRange > 3);
        boolean cLeave = (workTime < (1000 * 60 * 60 * 72))
                & (effectRange < 3);


        boolean emergency = spEmergency.getSelectedItem().toString().equals("是");
        // A negative duration means the end is before the start.
        if (workTime < 0) {
            showCommonToast("计划开工时间不能小于计划结束时间！");
            return;
        }
        Date currentTime = new Date();
        long workToCurrentTime = planStartDate.getTime() - currentTime.getTime();
        // An emergency on an editable record must be reported within 24 hours of its start, except
        // C grade and "涉路施工": a start 30 hours ago gives about -108000000 ms, below -86400000, and
        // is rejected.
        if (isCanUpdate & emergency) {
            boolean over24HoursAgo = workToCurrentTime < -(1000 * 60 * 60 * 24);
            if (!maintainInfo.getSGType().equals("C级养护施工") & over24HoursAgo && !maintainInfo.getSGType().equals("涉路施工")) {
                showCommonToast("应急抢险应在开工后24小时内上报,请核对后填写");
                tvstarttime.requestFocus();
                return;
            }
        }
        // Grade rules for editable records. The numbers here (A 3, B 2, C 1, 涉路施工 0) are local to
        // this switch and unrelated to those in the confirmation handler; an unknown grade skips
        // every rule.
        if (isCanUpdate) {

            String sgType = maintainInfo.getSGType();
            int type = -1;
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
                // Road-related work needs 72 hours' notice (259200000 ms), but only when entered
                // by a construction unit.
                case 0:
                    if (getUserInfo().getOrgType().contains("施工")) {
                        boolean under72Hours = workToCurrentTime < (1000 * 60 * 60 * 24 * 3);
                        if (under72Hours) {
                            showCommonToast("涉路施工应提前72小时填报信息,请重新核对时间");
                            tvstarttime.requestFocus();
                            return;
                        }
                    }
                    break;
                // C grade must start in the future, must not be a half or full closure, and must
                // not meet aLeave.
                case 1:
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
                // B grade needs 48 hours' notice unless it is an emergency, must not be a closure,
                // and must not meet cLeave: two days' work over a range of 1 with 60 hours' notice
                // is rejected as C grade.
                case 2:
                    if (!emergency) {
                        boolean under48Hours = workToCurrentTime < (1000 * 60 * 60 * 24 * 2);
                        if (under48Hours) {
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
                // A grade needs 48 hours' notice unless it is an emergency, and must be a half or
                // full closure.
                case 3:
                    if (!emergency) {
                        boolean under48Hours = workToCurrentTime < (1000 * 60 * 60 * 24 * 2);
                        if (under48Hours) {
                            showCommonToast("A级养护施工应提前48小时填报信息,请重新核对时间");
                            tvstarttime.requestFocus();
                            return;
                        }
                    }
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

        // Hidden rows store empty strings, so a job shortened below 72 hours drops its stored
        // reason and plan.
        maintainInfo.setlongSGReason(mLinTolongReason.getVisibility() == View.VISIBLE ? mEdTolongReason.getText().toString() : "");
        maintainInfo.setLongSGPlan(mLinTolongPlan.getVisibility() == View.VISIBLE ? mEdTolongPlan.getText().toString() : "");


        //长宽高只在回复类型为空或为上报信息时填写
        boolean flag = ((hfType.trim().length() > 0) && !hfType.equals("上报信息")) ? false : true;

        // Status actions therefore keep the record's stored sizes and skip the range dialogs.
        if (flag) {
            // Empty is rejected, while unparsable text becomes 0.0 and passes. A length of 30 or
            // more, or below 0, asks for confirmation only on editable records; 确定 sets ignoreLong
            // and re-runs save, 取消 focuses the field. Width uses the limit 10 and height 5 in the
            // same way.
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

        // The finish date is always cleared; SubmitLic and XMProgress are reset only outside
        // construction mode.
        maintainInfo.setFinishDate("");
        if (!hasConstruct)
            maintainInfo.setSubmitLic("");

        maintainInfo.setStatus(sp_status.getSelectedItem().toString().trim());
        // Wxlb is always stored empty, whatever sp_wxlb shows.
        maintainInfo.setWxlb("");
        maintainInfo.setObjectType(sp_ObjectType.getSelectedItem().toString().trim());
        maintainInfo.setZfy(et_zfy.getText().toString().trim());
        maintainInfo.setShwxyyjzk(et_shyy_content.getText().toString().trim());

        maintainInfo.setSjdw(et_sjdw.getText().toString().trim());
        maintainInfo.setSjdwfzr(et_sjdwfzr.getText().toString().trim());
        maintainInfo.setXCFZR(et_xcfzr.getText().toString().trim());
        maintainInfo.setXCFZRTel(et_xcfzrtel.getText().toString().trim());

        maintainInfo.setSjdwTel(et_sjdwTel.getText().toString().trim());
        // Supervision fields are written only when a supervision organisation is selected; its
        // user is optional.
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
        // Manager data comes from the text fields, which the contact picker and setUpdateValue
        // fill, not from the manager spinners.
        maintainInfo.setMgrOrg(et_yezhuOrg.getText().toString().trim());
        maintainInfo.setMgrfzr(et_yezhuOrg_User.getText().toString().trim());
        maintainInfo.setMgrTel(et_manageTel.getText().toString().trim());

        // Outside construction mode an enforcement user records their own organisation as auditor.
        if (getUserInfo().getOrgType().equals("执法单位")) {
            if (!hasConstruct) {
                maintainInfo.setAuditOrgId(getUserInfo().getOrganID());
                maintainInfo.setAuditOrg(getUserInfo().getOrganName());
                if (sp_auditOrg_User.getSelectedItem() != null)
                    maintainInfo.setAuditUser(((UserInfo) sp_auditOrg_User.getSelectedItem()).getUserName());
            }
        }
        // Approval fields are stored only when approval is checked, and then the licence number is
        // required; otherwise all approval fields including AuditDate are cleared.
        if (shi_sp.isChecked()) {
            maintainInfo.setIfspdx("1");
        } else {
            maintainInfo.setIfspdx("0");
        }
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
        // A selected audit organisation overrides the auditor set above and also sets JldwTel from
        // the supervision phone field.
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
        bt.setTableName(title);
        boolean isSuccess = false;
        String tip = (uplaodState == 0) ? getString(R.string.save_succed) : getString(R.string.upload_succed);
        // Construction mode sends the record to the server instead of the local table. Enforcement
        // units send only the status fields, with names and values matched by position in
        // FieldEngName and FieldValue; others send toUpdateJson. Either way the JSON is
        // Base64-encoded.
        if (hasConstruct) {
            String text;
            if (getUserInfo().getOrgType().indexOf("执法") > -1) {
                HashMap<String, Object> data = new HashMap<>();
                data.put("table", MaintainDynamicInfo.TABLE_NAME);
                data.put("Action", 1);
                Log.e(getRequestTag(), "SubmitToG" + maintainInfo.getSubmitToGo() + ",ifqr" + maintainInfo.getIfqr());
                data.put("FieldEngName", new String[]{"id", "SubmitToG", "ifqr", "CCState", "ifjjqr", "GSQR", "wcsj", "status"});
                String[] e_values = {maintainInfo.getID(), maintainInfo.getSubmitToGo(),
                        maintainInfo.getIfqr(), maintainInfo.getCCState(), maintainInfo.getIfjjqr(), "" + maintainInfo.getGSQR(), maintainInfo.getWcsj(), maintainInfo.getStatus()};
                data.put("FieldValue", new Object[]{e_values});
                text = JsonUtils.toBase64(JsonUtils.toJson(data));
            } else {
                // A JSON error sends an empty body.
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
                            // After the server accepts, a non-empty reply type picks the push
                            // type: "进场确认" 303, "不同意进场" 304, "上报信息" 302, "撤场确认" 307, "不同意撤场" 306;
                            // any other, such as "撤销重报", pushes type 0. A log entry is written as
                            // well.
                            bt.setTableName("T_Project_MaintainInfo_Reply");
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

                            // A reply row linked to the record by FID is prepared for every reply
                            // type.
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
                            // Returns ask for an opinion: 是 stores the typed opinion as NR, 否
                            // keeps the original NR. Both insert the row, request an upload only
                            // if the insert succeeded, and leave the form, but only when the table
                            // opens.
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
                                        boolean inserted = false;
                                        if (bt.open()) {
                                            try {
                                                inserted = bt.insert(rInfo) != -1;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            } finally {
                                                if (inserted)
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
                                        boolean inserted = false;
                                        if (bt.open()) {
                                            try {
                                                inserted = bt.insert(rInfo) != -1;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            } finally {
                                                if (inserted)
                                                    noticeUpload();
                                            }
                                            bt.close();
                                            back();
                                        }
                                    }
                                });

                            } else {
                                // Other actions insert the reply row straight away and leave the
                                // form.
                                boolean inserted = false;
                                if (bt.open()) {
                                    try {
                                        inserted = bt.insert(rInfo) != -1;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        if (inserted)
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
                    // A failed request only shows the error text; the form stays open.
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

            ApiClient.getInstance().addRequest(getRequestTag(), request);
        } else {
            // The local branch writes once the range step allowed it. An upload marks the record
            // submitted, updateFlag chooses update over insert, and a false result or an exception
            // turns the toast into the failure text.
            if (isCanGo) {
                if (bt.open()) {
                    try {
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

        // isSuccess is set only by the local branch, so this block follows a successful local
        // write; an upload with reply text adds a reply row, and any upload calls noticeUpload.
        if (isSuccess) {
            if (isCanGo) {
                if (uplaodState == 1) {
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

                    // A successful local save leaves the form.
                    back();
                }
            }
        }
    }

	// 编号
	private String ID;

	/** 已关联的病害列表 */
	public List<Object> choosedislist = new ArrayList<Object>();
	/**
	 * 拍照类型标记字段，作为照片文件名的标记
	 */
	private int imgType = -1;

	// 下面是定位的功能

	// 获取LocationManager用来判断启动相应的定位
	LocationManager locationManager;

	// 上报与上传--上传
	private void upload() {
		// Upload is a save with uploadState 1 and reply type "上报信息", so the size checks run and
		// the local record is marked submitted.
		String mNR = getUserInfo().getUserName() + "提交了进场申请";
		save(1, mNR, "上报信息");
	}

	/**
	 * 弹出拍照对话框
	 */
	public void showPhtoes() {
		// Offers camera, gallery or cancel; both photo paths finish in onActivityResult.
		String[] items = { "照相", "相册", "取消" };
		AlertDialog.Builder selectOpt = new AlertDialog.Builder(basicActivity, AlertDialog.THEME_HOLO_LIGHT);
		selectOpt.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					// 按编号和拍照类型生成文件名，避免同一条数据多次拍照时互相覆盖
					mCurrentPhotoFileName = CommonMethod.getMinIndexFileNameAddTag(
							Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + ID + "_", ".jpg", "" + imgType);
					takePhoto(mCurrentPhotoFileName);
					break;
				case 1:
					takeXiangce();
					break;
				case 2:
					break;
				}
			}
		});
		AlertDialog dlg = selectOpt.create();
		dlg.show();
	}

	/**
	 * Both paths stamp the file's EXIF date with the current time and exposure "100", then post
	 * updateThread to compress it and add a thumbnail. A gallery pick is first copied to a new
	 * name under the photos folder, so compression rewrites the copy, not the picked file; a
	 * gallery result without data is ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
			try {
				ExifInterface exifInterface = new ExifInterface(mCurrentPhotoFileName);
				exifInterface.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
				exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
				exifInterface.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("Action===>", Thread.currentThread().getId() + "");
			handler.post(updateThread);
		} else if (requestCode == REQUEST_CODE_TAKE_XIANGCE && data != null) {
			String sourcePath = Constants.getRealPathFromURI(data.getData(), basicActivity);
			new Util(basicActivity);
			mCurrentPhotoFileName = CommonMethod.getMinIndexFileNameAddTag(
					Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + ID + "_", ".jpg", "" + imgType);
			Log.e(getRequestTag(), mCurrentPhotoFileName + "--" + mCurrentPhotoFileName.split("_").length
					+ "--名字_长度tag");
			Util.copyFile(sourcePath, mCurrentPhotoFileName);
			try {
				ExifInterface exifInterface = new ExifInterface(mCurrentPhotoFileName);
				exifInterface.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
				exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
				exifInterface.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("Action===>", Thread.currentThread().getId() + "");
			handler.post(updateThread);
		}
	}

	/**
	 * Posts the coordinates as Base64 JSON with keys "jd" and "wd". A reply containing "Road"
	 * fills the direction, the location text, the start stake and, through sproadHandler, the
	 * road; one containing only "Place" fills the address. Both tests search the whole reply text,
	 * not just its keys.
	 */
	private void getPathNetWork(double longitude, double latitude) {

		HashMap<String, Object> params = new HashMap<>();
		params.put("jd", "" + longitude);
		params.put("wd", "" + latitude);
		System.out.println("请求坐标" + longitude + "," + latitude);
		String jsonStr = JsonUtils.toJson(params);
		String map = JsonUtils.toBase64(jsonStr);

		CustomStringJSONRequest sr = new CustomStringJSONRequest(ServerInfo.SERVER_LOCATION_QUERY_JDWD, map,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String json) {
						try {
							JSONObject jObject = new JSONObject(json);
							if (jObject.toString().indexOf("Road") > -1) {
								jObject = jObject.getJSONObject("Road");
								// 更新桩号及路段
								String Stake = jObject.getString("Stake");
								String RoadDir = jObject.getString("RoadDirection");
								String RoadName = jObject.getString("RoadName");
								String RoadID = jObject.getString("Roadid");
								Log.e("路线名称", RoadName + "----" + RoadID);
								mCurrentRoadid = RoadID;
								mCurrentRoadDir = RoadDir;

								etLocation.setText(RoadDir);

								spDirection.setSelection(getSpselectIndexbyString(spDirection, RoadDir));

								// The road is selected through a queued message on sproadHandler,
								// so it happens after this callback returns.
								sproadHandler.sendEmptyMessage(1);
								sproadHandler.sendEmptyMessage(2);
								// The stake is formatted with FloatToMilestoneNo and kept in
								// currentStake as well.
								etStack.setText(Converter.FloatToMilestoneNo(Float.parseFloat(Stake)));
								etStack.setTextColor(Color.RED);
								currentStake = Converter.FloatToMilestoneNo(Float.parseFloat(Stake));
							} else if (jObject.toString().indexOf("Place") > -1) {
								jObject = jObject.getJSONObject("Place");
								String formatted_address = jObject.getString("formatted_address");
								etLocation.setText(formatted_address);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						System.out.println("====>" + json);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						Toast.makeText(basicActivity, "网络异常,请稍后再试...", Toast.LENGTH_SHORT).show();
						System.out.println("异常" + error.getMessage());
					}
				});
		ApiClient.getInstance().addRequest(this, sr);
	}


	/**
	 * 获取Sp对应的路线选择的选择项
	 * 
	 * @param RoadID
	 * @return
	 */
	private int getRoadSpinnerSelection(String RoadID) {
		// Returns the position of the road with this id, or 0 for a null id or no match.
		if (RoadID == null)
			return 0;
		int index = 0;

		for (int i = 0; i < spRoad.getAdapter().getCount(); i++) {
			Log.e("id", ((RoadInfo) spRoad.getItemAtPosition(i)).getRoadID() + "---");
			if (RoadID.equals(((RoadInfo) spRoad.getItemAtPosition(i)).getRoadID())) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * 获取下拉框中与给定文字相同的选择项，没有时返回0
	 */
	private int getSpselectIndexbyString(Spinner spinner, String position) {
		// Compares each item's toString with the text; the first match wins, and no match,
		// including a null text, gives 0.
		SpinnerAdapter adapter = spinner.getAdapter();

		int index = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i).toString().equals(position)) {
				index = i;
				break; 
			}
		}
		return index;
	}

	/**
	 * Must be called before the view is built, since initContent and setUpdateValue read the flag
	 * once.
	 */
	public void sethasConstruct(boolean hasConstruct) {
		this.hasConstruct = hasConstruct;
	}

	public void setHftype(String hftype) {
		this.mHfType = hftype;
	}

	/**
	 * Requests the users of an organisation ordered by user name; userRequestType is passed as the
	 * request key and uses the same numbers (1, 2, 3) that ParserAndProcessData handles.
	 */
	private void findUser(String organid, int userRequestType) {
		OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
		String sqlwhere = "select * from T_User_infor where OrganID='" + organid + "'" + "order by UserName asc";
		this.SendCommonSelectRequest(provider, userRequestType, sqlwhere, 1, 100, "", "1");
	}

	/**
	 * Requests the organisations whose structure code is listed as YZOrganID for this OrganID in
	 * T_SYS_SGJJLYZView, sorted by code, with key 4.
	 */
	private void findOrange(String organId, int Requestkey) {
		OBHttpCommProvider prov = (OBHttpCommProvider) getOBHttpCommProvider();
		String sqlwhere = "Select * from T_SYS_Organ where OrgStrucCode in (Select YZOrganID  from T_SYS_SGJJLYZView where OrganID='"+organId+"') "
						+ "order by OrgStrucCode asc";
		SendCommonSelectRequest(prov, Requestkey, sqlwhere, 1, 100, "", "1");
	}

	/**
	 * 刷新已关联病害列表
	 */
	private void refreshChooselist() {
		// Rebuilds the list from choosedislist and recomputes the stake bounds from each item's
		// start: converted values 2.5, 1.2 and 3.0 give minStake 1.2 and maxStake 3.0. The first
		// item's ID becomes the record's Fid; an empty list leaves the bounds and Fid as they
		// were.
		InfoSpinnerAdapter listAdapter = new InfoSpinnerAdapter(basicActivity, choosedislist,
				R.layout.simple_list_item) {
			@Override
			protected void setText(TextView nameText, int position) {
				MaintainDynamicInfo dis = (MaintainDynamicInfo) getItem(position);
				String selection = dis.getStartLocation() + "-" + dis.getEndLocation() + "：" + dis.getObjectType()
						+ "-" + dis.getRoadName();
				nameText.setText(selection);
			}
		};
		choose_dis_list.setAdapter(listAdapter);
		ListViewUtil.setListViewHeightBasedOnChildren(choose_dis_list, 10);
		int i = 0;
		if (choosedislist.size() > 0) {
			for (Object pl : choosedislist) {
				MaintainDynamicInfo obj = (MaintainDynamicInfo) pl;
				float currentValue = Converter.MilestoneNoToFloat(obj.getStartLocation());
				if (i == 0) {
					minStake = currentValue;
					maxStake = currentValue;
					maintainInfo.setFid(obj.getID());
				} else {
					if (currentValue < minStake) {
						minStake = currentValue;
					}

					if (maxStake < currentValue) {
						maxStake = currentValue;
					}
				}
				i++;
			}
		}
	}

	/**
	 * Removes at most one item, the last whose ID matches, so IDs [a, b, a] lose only the third;
	 * no match changes nothing.
	 */
	private void removeDis(MaintainDynamicInfo disInfo) {
		int postion = -1;
		int i = 0;
		for (Object pl : choosedislist) {
			MaintainDynamicInfo obj = (MaintainDynamicInfo) pl;
			if (obj.getID().equals(disInfo.getID())) {
				postion = i;
			}
			i++;
		}
		if (postion != -1) {
			choosedislist.remove(postion);
		}
	}

	/**
	 * 选择回调：2 为关联病害列表，3 为关联监控设备
	 */
	@Override
	public void getChooseList(List<Object> choosedislist, int type) {
		// Type 2 adopts the caller's list object as choosedislist. Type 3 links the first chosen
		// device to this record: it gets a new id, the record's ID as ProjectID and upload state
		// 0, and replaces any earlier link. An empty type-3 list hides the device label; other
		// types are ignored.
		if (type == 2) {
			this.choosedislist = choosedislist;
			refreshChooselist();
		} else if (type == 3) {
			if (choosedislist.size() > 0) {
				boolean result = false;
				if (choosedislist.get(0) instanceof T_Spxj_BD) {
					Log.e(getRequestTag(), "选择监控");
					T_Spxj_BD device = (T_Spxj_BD) choosedislist.get(0);
					tv_jiankong_name.setVisibility(View.VISIBLE);
					tv_jiankong_name.setText("已关联监控：" + device.getRpi_name() + "：" + device.getRpi_code());
					bt.setTableName("T_Spxj_BD");
					device.setId("{" + UUID.randomUUID().toString() + "}");
					device.setProjectID(maintainInfo.getID());
					device.setUploadState(0);
					if (bt.open()) {
						try {
							// 先删除该记录原有的关联，再写入新的关联设备
							bt.delete("ProjectID='" + maintainInfo.getID() + "'");
							if (bt.insert(device) != -1L) {
								result = true;
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							bt.close();
						}
					}
					Log.e(getRequestTag(), "关联设备结果" + result);
				}
			} else {
				tv_jiankong_name.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 上传记录关联的文件
	 */
	private boolean uploadFiles(UploadableInterface interface1) {
		// Uploads each attached file in turn with a blocking sender, deleting it once the reply's
		// stateCode is 1, and stops at the first failure. No files counts as success. mErrorMsg
		// ends with the success text, the failure text or the server message, or a code-based text
		// when that message is empty.
		mErrorMsg = "记录关联文件上传成功！";
		boolean result = true;
		File[] AttachmentS = interface1._getUploadFiles();
		if (AttachmentS != null && AttachmentS.length > 0) {
			result = false;
			for (File strings : AttachmentS) {
				Log.e("上传文件", strings.getName());
				// 准备上传的请求
				OBHttpRequest request = new OBHttpRequest();
				request.setLoopBack(false);
				request.setMethodType(OBHttpRequest.HttpMethod.UPLOAD_FILE);
				request.setServerURL(ServerInfo.SERVER_UPLOAD_FILE_SAP);
				Bundle params = new Bundle();
				params.putString("FileNameToBeUploading", strings.toString());
				request.setRequestParams(params);
				// 接收上传响应
				OBHttpResponse response = new OBHttpResponse();
				response.setResponseData(new Bundle());
				OBHttpRequestSender sender = new OBHttpRequestSender(null);
				// 上传文件
				sender.doUploadFile(request, response, false);
				// 处理结果
				if (response.getResultCode() == 0) {
					try {
						String _msgText = response.getResponseData().getString("ResponseMsg");
						JSONObject jobject = new JSONObject(_msgText);
						if (jobject.getInt("stateCode") == 1) {
							strings.delete();
							result = true;
						} else {
							mErrorMsg = "记录关联文件上传失败！";
							result = false;
						}
					} catch (Exception e) {
						e.printStackTrace();
						result = false;
					}
				} else {
					try {
						mErrorMsg = response.getResponseData().getString("ResponseMsg");
					} catch (Exception e) {
					}
					if (mErrorMsg == null || mErrorMsg.length() <= 0) {
						mErrorMsg = "数据通信失败！(错误码：" + response.getResultCode() + ")";
					}
					result = false;
				}
				Log.d("图片上传结果", mErrorMsg);
				if (!result) {
					break;
				}
			}
		}
		return result;
	}


	/**
	 * 定位功能启动
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onResume() {
		// New records with automatic filling on restart location whenever the fragment resumes;
		// onPause stops updates but leaves isAutoLocation set, so this restart follows every
		// pause.
		super.onResume();
		if (!updateFlag & isAutoLocation) {
			// 切换图标
			btnAutoStakecopy.setImageDrawable(getResources().getDrawable(R.drawable.on_location));
			etStack.setTextColor(Color.RED);
			isAutoLocation = true;
			getLocation();
		}
		tvEndTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
	}

	@Override
	public void onPause() {
		// Stops location updates and drops the manager, so getLocation fetches a new one on
		// resume.
		super.onPause();
		//切换图标
		btnAutoStakecopy.setImageDrawable(getResources().getDrawable(R.drawable.hand_location));
		// 注销对GPS的更新
		if (locationManager != null) {
			locationManager.removeUpdates(locationListener);
			locationManager = null;
		}
	}

	/**
	 * Position of the road with this id; no match, including a null id, gives 0.
	 */
	private int getRoadPosition(Spinner sProad, String RoadID) {
		int index = 0;

		for (int i = 0; i < sProad.getCount(); i++) {
			if (((RoadInfo) sProad.getItemAtPosition(i)).getRoadID().equals(RoadID)) {
				index = i;
				break;
			}
		}
		return index;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		lvPhotoContainer.removeAllViews();
	}

    /**
     * Writes a main log entry and a child entry sharing one new brace-wrapped UUID. When no
     * location summary exists it is built from the record: empty coordinates become 0, direction
     * is 1 unless it contains "下行方向", and an empty start becomes "0" before conversion. The child
     * text names the user, registration time, road, direction, stake and object type, and ends
     * with NR.
     */
    public void savelog(String title, String NR) {

        if (mMilestoneInfo == null) {
            mMilestoneInfo = new MilestoneInfo();
            mMilestoneInfo
                    .setLongitude(Double
                            .parseDouble(maintainInfo.getNumLongitude().length() == 0 ? "0"
                                    : maintainInfo.getNumLongitude()));
            mMilestoneInfo
                    .setLatitude(Double
                            .parseDouble(maintainInfo.getNumLatitude().length() == 0 ? "0"
                                    : maintainInfo.getNumLatitude()));
            mMilestoneInfo.setRoadDirection((!maintainInfo.getDirection()
                    .contains("下行方向") ? 1 : 0));
            mMilestoneInfo.setRoadId(maintainInfo
                    .getRoadID());
            mMilestoneInfo.setRoadName(maintainInfo
                    .getRoadName());
            mMilestoneInfo
                    .setMilestoneNo(Converter
                            .MilestoneNoToFloat((maintainInfo
                                    .getStartLocation().length() == 0 ? "0"
                                    : maintainInfo
                                    .getStartLocation())));
        }

        String supportedRelatedActIds = "{" + UUID.randomUUID().toString() + "}";
        boolean isok = saveLogmain(mMilestoneInfo, "施工信息管理" + title, "施工信息管理", supportedRelatedActIds);

        Log.i(getRequestTag(), "isok" + isok);

        String recordInfo = Constants.CHDateFormat.format(new Date()) + "," + getUserInfo().getUserName()
                + "对" + maintainInfo.getDJDatetime() + "发生在"
                + mMilestoneInfo.getRoadName() + "路"
                + maintainInfo.getDirection() + maintainInfo.getStartLocation() + "桩号、"
                + maintainInfo.getObjectType() + "类型的施工" + "进行了" + title + "确认," + title + "确认情况为：" + NR;
        boolean isok1 = saveLogchild(mMilestoneInfo, title, Constants.zDateFormat.format(new Date()), supportedRelatedActIds, maintainInfo.getID(), recordInfo);

        Log.i(getRequestTag(), "isok1" + isok1 + recordInfo);

    }

    /**
     * Accepts "应急施工" without checks; otherwise returns true only when the parsed end is strictly
     * after the start, so 08:00 to 08:00 on the same day toasts and returns false. A parse error
     * also returns false.
     */
    public boolean envalidDate() {
        boolean isvali = false;
        if (sp_wxlb.getSelectedItem().toString().trim().equals("应急施工")) {
            return true;
        }
        try {
            Calendar cl = Calendar.getInstance();
            Date date = new Date();
            cl.setTime(date);
            cl.add(Calendar.DATE, 5);
            Date addday = Constants.lookDateFormat.parse(Constants.dDateFormat.format(cl.getTime()) + " 00:00");
            startdate = Constants.lookDateFormat.parse(tvstarttime
                    .getText().toString().trim());
            cl.setTime(startdate);
            cl.add(Calendar.DATE, -1);
            Date enddate1 = Constants.lookDateFormat.parse(Constants.dDateFormat.format(cl.getTime()) + " 18:00");
            enddate = Constants.lookDateFormat.parse(tvEndTime.getText()
                    .toString().trim());
            if (startdate == null || enddate == null) {
                Toast.makeText(basicActivity, "请输入开始时间和结束时间",
                        Toast.LENGTH_SHORT).show();

            } else {
                long diff = enddate.getTime() - startdate.getTime(); // 计算差多少毫秒

                long starttime = startdate.getTime();
                long startime1 = enddate1.getTime();
                long startime2 = addday.getTime();
                long nowtime = date.getTime();

                long days = diff / (1000 * 60 * 60 * 24); // 计算差多少天
                long hours = diff / (1000 * 60 * 60); // 计算差多少小时
                long minutes = diff / (1000 * 60);// 计算差多少分钟
                long second = diff / (1000); // 计算差多少秒

                if (diff > 0) {
                    isvali = true;
                } else {
                    Toast.makeText(basicActivity, "计划结束时间不能小于计划开始时间", Toast.LENGTH_SHORT).show();
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isvali;

    }

    /**
     * Shows the text in the shared dialog layout with only the 确定 button, which closes it.
     */
    public void shownotice(String notice) {
        final AlertDialog dialog = new AlertDialog.Builder(
                basicActivity).create();
        dialog.show();
        Window window = dialog.getWindow();
        // 设置窗口的内容页面
        window.setContentView(R.layout.tl_baozhan_dialog);

        TextView title = (TextView) window
                .findViewById(R.id.msg_title);
        title.setText("提示");
        TextView shuoming = (TextView) window
                .findViewById(R.id.show_msg_text);
        Button quxiao = (Button) window.findViewById(R.id.fou_btn);
        Button queding = (Button) window.findViewById(R.id.shi_btn);
        shuoming.setText(notice);
        quxiao.setText("取消");
        quxiao.setVisibility(View.GONE);
        queding.setText("确定");

        queding.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });

    }

    /**
     * True only for non-empty text of the form K, digits, "+", digits, in either case: "K12+300"
     * and "k12+300" pass, "12+300" and "K12+" fail.
     */
    public boolean validateStackNumauto(EditText editText){
        boolean validate = false;
        try {
            if (TextUtils.isEmpty(editText.getText())) throw new Exception();
            String regex = "^K(\\d)+(\\+)(\\d)+$";
            Pattern ptn = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
            Matcher mat = ptn.matcher(editText.getText().toString());
            validate = mat.matches();
        }
        catch (Exception e) {

        }
        return validate;
    }

    /**
     * Binds the ButterKnife fields to the view the base class creates; onDestroyView releases
     * them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view= super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }
    /**
     * Tapping the occupancy-type text opens the selection dialog.
     */
    @OnClick(R.id.tv_select_roadtype)
    public void onClick() {
        showchooseroadtype();
    }

    /**
     * The confirm button joins the names of all checked types with commas; nothing checked is
     * rejected, and so is "占用部分车道" alone, which needs one of its sub-types checked as well, as in
     * "占用部分车道,<sub-type>". Cancel only closes the dialog.
     */
    private void showchooseroadtype(){
        if (chooseroadDialogx == null) {
            chooseroadDialogx = new AlertDialog.Builder(basicActivity).create();
            chooseroadDialogx.show();
            Window window = chooseroadDialogx.getWindow();
            window.setContentView(R.layout.duban_organ_dialog);
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            ListView list_organ = (ListView) window
                    .findViewById(R.id.list_organ_view);
            Button btn_queding = (Button) window
                    .findViewById(R.id.btn_queding);
            TextView tv_organ_name = (TextView) window
                    .findViewById(R.id.tv_organ_select);
            tv_organ_name.setText("请选择占道类型");
            roadtypelist = initRoadTypedata();

            roadTypeAdapter = new RoadTypeAdapter(basicActivity, roadtypelist);
            list_organ.setAdapter(roadTypeAdapter);

            Button btn_quxiao = (Button) window.findViewById(R.id.btn_quxiao);
            btn_quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chooseroadDialogx.dismiss();
                }
            });
            btn_queding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String selcectid = "";
                    for (RoadTypeInfo mod:roadtypelist){
                        if (mod.isIschecked()){
                            selcectid += mod.getName()+",";
                        }
                    }
                    if (selcectid.length() ==0 ){
                        showCommonToast("请选择占到类型！");
                        return;
                    }
                    selcectid = selcectid.substring(0,selcectid.length()-1);

                    if (selcectid.equals("占用部分车道")){
                        showCommonToast("请选择占用部分车道类型！");
                        return;
                    }

                    tvSelectRoadtype.setText(selcectid);
                    chooseroadDialogx.dismiss();
                }
            });

        } else {
            chooseroadDialogx.show();

            roadTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Flattens road_mtype into a list with sequential ids, inserting the road_mtype_child entries
     * right after "占用部分车道" with that entry's id as fid. For [P, 占用部分车道, Q] with two sub-types the
     * ids are 0, 1, 2, 3 and 4, the sub-types get 2 and 3 with fid 1, and Q gets 4.
     */
    public List<RoadTypeInfo> initRoadTypedata(){
        int i = 0;
        String[] mtyperoads = this.getResources().getStringArray(R.array.road_mtype);
        List<RoadTypeInfo> datalist = new ArrayList<>();
        for (String mtype:mtyperoads){
            RoadTypeInfo mod = new RoadTypeInfo();
            mod.setName(mtype);
            mod.setId(i);
            datalist.add(mod);
            if (mtype.equals("占用部分车道")){
                String[] mtychildtyperoads = this.getResources().getStringArray(R.array.road_mtype_child);
                for (String mchild:mtychildtyperoads){
                    i++;
                    RoadTypeInfo modclild = new RoadTypeInfo();
                    modclild.setName(mchild);
                    modclild.setId(i);
                    modclild.setFid(mod.getId());
                    datalist.add(modclild);
                }
            }
            i++;
        }
        return datalist;
    }
    /**
     * Traffic-police buttons: confirm sets Ifjjqr "1", keeps the record submitted and turns an
     * Ifqr of "true" in any case into "1" and anything else into "0"; return clears all three
     * flags.
     */
    @Override
    @OnClick({R.id.qr_btn_traffic, R.id.back_btn_traffic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qr_btn_traffic:
                // 确认按钮操作
                // 进场操作
                maintainInfo.setIfjjqr("1");
                maintainInfo.setSubmitToGo("1");
                maintainInfo.setIfqr(maintainInfo.getIfqr().toLowerCase().equals("true") ? "1" : "0");
                String jc = "进行施工进场信息确认";
                save(0, getUserInfo().getUserName()+jc, "进场确认");
                break;
            case R.id.back_btn_traffic:
                // 返回按钮操作
                maintainInfo.setIfqr("0");
                maintainInfo.setIfjjqr("0");
                maintainInfo.setSubmitToGo("0");
                String th = "进行施工进场信息退回";
                save(0, getUserInfo().getUserName()+th, "不同意进场");
                break;
        }
    }

    /**
     * Converts the stake and accepts it only within the selected road's start and end locations,
     * both ends included; otherwise a toast is shown.
     */
    public boolean verifyStake(EditText editText){
        RoadInfo mod = (RoadInfo) spRoad.getSelectedItem();
        float skz = Converter.MilestoneNoToFloat(editText.getText().toString().trim());
        if (skz>=mod.getStartLocation() && skz<=mod.getEndLocation()){
            return true;
        }
        else {
            showCommonToast("桩号必须在管辖范围之内，请重新填写");
            return false;
        }
    }

    /**
     * Fixed tag used for logging, request queuing and fragment navigation.
     */
    @Override
    public String getRequestTag() {
        return "AddMaintianFragment";
    }

}
