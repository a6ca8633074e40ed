/*
 * Shows bridge statistics inside a ConstructureModelView child: a total count and the count of the
 * "三类" category. prepareInitial binds the child, sets the icon and labels (shorter labels when
 * islittle is set), then calls getBrigeTongji. That method posts a Base64-encoded JSON body and,
 * on response, sums the rows whose "tp" is "评定" into the total and reads the category count from
 * the same rows. The total is also kept in a static field, Bcount or Bcounttype1 depending on
 * islittle. Requests are queued under the tag "桥梁", the same value the XML constructor sets as the
 * view tag, so pausing or destroying the host fragment cancels them.
 */
package com.welberel.highway2.app.feature.constructuredata.bridge;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.customview.xiangxiuqing.ConstructureModelView;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;
import com.welberel.highway2.app.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Of the callbacks from both interfaces, only prepareInitial, the pause and destroy hooks and
 * setRoadList do any work; the rest are empty.
 */
public class BridgeTag extends LinearLayout implements OnInitialContentViewListener, ToolsFragment.FragmentListener {

    private BasicActivity basicActivity;
    ConstructureModelView brige_constructrue ;
    boolean islittle=false;
    /**
     * Must be called before prepareInitial, because the flag picks both the short labels and the
     * endpoint. It is also read again when the response arrives.
     */
    public void setislittle(boolean flag){
        islittle=flag;
    }
    public BridgeTag(Context context) {
        super(context);
    }

    /**
     * Static, so every BridgeTag shares it and whichever response lands last sets it. Bcount holds
     * the full-size total and Bcounttype1 the islittle total.
     */
    public static int Bcount;
    public static int Bcounttype1;
    List data = new ArrayList<>();
    /**
     * Inflation constructor. It casts the context to BasicActivity, so the view must live in one,
     * and sets the tag that request cancellation relies on.
     */
    public BridgeTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        basicActivity = (BasicActivity) context;
        setTag("桥梁");

    }

    @Override
    public void initialContentView() {

    }

    @Override
    public void prepareInitial(String tag) {
        // Requires the layout child with this id to be inflated already. The field stays null
        // until this runs, and the response handler writes to it.
        brige_constructrue = findViewById(R.id.brige_constructrue);
        if (islittle){
            brige_constructrue.setislittle(true);
        }
        brige_constructrue.setImageIcon(R.drawable.icon_ql_stat);
        brige_constructrue.setGouzaowudanwei("管辖桥梁总数");
        if (islittle){
            brige_constructrue.setGouzaowudanwei("总数");
        }
        brige_constructrue.setGouzaowuleibie("三类桥梁");
        if (islittle){
            brige_constructrue.setGouzaowuleibie("三类");
        }
        getBrigeTongji(tag);
    }

    @Override
    public void setParentFragment(BaseFragment fragment) {

    }

    @Override
    public void setvisitRequest(boolean isVisitable) {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroyFragment() {
        // When built from XML, getTag() is "桥梁", the same tag used in addRequest, so any pending
        // statistics request is dropped.
        ApiClient.getInstance().cancelAllRequest(getTag());
    }

    @Override
    public void onPauseFragment() {
        ApiClient.getInstance().cancelAllRequest(getTag());
    }

    @Override
    public void setRoadList(List<Object> data) {
        // A null list keeps the previous one.
        if (data != null)
            this.data = data;
    }


    /**
     * The full-size view posts the user's organ structure code to the jurisdiction endpoint, and
     * islittle posts the passed tag to the other endpoint. Either way the value is the only
     * element of the "Parameter" array.
     */
    public void getBrigeTongji(String tag) {
        String url = ServerInfo.SERVER_GET__bridgeTongji; //管辖
        JSONArray road = new JSONArray();
        if (!islittle) {
            road.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        }  else {
            url=ServerInfo.SERVER_GET__bridgeTongjilx;
            road.put(tag);
        }

        String roadnamelist="('";
        String s = roadnamelist.substring(0,0)+")";
        road.toString();
        Log.i("FSLog","road.s"+s);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("GroupByRoad", 0);
        params.put("RoadId",road);
        JSONObject jb = new JSONObject();
        try {
            jb.put("incpic", 0);
            jb.put("Parameter", road);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For a code X, the body is the Base64 of {"incpic":0,"Parameter":["X"]}.
        final String json =  JsonUtils.toBase64(jb.toString()) ;
        Log.i("FSLog", jb.toString());
        CustomStringRequest shgetdetailRequest = new CustomStringRequest(url, json,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String txt) {
                        try {
                            Log.i("FSLog",txt);
                            // A response that is not a JSON array throws here and is swallowed by
                            // the catch below.
                            JSONArray ja = new JSONArray(txt);
                            int count = ja.length();
                            int countEX=0;
                            Map gouzao_type = new HashMap();
                            for (int i = 0; i < count; i++)
                            {
                                JSONObject jsonObject = ja.getJSONObject(i);
                                // getString throws if "tp" is missing. The catch below then
                                // abandons the whole response and the view keeps its old numbers.
                                if  (jsonObject.getString("tp").equals("评定")){
                                    // Example: 评定 rows with qllb "一类"=5 and "三类"=2 give countEX 7
                                    // and a category count of 2. If two rows share a qllb, both
                                    // add to the total, but the map keeps only the later value.
                                    countEX+=jsonObject.getInt("Unnamed3");
                                    gouzao_type.put(jsonObject.getString("qllb"),jsonObject.getInt("Unnamed3"));
                                }
                            }
                            brige_constructrue.setGouzaowucount(countEX);
                            if (islittle){
                                Bcounttype1 = countEX;
                            } else {
                                Bcount = countEX;
                            }
                            brige_constructrue.setGouzaowudanwei("管辖桥梁总数");
                            if (islittle){
                                brige_constructrue.setGouzaowudanwei("总数");
                            }
                            // A response with no "三类" row shows 0.
                            brige_constructrue.setGouzaowu(gouzao_type.get("三类") == null ? 0 : (Integer) gouzao_type.get("三类"));
                            brige_constructrue.setGouzaowuleibie("三类桥梁");
                            if (islittle){
                                brige_constructrue.setGouzaowuleibie("三类");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged, and the view is left unchanged.
                Log.e((String) BridgeTag.this.getTag(), error.toString());

            }
        });
        ApiClient.getInstance().addRequest("桥梁", shgetdetailRequest);
    }

    /**
     * Returns only the full-size total, which is shared across instances.
     */
    public int getcount(){
        return Bcount;
    }


}
