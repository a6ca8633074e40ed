/*
 * Edits one record whose kind depends on type: a construction dynamic for 1, a road dynamic for 2
 * and a task for 3. The record is saved locally or marked for upload, and when hasConstruct is set
 * the shared save path instead posts only the finish and licence fields to the server. onCreate
 * builds a blank record from the current user when none was passed. initContent copies the record
 * into the form and hides the rows that type does not use, and save reads the form back into the
 * record before writing it. Photos are stored under the photo directory with ID as a name prefix,
 * rotated, recompressed and shown as thumbnails, while auto positioning sends each location fix to
 * a server query that fills road, stake and location.
 */
package com.welberel.highway2.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.bo.ConstructInfo;
import com.welberel.highway2.bo.MaintainDynamicInfo;
import com.welberel.highway2.bo.RoadDynamicInfo;
import com.welberel.highway2.common.CommonMethod;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.Converter;
import com.welberel.highway2.common.LocalDataLoader;
import com.welberel.highway2.common.PhotoProcesser;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.TitleBar;
import com.welberel.highway2.common.util.JsonUtils;
import com.welberel.highway2.common.util.Mydata;
import com.welberel.highway2.common.util.Utility;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.db.DatabaseHelper;
import com.welberel.highway2.db.MyTaskDetailInfo;
import com.welberel.highway2.db.MyTaskMasterInfo;
import com.welberel.highway2.db.OrganizationInfo;
import com.welberel.highway2.db.RoadInfo;
import com.welberel.highway2.db.UserInfo;
import com.welberel.highway2.network.ApiClient;
import com.welberel.highway2.network.CustomStringJSONRequest;
import com.welberel.highway2.network.CustomStringRequest;
import com.welberel.highway2.service.MilestoneInfo;
import com.welberel.highway2.util.FileChoose.Util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 新建路况／施工事件
 */
@SuppressLint("ValidFragment")
public class TaskRoadMaintainAddOrUpdateFragment extends BaseFragment {

    /*
     * 新建为空，否则为待修改对象
     */
    private Object info;
    /**
     * Key of the edited record and prefix of its photo file names. Each constructor starts it as a
     * fresh UUID wrapped in braces. initContent replaces it with the stored ID for types 1 and 2,
     * and with TaskID for a type-3 task that already has one.
     */
    private String ID;
    /**
     * The same numbers also key unhandlelisteners and the mHandler message codes, so type decides
     * which pending-count listener and loader are used.
     */
    private int type;// 1，施工动态；2，路况动态；3，任务
    private TextView tvOrgan;
    private TextView tvUser;
    private TextView tvTime;
    private EditText etContent;
    private EditText etTitle;
    private LayoutInflater inflater;

    /**
     * Holds RoadInfo items for types 1 and 2 but UserInfo items, the task receiver, for type 3, so
     * every cast on its items depends on type.
     */
    private Spinner spRoad;
    private EditText etLocation;
    private EditText etStack;
    /**
     * Declared as a TextView but bound to an EditText in initContent. save reads the end date from
     * it for types 1 and 3.
     */
    private TextView tvEndTime;
    private Spinner spDirection;
    private Spinner spMtype;
    /**
     * Preset choices for a new road dynamic; checking one copies its label into both title and
     * content.
     */
    private RadioGroup state;
    private EditText etPuborg;
    private EditText etoptperson;
    private EditText etopttel;
    private EditText etonsperson;
    private EditText etconstel;
    /**
     * Start date field, filled from the record for type 1 and for an existing task, and with the
     * current minute for a new task.
     */
    private EditText tvstarttime;
    private TextView tvAuditOrg;
    private EditText etAcceptDate;
    private EditText etAcceptNO;
    private EditText etCheckDate;
    private EditText etLicNum;
    private EditText etAuditUser;
    private EditText etAuditDate;
    private TextView tvPubUser;
    /**
     * Toggles the licence application time kept in submitLic; its text doubles as the state it
     * shows.
     */
    private Button btnCommit;
    /**
     * Toggles the construction finish time kept in finashData; only the record's publisher may
     * switch it.
     */
    private Button btnSubmitsure;
    /**
     * Set only by the (Object, int) constructor when it receives a non-null record. It makes save
     * and saveTask update instead of insert, and keeps the stored FinishDate and SubmitLic when
     * their buttons are untouched.
     */
    private boolean updateFlag;// true为修改
    /**
     * Title bar text chosen in onCreate from type and from whether a record was passed; it stays
     * null for a type outside 1 to 3.
     */
    private String title;

    /**
     * Thumbnail row: stored photos are added in initContent and new ones only after updateThread
     * has rewritten the file.
     */
    private LinearLayout lvPhotoContainer;
    /**
     * save, upload and tackPic all share clickListener, which dispatches on the view ID.
     */
    private View save;
    private View upload;
    private View tackPic;

    /**
     * Path of the photo being taken or copied. It is set before the camera or copy starts and read
     * again in onActivityResult, updateThread and handler, so it must still name this photo until
     * its thumbnail is added.
     */
    private String mCurrentPhotoFileName = null;
    /**
     * Set by the (int) constructor or by sethasConstruct. When true, save leaves the publisher and
     * enforcement fields as they are and, on the shared path, posts to the server instead of
     * writing to the local table.
     */
    private boolean hasConstruct = false;//是否是创建施工

    /**
     * Starts a new record of the given type: info stays null so onCreate builds it, and
     * hasConstruct is switched on.
     */
    public TaskRoadMaintainAddOrUpdateFragment(int type) {
        super(R.layout.task_add_or_update_fragment);
        ID = "{" + UUID.randomUUID().toString() + "}";
        this.type = type;
        this.hasConstruct = true;
    }

    /**
     * True only with the (MaintainDynamicInfo) constructor. initContent then shows the enforcement
     * section, hides the bottom menu and disables both toggle buttons, giving a read-only view.
     */
    private boolean detaileFlag = false;

    /**
     * Opens an existing type-1 record for viewing; updateFlag is left false.
     */
    public TaskRoadMaintainAddOrUpdateFragment(
            MaintainDynamicInfo maintainDynamicInfo) {
        super(R.layout.task_add_or_update_fragment);
        ID = "{" + UUID.randomUUID().toString() + "}";
        this.type = 1;
        this.info = maintainDynamicInfo;
        this.detaileFlag = true;
    }

    /**
     * A null record starts a new one of the given type like the (int) constructor, but with
     * hasConstruct left false; a non-null record is edited in place with updateFlag set.
     */
    public TaskRoadMaintainAddOrUpdateFragment(Object info, int type) {
        super(R.layout.task_add_or_update_fragment);
        this.type = type;
        if (info != null) {
            this.info = info;
            updateFlag = true;// 如果对象已实例化则标记为修改
        }
        ID = "{" + UUID.randomUUID().toString() + "}";
    }

