/*
 * Shows the structures near the current milestone reported by a milestone monitor service, lets
 * the user filter them by type, and opens a detail view for a chosen row. Binding the service in
 * initContent starts the flow. Its listener callbacks store the latest MilestoneInfo, update the
 * notice text and call scanStructureThing, which posts the road ID and milestone to the location
 * query endpoint. The reply is kept whole in listdata, filtered by mDateTypeFilter and shown
 * through refreshStructureThingList. The type dialog refilters listdata locally without a new
 * request. The service and listener are released in onDestroy, or when GPS is reported off.
 */
package com.welberel.highway2.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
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
import com.welberel.highway2.bo.StructureThing;
import com.welberel.highway2.common.Converter;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.SynthesizeDataAdapter;
import com.welberel.highway2.common.TitleBar;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.util.JsonUtils;
import com.welberel.highway2.data.GlobalData;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.db.RoadInfo;
import com.welberel.highway2.entity.SynthesisData;
import com.welberel.highway2.network.ApiClient;
import com.welberel.highway2.network.CustomStringRequest;
import com.welberel.highway2.service.IRequestResultListener;
import com.welberel.highway2.service.MilestoneInfo;
import com.welberel.highway2.service.MilestoneMonitorServiceProvider;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryLQFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Created on the first non-empty result and then reused; later refreshes replace its rows with
     * clear and addAll, so the same adapter stays attached to the list.
     */
    private SynthesizeDataAdapter synthesizeDataAdapter = null;
    /**
     * Static, so one lock is shared by every instance of this fragment; it guards creating and
     * refilling the adapter in refreshStructureThingList.
     */
    private final static Object Locker = new Object();
    private BasicTable mStructureThingTable = null;
    /**
     * Used only by scanStructureThing2 and kept between its calls: mNewStructureThing holds the
     * nearest structure of the latest main query, and mLastStructureThing holds the one before it,
     * so that structure can stay at the head of the list.
     */
    private StructureThing mLastStructureThing = null, mNewStructureThing = null;
    /**
     * Type names currently selected, matched against SynthesisData.getLXS(). initContent fills it
     * from structure_thing_type_array, so every type starts selected; confirming the dialog in
     * selectDataType replaces its contents.
     */
    private List<String> mDateTypeFilter = new ArrayList<String>();
    /**
     * Never changed in this class, so refreshRoadLineInfo always gets past its guard.
     */
    private boolean enableAutoService = true;

    private TextView tvNotice;

    /**
     * Latest milestone string from refreshMilestoneInfo; refreshRoadLineInfo does nothing while it
     * is null.
     */
    private String mMilestoneNo = null;
    private MilestoneInfo mMilestoneInfo = null;

    /**
     * Full, unfiltered result of the last non-empty location query; selectDataType refilters this
     * list instead of querying the server again.
     */
    private List<SynthesisData> listdata=new ArrayList<SynthesisData>();

    /**
     * Row limit passed to each local database select in scanStructureThing2.
     */
    private static final int MAX_DISPLAY_ROWS = 10;

    /**
     * Passes the list page layout to BaseFragment and reads the session ID once; that ID is sent
     * with every detail request from onItemClick.
     */
    public QueryLQFragment() {
        super(R.layout.common_list_page);
        mStructureThingTable = new BasicTable(getActivity(), "T_Sys_Structure");
        sessionid=GlobalData.getInstance().getSessionID();
    }

    @Override
    protected void initContent() {
        ((Button) findViewByID(R.id.btn_query)).setText("条件查询");
        findViewByID(R.id.btn_query).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              selectDataType();
            }
        });

        //得到筛选类型
        String[] types = getResources().getStringArray(R.array.structure_thing_type_array);
        for (String type : types) {
            mDateTypeFilter.add(type);
        }

        tvNotice = (TextView) findViewByID(R.id.tv_notice);
        lvBridges = (ListView) findViewByID(R.id.lv_content);

        // The provider is kept in a field so that onDestroy and the GPS-off path can dismiss it.
        mServiceProvider = getMilestoneMonitorServiceProvider(mRequestResultListener);
        mServiceProvider.onBindService();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("定位查询");
    }

    /**
     * mRequestResultListener track the request result.
     */
    private IRequestResultListener mRequestResultListener = new IRequestResultListener() {
        @Override
        public void onRequestResult(MilestoneInfo milestoneInfo) {
            mMilestoneInfo = milestoneInfo;
        }

        @Override
        public boolean onEnableGps(String message) {
            // Always returns true, and the message is not shown.
            return true;
        }

        @Override
        public void refreshStructureThings(Bundle data) {
        }

        @Override
        public void refreshRoadLineInfo(String roadID, int direction, String milestoneNo) {
            if (!enableAutoService)
                return;

            RoadInfo item = null;
            if (mMilestoneNo != null) {
                BasicTable rt = new BasicTable(basicActivity, "T_Sys_RoadInfo");
                if (rt.open()) {
                    try {
                        float iLC = Converter.MilestoneNoToFloat(mMilestoneNo);
                        String where = "RoadID" + "='" + roadID + "'";
                        List<Object> rids = rt.toObjectList(rt.select(where, null, null, null, false), RoadInfo.class);
                        if (rids != null && rids.size() > 0) {
                            item = (RoadInfo) rids.get(0);
                        }
                        if (item != null) {
                            mMilestoneInfo.setRoadDirection(direction);
                            mMilestoneInfo.setRoadId(item.getRoadID());
                            mMilestoneInfo.setRoadName(item.getRoadName());
                            mMilestoneInfo.setRoadCode(item.getRoadCode());
                        }

                        if (synthesizeDataAdapter != null) {
                            // direction is used as an index into RoadDirection.values(), so it
                            // must lie within that enum's range; for example, 0 selects its first
                            // constant.
                            synthesizeDataAdapter.setRoadDirection(MilestoneInfo.RoadDirection.values()[direction] == MilestoneInfo.RoadDirection.UP_DIRECTION);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        rt.close();
                    }
                }
            }
        }

        @Override
        public void refreshMilestoneInfo(MilestoneInfo info, String milestoneNo) {
            if (info != null) {
                mMilestoneInfo = info;

            }
            mMilestoneNo = milestoneNo;

            try {
                scanStructureThing(info);
                if (milestoneNo.startsWith("K")) {
                    tvNotice.setText("桩号自动匹配服务正在工作中...");
                } else {
                    if (milestoneNo != null && milestoneNo.length() > 0)
                        tvNotice.setText(milestoneNo);
                    else
                        tvNotice.setText("未匹配到任何桩号！");
                }

            } catch (Exception e) {

            }
        }

        @Override
        public void onGpsEnabled(boolean enabled) {
            if (!enabled) {
                tvNotice.setText("GPS不可用");
                setMenuButtonIconResource(R.drawable.btn_refresh);
                mServiceProvider.dismissService();

                removeRequestResultListener(mRequestResultListener);

                setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
                    @Override
                    public void onclick() {
                        mServiceProvider = getMilestoneMonitorServiceProvider(mRequestResultListener);
                        mServiceProvider.onBindService();
                    }
                });
            } else {
                setOnMenuButtonClickListener(null);
            }
        }
    };

    private String sessionid;

    @Override
    public void onDestroy() {
        // Releases the service and detaches the listener, in the same order as the GPS-off path,
        // before the base class tears the fragment down.
        mServiceProvider.dismissService();
        removeRequestResultListener(mRequestResultListener);

        super.onDestroy();
    }


    /**
     * bridge list
     */
    private ListView lvBridges;

    private MilestoneMonitorServiceProvider mServiceProvider;


    /**
     * Sends the road ID and milestone text as Base64-encoded JSON, for example
     * {"RoadID":"r1","ZH":"12.5"}, to the location query endpoint, queued through ApiClient.
     */
    private void LocationQueryNetWork(String roadID,String zh) {
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("RoadID",roadID);
        hashMap.put("ZH",zh);
        String data= JsonUtils.toBase64(JsonUtils.toJson(hashMap));
        CustomStringRequest stringRequest=new CustomStringRequest(ServerInfo.SERVER_LOCATION_QUERY, data, new Response.Listener<String>() {
            @Override
            public void onResponse(String r) {
                Log.d("log",r);
                try {
                    // Parses the body as a JSON array of SynthesisData. A null or empty result
                    // leaves listdata and the shown list unchanged, and a parse failure is printed
                    // and ignored.
                    List<SynthesisData> list=(List<SynthesisData>) JsonUtils.fromJson(r,new TypeToken<List<SynthesisData>>(){}.getType());
                    if (list!=null&&list.size()>0){
                        // listdata keeps every returned item, while only items whose LXS is in
                        // mDateTypeFilter are shown; for example, 5 items with 2 of an unselected
                        // type store 5 and show 3.
                        listdata.clear();
                        listdata.addAll(list);
                        List<Object> newlist=new ArrayList<Object>();
                        for (SynthesisData o:list){
                            if (mDateTypeFilter.contains(o.getLXS()))
                                newlist.add(o);
                        }
                        // The notice is hidden once results arrive, and nothing in this class
                        // makes it visible again.
                        tvNotice.setVisibility(View.GONE);
                        refreshStructureThingList(newlist);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Errors are only printed, and the list keeps its previous content.
                System.out.println("异常"+volleyError.getMessage());
            }
        });
        ApiClient.getInstance().addRequest(this,stringRequest);
    }

    /**
     * Ignores null info; otherwise turns the numeric milestone into text by string concatenation
     * and starts the network query.
     */
    private void scanStructureThing(final MilestoneInfo info) {
        if(info!=null) {
            String roadID = info.getRoadId();
            String zh=info.getMilestoneNo()+"";
            LocationQueryNetWork(roadID,zh);
        }
    }

    /**
     * Builds a nearby-structure list from the local T_Sys_Structure table instead of the server.
     * It queries only when info is non-null, at least one type is selected, and either no
     * MilestoneInfo is stored or the milestone differs from the stored one; otherwise it returns
     * null.
     */
    private List<Object> scanStructureThing2(final MilestoneInfo info) {

        List<Object> list = null;
        mStructureThingTable = new BasicTable(getActivity(), "T_Sys_Structure");

        if (info != null && (mMilestoneInfo == null || info.getMilestoneNo() != mMilestoneInfo.getMilestoneNo()) && mDateTypeFilter.size() > 0) {
            // Starts with the always-false 1<0 so that each type can be appended with or; with
            // types A and B the text becomes (1<0  or StructureType='A' or StructureType='B').
            String filter = "(1<0 ";
            for (String type : mDateTypeFilter) {
                filter += " or " + "StructureType" + "='" + type + "'";
            }
            filter += ")";
            if (mStructureThingTable.open()) {
                try {
                    Cursor cur = null;
                    // Direction value 1 is treated as up, and every other value as down.
                    boolean isUpDirection = info.getRoadDirection() == 1;

                    // First run only: queries the side of the milestone opposite to the main query
                    // and keeps its first row as both the last and the new structure. For
                    // milestone 12.5 going up, the range is 0 to 12.4999, so a structure at
                    // exactly 12.5 is excluded.
                    if (mLastStructureThing == null) {
                        String where = filter + " and " + "RoadCode" + "='" + info.getRoadCode() + "' and " +
                                (!isUpDirection ? "(Stake between " + (info.getMilestoneNo() + 0.0001f) + " and 100000)" : "(Stake between 0 and " + (info.getMilestoneNo() - 0.0001f) + ")");
                        cur = mStructureThingTable.select(where, 0, MAX_DISPLAY_ROWS, "Stake", !isUpDirection);
                        if (cur != null) {
                            if (cur.getCount() > 0) {
                                //将上下两行结构物对象查询出来后，放到lastStructureThing和newStructureThing两个对象中
                                list = mStructureThingTable.toObjectList(cur, StructureThing.class);
                                if (list != null && list.size() > 0) {
                                    mLastStructureThing = (StructureThing) list.get(0);
                                    mNewStructureThing = mLastStructureThing;
                                }
                            } else
                                cur.close();
                        }
                    }

                    //下面要查询的是桥梁，根据行政代码、方向等筛选条件，查询出当前桩号前后的桥梁列表
                    String where = filter + " and " + "RoadCode" + "='" + info.getRoadCode() + "' and " + (isUpDirection ? "(Stake between " + (info.getMilestoneNo() - 0.0001f) + " and 100000)" : "(Stake between 0 and " + (info.getMilestoneNo() + 0.0001f) + ")");
                    // Main query: going up, stakes from milestone - 0.0001 up to 100000; going
                    // down, 0 up to milestone + 0.0001, so a structure at the milestone itself is
                    // included. It passes the opposite ordering flag to the first query. If this
                    // query finds no rows, list keeps whatever the first-run query produced.
                    cur = mStructureThingTable.select(where, 0, MAX_DISPLAY_ROWS, "Stake", isUpDirection);
                    if (cur != null) {
                        if (cur.getCount() > 0) {
                            list = mStructureThingTable.toObjectList(cur, StructureThing.class);
                        } else
                            cur.close();
                    }

                    //以上取得了当前桩号后面若干个结构物的列表，现在检查一下上一行结构物是否在列表中，如果不在，则要把它加入到列表中去。
                    if (mLastStructureThing != null) {
                        if (list != null && list.size() > 0) {
                            //看当前桩号所在界的桥梁是否和上一界的桥梁为同一个桥梁，如不是，则将上一界的桥梁做为上上一界处理
                            StructureThing st = (StructureThing) list.get(0);
                            // When the head of the main query has a different stake than
                            // mNewStructureThing, the previous new structure becomes the last one
                            // and the head becomes the new one.
                            if (st.getStake().compareTo(mNewStructureThing.getStake()) != 0) {
                                mLastStructureThing = mNewStructureThing;
                                mNewStructureThing = st;
                            }
                            // Prepends the last structure unless its stake equals the list head's,
                            // so the same structure is not shown twice.
                            if (mLastStructureThing.getStake().compareTo(st.getStake()) != 0) {
                                list.add(0, mLastStructureThing);
                            }
                        }
                    }
                } finally {
                    mStructureThingTable.close();
                }
            }
        }

        return list;
    }

    /**
     * 刷新桥梁列表信息
     *
     * @param list
     */
    private void refreshStructureThingList(List<Object> list) {
        // A non-empty list either creates the adapter, also registering this fragment as the row
        // click handler, or replaces the adapter's rows. An empty or null list clears an existing
        // adapter and sets it on the list again; if no adapter exists yet, nothing happens.
        if (list != null && list.size() > 0) {
            synchronized (Locker) {
                if (synthesizeDataAdapter == null) {
                    synthesizeDataAdapter = new SynthesizeDataAdapter(basicActivity, R.layout.list_synthesize_data_item, R.id.table_item_value, list);
                    lvBridges.setAdapter(synthesizeDataAdapter);
                    lvBridges.setOnItemClickListener(this);
                } else {
                    synthesizeDataAdapter.clear();

                    synthesizeDataAdapter.addAll(list);
                }
                synthesizeDataAdapter.notifyDataSetChanged();
            }
        } else {
            if (synthesizeDataAdapter != null) {
                synthesizeDataAdapter.clear();
                lvBridges.setAdapter(synthesizeDataAdapter);
            }
        }
    }

    /**
     * Repeats the network query for the last stored milestone info.
     */
    private void listStructureThings() {
        scanStructureThing(mMilestoneInfo);
    }

    /**
     * Shows a multiple-choice dialog of all structure types with the current filter pre-checked;
     * confirming rebuilds mDateTypeFilter and refilters listdata locally.
     */
    private void selectDataType() {
        LayoutInflater inflater = LayoutInflater.from(basicActivity);
        View dlgView = inflater.inflate(R.layout.structure_thing_data_filter, null);

        try {
            final ListView listView = (ListView) dlgView.findViewById(R.id.structure_thing_data_type_list);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(basicActivity, android.R.layout.simple_list_item_multiple_choice,
                    getResources().getStringArray(R.array.structure_thing_type_array));

            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            listView.setAdapter(adapter);

            for (int i = 0; i < adapter.getCount(); ++i) {
                String item = adapter.getItem(i);
                if (mDateTypeFilter.contains(item)) {
                    listView.setItemChecked(i, true);
                }
            }

            String title = "请选择构造物类型";

            AlertDialog dialog = new AlertDialog.Builder(basicActivity)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(title)
                    .setView(dlgView)
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Checked positions can hold false entries for items the user
                            // unchecked, so only true values are taken; for example, entries
                            // {0:true, 2:false} leave only position 0's type in the filter.
                            SparseBooleanArray checkedItems = listView.getCheckedItemPositions();
                            mDateTypeFilter.clear();
                            for (int i = 0; i < checkedItems.size(); i++) {
                                if (checkedItems.valueAt(i))
                                    mDateTypeFilter.add((String) listView.getAdapter().getItem(checkedItems.keyAt(i)));
                            }

                            // Keeps the listdata items whose LXS equals any checked type. With
                            // nothing checked the result is empty, and refreshStructureThingList
                            // clears the shown list.
                            List<Object> newobj = new ArrayList<Object>();
                            for (SynthesisData obj : listdata) {
                                boolean flags = false;
                                for (int i = 0; i < checkedItems.size(); i++) {
                                    if (checkedItems.get(checkedItems.keyAt(i))) {
                                        String type = (String) listView.getAdapter().getItem(checkedItems.keyAt(i));
                                        if (type.equals(obj.getLXS())) {
                                            flags=true;
                                        }
                                    }
                                }
                                if (flags){
                                    newobj.add(obj);
                                }
                            }
                            refreshStructureThingList(newobj);

                            dialogInterface.dismiss();
                        }
                    })
                    .create();
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a POST request to the detail endpoint carrying the item ID and session ID, and picks
     * the Type code from the item's LXS: 桥梁 gives 0, 隧道 1 and 涵洞 2. The same code goes to
     * QueryBCTInfoDetaileFragment. Any other type only shows a not-supported toast, and a null
     * item does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        SynthesisData sd= (SynthesisData) adapterView.getItemAtPosition(index);
        if (sd!=null){
            JSONObject jObject = new JSONObject();
            OBHttpRequest request = new OBHttpRequest();
            request.setLoopBack(false);
            request.setMethodType(OBHttpRequest.HttpMethod.POST);
            request.setServerURL(ServerInfo.SERVER_BCT_DETAILE_SAP);
            try {
                jObject.put("PartDM", sd.getID());
                jObject.put("SessionID", sessionid);
                jObject.put("DBName", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        if (sd.getLXS().equals("桥梁")){
            try {
                jObject.put("Type", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            request.setJsonString(jObject.toString());
            startFragment(new QueryBCTInfoDetaileFragment(request,0),
                    true,

                    "BCTInfoDetaileFragment",
                    "BridgeInfoListFragment");
        }else if (sd.getLXS().equals("隧道")){
            try {
                jObject.put("Type", 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            request.setJsonString(jObject.toString());
            startFragment(new QueryBCTInfoDetaileFragment(request,1),
                    true,

                    "BCTInfoDetaileFragment",
                    "BridgeInfoListFragment");

        }else if (sd.getLXS().equals("涵洞")){
            try {
                jObject.put("Type", 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            request.setJsonString(jObject.toString());
            startFragment(new QueryBCTInfoDetaileFragment(request,2),
                    true,

                    "BCTInfoDetaileFragment",
                    "BridgeInfoListFragment");
        }else{
            Toast.makeText(basicActivity,"暂不支持此类构造物查询",Toast.LENGTH_SHORT).show();
        }

        }
    }
}
