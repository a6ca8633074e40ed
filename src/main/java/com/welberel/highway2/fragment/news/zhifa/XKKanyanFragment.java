/*
 * Shows a single-screen, paged list of licence inspection records fetched from the server and
 * opens KanyanFragment for a tapped item. initContent builds the screen and asks for page 1.
 * refreshScreenData posts a request tagged with its screen index. ParserAndProcessData routes the
 * reply through that index to xzxkInfo, which rebuilds the list and adapter. Pull-to-refresh moves
 * back one page, and load-more moves forward only after a full page. In parallel, loadTaskCount
 * counts local t_xzxk rows and posts to mHandler, which shows that count on the title bar and
 * links it to LocalXZXKListFragment.
 */
package com.welberel.highway2.fragment.news.zhifa;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.adapter.news.JuBaosAdapter;
import com.welberel.highway2.bo.zhifa.XKResult;
import com.welberel.highway2.bo.zhifa.XZXK;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.LocalDataLoader;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.TitleBar;
import com.welberel.highway2.common.httpservice.OBHttpCommProvider;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpResponse;
import com.welberel.highway2.data.GlobalData;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.fragment.OBHttpCommFragement;
import com.welberel.highway2.network.NetUtils;
import com.welberel.highway2.screen.ScreenViewGroup;
import com.welberel.highway2.widgt.XListView.XListView;
import com.welberel.highway2.workspace.OnTurnScreenListener;
import com.welberel.highway2.workspace.Workspace;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XKKanyanFragment extends OBHttpCommFragement implements
		OnTurnScreenListener{
	private BasicTable basictable;
	private String sessionid;
	// 首页分页加载相关属性
	private int currentPages[] = { 1 };
	/**
	 * The arrays below are indexed by screen index and sized for the one screen, MAX_SCREEN_COUNT.
	 * currentPages holds each screen's 1-based page number.
	 */
	private BaseAdapter[] adapters = new BaseAdapter[1];
	private List<Object>[] datas = new List[1];

	private XListView.IXListViewListener[] xListeners = new XListView.IXListViewListener[1];
	private Workspace mWorkspace = null;
	/**
	 * Records the screens that have had a normal data reply. loadScreenData only sends a request
	 * once this list exists, which happens in initContent.
	 */
	private List<Integer> mDisplayedScreen = null;
	private ScreenViewGroup[] contents = new ScreenViewGroup[1];
	private final int MAX_SCREEN_COUNT = 1;
	private int localTaskCount;
	private int currentItemIndex = 0;
	/**
	 * Any message sets up the title bar's unhandled-item button. The message code is not checked.
	 * The button opens LocalXZXKListFragment and shows the localTaskCount stored by loadTaskCount.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			setOnUnhandleClickListener(new TitleBar.OnUnhandleButtonClickListener() {

				@Override
				public void onclick() {
					startFragment(new LocalXZXKListFragment(), true,
							"LocalXZXKListFragment", getTag());
				}
			});
			setUnhandleCount(localTaskCount);
		}
	};

	/**
	 * 构造函数
	 */
	public XKKanyanFragment() {

		super(R.layout.law_xkkanyan_fragment, null);

		// One listener is made per screen. index is copied into a final local so each anonymous
		// listener captures its own screen.
		for (int i = 0; i < xListeners.length; i++) {
			final int index = i;
			xListeners[i] = new XListView.IXListViewListener() {

				@Override
				public void onRefresh() {
					// Pull-to-refresh steps back one page without going below 1, then fetches
					// again. For example, page 3 goes to page 2, and page 1 stays at 1.
					if (currentPages[index] > 1) {
						currentPages[index]--;
					}
					refreshScreenData(index);
				}

				@Override
				public void onLoadMore() {
					// More is loaded only when the current adapter holds exactly
					// Constants.PAGE_SIZE items. A shorter page is taken as the last one, and the
					// page number is left alone.
					if (adapters[index] != null
							&& adapters[index].getCount() == Constants.PAGE_SIZE) {
						currentPages[index]++;
						refreshScreenData(index);
					}
				}

			};
		}

	}

	/*
	 * 刷新指定屏幕
	 */

	private void refreshScreenData(int newScreenIndex) {
		try {
			String url = "";
			String msg = "";
			JSONObject jObject = new JSONObject();
			// The body sent under the "param" name is JSON with PageCount, the user's organisation
			// code as depart_id, and the current PageIndex.
			jObject.put("PageCount", Constants.PAGE_SIZE);
			OBHttpRequest request = new OBHttpRequest();
			request.setLoopBack(false);
			request.setMethodType(OBHttpRequest.HttpMethod.POST);
			request.setParamName("param");
			Bundle bundle = new Bundle();
			// The screen index travels with the request so the reply can be sent back to the same
			// screen.
			bundle.putInt("screenIndex", newScreenIndex);
			request.setRequestParams(bundle);

			switch (newScreenIndex) {
			case 0:
				// 查询许可文件
				msg = getString(R.string.check_updating_jubao);
				url = ServerInfo.SERVER_GET_XUKEKanyan;
				jObject.put("depart_id", basicActivity.getUserInfo()
						.getOrganStrucCode());
				jObject.put("PageIndex", currentPages[0]);
				break;
			default:
				break;
			}
			request.setServerURL(url);
			request.setJsonString(jObject.toString());
			OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();

			// An unbound provider queues the request instead of sending it.
			if (!provider.isBound()) {
				provider.addToPenddingRequests(request);
			} else {
				provider.excuteHttpRequest(request, true, false);

			}

			// “正在获取”数据对话框信息显示
			provider.updateWaitingDialogMessage(msg);

			((ScreenViewGroup) mWorkspace.getChildAt(newScreenIndex))
					.showMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("许可勘验");
		sessionid = GlobalData.getInstance().getSessionID();
		localTaskCount = 0;
		// Starts the local count of t_xzxk rows. Its result reaches the title bar through
		// mHandler.
		loadTaskCount();
		setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {

			@Override
			public void onclick() {
				back();
			}
		});
	}
	@Override
	protected void initContent() {
		basictable = new BasicTable(basicActivity, null);
		// The list is kept but cleared, so every time the content is rebuilt, all screens count as
		// not yet shown.
		if (mDisplayedScreen == null) {
			mDisplayedScreen = new ArrayList<Integer>();
		}
		mDisplayedScreen.clear();

		// 初始化Workspace，添加屏幕
		mWorkspace = (Workspace) findViewByID(R.id.workspace_screen);
		LayoutInflater li = LayoutInflater.from(basicActivity);
		for (int i = 0; i < MAX_SCREEN_COUNT; i++) {
			contents[i] = (ScreenViewGroup) li.inflate(
					R.layout.law_check_center_fragment_screen, mWorkspace,
					false);
			contents[i].setIXListViewListener(xListeners[i]);
			mWorkspace.addView(contents[i]);
		}

		// 注册屏幕切换监听器
		mWorkspace.setOnTurnScreenListener(new OnTurnScreenListener() {

			@Override
			public void OnTurnScreen(int screenCount, int curScreenIndex,
					int newScreenIndex) {
				mWorkspace.snapToScreen(0);
			}

		});
		// This call replaces the listener registered just above. Turning screens therefore runs
		// this fragment's OnTurnScreen, which loads data.
		mWorkspace.setOnTurnScreenListener(this);
		// Requests page 1 if the network is up. Otherwise the screen shows the no-network message.
		loadScreenData(0);
		mWorkspace.snapToScreen(0);

	}

	// 从服务器请求数据时，增加分辨标记
	@Override
	protected String getRequestTag() {
		return "XKKanyanFragment";
	}

	/*
	 * 返回数据处理函数，使用getScreenIndexFromRequest(request);
	 * 辨别是哪个屏幕请求的数据，返回给哪个屏幕
	 */

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		// The result computed here only decides whether the screen is marked shown and its message
		// hidden. The method itself returns DR_NORMAL_DATA in every case.
		DataResult dr = DataResult.DR_NORMAL_DATA;
		// 获取需要更新的屏幕下标，
		int index = request.getRequestParams().getInt("screenIndex");

		// 根据返回的滚动屏幕下标，调用不同的解析和处理函数
		switch (index) {
		case 0:
			dr = xzxkInfo(request, response);

			break;

		}

		// 首次加载屏幕数据时对换屏着显示不同的文字
		if ((dr == DataResult.DR_NORMAL_DATA)
				&& (!mDisplayedScreen.contains(index))) {
			// Adds the index only on the first normal reply for that screen, so the list holds no
			// duplicates.
			mDisplayedScreen.add(index);
		}
		if (dr == DataResult.DR_NORMAL_DATA)
			contents[index].hideMessage();

		mWorkspace.refreshScreen(index);
		return DataResult.DR_NORMAL_DATA;
	}

	// 解析许可勘验列表数据
	private DataResult xzxkInfo(OBHttpRequest request, OBHttpResponse response) {
		int index = getScreenIndexFromRequest(request);
		DataResult dr = DataResult.DR_NORMAL_DATA;
		// A null array empties the list view and yields DR_EMPTY_DATA_RECORD.
		JSONArray jsonArray = (JSONArray) getResultContent(response);
		System.out.println(String.valueOf(jsonArray));

		if (jsonArray == null) {
			contents[index].setAdapter(null);
			dr = DataResult.DR_EMPTY_DATA_RECORD;
		} else {

			// The same list object is reused and cleared, so the new adapter and click listener
			// read the current page's items.
			if (datas[index] == null) {
				datas[index] = new ArrayList<Object>();
			} else {
				datas[index].clear();
			}

			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					XKResult xzxk = new XKResult();
					xzxk.fromJson(jsonArray.getJSONObject(i));
					datas[index].add(xzxk);
				}

				// A new adapter is built for each reply. Each row shows the record's Sqxknr text.
				adapters[index] = new JuBaosAdapter(basicActivity,
						datas[index]) {
					@Override
					protected void setText(TextView v, int position) {
						v.setText(((XKResult) datas[index].get(position))
								.getSqxknr());
					}
				};

				// An empty result array hides the list view instead of showing an empty list.
				if (datas[index].size() > 0) {
					contents[index].getLvContent().setVisibility(View.VISIBLE);
				} else {
					contents[index].getLvContent().setVisibility(View.GONE);
				}
				contents[index]
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// One is subtracted from the click position to get the element of
								// datas. Position 1 maps to the first record.
								XKResult xkResult = (XKResult) datas[index]
										.get(position - 1);
								XZXK xzxk = new XZXK();
								xzxk.setAJSL_ID(xkResult.getAjsl_id());
								startFragment(new KanyanFragment(xkResult,xzxk,false),
										true, "KanyanFragment", getTag());
							}
						});
				contents[index].setAdapter(adapters[index]);
				// Load-more stays enabled only when the page holds at least 15 items.
				contents[index]
						.setMoreEnabled((adapters[index] != null && adapters[index]
								.getCount() >= 15));
				contents[index].stopLoadNotice();
			} catch (IllegalArgumentException e) {

				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return dr;
	}

	private int getScreenIndexFromRequest(OBHttpRequest request) {
		return request.getRequestParams().getInt("screenIndex");

	}

	private void loadScreenData(int newScreenIndex) {
		// With no network, the message is shown and no request is made.
		if (!NetUtils.isNetworkConnected(basicActivity)) {
			contents[newScreenIndex]
					.showMessage(getString(R.string.message_center_no_network));
		} else {
			if (mDisplayedScreen != null) {
				refreshScreenData(newScreenIndex);
			}
		}
	}

	@Override
	public void OnTurnScreen(int screenCount, int curScreenIndex,
			int newScreenIndex) {
		// Turning to a screen loads that screen's data.
		loadScreenData(newScreenIndex);
	}

	private void loadTaskCount() {
		Bundle paramsBuilder = new Bundle();
		// An empty SELECT is passed as the condition. The row count of t_xzxk becomes the number
		// shown on the title bar.
		paramsBuilder.putString(LocalDataLoader.TABLE_NAME, "t_xzxk");
		// 获取多个条件
		paramsBuilder.putString(LocalDataLoader.SELECT, "");
		// 读数据库
		new LocalDataLoader(basicActivity, paramsBuilder, XZXK.class,
				new LocalDataLoader.OnExcuteEndListener() {

					@Override
					public void onExcuteEnd(List<Object> data) {
						// A null result counts as 0. Sending the message makes the title bar
						// update run on mHandler's thread.
						localTaskCount = (data == null) ? 0 : data.size();
						mHandler.sendEmptyMessage(1);
					}
				});
	}
	
}
