/*
 * Fetches yearly per-organisation totals from the server with a POST and shows them as coloured
 * rows inside a pull-to-refresh scroll view. initContent wires the views and sends the first
 * request, and a pull down sends it again. ParserAndProcessData handles the reply, rebuilds the
 * shared touzilist by merging entries that share a display name, then calls initdata to redraw
 * every row. Tapping a row opens TouziTongjiFrament for that row's id, name and the same year.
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
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.util.LoadingDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 集团统计
 */
public class TouziJituanTongjiFrament extends OBHttpCommFragement {
	PullToRefreshScrollView dynamic_frament_scroll;
	MessegeScrollView scrollview;
	private LoadingDialog loaddialog;
	int year;
	LinearLayout layout_touzi;
	TextView tv_touzi_nodata;
	/**
	 * Each map holds "name", "id", "hj" and "jhhj" as Float, and "wcb" as Double; initdata casts
	 * to exactly these types, so other value types would throw there.
	 */
	List<Map> touzilist = new ArrayList<Map>();

	/**
	 * Without an argument the fragment reports on the current calendar year.
	 */
	public TouziJituanTongjiFrament() {
		super(R.layout.touzi_tongji_fragment, null);
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
	}

	public TouziJituanTongjiFrament(int year) {
		super(R.layout.touzi_tongji_fragment, null);
		this.year = year;
	}

	@Override
	public void onResume() {
		super.onResume();
		this.setTitle(year + "年各集团养护计划");
	}

