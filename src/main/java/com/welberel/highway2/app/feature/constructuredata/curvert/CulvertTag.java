/*
 * A custom LinearLayout that fills a ConstructureModelView summary card with tunnel statistics: a
 * total count and the count for the 三类 category. prepareInitial must run after the layout is
 * inflated, because it looks up the child view that both the network callback and jsjson write
 * into. Counts come either from a server request, whose JSON array response is summed in the
 * callback, or from a JSON string passed to jsjson. The islittle flag, set through setislittle
 * before prepareInitial, picks shorter labels and switches the request to another endpoint and
 * parameter. Requests carry the view's tag so the fragment pause and destroy hooks can cancel
 * them.
 */
package com.welberel.highway2.app.feature.constructuredata.curvert;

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

public class CulvertTag extends LinearLayout   implements
        OnInitialContentViewListener,  ToolsFragment.FragmentListener{

    private BasicActivity basicActivity;
    /**
     * The last total written to the card, returned by getcount; it stays 0 until a response or
     * jsjson succeeds.
     */
    int Ccount;
    /**
     * Starts as an empty list, and setRoadList ignores null, so this field is never null.
     */
    List data;
    boolean islittle;
    private ConstructureModelView culvert_constructrue;
    public CulvertTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        data = new ArrayList<>();
        // The cast means this view can only be inflated with a BasicActivity context; any other
        // context throws ClassCastException here.
        basicActivity = (BasicActivity)context;
        // The tag must stay equal to the literal "隧道" used in addRequest. The lifecycle hooks
        // cancel by getTag(), and the error listener logs under it.
        setTag("隧道");
    }

    @Override
    public void prepareInitial(String parameter) {
        // findViewById only finds the card once children are inflated. If this runs earlier,
        // culvert_constructrue is null and the setters below throw NullPointerException.
        culvert_constructrue = (ConstructureModelView)findViewById(R.id.culvert_constructrue);
        // Each label is set in its long form first and then overwritten with the short form when
        // islittle is true, so setislittle has to be called before this method.
        if(islittle)
            culvert_constructrue.setislittle(islittle);
        culvert_constructrue.setImageIcon(R.drawable.icon_sd_stat);
        culvert_constructrue.setGouzaowutype("隧\n道");
        if(islittle)
            culvert_constructrue.setGouzaowutype("隧道");
        culvert_constructrue.setGouzaowudanwei("管辖隧道总数");
        if(islittle)
            culvert_constructrue.setGouzaowudanwei("总数");
        culvert_constructrue.setGouzaowuleibie("三类隧道");
        if(islittle)
            culvert_constructrue.setGouzaowuleibie("三类");
        if(islittle)
            getCulvertTongji(parameter);
        else
        getCulvertTongji(parameter);
    }
    public void setislittle(boolean islittle){
        this.islittle = islittle;
    }
    @Override
    public void setRoadList(List<Object> data) {
        // A null list is ignored, keeping the previous contents.
        if(data!=null)
            this.data = data;
    }

    @Override
    public void setParentFragment(BaseFragment fragment) {

    }

    @Override
    public void setvisitRequest(boolean visitRequest) {

    }

    @Override
    public void initialContentView() {

    }

    //获取隧道统计
    public void getCulvertTongji(String danweibianma){
        JSONObject sndibody = new JSONObject();
        JSONArray sjsonArray = new JSONArray();
        String link;
        // Full mode sends the logged-in user's organisation code; compact mode sends the
        // danweibianma argument instead, to a different endpoint.
        if(!islittle) {
            sjsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
            link = ServerInfo.SERVER_GET__tunnelTongji;
        }else{
            sjsonArray.put(danweibianma);
            link = ServerInfo.SERVER_GET__tunnelTongjilx;
        }
        try {
            sndibody.put("incpic", 0);
            sndibody.put("Parameter", sjsonArray);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // The body {"incpic":0,"Parameter":[code]} is sent Base64-encoded rather than as plain
        // JSON.
        String ssidmsg = JsonUtils.toBase64(sndibody.toString());
        CustomStringRequest scr = new CustomStringRequest(link, ssidmsg,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.i("FSLog", response);
                            Map<String, Integer> map = new HashMap<String, Integer>();
                            // The response must be a JSON array. Only entries whose tp is 评定
                            // count: each adds its Unnamed3 value to the total and is stored under
                            // its sdfl value. Example: entries 二类 with 5 and 三类 with 2 give a
                            // total of 7 and a 三类 figure of 2, and entries with another tp are
                            // skipped. A repeated sdfl adds to the total twice, but only its last
                            // value stays in the map.
                            JSONArray jsonArray = new JSONArray(response);
                            int count = 0;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                if (obj.getString("tp").equals("评定")) {
                                    count += obj.getInt("Unnamed3");
                                    map.put(obj.getString("sdfl"), obj.getInt("Unnamed3"));
                                }
                            }
                            culvert_constructrue.setGouzaowucount(count);
                            Ccount = count;
                            culvert_constructrue.setGouzaowudanwei("管辖隧道总数");
                            if(islittle)
                                culvert_constructrue.setGouzaowudanwei("总数");
                            culvert_constructrue.setGouzaowu(getmap(map, "三类"));
                            culvert_constructrue.setGouzaowuleibie("三类隧道");
                            if(islittle)
                                culvert_constructrue.setGouzaowuleibie("三类");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e((String) getTag(), error.toString());
            }
        });

        // Queued under "隧道", matching the view's tag, so onPauseFragment and onDestroyFragment
        // cancel it.
        ApiClient.getInstance().addRequest("隧道", scr);
    }

    /**
     * Offline alternative to the network path. It expects an object with a 隧道 member holding
     * integers 总数 and 评定, and shows 评定 directly as the category figure instead of summing
     * anything. It needs prepareInitial to have run first, and a JSONException only gets printed.
     */
    public void jsjson(String tunneljson){
        try {
            JSONObject jsonObject = new JSONObject(tunneljson).getJSONObject("隧道");
            culvert_constructrue.setGouzaowucount(jsonObject.getInt("总数"));
            Ccount = jsonObject.getInt("总数");
            culvert_constructrue.setGouzaowudanwei("管辖隧道总数");
            if(islittle)
                culvert_constructrue.setGouzaowudanwei("总数");
            culvert_constructrue.setGouzaowu(jsonObject.getInt("评定"));
            culvert_constructrue.setGouzaowuleibie("三类隧道");
            if(islittle)
                culvert_constructrue.setGouzaowuleibie("三类");
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    public int getcount(){
        return Ccount;
    }
    @Override
    public void onDestroyFragment() {
        ApiClient.getInstance().cancelAllRequest(getTag());
    }


    @Override
    public void onPauseFragment() {
        // Pausing cancels pending requests as well, so counts requested just before a pause never
        // reach the card.
        ApiClient.getInstance().cancelAllRequest(getTag());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
    /**
     * Returns 0 when the key is absent or maps to null, and otherwise unboxes the value. Because
     * the map is raw, a non-Integer value would throw ClassCastException.
     */
    public int getmap(Map m,String s){
        Object v = m.get(s);
        if(v==null)
            return 0;
        return (Integer) v;
    }
}
