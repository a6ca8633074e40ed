/*
 * Builds the reply screen for one hidden-danger record, turning typed text, photos and a located
 * road position into PUT requests. A location client feeds fixes to locationListener, which
 * converts them to WGS84, broadcasts them and asks for a milestone lookup whose answer
 * initMyLocation applies to rInfo. Submitting goes through save, which either sends a plain reply
 * or, when isyanshou is set, first confirms an acceptance result and then sends the reply and
 * writes log entries. The notice, delivery and acceptance actions send their own requests.
 * ParserAndProcessData routes every answer by the request's "index" parameter: 0 for location, 1
 * for the reply, 2 for the other actions. minfo, rInfo, state, initialState and IsSetLocation are
 * shared by all these paths.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.fragment;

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
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.bo.FileUploadTable;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.bo.T_project_Hidden_Danger;
import com.welberel.highway2.app.feature.common.map.bo.AddTcpMsg;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.ReplyConstructInfo;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.gps.PositionUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增或编辑隐患点回复
 */
public class YinhuanReplyaddorupdateFragment extends OBHttpCommFragement {
    /**
     * Reassigned to the local upload table only while a reply answer is handled in
     * ParserAndProcessData.
     */
    BasicTable bt;
    /**
     * Dismissed at the start of every answer in ParserAndProcessData, whatever its index.
     */
    private LoadingDialog loaddialog;
    private LinearLayout lvPhotoContainer;
    /**
     * Random ID that groups the main log row and its child rows written by savelog and
     * uploadalllog.
     */
    private String mainid;
    private EditText my_locate_edit;
    private EditText content_edit;
    RadioGroup radioGroupxinfang;
    private Button in_btn, maintian_btn, goout_btn, yanshou_btn;
    private Button re_locate;
    private LinearLayout layout_zhenggai, state_lin;
    /**
     * state starts as the record's parsed YhdState and is set to 4 when an acceptance is
     * confirmed; changestate records the last action button pressed (2, 3 or 4).
     */
    private int state, changestate;
    private int initialState;
    /**
     * Set only by the second constructor; it shows the acceptance panel and makes save go through
     * the yanshou confirmation.
     */
    boolean isyanshou;
    /**
     * Replaced in initBiaoqianSet by the label that R.array.yinhuan_state holds at index state.
     */
    private String stateStr = "进场";
    String notes;
    String[] yinhuanstate;
    private View save, upload, tackPic;
    /**
     * Path of the newest photo, set before the camera starts or after a gallery copy, and read by
     * updateThread.
     */
    private String mCurrentPhotoFileName = null;
    private boolean isUpdate = false;
    /**
     * Both arrays are rebuilt by initMyLocation with exactly one element: the road ID, or the city
     * name without its trailing 市.
     */
    private JSONArray jArrayRoad = null;
    private JSONArray jArraycity = null;
    /**
     * Holds the last accepted fix, with its latitude and longitude already replaced by WGS84
     * values.
     */
    private Location mLocation = null;
    private String address = "";
    /**
     * Stays false until a milestone answer is parsed; while false, each accepted fix repeats the
     * broadcast and the lookup.
     */
    private boolean IsSetLocation = false;

