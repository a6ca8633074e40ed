/*
 * Shows a pull-to-refresh list of patrol records and lets the user open one to see its track. When
 * the fragment starts, and after a matching fragment result, the refresh layout's listener calls
 * loadData. loadData posts the user's organisation code together with the type passed through
 * showDetail, then replaces the adapter's rows with the parsed result. Picking a month or an
 * organisation updates a label or selectOrgStationId and triggers another refresh. The
 * organisation list is fetched on first tap and cached in organizationInfoList for later sheets.
 */
package com.welberel.highway2.app.feature.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUnit;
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
import com.welberel.highway2.app.feature.main.AZPatrolRecord;
import com.welberel.highway2.app.feature.securityincident.fragment.SISecurityIncidentDetailAndAddFragment;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.OrganizationInfo;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.MyToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jsc.lib.datetimepicker.widget.DateTimePicker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatrolStatisticsListFragment extends BaseFragment {


    private QMUITipDialog tipDialog;
    /**
     * Record type sent as the second request parameter; it stays 0 unless the launching bundle
     * carries a "type" key.
     */
    int     type           = 0;
    /**
     * Builds the fragment with the type stored under "type", the same key initContent reads back,
     * and pushes it through the caller's startFragment.
     */
    public static void showDetail(BaseFragment basefragment, int type) {
        PatrolStatisticsListFragment fragment = new PatrolStatisticsListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        basefragment.startFragment(fragment);
    }



    @BindView(R.id.safety_manage_list_refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.safety_manage_list_rv_list)
    RecyclerView    mRvList;
    @BindView(R.id.safety_manage_list_empty_view)
    ListEmptyView   mListEmptyView;
    @BindView(R.id.safety_manage_sgtype_lin)
    LinearLayout    mLinSelectTime;
    @BindView(R.id.safety_manage_org_lin)
    LinearLayout    mLinSelectOrg;
    @BindView(R.id.safety_manage_time_txt)
    TextView        mTxtSelectTime;
    @BindView(R.id.safety_manage_org_txt)
    TextView        mTxtSelectOrg;
    @BindView(R.id.safety_manage_list_add_txt)
    TextView        mTxtAdd;

    private SafetyCheckAdapter mRvAdapter;

    public PatrolStatisticsListFragment() {
        super(R.layout.fragment_patrol_statistics_list);
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

    @Override
    protected void initContent() {
        setTitle("巡查列表");
        setOnNavigationButtonClickListener(() -> onBackPressed());
        if(getArguments()!=null) {
            if (getArguments().containsKey("type")) {

                type = getArguments().getInt("type", 0);

            }
        }

        // The month label starts at the current month in yyyy-MM; showDateTimePicker later parses
        // this same text with that pattern, so both must keep the same format.
        String time = DateUtil.format(DateUtil.date(), "yyyy-MM");
        mTxtSelectTime.setText(time);

        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setEnableOverScrollDrag(true);
        // Every pull or autoRefresh ends in loadData(true); load more is disabled here, so
        // loadData's non-refresh branches are reached only if a caller passes false.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> loadData(true));
        refreshLayout.setEnableLoadMore(false);

        // The first load is scheduled with a 50 ms delay rather than run inline; loadData uses
        // mRvAdapter, which is only assigned further down in this method.
        refreshLayout.autoRefresh(50);

        mLinSelectTime.setOnClickListener(view -> {
            showDateTimePicker();
        });

        mLinSelectOrg.setOnClickListener(view -> {
            loadOrgList();
        });

        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no rows; loadData fills it.
        mRvAdapter = new SafetyCheckAdapter(getContext(), null);

        // Tapping a row hands that AZPatrolRecord to PatrolTrackListFragment.
        mRvAdapter.setOnItemClickListener((bibImplement, view, position) -> {
            PatrolTrackListFragment.showPatrolTrackListFragment(PatrolStatisticsListFragment.this,bibImplement);

        });

        mRvList.setAdapter(mRvAdapter);

        mTxtAdd.setOnClickListener(view -> {
            SISecurityIncidentDetailAndAddFragment.showAdd(this);
        });
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only request code 102 with RESULT_OK reloads; the attachment check avoids touching the
        // refresh layout after the fragment has left its activity.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            if (!isAttachedToActivity()) {
                return;
            }
            refreshLayout.autoRefresh(50);
        }
    }

    /**
     * Fetches patrol records and replaces the list contents. The body is
     * {"incpic":1,"Parameter":[organisation code, type]}, so type 0 gives [code, 0]. It is passed
     * through JsonUtils.toBase64 before posting. Only the organisation code and type are sent.
     */
    private void loadData(boolean isRefresh) {
        // Guards against a call after unbind has nulled the bound fields.
        if (refreshLayout == null) {
            return;
        }

        JSONArray array = new JSONArray();

        JSONObject jsonObject = new JSONObject();
        try {
            array.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
            array.put(type);

            jsonObject.put("incpic", 1);
            jsonObject.put("Parameter", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String s = JsonUtils.toBase64(jsonObject.toString());
        PostRequest save = XHttp.post(ServerInfo.SERVER_getxcjldetail).upJson(s);


        save.keepJson(true).execute(String.class).subscribeWith(new TipRequestSubscriber<String>() {
            @Override
            protected void onSuccess(String o) {
                // Never set to true, so every finishRefresh call below receives false as its last
                // argument.
                Boolean success = false;
                // Rejects the response when the views are gone or the body is not JSON; only a
                // "result" array is read from it.
                if (refreshLayout != null && JSONUtil.isJson(o)) {
                    cn.hutool.json.JSONObject obj = JSONUtil.parseObj(o);
                    if (obj.containsKey("result")) {
                        cn.hutool.json.JSONArray arr = obj.getJSONArray("result");
                        Type type = new TypeToken<List<AZPatrolRecord>>() {
                        }.getType();
                        Gson jsonutil = new Gson();
                        // The TypeToken keeps the generic List<AZPatrolRecord> type so Gson builds
                        // record objects rather than plain maps.
                        List<AZPatrolRecord> listdata = jsonutil.fromJson(arr.toString(), type);

                        // Clearing before adding makes each load replace the rows instead of
                        // appending; the empty view is visible exactly when the adapter ends with
                        // zero items.
                        mRvAdapter.clearAll();
                        mRvAdapter.addData(listdata);
                        mListEmptyView.setVisibility(mRvAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                        if (isRefresh) {
                            refreshLayout.finishRefresh(50, true, success);
                            return;
                        }
                    } else {
                        MyToastUtil.showShort(getContext(), "加载失败，返回数据格式异常");
                        // This branch finishes the refresh as failed whatever isRefresh is.
                        refreshLayout.finishRefresh(50, false, success);
                    }
                } else {
                    MyToastUtil.showShort(getContext(), "加载失败，返回数据格式异常");
                    if (isRefresh && refreshLayout != null) {
                        refreshLayout.finishRefresh(50, false, success);
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                Log.d("tjl", "请求失败" + e.getDisplayMessage());
                // The indicator is closed as failed, choosing refresh or load more to match the
                // kind of load that was requested.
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


    /**
     * Organisations from the last successful fetch; once non-empty, loadOrgList shows the sheet
     * without a new request.
     */
    List<OrganizationInfo> organizationInfoList = new ArrayList<>();
    /**
     * Code of the chosen organisation, or empty for the "全部" (all) entry; only the sheet's click
     * handler writes it.
     */
    String selectOrgStationId = "";

    /**
     * Lists "全部" first and then every cached organisation name, so each sheet position is one
     * higher than its index in organizationInfoList.
     */
    private void showOrganListDialog() {
        QMUIBottomSheet.BottomListSheetBuilder bottomListSheetBuilder = new QMUIBottomSheet.BottomListSheetBuilder(getContext());

        bottomListSheetBuilder.addItem("全部");

        for (OrganizationInfo organizationInfo : organizationInfoList) {
            bottomListSheetBuilder.addItem(organizationInfo.getOrganName());
        }

        bottomListSheetBuilder
                .setOnSheetItemClickListener((dialog, itemView, position, tag) -> {

                    // position 0 is the "all" entry
                    if (position > 0) {
                        // For example, position 2 is the second organisation,
                        // organizationInfoList.get(1).
                        selectOrgStationId = organizationInfoList.get(position - 1).getOrgStrucCode();
                    } else {
                        selectOrgStationId = "";
                    }

                    // The label shows the tapped item's tag, then the list reloads.
                    mTxtSelectOrg.setText(tag);
                    refreshLayout.autoRefresh(50);
                    dialog.dismiss();
                })
                .setAddCancelBtn(true);

        bottomListSheetBuilder.build().show();
    }

    /**
     * Fetches the organisations under the user's organisation behind a loading dialog, then opens
     * the sheet; later taps reuse the cache.
     */
    private void loadOrgList() {
        if (!organizationInfoList.isEmpty()) {
            showOrganListDialog();
            return;
        }
        // Dismisses a dialog left from an earlier call before the reference is replaced, so the
        // old one is not left on screen.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        tipDialog = new QMUITipDialog.Builder(this.getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("加载中...")
                .create();
        tipDialog.show();
        JSONArray array = new JSONArray();

        JSONObject jsonObject = new JSONObject();
        try {
            // Here Parameter holds only the organisation code, unlike loadData, which also sends
            // type.
            array.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());

            jsonObject.put("incpic", 1);
            jsonObject.put("Parameter", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String s = JsonUtils.toBase64(jsonObject.toString());
        XHttp.post(ServerInfo.SERVER_getsecurityorganlist)
                .upJson(s)
                .keepJson(true)
                .execute(String.class).subscribeWith(new TipRequestSubscriber<String>() {
            @Override
            protected void onSuccess(String o) {
                if (tipDialog != null && tipDialog.isShowing()) {
                    tipDialog.dismiss();
                }

                // refreshLayout is checked as a sign that the views are still bound.
                if (refreshLayout != null && JSONUtil.isJson(o)) {
                    cn.hutool.json.JSONObject obj = JSONUtil.parseObj(o);
                    if (obj.containsKey("result")) {
                        cn.hutool.json.JSONArray arr = obj.getJSONArray("result");
                        Type type = new TypeToken<List<OrganizationInfo>>() {
                        }.getType();
                        Gson jsonutil = new Gson();
                        List<OrganizationInfo> listdata = jsonutil.fromJson(arr.toString(), type);

                        // A null or empty list leaves the cache untouched, so the next tap
                        // requests again.
                        if (listdata != null && listdata.size() > 0) {
                            organizationInfoList.clear();
                            organizationInfoList.addAll(listdata);
                            showOrganListDialog();
                        } else {
                            MyToastUtil.showShort(getContext(), "未找到管理站数据！");
                        }

                    } else {
                        MyToastUtil.showShort(getContext(), "加载失败，返回数据格式异常");
                    }
                } else {
                    MyToastUtil.showShort(getContext(), "加载失败，返回数据格式异常");
                }
            }

            @Override
            public void onError(ApiException e) {
                // On failure the dialog closes with no message and the cache stays as it was, so
                // an empty cache makes the next tap retry.
                if (tipDialog != null && tipDialog.isShowing()) {
                    tipDialog.dismiss();
                }
            }
        });

    }

    private void showOrgPicker() {

        QMUIBottomSheet.BottomListSheetBuilder bottomListSheetBuilder = new QMUIBottomSheet.BottomListSheetBuilder(getContext());
    }

    /**
     * Opens a year-and-month picker limited to 1 January 2010 through 1 January 2030 (Calendar
     * months are zero-based, so MONTH 0 is January), preset to the month on the label.
     */
    private void showDateTimePicker() {
        //设置起始日期
        Calendar minDate = Calendar.getInstance();
        minDate.set(Calendar.YEAR, 2010);
        minDate.set(Calendar.MONTH, 0);
        minDate.set(Calendar.DAY_OF_MONTH, 1);
        minDate.set(Calendar.HOUR_OF_DAY, 0);
        minDate.set(Calendar.MINUTE, 0);
        Date minimumDate = minDate.getTime();

        //设置终止日期
        Calendar maxDate = Calendar.getInstance();
        maxDate.set(Calendar.YEAR, 2030);
        maxDate.set(Calendar.MONTH, 0);
        maxDate.set(Calendar.DAY_OF_MONTH, 1);
        maxDate.set(Calendar.HOUR_OF_DAY, 0);
        maxDate.set(Calendar.MINUTE, 0);
        Date maximumDate = maxDate.getTime();

        int textColor = ContextCompat.getColor(getContext(), R.color.colorAccent);
        //创建一个日期时间选择器Builder
        DateTimePicker.Builder builder = new DateTimePicker
                .Builder(getContext())
                //设置标题
                .setTitle("选择时间")
                //确定和取消按钮字体颜色
                .setCancelTextColor(textColor)
                .setOkTextColor(textColor)
                //标题字体颜色
                .setTitleTextColor(0xff999999)
                //已选中项的颜色
                .setSelectedTextColor(textColor)
                //是否显示时间
                .setShowTime(false)
                //是否显示月份
                .setShowMonth(true)
                //是否显示天
                .setShowDay(false)
                //是否支持滚动循环
                .setLoopScroll(true);

        //最后创建一个日期时间选择器
        DateTime da = DateUtil.parse(mTxtSelectTime.getText().toString(), "yyyy-MM");
        // On confirm the label is rewritten in yyyy-MM and the list reloads.
        DateTimePicker dateTimePicker = new DateTimePicker(getContext(), date -> {

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
            mTxtSelectTime.setText(simpleDateFormat.format(date));

            refreshLayout.autoRefresh(50);

        }, minimumDate, maximumDate, builder);
        dateTimePicker.show(da);
    }

    /**
     * Binds each AZPatrolRecord into the shared incident-list row layout, filling some of its text
     * views and hiding the rest.
     */
    private class SafetyCheckAdapter extends BaseRvAdapter<AZPatrolRecord> {

        public SafetyCheckAdapter(Context context, List<AZPatrolRecord> dataList) {
            super(context, R.layout.item_security_incident_list, dataList);

        }

        @Override
        public void bindView(CommViewHolder holder, AZPatrolRecord bibImplement) {
            TextView tbbmTxt    = holder.getView(R.id.safety_check_tbbm_txt);
            TextView tbrTxt     = holder.getView(R.id.safety_check_tbr_txt);
            TextView tbsjTxt    = holder.getView(R.id.safety_check_tbsj_txt);
            TextView fssjTxt    = holder.getView(R.id.safety_check_fssj_txt);
            TextView fsddTxt    = holder.getView(R.id.safety_check_fsdd_txt);
            TextView ssrsTxt    = holder.getView(R.id.safety_check_ssrs_txt);
            TextView swrsTxt    = holder.getView(R.id.safety_check_swrs_txt);
            TextView hhclTxt    = holder.getView(R.id.safety_check_hhcl_txt);
            TextView lcssTxt    = holder.getView(R.id.safety_check_lcss_txt);
            TextView ydqkTxt    = holder.getView(R.id.safety_check_ydqk_txt);
            String startDate = bibImplement.getStartDate();
            tbbmTxt.setText("开始时间："+startDate);
            // A null end date or mileage shows as empty text rather than "null".
            tbrTxt.setText("结束时间："+(bibImplement.getEnddate() == null ? "" : bibImplement.getEnddate()));
            tbsjTxt.setText("巡查里程："+(bibImplement.getXclc() == null ? "" : bibImplement.getXclc()));
            String showttext = "";
            String eddate = bibImplement.getEnddate();
            // The duration needs both times. For example, 95 minutes apart gives 95/60 = 1 and
            // 95%60 = 35, shown as "1小时35分钟".
            if(!TextUtils.isEmpty(startDate)&&!TextUtils.isEmpty(eddate)) {
                // Both strings go through DateUtil.parseDateTime, and the gap is counted in whole
                // minutes.
                Long xstime = DateUtil.between(DateUtil.parseDateTime(startDate),DateUtil.parseDateTime(eddate), DateUnit.MINUTE);
                showttext = xstime/60+"小时"+xstime%60+"分钟";
            }
            fssjTxt.setText("巡查时长："+showttext);

            fsddTxt.setVisibility(View.GONE);
            ssrsTxt.setText("问题数量："+(bibImplement.getBhcount()!=null?bibImplement.getBhcount():""));
            swrsTxt.setVisibility(View.GONE);
            swrsTxt.setVisibility(View.GONE);

            hhclTxt.setVisibility(View.GONE);
            lcssTxt.setVisibility(View.GONE);
            ydqkTxt.setVisibility(View.GONE);



            // Hands the record, row view and index to BaseRvAdapter.setOnItemClick so taps reach
            // the item listener set in initContent.
            setOnItemClick(bibImplement, holder.getConvertView(), holder.getIndex());
        }


    }
}
