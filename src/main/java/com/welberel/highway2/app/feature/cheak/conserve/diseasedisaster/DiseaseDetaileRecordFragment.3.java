package com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster;

import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationListener;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;
import com.welberel.highway2.app.base.service.IRequestResultListener;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.bo.DiseaseTypeInfo;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.bo.DiseaseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 病害或灾害的具体记录的碎片 包括新增，上报，查看，修改记录
 */

public class DiseaseDetaileRecordFragment extends OBHttpCommFragement {

    @BindView(R.id.typename)
    TextView typename;
    private EditText edStackNum;
    private Spinner spType;
    @BindView(R.id.sp_roadcheck_roadname)
    Spinner spRoadName;
    private Spinner spRoadDir;
    private Spinner czstate_spi;
    private LinearLayout refresh_duice_lin;
    private List<DiseaseInfo> infolist = new ArrayList<DiseaseInfo>();
    private LinearLayout infolist_lin;
    private int xinzengcount = 0;
    private TextView no_road_txt;
    private TextView tvNotice;

    private boolean enableAutoService = true;
    private String mMilestoneNo = null;
    private String mCurrentRoadID = null;
    private int mCurrentRoadDir = 1;
    private MilestoneInfo mMilestoneInfo = null;
    private final int MSG_NOTICE = 0;
    private final int MSG_ROAD_NAME = 1;
    private final int MSG_ROAD_DIR = 2;
    private final int MSG_STACK = 3;
    Set<String> taskPhotoUrls = new HashSet<String>();
    Location mLatestLocation;
    private List<Object> jgwlist = new ArrayList<Object>();
    private List<Object> duicelist = new ArrayList<Object>();

    private boolean isUpdate = false;// 是否是修改页面默认新增页面

