/*
 * Shows a list of per-service-area inspection counts for one organisation over a date range, with
 * a side drawer for picking the dates and one service area. When the content is built, two
 * requests go out on the same tag: getroad fetches the organisation's road IDs (index 2) and
 * refreshscreendata fetches the counts (index 1). ParserAndProcessData routes each response by
 * that index. Road IDs are turned into service-area names from the local structure table to fill
 * the spinner. The search button stores the drawer's dates and selection in fields, then repeats
 * the count request. Tapping a row opens a detail list for that area with the same dates.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.customview.datepick.DateTimePickDialogUtil;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.StructureThing;
import com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.adapter.ServicejianchaAdapter;
import com.welberel.highway2.app.util.LoadingDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务区检查情况列表界面
 */
public class ServicejianchaListFragment extends OBHttpCommFragement {
    private DrawerLayout drawer_layout;
    private LinearLayout users_menu_lin,shebei_menu_lin;
    ListView lv_fuwuqu_chaxun;
    TextView tv_select_type,tv_select_type1,search_btn,tv_nodata;
    private ServicejianchaAdapter adapter1;
    Spinner select_road,select_wxlb;
    private LoadingDialog loaddialog;
    private EditText et_start_time, et_end_time;
    DateTimePickDialogUtil dateTimePicKDialog;
    /**
     * Rows built from the latest count response, each holding string values under AreaName,
     * RoadName, Direction, Stake, Ins_count and P_Count; the default adapter is bound to this same
     * list, so it is cleared and refilled in place.
     */
    private List<HashMap<String,Object>> itemslist=new ArrayList<HashMap<String, Object>>();
    /**
     * Holds the filtered rows when a service area is chosen; it is cleared before each refill.
     */
    private List<HashMap<String,Object>> selectlist=new ArrayList<HashMap<String, Object>>();
    /**
     * Start and end of the query range, sent as the first two request parameters and passed on to
     * the detail screen; the search button overwrites both with the drawer's text.
     */
    String startdate;
    String enddata;
    String organid;
    /**
     * Spinner text at the last search; null or the placeholder "请选择" means no filtering.
     */
    String selectservicename;
    private List<String> roadidlist=new ArrayList<>();
    /**
     * Spinner entries: the placeholder "请选择" followed by the service-area names found for the
     * roads.
     */
    private List<String> servicenamelist=new ArrayList<>();
    /**
     * When true, the search drawer is opened as soon as the content is built.
     */
    boolean issousuoshow=false;
    /**
     * Defaults the range to the current week: from Monday at 00:00:00 up to the same time
     * tomorrow.
     */
    public ServicejianchaListFragment(String organid) {
        super(R.layout.road_jianchalist_fragment, null);
        this.organid=organid;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        int i = 0;
        // Setting DAY_OF_WEEK picks Monday inside the locale's week. Where weeks start on Sunday
        // and today is Sunday (value 1), that Monday is tomorrow, so seven days are taken off to
        // get the Monday just past.
        if(week == 1 && calendar.getFirstDayOfWeek() != Calendar.MONDAY){
            i = -7;
        }
        calendar.add(Calendar.DATE, i);
       calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
       calendar.set(Calendar.SECOND, 0);
        startdate= Constants.zDateFormat.format(calendar.getTime());
        // The end is now plus one day, so records from today fall inside the range.
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, 1);
        enddata=Constants.zDateFormat.format(calendar.getTime());
    }
    /**
     * Uses the given range as is; the search drawer stays closed.
     */
    public ServicejianchaListFragment(String organid,String start,String end) {
        super(R.layout.road_jianchalist_fragment, null);
        this.organid=organid;
        startdate=start;
        enddata=end;

    }
    public ServicejianchaListFragment(String organid,String start,String end,boolean issousuoshow) {
        super(R.layout.road_jianchalist_fragment, null);
        this.organid=organid;
        startdate=start;
        enddata=end;
        this.issousuoshow=issousuoshow;
    }
    /**
     * Sets the title and makes the title bar's menu button toggle the right-hand drawer.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("服务区检查情况（"+"本周）");
        setMenuButtonIconDrawable(getResources().getDrawable(R.drawable.chat_icon_search_interest_group));
        setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
            @Override
            public void onclick() {
                //打开或关闭右侧的侧滑菜单
                if(drawer_layout.isDrawerOpen(users_menu_lin)){
                    drawer_layout.closeDrawers();
                }else{
                    drawer_layout.openDrawer(users_menu_lin);
                }
            }
        });
    }

    /**
     * Binds views and listeners, then starts both requests; the road request is sent first so the
     * spinner can be filled.
     */
    @Override
    protected void initContent() {
        loaddialog=new LoadingDialog(basicActivity, R.style.MyDialog1,basicActivity);
        // Lets the loading dialog cancel HTTP requests sent under this fragment's tag.
        loaddialog.setcanclHttpPost((OBHttpCommProvider)getOBHttpCommProvider(), getRequestTag());
        tv_nodata=(TextView)findViewByID(R.id.tv_nodata);
        lv_fuwuqu_chaxun=(ListView)findViewByID(R.id.lv_fuwuqu_chaxun);
        lv_fuwuqu_chaxun.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row values are strings put there by initcountRequest; Stake must be numeric
                // text, because Float.parseFloat throws on empty or non-numeric text.
                HashMap<String, Object> itemsmap=(HashMap<String, Object>)parent.getItemAtPosition(position);

                String AreaName=itemsmap.get("AreaName").toString();
                String RoadName=itemsmap.get("RoadName").toString();
                String Direction=itemsmap.get("Direction").toString();
                String Stake=Converter.FloatToMilestoneNo(Float.parseFloat(itemsmap.get("Stake").toString()));

                // The detail screen gets the area, road, direction, formatted stake and the range
                // currently stored in the fields.
                startFragment(new ServiceInfolistFragment(organid,AreaName,RoadName,Direction,Stake,startdate,enddata),true, "ServiceInfolistFragment",getRequestTag());
            }
        });
        drawer_layout = (DrawerLayout) findViewByID(R.id.drawer_layout);
        users_menu_lin = (LinearLayout) findViewByID(R.id.users_menu_lin);
        search_btn=(TextView)findViewByID(R.id.search_btn);
        tv_select_type=(TextView)findViewByID(R.id.tv_select_type);
        tv_select_type.setText("服务区名称");
        select_road=(Spinner)findViewByID(R.id.select_road);
        search_btn.setOnClickListener(onclicklistener);
        et_start_time = (EditText) findViewByID(R.id.et_start_time);
        et_end_time = (EditText) findViewByID(R.id.et_end_time);

        et_end_time.setOnTouchListener(onTouchListener);
        et_start_time.setOnTouchListener(onTouchListener);


        getroad();
        refreshscreendata();
        if(issousuoshow){
            drawer_layout.openDrawer(users_menu_lin);
        }
    }
    /**
     * A new picker seeded with the current time is made on every touch event, but it only opens on
     * ACTION_DOWN, for whichever date field was touched.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            dateTimePicKDialog = new DateTimePickDialogUtil(
                    basicActivity, Constants.CHDateFormat.format(new Date()));
            switch (v.getId()) {
                case R.id.et_start_time:
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        dateTimePicKDialog.dateTimePicKDialog(et_start_time);
                    }
                    break;
                case R.id.et_end_time:
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        dateTimePicKDialog.dateTimePicKDialog(et_end_time);
                    }
                    break;
                default:
                    break;
            }
            // Returning false leaves the event unconsumed, so the EditText still handles the touch
            // itself.
            return false;
        }
    };
    /*
    刷新大队列表界面，搜索按钮
     */
    View.OnClickListener onclicklistener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.search_btn:
                    // The dates are taken as typed (trimmed) without checks and sent as they are
                    // by refreshscreendata.
                    startdate=et_start_time.getText().toString().trim();
                    enddata=et_end_time.getText().toString().trim();
                    selectservicename = (String) select_road.getSelectedItem();
                    refreshscreendata();
                    if(drawer_layout.isDrawerOpen(users_menu_lin)){
                        drawer_layout.closeDrawers();
                    }
                    break;
            }
        }
    };
    /**
     * Sends request index 1 with parameters [start, end, organid, flag]; the flag is 1 only when
     * the logged-in user's organ structure code equals organid, otherwise 0.
     */
    public void refreshscreendata(){
        JSONArray parameter = new JSONArray();
        parameter.put(startdate);
        parameter.put(enddata);
        parameter.put(organid);
        if(GlobalData.getInstance().getUserInfo().getOrganStrucCode().equals(organid)){
            parameter.put(1);
        }else{
            parameter.put(0);
        }
        JSONObject content = new JSONObject();
        try {
            content.put("incpic", 0);
            content.put("Parameter", parameter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendObHttpRequest(getObHttpCommProvider(this), content, 1,
                ServerInfo.SERVER_GET_inservicelistdadui,getRequestTag());
        // The dialog is shown only if it is not already up, so two requests in flight share one
        // dialog.
        if (loaddialog != null && !loaddialog.isShowing()) {
            loaddialog.show();
        }
    }

    /**
     * Sends request index 2 with organid as its only parameter, to get the organisation's road
     * IDs.
     */
    public void getroad(){
        JSONArray parameter = new JSONArray();
        parameter.put(organid);
        JSONObject content = new JSONObject();
        try {
            content.put("incpic", 0);
            content.put("Parameter", parameter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendObHttpRequest(getObHttpCommProvider(this), content, 2,
                ServerInfo.SERVER_GET_roadbyorgan,getRequestTag());
        if (loaddialog != null && !loaddialog.isShowing()) {
            loaddialog.show();
        }
    }
    /**
     * Routes each response by the "index" request parameter: 1 goes to the count list, 2 to the
     * spinner. Any other index leaves DR_NORMAL_DATA. Both branches dismiss the shared loading
     * dialog, so it closes when the first of the two responses arrives.
     */
    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
        DataResult ret = DataResult.DR_NORMAL_DATA;
        Log.i(getRequestTag(), "roadid"+response.toString());
        int index = request.getRequestParams().getInt("index");
        switch (index) {
            case 1:
                if(loaddialog!=null&&loaddialog.isShowing()){
                    loaddialog.dismiss();
                }
                try {
                    // This parse only serves the log line; if ResponseMsg is not JSON it throws
                    // here and the handler below is skipped.
                    JSONObject contentJson = new JSONObject(
                            response.getResponseData().getString(
                                    "ResponseMsg"));
                    Log.i(getRequestTag(), "service"+contentJson.toString());
                    ret=initcountRequest(request,response);
                }  catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                if(loaddialog!=null&&loaddialog.isShowing()){
                    loaddialog.dismiss();
                }
                try {
                    JSONObject contentJson = new JSONObject(
                            response.getResponseData().getString(
                                    "ResponseMsg"));
                    Log.i(getRequestTag(), "service"+contentJson.toString());
                    ret=initroad(request,response);
                }  catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return ret;
    }

    /**
     * Refills itemslist from the "result" array and shows or hides the no-data text. With no area
     * selected it binds the shared list. Otherwise it shows only the rows whose AreaName equals
     * the selection. Parse errors are printed and DR_NORMAL_DATA is still returned.
     */
    private DataResult initcountRequest(OBHttpRequest request,OBHttpResponse response){
        DataResult ret = DataResult.DR_NORMAL_DATA;
        try {
            String rformResult = response.getResponseData().getString(
                    "ResponseMsg");
            JSONObject jsonObject = new JSONObject(rformResult);
            JSONArray array = jsonObject.getJSONArray("result");
            if (array == null) {
                ret = DataResult.DR_EMPTY_DATA_RECORD;
                return ret;
            }
            itemslist.clear();
            if(array.length()>0){
                for (int i = 0; i < array.length(); i++){
                    JSONObject jsonIndex = array.getJSONObject(i);
                    HashMap<String, Object> item= new HashMap<String, Object>();
                    item.put("AreaName",jsonIndex.optString("AreaName"));
                    item.put("RoadName", jsonIndex.optString("RoadName"));
                    // Concatenating with "" stores every value as a String, and the int counts
                    // come out as text, e.g. 3 becomes "3".
                    item.put("Direction", "" + jsonIndex.optString("Direction"));
                    item.put("Stake", "" + jsonIndex.optString("Stake"));
                    item.put("Ins_count", "" + jsonIndex.optInt("Ins_count"));
                    item.put("P_Count", "" + jsonIndex.optInt("P_Count"));
                    itemslist.add(item);
                }
                tv_nodata.setVisibility(View.GONE);
            }else{
                tv_nodata.setVisibility(View.VISIBLE);
            }
            if(selectservicename==null||selectservicename.equals("请选择")){
                // The first unfiltered response makes the adapter; later ones only notify it,
                // since it already points at itemslist.
                if(adapter1==null){
                    adapter1 = new ServicejianchaAdapter(HighwayApplication.getInstance(),basicActivity,itemslist);
                    lv_fuwuqu_chaxun.setAdapter(adapter1);
                }else{
                    adapter1.notifyDataSetChanged();
                }
            }else{
                selectlist.clear();
                for(HashMap<String,Object> map:itemslist){
                   if(map.get("AreaName").equals(selectservicename)){
                       selectlist.add(map);
                       // The loop stops at the first match, so at most one row is shown for a
                       // chosen area.
                       break;
                   }
                }
                adapter1 = new ServicejianchaAdapter(HighwayApplication.getInstance(),basicActivity,selectlist);
                lv_fuwuqu_chaxun.setAdapter(adapter1);
                // Clearing the field makes the next unfiltered refresh build a new adapter on
                // itemslist instead of notifying this one, which is bound to selectlist.
                adapter1 = null;
                if(selectlist.size()==0){
                    tv_nodata.setVisibility(View.VISIBLE);
                }else{
                    tv_nodata.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    /**
     * Collects RoadID values from the response, looks up service areas on those roads in the local
     * table, and sets the spinner to the placeholder plus their names. An empty result leaves the
     * spinner unchanged.
     */
    private DataResult initroad(OBHttpRequest request,OBHttpResponse response){
        DataResult ret = DataResult.DR_NORMAL_DATA;
        try {
            String rformResult = response.getResponseData().getString(
                    "ResponseMsg");
            JSONObject jsonObject = new JSONObject(rformResult);
            JSONArray array = jsonObject.getJSONArray("result");
            if (array == null) {
                ret = DataResult.DR_EMPTY_DATA_RECORD;
                return ret;
            }
            if(array.length()>0){
                roadidlist.clear();
                for (int i = 0; i < array.length(); i++){
                    JSONObject jsonIndex = array.getJSONObject(i);
                    String roadid=jsonIndex.optString("RoadID");
                    roadidlist.add(roadid);
                }
                // Builds a SQL IN list with single quotes doubled inside each ID. For IDs A and B
                // the loop gives ('A','B',' and cutting the last two characters and adding ) gives
                // ('A','B').
                String  queryWhereClause="('";
                for(int i=0;i<roadidlist.size();i++){
                    queryWhereClause=queryWhereClause+roadidlist.get(i).replace("'", "''")+"','";
                }
                queryWhereClause=queryWhereClause.substring(0,queryWhereClause.length()-2)+")";
                List<StructureThing>sloc=queryData(queryWhereClause);
                servicenamelist.add("请选择");
                for(StructureThing thing:sloc){
                    servicenamelist.add(thing.getStructureName());
                }
                select_road.setAdapter(new ArrayAdapter(basicActivity, R.layout.simple_spinner_item, servicenamelist));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    /**
     * Reads rows of T_Sys_Structure whose StructureType is '服务区' and whose RoadID is in the given
     * parenthesised list, and maps each cursor row through StructureThing.fromCursor. An empty
     * list is returned if the table does not open, the cursor is null, or an exception is caught.
     */
    public List<StructureThing> queryData(String queryWhereClause) {
        BasicTable basictable =new BasicTable(basicActivity, "T_Sys_Structure");
        List<StructureThing> data=new ArrayList<StructureThing>();
        try {
            if (basictable.open()) {
                if(queryWhereClause.length()>2){
                    queryWhereClause.substring(1,queryWhereClause.length()-1);
                }
                queryWhereClause="StructureType ='服务区' and RoadID in "+queryWhereClause;
                Cursor cursor=basictable.select(queryWhereClause);
                if (cursor!=null) {
                    while (cursor.moveToNext()) {
                        StructureThing t = new StructureThing();
                        data.add((StructureThing) t.fromCursor(cursor));
                    }
                    cursor.close();
                }
            }
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return data;
        }
    }
    /**
     * Tag used for this fragment's HTTP requests, its log lines and cancelling requests through
     * the loading dialog.
     */
    @Override
    public String getRequestTag() {
        return "ServicejianchaListFragment";
    }

    /**
     * Tells the base fragment which view in the layout is the title bar.
     */
    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }
}
