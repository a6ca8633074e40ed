/*
 * Search form for maintenance records, built on a LinearLayout inflated from XML. It has road,
 * direction and category spinners, stake and date fields, and a title field. prepareInitial must
 * run before any click, because it looks up the views and attaches the handlers. The manual query
 * button turns the form values into a JSON POST request and opens QuerymatianInfoListFragment with
 * it. The location button starts an AMap location client. Its first accepted fix calls
 * initialMilestoneInfo, which posts the coordinates to a lookup service and shows a dialog
 * offering a road-based query. onScrrenDestroy stops the location client through the activity.
 */
package com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.screen;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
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
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment.QuerymatianInfoListFragment;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.KeyboardChangeListener;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.PickDateOnFocusChangeListener;
import com.welberel.highway2.app.util.gps.PositionUtil;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as both the content-view listener and the destroy listener, so the host drives its whole
 * lifecycle: prepareInitial first, then user clicks, then onScrrenDestroy.
 */
public class QueryMatianScreen extends LinearLayout implements OnInitialContentViewListener, OnScreenDestroyListener {

    /**
     * The constructor's context cast to BasicActivity; it supplies adapters, the location client,
     * user info and fragment navigation.
     */
    private BasicActivity basicActivity;
    /**
     * Read once at construction, so every request this screen builds carries that value even if
     * GlobalData changes later.
     */
    private String sessionid;

    private BaseAdapter diseaseChildAdapter;
    private Spinner spRoadName;
    private Spinner spRoadDir;
    private Spinner sp_status_sp;
    private Spinner sp_matianorg_sp;
    private EditText etStartStack;
    private EditText etStartDate;
    private EditText etEndDate;
    private EditText etEndStack;
    private EditText et_wxxm;
    private LinearLayout btnLocationQuery;
    private LinearLayout btnStartQuery;
    private KeyboardChangeListener mKeyboardChangeListener;
    private LinearLayout layout_search;

