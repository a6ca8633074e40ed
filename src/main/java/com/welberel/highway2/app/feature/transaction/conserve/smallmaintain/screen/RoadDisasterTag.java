/*
 * A LinearLayout panel that shows two maintenance counts for the user's organisation and opens a
 * statistics fragment when a non-zero count is tapped. prepareInitial looks up the two count
 * TextViews, wires their click handlers and sends one request through ApiClient. The response
 * handler sums the "tp" field of each returned row into one of two totals by its "wxztbs" value
 * and writes both totals into the TextViews. Every request is filed under the view's tag, so
 * pausing or destroying the host fragment cancels whatever is still queued.
 */
package com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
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
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.fragment.RoaddisasterTongjiFragment;
import com.welberel.highway2.app.util.JsonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoadDisasterTag extends LinearLayout implements OnInitialContentViewListener, ToolsFragment.FragmentListener {

	private LayoutInflater inflater;
	private BasicActivity basicActivity;
	BaseFragment parentFragment;
	
	private TextView weixiadan,road_disasterwcl_num;
	
	/**
	 * Template rewritten in place by setContentTextwdj, so each call starts from the string the
	 * previous call produced.
	 */
	String text = "未下单0个";
	/**
	 * Raw list replaced by setRoadList; starts empty.
	 */
	List data=new ArrayList<>();
	public RoadDisasterTag(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The constructor requires the inflating context to be a BasicActivity, otherwise this
		// cast throws ClassCastException; the activity supplies the colour resource in
		// setContentTextwdj.
		basicActivity = (BasicActivity) context;
        sessionid = GlobalData.getInstance().getSessionID();
        inflater = LayoutInflater.from(context);
		// This String tag is the key requests are queued and cancelled under, and the log tag, so
		// the (String) getTag() casts below rely on it.
		setTag("道路灾害");
	}
	@Override
	public void setvisitRequest(boolean needRequest) {
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	@Override
	public void onDestroyFragment() {
		// Drops any request still queued under this view's tag, so no response arrives for this
		// panel after the fragment is gone.
		ApiClient.getInstance().cancelAllRequest(getTag());
	}
	@Override
	public void onPauseFragment() {
		ApiClient.getInstance().cancelAllRequest(getTag());
	}
	
	@Override
	public void initialContentView() {
	}
	@SuppressLint("ResourceAsColor")
	@Override
	public void prepareInitial(String msg) {
		// The response handler writes to these fields, so they must be found before
		// sendDisasterRequest is called.
		weixiadan=(TextView)findViewById(R.id.road_disaster_num);
		road_disasterwcl_num=(TextView)findViewById(R.id.road_disasterwcl_num);
	
			sendDisasterRequest();
		weixiadan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// Taps are ignored while the count reads "0" (spaces trimmed), including before
				// any response arrives; parentFragment must already be set through
				// setParentFragment.
				if (!weixiadan.getText().toString().trim().equals("0"))
				{
					parentFragment.startFragment(new RoaddisasterTongjiFragment(), true, "RoaddiseaseTongjiFragment", parentFragment.getTag());
				}}
		});
		
		road_disasterwcl_num.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
			{
				if (!road_disasterwcl_num.getText().toString().trim().equals("0"))
				{
					// Same target as the other count, but built with the argument 1 instead of the
					// no-argument constructor.
					parentFragment.startFragment(new RoaddisasterTongjiFragment(1), true, "RoaddiseaseTongjiFragment", parentFragment.getTag());							
				}					
			}
		});
		
	}
	public void setContentTextwdj(int mm) {
		// Example with mm = 5: "未下单0个" keeps "未下" (up to and including "下") and "个", giving "未下  5
		// 个"; later calls find the same markers and rebuild the same shape.
		String substring2 = text.substring(0, text.indexOf("下") + 1);
		String sub1 = text.substring(text.indexOf("个"));
		text = substring2+"  "+mm+"  "+sub1;
		SpannableString spannableString = new SpannableString(
				text);
		Log.i((String) getTag(), "text"+text);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(basicActivity
				.getResources().getColor(R.color.red));
		// Spans from the first occurrence of the number's digits up to the last "个"; with mm = 5
		// that is indexes 4 to 7, the digit plus its trailing spaces.
		spannableString.setSpan(colorSpan, 
				text.indexOf(""+mm),text.lastIndexOf("个"),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		// The true flag makes 16 a dip size rather than pixels.
		AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(16, true);
		spannableString.setSpan(sizeSpan, 
				text.indexOf(""+mm),text.lastIndexOf("个"),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		weixiadan.setText(spannableString);

	}
	
	
	public void sendDisasterRequest()
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			JSONArray jsonArray = new JSONArray();		
			// Start date is January 1 of the current year in yyyy-MM-dd form; the organisation
			// code follows twice.
			jsonArray.put(Calendar.getInstance().get(Calendar.YEAR) + "-01-01");
			jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
			jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
			jsonArray.put(0);
			jsonArray.put(1);
			jsonArray.put("正在维修");
			jsonArray.put("wx");
			jsonArray.put(0);
			jsonArray.put(0);
			jsonObject.put("incpic", 0);
			jsonObject.put("Parameter", jsonArray);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		String query = jsonObject.toString();
		// The server receives the JSON text only in the form JsonUtils.toBase64 produces.
		final String request = JsonUtils.toBase64(query);
		final CustomStringRequest stringRequest = new CustomStringRequest(ServerInfo.SERVER_getbhzhtj,
				request, new Response.Listener<String>()
				{

					@Override
					public void onResponse(String response)
					{
						
						try
						{
							int notStartedCount = 0;
							int startedCount = 0;
							// Each row is expected to be a JSON object; a row of another type
							// throws ClassCastException, which the JSONException catch does not
							// handle.
							JSONArray jsonarray = new JSONArray(response);
							for (int i = 0; i < jsonarray.length(); i++)
							{
								JSONObject jsonObject = (JSONObject) jsonarray.get(i);
								// Uses getString, so a row without "wxztbs" throws JSONException
								// and neither TextView is updated; the single | evaluates both
								// comparisons.
								if ((jsonObject.getString("wxztbs").equals("未开始维修"))
										| (jsonObject.getString("wxztbs").equals("未处理")))
								{
									// Example: rows {"wxztbs":"未处理","tp":3} and
									// {"wxztbs":"已开始维修","tp":2} give notStartedCount 3 and
									// startedCount 2.
									notStartedCount = notStartedCount + jsonObject.getInt("tp");
								}
								// optString returns "" for a missing key, so such a row is skipped
								// here rather than throwing.
								if (jsonObject.optString("wxztbs").equals("已开始维修"))
									startedCount = startedCount + jsonObject.getInt("tp");

							}
							
							// Both counts are written only after the whole array is read, so a
							// parse error mid-loop leaves the old text in place.
							weixiadan.setText(""+notStartedCount);
							road_disasterwcl_num.setText(""+startedCount);
						}catch (JSONException e)
						{
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener()
				{

					@Override
					public void onErrorResponse(VolleyError error)
					{
						Log.e((String) getTag(), error.toString());
						Log.e((String) getTag(), "disaster"+error);
					
					}
				});
		ApiClient.getInstance().addRequest(getTag(), stringRequest);
		}

	@Override
	public void setRoadList(List<Object> roadlist) {
		// A null list is ignored and the previous list is kept.
		if (roadlist!=null) {
			data=roadlist;
			
		}
		
	}
	@Override
	public void setParentFragment(BaseFragment parentFragment) {
		this.parentFragment = parentFragment;
		
	}
	private String sessionid;


}
