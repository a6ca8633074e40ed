/*
 * Fetches two counts from the server, shows them in a panel, and opens a list fragment when one of
 * the count rows is tapped. prepareInitial looks up the views, wires the row listeners and sends
 * the count request, and initialContentView sends that request again. The response writes Count1
 * and Count2 into the two number views. A tap builds a list request with getSendRequest and hands
 * it, with the number currently shown, to the parent fragment set through setParentFragment, so
 * that setter must run before any tap. Requests carry the panel's tag, so pause and destroy can
 * cancel those still pending.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;
import com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.fragment.NjRwdListFragment;
import com.welberel.highway2.app.util.JsonUtils;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class NjRwdManageTag extends LinearLayout implements
        OnInitialContentViewListener, ToolsFragment.FragmentListener {
    private BasicActivity basicActivity;
    private LayoutInflater inflater;
    private TextView wxd_num_txt;
    private TextView xdwwx_num_txt;
    private TextView ljcl_num_txt;
    private LinearLayout wxd_lin;
    private LinearLayout xdwwx_lin;
    private LinearLayout ljcl_lin;
    private String sessionid;
    /**
     * Set only through setParentFragment. Both row click handlers dereference it.
     */
    BaseFragment parentFragment;

    /**
     * The context must be a BasicActivity, or the cast throws. The tag set here is the same string
     * used when requests are queued, which lets the cancel calls below match them.
     */
    public NjRwdManageTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.basicActivity = (BasicActivity) context;
        this.sessionid = GlobalData.getInstance().getSessionID();
        this.inflater = LayoutInflater.from(context);
        this.setTag("内江任务单");
    }

    @Override
    public void onDestroyFragment() {
        ApiClient.getInstance().cancelAllRequest(NjRwdManageTag.this.getTag());
    }

    @Override
    public void onPauseFragment() {
        // Cancelling on pause means a count response arriving after a pause is not delivered, so
        // the numbers keep their earlier values.
        ApiClient.getInstance().cancelAllRequest(NjRwdManageTag.this.getTag());
    }

    @Override
    public void initialContentView() {
        // Sends the count request again. The response handler writes to the number views, so
        // prepareInitial must already have looked them up.
        sendDiseasewxRequest();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void prepareInitial(String code) {
        this.wxd_num_txt = (TextView) this.findViewById(R.id.wxd_num_txt);
        this.xdwwx_num_txt = (TextView) this.findViewById(R.id.xdwwx_num_txt);
        this.ljcl_num_txt = (TextView) this.findViewById(R.id.ljcl_num_txt);
        this.wxd_lin = (LinearLayout) this.findViewById(R.id.wxd_lin);
        this.xdwwx_lin = (LinearLayout) this.findViewById(R.id.xdwwx_lin);
        this.ljcl_lin = (LinearLayout) this.findViewById(R.id.ljcl_lin);
        this.wxd_lin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count passed to the list is parsed from the text view, so it is whatever the
                // last response wrote there. The last argument is 0 for this row and 1 for the
                // other row.
                parentFragment.startFragment(new NjRwdListFragment(getSendRequest(0, ""), Integer.valueOf(Integer.parseInt(wxd_num_txt.getText().toString().trim())), 0), true, "MaintianRecordManageFragment", parentFragment.getTag());
            }
        });
        this.xdwwx_lin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OBHttpRequest request = null;
                // Construction units get a different list type
                if (GlobalData.getInstance().getUserInfo().getOrganName().contains("施工")) {
                    request = getSendRequest(2, "");
                } else {
                    request = getSendRequest(1, "");
                }

                parentFragment.startFragment(new NjRwdListFragment(request, Integer.valueOf(Integer.parseInt(xdwwx_num_txt.getText().toString().trim())), 1), true, "MaintianRecordManageFragment", parentFragment.getTag());
            }
        });

        // The fetch is sent only after the views are found, so the response handler writes into
        // text views that are not null.
        this.sendDiseasewxRequest();
    }

    public void sendDiseasewxRequest() {
        // The parameter array holds the user id and then the organisation structure code. The
        // object built here is sent as JSON encoded by JsonUtils.toBase64.
        JSONArray jsa = new JSONArray();
        jsa.put(GlobalData.getInstance().getUserInfo().getUserID());
        jsa.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("incpic", 0);
            jsonObject.put("Parameter", jsa);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String body = JsonUtils.toBase64(jsonObject.toString());
        Log.i("", ServerInfo.SERVER_getnjrwdcount + "requestBody" + body);

        CustomStringRequest strRequest = new CustomStringRequest(ServerInfo.SERVER_getnjrwdcount,
                body, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.i("", "内江任务单" + response);
                    // The reply must be a JSON array whose first element holds the counts. optInt
                    // yields 0 for a missing key, while a non-array reply or an empty array throws
                    // JSONException, which is only printed and leaves both texts unchanged.
                    JSONArray ja = new JSONArray(response);
                    JSONObject job = ja.getJSONObject(0);

                    wxd_num_txt.setText("" + job.optInt("Count1"));
                    xdwwx_num_txt.setText(job.optInt("Count2") + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged, and the panel keeps its previous numbers.
                Log.e((String) getTag(), error.toString());
            }
        });
        // The request is queued under the same string the constructor sets as the view tag, so the
        // cancel calls on pause and destroy remove it.
        ApiClient.getInstance().addRequest("内江任务单", strRequest);
    }

    @Override
    public void setParentFragment(BaseFragment fragment) {
        this.parentFragment = fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void setRoadList(List<Object> roadInfoList) {

    }

    @Override
    public void setvisitRequest(boolean canVisit) {

    }

    /**
     * Builds a POST list request. An n of 0 selects SERVER_getwaitrwdlistfornj and any other value
     * selects SERVER_getrwdlistfornj. n affects nothing else, so 1 and 2 yield identical requests.
     */
    private OBHttpRequest getSendRequest(int n, String keyword) {
        JSONObject Jobj = new JSONObject();
        OBHttpRequest request = null;
        request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        request.setTag("内江任务单");
        Bundle params = new Bundle();
        params.putInt("index", 1);
        request.setRequestParams(params);
        if (n == 0) {
            request.setServerURL(ServerInfo.SERVER_getwaitrwdlistfornj);
        } else {
            request.setServerURL(ServerInfo.SERVER_getrwdlistfornj);
        }
        @SuppressLint("WrongConstant")
        Calendar calendar = Calendar.getInstance();
        // The window runs from the first minute of the current year to the first minute of the
        // next. For year Y the start is "Y-01-01 00:00" and the end is "(Y+1)-01-01 00:00", which
        // covers the whole current year.
        String startDateStr = calendar.get(Calendar.YEAR) + "-01-01 00:00";
        String endDateStr = (calendar.get(Calendar.YEAR) + 1) + "-01-01 00:00";
        // The order of puts fixes each position: user id, organisation code, start, end, two empty
        // strings, keyword, one empty string, then the fixed integers 0 and 10, ten entries in
        // all.
        JSONArray jsa = new JSONArray();
        jsa.put(GlobalData.getInstance().getUserInfo().getUserID());
        jsa.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        jsa.put(startDateStr);
        jsa.put(endDateStr);
        jsa.put("");
        jsa.put("");
        jsa.put(keyword);
        jsa.put("");
        jsa.put(0);
        jsa.put(10);

        try {
            // incpic is 1 here, while the count request sends 0.
            Jobj.put("incpic", 1);
            Jobj.put("Parameter", jsa);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The plain JSON string is handed to the request object here, whereas the count request
        // Base64-encodes its body itself before sending.
        request.setJsonString(Jobj.toString());
        return request;
    }

}
