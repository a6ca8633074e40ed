/*
 * Shows one server-backed list screen, chosen by the type number passed to the constructor, with
 * paging, a search bar and, for some types, an entry into locally stored records that have not
 * been uploaded. initContent wires the pull-to-refresh list and the search widgets.
 * refreshScreenData then builds a JSON POST for the chosen type and tags the request with its
 * screen index. When the response comes back, ParserAndProcessData reads that index and hands the
 * response to a per-type parser. The parser fills one of two shared row lists and either installs
 * a new adapter (first page) or notifies the current one (later pages). Paging state in
 * currentPages and search state in searchWay and searchStr are read each time a request is built,
 * while counts of unuploaded local records arrive through loader callbacks and reach the views
 * through mHandler.
 */
package com.welberel.highway2.app.feature.unable;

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
import com.welberel.highway2.app.base.adapter.TaskRoadDynamicCheckDynamicInfoAdapter;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.fragment.TaskRoadMaintainAddOrUpdateFragment;
import com.welberel.highway2.app.base.fragment.TaskRoadMaintainLocalListFragment;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.customview.refresh.PullToRefreshBase;
import com.welberel.highway2.app.customview.refresh.PullToRefreshListView;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.officework.conserve.task.MyTaskMasterInfo;
import com.welberel.highway2.app.feature.officework.conserve.task.TaskRoadDynamicCheckDynamicInfoFromServer;
import com.welberel.highway2.app.feature.officework.notice.NoticeAdapter;
import com.welberel.highway2.app.feature.officework.notice.NoticeInfoFromServer;
import com.welberel.highway2.app.feature.officework.notice.OAMessageAdapter;
import com.welberel.highway2.app.feature.officework.notice.TradeNews;
import com.welberel.highway2.app.feature.tabulatedata.hiddendanger.EmphasesAdapter;
import com.welberel.highway2.app.feature.tabulatedata.hiddendanger.EmphasesServer;
import com.welberel.highway2.app.feature.tabulatedata.roaddynamic.RoadDynamicInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.DiseaseSimpleInfoFromServer;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.widgt.XListView.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint suppression permits the argument constructor; the screen type and title are supplied
 * only through it, so they are not restored from fragment arguments.
 */
@SuppressLint("ValidFragment")
public class NewMessegeFragment2_copy extends OBHttpCommFragement {
	private PullToRefreshListView mPullListView;
	private ListView mListView;
	/**
	 * Screen type, 0 to 8. It picks the endpoint and body in refreshScreenData, the parser in
	 * ParserAndProcessData, which page slot is used, and whether the local-record entry is shown.
	 */
	private int types;
	/**
	 * Page numbers, starting at 1. Slot 1 is used only when the screen type is 2 and slot 0 by
	 * every other type; pull-down and search reset them to 1, and pull-up raises them.
	 */
	private int currentPages[] = { 1, 1 };
	/**
	 * Two row lists shared by the parsers. processInfo always uses slot 1 and mainiainInfo always
	 * slot 0; the others use slot 1 only when the request's screen index is 2. A first page clears
	 * the slot, later pages append to the same list and then notify the adapter.
	 */
	private List<Object> datas[] = new List[2];
	/**
	 * Adapter currently set on the list. Its total row count decides whether pull-up asks for
	 * another page and whether more data is offered.
	 */
	private BaseAdapter adapters;
	/**
	 * Screen slots already loaded successfully; loadScreenData skips any index found here.
	 * ParserAndProcessData adds 1 for screen 5 and 0 for every other screen, and initContent
	 * empties the list.
	 */
	private List<Integer> mDisplayedScreen = null;
	private TaskReplyInfoUploadEndReceiver mTaskReplyInfoUploadEndReceiver = null;
	private final int MAX_SCREEN_COUNT = 2;
	private TextView local_num,all_lukuang;
	/**
	 * Number of local records with UploadState 0 for this screen type. The loader callbacks write
	 * it and mHandler reads it.
	 */
	private int localTaskCount;
	private int localMaintainceCount;
	private LinearLayout local_data, local_data_add;
	private LinearLayout lukuangtabs;
	private TextView my_lukuang;
	private int lukuangstate = 0;
	/**
	 * For type 8 this holds two comma-separated parts: the first is shown as the title and the
	 * second is sent as RoadID.
	 */
	private String title = "";

