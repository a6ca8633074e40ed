/*
 * Shows a bottom-anchored picker dialog that lists people from a server response and lets the user
 * tick at most selectCount of them, then hands the ticked list to a registered listener. The
 * constructors build the views and the adapter; loadData must be called separately to fetch the
 * people, keep those whose organ type is 1, store them in allOranUsers and fill the adapter.
 * Typing in the search box re-filters allOranUsers by name. The checkbox and the row click both
 * edit the shared checkCimsUsrs list, and the confirm button checks its size before calling the
 * listener and dismissing.
 */
package com.welberel.highway2.app.feature.transaction.conserve.jilinproject.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.BaseRvAdapter;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.njcheaklog.adapter.CommViewHolder;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.bean.OranUserVo;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.MyToastUtil;
import com.welberel.highway2.external.ocr.utils.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonPickDetailDialog extends Dialog {
    /**
     * Used as the log tag when the user request fails.
     */
    public static final String TAG = "tjl";
    private TextView mTxtTitle; // 标题
    private LinearLayout mDeptNavLayout;
    private HorizontalScrollView mHsvNav;
    private TextView mBtnSearch, mBtnCancel, mBtnSure;
    private EditText mEditText;
    private TextView mTxtCount; // 已选人数统计
    private RecyclerView mRvDeptUser;

    /**
     * Selected people, matched by organ ID in every add, remove and lookup; it is the same list
     * instance that the confirm button passes to the listener.
     */
    private List<OranUserVo> checkCimsUsrs = new ArrayList<>();
    /**
     * Upper limit on selections, checked when ticking and again on confirm; with 1, ticking a
     * second person while one is already picked is refused.
     */
    private int selectCount = 1; // 可选人数

    public PersonPickDetailDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public PersonPickDetailDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected PersonPickDetailDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    /**
     * Called from each constructor, so the adapter and all listeners exist before loadData can
     * deliver rows.
     */
    private void initView(Context context) {
        final View view = LayoutInflater.from(context).inflate(R.layout.person_pick_detail_dialog, null);
        // 背景不透明
        view.getBackground().setAlpha(255);
        setContentView(view);
        // getWindow() 获得设置中相关属性
        int height = ScreenUtils.getScreenHeight();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width and 80% of the screen height, so a 2000 px screen gives a 1600 px dialog
        // anchored at the bottom.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height * 0.8));
        window.setWindowAnimations(R.style.course_comment_dialog_animatiions);
        setCanceledOnTouchOutside(true);
        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_MENU) {
                    dialog.dismiss();
                }
                // Returning false leaves every key, including the menu key after dismissing, to
                // the dialog's default handling.
                return false;
            }
        });
        // 导航
        mDeptNavLayout = view.findViewById(R.id.ll_dept_nav);
        mHsvNav = view.findViewById(R.id.hsv_nav);
        mTxtTitle = view.findViewById(R.id.person_pick_txt_title);

        mBtnSearch = view.findViewById(R.id.person_pick_btn_search);
        mBtnCancel = view.findViewById(R.id.person_pick_btn_cancel);
        mBtnSure = view.findViewById(R.id.person_pick_btn_sure);
        mEditText = view.findViewById(R.id.person_pick_edit_search);
        mTxtCount = view.findViewById(R.id.person_pick_total_txt_count);
        mRvDeptUser = view.findViewById(R.id.rv_dept_user);

        mBtnSearch.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "iconfont/iconfont.ttf"));

        // Rebuilds the shown rows from a copy of allOranUsers, keeping rows whose name contains
        // the trimmed key; an empty key keeps everything, and rows with an empty name are never
        // removed, so for key "张" the names "张三" and "" stay while "李四" goes.
        mBtnSearch.setOnClickListener(view1 -> {
            String key = mEditText.getText().toString().trim();
            // The filter works on the last server response, not on the rows currently shown.
            List<OranUserVo> olds = allOranUsers;
            List<OranUserVo> searchs = new ArrayList<>();
            searchs.addAll(olds);
            Iterator<OranUserVo> iterator = searchs.iterator();
            while (iterator.hasNext()) {
                OranUserVo oranUserVo = iterator.next();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(oranUserVo.getOrganName())) {
                    if (!oranUserVo.getOrganName().contains(key)) {
                        iterator.remove();
                    }
                }
            }
            // When nothing matches, the previous rows stay on screen and only a toast is shown.
            if (searchs.size() == 0) {
                // 为空
                MyToastUtil.showShort(getContext(), "暂无该用户");
            } else {
                // 不为空
                adapter.clearAll();
                adapter.addData(searchs);
                adapter.notifyDataSetChanged();
            }
        });
        // Each edit of the search text runs the search through the button's click handler.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mBtnSearch.performClick();
            }
        });
        mBtnCancel.setOnClickListener(view1 -> {
            // 退出(取消按钮)
            dismiss();
        });
        // Confirm needs between one and selectCount people; otherwise it shows a toast and leaves
        // the dialog open.
        mBtnSure.setOnClickListener(view1 -> {
            if (checkCimsUsrs.size() == 0) { // 未选人
                MyToastUtil.showShort(getContext(), "请选择人员");
                return;
            } else if (checkCimsUsrs.size() > selectCount) {
                MyToastUtil.showShort(getContext(), "最多选择" + selectCount + "人");
                return;
            }

            // 确定
            if (onPickPersonListener != null) {
                // The listener is optional; without one the dialog still dismisses and the
                // selection is dropped.
                onPickPersonListener.doPickPerson(checkCimsUsrs);
            }
            dismiss();
        });
        // 部门列表
        mRvDeptUser.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no data; rows arrive from loadData or the search.
        adapter = new PickPersonRvAdapter(context, null);
        mRvDeptUser.setAdapter(adapter);
        mRvDeptUser.setNestedScrollingEnabled(false);

    }

    /**
     * Sends the current user's organ structure code to the server and replaces the list with the
     * parsed answer; nothing is shown until the response arrives.
     */
    public void loadData() {
        /*给服务器传参数*/
        JSONArray Parameter = new JSONArray();
        // The body is {"incpic":0,"Parameter":[code]}, which is Base64-encoded before sending; a
        // JSONException is only printed and the request is still sent.
        Parameter.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        int pictype = 0;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("incpic", pictype);
            jsonObject.put("Parameter", Parameter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CustomStringRequest request = new CustomStringRequest(
                ServerInfo.SERVER_JILIN_DZX_project_getmaintaininfoselectuser,
                JsonUtils.toBase64(jsonObject.toString()), response -> {
            // 请求成功返回response中的数据，请求数据为list json 数组
            try {
                Gson gson = new Gson();
                List<OranUserVo> oranUserVos = gson.fromJson(response, new TypeToken<List<OranUserVo>>() {
                }.getType());
                Iterator<OranUserVo> iterator = oranUserVos.iterator();
                while (iterator.hasNext()) {
                    OranUserVo oranUserVo1 = iterator.next();
                    // Keeps only entries whose organ type is exactly 1; a null type is dropped
                    // before unboxing so the comparison cannot throw.
                    if (null == oranUserVo1.getOrganType() || oranUserVo1.getOrganType() != 1) {
                        iterator.remove();
                    }
                }
                // A separate copy is stored, so the search always filters the full filtered
                // response and not the rows currently shown.
                allOranUsers = new ArrayList<>(oranUserVos);
                if (adapter != null) {
                    adapter.clearAll();
                    adapter.addData(oranUserVos);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            // 请求失败返回error
            Log.d(TAG, "错误" + error.toString());
        });
        ApiClient.getInstance().addRequest("PersonPickDetailDialog", request);
    }

    private PickPersonRvAdapter adapter;

    /**
     * Starts empty, so searching before loadData answers finds nothing and shows the toast.
     */
    private List<OranUserVo> allOranUsers = new ArrayList<>();

    /**
     * Binds each person's name and current organ name and keeps the checkbox in step with
     * checkCimsUsrs.
     */
    private class PickPersonRvAdapter extends BaseRvAdapter<OranUserVo> {
        public PickPersonRvAdapter(Context context, List<OranUserVo> datas) {
            super(context, R.layout.roster_list_item_person_pick, datas);
        }

        @Override
        public void bindView(final CommViewHolder holder, final OranUserVo oranUserVo) {
            final TextView textTV = (TextView) holder.getView(R.id.name_txt);
            final TextView organNameTV = (TextView) holder.getView(R.id.organ_txt);
            textTV.setText(oranUserVo.getOrganName());
            organNameTV.setText(oranUserVo.getCurOrganName());
            final CheckBox mCheckbox = (CheckBox) holder.getView(R.id.item_person_pick_checkbox);
            // The checkbox state is recomputed from the selection on every bind, because recycled
            // rows carry the previous row's state.
            boolean isPick = false;
            for (OranUserVo checkCimsUsr : checkCimsUsrs) {
                if (TextUtils.equals(checkCimsUsr.getOrganID(), oranUserVo.getOrganID())) {
                    isPick = true;
                }
            }
            mCheckbox.setChecked(isPick);
            // Handles taps on the checkbox itself; the row click below has its own copy of the
            // same add or remove logic.
            mCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Calls to setChecked from bindView or from the row click do not press the box, so
                // they stop here and do not touch the selection twice.
                if (!buttonView.isPressed()) { // 代码写入checkbox，不触发则return
                    return;
                }
                // 人跟着复选框状态变化
                if (checkCimsUsrs.size() >= selectCount && isChecked) {
                    MyToastUtil.showShort(PersonPickDetailDialog.this.getContext(), "最多选择" + selectCount + "人");
                    buttonView.setChecked(false);
                    return;
                }

                // The contains check keeps one entry per organ ID even if the same person is
                // ticked again from a search result.
                if (isChecked) {
                    boolean contain = false;
                    for (OranUserVo checkCimsUsr : checkCimsUsrs) {
                        if (TextUtils.equals(checkCimsUsr.getOrganID(), oranUserVo.getOrganID())) {
                            contain = true;
                        }
                    }
                    if (!contain) {
                        checkCimsUsrs.add(oranUserVo);
                    }
                } else {
                    // Removes every entry with this organ ID, so duplicates, if any, all go.
                    Iterator<OranUserVo> iterator = checkCimsUsrs.iterator();
                    while (iterator.hasNext()) {
                        OranUserVo checkCimsUsr = iterator.next();
                        if (TextUtils.equals(checkCimsUsr.getOrganID(), oranUserVo.getOrganID())) {
                            iterator.remove();
                        }
                    }
                }
                // 状态改变更新底部已选人信息
                mTxtCount.setText("已选 " + checkCimsUsrs.size() + "人");
            });
            // item也触发checkbox
            holder.getView(R.id.roster_list_gotochatFL).setOnClickListener(view -> {
                // Reads the state before toggling; only turning a box on is blocked at the limit.
                boolean ischecked = mCheckbox.isChecked();
                if (!ischecked && checkCimsUsrs.size() >= selectCount) {
                    MyToastUtil.showShort(PersonPickDetailDialog.this.getContext(), "最多选择" + selectCount + "人");
                    return;
                }
                // 代码写入checkbox，观察是否触发响应check状态改变
                mCheckbox.setChecked(!ischecked);
                if (mCheckbox.isChecked()) {
                    boolean contain = false;
                    for (OranUserVo checkCimsUsr : checkCimsUsrs) {
                        if (TextUtils.equals(checkCimsUsr.getOrganID(), oranUserVo.getOrganID())) {
                            contain = true;
                        }
                    }
                    if (!contain) {
                        checkCimsUsrs.add(oranUserVo);
                    }
                } else {
                    Iterator<OranUserVo> iterator = checkCimsUsrs.iterator();
                    while (iterator.hasNext()) {
                        OranUserVo checkCimsUsr = iterator.next();
                        if (TextUtils.equals(checkCimsUsr.getOrganID(), oranUserVo.getOrganID())) {
                            iterator.remove();
                        }
                    }
                }
                // 状态改变更新底部已选人信息
                mTxtCount.setText("已选 " + checkCimsUsrs.size() + "人");
            });
        }


    }

    /**
     * Receives the selection when the confirm button passes the checks.
     */
    private OnPickPersonListener onPickPersonListener; // 选人回调

    /**
     * Implemented by the caller to receive the selected people; the list passed is checkCimsUsrs
     * itself.
     */
    public interface OnPickPersonListener {
        void doPickPerson(List<OranUserVo> oranUserVos);
    }

    /**
     * Can be set at any time before confirm; a null value simply skips the callback.
     */
    public void setOnPickPersonListener(OnPickPersonListener onPickPersonListener) {
        this.onPickPersonListener = onPickPersonListener;
    }


}
