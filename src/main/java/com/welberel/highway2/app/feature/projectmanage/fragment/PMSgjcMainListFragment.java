/*
 * Shows a year-filtered list of records fetched from a server, with pull-to-refresh, a year picker
 * and an add action. initContent wires the views, puts the current year into mTxtSelectTime and
 * starts an automatic refresh, whose listener calls loadData. That year text is the state shared
 * by the picker, which writes it, and loadData, which sends it as a request parameter. loadData
 * posts a Base64-encoded JSON body and replaces the adapter's rows with the parsed result array.
 * Tapping a row or the add text opens PMSgjcDetailAndAddFragment, and onFragmentResult reloads the
 * list when that screen reports success.
 */
package com.welberel.highway2.app.feature.projectmanage.fragment;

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
import com.welberel.highway2.app.feature.projectmanage.entity.SgjcVo;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.MyToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.exception.ApiException;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jsc.lib.datetimepicker.widget.DateTimePicker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PMSgjcMainListFragment extends BaseFragment {
    @BindView(R.id.project_manage_main_list_refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.project_manage_main_list_rv_list)
    RecyclerView mRvList;
    //无数据页
    @BindView(R.id.project_manage_main_list_empty_view)
    ListEmptyView mListEmptyView;
    @BindView(R.id.safety_select_time_lin)
    LinearLayout mLinSelectTime;
    @BindView(R.id.safety_select_time_txt)
    TextView mTxtSelectTime;
    @BindView(R.id.project_manage_main_list_add_sgjc_txt)
    TextView mTxtAddSgjc;
    private QMUITipDialog tipDialog;
    /**
     * Created in initContent with no data; each successful load clears it and refills it, so it
     * never accumulates rows across loads.
     */
    private SgjcAdapter mRvAdapter;
    public PMSgjcMainListFragment() {
        super(R.layout.fragment_project_manage_main);
    }

    @Override
    protected void initContent() {
        setTitle("施工检查列表");
        setOnNavigationButtonClickListener(() -> onBackPressed());
        // Only the year field of today's date is kept, as four digits. It must be set before the
        // auto refresh fires, because loadData sends this exact text to the server.
        String currentTxt = DateUtil.format(DateUtil.date(), "yyyy");
        mTxtSelectTime.setText(currentTxt);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setOnRefreshListener(layout -> loadData(true));
        // Load-more is switched off, so every load in this screen goes through the refresh path
        // with isRefresh true.
        refreshLayout.setEnableLoadMore(false);
        // Fires the refresh listener after a 50 ms delay, so the first load happens without any
        // user gesture.
        refreshLayout.autoRefresh(50);
        mLinSelectTime.setOnClickListener(v -> showDateTimePicker());
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvAdapter = new SgjcAdapter(getContext(), null);
        mRvAdapter.setOnItemClickListener((vo, v, position) -> {
            PMSgjcDetailAndAddFragment.showDetail(this, vo);
        });
        mRvList.setAdapter(mRvAdapter);
        mTxtAddSgjc.setOnClickListener(v -> {
            PMSgjcDetailAndAddFragment.showAdd(this);
        });
    }

    private void loadData(boolean isRefresh) {
        // Returns early once the views are unbound, so a late refresh or picker callback does
        // nothing.
        if (refreshLayout == null) return;
        // Builds the body {"incpic":1,"Parameter":[organization code, year text]}; the array is
        // positional, so swapping the two put calls changes what is sent.
        JSONArray parameter = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            parameter.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
            parameter.put(mTxtSelectTime.getText().toString());
            jsonObject.put("incpic", 1);
            jsonObject.put("Parameter", parameter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole JSON text is Base64-encoded before posting. keepJson(true) with
        // execute(String.class) hands onSuccess the raw response text, which it parses itself.
        String base64Str = JsonUtils.toBase64(jsonObject.toString());
        XHttp.post(ServerInfo.SERVER_getsgchecklist).upJson(base64Str).keepJson(true).execute(String.class)
                .subscribeWith(new TipRequestSubscriber<String>() {

                    @Override
                    protected void onSuccess(String response) {
                        // Parses only while the fragment is still bound and the text is valid
                        // JSON; otherwise it falls through to the error toast below.
                        if (refreshLayout != null && JSONUtil.isJson(response)) {
                            cn.hutool.json.JSONObject jsonObject = JSONUtil.parseObj(response);
                            // The rows must sit in an array under the "result" key; a JSON object
                            // without that key counts as a format error.
                            boolean hasKey = jsonObject.containsKey("result");
                            if (hasKey) {
                                cn.hutool.json.JSONArray array = jsonObject.getJSONArray("result");
                                // The anonymous TypeToken subclass keeps the generic List<SgjcVo>
                                // type so Gson can build typed items.
                                Type type = new TypeToken<List<SgjcVo>>() {
                                }.getType();
                                List<SgjcVo> propertyServicesList = new Gson().fromJson(array.toString(), type);
                                mRvAdapter.clearAll();
                                mRvAdapter.addData(propertyServicesList);
                                // For example, a result of [] leaves 0 items, so the empty view
                                // becomes VISIBLE; any row hides it again.
                                mListEmptyView.setVisibility(mRvAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                                if (isRefresh) {
                                    // Ends the header animation after 50 ms, marked successful,
                                    // without flagging that no more data remains.
                                    refreshLayout.finishRefresh(50, true, false);
                                }
                            } else {
                                MyToastUtil.showShort(PMSgjcMainListFragment.this.getContext(), "加载失败，返回数据格式异常");
                                refreshLayout.finishRefresh(50, false, false);
                            }
                        } else {
                            MyToastUtil.showShort(PMSgjcMainListFragment.this.getContext(), "加载失败，返回数据格式异常");
                            if (isRefresh && refreshLayout != null) {
                                refreshLayout.finishRefresh(50, false, false);
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        Log.d("sgjc", "请求失败" + e.getDisplayMessage());
                        if (refreshLayout == null) {
                            return;
                        }
                        // Closes whichever indicator matches the call, so the spinner stops even
                        // when the request fails.
                        if (isRefresh) {
                            refreshLayout.finishRefresh(50, false, false);
                        } else {
                            refreshLayout.finishLoadMore(50, false, false);
                        }
                    }
                });
    }

    /**
     * Offers a year-only picker whose choice replaces the shown year and triggers a reload.
     */
    private void showDateTimePicker() {
        Calendar calendar = Calendar.getInstance();
        // The same Calendar is reused for both bounds. Only year, month, day, hour and minute are
        // reset, so seconds and milliseconds keep the current time's values.
        calendar.set(Calendar.YEAR, 2010);
        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        Date minDate = calendar.getTime();
        calendar.set(Calendar.YEAR, 2030);
        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        Date initDate = calendar.getTime();
        int colorAccent = ContextCompat.getColor(getContext(), R.color.colorAccent);
        // Hiding time, month and day leaves only the year column, matching the "yyyy" text it
        // edits.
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
        // Parses the shown text back with "yyyy" so the picker opens on the year already
        // displayed.
        DateTime dateTime = DateUtil.parse(mTxtSelectTime.getText().toString(), "yyyy");
        // The text is written before loadData runs, because loadData reads the year from
        // mTxtSelectTime.
        DateTimePicker dateTimePicker = new DateTimePicker(getContext(), date -> {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
            mTxtSelectTime.setText(sdf.format(date));
            loadData(true);
        }, minDate, initDate, builder);
        dateTimePicker.show(dateTime);
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // The list reloads only when a screen started under PMSgjcDetailAndAddFragment.REQUEST_ADD reports RESULT_OK.
        if (requestCode == PMSgjcDetailAndAddFragment.REQUEST_ADD && resultCode == Activity.RESULT_OK) {
            loadData(true);
        }
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }
    /**
     * Row adapter: each row shows five labelled fields of one SgjcVo and forwards taps to the
     * listener set in initContent.
     */
    private class SgjcAdapter extends BaseRvAdapter<SgjcVo> {

        public SgjcAdapter(Context context, List<SgjcVo> data) {
            super(context, R.layout.item_sgjc_list, data);
        }

        @Override
        public void bindView(CommViewHolder holder, SgjcVo item) {
            TextView projectNameTxt = (TextView) holder.getView(R.id.sgjc_gcmc_txt);
            TextView roadNameTxt = (TextView) holder.getView(R.id.sgjc_xlmc_txt);
            TextView orgNameTxt = (TextView) holder.getView(R.id.sgjc_jcjg_txt);
            TextView djDateTxt = (TextView) holder.getView(R.id.sgjc_jcsj_txt);
            TextView jcJcjgTxt = (TextView) holder.getView(R.id.sgjc_jcr_txt);
            projectNameTxt.setText("工程名称:" + item.getProjectName());
            roadNameTxt.setText("线路名称:" + item.getRoadName());
            orgNameTxt.setText("检查机构:" + item.getOrganName());
            djDateTxt.setText("检查时间:" + item.getDJDate());
            jcJcjgTxt.setText("检查人:" + item.getJcr());
            // Passes the item, row view and index to the base adapter, which is how the click
            // listener from initContent receives the tapped SgjcVo.
            setOnItemClick(item, holder.getConvertView(), holder.getIndex());
        }
    }
}
