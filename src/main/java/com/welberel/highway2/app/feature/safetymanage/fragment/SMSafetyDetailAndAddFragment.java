/*
 * Shows one safety-check record read-only, or collects a new one, depending on the "action"
 * argument that showDetail or showAdd put into the arguments Bundle. Detail mode fills the form
 * and picture grid from the serialized SafetyCheckVo. Add mode creates a braced UUID id, requests
 * a check number from the server, and pre-fills organisation, time and user from GlobalData.
 * Saving requires that number, validates three text fields, asks for confirmation, uploads each
 * picture in turn and only then posts the record, sending RESULT_OK to the caller before closing.
 * New pictures arrive through onFragmentResult from the collect fragment, which receives the same
 * id.
 */
package com.welberel.highway2.app.feature.safetymanage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;
import cn.hutool.json.JSONUtil;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.fragment.GLJProjectCollectFragmentPlus;
import com.welberel.highway2.app.base.fragment.ImageBrowseFragmentPlus;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.UploadFileUtils;
import com.welberel.highway2.app.base.subscriber.TipRequestSubscriber;
import com.welberel.highway2.app.base.view.SureCancelDialog;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.safetymanage.adapter.BridgeImageRvAdapter;
import com.welberel.highway2.app.feature.safetymanage.entity.SafetyCheckVo;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.MyToastUtil;
import com.welberel.highway2.external.ocr.utils.ScreenUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import jsc.lib.datetimepicker.widget.DateTimePicker;

import org.json.JSONObject;

/**
 * @describe:安全检查Fragment
 */
public class SMSafetyDetailAndAddFragment extends BaseFragment {

    /**
     * Filled only in detail mode, from the "safetyCheckVo" argument; it stays null when adding.
     */
    private SafetyCheckVo safetyCheckVo;
    /**
     * Holds the picture paths shown in the grid; in add mode these same paths are the files
     * uploaded on save.
     */
    private BridgeImageRvAdapter mMarkImgAdapter;

    @BindView(R.id.glj_xmqk_add_edit_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.bridge_often_check_img_rv_list)
    RecyclerView mRvList;
    @BindView(R.id.safety_detail_tp_not_data_txt)
    TextView mTxtNoData;

    @BindView(R.id.safety_detail_bh_txt)
    EditText mTxtJcbh;
    @BindView(R.id.safety_detail_bh_btn)
    TextView mBtnJcbh;
    @BindView(R.id.safety_detail_zrbm_txt)
    EditText mTxtZrbm;
    @BindView(R.id.safety_detail_zh_ed)
    EditText mEdZh;
    @BindView(R.id.safety_detail_jcsj_txt)
    TextView mTxtJscj;
    @BindView(R.id.safety_detail_jcr_txt)
    EditText mTxtJcr;
    @BindView(R.id.safety_detail_wtms_ed)
    EditText mEdWtms;
    @BindView(R.id.safety_detail_zgyq_ed)
    EditText mEdZgyq;

    /**
     * Values of the "action" argument; initContent branches on them, and any other value runs
     * neither branch.
     */
    public static final int ACTION_DETAIL = 1;
    public static final int ACTION_ADD = 2;
    /**
     * Request code used by showAdd, so the caller can match the RESULT_OK sent after a successful
     * save.
     */
    public static final int REQUEST_ADD = 102;
    /**
     * Stays ACTION_DETAIL when the arguments lack an "action" key.
     */
    private int action = ACTION_DETAIL;
    /**
     * Loading dialog shared across the chained upload and save callbacks, which each dismiss it
     * only if it is still showing.
     */
    private QMUITipDialog tipDialog;
    /**
     * Record id for add mode, a UUID wrapped in braces such as "{" + uuid + "}". It is sent as the
     * first field value and handed to the collect fragment, and it is null in detail mode.
     */
    private String id;
    private SureCancelDialog sureCancelDialog;
    /**
     * Empty until generateJcbh succeeds; the save button refuses to continue while it is empty.
     */
    private String numberx = "";

