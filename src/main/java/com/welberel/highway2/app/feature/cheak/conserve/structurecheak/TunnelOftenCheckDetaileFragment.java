/*
 * Android fragment for viewing and editing a routine tunnel inspection. The inspection is one
 * master row in T_Tunnel_OftenCheck_Master plus one detail row per inspection item, stored in
 * T_Tunnel_OftenCheck_Detail. The constructor that is used sets the mode: a StructureThing opens
 * add mode (an unuploaded record for that tunnel is reused, otherwise a new one is built), and a
 * TunnelCheckingInfo opens edit mode. initContent loads the rows into xiangmulist, which feeds the
 * list adapter, and save reads the row views back into the detail map and writes both tables in
 * one transaction. Tracing a GPS route inserts a working record and its track points, which save
 * then updates or deletes. The remaining paths add photos through the camera or gallery, and fetch
 * the previous inspection from the server into the item rows.
 */
package com.welberel.highway2.app.feature.cheak.conserve.structurecheak;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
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
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.TunnelCheckingDetailInfo;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.TunnelCheckingInfo;
import com.welberel.highway2.app.feature.constructuredata.tunnel.XiangmuAdapter;
import com.welberel.highway2.app.feature.officework.team.UserTracingRecord;
import com.welberel.highway2.app.feature.officework.team.UserWorkingRecord;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.ListViewUtil;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.Utility;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The only public constructors take arguments and the no-arg constructor is private, which lint's
 * ValidFragment check would otherwise flag.
 */
@SuppressLint("ValidFragment")
public class TunnelOftenCheckDetaileFragment extends OBHttpCommFragement {
    private TextView get_last_check_txt, tvTunnelName, tvStack;
    private EditText edCheckPerson, edRecordPerson, edCheckDate, edWeather;
    /**
     * Item names from R.array.tunnel_check_project; index h here matches row h of xiangmulist and,
     * in save, child view h of the list.
     */
    private String[] projectName;
    private BasicTable bt;
    private ListView xiangmu;
    private StructureThing mStructureThing = null;
    private TunnelCheckingInfo mTunnelCheckingInfo = null;
    /**
     * Detail rows keyed by item name, so a second row with the same name replaces the first; save
     * replaces each entry with one rebuilt from the row views.
     */
    private HashMap<String, TunnelCheckingDetailInfo> mTunnelCheckingDetailInfos = new HashMap<String, TunnelCheckingDetailInfo>();
    private HashMap<String, String> projectToContent = new HashMap<String, String>();
    private LoadingDialog loadingDialog;
    /**
     * Chooses between insert and update for the master and all detail rows in save.
     */
    private boolean isNew = true;
    private View save, takePic;// 拍照和保存
    private LinearLayout lvPhotoContainer;
    private String mCurrentPhotoFileName;
    private String sessionid;
    private int recordCount;
    /**
     * Set to true only by add mode in initContent, and read in onActivityCreated to decide whether
     * the title bar shows the pending-record count.
     */
    private boolean showRecordCount = false;
    private XiangmuAdapter adapter;
    /**
     * One map per item row, with keys title, et_type (check content), et_range (status), et_advice
     * (conclusion) and titlehint, in projectName order.
     */
    private List<HashMap<String, Object>> xiangmulist = new ArrayList<HashMap<String, Object>>();
    private Button insert_trace_btn;// 轨迹记录按钮；
    private String mCurrentProjectName;
    /**
     * Drives the trace button toggle; startTracing and endTracing set it together with mIsTracing,
     * which gates the location listener.
     */
    private boolean isTraceing = false;

    private View.OnClickListener btnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.get_last_check_txt://获取上次
                getLastCheck();
                break;
            case R.id.save://保存
                save();
                break;
            case R.id.take_pic:
                showPhtoes();
                break;
            case R.id.insert_trace_btn:// 轨迹按钮