    /**
     * Every thumbnail in the photo row opens the same camera or gallery chooser.
     */
    View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
                showPhtoes();
        }
    };
    /**
     * Receives arg1 100 from updateThread once a photo is rewritten, then rebuilds the photo row
     * from the files registered under the reply's ID.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.arg1 == 100) {
                // The raw Set is copied into a list, so thumbnails appear in the set's iteration
                // order.
                Set fList = _getUploadFilesBYID(rInfo.getID());
                ArrayList thumbImageList = new ArrayList<>(fList);
                lvPhotoContainer.removeAllViews();
                init9addImageUI(lvPhotoContainer, thumbImageList, imageClickListener);
            }
        }
    };

    private AMapLocationClient aMapLocationClient;

    private ReplyConstructInfo rInfo;
    private T_project_Hidden_Danger minfo;
    /**
     * Handles each fix from the location client: keeps it, publishes it globally, and while no
     * milestone answer has arrived also broadcasts it and requests the road lookup.
     */
    private AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation loc) {
            // Converts the GCJ-02 coordinates the client reports into WGS84 before they are
            // checked or stored.
            Gps gps = PositionUtil.gcj_To_Gps84(
                    loc.getLatitude(), loc.getLongitude());
            // Fixes whose converted latitude or longitude is zero or negative are dropped before
            // any state changes.
            if (gps.getWgLat() <= 0 || gps.getWgLon() <= 0)
                return;
            Log.e(getRequestTag(), "onLocationChanged" + loc.getCity());
            // The AMapLocation object is kept, but its coordinates are overwritten; address still
            // comes from the unconverted fix.
            mLocation = loc;
            mLocation.setLatitude(gps.getWgLat());
            mLocation.setLongitude(gps.getWgLon());
            address = loc.getAddress();

            // Stores the global last position as strings together with a timestamp formatted by
            // lookDateFormat.
            GlobalData.getInstance().setNowLatLong("" + mLocation.getLatitude(), "" + mLocation.getLongitude(),
                    Constants.lookDateFormat.format(new Date()));

            try {
                if (!IsSetLocation) {
                    // Message with action "3" carrying the user ID, longitude as JD and latitude
                    // as WD, serialized to JSON bytes and broadcast under the extra "msg".
                    AddTcpMsg addTcmsg = new AddTcpMsg();
                    addTcmsg.setAction("3");
                    addTcmsg.setUserID(GlobalData.getInstance().getUserInfo().getUserID());
                    addTcmsg.setJD(mLocation.getLongitude());
                    addTcmsg.setWD(mLocation.getLatitude());

                    String json = addTcmsg.toJson().toString();
                    byte[] msg = json.getBytes();
                    Intent intent = new Intent("InputService.SENDMSG");
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("msg", msg);
                    intent.putExtras(bundle);
                    basicActivity.sendBroadcast(intent);
                    // Requests the milestone lookup with index 0, so its answer returns through
                    // ParserAndProcessData case 0 to initMyLocation.
                    initialMilestoneInfo(mLocation, (OBHttpCommProvider) getOBHttpCommProvider(), 0, aMapLocationClient);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Requires a non-null tInfo, because minfo.getYhdState() is read right away; its value must be
     * a decimal integer or parseInt throws NumberFormatException.
     */
    public YinhuanReplyaddorupdateFragment(T_project_Hidden_Danger tInfo,
                                           ReplyConstructInfo rinfo, boolean isUpdate, Bundle args) {
        super(R.layout.maintian_reply_fragment, args);
        if (tInfo != null) {
            this.minfo = tInfo;
        }
        // rinfo is kept only when isUpdate is true; otherwise rInfo stays null and initContent
        // creates a new reply.
        if (isUpdate) {
            this.rInfo = rinfo;
        }
        this.state = Integer.parseInt(minfo.getYhdState());
        // initialState keeps the state the screen opened with, so a later change of state can be
        // detected when replying.
        initialState = state;
    }
  /**
   * Same setup as the first constructor, plus the acceptance flag that switches save to the
   * yanshou path.
   */
  public YinhuanReplyaddorupdateFragment(T_project_Hidden_Danger tInfo,
                                           ReplyConstructInfo rinfo, boolean isUpdate, Bundle args,boolean isyanshou) {
        super(R.layout.maintian_reply_fragment, args);
        if (tInfo != null) {
            this.minfo = tInfo;
        }
        if (isUpdate) {
            this.rInfo = rinfo;
        }
        this.state = Integer.parseInt(minfo.getYhdState());
        initialState = state;
        this.isyanshou=isyanshou;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("回复");
        setMenuButtonIconDrawable(null);
        setMenuButtonText("提交");
        // The title bar's menu button submits with upload state 1, the same call the upload view
        // makes.
        setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
            @Override
            public void onclick() {
                save(1);
            }
        });
    }

    /**
     * Binds the views, sets labels and listeners, starts location and prepares rInfo; it must
     * finish before any click handler or the photo flow runs, since these read the fields set
     * here.
     */
    @Override
    protected void initContent() {
        super.initContent();
        // Yields a value such as "{" + 36-character UUID + "}", fresh for each view creation.
        mainid = "{" + UUID.randomUUID().toString() + "}";
        loaddialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        // Lets the loading dialog cancel pending requests that carry this fragment's tag.
        loaddialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());
        state_lin = (LinearLayout) findViewByID(R.id.state_lin);
        my_locate_edit = (EditText) findViewByID(R.id.my_locate_edit);
        content_edit = (EditText) findViewByID(R.id.content_edit);
        findViewByID(R.id.layout_menu_bottom).setVisibility(View.GONE);
        in_btn = (Button) findViewByID(R.id.in_btn);
        // Each action button gets the same string as its tag and its text.
        in_btn.setTag("生成整改");
        in_btn.setText("生成整改");
        in_btn.setOnClickListener(clickListener);

        maintian_btn = (Button) findViewByID(R.id.maintian_btn);
        maintian_btn.setTag("已送达");
        maintian_btn.setText("已送达");
        maintian_btn.setOnClickListener(clickListener);

        goout_btn = (Button) findViewByID(R.id.goout_btn);
        goout_btn.setTag("关闭");
        goout_btn.setText("关闭");
        goout_btn.setOnClickListener(clickListener);
        goout_btn.setVisibility(View.GONE);

        yanshou_btn = (Button) findViewByID(R.id.yanshou_btn);
        yanshou_btn.setTag("验收");
        yanshou_btn.setText("验收");
        yanshou_btn.setOnClickListener(clickListener);
        yanshou_btn.setVisibility(View.VISIBLE);

        System.out.println(getUserInfo().getUserID() + "--userid--" + minfo.getDjuserid());
        // All four action buttons end up hidden here, which overrides the visibility set a few
        // lines earlier.
        in_btn.setVisibility(View.GONE);
        goout_btn.setVisibility(View.GONE);
        yanshou_btn.setVisibility(View.GONE);
        maintian_btn.setVisibility(View.GONE);
        layout_zhenggai = (LinearLayout) findViewByID(R.id.layout_zhenggai);
        // The acceptance panel starts visible only in acceptance mode.
        if (isyanshou) {
            layout_zhenggai.setVisibility(View.VISIBLE);
        } else {
            layout_zhenggai.setVisibility(View.GONE);
        }
        re_locate = (Button) findViewByID(R.id.re_locate);
        re_locate.setOnClickListener(clickListener);

        lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);

        save = findViewByID(R.id.save);
        save.setOnClickListener(clickListener);
        // The save view is hidden, while upload and take_pic stay clickable.
        save.setVisibility(View.GONE);

        upload = findViewByID(R.id.upload);
        upload.setOnClickListener(clickListener);

        tackPic = findViewByID(R.id.take_pic);
        tackPic.setOnClickListener(clickListener);

        layout_zhenggai = (LinearLayout) findViewByID(R.id.layout_zhenggai);
        radioGroupxinfang = (RadioGroup) findViewByID(R.id.radioGroupxinfang);
        // The acceptance choice is written straight into minfo as ZhenggaiState "0" or "1", and
        // save later passes that value to yanshou.
        radioGroupxinfang.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                switch (i) {
                    case R.id.radioxfwwfou:
                        minfo.setZhenggaiState("0");
                        break;
                    case R.id.radioxfwwshi:
                        minfo.setZhenggaiState("1");
                        break;
                }
            }
        });

        //定位
        initlatlng();
        // A new reply is stamped with the current user, organ and time, and linked to the record
        // through FID; a reply passed in for update is left as is.
        if (rInfo == null) {
            rInfo = new ReplyConstructInfo();
            rInfo.setUserID(getUserInfo().getUserID());
            rInfo.setUserName(getUserInfo().getUserName());
            rInfo.setOrganID(getUserInfo().getOrganStrucCode());
            rInfo.setOrganName(getUserInfo().getOrganName());
            rInfo.setRecordDate(Constants.zDateFormat.format(new Date()));
            if (minfo != null) {
                rInfo.setFID(minfo.getId());
            }
        }
        initBiaoqianSet();//标签set值的初始化
        // The photo row starts from an empty list; real thumbnails appear only after updateThread
        // triggers the handler.
        ArrayList<String> thumbImageList = new ArrayList<String>();
        lvPhotoContainer.removeAllViews();
        init9addImageUI(lvPhotoContainer, thumbImageList, imageClickListener);
    }

    /**
     * Maps state to a label through the string array, then maps the label to 0 to 3 to choose
     * which action buttons are enabled.
     */
    private void initBiaoqianSet() {
        yinhuanstate = getResources().getStringArray(R.array.yinhuan_state);
        // state must be a valid index into R.array.yinhuan_state, or
        // ArrayIndexOutOfBoundsException is thrown.
        stateStr = yinhuanstate[state];
        // Labels other than the four cases leave -1, so no button's enabled flag is changed.
        int stateint = -1;
        switch (stateStr) {
            case "登记":
                stateint = 0;
                break;
            case "生成整改":
                stateint = 1;
                break;
            case "已送达":
                stateint = 2;
                break;
            case "待验收":
                stateint = 3;
                break;
        }
        // For example, the label 已送达 gives 2, which enables yanshou_btn and in_btn and disables
        // maintian_btn.
        switch (stateint) {
            case 0:
                in_btn.setEnabled(true);
                maintian_btn.setEnabled(false);
                yanshou_btn.setEnabled(false);
                break;
            case 1:
                in_btn.setEnabled(true);
                yanshou_btn.setEnabled(true);
                maintian_btn.setEnabled(true);
                break;
            case 2:
                yanshou_btn.setEnabled(true);
                in_btn.setEnabled(true);
                maintian_btn.setEnabled(false);
                String yanshouTime = minfo.getYanshouTime();
                String djDate2 = Constants.zDateFormat.format(new Date());
                // An empty YanshouTime skips the parse; a ParseException leaves both dates null.
                if (!"".equals(yanshouTime)) {
                    Date yanshouTime1 = null;
                    Date djDate1 = null;
                    try {
                        yanshouTime1 = Constants.zDateFormat.parse(yanshouTime);
                        djDate1 = Constants.zDateFormat.parse(djDate2);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (yanshouTime1 != null && djDate1 != null) {
                        long yanshou = djDate1.getTime();
                        long songda = yanshouTime1.getTime();
                    }
                }
                break;
            case 3:
                yanshou_btn.setEnabled(true);
                in_btn.setEnabled(false);
                maintian_btn.setEnabled(false);
                break;
        }

    }

    /**
     * Recreates the location client if it was released, for example after a milestone answer;
     * since IsSetLocation stays true then, the new fixes only refresh mLocation and the global
     * position.
     */
    @Override
    public void onResume() {
        super.onResume();
        initlatlng();
    }

    @Override
    public void onDestroyView() {
        // Stopping alone does not destroy the local service, so onDestroy follows, and the field
        // is nulled so initlatlng can later build a new client.
        if (null != aMapLocationClient) {
            aMapLocationClient.stopLocation();// 停止定位后，本地定位服务并不会被销毁
            aMapLocationClient.onDestroy();
            aMapLocationClient = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared title bar's menu text that onActivityCreated set.
        setMenuButtonText(null);
    }

    /**
     * Routes each answer by the request's "index" parameter; any unlisted index falls through and
     * is reported as DR_NORMAL_DATA with no other effect.
     */
    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request,
                                              OBHttpResponse response) {
        DataResult result = DataResult.DR_NORMAL_DATA;
        // Every request this fragment sends must carry an integer "index" parameter, or getInt
        // fails here.
        int index = request.getRequestParams().getInt("index");
        if(loaddialog!=null&&loaddialog.isShowing()){
            loaddialog.dismiss();
        }
        switch (index) {
            case 0:
                result = initMyLocation(request, response);
                break;
            case 1:
                try {
                    // ResponseMsg is itself a JSON string, so it is parsed a second time, and only
                    // the first element of "ret" is read.
                    String responseJSON = response.getResponseData().getString("ResponseMsg");
                    JSONObject jsonObject = new JSONObject(responseJSON);
                    Log.i(getRequestTag(), "roadid" + jsonObject.toString());
                    JSONArray jsonArray2 = jsonObject.getJSONArray("ret");
                    JSONObject jobj = (JSONObject) jsonArray2.get(0);
                    // The receipt ID becomes the last path segment of the attachment upload URL.
                    String replycode = jobj.getString("replycode"); //回执ID
                    // A code of "0" only changes the loading dialog's state and keeps the screen;
                    // any other code queues the attachments and leaves the screen.
                    if (jobj.getString("code").equals("0")) {
                       loaddialog.setstate(2);
                    } else {

                        bt = new BasicTable(basicActivity, "T_Local_File_Upload");
                        // Each file of the reply becomes one row keyed by the reply ID; for organ
                        // code A01 and receipt R9 the push URL is the upload base followed by
                        // A01/R9.
                        File[] files = rInfo._getUploadFiles();
                        if (files.length > 0) {
                            for (File f : files) {
                                FileUploadTable ft = new FileUploadTable();
                                ft.setMsgid(rInfo.getID());
                                String url = ServerInfo.SERVER_upload_yhdreplyfile + getUserInfo().getOrganStrucCode() + "/" + replycode;
                                ft.setPushURL(url);
                                ft.setFilePath(f.getAbsolutePath());
                                ft.setState(0);
                                ft.setUploadState(1);
                                // The table is opened and closed once per file; if opening fails
                                // the file is skipped, and a failing insert is logged and skipped.
                                if (bt.open()) {
                                    try {
                                        long id = bt.insert(ft);
                                        if (id > -1) {
                                            Log.e(getRequestTag(), "新增附件列表--" + rInfo.getID() + f.getAbsolutePath());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        bt.close();
                                    }
                                }
                            }
                            // The upload notice fires only when at least one file exists, while
                            // back runs in this branch even with no files.
                            noticeUpload();
                        }
                        back();
                    }
                    // The server's msg is shown on both branches; a missing key or an empty ret
                    // array lands in the catch and marks the data invalid.
                    Toast.makeText(basicActivity, jobj.getString("msg"), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    result = DataResult.DR_INVALID_DATA_FRORMAT;
                }
                break;
            case 2:
                try {
                    String responseJSON = response.getResponseData().getString("ResponseMsg");
                    JSONObject jsonObject = new JSONObject(responseJSON);
                    Log.i(getRequestTag(), "roadid" + jsonObject.toString());
                    JSONArray jsonArray2 = jsonObject.getJSONArray("ret");
                    JSONObject jobj = (JSONObject) jsonArray2.get(0);
                    // Answers to the notice, delivery and acceptance requests only show the
                    // server's msg when the code is not "0".
                    String code = jobj.getString("code");
                    if(!jobj.getString("code").equals("0")){
                        Toast.makeText(basicActivity,jobj.getString("msg") ,Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    result = DataResult.DR_INVALID_DATA_FRORMAT;
                }
                break;
        }

        return result;
    }

    /**
     * Applies the milestone lookup: a road match fills rInfo's road fields and the location box,
     * otherwise a formatted place address is shown, and in both cases location updates are then
     * stopped.
     */
    private DataResult initMyLocation(OBHttpRequest request,
                                      OBHttpResponse response) {
        DataResult result = DataResult.DR_NORMAL_DATA;
        String roadName = "";
        try {
            String responseJSON = response.getResponseData().getString("ResponseMsg");
            JSONObject jsonObject = new JSONObject(responseJSON);
            // Presence is tested by a substring search over the serialized JSON, not a key lookup;
            // if the text appears but there is no top-level Road object, getJSONObject throws and
            // the method returns DR_INVALID_DATA_FRORMAT.
            int RoadI = jsonObject.toString().indexOf("Road");
            int locatenameI = jsonObject.toString().indexOf("Place");
            String roadIdStr = "";
            String road = "";
            if (RoadI > -1) {
                JSONObject road_address = jsonObject.getJSONObject("Road");
                road = road_address.getString("Stake");
                String roadDirection = road_address.getString("RoadDirection");
                roadName = road_address.getString("RoadName");
                roadIdStr = road_address.getString("Roadid");
                // The location box shows road name, stake and direction joined by single spaces.
                my_locate_edit.setText(roadName + " " + road + " " +
                        roadDirection);
                rInfo.setRoadID(roadIdStr);
                rInfo.setRoadName(roadName);
                rInfo.setDirection(roadDirection);
                rInfo.setStartLocation(road);
                // Publishes the same text globally, together with the bare road name.
                GlobalData.getInstance().setNowAddress(
                        roadName + " " + road + " " + roadDirection, roadName);

            } else { // 如果没有找到路
                // Without a road match, rInfo's road fields stay as they were and only the box
                // text changes.
                if (locatenameI > -1) {
                    JSONObject locate_address = jsonObject
                            .getJSONObject("Place");
                    String address = locate_address.getString("formatted_address");
                    my_locate_edit.setText(address);
                }
                roadIdStr = "";
                roadName = "";
            }
            // The location client is stopped and released once any milestone answer is parsed.
            // Later fixes no longer send the broadcast or the lookup until re_locate asks again.
            IsSetLocation = true;
            // The client is stopped and destroyed here on every successfully parsed answer, not
            // only on a road match.
            if (null != aMapLocationClient) {
                aMapLocationClient.stopLocation();// 停止定位后，本地定位服务并不会被销毁
                aMapLocationClient.onDestroy();
                aMapLocationClient = null;
            }
            String city = "";
            // The city comes from Place.addressComponent.city with every 市 removed, so XX市 becomes
            // XX; without Place it stays empty.
            if (locatenameI > -1) {
                JSONObject locate_address = jsonObject.getJSONObject("Place");
                JSONObject addressComponent = locate_address.getJSONObject("addressComponent");
                Object city3 = addressComponent.get("city");
                city = city3.toString();
                city=city.replace("市","");
            }
           jArrayRoad = new JSONArray();
            jArrayRoad.put(roadIdStr);
           jArraycity = new JSONArray();
            jArraycity.put(city);

        } catch (Exception e) {
            e.printStackTrace();
            result = DataResult.DR_INVALID_DATA_FRORMAT;
        }

        return result;
    }

    /**
     * Creates and starts a client only when none exists, so the back-to-back calls from
     * initContent and onResume start just one.
     */
    private void initlatlng() {
        if (aMapLocationClient == null) {
            Log.e(getRequestTag(), "定位");
            aMapLocationClient = this.getAMapLocationClient(locationListener,
                    1000);
            aMapLocationClient.setLocationListener(locationListener);
            aMapLocationClient.startLocation();
        }
    }


    /**
     * Shared handler for every clickable view; the action buttons highlight the pressed one with
     * yuan_sousuo and reset the others to yuan.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.re_locate:
                    // Clearing the flag, and restarting the client if it was released, makes the
                    // next accepted fix repeat the broadcast and the milestone lookup.
                    IsSetLocation = false;
                    initlatlng();
                    break;
                case R.id.yanshou_btn:
                    changestate = 4;
                    in_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan));
                    maintian_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan));
                    goout_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan));
                    yanshou_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan_sousuo));
                    // Today's date is formatted and parsed back with zDateFormat, then compared
                    // with YanshouTime; if YanshouTime is even one day after today, the difference
                    // is negative and a toast blocks acceptance.
                    String yanshouTime = minfo.getYanshouTime();
                    String djDate2 = Constants.zDateFormat.format(new Date());
                    if (!"".equals(yanshouTime)) {
                        Date yanshouTime1 = null;
                        Date djDate1 = null;
                        try {
                            yanshouTime1 = Constants.zDateFormat.parse(yanshouTime);
                            djDate1 = Constants.zDateFormat.parse(djDate2);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (yanshouTime1 != null && djDate1 != null) {
                            long yanshou = djDate1.getTime();
                            long songda = yanshouTime1.getTime();
                            if (yanshou - songda < 0) {
                                Toast.makeText(basicActivity, "还没到验收时间，不能验收", Toast.LENGTH_SHORT).show();
                                // This break leaves the switch, so the panel visibility stays
                                // unchanged.
                                break;
                            }
                            // The panel is shown only when both dates parse and today is not
                            // before YanshouTime; an empty YanshouTime never reveals it here.
                            layout_zhenggai.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case R.id.maintian_btn:
                    changestate = 3;
                    in_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan));
                    maintian_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan_sousuo));
                    goout_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan));
                    yanshou_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan));
                    layout_zhenggai.setVisibility(View.GONE);
                // state below 2 means no notice has been generated yet, so the user is prompted
                // instead of getting the delivery dialog.
                if (state <2) {
                    Toast.makeText(basicActivity, "还没有生成整改通知书，请点击生成整改", Toast.LENGTH_SHORT).show();
                } else {
                    songdazhenggai();
                }

                break;
                case R.id.goout_btn:
                    in_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan));
                    yanshou_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan));
                    maintian_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan));
                    goout_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan_sousuo));
                    layout_zhenggai.setVisibility(View.GONE);
                    // Closing only highlights the button and changes stateStr; no request is sent.
                    stateStr ="关闭";
                    break;
                case R.id.take_pic:
                    showPhtoes();
                    break;
                case R.id.in_btn:
                    changestate = 2;
                in_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan_sousuo));
                maintian_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan));
                goout_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan));
                yanshou_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan));
                layout_zhenggai.setVisibility(View.GONE);
                // Opens the editable notice dialog; the request is sent only after that dialog is
                // confirmed.
                shengchengzhenggai();

                break;
                case R.id.save:
                    save(0);
                    break;
                case R.id.upload:
                    upload();
                    break;
            }
        }

    };
    /**
     * Runs through handler.post: decodes the photo at half size (inSampleSize 2 turns 4000×3000
     * into 2000×1500), rotates it by its EXIF degree and overwrites the same file as JPEG.
     */
    Runnable updateThread = new Runnable() {
        public void run() {
            System.out.println("压缩路径===" + mCurrentPhotoFileName);
            File file1 = new File(mCurrentPhotoFileName);
            // A missing file does nothing, so no thumbnail refresh follows.
            if (file1.exists()) {
                try {
                    int d = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The decode buffer is sized to the file's length in bytes.
                    options.inTempStorage = new byte[(int) file1.length()];
                    options.inSampleSize = 2;

                    Bitmap newTempBmp = PhotoProcesser.rotaingImageView(d, BitmapFactory.decodeFile(mCurrentPhotoFileName, options));
                    // A bitmap that cannot be decoded ends the run without a refresh message.
                    if (newTempBmp == null)
                        return;
                    BufferedOutputStream bos = new BufferedOutputStream(
                            new FileOutputStream(file1));
                    newTempBmp.compress(Bitmap.CompressFormat.JPEG,
                            Constants.PHOTO_COMPRESS_QULIATY, bos);
                    bos.flush();
                    bos.close();
                    // arg1 100 is the value the handler checks before rebuilding the thumbnails.
                    Message message = handler.obtainMessage();
                    message.arg1 = 100;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    // Any failure is logged with the file path, and the thumbnail refresh is
                    // skipped.
                    Log.e("压缩图片出错", "" + mCurrentPhotoFileName);
                    e.printStackTrace();
                }
            }

        }
    };

    /**
     * Shows the pre-filled, editable notice text; confirming sends it as a createnotice request
     * with index 2.
     */
    private void shengchengzhenggai() {
        final AlertDialog mycontent_dialog2 = new AlertDialog.Builder(basicActivity).create();
        mycontent_dialog2.show();
        Window window2 = mycontent_dialog2.getWindow();
        window2.setContentView(R.layout.yinhuan_zhenggai_dialog);
        TextView msg_title = (TextView) window2.findViewById(R.id.msg_title);
        msg_title.setText("整改通知书");
        final EditText show_msg_text = (EditText) window2.findViewById(R.id.show_msg_text);
        Button fou = (Button) window2.findViewById(R.id.fou_btn);
        Button shi = (Button) window2.findViewById(R.id.shi_btn);
        // ChuzhiTime becomes DjDatetime minus YanshouTime in whole days, truncated; a 36-hour gap
        // gives 129,600,000 / 86,400,000 = 1.
        String yanshouTime = minfo.getYanshouTime();
        String djDate2 = minfo.getDjDatetime();
        if (!"".equals(yanshouTime)) {
            Date yanshouTime1 = null;
            Date djDate1 = null;
            try {
                yanshouTime1 = Constants.zDateFormat.parse(yanshouTime);
                djDate1 = Constants.zDateFormat.parse(djDate2);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (yanshouTime1 != null && djDate1 != null) {
                long yanshou = djDate1.getTime();
                long songda = yanshouTime1.getTime();
                // 1000*60*60*24 equals 86,400,000, which still fits in an int.
                long days = (yanshou - songda) / (1000 * 60 * 60 * 24);
                minfo.setChuzhiTime(days+"");
            }
        }
        try {
            // The template is built from the record's fields: Lxfx "0" gives 下行方向 and any other
            // value gives 上行方向, and Zxzh is formatted by FloatToMilestoneNo.
            StringBuilder userdate = new StringBuilder();
            userdate.append("我大队在");
            Date djdate = Constants.zDateFormat.parse(minfo.getDjDatetime());
            String date = Constants.CHDateFormat.format(djdate);
            userdate.append(date);
            userdate.append("进行高速公路安全隐患排查时，发现");
            userdate.append(minfo.getLxmc());
            userdate.append("0".equals(minfo.getLxfx()) ? "下行方向": "上行方向");
            userdate.append(Converter.FloatToMilestoneNo(minfo.getZxzh()));
            userdate.append("处");
            userdate.append(minfo.getDangernotes());
            userdate.append("存在因");
            userdate.append(minfo.getYhdTypename());
            userdate.append("的安全隐患。为避免发生安全责任事故，责令你公司立即整改，消除安全隐患。整改要求如下：\n    （一）");
            userdate.append(minfo.getMeasuresname());
            userdate.append("\n");
            userdate.append("现责令立即或在");
            userdate.append(minfo.getChuzhiTime());//处置时长
            userdate.append("日内予以处治，及时消除安全隐患。否则由此所产生的后果概由你（单位）负责。");

            // Text is set only after the whole template is built, so any failure, such as an
            // unparsable DjDatetime, leaves the box empty for the user to fill in.
            show_msg_text.setText(userdate.toString());
        } catch (Exception e) {
        }
        fou.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mycontent_dialog2.dismiss();

            }
        });
        shi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The payload holds the user, creation time, the record ID as bookcode and the
                // trimmed edited text; the dialog closes only once the request is queued without
                // an exception.
                JSONArray psets = new JSONArray();
                JSONObject js = new JSONObject();
                JSONObject i_jb = new JSONObject();
                try {
                    i_jb.put("userID", getUserInfo().getUserID());
                    i_jb.put("createTime", Constants.zDateFormat.format(new Date()));
                    i_jb.put("bookcode", minfo.getId());
                    i_jb.put("note", show_msg_text.getText().toString().trim());
                    psets.put(i_jb);
                    js.put("createnotice", psets);
                    System.out.println(js.toString());
                    sendPUTObHttpRequest(getObHttpCommProvider(YinhuanReplyaddorupdateFragment.this), js, 2,
                            ServerInfo.Server_Upload_zhenggai + GlobalData.getInstance().toURLEncoded(GlobalData.getInstance().getUserInfo().getUserID().trim()), getRequestTag());
                    mycontent_dialog2.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Asks the user to confirm delivery, then sends a sendnotice request with index 2 naming the
     * sender, the time, an empty revuserid and the record ID.
     */
    private void songdazhenggai() {
        AlertDialog mycontent_dialog1 = new AlertDialog.Builder(basicActivity).create();
        mycontent_dialog1.show();
        Window window = mycontent_dialog1.getWindow();
        window.setContentView(R.layout.tl_baozhan_dialog);
        TextView msg_title = (TextView) window.findViewById(R.id.msg_title);
        msg_title.setText("送达整改通知书");
        TextView show_msg_text = (TextView) window.findViewById(R.id.show_msg_text);
        show_msg_text.setText("确认整改通知书已经送达了吗?");
        Button fou = (Button) window.findViewById(R.id.fou_btn);
        Button shi = (Button) window.findViewById(R.id.shi_btn);
        fou.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mycontent_dialog1.dismiss();

            }
        });
        shi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                JSONArray psets = new JSONArray();
                JSONObject js = new JSONObject();
                JSONObject i_jb = new JSONObject();
                try {
                    i_jb.put("sendUuserid", getUserInfo().getUserID());
                    i_jb.put("sendtime", Constants.zDateFormat.format(new Date()));
                    i_jb.put("revuserid", "");
                    i_jb.put("bookcode", minfo.getId());
                    psets.put(i_jb);
                    js.put("sendnotice", psets);
                    System.out.println(js.toString());
                    sendPUTObHttpRequest(getObHttpCommProvider(YinhuanReplyaddorupdateFragment.this), js, 2,
                            ServerInfo.SERVER_upload_songdazhenggai + GlobalData.getInstance().toURLEncoded(GlobalData.getInstance().getUserInfo().getUserID().trim()), getRequestTag());
                    mycontent_dialog1.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Asks the user to confirm the acceptance result; zhenggaiState must be non-null, where "0"
     * means 不合格 and any other value 合格.
     */
    private void yanshou(String zhenggaiState) {
        AlertDialog mycontent_dialog1 = new AlertDialog.Builder(basicActivity).create();
        mycontent_dialog1.show();
        Window window = mycontent_dialog1.getWindow();
        window.setContentView(R.layout.tl_baozhan_dialog);
        TextView msg_title = (TextView) window.findViewById(R.id.msg_title);
        msg_title.setText("验收");
        TextView show_msg_text = (TextView) window.findViewById(R.id.show_msg_text);
        show_msg_text.setText("确认隐患点验收" + (zhenggaiState.equals("0") ? "不合格" : "合格") + "?");
        Button fou = (Button) window.findViewById(R.id.fou_btn);
        Button shi = (Button) window.findViewById(R.id.shi_btn);
        // A final copy of the argument, so the confirm listener can read it.
        final String state=zhenggaiState;
        fou.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mycontent_dialog1.dismiss();

            }
        });
        shi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirming sends the inspected request, then the reply, then the two log rows;
                // any exception on the way stops later steps and keeps the dialog open.
                JSONArray psets = new JSONArray();
                JSONObject js = new JSONObject();
                JSONObject i_jb = new JSONObject();
                try {
                    // 验收人id：当前用户id
                    i_jb.put("userid", getUserInfo().getUserID());
                    // 验收结果
                    i_jb.put("state", state);
                    // The acceptance note comes from the same content box that save has already
                    // copied into rInfo's NR.
                    i_jb.put("note", content_edit.getText().toString().trim());
                    // 隐患点id
                    i_jb.put("bookcode", minfo.getId());
                    i_jb.put("time", Constants.zDateFormat.format(new Date()));
                    psets.put(i_jb);
                    js.put("inspected", psets);
                    System.out.println(js.toString());
                    sendPUTObHttpRequest(getObHttpCommProvider(YinhuanReplyaddorupdateFragment.this), js, 2,
                            ServerInfo.Server_Upload_yanshouzhenggai + GlobalData.getInstance().toURLEncoded(GlobalData.getInstance().getUserInfo().getUserID().trim()), getRequestTag());
                    // rInfo's NR was set by save just before yanshou ran, so the reply note
                    // repeats the typed text after the result line.
                    notes ="确认隐患点验收" + (state.equals("0") ? "不合格\n" : "合格\n") + rInfo.getNR();
                    // Setting state to 4 before sendhuifu makes its index field "4", unless the
                    // screen opened with state 4, in which case it sends "0".
                    YinhuanReplyaddorupdateFragment.this.state = 4;
                    sendhuifu(notes);
                    String[] yinhuanstatelog = getResources().getStringArray(R.array.yinhuan_state1);

                    // Log rows are written locally under mainid, and uploadalllog then sends that
                    // same group.
                    savelog("验收", notes);
                    uploadalllog(mainid);
                    mycontent_dialog1.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Copies the typed text and upload state into rInfo, then chooses the path: acceptance mode
     * asks for confirmation first, any other mode sends the reply at once.
     */
    private void save(int uploadState) {
        rInfo.setNR(content_edit.getText().toString());
        rInfo.setUploadState(uploadState);
        BasicTable bt = new BasicTable(basicActivity, "T_Project_MaintainInfo_Reply");

        Boolean isWritebb = false;
        if (uploadState == 0) {
            getString(R.string.save_succed);
        } else {
            getString(R.string.upload_succed);
        }
        if (isyanshou) {

            yanshou(minfo.getZhenggaiState());
        } else {
            sendhuifu();
        }
    }

    /**
     * Sends the typed text as the reply with index 1, so the answer lands in ParserAndProcessData
     * case 1, where attachments are queued.
     */
    public void sendhuifu() {
        try {
            JSONArray psets = new JSONArray();
            JSONObject i_jb = new JSONObject();

            i_jb.put("replyuserid", rInfo.getUserID());
            i_jb.put("note", rInfo.getNR());
            // time is the record date stamped when initContent created the reply, or the one
            // carried by a reply passed in for update.
            i_jb.put("time", rInfo.getRecordDate());
            i_jb.put("bookcode", minfo.getId());
            // The "index" field carries the new state only when it differs from the state the
            // screen opened with (initialState); otherwise it is "0".
            i_jb.put("index", initialState != state ? state + "" : "0");

            psets.put(i_jb);
            JSONObject inspected = new JSONObject();
            inspected.put("reply", psets);
            sendPUTObHttpRequest(
                    getObHttpCommProvider(this),
                    inspected,
                    1,
                    ServerInfo.get_yinhuan_reply + GlobalData.getInstance()
                            .toURLEncoded(
                                    GlobalData.getInstance().getUserInfo()
                                            .getUserID().trim()), getRequestTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Writes one main log row and one child row for the record; its coordinates, Lxfx and the rest
     * must be numeric strings, or parsing throws and the caller's catch ends the acceptance flow.
     */
    public void savelog(String changetype, String notes) {
        MilestoneInfo milestoneInfo = new MilestoneInfo();
        milestoneInfo.setLongitude(Double.parseDouble(minfo.getNumLongititude()));
        milestoneInfo.setLatitude(Double.parseDouble(minfo.getNumLatitude()));
        milestoneInfo.setRoadDirection(Integer.parseInt(minfo.getLxfx()));
        milestoneInfo.setRoadId(minfo.getRoadid());
        milestoneInfo.setRoadName(minfo.getLxmc());
        milestoneInfo.setMilestoneNo(minfo.getZxzh());
        // Main row is keyed by mainid, so every child written by this fragment instance shares it.
        Boolean isok = saveLogmain(milestoneInfo, "安全隐患点检查", "执法检查", mainid);
        Log.i(getRequestTag(),"isok"+isok);
        // The child message joins the current date, user, registration time, road, direction (0
        // gives 下行方向), stake, danger type and the change type with its notes.
        String msg = Constants.CHDateFormat.format(new Date()) + "," + getUserInfo().getUserName() + "对" + minfo.getDjDatetime() + "发生在" + milestoneInfo.getRoadName() + "路" + (milestoneInfo.getRoadDirection() == 0 ? "下行方向" : "上行方向")
                + Converter.FloatToMilestoneNo(milestoneInfo.getMilestoneNo()) + "桩号、" + minfo.getYhdTypename() + "类型的安全隐患点进行了" + changetype + "," + changetype + "情况为："+notes;
        Boolean isok1 = saveLogchild(milestoneInfo, changetype, Constants.zDateFormat.format(new Date()), mainid, minfo.getId(), msg);
        Log.i(getRequestTag(),"isok1"+isok1+msg);

    }
    /**
     * Same payload as sendhuifu() except that the note is the given text, which the acceptance
     * flow uses to send its result line.
     */
    public void sendhuifu(String notes) {
        try {
            JSONArray psets = new JSONArray();
            JSONObject i_jb = new JSONObject();

            i_jb.put("replyuserid", rInfo.getUserID());
            i_jb.put("note", notes);
            i_jb.put("time", rInfo.getRecordDate());
            i_jb.put("bookcode", minfo.getId());
            // Same rule as the other sendhuifu: the new state is sent only if it differs from
            // initialState, else "0".
            i_jb.put("index", initialState != state ? state + "" : "0");

            psets.put(i_jb);
            JSONObject inspected = new JSONObject();
            inspected.put("reply", psets);
            sendPUTObHttpRequest(
                    getObHttpCommProvider(this),
                    inspected,
                    1,
                    ServerInfo.get_yinhuan_reply + GlobalData.getInstance()
                            .toURLEncoded(
                                    GlobalData.getInstance().getUserInfo()
                                            .getUserID().trim()), getRequestTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Goes through the same submit path as the title bar button, with upload state 1.
     */
    private void upload() {
        save(1);
    }

    /**
     * 弹出照相、相册选择对话框
     */
    public void showPhtoes() {
        // 相册 opens the gallery, and 取消 matches no case, so it just closes the menu.
        final String[] menu = {"照相", "相册", "取消"};
        new AlertDialog.Builder(basicActivity).setItems(menu, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // The photo file name is built from the photos directory, the reply ID
                        // with a trailing underscore and ".jpg", the same ID the handler uses to
                        // list files.
                        mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + rInfo.getID() + "_", ".jpg");
                        takePhoto(mCurrentPhotoFileName);
                        break;
                    case 1:
                        takeXiangce();
                }
            }
        }).create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches stamp EXIF date and exposure on the local copy before updateThread
        // recompresses it.
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            // 写入一些参数到exif
            ExifInterface exifInterface = null;
            try {
                exifInterface = new ExifInterface(mCurrentPhotoFileName);
                exifInterface.setAttribute(ExifInterface.TAG_DATETIME,
                        Mydata.mDateFormat.format(new Date()));
                exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
                exifInterface.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.i("Action===>", "" + Thread.currentThread().getId());
            handler.post(updateThread);
        } else if (requestCode == REQUEST_CODE_TAKE_XIANGCE && data != null) {
            String sourcePath = Constants.getRealPathFromURI(data.getData(), basicActivity);

            Util util = new Util(basicActivity);
            mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + rInfo.getID() + "_", ".jpg");
            Util.copyFile(sourcePath, mCurrentPhotoFileName);
            try {
                ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
                exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
                exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");

                exif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.i("Action===>", "" + Thread.currentThread().getId());
            handler.post(updateThread);
        }
    }

    @Override
    public String getRequestTag() {
        return "YinhuanReplyaddorupdateFragment";
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

}
