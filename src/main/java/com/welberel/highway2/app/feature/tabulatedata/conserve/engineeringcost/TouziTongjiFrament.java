/*
 * Shows, for one organization and year, a list of investment totals per organization with a
 * completion percentage, and opens a detail view when a row is tapped. initContent builds the
 * pull-to-refresh view and the loading dialog, then sendLTouziRequest posts the query. The reply
 * comes back through ParserAndProcessData, which merges rows by display name into touzilist and
 * calls initdata to redraw the list. touzilist is shared state: it is cleared and refilled on each
 * handled reply, and only then read by initdata. A pull-down repeats the same request.
 */
package com.welberel.highway2.app.feature.tabulatedata.conserve.engineeringcost;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.MessegeScrollView;
import com.welberel.highway2.app.customview.refresh.PullToRefreshBase;
import com.welberel.highway2.app.customview.refresh.PullToRefreshScrollView;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.widgt.AutoHorizontalScrollTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 养护工程-投资统计fragment
 */
public class TouziTongjiFrament extends OBHttpCommFragement {
	/**
	 * Built in initContent before the first request. The reply handler calls isShowing on it
	 * without a null check, so any request must be sent after initContent has run.
	 */
	private LoadingDialog loaddialog;
	LinearLayout layout_touzi;
	PullToRefreshScrollView dynamic_frament_scroll;
	MessegeScrollView scrollview;
	TextView tv_touzi_nodata;
	/**
	 * Holds one Map per distinct display name, with name, id, hj and jhhj stored as Float and wcb
	 * stored as double. The merge loop and initdata cast hj and jhhj back to Float, so they must
	 * stay Float.
	 */
	List<Map> touzilist = new ArrayList<Map>();
	String organid ;
	int year;
	String title;
	/**
	 * organid decides which code is sent in the request (see sendLTouziRequest). year is the
	 * second request parameter and is also passed to the detail view. title is applied again in
	 * onResume each time the fragment comes back to the front.
	 */
	public TouziTongjiFrament(String organid,Integer year,String title) {
		super(R.layout.touzi_tongji_fragment, null);
		this.organid = organid;
		this.year = year;
		this.title = title;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(title);
	}
	
