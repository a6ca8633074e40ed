/*
 * Receives requests that WeChat forwards through the ShareSDK handler activity. A get-message
 * request relaunches this app, and a show-message request carrying app-extension data shows that
 * data's extra info as a toast.
 */
package com.welberel.highway2.app.base.activity.wxapi;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 * 微信分享的回调函数
 */
public class WXEntryActivity extends WechatHandlerActivity {

	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		Log.e("WXEntryActivity", "onGetMessageFromWXReq");
		if (msg != null) {
			// getLaunchIntentForPackage resolves the app's own launcher entry, so the request
			// takes the user to the app's start screen.
			Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
			startActivity(iLaunchMyself);
		}
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
		Log.e("WXEntryActivity", "onShowMessageFromWXReq");
		// Only app-extension objects carry extInfo, so other media types pass through without any
		// effect.
		if (msg != null && msg.mediaObject != null && (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
    }
}
