/*
 * Shows maintenance-inspection statistics for the current week as a custom layout: two summary
 * counts at the top and a clickable list of organisations below. prepareInitial binds the views,
 * works out the date range and the user's organisation code, and then starts the network requests.
 * Every request sends a JSON body with an incpic flag and a positional Parameter array,
 * Base64-encodes it and queues it through ApiClient. Users whose organisation structure code has
 * at most four characters get the per-organisation query list. Longer codes get the inspection
 * list instead. Both lists fill the shared itemslist and adapter1, and row clicks open a
 * drill-down fragment chosen by the same code-length rule.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.screen;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.adapter.MaintainChaxunAdapter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.adapter.MaintainjianchaAdapter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.fragment.MaintainChaxunFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.fragment.MaintainInfolistFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.fragment.MaintainjianchaListFragment;
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.LoadingDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaintainCheaktag extends LinearLayout implements OnInitialContentViewListener, ToolsFragment.FragmentListener {

    private String sessionid;

    private LoadingDialog loadingDialog;


    /**
     * Row data behind whichever adapter is attached; every successful list response clears it and
     * refills it in place, so the adapter keeps pointing at the same list object.
     */
    private List<HashMap<String, Object>> itemslist= new ArrayList<>();

    private TextView tv_maintain_richang_count;
    private TextView tv_maintain_zhongdian_count;
    ListView lv_fuwuqu_chaxun;
    BaseFragment parentFragment;
    /**
     * Set in prepareInitial: startdate and enddata bound every query, and organid is the
     * organisation code sent by getjianchalist and passed on to drill-down fragments.
     */
    String startdate,enddata,organid;
    TextView tv_nodata;
    /**
     * Created on the first successful list response and reused after that, so whichever list
     * request fills it first decides the adapter class for the life of this view.
     */
    private BaseAdapter adapter1;
    ImageView iv_shaixuan;

    BasicActivity basicActivity;


    /**
     * The context must be a BasicActivity or the cast throws; the tag set here is the key under
     * which every request from this view is queued and the back-stack tag handed to opened
     * fragments.
     */
    public MaintainCheaktag(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTag("MaintainCheaktag");
        this.basicActivity=(BasicActivity)context ;
        sessionid=GlobalData.getInstance().getSessionID();
        loadingDialog = new LoadingDialog(basicActivity,R.style.MyDialog1);
    }

    @Override
    public void initialContentView() {
        // Reads parentFragment, so setParentFragment must have been called first, and
        // startdate/enddata come from prepareInitial, so that must also have run before this
        // point.
        getMaintainji();
        if(parentFragment.getUserInfo().getOrganStrucCode().length()<=4)
        {
            getchaxunlist();
        }
        else {
            getjianchalist("","");
        }
    }

    @Override
    public void prepareInitial(String data) {
        tv_maintain_richang_count = (TextView)findViewById(R.id.tv_maintain_richang_count);
        tv_maintain_zhongdian_count = (TextView)findViewById(R.id.tv_maintain_zhongdian_count);
        tv_nodata=(TextView)findViewById(R.id.tv_nodata);
        iv_shaixuan = (ImageView) findViewById(R.id.iv_shaixuan);

        lv_fuwuqu_chaxun= (ListView) findViewById(R.id.lv_fuwuqu_chaxun);
        lv_fuwuqu_chaxun.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same four-character threshold used for loading, so a row click always matches
                // the kind of list that was loaded.
                if(parentFragment.getUserInfo().getOrganStrucCode().length()<=4)
                {
                    // Reads from itemslist directly; the other branch reads the same map through
                    // the adapter's getItemAtPosition, which requires the adapter to return
                    // HashMap rows.
                    String organi=itemslist.get(position).get("OrganID").toString();
                    parentFragment.startFragment(new MaintainjianchaListFragment(organi,startdate,enddata), true, "TufaListFragment",getTag().toString());
                }
                else {
                    HashMap<String, Object> tempMap = (HashMap<String, Object>) parent.getItemAtPosition(position);
                    String organ = tempMap.get("OrganID").toString();
                    String organname = tempMap.get("OrganName").toString();
                    // Passes organid, the user's own code, as the parent scope, together with the
                    // clicked row's ID and name and the current date range.
                    parentFragment.startFragment(new MaintainInfolistFragment(organid, organ, organname, startdate, enddata), true, "ServiceInfolistFragment", getTag().toString());
                }
            }
        });

        Calendar crrnDate = Calendar.getInstance();
        crrnDate.setTime(new Date());
        int weekday = crrnDate.get(Calendar.DAY_OF_WEEK);
        //如果weekday是1（星期天）且设定每周从星期一开始，offset在calendar里直接设定Calendar.MONDAY即可
        crrnDate.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // Calendar.set with DAY_OF_WEEK stays inside the locale's current week. In a week that
        // starts on Sunday, a Sunday moves forward to the next day's Monday, and subtracting seven
        // lands on the Monday six days before; in any other case the Monday already set is kept as
        // it is.
        if(weekday==Calendar.SUNDAY && crrnDate.getFirstDayOfWeek() != Calendar.MONDAY)
            crrnDate.add(Calendar.DAY_OF_MONTH, -7);
        else
            crrnDate.add(Calendar.DAY_OF_MONTH, 0);
        // Clears the time fields (milliseconds are left as they are) so the range starts at
        // midnight on Monday.
        crrnDate.set(Calendar.HOUR_OF_DAY, 0);
        crrnDate.set(Calendar.MINUTE, 0);
        crrnDate.set(Calendar.SECOND, 0);
        startdate = Constants.zDateFormat.format(crrnDate.getTime());

        crrnDate.setTime(new Date());
        // The end is one day past the current moment, so records created later today still fall
        // inside the range.
        crrnDate.add(Calendar.DAY_OF_MONTH, 1);
        enddata=Constants.zDateFormat.format(crrnDate.getTime());
        organid=GlobalData.getInstance().getUserInfo().getOrganStrucCode();
        getMaintainji();
        if(GlobalData.getInstance().getUserInfo().getOrganStrucCode().length()<=4)
        {
            getchaxunlist();
        }
        else {
            getjianchalist("","");
        }

        iv_shaixuan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A length below five is the same test as at most four used elsewhere: short codes
                // open the query filter fragment, and longer ones open the inspection list scoped
                // to the user's own code.
                if(GlobalData.getInstance().getUserInfo().getOrganStrucCode().length()<5){

                    parentFragment.startFragment(new MaintainChaxunFragment(true), true, "RoadChaxunFragment", (String) getTag());

                }
                else {
                    parentFragment.startFragment(new MaintainjianchaListFragment(GlobalData
                            .getInstance().getUserInfo().getOrganStrucCode(),startdate,enddata,true), true, "ServicejianchaListFragment", (String) getTag());

                }


            }
        });



    }

    /**
     * Fetches per-organisation rows for the user's organisation over the week range; the Parameter
     * array is [startdate, enddata, user code, 0, 0, 0], and each position has a fixed meaning on
     * the server.
     */
    public void getchaxunlist(){

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(startdate);
        jsonArray.put(enddata);
        jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        jsonArray.put(0);
        jsonArray.put(0);
        jsonArray.put(0);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("incpic",0);
            jsonObject.put("Parameter",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("",jsonObject.toString());
        String newStr= JsonUtils.toBase64(jsonObject.toString());

        String url= ServerInfo.SERVER_GET_insmaintainlist;
        CustomStringRequest request= new CustomStringRequest(url, newStr, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("",getTag()+response);
                try {
                    // A body of two characters or fewer, such as an empty JSON array, only shows
                    // the no-data label; itemslist and the adapter are left as they were.
                    if(response.length()<=2){
                        tv_nodata.setVisibility(View.VISIBLE);
                    }
                    else {
                        JSONArray jsonArray=new JSONArray(response);
                        itemslist.clear();
                        if(jsonArray.length()>0){

                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                HashMap<String,Object> mapaddcheck=new HashMap<String,Object>();
                                mapaddcheck.put("OrganName",jsonObject.optString("OrganName"));
                                mapaddcheck.put("OrganID",jsonObject.optString("OrganID"));
                                mapaddcheck.put("Ins_count",jsonObject.optInt("Ins_count")+"");
                                // The row's P_Count key takes the value of the response's I_count
                                // field; optInt gives 0 when the field is missing, and every count
                                // is stored as a string.
                                mapaddcheck.put("P_Count",jsonObject.optInt("I_count")+"");

                                itemslist.add(mapaddcheck);

                            }
                            tv_nodata.setVisibility(View.GONE);
                        }else{
                            tv_nodata.setVisibility(View.VISIBLE);
                        }

                        if(null==adapter1){
                            // MaintainChaxunAdapter is the row layout for the short-code query
                            // list.
                            adapter1= new MaintainChaxunAdapter(HighwayApplication.getInstance(),basicActivity, itemslist);
                            lv_fuwuqu_chaxun.setAdapter(adapter1);
                        }else{
                            adapter1.notifyDataSetChanged();
                        }

                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e((String) getTag(), error.toString());

            }
        });
        // The request is queued under this view's tag; errors are only logged, so the screen keeps
        // whatever it showed before.
        ApiClient.getInstance().addRequest(getTag(), request);

    }

    /**
     * Loads the inspection list for organid, optionally narrowed by a person and a maintaining
     * organisation; neither argument may be null, because both have length() called on them.
     */
    public void getjianchalist(String personid, String organid_maintain){


        JSONArray jsonArray = new JSONArray();
        jsonArray.put(startdate);
        jsonArray.put(enddata);
        jsonArray.put(organid);
        // The two filter slots are added only when a real organisation is chosen, and the literal
        // 请选择 entry is skipped. With no filter and organid equal to the user's code, the array is
        // [start, end, organid, 1, 2, 0]; with a filter it grows to eight entries, with the person
        // or an empty string and the organisation inserted after organid.
        if(organid_maintain.length()>0&&!organid_maintain.equals("请选择")){
            // Person IDs of ten characters or fewer are sent as an empty string, so the
            // organisation filter still sits at the same position.
            if(personid.length()>10){
                jsonArray.put(personid);
            }
            else {
                jsonArray.put("");
            }
            jsonArray.put(organid_maintain);
        }
        // The flag is 1 when the query covers the user's own organisation and 0 otherwise.
        if(GlobalData.getInstance().getUserInfo().getOrganStrucCode().equals(organid)){
            jsonArray.put(1);
        }else {
            jsonArray.put(0);
        }
        jsonArray.put(2);
        jsonArray.put(0);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("incpic",0);
            jsonObject.put("Parameter",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url= ServerInfo.SERVER_GET_insmaintainlist;
        // The same filter test switches the request to the by-type endpoint, so the eight-entry
        // array always goes there and the six-entry one always goes to the plain list endpoint.
        if(organid_maintain.length()>0&&!organid_maintain.equals("请选择")){
            url=ServerInfo.SERVER_GET_insmaintainlistbytype;
        }

        String newStr= JsonUtils.toBase64(jsonObject.toString());

        CustomStringRequest request= new CustomStringRequest(url, newStr, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("",getTag()+response);
                try {
                    if(response.length()<=2){
                        tv_nodata.setVisibility(View.VISIBLE);
                    }
                    else {
                        JSONArray jsonArray=new JSONArray(response);
                        itemslist.clear();
                        itemslist.clear();
                        if(jsonArray.length()>0){

                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                HashMap<String,Object> mapaddcheck=new HashMap<String,Object>();
                                mapaddcheck.put("OrganName",jsonObject.optString("OrganName"));
                                mapaddcheck.put("OrganID",jsonObject.optString("OrganID"));
                                mapaddcheck.put("Ins_count",jsonObject.optInt("Ins_count")+"");
                                // Unlike the query list, this list keeps P_Count and I_count as
                                // separate keys, as MaintainjianchaAdapter reads them.
                                mapaddcheck.put("P_Count",jsonObject.optInt("P_Count")+"");
                                mapaddcheck.put("I_count",jsonObject.optInt("I_count")+"");

                                itemslist.add(mapaddcheck);

                            }
                            tv_nodata.setVisibility(View.GONE);
                        }else{
                            tv_nodata.setVisibility(View.VISIBLE);
                        }

                        if(null==adapter1){
                            // Attached only if no adapter exists yet; otherwise the current
                            // adapter is just told that itemslist changed.
                            adapter1= new MaintainjianchaAdapter(HighwayApplication.getInstance(),basicActivity, itemslist);
                            lv_fuwuqu_chaxun.setAdapter(adapter1);
                        }else{
                            adapter1.notifyDataSetChanged();
                        }
                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e((String) getTag(), error.toString());

            }
        });
        ApiClient.getInstance().addRequest(getTag(), request);

    }

    /**
     * Fetches the two summary counts for the user's organisation; the final 1 in [start, end, user
     * code, 0, 0, 1] is what sets this request apart from the query list's trailing 0.
     */
    public void getMaintainji(){
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(startdate);
        jsonArray.put(enddata);
        jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        jsonArray.put(0);
        jsonArray.put(0);
        jsonArray.put(1);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("incpic",0);
            jsonObject.put("Parameter",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("执法查询",jsonArray.toString());
        String url= ServerInfo.SERVER_GET_insmaintainlist;
        String newStr= JsonUtils.toBase64(jsonObject.toString());
        CustomStringRequest request= new CustomStringRequest(url, newStr,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i((String) getTag(), "tufaguanxia"+response);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Only the first element is read. getString throws if either count is missing,
                    // and the catch then leaves both labels unchanged, as an empty array also
                    // does.
                    if(jsonArray.length()>0){
                        JSONObject jsonobject = jsonArray.getJSONObject(0);
                        String Ins_count = jsonobject.getString("Ins_count");
                        String I_count = jsonobject.getString("I_count");
                        tv_maintain_richang_count.setText(Ins_count);
                        tv_maintain_zhongdian_count.setText(I_count);

                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e((String) getTag(), error.toString());
            }

        });
        ApiClient.getInstance().addRequest(getTag(), request);
    }

    @Override
    public void setParentFragment(BaseFragment parentFragment) {
        // Must be called before initialContentView and before any row or filter click, because
        // each of them uses parentFragment.
        this.parentFragment=parentFragment;

    }

    /**
     * Required by the listener interfaces but not needed by this view, so it and the callbacks
     * after it do nothing.
     */
    @Override
    public void setRoadList(List<Object> roadList) {

    }

    @Override
    public void setvisitRequest(boolean visitRequest) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onPauseFragment() {

    }

    @Override
    public void onDestroyFragment() {

    }

}
