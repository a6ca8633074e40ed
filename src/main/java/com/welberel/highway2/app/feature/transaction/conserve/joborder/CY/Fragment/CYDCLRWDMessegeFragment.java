/*
 * Shows a paged pull-to-refresh list of pending task orders for the current user, loaded from the
 * server with a POST. getDCLRequestList sends the current page number, and the response comes back
 * through ParserAndProcessData, which passes it to processxxbyInfo. That method parses the rows
 * into RwdDetail objects and either rebuilds the adapter (page 1) or appends to the shared datas
 * list (later pages). A scroll listener, installed with each response, cancels image-download
 * tasks for rows that have scrolled out of view.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.Fragment;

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
 * 待处理任务单列表
 *
 */
public class CYDCLRWDMessegeFragment extends OBHttpCommFragement {

	private PullToRefreshListView mPullListView;
	private ListView mListView;
	private BaseAdapter adapters;
	/**
	 * One-based page number sent as PageIndex; pull-down resets it to 1, pull-up raises it, and an
	 * empty reply on a later page lowers it again.
	 */
	private int currentPages = 1;

	/**
	 * Backs the adapter built on page 1, so later pages append here and only need
	 * notifyDataSetChanged.
	 */
	private List<Object> datas = new ArrayList<Object>();
	/**
	 * Set after the first index-0 response; the scroll listener does nothing until then.
	 */
	boolean istaskadapter = false;// 判断未下载列表是否是渲染的taskadapter
	/**
	 * Saved in onPause; a value above 0 makes onResume restore listState.
	 */
	private int selection = 0;
	Parcelable listState;
	/**
	 * Visible row range from the last onScroll call, used to decide which downloads to cancel.
	 */
	private int start_index, end_index;

