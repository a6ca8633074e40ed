/*
 * Shows the safety checks of the user's organisation for one selected year in a pull-to-refresh
 * list. initContent wires the views and starts an automatic refresh, whose listener calls
 * loadData. loadData posts the organisation code and the year shown in mTxtSelectTime, then
 * replaces the adapter's items with the parsed result. Picking a year in showDateTimePicker, or
 * returning from the add screen with RESULT_OK, triggers the same reload, so the year TextView is
 * the shared state that decides which year is fetched. Tapping a row opens the detail screen, and
 * the add button opens the add screen.
 */
package com.welberel.highway2.app.feature.safetymanage.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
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
import com.welberel.highway2.app.feature.safetymanage.entity.SafetyCheckVo;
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

import jsc.lib.datetimepicker.widget.DateTimePicker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安全检查列表界面
 */
public class SMSafetyListFragment extends BaseFragment {

    /**
     * Bound by SMSafetyListFragment_ViewBinding; loadData and its callbacks treat a null
     * refreshLayout as a sign that the views are gone, and stop early.
     */
    @BindView(R.id.safety_manage_list_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.safety_manage_list_rv_list)
    RecyclerView mRvList;
    @BindView(R.id.safety_manage_list_empty_view)
    ListEmptyView mListEmptyView;
    @BindView(R.id.safety_manage_time_lin)
    LinearLayout mLinSelectTime;
    /**
     * Holds the selected year as four-digit text; loadData sends it as the request year and
     * showDateTimePicker parses it back with pattern yyyy, so it must keep that format.
     */
    @BindView(R.id.safety_manage_time_txt)
    TextView mTxtSelectTime;
    @BindView(R.id.safety_manage_list_add_txt)
    TextView mTxtAdd;

    private SafetyCheckAdapter mRvAdapter;
    private QMUITipDialog tipDialog;

    public SMSafetyListFragment() {
        super(R.layout.fragment_safety_manage_list);
    }

    @Override
    protected void initContent() {
        setTitle("安全检查列表");
        setOnNavigationButtonClickListener(this::onBackPressed);
        //时间默认当前年份
        String year = DateUtil.format(DateUtil.date(), "yyyy");
        mTxtSelectTime.setText(year);
        //smart刷新，空间设置
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setEnableOverScrollDrag(true);
        // Each pull-down calls loadData with isRefresh true, so the success and error handlers
        // finish the refresh animation rather than a load-more.
        refreshLayout.setOnRefreshListener((layout) -> {
            loadData(true);
        });
        // Load-more is off because every load replaces all items, so there is no paging to
        // continue.
        refreshLayout.setEnableLoadMore(false);
        // autoRefresh after 50 ms shows the header and fires the refresh listener above, which
        // makes the first loadData call once the views are bound.
        refreshLayout.autoRefresh(50);
        //年份选择
        mLinSelectTime.setOnClickListener(v -> {
            showDateTimePicker();
        });
        //列表
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with null data; items arrive only through clearAll and addData in
        // loadData.
        mRvAdapter = new SafetyCheckAdapter(getContext(), null);
        mRvAdapter.setOnItemClickListener((item, anchor, position) -> {
            // Passes the tapped SafetyCheckVo to the detail screen.
            SMSafetyDetailAndAddFragment.showDetail(this, item);
        });
        mRvList.setAdapter(mRvAdapter);
        //添加安全检查
        mTxtAdd.setOnClickListener(v -> {
            // Opens the add screen; onFragmentResult reloads the list when it returns with
            // REQUEST_ADD and RESULT_OK.
            SMSafetyDetailAndAddFragment.showAdd(this);
        });
    }

