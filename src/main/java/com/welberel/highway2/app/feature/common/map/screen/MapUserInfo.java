/*
 * Shows a nearby user's profile card on a map screen and loads that user's route records from the
 * past year. prepareInitial binds the child views and wires the listeners, then initData fills the
 * card from the NearUser given to setUser and starts a worker thread that posts a query to the
 * data endpoint. Parsed records go into guijilist, and guijiHandler then updates the summary text
 * and the list. Tapping a record fetches its timestamped coordinates into zilist on another
 * thread, and showguijiHandler opens GuijiShowFragment with them. Every toggle hides info_lin when
 * it shows guiji_listview, and the reverse.
 */
package com.welberel.highway2.app.feature.common.map.screen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.feature.common.map.fragment.GuijiShowFragment;
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;
import com.welberel.highway2.app.feature.officework.chart.ChartMsgFragment;
import com.welberel.highway2.app.feature.officework.team.GuijiAdapter;
import com.welberel.highway2.app.feature.officework.team.NearUser;
import com.welberel.highway2.app.util.ImageLoader;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.MyToastUtil;
import com.welberel.highway2.app.util.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor casts its Context to BasicActivity, so the view must be inflated in a
 * BasicActivity or construction throws ClassCastException. setUser and setParentFragment must run
 * before prepareInitial and before any click, because SendLines and the click handler dereference
 * nearUser and mParentFragment without null checks.
 */
public class MapUserInfo extends LinearLayout implements OnInitialContentViewListener, ToolsFragment.FragmentListener {
    private BasicActivity basicActivity;
    private LinearLayout info_lin;
    private ListView guiji_listview;
    private ImageView iv_user_photo;
    private TextView username_txt;
    private TextView user_organ_txt;
    private TextView kq_date_txt;
    /**
     * Set only through setUser; initData skips filling the card when it is null, but SendLines
     * still reads its ID.
     */
    private NearUser nearUser;
    private TextView to_msg_txt;
    private TextView to_tell_txt;
    private LinearLayout to_guiji_lin;
    private LinearLayout send_xiaoxi_lin;
    private TextView send_xiaoxi_txt;
    private TextView gj_txt;
    private GuijiAdapter guijiadapter;
    /**
     * Filled by SendLines on a worker thread and read by guijiHandler and the list adapter. The
     * same list instance is handed to GuijiAdapter once, so clear-and-refill plus
     * notifyDataSetChanged is how later loads reach the list.
     */
    private List<HashMap<String, Object>> guijilist = new ArrayList<>();
    /**
     * Holds the track points of the most recently tapped record; each fetch clears it before
     * refilling.
     */
    private List<HashMap<String, Object>> zilist = new ArrayList<>();
    private BaseFragment mParentFragment;
    /**
     * Tag given to the loading dialog for cancelling requests; the lifecycle callbacks below
     * cancel by the view's own tag instead.
     */
    public String reqTag = "MapUserInfo";
    private LoadingDialog loadingDialog;
    /**
     * Chooses which column SendLines matches the user ID against: CHECK_OBJECT_TRACE matches FID,
     * and any other value matches UserID.
     */
    private int selectType = USER_TRACE;

    public static int CHECK_OBJECT_TRACE = 1;
    public static int USER_TRACE = 0;


    @Override
    public void setParentFragment(BaseFragment baseFragment) {
        this.mParentFragment = baseFragment;
    }

    public MapUserInfo( Context context,  AttributeSet attrs) {
        super(context, attrs);
        basicActivity=  (BasicActivity) context;
    }
    public void setUser(NearUser nearUser){
        this.nearUser=nearUser;
    }


    @Override
    public void setRoadList(List<Object> objects) {

    }

    @Override
    public void onDestroyFragment() {
        // Cancels the ApiClient requests registered under this view's tag when the host fragment
        // is destroyed.
        ApiClient.getInstance().cancelAllRequest(this.getTag());
    }

    @Override
    public void onPauseFragment() {
        // Pausing cancels the same set of requests as destroying does.
        ApiClient.getInstance().cancelAllRequest(this.getTag());
    }

    @Override
    public void setvisitRequest(boolean visitRequest) {

    }


    @Override
    public void initialContentView() {
        // Re-runs initData, so the card is refreshed and the record query is sent again each time
        // the content is initialised.
        initData();
    }

