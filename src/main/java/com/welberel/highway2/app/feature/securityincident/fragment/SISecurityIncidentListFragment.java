/*
 * Shows a month-filtered list of traffic safety incidents with an optional management-station
 * filter, and opens the detail/add fragment. initContent wires the refresh layout so that every
 * autoRefresh call ends in loadData(true), whether it comes from startup, the month picker, the
 * station sheet or a returned add result. loadData posts the user's organisation code, user id,
 * selected year and month and station id as Base64-encoded JSON, then refills the adapter from the
 * 'result' array. The station list is fetched on first tap and cached in organizationInfoList for
 * the bottom sheet, and the chosen code is kept in selectOrgStationId for the next load.
 */
package com.welberel.highway2.app.feature.securityincident.fragment;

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
import com.welberel.highway2.app.feature.securityincident.entity.SecurityIncidentEventVo;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jsc.lib.datetimepicker.widget.DateTimePicker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * des:安全交通事故列表
 */
public class SISecurityIncidentListFragment extends BaseFragment {

  /**
   * Drives every reload: its refresh listener calls loadData(true), and other code starts loads
   * through autoRefresh.
   */
  @BindView(R.id.safety_manage_list_refreshLayout)
  SmartRefreshLayout refreshLayout;

  public SISecurityIncidentListFragment() {
    super(R.layout.fragment_security_incident_list);
  }

  //标题栏的id
  @Override
  protected int getTitleBarId() {
    return R.id.title_bar;
  }

  @BindView(R.id.safety_manage_list_rv_list)
  RecyclerView mRvList;
  /**
   * Created in initContent with no data; loadData replaces its content on each successful
   * response.
   */
  private SafetyCheckAdapter mRvAdapter;

  @BindView(R.id.safety_manage_list_empty_view)
  ListEmptyView mListEmptyView;

  @BindView(R.id.safety_manage_sgtype_lin)
  LinearLayout mLinSelectTime;
  @BindView(R.id.safety_manage_org_lin)
  LinearLayout mLinSelectOrg;
  @BindView(R.id.safety_manage_time_txt)
  TextView mTxtSelectTime;
  @BindView(R.id.safety_manage_org_txt)
  TextView mTxtSelectOrg;

  @BindView(R.id.safety_manage_list_add_txt)
  TextView mTxtAdd;

  private QMUITipDialog tipDialog;
  /**
   * Cache of stations from the server, filled only by a non-empty response; once filled, later
   * taps reuse it without a request.
   */
  List<OrganizationInfo> organizationInfoList = new ArrayList<>();
  //  选择的管理站的Id
  String selectOrgStationId = "";


  //初始化页面内容
  @Override
  protected void initContent() {
    //标题
    setTitle("安全交通事故列表");
    //左边图标及其点击事件
    setOnNavigationButtonClickListener(() -> onBackPressed());
    //设置默认时间
    String dateTimeStr = DateUtil.format(DateUtil.date(), "yyyy-MM");
    // Starts the filter at the current month in yyyy-MM form, which loadData splits on '-' and
    // showDateTimePicker parses; the autoRefresh below then makes the first load after 50 ms with
    // this value.
    mTxtSelectTime.setText(dateTimeStr);

    //设置顶部刷新样式
    refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
    // 启用拖动阻尼
    refreshLayout.setEnableOverScrollDrag(true);
    //设置下拉刷新
    refreshLayout.setOnRefreshListener(rl -> loadData(true));
    //关闭上拉加载
    refreshLayout.setEnableLoadMore(false);
    //自动加载
    refreshLayout.autoRefresh(50);

    mLinSelectTime.setOnClickListener(v -> showDateTimePicker());
    mLinSelectOrg.setOnClickListener(v -> loadOrgList());

    mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
    // Starts empty; rows arrive through addData in loadData.
    mRvAdapter = new SafetyCheckAdapter(getContext(), null);
    // Row clicks open the detail view for that item, with this fragment as the caller.
    mRvAdapter.setOnItemClickListener(
        (vo, view, position) ->
            SISecurityIncidentDetailAndAddFragment.showDetail(SISecurityIncidentListFragment.this, vo));
    mRvList.setAdapter(mRvAdapter);

    // Add opens the same detail fragment in add mode; its result comes back through
    // onFragmentResult, which reloads on success.
    mTxtAdd.setOnClickListener(v -> SISecurityIncidentDetailAndAddFragment.showAdd(SISecurityIncidentListFragment.this));
  }

