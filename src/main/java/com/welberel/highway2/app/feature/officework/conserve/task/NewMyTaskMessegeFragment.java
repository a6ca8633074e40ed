/*
 * Shows two server-side task lists as tabs (0 and 1), with a collapsible search panel and a button
 * that shows how many local tasks are still unsent. initContent builds the views and loads the
 * current tab. loadScreenData checks the network, then refreshScreenData posts a JSON query and
 * tags the request with its tab index. ParserAndProcessData routes the response to processInfo,
 * which rebuilds or extends that tab's rows and the shared adapter. currentPages, datas, adapters
 * and types are shared by the tab buttons, spinners, pull-to-refresh and load-more handlers.
 * Separately, onActivityCreated counts unsent local rows through LocalDataLoader and mHandler
 * shows that count.
 */
package com.welberel.highway2.app.feature.officework.conserve.task;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.welberel.highway2.app.base.adapter.TaskRoadDynamicCheckDynamicInfoAdapter;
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
import com.welberel.highway2.app.customview.workspace.Workspace;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.feature.officework.conserve.task.screen.ScreenViewGroup;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.widgt.XListView.XListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description 任务管理列表
 */
public class NewMyTaskMessegeFragment extends OBHttpCommFragement implements
		View.OnClickListener {
	/**
	 * Page number per tab, indexed by tab (0 or 1). It is set back to 1 by refresh, tab switch,
	 * search and filter change, raised by load-more, and lowered again when a later page comes
	 * back empty.
	 */
	private int[] currentPages = new int[] { 1, 1 };
	/**
	 * Rows gathered so far for each tab. processInfo creates each list on first use and clears it
	 * when page 1 arrives, so later pages append to it.
	 */
	private List<Object>[] datas = new List[2];

	private Animation alpaout;// 透明动画
	private Animation alpain;// /动画展示
	/**
	 * 所有的内容面板
	 */
	private Workspace mWorkspace = null;
	/**
	 * Tab index used by the listeners and by refreshScreenData; the request switch handles only 0
	 * and 1.
	 */
	private int types = 0;// 当前列表类型
	private String sessionid;

	/**
	 * search_item decides which of the other controls is visible. The other three spinners supply
	 * filter values when a request is built.
	 */
	private Spinner search_item, select_user, select_date, select_state;// 选择搜索条件
	/**
	 * Counts menu-button presses. An even value shows the search panel and an odd one hides it, so
	 * press 1 (value 0) shows it and press 2 (value 1) hides it.
	 */
	private int searchindex = 0;
	private LinearLayout search_lin, sousuo_edit_lin;// 搜索
	private EditText task_title_search;//编辑框
	private Button search_btn;//确认搜索
	private TextView my_take, take_me;//列表切换标签
	private View my_take_line, take_me_line;
	private TextView no_msg_txt;//空提示
	private LinearLayout local_task;//本地
	private TextView local_num_btn;
	private LinearLayout local_task_add;//本地添加
	/**
	 * Written by the LocalDataLoader callback and read by mHandler when it updates the label.
	 */
	private int localTaskCount;	//本地未上传任务数
	private ScreenViewGroup contents;//滑动控件
	/**
	 * The adapter currently set on the list; there is only one for both tabs. processInfo replaces
	 * it when page 1 loads and otherwise only notifies it.
	 */
	private BaseAdapter adapters;//适配器
	//加载弹窗
	private LoadingDialog loadingDialog;
	private int localTaskReplyCount;
	/**
	 * The loader callback only stores the count and sends an empty message. This handler then
	 * updates the title-bar count and the label on the thread whose Looper the handler was built
	 * with. A zero count leaves the label text as it was.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			setUnhandleCount(localTaskCount);
			if (localTaskCount > 0) {
				local_num_btn.setText("本地（" + localTaskCount + "）");
			}
		};
	};

	/**
	 * 
	 * @Description 初始化类
	 */
	public NewMyTaskMessegeFragment() {
		super(R.layout.tl_newmytask_ftagment, null);

	}
	/**
	 * 
	 * @Description 初始化
	 * @param index
	 */
	public NewMyTaskMessegeFragment(int index) {
		// The index becomes the starting tab; initContent styles the tab strip for tab 1 and loads
		// that tab first.
		super(R.layout.tl_newmytask_ftagment, null);
		this.types = index;
	}
	/**
	 * 
	 * @Description 活动创建
	 */
	@Override
	public void onActivityCreated(android.os.Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The session id is read once here and sent as SessionID in every list request.
		sessionid = GlobalData.getInstance().getSessionID();
		setTitle("我的任务");
		setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {

			@Override
			public void onclick() {
				back();
			}
		});// 回退
		setMenuButtonIconDrawable(getResources().getDrawable(
				R.drawable.chat_icon_search_interest_group));// 菜单
		setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
			
			@Override
			public void onclick() {
				// Parity of searchindex picks show or hide. Hiding the panel also turns off the
				// filters, because refreshScreenData reads them only while search_lin is visible.
				if(searchindex % 2 ==0){
					//显示
					search_lin.setAnimation(alpain);
					search_lin.setVisibility(View.VISIBLE);
				}else{
					search_lin.setAnimation(alpaout);
					search_lin.setVisibility(View.GONE);
				}
				searchindex++;
			}
		});
		// Starts the count of unsent local tasks; the result arrives later through mHandler.
		loadTaskCount();
	}
	
	/**
	 * Shared by the user, date and state spinners. Any new choice restarts the current tab at page
	 * 1 and reloads, so the filtered list replaces the old rows.
	 */
	private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			currentPages[types] = 1;
			loadScreenData(types);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};
	/**
	 * 初始化控件
	 */
	@Override
	protected void initContent() {
		// Every view used by refreshScreenData must be found here before the loadScreenData call
		// at the end. That call reads search_lin, the spinners and mWorkspace's first child.
		loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1);
		// 实例化动画
		alpaout = (Animation) AnimationUtils.loadAnimation(basicActivity,
				R.anim.alpa_out);
		alpain = (Animation) AnimationUtils.loadAnimation(basicActivity,
				R.anim.alpa_in);
		mWorkspace = (Workspace) findViewByID(R.id.task_workspace_screen);

		// The only screen added to the workspace. refreshScreenData reaches it again as child 0,
		// and ParserAndProcessData always refreshes screen 0.
		contents = (ScreenViewGroup) LayoutInflater.from(basicActivity)
				.inflate(R.layout.tl_mytask_center_container, mWorkspace, false);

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
		select_user.setAdapter(getUserInfoAdpter(true));
		select_date = (Spinner) findViewByID(R.id.select_date);
		select_date.setAdapter(ArrayAdapter.createFromResource(basicActivity,
				R.array.task_search_date, R.layout.simpple_spinner_item2));
		select_state = (Spinner) findViewByID(R.id.select_state);
		select_state.setAdapter(ArrayAdapter.createFromResource(basicActivity,
				R.array.task_search_state, R.layout.simpple_spinner_item2));
		// Positions 0 and 1 both show the text box, 2 the user spinner, 3 the date spinner and 4
		// the state spinner. This matches the switch on the same position in refreshScreenData.
		search_item.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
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

				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		select_user.setOnItemSelectedListener(itemSelectedListener);
		select_date.setOnItemSelectedListener(itemSelectedListener);
		select_state.setOnItemSelectedListener(itemSelectedListener);

		my_take = (TextView) findViewByID(R.id.my_take);
		take_me = (TextView) findViewByID(R.id.take_me);
		my_take_line = findViewByID(R.id.my_take_line);
		take_me_line = findViewByID(R.id.take_me_line);
		my_take.setOnClickListener(this);
		take_me.setOnClickListener(this);

		no_msg_txt = (TextView) findViewByID(R.id.no_msg_txt);
		local_task = (LinearLayout) findViewByID(R.id.local_task);
		local_task_add = (LinearLayout) findViewByID(R.id.local_task_add);
		local_task.setOnClickListener(this);
		local_task_add.setOnClickListener(this);
		local_num_btn = (TextView) findViewByID(R.id.local_num_btn);

		// Highlights the second tab when the fragment was built with index 1.
		if (types == 1) {
			my_take.setTextColor(getResources().getColor(R.color.tishiwenzi));
			take_me.setTextColor(getResources().getColor(R.color.top_bg));
			my_take_line.setVisibility(View.GONE);
			take_me_line.setVisibility(View.VISIBLE);
			types = 1;
		}
		loadScreenData(types);
	}
	/**
	 * 加载本地未上传任务数
	 */
	private void loadTaskCount() {
		// Query for rows of T_Business_TaskManage_Master whose UploadState is 0. The count is the
		// number of rows returned, and a null result counts as 0.
		Bundle args = new Bundle();
		args.putString(LocalDataLoader.TABLE_NAME,
				"T_Business_TaskManage_Master");
		args.putString(LocalDataLoader.SELECT,
				"UploadState=0");

		new LocalDataLoader(basicActivity, args, MyTaskMasterInfo.class,
				new LocalDataLoader.OnExcuteEndListener() {

					@Override
					public void onExcuteEnd(List<Object> items) {

						localTaskCount = items == null ? 0 : items.size();
						mHandler.sendEmptyMessage(0);
					}
					
				});
	}

	
	/**
	 * Both list gestures act on the current tab. Refresh goes back to page 1; load-more moves one
	 * page forward.
	 */
	private XListView.IXListViewListener xListeners = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			System.out.println("刷新了" + types);
			// Refresh goes back to page 1, so processInfo rebuilds the list from scratch.
			if (types == 1) {
				// 刷新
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
			// Load-more asks for the next page only when the adapter holds at least a full page of
			// rows. A short list is treated as complete, so no request is sent.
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
	 * 网络可用时加载数据
	 * @param inewndex
	 */
	private void loadScreenData(int inewndex) {
		// With no usable network this returns without a request or dialog and leaves the list
		// unchanged. refreshListData and the list gestures call refreshScreenData directly and
		// skip this check.
		if (!checkDataNetworkState()) {
			return;
		}
		refreshScreenData(inewndex);
	}
	/**
	 * 请求服务器数据
	 * @param inewndex
	 */
	private void refreshScreenData(int inewndex) {
		try {
			System.out.println("inewndex" + inewndex);
			JSONObject object = new JSONObject();
			object.put("PageCount", Constants.PAGE_SIZE);// 每页多少条
			OBHttpRequest request = new OBHttpRequest();
			request.setLoopBack(false);
			request.setMethodType(OBHttpRequest.HttpMethod.POST);
			Bundle b = new Bundle();
			// The tab index travels with the request, so the response is stored under the tab that
			// asked for it, even if types has changed since.
			b.putInt("screenIndex", inewndex);
			request.setRequestParams(b);
			// 0， 我负责的 1，我录入的
			String url = "";
			// Both tabs use the same URL, Type and hf; they differ in OnlySelf and in which page
			// counter is sent. Any other index leaves url empty.
			switch (inewndex) {
			case 0:
				getString(R.string.message_center_updating_my_task);
				url = ServerInfo.SERVER_TASK_ROAD_MAINTAIN_LIST_SAP;
				object.put("UserID", basicActivity.getUserInfo().getUserID());
				object.put("Type", 3);// 类型
				object.put("hf", "1");
				object.put("PageIndex", currentPages[0]);// 页数
				object.put("OnlySelf", 1);
				break;
			case 1:
				getString(R.string.message_center_updating_my_task);
				url = ServerInfo.SERVER_TASK_ROAD_MAINTAIN_LIST_SAP;
				object.put("UserID", basicActivity.getUserInfo().getUserID());
				object.put("Type", 3);// 类型
				object.put("OnlySelf", 2);
				object.put("hf", "1");
				object.put("PageIndex", currentPages[1]);// 页数
				break;

			}
			object.put("SessionID", sessionid);
			object.put("DBName", "");
			// Filters are added only while the search panel is visible. Case 2 overwrites the
			// UserID put above with the chosen user's id.
			if (search_lin.getVisibility() == View.VISIBLE) {
				int ishowi = search_item.getSelectedItemPosition();
				switch (ishowi) {
				case 0:
					String tittle = task_title_search.getText().toString()
							.trim();
					object.put("Title", tittle);
					break;

				case 1:
					String tittle2 = task_title_search.getText().toString()
							.trim();
					object.put("Title", tittle2);
					break;

				case 2:
					object.put("UserID",((UserInfo)select_user.getSelectedItem()).getUserID());
					break;

				// Each date choice sets a lower bound on creation date relative to now: position 0
				// means today, and 1 to 4 step back 1, 3, 6 or 12 months. The result is formatted
				// with Constants.dDateFormat.
				case 3:
					Calendar cal = Calendar.getInstance();
					switch (select_date.getSelectedItemPosition()) {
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

					}
					object.put("TaskCreateDate",
							Constants.dDateFormat.format(cal.getTime()));
					break;

				// States 0 and 1 send ifFinish as given. State 2 sends ifFinish 0 plus TaskEndDate
				// set to one day before now.
				case 4:
					Calendar cals = null;
					switch (select_state.getSelectedItemPosition()) {
					case 0:
						object.put("ifFinish", 0);
						break;

					case 1:
						object.put("ifFinish", 1);
						break;

					case 2:
						cals = Calendar.getInstance();
						cals.add(Calendar.DAY_OF_MONTH, -1);
						object.put("ifFinish", 0);
						object.put("TaskEndDate",
								Constants.dDateFormat.format(cals.getTime()));
						break;

					}
					break;

				}
			}
			request.setServerURL(url);
			request.setJsonString(object.toString());
			Log.i(getRequestTag(), "mytask"+object.toString());
			
			OBHttpCommProvider commProvider = (OBHttpCommProvider) getOBHttpCommProvider();
			// If the provider is not bound yet, the request waits in its pending queue instead of
			// being executed now.
			if (!commProvider.isBound()) {
				commProvider.addToPenddingRequests(request);
			} else {
				commProvider.excuteHttpRequest(request, true, false);
			}
			((ScreenViewGroup) mWorkspace.getChildAt(0)).hideMessage();
			// Hides the provider's waiting dialog and shows this fragment's own loadingDialog;
			// ParserAndProcessData dismisses it when a response is handled.
			commProvider.hideWaitingDialog();

			if (loadingDialog != null && !loadingDialog.isShowing()) {
				loadingDialog.show();
			}

		} catch (Exception e) {
			// Any exception here is only printed. If it happens before the request reaches the
			// provider, nothing is sent and no dialog appears.
			e.printStackTrace();
		}

	}
	/**
	 * 
	 * @return 网络是否可用
	 */
	private boolean checkDataNetworkState() {
		// True only when an active network exists and reports itself available.
		ConnectivityManager connectivity = (ConnectivityManager) basicActivity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * 刷新当前屏数据
	 * @param v
	 */
	public void refreshListData(View v) {
		// Reloads the workspace's current screen index with no network check and no page reset, so
		// it fetches whatever page that tab's counter holds.
		mWorkspace.prepareScreen(mWorkspace.getCurrentScreenIndex());
		refreshScreenData(mWorkspace.getCurrentScreenIndex());
	}
	/**
	 * 
	 * @param request
	 * @param response
	 * @return
	 * 处理数据
	 */
	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		DataResult result = DataResult.DR_NORMAL_DATA;
		// The tab index comes from the request bundle, not from types, so a reply is matched to
		// the tab that sent it.
		int inewndex = request.getRequestParams().getInt("screenIndex");
		System.out.println("index:--" + inewndex);
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		switch (inewndex) {
		case 0:// 我负责的
			processInfo(request, response);
			break;
		case 1:
			processInfo(request, response);
			break;

		}
		// Screen 0 is refreshed in every case, since only one screen is added to the workspace.
		mWorkspace.refreshScreen(0);
		return DataResult.DR_NORMAL_DATA;
	}
	/**
	 * 
	 * @param request
	 * @param response
	 * @return
	 * 处理数据
	 */
	private DataResult processInfo(OBHttpRequest request,
			OBHttpResponse response) {
		// Handles one page of results for the tab stored in the request.
		int inewndex = getScreenIndexFromRequest(request);// 屏幕索引
		DataResult result = DataResult.DR_NORMAL_DATA;
		JSONArray data = getResultContent(response);
		// An empty response to a later page steps the page counter back and keeps the shown rows.
		// An empty first page clears the list view and shows the empty hint.
		if (data == null) {
			if (currentPages[inewndex] > 1) {
				currentPages[inewndex]--;
				contents.stopLoadNotice();
				return DataResult.DR_EMPTY_DATA_RECORD;
			}
			contents.setAdapter(null);
			no_msg_txt.setVisibility(View.VISIBLE);
			contents.stopLoadNotice();
			return DataResult.DR_EMPTY_DATA_RECORD;
		}
		no_msg_txt.setVisibility(View.GONE);
		
		System.out.println("结果" + data.toString());
		// Page 1 replaces the tab's rows; any later page appends to them.
		if (datas[inewndex] == null) {
			datas[inewndex] = new ArrayList<Object>();
		} else {
			if (inewndex == 1) {
				if (currentPages[1] <= 1) {
					datas[inewndex].clear();
				}
			} else {
				if (currentPages[0] <= 1) {
					datas[inewndex].clear();
				}
			}
		}
		// A row that fails to parse is skipped, so a page can add fewer rows than the server
		// returned.
		for (int i = 0; i < data.length(); i++) {
			try {
				datas[inewndex].add(new TaskRoadDynamicCheckDynamicInfoFromServer().fromJson(data.getJSONObject(i)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		switch (types) {
		case 3:

			break;

		}
		// On page 1 a fresh adapter over the tab's list is installed. On later pages the existing
		// adapter is notified, and the list is given the new row count and whether more may
		// follow.
		if (inewndex == 1) {
			if (currentPages[1] <= 1) {
				adapters = new TaskRoadDynamicCheckDynamicInfoAdapter(
						basicActivity, datas[inewndex], 3, basicActivity,
						contents.getLvContent());
				contents.setAdapter(adapters);
			} else {
				adapters.notifyDataSetChanged();
				contents.setselectIndex(
						datas[inewndex].size(),
						adapters == null ? false : adapters.getCount() >= 10);
			}
		} else {
			if (currentPages[0] <= 1) {
				adapters = new TaskRoadDynamicCheckDynamicInfoAdapter(
						basicActivity, datas[inewndex], 3, basicActivity,
						contents.getLvContent());
				contents.setAdapter(adapters);
			} else {
				adapters.notifyDataSetChanged();
				contents.setselectIndex(
						datas[inewndex].size(),
						adapters == null ? false : adapters.getCount() >= 10);
			}

		}
		// The empty hint follows the final adapter count, so a page of only unparsable rows still
		// shows it.
		if (adapters.getCount() > 0) {
			no_msg_txt.setVisibility(View.GONE);
		} else {
			no_msg_txt.setVisibility(View.VISIBLE);
		}
		// More loading stays enabled while the list holds at least 10 rows.
		contents.setMoreEnabled(adapters == null ? false  : adapters.getCount() >= 10);
		contents.stopLoadNotice();
		
		return result;
	}
	/**
	 * 
	 * @param request
	 * @return
	 * 从请求中获取屏幕索引
	 */
	private int getScreenIndexFromRequest(OBHttpRequest request) {
		// Same key as written in refreshScreenData; a bundle without it yields 0.
		Bundle b = request.getRequestParams();
		return b.getInt("screenIndex");
	}


	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

	@Override
	public String getRequestTag() {
		return "NewMyTaskMessegeFragment";
	}

	@Override
	public void onClick(View v) {
		// After any of these cases the click is also passed on to super.onClick.
		switch (v.getId()) {
		case R.id.my_take:
			my_take.setTextColor(getResources().getColor(R.color.top_bg));
			take_me.setTextColor(getResources().getColor(R.color.tishiwenzi));
			my_take_line.setVisibility(View.VISIBLE);
			take_me_line.setVisibility(View.GONE);
			// Switching tabs resets that tab's page counter, so the reload rebuilds the tab's list
			// from page 1.
			types = 0;
			// Only the chosen tab's counter is reset; the other tab keeps its page.
			currentPages[0] = 1;
			loadScreenData(0);
			break;

		case R.id.take_me:
			my_take.setTextColor(getResources().getColor(R.color.tishiwenzi));
			take_me.setTextColor(getResources().getColor(R.color.top_bg));
			my_take_line.setVisibility(View.GONE);
			take_me_line.setVisibility(View.VISIBLE);
			types = 1;
			currentPages[1] = 1;
			loadScreenData(1);
			break;

		case R.id.local_task:
			// Opens the local list and the local add form with type 3, added under this fragment's
			// request tag.
			startFragment(new TaskRoadMaintainLocalListFragment(3), true,
					"TaskRoadMaintainLocalListFragment",
					getRequestTag());
			break;

		case R.id.local_task_add:
			startFragment(
					new TaskRoadMaintainAddOrUpdateFragment(null, 3),
					true,
					"MyTaskAddOrUpdateFragment", getRequestTag());
			break;

		case R.id.search_btn:
			// Search restarts the current tab at page 1, so the results replace the rows shown.
			if (types == 1) {
				currentPages[1] = 1;
			} else {
				currentPages[0] = 1;
			}
			loadScreenData(types);
			break;

		}
		super.onClick(v);
	}

	/**
	 * Keeps the type passed to it; its onclick has no body.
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