                // The same button toggles tracing: while tracing it stops and restores the start
                // label and blue background, otherwise it switches to the stop label and red
                // background and then starts.
                if (isTraceing) {
                    Toast.makeText(basicActivity, "停止记录轨迹...", Toast.LENGTH_SHORT).show();
                    endTracing();
                    insert_trace_btn.setText("记录\r\n轨迹");
                    insert_trace_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.start_blue_bg));
                } else {
                    insert_trace_btn.setText("停止\r\n记录");
                    insert_trace_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.start_red_bg));
                    startTracing();
                }

                break;

            default:
                break;
            }
        }
    };
    /**
     * Distance travelled while tracing, in kilometres, summed from consecutive GPS fixes.
     */
    private float mMileage = 0.0f;
    private LocationManager mLocationManager;
    private Location mLatestLocation = null;
    private boolean mIsTracing = false;
    private boolean saveData = false;
    /**
     * Null until tracing first starts; its ID becomes the FID of every track point and is used to
     * delete the trace on back or on a failed save.
     */
    private UserWorkingRecord mUserWorkingRecord = null;
    private LocationListener locationListener = new LocationListener() {
        @SuppressWarnings("unused")
        @Override
        public void onLocationChanged(Location location) {

            // Fixes that arrive after endTracing are ignored here, even before the listener is
            // removed.
            if (mIsTracing) {
                // On the first fix the previous location is the fix itself, so it adds a distance
                // of 0.
                if (mLatestLocation == null) {
                    mLatestLocation = location;
                }
                // distanceTo returns metres, so dividing by 1000 gives km; two fixes 30 m apart
                // add 0.03 to mMileage.
                mMileage += location.distanceTo(mLatestLocation) / 1000;
                mLatestLocation = location;
                try {
                    String mstr = new DecimalFormat("0.0000").format(mMileage) + "km";
                } catch (Exception ex) {
                }

                // Every accepted fix is stored as a track point under the current working record.
                insertTracingRecord(location);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    };
    /**
     * Built with the no-arg constructor, so it runs on the looper of the thread that created the
     * fragment; arg1 100 means the photo in mCurrentPhotoFileName was rewritten and its thumbnail
     * can be added.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 100) {
                lvPhotoContainer.addView(Utility.getImageView(basicActivity, lvPhotoContainer, mCurrentPhotoFileName,
                        getClass().getSimpleName(), true, ""));
            }
        }
    };
    /**
     * Posted to handler from onActivityResult, so it runs on the handler's looper thread rather
     * than a separate worker. It decodes the photo at half width and height (inSampleSize 2, a
     * quarter of the pixels), rotates it by the angle PhotoProcesser reads from the file, and
     * overwrites the same file as JPEG at the configured quality. It then signals the handler to
     * show the thumbnail.
     */
    Runnable updateThread = new Runnable() {

        @Override
        public void run() {
            System.out.println("压缩路径===" + mCurrentPhotoFileName);
            File mfile = new File(mCurrentPhotoFileName);
            // A missing file, a null bitmap or any exception ends the work without adding a
            // thumbnail.
            if (mfile.exists()) {
                try {
                    int angle = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // Scratch buffer for the decoder, sized to the file's byte length.
                    opts.inTempStorage = new byte[(int) mfile.length()];
                    opts.inSampleSize = 2;
                    Bitmap b = BitmapFactory.decodeFile(mCurrentPhotoFileName, opts);
                    b = PhotoProcesser.rotaingImageView(angle, b);
                    if (b == null) {
                        return;
                    }
                    // Writes over the original file, so the stored photo is the reduced and
                    // rotated copy.
                    BufferedOutputStream baos = new BufferedOutputStream(new FileOutputStream(mfile));
                    b.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, baos);
                    baos.flush();
                    baos.close();
                    Message msg = handler.obtainMessage();
                    msg.arg1 = 100;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    Log.e("压缩图片出错", "" + mCurrentPhotoFileName);
                    e.printStackTrace();
                }

            }
        }

    };

    /**
     * Passes the layout to the base fragment; both public constructors chain here before setting
     * their mode object.
     */
    private TunnelOftenCheckDetaileFragment() {
        super(R.layout.tunnel_check_detaile_fragment, null);
    }

    public TunnelOftenCheckDetaileFragment(StructureThing mStructureThing) {
        this();
        this.mStructureThing = mStructureThing;
    }

    /**
     * Edit mode: the record's stored weather is replaced by the current global weather value
     * before anything is shown.
     */
    public TunnelOftenCheckDetaileFragment(TunnelCheckingInfo info) {
        this();
        this.mTunnelCheckingInfo = info;
        this.mTunnelCheckingInfo.setWeather(GlobalData.getInstance().getweather());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("隧道检查详情");
        // Kept for the SessionID field of getLastCheck's request.
        sessionid = GlobalData.getInstance().getSessionID();
        bt = new BasicTable(basicActivity, null);
        // Counts master rows still marked UploadState=0 and shows the count on the title bar;
        // tapping it opens the local list of such records.
        if (showRecordCount) {
            if (bt.open()) {
                try {
                    bt.setTableName("T_Tunnel_OftenCheck_Master");
                    recordCount = bt.getRecordTotal("UploadState=0");
                } finally {
                    bt.close();
                }
            }

            setOnUnhandleClickListener(new TitleBar.OnUnhandleButtonClickListener() {
                @Override
                public void onclick() {
                    startFragment(new TunnelOftenCheckLocalList(), true, "TunnelOftenCheckLocalList",
                            "TunnelOftenCheckDetaileFragment");
                }
            });
            setUnhandleCount(recordCount);
        }

        // Leaving with the back button discards any trace recorded in this session, deleting the
        // points by FID and then the working record by ID.
        setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {

            @Override
            public void onclick() {
                // 点击返回按钮，删除添加的轨迹记录
                if (mUserWorkingRecord != null) {
                    deleteTracingRecord(mUserWorkingRecord.getID());
                    deleteWorkingRecord(mUserWorkingRecord.getID());
                    Toast.makeText(basicActivity, "正在撤销轨迹记录", Toast.LENGTH_SHORT).show();
                }
                onBackPressed();
            }
        });

    }

    @Override
    protected void initContent() {
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1);
        projectName = getResources().getStringArray(R.array.tunnel_check_project);
        get_last_check_txt = (TextView) findViewByID(R.id.get_last_check_txt);
        get_last_check_txt.setOnClickListener(btnClickListener);
        xiangmu = (ListView) findViewByID(R.id.xiangmu);

        // Hints are indexed by the same i as projectName, so tunnel_check_content needs at least
        // as many entries as tunnel_check_project.
        String[] contentHint = this.getResources().getStringArray(R.array.tunnel_check_content);
        for (int i = 0; i < projectName.length; i++) {
            HashMap<String, Object> m = new HashMap<String, Object>();
            m.put("title", projectName[i]);
            m.put("et_type", "");
            m.put("et_range", "");
            m.put("et_advice", "");
            m.put("titlehint", contentHint[i]);
            xiangmulist.add(m);
        }
        adapter = new XiangmuAdapter(getActivity());
        adapter.setdata(xiangmulist);
        xiangmu.setAdapter(adapter);
        ListViewUtil.setListViewHeightBasedOnChildren(xiangmu, 20);
        mCurrentProjectName = projectName[0];
        bt = new BasicTable(basicActivity, null);
        // The loads below run inside one transaction, which the finally block always marks
        // successful and closes; the block only selects and builds objects.
        if (bt.open()) {
            bt.beginTransaction();
            try {
                // Add mode, used when constructed with a structure.
                if (mStructureThing != null) {// 进入添加模式
                    showRecordCount = true;
                    bt.setTableName("T_Tunnel_OftenCheck_Master");
                    Cursor cursor = bt
                            .select("SDID=" + sqlLiteral(mStructureThing.getStrucID()) + " and UploadState=0");
                    List<Object> itemList = bt.toObjectList(cursor, TunnelCheckingInfo.class);
                    if (itemList != null && itemList.size() > 0) {// 发现此隧道有记录
                        isNew = false;
                        mTunnelCheckingInfo = (TunnelCheckingInfo) itemList.get(0);
                        bt.setTableName("T_Tunnel_OftenCheck_Detail");
                        List<Object> mList = bt.toObjectList(
                                bt.select("JCJCID=" + sqlLiteral(mTunnelCheckingInfo.getJCJCID())),
                                TunnelCheckingDetailInfo.class);
                        if (mList != null && mList.size() > 0) {
                            for (TunnelCheckingDetailInfo info : (List<TunnelCheckingDetailInfo>) (List) mList) {
                                mTunnelCheckingDetailInfos.put(info.getProjectName(), info);
                            }
                            // Item rows with no stored detail keep the empty strings set in the
                            // loop above.
                            for (int h = 0; h < projectName.length; h++) {
                                TunnelCheckingDetailInfo d = mTunnelCheckingDetailInfos.get(projectName[h]);
                                if (d != null) {
                                    HashMap<String, Object> m = xiangmulist.get(h);
                                    m.put("et_type", "" + d.getCheckContent());
                                    m.put("et_range", "" + d.getStatusDescribe());
                                    m.put("et_advice", "" + d.getConclusion());
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {// 无记录
                        // New record: check time is now at second precision, the register is the
                        // logged-in user, and the master is marked UploadState 0. Each item gets a
                        // detail object carrying the master's JCJCID, the tunnel's stake and name,
                        // and UploadState 1.
                        isNew = true;
                        mTunnelCheckingInfo = new TunnelCheckingInfo();
                        mTunnelCheckingInfo.setCheckDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                        mTunnelCheckingInfo.setRegister(getUserInfo().getUserName());
                        mTunnelCheckingInfo.setSDID(mStructureThing.getStrucID());
                        mTunnelCheckingInfo.setSdmc(mStructureThing.getStructureName());
                        mTunnelCheckingInfo.setUploadState(0);
                        for (int i = 0; i < projectName.length; i++) {
                            TunnelCheckingDetailInfo detailInfo = new TunnelCheckingDetailInfo();
                            detailInfo.setJCJCID(mTunnelCheckingInfo.getJCJCID());
                            detailInfo.setProjectName(projectName[i]);
                            detailInfo.setlczh(mStructureThing.getStake());
                            detailInfo.setSdmc(mStructureThing.getStructureName());
                            detailInfo.setUploadState(1);
                            mTunnelCheckingDetailInfos.put(projectName[i], detailInfo);
                        }
                    }
                    if (cursor != null)
                        cursor.close();
                } else if (mTunnelCheckingInfo != null) {// 进入编辑模式
                    isNew = false;
                    showRecordCount = false;
                    bt.setTableName("T_Tunnel_OftenCheck_Detail");
                    List<Object> mList = bt.toObjectList(
                            bt.select("JCJCID=" + sqlLiteral(mTunnelCheckingInfo.getJCJCID())),
                            TunnelCheckingDetailInfo.class);
                    if (mList != null && mList.size() > 0) {
                        for (TunnelCheckingDetailInfo info : (List<TunnelCheckingDetailInfo>) (List) mList) {
                            mTunnelCheckingDetailInfos.put(info.getProjectName(), info);
                        }
                    }

                    // Every item name is expected to have a detail row; if one is missing, get
                    // returns null and the exception stops filling the later rows, landing in the
                    // catch below.
                    for (int h = 0; h < projectName.length; h++) {
                        HashMap<String, Object> m = xiangmulist.get(h);
                        m.put("title", "" + mTunnelCheckingDetailInfos.get(projectName[h]).getProjectName());
                        m.put("et_type", "" + mTunnelCheckingDetailInfos.get(projectName[h]).getCheckContent());
                        m.put("et_range", "" + mTunnelCheckingDetailInfos.get(projectName[h]).getStatusDescribe());
                        m.put("et_advice", "" + mTunnelCheckingDetailInfos.get(projectName[h]).getConclusion());
                        xiangmulist.set(h, m);
                    }
                    adapter.notifyDataSetChanged();

                    bt.setTableName("T_Sys_Structure");
                    List<Object> itemList = bt
                            .toObjectList(bt.select("StrucID=" + sqlLiteral(mTunnelCheckingInfo.getSDID())),
                                    StructureThing.class);
                    if (itemList != null && itemList.size() > 0) {
                        mStructureThing = (StructureThing) itemList.get(0);
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                bt.setTransactionSuccessful();
                bt.endTransaction();
                bt.close();
            }
        }
        // If no record was built or loaded, or the structure lookup found nothing, the header
        // fields, photo strip and buttons are left unbound.
        if (mTunnelCheckingInfo == null || mStructureThing == null)
            return;

        lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
        // Thumbnails are built from a copy of the record's stored photo paths.
        List<String> photoUrl = new ArrayList<String>(mTunnelCheckingInfo.getPhotoURLs());
        if (photoUrl != null && photoUrl.size() > 0) {
            for (String s : photoUrl) {
                ImageView imageView = Utility.getImageView(basicActivity, lvPhotoContainer, s,
                        getClass().getSimpleName(), true, "");
                lvPhotoContainer.addView(imageView);
            }
        }
        tvStack = (TextView) findViewByID(R.id.tv_stack);
        try {
            // The numeric stake is shown as a milestone string; a conversion error is printed and
            // the field keeps its layout text.
            tvStack.setText(Converter.FloatToMilestoneNo(mStructureThing.getStake()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        tvTunnelName = (TextView) findViewByID(R.id.tv_tunnel_name);
        tvTunnelName.setText(mStructureThing.getStructureName());

        edCheckPerson = (EditText) findViewByID(R.id.et_checker);
        // Null checker and weather values become empty text; register and date are set as stored.
        edCheckPerson.setText(mTunnelCheckingInfo.getChecker() == null ? "" : mTunnelCheckingInfo.getChecker());
        edRecordPerson = (EditText) findViewByID(R.id.et_person_record);
        edRecordPerson.setText(mTunnelCheckingInfo.getRegister());
        edCheckDate = (EditText) findViewByID(R.id.et_check_date);
        edCheckDate.setText(mTunnelCheckingInfo.getCheckDate());
        edWeather = (EditText) findViewByID(R.id.et_weather);
        edWeather.setText(mTunnelCheckingInfo.getWeather() != null ? mTunnelCheckingInfo.getWeather() : "");

        save = findViewByID(R.id.save);
        takePic = findViewByID(R.id.take_pic);
        save.setOnClickListener(btnClickListener);
        takePic.setOnClickListener(btnClickListener);
        insert_trace_btn = (Button) findViewByID(R.id.insert_trace_btn);
        insert_trace_btn.setOnClickListener(btnClickListener);
    }

    // 开始记录轨迹
    void startTracing() {
        Toast.makeText(basicActivity, "开始记录轨迹...", Toast.LENGTH_SHORT).show();
        insertWorkingRecord();
        mMileage = 0.0f;
        mLatestLocation = null;

        if (mLocationManager == null)
            mLocationManager = basicActivity.getLocationManager();
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 30, locationListener);
        saveData = true;
        mIsTracing = true;
        isTraceing = true;
    }

    // 结束记录轨迹
    void endTracing() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(locationListener);
            isTraceing = false;
            mIsTracing = false;
            mLocationManager = null;
        }
    }

    /**
     * Creates the working record for this trace, linked to the inspection by JCJCID, with mileage
     * 0 and an empty end date. It then reads back the first row whose StartDate equals the
     * second-resolution start time, so mUserWorkingRecord carries the ID assigned by the table. If
     * the read finds nothing, the unsaved object is kept.
     */
    void insertWorkingRecord() {
        mUserWorkingRecord = new UserWorkingRecord();
        mUserWorkingRecord.setFID(mTunnelCheckingInfo.getJCJCID());
        Log.e("轨迹Fid", mTunnelCheckingInfo.getJCJCID());
        mUserWorkingRecord.setUserID(basicActivity.getUserInfo()
                .getUserID());
        mUserWorkingRecord.setEndDate("");
        mUserWorkingRecord.setLC(0.0f);
        mUserWorkingRecord.setNotes("桥隧涵检查");
        mUserWorkingRecord.setRoadID("");
        String currentTime = Utility.dateToStr(new Date(), "yyyy-MM-dd HH:mm:ss");
        mUserWorkingRecord.setStartDate(currentTime);
        mUserWorkingRecord.setUploadState(1);
        BasicTable table = new BasicTable(basicActivity, "T_CDS_CQB");
        if (table.open()) {
            try {
                table.insert(mUserWorkingRecord);
                List<Object> list = table.toObjectList(
                        table.select(" StartDate=" + sqlLiteral(currentTime), 0, 1, null, false), UserWorkingRecord.class);
                if (list != null && list.size() > 0) {
                    mUserWorkingRecord = (UserWorkingRecord) list.get(0);
                }

            } finally {
                table.close();
            }
        }
    }

    /**
     * Called only after a successful save: stamps the end time and the accumulated mileage on the
     * working record and writes it back.
     */
    void updateWorkingRecord() {
        if (mUserWorkingRecord != null) {
            mUserWorkingRecord.setEndDate(Constants.mDateFormat.format(new Date()));
            mUserWorkingRecord.setLC(mMileage);
            mUserWorkingRecord.setUploadState(1);
            BasicTable table = new BasicTable(basicActivity, "T_CDS_CQB");
            if (table.open()) {
                try {
                    if (table.update(mUserWorkingRecord)) {
                        Toast.makeText(basicActivity, "保存成功", Toast.LENGTH_SHORT).show();
                    }
                } finally {
                    table.close();
                }
            }
        }
    }

    /**
     * Stores one fix as a track point under the current working record. Coordinates are narrowed
     * to float; near 116 degrees a float step is about 7.6e-6 degrees, roughly 0.85 m of longitude
     * at the equator.
     */
    void insertTracingRecord(Location location) {
        UserTracingRecord record = new UserTracingRecord();
        record.set_id(null);
        record.setNumLatitude((float) location.getLatitude());
        record.setNumLongitude((float) location.getLongitude());
        record.setRecordDate(Utility.dateToStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
        record.setFID(mUserWorkingRecord.getID());
        record.setUploadState(1);
        BasicTable table = new BasicTable(basicActivity, "T_CDS_YXGJB");
        if (table.open()) {
            try {
                table.insert(record);
            } finally {
                table.close();
            }
        }
    }

    /**
     * The argument is the working record ID; track points are matched on their FID column.
     */
    void deleteTracingRecord(String condition) {
        BasicTable table = new BasicTable(basicActivity, "T_CDS_YXGJB");
        if (table.open()) {
            StringBuilder builder = new StringBuilder()
                    .append("FID")
                    .append("=")
                    .append(sqlLiteral(condition));
            try {
                table.delete(builder.toString());
            } finally {
                table.close();
            }
        }
    }

    /**
     * The argument is the working record ID, matched on that table's ID column.
     */
    void deleteWorkingRecord(String condition) {
        BasicTable table = new BasicTable(basicActivity, "T_CDS_CQB");
        if (table.open()) {
            StringBuilder builder = new StringBuilder()
                    .append("ID")
                    .append("=")
                    .append(sqlLiteral(condition));
            try {
                table.delete(builder.toString());
            } finally {
                table.close();
            }
        }
    }

    /**
     * Stops GPS updates when the fragment is destroyed, so the listener does not outlive it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        endTracing();
    }

    /**
     * Quotes any value as an SQL string literal: single quotes are doubled and the text is
     * wrapped, so ab'c becomes 'ab''c'; a null value becomes the text null inside quotes.
     */
    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Sends a POST to fetch the previous inspection of this tunnel, with the structure ID as
     * PartDM. The index 1 in the request params routes the response in ParserAndProcessData. If
     * the HTTP provider is not yet bound, the request is queued instead of sent. The loading
     * dialog shown at the end is dismissed when the response is parsed.
     */
    private void getLastCheck() {
        JSONObject jsonRequest = new JSONObject();
        OBHttpRequest httpRequest = new OBHttpRequest();
        httpRequest.setLoopBack(false);
        httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle b = new Bundle();
        b.putInt("index", 1);
        httpRequest.setRequestParams(b);
        httpRequest.setServerURL(ServerInfo.SERVER_BCT_LAST_CHECK_DETAILE_SAP);
        try {
            jsonRequest.put("Type", 1);
            jsonRequest.put("SessionID", sessionid);
            jsonRequest.put("DBName", "");
            jsonRequest.put("PartDM", mStructureThing.getStrucID());
        } catch (Exception e) {
            e.printStackTrace();
        }
        httpRequest.setJsonString(jsonRequest.toString());
        OBHttpCommProvider fragmentHttpCommProvider = (OBHttpCommProvider) this.getOBHttpCommProvider();
        if (!fragmentHttpCommProvider.isBound()) {
            fragmentHttpCommProvider.addToPenddingRequests(httpRequest);
        } else {
            try {
                fragmentHttpCommProvider.excuteHttpRequest(httpRequest, true, false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public String getRequestTag() {
        return "TunnelOftenCheckDetaileFragment";
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    private int getPartNamePosition(String content) {
        if (TextUtils.isEmpty(content))
            return 0;

        return 0;
    }

    /**
     * Rebuilds each item's detail from the row views, then writes the master and all details in
     * one transaction, either insert or update per isNew. Child view i must be row i; getChildAt
     * counts attached child views, not adapter positions. On success the trace is closed and the
     * fragment goes back; on failure the trace is deleted.
     */
    private void save() {
        boolean isSuss = false;
        int siz = xiangmulist.size();
        for (int i = 0; i < siz; i++) {
            if (xiangmulist.get(i) == null) {
                continue;
            }
            LinearLayout v = (LinearLayout) xiangmu.getChildAt(i);
            TextView ed_project_name = (TextView) v.findViewById(R.id.titles);
            EditText ed_content = (EditText) v.findViewById(R.id.et_type);
            EditText ed_health_status = (EditText) v.findViewById(R.id.et_range);
            EditText ed_disposal_measure = (EditText) v.findViewById(R.id.et_advice);

            // A fresh detail object is filled from the row; ID and _id are copied from the stored
            // entry with the same name so that update targets the existing row.
            TunnelCheckingDetailInfo detailInfo = new TunnelCheckingDetailInfo();
            detailInfo.setStatusDescribe(ed_health_status.getText().toString().trim() == null ? "" : ed_health_status
                    .getText().toString().trim());
            detailInfo.setConclusion(ed_disposal_measure.getText().toString().trim() == null ? "" : ed_disposal_measure
                    .getText().toString().trim());
            detailInfo
                    .setCheckContent(ed_content.getText().toString().trim() == null ? "" : ed_content.getText()
                            .toString().trim());
            detailInfo.setJCJCID(mTunnelCheckingInfo.getJCJCID());
            if (mTunnelCheckingDetailInfos.containsKey(ed_project_name.getText().toString().trim())) {
                detailInfo.setID(mTunnelCheckingDetailInfos.get(ed_project_name.getText().toString()).getID());
                detailInfo.set_id(mTunnelCheckingDetailInfos.get(ed_project_name.getText().toString()).get_id());
                System.out.println("此条id----"
                        + mTunnelCheckingDetailInfos.get(ed_project_name.getText().toString()).getID() + "--");
            }
            detailInfo.setProjectName(ed_project_name.getText().toString().trim());
            detailInfo.setSdmc(mTunnelCheckingInfo.getSdmc());
            detailInfo.setUploadState(1);
            mTunnelCheckingDetailInfos.put(ed_project_name.getText().toString().trim(), detailInfo);
        }

        bt = new BasicTable(basicActivity, null);
        if (bt.open()) {
            try {
                bt.beginTransaction();
                // UploadState 0 marks the master as pending, which is what add mode and the
                // title-bar count look for.
                mTunnelCheckingInfo.setUploadState(0);
                mTunnelCheckingInfo.setChecker(edCheckPerson.getText() == null ? "" : edCheckPerson.getText()
                        .toString());
                mTunnelCheckingInfo.setRegister(edRecordPerson.getText() == null ? "" : edRecordPerson.getText()
                        .toString());
                mTunnelCheckingInfo.setWeather(edWeather.getText() == null ? "" : edWeather.getText().toString());
                mTunnelCheckingInfo.setCheckDate(edCheckDate.getText() != null ? edCheckDate.getText().toString() : "");
                // insert returns the new row id or -1, and update returns a boolean; with &= one
                // failed row leaves isSuss false for the whole save.
                if (isNew) {
                    bt.setTableName("T_Tunnel_OftenCheck_Master");
                    isSuss = bt.insert(mTunnelCheckingInfo) != -1;
                    bt.setTableName("T_Tunnel_OftenCheck_Detail");
                    for (Map.Entry<String, TunnelCheckingDetailInfo> entry : mTunnelCheckingDetailInfos.entrySet()) {
                        isSuss &= bt.insert(entry.getValue()) != -1;
                    }
                } else {
                    bt.setTableName("T_Tunnel_OftenCheck_Master");
                    isSuss = bt.update(mTunnelCheckingInfo);
                    bt.setTableName("T_Tunnel_OftenCheck_Detail");
                    for (Map.Entry<String, TunnelCheckingDetailInfo> entry : mTunnelCheckingDetailInfos.entrySet()) {
                        isSuss &= bt.update(entry.getValue());
                    }
                }

            } finally {
                // The transaction is committed only when every write succeeded; otherwise
                // endTransaction rolls all of them back.
                if (isSuss) {
                    bt.setTransactionSuccessful();
                }
                bt.endTransaction();
                bt.close();
            }
            if (isSuss) {
                Toast.makeText(basicActivity, "保存成功", Toast.LENGTH_LONG).show();
                // updateWorkingRecord runs before endTracing so it records the mileage of the
                // finished trace; endTracing does not reset mMileage.
                updateWorkingRecord();
                noticeUpload();
                endTracing();
                back();
            } else {
                if (mUserWorkingRecord != null) {
                    deleteTracingRecord(mUserWorkingRecord.getID());
                    deleteWorkingRecord(mUserWorkingRecord.getID());
                }
                Toast.makeText(basicActivity, "保存失败", Toast.LENGTH_LONG).show();
            }
        } else {
            if (mUserWorkingRecord != null) {
                deleteTracingRecord(mUserWorkingRecord.getID());
                deleteWorkingRecord(mUserWorkingRecord.getID());
            }
            Toast.makeText(basicActivity, "保存失败，无法打开本地数据库", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * 获取图片
     */
    public void showPhtoes() {
        String[] str = {"照相", "相册", "取消"};
        new AlertDialog.Builder(basicActivity).setItems(str, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                case 0:
                    mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR
                            .getAbsoluteFile() + "/" + mTunnelCheckingInfo.getJCJCID() + "_", ".jpg");
                    takePhoto(mCurrentPhotoFileName);
                    break;
                case 1:
                    takeXiangce();
                    break;
                default:
                    break;
                }
            }
        }).create().show();
    }

    /**
     * Both paths stamp the photo's EXIF date with the current time and exposure time with 100,
     * then post updateThread to shrink it and add its thumbnail. The camera path uses the file
     * name chosen in showPhtoes. The gallery path first copies the picked image to a new name
     * under the photos directory, and returns early when no data came back.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            ExifInterface exifInterface = null;
            try {
                exifInterface = new ExifInterface(mCurrentPhotoFileName);
                exifInterface.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
                exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
                exifInterface.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.i("Action===>", "" + Thread.currentThread().getId());
            handler.post(updateThread);
        } else if (requestCode == REQUEST_CODE_TAKE_XIANGCE) {
            if (data == null)
                return;
            Uri uri = data.getData();
            String myURL = Constants.getRealPathFromURI(uri, basicActivity);
            Util util = new Util(basicActivity);

            mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/"
                    + mTunnelCheckingInfo.getJCJCID() + "_", ".jpg");
            util.copyFile(myURL, mCurrentPhotoFileName);
            ExifInterface exifInterface = null;
            try {
                exifInterface = new ExifInterface(mCurrentPhotoFileName);
                exifInterface.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
                exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
                exifInterface.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.i("Action===>", "" + Thread.currentThread().getId());
            handler.post(updateThread);
        }
    }

    /**
     * Runs for each HTTP response: it dismisses the loading dialog, then handles only requests
     * tagged index 1 from getLastCheck. From the first result object it takes the subCheckInfo
     * array and copies content, status and conclusion into every row whose trimmed title equals
     * the trimmed ProjectName. A missing key throws JSONException, which stops the copy and skips
     * the list refresh.
     */
    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse result) {
        DataResult resultType = DataResult.DR_NORMAL_DATA;
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Bundle b = request.getRequestParams();
        if (b.getInt("index") == 1) {
            JSONArray resultObject = getResultContent(result);
            // No result content gives DR_EMPTY_DATA_RECORD; an empty array still returns
            // DR_NORMAL_DATA with the rows unchanged.
            if (resultObject == null)
                return DataResult.DR_EMPTY_DATA_RECORD;
            if (resultObject.length() > 0) {

                JSONObject obj;
                try {
                    obj = (JSONObject) resultObject.get(0);
                    JSONArray subCheckInfo = obj.getJSONArray("subCheckInfo");
                    for (int j = 0; j < subCheckInfo.length(); j++) {
                        JSONObject sub = (JSONObject) subCheckInfo.get(j);
                        String ProjectName = sub.getString("ProjectName");
                        String CheckContent = sub.getString("CheckContent");
                        String StatusDescribe = sub.getString("StatusDescribe");
                        String Conclusion = sub.getString("Conclusion");
                        for (int k = 0; k < xiangmulist.size(); k++) {
                            HashMap<String, Object> m = xiangmulist.get(k);
                            if (m.get("title").toString().trim().equals(ProjectName.trim())) {
                                m.put("et_type", CheckContent);
                                m.put("et_range", StatusDescribe);
                                m.put("et_advice", Conclusion);
                                xiangmulist.set(k, m);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    ListViewUtil.setListViewHeightBasedOnChildren(xiangmu, 30);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        return resultType;
    }

}
