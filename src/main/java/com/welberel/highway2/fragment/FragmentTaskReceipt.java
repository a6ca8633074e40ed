/*
 * Lists the task receipts of the user's organization in a paged, pull-to-refresh list and opens a
 * detail dialog when a row is tapped. All request parameters live in one shared map.
 * loadTaskreceiptDataNetWord adds the page index, organization code and page count, the query
 * dialog adds date and keyword filters, and a refresh removes only the date filters. A response
 * replaces the rows when the page is 1 and is appended otherwise. A failed load-more moves the
 * page counter back, so the same page is requested again.
 */
package com.welberel.highway2.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.HighwayApplication;
import com.welberel.highway2.R;
import com.welberel.highway2.adapter.TaskReceiptAdapter;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.util.JsonUtils;
import com.welberel.highway2.db.UserInfo;
import com.welberel.highway2.entity.TaskReceipts;
import com.welberel.highway2.network.ApiClient;
import com.welberel.highway2.network.CustomStringRequest;
import com.welberel.highway2.widgt.XListView.XListView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment") 
public class FragmentTaskReceipt extends BaseFragment implements AdapterView.OnItemClickListener{
	
	private Button query_taskreceipts;
	private XListView taskreceipts_listview;
	private TaskReceiptAdapter taskReceiptAdapter;
	
	private int page_current_taskreceipts = 1; // 初始化页面是第1页  
	/**
	 * Kept between requests, so filters set from the query dialog apply to refreshes and later
	 * pages until they are removed. KeyWord is never removed in this class.
	 */
	HashMap<String, String> map = new HashMap<String, String>();
	/**
	 * The adapter gets this list on the first response. Later responses clear and refill it in
	 * place, so the adapter keeps the same reference.
	 */
	private final List<Object> mDatas = new ArrayList<Object>();
	
	public FragmentTaskReceipt() {
		super(R.layout.fragment_taskreceipts);
	}
	@Override
	public void onDetach() {
	    super.onDetach();
	    try {
	        // Sets the support Fragment's private child manager field to null by reflection. If
	        // the field is not found or cannot be set, detaching throws a RuntimeException.
	        Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
	        childFragmentManager.setAccessible(true);
	        childFragmentManager.set(this, null);

	    } catch (NoSuchFieldException e) {
	        throw new RuntimeException(e);
	    } catch (IllegalAccessException e) {
	        throw new RuntimeException(e);
	    } 
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("任务单");

		loadTaskreceiptDataNetWord();
	}

	@Override
	protected void initContent() {
		query_taskreceipts = (Button)findViewByID(R.id.query_taskreceipts);
		query_taskreceipts.setOnClickListener(new myOnclickListener());
		
		taskreceipts_listview = (XListView)findViewByID(R.id.taskreceipts_listview);
		taskreceipts_listview.setXListViewListener(xListener);
		taskreceipts_listview.setOnItemClickListener(this);
		
	}
	
	private XListView.IXListViewListener xListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			// A refresh restarts at page 1 and drops the date range, so the next response clears
			// mDatas. A stored KeyWord still applies.
			page_current_taskreceipts = 1;
			map.remove("BeginRWDDate");
			map.remove("EndRWDDate");
			loadTaskreceiptDataNetWord();

		}

		@Override
		public void onLoadMore() {
			// The counter is raised before the request is sent, and onErrorResponse lowers it
			// again if the load fails.
			page_current_taskreceipts++;
			loadTaskreceiptDataNetWord();
		}
	};
	
	private void loadTaskreceiptDataNetWord() {
		Toast.makeText(getActivity(), "正在加载任务回执单数据", Toast.LENGTH_LONG).show();
		map.put("PageIndex",  page_current_taskreceipts + "");
		// The user info is used directly here, so a user must be set before any load.
		UserInfo userInfo = HighwayApplication.getInstance().getUserInfo();
		map.put("OrganID",  userInfo.getOrganStrucCode());
		map.put("PageCount",  "15");
		System.out.println("参数" + map.toString());
		String requestBody = JsonUtils.toBase64(JsonUtils.toJson(map)); //base64编码
		
		// 在后台线程执行访问数据，避免阻塞
		CustomStringRequest request = new CustomStringRequest(ServerInfo.SERVER_WORK_TASK_RECEIPTS, requestBody,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d("log", response);
						try {
							List<TaskReceipts> list = JsonUtils.fromJson(response,new TypeToken<List<TaskReceipts>>() {
									}.getType());
							// Page 1 means a fresh list, so the earlier rows are dropped before
							// the new ones are added.
							if (page_current_taskreceipts == 1) {
								mDatas.clear();

							}

							if (list != null && list.size() > 0) {

								mDatas.addAll(list);

							}
							
							// A null or short page is treated as the last one. With PAGE_SIZE
							// items or more, load-more stays enabled; with fewer, it is turned
							// off.
							if (list == null || list.size() < Constants.PAGE_SIZE) {
								taskreceipts_listview.setPullLoadEnable(false);
							} else {
								taskreceipts_listview.setPullLoadEnable(true);
							}

							if (taskReceiptAdapter == null) {

								taskReceiptAdapter = new TaskReceiptAdapter(HighwayApplication.getInstance(),getActivity(), mDatas);
								taskreceipts_listview.setAdapter(taskReceiptAdapter);

							} else {

								taskReceiptAdapter.notifyDataSetChanged();
							}

							taskreceipts_listview.stopRefresh();
							taskreceipts_listview.stopLoadMore();
							// Scrolls to the first row of the page just loaded, counting 15 rows
							// per page: page 3 selects position 30.
							taskreceipts_listview.setSelection((page_current_taskreceipts - 1) * 15);
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						taskreceipts_listview.stopRefresh();
						taskreceipts_listview.stopLoadMore();
						// Page 1 is never lowered, so a failed refresh leaves the counter at 1.
						if (page_current_taskreceipts > 1) {
							page_current_taskreceipts--;
						}
						System.out.println("异常"+error.getMessage());
						
					}
				});

		ApiClient.getInstance().addRequest(this, request);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TextView user_name = (TextView) view.findViewById(R.id.user_name);
		try {
			// The row's user_name view carries the receipt id in its tag. String concatenation
			// turns a null tag into the text "null".
			FragmentTaskReceiptDetail fragment = new FragmentTaskReceiptDetail(user_name.getTag() + "");
			fragment.show(getChildFragmentManager(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	class myOnclickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.query_taskreceipts: // 查询
			{
				DialogFragmentTaskReceiptQuery fragment = new DialogFragmentTaskReceiptQuery();
				fragment.show(getChildFragmentManager(), null);
				fragment.setQueryInterface(new DialogFragmentTaskReceiptQuery.QueryInterface() {
							@Override
							public void queryData(HashMap<String, String> map_value) {
								
								// Only the keys present in the dialog's result overwrite the
								// shared map. Keys that are absent keep their earlier values.
								if (map_value.get("BeginRWDDate") != null)
									map.put("BeginRWDDate", map_value.get("BeginRWDDate"));
								if (map_value.get("EndRWDDate") != null)
									map.put("EndRWDDate", map_value.get("EndRWDDate"));
								if (map_value.get("KeyWord") != null) 
									map.put("KeyWord", map_value.get("KeyWord").toString());
								
								// 时间发生变化查询
								if (map_value.get("BeginRWDDate") != null || map_value.get("EndRWDDate") != null) {
									// A query with only a keyword sends no request; the keyword
									// goes out with the next load.
									page_current_taskreceipts = 1;
									loadTaskreceiptDataNetWord();
								} 
							}
					});
				break;
			}
			default:
				break;
			}
		}
	}
}
