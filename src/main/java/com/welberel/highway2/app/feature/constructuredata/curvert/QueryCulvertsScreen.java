/*
 * Builds the culvert search form and turns it into a paged culvert query, either from the fields
 * the user fills in or from the device's current position. prepareInitial must run before any
 * click, because it looks up every widget, fills the spinners and wires both buttons. The manual
 * button checks the stake field and posts the selections. The location button shows a loading
 * dialog, clears mLocation and starts an AMap location client, whose listener accepts the first
 * usable fix and calls initialMilestoneInfo. That method asks the server which road and stake the
 * point lies on, and a confirmation dialog runs the same list query. Both paths open
 * QueryCulvertInfoListFragment.
 */
package com.welberel.highway2.app.feature.constructuredata.curvert;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapterX;
import com.welberel.highway2.app.base.baseinterfac.listener.OnScreenDestroyListener;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.KeyboardChangeListener;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.gps.PositionUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class QueryCulvertsScreen extends LinearLayout implements OnInitialContentViewListener, OnScreenDestroyListener {

    /**
     * Set by casting the constructor's context, so this view may only be inflated inside a
     * BasicActivity; any other context throws a ClassCastException.
     */
    BasicActivity basicActivity;

    private Spinner spRoadName;
    private Spinner spRoadDir;
    private Spinner spCulvertType;
    private EditText etCenterStack;
    private Spinner spTechnicalConditionEvaluation;
    private LinearLayout btnStartQuery;
    private LinearLayout btnLocationQuery;
    /**
     * Created once in the constructor. The location button shows it, and both the success and
     * error callbacks dismiss it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Null until the location button is first pressed. It is stopped, destroyed and nulled after a
     * Road response, or when yes is pressed on a Place response.
     */
    private AMapLocationClient aMapLocationClient;
    /**
     * Null means no fix has been accepted since the last location press. The listener only acts
     * while it is null, so each press uses one fix.
     */
    private Location mLocation = null;


    /**
     * Captured once when the view is constructed and sent with both kinds of query.
     */
    private String sessionid ;
    private LinearLayout layout_search;
    private KeyboardChangeListener mKeyboardChangeListener;

    public QueryCulvertsScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.basicActivity = (BasicActivity) context;
        this.sessionid = GlobalData.getInstance().getSessionID();
        this.loadingDialog = new LoadingDialog(basicActivity,
                R.style.MyDialog1);
    }

    /**
     * Both interface callbacks are left empty; all view setup happens in prepareInitial.
     */
    @Override
    public void setRoadList(List<Object> roadList) {
    }

    @Override
    public void initialContentView() {
    }

    @Override
    public void prepareInitial(String params) {
        spRoadName = (Spinner) findViewById(R.id.sp_road_name);
        InfoSpinnerAdapterX roadNameAapter = basicActivity.getRoadInfoSpinnerAdapterPlus(R.layout.simple_spinner_item);
        // Sorts the adapter's backing list in place before attaching it, so the road items must be
        // mutually comparable.
        Collections.sort(roadNameAapter.getAllDatas());
        spRoadName.setAdapter(roadNameAapter);
        spRoadDir = (Spinner) findViewById(R.id.sp_road_dir);
        // The direction, type and condition spinners are filled from string-array resources;
        // startQueryListener casts each selection to String.
        spRoadDir.setAdapter(ArrayAdapter.createFromResource(basicActivity,R.array.road_dir_with_blank,R.layout.simple_spinner_item));
        spCulvertType = (Spinner) findViewById(R.id.sp_culvert_type);
        spCulvertType.setAdapter(ArrayAdapter.createFromResource(basicActivity,R.array.culverts_type,R.layout.simple_spinner_item));
        spTechnicalConditionEvaluation = (Spinner) findViewById(R.id.sp_technical_condition_evaluation);
        spTechnicalConditionEvaluation.setAdapter(ArrayAdapter.createFromResource(basicActivity,R.array.culverts_technology_state,R.layout.simple_spinner_item));
        etCenterStack = (EditText) findViewById(R.id.et_center_stack);
        btnStartQuery = (LinearLayout) findViewById(R.id.btn_start_query);
        btnStartQuery.setOnClickListener(startQueryListener);
        btnLocationQuery = (LinearLayout) findViewById(R.id.btn_location_query);
        btnLocationQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing check keeps repeated taps from showing the dialog again while it
                // is already up.
                if(loadingDialog != null && !loadingDialog.isShowing()){
                    loadingDialog.show();
                }
                //重新定位，更新地址
                mLocation = null;
                initlatlng();
            }
        });

        layout_search = (LinearLayout) findViewById(R.id.layout_search);

        mKeyboardChangeListener = new KeyboardChangeListener(basicActivity);
        mKeyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                // Hides the search buttons while the soft keyboard is up and shows them again when
                // it closes.
                layout_search.setVisibility(isShow? GONE : VISIBLE);
                Log.d("ComplexQueryFragment", "isShow = [" + isShow + "], keyboardHeight = [" + keyboardHeight + "]");
            }
        });
    }

    private View.OnClickListener startQueryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Stays null when the stake field is empty and is then sent as -1.
            Float centerStack = null;
            try {
                if(!TextUtils.isEmpty(etCenterStack.getText())) {
                    // Any parse failure shows a toast, clears the field and returns before a
                    // request is built.
                    centerStack = Converter.MilestoneNoToFloat(etCenterStack.getText().toString());
                }
            }catch (Exception exception) {
                Toast.makeText(basicActivity,"请输入有效的桩号信息",Toast.LENGTH_LONG).show();
                etCenterStack.setText("");
                return;
            }

            JSONObject js = new JSONObject();
            OBHttpRequest request = new OBHttpRequest();
            request.setLoopBack(false);
            request.setMethodType(OBHttpRequest.HttpMethod.POST);
            request.setServerURL(ServerInfo.SERVER_CULVERT_QUERY_SAP);
            try {
                // A selection that is not a RoadInfo sends an empty road id.
                js.put("lxid",spRoadName.getSelectedItem() instanceof RoadInfo ? ((RoadInfo)spRoadName.getSelectedItem()).getRoadID() : "");
                js.put("lxfx",(String)spRoadDir.getSelectedItem());
                js.put("lcz",centerStack == null ? -1 : centerStack);
                js.put("hdlx",((String)spCulvertType.getSelectedItem()));
                js.put("jszk",((String)spTechnicalConditionEvaluation.getSelectedItem()));
                js.put("UserID", basicActivity.getUserInfo().getUserID());
                // Always asks for the first page of 30 results.
                js.put("PageCount", 30);
                js.put("PageIndex", 1);
                js.put("SessionID",sessionid);
                js.put("DBName","");
            }catch(Exception e) {
                e.printStackTrace();
            }
            request.setJsonString(js.toString());
            QueryCulvertInfoListFragment fragment = new QueryCulvertInfoListFragment(request);
            basicActivity.startFragment(fragment);
        }
    };

    @Override
    public void onScrrenDestroy() {
        // Passes the current client, which is null if location was never started or was already
        // released after a response.
        basicActivity.stopLocation(aMapLocationClient);
    }

    private void initlatlng() {
        // Each call replaces the field with a new client from the activity, created with this
        // listener and 3000.
        aMapLocationClient = basicActivity.getMapLocationClient(locationListener, 3000);
        aMapLocationClient.setLocationListener(locationListener);
        aMapLocationClient.startLocation();
    }

    //设定当前GPS信息
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if(null == mLocation) {

                // Converts the AMap coordinates with PositionUtil.gcj_To_Gps84. A result with a
                // latitude or longitude of zero or below is rejected, and the client keeps
                // delivering fixes until one passes.
                Gps gps = PositionUtil.gcj_To_Gps84(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                if(gps.getWgLat() > 0 && gps.getWgLon() > 0) {
                    // Reuses the AMapLocation object and overwrites its coordinates with the
                    // converted ones, so every later read of mLocation sees the converted values.
                    mLocation = aMapLocation;
                    mLocation.setLatitude(gps.getWgLat());
                    mLocation.setLongitude(gps.getWgLon());
                } else {
                    return;
                }

                //通过gps获取当前位置的地址
                initialMilestoneInfo();

            }
        }
    };

    public void initialMilestoneInfo(){
        if(mLocation != null){
            try {
                // The body is a JSON object with longitude under jd and latitude under wd, which
                // is then Base64-encoded before sending.
                HashMap<String, String> location = new HashMap<>();
                location.put("jd",mLocation.getLongitude()+"");
                location.put("wd",mLocation.getLatitude()+"");
                String locjsonarray = JsonUtils.toJson(location);
                String jsonStr = JsonUtils.toBase64(locjsonarray);
                CustomStringRequest lcRequest = new CustomStringRequest(ServerInfo.SERVER_LOCATION_QUERY_JDWD,
                        jsonStr,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {
                                // The loading dialog is closed before the result dialog opens.
                                if(loadingDialog.isShowing()){
                                    loadingDialog.dismiss();
                                }
                                final AlertDialog dialog = new AlertDialog.Builder(basicActivity).create();
                                dialog.show();
                                Window window = dialog.getWindow();
                                window.setContentView(R.layout.tl_baozhan_dialog);
                                TextView tv_tl_baozhan_content = (TextView) window.findViewById(R.id.show_msg_text);
                                Button fou_btn = (Button) window.findViewById(R.id.fou_btn);
                                Button shi_btn = (Button) window.findViewById(R.id.shi_btn);
                                try {
                                    JSONObject result = new JSONObject(s);
                                    // The branch is chosen by searching the serialized response
                                    // text. A response with a Road object comes here; one with
                                    // only a Place object goes to the second branch. One with
                                    // neither leaves the dialog showing its layout's default text
                                    // with no button handlers.
                                    if (result.toString().indexOf("Road") > -1) {
                                        JSONObject road = result.getJSONObject("Road");
                                        if (road.toString().indexOf("Stake") > -1) {
                                            // Stake is parsed as a float and shown through
                                            // Converter.FloatToMilestoneNo. A missing
                                            // RoadDirection, RoadName or Roadid key throws, and
                                            // the catch below leaves the dialog without handlers.
                                            final float milestone = Float.parseFloat(road.getString("Stake"));
                                            final String direction = road.getString("RoadDirection");
                                            final String roadName = road.getString("RoadName");
                                            final String roadId = road.getString("Roadid");
                                            String showMsg = "当前路线：" + roadName + "\r\n桩号："
                                                    + Converter.FloatToMilestoneNo(milestone)
                                                    + "\r\n确定使用当前位置查询吗？";
                                            tv_tl_baozhan_content.setText(showMsg);
                                            fou_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            // Confirming sends only the road id and stake;
                                            // direction, culvert type and condition are not
                                            // included.
                                            shi_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    JSONObject js = new JSONObject();
                                                    OBHttpRequest request = new OBHttpRequest();
                                                    request.setLoopBack(false);
                                                    request.setMethodType(OBHttpRequest.HttpMethod.POST);
                                                    request.setServerURL(ServerInfo.SERVER_CULVERT_QUERY_SAP);
                                                    try {
                                                        js.put("lxid",roadId);
                                                        js.put("lcz",milestone);
                                                        js.put("UserID", basicActivity.getUserInfo().getUserID());
                                                        js.put("PageCount", 30);
                                                        js.put("PageIndex", 1);
                                                        js.put("SessionID",sessionid);
                                                        js.put("DBName","");
                                                    }catch(Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    request.setJsonString(js.toString());
                                                    dialog.dismiss();
                                                    QueryCulvertInfoListFragment fragment = new QueryCulvertInfoListFragment(request);
                                                    basicActivity.startFragment(fragment);
                                                }
                                            });
                                            // The current address is stored in GlobalData as soon
                                            // as the dialog opens, before the user confirms, and
                                            // uses the raw float stake, not the formatted one.
                                            String add = roadName + " " + milestone + " " + direction;
                                            GlobalData.getInstance().setNowAddress(add,roadName);
                                        } else {
                                            tv_tl_baozhan_content.setText("未检测到路线数据,请手动查询");
                                            fou_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            shi_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            });
                                        }
                                        // After any Road response, with or without a stake, the
                                        // client is stopped, destroyed and set to null, so later
                                        // fixes stop arriving.
                                        if(aMapLocationClient != null){
                                            aMapLocationClient.stopLocation();
                                            aMapLocationClient.onDestroy();
                                            aMapLocationClient = null;
                                        }
                                    }else if(result.toString().indexOf("Place") > -1){
                                        JSONObject place = result.getJSONObject("Place");
                                        String address = place.getString("formatted_address");
                                        String showMsg = "当前位置：" + address + "\r\n未检测到路线数据,是否手动查询？";
                                        tv_tl_baozhan_content.setText(showMsg);
                                        fou_btn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });
                                        // In the Place branch, yes only releases the location
                                        // client and closes the dialog; no query is sent.
                                        shi_btn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if(aMapLocationClient != null){
                                                    aMapLocationClient.stopLocation();
                                                    aMapLocationClient.onDestroy();
                                                    aMapLocationClient = null;
                                                }
                                                dialog.dismiss();
                                            }
                                        });
                                    }
                                }catch(Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On a network error mLocation is already set, so the still-running
                        // client's later fixes are ignored until the button is pressed again.
                        if(loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        Toast.makeText(basicActivity,"请求异常",Toast.LENGTH_SHORT).show();
                        System.out.println("异常" + volleyError.getMessage());
                    }
                });
                // The request is registered with this screen as its tag.
                ApiClient.getInstance().addRequest(this,lcRequest);
            }catch(Exception e){
                e.printStackTrace();
            }

        }else{
            // Reached only when the method is called before any fix has been accepted; location is
            // then stopped with the current client.
            Toast.makeText(basicActivity,"GPS未正常获取数据",Toast.LENGTH_SHORT).show();
            basicActivity.stopLocation(aMapLocationClient);
        }
    }
}
