/*
 * Shows a count in its ConstructureModelView child and keeps that count for getcount.
 * prepareInitial looks up the child and sets its icon and labels. It then fills the count in one
 * of two ways: through jsjson from the shared ConstructureModelView.constructrueJson cache, only
 * in compact mode and only when that cache is non-null, or from an asynchronous server request in
 * getTunnelTongji. Compact mode picks shorter labels and queries by road id, so setislittle must
 * run before prepareInitial.
 */
package com.welberel.highway2.app.feature.constructuredata.tunnel;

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

public class TunnelTag extends LinearLayout implements OnInitialContentViewListener, ToolsFragment.FragmentListener {
	private BasicActivity basicActivity;
	List data = new ArrayList<Object>();
	public TunnelTag(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The cast throws ClassCastException unless the view is inflated with a BasicActivity
		// context.
		basicActivity = (BasicActivity)context;
		// The same tag serves as the log tag for request errors and as the tag the request is
		// queued under.
		setTag("涵洞");
	}

	private ConstructureModelView tonnel_constructrue;
	/**
	 * Stays 0 until jsjson or a server response parses a count. Each success overwrites it, and a
	 * failure leaves it unchanged.
	 */
	int Tcount;

	@Override
	public void initialContentView() {

	}

	@Override
	public void prepareInitial(String roaid) {

		// The layout must contain R.id.tunnel_constructrue. Otherwise this is null and the next
		// call on it throws NullPointerException.
		tonnel_constructrue = (ConstructureModelView) findViewById(R.id.tunnel_constructrue);
		
		if(islittle == true)
		{
			tonnel_constructrue.setislittle(true);
		}
		
		tonnel_constructrue.setImageIcon(R.drawable.icon_hd_stat);
		tonnel_constructrue.setGouzaowutype("涵\n洞");
		if(islittle == true)
		{
			tonnel_constructrue.setGouzaowutype("涵洞");
		}
		tonnel_constructrue.setGouzaowudanwei("管辖涵洞总数");
		if(islittle == true)
		{
			tonnel_constructrue.setGouzaowudanwei("总数");
		}
		tonnel_constructrue.setGouzaowu(null);
		tonnel_constructrue.setGouzaowuleibie("三类");
		
		if(islittle == true)
		{
			if(ConstructureModelView.constructrueJson == null)
			{
				getTunnelTongji(roaid);
			}
			else {
				jsjson(ConstructureModelView.constructrueJson);
			}
		}else {
			getTunnelTongji(roaid);
		}
	}

	@Override
	public void setParentFragment(BaseFragment fragment) {

	}

	/**
	 * Expects the key 涵洞 to hold an integer 总数, so {"涵洞":{"总数":12}} shows and stores 12. Malformed
	 * text or a missing key is caught and printed, and the count and labels stay unchanged.
	 */
	public void jsjson(String jsjsons)
	{
		try {
			JSONObject json = new JSONObject(jsjsons);
			JSONObject js = json.getJSONObject("涵洞");
			tonnel_constructrue.setGouzaowucount(js.getInt("总数"));
			Tcount = js.getInt("总数");
			tonnel_constructrue.setGouzaowudanwei("管辖涵洞总数");
			if(islittle == true)
			{
				tonnel_constructrue.setGouzaowudanwei("总数");
			}
			tonnel_constructrue.setGouzaowu(null);
			tonnel_constructrue.setGouzaowuleibie("三类");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	boolean islittle = false;
	
	public void setislittle(boolean islittles)
	{
		islittle = islittles;
	}
	
	/**
	 * Sends {"incpic":0,"Parameter":[code]} to one of two endpoints and returns at once. The count
	 * appears only when onResponse runs later.
	 */
	public void getTunnelTongji(final String roaid) 
	{

		String strurl = null;
		JSONObject jsondata = new JSONObject();
		JSONArray array = new JSONArray();

		if(islittle == false)
		{
			array.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
			strurl = ServerInfo.SERVER_GET__culvertTongji;
		}else {
			array.put(roaid);
			strurl = ServerInfo.SERVER_GET__culvertTongjilx;
		}

		try {
			jsondata.put("incpic", 0);
			jsondata.put("Parameter", array);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		String jsonstr = JsonUtils.toBase64(jsondata.toString());

		Log.i("FSLog", jsondata.toString());
		CustomStringRequest stringRequest = new CustomStringRequest(strurl, jsonstr, new Response.Listener<String>() {

			@Override
			public void onResponse(String s) {
				try {
					
					Map<String,Integer> map = new HashMap<>();
					
					// If the response is not a JSON array, or an entry lacks tp, an exception is
					// thrown and caught, so the display and Tcount keep their previous values.
					JSONArray array = new JSONArray(s);
					int countt = 0;
					
					// Sum the "Unnamed3" counts of all rated entries
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonval = array.getJSONObject(i);
						// For
						// [{"tp":"评定","Unnamed3":4},{"tp":"x","Unnamed3":9},{"tp":"评定","Unnamed3":2}]
						// the total is 4 + 2 = 6. Entries whose tp differs are skipped without
						// reading Unnamed3.
						if(jsonval.getString("tp").equals("评定")){
							countt = countt + jsonval.getInt("Unnamed3");
						}
					}
					
					tonnel_constructrue.setGouzaowucount(countt);
					Tcount = countt;
					tonnel_constructrue.setGouzaowudanwei("管辖涵洞总数");
					if(islittle == true)
					{
						tonnel_constructrue.setGouzaowudanwei("总数");
					}
					tonnel_constructrue.setGouzaowu(null);
					tonnel_constructrue.setGouzaowuleibie("三类");
					if(islittle == true)
					{
						tonnel_constructrue.setGouzaowuleibie("三类");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Errors are only logged, and the count shown before the request stays.
				Log.e((String) TunnelTag.this.getTag(), error.toString());
			}
		});

		ApiClient.getInstance().addRequest(this.getTag(), stringRequest);
	}
	
	/**
	 * The request is asynchronous, so a call right after prepareInitial can still return the old
	 * value or 0.
	 */
	public int getcount()
	{	
		return Tcount;
	}

	@Override
	public void onPauseFragment() {}

	@Override
	public void onDestroyFragment() {}

	@Override
	public void setRoadList(List<Object> roadlist) {
		// A null argument keeps the current list.
		if(roadlist!=null){
			this.data=roadlist;
		}
	}

	@Override
	public void setvisitRequest(boolean visitbool) {
		
	}
	
	/**
	 * Returns 0 when the key is absent or maps to null; otherwise it returns the value unboxed.
	 * For {a=3}, key a gives 3 and key b gives 0, and a non-Integer value throws
	 * ClassCastException.
	 */
	public int getmap(Map map,String key)
	{
		int a = 0;
		Object b = map.get(key);
		if(b == null)
		{
			a = 0;
		}else {
			a = (int) b;
		}
		
		return a;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		
	}
}
