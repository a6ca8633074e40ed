/*
 * Shows two paged tabs, jubao and bucai, each as a ScreenViewGroup inside a Workspace. Pages are
 * loaded by POST, and each response is routed back to its screen by the screenIndex stored in the
 * request bundle. Turning the workspace selects the matching tab and reloads that screen;
 * pull-to-refresh steps a page back and load-more steps one forward. Bucai responses are also
 * written to the local T_ZHIFA_Register and T_ZHIFA_CheckItemNature_Detail tables before they are
 * listed. A broadcast receiver, registered in onCreate and removed in onDestroy, reloads the
 * last-turned screen after an upload of T_ZHIFA_Register ends with a non-negative result.
 */
package com.welberel.highway2.fragment.news.zhifa;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.adapter.news.JuBaosAdapter;
import com.welberel.highway2.bo.zhifa.Bucai;
import com.welberel.highway2.bo.zhifa.CheckItemNature_Detail;
import com.welberel.highway2.bo.zhifa.JuBaoMsg;
import com.welberel.highway2.bo.zhifa.Register;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.httpservice.OBHttpCommProvider;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpResponse;
import com.welberel.highway2.data.GlobalData;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.fragment.OBHttpCommFragement;
import com.welberel.highway2.network.NetUtils;
import com.welberel.highway2.screen.ScreenViewGroup;
import com.welberel.highway2.widgt.TabItem;
import com.welberel.highway2.widgt.XListView.XListView;
import com.welberel.highway2.workspace.OnTurnScreenListener;
import com.welberel.highway2.workspace.Workspace;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查中心
 * 
 */
@SuppressLint("ValidFragment")
public class CheckCenterFragment extends OBHttpCommFragement implements OnTurnScreenListener {

	private BasicTable basictable;	
	/**
	 * Current page per screen, counted from 1; index 0 is jubao and index 1 is bucai.
	 */
	private int[] currentPages = new int[] { 1, 1 };
	private String sessionid;
	private Button goRegister;

	/**
	 * adapters, datas and xListeners are indexed by screen, 0 for jubao and 1 for bucai, the same
	 * index carried in the request bundle.
	 */
	private BaseAdapter[] adapters = new BaseAdapter[2];
	private List<Object>[] datas = new List[2];
	private XListView.IXListViewListener[] xListeners = new XListView.IXListViewListener[2];

	private Workspace mWorkspace = null;
	private List<Integer> mDisplayedScreen = null;
	/**
	 * Sized 3, but initContent fills only the first MAX_SCREEN_COUNT (2) slots.
	 */
	private ScreenViewGroup[] contents = new ScreenViewGroup[3];
	private int[] tabItemIDs = new int[] { R.id.ti_jubao, R.id.ti_bucai };
	/**
	 * Screen count follows the tab count, so each screen index is also a tab index.
	 */
	private final int MAX_SCREEN_COUNT = tabItemIDs.length;
	/**
	 * Tab shown as selected; changgeSelectedItem deselects this one before moving the index.
	 */
	private int currentItemIndex = 0;
	private int localTaskCount;
	private int localRoadDynamicCount;
	private int localMaintainceCount;
	/**
	 * Last index given to OnTurnScreen, used by the upload receiver to pick the screen to reload;
	 * it stays 0 until the first turn.
	 */
	private int newScreenIndex;	

