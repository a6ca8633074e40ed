/*
 * Serves as a base for pages that send one HTTP request and show its JSON result in an expandable
 * list, with a notice line above the list. initContent hides the query button, wires the
 * child-click listener and sends the request given to the constructor. ParserAndProcessData takes
 * the result array from the response, asks the subclass for an adapter, sets it and hides the
 * notice. A failed request or a parse error shows a message in the notice instead. Subclasses
 * supply the adapter, the title and the child-click action, and CommonExpandableAdapter gives them
 * a list-backed base for their adapters.
 */
package com.welberel.highway2.fragment;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.common.httpservice.OBHttpCommProvider;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpResponse;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CommonExpandableListFragment extends OBHttpCommFragement {

	private TextView tvNotice;
	private ExpandableListView lvBridges;
	private ExpandableListAdapter adapter;
	private OBHttpRequest request;

	public CommonExpandableListFragment(OBHttpRequest request) {
		super(R.layout.common_expandable_list_page,null);
		this.request = request;
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			lvBridges.setAdapter(adapter);
			hidsNotice();
		}
	};

	@Override
	protected void onRequestFail(OBHttpRequest request, OBHttpResponse response) {
		super.onRequestFail(request, response);
		showNotice(getString(R.string.data_load_failed));
	}
	
	@Override
	protected OBHttpCommFragement.DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		// ResponseMsg is itself a JSON string, so it is parsed a second time before the result
		// array is taken. A missing key or malformed JSON lands in the catch and shows the
		// parse-failure notice.
		JSONArray jArray;
		try {
			jArray = new JSONObject(response.getResponseData().getString(
					"ResponseMsg")).getJSONArray("result");
			adapter = getAdapter(jArray);
			// handleMessage is called directly instead of being sent, so setAdapter and hidsNotice
			// run on the thread that runs this parser.
			mHandler.handleMessage(new Message());
		} catch (JSONException e) {
			e.printStackTrace();
			showNotice("数据解析失败");
		}
		return null;
	}

	protected abstract ExpandableListAdapter getAdapter(JSONArray result);

	@Override
	protected void initContent() {
		findViewByID(R.id.btn_query).setVisibility(View.GONE);
		tvNotice = (TextView) findViewByID(R.id.tv_notice);
		lvBridges = (ExpandableListView) findViewByID(R.id.lv_content);
		lvBridges.setOnChildClickListener(onChildClickListener);
		sendRequest();
	}

	protected abstract String getTitlebarText();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setTitle(getTitlebarText());
	}

	private ExpandableListView.OnChildClickListener onChildClickListener = new ExpandableListView.OnChildClickListener() {

		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			itemClicked(parent, v, groupPosition, childPosition, id);
			// Returning false reports the click as unhandled, so ExpandableListView's default
			// child-click handling still runs after itemClicked.
			return false;
		}
	};

	protected abstract void itemClicked(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id);

	protected void sendRequest() {
		String msg = getString(R.string.loading_data);
		OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
		// An unbound provider queues the request instead of running it. Any exception from running
		// it is printed and dropped, and the loading notice and dialog text are set in both cases.
		if (!provider.isBound()) {
			provider.addToPenddingRequests(request);
		} else {
			try {
				provider.excuteHttpRequest(request, true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		showNotice(msg);
		provider.updateWaitingDialogMessage(msg);
	}

	protected void showNotice(String msg) {
		tvNotice.setVisibility(View.VISIBLE);
		tvNotice.setText(msg);
	};

	protected void hidsNotice() {
		tvNotice.setVisibility(View.GONE);
	};

	/**
	 * Each group is one entry of datas, and a null list counts as empty. Observer registration is
	 * ignored, every id is 0 and hasStableIds is false, so changes to datas are never signalled;
	 * to show new data, set a new adapter.
	 */
	protected abstract class CommonExpandableAdapter implements
			ExpandableListAdapter {
		protected Context mContext;
		private List<Object> datas;

		public CommonExpandableAdapter(Context context, List<Object> datas) {
			this.datas = datas;
			mContext = context;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {

		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {

		}

		@Override
		public boolean areAllItemsEnabled() {
			return true;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return datas != null ? datas.get(groupPosition) : null;
		}

		@Override
		public int getGroupCount() {
			return datas != null ? datas.size() : 0;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		@Override
		public boolean isEmpty() {
			return datas == null || datas.size() == 0;
		}

		@Override
		public void onGroupCollapsed(int groupPosition) {

		}

		@Override
		public void onGroupExpanded(int groupPosition) {

		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		@Override
		public long getCombinedChildId(long groupId, long childId) {
			return 0;
		}

		@Override
		public long getCombinedGroupId(long groupId) {
			return 0;
		}

	}
}
