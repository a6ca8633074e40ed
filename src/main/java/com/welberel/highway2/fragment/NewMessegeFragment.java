/*
 * Shows one of several paged, server-backed lists, picked by the constructor's type code (0 to 9),
 * with pull-down refresh, scroll-to-load paging, an optional search bar and, for types 0, 2 and 3,
 * a count of local records not yet uploaded. refreshScreenData builds a JSON POST for the type and
 * tags the request with a screenIndex. ParserAndProcessData reads that tag back and routes the
 * response to a per-type handler. Each handler parses the rows into datas. On the first page it
 * sets a new adapter; on later pages it notifies the existing one. It then reports whether more
 * data may follow. The page counters, search mode, search text and current adapter are fields
 * shared by the request and response sides, so any trigger must set them before it calls
 * refreshScreenData.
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
import android.os.Parcelable;
import android.util.Log;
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
import com.welberel.highway2.bo.RwdDetail;
import com.welberel.highway2.bo.TaskRoadDynamicCheckDynamicInfoFromServer;
import com.welberel.highway2.bo.TradeNews;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.LocalDataLoader;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.TitleBar;
import com.welberel.highway2.common.httpservice.OBHttpCommProvider;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpResponse;
import com.welberel.highway2.dao.InfoSpinnerAdapter;
import com.welberel.highway2.dao.NoticeAdapter;
import com.welberel.highway2.dao.OAMessageAdapter;
import com.welberel.highway2.dao.TaskRoadDynamicCheckDynamicInfoAdapter;
import com.welberel.highway2.data.GlobalData;
import com.welberel.highway2.db.MyTaskMasterInfo;
import com.welberel.highway2.db.RoadInfo;
import com.welberel.highway2.view.refresh.PullToRefreshBase;
import com.welberel.highway2.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose content depends wholly on the type code passed to the constructor. The same value
 * serves as the screenIndex of every request it sends, so the type, the request branch and the
 * response handler always match.
 */
@SuppressLint("ValidFragment")
public class NewMessegeFragment extends OBHttpCommFragement {
	private ListView mListView;
	// 分页加载变量
	private int[] currentPages = { 1, 1 };
	/**
	 * Row lists backing the adapters. Slot 1 is filled by processInfo (screens 0, 2 and 5) and
	 * slot 0 by the other handlers. The page counters in currentPages follow a similar split:
	 * element 1 is used only for screen 2 and element 0 for every other screen.
	 */
	private List<Object>[] datas = new List[2];

	// 本地数据数量
	private int localTaskCount, localMaintainceCount;

	/**
	 * Holds the marks 0 or 1 that ParserAndProcessData adds after a normal response.
	 * loadScreenData checks it to decide whether a request is sent. It stays null until
	 * initContent creates it, and until then loadScreenData does nothing.
	 */
	private List<Integer> mDisplayedScreen = null;

	/**
	 * Type code chosen at construction. It selects the title handling, the local-count query, the
	 * request fields, the response handler, the search options and whether the local-records bar
	 * is shown.
	 */
	private int types;
	/**
	 * Adapter currently attached to mListView. Handlers replace it on page 1 and call
	 * notifyDataSetChanged on it for later pages. Pull-up paging reads its row count to decide
	 * whether to request another page.
	 */
	private BaseAdapter adapters;

	// 数据上传结束消息广播接收者
	private TaskReplyInfoUploadEndReceiver mTaskReplyInfoUploadEndReceiver = null;
	private final int MAX_SCREEN_COUNT = 2;
	private String title = "";
	private LinearLayout search_lin;
	/**
	 * Number of taps on the search menu button. Its parity tells whether the search bar is
	 * currently shown.
	 */
	private int searchindex = 0;
	/**
	 * Search mode sent with requests: 0 means no filter, 1 means the typed text, 2 means the road
	 * spinner and 3 means the state spinner. Each screen turns the mode into its own JSON key.
	 */
	private int searchWay = 0;
	private Spinner search_item;
	/**
	 * Filter value for the current searchWay. It is set from the text box, the road spinner or the
	 * state spinner, and it is not cleared when the search bar is hidden.
	 */
	private String searchStr = "";
	private LinearLayout sousuo_edit_lin;
	private EditText title_search;
	private Button search_btn;
	private Spinner select_road;
	private Spinner select_state;
	private TextView local_num;
	private LinearLayout local_data;
	private LinearLayout local_data_add;
	private Animation alpain;
	private Animation alpaout;
	/**
	 * Labels shown by the state spinner. For screen 9, the chosen label becomes searchStr and is
	 * sent as the "state" field.
	 */
	private List<Object> data = new ArrayList<Object>();
	private PullToRefreshListView mPullListView;
	/**
	 * For type 8, title must hold "displayName,roadId". The first part becomes the title bar text
	 * and the second part is sent as RoadID. For example, "A,R7" shows "A" and filters by R7.
	 */
	public NewMessegeFragment(int type, String title) {

		// The layout passed here must contain every view ID that initContent looks up.
		super(R.layout.new_messege_fragment, null);
		types = type;
		this.title = title;

	}

