/*
 * Runs a disease search form that turns the user's filters, or the device's current position, into
 * a paged disease-list request and opens QueryDiseaseInfoListFragment with it. prepareInitial must
 * run before any click, because it binds the views and spinner adapters that the listeners read. A
 * manual query reads the stake, date and spinner fields, converts the stake text through
 * getStackNum and builds a JSON body for the disease list URL. A location query starts a map
 * location client; its listener keeps the first usable fix in mLocation and calls
 * initialMilestoneInfo, which asks the server for the road and stake at that point and offers a
 * query from there in a dialog. Picking a parent disease type reloads the child type list from a
 * local table and hands the new adapter to mHandler, which sets it on the child spinner.
 */
package com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.screen;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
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
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapterX;
import com.welberel.highway2.app.base.baseinterfac.listener.OnScreenDestroyListener;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.bo.DiseaseTypeInfo;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.fragment.QueryDiseaseInfoListFragment;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.KeyboardChangeListener;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.PickDateOnFocusChangeListener;
import com.welberel.highway2.app.util.gps.PositionUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 病害查询
 */
public class QueryDiseaseScreen extends LinearLayout implements OnInitialContentViewListener, OnScreenDestroyListener {
    /**
     * Host activity, cast from the constructor's context, so this view can only be inflated inside
     * a BasicActivity; it supplies user info, adapters, the location client and fragment
     * navigation.
     */
    private BasicActivity basicActivity;
    private Spinner spRoadName;
    private Spinner spRoadDir;
    private Spinner spDisease;
    private EditText etStartStack;
    private EditText etEndStack;
    private Spinner spParentType;
    private Spinner spChildType;
    /**
     * Rebuilt on each parent type selection; written in the loader callback and read by mHandler,
     * which attaches it to spChildType.
     */
    private BaseAdapter diseaseChildAdapter;
    private EditText etStartDate;
    private EditText etEndDate;
    private LinearLayout btnStartQuery;
    private LinearLayout btnLocationQuery;
    /**
     * Read once at construction, so both query paths send the session id that was current when the
     * view was built.
     */
    private String sessionid;
    private LinearLayout layout_search;
    private KeyboardChangeListener mKeyboardChangeListener;
    /**
     * Created with the no-argument constructor, so messages run on the looper of the thread that
     * constructed this view; the message content is ignored and each message just installs the
     * latest diseaseChildAdapter.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            spChildType.setAdapter(diseaseChildAdapter);
        }
    };

    //定位得到的位置（已转换为WGS84坐标）
    private Location mLocation = null;
    private AMapLocationClient aMapLocationClient;//声明AMapLocationClient类对象

    public QueryDiseaseScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Throws ClassCastException when the context is not a BasicActivity.
        basicActivity = (BasicActivity) context;
        sessionid = GlobalData.getInstance().getSessionID();
        // Created here rather than at its declaration further down; the location button shows it,
        // and the response and error listeners in initialMilestoneInfo dismiss it.
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1);
    }

    /**
     * 开始查询监听器
     */
    private OnClickListener startQueryListener = new OnClickListener() {
        // Start-query click validates both stake fields, builds the search body from the form and
        // opens the result list fragment; it does not use the current position.
        @Override
        public void onClick(View v) {
            float startStack = getStackNum(etStartStack.getText().toString());
            float endStack = getStackNum(etEndStack.getText().toString());

            // -2 is getStackNum's marker for text that is neither a number nor a milestone string;
            // -1 (empty field) passes and only leaves that bound out.
            if (startStack == -2 || endStack == -2) {
                Toast.makeText(basicActivity, "请输入正确的桩号数据", Toast.LENGTH_LONG).show();
            } else {
                JSONObject jsonObject = new JSONObject();

                // The request is not sent here; it is configured and handed to
                // QueryDiseaseInfoListFragment through its constructor.
                final OBHttpRequest obHttpRequest = new OBHttpRequest();
                obHttpRequest.setLoopBack(false);
                obHttpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
                obHttpRequest.setServerURL(ServerInfo.SERVER_DISEASE_LIST_SAP);
                try {
                    jsonObject.put("Type", 1);
                    jsonObject.put("UserID", basicActivity.getUserInfo().getUserID());
                    // The parent spinner item is cast without a check; any exception here jumps to
                    // the catch below, which only prints the trace, and the request is still
                    // handed on with the keys put so far.
                    jsonObject.put("BHType", ((DiseaseTypeInfo) spParentType.getSelectedItem()).getBHTypeName());
                    Object childType = spChildType.getSelectedItem();
                    // A null selection (no adapter yet) and the blank default entry both end up as
                    // an empty BHName.
                    jsonObject.put("BHName", childType instanceof DiseaseTypeInfo ? ((DiseaseTypeInfo) childType).getBHTypeName() : "");
                    Object road = spRoadName.getSelectedItem();
                    // RoadID is sent only when a RoadInfo is selected; otherwise the key is absent
                    // from the body.
                    if (road instanceof RoadInfo)
                        jsonObject.put("RoadID", ((RoadInfo) road).getRoadID());
                    jsonObject.put("lxfx", spRoadDir.getSelectedItem());
                    // Example: an empty start field gives -1, so no StartLocation key; the text
                    // "12.5" gives 12.5, which is sent as is.
                    if (startStack != -1)
                        jsonObject.put("StartLocation", startStack);
                    if (endStack != -1)
                        jsonObject.put("EndLocation", endStack);
                    jsonObject.put("BegTJState", (etStartDate.getText().toString()));
                    jsonObject.put("EndTJState", (etEndDate.getText().toString()));
                    jsonObject.put("DJPerson", "");
                    // Always asks for the first page, with Constants.PAGE_SIZE rows per page.
                    jsonObject.put("PageIndex", 1);
                    jsonObject.put("WXZTBS", spDisease.getSelectedItem());
                    jsonObject.put("PageCount", Constants.PAGE_SIZE);
                    jsonObject.put("SessionID", sessionid);
                    jsonObject.put("DBName", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                obHttpRequest.setJsonString(jsonObject.toString());
                basicActivity.startFragment(new QueryDiseaseInfoListFragment(obHttpRequest));
            }
        }
    };
    private LoadingDialog loadingDialog;

    @Override
    public void prepareInitial(String tag) {
        // Default date range runs from 30 days before now up to today.
        Date currentDate = new Date();
        // 30 * 24 * 3600000L = 2,592,000,000 ms; the L suffix keeps the product in long
        // arithmetic, since in int it exceeds 2,147,483,647 and would wrap to a negative value.
        Date lastMonthDay = new Date(currentDate.getTime() - (30 * 24 * 3600000L));
        spRoadName = (Spinner) findViewById(R.id.sp_road_name);
        InfoSpinnerAdapterX roadAdapter = basicActivity.getRoadInfoSpinnerAdapterPlus(R.layout.simple_spinner_item);
        // Sorts the adapter's backing list in place before binding, which needs its elements to be
        // mutually comparable.
        Collections.sort(roadAdapter.getAllDatas());
        spRoadName.setAdapter(roadAdapter);

        spRoadDir = (Spinner) findViewById(R.id.sp_road_dir);
        ArrayAdapter<CharSequence> dirAdapter = ArrayAdapter.createFromResource(basicActivity, R.array.road_dir_with_blank, R.layout.simple_spinner_item);
        spRoadDir.setAdapter(dirAdapter);

        spDisease = (Spinner) findViewById(R.id.sp_disease_parent_statetext);
        ArrayAdapter<CharSequence> diseaseAdapter = ArrayAdapter.createFromResource(basicActivity, R.array.disease_status, R.layout.simple_spinner_item);
        spDisease.setAdapter(diseaseAdapter);

        etStartStack = (EditText) findViewById(R.id.et_start_stack);
        etEndStack = (EditText) findViewById(R.id.et_end_stack);

        spParentType = (Spinner) findViewById(R.id.sp_disease_parent_type);
        // The child spinner has no adapter until the listener below runs for a parent selection.
        spParentType.setAdapter(basicActivity.getDiseaseMainTypeSpinnerAdapter());
        spParentType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parentView, final View selectedView, final int position, final long id) {
                Bundle bundle = new Bundle();
                // Loads the child types whose BHParentTypeId equals the selected parent's _id; for
                // example, parent _id 3 gives the selection string BHParentTypeId=3.
                bundle.putString(LocalDataLoader.TABLE_NAME, "T_Project_BH_Type");
                bundle.putString(LocalDataLoader.SELECT, "BHParentTypeId=" + ((DiseaseTypeInfo) parentView.getItemAtPosition(position)).get_id());
                new LocalDataLoader(basicActivity, bundle, DiseaseTypeInfo.class, new LocalDataLoader.OnExcuteEndListener() {
                    @Override
                    public void onExcuteEnd(List<Object> values) {
                        // A null result becomes an empty list, so the blank default can still be
                        // inserted and the spinner always has at least one entry.
                        if (values == null) {
                            values = new ArrayList<Object>();
                        }
                        // Blank entry at index 0 with _id -1 stands for any child type; when it is
                        // selected, both query paths send BHName as an empty string.
                        DiseaseTypeInfo defaultInfo = new DiseaseTypeInfo();
                        defaultInfo.setBHTypeName("");
                        defaultInfo.set_id(-1);
                        defaultInfo.setBHParentTypeId("-1");

                        values.add(0, defaultInfo);
                        // setText falls back to empty text for any item that is not a
                        // DiseaseTypeInfo.
                        diseaseChildAdapter = new InfoSpinnerAdapter(basicActivity, values, R.layout.simple_spinner_item) {
                            @Override
                            protected void setText(TextView view, int position) {

                                if (getItem(position) instanceof DiseaseTypeInfo) {
                                    view.setText(((DiseaseTypeInfo) getItem(position)).getBHTypeName());
                                } else {
                                    view.setText("");
                                }
                            }
                        };
                        // The adapter is assigned through mHandler, so the spinner is changed on
                        // the handler's thread whatever thread delivers this callback.
                        mHandler.sendEmptyMessage(0);
                    }
                });
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parentView) {
            }

        });

