/*
 * A dashboard panel that shows mileage, road-count and company summaries for the user's
 * jurisdiction and opens detail screens on tap. prepareInitial binds the views and click handlers
 * and sends the first count request; initialContentView sends it again. The request body is
 * Base64-encoded JSON carrying the organization structure code. It goes through ApiClient under
 * this view's tag, and the response fills the text views. Pausing or destroying the host cancels
 * every request under that tag, and every click handler navigates through parentFragment, so
 * setParentFragment must be called before the user can tap.
 */
package com.welberel.highway2.app.feature.tabulatedata.administer;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.welberel.highway2.app.base.fragment.BannerWebFragment;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.constructuredata.SousuoFrament;
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;
import com.welberel.highway2.app.util.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计tag的界面
 */
public class GuanxiaTag extends LinearLayout implements OnInitialContentViewListener, ToolsFragment.FragmentListener {
    private BasicActivity basicActivity;
    private String sessionid;

    /**
     * Host fragment used for all navigation; it stays null until setParentFragment is called.
     */
    BaseFragment parentFragment;
    private LayoutInflater inflater;
    private LinearLayout luwang_lin;
    private LinearLayout guanxia_road_lin;
    private TextView tv_guanxia_lichengcount;
    private TextView tv_guanxia_luxiancount;
    private TextView tv_guanxia_km;
    private TextView tv_guanxia_tiao;
    private TextView tv_guanxia_gongsicount;

    public GuanxiaTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be a BasicActivity. It is cast here and later supplies the user info
        // for the request.
        basicActivity = (BasicActivity) context;
        sessionid = GlobalData.getInstance().getSessionID();
        inflater = LayoutInflater.from(context);
        // This tag is also the group key under which requests are added to and cancelled from
        // ApiClient.
        setTag("管辖概况");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void setvisitRequest(boolean isVisit) {
    }

    @Override
    public void onDestroyFragment() {
        // Cancels every request added under this view's tag.
        ApiClient.getInstance().cancelAllRequest(getTag());
    }

    @Override
    public void onPauseFragment() {
        // Pausing cancels requests the same way; initialContentView sends the request again when
        // the content is set up anew.
        ApiClient.getInstance().cancelAllRequest(getTag());
    }

    @Override
    public void setRoadList(List<Object> roadlist) {
    }

    @Override
    public void initialContentView() {
        // Views must already be bound by prepareInitial, because the response writes to them.
        sendguanxiaRequest();
    }

    @Override
    public void prepareInitial(String sessionId) {
        tv_guanxia_km = (TextView) findViewById(R.id.tv_guanxia_km);
        tv_guanxia_tiao = (TextView) findViewById(R.id.tv_guanxia_tiao);
        tv_guanxia_luxiancount = (TextView) findViewById(R.id.tv_guanxia_luxiancount);
        tv_guanxia_lichengcount = (TextView) findViewById(R.id.tv_guanxia_lichengcount);
        tv_guanxia_gongsicount = (TextView) findViewById(R.id.tv_guanxia_gongsicount);
        tv_guanxia_gongsicount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the organization list on top of the parent fragment.
                parentFragment.startFragment(new GuanxiaFragment(), true, "GuanxiaFragment", parentFragment.getTag());
            }
        });

        guanxia_road_lin = (LinearLayout) findViewById(R.id.guanxia_road_lin);
        guanxia_road_lin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                parentFragment.startFragment(new SousuoFrament(), true, "SousuoFrament", parentFragment.getTag());
            }
        });

        luwang_lin = (LinearLayout) findViewById(R.id.luwang_lin);
        luwang_lin.setOnClickListener(onClickListener);
        // The road-network entry is shown only when the configured server URL contains one
        // specific host, the same host that the entry's page is loaded from.
        if (ServerInfo.CURRENT_SERVER_URL.contains("203.0.113.10")) {
            luwang_lin.setVisibility(View.VISIBLE);
        } else {
            luwang_lin.setVisibility(View.GONE);
        }
        // The first count request is sent after every view it writes to has been bound.
        sendguanxiaRequest();
    }


    /**
     * 调用 ，已管辖接口
     */
    public void sendguanxiaRequest() {
        // Builds the same body as GuanxiaFragment, {"incpic":0,"Parameter":[organStrucCode]}, but
        // Base64-encodes it for CustomStringRequest.
        JSONArray listItemArray = new JSONArray();
        String organStrucCode = basicActivity.getUserInfo().getOrganStrucCode();
        listItemArray.put(organStrucCode);

        JSONObject listItemJson = new JSONObject();
        try {
            listItemJson.put("incpic", 0);
            listItemJson.put("Parameter", listItemArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("", listItemJson.toString());
        String base64String = JsonUtils.toBase64(listItemJson.toString());
        CustomStringRequest request = new CustomStringRequest(
                ServerInfo.Server_get_guanxia_count,
                base64String,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("", "guanxiatag" + response);
                        try {
                            // The response is a JSON array and only element 0 is read. If
                            // roadCount, sg, gg or ljx is missing, the JSONException stops the
                            // remaining updates and leaves the later views unchanged.
                            JSONArray array = new JSONArray(response);
                            JSONObject jsonObject = array.getJSONObject(0);
                            // Mileage fields go through getstring, so a missing or empty value is
                            // shown as "0".
                            String mileage = getstring(jsonObject,"mileage");
                            tv_guanxia_lichengcount.setText(mileage);
                            tv_guanxia_luxiancount.setText(jsonObject.getInt("roadCount") + "");
                            tv_guanxia_gongsicount.setText("营运公司");
                            int sg = jsonObject.getInt("sg");
                            int gg = jsonObject.getInt("gg");
                            int ljx = jsonObject.getInt("ljx");
                            String ggMileage = getstring(jsonObject,"ggMileage");
                            String sgMileage = getstring(jsonObject,"sgMileage");
                            String ljxMileage = getstring(jsonObject,"ljxMileage");
                            // Example: gg=2, sg=3, ljx=1 gives "  国高2条,省高3条,连接线1条".
                            tv_guanxia_tiao.setText("  国高" + gg + "条,省高" + sg + "条,连接线" + ljx + "条");
                            tv_guanxia_km.setText("  国高" + ggMileage + "km,省高" + sgMileage + "km,连接线" + ljxMileage + "km");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged under this view's tag; the views keep their previous
                // text.
                Log.e((String) getTag(), error.toString());
            }
        });
        ApiClient.getInstance().addRequest(getTag(), request);

    }

    /**
     * Only luwang_lin is handled; clicks from any other id do nothing.
     */
    OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.luwang_lin:
                    // Opens the road-network page in an embedded web fragment titled 路网简图.
                    parentFragment.startFragment(new BannerWebFragment("http://203.0.113.10:8008/lwyxt_wap/index.html", "路网简图"), true, "BannerWebFragment", parentFragment.getTag());
                    break;

            }
        }
    };

    @Override
    public void setParentFragment(BaseFragment baseFragment) {
        parentFragment = baseFragment;
    }

    /**
     * Returns the field as text, or "0" when it is empty or cannot be read. The key test searches
     * the whole object's JSON text, so it also passes when the name appears only inside another
     * key or value. getString then throws, the exception is caught, and the result is still "0".
     * Example: no mileage key gives "0".
     */
    public String  getstring(JSONObject obj, String value) {
        String info="";
        try {
            if(obj.toString().indexOf(value)>-1) {
                info = obj.getString(value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(TextUtils.isEmpty(info)){
            return "0";
        }else return info;
    }

}