	public CYDCLRWDMessegeFragment() {
		super(R.layout.tl_dcl_messege_fragment, null);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.setTitle("待处理任务单");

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
				mPullListView.onPullUpRefreshComplete();
				// Going back to page 1 makes processxxbyInfo clear datas and build a fresh adapter
				// instead of appending.
				if (currentPages > 1) {
					currentPages = 1;
				}
				getDCLRequestList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

				mPullListView.onPullUpRefreshComplete();
				// Asks for the next page only once at least a full page is shown; if the first
				// reply held fewer than PAGE_SIZE rows, pulling up sends nothing.
				if (adapters != null && adapters.getCount() >= Constants.PAGE_SIZE) {
					currentPages++;
					getDCLRequestList();
				}
			}
		});

		mPullListView.doPullRefreshing(true, 0);

		setLastUpdateTime();
	}

	private void getDCLRequestList() {
		OBHttpCommProvider service = (OBHttpCommProvider) getOBHttpCommProvider();

		try {
			OBHttpRequest request = new OBHttpRequest();
			request.setLoopBack(false);
			request.setMethodType(OBHttpRequest.HttpMethod.POST);
			request.setServerURL(ServerInfo.Server_get_RWD_Daichuli);
			Bundle params = new Bundle();
			// ParserAndProcessData reads this value back to route the reply to processxxbyInfo.
			params.putInt("index", 0);
			request.setRequestParams(params);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("SessionID", GlobalData.getInstance().getSessionID());
			jsonObject.put("DBName", "");
			Calendar temp = Calendar.getInstance();
			// Moves the start date to the first day of the current year, so the query covers
			// January 1 through today.
			temp.set(Calendar.DAY_OF_YEAR, 1);
			jsonObject.put("UserID", this.basicActivity.getUserInfo().getUserID());
			jsonObject.put("OrganStruc", "");
			jsonObject.put("StartDate", Constants.zDateFormat.format(temp.getTime()));
			jsonObject.put("EndDate", Constants.zDateFormat.format(new Date()));
			jsonObject.put("QueryType", 0);
			jsonObject.put("PageIndex", currentPages);
			jsonObject.put("PageCount", Constants.PAGE_SIZE);

			request.setJsonString(jsonObject.toString());
			// While the service is unbound the request is queued instead of being sent now.
			if (!service.isBound()) {
				service.addToPenddingRequests(request);
			} else
				service.excuteHttpRequest(request, true, false);
		} catch (Exception ex) {
			// Any failure while building the request is only printed, so no request goes out for
			// this page.
			ex.printStackTrace();
		}
	}

	/**
	 * 设及列表更新时间
	 */
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullListView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A zero time gives an empty label instead of the epoch date.
		if (0 == time) {
			return "";
		}

		return Constants.zDateFormat.format(new Date(time));
	}

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse result) {
		DataResult dr = DataResult.DR_NORMAL_DATA;
		int requestIndex = request.getRequestParams().getInt("index");
		switch (requestIndex) {
		case 0:
			dr = processxxbyInfo(request, result);
			istaskadapter = true;
			break;
		default:
			break;
		}
		// Runs for every reply, whatever its index, so the pull-down indicator always stops.
		mPullListView.onPullDownRefreshComplete();
		setLastUpdateTime();
		mPullListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			/**
			 * 正在滚动时回调，回调2-3次，手指没抛则回调2次。 scrollState = 2的这次不回调
			 * 回调顺序如下 第1次：scrollState = SCROLL_STATE_TOUCH_SCROLL(1) 正在滚动
			 * 第2次：scrollState = SCROLL_STATE_FLING(2) 手指做了抛的动作（手指离开屏幕前，用力滑了一下）
			 * 第3次：scrollState = SCROLL_STATE_IDLE(0) 停止滚动 当屏幕停止滚动时为0；
			 * 当屏幕滚动且用户使用的触碰或手指还在屏幕上时为1； 由于用户的操作，屏幕产生惯性滑动时为2
			 */
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (istaskadapter && adapters != null) {
					switch (scrollState) {
					case 0:
						break;
					case 1:
						Log.e(getRequestTag(), "滚动中");
						break;
					case 2:
						Log.e(getRequestTag(), "滚动中");
						break;
					}
				}
			}

			/**
			 * 滚动时一直回调
			 */
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				start_index = firstVisibleItem;
				// The end of the range comes from the list itself rather than firstVisibleItem +
				// visibleItemCount.
				end_index = mListView.getLastVisiblePosition();
				if (istaskadapter && adapters != null) {
					TaskRoadDynamicCheckDynamicInfoAdapter adapter = (TaskRoadDynamicCheckDynamicInfoAdapter) adapters;
					// Maps each row position to that row's pending bitmap download tasks.
					HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>> copy = adapter.getdownList();
					Iterator<Integer> iter = copy.keySet().iterator();
					// 取消不在可见范围内的下载任务
					while (iter.hasNext()) {
						Object key = iter.next();
						Integer val = Integer.parseInt(key.toString());
						Object taskVal = copy.get(key);
						// Only rows outside the visible range are cancelled; with rows 3 to 9
						// visible, key 12 is cancelled and key 5 is kept.
						if (val < start_index || val > end_index) {
							if (taskVal != null) {
								List<AsyncTask<String, Integer, Bitmap>> tempList = (List<AsyncTask<String, Integer, Bitmap>>) taskVal;
								for (AsyncTask<String, Integer, Bitmap> downTask : tempList) {
									Log.e("移除线程", "弟" + val + "个");
									downTask.cancel(true);
								}
								// Entries outside the range that already hold null are not removed
								// by this loop.
								copy.put(val, null);
								iter.remove();
							}
						}
					}
					// Writes the pruned map back so the adapter no longer tracks the cancelled
					// tasks.
					adapter.setDownListMap(copy);
				}
			}

		});

		return dr;
	}

	private DataResult processxxbyInfo(OBHttpRequest request, OBHttpResponse result) {
		DataResult dr = DataResult.DR_NORMAL_DATA;
		JSONArray jsonArray = getResultContent(result);
		// A missing result on page 1 detaches the adapter; on later pages the loaded rows stay and
		// the page goes back. Both report an empty record.
		if (jsonArray == null) {
			if (currentPages <= 1) {
				mListView.setAdapter(null);
			} else {
				currentPages--;
			}
			return DataResult.DR_EMPTY_DATA_RECORD;
		}

		// datas is cleared only for page 1; later pages append to the rows already loaded.
		if (this.datas == null) {
			this.datas = new ArrayList<Object>();
		} else {
			if (currentPages <= 1) {
				this.datas.clear();
			}
		}

		for (int i = 0; i < jsonArray.length(); i++) {

			try {
				// 绑定数据
				RwdDetail mRwdDetail = new RwdDetail();
				// A row that fails to parse is skipped with a printed trace, and the rest of the
				// page still loads.
				mRwdDetail.fromJson(jsonArray.getJSONObject(i));
				// Tags every row with its source table.
				mRwdDetail.setFromTable("T_Project_CYRWD_Master");
				datas.add(mRwdDetail);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (currentPages <= 1) {
			// Page 1 always gets a new adapter over the same datas list.
			adapters = new TaskRoadDynamicCheckDynamicInfoAdapter(this.basicActivity, this.datas, 8, basicActivity, mListView);
			mListView.setAdapter(adapters);
		} else {
			adapters.notifyDataSetChanged();
		}
		// More data is offered only when this reply held at least 10 rows; a reply of 7 rows turns
		// further loading off.
		mPullListView.setHasMoreData(adapters != null && jsonArray.length() >= 10 ? true : false);

		return dr;
	}

	@Override
	public void onResume() {
		// Restores the saved list state only when the list had been scrolled past the first row.
		if (selection > 0) {
			mListView.onRestoreInstanceState(listState);
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		selection = mListView.getFirstVisiblePosition();
		listState = mListView.onSaveInstanceState();
		super.onPause();
	}

	@Override
	public String getRequestTag() {

		// Also used as the log tag inside the scroll listener.
		return "DCLRWDMessegeFragment";
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

}
