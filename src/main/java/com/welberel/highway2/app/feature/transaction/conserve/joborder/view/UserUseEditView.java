/*
 * Shows the personnel usage records of one task-order item as a two-level list and writes each
 * edit or deletion straight to the server. loadData posts one Base64 body to two endpoints in
 * sequence: parent UserVo rows first, then UserSelectVo members. The members are grouped under
 * their parent by FID and bound by UserTypeRvAdapter, each row nesting a UserDetailRvAdapter. A
 * member's day change updates its detail row, then the parent's total wxgr, then reloads the list;
 * price edits update only the parent row. All requests share one loading dialog, and
 * setBaseFragment must run before the choose-user dialog opens.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.hutool.core.util.NumberUtil;
import cn.hutool.json.JSONUtil;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.BaseRvAdapter;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.subscriber.TipRequestSubscriber;
import com.welberel.highway2.app.base.view.SureCancelDialog;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.feature.cheak.njcheaklog.adapter.CommViewHolder;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.view.CommonOptionsDialog;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.UserSelectVo;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.UserVo;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.MyToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 人员使用记录view
 */
public class UserUseEditView extends RelativeLayout {
    /**
     * Task order id last passed to loadData; every reload after a save or delete reuses it, and
     * both dialogs receive it.
     */
    private String rwdId;
    /**
     * Parent id last passed to loadData; it is sent as the only element of the Parameter array,
     * and reqEditLyDj refuses to save while it is null or empty.
     */
    private String fid;
    private TextView mTxtEdit;
    private RecyclerView mRvList;
    private TextView mTxtAdd;
    /**
     * Filled only by setBaseFragment; showChooseUserDialog calls get() on it, so that setter must
     * run before any row or add action opens the choose-user dialog.
     */
    private WeakReference<BaseFragment> weak;
    /**
     * Starts true, so initView shows the add button; later changes only affect how rows bind, not
     * the add button.
     */
    private boolean isEdit = true;
    /**
     * Kept so that a second tap on the add button can first dismiss the dialog still showing
     * before a new one is built.
     */
    private UserReceiveDialog userReceiveDialog;
    private CommonOptionsDialog mCommonOptDialog;
    private UserTypeRvAdapter mUserTypeRvAdapter;
    /**
     * Single loading dialog shared by all save and delete requests. Each request dismisses any one
     * still showing before creating its own, and the last callback of a request chain closes it.
     */
    QMUITipDialog tipDialog;
    private ChooseUserReceiveDialog chooseUserReceiveDialog;

    /**
     * All three constructors inflate the same layout through initView, so the view behaves the
     * same whether built in code or from XML.
     */
    public UserUseEditView(Context context) {
        super(context);
        initView(context);
    }

    public UserUseEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UserUseEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates into this view itself with attachToRoot true, so the findViewById calls below
        // search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_user_user_edit, this, true);

        mTxtEdit = findViewById(R.id.user_use_edit_item_bianji_txt);
        mTxtEdit.setVisibility(View.GONE);
        mRvList = findViewById(R.id.user_use_type_rv_list);
        mTxtAdd = findViewById(R.id.add_users);
        // Vertical scrolling is turned off so this list never scrolls by itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvList.setLayoutManager(linearLayoutManager);
        // Starts with no data; loadData fills it later through clearAll and addData.
        mUserTypeRvAdapter = new UserTypeRvAdapter(getContext(), null);
        mRvList.setAdapter(mUserTypeRvAdapter);

        mTxtEdit.setOnClickListener((v) -> {
            MyToastUtil.showShort(getContext(), "编辑单价");
        });

