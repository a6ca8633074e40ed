/*
 * Shows the user's work records in a pull-to-refresh list that loads ten records per page from a
 * server. onRefresh resets to page 1 and onLoadMore advances the page, and both then call
 * loadRecordDataNetWord. The response replaces the list for page 1 and appends to it for later
 * pages. Tapping a row opens a details dialog with that row's Record.
 */
package com.welberel.highway2.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.HighwayApplication;
import com.welberel.highway2.R;
import com.welberel.highway2.adapter.RecordAdapter;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.util.JsonUtils;
import com.welberel.highway2.entity.Record;
import com.welberel.highway2.network.ApiClient;
import com.welberel.highway2.network.CustomStringRequest;
import com.welberel.highway2.view.XListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentRecord extends Fragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
	
	private XListView record_listview;
	private RecordAdapter recordAdapter;
	/**
	 * One-based index of the page last requested, shared by the request builder and both response
	 * callbacks.
	 */
	private int page_current_record = 1;
	private final List<Object> mDatas_record = new ArrayList<Object>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mywork_record, null);
		initView(view);
		return view;
	}

	private void initView(View view){
		record_listview = (XListView) view.findViewById(R.id.record_listview);
		recordAdapter = new RecordAdapter(HighwayApplication.getInstance(), getActivity(), mDatas_record);
		record_listview.setAdapter(recordAdapter);
		record_listview.setXListViewListener(this);
		record_listview.setOnItemClickListener(this);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadRecordDataNetWord();
	}

	/**
	 * 加载记录信息
	 */
	private void loadRecordDataNetWord(){
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("UserID", HighwayApplication.getInstance().getUserInfo().getUserID());
		hashMap.put("PageIndex", page_current_record + "");
		hashMap.put("PageCount", "10");

		// The parameters are sent as JSON text encoded to Base64, for example a map with UserID,
		// PageIndex "2" and PageCount "10".
		String params = JsonUtils.toBase64(JsonUtils.toJson(hashMap));
		CustomStringRequest serviceStringRequest = new CustomStringRequest(ServerInfo.SERVER_WORK_NOTE_LIST_SAP, params, new Response.Listener<String>() {
			

			@Override
			public void onResponse(String response) {
				try {
					List<Record> newList = (List<Record>) JsonUtils.fromJson(response, new TypeToken<List<Record>>(){}.getType());
					// Old rows are cleared only once page 1 succeeds, so a failed refresh leaves
					// the previous list on screen.
					if(page_current_record == 1){
						mDatas_record.clear();
					}
					if(newList != null && newList.size() > 0){
						mDatas_record.addAll(newList);
					}
					recordAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reached after success or after a parse failure, so the list's refresh or
				// load-more indicator stops in both cases.
				record_listview.stopRefreshOrLoadMore();
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				// Undoes the increment from onLoadMore so the next load-more asks for the same
				// page again. For example, a failed page 3 sets the index back to 2, and the next
				// onLoadMore requests 3. Page 1 is never decremented.
				if (page_current_record > 1) {
					page_current_record--;
				}
				record_listview.stopRefreshOrLoadMore();
				System.out.println("异常" + error.getMessage());
			}
		});
		ApiClient.getInstance().addRequest(this, serviceStringRequest);
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// The Record is read from the tag of the row's user_name view, so the row must carry
			// that tag. Any failure here, such as a missing view, is printed and no dialog opens.
			TextView textView = (TextView) view.findViewById(R.id.user_name);
			Record record = (Record) textView.getTag();
			DialogFragmentRecordDetails dialogFragmenRecord = new DialogFragmentRecordDetails();
			Bundle bundle = new Bundle();
			bundle.putSerializable("record", record);
			dialogFragmenRecord.setArguments(bundle);
			dialogFragmenRecord.show(getFragmentManager(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh() {
		page_current_record = 1;
		loadRecordDataNetWord();
	}

	@Override
	public void onLoadMore() {
		page_current_record++;
		loadRecordDataNetWord();
	}
}
