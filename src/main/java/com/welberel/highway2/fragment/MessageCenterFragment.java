/*
 * Drives a five-tab information screen: each tab owns one list in a swipeable Workspace and is
 * filled from a paged server request. Tab taps and screen swipes both pass through
 * changgeSelectedItem, which fetches a screen's data once, swaps the title-bar listeners and shows
 * a count of unuploaded local records. refreshScreenData tags each request with a screen index,
 * and ParserAndProcessData uses that tag to pick a parser that rebuilds that screen's adapter.
 * Screen 2 has two modes chosen by lukuangstate: index 5 asks for the user's own road items, and
 * index 2 asks for all of them. Both modes draw into screen 2.
 */
package com.welberel.highway2.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.adapter.EmphasesAdapter;
import com.welberel.highway2.bo.EmphasesServer;
import com.welberel.highway2.bo.MaintainDynamicInfo;
import com.welberel.highway2.bo.NoticeInfoFromServer;
import com.welberel.highway2.bo.OAMessageInfoFromServer;
import com.welberel.highway2.bo.RoadDynamicInfo;
import com.welberel.highway2.bo.TaskRoadDynamicCheckDynamicInfoFromServer;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.LocalDataLoader;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.TitleBar;
import com.welberel.highway2.common.httpservice.OBHttpCommProvider;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpResponse;
import com.welberel.highway2.dao.NoticeAdapter;
import com.welberel.highway2.dao.OAMessageAdapter;
import com.welberel.highway2.dao.TaskRoadDynamicCheckDynamicInfoAdapter;
import com.welberel.highway2.data.GlobalData;
import com.welberel.highway2.db.MyTaskMasterInfo;
import com.welberel.highway2.screen.ScreenViewGroup;
import com.welberel.highway2.widgt.TabItem;
import com.welberel.highway2.widgt.XListView.XListView;
import com.welberel.highway2.workspace.OnTurnScreenListener;
import com.welberel.highway2.workspace.Workspace;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 信息中心
 */

@SuppressLint("ValidFragment")
public class MessageCenterFragment extends OBHttpCommFragement implements OnTurnScreenListener {
	
	/**
	 * Read from GlobalData in onCreate and sent as SessionID with every list request.
	 */
	private String sessionid;
	/**
	 * Page number per request index, starting at 1; slots 0 to 4 match the tabs and slot 5 pages
	 * the "my road status" mode of screen 2, so it keeps its own position apart from the "all"
	 * mode.
	 */
	private int [] currentPages = {1,1,1,1,1,1};
	/**
	 * One adapter and one backing list per tab, indexed like tabItemIDs; the parser methods
	 * replace or update them.
	 */
	private BaseAdapter[] adapters = new BaseAdapter[5];
	private List<Object> [] datas = new List[5];
	/**
	 * Pull-to-refresh and load-more listeners, one per screen, built in the constructor and
	 * attached to the inflated screens in initContent.
	 */
	private XListView.IXListViewListener[] xListeners = new XListView.IXListViewListener [5];
	
	private Workspace mWorkspace = null;
	/**
	 * Request indexes (0 to 4) whose data has arrived non-empty; loadScreenData skips screens
	 * listed here. Stays null until initContent runs.
	 */
	private List<Integer> mDisplayedScreen = null;
	/**
	 * Inflated list screens; contents[i] is also child i of mWorkspace because initContent adds
	 * them in order.
	 */
	private ScreenViewGroup [] contents = new ScreenViewGroup[5];

	/** 任务回复信息上传操作结束广播接收器 */
    private TaskReplyInfoUploadEndReceiver mTaskReplyInfoUploadEndReceiver = null;

    //用于记录退出时的第一按下时间，与第二次按下时间做比较，以实现双击退出的功能
	private long firstBackPressTime;
	/**
	 * Created on the first back press and reused so a second press can cancel the same toast.
	 */
	private Toast quitToast;

