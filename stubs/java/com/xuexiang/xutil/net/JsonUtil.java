// Stand-in for XUtil's JsonUtil (com.github.xuexiangjys:XUtil, not served): turns text or objects into org.json objects.
package com.xuexiang.xutil.net;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json 工具
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    /**
     * 把 json 文本（或可序列化为 json 对象的对象）转为 JSONObject，无法转换时返回 null
     */
    public static JSONObject toJSONObject(Object object) {
        if (object == null) {
            return null;
        }
        String json = object instanceof String ? (String) object : new Gson().toJson(object);
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