	@Override
	protected void initContent() {

				dynamic_frament_scroll = (PullToRefreshScrollView) findViewByID(R.id.touzi_frament);
				tv_touzi_nodata = (TextView) findViewByID(R.id.tv_touzi_nodata);
		// Only pull-down refresh is used; pull-up loading is switched off, and that is why
		// onPullUpToRefresh is empty.
		dynamic_frament_scroll.setPullLoadEnabled(false);
		dynamic_frament_scroll
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MessegeScrollView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<MessegeScrollView> refreshView) {
						dynamic_frament_scroll.setLastUpdatedLabel(Constants.zDateFormat.format(new Date()));
						Log.i("", "getOrgType"+getUserInfo().getOrgType());
						sendLTouziRequest();
						
						// The pull indicator is closed right after the request is sent, not when
						// the reply arrives; the loading dialog covers the wait instead.
						dynamic_frament_scroll.onPullDownRefreshComplete();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<MessegeScrollView> refreshView) {

					}
				});
		scrollview = dynamic_frament_scroll.getRefreshableView();
		// construction_content is found inside this inflated layout, so the lookup below works
		// only after the view has been added to the scroll view.
		View view = LayoutInflater.from(basicActivity).inflate(
				R.layout.construction_content, null);
		// 设置内容
		scrollview.addView(view);
		layout_touzi = (LinearLayout) findViewByID(R.id.construction_content);
		tv_touzi_nodata = (TextView) findViewByID(R.id.tv_touzi_nodata);
		loaddialog = new LoadingDialog(basicActivity, R.style.MyDialog1,
				basicActivity);
		loaddialog
				.setcanclHttpPost(
						(OBHttpCommProvider) getOBHttpCommProvider(),
						getRequestTag());
		//下载数据
		sendLTouziRequest();
	}
	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		DataResult rc = DataResult.DR_NORMAL_DATA;
		Log.i(getRequestTag(), "roadid"+response.toString());
		// Only replies tagged with index 1, the value sendLTouziRequest puts in the request
		// bundle, are handled; any other reply just returns DR_NORMAL_DATA.
		if(request.getRequestParams().getInt("index")==1){
			if(loaddialog.isShowing()){
				loaddialog.dismiss();
			}
			
				JSONObject responsedata;
				try {
					// ResponseMsg carries the payload as a JSON string, so it is parsed a second
					// time. A JSONException here, or a missing key in any entry, skips initdata,
					// so the rows already on screen stay unchanged.
					responsedata = new JSONObject(response.getResponseData()
							.getString("ResponseMsg"));
					Log.i(getRequestTag(), "roadid"+responsedata.toString());
					JSONArray arrylist = responsedata.getJSONArray("result");
					if(arrylist.length()==0){
						tv_touzi_nodata.setVisibility(View.VISIBLE);
					}
					touzilist.clear();
					for(int i = 0 ;i<arrylist.length();i++){
						boolean haselement = false;
						JSONObject jbo = (JSONObject) arrylist.get(i);
						String organname = jbo.getString("OrganName");
						// The check runs on the whole object's JSON text. When it matches,
						// optString's value, or an empty string if there is no such key, replaces
						// OrganName as both the display name and the merge key.
						if(jbo.toString().contains("ShortOrganName")){
							organname = jbo.optString("ShortOrganName");
						}
						String hj = jbo.getString("hj");
						String jhhj = jbo.getString("jhhj");
						String orgid = jbo.getString("OrganID");
						double wcb = jbo.getDouble("wcb");
						// Entries with the same display name are merged by summing hj and jhhj.
						// Example: entries with hj "10" and "20" and jhhj "40" and "40" become one
						// row with hj 30 and jhhj 80, keeping the first entry's id.
						for(int j=0;j<touzilist.size();j++){
							Map row = touzilist.get(j);
							if(row.get("name").equals(organname)){
								haselement = true;
								float tem_hj = (Float) row.get("hj") + getfloat(hj);
								row.put("hj", tem_hj);
								float tem_jhhj = (Float) row.get("jhhj") + getfloat(jhhj);
								row.put("jhhj", tem_jhhj);	
								// The row's wcb is taken from the latest entry, and set to 0 when
								// either running total is 0.
								if(tem_hj==0|tem_jhhj==0){
									wcb = 0;
								}
								row.put("wcb", wcb);	
							}
							
						}
						if(haselement==false){
						Map map = new HashMap();
						map.put("name", organname);
						map.put("id", orgid);
						map.put("hj", getfloat(hj));
						map.put("jhhj", getfloat(jhhj));
						if(getfloat(hj)==0|getfloat(jhhj)==0){
							wcb = 0;
						}
						map.put("wcb", wcb);	
						touzilist.add(map);
						}
					}
				initdata();
				setdialog(rc, loaddialog);	
				} catch (JSONException e) {
					e.printStackTrace();
				}	
		}	
		return rc;
	}

	/**
	 * Null or empty text gives 0. Any other text goes to Float.parseFloat, which throws
	 * NumberFormatException on non-numeric input; ParserAndProcessData catches only JSONException.
	 */
	public float getfloat(String value){
		if(TextUtils.isEmpty(value)){
			return 0;
		}else{
			return Float.parseFloat(value);
		}
		
	}
	/**
	 * Posts a JSON body of the form {"incpic":0,"Parameter":[code, year]} and tags the request
	 * with index 1 so ParserAndProcessData recognises the reply. If the provider is not bound yet,
	 * the request is queued instead of sent.
	 */
	public void sendLTouziRequest() {
		OBHttpCommProvider provider = getObHttpCommProvider(this);
		OBHttpRequest queryRequest = new OBHttpRequest();
		queryRequest.setLoopBack(false);
		queryRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
		queryRequest.setServerURL(ServerInfo.Server_get_planbyjituan);
		Bundle _param = new Bundle();
		_param.putInt("index", 1);
		queryRequest.setRequestParams(_param);
		JSONObject Map = new JSONObject();
		JSONArray Parameter = new JSONArray();
		// When the user's structure code starts with organid, the user's own code is sent;
		// otherwise organid itself is sent.
		if(getUserInfo().getOrganStrucCode().startsWith(organid)){
			Parameter.put(getUserInfo().getOrganStrucCode());
		}else{
			Parameter.put(organid);
		}
		
		Parameter.put(year+"");
		try {
			Map.put("incpic", 0);
			Map.put("Parameter", Parameter);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		queryRequest.setJsonString(Map.toString());
		if (!provider.isBound()) {
			provider.addToPenddingRequests(queryRequest);
		} else {
			try {
				provider.excuteHttpRequest(queryRequest, true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The dialog is shown after the request is sent or queued, and the reply handler dismisses
		// it.
		if (loaddialog != null) {
			if (!loaddialog.isShowing()) {
				loaddialog.show();
			}
		}
		provider.hideWaitingDialog();
	}
	/**
	 * Clears the container and inflates one row per touzilist entry, in list order.
	 */
	public void initdata(){
		//初始化
		layout_touzi.removeAllViews();
		
		for(int i=0;i<touzilist.size();i++){
			View touziview = LayoutInflater.from(this.getActivity()).inflate(
					R.layout.touzi_fragment_item, null, false);
			AutoHorizontalScrollTextView tv_name = (AutoHorizontalScrollTextView) touziview.findViewById(R.id.tv_touzi_name);
			TextView tv_a = (TextView) touziview.findViewById(R.id.tv_a_type);
			TextView tv_b = (TextView) touziview.findViewById(R.id.tv_b_type);
			TextView tv_c = (TextView) touziview.findViewById(R.id.tv_c_type);
			final Map map = touzilist.get(i);
			tv_name.setFocused(false);
			tv_name.setText((String) map.get("name"));
			float hj =  (Float) map.get("hj");
			float jhhj =  (Float) map.get("jhhj");
			
			// Column a shows the planned total jhhj, b shows the completed total hj, and c shows
			// their ratio. Example: hj 30 and jhhj 120 give 30*100/120 = 25, formatted with df1
			// plus "%".
			tv_a.setText(Constants.df.format(jhhj));
			tv_b.setText(Constants.df.format(hj));
			// 计划合计为0时完成比例按0显示
			tv_c.setText(Constants.df1.format(jhhj==0 ? 0 : hj*100/jhhj)+"%");
			// Odd-indexed rows use the top_bg text colour and even-indexed rows use red, so row
			// colours alternate.
			if(i%2==1){
				tv_a.setTextColor(getResources().getColor(R.color.top_bg));;
				tv_b.setTextColor(getResources().getColor(R.color.top_bg));
				tv_c.setTextColor(getResources().getColor(R.color.top_bg));
			}else{
				tv_a.setTextColor(getResources().getColor(R.color.red));;
				tv_b.setTextColor(getResources().getColor(R.color.red));
				tv_c.setTextColor(getResources().getColor(R.color.red));
			}
			// Each row's map is captured, so a tap opens TouziDetaileFragment with that row's id
			// and name and this fragment's year. A merged row passes the id of the first entry
			// merged into it.
			touziview.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					TouziDetaileFragment gscbFragemnet = new TouziDetaileFragment((String)map.get("id"),year,(String)map.get("name"));
					startFragment(gscbFragemnet,true, "TouziDetaileFragment", getRequestTag());
				}
			});
			layout_touzi.addView(touziview);
		}

	}

	@Override
	protected int getTitleBarIdX() {

		return R.id.title_bar;
	}

	/**
	 * 重写请求tag
	 */
	@Override
	public String getRequestTag() {
		return "TouziTongjiFrament";
	}
}
