/*
 * Lets a user reply to a construction record (minfo): pick a progress tag, type content, attach
 * photos and fetch a road location, then send the reply. The reply object rInfo is the shared
 * state. initContent creates it when none was passed, the location lookup and the tag buttons fill
 * its fields, and its ID prefixes every photo file name. Location comes from an AMap client whose
 * first usable fix is broadcast and sent for a road/place lookup; the parsed reply fills the
 * location text and rInfo, and then the client is destroyed. Saving runs on a new thread that
 * uploads photos, then the reply record; on success uploadmaintain posts a state update for the
 * parent record through Volley and closes the page, with progress shown through uploadhandler.
 */
package com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.common.map.bo.AddTcpMsg;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.feature.tool.QuickConstructorFragment;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.maintaininterface.MaintainInterface;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.ReplyConstructInfo;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.gps.PositionUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//施工信息回复界面，编辑施工动态详情界面
public class MaintianReplyFragment extends OBHttpCommFragement {
    private EditText my_locate_edit, content_edit;
    private AMapLocationClient aMapLocationClient;
    /**
     * Path of the photo being captured or copied from the album. showPhtoes and onActivityResult
     * set it, and _showPhoto and updateThread then read it, so only one photo is processed at a
     * time.
     */
    private String mCurrentPhotoFileName = null;
    private Button goout_btn;
    private boolean isUpdate = false;
    private LoadingDialog loadingDialog;
    private Button maintian_btn;
    private View save, upload, tackPic;
    private LinearLayout lvPhotoContainer, state_lin;// 照片容器以及状态布局
    /**
     * Starts false. uploadTableRecord calls savelog and noticeUpload only when this is true.
     */
    boolean islabelvisible = false;// 标签显示状态
    private Button re_locate; // 刷新定位
    /**
     * Starts true and is cleared only when the index-1 query reports "false". While it is false,
     * choosing the in_btn tag also sets the reply state that uploadmaintain treats as needing no
     * review.
     */
    private boolean mHaveZhifa = true;
    /**
     * The parent record. initContent, initBiaoqianSet and the tag button handlers dereference it
     * without a null check, so the constructor has to receive a non-null maintainInfo.
     */
    private MaintainDynamicInfo minfo;
    /**
     * Either passed in through the constructor or built in initContent. Its ID names the photo
     * files and selects them for upload, and its FID links the reply to minfo.
     */
    private ReplyConstructInfo rInfo;
    // 公路
    private JSONArray jArrayRoad = null;
    // 城市
    private JSONArray jArraycity = null;
    private Button in_btn, start_btn;// 设置按钮
    /**
     * Kept for updateMaintianState, which calls uploadsucess on it after the state update
     * succeeds.
     */
    MaintainInterface maintainInterface;// 消息接口

