/*
 * Shows one paged, pull-to-refresh list of server records, chosen by the integer type given to the
 * constructor, with a search bar and, for some types, a count of local records not yet uploaded.
 * initContent wires the widgets and calls loadScreenData, which resets the page and hands off to
 * refreshScreenData; that builds a per-type JSON POST body and sends or queues it through the
 * shared HTTP provider, tagged with "screenIndex". ParserAndProcessData reads that tag back and
 * routes the response to a per-type parser that fills datas, replaces or notifies the adapter and
 * sets whether more pages exist. Type 2 pages with currentPages[1]; every other type uses
 * currentPages[0].
 */
package com.welberel.highway2.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.adapter.EmphasesAdapter;
import com.welberel.highway2.bo.DiseaseSimpleInfoFromServer;
import com.welberel.highway2.bo.EmphasesServer;
import com.welberel.highway2.bo.MaintainDynamicInfo;
import com.welberel.highway2.bo.NoticeInfoFromServer;
import com.welberel.highway2.bo.OAMessageInfoFromServer;
import com.welberel.highway2.bo.RoadDynamicInfo;
import com.welberel.highway2.bo.TaskRoadDynamicCheckDynamicInfoFromServer;
import com.welberel.highway2.bo.TradeNews;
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
import com.welberel.highway2.db.RoadInfo;
import com.welberel.highway2.view.refresh.PullToRefreshBase;
import com.welberel.highway2.view.refresh.PullToRefreshListView;
import com.welberel.highway2.widgt.XListView.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotation silences lint's ValidFragment check, which this class trips because its only
 * constructor takes arguments.
 */
@SuppressLint("ValidFragment")
public class NewMessegeFragment2_copy extends OBHttpCommFragement {
	/**
	 * Wrapper that owns the gestures; mListView below is its inner list, fetched in initContent.
	 */
	private PullToRefreshListView mPullListView;
	private ListView mListView;
	/**
	 * Adapter currently attached to mListView; parsers replace it on page 1 and only notify it on
	 * later pages, and its row count gates every load-more request.
	 */
	private BaseAdapter adapters;
	// 每个item的类型
	private int types;
	/**
	 * One-based page numbers sent as PageIndex: slot 1 is used only by type 2, slot 0 by all other
	 * types.
	 */
	private int[] currentPages = { 1, 1 };
	private String sessionid;
	/**
	 * Two row lists: processInfo always fills slot 1, mainiainInfo always slot 0, and the other
	 * parsers slot 0 unless the request's screenIndex is 2.
	 */
	private List<Object> datas[] = new List[2];
	/**
	 * Screen indices already loaded; null until initContent creates it, so loadScreenData sends
	 * nothing before then.
	 */
	private List<Integer> mDisplayedScreen = null;
	private TaskReplyInfoUploadEndReceiver mTaskReplyInfoUploadEndReceiver = null;

	private final int MAX_SCREEN_COUNT = 2;

