/*
 * Shows one security or traffic incident read-only, or collects a new one and submits it,
 * depending on the action that showDetail or showAdd stores in the fragment arguments. In add
 * mode, 保存 checks the required fields and asks for confirmation. doUploadAttachment then shows a
 * loading dialog, testUploadFile2 uploads the image paths one by one, and doSaveData posts the
 * record as Base64-encoded JSON. The loading dialog field is shared along that chain and is closed
 * on upload failure, save success or save error. Photos come back from the capture screen through
 * onFragmentResult and go into the same image adapter that the upload reads from.
 */
package com.welberel.highway2.app.feature.securityincident.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.welberel.highway2.app.feature.securityincident.entity.SecurityIncidentEventVo;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.MyToastUtil;
import com.welberel.highway2.external.ocr.utils.ScreenUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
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

public class SISecurityIncidentDetailAndAddFragment extends BaseFragment {
    /**
     * These are the action values that initContent branches on; any other value sets no title and
     * fills nothing, because neither branch runs.
     */
    public static final int ACTION_DETAIL = 1;
    public static final int ACTION_ADD = 2;
    /**
     * Request code used by showAdd, so the success result from doSaveData comes back under it.
     */
    public static final int REQUEST_ADD = 102;
    @BindView(R.id.glj_xmqk_add_edit_refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Stays in detail mode when the arguments have no "action" key.
     */
    private int action = ACTION_DETAIL;
    /**
     * Written only by generateJcbh's success callback.
     */
    private String numberx = "";
    /**
     * Record key, set only in add mode, where it is sent as the id column and passed to the
     * capture screen; it stays null in detail mode.
     */
    private String id;

    /**
     * Detail mode reads the event back from the "safetyCheckVo" key without a null check, so that
     * key must be set here.
     */
    public static void showDetail(BaseFragment baseFragment, SecurityIncidentEventVo safetyCheckVo) {
        SISecurityIncidentDetailAndAddFragment fragment = new SISecurityIncidentDetailAndAddFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("action", ACTION_DETAIL);
        bundle.putSerializable("safetyCheckVo", safetyCheckVo);
        fragment.setArguments(bundle);
        baseFragment.startFragment(fragment);
    }

    /**
     * Opened for a result with REQUEST_ADD, so the caller gets Activity.RESULT_OK back after a successful save.
     */
    public static void showAdd(BaseFragment baseFragment) {
        SISecurityIncidentDetailAndAddFragment fragment = new SISecurityIncidentDetailAndAddFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("action", ACTION_ADD);
        fragment.setArguments(bundle);
        baseFragment.startFragmentForResult(fragment, REQUEST_ADD);
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

    public SISecurityIncidentDetailAndAddFragment() {
        super(R.layout.fragment_security_incident_detail_and_add);
    }

    @Override
    protected void initContent() {
        setOnNavigationButtonClickListener(() -> onBackPressed());
        //开启越界回弹功能
        refreshLayout.setEnableOverScrollDrag(true);
        //禁止加载更多
        refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh and load-more are both off, so the layout only gives the overscroll
        // bounce.
        refreshLayout.setEnableRefresh(false);
        if (getArguments() != null) {
            if (getArguments().containsKey("action")) {
                action = getArguments().getInt("action");
            }
        }

        // Four columns with scrolling disabled in both directions, so the image grid does not
        // scroll by itself inside the page.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };

        mRvList.setLayoutManager(layoutManager);
        mMarkImgAdapter = new BridgeImageRvAdapter(requireContext(), new ArrayList<>());
        // Caps the grid at nine images; the add cell and the delete icons appear only in add mode.
        mMarkImgAdapter.setMAX_IMG_COUNT(9);
        mMarkImgAdapter.setShowAddBtnAndShowDeleteBtn(action == ACTION_ADD, action == ACTION_ADD);
        mMarkImgAdapter.setOnItemClickListenerForImgPick(new BridgeImageRvAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(String item, View view, int index) {
                // The tapped position counts as the add cell when it is the last item, the add
                // button is shown and it is under the nine-image cap; for example, with itemCount
                // 4, index 3 opens the capture screen and indexes 0 to 2 open the browser.
                if (index < mMarkImgAdapter.getMAX_IMG_COUNT() && index == mMarkImgAdapter.getItemCount() - 1 && mMarkImgAdapter.isShowAddBtn()) {
                    MyToastUtil.showShort(getContext(), "去拍照");
                    // The id of the record being added is passed along; the captured paths come
                    // back through onFragmentResult.
                    GLJProjectCollectFragmentPlus.showGLJSafetyCollectFragmentForStep(SISecurityIncidentDetailAndAddFragment.this, null, true, Constants.APP_PHOTOS_DIR.getAbsolutePath(), id);
                } else {
                    List<String> images = mMarkImgAdapter.getDatas();
                    // Copied into an ArrayList because the browser takes that type; index picks
                    // the first image shown.
                    ArrayList<String> localMedias = new ArrayList<>();
                    localMedias.addAll(images);
                    //查看大图
                    ImageBrowseFragmentPlus.showImageBrowseFragment(SISecurityIncidentDetailAndAddFragment.this, null, localMedias, index);
                }
            }

            @Override
            public void onDeleteClick(String item, int index) {
                MyToastUtil.showShort(getContext(), "删除成功");
            }
        });
        mRvList.setAdapter(mMarkImgAdapter);
        // Posted so it runs after layout, when the grid's width is known; a width that is still 0
        // leaves the adapter's width unchanged.
        mRvList.post(new Runnable() {
            @Override
            public void run() {
                int image_width = mRvList.getWidth();
                if (image_width > 0) {
                    // The multiplier is 0, so hspace is 0 and the full grid width is passed to the
                    // adapter.
                    int hspace = (int) (0 * ScreenUtils.getScreenDensity() * 2);
                    image_width -= hspace;
                    mMarkImgAdapter.setWidth(image_width);
                }
            }
        });

        if (action == ACTION_DETAIL) {
            setTitle("安全交通事故详情");
            // Relies on showDetail having stored the event under this key.
            safetyCheckVo = (SecurityIncidentEventVo) getArguments().getSerializable("safetyCheckVo");
            mTxtFssj.setText(safetyCheckVo.getFssj());
            mTxtLx.setText(safetyCheckVo.getLx());
            mTxtFsdd.setText(safetyCheckVo.getFsdd());
            mTxtSsrs.setText(safetyCheckVo.getSsrs());
            mTxtSwrs.setText(safetyCheckVo.getSwrs());
            mTxtHhcl.setText(safetyCheckVo.getHhcl());
            mTxtLcss.setText(safetyCheckVo.getLcss());
            mTxtYdqk.setText(safetyCheckVo.getYdqk());
            // The check-time field shows the registration date.
            mTxtJscj.setText(safetyCheckVo.getdJDate());
            mTxtJcr.setText(safetyCheckVo.getUserName());
            // The free-text boxes show xcqk and sgyy, the same columns doSaveData writes them back
            // to.
            mEdWtms.setText(safetyCheckVo.getXcqk());
            mEdZgyq.setText(safetyCheckVo.getSgyy());
            mEdBz.setText(safetyCheckVo.getNotes());
            mTxtZrbm.setText(safetyCheckVo.getOrganName());
            List<String> pictures = safetyCheckVo.getPictures();
            mMarkImgAdapter.addData(pictures);
            // The no-picture label is shown only when the event came with no pictures.
            mTxtNoData.setVisibility(mMarkImgAdapter.getDatas().size() == 0 ? View.VISIBLE : View.GONE);
        } else if (action == ACTION_ADD) {
            // A fresh random UUID in braces, 36 characters plus 2 braces giving 38, becomes the
            // new record's id.
            id = "{" + UUID.randomUUID().toString() + "}";
            setTitle("新增安全交通事故");
            mTxtZrbm.setText(GlobalData.getInstance().getUserInfo().getOrganName());
            // Both time fields start at the current time in the same pattern the picker parses, so
            // the picker can be opened right away.
            mTxtJscj.setText(DateUtil.format(DateUtil.date(), "yyyy-MM-dd HH:mm:ss"));
            mTxtFssj.setText(DateUtil.format(DateUtil.date(), "yyyy-MM-dd HH:mm:ss"));
            // The no-argument overload targets this same check-time field.
            mTxtJscj.setOnClickListener((v) -> showDateTimePicker());
            mTxtFssj.setOnClickListener((v) -> showDateTimePicker(mTxtFssj));
            mTxtLx.setOnClickListener((v) -> showLxListDialog());
            mTxtJcr.setText(GlobalData.getInstance().getUserInfo().getUserName());
            // The checks run in order and stop at the first empty field with that field's own
            // toast; type, consequence, road condition and the free-text boxes are not required.
            setRightTxt("保存", (v) -> {
                //表格list填写校验
                if (TextUtils.isEmpty(mTxtFsdd.getText().toString())) {
                    MyToastUtil.showShort(getContext(), "请输入发生地点");
                    return;
                }
                if (TextUtils.isEmpty(mTxtLcss.getText().toString())) {
                    MyToastUtil.showShort(getContext(), "请输入路产损失");
                    return;
                }
                if (TextUtils.isEmpty(mTxtJcr.getText().toString())) {
                    MyToastUtil.showShort(getContext(), "请输入检查人");
                    return;
                }
                if (TextUtils.isEmpty(mTxtSsrs.getText().toString())) {
                    MyToastUtil.showShort(getContext(), "请输入受伤人数");
                    return;
                }
                if (TextUtils.isEmpty(mTxtSwrs.getText().toString())) {
                    MyToastUtil.showShort(getContext(), "请输入死亡人数");
                    return;
                }
                // Kept in a field so that its own sure listener can dismiss it; the upload starts
                // before the dialog closes.
                sureCancelDialog = new SureCancelDialog(getContext(), R.style.Custom_share_Dialog).setTitle("提示").setTxtSure("保存").setTxtCancel("取消")
                        .setContent("请确认是否保存数据！").setOnSureClickListener(v1 -> {
                            doUploadAttachment();
                            sureCancelDialog.dismiss();
                        });
                sureCancelDialog.show();
            });
        }
    }

    private void doUploadAttachment() {
        //先显示一个进度框
        tipDialog = new QMUITipDialog.Builder(getContext()).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("上传中...").create();
        tipDialog.show();

        // This list is passed on as it is, and testUploadFile2 removes an entry from it for each
        // upload it starts.
        List<String> attrs = mMarkImgAdapter.getDatas();
        testUploadFile2(attrs);
    }

    /**
     * Uploads the paths one at a time by removing the head of the given list and recursing from
     * each callback. When the list is empty, doSaveData runs exactly once; a failed upload stops
     * the chain without saving. An empty list therefore saves at once, with no upload.
     */
    private void testUploadFile2(List<String> lists) {
        if (lists.size() == 0) {
            doSaveData();
        } else {
            // Taking the head sends files in list order; for example, [a, b] uploads a, then b
            // from a's success callback, then saves.
            String filePATH = lists.remove(0);
            //真实的上传
            File file = new File(filePATH);
            // Each file goes to the file-upload endpoint with the upload method name; the response
            // text is only logged.
            UploadFileUtils.getInstance().uploadFile(file, ServerInfo.SERVER_UPLOAD_FILE_SAP, OBHttpRequest.HttpMethod.UPLOAD_FILE.toString(), new UploadFileUtils.UpLoadListener() {
                @Override
                public void doSuccess(String result) {
                    try {
                        File file = new File(filePATH);
                        if (file.exists()) {
                            // deleteOnExit only marks the local photo for removal when the VM
                            // exits; the file is not removed at this point.
                            file.deleteOnExit();
                        }
                    } catch (Exception e) {
                        Log.d("tjl", "删除报错");
                    }
                    Log.d("tjl", "结果:" + result);
                    // Recursing from the callback starts the next upload only after this one
                    // finishes, not in parallel.
                    testUploadFile2(lists);
                }

                @Override
                public void doError(String s) {
                    Log.d("tjl", "失败:" + s);
                    // A failed upload stops the chain without saving; the file goes back at the
                    // head of the list, so the next 保存 sends it again.
                    lists.add(0, filePATH);
                    MyToastUtil.showShort(getContext(), "提交失败" + s);
                    if (tipDialog != null && tipDialog.isShowing()) {
                        tipDialog.dismiss();
                    }
                }
            });
        }
    }

    private void showLxListDialog() {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(getContext());
        // Three report kinds: first report, follow-up and late report.
        builder.addItem("首次报告");
        builder.addItem("续报");
        builder.addItem("补报");
        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                // The chosen item's tag is written into the type field, which doSaveData sends as
                // lx.
                mTxtLx.setText(tag);
                dialog.dismiss();
            }
        });
        builder.setAddCancelBtn(true);
        builder.build().show();
    }

    private void doSaveData() {
        // The department and creator columns come from the logged-in user, not from the department
        // text shown on screen.
        String zrbmid = GlobalData.getInstance().getUserInfo().getOrganStrucCode();
        String zrbm = GlobalData.getInstance().getUserInfo().getOrganName();
        String creatorUserId = GlobalData.getInstance().getUserInfo().getUserID();
        String creatorUserName = GlobalData.getInstance().getUserInfo().getUserName();
        //参数
        String txt_startTime = mTxtJscj.getText().toString();
        String txt_spotCheckCompanyId = mTxtFsdd.getText().toString();
        String txt_safetyTitle = mTxtFssj.getText().toString();
        String txt_checkContent = mTxtLcss.getText().toString();
        String txt_endTime = mTxtSsrs.getText().toString();
        String txt_processMethod = mTxtSwrs.getText().toString();
        String txt_hhcl = mTxtHhcl.getText().toString();
        String txt_jcbh = mTxtLx.getText().toString(); //lx
        String ydqk = mTxtYdqk.getText().toString();
        String wtms = mEdWtms.getText().toString();
        String zgyq = mEdZgyq.getText().toString();
        String note = mEdBz.getText().toString();
        String authorId = numberx;
        String userName = GlobalData.getInstance().getUserInfo().getUserName();

        String wtms2 = mEdWtms.getText().toString();
        String zgyq2 = mEdZgyq.getText().toString();

        //T_SecurityEvent: id、organID、organName、userId、userName、DJDate、fssj、fsdd、lcss、ssrs、swrs、hhcl、lx、ydqk、xcqk、sgyy、notes
        HashMap<String, Object> postAttrs = new HashMap<>();
        postAttrs.put("table", "T_SecurityEvent");
        postAttrs.put("Action", 0);
        // There are 17 column names; the value row below must keep the same order and length,
        // because names and values pair by position.
        postAttrs.put("FieldEngName", new String[] {"id", "organID", "organName", "userId", "userName", "DJDate", "fssj", "fsdd", "lcss", "ssrs", "swrs", "hhcl", "lx", "ydqk", "xcqk", "sgyy", "notes"});
        // The outer array wraps a single row, so each request carries exactly one record.
        postAttrs.put("FieldValue", new Object[] {new String[] {
                id, zrbmid, zrbm, creatorUserId, creatorUserName, txt_startTime, txt_safetyTitle, txt_spotCheckCompanyId, txt_checkContent, txt_endTime,txt_processMethod,
                txt_hhcl,txt_jcbh,ydqk,wtms,zgyq,note
        }});
        // The payload is serialised to JSON and then Base64-encoded, and the encoded string is
        // what goes out as the JSON body.
        String postAttrsString = JsonUtils.toJson(postAttrs);
        //使用base64编码
        String strBase64 = JsonUtils.toBase64(postAttrsString);

        PostRequest postRequest = XHttp.post("" + ServerInfo.SERVER_UPLOAD_DATA_SAP).upJson(strBase64).keepJson(true);
        postRequest.execute(String.class).subscribeWith(new TipRequestSubscriber<String>() {
            @Override
            protected void onSuccess(String s) {
                MyToastUtil.showShort(SISecurityIncidentDetailAndAddFragment.this.getContext(), "提交成功");
                if (tipDialog != null && tipDialog.isShowing()) {
                    tipDialog.dismiss();
                }

                // The 200 ms delay leaves the success toast visible before leaving. The result
                // is Activity.RESULT_OK, and the null check skips this if the views are
                // already unbound.
                if (mEdZgyq != null) {
                    mEdZgyq.postDelayed(() -> {
                        setFragmentResult(Activity.RESULT_OK, new Intent());
                        onBackPressed();
                    }, 200);
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                MyToastUtil.showShort(SISecurityIncidentDetailAndAddFragment.this.getContext(), "提交失败" + e.getMessage());
                if (tipDialog != null && tipDialog.isShowing()) {
                    tipDialog.dismiss();
                }
            }
        });
    }

    private void generateJcbh() {
        // An empty JSONObject serialises to "{}", so the request carries no parameters.
        JSONObject jsonObject = new JSONObject();
        String postAttrsString = jsonObject.toString();
        //使用base64编码
        String strBase64 = JsonUtils.toBase64(postAttrsString);

        PostRequest postRequest = XHttp.post(ServerInfo.SERVER_getsafetychecknumber).upJson(strBase64).keepJson(true);
        postRequest.execute(String.class).subscribeWith(new TipRequestSubscriber<String>() {
            @Override
            protected void onSuccess(String s) {
                // A null refreshLayout means the views are already unbound, so the reply is
                // dropped.
                if (refreshLayout != null) {
                    if (JSONUtil.isJson(s)) {
                        cn.hutool.json.JSONObject jsonObj = JSONUtil.parseObj(s);
                        // Expects {"result":[{"number":...}]}; the first element's number fills
                        // numberx and the number field. A reply that is not JSON is ignored with
                        // no message.
                        if (jsonObj.containsKey("result") && jsonObj.getJSONArray("result").size() > 0) {
                            String number = jsonObj.getJSONArray("result").getJSONObject(0).getStr("number");
                            numberx = number;
                            mTxtJcbh.setText(number);
                        } else {
                            MyToastUtil.showShort(SISecurityIncidentDetailAndAddFragment.this.getContext(), "获取编号失败:返回数据格式错误");
                        }
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                Log.d("tjl", "请求失败" + e.getDisplayMessage());
                MyToastUtil.showShort(SISecurityIncidentDetailAndAddFragment.this.getContext(), "获取编号失败:" + e.getMessage());
            }
        });
    }

    private void showDateTimePicker() {
        showDateTimePicker(mTxtJscj);
    }

    private void showDateTimePicker(TextView target) {
        // Only year, month, day, hour and minute are set on both bounds, so seconds and
        // milliseconds keep the current clock values.
        Calendar calMinDatetime = Calendar.getInstance();
        calMinDatetime.set(Calendar.YEAR, 2010);
        calMinDatetime.set(Calendar.MONTH, Calendar.JANUARY);
        calMinDatetime.set(Calendar.DAY_OF_MONTH, 1);
        calMinDatetime.set(Calendar.HOUR_OF_DAY, 0);
        calMinDatetime.set(Calendar.MINUTE, 0);
        Date minDate = calMinDatetime.getTime();

        Calendar calMaxDatetime = Calendar.getInstance();
        calMaxDatetime.set(Calendar.YEAR, 2030);
        calMaxDatetime.set(Calendar.MONTH, Calendar.JANUARY);
        calMaxDatetime.set(Calendar.DAY_OF_MONTH, 1);
        calMaxDatetime.set(Calendar.HOUR_OF_DAY, 0);
        calMaxDatetime.set(Calendar.MINUTE, 0);
        Date maxDate = calMaxDatetime.getTime();

        int colorMain = ContextCompat.getColor(getContext(), com.welberel.highway2.R.color.colorAccent);
        DateTimePicker.Builder builder = new DateTimePicker.Builder(getContext()).setTitle("选择时间").setCancelTextColor(colorMain).setOkTextColor(colorMain)
                .setTitleTextColor(0xFF999999).setSelectedTextColor(colorMain).setShowTime(true).setShowMonth(true).setShowDay(true).setLoopScroll(true);

        // Opens at the time currently shown in the target field, so that text must stay in "yyyy-MM-dd
        // HH:mm:ss" form.
        DateTime dt = DateUtil.parse(target.getText().toString(), "yyyy-MM-dd HH:mm:ss");

        DateTimePicker dateTimePicker = new DateTimePicker(getContext(), (date) -> {
            // Writes back in the same pattern the parse above uses, so reopening the picker on the
            // same field works.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            target.setText(formatter.format(date));
        }, minDate, maxDate, builder);
        // The picker opens at the time parsed from the field.
        dateTimePicker.show(dt);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        //根据返回的资源Path添加显示
        if (data != null) {
            if (data.hasExtra("mediaPathList")) {
                ArrayList<String> mediaPathList = data.getStringArrayListExtra("mediaPathList");
                if (mediaPathList.size() > 0) {
                    String path = mediaPathList.get(0);
                    if (requestCode == GLJProjectCollectFragmentPlus.CollectRequestCode_Safety) {
                        //保存的路径添加到对应节点
                        mMarkImgAdapter.addData(mediaPathList);
                    }
                }
            }
        }
    }

    /**
     * Set only in detail mode, from the arguments.
     */
    private SecurityIncidentEventVo safetyCheckVo;

    @BindView(R.id.safety_detail_ssrs_ed)
    EditText mTxtSsrs;

    @BindView(R.id.safety_detail_swrs_ed)
    EditText mTxtSwrs;

    @BindView(R.id.safety_detail_ydqk_ed)
    EditText mTxtYdqk;

    @BindView(R.id.safety_detail_wtms_ed)
    EditText mEdWtms;

    @BindView(R.id.safety_detail_zgyq_ed)
    EditText mEdZgyq;

    @BindView(R.id.safety_detail_bz_ed)
    EditText mEdBz;

    @BindView(R.id.safety_detail_zrbm_txt)
    EditText mTxtZrbm;

    @BindView(R.id.safety_detail_tp_not_data_txt)
    TextView mTxtNoData;

    @BindView(R.id.bridge_often_check_img_rv_list)
    RecyclerView mRvList;

    /**
     * Holds the picture paths: the event's pictures in detail mode, or captured local paths in add
     * mode, which the upload chain consumes.
     */
    private BridgeImageRvAdapter mMarkImgAdapter;

    /**
     * Filled by generateJcbh with the fetched number; doSaveData does not send this field.
     */
    @BindView(R.id.safety_detail_bh_txt)
    EditText mTxtJcbh;

    @BindView(R.id.safety_detail_bh_btn)
    TextView mBtnJcbh;

    @BindView(R.id.safety_detail_fssj_txt)
    TextView mTxtFssj;

    @BindView(R.id.safety_detail_lx_txt)
    TextView mTxtLx;

    @BindView(R.id.safety_detail_fsdd_ed)
    EditText mTxtFsdd;

    @BindView(R.id.safety_detail_lcss_ed)
    EditText mTxtLcss;

    @BindView(R.id.safety_detail_hhcl_ed)
    EditText mTxtHhcl;

    @BindView(R.id.safety_detail_jcsj_txt)
    TextView mTxtJscj;

    @BindView(R.id.safety_detail_jcr_txt)
    EditText mTxtJcr;

    /**
     * Shared by the upload and save steps; each path that closes it first checks that it is
     * non-null and showing.
     */
    private QMUITipDialog tipDialog;
    private SureCancelDialog sureCancelDialog;
}
