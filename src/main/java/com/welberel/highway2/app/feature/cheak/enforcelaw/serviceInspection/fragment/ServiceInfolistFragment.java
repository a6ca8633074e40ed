/*
 * Shows a paged, pull-to-refresh list of service inspection records from the server, filtered by
 * the date range, organ and area given to the constructor. initContent sets up the loading dialog
 * and the list. Its pull listener resets to page 1 on pull-down, or moves to the next page on
 * pull-up, and then calls refreshScreenData to post the page request. ParserAndProcessData passes
 * the index 1 response to processInfo. processInfo groups server rows sharing an Id into one
 * record with a detail list, then either builds a new adapter for page 1 or notifies the existing
 * one. currentPage, lastGroupId and lastPageRows link each request to the parse of its response.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.refresh.PullToRefreshBase;
import com.welberel.highway2.app.customview.refresh.PullToRefreshListView;
import com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.bo.T_project_Hidden_Danger;
import com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.adapter.ServicejianchainfofAdapter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.bo.InsserviceFromserver;
import com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.bo.InsservicedetaileFromserver;
import com.welberel.highway2.app.util.LoadingDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceInfolistFragment extends OBHttpCommFragement {
	// 更新列表
	private PullToRefreshListView mPullListView;
	private ListView mListView;
	/**
	 * One-based page number, sent to the server as currentPage - 1.
	 */
	private int currentPage = 1;

	// 数据
	private List<InsserviceFromserver> datas = new ArrayList<InsserviceFromserver>();
	private ServicejianchainfofAdapter adapter;

	private Animation alpain, alpaout;
	private LinearLayout sousuo_edit_lin;
	private EditText title_search;
	private Spinner search_item;
	private int searchindex = 0;
	private LinearLayout search_lin;
	private Spinner select_road, select_czstate, select_rwdwxtype,
			select_state, select_xdztbs;
	private Button search_btn;
	private int allcount = 0;
	/**
	 * Raw row count of the last response. A value under 10 means the server had no further page,
	 * so pull-up stops requesting.
	 */
	private int lastPageRows = 0;
	/**
	 * Id of the last record built from the previous page, used as the grouping seed for the next
	 * page. It starts at the same value processInfo uses for page 1.
	 */
	private String lastGroupId = "123456789";
	private int searchWay = 0;
	private String searchStr = "";
	private String searchRoad = "";
	private String searchWXType = "";


	// 滚动屏幕
	private int start_index, end_index;

	T_project_Hidden_Danger yinhuaninfo;

	private List<Object> data = new ArrayList<Object>();
	private LoadingDialog loaddialog; // 加载框
	private List infolist = new ArrayList();

	private boolean iscliked;

	String organid, areaname, roadname, direction, stake, startdate, enddata;
	int state;
	Set<String> photoUrls;
	int searchState;
	private String[] statearry;
	private InfoSpinnerAdapter stateAdapter;

	/**
	 * The stored filter values go into every page request, and roadname, direction and stake are
	 * also passed to the adapter for display.
	 */
	public ServiceInfolistFragment(String organid, String areaname,
			String roadname, String direction, String stake, String startdate,
			String enddata) {
		super(R.layout.tl_tufa_gettufalist_fragment, null);
		this.organid = organid;
		this.areaname = areaname;
		this.roadname = roadname;
		this.direction = direction;
		this.stake = stake;
		this.startdate = startdate;
		this.enddata = enddata;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		statearry = getResources().getStringArray(R.array.yinhuan_state);
		
		this.setTitle(this.areaname);
	}

	@Override
	protected void initContent() {
		super.initContent();
		// 进度条
		loaddialog = new LoadingDialog(basicActivity, R.style.MyDialog1,
				basicActivity);
		loaddialog
				.setcanclHttpPost(
						(OBHttpCommProvider) getOBHttpCommProvider(),
						getRequestTag());
		alpaout = AnimationUtils.loadAnimation(basicActivity, R.anim.alpa_out);
		alpain = AnimationUtils.loadAnimation(basicActivity, R.anim.alpa_in);
		mPullListView = (PullToRefreshListView) findViewByID(R.id.pulllistview);
		// 仅下拉刷新
		mPullListView.setPullLoadEnabled(false);
		// 仅上拉加载
		mPullListView.setScrollLoadEnabled(true);
		mListView = mPullListView.getRefreshableView();

		mPullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						mPullListView.onPullUpRefreshComplete();
						if (currentPage > 1)
							currentPage = 1;
						refreshScreenData(searchState, searchRoad);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						mPullListView.onPullUpRefreshComplete();
						// No next page is requested when the last page returned fewer than 10 raw
						// rows.
						if (adapter == null
								|| (adapter != null && lastPageRows < 10))
							return;
						// The page is advanced before the request, so processInfo sees currentPage
						// > 1 and appends to datas with notifyDataSetChanged.
						currentPage++;
						refreshScreenData(searchState, searchRoad);
					}
				});
		mPullListView.doPullRefreshing(true, 0);
		setLastUpdateTime();

		search_lin = (LinearLayout) findViewByID(R.id.search_lin);
		search_item = (Spinner) findViewByID(R.id.search_item);
		// The search panel is hidden, so the list only ever shows the constructor's filter.
		search_lin.setVisibility(View.GONE);

	}

	/**
	 * Builds the positional Parameter array: start date, end date, organ id, area name, zero-based
	 * page and page size 10. For example, currentPage 3 sends page 2.
	 */
	private void refreshScreenData(int state, String endtime) {
		JSONArray ja = new JSONArray();
		ja.put(this.startdate);
		ja.put(this.enddata);
		ja.put(this.organid);
		ja.put(this.areaname);
		ja.put(currentPage - 1);
		ja.put(10);
		JSONObject params = new JSONObject();
		try {
			// incpic is 0 here, while the detail screen sends 1 for the same kind of request.
			params.put("incpic",0);
			params.put("Parameter", ja);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Request index 1 is the case ParserAndProcessData handles, which routes this response to
		// processInfo.
		this.sendObHttpRequest(this.getObHttpCommProvider(this), params, 1,
				ServerInfo.SERVER_GET_inserviceinfo, getRequestTag());
		if (loaddialog != null && !loaddialog.isShowing())
			loaddialog.show();

	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullListView.setLastUpdatedLabel(text);
	}

	/**
	 * A time of 0 gives an empty label instead of a formatted date.
	 */
	private String formatDateTime(long millis) {
		if (0 == millis) {
			return "";
		}
		return Constants.zDateFormat.format(new Date(millis));
	}

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		DataResult rlt = DataResult.DR_NORMAL_DATA;
		int index = request.getRequestParams().getInt("index");
		// The dialog is dismissed before the index is checked, so it closes for any response.
		if (loaddialog != null && loaddialog.isShowing())
			loaddialog.dismiss();
		switch (index) {
		case 1:
			rlt = processInfo(request, response);
			mPullListView.onPullDownRefreshComplete();
			setLastUpdateTime();
			// A new scroll listener is set after every page response; it only records the visible
			// range in start_index and end_index.
			mPullListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					if (adapter != null)
						switch (scrollState) {
						case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
							Log.e(getRequestTag(), "滚动中");
							break;
						case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
							Log.e(getRequestTag(), "滚动中");
							break;
						}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					start_index = firstVisibleItem;
					end_index = mListView.getLastVisiblePosition();
					if (adapter != null) {

					}
				}
			});
			break;
		}
		return rlt;
	}
	
	private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			RoadInfo info = (RoadInfo) select_road.getSelectedItem();
			searchStr = info.getRoadID();
			try {
				searchRoad = URLEncoder.encode(info.getRoadID(), "UTF-8");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			searchState = 5;
			refreshScreenData(searchState, searchRoad);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	};

	

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			case R.id.search_btn:
				searchStr = title_search.getText().toString().trim();
				break;
				
			}
		}
	};

	public void onPause() {
		super.onPause();
	}

	/**
	 * Grouping example: page 1 rows with Ids A, A, B give two records, A holding two details and B
	 * holding one. A JSONException here is caught and still returns DR_NORMAL_DATA.
	 */
	private DataResult processInfo(OBHttpRequest request,
			OBHttpResponse response) {
		DataResult rlt = DataResult.DR_NORMAL_DATA;
		try {
			JSONObject jo = new JSONObject(response.getResponseData().getString(
					"ResponseMsg"));
			Log.e(getRequestTag(), jo.toString());
			JSONArray arr = jo.getJSONArray("result");
			if (arr == null) {
				mListView.setAdapter(null);
				return DataResult.DR_EMPTY_DATA_RECORD;
			}
			if (datas == null) {
				datas = new ArrayList<InsserviceFromserver>();
			} else {
				if (currentPage <= 1) {
					datas.clear();
				}
			}
			// On later pages id starts from the last Id of the previous page, so a record whose
			// rows continue onto the next page stays one record.
			String id = currentPage <= 1 ? "123456789" : lastGroupId;
			for (int i = 0; i < arr.length(); i++) {
				try {
					JSONObject jot = arr.getJSONObject(i);
					String iid = jot.optString("Id");
					// A row whose Id equals the current group id belongs to the record added last,
					// because id is only ever set to the Id of the record just added.
					if (iid.equals(id)) {
						InsserviceFromserver lastRecord = datas.get(datas.size() - 1);
						InsservicedetaileFromserver is_detaile = new InsservicedetaileFromserver();
						is_detaile.setDId(jot.optString("DId"));
						is_detaile.setItem(jot.optString("Item"));
						is_detaile.setResult(jot.optString("Result"));
						lastRecord.getDitalilist().add(is_detaile);
						lastRecord.setIsadd(false);

					}else{
						InsserviceFromserver servicefromserver = new InsserviceFromserver();
						servicefromserver.setID(jot.optString("Id"));
						servicefromserver.setUserName(jot.optString("UserName"));
						servicefromserver.setInsTime(jot.optString("InsTime"));
						
						String detailId = jot.optString("DId");
						// A new record gets a first detail only when DId is non-empty and not the
						// text "null", so a record without items starts with an empty detail list.
						if (detailId!= null && !"null".equals(detailId) && detailId.length() != 0) {
							InsservicedetaileFromserver is_detaile = new InsservicedetaileFromserver();
							is_detaile.setDId(jot.optString("DId"));
							is_detaile.setItem(jot.optString("Item"));
							is_detaile.setResult(jot.optString("Result"));
							servicefromserver.getDitalilist().add(is_detaile);
						}
						datas.add(servicefromserver);
						id = iid;
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			// Page 1 binds a new adapter to datas; later pages changed datas in place, so
			// notifying is enough.
			if (currentPage <= 1) {
				adapter = new ServicejianchainfofAdapter(
						HighwayApplication.getInstance(), basicActivity, datas,
						areaname, roadname, direction, stake);
				mListView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			// Saves the last group Id so that the first rows of the next page can continue this
			// record.
			lastGroupId = id;
			lastPageRows = arr.length();
			// More data is offered only after a full page of 10 rows. For example, 7 rows turns
			// off loading.
			mPullListView.setHasMoreData(((adapter == null) || (arr.length() < 10)) ? false : true);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rlt;
	}

	private AdapterView.OnItemSelectedListener stateitemSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			searchState = position + 1;
			searchRoad = "";
			refreshScreenData(searchState, searchRoad);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	@Override
	public String getRequestTag() {
		// This tag is used for the loading dialog and log output, and for tagging the requests
		// this fragment sends.
		return "YinhuanListFragment";
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}
	
}