	@Override
	protected void initContent() {
		dynamic_frament_scroll = (PullToRefreshScrollView) findViewByID(R.id.touzi_frament);
		tv_touzi_nodata = (TextView) findViewByID(R.id.tv_touzi_nodata);
		dynamic_frament_scroll.setPullLoadEnabled(false);
		dynamic_frament_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MessegeScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<MessegeScrollView> refreshView) {
				dynamic_frament_scroll.setLastUpdatedLabel(Constants.zDateFormat.format(new Date()));
				Log.i("", "getOrgType" + getUserInfo().getOrgType());
				sendLTouziRequest();
				// Marked complete straight after dispatch, before any reply arrives; the loading
				// dialog shown by sendLTouziRequest covers the wait.
				dynamic_frament_scroll.onPullDownRefreshComplete();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<MessegeScrollView> refreshView) {
			}
		});

		scrollview = dynamic_frament_scroll.getRefreshableView();
		View contentPanel = LayoutInflater.from(basicActivity).inflate(R.layout.construction_content, null);
		scrollview.addView(contentPanel);

		layout_touzi = (LinearLayout) findViewByID(R.id.construction_content);
		tv_touzi_nodata = (TextView) findViewByID(R.id.tv_touzi_nodata);
		loaddialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
		// The dialog gets the provider and this fragment's request tag, which ties it to the
		// requests this fragment sends.
		loaddialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());
		sendLTouziRequest();
	}

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
		DataResult result = DataResult.DR_NORMAL_DATA;
		Log.i(getRequestTag(), "roadid" + response.toString());
		// Only replies whose request bundle carries index 1, as set by sendLTouziRequest, are
		// parsed; any other reply passes through as DR_NORMAL_DATA.
		int mark = request.getRequestParams().getInt("index");
		if (mark == 1) {
			if (loaddialog.isShowing()) {
				loaddialog.dismiss();
			}
			Bundle bundle = response.getResponseData();
			try {
				JSONObject jsonObject;
				jsonObject = new JSONObject((String) bundle.getString("ResponseMsg"));
				Log.i(getRequestTag(), "roadid" + jsonObject.toString());
				JSONArray json = jsonObject.getJSONArray("result");
				// An empty result shows the no-data label, and the loop below leaves touzilist
				// empty, so initdata clears all rows.
				if (json.length() == 0) {
					tv_touzi_nodata.setVisibility(View.VISIBLE);
				}
				touzilist.clear();
				for (int i = 0; i < json.length(); i++) {
					JSONObject js = (JSONObject) json.get(i);
					String name = js.getString("JTOrganName");
					// The short name replaces JTOrganName whenever the object's JSON text contains
					// that key string, so the short name becomes the merge key.
					if (js.toString().contains("ShortOrganName")) {
						name = js.optString("ShortOrganName");
					}
					Log.e("=====机构名称=====",name);
					String hj = js.getString("hj");
					String jhhj = js.getString("jhhj");
					String id = js.getString("OrgStrucCode");
					double wcb = js.getDouble("wcb");
					boolean i1 = false;
					// A matching name folds this entry into the existing map; its id stays the one
					// from the first entry seen with that name.
					for (int j = 0; j < touzilist.size(); j++) {
						Map map=touzilist.get(j);
						if (map.get("name").equals(name)) {
							// The zero checks use the sums before they are stored, e.g. stored hj
							// 30 and jhhj 60 plus incoming 20 and 40 give hj 50, jhhj 100 and wcb
							// 50.0.
							boolean i2 = ((float) map.get("hj") + getfloat(hj)) == 0;
							boolean i3 = ((float) map.get("jhhj") + getfloat(jhhj)) == 0;
							map.put("hj", (float) map.get("hj") + getfloat(hj));
							map.put("jhhj", (float) map.get("jhhj") + getfloat(jhhj));
							boolean i4 = i2 | i3;
							// A merged entry's wcb is worked out from the summed totals (hj * 100 /
							// jhhj), unless either total is zero.
							map.put("wcb", i4 ? 0d : (float) map.get("hj") * 100d / (float) map.get("jhhj"));
							i1 = true;
						}
					}
					if (!i1) {
						Map map = new HashMap();
						map.put("name", name);
						map.put("id", id);
						map.put("hj", getfloat(hj));
						map.put("jhhj", getfloat(jhhj));
						boolean i2 = (float) map.get("hj") == 0;
						boolean i3 = (float) map.get("jhhj") == 0;
						boolean i4 = i2 | i3;
						// For a first entry the server's own wcb is kept unless hj or jhhj is
						// zero, which gives 0.
						map.put("wcb", i4 ? 0d : wcb);
						touzilist.add(map);
					}
				}
				// On a JSONException these lines are skipped, so touzilist may be partly filled
				// and the rows keep their old content.
				initdata();
				setdialog(result, loaddialog);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * A null or empty string counts as 0; any other non-numeric text throws NumberFormatException,
	 * which the JSONException handler above does not catch.
	 */
	public float getfloat(String s) {
		if(TextUtils.isEmpty(s)){
			return 0f;
		}
		return Float.parseFloat(s);
	}

	public void sendLTouziRequest() {
		OBHttpRequest obHttpReq = new OBHttpRequest();
		obHttpReq.setLoopBack(false);
		obHttpReq.setMethodType(OBHttpRequest.HttpMethod.POST);
		obHttpReq.setServerURL(ServerInfo.Server_get_planbygroup);
		Bundle bundle = new Bundle();
		bundle.putInt("index", 1);
		obHttpReq.setRequestParams(bundle);
		// The body is {"incpic":0,"Parameter":[organ code, year as text]}.
		JSONObject jsonobj = new JSONObject();
		JSONArray jsonarr = new JSONArray();
		jsonarr.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
		jsonarr.put(year + "");
		try {
			jsonobj.put("incpic", 0);
			jsonobj.put("Parameter", jsonarr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		obHttpReq.setJsonString(jsonobj.toString());
		OBHttpCommProvider obHttpCommProvider = getObHttpCommProvider(this);
		// While the provider is not bound, the request is queued as pending instead of being
		// executed.
		if (!obHttpCommProvider.isBound()) {
			obHttpCommProvider.addToPenddingRequests(obHttpReq);
		} else {
			try {
				obHttpCommProvider.excuteHttpRequest(obHttpReq, true, false);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		if (loaddialog != null) {
			if (!loaddialog.isShowing()) {
				loaddialog.show();
			}
		}
		obHttpCommProvider.hideWaitingDialog();
	}

	public void initdata() {
		// Clearing first keeps repeated refreshes from adding duplicate rows.
		layout_touzi.removeAllViews();

		for (int i = 0; i < touzilist.size(); i++) {
			final View item = LayoutInflater.from(getActivity()).inflate(R.layout.touzi_fragment_item, null, false);
			TextView tv_touzi_name = (TextView) item.findViewById(R.id.tv_touzi_name);
			TextView tv_a_type = (TextView) item.findViewById(R.id.tv_a_type);
			TextView tv_b_type = (TextView) item.findViewById(R.id.tv_b_type);
			TextView tv_c_type = (TextView) item.findViewById(R.id.tv_c_type);
			final Map map = touzilist.get(i);
			String name = (String) map.get("name");
			tv_touzi_name.setText(name);
			float hj = (float) map.get("hj");
			float jhhj = (float) map.get("jhhj");
			double wcb = (double) map.get("wcb");
			// Column a shows jhhj, column b shows hj, and column c shows wcb followed by a percent
			// sign.
			tv_a_type.setText(Constants.df.format(jhhj));
			tv_b_type.setText(Constants.df.format(hj));
			tv_c_type.setText(Constants.df1.format(wcb) + "%");
			// Rows alternate colours: even indexes use red and odd indexes use top_bg.
			if (i % 2 == 1) {
				tv_a_type.setTextColor(getResources().getColor(R.color.top_bg));
				tv_b_type.setTextColor(getResources().getColor(R.color.top_bg));
				tv_c_type.setTextColor(getResources().getColor(R.color.top_bg));
			} else {
				tv_a_type.setTextColor(getResources().getColor(R.color.red));
				tv_b_type.setTextColor(getResources().getColor(R.color.red));
				tv_c_type.setTextColor(getResources().getColor(R.color.red));
			}
			// 放一个监听器
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The map captured for this row supplies the id and name, and the detail
					// fragment is started under this fragment's request tag.
					startFragment(new TouziTongjiFrament((String) map.get("id"), year,(String) map.get("name")), true, "TouziDetaileFragment", getRequestTag());
				}
			});
			layout_touzi.addView(item);
		}
	}

	@Override
	public String getRequestTag() {
		// The same tag is handed to the loading dialog and to startFragment, so it links both to
		// this fragment.
		return "TouziTongjiFrament";
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}
}
