/*
 * Loads a paged list of maintenance inspection records for the date range and organ passed to the
 * constructor, and shows them in a pull-to-refresh list. Pulling down reloads page 1, and pulling
 * up asks for the next page. Each response with request index 1 is parsed by processInfo, which
 * joins consecutive rows sharing an Id into one record with detail lines. currentPage, allcount,
 * lastGroupId and datas carry state between requests. They decide whether a response replaces the
 * list or is appended to it, and whether another page may be requested.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.fragment;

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
import com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.adapter.MaintainjianchainfoAdapter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.bo.T_project_Hidden_Danger;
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

public class MaintainInfolistFragment extends OBHttpCommFragement {


	private PullToRefreshListView mPullListView;
	private ListView mListView;

	private Spinner select_road;
	private Spinner select_state;
	private Spinner select_czstate;
	private Spinner select_xdztbs;
	private Spinner select_rwdwxtype;
	private MaintainjianchainfoAdapter adapter;
	/**
	 * One-based page number; refreshScreenData sends currentPage - 1, so page 1 goes out as offset
	 * 0.
	 */
	private int currentPage = 1;
	private LinearLayout search_lin;
	private Button search_btn;

	private LinearLayout sousuo_edit_lin;

	private LoadingDialog loaddialog;

	private Animation alpaout;
	private Animation alpain;

	/**
	 * Grouped records backing the adapter; page 1 replaces its contents and later pages append to
	 * the same list object.
	 */
	private List<InsserviceFromserver> datas = new ArrayList<InsserviceFromserver>();
	private List<Object> data = new ArrayList<Object>();
	private List infolist = new ArrayList();


	T_project_Hidden_Danger yinhuaninfo;
	Set<String> photoUrls;

	private int searchindex = 0;

	private int start_index;
	private int end_index;
	/**
	 * Raw row count of the last response, counting detail rows too, so 10 rows grouped into 3
	 * records still count as a full page.
	 */
	private int allcount = 0;
	/**
	 * Id of the last record built, carried to the next page so rows continuing that record attach
	 * to it; "123456789" is the starting marker used on page 1.
	 */
	private String lastGroupId = "123456789";

	private boolean iscliked ;

	private int searchWay = 0;
	private String searchStr = "";
	private String searchRoad = "";
	private String searchWXType = "";


	private Spinner search_item;
	private InfoSpinnerAdapter stateAdapter;
	private String[] statearry;
	private String organ;
	private String organid;
	private String organname;
	private String startdate;
	private String enddata;

	private EditText title_search ;

	int searchState ;
	int state ;

	/**
	 * The five values are stored and sent unchanged with every list request.
	 */
	public MaintainInfolistFragment(String organ, String organid, String organname ,String startdate,String enddata) {
		super(R.layout.tl_tufa_gettufalist_fragment, null);
		this.organ = organ;
		this.organid = organid;
		this.organname = organname;
		this.startdate = startdate;
		this.enddata = enddata;
  }

	@Override
	public String getRequestTag() {
		return "YinhuanListFragment";
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		statearry = getResources().getStringArray(R.array.yinhuan_state);

		setTitle("施工检查情况（本周）");
	}

	@Override
	protected void initContent() {
		super.initContent();
		loaddialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
		loaddialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());
		alpaout = AnimationUtils.loadAnimation(basicActivity, R.anim.alpa_out);
		alpain = AnimationUtils.loadAnimation(basicActivity, R.anim.alpa_in);
		mPullListView = (PullToRefreshListView) findViewByID(R.id.pulllistview);
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);

		mListView = mPullListView.getRefreshableView();


		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

				// Pull-down always restarts from page 1; with currentPage at 1, processInfo clears
				// datas and builds a new adapter instead of appending.
				mPullListView.onPullUpRefreshComplete();
				if (currentPage > 1) {
					currentPage = 1;

				}
				refreshScreenData(searchState, searchRoad);

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

				mPullListView.onPullUpRefreshComplete();

				if (adapter != null) {
					// A further page is requested only when the last response filled a whole
					// page of raw rows.
					if (allcount >= 10) {
						// Incremented before the request, so processInfo sees currentPage > 1 and
						// appends to the list instead of replacing it.
						++currentPage;

						refreshScreenData(searchState, searchRoad);

					}
				}

			}

		});
		mPullListView.doPullRefreshing(true, 0);
		setLastUpdateTime();


		search_lin = (LinearLayout) findViewByID(R.id.search_lin);
		search_item = (Spinner) findViewByID(R.id.search_item);
		search_lin.setVisibility(View.GONE);


	}


	private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

			// Builds the road filter from the selected RoadInfo; the road ID is URL-encoded as
			// UTF-8, and an encoding failure only prints the stack trace and keeps the previous
			// searchRoad.
			RoadInfo road = (RoadInfo) select_road.getSelectedItem();

			searchStr = road.getRoadID();
			try {
				searchRoad = URLEncoder.encode(road.getRoadID(), "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			searchState =5;

			refreshScreenData(searchState, searchRoad);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}

	};

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.search_btn) {
				searchStr = title_search.getText().toString().trim();
			}


		}
	};

	private AdapterView.OnItemSelectedListener stateitemSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Spinner positions are zero-based, so the first state entry becomes searchState 1;
			// the road filter is cleared.
			searchState = position + 1;
			searchRoad = "";

			refreshScreenData(searchState, searchRoad);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}

	};



	/**
	 * The request's Parameter array holds, in order: start date, end date, organ, organ id,
	 * zero-based page offset, page size 10. For example, currentPage 3 sends offset 2 with size
	 * 10. The size must stay equal to the 10 used in the allcount and setHasMoreData checks, or
	 * paging stops early or runs on.
	 */
	private void refreshScreenData(int state, String road) {
		JSONArray D_Array = new JSONArray();

		D_Array.put(startdate);
		D_Array.put(enddata);
		D_Array.put(organ);
		D_Array.put(organid);
		D_Array.put(currentPage - 1);
		D_Array.put(10);

		JSONObject PostObject = new JSONObject();
		try {
			PostObject.put("incpic", 0);
			PostObject.put("Parameter", D_Array);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Index 1 is the value ParserAndProcessData reads back to route the response to
		// processInfo.
		sendObHttpRequest(getObHttpCommProvider(this), PostObject, 1, ServerInfo.SERVER_GET_insmaintaininfo, getRequestTag());


		// The dialog is shown only if it is not already up, and it is dismissed when any response
		// is parsed.
		if (loaddialog != null && !loaddialog.isShowing()) {
			loaddialog.show();
		}

	}


	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullListView.setLastUpdatedLabel(text);
	}


	private String formatDateTime(long time) {
		// A time of 0 gives an empty label; any other time is formatted with
		// Constants.zDateFormat.
		if (0 == time) {
			return "";
		}

		return Constants.zDateFormat.format(new Date(time));
	}

	//-----------HTTP结束处理-----------
	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
		DataResult result = DataResult.DR_NORMAL_DATA;

		//区分不同的请求
		int index = request.getRequestParams().getInt("index");
		if (null != loaddialog && loaddialog.isShowing()) {
			loaddialog.dismiss();
		}

		// Only index 1 is handled; after parsing, the pull-down state is ended and the update
		// label is refreshed.
		if (index == 1) {
			result = processInfo(request, response);
			mPullListView.onPullDownRefreshComplete();
			setLastUpdateTime();


			mPullListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					if (adapter != null) {
						switch (scrollState) {

							case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:


								Log.e(getRequestTag(), "滚动中");
								break;


							case AbsListView.OnScrollListener.SCROLL_STATE_FLING:

								Log.e(getRequestTag(), "滚动中");

								break;
						}


					}
				}

				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					// Keeps the first and last visible positions in start_index and end_index on
					// every scroll.
					MaintainInfolistFragment.this.start_index = firstVisibleItem;
					MaintainInfolistFragment.this.end_index = mListView.getLastVisiblePosition();

					if (adapter != null) {
					}
				}
			});
		}
		return result;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private DataResult processInfo(OBHttpRequest request, OBHttpResponse response) {
		DataResult result = DataResult.DR_NORMAL_DATA;
		JSONObject jsonObject;
		try {
			// ResponseMsg holds the JSON text, and its "result" array carries one row per record
			// or detail line.
			jsonObject = new JSONObject(response.getResponseData().getString("ResponseMsg"));
			Log.e(getRequestTag(), jsonObject.toString());
			JSONArray detailarray = jsonObject.getJSONArray("result");
			if (detailarray == null) {
				mListView.setAdapter(null);
				return DataResult.DR_EMPTY_DATA_RECORD;
			}
			if (this.datas == null) {
				this.datas = new ArrayList();
			}
			else if (currentPage <= 1) {
				this.datas.clear();
			}
			// consecutive rows with the same Id are detail lines of the previous record
			String lid = currentPage <= 1 ? "123456789" : lastGroupId;
			// Example: page 1 rows with Ids A, A, B give record A with two detail lines and record
			// B, and lastGroupId becomes B. If page 2 starts with B, that row becomes another
			// detail of B rather than a new record.
			for (int k = 0; k < detailarray.length(); k++) {
				try {
					JSONObject detailObject = detailarray.getJSONObject(k);
					String id = detailObject.optString("Id");
					if (id.equals(lid)) {
						// Reached only after a record has been added on this page or carried over
						// from the last page through lastGroupId, so datas is not empty here.
						InsserviceFromserver servicefromserver = this.datas.get(this.datas.size() - 1);
						InsservicedetaileFromserver servicedetail = new InsservicedetaileFromserver();
						servicedetail.setDId(detailObject.optString("DId"));
						servicedetail.setItem(detailObject.optString("Item"));
						servicedetail.setResult(detailObject.optString("Result"));
						servicefromserver.getDitalilist().add(servicedetail);
					}
					else {
						InsserviceFromserver servicefromserver = new InsserviceFromserver();
						servicefromserver.setID(detailObject.optString("Id"));
						servicefromserver.setUserName(detailObject.optString("UserName"));
						servicefromserver.setInsTime(detailObject.optString("InsTime"));
						servicefromserver.setDirection(detailObject.optString("Direction"));
						servicefromserver.setStake(detailObject.optDouble("Stake"));
						servicefromserver.setRoadName(detailObject.optString("RoadName"));
						String detailId = detailObject.optString("DId");
						// optString gives "" for a missing key and "null" for a JSON null; in both
						// cases the record is still added, with no detail line.
						if (detailId != null && !detailId.equals("null")) {
							if (detailId.length() != 0) {
								InsservicedetaileFromserver servicedetail = new InsservicedetaileFromserver();
								servicedetail.setDId(detailObject.optString("DId"));
								servicedetail.setItem(detailObject.optString("Item"));
								servicedetail.setResult(detailObject.optString("Result"));
								servicefromserver.getDitalilist().add(servicedetail);
							}
						}
						datas.add(servicefromserver);
						lid = id;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			lastGroupId = lid;
			allcount = detailarray.length();
			// Page 1 binds a new adapter over datas; later pages only notify, because the adapter
			// already holds the same list.
			if (currentPage <= 1) {
				adapter = new MaintainjianchainfoAdapter(HighwayApplication.getInstance(),
						basicActivity,
						datas, this.organid, this.organname);
				mListView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			// More data is offered only when a full page of 10 raw rows arrived and an adapter
			// exists.
			mPullListView.setHasMoreData(
					!(adapter == null || detailarray.length() < 10));
		} catch (JSONException e1) {
			// On a parse failure the list stays as it was, and the result stays DR_NORMAL_DATA.
			e1.printStackTrace();
		}
		return result;
	}

}
