package com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.IRequestResultListener;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.base.service.MilestoneMonitorServiceProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.bo.DiseaseDuice;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.bo.DiseaseInfo;
import com.welberel.highway2.app.feature.common.bo.RoadDirectionInfo;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.OrganizationInfo;
import com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.bo.T_Project_BHDJ_NJ_DUICESelect;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.LoadingDialog;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiseaseDetaileRecordFragment extends OBHttpCommFragement {

    @Override
    public String getRequestTag() {
        return "DiseaseDetaileRecordFragment";
    }
    LocationManager mLocationManager;
    private LoadingDialog loadingDialog;
    private boolean enableAutoService = true;
    private MilestoneMonitorServiceProvider mServiceProvider;
    private MilestoneInfo mMilestoneInfo = null;
    private Spinner spRoadDir;
    private EditText edStackNum;
    private int type;
    String[] dirs;
    @BindView(R.id.sp_roadcheck_roadname)
    Spinner spRoadName;
    private IRequestResultListener mRequestResultListener;
    @Override
    public void onResume() {
        // The milestone service is bound only for type 1 with automatic service enabled. Otherwise
        // mServiceProvider stays null and initialMilestoneInfo builds a new record from the form.
        if (enableAutoService & type == 1) {
            mServiceProvider = getMilestoneMonitorServiceProvider(mRequestResultListener);
            mServiceProvider.onBindService();
        }
        // Keeps the screen on while this fragment is resumed. onPause clears the flag.
        basicActivity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onResume();
        // The listener is set again on each resume and replaces the previous one. Each road
        // selection asks the server for directions with that road's id as the only parameter.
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
        basicActivity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onPause();
    }

    /***
     * 获取路段信息
     */
    public void initialMilestoneInfo() {
        MilestoneInfo currentMilestoneInfo = mServiceProvider == null ? null : mServiceProvider.getmCurrentMilestoneInfo();

        if (currentMilestoneInfo == null) {
            //1.新建
            mMilestoneInfo = new MilestoneInfo();

            //路段方向
            mMilestoneInfo.setRoadDirection(spRoadDir.getSelectedItemPosition());
            //桩号
            String msno = edStackNum.getText().toString();
            // An empty stake field gives stake 0.
            if (!"".equals(msno)) {
                Float milestoneNo = Converter.MilestoneNoToFloat(msno);
                mMilestoneInfo.setMilestoneNo(milestoneNo);
            } else
                mMilestoneInfo.setMilestoneNo(0.0F);
            //路段名称
            RoadInfo roadInfo = (RoadInfo) spRoadName.getSelectedItem();
            // With no road selected, the road code, id and name stay unset.
            if(roadInfo !=null){
                mMilestoneInfo.setRoadCode(roadInfo.getRoadCode());
                mMilestoneInfo.setRoadId(roadInfo.getRoadID());
                mMilestoneInfo.setRoadName(roadInfo.getRoadName());
            }

        } else {
            //2.修改
            mMilestoneInfo = currentMilestoneInfo;

            // Exceptions are swallowed here, so any step finished before a failure keeps its
            // effect.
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

    /**
     * Needs mMilestoneInfo set by initialMilestoneInfo, mDiseaseInfo assigned, and a road
     * direction that is a valid index into dirs.
     */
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
            // User fields are filled only while attached to an activity, and null values become
            // empty strings.
            mDiseaseInfo.setDJPerson(getUserInfo().getUserName()==null?"":getUserInfo().getUserName());
            mDiseaseInfo.setOrgStrucCode(getUserInfo().getOrganStrucCode()==null?"":getUserInfo().getOrganStrucCode());
            mDiseaseInfo.setUserID(getUserInfo().getUserID()==null?"":getUserInfo().getUserID());
        }


        /**
         * 无法自动获取GPS时，请去数据库取坐标
         */
        if (!enableAutoService ){
            Location stakeLocation = getStakeLocation();
            if (stakeLocation!=null && stakeLocation !=null){
                mDiseaseInfo.setNumLatitude(stakeLocation.getLatitude());
                mDiseaseInfo.setNumLongitude(stakeLocation.getLongitude());

            }
        }
        setinitview();
        // mDiseaseInfo1 refers to the same object, so later changes through either field show in
        // both.
        mDiseaseInfo1 = mDiseaseInfo;
    }

    /**
     * 按桩号从本地坐标表中取离该桩号 0.05 以内的第一个坐标，找不到时坐标为 0；
     * 桩号不在路段内时提示并返回 null
     */
    private Location getStakeLocation(){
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
        // With no road selected, the location keeps the default 0,0 from the constructor.
        if (roadInfo ==null)
            return location;
        // An unparsable or empty stake, or one outside the selected road's start and end, shows a
        // toast and returns null. The caller then keeps the coordinates it already had.
        if (curStack==null || ((curStack < roadInfo.getStartLocationFloat() || curStack > roadInfo.getEndLocationFloat()))) {
            Toast.makeText(basicActivity, "请输入路段内的桩号", Toast.LENGTH_SHORT).show();
            return null;
        }
        // Searches a window of 0.05 on each side of the entered stake, on the road id held in
        // mMilestoneInfo rather than the spinner, so initialMilestoneInfo must run first. For a
        // stake of 12.30 the window is 12.25 to 12.35.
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

                        // Rows come in ascending stake order and the first one strictly within
                        // 0.05 wins, which is the lowest stake in the window, not the nearest. For
                        // a stake of 12.30 with rows at 12.26 and 12.30, the 12.26 row is used. A
                        // row exactly 0.05 away passes the inclusive BETWEEN but fails this test.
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

        // Any zero or negative coordinate counts as not found, and the location is returned as
        // 0,0.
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
        boolean isfinddir = false;
        List<Object> list = new ArrayList<Object>();
        BasicTable roadDirTable = new BasicTable(basicActivity, RoadDirectionInfo.TABLE_NAME);
        if (roadDirTable.open()) {
            try {
                Cursor cursor = roadDirTable.select("");
                // A readable table counts as found even if this road has no rows. The default up
                // and down labels are then used, and the server is asked only when the table can't
                // be opened or the select returns null.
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
            // Request code 3 is the same one the road spinner listener uses, so both replies
            // arrive on the same path.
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
            // Position 0 is the down direction and 1 the up direction. initialMilestoneInfo stores
            // this spinner position as the road direction, and getDiseaseInfo uses it as the index
            // into dirs.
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
            // The receiving unit is the OrgStrucCode of the selected organization. Each spinner
            // item is a map holding it under "OrganizationInfo".
            HashMap<String, Object> map = (HashMap<String, Object>) sp_organname.getSelectedItem();
            OrganizationInfo orgInfoSelect = (OrganizationInfo) map.get("OrganizationInfo");
            createrwdfornj(orgInfoSelect.getOrgStrucCode());
            alertDialog.dismiss();
        });
    }
    /**
     * The server reads this array by position, so the order of entries must not change. Start and
     * end stake are the same value, and planned start and end are both the current time.
     */
    public void createrwdfornj(String orgstrcode) {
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
    @BindView(R.id.tv_duicedetaile)
    TextView tvDuicedetaile;
    Dialog chooseDuicedialog;
    HashSet duiceSet;
    private EditText etCount;
    Location mLatestLocation;
    /**
     * The dialog is built only on the first call. Later calls show it again and ignore the list
     * passed in, and earlier ticks stay in duiceSet.
     */
    private void showchooseDuiceDialog(List list) {
        if (chooseDuicedialog ==null){
            chooseDuicedialog = new AlertDialog.Builder(basicActivity).create();
            chooseDuicedialog.show();
            Window window = chooseDuicedialog.getWindow();
            window.setContentView(R.layout.dia_dynamic_from);
            // Clearing this flag lets the soft keyboard appear for input fields inside the
            // AlertDialog.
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
                // duiceSet and etCount must be assigned before any box is checked.
                checkBoxView.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked){
                        duiceSet.add(diseaseDuice);
                    }else {
                        duiceSet.remove(diseaseDuice);
                    }
                    String str = "";
                    double total = 0;
                    // The estimate is each selected unit price times the count. For prices 10 and
                    // 25 with count 2 it gives 70. An empty count gives 0, and changing the count
                    // alone doesn't refresh the text.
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
            // Only the confirm button is visible. Closing keeps the current selections.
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
        // The request body is the Base64 form of the JSON text.
        String jsons = JsonUtils.toBase64(jsonObject.toString());
        Log.e(getRequestTag(), jsonObject.toString());

        // On success the loading dialog is hidden and the fragment goes back. On error only a
        // toast is shown and the loading dialog stays visible.
        CustomStringRequest request = new CustomStringRequest(url, jsons, response -> {
            if (loadingDialog!=null && loadingDialog.isShowing())
                loadingDialog.hide();
            back();
        }, error -> Toast.makeText(basicActivity, "" + error.getMessage(), Toast.LENGTH_SHORT).show());
        ApiClient.getInstance().addRequest(this, request);

    }
    private void startLoc() {

        mLatestLocation = null;
        if (mLocationManager == null) {
            mLocationManager = basicActivity.getLocationManager();
        }

        // Updates come at most every 1000 ms and only after 10 m of movement. locationListener
        // must be assigned before this call.
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1 * 1000L, 10.0f, locationListener);

    }
    private LocationListener locationListener;
    private DiseaseInfo mDiseaseInfo;
    private DiseaseInfo mDiseaseInfo1;
    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }
}
