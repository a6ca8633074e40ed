/*
 * Shows the chat history with one group or one user as a list that grows upward: each
 * pull-to-refresh fetches the next older page and puts it above the messages already shown.
 * initContent starts the first load. sendRequest hands the request built by getRequestfuben to the
 * HTTP service, and the reply comes back through ParserAndProcessData into refreshMessageAdapter.
 * The fields count, currentPage and msgslist carry the paging state between those calls, and the
 * time of the first load is the upper time bound of every page. Pausing and resuming store the
 * current time as the moment this conversation's records were last seen.
 */
package com.welberel.highway2.app.feature.officework.chart;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.MessageAdapter;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.widgt.XListView.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class ChartRecordDataFragment extends OBHttpCommFragement {
	private OBHttpRequest request;
	/**
	 * True selects the group conversation keyed by GroupId; false selects the one-to-one
	 * conversation with senduserInfo.
	 */
	private boolean isGroup = false;
	private String GroupId = "";
	private String GroupName = "";
	private Date sendTime;
	/**
	 * One-based page number; getRequestfuben receives it minus one, so page 1 is sent as 0, and
	 * after two refreshes page 3 is sent as 2.
	 */
	protected int currentPage = 1;
	/**
	 * Size of the last non-empty page received; compared with Constants.PAGE_SIZE to decide
	 * whether older pages can still exist.
	 */
	private int count = 0;
	private MessageAdapter adapter;
	/**
	 * Backing list of the adapter; it is cleared and refilled in place, never replaced, so the
	 * adapter keeps seeing the same list instance.
	 */
	private List<Object> msgslist = new ArrayList<Object>();
	private boolean isFirstRefresh = true;
	private int refreshIndex = 0;// 随着刷新改变位置
	private XListView list;
	private UserInfo senduserInfo;
	
	public ChartRecordDataFragment(boolean isGroup, String GroupId, String GroupName,
			UserInfo senduserInfo) {
		super(R.layout.tl_chart_recorddata_fragment, null);
		this.isGroup = isGroup;
		this.GroupId = GroupId;
		this.GroupName = GroupName;
		this.senduserInfo = senduserInfo;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (isGroup) {
			this.setTitle(GroupName);
		} else {
			this.setTitle(senduserInfo.getUserName());
		}
	}

	@Override
	protected void initContent() {
		super.initContent();
		list = (XListView) findViewByID(R.id.list);
		// Loading only goes toward older messages, so the footer's load-more is switched off and
		// paging relies on the pull-down header handled in onRefresh.
		list.setPullLoadEnable(false);
		list.setmFooterViewInvisible();
		list.setXListViewListener(xListener);

		initData();
	}

	private void initData() {
		msgslist.clear();
		// Captured once here; every later page reuses this time as its upper bound.
		sendTime = new Date();

		sendRequest(currentPage);
	}

	protected void sendRequest(int index) {
		request = getRequestfuben(index - 1);
		getString(R.string.loading_data);
		OBHttpCommProvider httpCommService = (OBHttpCommProvider) getOBHttpCommProvider();
		// When the service is not yet bound, the request is queued in its pending requests instead
		// of being executed now.
		if (!httpCommService.isBound()) {
			httpCommService.addToPenddingRequests(request);
		} else {
			try {
				httpCommService.excuteHttpRequest(request, true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		httpCommService.hideWaitingDialog();
	}

	/**
	 * 获取聊天记录
	 * 
	 * @param index
	 *            :页码（从0开始）
	 * @return
	 */
	protected OBHttpRequest getRequestfuben(int index) {
		try {
			// The Parameter array is positional, in this order: conversation type, target id,
			// target user id, own user id, upper time bound, zero-based page index and page size.
			JSONObject jsonObject = new JSONObject();
			JSONArray ary = new JSONArray();
			if (isGroup) {
				ary.put(1);// type 0个人，1群组
			} else {
				ary.put(0);// type 0个人，1群组
			}
			ary.put(GroupId);// toID 群组时：组ID，个人时：对方用户id
			if (senduserInfo != null) {
				ary.put(senduserInfo.getUserID());// toUserID 个人：对方用户ID，群组：空
			} else {
				ary.put("");
			}
			ary.put(getUserInfo().getUserID());// fromUserID 个人：自己用户id
			// The upper time bound is the moment of the first load, so the pages of older messages
			// keep their offsets when new messages arrive meanwhile.
			ary.put(Constants.zDateFormat.format(sendTime));// 到什么时间的数据
			// Negative page indexes are clamped to 0.
			ary.put(index <= 0 ? 0 : index);
			ary.put(Constants.PAGE_SIZE);
			jsonObject.put("Parameter", ary);
			jsonObject.put("incpic", 1);

			request = new OBHttpRequest();
			request.setLoopBack(false);
			request.setMethodType(OBHttpRequest.HttpMethod.POST);
			Bundle mBundle = new Bundle();
			// ParserAndProcessData routes a reply into refreshMessageAdapter only when this value
			// is 1.
			mBundle.putInt("index", 1);
			request.setRequestParams(mBundle);
			request.setServerURL(ServerInfo.SERVER_GET_CHATRECODE);
			request.setTag("");
			request.setJsonString(jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return request;
	}

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		DataResult dr = DataResult.DR_NORMAL_DATA;
		int requestIndex = request.getRequestParams().getInt("index");
		if (requestIndex == 1) {
			dr = refreshMessageAdapter(request, response);
			list.stopRefresh();
			SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
			list.setRefreshTime(df.format(new Date()));
			// A page shorter than Constants.PAGE_SIZE means no older messages remain, so the
			// header is turned off; for example, with a page size of 20, a reply of 7 messages
			// disables it.
			if (count < Constants.PAGE_SIZE) {
				list.setPullRefreshEnable(false);
			}

		}
		return dr;
	}

	/**
	 * 刷新adapter
	 * 
	 * @param request
	 * @param response
	 */
	private DataResult refreshMessageAdapter(OBHttpRequest request,
			OBHttpResponse response) {
		DataResult dr = DataResult.DR_NORMAL_DATA;
		JSONArray retAry = getResultContent(response);
		// A null result counts as zero messages; a non-null empty array leaves count, msgslist and
		// refreshIndex as they were.
		if (retAry == null) {
			count = 0;
			dr = DataResult.DR_EMPTY_DATA_RECORD;
		}

		if (retAry != null && retAry.length() > 0) {
			count = retAry.length();
			List<Object> contentlist = new ArrayList<Object>();
			// The messages already shown are set aside so the new page can be placed ahead of
			// them.
			contentlist.addAll(msgslist);
			msgslist.clear();
			List<Object> listMatter = new ArrayList<Object>();
			// Iterates from the last array element to the first, so the list holds the page in the
			// reverse of the order the server sent; an element that fails to parse is skipped.
			for (int i = retAry.length() - 1; i >= 0; i--) {
				try {
					JSONObject _jo = retAry.getJSONObject(i);
					ChartMsg msg = new ChartMsg();
					msg.fromJson(_jo);
					listMatter.add(msg);
					msgslist.add(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (contentlist.size() > 0) {
				// Example: 20 messages shown and a new page of 20 gives 40 entries and
				// refreshIndex 20, which is the message that was at the top before, so the view
				// stays where the reader was.
				refreshIndex = msgslist.size();// 随着刷新改变列表位置
				msgslist.addAll(contentlist);
			} else {
				if (msgslist.size() > 0) {
					// On the first load the selection goes to the last entry, e.g. index 19 of 20.
					refreshIndex = msgslist.size() - 1;
				}
			}
		}

		// The adapter is created on the first reply and reused afterwards; since it wraps
		// msgslist, notifying it is enough to show the merged list.
		if (adapter == null) {
			adapter = new MessageAdapter(basicActivity, getUserInfo()
					.getUserName(), msgslist);
			list.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		if (count > 0) {
			list.setSelection(refreshIndex);// 随着刷新改变列表位置
		} else {
			list.setSelection(0);
		}
		return dr;
	}

	private XListView.IXListViewListener xListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			// A full previous page means older messages may exist, so the next page is requested;
			// otherwise the header is turned off.
			if (count >= Constants.PAGE_SIZE) {
				currentPage++;
				sendRequest(currentPage);
			} else {
				list.setPullRefreshEnable(false);
			}

		}

		@Override
		public void onLoadMore() {

		}
	};

	@Override
	public String getRequestTag() {
		return ChartRecordDataFragment.class.getSimpleName();
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Both onPause and onResume store the current time in GlobalData as this conversation's
		// last-seen time, keyed by group id or by the other user's id.
		if (isGroup) {
			GlobalData.getInstance().setGroupMsgRecordSeeTime(GroupId,
					Constants.zDateFormat.format(new Date()));
		} else {
			GlobalData.getInstance().setFromUserMsgRecordSeeTime(
					senduserInfo.getUserID(),
					Constants.zDateFormat.format(new Date()));
		}

	}

	@Override
	public void onResume() {
		super.onResume();

		if (isGroup) {
			GlobalData.getInstance().setGroupMsgRecordSeeTime(GroupId,
					Constants.zDateFormat.format(new Date()));
		} else {
			GlobalData.getInstance().setFromUserMsgRecordSeeTime(
					senduserInfo.getUserID(),
					Constants.zDateFormat.format(new Date()));
		}
	}

}
