/*
 * Loads rows from the server into a paged pull-to-refresh list and hands the rows the user picked
 * to a caller-supplied listener when the title bar's menu button is tapped. The constructor fixes
 * the request, the list kind (type) and the listener. The type chooses the title and how the
 * request body is paged. initContent starts a pull-down refresh at once, and refreshScreenData
 * rewrites the shared request body and sends or queues it. ParserAndProcessData sends each
 * response, by its "index" request parameter, to a process method that fills the shared datas
 * list: cleared and given a new adapter on page 1, appended to and notified on later pages.
 */
package com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.customview.refresh.PullToRefreshBase;
import com.welberel.highway2.app.customview.refresh.PullToRefreshListView;
import com.welberel.highway2.app.feature.cheak.conserve.bo.LuSunInfo;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.Choose_disease_list_adapter;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.DiseaseSimpleInfoFromServer;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.T_Spxj_BD;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindDiseaseListFragment extends OBHttpCommFragement {

	private PullToRefreshListView mPullListView;
	private ListView mListView;
	/**
	 * One-based page number sent as PageIndex; pull-down sets it back to 1 and pull-up raises it
	 * by one.
	 */
	private int currentPages = 1;
	/**
	 * Shared by all process methods and handed to the adapter itself, so appending here and
	 * notifying the adapter is enough to show a new page.
	 */
	private List<Object> datas = new ArrayList<Object>();
	private OBHttpRequest request;
	/**
	 * List kind, taken from the constructor's index; it picks the title, whether and how the
	 * request is paged, and it is passed back to the listener with the chosen rows.
	 */
	private int type = 1;
	private Choose_disease_list_adapter adapters;
	/**
	 * First visible position saved in onPause; onResume restores listState only when this is above
	 * 0.
	 */
	private int selection = 0;
	Parcelable listState;
	private int start_index;
	private int end_index;
	private ChooseListener chooseListener;

	/**
	 * The same request object is reused on every refresh, and its JSON body is rewritten in place
	 * each time.
	 */
	public FindDiseaseListFragment(OBHttpRequest request, int index, ChooseListener chooselistener) {
		super(R.layout.tl_finddisease_list_fragment, null);
		this.request = request;
		this.type = index;
		this.chooseListener = chooselistener;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Type 4 and any other value leave the title as it is.
		switch (type) {
		case 1:
			setTitle("选择病害");
			break;
		case 2:
			setTitle("选择工程");
			break;

			case 3:
				setTitle("选择设备");
				break;

				case 11:
					setTitle("选择路损");
					break;
		default:
			break;
		}
		setMenuButtonIconDrawable(getResources().getDrawable(R.drawable.ok));
        setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
            @Override
            public void onclick() {
				// The listener is called only when an adapter exists and reports a selection, but
				// the screen closes in either case.
				if(adapters != null && adapters.getSelectedItems() != null){
					chooseListener.getChooseList(adapters.getSelectedItems(), type);
				}
				onBackPressed();
            }
        });
	}

	@Override
	protected void initContent() {

		mPullListView = (PullToRefreshListView) findViewByID(R.id.pulllistview);
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		mListView = mPullListView.getRefreshableView();

		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				mPullListView.onPullUpRefreshComplete();
				// Going back to page 1 makes the process methods clear datas and build a fresh
				// adapter instead of appending.
				if (currentPages > 1) {
					currentPages = 1;
				}
				refreshScreenData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				mPullListView.onPullUpRefreshComplete();
				if (adapters != null) {
					// For paged types, the next page is requested only when the adapter already
					// holds at least PAGE_SIZE rows. Otherwise pull-up just ends.
					if (type != 3 && adapters.getCount() >= Constants.PAGE_SIZE) {
						++currentPages;
						refreshScreenData();
					}
				}
			}
		});

		// Starts a pull-down refresh right away, so the first page loads when the view is set up.
		mPullListView.doPullRefreshing(true, 0);
		setLastUpdateTime();
	}

	private void refreshScreenData() {
		Log.e(getRequestTag(), request.getServerURL());
		try {
			JSONObject body;
			// Every type but 3 gets PageIndex written into the body; the type 3 request goes out
			// unchanged.
			if(type != 3){
			body = new JSONObject(request.getJsonString());
			body.put("PageIndex", currentPages);
			request.setJsonString(body.toString());
			}
			if (type == 4) {
				// the last two parameters are replaced with the page index and the page size
				body = new JSONObject(request.getJsonString());
				JSONArray array = body.getJSONArray("Parameter");
				JSONArray jsonArray = new JSONArray();
				// For example, with currentPages 3 and Parameter ["a","b","x","y"], the new array
				// is ["a","b",2,PAGE_SIZE], because the page sent here is zero-based.
				for (int i = 0; i < array.length() - 2; i++) {
					jsonArray.put(array.getString(i));
				}
				currentPages = currentPages > 0 ? currentPages : 0;
				jsonArray.put(currentPages - 1);
				jsonArray.put(Constants.PAGE_SIZE);
				body.put("Parameter", jsonArray);
				request.setJsonString(body.toString());
			}
			OBHttpCommProvider mHttpCommProvider = (OBHttpCommProvider) this.getOBHttpCommProvider();
			// If the provider is not bound yet, the request waits in its pending queue; otherwise
			// it runs now.
			if (!mHttpCommProvider.isBound()) {
				mHttpCommProvider.addToPenddingRequests(request);
			} else {
				mHttpCommProvider.excuteHttpRequest(request, true, false);
			}
			mHttpCommProvider.hideWaitingDialog();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		DataResult dataresult = DataResult.DR_NORMAL_DATA;
		// The handler is chosen by the "index" stored in the request's params. Indexes 1 and 4
		// share one parser, and any other index returns DR_NORMAL_DATA with the list untouched.
		int index=request.getRequestParams().getInt("index");
		switch (index) {
		case 1:
			dataresult = processzhqxInfo(request, response);
			break;
		case 2:
			dataresult = processbigmaintianInfo(request, response);
			break;
		case 3:
			dataresult = processbigJiankongInfo(request, response);
			break;
		case 4:
			dataresult = processzhqxInfo(request, response);
			break;
			case 11:
				dataresult = processlusunInfo(request, response);
				break;
		default:
			break;
		}
		// The pull-down indicator is ended after every response, whichever branch ran.
		mPullListView.onPullDownRefreshComplete();
		return dataresult;
	}

	/**
	 * Index 1 and 4 handler: builds DiseaseSimpleInfoFromServer rows. With no result array, the
	 * list is emptied and DR_EMPTY_DATA_RECORD is returned. A row whose JSON fails to parse is
	 * skipped.
	 */
	private DataResult processzhqxInfo(OBHttpRequest request, OBHttpResponse response) {
		DataResult dataresult = DataResult.DR_NORMAL_DATA;
		JSONArray jsonArray = getResultContent(response);
		if (null == jsonArray) {
			mListView.setAdapter((ListAdapter) null);
			return DataResult.DR_EMPTY_DATA_RECORD;
		}
		if (datas == null) {
			datas = new ArrayList<Object>();
		} else if (currentPages <= 1) {
			datas.clear();
		}
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				datas.add(new DiseaseSimpleInfoFromServer().fromJson(
						jsonArray.getJSONObject(i)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (currentPages <= 1) {
			adapters = new Choose_disease_list_adapter(basicActivity,  datas);
			mListView.setAdapter(adapters);
		} else {
			adapters.notifyDataSetChanged();
		}

		// More data is assumed when this page brought at least 10 rows, so 10 rows keep scroll
		// loading on and 9 turn it off.
		mPullListView.setHasMoreData(adapters != null
				&& jsonArray.length() >= 10 ? true : false);
		return dataresult;
	}
	/**
	 * Index 11 handler: same flow as processzhqxInfo, but it builds LuSunInfo rows.
	 */
	private DataResult processlusunInfo(OBHttpRequest request, OBHttpResponse response) {
		DataResult dataresult = DataResult.DR_NORMAL_DATA;
		JSONArray jsonArray = getResultContent(response);
		if (null == jsonArray) {
			mListView.setAdapter((ListAdapter) null);
			return DataResult.DR_EMPTY_DATA_RECORD;
		}
		if (datas == null) {
			datas = new ArrayList<Object>();
		} else if (currentPages <= 1) {
			datas.clear();
		}
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				datas.add(new LuSunInfo().fromJson(
						jsonArray.getJSONObject(i)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (currentPages <= 1) {
			adapters = new Choose_disease_list_adapter(basicActivity,  datas);
			mListView.setAdapter(adapters);
		} else {
			adapters.notifyDataSetChanged();
		}

		mPullListView.setHasMoreData(adapters != null
				&& jsonArray.length() >= 10 ? true : false);
		return dataresult;
	}

	/**
	 * Index 2 handler: same flow, but it builds MaintainDynamicInfo rows.
	 */
	private DataResult processbigmaintianInfo(OBHttpRequest request, OBHttpResponse response) {
		DataResult dataresult = DataResult.DR_NORMAL_DATA;
		JSONArray jsonArray = getResultContent(response);
		if (null == jsonArray) {
			mListView.setAdapter((ListAdapter) null);
			return DataResult.DR_EMPTY_DATA_RECORD;
		}
		if (datas == null) {
			datas = new ArrayList<Object>();
		} else if (currentPages <= 1) {
			datas.clear();
		}
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				datas.add(new MaintainDynamicInfo().fromJson(
						jsonArray.getJSONObject(i)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (currentPages <= 1) {
			adapters = new Choose_disease_list_adapter(basicActivity,  datas);
			mListView.setAdapter(adapters);
		} else {
			adapters.notifyDataSetChanged();
		}

		mPullListView.setHasMoreData(adapters != null
				&& jsonArray.length() >= 10 ? true : false);
		return dataresult;
	}

	/**
	 * 设备
	 * @param request
	 * @param response
	 * @return
	 */
	private DataResult processbigJiankongInfo(OBHttpRequest request, OBHttpResponse response) {
		DataResult dataresult = DataResult.DR_NORMAL_DATA;
		try {
			Bundle responsData = response.getResponseData();
			// Reads the raw ResponseMsg text and takes its "cpslist" array. If that text does not
			// contain "cpslist", the list is emptied. A JSON error is printed, and DR_NORMAL_DATA
			// is still returned.
			String content=responsData.getString("ResponseMsg");
			JSONObject json=new JSONObject(content);
			if (!content.contains("cpslist")) {
				mListView.setAdapter((ListAdapter) null);
				return DataResult.DR_EMPTY_DATA_RECORD;
			}
			JSONArray jsonArray=json.getJSONArray("cpslist");
			if (null == jsonArray) {
				mListView.setAdapter((ListAdapter) null);
				return DataResult.DR_EMPTY_DATA_RECORD;
			}
			if (datas == null) {
				datas = new ArrayList<Object>();
			} else if (currentPages <= 1) {
				datas.clear();
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					datas.add(new T_Spxj_BD().fromJson(
							jsonArray.getJSONObject(i)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (currentPages <= 1) {
				adapters = new Choose_disease_list_adapter(basicActivity,  datas);
				mListView.setAdapter(adapters);
			} else {
				adapters.notifyDataSetChanged();
			}

			mPullListView.setHasMoreData(adapters != null
					&& jsonArray.length() >= 10 ? true : false);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return dataresult;
	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullListView.setLastUpdatedLabel(text);
	}

	/**
	 * Returns "" for time 0 and otherwise formats with Constants.zDateFormat.
	 */
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}
		return Constants.zDateFormat.format(new Date(time));
	}

	/**
	 * 用于ListView定位的代码，必须位于mListView.setAdapter之后,并且onResume和onPause方法都需要加上
	 */
	@Override
	public void onResume() {
		if (selection > 0) {
			mListView.onRestoreInstanceState(listState);
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		selection = mListView.getFirstVisiblePosition();
		// Saves the scroll state that onResume hands back to the ListView.
		listState = mListView.onSaveInstanceState();
		super.onPause();
	}

	@Override
	public String getRequestTag() {
		return FindDiseaseListFragment.class.getSimpleName();
	}

	public interface ChooseListener {
		void getChooseList(List<Object> datas, int type);
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

}
