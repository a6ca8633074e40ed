/*
 * Shows two paged, expandable lists of documents for approval, one per screen of a swipeable
 * Workspace, and keeps the tabs in step with the visible screen. A tab click or a swipe reaches
 * loadScreenData, which checks the network before refreshScreenData posts a JSON page request
 * tagged with its screen index. ParserAndProcessData reads that index back from the response and
 * hands it to processInfo or yibanInfo. Those parsers rebuild the screen's tree rows and adapter,
 * and record how many cases arrived; the load-more listener uses that count to decide whether
 * another page exists. Every per-screen array is indexed by the same screen index, 0 or 1.
 */
package com.welberel.highway2.fragment.news.zhifa;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.welberel.highway2.R;
import com.welberel.highway2.adapter.news.SimpleTreeAdapter;
import com.welberel.highway2.bo.zhifa.FileBean;
import com.welberel.highway2.bo.zhifa.WSInfo;
import com.welberel.highway2.bo.zhifa.WSMsg;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.TitleBar;
import com.welberel.highway2.common.httpservice.OBHttpCommProvider;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpResponse;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.fragment.OBHttpCommFragement;
import com.welberel.highway2.network.NetUtils;
import com.welberel.highway2.screen.ScreenViewGroup;
import com.welberel.highway2.view.tree.bean.Node;
import com.welberel.highway2.view.tree.bean.TreeListViewAdapter;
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
 * 文书审批
 */
