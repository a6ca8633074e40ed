/*
 * Abstract base fragment that connects a BasicActivity host to the app's HTTP provider and lets
 * through only the provider callbacks for this fragment's own requests. On attach it casts the
 * host, rebuilds a preset first request from the constructor Bundle and fetches the provider.
 * onSendRequest hands out that preset when asked for a first request; otherwise it stamps the
 * outgoing request with getRequestTag(). onReceivedResponse drops responses whose tag differs from
 * the last stamped tag. It passes successful ones (result code 0) to the subclass's
 * ParserAndProcessData and sends the rest to onRequestFail, which turns the server message into a
 * toast. Helpers build tagged or untagged POST requests that carry the session ID, pull JSON
 * arrays out of ResponseMsg, make thumbnails and get a location client from the host.
 */
package com.welberel.highway2.app.base.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.service.httpservice.IOBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.base.service.httpservice.OnHttpCommListener;
import com.welberel.highway2.app.data.sharedperference.GlobalData;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MapObhttpFragment extends BaseFragment implements OnHttpCommListener
{
    /**
     * Filled in onAttach only when null, then replaced unconditionally in onActivityCreated;
     * onReceivedResponse reads it for the empty-result case.
     */
    private IOBHttpCommProvider mOBHttpCommProvider = null;
    private OBHttpRequest mFirstRequest = null;

    /**
     * Turned into mFirstRequest in onAttach; the one-argument constructor leaves it null.
     */
    private Bundle firstRequestBundle;
    /**
     * Outcome reported by ParserAndProcessData. onReceivedResponse reacts only to
     * DR_INVALID_DATA_FRORMAT and DR_EMPTY_DATA_RECORD; any other value ends processing after the
     * parser returns.
     */
    public enum DataResult
    {
        DR_NORMAL_DATA,             ///正常查询到数据
        DR_EMPTY_DATA_RECORD,   ///空的查询数据结果
        DR_INVALID_DATA_FRORMAT, ///无效的数据格式
        DR_CLIENT_TIME_OUT,
        DR_SEVER_TIME_OUT
    }

    /**
     * Stamped on every non-first outgoing request and remembered in tag, so it should return the
     * same value on each call or earlier responses will be dropped as mismatches.
     */
    protected abstract String getRequestTag();

    /**
     * 处理返回服务器数据的函数.
     *
     * @param request
     * @param response
     * @return
     */
    protected abstract DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response);

    /**
     * Null until onSendRequest receives a non-null request; until then every response fails the
     * equals check and is ignored.
     */
    private String tag;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }


    public MapObhttpFragment(int layoutResId)
    {
        super(layoutResId);
    }

    public MapObhttpFragment(int layoutResId, Bundle firstRequestBundle) {
        super(layoutResId);
        this.firstRequestBundle = firstRequestBundle;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The host must be a BasicActivity or this cast throws ClassCastException.
        basicActivity = (BasicActivity) activity;
        // Both null guards keep values across a detach and re-attach, so a request passed to
        // setFirstRequest before attach is not overwritten by the Bundle.
        if(mFirstRequest==null){
            mFirstRequest = OBHttpRequest.fromBundle(firstRequestBundle);
        }
        if(mOBHttpCommProvider==null){
            mOBHttpCommProvider = basicActivity.getObHttpCommProvider(this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Unconditional, so this replaces any provider passed to setOBHttpCommProvider before the
        // activity was created.
        mOBHttpCommProvider = basicActivity.getObHttpCommProvider(this);
        setTitleBarVisibility(true);
        setTitle("");
        // Only the navigation button gets behaviour (back()); the unhandled-click and menu
        // listeners are cleared.
        setOnNavigationButtonClickListener(() -> back());
        setOnUnhandleClickListener(null);
        setOnMenuButtonClickListener(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Always returns false; a subclass must override it to handle keys.
        return false;
    }

    /** 如果是第一次请求,则返回预设请求,否则给请求设置标签后返回. */
    @Override
    public OBHttpRequest onSendRequest(OBHttpRequest request, Bundle requestParams)
    {
        // A null request means the provider wants the first request. The preset is returned
        // without setting its tag or updating the tag field, so its response passes
        // onReceivedResponse only if it already carries the current tag.
        if(request==null){
            return mFirstRequest;
        }
        tag = getRequestTag();
        request.setTag(tag);
        return request;
    }

    /** 执行接收到网络请求返回后的数据处理工作. */
    @Override
    public void onReceivedResponse(OBHttpRequest request, OBHttpResponse response)
    {
        // Responses to untagged requests are ignored like any other tag mismatch.
        if(request.getTag()==null||!request.getTag().equals(tag)){
            return;
        }
        // A result code of 0 is the only success path; any other code goes to onRequestFail and
        // the parser is never called.
        if (response.getResultCode() == 0)
        {
            DataResult result = ParserAndProcessData(request, response);
            if (result == DataResult.DR_INVALID_DATA_FRORMAT)
            {
                // For a format failure, an absent or empty ResponseMsg is reported as a connection
                // timeout with the nowifi image; a non-empty one is reported as a parse failure
                // with the nolianjie image.
                if(response.getResponseData().getString("ResponseMsg")==null||response.getResponseData().getString("ResponseMsg").length() <= 0){
                    showErrorDialog("与服务器建立连接超时", getResources().getDrawable(R.drawable.nowifi), request);
                }else
                    showErrorDialog("解析数据格式失败！请与示例客服联系。", getResources().getDrawable(R.drawable.nolianjie), null);
            } else if (result == DataResult.DR_EMPTY_DATA_RECORD)
            {
                mOBHttpCommProvider.getPendingRequestCount();
            }
        }else{
            // onRequestFail repeats the tag check, so calling it directly with another fragment's
            // request shows nothing.
            onRequestFail(request, response);
            return;
        }
    }


    /**
     * 请求失败时的处理，如果子类需要对该结果进行直接处理直接覆盖该函数即可。
     * @param request
     * @param response
     */
    protected void onRequestFail(OBHttpRequest request, OBHttpResponse response){
        if(request.getTag()==null||!request.getTag().equals(tag)){
            return;
        }
        String msg="";
        // The server's own ResponseMsg is preferred; when it is null or empty the text comes from
        // getErrorMsg for the result code.
        msg = response.getResponseData().getString("ResponseMsg");
        if(msg==null||msg.length()<=0){
            msg = OBHttpResponse.getErrorMsg(response.getResultCode());
        }
        Drawable drawable = getResources().getDrawable(R.drawable.nowifi);
        String text;
        // A message containing the word for "service" gets a contact-support suffix and the
        // nolianjie image. Any other message is replaced by a generic poor-network text with the
        // nowifi image.
        if(msg.indexOf("服务")>-1){
            text=msg+",请与示例客服联系";
            drawable = getResources().getDrawable(R.drawable.nolianjie);
        }else{
            text="您的网络不太通畅哦";
        }
        // Checked last, so a message containing "communication interrupted" shows only a plain
        // short toast and skips the text chosen above.
        if(msg.indexOf("通信中断")>-1){
            Toast.makeText(basicActivity, "无法与服务器连接.", Toast.LENGTH_SHORT).show();
        }else
            showErrorDialog(text, drawable,request);
    }

    /**
     * Inflates the errortoast layout into a short custom toast at bottom centre, 80 px above the
     * edge, and puts the prefix 错误1 in front of the message.
     */
    private void showErrorDialog(String msg, Drawable drawable,final OBHttpRequest request){
        LayoutInflater inflater = LayoutInflater.from(basicActivity);
        View layout = inflater.inflate(R.layout.errortoast, null);
        TextView textView = (TextView) layout.findViewById(R.id.msg_text);
        textView.setText("错误1"+msg);
        Toast toast = new Toast(basicActivity);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, 80);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }


    /**
     * Asks the host on each call instead of returning mOBHttpCommProvider, so a provider passed to
     * setOBHttpCommProvider is not what this returns.
     */
    public IOBHttpCommProvider getOBHttpCommProvider()
    {
        return basicActivity.getObHttpCommProvider(this);
    }

    public void setOBHttpCommProvider(IOBHttpCommProvider oBHttpCommProvider)
    {
        mOBHttpCommProvider = oBHttpCommProvider;
    }

    public OBHttpRequest getFirstRequest()
    {
        return mFirstRequest;
    }

    public void setFirstRequest(OBHttpRequest firstRequest)
    {
        mFirstRequest = firstRequest;
    }

    /**
     * Parses ResponseMsg as a JSON object. The "result" test searches the whole serialized text,
     * so the word appearing only inside a value makes getJSONArray throw; that exception is caught
     * like a parse error, and null is returned.
     */
    protected JSONArray getResultContent(OBHttpResponse response)
    {
        JSONArray resultarry=null;
        try {
            JSONObject jsonObject1=new JSONObject(response.getResponseData().getString("ResponseMsg"));
            if(jsonObject1.toString().indexOf("result")>-1){
                resultarry = jsonObject1.getJSONArray("result");
            }

        } catch (JSONException e){
            e.printStackTrace();
        }

        return  resultarry;
    }
    /**
     * Same lookup as getResultContent but for the "weather" array; it also returns null when
     * parsing fails or the key is absent.
     */
    protected JSONArray getWeatherContent(OBHttpResponse response)
    {
        JSONArray resultarry=null;
        try {
            JSONObject jsonObject1=new JSONObject(response.getResponseData().getString("ResponseMsg"));
            if(jsonObject1.toString().indexOf("weather")>-1){
                resultarry = jsonObject1.getJSONArray("weather");
            }

        } catch (JSONException e){
            e.printStackTrace();
        }

        return  resultarry;
    }

    /**
     * Builds a POST request with loop-back off, the service index in its params Bundle under
     * "index", the given URL and the given tag. SessionID and an empty DBName are written into the
     * caller's own json object before it is serialized.
     */
    @Override
    public void sendObHttpRequest(OBHttpCommProvider oBHttpCommProvider, JSONObject json, int serviceIndex, String requestInterface, String Tag)
    {
        // Logs at error level under the fragment's own tag, not the request tag.
        Log.e(getTag(), "sendObHttpRequest");
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);

		/**指定发送post请求*/
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle params = new Bundle();
        params.putInt("index", serviceIndex);
        request.setRequestParams(params);
        request.setServerURL(requestInterface);
        request.setTag(Tag);
        //指定post json格式
        try
        {
            json.put("SessionID", GlobalData.getInstance().getSessionID());
            json.put("DBName", "");

        } catch (Exception e)
        {
            // A failure to add the session fields is only printed; the request is still sent with
            // whatever json already holds.
            e.printStackTrace();
        }
        request.setJsonString(json.toString());

        //如果当前mOBHttpCommProvider还未关联服务，则将此请求加到缓存中，等待OBHttpCommProvider绑定好服务将该请求抛出。
        if (!oBHttpCommProvider.isBound())
        {
            // While the provider has no bound service the request is queued, and the provider
            // sends it once binding completes.
            oBHttpCommProvider.addToPenddingRequests(request);
        }
        //已经绑定好服务，则直接请求
        else
        {
            try
            {
                oBHttpCommProvider.excuteHttpRequest(request, true, false);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // Runs right after queuing or dispatch, so it does not wait for the response.
        oBHttpCommProvider.hideWaitingDialog();//如果已经显示的提示弹框，则关掉
    }
    /**
     * Same as the five-argument overload except that no tag is set on the request here.
     */
    public void sendObHttpRequest(OBHttpCommProvider oBHttpCommProvider, JSONObject json, int serviceIndex, String requestInterface)
    {
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle params = new Bundle();
        params.putInt("index", serviceIndex);
        request.setRequestParams(params);
        request.setServerURL(requestInterface);
        //指定post json格式
        try
        {
            json.put("SessionID", GlobalData.getInstance().getSessionID());
            json.put("DBName", "");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        request.setJsonString(json.toString());

        //如果当前mOBHttpCommProvider还未关联服务，则将此请求加到缓存中，等待OBHttpCommProvider绑定好服务将该请求抛出。
        if (!oBHttpCommProvider.isBound())
        {
            oBHttpCommProvider.addToPenddingRequests(request);
        }
        //已经绑定好服务，则直接请求
        else
        {
            try
            {
                oBHttpCommProvider.excuteHttpRequest(request, true, false);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        oBHttpCommProvider.hideWaitingDialog();//如果已经显示的提示弹框，则关掉
    }

    /**
     * Same errortoast layout as showErrorDialog, but with default placement and the content shown
     * without a prefix.
     */
    @Override
    public void ShowMyToast(String content)
    {
        LayoutInflater inflater = LayoutInflater.from(basicActivity);
        View layout = inflater.inflate(R.layout.errortoast, null);
        TextView textView = (TextView) layout.findViewById(R.id.msg_text);
        textView.setText(content);
        Toast toast = new Toast(basicActivity);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
    /**
     * 根据文件路径读取图片并生成指定大小的缩略图
     */
    @Override
    protected synchronized Bitmap getBitmapFromFile(String dst, int width, int height) {
        // synchronized makes calls on this fragment instance run one at a time. A missing file
        // prints the trace and returns null. extractThumbnail scales and centre-crops the decoded
        // image to exactly width by height.
        FileInputStream fis;
        Bitmap bmp = null;

        try {
            fis = new FileInputStream(dst);
            BitmapDrawable bd = new BitmapDrawable(this.getResources(), fis);
            bmp = bd.getBitmap();
            bmp = ThumbnailUtils.extractThumbnail(bmp,width,height);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bmp;

    }
    @Override
    public AMapLocationClient getAMapLocationClient(AMapLocationListener lisener, int intervals){
        // Delegates to the host activity, which decides the client for the listener and interval.
        return basicActivity.getMapLocationClient(lisener, intervals);
    }
}
