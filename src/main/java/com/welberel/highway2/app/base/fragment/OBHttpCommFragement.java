/*
 * Abstract base fragment that tags this fragment's HTTP requests and routes the matching responses
 * to a subclass parser. Responses arrive either through the direct onReceivedResponse callback or,
 * when isNeedIdentityRequest() is true, as an EventBus HttpEventBean accepted only if the request
 * carries this instance's identity hash. Both paths meet in onReceivedResponsePlus, which sends
 * code-0 responses to ParserAndProcessData and all others to onRequestFail. onRequestFail offers a
 * retry dialog for a fixed set of URLs and tags. On attach the fragment obtains the provider,
 * rebuilds a preset first request from the constructor Bundle and creates a loading dialog wired
 * to cancel requests under getRequestTag(). Helpers pull JSON out of ResponseMsg and briefly show
 * a result state in a loading dialog.
 */
package com.welberel.highway2.app.base.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.eventbusbean.HttpEventBean;
import com.welberel.highway2.app.base.eventbusbean.OnSendRequestEvent;
import com.welberel.highway2.app.base.service.httpservice.IOBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.base.service.httpservice.OnHttpCommListener;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.util.LoadingDialog;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class OBHttpCommFragement extends BaseFragment implements OnHttpCommListener
{
    /**
     * Recreated on each onAttach, and given the provider and the request tag current at that
     * moment.
     */
    public LoadingDialog loaddialog1 = null;
    /**
     * Set in onAttach when null and refreshed on each onResume. getOBHttpCommProvider() returns
     * this field directly, so it is null before attach.
     */
    private IOBHttpCommProvider mOBHttpCommProvider = null;
    private OBHttpRequest mFirstRequest = null;

    private Bundle firstRequestBundle;

    /**
     * Supplies the value returned by getTitleBarId.
     */
    protected abstract int getTitleBarIdX();

    public enum DataResult
    {
        DR_NORMAL_DATA,             ///正常查询到数据
        DR_EMPTY_DATA_RECORD,   ///空的查询数据结果
        DR_INVALID_DATA_FRORMAT, ///无效的数据格式
        DR_CLIENT_TIME_OUT,
        DR_SEVER_TIME_OUT
    }

    @Override
    protected void initContent(){

    }

    public abstract String getRequestTag();

    /**
     * 处理返回服务器数据的函数.
     *
     * @param request
     * @param response
     * @return
     */
    protected abstract DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response);


    /**
     * Set by onSendRequest and by the OnSendRequestEvent handler; while it is null, every response
     * on the direct path is dropped as a tag mismatch.
     */
    private String tag;

    @Override
    protected int getTitleBarId() {
        return getTitleBarIdX();
    }


    public OBHttpCommFragement(final int layoutResId, final Bundle firstRequestBundle) {
        super(layoutResId);

        this.firstRequestBundle = firstRequestBundle;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Replaces the provider on every resume, including one passed to setOBHttpCommProvider.
        if(basicActivity!=null){
            mOBHttpCommProvider = basicActivity.getObHttpCommProvider(this);
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        // Must run before the cast below, which reads this field and throws ClassCastException
        // unless the provider is an OBHttpCommProvider.
        if(mOBHttpCommProvider==null){
            mOBHttpCommProvider = getObHttpCommProvider(this);
        }

        if(mFirstRequest==null){
            mFirstRequest = OBHttpRequest.fromBundle(firstRequestBundle);
        }
        loaddialog1 = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        // getRequestTag() is read here during attach, so the loading dialog keeps that value even
        // if the tag changes later.
        loaddialog1.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Subscribe
    public void onEventMainThread(OnSendRequestEvent event) {
        OBHttpRequest mHttpRequest = event.getRequest();
        // The tag field is refreshed even when the event carries no request; a null request is
        // simply skipped.
        tag = getRequestTag();
        if(mHttpRequest != null) {
            mHttpRequest.setTag(tag);
        }
    }

    /** 如果是第一次请求,则返回预设请求,否则给请求设置标签后返回. */
    @Override
    public OBHttpRequest onSendRequest(OBHttpRequest request, Bundle requestParams)
    {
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
        // When identity routing is on, this callback does nothing and the HttpEventBean handler
        // takes over, so one response is not processed twice.
        if (!this.isNeedIdentityRequest()) {
            onReceivedResponsePlus(request, response, false);
        }
    }

    @Subscribe
    public void onEventMainThread(HttpEventBean bean) {
        OBHttpRequest request = bean.getRequest();
        OBHttpResponse response = bean.getResponse();

        // 只处理本实例发出的请求的返回
        if(isNeedIdentityRequest() && request.getIdentityHashCode() == System.identityHashCode(this)) {
            onReceivedResponsePlus(request, response, true);
        }
    }

    private void onReceivedResponsePlus(OBHttpRequest request, OBHttpResponse response, boolean isCommon) {
        // A request without a tag is dropped on both paths.
        if (request == null || request.getTag() == null) {
            return;
        }

        // A tag mismatch ends processing only on the direct path; an identity-matched response
        // with tag "A" is parsed even when the current tag is "B".
        if (!request.getTag().equals(tag)) {
            if (!isCommon) {
                return;
            }
        }
        
        // Failures skip the parser. onRequestFail checks the tag again, so an identity-matched
        // failure with a mismatched tag shows nothing.
        if (response.getResultCode() != 0)
        {
            onRequestFail(request, response);
            return;
        }

        DataResult result = ParserAndProcessData(request, response);

        // An absent or empty ResponseMsg is reported as a connection timeout with the nowifi
        // image; a non-empty one is reported as a parse failure with the nolianjie image.
        if (result == DataResult.DR_INVALID_DATA_FRORMAT) {
            if(response.getResponseData().getString("ResponseMsg")==null||response.getResponseData().getString("ResponseMsg").length() <= 0){
                showErrorDialog("与服务器建立连接超时", getResources().getDrawable(R.drawable.nowifi), request);
            } else
                showErrorDialog("解析数据格式失败！请与示例客服联系。", getResources().getDrawable(R.drawable.nolianjie), null);
        } else if (result == DataResult.DR_EMPTY_DATA_RECORD) {
            mOBHttpCommProvider.getPendingRequestCount();
        }
    }


    /**
     * 请求失败时的处理，如果子类需要对该结果进行直接处理直接覆盖该函数即可。
     * @param request
     * @param response
     */
    @SuppressLint("NewApi")
    protected void onRequestFail(OBHttpRequest request, OBHttpResponse response){
        if(!request.getTag().equals(tag)){
            return;
        }
        // Failures from a fragment whose tag is "HomeFragment" produce no UI at all.
        if("HomeFragment".equals(tag)) {
            return;
        }

        String msg="";
        msg = response.getResponseData().getString("ResponseMsg");
        if(msg==null||msg.length()<=0){
            msg = OBHttpResponse.getErrorMsg(response.getResultCode());
        }

        // 以下请求失败时弹出可重新发送请求的对话框
        boolean isneed = false;
        // The retry dialog appears for three specific ServerInfo URLs, any tag containing "RWD" or
        // "Rwd" (for example "RwdListFragment"), or tags equal to the two fragment names below
        // regardless of case; any other failure shows nothing.
        if (request.getServerURL().equals(ServerInfo.SERVER_UPLOAD_DATA_SAP)) {
            isneed = true;
        }
        else if (request.getServerURL().equals(ServerInfo.SERVER_GET_RWD_bianji_tijiao)) {
            isneed = true;
        }
        else if (request.getServerURL().equals(ServerInfo.SERVER_GET_RWD_tuihui_tijiao)) {
            isneed = true;
        } else if(request.getTag().indexOf("RWD") > -1 || request.getTag().indexOf("Rwd") > -1) {
            isneed = true;
        } else if(request.getTag().equalsIgnoreCase("MaintianReplyFragment")) {
            isneed = true;
        } else if(request.getTag().equalsIgnoreCase("MaintainDetailFragment")) {
            isneed = true;
        }

        if(isneed) {
            // show() comes before setContentView because AlertDialog installs its own content when
            // first shown; setting the window content afterwards replaces it with request_fall.
            final AlertDialog alertDialog = new AlertDialog.Builder(basicActivity, R.style.requestfallDialog).create();
            alertDialog.show();
            Window window = alertDialog.getWindow();
            window.setContentView(R.layout.request_fall);
            Button closerequest = (Button) window.findViewById(R.id.closerequest);
            Button refreshrequest = (Button) window.findViewById(R.id.refreshrequest);

            closerequest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });

            refreshrequest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();

                    try {
                        // Resends the same request object through the provider current at click
                        // time; any exception is swallowed, so a failed resend gives no feedback.
                        getOBHttpCommProvider().excuteHttpRequest(request, true, true);
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * Inflates errortoast into a short toast at bottom centre, 80 px above the edge, with the
     * prefix 错误1 in front of the message.
     */
    private void showErrorDialog(String msg, Drawable drawable, OBHttpRequest obHttpRequest){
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


    public IOBHttpCommProvider getOBHttpCommProvider()
    {
        return mOBHttpCommProvider;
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
     * Parses ResponseMsg and returns its "result" array. It returns null when parsing fails, when
     * the word is absent, or when the word appears but is not an array key, because getJSONArray
     * then throws and the exception is caught.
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
     * An empty node reads key at the top level; otherwise key is read inside the object named
     * node. For example, result {"d":{"list":[1]}} with node "d", key "list" and isarray true
     * returns [1]. The return is a JSONArray when isarray is true and a JSONObject otherwise, and
     * null on a missing key or a parse error.
     */
    protected Object getResponseJson(String result, String node, String key, boolean isarray)
    {
        JSONObject json = null;
        JSONArray jsonArray = null;
        try
        {
            JSONObject jsonObject1=new JSONObject(result);
            if(jsonObject1.toString().indexOf(key)>-1){
                if (isarray) {
                    if (!node.equals("")) {
                        jsonArray = jsonObject1.getJSONObject(node).getJSONArray(key);
                    } else {
                        jsonArray = jsonObject1.getJSONArray(key);
                    }
                } else {
                    if (!node.equals("")) {
                        json = jsonObject1.getJSONObject(node).getJSONObject(key);
                    } else {
                        json = jsonObject1.getJSONObject(key);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isarray) {
            return jsonArray;
        } else {
            return json;
        }
    }

    /**
     * Same lookup as getResultContent but for the "data" array.
     */
    protected JSONArray getDataContent(OBHttpResponse response)
    {
        JSONArray resultarry=null;
        try {
            JSONObject jsonObject1=new JSONObject(response.getResponseData().getString("ResponseMsg"));
            if(jsonObject1.toString().indexOf("data")>-1){
                resultarry = jsonObject1.getJSONArray("data");
            }

        } catch (JSONException e){
            e.printStackTrace();
        }

        return  resultarry;
    }


    /**
     * Shows the dialog only if it is not already showing, with state 5 for DR_NORMAL_DATA and 6
     * otherwise. Dismissal is scheduled after 1000 ms in either case.
     */
    public void setdialog(DataResult result,LoadingDialog loaddialog2) {
        final LoadingDialog loaddialogs = loaddialog2;
        if (loaddialogs != null && !loaddialogs.isShowing()) {
            loaddialogs.show();
            if (result == DataResult.DR_NORMAL_DATA) {
                loaddialogs.setstate(5);
            } else
                loaddialogs.setstate(6);
        }
        try {
            // new Handler() binds to the calling thread's Looper; on a thread without one the
            // constructor throws, the empty catch swallows it, and no dismissal is scheduled.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loaddialogs != null) {
                        if (loaddialogs.isShowing()) {
                            loaddialogs.dismiss();
                        }

                    }
                }
            }, 1000);
        } catch (Exception e) {

        }
    }
}