    private LoadingDialog loadingDialog;
    /**
     * Null means no fix has been accepted yet; the listener accepts a fix only while this is null,
     * and the location button resets it.
     */
    private Location mLocation = null;
    /**
     * Replaced on each location click; the road branch of the lookup response stops, destroys and
     * nulls it.
     */
    private AMapLocationClient aMapLocationClient;

    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // After one fix is accepted, later updates from the same client are ignored until the
            // location button clears mLocation again.
            if (null == mLocation) {
                // Converts the AMap coordinates with PositionUtil.gcj_To_Gps84 before they are
                // sent to the lookup service.
                Gps gps = PositionUtil.gcj_To_Gps84(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                // Both values must be strictly positive; a fix reporting latitude 0.0, for
                // example, is dropped and the client keeps running, so a later update can still be
                // accepted.
                if (0 < gps.getWgLat() && 0 < gps.getWgLon()) {

                    // Reuses the AMap object but overwrites its coordinates, so mLocation holds
                    // the converted latitude and longitude.
                    mLocation = aMapLocation;
                    mLocation.setLatitude(gps.getWgLat());
                    mLocation.setLongitude(gps.getWgLon());

                    // Runs once per accepted fix, which sends the single lookup request for this
                    // click.
                    initialMilestoneInfo();
                }
            }
        }
    };

    /**
     * XML-inflation constructor; the context must be a BasicActivity or the cast throws
     * ClassCastException.
     */
    public QueryMatianScreen(Context context, AttributeSet attrs) {
        super(context, attrs);

        basicActivity = (BasicActivity) context;
        sessionid = GlobalData.getInstance().getSessionID();
        // One loading dialog is shared by the location click and both lookup callbacks.
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1);
    }

    @Override
    public void initialContentView() {

    }

    @Override
    public void onScrrenDestroy() {
        // Delegates to the activity even when no client exists yet, or when the road response has
        // already set it to null.
        basicActivity.stopLocation(aMapLocationClient);
    }

    @Override
    public void setRoadList(List<Object> list) {

    }

    @Override
    public void setvisitRequest(boolean isVisitRequest) {
    }

    /**
     * Binds every view and listener and fills in default dates; the click handlers depend on the
     * fields set here.
     */
    @Override
    public void prepareInitial(String function) {

        Date TIME = new Date();
        // The 30L keeps the multiplication in long: 30 days is 2,592,000,000 ms, which exceeds
        // int's maximum of 2,147,483,647 and would overflow.
        Date before30Time = new Date(TIME.getTime() - (30L * 24 * 60 * 60 * 1000));

        spRoadName = (Spinner) findViewById(R.id.sp_road_name);
        InfoSpinnerAdapterX infoSpinnerAdapterX = basicActivity.getRoadInfoSpinnerAdapterPlus(R.layout.simple_spinner_item);
        // Sorts the adapter's data list in place before the adapter is attached; Collections.sort
        // needs the elements to be mutually comparable.
        Collections.sort(infoSpinnerAdapterX.getAllDatas());
        spRoadName.setAdapter(infoSpinnerAdapterX);

        //方向
        spRoadDir = (Spinner) findViewById(R.id.sp_road_dir);
        ArrayAdapter<CharSequence> spRoadDirAdapter = ArrayAdapter.createFromResource(basicActivity,
                R.array.road_dir_with_MQI, R.layout.simple_spinner_item);
        spRoadDir.setAdapter(spRoadDirAdapter);

        //状态
        sp_status_sp = (Spinner) findViewById(R.id.sp_status_sp);
        // The item selected here is sent as wxlb by the manual query.
        ArrayAdapter<CharSequence> _zt_sp = ArrayAdapter.createFromResource(basicActivity,
                R.array.wxlb_arr_sele, R.layout.simple_spinner_item);
        sp_status_sp.setAdapter(_zt_sp);

        etStartStack = (EditText) findViewById(R.id.et_start_stack);
        etEndStack = (EditText) findViewById(R.id.et_end_stack);

        etStartDate = (EditText) findViewById(R.id.et_start_time);
        // Both date fields get a PickDateOnFocusChangeListener for choosing dates on focus.
        etStartDate.setOnFocusChangeListener(new PickDateOnFocusChangeListener(basicActivity));

        // The pattern has no zero padding, so the fifth of March formats as year-3-5.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");

        // The default range runs from 30 days ago up to today.
        etStartDate.setText(sdf.format(before30Time));

        etEndDate = (EditText) findViewById(R.id.et_end_time);
        etEndDate.setText(sdf.format(TIME));
        etEndDate.setOnFocusChangeListener(new PickDateOnFocusChangeListener(basicActivity));

        et_wxxm = (EditText) findViewById(R.id.et_wxxm);

        btnStartQuery = (LinearLayout) findViewById(R.id.btn_start_query);
        btnStartQuery.setOnClickListener(startQueryListener);

        btnLocationQuery = (LinearLayout) findViewById(R.id.btn_location_query);
        btnLocationQuery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown until the lookup answers or fails; both response callbacks dismiss it.
                if (null != loadingDialog && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                // Clearing the previous fix lets the listener accept the next one and trigger a
                // fresh lookup.
                mLocation = null;
                initlatlng();
            }
        });

        layout_search = (LinearLayout) findViewById(R.id.layout_search);

        // While the soft keyboard is visible, layout_search is hidden; it is shown again when the
        // keyboard closes.
        mKeyboardChangeListener = new KeyboardChangeListener(basicActivity);
        mKeyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                layout_search.setVisibility(isShow ? View.GONE : View.VISIBLE);
                Log.d("ComplexQueryFragment", "isShow = [" + isShow + "], keyboardHeight = [" + keyboardHeight + "]");
            }
        });

    }

    /**
     * 初始化经纬度
     */
    private void initlatlng() {
        // Gets a new client from the activity, passing the listener and 3000; the previous client
        // reference is overwritten.
        aMapLocationClient = basicActivity.getMapLocationClient(locationListener, 3000);
        aMapLocationClient.setLocationListener(locationListener);
        aMapLocationClient.startLocation();
    }

    /**
     * 获取桩号信息
     */
    public void initialMilestoneInfo() {
        // Only reached without a fix when called from outside, since the listener sets mLocation
        // before calling this.
        if (mLocation != null) {
            try {
                Map<String, String> pampa = new HashMap<String, String>();
                // jd carries the longitude and wd the latitude, both as decimal strings.
                pampa.put("jd", (mLocation.getLongitude()) + "");
                pampa.put("wd", (mLocation.getLatitude()) + "");

                String jsonString = JsonUtils.toJson(pampa);
                // The request body is the JSON text Base64-encoded, not raw JSON.
                String jsonText = JsonUtils.toBase64(jsonString);

                CustomStringRequest jsonReq = new CustomStringRequest(ServerInfo.SERVER_LOCATION_QUERY_JDWD, jsonText,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                // The dialog is shown before setContentView so that getWindow is
                                // ready for the custom layout.
                                final AlertDialog alertDialog = new AlertDialog.Builder(basicActivity).create();
                                alertDialog.show();
                                Window window = alertDialog.getWindow();
                                window.setContentView(R.layout.tl_baozhan_dialog);
                                final TextView msgText = (TextView) window.findViewById(R.id.show_msg_text);
                                // fou_btn only closes the dialog; shi_btn is the one that runs the
                                // location-based query in the road case.
                                Button btnQuery = (Button) window.findViewById(R.id.fou_btn);
                                Button btnFalse = (Button) window.findViewById(R.id.shi_btn);
                                try {
                                    JSONObject json = new JSONObject(response);
                                    // Tests for the substring anywhere in the serialized JSON, not
                                    // for the key. If "Road" is absent as an object key,
                                    // getJSONObject throws, and the catch below handles it.
                                    if (json.toString().indexOf("Road") > -1) {
                                        JSONObject road = json.getJSONObject("Road");
                                        if (road.toString().indexOf("Stake") > -1) {
                                            // Stake is parsed as a float and formatted by
                                            // Converter.FloatToMilestoneNo for display.
                                            float num = Float.parseFloat(road.getString("Stake"));
                                            final String dir = road.getString("RoadDirection");
                                            final String RoadName = road.getString("RoadName");
                                            final String Roadid = road.getString("Roadid");
                                            msgText.setText("当前路线：" + RoadName + "\r\n" + "桩号：" + Converter.FloatToMilestoneNo(num) + "\r\n确定使用当前位置查询吗？");
                                            btnQuery.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    alertDialog.dismiss();
                                                }
                                            });
                                            btnFalse.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                    JSONObject jsonObject2 = new JSONObject();
                                                    OBHttpRequest requestBean = new OBHttpRequest();
                                                    requestBean.setLoopBack(false);
                                                    requestBean.setMethodType(OBHttpRequest.HttpMethod.POST);
                                                    requestBean.setServerURL(ServerInfo.SERVER_MAINTAIN_LIST_SAP);
                                                    Bundle params = new Bundle();
                                                    params.putInt("index", 3);
                                                    requestBean.setRequestParams(params);
                                                    JSONObject jsonObject = new JSONObject();
                                                    try {
                                                        jsonObject.put("SessionID", sessionid);
                                                        // Unlike the manual query, this body takes the road
                                                        // name from the server response and sends no wxlb or
                                                        // PageCount.
                                                        jsonObject.put("DBName", "");
                                                        jsonObject.put("UserID", basicActivity.getUserInfo().getUserID());
                                                        jsonObject.put("RoadName", RoadName);
                                                        jsonObject.put("Title", et_wxxm.getText().toString().trim());
                                                        jsonObject.put("PageIndex", 1);

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    requestBean.setJsonString(jsonObject.toString());
                                                    alertDialog.dismiss();
                                                    // The list fragment performs the request itself;
                                                    // this screen only builds it.
                                                    basicActivity.startFragment(new QuerymatianInfoListFragment(requestBean));
                                                }
                                            });
                                            // Stores the road, raw stake float and direction,
                                            // joined by spaces; road G1, stake 12.5 and direction
                                            // up give "G1 12.5 up".
                                            GlobalData.getInstance().setNowAddress(RoadName + " " + num + " " + dir, RoadName);

                                        } else {
                                            // The road was found but had no stake, so both buttons
                                            // just close the dialog.
                                            msgText.setText("未检测到路线数据,请手动查询");
                                            btnQuery.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    alertDialog.dismiss();

                                                }
                                            });

                                            btnFalse.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    alertDialog.dismiss();
                                                }
                                            });
                                        }
                                        // Fully tears down the client in the road case, so the
                                        // next location click must build a new one.
                                        if (aMapLocationClient != null) {
                                            aMapLocationClient.stopLocation();
                                            aMapLocationClient.onDestroy();
                                            aMapLocationClient = null;
                                        }
                                    } else if (json.toString().indexOf("Place") > -1) {
                                        JSONObject place = json.getJSONObject("Place");
                                        String Address = place.getString("formatted_address");
                                        msgText.setText("当前位置：" + Address + "\r\n未检测到路线数据,是否手动查询？");
                                        btnQuery.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                alertDialog.dismiss();

                                            }
                                        });

                                        btnFalse.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                alertDialog.dismiss();
                                            }
                                        });
                                        basicActivity.stopLocation(aMapLocationClient);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On network failure the loading dialog is closed and a short error toast
                        // is shown.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        Toast.makeText(basicActivity, "请求异常", Toast.LENGTH_SHORT).show();
                        System.out.println("异常" + error.getMessage());
                    }
                });
                // Queues the request on the shared ApiClient with this view as its tag.
                ApiClient.getInstance().addRequest(this, jsonReq);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without a fix, the user is told GPS data is missing and location updates are
            // stopped.
            Toast.makeText(basicActivity, "GPS未正常获取数据", Toast.LENGTH_SHORT).show();
            basicActivity.stopLocation(aMapLocationClient);
        }

    }

    /**
     * 开始查询
     */
    private View.OnClickListener startQueryListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Builds the request bean from the form and hands it to the list fragment; the network
            // call happens there.
            OBHttpRequest requestBean = new OBHttpRequest();
            requestBean.setLoopBack(false);
            requestBean.setMethodType(OBHttpRequest.HttpMethod.POST);
            requestBean.setServerURL(ServerInfo.SERVER_MAINTAIN_LIST_SAP);
            Bundle params = new Bundle();
            // The same index 3 is used by the location-based query.
            params.putInt("index", 3);
            requestBean.setRequestParams(params);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("SessionID", sessionid);
                jsonObject.put("DBName", "");
                jsonObject.put("UserID", basicActivity.getUserInfo().getUserID());
                Object road = spRoadName.getSelectedItem();
                // RoadName is added only when the selection is a RoadInfo; otherwise the key is
                // left out.
                if (road instanceof RoadInfo)
                    jsonObject.put("RoadName", ((RoadInfo) road).getRoadName());
                jsonObject.put("Title", et_wxxm.getText().toString().trim());
                jsonObject.put("wxlb", sp_status_sp.getSelectedItem());
                jsonObject.put("PageIndex", 1);
                // Asks for page 1, with 10 items per page.
                jsonObject.put("PageCount", 10);

            } catch (Exception e) {
                e.printStackTrace();
            }
            requestBean.setJsonString(jsonObject.toString());
            basicActivity.startFragment(new QuerymatianInfoListFragment(requestBean));
        }
    };

    /**
     * Parses a stake string as a plain float first, then as a milestone string via Converter.
     * Empty or null input gives -1, and input neither parser accepts gives -2; "12.5", for
     * example, returns 12.5.
     */
    private float getStackNum(String stackString) {
        float stackNum;

        if (!TextUtils.isEmpty(stackString)) {
            try {
                stackNum = Float.valueOf(stackString);
            } catch (Exception e) {
                try {
                    stackNum = Converter.MilestoneNoToFloat(stackString);
                } catch (Exception e1) {
                    stackNum = -2;
                }
            }
        } else {
            stackNum = -1;
        }
        return stackNum;
    }
}
