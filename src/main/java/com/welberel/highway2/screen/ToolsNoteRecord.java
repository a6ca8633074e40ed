/*
 * Lists the current user's note records in a pull-to-refresh list, loaded from the server one page
 * at a time. prepareInitial, which needs setParentFragment to have been called first, binds the
 * list and loads page 1. Pulling down resets to page 1 and pulling up moves to the next page; each
 * reply fills mDatas_record, clearing it first on page 1, and rebinds a new adapter. Tapping a row
 * opens a detail dialog for the Record stored on that row.
 */
package com.welberel.highway2.screen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.HighwayApplication;
import com.welberel.highway2.R;
import com.welberel.highway2.adapter.RecordAdapter;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.util.JsonUtils;
import com.welberel.highway2.entity.Record;
import com.welberel.highway2.fragment.BaseFragment;
import com.welberel.highway2.fragment.DialogFragmentRecordDetails;
import com.welberel.highway2.fragment.ToolsFragment;
import com.welberel.highway2.network.ApiClient;
import com.welberel.highway2.network.CustomStringRequest;
import com.welberel.highway2.widgt.XListView.XListView;
import com.welberel.highway2.workspace.OnInitialContentViewListener;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ToolsNoteRecord extends LinearLayout implements
		OnInitialContentViewListener, ToolsFragment.FragmentListener {

	private Context mContext = null;
	private BaseFragment mParentFragment;

	private XListView record_listview;
	private RecordAdapter recordAdapter;
	/**
	 * 1-based page index; it is raised before a load-more request and lowered again if that
	 * request fails.
	 */
	private int page_current_record = 1;
	/**
	 * Holds every page loaded so far; each new adapter is built over this same list.
	 */
	private final List<Object> mDatas_record = new ArrayList<Object>();

	public ToolsNoteRecord(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public void prepareInitial(String initDisplayText) {
		init();
	}

	@Override
	public void initialContentView() {

	}

	private void init() {
		record_listview = (XListView) findViewById(R.id.record_listview);
		record_listview.setXListViewListener(xListener);
		record_listview.setOnItemClickListener(onItemClickListener);
		loadRecordDataNetWord();
	}

	private void loadRecordDataNetWord() {
		// A long toast is shown on every load, including refreshes and load-more.
		Toast.makeText(mParentFragment.getActivity(), "正在加载随手记数据", Toast.LENGTH_LONG).show();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("UserID", HighwayApplication.getInstance().getUserInfo()
				.getUserID());
		map.put("PageIndex", page_current_record + "");
		// Asks for 10 records per page; the scroll position set after loading also assumes 10 per
		// page.
		map.put("PageCount", "10");

		String postString = JsonUtils.toJson(map);
		// The body is the JSON of UserID, PageIndex and PageCount, encoded as Base64.
		String postBase64 = JsonUtils.toBase64(postString);

		CustomStringRequest customStringRequest = new CustomStringRequest(
				ServerInfo.SERVER_WORK_NOTE_LIST_SAP,

				postBase64, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {

							// The reply is parsed with Gson into a list of Record; a parse failure
							// is caught and printed below.
							List<Record> records = JsonUtils.fromJson(response,
									new TypeToken<List<Record>>() {
									}.getType());

							// Page 1 replaces the whole list, and later pages are appended to it.
							if (page_current_record == 1) {
								mDatas_record.clear();
							}

							if (records != null && records.size() > 0) {
								mDatas_record.addAll(records);
							}
							// 判断是否能够加载更多
							if (records == null || records.size() < Constants.PAGE_SIZE) {
								// Fewer than PAGE_SIZE records, or none, marks the last page; for
								// example, 7 records with a PAGE_SIZE of 10 disables pulling up to
								// load more.
								record_listview.setPullLoadEnable(false);
							} else {
								record_listview.setPullLoadEnable(true);
							}

							recordAdapter = new RecordAdapter(
									HighwayApplication.getInstance(),
									mParentFragment.getActivity(),
									mDatas_record);

							record_listview.setAdapter(recordAdapter);
							record_listview.stopRefresh();
							record_listview.stopLoadMore();
							// Scrolls to the first row of the newly loaded page; for example, page
							// 3 selects position 20.
							record_listview.setSelection((page_current_record - 1) * 10);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A failed load-more rolls the page back so the next attempt asks for the
						// same page; a failure on page 1 leaves it at 1.
						if (page_current_record > 1) {
							page_current_record--;
						}
						record_listview.stopRefresh();
						record_listview.stopLoadMore();
						System.out.println("异常" + error.getMessage());
					}
				});

		ApiClient.getInstance().addRequest(this, customStringRequest);

	}

	/**
	 * RecordList 上下拉刷新
	 */
	private XListView.IXListViewListener xListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			// Resetting to page 1 makes the reply clear the list before filling it.
			page_current_record = 1;
			loadRecordDataNetWord();
		}

		@Override
		public void onLoadMore() {
			// For example, page 2 becomes 3 before the request is sent.
			page_current_record = page_current_record + 1;
			loadRecordDataNetWord();
		}
	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			try {
				// The row's user_name TextView must carry the Record as its tag; a missing view or
				// a tag of the wrong type throws, the error is printed, and no dialog opens.
				TextView tv = (TextView) view.findViewById(R.id.user_name);
				Record record = (Record) tv.getTag();

				DialogFragmentRecordDetails dialogFragmentNoteRecordDetail = new DialogFragmentRecordDetails();
				Bundle arguments = new Bundle();
				// The dialog receives the record as a Serializable under the key "record".
				arguments.putSerializable("record", record);
				dialogFragmentNoteRecordDetail.setArguments(arguments);

				// The dialog is shown through the parent fragment's child fragment manager,
				// without a tag.
				dialogFragmentNoteRecordDetail.show(mParentFragment
						.getChildFragmentManager(), null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

	public void setParentFragment(BaseFragment f) {
		mParentFragment = f;
	}

	/**
	 * 销毁
	 */
	@Override
	public void onDestroyFragment() {
		// record_listview is null if prepareInitial never ran; otherwise any running refresh or
		// load-more indicator is stopped.
		if (record_listview != null) {
			record_listview.stopLoadMore();
			record_listview.stopRefresh();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onPauseFragment() {

	}
}
