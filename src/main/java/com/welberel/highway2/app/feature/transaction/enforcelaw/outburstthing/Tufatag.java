/*
 * A LinearLayout panel that fetches incident statistics for the current user and shows two totals,
 * reported and closed, in its text views. prepareInitial binds those views and starts a fetch, and
 * initialContentView starts another; prepareInitial must run before any reply is handled, because
 * the listener writes to the views it binds. getHideenTongji queues a request under the view's
 * tag, and its listener sums allcount and closecount over four level arrays into shared fields
 * before displaying them. Pausing or destroying the host fragment cancels requests queued under
 * the same tag.
 */
package com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing;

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

public class Tufatag extends LinearLayout implements OnInitialContentViewListener,ToolsFragment.FragmentListener{
    BaseFragment parentFragment;
    private LayoutInflater inflater;
    private BasicActivity basicActivity;
    private String sessionid;
    private TextView tv_shangbao,tv_wancheng;
    /**
     * Running totals shared between the fetch and its listener: reported counts go into
     * shangbapCount and closed counts into closeCountall.
     */
    private Integer shangbapCount =0,closeCountall;

    public Tufatag(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be a BasicActivity or this cast throws, so the view can only be
        // inflated inside such an activity.
        basicActivity = (BasicActivity) context;
        sessionid = GlobalData.getInstance().getSessionID();
        inflater = LayoutInflater.from(context);
        // The tag doubles as the request-queue tag and the log tag; getHideenTongji,
        // onPauseFragment and onDestroyFragment rely on this same value to add and cancel
        // requests, and the logging casts it to String.
        this.setTag("突发");
    }

    @Override
    public void onDestroyFragment() {
        // Cancels every request queued under this view's tag so that no reply is handled after the
        // fragment is gone.
        ApiClient.getInstance().cancelAllRequest(getTag());
    }

    @Override
    public void onPauseFragment() {
        ApiClient.getInstance().cancelAllRequest(getTag());
    }

    @Override
    public void initialContentView() {
        // The response handler adds each level's counts to these totals, from zero for each reply
        // (two fetches in flight would otherwise add up).
        shangbapCount=closeCountall=0;
        getHideenTongji();
    }

    @Override
    public void prepareInitial(String showPositionID) {
        // The listener writes to these two views, so this lookup must happen before any reply
        // arrives; a reply handled earlier would find them null.
        tv_shangbao = (TextView)findViewById(R.id.tv_shangbao);
        tv_wancheng = (TextView)findViewById(R.id.tv_wancheng);

        shangbapCount=closeCountall=0;
        getHideenTongji();
    }

    @Override
    public void setParentFragment(BaseFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    @Override
    public void setRoadList(List<Object> roadList) {

    }

    @Override
    public void setvisitRequest(boolean visit) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
    //获取首页通知信息的统计情况
    public void getHideenTongji(){
        // The URL is the statistics endpoint with the URL-encoded user ID appended, so the user
        // info must already be loaded in GlobalData.
        String serverURL = ServerInfo.get_tufa_tongji+GlobalData.getInstance().toURLEncoded(GlobalData.getInstance().getUserInfo().getUserID());

        CustomStringRequest getRequest = new CustomStringRequest(serverURL, "", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i((String) getTag(),"tufaguanxia"+ response);
                try {
                    // Zeroed again inside the listener so that each reply is summed on its own,
                    // whatever state the callers left.
                    shangbapCount=closeCountall=0;
                    JSONObject rtnObject = new JSONObject(response);
                    // Only the first element of general is read, and an empty general array leaves
                    // both totals at zero, so the views show 0. A missing general, l1, l2, l3 or
                    // l4 key throws JSONException, which skips the view update below.
                    JSONArray dataArray = rtnObject.getJSONArray("general");
                    if (dataArray.length() > 0) {
                        JSONObject dataArrayJSONObject = dataArray.getJSONObject(0);

                        JSONArray l1Array = dataArrayJSONObject.getJSONArray("l1");
                        if (l1Array.length() > 0) {

                            JSONObject l1info = l1Array.getJSONObject(0);
                            String   allCount = l1info.get("allcount").toString();
                            String    closeCount = l1info.get("closecount").toString();
                            // Each level adds its first entry's counts: with l1 allcount 3 and
                            // closecount 1, l2 allcount 2 and closecount 2, and l3 and l4 empty,
                            // the views show 5 reported and 3 closed.
                            shangbapCount = shangbapCount + Integer.parseInt(allCount);
                            closeCountall = closeCountall + Integer.parseInt(closeCount);

                        }
                        JSONArray l2Array = dataArrayJSONObject.getJSONArray("l2");
                        if (l2Array.length() > 0) {

                            JSONObject l1info = l2Array.getJSONObject(0);
                            String   allCount = l1info.get("allcount").toString();
                            String    closeCount = l1info.get("closecount").toString();
                            shangbapCount = shangbapCount + Integer.parseInt(allCount);
                            closeCountall = closeCountall + Integer.parseInt(closeCount);

                        }
                        JSONArray l3Array = dataArrayJSONObject.getJSONArray("l3");
                        if (l3Array.length() > 0) {

                            JSONObject l1info = l3Array.getJSONObject(0);
                            String   allCount = l1info.get("allcount").toString();
                            String    closeCount = l1info.get("closecount").toString();
                            shangbapCount = shangbapCount + Integer.parseInt(allCount);
                            closeCountall = closeCountall + Integer.parseInt(closeCount);
                        }

                        JSONArray l4Array = dataArrayJSONObject.getJSONArray("l4");
                        if (l4Array.length() > 0) {

                            JSONObject l1info = l4Array.getJSONObject(0);
                            String   allCount = l1info.get("allcount").toString();
                            String    closeCount = l1info.get("closecount").toString();
                            shangbapCount = shangbapCount + Integer.parseInt(allCount);
                            closeCountall = closeCountall + Integer.parseInt(closeCount);
                        }
                    }

                    tv_shangbao.setText(""+String.valueOf(shangbapCount));
                    tv_wancheng.setText(""+String.valueOf(closeCountall));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures are only logged, so the views keep whatever totals they showed
                // before.
                Log.e((String) getTag(), error.toString());
            }
        }, 0);
        ApiClient.getInstance().addRequest(getTag(), getRequest);
    }


}
