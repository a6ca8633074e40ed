/*
 * Shows a three-tab task patrol screen whose tabs and swipeable Workspace pages stay in step, with
 * a title bar that shows an unhandled-item count for the selected tab. After the activity is
 * created, three local counts are loaded one after another. Each loader callback stores its count,
 * starts the next load and posts a message to mHandler. The handler updates the title bar only
 * when the message's tab is still selected, and changgeSelectedItem pushes the stored count
 * whenever the user changes tabs. A separate entry view opens BasicInspection.
 */
package com.welberel.highway2.app.feature.unable;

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
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.customview.workspace.OnTurnScreenListener;
import com.welberel.highway2.app.customview.workspace.Workspace;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.officework.conserve.task.MyTaskMasterInfo;
import com.welberel.highway2.app.feature.officework.conserve.task.screen.ScreenViewGroup;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.widgt.TabItem;
import com.welberel.highway2.app.widgt.XListView.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务巡查
 */
@SuppressLint("ValidFragment")
public class AssignCenter extends OBHttpCommFragement {

	private LinearLayout go_basic_xc;
	private String sessionid;
	private int[] currentPages = new int[] { 1, 1, 1, 1 };
	private BaseAdapter[] adapters = new BaseAdapter[3];
	private List<Object>[] datas = new List[3];
	/**
	 * Each slot is handed to the matching screen in initContent, so a slot must be set before that
	 * runs for its screen to get a listener.
	 */
	private XListView.IXListViewListener[] xListeners = new XListView.IXListViewListener[3];

	private Workspace mWorkspace = null;
	private List<Integer> mDisplayedScreen = null;
	/**
	 * One inflated screen per tab, filled in initContent in tab order so that Workspace child i
	 * pairs with tabItemIDs[i].
	 */
	private ScreenViewGroup[] contents = new ScreenViewGroup[3];

	/**
	 * The order here defines tab indexes 0 to 2, which the listener maps, the Workspace and
	 * changgeSelectedItem all use.
	 */
	private int[] tabItemIDs = new int[] { R.id.ti_myassign, R.id.ti_dayassign,
			R.id.ti_localassign };

	/**
	 * Equals 3 for the three tab ids above; it sizes both listener maps and the screen loop in
	 * initContent.
	 */
	private final int MAX_SCREEN_COUNT = tabItemIDs.length;

	private SparseArray<TitleBar.OnMenuButtonClickListener> menuListers;
	private SparseArray<TitleBar.OnUnhandleButtonClickListener> unhandlelisteners;

	/**
	 * Index of the selected tab; it starts at 0, so the first changgeSelectedItem call deselects
	 * tab 0 before selecting the requested tab.
	 */
	private int currentItemIndex = 0;

	private int localTaskCount;// 本地任务数
	private int localRoadDynamicCount;// 本地道路动态数
	private int localMaintainceCount;// 本地养护动态数
	private Handler mHandler;

	public AssignCenter(Bundle bundle) {
		super(R.layout.law_assign, bundle);

		// The no-argument Handler binds to the looper of the thread that runs this constructor,
		// and the loader callbacks reach the title bar through it. The message what values 0, 2
		// and 3 name the count that was just stored.
		mHandler = new Handler() {

			public void handleMessage(Message msg) {

				switch (msg.what) {
				case 0:
					// Skipped when another tab is selected; that tab's count is shown later by
					// changgeSelectedItem when the user switches to it.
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

		menuListers = new SparseArray<TitleBar.OnMenuButtonClickListener>(
				MAX_SCREEN_COUNT);
		// Keys match tab indexes, and tab 1 gets a null entry in both maps; type code 3 goes with
		// tab 0 and type code 2 with tab 2.
		menuListers.append(0, new MenuClickListener(3));
		menuListers.append(1, null);
		menuListers.append(2, new MenuClickListener(2));

		unhandlelisteners = new SparseArray<TitleBar.OnUnhandleButtonClickListener>(
				MAX_SCREEN_COUNT);
		unhandlelisteners.append(0, new UnhandleClickListener(3));
		unhandlelisteners.append(1, null);
		unhandlelisteners.append(2, new UnhandleClickListener(2));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read from the shared global data each time the fragment is created.
		this.sessionid = GlobalData.getInstance().getSessionID();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("任务巡查");
		setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {

			@Override
			public void onclick() {
				back();
			}
		});
		// Starts the chain of local count loads, whose results arrive through the loader callbacks
		// and mHandler.
		refreshLocalItemCount();
	}

	@Override
	protected void initContent() {
		// All tabs share one click listener, which finds the tab's index by matching its view id.
		for (int id : tabItemIDs)
			findViewByID(id).setOnClickListener(tabOnClickListener);

		// The list is reused if it already exists and is emptied, so repeated content setup starts
		// from an empty list.
		if (mDisplayedScreen == null)
			mDisplayedScreen = new ArrayList<Integer>();

		mDisplayedScreen.clear();
		go_basic_xc = (LinearLayout) findViewByID(R.id.go_basic_xc);
		go_basic_xc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the daily inspection fragment and passes this fragment's tag to
				// startFragment.
				startFragment(new BasicInspection(), true, "BasicInspection",
						getTag());
			}
		});

		mWorkspace = (Workspace) findViewByID(R.id.workspace_screen);
		LayoutInflater inflater = LayoutInflater.from(basicActivity);
		for (int i = 0; i < MAX_SCREEN_COUNT; i++) {
			// Inflating with attachToRoot false still applies the Workspace's layout params, and
			// the screen is then added explicitly; adding in loop order keeps screen i paired with
			// tab i.
			contents[i] = (ScreenViewGroup) inflater.inflate(
					R.layout.law_assign_content_screen, mWorkspace, false);
			contents[i].setIXListViewListener(xListeners[i]);
			mWorkspace.addView(contents[i]);
		}