        mTxtAdd.setOnClickListener(v -> {
            // Closes a dialog left from an earlier tap so only one add dialog is showing at a
            // time.
            if (this.userReceiveDialog != null && this.userReceiveDialog.isShowing()) {
                this.userReceiveDialog.dismiss();
            }
            this.userReceiveDialog = new UserReceiveDialog(getContext(), R.style.Custom_share_Dialog);
            this.userReceiveDialog.setRwdId(rwdId);
            this.userReceiveDialog.setFId(getFid());
            // When the add dialog reports a parent id, type and days, the choose-user dialog opens
            // with a null member list, meaning a new selection rather than an edit.
            this.userReceiveDialog.setOnAddListener((fId, type, wxGr) -> {
                showChooseUserDialog(fId, type, wxGr, null);
                return Unit.INSTANCE;
            });
            this.userReceiveDialog.show();
            // Runs 200 ms after show and passes the parent rows listed at that moment through
            // setHasSelectMachine; the adapter is read when this runs, not at tap time.
            mTxtAdd.postDelayed(() -> {
                this.userReceiveDialog.setHasSelectMachine(mUserTypeRvAdapter.getDatas());
            }, 200);
        });
        // isEdit still holds its default true here, so this branch shows the button; setEditable
        // does not revisit this visibility later.
        if (isEditable()) {
            mTxtAdd.setVisibility(View.VISIBLE);
        } else {
            mTxtAdd.setVisibility(View.GONE);

        }

    }

    /**
     * Opens the member-picking dialog for one parent. New selections pass a null list; row edits
     * pass the parent's current members and an empty days string. After a successful add, the
     * dialog's listener reloads the whole list with the stored rwdId and fid, and reqUserList is
     * called on the dialog once it is shown.
     */
    private void showChooseUserDialog(String fId, String type, String wxGr, List<UserSelectVo> userSelectVoList) {
        this.chooseUserReceiveDialog = new ChooseUserReceiveDialog(getContext(),
                R.style.Custom_share_Dialog, weak.get());
        this.chooseUserReceiveDialog.setWxGr(wxGr);//要填写的工日
        this.chooseUserReceiveDialog.setFid(fId);//父材料ID
        this.chooseUserReceiveDialog.setType(type);//父材料type
        this.chooseUserReceiveDialog.setRwdId(rwdId);//任务单id 全流转
        this.chooseUserReceiveDialog.setUserSelectVoList(userSelectVoList);
        this.chooseUserReceiveDialog.setAddListererX(() -> {
            loadData(rwdId, fid);
            return Unit.INSTANCE;
        });
        this.chooseUserReceiveDialog.show();
        this.chooseUserReceiveDialog.reqUserList();
    }

    /**
     * Returns false as soon as one parent row has a price wxdj that is null, not a whole number,
     * or not above zero, or has a member with an empty gr or sj. Example: "50" passes, while "0"
     * and "12.5" fail, the latter by throwing NumberFormatException. An empty or missing list, or
     * a parent with no members, counts as valid.
     */
    public boolean isValid() {
        if (mUserTypeRvAdapter != null) {
            List<UserVo> datas = mUserTypeRvAdapter.getDatas();
            if (datas != null && datas.size() > 0) {
                for (UserVo data : datas) {
                    String wxdj = data.getWxdj();
                    if (wxdj != null) {
                        try {
                            int dj = Integer.parseInt(wxdj);
                            if (dj <= 0) {
                                return false;
                            }
                        } catch (NumberFormatException e) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                    List<UserSelectVo> userSelectVos = data.getUserSelectVos();
                    if (userSelectVos != null && userSelectVos.size() > 0) {
                        for (UserSelectVo userSelectVo : userSelectVos) {
                            if (TextUtils.isEmpty(userSelectVo.getGr())) {
                                return false;
                            }
                            if (TextUtils.isEmpty(userSelectVo.getSj())) {
                                return false;
                            }
                        }
                    }

                }

            }
        }
        return true;
    }

    /**
     * Re-binds every row so the edit, delete and step controls follow the new flag; the add button
     * set up in initView is left as it was.
     */
    public void setEditable(boolean editable) {
        this.isEdit = editable;
        if (mUserTypeRvAdapter != null) {
            mUserTypeRvAdapter.notifyDataSetChanged();
        }
    }

    public boolean isEditable() {
        return isEdit;
    }

    public String getFid() {
        return fid;
    }

    /**
     * Stores the ids first so that later saves and deletes can reload the same list. Both requests
     * share one body, {"incpic":0,"Parameter":[fid]}, Base64-encoded by JsonUtils. The first
     * response supplies the parent rows and the second the member rows. The adapter is only
     * replaced inside the second handler, after the members have been attached.
     */
    public void loadData(String rwdId, String fid) {
        this.fid = fid;
        this.rwdId = rwdId;
        Log.d("tjl", "任务单id:$rwdId");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("incpic", 0);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(fid);
            jsonObject.put("Parameter", jsonArray);

        } catch (Exception e) {
            MyToastUtil.showShort(getContext(), "数据请求错误");
        }
        String values = JsonUtils.toBase64(jsonObject.toString());
        // Local to this call and shared by both handlers, so the second handler sees only the
        // parents fetched by this same call.
        List<UserVo> userVoList = new ArrayList<>();//父级
        Observable<String> observable1 =
                XHttp.<String>post(ServerInfo.SERVER_getrwdsgrylylist)
                        .upJson(values)
                        .keepJson(true)
                        .execute(String.class)
                        .doOnNext(response -> {
                            Log.d("tjl", "请求人员领用记录结果：$response");
                            // A non-JSON body shows a toast and leaves userVoList empty; a JSON
                            // body without result also leaves it empty, but with no toast.
                            if (JSONUtil.isJson(response)) {
                                Gson gson = new Gson();
                                cn.hutool.json.JSONObject jsonObject1 = JSONUtil.parseObj(response);
                                if (jsonObject1.containsKey("result")) {
                                    List<UserVo> userVos = gson.fromJson(jsonObject1.getJSONArray("result").toString(), new TypeToken<List<UserVo>>() {
                                    }.getType());
                                    userVoList.addAll(userVos);
                                    Log.d("tjl", "机械list的个数:" + userVos.size());

                                }
                            } else {
                                MyToastUtil.showShort(getContext(), "加载失败，返回数据格式错误");

                            }

                        });
        // Encodes the same JSON again, so both endpoints receive identical bodies.
        String base64Body = JsonUtils.toBase64(jsonObject.toString());
        Observable<String> observable = XHttp.<String>post(ServerInfo.SERVER_getrwdrylyselectall)
                .upJson(base64Body)
                .keepJson(true)
                .execute(String.class)
                .doOnNext(response -> {
                    Log.d("tjl", "请求人员领用记录结果：$response");
                    if (JSONUtil.isJson(response)) {
                        Gson gson = new Gson();
                        cn.hutool.json.JSONObject jsonObject1 = JSONUtil.parseObj(response);
                        if (jsonObject1.containsKey("result")) {
                            // Cleared only when the member response has a result; otherwise the
                            // rows shown before stay as they were.
                            mUserTypeRvAdapter.clearAll();

                            List<UserSelectVo> item = gson.fromJson(jsonObject1.getJSONArray("result").toString(), new TypeToken<List<UserSelectVo>>() {
                            }.getType());
                            Log.d("tjl", "用户的个数:" + item.size());

                            // Each parent gets the members whose FID equals its id, compared with
                            // TextUtils.equals so that null ids match only each other. Example:
                            // parents A and B with members of FID A, A and B give A two members
                            // and B one. A member whose FID matches no parent is not shown.
                            userVoList.stream().forEach((itemNS) -> {
                                final String id = ((UserVo) itemNS).getId();
                                itemNS.setUserSelectVos(item.stream()
                                        .filter((user) ->
                                                TextUtils.equals(user.getFID(), id))
                                        .collect(Collectors.toList())
                                );
                            });
                            // If the first response yielded no parents, the cleared list stays
                            // empty even when members came back.
                            mUserTypeRvAdapter.addData(userVoList);
                        }
                    } else {
                        MyToastUtil.showShort(getContext(), "加载失败，返回数据格式错误");
                    }


                });
        // concatArray subscribes to the member request only after the parent request completes,
        // which is what lets the second handler read a filled userVoList; running them together
        // could group members against an empty list.
        Observable.concatArray(observable1, observable)
                .subscribe(new TipRequestSubscriber<String>() {

                    @Override
                    protected void onSuccess(String s) {
                        // All work happens in the doOnNext handlers above; this only logs each
                        // response.
                        Log.d("tjl", "subscribe中s=" + s);

                    }
                });

    }

    /**
     * Asks for a whole-number unit price, stores it as wxdj, and recomputes the cost wxfy as wxgr
     * times price. It then refreshes the rows and saves both values to the parent record. Example:
     * wxgr "3" and price "50" give wxfy "150". An empty entry shows a toast and returns without
     * dismissing.
     */
    private void editDj(final UserVo userVo) {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(getContext());
        builder.setInputType(InputType.TYPE_CLASS_NUMBER);

        builder.setTitle("请输入单价")
                .addAction("取消", (dialog, index) -> {
                    dialog.dismiss();
                    builder.getEditText().clearFocus();
                })
                .addAction("确定", (dialog, index) -> {
                    String contentStr = builder.getEditText().getText().toString().trim();
                    if (TextUtils.isEmpty(contentStr)) {
                        MyToastUtil.showShort(getContext(), "请输入单价");

                        return;
                    }
                    userVo.setWxdj(contentStr);
                    String wxgr = userVo.getWxgr();
                    // A missing or empty wxgr counts as 0 days, giving a cost of "0".
                    Integer wxgrInt = 0;
                    // If wxgr holds a decimal such as "2.5", parseInt throws and wxfy keeps its
                    // old value, while wxdj has already been changed above.
                    try {
                        if (wxgr != null && wxgr.length() > 0) {
                            wxgrInt = Integer.parseInt(wxgr);
                        }
                        userVo.setWxfy(wxgrInt * Integer.parseInt(contentStr) + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (mUserTypeRvAdapter != null) {
                        mUserTypeRvAdapter.notifyDataSetChanged();
                    }

                    // Sent after the local update, so the request carries the new wxdj and wxfy.
                    reqEditLyDj(userVo);
                    dialog.dismiss();
                    builder.getEditText().clearFocus();
                })
                .create().show();
    }

    /**
     * Asks for a decimal day count for one member, stores it as gr and starts the two-step save in
     * reqEditYhGr; an empty entry only shows a toast.
     */
    private void editGr(UserSelectVo userSelectVo) {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(getContext());
        builder.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        builder.setTitle("请输入工日")
                .addAction("取消", (dialog, index) -> {
                    dialog.dismiss();
                    builder.getEditText().clearFocus();
                })
                .addAction("确定", (dialog, index) -> {
                    String contentStr = builder.getEditText().getText().toString().trim();
                    if (TextUtils.isEmpty(contentStr)) {
                        MyToastUtil.showShort(getContext(), "请输入工日");

                        return;
                    }

                    try {
                        userSelectVo.setGr(contentStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (mUserTypeRvAdapter != null) {
                        mUserTypeRvAdapter.notifyDataSetChanged();
                    }

                    // gr is set on the member object first because reqEditLyGr sums the in-memory
                    // members to get the parent's total.
                    reqEditYhGr(userSelectVo);
                    dialog.dismiss();
                    builder.getEditText().clearFocus();
                })
                .create().show();
    }

    /**
     * Lets the user pick one of two fixed time values for a member, stores it as sj, refreshes the
     * rows and saves it through reqEditSj. The options dialog is created once and reused, and each
     * call sets fresh option listeners bound to this member.
     */
    private void editSj(UserSelectVo userSelectVo) {

        if (mCommonOptDialog != null && mCommonOptDialog.isShowing()) {
            mCommonOptDialog.dismiss();

        }
        if (mCommonOptDialog == null) {
            mCommonOptDialog = new CommonOptionsDialog(getContext(), R.style.Custom_share_Dialog);

        }
        mCommonOptDialog.setOption1("上午", (v) -> {
            userSelectVo.setSj("上午");
            if (mUserTypeRvAdapter != null) {
                mUserTypeRvAdapter.notifyDataSetChanged();


            }
            reqEditSj(userSelectVo);
            mCommonOptDialog.dismiss();
        });

        mCommonOptDialog.setOption2("下午", (v) -> {
            userSelectVo.setSj("下午");
            if (mUserTypeRvAdapter != null) {
                mUserTypeRvAdapter.notifyDataSetChanged();


            }
            reqEditSj(userSelectVo);
            mCommonOptDialog.dismiss();
        });
        mCommonOptDialog.show();
        mCommonOptDialog.setOnDismissListener((dialog) -> {

        });
    }

    // 上传人员时时间
    private void reqEditSj(@NonNull UserSelectVo selVo) {
        // Writes the member's sj to the detail table. On success, reqEditLyGr recomputes and saves
        // the parent's wxgr total and reloads, and its callbacks close the loading dialog opened
        // here.
        if (mUserTypeRvAdapter == null) {
            MyToastUtil.showShort(getContext(), "保存失败，请稍后重试");
            return;
        }
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("保存中...")
                .create();
        tipDialog.show();

        // Request shape shared by every save in this view: table name, Action, the column names,
        // and FieldValue as an array of rows whose values line up with those columns. Here there
        // is one row, [id, sj], with a null sj sent as an empty string.
        Map<String, Object> param = new HashMap<>();
        param.put("table", "T_Project_CYRWD_GLJXH_RYLYDetail");
        param.put("Action", 1);//1 更新 2删除
        param.put("FieldEngName", new String[]{"id", "sj"});
        param.put("FieldValue", new Object[]{new String[]{selVo.getId(), selVo.getSj() != null ? (selVo.getSj() + "") : ""}});
        String json = JsonUtils.toJson(param);
        Log.d("reqEditYhGr", json);

        // The JSON text is Base64-encoded by JsonUtils and posted as the body, as in every request
        // in this view.
        String values = JsonUtils.toBase64(json);


        XHttp.<String>post(ServerInfo.SERVER_UPLOAD_DATA_SAP)
                .upJson(values)
                .keepJson(true)
                .execute(String.class)
                .subscribeWith(
                        new TipRequestSubscriber<String>() {
                            @Override
                            protected void onSuccess(String s) {

                                reqEditLyGr(selVo);
                            }

                            // On failure the local sj stays changed while the server keeps the old
                            // value, until the next reload replaces the rows.
                            @Override
                            public void onError(ApiException e) {

                                MyToastUtil.showShort(UserUseEditView.this.getContext(), "保存失败，请稍后重试");
                                if (tipDialog != null && tipDialog.isShowing()) {
                                    tipDialog.dismiss();
                                }
                            }
                        }
                );


    }

    /**
     * 展示一个确认对话框
     */
    private void showDelUserDialog(UserVo userVo) {
        // Confirms before deleting a whole parent record; the message names its type, and the
        // cancel listener does nothing of its own.
        final SureCancelDialog dialog = new SureCancelDialog(getContext(), R.style.Custom_share_Dialog);
        dialog.setTitle("提示")
                .setTxtSure("删除")
                .setTxtCancel("取消")
                .setContent("请确认是否删除" + userVo.getType() + "！")
                .setOnSureClickListener((v) -> {
                    dialog.dismiss();
                    reqDelUserVo(userVo);
                })
                .setOnCancleClickListener((v) -> {

                });

        dialog.show();
    }

    /**
     * Deletes the parent row from the master table by id. On success it toasts, closes the loading
     * dialog and reloads; on failure it only toasts and closes the dialog.
     */
    private void reqDelUserVo(UserVo userVo) {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("删除中...")
                .create();
        tipDialog.show();

        Map<String, Object> param = new HashMap<>();
        param.put("table", "T_Project_CYRWD_GLJXH_RYLYMaster");
        param.put("Action", 2);//1 更新 2删除
        param.put("FieldEngName", new String[]{"id"});
        param.put("FieldValue", new Object[]{new String[]{userVo.getId()}});
        String json = JsonUtils.toJson(param);
        String values = JsonUtils.toBase64(json);


        XHttp.<String>post(ServerInfo.SERVER_UPLOAD_DATA_SAP)
                .upJson(values)
                .keepJson(true)
                .execute(String.class)
                .subscribeWith(
                        new TipRequestSubscriber<String>() {
                            @Override
                            protected void onSuccess(String s) {

                                MyToastUtil.showShort(UserUseEditView.this.getContext(), "删除成功");
                                if (tipDialog != null && tipDialog.isShowing()) {
                                    tipDialog.dismiss();
                                }
                                loadData(rwdId, fid);
                            }

                            @Override
                            public void onError(ApiException e) {

                                MyToastUtil.showShort(UserUseEditView.this.getContext(), "删除失败，请稍后重试");
                                if (tipDialog != null && tipDialog.isShowing()) {
                                    tipDialog.dismiss();
                                }
                            }
                        }
                );

    }

    /**
     * 展示一个确认对话框
     */
    private void showDelSelectUserDialog(UserSelectVo userSelectVo) {
        // Confirms before removing one member; the message names that member.
        final SureCancelDialog dialog = new SureCancelDialog(getContext(), R.style.Custom_share_Dialog);
        dialog.setTitle("提示")
                .setTxtSure("删除")
                .setTxtCancel("取消")
                .setContent("请确认是否删除" + userSelectVo.getUserName() + "！")
                .setOnSureClickListener((v) -> {
                    dialog.dismiss();
                    reqDelSelectUserVo(userSelectVo);
                })
                .setOnCancleClickListener((v) -> {

                });

        dialog.show();
    }

    /**
     * Deletes the member row from the detail table by id. On success, reqDelLyGr rewrites the
     * parent's wxgr without that member and reloads, closing the loading dialog in its own
     * callbacks.
     */
    private void reqDelSelectUserVo(UserSelectVo userSelectVo) {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("删除中...")
                .create();
        tipDialog.show();

        Map<String, Object> param = new HashMap<>();
        param.put("table", "T_Project_CYRWD_GLJXH_RYLYDetail");
        param.put("Action", 2);//1 更新 2删除
        param.put("FieldEngName", new String[]{"id"});
        param.put("FieldValue", new Object[]{new String[]{userSelectVo.getId()}});
        String json = JsonUtils.toJson(param);
        String values = JsonUtils.toBase64(json);


        XHttp.<String>post(ServerInfo.SERVER_UPLOAD_DATA_SAP)
                .upJson(values)
                .keepJson(true)
                .execute(String.class)
                .subscribeWith(
                        new TipRequestSubscriber<String>() {
                            @Override
                            protected void onSuccess(String s) {

                                // The member is still in the local list at this point, which is
                                // why reqDelLyGr skips it by id when summing.
                                reqDelLyGr(userSelectVo);
                            }

                            @Override
                            public void onError(ApiException e) {

                                MyToastUtil.showShort(UserUseEditView.this.getContext(), "删除失败，请稍后重试");
                                if (tipDialog != null && tipDialog.isShowing()) {
                                    tipDialog.dismiss();
                                }
                            }
                        }
                );

    }

    /**
     * Binds one parent record per row: its type, unit price, total days, price times days, and a
     * nested member list that is built afresh on every bind.
     */
    private class UserTypeRvAdapter extends BaseRvAdapter<UserVo> {

        /**
         * 构造方法
         */
        public UserTypeRvAdapter(Context context, List<UserVo> datas) {
            super(context, R.layout.item_user_use_list_root, datas);
        }

        @Override
        public void bindView(CommViewHolder holder, UserVo itemData) {
            TextView txtTitle = (TextView) holder.getView(R.id.user_use_edit_item_title_txt);
            TextView txtDj = (TextView) holder.getView(R.id.user_use_edit_item_dj_txt);

            TextView txtDjEdit = (TextView) holder.getView(R.id.user_use_edit_item_bianji_txt);
            TextView txtUnit = (TextView) holder.getView(R.id.user_use_edit_item_unit_txt);
            TextView txtWrGrEdit = (TextView) holder.getView(R.id.user_detail_item_gr_bianji_txt);
            TextView txtSjEdit = (TextView) holder.getView(R.id.user_detail_item_sj_bianji_txt);
            TextView txtPice = (TextView) holder.getView(R.id.user_use_edit_item_price_txt);
            TextView txtEdit = (TextView) holder.getView(R.id.machine_receive_item_bianji_txt);
            TextView txtDelete = (TextView) holder.getView(R.id.machine_receive_item_sanchu_txt);
            TextView txtAdd = (TextView) holder.getView(R.id.gr_add_tv);
            TextView txtMinus = (TextView) holder.getView(R.id.gr_minus_tv);

            // The step, day-edit and time-edit controls in this row's layout are always hidden at
            // the parent level.
            txtMinus.setVisibility(View.GONE);
            txtAdd.setVisibility(View.GONE);
            txtWrGrEdit.setVisibility(View.GONE);
            txtSjEdit.setVisibility(View.GONE);
            // Edit opens the choose-user dialog with the parent's id, type, an empty days string
            // and its current members; delete asks for confirmation first.
            if (isEditable()) {
                txtDjEdit.setVisibility(View.VISIBLE);
                txtEdit.setVisibility(View.VISIBLE);
                txtDelete.setVisibility(View.VISIBLE);
                txtEdit.setOnClickListener(v -> {
                    showChooseUserDialog(itemData.getId(), itemData.getType(), "", itemData.getUserSelectVos());
                });
                txtDelete.setOnClickListener(v -> {
                    showDelUserDialog(itemData);
                });
            } else {
                txtDjEdit.setVisibility(View.GONE);
                txtEdit.setVisibility(View.GONE);
                txtDelete.setVisibility(View.GONE);
            }
            // Attached in both modes, but the price button is only visible while editing.
            txtDjEdit.setOnClickListener(v -> {
                editDj(itemData);

            });

            RecyclerView rvList = (RecyclerView) holder.getView(R.id.user_detail_rv_list);


            txtTitle.setText(itemData.getType());
            // Price as a whole number; a non-numeric wxdj leaves it at 0 for the cost below, while
            // the raw text is still shown.
            int dj = 0;
            if (!TextUtils.isEmpty(itemData.getWxdj())) {
                String s = itemData.getWxdj();
                try {
                    dj = Integer.parseInt(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                txtDj.setText(itemData.getWxdj());

            } else {
                txtDj.setText("0");
            }
            // A new non-scrolling layout manager is set on each bind, so the nested list never
            // scrolls by itself.
            rvList.setLayoutManager(new LinearLayoutManager(UserUseEditView.this.getContext(), RecyclerView.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            List<UserSelectVo> userSelectVos = itemData.getUserSelectVos();
            // Total days parsed from wxgr as a double; a null or unparsable value leaves 0.
            // Example: wxgr "3" with price 50 shows "3.0" as days and "150.0" as the cost.
            double zGr = 0;// 总工日
            try {
                zGr = Double.parseDouble(itemData.getWxgr());
            } catch (Exception e) {
                e.printStackTrace();
            }
            txtUnit.setText(zGr + "");
            txtPice.setText((zGr * dj) + "");
            // The nested adapter is created from the parent's member list on each bind.
            rvList.setAdapter(new UserDetailRvAdapter(UserUseEditView.this.getContext(), userSelectVos));
        }
    }

    /**
     * Binds one member with name, days and time; in edit mode it also wires half-day step buttons,
     * direct day entry and delete.
     */
    private class UserDetailRvAdapter extends BaseRvAdapter<UserSelectVo> {

        /**
         * 构造方法
         */
        public UserDetailRvAdapter(Context context, List<UserSelectVo> datas) {
            super(context, R.layout.item_user_detail_list, datas);
        }

        @Override
        public void bindView(CommViewHolder holder, UserSelectVo itemData) {
            TextView mTxtName = (TextView) holder.getView(R.id.user_detail_item_title_txt);
            final TextView mTxtGr = (TextView) holder.getView(R.id.user_detail_item_gr_txt);
            TextView mTxtSj = (TextView) holder.getView(R.id.user_detail_item_sj_txt);
            TextView mTxtGrEdit = (TextView) holder.getView(R.id.user_detail_item_gr_bianji_txt);
            TextView mTxtSjEdit = (TextView) holder.getView(R.id.user_detail_item_sj_bianji_txt);
            TextView txtAdd = (TextView) holder.getView(R.id.gr_add_tv);
            TextView txtMinus = (TextView) holder.getView(R.id.gr_minus_tv);
            TextView txtDelete = (TextView) holder.getView(R.id.machine_receive_user_sanchu_txt);
            if (isEditable()) {
                txtMinus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The shown text is padded with spaces, so it is trimmed before parsing.
                        // Below 0.5 nothing changes, so days never go negative. Example: "2.0"
                        // becomes "1.5".
                        Float grF = NumberUtil.parseNumber(mTxtGr.getText().toString().trim()).floatValue();
                        if (grF < 0.5) {
                            return;
                        }
                        String value = grF - 0.5 + "";
                        mTxtGr.setText(value);

                        // The member object is updated before the save because reqEditLyGr totals
                        // the in-memory members.
                        itemData.setGr(value);

                        if (mUserTypeRvAdapter != null) {
                            mUserTypeRvAdapter.notifyDataSetChanged();
                        }
                        reqEditYhGr(itemData);
                    }
                });
                txtAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Adds half a day with no upper limit. Example: "1" becomes "1.5", and
                        // "1.5" becomes "2.0".
                        Float grF = NumberUtil.parseNumber(mTxtGr.getText().toString().trim()).floatValue();
                        String value = grF + 0.5 + "";
                        mTxtGr.setText(value);

                        itemData.setGr(value);
                        if (mUserTypeRvAdapter != null) {
                            mUserTypeRvAdapter.notifyDataSetChanged();
                        }
                        reqEditYhGr(itemData);
                    }
                });
                mTxtGr.setOnClickListener(v -> {
                    editGr(itemData);

                });
                txtDelete.setVisibility(View.VISIBLE);
                txtDelete.setOnClickListener(v -> {
                    showDelSelectUserDialog(itemData);
                });
            } else {
                // INVISIBLE, unlike GONE, keeps the buttons' space in the row.
                txtAdd.setVisibility(View.INVISIBLE);
                txtMinus.setVisibility(View.INVISIBLE);

            }
            // The separate day and time edit buttons stay hidden in both modes; in edit mode, day
            // entry goes through tapping the day text instead.
            mTxtGrEdit.setVisibility(View.GONE);
            mTxtSjEdit.setVisibility(View.GONE);
            mTxtGr.setBackgroundResource(R.drawable.bg_search_input);


            mTxtSjEdit.setOnClickListener(v -> {
                editSj(itemData);

            });

            mTxtName.setText(itemData.getUserName());
            // Empty days show as " 0 "; the surrounding spaces are why the step handlers trim
            // before parsing.
            if (TextUtils.isEmpty(itemData.getGr())) {
                mTxtGr.setText(" 0 ");

            } else {
                mTxtGr.setText(" " + itemData.getGr() + " ");
            }
            mTxtSj.setText(itemData.getSj() != null ? (itemData.getSj() + "") : "");
        }
    }

    //上传人员时的 工日
    private void reqEditYhGr(@NonNull UserSelectVo selVo) {//selVo 当前用户
        // Writes the member's gr to the detail table; on success reqEditLyGr updates the parent
        // total and reloads. The loading dialog created here is closed by this request's error
        // handler or by reqEditLyGr's callbacks.
        if (mUserTypeRvAdapter == null) {
            MyToastUtil.showShort(getContext(), "保存失败，请稍后重试");
            return;
        }
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("保存中...")
                .create();
        tipDialog.show();

        Map<String, Object> param = new HashMap<>();
        param.put("table", "T_Project_CYRWD_GLJXH_RYLYDetail");
        param.put("Action", 1);//1 更新 2删除
        param.put("FieldEngName", new String[]{"id", "gr"});
        // Row [id, gr], with a null gr sent as an empty string.
        param.put("FieldValue", new Object[]{new String[]{selVo.getId(), selVo.getGr() != null ? (selVo.getGr() + "") : ""}});
        String json = JsonUtils.toJson(param);
        Log.d("reqEditYhGr", json);

        String values = JsonUtils.toBase64(json);


        XHttp.<String>post(ServerInfo.SERVER_UPLOAD_DATA_SAP)
                .upJson(values)
                .keepJson(true)
                .execute(String.class)
                .subscribeWith(
                        new TipRequestSubscriber<String>() {
                            @Override
                            protected void onSuccess(String s) {

                                reqEditLyGr(selVo);//修改父级 工日
                            }

                            @Override
                            public void onError(ApiException e) {

                                MyToastUtil.showShort(UserUseEditView.this.getContext(), "保存失败，请稍后重试");
                                if (tipDialog != null && tipDialog.isShowing()) {
                                    tipDialog.dismiss();
                                }
                            }
                        }
                );


    }

    // 修改父级 工日
    private void reqEditLyGr(UserSelectVo vo) {
        // Finds the parent whose id equals the member's FID among the adapter's current rows. It
        // sums the gr of all that parent's members as doubles and saves the sum as the parent's
        // wxgr; a success reloads the list. Example: members "1.5" and "2" give "3.5". Empty or
        // unparsable gr values add nothing.
        Map<String, Object> param = new HashMap<>();
        param.put("table", "T_Project_CYRWD_GLJXH_RYLYMaster");
        param.put("Action", 1);
        param.put("FieldEngName", new String[]{"id", "wxgr"});
        List<UserVo> datas = mUserTypeRvAdapter.getDatas();
        // With no rows, or with no matching parent below, nothing is sent.
        if (datas == null || datas.size() < 1) {
            return;
        }
        UserVo userVo = null;
        for (int i = 0; i < datas.size(); i++) {
            UserVo item = datas.get(i);
            if (item.getId().equals(vo.getFID())) {
                userVo = item;
                break;
            }
        }
        if (userVo != null) {
            List<UserSelectVo> userSelectVos = userVo.getUserSelectVos();
            double zGr = 0;
            if (userSelectVos != null && userSelectVos.size() > 0) {
                for (UserSelectVo userSelectVo : userSelectVos) {
                    if (!TextUtils.isEmpty(userSelectVo.getGr())) {
                        try {
                            zGr += Double.parseDouble(userSelectVo.getGr());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // zGr + "" always carries a decimal point; for example, 3.0 is sent as "3.0".
            param.put("FieldValue", new Object[]{new String[]{userVo.getId(), zGr + ""}});
            String json = JsonUtils.toJson(param);
            Log.d("reqEditLyGr", json);

            String values = JsonUtils.toBase64(json);


            XHttp.<String>post(ServerInfo.SERVER_UPLOAD_DATA_SAP)
                    .upJson(values)
                    .keepJson(true)
                    .execute(String.class)
                    .subscribeWith(
                            new TipRequestSubscriber<String>() {
                                @Override
                                protected void onSuccess(String s) {

                                    MyToastUtil.showShort(UserUseEditView.this.getContext(), "保存成功");
                                    if (tipDialog != null && tipDialog.isShowing()) {
                                        tipDialog.dismiss();
                                    }
                                    loadData(rwdId, fid);
                                }

                                @Override
                                public void onError(ApiException e) {

                                    MyToastUtil.showShort(UserUseEditView.this.getContext(), "保存失败，请稍后重试");
                                    if (tipDialog != null && tipDialog.isShowing()) {
                                        tipDialog.dismiss();
                                    }
                                }
                            }
                    );
        }
    }


    /**
     * Works like reqEditLyGr but for a deletion. The deleted member is still in the local list, so
     * it is left out of the sum by id. Example: members "1.5" and "2", with the "2" one deleted,
     * give "1.5".
     */
    private void reqDelLyGr(UserSelectVo vo) {
        Map<String, Object> param = new HashMap<>();
        param.put("table", "T_Project_CYRWD_GLJXH_RYLYMaster");
        param.put("Action", 1);
        param.put("FieldEngName", new String[]{"id", "wxgr"});
        List<UserVo> datas = mUserTypeRvAdapter.getDatas();
        if (datas == null || datas.size() < 1) {
            return;
        }
        UserVo userVo = null;   //获取父级

        for (int i = 0; i < datas.size(); i++) {
            UserVo item = datas.get(i);
            if (item.getId().equals(vo.getFID())) {
                userVo = item;
                break;
            }
        }
        if (userVo != null) {
            List<UserSelectVo> userSelectVos = userVo.getUserSelectVos();
            double zGr = 0;
            if (userSelectVos != null && userSelectVos.size() > 0) {
                for (UserSelectVo userSelectVo : userSelectVos) {
                    if (!TextUtils.isEmpty(userSelectVo.getGr())) {
                        if (!TextUtils.equals(userSelectVo.getId(), vo.getId())) {
                            try {
                                zGr += Double.parseDouble(userSelectVo.getGr());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            param.put("FieldValue", new Object[]{new String[]{userVo.getId(), zGr + ""}});
            String json = JsonUtils.toJson(param);
            Log.d("reqEditLyGr", json);

            String values = JsonUtils.toBase64(json);


            XHttp.<String>post(ServerInfo.SERVER_UPLOAD_DATA_SAP)
                    .upJson(values)
                    .keepJson(true)
                    .execute(String.class)
                    .subscribeWith(
                            new TipRequestSubscriber<String>() {
                                @Override
                                protected void onSuccess(String s) {

                                    MyToastUtil.showShort(UserUseEditView.this.getContext(), "删除成功");
                                    if (tipDialog != null && tipDialog.isShowing()) {
                                        tipDialog.dismiss();
                                    }
                                    loadData(rwdId, fid);
                                }

                                @Override
                                public void onError(ApiException e) {

                                    MyToastUtil.showShort(UserUseEditView.this.getContext(), "保存失败，请稍后重试");
                                    if (tipDialog != null && tipDialog.isShowing()) {
                                        tipDialog.dismiss();
                                    }
                                }
                            }
                    );
        }
    }

    /**
     * Saves the parent's wxdj and wxfy in one master-table update and needs fid from an earlier
     * loadData. No reload follows, since editDj has already changed the local row and refreshed
     * the list.
     */
    private void reqEditLyDj(@NonNull UserVo vo) {
        if (fid == null || fid.length() < 1) {
            MyToastUtil.showShort(getContext(), "数据出错请稍后再试");
            return;
        }
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("保存中...")
                .create();
        tipDialog.show();

        Map<String, Object> param = new HashMap<>();
        param.put("table", "T_Project_CYRWD_GLJXH_RYLYMaster");
        param.put("Action", 1);//1 更新 2删除
        param.put("FieldEngName", new String[]{"id", "wxdj", "wxfy"});
        // wxdj is sent as editDj set it, and a null wxfy goes out as an empty string.
        param.put("FieldValue", new Object[]{new String[]{vo.getId(), vo.getWxdj(), vo.getWxfy() == null ? "" : vo.getWxfy()}});
        String json = JsonUtils.toJson(param);
        Log.d("reqEditLyDj", json);

        String values = JsonUtils.toBase64(json);


        XHttp.<String>post(ServerInfo.SERVER_UPLOAD_DATA_SAP)
                .upJson(values)
                .keepJson(true)
                .execute(String.class)
                .subscribeWith(
                        new TipRequestSubscriber<String>() {
                            @Override
                            protected void onSuccess(String s) {

                                MyToastUtil.showShort(UserUseEditView.this.getContext(), "保存成功");
                                if (tipDialog != null && tipDialog.isShowing()) {
                                    tipDialog.dismiss();
                                }
                            }

                            @Override
                            public void onError(ApiException e) {

                                MyToastUtil.showShort(UserUseEditView.this.getContext(), "保存失败，请稍后重试");
                                if (tipDialog != null && tipDialog.isShowing()) {
                                    tipDialog.dismiss();
                                }
                            }
                        }
                );


    }


    /**
     * Must be called before any choose-user dialog opens; only a weak reference is kept, so this
     * view does not keep the fragment alive.
     */
    public void setBaseFragment(BaseFragment baseFragment) {
        weak = new WeakReference<>(baseFragment);
    }
}
