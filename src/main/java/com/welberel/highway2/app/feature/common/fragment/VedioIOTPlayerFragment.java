/*
 * Plays a live stream for one IoT camera and drives its pan, tilt and zoom from a pad of buttons.
 * initContent takes the device id and posts a play-address request tagged index 1.
 * ParserAndProcessData reads that reply, stores the play, share, key and channel values, and then
 * either starts the player through init or leaves the screen when no address came back. Button
 * clicks reach onViewClicked, which posts movement requests or copies the share address. The title
 * bar, the player's back button, the hardware back key and onBackPressed all leave through
 * onBackPressedX, which first drops out of landscape fullscreen.
 */
package com.welberel.highway2.app.feature.common.fragment;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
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

public class VedioIOTPlayerFragment extends OBHttpCommFragement {
    @BindView(R.id.detail_player)
    StandardGSYVideoPlayer detailPlayer;
    /**
     * Looked up in initContent by the same view id as detailPlayer; every player call in this
     * class goes through this field, not detailPlayer.
     */
    StandardGSYVideoPlayer videoPlayer;
    @BindView(R.id.zoom_out_btn)
    ImageView zoomOutBtn;
    @BindView(R.id.zoom_in_btn)
    ImageView zoomInBtn;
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
     * These four values are filled only from the index-1 reply and stay empty strings until it
     * arrives.
     */
    private String handleKey = "";
    private String playurl = "";
    private String copyUrl = "";
    private String channleCode = "";

    OrientationUtils orientationUtils;
    ClipboardManager clipboard;
    /**
     * True makes onBackPressedX finish the hosting activity; false makes it call back() instead.
     */
    boolean isnewactivity = true;
    /**
     * Sent as mdId or idSn in every request; set by the constructors and possibly replaced in
     * initContent.
     */
    private String mediaid;
    private MessageReceiver mMessageReceiver;
    Unbinder unbinder;

    public VedioIOTPlayerFragment() {
        super(R.layout.fra_vedio_play_fra, null);
    }

    public VedioIOTPlayerFragment(String mediaid) {
        super(R.layout.fra_vedio_play_fra, null);
        this.mediaid = mediaid;
    }

