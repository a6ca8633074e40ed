/*
 * Shows a module center. Top-level modules (PID='0') come from the local Tulian_Sys_Model table
 * and the current user's rows from Tulian_Sys_User_Model. Both are drawn as rows of four icon
 * tiles, and tapping a tile opens whatever DBCommon.ModelName_FragmentList maps to its name. When
 * IsCanUpdate is set, an edit mode lets the user add, remove, reorder and toggle home-page modules
 * in a drag grid. Each change is queued as an UPDATE in addSqlList; save() runs the queue, reads
 * the user's rows back and posts them to the server. When the user has no local rows, initData
 * asks the server for the organization's modules, and that response re-runs initData.
 */
package com.welberel.highway2.app.feature.main.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import cn.hutool.json.JSONUtil;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.eventbusbean.BridgeQrCodeModuleEvent;
import com.welberel.highway2.app.base.eventbusbean.UpdateHomeFragmentEvent;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.fragment.BaseQMUIFragmentPlus;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.network.NetUtils;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.base.subscriber.TipRequestSubscriber;
import com.welberel.highway2.app.base.view.ListEmptyView;
import com.welberel.highway2.app.base.view.SureCancelDialog;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.DBCommon;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.drag.DragAdapter;
import com.welberel.highway2.app.customview.drag.DragGridView;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.feature.common.model.ModelSearchFragment;
import com.welberel.highway2.app.feature.common.model.TuLianSys_Model;
import com.welberel.highway2.app.feature.common.model.TulianSys_UserModel;
import com.welberel.highway2.app.util.DownLoadFileThead;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.ModelImageLoader;
import com.welberel.highway2.app.util.MyToastUtil;
import com.welberel.highway2.app.util.Utility;
import com.welberel.highway2.app.util.onDownloginterface.OnDownLoad;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.exception.ApiException;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModelCenterFragment extends OBHttpCommFragement {
    /**
     * Dialog shown by save() while the Base64 upload is in flight; its onSuccess dismisses it. It
     * is separate from loaddialog, which wraps the sendObHttpRequest calls.
     */
    private LoadingDialog loadingDialog;
    private TextView back_up_btn;
    private TextView update_txt;
    private LinearLayout my_model_drag_lin;
    private LinearLayout my_model_ini_lin;
    private LinearLayout ini_view_gongneng;
    private DragGridView drag_view_gongneng;
    private BasicTable basicTable;
    private LayoutInflater inflater;
    private LinearLayout model_linear;
    /**
     * Top-level modules ordered by Xuhao. It stays null until initData first reads the table, and
     * initModelView builds one section per entry.
     */
    private List<TuLianSys_Model> BigmodelList = null;
    /**
     * Home-page modules (MainXuhao not 0) with duplicate names removed. It backs the drag adapter,
     * and the adapter callbacks replace it with the list they are handed.
     */
    private List<TulianSys_UserModel> UserMainModelList = new ArrayList<>();
    private float elevation;
    /**
     * Home-page module count. It is set from the query in initData, grows in ClickModelView and
     * shrinks in setViewTab. A newly added module gets this value plus one, and adding stops once
     * it reaches 16.
     */
    private int UserMainModelIndex = 0;
    /**
     * Only ever incremented, in ClickModelView, and never reset by initData. It therefore counts
     * the additions made during this fragment's life and supplies the in-memory TJDataXuHao of
     * each added model.
     */
    private int UserTJModelIndex = 0;

    // 添加列表
    private List<HashMap<String, Object>> addSqlList = new ArrayList<>();
    @BindView(R.id.attach_refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * Tiles of the per-category section only (type 2); home-row tiles are not kept here. Each tile
     * carries its user model under tag_first and its parent module under tag_second, and
     * initModelViewState and setViewTab walk this list.
     */
    private List<View> smallModelViewList = new ArrayList<>();
    private DragAdapter gongnnegDragAdapter;
    private float mDensity;
    /**
     * Must be set, by the constructor or setIsCanUpdate, before initContent runs, because
     * initContent reads it once to hide the edit controls.
     */
    private boolean IsCanUpdate = false;
    /**
     * Turned on by doEditClick and back off only in save()'s success callback. While it is true,
     * tapping a tile opens nothing.
     */
    private boolean IsEdit = false;
    private TextView searchEdit;
    private LoadingDialog loaddialog;
    /**
     * Lift in dp; it is multiplied by the screen density to get pixels, so a density of 3 gives 24
     * px.
     */
    private float Z_LIFT_DP = 8;
    @BindView(R.id.model_list_empty_view)
    ListEmptyView mListEmptyView;
    /**
     * Filled by initemptymodel with the organization's default modules and read by getSQL. Nothing
     * here clears it, so each further call appends.
     */
    private List initModelList = new ArrayList<>();
    /**
     * Counts server fetches made because the user has no rows. The branch in initData stops
     * fetching after the third, and nothing resets the count.
     */
    int tryTime = 0;

    private SureCancelDialog sureCancelDialog;
    static SureCancelDialog sureCancelDialogX;

    /**
     * Shared click handler for the search box and the back button. The back button is wired to it
     * only when IsCanUpdate is true.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @SuppressLint("NewApi")
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.back_up_btn) {
                onBackPressed();
            } else if (id == R.id.searchEdit) {
                startFragment(new ModelSearchFragment(), true, "ModelSearchFragment", getRequestTag());
            }
        }
    };

    public ModelCenterFragment() {
        super(R.layout.model_center_fragment, null);
    }

    /**
     * IsCan is unboxed into the primitive field, so passing null throws a NullPointerException.
     */
    public ModelCenterFragment(Boolean IsCan) {
        super(R.layout.model_center_fragment, null);
        IsCanUpdate = IsCan;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment draws its own top bar from the layout, so the base title bar is hidden.
        setTitleBarVisibility(false);
    }

    public void setIsCanUpdate(boolean isCanUpdate) {
        IsCanUpdate = isCanUpdate;
    }

    @Override
    protected void initContent() {
        // Both dialogs are handed the HTTP provider and this fragment's request tag.
        loaddialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        loaddialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());

        inflater = LayoutInflater.from(basicActivity);
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        loadingDialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());

        mDensity = getResources().getDisplayMetrics().density;
        elevation = Z_LIFT_DP * mDensity;

        back_up_btn = (TextView) findViewByID(R.id.back_up_btn);
        update_txt = (TextView) findViewByID(R.id.update_txt);
        update_txt.setOnClickListener(v -> doEditClick());

        searchEdit = (TextView) findViewByID(R.id.searchEdit);
        searchEdit.setOnClickListener(clickListener);
        my_model_drag_lin = (LinearLayout) findViewByID(R.id.my_model_drag_lin);
        my_model_ini_lin = (LinearLayout) findViewByID(R.id.my_model_ini_lin);
        ini_view_gongneng = (LinearLayout) findViewByID(R.id.ini_view_gongneng);
        model_linear = (LinearLayout) findViewByID(R.id.model_linear);
        drag_view_gongneng = (DragGridView) findViewByID(R.id.drag_view_gongneng);

        // Tile spacing unit: screen width minus 16dp of padding minus four 78dp columns, split
        // into eight gaps. Each tile has blank on both sides, which makes eight per row. If the
        // width is 1080 and dp2px gives 48 for 16 and 234 for 78, blank = (1080 - 48 - 936) / 8 =
        // 12.
        float blank = (GlobalData.getInstance().getScreenWidth()
                - Utility.dp2px(basicActivity.getResources(), 16)
                - Utility.dp2px(basicActivity.getResources(), 78) * 4) / 8.0f;
        drag_view_gongneng.setColumnWidth((int) Utility.dp2px(getResources(), 78));

        // The grid uses the same unit as the tile rows: three column gaps of 2*blank plus side
        // margins of blank add up to the same eight blanks. This keeps the drag grid aligned with
        // the static rows.
        drag_view_gongneng.setHorizontalSpacing((int) (blank * 2));
        drag_view_gongneng.setVerticalSpacing((int) blank);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(drag_view_gongneng.getLayoutParams());
        layoutParams.setMargins((int) blank, 0, (int) blank, (int) blank);
        drag_view_gongneng.setLayoutParams(layoutParams);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setEnableLoadMore(false);

        // initContent never calls initData itself. The first load comes from this delayed auto
        // refresh, which fires the listener registered next.
        refreshLayout.autoRefresh(50);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            //下拉刷新负责的回调函数
            initData();

            // The header is closed after a fixed second, whether or not the requests started by
            // initData have answered.
            refreshLayout.finishRefresh(1000, true, false);
        });


        // Without edit permission only the module sections and search stay visible. The back and
        // edit controls and both home-row panels are hidden.
        if (!IsCanUpdate) {
            back_up_btn.setVisibility(View.GONE);
            update_txt.setVisibility(View.GONE);
            my_model_drag_lin.setVisibility(View.GONE);
            my_model_ini_lin.setVisibility(View.GONE);
        } else {
            back_up_btn.setOnClickListener(clickListener);
        }
    }

    /**
     * Two-state toggle. Outside edit mode it enters editing, shows the drag grid and wires the
     * adapter callbacks. In edit mode it asks for confirmation, and Cancel leaves both the edit
     * mode and the queued changes as they are.
     */
    private void doEditClick() {
        if (IsEdit) {//保存
            sureCancelDialog = new SureCancelDialog(getContext(), R.style.Custom_share_Dialog)
                    .setTitle("提示")
                    .setTxtSure("保存")
                    .setTxtCancel("取消")
                    .setContent("请确认是否保存模块配置！")
                    .setOnSureClickListener(view -> {
                        // Before saving, the add/added badges are redrawn from each tile's current
                        // MainXuhao and TJDataXuHao.
                        initModelViewState(true);
                        //保存更新后的数据   发送给服务器
                        save();
                        //处理完发出刷新主页VP+GV列表的通知
                        EventBus.getDefault().post(new UpdateHomeFragmentEvent());
                        sureCancelDialog.dismiss();
                    })
                    .setOnCancleClickListener(view -> { });
            sureCancelDialog.show();
        } else {
            update_txt.setText("完成");
            IsEdit = true;
            //编辑状态打开添加删除图标按钮监听
            initModelViewState(true);
            my_model_ini_lin.setVisibility(View.GONE);
            my_model_drag_lin.setVisibility(View.VISIBLE);
            // Raises the drag panel by Z_LIFT_DP*density over 200 ms, so it appears lifted above
            // the rest while editing.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(my_model_drag_lin, "translationZ", Z_LIFT_DP * mDensity);
            Log.e(getRequestTag(), "setElevation " + 10 * mDensity);
            objectAnimator.setDuration(200);
            objectAnimator.setInterpolator(new DecelerateInterpolator());
            objectAnimator.start();
            // A new adapter is built on every entry into edit mode, over the current
            // UserMainModelList.
            gongnnegDragAdapter = new DragAdapter(basicActivity, UserMainModelList);
            gongnnegDragAdapter.setParames("MainXuhao");
            gongnnegDragAdapter.sethamdEntity(new DragAdapter.HandEntity() {
                @Override
                public void removeModel(TulianSys_UserModel model, List<TulianSys_UserModel> userModelList) {

                    // Queues both indexes to 0. editSQLLIST only queues, so the row changes in the
                    // database only when save() runs.
                    boolean isSuccess = editSQLLIST("delete", model.getModelId(), "MainXuhao=0,TJDataXuHao=0");
                    if (isSuccess) {
                        // 删除后恢复为未添加图标
                        setViewTab(model, true);
                        UserMainModelList = userModelList;
                    }
                }

                @Override
                public void onReorderItems(List<TulianSys_UserModel> userModelList) {
                    // Renumbers in the adapter's order starting at 1. For [A,B,C], A gets 1, B
                    // gets 2 and C gets 3 for both MainXuhao and TJDataXuHao. Each entry is keyed
                    // on column MainXuhao, so it replaces any earlier reorder or delete queued for
                    // the same model.
                    int count = 1;
                    for (TulianSys_UserModel model : userModelList) {
                        String sql = " MainXuhao=" + count + ", TJDataXuHao=" + count;
                        editSQLLIST("update", model.getModelId(), sql);
                        count++;
                    }
                    UserMainModelList = userModelList;

                }

                @Override
                public void ontopchange(TulianSys_UserModel model, List<TulianSys_UserModel> userModelList) {
                    // Flips ClickNumber between 1 and 0; any value other than 1 becomes 1. It is
                    // keyed on column ClickNumber, so it sits alongside the same model's MainXuhao
                    // entry instead of replacing it.
                    model.setClickNumber(model.getClickNumber() == 1 ? 0 : 1);
                    boolean isSuccess = editSQLLIST("update", model.getModelId(), "ClickNumber=" + model.getClickNumber());
                    if (isSuccess) {
                        UserMainModelList = userModelList;
                    }

                }
            });
            drag_view_gongneng.setAdapter(gongnnegDragAdapter);
        }
    }

    /**
     * Handles responses from sendObHttpRequest. Responses with another tag are passed over as
     * normal data. The "index" parameter picks the step: 2 is the upload of default modules from
     * initemptymodel, which then fetches the organization's modules, and 3 is that fetch.
     */
    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
        Log.e("tjl", "moderCenter页面得到结果，request==" + request.getIdentityHashCode());

        DataResult data_result = DataResult.DR_NORMAL_DATA;
        if (!request.getTag().equals(getRequestTag())) {
            return data_result;
        }
        int index = request.getRequestParams().getInt("index");
        Log.d("tjl", "ParserAndProcessData结果:" + index);
        switch (index) {
            case 1:
                break;
            case 2://保存修改后的模块
                reqOrgMoudels();
                break;
            case 3://获取单位模块

                if (loaddialog.isShowing()) {
                    loaddialog.dismiss();
                }
                data_result = processModel(request, response);
                break;

        }
        return data_result;
    }

    /**
     * Fetches the organization's module set with request index 3. The UserID field carries the
     * organization structure code, not the user ID. The loading dialog stays up until case 3 of
     * ParserAndProcessData dismisses it.
     */
    private void reqOrgMoudels() {
        if (loaddialog.isShowing()) {
            loaddialog.dismiss();
        }
        //Id   登陆人单位编码
        try {
            JSONObject data = new JSONObject();
            data.put("UserID", getUserInfo().getOrganStrucCode());
            sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), data, 3, ServerInfo.SERVER_GET_Org_model, getRequestTag());
            if (loaddialog != null && !loaddialog.isShowing()) {
                loaddialog.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the "Data" array from the first element of the result and logs each module parsed from
     * it. It then calls initData to redraw from the local tables. If the user still has no rows
     * there, initData asks again, bounded by tryTime.
     */
    private DataResult processModel(OBHttpRequest request, OBHttpResponse response) {
        DataResult data_result = DataResult.DR_NORMAL_DATA;

        try {
            final JSONArray array = getResultContent(response);
            if (array == null) {
                //无数据返回
                data_result = DataResult.DR_EMPTY_DATA_RECORD;
            }
            if (array.length() > 0) {
                JSONObject getObj = array.getJSONObject(0);
                // The text check guards the getJSONArray call, which throws when the key is
                // missing.
                if (getObj.toString().indexOf("Data") > -1) {
                    JSONArray dataA = getObj.getJSONArray("Data");

                    if (dataA != null && dataA.length() > 0) {
                        Log.e(getRequestTag(), "拥有模块数" + dataA.length());
                        for (int i = 0; i < dataA.length(); i++) {
                            JSONObject data = dataA.getJSONObject(i);
                            TulianSys_UserModel model = new TulianSys_UserModel();
                            model.fromJson(data);
                            Log.e(getRequestTag(), "我的应用" + model.getModelName());
                        }

                    }
                }

            }
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return data_result;
    }

    /**
     * Reloads everything from the local database in three passes. The first reads the top-level
     * modules, the second fixes and reads the user's home-page rows (possibly asking the server
     * when there are none), and the third builds the per-category sections through initModelView.
     */
    private void initData() {
        Log.d("tjl", "开始加载模块");
        smallModelViewList.clear();
        addSqlList.clear();
        // Any earlier handle is closed before a new table object replaces it.
        if (basicTable != null) {
            basicTable.close();
        }
        basicTable = new BasicTable(basicActivity, null);
        basicTable.setTableName("Tulian_Sys_Model");//得到的是所有的模块
        if (basicTable.open()) {
            try {
                BigmodelList = new ArrayList<>();
                basicTable.beginTransaction();
                Cursor modelCursor = basicTable.selectOrder("PID='0'", "Xuhao asc");
                if (modelCursor != null) {
                    BigmodelList = basicTable.toObjectListPlus(modelCursor, TuLianSys_Model.class);
                    Log.d("tjl", "查询出PID=0的个数：" + BigmodelList.size());

                    modelCursor.close();
                }

            } catch (Exception e) {
                Log.d("tjl", "查询出BigmodelList报错：" + e.getMessage());

                e.printStackTrace();
            } finally {
                // Committing in finally ends the transaction even after a failed read, so the
                // table can be reopened below.
                basicTable.setTransactionSuccessful();
                basicTable.endTransaction();
                basicTable.close();
            }
        }
        basicTable.setTableName("Tulian_Sys_User_Model");
        UserMainModelList.clear();
        basicTable.open();
        // Copies each user row's PID from its module's row in Tulian_Sys_Model, matched by
        // ModelId. initModelView groups the user's rows by this PID.
        basicTable.excuteSQL(" UPDATE Tulian_Sys_User_Model SET PID=(SELECT PID FROM Tulian_Sys_Model WHERE ID= ModelId)   where  UserId='"
                + getUserInfo().getUserID() + "'");
        UserMainModelIndex = 0;
        basicTable.setTableName("Tulian_Sys_User_Model");
        if (basicTable.open()) {
            try {
                basicTable.beginTransaction();

                // Fills whichever index is zero from the other. A row with MainXuhao=0 and
                // TJDataXuHao=3 gets MainXuhao=3, and the next line does the reverse, so each row
                // with one index set ends with both.
                basicTable.excuteSQL("update Tulian_Sys_User_Model set MainXuhao=TJDataXuHao where TJDataXuHao<>0 and MainXuhao=0 and UserId='" + getUserInfo().getUserID() + "'");
                basicTable.excuteSQL("update Tulian_Sys_User_Model set TJDataXuHao=MainXuhao where MainXuhao<>0 and TJDataXuHao=0 and UserId='" + getUserInfo().getUserID() + "'");

                Cursor cursor = basicTable.select("MainXuhao<>0 and UserId='" + getUserInfo().getUserID() + "' order by MainXuhao asc");
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        UserMainModelList = basicTable.toObjectListPlus(cursor, TulianSys_UserModel.class);
                        // The count is taken before duplicates are removed below.
                        UserMainModelIndex = UserMainModelList.size();

                        //筛选重复数据
                        ini_view_gongneng.removeAllViews();
                        // Removes later rows whose ModelName repeats an earlier one, keeping the
                        // first by MainXuhao order. After a removal, i is stepped back so the same
                        // entry is scanned again. For [A,B,A], i=0 removes index 2, leaving [A,B].
                        for (int i = 0; i < UserMainModelList.size(); i++) {
                            TulianSys_UserModel model = UserMainModelList.get(i);
                            for (int j = 0; j < UserMainModelList.size(); j++) {
                                TulianSys_UserModel model2 = UserMainModelList.get(j);
                                boolean sameName = model.getModelName().equals(model2.getModelName());
                                if (i != j & sameName == true) {
                                    UserMainModelList.remove(j);
                                    i -= 1;
                                    break;
                                }
                            }
                        }
                        Log.d("tjl", "用户首页功能点模块:addSmallModelView：" + "个数：" + UserMainModelList.size());
                        // Type 0 sends the tiles to the home row (ini_view_gongneng) and keeps
                        // them out of smallModelViewList.
                        addSmallModelView(UserMainModelList, null, 0);
                    }
                    cursor.close();
                }

                // Checks whether the user has any rows at all. With none, the organization's set
                // is requested, at most three times over the fragment's life. A null cursor also
                // triggers a fetch, and that fetch is not counted.
                Cursor cursor2 = basicTable.select("UserId='" + getUserInfo().getUserID() + "' order by MainXuhao asc");//查询为此人添加了配置
                if (cursor2 != null) {
                    if (cursor2.getCount() <= 0) {
                        // 最多向服务器请求三次
                        tryTime++;
                        if (tryTime <= 3) {
                            reqOrgMoudels();//请求查询此单位模块--被添加的模块
                        }
                    }
                    cursor2.close();
                } else {
                    reqOrgMoudels();//请求查询此单位模块--被添加的模块
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                basicTable.setTransactionSuccessful();
                basicTable.endTransaction();
                basicTable.close();
            }
        }
        // The empty view is hidden only when at least one top-level module exists; otherwise it
        // stays as the layout set it.
        if (BigmodelList != null && BigmodelList.size() > 0) {
            mListEmptyView.setVisibility(View.GONE);
            initModelView();
        }

    }

    /**
     * Builds one section per top-level module: a header from model_big_item_view, then that
     * module's user rows (matched on PID and UserId, ordered by XuHao) as tile rows. Categories
     * with no user rows get no header. Each category opens, commits and closes its own
     * transaction.
     */
    private void initModelView() {
        basicTable.setTableName("Tulian_Sys_User_Model");
        model_linear.removeAllViews();
        for (Object big__model : BigmodelList) {
            Log.e(getRequestTag(), "大模块" + BigmodelList.size());
            List<TulianSys_UserModel> smallModelList = new ArrayList<>();
            TuLianSys_Model big_model = (TuLianSys_Model) big__model;
            if (basicTable.open()) {
                try {
                    if (big_model.getModelName().equals("业务处理")) {
                        Log.d("tjl", "查小模块：业务处理");
                    }
                    basicTable.beginTransaction();
                    Cursor cursor = basicTable.select("PID='" + big_model.getID() + "' and UserId='" + getUserInfo().getUserID() + "' order by XuHao asc");
                    smallModelList = basicTable.toObjectListPlus(cursor, TulianSys_UserModel.class);
                    if (smallModelList != null) {
                        Log.d("tjl", "查小模块：" + "smallModelList个数：" + smallModelList.size());
                        if (smallModelList.size() > 0) {
                            for (int i = 0; i < smallModelList.size(); i++) {
                                TulianSys_UserModel model = smallModelList.get(i);
                                for (int j = 0; j < smallModelList.size(); j++) {
                                    TulianSys_UserModel model2 = smallModelList.get(j);
                                    boolean sameName = model.getModelName().equals(model2.getModelName());
                                    // Duplicates are found by equal name and different ID, so a
                                    // row is never compared against itself. Two rows with the same
                                    // ID and name both stay.
                                    if (!model.getID().equals(model2.getID()) & sameName == true) {
                                        smallModelList.remove(j);
                                        i -= 1;
                                        break;
                                    }
                                }
                            }
                            View big_item_view = inflater.inflate(R.layout.model_big_item_view, null);
                            ((TextView) big_item_view.findViewById(R.id.model_name_txt)).setText(big_model.getModelName());
                            model_linear.addView(big_item_view);
                            addSmallModelView(smallModelList, big_model, 2);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("tjl", "添加小模块：报错：" + e.getMessage());
                } finally {
                    basicTable.setTransactionSuccessful();
                    basicTable.endTransaction();
                    basicTable.close();
                }
            }

        }

    }

    /**
     * @param smallModelList 子集
     * @param bigModel       父集
     */
    private void addSmallModelView(List<TulianSys_UserModel> smallModelList, TuLianSys_Model bigModel, int type) {
        // Row count is ceil(n/4): 9 tiles give 9%4=1, so 2+1=3 rows; 8 give 2 rows; 0 gives 0
        // rows, and nothing is added.
        int allcount = smallModelList.size();
        int linearCount = allcount % 4 > 0 ? (allcount / 4) + 1 : allcount % 4 == 0 ? (allcount / 4) : allcount < 4 ? 1 : 0;

        float blank = (GlobalData.getInstance().getScreenWidth()
                - Utility.dp2px(basicActivity.getResources(), 16)
                - Utility.dp2px(basicActivity.getResources(), 78) * 4) / 8.0f;
        Log.e(getRequestTag(), "个数" + allcount + "--行数" + (linearCount) + "间隔" + (int) blank + "type" + type);
        // Row j holds indexes 4(j-1) to 4j-1, and indexes past the end are skipped. With 9 tiles,
        // row 3 holds only index 8.
        for (int j = 1; j <= (linearCount); j++) {
            View vc_view_Model = inflater.inflate(R.layout.model_small_view_container, null);
            LinearLayout modelContainer = vc_view_Model.findViewById(R.id.container_lin);
            Log.e(getRequestTag(), (j - 1) * 4 + "---" + j * 4);
            for (int k = (j - 1) * 4; k < j * 4; k++) {
                // 获取功能点模块数据 绑定点击事件
                Log.e(getRequestTag(), "small" + k);
                if (smallModelList.size() > k) {
                    TulianSys_UserModel model = smallModelList.get(k);
                    View vc_view_model_item = inflater.inflate(R.layout.model_grid_item, null);
                    // Tiles are 78x62dp with blank on each side, matching the column width used in
                    // the blank formula in initContent.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) Utility.dp2px(getResources(), 78), (int) Utility.dp2px(getResources(), 62));
                    layoutParams.setMargins((int) blank, 0, (int) blank, (int) blank);
                    vc_view_model_item.setLayoutParams(layoutParams);
                    // These tags are how initModelViewState, setViewTab and ClickModelView later
                    // find a tile's data.
                    vc_view_model_item.setTag(R.id.tag_first, model);
                    vc_view_model_item.setTag(R.id.tag_second, bigModel);
                    ImageView iconImageView = vc_view_model_item.findViewById(R.id.item_image);
                    TextView nametxt = vc_view_model_item.findViewById(R.id.item_text);
                    nametxt.setText(model.getModelName());

                    // Uses the icon of the first mapping whose trimmed ModelName matches and whose
                    // icon is non-zero; otherwise default_ico is kept.
                    int icon_id = R.drawable.default_ico;
                    for (HashMap<String, Object> md_icon_map : DBCommon.ModelName_FragmentList) {
                        if (md_icon_map.get("ModelName").toString().trim().equals(model.getModelName().trim())
                                && md_icon_map.get("icon") != null) {
                            int md_icon = (Integer) md_icon_map.get("icon");
                            if (md_icon != 0) {
                                icon_id = md_icon;
                                break;
                            }
                        }
                    }
                    //获取图片加载,传入需要加载的控件对象,图片链接
                    new ModelImageLoader(basicActivity, iconImageView, (int) Utility.dp2px(getResources(), 30), (int) Utility.dp2px(getResources(), 30), false, icon_id).execute("");
                    // Outside edit mode a tap opens the mapped module. When no mapping matches,
                    // the upgrade prompt is shown instead.
                    vc_view_model_item.setOnClickListener(v -> {
                        if (!IsEdit) {
                            if (openModule(ModelCenterFragment.this, getRequestTag(), model))
                                return;
                            showUpdateDialog();
                        }
                    });
                    if (type == 2)
                        smallModelViewList.add(vc_view_model_item);
                    modelContainer.addView(vc_view_model_item);
                }
            }
            // Type 0 attaches only the inner container_lin to the home row, and type 2 attaches
            // the whole inflated row to the module list. With any other type the tiles are built
            // but not attached.
            if (type == 0) {
                ini_view_gongneng.addView(modelContainer);
            } else if (type == 2) {
                model_linear.addView(vc_view_Model);
            }
        }


    }

    /**
     * Compares every mapping's trimmed ModelName with the model's name. It does not stop at the
     * first match, so each matching entry is opened, and it returns true if any matched.
     */
    public static boolean openModule(BaseFragment fragment, String requestTag, TulianSys_UserModel model) {
        boolean clicked = false;
        for (HashMap<String, Object> map : DBCommon.ModelName_FragmentList) {
            String md_name = map.get("ModelName").toString();
            if (md_name.trim().equals(model.getModelName().trim())) {
                clicked = true;
                openFragmentByModelName(map, fragment, requestTag);
            }
        }
        return clicked;
    }

    /**
     * Chooses the target in this order: a fragmentClass entry, then an activity Intent, then a
     * module named 桥梁二维码 (handled by an EventBus event), else a not-found toast. parameterTypes
     * and parameters are read only when parameterTypes is present; otherwise both stay null.
     */
    public static void openFragmentByModelName(HashMap<String, Object> map, BaseFragment fragment, String requestTag) {
        Class[] parametertypes = null;
        Object[] parameters = null;
        if (map.containsKey("parameterTypes")) {
            parametertypes = (Class[]) map.get("parameterTypes");
            parameters = (Object[]) map.get("parameters");
        }
        if (map.containsKey("fragmentClass")) {
            String cFragment = map.get("fragmentClass").toString();

            BaseQMUIFragmentPlus toFragment = DBCommon.getFragmentByClassName(fragment.getContext(), cFragment, parametertypes, parameters);
            // getFragment is asked first, keyed by the trimmed module name, and its result wins.
            // Only when it returns null is the newly built fragment started, under its simple
            // class name.
            Fragment testFragment = fragment.getFragment(toFragment, map.get("ModelName").toString().trim());
            if (testFragment == null)
                testFragment = toFragment;
            if (testFragment != null)
                fragment.startFragment(testFragment, true, testFragment.getClass().getSimpleName(), requestTag);
        } else if (map.containsKey("activity")) {
            fragment.startActivity((Intent) map.get("activity"));
        } else if (map.containsKey("ModelName") && TextUtils.equals(map.get("ModelName").toString(), "桥梁二维码")) {
            EventBus.getDefault().post(new BridgeQrCodeModuleEvent());
        } else {
            MyToastUtil.showShort(fragment.getContext(), "未找到该页面" + map.get("ModelName").toString());
        }
    }

    /**
     * Seeds default modules for a user who has none. The category is taken from the org type, or
     * is 交投 when the organization name contains that word. Its position in init_ModelName_orgtype
     * picks the name list at the same position in init_ModelName_array, so both arrays must stay
     * parallel. Only the first matching category is processed, and an unmatched category does
     * nothing.
     */
    private void initemptymodel() {
        Log.d("tjl", "加载了initemptymodel");
        //根据单位来设置算法
        String orgname = getUserInfo().getOrgType();
        if (getUserInfo().getOrganName().contains("交投"))
            orgname = "交投";
        Log.i(getRequestTag(), "initemptymodel" + orgname);
        String user_id = getUserInfo().getUserID();//得到用于更新查询的唯一的
        int md_orgtype = 0;
        for (String type : DBCommon.init_ModelName_orgtype) {
            if (orgname.equals(type)) {
                //得到分类名字进行操作
                basicTable.setTableName("Tulian_Sys_Model");
                for (String name : DBCommon.init_ModelName_array[md_orgtype]) {
                    Cursor modelCursor = basicTable.select("ModelName='" + name + "'");
                    if (modelCursor != null && modelCursor.getCount() > 0) {
                        initModelList.addAll(basicTable.toObjectList(modelCursor, TuLianSys_Model.class));
                    }
                    Log.i(getRequestTag(), "ModelName" + name);
                }
                // The INSERTs are built from initModelList and run in one transaction; then all of
                // the user's rows are read back for upload.
                List<HashMap<String, Object>> exeSql = getSQL();
                if (exeSql != null && exeSql.size() > 0) {
                    try {
                        if (basicTable.open()) {
                            basicTable.beginTransaction();
                            for (HashMap<String, Object> sqlmap : exeSql) {
                                Log.e("执行SQL", sqlmap.get("SQL").toString().trim());
                                basicTable.excuteSQL(sqlmap.get("SQL").toString().trim());
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        basicTable.setTransactionSuccessful();
                        basicTable.endTransaction();
                        basicTable.close();
                    }
                }

                List usermodelList = new ArrayList<>();
                basicTable.setTableName("Tulian_Sys_User_Model");
                if (basicTable.open()) {
                    try {
                        basicTable.beginTransaction();
                        Cursor modelCursor = basicTable.select("UserId='" + user_id + "'");
                        if (modelCursor != null) {
                            usermodelList = basicTable.toObjectList(modelCursor, TulianSys_UserModel.class);
                            modelCursor.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        basicTable.setTransactionSuccessful();
                        basicTable.endTransaction();
                        basicTable.close();
                    }
                }

                Log.e(getRequestTag(), usermodelList.size() + "单位模块数量");
                try {
                    JSONArray dataarry = new JSONArray();
                    if (usermodelList != null && usermodelList.size() > 0) {
                        for (TulianSys_UserModel userModel : (List<TulianSys_UserModel>) usermodelList) {
                            Log.e(getRequestTag(), userModel.getModelName());
                            dataarry.put(userModel.toJson());
                        }
                    }
                    //  更新接口数据
                    //  将数据存入本地
                    if (loaddialog != null && !loaddialog.isShowing()) {
                        loaddialog.show();
                    }
                    Log.w(getRequestTag(), dataarry.toString());
                    // Data is sent as the JSON array's text, not as a nested array. The answer
                    // arrives with index 2, which leads to reqOrgMoudels.
                    JSONObject data = new JSONObject();
                    data.put("id", user_id);
                    data.put("incSub", false);
                    data.put("Data", dataarry.toString());
                    // 保存本地sql成功后更新服务器同步数据
                    Log.d("tjl", "发送了sendObHttpRequest:2");
                    sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), data, 2, ServerInfo.SERVER_update_Org_model, getRequestTag());


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            md_orgtype++;
        }
    }

    /**
     * Builds one INSERT per module in initModelList, each with a fresh braced UUID as ID. The
     * counter i is bumped only for the priority modules allowed for the user's org type, so those
     * get 1, 2, 3 in list order and all others get 0. For [团队协同, X, 任务派发] the values are 1, 0, 2.
     */
    private List<HashMap<String, Object>> getSQL() {
        List<HashMap<String, Object>> sqllists = new ArrayList<>();
        int i = 0;
        for (TuLianSys_Model model : (List<TuLianSys_Model>) initModelList) {
            UserInfo userInfo = getUserInfo();
            String conid = userInfo.getUserID();
            int clickNumber=0;
            int Xuhao =0;
            // The default comes from map_default_home_model_Mapping when the name is there;
            // otherwise it stays 0.
            if(DBCommon.map_default_home_model_Mapping.containsKey(model.getModelName()))
                clickNumber=(Integer) DBCommon.map_default_home_model_Mapping.get(model.getModelName());
            // Xuhao 排序问题
            if ("任务派发".equals(model.getModelName())) {
                Xuhao = ++i;
            }
            if (userInfo.getOrgType().indexOf("执法") > -1) {
                if ("执法检查".equals(model.getModelName())) {
                    Xuhao = ++i;
                }
            }

            if (userInfo.getOrgType().indexOf("管理") > -1 || userInfo.getOrgType().indexOf("业主") > -1) {
                if ("养护巡查".equals(model.getModelName())) {
                    Xuhao = ++i;
                }
            }
            if (userInfo.getOrgType().indexOf("施工") > -1) {
                if ("施工采集".equals(model.getModelName())) {
                    Xuhao = ++i;
                }
            }

            if ("团队协同".equals(model.getModelName())) {
                Xuhao = ++i;
            }


            if ("路网简图".equals(model.getModelName())) {
                Xuhao = ++i;
            }
            // 拼接用户首页数据插入
            String sql = "INSERT INTO Tulian_Sys_User_Model (ID,PID,ModelId,ModelName,Icon,Xuhao,MainXuhao,TJDataXuHao,ClickNumber,createDate,UserId)" + " VALUES "
                    + "('{" + UUID.randomUUID().toString() + "}','"
                    + model.getPID() + "','"
                    + model.getID() + "','"
                    + model.getModelName() + "','"
                    + model.getIcon() + "',"
                    + model.getXuhao() + ","
                    + Xuhao + ","
                    + ""+clickNumber+","
                    + 0 + ",'"
                    + Constants.zDateFormat.format(new Date()) + "','"
                    + conid + "')";
            HashMap<String, Object> sqlMap = new HashMap<>();
            sqlMap.put("ModelID", model.getID());
            sqlMap.put("SQL", sql);
            sqllists.add(sqlMap);
        }
        return sqllists;
    }

    // 点击编辑按钮后  显示添加删除图标按钮
    private void initModelViewState(boolean isTrue) {
        int count = 0;
        for (View modelView : smallModelViewList) {
            ImageView add_or_dele_img = modelView.findViewById(R.id.add_or_dele_img);
            if (isTrue) {
                modelView.findViewById(R.id.fra_contianer).setBackgroundColor(getResources().getColor(R.color.model_back));
                //数据
                TulianSys_UserModel model = (TulianSys_UserModel) modelView.getTag(R.id.tag_first);
                TuLianSys_Model big_model = (TuLianSys_Model) modelView.getTag(R.id.tag_second);
                int is_add = 0;
                //添加或删除-进入页面根据数据库数据判断
                if (model.getMainXuhao() == 0 && model.getTJDataXuHao() == 0) {
                    add_or_dele_img.setImageDrawable(getResources().getDrawable(R.drawable.model_add));
                } else {
                    add_or_dele_img.setImageDrawable(getResources().getDrawable(R.drawable.model_is_add));
                    is_add = 1;
                }
                if (is_add == 0) {
                    add_or_dele_img.setOnClickListener(v -> {
                        ClickModelView(model, big_model, v);
                    });
                }
                modelView.setTag(R.id.tag_first, model);
                smallModelViewList.set(count, modelView);
                add_or_dele_img.setVisibility(View.VISIBLE);

            } else {
                modelView.findViewById(R.id.fra_contianer).setBackgroundColor(getResources().getColor(R.color.white));
                add_or_dele_img.setVisibility(View.GONE);

            }
            count++;
        }
    }

    /**
     * @param model    当前操作的对象
     * @param isDelete 设置tab
     */
    private void setViewTab(TulianSys_UserModel model, boolean isDelete) {
        //设置为未添加图标
        Log.e(getRequestTag() + "setViewTab", model.getModelName());
        Integer x = 0;
        int count = 0;
        for (View modelView : smallModelViewList) {
            TulianSys_UserModel model2 = (TulianSys_UserModel) modelView.getTag(R.id.tag_first);
            if (model.getModelId().equals(model2.getModelId())) {
                ImageView add_or_dele_img = modelView.findViewById(R.id.add_or_dele_img);
                if (isDelete) {
                    add_or_dele_img.setImageDrawable(getResources().getDrawable(R.drawable.model_add));
                    TuLianSys_Model big_model = (TuLianSys_Model) modelView.getTag(R.id.tag_second);
                    UserMainModelIndex--;
                    model2.setMainXuhao(x);
                    model2.setTJDataXuHao(x);
                    add_or_dele_img.setOnClickListener(v -> {
                        ClickModelView(model2, big_model, add_or_dele_img);
                    });
                    modelView.setTag(R.id.tag_first, model2);
                    smallModelViewList.set(count, modelView);
                } else {
                    //初始化
                    add_or_dele_img.setImageDrawable(getResources().getDrawable(R.drawable.model_is_add));
                }
                break;
            }
            count++;
        }
    }

    // 模块点击操作
    private boolean editSQLLIST(String type, String ModelId, String add_sql) {
        try {
            HashMap<String, Object> sqlMap = new HashMap<>();
            String sql = "update Tulian_Sys_User_Model set " + add_sql + " where ModelId='" + ModelId + "' and UserId='" + getUserInfo().getUserID() + "'";
            String column = add_sql.split("=")[0].trim();
            Log.e(getRequestTag(), "SQL" + sql);
            int is = 0;
            int count = 0;
            for (HashMap<String, Object> mop : addSqlList) {
                if (mop.get("ModelID").equals(ModelId) && column.equals(mop.get("Column"))) {
                    is = 1;
                    break;
                }
                count++;
            }
            if (is != 0) {
                addSqlList.remove(count);
            }
            sqlMap.put("ModelID", ModelId);
            sqlMap.put("Column", column);
            sqlMap.put("SQL", sql);
            addSqlList.add(sqlMap);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // 保存更新后数据   发送给服务器
    private void save() {
        try {
            if (basicTable.open()) {
                basicTable.beginTransaction();
                for (HashMap<String, Object> sqlmap : addSqlList) {
                    Log.e("执行SQL", sqlmap.get("SQL").toString().trim());
                    basicTable.excuteSQL(sqlmap.get("SQL").toString().trim());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            basicTable.setTransactionSuccessful();
            basicTable.endTransaction();
            basicTable.close();
        }
        List<TulianSys_UserModel> usermodelList = new ArrayList<>();
        basicTable.setTableName("Tulian_Sys_User_Model");
        if (basicTable.open()) {
            try {
                basicTable.beginTransaction();
                Cursor modelCursor = basicTable.select("UserId='" + getUserInfo().getUserID() + "'");
                if (modelCursor != null) {
                    usermodelList = basicTable.toObjectListPlus(modelCursor, TulianSys_UserModel.class);
                    modelCursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                basicTable.setTransactionSuccessful();
                basicTable.endTransaction();
                basicTable.close();
            }
        }
        JSONArray dataarry = new JSONArray();
        if (usermodelList != null && usermodelList.size() > 0) {
            try {
                for (TulianSys_UserModel userModel : usermodelList) {
                    dataarry.put(userModel.toJson());
                    if(userModel.getModelName().equals("施工查询")){
                        Log.d("tjl", "施工查询");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        Log.w(getRequestTag(), dataarry.toString());
        JSONObject data = new JSONObject();
        try {
            data.put("id", getUserInfo().getUserID());
            data.put("incSub", false);
            data.put("Data", dataarry.toString());
        } catch (Exception e) {

        }

        String encodeJson = JsonUtils.toBase64(data.toString());

        XHttp.post(ServerInfo.SERVER_update_Org_model)
                .upString(encodeJson)
                .keepJson(true).execute(String.class).subscribeWith(new TipRequestSubscriber<String>() {

            @Override
            protected void onSuccess(String result) {
                // 加载完毕数据  请求结束
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                try {
                    if (JSONUtil.isJson(result)) {
                        try {
                            JSONObject srcData = new JSONObject(result);
                            Log.e(getRequestTag(), "结果" + srcData.toString());
                            if (srcData.toString().indexOf("stateCode") > -1) {
                                srcData.getInt("stateCode");
                            }
                            update_txt.setText("编辑");
                            IsEdit = false;
                            // initData clears addSqlList, so statements already run are not
                            // applied again on the next save.
                            initData();
                            my_model_drag_lin.setVisibility(View.GONE);
                            my_model_ini_lin.setVisibility(View.VISIBLE);
                            onBackPressed();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        MyToastUtil.showShort(getContext(), "保存数据失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MyToastUtil.showShort(getContext(), "加载失败" + e.getMessage());
                }
            }

            @Override
            public void onError(ApiException e) {
                Log.d("tjl", "请求失败:" + e.getDisplayMessage());
            }
        });
    }

    //右上角页面编辑时候添加模块操作
    private void ClickModelView(TulianSys_UserModel model, TuLianSys_Model big_model, View add_or_dele_img) {
        if (model.getMainXuhao() == 0 && model.getTJDataXuHao() == 0) {
            if (UserMainModelIndex >= 16) {
                Toast.makeText(basicActivity, "首页最多添加16个应用", Toast.LENGTH_LONG).show();
                return;
            } else {
                boolean isSuccess = editSQLLIST("add", model.getModelId(), "MainXuhao=" + (UserMainModelIndex + 1) + ", TJDataXuHao=" + (UserMainModelIndex + 1));
                if (isSuccess) {
                    // 动态修改gridview
                    ((ImageView) add_or_dele_img).setImageDrawable(getResources().getDrawable(R.drawable.model_is_add));
                    UserTJModelIndex++;
                    model.setTJDataXuHao(UserTJModelIndex);
                    UserMainModelIndex++;
                    model.setMainXuhao(UserMainModelIndex);
                    // Looks up the parent module by the model's PID. Unless the parent's Xuhao is
                    // 4 or 5, ClickNumber is set to 1 and the row is written straight away with
                    // basicTable.update, rather than through the queue.
                    basicTable.setTableName("Tulian_Sys_Model");
                    Cursor cursor = basicTable.select("ID='" + model.getPID() + "'");
                    if (cursor != null) {
                        List<Object> tuLianSys_models = basicTable.toObjectList(cursor, TuLianSys_Model.class);
                        cursor.close();
                        TuLianSys_Model tuLianSys_model = (TuLianSys_Model) tuLianSys_models.get(0);
                        boolean can = tuLianSys_model.getXuhao() != 4 ? true : false;
                        can = (tuLianSys_model.getXuhao() != 5 ? true : false) & can;
                        if (can) {
                            model.setClickNumber(1);
                            basicTable.setTableName("Tulian_Sys_User_Model");
                            basicTable.update(model);
                            Log.i(getRequestTag(), model.getModelName() + "clicknumber1");
                        }
                    }
                    UserMainModelList.add(model);

                    if (gongnnegDragAdapter == null) {
                        gongnnegDragAdapter = new DragAdapter(basicActivity, UserMainModelList);
                        drag_view_gongneng.setAdapter(gongnnegDragAdapter);
                    } else {
                        gongnnegDragAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Target path of the new APK. It is set in checkVersion before a download starts and read
     * again in the download callbacks.
     */
    String newvesionfileName = "";

    /**
     * Upgrade prompt shown when a tapped module has no mapping. The custom layout is set after
     * show(), and confirming runs checkVersion.
     */
    private void showUpdateDialog() {
        AlertDialog builder = new AlertDialog.Builder(getActivity()).create();
        builder.show();
        Window window = builder.getWindow();
        window.setContentView(R.layout.tl_baozhan_dialog);
        TextView msg_title = (TextView) window.findViewById(R.id.msg_title);
        msg_title.setText("版本升级");
        TextView show_msg_text = (TextView) window.findViewById(R.id.show_msg_text);
        TextView show_bewrite_txt = (TextView) window.findViewById(R.id.show_bewrite_txt);
        Button fou_btn = (Button) window.findViewById(R.id.fou_btn);
        Button shi_btn = (Button) window.findViewById(R.id.shi_btn);
        show_msg_text.setText("如需使用此功能,需要升级软件，是否立即升级？");
        fou_btn.setOnClickListener(v -> builder.dismiss());
        shi_btn.setOnClickListener(v -> {
            checkVersion();
            builder.dismiss();
        });
    }

    /**
     * Fetches version info and, when the server's Enforcementversioncode is higher than the
     * installed versionCode, installs a new APK. It prefers an already downloaded
     * highway<code>.apk, downloads straight away on Wi-Fi, and asks first on other networks. Parse
     * errors are printed, and a failed request is ignored.
     */
    private void checkVersion() {
        String url = ServerInfo.ROAD_UPDATE_VER_QUERY_URL;
        CustomStringRequest stringRequest = new CustomStringRequest(url, "", response -> {
            try {
                if (response != null && !"".equals(response)) {
                    JSONObject retObj = new JSONObject(response);
                    String newVersionCode = retObj.getString("Enforcementversioncode");
                    String versionbewrite = "";
                    if (retObj.toString().contains("versionbewrite")) {
                        versionbewrite = retObj.optString("versionbewrite");
                        Log.e(getRequestTag(), versionbewrite);
                    }
                    String downloadUrl = retObj.getString("DownURLForLawEnforcement");

                    if (newVersionCode != null && !"".equals(newVersionCode)) {
                        PackageManager packageManager = basicActivity.getPackageManager();
                        PackageInfo packageInfo = packageManager.getPackageInfo(basicActivity.getPackageName(), PackageManager.GET_ACTIVITIES);

                        // The code is parsed as a double, so "205" against an installed 204 counts
                        // as newer.
                        if (Double.parseDouble(newVersionCode) > packageInfo.versionCode) {
                            newvesionfileName = Constants.NEW_VERSION_SOFTWARE_DIR.getAbsolutePath() + "/highway" + newVersionCode + ".apk";
                            File downloadFile = new File(newvesionfileName);
                            if (downloadFile.exists()) {
                                Log.e(getRequestTag(), "本地有安装文件");
                                Toast.makeText(basicActivity, "即将跳转新版安装，若本地还有未上传数据，请忽略此次安装，将未上传数据上传完毕后再次安装", Toast.LENGTH_LONG).show();

                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                intent.addCategory("android.intent.category.DEFAULT");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                // The authority is the package name plus ".fileprovider", which
                                // must match a provider declared with that authority. The
                                // read-permission flag lets the installer open the file.
                                Uri uriForFile = FileProvider.getUriForFile(basicActivity, basicActivity.getPackageName() + ".fileprovider", new File(newvesionfileName));
                                intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
                                basicActivity.startActivityForResult(intent, 1010);

                            } else {
                                if (NetUtils.isWifiConnected(basicActivity)) {
                                    new DownLoadFileThead(new OnDownLoad() {
                                        @Override
                                        public void onDownloadSucc(String integers) {
                                            // The installer is launched only if the file is
                                            // actually present after the download reports success.
                                            if (new File(newvesionfileName).exists()) {
                                                Toast.makeText(basicActivity, "即将跳转新版安装，若本地还有未上传数据，请忽略此次安装，将未上传数据上传完毕后再次安装", Toast.LENGTH_LONG).show();

                                                Intent intent = new Intent();
                                                intent.setAction("android.intent.action.VIEW");
                                                intent.addCategory("android.intent.category.DEFAULT");
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                Uri uriForFile = FileProvider.getUriForFile(basicActivity, basicActivity.getPackageName() + ".fileprovider", new File(newvesionfileName));
                                                intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
                                                basicActivity.startActivityForResult(intent, 1010);
                                            }
                                        }

                                        @Override
                                        public void onDownloadProgress(Integer... integers) {
                                        }

                                        @Override
                                        public void onDownkoadFail(String str) {

                                        }

                                    }, basicActivity, downloadUrl, newvesionfileName).execute(url);
                                } else {
                                    AlertDialog builder = new AlertDialog.Builder(getActivity()).create();
                                    //要想使自定义整个dialog，就必须在show()后设置
                                    builder.show();
                                    Window window = builder.getWindow();
                                    window.setContentView(R.layout.tl_baozhan_dialog);
                                    TextView msg_title = (TextView) window.findViewById(R.id.msg_title);
                                    msg_title.setText("软件更新");

                                    TextView show_msg_text = (TextView) window.findViewById(R.id.show_msg_text);
                                    TextView show_bewrite_txt = (TextView) window.findViewById(R.id.show_bewrite_txt);
                                    // The release description row is hidden when the server sent
                                    // none.
                                    if ("".equals(versionbewrite)) {
                                        show_bewrite_txt.setVisibility(View.GONE);
                                    } else {
                                        show_bewrite_txt.setVisibility(View.VISIBLE);
                                        show_bewrite_txt.setText(versionbewrite);
                                    }

                                    Button fou_btn = (Button) window.findViewById(R.id.fou_btn);
                                    Button shi_btn = (Button) window.findViewById(R.id.shi_btn);
                                    show_msg_text.setText("没有连接WiFi升级软件可能需要流量,是否升级？");
                                    fou_btn.setOnClickListener(v -> builder.dismiss());
                                    shi_btn.setOnClickListener(v -> {
                                        new DownLoadFileThead(new OnDownLoad() {
                                            @Override
                                            public void onDownloadSucc(String integers) {
                                                if (new File(newvesionfileName).exists()) {
                                                    Toast.makeText(basicActivity, "即将跳转新版安装，若本地还有未上传数据，请忽略此次安装，将未上传数据上传完毕后再次安装", Toast.LENGTH_LONG).show();

                                                    Intent intent = new Intent();
                                                    intent.setAction("android.intent.action.VIEW");
                                                    intent.addCategory("android.intent.category.DEFAULT");
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                    Uri uriForFile = FileProvider.getUriForFile(basicActivity, basicActivity.getPackageName() + ".fileprovider", new File(newvesionfileName));
                                                    intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
                                                    basicActivity.startActivityForResult(intent, 1010);
                                                }
                                            }

                                            @Override
                                            public void onDownloadProgress(Integer... integers) {
                                                // This toast shows on every progress callback, and
                                                // only for the download started from this dialog.
                                                ShowMyToast("新版程序后台下载中...");
                                            }

                                            @Override
                                            public void onDownkoadFail(String str) {

                                            }

                                        }, basicActivity, downloadUrl, newvesionfileName).execute(url);

                                    });
                                }

                            }

                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, volleyError -> {

        }, 0);
        // The request is queued through ApiClient with this fragment as its owner.
        ApiClient.getInstance().addRequest(this, stringRequest);

    }

    @Override
    protected boolean isNeedIdentityRequest() {
        return true;
    }


    /**
     * Fixed tag that marks every request and dialog from this fragment. ParserAndProcessData uses
     * it to ignore other responses, so it must not change between calls.
     */
    @Override
    public String getRequestTag() {
        return "ModelCenterFragment";
    }

    @Override
    protected int getTitleBarIdX() {
        return 0;
    }
}
