/*
 * Shows a pull-to-refresh list of projects for one year and lets the user pick exactly one to hand
 * back to the fragment that opened it. A caller starts it through pickProject. initContent wires
 * the views and schedules a refresh, and each refresh runs loadData, which posts the year shown in
 * mTxtSelectTime with the user's organisation code and replaces the list with the parsed reply.
 * Choosing another year in the picker rewrites that text and reloads. Selection lives in each
 * ProjectVo's select flag; the adapter clears the other flags on every tap, and the confirm button
 * returns the flagged item with RESULT_OK.
 */
package com.welberel.highway2.app.feature.projectmanage.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;
import cn.hutool.json.JSONUtil;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.BaseRvAdapter;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.subscriber.TipRequestSubscriber;
import com.welberel.highway2.app.base.view.ListEmptyView;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.njcheaklog.adapter.CommViewHolder;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.bean.ProjectVo;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.MyToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.exception.ApiException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import jsc.lib.datetimepicker.widget.DateTimePicker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PMProjectListPickFragment extends BaseFragment {
    @BindView(R.id.project_list_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.project_list_rv_list)
    RecyclerView mRvList;
    @BindView(R.id.project_list_empty_view)
    ListEmptyView mListEmptyView;
    @BindView(R.id.project_list_select_time_lin)
    LinearLayout mLinSelectTime;
    @BindView(R.id.project_list_select_time_txt)
    TextView mTxtSelectTime;
    @BindView(R.id.project_list_sure_txt)
    TextView mTxtSure;
    private ProjectListAdapter mRvAdapter;
    private QMUITipDialog tipDialog;
    /**
     * Request code that pickProject passes on; the calling fragment matches it in its result
     * callback to recognise the returned project.
     */
    public static final int REQUEST_CODE_PM_PROJECT = 1008;

    public PMProjectListPickFragment() {
        super(R.layout.fragment_project_list);
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

    @Override
    protected void initContent() {
        setTitle("工程列表");
        setOnNavigationButtonClickListener(() -> {
            onBackPressed();
        });

        // The year label is filled before the refresh is scheduled because loadData sends that
        // text as the first request parameter.
        String yearStr = DateUtil.format(DateUtil.date(), "yyyy");
        mTxtSelectTime.setText(yearStr);
        // Confirm returns a result only when exactly one item is flagged; zero or several flagged
        // items show a toast and keep the page open.
        mTxtSure.setOnClickListener(view -> {
            List<ProjectVo> checkVo = mRvAdapter.getDatas().stream().filter(projectVo -> projectVo.isSelect()).collect(Collectors.toList());
            if (checkVo.size() == 0) {
                MyToastUtil.showShort(getContext(), "请勾选数据");
                return;
            }
            if (checkVo.size() > 1) {
                MyToastUtil.showShort(getContext(), "请勾选一条数据");
                return;
            }
            ProjectVo projectVo = checkVo.get(0);
            Intent intent = new Intent();
            Bundle mBundle = new Bundle();
            // The receiver reads the chosen project back from the extras under the key projectVo,
            // as a Serializable.
            mBundle.putSerializable("projectVo", projectVo);
            intent.putExtras(mBundle);
            // The result is set before going back, so it is ready to be delivered when this
            // fragment is popped.
            setFragmentResult(Activity.RESULT_OK, intent);
            onBackPressed();
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            loadData(true);
        });
        // Load-more is off because the whole year's list arrives in a single response; only
        // pulling down reloads.
        refreshLayout.setEnableLoadMore(false);
        // Fires the refresh listener after 50 ms, which calls loadData(true); the adapter assigned
        // below in this same method already exists when the asynchronous reply arrives.
        refreshLayout.autoRefresh(50);
        mLinSelectTime.setOnClickListener(view -> {
            showDateTimePicker();
        });
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no data; loadData fills it on every refresh.
        mRvAdapter = new ProjectListAdapter(getContext(), null);
        mRvAdapter.setOnItemClickListener((projectVo, view, pos) -> {

        });
        mRvList.setAdapter(mRvAdapter);
    }

    public static void pickProject(BaseFragment pmProjectListPickFragment) {
        PMProjectListPickFragment fragment = new PMProjectListPickFragment();
        pmProjectListPickFragment.startFragmentForResult(fragment, REQUEST_CODE_PM_PROJECT);
    }

    private void loadData(boolean isRefresh) {
        // The bound views are set to null when bindings are cleared, so a call after that returns
        // without sending a request.
        if (refreshLayout == null) {
            return;
        }
        String urlBySafety = ServerInfo.SERVER_getyhgcselectxmforphone;
        // The body is {"incpic":0,"Parameter":[year text, getOrganStrucCode value]}, turned into a
        // string and passed through JsonUtils.toBase64 before posting; a JSONException only prints
        // a stack trace and the request still goes out with whatever was added.
        JSONArray strArray = new JSONArray();
        JSONObject strObject = new JSONObject();
        try {
            strArray.put(mTxtSelectTime.getText().toString());
            strArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
            strObject.put("incpic", 0);
            strObject.put("Parameter", strArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestData = JsonUtils.toBase64(strObject.toString());
        XHttp.post(urlBySafety).upJson(requestData).keepJson(true).execute(String.class).subscribeWith(new TipRequestSubscriber<String>() {
            @Override
            protected void onSuccess(String responseJson) {

                // The reply can arrive after the view is gone, so refreshLayout is checked again;
                // the body must be JSON holding a result key, otherwise a toast reports a format
                // error and the refresh is marked failed.
                if (refreshLayout != null && JSONUtil.isJson(responseJson)) {
                    cn.hutool.json.JSONObject jsonObject = JSONUtil.parseObj(responseJson);
                    if (jsonObject.containsKey("result")) {
                        cn.hutool.json.JSONArray resultArray = jsonObject.getJSONArray("result");
                        Gson gson = new Gson();
                        // Gson maps each element of result onto a ProjectVo; clearAll followed by
                        // addData replaces the rows instead of appending, so each refresh shows
                        // only the latest reply.
                        List<ProjectVo> data = gson.fromJson(resultArray.toString(), new TypeToken<List<ProjectVo>>() {
                        }.getType());
                        mRvAdapter.clearAll();
                        mRvAdapter.addData(data);
                        // The empty view is visible only when the reply held no items.
                        mListEmptyView.setVisibility(mRvAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                        if (isRefresh) {
                            // Ends the header animation after 50 ms, reporting success with
                            // no-more-data set to false.
                            refreshLayout.finishRefresh(50, true, false);
                        }
                    } else {
                        MyToastUtil.showShort(getContext(), "加载失败，返回数据格式异常");
                        refreshLayout.finishRefresh(50, false, false);
                    }
                } else {
                    MyToastUtil.showShort(getContext(), "加载失败，返回数据格式异常");
                    if (isRefresh && refreshLayout != null) {
                        refreshLayout.finishRefresh(50, false, false);
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                Log.d("tjl", "请求失败" + e.getMessage());
                // An error only stops the refresh or load-more indicator in the failed state; the
                // list keeps whatever it showed before.
                if (refreshLayout == null) {
                    return;
                }
                if (isRefresh) {
                    refreshLayout.finishRefresh(50, false, false);
                } else {
                    refreshLayout.finishLoadMore(50, false, false);
                }
            }
        });
    }

    private void showDateTimePicker() {
        // Only year, month, day, hour and minute are set on the bounds, so their seconds and
        // milliseconds keep the current time's values.
        Calendar min = Calendar.getInstance();// 当前时间
        min.set(Calendar.YEAR, 2010);
        min.set(Calendar.MONTH, Calendar.JANUARY);// 月份从0开始
        min.set(Calendar.DAY_OF_MONTH, 1);
        min.set(Calendar.HOUR_OF_DAY, 0);
        min.set(Calendar.MINUTE, 0);
        Date minDate = min.getTime();

        Calendar max = Calendar.getInstance();// 当前时间
        max.set(Calendar.YEAR, 2030);
        max.set(Calendar.MONTH, Calendar.JANUARY);// 月份从0开始
        max.set(Calendar.DAY_OF_MONTH, 1);
        max.set(Calendar.HOUR_OF_DAY, 0);
        max.set(Calendar.MINUTE, 0);
        Date maxDate = max.getTime();

        int actionColor = ContextCompat.getColor(getContext(), R.color.colorAccent);
        // Hiding time, month and day leaves only the year wheel, and loop scrolling wraps it
        // around the range.
        DateTimePicker.Builder d = new DateTimePicker.Builder(getContext())
                .setTitle("选择时间")
                .setCancelTextColor(actionColor)
                .setOkTextColor(actionColor)
                .setTitleTextColor(0xff999999)
                .setSelectedTextColor(actionColor)
                .setShowTime(false)
                .setShowMonth(false)
                .setShowDay(false)
                .setLoopScroll(true);

        String startStr = mTxtSelectTime.getText().toString();
        // The wheel opens on the year currently shown, parsed with the pattern yyyy, so the label
        // has to hold a four-digit year, as initContent and the callback below write it.
        DateTime startDate = DateUtil.parse(startStr, "yyyy");
        DateTimePicker dateTimePicker = new DateTimePicker(getContext(), date1 -> {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
            // The chosen value is cut down to its year, written back to the label and reloaded at
            // once, so the list follows the newly picked year.
            String dateStr = simpleDateFormat.format(new Date(date1.getTime()));
            mTxtSelectTime.setText(dateStr);
            loadData(true);
        }, minDate, maxDate, d);
        dateTimePicker.show(startDate);
    }

    /**
     * Inner class so that, when the selection changes, it can reach mRvAdapter and mTxtSure in the
     * enclosing fragment.
     */
    private class ProjectListAdapter extends BaseRvAdapter<ProjectVo> {

        public ProjectListAdapter(Context context, List<ProjectVo> datas) {
            super(context, R.layout.item_sgjc_project_list, datas);
        }

        @Override
        public void bindView(CommViewHolder holder, ProjectVo vo) {
            CheckBox checkBox = holder.getView(R.id.project_pick_ck_box);
            TextView txt_project_name = holder.getView(R.id.project_pick_xmmc_txt);
            TextView txt_project_type = holder.getView(R.id.project_pick_xmlx_txt);
            TextView txt_oad_name = holder.getView(R.id.project_pick_lxmc_txt);
            TextView txt_fee = holder.getView(R.id.project_pick_fy_txt);
            TextView txt_project_object = holder.getView(R.id.project_pick_xmdx_txt);
            TextView txt_project_kssj = holder.getView(R.id.project_pick_kssj_txt);
            TextView txt_project_jssj = holder.getView(R.id.project_pick_jssj_txt);
            // Each row shows the values as the server returned them, with no formatting; a null
            // value appears as the text null after its label.
            txt_project_name.setText("项目名称:" + vo.getTitle());
            txt_project_type.setText("项目类型:" + vo.getWxlb());
            txt_oad_name.setText("路线名称:" + vo.getRoadName());
            txt_fee.setText("费用:" + vo.getZfy());
            txt_project_object.setText("项目对象:" + vo.getObjectType());
            txt_project_kssj.setText("开始时间:" + vo.getStartDate());
            txt_project_jssj.setText("结束时间:" + vo.getEendDate());
            // setChecked runs before the new listener is attached, so on a recycled row it can
            // fire the previous row's listener; the isPressed check ignores such programmatic
            // changes and reacts only to a user tap.
            checkBox.setChecked(vo.isSelect());
            checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
                if (compoundButton.isPressed()) {
                    vo.setSelect(b);
                    clearCheckSelect(vo);
                }

            });
            setOnItemClick(vo, holder.getConvertView(), holder.getIndex());
        }


        /**
         * Clears the flag of every item whose id differs from the tapped one; for example, if A is
         * flagged and B is tapped, A is cleared and B stays flagged. Ids are compared with
         * TextUtils.equals, so items sharing the tapped id, two null ids included, keep their
         * flag, and that case reaches the confirm button's more-than-one check. Unticking the only
         * flagged item disables confirm, and notifyDataSetChanged rebinds every row so the cleared
         * boxes show.
         */
        private void clearCheckSelect(ProjectVo vo) {
            getDatas().forEach(projectVo -> {
                if (!TextUtils.equals(projectVo.getId(), vo.getId())) {
                    projectVo.setSelect(false);
                }
            });
            List<ProjectVo> checkVo = mRvAdapter.getDatas().stream().filter(projectVo -> projectVo.isSelect()).collect(Collectors.toList());
            mTxtSure.setEnabled(checkVo.size() > 0);
            notifyDataSetChanged();
        }
    }
}