	// 上传of数据时候的receiver
	public class TaskReplyInfoUploadEndReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reacts only to this upload-end action and ignores intents without extras.
			if (intent.getAction().equals(
					"CommonUploadTask.UPLOAD_DATA_RECORD_END")) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					String tableName = bundle
							.getString("TableName");
					int uploadResult = bundle
							.getInt("UploadResult");
					String uploadErrorMsg = bundle
							.getString("UploadErrorMsg");
					int successUploadCount = bundle.getInt(
							"SuccessUploadCount", 0);
					// Bundle.getInt returns 0 for a missing key, so an intent without UploadResult
					// still passes; negative results show nothing.
					if (uploadResult >= 0) {
						if (tableName.equals("T_Project_WXRWD_Master")) {
							// String.valueOf turns a missing message into the text "null",
							// followed by the count of uploaded records.
							Toast.makeText(
									context,
									new StringBuilder(String.valueOf(uploadErrorMsg)).append(
											"\n操作记录数量：").append(
											successUploadCount), Toast.LENGTH_LONG)
									.show();
						}
					}
				}
			}
		}
	}

	/**
	 * Keeps the type that selects endpoint, parser and adapter, and the title, which for type 8
	 * also carries a road id.
	 */
	public NewMessegeFragment2_copy(int type,String title) {
		super(R.layout.new_messege_fragment, null);
		types = type;
		this.title = title;
		// onRefresh steps the page back by one, never below 1, and refetches; onLoadMore advances
		// only when the adapter already holds at least Constants.PAGE_SIZE rows. Example: page 3
		// refreshes page 2.
		xListeners= new XListView.IXListViewListener() {
			@Override
	    	public void onRefresh() {
	    		System.out.println("刷新了"+types);
		    		if (types == 2) {
		    			if (currentPages[1] > 1) {
		    				--currentPages[1];
		    			}
		    		}else {
	    				if (currentPages[0] > 1) {
	    					--currentPages[0];
	    				}
	    			}
		    		refreshScreenData(types);
	    	}
	    	
	    	@Override
	    	public void onLoadMore() {
	    		if (adapters != null && adapters.getCount() >= Constants.PAGE_SIZE) {
	    			if(types==2){
	    				++currentPages[1];
	    			}else{
	    				++currentPages[0];
	    			}
	    			refreshScreenData(types);
	    		}
	    	}
		};
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read once here; every request built later sends this value as SessionID.
		sessionid = GlobalData.getInstance().getSessionID();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// For type 8 the title holds "display title,road id"; only the first part is shown, and
		// refreshScreenData sends the second as RoadID. Example: "A,12" shows "A".
		if(types==8){
			String tt[]=title.split(",");
			if(tt.length>=1){
				setTitle(tt[0]);
			}
		}else{
			setTitle(title);
		}
		// 设置点击监听
		setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {

			@Override
			public void onclick() {
				back();
			}
		});
		setMenuButtonIconDrawable(getResources().getDrawable(
				R.drawable.chat_icon_search_interest_group));
		setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {

			@Override
			public void onclick() {
				// Parity of searchindex toggles the search bar: even shows it, odd hides it and
				// resets searchWay to 0 so later requests carry no Title or RoadName filter.
				if (searchindex % 2 == 0) {
					search_lin.setAnimation(alpain);
					search_lin.setVisibility(View.VISIBLE);
				} else {
					search_lin.setAnimation(alpaout);
					search_lin.setVisibility(View.GONE);
					searchWay = 0;
				}
				searchindex++;
			}
		});
		// Only types 0, 2 and 3 load a local unsent count; type 5 shows the local panel but loads
		// no count.
		if (types == 0) {
			loadTaskCount();
		} else if (types == 2) {
			loadRoadDynamicCount();
		} else if (types == 3) {
			loadMaintainDynamicCount();
		}
	}

	/**
	 * 查询任务数量
	 */
	private void loadTaskCount() {
		// Counts local task rows whose UploadState is 0; a null result counts as 0, and mHandler
		// then shows the count.
		Bundle bundle = new Bundle();
		bundle.putString(LocalDataLoader.TABLE_NAME, "T_Business_TaskManage_Master");
		bundle.putString(LocalDataLoader.SELECT, "UploadState=0");
		new LocalDataLoader(basicActivity,
				bundle, MyTaskMasterInfo.class,
				new LocalDataLoader.OnExcuteEndListener() {

					@Override
					public void onExcuteEnd(List<Object> data) {
						localTaskCount = (data == null ? 0 : data
								.size());
						mHandler.sendEmptyMessage(0);
					}
				});
	}
	/**
	 * 查询日常养护数量
	 */
	private void loadRoadDynamicCount() {
		// Same as loadTaskCount but for road-dynamic rows; the three loaders all write the shared
		// localTaskCount.
		Bundle bundle = new Bundle();
		bundle.putString(LocalDataLoader.TABLE_NAME, RoadDynamicInfo.TABLE_NAME);
		bundle.putString(LocalDataLoader.SELECT, "UploadState='0'");
		new LocalDataLoader(basicActivity,
				bundle, RoadDynamicInfo.class,
				new LocalDataLoader.OnExcuteEndListener() {

					@Override
					public void onExcuteEnd(List<Object> data) {
						localTaskCount = (data == null ? 0 : data
								.size());
						mHandler.sendEmptyMessage(0);
					}
				});
	}

	/**
	 * 查询所有日常养护数量
	 */
	private void loadMaintainDynamicCount() {
		// Same pattern for maintain-dynamic rows with a quoted '0' filter.
		Bundle bundle = new Bundle();
		bundle.putString(LocalDataLoader.TABLE_NAME, MaintainDynamicInfo.TABLE_NAME);
		bundle.putString(LocalDataLoader.SELECT, "UploadState='0'");
		new LocalDataLoader(basicActivity,
				bundle, MaintainDynamicInfo.class,
				new LocalDataLoader.OnExcuteEndListener() {

					@Override
					public void onExcuteEnd(List<Object> data) {
						localTaskCount = (data == null ? 0 : data
								.size());
						mHandler.sendEmptyMessage(0);
					}
				});
	}
	private void loadScreenData(int newScreenIndex) {
		// Fetches only when a network is available, mDisplayedScreen exists and does not yet list
		// this index; the page for its slot restarts at 1, so a search always replaces the list
		// rather than appending.
		if (checkDataNetworkState() && 
				mDisplayedScreen != null && !mDisplayedScreen.contains(newScreenIndex)){
			if (newScreenIndex == 2) {
				currentPages[1] = 1;
			} else {
				currentPages[0] = 1;
			}
			refreshScreenData(newScreenIndex);
		}
	}

	private void refreshScreenData(int newScreenIndex) {
		// Any exception, such as a JSON error or missing user info, is printed and no request is
		// sent.
		try {
			System.out.println("inewndex" + newScreenIndex);
			String url = "";
			String msg = "";
			JSONObject jObject = new JSONObject();
			jObject.put("PageCount", Constants.PAGE_SIZE);
			OBHttpRequest request = new OBHttpRequest();
			request.setLoopBack(false);
			request.setMethodType(OBHttpRequest.HttpMethod.POST);
			Bundle bundle = new Bundle();
			// The screen index rides along in the request params so ParserAndProcessData can pick
			// the matching parser when the reply arrives.
			bundle.putInt("screenIndex", newScreenIndex);
			request.setRequestParams(bundle);
			// Screens 0, 2 and 5 share one endpoint and differ by Type (3 or 2), UserID and page
			// slot; 7 and 8 share the disease endpoint and differ by BHLYBS 0 or 1.
			switch (newScreenIndex) {
			case 0:
				msg = getString(R.string.message_center_updating_my_task);
				url = ServerInfo.SERVER_TASK_ROAD_MAINTAIN_LIST_SAP;
				jObject.put("UserID", basicActivity.getUserInfo().getUserID());
				jObject.put("Type", 3);
				jObject.put("hf", "1");
				jObject.put("PageIndex", currentPages[0]);
				break;
			case 1:
				msg = getString(R.string.message_center_updating_notice);
				url = ServerInfo.SERVER_NOTIFY_INFO_SAP;
				jObject.put("UserID", basicActivity.getUserInfo().getUserID());
				jObject.put("OrgStrucCode", basicActivity.getUserInfo()
						.getOrganStrucCode());
				jObject.put("PageIndex", currentPages[0]);
				// searchWay 1 adds a Title filter; screen 1 supports only title search, so
				// searchWay 2 adds nothing here.
				if(searchWay==1){
					jObject.put("Title", searchStr);
				}
				break;
			case 2:
				msg = getString(R.string.message_center_updating_road_dynamic);
				url = ServerInfo.SERVER_TASK_ROAD_MAINTAIN_LIST_SAP;
				jObject.put("Type", 2);
				jObject.put("PageIndex", currentPages[1]);
				jObject.put("hf", "1");
				// Road search for this screen filters by road name, matching what the road spinner
				// stores for types other than 7 and 8.
				if(searchWay==1){
					jObject.put("Title", searchStr);
				}else if (searchWay==2) {
					jObject.put("RoadName", searchStr);
				}
				break;
			case 3:
				msg = getString(R.string.message_center_updating_maintain_dynamic);
				url = ServerInfo.SERVER_MAINTAIN_LIST_SAP;
				jObject.put("UserID", basicActivity.getUserInfo().getUserID());
				jObject.put("PageIndex", currentPages[0]);
				jObject.put("hf", "1");
				if(searchWay==1){
					jObject.put("Title", searchStr);
				}else if (searchWay==2) {
					jObject.put("RoadName", searchStr);
				}
				break;
			case 4:
				msg = getString(R.string.message_center_updating_oa_message);
				url = ServerInfo.EMPHASES_FOLLOW_SAP;
				jObject.put("Roadid", basicActivity.getUserRoadid());
				jObject.put("UserID", basicActivity.getUserInfo().getUserID());
				jObject.put("PageIndex", currentPages[0]);
				break;
			case 5:
				msg = getString(R.string.message_center_updating_road_dynamic);
				url = ServerInfo.SERVER_TASK_ROAD_MAINTAIN_LIST_SAP;
				jObject.put("UserID", basicActivity.getUserInfo().getUserID());
				jObject.put("Type", 2);
				jObject.put("PageIndex", currentPages[0]);
				break;
			case 6:
				msg = getString(R.string.message_center_updating_hydt);
				url = ServerInfo.SERVER_GET_DONGTAI;
				jObject.put("PageIndex", currentPages[0]);
				if(searchWay==1){
					jObject.put("Title", searchStr);
				}
				break;
			case 7:
				msg = getString(R.string.message_center_updating_zhqx);
				url = ServerInfo.SERVER_DISEASE_LIST_SAP;
				jObject.put("UserID", basicActivity.getUserInfo().getUserID());
				jObject.put("Type", 0);
				jObject.put("BHLYBS", 0);
				jObject.put("PageIndex", currentPages[0]);
				if(searchWay==1){
					jObject.put("Title", searchStr);
				}else if (searchWay==2) {
					// Types 7 and 8 search roads by id, not name, so the spinner stores a road id
					// in searchStr for them.
					jObject.put("RoadID", searchStr);
				}
				break;
			case 8:
				msg = getString(R.string.message_center_updating_zhqx);
				url = ServerInfo.SERVER_DISEASE_LIST_SAP;
				jObject.put("UserID", basicActivity.getUserInfo().getUserID());
				jObject.put("Type", 0);
				jObject.put("BHLYBS", 1);
				// Example: title "A,12" sends RoadID "12"; a later road search put replaces that
				// key with searchStr.
				String ti[]=title.split(",");
				if(ti.length>=2){
					jObject.put("RoadID", ti[1]);
				}
				if(searchWay==1){
					jObject.put("Title", searchStr);
				}else if (searchWay==2) {
					jObject.put("RoadID", searchStr);
				}
				jObject.put("PageIndex", currentPages[0]);
				break;
			// An unknown type leaves url and msg empty and still sends a body with only the common
			// fields.
			default:
				break;
			}
			// Every body ends with the session id and an empty DBName whatever the screen.
			jObject.put("SessionID", sessionid);
			jObject.put("DBName", "");
			request.setServerURL(url);
			request.setJsonString(jObject.toString());
			OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
			// If the provider is not bound yet, the request waits in its pending list instead of
			// being sent now.
			if (!provider.isBound()) {
				provider.addToPenddingRequests(request);
			} else {
				provider.excuteHttpRequest(request, true, false);
			}
			// The waiting dialog text is set after the request is handed over, sent or queued.
			provider.updateWaitingDialogMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initContent() {
		// Clearing here means each time the content is built every screen counts as unloaded, so
		// loadScreenData below fetches again.
		if (mDisplayedScreen == null){
			mDisplayedScreen = new ArrayList<Integer>();
		}
		mDisplayedScreen.clear();
		LayoutInflater.from(basicActivity);
		mPullListView = (PullToRefreshListView) findViewByID(R.id.pulllistview);
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		mListView = mPullListView.getRefreshableView();
		// Pull-down resets the page to 1 and refetches without checking mDisplayedScreen; pull-up
		// advances the page only when the adapter already holds at least Constants.PAGE_SIZE rows,
		// else it does nothing.
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				System.out.println("刷新了"+types);
				if (types == 2) {
	    			if (currentPages[1] > 1) {
	    				currentPages[1] = 1;
	    			}
	    		}else {
    				if (currentPages[0] > 1) {
    					currentPages[0] = 1;
    				}
    			}
	    		refreshScreenData(types);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (adapters == null
						|| adapters.getCount() < Constants.PAGE_SIZE) {
					
				} else {
					if(types==2){
	    				++currentPages[1];
	    			}else{
	    				++currentPages[0];
	    			}
	    			refreshScreenData(types);
				}
			}
		});
		setLastUpdateTime();
		mPullListView.doPullRefreshing(true, 0);

		// Types 1, 4, 6, 7 and 8 hide the local panel; local_num stays null for them, and counts
		// are loaded only for types 0, 2 and 3, so mHandler never writes to it then.
		if (types == 1||types==6||types==7||types==8||types==4) {
			((LinearLayout) findViewByID(R.id.locals)).setVisibility(View.GONE);
		} else {
			local_num = (TextView) findViewByID(R.id.local_num);
			local_data = (LinearLayout) findViewByID(R.id.local_data);
			local_data_add = (LinearLayout) findViewByID(R.id.local_data_add);
			local_data.setOnClickListener(localClicklistner);
			local_data_add.setOnClickListener(localAddClickListener);
		}

		search_lin = (LinearLayout) findViewByID(R.id.search_lin);
		search_item = (Spinner) findViewByID(R.id.search_item);
		// Positions 0 and 1 both mean title search with the text box; position 2 switches to the
		// road spinner and searchWay 2.
		search_item.setAdapter(ArrayAdapter.createFromResource(basicActivity,
				R.array.matian_road_search, R.layout.simple_spinner_item));
		sousuo_edit_lin = (LinearLayout) findViewByID(R.id.sousuo_edit_lin);
		title_search = (EditText) findViewByID(R.id.title_search);
		search_btn = (Button) findViewByID(R.id.search_btn);
		search_btn.setOnClickListener(clickListener);

		select_road = (Spinner) findViewByID(R.id.select_road);
		// Picking a road stores the search value and fetches at once through itemSelectedListener.
		select_road.setAdapter(getRoadInfoAdpter(R.layout.simple_spinner_item));
		select_road.setOnItemSelectedListener(itemSelectedListener);
		search_item
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						switch (position) {
						case 0:
							searchWay = 1;
							sousuo_edit_lin.setVisibility(View.VISIBLE);
							select_road.setVisibility(View.GONE);
							break;
						case 1:
							searchWay = 1;
							sousuo_edit_lin.setVisibility(View.VISIBLE);
							select_road.setVisibility(View.GONE);
							break;
						case 2:
							searchWay = 2;
							sousuo_edit_lin.setVisibility(View.GONE);
							select_road.setVisibility(View.VISIBLE);
							break;
						default:
							break;
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		// First load for this fragment's type.
		loadScreenData(types);
	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullListView.setLastUpdatedLabel(text);
	}

	/**
	 * Zero yields an empty label; any other time is formatted with the shared
	 * Constants.zDateFormat.
	 */
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}

		return Constants.zDateFormat.format(new Date(time));
	}

	@Override
	protected String getRequestTag() {
		return "NewMessegeFragment";
	}

	/**
	 * Routes by the screenIndex stored in the request: 0, 2 and 5 go to processInfo, 7 and 8 to
	 * processzhqxInfo, and unknown indices parse nothing.
	 */
	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		DataResult dr = DataResult.DR_NORMAL_DATA;
		int index = request.getRequestParams().getInt("screenIndex");
		
		System.out.println("index:--" + index);
		switch (index) {
		case 0:
			dr = processInfo(request, response);
			break;
		case 1:
			dr = processNotityInfo(request, response);
			break;
		case 2:
			dr = processInfo(request, response);
			break;
		case 3:
			dr = mainiainInfo(request, response);
			break;
		case 4:
			dr = emphasesServers(request, response);
			break;
		case 5:
			dr = processInfo(request, response);
			break;
		case 6:
			dr = processhydtInfo(request, response);
			break;
		case 7:
			dr = processzhqxInfo(request, response);
			break;
		case 8:
			dr = processzhqxInfo(request, response);
			break;
		default:
			break;
		}

		// 把屏幕保存
		if (index==5) {
			if (dr == DataResult.DR_NORMAL_DATA
					&& !mDisplayedScreen.contains(1)) {
				mDisplayedScreen.add(1);
			}
		}else {
			if (dr == DataResult.DR_NORMAL_DATA
					&& !mDisplayedScreen.contains(0)) {
				mDisplayedScreen.add(0);
			}
		}
		// Both refresh indicators end on every response, empty or not, and the method returns
		// DR_NORMAL_DATA whatever the parser gave; the parser result only affects marking.
		mPullListView.onPullDownRefreshComplete();
		mPullListView.onPullUpRefreshComplete();
		setLastUpdateTime();
		return DataResult.DR_NORMAL_DATA;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	// 处理日常养护动态
	private DataResult mainiainInfo(OBHttpRequest request, OBHttpResponse response) {
		// A null result detaches the list's adapter and reports empty data. Page 1 clears slot 0
		// and builds a new adapter; later pages append and notify. Rows that fail to parse are
		// printed and skipped.
		int index = 0;
		DataResult dr = DataResult.DR_NORMAL_DATA;
		JSONArray jsonArray = getResultContent(response);
		if (jsonArray == null) {
			mListView.setAdapter(null);
			dr = DataResult.DR_EMPTY_DATA_RECORD;
			return dr;
		}
		System.out.println("结果"+jsonArray.toString());
		if (datas[index] == null) {
			datas[index] = new ArrayList<Object>();
		} else if (currentPages[0] <= 1) {
				datas[index].clear();
		}
		for (int i = 0; i < jsonArray.length(); ++i) {
			try {
				datas[index].add(new MaintainDynamicInfo()
						.fromJson(jsonArray.getJSONObject(i)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Adapter mode is 1 for this parser whatever the type.
		int typess=1;
		if (types == 3) {
			typess =1;
		}
		if (currentPages[0] <= 1) {
			adapters = new TaskRoadDynamicCheckDynamicInfoAdapter(
					basicActivity, datas[index],typess, basicActivity, mListView);
			mListView.setAdapter(adapters);
		} else {
			adapters.notifyDataSetChanged();
		}
		// The threshold counts all rows shown, not the last page. Example: page 1 returning 10
		// rows allows more; 6 rows stops loading.
		mPullListView.setHasMoreData(adapters != null
				&& adapters.getCount() >= 10);
		return dr;
	}

	private DataResult processInfo(OBHttpRequest request,
			OBHttpResponse response) {
		System.out.println("2222222222222222222222");
		// Index is fixed at 1, so rows always go to datas[1]. The page checks below read
		// currentPages[1] for screen 2 and currentPages[0] for screens 0 and 5.
		int index = 1;
		DataResult dr = DataResult.DR_NORMAL_DATA;
		// A null result detaches the adapter but leaves datas[1] and the adapters field as they
		// were.
		JSONArray jsonArray = getResultContent(response);
		if (jsonArray == null) {
			mListView.setAdapter(null);
			dr = DataResult.DR_EMPTY_DATA_RECORD;
		}else{
			System.out.println("结果"+jsonArray.toString());
			if (datas[index] == null) {
				datas[index] = new ArrayList<Object>();
			} else {
				if (getScreenIndexFromRequest(request) == 2) {
					if (currentPages[1] <= 1) {
						datas[index].clear();
					}
				} else {
					if (currentPages[0] <= 1) {
						datas[index].clear();
					}
				}
			}
			for (int i = 0; i < jsonArray.length(); ++i) {
				try {
					TaskRoadDynamicCheckDynamicInfoFromServer data = new TaskRoadDynamicCheckDynamicInfoFromServer()
							.fromJson(jsonArray.getJSONObject(i));
					datas[index].add(data);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Adapter mode is 3 for type 0 and stays 2 for types 2 and 5.
			int typess=2;
			if (types == 0) {
				typess = 3;
			} else if(types == 2){
			} else if(types == 5){
			}
			// The page check follows the same slot the request was built from, so page 1 of any
			// screen builds a fresh adapter over datas[1].
			if (getScreenIndexFromRequest(request) == 2) {
				if (currentPages[1] <= 1) {
					adapters = new TaskRoadDynamicCheckDynamicInfoAdapter(
							basicActivity, datas[index],typess, basicActivity, mListView);
					mListView.setAdapter(adapters);
				} else {
					adapters.notifyDataSetChanged();
				}
			} else {
				if (currentPages[0] <= 1) {
					adapters = new TaskRoadDynamicCheckDynamicInfoAdapter(
							basicActivity, datas[index],typess, basicActivity, mListView);
					mListView.setAdapter(adapters);
				} else {
					adapters.notifyDataSetChanged();
				}
			}
			mPullListView.setHasMoreData(adapters != null
					&& adapters.getCount() >= 10);
		}
		return dr;
	}

	private DataResult processNotityInfo(OBHttpRequest request,
			OBHttpResponse response) {
		// Notices come from type 1, so index stays 0 and paging reads currentPages[0].
		int index = 0;
		if (getScreenIndexFromRequest(request) == 2) {
			index = 1;
		}
		DataResult dr = DataResult.DR_NORMAL_DATA;
		JSONArray jsonArray = getResultContent(response);
		if (jsonArray == null) {
			mListView.setAdapter(null);
			dr = DataResult.DR_EMPTY_DATA_RECORD;
		}else{
			System.out.println(jsonArray.toString());
			if (datas[index] == null) {
				datas[index] = new ArrayList<Object>();
			} else if (currentPages[0] <= 1) {
					datas[index].clear();
			}
			for (int i = 0; i < jsonArray.length(); ++i) {
				try {
					NoticeInfoFromServer data = new NoticeInfoFromServer()
					.fromJson(jsonArray.getJSONObject(i));
					datas[index].add(data);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (currentPages[0] <= 1) {
				// Page 1 replaces whatever adapter was shown with a notice adapter over the
				// refreshed list.
				adapters = new NoticeAdapter(basicActivity, datas[index],basicActivity);
				mListView.setAdapter(adapters);
			} else {
				adapters.notifyDataSetChanged();
			}
			mPullListView.setHasMoreData(adapters != null
					&& adapters.getCount() >= 10);
		}
		return dr;
	}

	private DataResult processOAMessage(OBHttpRequest request,
			OBHttpResponse response) {
		// Unlike the other parsers, this one clears the list on every call, so rows never
		// accumulate across pages.
		int index = 0;
		if (getScreenIndexFromRequest(request) == 2) {
			index = 1;
		}
		DataResult dr = DataResult.DR_NORMAL_DATA;
		JSONArray jsonArray = getResultContent(response);
		if (jsonArray == null) {
			mListView.setAdapter(null);
			dr = DataResult.DR_EMPTY_DATA_RECORD;
		}else{
			if (datas[index] == null) {
				datas[index] = new ArrayList<Object>();
			} else {
				datas[index].clear();
			}

			for (int i = 0; i < jsonArray.length(); ++i) {
				try {
					OAMessageInfoFromServer data = new OAMessageInfoFromServer()
					.fromJson(jsonArray.getJSONObject(i));
					datas[index].add(data);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// A new message adapter is made only when no adapter exists yet; otherwise the current
			// one, whatever its kind, is just notified.
			if (adapters == null) {
				adapters = new OAMessageAdapter(basicActivity, datas[index]);
				mListView.setAdapter(adapters);
			} else {
				adapters.notifyDataSetChanged();
			}
			mPullListView.setHasMoreData(adapters != null
					&& adapters.getCount() >= 10);
		}
		return dr;
	}

	private DataResult emphasesServers(OBHttpRequest request,
			OBHttpResponse response) {
		System.out.println("44444444444444444444444444");
		// Parses follow-up points for type 4 into slot 0 with currentPages[0].
		int index = 0;
		if (getScreenIndexFromRequest(request) == 2) {
			index = 1;
		}
		DataResult dr = DataResult.DR_NORMAL_DATA;
		JSONArray jsonArray = getResultContent(response);
		if (jsonArray != null) {
			System.out.println("隐患点"+jsonArray.toString());
			if (datas[index] == null) {
				datas[index] = new ArrayList<Object>();
			} else if (currentPages[0] <= 1) {
				datas[index].clear();
			}

			for (int i = 0; i < jsonArray.length(); ++i) {
				try {
					EmphasesServer data = new EmphasesServer().fromJson(jsonArray
							.getJSONObject(i));
					datas[index].add(data);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			// On page 1 an existing adapter is reused and reattached, since an earlier empty reply
			// may have detached it from the list; a new one is made only when none exists.
			if (currentPages[0] <= 1) {
				if (adapters == null) {
					adapters = new EmphasesAdapter(basicActivity, datas[index],basicActivity);
					mListView.setAdapter(adapters);
				} else {
					mListView.setAdapter(adapters);
					adapters.notifyDataSetChanged();
				}
			} else {
				adapters.notifyDataSetChanged();
			}
			mPullListView.setHasMoreData(adapters != null
					&& adapters.getCount() >= 10);
		}else{
			mListView.setAdapter(null);
			dr = DataResult.DR_EMPTY_DATA_RECORD;
		}
		
		return dr;
	}
	private DataResult processhydtInfo(OBHttpRequest request,
			OBHttpResponse response) {
		// Parses news rows for type 6 into slot 0.
		int index = 0;
		if (getScreenIndexFromRequest(request) == 2) {
			index = 1;
		}
		DataResult dr = DataResult.DR_NORMAL_DATA;
		JSONArray jsonArray = getResultContent(response);
		if (jsonArray == null) {
			mListView.setAdapter(null);
			dr = DataResult.DR_EMPTY_DATA_RECORD;
		}else{
			System.out.println("结果"+jsonArray.toString());
			if (datas[index] == null) {
				datas[index] = new ArrayList<Object>();
			} else {
				if (currentPages[0] <= 1) {
					datas[index].clear();
				}
			}
			for (int i = 0; i < jsonArray.length(); ++i) {
				try {
					TradeNews data = new TradeNews().fromJson(jsonArray
							.getJSONObject(i));
					datas[index].add(data);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (currentPages[0] <= 1) {
					// The fragment type itself, 6 here, is passed as the adapter mode.
					adapters = new TaskRoadDynamicCheckDynamicInfoAdapter(
							basicActivity, datas[index], types, basicActivity, mListView);
					mListView.setAdapter(adapters);
			} else {
				adapters.notifyDataSetChanged();
			}
			mPullListView.setHasMoreData(adapters != null
					&& adapters.getCount() >= 10);
		}
		
		return dr;
	}
	private DataResult processzhqxInfo(OBHttpRequest request,
			OBHttpResponse response) {
		// Parses disease rows for types 7 and 8 into slot 0.
		int index = 0;
		if (getScreenIndexFromRequest(request) == 2) {
			index = 1;
		}
		DataResult dr = DataResult.DR_NORMAL_DATA;
		JSONArray jsonArray = getResultContent(response);
		if (jsonArray == null) {
			mListView.setAdapter(null);
			dr = DataResult.DR_EMPTY_DATA_RECORD;
		}else{
			System.out.println("结果"+jsonArray.toString());
			if (datas[index] == null) {
				datas[index] = new ArrayList<Object>();
			} else {
				if (currentPages[0] <= 1) {
					datas[index].clear();
				}
			}
			for (int i = 0; i < jsonArray.length(); ++i) {
				try {
					DiseaseSimpleInfoFromServer data = new DiseaseSimpleInfoFromServer().fromJson(jsonArray
							.getJSONObject(i));
					datas[index].add(data);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (currentPages[0] <= 1) {
					// Both disease types use adapter mode 7.
					adapters = new TaskRoadDynamicCheckDynamicInfoAdapter(
							basicActivity, datas[index], 7, basicActivity, mListView);
					mListView.setAdapter(adapters);
			} else {
				adapters.notifyDataSetChanged();
			}
			mPullListView.setHasMoreData(adapters != null
					&& adapters.getCount() >= 10);
		}
		
		return dr;
	}
	/**
	 * True only when an active network exists and reports itself available.
	 */
	private boolean checkDataNetworkState() {
		boolean netSataus = true;
		ConnectivityManager manager = (ConnectivityManager) basicActivity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = manager.getActiveNetworkInfo();
		if (networkinfo == null || !networkinfo.isAvailable()) {
			// 当前没有可用网络
			netSataus = false;
		}
		return netSataus;
	}

	/**
	 * Bundle.getInt returns 0 when the key is absent, so an untagged request reads as screen 0.
	 */
	private int getScreenIndexFromRequest(OBHttpRequest request) {
		Bundle bundle = request.getRequestParams();
		int index = bundle.getInt("screenIndex");
		return index;
	}

	/**
	 * Maps this fragment's type to the type the local list and add screens expect: 0 gives 3, 1
	 * and 2 give 2, 3 gives 1, anything else 0. Example: type 5, which shows the local panel, maps
	 * to 0.
	 */
	private int getTypes(int type) {
		int types = 0;
		switch (type) {
		case 0:
			types = 3;
			break;
		case 1:
			types = 2;
			break;
		case 2:
			types = 2;
			break;
		case 3:
			types = 1;
			break;
		default:
			break;
		}

		return types;
	}
	/**
	 * Opens the local record list for the mapped type.
	 */
	private View.OnClickListener localClicklistner = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int type = getTypes(types);
			startFragment(new TaskRoadMaintainLocalListFragment(
					type), true,
					"TaskRoadMaintainLocalListFragment",
					getRequestTag());
		}
	};
	/**
	 * Opens the add form with no existing record, so it starts empty.
	 */
	private View.OnClickListener localAddClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int type = getTypes(types);
			startFragment(
					new TaskRoadMaintainAddOrUpdateFragment(null, type),
					true, "MyTaskAddOrUpdateFragment",
					getRequestTag());
		}
	};
	/**
	 * The trimmed text becomes searchStr, and loadScreenData sends it only under its network and
	 * loaded-screen checks.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.search_btn:
				searchStr = title_search.getText().toString().trim();
				loadScreenData(types);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Types 7 and 8 search by road id and others by road name, matching the keys refreshScreenData
	 * sends for searchWay 2.
	 */
	private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			RoadInfo info = (RoadInfo) select_road.getSelectedItem();
			if(types==7||types==8){
				searchStr=info.getRoadID();
			}else{
				searchStr = info.getRoadName();
			}
			loadScreenData(types);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};
	private String title="";
	private Animation alpain, alpaout;
	private LinearLayout search_lin, sousuo_edit_lin;
	/**
	 * Counts menu clicks; its parity decides whether the search bar is shown or hidden.
	 */
	private int searchindex = 0;
	private EditText title_search;
	private Button search_btn;
	//查询方式：1，根据标题查询;2根据路段查询
	private int searchWay = 0;
	/**
	 * Value sent as Title, RoadName or RoadID depending on searchWay and type.
	 */
	private String searchStr = "";
	private Spinner select_road, search_item;
	private TextView my_lukuang, all_lukuang;
	private LinearLayout lukuangtabs;
	private TextView local_num;
	private LinearLayout local_data;
	private LinearLayout local_data_add;
	/**
	 * Written by whichever local count loader ran last and read by mHandler.
	 */
	private int localTaskCount;
	private int localMaintainceCount;
	private int lukuangstate = 0;
	/**
	 * Any message pushes the count to setUnhandleCount, but the label changes only when the count
	 * is above zero, so a zero count leaves the previous text.
	 */
	private Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			setUnhandleCount(localTaskCount);
			if (localTaskCount > 0) {
				local_num.setText("本地（" + localTaskCount + "）");
			}
		}
	};
	/**
	 * Built in the constructor; steps pages for an XListView-style list the same way the pull
	 * gestures do.
	 */
	private XListView.IXListViewListener xListeners;
}
