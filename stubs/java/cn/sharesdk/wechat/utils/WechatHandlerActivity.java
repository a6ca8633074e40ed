// Stand-in for ShareSDK's WechatHandlerActivity: the activity WeChat calls back; nothing comes from WeChat here, so it just closes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    /** A request from WeChat to open this app. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** A message WeChat asks this app to show. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
