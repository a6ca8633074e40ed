/*
 * A tunnel search form with two ways to run a query. The manual button reads road, direction,
 * name, type, condition and stake from the form, builds a POST to the tunnel query endpoint for
 * page 1 of 30 rows, and opens QueryTunnelInfoListFragment with it. The location button starts the
 * AMap client; the first usable fix is converted with PositionUtil.gcj_To_Gps84, stored in
 * mLocation and sent Base64-encoded to a location lookup service. The reply is shown in a dialog
 * that can run the same query by road ID and stake. prepareInitial must run before any button is
 * used, and mLocation and aMapLocationClient are shared by the listener, the reply handler and
 * onScrrenDestroy.
 */
package com.welberel.highway2.app.feature.constructuredata.tunnel;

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

/**
 * 隧道信息查询
 */
public class QueryTunnelScreen extends LinearLayout implements OnInitialContentViewListener,
        OnScreenDestroyListener {

    BasicActivity basicActivity;
    private LinearLayout btnStartQuery;
    private Spinner spRoadName;
    private Spinner spRoadDir;
    private EditText etTunnelName;// 隧道名称
    private Spinner spTunnelType;// 隧道分类
    private Spinner spTechnicalConditionEvaluation;
    private EditText etCenterStack;
    private LinearLayout btnLocationQuery;
    /**
     * Null until a fix is accepted; each location button press resets it so the next fix is taken
     * again.
     */
    private Location mLocation = null;
    private String sessionid;
    // GPS
    private AMapLocationClient aMapLocationClient;
    private LoadingDialog loadingDialog;
    private LinearLayout layout_search;

    private KeyboardChangeListener mKeyboardChangeListener;

    public QueryTunnelScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        basicActivity = (BasicActivity) context;
        sessionid = GlobalData.getInstance().getSessionID();
        // Shown while locating; closed by either network callback in initialMilestoneInfo.
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1);
    }

    @Override
    public void initialContentView() {
    }

    @Override
    public void prepareInitial(String tag) {
        spRoadName = (Spinner) findViewById(R.id.sp_road_name);
        InfoSpinnerAdapterX roadInfoSpinnerAdapterX = basicActivity.getRoadInfoSpinnerAdapterPlus(R.layout.simple_spinner_item);
        // 路线按名称排序
        Collections.sort(roadInfoSpinnerAdapterX.getAllDatas());
        spRoadName.setAdapter(roadInfoSpinnerAdapterX);

        spRoadDir = (Spinner) findViewById(R.id.sp_road_dir);
        spRoadDir.setAdapter(ArrayAdapter.createFromResource(basicActivity,R.array.road_dir_with_blank,R.layout.simple_spinner_item));

        etTunnelName = (EditText) findViewById(R.id.et_tunnel_name);

        spTunnelType = (Spinner) findViewById(R.id.sp_tunnel_type);
        spTunnelType.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.tunnel_type,R.layout.simple_spinner_item));
        spTechnicalConditionEvaluation = (Spinner) findViewById(R.id.sp_technical_condition_evaluation);
        spTechnicalConditionEvaluation.setAdapter(ArrayAdapter.createFromResource(basicActivity,R.array.current_technology_state,R.layout.simple_spinner_item));

        etCenterStack = (EditText) findViewById(R.id.et_center_stack);

        btnStartQuery = (LinearLayout) findViewById(R.id.btn_start_query);
        btnStartQuery.setOnClickListener(startQueryListener);

        btnLocationQuery = (LinearLayout) findViewById(R.id.btn_location_query);
        btnLocationQuery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the dialog only if it is not already up, so repeated taps do not stack
                // dialogs.
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                // Clearing mLocation makes locationListener accept the next fix, which then
                // triggers the milestone lookup.
                mLocation = null;
                initlatlng();

            }
        });

        layout_search = (LinearLayout)findViewById(R.id.layout_search);

        mKeyboardChangeListener = new KeyboardChangeListener(basicActivity);
        mKeyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                // The search button bar is hidden while the soft keyboard is open and shown again
                // when it closes.
                layout_search.setVisibility(isShow?View.GONE:View.VISIBLE);
                Log.d("ComplexQueryFragment", "isShow = [" + isShow + "], keyboardHeight = [" + keyboardHeight + "]");

            }
        });

    }

    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {

            // Only the first fix after a reset is used; later callbacks do nothing until the
            // button clears mLocation again. A fix whose converted latitude or longitude is zero
            // or negative is dropped, and the next one is awaited.
            if (mLocation == null) {
                Gps gps = PositionUtil.gcj_To_Gps84(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                if (gps.getWgLat() > 0.0 && gps.getWgLon() > 0.0) {
                    mLocation = aMapLocation;
                    // The AMap location object is reused, but its coordinates are overwritten with
                    // the converted values before the lookup.
                    mLocation.setLatitude(gps.getWgLat());
                    mLocation.setLongitude(gps.getWgLon());
                    initialMilestoneInfo();
                }
            }
        }

    };


    private void initlatlng() {
        // The reference is kept so the reply handler and onScrrenDestroy can stop this client.
        aMapLocationClient = basicActivity.getMapLocationClient(locationListener, 3000);
        aMapLocationClient.setLocationListener(locationListener);
        aMapLocationClient.startLocation();
    }

    /*
	 * 综合查询
	 */
    private View.OnClickListener startQueryListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Float centerStack;
            try {
                // An empty stake field means no stake filter. Text the converter rejects shows a
                // toast, clears the field and returns without sending anything.
                if (!TextUtils.isEmpty(etCenterStack.getText()))
                    centerStack = Converter.MilestoneNoToFloat(etCenterStack.getText().toString());
                else
                    centerStack = null;
            } catch (Exception e) {
                Toast.makeText(basicActivity, "请输入有效的桩号信息",
                        Toast.LENGTH_LONG).show();
                etCenterStack.setText("");
                return;
            }

            // 组装参数
            JSONObject sendJson = new JSONObject(); // post请求的参数
            OBHttpRequest httpRequest = new OBHttpRequest();
            httpRequest.setLoopBack(false);
            // 设置METHOD方式
            httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
            httpRequest.setServerURL(ServerInfo.SERVER_TUNNEL_QUERY_SAP);

            try {
                // lxid is an empty string when the selected road entry is not a RoadInfo.
                sendJson.put("lxid", (spRoadName.getSelectedItem() instanceof RoadInfo) ? ((RoadInfo) spRoadName
                        .getSelectedItem()).getRoadID() : "");
                sendJson.put("lxfx", ((String) spRoadDir.getSelectedItem()));
                sendJson.put("sdmc", etTunnelName.getText().toString());
                // -1 is sent when no stake was entered.
                sendJson.put("lczh",
                        (centerStack == null) ? -1D : centerStack);
                sendJson.put("sdfl", (String) spTunnelType.getSelectedItem());
                sendJson.put("mqjszk", (String) spTechnicalConditionEvaluation.getSelectedItem());

                sendJson.put("UserID", basicActivity.getUserInfo().getUserID());
                // Always asks for the first page of 30 rows.
                sendJson.put("PageCount", 30);
                sendJson.put("PageIndex", 1);
                sendJson.put("SessionID", sessionid);
                sendJson.put("DBName", "");

            } catch (Exception e) {
                // A failure is only logged, and the list fragment still starts with whatever
                // fields were added.
                e.printStackTrace();
            }

            httpRequest.setJsonString(sendJson.toString());

            basicActivity.startFragment(new QueryTunnelInfoListFragment(httpRequest));
        }
    };

    /**
     * 获得当前位置对应的里程桩号
     */
    public void initialMilestoneInfo() {

        // Called by locationListener once mLocation is set. When it is null, a toast is shown and
        // location is stopped.
        if (mLocation != null) {
            try {
                HashMap<String, String> map = new HashMap<String, String>();
                // Longitude goes under jd and latitude under wd; the map is turned into JSON, then
                // Base64, and that string is the request body passed to CustomStringRequest.
                map.put("jd", "" + mLocation.getLongitude());
                map.put("wd", "" + mLocation.getLatitude());
                String json = JsonUtils.toJson(map);
                json = JsonUtils.toBase64(json);

                Response.Listener<String> listener = new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        final JSONObject json;
                        // Both callbacks close the loading dialog first, so it never outlives the
                        // request.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // 弹出提示框
                        final AlertDialog alertDialog;
                        // The dialog is shown before the reply is parsed. If parsing fails, or the
                        // reply matches neither branch, it stays open with its layout's own text
                        // and no click listeners set here.
                        alertDialog = new AlertDialog.Builder(basicActivity).create();
                        alertDialog.show();
                        Window window = alertDialog.getWindow();
                        window.setContentView(R.layout.tl_baozhan_dialog);
                        final TextView show_msg_text = (TextView) window
                                .findViewById(R.id.show_msg_text);
                        final Button fou_btn = (Button) window.findViewById(R.id.fou_btn);
                        final Button shi_btn = (Button) window.findViewById(R.id.shi_btn);
                        try {
                            json = new JSONObject(response);
                            // Matched as a substring of the whole serialized reply, so Road is
                            // tried first and Place only when the text "Road" appears nowhere in
                            // it.
                            if (json.toString().indexOf("Road") > -1) {
                                final JSONObject subJson = json.getJSONObject("Road");
                                if (subJson.toString().indexOf("Stake") > -1) {
                                    // A Stake that is not numeric throws here and is caught at the
                                    // end, leaving the dialog as described above.
                                    // Converter.FloatToMilestoneNo formats the number for display.
                                    final float stake = Float.parseFloat(subJson
                                            .getString("Stake"));
                                    final String RoadDirection = subJson.getString("RoadDirection");
                                    final String RoadName = subJson.getString("RoadName");
                                    final String RoadID = subJson.getString("Roadid");
                                    show_msg_text.setText("当前路线：" + RoadName + "\r\n" + "桩号：" + Converter.FloatToMilestoneNo(stake) + "\r\n"
                                            + "确定使用当前位置查询吗？");
                                    fou_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            alertDialog.dismiss();
                                        }
                                    });
                                    // Confirming sends a query with only road ID and stake, with
                                    // none of the form's other filters, and opens the same list
                                    // fragment as a manual search.
                                    shi_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            JSONObject sendJson = new JSONObject(); // post请求的参数
                                            OBHttpRequest httpRequest = new OBHttpRequest();
                                            httpRequest.setLoopBack(false);
                                            // 设置METHOD方式
                                            httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
                                            httpRequest.setServerURL(ServerInfo.SERVER_TUNNEL_QUERY_SAP);

                                            try {
                                                sendJson.put("lxid", RoadID);
                                                sendJson.put("lczh", stake);
                                                sendJson.put("UserID", basicActivity.getUserInfo().getUserID());
                                                sendJson.put("PageCount", 30);
                                                sendJson.put("PageIndex", 1);
                                                sendJson.put("SessionID", sessionid);
                                                sendJson.put("DBName", "");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            httpRequest.setJsonString(sendJson.toString());
                                            alertDialog.dismiss();
                                            basicActivity.startFragment(new QueryTunnelInfoListFragment(httpRequest));
                                        }
                                    });
                                    // Saved in GlobalData as road name, raw stake and direction
                                    // separated by spaces, with the road name stored alongside.
                                    GlobalData.getInstance().setNowAddress(
                                            RoadName + " " + stake + " " + RoadDirection,
                                            RoadName);
                                } else {
                                    show_msg_text.setText("未检测到路线数据,请手动查询");
                                    fou_btn.setOnClickListener(view -> alertDialog.dismiss());
                                    shi_btn.setOnClickListener(view -> alertDialog.dismiss());
                                }
                                // After any Road reply, with or without a stake, the client is
                                // stopped, destroyed and dropped, so onScrrenDestroy later
                                // receives null. The Place branch instead calls
                                // basicActivity.stopLocation and keeps the reference.
                                if (aMapLocationClient != null) {
                                    aMapLocationClient.stopLocation();
                                    aMapLocationClient.onDestroy();
                                    aMapLocationClient = null;
                                }
                            }
                            else if (json.toString().indexOf("Place") > -1) {
                                final JSONObject subJson = json.getJSONObject("Place");
                                show_msg_text.setText("当前位置："
                                        + subJson.getString("formatted_address") + "\r\n"
                                        + "未检测到路线数据,是否手动查询？");
                                fou_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss();
                                    }
                                });
                                shi_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss();
                                    }
                                });

                                basicActivity.stopLocation(aMapLocationClient);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                };
                // Closes the loading dialog and shows a toast; the location client keeps its state
                // here.
                Response.ErrorListener errorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        Toast.makeText(basicActivity, "请求异常", Toast.LENGTH_SHORT).show();
                        System.out.println("异常" + volleyError.getMessage());
                    }
                };
                CustomStringRequest request = new CustomStringRequest(
                        ServerInfo.SERVER_LOCATION_QUERY_JDWD, json, listener, errorListener);
                // The request is queued with this screen object as its tag.
                ApiClient.getInstance().addRequest(this, request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(basicActivity, "GPS未正常获取数据", Toast.LENGTH_SHORT).show();
            basicActivity.stopLocation(aMapLocationClient);
        }

    }

    /**
     * No-op implementations of the listener interface.
     */
    @Override
    public void setRoadList(List<Object> areaList) {

    }

    @Override
    public void setvisitRequest(boolean visitRequest) {

    }

    @Override
    public void onScrrenDestroy() {
        // Hands the current client to the activity when the screen is destroyed; it may already be
        // null after a Road reply.
        basicActivity.stopLocation(aMapLocationClient);
    }

}
