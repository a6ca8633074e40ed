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

public class DiseaseDetaileRecordFragment extends OBHttpCommFragement {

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

	@BindView(R.id.sp_manage_type)
	Spinner spManageType;

	@BindView(R.id.et_stack)
	EditText etStack;

	@BindView(R.id.tr_reason)
	TableRow trReason;

	@BindView(R.id.et_not_manage)
	EditText etNotManage;

	private EditText editUnit;

	/**
	 * 病害名称
	 */
	@BindView(R.id.typename)
	TextView typename;

	private EditText et_cczh;

	private View cczh_row;

	private TableRow trProjType;

	/**
	 * 损毁原因
	 */
	private TableRow trShyy;

	private Button btnAutoMode;

	private DiseaseInfo info3;

	private EditText etTime;

	private TextView tvNotice;
	private TextView no_road_txt;

	@BindView(R.id.sp_roadcheck_roadname)
    Spinner spRoadName;// 路段名称
    
    private Spinner spRoadDir; // 方向
    /**
     * Message codes handled by mHandler.
     */
    private final int MSG_NOTICE = 0;
    private final int MSG_ROAD_NAME = 1;
    private final int MSG_ROAD_DIR = 2;
    private final int MSG_STACK = 3;
    private LinearLayout road_name_lin;// 路段名称
    private LinearLayout road_dir_lin;
    private LinearLayout road_stack_lin;
    private Button btnSelect;
    private ImageView btn_xinzengbinghai;
    private LinearLayout layout_road_check_location; // 定位
    private boolean milestoneValid;
    private TextView disease_detaile_lable_loc_tv; // 桩号标签
    private EditText edStackNum; // 桩号
    private InfoSpinnerAdapter roadadapter; // 路段名称适配器
    private InfoSpinnerAdapter roaddiradapter; // 路段方向适配器
    private List<DiseaseInfo> infolist = new ArrayList<DiseaseInfo>();
    private int xinzengcount = 0;
    DiseaseTypeDialog mTypeDialog;

    /**
     * Starts in automatic mode; onGpsEnabled switches it through switchAutoServiceMode.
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

        @Override
        public void onRequestResult(MilestoneInfo data) {
			// A null result is ignored and the previous milestone info is kept.
			if (data == null)
				return;
			mMilestoneInfo = data;
			// Road and direction are only replaced when the service reports a road id; the stake
			// number is posted either way.
			if (!TextUtils.isEmpty(mMilestoneInfo.getRoadId())) {
				mCurrentRoadID = mMilestoneInfo.getRoadId();
				mHandler.sendEmptyMessage(MSG_ROAD_NAME);
				mCurrentRoadDir = mMilestoneInfo.getRoadDirection();
				mHandler.sendEmptyMessage(MSG_ROAD_DIR);
			}

			// mHandler is bound to the looper of the thread that created the fragment, so view
			// updates are posted there rather than made inside the service callback.
			Message msg = new Message();
			msg.setTarget(mHandler);
			msg.what = MSG_STACK;

			Bundle bundle = new Bundle();
			try {
				// If the conversion throws, the bundle has no "stack" entry, so MSG_STACK reads
				// null and the stake field is set to empty text.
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
			// In manual mode, road updates from the service are dropped. onRequestResult does not
			// check this flag.
			if (!enableAutoService)
				return;
			Log.e("refreshRoadLineInfo", roadId + "-" + dir + "-" + noOrName);
			mCurrentRoadID = roadId;
			mCurrentRoadDir = dir;
			mHandler.sendEmptyMessage(MSG_ROAD_NAME);
			mHandler.sendEmptyMessage(MSG_ROAD_DIR);

			// Copies the name and code of the first matching road row into mMilestoneInfo. The
			// table is closed in finally whether or not the lookup succeeds.
			BasicTable mRoadInfoTable = new BasicTable(basicActivity, "T_Sys_RoadInfo");// 查询得到选择路线
			if (mRoadInfoTable.open()) {
				try {
					String where = "RoadID='" + roadId + "'";
					Log.d(getTag(), "更新" + roadId);
					List roadLst = mRoadInfoTable.toObjectList(mRoadInfoTable.select(where, null, null, null, false), RoadInfo.class);
					Log.d(getTag(), "更新" + roadLst.size());
					if (roadLst != null && roadLst.size() > 0) {
						RoadInfo roadInfo = (RoadInfo) roadLst.get(0);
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
				// Only values starting with "K" count as stake numbers. Any other non-empty string
				// is shown as the notice itself, and null or empty shows the route-matching
				// message.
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
					if (milestoneInfo != null) {
						Log.e("refreshMilestoneInfo", milestoneInfo.getRoadName() + "--" + milestoneInfo.getRoadCode());
						// A position of -1 means the reported road is not among the roads in the
						// spinner.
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

		@Override
		public boolean onEnableGps(String tip) {
			return true;
		}

		@Override
        public void onGpsEnabled(boolean state) {
           // The reported GPS state switches automatic stake matching on or off.
           switchAutoServiceMode(state);
        }
    };
	private MilestoneMonitorServiceProvider mServiceProvider;
	@BindView(R.id.tv_duicedetaile)
	TextView tvDuicedetaile;
	private LinearLayout lvPhotoContainer;
	InputStream is;

    /**
     * Order matters: the index is the direction value, with 0 for 下行, 1 for 上行 and 2 for 上下双向.
     */
    String[] dirs = new String[] { "下行方向", "上行方向", "上下双向" };
    LocationManager mLocationManager;
    Location mLatestLocation;
    private InfoSpinnerAdapter adapter;
    private BaseAdapter nameAdapter;
    private Spinner spName;
    private View vSave;
    private View vTakePic;
    private View vUpload;
    private EditText etCount;
    private EditText etCount1;
    Dialog chooseDuicedialog;
    private List<Object> jgwlist = new ArrayList<Object>();
    private List<Object> duicelist = new ArrayList<Object>();
    private Spinner duice_spinner;
    private InfoSpinnerAdapter duiceadapter;
    HashSet duiceSet = new HashSet<>();
    Set<String> taskPhotoUrls = new HashSet<>();
    private TextView disease_detaile_lable_type_tv;
    private Spinner spName1;
    private Spinner spLevel;
    private EditText etReason;// 损毁原因
    private boolean isUpdate = false;
    private Spinner spUnit;
    private Spinner spUnit1;
    private QMUITipDialog tipDialog;
    private boolean isset;
    private LinearLayout infolist_lin;
    private int type;
    private LoadingDialog loadingDialog;
    private List typeInfoList = new ArrayList<DiseaseTypeInfo>();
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

