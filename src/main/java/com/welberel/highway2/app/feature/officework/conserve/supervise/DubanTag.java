/*
 * Shows two counts in a layout by posting a request and writing the numbers from the reply into
 * two text views. prepareInitial looks up the views before it sends the request, so it has to run
 * before any reply arrives. initialContentView sends the same request with an empty session id.
 * Each request is tagged with the view's tag, and pause and destroy use that tag to cancel
 * anything still pending.
 */
package com.welberel.highway2.app.feature.officework.conserve.supervise;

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
import com.welberel.highway2.app.util.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DubanTag extends LinearLayout implements OnInitialContentViewListener,ToolsFragment.FragmentListener {
	private BasicActivity basicActivity;
	private String sessionid;
	private LayoutInflater inflater;
	boolean islittle = false;
	private TextView tv_dubantj_push,tv_dubantj_get;
	
	public DubanTag(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Throws ClassCastException unless the view is inflated with a BasicActivity context. The
		// tag set below is the key for adding and cancelling this view's requests.
		basicActivity = (BasicActivity) context;
		sessionid = GlobalData.getInstance().getSessionID();
		inflater = LayoutInflater.from(context);
		setTag("督办统计");
	}
	public void initialContentView() {	
        sendguanxiaRequest("");
	}
	/**
	 * Decides whether the request's third parameter carries the session id or an empty string.
	 */
	public void setislittle(boolean is){
		this.islittle = is;
	}
	@Override
	public void prepareInitial(String sessionId) {
		tv_dubantj_push = (TextView) findViewById(R.id.tv_dubantj_push);
		tv_dubantj_get = (TextView) findViewById(R.id.tv_dubantj_get);
        sendguanxiaRequest(sessionId);
	}
	@Override
	public void setvisitRequest(boolean isvisit) {
		
	}
	@Override
	public void onDestroyFragment() {
		// Cancels pending requests by tag, so no reply writes into views that are going away.
		ApiClient.getInstance().cancelAllRequest(this.getTag());
	}
	@Override
	public void onPauseFragment() {
		ApiClient.getInstance().cancelAllRequest(this.getTag());
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	@Override
	public void setParentFragment(BaseFragment baseFragment) {
		
	}
	@Override
	public void setRoadList(List<Object> objects) {
		
	}
    /**
     * Parameter holds the user ID, the organization structure code, and then the session id when
     * islittle is true, or "" when it is not. With islittle false it looks like [userId, code,
     * ""]. The JSON text is passed through JsonUtils.toBase64 before posting.
     */
    public void sendguanxiaRequest(final String sessionId) {
		final JSONArray json = new JSONArray();
		json.put(GlobalData.getInstance().getUserInfo().getUserID());
		json.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());		
		JSONObject j = new JSONObject();
		try {
			j.put("incpic", 0);
			if(islittle){
				json.put(sessionId);
			}else{
				json.put("");
			}
			j.put("Parameter", json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("", j.toString());
		String sendData = JsonUtils.toBase64(j.toString());
		CustomStringRequest stringRequest = new CustomStringRequest(ServerInfo.Server_get_duban_count, sendData,
			new Response.Listener<String>() {				
				@Override
				public void onResponse(String response) {
					Log.i("", "duban"+response);		
					JSONArray list;
					try {
						// Expects an array of objects with tp and sl keys. A tp of "收到" fills
						// tv_dubantj_push, "发出" fills tv_dubantj_get, and any other value is
						// skipped; so [{"tp":"收到","sl":3}] shows 3. A missing key or a reply that
						// is not an array throws JSONException, which stops the loop and leaves
						// the remaining view unchanged.
						list = new JSONArray(response);
						for (int i = 0; i < list.length(); i++) {
							JSONObject e = list.getJSONObject(i);
							if(e.getString("tp").equals("收到")){
								tv_dubantj_push.setText(""+e.getInt("sl"));
							}else if(e.getString("tp").equals("发出")){
								tv_dubantj_get.setText(""+e.getInt("sl"));
							}
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// Failures are only logged, so both counts keep their previous text.
					Log.e((String) getTag(), error.toString());
				}
			});
		ApiClient.getInstance().addRequest(getTag(), stringRequest);
	}
}