    /**
     * 加载数据
     */
    private void loadData(boolean isRefresh) {
        // Sends no request once the views are unbound, since the year is read from mTxtSelectTime
        // below.
        if (refreshLayout == null) return;
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        // Builds a body such as {"incpic":1,"Parameter":[organStrucCode, year]}, with the code
        // before the year. A JSONException only prints its trace, and the request is still sent
        // with whatever was put before it.
        try {
            String organStrucCode = GlobalData.getInstance().getUserInfo().getOrganStrucCode();
            String year = mTxtSelectTime.getText().toString();
            array.put(organStrucCode);
            array.put(year);
            object.put("incpic", 1);
            object.put("Parameter", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is sent Base64-encoded through JsonUtils, and execute(String.class) hands
        // the reply to onSuccess as a raw string for parsing there.
        String jsonString = JsonUtils.toBase64(object.toString());
        XHttp.post(ServerInfo.SERVER_getsafetychecklist)
                .upJson(jsonString)
                .keepJson(true)
                .execute(String.class)
                .subscribeWith(new TipRequestSubscriber<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        // 数据封装
                        if (refreshLayout == null || !JSONUtil.isJson(data)) {
                            MyToastUtil.showShort(getContext(), "加载失败，返回数据格式异常");
                            if (isRefresh && refreshLayout != null) {
                                refreshLayout.finishRefresh(50, false, false);
                            }
                            return;
                        }
                        cn.hutool.json.JSONObject jsonObj = JSONUtil.parseObj(data);
                        // A reply without a "result" key also counts as failure; refreshLayout is
                        // known to be non-null here from the check above.
                        if (!jsonObj.containsKey("result")) {
                            MyToastUtil.showShort(getContext(), "加载失败，返回数据格式异常");
                            refreshLayout.finishRefresh(50, false, false);
                            return;
                        }
                        cn.hutool.json.JSONArray result = jsonObj.getJSONArray("result");
                        Gson gson = new Gson();
                        // Gson maps each element of the result array to a SafetyCheckVo through a
                        // TypeToken for List<SafetyCheckVo>.
                        List<SafetyCheckVo> mData = gson.fromJson(result.toString(), new TypeToken<List<SafetyCheckVo>>() {
                        }.getType());
                        // Clearing before adding makes each load replace the list rather than
                        // append to it, so changing the year never mixes the records of two years.
                        mRvAdapter.clearAll();
                        mRvAdapter.addData(mData);
                        //显示空状态
                        mListEmptyView.setVisibility(mRvAdapter.getItemCount() != 0 ? View.GONE : View.VISIBLE);
                        // 刷新或加载更多后进行相应的处理
                        if (isRefresh) {
                            // Ends the header after 50 ms as successful, without marking that no
                            // more data remains.
                            refreshLayout.finishRefresh(50, true, false);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        Log.d("tjl", "请求失败" + e.getDisplayMessage());
                        // 界面已销毁时不再处理
                        if (refreshLayout == null) return;
                        // 刷新或加载更多后进行相应的处理
                        if (isRefresh) {
                            // Failure ends the animation as unsuccessful and leaves the current
                            // items and empty view as they were.
                            refreshLayout.finishRefresh(50, false, false);
                        } else {
                            refreshLayout.finishLoadMore(50, false, false);
                        }
                    }
                });
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only SMSafetyDetailAndAddFragment.REQUEST_ADD with RESULT_OK reloads. Other results leave the list as it is.
        if (requestCode == SMSafetyDetailAndAddFragment.REQUEST_ADD && resultCode == Activity.RESULT_OK) {
            //刷新界面
            loadData(true);
        }
    }

    /**
     * Fills one item_safety_check_list row per SafetyCheckVo with labelled number, department,
     * check time, inspector and position.
     */
    private class SafetyCheckAdapter extends BaseRvAdapter<SafetyCheckVo> {

        public SafetyCheckAdapter(Context context, List<SafetyCheckVo> data) {
            super(context, R.layout.item_safety_check_list, data);
        }

        @Override
        public void bindView(CommViewHolder holder, SafetyCheckVo item) {
            TextView jcbhTxt = (TextView) holder.getView(R.id.safety_check_jcbh_txt);
            TextView zrbmTxt = (TextView) holder.getView(R.id.safety_check_zrbm_txt);
            TextView jcsjTxt = (TextView) holder.getView(R.id.safety_check_jcsj_txt);
            TextView jcrTxt = (TextView) holder.getView(R.id.safety_check_jcr_txt);
            TextView jcwzTxt = (TextView) holder.getView(R.id.safety_check_jcwz_txt);
            jcbhTxt.setText("检查编号:" + item.getNumber());
            zrbmTxt.setText("责任部门/管理站:" + item.getOrganName());
            jcsjTxt.setText("检查时间:" + item.getCheckDate());
            jcrTxt.setText("检查人:" + item.getExaminator());
            jcwzTxt.setText("检查位置/桩号:" + item.getZh());

            setOnItemClick(item, holder.getConvertView(), holder.getIndex());
        }
    }


    /**
     * Opens a year-only picker bounded by 2010 and 2030 that starts on the year in mTxtSelectTime.
     * Choosing a year writes it back as yyyy text and reloads the list.
     */
    private void showDateTimePicker() {
        // The same Calendar is reused for both bounds; hour and minute are zeroed, but seconds and
        // milliseconds keep the current time's values.
        Calendar cale = Calendar.getInstance();
        cale.set(Calendar.YEAR, 2010);
        cale.set(Calendar.MONTH, Calendar.JANUARY);
        cale.set(Calendar.DATE, 1);
        cale.set(Calendar.HOUR_OF_DAY, 0);
        cale.set(Calendar.MINUTE, 0);
        Date begin = cale.getTime();

        // The upper bound falls at the start of 2030, set the same way as the lower one.
        cale.set(Calendar.YEAR, 2030);
        cale.set(Calendar.MONTH, Calendar.JANUARY);
        cale.set(Calendar.DATE, 1);
        cale.set(Calendar.HOUR_OF_DAY, 0);
        cale.set(Calendar.MINUTE, 0);
        Date end = cale.getTime();

        int colorAccent = ContextCompat.getColor(getContext(), R.color.colorAccent);

        DateTimePicker.Builder builder = new DateTimePicker.Builder(getContext())
                .setTitle("选择时间")
                .setCancelTextColor(colorAccent)
                .setOkTextColor(colorAccent)
                .setTitleTextColor(0xFF999999)
                .setSelectedTextColor(colorAccent)
                .setShowTime(false)
                .setShowMonth(false)
                .setShowDay(false)
                .setLoopScroll(true);

        // Text such as 2021 parses to the start of that year, which the picker shows as its
        // preselected value.
        DateTime selectedDate = DateUtil.parse(mTxtSelectTime.getText().toString(), "yyyy");
        new DateTimePicker(getContext(), (Date date) -> {
            // Formatting with yyyy keeps only the year of the picked date, the same form that
            // loadData sends and that is parsed above.
            SimpleDateFormat yearDateFormat = new SimpleDateFormat("yyyy");
            mTxtSelectTime.setText(yearDateFormat.format(date));
            loadData(true);
        }, begin, end, builder).show(selectedDate);
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

}
