/*
 * Exposes two methods that page JavaScript can call through the WebView bridge; each returns its
 * string argument unchanged, the first after showing it as a short toast and the second after
 * logging it.
 */
package com.welberel.highway2.app.feature.officework.kaoqin.JsHandle;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class JsInterface {

    private Context mContext;

    public JsInterface(Context mContext) {
        this.mContext = mContext;
    }

    @JavascriptInterface
    public String getHtmlValue(String value){
        Toast.makeText(mContext, value, Toast.LENGTH_SHORT).show();
        return value;
    }
    @JavascriptInterface
    public String getAllValues(String value){
        Log.e("getAllValues", value);
        return value;
    }
}
