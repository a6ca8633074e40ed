/*
 * Collects one emergency-incident record on screen and submits it to the server. Road and stake
 * come either from the bound milestone service (through mRequestResultListener and mHandler) or
 * from manual spinner and text input, position comes from the AMap location listener, and the type
 * spinners are fed by a server list or a built-in fallback written to a local table. upload()
 * copies the form into tufainfo, adds the vehicle list and photo names, and sends a PUT with
 * request index 1; ParserAndProcessData routes each reply by that index. A successful submit sets
 * ThingId and ThingLevel, queues attachment rows and logs, then opens the report dialog, whose
 * SMS, phone, QQ and WeChat actions flow through platformActionListener, shangbaoHandler and
 * Shangbao(). Closing that dialog snapshots tufainfo for the detail request before clearscreen()
 * replaces it, so those steps must keep their order.
 */
package com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.bo.FileUploadTable;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.IRequestResultListener;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.base.service.MilestoneMonitorServiceProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.StructureThing;
import com.welberel.highway2.app.feature.cheak.enforcelaw.ZFCheckFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.log.bo.T_Log_Main;
import com.welberel.highway2.app.feature.common.map.bo.AddTcpMsg;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.feature.main.fragment.HomeFragment;
import com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing.bo.TufaCheliangInfo;
import com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing.bo.TufaShangbaoinfo;
import com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing.bo.TufaTypeinfozhifa;
import com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing.bo.Tufainfo;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.gps.PositionUtil;
import com.welberel.highway2.app.util.warter.WaterMark;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Server replies for every request this fragment sends come back through ParserAndProcessData,
 * which picks a handler by the integer "index" the request was sent with: 1 submit, 2 report
 * record, 3 duty roster, 4 type list, 5 incident detail. The fields below are shared between view
 * listeners, service callbacks, handlers and those reply handlers, so most of them are plain
 * mutable fields rather than locals.
 */
