/*
 * Shows the user's road maintenance tasks in two server-paged tabs: tasks the user dispatched
 * (types 0) and tasks the user received (types 1), plus a count of local tasks not yet uploaded.
 * refreshScreenData builds a JSON POST holding the tab's page index and any search-bar filters,
 * and tags the request with screenIndex. ParserAndProcessData reads that tag back and passes the
 * response to processInfo, which fills that tab's list in datas and binds or notifies the shared
 * adapter. currentPages holds one page number per tab: search, tab switch, filter change and
 * pull-to-refresh set it to 1 so the list is rebuilt, while load-more increments it so results are
 * appended. The local count comes from a database loader whose callback hands off to mHandler
 * before any view is changed.
 */
package com.welberel.highway2.fragment.news.tulian;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.TaskRoadDynamicCheckDynamicInfoFromServer;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.LocalDataLoader;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.TitleBar;
import com.welberel.highway2.common.httpservice.OBHttpCommProvider;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpResponse;
import com.welberel.highway2.dao.TaskRoadDynamicCheckDynamicInfoAdapter;
import com.welberel.highway2.data.GlobalData;
import com.welberel.highway2.db.MyTaskMasterInfo;
import com.welberel.highway2.db.UserInfo;
import com.welberel.highway2.fragment.OBHttpCommFragement;
import com.welberel.highway2.fragment.TaskRoadMaintainAddOrUpdateFragment;
import com.welberel.highway2.fragment.TaskRoadMaintainLocalListFragment;
import com.welberel.highway2.screen.ScreenViewGroup;
import com.welberel.highway2.widgt.XListView.XListView;
import com.welberel.highway2.workspace.Workspace;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewMyTaskMessegeFragment extends OBHttpCommFragement implements
		View.OnClickListener {
	/**
	 * The single list container inflated into mWorkspace; every tab's results are shown in it.
	 */
	private ScreenViewGroup contents;
	/**
	 * Next page to request per tab, indexed by types (0 = dispatched, 1 = received); a value of 1
	 * or less makes processInfo clear that tab's list.
	 */
	private int[] currentPages = { 1, 1 };
	/**
	 * Accumulated task rows per tab, created lazily by processInfo; the adapter wraps one of these
	 * lists directly, so appending to it and notifying updates the view.
	 */
	private List<Object>[] datas = new List[2];
	private Workspace mWorkspace = null;
	private String sessionid;
	private TextView local_num_btn;
	private int localTaskCount;
	/**
	 * Adapter for whichever tab was last rebuilt; onLoadMore and processInfo read its count to
	 * decide whether more pages may exist.
	 */
	private BaseAdapter adapters;
	private int localTaskReplyCount;

	/**
	 * Passes the layout resource to the base fragment, which calls initContent to wire the views.
	 */
	public NewMyTaskMessegeFragment() {
		super(R.layout.tl_newmytask_ftagment, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Reads the session id, sets the title bar and its two buttons, then starts the local
		// unuploaded-task count.
		super.onActivityCreated(savedInstanceState);
		sessionid = GlobalData.getInstance().getSessionID();
		setTitle("我的任务");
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
				// searchindex parity toggles the search bar: a tap at 0 fades it in and makes it
				// 1, the next tap at 1 fades it out, and so on.
				if (searchindex % 2 == 0) {
					search_lin.setAnimation(alpain);
					search_lin.setVisibility(View.VISIBLE);
				} else {
					search_lin.setAnimation(alpaout);
					search_lin.setVisibility(View.GONE);
				}
				searchindex++;
			}
		});
		loadTaskCount();
	}

	private int types = 0;// 我的任务0、接受我的1

	private Animation alpain;

	private Animation alpaout;

	@SuppressWarnings("unused")
	@Override
	protected void initContent() {
		// Builds the views: loads both fade animations, inflates the list container into the
		// workspace, fills the search spinners, hooks the tab and local-task buttons, then loads
		// the first tab.
		alpaout = AnimationUtils.loadAnimation(basicActivity, R.anim.alpa_out);
		alpain = AnimationUtils.loadAnimation(basicActivity, R.anim.alpa_in);
		mWorkspace = (Workspace) findViewByID(R.id.task_workspace_screen);
		LayoutInflater li = LayoutInflater.from(basicActivity);
		contents = (ScreenViewGroup) li.inflate(
				R.layout.tl_mytask_center_container, mWorkspace, false);
		// Pull-to-refresh and load-more on the list both go through xListeners, which adjust
		// currentPages before refetching.
		contents.setIXListViewListener(xListeners);

		mWorkspace.addView(contents);
		search_lin = (LinearLayout) findViewByID(R.id.search_lin);
		search_item = (Spinner) findViewByID(R.id.search_item);
		search_item.setAdapter(ArrayAdapter.createFromResource(basicActivity,
				R.array.task_search, R.layout.simple_spinner_item));
		sousuo_edit_lin = (LinearLayout) findViewByID(R.id.sousuo_edit_lin);
		task_title_search = (EditText) findViewByID(R.id.task_title_search);
		search_btn = (Button) findViewByID(R.id.search_btn);
		search_btn.setOnClickListener(this);

		select_user = (Spinner) findViewByID(R.id.select_user);
		select_user.setAdapter(getUserInfoAdpter());

		select_date = (Spinner) findViewByID(R.id.select_date);
		select_date.setAdapter(ArrayAdapter.createFromResource(basicActivity,
				R.array.task_search_date, R.layout.simpple_spinner_item2));

		select_state = (Spinner) findViewByID(R.id.select_state);
		select_state.setAdapter(ArrayAdapter.createFromResource(basicActivity,
				R.array.task_search_state, R.layout.simpple_spinner_item2));
		search_item
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Search category positions 0 and 1 both show the title text box; 2 shows
						// the user spinner, 3 the date range and 4 the state. refreshScreenData
						// reads the same positions to choose which filter to send.
						switch (position) {
						case 0:
							sousuo_edit_lin.setVisibility(View.VISIBLE);
							select_user.setVisibility(View.GONE);
							select_date.setVisibility(View.GONE);
							select_state.setVisibility(View.GONE);
							break;

						case 1:
							sousuo_edit_lin.setVisibility(View.VISIBLE);
							select_user.setVisibility(View.GONE);
							select_date.setVisibility(View.GONE);
							select_state.setVisibility(View.GONE);
							break;
						case 2:
							sousuo_edit_lin.setVisibility(View.GONE);
							select_user.setVisibility(View.VISIBLE);
							select_date.setVisibility(View.GONE);
							select_state.setVisibility(View.GONE);
							break;
						case 3:
							sousuo_edit_lin.setVisibility(View.GONE);
							select_user.setVisibility(View.GONE);
							select_date.setVisibility(View.VISIBLE);
							select_state.setVisibility(View.GONE);
							break;
						case 4:
							sousuo_edit_lin.setVisibility(View.GONE);
							select_user.setVisibility(View.GONE);
							select_date.setVisibility(View.GONE);
							select_state.setVisibility(View.VISIBLE);
							break;

						default:
							break;
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		// Changing any value spinner refetches the current tab from page 1 at once; the title box
		// only applies when the search button is pressed.
		select_user.setOnItemSelectedListener(itemSelectedListener);
		select_date.setOnItemSelectedListener(itemSelectedListener);
		select_state.setOnItemSelectedListener(itemSelectedListener);

		my_take = (TextView) findViewByID(R.id.my_take);
		take_me = (TextView) findViewByID(R.id.take_me);
		my_task_no = (TextView) findViewByID(R.id.my_task_no);
		task_me_no = (TextView) findViewByID(R.id.task_me_no);
		my_take.setOnClickListener(this);
		take_me.setOnClickListener(this);

		local_task = (LinearLayout) findViewByID(R.id.local_task);
		local_task_add = (LinearLayout) findViewByID(R.id.local_task_add);
		local_task.setOnClickListener(this);
		local_task_add.setOnClickListener(this);
		local_num_btn = (TextView) findViewByID(R.id.local_num_btn);

		loadScreenData(types);
	}

	/**
	 * Counts rows of T_Business_TaskManage_Master with UploadState=0; a null result counts as 0.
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
						// The view update is handed to mHandler so it runs on the thread whose
						// looper mHandler is bound to, not in the loader callback.
						mHandler.sendEmptyMessage(0);
					}
				});
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Puts the count on the title bar every time; the local button label changes only when
			// the count is above 0, e.g. 4 gives "本地（4）".
			setUnhandleCount(localTaskCount);
			if (localTaskCount > 0) {
				local_num_btn.setText("本地（" + localTaskCount + "）");
			}
		}
	};
	private int searchindex = 0;// 搜索状态
	private EditText task_title_search;
	private Button search_btn;
	private Spinner search_item;// 选择搜索的分类
	private Spinner select_user;// 用户
	private Spinner select_date;// 日期
	private Spinner select_state;// 状态
	private LinearLayout sousuo_edit_lin;// 搜索是名称搜索
	private LinearLayout search_lin;// 搜索整体栏
	private TextView my_take;// 我派发的任务
	private TextView take_me;// 接到我的任务
	private TextView my_task_no;
	private TextView task_me_no;
	private LinearLayout local_task;// 本地任务
	private LinearLayout local_task_add;// 新建

	private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Reloads the current tab from page 1 whichever of the three value spinners changed.
			currentPages[types] = 1;
			loadScreenData(types);

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	private XListView.IXListViewListener xListeners = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			System.out.println("刷新了" + types);
			if (types == 1) {
				// Pull-to-refresh resets the current tab to page 1, so processInfo clears and
				// rebuilds the list.
				currentPages[1] = 1;
			} else {
				currentPages[0] = 1;
			}
			refreshScreenData(types);
		}

		@Override
		public void onLoadMore() {
			// Loads another page only once the shown list holds at least Constants.PAGE_SIZE rows,
			// so a short first page never triggers paging; the page number of the current tab is
			// increased and the new rows are appended.
			if (adapters != null && adapters.getCount() >= Constants.PAGE_SIZE) {
				if (types == 1) {
					currentPages[1]++;
				} else {
					currentPages[0]++;
				}
				refreshScreenData(types);
			}
		}

	};

	/**
	 * Checks connectivity first; with no network the message is shown in the list and no request
	 * is made.
	 */
	private void loadScreenData(int newScreenIndex) {

		if (!checkDataNetworkState()) {
			contents
					.showMessage(getString(R.string.message_center_no_network));
		} else {
			refreshScreenData(newScreenIndex);
		}
	}

	/**
	 * Builds and sends the list request for one tab. The tab index is stored in the request bundle
	 * as screenIndex so ParserAndProcessData can route the response back to it.
	 */
	private void refreshScreenData(int newScreenIndex) {
		try {
			System.out.println("inewndex" + newScreenIndex);
			String url = "";
			String msg = "";
			JSONObject jObject = new JSONObject();
			// Every request asks for Constants.PAGE_SIZE rows; the tab cases add Type 3, OnlySelf
			// 1 or 2 and that tab's page index.
			jObject.put("PageCount", Constants.PAGE_SIZE);
			OBHttpRequest request = new OBHttpRequest();
			request.setLoopBack(false);
			request.setMethodType(OBHttpRequest.HttpMethod.POST);

			Bundle bundle = new Bundle();
			bundle.putInt("screenIndex", newScreenIndex);
			request.setRequestParams(bundle);

			switch (newScreenIndex) {
			case 0:
				msg = getString(R.string.message_center_updating_my_task);
				url = ServerInfo.SERVER_TASK_ROAD_MAINTAIN_LIST_SAP;
				jObject.put("UserID", basicActivity.getUserInfo().getUserID());
				jObject.put("Type", 3);
				jObject.put("hf", "1");
				jObject.put("PageIndex", currentPages[0]);
				jObject.put("OnlySelf", 1);
				break;
			case 1:
				msg = getString(R.string.message_center_updating_my_task);
				url = ServerInfo.SERVER_TASK_ROAD_MAINTAIN_LIST_SAP;
				jObject.put("UserID", basicActivity.getUserInfo().getUserID());
				jObject.put("Type", 3);
				jObject.put("OnlySelf", 2);
				jObject.put("hf", "1");
				jObject.put("PageIndex", currentPages[1]);
				break;
			default:
				break;
			}

			jObject.put("SessionID", sessionid);
			jObject.put("DBName", "");
			// Filters are added only while the search bar is visible, so hiding it returns
			// unfiltered results on the next load.
			if (search_lin.getVisibility() == View.VISIBLE) {
				int itenIndex = search_item.getSelectedItemPosition();
				switch (itenIndex) {
				case 0:
					jObject.put("Title", task_title_search.getText().toString()
							.trim());
					break;
				case 1:
					jObject.put("Title", task_title_search.getText().toString()
							.trim());
					break;
				case 2:
					// The user filter replaces the UserID set above with the one chosen in the
					// spinner.
					jObject.put("UserID", ((UserInfo) select_user
							.getSelectedItem()).getUserID());
					break;
				case 3:
					// The date filter sends a start date counted back from now: position 0 keeps
					// today, 1 goes back one month, 2 three months, 3 six and 4 twelve; e.g.
					// position 2 sends the date three months ago.
					Calendar cal = Calendar.getInstance();
					int dateIndex = select_date.getSelectedItemPosition();
					switch (dateIndex) {
					case 0:
						cal.add(Calendar.DAY_OF_MONTH, 0);
						break;
					case 1:
						cal.add(Calendar.MONTH, -1);
						break;
					case 2:
						cal.add(Calendar.MONTH, -3);
						break;
					case 3:
						cal.add(Calendar.MONTH, -6);
						break;
					case 4:
						cal.add(Calendar.MONTH, -12);
						break;
					default:
						break;
					}
					jObject.put("TaskCreateDate",
							Constants.dDateFormat.format(cal.getTime()));
					break;
				case 4:
					int stateIndex = select_state.getSelectedItemPosition();
					switch (stateIndex) {
					case 0:
						jObject.put("ifFinish", 0);
						break;
					case 1:
						jObject.put("ifFinish", 1);
						break;
					// State position 2 asks for unfinished tasks whose end date is yesterday, so
					// it combines ifFinish 0 with TaskEndDate one day back.
					case 2:
						Calendar calen = Calendar.getInstance();
						calen.add(Calendar.DAY_OF_MONTH, -1);
						jObject.put("ifFinish", 0);
						jObject.put("TaskEndDate",
								Constants.dDateFormat.format(calen.getTime()));
						break;
					default:
						break;
					}
					break;
				default:
					break;
				}
			}
			request.setServerURL(url);
			request.setJsonString(jObject.toString());
			OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
			// When the provider is not yet bound the request is queued and sent later; otherwise
			// it is executed at once.
			if (!provider.isBound()) {
				provider.addToPenddingRequests(request);
			} else {
				provider.excuteHttpRequest(request, true, false);
			}
			((ScreenViewGroup) mWorkspace.getChildAt(0)).showMessage(msg);
			provider.hideWaitingDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 检查数据网络状态
	 * 
	 * @return true-网络已开启，否则返回false
	 */
	private boolean checkDataNetworkState() {
		// Reports false only when there is no active network or the active one says it is not
		// available.
		boolean netSataus = true;
		ConnectivityManager manager = (ConnectivityManager) basicActivity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = manager.getActiveNetworkInfo();
		if (networkinfo == null || !networkinfo.isAvailable()) {
			// 当前网络不可用
			netSataus = false;
		}
		return netSataus;
	}

	public void refreshListData(View v) {
		// Refetches the list for the workspace's current screen index rather than for types,
		// keeping that screen's current page number.
		mWorkspace.prepareScreen(mWorkspace.getCurrentScreenIndex());
		refreshScreenData(mWorkspace.getCurrentScreenIndex());
	}

	@Override
	protected String getRequestTag() {
		return "NewMyTaskMessegeFragment";
	}

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		// Both tab indexes go to processInfo; its result is not used, the first screen is
		// refreshed and DR_NORMAL_DATA is returned in every case.
		DataResult result = DataResult.DR_NORMAL_DATA;
		int index = request.getRequestParams().getInt("screenIndex");
		System.out.println("index:--" + index);
		switch (index) {
		case 0:
			processInfo(request, response);
			break;
		case 1:
			processInfo(request, response);
			break;
		default:
			break;

		}
		mWorkspace.refreshScreen(0);
		return DataResult.DR_NORMAL_DATA;
	}

	/**
	 * 处理列表数据
	 */
	private DataResult processInfo(OBHttpRequest request, OBHttpResponse response) {
		// Fills the tab's list from the response: page 1 or lower clears it and binds a new
		// adapter, a higher page appends and notifies the existing adapter. A null result array
		// removes the adapter and returns DR_EMPTY_DATA_RECORD.
		int index = getScreenIndexFromRequest(request);
		DataResult dr = DataResult.DR_NORMAL_DATA;
		JSONArray jsonArray = getResultContent(response);
		if (jsonArray != null) {
			System.out.println("结果" + jsonArray.toString());
			if (datas[index] == null) {
				datas[index] = new ArrayList<Object>();
			} else if (index == 1) {
				if (currentPages[1] <= 1) {
					datas[index].clear();
				}
			} else {
				if (currentPages[0] <= 1) {
					datas[index].clear();
				}
			}
			// Each element is parsed on its own; an element that throws JSONException is printed
			// and skipped, so the rest of the page still loads.
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					datas[index]
							.add(new TaskRoadDynamicCheckDynamicInfoFromServer()
									.fromJson(jsonArray.getJSONObject(i)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			int typess;
			if (types == 0) {
				typess = 3;
			} else if (types == 1) {
				typess = 3;
			} else {
				typess = 3;
			}
			if (index == 1) {
				if (currentPages[1] <= 1) {
					adapters = new TaskRoadDynamicCheckDynamicInfoAdapter(basicActivity,datas[index], typess,basicActivity,contents.getLvContent());
				    contents.setAdapter(adapters);
				} else {
					adapters.notifyDataSetChanged();
					// Passes the new list size and whether more pages may follow; e.g. 10 old rows
					// plus 10 new gives setselectIndex(20, true).
					contents.setselectIndex(datas[index].size(),
							(adapters != null && adapters.getCount() >= 10));
				}
			} else {
				if (currentPages[0] <= 1) {
					adapters = new TaskRoadDynamicCheckDynamicInfoAdapter(basicActivity,datas[index], typess,basicActivity,contents.getLvContent());
					 contents.setAdapter(adapters);
				} else {
					adapters.notifyDataSetChanged();
					contents.setselectIndex(datas[index].size(),
							(adapters != null && adapters.getCount() >= 10));
				}
			}
			// Load-more stays on while the list holds at least 10 rows, then the loading indicator
			// is stopped.
			contents.setMoreEnabled(adapters != null && adapters.getCount() >= 10);
			contents.stopLoadNotice();
		} else {
			contents.setAdapter(null);
			dr = DataResult.DR_EMPTY_DATA_RECORD;
		}
		return dr;
	}

	private int getScreenIndexFromRequest(OBHttpRequest request) {
		return request.getRequestParams().getInt("screenIndex");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_btn:
			// The search button reloads the current tab from page 1 using the filters now visible.
			currentPages[types] = 1;
			loadScreenData(types);
			break;
		case R.id.my_take:
			my_take.setTextColor(getResources().getColor(R.color.top_bg));
			my_take.setBackgroundResource(R.drawable.bg_lt_blue_yuan);
			take_me.setTextColor(getResources().getColor(R.color.tishiwenzi));
			take_me.setBackgroundResource(R.drawable.task_me_ziyuan);
			my_task_no.setBackgroundColor(getResources().getColor(
					R.color.gray_light));
			task_me_no.setBackgroundColor(getResources()
					.getColor(R.color.white));
			// Switching tabs restyles both labels, sets types and restarts that tab at page 1; the
			// received tab below does the same with the styles swapped.
			types = 0;
			currentPages[0] = 1;
			loadScreenData(0);
			break;
		case R.id.take_me:
			my_take.setTextColor(getResources().getColor(R.color.tishiwenzi));
			my_take.setBackgroundResource(R.drawable.task_me_ziyuan);
			take_me.setTextColor(getResources().getColor(R.color.top_bg));
			take_me.setBackgroundResource(R.drawable.bg_lt_blue_yuan);
			my_task_no.setBackgroundColor(getResources()
					.getColor(R.color.white));
			task_me_no.setBackgroundColor(getResources().getColor(
					R.color.gray_light));
			types = 1;
			currentPages[1] = 1;
			loadScreenData(1);
			break;
		case R.id.local_task:
			// Local task screens open with argument 3, the same task type the server requests
			// send; the add screen gets null in place of an existing task.
			startFragment(new TaskRoadMaintainLocalListFragment(3), true,
					"TaskRoadMaintainLocalListFragment", getRequestTag());
			break;
		case R.id.local_task_add:
			startFragment(new TaskRoadMaintainAddOrUpdateFragment(null, 3), true,
					"MyTaskAddOrUpdateFragment", getRequestTag());
			break;
		default:
			break;
		}
		// The base class gets every click after the cases above are handled.
		super.onClick(v);
	}

	/**
	 * Holds the type given at construction; its onclick body is empty, so a click through it does
	 * nothing.
	 */
	private class UnhandleClickListener implements TitleBar.OnUnhandleButtonClickListener {
		private int type;

		public UnhandleClickListener(int type) {
			this.type = type;
		}

		@Override
		public void onclick() {
		}
	}
}
