/*
 * Plays a monitoring camera's live stream and sends pan commands for that camera. Once the content
 * is built, initContent asks the server for a play URL using the media id given to the
 * constructor. ParserAndProcessData stores the URL, key and channel code from the reply, then
 * either leaves the screen when no usable URL came back or sets up and starts the player in init.
 * The arrow buttons post a direction with degree 1 to the handle endpoint. Back handling first
 * leaves landscape full screen, then finishes the host activity or calls back() depending on
 * isnewactivity, and onDestroy releases the receiver, all players and the orientation listener.
 */
package com.welberel.highway2.app.feature.common.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.util.util.ToastUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.json.JSONObject;

/**
 * 监控视频播放fragment
 */

public class VedioPlayerFragment extends OBHttpCommFragement {


    /**
     * Set in initContent from the same detail_player view that ButterKnife puts in detailPlayer;
     * playback, lifecycle and back handling all go through this field.
     */
    StandardGSYVideoPlayer videoPlayer;
    @BindView(R.id.detail_player)
    StandardGSYVideoPlayer detailPlayer;
    @BindView(R.id.zuoup_btn)
    ImageView zuoupBtn;
    @BindView(R.id.up_btn)
    ImageView upBtn;
    @BindView(R.id.youup_btn)
    ImageView youupBtn;
    @BindView(R.id.zuo_btn)
    ImageView zuoBtn;
    @BindView(R.id.center_btn)
    ImageView centerBtn;
    @BindView(R.id.you_btn)
    ImageView youBtn;
    @BindView(R.id.zuodown_btn)
    ImageView zuodownBtn;
    @BindView(R.id.down_btn)
    ImageView downBtn;
    @BindView(R.id.youdown_btn)
    ImageView youdownBtn;
    /**
     * Key and channel code come from the play URL reply and are only sent back by
     * upVedioPlayState; playurl stays empty until that reply arrives.
     */
    private String handleKey = "";
    private String playurl = "";
    private String channleCode = "";

    private MessageReceiver mMessageReceiver;

    OrientationUtils orientationUtils;
    /**
     * When true, leaving the screen finishes the hosting activity; when false it calls back() from
     * the base class instead.
     */
    boolean isnewactivity = true;

    Unbinder unbinder;
    /**
     * Media id sent as mdId with both the play URL and the pan requests; the no-argument
     * constructor leaves it null, and JSONObject.put with a null value drops the key.
     */
    private String mediaid;

    public VedioPlayerFragment() {
        super(R.layout.fra_vedio_play_fra, null);
    }

    public VedioPlayerFragment(String mediaid) {
        super(R.layout.fra_vedio_play_fra, null);
        this.mediaid = mediaid;
    }

