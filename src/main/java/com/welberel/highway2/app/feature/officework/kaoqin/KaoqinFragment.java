/*
 * Shows the 考评 web page inside a WebView and adds the native pieces that page relies on. The views
 * are bound in onCreateView, and they must be bound before initContent touches actHtmlWebview.
 * initContent sets up the WebView and exposes a Java bridge to the page. It then loads the page
 * with the session and user ids and limits navigation to that page's host. The toolbar buttons
 * step through the WebView history or reload it, and the file-chooser hooks keep the page's
 * callback while a source dialog is shown.
 */
package com.welberel.highway2.app.feature.officework.kaoqin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.feature.officework.kaoqin.JsHandle.JsInterface;
import com.welberel.highway2.app.util.JsonUtils;

public class KaoqinFragment  extends BaseFragment {
    @BindView(R.id.act_html_webview)
    WebView actHtmlWebview;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.gonext_btn)
    ImageView gonextBtn;
    @BindView(R.id.reload_btn)
    ImageView reloadBtn;
    @BindView(R.id.menus_lin)
    LinearLayout menusLin;
    Unbinder unbinder;
    /**
     * Holds the file callback from the latest openFileChooser until the cancel listener answers
     * it, and is cleared afterwards so the same callback is never answered twice.
     */
    private ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> uploadMessage;
    public static final int REQUEST_SELECT_FILE = 1227100;
    private final static int FILECHOOSER_RESULTCODE = 2;

    /**
     * Hands the layout id to BaseFragment, which inflates it in the super.onCreateView call that
     * onCreateView relies on.
     */
    public KaoqinFragment() {
        super(R.layout.kaoqin_fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("考评");
    }

    @Override
    protected void initContent() {
        WebSettings setting = actHtmlWebview.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setSupportZoom(true);//设置可以放大缩小.
        setting.setBuiltInZoomControls(true);
        setting.setUseWideViewPort(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setLoadWithOverviewMode(true);
        setting.setGeolocationEnabled(false);
        setting.setDisplayZoomControls(false);
        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(true);
        // Reads the stock user agent and sets it straight back, so the page sees the unchanged
        // default string.
        String ua = setting.getUserAgentString();
        actHtmlWebview.getSettings().setUserAgentString(ua);
        actHtmlWebview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY); //滚动条覆盖在内容区域外侧.
        // LOAD_NO_CACHE makes every load, including the toolbar reload, fetch from the network
        // instead of the cache.
        actHtmlWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        actHtmlWebview.getSettings().setDomStorageEnabled(true);//DOM Storage
        actHtmlWebview.getSettings().setAppCacheEnabled(true);
        actHtmlWebview.getSettings().setAllowContentAccess(true);
        actHtmlWebview.getSettings().setDatabaseEnabled(true);//开启
        actHtmlWebview.getSettings().setPluginState(WebSettings.PluginState.ON);
        actHtmlWebview.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
        actHtmlWebview.setHorizontalScrollbarOverlay(false);
        String SESSIONID = GlobalData.getInstance().getSessionID();
        UserInfo userInfo = getUserInfo();
        String userInfoString = JsonUtils.toJson(userInfo).toString();
        // addJavascriptInterface makes this object a global named AndroidWebView in the page's
        // scripts, so the page can call JsInterface methods that act on basicActivity.
        actHtmlWebview.addJavascriptInterface(new JsInterface(basicActivity), "AndroidWebView");//为JS暴露供其访问和调用.
        setH5Camera(actHtmlWebview);
        // 加载考评地址
        final String kaoqinUrl = "http://203.0.113.10:8065/kaoqinclient/#/userlist?sessionid=" + SESSIONID + "&uid=" + userInfo.getUserID() + "&uorgcode=" + userInfo.getOrganStrucCode();
        // The ids follow the '#', so they belong to the URL fragment, which is not sent to the
        // server; the page's client-side router reads sessionid, uid and uorgcode from it.
        actHtmlWebview.loadUrl(kaoqinUrl);
        actHtmlWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the 考评 site's own pages load here, since this web view hands pages the native bridge.
                if (Uri.parse(kaoqinUrl).getHost().equals(Uri.parse(url).getHost())) {
                    view.loadUrl(url);
                }
                // Returning true stops the WebView from navigating by itself, so only same-host
                // URLs load, through view.loadUrl. For example, a "tel:" link has a null host,
                // equals(null) is false, and the click does nothing.
                return true;
            }

        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View onCreateView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the inflated view; the Unbinder
        // is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, onCreateView);
        return onCreateView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings once the view is gone, so the fields stop pointing at
        // the destroyed views.
        unbinder.unbind();
    }

    @Override
    @OnClick({R.id.back_btn, R.id.gonext_btn, R.id.reload_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                // On the first page canGoBack is false, so the button does nothing rather than
                // leaving the fragment.
                if (actHtmlWebview.canGoBack()) {
                    actHtmlWebview.goBack();
                }
                break;
            case R.id.gonext_btn:
                if (actHtmlWebview.canGoForward()) {
                    actHtmlWebview.goForward();
                }
                break;
            case R.id.reload_btn:
                actHtmlWebview.reload();

                break;
        }
    }

    void setH5Camera(WebView webView) {
        // (1)H5接受图片所需的变量的设置
        webView.setWebChromeClient(new WebChromeClient() {
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                // Records which overload fired: 1 for the callback-only form, 2 when an accept
                // type is given, 3 when a capture value is also given.
                ANDROID = 1;
                selectImage();
            }

            public void openFileChooser(ValueCallback uploadMsg,
                                        String acceptType) {
                mUploadMessage = uploadMsg;
                ANDROID = 2;
                selectImage();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                ANDROID = 3;
                selectImage();
            }
        });
    }

    /**
     * Set to 1, 2 or 3 by the openFileChooser overload that ran last, and starts at 1.
     */
    private int ANDROID = 1;
    private Double longtitude = 0.0;
    private Double latitude = 0.0;

    /**
     * 选择图片来源
     */
    protected final void selectImage() {
        Log.e("selectImage", "selectImage");
        // The source dialog is shown only while external storage is mounted; otherwise the user
        // just gets a toast.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);// 检查存储卡是否存在
        // The three choices are camera, photo album and cancel, in that order.
        final String[] items = new String[] { "照相", "相册", "取消" };
        if (sdCardExist) {
            AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity);
            // The cancel listener runs when the dialog is cancelled, for example with the back
            // key, and not when it is dismissed in other ways.
            builder.setOnCancelListener(new ReOnCancelListener());
            builder.setTitle("请选择");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
        } else {
            Toast.makeText(basicActivity, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Answers the pending callback with null when the dialog is cancelled, telling the page's file
     * input that nothing was picked.
     */
    private class ReOnCancelListener implements
            DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("kaoqinclient", resultCode + "----" + requestCode);

    }


    /**
     * Gives BaseFragment the id of the title bar inside this fragment's layout, which setTitle
     * then fills.
     */
    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }
}