	private TaskReplyInfoUploadEndReceiver mTaskReplyInfoUploadEndReceiver = null;
	/**
	 * 页卡切换点击监听器
	 */
	private View.OnClickListener tabOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tab whose id matches the clicked view snaps the workspace to the same index and
			// becomes the selected tab.
			for (int i = 0; i < tabItemIDs.length; i++) {
				if (v.getId() == tabItemIDs[i]) {
					mWorkspace.snapToScreen(i);
					changgeSelectedItem(i);
				}
			}
		}
	};

	public CheckCenterFragment(Bundle initBundle) {
		super(R.layout.law_check_center_fragment, initBundle);

		// One listener per screen; the loop index is copied into a final local so each anonymous
		// listener keeps its own screen.
		for (int i = 0; i < xListeners.length; i++) {
			final int index = i;
			xListeners[i] = new XListView.IXListViewListener() {
				@Override
				public void onRefresh() {
					// Refresh steps back one page before reloading, never below 1: from page 3 it
					// loads page 2, and from page 1 it reloads page 1.
					if (currentPages[index] > 1) {
						currentPages[index]--;
					}
					refreshScreenData(index);
				}

				@Override
				public void onLoadMore() {
					// Load-more advances only when the adapter holds exactly Constants.PAGE_SIZE
					// rows, that is when the last page came back full.
					if (adapters[index] != null && adapters[index].getCount() == Constants.PAGE_SIZE) {
						currentPages[index]++;
						refreshScreenData(index);
					}
				}
			};
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The receiver is registered on the hosting activity, so onDestroy must unregister it on
		// the same activity.
		mTaskReplyInfoUploadEndReceiver = new TaskReplyInfoUploadEndReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("CommonUploadTask.UPLOAD_DATA_RECORD_END");
		basicActivity.registerReceiver(mTaskReplyInfoUploadEndReceiver, filter);
	}

	@Override
	public void onDestroy() {
		// Setting the field to null after unregistering makes a second onDestroy skip the
		// unregister call.
		if (mTaskReplyInfoUploadEndReceiver != null) {
			basicActivity.unregisterReceiver(mTaskReplyInfoUploadEndReceiver);
			mTaskReplyInfoUploadEndReceiver = null;
		}
		super.onDestroy();
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("检查登记");
		sessionid = GlobalData.getInstance().getSessionID();
	}

	@Override
	protected void initContent() {
		// Created without a table name; bucaiInfo sets the name before each use.
		basictable=new BasicTable(basicActivity,null);
		// tabItems
		for (int id : tabItemIDs) {
			findViewByID(id).setOnClickListener(tabOnClickListener);
		}

		if (mDisplayedScreen == null) {
			mDisplayedScreen = new ArrayList<Integer>();
		}
		// Cleared so that a re-run of initContent starts with no screen marked as loaded.
		mDisplayedScreen.clear();

		// workspace_screen
		mWorkspace = (Workspace) findViewByID(R.id.workspace_screen);

		LayoutInflater li = LayoutInflater.from(basicActivity);
		for (int i = 0; i < MAX_SCREEN_COUNT; i++) {
			// Each screen is inflated with attachToRoot false, then added explicitly and wired to
			// the refresh/load-more listener for its index.
			contents[i] = (ScreenViewGroup) li.inflate(R.layout.law_check_center_fragment_screen, mWorkspace, false);
			contents[i].setIXListViewListener(xListeners[i]);
			mWorkspace.addView(contents[i]);
		}
		mWorkspace.setOnTurnScreenListener(new OnTurnScreenListener() {
			@Override
			public void OnTurnScreen(int screenCount, int curScreenIndex, int newScreenIndex) {
				changgeSelectedItem(newScreenIndex);

			}
		});
		goRegister = (Button) findViewByID(R.id.goRegister);
		goRegister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startFragment(new CheckRegisterFragment(null, null, false, ""), true, "CheckRegisterFragment", "CheckCenterFragment");
			}
		});
		// This fragment's OnTurnScreen also loads data for the new screen and records
		// newScreenIndex.
		mWorkspace.setOnTurnScreenListener(this);

		// The jubao screen is loaded and its tab selected on first show.
		loadScreenData(0);
		changgeSelectedItem(0);
	}
	private void loadScreenData(int newScreenIndex) {
		// Without a network, the screen shows a no-network message and no request is sent.
		if (!NetUtils.isNetworkConnected(basicActivity)) {
			contents[newScreenIndex].showMessage(getString(R.string.message_center_no_network));
			return;
		}

		// mDisplayedScreen is created in initContent, so no request is sent while it is null.
		if (mDisplayedScreen != null) {
			refreshScreenData(newScreenIndex);
		}

	}
	private void refreshScreenData(int newScreenIndex) {

		try {
			String url = "";
			String msg = "";
			JSONObject jObject = new JSONObject();
			// PageCount asks for Constants.PAGE_SIZE rows per page, and PageIndex below chooses
			// the page.
			jObject.put("PageCount", Constants.PAGE_SIZE);
			OBHttpRequest request = new OBHttpRequest();
			request.setLoopBack(false);
			request.setMethodType(OBHttpRequest.HttpMethod.POST);
			request.setParamName("param");
			Bundle bundle = new Bundle();
			// The screen index rides in the request params so that ParserAndProcessData can pass
			// the response to jubaoInfo or bucaiInfo and fill the right screen.
			bundle.putInt("screenIndex", newScreenIndex);
			request.setRequestParams(bundle);
			// Both screens filter by the user's organ structure code; only the URL, the wait
			// message and the page counter differ. Any other index leaves url empty.
			switch (newScreenIndex) {
				case 0:
					msg = getString(R.string.check_updating_jubao);
					url = ServerInfo.SERVER_JUBAO_SAP;
					jObject.put("depart_id", basicActivity.getUserInfo().getOrganStrucCode());
					jObject.put("PageIndex", currentPages[0]);
					break;
				case 1:
					msg = getString(R.string.check_updating_bucai);
					url = ServerInfo.SERVER_GET_BUCAI;
					jObject.put("depart_id", basicActivity.getUserInfo().getOrganStrucCode());
					jObject.put("PageIndex", currentPages[1]);
					break;
			}
			request.setServerURL(url);

			request.setJsonString(jObject.toString());

			OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
			// An unbound provider keeps the request in its pending list; a bound one runs it now.
			if (!provider.isBound()) {
				provider.addToPenddingRequests(request);
			} else {
				provider.excuteHttpRequest(request, true, false);
			}
			provider.updateWaitingDialogMessage(msg);

			ScreenViewGroup screenViewGroup = (ScreenViewGroup) mWorkspace.getChildAt(newScreenIndex);
			// This message stays on an empty or failed screen; a normal load of the screen hides
			// it.
			screenViewGroup.showMessage(msg);

		} catch (Exception e) {
			// Exceptions are only printed; the caller gets no signal that the load failed.
			e.printStackTrace();
		}

	}
	private void changgeSelectedItem(int newItemIndex) {
		// Out-of-range indexes are ignored and leave the selection unchanged.
		if (newItemIndex < 0 || newItemIndex >= tabItemIDs.length)
			return;

		((TabItem) findViewByID(tabItemIDs[currentItemIndex])).setSelected(false);
		this.currentItemIndex = newItemIndex;
		((TabItem) findViewByID(tabItemIDs[currentItemIndex])).setSelected(true);

		// Index 0 shows localTaskCount and index 1 falls through to localMaintainceCount, because
		// the bounds check above already rejects 2.
		setUnhandleCount(newItemIndex == 0 ? localTaskCount : (newItemIndex == 2 ? localRoadDynamicCount : localMaintainceCount));
	}

	@Override
	protected String getRequestTag() { return "CheckCenterFragment"; }

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
		DataResult dr = DataResult.DR_NORMAL_DATA;
		int index = request.getRequestParams().getInt("screenIndex");
		switch (index) {
			case 0:
				dr = jubaoInfo(request, response);
				break;
			case 1:
				dr = bucaiInfo(request, response);
				break;
			
		}

		// Only a normal result marks the screen as loaded and hides its message, so an empty
		// result keeps the loading message visible. refreshScreen runs for every response, and the
		// method reports DR_NORMAL_DATA in every case.
		if (dr == DataResult.DR_NORMAL_DATA) {
			// mDisplayedScreen records each screen that has loaded; the message is hidden on every
			// normal load.
			if (!mDisplayedScreen.contains(index)) {
				mDisplayedScreen.add(index);
			}
			contents[index].hideMessage();
		}
		mWorkspace.refreshScreen(index);
		return DataResult.DR_NORMAL_DATA;
	}

	private DataResult jubaoInfo(OBHttpRequest request, OBHttpResponse response) {
		final int index = getScreenIndexFromRequest(request);
		DataResult dr = DataResult.DR_NORMAL_DATA;
		JSONArray jsonArray = getResultContent(response);
		// A null result array clears the screen's adapter and reports empty data.
		if (jsonArray == null) {
			contents[index].setAdapter(null);
			dr = DataResult.DR_EMPTY_DATA_RECORD;
		} else {
			// The list object is reused and cleared on each load, so a new page replaces the rows
			// shown: page 2 shows only page-2 rows.
			if (datas[index] == null)
				datas[index] = new ArrayList<Object>();
			else
				datas[index].clear();
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					JuBaoMsg baoMsg = new JuBaoMsg();
					baoMsg.fromJson(jsonArray.getJSONObject(i));
					datas[index].add(baoMsg);
				}
				// A new adapter is built on each load; each row shows the jbnr text of its
				// JuBaoMsg.
				adapters[index] = new JuBaosAdapter(basicActivity, datas[index]) {
					@Override
					protected void setText(TextView v, int position) {
						v.setText(((JuBaoMsg) datas[index].get(position)).getJbnr());
					}
				};

				if (datas[index].size() > 0) {
					contents[index].getLvContent().setVisibility(View.VISIBLE);
				}

				else {
					contents[index].getLvContent().setVisibility(View.GONE);
				}

				contents[index].setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
						// position - 1 skips the list's first row, so position 1 opens
						// datas[index].get(0).
						final JuBaoMsg jubaomsg = (JuBaoMsg) datas[index].get(position - 1);
						final Register reg = new Register();
						// Only the id is copied into a new Register that is handed to
						// JubaoCheckFragment along with the message.
						reg.setId(jubaomsg.getId());
						startFragment(new JubaoCheckFragment(reg, jubaomsg), true, "JubaoCheckFragment", "CheckCenterFragment");

					}
				});

				contents[index].setAdapter(adapters[index]);
				// Load-more is enabled once at least 15 rows have arrived; this threshold is
				// fixed, while onLoadMore checks Constants.PAGE_SIZE.
				contents[index].setMoreEnabled(adapters[index] != null && adapters[index].getCount() >= 15);
				contents[index].stopLoadNotice();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return dr;

	}
	
	private DataResult bucaiInfo(OBHttpRequest request, OBHttpResponse response) {
		final int index = getScreenIndexFromRequest(request);
		DataResult dr = DataResult.DR_NORMAL_DATA;
		JSONArray jsonArray = getResultContent(response);
		if (jsonArray == null) {
			contents[index].setAdapter(null);
			dr = DataResult.DR_EMPTY_DATA_RECORD;			
		} else {
			if (datas[index] == null)
				datas[index] = new ArrayList<Object>();
			else
				datas[index].clear();
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					
				
					System.out.println(jsonArray.getJSONObject(i));
					// Each record is parsed twice from the same JSON object, once as a Bucai and
					// once as a Register; the Register takes its id from the Bucai's ajsl_id and
					// is then attached to the Bucai.
					final Bucai bucai = new Bucai();
					bucai.fromJson(jsonArray.getJSONObject(i));
					Register tempRegister=new Register();
					tempRegister.fromJson(jsonArray.getJSONObject(i));
					tempRegister.setId(bucai.getAjsl_id());
					bucai.setRegister(tempRegister);

					// Deletes the local register row with that id inside its own transaction;
					// sqlEscapeString quotes the id as an SQL literal.
					basictable.setTableName("T_ZHIFA_Register");
					try {
						if (basictable.open()) {
							basictable.beginTransaction();
							String registerWhere = "Id=" + DatabaseUtils.sqlEscapeString(String.valueOf(tempRegister.getId()));
							boolean rsuccess = basictable.delete(registerWhere);
							Log.e("删除", registerWhere + rsuccess );
							basictable.setTransactionSuccessful();
						}
					} finally {
						basictable.endTransaction();
						basictable.close();
					}
					// Iterates over a copy of the details list.
					final List<CheckItemNature_Detail> list = new ArrayList<CheckItemNature_Detail>(bucai.getDetails());
					basictable.setTableName("T_ZHIFA_CheckItemNature_Detail");
					
					// For each detail the table is opened and closed in its own transaction: any
					// row with the same CkNatureId and RegisterId is deleted and this detail is
					// inserted, so a reload replaces detail rows rather than duplicating them.
					for (CheckItemNature_Detail cd : list) {
						try {
							if (basictable.open()) {
								basictable.beginTransaction();
								// A detail whose id is the empty string gets a random UUID before
								// insert.
								if ("".equals(cd.getId())) {
									cd.setId(UUID.randomUUID().toString());
								}
								basictable.delete("CkNatureId=" + DatabaseUtils.sqlEscapeString(String.valueOf(cd.getCkNatureId()))
										+ " and RegisterId=" + DatabaseUtils.sqlEscapeString(String.valueOf(cd.getRegisterId())));
								basictable.insert(cd);
							}
						} finally {
							basictable.setTransactionSuccessful();
							basictable.endTransaction();
							basictable.close();
						}
					}					
					
					datas[index].add(bucai);
				}
				// Each row shows the ajay text of its Bucai.
				adapters[index] = new JuBaosAdapter(basicActivity, datas[index]) {
					@Override
					protected void setText(TextView v, int position) {
						v.setText(((Bucai) datas[index].get(position)).getAjay());
					}
				};

				if (datas[index].size() > 0) {
					contents[index].getLvContent().setVisibility(View.VISIBLE);
				}

				else {
					contents[index].getLvContent().setVisibility(View.GONE);
				}

				contents[index].setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
						final Bucai bucai = (Bucai) datas[index].get(position - 1);						
						
						// Opens the detail screen with the Bucai's ajlx_id and the Register
						// attached above; this fragment's own tag is passed as the caller tag.
						startFragment(new CheckRegisterDetialFragment(bucai.getAjlx_id(),bucai.getRegister(), false,null, false), true, "CheckRegisterDetialFragment", getTag());

					}
				});

				contents[index].setAdapter(adapters[index]);
				contents[index].setMoreEnabled(adapters[index] != null && adapters[index].getCount() >= 15);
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
		// Reads the index stored by refreshScreenData; Bundle.getInt returns 0 when the key is
		// absent.
		return request.getRequestParams().getInt("screenIndex");
	}

	@Override
	public void OnTurnScreen(int screenCount, int curScreenIndex, int newScreenIndex) {
		// Reloads and selects the new screen, then stores its index for the upload receiver.
		loadScreenData(newScreenIndex);
		changgeSelectedItem(newScreenIndex);
		this.newScreenIndex=newScreenIndex;
	}
	public class TaskReplyInfoUploadEndReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("CommonUploadTask.UPLOAD_DATA_RECORD_END")) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					String tableName = bundle.getString("TableName");
					int uploadResult = bundle.getInt("UploadResult");
					String uploadErrorMsg = bundle.getString("UploadErrorMsg");
					int successUploadCount = bundle.getInt("SuccessUploadCount", 0);
					
					// Only T_ZHIFA_Register uploads with a result of 0 or more trigger a reload,
					// and it applies to the screen last turned to.
					if(uploadResult >= 0){
						if (tableName.equals("T_ZHIFA_Register")) {
							loadScreenData(newScreenIndex);
							changgeSelectedItem(newScreenIndex);
						}
					}
					
					
				}
			}
		}

	
	}

}
