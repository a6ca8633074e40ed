/*
 * Shows per-organisation maintenance inspection counts for a date range, with a side drawer to
 * filter by road, maintenance category and dates, and opens a detail list when a row is tapped.
 * initContent wires the views and makes a first unfiltered request; the search button and
 * refreshscreendata rebuild the JSON parameters and send them with index 1. ParserAndProcessData
 * then handles index-1 replies and hands them to initcountRequest, which refills itemslist for the
 * adapter. The fields startdate, enddata and organid are shared between the request, the search
 * handler and the row click.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.fragment;

import android.annotation.SuppressLint;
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
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.customview.datepick.DateTimePickDialogUtil;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.adapter.MaintainjianchaAdapter;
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
 * Base class supplies the layout, title bar, HTTP sending and the ParserAndProcessData callback;
 * the request tag ties these pieces together.
 */
public class MaintainjianchaListFragment extends OBHttpCommFragement{
    String organid;
    String startdate,enddata;
    boolean issousuoshow;
    private List<HashMap<String, Object>> itemslist = new ArrayList<HashMap<String, Object>>();
    private MaintainjianchaAdapter adapter1;
    TextView tv_nodata;
    ListView lv_fuwuqu_chaxun;
    TextView search_btn;
    TextView tv_select_type;
    TextView tv_select_type1;
    private LoadingDialog loaddialog;
    Spinner select_road, select_wxlb;
    private DrawerLayout drawer_layout;
    private LinearLayout users_menu_lin, shebei_menu_lin;
    private EditText et_start_time, et_end_time;
    DateTimePickDialogUtil dateTimePicKDialog;
    public MaintainjianchaListFragment(String organid) {
        super(R.layout.road_jianchalist_fragment, null);
        this.organid = organid;
        // Range: Monday 00:00 of the current week until tomorrow
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
          // On Sunday the -7 is for a week that starts on Sunday, where setting MONDAY lands on
          // the next day. Example: Sunday the 9th moves to Monday the 10th, then back to Monday
          // the 3rd.
          int dweek = c.get(Calendar.DAY_OF_WEEK);
          c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
          // The else branch leaves the date on the Monday just set. Example: Wednesday the 12th at
          // 14:30 becomes Monday the 10th, and the fields below then zero it to 00:00:00.
          if(dweek == Calendar.SUNDAY && c.getFirstDayOfWeek() != Calendar.MONDAY) {
              c.add(Calendar.DATE, -7);
          } else {
              c.add(Calendar.DATE, 0);
          }
           c.set(Calendar.HOUR_OF_DAY, 0);
           c.set(Calendar.MINUTE, 0);
           c.set(Calendar.SECOND, 0);
           startdate = Constants.zDateFormat.format(c.getTime());
           // Reset to now so the end date counts from today, not from the Monday held in c. Its
           // time of day is kept, as only the start is zeroed.
           c.setTime(new Date());
           c.add(Calendar.DATE,1);
           enddata =  Constants.zDateFormat.format(c.getTime());
    }
    /**
     * Dates are used as given: they go straight into the request array without reformatting. This
     * form and the one-argument form leave issousuoshow false.
     */
    public MaintainjianchaListFragment(String organid,String startdate,String enddata) {
        super(R.layout.road_jianchalist_fragment, null);
        this.organid = organid;
        this.startdate = startdate;
        this.enddata = enddata;
    }
    public MaintainjianchaListFragment(String organid,String startdate,String enddata,boolean issousuoshow) {
        super(R.layout.road_jianchalist_fragment, null);
        this.organid = organid;
        this.startdate = startdate;
        this.enddata = enddata;
        this.issousuoshow = issousuoshow;
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("施工检查情况（本周）");
        setMenuButtonIconDrawable(getResources().getDrawable(
                R.drawable.chat_icon_search_interest_group));
        // The listener reads drawer_layout and users_menu_lin, which initContent assigns, so
        // initContent must have run before the first tap.
        setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
            @Override
            public void onclick() {
                if (drawer_layout.isDrawerOpen(users_menu_lin)) {
                    drawer_layout.closeDrawers();
                } else {
                    drawer_layout.openDrawer(users_menu_lin);
                }
            }
        });
    }
    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }
    @Override
    protected void initContent() {
        loaddialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        // Binds the dialog to the provider and request tag so the pending request is cancelled
        // under the same tag it was sent with.
        loaddialog.setcanclHttpPost((OBHttpCommProvider) this
                .getOBHttpCommProvider(),this.getRequestTag());
        tv_nodata = (TextView) findViewByID(R.id.tv_nodata);
        lv_fuwuqu_chaxun = (ListView) findViewByID(R.id.lv_fuwuqu_chaxun);
        lv_fuwuqu_chaxun.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // Rows are the HashMaps built in initcountRequest, so OrganID and OrganName are
                // always present, possibly as empty strings from optString.
                HashMap<String,Object> map = (HashMap<String,Object>)parent.getItemAtPosition(position);
                String organid1 = map.get("OrganID").toString();
                String organName = map.get("OrganName").toString();
                // Passes the current range, including any dates changed by a search, together with
                // this list's organid and the tapped row's id and name.
                startFragment(new MaintainInfolistFragment(organid,organid1,organName,startdate,enddata), true,"ServiceInfolistFragment",getRequestTag());
            }

        });
        drawer_layout = (DrawerLayout) findViewByID(R.id.drawer_layout);
        users_menu_lin = (LinearLayout) findViewByID(R.id.users_menu_lin);
        search_btn = (TextView) findViewByID(R.id.search_btn);
        tv_select_type = (TextView) findViewByID(R.id.tv_select_type);
        tv_select_type1 = (TextView) findViewByID(R.id.tv_select_type1);
        tv_select_type1.setVisibility(View.VISIBLE);
        select_road = (Spinner) findViewByID(R.id.select_road);
        select_road.setAdapter(basicActivity.getRoadInfoSpinnerAdapterhasall(R.layout.road_spinner_item2));
        select_wxlb = (Spinner) findViewByID(R.id.select_wxlb);
        select_wxlb.setAdapter(ArrayAdapter.createFromResource(
                basicActivity, R.array.wxlb_arr1,
                R.layout.simple_spinner_item));
        select_wxlb.setVisibility(View.VISIBLE);
        search_btn.setOnClickListener(onclicklistener);
        et_start_time = (EditText) findViewByID(R.id.et_start_time);
        et_end_time = (EditText) findViewByID(R.id.et_end_time);
        et_end_time.setOnTouchListener(onTouchListener);
        et_start_time.setOnTouchListener(onTouchListener);
        // Empty filters take the base endpoint. With no category the array has six entries: start,
        // end, organid, the own-organisation flag, 2 and 0.
        refreshscreendata("","");
        // The drawer opens after the first request has been sent, so the list loads behind the
        // open drawer.
        if(issousuoshow) {
            drawer_layout.openDrawer(users_menu_lin);
        }
    }
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @SuppressLint("WrongConstant")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A new picker is built on every touch, seeded with today in CHDateFormat, whatever
            // the field already holds.
            dateTimePicKDialog = new DateTimePickDialogUtil(
                    basicActivity, Constants.CHDateFormat.format(new Date()));
            switch (v.getId()) {
                case R.id.et_start_time:
                    // Only ACTION_DOWN opens the picker. Without this check the move and up events
                    // of the same tap would open it again.
                    if (event.getAction() == event.ACTION_DOWN) {
                        dateTimePicKDialog.dateTimePicKDialog(et_start_time);
                    }
                    break;
                case R.id.et_end_time:
                    if (event.getAction() == event.ACTION_DOWN) {
                        dateTimePicKDialog.dateTimePicKDialog(et_end_time);
                    }
                    break;
                default:
                    break;
            }
            // Returning false leaves the event unconsumed, so the EditText still handles the touch
            // normally.
            return false;
        }
    };
    View.OnClickListener onclicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.search_btn) {
                // A non-empty field overwrites the stored range; an empty field keeps the current
                // date. Item clicks later pass this range on.
                String startText = et_start_time.getText().toString().trim();
                String endText = et_end_time.getText().toString().trim();
                if (startText.length() > 0)
                    startdate = startText;
                if (endText.length() > 0)
                    enddata = endText;
                // The road spinner's adapter supplies RoadInfo items, so the cast holds; the ID
                // length test is left to refreshscreendata.
                String roadid = ((RoadInfo) select_road.getSelectedItem()).getRoadID();
                String wxlb = (String) select_wxlb.getSelectedItem();
                refreshscreendata(roadid, wxlb);
                // Closes only when open, as a search can also run with the drawer already shut.
                if (drawer_layout.isDrawerOpen(users_menu_lin)) {
                    drawer_layout.closeDrawers();
                }
            }
        }
    };
    /**
     * Builds the positional parameter array the server expects, chooses the endpoint, and shows
     * the loading dialog. The reply comes back through ParserAndProcessData under index 1.
     */
    public void refreshscreendata(String roadid,String wxlb) {
        int index = 1;
        String url = ServerInfo.SERVER_GET_insmaintainlist;
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(startdate);
        jsonArray.put(enddata);
        jsonArray.put(organid);
        // A category other than the 请选择 entry adds two slots. Example: road "R1" and category "X"
        // add "" then "X", giving eight entries in all.
        if(wxlb.length() > 0 && !wxlb.equals("请选择")) {
            // A road ID of 10 characters or fewer is sent as an empty string in place of the ID.
            if(roadid.length() > 10) {
                jsonArray.put(roadid);
            } else {
                jsonArray.put("");
            }
            jsonArray.put(wxlb);
        }
        // Flag 1 when the signed-in user's organ structure code equals the organid being listed,
        // otherwise 0.
        if (GlobalData.getInstance().getUserInfo().getOrganStrucCode().equals(organid)) {
            jsonArray.put((1));
        } else {
            jsonArray.put((0));
        }
        jsonArray.put(2);
        jsonArray.put(0);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("incpic", 0);
            jsonObject.put("Parameter", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Repeats the category test above, so the by-type endpoint is used exactly when the array
        // carries the road and category slots.
        if(wxlb.length() > 0 && !wxlb.equals("请选择")) {
            url = ServerInfo.SERVER_GET_insmaintainlistbytype;
        }
        sendObHttpRequest(this.getObHttpCommProvider(this), jsonObject, index, url, getRequestTag());
        // The isShowing test stops a second show while an earlier request is still loading; the
        // dialog is dismissed when an index-1 reply arrives.
        if (loaddialog != null && !loaddialog.isShowing()) {
            loaddialog.show();
        }
    }
    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest obHttpRequest,
                                              OBHttpResponse obHttpResponse) {
        JSONObject obj;
        DataResult dr = DataResult.DR_NORMAL_DATA;
        Log.i(this.getRequestTag(),"roadid"+obHttpResponse.toString());
        // Replies to any other index fall through and return DR_NORMAL_DATA untouched.
        int rindex = obHttpRequest.getRequestParams().getInt("index");

        if (rindex == 1) {
            // Dismissed before parsing, so the dialog closes even when the reply cannot be parsed.
            if (loaddialog != null && loaddialog.isShowing()) {
                loaddialog.dismiss();
            }
            try {
                // Parsed here only for logging; initcountRequest parses ResponseMsg again. A
                // failure here skips initcountRequest and keeps the old rows.
                obj = new JSONObject(obHttpResponse.getResponseData().getString("ResponseMsg"));
                Log.i(this.getRequestTag(),"service" + obj.toString());
                dr = initcountRequest(obHttpRequest, obHttpResponse);

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return dr;
    }
    /**
     * Turns the result array into string-valued row maps. Any parse error is printed and
     * DR_NORMAL_DATA is returned, leaving earlier rows on screen.
     */
    private DataResult initcountRequest(OBHttpRequest obHttpRequest, OBHttpResponse obHttpResponse) {
        DataResult dr = DataResult.DR_NORMAL_DATA;
        HashMap<String, Object> item;
        try {
            String ResponseMsg = obHttpResponse.getResponseData().getString("ResponseMsg");
            JSONObject responseJson = new JSONObject(ResponseMsg);
            JSONArray jsonarray = responseJson.getJSONArray("result");
            if (jsonarray == null) {
                return DataResult.DR_EMPTY_DATA_RECORD;
            }
            // Cleared before refilling, so each search replaces the rows rather than adding to
            // them.
            itemslist.clear();
            if (jsonarray.length() > 0) {
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject obj = jsonarray.getJSONObject(i);
                    item = new HashMap();
                    item.put("OrganName", obj.optString("OrganName"));
                    item.put("OrganID", obj.optString("OrganID"));
                    // Counts are stored as strings. A missing or non-numeric field gives optInt's
                    // default, so "0" is shown.
                    item.put("Ins_count", "" + obj.optInt("Ins_count"));
                    item.put("P_Count", "" + obj.optInt("P_Count"));
                    item.put("I_count",  "" + obj.optInt("I_count"));
                    itemslist.add(item);
                }
                tv_nodata.setVisibility(View.GONE);
            } else {
                // An empty result still reaches the adapter step below, so old rows are removed
                // while the no-data text shows.
                tv_nodata.setVisibility(View.VISIBLE);
            }
            // The adapter is built once over itemslist; later refreshes change that same list and
            // only notify it.
            if(adapter1 == null) {
                adapter1 = new MaintainjianchaAdapter(HighwayApplication.getInstance(), basicActivity, itemslist);
                lv_fuwuqu_chaxun.setAdapter(adapter1);
            } else {
                adapter1.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dr;
    }
    @Override
    public String getRequestTag() {
        return "ServicejianchaListFragment";
    }
}
