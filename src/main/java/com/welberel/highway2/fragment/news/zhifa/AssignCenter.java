/*
 * Runs a three-tab task screen: tab headers and the pages of a swipeable workspace stay in step,
 * and the title bar shows a per-tab count of local records whose UploadState is '0'. The
 * constructor maps tab indexes to title-bar listeners, and initContent wires tab clicks, page
 * turns and the link to BasicInspection, then selects tab 0. onActivityCreated starts a chain of
 * three asynchronous local loads. Each callback stores its count and posts a message to mHandler,
 * which updates the title bar only if that tab is still selected. The HTTP parse hook returns
 * null, so no response data is handled here.
 */
package com.welberel.highway2.fragment.news.zhifa;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.MaintainDynamicInfo;
import com.welberel.highway2.common.LocalDataLoader;
import com.welberel.highway2.common.TitleBar;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpResponse;
import com.welberel.highway2.data.GlobalData;
import com.welberel.highway2.db.MyTaskMasterInfo;
import com.welberel.highway2.fragment.OBHttpCommFragement;
import com.welberel.highway2.screen.ScreenViewGroup;
import com.welberel.highway2.widgt.TabItem;
import com.welberel.highway2.widgt.XListView.XListView;
import com.welberel.highway2.workspace.OnTurnScreenListener;
import com.welberel.highway2.workspace.Workspace;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class AssignCenter extends OBHttpCommFragement {
	private LinearLayout go_basic_xc;

	// 各item初始页码，从1开始
	private int[] currentPages = new int[] { 1, 1, 1, 1 };
	// 各item adapter
	private BaseAdapter[] adapters = new BaseAdapter[3];
	// 各item data
	private List<Object>[] datas = new List[3];
	// 各item 监听器
	private XListView.IXListViewListener[] xListeners = new XListView.IXListViewListener[3];

	/**
	 * Holds one ScreenViewGroup page per tab, added in tab order, so a screen index equals a tab
	 * index.
	 */
	private Workspace mWorkspace = null;

	private List<Integer> mDisplayedScreen = null;
	private ScreenViewGroup[] contents = new ScreenViewGroup[3];

	private int[] tabItemIDs = new int[] { R.id.ti_myassign,
			R.id.ti_dayassign, R.id.ti_localassign };

	/**
	 * Derived from tabItemIDs (3 entries), so contents and the listener arrays must keep the same
	 * length.
	 */
	private final int MAX_SCREEN_COUNT = tabItemIDs.length;

	private String sessionid;

	/**
	 * Index of the selected tab; changgeSelectedItem keeps it in range 0..2, and mHandler compares
	 * against it before touching the title bar.
	 */
	private int currentItemIndex = 0;
	/**
	 * Counts arrive asynchronously from the load chain and stay 0 until their callback runs.
	 */
	private int localTaskCount;
	private int localRoadDynamicCount;
	private int localMaintainceCount;

	/**
	 * msg.what carries the index of the tab whose count just loaded; updating only when that tab
	 * is selected keeps one tab's count from overwriting another's, while changgeSelectedItem
	 * shows the stored count when the user switches later.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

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
		}
	};

	/**
	 * Scans the tab ids to find the clicked tab's index, then moves the workspace to the matching
	 * page and marks the tab selected.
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
	private SparseArray<TitleBar.OnMenuButtonClickListener> menuListers;
	private SparseArray<TitleBar.OnUnhandleButtonClickListener> unhandlelisteners;

	/**
	 * Both sparse arrays are keyed by tab index; index 1 maps to null, so selecting the middle tab
	 * installs a null unhandled-button listener.
	 */
	public AssignCenter(Bundle bundle) {
		super(R.layout.law_assign, bundle);
		menuListers = new SparseArray<TitleBar.OnMenuButtonClickListener>(3);
		menuListers.append(0, new MenuClickListener(3));
		menuListers.append(1, null);
		menuListers.append(2, new MenuClickListener(2));

		unhandlelisteners = new SparseArray<TitleBar.OnUnhandleButtonClickListener>(
				3);
		unhandlelisteners.append(0, new UnhandleClickListener(3));
		unhandlelisteners.append(1, null);
		unhandlelisteners.append(2, new UnhandleClickListener(2));

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		sessionid = GlobalData.getInstance().getSessionID();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		setTitle("任务巡查");
		setBottomMenuVisibility(true);
		setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
			@Override
			public void onclick() {
				back();
			}
		});
		// Starts the count chain only after the title bar is configured, because each load's
		// callback writes to the title bar.
		refreshLocalItemCount();
	}

	@Override
	protected void initContent() {
		for (int id : tabItemIDs) {
			findViewByID(id).setOnClickListener(tabOnClickListener);
		}

		if (mDisplayedScreen == null) {
			mDisplayedScreen = new ArrayList<Integer>();
		}

		// Emptied on every content build so entries from an earlier view creation do not carry
		// over.
		mDisplayedScreen.clear();

		go_basic_xc = (LinearLayout) findViewByID(R.id.go_basic_xc);

		go_basic_xc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startFragment(new BasicInspection(), true,
						"BasicInspection", getTag());
			}
		});

		mWorkspace = (Workspace) findViewByID(R.id.workspace_screen);

		// Pages are inflated with attachToRoot false and then added explicitly, so each becomes a
		// direct child of the workspace in tab order.
		LayoutInflater li = LayoutInflater.from(basicActivity);
		for (int i = 0; i < MAX_SCREEN_COUNT; i++) {
			contents[i] = (ScreenViewGroup) li.inflate(
					R.layout.law_assign_content_screen, mWorkspace, false);
			contents[i].setIXListViewListener(xListeners[i]);

			mWorkspace.addView(contents[i]);
		}

		// Keeps the tab header in step when the user swipes between pages instead of tapping a
		// tab.
		mWorkspace.setOnTurnScreenListener(new OnTurnScreenListener() {

			@Override
			public void OnTurnScreen(int screenCount, int curScreenIndex,
					int newScreenIndex) {
				changgeSelectedItem(newScreenIndex);
			}

		});
		// currentItemIndex already starts at 0, so this deselects and reselects tab 0 and puts its
		// listener and count on the title bar.
		changgeSelectedItem(0);
	}

	/**
	 * Ignores indexes outside 0..2, moves the selection from the old tab to the new one, then
	 * installs that tab's listener and count. The count is chosen as 0 → localTaskCount, 2 →
	 * localRoadDynamicCount, any other index → localMaintainceCount, so tab 1 shows the
	 * maintenance count.
	 */
	private void changgeSelectedItem(int newItemIndex) {

		if (newItemIndex < 0 || newItemIndex >= tabItemIDs.length)
			return;

		((TabItem) findViewByID(tabItemIDs[currentItemIndex])).setSelected(false);

		currentItemIndex = newItemIndex;

		((TabItem) findViewByID(tabItemIDs[currentItemIndex])).setSelected(true);

		setOnUnhandleClickListener(unhandlelisteners.get(newItemIndex));

		setUnhandleCount(newItemIndex == 0 ? localTaskCount
				: newItemIndex == 2 ? localRoadDynamicCount
						: localMaintainceCount);
	}

	@Override
	protected String getRequestTag() {
		return "AssignCenter";
	}

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		return null;
	}

	private class MenuClickListener implements TitleBar.OnMenuButtonClickListener {
		private int type;

		public MenuClickListener(int type) {
			this.type = type;

		}

		@Override
		public void onclick() {

		}

	}

	private class UnhandleClickListener implements
			TitleBar.OnUnhandleButtonClickListener {
		private int type;

		public UnhandleClickListener(int type) {
			this.type = type;

		}

		@Override
		public void onclick() {

		}
	}

	/**
	 * Entry point of the load chain: task count, then road dynamic count, then maintenance count.
	 */
	private void refreshLocalItemCount() {
		loadTaskCount();
	}

	/**
	 * Counts rows with UploadState '0' in the task master table; a null result counts as 0. The
	 * next load starts before message 0 is posted, so the loads run one after another.
	 */
	private void loadTaskCount() {
		Bundle args = new Bundle();
		args.putString(LocalDataLoader.TABLE_NAME,
				"T_Business_TaskManage_Master");
		args.putString(LocalDataLoader.SELECT, "UploadState='0'");

		new LocalDataLoader(basicActivity, args, MyTaskMasterInfo.class,
				new LocalDataLoader.OnExcuteEndListener() {
					@Override
					public void onExcuteEnd(List<Object> result) {
						localTaskCount = result == null ? 0 : result.size();

						loadRoadDynamicCount();

						mHandler.sendEmptyMessage(0);
					}
				});
	}

	/**
	 * Uses the task master table with the same UploadState filter; on completion it posts message
	 * 2, then starts the last load in the chain.
	 */
	private void loadRoadDynamicCount() {
		Bundle args = new Bundle();
		args.putString(LocalDataLoader.TABLE_NAME,
				"T_Business_TaskManage_Master");
		args.putString(LocalDataLoader.SELECT, "UploadState='0'");

		new LocalDataLoader(basicActivity, args, MyTaskMasterInfo.class,

		new LocalDataLoader.OnExcuteEndListener() {
			@Override
			public void onExcuteEnd(List<Object> result) {
				localRoadDynamicCount = result == null ? 0 : result.size();

				mHandler.sendEmptyMessage(2);

				loadMaintainDynamicCount();
			}
		});
	}

	/**
	 * Last link of the chain: counts unuploaded rows in the maintenance dynamic table and posts
	 * message 3.
	 */
	private void loadMaintainDynamicCount() {
		Bundle args = new Bundle();
		args.putString(LocalDataLoader.TABLE_NAME,
				MaintainDynamicInfo.TABLE_NAME);
		args.putString(LocalDataLoader.SELECT, "UploadState='0'");

		new LocalDataLoader(basicActivity, args, MaintainDynamicInfo.class,

		new LocalDataLoader.OnExcuteEndListener() {
			@Override
			public void onExcuteEnd(List<Object> result) {
				localMaintainceCount = result == null ? 0 : result.size();
				mHandler.sendEmptyMessage(3);
			}
		});
	}
}