    // 照片压缩完成后根据回复ID查询所有图片并刷新显示
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // updateThread sends arg1 100 after it rewrites a photo. The strip is then rebuilt
            // from _getUploadFilesBYIDzx for the reply ID, not from the _getUploadFilesBYID used
            // by the upload and by the photo checks.
            switch (msg.arg1) {
                case 100:
                    Log.d("dbg", "rInfo.getID()=" + rInfo.getID());
                    Set<String> fileurlssetURL = _getUploadFilesBYIDzx(rInfo.getID());
                    fileurlssetURL.forEach(f -> Log.d("dbg", "遍历，fileurlssetURL=" + f));
                    ArrayList<String> wsarrylist1 = new ArrayList<String>(
                            fileurlssetURL);
                    // The container is cleared before the rebuild so thumbnails from the previous
                    // listing are not left beside the new ones.
                    lvPhotoContainer
                            .removeAllViews();
                    init9addImageUI(lvPhotoContainer,
                            wsarrylist1, imageClickListener);
                    break;

                default:
                    break;
            }
        }
    };
    // 点击照片弹出拍照/相册选择
    View.OnClickListener imageClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Every thumbnail opens the same camera/album chooser. Tapping a thumbnail adds a
            // photo and does not open that photo.
            showPhtoes();
        }
    };
    /**
     * The current tag, "进场" by default. The constructor may replace it, and it becomes "" when the
     * user may not reply or the tag is "无标签". Save, upload and submit require at least one photo
     * unless it is "" or "无标签".
     */
    private String stateStr = "进场";
    // 高德地图定位监听
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // AMap reports GCJ-02 coordinates. PositionUtil converts them to WGS-84, and the rest
            // of the listener works only with the converted values.
            Gps gps = PositionUtil.gcj_To_Gps84(location.getLatitude(),
                    location.getLongitude());
            // A fix is dropped when either converted coordinate is not above zero, for example the
            // 0,0 of a failed fix. Positions south of the equator or west of Greenwich are dropped
            // the same way.
            if (!(gps.getWgLat() > 0 && gps.getWgLon() > 0)) {
                return;
            } else {
                Log.e(getRequestTag(), "onLocationChanged" + location.getCity());
                // mLocation holds the provider's object itself, with its latitude and longitude
                // overwritten by the WGS-84 values. Later reads therefore see converted
                // coordinates, while getAddress keeps the provider's address.
                mLocation = location;
                mLocation.setLatitude(gps.getWgLat());
                mLocation.setLongitude(gps.getWgLon());
                address = location.getAddress();
                // The global position is refreshed on every accepted fix, including fixes after
                // IsSetLocation has become true.
                GlobalData
                        .getInstance()
                        .setNowLatLong(
                                mLocation.getLatitude() + "",
                                mLocation.getLongitude() + "",
                                Constants.lookDateFormat.format(new Date()));
                //加载完地址上报tcp信息
                try {
                    // Only fixes that arrive before initMyLocation sets IsSetLocation broadcast
                    // and request a lookup. Each further fix that comes before the lookup reply is
                    // parsed repeats both steps.
                    if (!IsSetLocation) {
                        AddTcpMsg addTcpMsg = new AddTcpMsg();
                        addTcpMsg.setAction("3");
                        addTcpMsg.setUserID(GlobalData.getInstance().getUserInfo().getUserID());
                        addTcpMsg.setJD(mLocation.getLongitude());
                        addTcpMsg.setWD(mLocation.getLatitude());
                        // The message is the JSON text turned into bytes with the platform default
                        // charset.
                        byte[] types = addTcpMsg.toJson()
                                .toString().getBytes();
                        // The bytes go under the "msg" key of a broadcast with the
                        // "InputService.SENDMSG" action, for whatever receiver is registered for
                        // that action.
                        Intent in = new Intent("InputService.SENDMSG");
                        Bundle bundle = new Bundle();
                        bundle.putByteArray("msg", types);
                        in.putExtras(bundle);
                        basicActivity.sendBroadcast(in);

                        // The lookup is sent with 0, the index that ParserAndProcessData routes to
                        // initMyLocation. The location client is passed along with it.
                        initialMilestoneInfo(
                                mLocation,
                                (OBHttpCommProvider) getOBHttpCommProvider(), 0, aMapLocationClient);
                    }
                } catch (JSONException e) {
                    // When toJson fails, both the broadcast and the lookup are skipped.
                    // IsSetLocation stays false, so the next accepted fix tries again.
                    e.printStackTrace();
                }
            }

        }
    };
    private Location mLocation = null;
    private String address = "";// 本次定位的具体地址
    /**
     * Becomes true once a lookup reply has been parsed without error, and only the re_locate
     * button sets it back to false.
     */
    private boolean IsSetLocation = false;

    /**
     * @param maintainInfo       施工信息(用来获取标签状态)
     * @param replyConstructInfo hasMaintainInfo 为true时使用的回复信息
     * @param hasMaintainInfo    是否使用传入的 replyConstructInfo，否则在初始化时新建
     * @param objType            标签状态，不为空时替换默认的"进场"
     * @param basicBundle
     * @param maintainInterface  上传成功后的回调
     */
    public MaintianReplyFragment(MaintainDynamicInfo maintainInfo,
                                 ReplyConstructInfo replyConstructInfo, boolean hasMaintainInfo,
                                 String objType, Bundle basicBundle, MaintainInterface maintainInterface) {
        // Only the layout and the bundle reach the base class. The other arguments are stored here
        // and used once initContent has run.
        super(R.layout.maintian_reply_fragment, basicBundle);
        if (maintainInfo != null) {
            minfo = maintainInfo;
        }
        if (maintainInterface != null) {
            this.maintainInterface = maintainInterface;
        }
        // When hasMaintainInfo is false, the passed reply is ignored and rInfo stays null until
        // initContent builds a fresh one.
        if (hasMaintainInfo) {
            rInfo = replyConstructInfo;
        }
        // An empty objType keeps the default tag "进场". Any other value replaces it and is matched
        // later in initBiaoqianSet.
        if (!"".equals(objType)) {
            Log.e(getRequestTag(), objType);
            stateStr = objType;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setTitle("回复");
        setMenuButtonIconDrawable(null);
        setMenuButtonText("提交");
        // The title-bar button applies the same photo rule as the upload button and saves with
        // upload state 1.
        setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
            @Override
            public void onclick() {
                // The photo set is read before the tag is checked, but only its size matters, and
                // only when a tag other than "" or "无标签" is active.
                Set<String> filesString = _getUploadFilesBYID(rInfo.getID());
                if (stateStr.equals("无标签") || stateStr.equals("")) {
                    try {
                        save(1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (filesString.size() > 0) {
                        try {
                            save(1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ShowMyToast("请上传一张照片！");
                    }
                }

            }
        });
    }

    @Override
    protected void initContent() {
        super.initContent();
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        state_lin = ((LinearLayout) findViewByID(R.id.state_lin));
        my_locate_edit = ((EditText) findViewByID(R.id.my_locate_edit));
        content_edit = ((EditText) findViewByID(R.id.content_edit));
        // The four tag buttons share clickListener. It highlights the pressed button and sets
        // rInfo's Hftype, so exactly one tag is shown as chosen at a time.
        in_btn = (Button) findViewByID(R.id.in_btn);
        in_btn.setTag("进场");
        in_btn.setOnClickListener(clickListener);
        start_btn = (Button) findViewByID(R.id.start_btn);
        start_btn.setTag("开始施工");
        start_btn.setOnClickListener(clickListener);
        maintian_btn = (Button) findViewByID(R.id.maintian_btn);
        maintian_btn.setTag("施工中");
        maintian_btn.setOnClickListener(clickListener);
        goout_btn = (Button) findViewByID(R.id.goout_btn);
        goout_btn.setTag("撤场");
        goout_btn.setOnClickListener(clickListener);
        re_locate = (Button) findViewByID(R.id.re_locate);
        re_locate.setOnClickListener(clickListener);
        lvPhotoContainer = ((LinearLayout) findViewByID(R.id.lv_short_cut_container));
        save = findViewByID(R.id.save);
        save.setOnClickListener(clickListener);
        upload = findViewByID(R.id.upload);
        upload.setOnClickListener(clickListener);
        tackPic = findViewByID(R.id.take_pic);
        tackPic.setOnClickListener(clickListener);
        initlatlng();
        // A fresh reply takes its user and organisation from the logged-in user and the record
        // date from now. Its FID is set to minfo's ID when minfo is present.
        if (rInfo == null) {
            rInfo = new ReplyConstructInfo();
            rInfo.setUserID(getUserInfo().getUserID());
            rInfo.setUserName(getUserInfo().getUserName());
            rInfo.setOrganID(getUserInfo().getOrganStrucCode());
            rInfo.setOrganName(getUserInfo().getOrganName());
            rInfo.setRecordDate(Constants.zDateFormat.format(new Date()));
            if (minfo != null) {
                rInfo.setFID(minfo.getID());
            }
        }
        findViewByID(R.id.layout_menu_bottom).setVisibility(View.GONE);
        // The strip starts from an empty list. Photos appear only after updateThread finishes a
        // photo and handler rebuilds the strip.
        ArrayList<String> arr = new ArrayList<String>();
        lvPhotoContainer.removeAllViews();
        init9addImageUI(lvPhotoContainer, arr,
                imageClickListener);
        // 要判断此登陆人是否为维护信息的创建人
        if (minfo.getUserID().trim()
                .equals(getUserInfo().getUserID().trim())) {
            // The record's creator gets the tag buttons. The IDs are compared after trimming, so
            // surrounding spaces do not block the match.
            initBiaoqianSet();
        } else if (getUserInfo().getOrgType().contains("施工")
                || getUserInfo().getOrgType().contains("业主")) {// 施工或业主单位也可以回复
            // Users whose organisation type contains either listed word may also reply with tags.
            initBiaoqianSet();
        } else {// 其他人员可以查询信息但是不能回复
            // Anyone else has the tag cleared, so saving needs no photo, and the four tag buttons
            // are hidden.
            stateStr = "";
            in_btn.setVisibility(View.GONE);
            start_btn.setVisibility(View.GONE);
            maintian_btn.setVisibility(View.GONE);
            goout_btn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // initlatlng only creates a client when none exists. After a finished lookup destroys the
        // client, each resume starts a new one, but IsSetLocation stays true, so no second
        // broadcast or lookup follows.
        initlatlng();
    }

    @Override
    public void onDestroyView() {
        // The location client is released here. onDestroy also stops the provider's local location
        // service.
        if (aMapLocationClient != null) {
            aMapLocationClient.stopLocation();//停止定位
            aMapLocationClient.onDestroy();//销毁定位客户端，同时销毁本地定位服务。
            aMapLocationClient = null;
        }
        super.onDestroyView();
    }

    /**
     * 初始化标签状态
     */
    private void initBiaoqianSet() {
        // The query and the automatic tag selection run only when SubmitToGo is exactly "True".
        // Any other value just shows a toast.
        if ("True".equals(minfo.getSubmitToGo())) {
            JSONObject params = new JSONObject();
            JSONArray parameter = new JSONArray();
            try {
                // The parameter array is filled in the order route ID, start mileage, end mileage.
                parameter.put(minfo.getRoadID());
                float sK = 0f;
                if (!TextUtils.isEmpty(minfo.getStartLocation())) {

                    // A start value beginning with "K" is parsed by Converter.MilestoneNoToFloat,
                    // and any other value is parsed as a plain number, so "12.5" gives 12.5f. A
                    // parse failure gives 0.
                    boolean isMilestone = minfo.getStartLocation().startsWith("K");
                    try {
                        if (!isMilestone) {
                            sK = Float.valueOf(minfo.getStartLocation());
                        } else {
                            sK = Converter.MilestoneNoToFloat(minfo
                                    .getStartLocation());
                        }
                    } catch (Exception e) {
                        sK = 0f;
                    }
                }
                float eK = 0f;
                // The end value uses the same two parsers. An empty or unparsable end leaves eK at
                // 0.
                if (!TextUtils.isEmpty(minfo.getEndLocation())) {

                    if (!minfo.getEndLocation().startsWith("K")) {
                        try {
                            eK = Float.valueOf(minfo.getEndLocation());
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            eK = Converter.MilestoneNoToFloat(minfo.getEndLocation());
                        } catch (Exception e) {
                            sK = 0;
                        }
                    }
                }
                parameter.put(sK);
                parameter.put(eK);
                params.put("incpic", 0);
                params.put("Parameter", parameter);// 路线ID、起点桩号、终点桩号
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 查询是否有执法单位
            sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), params, 1,
                    ServerInfo.get_IsHave_ZFOrgan, getRequestTag());

            // Each case selects its tag through performClick, which runs clickListener and so sets
            // Hftype and the highlight. Some cases also disable or hide the other tag buttons. A
            // tag matching no case selects nothing.
            switch (stateStr) {
                case "进场":
                    in_btn.performClick();
                    break;
                case "开始施工":
                    in_btn.setEnabled(false);
                    in_btn.setVisibility(View.GONE);
                    maintian_btn.setEnabled(false);
                    maintian_btn.setVisibility(View.GONE);
                    goout_btn.setEnabled(false);
                    goout_btn.setVisibility(View.GONE);
                    start_btn.performClick();

                    break;
                // in_btn stays visible but disabled. maintian_btn's handler checks Ifqr and, when
                // it is not "True", clicks in_btn instead.
                case "施工中":
                    in_btn.setEnabled(false);
                    maintian_btn.performClick();
                    break;
                // For "撤场", only goout_btn stays visible before it is clicked.
                case "撤场":
                    in_btn.setEnabled(false);
                    in_btn.setVisibility(View.GONE);
                    start_btn.setEnabled(false);
                    start_btn.setVisibility(View.GONE);
                    maintian_btn.setEnabled(false);
                    maintian_btn.setVisibility(View.GONE);
                    goout_btn.performClick();
                    break;
                // "无标签" clears the tag, which lifts the photo requirement, and hides all four tag
                // buttons.
                case "无标签":
                    stateStr = "";
                    in_btn.setVisibility(View.GONE);
                    start_btn.setVisibility(View.GONE);
                    maintian_btn.setVisibility(View.GONE);
                    goout_btn.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        } else {
            ShowMyToast("当前施工信息未上报信息");
        }
    }

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest obhttpRequest,
                                              OBHttpResponse obhttpResponse) {
        DataResult result = DataResult.DR_NORMAL_DATA;
        // The index set on the request picks the parser. The location lookup passes 0 and the
        // initBiaoqianSet query passes 1, the same numbers this switch reads. Any other index
        // keeps DR_NORMAL_DATA.
        int index = obhttpRequest.getRequestParams().getInt("index");
        String response;
        JSONArray data;
        switch (index) {
            case 0:
                result = initMyLocation(obhttpRequest, obhttpResponse);
                break;
            case 1:
                response = obhttpResponse.getResponseData().getString(
                        "ResponseMsg");
                Log.e("ParserAndProcessData" + index, response);
                // With no result content, DR_EMPTY_DATA_RECORD is returned and mHaveZhifa keeps
                // its value.
                data = getResultContent(obhttpResponse);
                if (data == null) {
                    return DataResult.DR_EMPTY_DATA_RECORD;
                }
                try {
                    // Only the first row is read. A trimmed, case-insensitive "false" clears
                    // mHaveZhifa, while a missing key (optString gives "") or any other value
                    // leaves it unchanged, and nothing here sets it back to true.
                    if (data.length() > 0) {
                        JSONObject jobj = data.getJSONObject(0);
                        String contain = jobj.optString("iscontainzhifa");
                        if (contain.trim().equalsIgnoreCase("false")) {
                            mHaveZhifa = false;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return result;
    }

    /**
     * 定位返回
     *
     * @param obhttpRequest
     * @param obhttpResponse
     * @return
     */
    private DataResult initMyLocation(OBHttpRequest obhttpRequest,
                                      OBHttpResponse obhttpResponse) {
        DataResult result = DataResult.DR_NORMAL_DATA;
        String response;
        try {
            response = obhttpResponse.getResponseData().getString(
                    "ResponseMsg");
            // ResponseMsg must be a JSON object. Any exception makes the result
            // DR_INVALID_DATA_FRORMAT and skips the steps below, so IsSetLocation stays false and
            // the running client keeps reporting.
            JSONObject locArray = new JSONObject(response);
            String roadid = "";
            String county = "";
            // The branch is chosen by searching the serialised text for "Road", not with has().
            // getJSONObject("Road") then needs a real "Road" object key.
            if (locArray.toString().indexOf("Road") > -1) {// 是否为路线桩号
                JSONObject RoadObject = locArray.getJSONObject("Road");
                // Missing keys become "", so the text can still be built from whichever parts are
                // present.
                String stake = RoadObject.has("Stake") == true ? RoadObject
                        .getString("Stake") : "";
                String RoadDirection = RoadObject.has("RoadDirection") == true ? RoadObject
                        .getString("RoadDirection") : "";
                String roadname = RoadObject.has("RoadName") == true ? RoadObject
                        .getString("RoadName") : "";
                roadid = RoadObject.has("Roadid") == true ? RoadObject
                        .getString("Roadid") : "";
                // A placeholder is shown only when road name, stake and direction are all empty.
                if (TextUtils.isEmpty(roadname) && TextUtils.isEmpty(stake)
                        && TextUtils.isEmpty(RoadDirection)) {
                    my_locate_edit.setText("暂未获取到线路桩号反向");
                } else {
                    my_locate_edit.setText(roadname + " " + stake + " "
                            + RoadDirection);
                }
                // 公路信息（路线ID、公路名、起止桩号）

                rInfo.setRoadID(roadid);
                // The lookup's road name, direction and stake go into rInfo, with the stake used
                // as the reply's start location.
                rInfo.setRoadName(roadname);
                rInfo.setDirection(RoadDirection);
                rInfo.setStartLocation(stake);

                GlobalData.getInstance().setNowAddress(
                        roadname + " " + stake + " " + RoadDirection,
                        roadname);
            } else {
                // The place's formatted address is shown only when the reply carries no "Road"
                // text.
                if (locArray.toString().indexOf("Place") > -1) {
                    JSONObject Place = locArray.getJSONObject("Place");
                    String county2 = Place.getString("formatted_address");
                    my_locate_edit.setText(county2);
                }
            }
            // After the first parsed reply, TCP reporting stops and the client is destroyed.
            // re_locate or onResume create a new client. IsSetLocation stays true until re_locate
            // clears it, so later fixes only update mLocation and the global position.
            IsSetLocation = true;
            if (aMapLocationClient != null) {
                aMapLocationClient.stopLocation();//停止定位
                aMapLocationClient.onDestroy();//销毁定位客户端，同时销毁本地定位服务。
                aMapLocationClient = null;
            }
            // The city is read from "Place" in both branches, with "市" removed, so "南京市" becomes
            // "南京". Without "Place" the county stays "".
            if (locArray.toString().indexOf("Place") > -1) {
                JSONObject place = locArray.getJSONObject("Place");
                JSONObject addcomponts = place
                        .getJSONObject("addressComponent");
                county = addcomponts.get("city").toString()
                        .replace("市", "");// 所在城市
            }

            // Both arrays are rebuilt on every parsed reply. They hold "" when the road or the
            // place was absent.
            jArrayRoad = new JSONArray();
            jArrayRoad.put(roadid);
            jArraycity = new JSONArray();
            jArraycity.put(county);

        } catch (Exception e) {
            e.printStackTrace();
            result = DataResult.DR_INVALID_DATA_FRORMAT;
        }
        return result;
    }

    // 初始化高德定位
    private void initlatlng() {
        // Creating a client only when none exists keeps repeated calls from stacking clients. A
        // re_locate tap while a client still runs only clears IsSetLocation, so its next fix
        // reports again.
        if (aMapLocationClient == null) {
            Log.e(getRequestTag(), "定位");
            aMapLocationClient = getAMapLocationClient(locationListener, 1000);
            aMapLocationClient.setLocationListener(locationListener);
            aMapLocationClient.startLocation();
        }
    }

    /**
     * 记录回复内容和上传状态，并在后台线程上传
     *
     * @param isuplod 上传状态（0 或 1）
     * @throws JSONException
     */
    private void save(int isuplod) throws JSONException {
        // The content is copied from the text box at the moment of saving. The upload state is 0
        // for save and 1 for upload or submit.
        rInfo.setNR(content_edit.getText().toString());
        rInfo.setUploadState(isuplod);
        // Each call starts its own thread, because uploadTableRecord performs the network work and
        // reports only through uploadhandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                uploadTableRecord();
            }
        }).start();
    }

    private void upload() {
        try {
            // Any exception from save is caught and logged here, so the upload button never
            // throws.
            save(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int img_upload_index = 0;// 图片数据条数
    private int img_upload_suc = 0;// 图片上传的成功条数统计

    /**
     * Any failed file makes the returned flag false. img_upload_suc counts every success. An
     * empty photo set returns true.
     */
    private boolean uploadFiles() {// 上传记录关联的照片
        // Stays true unless some file fails. The loop does not stop at a failure, so every listed
        // file is attempted.
        boolean result = true;
        Set<String> set = _getUploadFilesBYID(rInfo.getID());
        List<String> wsarrylist = new ArrayList<String>(set);
        // Holds the number of files found for this upload.
        img_upload_index = wsarrylist.size();
        if (wsarrylist.size() > 0) {
            int i = 0;
            String uploadResultMsg = "记录关联文件上传成功！";
            for (String path : wsarrylist) {
                File uploadfile = new File(path);
                i++;
                // A what-0 progress message per file. The third of five files shows "上传第3/5张照片".
                Message ms = new Message();
                ms.what = 0;
                ms.obj = "上传第" + i + "/" + wsarrylist.size() + "张照片";
                uploadhandler.sendMessage(ms);
                Log.e("上传文件", uploadfile.getName());
                OBHttpRequest uploadRequest = new OBHttpRequest();
                uploadRequest.setLoopBack(false);
                uploadRequest
                        .setMethodType(OBHttpRequest.HttpMethod.UPLOAD_FILE);
                uploadRequest
                        .setServerURL(ServerInfo.SERVER_UPLOAD_FILE_SAP);
                String wwdd = uploadfile.getName();
                // The name is split on "_". For "a_b_c.jpg" the third part "c.jpg" is cut at its
                // first "." and "c" becomes the request tag, while names with fewer than three
                // parts get no tag.
                String[] strmr = wwdd.split("_");
                // 文件名第三段（去掉扩展名）作为请求标签
                if (strmr.length >= 3) {
                    String fileNameType = strmr[2];
                    int iIndex = fileNameType.indexOf(".");
                    String wsType = fileNameType.substring(0, iIndex);
                    Log.e("上传附件照片", wwdd + "---------" + wsType);
                    uploadRequest.setTag(wsType);
                }

                Bundle bundle = new Bundle();
                bundle.putString("FileNameToBeUploading",
                        uploadfile.toString());
                uploadRequest.setRequestParams(bundle);
                OBHttpResponse uploadResult = new OBHttpResponse();
                uploadResult.setResponseData(new Bundle());
                OBHttpRequestSender sender02 = new OBHttpRequestSender(null);
                // A new sender is made for each file, and the result is read from uploadResult as
                // soon as doUploadFile returns.
                sender02.doUploadFile(uploadRequest, uploadResult,
                        false);
                // Result code 0 with stateCode 1 counts as success, and only then is the local
                // photo deleted and counted. A 0 code with any other stateCode, or an unparsable
                // reply, is a failure.
                if (uploadResult.getResultCode() == 0) {
                    try {
                        String uploadFile = uploadResult.getResponseData()
                                .getString("ResponseMsg");
                        JSONObject jObjRe = new JSONObject(uploadFile);
                        int iStateCode = jObjRe.getInt("stateCode");
                        if (iStateCode == 1) {
                            uploadfile.delete();// 删除本地照片文件
                            img_upload_suc++;
                        } else {
                            result = false;
                            uploadResultMsg = "记录关联文件上传失败！";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        result = false;
                        uploadResultMsg = "记录关联文件上传失败！";
                    }
                } else {
                    // For a non-zero code, the message comes from ResponseMsg. When that is empty
                    // or unreadable, a text carrying the code is built instead.
                    try {
                        uploadResultMsg = uploadResult.getResponseData()
                                .getString("ResponseMsg");
                    } catch (Exception e) {
                    }
                    if (uploadResultMsg == null || uploadResultMsg.length() <= 0) {
                        uploadResultMsg = "数据通信失败！(错误码："
                                + uploadResult.getResultCode() + ")";
                    }
                    result = false;
                }
                Log.d("图片上传结果", uploadResultMsg);
            }
        }
        return result;
    }

    // 业务数据上传
    private boolean uploadTableRecord() {

        // A what-0 message keeps the loading dialog open with a start text.
        Message ms = new Message();
        ms.what = 0;
        ms.obj = "开始上传数据";
        uploadhandler.sendMessage(ms);

        boolean result = false;
        try {
            // The reply JSON is taken before any photo upload, so it reflects rInfo as save left
            // it.
            JSONObject jObj = rInfo.toJson();
            OBHttpRequest uploadRequest = new OBHttpRequest();
            uploadRequest.setLoopBack(false);
            uploadRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
            uploadRequest
                    .setServerURL(ServerInfo.SERVER_UPLOAD_DATA_SAP);
            uploadRequest.setJsonString(jObj.toString());
            Log.i(getClass().getName().toString(), "----" + jObj.toString()
                    + "-----" + ServerInfo.SERVER_UPLOAD_DATA_SAP);
            OBHttpResponse uploadResult = new OBHttpResponse();
            uploadResult.setResponseData(new Bundle());
            OBHttpRequestSender sender01 = new OBHttpRequestSender(null);
            Set<String> set = _getUploadFilesBYID(rInfo.getID());
            List<String> wsarrylist = new ArrayList<String>(set);
            // With photos, the record is posted only if every photo succeeded. For three photos
            // where the second fails, the first and third are deleted, the second stays, and no
            // record is posted, so the result is "上传出错!".
            if (wsarrylist.size() > 0) {// 有图片，先上传图片
                boolean uploaded = uploadFiles();
                Log.e("上传结果", uploaded + "");
                if (uploaded) {
                    sender01.doPost(uploadRequest, uploadResult, false);
                    if (uploadResult.getResultCode() == 0) {
                        JSONObject jObjRe = new JSONObject(uploadResult
                                .getResponseData().getString(
                                        "ResponseMsg"));
                        String str = jObjRe.getString("stateMessage");
                        str = str + "(结果码："
                                + jObjRe.getInt("stateCode") + ")";
                        Log.e("mErrorMsg", str);
                        Log.i("FSLog", str);
                        // Only stateCode 1 counts as success. The server's message and code are
                        // logged either way.
                        if (jObjRe.getInt("stateCode") == 1) {
                            result = true;
                        } else {
                            result = false;
                        }
                    } else {
                        result = false;
                    }
                }
            } else {// 没图片的话
                // Without photos, the record is posted at once, with the same success rule.
                sender01.doPost(uploadRequest, uploadResult, false);
                if (uploadResult.getResultCode() == 0) {
                    JSONObject jObjRe = new JSONObject(uploadResult
                            .getResponseData().getString(
                                    "ResponseMsg"));
                    String str = jObjRe.getString("stateMessage");
                    str += ("(结果码：" + jObjRe
                            .getInt("stateCode") + ")");
                    Log.e("mErrorMsg", str);
                    Log.i("FSLog", str);
                    if (jObjRe.getInt("stateCode") == 1) {
                        result = true;
                    } else {
                        result = false;
                    }
                } else {
                    result = false;
                }
            }
        } catch (Exception e) {
            // Any exception, including a reply without stateMessage or stateCode, counts as
            // failure.
            e.printStackTrace();
            result = false;
        }
        // Both outcomes send what 1, which makes uploadhandler close the dialog after one second.
        Message m = new Message();
        if (result) {
            m.what = 1;
            m.obj = "上传成功!";
            uploadhandler.sendMessage(m);

            // Called on this upload thread. It decides whether the parent record's state is
            // updated or the page simply closes.
            uploadmaintain();

            if (islabelvisible) {// 在上传成功后才添加标签记录
                savelog(rInfo.getHftype(), rInfo.getNR());
                noticeUpload();
            }
        } else {
            m.what = 1;
            m.obj = "上传出错!";
            uploadhandler.sendMessage(m);
        }
        return result;
    }

    public void savelog(String laleltype, String labedesc) {
        // The shared milestone in QuickConstructorFragment is built from minfo only when it is
        // still null. An existing one is reused as is, even if it came from another record.
        if (QuickConstructorFragment.mMilestoneInfo == null) {
            QuickConstructorFragment.mMilestoneInfo = new MilestoneInfo();
            QuickConstructorFragment.mMilestoneInfo.setLongitude(Double
                    .parseDouble(minfo.getNumLongitude()));
            QuickConstructorFragment.mMilestoneInfo.setLatitude(Double
                    .parseDouble(minfo.getNumLatitude()));
            // A direction containing "下行方向" maps to 0, and any other direction to 1.
            QuickConstructorFragment.mMilestoneInfo.setRoadDirection(minfo
                    .getDirection().contains("下行方向") ? 0 : 1);
            QuickConstructorFragment.mMilestoneInfo.setRoadId(minfo
                    .getRoadID());
            QuickConstructorFragment.mMilestoneInfo.setRoadName(minfo
                    .getRoadName());
            QuickConstructorFragment.mMilestoneInfo.setMilestoneNo(Converter
                    .MilestoneNoToFloat(minfo.getStartLocation()));
        }

        // The same brace-wrapped random UUID is passed to both the main and the child log entry,
        // which ties the two together.
        String sqlid = "{" + UUID.randomUUID().toString() + "}";
        boolean isok = this.saveLogmain(QuickConstructorFragment.mMilestoneInfo,
                "施工信息管理" + laleltype, "施工信息管理", sqlid);
        Log.i(getRequestTag(), "isok" + isok);
        // The child entry's text combines now, the user's name, minfo's time, road, direction,
        // start stake and object type, the tag, and the reply content.
        String rizhitext = Constants.CHDateFormat.format(new Date())
                + "," + getUserInfo().getUserName() + "对"
                + minfo.getDJDatetime() + "发生在"
                + QuickConstructorFragment.mMilestoneInfo.getRoadName()
                + "路" + minfo.getDirection() + minfo.getStartLocation()
                + "桩号、" + minfo.getObjectType() + "类型的施工进行了"
                + laleltype + "确认," + laleltype + "确认情况为：" + labedesc;
        boolean isok1 = this.saveLogchild(
                QuickConstructorFragment.mMilestoneInfo, laleltype,
                Constants.zDateFormat.format(new Date()), sqlid,
                minfo.getID(), rizhitext);
        Log.i(getRequestTag(), "isok1" + isok1 + rizhitext);
    }

    /**
     * 拍照或从相册选择
     */
    public void showPhtoes() {
        // The chooser's index 0 takes a photo and index 1 picks from the album. Index 2 and
        // outside taps fall to default and do nothing.
        String[] items = {"照相", "相册", "取消"};
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            switch (which) {
                case 0:
                    // The file name is built from the prefix "<photos dir>/<reply ID>_" and the
                    // suffix ".jpg", so the photo is tied to this reply's ID.
                    mCurrentPhotoFileName = CommonMethod
                            .getMinIndexFileName(Constants.APP_PHOTOS_DIR
                                            .getAbsoluteFile() + "/" + rInfo.getID() + "_",
                                    ".jpg");
                    takePhoto(mCurrentPhotoFileName);
                    break;
                case 1:
                    takeXiangce();
                    break;
                default:
                    break;
            }
        };
        // Dialog对话框
        AlertDialog.Builder listDialog = new AlertDialog.Builder(basicActivity);
        listDialog.setItems(items, listener);
        listDialog.create().show();
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        Log.d("dbg", "onFragmentResult收到结果:" + requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("dbg", "回复页面onActivityResult收到结果");
        // The camera result is handled whatever the result code. If no file was written,
        // updateThread finds none and does nothing.
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            _showPhoto();
        } else if (requestCode == REQUEST_CODE_TAKE_XIANGCE && data != null) {
            String localPath = Constants.getRealPathFromURI(data.getData(), basicActivity);
            new Util(basicActivity);
            mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + rInfo.getID() + "_", ".jpg");
            Util.copyFile(localPath, mCurrentPhotoFileName);
            _showPhoto();
        }
    }

    private void _showPhoto() {
        try {
            // The capture time and exposure attributes are written into the file first. An
            // IOException here is only logged, and processing continues.
            ExifInterface ei = new ExifInterface(mCurrentPhotoFileName);
            ei.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
            ei.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
            ei.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.i("Action===>", "" + Thread.currentThread().getId());
        // post runs updateThread on the handler's thread rather than on a new one.
        handler.post(updateThread);
    }

    Runnable updateThread = new Runnable() {
        @Override
        public void run() {
            Log.d("dbg", "压缩路径===" + mCurrentPhotoFileName);
            File file = new File(mCurrentPhotoFileName);
            // A missing file, for example after a cancelled capture, ends the task without a
            // refresh.
            if(file.exists()){
                try {
                    // The rotation is read before decoding because the file is overwritten below.
                    int degree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inTempStorage = new byte[(int) file.length()];
                    // inSampleSize 2 halves both sides, so a 4000×3000 photo is decoded as
                    // 2000×1500.
                    options.inSampleSize = 2;
                    Bitmap showImageToView = BitmapFactory.decodeFile(mCurrentPhotoFileName, options);
                    showImageToView = PhotoProcesser.rotaingImageView(degree, showImageToView);
                    // A failed decode or rotation returns before the file is touched, so the
                    // original stays on disk.
                    if (showImageToView == null) {
                        return;
                    }
                    // The rotated, downsampled bitmap replaces the original file in place, as JPEG
                    // at PHOTO_COMPRESS_QULIATY.
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(
                            file));
                    showImageToView.compress(Bitmap.CompressFormat.JPEG,
                            Constants.PHOTO_COMPRESS_QULIATY, bos);
                    bos.flush();
                    bos.close();
                    // arg1 100 tells handler to rebuild the photo strip for the reply.
                    Message message = handler.obtainMessage();
                    message.arg1 = 100;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    Log.e("压缩图片出错", "" + mCurrentPhotoFileName);
                    e.printStackTrace();
                }
            }
        }
    };
    Handler uploadhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message dismisses and re-shows the dialog with the new text. what 0 leaves it
            // open, and what 1 closes it after 1000 ms.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog.show();
            loadingDialog.setMessege(msg.obj.toString());
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            loadingDialog.dismiss();
                        }
                    }, 1000);
                    break;
            }

        }
    };
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Set<String> filesString;
            switch (v.getId()) {

                // Same rule as the title-bar button: a photo is required unless the tag is "" or
                // "无标签", and the upload state is 1.
                case R.id.upload:
                    filesString = _getUploadFilesBYID(rInfo
                            .getID());
                    if (stateStr.equals("无标签") || stateStr.equals("")) {
                        upload();
                    } else {
                        if (filesString.size() > 0) {
                            upload();
                        } else {
                            ShowMyToast ("请上传一张照片！");
                        }
                    }

                    break;
                // Same photo rule as upload, but the upload state is 0.
                case R.id.save:
                    filesString = _getUploadFilesBYID(rInfo
                            .getID());
                    Log.e(getRequestTag(), stateStr);
                    if (stateStr.equals("无标签") || stateStr.equals("")) {
                        try {
                            save(0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (filesString.size() > 0) {
                            try {
                                save(0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ShowMyToast ("请上传一张照片！");
                        }
                    }

                    break;
                case R.id.take_pic:
                    showPhtoes();
                    break;
                // Clearing IsSetLocation lets the next accepted fix broadcast and look up again. A
                // new client is started if the last one was destroyed.
                case R.id.re_locate:
                    IsSetLocation = false;
                    initlatlng();
                    break;
                // Needs SubmitToGo "True". The chosen button gets yuan_sousuo and the others yuan,
                // and Hftype becomes "上报信息". The state set here is not cleared if another tag is
                // chosen later.
                case R.id.in_btn:
                    if ("True".equals(minfo.getSubmitToGo())) {

                        in_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan_sousuo));
                        start_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan));
                        maintian_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan));
                        goout_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan));
                        rInfo.setHftype("上报信息");
                        if (!mHaveZhifa) {
                            rInfo.setState("进场无需审核");
                        }
                    } else {
                        ShowMyToast ("施工信息未上报，无法进场");
                    }
                    break;
                // Uses the same SubmitToGo check as in_btn and sets Hftype to "开始施工".
                case R.id.start_btn:
                    if ("True".equals(minfo.getSubmitToGo())) {
                        in_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan));
                        start_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan_sousuo));
                        maintian_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan));
                        goout_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan));
                        rInfo.setHftype("开始施工");
                    } else {
                        ShowMyToast ("进场申请未提交，无法开始");
                    }
                    break;
                case R.id.maintian_btn:
                    // Needs Ifqr "True". Otherwise a toast is shown and in_btn is clicked, which
                    // moves the selection to that tag.
                    if ("True".equals(minfo.getIfqr())) {// 进场已经确认
                        in_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan));
                        start_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan));
                        maintian_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan_sousuo));
                        goout_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan));
                        rInfo.setHftype("施工中");
                    } else {
                        ShowMyToast ("进场未确认，无法开始施工");
                        in_btn.performClick();
                    }
                    break;
                case R.id.goout_btn:
                    // Uses the same Ifqr rule and fallback to in_btn as maintian_btn, and sets
                    // Hftype to "撤场".
                    if ("True".equals(minfo.getIfqr())) {
                        in_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan));
                        start_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan));
                        maintian_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan));
                        goout_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan_sousuo));
                        rInfo.setHftype("撤场");
                    } else {
                        ShowMyToast ("进场未确认，无法撤场");
                        in_btn.performClick();
                    }

                default:
                    break;
            }
        }
    };

    public void uploadmaintain() {// 施工信息上传后 开启相关审核
        // Defaults used when the chosen case leaves a field alone. Empty strings mark optional
        // fields that updateMaintianState leaves out.
        String state = "施工中";
        String finishstate = "未完成";
        String ifqr = "1";
        String ccState = "0";
        String jczt = "";
        String jcsj = "";
        String wcsj = "";
        boolean canopen = false;


        int typeCode = -1;
        // Maps Hftype to a code for the switch below. Any value not listed leaves typeCode at -1, so
        // canopen stays false and the page just closes, unless the state check below sets canopen.
        switch (rInfo.getHftype()) {
            case "上报信息":
                typeCode = 0;
                break;
            case "开始施工":
                typeCode = 1;
                break;
            case "提交撤场申请":
                typeCode = 2;
                break;
            case "撤场确认":
                typeCode = 3;
                break;
            case "撤场":
                typeCode = 4;
                break;
            case "不同意撤场":
                typeCode = 5;
                break;
            case "施工中":
                typeCode = 6;
                break;
            case "进场确认":
                typeCode = 8;
                break;
            case "不同意进场":
                typeCode = 7;
                break;

            default:
                break;
        }

        // Each known code sets the fields it changes and opens the update. "撤场确认" (3) sets
        // finishstate to "已完成", ccState to "2" and state to "已完工". "开始施工" (1) sets jczt to "1" and
        // jcsj to now.
        switch (typeCode) {
            case 0:
                jczt = "0";
                jcsj = "";

                state = "计划中";
                canopen = true;
                break;
            case 1:
                jcsj = Constants.zDateFormat.format(new Date());
                jczt = "1";
                canopen = true;
                break;
            case 2:
                ccState = "2";
                canopen = true;
                break;
            case 4:
                ccState = "1";
                canopen = true;
                break;
            case 5:
                ccState = "3";
                canopen = true;
                break;
            case 6:
                canopen = true;
                break;
            case 3:
                finishstate = "已完成";
                ccState = "2";
                state = "已完工";
                canopen = true;
                break;
            case 7:
                state = "计划中";
                canopen = true;
                break;
            case 8:
                state = "计划中";
                canopen = true;
                break;
            default:
                break;
        }

        // The state "进场无需审核" (case-insensitive) opens the update and keeps ifqr "1". Any other
        // state clears ifqr, so that field is not sent.
        if (rInfo.getState() != null
                && rInfo.getState().equalsIgnoreCase("进场无需审核")) {
            canopen = true;
        } else {
            ifqr = "";
        }

        if (canopen) {
            try {
                updateMaintianState(rInfo.getFID(), state, finishstate,
                        ccState, ifqr, jczt, jcsj, wcsj, rInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // When nothing is to be updated, the page just closes, and maintainInterface is not
            // called.
            back();
        }
    }

    /**
     * 维护信息状态更新正式方法
     *
     * @throws JSONException
     **/

    private void updateMaintianState(String id, String state,
                                     String finishstate, String ccState, String ifqr, String jczt,
                                     String jcsj, String wcsj, ReplyConstructInfo replyCos)
            throws JSONException {
        // Builds one update row as two parallel arrays, field names and values. The first five
        // positions are fixed, and by position status takes state and State takes finishstate.
        JSONObject dataJson = new JSONObject();
        dataJson.put("table", MaintainDynamicInfo.TABLE_NAME);
        dataJson.put("Action", 1);
        JSONArray ffield = new JSONArray();
        ffield.put(0, "ID");
        ffield.put(1, "status");
        ffield.put(2, "State");
        ffield.put(3, "FinishDate");
        ffield.put(4, "CCState");
        JSONArray ffieldValue = new JSONArray();
        ffieldValue.put(0, id);
        ffieldValue.put(1, state);
        ffieldValue.put(2, finishstate);
        ffieldValue.put(3, replyCos.getRecordDate());
        ffieldValue.put(4, ccState);

        // Each optional field is appended at the current length of the name array, so names and
        // values stay aligned. With ifqr "1", jczt "1", jcsj set and wcsj "", eight fields are
        // sent, ending ifqr, JCZT, JCSJ.
        if (!ifqr.equals("")) {
            int ifqrLength = ffield.length();
            ffield.put(ifqrLength, "ifqr");
            ffieldValue.put(ifqrLength, ifqr);
        }

        if (!jczt.equals("")) {
            int jcztLength = ffield.length();
            ffield.put(jcztLength, "JCZT");
            ffieldValue.put(jcztLength, jczt);
        }
        if (!jcsj.equals("")) {
            int jcsjLength = ffield.length();
            ffield.put(jcsjLength, "JCSJ");
            ffieldValue.put(jcsjLength, jcsj);
        }
        if (!wcsj.equals("")) {
            int wcsjLength = ffield.length();
            ffield.put(wcsjLength, "wcsj");
            ffieldValue.put(wcsjLength, wcsj);
        }

        dataJson.put("FieldEngName", ffield);
        JSONArray fFieldValue1 = new JSONArray();
        // The value array is wrapped in an outer array, so the request carries a single row.
        fFieldValue1.put(ffieldValue);

        dataJson.put("FieldValue", fFieldValue1);
        // The whole JSON is Base64-encoded by JsonUtils and handed to CustomStringRequest for the
        // same URL the reply record was posted to.
        String str = JsonUtils.toBase64(dataJson.toString());
        Log.e("回执", ServerInfo.SERVER_UPLOAD_DATA_SAP + "---"
                + dataJson.toString());
        ApiClient.getInstance().addRequest(this, new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP, str, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Any successful HTTP response counts, because the body is not read. The page
                // closes before the callback runs.
                Toast.makeText(basicActivity, "提交成功", Toast.LENGTH_SHORT).show();
                back();
                maintainInterface.uploadsucess();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // An error only shows Volley's message, so the page stays open.
                Toast.makeText(basicActivity, volleyError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }));
    }

    @Override
    public String getRequestTag() {
        // Fixed tag used for this fragment's log lines and for its lookup request.
        return "MaintianReplyFragment";
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }
}
