/*
 * Shows a paged list of task receipts for the signed-in user's organisation, with pull-to-refresh,
 * load-more and a date and keyword query dialog. Every load goes through
 * loadTaskreceiptDataNetWord, which posts the shared parameter map as Base64-encoded JSON.
 * taskReceiptListener fills mDatas, and mErrorListener undoes a failed page step. The refresh,
 * load-more and query paths all share page_current_taskreceipts and map, so each one sets the page
 * before it calls the loader. Tapping a row opens FragmentTaskReceiptDetail for that receipt.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.feature.officework.conserve.task.TaskReceiptAdapter;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.TaskReceipts;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.widgt.XListView.XListView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class FragmentTaskReceipt extends BaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * 任务回执listview
	 */
	private XListView taskreceipts_listview;
	private Button query_taskreceipts;
    /**
     * Page sent as PageIndex, starting at 1. On page 1 the response replaces the list; on later
     * pages it is appended.
     */
    private int page_current_taskreceipts=1;//当前页面码
    /**
     * Request parameters kept across loads. PageIndex, OrganID and PageCount are rewritten on
     * every load, while date and KeyWord entries stay until they are removed or overwritten.
     */
    HashMap<String, String> map = new HashMap<String, String>();
	/**
	 * The single list handed to the adapter. It is cleared and refilled in place and never
	 * replaced, so the adapter always sees current rows.
	 */
	private final List<Object> mDatas = new ArrayList<>();
	private TaskReceiptAdapter taskReceiptAdapter;

	public FragmentTaskReceipt() {
		super(R.layout.fragment_taskreceipts);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// After detaching, sets Fragment's private mChildFragmentManager field to null by
		// reflection. If the field is missing or cannot be written, a RuntimeException leaves
		// onDetach.
		try {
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
		// The first load uses page 1 with no date or keyword filters.
		loadTaskreceiptDataNetWord();
	}

	@Override
	protected void initContent() {
		query_taskreceipts = (Button)findViewByID(R.id.query_taskreceipts);
		query_taskreceipts.setOnClickListener(new myOnclickListener());
		taskreceipts_listview = (XListView) findViewByID(R.id.taskreceipts_listview);
		taskreceipts_listview.setXListViewListener(xListener);
		taskreceipts_listview.setOnItemClickListener(this);
	}

	private Response.Listener<String> taskReceiptListener = new Response.Listener<String>() {
		@Override
		public void onResponse(String response) {
				Log.d("log", response);
			try {
				List<TaskReceipts> list = JsonUtils.fromJson(response, new TypeToken<List<TaskReceipts>>(){}.getType());
				// On page 1 old rows must go first, so a refresh or a new query does not show
				// stale rows above the new ones.
				if(page_current_taskreceipts==1){
					mDatas.clear();
				}
				if(list!=null&&list.size()>0){
					mDatas.addAll(list);
				}
				// This tests the size of the latest page, not the total number of rows held.
				if(list==null||list.size()<Constants.PAGE_SIZE){
					taskreceipts_listview.setPullLoadEnable(false);
				}else{
					taskreceipts_listview.setPullLoadEnable(true);
				}
				// The adapter is built on the first successful response and wraps mDatas itself.
				// Later responses only need to notify it.
				if(taskReceiptAdapter==null){
					taskReceiptAdapter = new TaskReceiptAdapter(HighwayApplication.getInstance(),getActivity(),mDatas);
					taskreceipts_listview.setAdapter(taskReceiptAdapter);
				}else{
					taskReceiptAdapter.notifyDataSetChanged();
				}
				taskreceipts_listview.stopRefresh();
				taskreceipts_listview.stopLoadMore();
				// Scrolls to the first row of the newest page, at 15 rows per page as sent in
				// PageCount. For example, page 3 goes to position 30, and page 1 goes to 0.
				taskreceipts_listview.setSelection((page_current_taskreceipts-1) * 15);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	};
	Response.ErrorListener mErrorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			taskreceipts_listview.stopRefresh();
			taskreceipts_listview.stopLoadMore();
			// Steps back so the next load-more asks for the failed page again. For example, if
			// page 3 fails, the counter becomes 2 and the next onLoadMore requests 3. Page 1 stays
			// at 1.
			if (page_current_taskreceipts > 1) {
				page_current_taskreceipts--;
			}
			System.out.println("异常"+error.getMessage());
		}
	};
	private void loadTaskreceiptDataNetWord() {

		Toast.makeText(getActivity(), "正在加载任务回执单数据", Toast.LENGTH_LONG).show();
		map.put("PageIndex",""+page_current_taskreceipts);
		UserInfo userInfo = HighwayApplication.getInstance().getUserInfo();
		// Precondition: getUserInfo returns a user here, because it is dereferenced without a
		// check.
		map.put("OrganID",userInfo.getOrganStrucCode());
		map.put("PageCount","15");
		System.out.println("参数"+map.toString());
		String json = JsonUtils.toJson(map);
		// The body is the Base64 form of the JSON text, the same encoding the detail dialog uses.
		json = JsonUtils.toBase64(json);
		CustomStringRequest request = new CustomStringRequest(ServerInfo.SERVER_WORK_TASK_RECEIPTS, json,
				taskReceiptListener,mErrorListener);
		ApiClient.getInstance().addRequest(this, request);
	}

	class myOnclickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.query_taskreceipts) {
				DialogFragmentTaskReceiptQuery dialogFragmentTaskReceiptQuery = new DialogFragmentTaskReceiptQuery();
				dialogFragmentTaskReceiptQuery.show(getChildFragmentManager(),null);
				dialogFragmentTaskReceiptQuery.setQueryInterface(new DialogFragmentTaskReceiptQuery.QueryInterface() {
					@Override
					public void queryData(HashMap<String, String> hashmap) {
						// Only values the dialog supplied overwrite the map. Absent keys keep
						// their earlier values.
						if (hashmap.get("BeginRWDDate") != null) {
							map.put("BeginRWDDate", hashmap.get("BeginRWDDate"));
						}
						if (hashmap.get("EndRWDDate") != null) {
							map.put("EndRWDDate", hashmap.get("EndRWDDate"));
						}
						if (hashmap.get("KeyWord") != null) {
							map.put("KeyWord", hashmap.get("KeyWord").toString());
						}
						// Reloads from page 1 only when a date was given. A keyword alone stays in
						// map and takes effect on the next refresh or load-more.
						if (hashmap.get("BeginRWDDate") != null || hashmap.get("EndRWDDate") != null) {
							page_current_taskreceipts = 1;
							loadTaskreceiptDataNetWord();
						}
					}
				});
			}
		}
	}

	private XListView.IXListViewListener xListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			page_current_taskreceipts = 1;
			// A refresh drops the date filters but keeps any KeyWord already in map.
			map.remove("BeginRWDDate");
			map.remove("EndRWDDate");
			loadTaskreceiptDataNetWord();
		}

		@Override
		public void onLoadMore() {
			// Incremented before the request. mErrorListener decrements it again if the request
			// fails.
			page_current_taskreceipts++;
			loadTaskreceiptDataNetWord();
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The receipt id is read from the tag on the row's user_name view. The "" + in the next
		// line turns it into a String for the detail dialog.
		TextView tv_name = (TextView) view.findViewById(R.id.user_name);
		try {
			new FragmentTaskReceiptDetail("" + tv_name.getTag()).show(getChildFragmentManager(),null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}
}