    /**
     * Opens the form read-only; the record travels as a Serializable argument and is read back in
     * initContent.
     */
    public static void showDetail(BaseFragment baseFragment, SafetyCheckVo safetyCheckVo) {
        Bundle bundle = new Bundle();
        SMSafetyDetailAndAddFragment safetyDetailAndAddFragment = new SMSafetyDetailAndAddFragment();
        bundle.putInt("action", ACTION_DETAIL);
        bundle.putSerializable("safetyCheckVo", safetyCheckVo);
        safetyDetailAndAddFragment.setArguments(bundle);
        baseFragment.startFragment(safetyDetailAndAddFragment);
    }

    /**
     * Opens an empty form for result under REQUEST_ADD.
     */
    public static void showAdd(BaseFragment baseFragment) {
        Bundle bundle = new Bundle();
        SMSafetyDetailAndAddFragment safetyDetailAndAddFragment = new SMSafetyDetailAndAddFragment();
        bundle.putInt("action", ACTION_ADD);
        safetyDetailAndAddFragment.setArguments(bundle);
        baseFragment.startFragmentForResult(safetyDetailAndAddFragment, REQUEST_ADD);
    }

    public SMSafetyDetailAndAddFragment() {
        super(R.layout.fragment_safety_manage_detail_and_add);
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

    @Override
    protected void initContent() {
        setOnNavigationButtonClickListener(() -> {
            onBackPressed();
        });
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        if (getArguments() != null && getArguments().containsKey("action")) {
            action = getArguments().getInt("action");
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        mRvList.setLayoutManager(gridLayoutManager);
        mMarkImgAdapter = new BridgeImageRvAdapter(requireContext(), new ArrayList<>());
        // Caps the grid at nine pictures.
        mMarkImgAdapter.setMAX_IMG_COUNT(9);
        // The add tile and delete buttons appear only when adding, so detail mode is view-only.
        mMarkImgAdapter.setShowAddBtnAndShowDeleteBtn(action == ACTION_ADD, action == ACTION_ADD);
        mMarkImgAdapter.setOnItemClickListenerForImgPick(new BridgeImageRvAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(String s, View view, int position) {
                // A tap opens the photo collector only when the add button is shown, the position
                // is the last item and the position is below nine. Any other tap opens the browser
                // at that position; for example, tapping position 0 shows the first picture.
                if (position < mMarkImgAdapter.getMAX_IMG_COUNT() && position == mMarkImgAdapter.getItemCount() - 1 && mMarkImgAdapter.isShowAddBtn()) {
                    MyToastUtil.showShort(getContext(), "去拍照");
                    GLJProjectCollectFragmentPlus.showGLJSafetyCollectFragmentForStep(SMSafetyDetailAndAddFragment.this, null, true, Constants.APP_PHOTOS_DIR.getAbsolutePath(), id);
                } else {
                    List<String> datas = mMarkImgAdapter.getDatas();
                    // The browser takes an ArrayList, so the adapter's data is copied into one.
                    ArrayList<String> strings = new ArrayList<>();
                    strings.addAll(datas);
                    ImageBrowseFragmentPlus.showImageBrowseFragment(SMSafetyDetailAndAddFragment.this, null, strings, position);
                }
            }

            @Override
            public void onDeleteClick(String s, int position) {
                MyToastUtil.showShort(getContext(), "删除成功");
            }
        });
        mRvList.setAdapter(mMarkImgAdapter);
        // Posted so the width is read after layout; a width of 0 leaves the adapter's width
        // unchanged.
        mRvList.post(() -> {
            int recyclerViewWidth = mRvList.getWidth();
            if (recyclerViewWidth > 0) {
                // The multiplier is 0f, so rvPadding is always 0 and the full width is passed on.
                int rvPadding = (int) (ScreenUtils.getScreenDensity() * 0f * 2f);
                mMarkImgAdapter.setWidth(recyclerViewWidth - rvPadding);
            }
        });
        if (action == ACTION_DETAIL) {
            setTitle("安全检查详情");
            safetyCheckVo = (SafetyCheckVo) getArguments().getSerializable("safetyCheckVo");
            mTxtJcbh.setText(safetyCheckVo.getNumber());
            mBtnJcbh.setVisibility(View.GONE);
            mTxtZrbm.setText(safetyCheckVo.getOrganName());
            mEdZh.setText(safetyCheckVo.getZh());
            mTxtJscj.setText(safetyCheckVo.getCheckDate());
            mTxtJcr.setText(safetyCheckVo.getExaminator());
            mEdWtms.setText(safetyCheckVo.getProblem());
            mEdZgyq.setText(safetyCheckVo.getZgyq());
            List<String> pictures = safetyCheckVo.getPictures();
            mMarkImgAdapter.addData(pictures);
            // Shows the no-data label only when the record had no pictures.
            mTxtNoData.setVisibility(mMarkImgAdapter.getDatas().size() == 0 ? View.VISIBLE : View.GONE);
        } else if (action == ACTION_ADD) {
            // A fresh id is made each time the add form opens.
            id = "{" + UUID.randomUUID().toString() + "}";
            setTitle("新增安全检查");
            mBtnJcbh.setOnClickListener(view -> generateJcbh());
            // Requests a number as soon as the form opens; the button stays available to request
            // again if that request fails.
            mBtnJcbh.performClick();
            mTxtZrbm.setText(GlobalData.getInstance().getUserInfo().getOrganName());
            // The default check time is now, in yyyy-MM-dd HH:mm:ss, the same pattern
            // showDateTimePicker parses back.
            mTxtJscj.setText(DateUtil.format(DateUtil.date(), "yyyy-MM-dd HH:mm:ss"));
            mTxtJscj.setOnClickListener(view -> showDateTimePicker());
            mTxtJcr.setText(GlobalData.getInstance().getUserInfo().getUserName());
            // Checks run in order: number, zh, problem, zgyq. The first empty one shows a toast
            // and stops, so nothing is uploaded.
            setRightTxt("保存", view1 -> {
                if (TextUtils.isEmpty(numberx)) {
                    MyToastUtil.showShort(getContext(), "请先获取编号");
                    return;
                }
                if (TextUtils.isEmpty(mEdZh.getText().toString())) {
                    MyToastUtil.showShort(getContext(), "请输入检查位置桩号");
                    return;
                }
                if (TextUtils.isEmpty(mEdWtms.getText().toString())) {
                    MyToastUtil.showShort(getContext(), "请输入问题描述");
                    return;
                }
                if (TextUtils.isEmpty(mEdZgyq.getText().toString())) {
                    MyToastUtil.showShort(getContext(), "请输入整改要求");
                    return;
                }
                // Upload starts only from the dialog's sure button, which also closes the dialog.
                sureCancelDialog = new SureCancelDialog(getContext(), R.style.Custom_share_Dialog)
                        .setTitle("提示").setTxtSure("保存").setTxtCancel("取消").setContent("请确认是否保存数据！").setOnSureClickListener(view -> {
                    doUploadAttachment();
                    sureCancelDialog.dismiss();
                });
                sureCancelDialog.show();
            });
        }
    }

    /**
     * The loading dialog stays open through all picture uploads and the save. A failed picture
     * upload or doSaveData's success or error callbacks dismiss it.
     */
    private void doUploadAttachment() {
        tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("上传中...")
                .create();
        tipDialog.show();
        // Passes the list from getDatas; testUploadFile2 takes entries off the front of that list.
        testUploadFile2(mMarkImgAdapter.getDatas());
    }

    // Uploads the pictures one after another, then saves the record
    private void testUploadFile2(List<String> lists) {
        // An empty list goes straight to the save, so a record without pictures skips uploading.
        if (lists.size() == 0) {
            doSaveData();
        } else {
            // Removes the head before uploading; on error it is put back at index 0, so the list
            // keeps the unsent files in order. For [a, b, c], if a uploads and b fails, the list
            // is [b, c].
            String filePath = lists.remove(0);
            UploadFileUtils.getInstance().uploadFile(new File(filePath), ServerInfo.SERVER_UPLOAD_FILE_SAP, OBHttpRequest.HttpMethod.UPLOAD_FILE.toString(), new UploadFileUtils.UpLoadListener() {

                @Override
                public void doSuccess(String msg) {
                    try {
                        if (new File(filePath).exists()) {
                            // deleteOnExit only schedules removal for when the JVM exits; the file
                            // stays on disk meanwhile.
                            new File(filePath).deleteOnExit();
                        }
                    } catch (Exception e) {
                        Log.d("tjl", "删除报错");
                    }
                    Log.d("tjl", "结果:" + msg);
                    // Recursing from the success callback keeps uploads strictly sequential; the
                    // save runs only after the last one.
                    testUploadFile2(lists);
                }

                @Override
                public void doError(String msg) {
                    Log.d("tjl", "失败:" + msg);
                    lists.add(0, filePath);
                    MyToastUtil.showShort(getContext(), "提交失败" + msg);
                    // The chain stops here and doSaveData is not called, so no record is posted
                    // after a failed picture.
                    if (tipDialog != null && tipDialog.isShowing()) {
                        tipDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Reached only once every picture has uploaded; its callbacks perform the last dismissal of
     * tipDialog.
     */
    private void doSaveData() {
        // Identity fields come from the logged-in user in GlobalData, not from the form.
        String orgStrucCode = GlobalData.getInstance().getUserInfo().getOrganStrucCode();
        String organName = GlobalData.getInstance().getUserInfo().getOrganName();
        String userId = GlobalData.getInstance().getUserInfo().getUserID();
        String userName = GlobalData.getInstance().getUserInfo().getUserName();
        String checkDate = mTxtJscj.getText().toString();
        String number = numberx;
        // weather, checkType, checkContent, RoadID, RoadName and zgbs are always sent as empty
        // strings.
        String weather = "";
        // Examinator is the user name from GlobalData, so edits made in mTxtJcr are not sent.
        String examinator = GlobalData.getInstance().getUserInfo().getUserName();
        String checkType = "";
        String checkContent = "";
        String problem = mEdWtms.getText().toString();
        String roadId = "";
        String roadName = "";
        String zh = mEdZh.getText().toString();
        String zgyq = mEdZgyq.getText().toString();
        String zgbs = "";

        HashMap<String, Object> map = new HashMap<>();
        map.put("table", "T_SafetyCheck");
        map.put("Action", 0);
        // FieldEngName and the single row in FieldValue are parallel: both list 17 entries, and
        // each value's index must match its name's index.
        map.put("FieldEngName", new String[]{"id", "OrgStrucCode", "organName", "userId", "userName", "checkDate", "number", "weather", "examinator", "checkType", "checkContent", "problem", "RoadID", "RoadName", "zh", "zgyq", "zgbs"});
        map.put("FieldValue", new Object[]{new String[]{id, orgStrucCode, organName, userId, userName, checkDate, number, weather, examinator, checkType, checkContent, problem, roadId, roadName, zh, zgyq, zgbs}});

        // The map becomes JSON, then Base64, and that Base64 string is the body posted to the
        // upload URL.
        String dataString = JsonUtils.toJson(map);
        String base64_string = JsonUtils.toBase64(dataString);
        PostRequest postRequest = (PostRequest) XHttp.post("" + ServerInfo.SERVER_UPLOAD_DATA_SAP).upJson(base64_string).keepJson(true);
        postRequest.execute(String.class).subscribeWith(new TipRequestSubscriber<String>() {
            @Override
            protected void onSuccess(String s) {
                MyToastUtil.showShort(getContext(), "提交成功");
                if (tipDialog != null && tipDialog.isShowing()) {
                    tipDialog.dismiss();
                }
                // A null view means the bindings were cleared, and then the delayed close is
                // skipped; otherwise, after 200 ms, the fragment sends RESULT_OK and goes back.
                if (mEdZgyq != null) {
                    mEdZgyq.postDelayed(() -> {
                        setFragmentResult(Activity.RESULT_OK, new Intent());
                        onBackPressed();
                    }, 200);

                }
            }

            @Override
            public void onError(ApiException e) {
                // Calls super first, then shows its own toast and closes the loading dialog,
                // leaving the form open for another save.
                super.onError(e);
                MyToastUtil.showShort(getContext(), "提交失败" + e.getMessage());
                if (tipDialog != null && tipDialog.isShowing()) {
                    tipDialog.dismiss();
                }
            }
        });
    }

    private void generateJcbh() {
        // new JSONObject().toString() yields "{}", so the number request posts an empty object
        // encoded as Base64.
        String google = new JSONObject().toString();
        String base64_string = JsonUtils.toBase64(google);

        PostRequest postRequest = (PostRequest) XHttp.post(ServerInfo.SERVER_getsafetychecknumber).upJson(base64_string).keepJson(true);
        postRequest.execute(String.class).subscribeWith(new TipRequestSubscriber<String>() {
            @Override
            protected void onSuccess(String s) {
                // A null view means the fragment's views are gone, so the response is dropped.
                if (refreshLayout != null) {
                    if (JSONUtil.isJson(s)) {
                        cn.hutool.json.JSONObject entries = JSONUtil.parseObj(s);
                        // Expects {"result":[{"number":...}]} and takes the first element's
                        // number; a non-JSON body is ignored without a toast.
                        if (entries.containsKey("result") && entries.getJSONArray("result").size() > 0) {
                            String number = entries.getJSONArray("result").getJSONObject(0).getStr("number");
                            numberx = number;
                            mTxtJcbh.setText(number);
                        } else {
                            MyToastUtil.showShort(getContext(), "获取编号失败:返回数据格式错误");
                        }
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                Log.d("tjl", "请求失败" + e.getDisplayMessage());
                MyToastUtil.showShort(getContext(), "获取编号失败:" + e.getMessage());
            }
        });
    }

    private void showDateTimePicker() {
        // The picker range runs from 2010-01-01 00:00 to 2030-01-01 00:00; seconds and
        // milliseconds keep their current values because they are never set.
        Calendar min = Calendar.getInstance();
        min.set(Calendar.YEAR, 2010);
        min.set(Calendar.MONTH, Calendar.JANUARY);
        min.set(Calendar.DAY_OF_MONTH, 1);
        min.set(Calendar.HOUR_OF_DAY, 0);
        min.set(Calendar.MINUTE, 0);
        Date minDate = min.getTime();
        Calendar max = Calendar.getInstance();
        max.set(Calendar.YEAR, 2030);
        max.set(Calendar.MONTH, Calendar.JANUARY);
        max.set(Calendar.DAY_OF_MONTH, 1);
        max.set(Calendar.HOUR_OF_DAY, 0);
        max.set(Calendar.MINUTE, 0);
        Date maxDate = max.getTime();
        int accentColor = ContextCompat.getColor(getContext(), R.color.colorAccent);
        DateTimePicker.Builder builder = new DateTimePicker.Builder(getContext())
                .setTitle("选择时间")
                .setCancelTextColor(accentColor)
                .setOkTextColor(accentColor)
                .setTitleTextColor(Color.parseColor("#999999"))
                .setSelectedTextColor(accentColor)
                .setShowTime(true)
                .setShowMonth(true)
                .setShowDay(true)
                .setLoopScroll(true);
        // Opens the picker at the time currently shown, parsed with the same pattern that
        // initContent writes.
        DateTime dateTime = DateUtil.parse(mTxtJscj.getText().toString(), "yyyy-MM-dd HH:mm:ss");
        DateTimePicker dateTimePicker = new DateTimePicker(getContext(), date -> {
            // Writes the chosen time back in the same pattern, so a later save or reopen of the
            // picker reads it unchanged.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            mTxtJscj.setText(simpleDateFormat.format(date));
        }, minDate, maxDate, builder);
        dateTimePicker.show(dateTime);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (data != null) {
            if (data.hasExtra("mediaPathList")) {
                ArrayList<String> mediaPaths = data.getStringArrayListExtra("mediaPathList");
                if (mediaPaths.size() > 0) {
                    String filePath = mediaPaths.get(0);
                    if (requestCode == GLJProjectCollectFragmentPlus.CollectRequestCode_Safety) {
                        mMarkImgAdapter.addData(mediaPaths);
                    }
                }
            }
        }
    }
}
