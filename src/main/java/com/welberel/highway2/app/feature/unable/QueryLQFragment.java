/*
 * Shows structures near the current highway position, such as bridges, tunnels and culverts, and
 * opens a detail page for a tapped one. A bound milestone monitor service reports position through
 * mRequestResultListener, and each milestone update sends the road ID and stake to the
 * location-query server. The whole reply is kept in listdata, while only items whose type is in
 * mDateTypeFilter reach the list adapter. The type dialog rewrites mDateTypeFilter and refilters
 * listdata without a new request. The service is bound in initContent and released in onDestroy or
 * when GPS turns off, after which the title-bar menu button rebinds it.
 */
package com.welberel.highway2.app.feature.unable;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.IRequestResultListener;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.base.service.MilestoneMonitorServiceProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.StructureThing;
import com.welberel.highway2.app.feature.common.map.bo.SynthesisData;
import com.welberel.highway2.app.feature.constructuredata.QueryBCTInfoDetaileFragment;
import com.welberel.highway2.app.feature.constructuredata.SynthesizeDataAdapter;
import com.welberel.highway2.app.util.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryLQFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Static, so one lock is shared by every instance; it guards the create-or-refill of the list
     * adapter in refreshStructureThingList.
     */
    private static final Object Locker = new Object();  // 数据加锁

    /**
     * Row limit passed to each table select in scanStructureThing2.
     */
    private static final int MAX_DISPLAY_ROWS = 10;
    /**
     * Created by the first non-empty refreshStructureThingList and reused after that;
     * refreshRoadLineInfo only updates its direction once it exists.
     */
    private SynthesizeDataAdapter synthesizeDataAdapter = null;
    private BasicTable mStructureThingTable = null;
    /**
     * Structure just behind the position and the next one ahead, kept between scanStructureThing2
     * calls so that a structure just passed stays at the head of the list.
     */
    private StructureThing mLastStructureThing = null;
    private StructureThing mNewStructureThing = null;
    /**
     * Filled with every type in initContent. The dialog reads it to preselect items, and its
     * confirm button writes the checked types back.
     */
    private List<String> mDateTypeFilter = new ArrayList<String>();

    private TextView tvNotice;
    private ListView lvBridges;

    /**
     * When false, refreshRoadLineInfo ignores road changes.
     */
    private boolean enableAutoService = true;       // 启用自动服务
    private MilestoneMonitorServiceProvider mServiceProvider; // 里程碑服务提供者
    /**
     * Last stake text given to refreshMilestoneInfo; refreshRoadLineInfo does its road lookup only
     * after this is set.
     */
    private String mMilestoneNo = null;
    private MilestoneInfo mMilestoneInfo = null;
    /**
     * Every item of the last non-empty server reply, unfiltered, so the type dialog can refilter
     * it locally.
     */
    private List<SynthesisData> listdata=new ArrayList<>();
    private String mCurrentRoadID = null;
    private int mCurrentRoadDir = 1;
    private String sessionid;//用户登录授权码

    /**
     * The session ID is read once here and reused by onItemClick for each detail request.
     */
    public QueryLQFragment() {
        super(R.layout.common_list_page);
        mStructureThingTable = new BasicTable(this.getActivity(), "T_Sys_Structure");
        GlobalData global = GlobalData.getInstance();
        sessionid=global.getSessionID();
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

    @Override
    protected void initContent() {
        // The query button opens the type filter dialog instead of sending a request.
        Button b = (Button)findViewByID(R.id.btn_query);
        b.setText("条件查询");
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDataType();
            }
        });
        // Server items whose type text is not in this array are never shown, even before the
        // dialog is used.
        String types[] = getResources().getStringArray(R.array.structure_thing_type_array);
        for (String strType : types) {
            mDateTypeFilter.add(strType);
        }
        tvNotice = (TextView)findViewByID(R.id.tv_notice);
        lvBridges= (ListView)findViewByID(R.id.lv_content);
        // 使用GPS获得定位
        mServiceProvider = getMilestoneMonitorServiceProvider(mRequestResultListener);
        mServiceProvider.onBindService();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("定位查询");
    }

    @Override
    public void onDestroy() {
        // Mirrors initContent: the service bound there and the listener registered with it are
        // released before the base teardown.
        mServiceProvider.dismissService();
        removeRequestResultListener(mRequestResultListener);
        super.onDestroy();
    }

    /**
     * Milestone service callbacks; refreshMilestoneInfo is what triggers each network query, so
     * the list only changes as these arrive.
     */
    private IRequestResultListener mRequestResultListener = new IRequestResultListener() {
        @Override
        public void onRequestResult(MilestoneInfo milestoneInfo) {
            mMilestoneInfo = milestoneInfo;
            // An empty road ID keeps the previous road, so a report without a matched road does
            // not erase it.
            if (!TextUtils.isEmpty(mMilestoneInfo.getRoadId())) {
                mCurrentRoadID = mMilestoneInfo.getRoadId();
                mCurrentRoadDir = mMilestoneInfo.getRoadDirection();
            }
        }

        @Override
        public void refreshRoadLineInfo(final String roadID, final int roadDir, String roadName) {
            if(!enableAutoService) return;   // 是否启用自动服务
            mCurrentRoadID = roadID;
            mCurrentRoadDir = roadDir;
            // Road details are only filled in after a stake has been received through
            // refreshMilestoneInfo.
            if(mMilestoneNo != null) {
                BasicTable basicTable = new BasicTable(basicActivity, "T_Sys_RoadInfo");
                List<Object> roadInfoList = null;
                RoadInfo roadInfo = null;
                if(basicTable.open()) {
                    try {
                        float fMileage = Converter.MilestoneNoToFloat(mMilestoneNo);
                        // The first RoadInfo row for the ID supplies the road name and code copied
                        // into mMilestoneInfo.
                        String where = "RoadID='" + roadID + "'";
                        roadInfoList = basicTable.toObjectList(basicTable.select(where, null, null, null, false), RoadInfo.class);
                        if(roadInfoList != null && roadInfoList.size()>0) {
                            roadInfo = (RoadInfo) roadInfoList.get(0);
                        }
                        if(roadInfo != null) {
                            mMilestoneInfo.setRoadDirection(roadDir);
                            mMilestoneInfo.setRoadId(roadInfo.getRoadID());
                            mMilestoneInfo.setRoadName(roadInfo.getRoadName());
                            mMilestoneInfo.setRoadCode(roadInfo.getRoadCode());
                        }
                        if(synthesizeDataAdapter != null) {
                            // roadDir is used as an index into RoadDirection.values(); the adapter
                            // gets true only when that constant is UP_DIRECTION, and an index
                            // outside the enum throws and is caught below.
                            synthesizeDataAdapter.setRoadDirection(MilestoneInfo.RoadDirection.values()[roadDir] == MilestoneInfo.RoadDirection.UP_DIRECTION);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        basicTable.close();
                    }
                }
            }
        }

        @Override
        public void refreshMilestoneInfo(MilestoneInfo milestoneInfo, String message) {
            if(milestoneInfo != null) {
                mMilestoneInfo = milestoneInfo;
                mCurrentRoadID = mMilestoneInfo.getRoadId();
                mCurrentRoadDir = mMilestoneInfo.getRoadDirection();
            }
            // The stake text is stored even when milestoneInfo is null, but scanStructureThing
            // only sends a request for non-null info.
            mMilestoneNo = message;
            try {
                scanStructureThing(milestoneInfo);
                // A message starting with "K" shows the service-running notice, and other
                // non-empty text is shown as it is; a null message throws at startsWith and is
                // swallowed, leaving the notice unchanged. Once a reply has hidden tvNotice, these
                // texts are set but not seen, since nothing in this class makes it visible again.
                if(mMilestoneNo.startsWith("K")){
                    tvNotice.setText("桩号自动匹配服务正在工作中...");
                }else if (mMilestoneNo != null && mMilestoneNo.length()>0) {
                    tvNotice.setText(mMilestoneNo);
                }
                else {
                    tvNotice.setText("未匹配到任何桩号！");
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void refreshStructureThings(Bundle bundle) {
        }

        @Override
        public void onGpsEnabled(boolean isOpened) {
            // With GPS off, the service is released and the listener removed, and the menu button
            // becomes a refresh button that binds a new provider with the same listener.
            if (!isOpened) {  // 重置服务状态
                tvNotice.setText("GPS不可用");
                setMenuButtonIconResource(R.drawable.btn_refresh);
                mServiceProvider.dismissService();
                removeRequestResultListener(mRequestResultListener);
                setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
                    @Override
                    public void onclick() {
                        // 如果GPS关闭,则重新启动服务
                        mServiceProvider = getMilestoneMonitorServiceProvider(mRequestResultListener);
                        mServiceProvider.onBindService();
                    }
                });
            } else {
                // 取消菜单按钮事件
                setOnMenuButtonClickListener(null);
            }
        }

        @Override
        public boolean onEnableGps(String fileDir) {
            // 启动服务未启用GPS时，是否启用GPS
            return true;
        }
    };


    /*
    *    @desc 访问网络
    */
    private void LocationQueryNetWork(String id,String Stake){
        // The body {RoadID, ZH} is encoded as JSON and then Base64 before it is handed to
        // CustomStringRequest.
        HashMap map=new HashMap();
        map.put("RoadID", id);
        map.put("ZH", Stake);
        Log.e("综合查询",Stake);
        String source = JsonUtils.toJson(map);
        String params = JsonUtils.toBase64(source);
        CustomStringRequest customStringRequest = new CustomStringRequest(ServerInfo.SERVER_LOCATION_QUERY, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("log",s);
                try {
                    List<SynthesisData> list=(List<SynthesisData>) JsonUtils.fromJson(s, new TypeToken<List<SynthesisData>>() {}.getType());
                    // A null or empty reply leaves listdata and the list as they were, so the
                    // previous results stay on screen.
                    if(list!=null&&list.size()>0) {
                        listdata.clear();
                        listdata.addAll(list);
                        // refreshStructureThingList takes a List<Object>, to which a
                        // List<SynthesisData> cannot be assigned, so the items of the selected
                        // types are copied.
                        List<Object> listobjct = new ArrayList<>();
                        for (SynthesisData o2 : list) {
                            if (mDateTypeFilter.contains(o2.getLXS()))
                                listobjct.add(o2);
                        }
                        // The notice is hidden once results exist.
                        tvNotice.setVisibility(View.GONE);
                        refreshStructureThingList(listobjct);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                System.out.println("异常"+volleyError.getMessage());
            }
        });
        // Volley delivers the reply later on its listener; each milestone update queues another
        // request, and whichever reply arrives last sets the list.
        ApiClient.getInstance().addRequest(this,customStringRequest);
    }

    /*
       @desc 定位查询
     */
    private void scanStructureThing(MilestoneInfo milestoneInfo) {
        if(milestoneInfo!=null) {
            LocationQueryNetWork(milestoneInfo.getRoadId(), milestoneInfo.getMilestoneNo()+"");
        }
    }


    /**
     * Local-database counterpart of the server query: it returns up to MAX_DISPLAY_ROWS structures
     * of the selected types on the road, on the ahead side of the stake, preceded by the previous
     * structure. It returns null for null input, for an empty type filter, or when the stake
     * equals that of mMilestoneInfo, and it reassigns mStructureThingTable on each call.
     */
    private List<Object> scanStructureThing2(MilestoneInfo milestoneInfo) {
        List<Object> structureData = null;
        mStructureThingTable = new BasicTable(this.getActivity(), "T_Sys_Structure");
        if(milestoneInfo == null) return null;
        if(mMilestoneInfo == null || milestoneInfo.getMilestoneNo() != mMilestoneInfo.getMilestoneNo()) {
            if(mDateTypeFilter.size() <= 0) return null;
            // The always-false 1<0 starts the OR chain so every type is appended with the same
            // text; types A and B give (1<0 or StructureType='A' or StructureType='B').
            String where = "(1<0 ";
            for(String strType : mDateTypeFilter){
                where += " or StructureType='" + strType + "'";
            }
            where += ")";
            if(mStructureThingTable.open()) {
                try {
                    // Direction 1 counts as up: the previous range lies below the stake and the
                    // next range above it, and any other direction swaps them.
                    boolean isUp = milestoneInfo.getRoadDirection() == 1;
                    // 查找上一个构造物
                    if(mLastStructureThing == null) {
                        String lastWhere = where + " and RoadCode='" + milestoneInfo.getRoadCode() + "'";
                        if(!isUp) {
                            // The 0.0001 margin keeps the current stake out of the previous range
                            // but inside the next one: for stake 12.5 going up, the previous range
                            // is 0 to 12.4999 and the next range is 12.4999 to 100000.
                            lastWhere += " and (Stake between " + (milestoneInfo.getMilestoneNo() + 0.0001f) + " and 100000)";
                        }
                        else {
                            lastWhere += " and (Stake between 0 and " + (milestoneInfo.getMilestoneNo() - 0.0001f) + ")";
                        }
                        // The order flag is the opposite of the next query's, and the first row is
                        // the one kept as the previous structure.
                        Cursor c = mStructureThingTable.select(lastWhere, 0, MAX_DISPLAY_ROWS, "Stake", !isUp);
                        if(c != null) {
                            if(c.getCount() > 0) {
                                structureData = mStructureThingTable.toObjectList(c, StructureThing.class);
                                if(structureData != null && structureData.size() > 0) {
                                    mLastStructureThing =  (StructureThing)structureData.get(0);
                                    mNewStructureThing = mLastStructureThing;
                                }
                            } else
                                c.close();
                        }
                    }
                    String nextWhere = where + " and RoadCode='" + milestoneInfo.getRoadCode() + "'";
                    if(isUp)
                        nextWhere += " and (Stake between " + (milestoneInfo.getMilestoneNo() - 0.0001f) + " and 100000)";
                    else
                        nextWhere += " and (Stake between 0 and " + (milestoneInfo.getMilestoneNo() + 0.0001f) + ")";

                    // If this finds nothing, structureData still holds the rows from the
                    // previous-structure query of this call.
                    Cursor c = mStructureThingTable.select(nextWhere, 0, MAX_DISPLAY_ROWS, "Stake", isUp);
                    if(c != null) {
                        if(c.getCount() > 0)
                            structureData = mStructureThingTable.toObjectList(c, StructureThing.class);
                        else
                            c.close();
                    }
                    // With last Z at 8 and new A at 10, a head of A keeps both and gives Z, A, …;
                    // a head of B at 12 shifts to last A and new B, giving A, B, ….
                    if(mLastStructureThing != null && structureData != null && structureData.size() > 0) {
                        StructureThing newThing = (StructureThing)structureData.get(0);
                        if(newThing.getStake().compareTo(mNewStructureThing.getStake()) != 0) {
                            mLastStructureThing = mNewStructureThing;
                            mNewStructureThing = newThing;
                        }
                        if(mLastStructureThing.getStake().compareTo(newThing.getStake()) != 0)
                            structureData.add(0, mLastStructureThing);
                    }

                } finally {
                    // The table is closed even if a query throws; the exception itself still
                    // propagates.
                    mStructureThingTable.close();
                }

            }
        }
        return structureData;
    }

    private void refreshStructureThingList(List<Object> structureData) {
        // Non-empty data replaces the adapter contents; null or empty data clears an existing
        // adapter, and with no adapter yet nothing is shown.
        if(structureData != null && structureData.size() > 0) {
            synchronized (Locker) {
                // The first call builds the adapter over the given list and registers the item
                // click; later calls refill the same adapter.
                if(synthesizeDataAdapter == null) {
                    synthesizeDataAdapter = new SynthesizeDataAdapter(basicActivity, R.layout.list_synthesize_data_item, R.id.table_item_value, structureData);
                    lvBridges.setAdapter(synthesizeDataAdapter);
                    lvBridges.setOnItemClickListener(this);
                }else {
                    synthesizeDataAdapter.clear();
                    synthesizeDataAdapter.addAll(structureData);
                }
                synthesizeDataAdapter.notifyDataSetChanged();
            }
        } else {
            if(synthesizeDataAdapter != null) {
                synthesizeDataAdapter.clear();
                lvBridges.setAdapter(synthesizeDataAdapter);
            }
        }
    }

    /**
     * Repeats the server query for the stored milestone; nothing is sent while mMilestoneInfo is
     * null.
     */
    private void listStructureThings() {
        scanStructureThing(mMilestoneInfo);
    }

    private void selectDataType() {
        // The dialog lists every type from the resource array and pre-checks those in
        // mDateTypeFilter.
        LayoutInflater factory = LayoutInflater.from(basicActivity);
        final View addMenuView = factory.inflate(R.layout.structure_thing_data_filter, null);
        try {
             final ListView listView = (ListView) addMenuView.findViewById(R.id.structure_thing_data_type_list);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(basicActivity,android.R.layout.simple_list_item_multiple_choice, getResources().getStringArray(R.array.structure_thing_type_array));
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            listView.setAdapter(adapter);
            for(int i = 0; i < adapter.getCount(); i++) {
                String itemData = adapter.getItem(i);
                if(mDateTypeFilter.contains(itemData)) {
                    listView.setItemChecked(i, true);
                }
            }

            new AlertDialog.Builder(basicActivity)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("请选择构造物类型")
                    .setView(addMenuView)
                    .setNegativeButton("确定",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The checked positions can include entries set to false after an item
                            // is unchecked, so only true entries are copied; {0:true, 2:false}
                            // keeps just the first type.
                            SparseBooleanArray checkedItems = listView.getCheckedItemPositions();
                            mDateTypeFilter.clear();
                            for(int k = 0; k < checkedItems.size(); k++) {
                                if(checkedItems.valueAt(k))
                                    mDateTypeFilter.add((String) listView.getAdapter().getItem(checkedItems.keyAt(k)));
                            }
                            // Refilters the full last reply in listdata instead of asking the
                            // server again; with nothing checked the list is cleared.
                            List<Object> list=new ArrayList<Object>();
                            for (SynthesisData  d:listdata) {
                                boolean flag=false;
                                for(int k = 0; k < checkedItems.size(); k++) {
                                    if(checkedItems.get(checkedItems.keyAt(k)) ) {
                                        String item=(String) listView.getAdapter().getItem(checkedItems.keyAt(k));
                                        if(item.equals(d.getLXS()))
                                            flag=true;
                                    }
                                }
                                if(flag)
                                    list.add(d);
                            }
                            refreshStructureThingList(list);//显示过滤数据
                            dialogInterface.dismiss();
                        }
                    }).create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询构造物基本信息
     *
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items are SynthesisData from the filtered reply; a null item is ignored.
        SynthesisData synthesisData = (SynthesisData) parent.getItemAtPosition(position);
        if (synthesisData == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        OBHttpRequest obHttpRequest = new OBHttpRequest();
        obHttpRequest.setLoopBack(false);
        obHttpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
        obHttpRequest.setServerURL(ServerInfo.SERVER_BCT_DETAILE_SAP);
        try {
            // PartDM carries the item ID, and the session ID comes from the constructor.
            jsonObject.put("PartDM",synthesisData.getID());
            jsonObject.put("SessionID", sessionid);//登录授权码
            jsonObject.put("DBName", "");
        }catch (JSONException e){
            e.printStackTrace();
        }
        int type=0;
        // The type text picks both the request code and the detail page type: bridge 0, tunnel 1,
        // culvert 2; any other type only shows an unsupported-type toast.
        if(synthesisData.getLXS().equals("桥梁")) {
            try {
                jsonObject.put("Type", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            type = 0;
        }else if(synthesisData.getLXS().equals("隧道")) {
            try {
                jsonObject.put("Type", 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            type = 1;
        }else if(synthesisData.getLXS().equals("涵洞")) {
            try {
                jsonObject.put("Type", 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            type = 2;
        }else {
            Toast.makeText(basicActivity,"暂不支持此类构造物查询",Toast.LENGTH_SHORT).show();
            return;
        }
        obHttpRequest.setJsonString(jsonObject.toString());
        // The prepared POST request is handed over unsent, together with the same type value.
        startFragment(new QueryBCTInfoDetaileFragment(obHttpRequest,type), true, "BCTInfoDetaileFragment", "BridgeInfoListFragment");
    }
}
