/*
 * Shows a paged list of remote check records fetched by POST, with pull-down to reload from the
 * first page and pull-up to fetch the next one. Both gestures set currentPages and call sendkx,
 * which builds a JSON body from the session ID read in onActivityCreated, the user's organ code
 * and the page index. It then sends the request, or queues it on the provider until the provider
 * is bound. ParserAndProcessData takes the reply, resets recodelist on page 0, appends the rows,
 * feeds them to the adapter and closes whichever refresh is running. onPause and onResume keep the
 * list's scroll state.
 */
package com.welberel.highway2.app.feature.cheak.quickcheak;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.widget.ListView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.refresh.PullToRefreshBase;
import com.welberel.highway2.app.customview.refresh.PullToRefreshListView;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.quickcheak.adapter.QuickCheckMainAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetWorkCheckFragment extends OBHttpCommFragement {

	/**
	 * Zero-based page index sent as PageIndex. A value of 0 means a fresh load that clears
	 * recodelist and ends a pull-down refresh; any other value appends rows and ends a pull-up
	 * refresh.
	 */
	private int currentPages = 0;
	private String sessionid;
	private PullToRefreshListView pull_listview;
	private ListView listView;
	private QuickCheckMainAdapter adapter;

	/**
	 * Holds one JSONObject per row for all pages loaded since the last page-0 reply. The adapter
	 * is built over this list and is notified after each append.
	 */
	private List<Object> recodelist = new ArrayList<Object>();
	
	/**
	 * Saved in onPause together with listState. onResume restores the scroll state only when this
	 * first visible position was above 0.
	 */
	private int selection = 0;
	Parcelable listState;
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("远程数据");
		sessionid = GlobalData.getInstance().getSessionID();

	}

	public NetWorkCheckFragment() {
		super(R.layout.tl_network_check_fragment, null);

	}

	@Override
	protected void initContent() {

		pull_listview = (PullToRefreshListView) findViewByID(R.id.pull_listview);
		pull_listview.setScrollLoadEnabled(true);
		listView = pull_listview.getRefreshableView();

		// 下拉刷新监听
		pull_listview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-down always starts over at page 0, so the reply replaces the list
						// instead of extending it.
						currentPages = 0;
						sendkx();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-up moves to the next page before sending; for example, after pages
						// 0 and 1 it requests PageIndex 2.
						currentPages++;
						sendkx();
					}
				});

		pull_listview.doPullRefreshing(true, 0);
		setLastUpdateTime();

	}

	private void setLastUpdateTime() {
		String label = formatDateTime(System.currentTimeMillis());
		pull_listview.setLastUpdatedLabel(label);
	}

	/**
	 * 将时间戳格式化为日期时间字符串，时间戳为0时返回空串
	 * 
	 * @param timetamp
	 */
	private String formatDateTime(long timetamp) {

		// A zero timestamp yields an empty label instead of a 1970 date.
		if (0 == timetamp) {
			return "";
		}
		return Constants.zDateFormat.format(new Date(timetamp));
	}

	

@Override
public String getRequestTag() {
	return "NetWorkCheckFragment";
}

/**
 * 发送远程检查数据的分页请求
 */
private void sendkx() {

	OBHttpCommProvider httpProvider = (OBHttpCommProvider) getOBHttpCommProvider();
	try {
		OBHttpRequest httpRequest = new OBHttpRequest();
		httpRequest.setLoopBack(false);
		httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
		httpRequest.setServerURL(ServerInfo.SERVER_GET_QUICKCHECK);
		//bundle用来保存数据对应的请求标识ID
		Bundle param=new Bundle();
		param.putInt("index", 1);
		httpRequest.setRequestParams(param);
		JSONObject jsonParams = new JSONObject();
		
		// The session ID is the one read in onActivityCreated, so that method must have run before
		// any request is sent.
		jsonParams.put("SessionID", sessionid);
    	jsonParams.put("DBName", "");
    	jsonParams.put("OrganID", basicActivity.getUserInfo().getOrganStrucCode());
    	jsonParams.put("Group", 1);
    	// Asks the server for page currentPages, with Constants.PAGE_SIZE rows per page.
    	jsonParams.put("PageIndex", currentPages);
    	jsonParams.put("PageCount", Constants.PAGE_SIZE);
		httpRequest.setJsonString(jsonParams.toString());

		if (!httpProvider.isBound()) {// 还没绑定到Provider，先将请求对象保存在Provider的缓存队列中
			httpProvider.addToPenddingRequests(httpRequest);
		} else {
			httpProvider.excuteHttpRequest(httpRequest, true, false);
		}

	} catch (Exception e) {
		e.printStackTrace();
	}
}

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest reqMessage,
			OBHttpResponse rspMessage) {
		DataResult ret = DataResult.DR_NORMAL_DATA;
		Log.e(getRequestTag(), currentPages + "页数");
		// The list is cleared before the reply is checked, so a page-0 reply with no result leaves
		// the list empty.
		if (currentPages == 0) {
			recodelist.clear();
		}
		JSONArray jsonArray = getResultContent(rspMessage);
		// On a null result the refresh is ended and the method returns before the label
		// update below.
		if (jsonArray == null) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			if (currentPages == 0) {
				pull_listview.onPullDownRefreshComplete();
			} else {
				pull_listview.onPullUpRefreshComplete();
			}
			ret = DataResult.DR_EMPTY_DATA_RECORD;
			return ret;
		}
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				recodelist.add(jsonObject);
			}
			// The adapter is created on the first reply that carries rows. Later replies only
			// notify it, because their rows were added to the same list it was built with.
			if (adapter == null) {
				adapter = new QuickCheckMainAdapter(
						HighwayApplication.getInstance(), basicActivity, recodelist);
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			// More data is flagged only when this page held at least 10 rows. A 10-row page keeps
			// pull-up loading on; a 7-row page turns it off.
			pull_listview.setHasMoreData(adapter != null
					&& jsonArray.length() >= 10);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Which refresh is closed follows currentPages, so it matches the gesture that started the
		// request.
		if (currentPages == 0) {
			pull_listview.onPullDownRefreshComplete();
		} else {
			pull_listview.onPullUpRefreshComplete();
		}
		setLastUpdateTime();
		return ret;
	}
	
	@Override
	public void onResume() {
		if(selection > 0){
			// Restoring before super.onResume puts the list back at the scroll state captured in
			// onPause.
			listView.onRestoreInstanceState(listState);
		}
		super.onResume();
	}
	
	@Override
	public void onPause() {
		selection = listView.getFirstVisiblePosition();
		listState = listView.onSaveInstanceState();
		super.onPause();
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}


}
