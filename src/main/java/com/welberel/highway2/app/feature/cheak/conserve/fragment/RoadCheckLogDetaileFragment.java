/*
 * Shows the details of one road check log. The constructor takes the log, and initContent builds a
 * two-tab switch between the hidden-danger and safety-patrol panes, fills the basic fields from
 * the log and then hides the tab bar. reqRoadCheckAqInfo fetches the safety patrol record for the
 * log's ID and hands the first result to updateRoadCheckAqViews, which fills the second pane. A
 * RefreshRoadCheckLogEvent closes the page shortly after it arrives.
 */
package com.welberel.highway2.app.feature.cheak.conserve.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.hutool.json.JSONUtil;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.subscriber.TipRequestSubscriber;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.feature.cheak.conserve.bo.RefreshRoadCheckLogEvent;
import com.welberel.highway2.app.feature.cheak.conserve.bo.RoadCheckLogAQ;
import com.welberel.highway2.app.feature.cheak.conserve.bo.RoadCheckLogInfo;
import com.welberel.highway2.app.util.JsonUtils;
import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.xuexiang.xhttp2.XHttp;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

public class RoadCheckLogDetaileFragment extends BaseFragment {
    /**
     * Log passed in by the creator; initContent reads it without a null check, so it must be set
     * by the time the view is built.
     */
    private RoadCheckLogInfo mRoadCheckLogInfo;
    /**
     * Last safety patrol record shown, set only once its views are about to be filled.
     */
    private RoadCheckLogAQ mRoadCheckLogAq;
    QMUITabSegment mTabSegment;
    /**
     * Tab labels in tab order; index 0 maps to the yhpc pane and index 1 to the aqxc pane in the
     * click listener below.
     */
    private String[] mTitles = {"隐患排查日志", "安全巡查日志"};

    public RoadCheckLogDetaileFragment(RoadCheckLogInfo info) {
        super(R.layout.road_check_log_detaile_fragment);
        mRoadCheckLogInfo = info;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //设置标题
        setTitle(R.string.road_check_detaile);
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

    @Override
    protected void initContent() {
        mTabSegment = (QMUITabSegment) findViewByID(R.id.title_tab);
        View yhpcTab = findViewByID(R.id.yhpc_tab);
        View aqpcTab = findViewByID(R.id.aqxc_tab);

        // The normal color is the selected color with alpha 0x99 added, so unselected tabs look
        // like a faded version of the selected one.
        int normalColor = Color.parseColor("#9955afeb");
        int selectedColor = Color.parseColor("#55afeb");
        float textSize = 17;
        // Converts 17 sp to pixels with rounding, e.g. a scaledDensity of 3.0 gives 17 * 3.0 + 0.5
        // = 51.5, truncated to 51 px; the same size is used for normal and selected states.
        textSize = (int) (getResources().getDisplayMetrics().scaledDensity * textSize + 0.5f);


        mTabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE);
        int space = QMUIDisplayHelper.dp2px(getContext(), 15);
        mTabSegment.setItemSpaceInScrollMode(space);

        mTabSegment.setIndicator(new QMUITabIndicator(
                QMUIDisplayHelper.dp2px(getContext(), 1),
                false,
                true));

        // One builder is reused for both tabs, so its colors carry over while text and size are
        // set again for each tab before build.
        QMUITabBuilder builder = mTabSegment.tabBuilder();
        builder.setColor(normalColor, selectedColor);
        mTabSegment.addTab(builder.setText(mTitles[0]).setTextSize((int) textSize, (int) textSize).build(getContext()));
        mTabSegment.addTab(builder.setText(mTitles[1]).setTextSize((int) textSize, (int) textSize).build(getContext()));

        mTabSegment.selectTab(0);
        mTabSegment.notifyDataChanged();

        // Switches which pane is visible by tab index, so only one of the two panes is shown at a
        // time.
        mTabSegment.setOnTabClickListener((tabView, index) -> {
            if (index == 0) {
                yhpcTab.setVisibility(View.VISIBLE);
                aqpcTab.setVisibility(View.GONE);
            } else {
                yhpcTab.setVisibility(View.GONE);
                aqpcTab.setVisibility(View.VISIBLE);
            }

            return false;
        });


        // Copies the log's fields straight into the matching text views of the first pane.
        TextView tv_road = (TextView) findViewByID(R.id.tv_road);
        tv_road.setText(mRoadCheckLogInfo.getCheckRoad());
        TextView tv_organ = (TextView) findViewByID(R.id.tv_organ);
        tv_organ.setText(mRoadCheckLogInfo.getOrganName());
        TextView tv_checker = (TextView) findViewByID(R.id.tv_checker);
        tv_checker.setText(mRoadCheckLogInfo.getChecker());
        TextView tv_weather = (TextView) findViewByID(R.id.tv_weather);
        tv_weather.setText(mRoadCheckLogInfo.getWeather());
        TextView tv_date = (TextView) findViewByID(R.id.tv_date);
        tv_date.setText(mRoadCheckLogInfo.getDate());
        TextView tv_day_or_night = (TextView) findViewByID(R.id.tv_day_or_night);
        tv_day_or_night.setText(mRoadCheckLogInfo.getDayOrNight());
        TextView tv_daily_or_special = (TextView) findViewByID(R.id.tv_daily_or_special);
        tv_daily_or_special.setText(mRoadCheckLogInfo.getDailyOrSpecial());
        TextView tv_content = (TextView) findViewByID(R.id.tv_content);
        tv_content.setText(mRoadCheckLogInfo.getCheckType());
        TextView tv_problem = (TextView) findViewByID(R.id.tv_problem);
        tv_problem.setText(mRoadCheckLogInfo.getProblem());
        TextView tv_handling_method = (TextView) findViewByID(R.id.tv_handling_method);
        tv_handling_method.setText(mRoadCheckLogInfo.getHandlingMethod());

        // The tab bar is hidden after being fully set up, so the user cannot switch panes from it
        // and the panes keep whatever visibility they already have.
        mTabSegment.setVisibility(View.GONE);
    }

