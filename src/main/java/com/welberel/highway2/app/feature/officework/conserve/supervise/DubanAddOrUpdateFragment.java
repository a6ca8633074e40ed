/*
 * Screen for creating or editing a Duban record (DubanProjectInfo), which is saved to the local
 * table T_Bussiness_GPDB_Master and can be marked for upload. While auto-location is on, AMap
 * fixes are converted from GCJ-02 to WGS84 and sent to a road lookup service, whose reply fills in
 * the road, direction, stake and address. The choose button fetches sub-organizations with an
 * OBHttpRequest tagged index 1; ParserAndProcessData parses the reply into organList, and
 * showChooseOrganDialog turns it into an expandable tree using menuMap, mList and mList_reset,
 * with sproadHandler keeping the adapter in step. Photos come from the camera or the album, get an
 * EXIF stamp, are recompressed in place by updateThread, and then appear as thumbnails through
 * handler.
 */
package com.welberel.highway2.app.feature.officework.conserve.supervise;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.fragment.TaskRoadMaintainLocalListFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringJSONRequest;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.db.DatabaseManager;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.StructureThing;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.feature.tabulatedata.roaddynamic.RoadDynamicInfo;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.OrganizationInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.Utility;
import com.welberel.highway2.app.util.gps.PositionUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class DubanAddOrUpdateFragment extends OBHttpCommFragement {
    /**
     * Read only when a photo file is named: with type 2 and this flag set, the file index is the
     * info's photo count plus one instead of the lowest free index.
     */
    private boolean longupdateFlag = false;
    /**
     * Path of the photo being captured or copied. onActivityResult, updateThread and handler all
     * read it after the picker returns, so it must still name the same file when compression runs.
     */
    private String mCurrentPhotoFileName = null;
    private boolean hasConstruct = false;
    private boolean detaileFlag = false;
    LocationManager locationManager;
    private LinearLayout lvPhotoContainer;
    private TextView tvTime;
    private TextView tvEndTime;
    private EditText etStack;
    private Spinner spRoad;
    private Spinner spDirection;
    private TextView tvUser;
    private TextView tvOrgan;
    private EditText etTitle;
    private EditText etLocation;
    private EditText etContent;
    /**
     * Unsent-record count filled in by the local count loaders and shown on the title bar through
     * mHandler.
     */
    private int localCount;
    private AlertDialog chooseroadDialogx;
    private Button btn_select;
    private TextView tv_select;
    private TextView tvPubUser;
    private MenuAdapter mAdapter;
    private String mjsrID;
    private String mjsrName;
    /**
     * 页面标题
     */
    private String title;
    /**
     * 定位得到的地址
     */
    private String place;
    private String mdetailID;
    private View save;
    private View upload;
    private View tackPic;
    /**
     * Braces-wrapped random UUID made per fragment, used as the master ID of a new record and as
     * the photo file prefix; initContent replaces it with the loaded MasterID when editing.
     */
    private String ID;
    /**
     * Record being shown. It is a DubanProjectInfo after onCreate when none was passed in; most
     * code casts it to that type.
     */
    private Object info;
    private int type;
    /**
     * True only when the constructor got a non-null info. It selects update over insert in
     * saveTask and the loaded master ID in save, and it stops onResume from starting
     * auto-location.
     */
    private boolean updateFlag;
    /**
     * Title-bar listeners keyed by message code; key 1 opens the local task list for type 4, key 0
     * holds no listener.
     */
    private SparseArray<TitleBar.OnUnhandleButtonClickListener> unhandlelisteners;
    /**
     * Maps an organization ID to its direct children. initData fills it, storing the user's own
     * organization as the key for the first level.
     */
    private Map<String, List<OrganMenuInfo>> menuMap;
    private LayoutInflater inflater;
    private ImageButton btnAutoStake;
    private AMapLocationClient aMapLocationClient;
    /**
     * Whether auto-location is on. The location button flips it, onPause clears it, and onResume
     * sets it again for new records.
     */
    private boolean enableAutoService = true;
    /**
     * WGS84 coordinates as text, empty until a fix arrives; save parses them into the record.
     */
    private String mNumLatitude = "";
    private String mNumLongitude = "";
    /**
     * Shows localCount on the title bar; message 1 comes from the maintain loader and message 2
     * from the road-dynamic loader, each choosing its own listener.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    setOnUnhandleClickListener(unhandlelisteners.get(1));
                    setUnhandleCount(localCount);
                    break;
                case 2:
                    setOnUnhandleClickListener(unhandlelisteners.get(2));
                    setUnhandleCount(localCount);
                    break;
            }
        }
    };
    LoadingDialog loadingdialog = null;
    /**
     * Each AMap fix is converted to WGS84 and used only when both latitude and longitude are above
     * zero, so a (0, 0) fix from a failed lookup is dropped before the road query.
     */
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // 定位回调，转换为WGS84坐标后查询路线
            Gps gps = PositionUtil.gcj_To_Gps84(location.getLatitude(), location.getLongitude());
            if (gps.getWgLat() > 0 && gps.getWgLon() > 0) {
                double longitude = gps.getWgLon();
                double latitude = gps.getWgLat();
                mNumLatitude = String.valueOf(latitude);
                mNumLongitude = String.valueOf(longitude);
                getPathNetWork(longitude, latitude);
            }

        }
    };


    /**
     * Save keeps the record local with state 0, upload saves it with state 1, and take_pic opens
     * the photo source chooser.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.save:
                    save(0);
                    break;
                case R.id.upload:
                    upload();
                    break;
                case R.id.take_pic:
                    showPhtoes();
                    break;

            }

        }

    };

    /**
     * Constructor for a new record: info stays null, so onCreate builds an empty DubanProjectInfo
     * with the current time and user.
     */
    public DubanAddOrUpdateFragment(Integer type) {
        super(R.layout.duban_add_or_update_fragment2, null);
        this.type = type;
        unhandlelisteners = new SparseArray<TitleBar.OnUnhandleButtonClickListener>(
                5);
        unhandlelisteners.append(0, null);
        unhandlelisteners.append(1, new UnhandleClickListener(4));
        ID = "{" + UUID.randomUUID().toString() + "}";
    }

    /**
     * Constructor for editing: a non-null info sets updateFlag, while a null one behaves like the
     * single-argument constructor.
     */
    public DubanAddOrUpdateFragment(Object info, int type) {
        super(R.layout.duban_add_or_update_fragment2, null);
        this.type = type;
        if (info != null) {
            this.info = info;
            updateFlag = true;
        }
        ID = "{" + UUID.randomUUID().toString() + "}";
        unhandlelisteners = new SparseArray<TitleBar.OnUnhandleButtonClickListener>(
                5);
        unhandlelisteners.append(0, null);
        unhandlelisteners.append(1, new UnhandleClickListener(4));
    }

    public void setLongUpdate(boolean flag) {
        longupdateFlag = flag;
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    /**
     * Prepares the record and title before the views exist, so initContent can always cast info to
     * DubanProjectInfo.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(basicActivity);

        if (info == null) {
            DubanProjectInfo info = new DubanProjectInfo();
            // The default date is in minute precision; save later writes its own date with
            // seconds.
            info.setDBDate((new SimpleDateFormat("yyyy-MM-dd HH:mm"))
                    .format(new Date()));
            info.setUserID(getUserInfo().getUserID());
            info.setUserName(getUserInfo().getUserName());
            this.info = info;

            if (!updateFlag) {
                title = "新增挂牌督办";
            } else {
                title = "修改挂牌督办";
            }
        } else {
            title = "修改挂牌督办";

        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(title);
    }

    /**
     * Auto-location restarts only for new records, so resuming an edit does not overwrite the
     * loaded road and stake.
     */
    @Override
    public void onResume() {

        super.onResume();

        if (btnAutoStake != null && !updateFlag) {
            btnAutoStake.setImageResource(R.drawable.on_location);
            this.getLocation();
            enableAutoService = true;

        }

    }

    /**
     * stopLocation alone leaves the AMap service alive, so the client is also destroyed and
     * cleared, which lets getLocation build a fresh one on resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        btnAutoStake.setImageResource(R.drawable.hand_location);
        if (aMapLocationClient != null) {
            aMapLocationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
            aMapLocationClient.onDestroy();
            aMapLocationClient = null;
        }
        enableAutoService = false;

    }

    /**
     * Finds and wires the views, then fills them from the record only when it already has a master
     * ID.
     */
    @Override
    protected void initContent() {

        btnAutoStake = (ImageButton) findViewByID(R.id.btn_road_check_main_auto);
        tv_select = (TextView) findViewByID(R.id.tv_select);
        btn_select = (Button) findViewByID(R.id.bt_select);

        // The first tap, while mList is empty, shows a loading dialog and requests the
        // organizations; the reply opens the chooser through ParserAndProcessData. Later taps
        // reopen the dialog that was already built.
        btn_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mSessionID = GlobalData.getInstance().getSessionID();
                String orgStrucCode = getUserInfo().getOrganStrucCode();

                loadingdialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
                if (mList.size() == 0) {
                    if (!loadingdialog.isShowing()) {
                        loadingdialog.show();
                    }
                    getOrgan(mSessionID, orgStrucCode);
                } else {
                    showChooseOrganDialog();
                }


            }
        });

        etContent = (EditText) findViewByID(R.id.et_content);

        spRoad = (Spinner) findViewByID(R.id.sp_road);
        spRoad.setAdapter(getRoadInfoAdpter(R.layout.simple_spinner_item));
        etStack = (EditText) findViewByID(R.id.et_stack);

        // The stake text is checked when it loses focus, not on every keystroke.
        etStack.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {

                    validateStackNum(etStack);
                }

            }
        });
        lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
        save = findViewByID(R.id.save);
        save.setOnClickListener(clickListener);
        upload = findViewByID(R.id.upload);
        upload.setOnClickListener(clickListener);
        tackPic = findViewByID(R.id.take_pic);
        tackPic.setOnClickListener(clickListener);
        spDirection = (Spinner) findViewByID(R.id.sp_direction);
        spDirection.setAdapter(ArrayAdapter.createFromResource(basicActivity,
                R.array.road_line_direction_2, R.layout.simple_spinner_item));
        // Flips auto-location: turning it off releases the client the same way onPause does, and
        // turning it on starts a new client.
        btnAutoStake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (btnAutoStake != null) {
                    if (enableAutoService) {
                        btnAutoStake
                                .setImageResource(R.drawable.hand_location);
                        if (aMapLocationClient != null) {
                            aMapLocationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
                            aMapLocationClient.onDestroy();
                            aMapLocationClient = null;
                        }
                        enableAutoService = false;
                    } else {
                        btnAutoStake.setImageResource(R.drawable.on_location);
                        enableAutoService = true;
                        getLocation();
                    }
                }

            }
        });

        DubanProjectInfo info = (DubanProjectInfo) this.info;

        // A null or blank master ID means a new record, so there is nothing to restore.
        if (info.getMasterID() == null || "".equals(info.getMasterID().trim())) {
            // 新增时无需回填数据

        } else {

            // Keeping the loaded master ID makes new photos share the file prefix of the record's
            // existing photos, and lets save update the same row.
            ID = info.getMasterID();
            etContent.setText(info.getNotes());
            // The stored location is a float, shown as milestone text through Converter.
            etStack.setText(Converter.FloatToMilestoneNo(info.getLocation().floatValue()));

            // A result of -1 means the road is not in the spinner, so the default selection stays.
            int selet = getRoadPosition(spRoad, info.getRoadID());
            if (selet >= 0) {
                spRoad.setSelection(selet);
            }

            // Direction is matched by each item's text; with no match the first direction is
            // selected.
            spDirection.setSelection(getSpselectIndexbyString(spDirection, info.getDirection()));
            tv_select.setText(info.getOrganName());
            for (String url : (info).getPhotoURLs()) {
                lvPhotoContainer.addView(Utility.getImageView(basicActivity,
                        lvPhotoContainer, url, getClass().getSimpleName(), true, ""));
            }


        }
    }

    /**
     * Builds a client with 3000 passed as its setting and starts it, then uses the last known fix
     * at once so the form fills before the first callback arrives.
     */
    private void getLocation() {

        aMapLocationClient = getAMapLocationClient(locationListener,3000);
        aMapLocationClient.setLocationListener(locationListener);
        aMapLocationClient.startLocation();

        Location location = aMapLocationClient.getLastKnownLocation();
        if (location != null) {

            // The cached fix is GCJ-02 like the callback fixes, so it is converted and written
            // back into the Location before being used.
            Gps gps = PositionUtil.gcj_To_Gps84(location.getLatitude(), location.getLongitude());

            location.setLongitude(gps.getWgLon());
            location.setLatitude(gps.getWgLat());

            updateToNewLocation(location);
        }
    }

    /**
     * 记录坐标并查询所在路线
     *
     * @param location
     */
    private void updateToNewLocation(Location location) {

        if (location != null) {

            double latitude = location.getLatitude();
            double longitude = location.getLongitude();

            mNumLatitude = String.valueOf(latitude);
            mNumLongitude = String.valueOf(longitude);

            getPathNetWork(longitude, latitude);

        } else {
            Toast.makeText(getActivity(), "无法获取地理信息", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 检测GPS是否打开
     *
     * @return
     */
    private boolean GPSIsOpen() {
        LocationManager alm = (LocationManager) getActivity()
                .getSystemService(Context.LOCATION_SERVICE);
        if (alm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            Toast.makeText(getActivity(), "GPS模块正常", Toast.LENGTH_SHORT)
                    .show();
            return true;
        }

        Toast.makeText(getActivity(), "请开启GPS！", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Returns the first position whose OrganizationInfo has the given OrgStrucCode, or 0 when none
     * does; every adapter item must be an OrganizationInfo.
     */
    private int getSpselectIndexbyOrgID(Spinner sp, String id) {

        SpinnerAdapter sa = sp.getAdapter();

        for (int i = 0; i < sa.getCount(); i++) {
            OrganizationInfo info = (OrganizationInfo) sa.getItem(i);
            if (info.getOrgStrucCode().equals(id)) {
                return i;
            }

        }
        return 0;

    }

    /**
     * Compares each item's toString with text. No match gives 0, the first item.
     */
    private int getSpselectIndexbyString(Spinner sp, String text) {

        SpinnerAdapter sa = sp.getAdapter();

        for (int i = 0; i < sa.getCount(); i++) {
            String info = sa.getItem(i).toString();

            if (info.equals(text)) {
                return i;
            }

        }
        return 0;

    }

    /**
     * Matches when text contains the item's stake as milestone text or its structure name. With no
     * match it falls back to 0.
     */
    private int getSpselectGzwIndexbyString(Spinner sp, String text) {
        int i;
        for (i = 0; i < sp.getCount(); i++) {
            StructureThing struct = (StructureThing) sp.getItemAtPosition(i);

            if (text.indexOf(Converter.FloatToMilestoneNo(struct.getStake()
                    .floatValue())) > -1
                    || (text.indexOf(struct.getStructureName()) > -1)) {
                return i;
            }
        }

        return 0;

    }

    /**
     * 保存
     */
    private void save(int uploadState) {

        if (TextUtils.isEmpty(etContent.getText().toString())) {
            Toast.makeText(basicActivity, "内容不能为空",
                    Toast.LENGTH_LONG).show();
            etContent.requestFocus();
            return;
        }

        UserInfo user = getUserInfo();
        DubanProjectInfo dbproject = new DubanProjectInfo();

        // An edit keeps the loaded master ID so saveTask can update that row; a new record uses
        // this fragment's UUID, which also prefixes its photos.
        String masterId = updateFlag ? ((DubanProjectInfo) info).getMasterID() : ID;
        dbproject.setMasterID(masterId);
        dbproject.setUserID(user.getUserID());
        dbproject.setUserName(user.getUserName());
        dbproject.setOrgStrucCode(user.getOrganStrucCode());
        // Stake text is turned back into the float form stored in Location.
        dbproject.setLocation(Converter.MilestoneNoToFloat(
                etStack.getText().toString().trim()));
        // organidlist holds the keys picked in the chooser. Its first entry is the one whose name
        // was put into tv_select, so ID and name match. When editing without picking again, the
        // list is empty, the name is set and the loaded ID is kept.
        if (organidlist.size() > 0) {
            dbproject.setOrganID((String) organidlist.get(0));
            dbproject.setOrganName(tv_select.getText().toString().trim());
        } else {
            if (TextUtils.isEmpty(tv_select.getText().toString().trim())) {
                Toast.makeText(basicActivity, "督办对象不能为空",
                        Toast.LENGTH_LONG).show();
                return;
            } else {
                dbproject.setOrganID(((DubanProjectInfo) info).getOrganID());
                dbproject.setOrganName(tv_select.getText().toString().trim());
            }
        }

        Log.e("OrganName", dbproject.getOrganName());
        dbproject.setNotes(etContent.getText().toString());
        // The saved date uses second precision, unlike the minute format set in onCreate.
        dbproject.setDBDate((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
                .format(new Date()));
        // The selected road item must be a RoadInfo, because both its ID and its name are copied
        // from it.
        dbproject.setRoadID(((RoadInfo) spRoad.getSelectedItem()).getRoadID());
        dbproject.setDirection(spDirection.getSelectedItem().toString());
        dbproject.setRoadName(((RoadInfo) spRoad.getSelectedItem())
                .getRoadName());
        dbproject.setUploadState(uploadState);
        // Both coordinate strings are written together by the location code, so they are either
        // both empty or both filled; with no fix yet the record keeps no coordinates.
        if (!"".equals(mNumLatitude) & mNumLatitude != null) {
            dbproject.setNumLatitude(Double.parseDouble(mNumLatitude));
        }
        if (!"".equals(mNumLatitude) & (mNumLongitude) != null) {
            dbproject.setNumLongitude(Double.parseDouble(mNumLongitude));
        }
        // place is still null unless a road lookup reply contained a Place object.
        dbproject.setRecordAddress(place);
        boolean success = saveTask(dbproject, uploadState);
        String msg = uploadState == 0 ? getString(R.string.save_succed)
                : getString(R.string.upload_succed);
        // On success an upload also calls noticeUpload and both paths leave the screen; on failure
        // the message is replaced with the save-failed text and the screen stays.
        if (success) {
            if (uploadState == 1) {
                noticeUpload();
            }
            back();
        } else {
            msg = getString(R.string.save_failed);
        }
        Toast.makeText(basicActivity, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 上传
     */
    private void upload() {
        save(1);
    }

    /**
     * 对local数据的存库及上传的保存
     *
     * @param bushinessGpDbInfo
     * @return
     */
    private boolean saveTask(DubanProjectInfo bushinessGpDbInfo, int uploadState) {

        BasicTable dbTable = new BasicTable(basicActivity, "T_Bussiness_GPDB_Master");
        boolean result = false;
        try {
            if (dbTable.open()) {

                SQLiteDatabase db;
                if (updateFlag) {
                    db = DatabaseManager.getInstance().openDatabase();

                    ContentValues newValues = new ContentValues();
                    newValues.put("RoadName", bushinessGpDbInfo.getRoadName());
                    newValues.put("RoadID", bushinessGpDbInfo.getRoadID());
                    newValues.put("Location", bushinessGpDbInfo.getLocation());
                    newValues.put("OrganName", bushinessGpDbInfo.getOrganName());
                    newValues.put("OrganID", bushinessGpDbInfo.getOrganID());
                    newValues.put("Notes", bushinessGpDbInfo.getNotes());
                    newValues.put("Direction", bushinessGpDbInfo.getDirection());
                    newValues.put("UploadState", uploadState);


                    // Only road, location, organization, notes, direction and upload state are
                    // updated; user, date and coordinates keep the values stored when the row was
                    // created.
                    db.update("T_Bussiness_GPDB_Master", newValues, "MasterID=?", new String[]{bushinessGpDbInfo.getMasterID()});

                    DatabaseManager.getInstance().closeDatabase();
                } else {
                    long rst = dbTable.insert(bushinessGpDbInfo);
                    if (rst == -1) {

                        throw new Exception("插入主表失败!");

                    }

                }
            }
        } catch (Exception e) {
            System.out.println("异常信息：" + e.getMessage());
            e.printStackTrace();
            return result;
        } finally {
            // The table is closed on every path, including after an exception.
            dbTable.close();
        }
        return true;
    }

    /**
     * 点击标题栏未处理按钮时打开本地任务列表
     */
    private class UnhandleClickListener implements
            TitleBar.OnUnhandleButtonClickListener {
        private int type;

        public UnhandleClickListener(int type) {
            this.type = type;
        }

        @Override
        public void onclick() {
            startFragment(new TaskRoadMaintainLocalListFragment(type), true,
                    "TaskRoadMaintainLocalListFragment",
                    getTag());

        }

    }

    /**
     * 选择拍照或从相册选取图片
     */
    public void showPhtoes() {
        String[] arrs = {"照相", "相册", "取消"};
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(basicActivity);
        alertDialog.setItems(arrs,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // Builds the path from the photos folder plus ID and an
                                // underscore, letting CommonMethod pick an index for a .jpg name.
                                mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(
                                        Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/"
                                                + ID + "_",
                                        ".jpg");
                                // With type 2 and the long-update flag, info is cast to
                                // RoadDynamicInfo and the index is its photo count plus one; for
                                // example, two photos give index 3.
                                if (type == 2 && longupdateFlag) {
                                    RoadDynamicInfo roadDynamicInfo = (RoadDynamicInfo) info;
                                    mCurrentPhotoFileName = CommonMethod.getCurrentIndexFileName(
                                            Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/"
                                                    + ID + "_",
                                            ".jpg",
                                            roadDynamicInfo.getPhotoURLs().size() + 1);
                                }

                                takePhoto(mCurrentPhotoFileName);
                                break;
                            case 1:
                                takeXiangce();

                                break;

                            default:
                                break;
                        }

                    }
                });

        AlertDialog dialog = alertDialog.create();
        dialog.show();

    }

    /**
     * Both branches stamp EXIF date and exposure on the local copy and then post updateThread; the
     * album branch first copies the picked file into the photos folder under a new name and needs
     * a non-null result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            try {
                ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
                exif.setAttribute(ExifInterface.TAG_DATETIME,
                        Mydata.mDateFormat.format(new Date()));
                exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
                exif.saveAttributes();

            } catch (IOException e) {

                e.printStackTrace();
            }

            Log.i("Action===>", "" + Thread.currentThread().getId());
            // post runs updateThread on the thread that owns handler, which is the thread that
            // created this fragment, not a worker thread.
            handler.post(updateThread);

        } else if (requestCode == REQUEST_CODE_TAKE_XIANGCE && result != null) {
            // The content URI from the picker is resolved to a file path so Util can copy it.
            String path = Constants.getRealPathFromURI(result.getData(), basicActivity);
            Util util = new Util(basicActivity);
            mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(
                    Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/"
                            + ID + "_",
                    ".jpg");

            if (type == 2 && longupdateFlag) {
                RoadDynamicInfo roadDynamicInfo = (RoadDynamicInfo) info;
                mCurrentPhotoFileName = CommonMethod.getCurrentIndexFileName(
                        Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/"
                                + ID + "_",
                        ".jpg",
                        roadDynamicInfo.getPhotoURLs().size() + 1);
            }

            util.copyFile(path, mCurrentPhotoFileName);
            try {
                ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
                exif.setAttribute(ExifInterface.TAG_DATETIME,
                        Mydata.mDateFormat.format(new Date()));
                exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
                exif.saveAttributes();
            } catch (IOException e) {

                e.printStackTrace();
            }

            Log.i("Action===>", "" + Thread.currentThread().getId());
            handler.post(updateThread);

        }
    }

    // 图片压缩完成后显示缩略图
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 100) {

                lvPhotoContainer.addView(Utility.getImageView(
                        basicActivity, lvPhotoContainer,
                        mCurrentPhotoFileName, getClass().getSimpleName(),
                        true, ""));

            }
        }
    };
    // 压缩图片
    Runnable updateThread = new Runnable() {
        public void run() {
            System.out.println("压缩路径===" + mCurrentPhotoFileName);
            File photoFile = new File(mCurrentPhotoFileName);

            if (photoFile.exists()) {
                try {
                    int digree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // The decode buffer is sized to the file's length in bytes.
                    opts.inTempStorage = new byte[(int) photoFile.length()];
                    // A sample size of 2 halves each dimension, so the pixel count drops to a
                    // quarter.
                    opts.inSampleSize = 2;
                    Bitmap bit = BitmapFactory.decodeFile(
                            mCurrentPhotoFileName, opts);

                    bit = PhotoProcesser.rotaingImageView(digree, bit);

                    if (bit == null) {

                        return;
                    }

                    BufferedOutputStream bo = new BufferedOutputStream(
                            new FileOutputStream(photoFile));
                    bit.compress(Bitmap.CompressFormat.JPEG,
                            Constants.PHOTO_COMPRESS_QULIATY, bo); // 压缩图片并输出到流中
                    bo.flush();
                    bo.close();
                    Message msg = handler.obtainMessage();
                    msg.arg1 = 100;
                    handler.sendMessage(msg);

                } catch (Exception ev) {
                    Log.e("压缩图片出错", "" + mCurrentPhotoFileName);
                    ev.printStackTrace();
                }
            }

        }
    };

    /**
     * Skips null and non-RoadInfo items and returns the first position whose road ID equals
     * roadId, or -1.
     */
    private int getRoadPosition(Spinner sp, String roadId) {
        int size = sp.getCount();
        for (int i = 0; i < size; i++) {
            Object roadObject = sp.getItemAtPosition(i);
            if (roadObject == null || !(roadObject instanceof RoadInfo)) {
                continue;
            }
            RoadInfo roadInfo = (RoadInfo) roadObject;
            if (roadInfo.getRoadID().equals(roadId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Releases the location client the same way onPause does.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        btnAutoStake.setImageResource(R.drawable.hand_location);
        if (aMapLocationClient != null) {
            aMapLocationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
            aMapLocationClient.onDestroy();
            aMapLocationClient = null;
        }
    }

    /**
     * Same search as getRoadPosition, but a null roadId returns -1 at once instead of comparing
     * against it.
     */
    private int getRoadSpinnerSelection(String roadId) {
        int index = -1;
        if (roadId == null) {
            return index;
        }
        for (int i = 0; i < spRoad.getAdapter().getCount(); i++) {
            Object obj = spRoad.getItemAtPosition(i);

            if (obj != null && obj instanceof RoadInfo) {

                Log.e("id", ((RoadInfo) spRoad.getItemAtPosition(i)).getRoadID() + "---");
                RoadInfo rd = (RoadInfo) obj;
                if (rd.getRoadID().equals(roadId)) {
                    return i;
                }
            }
        }

        return index;

    }

    Boolean ischanged = true;
    /**
     * mList holds the rows the tree currently shows, mList_reset is the copy bound to the adapter,
     * and organList is the flat list parsed from the server.
     */
    ArrayList<OrganMenuInfo> mList = new ArrayList<OrganMenuInfo>();
    ArrayList<OrganMenuInfo> mList_reset = new ArrayList<OrganMenuInfo>();
    ArrayList<OrganMenuInfo> organList = new ArrayList<OrganMenuInfo>();
    private List<OBHttpRequest> requestlist = new ArrayList<OBHttpRequest>();

    /**
     * The request carries index 1 in its params so ParserAndProcessData can recognize the reply.
     * PageCount 100000 asks for every sub-organization in one page. If the provider is not bound
     * yet, the request is queued instead of sent.
     */
    public void getOrgan(String sessionID, String OrgStrucCode) {

        // The adapter is built on mList_reset, so the tree rows only show after a RESET_LIST
        // message copies mList into it.
        mAdapter = new MenuAdapter(getActivity(), mList_reset);
        OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
        try {
            OBHttpRequest mXJQK;
            mXJQK = new OBHttpRequest();
            mXJQK.setLoopBack(false);
            mXJQK.setMethodType(OBHttpRequest.HttpMethod.POST);
            mXJQK.setServerURL(ServerInfo.GET_SUBORGAN_URL);
            Bundle index = new Bundle();
            int mIndex = 1;
            index.putInt("index", mIndex);
            mXJQK.setRequestParams(index);

            JSONObject allparam = new JSONObject();
            allparam.put("SessionID", sessionID);
            allparam.put("OrgStrucCode", OrgStrucCode);
            allparam.put("incpic", 0);
            allparam.put("PageCount", 100000);
            String jsonstr = allparam.toString();

            mXJQK.setJsonString(jsonstr);
            if (!provider.isBound()) {
                provider.addToPenddingRequests(mXJQK);
            } else {
                provider.excuteHttpRequest(mXJQK, true, false);
            }
            requestlist.add(mXJQK);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    int maxOpen = 1;

    /**
     * The first call builds the tree and the dialog. Later calls reuse both and only refresh the
     * adapter copy, so any expanded rows stay open.
     */
    private void showChooseOrganDialog() {
        if (chooseroadDialogx == null) {
            initData(organList);
            chooseroadDialogx = new AlertDialog.Builder(basicActivity).create();
            chooseroadDialogx.show();
            Window window = chooseroadDialogx.getWindow();
            window.setContentView(R.layout.duban_organ_dialog);
            // AlertDialog can block the soft keyboard with this flag; clearing it lets inputs in
            // the custom layout get the keyboard.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            ListView list_view = (ListView) window.findViewById(R.id.list_organ_view);

            Button btn_cancel = (Button) window.findViewById(R.id.btn_quxiao);
            final Button btn_done = (Button) window.findViewById(R.id.btn_queding);

            list_view.setAdapter(mAdapter);

            list_view.setOnItemClickListener(new ItemClick());

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseroadDialogx.dismiss();
                }
            });

            btn_done.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // organidlist is replaced only when something is checked. Its first key and
                    // the name mapped to that same key are what tv_select and save use, so ID and
                    // name stay paired.
                    HashMap<String, String> map = mAdapter.getcheckedMap();
                    Log.e("map.size", "" + map.size());
                    if (map.size() > 0) {
                        organidlist = getKeyList(map);
                        tv_select.setText(map.get(organidlist.get(0)));


                    }
                    chooseroadDialogx.dismiss();
                }
            });
        } else {
            chooseroadDialogx.show();
            sproadHandler.sendEmptyMessage(RESET_LIST);
            sproadHandler.sendEmptyMessage(NOTIFY);
        }
    }

    /**
     * With root as the user's organization ID, rows whose parent is root become level-one rows
     * with code 1. Each row's next flag is true when some row names it as its parent, and menuMap
     * maps every ID to its children. Example: B and C under root, D under B gives mList [B, C],
     * with B.next true and C.next false, plus B→[D], C→[] and D→[].
     */
    private void initData(List<OrganMenuInfo> list) {
        String root = getUserInfo().getOrganID();
        List<OrganMenuInfo> menuInfo = new ArrayList<OrganMenuInfo>();
        menuInfo.clear();
        ArrayList<Integer> removeCode = new ArrayList<Integer>();
        int i = -1;
        for (OrganMenuInfo oi : list) {
            i++;
            if (oi.getid().equals(root)) {
                removeCode.add(i);
            } else if (root.equals(oi.getUpOrganID())) {
                OrganMenuInfo menuInfo1 = oi;
                menuInfo1.setCode(1);
                for (OrganMenuInfo oi2 : list) {
                    if (oi.getid().equals(oi2.getUpOrganID())) {
                        menuInfo1.setNext(true);
                        break;
                    } else {
                        menuInfo1.setNext(false);
                    }
                }
                menuInfo.add(menuInfo1);
            }
        }

        for (int k = 0; k < removeCode.size(); k++) {
            if (removeCode.get(k) > -1) {
                list.remove(removeCode.get(k));

            }
        }
        menuMap = new HashMap<String, List<OrganMenuInfo>>();
        menuMap.put(root, menuInfo);
        mList.clear();
        if (menuMap.get(root) != null) {
            mList.addAll(menuMap.get(root));
        } else {

            mList.addAll(organList);
        }


        for (OrganMenuInfo oi : list) {

            String fatherid = oi.getid();
            List<OrganMenuInfo> listmenu = new ArrayList<OrganMenuInfo>();
            for (int k = 0; k < list.size(); k++) {
                if (fatherid.equals(list.get(k).getUpOrganID())) {

                    for (OrganMenuInfo oi2 : list) {
                        if (oi.getid().equals(oi2.getUpOrganID())) {
                            oi.setNext(true);
                            break;
                        } else {
                            oi.setNext(false);
                        }
                    }

                    listmenu.add(list.get(k));
                }
            }

            menuMap.put(fatherid, listmenu);
        }
        Log.e("getOrganID()", root);

        // The handler processes these in order, so the adapter copy is refreshed before
        // notifyDataSetChanged runs.
        sproadHandler.sendEmptyMessage(RESET_LIST);
        sproadHandler.sendEmptyMessage(NOTIFY);
    }

    /**
     * Expanding inserts the row's children from menuMap right after it, each with the parent's
     * code plus one. Collapsing removes the rows that follow while their code is greater. Example:
     * with [B(1), C(1)], tapping B gives [B, D(2), C], and tapping B again removes D and stops at
     * C. Rows without children only trigger a refresh.
     */
    private class ItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            OrganMenuInfo organMenuInfo = mList.get(position);
            List<OrganMenuInfo> list2 = new ArrayList<OrganMenuInfo>();
            list2.addAll(mList);
            if (!organMenuInfo.isOpen() && organMenuInfo.isNext()) {
                organMenuInfo.setOpen(true);

                mList.clear();
                for (int i = 0; i <= position; i++) {
                    mList.add(list2.get(i));
                }

                List<OrganMenuInfo> childList = menuMap.get(organMenuInfo
                        .getid());
                for (OrganMenuInfo menu : childList) {
                    menu.setCode(organMenuInfo.getCode() + 1);
                    mList.add(menu);
                }
                for (int i = position + 1; i < list2.size(); i++) {
                    mList.add(list2.get(i));
                }
            } else if (organMenuInfo.isOpen() && organMenuInfo.isNext()) {
                organMenuInfo.setOpen(false);
                for (int i = position + 1; i < list2.size(); i++) {
                    if (list2.get(i).getCode() > organMenuInfo.getCode()) {
                        mList.remove(list2.get(i));
                    } else {
                        Log.e("getUpOrganID()", list2.get(i).getName() + "  "
                                + organMenuInfo.getName() + "   "
                                + organMenuInfo.getUpOrganID());
                        break;
                    }
                }

            }

            sproadHandler.sendEmptyMessage(RESET_LIST);
            sproadHandler.sendEmptyMessage(NOTIFY);
        }
    }

    /**
     * Message codes for sproadHandler; MSG_ROAD_DIR has no action.
     */
    private final int MSG_ROAD_NAME = 1;
    private final int MSG_ROAD_DIR = 2;
    private final int NOTIFY = 3;
    private final int RESET_LIST = 4;

    /**
     * Road ID and direction from the latest road lookup reply; MSG_ROAD_NAME uses the ID to select
     * the road again.
     */
    private String mCurrentRoadid = null;
    private String mCurrentRoadDir = null;

    /**
     * Runs on the fragment's thread, so queued road selection and tree refreshes happen after the
     * current callback returns.
     */
    private Handler sproadHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_ROAD_NAME:
                    int index = getRoadSpinnerSelection(mCurrentRoadid);
                    if (index >= 0) {
                        spRoad.setSelection(index);
                    }


                    break;
                case MSG_ROAD_DIR:
                    break;

                case NOTIFY:
                    mAdapter.notifyDataSetChanged();
                    break;
                case RESET_LIST:
                    mList_reset.clear();
                    mList_reset.addAll(mList);
                    break;
            }
        }
    };


    /**
     * @param map
     * @return key值list
     */

    public static List<String> getKeyList(HashMap<String, String> map) {
        List<String> keyList = new ArrayList<String>();
        for (String key : map.keySet()) {
            keyList.add(key);
        }
        return keyList;
    }

    /**
     * Sends longitude as jd and latitude as wd, encoded as JSON and then Base64, through ApiClient
     * tagged with this fragment. A reply containing Road fills the road, direction and stake,
     * shows the stake in red and records the address. Parse errors are printed and leave the form
     * as it was.
     */
    private void getPathNetWork(double citylon, double citylat) {

        HashMap<String, String> param = new HashMap<String, String>();

        param.put("jd", "" + citylon);
        param.put("wd", "" + citylat);
        System.out.println("请求坐标" + citylon + "," + citylat);
        String jsondata = JsonUtils.toJson(param);
        String stjs = JsonUtils.toBase64(jsondata);

        CustomStringJSONRequest request = new CustomStringJSONRequest(
                ServerInfo.SERVER_LOCATION_QUERY_JDWD,
                stjs,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {

                            JSONObject obj = new JSONObject(response);
                            // The check looks for the text Road anywhere in the serialized reply,
                            // not for a key called Road.
                            if (obj.toString().indexOf("Road") > -1) {
                                JSONObject road = obj.getJSONObject("Road");


                                String stake = road.getString("Stake");
                                String dir = road.getString("RoadDirection");
                                String zhName = road.getString("RoadName");
                                String RoadId = road.getString("Roadid");
                                Log.e("路线名称", "" + zhName + "----" + RoadId);
                                mCurrentRoadid = RoadId;
                                mCurrentRoadDir = dir;
                                int i = 0;
                                i = getRoadPosition(spRoad, RoadId);
                                if (i >= 0) {
                                    spRoad.setSelection(i);
                                }
                                spDirection.setSelection(getSpselectIndexbyString(spDirection, dir));
                                // The stake arrives as a numeric string and is shown in milestone
                                // form through Converter.
                                etStack.setText(Converter.FloatToMilestoneNo(Float.parseFloat(stake)));
                                etStack.setTextColor(Color.RED);
                                currentStake = Converter.FloatToMilestoneNo(Float.parseFloat(stake));
                                // The same road is selected again through the handler after this
                                // callback, using mCurrentRoadid.
                                sproadHandler.sendEmptyMessage(MSG_ROAD_NAME);
                                sproadHandler.sendEmptyMessage(MSG_ROAD_DIR);

                                //get place
                                if (obj.toString().indexOf("Place") > -1) {
                                    JSONObject PlaceObj = obj.getJSONObject("Place");
                                    place = PlaceObj.getString("formatted_address");
                                    Log.e("place", place);
                                }

                            } else {
                                if (obj.toString().indexOf("Place") > -1) {
                                    JSONObject PlaceObj = obj.getJSONObject("Place");
                                    PlaceObj.getString("formatted_address");
                                }

                            }

                        } catch (Exception ev) {
                            ev.printStackTrace();

                        }
                        System.out.println("====>" + response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                Toast.makeText(getActivity(), "网络异常,请稍后再试...", Toast.LENGTH_SHORT).show();

                System.out.println("异常" + volleyError.getMessage());

            }
        }
        );

        ApiClient.getInstance().addRequest(this, request);
    }

    private String currentStake;


    /**
     * Counts RoadDynamicInfo rows still marked UploadState 0, treating a null result as 0, and
     * posts message 2 to update the title bar.
     */
    private void loadRoadDynamicCount() {
        Bundle bundle = new Bundle();
        bundle.putString(LocalDataLoader.TABLE_NAME, RoadDynamicInfo.TABLE_NAME);
        bundle.putString(LocalDataLoader.SELECT, "UploadState='0'");
        new LocalDataLoader(basicActivity, bundle,
                RoadDynamicInfo.class, new LocalDataLoader.OnExcuteEndListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onExcuteEnd(List<Object> data) {
                localCount = data == null ? 0 : data.size();
                mHandler.sendEmptyMessage(2);

            }
        });
    }

    /**
     * Same count for MaintainDynamicInfo rows, reported with message 1.
     */
    private void loadMaintainDynamicCount() {
        Bundle bundle = new Bundle();
        bundle.putString(LocalDataLoader.TABLE_NAME, MaintainDynamicInfo.TABLE_NAME);
        bundle.putString(LocalDataLoader.SELECT, "UploadState='0'");
        new LocalDataLoader(basicActivity, bundle,
                MaintainDynamicInfo.class, new LocalDataLoader.OnExcuteEndListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onExcuteEnd(List<Object> data) {
                localCount = data == null ? 0 : data.size();
                mHandler.sendEmptyMessage(1);

            }
        });
    }

    /**
     * Only the sub-organization reply (index 1) is handled. After parsing, it closes the loading
     * dialog that the choose button opened and shows the chooser.
     */
    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request,
                                              OBHttpResponse response) {
        DataResult result = DataResult.DR_NORMAL_DATA;
        Bundle index = request.getRequestParams();
        if (index.getInt("index") == 1) {
            result = processXJQK(request, response);
            loadingdialog.dismiss();
            showChooseOrganDialog();
        }
        return result;
    }

    /**
     * Replaces organList with one row per JSON object; a row missing a field is skipped with its
     * error printed, and the rest are still read.
     */
    private DataResult processXJQK(OBHttpRequest request, OBHttpResponse response) {
        DataResult result = DataResult.DR_NORMAL_DATA;
        try {
            JSONArray jsonArray = getResultContent(response);
            if (null == jsonArray) {
                result = DataResult.DR_EMPTY_DATA_RECORD;
            }
            organList.clear();
            Log.e("jsonArray.length()", "" + jsonArray.length());

            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject obj = jsonArray.getJSONObject(i);

                        OrganMenuInfo info = new OrganMenuInfo();

                        info.setName(obj.getString("OrganName"));
                        info.setid(obj.getString("OrganID"));
                        info.setUpOrganID(obj.getString("UpOrganID"));
                        info.setOrgStrucCode(obj.getString("OrgStrucCode"));
                        organList.add(info);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String getRequestTag() {
        return "DubanAddOrUpdateFragment";
    }

    /**
     * Organization IDs confirmed in the chooser, as raw Objects. It stays empty until the first
     * confirmation, and save casts its first entry to String.
     */
    List organidlist = new ArrayList();
}
