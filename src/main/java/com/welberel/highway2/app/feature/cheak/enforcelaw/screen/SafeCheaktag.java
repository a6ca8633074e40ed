/*
 * Shows a user's hidden-danger counters and this year's hidden-danger records as a panel inside a
 * host fragment. prepareInitial binds the views and click handlers, then it and initialContentView
 * each fire two Volley requests through ApiClient: getHideenTongji fills the three counters and
 * getchaxunlist fills the list. Both responses write into the views on the listener callback, and
 * the list response reuses one adapter over the shared itemslist. Taps on a counter or a list row
 * open YinhuanListFragment or YinhuanDetaileFragment through parentFragment, so setParentFragment
 * must run before the user can tap anything.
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
import com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.adapter.YInhuanMessageAdapter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.bo.T_project_Hidden_Danger;
import com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.fragment.YinhuanDetaileFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.fragment.YinhuanListFragment;
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;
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
 * Acts both as a content view the workspace initialises and as a ToolsFragment listener; the host
 * drives it only through these interface methods.
 */
public class SafeCheaktag extends LinearLayout implements OnInitialContentViewListener, ToolsFragment.FragmentListener {

    private String sessionid;
    BaseFragment parentFragment;
    private TextView tv_all, tv_weiyanshou, tv_weisongda;
    TextView tv_nodata;
    /**
     * Raw list shared by reference with the adapter, so clearing and refilling it and then calling
     * notifyDataSetChanged is enough to refresh the ListView.
     */
    private List itemslist = new ArrayList();
    ListView lv_fuwuqu_chaxun;
    ImageView iv_shaixuan;
    /**
     * startdate and enddata hold the date range of the last list query; getchaxunlist overwrites
     * them on every call.
     */
    Date startdate, enddata, organid;
    private List<HashMap<String, Object>> itemslistlinshi = new ArrayList<HashMap<String, Object>>();
    private LoadingDialog loadingDialog;
    /**
     * Created lazily on the first list response that contains a booklist, then reused for later
     * responses.
     */
    private BaseAdapter adapter1;
    String shaixuanroadid;
    BasicActivity basicActivity;