		mWorkspace.setOnTurnScreenListener(new OnTurnScreenListener() {

			@Override
			public void OnTurnScreen(int dir, int fromIndex,
					int toIndex) {
				// toIndex is passed on as a tab index, and changgeSelectedItem drops any value
				// outside 0 to 2.
				changgeSelectedItem(toIndex);
			}
		});

		// Selects tab 0 at startup, so the title bar shows the first tab's listener and task
		// count.
		changgeSelectedItem(0);
	}

	private View.OnClickListener tabOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The page and the tab move together: snapToScreen turns the Workspace page, and
			// changgeSelectedItem updates the tab and the title bar.
			for (int index = 0; index < tabItemIDs.length; index++) {
				if (v.getId() == tabItemIDs[index]) {
					mWorkspace.snapToScreen(index);
					changgeSelectedItem(index);
				}
			}
		}
	};

	/**
	 * Out-of-range indexes return before any state changes. The old tab is deselected before
	 * currentItemIndex is overwritten; swapping those steps would leave the old tab marked as
	 * selected.
	 */
	private void changgeSelectedItem(int index) {
		if (index < 0)
			return;
		if (index >= tabItemIDs.length)
			return;
		((TabItem) findViewByID(tabItemIDs[currentItemIndex])).setSelected(false);
		currentItemIndex = index;
		((TabItem) findViewByID(tabItemIDs[currentItemIndex])).setSelected(true);
		setOnUnhandleClickListener(unhandlelisteners.get(index));
		// Maps index 0 to localTaskCount, 2 to localRoadDynamicCount and any other index, which
		// here can only be 1, to localMaintainceCount; for example, index 1 shows
		// localMaintainceCount together with the null listener stored for that tab.
		setUnhandleCount(index == 0 ? localTaskCount
				: (index == 2 ? localRoadDynamicCount : localMaintainceCount));
		return;
	}

	/**
	 * 刷新本地数据条数
	 */
	private void refreshLocalItemCount() {
		loadTaskCount();
	}

	/**
	 * Keeps the type code it was built with for the menu button of one tab.
	 */
	private class MenuClickListener implements TitleBar.OnMenuButtonClickListener {
		private int type;

		public MenuClickListener(int type) {
			this.type = type;
		}

		@Override
		public void onclick() {

		}
	}

	/**
	 * Counterpart for the title bar's unhandled-item button, also built with a type code.
	 */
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

	@Override
	protected com.welberel.highway2.app.base.fragment.OBHttpCommFragement.DataResult ParserAndProcessData(
			OBHttpRequest request, OBHttpResponse response) {
		return null;
	}

	@Override
	public String getRequestTag() {
		// Fixed tag that names the requests made by this fragment.
		return "AssignCenter";
	}

	/**
	 * Counts task master rows whose UploadState is '0', and a null result counts as 0. Its
	 * callback stores the count, starts the road dynamic load and then posts message 0.
	 */
	private void loadTaskCount() {
		Bundle bundle = new Bundle();
		bundle.putString(LocalDataLoader.TABLE_NAME,
				"T_Business_TaskManage_Master");
		bundle.putString(LocalDataLoader.SELECT,
				"UploadState='0'");
		LocalDataLoader loader = new LocalDataLoader(basicActivity, bundle,
				MyTaskMasterInfo.class, new LocalDataLoader.OnExcuteEndListener() {

					@Override
					public void onExcuteEnd(List<Object> datas) {
						localTaskCount = (datas == null ? 0 : datas.size());
						loadRoadDynamicCount();
						mHandler.sendEmptyMessage(0);
					}
				});
	}

	/**
	 * Second step of the chain, started only from the task count callback; it posts message 2
	 * before starting the maintenance count.
	 */
	private void loadRoadDynamicCount() {
		Bundle bundle = new Bundle();
		bundle.putString(LocalDataLoader.TABLE_NAME,
				"T_Business_TaskManage_Master");
		bundle.putString(LocalDataLoader.SELECT,
				"UploadState='0'");
		LocalDataLoader loader = new LocalDataLoader(basicActivity, bundle,
				MyTaskMasterInfo.class, new LocalDataLoader.OnExcuteEndListener() {

					@Override
					public void onExcuteEnd(List<Object> datas) {
						localRoadDynamicCount = (datas == null ? 0 : datas
								.size());
						mHandler.sendEmptyMessage(2);
						loadMaintainDynamicCount();
					}
				});
	}

	/**
	 * Last step of the chain: counts MaintainDynamicInfo rows whose UploadState is '0' and posts
	 * message 3.
	 */
	private void loadMaintainDynamicCount() {
		Bundle bundle = new Bundle();
		bundle.putString(LocalDataLoader.TABLE_NAME,
				MaintainDynamicInfo.TABLE_NAME);
		bundle.putString(LocalDataLoader.SELECT,
				"UploadState='0'");
		LocalDataLoader loader = new LocalDataLoader(basicActivity, bundle,
				MaintainDynamicInfo.class, new LocalDataLoader.OnExcuteEndListener() {

					@Override
					public void onExcuteEnd(List<Object> datas) {
						localMaintainceCount = (datas == null ? 0 : datas
								.size());
						mHandler.sendEmptyMessage(3);
					}
				});

	}

	@Override
	protected int getTitleBarIdX() {
		// Tells the base fragment which view id holds the title bar.
		return R.id.title_bar;
	}

}