    public VedioIOTPlayerFragment(String mediaid, boolean isnew) {
        super(R.layout.fra_vedio_play_fra, null);
        this.mediaid = mediaid;
        this.isnewactivity = isnew;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitleBarVisibility(false);
        // Kept for the copy_url branch of onViewClicked.
        clipboard = (ClipboardManager) basicActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
            @Override
            public void onclick() {
                onBackPressedX();
            }
        });
        // The receiver registered here is unregistered in onDestroy, on the same basicActivity.
        registerMessageReceiver();

    }

    @Override
    protected void initContent() {
        super.initContent();
        // An "info" argument takes precedence over any id given to a constructor; without it the
        // constructor value stays, or null with the no-argument constructor.
        if (getArguments() != null)
            if (getArguments().containsKey("info"))
                mediaid = getArguments().getString("info");
        videoPlayer = (StandardGSYVideoPlayer) findViewByID(R.id.detail_player);
        // The index travels in the request params and is how ParserAndProcessData recognises the
        // reply as the play-address answer.
        getVedioPlayUrl(3, 1);
    }

    /**
     * Sends the device id and deviceType to the play-address endpoint. If building the JSON
     * throws, the error is only printed and no request goes out.
     */
    private void getVedioPlayUrl(int deviceType, int index) {
        try {
            ToastUtil.show(basicActivity, "正在请求视频源信息...");
            JSONObject param = new JSONObject();
            param.put("mdId", mediaid);
            param.put("type", deviceType);
            sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), param, index, ServerInfo.get_iot_device_play, getRequestTag());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reports the key and channel taken from the index-1 reply, tagged index 2; sent before that
     * reply arrives, both are empty strings.
     */
    private void upVedioPlayState() {
        try {
            JSONObject param = new JSONObject();
            param.put("key", handleKey);
            param.put("mvcId", channleCode);
            sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), param, 2, ServerInfo.up_sg_devicePlayState, getRequestTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * One camera-movement step: a direction word and a degree, tagged index 3. onViewClicked
     * always passes degree 1, and ParserAndProcessData acts on no reply except index 1.
     */
    private void HandleRequest(String type, int degree) {
        try {
            JSONObject param = new JSONObject();
            param.put("mdId", mediaid);
            param.put("direction", type);
            param.put("degree", degree);
            sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), param, 3, ServerInfo.get_iot_device_ptz, getRequestTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tagged index 4; data is added only when non-null, so otherwise the body holds just idSn and
     * action.
     */
    private void HandlenotifyRequest(String action, JSONObject data) {
        try {
            JSONObject param = new JSONObject();
            param.put("idSn", mediaid);
            param.put("action", action);
            if (data != null)
                param.put("data", data);
            sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), param, 4, ServerInfo.get_iot_device_notifyDevice, getRequestTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects playurl to be set; it is called only from the index-1 branch after the address check
     * passes.
     */
    private void init() {
        String source1 = playurl;
        videoPlayer.setUp(source1, true, "");
        //增加封面
        ImageView imageView = new ImageView(basicActivity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoPlayer.setThumbImageView(imageView);
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);

        //设置旋转(横屏)
        orientationUtils = new OrientationUtils(basicActivity, videoPlayer);
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between portrait and landscape fullscreen.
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
        // Starts playback of the address passed to setUp above.
        videoPlayer.startPlayLogic();
    }

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest dr, OBHttpResponse drr) {
        DataResult result = DataResult.DR_NORMAL_DATA;
        try {
            // The reply body is a JSON string stored under ResponseMsg, so it must be parsed a
            // second time.
            JSONObject responseJson = new JSONObject(drr.getResponseData().getString("ResponseMsg"));
            Log.e("ParserAndProcessData", responseJson.toString());
            // Read from the request params, so each reply is matched to its sender: 1 play
            // address, 2 play state, 3 movement, 4 notify.
            int index = dr.getRequestParams().getInt("index");

            if (index == 1) {
                JSONObject jsonData = (JSONObject) getResponseJson(responseJson.toString(), "", "data", false);
                playurl = jsonData.optString("url");
                copyUrl = jsonData.optString("shareUrl");
                handleKey = jsonData.optString("key");
                channleCode = jsonData.optString("mvcId");
                // optString yields "" for a missing key and the text "null" for a JSON null, so
                // both count as no address; the fragment then leaves.
                if (TextUtils.isEmpty(playurl) | playurl.equals("null")) {
                    showCommonToast("未获取到播放地址，暂时不能播放！");
                    onBackPressedX();
                } else {
                    ToastUtil.show(basicActivity, "请求成功!");
                    init();
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always DR_NORMAL_DATA, even when parsing threw.
        return result;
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
        // Releases the player state shared through GSYVideoManager.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    public void onBackPressedX() {
        try {
            //先返回正常状态
            if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                videoPlayer.getFullscreenButton().performClick();
                return;
            }
            //释放所有
            videoPlayer.setVideoAllCallBack(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached also when the try block throws, so leaving happens even before the player
        // exists.
        if (isnewactivity)
            getActivity().finish();
        else
            back();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            onBackPressedX();
            // Back is handled here in full and never passed to the superclass.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onBackPressed() {
        onBackPressedX();
    }


    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    @Override
    public String getRequestTag() {
        return "VedioPlayerFragment";
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // TIME_TICK fires once a minute while registered; the receiver only logs it.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(Intent.ACTION_TIME_TICK);
        basicActivity.registerReceiver(mMessageReceiver, filter); //注册监听时间变化的broadcast
    }


    /**
     * Logs every action it receives and does nothing else.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(this.getClass().getSimpleName(), intent.getAction());
            switch (intent.getAction())
            {
                case Intent.ACTION_TIME_TICK:
                    Log.w(getRequestTag(),"android.intent.action.TIME_TICK");
                    break;

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  super.onCreateView(inflater,container,savedInstanceState);
        // Fills the @BindView fields from the inflated view; the Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.zuoup_btn, R.id.up_btn, R.id.youup_btn, R.id.zuo_btn, R.id.center_btn, R.id.copy_url, R.id.you_btn, R.id.zuodown_btn, R.id.down_btn, R.id.youdown_btn, R.id.zoom_out_btn, R.id.zoom_in_btn})
    public void onViewClicked(View view) {
        String tiptext = "";
        // Direction buttons post one movement step and set tiptext for the closing toast; the two
        // zoom buttons post but leave tiptext empty, and center_btn does nothing.
        switch (view.getId()) {
            case R.id.zuoup_btn:    //左上键
                HandleRequest("upleft", 1);
                tiptext = "左上";
                break;
            case R.id.up_btn: //中上键
                HandleRequest("up", 1);
                tiptext = "向上";
                break;
            case R.id.youup_btn:   //右上键
                HandleRequest("upright", 1);
                tiptext = "右上";
                break;
            case R.id.zuo_btn: //左中键
                HandleRequest("left", 1);
                tiptext = "左";
                break;
            case R.id.center_btn:  //中心键
                break;
            case R.id.you_btn:  //右中键
                HandleRequest("right", 1);
                tiptext = "右";
                break;
            case R.id.zuodown_btn:   //左下键
                HandleRequest("downleft", 1);
                tiptext = "左下";
                break;
            case R.id.down_btn:  //中下键
                HandleRequest("down", 1);
                tiptext = "下";
                break;
            case R.id.youdown_btn:  //右下键
                HandleRequest("doenright", 1);
                tiptext = "右下";
                break;
            case R.id.zoom_in_btn:  //放大
                HandleRequest("zoomout", 1);
                break;
            case R.id.zoom_out_btn:   //缩小
                HandleRequest("zoomin", 1);
                break;
            case R.id.copy_url:
                // copyUrl stays empty until the play-address reply arrives; the return also skips
                // the movement toast below.
                if (TextUtils.isEmpty(copyUrl)) {
                    showCommonToast("未获取到分享地址！");
                    return;
                }
                ClipData clip = ClipData.newPlainText("simple text", copyUrl);
                clipboard.setPrimaryClip(clip);
                showCommonToast("复制成功");
                break;
        }
        // Only direction buttons set tiptext, so zoom, center and copy produce no movement toast
        // here.
        if (!"".equals(tiptext))
            showCommonToast("往" + tiptext + "移动中...");
    }

}
