/*
 * Shows a web page in an embedded WebView, using the address given to the constructor. initContent
 * loads that page with JavaScript on, caching off and zoom on. The back key first steps through
 * the WebView's own page history and only leaves the fragment when no earlier page remains.
 */
package com.welberel.highway2.fragment.news.tulian;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welberel.highway2.R;
import com.welberel.highway2.fragment.BaseFragment;

public class BannerWebFragment extends BaseFragment {
	private WebView wv;
	private String url;

	public BannerWebFragment(String url) {
		super(R.layout.tl_web_fragment);
		this.url = url;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("关于我们");
	}

	@Override
	protected void initContent() {
		// The view lookup needs the inflated layout, so it happens here rather than in the
		// constructor.
		wv = (WebView) findViewByID(R.id.webview);
		WebSettings settings = wv.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setUseWideViewPort(true);
		settings.setUseWideViewPort(true);
		settings.setAllowFileAccess(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		wv.loadUrl(url);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// While the page history has an entry, the back key is consumed here. Otherwise back()
		// runs and the event still goes on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (wv.canGoBack()) {
				wv.goBack();
				return true;
			}else{
				back();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
