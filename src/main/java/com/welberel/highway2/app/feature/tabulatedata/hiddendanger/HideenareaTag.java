/*
 * Shows one total count in a TextView by posting a request to the server and adding up the per-row
 * counts in the reply. The host calls prepareInitial, which looks up the TextView and then starts
 * the request, and the response callback later writes the sum into that view. The view's tag
 * string doubles as the request tag, so the pause and destroy callbacks cancel any request still
 * pending.
 */
package com.welberel.highway2.app.feature.tabulatedata.hiddendanger;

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

public class HideenareaTag extends LinearLayout implements OnInitialContentViewListener,ToolsFragment.FragmentListener {

	private LayoutInflater inflater;
	private BasicActivity basicActivity;
	private String sessionid;
	private TextView hiddenarea_tongji_num;
	/**
	 * The context must be a BasicActivity, because it is cast here and later used for the user's
	 * organization code.
	 */
	public HideenareaTag(Context context, AttributeSet attrs) {
		super(context, attrs);
		basicActivity = (BasicActivity) context;
		sessionid = GlobalData.getInstance().getSessionID();
		inflater = LayoutInflater.from(context);
		setTag("隐患点");
	}

	@Override
	public void initialContentView() {

	}

	@Override
	public void onDestroyFragment() {
		// Cancels the requests registered under this view's tag, the same tag passed to addRequest
		// in getHideenTongji.
		ApiClient.getInstance().cancelAllRequest(getTag());
	}

	@Override
	public void onPauseFragment() {
		ApiClient.getInstance().cancelAllRequest(getTag());
	}

	@Override
	public void prepareInitial(String Parameter) {
		// Looked up before the request is sent because onResponse writes into this field.
		hiddenarea_tongji_num = (TextView) findViewById(R.id.hiddenarea_tongji_num);
		getHideenTongji();
	}

	@Override
	public void setParentFragment(BaseFragment parentFrament) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void setRoadList(List<Object> roadlist) {

	}

	//线上获取隐患点统计数量
	public void getHideenTongji() {

		String url = ServerInfo.SERVER_GET_yhd_Tongji;
		JSONArray json = new JSONArray();
		JSONObject jo = new JSONObject();

		JSONArray pparams = new JSONArray();
		// The body carries the user's organization structure code as the single Parameter entry,
		// with incpic set to 0.
		pparams.put(basicActivity.getUserInfo().getOrganStrucCode());

		try {
			jo.put("incpic", 0);
			jo.put("Parameter", pparams);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// The JSON text is Base64-encoded by JsonUtils before it becomes the request body; the log
		// line records the unencoded form.
		String parms = JsonUtils.toBase64(jo.toString());
		Log.i("FSLog", jo.toString());


		CustomStringRequest request = new CustomStringRequest(url, parms, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.i("FSLog", "tollstation" + response);
				JSONArray jsonArray;
				int num = 0;
				try {
					// Expects a JSON array of objects, each with an integer sl, and displays their
					// sum: [{"sl":3},{"sl":4}] shows 7.
					jsonArray = new JSONArray(response);
					for (int i = 0; i < jsonArray.length(); i++) {
						num += jsonArray.getJSONObject(i).getInt("sl");
					}

				} catch (JSONException e) {
					// On a parse error the loop stops and the sum gathered so far is still
					// displayed, so a bad second element after {"sl":3} shows 3, and text that is
					// not an array shows 0.
					e.printStackTrace();
				}
				hiddenarea_tongji_num.setText(num + "");

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Errors are only logged under the view's tag; the count text keeps its previous
				// value.
				Log.e((String) getTag(), error.toString());

			}
		});
		ApiClient.getInstance().addRequest(getTag(), request);
	}

	@Override
	public void setvisitRequest(boolean b) {
		
	}
}
