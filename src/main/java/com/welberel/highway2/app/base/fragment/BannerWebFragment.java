/*
 * Shows a page in a WebView inside a BaseFragment, in one of two modes picked by the title. With
 * the news title it shows a bottom tab bar whose statistics, weather and dynamics tabs each
 * rebuild url from the current server and reload it. With any other title it loads the given url
 * and shows back, forward and reload buttons. Every load goes through loadURL, which resets the
 * progress bar and keeps link clicks inside the WebView. The hardware back key walks WebView
 * history before it leaves the fragment.
 */
package com.welberel.highway2.app.base.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.welberel.highway2.R;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.widgt.MapBottomTabItem;

public class BannerWebFragment extends BaseFragment {
	private String url ;
	private WebView wv;
	/**
	 * The constructor always overwrites this default, and the value later decides which layout
	 * mode initContent uses.
	 */
	private String title="最新动态";

	private ImageView back_btn,gonext_btn,reload_btn;
	
	private ProgressBar bars;

	private LinearLayout zuixinBottomtab,menus_lin;
	/**
	 * The statistics tab is looked up in this array to pick the tab selected at start, and each
	 * entry is cast to MapBottomTabItem when tabs are clicked.
	 */
	private int[]tabItemIDs={R.id.ch_tongji,R.id.ch_tianqi,R.id.ch_xiaoxi,R.id.ch_dongtai};
	public BannerWebFragment(String url, String title) {
		super(R.layout.tl_web_fragment);
		this.url = url;
		this.title = title;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.setTitle(title);
	}
	@SuppressLint("NewApi")
	@Override
	protected void initContent() {
		wv = (WebView) this.findViewByID(R.id.webview);
		bars = (ProgressBar) this.findViewByID(R.id.bars);
		zuixinBottomtab = (LinearLayout)this.findViewByID(R.id.zuixinbottom_tab);
		menus_lin = (LinearLayout)this.findViewByID(R.id.menus_lin);
		// In news mode the url passed to the constructor is discarded and replaced with the
		// statistics page for the user's organ code, so loadURL below opens that page instead.
		if("最新动态".equals(title)){
			zuixinBottomtab.setVisibility(View.VISIBLE);
			for(int id :tabItemIDs){
				if(id==R.id.ch_tongji){
					if(ServerInfo.CURRENT_SERVER_URL.equalsIgnoreCase("http://203.0.113.1:8383")){
						url="http://203.0.113.1:8382/zwtjt/index.html?organ="+this.getUserInfo().getOrganStrucCode();
					}else{
						url =  "http://stats.example:8083/zwtjt/?organ="+this.getUserInfo().getOrganStrucCode();
					}
					this.findViewByID(id).setSelected(true);
				}
				this.findViewByID(id).setOnClickListener(tabOnClickListener);
			}
		}else{
			menus_lin.setVisibility(View.VISIBLE);
		}
		back_btn=(ImageView)this.findViewByID(R.id.back_btn);
		gonext_btn=(ImageView)this.findViewByID(R.id.gonext_btn);
		reload_btn=(ImageView)this.findViewByID(R.id.reload_btn);
		back_btn.setOnClickListener(menuOnClickListener);
		gonext_btn.setOnClickListener(menuOnClickListener);
		reload_btn.setOnClickListener(menuOnClickListener);
		// JavaScript is on, caching is off so every load fetches afresh, and wide viewport with
		// overview mode fits the page to the screen width. Zoom works by pinch while the on-screen
		// zoom buttons stay hidden.
		WebSettings websetting = wv.getSettings();

		websetting.setJavaScriptEnabled(true);				//支持js
		websetting.setUseWideViewPort(true);
		websetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		websetting.setDisplayZoomControls(false); //不显示屏幕控制按钮
		websetting.setCacheMode(WebSettings.LOAD_NO_CACHE);	//不能使用缓存
		websetting.setAllowFileAccess(true);
		websetting.setBuiltInZoomControls(true);
		websetting.setSupportZoom(true);
		websetting.setLoadWithOverviewMode(true);
		// Must come after the lookups above, because loadURL uses both wv and bars.
		loadURL();
	}

	private View.OnClickListener tabOnClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Marks only the clicked tab as selected and clears the rest, before any page is
			// chosen.
			for (int i = 0; i < tabItemIDs.length; i++) {
				if(v.getId()==tabItemIDs[i]){
					((MapBottomTabItem)findViewByID(tabItemIDs[i])).setSelected(true);
				}else{
					((MapBottomTabItem)findViewByID(tabItemIDs[i])).setSelected(false);
				}
			}
			switch(v.getId()){
				case R.id.ch_tongji:
					if(ServerInfo.CURRENT_SERVER_URL.equalsIgnoreCase("http://203.0.113.1:8383")){
						url="http://203.0.113.1:8382/zwtjt/index.html?organ="+getUserInfo().getOrganStrucCode();
					}else{
						url =  "http://stats.example:8083/zwtjt/?organ="+getUserInfo().getOrganStrucCode();
					}
					loadURL();
					break;
				case R.id.ch_tianqi:
					// Weather starts with one region and switches to the other only when the
					// current server equals the compared server string exactly.
					url="http://203.0.113.2:8009/getweatherbyxzqh/四川";
					if(ServerInfo.CURRENT_SERVER_URL.equals("http://203.0.113.1:8383")){
						url="http://203.0.113.2:8009/getweatherbyxzqh/吉林";
					}
					loadURL();
					break;
				// The message tab only changes the selection; it loads nothing, so the previous
				// page stays.
				case R.id.ch_xiaoxi:
					break;
				case R.id.ch_dongtai:
					// The dynamics page loads only when the current server matches; on other
					// servers the tab becomes selected but the page does not change.
					if(ServerInfo.CURRENT_SERVER_URL.equals("http://203.0.113.2:8009")){
						url="http://203.0.113.2:8008/lwyxt_wap/index.html";
						loadURL();
					}
					break;

			}
		}
	};

	private View.OnClickListener menuOnClickListener=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.back_btn:
					boolean b = wv.canGoBack();
					if(b){
						wv.goBack();
					}
					break;
				case R.id.gonext_btn:
					b = wv.canGoForward();
					if(b){
						wv.goForward();
					}
					break;
				case R.id.reload_btn:
					wv.reload();
				   break;
			}
		}
	};
	
	/**
	 * Shows the progress bar at 0, starts the load, then installs both clients again on every
	 * call. The WebViewClient loads each clicked link in the same view and returns true to mark it
	 * handled, so no outside browser opens. The WebChromeClient moves the bar until progress
	 * reaches 100 and then hides it; the next loadURL call makes it visible again.
	 */
	private void loadURL(){
		bars.setVisibility(View.VISIBLE);
		 bars.setProgress(0);

 		wv.loadUrl(url);  		
 		
 		wv.setWebViewClient(new WebViewClient() {  		
 			@Override  
 			public boolean shouldOverrideUrlLoading(WebView view, String url) {
 				view.loadUrl(url);// 载入网页
 				return true;
	 		}
 		});
 		
 		wv.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if(newProgress==100){
					bars.setVisibility(View.GONE);
				}else{
					bars.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	/**
	 * When the page has history the back key steps back in the WebView, otherwise back() leaves
	 * the fragment. Either way it still returns the superclass result.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(wv.canGoBack()){
				wv.goBack();
			}else{
				back();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Gives BaseFragment the ID of the title bar view in this layout.
	 */
	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}
}
