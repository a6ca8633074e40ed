// Stand-in for XHttp2's CallBackProxy (com.github.xuexiangjys:XHttp2, not served): unwraps the result envelope for a SimpleCallBack.
package com.xuexiang.xhttp2.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/**
 * 代理回调：把响应体当作结果外壳解析，成功时把其中的数据（按回调声明的类型）交给回调，失败时交出 ApiException。
 * <p>
 * 调用处的外壳类型（T）在运行时已被擦除，所以外壳按字段识别：
 * 有 stateCode 时 stateCode 为 1 即成功，数据在 result，提示在 stateMessage；
 * 否则 code 为 0（或没有 code）即成功，数据在 data，提示在 msg。响应不是对象时整个作为数据。
 */
public class CallBackProxy<T extends ApiResult<R>, R> {

    private final SimpleCallBack<R> mCallBack;

    public CallBackProxy(SimpleCallBack<R> callBack) {
        mCallBack = callBack;
    }

    public SimpleCallBack<R> getCallBack() {
        return mCallBack;
    }

    /**
     * 解析响应体，返回回调要的数据；失败时抛出 ApiException
     */
    public R parse(String body) throws ApiException {
        // The proxy's type argument T plays no part here: the envelope is recognised by its field
        // names, whereas the library's CallBackProxy parses the body into the ApiResult subclass
        // declared by the proxy's own subclass.
        return parseResult(body, getDataType());
    }

    /**
     * 按上面的外壳规则解析响应体，把数据转为 dataType；失败时抛出 ApiException
     */
    public static <D> D parseResult(String body, Type dataType) throws ApiException {
        JsonElement root = JsonParser.parseString(body == null ? "" : body);
        JsonElement data = root;
        if (root.isJsonObject()) {
            JsonObject object = root.getAsJsonObject();
            boolean success;
            int code;
            String msg;
            if (object.has("stateCode")) {
                code = object.get("stateCode").getAsInt();
                success = code == 1;
                msg = getString(object, "stateMessage");
                data = object.get("result");
            } else {
                code = object.has("code") ? object.get("code").getAsInt() : 0;
                success = code == 0;
                msg = getString(object, "msg");
                data = object.get("data");
            }
            if (!success) {
                throw new ApiException(msg == null || msg.isEmpty() ? "请求失败(" + code + ")" : msg, code);
            }
        }
        if (data == null || data.isJsonNull()) {
            return null;
        }
        if (dataType == String.class) {
            @SuppressWarnings("unchecked")
            D text = (D) (data.isJsonPrimitive() ? data.getAsString() : data.toString());
            return text;
        }
        return new Gson().fromJson(data, dataType);
    }

    private static String getString(JsonObject object, String name) {
        JsonElement e = object.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /**
     * 回调声明的数据类型，例如 new TipRequestCallBack&lt;List&lt;HthVo&gt;&gt;() {} 的 List&lt;HthVo&gt;；未声明时为 Object
     */
    Type getDataType() {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        Type type = mCallBack.getClass();
        while (type != null) {
            Class<?> raw;
            if (type instanceof ParameterizedType) {
                ParameterizedType pt = (ParameterizedType) type;
                raw = (Class<?>) pt.getRawType();
                Type[] args = pt.getActualTypeArguments();
                TypeVariable<?>[] vars = raw.getTypeParameters();
                for (int i = 0; i < vars.length && i < args.length; i++) {
                    Type arg = args[i];
                    if (arg instanceof TypeVariable && bound.containsKey(arg)) {
                        arg = bound.get(arg);
                    }
                    bound.put(vars[i], arg);
                }
            } else {
                raw = (Class<?>) type;
            }
            if (raw == SimpleCallBack.class) {
                Type result = bound.get(SimpleCallBack.class.getTypeParameters()[0]);
                return result == null || result instanceof TypeVariable ? Object.class : result;
            }
            type = raw.getGenericSuperclass();
        }
        return Object.class;
    }
}