	public MessageCenterFragment(Bundle bundle) {
		super(R.layout.message_center_fragment, bundle);
		// Keys are tab indexes: tabs 0, 2 and 3 open the add/update form with types 3, 2 and 1,
		// and tabs 1 and 4 get no menu action.
		menuListers.append(0, new MenuClickListener(3));
		menuListers.append(1, null);
		menuListers.append(2, new MenuClickListener(2));
		menuListers.append(3, new MenuClickListener(1));
		menuListers.append(4, null);
		
		// Key 5 has a listener too, although changgeSelectedItem only looks up keys 0 to 4.
		unhandlelisteners = new SparseArray<TitleBar.OnUnhandleButtonClickListener>(5);
		unhandlelisteners.append(0, new UnhandleClickListener(3));
		unhandlelisteners.append(1, null);
		unhandlelisteners.append(2, new UnhandleClickListener(2));
		unhandlelisteners.append(3, new UnhandleClickListener(1));
		unhandlelisteners.append(4, null);
		unhandlelisteners.append(5, new UnhandleClickListener(2));
		
		// Each listener captures its own screen index, so paging on one tab never changes another
		// tab's page counter.
		for (int i = 0; i < xListeners.length; i++) {
			final int index = i;
			xListeners[i] = new XListView.IXListViewListener() {
				
				@Override
				public void onRefresh() {
					// On screen 2 in "my" mode (lukuangstate 0), paging moves slot 5; in every
					// other case it moves the screen's own slot.
					if (index == 2 && lukuangstate ==0) {
						if (currentPages[5] > 1) {
							currentPages[5]--;
						}
					} else{
						// Refresh steps back one page but never below 1, e.g. page 3 becomes 2 and
						// page 1 stays 1; the page is then fetched again and replaces the list.
						if (currentPages[index] > 1) {
							currentPages[index]--;
						}
					}
					
					if (index == 2 && lukuangstate ==0) {
						refreshScreenData(5);
					}else{
						
					refreshScreenData(index);
					}
				}
				
				@Override
				public void onLoadMore() {
					// Moves forward only when the current page came back full (count equals
					// PAGE_SIZE); a short page means there is nothing further, so the call does
					// nothing.
					if (adapters[index] != null && adapters[index].getCount() == Constants.PAGE_SIZE) {

						if (index == 2 && lukuangstate ==0) {
							currentPages[5]++;
						} else{
							currentPages[index]++;
						}
						
						if (index == 2 && lukuangstate ==0) {
							refreshScreenData(5);
						}else{
							
						refreshScreenData(index);
						}
					}
				}
			};
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Needs the session ID before any request is built, because refreshScreenData puts it into
		// each payload.
		sessionid = GlobalData.getInstance().getSessionID();

		mTaskReplyInfoUploadEndReceiver = new TaskReplyInfoUploadEndReceiver();
	    IntentFilter filter = new IntentFilter();
	    filter.addAction("CommonUploadTask.UPLOAD_DATA_RECORD_END");
	    // Registered here and unregistered in onDestroy; the two must stay paired or the receiver
	    // leaks or unregistering fails.
	    basicActivity.registerReceiver(mTaskReplyInfoUploadEndReceiver, filter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("公路巡检首页");
		
		// The organisation type sets the fourth bottom-menu item: law-enforcement units get the
		// enforcement-patrol entry, all others the task-list entry.
		if(getUserInfo().getOrgType().equals("执法单位"))
		{
			basicActivity.getBottomMenuBar().setIsZF(true);
			basicActivity.getBottomMenuBar().setItem4Text("执法巡检");
		}else{
			basicActivity.getBottomMenuBar().setIsZF(false);
			basicActivity.getBottomMenuBar().setItem4Text("任务单");
		}
		
		setOnNavigationButtonClickListener(null);
		setMenuButtonIconResource(R.drawable.public_topadd_btn);
		// Uses the listener for whichever tab is current, which is tab 0 unless the user has
		// already switched.
		setOnMenuButtonClickListener(menuListers.get(currentItemIndex));
		setBottomMenuVisibility(true);

		// Starts the chain of three local-count queries that fill the title-bar badge.
		refreshLocalItemCount();
	}
	
	@Override
	public void onDestroy() {
	    basicActivity.unregisterReceiver(mTaskReplyInfoUploadEndReceiver);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	
	/**
	 * Fetches a screen only when the network is up and the screen has not yet shown data. With no
	 * network the screen shows the offline message and no request is sent. If initContent has not
	 * run, mDisplayedScreen is null and nothing is fetched.
	 */
	private void loadScreenData(int newScreenIndex) {
		int i = 0;
		int j = 1;
		// The loop over the tab items sets nothing; every pass ends in the empty default branch.
		for (int id : tabItemIDs) {
			TabItem item = (TabItem) findViewByID(id);
			switch (j) {
			default:
				break;
			}
			j++;
			i++;
		}
		if (!checkDataNetworkState()) {
			contents[newScreenIndex].showMessage(getString(R.string.message_center_no_network));
		} else {
			if (mDisplayedScreen != null && !mDisplayedScreen.contains(newScreenIndex)) {
				// Screen 2 in "my" mode is fetched through index 5 so the request includes the
				// user ID.
				if (newScreenIndex == 2  && lukuangstate==0) {
					refreshScreenData(5);
				}else{
					refreshScreenData(newScreenIndex);
				}
			}
		}
	}
	
	/**
	 * Builds the JSON payload for one request index, sends it, and shows a loading message on the
	 * matching screen. Indexes 0 to 4 map to the tabs and 5 maps to the "my" mode of screen 2. Any
	 * exception, such as a JSONException, is printed and the request is dropped.
	 */
	private void refreshScreenData(int newScreenIndex) {
		try {
			String url = "";
			String msg = "";
			JSONObject jObject = new JSONObject();
			jObject.put("PageCount", Constants.PAGE_SIZE);

			OBHttpRequest request = new OBHttpRequest();
			request.setLoopBack(false);
			request.setMethodType(OBHttpRequest.HttpMethod.POST);
			Bundle bundle = new Bundle();
			// The tag written here is what the response handlers read back; 5 is written as 2, so
			// the "my" result is parsed and drawn into screen 2's list.
			if (newScreenIndex==5) {
				bundle.putInt("screenIndex", 2);
			}else{
				bundle.putInt("screenIndex", newScreenIndex);
			}
			request.setRequestParams(bundle);
			switch (newScreenIndex) {
				case 0:
					msg = getString(R.string.message_center_updating_my_task);
					url=ServerInfo.SERVER_TASK_ROAD_MAINTAIN_LIST_SAP;
					jObject.put("UserID", basicActivity.getUserInfo().getUserID());
					jObject.put("Type", 3);
					jObject.put("PageIndex", currentPages[0]);
					break;
				case 1:
					msg = getString(R.string.message_center_updating_notice);
					url=ServerInfo.SERVER_NOTIFY_INFO_SAP;
					jObject.put("UserID", basicActivity.getUserInfo().getUserID());
					jObject.put("OrgStrucCode", basicActivity.getUserInfo().getOrganStrucCode());
					jObject.put("PageIndex", currentPages[1]);
					break;
				// Unlike case 5, no UserID is sent here, so this request is the "all" mode of
				// screen 2; both use Type 2 on the same endpoint.
				case 2:
					msg = getString(R.string.message_center_updating_road_dynamic);
					url=ServerInfo.SERVER_TASK_ROAD_MAINTAIN_LIST_SAP;
					jObject.put("Type", 2);
					jObject.put("PageIndex", currentPages[2]);
					break;
				case 3:
					msg = getString(R.string.message_center_updating_maintain_dynamic);
					url=ServerInfo.SERVER_MAINTAIN_LIST_SAP;
					jObject.put("UserID", basicActivity.getUserInfo().getUserID());
					jObject.put("PageIndex", currentPages[3]);
					break;
				case 4:
					msg = getString(R.string.message_center_updating_oa_message);
					url=ServerInfo.EMPHASES_FOLLOW_SAP;
					jObject.put("Roadid", basicActivity.getUserRoadid());
					jObject.put("UserID", basicActivity.getUserInfo().getUserID());
					jObject.put("PageIndex", currentPages[4]);
					break;
				case 5:
					msg = getString(R.string.message_center_updating_road_dynamic);
					url=ServerInfo.SERVER_TASK_ROAD_MAINTAIN_LIST_SAP;
					jObject.put("UserID", basicActivity.getUserInfo().getUserID());
					jObject.put("Type", 2);
					jObject.put("PageIndex", currentPages[5]);
					break;
			}
			
			jObject.put("SessionID", sessionid);
			jObject.put("DBName", "");
			
			request.setServerURL(url);
			request.setJsonString(jObject.toString());
			OBHttpCommProvider provider = (OBHttpCommProvider)getOBHttpCommProvider();
			// When the service connection is not up yet the request is queued on the provider
			// instead of being sent now.
			if(!provider.isBound()) {
				provider.addToPenddingRequests(request);
			} else {
				provider.excuteHttpRequest(request, true, false);
			}
			// Index 5 has no screen of its own, so its loading message goes to child 2.
			if (newScreenIndex==5) {
				((ScreenViewGroup) mWorkspace.getChildAt(2)).showMessage(msg);
			}else{
				((ScreenViewGroup) mWorkspace.getChildAt(newScreenIndex)).showMessage(msg);
			}
			provider.updateWaitingDialogMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onRequestFail(OBHttpRequest request, OBHttpResponse response) {
		// The failure message is shown only when the failed screen is the selected tab; a failure
		// on a hidden screen leaves its last message in place.
		if(request.getRequestParams().getInt("screenIndex") == currentItemIndex) {
			contents[request.getRequestParams().getInt("screenIndex")].showMessage(getString(R.string.message_center_update_failed));
		}
	}
	
	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
		DataResult dr = DataResult.DR_NORMAL_DATA;
		// The screenIndex tag chooses the parser; indexes 0, 2 and 5 share processInfo, and each
		// parser returns DR_EMPTY_DATA_RECORD when the response has no result array.
		int index = request.getRequestParams().getInt("screenIndex");
		switch(index) {
			case 0:dr = processInfo(request, response);break;
			case 1:dr = processNotityInfo(request, response);break;
			case 2:dr = processInfo(request, response);break;
			case 3:dr = mainiainInfo(request, response);break;
			case 4:dr = emphasesServers(request, response);break;
			case 5:dr = processInfo(request, response);break;
		}
		// A screen counts as displayed only after a non-empty result. An empty or unparsable page
		// leaves it out of mDisplayedScreen, so it is fetched again the next time it is shown.
		// Every non-empty result hides the loading message.
		if(dr == DataResult.DR_NORMAL_DATA && !mDisplayedScreen.contains(index)) {
			mDisplayedScreen.add(index);
		}
		if(dr == DataResult.DR_NORMAL_DATA) {
			contents[index].hideMessage();
		}
		// The screen is redrawn whatever the parser returned, and the method itself always reports
		// normal data to the caller.
		mWorkspace.refreshScreen(index);
		return DataResult.DR_NORMAL_DATA;
	}
	/**
	 * Parses maintenance records into datas[index] and builds a new list adapter each time. The
	 * list is cleared first, so every page replaces the previous rows instead of adding to them.
	 * An element that fails to parse is printed and skipped, so a page may hold fewer rows than
	 * the server sent.
	 */
	private DataResult mainiainInfo(OBHttpRequest request, OBHttpResponse response) {
		int index =getScreenIndexFromRequest(request) ;
		DataResult dr = DataResult.DR_NORMAL_DATA;
		JSONArray jsonArray = getResultContent(response);
		if (jsonArray != null) {
			if (datas[index]==null) {
				datas[index] = new ArrayList<Object>();
			}else{
				datas[index].clear();
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					datas[index].add(new MaintainDynamicInfo().fromJson(jsonArray.getJSONObject(i)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Adapter type comes from the screen: 0 gives 3, 2 gives 2, and any other index gives
			// 1, so screen 3 (the only caller here) uses type 1.
			int type = 2;
			if (index==0) {
				type = 3;
			}else if (index!=2) {
				type = 1;
			}
			adapters[index] = new TaskRoadDynamicCheckDynamicInfoAdapter(basicActivity, datas[index], type, basicActivity,contents[index].getLvContent());
			contents[index].setAdapter(adapters[index]);
			// Load-more is offered only when at least 10 rows are shown; a null adapter also
			// disables it.
			contents[index].setMoreEnabled(((adapters[index]==null || adapters[index].getCount() < 10) ? false : true));
			contents[index].stopLoadNotice();
		} else {
			// A missing result array empties the screen and reports DR_EMPTY_DATA_RECORD, so the
			// screen is not marked displayed.
			contents[index].setAdapter(null);
			dr = DataResult.DR_EMPTY_DATA_RECORD;
		}
		return dr;
	}
	/**
	 * Same flow as mainiainInfo but for task and road-status records, serving screens 0 and 2
	 * (including the "my" mode that comes back tagged as 2). Example: screen 0 builds the adapter
	 * with type 3 and screen 2 with type 2.
	 */
	private DataResult processInfo(OBHttpRequest request, OBHttpResponse response) {
		int index =getScreenIndexFromRequest(request) ;
		DataResult dr = DataResult.DR_NORMAL_DATA;
		JSONArray jsonArray = getResultContent(response);
		if (jsonArray != null) {
			if (datas[index]==null) {
				datas[index] = new ArrayList<Object>();
			}else{
				datas[index].clear();
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					datas[index].add(new TaskRoadDynamicCheckDynamicInfoFromServer().fromJson(jsonArray.getJSONObject(i)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			int type = 2;
			if (index==0) {
				type = 3;//代办事项
			}else if (index!=2) {
				type = 1;
			}
			adapters[index] = new TaskRoadDynamicCheckDynamicInfoAdapter(basicActivity, datas[index], type, basicActivity,contents[index].getLvContent());
			contents[index].setAdapter(adapters[index]);
			contents[index].setMoreEnabled(((adapters[index]==null || adapters[index].getCount() < 10) ? false : true));
			contents[index].stopLoadNotice();
		} else {
			contents[index].setAdapter(null);
			dr = DataResult.DR_EMPTY_DATA_RECORD;
		}
		return dr;
	}

	/**
	 * Notice list for screen 1. The adapter is created once and reused: later pages clear and
	 * refill the same datas list and only call notifyDataSetChanged.
	 */
	private DataResult processNotityInfo(OBHttpRequest request, OBHttpResponse response) {
		int index =getScreenIndexFromRequest(request) ;
		DataResult dr = DataResult.DR_NORMAL_DATA;
		JSONArray jsonArray = getResultContent(response);
		if (jsonArray != null) {
			if (datas[index]==null) {
				datas[index] = new ArrayList<Object>();
			}else{
				datas[index].clear();
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					datas[index].add(new NoticeInfoFromServer().fromJson(jsonArray.getJSONObject(i)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (adapters[index]==null) {
				adapters[index] = new NoticeAdapter(basicActivity, datas[index], basicActivity);
				contents[index].setAdapter(adapters[index]);
			}else{
				adapters[index].notifyDataSetChanged();
			}
			contents[index].setMoreEnabled(((adapters[index]==null || adapters[index].getCount() < 10) ? false : true));
			contents[index].stopLoadNotice();
		} else {
			// The adapter is dropped along with the list, so the next non-empty result builds a
			// new NoticeAdapter and attaches it.
			contents[index].setAdapter(null);
			adapters[index] = null;
			dr = DataResult.DR_EMPTY_DATA_RECORD;
		}
		return dr;
	}
	
	/**
	 * OA message parser with the same flow as the notice parser, but it enables load-more only
	 * from 30 rows; ParserAndProcessData routes no index to it.
	 */
	private DataResult processOAMessage(OBHttpRequest request, OBHttpResponse response) {
		int index =getScreenIndexFromRequest(request) ;
		DataResult dr = DataResult.DR_NORMAL_DATA;
		JSONArray jsonArray = getResultContent(response);
		if (jsonArray != null) {
			if (datas[index]==null) {
				datas[index] = new ArrayList<Object>();
			}else{
				datas[index].clear();
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					datas[index].add(new OAMessageInfoFromServer().fromJson(jsonArray.getJSONObject(i)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (adapters[index]==null) {
				adapters[index] = new OAMessageAdapter(basicActivity, datas[index]);
				contents[index].setAdapter(adapters[index]);
			}else{
				adapters[index].notifyDataSetChanged();
			}
			contents[index].stopLoadNotice();
			contents[index].setMoreEnabled(((adapters[index]==null || adapters[index].getCount() < 30) ? false : true));
		} else {
			contents[index].setAdapter(null);
			dr = DataResult.DR_EMPTY_DATA_RECORD;
		}
		return dr;
	}
	
	//重点关注
	private DataResult emphasesServers(OBHttpRequest request, OBHttpResponse response) {
		int index =getScreenIndexFromRequest(request) ;
		DataResult dr = DataResult.DR_NORMAL_DATA;
		JSONArray jsonArray = getResultContent(response);
		if (jsonArray != null) {
			if (datas[index]==null) {
				datas[index] = new ArrayList<Object>();
			}else{
				datas[index].clear();
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					datas[index].add(new EmphasesServer().fromJson(jsonArray.getJSONObject(i)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			adapters[index] = new EmphasesAdapter(basicActivity, datas[index], basicActivity);
			contents[index].setAdapter(adapters[index]);
			contents[index].setMoreEnabled(((adapters[index]==null || adapters[index].getCount() < 10) ? false : true));
			contents[index].stopLoadNotice();
		} else {
			contents[index].setAdapter(null);
			dr = DataResult.DR_EMPTY_DATA_RECORD;
		}
		return dr;
	}
	/**
	 * Reports false when there is no active network or it is not available; this is checked only
	 * before fetching a screen that has not shown data yet.
	 */
	private boolean checkDataNetworkState() {
		boolean netSataus = true;
		ConnectivityManager manager = (ConnectivityManager)basicActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = manager.getActiveNetworkInfo();
		if (networkinfo == null || !networkinfo.isAvailable()) {
			netSataus = false;
		}
		return netSataus;
	}
	
	/**
	 * Refetches the current screen whether or not it has loaded before, using the same "my"/"all"
	 * routing for screen 2 as the paging listeners.
	 */
	public void refreshListData(View v) {
		mWorkspace.prepareScreen(mWorkspace.getCurrentScreenIndex());
		if (mWorkspace.getCurrentScreenIndex() == 2 && lukuangstate == 0) {
			refreshScreenData(5);
		}else{
			refreshScreenData(mWorkspace.getCurrentScreenIndex());
		}
	}

	/**
	 * Out-of-range indexes are ignored. Order matters: the data load starts before
	 * currentItemIndex changes, and the old tab is deselected with the old index before the new
	 * one is selected.
	 */
	private void changgeSelectedItem(int newItemIndex) {
		if (newItemIndex>=0 && newItemIndex < tabItemIDs.length) {
			
			// Opening tabs 0, 3 or 4 resets that tab's stored push count to 0; tabs 1 and 2 keep
			// theirs.
			switch (newItemIndex) {
			case 0:
				GlobalData.getInstance().putPushNum("Task", 0);
				break;
			case 3:
				GlobalData.getInstance().putPushNum("MaTain", 0);
				break;
			case 4:
				GlobalData.getInstance().putPushNum("ZDGZ", 0);
				break;

			default:
				break;
			}
			
			loadScreenData(newItemIndex);
			((TabItem) findViewByID(tabItemIDs[currentItemIndex])).setSelected(false);
			currentItemIndex = newItemIndex;
			((TabItem) findViewByID(tabItemIDs[currentItemIndex])).setSelected(true);
			setOnMenuButtonClickListener(menuListers.get(newItemIndex));
			setOnUnhandleClickListener(unhandlelisteners.get(newItemIndex));

			// Tab 0 shows the task count and tab 2 the road-status count; every other index, 1, 3
			// or 4, shows the maintenance count.
			setUnhandleCount(newItemIndex==0 ? localTaskCount : (newItemIndex==2 ? localRoadDynamicCount : localMaintainceCount));
		}
	}

	/**
	 * Tab order here sets the screen index used everywhere else: position in this array is the
	 * Workspace child, the adapter slot and the request tag.
	 */
	private int [] tabItemIDs = {R.id.ti_task, R.id.ti_notice, R.id.ti_road_dynamic, R.id.ti_maintain, R.id.ti_info};
	/**
	 * Evaluated at construction from the five tab IDs, so five screens are inflated.
	 */
	private final int MAX_SCREEN_COUNT = tabItemIDs.length;
	private int currentItemIndex = 0;
	private SparseArray<TitleBar.OnMenuButtonClickListener> menuListers = new SparseArray<TitleBar.OnMenuButtonClickListener>(5);
	private SparseArray<TitleBar.OnUnhandleButtonClickListener> unhandlelisteners;
	@Override
	protected void initContent() {
		for (int id : tabItemIDs) {
			TabItem item = (TabItem) findViewByID(id);
			findViewByID(id).setOnClickListener(tabOnClickListener);
		}

		if (mDisplayedScreen==null) {
			mDisplayedScreen = new ArrayList<Integer>();
		}
		// Cleared on every build, so each screen is fetched again after the view is recreated.
		mDisplayedScreen.clear();
		mWorkspace = (Workspace) findViewByID(R.id.workspace_screen);
		LayoutInflater li = LayoutInflater.from(basicActivity);
		for(int i = 0; i < MAX_SCREEN_COUNT; i++) {
			contents[i] = (ScreenViewGroup) li.inflate(
					R.layout.message_center_content_screen, mWorkspace, false);
			contents[i].setIXListViewListener(xListeners[i]);
			mWorkspace.addView(contents[i]);
		}
		
	// The "my" and "all" road-status toggles restyle each other and switch lukuangstate before
	// refetching screen 2 in the chosen mode.
	my_lukuang = (TextView) findViewByID(R.id.my_lukuang);
	all_lukuang = (TextView) findViewByID(R.id.all_lukuang);
	this.my_lukuang.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				my_lukuang.setTextColor(getResources().getColor(R.color.white));
				my_lukuang.setBackgroundColor(getResources().getColor(R.color.bg_lt_blue));
				all_lukuang.setTextColor(getResources().getColor(R.color.bg_dk_blue));
				all_lukuang.setBackgroundResource(R.drawable.tabs);
				lukuangstate = 0;
				// Fetches through index 5 so the list shows only the user's own entries.
				refreshScreenData(5);
			}
		});
	this.all_lukuang.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			my_lukuang.setTextColor(getResources().getColor(R.color.bg_dk_blue));
			my_lukuang.setBackgroundResource(R.drawable.tabs);
			all_lukuang.setTextColor(Color.WHITE);
			all_lukuang.setBackgroundColor(getResources().getColor(R.color.bg_lt_blue));
			lukuangstate = 1;
			// State 1 makes later paging and refreshes on screen 2 use the "all" request without a
			// user ID.
			refreshScreenData(2);
		}
	});
		
		mWorkspace.setOnTurnScreenListener(this);
	}
	
	/**
	 * 获取请求对应的屏幕索引
	 * @param request
	 * @return
	 */
	private int getScreenIndexFromRequest(OBHttpRequest request) {
		// Reads back the tag set in refreshScreenData; a request built without it would read as 0.
		return request.getRequestParams().getInt("screenIndex");
	}
	
	@Override
	protected void backPressed() {
		if(quitToast == null)
			quitToast = Toast.makeText(basicActivity, "再次点击返回键退出", Toast.LENGTH_SHORT);
		long current = System.currentTimeMillis();
		// A second press within 2000 ms closes the activity. Example: a press at 0 ms shows the
		// toast, a press at 1500 ms finishes; a press at 2500 ms shows the toast again and
		// restarts the window.
		if (current - firstBackPressTime < 2000) {
			quitToast.cancel();
			basicActivity.finish();
		} else {
			quitToast.show();
			firstBackPressTime = current;
		}
		
	}

	@Override
	protected String getRequestTag() {
		return "MessageCenterFragment";
	}

	/**
	 * Menu button action for a tab: opens the add/update form with the type given in the
	 * constructor.
	 */
	private class MenuClickListener implements TitleBar.OnMenuButtonClickListener {
		private int type;
        
        public MenuClickListener(int type) {
        	this.type = type;
		}
		@Override
		public void onclick() {
			startFragment(new TaskRoadMaintainAddOrUpdateFragment(null, type), true, "MyTaskAddOrUpdateFragment", getRequestTag());
		}
	}

	/**
	 * Title-bar badge action: opens the local list of unuploaded records of the given type.
	 */
	private class UnhandleClickListener implements TitleBar.OnUnhandleButtonClickListener {
		private int type;
        
        public UnhandleClickListener(int type) {
        	this.type = type;
		}
		@Override
		public void onclick() {
	        startFragment(new TaskRoadMaintainLocalListFragment(type), true, "TaskRoadMaintainLocalListFragment", getRequestTag());
		}
	}

	
	/** 
	 * 本地未处理任务数量 
	*/
	private int localTaskCount;
	/**
	 * 本地未处理路况动态数量
	 */
	private int localRoadDynamicCount;
	/**
	 * 本地未处理养护动态数量
	 */
	private int localMaintainceCount;
	
	/**
	 * The three counts are loaded one after another, each loader starting the next from its
	 * callback.
	 */
	private void refreshLocalItemCount() {
		loadTaskCount();
	}
	
	/**
	 * Counts task master rows whose UploadState is '0'; a null result counts as 0. Message 0
	 * updates the badge only if tab 0 is selected.
	 */
	private void loadTaskCount() {
		Bundle bundle = new Bundle();
		bundle.putString(LocalDataLoader.TABLE_NAME, "T_Business_TaskManage_Master");
		bundle.putString(LocalDataLoader.SELECT, "UploadState='0'");
		new LocalDataLoader(basicActivity, bundle, MyTaskMasterInfo.class, new LocalDataLoader.OnExcuteEndListener() {
			@Override
			public void onExcuteEnd(List<Object> data) {
				localTaskCount = data==null ? 0 : data.size();
				loadRoadDynamicCount();
				mHandler.sendEmptyMessage(0);
			}
		});
	}
	
	/**
	 * Road-status version of the count; it posts message 2 and then starts the maintenance count,
	 * which ends the chain.
	 */
	private void loadRoadDynamicCount() {
		Bundle bundle = new Bundle();
		bundle.putString(LocalDataLoader.TABLE_NAME, RoadDynamicInfo.TABLE_NAME);
		bundle.putString(LocalDataLoader.SELECT, "UploadState='0'");
		new LocalDataLoader(basicActivity, bundle, RoadDynamicInfo.class, new LocalDataLoader.OnExcuteEndListener() {
			@Override
			public void onExcuteEnd(List<Object> data) {
				localRoadDynamicCount = data==null ? 0 : data.size();
				mHandler.sendEmptyMessage(2);
				loadMaintainDynamicCount();
			}
		});
	}
	
	/**
	 * Last step of the chain; message 3 refreshes the badge when the maintenance tab is showing.
	 */
	private void loadMaintainDynamicCount() {
		Bundle bundle = new Bundle();
		bundle.putString(LocalDataLoader.TABLE_NAME, MaintainDynamicInfo.TABLE_NAME);
		bundle.putString(LocalDataLoader.SELECT, "UploadState='0'");
		new LocalDataLoader(basicActivity, bundle, MaintainDynamicInfo.class, new LocalDataLoader.OnExcuteEndListener() {
			@Override
			public void onExcuteEnd(List<Object> data) {
				localMaintainceCount = data==null ? 0 : data.size();
				mHandler.sendEmptyMessage(3);
			}
		});
	}
	
	/**
	 * Loader callbacks post here so the title-bar changes run in handleMessage on the thread that
	 * created the fragment. Each message updates the badge only for its own tab, so a count for a
	 * hidden tab is kept in its field until that tab is selected.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case 0:
				if (currentItemIndex == 0) {
					setOnUnhandleClickListener(unhandlelisteners.get(0));
					setUnhandleCount(localTaskCount);
				}
				break;
			case 2:
				if (currentItemIndex == 2) {
					setOnUnhandleClickListener(unhandlelisteners.get(2));
					setUnhandleCount(localRoadDynamicCount);
				}
				break;
			case 3:
				if (currentItemIndex == 3) {
					setOnUnhandleClickListener(unhandlelisteners.get(3));
					setUnhandleCount(localMaintainceCount);
				}
				break;
			}
		};
	};
	
	/**
	 * Maps the tapped view back to its tab index, scrolls the Workspace there and selects that
	 * tab.
	 */
	private View.OnClickListener tabOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			for(int i = 0; i < tabItemIDs.length; i++) {
				if(v.getId() == tabItemIDs[i]) {
					mWorkspace.snapToScreen(i);
					changgeSelectedItem(i);
				}
			}
		}
	};
	
	@Override
	public void OnTurnScreen(int screenCount, int curScreenIndex, int newScreenIndex) {
		loadScreenData(newScreenIndex);
		changgeSelectedItem(newScreenIndex);
	}
	private LinearLayout lukuangtabs;
	private TextView my_lukuang;
	private TextView all_lukuang;
	/**
	 * 0 is the "my" road-status mode (requests through index 5), 1 the "all" mode; it starts at 0.
	 */
	private int lukuangstate = 0; 
	/** 任务回复信息上传操作结束广播接收器 */
    public class TaskReplyInfoUploadEndReceiver extends BroadcastReceiver {
        @Override  
        public void onReceive(Context context, Intent intent) {  
            if (intent.getAction().equals("CommonUploadTask.UPLOAD_DATA_RECORD_END")) {
                Bundle bundle = intent.getExtras();  
                // Without extras there is nothing to report, so the broadcast is ignored.
                if (bundle != null) {
                    String tableName = bundle.getString("TableName");
                    int uploadResult = bundle.getInt("UploadResult");
                    String uploadErrorMsg = bundle.getString("UploadErrorMsg");
                    int successUploadCount = bundle.getInt("SuccessUploadCount", 0);
                    if (uploadResult >= 0 && tableName.equals("T_Project_WXRWD_Master")) {
						Toast.makeText(context, uploadErrorMsg + "\n操作记录数量：" + successUploadCount, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }  
    }

}
