/*
 * Shows one construction-inspection record read-only, or lets the user create a new one and submit
 * it. initContent reads the mode and optional record from the arguments, sets up a four-column
 * photo grid, and then either fills and locks the fields or wires the save button, the project
 * picker and the defaults taken from the logged-in user. Saving runs as a chain: confirm dialog,
 * doUploadAttachment, testUploadFile2 uploading photos one by one, then saveData posting the row.
 * onFragmentResult feeds the picked project and the captured photos back in, and projectVo, ID and
 * tipDialog are the state these steps share.
 */
package com.welberel.highway2.app.feature.projectmanage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.hutool.core.date.DateUtil;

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
import com.welberel.highway2.app.feature.projectmanage.entity.SgjcVo;
import com.welberel.highway2.app.feature.safetymanage.adapter.BridgeImageRvAdapter;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.bean.ProjectVo;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.MyToastUtil;
import com.welberel.highway2.external.ocr.utils.ScreenUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PMSgjcDetailAndAddFragment extends BaseFragment {

    /**
     * Request code for add mode; after a successful save the caller receives RESULT_OK under this
     * code.
     */
    public static final int REQUEST_ADD = 108;
    private SgjcVo sgjcVo;

    /**
     * Opens an empty form in add mode and starts it for a result, so the caller can react once a
     * record is saved.
     */
    public static void showAdd(BaseFragment fragment) {
        PMSgjcDetailAndAddFragment fragmentPlus = new PMSgjcDetailAndAddFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("action", ACTION_ADD);
        fragmentPlus.setArguments(bundle);
        fragment.startFragmentForResult(fragmentPlus, REQUEST_ADD);
    }

    /**
     * Opens read-only for the given record; it is not started for a result because nothing is
     * saved in this mode.
     */
    public static void showDetail(BaseFragment fragment, SgjcVo sgjcVo) {
        PMSgjcDetailAndAddFragment fragmentPlus = new PMSgjcDetailAndAddFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("sgjcVo", sgjcVo);
        bundle.putInt("action", ACTION_DETAIL);
        fragmentPlus.setArguments(bundle);
        fragment.startFragment(fragmentPlus);
    }

    @BindView(R.id.glj_xmqk_add_edit_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.sgjc_project_name_txt)
    TextView mTxtProjectName;
    @BindView(R.id.sgjc_road_name_txt)
    TextView mTxtRoadName;
    @BindView(R.id.sgjc_org_name_txt)
    TextView mTxtOrgName;
    @BindView(R.id.sgjc_jcr_name_txt)
    TextView mTxtJcrName;
    @BindView(R.id.sgjc_jc_time_txt)
    TextView mTxtJcsj;
    @BindView(R.id.sgjc_jc_progress_txt)
    EditText mTxtJdqk;
    @BindView(R.id.sgjc_jc_quality_txt)
    EditText mTxtZlqk;
    @BindView(R.id.sgjc_jc_zp_rv_list)
    RecyclerView mRvZpList;
    @BindView(R.id.sgjc_jc_zp_no_data_txt)
    TextView mTxtZpNoData;
    private BridgeImageRvAdapter mMarkImgAdapter;

    public static final int ACTION_DETAIL = 1;
    public static final int ACTION_ADD = 2;
    /**
     * Stays in detail mode when the arguments carry no "action" key.
     */
    private int action = 1;//1详情  2新建

    public PMSgjcDetailAndAddFragment() {
        super(R.layout.fragment_project_manage_detail);
    }

    @Override
    protected void initContent() {
        // Arguments must be set, as both factory methods do; containsKey is called on them
        // directly.
        if (getArguments().containsKey("action")) {
            action = getArguments().getInt("action");
        }
        if (getArguments().containsKey("sgjcVo")) {
            sgjcVo = (SgjcVo) getArguments().getSerializable("sgjcVo");
        }
        setTitle("施工检查详情");
        setBackClickListener(() -> onBackPressed());
        // Pull-to-refresh and load-more are both off, so only the overscroll drag effect remains.
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        mRvZpList.setLayoutManager(gridLayoutManager);
        mMarkImgAdapter = new BridgeImageRvAdapter(requireContext(), new ArrayList<>());
        // At most nine photos; the add and delete buttons appear only in add mode, so the detail
        // grid is view-only.
        mMarkImgAdapter.setMAX_IMG_COUNT(9);
        mMarkImgAdapter.setShowAddBtnAndShowDeleteBtn(
                action == ACTION_ADD, action == ACTION_ADD);
        mMarkImgAdapter.setOnItemClickListenerForImgPick(new BridgeImageRvAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(String t, View imageview, int position) {
                // A tap goes to the camera only on the last cell, below the nine-photo cap, and
                // while the add button is shown. For example, with itemCount 4 in add mode,
                // position 3 opens capture and positions 0 to 2 open the preview.
                if (position < mMarkImgAdapter.getMAX_IMG_COUNT()
                        && position == (mMarkImgAdapter.getItemCount() - 1)
                        && mMarkImgAdapter.isShowAddBtn()) {
                    //todo 增加了一张照片并且拍照完成后添加到集合中
                    MyToastUtil.showShort(getContext(), "去拍照");
                    // Passes the app photo directory and the ID generated in add mode;
                    // onFragmentResult takes photos returned under CollectRequestCode_Safety.
                    GLJProjectCollectFragmentPlus.showGLJSafetyCollectFragmentForStep(PMSgjcDetailAndAddFragment.this,null,true, Constants.APP_PHOTOS_DIR.getAbsolutePath(),ID);
                } else {
                    //图片预览
                    List<String> imgUrlList = mMarkImgAdapter.getDatas();
                    // The browse fragment takes an ArrayList, so the adapter's items are copied
                    // into a new one.
                    ArrayList<String> temlist = new ArrayList<>();
                    temlist.addAll(imgUrlList);
                    ImageBrowseFragmentPlus.showImageBrowseFragment(PMSgjcDetailAndAddFragment.this,null,temlist,position);
                }
            }

            @Override
            public void onDeleteClick(String t, int position) {
                // Only shows a toast; this handler does not change the adapter's list itself.
                MyToastUtil.showShort(getContext(), "删除成功");
            }

        });
        mRvZpList.setAdapter(mMarkImgAdapter);
        //重新测量RecyclerView的宽度
        mRvZpList.post(() -> {
            int w = mRvZpList.getWidth();
            if (w > 0) {
                // The factor 0f makes subVal 0, so the adapter receives the full measured width; a
                // width of 1080 px stays 1080.
                int subVal = (int) (ScreenUtils.getScreenDensity() * 0f * 2);
                mMarkImgAdapter.setWidth(w - subVal);
            }
        });
        // The adapter was just created empty, so the placeholder shows here; detail mode
        // recomputes it after loading pictures.
        mTxtZpNoData.setVisibility((mMarkImgAdapter.getItemCount() == 0) ? View.VISIBLE : View.GONE);

        if (action == ACTION_DETAIL) {
            // Without a record the fields stay blank and no save button is added.
            if (sgjcVo == null) {
                MyToastUtil.showShort(getContext(), "数据错误，请重新打开");
                return;
            }
            mTxtProjectName.setText(sgjcVo.getProjectName());
            mTxtProjectName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mTxtRoadName.setText(sgjcVo.getRoadName());
            mTxtOrgName.setText(sgjcVo.getOrganName());
            mTxtJcrName.setText(sgjcVo.getJcr());
            mTxtJcsj.setText(sgjcVo.getDJDate());
            mTxtJdqk.setText(sgjcVo.getJdqk());
            mTxtZlqk.setText(sgjcVo.getZljcqk());
            // Both text fields are locked, so a record cannot be edited in detail mode.
            mTxtJdqk.setEnabled(false);
            mTxtZlqk.setEnabled(false);
            //远程图片
            List<String> urlList = sgjcVo.getPictures();
            // In detail mode the grid holds the record's picture entries; in add mode it holds
            // paths returned by the capture screen.
            mMarkImgAdapter.addData(urlList);
            mTxtZpNoData.setVisibility((mMarkImgAdapter.getDatas().size() == 0) ? View.VISIBLE : View.GONE);
        } else if (action == ACTION_ADD) {
            // A fresh braced UUID is made once per add screen. It is passed to the capture screen
            // and written as the ID column in saveData.
            ID = "{"+UUID.randomUUID().toString()+"}";
            setRightTxt("保存", v -> {
                // Checks run in order: project, progress text, quality text. The first one missing
                // shows a toast and stops the save.
                if (projectVo == null) {
                    MyToastUtil.showShort(getContext(), "请选择工程");
                    return;
                }
                if (TextUtils.isEmpty(mTxtJdqk.getText().toString())) {
                    MyToastUtil.showShort(getContext(), "请输入进度检查情况");
                    return;
                }
                if (TextUtils.isEmpty(mTxtZlqk.getText().toString())) {
                    MyToastUtil.showShort(getContext(), "请输入质量检查情况");
                    return;
                }
                // The upload chain starts only after the user confirms in this dialog.
                sureCancelDialog = new SureCancelDialog(getContext(), R.style.Custom_share_Dialog);
                sureCancelDialog.setTitle("提示")
                        .setTxtSure("保存")
                        .setTxtCancel("取消")
                        .setContent("请确认是否保存数据！")
                        .setOnSureClickListener(v1 -> {
                            doUploadAttachment();
                            sureCancelDialog.dismiss();
                        });
                sureCancelDialog.show();

            });
            mTxtProjectName.setOnClickListener(v -> {
                //选择工程
                PMProjectListPickFragment.pickProject(this);
            });
            // Organization and inspector come from the logged-in user; the inspector field shows
            // the user name.
            String orgName = GlobalData.getInstance().getUserInfo().getOrganName();
            String userId = GlobalData.getInstance().getUserInfo().getUserName();
            mTxtOrgName.setText(orgName);
            mTxtJcrName.setText(userId);
            // The inspection time is fixed when the screen opens and is saved later as the DJDate
            // column.
            String nowDatetime = DateUtil.format(DateUtil.date(), "yyyy-MM-dd HH:mm:ss");
            mTxtJcsj.setText(nowDatetime);
        }
    }

    private SureCancelDialog sureCancelDialog;
    /**
     * Set only in add mode; it stays null in detail mode.
     */
    private String ID;

    /**
     * The loading dialog shown here is dismissed when a photo upload fails, or in saveData's
     * success or error callback.
     */
    private void doUploadAttachment() {
        tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("上传中...")
                .create();
        tipDialog.show();
        // The list passed is the one getDatas returns, and testUploadFile2 removes entries from it
        // as they upload.
        List<String> imgPathList = mMarkImgAdapter.getDatas();
        testUploadFile2(imgPathList);
    }


    /**
     * Uploads one file at a time by removing the head of the list and recursing from each
     * callback. A failure stops the chain without saving and puts the failed file back at the
     * head, so saveData runs exactly once after the last file uploads. An empty list saves at once.
     */
    private void testUploadFile2(List<String> lists) {
        if(lists.size() == 0){
            saveData();
        }else{
            // The head path is taken off before uploading, so the list shrinks by one with each
            // success.
            final String filePATH = lists.remove(0);
            UploadFileUtils.getInstance().uploadFile(new File(filePATH), ServerInfo.SERVER_UPLOAD_FILE_SAP, OBHttpRequest.HttpMethod.UPLOAD_FILE.toString(), new UploadFileUtils.UpLoadListener() {
                @Override
                public void doSuccess(String response) {
                    try {
                        if (new File(filePATH).exists()) {
                            // deleteOnExit only marks the file for deletion when the VM exits; it
                            // does not delete it now.
                            new File(filePATH).deleteOnExit();
                        }
                    } catch (Exception e) {
                        Log.d("SgjcUpload", "删除报错");
                    }
                    Log.d("SgjcUpload", "结果:" + response);
                    // The next upload starts from this callback, so uploads never overlap.
                    testUploadFile2(lists);
                }
                @Override
                public void doError(String message) {
                    Log.d("SgjcUpload", "失败:" + message);
                    lists.add(0, filePATH);
                    if (null != tipDialog && tipDialog.isShowing()) {
                        tipDialog.dismiss();
                    }
                    MyToastUtil.showShort(getContext(), "提交失败" + message);
                }
            });
        }
    }


    /**
     * 新建的时候保存数据
     */
    private void saveData(){
        // projectVo is non-null here because the save button refuses to start without a picked
        // project.
        String projectID = projectVo.getId();
        String projectName = projectVo.getTitle();
        String roadName = projectVo.getRoadName();
        String roadID = projectVo.getRoadID();
        String organID = GlobalData.getInstance().getUserInfo().getOrganStrucCode();
        String organName = GlobalData.getInstance().getUserInfo().getOrganName();
        String sbsj = mTxtJcsj.getText().toString();
        String userID = GlobalData.getInstance().getUserInfo().getUserID();
        String userName = GlobalData.getInstance().getUserInfo().getUserName();
        String jdqk = mTxtJdqk.getText().toString();
        String zlqk = mTxtZlqk.getText().toString();
        String jcr = GlobalData.getInstance().getUserInfo().getUserName();
        Map<String, Object> map = new HashMap<>();
        map.put("table", "T_Project_MaintainInfo_SGJC");
        map.put("Action", 0);
        // FieldValue holds a single row whose values must line up one for one with FieldEngName,
        // so a column has to be added to both arrays at the same position.
        map.put("FieldEngName", new String[]{"ID", "ProjectID", "ProjectName", "RoadName", "RoadID", "OrganID", "OrganName", "DJDate", "UserID", "UserName", "jdqk", "zljcqk", "jcr"});
        map.put("FieldValue", new Object[]{new String[]{ID, projectID, projectName, roadName, roadID,organID, organName, sbsj, userID, userName,jdqk, zlqk, jcr}});
        String json = JsonUtils.toJson(map);
        // The whole JSON string is Base64-encoded and posted as the request body.
        String filesBase64 = JsonUtils.toBase64(json);
        PostRequest httpRequest = (PostRequest) XHttp.post("" + ServerInfo.SERVER_UPLOAD_DATA_SAP)
                .upJson(filesBase64)
                .keepJson(true);
        httpRequest.execute(String.class).subscribeWith(new TipRequestSubscriber<String>() {

            @Override
            protected void onSuccess(String response) {
                MyToastUtil.showShort(getContext(), "提交成功");
                if (null != tipDialog && tipDialog.isShowing()) {
                    tipDialog.dismiss();
                }
                if (mTxtJcsj != null) {
                    // The result and back navigation run 200 ms later on mTxtJcsj; the null check
                    // skips them once the views are unbound.
                    mTxtJcsj.postDelayed(() -> {
                        setFragmentResult(Activity.RESULT_OK, new Intent());
                        onBackPressed();
                    }, 200);
                }

            }

            @Override
            public void onError(ApiException e) {
                // The superclass handling runs first, then the loading dialog is closed and the
                // error is shown.
                super.onError(e);
                if (null != tipDialog && tipDialog.isShowing()) {
                    tipDialog.dismiss();
                }
                MyToastUtil.showShort(getContext(), "提交失败" + e.getMessage());
            }
        });
    }


    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // A picked project is expected to carry "projectVo" in its extras whenever the result is
        // RESULT_OK.
        if (requestCode == PMProjectListPickFragment.REQUEST_CODE_PM_PROJECT && resultCode == Activity.RESULT_OK) {
            projectVo = (ProjectVo) data.getExtras().getSerializable("projectVo");
            // The name and road are shown now; saveData later reads id, title, road name and road
            // ID from projectVo.
            mTxtProjectName.setText(projectVo.getTitle());
            mTxtRoadName.setText(projectVo.getRoadName());
        }else if(requestCode == GLJProjectCollectFragmentPlus.CollectRequestCode_Safety){
            if (data != null && data.hasExtra("mediaPathList")) {
                ArrayList<String> pathList = data.getStringArrayListExtra("mediaPathList");
                if (pathList.size() > 0) {
                    String mediaPath = pathList.get(0);
                    if (requestCode == GLJProjectCollectFragmentPlus.CollectRequestCode_Safety) {
                        // Every returned path is appended, not only the first one.
                        mMarkImgAdapter.addData(pathList);
                    }

                }
            }
        }
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

    private ProjectVo projectVo;
    private QMUITipDialog tipDialog;//上传提示框
}