@SuppressLint("ValidFragment")
public class OfficialExamineFragment extends OBHttpCommFragement implements
		OnTurnScreenListener {

	/**
	 * One-based page number per screen, sent as PageIndex; load-more raises it and pull-to-refresh
	 * lowers it, never below 1.
	 */
	private int[] currentPages = { 1, 1 }; // 当前页数

	// Number of top-level cases in the last page received for each screen.
	private int[] caseCounts = { 0, 0 };

	// 各界面的数据
	private TreeListViewAdapter[] adapters = new TreeListViewAdapter[2]; // 展开树形列表的适配器
	/**
	 * Flattened tree rows per screen: each case row is followed by its document rows; the list is
	 * cleared and refilled on every response, not appended to.
	 */
	private List<FileBean>[] mDatas = new List[2]; // 展开树形列表的内容

	/**
	 * Pull-to-refresh and load-more callbacks per screen, created in the constructor and attached
	 * to the screens in initContent.
	 */
	private XListView.IXListViewListener[] xListeners = new XListView.IXListViewListener[2];
	private AdapterView.OnItemClickListener[] itemclicklistener = new AdapterView.OnItemClickListener[2];

	private BasicTable basicTable; // 本地表
	private int localTaskCount;
	private String sessionid;

	/**
	 * <b>Explanation:</b> 界面滑动控件
	 */
	private Workspace mWorkspace = null;

	/**
	 * <b>Explanation:</b> 已经显示过数据的界面
	 */
	private List<Integer> mDisplayedScreen = null;

	/**
	 * <b>Explanation:</b> 动态加载界面
	 */
	private ScreenViewGroup[] contents = new ScreenViewGroup[3];
	/**
	 * Tab view ids; a tab's position in this array is the screen index used by every per-screen
	 * array.
	 */
	private int[] tabItemIDs = new int[] { R.id.new_official,
			R.id.old_official };

	/**
	 * Equals 2, the number of tabs, and sets how many screens initContent inflates.
	 */
	private final int MAX_SCREEN_COUNT = tabItemIDs.length;
	private int currentItemIndex = 0;
	/**
	 * Maps the clicked tab's id to its screen index, then scrolls the Workspace there and updates
	 * the tab highlight.
	 */
	private View.OnClickListener tabOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			for (int i = 0; i < tabItemIDs.length; i++) {
				if (v.getId() == tabItemIDs[i]) {
					mWorkspace.snapToScreen(i);
					changgeSelectedItem(i);
				}
			}

		}
	};
	List<Object> wslist = new ArrayList<Object>();
	private SparseArray<TitleBar.OnMenuButtonClickListener> menuListers = new SparseArray<TitleBar.OnMenuButtonClickListener>(3);
	private SparseArray<TitleBar.OnUnhandleButtonClickListener> unhandlelisteners;
	private AdapterView.OnItemClickListener itemClickListener1;

	/**
	 * The per-screen list listeners are created here, and initContent attaches them, so it relies
	 * on this constructor having run.
	 */
	public OfficialExamineFragment(Bundle bundle) {
		super(R.layout.law_official_examine, bundle);

		menuListers.append(0, new MenuClickListener(3));
		menuListers.append(1, null);
		menuListers.append(2, new MenuClickListener(2));

		unhandlelisteners = new SparseArray<TitleBar.OnUnhandleButtonClickListener>(3);
		unhandlelisteners.append(0, new UnhandleClickListener(3));
		unhandlelisteners.append(1, null);

		itemClickListener1 = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		};

		for (int i = 0; i < xListeners.length; i++) {
			// Copy of the loop index captured by the listeners below, so each one works on its own
			// screen.
			final int index = i;

			xListeners[i] = new XListView.IXListViewListener() {

				@Override
				public void onRefresh() {
					// Pull-to-refresh steps back one page, staying at 1 or above, and requests it;
					// with currentPages at 3 it reloads page 2.
					if (currentPages[index] > 1)
						currentPages[index]--;
					refreshScreenData(index);
				}

				@Override
				public void onLoadMore() {
					// Only a full page (case count == Constants.PAGE_SIZE) advances the page, because
					// a shorter page means there is no more data.
					if (adapters[index] != null
							&& caseCounts[index] == Constants.PAGE_SIZE) {
						currentPages[index]++;
						refreshScreenData(index);
					}
				}
			};
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("文书审批");

		setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
			@Override
			public void onclick() {
				back();
			}
		});

		setBottomMenuVisibility(true);

		setOnMenuButtonClickListener(null);
		setOnUnhandleClickListener(null);
	}

	@Override
	protected void initContent() {
		basicTable = new BasicTable(basicActivity, null);
		// 界面标题
		for (int id : tabItemIDs) {
			findViewByID(id).setOnClickListener(tabOnClickListener);
		}

		// 全局变量
		if (this.mDisplayedScreen == null) {
			// 没有列表就创建一个
			this.mDisplayedScreen = new ArrayList<Integer>();
		}
		// Cleared on every initContent, so after the view is recreated no screen counts as
		// displayed yet.
		this.mDisplayedScreen.clear();

		// 动态创建界面
		mWorkspace = (Workspace) findViewByID(R.id.official_workspace_screen);
		LayoutInflater li = LayoutInflater.from(basicActivity);

		for (int i = 0; i < MAX_SCREEN_COUNT; i++) {
			// Inflated without attaching and then added explicitly, so child i of the Workspace is
			// screen i; refreshScreenData relies on that order through getChildAt.
			contents[i] = (ScreenViewGroup) li.inflate(
					R.layout.law_official_content_screen, mWorkspace, false);
			contents[i].setIXListViewListener(xListeners[i]);
			contents[i].setOnItemClickListener(itemclicklistener[i]);
			mWorkspace.addView(contents[i]);
		}

		// 设置界面转换监听
		mWorkspace.setOnTurnScreenListener(OfficialExamineFragment.this);
		loadScreenData(0);
		changgeSelectedItem(0);

	}

	/**
	 * Shows a no-network message instead of requesting; otherwise requests the screen's current
	 * page, provided initContent has already created mDisplayedScreen.
	 */
	private void loadScreenData(int newScreenIndex) {
		// 先判断网络是否可用
		if (!NetUtils.isNetworkConnected(basicActivity)) {
			contents[newScreenIndex]
					.showMessage(getString(R.string.message_center_no_network));
		} else if (mDisplayedScreen != null) {
			// 确认需要加载数据
			Log.e("更新数据22", "更新数据22");
			refreshScreenData(newScreenIndex);
		}
	}

	private void refreshScreenData(int newScreenIndex) {
		try {
			// 处理各个界面的真实数据更新
			String url = "";
			String msg = "";
			// Request body: PageCount is the page size, and the switch below adds uid and the
			// screen's own PageIndex.
			JSONObject jObject = new JSONObject();
			// 加载页数
			jObject.put("PageCount", Constants.PAGE_SIZE);
			OBHttpRequest request = new OBHttpRequest();
			request.setLoopBack(false);
			request.setMethodType(OBHttpRequest.HttpMethod.POST);

			request.setParamName("param");

			// The screen index travels with the request and comes back with the response, which is
			// how ParserAndProcessData knows which screen to fill.
			Bundle bundle = new Bundle();
			bundle.putInt("screenIndex", newScreenIndex);
			request.setRequestParams(bundle);

			switch (newScreenIndex) {
			case 0:
				msg = getString(R.string.official_updating_daiban);
				url = ServerInfo.SERVER_WS_DATA_SAP;
				jObject.put("uid", this.basicActivity.getUserInfo().getUserID());

				jObject.put("PageIndex", currentPages[0]);
				break;
			case 1:
				msg = getString(R.string.official_updating_yiban);
				url = ServerInfo.SERVER_YIBANWS_SAP;
				jObject.put("uid", this.basicActivity.getUserInfo().getUserID());

				jObject.put("PageIndex", currentPages[1]);
				break;
			default:
				break;
			}

			request.setServerURL(url);
			request.setJsonString(jObject.toString());

			OBHttpCommProvider prodiver = (OBHttpCommProvider) getOBHttpCommProvider();
			// 如果没有连接，就先放入缓冲区
			if (!prodiver.isBound()) {
				prodiver.addToPenddingRequests(request);
			} else {
				prodiver.excuteHttpRequest(request, true, false);
			}
			// The loading text appears both in the waiting dialog and on the screen itself;
			// ParserAndProcessData hides the screen's copy when normal data arrives.
			prodiver.updateWaitingDialogMessage(msg);
			((ScreenViewGroup) mWorkspace.getChildAt(newScreenIndex))
					.showMessage(msg);
		} catch (Exception e) {
			// Any exception while building or sending the request is printed and swallowed; the
			// caller gets no signal.
			e.printStackTrace();
		}

	}

	/***
	 * 更新上面的item状态
	 */
	private void changgeSelectedItem(int newItemIndex) {
		// Out-of-range indexes are ignored, so currentItemIndex stays a valid tab index.
		if (newItemIndex < 0 || newItemIndex >= tabItemIDs.length) {
			return;
		}
		// 列表获取新数据
		loadScreenData(newItemIndex);
		((TabItem) findViewByID(tabItemIDs[currentItemIndex]))
				.setSelected(false);

		// The old tab was deselected above before the index moves; the new one is selected below.
		currentItemIndex = newItemIndex;

		((TabItem) findViewByID(tabItemIDs[currentItemIndex])).setSelected(true);
	}

	@Override
	protected String getRequestTag() {
		return "OfficialExamineFragment";
	}

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest originRequest,
			OBHttpResponse response) {
		DataResult dr = DataResult.DR_NORMAL_DATA;
		int index = originRequest.getRequestParams().getInt("screenIndex");
		switch (index) {
		case 0:
			dr = processInfo(originRequest, response);
			break;
		case 1:
			dr = yibanInfo(originRequest, response);
			break;
		default:
			break;
		}
		// 如果还未加载过就加载
		if (dr == DataResult.DR_NORMAL_DATA
				&& !this.mDisplayedScreen.contains(index))

		{
			/**
			 * <b>Explanation:</b> 将此对应界面设置成刷新过状态
			 */
			this.mDisplayedScreen.add(index);
		}
		// The loading message is hidden each time a screen gets normal data. mDisplayedScreen
		// records which screens have reached that state.
		if (dr == DataResult.DR_NORMAL_DATA) {
			contents[index].hideMessage();
		}

		/**
		 * <b>Explanation:</b> 刷新数据的界面
		 */
		mWorkspace.refreshScreen(index);
		// Whatever dr was, the caller is told the data was normal; dr only decides the bookkeeping
		// above.
		return DataResult.DR_NORMAL_DATA;
	}

	/**
	 * 解析待办文书列表
	 */
	private DataResult processInfo(OBHttpRequest originRequest,
			OBHttpResponse response) {
		int index = getScreenIndexFromRequest(originRequest);
		DataResult dr = DataResult.DR_NORMAL_DATA;
		JSONArray jsonArray = getResultContent(response);
		// Counts top-level cases, not tree rows: for 2 cases with 3 and 1 documents this is 2
		// while mDatas gets 6 rows. onLoadMore compares it with the page size.
		caseCounts[index] = jsonArray == null ? 0 : jsonArray.length();
		// A missing result clears the list and returns DR_EMPTY_DATA_RECORD, so the screen keeps
		// its loading message and is not marked as displayed.
		if (null == jsonArray) {
			contents[index].setAdapter(null);
			return DataResult.DR_EMPTY_DATA_RECORD;
		}
		if (mDatas[index] == null) {
			mDatas[index] = new ArrayList<FileBean>();
		} else {
			mDatas[index].clear();
		}

		try {

			for (int i = 0; i < jsonArray.length(); i++) {
				WSMsg wsmsg = new WSMsg();
				wsmsg.fromJson(jsonArray.getJSONObject(i));
				// Case row: the case id, an empty parent id marking it as a root, and getAy as its
				// label.
				FileBean fb = new FileBean(wsmsg.getId(), "", wsmsg.getAy(),
						wsmsg);
				mDatas[index].add(fb);
				List<WSInfo> infos = wsmsg.getWsinfos();
				for (int j = 0; j < infos.size(); j++) {
					WSInfo wsinfo = infos.get(j);
					// Each document copies its case's fields and state, so the WSInfo held by a
					// document row carries them when it is opened.
					wsinfo.setAjbh(wsmsg.getAjbh());
					wsinfo.setAjlx(wsmsg.getAjlx());
					wsinfo.setWfqj(wsmsg.getWfqj());
					wsinfo.setAy(wsmsg.getAy());
					wsinfo.setCph(wsmsg.getCph());
					wsinfo.setDsrxm(wsmsg.getDsrxm());
					wsinfo.setFrdwmc(wsmsg.getFrdwmc());
					wsinfo.setWsstate(wsmsg.getState());
					// Document row: its parent id is the case id, which nests it under the case
					// row added above.
					FileBean bean = new FileBean(wsinfo.getWsid(), wsmsg.getId(),
							wsinfo.getWsname(), wsinfo);
					mDatas[index].add(bean);
				}
			}

			Log.e("数据条数", mDatas[index].size() + "");

			// The tree adapter is built anew on each response from the refilled mDatas.
			adapters[index] = new SimpleTreeAdapter<FileBean>(
					contents[index].getLvContent(), basicActivity,
					mDatas[index], 15, 1);
			adapters[index]
					.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
						@Override
						public void onClick(Node node, int position) {
							// Only leaf nodes open the detail fragment; clicks on other nodes do
							// nothing here.
							if (node.isLeaf()) {

								WSInfo wsinfo = (WSInfo) node.getTypeXCDJ();

								OfficialDetailFragment fragment = new OfficialDetailFragment(
										wsinfo, wsinfo.getWsstate(), false);

								startFragment(fragment, true,
										"OfficialDetailFragment",
										null);
							}

						}
					});
			// Hides the list view when the response held no rows.
			if (mDatas[index].size() > 0) {
				contents[index].getLvContent().setVisibility(View.VISIBLE);
			} else {
				contents[index].getLvContent().setVisibility(View.GONE);
			}
			contents[index].setAdapter(adapters[index]);
			// Load-more is offered only when the adapter reports at least 15 rows.
			contents[index].setMoreEnabled(adapters[index] != null
					&& adapters[index].getCount() >= 15);
			contents[index].stopLoadNotice();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// After a parse exception the stack trace is printed, the rows parsed so far stay in
		// mDatas, and DR_NORMAL_DATA is still returned.
		return dr;
	}

	/**
	 * 解析已办文书列表
	 */
	private DataResult yibanInfo(OBHttpRequest originRequest,
			OBHttpResponse response) {
		// Same parsing as processInfo, used for screen 1; it does not toggle list visibility by
		// row count, and leaf clicks pass true instead of false to OfficialDetailFragment.
		int index = getScreenIndexFromRequest(originRequest);
		DataResult dr = DataResult.DR_NORMAL_DATA;
		JSONArray jsonArray = getResultContent(response);
		caseCounts[index] = jsonArray == null ? 0 : jsonArray.length();
		if (null == jsonArray) {
			contents[index].setAdapter(null);
			return DataResult.DR_EMPTY_DATA_RECORD;
		}
		if (mDatas[index] == null) {
			mDatas[index] = new ArrayList<FileBean>();
		} else {
			mDatas[index].clear();
		}

		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				WSMsg wsmsg = new WSMsg();
				wsmsg.fromJson(jsonArray.getJSONObject(i));
				FileBean fb = new FileBean(wsmsg.getId(), "", wsmsg.getAy(),
						wsmsg);
				mDatas[index].add(fb);
				List<WSInfo> infos = wsmsg.getWsinfos();
				for (int j = 0; j < infos.size(); j++) {
					WSInfo wsinfo = infos.get(j);
					wsinfo.setAjbh(wsmsg.getAjbh());
					wsinfo.setAjlx(wsmsg.getAjlx());
					wsinfo.setWfqj(wsmsg.getWfqj());
					wsinfo.setAy(wsmsg.getAy());
					wsinfo.setCph(wsmsg.getCph());
					wsinfo.setDsrxm(wsmsg.getDsrxm());
					wsinfo.setFrdwmc(wsmsg.getFrdwmc());
					wsinfo.setWsstate(wsmsg.getState());
					FileBean bean = new FileBean(wsinfo.getWsid(), wsmsg.getId(),
							wsinfo.getWsname(), wsinfo);
					mDatas[index].add(bean);
				}
			}
			adapters[index] = new SimpleTreeAdapter<FileBean>(
					contents[index].getLvContent(), basicActivity,
					mDatas[index], 15, 1);
			adapters[index]
					.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
						@Override
						public void onClick(Node node, int position) {
							if (node.isLeaf()) {
								WSInfo wsinfo = (WSInfo) node.getTypeXCDJ();

								OfficialDetailFragment fragment = new OfficialDetailFragment(
										wsinfo, wsinfo.getWsstate(), true);

								startFragment(fragment, true,
										"OfficialDetailFragment",
										null);

							}

						}
					});
			contents[index].setAdapter(adapters[index]);
			contents[index].setMoreEnabled(adapters[index] != null
					&& adapters[index].getCount() >= 15);
			contents[index].stopLoadNotice();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dr;
	}

	/**
	 * Stores a type code; its click handler does nothing.
	 */
	private class MenuClickListener implements TitleBar.OnMenuButtonClickListener {
		private int type = 0;

		public MenuClickListener(int type) {
			this.type = type;
		}

		@Override
		public void onclick() {

		}
	}

	private class UnhandleClickListener implements
			TitleBar.OnUnhandleButtonClickListener {
		private int type = 0;

		public UnhandleClickListener(int type) {
			this.type = type;
		}

		@Override
		public void onclick() {

		}
	}

	/**
	 * Reads back the screen index that refreshScreenData put into the request bundle.
	 */
	private int getScreenIndexFromRequest(OBHttpRequest request) {
		return request.getRequestParams().getInt("screenIndex");
	}

	/**
	 * Called by the Workspace after a screen change; loads the new screen's page and moves the tab
	 * highlight to match.
	 */
	@Override
	public void OnTurnScreen(int screenCount, int curScreenIndex,
			int newScreenIndex) {
		loadScreenData(newScreenIndex);
		changgeSelectedItem(newScreenIndex);

	}
}
