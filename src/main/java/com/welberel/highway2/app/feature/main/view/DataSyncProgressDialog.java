/*
 * Fetches live weather for a fixed list of numeric codes, one request at a time, and lists in a
 * bottom-anchored dialog only the entries whose weather text is in a set of severe phenomena. Each
 * constructor runs initView, which inflates and sizes the window, wires the views, and then calls
 * initData to start the request chain. requestWeather takes the head of a mutable list and calls
 * itself again from both the success and the error callback. Requests therefore never overlap, and
 * the lives field collects results until the list is empty. Only then is the filter applied, the
 * adapter filled and the progress bar hidden.
 */
package com.welberel.highway2.app.feature.main.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.hutool.core.util.StrUtil;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.BaseRvAdapter;
import com.welberel.highway2.app.base.subscriber.TipRequestSubscriber;
import com.welberel.highway2.app.base.view.ListEmptyView;
import com.welberel.highway2.app.feature.cheak.njcheaklog.adapter.CommViewHolder;
import com.welberel.highway2.app.feature.main.bean.WeatherBean;
import com.google.gson.Gson;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xutil.display.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class DataSyncProgressDialog extends Dialog {

    public static final int AnimatorTime = 300;
    /**
     * Collects the LivesBean entries from every parsed response across the whole chain; it is
     * filtered only once, after the last code has been handled.
     */
    private List<WeatherBean.LivesBean> lives = new ArrayList<>();
    /**
     * Matched by exact string equality against each entry's weather text, so a phenomenon spelled
     * any other way is not listed.
     */
    private List<String> weatherPhenomena = Arrays.asList("强风/劲风", "疾风", "大风", "烈风", "风暴", "狂爆风", "飓风", "热带风暴", "重度霾", "严重霾",
            "阵雨", "雷阵雨", "雷阵雨并伴有冰雹", "小雨", "中雨", "大雨", "暴雨", "大暴雨", "特大暴雨", "强阵雨", "强雷阵雨", "极端降雨",
            "毛毛雨/细雨", "雨", "小雨-中雨", "中雨-大雨", "大雨-暴雨", "暴雨-大暴雨", "大暴雨-特大暴雨", "雨雪天气", "雨夹雪", "阵雨夹雪",
            "冻雨", "雪", "阵雪", "小雪", "中雪", "大雪", "暴雪", "小雪-中雪", "中雪-大雪", "大雪-暴雪", "浮尘", "扬沙", "沙尘暴", "强沙尘暴",
            "龙卷风", "雾", "浓雾", "强浓雾", "轻雾", "大雾", "特强浓雾");
    private TextView mTxtTitle;
    private RecyclerView mRvList;
    private ProgressBar progressBar;
    /**
     * Created with null data and filled once, by the single addData call at the end of the chain.
     */
    private DataSyncRvAdapter mAdapter;
    private ListEmptyView mEmptyView;

    /**
     * Every constructor calls initView after super, so the weather requests start at construction,
     * before show is called.
     */
    public DataSyncProgressDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public DataSyncProgressDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initView(context);

    }

    protected DataSyncProgressDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    private void initView(Context context) {

        // Inflating with a null root drops the XML root's layout params; the window size is
        // instead set explicitly below.
        View view = LayoutInflater.from(context).inflate(R.layout.datasync_progress_dialog, null);//引入dialog布局
        setContentView(view);//设置为本地的视图
        Window window = getWindow();
        //设置位于底部
        window.setGravity(Gravity.BOTTOM);
        // This WRAP_CONTENT size is replaced by the explicit width and height written into the
        // attributes further down.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        //设置动画
        window.setWindowAnimations(R.style.course_comment_dialog_animatiions);
        //设置dialog大小
        WindowManager.LayoutParams mLp = window.getAttributes();
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        // The size is a fixed fraction of the screen: a 1080-pixel-wide screen gives about 800
        // pixels, and a 1960-pixel-high screen gives about 1000 pixels for the height below, with
        // the int cast truncating any fraction.
        mLp.width = (int) (screenWidth * 0.7407407f);
        mLp.height = (int) (screenHeight * 0.5102041f);
        window.setAttributes(mLp);
        this.setCanceledOnTouchOutside(true);
        //按菜单键关闭
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning false for every key, the MENU key included, leaves the event to the
                // default handling, so BACK still behaves as normal.
                if (keyCode == KeyEvent.KEYCODE_MENU) {
                    dialog.dismiss();
                }
                return false;
            }
        });

        TextView mClose = view.findViewById(R.id.data_sync_progress_close);
        // The font is loaded from assets anew on each construction and applied only to the close
        // text.
        Typeface iconfont = Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf");
        mClose.setTypeface(iconfont);
        // Looked up through the dialog rather than the inflated view, which works because
        // setContentView has already run; tapping this wrapper dismisses the dialog.
        View mCloseRe = findViewById(R.id.data_sync_progress_close_re);
        mCloseRe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataSyncProgressDialog.this.dismiss();
            }
        });
        progressBar = view.findViewById(R.id.database_sync_progress);
        // Configured here but shown or hidden only when the chain finishes; its notice text says
        // there is no severe weather.
        mEmptyView = view.findViewById(R.id.database_sync_empty_view);
        mEmptyView.setNotice1Txt("暂无恶劣天气");
        mEmptyView.setNotice2Gone();
        mEmptyView.setRefreshBtnGone();
        mRvList = view.findViewById(R.id.database_sync_rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(layoutManager);
        mTxtTitle = view.findViewById(R.id.database_sync_txt_title);
        mAdapter = new DataSyncRvAdapter(getContext(), null);
        mRvList.setAdapter(mAdapter);
        initData();
    }

    private void initData() {
        List<Integer> citys = Arrays.asList(500101, 500102, 500103, 500104, 500105, 500106, 500107,
                500108, 500109, 500110, 500111, 500112, 500113, 500114, 500115, 500116, 500117,
                500118, 500119, 500120, 500151, 500152, 500153, 500154, 500155, 500156);
        // Copied into an ArrayList because the Arrays.asList list is fixed-size and the remove(0)
        // in requestWeather would throw UnsupportedOperationException on it.
        List<Integer> arList = new ArrayList<>();
        arList.addAll(citys);
        requestWeather(arList);
    }

    // 依次请求各区县天气，全部请求完后筛选出恶劣天气显示
    private void requestWeather(List<Integer> arList) {
        if (arList.size() == 0) {
            // Example: if the responses gave one entry with weather 晴 and one with 小雨, only the 小雨
            // entry is kept.
            List<WeatherBean.LivesBean> collect = lives.stream().filter(lives1 -> weatherPhenomena.contains(lives1.getWeather())).collect(Collectors.toList());
            if (mEmptyView != null) {
                mAdapter.addData(collect);
                // The empty view shows only when no entry matched; the progress bar is hidden in
                // either case.
                mEmptyView.setVisibility(collect.size() > 0 ? View.GONE : View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        } else {
            // Each call removes one code, so the 26 codes produce 26 requests, and the 27th call
            // finds the list empty and shows the result.
            Integer integer = arList.get(0);
            arList.remove(0);
            // The raw response is delivered as a String and parsed with Gson in onSuccess.
            XHttp.get("https://restapi.amap.com/v3/weather/weatherInfo?key=YOUR_AMAP_KEY&city=" + integer)
                    .keepJson(true)
                    .execute(String.class)
                    .subscribe(new TipRequestSubscriber<String>() {
                        @Override
                        protected void onSuccess(String response) {
                            try {
                                Log.e("WeatherSync",String.valueOf(integer) + "天气数据:" + response);
                                WeatherBean weatherBean = new Gson().fromJson(response, WeatherBean.class);
                                List<WeatherBean.LivesBean> lives = weatherBean.getLives();
                                // Qualified with the outer instance because the local lives
                                // variable shadows the field.
                                DataSyncProgressDialog.this.lives.addAll(lives);
                            } catch (Exception e) {
                                Log.e("WeatherSync", "天气数据解析失败:" + e.getMessage());
                            }
                            // After the try so that a parse failure or a null lives list still
                            // moves on to the next code.
                            DataSyncProgressDialog.this.requestWeather(arList);
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            // A failed request still advances the chain, so one bad code does not
                            // leave the progress bar spinning.
                            DataSyncProgressDialog.this.requestWeather(arList);
                            Log.e("WeatherSync","天气数据报错:" + e.getMessage());
                        }
                    });
        }
    }

    public class DataSyncRvAdapter extends BaseRvAdapter<WeatherBean.LivesBean> {

        public DataSyncRvAdapter(Context context, List<WeatherBean.LivesBean> data) {
            super(context, R.layout.item_datasync_rv_list, data);
        }

        @Override
        public void bindView(CommViewHolder holder, WeatherBean.LivesBean item) {
            // StrUtil.format fills each {} in order with the holder index plus one, the city and
            // the weather; an index of 0 with weather 小雨 gives text starting 1、, then the city,
            // then 有小雨,请注意防范!
            String format = StrUtil.format("{}、{}有{},请注意防范!", holder.getIndex() + 1, item.getCity(), item.getWeather());
            ((TextView) holder.getView(R.id.data_sync_txt_table_name)).setText(format);
        }
    }
}