    /**
     * setDiseaseInfo runs last, so its isnew argument decides the final isUpdate value and the
     * record object.
     */
    public DiseaseDetaileRecordFragment(Boolean IsUpdate, Boolean isnew) {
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
     * Resets the screen state: type goes back to 1, the temporary list is emptied, a fresh record
     * object is created, and isUpdate takes isnew.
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
        // These resets run before the view is inflated, so a recreated view starts with no
        // temporary rows, a zero add count and a fresh watcher.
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
        // The title follows the record's type, switching to the disaster text for that type.
        if (mDiseaseInfo.getBHType().equals("灾害抢险")) {
            this.setTitle("灾害抢险 ");
        }
        this.setOnMenuButtonClickListener(null);
        this.setOnNavigationButtonClickListener(() -> {
            // Only a new record (not an edit) discards its photos on back navigation. A file is
            // removed only if its name starts with the record ID plus "_" and ends in ".jpg" in
            // any case. For ID "abc", "abc_1.JPG" is deleted but "abcd_1.jpg" is kept, because the
            // underscore stops IDs that share a prefix from matching.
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
        bt = new BasicTable(basicActivity, "T_Project_BHDJ");

        // The handling-state spinner starts at the record's current state.
        czstate_spi.setSelection(getStringSpinnerSelectedPosition(mDiseaseInfo.getCZState(), czstate_spi));
    }

    private int type;// 当前记录状态
    private DiseaseInfo mDiseaseInfo;
    private boolean isset;
    private BasicTable bt;
    String[] dirs = new String[]{
            "下行方向", "上行方向", "上下双向"};

    private List typeInfoList = new ArrayList();

    // 病害类型数据获取回调
    private LocalDataLoader.OnExcuteEndListener diseaseNameListener = new LocalDataLoader.OnExcuteEndListener() {
        @Override
        public void onExcuteEnd(List<Object> result) {
            // Non-empty local results become the type list. Otherwise the server is asked, with
            // the selected type name as the only parameter and incpic set to 0. A build failure is
            // only printed, and the request is still sent.
            if (result != null && result.size() > 0) {
                typeInfoList = result;
            } else {
                // 本地没有数据时请求网络
                JSONObject requestJson = new JSONObject();
                try {
                    JSONArray array = new JSONArray();
                    Object type = spType.getSelectedItem();
                    DiseaseTypeInfo bhtype = (DiseaseTypeInfo) type;
                    array.put(bhtype.getBHTypeName());
                    try {
                        requestJson.put("incpic", 0);
                        requestJson.put("Parameter", array);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), requestJson, 2,
                        ServerInfo.SERVER_getdiseasedetailetype, getRequestTag());
            }
        }
    };

    // 病害描述选择发生改变回调
    private AdapterView.OnItemSelectedListener typeSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The selected item is cast to DiseaseTypeInfo, so the spinner must hold only that
            // type.
            DiseaseTypeInfo bhtypeinfo = (DiseaseTypeInfo) parent.getSelectedItem();
            getlocalDiseaseType(bhtypeinfo.get_id());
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
                    String key1 = typename.getText().toString().trim();

                    getduice(key1);
                    break;
                case R.id.save:
                    // With no temporary rows a single record is saved; otherwise every listed row
                    // is saved.
                    if (infolist.size() == 0) {
                        save(null);
                    } else {
                        saveall(null);
                    }
                    break;
                case R.id.take_pic:
                    showPhtoes();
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
    private List<String> mDateTypeFilter = new ArrayList<String>();

    public int duiceindex;
    private IRequestResultListener mRequestResultListener = new IRequestResultListener() {
        // 路线和桩号刷新成功
        @Override
        public void onRequestResult(MilestoneInfo mis) {
            // A null result is ignored. Road name and direction change only when a road ID is
            // present, but the stake is always posted.
            if (mis == null) {
                return;
            }
            mMilestoneInfo = mis;
            if (!TextUtils.isEmpty(mMilestoneInfo.getRoadId())) {
                mCurrentRoadID = mMilestoneInfo.getRoadId();
                mHandler.sendEmptyMessage(MSG_ROAD_NAME);
                mCurrentRoadDir = mMilestoneInfo.getRoadDirection();
                mHandler.sendEmptyMessage(MSG_ROAD_DIR);
            }
            // UI updates go through mHandler so the widgets are changed on the handler's thread,
            // not the caller's.
            Message msg = new Message();
            msg.setTarget(mHandler);
            msg.what = MSG_STACK;
            Bundle data = new Bundle();
            // If conversion fails, "stack" is never put, and the handler sets the field from a
            // null string.
            try {
                data.putString("stack",
                        Converter.FloatToMilestoneNo(mMilestoneInfo.getMilestoneNo()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            msg.setData(data);
            msg.sendToTarget();
        }

        @Override
        public void refreshStructureThings(Bundle arg0) {
        }

        @Override
        public void refreshRoadLineInfo(String roadId, int roadDir, String roadName) {
            Log.e(getRequestTag(), "refreshRoadLineInfo");
            // While auto service is off, location-driven road changes are ignored so the user's
            // manual choice stays.
            if (!enableAutoService) {
                return;
            }
            Log.e("refreshRoadLineInfo", roadId + "-" + roadDir + "-"
                    + roadName);
            mCurrentRoadID = roadId;
            mCurrentRoadDir = roadDir;
            // 赋值路线和方向到控件
            mHandler.sendEmptyMessage(MSG_ROAD_NAME);
            mHandler.sendEmptyMessage(MSG_ROAD_DIR);
            // 重新赋值路线信息

            BasicTable bt = new BasicTable(basicActivity, "T_Sys_RoadInfo");
            if (bt.open()) {
                try {
                    String limit = "RoadID=" + "'" + roadId + "'";
                    Log.d(getTag(), "更新" + roadId);
                    List roads = bt.toObjectList(bt.select(limit, null, null, null, false), RoadInfo.class);
                    Log.d(getTag(), "更新" + roads.size());
                    // The first matching road supplies the name and code stored on the milestone
                    // info.
                    if (roads != null && roads.size() > 0) {
                        RoadInfo selectedRoad = (RoadInfo) roads.get(0);

                        mMilestoneInfo.setRoadDirection(mCurrentRoadDir);
                        mMilestoneInfo.setRoadId(mCurrentRoadID);
                        mMilestoneInfo.setRoadName(selectedRoad.getRoadName());
                        mMilestoneInfo.setRoadCode(selectedRoad.getRoadCode());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    bt.close();
                }
            }
        }

        @Override
        public void refreshMilestoneInfo(MilestoneInfo mis, String milo) {
            Log.e(getRequestTag(), "refreshMilestoneInfo--" + milo);
            if (!enableAutoService) {
                return;
            }

            // Without a full milestone info the road and direction are left as they are; only the
            // stake text is handled.
            if (mis != null) {
                // 1.赋值完整的mis
                mMilestoneInfo = mis;
                mCurrentRoadID = mMilestoneInfo.getRoadId();
                mHandler.sendEmptyMessage(MSG_ROAD_NAME);
                mCurrentRoadDir = mMilestoneInfo.getRoadDirection();
                mHandler.sendEmptyMessage(MSG_ROAD_DIR);
            }

            mMilestoneNo = milo;
            Log.d(getTag(), "刷新桩号" + mMilestoneNo);
            try {
                // "K"-prefixed values are stake numbers and go to the stake field plus a notice.
                // Other non-empty values are structure stakes and only appear as a notice. Null or
                // empty gives the route-matching notice.
                if (mMilestoneNo != null && mMilestoneNo.startsWith("K")) {
                    Message msg = new Message();
                    msg.setTarget(mHandler);
                    msg.what = MSG_STACK;
                    Bundle data = new Bundle();
                    data.putString("stack", mMilestoneNo);
                    msg.setData(data);
                    msg.sendToTarget();// 显示当前桩号到桩号TextView上

                    msg = new Message();
                    msg.setTarget(mHandler);
                    msg.what = MSG_NOTICE;
                    data = new Bundle();
                    if (mis != null) {
                        Log.e("refreshMilestoneInfo", mis.getRoadName() + "--" + mis.getRoadCode());
                        if (getRoadSpinnerSelection(mis.getRoadId()) == -1) {
                            // This text must stay identical to the check in the handler, which
                            // hides the road spinner when it matches.
                            data.putString("notice", "未在管辖路段上...");
                        } else {
                            data.putString("notice", "桩号自动匹配服务工作中...");
                        }
                    }
                    msg.setData(data);
                    msg.sendToTarget();
                } else if (mMilestoneNo != null && mMilestoneNo.length() > 0) {// 如果是结构物桩号的赋值显示
                    Message msg = new Message();
                    msg.setTarget(mHandler);
                    msg.what = MSG_NOTICE;
                    Bundle data = new Bundle();
                    data.putString("notice", milo);
                    msg.setData(data);
                    msg.sendToTarget();
                } else {// 如果什么都没有获取到的提示信息
                    Message msg = new Message();
                    msg.setTarget(mHandler);
                    msg.what = MSG_NOTICE;
                    Bundle data = new Bundle();
                    data.putString("notice", "匹配路线中,您可能未在管辖路线上");
                    msg.setData(data);
                    msg.sendToTarget();
                }
            } catch (Exception e) {

            }

        }

        @Override
        public boolean onEnableGps(String arg0) {
            return true;
        }

        @Override
        public void onGpsEnabled(boolean isOpened) {
            // The GPS state switches the auto service mode on or off.
            switchAutoServiceMode(isOpened);
        }
    };

    @SuppressLint("NewApi")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NOTICE:
                    if (!"".equals(msg.getData().getString("notice"))) {
                        tvNotice.setVisibility(View.VISIBLE);
                        tvNotice.setText(msg.getData().getString("notice", null));
                        // Matches the notice posted when the road is not in the spinner. The road
                        // spinner is swapped for the no-road text.
                        if ("未在管辖路段上...".equals(msg.getData().getString("notice", null))) {
                            no_road_txt.setVisibility(View.VISIBLE);
                            spRoadName.setVisibility(View.GONE);
                        }
                    }
                    break;
                case MSG_ROAD_NAME:
                    // -1 means the road is not in the spinner, so the current selection and road
                    // name are left unchanged.
                    if (getRoadSpinnerSelection(mCurrentRoadID) != -1) {
                        spRoadName.setSelection(getRoadSpinnerSelection(mCurrentRoadID));
                        RoadInfo selectedRoad = (RoadInfo) spRoadName.getSelectedItem();
                        mMilestoneInfo.setRoadName(selectedRoad.getRoadName());
                    }
                    break;
                case MSG_ROAD_DIR:
                    // The direction value is used directly as the spinner position, so direction
                    // codes must match the spinner item order.
                    spRoadDir.setSelection(mCurrentRoadDir);
                    break;
                case MSG_STACK:
                    edStackNum.setText(msg.getData().getString("stack", null));
                    // The first stake update while type is 1 loads the record and attaches the
                    // text watcher. isset keeps it to one watcher per view, since onCreateView
                    // resets the flag. After that, edits reload the record only while auto service
                    // is on.
                    if (!isset & type == 1) {
                        isset = true;
                        getDiseaseInfo();
                        edStackNum.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int start,
                                                      int before, int count) {
                                if (enableAutoService == true) {
                                    getDiseaseInfo();
                                }

                            }

                            @Override
                            public void beforeTextChanged(CharSequence s,
                                                          int start, int count, int after) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    }
                    break;
            }
        }

    };

    /**
     * Limits the stake field to digits and the characters of a stake such as K12+300.5.
     */
    private KeyListener stackKeyListener = new NumberKeyListener() {

        @Override
        protected char[] getAcceptedChars() {
            return new char[]{'1', '2', '3', '4', '5', '6',
                    '7', '8', '9', '0', 'K', '+', '.'};

        }

        @Override
        public int getInputType() {
            // Reports a numeric input type, so a numeric keyboard is requested, while the accepted
            // characters above still allow K, + and the decimal point.
            return InputType.TYPE_CLASS_NUMBER;
        }
    };
    HashSet duiceSet = new HashSet<>();

    /**
     * Captures location updates from a provider specified
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Only the latest fix is kept.
            if (mLatestLocation == null) {
                mLatestLocation = location;
            }
            mLatestLocation = location;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

}