    @Override
    public void prepareInitial(String s) {
        // The dialog is created before initData runs, because initData shows it only when it is
        // non-null.
        loadingDialog=new LoadingDialog(basicActivity,R.style.MyDialog1,basicActivity);
        loadingDialog.setcanclHttpPost(null,reqTag);
        info_lin = (LinearLayout) findViewById(R.id.info_lin);
        guiji_listview=(ListView)findViewById(R.id.guiji_listview);
        iv_user_photo = (ImageView) findViewById(R.id.iv_user_photo);
        iv_user_photo.setOnClickListener(clickListener);
        username_txt = (TextView) findViewById(R.id.username_txt);
        user_organ_txt = (TextView) findViewById(R.id.user_organ_txt);
        kq_date_txt = (TextView) findViewById(R.id.kq_date_txt);
        to_msg_txt = (TextView) findViewById(R.id.to_msg_txt);
        to_msg_txt.setOnClickListener(clickListener);
        send_xiaoxi_lin = (LinearLayout) findViewById(R.id.send_xiaoxi_lin);
        send_xiaoxi_lin.setOnClickListener(clickListener);
        send_xiaoxi_txt = (TextView) findViewById(R.id.send_xiaoxi_txt);
        to_tell_txt = (TextView) findViewById(R.id.to_tell_txt);
        to_tell_txt.setOnClickListener(clickListener);
        to_guiji_lin = (LinearLayout) findViewById(R.id.to_guiji_lin);
        gj_txt = (TextView) findViewById(R.id.gj_txt);
        // 0 is View.VISIBLE and 8 is View.GONE, so these checks open on the profile card with the
        // record list hidden.
        if(guiji_listview.getVisibility()==0){
            guiji_listview.setVisibility(View.GONE);
        }
        if(info_lin.getVisibility()==8){
            info_lin.setVisibility(View.VISIBLE);
        }
        guiji_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes straight into guijilist, which the adapter shows in
                // the same order.
                final HashMap<String,Object> hashMap=guijilist.get(position);
                // The network call blocks, so it runs off the UI thread; the result comes back
                // through showguijiHandler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SendLineslatlog(hashMap.get("ID").toString());
                    }
                }).start();

            }
        });
        initData();
    }

    private void initData(){
        if(guiji_listview.getVisibility()==0){
            guiji_listview.setVisibility(View.GONE);
        }
        if(info_lin.getVisibility()==8){
            info_lin.setVisibility(View.VISIBLE);
        }
        // With no user set, the card keeps its old text, but the query thread below still starts.
        if(nearUser!=null){
            if(nearUser.getuID()!=null){
                // The photo URL is the download prefix with the user ID appended, and it is loaded
                // at the ImageView's layout width and height.
                String photourl = ServerInfo.SERVER_DOWNLOAD_USER_PHOTO_SAP+nearUser.getuID();
                new ImageLoader(basicActivity, iv_user_photo, iv_user_photo.getLayoutParams().width, iv_user_photo.getLayoutParams().height, true).execute(photourl);
            }
            username_txt.setText(nearUser.getuName());
            user_organ_txt.setText(nearUser.getOrgan());
            kq_date_txt.setText(nearUser.getLastDateTime());
            // The phone text is replaced only when the phone is not the empty string, so an empty
            // phone keeps the layout's default text.
            if(!"".equals(nearUser.getPhone())){
                to_tell_txt.setText(nearUser.getPhone());
            }
        }

        // The dialog stays up until guijiHandler dismisses it, and that handler is signalled on
        // every path through SendLines.
        if(loadingDialog != null && !loadingDialog.isShowing())
            loadingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                SendLines();
            }
        }).start();

    }
    /**
     * Runs on a worker thread and uses the blocking doPost, then always posts message 0 to
     * guijiHandler, whether the request succeeded or failed.
     */
    private void SendLines() {
        // The lower bound is exactly one year before now; for example, a call made on 15 March
        // matches records starting on or after 15 March of the previous year.
        Calendar c = Calendar.getInstance();
        c.add(c.YEAR, -1);

        JSONObject jsonReq = new JSONObject();
        OBHttpRequest obHttpRequest=new OBHttpRequest();
        obHttpRequest.setLoopBack(false);
        obHttpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
        String url=ServerInfo.SERVER_GET_datas;
        obHttpRequest.setServerURL(url);
        try {
            jsonReq.put("SessionID", GlobalData.getInstance().getSessionID());
            jsonReq.put("DBName", "");
            if(selectType == CHECK_OBJECT_TRACE) {
                jsonReq.put("SQL", "SELECT ID, StartDate, EndDate, LC,Notes  FROM T_CDS_CQB  where FID = '" + nearUser.getuID() + "' and StartDate >= '" + Constants.dDateFormat.format(c.getTime()) + "'  order by StartDate desc");
            } else {
                jsonReq.put("SQL",  "SELECT ID, StartDate, EndDate, LC,Notes  FROM T_CDS_CQB  where UserID = '" + nearUser.getuID() + "' and StartDate >= '" + Constants.dDateFormat.format(c.getTime()) + "'  order by StartDate desc");
            }
            jsonReq.put("ObjectName", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        obHttpRequest.setJsonString(jsonReq.toString());
        OBHttpResponse obHttpResponse = new OBHttpResponse();
        Bundle bundle=new Bundle();
        obHttpResponse.setResponseData(bundle);
        OBHttpRequestSender obHttpRequestSender = new OBHttpRequestSender(null);
        obHttpRequestSender.doPost(obHttpRequest,obHttpResponse,false);
        // A result code of 0 marks success; any other code leaves guijilist as it was, and the
        // handler shows that old content again.
        if(obHttpResponse.getResultCode()==0){//接收数据成功
            JSONArray jlData = null;
            try {
                JSONObject rootObj = new JSONObject(obHttpResponse.getResponseData().getString("ResponseMsg"));
                Log.e(reqTag,rootObj.toString());
                // This tests the whole serialized text, so "data" appearing anywhere, even inside
                // a value, passes. If the "data" key is then missing or not an array, getJSONArray
                // throws before the clear, and the previous records stay in place.
                if(rootObj.toString().indexOf("data")>-1)
                    jlData = rootObj.getJSONArray("data");
                guijilist.clear();
                // The jlData null check makes the loop empty when no data array was found, leaving
                // the list cleared. A record missing any of the five fields throws mid-loop and
                // leaves the records read so far.
                for(int i = 0; jlData != null && i < jlData.length(); i++) {
                    JSONObject listObj = jlData.getJSONObject(i);
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("ID", listObj.getString("ID"));
                    hashMap.put("StartDate", listObj.getString("StartDate"));
                    hashMap.put("LC", listObj.getString("LC"));
                    hashMap.put("EndDate", listObj.getString("EndDate"));
                    hashMap.put("Notes", listObj.getString("Notes"));
                    guijilist.add(hashMap);
                    Log.e(reqTag,listObj.getString("Notes"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        guijiHandler.sendEmptyMessage(0);
    }
    /**
     * Built with the no-arg Handler constructor, so it binds to the Looper of the thread that
     * constructed this view, and its UI updates run there.
     */
    Handler guijiHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
            // For example, 3 records give red count text showing 3, and only then does
            // to_guiji_lin get its click listener; with no records it stays unclickable and shows
            // the hint colour.
            if(guijilist.size()>0){
                gj_txt.setTextColor(basicActivity.getResources().getColor(R.color.home_color_gzw_hong));
                gj_txt.setText("历史轨迹："+guijilist.size()+"条");
                to_guiji_lin.setOnClickListener(clickListener);
            }else{
                gj_txt.setTextColor(basicActivity.getResources().getColor(R.color.tishiwenzi));
                gj_txt.setText("暂无历史轨迹");
            }
            // The adapter is created on the first load only; later loads notify it, since it
            // already holds the same guijilist instance.
            if(guijiadapter!=null){
                guijiadapter.notifyDataSetChanged();
            }else{
                guijiadapter=new GuijiAdapter(basicActivity);
                guijiadapter.setdata(guijilist);
                guiji_listview.setAdapter(guijiadapter);
            }
        }
    };
    /**
     * Fetches the timestamp, latitude and longitude points of one record (matched by FID) in
     * recording order, renaming the columns to Time, WD and JD.
     */
    private void SendLineslatlog(String ID) {
        JSONObject jsonReq = new JSONObject();
        OBHttpRequest obHttpRequest=new OBHttpRequest();
        obHttpRequest.setLoopBack(false);
        obHttpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
        String url=ServerInfo.SERVER_GET_datas;
        obHttpRequest.setServerURL(url);
        Bundle b=new Bundle();
        // Request parameter "index" is set to 2 for this request only; SendLines sends none.
        b.putInt("index",2);
        obHttpRequest.setRequestParams(b);
        Calendar c = Calendar.getInstance();
        c.add(c.YEAR, -1);

        try {
            jsonReq.put("SessionID", GlobalData.getInstance().getSessionID());
            jsonReq.put("DBName", "");
            jsonReq.put("SQL", "SELECT RecordDate as Time, NumLatitude as WD, NumLongitude as JD  FROM T_CDS_YXGJB  where FID = '" + ID + "' order by RecordDate");
            jsonReq.put("ObjectName", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        obHttpRequest.setJsonString(jsonReq.toString());
        OBHttpResponse obHttpResponse = new OBHttpResponse();
        Bundle bundle=new Bundle();
        obHttpResponse.setResponseData(bundle);
        OBHttpRequestSender obHttpRequestSender = new OBHttpRequestSender(null);
        obHttpRequestSender.doPost(obHttpRequest,obHttpResponse,false);
        // Unlike SendLines, nothing is posted on failure or on a JSONException, so no fragment
        // opens and no toast appears.
        if(obHttpResponse.getResultCode()==0){//接收数据成功
            JSONArray jlData = null;
            try {
                JSONObject rootObj = new JSONObject(obHttpResponse.getResponseData().getString("ResponseMsg"));
                if(rootObj.toString().indexOf("data")>-1)
                    jlData = rootObj.getJSONArray("data");
                zilist.clear();
                for(int i = 0; jlData != null && i < jlData.length(); i++) {
                    JSONObject listObj = jlData.getJSONObject(i);
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("JD", listObj.getString("JD"));
                    hashMap.put("WD", listObj.getString("WD"));
                    hashMap.put("Time", listObj.getString("Time"));
                    zilist.add(hashMap);
                }
                // Posted only after the whole loop succeeds, so the handler never sees a partly
                // filled list.
                showguijiHandler.sendEmptyMessage(0);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    Handler showguijiHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(zilist.size()>0){
                // zilist is passed to the new fragment as the same instance, so the next fetch
                // clears and refills the list that fragment was given.
                basicActivity.startFragment(new GuijiShowFragment(zilist));
            }else{
                ToastUtil.show(basicActivity,"未获取到轨迹数据");
            }
        }
    };

    /**
     * All five clickable views share this listener, and it tells them apart by view ID.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.iv_user_photo:
                    // Tapping the photo returns from the record list to the profile card.
                    if(guiji_listview.getVisibility()==0){
                        guiji_listview.setVisibility(View.GONE);
                    }
                    if(info_lin.getVisibility()==8){
                        info_lin.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.send_xiaoxi_lin:
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUserName(nearUser.getuName());
                    userInfo.setUserID(nearUser.getuID());
                    // Opens a chat with this user, built from only the name and ID, through the
                    // parent fragment's navigation under the ChartMsgFragment and NewTeamFragment
                    // tags.
                    mParentFragment.startFragment(new ChartMsgFragment(userInfo, 0, false, "", ""), true,"ChartMsgFragment",
                            "NewTeamFragment");
                    break;
                case R.id.to_guiji_lin:
                    // Reachable only after guijiHandler attached the listener, which means at
                    // least one record was loaded.
                    if(guiji_listview.getVisibility()==8){
                        guiji_listview.setVisibility(View.VISIBLE);
                    }
                    if(info_lin.getVisibility()==0){
                        info_lin.setVisibility(View.GONE);
                    }
                    break;
                case R.id.to_msg_txt:
                    if(nearUser.getPhone() == null || nearUser.getPhone().equals("")) {
                        MyToastUtil.showShort(getContext(), "该用户尚未添加手机号");
                    } else {
                        // The smsto URI with an empty sms_body opens a message composer addressed
                        // to the phone number; the null-or-empty check above shows a toast
                        // instead.
                        Uri smsToUri = Uri.parse("smsto:" + nearUser.getPhone());
                        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                        sendIntent.putExtra("sms_body", "");
                        basicActivity.startActivity(sendIntent);
                    }
                    break;
                case R.id.to_tell_txt:
                    if(nearUser.getPhone() == null || nearUser.getPhone().equals("")) {
                        MyToastUtil.showShort(getContext(), "该用户尚未添加手机号");
                    } else {
                        Intent intent = new Intent();
                        // ACTION_CALL dials immediately instead of opening the dialer, which on
                        // Android requires the CALL_PHONE permission.
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + nearUser.getPhone()));
                        basicActivity.startActivity(intent);
                    }
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