    /**
     * 将安全巡查的结果填充到页面
     *
     * @param roadCheckLogAQ
     */
    private void updateRoadCheckAqViews(RoadCheckLogAQ roadCheckLogAQ) {
        // Returns early when the reply arrives after the fragment has left its activity, so no
        // views are looked up and mRoadCheckLogAq is not updated.
        if (!isAttachedToActivity()) {
            return;
        }
        this.mRoadCheckLogAq = roadCheckLogAQ;
        // Each getter of the record is copied into the text view of the same name in the safety
        // patrol pane.
        TextView tv_xcr = (TextView) findViewByID(R.id.tv_xcr);
        tv_xcr.setText(roadCheckLogAQ.getXcr());
        TextView tv_xq = (TextView) findViewByID(R.id.tv_xq);
        tv_xq.setText(roadCheckLogAQ.getXQ());
        TextView tv_swqh = (TextView) findViewByID(R.id.tv_swqh);
        tv_swqh.setText(roadCheckLogAQ.getSWQH());
        TextView tv_swwd = (TextView) findViewByID(R.id.tv_swwd);
        tv_swwd.setText(roadCheckLogAQ.getSWWD());
        TextView tv_swzysj = (TextView) findViewByID(R.id.tv_swzysj);
        tv_swzysj.setText(roadCheckLogAQ.getSWZYSJ());
        TextView tv_xwqh = (TextView) findViewByID(R.id.tv_xwqh);
        tv_xwqh.setText(roadCheckLogAQ.getXWQH());
        TextView tv_xwwd = (TextView) findViewByID(R.id.tv_xwwd);
        tv_xwwd.setText(roadCheckLogAQ.getXWWD());
        TextView tv_xwzysj = (TextView) findViewByID(R.id.tv_xwzysj);
        tv_xwzysj.setText(roadCheckLogAQ.getXWZYSJ());
        TextView tv_sgsb = (TextView) findViewByID(R.id.tv_sgsb);
        tv_sgsb.setText(roadCheckLogAQ.getSGSB());
        TextView tv_sgry = (TextView) findViewByID(R.id.tv_sgry);
        tv_sgry.setText(roadCheckLogAQ.getSGRY());
        TextView tv_sgfw = (TextView) findViewByID(R.id.tv_sgfw);
        tv_sgfw.setText(roadCheckLogAQ.getSGFW());
        TextView tv_sgnr = (TextView) findViewByID(R.id.tv_sgnr);
        tv_sgnr.setText(roadCheckLogAQ.getSGNR());
        TextView tv_jtzzqk = (TextView) findViewByID(R.id.tv_jtzzqk);
        tv_jtzzqk.setText(roadCheckLogAQ.getJtzzqk());
        TextView tv_yhglzxzl = (TextView) findViewByID(R.id.tv_yhglzxzl);
        tv_yhglzxzl.setText(roadCheckLogAQ.getYhglzxzl());
        TextView tv_aqxcqk = (TextView) findViewByID(R.id.tv_aqxcqk);
        tv_aqxcqk.setText(roadCheckLogAQ.getAqxcqk());
        TextView tv_czwt = (TextView) findViewByID(R.id.tv_czwt);
        tv_czwt.setText(roadCheckLogAQ.getCzwt());
        TextView tv_zgqk = (TextView) findViewByID(R.id.tv_zgqk);
        tv_zgqk.setText(roadCheckLogAQ.getZgqk());
        TextView tv_qtwt = (TextView) findViewByID(R.id.tv_qtwt);
        tv_qtwt.setText(roadCheckLogAQ.getQtwt());
    }