  /**
   * 加载数据
   *
   * @param isRefresh 是否为刷新
   */
  private void loadData(boolean isRefresh) {
    // refreshLayout is nulled by unbind, so a refresh queued after the view is destroyed stops
    // here.
    if (refreshLayout == null) {
      return;
    }
    JSONArray parameter = new JSONArray();
    JSONObject Parameter = new JSONObject();
    try {
      // The array is positional: organisation code, user id, year, month, station id. If the time
      // text does not split into at least two parts, year and month are skipped and the station id
      // moves up to the third slot.
      parameter.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
      parameter.put(GlobalData.getInstance().getUserInfo().getUserID());
      // A text of the form YYYY-MM splits into a four-digit year string and a two-digit month
      // string, and both are sent as strings.
      String[] ym = mTxtSelectTime.getText().toString().split("-");
      if (ym.length > 1) {
        parameter.put(ym[0]);
        parameter.put(ym[1]);
      }
      // Empty when 全部 was picked in the station sheet; otherwise the chosen station's code.
      parameter.put(selectOrgStationId);
      Parameter.put("incpic", 1);
      Parameter.put("Parameter", parameter);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // The JSON object is serialised and then passed through JsonUtils.toBase64 before being sent
    // as the request body.
    String s = Parameter.toString();
    String base64Str = JsonUtils.toBase64(s);
    //请求接口
    XHttp.post(ServerInfo.SERVER_getsecurityincidentlist)
            .upJson(base64Str)
            .keepJson(true)
            .execute(String.class)
            .subscribeWith(new TipRequestSubscriber<String>() {
              @Override
              protected void onSuccess(String s) {
                //再次判断，防止崩溃
                if (refreshLayout != null && JSONUtil.isJson(s)) {
                  // Reached only when the view still exists and the body is JSON; anything else
                  // goes to the failure toast below instead of throwing in parseObj.
                  cn.hutool.json.JSONObject jsonRet = JSONUtil.parseObj(s);
                  if(jsonRet.containsKey("result")){
                    cn.hutool.json.JSONArray jsonArray = jsonRet.getJSONArray("result");
                    Gson gson = new Gson();
                    // Gson maps each element of 'result' into a SecurityIncidentEventVo, parsing
                    // the whole array at once.
                    List<SecurityIncidentEventVo> eventList = gson.fromJson(
                            jsonArray.toString(), new TypeToken<List<SecurityIncidentEventVo>>() {
                            }.getType());
                    // Clearing before adding makes each load replace the previous rows rather than
                    // append to them.
                    mRvAdapter.clearAll();
                    mRvAdapter.addData(eventList);
                    // The empty view is shown exactly when the adapter ends up with zero rows.
                    mListEmptyView.setVisibility(mRvAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    if (isRefresh) {
                      refreshLayout.finishRefresh(50, true, false);
                    }
                  }else{
                    MyToastUtil.showShort(getContext(),"加载失败，返回数据格式异常");
                    refreshLayout.finishRefresh(50, false, false);
                  }
                }else{
                  MyToastUtil.showShort(getContext(),"加载失败，返回数据格式异常");
                  if (isRefresh && refreshLayout != null) {
                    refreshLayout.finishRefresh(50, false, false);
                  }
                }
              }

              // Failures only end the refresh animation in a failed state; the rows already shown
              // stay as they were.
              @Override
              public void onError(ApiException e) {
                Log.d("tjl", "请求失败" + e.getDisplayMessage());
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
   * 显示管理站选择
   */
  private void showOrganListDialog() {
    QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(getContext());

    // Position 0 is the 全部 entry, so each station entry sits one position after its index in
    // organizationInfoList.
    builder.addItem("全部");
    for (OrganizationInfo item : organizationInfoList) {
      builder.addItem(item.getOrganName());
    }
    builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
      @Override
      public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
        // Example: tapping position 3 picks organizationInfoList.get(2), and tapping 0 clears the
        // station filter.
        if (position > 0) {
          selectOrgStationId = organizationInfoList.get(position - 1).getOrgStrucCode();
        } else {
          selectOrgStationId = "";
        }
        // The tapped item's text becomes the label, then autoRefresh reloads with the new station
        // id.
        mTxtSelectOrg.setText(tag);
        refreshLayout.autoRefresh(50);
        dialog.dismiss();
      }
    });
    builder.setAddCancelBtn(true);
    builder.build().show();
  }

  /**
   * 查询出管理站列表
   */
  private void loadOrgList() {
    // Uses the cache when it holds stations. Otherwise it shows a loading dialog and requests the
    // list, and only a non-empty reply fills the cache and opens the sheet, so after an empty
    // reply the next tap fetches again.
    if (!organizationInfoList.isEmpty()) {
      showOrganListDialog();
    } else {
      // Dismisses any loading dialog still open before replacing the reference, so the old one is
      // not left on screen.
      if (tipDialog != null && tipDialog.isShowing()) {
        tipDialog.dismiss();
      }
      tipDialog = new QMUITipDialog.Builder(getContext())
              .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
              .setTipWord("加载中...")
              .create();
      tipDialog.show();

      JSONArray parameter = new JSONArray();
      JSONObject Parameter = new JSONObject();
      try {
        // This request sends only the user's organisation code.
        parameter.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        Parameter.put("incpic", 1);
        Parameter.put("Parameter", parameter);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      String s = Parameter.toString();
      String base64Str = JsonUtils.toBase64(s);
      //请求接口
      XHttp.post(ServerInfo.SERVER_getsecurityorganlist)
              .upJson(base64Str)
              .keepJson(true)
              .execute(String.class)
              .subscribeWith(new TipRequestSubscriber<String>() {
                @Override
                protected void onSuccess(String s) {
                  // The loading dialog is closed on both success and error before anything else
                  // runs.
                  if (tipDialog != null && tipDialog.isShowing()) {
                    tipDialog.dismiss();
                  }
                  //再次判断，防止崩溃
                  if (refreshLayout != null && JSONUtil.isJson(s)) {
                    cn.hutool.json.JSONObject jsonRet = JSONUtil.parseObj(s);
                    if(jsonRet.containsKey("result")){
                      cn.hutool.json.JSONArray jsonArray = jsonRet.getJSONArray("result");
                      Gson gson = new Gson();
                      List<OrganizationInfo> list = gson.fromJson(
                              jsonArray.toString(), new TypeToken<List<OrganizationInfo>>() {
                              }.getType());
                      // Gson can yield null or an empty list; both leave the cache unchanged and
                      // show a not-found toast.
                      if (list != null && list.size() > 0) {
                        organizationInfoList.clear();
                        organizationInfoList.addAll(list);
                        showOrganListDialog();
                      } else {
                        MyToastUtil.showShort(getContext(), "未找到管理站数据！");
                      }

                    }else{
                      MyToastUtil.showShort(getContext(),"加载失败，返回数据格式异常");
                    }
                  }else{
                    MyToastUtil.showShort(getContext(),"加载失败，返回数据格式异常");
                  }
                }

                @Override
                public void onError(ApiException e) {
                  if (tipDialog != null && tipDialog.isShowing()) {
                    tipDialog.dismiss();
                  }
                }
              });
    }
  }

  //子页面返回结果时回调
  @Override
  protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
    super.onFragmentResult(requestCode, resultCode, data);
    // Only SISecurityIncidentDetailAndAddFragment.REQUEST_ADD with Activity.RESULT_OK triggers a reload.
    if (requestCode == SISecurityIncidentDetailAndAddFragment.REQUEST_ADD && resultCode == Activity.RESULT_OK) {
      //根据Fragment的生命周期来决定去刷新数据列表，防止空指针异常
      if (!isAttachedToActivity()) {
        return;
      }
      // Reloads through the refresh listener, so the newly added record appears under the current
      // month and station filter.
      refreshLayout.autoRefresh(50);
    }
  }

  /**
   * 显示单位选择
   */
  private void showOrgPicker()  {
    QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(getContext());
  }

  //显示时间选择
  private void showDateTimePicker() {
    // The picker is bounded by two fixed calendar points; only year, month, day, hour and minute
    // are set, so seconds and milliseconds keep the current clock's values.
    Calendar minCal = Calendar.getInstance();
    minCal.set(Calendar.YEAR, 2010);
    minCal.set(Calendar.MONTH, Calendar.JANUARY);
    minCal.set(Calendar.DAY_OF_MONTH, 1);
    minCal.set(Calendar.HOUR_OF_DAY, 0);
    minCal.set(Calendar.MINUTE, 0);
    Date minDate = minCal.getTime();
    Calendar maxCal = Calendar.getInstance();
    maxCal.set(Calendar.YEAR, 2030);
    maxCal.set(Calendar.MONTH, Calendar.JANUARY);
    maxCal.set(Calendar.DAY_OF_MONTH, 1);
    maxCal.set(Calendar.HOUR_OF_DAY, 0);
    maxCal.set(Calendar.MINUTE, 0);
    Date maxDate = maxCal.getTime();
    // The accent colour styles the cancel, OK and selected text; with day and time hidden, the
    // picker offers year and month only, matching the yyyy-MM label.
    int appColor = ContextCompat.getColor(getContext(), R.color.colorAccent);
    DateTimePicker.Builder builder = new DateTimePicker.Builder(getContext())
            .setTitle("选择时间")
            .setCancelTextColor(appColor)
            .setOkTextColor(appColor)
            .setTitleTextColor(0xff999999)
            .setSelectedTextColor(appColor)
            .setShowTime(false)
            .setShowMonth(true)
            .setShowDay(false)
            .setLoopScroll(true);

    //设置初始化时间
    DateTime defaultDate = DateUtil.parse(mTxtSelectTime.getText().toString(), "yyyy-MM");
    // The chosen date is formatted back to yyyy-MM and written to the label that loadData reads,
    // and then a reload is triggered.
    DateTimePicker picker = new DateTimePicker(getContext(), selectedDate -> {
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
      String dateTimeStr = format.format(selectedDate);
      mTxtSelectTime.setText(dateTimeStr);
      refreshLayout.autoRefresh(50);
    }, minDate, maxDate, builder);
    // Opens on the month already in the label, parsed with the same pattern.
    picker.show(defaultDate);
  }


  /**
   * Each row shows one SecurityIncidentEventVo as labelled text lines, using the
   * item_security_incident_list layout.
   */
  private class SafetyCheckAdapter extends BaseRvAdapter<SecurityIncidentEventVo> {

    public SafetyCheckAdapter(Context context, List<SecurityIncidentEventVo> list) {
      super(context, R.layout.item_security_incident_list, list);
    }

    @Override
    public void bindView(CommViewHolder holder, SecurityIncidentEventVo item) {
      // Views are looked up by id from the holder on each bind and cast to TextView.
      TextView txtTbbm = (TextView) holder.getView(R.id.safety_check_tbbm_txt);
      TextView txtTbr = (TextView) holder.getView(R.id.safety_check_tbr_txt);
      TextView txtTbsj = (TextView) holder.getView(R.id.safety_check_tbsj_txt);
      TextView txtFssj = (TextView) holder.getView(R.id.safety_check_fssj_txt);
      TextView txtFsdd = (TextView) holder.getView(R.id.safety_check_fsdd_txt);
      TextView txtSsrs = (TextView) holder.getView(R.id.safety_check_ssrs_txt);
      TextView txtSwrs = (TextView) holder.getView(R.id.safety_check_swrs_txt);
      TextView txtHhcl = (TextView) holder.getView(R.id.safety_check_hhcl_txt);
      TextView txtLcss = (TextView) holder.getView(R.id.safety_check_lcss_txt);
      TextView txtYdqk = (TextView) holder.getView(R.id.safety_check_ydqk_txt);

      // Each value is concatenated after a fixed Chinese label, so a null getter result shows as
      // the text null.
      txtTbbm.setText("填报部门：" + item.getOrganName());
      txtTbr.setText("填报人：" + item.getUserName());
      txtTbsj.setText("填报时间：" + item.getdJDate());
      txtFssj.setText("发生时间：" + item.getFssj());
      txtFsdd.setText("发生地点：" + item.getFsdd());
      txtSsrs.setText("受伤人数：" + item.getSsrs());
      txtSwrs.setText("死亡人数：" + item.getSwrs());
      txtHhcl.setText("毁坏车辆：" + item.getHhcl());
      txtLcss.setText("路产损失：" + item.getLcss());
      txtYdqk.setText("拥堵情况：" + item.getYdqk());

      // Hands the item, row view and index to the base adapter so that the listener set in
      // initContent can receive this row's clicks.
      setOnItemClick(item, holder.getConvertView(), holder.getIndex());
    }
  }
}
