/*
 * Fetches from the server a per-organisation summary of road inspections for a date range and
 * shows organisation name, inspection count and P_Count in a list. The range defaults to this
 * week's Monday at midnight through the current time plus one day. Picking dates in the drawer and
 * pressing search replaces startdate and enddate and resends the request. refreshscreendata sends
 * the request and shows the loading dialog. ParserAndProcessData closes the dialog and passes the
 * response to initcountRequest, which refills the itemslist shared with the adapter. Tapping a row
 * opens the inspection list for that organisation and the current range.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.roadInspection.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.enforcelaw.roadInspection.adapter.RoadChaxunAdapter;
import com.welberel.highway2.app.util.LoadingDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoadChaxunFragment extends OBHttpCommFragement {

    DateTimePickDialogUtil dateTimePicKDialog;
    TextView tv_nodata;
    /**
     * When true, initContent opens the search drawer as soon as the first request is sent.
     */
    boolean issousuoshow;
    ListView lv_fuwuqu_chaxun;
    private RoadChaxunAdapter adapter1;
    /**
     * Shared with adapter1 and refilled in place by initcountRequest, so the adapter keeps a valid
     * reference.
     */
    private List<HashMap<String, Object>> itemslist = new ArrayList<HashMap<String, Object>>();
    private EditText et_start_time;
    private EditText et_end_time;
    private TextView search_btn;
    private LinearLayout users_menu_lin;
    private DrawerLayout drawer_layout;
    private LinearLayout shebei_menu_lin;
    private LoadingDialog loaddialog;

    /**
     * With this constructor issousuoshow stays false, so the drawer starts closed.
     */
    public RoadChaxunFragment(){
        super(R.layout.maintain_chaxun_fragment,null);
    }
    public RoadChaxunFragment(boolean issousuoshow){
        super(R.layout.maintain_chaxun_fragment,null);
        this.issousuoshow=issousuoshow;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("道路巡查情况（本周）");
        setMenuButtonIconDrawable(getResources().getDrawable(R.drawable.chat_icon_search_interest_group));
        setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
            @Override
            public void onclick() {
                // The title-bar menu button toggles the search drawer.
                if(drawer_layout.isDrawerOpen(users_menu_lin)){
                    drawer_layout.closeDrawers();
                }else{
                    drawer_layout.openDrawer(users_menu_lin);
                }
            }
        });

    }

    @Override
    protected void initContent() {
        loaddialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        loaddialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());
        tv_nodata = (TextView)findViewByID(R.id.tv_nodata);
        lv_fuwuqu_chaxun = (ListView) findViewByID(R.id.lv_fuwuqu_chaxun);
        lv_fuwuqu_chaxun.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // OrganID was stored with optString, so a row without it passes an empty string.
                final String organId = itemslist.get(position).get("OrganID").toString();
                // Uses the current startdate and enddate, so after a search the detail list gets
                // the searched range.
                RoadjianchaListFragment roadjiancha = new RoadjianchaListFragment(organId,Constants.zDateFormat.format(startdate.getTime()),Constants.zDateFormat.format(enddate.getTime()));
                startFragment(roadjiancha, true, "RoadjianchaListFragment",  getRequestTag());
            }
        });

        Calendar c = Calendar.getInstance();
        c.setTime(new java.util.Date());
        // Calendar numbers Sunday as 1. Setting DAY_OF_WEEK to MONDAY moves to the Monday of the
        // week as the locale defines it.
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);// 设为本周一
        // In a locale whose week starts on Sunday, a Sunday's week holds the following Monday, so
        // seven days are taken off to reach the Monday six days earlier. In a Monday-first locale
        // the set already lands there.
        if(dayOfWeek == 1 && c.getFirstDayOfWeek() != Calendar.MONDAY){
            c.add(Calendar.DATE, -7);//星期日的情况
        }else{
            c.add(Calendar.DATE, 0);
        }
        // Hours, minutes and seconds are zeroed; milliseconds keep the current value.
        c.set(Calendar.HOUR_OF_DAY, 0);//时
        c.set(Calendar.MINUTE, 0);//分
        c.set(Calendar.SECOND, 0);//秒
        startdate = c.getTime();

        //今天日期+一

        c.setTime(new java.util.Date());
        // End is now plus one day, with the time of day kept, so every record made today falls
        // inside the range.
        c.add(Calendar.DATE, 1);
        enddate = c.getTime();

        drawer_layout = (DrawerLayout)findViewByID(R.id.drawer_layout);
        users_menu_lin = (LinearLayout)findViewByID(R.id.users_menu_lin);
        search_btn = (TextView)findViewByID(R.id.search_btn);
        search_btn.setOnClickListener(clickListener);
        et_start_time = (EditText)findViewByID(R.id.et_start_time);
        et_end_time = (EditText)findViewByID(R.id.et_end_time);
        et_end_time.setOnTouchListener(onTouchListener);
        et_start_time.setOnTouchListener(onTouchListener);
        // The first query goes out while the content is set up, using the default range.
        refreshscreendata();
        if(issousuoshow){
            drawer_layout.openDrawer(users_menu_lin);
        }
    }


    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A new picker is built on every touch event, and it opens only on ACTION_DOWN for
            // either date field.
            dateTimePicKDialog  = new DateTimePickDialogUtil(basicActivity,Constants.CHDateFormat.format(new java.util.Date()));
            switch (v.getId()){
                case R.id.et_start_time:
                    if(event.getAction() == MotionEvent.ACTION_DOWN){
                        dateTimePicKDialog.dateTimePicKDialog(et_start_time);
                    }
                    break;
                case R.id.et_end_time:
                    if(event.getAction() == MotionEvent.ACTION_DOWN){
                        dateTimePicKDialog.dateTimePicKDialog(et_end_time);
                    }
                    break;
            }
            return false;       //return false 会自动弹出键盘  return true 不会自动弹出
        }
    };
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.search_btn:
                    try {
                        String start = et_start_time.getText().toString().trim();
                        String end = et_end_time.getText().toString().trim();
                        // An empty field keeps the previous date. A parse error throws into the
                        // catch below, so no request is sent and the drawer stays open. If start
                        // parsed but end failed, startdate has already changed.
                        if(start.length()>0){
                            startdate = Constants.zDateFormat.parse(start);
                        }
                        if(end.length()>0){
                            enddate = Constants.zDateFormat.parse(end);
                        }
                        refreshscreendata();
                        if(drawer_layout.isDrawerOpen(users_menu_lin)){
                            drawer_layout.closeDrawers();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    Date startdate,enddate;
    public void refreshscreendata(){
        // The server reads these values by position: start date, end date, the user's organisation
        // structure code, then three zeros.
        JSONArray Parameter=new JSONArray();
        Parameter.put(Constants.zDateFormat.format(startdate.getTime()));
        Parameter.put(Constants.zDateFormat.format(enddate.getTime()));
        Parameter.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        Parameter.put(0);
        Parameter.put(0);
        Parameter.put(0);
        JSONObject json=new JSONObject();
        try {
            json.put("incpic", 0);
            json.put("Parameter", Parameter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // ParserAndProcessData handles only responses whose request carries index 1.
        sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), json, 1, ServerInfo.SERVER_GET_roadlist, getRequestTag());
        // The dialog is shown only when not already visible, so repeated searches do not stack
        // dialogs.
        if(loaddialog!=null){
            if(!loaddialog.isShowing()){
                loaddialog.show();
            }
        }
    }


    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
        DataResult rel=DataResult.DR_NORMAL_DATA;
        Log.i(getRequestTag(), "roadid"+response.toString());
        // Responses with any other index are passed over, and DR_NORMAL_DATA is returned.
        if (request.getRequestParams().getInt("index") == 1) {
            if(loaddialog!=null){
                if(loaddialog.isShowing()){
                    // The dialog is dismissed before parsing, so it closes even when the response
                    // is malformed.
                    loaddialog.dismiss();
                }
            }
            try {
                // This parse only feeds the log; if it throws, initcountRequest is skipped and the
                // list keeps its old rows.
                JSONObject json =new JSONObject(response.getResponseData().getString("ResponseMsg"));
                Log.i(getRequestTag(), "service"+json.toString());
                rel=initcountRequest(request,response);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return rel;
    }

    private DataResult initcountRequest(OBHttpRequest request,OBHttpResponse response)
    {
        DataResult rel= DataResult.DR_NORMAL_DATA;
        try {
            JSONObject json=new JSONObject(response.getResponseData().getString("ResponseMsg"));
            // A missing "result" key makes org.json's getJSONArray throw, and the catch below
            // returns DR_NORMAL_DATA with the list unchanged.
            JSONArray array1 = json.getJSONArray("result");
            if (array1 == null) {
                return DataResult.DR_EMPTY_DATA_RECORD;
            }
            HashMap<String, Object> map;
            // Cleared before refilling. If a row fails to parse partway through, the list keeps
            // the rows read so far, and the adapter is not notified.
            itemslist.clear();
            JSONObject object = null;
            if(array1.length()>0){
                for (int i = 0; i < array1.length(); i++) {
                    object = array1.getJSONObject(i);
                    map=new HashMap<String, Object>();
                    map.put("OrganName",object.optString("OrganName"));
                    map.put("OrganID",object.optString("OrganID"));
                    // Counts are stored as strings; optInt gives 0 for a missing or non-numeric
                    // value.
                    map.put("Ins_count",""+object.optInt("Ins_count"));
                    map.put("P_Count",""+object.optInt("P_Count"));
                    itemslist.add(map);
                }
                tv_nodata.setVisibility(View.GONE);
            }else{
                tv_nodata.setVisibility(View.VISIBLE);
            }
            // The adapter is created on the first successful response and only notified
            // afterwards.
            if(adapter1 == null){
                adapter1 = new RoadChaxunAdapter(HighwayApplication.getInstance(),basicActivity,itemslist);
                lv_fuwuqu_chaxun.setAdapter(adapter1);
            }else {
                adapter1.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rel;
    }



    @Override
    public String getRequestTag() {
        // This tag names the requests, lets the loading dialog cancel them, and is passed when
        // opening the detail fragment.
        return "ServiceChaxunFragment";
    }


    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }
}