        spChildType = (Spinner) findViewById(R.id.sp_disease_child_type);
        etStartDate = (EditText) findViewById(R.id.et_start_time);
        etStartDate.setOnFocusChangeListener(new PickDateOnFocusChangeListener(basicActivity));
        // Dates are written as yyyy-MM-dd text and sent unchanged as BegTJState and EndTJState;
        // the focus listeners let the user replace them.
        etStartDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(lastMonthDay));
        etEndDate = (EditText) findViewById(R.id.et_end_time);
        etEndDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(currentDate));
        etEndDate.setOnFocusChangeListener(new PickDateOnFocusChangeListener(basicActivity));

        btnStartQuery = findViewById(R.id.btn_start_query);
        btnStartQuery.setOnClickListener(startQueryListener);
        btnLocationQuery = findViewById(R.id.btn_location_query);
        btnLocationQuery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the progress dialog only if it is not already showing.
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                      loadingDialog.show();
                }
                // Clearing mLocation re-arms the location listener, which acts only on the first
                // accepted fix after this point.
                mLocation = null;
                initlatlng();
            }
        });

        layout_search = findViewById(R.id.layout_search);

        // Hides layout_search while the soft keyboard is up and shows it again when the keyboard
        // closes.
        mKeyboardChangeListener = new KeyboardChangeListener(basicActivity);
        mKeyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                layout_search.setVisibility(isShow ? GONE : VISIBLE);
                Log.d("ComplexQueryFragment", "isShow = [" + isShow + "], keyboardHeight = [" + keyboardHeight + "]");
            }
        });
    }


    /**
     * 获取坐标
     */
    private void initlatlng() {
        //获取定位类的对象
        aMapLocationClient = basicActivity.getMapLocationClient(locationListener, 3000);
        //设置定位监听
        aMapLocationClient.setLocationListener(locationListener);
        //启动定位
        aMapLocationClient.startLocation();
    }

    /**
     * 当前GPS坐标所在位置的桩号信息
     */
    public void initialMilestoneInfo() {
        // Called from the location listener right after mLocation is set; the else branch runs
        // only when it is called with no stored fix.
        if (mLocation != null) {
            try {
                final HashMap<String, String> params = new HashMap<String, String>();

                // Sends longitude as jd and latitude as wd, both as decimal strings of the
                // converted values the listener stored.
                params.put("jd", mLocation.getLongitude() + "");
                params.put("wd", mLocation.getLatitude() + "");

                String json = JsonUtils.toJson(params);
                // The parameter map is turned into JSON, Base64-encoded by JsonUtils and passed as
                // the request body.
                String postSN = JsonUtils.toBase64(json);
                CustomStringRequest customStringRequest = new CustomStringRequest(ServerInfo.SERVER_LOCATION_QUERY_JDWD, postSN, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        // The dialog is shown before its content is set; setContentView on its
                        // window then replaces the default layout with the custom one.
                        final AlertDialog dlg = new AlertDialog.Builder(basicActivity).create();
                        dlg.show();
                        Window window = dlg.getWindow();
                        // 设置窗口的内容页面
                        window.setContentView(R.layout.tl_baozhan_dialog);
                        TextView tx_text = (TextView) window.findViewById(R.id.show_msg_text);
                        Button btnok = (Button) window.findViewById(R.id.fou_btn);
                        // fou_btn, held in btnok, only closes the dialog; shi_btn, held in btnNO,
                        // runs the position-based query.
                        Button btnNO = (Button) window.findViewById(R.id.shi_btn);
                        try {
                            JSONObject json = new JSONObject(response);

                            // The branch is chosen by a substring search of the whole response
                            // text, "Road" first and then "Place"; a response with neither leaves
                            // the dialog text and buttons as the layout sets them, and a "Road"
                            // match that is not an object key throws into the catch below.
                            if (json.toString().indexOf("Road") > -1) {
                                JSONObject jsonRoad = json.getJSONObject("Road");
                                if (jsonRoad.toString().indexOf("Stake") > -1) {
                                    // Stake arrives as a string and is parsed as a float; a
                                    // non-numeric value throws into the outer catch before the
                                    // dialog text is set.
                                    final float Stake = Float.parseFloat(jsonRoad.getString("Stake"));
                                    final String RoadDirection = jsonRoad.getString("RoadDirection");
                                    final String RoadName = jsonRoad.getString("RoadName");
                                    final String RoadID = jsonRoad.getString("Roadid");
                                    // Converter.FloatToMilestoneNo formats the stake only for
                                    // display; the request below sends the raw float.
                                    tx_text.setText("当前路线：" + RoadName + "\r\n"
                                            + "桩号：" + Converter.FloatToMilestoneNo(Stake) + "\r\n"
                                            + "确定使用当前位置查询吗？");
                                    btnok.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dlg.dismiss();
                                        }
                                    });
                                    btnNO.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Same body as the manual query, except that RoadID
                                            // and StartLocation come from the server's answer and
                                            // no EndLocation or lxfx is sent; the types, dates and
                                            // WXZTBS still come from the form.
                                            JSONObject jsonObject = new JSONObject();

                                            final OBHttpRequest obHttpRequest = new OBHttpRequest();
                                            obHttpRequest.setLoopBack(false);
                                            obHttpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
                                            obHttpRequest.setServerURL(ServerInfo.SERVER_DISEASE_LIST_SAP);
                                            try {
                                                jsonObject.put("Type", 1);
                                                jsonObject.put("UserID", basicActivity.getUserInfo().getUserID());
                                                jsonObject.put("BHType", ((DiseaseTypeInfo) spParentType.getSelectedItem()).getBHTypeName());
                                                Object childType = spChildType.getSelectedItem();
                                                jsonObject.put("BHName", childType instanceof DiseaseTypeInfo ? ((DiseaseTypeInfo) childType).getBHTypeName() : "");
                                                jsonObject.put("RoadID", RoadID);
                                                // Mirrors the manual path, where -1 means no bound.
                                                if (Stake != -1)
                                                    jsonObject.put("StartLocation", Stake);
                                                jsonObject.put("BegTJState", (etStartDate.getText().toString()));
                                                jsonObject.put("EndTJState", (etEndDate.getText().toString()));
                                                jsonObject.put("DJPerson", "");
                                                jsonObject.put("PageIndex", 1);
                                                jsonObject.put("WXZTBS", spDisease.getSelectedItem());
                                                jsonObject.put("PageCount", Constants.PAGE_SIZE);
                                                jsonObject.put("SessionID", sessionid);
                                                jsonObject.put("DBName", "");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            obHttpRequest.setJsonString(jsonObject.toString());
                                            dlg.dismiss();
                                            basicActivity.startFragment(new QueryDiseaseInfoListFragment(obHttpRequest));
                                        }
                                    });

                                    // Stores the found position as the app-wide current address:
                                    // road name, raw stake float and direction joined by single
                                    // spaces, with the road name passed separately.
                                    GlobalData.getInstance().setNowAddress(RoadName + " " + Stake + " " + RoadDirection, RoadName);
                                } else {
                                    tx_text.setText("未检测到路线数据,请手动查询");
                                    btnok.setOnClickListener(view -> dlg.dismiss());
                                    btnNO.setOnClickListener(view -> dlg.dismiss());
                                }

                                // Only the Road branch stops, destroys and drops the client
                                // itself; the Place branch and the no-fix case hand it to
                                // basicActivity.stopLocation instead.
                                if (aMapLocationClient != null) {
                                    aMapLocationClient.stopLocation();
                                    aMapLocationClient.onDestroy();
                                    aMapLocationClient = null;
                                }
                            } else if (json.toString().indexOf("Place") > -1) {
                                // Shows formatted_address from the Place object, so the user sees
                                // where the fix landed even though no road matched.
                                tx_text.setText("当前位置：" + json.getJSONObject("Place").getString("formatted_address") + "\r\n" + "未检测到路线数据,是否手动查询？");
                                btnok.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dlg.dismiss();
                                    }
                                });
                                btnNO.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dlg.dismiss();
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
                        // On network failure the progress dialog closes and a toast appears;
                        // mLocation stays set, so later fixes are ignored until the location
                        // button clears it again.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        Toast.makeText(basicActivity, "请求异常", Toast.LENGTH_SHORT).show();
                        System.out.println("异常" + error.getMessage());
                    }
                });

                ApiClient.getInstance().addRequest(this, customStringRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(basicActivity, "GPS未正常获取数据", Toast.LENGTH_SHORT).show();
            basicActivity.stopLocation(aMapLocationClient);
        }
    }

    /**
     * Parses stake text: empty gives -1 (no bound), a plain number is used directly, other text
     * goes through Converter.MilestoneNoToFloat, and text that neither accepts gives -2 (invalid).
     */
    private float getStackNum(final String value) {
        float result = -1.0f;
        if (!TextUtils.isEmpty(value)) {
            try {
                // Example: "7" gives 7.0 here; any parse failure falls through to the milestone
                // conversion.
                result = Float.valueOf(value);
            } catch (Exception e) {
                try {
                    result = Converter.MilestoneNoToFloat(value);
                } catch (Exception e1) {
                    result = -2.0f;
                }
            }
        }
        return result;
    }

    @Override
    public void onScrrenDestroy() {
        // Hands the current client to basicActivity.stopLocation when the screen is destroyed;
        // after a Road response the field is already null.
        basicActivity.stopLocation(aMapLocationClient);
    }

    /**
     * Left empty; this screen binds its views in prepareInitial instead.
     */
    @Override
    public void initialContentView() {
    }

    /**
     * Ignored; the road list comes from the activity's spinner adapter in prepareInitial.
     */
    @Override
    public void setRoadList(List<Object> values) {

    }

    @Override
    public void setvisitRequest(boolean isSendRequest) {

    }

    /**
     * 声明定位回调监听器
     */
    private AMapLocationListener locationListener = new AMapLocationListener() {
        // Converts each fix with PositionUtil.gcj_To_Gps84 and keeps only the first one after a
        // reset whose converted latitude and longitude are both positive; a fix that fails this
        // test is skipped, so a later update from the client can still be used.
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (mLocation == null) {
                Gps temgps = PositionUtil.gcj_To_Gps84(amapLocation.getLatitude(), amapLocation.getLongitude());
                if (temgps.getWgLat() > 0.00 && temgps.getWgLon() > 0.00) {
                    // Reuses the AMapLocation object as the stored Location and overwrites its
                    // coordinates with the converted values; this must happen before
                    // initialMilestoneInfo, which sends these coordinates.
                    mLocation = amapLocation;
                    mLocation.setLatitude(temgps.getWgLat());
                    mLocation.setLongitude(temgps.getWgLon());
                    initialMilestoneInfo();
                }
            }
        }
    };
}
