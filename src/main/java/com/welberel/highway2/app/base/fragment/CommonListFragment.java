/*
 * Shows a paged list fetched over HTTP, with pull-to-refresh and load-more. sendRequest stamps a
 * page number into the shared request, and ParserAndProcessData reads the "ResponseMsg" JSON. It
 * replaces or appends rows built by the subclass's getDatas, then runs mHandler to rebuild or
 * refresh the adapter and switch load-more on or off. type selects the request format: type 0 uses
 * PageIndex/PageCount keys, other types rewrite the tail of a "Parameter" array. A failed
 * load-more rolls currentPage back so the same page is asked for again.
 */
package com.welberel.highway2.app.base.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.widgt.XListView.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CommonListFragment extends OBHttpCommFragement {

	private XListView lvBridges;
	private TextView tvNotice;
	protected BaseAdapter adapter;

	private List datas = new ArrayList();

	/**
	 * One-based number of the page last requested; it drives both the request and whether parsed
	 * rows replace or append.
	 */
	protected int currentPage = 1;
	protected int currentPagesend = -1;

	/**
	 * Rows in the most recent page, possibly trimmed; a full page is what lets onLoadMore request
	 * another.
	 */
	private int count = 0;
	/**
	 * Expected total row count supplied by the caller; 0 means unknown and turns off trimming of
	 * the last page.
	 */
	private int totalcount = 0;
	/**
	 * 0 selects the PageIndex/PageCount request and a title showing the server total; any other
	 * value selects the Parameter-array request.
	 */
	int type;
	private boolean notitlenumber;

	public CommonListFragment(OBHttpRequest request) {
		super(R.layout.common_list_page, null);
		this.request = request;
	}

	public CommonListFragment(OBHttpRequest request, int totalcount, int type) {
		super(R.layout.common_list_page, null);
		this.request = request;
		this.type = type;
		this.totalcount = totalcount;
	}

	public CommonListFragment(OBHttpRequest request, int totalcount, int type, int layout) {
		super(layout, null);
		this.request = request;
		this.type = type;
		this.totalcount = totalcount;
		// Type 2 behaves as type 1 for requests but keeps the row count out of the title.
		if (type == 2) {
			this.type = 1;
			notitlenumber = true;
		}
	}

	private XListView.IXListViewListener xListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			// The adapter is cleared so the handler builds a fresh one for page one instead of
			// notifying the old one.
			if (currentPage > 1) {
				currentPage = 1;
				count = 0;
				adapter = null;
			}

			sendRequest(currentPage);
		}

		@Override
		public void onLoadMore() {
			// A short page means the server has no more rows, so the footer is put in state 3
			// without another request.
			if (count >= Constants.PAGE_SIZE) {
				currentPage++;
				sendRequest(currentPage);
			} else {
				lvBridges.setmFooterViewVisible();
				lvBridges.setmFooterViewState(3);

			}
		}
	};
	private OBHttpRequest request;
	int currentindex;
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			Log.e(getRequestTag(), count + "");

			// Page one replaces datas with a new list from getDatas, so the adapter must be
			// rebuilt around that list.
			if (currentPage <= 1)
				adapter = null;

			if (adapter == null) {
				adapter = getAdapter(datas);
				lvBridges.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			lvBridges.stopRefresh();
			lvBridges.stopLoadMore();

			lvBridges.setRefreshTime(new SimpleDateFormat("HH:mm:ss").format(new Date()));

			// Load-more stays on only when the last page held exactly PAGE_SIZE rows and datas has
			// not reached totalcount.
			if (count < Constants.PAGE_SIZE | count > Constants.PAGE_SIZE
					| datas.size() == totalcount) {
				lvBridges.setPullLoadEnable(false);
				lvBridges.setmFooterViewState(3);
			} else
				lvBridges.setPullLoadEnable(true);

			hidsNotice();
		};
	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			itemClicked(parent, view, position, id);
		}
	};

	/**
	 * Static, so it is shared by every instance; when false, neither onActivityCreated nor
	 * refreshRequest sends a request.
	 */
	public static boolean isrefresh = true;

	@Override
	protected void onRequestFail(OBHttpRequest request, OBHttpResponse response) {
		super.onRequestFail(request, response);
		// Undo the increment from onLoadMore so a retry asks for the same page.
		if (currentPage > 1)
			currentPage--;
		lvBridges.stopLoadMore();
		showNotice(getString(R.string.data_load_failed));
	}

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
		try {
			JSONObject dataJo = new JSONObject(
					response.getResponseData().getString("ResponseMsg"));
			// The text check keeps getInt from throwing when no total is present; only type 0 puts
			// the server total in the title.
			if (dataJo.toString().indexOf("total") > -1) {
				int t = dataJo.getInt("total");

				Log.e(getClass().getSimpleName(), "total" + t + "totalcount" + totalcount);

				if (this.type == 0) {
					setTitle(getTitlebarText() + "(" + t + ")");
				}
			}
			if (dataJo.toString().contains("result")) {
				JSONArray array = dataJo.getJSONArray("result");
				Log.e("csx", currentPage + "-currentPage--" + array.toString());
				// count is the page length before any trimming below.
				count = array.length();
				if (currentPage <= 1) {// 第一次，全部添加
					datas.clear();
					datas = getDatas(array);
					Log.e(getRequestTag(), "datas.size" + datas.size());
				} else {
					int totalCount = datas.size();
					Log.i("", "totalcount+" + (totalcount - count) + "  " + totalcount + count);
					// For type 1 it trims the final page so the list never exceeds totalcount,
					// using 10 as the limit. With totalcount 25 and 20 rows already held, only the
					// first 5 rows are kept and count becomes 5, which turns load-more off.
					if (type == 1 & totalcount - totalCount < 10 & totalcount - totalCount > 0
							& totalcount != 0) {
						Log.i("", "totalcount+" + (totalcount - count));
						JSONArray array2 = new JSONArray();
						for (int i = 0; i < (totalcount - totalCount); i++) {
							array2.put(array.getJSONObject(i));
							count = (totalcount - totalCount);
						}
						datas.addAll(getDatas(array2));
					} else {
						datas.addAll(getDatas(array));// 不是第一次，追加数据
					}
				}
			} else {
				Log.e(getClass().getName(), request.getServerURL() + "错误url");
				// Without a "result" array it reports empty data and leaves the list untouched.
				return DataResult.DR_EMPTY_DATA_RECORD;
			}
			mHandler.handleMessage(new Message());// 更新 列表

		} catch (JSONException e) {
			e.printStackTrace();
			// A parse failure rolls back the page and stops load-more, as onRequestFail does.
			if (currentPage > 1)
				currentPage--;
			lvBridges.stopLoadMore();
			showNotice("数据解析失败");
		}
		return null;
	}

	@Override
	protected void initContent() {
		findViewByID(R.id.btn_query).setVisibility(View.GONE);
		tvNotice = (TextView) findViewByID(R.id.tv_notice);
		lvBridges = (XListView) findViewByID(R.id.lv_content);
		lvBridges.setOnItemClickListener(onItemClickListener);

		lvBridges.setXListViewListener(xListener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		adapter = null;
		if (isrefresh) {
			sendRequest(currentPage);
		}
		// The caller's totalcount appears in the title only for type 1 (not folded from type 2)
		// and only when it is positive.
		if (type == 1) {
			if (!notitlenumber) {
				if (totalcount > 0) {
					setTitle(getTitlebarText() + "(" + totalcount + ")");
				} else
					setTitle(getTitlebarText());
			} else {
				setTitle(getTitlebarText());
			}
		} else {
			setTitle(getTitlebarText());
		}
	}

	protected abstract BaseAdapter getAdapter(List<Object> datas);

	protected abstract List<Object> getDatas(JSONArray rows);

	/**
	 * Changes the shared request in place, adding a one-based PageIndex and PageCount, and returns
	 * that same object.
	 */
	protected OBHttpRequest getRequest(int pageIndex) {
		JSONObject dataJo;
		try {
			dataJo = new JSONObject(request.getJsonString());
			dataJo.put("PageIndex", pageIndex);
			dataJo.put("PageCount", Constants.PAGE_SIZE);
			request.setJsonString(dataJo.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * Treats the last two Parameter entries as page index and page size and replaces them. Earlier
	 * entries are copied as strings, then the index (negatives clamped to 0) and PAGE_SIZE are
	 * appended. For example, ["a","b",0,n] with pageIndex 1 becomes ["a","b",1,PAGE_SIZE].
	 */
	protected OBHttpRequest getRequestfuben(int pageIndex) {
		JSONObject dataJo;
		try {
			dataJo = new JSONObject(request.getJsonString());
			JSONArray ja = dataJo.getJSONArray("Parameter");

			JSONArray array = new JSONArray();
			for (int i = 0; i < ja.length() - 2; i++) {
				array.put(ja.getString(i));
			}
			if (pageIndex <= 0) {
				pageIndex = 0;
			}
			array.put(pageIndex);
			array.put(Constants.PAGE_SIZE);

			dataJo.put("Parameter", array);
			request.setJsonString(dataJo.toString());
			Log.e("csx", "csx" + request.getJsonString());
			Log.e("csx", "csx" + request.getServerURL());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return request;
	}

	protected abstract String getTitlebarText();

	protected abstract void itemClicked(AdapterView<?> parent, View view, int position, long id);

	/**
	 * Type 0 sends the one-based page and other types send pageIndex-1. While the provider is
	 * unbound, the request is queued instead of executed.
	 */
	protected void sendRequest(int pageIndex) {
		if (type == 0) {
			request = getRequest(pageIndex);
		} else {
			request = getRequestfuben(pageIndex - 1);
		}
		String waitingMsg = getString(R.string.loading_data);
		OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
		if (!provider.isBound()) {
			provider.addToPenddingRequests(request);
		} else {
			try {
				provider.excuteHttpRequest(request, true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		provider.hideWaitingDialog();

		// The loading notice is shown only for the first page; later pages rely on the list
		// footer.
		if (pageIndex == 1)
			showNotice(waitingMsg);
	}

	/**
	 * One-shot fetch of up to 100 rows from page 1 that leaves the paging fields untouched. It
	 * updates the waiting dialog text instead of hiding it.
	 */
	protected void sendRequest(OBHttpRequest request) {
		JSONObject dataJo;
		try {
			dataJo = new JSONObject(request.getJsonString());
			dataJo.put("PageIndex", 1);
			dataJo.put("PageCount", 100);
			request.setJsonString(dataJo.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.e("csx", request.getJsonString());
		String waitingMsg = getString(R.string.loading_data);
		OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
		if (!provider.isBound()) {
			provider.addToPenddingRequests(request);
		} else {
			try {
				provider.excuteHttpRequest(request, true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		showNotice(waitingMsg);
		provider.updateWaitingDialogMessage(waitingMsg);
	}

	protected void showNotice(String msg) {
		tvNotice.setVisibility(View.VISIBLE);
		tvNotice.setText(msg);
	}

	protected void hidsNotice() {
		tvNotice.setVisibility(View.GONE);
	}

	public void onPause() {
		super.onPause();

		// Clears refresh and load-more indicators and the notice when the fragment pauses.
		lvBridges.stopLoadMore();
		lvBridges.stopRefresh();
		hidsNotice();
	};

	/**
	 * Swaps in a new request and resets paging so the next response rebuilds the list from page
	 * one.
	 */
	public void refreshRequest(OBHttpRequest request) {
		this.request = request;
		adapter = null;
		currentPage = 1;
		count = 0;
		if (isrefresh) {
			sendRequest(currentPage);
		}
	}

}
