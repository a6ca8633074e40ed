/*
 * Lists check log headers for the user's organisation from the server, page by page, in an
 * XListView with pull-to-refresh and load-more. It links to the query, add, detail and local-list
 * screens. Optional start and end dates in the arguments narrow the server query. loadData builds
 * each request, and its callbacks update the adapter, the paging fields and the list's loading
 * indicators. currentPage and count are shared between the XListView listener and those callbacks:
 * count holds the size of the last page and decides whether load-more asks for another. The title
 * bar also shows a badge counting local records whose UploadState is 0.
 */
package com.welberel.highway2.app.feature.cheak.njcheaklog.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringJSONRequest;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.feature.cheak.conserve.bo.RoadCheckLogForCityMain;
import com.welberel.highway2.app.feature.cheak.njcheaklog.adapter.KBaseListAdapter;
import com.welberel.highway2.app.feature.cheak.njcheaklog.adapter.NJRoadCheckLogAdapter;
import com.welberel.highway2.app.feature.cheak.njcheaklog.bean.NJRoadCheckLogForCityMainListBean;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.widgt.XListView.XListView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NJRoadCheckLogListFragment extends BaseFragment {
	public static final String ORGAN_ID = "OrganID";
	/**
	 * Bundle keys read by loadData; their values are date strings, and loadData appends a time of
	 * day to each.
	 */
	public static final String CHECK_START_DATE = "XCStartDate";
	public static final String CHECK_END_DATE = "XCEndDate";
	private TextView tvNotice;
	private XListView lvBridges;
	private NJRoadCheckLogAdapter mAdapter;
	/**
	 * Zero-based page number sent to the server. It is advanced before a load-more request and
	 * stepped back if that request fails.
	 */
	protected int currentPage = 0;
	/**
	 * Row count of the last page received; load-more requests the next page only when it reached
	 * Constants.PAGE_SIZE.
	 */
	private int count = 0;
	private Button btnQuery;

	/**
	 * @param bundle 过滤查询条件包括：CHECK_START_DATE--检查开始时间,CHECK_END_DATE--检查截止时间
	 */
	public static void openTCRoadCheckLogListFragment(
			BaseFragment baseFragment, Bundle bundle,String tag) {
		// A null bundle leaves the arguments unset, which loadData treats as no date filter.
		NJRoadCheckLogListFragment fragment = new NJRoadCheckLogListFragment();
		if (bundle != null) {
			fragment.setArguments(bundle);
		}
		// The fragment's own tag is always the class simple name, and the caller's tag is passed
		// as the parent.
		baseFragment.startFragment(fragment, true,
				NJRoadCheckLogListFragment.class.getSimpleName(),tag
				);
	}

	public NJRoadCheckLogListFragment() {
		super(R.layout.nj_road_check_log_list_fragment);
	}

	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops both indicators so a list left mid-refresh or mid-load-more does not keep spinning
		// while paused.
		lvBridges.stopLoadMore();
		lvBridges.stopRefresh();
		hidsNotice();
	}
	protected  void hidsNotice(){
		tvNotice.setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("日志查询");
		setMenuButtonIconResource(R.drawable.public_topadd_btn);
		setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
			@Override
			public void onclick() {
				NJRoadCheckLogAddOrUpdateFragment.startFragment(NJRoadCheckLogListFragment.this, NJRoadCheckLogListFragment.class.getSimpleName());
			}
		});

		setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
			@Override
			public void onclick() {
				basicActivity.onBackPressed();
			}
		});

		// Counts local rows in T_Project_XCRZ_ForCity_Main with UploadState=0 to drive the title
		// bar's unhandled badge.
		Bundle bundle = new Bundle();
		bundle.putString(LocalDataLoader.TABLE_NAME, "T_Project_XCRZ_ForCity_Main");
		bundle.putString(LocalDataLoader.SELECT, "UploadState=0");
		new LocalDataLoader(basicActivity, bundle, RoadCheckLogForCityMain.class, new LocalDataLoader.OnExcuteEndListener() {
			@Override
			public void onExcuteEnd(final List<Object> data) {
				// The result is posted to the UI thread because it updates title bar views.
				basicActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// With no rows, the badge shows 0 and the click listener is removed, so
						// tapping it does nothing.
						if (data==null||data.size()==0){
                            setUnhandleCount(0);
                           setOnUnhandleClickListener(null );

						}
						else {
                            setUnhandleCount(data.size());
                           setOnUnhandleClickListener(new TitleBar.OnUnhandleButtonClickListener() {
                               @Override
                               public void onclick() {
                                   NJRoadCheckLogLocalListFragment.openTcRoadCheckLogLocalListFragment(NJRoadCheckLogListFragment.this,NJRoadCheckLogListFragment.class.getSimpleName());
                               }
                           });
                        }
					}
				});
			}
		});
	}

	@Override
	protected void initContent() {
		tvNotice = (TextView) findViewByID(R.id.tv_notice);
		lvBridges = (XListView) findViewByID(R.id.lv_content);
		lvBridges.setXListViewListener(xListener);
		btnQuery=(Button) findViewByID(R.id.btn_query);
		btnQuery.setVisibility(View.VISIBLE);
		btnQuery.setText("日志查询");
		btnQuery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//点击事件，跳转查询界面
				NJRoadCheckLogQueryFragment.startFragment(NJRoadCheckLogListFragment.this,NJRoadCheckLogListFragment.class.getSimpleName());
			}
		});

		// The adapter starts without data; rows arrive only through loadData's addAll.
		mAdapter = new NJRoadCheckLogAdapter(getContext(), null);
		mAdapter.setOnItemClickListener(new KBaseListAdapter.OnItemClickListener<RoadCheckLogForCityMain>() {
			// Appending the position gives each row's detail fragment a distinct tag, e.g. row 3
			// yields NJRoadCheckLogDetaileFragment3.
			@Override
			public void onItemClick(RoadCheckLogForCityMain roadCheckLogForCityMain, View view, int position) {
			    //点击事件，打开详情页
				NJRoadCheckLogDetaileFragment.startFragment(NJRoadCheckLogListFragment.this,roadCheckLogForCityMain,
                        NJRoadCheckLogDetaileFragment.class.getSimpleName()+position,
						NJRoadCheckLogListFragment.class.getSimpleName());
			}
		});
		lvBridges.setPullLoadEnable(true);
		lvBridges.setAdapter(mAdapter);
		// The first load is a refresh, so the adapter is cleared before page 0 is added.
		loadData(true);
	}

	private XListView.IXListViewListener xListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			// Paging state and footer are reset only after a load-more has advanced the page. On
			// page 0, count keeps its last value.
			if (currentPage > 0) {
				currentPage = 0;
				count = 0;
				lvBridges.setPullLoadEnable(true);
				lvBridges.setmFooterViewVisible();
				lvBridges.setmFooterViewState(0);
			}
			loadData(true);
		}

		@Override
		public void onLoadMore() {
			// Example: with a PAGE_SIZE of 10, a last page of 10 rows makes this request page 1. A
			// last page of 7 rows means the end was reached, so only the footer changes, to state
			// 3.
			if (count >= Constants.PAGE_SIZE) {
				currentPage++;
				loadData(false);
			} else {
				// 不足一页，说明没有更多数据
				lvBridges.setmFooterViewVisible();
				lvBridges.setmFooterViewState(3);
			}
		}

	};

	private void loadData(final boolean isRefersh) {
		// 参数依次为：组织机构码、开始时间、截止时间、页码、每页记录数
		JSONArray parameterJsonArray = new JSONArray();
		parameterJsonArray.put(getUserInfo().getOrganStrucCode());
		Bundle bundle = getArguments();
		// A start value D is sent as "D 00:00:01"; without one, the query starts at a fixed early
		// default.
		if (bundle != null && bundle.containsKey(CHECK_START_DATE)) {
			parameterJsonArray.put(bundle.getString(CHECK_START_DATE)+" 00:00:01");
		} else {
			parameterJsonArray.put("2000-01-01 00:00:01");
		}
		// An end value D is sent as "D 23:59:59", so the whole end day is included. Without one,
		// the current time formatted to seconds is the upper bound.
		if (bundle != null && bundle.containsKey(CHECK_END_DATE)) {
			parameterJsonArray.put(bundle.getString(CHECK_END_DATE)+" 23:59:59");
		} else {
			Date date=new Date();
			SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			parameterJsonArray.put(simpleDateFormat.format(date));
		}
		parameterJsonArray.put(currentPage);
		parameterJsonArray.put(Constants.PAGE_SIZE);
		JSONObject parameterObject = new JSONObject();
		try {
			parameterObject.put("incpic", 0);
			parameterObject.put("Parameter", parameterJsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String param = JsonUtils.toBase64(parameterObject.toString());
		//请求接口
		CustomStringJSONRequest request = new CustomStringJSONRequest(ServerInfo.NJ_XCRZ_FOR_CITY_MAIN_QUERY_URL, param, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// A refresh clears the adapter only when the response arrives, so the old rows
				// stay visible until then.
				if (isRefersh) {
					mAdapter.removeAll();
					lvBridges.stopRefresh();
				} else {
					lvBridges.stopLoadMore();
				}
                Gson gson = new Gson();
                NJRoadCheckLogForCityMainListBean njRoadCheckLogForCityMainListBean = gson.fromJson(response, NJRoadCheckLogForCityMainListBean.class);
                List<RoadCheckLogForCityMain> roadCheckLogForCityMains = njRoadCheckLogForCityMainListBean.getResult();
                // count is set from this page alone, not a running total; onLoadMore compares that
                // value against PAGE_SIZE.
                mAdapter.addAll(roadCheckLogForCityMains);
				count = roadCheckLogForCityMains.size();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (isRefersh) {
					lvBridges.stopRefresh();
				} else {
					lvBridges.stopLoadMore();
					// Undoes the increment onLoadMore made, so the next load-more retries the same
					// page.
					currentPage--;
				}
				// Shows the Volley error's message; on a failed refresh the old rows remain.
				Toast.makeText(basicActivity, ""+error.getMessage(), Toast.LENGTH_SHORT).show();
			}
		});
		ApiClient.getInstance().addRequest(this, request);
	}
}