    /**
     * Takes effect on the next save, which reads the flag each time it runs.
     */
    public void sethasConstruct(boolean hasConstruct) {
        this.hasConstruct = hasConstruct;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.inflater = LayoutInflater.from(basicActivity);
        // With no record given, updateFlag is false here because it is only set together with a
        // non-null record, so each ternary below picks the 新增 title.
        if (info == null) {
            // type为1，新建施工动态；为2，新建路况动态；为3，新建任务
            switch (type) {
                // New construction dynamic: publisher name, user ID, organisation and structure
                // code come from the logged-in user, progress starts at "0", and start, end and
                // publish dates are the current minute. An enforcement-unit user also becomes the
                // auditor, with acceptance, check and audit dates prefilled.
                case 1:
                    info = new MaintainDynamicInfo();
                    ((MaintainDynamicInfo) info)
                            .setPubDate(new SimpleDateFormat("yyyy-MM-dd HH:mm")
                                    .format(new Date()));
                    ((MaintainDynamicInfo) info).setPubUser(getUserInfo()
                            .getUserName());
                    ((MaintainDynamicInfo) info)
                            .setUserID(getUserInfo().getUserID());
                    ((MaintainDynamicInfo) info)
                            .setPubOrgan(getUserInfo().getOrganName());
                    ((MaintainDynamicInfo) info).setProgress("0");
                    ((MaintainDynamicInfo) info).setOrganStruct(getUserInfo()
                            .getOrganStrucCode());
                    ((MaintainDynamicInfo) info)
                            .setEndDate(new SimpleDateFormat("yyyy-MM-dd HH:mm")
                                    .format(new Date()));
                    ((MaintainDynamicInfo) info)
                            .setStartDate(new SimpleDateFormat("yyyy-MM-dd HH:mm")
                                    .format(new Date()));
                    ((MaintainDynamicInfo) info)
                            .setPubDate(new SimpleDateFormat("yyyy-MM-dd HH:mm")
                                    .format(new Date()));
                    // 如果是执法单位
                    if (getUserInfo().getOrgType().equals("执法单位")) {
                        ((MaintainDynamicInfo) info).setAuditOrg(getUserInfo()
                                .getOrganName());
                        ((MaintainDynamicInfo) info).setAuditUser(getUserInfo()
                                .getUserName());
                        ((MaintainDynamicInfo) info)
                                .setAcceptDate(new SimpleDateFormat(
                                        "yyyy-MM-dd HH:mm").format(new Date()));
                        ((MaintainDynamicInfo) info)
                                .setCheckDate(new SimpleDateFormat(
                                        "yyyy-MM-dd HH:mm").format(new Date()));
                        ((MaintainDynamicInfo) info)
                                .setAuditDate(new SimpleDateFormat(
                                        "yyyy-MM-dd HH:mm").format(new Date()));

                    }
                    title = updateFlag ? "修改施工动态" : "新增施工动态";
                    break;

                // New road dynamic stamped with the current time and the user's name and ID; the
                // organisation ID field receives the user's structure code.
                case 2:
                    info = new RoadDynamicInfo();
                    ((RoadDynamicInfo) info)
                            .setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm")
                                    .format(new Date()));
                    ((RoadDynamicInfo) info).setUserName(getUserInfo()
                            .getUserName());
                    ((RoadDynamicInfo) info).setUserID(getUserInfo().getUserID());
                    ((RoadDynamicInfo) info).setOrganID(getUserInfo()
                            .getOrganStrucCode());
                    ((RoadDynamicInfo) info).setOrganName(getUserInfo()
                            .getOrganName());
                    title = updateFlag ? "修改路况动态" : "新增路况动态";

                    break;
                case 3:
                    // New task stamped with its creation time and the creating user. TaskID is not
                    // set here, and save uses ID for a task that is not being updated.
                    info = new MyTaskMasterInfo();
                    ((MyTaskMasterInfo) info)
                            .setTaskCreateDate(new SimpleDateFormat(
                                    "yyyy-MM-dd HH:mm").format(new Date()));
                    ((MyTaskMasterInfo) info).setUserName(getUserInfo()
                            .getUserName());
                    ((MyTaskMasterInfo) info)
                            .setUserID(getUserInfo().getUserID());
                    ((MyTaskMasterInfo) info).setOrganID(getUserInfo()
                            .getOrganStrucCode());
                    ((MyTaskMasterInfo) info).setOrganName(getUserInfo()
                            .getOrganName());
                    title = updateFlag ? "修改任务" : "新增任务";
                    break;
            }
        } else {
            // A passed record always gets a 修改 title, including one opened through the read-only
            // constructor.
            switch (type) {
                case 1:
                    title = "修改施工动态";
                    break;
                case 2:
                    title = "修改路况动态";
                    break;
                case 3:
                    title = "修改任务";
                    break;
            }
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The title is applied here, after onCreate has chosen it.
        setTitle(title);
        // unhandlelisteners uses the same integers as type, so type 1 gets the entry built with
        // TYPE_DYNAMIC_ROAD (1), type 2 the one with TYPE_DYNAMIC_TASK (2) and type 3 the one with
        // TYPE_OPERATION_PLAN (3); any other type gets null.
        setOnUnhandleClickListener(unhandlelisteners.get(type));

        // Only types 1 and 2 load a pending-upload count. Each loader posts a message whose code
        // equals the type, so mHandler installs the same listener again together with the count.
        switch (type) {
            case 1:
                loadMaintainDynamicCount();
                break;
            case 2:
                loadRoadDynamicCount();
                break;
        }
    }

