/*
 * Shows two task counts on the "my task" panel. prepareInitial binds the push and get text views,
 * sends a count request and wires each view to open NewMyTaskMessegeFragment. The request is
 * tagged with this view's tag, which pause and destroy use to cancel pending requests. The
 * response handler writes into the views bound in prepareInitial, so they must be bound before a
 * response arrives.
 */
package com.welberel.highway2.app.feature.officework.conserve.task;

import android.content.Context;
import android.content.Intent;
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
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;
import com.welberel.highway2.app.util.JsonUtils;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 督办任务-我的任务
 * 
 */
public class MyTaskTag extends LinearLayout implements
		OnInitialContentViewListener, ToolsFragment.FragmentListener {

	private BasicActivity basicActivity;

	private LayoutInflater inflater;

	private TextView tv_tasktj_get;

	private TextView tv_tasktj_push;

	private String sessionid;

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param attrs
	 */
	public MyTaskTag(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The hosting context must be a BasicActivity, otherwise this cast throws while the layout
		// is built.
		basicActivity = (BasicActivity) context;
		sessionid = GlobalData.getInstance().getSessionID();
		inflater = LayoutInflater.from(context);
		// This String tag serves as the Volley request tag for cancellation and as the log tag.
		// The log calls cast it to String, so it must stay a String.
		this.setTag("我的任务");
	}

	@Override
	public void onDestroyFragment() {
		// 取消请求
		ApiClient.getInstance().cancelAllRequest(getTag());
	}

	@Override
	public void onPauseFragment() {
		// 取消请求
		ApiClient.getInstance().cancelAllRequest(getTag());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void setParentFragment(BaseFragment parentFragment) {
	}

	@Override
	public void setvisitRequest(boolean iflocationRequest) {
	}

	@Override
	public void setRoadList(List<Object> roadBasicObjectList) {
	}

	@Override
	public void initialContentView() {
		// 请求接口
		sendtaskRequest();
	}

	@Override
	public void prepareInitial(String tagName) {
		// findViewById only works once the child views of this layout have been inflated.
		tv_tasktj_push = (TextView) findViewById(R.id.tv_tasktj_push);
		tv_tasktj_get = (TextView) findViewById(R.id.tv_tasktj_get);


		sendtaskRequest();

		tv_tasktj_push.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flag 0 opens the fragment for pushed tasks, matching the push count view.
				startFragment(0);

			}
		});
		tv_tasktj_get.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flag 1 opens the fragment for received tasks, matching the get count view.
				startFragment(1);

			}
		});
	}
	public void sendtaskRequest() {

		basicActivity.getAllRoad();
		
		// Positional parameters: first the logged-in user's ID, then today's date formatted with
		// Constants.dDateFormat.
		JSONArray parameters = new JSONArray();
		parameters.put(basicActivity.getUserInfo().getUserID());
		parameters.put(Constants.dDateFormat.format(new Date()));
		// 拼接查询参数
		JSONObject jsonQuery = new JSONObject();
		try {
			// If either put fails, the exception is only printed and the query is sent with
			// whatever fields were set.
			jsonQuery.put("incpic", 0);
			jsonQuery.put("Parameter", parameters);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The request body is the query JSON text passed through JsonUtils.toBase64.
		String params = JsonUtils.toBase64(jsonQuery.toString());

		// 请求路径
		String url = ServerInfo.SERVER_mytask_tongji;

		CustomStringRequest request = new CustomStringRequest(url, params,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						try {
							Log.i((String) MyTaskTag.this.getTag(), "renwu" + response);
							// The response is read as an array of objects with tp and sl. For
							// example, [{"tp":"get","sl":3},{"tp":"push","sl":5}] shows 3 and 5.
							// Entries with another tp are ignored. A missing key stops the loop,
							// so later entries are skipped.
							JSONArray result = new JSONArray(response);
							for (int i = 0; i < result.length(); i++) {
								JSONObject json = result.getJSONObject(i);
								if (json.getString("tp").equals("get")) {
									// sl is read as an int and turned into text; a non-numeric sl
									// throws JSONException.
									tv_tasktj_get.setText(json.getInt("sl")+"");
								} else if (json.getString("tp").equals("push")) {
									tv_tasktj_push.setText(json.getInt("sl")+"");
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Errors are only logged, so the counts keep their previous text.
						Log.e((String) MyTaskTag.this.getTag(), error.toString());
					}
				});

		// Registering under getTag() lets onPauseFragment and onDestroyFragment cancel this
		// request.
		ApiClient.getInstance().addRequest(getTag(), request);
	}

	/**
	 * 打开Fragment
	 */
	protected void startFragment(int flag) {
		NewMyTaskMessegeFragment detailFragment;
		detailFragment = new NewMyTaskMessegeFragment(flag);
		basicActivity.startFragment(detailFragment);
	}

}