	/**
	 * Session ID read once in onCreate and attached to every request in refreshScreenData.
	 */
	private String sessionid;
	private InfoSpinnerAdapter stateAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sessionid = GlobalData.getInstance().getSessionID();
	}

	/**
	 * Sets up the title bar and the search toggle, then starts a background count of local rows
	 * for types 0, 2 and 3. The other types have no local bar.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Type 8 packs the road ID after a comma in title, so only the part before the comma is
		// displayed. A title without a comma yields a single element, and the whole string is
		// shown.
		if (types == 8) {
			String[] tt = title.split(",");
			if (tt.length >= 1) {
				setTitle(tt[0]);
			}
		}else{
			setTitle(title);
		}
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
				// Each tap toggles the search bar: an even count shows it and an odd count hides
				// it. Hiding resets searchWay to 0 so requests carry no search filter while it is
				// hidden, and showing it takes the mode from search_item again, but
				// searchStr keeps its last value.
				if (searchindex % 2 == 0) {
					search_lin.setAnimation(alpain);
					search_lin.setVisibility(View.VISIBLE);
					// Calls the spinner's listener directly so that searchWay and the visible
					// input are taken again from the current selection. Hiding the bar reset
					// searchWay to 0.
					search_item.getOnItemSelectedListener().onItemSelected(search_item,
							search_item.getSelectedView(), search_item.getSelectedItemPosition(),
							search_item.getSelectedItemId());
				} else {
					search_lin.setAnimation(alpaout);
					search_lin.setVisibility(View.GONE);
					searchWay = 0;

				}
				searchindex++;
			}
		});
		// Each loader stores its result in the shared localTaskCount and posts to mHandler, which
		// updates the local count label.
		switch (types) {
		case 0:
			loadTaskCount();
			break;
		case 2:
			loadRoadDynamicCount();
			break;
		case 3:
			loadMaintainDynamicCount();
			break;
		default:
			break;
		}

	}

	/**
	 * Counts task master rows with UploadState=0 through LocalDataLoader. A null result counts as
	 * 0. The count is then handed to mHandler so the label is set through the handler.
	 */
	private void loadTaskCount() {
		Bundle bundle = new Bundle();
		bundle.putString(LocalDataLoader.TABLE_NAME,
				"T_Business_TaskManage_Master");
		bundle.putString(LocalDataLoader.SELECT, "UploadState=0");
		new LocalDataLoader(basicActivity, bundle, MyTaskMasterInfo.class,
				new LocalDataLoader.OnExcuteEndListener() {

					@Override
					public void onExcuteEnd(List<Object> data) {
						localTaskCount = data == null ? 0 : data.size();
						mHandler.sendEmptyMessage(0);
					}
				});
	}

	/**
	 * Same flow as loadTaskCount, but it counts unuploaded road dynamic rows. The UploadState
	 * value is quoted here as '0'.
	 */
	private void loadRoadDynamicCount() {
		Bundle bundle = new Bundle();
		bundle.putString(LocalDataLoader.TABLE_NAME,
				RoadDynamicInfo.TABLE_NAME);
		bundle.putString(LocalDataLoader.SELECT, "UploadState='0'");
		new LocalDataLoader(basicActivity, bundle, RoadDynamicInfo.class,
				new LocalDataLoader.OnExcuteEndListener() {

					@Override
					public void onExcuteEnd(List<Object> data) {
						localTaskCount = data == null ? 0 : data.size();
						mHandler.sendEmptyMessage(0);
					}
				});
	}

	/**
	 * Same flow again, this time for unuploaded maintenance dynamic rows. The result goes into the
	 * same localTaskCount field.
	 */
	private void loadMaintainDynamicCount() {
		Bundle bundle = new Bundle();
		bundle.putString(LocalDataLoader.TABLE_NAME,
				MaintainDynamicInfo.TABLE_NAME);
		bundle.putString(LocalDataLoader.SELECT, "UploadState='0'");
		new LocalDataLoader(basicActivity, bundle, MaintainDynamicInfo.class,
				new LocalDataLoader.OnExcuteEndListener() {

					@Override
					public void onExcuteEnd(List<Object> data) {
						localTaskCount = data == null ? 0 : data.size();
						mHandler.sendEmptyMessage(0);
					}
				});
	}

	/**
	 * Entry point for search triggers: the search button and the road and state spinners. It does
	 * nothing when there is no active network or before initContent has created mDisplayedScreen.
	 */
	private void loadScreenData(int newScreenIndex) {
		if (!checkDataNetworkState() || mDisplayedScreen == null) {
			return;
		}

		// Only screens not yet marked in mDisplayedScreen are requested. This path resets the page
		// counter to the first page.
		if (!mDisplayedScreen.contains(newScreenIndex)) {
			// ParserAndProcessData only ever marks 0 or 1, and this check uses the type code. A
			// type 2 fragment therefore passes every time, while a type 0 fragment passes only
			// until its first normal response marks 0.
			if (newScreenIndex == 2) {
				currentPages[1] = 1;
			} else {
				currentPages[0] = 1;
			}
			refreshScreenData(newScreenIndex);
		}

	}

	/**
	 * Builds and sends the POST for one screen. Common fields are PageCount, SessionID and DBName.
	 * Each case sets the URL, a progress message and its own filters, using the current page
	 * counter and searchStr as selected by searchWay. JSON or lookup failures are caught and
	 * printed, and in that case no request is sent.
	 */
	private void refreshScreenData(int newScreenIndex) {
		try {
			System.out.println("inewndex" + newScreenIndex);
			String url = "";
			String msg = "";
			JSONObject jObject = new JSONObject();
			jObject.put("PageCount", Constants.PAGE_SIZE);// 分页大小

			OBHttpRequest request = new OBHttpRequest();
			request.setLoopBack(false);
			request.setMethodType(OBHttpRequest.HttpMethod.POST);
			Bundle bundle = new Bundle();
			// ParserAndProcessData reads this screenIndex back from the request to pick the
			// response handler. The key must stay in step with getScreenIndexFromRequest.
			bundle.putInt("screenIndex", newScreenIndex);
			request.setRequestParams(bundle);
			// Screens 0, 2 and 5 share one URL and differ by the Type value. Screens 7 and 8 share
			// another URL and differ by BHLYBS.
			switch (newScreenIndex) {
			case 0:
				msg = getString(R.string.message_center_updating_my_task);
				url = ServerInfo.SERVER_TASK_ROAD_MAINTAIN_LIST_SAP;
				jObject.put("UserID",
						basicActivity.getUserInfo().getUserID());

				jObject.put(
						"Type",
						3);
				jObject.put("hf", "1");
				jObject.put("PageIndex",
						currentPages[0]);
				break;
			case 1:
				msg = getString(R.string.message_center_updating_notice);
				url = ServerInfo.SERVER_NOTIFY_INFO_SAP;
				jObject.put("UserID", basicActivity
						.getUserInfo().getUserID());
				jObject.put("OrgStrucCode", basicActivity.getUserInfo()
						.getOrganStrucCode());
				jObject.put("PageIndex", currentPages[0]);
				// Screen 1 supports only a title filter, so searchWay values 2 and 3 add no key
				// here.
				if (searchWay == 1) {
					jObject.put("Title", searchStr);
				}
				break;
			case 2:
				msg = getString(R.string.message_center_updating_road_dynamic);
				url = ServerInfo.SERVER_TASK_ROAD_MAINTAIN_LIST_SAP;
				// Screen 2 pages with currentPages[1], unlike every other screen.
				jObject.put("Type",
						2);
				jObject.put("PageIndex",
						currentPages[1]);
				jObject.put("hf", "1");
				if (searchWay == 1) {
					jObject.put("Title",
							searchStr);
				} else if (searchWay == 2) {
					jObject.put("RoadName",
							searchStr);
				}
				break;
			case 3:
				msg = getString(R.string.message_center_updating_maintain_dynamic);
				url = ServerInfo.SERVER_MAINTAIN_LIST_SAP;
				jObject.put("UserID", basicActivity
						.getUserInfo().getUserID());
				jObject.put("PageIndex",
						currentPages[0]);
				jObject.put("hf", "1");
				if (searchWay == 1) {
					jObject.put("Title", searchStr);
				} else if (searchWay == 2) {
					jObject.put("RoadName", searchStr);
				}
				break;
			case 4:
				msg = getString(R.string.message_center_updating_oa_message);
				url = ServerInfo.EMPHASES_FOLLOW_SAP;
				jObject.put("Roadid",
						basicActivity.getUserRoadid());
				jObject.put("UserID", basicActivity
						.getUserInfo().getUserID());
				jObject.put("PageIndex", currentPages[0]);
				break;
			case 5:
				msg = getString(R.string.message_center_updating_road_dynamic);
				url = ServerInfo.SERVER_TASK_ROAD_MAINTAIN_LIST_SAP;
				jObject.put("UserID", basicActivity
						.getUserInfo().getUserID());
				jObject.put("Type",
						2);
				jObject.put("PageIndex",
						currentPages[0]);
				break;
			case 6:
				msg = getString(R.string.message_center_updating_hydt);
				url = ServerInfo.SERVER_GET_DONGTAI;
				jObject.put("PageIndex", currentPages[0]);
				if (searchWay == 1) {
					jObject.put("Title", searchStr);
				}
				break;
			case 7:
				msg = getString(R.string.message_center_updating_zhqx);
				url = ServerInfo.SERVER_DISEASE_LIST_SAP;
				jObject.put("UserID", basicActivity
						.getUserInfo().getUserID());
				jObject.put("Type", 0);
				jObject.put("BHLYBS", 0);
				jObject.put("PageIndex", currentPages[0]);
				if (searchWay == 1) {
					jObject.put("Title", searchStr);
				} else if (searchWay == 2) {
					jObject.put("RoadID", searchStr);
				}
				break;
			case 8:
				msg = getString(R.string.message_center_updating_zhqx);
				url = ServerInfo.SERVER_DISEASE_LIST_SAP;
				jObject.put("UserID", basicActivity
						.getUserInfo().getUserID());
				jObject.put("Type", 0);
				jObject.put("BHLYBS", 1);
				// Sets RoadID from the second comma-separated part of title. A road search in the
				// next block puts the same key again and replaces it. For example, title "A,R7"
				// with searchWay 2 and searchStr "R9" sends RoadID R9.
				String[] tt = title.split(",");
				if (tt.length >= 2) {
					jObject.put("RoadID", tt[1]);
				}
				if (searchWay == 1) {
					jObject.put("Title", searchStr);
				} else if (searchWay == 2) {
					jObject.put("RoadID", searchStr);
				}
				jObject.put("PageIndex", currentPages[0]);
				break;
			case 9:
				msg = getString(R.string.message_center_updating_xxby);
				url = ServerInfo.SERVER_GET_XIAOXIU;
				jObject.put("OrgStrucCode", basicActivity.getUserInfo().getOrganStrucCode());
				jObject.put("PageIndex", currentPages[0]);
				if (searchWay == 1) {
					// Screen 9 is the only screen that uses searchWay 3, which sends the chosen
					// state label.
					jObject.put("wxxm", searchStr);
				} else if (searchWay == 2) {
					jObject.put("RoadId", searchStr);
				} else if (searchWay == 3) {
					jObject.put("state", searchStr);
				}
				break;
			default:
				break;

			}

			// 通过Server Provider发送请求
			jObject.put("SessionID", sessionid);
			// SessionID and DBName are added after the switch, so every screen sends them.
			jObject.put("DBName", "");
			request.setServerURL(url);
			request.setJsonString(jObject.toString());
			OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
			// When the provider is not yet bound, the request is queued with the provider instead
			// of being executed.
			if (!provider.isBound()) {
				provider.addToPenddingRequests(request);
			} else {
				provider.excuteHttpRequest(request, true, false);
			}
			// Only type 9 shows the waiting dialog with the screen's message. All other types hide
			// the dialog, so msg is used only for type 9.
			if(types==9)
			provider.updateWaitingDialogMessage(msg);
			else
				provider.hideWaitingDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds the list and search UI. It creates or clears mDisplayedScreen and wires the
	 * pull-refresh listener. It then starts an initial pull refresh and shows the local bar only
	 * for types that have local records. The road and state spinners and their listeners are set
	 * up here too.
	 */
	@Override
	protected void initContent() {
		
		if (mDisplayedScreen == null) {
			mDisplayedScreen = new ArrayList<Integer>();
		}
		mDisplayedScreen.clear();
		mPullListView = (PullToRefreshListView) findViewByID(R.id.pulllistview);
		// Paging comes from scrolling to the end, not from a pull-up gesture. Both paths end up in
		// onPullUpToRefresh.
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		mListView = mPullListView.getRefreshableView();
		mPullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					// Resets the relevant page counter to 1 and reloads. On page 1, the handlers
					// clear the row list and build a fresh adapter.
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 下拉刷新
						mPullListView.onPullUpRefreshComplete();
						if (types == 2) {
							if (currentPages[1] > 1) {
								currentPages[1] = 1;
							}
						} else {
							if (currentPages[0] > 1) {
								currentPages[0] = 1;
							}
						}
						refreshScreenData(types);
					}

					// Requests the next page only when the adapter holds at least PAGE_SIZE rows.
					// A short first page therefore never triggers paging. For type 2, the page
					// counter used is currentPages[1].
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 上拉加载更多
						mPullListView.onPullUpRefreshComplete();
						if (adapters != null && adapters.getCount() >= Constants.PAGE_SIZE) {
							if (types == 2) {
								currentPages[1]++;
							} else {
								currentPages[0]++;
							}
							refreshScreenData(types);
						}
					}
				});
		// Starts an initial pull refresh so the list loads without user input.
		mPullListView.doPullRefreshing(true, 0);
		setLastUpdateTime();
		// Types 1, 4, 6, 7, 8 and 9 have no local records, so their local bar is hidden. The
		// others keep local_num, which mHandler writes.
		if (types == 1 || types == 6 || types == 7 || types == 8 || types == 4 || types == 9) {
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
		// Type 9 offers its own search options, which include the by-state entry. All other types
		// share one option list.
		if (types == 9)
			search_item.setAdapter(ArrayAdapter.createFromResource(
					basicActivity, R.array.xiaoxiu_road_search,
					R.layout.simple_spinner_item));
		else
			search_item.setAdapter(ArrayAdapter.createFromResource(
					basicActivity, R.array.matian_road_search,
					R.layout.simple_spinner_item));
		sousuo_edit_lin = (LinearLayout) findViewByID(R.id.sousuo_edit_lin);
		title_search = (EditText) findViewByID(R.id.title_search);
		search_btn = (Button) findViewByID(R.id.search_btn);
		search_btn.setOnClickListener(clickListener);
		select_road = (Spinner) findViewByID(R.id.select_road);
		select_road.setAdapter(getRoadInfoAdpter(R.layout.simple_spinner_item));
		select_road.setOnItemSelectedListener(itemSelectedListener);
		select_state = (Spinner) findViewByID(R.id.select_state);
		// Fills the state spinner labels. For screen 9, the selected label text itself is sent as
		// the state filter.
		data.add("未开始维修");
		data.add("正在维修");
		data.add("完成修复");
		stateAdapter = new InfoSpinnerAdapter(basicActivity, data,
				R.layout.simple_spinner_item) {

			@Override
			protected void setText(TextView v, int position) {
				v.setText(NewMessegeFragment.this.data.get(position).toString());
			}
		};
		select_state.setAdapter(stateAdapter);
		select_state.setOnItemSelectedListener(stateitemSelectedListener);
		// Maps the selected option's label text to a searchWay and shows the matching input. Text
		// options give 1 with the edit box, the road option gives 2 with the road spinner, and the
		// state option gives 3 with the state spinner. Any unknown label falls back to text
		// search.
		search_item.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				switch (search_item.getSelectedItem().toString()) {
				case "搜索":
					searchWay = 1;
					sousuo_edit_lin.setVisibility(View.VISIBLE);
					select_road.setVisibility(View.GONE);
					select_state.setVisibility(View.GONE);

					break;
				case "按标题":
					searchWay = 1;
					sousuo_edit_lin.setVisibility(View.VISIBLE);
					select_road.setVisibility(View.GONE);
					select_state.setVisibility(View.GONE);
					break;
				case "按主题":
					searchWay = 1;
					sousuo_edit_lin.setVisibility(View.VISIBLE);
					select_road.setVisibility(View.GONE);
					select_state.setVisibility(View.GONE);
					break;
				case "按路线":
					searchWay = 2;
					sousuo_edit_lin.setVisibility(View.GONE);
					select_road.setVisibility(View.VISIBLE);
					select_state.setVisibility(View.GONE);
					break;
				case "按状态":
					searchWay = 3;
					sousuo_edit_lin.setVisibility(View.GONE);
					select_road.setVisibility(View.GONE);
					select_state.setVisibility(View.VISIBLE);
					break;
				default:
					searchWay = 1;
					sousuo_edit_lin.setVisibility(View.VISIBLE);
					select_road.setVisibility(View.GONE);
					select_state.setVisibility(View.GONE);
					break;
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Stamps the pull list's last-updated label with the current time.
	 */
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullListView.setLastUpdatedLabel(text);
	}

	/**
	 * A time of 0 gives an empty string. Any other time is formatted with Constants.zDateFormat.
	 */
	private String formatDateTime(long time) {
		if (0 == time)
			return "";

		return Constants.zDateFormat.format(new Date(time));
	}

	@Override
	protected String getRequestTag() {
		return "NewMessegeFragment";
	}

	/**
	 * Routes each response by the screenIndex stored in its request. Every type from 0 to 9 has a
	 * handler. After a normal result it marks mDisplayedScreen, then ends the pull-down animation
	 * and updates the time label, even when the result is empty.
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
		case 9:
			dr = processxxbyInfo(request, response);
			break;
		default:
			break;
		}
		// Screen 5 marks 1 and every other screen marks 0. Each mark is added once, so duplicates
		// never appear.
		if (index == 5) {
			if (dr == DataResult.DR_NORMAL_DATA
					&& !mDisplayedScreen.contains(1)) {
				mDisplayedScreen.add(1);
			}
		} else {
			if (dr == DataResult.DR_NORMAL_DATA
					&& !mDisplayedScreen.contains(0)) {
				mDisplayedScreen.add(0);
			}
		}

		mPullListView.onPullDownRefreshComplete();
		setLastUpdateTime();
		return dr;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * List scroll state saved in onPause and restored in onResume, so the list position survives a
	 * pause.
	 */
	Parcelable listState;
	/**
	 * Receives message 0 from the local-count loaders. It passes the count to setUnhandleCount and
	 * shows it in local_num only when it is above 0. It relies on initContent having found
	 * local_num, which happens for types 0, 2 and 3, the only types that start a loader.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			setUnhandleCount(localTaskCount);
			if (localTaskCount > 0) {
				local_num.setText("本地（" + localTaskCount + "）");
			}
		};
	};

	@Override
	public void onResume() {
		// Restores the list state only when the list had scrolled past its first row at pause. At
		// position 0 there is nothing to restore.
		if (selection > 0)
			mListView.onRestoreInstanceState(listState);
		super.onResume();
	}

	int selection = 0;

	/**
	 * Records the first visible row and the list state so onResume can bring the list back to the
	 * same place.
	 */
	@Override
	public void onPause() {
		selection = mListView.getFirstVisiblePosition();
		listState = mListView.onSaveInstanceState();
		super.onPause();
	}

	/**
	 * Handles screen 3, the maintenance list. It parses MaintainDynamicInfo rows into datas[0] and
	 * pages with currentPages[0]. The adapter type is 1 in both branches below.
	 */
	private DataResult mainiainInfo(OBHttpRequest request,
			OBHttpResponse response) {
		boolean hasMore = true;
		DataResult dr = DataResult.DR_NORMAL_DATA;
		JSONArray jsonArray = getResultContent(response);
		System.out.println("结果" + jsonArray);
		int index = 0;
		// A null result clears the list only on the first page. On a later page the rows already
		// shown stay in place, and the result is still reported as empty.
		if (jsonArray == null) {
			if (currentPages[0] <= 1) {
				mListView.setAdapter(null);
			}
			dr = DataResult.DR_EMPTY_DATA_RECORD;// 空数据
			return dr;
		}

		if (datas[index] == null) {
			datas[index] = new ArrayList<Object>();
		} else {
			if (currentPages[0] <= 1) {
				datas[index].clear();
			}
		}

		// A row that fails to parse is printed and skipped, so one bad row does not drop the rest
		// of the page.
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				datas[index].add(new MaintainDynamicInfo()
						.fromJson(jsonArray.getJSONObject(i)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		int adapterType = 0;
		if (types == 3) {
			adapterType = 1;
		} else {
			adapterType = 1;
		}
		if (currentPages[0] <= 1) {
			adapters = new TaskRoadDynamicCheckDynamicInfoAdapter(
					basicActivity, datas[index], adapterType, basicActivity,mListView);
			mListView.setAdapter(adapters);
		} else {
			adapters.notifyDataSetChanged();
		}
		// Fewer than 10 rows means this was the last page. For example, 10 rows leaves paging on,
		// while 7 rows turns it off.
		mPullListView
				.setHasMoreData((adapters == null || jsonArray.length() < 10) ? false
						: hasMore);
		return dr;
	}

	/**
	 * Handles screens 0, 2 and 5, parsing task and road-dynamic rows into datas[1]. The page
	 * counter is currentPages[1] for type 2 and currentPages[0] otherwise. Unlike mainiainInfo, a
	 * null result always clears the list.
	 */
	private DataResult processInfo(OBHttpRequest request,
			OBHttpResponse response) {
		System.out.println("2222222222222222222222");
		DataResult dr = DataResult.DR_NORMAL_DATA;
		JSONArray jsonArray = getResultContent(response);
		if (jsonArray == null) {
			mListView.setAdapter(null);
			dr = DataResult.DR_EMPTY_DATA_RECORD;// 空数据
		} else {
			System.out.println("结果" + jsonArray.toString());
			int index = 1;
			if (datas[index] == null) {
				datas[index] = new ArrayList<Object>();
			} else {
				// The list is cleared only on page 1. Later pages append to it, and the existing
				// adapter is only notified.
				if (types == 2) {
					if (currentPages[1] <= 1) {
						datas[index].clear();
					}
				} else {
					if (currentPages[0] <= 1) {
						datas[index].clear();
					}
				}
			}

			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					datas[index]
							.add(new TaskRoadDynamicCheckDynamicInfoFromServer()
									.fromJson(jsonArray.getJSONObject(i)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Adapter type 3 is used for type 0 and type 2 for every other type.
			int adapterType = 2;
			if (types == 0) {
				adapterType = 3;
			}
			if (types == 2) {
				if (currentPages[1] <= 1) {
					adapters = new TaskRoadDynamicCheckDynamicInfoAdapter(
							basicActivity, datas[index], adapterType, basicActivity,mListView);
					mListView.setAdapter(adapters);
				} else {
					adapters.notifyDataSetChanged();
				}
			} else {
				if (currentPages[0] <= 1) {
					adapters = new TaskRoadDynamicCheckDynamicInfoAdapter(
							basicActivity, datas[index], adapterType, basicActivity,mListView);
					mListView.setAdapter(adapters);
				} else {
					adapters.notifyDataSetChanged();
				}
			}
			mPullListView
					.setHasMoreData(adapters == null || jsonArray.length() < 10 ? false
							: true);
		}
		return dr;
	}

	/**
	 * Handles screen 1, parsing NoticeInfoFromServer rows. The slot is datas[1] when the request
	 * was for screen 2 and datas[0] otherwise. The page counter is currentPages[0].
	 */
	private DataResult processNotityInfo(OBHttpRequest request,
			OBHttpResponse response) {
		int h = 0;
		if (getScreenIndexFromRequest(request) == 2) {
			h = 1;
		}
		DataResult dr = DataResult.DR_NORMAL_DATA;
		JSONArray jsonArray = getResultContent(response);
		System.out.println(jsonArray);
		int index = h;
		if (jsonArray != null) {
			if (datas[index] == null) {
				datas[index] = new ArrayList<Object>();
			} else {
				if (currentPages[0] <= 1) {
					datas[index].clear();
				}
			}

			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					datas[index].add(new NoticeInfoFromServer()
							.fromJson(jsonArray.getJSONObject(i)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Page 1 gets a new NoticeAdapter over the refilled list. Later pages only notify the
			// current adapter, which already shares that list.
			if (currentPages[0] <= 1) {
				adapters = new NoticeAdapter(basicActivity, datas[index],
						basicActivity);
				mListView.setAdapter(adapters);
			} else {
				adapters.notifyDataSetChanged();
			}
			mPullListView
					.setHasMoreData((adapters == null || jsonArray.length() < 10) ? false
							: true);
		} else {
			mListView.setAdapter(null);
			dr = DataResult.DR_EMPTY_DATA_RECORD;
		}
		return dr;
	}

	private DataResult processOAMessage(OBHttpRequest request,
			OBHttpResponse response) {
		int h = 0;
		if (getScreenIndexFromRequest(request) == 2) {
			h = 1;
		}
		DataResult dr = DataResult.DR_NORMAL_DATA;
		JSONArray jsonArray = getResultContent(response);
		int index = h;
		if (jsonArray != null) {
			if (datas[index] == null) {
				datas[index] = new ArrayList<Object>();
			} else {
				datas[index].clear();
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					datas[index].add(new OAMessageInfoFromServer()
							.fromJson(jsonArray.getJSONObject(i)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (adapters == null) {
				adapters = new OAMessageAdapter(basicActivity, datas[index]);
				mListView.setAdapter(adapters);
			} else
				adapters.notifyDataSetChanged();
			mPullListView
					.setHasMoreData(adapters == null || jsonArray.length() < 10 ? false
							: true);
		} else {
			mListView.setAdapter(null);
			dr = DataResult.DR_EMPTY_DATA_RECORD;
		}
		return dr;
	}

	/**
	 * Handles screen 4, parsing EmphasesServer rows. Paging and clearing follow currentPages[0],
	 * as in the other handlers.
	 */
	private DataResult emphasesServers(OBHttpRequest request,
			OBHttpResponse response) {
		System.out.println("44444444444444444444444444");
		boolean hasMore = true;
		int h = 0;
		if (getScreenIndexFromRequest(request) == 2) {
			h = 1;
		}
		DataResult dr = DataResult.DR_NORMAL_DATA;
		JSONArray jsonArray = getResultContent(response);
		int index = h;
		if (jsonArray != null) {
			System.out.println("隐患点" + jsonArray.toString());
			if (datas[index] == null) {
				datas[index] = new ArrayList<Object>();
			} else {
				if (currentPages[0] <= 1) {
					datas[index].clear();
				}
			}

			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					datas[index].add(new EmphasesServer()
							.fromJson(jsonArray.getJSONObject(i)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (currentPages[0] <= 1) {
				// On page 1, an EmphasesAdapter is built only when no adapter exists yet.
				// Otherwise the current adapter is attached again.
				if (adapters == null) {
					adapters = new EmphasesAdapter(basicActivity, datas[index],
							basicActivity);
					mListView.setAdapter(adapters);
				} else {
					mListView.setAdapter(adapters);
				}
			} else
				adapters.notifyDataSetChanged();
			mPullListView
					.setHasMoreData((adapters == null || jsonArray.length() < 10) ? false
							: hasMore);
		} else {
			mListView.setAdapter(null);
			dr = DataResult.DR_EMPTY_DATA_RECORD;
		}
		return dr;
	}

	/**
	 * Handles screen 6, parsing TradeNews rows. The fragment's type code itself is passed as the
	 * adapter type.
	 */
	private DataResult processhydtInfo(OBHttpRequest request,
			OBHttpResponse response) {
		int h = 0;
		if (getScreenIndexFromRequest(request) == 2) {
			h = 1;
		}
		DataResult dr = DataResult.DR_NORMAL_DATA;
		JSONArray jsonArray = getResultContent(response);
		System.out.println("结果" + jsonArray);
		int index = h;
		if (jsonArray != null) {
			if (datas[index] == null) {
				datas[index] = new ArrayList<Object>();
			} else {
				if (currentPages[0] <= 1) {
					datas[index].clear();
				}
			}

			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					datas[index].add(new TradeNews()
							.fromJson(jsonArray.getJSONObject(i)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (currentPages[0] <= 1) {
				adapters = new TaskRoadDynamicCheckDynamicInfoAdapter(
						basicActivity, datas[index], types, basicActivity,mListView);
				mListView.setAdapter(adapters);
			} else {
				adapters.notifyDataSetChanged();
			}
			mPullListView
					.setHasMoreData((adapters == null || jsonArray.length() < 10) ? false
							: true);
		} else {
			mListView.setAdapter(null);
			dr = DataResult.DR_EMPTY_DATA_RECORD;
		}
		return dr;
	}

	/**
	 * Handles screens 7 and 8, which share one parser and adapter type 7. The two screens differ
	 * only in the request fields set in refreshScreenData.
	 */
	private DataResult processzhqxInfo(OBHttpRequest request,
			OBHttpResponse response) {
		int h = 0;
		if (getScreenIndexFromRequest(request) == 2) {
			h = 1;
		}
		DataResult dr = DataResult.DR_NORMAL_DATA;
		JSONArray jsonArray = getResultContent(response);
		int index = h;
		if (jsonArray != null) {
			if (datas[index] == null) {
				datas[index] = new ArrayList<Object>();
			} else {
				if (currentPages[0] <= 1) {
					datas[index].clear();
				}
			}

			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					datas[index].add(new DiseaseSimpleInfoFromServer()
							.fromJson(jsonArray.getJSONObject(i)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (currentPages[0] <= 1) {
				adapters = new TaskRoadDynamicCheckDynamicInfoAdapter(
						basicActivity, datas[index], 7, basicActivity,mListView);
				mListView.setAdapter(adapters);
			} else {
				adapters.notifyDataSetChanged();
			}
			// When debug logging is on, this logs the same has-more value that is set just below.
			if (Constants.logDebug) {
				Log.e(getRequestTag(), String.valueOf((adapters == null || jsonArray
						.length() < 10) ? false : true));
			}
			mPullListView
					.setHasMoreData((adapters == null || jsonArray.length() < 10) ? false
							: true);
		} else {
			mListView.setAdapter(null);
			dr = DataResult.DR_EMPTY_DATA_RECORD;
		}
		return dr;
	}

	/**
	 * Handles screen 9, parsing RwdDetail rows and using adapter type 8. Paging follows the same
	 * 10-row rule as the other handlers.
	 */
	private DataResult processxxbyInfo(OBHttpRequest request,
			OBHttpResponse response) {
		int h = 0;
		if (getScreenIndexFromRequest(request) == 2) {
			h = 1;
		}
		DataResult dr = DataResult.DR_NORMAL_DATA;
		JSONArray jsonArray = getResultContent(response);
		int index = h;
		if (jsonArray != null) {
			if (datas[index] == null) {
				datas[index] = new ArrayList<Object>();
			} else {
				if (currentPages[0] <= 1) {
					datas[index].clear();
				}
			}

			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					datas[index].add(new RwdDetail()
							.fromJson(jsonArray.getJSONObject(i)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (currentPages[0] <= 1) {
				adapters = new TaskRoadDynamicCheckDynamicInfoAdapter(
						basicActivity, datas[index], 8, basicActivity,mListView);
				mListView.setAdapter(adapters);
			} else {
				adapters.notifyDataSetChanged();
			}
			mPullListView
					.setHasMoreData((adapters == null || jsonArray.length() < 10) ? false
							: true);
		} else {
			mListView.setAdapter(null);
			dr = DataResult.DR_EMPTY_DATA_RECORD;
		}
		return dr;
	}

	/**
	 * Reacts to the upload-end broadcast. When the result is zero or more and the table is the one
	 * named below, it shows the returned message and the success count as a toast. Any other table
	 * or result shows nothing.
	 */
	public class TaskReplyInfoUploadEndReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is compared as a plain string. Intents with other actions, or without
			// extras, are ignored.
			if (intent.getAction().equals(
					"CommonUploadTask.UPLOAD_DATA_RECORD_END")) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					String tableName = bundle.getString("TableName");
					int uploadResult = bundle.getInt("UploadResult");
					String uploadErrorMsg = bundle.getString("UploadErrorMsg");
					int successUploadCount = bundle.getInt(
							"SuccessUploadCount", 0);

					// 更新UI 提示信息
					if (uploadResult >= 0) {
						if (tableName
								.equals("T_Project_WXRWD_Master")) {
							Toast.makeText(
									context,
									uploadErrorMsg + "\n操作记录数量："
											+ successUploadCount,
									Toast.LENGTH_LONG).show();
						}

					}
				}
			}
		}

	}

	/**
	 * Reports false when the system has no active network or the active network is not available.
	 * loadScreenData then skips the request.
	 */
	private boolean checkDataNetworkState() {
		boolean netSataus = true;
		ConnectivityManager manager = (ConnectivityManager) basicActivity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = manager.getActiveNetworkInfo();
		if (networkinfo == null || !networkinfo.isAvailable()) {
			netSataus = false;
		}
		return netSataus;

	}

	// 从响应请求参数中获取屏索引
	private int getScreenIndexFromRequest(OBHttpRequest request) {
		return request.getRequestParams().getInt("screenIndex");
	}

	// 转换为本地列表的数据类型
	private int getTypes(int type) {
		// Maps the fragment type to the type code used by the local list and add screens: 0 maps
		// to 3, 1 and 2 map to 2, and 3 maps to 1. Any other type falls to 0.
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
	 * Search button handler. It trims the typed text into searchStr and hands off to
	 * loadScreenData, which sends the request only if its checks pass.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.search_btn:// 搜索
				searchStr = title_search.getText().toString().trim();
				loadScreenData(types);
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Road spinner handler. Types 7, 8 and 9 filter by road ID and the others by road name,
	 * matching the RoadID, RoadId and RoadName keys used in refreshScreenData.
	 */
	private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			// 当路线选择改变的时候，更新数据显示
			RoadInfo info = (RoadInfo) select_road.getSelectedItem();
			if (types == 7 || types == 8 || types == 9) {
				searchStr = info.getRoadID();
			} else {
				searchStr = info.getRoadName();
			}
			loadScreenData(types);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};
	/**
	 * State spinner handler. The selected label text becomes searchStr, which screen 9 sends when
	 * searchWay is 3.
	 */
	private AdapterView.OnItemSelectedListener stateitemSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			// 当状态选择改变的时候，更新数据显示
			searchStr = select_state.getSelectedItem().toString();
			// Goes through loadScreenData, so a state change is ignored without a network or
			// before initContent has run.
			loadScreenData(types);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};
	/**
	 * Opens the local list for the mapped local type when the local bar is tapped.
	 */
	private View.OnClickListener localClicklistner = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int type = getTypes(types);
			startFragment(new TaskRoadMaintainLocalListFragment(type), true,
					"TaskRoadMaintainLocalListFragment", getRequestTag());
		}
	};

	/**
	 * Opens the add form for the mapped local type with no existing record.
	 */
	private View.OnClickListener localAddClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int type = getTypes(types);
			startFragment(new TaskRoadMaintainAddOrUpdateFragment(null, type),
					true, "MyTaskAddOrUpdateFragment",
					getRequestTag());
		}
	};

}
