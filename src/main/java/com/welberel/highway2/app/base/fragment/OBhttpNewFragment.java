/*
 * Drives one fragment's HTTP request cycle. On attach, it builds the initial request from the
 * constructor bundle and obtains a provider. onSendRequest stamps every outgoing request with the
 * subclass tag and remembers it, and onReceivedResponse drops any response whose tag differs. A
 * success (result code 0) goes to the subclass parser, and a bad format is reported in a toast.
 * Failures go to onRequestFail, which offers a close/retry dialog for certain URLs and tags.
 * Helpers pull named arrays out of the ResponseMsg JSON and flash a loading dialog.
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
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.service.httpservice.IOBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.base.service.httpservice.OnHttpCommListener;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.util.LoadingDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class OBhttpNewFragment extends BaseXinFragment implements OnHttpCommListener {

    /**
     * Set in onAttach only when null, then replaced unconditionally in onActivityCreated.
     */
    private IOBHttpCommProvider mOBHttpCommProvider = null;
    /**
     * Built from the bundle on the first attach only, so a re-attach keeps the same request
     * object.
     */
    private OBHttpRequest mFirstRequest = null;
    public LoadingDialog loaddialog1 = null;
    Handler handler1 = new Handler();
    /**
     * Holds the tag stamped by the latest onSendRequest; incoming responses must carry an equal
     * tag to be handled.
     */
    private String tag;

    /**
     * Of these kinds, only DR_INVALID_DATA_FRORMAT and DR_EMPTY_DATA_RECORD get their own branch
     * in onReceivedResponse.
     */
    public static enum DataResult {
        DR_NORMAL_DATA,
        DR_EMPTY_DATA_RECORD,
        DR_INVALID_DATA_FRORMAT,
        DR_CLIENT_TIME_OUT,
        DR_SEVER_TIME_OUT,
    }
    private Bundle firstRequestBundle;

    public OBhttpNewFragment(int layoutResID, Bundle args) {
        super(layoutResID);
        // The bundle is kept raw and only turned into a request in onAttach.
        this.firstRequestBundle = args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must be a BasicActivity, otherwise this cast throws
        // ClassCastException.
        basicActivity = (BasicActivity) activity;
        if (mFirstRequest == null) {
            mFirstRequest = OBHttpRequest.fromBundle(firstRequestBundle);
        }
        if (mOBHttpCommProvider == null) {
            mOBHttpCommProvider = getObHttpCommProvider(this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fetched again even though onAttach may already have set it.
        mOBHttpCommProvider = getObHttpCommProvider(this);
        loaddialog1 = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        // The provider must be the concrete OBHttpCommProvider for this cast to succeed; the
        // dialog receives the same tag that onSendRequest stamps.
        loaddialog1.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public OBHttpRequest onSendRequest(OBHttpRequest requestIn, Bundle bundle) {
        // A null request asks for the initial request. It goes out tagged like every other
        // request, and the tag field is remembered.
        if (requestIn == null) {
            tag = getRequestTag();
            if (mFirstRequest != null) {
                mFirstRequest.setTag(tag);
            }
            return mFirstRequest;
        }
        // A request built by a subclass has its own tag overwritten here. Its response is
        // therefore accepted only while getRequestTag still returns the same value.
        tag = getRequestTag();
        requestIn.setTag(tag);
        return requestIn;
    }

    @Override
    public void onReceivedResponse(OBHttpRequest request, OBHttpResponse response) {
        // Untagged responses, and responses stamped by another fragment or under an older tag, are
        // ignored silently.
        if (request.getTag() != null && request.getTag().equals(tag)) {
            if (response.getResultCode() == 0) {
                DataResult result = ParserAndProcessData(request, response);
                // An invalid format with a missing or empty ResponseMsg is reported as a
                // connection timeout with the no-wifi icon. An invalid format that does have a
                // message is reported as a parse failure instead.
                if(result == DataResult.DR_INVALID_DATA_FRORMAT
                        && (response.getResponseData().getString("ResponseMsg") == null || response
                        .getResponseData().getString("ResponseMsg")
                        .length() <= 0)) {
                    showErrorDialog("与服务器建立连接超时", getResources().getDrawable(R.drawable.nowifi), request);
                } else if(result == DataResult.DR_INVALID_DATA_FRORMAT) {
                    Drawable myDrawable = getResources().getDrawable(
                            R.drawable.nolianjie);
                    showErrorDialog("解析数据格式失败！请与示例客服联系。",
                            myDrawable, null);
                } else if(result == DataResult.DR_EMPTY_DATA_RECORD){
                    mOBHttpCommProvider.getPendingRequestCount();
                    result = DataResult.DR_NORMAL_DATA;
                }
            } else {
                // Any nonzero result code takes the failure path.
                onRequestFail(request, response);
            }
        }
    }

    /** 对可重试的请求失败，弹出关闭/重新请求对话框 */
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    protected void onRequestFail(OBHttpRequest request, OBHttpResponse response) {
        // Failures for the tag "HomeFragment" produce no UI at all.
        if (request.getTag().equals(tag)
                && tag.equals("HomeFragment")) {/* nothing */} else if (request
                .getTag().equals(tag)) {

            String msg = response.getResponseData().getString("ResponseMsg");
            if (msg == null || msg.length() <= 0) {
                String errmsg = OBHttpResponse.getErrorMsg(response
                        .getResultCode());
            }

            boolean isPS = request.getServerURL()
                    .equals(ServerInfo.SERVER_UPLOAD_DATA_SAP);

            // The retry dialog appears only for the upload URL, the two RWD submit URLs, tags
            // containing "RWD" or "Rwd", or the two maintenance tags compared case-insensitively.
            // Every other failure shows nothing.
            if ((isPS)
                    || request.getServerURL()
                    .equals(ServerInfo.SERVER_GET_RWD_bianji_tijiao)
                    || request.getServerURL()
                    .equals(ServerInfo.SERVER_GET_RWD_tuihui_tijiao)
                    || request.getTag().indexOf("RWD") > -1
                    || request.getTag().indexOf("Rwd") > -1
                    || request.getTag().equalsIgnoreCase("MaintianReplyFragment")
                    || request.getTag().equalsIgnoreCase("MaintainDetailFragment")
                    ) {
                final AlertDialog dlg = new AlertDialog.Builder(
                        basicActivity, R.style.requestfallDialog).create();
                // show() must come first: AlertDialog installs its own layout when it is first
                // shown, which would replace a content view set earlier.
                dlg.show();
                Window window = dlg.getWindow();
                window.setContentView(R.layout.request_fall);
                Button closerequest = (Button) window
                        .findViewById(R.id.closerequest);
                Button refreshrequest = (Button) window
                        .findViewById(R.id.refreshrequest);
                closerequest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                    }

                });
                refreshrequest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                        try {
                            // Re-sends the same request object, which still carries the tag, so
                            // its response passes the tag check again. Exceptions from the retry
                            // are swallowed.
                            getOBHttpCommProvider().excuteHttpRequest(request, true, true);
                        } catch (Exception e) {
                        }
                    }
                });
                return;
            }
        }

    }

    /**
     * Shows the message, prefixed with fixed text, as a short custom toast inflated from the
     * errortoast layout, placed centred 80 px above the bottom.
     */
    private void showErrorDialog(String msg, Drawable tips, OBHttpRequest request) {
        LayoutInflater inflater = LayoutInflater.from(basicActivity);
        View dialogView = inflater
                .inflate(R.layout.errortoast, null);
        TextView mestext = (TextView) dialogView
                .findViewById(R.id.msg_text);
        mestext.setText("错误1" + msg);
        Toast toast = new Toast(basicActivity);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 80);
        toast.setDuration(Toast.LENGTH_SHORT);

        toast.setView(dialogView);
        toast.show();
    }

    /**
     * @return the mOBHttpCommProvider
     */
    public IOBHttpCommProvider getOBHttpCommProvider() {
        return mOBHttpCommProvider;
    }

    /**
     * @param mOBHttpCommProvider the mOBHttpCommProvider to set
     */
    public void setOBHttpCommProvider(IOBHttpCommProvider mOBHttpCommProvider) {
        this.mOBHttpCommProvider = mOBHttpCommProvider;
    }

    /**
     * @return the mFirstRequest
     */
    public OBHttpRequest getFirstRequest() {
        return mFirstRequest;
    }

    /**
     * @param mFirstRequest the mFirstRequest to set
     */
    public void setFirstRequest(OBHttpRequest mFirstRequest) {
        this.mFirstRequest = mFirstRequest;
    }

    /**
     * [result]数组处理
     * @Title: getResultContent
     * @param response
     * @return: JSONArray
     */
    protected JSONArray getResultContent(OBHttpResponse response) {
        // Parses ResponseMsg as a JSON object and returns its "result" array, or null. The
        // substring test scans the whole serialised text, so "result" appearing anywhere, even as
        // a value, passes. In that case getJSONArray throws if the top-level key is absent or not
        // an array, and the catch turns that into null.
        JSONArray data = null;
        try {
            JSONObject jsonReturn = new JSONObject(response.getResponseData()
                    .getString("ResponseMsg"));

            if (jsonReturn.toString().indexOf("result") > -1) {
                data = jsonReturn.getJSONArray("result");
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return data;
    }

    /**
     * [data]数组处理
     *
     * @Title: getDataContent
     * @param response
     * @return: JSONArray
     */
    protected JSONArray getDataContent(OBHttpResponse response) {
        // Same scheme as getResultContent, keyed on "data": a parse failure or a missing array
        // yields null.
        JSONArray data = null;
        try {
            JSONObject jsonReturn = new JSONObject(response.getResponseData()
                    .getString("ResponseMsg"));

            if (jsonReturn.toString().indexOf("data") > -1) {
                data = jsonReturn.getJSONArray("data");
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return data;
    }

    /**
     * Same scheme again for the "weather" array, returning null when it cannot be read.
     */
    protected JSONArray getWeatherContent(OBHttpResponse response) {
        JSONArray data = null;
        try {
            JSONObject jsonReturn = new JSONObject(response.getResponseData()
                    .getString("ResponseMsg"));

            if (jsonReturn.toString().indexOf("weather") > -1) {
                data = jsonReturn.getJSONArray("weather");
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return data;
    }

    /*显示加载状态对话框（仅当其未显示时），1秒后自动关闭*/
    public void setdialog(DataResult result, final LoadingDialog loaddialog) {
        // The dialog is shown only if it is not already visible, with state 5 for normal data and
        // 6 for any other result. The 1000 ms dismissal is scheduled either way, so a dialog that
        // was already showing also closes after one second.
        boolean loading = loaddialog != null ? true : false;
        if (loading && !loaddialog.isShowing()) {
            loaddialog.show();
            if (result == DataResult.DR_NORMAL_DATA) {
                loaddialog.setstate(5);
            } else {
                loaddialog.setstate(6);
            }

        }
        try {
            (new Handler()).postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (loaddialog != null && loaddialog.isShowing()) {
                        loaddialog.dismiss();

                    }

                }

            }, 1000);
        } catch (Exception e) {


        }
    }

    @Override
    protected void initContent() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The returned kind selects the branch in onReceivedResponse; it is called only for result
     * code 0 with a matching tag.
     */
    protected abstract DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response);

    /**
     * The value must stay the same between sending and receiving, because responses are matched to
     * it with equals; it is also handed to the loading dialog.
     */
    protected abstract String getRequestTag();
}
