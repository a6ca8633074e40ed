/*
 * A home-screen tile that shows how many special-work items are in progress for the current user.
 * It is inflated from XML and casts its context to BasicActivity. It tags itself "专项工作", and that
 * tag serves as the log tag and the ApiClient request tag cancelled on pause and destroy.
 * prepareInitial binds tv_jinxing_count and must run before any response arrives. Both it and
 * initialContentView reset the count to "0" and call getTongji, which shows "workingcount" from
 * the first "general" item.
 */
package com.welberel.highway2.app.feature.officework.enforcelaw.specialwork;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面的专项工作标签，统计进行中的数量
 */
public class ZhuanxiangTag extends LinearLayout implements
        OnInitialContentViewListener, ToolsFragment.FragmentListener {

    BaseFragment parentFragment;
    private String sessionid;
    private BasicActivity basicActivity;
    private LayoutInflater inflater;

    /**
     * 进行中
     **/
    private String jinxingzhong = "0";
    /**
     * 进行中TextView
     **/
    private TextView tv_jinxing_count;

    public ZhuanxiangTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        basicActivity = (BasicActivity) context;
        sessionid = GlobalData.getInstance().getSessionID();
        inflater = LayoutInflater.from(context);
        // This tag is the key that addRequest registers under and that cancelAllRequest matches.
        setTag("专项工作");

    }

    @Override
    public void onDestroyFragment() {
        // Drops this tile's pending request, so no callback touches the view after the fragment is
        // destroyed.
        ApiClient.getInstance().cancelAllRequest(getTag());
    }

    @Override
    public void onPauseFragment() {
        ApiClient.getInstance().cancelAllRequest(getTag());
    }

    @Override
    public void setvisitRequest(boolean is_visit) {

    }

    @Override
    public void initialContentView() {

        jinxingzhong = "0";
        getTongji();

    }

    @Override
    public void prepareInitial(String data) {
        tv_jinxing_count = (TextView) findViewById(R.id.tv_jinxing_count);
        jinxingzhong = "0";
        getTongji();

    }

    @Override
    public void setRoadList(List<Object> list) {

    }

    @Override
    public void setParentFragment(BaseFragment fragment) {
        parentFragment = fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    public void getTongji() {
        // The URL is the summary base plus the URL-encoded current user ID.
        String url = ServerInfo.Server_specialWork_home_list
                + GlobalData.getInstance().toURLEncoded(
                GlobalData.getInstance().getUserInfo().getUserID());
        CustomStringRequest stringRequest = new CustomStringRequest(url, "",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.i((String) getTag(), "zhuanxiang" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("general");
                            // 数据解析
                            if (jsonArray.length() > 0) {
                                JSONObject item = jsonArray.getJSONObject(0);
                                String workingcount = item.optString("workingcount");
                                // optString gives "" when the key is missing, which keeps the
                                // reset value. For example, "workingcount":" 3 " displays "3".
                                if (!"".equals(workingcount)) {
                                    jinxingzhong = workingcount.trim();
                                }
                            }
                            Log.e("" + getTag(), "--" + jinxingzhong);
                            // Needs tv_jinxing_count bound by prepareInitial beforehand. A JSON
                            // error skips this line and leaves the old text.
                            tv_jinxing_count.setText(jinxingzhong + "");
                        } catch (JSONException eException) {
                            eException.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged, so the text view keeps whatever it showed before.
                Log.e((String) getTag(), error.toString());

            }
        }, 0);
        ApiClient.getInstance().addRequest(getTag(), stringRequest);
    }

}
