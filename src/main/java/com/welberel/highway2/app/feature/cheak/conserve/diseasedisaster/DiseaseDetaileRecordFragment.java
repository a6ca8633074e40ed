/*
 * Collects one road disease or disaster record, plus optional extra entries, and saves, queues or
 * uploads them. Road, direction and stake come either from a milestone monitor service, whose
 * callbacks post messages that mHandler applies to the views, or from manual entry checked by
 * validateStackNum and setMilestoneInfo. savefirst, save, savelist and updatelist copy the form
 * into the shared mDiseaseInfo, and extra entries gather in infolist. onActivityCreated must
 * create bt before any save writes to T_Project_BHDJ. ParserAndProcessData routes server replies
 * by their "index" value to the countermeasure, name, direction and task-order handlers.
 */
package com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;
import com.welberel.highway2.app.base.service.IRequestResultListener;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.base.service.MilestoneMonitorServiceProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.bo.DiseaseTypeInfo;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.bo.DiseaseInfo;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.view.DiseaseTypeDialog;
import com.welberel.highway2.app.util.LoadingDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.welberel.highway2.app.config.Constants;
import java.io.File;
import android.content.Context;
import android.database.Cursor;
import android.text.method.DigitsKeyListener;
import android.widget.ArrayAdapter;
import android.widget.Toast;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.bo.DiseaseDuice;
import com.welberel.highway2.app.util.ListUtil;
import com.welberel.highway2.app.util.Utility;
import com.welberel.highway2.app.util.math.calcutor.Calculator;
import java.util.Arrays;
import android.content.SharedPreferences;
import android.widget.Adapter;
import butterknife.OnClick;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.StructureThing;
import com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.bo.T_Project_BHDJ_NJ_DUICESelect;
import com.welberel.highway2.app.util.CommonMethod;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.Iterator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.MyToastUtil;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.warter.WaterMark;
import com.cjt2325.cameralibrary.util.FileUtil;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;
import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;
import android.view.Window;
import android.view.WindowManager;
import com.welberel.highway2.app.base.baseinterfac.UploadableInterface;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.feature.common.bo.RoadDirectionInfo;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RwdDetail;
import com.welberel.highway2.app.util.JsonUtils;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.OrganizationInfo;
import java.text.SimpleDateFormat;

//病害信息采集
/**
 * 病害或灾害的具体记录的碎片 包括新增，上报，查看，修改记录
 */
public class DiseaseDetaileRecordFragment extends OBHttpCommFragement {

    /**
     * Dialog for adding or editing an extra entry. showChooseDisaseDialog builds it on its first
     * call and only re-shows it afterwards, so the spinner and edit fields it holds (spName1,
     * etCount1, spUnit1) stay null until then.
     */
    private AlertDialog chooseroadDialogx;

	@BindView(R.id.xmlx_tr)
	TableRow trXmlx;
	
	@BindView(R.id.bhly_tr)
	TableRow trBhly;

	@BindView(R.id.tr_qs_type)
	TableRow trQsType;

	/**
	 * 不予管辖标识行
	 */
	@BindView(R.id.tr_not_manage)
	TableRow trNotManage;

	@BindView(R.id.tr_not_manage_div)
	View tr_not_manage_div;

	/**
	 * Selects how the disease name is taken. Position 0 shows typename and position 1 shows
	 * etNotManage. When the selected text is "非自管", savefirst, save, savelist and updatelist read
	 * the name from etNotManage instead of typename.
	 */
	@BindView(R.id.sp_manage_type)
	Spinner spManageType;

	@BindView(R.id.et_stack)
	EditText etStack;

	@BindView(R.id.tr_reason)
	TableRow trReason;

	/**
	 * Free-text disease name. getduice and getduicefornj send this text in place of typename
	 * whenever it is not blank, whatever spManageType shows. When it loses focus with text in it,
	 * spType is reset to position 0.
	 */
	@BindView(R.id.et_not_manage)
	EditText etNotManage;

	/**
	 * 病害名称
	 */
	@BindView(R.id.typename)
	TextView typename;

	private View cczh_row;

	private TableRow trProjType;

	/**
	 * 损毁原因
	 */
	private TableRow trShyy;

	private Button btnAutoMode;

	private EditText etTime;

	/**
	 * Status line fed by MSG_NOTICE in mHandler. switchAutoServiceMode sets it directly to the
	 * manual-mode text, because the empty notice it also posts is ignored by the handler.
	 */
	private TextView tvNotice;
	private TextView no_road_txt;

	@BindView(R.id.sp_roadcheck_roadname)
    Spinner spRoadName;// 路段名称
    
    private Spinner spRoadDir; // 方向
    private LinearLayout road_name_lin;// 路段名称
    private LinearLayout road_dir_lin;
    private LinearLayout road_stack_lin;
    private Button btnSelect;
    private ImageView btn_xinzengbinghai;
    private LinearLayout layout_road_check_location; // 定位
    /**
     * Result of the last validateStackNum call. It is reset to true at the start of each check and
     * set to false only when the error dialog is shown.
     */
    private boolean milestoneValid;
    private TextView disease_detaile_lable_loc_tv; // 桩号标签
    private EditText edStackNum; // 桩号
    private InfoSpinnerAdapter roadadapter; // 路段名称适配器
    private InfoSpinnerAdapter roaddiradapter; // 路段方向适配器
    /**
     * Extra entries waiting to be written. While it is empty, the save button goes to save and
     * upload works on mDiseaseInfo alone. Once it holds anything, both buttons go through saveall,
     * which writes every element. onCreateView replaces it with a new empty list.
     */
    private List<DiseaseInfo> infolist = new ArrayList<DiseaseInfo>();
    /**
     * Counts taps on the add-entry button. At zero, the first tap must pass savefirst, which
     * appends the main form's record to infolist, before the dialog opens. Later taps open the
     * dialog directly. onCreateView resets it to 0.
     */
    private int xinzengcount = 0;
    DiseaseTypeDialog mTypeDialog;

    /**
     * True while road, direction and stake come from the monitor service. refreshRoadLineInfo,
     * refreshMilestoneInfo and the stake TextWatcher act only while it is true. getDiseaseInfo
     * looks up coordinates in the local stake table only while it is false.
     */
    private boolean enableAutoService = true;
    /*** 当前照片名称 ***/
    private String mCurrentPhotoFileName = null;
    /*** 当前里程桩号 ***/
    private String mMilestoneNo = null;
    /*** 当前路段 ***/
    private String mCurrentRoadID = null;
    /*** 当前方向 ***/
    private int mCurrentRoadDir = 1;
    /*** 从服务中得到的对象，包含桩号，方向，路段等信息 ***/
    private MilestoneInfo mMilestoneInfo = null;
	private TableRow jgw_row;
    private Spinner sp_jgw;
    