    private BasicTable bt;

    String result;

    private DiseaseInfo mDiseaseInfo;

    private DiseaseInfo mDiseaseInfo1;

    /**
     * mDiseaseInfo and mDiseaseInfo1 start as the same object. isset starts true, so the first
     * MSG_STACK does not trigger the disease lookup.
     */
    public DiseaseDetaileRecordFragment(DiseaseInfo disease,
                                        boolean isupdate) {
        super(R.layout.disease_record_detaile_fragment, null);
        mDiseaseInfo = disease;
        mDiseaseInfo1 = disease;
        isUpdate = isupdate;
        isset = true;
    }

    private LocalDataLoader.OnExcuteEndListener diseaseNameListener = new LocalDataLoader.OnExcuteEndListener() {

        @Override
        public void onExcuteEnd(List<Object> result) {
            // A non-empty local result replaces the type list. Otherwise the types are requested
            // from the server by the selected type name, with request code 2.
            if (result != null && result.size() > 0) {
                typeInfoList = result;
            } else {

                JSONObject Parameter1 = new JSONObject();

                // If reading the selected type fails, the exception is printed and the request is
                // still sent with whatever parameters were set so far.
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

    private AdapterView.OnItemSelectedListener typeSelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position,
                                   long id) {
            // Each new type selection reloads the local detail types for that type's id.
            DiseaseTypeInfo info = (DiseaseTypeInfo) parent.getSelectedItem();
            getlocalDiseaseType(info.get_id());
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    private View.OnClickListener btnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.refresh_duice_lin:
                    // Countermeasures are looked up by the trimmed disease name currently shown.
                    String type = typename.getText().toString()
                            .trim();
                    getduice(type);
                    break;
                case R.id.take_pic:
                    showPhtoes();
                    break;
                case R.id.save:
                    // With no extra diseases added to infolist, only the current record is saved;
                    // otherwise saveall handles the whole list.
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

	private BasicTable mStructureThingTable = null;
	private List<String> mDateTypeFilter = new ArrayList<>();// 数据过滤
	public int duiceindex = 0;

	@SuppressLint("NewApi")
	private Handler mHandler = new Handler() {

		@Override
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_NOTICE:
					if (!"".equals(msg.getData().getString("notice"))) {
						tvNotice.setVisibility(View.VISIBLE);
						tvNotice.setText(msg.getData().getString("notice", null));
						// This literal must stay identical to the notice posted in
						// refreshMilestoneInfo. When it matches, the road spinner is swapped for
						// no_road_txt, and nothing in this handler shows the spinner again.
						if ("未在管辖路段上...".equals(msg.getData().getString("notice", null))) {
							no_road_txt.setVisibility(View.VISIBLE);
							spRoadName.setVisibility(View.GONE);
						}
					}
					break;
				case MSG_ROAD_NAME:
					// A position of -1 leaves the current road selection unchanged.
					if (getRoadSpinnerSelection(mCurrentRoadID) != -1) {
						spRoadName.setSelection(getRoadSpinnerSelection(mCurrentRoadID));
						RoadInfo roadInfo = (RoadInfo) spRoadName.getSelectedItem();
						mMilestoneInfo.setRoadName(roadInfo.getRoadName());
					}
					break;
				case MSG_ROAD_DIR:
					// The direction value is used directly as the spinner position, so it must lie
					// within the direction adapter's range.
					spRoadDir.setSelection(mCurrentRoadDir);
					break;
				case MSG_STACK:
					edStackNum.setText(msg.getData().getString("stack", null));
					// 首次收到桩号时加载病害信息，之后桩号变化时自动刷新
					if (!isset && type == 1) {
						isset = true;
						getDiseaseInfo();
						edStackNum.addTextChangedListener(new TextWatcher() {

							@Override
							public void onTextChanged(CharSequence s, int start, int before, int count) {
								// With auto mode off, edits to the stake field do not reload
								// disease info.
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
	 * Restricts typing to characters used in stake numbers, such as "K12+345.6", while reporting a
	 * numeric input class.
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
            // The newest fix always replaces the previous one.
            mLatestLocation = location;
        }
    };
}
