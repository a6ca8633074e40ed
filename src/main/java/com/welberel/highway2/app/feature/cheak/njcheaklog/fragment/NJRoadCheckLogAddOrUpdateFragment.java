/*
 * Form screen for creating or editing one road check log made of a main record, per-road sections
 * and per-section check items. With an existing RoadCheckLogForCityMain in its arguments, it fills
 * the form from that record and adds one NJRoadInfoInputView per stored T_Project_XCRZ row.
 * Without one, it fills defaults from the user info and lets a road spinner, loaded from
 * T_Sys_RoadInfo, drive a single section. The save and upload buttons share one listener that
 * copies the form into the main record, validates it, and calls saveOrUpload, which writes three
 * tables with upload state 0 or 1. Extra checkers picked in ShareRecodeFragment come back through
 * GlobalData and are applied in onResume.
 */
package com.welberel.highway2.app.feature.cheak.njcheaklog.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.conserve.bo.RoadCheckLogDetail;
import com.welberel.highway2.app.feature.cheak.conserve.bo.RoadCheckLogForCityMain;
import com.welberel.highway2.app.feature.cheak.conserve.bo.RoadCheckLogInfo;
import com.welberel.highway2.app.feature.cheak.njcheaklog.view.NJRoadInfoInputView;
import com.welberel.highway2.app.feature.tool.ShareRecodeFragment;
import com.welberel.highway2.app.util.PickDateOnFocusChangeListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class NJRoadCheckLogAddOrUpdateFragment extends BaseFragment {
    /**
     * Found in initContent and both given onClickListener, which tells them apart by view id.
     */
    private View btnSave, btnUpload;

    /**
     * Bundle key for the record passed to startFragment; its presence in the arguments is what
     * puts the screen in edit mode.
     */
    public static final String RoadCheckLogForCityMain_Key = "RoadCheckLogForCityMain_Key";
    @BindView(R.id.nj_tv_organ)
    TextView tvOrgan;
    @BindView(R.id.nj_tv_checker)
    EditText tv_checker;
    Unbinder unbinder;
    @BindView(R.id.tv_jiluren)
    EditText mTvJiluren;
    @BindView(R.id.sp_roadcheck_roadname)
    Spinner spRoadcheckRoadname;
    @BindView(R.id.nj_sp_road_lin)
    TableRow njSpRoadLin;
    @BindView(R.id.nj_road_cheak_log_ed_manage_name)
    EditText njRoadCheakLogEdManageName;
    @BindView(R.id.nj_road_cheak_log_ed_no)
    EditText njRoadCheakLogEdNo;
    @BindView(R.id.nj_et_time)
    EditText etTime;
    @BindView(R.id.nj_et_weather)
    EditText etWeather;
    @BindView(R.id.nj_road_cheak_log_ed_xcsd)
    EditText njRoadCheakLogEdXcsd;
    @BindView(R.id.nj_road_cheak_log_add_road_info_lin)
    LinearLayout njRoadCheakLogAddRoadInfoLin;
    @BindView(R.id.nj_road_cheak_log_scrollview)
    ScrollView njRoadCheakLogScrollview;
    @BindView(R.id.nj_add_checker)
    Button njAddChecker;
    /**
     * One entry per road section shown in njRoadCheakLogAddRoadInfoLin, in the order added;
     * validation and both save loops walk this list.
     */
    private List<NJRoadInfoInputView> njRoadInfoInputViews = new ArrayList<>();
    /**
     * Set from the arguments in edit mode; in create mode it stays null until the first save or
     * upload click builds it.
     */
    private RoadCheckLogForCityMain roadCheckLogForCityMain;
    /**
     * Shared by the save and upload buttons: builds the record if needed, copies the form into it,
     * validates, then saves.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The record and its brace-wrapped random UUID are made only once, so a click that
            // fails validation and a later retry keep the same XCRZID.
            if (roadCheckLogForCityMain == null) {
                roadCheckLogForCityMain = new RoadCheckLogForCityMain();
                String uuid = "{" + UUID.randomUUID().toString() + "}";
                roadCheckLogForCityMain.setXCRZID(uuid);
            }
            // Fields are copied before validation, so the record already holds the form values
            // even when a check below returns early.
            roadCheckLogForCityMain.setManageC(njRoadCheakLogEdManageName.getText().toString()); //管养单位
            roadCheckLogForCityMain.setXcbh(njRoadCheakLogEdNo.getText().toString());  //日志编号
            roadCheckLogForCityMain.setXCDate(etTime.getText().toString()); //巡查时间
            roadCheckLogForCityMain.setWeather(etWeather.getText().toString()); //天气
            roadCheckLogForCityMain.setXcsd(njRoadCheakLogEdXcsd.getText().toString());//巡查时段

            roadCheckLogForCityMain.setXCR(tv_checker.getText().toString());
            roadCheckLogForCityMain.setRecordUser(mTvJiluren.getText().toString());
            roadCheckLogForCityMain.setXcbm(tvOrgan.getText().toString());
            // The organ ID comes from the logged-in user, not from any form field.
            String organID = getUserInfo().getOrganStrucCode(); // 组织ID
            roadCheckLogForCityMain.setOrganID(organID);
            // Checks run in screen order; the first empty field shows a toast, gets focus and the
            // soft keyboard, and stops the click.
            if (TextUtils.isEmpty(tv_checker.getText().toString())) {
                Toast.makeText(getContext(), "请输入巡查人", Toast.LENGTH_SHORT).show();
                showSoftInputFromWindow(basicActivity, tv_checker);
                return;
            }
            if (TextUtils.isEmpty(mTvJiluren.getText().toString())) {
                Toast.makeText(getContext(), "请输入记录人", Toast.LENGTH_SHORT).show();
                showSoftInputFromWindow(basicActivity, mTvJiluren);
                return;
            }
            if (TextUtils.isEmpty(njRoadCheakLogEdManageName.getText().toString())) {
                Toast.makeText(getContext(), "请输入管养单位", Toast.LENGTH_SHORT).show();
                showSoftInputFromWindow(basicActivity, njRoadCheakLogEdManageName);
                return;
            }
            if (TextUtils.isEmpty(njRoadCheakLogEdNo.getText().toString())) {
                Toast.makeText(getContext(), "请输入日志编号", Toast.LENGTH_SHORT).show();
                showSoftInputFromWindow(basicActivity, njRoadCheakLogEdNo);
                return;
            }
            if (TextUtils.isEmpty(etTime.getText().toString())) {
                Toast.makeText(getContext(), "请输入巡查时间", Toast.LENGTH_SHORT).show();
                showSoftInputFromWindow(basicActivity, etTime);
                return;
            }
            if (TextUtils.isEmpty(etWeather.getText().toString())) {
                Toast.makeText(getContext(), "请输入天气", Toast.LENGTH_SHORT).show();
                showSoftInputFromWindow(basicActivity, etWeather);
                return;
            }
            if (TextUtils.isEmpty(njRoadCheakLogEdXcsd.getText().toString())) {
                Toast.makeText(getContext(), "请输入巡查时段", Toast.LENGTH_SHORT).show();
                showSoftInputFromWindow(basicActivity, njRoadCheakLogEdXcsd);
                return;
            }
            // Each section must have a start stake, an end stake and a mileage; an empty one in
            // any section blocks the save.
            for (NJRoadInfoInputView njRoadInfoInputView : njRoadInfoInputViews) {

                EditText qzzhStartEd = njRoadInfoInputView.getQZZHStartEd();
                EditText qzzhEndEd = njRoadInfoInputView.getQZZHEndEd();
                if (TextUtils.isEmpty(qzzhStartEd.getText().toString())) {
                    Toast.makeText(getContext(), "请输入起点桩号", Toast.LENGTH_SHORT).show();
                    showSoftInputFromWindow(basicActivity, qzzhStartEd);
                    return;
                }
                if (TextUtils.isEmpty(qzzhEndEd.getText().toString())) {
                    Toast.makeText(getContext(), "请输止点桩号", Toast.LENGTH_SHORT).show();
                    showSoftInputFromWindow(basicActivity, qzzhEndEd);
                    return;
                }
                EditText xclxEd = njRoadInfoInputView.getXCLXEd();

                if (TextUtils.isEmpty(xclxEd.getText().toString())) {
                    Toast.makeText(getContext(), "请输入巡查里程", Toast.LENGTH_SHORT).show();
                    showSoftInputFromWindow(basicActivity, xclxEd);
                    return;
                }


            }
            // Save writes with upload state 0, upload with state 1; any other id does nothing
            // after validation.
            if (v.getId() == R.id.tc_save) {
                saveOrUpload(0);
            } else if (v.getId() == R.id.tc_upload) {
                saveOrUpload(1);
            }
        }
    };

    /**
     * A null data leaves the fragment without arguments, which opens it in create mode.
     */
    public static void startFragment(BaseFragment context, RoadCheckLogForCityMain data, String tag) {
        NJRoadCheckLogAddOrUpdateFragment mFragment = new NJRoadCheckLogAddOrUpdateFragment();

        if (data != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(RoadCheckLogForCityMain_Key, data);
            mFragment.setArguments(bundle);
        }
        context.startFragment(mFragment, true, NJRoadCheckLogAddOrUpdateFragment.class.getSimpleName(), tag);
    }

    /**
     * Create-mode entry point.
     */
    public static void startFragment(BaseFragment context, String tag) {
        startFragment(context, null, tag);
    }


    /**
     * Passes the layout to BaseFragment, which inflates it in onCreateView below.
     */
    public NJRoadCheckLogAddOrUpdateFragment() {
        super(R.layout.nj_road_check_log_add_fragment);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Picks the edit title only if roadCheckLogForCityMain is already set; that field is
        // filled from the arguments in initContent.
        setTitle(roadCheckLogForCityMain == null ? "新建日志" : "修改日志");
    }

    @Override
    protected void initContent() {
        Bundle arguments = getArguments();
        // The cast assumes the value under this key is a RoadCheckLogForCityMain, as startFragment
        // stores it.
        if (arguments != null && arguments.containsKey(RoadCheckLogForCityMain_Key)) {
            roadCheckLogForCityMain = (RoadCheckLogForCityMain) arguments.getSerializable(RoadCheckLogForCityMain_Key);
        }
        Date date = new Date();
        // Defaults the check time to now; in edit mode the stored time overwrites it further down.
        etTime.setText(Constants.lookDateFormat.format(date));
        // Focusing the time field opens a date picker instead of free typing.
        etTime.setOnFocusChangeListener(new PickDateOnFocusChangeListener(basicActivity));
        btnSave = findViewByID(R.id.tc_save);
        btnSave.setOnClickListener(onClickListener);
        btnUpload = findViewByID(R.id.tc_upload);
        btnUpload.setOnClickListener(onClickListener);
        // Edit mode: restore every main-record field into the form, then load the stored road
        // sections.
        if (roadCheckLogForCityMain != null) {  //修改
            String id = roadCheckLogForCityMain.getXCRZID();
            String xcbm = roadCheckLogForCityMain.getXcbm();
            String xcr = roadCheckLogForCityMain.getXCR();
            String recordUser = roadCheckLogForCityMain.getRecordUser();
            String manageName = roadCheckLogForCityMain.getManageC();
            String rjbh = roadCheckLogForCityMain.getXcbh();
            String time = roadCheckLogForCityMain.getXCDate();
            String tq = roadCheckLogForCityMain.getWeather();
            String xcsd = roadCheckLogForCityMain.getXcsd();

            tvOrgan.setText(xcbm);
            tv_checker.setText(xcr);
            mTvJiluren.setText(recordUser);
            njRoadCheakLogEdManageName.setText(manageName);
            njRoadCheakLogEdNo.setText(rjbh);
            etTime.setText(time);
            etWeather.setText(tq);
            njRoadCheakLogEdXcsd.setText(xcsd);
            // The road spinner row is hidden in edit mode because the sections come from the
            // stored rows, not from a road choice.
            njSpRoadLin.setVisibility(View.GONE);
            Bundle bundle = new Bundle();
            bundle.putString(LocalDataLoader.TABLE_NAME, "T_Project_XCRZ");
            // Loads only rows whose FID equals this record's XCRZID and whose UploadState is 0.
            bundle.putString(LocalDataLoader.SELECT, "UploadState = 0 and FID = '" + id + "'");

            new LocalDataLoader(basicActivity, bundle, RoadCheckLogInfo.class, new LocalDataLoader.OnExcuteEndListener() {
                @Override
                public void onExcuteEnd(final List<Object> data) {
                    // The loaded rows are turned into views, so the work is posted to the UI
                    // thread.
                    basicActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With no matching rows, no section is added, and the section checks
                            // and saves below have nothing to process.
                            if (data.size() != 0) {
                                for (int i = 0; i < data.size(); i++) {
                                    RoadCheckLogInfo roadCheckLogInfo = (RoadCheckLogInfo) data.get(i);
                                    NJRoadInfoInputView njRoadInfoInputView = new NJRoadInfoInputView(getContext());
                                    // Each section is filled from its stored row, so saveOrUpload
                                    // later sees its _id and updates it instead of inserting.
                                    njRoadInfoInputView.loadLocalData(basicActivity, roadCheckLogInfo);
                                    njRoadCheakLogAddRoadInfoLin.addView(njRoadInfoInputView);
                                    njRoadInfoInputViews.add(njRoadInfoInputView);
                                }
                            }
                        }
                    });
                }
            });
        } else {  //新增
            tv_checker.setText(getUserInfo().getUserName());
            mTvJiluren.setText(getUserInfo().getUserName());
            String organName = getUserInfo().getOrganName();
            tvOrgan.setText(organName);
            njRoadCheakLogEdManageName.setText(organName);
            Date date2 = new Date();
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM-dd");
            String format2 = simpleDateFormat2.format(date2);
            // Log number defaults to organ name, a space and month-day, e.g. organ "A" on 5 March
            // gives "A 03-05".
            njRoadCheakLogEdNo.setText(organName + " " + format2);
            Bundle bundle = new Bundle();
            bundle.putString(LocalDataLoader.TABLE_NAME, "T_Sys_RoadInfo");
            new LocalDataLoader(basicActivity, bundle, RoadInfo.class, new LocalDataLoader.OnExcuteEndListener() {
                @Override
                public void onExcuteEnd(final List<Object> data) {
                    basicActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final List data1 = (List) data;
                            // The spinner lists every road from T_Sys_RoadInfo as name plus
                            // start-end location.
                            InfoSpinnerAdapter mAdapter = new InfoSpinnerAdapter(basicActivity, data1, R.layout.roadcheck_spinner_item_spinner) {

                                @Override
                                protected void setText(TextView tv, int index) {
                                    RoadInfo item = (RoadInfo) getItem(index);
                                    tv.setText(item.getRoadName() + " (" + item.getStartLocation() + "-" + item.getEndLocation() + ")");
                                    // Each time the adapter renders a road, the first call creates
                                    // the single section and later calls refill section 0 with
                                    // that road, so create mode never has more than one section.
                                    if (njRoadInfoInputViews.size() == 0) {
                                        NJRoadInfoInputView njRoadInfoInputView = new NJRoadInfoInputView(getContext());
                                        njRoadInfoInputView.loadData(item);
                                        njRoadCheakLogAddRoadInfoLin.addView(njRoadInfoInputView);
                                        njRoadInfoInputViews.add(njRoadInfoInputView);
                                    } else {
                                        NJRoadInfoInputView njRoadInfoInputView = njRoadInfoInputViews.get(0);
                                        njRoadInfoInputView.loadData(item);
                                    }
                                }
                            };
                            spRoadcheckRoadname.setAdapter(mAdapter);
                        }
                    });
                }
            });
        }
        // Opens ShareRecodeFragment under the "LogChecker" key; the choice comes back through
        // GlobalData and is read in onResume.
        njAddChecker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NJRoadCheckLogAddOrUpdateFragment.this.startFragment(new ShareRecodeFragment(null, "LogChecker"), true,
                        ShareRecodeFragment.class.getSimpleName(), NJRoadCheckLogAddOrUpdateFragment.class.getSimpleName());
            }
        });
    }

    @Override
    public void onResume() {
        //追加选择的巡查人
        if (!"".equals(GlobalData.getInstance().getLogChecker())) {
            // Replaces the checker field with the user's own name, a comma and the picked value,
            // e.g. user "A" and picked "B,C" give "A,B,C", discarding any earlier text.
            tv_checker.setText(getUserInfo().getUserName() + "," + GlobalData.getInstance().getLogChecker());
            // Clearing the stored value makes the pick apply only on the first resume after it is
            // set.
            GlobalData.getInstance().setLogChecker("");
        }
        super.onResume();
    }

    /**
     * EditText获取焦点并显示软键盘
     */
    public static void showSoftInputFromWindow(Context context, EditText editText) {
        // Making the field focusable in both modes before requestFocus lets focus move to it even
        // if it was set unfocusable.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // No input method service means no keyboard is shown, but the field still keeps focus.
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * Writes the main record, then one T_Project_XCRZ row per section, then each section's check
     * items, all tagged with uploadState (0 save, 1 upload).
     */
    private void saveOrUpload(int uploadState) {
        BasicTable roadCheckForCityTable = null, roadCheckLogInfoTable = null, roadCheckLogDetailTable = null;

        // Each flag starts true, so a table whose open() returns false is skipped without counting
        // as a failure.
        boolean mainSaved = true, logsSaved = true, itemsSaved = true;
        try {
            roadCheckForCityTable = new BasicTable(basicActivity, "T_Project_XCRZ_ForCity_Main");
            // The state is set on the record before the table opens, so it is set even if that
            // write is skipped.
            roadCheckLogForCityMain.setUploadState(uploadState);
            if (roadCheckForCityTable.open()) {
                // A null _id means the row is new and gets inserted; insert returns -1 on failure,
                // update returns a boolean.
                if (roadCheckLogForCityMain.get_id() != null) {
                    mainSaved = roadCheckForCityTable.update(roadCheckLogForCityMain);
                } else {
                    mainSaved = roadCheckForCityTable.insert(roadCheckLogForCityMain) != -1;
                }
                Log.e("tjl", "保存T_Project_XCRZ_ForCity_Main是否成功=" + mainSaved);
            }

            roadCheckLogInfoTable = new BasicTable(basicActivity, "T_Project_XCRZ");
            if (roadCheckLogInfoTable.open()) {
                for (NJRoadInfoInputView njRoadInfoInputView : njRoadInfoInputViews) {

                    // Each section builds its row from the main record, which links the row to
                    // this log.
                    RoadCheckLogInfo roadCheckLogInfo = njRoadInfoInputView.getData(roadCheckLogForCityMain);
                    roadCheckLogInfo.setUploadState(uploadState);
                    if (roadCheckLogInfo.get_id() != null) {
                        // logsSaved is reassigned per section, so after the loop it holds the
                        // outcome of the last section written.
                        logsSaved = roadCheckLogInfoTable.update(roadCheckLogInfo);
                    } else {
                        logsSaved = roadCheckLogInfoTable.insert(roadCheckLogInfo) != -1;
                    }
                    Log.e("tjl", "保存T_Project_XCRZ是否成功=" + logsSaved + ",巡查路线=" + roadCheckLogInfo.getCheckRoad());
                }
            }

            roadCheckLogDetailTable = new BasicTable(basicActivity, "T_Project_XCRZ_XCXM");
            if (roadCheckLogDetailTable.open()) {
                for (NJRoadInfoInputView njRoadInfoInputView : njRoadInfoInputViews) {
                    // Items are built per section from the main record and a flag that is true
                    // only when uploading.
                    List<RoadCheckLogDetail> xcxmData = njRoadInfoInputView.getXCXMData(roadCheckLogForCityMain, uploadState == 1);
                    for (RoadCheckLogDetail roadCheckLogDetail : xcxmData) {
                        // An empty XCQK is replaced by a fixed default text before the item is
                        // written.
                        if (TextUtils.isEmpty(roadCheckLogDetail.getXCQK())) {
                            roadCheckLogDetail.setXCQK("未发现情况");
                        }
                        roadCheckLogDetail.setUploadState(uploadState);
                        if (roadCheckLogDetail.get_id() != null) {
                            // Like logsSaved, itemsSaved holds only the result of the last item
                            // written across all sections.
                            itemsSaved = roadCheckLogDetailTable.update(roadCheckLogDetail);
                        } else {
                            itemsSaved = roadCheckLogDetailTable.insert(roadCheckLogDetail) != -1;
                        }
                        Log.e("tjl", "保存T_Project_XCRZ_XCXM保存是否成功=" + itemsSaved + ",巡查项目=" + roadCheckLogDetail.getXCXM() + ",对应的RoadCheckLogInfo xcrzid=" + roadCheckLogDetail.getXCRZID());
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from opening or writing marks the whole save as failed so the error
            // toast is shown.
            Log.e("tjl", "数据库保存失败err=" + e.getMessage());
            mainSaved = false;
        } finally {
            // Each table is closed only if its constructor ran; a table never reached stays null
            // and is skipped.
            if (roadCheckLogInfoTable != null) {
                roadCheckLogInfoTable.close();
            }
            if (roadCheckForCityTable != null) {
                roadCheckForCityTable.close();
            }
            if (roadCheckLogDetailTable != null) {
                roadCheckLogDetailTable.close();
            }
        }
        // Success leaves the screen; upload also calls noticeUpload first. On failure the form
        // stays open for another try.
        if (mainSaved && logsSaved && itemsSaved) {
            if (uploadState == 0) {
                Toast.makeText(getContext(), "保存成功", Toast.LENGTH_SHORT).show();
                back();
            } else if (uploadState == 1) {
                Toast.makeText(getContext(), "开始执行上传", Toast.LENGTH_SHORT).show();
                noticeUpload();
                back();
            }
        } else {
            Toast.makeText(getContext(), "数据库保存错误，请重试！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view inflated by BaseFragment; they are null until
        // this runs.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView after the view is torn down.
        unbinder.unbind();
    }

    @Override
    protected int getTitleBarId() {
        // Tells BaseFragment which view in the layout is the title bar that setTitle writes to.
        return R.id.title_bar;
    }


}
