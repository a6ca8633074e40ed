/*
 * A LinearLayout panel that shows three counts for the user's organisation, each fetched by its
 * own request and each opening a statistics fragment when tapped while non-zero. prepareInitial
 * finds the three count TextViews and their enclosing LinearLayouts, wires the layouts' clicks,
 * then sends all three requests; initialContentView sends two of them again. sendDiseaseRequest
 * and sendDiseaseRequestyxd post nine-element parameter lists to one endpoint and total the "tp"
 * field over rows matching a pair of status fields, while sendDiseasewxRequest posts a two-element
 * list to another endpoint and totals every row. Each callback writes only its own TextView, so
 * responses may arrive in any order.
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
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.fragment.RoaddiseaseTongjiFragment;
import com.welberel.highway2.app.util.JsonUtils;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class RoadDiseaseTag extends LinearLayout implements OnInitialContentViewListener, ToolsFragment.FragmentListener
{
	private LayoutInflater inflater;
	private BasicActivity basicActivity;
	BaseFragment parentFragment;
	/**
	 * Template rewritten by setContentTextwdj; each call rebuilds from the string the previous
	 * call left here.
	 */
	String text = "0天未登记病害,0个病害未下单";
	private TextView wxd_num_txt, xdwwx_num_txt, ljcl_num_txt;
	private String sessionid;
	private LinearLayout wxd_lin, xdwwx_lin, ljcl_lin;

	public RoadDiseaseTag(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// The inflating context must be a BasicActivity or this cast throws; the activity supplies
		// colour resources for the spans.
		basicActivity = (BasicActivity) context;
		sessionid = GlobalData.getInstance().getSessionID();
		inflater = LayoutInflater.from(context);
		// Equals the literal used in every addRequest call below, so cancelAllRequest(getTag())
		// reaches all three requests.
		setTag("道路病害");
	}
	@Override
	public void onDestroyFragment()
	{
		// Cancels every request still queued under this panel's tag.
		ApiClient.getInstance().cancelAllRequest(getTag());
	}
	

	@Override
	public void onPauseFragment()
	{
		ApiClient.getInstance().cancelAllRequest(getTag());
	}
	
	@Override
	public void setvisitRequest(boolean needRequest) {
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	
	@Override
	public void initialContentView()
	{
		// Each call enqueues fresh requests; nothing here checks whether earlier ones are still
		// pending.
		sendDiseaseRequest();
		sendDiseasewxRequest();
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void prepareInitial(String msg)
	{
		// The response handlers write to these fields, so the lookups must happen before the
		// requests below are sent.
		wxd_num_txt = (TextView) findViewById(R.id.wxd_num_txt);
		xdwwx_num_txt = (TextView) findViewById(R.id.xdwwx_num_txt);
		ljcl_num_txt = (TextView) findViewById(R.id.ljcl_num_txt);
		wxd_lin = (LinearLayout) findViewById(R.id.wxd_lin);
		xdwwx_lin = (LinearLayout) findViewById(R.id.xdwwx_lin);	
		ljcl_lin = (LinearLayout) findViewById(R.id.ljcl_lin);
		// Clicks go to the enclosing layouts, but the check reads the matching count TextView;
		// parentFragment must already be set.
		wxd_lin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!wxd_num_txt.getText().toString().trim().equals("0"))
				{
					parentFragment.startFragment(new RoaddiseaseTongjiFragment(), true, "RoaddiseaseTongjiFragment", parentFragment.getTag());
				}
			
			
			}
		});
		xdwwx_lin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!xdwwx_num_txt.getText().toString().trim().equals("0"))
				{
				
				// Argument 1 here and 2 below pick among the fragment's constructors; the first
				// layout uses the no-argument one.
				parentFragment.startFragment(new RoaddiseaseTongjiFragment(1), true, "RoaddiseaseTongjiFragment", parentFragment.getTag());
			}
			}
		});
		ljcl_lin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!ljcl_num_txt.getText().toString().trim().equals("0"))
				{
				
				parentFragment.startFragment(new RoaddiseaseTongjiFragment(2), true, "RoaddiseaseTongjiFragment", parentFragment.getTag());
			}
			}
		});
		
		// The three requests update three separate counters, so they are independent.
		sendDiseaseRequest();
		sendDiseaseRequestyxd();
		sendDiseasewxRequest();

	}

	public void setContentTextwdj(int m, int m2)
	{
		// Example with m = 3, m2 = 7: the text becomes "  3  天未登记病害,0个病害未下单", then cutting after
		// the first "病害" and from the first "个" gives "  3  天未登记病害  7  个病害未下单".
		String sub1 = text.substring(text.indexOf("天"));
		text = "  " + m + "  " + sub1;
		String sub2 = text.substring(0, text.indexOf("病害") + 2);
		String sub4 = text.substring(text.indexOf("个"));
		text = sub2 + "  " + m2 + "  " + sub4;
		SpannableString spannableString = new SpannableString(text);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(basicActivity.getResources().getColor(R.color.top_bg));
		// Covers from the first occurrence of m's digits to the first "天", e.g. indexes 2 to 5 for
		// m = 3.
		spannableString.setSpan(colorSpan, text.indexOf("" + m), text.indexOf("天"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		Log.i("FSLog", "text.indexOf()" + text.indexOf("天"));
		AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(16, true);
		spannableString.setSpan(sizeSpan, text.indexOf("" + m), text.indexOf("天"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(basicActivity.getResources().getColor(R.color.red));
		// Covers from the first occurrence of m2's digits to the last "个", so the number and its
		// surrounding spaces are coloured and enlarged.
		spannableString.setSpan(colorSpan2, text.indexOf("" + m2), text.lastIndexOf("个"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(16, true);
		spannableString.setSpan(sizeSpan2, text.indexOf("" + m2), text.lastIndexOf("个"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

	}

	public void sendDiseaseRequest()
	{
		
		JSONObject jsonObject = new JSONObject();
		try
		{
			JSONArray jsonArray = new JSONArray();
			// Date of January 1 of the current year, then the organisation code twice; the
			// remaining fields differ from sendDiseaseRequestyxd only in the sixth and seventh
			// entries.
			jsonArray.put(Calendar.getInstance().get(Calendar.YEAR) + "-01-01");
			jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
			jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
			jsonArray.put(1);
			jsonArray.put(1);
			jsonArray.put("未下单");
			jsonArray.put("xd");
			jsonArray.put(0);
			jsonArray.put(0);
			jsonObject.put("incpic", 0);
			jsonObject.put("Parameter", jsonArray);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String query = jsonObject.toString();
		final String request = JsonUtils.toBase64(query);
		Log.i("", "requestBody" + request);
		final CustomStringRequest stringRequest = new CustomStringRequest(ServerInfo.SERVER_getbhzhtj,
				request, new Response.Listener<String>()
				{
					@Override
					public void onResponse(String response)
					{
						
						try
						{
							Log.i("", response);
							int mm = 0;
							JSONArray jsonArray = new JSONArray(response);
							for (int i = 0; i < jsonArray.length(); i++)
							{
								JSONObject jsonObject=jsonArray.getJSONObject(i);
								// optString yields "" for missing keys so such rows never match;
								// the single & evaluates both comparisons; optInt makes a missing
								// "tp" add 0.
								if (jsonObject.optString("XDZTBS").equals("未下单")& jsonObject.optString("wxztbs").equals("未开始维修"))
								{
								mm=mm+jsonObject.optInt("tp");	
									
								}								

							}
							// Written only after the loop finishes, so a JSONException leaves the
							// previous value showing.
							wxd_num_txt.setText("" + mm);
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
					}
				});
		ApiClient.getInstance().addRequest("道路病害", stringRequest);
	}
	
	public void sendDiseaseRequestyxd()
	{
		
		JSONObject jsonObject = new JSONObject();
		try
		{
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(Calendar.getInstance().get(Calendar.YEAR) + "-01-01");
			jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
			jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
			// Same leading five values as sendDiseaseRequest, but the sixth and seventh entries
			// are "road" and "未下单".
			jsonArray.put(1);
			jsonArray.put(1);
			jsonArray.put("road");
			jsonArray.put("未下单");
			jsonArray.put(0);
			jsonArray.put(0);
			jsonObject.put("incpic", 0);
			jsonObject.put("Parameter", jsonArray);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String query = jsonObject.toString();
		final String request = JsonUtils.toBase64(query);
		Log.i("", "requestBody" + request);
		final CustomStringRequest stringRequest = new CustomStringRequest(ServerInfo.SERVER_getbhzhtj,
				request, new Response.Listener<String>()
				{
					@Override
					public void onResponse(String response)
					{
						
						try
						{
							Log.i("", response);
							int mm = 0;
							JSONArray jsonArray = new JSONArray(response);
							for (int i = 0; i < jsonArray.length(); i++)
							{
								JSONObject jsonObject=jsonArray.getJSONObject(i);
								// Counts rows whose "XDZTBS" is "已下单" while "wxztbs" is "未开始维修";
								// missing keys never match.
								if (jsonObject.optString("XDZTBS").equals("已下单")& jsonObject.optString("wxztbs").equals("未开始维修"))									
								{
									mm=mm+jsonObject.optInt("tp");			
								}
								
								
							}
							xdwwx_num_txt.setText("" + mm);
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
					}
				});
		ApiClient.getInstance().addRequest("道路病害", stringRequest);
	}
	
	
	public void sendDiseasewxRequest()
	{
		JSONArray jsonArray = new JSONArray();
		// Only two parameters here, with the organisation code before the date, the reverse of the
		// other two requests.
		jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
		jsonArray.put(Calendar.getInstance().get(Calendar.YEAR) + "-01-01");
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("incpic", 0);
			jsonObject.put("Parameter", jsonArray);
		} catch (JSONException e1)
		{
			e1.printStackTrace();
		}
		String query = jsonObject.toString();
		String request = JsonUtils.toBase64(query);
		Log.i("", "requestBody" + request);
		// Uses SERVER_GET_bhwx, not the endpoint of the other two counts.
		CustomStringRequest stringRequest = new CustomStringRequest(ServerInfo.SERVER_GET_bhwx, request, new Response.Listener<String>()
		{
			@Override
			public void onResponse(String response)
			{				
				try
				{					
					Log.i("", "病害结果"+response);
					int mm = 0;
					JSONArray jsonarray = new JSONArray(response);
					for (int i = 0; i < jsonarray.length(); i++)
					{
						JSONObject jsonObject = jsonarray.getJSONObject(i);					
						// Every row counts; getString throws JSONException when "tp" is absent,
						// and parseInt throws NumberFormatException for non-numeric text, which
						// this catch does not handle. Example: tp values "4" and "6" give 10.
						mm=mm+Integer.parseInt(jsonObject.getString("tp"));						
					}
					// Set only after the whole array is summed.
					ljcl_num_txt.setText(""+mm);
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
				}
		});
		ApiClient.getInstance().addRequest("道路病害", stringRequest);		
	}
	@Override
	public void setParentFragment(BaseFragment parentFragment) {
		this.parentFragment = parentFragment;
		
	}
	@Override
	public void setRoadList(List<Object> data) {
		
	}
	
	
	
}
