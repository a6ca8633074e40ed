/*
 * Hosts a full-size X5WebView inside the rlTbsView container and loads one fixed page in it.
 * onCreateView binds rlTbsView, and initContent then creates the web view, attaches it and starts
 * the load. onDestroyView unbinds the views and destroys the web view.
 */
package com.welberel.highway2.app.feature.common.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class TbsWbkitFragment extends BaseFragment {

    /**
     * Holds the binding made in onCreateView so that onDestroyView can release it.
     */
    Unbinder unbinder;

    @BindView(R.id.rl_tbsView)
    RelativeLayout rlTbsView;

    private X5WebView mWebView;
    private String url;

    /**
     * The fragment starts with an empty argument bundle; currentFragment is not used.
     */
    public static void showTbsWbkitFragment(BaseFragment currentFragment, BasicActivity basicActivity) {
        Bundle bundle = new Bundle();
        TbsWbkitFragment tbsWbkitFragment = new TbsWbkitFragment();
        tbsWbkitFragment.setArguments(bundle);
        basicActivity.startFragment(tbsWbkitFragment);
    }

    public TbsWbkitFragment() {
        super(R.layout.tbs_wbkit_fragment_layout);
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // basicActivity is set again from the host activity once that activity exists.
        basicActivity = (BasicActivity)getActivity();
    }

    @Override
    protected void initContent() {
        // The web view is created in code with no attribute set and added to the container, so
        // rlTbsView must already be bound at this point.
        mWebView = new X5WebView(getContext(), null);
        // MATCH_PARENT both ways, so the web view fills the container.
        rlTbsView.addView(mWebView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Returning false lets the web view load each link itself instead of passing it to
                // another app.
                return false;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }
        });
        mWebView.loadUrl("http://debugtbs.qq.com");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // rlTbsView is bound here, before initContent reads it.
        unbinder = ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The null check covers a view destroyed before initContent created the web view.
        if (mWebView!= null){
            mWebView.destroy();
        }
    }
}