	public NewMessegeFragment2_copy(int types, String title) {
		// The base fragment receives the layout; types and title are kept for onActivityCreated
		// and the request builders.
		super(R.layout.new_messege_fragment, null);
		this.types = types;
		this.title = title;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read once here and sent as SessionID in every request body that refreshScreenData
		// builds.
		sessionid = GlobalData.getInstance().getSessionID();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState); 
		// For type 8 a title such as "A,B" shows only "A"; "B" is used later as the road filter in
		// the request.
		if (types == 8) {
			String titles[] = title.split(",");
			// split can return an empty array, for example for the title ",", so this check keeps
			// setTitle from indexing past the end.
			if (titles.length >= 1) {
				setTitle(titles[0]);
			}
		} else {
			setTitle(title);
		}
		setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
					@Override
					public void onclick() {
						NewMessegeFragment2_copy.this.back();
					}
				});
		// 为搜索按键设置图标
		setMenuButtonIconDrawable(getResources().getDrawable(
				R.drawable.chat_icon_search_interest_group));
		setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
			@Override
			public void onclick() {
                // Even press counts show the search bar and odd ones hide it. Hiding also sets
                // searchWay to 0, so later requests carry no Title, RoadName or RoadID filter;
                // searchStr itself is left unchanged.
                if (searchindex%2 == 0) {
                	search_lin.setAnimation(alpain);
                	search_lin.setVisibility(View.VISIBLE);
				}else {
					search_lin.setAnimation(alpaout);
					search_lin.setVisibility(View.GONE);
					searchWay =0;
				}
                searchindex ++;
			}
		});
		// 统计本地未上传的记录数量
		if (types != 0) {
			switch (types) {
			case 2:
				loadRoadDynamicCount();
				break;
			case 3:
				loadMaintainDynamicCount();
				break;
			}
		} else {
			loadTaskCount();
		}
	}
	/**
	 * Asks LocalDataLoader for task master rows whose UploadState is 0. The callback stores the
	 * row count, or 0 when records is null, and posts message 0 so that mHandler updates the
	 * views.
	 */
	private void loadTaskCount() {
		Bundle requestParam = new Bundle();
		requestParam.putString(LocalDataLoader.TABLE_NAME,
				"T_Business_TaskManage_Master");
		requestParam.putString(LocalDataLoader.SELECT,
				"UploadState=0");
		new LocalDataLoader(
				basicActivity, requestParam,
				MyTaskMasterInfo.class, new LocalDataLoader.OnExcuteEndListener() {
					@Override
					public void onExcuteEnd(List<Object> records) {
						localTaskCount = records == null ? 0 : records.size();
						// The view update is sent through mHandler rather than made inside the
						// loader callback.
						mHandler.sendEmptyMessage(0);
					}
				});
	}

	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * creates the fragment. Every message refreshes the badge, but the label changes only for a
	 * positive count, so a count of 0 leaves the layout's own text. local_num is set for every
	 * type that loads a count (0, 2 and 3).
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			NewMessegeFragment2_copy.this.setUnhandleCount(localTaskCount);
			if (localTaskCount > 0) {
				local_num.setText("本地（" + localTaskCount + "）");
			}
		}
	};

	/**
	 * Same flow as loadTaskCount, run over road dynamic records; here the select compares
	 * UploadState with the quoted '0'.
	 */
	private void loadRoadDynamicCount() {
		Bundle requestParam = new Bundle();
		requestParam.putString(LocalDataLoader.TABLE_NAME,
				RoadDynamicInfo.TABLE_NAME);
		requestParam.putString(LocalDataLoader.SELECT,
				"UploadState='0'");
		new LocalDataLoader(
				basicActivity, requestParam,
				RoadDynamicInfo.class, new LocalDataLoader.OnExcuteEndListener() {
					@Override
					public void onExcuteEnd(List<Object> records) {
						localTaskCount = records == null ? 0 : records.size();
						mHandler.sendEmptyMessage(0);
					}
				});
	}

	/**
	 * Same flow as loadTaskCount, run over maintain dynamic records that have not been uploaded.
	 */
	private void loadMaintainDynamicCount() {
		Bundle requestParam = new Bundle();
		requestParam.putString(LocalDataLoader.TABLE_NAME,
				MaintainDynamicInfo.TABLE_NAME);
		requestParam.putString(LocalDataLoader.SELECT,
				"UploadState='0'");
		new LocalDataLoader(
				basicActivity, requestParam,
				MaintainDynamicInfo.class, new LocalDataLoader.OnExcuteEndListener() {
					@Override
					public void onExcuteEnd(List<Object> records) {
						localTaskCount = records == null ? 0 : records.size();
						mHandler.sendEmptyMessage(0);
					}
				});
	}

	private String sessionid;
	private Animation alpain;
	private Animation alpaout;

	/**
	 * Entry point for a fetch from initial load, search and road selection. Pull gestures call
	 * refreshScreenData directly and skip both checks below.
	 */
	private void loadScreenData(int index) {
		// 无可用网络时不从服务器获取数据
		if (!checkDataNetworkState()) {
			return;
		}

		// A null list, which exists before initContent runs, also blocks the fetch. Example: on
		// screen 0, once a normal parse has added 0, later calls with index 0 send nothing. On
		// screen 2 the list never holds 2, so every call fetches.
		if (null != mDisplayedScreen && !mDisplayedScreen.contains(index)) {
			refreshScreenData(index);
		}
	}

	/**
	 * Builds and sends one page request for the given screen index. Every body carries PageCount,
	 * SessionID and an empty DBName, and the switch adds the endpoint and the type-specific
	 * fields. The index also travels in the request params under screenIndex, which is how
	 * ParserAndProcessData picks the parser for the response. A JSON or lookup exception is
	 * printed, and in that case the request is not sent.
	 */
	private void refreshScreenData(int index) {
		try {
			System.out.println("inewndex" + index);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("PageCount", Constants.PAGE_SIZE);
			String message = "";
			String server = "";

			OBHttpRequest request = new OBHttpRequest();
			request.setLoopBack(false);
			request.setMethodType(OBHttpRequest.HttpMethod.POST);
			Bundle requestParams = new Bundle();
			requestParams.putInt("screenIndex", index);
			request.setRequestParams(requestParams);

			switch (index) {
			case 0:
				message = getString(R.string.message_center_updating_my_task);
				server = ServerInfo.SERVER_TASK_ROAD_MAINTAIN_LIST_SAP;
				jsonObject.put("UserID", basicActivity
						.getUserInfo().getUserID());
				jsonObject.put("Type", 3);
				jsonObject.put("hf", "1");
				jsonObject.put("PageIndex", currentPages[0]);
				break;

			case 1:
				message = getString(R.string.message_center_updating_notice);
				server = ServerInfo.SERVER_NOTIFY_INFO_SAP;

				jsonObject.put("UserID", basicActivity
						.getUserInfo().getUserID());
				jsonObject.put("OrgStrucCode", basicActivity
						.getUserInfo().getOrganStrucCode());
				jsonObject.put("PageIndex", currentPages[0]);
				// searchWay 1 means filter by the typed title text.
				if (searchWay == 1) {
					jsonObject.put("Title", searchStr);
				}
				break;
			case 2:
				message = getString(R.string.message_center_updating_road_dynamic);
				server = ServerInfo.SERVER_TASK_ROAD_MAINTAIN_LIST_SAP;
				jsonObject.put("Type", 2);
				// Screen 2 is the only case that pages through currentPages[1].
				jsonObject.put("PageIndex", currentPages[1]);
				jsonObject.put("hf", "1");
				if (searchWay == 1) {
					jsonObject.put("Title", searchStr);
				}
				// searchWay 2 filters by the road chosen in select_road; searchStr then holds its
				// road name.
				if (searchWay == 2) {
					jsonObject.put("RoadName", searchStr);
				}
				break;
			case 3:
				message = getString(R.string.message_center_updating_maintain_dynamic);
				server = ServerInfo.SERVER_MAINTAIN_LIST_SAP;
				jsonObject.put("UserID", basicActivity
						.getUserInfo().getUserID());
				jsonObject.put("PageIndex", currentPages[0]);
				jsonObject.put("hf", "1");
				if (searchWay == 1) {
					jsonObject.put("Title", searchStr);
				}
				if (searchWay == 2) {
					jsonObject.put("RoadName", searchStr);
				}
				break;
			case 4:
				message = getString(R.string.message_center_updating_oa_message);
				server = ServerInfo.EMPHASES_FOLLOW_SAP;
				jsonObject
						.put("Roadid", basicActivity.getUserRoadid());
				jsonObject.put("UserID", basicActivity
						.getUserInfo().getUserID());
				jsonObject.put("PageIndex", currentPages[0]);
				break;
			case 5:
				message = getString(R.string.message_center_updating_road_dynamic);
				server = ServerInfo.SERVER_TASK_ROAD_MAINTAIN_LIST_SAP;
				jsonObject.put("UserID", basicActivity
						.getUserInfo().getUserID());
				jsonObject.put("Type", 2);
				jsonObject.put("PageIndex", currentPages[0]);
				break;
			case 6:
				message = getString(R.string.message_center_updating_hydt);
				server = ServerInfo.SERVER_GET_DONGTAI;
				jsonObject.put("PageIndex", currentPages[0]);
				if (searchWay == 1) {
					jsonObject.put("Title", searchStr);
				}
				break;
			case 7 :
				message = getString(R.string.message_center_updating_zhqx);
				server = ServerInfo.SERVER_DISEASE_LIST_SAP;
				jsonObject.put("UserID", basicActivity
						.getUserInfo().getUserID());
				jsonObject.put("Type", 0);
				// Screens 7 and 8 use the same endpoint and differ in the BHLYBS value and in the
				// road filter taken from the title.
				jsonObject.put("BHLYBS", 0);
				jsonObject.put("PageIndex", currentPages[0]);
				if (searchWay == 1) {
					jsonObject.put("Title", searchStr);
				}
				if (searchWay == 2) {
					jsonObject.put("RoadID", searchStr);
				}
				break;
			case 8 :
				message = getString(R.string.message_center_updating_zhqx);
				server = ServerInfo.SERVER_DISEASE_LIST_SAP;
				jsonObject.put("UserID", basicActivity
						.getUserInfo().getUserID());
				jsonObject.put("Type", 0);
				jsonObject.put("BHLYBS", 1);
				String titles[] = title.split(",");
				if (titles.length >= 2) {
					jsonObject.put("RoadID", titles[1]);
				}
				if (searchWay == 1) {
					jsonObject.put("Title", searchStr);
				}else if (searchWay == 2) {
					jsonObject.put("RoadID", searchStr);
				}
				jsonObject.put("PageIndex", currentPages[0]);
				break;
			default:
				break;
			}

			jsonObject.put("SessionID", sessionid);
			jsonObject.put("DBName", "");

			request.setServerURL(server);
			request.setJsonString(jsonObject.toString());

			OBHttpCommProvider commProvider = (OBHttpCommProvider) this
					.getOBHttpCommProvider();
			// When the comm provider is not bound yet, the request is queued rather than sent. The
			// waiting dialog text is updated in both cases.
			if (commProvider.isBound()) {
				commProvider.excuteHttpRequest(request, true, false);
			} else {
				commProvider.addToPenddingRequests(request);
			}

			commProvider.updateWaitingDialogMessage(message);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void initContent() {
		// Emptying the loaded-screen list means the loadScreenData call at the end of this method
		// is not skipped for an earlier load.
		if (null == mDisplayedScreen) {
			mDisplayedScreen = new ArrayList<Integer>();
		}
		mDisplayedScreen.clear();

		LayoutInflater.from(basicActivity);
		mPullListView = (PullToRefreshListView) findViewByID(R.id.pulllistview);
		// More rows load when the list is scrolled to its end, not through a pull-up gesture.
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);

		mListView = mPullListView.getRefreshableView();
		mPullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					// Pulling down goes back to page 1 and refetches it, replacing the shown
					// rows.
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						System.out.println("刷新了" + types);
						// Only the page slot this screen uses goes back to 1; a slot already at 1
						// is left as it is.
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
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The next page is requested only once the adapter holds at least
						// PAGE_SIZE rows in total. The count spans every loaded page, so a first
						// page shorter than PAGE_SIZE stops paging.
						if (adapters != null) {
							if (adapters.getCount() >= Constants.PAGE_SIZE) {
								if (types == 2) {
									currentPages[1] = currentPages[1] + 1;
								} else {
									currentPages[0] = currentPages[0] + 1;
								}
								refreshScreenData(types);
							}
						}

					}
				});
		setLastUpdateTime();
		mPullListView.doPullRefreshing(true, 0); // 第一次进来自动刷新数据

		// 本地数据入口
		if (types == 1 || types == 6|| types == 7 || types == 8 || types == 4) {
			LinearLayout durchsetzung = (LinearLayout) findViewByID(R.id.locals);
			durchsetzung.setVisibility(View.GONE);
		} else {
			local_num = (TextView) findViewByID(R.id.local_num);
			local_data = (LinearLayout) findViewByID(R.id.local_data);
			local_data_add = (LinearLayout) findViewByID(R.id.local_data_add);
			local_data.setOnClickListener(localClicklistner);
			local_data_add.setOnClickListener(localAddClickListener);
		}
		
		
		// 搜索title
		search_lin = (LinearLayout) findViewByID(R.id.search_lin);
		search_item = (Spinner) findViewByID(R.id.search_item);
		search_item.setAdapter(ArrayAdapter.createFromResource(basicActivity,
				R.array.matian_road_search, R.layout.simple_spinner_item));
		
		sousuo_edit_lin = (LinearLayout) findViewByID(R.id.sousuo_edit_lin);
		title_search = (EditText) findViewByID(R.id.title_search);
		search_btn = (Button) findViewByID(R.id.search_btn);
		search_btn.setOnClickListener(clickListener);
		select_road = (Spinner) findViewByID(R.id.select_road);
		// Choosing a road fires itemSelectedListener, which starts a filtered fetch right away.
		select_road.setAdapter(getRoadInfoAdpter(R.layout.simple_spinner_item));
		select_road.setOnItemSelectedListener(itemSelectedListener);
		
		search_item.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions 0 and 1 both search by typed title text. Position 2 switches to the
				// road picker and to road filtering.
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
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		// Initial fetch for this screen, subject to the network and loaded-screen checks in
		// loadScreenData.
		loadScreenData(types);
	}

	private LinearLayout search_lin;
	private Spinner search_item;
	private EditText title_search;
	private Button search_btn;
	private LinearLayout sousuo_edit_lin;
	private Spinner select_road;
	private String searchStr = "";
	/**
	 * Its parity decides whether the next menu press shows or hides the search bar.
	 */
	private int searchindex = 0;
	/**
	 * 0 means no filter, 1 means title text and 2 means the selected road; refreshScreenData reads
	 * it when it builds the body.
	 */
	private int searchWay = 0;

	/**
	 * Opens the local unuploaded-record list, using getTypes to convert the screen type into that
	 * list's type.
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
	 * Opens the add form with no existing record, using the same type conversion as the local
	 * list.
	 */
	private View.OnClickListener localAddClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int type = getTypes(types);
			TaskRoadMaintainAddOrUpdateFragment fragment = new TaskRoadMaintainAddOrUpdateFragment(
					null, type);
			startFragment(fragment, true, "MyTaskAddOrUpdateFragment",
					getRequestTag());
		}
	};
	/**
	 * Both page slots return to 1 so that the filtered results replace the list instead of
	 * arriving as a later page to append.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			if (viewId == R.id.search_btn) {
				searchStr = title_search.getText().toString().trim();
				currentPages[0] = 1;
				currentPages[1] = 1;
				loadScreenData(types);
			}
		}
	};
	/**
	 * Types 7 and 8 filter by road ID and every other type by road name. For example, type 8 with
	 * searchWay 2 sends the chosen road's ID as RoadID.
	 */
	private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			RoadInfo roadInfo = (RoadInfo) select_road.getSelectedItem();
			if (types == 7
					|| types == 8) {
				searchStr = roadInfo.getRoadID();
			} else {
				searchStr = roadInfo.getRoadName();
			}
			loadScreenData(types);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};
	/**
	 * Refresh and load-more handlers that follow the same page rules as the pull-to-refresh
	 * listener: reset the screen's slot to 1, or advance it once PAGE_SIZE rows are shown.
	 */
	private XListView.IXListViewListener xListeners = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			System.out.println("刷新了" + types);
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

		@Override
		public void onLoadMore() {
			if (adapters != null) {
				if (adapters.getCount() >= Constants.PAGE_SIZE) {
					if (types == 2) {
						currentPages[1] = currentPages[1] + 1;
					} else {
						currentPages[0] = currentPages[0] + 1;
					}
					refreshScreenData(types);
				}
			}
		}
	};

	private void setLastUpdateTime() {
		// The refresh label shows the current time, updated after each response as well as on
		// setup.
		String text = formatDateTime(System.currentTimeMillis());
		mPullListView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A time of 0 gives an empty label instead of a formatted epoch date.
		if (0 == time) {
			return "";
		}

		return Constants.zDateFormat
				.format(new java.util.Date(time));

	}

	/**
	 * Routes each response to the parser for the screen index stored in its request. Screens 0, 2
	 * and 5 share processInfo, and 7 and 8 share processzhqxInfo. A normal result marks the screen
	 * as loaded, both refresh indicators are stopped whatever happens, and DR_NORMAL_DATA is
	 * returned even when the parser reported an empty result.
	 */
	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest httpRequest,
			OBHttpResponse httpResponse) {
		DataResult data_result = DataResult.DR_NORMAL_DATA;
		Bundle requestParams = httpRequest.getRequestParams();
		int inewndex = requestParams.getInt("screenIndex");
		System.out.println("index:--" + inewndex);
		switch (inewndex) {
		case 0:
			data_result = processInfo(httpRequest, httpResponse);
			break;
		case 1:
			data_result = processNotityInfo(httpRequest, httpResponse);
			break;
		case 2:
			data_result = processInfo(httpRequest, httpResponse);
			break;
		case 3:
			data_result = mainiainInfo(httpRequest, httpResponse);
			break;
		case 4:
			data_result = emphasesServers(httpRequest, httpResponse);
			break;
		case 5:
			data_result = processInfo(httpRequest, httpResponse);
			break;
		case 6:
			data_result = processhydtInfo(httpRequest, httpResponse);
			break;
		case 7 :
			data_result = processzhqxInfo(httpRequest, httpResponse);
			break;
		case 8 :
			data_result = processzhqxInfo(httpRequest, httpResponse);
			break;

		default:
			break;
		}
		// Screen 5 is recorded as slot 1 and every other screen as slot 0, which are the only
		// values loadScreenData can ever find.
		if (inewndex == 5) {
			if (data_result == DataResult.DR_NORMAL_DATA
					&& !mDisplayedScreen.contains(1)) {
				mDisplayedScreen.add(1);
			}
		} else {
			if (data_result == DataResult.DR_NORMAL_DATA
					&& !mDisplayedScreen.contains(0)) {
				mDisplayedScreen.add(0);
			}
		}
		// Both indicators are closed because either a pull-down or a load-more may have started
		// this request.
		mPullListView.onPullDownRefreshComplete();
		mPullListView.onPullUpRefreshComplete();
		setLastUpdateTime();
		return DataResult.DR_NORMAL_DATA;
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	// 上传结束的广播接收
	public class TaskReplyInfoUploadEndReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the upload-end action is handled. The toast appears only for the
			// T_Project_WXRWD_Master table with a non-negative result code; SuccessUploadCount
			// defaults to 0 when absent.
			if (intent
					.getAction()
					.equals("CommonUploadTask.UPLOAD_DATA_RECORD_END")) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					String tableName = bundle
							.getString("TableName");
					int resultCode = bundle
							.getInt("UploadResult");
					String resultMsg = bundle
							.getString("UploadErrorMsg");
					int successCount = bundle.getInt(
							"SuccessUploadCount", 0);

					if (resultCode >= 0) {
						if (tableName
								.equals("T_Project_WXRWD_Master")) {
							Toast.makeText(
									context,
									resultMsg
											+ "\n操作记录数量："
											+ successCount,
									Toast.LENGTH_LONG).show();
						}
					}
				}
			}
		}
	}

	// APP首页消息列表
	private DataResult processInfo(OBHttpRequest httpRequest,
			OBHttpResponse httpResponse) {
		System.out.println("2222222222222222222222");
		DataResult result = DataResult.DR_NORMAL_DATA;
		// Results always go into slot 1; paging state is read from the page slot the screen uses.
		int index = 1;
		// Screen 2 pages with slot 1 and screens 0 and 5 with slot 0, matching the slot used when
		// the request was built.
		int page = types == 2 ? currentPages[1] : currentPages[0];
		JSONArray jsonArray = this.getResultContent(httpResponse);

		// A null result detaches the adapter from the list but leaves adapters set, so a later
		// pull-up still checks the old adapter's count.
		if (null == jsonArray) {
			mListView.setAdapter(null);
			return DataResult.DR_EMPTY_DATA_RECORD;
		}
		System.out.println("结果" + jsonArray.toString());
		// 数据解析
		if (datas[index] == null) {
			datas[index] = new ArrayList<Object>();
		} else if (page <= 1) {
			datas[index].clear();
		}
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				datas[index].add(new TaskRoadDynamicCheckDynamicInfoFromServer()
						.fromJson(jsonArray.getJSONObject(i)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		int type = 0;
		// Adapter mode 3 for screen type 0, and 2 for every other type routed here.
		if (types == 0) {
			type = 3;
		} else {
			type = 2;

		}
		// 加载数据
		if (page <= 1) {
			adapters = new TaskRoadDynamicCheckDynamicInfoAdapter(
					basicActivity, datas[index], type, basicActivity, mListView);
			mListView.setAdapter(adapters);
		} else {
			adapters.notifyDataSetChanged();
		}
		// More data is offered while the total row count is at least 10: 10 rows give true and 9
		// give false.
		mPullListView.setHasMoreData(adapters == null
				|| adapters.getCount() < 10 ? false : true);
		return result;
	}

	// 公告消息
	private DataResult processNotityInfo(OBHttpRequest httpRequest,
			OBHttpResponse httpResponse) {
		// This parser is reached only for screen 1, so it fills slot 0 and pages with
		// currentPages[0].
		int screenIndex = getScreenIndexFromRequest(httpRequest);
		int index = 0;
		if (screenIndex == 2) {
			index = 1;
		}
		DataResult result = DataResult.DR_NORMAL_DATA;
		JSONArray jsonArray = this.getResultContent(httpResponse);
		if (null == jsonArray) {
			mListView.setAdapter(null);
			return DataResult.DR_EMPTY_DATA_RECORD;
		}
		System.out.println(jsonArray.toString());
		// 数据解析
		if (datas[index] == null) {
			datas[index] = new ArrayList<Object>();
		} else if (currentPages[0] <= 1) {
			datas[index].clear();
		}
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				datas[index].add(new NoticeInfoFromServer().fromJson(jsonArray
						.getJSONObject(i)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// 加载数据
		if (currentPages[0] <= 1) {
			adapters = new NoticeAdapter(this.basicActivity, datas[index],
					this.basicActivity);
			mListView.setAdapter(adapters);
		} else {
			adapters.notifyDataSetChanged();
		}
		mPullListView.setHasMoreData(adapters == null
				|| adapters.getCount() < 10 ? false : true);
		return result;
	}

	// 待办事宜
	private DataResult processOAMessage(OBHttpRequest httpRequest,
			OBHttpResponse httpResponse) {
		// Each response replaces the slot's rows, so pages never accumulate. An adapter is built
		// only when none exists; otherwise the existing one is notified.
		int screenIndex = getScreenIndexFromRequest(httpRequest);
		int index = 0;
		if (screenIndex == 2) {
			index = 1;
		}
		DataResult result = DataResult.DR_NORMAL_DATA;
		JSONArray jsonArray = this.getResultContent(httpResponse);
		if (null == jsonArray) {
			mListView.setAdapter(null);
			return DataResult.DR_EMPTY_DATA_RECORD;
		}
		// 数据解析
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
		// 加载数据
		if (adapters == null) {
			adapters = new OAMessageAdapter(this.basicActivity, datas[index]);
			mListView.setAdapter(adapters);
		} else {
			adapters.notifyDataSetChanged();
		}
		mPullListView.setHasMoreData(adapters == null
				|| adapters.getCount() < 10 ? false : true);
		return result;
	}

	// 重点关注
	private DataResult emphasesServers(OBHttpRequest httpRequest,
			OBHttpResponse httpResponse) {
		System.out.println("44444444444444444444444444");
		// Reached for screen 4, which fills slot 0 and pages with currentPages[0].
		int screenIndex = getScreenIndexFromRequest(httpRequest);
		int index = 0;
		if (screenIndex == 2) {
			index = 1;
		}
		DataResult result = DataResult.DR_NORMAL_DATA;
		JSONArray jsonArray = this.getResultContent(httpResponse);
		if (null == jsonArray) {
			mListView.setAdapter(null);
			return DataResult.DR_EMPTY_DATA_RECORD;
		}
		// 数据解析
		System.out.println("隐患点" + jsonArray.toString());
		if (datas[index] == null) {
			datas[index] = new ArrayList<Object>();
		} else if (currentPages[0] <= 1) {
			datas[index].clear();
		}

		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				datas[index].add(new EmphasesServer().fromJson(jsonArray
						.getJSONObject(i)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// 加载数据
		if (currentPages[0] <= 1) {
			// On a first page an existing adapter is kept and only notified of the refilled rows.
			// A new adapter is built only when adapters is still null.
			if (adapters == null) {
				adapters = new EmphasesAdapter(this.basicActivity,
						datas[index], this.basicActivity);
				mListView.setAdapter(adapters);
			} else {
				adapters.notifyDataSetChanged();
			}

		} else {
			adapters.notifyDataSetChanged();
		}
		mPullListView.setHasMoreData(adapters == null
				|| adapters.getCount() < 10 ? false : true);

		return result;
	}

	// 判断网络是否可用
	private boolean checkDataNetworkState() {
		// Returns false when there is no active network or the active one is not available, in
		// which case loadScreenData sends nothing.
		boolean result = false;
		ConnectivityManager manager = (ConnectivityManager) basicActivity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isAvailable()) {
			result = true;
		}
		return result;
	}

	private int getScreenIndexFromRequest(OBHttpRequest httpRequest) {
		// Reads back the screen index that refreshScreenData put into the request params; a
		// missing key yields 0.
		Bundle requestParams = httpRequest.getRequestParams();
		return requestParams.getInt("screenIndex");
	}

	private DataResult mainiainInfo(OBHttpRequest httpRequest,
			OBHttpResponse httpResponse) {
		// Maintain dynamic rows for screen 3 always go to slot 0 and are shown with adapter mode
		// 1.
		int index = 0;
		DataResult result = DataResult.DR_NORMAL_DATA;
		JSONArray jsonArray = this.getResultContent(httpResponse);

		if (null == jsonArray) {
			mListView.setAdapter(null);
			return DataResult.DR_EMPTY_DATA_RECORD;
		}
		System.out.println("结果" + jsonArray.toString());
		// 数据解析
		if (datas[index] == null) {
			datas[index] = new ArrayList<Object>();
		} else if (currentPages[0] <= 1) {
			datas[index].clear();
		}
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				datas[index].add(new MaintainDynamicInfo()
						.fromJson(jsonArray.getJSONObject(i)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		int type = this.types;
		// 加载数据
		if (currentPages[0] <= 1) {
			adapters = new TaskRoadDynamicCheckDynamicInfoAdapter(
					basicActivity, datas[index], 1, basicActivity, mListView);
			mListView.setAdapter(adapters);
		} else {
			adapters.notifyDataSetChanged();
		}
		mPullListView.setHasMoreData(adapters == null
				|| adapters.getCount() < 10 ? false : true);

		return result;
	}

	
	// 交易动态(新闻)
	private DataResult processhydtInfo(OBHttpRequest httpRequest,
			OBHttpResponse httpResponse) {
		// Reached for screen 6. Rows go to slot 0 and the adapter mode passed is the screen type
		// itself.
		int screenIndex = getScreenIndexFromRequest(httpRequest);
		int index = 0;
		if (screenIndex == 2) {
			index = 1;
		}
		DataResult result = DataResult.DR_NORMAL_DATA;
		JSONArray jsonArray = this.getResultContent(httpResponse);

		if (null == jsonArray) {
			mListView.setAdapter(null);
			return DataResult.DR_EMPTY_DATA_RECORD;
		}
		System.out.println("结果" + jsonArray.toString());
		// 数据解析
		if (datas[index] == null) {
			datas[index] = new ArrayList<Object>();
		} else if (currentPages[0] <= 1) {
			datas[index].clear();
		}
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				datas[index].add(new TradeNews().fromJson(jsonArray
						.getJSONObject(i)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// 加载数据
		if (currentPages[0] <= 1) {
			adapters = new TaskRoadDynamicCheckDynamicInfoAdapter(
					basicActivity, datas[index], types, basicActivity,
					mListView);
			mListView.setAdapter(adapters);
		} else {
			adapters.notifyDataSetChanged();
		}
		mPullListView.setHasMoreData(adapters == null
				|| adapters.getCount() < 10 ? false : true);

		return result;
	}

	// 病害列表
	private DataResult processzhqxInfo(OBHttpRequest httpRequest,
			OBHttpResponse httpResponse) {
		// Shared by screens 7 and 8. Rows go to slot 0 and the adapter always uses mode 7, so both
		// screens render rows the same way.
		int screenIndex = getScreenIndexFromRequest(httpRequest);
		int index = 0;
		if (screenIndex == 2) {
			index = 1;
		}
		DataResult result = DataResult.DR_NORMAL_DATA;
		JSONArray jsonArray = this.getResultContent(httpResponse);

		if (null == jsonArray) {
			mListView.setAdapter(null);
			return DataResult.DR_EMPTY_DATA_RECORD;
		}
		System.out.println("结果" + jsonArray.toString());
		// 数据解析
		if (datas[index] == null) {
			datas[index] = new ArrayList<Object>();
		} else if (currentPages[0] <= 1) {
			datas[index].clear();
		}
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				datas[index].add(new DiseaseSimpleInfoFromServer()
						.fromJson(jsonArray.getJSONObject(i)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// 加载数据
		if (currentPages[0] <= 1) {
			adapters = new TaskRoadDynamicCheckDynamicInfoAdapter(
					basicActivity, datas[index], 7, basicActivity,mListView);
			mListView.setAdapter(adapters);
		} else {
			adapters.notifyDataSetChanged();
		}
		mPullListView.setHasMoreData(adapters == null
				|| adapters.getCount() < 10 ? false : true);
		return result;
	}

	// 将页面类型转换为本地列表的类型
	private int getTypes(int types) {
		// Maps the screen type to the local list's type: 0 becomes 3, 1 and 2 become 2, 3 becomes
		// 1, and any other type becomes 0.
		switch (types) {
		case 0:
			return 3;
		case 1:
		case 2:
			return 2;
		case 3:
			return 1;
		default:
			return 0;
		}
	}

	@Override
	public String getRequestTag() {
		// The same tag is passed when this fragment starts the local list and add screens.
		return "NewMessegeFragment";
	}

}
