/*
 * Shows the user's pending task orders in a pull-to-refresh list. Each refresh posts one of two
 * requests, chosen by whether modelName contains 成渝小修: a positional-parameter request with no page
 * number, or a paged request driven by currentPages. Both requests carry index 0, which makes
 * ParserAndProcessData hand the response to processxxbyInfo; that method rebuilds or extends the
 * shared datas list and adapter and sets whether more rows exist. A scroll listener installed
 * after each response cancels image downloads for rows that leave the screen, and onPause and
 * onResume save and restore the list position.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.fragment;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.TaskRoadDynamicCheckDynamicInfoAdapter;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.refresh.PullToRefreshBase;
import com.welberel.highway2.app.customview.refresh.PullToRefreshListView;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RwdDetail;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待处理任务单Fragment
 */
public class DCLRWDMessegeFragment extends OBHttpCommFragement {

	private PullToRefreshListView mPullListView; // 列表
	private ListView mListView; // 实体对象
	/**
	 * One-based page number, sent as PageIndex only in the paged request; reset to 1 by pull-down
	 * and raised by pull-up.
	 */
	private int currentPages = 1;
	/**
	 * The adapter is built over this same list, so adding to or clearing it and then calling
	 * notifyDataSetChanged changes what the list shows.
	 */
	private List<Object> datas = new ArrayList<>();
	private BaseAdapter adapters;
	/**
	 * Read on every refresh and in processxxbyInfo; set it before initContent starts the first
	 * refresh, since the empty default always picks the paged request.
	 */
	private String modelName = "";

	public DCLRWDMessegeFragment() {
		super(R.layout.tl_dcl_messege_fragment, null);
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("待处理任务单");
	}