    /**
     * 从服务端获取当前日志的安全巡查信息
     * 然后填充到页面上
     */
    private void reqRoadCheckAqInfo() {
        // Sends the log's ID as the only parameter and asks for pictures too (incpic 1); with no
        // log set, Parameter goes as an empty array.
        JSONArray uuids = new JSONArray();
        JSONObject params = new JSONObject();
        try {
            if (mRoadCheckLogInfo != null) {
                uuids.put(mRoadCheckLogInfo.getID());
            }
            params.put("incpic", 1); // 是否包含图片
            params.put("Parameter", uuids); //参数
        } catch (Exception e) {
            e.printStackTrace();
        }
        String encodePameter = JsonUtils.toBase64(params.toString()); //base64编码
        XHttp.post(ServerInfo.ROAD_CHECK_LOG_AQ_QUERY_URL)
                .upJson(encodePameter) // 上传的json
                .keepJson(true) // 将返回的结果集不进行解密
                .execute(String.class)
                .subscribeWith(new TipRequestSubscriber<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        // Only the first element of the result array is used, mapped onto
                        // RoadCheckLogAQ by Gson; an empty or missing array leaves the pane
                        // unchanged.
                        try {
                            if (JSONUtil.isJson(result)) {
                                cn.hutool.json.JSONObject jsonObject = JSONUtil.parseObj(result);
                                cn.hutool.json.JSONArray jsonArray = jsonObject.getJSONArray("result");
                                if (jsonArray != null && jsonArray.size() > 0) {
                                    Gson gson = new Gson();
                                    RoadCheckLogAQ roadCheckLogAq = gson.fromJson(jsonArray.getJSONObject(0).toString(), RoadCheckLogAQ.class);
                                    //将获取到的数据填充到页面
                                    updateRoadCheckAqViews(roadCheckLogAq);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Subscribe
    public void onEventMainThread(RefreshRoadCheckLogEvent refreshRoadCheckLogEvent) {
        // Runs back() 100 ms later through the title bar's queue, which also moves the call onto
        // the main thread, because @Subscribe without a thread mode delivers on the posting
        // thread.
        titleBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                back();
            }
        }, 100);
    }
}