    /*** 更新信息的接口 ***/
    private IRequestResultListener mRequestResultListener = new IRequestResultListener() {

        // Each view change is posted to mHandler instead of being made here, so the views are
        // updated by the handler's looper thread rather than by whichever thread delivers the
        // callback.
        @Override
        public void onRequestResult(MilestoneInfo data) {
			// A null reply is dropped, and the previous mMilestoneInfo stays in use.
			if (data == null)
				return;
			mMilestoneInfo = data;
			// Road and direction are pushed only when the reply names a road. The stake message
			// below is sent on every non-null reply.
			if (!TextUtils.isEmpty(mMilestoneInfo.getRoadId())) {
				mCurrentRoadID = mMilestoneInfo.getRoadId();
				mHandler.sendEmptyMessage(MSG_ROAD_NAME);
				mCurrentRoadDir = mMilestoneInfo.getRoadDirection();
				mHandler.sendEmptyMessage(MSG_ROAD_DIR);
			}

			Message msg = new Message();
			msg.setTarget(mHandler);
			msg.what = MSG_STACK;

			Bundle bundle = new Bundle();
			// If the conversion throws, the bundle carries no "stack" key, and MSG_STACK then
			// reads the default null into edStackNum.
			try {
				bundle.putString("stack", Converter.FloatToMilestoneNo(mMilestoneInfo.getMilestoneNo()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			msg.setData(bundle);
			msg.sendToTarget();

        }

        @Override
        public void refreshRoadLineInfo(String roadId, int dir, String noOrName) {
			Log.e(getRequestTag(), "refreshRoadLineInfo");
			// In manual mode the service's road guess is ignored, so it cannot overwrite the road
			// the user picked.
			if (!enableAutoService)
				return;
			Log.e("refreshRoadLineInfo", roadId + "-" + dir + "-" + noOrName);
			mCurrentRoadID = roadId;
			mCurrentRoadDir = dir;
			mHandler.sendEmptyMessage(MSG_ROAD_NAME);
			mHandler.sendEmptyMessage(MSG_ROAD_DIR);

			// Looks up the road by id in the local T_Sys_RoadInfo table so that its name and code
			// can be copied into mMilestoneInfo. Only the first matching row is used, and the
			// table is closed in finally even when the query throws.
			BasicTable mRoadInfoTable = new BasicTable(basicActivity, "T_Sys_RoadInfo");// 查询得到选择路线
			if (mRoadInfoTable.open()) {
				try {
					String where = "RoadID='" + roadId + "'";
					Log.d(getTag(), "更新" + roadId);
					List roadLst = mRoadInfoTable.toObjectList(mRoadInfoTable.select(where, null, null, null, false), RoadInfo.class);
					Log.d(getTag(), "更新" + roadLst.size());
					if (roadLst != null && roadLst.size() > 0) {
						RoadInfo roadInfo = (RoadInfo) roadLst.get(0);
						// mMilestoneInfo is patched in place here instead of being replaced, so
						// coordinates and stake from earlier callbacks are kept.
						mMilestoneInfo.setRoadDirection(mCurrentRoadDir);
						mMilestoneInfo.setRoadId(mCurrentRoadID);
						mMilestoneInfo.setRoadName(roadInfo.getRoadName());
						mMilestoneInfo.setRoadCode(roadInfo.getRoadCode());
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					mRoadInfoTable.close();
				}
			}
        }

        @Override
        public void refreshMilestoneInfo(MilestoneInfo milestoneInfo, String miletoneNo) {
			Log.e(getRequestTag(), "refreshMilestoneInfo--" + miletoneNo);
			if (!enableAutoService)
				return;
			// A non-null info replaces mMilestoneInfo and re-selects road and direction. With
			// null, only the stake text below is handled.
			if (milestoneInfo != null) {
				mMilestoneInfo = milestoneInfo;
				mCurrentRoadID = mMilestoneInfo.getRoadId();
				mHandler.sendEmptyMessage(MSG_ROAD_NAME);
				mCurrentRoadDir = mMilestoneInfo.getRoadDirection();
				mHandler.sendEmptyMessage(MSG_ROAD_DIR);
			}

			mMilestoneNo = miletoneNo;

			Log.d(getTag(), "刷新桩号" + mMilestoneNo);

			try {
				// Text beginning with "K" is taken as a stake, for example "K12+300". It goes into
				// edStackNum, and a notice says whether the reported road is in the road spinner.
				// Other non-empty text is shown as the notice itself. Null or empty text gives the
				// default route-matching notice.
				if (mMilestoneNo != null && mMilestoneNo.startsWith("K")) {
					Message msg = new Message();
					msg.setTarget(mHandler);
					msg.what = MSG_STACK;

					Bundle bundle1 = new Bundle();
					bundle1.putString("stack", mMilestoneNo);
					msg.setData(bundle1);
					msg.sendToTarget();

					Message msg1 = new Message();
					msg1.setTarget(mHandler);
					msg1.what = MSG_NOTICE;

					Bundle bundle = new Bundle();
					// With a null milestoneInfo the bundle stays empty. MSG_NOTICE then reads
					// null, which is not equal to "", so tvNotice is shown with no text.
					if (milestoneInfo != null) {
						Log.e("refreshMilestoneInfo", milestoneInfo.getRoadName() + "--" + milestoneInfo.getRoadCode());
						// getRoadSpinnerSelection returns -1 only for a road id that is not in the
						// spinner, which leads to the "未在管辖路段上..." notice. A null id gives 0 and
						// counts as matched.
						if (getRoadSpinnerSelection(milestoneInfo.getRoadId()) == -1) {
							bundle.putString("notice", "未在管辖路段上...");
						} else {
							bundle.putString("notice", "桩号自动匹配服务工作中...");
						}
					}
					msg1.setData(bundle);
					msg1.sendToTarget();
				} else {
					if (mMilestoneNo != null && mMilestoneNo.length() > 0) {
						Message msg = new Message();
						msg.setTarget(mHandler);
						msg.what = MSG_NOTICE;

						Bundle bundle = new Bundle();
						bundle.putString("notice", miletoneNo);
						msg.setData(bundle);
						msg.sendToTarget();
					} else {
						Message msg = new Message();
						msg.setTarget(mHandler);
						msg.what = MSG_NOTICE;

						Bundle bundle = new Bundle();
						bundle.putString("notice", "匹配路线中,您可能未在管辖路线上");
						msg.setData(bundle);
						msg.sendToTarget();
					}
				}
			} catch (Exception e) {
			}
        }

        @Override
        public void refreshStructureThings(Bundle data) {
            
        }

		// Always reports true, so the service is never told that GPS enabling was refused here.
		@Override
		public boolean onEnableGps(String tip) {
			return true;
		}

		@Override
        public void onGpsEnabled(boolean state) {
           // A change in GPS state switches between automatic and manual stake entry, with the
           // same effect as pressing btnAutoMode.
           switchAutoServiceMode(state);
        }
    };
	/**
	 * Bound in onResume and in switchAutoServiceMode(true). Set back to null when manual mode
	 * dismisses the service.
	 */
	private MilestoneMonitorServiceProvider mServiceProvider;
	@BindView(R.id.tv_duicedetaile)
	TextView tvDuicedetaile;
	private LinearLayout lvPhotoContainer;
	/**
	 * Asset stream that getunitbytype opens, reads and closes on each call.
	 */
	InputStream is;

    /**
     * Direction labels indexed by mMilestoneInfo.getRoadDirection() in getDiseaseInfo, so valid
     * directions are 0, 1 and 2. Any other value throws ArrayIndexOutOfBoundsException there.
     */
    String[] dirs = new String[] { "下行方向", "上行方向", "上下双向" };
    LocationManager mLocationManager;
    Location mLatestLocation;
    /**
     * Adapter over jgwlist for the structure spinner. It is created once and only notified on
     * later initJGW calls.
     */
    private InfoSpinnerAdapter adapter;
    private BaseAdapter nameAdapter;
    private Spinner spName;
    private View vSave;
    private View vTakePic;
    private View vUpload;
    private EditText etCount;
    private EditText etCount1;
    /**
     * Countermeasure checklist dialog. It is built once, from the list passed to its first
     * showchooseDuiceDialog call.
     */
    Dialog chooseDuicedialog;
    /**
     * Structures found near the record's stake, with a blank placeholder at index 0 when any are
     * found. Spinner positions index straight into this list.
     */
    private List<Object> jgwlist = new ArrayList<Object>();
    /**
     * Countermeasures for the current disease. Case 1 of ParserAndProcessData clears and refills
     * it from the server. In update mode initContent seeds it with the one countermeasure stored
     * on the record.
     */
    private List<Object> duicelist = new ArrayList<Object>();
    private Spinner duice_spinner;
    private InfoSpinnerAdapter duiceadapter;
    /**
     * Countermeasures ticked in the checklist dialog. saveDuice turns each one into a row for
     * insertDuice. Ticking the same object again keeps a single copy, because this is a set.
     */
    HashSet duiceSet = new HashSet<>();
    /**
     * Photo paths waiting to be attached to the record. handleResult points it at mDiseaseInfo's
     * own photo set before adding to it. savefirst hands it to the record and then starts a new
     * set.
     */
    Set<String> taskPhotoUrls = new HashSet<>();
    private TextView disease_detaile_lable_type_tv;
    private Spinner spName1;
    private Spinner spLevel;
    private EditText etReason;// 损毁原因
    /**
     * Chooses bt.update over bt.insert in save and saveall. When it is false, back navigation also
     * deletes this record's photo files.
     */
    private boolean isUpdate = false;
    private Spinner spUnit;
    private Spinner spUnit1;
    private QMUITipDialog tipDialog;
    /**
     * One-shot guard for the MSG_STACK setup. The editing constructor sets it to true, and
     * onCreateView clears it, so the first stake message after each view creation loads the record
     * and adds the TextWatcher once.
     */
    private boolean isset;
    private LinearLayout infolist_lin;
    /**
     * 1 for the new-record constructors and 0 (the default) for editing an existing record. Type 1
     * shows the location panel, binds the service in onResume and regenerates the record's
     * location in setMilestoneInfo. Type 0 lets setinitview restore the stored fields.
     */
    private int type;
    private LoadingDialog loadingDialog;
    private Spinner spType;
    private Spinner spPosition;
    private CheckBox cfwx_check;// 病害重复修复
    private Spinner czstate_spi;// 处置状态
    private LinearLayout refresh_duice_lin;// 刷新对策

    private EditText etPart;

    private ListView gzw_listview;

    String city;

    private Spinner et_weixiu_type_spinner;

    private Spinner et_qs_type_spinner;

    private Spinner et_bhly_spinner;

    private Spinner et_xiangmu_type_spinner;

    private Spinner et_proj_type_spinner;

    /**
     * Handle to T_Project_BHDJ, created in onActivityCreated. save and saveall open it for each
     * write and close it in finally.
     */
    private BasicTable bt;

    /**
     * Whole text of the Unit.txt asset, read by getunitbytype.
     */
    String result;

    /**
     * The record the main form edits and saves. savelist, updatelist and refresh re-point it at
     * list entries, so after those calls it can be an element of infolist rather than the first
     * record.
     */
    private DiseaseInfo mDiseaseInfo;

    /**
     * Template record whose road, direction and coordinates savelist copies into each new extra
     * entry. getDiseaseInfo resets it to the same object as mDiseaseInfo.
     */
    private DiseaseInfo mDiseaseInfo1;

    public DiseaseDetaileRecordFragment(DiseaseInfo disease,
                                        boolean isupdate) {
        // Opens an existing record. type stays 0, so no location service is bound in onResume, and
        // isset starts true until onCreateView clears it.
        super(R.layout.disease_record_detaile_fragment, null);
        mDiseaseInfo = disease;
        mDiseaseInfo1 = disease;
        isUpdate = isupdate;
        isset = true;
    }

    /**
     * Receives the child disease types that getlocalDiseaseType loads from the local table. A
     * non-empty result becomes typeInfoList, which feeds the name dialogs. An empty result asks
     * the server for names with request number 2, sending the selected main type's name as the
     * only Parameter and incpic 0.
     */
    private LocalDataLoader.OnExcuteEndListener diseaseNameListener = new LocalDataLoader.OnExcuteEndListener() {

        @Override
        public void onExcuteEnd(List<Object> result) {
            if (result != null && result.size() > 0) {
                typeInfoList = result;
            } else {

                JSONObject Parameter1 = new JSONObject();

                try {
                    JSONArray pr = new JSONArray();

                    pr.put(((DiseaseTypeInfo) spType.getSelectedItem()).getBHTypeName());

                    try {
                        Parameter1.put("incpic", 0);
                        Parameter1.put("Parameter", pr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(),
                        Parameter1, 2,
                        ServerInfo.SERVER_getdiseasedetailetype,
                        getRequestTag());
            }
        }
    };

    /**
     * Each main-type selection loads that type's children from T_Project_BH_Type, where
     * BHParentTypeId equals the selected item's _id.
     */
    private AdapterView.OnItemSelectedListener typeSelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position,
                                   long id) {
            DiseaseTypeInfo info = (DiseaseTypeInfo) parent.getSelectedItem();
            getlocalDiseaseType(info.get_id());
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Shared click handler for the refresh-countermeasure, photo, save and upload views. The save
     * branch picks saveall whenever infolist already holds entries.
     */
    private View.OnClickListener btnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Uses the name currently shown in typename. Because of the duiceindex counter,
                // the first getduice call after a reset sends nothing.
                case R.id.refresh_duice_lin:
                    String type = typename.getText().toString()
                            .trim();
                    getduice(type);
                    break;
                case R.id.take_pic:
                    showPhtoes();
                    break;
                case R.id.save:
                    if (infolist.size() == 0) {
                        save(null);
                    } else {
                        saveall(null);
                    }
                    break;
                case R.id.upload:
                    upload();
                    break;
                default:
                    break;
            }
        }

    };

	/**
	 * Structure types matched by scanStructureThing. initJGW appends the three types each time it
	 * runs, which only repeats OR terms in the query.
	 */
	private List<String> mDateTypeFilter = new ArrayList<>();// 数据过滤
	/**
	 * Call counter for getduice. getDiseasePosition resets it to 0, so the next getduice call
	 * returns at once and only the call after that sends a request.
	 */
	public int duiceindex = 0;

	/**
	 * Applies the four message kinds posted by the service callbacks and switchAutoServiceMode to
	 * the views.
	 */
	@SuppressLint("NewApi")
	private Handler mHandler = new Handler() {

		@Override
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_NOTICE:
					// An empty notice, which switchAutoServiceMode posts when leaving automatic
					// mode, is skipped, so the manual-mode text it set stays visible.
					if (!"".equals(msg.getData().getString("notice"))) {
						tvNotice.setVisibility(View.VISIBLE);
						tvNotice.setText(msg.getData().getString("notice", null));
						// The off-road notice swaps the road spinner for no_road_txt.
						// switchAutoServiceMode(false) undoes this.
						if ("未在管辖路段上...".equals(msg.getData().getString("notice", null))) {
							no_road_txt.setVisibility(View.VISIBLE);
							spRoadName.setVisibility(View.GONE);
						}
					}
					break;
				case MSG_ROAD_NAME:
					// An unknown road id leaves the spinner where it is. A known one also copies
					// the spinner's road name into mMilestoneInfo, which keeps the later
					// getDiseaseInfo in line with what is shown.
					if (getRoadSpinnerSelection(mCurrentRoadID) != -1) {
						spRoadName.setSelection(getRoadSpinnerSelection(mCurrentRoadID));
						RoadInfo roadInfo = (RoadInfo) spRoadName.getSelectedItem();
						mMilestoneInfo.setRoadName(roadInfo.getRoadName());
					}
					break;
				case MSG_ROAD_DIR:
					// The direction value is used directly as a spinner position: 0 is the first
					// entry and 1 the second.
					spRoadDir.setSelection(mCurrentRoadDir);
					break;
				case MSG_STACK:
					edStackNum.setText(msg.getData().getString("stack", null));
					// 首次收到桩号时加载病害信息，之后桩号变化时自动刷新
					if (!isset && type == 1) {
						// isset flips before the watcher is added, so later stake messages only
						// replace the text. That replacement then fires the watcher, which calls
						// getDiseaseInfo again while automatic mode is on.
						isset = true;
						getDiseaseInfo();
						edStackNum.addTextChangedListener(new TextWatcher() {

							@Override
							public void onTextChanged(CharSequence s, int start, int before, int count) {
								if (enableAutoService) {
									getDiseaseInfo();
								}
							}

							@Override
							public void beforeTextChanged(CharSequence s, int start, int count, int after) {

							}

							@Override
							public void afterTextChanged(Editable s) {

							}
						});
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Limits edStackNum to digits, 'K', '+' and '.', so both stake form ("K12+300") and decimal
	 * form ("12.3") can be typed.
	 */
	private KeyListener stackKeyListener = new NumberKeyListener() {

		@Override
		public int getInputType() {
			return InputType.TYPE_CLASS_NUMBER;
		}

		@Override
		protected char[] getAcceptedChars() {
			char[] c = new char[] { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0', 'K', '+', '.' };
			return c;
		}
	};

    /**
     * Keeps the latest GPS fix in mLatestLocation. It is registered only by startLoc.
     */
    private LocationListener locationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onLocationChanged(Location location) {
            if (mLatestLocation == null) {
                mLatestLocation = location;
            }
            mLatestLocation = location;
        }
    };

    public DiseaseDetaileRecordFragment(Boolean b) {
        // New-record constructor. Field initializers have already set enableAutoService to true,
        // so getDiseaseInfo here skips the stake-table coordinate lookup that needs views.
        // getDiseaseInfo also replaces BHType and the timestamp on the defaults set just above.
        super(R.layout.disease_record_detaile_fragment, null);
        mMilestoneInfo = new MilestoneInfo();
        type = 1;
        infolist = new ArrayList<>();
        mDiseaseInfo = new DiseaseInfo();
        mDiseaseInfo.setCZState("列入计划");
        mDiseaseInfo.setXDZTBS("未下单");
        mDiseaseInfo.setWXZTBS("未开始维修");
        getDiseaseInfo();
        isUpdate = b;
    }

    /**
     * 本地病害类型数据
     */
    private List typeInfoList = new ArrayList<>();

    /**
     * 结构物表
     */
    private BasicTable mStructureThingTable = null;

    /**
     * 通知显示
     */
    private final int MSG_NOTICE = 0;

    /**
     * 根据路线id匹配路线名称
     */
    private final int MSG_ROAD_NAME = 1;


    /**
     * 自动匹配路线方向
     */
    private final int MSG_ROAD_DIR = 2;


    /**
     * 自动更新桩号信息
     */
    private final int MSG_STACK = 3;

    public DiseaseDetaileRecordFragment(Boolean IsUpdate, Boolean isnew) {
        // Same setup as the one-argument constructor, after which setDiseaseInfo rebuilds
        // mDiseaseInfo. The final isUpdate is therefore isnew, and the CZState set below is not
        // kept on the new record.
        super(R.layout.disease_record_detaile_fragment, null);
        mMilestoneInfo = new MilestoneInfo();
        type = 1;
        infolist = new ArrayList<DiseaseInfo>();
        mDiseaseInfo = new DiseaseInfo();
        mDiseaseInfo.setCZState("列入计划");
        mDiseaseInfo.setXDZTBS("未下单");
        mDiseaseInfo.setWXZTBS("未开始维修");
        getDiseaseInfo();

        this.isUpdate = IsUpdate;
        this.setDiseaseInfo(isnew);
    }

    /**
     * Resets to a fresh new record: a new empty MilestoneInfo, an empty entry list, and a record
     * filled by getDiseaseInfo. isUpdate becomes the argument.
     */
    public void setDiseaseInfo(boolean isnew) {

        mMilestoneInfo = new MilestoneInfo();
        type = 1;
        infolist = new ArrayList<DiseaseInfo>();
        mDiseaseInfo = new DiseaseInfo();
        getDiseaseInfo();
        this.isUpdate = isnew;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs on every view creation. Clearing isset re-arms the one-time MSG_STACK setup, and
        // the entry list, the add counter and any rows left in infolist_lin from an earlier view
        // are reset together so that they stay in step.
        isset = false;
        // 清空临时列表
        infolist = new ArrayList<DiseaseInfo>();
        if (infolist_lin != null) {
            infolist_lin.removeAllViews();
        }
        xinzengcount = 0;
        View view = super.onCreateView(inflater, container, savedInstanceState);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setTitle("病害详情 ");
        // New records get BHType "日常保洁" from getDiseaseInfo, so the disaster title appears only
        // for records stored with the disaster type. A null BHType would throw here.
        if (mDiseaseInfo.getBHType().equals("灾害抢险")) {
            this.setTitle("灾害抢险 ");
        }
        this.setOnMenuButtonClickListener(null);
        this.setOnNavigationButtonClickListener(() -> {
            // Photos of an unsaved new record are named "<BHDJID>_<n>.jpg" by showPhtoes and
            // onActivityResult. Leaving without saving deletes exactly those files from
            // APP_PHOTOS_DIR, and files of other records are left alone.
            if (!isUpdate) {
                // 删除照片
                File dir = Constants.APP_PHOTOS_DIR;
                if (dir.exists() && dir.isDirectory()) { // 检查目录是否存在
                    File[] files = dir.listFiles();
                    for (File file : files) {
                        // 删除本记录的jpg照片
                        if (file.isFile() && file.getName().startsWith(mDiseaseInfo.getBHDJID() + "_")
                                && file.getName().toLowerCase().endsWith(".jpg")) {
                            file.delete();
                        }

                    }
                }
            }
            quit();
        });
        // Must be created before any save path runs, because save and saveall call bt.open()
        // without a null check.
        bt = new BasicTable(basicActivity, "T_Project_BHDJ");

        czstate_spi.setSelection(getStringSpinnerSelectedPosition(mDiseaseInfo.getCZState(), czstate_spi));
    }

    // 单位
    private EditText editUnit;
    // 抽测桩号
    private EditText et_cczh;

    @Override
    protected void initContent() {
        layout_road_check_location = findViewByID(R.id.layout_road_check_location);
        // The road and stake panel is shown only for new-record fragments (type 1).
        if (type != 0) {
            layout_road_check_location.setVisibility(View.VISIBLE);
        }
        road_name_lin = findViewByID(R.id.road_name_lin);
        road_dir_lin = findViewByID(R.id.road_dir_lin);
        road_stack_lin = findViewByID(R.id.road_stack_lin);

        tvNotice = findViewByID(R.id.service_state_label); // 播报状态 底部标记
        spRoadDir = findViewByID(R.id.sp_roadcheck_roaddir);

        List<String> roadinname = new ArrayList<>();
        for (String inname : Arrays.asList(getResources().getStringArray(R.array.road_line_direction_2))) {
            roadinname.add(inname);
        }
        // Initial direction entries from a resource array. getRoadDirecion and getdirection later
        // replace the adapter with two entries, down first and up second.
        roaddiradapter = new InfoSpinnerAdapter(basicActivity, roadinname, R.layout.roadcheck_spinner_item) {
            @Override
            protected void setText(TextView textView, int position) {
                textView.setText(this.getItem(position).toString());
            }
        };

        spRoadDir.setAdapter(roaddiradapter);

        spRoadDir.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String s = (String) parent.getItemAtPosition(position);//获取选中条目内容
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        roadadapter = (InfoSpinnerAdapter) getRoadInfoAdpter(R.layout.roadcheck_spinner_item);
        spRoadName.setAdapter(roadadapter);
        no_road_txt = findViewByID(R.id.no_road_txt);
        btnAutoMode = findViewByID(R.id.btn_road_check_main_auto);
        // Toggles between automatic and manual stake entry. switchAutoServiceMode also binds or
        // dismisses the service.
        btnAutoMode.setOnClickListener(v -> {
            switchAutoServiceMode(!enableAutoService);
        });

        // 确认，即手动播报
        btnSelect = findViewByID(R.id.btn_select);
        // Manual confirm. It validates the stake and, in manual mode, copies the road and stake
        // into mMilestoneInfo.
        btnSelect.setOnClickListener(v -> {
            setMilestoneInfo();
        });

        //桩号步进
        edStackNum = findViewByID(R.id.ed_stack_num);
        edStackNum.setKeyListener(stackKeyListener);

        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1);
        // When etStack loses focus, the stake is validated and compared with the record's road
        // range from T_Sys_RoadInfo. The ends count as outside. With start 10.0 and end 20.5, a
        // stake of 15.2 passes, while 20.5 or 25 shows the out-of-range toast. b2 covers roads
        // whose start stake is larger than their end stake.
        etStack.setOnFocusChangeListener((v, hasFocus) -> {
            if (basicActivity != null) {
                if (hasFocus == false) {
                    setMilestoneInfo();
                    BasicTable mBasicTable = new BasicTable(basicActivity, "T_Sys_RoadInfo");
                    if (mBasicTable.open() == false) {
                        return;
                    }

                    Cursor c = mBasicTable.select("RoadID = '" + mDiseaseInfo.getRoadID() + "'");
                    List<Object> roadList = mBasicTable.toObjectList(c, RoadInfo.class);
                    if (roadList == null || roadList.size() <= 0) {
                        return;
                    }
                    RoadInfo info = (RoadInfo) roadList.get(0);
                    float startLocation = info.getStartLocation();
                    float endLocation = info.getEndLocation();
                    float curLocation = Converter.MilestoneNoToFloat(etStack.getText().toString());

                    boolean b1 = (startLocation < endLocation) & (curLocation > startLocation) & (curLocation < endLocation);
                    boolean b2 = (startLocation > endLocation) & (curLocation < startLocation) & (curLocation > endLocation);
                    if (b1 || b2) {
                    } else {
                        showCommonToast("所填桩号不在当前路线的管辖范围内！");
                    }
                }
            }
        });

        // 疾病类型
        spType = findViewByID(R.id.sp_type);
        spType.setAdapter(getMainDiseaseTypeAdapter());
        spType.setOnItemSelectedListener(typeSelectedListener);
        infolist_lin = findViewByID(R.id.infolist_lin);
        btn_xinzengbinghai = findViewByID(R.id.btn_xinzengbinghai);
        // The first tap saves the main form into infolist through savefirst. If validation fails,
        // the counter stays at 0 and no dialog opens.
        btn_xinzengbinghai.setOnClickListener(v -> {
            if (xinzengcount == 0) { //点击新增病害时需要先验证第一条疾病的信息，需要保存之后才允许新增病害
                if (savefirst() == 0) {
                    xinzengcount++;
                    showChooseDisaseDialog(null);
                }
            } else {
                xinzengcount++;
                showChooseDisaseDialog(null);
            }
        });

        // 数量单位
        spUnit = findViewByID(R.id.sp_unit);
        // Default units from resources. onClick and the entry dialog later replace them with units
        // read from Unit.txt.
        spUnit.setAdapter(ArrayAdapter.createFromResource(basicActivity,
                R.array.disease_quantity_unit, R.layout.simple_spinner_disease_item));
        editUnit = findViewByID(R.id.edit_unit);

        //名称
        Bundle args = new Bundle();
        args.putString(LocalDataLoader.TABLE_NAME, "T_Project_BH_Type");
        args.putString(LocalDataLoader.SELECT, "BHParentTypeId=0");

        String diseasdename = mDiseaseInfo.getBHName();
        typename.setText(TextUtils.isEmpty(diseasdename) ? "" : diseasdename);

        spName = findViewByID(R.id.sp_name);

        // 位置
        spPosition = findViewByID(R.id.sp_position);
        spPosition.setAdapter(ArrayAdapter.createFromResource(basicActivity,
                R.array.disease_position, R.layout.simple_spinner_disease_item));
        etCount = findViewByID(R.id.et_count);
        etCount.setText(mDiseaseInfo.getBHNumber()); // 默认值

        spLevel = findViewByID(R.id.sp_level);
        spLevel.setAdapter(ArrayAdapter.createFromResource(basicActivity,
                R.array.disease_degreexin, R.layout.simple_spinner_disease_item));
        // An existing record restores its stored degree. A new record starts at position 1.
        if (isUpdate) {
            String level = mDiseaseInfo.getBHDegree();
            spLevel.setSelection(getStringSpinnerSelectedPosition(level, spLevel));
        } else {
            spLevel.setSelection(1);
        }

        etPart = findViewByID(R.id.et_part);

        jgw_row = findViewByID(R.id.jgw_row);
        gzw_listview = findViewByID(R.id.gzw_listview);
        sp_jgw = findViewByID(R.id.sp_jgw);
        // initJGW needs mDiseaseInfo's start location, so it runs after the record has been set by
        // the constructor.
        initJGW();

        // 时间
        etTime = findViewByID(R.id.et_time);
        etReason = findViewByID(R.id.et_reason);
        // 抽测桩号
        cczh_row = findViewByID(R.id.cczh_row);
        et_cczh = findViewByID(R.id.et_cczh);
        cczh_row.setVisibility(View.VISIBLE);
        // 整数型
        et_cczh.setInputType(InputType.TYPE_CLASS_NUMBER);
        // 0-9的数字,*+-/的符号,.点
        DigitsKeyListener cczhStr = DigitsKeyListener.getInstance("0123456789*+-/.");
        et_cczh.setKeyListener(cczhStr);
        // When the field loses focus, Calculator.conversion turns the expression into a number,
        // and NaN shows a toast instead. The result goes into etCount with a trailing ".0"
        // removed: 6.0 becomes "6", 10.0 becomes "10", and 7.5 stays "7.5".
        et_cczh.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus == false) {

                String cczh_string = et_cczh.getText().toString().trim();

                Double cczh_num = Calculator.conversion(cczh_string);
                if (Double.isNaN(cczh_num)) {
                    Toast.makeText(basicActivity, "您输入的尺寸组合不规范，请重新输入", Toast.LENGTH_SHORT).show();
                } else {
                    String zihao = cczh_num + "";
                    if (zihao.endsWith(".0")) {
                        zihao = zihao.substring(0, zihao.lastIndexOf(".0"));
                    }
                    etCount.setText(zihao);
                }
            }
        });

        et_qs_type_spinner = findViewByID(R.id.et_qs_type_spinner);
        ArrayAdapter<CharSequence> adapter_qs_type = ArrayAdapter.createFromResource(basicActivity,
                R.array.disease_qs_type, R.layout.simple_spinner_disease_item);
        et_qs_type_spinner.setAdapter(adapter_qs_type);
        // Each of these spinners is positioned from the matching stored field through
        // getStringSpinnerSelectedPosition, which is defined in the base class.
        int positionQS = getStringSpinnerSelectedPosition(mDiseaseInfo.getQSLX(), et_qs_type_spinner);
        et_qs_type_spinner.setSelection(positionQS);
        // 维修类型
        et_weixiu_type_spinner = findViewByID(R.id.et_weixiu_type_spinner);
        ArrayAdapter<CharSequence> adapter_weixiu_type = ArrayAdapter.createFromResource(basicActivity,
                R.array.disease_wx_type, R.layout.simple_spinner_disease_item);
        et_weixiu_type_spinner.setAdapter(adapter_weixiu_type);
        int positionWX = getStringSpinnerSelectedPosition(mDiseaseInfo.getWXCategory(), et_weixiu_type_spinner);
        et_weixiu_type_spinner.setSelection(positionWX);

        // 项目类型
        et_xiangmu_type_spinner = findViewByID(R.id.et_xiangmu_type_spinner);
        et_proj_type_spinner = findViewByID(R.id.et_proj_type_spinner);
        ArrayAdapter<CharSequence> adapter_xiangmu_type = ArrayAdapter.createFromResource(basicActivity,
                R.array.disease_xiangmu_type, R.layout.simple_spinner_disease_item);
        et_xiangmu_type_spinner.setAdapter(adapter_xiangmu_type);
        int positionXM = getStringSpinnerSelectedPosition(mDiseaseInfo.getWXTypeName(), et_xiangmu_type_spinner);
        et_xiangmu_type_spinner.setSelection(positionXM);

        trProjType = findViewByID(R.id.proj_type_tr);
        trShyy = findViewByID(R.id.shyy_tr);

        // 病害来源
        et_bhly_spinner = findViewByID(R.id.et_bhly_spinner);
        ArrayAdapter<CharSequence> adapter_type = ArrayAdapter.createFromResource(basicActivity,
                R.array.disease_bhly_type, R.layout.simple_spinner_disease_item);
        et_bhly_spinner.setAdapter(adapter_type);

        int position = getStringSpinnerSelectedPosition(mDiseaseInfo.getBHLY(), et_bhly_spinner);
        et_bhly_spinner.setSelection(position);

        refresh_duice_lin = findViewByID(R.id.refresh_duice_lin);
        duice_spinner = findViewByID(R.id.duice_spinner);
        refresh_duice_lin.setOnClickListener(btnClickListener);

        vSave = findViewByID(R.id.save);
        vSave.setOnClickListener(btnClickListener);
        vUpload = findViewByID(R.id.upload);
        vUpload.setOnClickListener(btnClickListener);
        vTakePic = findViewByID(R.id.take_pic);
        vTakePic.setOnClickListener(btnClickListener);
        czstate_spi = findViewByID(R.id.czstate_spi);
        czstate_spi.setAdapter(ArrayAdapter.createFromResource(basicActivity,
                R.array.disease_czstate, R.layout.simple_spinner_disease_item));


        czstate_spi.setSelection(getStringSpinnerSelectedPosition(mDiseaseInfo.getCZState(), czstate_spi));

        cfwx_check = findViewByID(R.id.cfwx_check);
        // Checking writes "1" and unchecking writes "0". The restore below marks the box only when
        // the stored text equals "true" in any case, so a stored "1" shows unchecked.
        cfwx_check.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked) {
                mDiseaseInfo.setCFWXBS("1");
            } else {
                mDiseaseInfo.setCFWXBS("0");
            }

        });
        if (!"".equals(mDiseaseInfo.getCFWXBS())) {
            String cfwxbs = mDiseaseInfo.getCFWXBS();
            if (cfwxbs.equalsIgnoreCase("true")) {
                cfwx_check.setChecked(true);
            } else {
                cfwx_check.setChecked(false);
            }
        }

        lvPhotoContainer = findViewByID(R.id.lv_short_cut_container);
        for (String photoName : mDiseaseInfo.getPhotoURLs()) {
            lvPhotoContainer.addView(Utility.getImageView(basicActivity, lvPhotoContainer,
                    photoName, "DiseaseDetaileRecordFragment", true, ""));
        }

        // A new record tries to fetch countermeasures, although the first getduice call after a
        // reset sends nothing, and defaults the disposal state to position 1. An existing record
        // shows only the countermeasure stored on it.
        if (!isUpdate) {
            getduice(mDiseaseInfo.getBHName());
            czstate_spi.setSelection(1);
        } else {
            DiseaseDuice duice = new DiseaseDuice();
            duice.setID(mDiseaseInfo.getDUICEID());
            duice.setDUIMC(mDiseaseInfo.getNotes());
            duicelist.add(duice);
            if (duiceadapter == null) {
                duiceadapter = new InfoSpinnerAdapter(basicActivity, duicelist, R.layout.simple_spinner_disease_item) {
                    @Override
                    protected void setText(TextView textView, int position) {
                        DiseaseDuice it = (DiseaseDuice) this.getItem(position);
                        textView.setText(it.getDUIMC());
                    }
                };
                duice_spinner.setAdapter(duiceadapter);
            } else {
                duiceadapter.notifyDataSetChanged();
            }
        }

        /*更新数据的初始化*/
        setinitview();
        // For the "四川省地市级版" setting, or any setting containing "手动", the countermeasure spinner
        // and its detail text are hidden. The non-managed row is shown only when CURRENT_CITY also
        // contains one of the three listed cities.
        city = basicActivity.getSharedPreferences("Default_Server_Setting", Context.MODE_PRIVATE).
                getString("Default_Server_city", "");
        if (city.equals("四川省地市级版") | city.contains("手动")) {

            duice_spinner.setVisibility(View.GONE);
            tvDuicedetaile.setText("");
            if (ServerInfo.CURRENT_CITY.contains("成都市") |
                    ServerInfo.CURRENT_CITY.contains("攀枝花市") |
                    ServerInfo.CURRENT_CITY.contains("宜宾市")) {
                trNotManage.setVisibility(View.VISIBLE);
                tr_not_manage_div.setVisibility(View.VISIBLE);
            }
        }

        etNotManage.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && etNotManage.getText().toString().length() > 0) {
                spType.setSelection(0);
            }
        });

        spManageType.setAdapter(new InfoSpinnerAdapter(this.basicActivity,
                ListUtil.arrayToList(getResources().getStringArray(R.array.disease_type_array)),
                R.layout.simple_spinner_disease_item) {
            @Override
            protected void setText(TextView textView, int position) {
                textView.setText((String) this.getItem(position));
            }
        });
        spManageType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 shows the type-picker name, and position 1 shows the free-text name.
                typename.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
                etNotManage.setVisibility(i == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spUnit.setVisibility(View.VISIBLE);
        editUnit.setVisibility(View.GONE);

        disease_detaile_lable_type_tv = findViewByID(R.id.disease_detaile_lable_type_tv);
        disease_detaile_lable_loc_tv =findViewByID(R.id.disease_detaile_lable_loc_tv);

    }

    public void setinitview() {
        // Nothing is restored when the record has no start location.
        if (mDiseaseInfo == null || mDiseaseInfo.getStartLocation() == null) {
            return;
        }

        // 初始值
        etStack.setText(Converter.FloatToMilestoneNo(mDiseaseInfo.getStartLocation()));
        etTime.setText(mDiseaseInfo.getDJDatetime());

        // Only fragments opening an existing record (type 0) restore type, unit, position, count,
        // reason and sampling stake. New records keep the defaults.
        if (type == 0) {
            // 疾病类型
            int diseasePosition = this.getDiseasePosition(mDiseaseInfo.getBHType(),
                    spType.getAdapter());
            spType.setSelection(diseasePosition);

            // 单位
            String unit = mDiseaseInfo.getUnit();
            int unitPosition = getStringSpinnerSelectedPosition(unit, spUnit);
            spUnit.setSelection(unitPosition);

            String position = mDiseaseInfo.getBHPosition();
            int indexOfPosition = getStringSpinnerSelectedPosition(position, spPosition);
            spPosition.setSelection(indexOfPosition);

            etCount.setText(mDiseaseInfo.getBHNumber());
            etReason.setText(mDiseaseInfo.getBHXCYY());

            et_cczh.setText(mDiseaseInfo.getCCZH());
        }

    }

    private void initJGW() {
        // Finds structures of the filtered types within 0.5 of the record's stake. When any are
        // found, a blank StructureThing is put at index 0 so that the first position means "none".
        jgwlist.clear();
        mDateTypeFilter.add("桥梁");
        mDateTypeFilter.add("隧道");
        mDateTypeFilter.add("涵洞");
        jgwlist = scanStructureThing();
        if (jgwlist != null && jgwlist.size() > 0) {
            jgw_row.setVisibility(View.GONE);
            StructureThing structureThing = new StructureThing();
            structureThing.setStructureName("");
            structureThing.setStructureType("");
            structureThing.setStake(0.0F);
            jgwlist.add(0, structureThing);
            if (adapter == null) {
                adapter = new InfoSpinnerAdapter(basicActivity, jgwlist, R.layout.simple_spinner_disease_item) {

                    @Override
                    protected void setText(TextView textView, int position) {
                        StructureThing item = (StructureThing) getItem(position);
                        // The blank placeholder has an empty type, so its row keeps whatever text
                        // the layout gives it.
                        if (item.getStructureType() != null && !"".equals(item.getStructureType())) {
                            textView.setText(item.getStructureType() + "-" + item.getStructureName() + "," + Converter.FloatToMilestoneNo(item.getStake()));
                        }

                    }
                };
                sp_jgw.setAdapter(adapter);

            }else
                adapter.notifyDataSetChanged();
            sp_jgw.setSelection(0);
            sp_jgw.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing a real structure selects the main type named after the structure
                    // type and writes "type-name,stake" into etPart. The blank placeholder changes
                    // neither view.
                    StructureThing structureThing = (StructureThing) jgwlist.get(position);
                    if (structureThing.getStructureType() != null && !"".equals(structureThing.getStructureType()))
                        spType.setSelection(getDiseasePosition(structureThing.getStructureType(), spType.getAdapter()));

                    if (structureThing.getStructureType() != null && !"".equals(structureThing.getStructureType()))
                        etPart.setText(structureThing.getStructureType() + "-" + structureThing.getStructureName() + "," + Converter.FloatToMilestoneNo(structureThing.getStake()));


                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }else
            jgw_row.setVisibility(View.GONE);
    }

    @OnClick(R.id.typelayout)
    public void onClick() {
        // Opens the child-type picker. The chosen name goes into typename, the unit spinner is
        // reloaded from Unit.txt for that name, and countermeasures are requested. The list is set
        // after show() on every call, so each opening reflects the latest typeInfoList.
        if (mTypeDialog == null) {
            mTypeDialog = new DiseaseTypeDialog(getContext() , R.style.Custom_share_Dialog);
        }
        mTypeDialog.setClickListener(info -> {
            typename.setText(info.getBHTypeName());
            String type = info.getBHTypeName();
            String[] unit = getunitbytype(((DiseaseTypeInfo) spType.getSelectedItem()).getBHTypeName(), type);
            spUnit.setAdapter(new InfoSpinnerAdapter(basicActivity, unit, R.layout.simple_spinner_disease_item) {
                protected void setText(TextView textView, int position) {
                    textView.setText(getItem(position) + "");
                }
            });
            getduice(type);
        });
        mTypeDialog.show();
        mTypeDialog.setTypeList(typeInfoList);
    }
    public void getlocalDiseaseType(Integer integer) {
        // Asynchronous load from the local type table. The result arrives in diseaseNameListener.
        Bundle b = new Bundle();
        b.putString(LocalDataLoader.TABLE_NAME, "T_Project_BH_Type");
        b.putString(LocalDataLoader.SELECT, "BHParentTypeId=" + integer);
        new LocalDataLoader(basicActivity, b, DiseaseTypeInfo.class, diseaseNameListener);
    }

    private int getDiseasePosition(String type, android.widget.Adapter adapter) {
        // A linear search by BHTypeName. For items [A, B, C], "B" gives 1, while null or a missing
        // name gives 0. It also resets duiceindex, so the next getduice call sends nothing.
        if (type == null)
            return 0;
        int position =0;
        for (int i = 0; i < adapter.getCount(); i++) {
            DiseaseTypeInfo item = (DiseaseTypeInfo) adapter.getItem(i);
            //如果为任务中设置的type名称与为数取出的adapter中的元素获取的名称相同，则为设定位置
            if (type.equals(item.getBHTypeName())) {
                position = i;
                break;
            }
        }
        duiceindex = 0;
        return position;
    }


    private int savefirst() {
        //保存病害信息
        try {
            // The stake text must convert, or the method stops with a toast before anything else
            // is copied.
            mDiseaseInfo.setStartLocation(Converter.MilestoneNoToFloat(etStack.getText()
                    .toString()));
        } catch (Exception e) {
            makeToast("请检查桩号输入是否正确");
            return 1;
        }
        String BHType = ((DiseaseTypeInfo) spType.getSelectedItem()).getBHTypeName();

        String BHName = typename.getText().toString().trim();
        mDiseaseInfo.setBHMS(spManageType.getSelectedItem().toString());
        // For "非自管" the name comes from the free-text field instead of typename.
        if (mDiseaseInfo.getBHMS().equals("非自管")){
            BHName = etNotManage.getText().toString().trim();
        }
        mDiseaseInfo.setBHType(BHType);
        mDiseaseInfo.setBHName(BHName);
        mDiseaseInfo.setBHPosition((String) spPosition.getSelectedItem());
        mDiseaseInfo.setBHNumber("".equals(etCount.getText().toString().trim()) ? null : etCount.getText().toString());
        mDiseaseInfo.setUnit((String) spUnit.getSelectedItem());
        mDiseaseInfo.setBHDegree((String) spLevel.getSelectedItem());
        mDiseaseInfo.setBHJGW(etPart.getText() == null ? "" : etPart.getText().toString());
        mDiseaseInfo.setDJDatetime(etTime.getText() == null ? null : etTime.getText().toString());
        mDiseaseInfo.setBHXCYY(etReason.getText() != null ? etReason.getText().toString() : null);
        mDiseaseInfo.setUserID(basicActivity.getUserInfo().getUserID());
        mDiseaseInfo.setDJPerson(basicActivity.getUserInfo().getUserName());
        mDiseaseInfo.setCCZH(et_cczh.getText().toString().trim());
        mDiseaseInfo.setQSLX(et_qs_type_spinner.getSelectedItem().toString().trim());
        mDiseaseInfo.setWXCategory(et_weixiu_type_spinner.getSelectedItem().toString().trim());
        mDiseaseInfo.setWXTypeName(et_xiangmu_type_spinner.getSelectedItem().toString().trim());
        // The estimated cost is the countermeasure unit price times the count, for example 12.5 ×
        // "4" = 50.0. It is set only when a count was entered, and that count text must parse as a
        // double.
        if (duicelist.size() > 0 && duice_spinner.getSelectedItem() != null && mDiseaseInfo.getBHNumber() != null) {
            mDiseaseInfo.setDUICEID(((DiseaseDuice) duice_spinner.getSelectedItem()).getID());
            mDiseaseInfo.setNotes(((DiseaseDuice) duice_spinner.getSelectedItem()).getDUIMC());
            mDiseaseInfo.setBHGSZJ(((DiseaseDuice) duice_spinner.getSelectedItem()).getUnitPrice() * Double.parseDouble(mDiseaseInfo.getBHNumber()));
        }
        mDiseaseInfo.setCZState(czstate_spi.getSelectedItem().toString().trim());
        //将缓存的照片放入diseasexinfo中
        mDiseaseInfo.setPhotoURLs(taskPhotoUrls);
        taskPhotoUrls = new HashSet<>();

        if ("".equals(etCount.getText().toString().trim())) {
            makeToast("请填写当前病害的病害数量");
            return 1;
        }

        if ("".equals(mDiseaseInfo.getUnit().trim())) {
            makeToast("请选择病害单位");
            return 1;
        }

        mDiseaseInfo.setBHLY(et_bhly_spinner.getSelectedItem().toString().trim());
        DiseaseInfo diseaseInfo = new DiseaseInfo();
        mDiseaseInfo.setXDZTBS("未下单");
        mDiseaseInfo.setWXZTBS("未开始维修");
        //添加当前信息
        infolist.add(mDiseaseInfo);
        return 0;
    }

    private boolean saveall(String msg) {

        // A non-null msg is shown before writing, and the "共保存N条，成功M条" summary is then left out.
        // For example, 3 entries with 2 written give "共保存3条，成功2条" when msg is null.
        if (msg != null)
            makeToast(msg);

        // If the table cannot be opened, nothing is written, the screen stays open, and false is
        // returned.
        if (!bt.open())
            return false;
        boolean isS = false;
        try {
            if (isUpdate) {
                int actucount = 0;

                for (int i = 0; i < infolist.size(); i++) {
                    if (bt.update(infolist.get(i)))
                        actucount++;
                }
                // Returns true when at least one row was written. Once the table has opened, the
                // screen quits whatever the counts were.
                if (actucount > 0)
                    isS = true;

                if (msg == null)
                    makeToast("共保存" + infolist.size() + "条，成功" + actucount + "条");
            } else {
                int actucount = 0;//实际保存成功的数量
                for (int i=0; i<infolist.size(); i++) {
                    if (bt.insert(infolist.get(i))!=-1)
                        actucount++;

                }

                if (actucount>0)
                    isS = true;

                if (msg == null) {
                    makeToast("共保存" + infolist.size() + "条，成功" + actucount + "条");
                }
            }


        } finally {
            bt.close();
        }
        quit();
        return isS;
    }

    private boolean save(String msg) {
        // Writes only mDiseaseInfo. The screen quits only after a successful insert or update, and
        // every validation failure shows a toast and returns false.
        boolean isS = false;
        if (msg == null)
            msg = "保存成功";
        //保存病害信息
        try {
            mDiseaseInfo.setStartLocation(Converter.MilestoneNoToFloat(etStack.getText()
                    .toString()));
        } catch (Exception e) {
            makeToast("请检查桩号输入是否正确");
            return isS;
        }
        String BHType = ((DiseaseTypeInfo) spType.getSelectedItem()).getBHTypeName();

        String BHName = typename.getText().toString().trim();

        mDiseaseInfo.setBHMS(spManageType.getSelectedItem().toString());
        if (mDiseaseInfo.getBHMS().equals("非自管")){
            BHName = etNotManage.getText().toString().trim();
        }
        // The type and name must both be present. A "非自管" record needs text in etNotManage.
        if (TextUtils.isEmpty(BHType) || TextUtils.isEmpty(BHName)) {
            Toast.makeText(basicActivity, "请指定病害信息", Toast.LENGTH_SHORT).show();
            return isS;
        }
        mDiseaseInfo.setBHType(BHType);
        mDiseaseInfo.setBHName(BHName);
        mDiseaseInfo.setBHPosition((String) spPosition.getSelectedItem());
        mDiseaseInfo.setBHNumber("".equals(etCount.getText().toString().trim()) ? null : etCount.getText().toString());
        mDiseaseInfo.setUnit((String) spUnit.getSelectedItem());
        mDiseaseInfo.setBHDegree((String) spLevel.getSelectedItem());
        mDiseaseInfo.setBHJGW(etPart.getText() == null ? null : etPart.getText().toString());
        mDiseaseInfo.setDJDatetime(etTime.getText() == null ? null : etTime.getText().toString());
        mDiseaseInfo.setBHXCYY(etReason.getText() != null ? etReason.getText().toString() : null);
        mDiseaseInfo.setUserID(basicActivity.getUserInfo().getUserID());
        mDiseaseInfo.setDJPerson(basicActivity.getUserInfo().getUserName());
        mDiseaseInfo.setCCZH(et_cczh.getText().toString().trim());
        mDiseaseInfo.setQSLX(et_qs_type_spinner.getSelectedItem().toString().trim());
        mDiseaseInfo.setWXCategory(et_weixiu_type_spinner.getSelectedItem().toString().trim());
        mDiseaseInfo.setWXTypeName(et_xiangmu_type_spinner.getSelectedItem().toString().trim());
        mDiseaseInfo.setXDZTBS("未下单");
        mDiseaseInfo.setWXZTBS("未开始维修");
        if (duicelist.size() > 0 && duice_spinner.getSelectedItem() != null && mDiseaseInfo.getBHNumber() != null) {
            mDiseaseInfo.setDUICEID(((DiseaseDuice) duice_spinner.getSelectedItem()).getID());
            mDiseaseInfo.setNotes(((DiseaseDuice) duice_spinner.getSelectedItem()).getDUIMC());
            mDiseaseInfo.setBHGSZJ(((DiseaseDuice) duice_spinner.getSelectedItem()).getUnitPrice() * Double.parseDouble(mDiseaseInfo.getBHNumber()));
        }
        mDiseaseInfo.setCZState(czstate_spi.getSelectedItem().toString().trim());
        if ("".equals(etCount.getText().toString().trim())) {
            makeToast("请填写病害数量");
            return isS;
        }

        if ("".equals(mDiseaseInfo.getUnit().trim())) {
            makeToast("请选择病害单位");
            return isS;
        }

        mDiseaseInfo.setBHLY(et_bhly_spinner.getSelectedItem().toString().trim());
        // Runs before the table write so that the countermeasure names and total cost it puts on
        // mDiseaseInfo reach the stored row, in the configurations where saveDuice acts.
        saveDuice();
        if (!bt.open())
            return isS;
        try {
            if (isUpdate) {
                if (bt.update(mDiseaseInfo)) {
                    makeToast(msg);
                    quit();
                    isS = true;
                } else
                    makeToast("保存失败");

            } else {
                if (bt.insert(mDiseaseInfo) != -1) {
                    makeToast(msg);
                    quit();
                    isS = true;
                } else
                    makeToast("保存失败");
            }
        } finally {
            bt.close();
        }
        return isS;
    }

    private void upload() {
        // Marking UploadState 1 before saving is what queues the rows. noticeUpload runs only when
        // the save reports success.
        if (infolist.size() > 0) {
            for (DiseaseInfo i : infolist) {
                i.setUploadState(1);
            }
            if (saveall("已将该" + infolist.size() + "条记录加入上传队列"))
                noticeUpload();
        } else {
            mDiseaseInfo.setUploadState(1);
            SharedPreferences sp = basicActivity.getSharedPreferences( "Default_Server_Setting", Context.MODE_PRIVATE);
            String currentServer = sp.getString( "Default_Server_city", "" );
            boolean china = currentServer.equals("四川省地市级版")? true :false;
            //如果是四川版并且为内江市,另外需要在上报前传入图片
            boolean flag = china & ServerInfo.CURRENT_CITY.contains("内江市");
            if (!flag){
                if (save("已将该记录加入上传队列"))
                    noticeUpload();
            }else {
                // Only "日常保洁" records take the file-upload route; other types in this branch fall
                // through to the normal save and queue, whose save runs saveDuice itself.
                if (((DiseaseTypeInfo) spType.getSelectedItem()).getBHTypeName().equals("日常保洁")){
                    // A false result means savefirst rejected the form, so nothing is uploaded.
                    if (!saveDuice())
                        return;
                    try {
                        // uploadFiles blocks while it sends each file, so it runs on the io
                        // scheduler. Its "true" or "false" is delivered on the main thread, and
                        // only "true" goes on to uploaddisease. This route does not write the
                        // record through bt.
                        Observable.create(e -> {
                            String result = uploadFiles(mDiseaseInfo)+"";
                            e.onNext(result);
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(o -> {
                                    if (o.equals("true")){
                                        try {
                                            uploaddisease();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    if (save("已将该记录加入上传队列"))
                        noticeUpload();
                }
            }
        }
    }

    /**
     * Countermeasure rows are written only when the server setting contains "手动" or is exactly
     * "四川省地市级版"; any other setting returns true before savefirst runs, so infolist and the totals
     * stay unchanged. Returns false, writing nothing, when savefirst rejects the form.
     */
    public boolean saveDuice() {
        SharedPreferences sp = basicActivity.getSharedPreferences("Default_Server_Setting", Context.MODE_PRIVATE);
        String currentServer = sp.getString("Default_Server_city", "");
        //判断是否为四川省地市级
        boolean china = currentServer.equals("四川省地市级版") ? true : false;
        //既不是手动也不是四川省地市级版时不保存对策
        if (!(currentServer.contains("手动") | china)) {
            return true;
        }


        // savefirst validates the form and, on success, appends mDiseaseInfo to infolist; a failed
        // validation (e.g. no count) has shown its message and stops here.
        if (savefirst() != 0) {
            return false;
        }
        // Each ticked countermeasure becomes one row linked to the record by FID = BHDJID, with
        // GSFY equal to count × unit price. With count "4" and prices 10 and 2.5, the rows hold
        // 40.0 and 10.0, allprice is 50.0, and dcname becomes "A,B," with a trailing comma.
        Iterator iterator = duiceSet.iterator();
        double allprice = 0;
        String dcname = "";
        List<T_Project_BHDJ_NJ_DUICESelect> duiceSelects  = new ArrayList<>() ;

        while (iterator.hasNext()) {
            DiseaseDuice dd = (DiseaseDuice) iterator.next();
            T_Project_BHDJ_NJ_DUICESelect duiceSelect = new T_Project_BHDJ_NJ_DUICESelect();
            duiceSelect.setDCMC(dd.getDUIMC());
            duiceSelect.setDUICID(dd.getID());
            duiceSelect.setFID(mDiseaseInfo.getBHDJID());
            duiceSelect.setUnit(dd.getUnit());
            duiceSelect.setUnitPrice(dd.getUnitPrice());
            duiceSelect.setGSFY(Double.parseDouble(mDiseaseInfo.getBHNumber()) * dd.getUnitPrice());

            duiceSelects.add(duiceSelect);
            allprice+= duiceSelect.getGSFY();
            dcname+= dd.getDUIMC()+",";
        }

        // Notes and the cost total are overwritten even when nothing was ticked, in which case
        // they become "" and 0.0.
        mDiseaseInfo.setNotes(dcname);
        mDiseaseInfo.setBHGSZJ(allprice);

        // insertDuice reads its first element as the envelope, so it is called only with a
        // non-empty list.
        if ( duiceSelects.size()>0){
            insertDuice(duiceSelects);
        }

        return true;
    }

    private void quit() {
        // Leaves the screen through the fragment's back handling. Both save paths use this after
        // writing.
        onBackPressed();
    }

    private void makeToast(String text) {
        Toast.makeText(basicActivity, text, Toast.LENGTH_LONG).show();
    }

    @SuppressLint("NewApi")
    public void showPhtoes() {
        String[] items = {"照相", "相册", "取消"};
        new AlertDialog.Builder(basicActivity, AlertDialog.THEME_HOLO_LIGHT).setItems(items, (dialog, which) -> {
            // Camera files get the lowest free index for the "<BHDJID>_" prefix and ".jpg" suffix.
            // The back-navigation cleanup relies on this naming. Index 2, the cancel item, does
            // nothing.
            if (which == 0) {
                //以病害登记ID为前缀生成照片文件名
                mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile()
                        + "/" + mDiseaseInfo.getBHDJID() + "_", ".jpg");
                takePhoto(mCurrentPhotoFileName);
            } else if (which == 1) {
                takeXiangce();
            }
        }).create().show();
    }

    /**
     * 相机及相册回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A camera result stamps the EXIF date and exposure time onto the file before processing.
        // The album branch first copies the picked file into the app's photo folder under a new
        // indexed name, so the original is never modified. An album result without data is
        // ignored.
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            // 设置拍摄时间
            try {
                ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
                exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
                exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME,"100");
                exif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Log.i("Action===>", Thread.currentThread().getId() + "");
            handleResult();
        } else if (requestCode == REQUEST_CODE_TAKE_XIANGCE) {
            if (data != null) {
                Uri uri = data.getData();
                String url = Constants.getRealPathFromURI(uri, basicActivity);
                Util util = new Util(basicActivity);

                // 生成照片文件名
                mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + mDiseaseInfo.getBHDJID()
                        + "_",".jpg");
                Util.copyFile(url, mCurrentPhotoFileName);
                // 设置拍摄时间
                try {
                    ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
                    exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
                    exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME,"100");
                    exif.saveAttributes();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                handleResult();
            }
        }
    }

    /**
     * 图片处理：旋转、加水印并压缩
     */
    private void handleResult() {
        // Decodes the photo, rotates it by its EXIF angle and draws the watermark. It then saves
        // that bitmap, compresses the saved copy with Luban, copies the result back over
        // mCurrentPhotoFileName, and adds the path to the record.
        Bitmap bitmap = null; // 加水印照片
        Bitmap bitmapTemp = null;
        Bitmap bitmapTemp1 = null;
        tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("图片处理中...")
                .create();
        tipDialog.show();

        final File file = new File(mCurrentPhotoFileName);
        Log.d("tjl","压缩前大小"+file.length()/1024+"kb");
        if (file.exists()) {
            FileInputStream fileInputStream;
            try {
                fileInputStream = new FileInputStream(mCurrentPhotoFileName);

                Log.d("tjl","读取文件:");

                bitmapTemp = BitmapFactory.decodeStream(fileInputStream); // 读取照片

                int photoDegree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
                Log.d("tjl","旋转角度:"+photoDegree);
                // With no rotation, bitmapTemp1 is the same object as bitmapTemp. The second
                // recycle check in finally then sees it already recycled and skips it.
                if (photoDegree != 0){
                    bitmapTemp1 =PhotoProcesser.rotaingImageView(photoDegree, bitmapTemp);
                } else {
                    bitmapTemp1 =bitmapTemp;
                }

                Log.d("tjl","旋转成功，开始压缩");

                boolean isshow_name=basicActivity.getSharedPreferences("ShuiyinZhuangtai",
                        Context.MODE_PRIVATE).getBoolean("bhname",false);
                boolean isshow_count=basicActivity.getSharedPreferences("ShuiyinZhuangtai",
                        Context.MODE_PRIVATE).getBoolean("bhcount",false);

                // With both preferences off, the watermark shows road name, stake and direction.
                // Otherwise a second line adds the disease name, the count, or both separated by
                // two spaces.
                if ((!isshow_name) & (!isshow_count)) {
                    bitmap = WaterMark.drawTextToBitmapNext(basicActivity,
                            bitmapTemp1,
                            mDiseaseInfo.getLXName()+"\r\n" + etStack.getText().toString().trim()+","
                                    + mDiseaseInfo.getLXDirection());

                } else {
                    String del="";
                    if (isshow_name){
                        del = del + typename.getText().toString().trim();
                    }
                    if (isshow_count) {
                        del =del +"  "+etCount.getText().toString().trim();
                    }

                    bitmap = WaterMark.drawTextToBitmapBinghai(basicActivity,
                            bitmapTemp1,
                            mDiseaseInfo.getLXName()+"\r\n" + etStack.getText().toString().trim()+","
                                    + mDiseaseInfo.getLXDirection(),del);

                }
                // Writes the watermarked bitmap to its own file, so the asynchronous compression
                // reads from disk. That is why the bitmaps can be recycled in finally while Luban
                // is still running.
                String paty = FileUtil.saveBitmapFullRoute(Constants.APP_PHOTOS_DIR.getAbsoluteFile().getAbsolutePath(), bitmap);



                Luban.with(getContext())
                        .load(paty)                                   // 传入要压缩的图片
                        .ignoreBy(300)                                  // 忽略不压缩图片的大小
                        .setTargetDir(Constants.APP_PHOTOS_DIR.getAbsoluteFile().getAbsolutePath())                        //设置压缩后文件存储位置
                        .setRenameListener(new OnRenameListener() {
                            @Override
                            public String rename(String filePath) {
                                // Keeps the source file's name, and falls back to
                                // "COPY_<millis><ext>" only when the path ends in a separator.
                                String filename = filePath.substring(filePath.lastIndexOf("/") + 1);
                                if (!TextUtils.isEmpty(filename)) {
                                    return filename;
                                } else {
                                    String postfix = filePath.substring(filePath.lastIndexOf("."));
                                    return "COPY_" + System.currentTimeMillis() + postfix;
                                }
                            }
                        })
                        .filter(new CompressionPredicate() {                        //设置需要压缩图片格式
                            @Override
                            public boolean apply(String path) {
                                // GIF files and empty paths are left uncompressed.
                                return (!(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")));
                            }
                        })
                        .setCompressListener(new OnCompressListener() {

                            @Override
                            public void onStart() {
                                Log.d("tjl","开始压缩");
                            }

                            @Override
                            public void onSuccess(File file) {
                                Log.d("tjl","压缩成功，文件路径"+file.getAbsolutePath()+",大小="+file.length()/1024+"kb");
                                MyToastUtil.showShort(getContext(), "拍照成功");
                                Log.d("tjl","拷贝到:"+mCurrentPhotoFileName);

                                Util.copyFile(file.getAbsolutePath(),mCurrentPhotoFileName);

                                Log.d("tjl","拷贝完成:"+"大小"+new File(mCurrentPhotoFileName).length()/1024+"kb");

                                lvPhotoContainer.addView(Utility.getImageView(basicActivity, lvPhotoContainer, mCurrentPhotoFileName, getClass().getSimpleName(), true, ""));
                                mDiseaseInfo.setType(2);
                                // taskPhotoUrls now points at the record's own photo set, so the
                                // path added next lands directly on mDiseaseInfo.
                                taskPhotoUrls = mDiseaseInfo.getPhotoURLs();
                                taskPhotoUrls.add(mCurrentPhotoFileName);

                                if (tipDialog!=null){
                                    tipDialog.dismiss();
                                }

                            }

                            @Override
                            public void onError(Throwable e) {

                                Log.d("tjl","拍照成功,但是压缩失败"+e.getMessage());
                                MyToastUtil.showShort(getContext(), "图片处理失败");
                                if (tipDialog!=null){
                                    tipDialog.dismiss();
                                }

                            }
                        }).launch();
            } catch (Exception e) {
                // Any failure before Luban starts, such as a decode error, closes the progress
                // dialog and shows the failure toast.
                MyToastUtil.showShort(getContext(), "图片处理失败");
                if (tipDialog!=null){
                    tipDialog.dismiss();
                }
            } finally {
                if (bitmapTemp != null && !bitmapTemp.isRecycled()) {
                    Log.d("tjl","销毁bitmap1");
                    bitmapTemp.recycle();
                }
                if (bitmapTemp1 != null && !bitmapTemp1.isRecycled()) {
                    Log.d("tjl","销毁bitmap2");
                    bitmapTemp1.recycle();
                }
                if (bitmap != null && !bitmap.isRecycled()) {
                    Log.d("tjl","销毁bitmap3");
                    bitmap.recycle();
                }
            }
        } else if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }


    /**
     * 查找该病害点桩号前后0.5范围内的构件
     */
    private List<Object> scanStructureThing() {
        List<Object> strucList = null;
        Log.d("scanStructureThing","scanStructureThing"+mDiseaseInfo.getStartLocation());
        // Returns null when the record has no stake, when the table cannot be opened, when nothing
        // matches, or on any query error.
        if (mDiseaseInfo.getStartLocation() != null) {

            mStructureThingTable = new BasicTable(basicActivity, "T_Sys_Structure");
            if (mStructureThingTable.open()) {
                try {
                    // "1<0" is an always-false seed, so each type filter can be added with " or"
                    // and an empty filter list matches nothing. For stake 12.3 the range is 11.8
                    // to 12.8, and at most 30 rows come back, ordered by Stake.
                    String where = "(1<0 ";
                    for (String value : mDateTypeFilter)
                        where += " or StructureType='" + value + "'";
                    where += ")";

                    where += " and RoadID='" + mDiseaseInfo.getRoadID() + "'" + " and (Stake between " + (mDiseaseInfo.getStartLocation() - 0.5f)
                            + " and " + (mDiseaseInfo.getStartLocation() + 0.5f) + ")";


                    Cursor c = mStructureThingTable.select(where, 0, 30, "Stake", true);
                    if (c != null) {

                        if (c.getCount() > 0) {
                            strucList = (List<Object>) mStructureThingTable
                                    .toObjectList(c, StructureThing.class);
                        }
                        c.close();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    mStructureThingTable.close();
                }
            }
        }

        return strucList;
    }


    /// 获取对策
    /// duiceindex 每次调用加一，第一次调用不发起请求
    private void getduice(String structureID) {
        duiceindex++;
        if (duiceindex <= 1) {
            return;
        }
        // Under "四川省地市级版" the list is fetched once through getduicefornj. After that, the
        // checklist dialog is re-shown with the cached list, and the structureID argument is not
        // used.
        if (basicActivity.getSharedPreferences("Default_Server_Setting", Context.MODE_PRIVATE).
                getString("Default_Server_city", "").equals("四川省地市级版")) {

            if (duicelist.size()==0){
                getduicefornj(structureID);
            } else {
                showchooseDuiceDialog(duicelist);
            }
            return;
        }


        try {

            String text = typename.getText().toString().trim();
            String bhType = ((DiseaseTypeInfo) spType.getSelectedItem()).getBHTypeName(); //病害类型
            // Any text in etNotManage replaces the typename name, whatever spManageType shows.
            if (etNotManage.getText().toString().trim().length() > 0) {
                text = etNotManage.getText().toString().trim();
            }
            String bhName = text; //病害名称

            if (TextUtils.isEmpty(bhType) || TextUtils.isEmpty(bhName)) {
                Toast.makeText(basicActivity, "请指定病害信息", Toast.LENGTH_SHORT).show();
                return;
            }
            OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();

            OBHttpRequest request = new OBHttpRequest();
            request.setLoopBack(false);
            request.setMethodType(OBHttpRequest.HttpMethod.POST);
            request.setServerURL(ServerInfo.SERVER_GET_DUICE);
            Bundle mBundle = new Bundle();
            // The "index" value 1 routes the reply to the countermeasure case in
            // ParserAndProcessData.
            mBundle.putInt("index", 1);
            request.setRequestParams(mBundle);

            JSONObject json = new JSONObject();

            json.put("BHType", bhType);
            json.put("BHMC", bhName);
            json.put("BHCD", (String) spLevel.getSelectedItem()); //病害程度

            request.setJsonString(json.toString());

            // add the http request to the provider
            if (!provider.isBound()) {
                provider.addToPenddingRequests(request);
            } else {
                provider.excuteHttpRequest(request, true, false);
            }

            // The loading dialog is closed when ParserAndProcessData receives the reply.
            if (loadingDialog!=null && !loadingDialog.isShowing()){
                loadingDialog.setMessege("获取对策..");
                loadingDialog.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getduicefornj(String strucID){
        try {
            String text = typename.getText().toString().trim();
            String bhType = ((DiseaseTypeInfo) spType.getSelectedItem()).getBHTypeName(); //病害类型

            if (etNotManage.getText().toString().trim().length() > 0) {
                text = etNotManage.getText().toString().trim();
            }
            String bhName = text; //病害名称

            if (TextUtils.isEmpty(bhType) || TextUtils.isEmpty(bhName)) {
                Toast.makeText(basicActivity, "请指定病害信息", Toast.LENGTH_SHORT).show();
                return;
            }

            JSONObject json = new JSONObject();

            JSONArray jsonArray = new JSONArray();

            // Parameter holds two empty strings and then the user's organization code. The type
            // and name checked above are not part of this request.
            jsonArray.put("");
            jsonArray.put("");
            jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());

            try {
                json.put("incpic", 0);
                json.put("Parameter", jsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (loadingDialog!=null && !loadingDialog.isShowing()){
                loadingDialog.setMessege("获取对策..");
                loadingDialog.show();
            }
            // Request number 1 matches the countermeasure case in ParserAndProcessData, which
            // opens the checklist dialog under this server setting.
            sendObHttpRequest(getObHttpCommProvider(this), json, 1, ServerInfo.SERVER_getduicebytype, getRequestTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

  /**
   * The entry being edited in the extra-entry dialog, or null when a new entry is being added.
   * Confirm compares it with equals to find the entry's position in infolist.
   */
  private DiseaseInfo info3;//在弹框中要修改的旧数据

  /**
   * 数据解析
   */
  @Override
  protected DataResult ParserAndProcessData(OBHttpRequest req, OBHttpResponse res) {
    DataResult dataResult = DataResult.DR_NORMAL_DATA;
    Log.i(getRequestTag(), res.getResponseData().toString());
    // Every reply closes the loading dialog before it is dispatched on the request's "index"
    // value.
    if (loadingDialog.isShowing()){
      loadingDialog.dismiss();
    }

    switch (req.getRequestParams().getInt("index")) {
      case 1: {//对策
        JSONArray array = getResultContent(res);
        if (array == null) {
          dataResult = DataResult.DR_EMPTY_DATA_RECORD;
        }

        // duicelist is cleared and refilled in place. The spinner adapter wraps this same list
        // object, so notifyDataSetChanged is enough once the adapter exists.
        duicelist.clear();
        if(array.length() ==0){
          Toast.makeText(getActivity(), "目前没有对策", Toast.LENGTH_SHORT).show();
        }
        if(array.length() >0){
          for (int i=0;i<array.length();i++){
            try {
              JSONObject json = array.getJSONObject(i);
              DiseaseDuice detail = new DiseaseDuice();
              detail.fromJson(json);
              duicelist.add(detail);
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }

          // Under "四川省地市级版", countermeasures are picked in the checklist dialog. Otherwise each
          // spinner row shows name, unit price, degree and unit.
          if (basicActivity.getSharedPreferences("Default_Server_Setting", 0).getString("Default_Server_city", "").equals("四川省地市级版")) {
            showchooseDuiceDialog(duicelist);
          } else {
            if (duiceadapter == null) {
              duiceadapter = new InfoSpinnerAdapter(basicActivity, duicelist, R.layout.simple_spinner_disease_item2) {
                @Override
                protected void setText(TextView textView, int position) {
                  DiseaseDuice info = (DiseaseDuice) getItem(position);
                  textView.setText(info.getDUIMC() + "  单价：" + info.getUnitPrice() + "元\n"
                      + "  程度：" + info.getBHCD() + "  单位：" + info.getUnit());
                }
              };
              duice_spinner.setAdapter(duiceadapter);
            } else {
              duiceadapter.notifyDataSetChanged();
            }

          }
        }
        break;
      }
      case 3://方向
        dataResult = getRoadDirecion(req, res);
        break;
      case 2://病害

        dataResult = getdiseaseDetaileType(req, res);
        break;
      case 4://任务单
        dataResult = processcreaterwd(req, res);
        break;
    }
    return dataResult;
  }

  public DataResult getdiseaseDetaileType(OBHttpRequest req, OBHttpResponse res){
    DataResult dataResult = DataResult.DR_NORMAL_DATA;

    JSONArray array = getResultContent(res);
    if (array == null) {
      dataResult = DataResult.DR_EMPTY_DATA_RECORD;
    }
    // Each row's "dmhy" field becomes a child type name, stored locally under the selected main
    // type's id before the local reload below.
    if(array.length() >0){
      //病害名称列表
      String[] name = new String[array.length()];
      for (int i=0;i<array.length();i++){
        try {
          JSONObject json = array.getJSONObject(i);
          name[i] = json.getString("dmhy");
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      InitialDiseaseTypeTabledetaile(((DiseaseTypeInfo) spType.getSelectedItem()).get_id(), name, true);
    }

    // Reloading from the local table sends the result back through diseaseNameListener, which
    // updates typeInfoList.
    getlocalDiseaseType(((DiseaseTypeInfo) spType.getSelectedItem()).get_id());
    return dataResult;
  }


  public DataResult getRoadDirecion(OBHttpRequest req, OBHttpResponse res){
    DataResult dataResult = DataResult.DR_NORMAL_DATA;

    JSONArray array = getResultContent(res);
    if (array == null) {
      dataResult = DataResult.DR_EMPTY_DATA_RECORD;
    }
    List<RoadDirectionInfo> myinfolist = new ArrayList<>();
    if(array.length() >0){
      String[] name = new String[array.length()];
      for (int i=0;i<array.length();i++){
        try {
          JSONObject json = array.getJSONObject(i);
          myinfolist.add((RoadDirectionInfo) new RoadDirectionInfo().fromJson(json));
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }

    // The defaults stay for any direction type the reply lacks. The adapter order {down, up} keeps
    // position 0 as down and 1 as up. For example, a reply with only an up entry named "A" gives
    // ["下行方向", "A"].
    String upstart = "上行方向";
    String downstart = "下行方向";
    if(myinfolist.size()>0){
      for (RoadDirectionInfo s : myinfolist){
        if (s.getType().equals("上行方向")){
          upstart = s.getDirection();
        } else if (s.getType().equals("下行方向")){
          downstart = s.getDirection();
        }
      }
    }

    spRoadDir.setAdapter(new InfoSpinnerAdapter(basicActivity, new String[]{downstart, upstart}, R.layout.roadcheck_spinner_item) {
      @Override
      protected void setText(TextView textView, int position) {
        textView.setText(getItem(position).toString());
      }
    });
    return dataResult;
  }

  //****************任务单下单**************//
  public DataResult processcreaterwd(OBHttpRequest req, OBHttpResponse res) {
    // Only the first row of the reply is used. It is marked with RWDStateBit "1" and written back
    // through uploadrwd.
    DataResult dataResult = DataResult.DR_NORMAL_DATA;

    JSONArray array = getResultContent(res);
    if (array == null) {
      dataResult = DataResult.DR_EMPTY_DATA_RECORD;
    }
    List<RwdDetail> changepwd = new ArrayList<>();
    try {
      if(array.length() >0){
        JSONObject object = array.getJSONObject(0);
        RwdDetail detail = (RwdDetail) new RwdDetail().fromJson(object);
        detail.setRWDStateBit("1");
        uploadrwd(detail);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return dataResult;
  }

  public void uploadrwd(RwdDetail detail){
    JSONObject zhuobject = new JSONObject();

    try {
      zhuobject.put("RWDID",detail.getRWDID());
      zhuobject.put("RWDStateBit",detail.getRWDStateBit());
      zhuobject.put("RWDState","已下单");

      String[] field = new String[zhuobject.length()];//主表字段数组
      Object[] value = new Object[1];//主表值数组
      String[] zhuvalue = new String[zhuobject.length()];
      // Names and values come from the same key iteration, so position i in field always matches
      // position i in zhuvalue. The single row is wrapped in value to give a one-row FieldValue.
      Iterator iterator =zhuobject.keys();/*主表*/
      int i =0 ;
      while (iterator.hasNext()){
        String key = (String) iterator.next();
        String value2 = zhuobject.getString(key);
        field[i] = key;
        zhuvalue[i] = value2;
        i++;
      }
      value[0] = zhuvalue;

      HashMap hashMap = new HashMap();
      hashMap.put("table", "T_Project_CYRWD_Master");//主表
      hashMap.put("FieldEngName", field);
      hashMap.put("FieldValue", value);
      hashMap.put("Action", 1);
      String JsonData = JsonUtils.toJson(hashMap);
      String JsonD = JsonData;
      // The payload is the Base64 of the JSON envelope. The server reply is only logged. On
      // success the toast "下单成功" is shown and the screen goes back.
      JsonD = JsonUtils.toBase64(JsonD);

      // 提交数据到sever
      String url = ServerInfo.SERVER_UPLOAD_DATA_SAP;
      Log.e(getRequestTag(), JsonD);
      CustomStringRequest stringRequest = new CustomStringRequest(url, JsonD,
          (s) -> {
            Log.e(getRequestTag(), s);
            showCommonToast("下单成功");
            back();
          },(error) -> {
        String message = error.getMessage();
        Toast.makeText(basicActivity,"" + message,Toast.LENGTH_SHORT).show();
      });
      ApiClient.getInstance().addRequest(this, stringRequest);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  //*****************上传病害记录**********************//
  public void uploaddisease() throws Exception {
    // Posts the record's own JSON, Base64-encoded. On success a dialog offers to create a task
    // order from the record, leading to createrwdfornj and then processcreaterwd.
    String JsonData = mDiseaseInfo.toJson().toString();
    String JsonD = JsonData;
    JsonD = JsonUtils.toBase64(JsonD);

    // 提交数据到sever
    String url = ServerInfo.SERVER_UPLOAD_DATA_SAP;
      Log.e(getRequestTag(), JsonD);
    CustomStringRequest stringRequest = new CustomStringRequest(url, JsonD,
        (s) -> {
          Log.e(getRequestTag(), s);
          showCommonToast("病害上传成功");
          showcreaterwddialog();
        },(error) -> {
      String message = error.getMessage();
      Toast.makeText(basicActivity,"" + message,Toast.LENGTH_SHORT).show();
    });
    ApiClient.getInstance().addRequest(this, stringRequest);
  }
  private boolean uploadFiles(UploadableInterface item) {
    // Sends the record's files one after another and stops at the first failure. A file the server
    // accepts (stateCode 1) is deleted locally. With no files the result is true.
    boolean isUploadFileSuccess = true;
    File[] files = item._getUploadFiles();
    String msg = "记录关联文件上传成功！";
    if ((files != null) && files.length > 0) {
      isUploadFileSuccess = false;
      boolean isLastUploadSuccess = true;
      for (File file : files) {
        // 数据提交
        Log.e("上传文件",file.getName());
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.UPLOAD_FILE);
        request.setServerURL(ServerInfo.SERVER_UPLOAD_FILE_SAP);
        String fileName = file.getName();
        String[] fileNames = fileName.split("_");
        // For a name such as "abc_def_3.jpg", the third part up to its dot gives the tag "3".
        // Names with fewer than three parts get no tag.
        if(fileNames.length>=3){
          String tag = fileNames[2].substring(0,fileNames[2].indexOf("."));
          Log.e("上传附件照片",fileName+"---------"+tag);
          request.setTag(tag);

        }
        Bundle reqParams = new Bundle();
        reqParams.putString("FileNameToBeUploading", file.toString());
        request.setRequestParams(reqParams);

        OBHttpResponse response = new OBHttpResponse();
        response.setResponseData(new Bundle());

        // The upload runs synchronously on the calling thread, which is why upload calls this
        // method from the io scheduler.
        OBHttpRequestSender sender = new OBHttpRequestSender(null);
        sender.doUploadFile(request, response, false);

        if (response.getResultCode() == 0) {
          try {
            String rsStr = response.getResponseData().getString("ResponseMsg");
            JSONObject jsonObjectResponse = new JSONObject(rsStr);
            isLastUploadSuccess = jsonObjectResponse.getInt("stateCode") == 1;
            if (isLastUploadSuccess) {
              //上传成功，删除文件
              file.delete();
            } else {
              msg = "记录关联文件上传失败！";
            }
          } catch (Exception e) {
            e.printStackTrace();
            isLastUploadSuccess = false;
            msg = "记录关联文件上传失败！";
          }
        } else {

          try {
            // A failed send uses the server's message if it has one. Otherwise the message holds
            // the result code. Either way it is only logged.
            msg = response.getResponseData().getString("ResponseMsg");
          } catch (Exception e) {
          }
          if (msg == null || msg.length() <= 0) {
            msg = "数据通信失败！(错误码：" + response.getResultCode() + ")";
          }
          isLastUploadSuccess = false;
        }
        Log.d("图片上传结果", msg);
        if (isLastUploadSuccess) {
          isUploadFileSuccess = true;
        } else {
          isUploadFileSuccess = false;
          break;
        }
      }
    }
    return isUploadFileSuccess;
  }

  /**
   * 病害数据详情编辑对话框
   */
  private void showChooseDisaseDialog(DiseaseInfo info){
    // The dialog is built once and reused. Later calls only re-show it, list the names loaded for
    // the type now chosen and reload the fields from info3.
    info3 = info;
    // Rebuilt on every call from the current typeInfoList, so each opening lists the child types
    // of whatever main type is selected at that moment.
    nameAdapter = new InfoSpinnerAdapter(basicActivity, typeInfoList, R.layout.simple_spinner_disease_item) {
      @Override
      protected void setText(TextView textView, int position) {
        textView.setText(((DiseaseTypeInfo) getItem(position)).getBHTypeName());
      }
    };
    if (chooseroadDialogx == null) {
      AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity);
      chooseroadDialogx = builder.create();
      chooseroadDialogx.show();
      Window window = chooseroadDialogx.getWindow();
      window.setContentView(R.layout.add_desase);
      window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
      spName1 = (Spinner) window.findViewById(R.id.sp_name);
      spName1.setAdapter(nameAdapter);
      spName1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
              String diseasename ;
              if (spName1.getSelectedItem()==null){
                diseasename = null;
              } else {
                DiseaseTypeInfo mp = (DiseaseTypeInfo) spName1.getSelectedItem();
                diseasename = mp.getBHTypeName();
              }
              DiseaseTypeInfo mp = (DiseaseTypeInfo) spType.getSelectedItem();
              String diseasetypa = mp.getBHTypeName();
              String[] unit = getunitbytype(diseasetypa, diseasename);
              spUnit1.setAdapter(new InfoSpinnerAdapter(basicActivity, unit, R.layout.simple_spinner_disease_item) {
                    @Override
                    protected void setText(TextView textView, int position) {
                      String s = getItem(position).toString();
                      textView.setText(s);
                    }
                  }
              );
              getduice(diseasename);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
          });
      etCount1 = (EditText) window.findViewById(R.id.et_count);
      spUnit1 = (Spinner) window.findViewById(R.id.sp_unit);
      spUnit1.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.disease_quantity_unit, R.layout.simple_spinner_disease_item));
      spUnit1.setSelection(getStringSpinnerSelectedPosition(mDiseaseInfo.getUnit(), spUnit));

      Button queding = (Button) window.findViewById(R.id.btn_queding);
      Button quxiao = (Button) window.findViewById(R.id.btn_quxiao);
      // Editing finds the entry with equals, rewrites it in place and reloads the main form from
      // it. Adding runs savelist and closes the dialog only when it returns 0. Both rebuild the
      // summary rows from the whole infolist.
      queding.setOnClickListener(view -> {
        if(info3 != null){//修改保存
          for (int i =0;i<infolist.size();i++){
            DiseaseInfo info1 = infolist.get(i);
            if (info3.equals(info1)){
              updatelist(i);
              refresh(i);
              chooseroadDialogx.dismiss();
              infolist_lin.removeAllViews();
              if(infolist.size()>0){
                for (DiseaseInfo info2 : infolist){
                  TextView textView = new TextView(basicActivity);
                  textView.setTextColor(getResources().getColor(R.color.black));
                  textView.setText(info2.getBHName()+"  "+info2.getBHPosition()+"  "
                      +info2.getBHNumber()+info2.getUnit()+"  "+info2.getBHDegree());
                  // Rows rebuilt after an edit only reopen the dialog, while rows built after an
                  // add also load the entry into the main form.
                  textView.setOnClickListener(v -> showChooseDisaseDialog(info2));
                  infolist_lin.addView(textView);
                }
              }
              break;
            }
          }
        } else { //新保存
          int num = savelist();
          if(num == 0){//保存成功
            chooseroadDialogx.dismiss();
            infolist_lin.removeAllViews();
            if(infolist.size()>0){
              for (DiseaseInfo info5 : infolist){
                TextView textView = new TextView(basicActivity);
                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setText(info5.getBHName()+"  "+info5.getBHPosition()+"  "
                    +info5.getBHNumber()+info5.getUnit()+"  "+info5.getBHDegree());
                textView.setOnClickListener(view1 -> {
                  showChooseDisaseDialog(info5);
                  refresh(info5);
                });
                infolist_lin.addView(textView);
              }
            }
            // After an add, the main form shows the newest entry.
            refresh(infolist.size()-1);
          }
        }
      });
      quxiao.setOnClickListener(view -> {
        chooseroadDialogx.dismiss();
      });
      // On the first build, an edited entry's name is preselected.
      if (info3 !=null){//修改
        spName1.setSelection(getDiseasePosition(info3.getBHName(), nameAdapter));
        etCount.setText(info3.getBHNumber());
      }

    } else {
      chooseroadDialogx.show();
      spName1.setAdapter(nameAdapter);
      if (info3 !=null){
        spName1.setSelection(getDiseasePosition(info3.getBHName(), nameAdapter));
        etCount1.setText(info3.getBHNumber());
      }
    }
  }

    //保存病害事件列表
    private int savelist() {
        // Builds a new entry that takes road, direction and coordinates from mDiseaseInfo1 and
        // name, count and unit from the dialog. Other fields come from the main form. mDiseaseInfo
        // is re-pointed at the new entry. Returns 0 on success and 1 after a validation toast.
        mDiseaseInfo = new DiseaseInfo();
        mDiseaseInfo.setXDZTBS("未下单");
        mDiseaseInfo.setWXZTBS("未开始维修");
        mDiseaseInfo.setRoadCode(mDiseaseInfo1.getRoadCode());
        mDiseaseInfo.setRoadID(mDiseaseInfo1.getRoadID());
        mDiseaseInfo.setLXDirection(mDiseaseInfo1.getLXDirection());
        mDiseaseInfo.setBHLYBS("1");
        mDiseaseInfo.setLXName(mDiseaseInfo1.getLXName());
        mDiseaseInfo.setNumLatitude(mDiseaseInfo1.getNumLatitude());
        mDiseaseInfo.setNumLongitude(mDiseaseInfo1.getNumLongitude());
        mDiseaseInfo.setStartLocation(Converter.MilestoneNoToFloat(etStack.getText()
                .toString()));
        DiseaseTypeInfo selType = (DiseaseTypeInfo) spType.getSelectedItem();
        String selName = null;
        String bhtype = selType.getBHTypeName();
        Object selectedItem = spName1.getSelectedItem();
        if (selectedItem == null) {
            selName = null;
        } else {
            selName = ((DiseaseTypeInfo) spName1.getSelectedItem()).getBHTypeName();
        }
        mDiseaseInfo.setBHType(bhtype);
        mDiseaseInfo.setBHMS(spManageType.getSelectedItem().toString());
        //非自管病害的病名为手动输入
        if (mDiseaseInfo.getBHMS().equals("非自管")) {
            selName = etNotManage.getText().toString().trim();
        }

        if (TextUtils.isEmpty(selName)) {
            Toast.makeText(basicActivity, "请指定病害信息", Toast.LENGTH_SHORT).show();
            return 1;
        }//当病害类型名称未选择，或未输入时
        if ("".equals(etCount1.getText().toString().trim())) {
            makeToast("请填写病害数量");
            return 1;
        }//当病害数量值未输入时
        String utli = (String) spUnit1.getSelectedItem();
        if ("".equals(utli)) {
            makeToast("请选择病害单位");
            return 1;
        }//当病害单位未选择时
        mDiseaseInfo.setBHName(selName);
        mDiseaseInfo.setBHPosition((String) spPosition.getSelectedItem());
        mDiseaseInfo.setBHNumber("".equals(etCount1.getText().toString().trim()) ? null : etCount1.getText().toString());
        mDiseaseInfo.setUnit((String) spUnit1.getSelectedItem());
        mDiseaseInfo.setBHDegree((String) spLevel.getSelectedItem());
        mDiseaseInfo.setBHJGW((etPart.getText() == null) ? null : etPart.getText().toString());
        mDiseaseInfo.setDJDatetime((etTime.getText() == null) ? null : etTime.getText().toString());
        mDiseaseInfo.setBHXCYY((etReason.getText() != null) ? etReason.getText().toString() : null);
        mDiseaseInfo.setUserID(basicActivity.getUserInfo().getUserID());
        mDiseaseInfo.setDJPerson(basicActivity.getUserInfo().getUserName());
        mDiseaseInfo.setOrgStrucCode(getUserInfo().getOrganStrucCode());
        mDiseaseInfo.setCCZH(et_cczh.getText().toString().trim());

        //===病害填报数据
        mDiseaseInfo.setQSLX(et_qs_type_spinner.getSelectedItem().toString().trim());
        mDiseaseInfo.setWXCategory(et_weixiu_type_spinner.getSelectedItem().toString().trim());
        mDiseaseInfo.setWXTypeName(et_xiangmu_type_spinner.getSelectedItem().toString().trim());
        // Cost is unit price times count, for example 12.5 × "4" = 50.0. Unlike savefirst, there
        // is no null check here because the count was already required above.
        if (duicelist.size() > 0 && duice_spinner.getSelectedItem() != null) {
            mDiseaseInfo.setDUICEID(((DiseaseDuice) duice_spinner.getSelectedItem()).getID());
            mDiseaseInfo.setNotes(((DiseaseDuice) duice_spinner.getSelectedItem()).getDUIMC());
            //单价与数量相乘
            double bhgszb = (((DiseaseDuice) duice_spinner.getSelectedItem()).getUnitPrice()) * Double.parseDouble(mDiseaseInfo.getBHNumber());
            mDiseaseInfo.setBHGSZJ(bhgszb);//病害估算造价
        }

        mDiseaseInfo.setCZState(czstate_spi.getSelectedItem().toString().trim());
        mDiseaseInfo.setBHLY(et_bhly_spinner.getSelectedItem().toString().trim());

        infolist.add(mDiseaseInfo);

        return 0;
    }

    /**
     * 加载病害单位
     */
    private String[] getunitbytype(String txt1, String txt2) {
        // Unit.txt is read whole on every call and decoded as UTF-8.
        try {
            is = basicActivity.getAssets().open("Unit.txt");
            byte[] b = new byte[is.available()];
            is.read(b);
            result = new String(b, "utf8");
            is.close();


        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        // Finds the first occurrence of txt2, skips it and one separator character, takes the text
        // up to the next "\r\n", and splits it on commas. For a line "X:m,m2\r\n" and txt2 "X",
        // the result is ["m", "m2"]. txt1 does not take part.
        String s = result.substring(result.indexOf(txt2) + txt2.length() + 1, result.length());
        s = s.substring(0, s.indexOf("\r\n"));
        s.replace("米", "m");
        s.replace("平方米", "㎡");
        s.replace("立方米", "m³");
        String[] strarray = null;
        strarray = s.split(",");
        return strarray;
    }

    @Override
    public boolean validateStackNum(EditText mStackEdit) {
        milestoneValid = true;
        try {
            // Empty text goes to the error dialog. Text matching the "K<digits>+<digits>" pattern,
            // in any case, is accepted unchanged. Any other text must parse as a float and is
            // rewritten through FloatToMilestoneNo. "K12+3.5" fails both checks and opens the
            // dialog.
            if (TextUtils.isEmpty(mStackEdit.getText())) {
                throw new Exception();
            }
            Pattern p = Pattern.compile("^K(\\d)+(\\+)(\\d)+$", Pattern.CASE_INSENSITIVE);
            Matcher macher = p.matcher(mStackEdit.getText().toString());
            if (!macher.matches()) {
                // 不是桩号格式，按数字处理
                if (mStackEdit.getText().length() > 0) {
                    mStackEdit.setText(Converter.FloatToMilestoneNo(Float.parseFloat(mStackEdit.getText().toString())));
                }
                milestoneValid = true;
            }
        } catch (Exception ex) {
            milestoneValid = false;
            AlertDialog dialog = new AlertDialog.Builder(basicActivity).create();
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.tl_baozhan_dialog);
            TextView msg_title = (TextView) window.findViewById(R.id.msg_title);
            msg_title.setText("格式错误");
            TextView show_msg_text = (TextView) window.findViewById(R.id.show_msg_text);
            Button btn_fou = (Button) window.findViewById(R.id.fou_btn);
            Button btn_shi = (Button) window.findViewById(R.id.shi_btn);
            show_msg_text.setText("桩号格式错误！" + "\n" + "正确格式如：" + "\n" + "123.456 或K123+456");
            btn_fou.setVisibility(View.GONE);
            btn_shi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    mStackEdit.requestFocus();
                }
            });
        }
        return milestoneValid;
    }

    /**
     * 数据填写有效验证并填入到MilestoneInfo中
     */
    private boolean setMilestoneInfo() {
        // An invalid stake stops here, with the error dialog already shown.
        if (!validateStackNum(etStack)) {
            return false;
        }

        // In manual mode the stake, the selected road and the direction position are copied into
        // mMilestoneInfo. A road without an id is rejected. In automatic mode the service's values
        // stay as they are.
        if (!enableAutoService) {
            mMilestoneInfo.setMilestoneNo(Converter.MilestoneNoToFloat(etStack.getText().toString()));
            RoadInfo roadName = (RoadInfo) spRoadName.getSelectedItem();
            if (TextUtils.isEmpty(roadName.getRoadID())) {
                Toast.makeText(basicActivity, "未选择有效的路线", Toast.LENGTH_LONG).show();
                return false;
            }
            mMilestoneInfo.setRoadCode(roadName.getRoadCode());
            mMilestoneInfo.setRoadDirection(spRoadDir.getSelectedItemPosition());
            mMilestoneInfo.setRoadId(roadName.getRoadID());
            mMilestoneInfo.setRoadName(roadName.getRoadName());
        }
        // For new records, the record's location is then rebuilt from mMilestoneInfo.
        if (type == 1) {
            getDiseaseInfo();
        }
        return true;
    }


    private int updatelist(int number) {
        // Edits the list element itself, so the set call below puts back the same object.
        // Validation follows savelist but copies no road or coordinates. mDiseaseInfo is left
        // pointing at this entry.
        mDiseaseInfo = infolist.get(number);
        String bhmx = null;

        Object selectedItem = spName1.getSelectedItem();
        if (selectedItem == null) {
            bhmx = null;
        } else {
            bhmx = ((DiseaseTypeInfo) spName1.getSelectedItem()).getBHTypeName();
        }
        mDiseaseInfo.setBHMS(spManageType.getSelectedItem().toString());
        if (mDiseaseInfo.getBHMS().equals("非自管")) {
            bhmx = etNotManage.getText().toString().trim();
        }
        if (TextUtils.isEmpty(bhmx)) {
            Toast.makeText(basicActivity, "请指定病害信息", Toast.LENGTH_SHORT).show();
            return 1;
        }//当病害类型名称未选择时
        if ("".equals(etCount1.getText().toString().trim())) {
            makeToast("请填写病害数量");
            return 1;
        }//当病害数量值未输入时
        String utli = (String) spUnit1.getSelectedItem();
        if ("".equals(utli)) {
            makeToast("请选择病害单位");
            return 1;
        }//当病害单位未选择时
        mDiseaseInfo.setBHName(bhmx);
        mDiseaseInfo.setBHPosition((String) spPosition.getSelectedItem());
        mDiseaseInfo.setBHNumber("".equals(etCount1.getText().toString().trim()) ? null : etCount1.getText().toString());
        mDiseaseInfo.setUnit((String) spUnit1.getSelectedItem());
        mDiseaseInfo.setBHDegree((String) spLevel.getSelectedItem());

        mDiseaseInfo.setBHJGW((etPart.getText() == null) ? null : etPart.getText().toString());
        mDiseaseInfo.setDJDatetime((etTime.getText() == null) ? null : etTime.getText().toString());
        mDiseaseInfo.setBHXCYY((etReason.getText() != null) ? etReason.getText().toString() : null);
        mDiseaseInfo.setUserID(basicActivity.getUserInfo().getUserID());
        mDiseaseInfo.setDJPerson(basicActivity.getUserInfo().getUserName());
        mDiseaseInfo.setCCZH(et_cczh.getText().toString().trim());

        //===病害填报数据
        mDiseaseInfo.setQSLX(et_qs_type_spinner.getSelectedItem().toString().trim());
        mDiseaseInfo.setWXCategory(et_weixiu_type_spinner.getSelectedItem().toString().trim());
        mDiseaseInfo.setWXTypeName(et_xiangmu_type_spinner.getSelectedItem().toString().trim());
        if (duicelist.size() > 0 && duice_spinner.getSelectedItem() != null) {
            mDiseaseInfo.setDUICEID(((DiseaseDuice) duice_spinner.getSelectedItem()).getID());
            mDiseaseInfo.setNotes(((DiseaseDuice) duice_spinner.getSelectedItem()).getDUIMC());
            //单价与数量相乘
            double bhgszb = (((DiseaseDuice) duice_spinner.getSelectedItem()).getUnitPrice()) * Double.parseDouble(mDiseaseInfo.getBHNumber());
            mDiseaseInfo.setBHGSZJ(bhgszb);//病害估算造价
        }

        mDiseaseInfo.setCZState(czstate_spi.getSelectedItem().toString().trim());
        mDiseaseInfo.setBHLY(et_bhly_spinner.getSelectedItem().toString().trim());

        infolist.set(number, mDiseaseInfo);
        return 0;
    }

    private void refresh(int num) {
        // Loads entry num into the main form's name, position, degree, count and photo strip. The
        // new DiseaseInfo is replaced at once, so mDiseaseInfo ends up as the list element.
        mDiseaseInfo = new DiseaseInfo();
        mDiseaseInfo = infolist.get(num);
        typename.setText(mDiseaseInfo.getBHName());
        spPosition.setSelection(getStringSpinnerSelectedPosition(
                mDiseaseInfo.getBHPosition(), spPosition));
        spLevel.setSelection(getStringSpinnerSelectedPosition(
                mDiseaseInfo.getBHDegree(), spLevel));
        etCount.setText(mDiseaseInfo.getBHNumber());

        lvPhotoContainer.removeAllViews();
        for (String imageUrl : mDiseaseInfo.getPhotoURLs()) {
            lvPhotoContainer.addView(Utility.getImageView(
                    basicActivity, lvPhotoContainer, imageUrl,
                    "DiseaseDetaileRecordFragment", true, ""));
        }
    }

    private void refresh(DiseaseInfo mselect) {
        // Same as refresh(int), but for an entry passed in directly, as the rows built after an
        // add do.
        mDiseaseInfo = new DiseaseInfo();
        mDiseaseInfo = mselect;
        typename.setText(mDiseaseInfo.getBHName());
        spPosition.setSelection(getStringSpinnerSelectedPosition(
                mDiseaseInfo.getBHPosition(), spPosition));
        spLevel.setSelection(getStringSpinnerSelectedPosition(
                mDiseaseInfo.getBHDegree(), spLevel));
        etCount.setText(mDiseaseInfo.getBHNumber());

        lvPhotoContainer.removeAllViews();
        for (String imageUrl : mDiseaseInfo.getPhotoURLs()) {
            lvPhotoContainer.addView(Utility.getImageView(
                    basicActivity, lvPhotoContainer, imageUrl,
                    "DiseaseDetaileRecordFragment", true, ""));
        }
    }

    /**
     * 根据路线编号设置路线选择控件的当前项
     */
    private int getRoadSpinnerSelection(String roadID) {
        // Returns 0 for a null id and -1 when no spinner item has the id. Callers treat only -1 as
        // "not on a managed road".
        if (roadID == null) return 0;
        for (int i = 0; i < spRoadName.getAdapter().getCount(); ++i) {
            RoadInfo road = (RoadInfo) spRoadName.getItemAtPosition(i);
            if (roadID.equals(road.getRoadID())) return i;
        }
        return -1;
    }

    /**
     * 在自动获取桩号与手动输入桩号两种模式之间切换
     */
    public void switchAutoServiceMode(boolean enable) {
        // Switching views, adapters and service binding all reach edStackNum, roadadapter and the
        // road layouts, so this must run after initContent has bound them.
        enableAutoService = enable;

        // ///////////////单选切换模式，自动，手动/////////////////////////

        if (enableAutoService) {
            // 自动选择有效桩号
            if (btnSelect != null) {
                btnSelect.setBackgroundColor(getResources().getColor(R.color.gray));
            }
            edStackNum.setHint("自动转换桩号");
            roadadapter.setlayoutid(R.layout.roadcheck_spinner_item);
            roadadapter.notifyDataSetChanged();
            roaddiradapter.setlayoutid(R.layout.roadcheck_spinner_item);
            roaddiradapter.notifyDataSetChanged();
            road_name_lin.setBackgroundDrawable(getResources().getDrawable(R.drawable.road_check_yuan));
            road_dir_lin.setBackgroundDrawable(getResources().getDrawable(R.drawable.road_check_yuan));
            road_stack_lin.setBackgroundDrawable(getResources().getDrawable(R.drawable.road_check_yuan));

            tvNotice.setVisibility(View.VISIBLE);
        } else {
            if (btnSelect != null) {
                btnSelect.setBackgroundDrawable(getResources().getDrawable(R.drawable.road_check_yuan));
            }
            // 手动输入桩号
            tvNotice.setText("当前为手动输入模式...");
            no_road_txt.setVisibility(View.GONE);

            spRoadName.setVisibility(View.VISIBLE);
            edStackNum.setHint("手动输入桩号");
            roadadapter.setlayoutid(R.layout.road_spinner_item2);
            roadadapter.notifyDataSetChanged();
            roaddiradapter.setlayoutid(R.layout.road_spinner_item2);
            roaddiradapter.notifyDataSetChanged();
            road_name_lin.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuanwhite_zi));
            road_dir_lin.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuanwhite_zi));
            road_stack_lin.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuanwhite_zi));
            edStackNum.setEnabled(true);
            edStackNum.requestFocus();
        }

        // Automatic mode binds the service with the shared listener. Leaving it posts an empty
        // notice, which the handler ignores, dismisses the service and unregisters the listener,
        // so no late callbacks overwrite the manual input.
        if (enableAutoService) {
            mServiceProvider = getMilestoneMonitorServiceProvider(mRequestResultListener);
            mServiceProvider.onBindService();
        } else {
            if (mServiceProvider != null) {
                // 更新界面通知信息
                Message noticeMsg = new Message();
                noticeMsg.setTarget(mHandler);
                noticeMsg.what = MSG_NOTICE;
                Bundle bundle = new Bundle();
                bundle.putString("notice", "");
                noticeMsg.setData(bundle);
                noticeMsg.sendToTarget();

                mServiceProvider.dismissService();
                mServiceProvider = null;
                removeRequestResultListener(mRequestResultListener);
            }
        }
        if (btnAutoMode != null) {
            if (enableAutoService) {
                btnAutoMode.setText("停止获取");
                btnAutoMode.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan_red));
            } else {
                btnAutoMode.setText("自动获取");
                btnAutoMode.setBackgroundDrawable(getResources().getDrawable(R.drawable.road_check_yuan));
            }
        }

        // Road, direction, stake and confirm are editable only in manual mode.
        if (spRoadName != null) {
            spRoadName.setClickable(!enableAutoService);
        }
        if (spRoadDir != null) {
            spRoadDir.setClickable(!enableAutoService);
        }
        if (edStackNum != null) {
            edStackNum.setEnabled(!enableAutoService);
        }

        if (btnSelect != null) {
            btnSelect.setEnabled(!enableAutoService);
        }
    }


    @Override
    public void onDestroy() {
        // Unregisters the service listener and stops any GPS updates that startLoc started.
        removeRequestResultListener(mRequestResultListener);
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(locationListener);
            mLocationManager = null;
        }
        super.onDestroy();
    }

    @Override
    public String getRequestTag() {
        return "DiseaseDetaileRecordFragment";
    }
    @Override
    public void onResume() {
        // Only new-record fragments (type 1) in automatic mode bind the service on each resume.
        // The screen is also kept on while this fragment is in front.
        if (enableAutoService & type == 1) {
            mServiceProvider = getMilestoneMonitorServiceProvider(mRequestResultListener);
            mServiceProvider.onBindService();
        }
        basicActivity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onResume();
        // Set on each resume. Every road selection asks the server, with request number 3, for
        // that road's direction names, which getRoadDirecion turns into the two-entry direction
        // spinner.
        spRoadName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                JSONObject json = new JSONObject();
                try {
                    JSONArray jsonItem = new JSONArray();
                    RoadInfo selectedItem = (RoadInfo) parent.getSelectedItem();
                    jsonItem.put(selectedItem.getRoadID());

                    try {
                        json.put("incpic", 0);
                        json.put("Parameter", jsonItem);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), json, 3, ServerInfo.SERVER_getdirectionbyorgan, getRequestTag());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onPause() {
        setNavigationButtonIcon(this.getResources().getDrawable(R.drawable.fanhuigray));
        // Releases the keep-screen-on flag set in onResume.
        basicActivity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onPause();
    }

    /***
     * 获取路段信息
     */
    public void initialMilestoneInfo() {
        // Uses the service's current info when a service is bound and has one. Otherwise it builds
        // an info from the views, with an empty stake read as 0.0.
        MilestoneInfo currentMilestoneInfo = mServiceProvider == null ? null : mServiceProvider.getmCurrentMilestoneInfo();

        if (currentMilestoneInfo == null) {
            //1.新建
            mMilestoneInfo = new MilestoneInfo();

            //路段方向
            mMilestoneInfo.setRoadDirection(spRoadDir.getSelectedItemPosition());
            //桩号
            String msno = edStackNum.getText().toString();
            if (!"".equals(msno)) {
                Float milestoneNo = Converter.MilestoneNoToFloat(msno);
                mMilestoneInfo.setMilestoneNo(milestoneNo);
            } else
                mMilestoneInfo.setMilestoneNo(0.0F);
            //路段名称
            RoadInfo roadInfo = (RoadInfo) spRoadName.getSelectedItem();
            if(roadInfo !=null){
                mMilestoneInfo.setRoadCode(roadInfo.getRoadCode());
                mMilestoneInfo.setRoadId(roadInfo.getRoadID());
                mMilestoneInfo.setRoadName(roadInfo.getRoadName());
            }

        } else {
            //2.修改
            mMilestoneInfo = currentMilestoneInfo;

            // Any failure while restoring the views is swallowed, and mMilestoneInfo stays the
            // service's object.
            try {
                //路段名称
                spRoadName.setSelection(getRoadSpinnerSelection(mMilestoneInfo.getRoadId()));
                //路段方向
                spRoadDir.setSelection(mMilestoneInfo.getRoadDirection());
                //防止没有刷新上去
                RoadInfo roadInfo = (RoadInfo) spRoadName.getSelectedItem();
                mMilestoneInfo.setRoadName(roadInfo.getRoadName());
                //路段桩号
                edStackNum.setText(Converter.FloatToMilestoneNo(currentMilestoneInfo.getMilestoneNo()));
            } catch (Exception e) {

            }
        }
    }

    public void getDiseaseInfo() {
        /***
         * 初始化各个值
         */
        //当前单据状态是未下单
        mDiseaseInfo.setXDZTBS("未下单");
        //维修状态是未开始维修
        mDiseaseInfo.setWXZTBS("未开始维修");
        //保洁养护
        mDiseaseInfo.setBHType("日常保洁");
        //时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mDiseaseInfo.setDJDatetime(sdf.format(new Date()));
        //来源
        mDiseaseInfo.setBHLYBS("1");
        /***
         * 初始化病害位置信息
         */
        mDiseaseInfo.setStartLocation(mMilestoneInfo.getMilestoneNo());
        mDiseaseInfo.setLXName(mMilestoneInfo.getRoadName());
        mDiseaseInfo.setLXDirection(dirs[mMilestoneInfo.getRoadDirection()]);
        mDiseaseInfo.setRoadCode(mMilestoneInfo.getRoadCode());
        mDiseaseInfo.setRoadID(mMilestoneInfo.getRoadId());
        mDiseaseInfo.setNumLatitude(mMilestoneInfo.getLatitude());
        mDiseaseInfo.setNumLongitude(mMilestoneInfo.getLongitude());
        /**
         * 初始化登记人
         */
        if (basicActivity != null){
            mDiseaseInfo.setDJPerson(getUserInfo().getUserName()==null?"":getUserInfo().getUserName());
            mDiseaseInfo.setOrgStrucCode(getUserInfo().getOrganStrucCode()==null?"":getUserInfo().getOrganStrucCode());
            mDiseaseInfo.setUserID(getUserInfo().getUserID()==null?"":getUserInfo().getUserID());
        }


        /**
         * 无法自动获取GPS时，请去数据库取坐标
         */
        if (!enableAutoService ){
            // In manual mode the coordinates come from the local stake table. A null result,
            // meaning the stake is off the road, keeps the coordinates copied above.
            Location stakeLocation = getStakeLocation();
            if (stakeLocation!=null && stakeLocation !=null){
                mDiseaseInfo.setNumLatitude(stakeLocation.getLatitude());
                mDiseaseInfo.setNumLongitude(stakeLocation.getLongitude());

            }
        }
        setinitview();
        // mDiseaseInfo1 becomes the same object as mDiseaseInfo, so savelist copies road data from
        // the record this call has just refreshed.
        mDiseaseInfo1 = mDiseaseInfo;
    }

    /**
     * 按桩号从本地坐标表中取离该桩号 0.05 以内的第一个坐标，找不到时坐标为 0；
     * 桩号不在路段内时提示并返回 null
     */
    private Location getStakeLocation(){
        // With no road selected, the new Location is returned as it stands, without a stake check.
        // A stake that is missing, unparsable or outside the road's range shows a toast and
        // returns null.
        Location location = new Location("gps");
        String msno = edStackNum.getText().toString();
        Float curStack = null;//修改中桩号
        if (msno.length() > 0) {
            try {
                curStack = Converter.MilestoneNoToFloat(msno);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        RoadInfo roadInfo = (RoadInfo) spRoadName.getSelectedItem();
        if (roadInfo ==null)
            return location;
        if (curStack==null || ((curStack < roadInfo.getStartLocationFloat() || curStack > roadInfo.getEndLocationFloat()))) {
            Toast.makeText(basicActivity, "请输入路段内的桩号", Toast.LENGTH_SHORT).show();
            return null;
        }
        // Queries rows within 0.05 of the stake, ordered by stake. For stake 12.30 the range is
        // 12.25 to 12.35. The first row closer than 0.05, such as one at 12.28, supplies the
        // coordinates. Non-positive results are reported as 0, 0.
        final String strSQL = "select NumLongitude, NumLatitude, Stake, Isup from sys_CoordinatesStake where roadid ='" + mMilestoneInfo.getRoadId()
                + "' and Stake between " + (curStack - 0.05) + " and " + (curStack + 0.05)
                + " order by Stake";
        BasicTable basicTable = new BasicTable(basicActivity, "sys_CoordinatesStake");
        double posX = 0;
        double posY = 0;
        try {
            if (basicTable.open()) {
                Cursor cursor = basicTable.excuteSQLQuery(strSQL);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        if (Constants.logDebug)
                            Log.e(getTag(), "count" + cursor.getCount());

                        while (cursor.moveToNext()) {
                            //结果
                            float curStakeTemp = cursor.getFloat(cursor.getColumnIndex("Stake"));
                            float latitude = cursor.getFloat(cursor.getColumnIndex("NumLatitude"));
                            float longitude = cursor.getFloat(cursor.getColumnIndex("NumLongitude"));

                            float distance = Math.abs(curStack - curStakeTemp);
                            if (distance < 0.05f) {
                                if (Constants.logDebug)
                                    Log.e(getTag(), "距离分子"+distance);
                                posX = longitude;
                                posY = latitude;
                                break;
                            }

                        }
                    }
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            basicTable.close();
        }

        if (posX<=0|| posY<=0){
            location.setLatitude(0);
            location.setLongitude(0);
        }else {
            if (Constants.logDebug)
            Log.e(getTag(), posY + "--"+ posX);
            location.setLatitude(posY);
            location.setLongitude(posX);
        }
        return location;
    }
    public void getdirection(String roadid) {
        // Uses the local direction table when it can be read, keeping default names for any
        // missing type. When it cannot be read, the directions are requested from the server with
        // request number 3 for the user's organization.
        boolean isfinddir = false;
        List<Object> list = new ArrayList<Object>();
        BasicTable roadDirTable = new BasicTable(basicActivity, RoadDirectionInfo.TABLE_NAME);
        if (roadDirTable.open()) {
            try {
                Cursor cursor = roadDirTable.select("");
                if (cursor != null) {
                    // 表可读即视为已找到方向，后续出错时使用默认方向
                    isfinddir = true;
                    cursor = roadDirTable.select("RoadId='" + roadid + "'");
                    List<Object> list1 = roadDirTable
                            .toObjectList(cursor, RoadDirectionInfo.class);
                    if (list1 != null) {
                        list.addAll(list1);
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                roadDirTable.close();
            }
        }

        if (!isfinddir) {

            JSONObject json = new JSONObject();
            try {
                JSONArray jsonItem = new JSONArray();
                jsonItem.put(getUserInfo().getOrganStrucCode());
                try {
                    json.put("incpic", 0);
                    json.put("Parameter", jsonItem);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), json, 3, ServerInfo.SERVER_getdirectionbyorgan, getRequestTag());
        } else {
            String up = "上行方向";
            String down = "下行方向";
            if (list.size() > 0) {
                for (Object o : list) {
                    RoadDirectionInfo roadDirectionInfo = (RoadDirectionInfo) o;
                    if (roadDirectionInfo.getType().equals("上行方向"))
                        up = roadDirectionInfo.getDirection();
                    else if (roadDirectionInfo.getType().equals("下行方向"))
                        down = roadDirectionInfo.getDirection();
                }
            }
            // The order {down, up} keeps spinner position 0 as down and 1 as up, the same order
            // getRoadDirecion uses.
            String[] obj = {down, up};
            InfoSpinnerAdapter directionSpinnerAdapter = new InfoSpinnerAdapter(basicActivity, obj, R.layout.roadcheck_spinner_item) {

                @Override
                protected void setText(TextView name, int position) {
                    name.setText(getItem(position).toString());
                }
            };
            spRoadDir.setAdapter(directionSpinnerAdapter);
        }
    }
    public void showcreaterwddialog() {
        // Offers the organizations held by basicActivity, each stored as a map under
        // "OrganizationInfo". Confirm sends the chosen organization's code to createrwdfornj.
        AlertDialog alertDialog = new AlertDialog.Builder(basicActivity).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dia_create_njrwd_from_disease);
        Button fou_btn = (Button) window.findViewById(R.id.fou_btn);
        Button shi_btn = (Button) window.findViewById(R.id.shi_btn);
        Spinner sp_organname = (Spinner) window.findViewById(R.id.sp_organname);
        List<Object> mOrganNames = new ArrayList<Object>();
        mOrganNames.addAll(basicActivity.organizationInfos);
        InfoSpinnerAdapter directionSpinnerAdapter = new InfoSpinnerAdapter(basicActivity, mOrganNames, R.layout.simple_spinner_item) {

            @Override
            protected void setText(TextView name, int position) {
                HashMap<String, Object> hashMap = (HashMap<String, Object>) getItem(position);
                OrganizationInfo organizationInfo = (OrganizationInfo) hashMap.get("OrganizationInfo");
                name.setText(organizationInfo.getOrganName());
            }
        };
        sp_organname.setAdapter(directionSpinnerAdapter);

        /**
         * 设置按钮内容，点击事件
         */
        fou_btn.setText("取消");
        shi_btn.setText("确定");
        fou_btn.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        shi_btn.setOnClickListener(v -> {
            HashMap<String, Object> map = (HashMap<String, Object>) sp_organname.getSelectedItem();
            OrganizationInfo orgInfoSelect = (OrganizationInfo) map.get("OrganizationInfo");
            createrwdfornj(orgInfoSelect.getOrgStrucCode());
            alertDialog.dismiss();
        });
    }
    public void createrwdfornj(String orgstrcode) {
        // Builds the positional Parameter array for a task order from the record. Start and end
        // stake are both the record's start, and the planned start and end times are both now.
        // Request number 4 routes the reply to processcreaterwd.
        JSONObject rwdjsonobject = new JSONObject();
        OBHttpRequest obHttpRequest = new OBHttpRequest();
        JSONArray jsonArray = new JSONArray();
        //1.任务单id
        jsonArray.put(mDiseaseInfo.getBHDJID());
        //2.养护施工单位id
        jsonArray.put(getUserInfo().getOrganStrucCode());
        //3.养护施工单位名称
        jsonArray.put(getUserInfo().getOrganName());
        //4.养护施工经办人
        jsonArray.put(getUserInfo().getUserName());
        //5.经办人id
        jsonArray.put(getUserInfo().getUserID());
        //6养护类型
        jsonArray.put(mDiseaseInfo.getBHType());
        //7.计划开始时间
        jsonArray.put(Constants.zDateFormat.format(new Date()));
        //8.计划结束时间
        jsonArray.put(Constants.zDateFormat.format(new Date()));
        //9.执行状态标识
        jsonArray.put("");
        //10.执行日期
        jsonArray.put("");
        //11.病害类型
        jsonArray.put(mDiseaseInfo.getWXTypeName() == null ? "" : mDiseaseInfo.getWXTypeName());
        //12.路线id
        jsonArray.put(mDiseaseInfo.getRoadID());
        //13.开始桩号
        jsonArray.put(mDiseaseInfo.getStartLocation());
        //14.结束桩号
        jsonArray.put(mDiseaseInfo.getStartLocation());
        //15.任务单名称
        jsonArray.put(getUserInfo().getOrganName() + mDiseaseInfo.getBHType() +
                Converter.FloatToMilestoneNo(mDiseaseInfo.getStartLocation()) + "任务单");
        //16.接收单位id
        jsonArray.put(orgstrcode);
        //17.上下行方向
        jsonArray.put(mDiseaseInfo.getLXDirection());
        //经度
        jsonArray.put(mDiseaseInfo.getNumLongitude());
        //18.纬度
        jsonArray.put(mDiseaseInfo.getNumLatitude());
        //任务单位置字符串
        jsonArray.put("");
        try {
            rwdjsonobject.put("incpic", 0);
            rwdjsonobject.put("Parameter", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendObHttpRequest(getObHttpCommProvider(this), rwdjsonobject, 4, ServerInfo.SERVER_insertrwdfornj, getRequestTag());

    }
    private void showchooseDuiceDialog(List list) {
        // The dialog and its checkboxes are built only on the first call, from that call's list.
        // Later calls re-show it without rebuilding the rows.
        if (chooseDuicedialog ==null){
            chooseDuicedialog = new AlertDialog.Builder(basicActivity).create();
            chooseDuicedialog.show();
            Window window = chooseDuicedialog.getWindow();
            window.setContentView(R.layout.dia_dynamic_from);
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            ListView list_organ_view = (ListView) window.findViewById(R.id.list_organ_view);
            Button shi_btn = (Button) window.findViewById(R.id.shi_btn);
            TextView msg_title = (TextView) window.findViewById(R.id.msg_title);
            LinearLayout layout_content = (LinearLayout) window.findViewById(R.id.layout_content);
            msg_title.setText("请选择对策");
            //添加对策
            for (Object o : list) {
                DiseaseDuice diseaseDuice = (DiseaseDuice) o;
                View view = LayoutInflater.from(basicActivity).inflate(R.layout.common_check_list_item, null);
                CheckBox checkBoxView = (CheckBox) view.findViewById(R.id.checkBox1);
                TextView textView = (TextView) view.findViewById(R.id.textView1);
                textView.setText(diseaseDuice.getDUIMC()+"  单价："+diseaseDuice.getUnitPrice()+"元\n  " +
                        "程度："+diseaseDuice.getBHCD()+"  单位："+diseaseDuice.getUnit());
                layout_content.addView(view);
                // Each toggle updates duiceSet and recomputes the summary. With prices 10 and 2.5
                // ticked and count "4", the total is 50.0. An empty count gives a total of 0.
                checkBoxView.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked){
                        duiceSet.add(diseaseDuice);
                    }else {
                        duiceSet.remove(diseaseDuice);
                    }
                    String str = "";
                    double total = 0;
                    for (Object selected : duiceSet) {
                        DiseaseDuice item = (DiseaseDuice) selected;
                        str += item.getDUIMC()+"  单价："+item.getUnitPrice()+"元\n";
                        if (etCount.getText().toString().trim().length()>0){
                            total+=item.getUnitPrice()*Double.parseDouble(etCount.getText().toString().trim());
                        }

                    }
                    tvDuicedetaile.setText("对策：\n"+str+" 预估费用："+total+"元");
                });
            }
            Button fou_btn = (Button) window.findViewById(R.id.fou_btn);
            fou_btn.setVisibility(View.GONE);
            fou_btn.setOnClickListener(v -> {
                chooseDuicedialog.dismiss();
            });

            shi_btn.setOnClickListener(v -> {
                chooseDuicedialog.dismiss();
            });
        }else {
            chooseDuicedialog.show();
        }
    }

    /**
     * 提交
     */
    public void insertDuice(List<T_Project_BHDJ_NJ_DUICESelect> upLoadDuiceJsonObjectList) {
        // Merges all rows into one request. The first row's JSON serves as the envelope, and its
        // FieldValue is replaced with the first value row of every element, so a single post
        // inserts them all. On success the loading dialog is hidden and the screen goes back.
        final String url = ServerInfo.SERVER_UPLOAD_DATA_SAP;
        if (loadingDialog!=null && !loadingDialog.isShowing())
            loadingDialog.show();
        JSONObject jsonObject = null;
        try {
            jsonObject = upLoadDuiceJsonObjectList.get(0).toJson();
            JSONArray array = new JSONArray();
            for (T_Project_BHDJ_NJ_DUICESelect duicejs:upLoadDuiceJsonObjectList) {
                JSONObject jsonObject1 = duicejs.toJson();
                array.put(jsonObject1.getJSONArray("FieldValue").getJSONArray(0));
            }
            jsonObject.put("FieldValue",array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String jsons = JsonUtils.toBase64(jsonObject.toString());
        Log.e(getRequestTag(), jsonObject.toString());

        CustomStringRequest request = new CustomStringRequest(url, jsons, response -> {
            if (loadingDialog!=null && loadingDialog.isShowing())
                loadingDialog.hide();
            back();
        }, error -> Toast.makeText(basicActivity, "" + error.getMessage(), Toast.LENGTH_SHORT).show());
        ApiClient.getInstance().addRequest(this, request);

    }
    /**
     * Requests GPS updates at most every second and every 10 metres. mLatestLocation is cleared
     * first, so only fixes after this call are kept.
     */
    private void startLoc() {

        mLatestLocation = null;
        if (mLocationManager == null) {
            mLocationManager = basicActivity.getLocationManager();
        }

        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1 * 1000L, 10.0f, locationListener);

    }
    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }
}
