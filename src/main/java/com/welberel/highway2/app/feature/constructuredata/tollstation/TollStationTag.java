/*
 * Custom LinearLayout that shows toll-station counts in a ConstructureModelView child and loads
 * them from the server. prepareInitial sets the child's labels and then calls getStationTongji.
 * That method builds a JSON body from the user's road list or from one road id, sends it through
 * ApiClient, and on reply writes the open and closed counts into the child. The islittle flag
 * switches between the full and the compact labels and request. Requests carry the view's tag, so
 * pause and destroy can cancel them.
 */
package com.welberel.highway2.app.feature.constructuredata.tollstation;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TollStationTag extends LinearLayout implements
		OnInitialContentViewListener, ToolsFragment.FragmentListener {
	private ConstructureModelView toll_station_constructrue;
	private BasicActivity basicActivity;
	boolean islittle;
	/**
	 * Raw list filled by setRoadList. getStationTongji casts it to List<RoadInfo>, so every
	 * element must be a RoadInfo.
	 */
	List data = new ArrayList<RoadInfo>();
	String displayText;
	/**
	 * Closed count from the latest reply. It stays 0 until a reply with tp "2" arrives.
	 */
	int count;

	public TollStationTag(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The hosting Context must be a BasicActivity, or this cast throws ClassCastException. The
		// String tag set next serves as both the request tag and the log tag.
		basicActivity = (BasicActivity) context;
		this.setTag("收费站");
	}

	@Override
	public void initialContentView() {
		getStationTongji(displayText,true);
	}

	@Override
	public void prepareInitial(String displayText) {
		this.displayText = displayText;

		toll_station_constructrue = (ConstructureModelView) findViewById(R.id.toll_station_constructrue);
		// setislittle must be called before this method, because the flag picks the compact labels
		// and hands the road id to the child.
		if (islittle) {
			toll_station_constructrue.setislittle(true);
			toll_station_constructrue.setRoadid(displayText);
		}
		toll_station_constructrue.setImageIcon(R.drawable.icon_sfz_stat);
		toll_station_constructrue.setGouzaowutype("收\n费\n站");
		if (islittle) {
			toll_station_constructrue.setGouzaowutype("收费站");
		}
		toll_station_constructrue.setGouzaowudanwei("管辖收费站总数");
		if (islittle) {
			toll_station_constructrue.setGouzaowudanwei("总数");
			
		}
		toll_station_constructrue.setGouzaowuleibie("关闭");
		
		getStationTongji(displayText,true);
	}
	
	public void setislittle(boolean islittle){
		this.islittle =islittle;
	}

	@Override
	public void onDestroyFragment() {
		ApiClient.getInstance().cancelAllRequest(this.getTag());
	}

	@Override
	public void onPauseFragment() {
		ApiClient.getInstance().cancelAllRequest(this.getTag());
	}

	public void getStationTongji(String RoadId,final boolean isguanbi) {

		String url = ServerInfo.SERVER_GET_sfz_Tongji;
		String roadid = "('";
		JSONArray roadIds = new JSONArray();
		// Full mode sends every road id from data, and an empty list gives an empty array. Compact
		// mode sends only RoadId.
		if (!islittle) {
			for (RoadInfo info : (List<RoadInfo>) data) {
				roadid += info.getRoadID() + "','";
				roadIds.put(info.getRoadID());
			}

		} else {
			roadIds.put(RoadId);
			roadid = "('" + RoadId+"','" ;
		}

		roadid = roadid.substring(0, roadid.length() - 2) + ")";
		Log.i("FSLog", roadIds.toString());
		Map<String, Object> params2 = new HashMap<String, Object>();
		params2.put("GroupByRoad", 0);// 汇总
		params2.put("RoadId", roadIds);
		JSONObject para = new JSONObject();
		JSONArray par = new JSONArray();
	
		// Parameter holds the user's organisation code in full mode and the road id in compact
		// mode.
		if (!islittle) {
			par.put(basicActivity.getUserInfo().getOrganStrucCode());
		} else {
			par.put(RoadId);
		}
		try {
			// isguanbi picks the body: incpic and Parameter for the count query, otherwise
			// GroupByRoad and RoadId. A JSONException is only printed, leaving para partly filled.
			if (isguanbi) {
				para.put("incpic", "0");
				para.put("Parameter", par);
			}else{
				para.put("GroupByRoad", 0);// 汇总
				para.put("RoadId", roadIds);
			}
		} catch (JSONException e1) {

			e1.printStackTrace();
		}

		String par2 = JsonUtils.toBase64(para.toString());
		Log.i("FSLog", para.toString());
		CustomStringRequest request = new CustomStringRequest(url, par2,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("FSLog", "tollstation" + response);
						if (isguanbi) {
							int guanbi = 0;
							try {
								JSONArray array = new JSONArray(response);
								
								int kaiqi = 0;
								// Each entry's tp chooses which count its sl fills: "1" fills
								// kaiqi, and "2" fills guanbi and count. Later entries win.
								// Example: [{tp:"1",sl:5},{tp:"2",sl:2}] shows 5 open and sets
								// count to 2.
								for (int i = 0; i < array.length(); i++) {
									JSONObject obj = array.getJSONObject(i);
									if (obj.getString("tp").equals("1")) {
										kaiqi = obj.getInt("sl");

									}
									if (obj.getString("tp").equals("2")) {
										guanbi = obj.getInt("sl");
										
										count=guanbi;
									}
								}

								toll_station_constructrue
										.setGouzaowu(kaiqi);
							} catch (JSONException e) {
								e.printStackTrace();
							}

							// This runs outside the try, so after a parse error the closed count
							// read so far, or 0, is still shown while the open count is left
							// unchanged.
							toll_station_constructrue
									.setGouzaowucount( guanbi);

							toll_station_constructrue.setGouzaowudanwei("管辖收费站总数");
							if (islittle) {
								toll_station_constructrue
										.setGouzaowudanwei("总数");
							}
							
							toll_station_constructrue.setGouzaowuleibie("关闭");
						}
						
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e((String) getTag(), error.toString());

					}
				});

		// Tagging the request with getTag lets onPauseFragment and onDestroyFragment cancel every
		// pending request of this view.
		ApiClient.getInstance().addRequest(this.getTag(), request);

	}

	@Override
	public void setvisitRequest(boolean visitRequest) {

	}

	@Override
	public void setParentFragment(BaseFragment parentFragment) {

	}

	@Override
	public void setRoadList(List<Object> data) {
		// A null list is ignored and the previous one kept. A non-null list is stored by
		// reference, not copied.
		if (data != null) {
			this.data = data;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}
	public int getcount(){
		return count;
	}
}