    /**
     * The cast means this layout must be inflated with a BasicActivity context, otherwise
     * construction throws ClassCastException.
     */
    public SafeCheaktag(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The tag string "SafeCheaktag" is reused as the log tag, as the request tag passed to
        // ApiClient and as the last argument of every startFragment call.
        setTag("SafeCheaktag");
        basicActivity = (BasicActivity) context;
        sessionid = GlobalData.getInstance().getSessionID();

        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1);
    }

    @Override
    public void initialContentView() {
        getHideenTongji();
        getchaxunlist();
    }

    // Opens the hidden-danger list filtered by the tapped counter, unless that counter is zero
    OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // A counter whose trimmed text is exactly "0" does nothing when tapped, for example
            // "0" or " 0 ", while "00" would still navigate; each counter passes its own integer
            // to YinhuanListFragment, with tv_all passing 5.
            if(!((TextView)v).getText().toString().trim().equals("0")){
           switch (v.getId()){
               case R.id.tv_all:
                   parentFragment.startFragment(new YinhuanListFragment("",Integer.valueOf(5)),true, "YinhuanListFragment", (String) getTag());
                    break;
               case R.id.tv_weiyanshou:
                   parentFragment.startFragment(new YinhuanListFragment("",Integer.valueOf(3)),true, "YinhuanListFragment", (String) getTag());
                   break;
               case R.id.tv_weisongda:
                   parentFragment.startFragment(new YinhuanListFragment("",Integer.valueOf(2)),true, "YinhuanListFragment", (String) getTag());
                   break;
               case R.id.iv_shaixuan:
                   parentFragment.startFragment(new YinhuanListFragment("",Integer.valueOf(5)),true, "YinhuanListFragment", (String) getTag());
                   break;

           }}
        }
    };

    @Override
    public void prepareInitial(String initialData) {
        iv_shaixuan = (ImageView) findViewById(R.id.iv_shaixuan);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_weiyanshou = (TextView) findViewById(R.id.tv_weiyanshou);
        tv_weisongda = (TextView) findViewById(R.id.tv_weisongda);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        lv_fuwuqu_chaxun = (ListView) findViewById(R.id.lv_fuwuqu_chaxun);
        // getItemAtPosition returns whatever the adapter's getItem gives, and the cast expects it
        // to be one of the T_project_Hidden_Danger models put into itemslist.
        lv_fuwuqu_chaxun.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                T_project_Hidden_Danger model_or = (T_project_Hidden_Danger) parent.getItemAtPosition(position);
                parentFragment.startFragment(new YinhuanDetaileFragment(model_or),true,"YinhuanDetaileFragment",getTag().toString());
            }
        });
        tv_weiyanshou.setOnClickListener(clickListener);
        tv_weisongda.setOnClickListener(clickListener);
        tv_all.setOnClickListener(clickListener);
        // The filter icon opens the same list as tv_all with mode 5, but with the extra true
        // argument and without the zero-count check.
        iv_shaixuan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                parentFragment.startFragment(new YinhuanListFragment("",Integer.valueOf(5),true),true, "YinhuanListFragment", (String) getTag());

            }
        });
        getHideenTongji();
        getchaxunlist();
    }

    public void getchaxunlist() {
        Calendar calendar= Calendar.getInstance();
        // Only the day is moved, so the time of day stays current: a call at 14:05 gives a start
        // of 1 January 14:05 of the same year, and the end is the moment of the call.
        calendar.set(Calendar.DAY_OF_YEAR, 1);


        // From the first day of the current year until now
        startdate =calendar.getTime() ;
        enddata = new Date();

        // The path is encoded user id, "/", start "&" end, then four empty fields from the five
        // ampersands, then page 1 and Constants.PAGE_SIZE, so only the first page is ever
        // requested.
        String url = ServerInfo.get_yinhuan_list +
                GlobalData.getInstance().toURLEncoded(GlobalData.getInstance().getUserInfo().getUserID().trim())
                + "/" + Constants.mmDateFormat.format(startdate) + "&" + Constants.mmDateFormat.format(enddata) + "&&&&&" +
                "1&" + Constants.PAGE_SIZE;
        CustomStringRequest request = new CustomStringRequest(url, "", new Response
                .Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i((String) getTag(), "tufaguanxia" +
                        response);

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // Tests the whole serialized object for the text, so it also passes if a value
                    // rather than a key contains it; when it is absent the no-data label appears
                    // and the previous rows stay in place.
                    if (!jsonObject.toString().contains("booklist")) {
                        tv_nodata.setVisibility(VISIBLE);

                        return;

                    }
                    JSONArray jsonArray = jsonObject.getJSONArray("booklist");
                    if (jsonArray == null)
                        return;
                    // Cleared only after a booklist array was found, so a response without one
                    // keeps the old rows.
                    itemslist.clear();

                    tv_nodata.setVisibility(GONE);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is parsed in its own try, so one malformed record is
                        // skipped while the rest still load.
                        try {
                            JSONObject json = jsonArray.getJSONObject(i);
                            T_project_Hidden_Danger model = new T_project_Hidden_Danger();
                            model.fromJson(json);

                            itemslist.add(model);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (adapter1 == null) {
                        adapter1 = new YInhuanMessageAdapter(HighwayApplication.getInstance(), basicActivity,
                                itemslist);

                        lv_fuwuqu_chaxun.setAdapter(adapter1);
                    } else {
                        adapter1.notifyDataSetChanged();
                    }
                } catch (
                        JSONException e)

                {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Network errors are only logged; the counters and list keep whatever they
                        // showed before.
                        Log.e((String) getTag(), volleyError.toString());
                    }
                }, 0);

        ApiClient.getInstance().addRequest(getTag(), request);
    }
    public void getHideenTongji() {
        String url = ServerInfo.get_yinhuan_tongji +
                GlobalData.getInstance().toURLEncoded(GlobalData.getInstance().getUserInfo().getUserID().trim());
        CustomStringRequest request = new CustomStringRequest(url, "", new Response
                .Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i((String) getTag(), "tufaguanxia" +
                        response);
                // A body of two characters or fewer, such as "{}" or "[]", is treated as empty: it
                // shows the list's no-data label and leaves the counters unchanged.
                if (response.length()<=2)
                   tv_nodata.setVisibility(VISIBLE);
                else{
                  try{
                JSONObject jsonObject = new JSONObject(response);
                // Only the first element of "general" is read, and its counts are shown exactly as
                // the server sends them.
                JSONArray jsonArray = jsonObject.getJSONArray("general");
                        if(jsonArray.length()>0){
                        JSONObject json = jsonArray.getJSONObject(0);
                        // All three counts are read before any text is set, so if one key is
                        // missing getString throws and none of the counters change.
                        String allcount=    json.getString("allcount");
                        String  unsendcount=json.getString("unsendcount");
                        String uninspectdcount=json.getString("uninspectdcount");
                            tv_all.setText(allcount);
                            tv_weisongda.setText(unsendcount);
                            tv_weiyanshou.setText(uninspectdcount);
                    }}catch (JSONException e){
                      e.printStackTrace();
                  }


                }

            }
        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e((String) getTag(), volleyError.toString());
                    }
                }, 0);

        ApiClient.getInstance().addRequest(getTag(), request);
    }

    @Override
    public void setParentFragment(BaseFragment fragment) {
        // Every click handler calls startFragment on this reference, so it has to be assigned
        // before the panel can be tapped.
        parentFragment = fragment;
    }

    /**
     * This and the callbacks below are left empty, so results, pausing, destruction, the visit
     * flag and road lists have no effect on this panel.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroyFragment() {

    }

    @Override
    public void setvisitRequest(boolean b) {

    }

    @Override
    public void setRoadList(List<Object> list) {

    }


    @Override
    public void onPauseFragment() {

    }
}