public class TufaDjFragment extends OBHttpCommFragement {
    LayoutInflater inflater;
    TextView tv_time_tufafragment;
    TextView tv_tianjiacheliang;
    LinearLayout upload;
    BaseAdapter tufatypeadpter;
    Spinner province_of_car_number, city_of_car_number;
    LinearLayout
            sheshicheliang_layout,
            lv_short_cut_container,
            take_pic, layout_weiwen;
    Button fou_btn, shi_btn;
    RadioGroup radioGroupxinfang, radioGroupyuqing, radioGroupluzheng, radioGroupyunzheng;
    RadioButton radioxfwwshi, radioxfwwfou, radioyqsjshi,
            radioyqsjfou, radioluzhengshi, radioluzhengfou, radioyunzhengshi, radioyunzhengfou;
    private AlertDialog addCheliangdialog;
    TextView tv_notice_tufa, tv_zidonghuoqu, no_road_txt;
    Spinner sp_roadcheck_roadname, sp_roadcheck_roaddir,
            sp_jiaotongyinxiang, sp_shehuiyingxiang, sp_gouzaowu,
            sp_type_tufa, sp_zitype_tufa, sp_shewai, sp_cheliangleixing_tufa,sp_xinxilaiyuan;
    EditText ed_stack_num, et_roadcheck_tianqi, et_lcsunshi, et_yujihuifu, et_chepai_tufa, et_cuoshi_content_tufa,
            et_jine_num, et_shoushang_num, et_siwang_num, et_shijian_content_tufa,et_xinxilaiyuan_content_tufa;
    EditText et_xingzhengquyu;
    private BasicTable bt;
    private LoadingDialog loadingDialog;
    private LinearLayout image_container;
    /**
     * Fallback top-level type names used by inittype() only when the server type list is empty;
     * the leading empty string gives the type spinner a blank first entry.
     */
    String[] typearray = {"", "自然灾害", "安全生产事故", "公共卫生事件", "社会安全事件", "其他事件"};
    /**
     * Fallback child types; inittype() attaches all four under the third fallback entry (index 2),
     * so the fallback tree has 6 parents and 4 children, 10 entries in total.
     */
    String[] typearraychild = {"一般交通事故", "客货运输事故", "涉路养护施工事故", "危险化学品运输事故"};
    private InfoSpinnerAdapter typeAdapter;
    /**
     * In-memory type list, filled from the server by initTypeListRequest or by the fallback in
     * inittype(); when it already holds entries, onActivityCreated skips the network fetch and
     * rebuilds the spinner from it.
     */
    private List<TufaTypeinfozhifa> infoarray = new ArrayList<>();
    private boolean enableAutoService = true;                        // 是否启动桩号服务(自动获取桩号)
    private boolean milestoneValid = true;                            // 现场桩号是否有效
    private String mMilestoneNo = null;                                // 当前桩号
    private String mCurrentRoadID = null;                            // 当前路线ID
    /**
     * Used directly as a position in sp_roadcheck_roaddir, so 1 selects the second entry of the
     * direction array rather than being translated to a label.
     */
    private int mCurrentRoadDir = 1;                                // 上下行
    private MilestoneInfo mMilestoneInfo = null;                    // 桩号信息对象
    private MilestoneMonitorServiceProvider mServiceProvider;
    private InfoSpinnerAdapter roadadapter, roaddiradapter, structrueAdapter;
    /**
     * Message codes understood by mHandler; the milestone callbacks post these instead of touching
     * views themselves, so spinner and text changes run on the looper mHandler was created on.
     */
    private final int MSG_NOTICE = 0,// 提示
            MSG_ROAD_NAME = 1,// 路名
            MSG_ROAD_DIR = 2,// 上下行
            MSG_STACK = 3;// 桩号
    /**
     * Backing list for the structure spinner sp_gouzaowu; initJGW() always puts an empty
     * StructureThing at position 0 so the user can choose no structure.
     */
    private List<Object> jgwlist = new ArrayList<>();
    private String mCurrentPhotoFileName = null;
    private EditText sb_content_edit;
    /**
     * Entries are HashMaps with the keys UserType, UserName, UserId and tell; showZhiban() renders
     * them and reads "tell" as the number to text or dial.
     */
    private List<Object> zhibanUsers = new ArrayList<>();
    /**
     * leaderName and dutyPerson are inserted by name into the report text of showSBDialog(); they
     * start as the current user and are overwritten by each roster row received.
     */
    private String leaderName = "";
    private String dutyPerson = "";
    private AlertDialog shangbaoDialog, typeChooseDialog;
    private ImageView search_btn, close_img;
    /**
     * Server code ("efmcode") of the last successful submit; it becomes the message id of queued
     * attachment rows, the bookcode of report records and the key of the detail request, and is
     * reset to empty when the server rejects a submit.
     */
    private String ThingId = "";
    /**
     * Display level shown in the report dialog and inserted into log text; the reply handler maps
     * level codes "0" to "4" onto these words, and an unknown code leaves the previous value in
     * place.
     */
    private String ThingLevel = "重大";
    private EditText sb_tell;
    private boolean isUpdate = false;
    TextView tv_yujihuifushijian, tv_xinfang_fou, tv_xinfang_shi, tv_yuqing_fou, tv_yuqing_shi;
    boolean isSpinnerFirst = true;
    String yhdtypename;
    private T_Log_Main log_main = null;
    /**
     * Mode handed to showZhiban() by the phone button; showSBDialog() sets it to 1 or 2 according
     * to ThingLevel, while the SMS button always passes 0.
     */
    private int sbphonestate = 1;
    /**
     * Kept as a field because the confirm listener of the shared vehicle dialog reads it after
     * showaddcheliantdialog() has returned; true means the confirm edits an existing row instead
     * of appending one.
     */
    private boolean isUpdatecheliang;
    /**
     * Applies milestone results to the views. A notice only changes the screen when it is exactly
     * the "not on a managed road" text, which swaps the road spinner for no_road_txt; empty or
     * other notices are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NOTICE:
                    String notice = null;
                    if (!"".equals(msg.getData().getString("notice"))) {
                        notice = msg.getData().getString("notice", null);
                        if ("未在管辖路段上...".equals(notice)) {
                            no_road_txt.setVisibility(View.VISIBLE);
                            sp_roadcheck_roadname.setVisibility(View.GONE);
                        }
                    }
                    break;
                case MSG_ROAD_NAME:
                    // getRoadSpinnerSelection returns -1 when the road id is not in the adapter,
                    // and in that case the spinner and mMilestoneInfo are left untouched; a null
                    // id maps to position 0.
                    if (getRoadSpinnerSelection(mCurrentRoadID) != -1) {
                        sp_roadcheck_roadname.setSelection(getRoadSpinnerSelection(mCurrentRoadID));
                        RoadInfo info = (RoadInfo) sp_roadcheck_roadname.getSelectedItem();
                        if (mMilestoneInfo != null) {
                            mMilestoneInfo.setRoadName(info.getRoadName());
                        }
                    }
                    break;
                case MSG_ROAD_DIR:
                    sp_roadcheck_roaddir.setSelection(mCurrentRoadDir);
                    break;
                case MSG_STACK:
                    // A missing "stack" value yields null, which leaves the stake field empty; the
                    // structure list is then reloaded because it is filtered by the stake just
                    // shown.
                    ed_stack_num.setText(msg.getData().getString("stack", null));
                    initJGW();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Receives the "city + district" text built by locationListener and writes it into
     * et_xingzhengquyu. The first such message also stops and destroys the location client and
     * nulls it, so positioning only runs until the first city fix; onResume starts a new client
     * through initlatlng().
     */
    private Handler cityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.e(getRequestTag(), "接收天气" + msg.obj);
            if (et_xingzhengquyu != null) {
                et_xingzhengquyu.setText(msg.obj.toString());
                // Setting IsSetLocation also stops locationListener from broadcasting further
                // position messages if another fix is still delivered.
                IsSetLocation = true;
                if (IsSetLocation) {
                    if (aMapLocationClient != null) {
                        aMapLocationClient.stopLocation();
                        aMapLocationClient.onDestroy();
                        aMapLocationClient = null;
                    }
                }
            }
        }
    };
    /**
     * Success flag of the last submit reply; reset at the start of initUploadResultRequest and
     * read again by the delayed runnable that decides whether to open the report dialog.
     */
    boolean ISUpok = false;
    /**
     * Vehicles in the order they were added; each entry has one row in sheshicheliang_layout, and
     * upload() sends the list as the "partakecar" array and its size as the vehicle count.
     */
    private List<TufaCheliangInfo> chelianglist = new ArrayList<TufaCheliangInfo>();
    List cheliangtypelist = new ArrayList<>();
    /**
     * One listener serves the form controls and the report dialog buttons, dispatching on view id;
     * the dialog buttons only exist after showSBDialog() has inflated them.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.tv_zidonghuoqu:
                    // Flips between service-driven and manual stake entry; switchAutoServiceMode
                    // binds or releases the milestone service and locks or unlocks the road
                    // inputs.
                    enableAutoService = !enableAutoService;
                    switchAutoServiceMode(enableAutoService);
                    break;
                case R.id.search_btn:
                    // Manual search: checks the typed stake, then reloads the nearby-structure
                    // spinner for it.
                    validateStackNum(ed_stack_num);
                    initJGW();
                    break;
                case R.id.take_pic:
                    showPhtoes();
                    break;
                case R.id.upload:
                    upload();
                    break;
                case R.id.tv_tianjiacheliang:
                    // A fresh vehicle object opens the dialog in add mode; confirming appends it
                    // to chelianglist.
                    TufaCheliangInfo info = new TufaCheliangInfo();
                    showaddcheliantdialog(info, false);
                    break;
                case R.id.duanxin_btn:
                    showZhiban(0);
                    break;
                case R.id.dianhua_btn:
                    // The phone button passes sbphonestate, so the dial behaviour in showZhiban()
                    // depends on the level chosen in showSBDialog(); the SMS button uses mode 0.
                    showZhiban(sbphonestate);
                    break;
                case R.id.wx_btn:
                    // WeChat and QQ share an image, not text: the report text with a header line
                    // is drawn into a bitmap, written to tufasb.png, and shared; completion is
                    // reported through platformActionListener, which records the report.
                    Bitmap bitmaptufa = WaterMark.drawTextToBitmaptufa(basicActivity, "突发事件信息上报\n" + sb_content_edit.getText().toString().trim());
                    String filePathwxtufa = Util.writeBitmap("tufasb.png", bitmaptufa);
                    String[] filepathswxtufa = new String[1];
                    filepathswxtufa[0] = filePathwxtufa;
                    Log.e(getRequestTag(), "分享微信");
                    share_WxFriendbitmap("突发事件信息上报", filePathwxtufa, platformActionListener);
                    break;
                case R.id.qq_btn:
                    Bitmap bitmaptufaqq = WaterMark.drawTextToBitmaptufa(basicActivity, "突发事件信息上报\n" + sb_content_edit.getText().toString().trim());
                    String filePathqqtufa = Util.writeBitmap("tufasb.png", bitmaptufaqq);
                    share_QQFriendbitmap("突发事件信息上报", filePathqqtufa, platformActionListener);
                    break;
                case R.id.close_img:
                    // Close only acts while the report dialog is showing. goDetailFragment() must
                    // run before clearscreen(), because it copies ThingId and the road, user and
                    // organ fields from tufainfo before clearscreen() replaces tufainfo with an
                    // empty record.
                    if (shangbaoDialog != null && shangbaoDialog.isShowing()) {
                        shangbaoDialog.dismiss();
                        goDetailFragment();
                        clearscreen();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * mDateTypeFilter holds the structure types matched by scanStructureThing(); initJGW() appends
     * the three type names to it before each scan.
     */
    private BasicTable mStructureThingTable = null;
    private List<String> mDateTypeFilter = new ArrayList<String>();
    /**
     * Callbacks from the milestone monitor service; each one only updates fields and posts
     * messages to mHandler, leaving view work to the handler.
     */
    private IRequestResultListener mRequestResultListener = new IRequestResultListener() {

        /**
         * 收到精确桩号消息<br/>
         * 更新ui<br/>
         */
        @Override
        public void onRequestResult(MilestoneInfo milestone) {
            Log.e(getRequestTag(), "onRequestResult");
            if (null == milestone) {
                return;
            }
            mMilestoneInfo = milestone;

            // Road id and direction are only taken over when the result carries a non-empty road
            // id; the stake message below is sent in either case.
            if (!TextUtils.isEmpty(mMilestoneInfo.getRoadId())) {
                mCurrentRoadID = mMilestoneInfo.getRoadId();
                mHandler.sendEmptyMessage(MSG_ROAD_NAME);


                mCurrentRoadDir = mMilestoneInfo.getRoadDirection();
                mHandler.sendEmptyMessage(MSG_ROAD_DIR);
            }

            // 发送到UI处理
            Message msg = new Message();
            msg.setTarget(mHandler);
            msg.what = MSG_STACK;
            Bundle bundle = new Bundle();
            try {
                // Converts the numeric stake into its text form; if conversion throws, the bundle
                // carries no "stack" key and the stake field is cleared when the message is
                // handled.
                String no = Converter.FloatToMilestoneNo(mMilestoneInfo.getMilestoneNo());
                bundle.putString("stack", no);
            } catch (Exception e) {
                e.printStackTrace();
            }
            msg.setData(bundle);
            msg.sendToTarget();
        }

        /**
         * 收到路段信息<br/>
         * 改变路段相关的UI元素<br/>
         */
        @Override
        public void refreshRoadLineInfo(String roadId, int roadDir, String roadLine) {
            Log.e(getRequestTag(), "refreshRoadLineInfo");
            // While manual mode is active, road changes from the service are ignored so they
            // cannot overwrite the user's choice; refreshMilestoneInfo applies the same rule.
            if (!enableAutoService)
                return;

            Log.e("refreshRoadLineInfo", roadId + "-" + roadDir + "-" + roadLine);

            mCurrentRoadID = roadId;
            mCurrentRoadDir = roadDir;
            mHandler.sendEmptyMessage(MSG_ROAD_NAME);
            mHandler.sendEmptyMessage(MSG_ROAD_DIR);

            // Looks the road up in the local T_Sys_RoadInfo table to copy its name and code into
            // mMilestoneInfo; only the first matching row is used and the table is closed in every
            // case.
            BasicTable bt = new BasicTable(basicActivity, "T_Sys_RoadInfo");
            if (bt.open()) {
                try {
                    String where = "RoadID='" + roadId + "'";
                    Log.d(getTag(), "更新" + roadId);
                    List roadObjects = bt.toObjectList(bt.select(where, null, null, null, false),
                            RoadInfo.class);
                    Log.d(getTag(), "更新" + roadObjects.size());
                    if (null != roadObjects && roadObjects.size() > 0) {
                        RoadInfo info = (RoadInfo) roadObjects.get(0);

                        mMilestoneInfo.setRoadDirection(mCurrentRoadDir);
                        mMilestoneInfo.setRoadId(mCurrentRoadID);
                        mMilestoneInfo.setRoadName(info.getRoadName());
                        mMilestoneInfo.setRoadCode(info.getRoadCode());


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    bt.close();
                }
            }
        }

        /**
         * 收到桩号信息<br/>
         * 刷新桩号信息在文本框中<br/>
         */
        @Override
        public void refreshMilestoneInfo(MilestoneInfo info, String milestoneNo) {
            Log.e(getRequestTag(), "refreshMilestoneInfo--" + milestoneNo);
            if (!enableAutoService)
                return;

            if (null != info) {
                mMilestoneInfo = info;

                mCurrentRoadID = mMilestoneInfo.getRoadId();
                mHandler.sendEmptyMessage(MSG_ROAD_NAME);

                mCurrentRoadDir = mMilestoneInfo.getRoadDirection();
                mHandler.sendEmptyMessage(MSG_ROAD_DIR);
            }
            mMilestoneNo = milestoneNo;
            Log.d(getTag(), "刷新桩号" + mMilestoneNo);
            try {
                // A stake text starting with "K" counts as a matched stake: it is shown, and a
                // notice follows saying either that the road is outside the spinner's list (id not
                // found) or that auto matching is running; with no info object the notice bundle
                // stays empty and the handler ignores it.
                if (mMilestoneNo.startsWith("K")) {
                    Message msg = new Message();
                    msg.setTarget(mHandler);
                    msg.what = MSG_STACK;
                    Bundle bundle = new Bundle();
                    bundle.putString("stack", mMilestoneNo);
                    msg.setData(bundle);
                    msg.sendToTarget();

                    Message msgNotice = new Message();
                    msgNotice.setTarget(mHandler);
                    msgNotice.what = MSG_NOTICE;
                    bundle = new Bundle();
                    if (null != info) {
                        Log.e("refreshMilestoneInfo", info.getRoadName() + "--" + info.getRoadCode());

                        if (getRoadSpinnerSelection(info.getRoadId()) == -1) {
                            bundle.putString("notice", "未在管辖路段上...");
                        } else {
                            bundle.putString("notice", "桩号自动匹配服务工作中...");
                        }
                    }
                    msgNotice.setData(bundle);
                    msgNotice.sendToTarget();
                } else if (null != mMilestoneNo && mMilestoneNo.length() > 0) {
                    Message msg = new Message();
                    msg.setTarget(mHandler);
                    msg.what = MSG_NOTICE;
                    Bundle bundle = new Bundle();
                    bundle.putString("notice", milestoneNo);
                    msg.setData(bundle);
                    msg.sendToTarget();
                } else {

                    Message msg = new Message();
                    msg.setTarget(mHandler);
                    msg.what = MSG_NOTICE;
                    Bundle bundle = new Bundle();
                    bundle.putString("notice", "匹配路线中,您可能未在管辖路线上");
                    msg.setData(bundle);
                    msg.sendToTarget();

                }
            } catch (Exception e) {
            }

        }

        @Override
        public boolean onEnableGps(String s) {
            return true;
        }

        @Override
        public void onGpsEnabled(boolean enabled) {
            switchAutoServiceMode(enabled);
        }

        @Override
        public void refreshStructureThings(Bundle structureThingInfo) {

        }

    };
    private JSONArray jArrayRoad = null;
    private JSONArray jArraycity = null;
    private AMapLocationClient aMapLocationClient;
    private Location mLocation = null;
    private boolean IsSetLocation = false;
    /**
     * Snapshot taken by goDetailFragment() and restored into the parsed detail record of reply
     * index 5, because tufainfo has been reset by clearscreen() by the time that reply arrives.
     */
    String currentid, roadname, direction, username, userid, createorgan, reportcount;
    /**
     * Converts each AMap fix from GCJ-02 to WGS-84 through PositionUtil and keeps it only when
     * both converted coordinates are positive, so a zero fix is discarded. The converted values
     * overwrite the fix's own coordinates, are stored in GlobalData with the current time, and are
     * written into tufainfo.
     */
    private AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {

            Gps gps = PositionUtil.gcj_To_Gps84(aMapLocation.getLatitude(),
                    aMapLocation.getLongitude());
            if (gps.getWgLat() > 0 && gps.getWgLon() > 0) {
                mLocation = aMapLocation;
                mLocation.setLatitude(gps.getWgLat());
                mLocation.setLongitude(gps.getWgLon());
                GlobalData.getInstance().setNowLatLong("" + mLocation.getLatitude(),
                        "" + mLocation.getLongitude(),
                        Constants.lookDateFormat.format(new Date()));
                tufainfo.setNumlatitude(mLocation.getLatitude());
                tufainfo.setNumlongitude(mLocation.getLongitude());

                // City and district are joined without a separator and handed to cityHandler,
                // which fills the district field and ends positioning.
                if (aMapLocation.getCity() != null) {
                    String city = aMapLocation.getCity(); // 城市
                    String district = aMapLocation.getDistrict();//城区
                    Message msg = new Message();
                    msg.obj = city + district;
                    cityHandler.sendMessage(msg);
                }
                try {
                    // Until cityHandler marks the location as set, each accepted fix is broadcast
                    // as an AddTcpMsg with action "3", the user id and the coordinates, under the
                    // intent action InputService.SENDMSG with the JSON bytes in the "msg" extra.
                    if (!IsSetLocation) {
                        AddTcpMsg addmsg = new AddTcpMsg();
                        addmsg.setAction("3");
                        addmsg.setUserID(GlobalData.getInstance().getUserInfo().getUserID());
                        addmsg.setJD(mLocation.getLongitude());
                        addmsg.setWD(mLocation.getLatitude());
                        byte[] data = addmsg.toJson().toString().getBytes();
                        Intent intent = new Intent("InputService.SENDMSG");
                        Bundle bundle = new Bundle();
                        bundle.putByteArray("msg", data);
                        intent.putExtras(bundle);
                        basicActivity.sendBroadcast(intent);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    };
    /**
     * The record being edited; replaced by clearscreen(), setTufaInfo() and the detail reply, so
     * listeners that write into it always target the current instance.
     */
    Tufainfo tufainfo;

    /**
     * With update true the given record is edited as is; otherwise a new record starts with the
     * current time as its creation date.
     */
    public TufaDjFragment(Boolean update, Tufainfo info) {
        super(R.layout.layout_tufa_dengjifragment, null);

        Log.e(getRequestTag(), "TufaDjFragment");
        isUpdate = update;
        if (update)
            this.tufainfo = info;
        else {
            this.tufainfo = new Tufainfo();
            this.tufainfo.setCreateDate(Constants.zDateFormat.format(new Date()));
        }
    }

    /**
     * Same selection rule as the constructor, for reusing an existing fragment instance with
     * another record.
     */
    public void setTufaInfo(boolean update, Tufainfo info) {
        this.isUpdate = update;
        if (update)
            this.tufainfo = info;
        else {
            this.tufainfo = new Tufainfo();
            this.tufainfo.setCreateDate(Constants.zDateFormat.format(new Date()));
        }
    }

    /**
     * Uses views such as tv_time_tufafragment, so the view binding done in initContent must
     * already have happened when this runs.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e(getRequestTag(), "onActivityCreated");
        setTitle("登记");
        setMenuButtonText("提交 ");
        setMenuButtonIconDrawable(null);

        setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {

            @Override
            public void onclick() {
                upload();
            }
        });
        tv_time_tufafragment.setText(tufainfo.getCreateDate());


        chelianglist.clear();

        // initZhiban() adds three entries for the current user and sets leaderName and dutyPerson,
        // but getZhibanUsers() clears the list again before requesting, so the list is refilled
        // only from roster replies while the two names keep the current user until a reply
        // replaces them.
        zhibanUsers.clear();
        initZhiban();
        getZhibanUsers();
        // Type data is fetched once per fragment instance; afterwards the cached infoarray is
        // written to the table and the spinner is rebuilt without a request.
        if (infoarray.size() <= 0) {
            getHttpType();
        } else {
            inittype();
        }
    }

    /**
     * Resets the form for a new incident after the report dialog is closed: a new record with the
     * current time, default values for counts (0) and spinners (position 0), no vehicles, and the
     * photo strip rebuilt for the new record's id.
     */
    public void clearscreen() {
        tufainfo = new Tufainfo();
        tufainfo.setCreateDate(Constants.zDateFormat.format(new Date()));
        et_xinxilaiyuan_content_tufa.setText("");
        sp_gouzaowu.setSelection(0);
        et_yujihuifu.setText("");
        sp_shehuiyingxiang.setSelection(0);
        sp_type_tufa.setSelection(0);
        et_siwang_num.setText("0");
        et_shoushang_num.setText("0");
        et_jine_num.setText("0");
        sheshicheliang_layout.removeAllViews();
        chelianglist.clear();
        et_cuoshi_content_tufa.setText("");
        et_shijian_content_tufa.setText("");
        // Both branches rebuild the photo strip; when no files exist for the record, an empty list
        // is passed so only the add control is shown.
        Set upfiles = _getUploadFilesBYID(tufainfo.getThingID());
        boolean hasEnclosualfiles =
                null == upfiles ? false : upfiles.size() > 0;
        if (hasEnclosualfiles) {
            ArrayList<String> alist = null;
            alist = new ArrayList(upfiles);
            image_container.removeAllViews();
            init9addImageUI(image_container, alist, imageClickListener);
        } else {
            ArrayList<String> alist = null;
            alist = new ArrayList<String>();
            image_container.removeAllViews();
            init9addImageUI(image_container, alist, imageClickListener);
        }
    }


    @Override
    protected void initContent() {
        // bt starts on the type table written by inittype(); the submit reply later switches the
        // same instance to T_Local_File_Upload with setTableName.
        bt = new BasicTable(basicActivity, "T_critical_Thing_Type");
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        loadingDialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());
        inflater = LayoutInflater.from(basicActivity);
        tv_zidonghuoqu = (TextView) findViewByID(R.id.tv_zidonghuoqu);
        tv_zidonghuoqu.setOnClickListener(clickListener);

        no_road_txt = (TextView) findViewByID(R.id.no_road_txt);

        tv_time_tufafragment = (TextView) findViewByID(R.id.tv_time_tufafragment);
        tv_time_tufafragment.setText(tufainfo.getCreateDate());
        tv_tianjiacheliang = (TextView) findViewByID(R.id.tv_tianjiacheliang);
        tv_notice_tufa = (TextView) findViewByID(R.id.tv_notice_tufa);
        sp_roadcheck_roadname = (Spinner) findViewByID(R.id.sp_roadcheck_roadname);
        roadadapter = (InfoSpinnerAdapter) getRoadInfoAdpter(R.layout.simple_spinner_disease_item);
        sp_roadcheck_roadname.setAdapter(roadadapter);

        sp_roadcheck_roaddir = (Spinner) findViewByID(R.id.sp_roadcheck_roaddir);
        sp_roadcheck_roaddir.setAdapter(ArrayAdapter.createFromResource(basicActivity,
                R.array.road_line_direction_2, R.layout.simple_spinner_disease_item));

        et_roadcheck_tianqi = (EditText) findViewByID(R.id.et_roadcheck_tianqi);
        // The weather text is copied once, when the views are built, from HomeFragment's static
        // field; later changes there do not reach this form.
        et_roadcheck_tianqi.setText(HomeFragment.weatherStr);

        sp_jiaotongyinxiang = (Spinner) findViewByID(R.id.sp_jiaotongyinxiang);
        sp_jiaotongyinxiang.setAdapter(ArrayAdapter.createFromResource(basicActivity,
                R.array.jtyxcd_arry, R.layout.simple_spinner_disease_item));
        sp_shehuiyingxiang = (Spinner) findViewByID(R.id.sp_shehuiyingxiang);
        sp_shehuiyingxiang.setAdapter(ArrayAdapter.createFromResource(basicActivity,
                R.array.shyxcd_arry, R.layout.simple_spinner_disease_item));

        sp_gouzaowu = (Spinner) findViewByID(R.id.sp_gouzaowu);
        et_lcsunshi = (EditText) findViewByID(R.id.et_lcsunshi);
        et_yujihuifu = (EditText) findViewByID(R.id.et_yujihuifu);
        sp_type_tufa = (Spinner) findViewByID(R.id.sp_type_tufa);
        sp_zitype_tufa = (Spinner) findViewByID(R.id.sp_zitype_tufa);
        sp_shewai = (Spinner) findViewByID(R.id.sp_shewai);
        sp_shewai.setAdapter(ArrayAdapter.createFromResource(basicActivity,
                R.array.swqk_arry, R.layout.simple_spinner_disease_item));
        et_xingzhengquyu = (EditText) findViewByID(R.id.et_xingzhengquyu);
        ed_stack_num = (EditText) findViewByID(R.id.ed_stack_num);
        // A manually typed stake is validated when the field loses focus as well as on search.
        ed_stack_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateStackNum(ed_stack_num);

                }
            }
        });
        et_siwang_num = (EditText) findViewByID(R.id.et_siwang_num);
        et_shoushang_num = (EditText) findViewByID(R.id.et_shoushang_num);
        et_jine_num = (EditText) findViewByID(R.id.et_jine_num);
        et_cuoshi_content_tufa = (EditText) findViewByID(R.id.et_cuoshi_content_tufa);
        et_shijian_content_tufa = (EditText) findViewByID(R.id.et_shijian_content_tufa);
        et_xinxilaiyuan_content_tufa = (EditText) findViewByID(R.id.et_xinxilaiyuan_content_tufa);
        sheshicheliang_layout = (LinearLayout) findViewByID(R.id.sheshicheliang_layout);
        lv_short_cut_container = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
        layout_weiwen = (LinearLayout) findViewByID(R.id.layout_weiwen);
        take_pic = (LinearLayout) findViewByID(R.id.take_pic);
        upload = (LinearLayout) findViewByID(R.id.upload);
        tv_tianjiacheliang.setOnClickListener(clickListener);
        take_pic.setOnClickListener(clickListener);
        upload.setOnClickListener(clickListener);
        search_btn = (ImageView) findViewByID(R.id.search_btn);
        search_btn.setOnClickListener(clickListener);
        radioGroupxinfang = (RadioGroup) findViewByID(R.id.radioGroupxinfang);
        radioGroupyuqing = (RadioGroup) findViewByID(R.id.radioGroupyuqing);
        image_container = (LinearLayout) findViewByID(R.id.image_container);
        // The two radio groups store "True" or "False" strings in tufainfo; if neither button is
        // ever checked the record keeps whatever value it already had.
        radioGroupxinfang.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                switch (i) {
                    case R.id.radioxfwwfou:
                        tufainfo.setIsXFWW("False");
                        break;
                    case R.id.radioxfwwshi:
                        tufainfo.setIsXFWW("True");
                        break;
                }
            }
        });
        radioGroupyuqing.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                switch (i) {
                    case R.id.radioyqsjfou:
                        tufainfo.setIsYQSJ("False");
                        break;
                    case R.id.radioyqsjshi:
                        tufainfo.setIsYQSJ("True");
                        break;
                }
            }
        });
        // Applies the starting mode after the road spinners, stake field and no_road_txt are
        // bound, since switchAutoServiceMode touches them.
        switchAutoServiceMode(enableAutoService);

        // Choosing a top-level type shows the extra layout_weiwen section only for the "社会安全事件"
        // type. If the activity has a child adapter for the type id, the child spinner is shown
        // and opened at once so a subtype is picked, and the type is set by the child listener;
        // otherwise the parent type itself is stored. An entry with an empty id changes nothing.
        sp_type_tufa.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                TufaTypeinfozhifa info = (TufaTypeinfozhifa) tufatypeadpter.getItem(position);
                String typestr = info.getTypeName();
                switch (typestr) {
                    case "社会安全事件":
                        layout_weiwen.setVisibility(View.VISIBLE);
                        break;

                    default:
                        layout_weiwen.setVisibility(View.GONE);
                        break;
                }
                if (!"".equals(info.getTypeID())) {
                    Log.e(getRequestTag(), info.getTypeID());
                    BaseAdapter zitypeAdapter = basicActivity.gettufatypeSpinnerAdapter(info.getTypeID());
                    if (zitypeAdapter != null) {
                        sp_zitype_tufa.setAdapter(zitypeAdapter);
                        sp_zitype_tufa.setVisibility(View.VISIBLE);
                        sp_zitype_tufa.performClick();

                    } else {
                        Log.e(getRequestTag(), "zitypeAdapter為null");
                        sp_zitype_tufa.setVisibility(View.GONE);
                        tufainfo.setThingTypeID(info.getTypeID());
                        tufainfo.setThingTypeName(info.getTypeName());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        // The subtype choice overwrites the type stored by the parent spinner, so the submitted
        // type is the most specific one chosen.
        sp_zitype_tufa.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                TufaTypeinfozhifa info = (TufaTypeinfozhifa) sp_zitype_tufa.getSelectedItem();
                tufainfo.setThingTypeID(info.getTypeID());
                tufainfo.setThingTypeName(info.getTypeName());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        // Thumbnails are built from the files already stored for the record's id, which lets an
        // edited record show its existing photos.
        Set upfiles = _getUploadFilesBYID(tufainfo.getThingID());
        boolean hasEnclosualfiles =
                null == upfiles ? false : upfiles.size() > 0;
        if (hasEnclosualfiles) {
            ArrayList<String> alist = null;
            alist = new ArrayList(upfiles);
            image_container.removeAllViews();
            init9addImageUI(image_container, alist, imageClickListener);
        } else {
            ArrayList<String> alist = null;
            alist = new ArrayList<String>();
            image_container.removeAllViews();
            init9addImageUI(image_container, alist, imageClickListener);
        }
    }

    /**
     * Builds three roster entries (leader, duty person, driver) that all carry the current user's
     * name, id and phone.
     */
    private void initZhiban() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("UserType", "值班领导");
        map.put("UserName", getUserInfo().getUserName());
        map.put("UserId", getUserInfo().getUserID());
        map.put("tell", getUserInfo().getPhone());

        leaderName = getUserInfo().getUserName();
        HashMap<String, Object> map1 = new HashMap<String, Object>();
        map1.put("UserType", "值班人员");
        map1.put("UserName", getUserInfo().getUserName());
        map1.put("UserId", getUserInfo().getUserID());
        map1.put("tell", getUserInfo().getPhone());

        dutyPerson = getUserInfo().getUserName();
        HashMap<String, Object> map3 = new HashMap<String, Object>();
        map3.put("UserType", "驾驶员");
        map3.put("UserName", getUserInfo().getUserName());
        map3.put("UserId", getUserInfo().getUserID());
        map3.put("tell", getUserInfo().getPhone());
        zhibanUsers.add(map);
        zhibanUsers.add(map1);
        zhibanUsers.add(map3);
    }

    /**
     * Requests the roster for today with request index 3, using the same date as start and end. A
     * two-character organ code gets one request; a longer code also asks for the parent unit by
     * dropping the last two characters, e.g. "0102" also queries "01", and both replies append to
     * zhibanUsers.
     */
    private void getZhibanUsers() {

        OBHttpCommProvider service = (OBHttpCommProvider) getOBHttpCommProvider();

        Log.e(getTag(), "getZhibanUsers");
        zhibanUsers.clear();

        if (getUserInfo().getOrganStrucCode().length() == 2) {
            sendObHttpRequestget(service, 3,
                    ServerInfo.Server_Get_banbiao + "/"
                            + GlobalData.getInstance().toURLEncoded(getUserInfo().getUserID()) + "/" + Constants.mmDateFormat.format(new Date()) + "&" + Constants.mmDateFormat.format(new Date()) + "&" + getUserInfo().getOrganStrucCode(),
                    getRequestTag());
        } else {
            sendObHttpRequestget(service, 3,
                    ServerInfo.Server_Get_banbiao + "/"
                            + GlobalData.getInstance().toURLEncoded(getUserInfo().getUserID()) + "/" + Constants.mmDateFormat.format(new Date()) + "&" + Constants.mmDateFormat.format(new Date()) + "&" + getUserInfo().getOrganStrucCode(),
                    getRequestTag());

            sendObHttpRequestget(service, 3,
                    ServerInfo.Server_Get_banbiao + "/"
                            + GlobalData.getInstance().toURLEncoded(getUserInfo().getUserID()) + "/" + Constants.mmDateFormat.format(new Date()) + "&" + Constants.mmDateFormat.format(new Date()) + "&" + getUserInfo().getOrganStrucCode().substring(0, getUserInfo().getOrganStrucCode().length() - 2),
                    getRequestTag());
        }


    }

    /**
     * The service is bound on each resume in auto mode, and a new location client is started every
     * time, since cityHandler destroys the previous one after the first city fix.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (enableAutoService) {
            mServiceProvider = getMilestoneMonitorServiceProvider(mRequestResultListener);
            mServiceProvider.onBindService(); // 绑定桩号服务
        }
        initlatlng();
    }

    @Override
    public void onPause() {
        // In auto mode mServiceProvider has been set by onResume or switchAutoServiceMode, so it
        // is released here together with the listener.
        if (enableAutoService) {
            mServiceProvider.dismissService();
            removeRequestResultListener(mRequestResultListener);
        }
        super.onPause();
    }


    @Override
    protected DataResult ParserAndProcessData(
            OBHttpRequest request, OBHttpResponse response) {
        DataResult ret = DataResult.DR_NORMAL_DATA;
        // The request index set when sending decides which parser handles the reply; indices 1 and
        // 4 also close the loading dialog that upload() and getHttpType() opened.
        int iServiceType = request.getRequestParams().getInt("index");
        Log.e(getRequestTag(), "ParserAndProcessData" + iServiceType + request.getTag());
        switch (iServiceType) {
            case 1:
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ret = initUploadResultRequest(request, response);
                break;
            case 2:
                ret = initShangbaoResultRequest(request, response);
                break;
            case 3:
                ret = initZhibanRequest(request, response);
                break;
            case 4:
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ret = initTypeListRequest(request, response);
                break;
            case 5:
                // Detail reply: the first "book" object becomes a new tufainfo, the id, road,
                // direction, creator, organ and report count are restored from the snapshot taken
                // in goDetailFragment(), and the detail fragment is opened; any exception marks
                // the reply as invalid format.
                try {
                    String jsonString = response.getResponseData().getString("ResponseMsg");
                    JSONObject jRobj = new JSONObject(jsonString);
                    Log.i(getRequestTag(), "roadid" + jRobj.toString());
                    JSONArray infoArry = jRobj.getJSONArray("book");
                    JSONObject jobjson = (JSONObject) infoArry.get(0);
                    tufainfo = new Tufainfo();
                    tufainfo.fromJson(jobjson);
                    tufainfo.setThingID(currentid);
                    tufainfo.setRoadName(roadname);
                    tufainfo.setDeriction(direction);
                    tufainfo.setCreateUserName(username);
                    tufainfo.setCrateOrganname(createorgan);
                    tufainfo.setReportCount(reportcount);
                    startFragment(
                            new TufaInfoDetaileFragment(tufainfo),
                            true, "TufaInfoDetaileFragment", getRequestTag());
                } catch (Exception e) {
                    e.printStackTrace();
                    ret = DataResult.DR_INVALID_DATA_FRORMAT;
                }
                break;
        }

        return ret;
    }

    //初始化上报提交的回调
    private DataResult initUploadResultRequest(OBHttpRequest request, OBHttpResponse response) {

        ISUpok = false;
        DataResult ret = DataResult.DR_NORMAL_DATA;

        try {
            String jsonString = response.getResponseData().getString("ResponseMsg");
            JSONObject jRobj = new JSONObject(jsonString);
            System.out.println(jsonString);
            JSONArray roadinfoArry = jRobj.getJSONArray("ret");
            if (null == roadinfoArry) {
                ret = DataResult.DR_EMPTY_DATA_RECORD;
            }

            if (roadinfoArry.length() > 0) {
                JSONObject jobjson = roadinfoArry.getJSONObject(0);
                if (jobjson.getString("code").trim().equals("1")) {
                    ISUpok = true;
                    ThingId = jobjson.getString("efmcode");
                    String ThingLevelStr = jobjson.getString("level");
                    Log.e(getRequestTag(), "ThingLevelStr" + ThingLevelStr);
                    //保存上传附件列表信息
                    File[] files = tufainfo._getUploadFiles();
                    // One T_Local_File_Upload row per attachment, each carrying ThingId, a push
                    // URL built from the user id and ThingId, the absolute file path, state 0 and
                    // upload state 1; noticeUpload() is called after each row so the upload
                    // service learns of it.
                    if (files.length > 0) {
                        bt.setTableName("T_Local_File_Upload");
                        for (File f : files) {
                            FileUploadTable fTable = new FileUploadTable();
                            fTable.setMsgid(ThingId);
                            fTable.setPushURL(ServerInfo.Server_Upload_TufaThing_File + "/" + GlobalData.getInstance().toURLEncoded(getUserInfo().getUserID()) + "/" + GlobalData.getInstance().toURLEncoded(ThingId));
                            fTable.setFilePath(f.getAbsolutePath());
                            fTable.setState(0);
                            fTable.setUploadState(1);
                            if (bt.open()) {
                                try {
                                    long id = bt.insert(fTable);
                                    if (id > -1) {
                                        Log.e(getRequestTag(), "新增附件列表--" + ThingId + f.getName());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    bt.close();
                                }
                            }
                            // 通知上传服务
                            noticeUpload();
                        }
                    }
                    if (ISUpok) {
                        // Level codes map as "0" 一般, "1" 较大, "2" 重大, "3" 特大, "4" 轻微; e.g. "2"
                        // gives 重大, which showSBDialog() later turns into the SMS-and-phone tip.
                        switch (ThingLevelStr) {
                            case "0":
                                ThingLevel = "一般";
                                break;
                            case "1":
                                ThingLevel = "较大";
                                break;
                            case "2":
                                ThingLevel = "重大";
                                break;
                            case "3":
                                ThingLevel = "特大";
                                break;
                            case "4":
                                ThingLevel = "轻微";
                                break;
                        }
                        // A new T_Log_Main id groups the main log and its child entry, and
                        // uploadalllog sends them. A second text without the creator's name is
                        // stored by savelocalaround under the incident table name, ThingId and
                        // ZFCheckFragment's kaoqinLogmainid.
                        log_main = new T_Log_Main();
                        saveLogmain(null, "突发事件登记", "突发事件登记", log_main.getId());
                        String logdetail1 = tufainfo.getCreateDate() + "，" + tufainfo.getRoadName() + tufainfo.getDeriction() + tufainfo.getStake() + "，" + tufainfo.getCreateUserName() + "登记了一条"
                                + ThingLevel + "程度的突发事件，经初步勘察：" + tufainfo.getBewrite() + "，事故造成" + tufainfo.getDeathNum() + "人死亡,"
                                + tufainfo.getWoundNum() + "人受伤,路产损失" + tufainfo.getLossNum() + "万，损失情况：" + tufainfo.getStructrueID() + "，处治措施为："
                                + tufainfo.getHandleStep();
                        saveLogchild(mMilestoneInfo, ThingLevel + "突发事件", tufainfo.getCreateDate(), log_main.getId(), ThingId, logdetail1);
                        uploadalllog(log_main.getId());

                        logdetail1 = tufainfo.getCreateDate() + "，" + tufainfo.getRoadName() + tufainfo.getDeriction() + tufainfo.getStake() + "，" + "发生了"
                                + ThingLevel + "程度的突发事件，经初步勘察：" + tufainfo.getBewrite() + "，事故造成" + tufainfo.getDeathNum() + "人死亡,"
                                + tufainfo.getWoundNum() + "人受伤,路产损失" + tufainfo.getLossNum() + "万，" + "处治措施为："
                                + tufainfo.getHandleStep();

                        savelocalaround(Tufainfo.TABLE_NAME, ThingId, ZFCheckFragment.kaoqinLogmainid, logdetail1);

                        if (!loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                        loadingDialog.setstate(9, "提交成功");
                    } else {
                        if (!loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                        loadingDialog.setstate(10, "提交失败");
                    }


                    // After one second the loading dialog is closed, and the report dialog opens
                    // only for the five known level codes, so an unknown code submits without
                    // opening it; the Handler is bound to the looper of the thread running this
                    // reply code.
                    try {
                        final String finalLevel = ThingLevelStr;
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                if (ISUpok) {
                                    switch (finalLevel) {
                                        case "0":
                                            ThingLevel = "一般";
                                            showSBDialog();
                                            break;
                                        case "1":
                                            ThingLevel = "较大";
                                            showSBDialog();
                                            break;
                                        case "2":
                                            ThingLevel = "重大";
                                            showSBDialog();
                                            break;
                                        case "3":
                                            ThingLevel = "特大";
                                            showSBDialog();
                                            break;
                                        case "4":
                                            ThingLevel = "轻微";
                                            showSBDialog();
                                            break;
                                    }

                                }

                            }

                        }, 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ThingId = "";
                    ThingLevel = "";
                    ShowMyToast(jobjson.getString("msg"));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    //初始化上报的回调
    private DataResult initShangbaoResultRequest(OBHttpRequest request, OBHttpResponse response) {

        DataResult ret = DataResult.DR_NORMAL_DATA;
        boolean result = false;

        try {
            String jsonString = response.getResponseData().getString("ResponseMsg");
            JSONObject jRobj = new JSONObject(jsonString);
            JSONArray roadinfoArry = jRobj.getJSONArray("ret");
            Log.e(getRequestTag(), jRobj.toString());
            if (null == roadinfoArry) {
                ret = DataResult.DR_EMPTY_DATA_RECORD;
            }

            if (roadinfoArry.length() > 0) {
                JSONObject jobjson = roadinfoArry.getJSONObject(0);
                if (jobjson.getString("code").trim().equals("1")) {
                    result = true;
                    ShowMyToast(jobjson.getString("msg"));
                    tufainfo.setReportCount("1");
                } else {
                    ShowMyToast(jobjson.getString("msg"));
                }
            }
            if (result) {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                loadingDialog.setstate(9, "上报成功");
            } else {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                loadingDialog.setstate(10, "上报失败");
            }
            if (loadingDialog.isShowing()) {
                try {

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    }, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    //初始化分类接口的回调
    private DataResult initTypeListRequest(OBHttpRequest request, OBHttpResponse response) {
        DataResult ret = DataResult.DR_NORMAL_DATA;
        try {

            String jsonString = response.getResponseData().getString("ResponseMsg");
            JSONObject jRobj = new JSONObject(jsonString);
            JSONArray infoArry = jRobj.getJSONArray("type");
            if (null == infoArry) {
                ret = DataResult.DR_EMPTY_DATA_RECORD;
            }
            infoarray.clear();
            for (int i = 0; i < infoArry.length(); i++) {
                JSONObject jsonObject = infoArry.getJSONObject(i);
                TufaTypeinfozhifa info = new TufaTypeinfozhifa();
                info.fromJson(jsonObject);
                infoarray.add(info);
            }
            inittype();


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;

    }

    /**
     * Builds the fallback tree only when infoarray is empty, giving each entry a braced random
     * UUID and parent id "0", and the four children the id of the third parent; fallback ids
     * therefore differ on every run. The local type table is then emptied and refilled from
     * infoarray before the spinner gets the activity's adapter for parent id "0".
     */
    public void inittype() {
        if (infoarray.size() <= 0) {
            for (int i = 0; i < typearray.length; i++) {
                TufaTypeinfozhifa typeinfo = new TufaTypeinfozhifa();
                typeinfo.setTypeID("{" + UUID.randomUUID().toString() + "}");
                typeinfo.setTypeName(typearray[i]);
                typeinfo.setPid("0");
                typeinfo.setIsShow("True");
                infoarray.add(typeinfo);
                if (i == 2) {
                    for (int j = 0; j < typearraychild.length; j++) {
                        TufaTypeinfozhifa typeinfochild = new TufaTypeinfozhifa();
                        typeinfochild.setTypeID("{" + UUID.randomUUID().toString() + "}");
                        typeinfochild.setTypeName(typearraychild[j]);
                        typeinfochild.setPid(typeinfo.getTypeID());
                        typeinfochild.setIsShow("True");
                        infoarray.add(typeinfochild);
                    }
                }
            }
        }


        if (bt.open()) {
            bt.deleteAll();
            TufaTypeinfozhifa typezhifa;
            try {
                for (int i = 0; i < infoarray.size(); i++) {
                    typezhifa = infoarray.get(i);
                    if (bt.insert(typezhifa) != -1) {
                        Log.i("", typezhifa.getTypeName() + "-" + typezhifa.getTypeID() + "-" + typezhifa.getPid());
                    }
                }
            } finally {
                bt.close();
            }

        }
        tufatypeadpter = basicActivity.gettufatypeSpinnerAdapter("0");
        sp_type_tufa.setAdapter(tufatypeadpter);
    }

    /**
     * Starts the type request with index 4; the loading text is set only when the dialog was not
     * already showing.
     */
    public void getHttpType() {
        Log.e(getTag(), "getHttpType");
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
            loadingDialog.setMessege("类型加载中...");
        }
        String jsonString = ServerInfo.Server_Get_Tufa_Type + "/" + GlobalData.getInstance().toURLEncoded(getUserInfo().getUserID());

        OBHttpCommProvider service = (OBHttpCommProvider) getOBHttpCommProvider();
        sendObHttpRequestget(service, 4, jsonString, getRequestTag());
    }

    /**
     * Each roster row becomes three entries: leader, duty person and driver, the driver with an
     * empty id. leaderName and dutyPerson are overwritten per row, so the last row wins. A missing
     * key throws JSONException, which ends parsing but keeps the rows already added.
     */
    private DataResult initZhibanRequest(OBHttpRequest request,
                                         OBHttpResponse response) {
        DataResult ret = DataResult.DR_NORMAL_DATA;
        try {
            String jsonString = response.getResponseData().getString("ResponseMsg");
            JSONObject jobj = new JSONObject(jsonString);
            if (jobj.toString().contains("duty")) {
                JSONArray infoArry = jobj.getJSONArray("duty");
                if (null == infoArry) {
                    ret = DataResult.DR_EMPTY_DATA_RECORD;
                }
                Log.e("值班表", infoArry.toString());
                if (infoArry.length() > 0) {
                    for (int i = 0; i < infoArry.length(); i++) {
                        JSONObject jsonObject1 = infoArry.getJSONObject(i);
                        String leadername = jsonObject1.getString("leadername");
                        String leadertel = jsonObject1.getString("leadertel");
                        String leaderid = jsonObject1.getString("leaderid");
                        String dutypername = jsonObject1.getString("dutypername");
                        String dutypertel = jsonObject1.getString("dutypertel");
                        String dutyperid = jsonObject1.getString("dutyperid");
                        String drivername = jsonObject1.getString("drivername");
                        String drivertel = jsonObject1.getString("drivertel");
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("UserType", "值班领导");
                        map.put("UserName", leadername);
                        map.put("UserId", leaderid);
                        map.put("tell", leadertel);
                        leaderName = leadername;
                        HashMap<String, Object> map1 = new HashMap<String, Object>();
                        map1.put("UserType", "值班人员");
                        map1.put("UserName", dutypername);
                        map1.put("UserId", dutyperid);
                        map1.put("tell", dutypertel);
                        dutyPerson = dutypername;
                        HashMap<String, Object> map2 = new HashMap<String, Object>();
                        map2.put("UserType", "驾驶员");
                        map2.put("UserName", drivername);
                        map2.put("UserId", "");
                        map2.put("tell", drivertel);
                        zhibanUsers.add(map);
                        zhibanUsers.add(map1);
                        zhibanUsers.add(map2);
                    }
                }
            } else {
                ret = DataResult.DR_EMPTY_DATA_RECORD;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * One AlertDialog is reused, but its content view and widgets are rebuilt on every call and
     * the confirm listener captures this call's info object. Confirm needs at least 5 plate
     * characters and a vehicle type other than position 0. The plate is province item + city item
     * + typed text, e.g. "P", "C" and "12345" give "PC12345".
     */
    private void showaddcheliantdialog(TufaCheliangInfo info, boolean isUpdate) {
        Log.i(getRequestTag(), "sheshicheliang_layout" + isUpdate);
        isUpdatecheliang = isUpdate;
        if (addCheliangdialog == null) {
            addCheliangdialog = new AlertDialog.Builder(basicActivity).create();
        }
        addCheliangdialog.show();
        Window window = addCheliangdialog.getWindow();
        window.setContentView(R.layout.tl_cheliang_tufa);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        et_chepai_tufa = (EditText) window.findViewById(R.id.article_name_aclt);
        sp_cheliangleixing_tufa = (Spinner) window.findViewById(R.id.sp_cheliangleixing_tufa);
        province_of_car_number = (Spinner) window.findViewById(R.id.province_of_car_number);
        city_of_car_number = (Spinner) window.findViewById(R.id.city_of_car_number);

        province_of_car_number.setAdapter(ArrayAdapter.createFromResource(basicActivity,
                R.array.province_code_options, R.layout.spinner_road_check_item));
        city_of_car_number.setAdapter(ArrayAdapter.createFromResource(basicActivity,
                R.array.city_code_options, R.layout.spinner_road_check_item));
        radioGroupluzheng = (RadioGroup) window.findViewById(R.id.radioGroupluzheng);
        radioGroupyunzheng = (RadioGroup) window.findViewById(R.id.radioGroupyunzheng);

        sp_cheliangleixing_tufa.setAdapter(ArrayAdapter.createFromResource(basicActivity,
                R.array.tufa_cheliang_type_zhifa, R.layout.simple_spinner_disease_item));
        radioluzhengshi = (RadioButton) window.findViewById(R.id.radioluzhengshi);
        radioluzhengfou = (RadioButton) window.findViewById(R.id.radioluzhengfou);
        radioyunzhengshi = (RadioButton) window.findViewById(R.id.radioyunzhengshi);
        radioyunzhengfou = (RadioButton) window.findViewById(R.id.radioyunzhengfou);

        fou_btn = (Button) window.findViewById(R.id.fou_btn);
        shi_btn = (Button) window.findViewById(R.id.shi_btn);
        shi_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (et_chepai_tufa.getText().toString().trim().length() < 5) {
                    Toast.makeText(basicActivity, "请确认车牌号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (sp_cheliangleixing_tufa.getSelectedItemPosition() == 0) {
                    Toast.makeText(basicActivity, "请选择车辆类型", Toast.LENGTH_SHORT).show();
                    return;
                }

                info.setCarNums(province_of_car_number.getSelectedItem().toString() + city_of_car_number.getSelectedItem().toString() + et_chepai_tufa.getText().toString().trim());
                info.setCarTypeName(sp_cheliangleixing_tufa.getSelectedItem().toString());
                // Only an explicit "no" stores "false"; if neither radio button is checked the
                // vehicle is stored as "true".
                if (radioluzhengfou.isChecked()) {
                    info.setIsWFLZ("false");
                } else {
                    info.setIsWFLZ("true");
                }
                if (radioyunzhengfou.isChecked()) {
                    info.setIsWFYZ("false");
                } else {
                    info.setIsWFYZ("true");
                }
                info.setMainID(tufainfo.getThingID());
                Log.i(getRequestTag(), "sheshicheliang_layout" + isUpdatecheliang);
                if (!isUpdatecheliang) {
                    chelianglist.add(info);
                    addcheliang(info);
                } else {
                    sheshicheliang_layout.removeAllViews();
                    for (int i = 0; i < chelianglist.size(); i++) {
                        TufaCheliangInfo info1 = chelianglist.get(i);
                        if (info1.getCarNums().equals(info.getCarNums())) {
                            chelianglist.set(i, info);
                        }
                        addcheliang(chelianglist.get(i));
                    }


                }
                addCheliangdialog.dismiss();

            }
        });
        fou_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addCheliangdialog.dismiss();
            }
        });
        // Edit mode splits the stored plate back: first character to the province spinner, second
        // to the city spinner, the rest into the text field, which assumes both spinner items are
        // one character long.
        if (isUpdate) {
            Log.e(getRequestTag(), "车牌号" + info.getCarNums());
            province_of_car_number.setSelection(getStringSpinnerSelectedPosition(info.getCarNums().substring(0, 1), province_of_car_number));
            city_of_car_number.setSelection(getStringSpinnerSelectedPosition(info.getCarNums().substring(1, 2), city_of_car_number));
            et_chepai_tufa.setText(info.getCarNums().substring(2, info.getCarNums().length()));
            if ("true".equals(info.getIsWFLZ())) {
                radioluzhengshi.setChecked(true);
                radioluzhengfou.setChecked(false);
            } else {
                radioluzhengshi.setChecked(false);
                radioluzhengfou.setChecked(true);
            }
            if ("true".equals(info.getIsWFYZ())) {
                radioyunzhengshi.setChecked(true);
                radioyunzhengfou.setChecked(false);
            } else {
                radioyunzhengshi.setChecked(false);
                radioyunzhengfou.setChecked(true);
            }
            sp_cheliangleixing_tufa.setSelection(getStringSpinnerSelectedPosition(info.getCarTypeName(), sp_cheliangleixing_tufa));
        }
    }

    /**
     * Builds one vehicle row; violation markers get the highlighted background when "true". Edit
     * reopens the dialog with the same object, and delete removes both the row view and the list
     * entry.
     */
    public void addcheliang(TufaCheliangInfo info) {
        final TufaCheliangInfo info1 = info;
        final View v = inflater.inflate(R.layout.layout_cheliang_tufa_item, null);
        TextView tv_chepai = (TextView) v.findViewById(R.id.tv_chepai);


        TextView tv_bianji = (TextView) v.findViewById(R.id.tv_bianji);
        TextView tv_shanchu = (TextView) v.findViewById(R.id.tv_shanchu);
        TextView tv_iswflz = (TextView) v.findViewById(R.id.tv_iswflz);
        TextView tv_iswfyz = (TextView) v.findViewById(R.id.tv_iswfyz);
        tv_chepai.setText(info.getCarNums());
        tv_iswflz.setText("true".equals(info.getIsWFLZ()) ? "是" : "否");
        tv_iswfyz.setText("true".equals(info.getIsWFYZ()) ? "是" : "否");
        if ("true".equals(info.getIsWFLZ())) {
            tv_iswflz.setBackgroundResource(R.drawable.bg_cheng_yuan);
        }
        if ("true".equals(info.getIsWFYZ())) {
            tv_iswfyz.setBackgroundResource(R.drawable.bg_cheng_yuan);
        }
        tv_bianji.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showaddcheliantdialog(info1, true);
            }
        });
        tv_shanchu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                sheshicheliang_layout.removeView(v);
                chelianglist.remove(info1);
            }
        });
        sheshicheliang_layout.addView(v);
    }

    /**
     * The report dialog is built once, made non-cancelable, and only refilled when not already
     * showing. Its prefilled text joins the creator, time, information source, road, direction and
     * stake (converted to text when present), the roster names, handling steps, description,
     * casualties and loss; that text is what SMS, QQ and WeChat send.
     */
    private void showSBDialog() {
        if (shangbaoDialog == null) {
            shangbaoDialog = new AlertDialog.Builder(basicActivity).create();
            shangbaoDialog.setCancelable(false);

        }
        if (!shangbaoDialog.isShowing()) {
            View v = inflater.inflate(R.layout.tl_tufasb_dialog_layout, null);
            shangbaoDialog.setView(v);
            shangbaoDialog.show();
            Window window = shangbaoDialog.getWindow();
            window.setContentView(R.layout.tl_tufasb_dialog_layout);
            close_img = (ImageView) window.findViewById(R.id.close_img);
            sb_content_edit = (EditText) window.findViewById(R.id.sb_content_edit);
            sb_content_edit.setText("我大队值班人员" + getUserInfo().getUserName()
                    + "于" + tufainfo.getCreateDate() + "接到" + tufainfo.getFromto() + "后赶到事故现场："
                    + (tufainfo.getRoadName() != null ? tufainfo.getRoadName() : "") + (tufainfo.getDeriction() != null ? tufainfo.getDeriction() : "") + (tufainfo.getStake() != null ? Converter.FloatToMilestoneNo(tufainfo.getStake()) : "")
                    + "，并立即将这一紧急情况通知值班领导" + leaderName + "和值班人员" + dutyPerson
                    + "，并且" + tufainfo.getHandleStep() + "，后经初步勘察：" + tufainfo.getBewrite() + "，事故造成" + tufainfo.getDeathNum() + "人死亡,"
                    + tufainfo.getWoundNum() + "人受伤,路产损失" + tufainfo.getLossNum() + "万");
            Button btn_duanxin = (Button) window.findViewById(R.id.duanxin_btn);
            Button btn_dianhua = (Button) window.findViewById(R.id.dianhua_btn);
            Button btn_qq = (Button) window.findViewById(R.id.qq_btn);
            Button btn_wx = (Button) window.findViewById(R.id.wx_btn);
            TextView tv_level = (TextView) window.findViewById(R.id.tv_level);
            TextView tv_sbtips = (TextView) window.findViewById(R.id.textView);
            tv_level.setText(ThingLevel);
            sb_tell = (EditText) window.findViewById(R.id.sb_tell);
            // The reporter phone defaults to the user's own number; Shangbao() later sends
            // whatever is in this field.
            if (getUserInfo().getPhone() != null) {
                sb_tell.setText(getUserInfo().getPhone());
            }
            btn_duanxin.setOnClickListener(clickListener);
            btn_dianhua.setOnClickListener(clickListener);
            btn_qq.setOnClickListener(clickListener);
            btn_wx.setOnClickListener(clickListener);
            // "一般" switches the phone button to mode 2, which refuses to call the duty leader;
            // other levels use mode 1. "轻微" disables SMS and phone and offers only
            // sharing.
            sbphonestate = 1;
            switch (ThingLevel) {
                case "重大":
                    tv_sbtips.setText("用短信和电话立即上报支队值班人员和支队长");
                    break;
                case "特大":
                    tv_sbtips.setText("用短信和电话立即上报支队值班人员和支队长");
                    break;
                case "较大":
                    tv_sbtips.setText("用短信和电话立即上报支队值班人员和领导");
                    break;
                case "一般":
                    sbphonestate = 2;
                    tv_sbtips.setText("短信发给值班领导，或打电话给值班人员");
                    break;
                case "轻微":
                    // For the lowest level the close icon is made visible and SMS and phone are
                    // disabled, so closing through close_img is what leads to the detail screen
                    // and form reset.
                    close_img.setVisibility(View.VISIBLE);
                    btn_duanxin.setEnabled(false);
                    btn_dianhua.setEnabled(false);
                    tv_sbtips.setText("可以用QQ或者微信分享即刻，不用上报");
                    break;
            }
            close_img.setOnClickListener(clickListener);
        }
    }

    /**
     * Validation runs in order and stops at the first failure with a toast: route set, type
     * chosen, death, injury and loss counts filled. A loss that fails to parse as a float is only
     * printed, and the previous loss value is kept.
     */
    private void upload() {
        initialMilestoneInfo();
        if (mMilestoneInfo == null) {
            ShowMyToast("请设置当前路线");
            return;
        }
        if ("".equals(mMilestoneInfo.getRoadName())) {
            ShowMyToast("请设置当前路线");
            return;
        }
        if (tufainfo.getThingTypeID() == null) {
            ShowMyToast("请选择事件类型");
            return;
        }
        if ("".equals(tufainfo.getThingTypeID())) {
            ShowMyToast("请选择事件类型");
            return;
        }
        if (!"".equals(et_siwang_num.getText().toString().trim())) {
            tufainfo.setDeathNum(Integer.parseInt(et_siwang_num.getText().toString().trim()));
        } else {
            ShowMyToast("请填写死亡情况");
            return;
        }
        if (!"".equals(et_shoushang_num.getText().toString().trim())) {
            tufainfo.setWoundNum(Integer.parseInt(et_shoushang_num.getText().toString().trim()));
        } else {
            ShowMyToast("请填写受伤情况");
            return;
        }
        if (!"".equals(et_jine_num.getText().toString().trim())) {
            try {
                tufainfo.setLossNum(Float.parseFloat(et_jine_num.getText().toString().trim()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ShowMyToast("请填写经济损失情况");
            return;
        }
        tufainfo.setBewrite(et_shijian_content_tufa.getText().toString().trim());
        tufainfo.setCreateDate(Constants.zDateFormat.format(new Date()));
        tufainfo.setCreateUserID(getUserInfo().getUserID());
        tufainfo.setCreateUserName(getUserInfo().getUserName());
        if (mMilestoneInfo != null) {
            tufainfo.setRoadId(mMilestoneInfo.getRoadId());
            tufainfo.setRoadName(mMilestoneInfo.getRoadName());
            tufainfo.setStake(mMilestoneInfo.getMilestoneNo());
        }
        // Direction is stored as the spinner position in string form, e.g. "1", not as its label;
        // the SHYX value is a fixed "4" rather than the spinner choice.
        tufainfo.setDeriction(sp_roadcheck_roaddir.getSelectedItemPosition() + "");
        tufainfo.setWeather(et_roadcheck_tianqi.getText().toString().trim());
        tufainfo.setDistrict(et_xingzhengquyu.getText().toString().trim());
        tufainfo.setFromto(et_xinxilaiyuan_content_tufa.getText().toString().trim());
        tufainfo.setSHYX("4");
        tufainfo.setJTYX(sp_jiaotongyinxiang.getSelectedItem().toString().trim());
        if (!"".equals(et_yujihuifu.getText().toString().trim())) {
            tufainfo.setYJHFSJMin(Float.parseFloat(et_yujihuifu.getText().toString().trim()));
        }
        tufainfo.setPartakeCarNum(chelianglist.size());
        tufainfo.setSWSituation(sp_shewai.getSelectedItem().toString().trim());
        tufainfo.setHandleStep(et_cuoshi_content_tufa.getText().toString().trim());
        tufainfo.setLevel("");
        tufainfo.setIsSB("False");
        tufainfo.setSbOrganCode(getUserInfo().getOrganStrucCode());
        tufainfo.setSbOrganName(getUserInfo().getOrganName());
        tufainfo.setSbUser(getUserInfo().getUserName());
        tufainfo.setSbDatetime("");
        tufainfo.setState("处理中");
        tufainfo.setStructrueID(et_lcsunshi.getText().toString().trim());
        try {
            // The body is {"book":[record]} where the record is toHttpJson() plus "partakecar"
            // (one JSON object per vehicle) and "enclosure" (photo file names, or an empty string
            // when there are none); it is sent as a PUT with index 1.
            JSONObject jsonObject = tufainfo.toHttpJson();
            JSONArray cheliangarry = new JSONArray();
            for (TufaCheliangInfo ci : chelianglist) {
                Log.e(getRequestTag(), ci.getCarNums());
                cheliangarry.put(ci.toJson());
            }
            jsonObject.put("partakecar", cheliangarry);
            JSONArray enclosure = new JSONArray();
            File[] files = tufainfo._getUploadFiles();
            if (files.length > 0) {
                for (File f : files) {
                    enclosure.put(f.getName());
                }
                jsonObject.put("enclosure", enclosure);
            } else {
                jsonObject.put("enclosure", "");
            }

            JSONArray arry = new JSONArray();
            arry.put(jsonObject);
            JSONObject jsonB = new JSONObject();
            jsonB.put("book", arry);
            //http提交
            if (!loadingDialog.isShowing()) {
                loadingDialog.setMessege("提交中...");
                loadingDialog.show();
            }
            OBHttpCommProvider service = (OBHttpCommProvider) getOBHttpCommProvider();
            sendPUTObHttpRequest(service, jsonB, 1,
                    ServerInfo.Server_Upload_TufaThing + "/" + GlobalData.getInstance().toURLEncoded(getUserInfo().getUserID()), getRequestTag());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends one report record keyed by ThingId with the reporter id, the phone from the dialog's
     * sb_tell field, content, time and method code, as a PUT with index 2; sb_tell exists only
     * once showSBDialog() has run.
     */
    public void Shangbao(TufaShangbaoinfo info) {
        try {
            JSONArray reporarry = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bookcode", ThingId);
            jsonObject.put("reportuserid", getUserInfo().getUserID());
            jsonObject.put("reportusertel", sb_tell.getText().toString().trim());
            jsonObject.put("note", info.getSbContent());
            jsonObject.put("time", info.getSbDatetime());
            jsonObject.put("type", info.getSbMethod());
            reporarry.put(jsonObject);
            JSONObject jsonB = new JSONObject();
            jsonB.put("report", reporarry);
            Log.e(getRequestTag(), "Shangbao");
            OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
            sendPUTObHttpRequest(provider, jsonB, 2,
                    ServerInfo.Server_Shangbao_TufaThing + "/" + GlobalData.getInstance().toURLEncoded(getUserInfo().getUserID().trim()), getRequestTag());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes a log entry only when the shared record belongs to the current ThingId; method codes
     * map "0" QQ, "1" SMS, "2" WeChat. Shangbao() is called for every message regardless of that
     * match.
     */
    private Handler shangbaoHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            final TufaShangbaoinfo info = (TufaShangbaoinfo) msg.obj;
            if (ThingId != null) {
                if (info.getThingID().equals(ThingId)) {
                    String stateStr = "";
                    switch (info.getSbMethod()) {
                        case "0":
                            stateStr = "QQ";
                            break;
                        case "1":
                            stateStr = "短信";
                            break;
                        case "2":
                            stateStr = "微信";
                            break;

                    }
                    T_Log_Main main = new T_Log_Main();
                    saveLogmain(null, "突发事件登记", "突发事件登记", main.getId());
                    String logdetail1 = info.getSbDatetime() + "，" + getUserInfo().getUserName() + "对" + tufainfo.getCreateDate() + "发生在"
                            + tufainfo.getRoadName() + tufainfo.getDeriction() + tufainfo.getStake() + ThingLevel + "程度的突发事件进行了上报"
                            + "，上报方式为" + stateStr + "，上报内容为" + info.getSbContent();
                    saveLogchild(mMilestoneInfo, "突发事件上报", info.getSbDatetime(), main.getId(), "", logdetail1);
                    uploadalllog(main.getId());
                }
            }

            Shangbao(info);
        }
    };
    /**
     * Share results: errors and cancels only show a toast. On completion a report record is built
     * with the current time, ThingId, the dialog text and a method code chosen by platform name,
     * and posted to shangbaoHandler; other platforms leave the method unset.
     */
    private PlatformActionListener platformActionListener = new PlatformActionListener() {


        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            ShowMyToast("分享失败");
        }

        @Override
        public void onComplete(Platform platform, int action,
                               HashMap<String, Object> res) {
            Log.e(getRequestTag(), "分享成功");
            String sharetitle = platform.getName();
            TufaShangbaoinfo info = new TufaShangbaoinfo();
            info.setSbDatetime(Constants.zDateFormat.format(new Date()));
            info.setThingID(ThingId);
            if (sharetitle.equals(QQ.NAME)) {
                Log.e(getRequestTag(), "QQ");
                info.setSbContent(sb_content_edit.getText().toString().trim());
                info.setSbMethod("0");
            } else if (sharetitle.equals(ShortMessage.NAME)) {
                Log.e(getRequestTag(), "SMS");
                info.setSbContent(sb_content_edit.getText().toString().trim());
                info.setSbMethod("1");
            } else if (sharetitle.equals(Wechat.NAME)) {
                Log.e(getRequestTag(), "WeChat");
                info.setSbContent(sb_content_edit.getText().toString().trim());
                info.setSbMethod("2");
            }
            Message msg = new Message();

            msg.obj = info;
            shangbaoHandler.sendMessage(msg);
        }

        @Override
        public void onCancel(Platform platform, int action) {
            ShowMyToast("已取消");
        }
    };


    /**
     * Shows a list of types from the given adapter; tapping one stores its id and name in tufainfo
     * and closes the dialog.
     */
    private void showTypeChooseDialog(final BaseAdapter ziAdapter) {
        if (typeChooseDialog == null) {
            typeChooseDialog = new AlertDialog.Builder(basicActivity).create();
        }
        if (typeChooseDialog.isShowing()) {
            typeChooseDialog.dismiss();
        }
        typeChooseDialog.show();
        Window window = typeChooseDialog.getWindow();
        window.setContentView(R.layout.tl_tufa_typechoose_dialog);
        ListView listView = (ListView) window.findViewById(R.id.type_list);
        listView.setAdapter(ziAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                TufaTypeinfozhifa info = (TufaTypeinfozhifa) ziAdapter.getItem(position);
                tufainfo.setThingTypeID(info.getTypeID());
                tufainfo.setThingTypeName(info.getTypeName());
                typeChooseDialog.dismiss();
            }
        });
    }

    /**
     * Rebuilds jgwlist as the empty placeholder followed by structures near the current stake. The
     * adapter is created once around jgwlist and afterwards only notified, which works because the
     * same list object is cleared and refilled. The placeholder has an empty type, so setText
     * leaves its row text unchanged.
     */
    private void initJGW() {
        jgwlist.clear();
        mDateTypeFilter.add("桥梁");
        mDateTypeFilter.add("隧道");
        mDateTypeFilter.add("涵洞");
        StructureThing thing = new StructureThing();
        thing.setStrucID("");
        thing.setStructureName("");
        thing.setStructureType("");
        thing.setStake(0.0f);
        jgwlist.add(thing);
        if (null != scanStructureThing()) {
            jgwlist.addAll(scanStructureThing());
        }

        if (null == structrueAdapter) {
            structrueAdapter = new InfoSpinnerAdapter(basicActivity,
                    jgwlist, R.layout.simple_spinner_disease_item) {

                @Override
                protected void setText(TextView txt, int pos) {
                    StructureThing item = (StructureThing) getItem(pos);
                    if (item.getStructureType() != null && !"".equals(item.getStructureType())) {
                        txt.setText(item.getStructureType() + "-"
                                + item.getStructureName() + "," + Converter
                                .FloatToMilestoneNo(item.getStake()));
                    }

                }

            };
            sp_gouzaowu.setAdapter(structrueAdapter);
        } else {
            structrueAdapter.notifyDataSetChanged();
        }

        sp_gouzaowu.setSelection(0);
        // Selecting the placeholder writes empty id and name into tufainfo, which clears any
        // earlier structure choice.
        sp_gouzaowu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                StructureThing item = (StructureThing) jgwlist.get(position);
                tufainfo.setStructrueID(item.getStrucID());
                tufainfo.setStructrueName(item.getStructureName());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
    }

    /**
     * Refreshes mMilestoneInfo, then queries T_Sys_Structure for rows of the filtered types on the
     * current road within 0.5 of the stake, e.g. stake 12.3 gives "between 11.8 and 12.3+0.5",
     * asking for rows ordered by Stake with 0 and 30 as paging arguments. Returns null when
     * nothing matches or the table cannot be opened.
     */
    private List<Object> scanStructureThing() {
        initialMilestoneInfo();
        Log.d("scanStructureThing", "scanStructureThing" + mMilestoneInfo.getMilestoneNo());
        List<Object> list = null;
        if (null != mMilestoneInfo) {
            mStructureThingTable = new BasicTable(basicActivity, "T_Sys_Structure");

            if (mStructureThingTable.open()) {
                try {
                    // The clause starts with "(1<0", which is always false, so each type can be
                    // appended uniformly as " or StructureType=..." and the result is "(false or A
                    // or B or C)".
                    String where = "(1<0 ";
                    for (String type : mDateTypeFilter) {
                        where += " or StructureType='" + type + "'";
                    }
                    where += ")";
                    where += " and RoadID='" + mMilestoneInfo.getRoadId() + "' and (Stake"
                            + " between " + (mMilestoneInfo.getMilestoneNo() - 0.5f) + " and " + (mMilestoneInfo.getMilestoneNo() + 0.5f) + ")";
                    Cursor cursor = mStructureThingTable.select(where, 0, 30, "Stake", true);
                    if (null != cursor) {
                        if (cursor.getCount() > 0) {
                            list = mStructureThingTable.toObjectList(cursor, StructureThing.class);
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mStructureThingTable.close();
                }
            }
        }
        return list;
    }


    /**
     * Without a service result, mMilestoneInfo is rebuilt from the manual widgets: direction
     * position, stake parsed when the field is not empty, and road from the selected spinner
     * entry. With a service result, the spinners and stake text are synced to it and the stake is
     * parsed back from the shown text, so the stored value is the one the text represents.
     */
    public void initialMilestoneInfo() {

        MilestoneInfo tempInfo = null == mServiceProvider ? null : mServiceProvider.getmCurrentMilestoneInfo();

        if (null == tempInfo) {
            mMilestoneInfo = new MilestoneInfo();
            mMilestoneInfo.setRoadDirection(sp_roadcheck_roaddir.getSelectedItemPosition());
            String stack = ed_stack_num.getText().toString();
            if (!"".equals(stack)) {
                mMilestoneInfo.setMilestoneNo(Converter.MilestoneNoToFloat(stack));
            }
            RoadInfo info = (RoadInfo) sp_roadcheck_roadname.getSelectedItem();
            mMilestoneInfo.setRoadCode(info.getRoadCode());
            mMilestoneInfo.setRoadId(info.getRoadID());
            mMilestoneInfo.setRoadName(info.getRoadName());
        } else {
            mMilestoneInfo = tempInfo;
            try {

                sp_roadcheck_roadname.setSelection(getRoadSpinnerSelection(mMilestoneInfo.getRoadId()));
                sp_roadcheck_roaddir.setSelection(mMilestoneInfo.getRoadDirection());
                RoadInfo info = (RoadInfo) sp_roadcheck_roadname.getSelectedItem();
                mMilestoneInfo.setRoadName(info.getRoadName());
                ed_stack_num.setText(Converter.FloatToMilestoneNo(tempInfo.getMilestoneNo()));
                String stake = ed_stack_num.getText().toString();
                // An empty stake text returns here before the road code, id and direction are
                // copied, and any exception in this branch is swallowed, leaving the service's
                // object partly updated.
                if (stake == null || stake.equals("")) {
                    return;
                }
                Float o = 0f;
                if (stake.length() > 0) {
                    try {
                        o = Converter.MilestoneNoToFloat(stake);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                mMilestoneInfo.setMilestoneNo(o);
                mMilestoneInfo.setRoadCode(info.getRoadCode());
                mMilestoneInfo.setRoadId(info.getRoadID());
                mMilestoneInfo.setRoadName(info.getRoadName());
                mMilestoneInfo.setRoadDirection(sp_roadcheck_roaddir.getSelectedItemPosition());
            } catch (Exception e) {


            }
        }
    }

    /**
     * Enabling binds the service and locks the road spinner, direction spinner and stake field;
     * disabling first posts an empty notice, then releases the service, drops the provider and
     * listener, unlocks and focuses the stake field, and shows the road spinner again with
     * no_road_txt hidden.
     */
    public void switchAutoServiceMode(boolean enable) {
        enableAutoService = enable;
        if (enableAutoService) {
            if (null != tv_zidonghuoqu) {
                tv_zidonghuoqu.setBackgroundColor(getResources().getColor(R.color.gray));
            }
        } else {

            if (null != tv_zidonghuoqu) {
                tv_zidonghuoqu.setBackgroundDrawable(getResources().getDrawable(R.drawable.road_check_yuan));
            }
            no_road_txt.setVisibility(View.GONE);
            ed_stack_num.setEnabled(true);
            ed_stack_num.requestFocus();
        }

        if (enableAutoService) {
            mServiceProvider = getMilestoneMonitorServiceProvider(mRequestResultListener);
            mServiceProvider.onBindService(); // 绑定桩号服务
        } else if (null != mServiceProvider) {
            //先显示界面
            Message msg = new Message();
            msg.setTarget(mHandler);
            msg.what = MSG_NOTICE;
            Bundle bundle = new Bundle();
            bundle.putString("notice", "");
            msg.setData(bundle);
            msg.sendToTarget();
            //然后移除
            mServiceProvider.dismissService();
            mServiceProvider = null;
            removeRequestResultListener(mRequestResultListener);
        }

        if (null != tv_zidonghuoqu) {

            if (enableAutoService) {
                tv_zidonghuoqu.setText(" 停止获取 ");
                tv_zidonghuoqu.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan_red));
            } else {
                tv_zidonghuoqu.setText(" 自动获取  ");
                tv_zidonghuoqu.setBackgroundDrawable(getResources().getDrawable(R.drawable.road_check_yuan));
                sp_roadcheck_roadname.setVisibility(View.VISIBLE);
            }
        }
        if (null != sp_roadcheck_roadname) {
            sp_roadcheck_roadname.setClickable(!enableAutoService);// 自动获取时不可手动选择
        }

        if (null != sp_roadcheck_roaddir) {
            sp_roadcheck_roaddir.setClickable(!enableAutoService);// 自动获取时不可手动选择
        }

        if (null != ed_stack_num) {
            ed_stack_num.setEnabled(!enableAutoService);// 自动获取时不可手动输入
        }
    }

    /**
     * Each call creates a new AMap client through the base class with 1000 as its second argument
     * and starts it; cityHandler stops and nulls it after the first city fix.
     */
    private void initlatlng() {
        aMapLocationClient = getAMapLocationClient(locationListener, 1000);
        aMapLocationClient.setLocationListener(locationListener);
        aMapLocationClient.startLocation();
    }

    /**
     * 根据路段Id获取名称列表位置
     *
     * @param roadId
     * @return
     */
    private int getRoadSpinnerSelection(String roadId) {
        if (null == roadId) {
            return 0;
        }

        for (int i = 0; i < sp_roadcheck_roadname.getAdapter().getCount(); i++) {
            if (roadId.equals(((RoadInfo) sp_roadcheck_roadname.getItemAtPosition(i)).getRoadID())) {
                return i;
            }
        }

        return -1;
    }

    /**
     * With an empty roster only a toast is shown. Each row reads "type：name" and the phone on a
     * second line. Mode 0 sends the dialog text by SMS through the share API, whose completion
     * records the report; mode 1 logs a phone report and dials; mode 2 logs the same, but for the
     * leader entry shows a toast instead of dialing.
     */
    private void showZhiban(int type) {
        if (zhibanUsers.size() <= 0) {
            ShowMyToast("当前日期班表未设置，请自行联系相关人员进行上报");
        } else {
            final int finalType = type;
            new AlertDialog.Builder(basicActivity)
                    .setAdapter(new InfoSpinnerAdapter(basicActivity, zhibanUsers, R.layout.simple_spinner_item) {

                        @Override
                        protected void setText(TextView txt, int pos) {
                            HashMap<String, Object> map = (HashMap<String, Object>) zhibanUsers.get(pos);
                            txt.setText(map.get("UserType") + "：" + map.get("UserName") + "\r\n"
                                    + "\b\b" + map.get("tell"));
                        }

                    }, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final HashMap<String, Object> map = (HashMap<String, Object>) zhibanUsers.get(which);
                            if (finalType == 0) {
                                SmsManager.getDefault();
                                share_ShortMessage(map.get("tell").toString().trim(),
                                        sb_content_edit.getText().toString().trim(), "", null,
                                        platformActionListener);

                            } else if (finalType == 1) {
                                log_main = new T_Log_Main();
                                saveLogmain(null, "突发事件登记", "突发事件登记", log_main.getId());
                                String now = Constants.zDateFormat.format(new Date());
                                String logdetail1 = now + "，" + getUserInfo().getUserName() + "对" + tufainfo.getCreateDate() + "发生在"
                                        + tufainfo.getRoadName() + tufainfo.getDeriction() + tufainfo.getStake() + ThingLevel + "程度的突发事件进行了上报"
                                        + "，上报方式为电话通知。";
                                saveLogchild(mMilestoneInfo, "突发事件上报", now, log_main.getId(), "", logdetail1);
                                uploadalllog(log_main.getId());
                                toTell(map.get("tell").toString().trim());
                            } else if (finalType == 2) {
                                log_main = new T_Log_Main();
                                saveLogmain(null, "突发事件上报", "突发事件登记", log_main.getId());
                                String now = Constants.zDateFormat.format(new Date());
                                String logdetail1 = now + "，" + getUserInfo().getUserName() + "对" + tufainfo.getCreateDate() + "发生在"
                                        + tufainfo.getRoadName() + tufainfo.getDeriction() + tufainfo.getStake() + ThingLevel + "程度的突发事件进行了上报"
                                        + "，上报方式为电话通知。";
                                saveLogchild(mMilestoneInfo, "突发事件上报", now, log_main.getId(), "", logdetail1);
                                uploadalllog(log_main.getId());
                                {
                                    if (map.get("UserType").toString().equals("值班领导")) {
                                        Toast.makeText(basicActivity, "一般突发事件请打电话联系值班人员", Toast.LENGTH_SHORT).show();
                                    } else {
                                        toTell(map.get("tell").toString().trim());
                                    }
                                }
                            }

                        }
                    }).create().show();
        }

    }

    /**
     * Camera photos get the lowest free numbered name under the photos directory, prefixed with
     * the record's thing id and ending in .jpg, which ties photos to the record for
     * _getUploadFilesBYID.
     */
    public void showPhtoes() {
        String[] items2 = new String[]{"照相", "相册", "取消"};
        AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity);
        builder.setItems(items2, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + tufainfo.getThingID() + "_", ".jpg");
                        takePhoto(mCurrentPhotoFileName);
                        break;
                    case 1:
                        takeXiangce();
                        break;
                    case 2:
                        break;
                    default:
                        break;
                }
            }
        });
        builder.create().show();
    }

    /**
     * Both paths stamp the file's EXIF date with the current time and exposure "100", then post
     * updateThread to recompress it. The camera path does not check resultCode, and updateThread
     * skips a file that does not exist; a gallery pick with no data is ignored, otherwise it is
     * copied under a new numbered name first.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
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

        } else if (requestCode == REQUEST_CODE_TAKE_XIANGCE) {
            if (data == null)
                return;
            Uri selectedImageUri = data.getData();
            String selectedImagePath = Constants.getRealPathFromURI(selectedImageUri, basicActivity);
            Util util = new Util(basicActivity);
            mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + tufainfo.getThingID() + "_", ".jpg");
            Util.copyFile(selectedImagePath, mCurrentPhotoFileName);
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

    /**
     * Receives arg1 100 from updateThread once a photo has been rewritten, and rebuilds the
     * thumbnail strip from the files stored for the record's id.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.arg1 == 100) {
                Set files = _getUploadFilesBYID(tufainfo.getThingID());
                ArrayList<String> arrayList = new ArrayList(files);
                image_container.removeAllViews();
                init9addImageUI(image_container, arrayList, imageClickListener);
            }
        }

    };
    View.OnClickListener imageClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            showPhtoes();
        }
    };

    /**
     * Posted to handler, so it runs on that handler's looper. Reads the EXIF rotation, decodes at
     * full size (sample size 1), rotates, and overwrites the same file as JPEG at
     * Constants.PHOTO_COMPRESS_QULIATY, so a later EXIF read finds the pixels already upright. A
     * null bitmap ends without refreshing the strip.
     */
    Runnable updateThread = new Runnable() {
        public void run() {
            System.out.println("压缩路径===" + mCurrentPhotoFileName);
            int degree = 0;
            File f = new File(mCurrentPhotoFileName);
            if (f.exists()) {
                try {
                    int step = 1;
                    degree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inTempStorage = new byte[(int) f.length()];
                    options.inSampleSize = step;
                    Bitmap bitmap = PhotoProcesser.rotaingImageView(degree, BitmapFactory.decodeFile(mCurrentPhotoFileName, options));
                    if (null == bitmap) {
                        return;
                    }

                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
                    bitmap.compress(Bitmap.CompressFormat.JPEG,
                            Constants.PHOTO_COMPRESS_QULIATY, bos);
                    bos.flush();
                    bos.close();
                    android.os.Message msg = handler.obtainMessage();
                    msg.arg1 = 100;
                    handler.sendMessage(msg);
                } catch (Exception ex) {
                    Log.e("压缩图片出错", "" + mCurrentPhotoFileName);
                    ex.printStackTrace();
                }
            }
        }
    };

    @Override
    public String getRequestTag() {
        // Serves as both the log tag and the request tag passed with every HTTP request and to the
        // loading dialog.
        return "TufaDjFragment";
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    /**
     * Copies the fields needed after the detail reply into the snapshot fields, then requests the
     * incident detail for ThingId with index 5; it must run while tufainfo still holds the
     * submitted record.
     */
    private void goDetailFragment() {
        //跳转到事故详细界面
        currentid = ThingId;
        roadname = tufainfo.getRoadName();
        username = tufainfo.getCreateUserName();
        userid = tufainfo.getCreateUserID();
        direction = tufainfo.getDeriction();
        createorgan = tufainfo.getCrateOrganname();
        reportcount = tufainfo.getReportCount();
        sendObHttpRequestget((OBHttpCommProvider) getOBHttpCommProvider(), 5, ServerInfo.get_tufa_detaile + GlobalData.getInstance().toURLEncoded(GlobalData.getInstance().getUserInfo().getUserID().trim()) + "/" + GlobalData.getInstance().toURLEncoded(ThingId), getRequestTag());
    }
}