    @Override
    protected void initContent() {

        this.state = (RadioGroup) findViewByID(R.id.state);

        tvOrgan = (TextView) findViewByID(R.id.tv_organ);
        tvUser = (TextView) findViewByID(R.id.tv_user);

        // The button text is the toggle state: 开始自动定位 starts location updates and paints button
        // and stake red, and any other text stops the updates and restores the colours.
        btnAutoStake = ((Button) findViewByID(R.id.btn_AutoStake));
        btnAutoStake.setOnClickListener((new View.OnClickListener() {
            public void onClick(View view) {
                String msg = ""
                        + btnAutoStake.getText();
                if ("开始自动定位".equals(msg)) {
                    btnAutoStake.setText("停止自动定位");
                    btnAutoStake.setTextColor(Color.RED);
                    etStack.setTextColor(Color.RED);
                    getLocation();
                } else {
                    btnAutoStake.setText("开始自动定位");
                    btnAutoStake.setTextColor(Color.WHITE);
                    etStack.setTextColor(Color.BLACK);
                    // locationManager is assigned in getLocation, so stopping relies on a start
                    // having run first.
                    locationManager.removeUpdates(locationListener);
                }

            }
        }));
        tvTime = (TextView) findViewByID(R.id.tv_time);
        tvEndTime = (EditText) findViewByID(R.id.tv_endtime);
        etContent = (EditText) findViewByID(R.id.et_content);
        etTitle = (EditText) findViewByID(R.id.et_title);
        spRoad = (Spinner) findViewByID(R.id.sp_road);

        // For type 3 the spinner picks the task receiver among users instead of a road.
        if (3 == type) {
            spRoad.setAdapter(getUserInfoAdpter());
        } else {
            spRoad.setAdapter(getRoadInfoAdpter(R.layout.simple_spinner_item));
        }
        etStack = (EditText) findViewByID(R.id.et_stack);
        // Leaving the stake field normalises it at once, so a decimal entry is already in K form
        // when save checks it again.
        etStack.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateStackNum();
                }
            }
        });

        etLocation = (EditText) findViewByID(R.id.et_location);
        lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);

        save = findViewByID(R.id.save);
        // save stores the record with UploadState 0 and upload with 1, both through save.
        save.setOnClickListener(clickListener);
        upload = findViewByID(R.id.upload);
        upload.setOnClickListener(clickListener);

        tackPic = findViewByID(R.id.take_pic);
        tackPic.setOnClickListener(clickListener);

        spDirection = (Spinner) findViewByID(R.id.sp_direction);
        spMtype = (Spinner) findViewByID(R.id.sp_mtype);
        etPuborg = (EditText) findViewByID(R.id.et_puborg);
        etoptperson = (EditText) findViewByID(R.id.et_optperson);
        etopttel = (EditText) findViewByID(R.id.et_opttel);
        etonsperson = (EditText) findViewByID(R.id.et_onsperson);
        etconstel = (EditText) findViewByID(R.id.et_constel);
        tvstarttime = (EditText) findViewByID(R.id.tv_starttime);

        tvAuditOrg = (TextView) findViewByID(R.id.tv_auditOrg);
        etAcceptDate = (EditText) findViewByID(R.id.et_acceptDate);
        etAcceptNO = (EditText) findViewByID(R.id.et_acceptNO);
        etCheckDate = (EditText) findViewByID(R.id.et_checkDate);
        etLicNum = (EditText) findViewByID(R.id.et_licNum);
        etAuditUser = (EditText) findViewByID(R.id.et_auditUser);
        etAuditDate = (EditText) findViewByID(R.id.et_auditDate);


        btnCommit = (Button) findViewByID(R.id.btn_Commit);
        btnSubmitsure = (Button) findViewByID(R.id.btn_Submit_sure);
        tvPubUser = (TextView) findViewByID(R.id.tv_PubUser);

        // Switching off stores "" rather than null, so save then writes an empty SubmitLic even on
        // an update; switching on stores the current minute.
        btnCommit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (btnCommit.getText().equals("已提交许可申请")) {
                    submitLic = "";
                    btnCommit.setText("提交许可申请");
                    btnCommit.setBackgroundColor(getResources().getColor(R.color.bg_dk_blue));
                } else {
                    submitLic = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
                    btnCommit.setText("已提交许可申请");
                    btnCommit.setBackgroundColor(getResources().getColor(R.color.red));
                }

            }
        });
        // The publisher check runs on every click. A user whose name differs from PubUser disables
        // the button and gets a notice, and the disabled button takes no further clicks.
        btnSubmitsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getUserInfo().getUserName().equals(((MaintainDynamicInfo) info).getPubUser())) {
                    btnSubmitsure.setEnabled(true);
                } else {
                    btnSubmitsure.setEnabled(false);
                }

                if (btnSubmitsure.isEnabled() == true) {
                    // Only the exact text 已完成施工 counts as finished, so the initial label 完成施工确认
                    // makes the first click finish. Finishing stamps finashData with the current
                    // minute and sets 已完成; undoing clears finashData to "" and sets 未完成, and save
                    // writes both into the record.
                    if (btnSubmitsure.getText().equals("已完成施工")) {
                        btnSubmitsure.setText("施工完成确认");
                        finashData = "";
                        shigongstate = "未完成";
                        btnSubmitsure.setBackgroundColor(getResources().getColor(R.color.bg_dk_blue));
                    } else {
                        btnSubmitsure.setText("已完成施工");
                        finashData = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
                        shigongstate = "已完成";
                        btnSubmitsure.setBackgroundColor(getResources().getColor(R.color.red));
                    }
                } else {
                    new AlertDialog.Builder(basicActivity)
                            .setTitle("提示")
                            .setMessage("只有登记人可以完成此操作！")
                            .setCancelable(false)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
            }
        });

        final RadioButton shigu = (RadioButton) findViewByID(R.id.shigu);
        final RadioButton liuda = (RadioButton) findViewByID(R.id.liuda);
        final RadioButton shigong = (RadioButton) findViewByID(R.id.shigong);

        // A preset overwrites whatever was typed in title and content.
        this.state.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.shigu:
                        etTitle.setText(shigu.getText());
                        etContent.setText(shigu.getText());
                        break;
                    case R.id.liuda:
                        etTitle.setText(liuda.getText());
                        etContent.setText(liuda.getText());
                        break;
                    case R.id.shigong:
                        etTitle.setText(shigong.getText());
                        etContent.setText(shigong.getText());
                        break;
                }
            }
        });
        // Fills the form from info; each case hides the rows its record type has no field for.
        switch (type) {
            case 1:
                // Both spinners get fixed string-array items, and the stored MyType and Direction
                // are matched by text; a stored value not in the array selects position 0.
                spDirection.setAdapter(ArrayAdapter.createFromResource(
                        basicActivity, R.array.road_line_direction_2,
                        R.layout.simple_spinner_item));
                spMtype.setAdapter(ArrayAdapter.createFromResource(basicActivity,
                        R.array.road_mtype, R.layout.simple_spinner_item));
                tvUser.setText(getUserInfo().getUserName());
                tvOrgan.setText(getUserInfo().getOrganName());
                MaintainDynamicInfo maintainInfo = (MaintainDynamicInfo) info;
                spMtype.setSelection(getSpselectIndexbyString(spMtype,
                        maintainInfo.getMyType()));
                spDirection.setSelection(getSpselectIndexbyString(spDirection,
                        maintainInfo.getDirection()));
                etPuborg.setText(maintainInfo.getPubOrgan());
                etconstel.setText(maintainInfo.getConsTel());
                etonsperson.setText(maintainInfo.getConsPerson());
                etoptperson.setText(maintainInfo.getOptPerson());
                etopttel.setText(maintainInfo.getOptTel());

                tvEndTime.setText(maintainInfo.getEndDate());
                tvstarttime.setText(maintainInfo.getStartDate());
                tvPubUser.setText(maintainInfo.getPubUser());
                tvTime.setText(maintainInfo.getPubDate());

                // A null or empty FinishDate shows the unfinished state. Otherwise shigongstate
                // becomes 已完成, so a save without touching the button keeps that state.
                if ((maintainInfo.getFinishDate() == null)
                        || ("".equals(maintainInfo.getFinishDate()))) {
                    btnSubmitsure.setText("完成施工确认");
                    btnSubmitsure
                            .setBackgroundColor(getResources().getColor(R.color.bg_dk_blue));
                } else {
                    btnSubmitsure.setText("已完成施工");
                    shigongstate = "已完成";
                    btnSubmitsure
                            .setBackgroundColor(getResources().getColor(R.color.red));
                }

                Log.e(getTag(), maintainInfo.getSubmitLic() + "---");
                // The licence button mirrors the FinishDate rule, but it leaves submitLic null, so
                // an untouched button keeps the stored SubmitLic on update.
                if ((maintainInfo.getSubmitLic() == null)
                        || ("".equals(maintainInfo.getSubmitLic()))) {
                    btnCommit.setText("提交许可申请");
                    btnCommit.setBackgroundColor(getResources().getColor(R.color.bg_dk_blue));
                } else {
                    btnCommit.setText("已提交许可申请");
                    btnCommit.setBackgroundColor(getResources().getColor(R.color.red));
                }
                // Both toggles are enabled here and disabled again below only for the read-only
                // view.
                btnSubmitsure.setEnabled(true);
                btnCommit.setEnabled(true);

                // Hidden by default, the enforcement section appears for an enforcement-unit user
                // or in the read-only view, filled from the record's audit fields.
                findViewByID(R.id.layout_Enforce).setVisibility(View.GONE);

                if (getUserInfo().getOrgType().equals("执法单位") || detaileFlag) {
                    findViewByID(R.id.layout_Enforce).setVisibility(View.VISIBLE);
                    tvAuditOrg.setText(maintainInfo.getAuditOrg());
                    etAcceptDate.setText(maintainInfo.getAcceptDate());
                    etAcceptNO.setText(maintainInfo.getAcceptNO());
                    etCheckDate.setText(maintainInfo.getCheckDate());
                    etLicNum.setText(maintainInfo.getLicNum());
                    etAuditUser.setText(maintainInfo.getAuditUser());
                    etAuditDate.setText(maintainInfo.getAuditDate());
                }

                if (detaileFlag) {
                    findViewByID(R.id.layout_menu_bottom).setVisibility(View.GONE);
                    btnSubmitsure.setEnabled(false);
                    btnCommit.setEnabled(false);
                }
                // ID becomes the record's own ID, so newly taken or picked photos are named after
                // the record.
                ID = maintainInfo.getID();
                etContent.setText(maintainInfo.getContent());
                etTitle.setText(maintainInfo.getTitle());
                String maintainStack = null;
                // StartLocation is stored as a float string. It is shown in milestone form when it
                // parses, and as the raw text when parsing throws, for example when Float.valueOf
                // gets null.
                try {
                    Float f = Float.valueOf(maintainInfo.getStartLocation());
                    maintainStack = Converter.FloatToMilestoneNo(f);
                } catch (Exception ex) {
                }
                etStack.setText((null != maintainStack) ? maintainStack : maintainInfo.getStartLocation());
                // getRoadPosition falls back to position 0 when no road matches.
                spRoad.setSelection(getRoadPosition(spRoad,
                        maintainInfo.getRoadID()));
                etLocation.setText(maintainInfo.getLocation());

                // Each stored photo URL becomes a thumbnail in the container.
                Set<String> maintainPhotoUrls = maintainInfo.getPhotoURLs();
                for (String url : maintainPhotoUrls) {
                    lvPhotoContainer.addView(Utility.getImageView(basicActivity,
                            lvPhotoContainer, url, this.getClass()
                                    .getSimpleName(), true, ""));
                }
                break;

            case 2:
                // The preset radios appear only when creating a road dynamic, not when editing
                // one.
                if (!updateFlag) {
                    state.setVisibility(View.VISIBLE);
                }
                // Road dynamics keep only title, content, stake, road, location and photos, so the
                // rows for construction fields, toggle buttons, enforcement and publisher are
                // hidden.
                RoadDynamicInfo roadInfo = (RoadDynamicInfo) info;
                ID = roadInfo.getID();
                tvOrgan.setText(roadInfo.getOrganName());
                tvUser.setText(roadInfo.getUserName());
                tvTime.setText(roadInfo.getDate());
                etContent.setText(roadInfo.getContent());
                etTitle.setText(roadInfo.getTitle());
                findViewByID(R.id.tr_direction).setVisibility(View.GONE);
                findViewByID(R.id.tr_puborg).setVisibility(View.GONE);
                findViewByID(R.id.tr_mtype).setVisibility(View.GONE);
                findViewByID(R.id.tr_optperson).setVisibility(View.GONE);
                findViewByID(R.id.tr_onsperson).setVisibility(View.GONE);
                findViewByID(R.id.tr_starttime).setVisibility(View.GONE);
                findViewByID(R.id.layout_btn).setVisibility(View.GONE);
                findViewByID(R.id.layout_Enforce).setVisibility(View.GONE);
                findViewByID(R.id.tr_pubData).setVisibility(View.GONE);
                findViewByID(R.id.tr_pubUserInfo).setVisibility(View.GONE);
                // Unlike type 1, a stack that fails to parse leaves roadStack null, and the field
                // gets no raw fallback.
                String roadStack = null;
                try{
                    Float f = Float.valueOf(roadInfo.getStack());
                    roadStack = Converter.FloatToMilestoneNo(f);
                }catch(Exception ex){
                }
                etStack.setText(roadStack);
                etLocation.setText(roadInfo.getLocation());
                spRoad.setSelection(getRoadPosition(spRoad,
                        roadInfo.getRoadID()));
                Set<String> roadPhotoUrls = roadInfo.getPhotoURLs();
                for (String url : roadPhotoUrls) {
                    lvPhotoContainer.addView(Utility.getImageView(basicActivity,
                            lvPhotoContainer, url, this.getClass()
                                    .getSimpleName(), true, ""));
                }

                break;

            case 3:

                // Tasks reuse the form: the road row becomes the receiver (接收), the stake,
                // auto-stake and location rows go away, and start and end default to the current
                // minute.
                tvOrgan.setText(getUserInfo().getOrganName());

                tvUser.setText(getUserInfo().getUserName());
                ((TextView) findViewByID(R.id.tv_road_lable)).setText("接收");
                findViewByID(R.id.tr_stack).setVisibility(View.GONE);
                findViewByID(R.id.btn_AutoStake).setVisibility(View.GONE);
                findViewByID(R.id.tr_location).setVisibility(View.GONE);

                ((TextView) findViewByID(R.id.tv_organ_lable)).setText("单位");
                ((TextView) findViewByID(R.id.tv_person_lable)).setText("发布");
                ((TextView) findViewByID(R.id.tv_time_lable)).setText("创建时间");
                ((TextView) findViewByID(R.id.tv_starttime))
                        .setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                ((TextView) findViewByID(R.id.tv_endtime))
                        .setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                findViewByID(R.id.tr_direction).setVisibility(View.GONE);
                findViewByID(R.id.tr_puborg).setVisibility(View.GONE);
                findViewByID(R.id.tr_mtype).setVisibility(View.GONE);
                findViewByID(R.id.tr_optperson).setVisibility(View.GONE);
                findViewByID(R.id.tr_onsperson).setVisibility(View.GONE);
                findViewByID(R.id.layout_btn).setVisibility(View.GONE);
                findViewByID(R.id.layout_Enforce).setVisibility(View.GONE);
                findViewByID(R.id.tr_pubData).setVisibility(View.GONE);
                findViewByID(R.id.tr_pubUserInfo).setVisibility(View.GONE);

                MyTaskMasterInfo taskInfo = (MyTaskMasterInfo) info;
                // Only a task with a non-blank TaskID is treated as existing; its stored values
                // overwrite the defaults and ID becomes its TaskID.
                if (taskInfo.getTaskID() != null
                        && (!"".equals(taskInfo.getTaskID().trim()))) {
                    ID = taskInfo.getTaskID();
                    tvOrgan.setText(taskInfo.getOrganName());
                    tvUser.setText(taskInfo.getUserName());
                    tvTime.setText(taskInfo.getTaskCreateDate());
                    etContent.setText(taskInfo.getTaskCotent());
                    etTitle.setText(taskInfo.getTaskName());
                    tvEndTime.setText(taskInfo.getTaskEndDate());
                    tvstarttime.setText(taskInfo.getTaskStartDate());

                    // getdetailData has to run before the selection, because it sets mjsrName, the
                    // receiver name matched in the spinner; with no detail row the name stays null
                    // and position 0 is selected.
                    getdetailData(ID);
                    spRoad.setSelection(getSpselectNameIndexbyString(spRoad, mjsrName));
                }

                // Task photos come from the files the record returns, and only when it has a
                // positive local _id.
                if (taskInfo.get_id() != null && taskInfo.get_id() > 0) {
                    File[] taskPhotoUrls = taskInfo._getUploadFiles();
                    if (taskPhotoUrls != null) {
                        for (int i = 0; i < taskPhotoUrls.length; i++) {
                            lvPhotoContainer.addView(Utility.getImageView(
                                    basicActivity, lvPhotoContainer,
                                    taskPhotoUrls[i].getAbsolutePath(), this
                                            .getClass().getSimpleName(), true,
                                    ""));
                        }
                    }
                }
                break;

            default:
                break;
        }

    }

    /**
     * Assigned in getLocation and used to stop updates in the toggle and in onDestroy.
     */
    LocationManager locationManager;
    /**
     * Only onLocationChanged acts. Each fix updates the coordinate strings that save copies into
     * the record and starts a server lookup of road and stake.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onLocationChanged(Location location) {
            double lng = location.getLongitude();
            double lat = location.getLatitude();
            mNumLatitude = String.valueOf(lat);
            mNumLongitude = String.valueOf(lng);
            getPathNetWork(lng, lat);
        }
    };

    // 获取最精确的位置
    private void getLocation() {
        // Uses GPS when it is enabled and the network provider only when it is not; with both off
        // nothing is requested and no message is shown. Updates come no more often than every 3 *
        // 1000 = 3000 ms and only after 10 m of movement.
        locationManager = getLocationManager();
        Location bestLocation = null;
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    3 * 1000, 10, locationListener);
            bestLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                    3 * 1000, 10, locationListener);
            bestLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        // The last known fix, when there is one, is used at once so the fields fill before the
        // first new update.
        if (null != bestLocation) {
            updateToNewLocation(bestLocation);
        }
    }

    // 根据定位结果查询路线和桩号
    private void updateToNewLocation(Location location) {
        // A null location shows a toast and resets the button text. getLocation only calls this
        // with a non-null fix.
        if (location != null) {
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            mNumLatitude = String.valueOf(lat);
            mNumLongitude = String.valueOf(lng);
            getPathNetWork(lng, lat);
        } else {
            Toast.makeText(getActivity(), "无法获取地理信息", Toast.LENGTH_SHORT)
                    .show();
            btnAutoStake.setText("开始自动定位");
        }
    }

    /**
     * Returns whether the GPS provider is enabled, with a toast saying which.
     */
    private boolean GPSIsOpen() {
        LocationManager alm = (LocationManager) getActivity().getSystemService(
                getActivity().LOCATION_SERVICE);
        if (alm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            Toast.makeText(getActivity(), "GPS模块正常", Toast.LENGTH_SHORT).show();
            return true;
        } else {
            Toast.makeText(getActivity(), "请开启GPS！", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    private void getdetailData(String taskID) {
        // Reads the first detail row of the task from T_Business_TaskManage_Organ: its DetailID,
        // which save reuses when updating, and the receiver's UserID and UserName. The fields keep
        // their previous values when no row matches, and the method opens and closes its own
        // helper.
        DatabaseHelper mDBHelper = new DatabaseHelper(basicActivity);
        SQLiteDatabase mDB = mDBHelper.getWritableDatabase();
        Cursor mCursor = mDB.query("T_Business_TaskManage_Organ", null,
                "TaskID=?", new String[]{taskID}, null, null, null);
        if (null != mCursor && mCursor.moveToNext()) {
            mdetailID = mCursor.getString(mCursor.getColumnIndex("DetailID"));//子表ID
            mjsrID = mCursor.getString(mCursor.getColumnIndex("UserID"));
            mjsrName = mCursor.getString(mCursor.getColumnIndex("UserName"));

        }
        mCursor.close();
        mDB.close();
        mDBHelper.close();
    }

    /**
     * Position of the OrganizationInfo whose structure code equals ID, or 0 when none does; every
     * adapter item must be an OrganizationInfo.
     */
    private int getSpselectIndexbyOrgID(Spinner sp, String ID) {
        SpinnerAdapter sa = sp.getAdapter();
        int flag = 0;
        for (int i = 0; i < sa.getCount(); i++) {
            OrganizationInfo ui = (OrganizationInfo) sa.getItem(i);
            if (ui.getOrgStrucCode().equals(ID)) {
                flag = i;
                break;
            }
        }
        return flag;
    }

    /**
     * Matches items by toString, which suits string-array adapters. Null or unknown text yields 0,
     * the same index as a match on the first item, so the two cannot be told apart.
     */
    private int getSpselectIndexbyString(Spinner sp, String ID) {
        SpinnerAdapter sa = sp.getAdapter();
        int flag = 0;
        for (int i = 0; i < sa.getCount(); i++) {
            if (sa.getItem(i).toString().equals(ID)) {
                flag = i;
                break;
            }
        }
        return flag;
    }

    /**
     * Despite the parameter name, this matches the UserInfo items of the type-3 spinner by user
     * name, returning 0 on no match.
     */
    private int getSpselectNameIndexbyString(Spinner sp, String roadID) {
        int flags = 0;

        for (int i = 0; i < sp.getCount(); i++) {
            UserInfo ri = (UserInfo) sp.getItemAtPosition(i);
            if (ri.getUserName().equals(roadID)) {
                flags = i;
                break;
            }
        }

        return flags;
    }

    private Button btnAutoStake;
    /**
     * Both coordinates stay empty until a fix arrives, and save writes them as they are.
     */
    private String mNumLatitude = "";// 纬度
    private String mNumLongitude = "";// 经度
    /**
     * null means the button was not touched in this session; save then keeps or clears the stored
     * value.
     */
    private String submitLic;//提交许可申请时间
    /**
     * null means the finish button was not touched; "" means it was switched back to unfinished.
     */
    private String finashData;//完成时间
    /**
     * Written into the record on every type-1 save. It starts as 已完成 for a record with a finish
     * date, otherwise 未完成, and then follows the finish button.
     */
    private String shigongstate = "未完成";//施工状态

    /**
     * Filled by getdetailData for an existing task and reused by save as DetailID when updating.
     */
    private String mdetailID;
    private String mjsrID;
    /**
     * Receiver's user name, used to select the matching spinner entry.
     */
    private String mjsrName;

    /**
     * take_pic opens the photo menu; save and upload both go through save, which differs only in
     * the UploadState written.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.take_pic:
                    showPhtoes();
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
     * Validates the form, copies it into the record for the type and stores it. uplaodState 0 is a
     * plain save and 1 an upload; both are written to UploadState, and 1 also calls noticeUpload
     * after a successful write. Type 3 finishes inside its own case, while types 1 and 2 continue
     * to the shared path below.
     */
    private void save(int uplaodState) {
        String tableName = null;

        // Title and content are required for every type; the empty field gets focus and nothing is
        // stored.
        if (TextUtils.isEmpty(etTitle.getText().toString())) {
            Toast.makeText(basicActivity, "标题不能为空", Toast.LENGTH_LONG).show();
            etTitle.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(etContent.getText().toString())) {
            Toast.makeText(basicActivity, "内容不能为空", Toast.LENGTH_LONG).show();
            etContent.requestFocus();
            return;
        }

        switch (type) {
            // type为1，施工动态；为2，路况动态；为3，任务
            case 1:

                // The stake must be present and either in K form or a number; validateStackNum may
                // rewrite the field before MilestoneNoToFloat parses it below.
                if (!validateStackNum()) {
                    return;
                }
                tableName = MaintainDynamicInfo.TABLE_NAME;

                ((MaintainDynamicInfo) info).setTitle(etTitle.getText().toString());
                ((MaintainDynamicInfo) info).setContent(etContent.getText()
                        .toString());
                // Without hasConstruct the publisher, coordinates and organisation code come from
                // the form and the current user; with it they keep the values set in onCreate or
                // loaded with the record.
                if (!hasConstruct) {
                    ((MaintainDynamicInfo) info).setUserID(getUserInfo()
                            .getUserID());
                    ((MaintainDynamicInfo) info).setNumLatitude(mNumLatitude);
                    ((MaintainDynamicInfo) info).setNumLongitude(mNumLongitude);
                    ((MaintainDynamicInfo) info).setPubOrgan(etPuborg.getText()
                            .toString());
                    ((MaintainDynamicInfo) info).setPubOrgCode(getUserInfo()
                            .getOrganStrucCode());
                    ((MaintainDynamicInfo) info).setPubUser(tvUser.getText()
                            .toString());
                    ((MaintainDynamicInfo) info).setPubDate(tvTime.getText()
                            .toString());
                }
                ((MaintainDynamicInfo) info)
                        .setRoadID(((RoadInfo) spRoad.getSelectedItem())
                                .getRoadID().toString());
                ((MaintainDynamicInfo) info)
                        .setRoadName(((RoadInfo) spRoad.getSelectedItem())
                                .getRoadName().toString());
                ((MaintainDynamicInfo) info).setDirection(spDirection
                        .getSelectedItem().toString());

                ((MaintainDynamicInfo) info)
                        .setStartLocation(String.valueOf(Converter.MilestoneNoToFloat(etStack.getText().toString())));

                ((MaintainDynamicInfo) info).setState(shigongstate);
                ((MaintainDynamicInfo) info).setLocation(etLocation.getText()
                        .toString());
                ((MaintainDynamicInfo) info).setMyType(spMtype
                        .getSelectedItem().toString());
                ((MaintainDynamicInfo) info).setUploadState(uplaodState);

                ((MaintainDynamicInfo) info).setOptPerson(etoptperson.getText()
                        .toString());
                ((MaintainDynamicInfo) info).setOptTel(etopttel.getText()
                        .toString());
                ((MaintainDynamicInfo) info).setConsPerson(etonsperson
                        .getText().toString());
                ((MaintainDynamicInfo) info).setConsTel(etconstel.getText()
                        .toString());
                ((MaintainDynamicInfo) info).setStartDate(tvstarttime.getText().toString());
                ((MaintainDynamicInfo) info).setEndDate(tvEndTime.getText().toString());
                //完成和提交施工
                if (finashData != null) {
                    ((MaintainDynamicInfo) info).setFinishDate(finashData);
                } else {
                    // With hasConstruct set or when editing, an untouched button keeps the stored
                    // FinishDate. Otherwise an untouched button clears it to "". SubmitLic below
                    // follows the same rule.
                    if (!hasConstruct && !updateFlag) {
                        ((MaintainDynamicInfo) info).setFinishDate("");
                    }
                }
                // Example: editing a record whose SubmitLic holds a time and leaving the button
                // alone keeps that time, while clicking the button twice stores "" because the off
                // state sets submitLic to an empty string.
                if (submitLic != null) {
                    ((MaintainDynamicInfo) info).setSubmitLic(submitLic);
                } else {
                    if (!hasConstruct && !updateFlag) {
                        ((MaintainDynamicInfo) info).setSubmitLic("");
                    }
                }

                // 如果是执法单位
                if (getUserInfo().getOrgType().equals("执法单位")) {
                    // Enforcement fields are copied from the form only for an enforcement-unit
                    // user without hasConstruct; the audit organisation and its ID are set to the
                    // user's own.
                    if (!hasConstruct) {
                        ((MaintainDynamicInfo) info).setAuditOrgId(getUserInfo()
                                .getOrganID());
                        ((MaintainDynamicInfo) info).setAuditOrg(getUserInfo()
                                .getOrganName());

                        ((MaintainDynamicInfo) info).setAcceptDate(etAcceptDate.getText().toString());
                        ((MaintainDynamicInfo) info).setAcceptNO(etAcceptNO.getText().toString());
                        ((MaintainDynamicInfo) info).setCheckDate(etCheckDate.getText().toString());
                        ((MaintainDynamicInfo) info).setLicNum(etLicNum.getText().toString());
                        ((MaintainDynamicInfo) info).setAuditUser(etAuditUser.getText().toString());
                        ((MaintainDynamicInfo) info).setAuditDate(etAuditDate.getText().toString());
                    }
                }
                break;
            case 2:

                // Road dynamics always take the coordinates of the last fix, which are empty
                // strings when positioning never ran.
                if (!validateStackNum()) {
                    return;
                }
                ((RoadDynamicInfo) info).setTitle(etTitle.getText().toString());
                ((RoadDynamicInfo) info).setContent(etContent.getText()
                        .toString());
                ((RoadDynamicInfo) info).setStack(String.valueOf(Converter.MilestoneNoToFloat(etStack.getText().toString())));
                ((RoadDynamicInfo) info)
                        .setRoadID(((RoadInfo) spRoad.getSelectedItem()).getRoadID());
                ((RoadDynamicInfo) info)
                        .setRoadName(((RoadInfo) spRoad.getSelectedItem()).getRoadName());
                ((RoadDynamicInfo) info)
                        .setLocation(etLocation.getText().toString());
                ((RoadDynamicInfo) info).setUploadState(uplaodState);
                ((RoadDynamicInfo) info).setNumLatitude(mNumLatitude);
                ((RoadDynamicInfo) info).setNumLongitude(mNumLongitude);
                // tableName is set only for types 1 and 2, the only cases that reach the shared
                // path.
                tableName = RoadDynamicInfo.TABLE_NAME;
                break;
            // 添加对表T_Business_TaskManage_Master、
            // T_Business_TaskManage_Organ
            case 3:

                // A fresh master object is built instead of editing info. TaskID is the stored one
                // on update and ID otherwise, which for a new task is the constructor's UUID.
                UserInfo mUserInfo = getUserInfo();
                MyTaskMasterInfo mMasterInfo = new MyTaskMasterInfo();
                String _TaskID = null;
                if (updateFlag) {
                    _TaskID = ((MyTaskMasterInfo) info).getTaskID();
                } else {
                    _TaskID = ID;
                }
                mMasterInfo.setTaskID(_TaskID);
                mMasterInfo.setUserID(mUserInfo.getUserID());
                mMasterInfo.setUserName(mUserInfo.getUserName());
                mMasterInfo.setOrganID(mUserInfo.getOrganStrucCode());
                mMasterInfo.setOrganName(mUserInfo.getOrganName());
                mMasterInfo.setTaskName(etTitle.getText().toString());
                mMasterInfo.setTaskCotent(etContent.getText().toString());
                SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // The creation date is reset to now on every save, updates included.
                mMasterInfo.setTaskCreateDate(mSimpleDateFormat.format(new Date()));
                mMasterInfo.setTaskStartDate(tvstarttime.getText().toString());
                mMasterInfo.setTaskEndDate(tvEndTime.getText().toString());

                mMasterInfo.setUploadState(uplaodState);

                // The detail row links the task to the receiver chosen in the spinner, which holds
                // UserInfo for type 3.
                MyTaskDetailInfo mDetailInfo = new MyTaskDetailInfo();
                mDetailInfo.setTaskID(_TaskID);
                mDetailInfo.setUserID(((UserInfo) spRoad.getSelectedItem()).getUserID());
                mDetailInfo.setUserName(((UserInfo) spRoad.getSelectedItem()).getUserName());
                String mDetailID = null;
                // An update reuses the DetailID read by getdetailData; a new task gets a fresh
                // braced UUID.
                if (updateFlag) {
                    mDetailID = mdetailID;
                } else {
                    mDetailID = "{" + UUID.randomUUID().toString() + "}";
                }
                mDetailInfo.setDetailID(mDetailID);
                mDetailInfo.setUploadState(uplaodState);

                // saveTask writes both rows. On success an upload also calls noticeUpload and the
                // fragment closes; the toast shows the outcome either way.
                boolean flags = saveTask(mMasterInfo, mDetailInfo, uplaodState);
                String msgs = uplaodState == 0 ? getString(R.string.save_succed) : getString(R.string.upload_succed);
                if (flags) {
                    if (uplaodState == 1) {
                        noticeUpload();
                    }
                    back();
                } else {
                    msgs = getString(R.string.save_failed);
                }
                Toast.makeText(basicActivity, msgs, Toast.LENGTH_LONG).show();
                // Returning here keeps type 3 away from the BasicTable path, which needs
                // tableName.
                return;
        }
        // Opened only by the local branch.
        BasicTable bt = new BasicTable(basicActivity, tableName);
        boolean succed = false;
        // msg starts as the success text for the chosen action and is replaced with the failure
        // text when the local write does not succeed.
        String msg = uplaodState == 0 ? getString(R.string.save_succed) : getString(R.string.upload_succed);
        if (this.hasConstruct) {//施工事件只把完成时间和许可申请同步到服务器
            MaintainDynamicInfo minfo = (MaintainDynamicInfo) info;
            // The body is a JSON map naming the table, Action 1, three field names and one row of
            // values in the same order: id, FinishDate, SubmitLic.
            HashMap<String, Object> postMap = new HashMap<>();
            postMap.put("table", MaintainDynamicInfo.TABLE_NAME);
            postMap.put("Action", 1);
            postMap.put("FieldEngName", new String[]{"id", "FinishDate", "SubmitLic"});
            postMap.put("FieldValue", new Object[]{
                    new String[]{minfo.getID(), ((MaintainDynamicInfo) info).getFinishDate(), ((MaintainDynamicInfo) info).getSubmitLic()}
            });
            String json = JsonUtils.toJson(postMap);
            // The JSON is Base64-encoded before sending, the same encoding getPathNetWork uses.
            String requestBody = JsonUtils.toBase64(json);
            CustomStringRequest request = new CustomStringRequest(
                    ServerInfo.SERVER_UPLOAD_DATA_SAP,
                    requestBody,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // A reply closes the fragment with backPressed. An error only shows
                            // Volley's message and leaves the form open for another try.
                            Toast.makeText(getActivity(), "修改成功!-" + response, Toast.LENGTH_SHORT).show();
                            backPressed();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
            // Queued through ApiClient with this fragment passed alongside the request.
            ApiClient.getInstance().addRequest(this, request);
        } else {
            // The insert or update runs only when the table opens; insert reports failure as -1,
            // and update reports it as false.
            if (bt.open()) {
                try {
                    if (updateFlag) {
                        if (bt.update(info)) {
                            succed = true;
                        }
                    } else {
                        if (bt.insert(info) != -1) {
                            succed = true;
                        }
                    }
                    if (!succed) {
                        msg = getString(R.string.save_failed);
                    }
                } catch (Exception ex) {
                    // A thrown write leaves succed false, so finally sets the failure text and the
                    // table is closed in every case.
                    ex.printStackTrace();
                } finally {
                    if (!succed) {
                        msg = getString(R.string.save_failed);
                    }
                    bt.close();
                }
            }
            Toast.makeText(basicActivity, msg, Toast.LENGTH_LONG).show();
        }

        // succed is set only by the local write; the server branch reports through its own
        // callbacks.
        if (succed) {
            if (uplaodState == 1) {
                noticeUpload();
            }
            if (this.hasConstruct) {
                MilestoneInfo mMilestoneInfo = new MilestoneInfo();
                MaintainDynamicInfo maintainDynamicInfo = ((MaintainDynamicInfo) info);

                mMilestoneInfo.setRoadDirection(maintainDynamicInfo.getDirection() == "上行方向" ? 1
                        : 0);
                mMilestoneInfo.setRoadName(maintainDynamicInfo.getRoadName());
                mMilestoneInfo.setRoadCode(((RoadInfo) spRoad.getSelectedItem())
                        .getRoadCode());
                mMilestoneInfo.setMilestoneNo(Converter.MilestoneNoToFloat(etStack.getText()
                        .toString()));
                mMilestoneInfo.setRoadId(maintainDynamicInfo.getRoadID());

                ConstructInfo constructInfo = new ConstructInfo();
                constructInfo.setTitle(maintainDynamicInfo.getTitle());
                constructInfo.setStartLocation(maintainDynamicInfo.getStartLocation());
                constructInfo.setStartDate(maintainDynamicInfo.getStartDate());
                constructInfo.setRoadID(maintainDynamicInfo.getRoadID());
                constructInfo.setAcceptNo(maintainDynamicInfo.getAcceptNO());
                constructInfo.setDirection(maintainDynamicInfo.getDirection());
                constructInfo.setEendDate(maintainDynamicInfo.getEndDate());
                constructInfo.setId(maintainDynamicInfo.getID());
                constructInfo.setLicNum(maintainDynamicInfo.getLicNum());
                constructInfo.setPubOrg(maintainDynamicInfo.getPubOrgan());
                constructInfo.setPubOrgCode(maintainDynamicInfo.getPubOrgCode());
                constructInfo.setNumLatitude(maintainDynamicInfo.getNumLatitude());
                constructInfo.setNumLongitude(maintainDynamicInfo.getNumLongitude());
                constructInfo.setNumLongitude(maintainDynamicInfo.getFinishDate());
                final SimpleDateFormat df = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm");

                findViewByID(R.id.layout_menu_bottom).setVisibility(View.GONE);
                startFragment(
                        new DialogFragmentConstruct(
                                mMilestoneInfo,
                                constructInfo.getTitle() + ","
                                        + constructInfo.getLicNum() + ","
                                        + constructInfo.getId() + ","
                                        + df.format(new Date()), constructInfo
                                .getId(), 1),
                        true, "DialogFragmentConstruct",
                        "WorkNoteFragment");
            } else {
                // A successful local save or upload closes the fragment.
                back();
            }
        }
    }

    /**
     * Same as save, but the record is written with UploadState 1 and noticeUpload follows a
     * successful write.
     */
    private void upload() {
        save(1);
    }

    /**
     * 保存任务（包括任务主表和详表）
     *
     * @param masterInfo   任务主表
     * @param detailInfo   任务详表
     * @param uploadState  上传状态
     * @return 返回是否成功
     */
    private boolean saveTask(MyTaskMasterInfo masterInfo, MyTaskDetailInfo detailInfo, int uploadState) {
        // flags becomes true before any write and turns false only on a failed insert or a thrown
        // exception.
        boolean flags = false;
        BasicTable bt_master = new BasicTable(basicActivity, "T_Business_TaskManage_Master");
        BasicTable bt_detail = new BasicTable(basicActivity, "T_Business_TaskManage_Organ");
        flags = true;
        try {
            if (bt_master.open()) {
                // Updates go through a separate DatabaseHelper and match rows by TaskID instead of
                // using BasicTable.
                if (updateFlag) {
                    DatabaseHelper mDBHelper = new DatabaseHelper(basicActivity);
                    SQLiteDatabase mDB = mDBHelper.getWritableDatabase();
                    ContentValues content = new ContentValues();
                    content.put("UserName", masterInfo.getUserName());
                    content.put("OrganID", masterInfo.getOrganID());
                    content.put("UserID", masterInfo.getUserID());
                    content.put("OrganName", masterInfo.getOrganName());
                    content.put("TaskStartDate", masterInfo.getTaskStartDate());
                    content.put("TaskEndDate", masterInfo.getTaskEndDate());
                    content.put("TaskCreateDate", masterInfo.getTaskCreateDate());
                    content.put("TaskName", masterInfo.getTaskName());
                    content.put("TaskCotent", masterInfo.getTaskCotent());
                    content.put("UploadState", uploadState);
                    mDB.update("T_Business_TaskManage_Master", content, "TaskID=?", new String[]{masterInfo.getTaskID()});
                    mDB.close();
                    mDBHelper.close();
                } else {
                    // A failed master insert throws, so the detail row is not written.
                    if (bt_master.insert(masterInfo) == -1) {
                        flags = false;
                        throw new Exception("插入主表失败!");
                    }
                }
            }

            if (bt_detail.open()) {
                // The detail update rewrites the receiver and UploadState of every detail row with
                // this TaskID.
                if (updateFlag) {
                    DatabaseHelper mDBHelper = new DatabaseHelper(basicActivity);
                    SQLiteDatabase mDB = mDBHelper.getWritableDatabase();
                    ContentValues content = new ContentValues();
                    content.put("userID", detailInfo.getUserID());
                    content.put("userName", detailInfo.getUserName());
                    content.put("UploadState", uploadState);
                    mDB.update("T_Business_TaskManage_Organ", content, "TaskID=?", new String[]{masterInfo.getTaskID()});
                    mDB.close();
                    mDBHelper.close();
                } else {
                    if (bt_detail.insert(detailInfo) == -1) {
                        flags = false;
                        throw new Exception("插入子表失败!");
                    }
                }
            }

        } catch (Exception e) {
            // Errors are printed and reported to the caller as false.
            System.out.println("异常信息：" + e.getMessage());
            flags = false;
            e.printStackTrace();
        } finally {
            // Both tables are closed whatever happened above.
            if (bt_master != null) {
                bt_master.close();
            }
            if (bt_detail != null) {
                bt_detail.close();
            }
        }
        return flags;
    }


    public void showPhtoes() {
        // Index 0 takes a photo into a new file named by CommonMethod.getMinIndexFileName from the
        // photo directory, ID plus "_" and the .jpg suffix; index 1 calls takeXiangce for the
        // gallery, and 取消 only closes the menu.
        String[] s = {"照相", "从照册取出", "取消"};
        AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity);
        builder.setItems(s, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + ID + "_", ".jpg");
                        takePhoto(mCurrentPhotoFileName);
                        break;
                    case 1:
                        takeXiangce();
                        break;
                }
            }
        })
                .create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 11001 is handled as the camera result and 2, with data, as the gallery
        // result. The camera branch writes the EXIF DateTime and ExposureTime into the file named
        // before the camera started.
        if (requestCode == 11001) {
            // 拍照返回
            try {
                ExifInterface exifInterface = new ExifInterface(mCurrentPhotoFileName);
                exifInterface.setAttribute("DateTime", Mydata.mDateFormat.format(new Date()));
                exifInterface.setAttribute("ExposureTime", "100");
                exifInterface.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.i("Action===>", "" + Thread.currentThread().getId());
            // updateThread is posted to handler, so decoding and rewriting run on that handler's
            // looper thread.
            handler.post(updateThread);
        } else if (requestCode == 2 && data != null) {
            // 从相册选取，复制到照片目录
            String imgpath = Constants.getRealPathFromURI(data.getData(), basicActivity);
            // The picked image is copied to a new name with the ID prefix, so it sits with the
            // record's other photos before the same EXIF and processing steps.
            Util util = new Util(basicActivity);
            mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + ID + "_", ".jpg");
            util.copyFile(imgpath, mCurrentPhotoFileName);
            try {
                ExifInterface exifInterface = new ExifInterface(mCurrentPhotoFileName);
                exifInterface.setAttribute("DateTime", Mydata.mDateFormat.format(new Date()));
                exifInterface.setAttribute("ExposureTime", "100");
                exifInterface.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.i("Action===>", "" + Thread.currentThread().getId());
            handler.post(updateThread);
        }
    }

    /**
     * Scans the spinner for the RoadInfo whose ID equals roadID and returns 0 when absent; a null
     * roadID also gives 0, because equals(null) is false.
     */
    private int getRoadPosition(Spinner sp, String roadID) {
        int flags = 0;
        for (int i = 0; i < sp.getCount(); i++) {
            RoadInfo ri = (RoadInfo) sp.getItemAtPosition(i);
            if (ri.getRoadID().equals(roadID)) {
                flags = i;
                break;
            }
        }
        return flags;
    }

    /**
     * arg1 100 is updateThread's signal that the photo file has been rewritten, so the thumbnail
     * is added only after processing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 100) {
                lvPhotoContainer.addView(Utility.getImageView(basicActivity, lvPhotoContainer, mCurrentPhotoFileName, this.getClass().getSimpleName(), true, ""));
            }
        }
    };

    /**
     * Reads the EXIF rotation before the file is overwritten, decodes the image, rotates it and
     * rewrites the same path as JPEG at Constants.PHOTO_COMPRESS_QULIATY, then signals handler.
     */
    Runnable updateThread = new Runnable() {
        @Override
        public void run() {
            System.out.println("压缩路径===" + mCurrentPhotoFileName);
            File f = new File(mCurrentPhotoFileName);
            if (f.exists()) {
                try {
                    int degree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inTempStorage = new byte[(int) f.length()];
                    // inSampleSize 2 halves each side, so a 4000 x 3000 photo decodes to 2000 x
                    // 1500, a quarter of the pixels.
                    opts.inSampleSize = 2;
                    Bitmap cbitmap = BitmapFactory.decodeFile(mCurrentPhotoFileName, opts);
                    Bitmap bitmap = PhotoProcesser.rotaingImageView(degree, cbitmap);
                    // A null bitmap leaves the file unchanged and adds no thumbnail.
                    if (bitmap != null) {
                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
                        bitmap.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, bos);
                        bos.flush();
                        bos.close();

                        Message msg = handler.obtainMessage();
                        msg.arg1 = 100;
                        handler.sendMessage(msg);
                    }

                } catch (Exception ex) {
                    // Failures are only logged, and no thumbnail is added for that photo.
                    Log.e("压缩图片出错", "" + mCurrentPhotoFileName);
                    ex.printStackTrace();
                }
            }
        }
    };

    /**
     * 校验桩号输入格式，非K格式的数值转换为K格式
     */
    private boolean validateStackNum() {
        // Returns true when the field is in K form or is a number that can be converted. Empty
        // text, or text that is neither, throws into the catch, which shows the format dialog and
        // returns false. For example K12+300 in any letter case passes unchanged, 12.3 is
        // rewritten through Converter.FloatToMilestoneNo, and abc fails.
        boolean result = true;
        try {
            if (TextUtils.isEmpty(etStack.getText())) {
                throw new Exception();
            }
            Pattern p = Pattern.compile("^K(\\d)+(\\+)(\\d)+$", Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(etStack.getText().toString());
            if (!m.matches()) {
                if (etStack.getText().length() > 0) {
                    etStack.setText(Converter.FloatToMilestoneNo(Float.parseFloat(etStack.getText().toString())));
                }
            }
        } catch (Exception e) {
            result = false;
            new AlertDialog.Builder(basicActivity)
                    .setTitle("格式错误")
                    .setMessage("桩号格式错误！\n正确格式如：\n123.456 或K123+456")
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
        return result;
    }

    @Override
    public void onDestroy() {
        // Stops location updates so the listener no longer calls into this fragment after it is
        // destroyed.
        if (this.locationManager != null) {
            this.locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    private int getRoadSpinnerSelection(String roadID) {
        // Like getRoadPosition, but used for the road returned by the location query.
        if (roadID != null) {
            int flags = 0;
            for (int i = 0; i < this.spRoad.getAdapter().getCount(); i++) {
                Log.e("id", "" + ((RoadInfo) this.spRoad.getItemAtPosition(i)).getRoadID() + "---");
                if (roadID.equals(((RoadInfo) this.spRoad.getItemAtPosition(i)).getRoadID())) {
                    flags = i;
                    break;
                }
            }
            return flags;
        }
        return 0;//表明定位道路没有前台数据显示，取第一条数据
    }

    /**
     * Message codes for sproadHandler, which has a case only for MSG_ROAD_NAME.
     */
    private final int MSG_ROAD_NAME = 1;
    private final int MSG_ROAD_DIR = 2;
    /**
     * Last road ID and direction from the location query; the ID is read when sproadHandler
     * handles its message.
     */
    private String mCurrentRoadid = null;
    private String mCurrentRoadDir = null;
    /**
     * Applies the located road to the spinner through a message, so the selection runs on the
     * handler's looper.
     */
    private Handler sproadHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ROAD_NAME:
                    spRoad.setSelection(getRoadSpinnerSelection(mCurrentRoadid));
                    break;
            }
        }
    };

    /**
     * @param lon       经度
     * @param lat       纬度
     */
    private void getPathNetWork(double lon, double lat) {
        // Sends longitude as jd and latitude as wd, as JSON and then Base64, to the location
        // query. The reply is checked as text: if it contains Road anywhere, the Road object
        // supplies direction, road ID and stake; otherwise a Place object's formatted_address
        // fills the location. A parse error is printed and stops at the failing step.
        HashMap<String, String> postMap = new HashMap<>();
        postMap.put("jd", lon + "");
        postMap.put("wd", lat + "");

        System.out.println("请求坐标"
                + postMap.get("jd") + "," + postMap.get("wd"));

        String json = JsonUtils.toJson(postMap);
        String requestBody = JsonUtils.toBase64(json);
        CustomStringJSONRequest request = new CustomStringJSONRequest(
                ServerInfo.SERVER_LOCATION_QUERY_JDWD,
                requestBody,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            if (jsonObject.toString().indexOf("Road") > -1) {
                                JSONObject roadObject = jsonObject
                                        .getJSONObject("Road");
                                String stake = roadObject.getString("Stake");
                                String direction = roadObject
                                        .getString("RoadDirection");
                                String RoadName = roadObject
                                        .getString("RoadName");
                                String RoadID = roadObject.getString("Roadid");
                                Log.e("路线名称", RoadName + "----" + RoadID);
                                // Stored for sproadHandler, which selects this road when it
                                // handles MSG_ROAD_NAME.
                                mCurrentRoadid = RoadID;
                                mCurrentRoadDir = direction;
                                if (type == TYPE_DYNAMIC_TASK) {
                                    etLocation.setText(direction);
                                } else {
                                    etLocation.setText(direction);
                                }
                                sproadHandler.sendEmptyMessage(MSG_ROAD_NAME);
                                sproadHandler.sendEmptyMessage(MSG_ROAD_DIR);
                                // Stake arrives as a number string and is shown in milestone form,
                                // in red to match the auto-positioning state.
                                etStack.setText(Converter.FloatToMilestoneNo(Float.parseFloat(stake)));
                                etStack.setTextColor(Color.RED);
                            } else if (jsonObject.toString().indexOf("Place") > -1) {
                                JSONObject RoadObject = jsonObject
                                        .getJSONObject("Place");
                                String place = RoadObject
                                        .getString("formatted_address");
                                etLocation.setText(place);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        System.out.println("====>" + response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network error only shows a toast; updates keep running, and later
                        // fixes query again.
                        Toast.makeText(getActivity(), "网络异常,请稍后再试...", Toast.LENGTH_SHORT)
                                .show();
                        System.out.println("异常" + error.getMessage());
                    }
                });
        ApiClient.getInstance().addRequest(this, request);//添加到请求队列
    }


    /**
     * Filled by the instance initializer below, which runs before any constructor body, so it is
     * ready for onActivityCreated and mHandler.
     */
    private SparseArray<TitleBar.OnUnhandleButtonClickListener> unhandlelisteners;

    {
        // Capacity is TYPE_MAX (5). Key 0 holds null, so a fragment with type 0 installs no
        // listener.
        unhandlelisteners = new SparseArray<TitleBar.OnUnhandleButtonClickListener>(TYPE_MAX);
        unhandlelisteners.append(TYPE_DEFAULT, null);
        unhandlelisteners.append(TYPE_DYNAMIC_ROAD, new UnhandleClickListener(
                TYPE_DYNAMIC_ROAD));
        unhandlelisteners.append(TYPE_DYNAMIC_TASK, new UnhandleClickListener(
                TYPE_DYNAMIC_TASK));
        unhandlelisteners.append(TYPE_OPERATION_PLAN, new UnhandleClickListener(
                TYPE_OPERATION_PLAN));
    }

    /**
     * Opens the local list fragment for its type when the title bar's pending-count button is
     * pressed.
     */
    private class UnhandleClickListener implements TitleBar.OnUnhandleButtonClickListener {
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
     * These values also serve as fragment type numbers and message codes: 1 is used for type 1 and
     * 2 for type 2.
     */
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_DYNAMIC_ROAD = 1;
    private static final int TYPE_DYNAMIC_TASK = 2;
    private static final int TYPE_OPERATION_PLAN = 3;
    private static final int TYPE_MAX = 5;

    /**
     * Last pending count, written by a loader callback and read when mHandler handles the message
     * that follows.
     */
    private int localCount;

    /**
     * Installs the listener for the message's type again and shows localCount; messages 1 and 2
     * come from the two count loaders.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case TYPE_DYNAMIC_ROAD:
                    setOnUnhandleClickListener(unhandlelisteners.get(TYPE_DYNAMIC_ROAD));
                    setUnhandleCount(localCount);
                    break;

                case TYPE_DYNAMIC_TASK:
                    setOnUnhandleClickListener(unhandlelisteners.get(TYPE_DYNAMIC_TASK));
                    setUnhandleCount(localCount);
                    break;
            }
        }
    };


    /**
     * 加载路况动态待上传条数
     */

    private void loadRoadDynamicCount() {

        // Counts road-dynamic rows whose UploadState is '0', meaning saved but not uploaded. A
        // null result counts as 0, and the count is announced with message 2, matching type 2.
        Bundle bundle = new Bundle();
        bundle.putString(LocalDataLoader.TABLE_NAME,
                RoadDynamicInfo.TABLE_NAME);
        bundle.putString(LocalDataLoader.SELECT, "UploadState='0'");
        new LocalDataLoader(basicActivity, bundle, RoadDynamicInfo.class,
                new LocalDataLoader.OnExcuteEndListener() {

                    @Override
                    public void onExcuteEnd(List<Object> data) {
                        localCount = data == null ? 0 : data.size();
                        mHandler.sendEmptyMessage(TYPE_DYNAMIC_TASK);
                    }
                });
    }

    /**
     * 加载施工动态待上传条数
     */
    private void loadMaintainDynamicCount() {

        // Counts construction-dynamic rows whose UploadState is '0'. A null result counts as 0,
        // and the count is announced with message 1, matching type 1.
        Bundle bundle = new Bundle();
        bundle.putString(LocalDataLoader.TABLE_NAME,
                MaintainDynamicInfo.TABLE_NAME);
        bundle.putString(LocalDataLoader.SELECT, "UploadState='0'");
        new LocalDataLoader(basicActivity, bundle, MaintainDynamicInfo.class,
                new LocalDataLoader.OnExcuteEndListener() {

                    @Override
                    public void onExcuteEnd(List<Object> data) {

                        localCount = data == null ? 0 : data.size();
                        mHandler.sendEmptyMessage(TYPE_DYNAMIC_ROAD);
                    }
                });
    }
}
