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
import android.view.View;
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
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.bo.DiseaseTypeInfo;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.bo.DiseaseInfo;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//病害信息采集
public class DiseaseDetaileRecordFragment extends OBHttpCommFragement {

    private EditText edStackNum;
    @BindView(R.id.sp_roadcheck_roadname)
    Spinner spRoadName;
    private Spinner spRoadDir;
    private Spinner spType;
    private TextView no_road_txt;

    /**
     * Field initializers run before this body, so the values set here are the ones kept.
     * getDiseaseInfo runs before isUpdate is assigned, so at that point it still sees false.
     */
    public DiseaseDetaileRecordFragment(Boolean b) {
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

    HashSet duiceSet = new HashSet<>();
    Set<String> taskPhotoUrls = new HashSet<>();

    private List<DiseaseInfo> infolist = new ArrayList<>();
    private List<Object> jgwlist = new ArrayList<>();
    private List<Object> duicelist = new ArrayList<>();

    private boolean isUpdate = false;
    private DiseaseInfo mDiseaseInfo;
    private boolean isset;
    private int type;

    /**
     * 本地病害类型数据
     */
    private List typeInfoList = new ArrayList<>();

    private LocalDataLoader.OnExcuteEndListener diseaseNameListener = new LocalDataLoader
            .OnExcuteEndListener() {
        @Override
        public void onExcuteEnd(List<Object> list) {
            // A null or empty local result falls back to asking the server for the names of the
            // selected type.
            if (list != null && list.size() > 0) {
                typeInfoList = list;
            } else {
                JSONObject ob = new JSONObject();
                try {
                    JSONArray ja = new JSONArray();
                    ja.put(((DiseaseTypeInfo) spType.getSelectedItem()).getBHTypeName());
                    try {
                        ob.put("incpic", 0);
                        ob.put("Parameter", ja);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent outside the try, so the request goes out even when building the parameters
                // threw. In that case ob may still be empty.
                sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), ob, 2,
                        ServerInfo.SERVER_getdiseasedetailetype, getRequestTag());
            }
        }
    };
    private LinearLayout refresh_duice_lin;
    /**
     * 选择病害类型后加载本地病害名称
     */
    private AdapterView.OnItemSelectedListener typeSelectedListener = new AdapterView
            .OnItemSelectedListener() {
        // Each selection reloads the local disease names for that type's id. An empty result
        // triggers the server request in diseaseNameListener.
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            DiseaseTypeInfo typeInfo = (DiseaseTypeInfo) parent.getSelectedItem();
            getlocalDiseaseType(typeInfo.get_id());
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
    @BindView(R.id.typename)
    TextView typename;
    private View.OnClickListener btnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.take_pic:
                    //显示照片
                    showPhtoes();

                    break;
                case R.id.save:
                    //保存采集的新病害信息
                    if (infolist.size() == 0) {
                        save(null);
                    } else {
                        saveall(null);
                    }
                    break;
                case R.id.upload:
                    //上传已保存的采集的病害信息
                    upload();

                    break;
                case R.id.refresh_duice_lin:
                    //刷新对策信息
                    String s = typename.getText().toString().trim();
                    getduice(s);
                    break;
            }
        }
    };

    /**
     * 结构物表
     */
    private BasicTable mStructureThingTable = null;

    public int duiceindex = 0;

    private List<String> mDateTypeFilter = new ArrayList<>();
    private String mMilestoneNo = null;//当前采集的桩号
    private String mCurrentRoadID = null;//当前所在的路线Id
    private int mCurrentRoadDir = 1;//当前所在的路线方向
    private MilestoneInfo mMilestoneInfo = null;//当前所在的路线,及桩号 信息


    private TextView tvNotice;

    /**
     * 是否启用桩号自动匹配服务
     */
    private boolean enableAutoService = true;

    private IRequestResultListener mRequestResultListener = new IRequestResultListener() {
        @Override
        public void refreshMilestoneInfo(MilestoneInfo milestoneInfo, String milestoneNo) {
            Log.e(getRequestTag(), "refreshMilestoneInfo--" + milestoneNo);
            // While auto matching is off, incoming matches are dropped and the form is left
            // untouched.
            if (!enableAutoService) {
                return;
            }
            if (milestoneInfo != null) {
                mMilestoneInfo = milestoneInfo;
                mCurrentRoadID = mMilestoneInfo.getRoadId();
                mHandler.sendEmptyMessage(MSG_ROAD_NAME);
                mCurrentRoadDir = mMilestoneInfo.getRoadDirection();
                mHandler.sendEmptyMessage(MSG_ROAD_DIR);
            }
            mMilestoneNo = milestoneNo;
            Log.d(getTag(), "刷新桩号" + mMilestoneNo);
            try {

                // A null milestoneNo throws here and the empty catch swallows it, so no stack or
                // notice message is posted for that call.
                if (mMilestoneNo.startsWith("K")) {
                    Message msg = new Message();
                    msg.setTarget(mHandler);
                    msg.what = MSG_STACK;
                    Bundle b = new Bundle();
                    b.putString("stack", mMilestoneNo);
                    msg.setData(b);
                    msg.sendToTarget();


                    Message msgNotice = new Message();
                    msgNotice.setTarget(mHandler);
                    msgNotice.what = MSG_NOTICE;
                    Bundle bNotice = new Bundle();

                    if (milestoneInfo != null) {
                        Log.e("refreshMilestoneInfo", milestoneInfo.getRoadName() + "--" + milestoneInfo
                                .getRoadCode());
                        // -1 means the matched road is not one of the roads in the spinner.
                        if (getRoadSpinnerSelection(milestoneInfo.getRoadId()) == -1) {
                            bNotice.putString("notice", "未在管辖路段上...");
                        } else {
                            bNotice.putString("notice", "桩号自动匹配服务工作中...");
                        }
                    }
                    msgNotice.setData(bNotice);
                    msgNotice.sendToTarget();
                } else if (mMilestoneNo != null && mMilestoneNo.length() > 0) {
                    Message msgNotice = new Message();
                    msgNotice.setTarget(mHandler);
                    msgNotice.what = MSG_NOTICE;
                    Bundle bNotice = new Bundle();
                    bNotice.putString("notice", milestoneNo);
                    msgNotice.setData(bNotice);
                    msgNotice.sendToTarget();
                } else {
                    Message msgNotice = new Message();
                    msgNotice.setTarget(mHandler);
                    msgNotice.what = MSG_NOTICE;
                    Bundle bNotice = new Bundle();
                    bNotice.putString("notice", "匹配路线中,您可能未在管辖路线上");
                    msgNotice.setData(bNotice);
                    msgNotice.sendToTarget();
                }
            } catch (Exception e) {

            }

        }

        @Override
        public void refreshRoadLineInfo(String roadId, int roadDir, String roadCode) {
            Log.e(getRequestTag(), "refreshRoadLineInfo");
            if (!enableAutoService) {
                return;
            }
            Log.e("refreshRoadLineInfo", roadId + "-" + roadDir + "-" + roadCode);
            mCurrentRoadID = roadId;
            mCurrentRoadDir = roadDir;
            mHandler.sendEmptyMessage(MSG_ROAD_NAME);
            mHandler.sendEmptyMessage(MSG_ROAD_DIR);
            // The table is read only if open() succeeds, and it is closed in finally even when the
            // query throws. Only the first row with this RoadID supplies the name and code.
            BasicTable table = new BasicTable(basicActivity, "T_Sys_RoadInfo");
            boolean b = table.open();
            if (b) {
                try {
                    String where = "RoadID='" + roadId + "'";
                    Log.d(getTag(), "更新" + roadId);
                    List roadInfoList = table.toObjectList(table.select
                            (where, null, null, null, false), RoadInfo.class);
                    Log.d(getTag(), "更新" + roadInfoList.size());
                    if (roadInfoList != null && roadInfoList.size() > 0) {
                        RoadInfo ri = (RoadInfo) roadInfoList.get(0);
                        // Direction and id come from the values just received and overwrite
                        // whatever mMilestoneInfo held.
                        mMilestoneInfo.setRoadDirection(mCurrentRoadDir);
                        mMilestoneInfo.setRoadId(mCurrentRoadID);
                        mMilestoneInfo.setRoadName(ri.getRoadName());
                        mMilestoneInfo.setRoadCode(ri.getRoadCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    table.close();
                }
            }
        }

        @Override
        public void refreshStructureThings(Bundle args) {

        }

        @Override
        public void onGpsEnabled(boolean enabled) {
            // Losing or regaining GPS turns automatic stake matching off or on.
            switchAutoServiceMode(enabled);
        }

        @Override
        public boolean onEnableGps(String requestResult) {
            return true;
        }

        @Override
        public void onRequestResult(MilestoneInfo result) {

            // Null results are ignored. Road and direction change only when the result carries a
            // road id, but the stack number is always refreshed.
            if (result == null) return;

            mMilestoneInfo = result;

            if (!TextUtils.isEmpty(mMilestoneInfo.getRoadId())) {

                mCurrentRoadID = mMilestoneInfo.getRoadId();
                mHandler.sendEmptyMessage(MSG_ROAD_NAME);


                mCurrentRoadDir = mMilestoneInfo.getRoadDirection();
                mHandler.sendEmptyMessage(MSG_ROAD_DIR);

            }

            Message msg = new Message();
            msg.setTarget(mHandler);
            msg.what = MSG_STACK;//准备好桩号

            Bundle b = new Bundle();

            try {
                // If the conversion throws, the bundle has no "stack" and the handler clears the
                // stack field.
                b.putString("stack", Converter.FloatToMilestoneNo(mMilestoneInfo.getMilestoneNo()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            msg.setData(b);
            msg.sendToTarget();

        }
    };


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


    @SuppressLint("NewApi")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NOTICE:

                    String noticeInfo = msg.getData().getString("notice");
                    // Only an empty string is filtered here. A bundle without "notice" (posted
                    // when milestoneInfo is null) yields null, so the notice view is still made
                    // visible, with empty text.
                    if (!"".equals(noticeInfo)) {
                        tvNotice.setVisibility(View.VISIBLE);
                        tvNotice.setText(msg.getData().getString("notice", null));
                        // This text must match the notice built in refreshMilestoneInfo exactly.
                        // Only that notice swaps the road spinner for no_road_txt, and nothing in
                        // this handler switches it back.
                        if ("未在管辖路段上...".equals(msg.getData().getString("notice", null))) {
                            no_road_txt.setVisibility(View.VISIBLE);
                            spRoadName.setVisibility(View.GONE);
                        }
                    }

                    break;
                case MSG_ROAD_NAME:

                    // When the id is not in the spinner, getRoadSpinnerSelection returns -1, and
                    // the selection and road name stay as they were.
                    if (getRoadSpinnerSelection(mCurrentRoadID) != -1) {
                        spRoadName.setSelection(getRoadSpinnerSelection(mCurrentRoadID));
                        RoadInfo ri = (RoadInfo) spRoadName.getSelectedItem();
                        mMilestoneInfo.setRoadName(ri.getRoadName());
                    }

                    break;
                case MSG_ROAD_DIR:

                    // The direction value is used as the spinner position as is, so it has to be a
                    // valid index into that spinner's items.
                    spRoadDir.setSelection(mCurrentRoadDir);

                    break;

                // The first stack update while type is 1 loads disease info and attaches the
                // watcher, and isset keeps the watcher from being added twice. Later text changes,
                // including those made by the setText above, reload disease info only while auto
                // matching is on.
                case MSG_STACK:

                    // A message whose bundle lacks "stack" clears the field, since null is shown
                    // as empty text.
                    edStackNum.setText(msg.getData().getString("stack", null));
                    if (!isset & type == 1) {
                        isset = true;

                        getDiseaseInfo();
                        edStackNum.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                if (enableAutoService) {
                                    getDiseaseInfo();
                                }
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
     * 允许的键盘输入
     */
    private KeyListener stackKeyListener = new NumberKeyListener() {
        // Accepts digits plus K, + and ., so stake numbers such as K12+345.6 can be typed.
        protected char[] getAcceptedChars() {
            char[] numberChars = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', 'K',
                    '+', '.'};
            return numberChars;
        }

        @Override
        public int getInputType() {
            return InputType.TYPE_CLASS_NUMBER;
        }
    };

    Location mLatestLocation;
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Only the newest fix is kept, and each update replaces the previous one.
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

    String[] dirs = new String[]{"下行方向", "上行方向", "上下双向"};

}