	@Override
	protected void initContent() {
		mPullListView = (PullToRefreshListView) findViewByID(R.id.dcl_pulllistview);
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		mListView = mPullListView.getRefreshableView();

		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Back to page 1 so processxxbyInfo clears datas and builds a new adapter instead
				// of appending.
				mPullListView.onPullUpRefreshComplete();
				if (currentPages > 1) {
					currentPages = 1;
				}
				if (modelName.contains("成渝小修")) {
					getCYDCLRequestList();
				} else {
					getDCLRequestList();
				}

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				mPullListView.onPullUpRefreshComplete();
				// Only the paged request loads more, and only once the rows shown so far reach
				// PAGE_SIZE; the other request sends no page number.
				if (!modelName.contains("成渝小修") && adapters != null && adapters.getCount() >= Constants.PAGE_SIZE) {
					currentPages++;
					getDCLRequestList();
				}
			}
		});
		mPullListView.doPullRefreshing(true, 0L);
		setLastUpdateTime();
	}

	private void getCYDCLRequestList() {
		OBHttpCommProvider obHttpProvider = (OBHttpCommProvider) getOBHttpCommProvider();
		try {
			OBHttpRequest httpRequesst = new OBHttpRequest();
			httpRequesst.setLoopBack(false);
			httpRequesst.setMethodType(OBHttpRequest.HttpMethod.POST);
			httpRequesst.setServerURL(ServerInfo.Server_get_CYRWD_Daichuli);
			Bundle loadMore = new Bundle();
			loadMore.putInt("index", 0);
			httpRequesst.setRequestParams(loadMore);
			Calendar c = Calendar.getInstance();
			// Moves the date to day 1 of the current year, keeping the time of day, so the range
			// runs from the year's start to now.
			c.set(Calendar.DAY_OF_YEAR, 1);
			JSONArray array = new JSONArray();
			// Parameters are positional: organ code, user ID, organisation type, an empty string,
			// start date, end date, so this order is part of the request format.
			array.put(getUserInfo().getOrganStrucCode());
			array.put(getUserInfo().getUserID());
			array.put(getUserInfo().getOrgType());
			array.put("");
			array.put(Constants.zDateFormat.format(c.getTime()));
			array.put(Constants.zDateFormat.format(new Date()));

			JSONObject json = new JSONObject();
			json.put("incpic", 1);
			json.put("Parameter", array);
			httpRequesst.setJsonString(json.toString());

			if (!obHttpProvider.isBound()) {
				obHttpProvider.addToPenddingRequests(httpRequesst);
			} else {
				obHttpProvider.excuteHttpRequest(httpRequesst, true, false);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getDCLRequestList() {
		OBHttpCommProvider obHttpProvider = (OBHttpCommProvider) getOBHttpCommProvider();
		try {
			OBHttpRequest httpRequesst = new OBHttpRequest();
			httpRequesst.setLoopBack(false);
			httpRequesst.setMethodType(OBHttpRequest.HttpMethod.POST);
			httpRequesst.setServerURL(ServerInfo.Server_get_RWD_Daichuli);// 请求任务单待处理列表
			Bundle loadMore = new Bundle();
			// Index 0 is the tag ParserAndProcessData checks; a response carrying any other index
			// is not turned into list rows.
			loadMore.putInt("index", 0);
			httpRequesst.setRequestParams(loadMore);

			JSONObject json = new JSONObject();
			json.put("SessionID", GlobalData.getInstance().getSessionID());
			json.put("DBName", "");
			Calendar c = Calendar.getInstance();
			c.set(Calendar.DAY_OF_YEAR, 1);
			json.put("UserID", basicActivity.getUserInfo().getUserID());
			json.put("OrganStruc", "");
			json.put("StartDate", Constants.zDateFormat.format(c.getTime()));
			json.put("EndDate", Constants.zDateFormat.format(new Date()));
			json.put("QueryType", 0);
			json.put("PageIndex", currentPages);
			json.put("PageCount", Constants.PAGE_SIZE);
			httpRequesst.setJsonString(json.toString());

			if (!obHttpProvider.isBound()) {
				obHttpProvider.addToPenddingRequests(httpRequesst);
			} else {
				obHttpProvider.excuteHttpRequest(httpRequesst, true, false);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullListView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}

		return Constants.zDateFormat.format(new Date(time));
	}

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest httpRequest, OBHttpResponse httpResponse) {
		DataResult result = DataResult.DR_NORMAL_DATA;
		Bundle bundle = httpRequest.getRequestParams();
		int index = bundle.getInt("index");
		if (index == 0) {
			result = processxxbyInfo(httpRequest, httpResponse);
			istaskadapter = true;
		}
		mPullListView.onPullDownRefreshComplete();
		setLastUpdateTime();
		// A scroll listener is installed again after each response; it reads the fragment's fields
		// live, so it always sees the current adapter.
		mPullListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (istaskadapter) {
					if (adapters != null) {

						switch (scrollState) {
						case SCROLL_STATE_FLING:
							Log.e(getRequestTag(), "滚动中");
							break;
						case SCROLL_STATE_IDLE:
							break;
						case SCROLL_STATE_TOUCH_SCROLL:
							Log.e(getRequestTag(), "滚动中");
							break;
						}
					}
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				start_index = firstVisibleItem;
				end_index = mListView.getLastVisiblePosition();
				if (istaskadapter) {
					if (adapters != null) {
						// The cast holds because processxxbyInfo only ever assigns this adapter
						// type to adapters.
						TaskRoadDynamicCheckDynamicInfoAdapter adapter = (TaskRoadDynamicCheckDynamicInfoAdapter) adapters;
						HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>> map = adapter.getdownList();
						Iterator<Integer> iterator = map.keySet().iterator();
						while (iterator.hasNext()) {
							Object key = iterator.next();
							Object asyncTask = map.get(key);
							int key_position = Integer.parseInt(key.toString());

							/**
							 * 取消屏幕外各项的图片下载线程
							 */
							if ((key_position < start_index || key_position > end_index) && asyncTask != null) {
								for (Object object : (List) asyncTask) {
									Log.e("移除线程", "弟" + key_position + "个");
									((AsyncTask) object).cancel(true);
								}
								// Replacing the value of an existing key is not a structural
								// change, so the iterator stays valid and iterator.remove then
								// deletes the entry.
								map.put(key_position, null);
								iterator.remove();
							}
						}
						adapter.setDownListMap(map);
					}
				}
			}
		});
		return result;
	}

	private int start_index;
	private int end_index;
	/* 是否已处理过列表数据 */
	boolean istaskadapter = false;

	private DataResult processxxbyInfo(OBHttpRequest httpRequest, OBHttpResponse httpResponse) {
		DataResult result = DataResult.DR_NORMAL_DATA;
		JSONArray array = getResultContent(httpResponse);

		// A null result on page 1 clears the list, while on a later page the list is kept. Either
		// way it reports an empty record set.
		if (array == null) {
			if (currentPages > 1) {
				// Stepping back means the next pull-up asks for the same page again.
				currentPages--;
				return DataResult.DR_EMPTY_DATA_RECORD;
			}
			mListView.setAdapter(null);
			adapters = null;
			return DataResult.DR_EMPTY_DATA_RECORD;
		}

		if (this.datas == null) {
			this.datas = new ArrayList<Object>();
		} else if (currentPages <= 1) {
			this.datas.clear();
		}

		for (int ii = 0; ii < array.length(); ii++) {
			try {
				RwdDetail obj = new RwdDetail();
				// A malformed element is skipped with a printed stack trace, and the rest of the
				// array is still added.
				obj.fromJson(array.getJSONObject(ii));
				obj.setFromTable("T_Project_CYRWD_Master");
				datas.add(obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (currentPages <= 1) {
			if (modelName.contains("成渝小修")) {
				// Page 1 builds a fresh adapter over datas, passing 11 as the third argument for
				// the 成渝小修 list and 8 otherwise.
				adapters = new TaskRoadDynamicCheckDynamicInfoAdapter(basicActivity, datas, 11, basicActivity,
						mListView);
				mListView.setAdapter(adapters);

			} else {
				adapters = new TaskRoadDynamicCheckDynamicInfoAdapter(basicActivity, datas, 8, basicActivity,
						mListView);
				mListView.setAdapter(adapters);
			}

		} else {
			adapters.notifyDataSetChanged();
		}

		// More data is assumed only when this response held at least 10 rows: 10 rows enable
		// further loading, 7 rows stop it.
		mPullListView.setHasMoreData(adapters != null && array.length() >= 10);

		return result;
	}

	/**
	 * 记住listview的位置
	 */
	private int selection;
	Parcelable listState;

	@Override
	public void onResume() {
		// Restores only if the user had scrolled past the first row when the fragment paused; at
		// the top the default position already fits.
		if (selection > 0) {
			mListView.onRestoreInstanceState(listState);
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		// Saved on every pause so onResume can return the list to where the user left it.
		selection = mListView.getFirstVisiblePosition();
		listState = mListView.onSaveInstanceState();
		super.onPause();
	}

	@Override
	public String getRequestTag() {
		return "DCLRWDMessegeFragment";
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

}