    public VedioPlayerFragment(String mediaid, boolean isnewactivity) {
        super(R.layout.fra_vedio_play_fra, null);
        this.mediaid = mediaid;
        this.isnewactivity = isnewactivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The title bar is hidden; the player's own back button, wired in init, leads to the same
        // onBackPressedX as this navigation listener.
        setTitleBarVisibility(false);
        setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
            @Override
            public void onclick() {
                onBackPressedX();
            }
        });
        // The receiver registered here is unregistered in onDestroy, so the two calls must stay
        // paired.
        registerMessageReceiver();
    }

    @Override
    protected void initContent() {
        super.initContent();

        // The player is looked up before the URL request goes out, so init can use it once the
        // asynchronous reply is parsed in ParserAndProcessData.
        videoPlayer = (StandardGSYVideoPlayer) findViewByID(R.id.detail_player);
        getVedioPlayUrl();
    }

    private void getVedioPlayUrl() {
        // Any JSON error is printed and swallowed, so no request is sent and the player is never
        // set up.
        try {
            ToastUtil.show(basicActivity, "正在请求视频源信息...");
            JSONObject paramjson = new JSONObject();
            paramjson.put("mdId", mediaid);//媒体id
            paramjson.put("type", 3);

            sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), paramjson, 1, ServerInfo.get_sg_devicePlayUrl, getRequestTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the key and mvcId saved from the play URL reply; both are still empty strings if that
     * reply has not arrived.
     */
    private void upVedioPlayState() {
        try {
            JSONObject paramjson = new JSONObject();
            paramjson.put("key", handleKey);
            paramjson.put("mvcId", channleCode);


            sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), paramjson, 2, ServerInfo.up_sg_devicePlayState, getRequestTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 操作监控接口
     *
     * @param direction up上 down下 left左 right右 upright右上 upleft左上 doenright右下 downleft左下
     * @param degree    转动幅度
     */
    private void HandleRequest(String direction, int degree) {
        try {
            JSONObject paramjson = new JSONObject();
            paramjson.put("mdId", mediaid);
            paramjson.put("direction", direction);
            paramjson.put("degree", degree);
            // Every caller in onViewClicked passes degree 1, so each tap sends the same magnitude.
            sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), paramjson, 3, ServerInfo.up_sg_deviceHandle, getRequestTag());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void init() {
        String source1 = playurl;
        // true is the library's cache-while-playing flag; the empty title leaves the title text
        // blank even though it is made visible below.
        videoPlayer.setUp(source1, true, "");
        //增加封面
        ImageView imageView = new ImageView(basicActivity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        videoPlayer.setThumbImageView(imageView);
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        // OrientationUtils is created only here, so it stays null until a usable play URL has
        // arrived; onBackPressedX and onDestroy both depend on that.
        orientationUtils = new OrientationUtils(basicActivity, videoPlayer);
        //设置旋转
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between portrait and landscape full screen; onBackPressedX clicks this
                // same button to undo landscape.
                orientationUtils.resolveByClick();

            }
        });

        videoPlayer.setIsTouchWiget(true);

        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedX();
            }
        });
        videoPlayer.startPlayLogic();
    }

    /**
     * 解析和处理请求返回的数据
     *
     * @param request  返回数据时使用的request
     * @param response 新的数据response
     * @return 返回刷新数据的状态
     */
    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
        DataResult ret = DataResult.DR_NORMAL_DATA;
        try {
            // The reply carries its JSON body as a string under ResponseMsg, so it is parsed a
            // second time here.
            String ResponseMsg = response.getResponseData().getString("ResponseMsg");
            JSONObject jsonObject = new JSONObject(ResponseMsg);
            Log.e("ParserAndProcessData", jsonObject.toString());
            // Only case 1 is handled, which reads the play URL; replies with any other index are
            // logged above and otherwise ignored.
            int action = request.getRequestParams().getInt("index");
            switch (action) {
                case 1:
                    JSONObject obj = (JSONObject) getResponseJson(jsonObject.toString(), "", "data", false);
                    // Fields are read with optString, so a missing url, key or mvcId becomes an
                    // empty string rather than null.
                    playurl = obj.optString("url");

                    handleKey = obj.optString("key");
                    channleCode = obj.optString("mvcId");

                    // A literal "null" string counts as no URL: url "null" shows the offline toast
                    // and leaves the screen without calling init.
                    if (TextUtils.isEmpty(playurl) | playurl.equals("null")) {
                        showCommonToast("当前设备不在线，暂时不能播放！");
                        onBackPressedX();
                    } else {
                        ToastUtil.show(basicActivity, "请求成功!");
                        init();
                    }


                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    @Override
    public void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        basicActivity.unregisterReceiver(mMessageReceiver);
        // Releases every player held by the library, not only this fragment's.
        GSYVideoManager.releaseAllVideos();
        // The null check covers a fragment destroyed before a usable play URL arrived, when init
        // never ran.
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    public void onBackPressedX() {
        // If init never ran, orientationUtils is null; the exception is caught below and the
        // method still goes on to close the screen.
        try {
            // In landscape the method only clicks the full-screen button and returns, so the first
            // back press rotates back and a second one leaves.
            if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {

                videoPlayer.getFullscreenButton().performClick();
                return;
            }
            // Clearing the callbacks stops player events from reaching this fragment while it
            // closes.
            videoPlayer.setVideoAllCallBack(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isnewactivity)
            getActivity().finish();
        else
            back();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is routed through onBackPressedX so it gets the same landscape-first handling
            // as the other back paths.
            onBackPressedX();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onBackPressed() {
        onBackPressedX();
    }

    /*
    注册
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        // ACTION_TIME_TICK is sent by the system once a minute and is only delivered to receivers
        // registered in code, as here; the receiver just logs it.
        filter.addAction(Intent.ACTION_TIME_TICK);
        basicActivity.registerReceiver(mMessageReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can clear the bound views and their click
        // listeners.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(getClass().getSimpleName(), intent.getAction());

            switch (intent.getAction()) {
                case Intent.ACTION_TIME_TICK:
                    Log.w(getRequestTag(), Intent.ACTION_TIME_TICK);
                    break;
            }
        }
    }


    @OnClick({R.id.zuoup_btn, R.id.up_btn, R.id.youup_btn, R.id.zuo_btn, R.id.center_btn, R.id.you_btn, R.id.zuodown_btn, R.id.down_btn, R.id.youdown_btn})
    public void onViewClicked(View view) {
        // The center button has no case, so directionInfo stays empty, no request is sent and the
        // toast shows with no direction.
        String directionInfo = "";
        switch (view.getId()) {

            case R.id.zuoup_btn://左上
                HandleRequest("upleft", 1);
                directionInfo = "左上";
                break;
            case R.id.up_btn://上
                HandleRequest("up", 1);
                directionInfo = "向上";
                break;
            case R.id.youup_btn://右上
                HandleRequest("upright", 1);
                directionInfo = "右上";
                break;
            case R.id.zuo_btn://左
                HandleRequest("left", 1);
                directionInfo = "左";
                break;
            case R.id.you_btn://右
                HandleRequest("right", 1);
                directionInfo = "右";
                break;
            case R.id.zuodown_btn://左下
                HandleRequest("downleft", 1);
                directionInfo = "左下";
                break;
            case R.id.down_btn://下
                HandleRequest("down", 1);
                directionInfo = "下";
                break;
            case R.id.youdown_btn://右下
                HandleRequest("doenright", 1);
                directionInfo = "右下";
                break;
        }
        // The toast is shown on every tap, without waiting for the pan request's reply.
        showCommonToast("往" + directionInfo + "移动中...");
    }

    @Override
    public String getRequestTag() {
        // Tags all three requests and the time-tick log line in MessageReceiver.
        return "VedioPlayerFragment";
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }
}
