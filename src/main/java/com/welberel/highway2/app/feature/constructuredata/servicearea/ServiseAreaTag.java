/*
 * A LinearLayout panel that asks the server for service-area statistics and shows a total and an
 * abnormal-operation count in a ConstructureModelView. prepareInitial must run first: it looks up
 * that child view, stores the text and sends the request, and initialContentView later resends it
 * with the stored text. When islittle is set, the text itself goes into the request and shorter
 * labels are used; otherwise the user's organization code is sent. Requests are filed under this
 * view's tag, so pausing or destroying the host fragment cancels them.
 */
package com.welberel.highway2.app.feature.constructuredata.servicearea;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.customview.xiangxiuqing.ConstructureModelView;
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;
import com.welberel.highway2.app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiseAreaTag extends LinearLayout implements OnInitialContentViewListener,ToolsFragment.FragmentListener {
    String displayText;
    /**
     * Elements must be RoadInfo whenever islittle is false, because getServiseTongji casts each
     * element while building the road id array.
     */
    List data=new ArrayList();
private ConstructureModelView service_constructrue;
    boolean islittle;

    private BasicActivity basicActivity;
    public ServiseAreaTag(Context context, AttributeSet attr) {
        super(context,attr);
        basicActivity = (BasicActivity) context;
        // The tag also groups this view's requests in ApiClient, so adding and cancelling requests
        // use the same key.
        setTag("服务区");
    }
  /**
   * Holds the "sl" of the last "tp" "2" entry received. It stays 0 until such a response arrives
   * and is read through getcount.
   */
  int count;
    @Override
    public void initialContentView() {
        getServiseTongji(displayText,true);
    }

    @Override
    public void prepareInitial(String text) {
        displayText=text;
        // Looked up here, so the response handler can only update the panel after prepareInitial
        // has run.
        service_constructrue=(ConstructureModelView)findViewById(R.id.service_constructrue);
        if(islittle){
            service_constructrue.setislittle(true);
        }
        service_constructrue.setImageIcon(R.drawable.icon_fwq_stat);
        service_constructrue.setGouzaowutype("服\n务\n区");
        // With islittle, a compact label overwrites the stacked one set just before; setislittle
        // must therefore be called earlier for it to apply.
        if(islittle){
            service_constructrue.setGouzaowutype("服务区");
        }
        service_constructrue.setGouzaowudanwei("管辖服务区总数");
        if(islittle){
            service_constructrue.setGouzaowudanwei("总数");
        }
        service_constructrue.setGouzaowuleibie("非正常营运");
        getServiseTongji(text,true);
    }

    public void setislittle(boolean islittle) {
        this.islittle = islittle;
    }

    @Override
    public void onDestroyFragment() {
        // Cancelling by tag stops late responses from writing into a view whose fragment has gone.
        ApiClient.getInstance().cancelAllRequest(getTag());
    }

    @Override
    public void onPauseFragment() {
        ApiClient.getInstance().cancelAllRequest(getTag());
    }
    /**
     * Builds a JSON body, Base64-encodes it with JsonUtils and posts it to SERVER_GET_fwq_Tongji.
     * With useIncpic true the body is {"incpic":"0","Parameter":[code or text]}; with false it is
     * {"GroupByRoad":0,"RoadId":[...]}, and the response is then only logged.
     */
    public void getServiseTongji(String text, final Boolean useIncpic){
        String url = ServerInfo.SERVER_GET_fwq_Tongji;
        JSONArray roadId = new JSONArray();
        // The road id array is built on every call but is sent only when useIncpic is false.
        if (!islittle) {
            for (RoadInfo roadInfo : (List<RoadInfo>) data)
                roadId.put(roadInfo.getRoadID());
        } else {
            roadId.put(text);
        }
        Log.i("FSLog", roadId.toString());


        JSONObject obj = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        if (!islittle) {
            jsonArray.put(basicActivity.getUserInfo().getOrganStrucCode());
        } else {
            jsonArray.put(text);
        }
        try {

            if (useIncpic) {
                obj.put("incpic", "0");
                obj.put("Parameter", jsonArray);

            } else {
                obj.put("GroupByRoad", 0);
                obj.put("RoadId", roadId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestBody = JsonUtils.toBase64(obj.toString());
        Log.i("FSLog", obj.toString());
        CustomStringRequest stringRequest = new CustomStringRequest(url, requestBody,
                new Response.Listener<String>() {

                    public void onResponse(String response) {
                        Log.i("FSLog", response);
                        if (useIncpic) {
                            int allcount=0;
                            int allflag=0;
                            try {
                                // Expects objects carrying "tp" and "sl". For example,
                                // [{"tp":"1","sl":12},{"tp":"2","sl":3}] gives a total of 12 and a
                                // count of 3. A later entry with the same tp overwrites an earlier
                                // one, and other tp values are ignored.
                                JSONArray jsonArray1 = new JSONArray(response);
                                for (int x = 0; x < jsonArray1.length(); x++) {
                                    JSONObject jsonObject = jsonArray1.getJSONObject(x);
                                    if(jsonObject.getString("tp").equals("1")){
                                     allcount=jsonObject.getInt("sl");
                                    }else if(jsonObject.getString("tp").equals("2")){
                                        allflag=jsonObject.getInt("sl");
                                        count=allflag;
                                    }
                                }
                                // The total is applied only when parsing succeeds. The abnormal
                                // count below is applied even after a parse error, using whatever
                                // was read before the failure, or 0.
                                service_constructrue.setGouzaowu(allcount);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            service_constructrue.setGouzaowucount(allflag);
                            // The labels are rewritten after each response, with the shorter
                            // islittle variant, just as in prepareInitial.
                            service_constructrue.setGouzaowudanwei("管辖服务区总数");
                            if(islittle){
                                service_constructrue.setGouzaowudanwei("总数");
                            }
                            service_constructrue.setGouzaowuleibie("非正常营运");
                        }
                        }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged under the view's tag, so the panel keeps its previous
                // values.
                Log.e(getTag().toString(), error.toString());
            }
        });

        ApiClient.getInstance().addRequest(getTag(), stringRequest);


    }
    @Override
    public void setRoadList(List<Object> data) {
        // A null list leaves the previous road list in place.
        if(data != null){
            this.data = data;
        }
    }



    public int getcount(){
        return count;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {



    }

    @Override
    public void setvisitRequest(boolean visitRequest) {

    }

    @Override
    public void setParentFragment(BaseFragment parentFragment) {

    }
}
