/*
 * Shows two paged, swipeable lists on a check-registration screen: screen 0 holds reports fetched
 * from SERVER_JUBAO_SAP and screen 1 holds supplementary records fetched from SERVER_GET_BUCAI,
 * each inside a ScreenViewGroup added to a Workspace. Tab clicks and swipes both go through
 * changgeSelectedItem, and turning to a screen calls loadScreenData, which sends a POST request
 * that carries the screen index in its params bundle. ParserAndProcessData reads that index back
 * to choose jubaoInfo or bucaiInfo, which rebuild that screen's data list, adapter and item-click
 * handler. bucaiInfo also rewrites the matching register and check-item rows in the local
 * database. After an upload of T_ZHIFA_Register ends, a broadcast reloads the last screen turned
 * to.
 */
package com.welberel.highway2.app.feature.unable;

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
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.NetUtils;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.workspace.OnTurnScreenListener;
import com.welberel.highway2.app.customview.workspace.Workspace;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.officework.conserve.task.screen.ScreenViewGroup;
import com.welberel.highway2.app.feature.unable.adapter.JuBaosAdapter;
import com.welberel.highway2.app.feature.unable.bozhifa.Bucai;
import com.welberel.highway2.app.feature.unable.bozhifa.CheckItemNature_Detail;
import com.welberel.highway2.app.feature.unable.bozhifa.JuBaoMsg;
import com.welberel.highway2.app.feature.unable.bozhifa.Register;
import com.welberel.highway2.app.feature.unable.zhifa.CheckRegisterDetialFragment;
import com.welberel.highway2.app.feature.unable.zhifa.CheckRegisterFragment;
import com.welberel.highway2.app.feature.unable.zhifa.JubaoCheckFragment;
import com.welberel.highway2.app.widgt.TabItem;
import com.welberel.highway2.app.widgt.XListView.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class CheckCenterFragment extends OBHttpCommFragement implements OnTurnScreenListener {



	/**
	 * One-based page number per screen, sent as PageIndex; the array index is the screen index.
	 */
	private int[] currentPages = {1,1};
	
	/**
	 * Adapter and row list per screen, replaced or refilled on each successful response for that
	 * screen.
	 */
	private BaseAdapter[] adapters = new BaseAdapter[2];
	private List<Object>[] datas = new List[2];
	/**
	 * Paging listeners, built in the constructor so each one is bound to its own screen index.
	 */
	private XListView.IXListViewListener[] xListeners = new XListView.IXListViewListener[2] ;
	private Workspace mWorkspace = null;
	/**
	 * Indexes of screens that have loaded at least once; loadScreenData only sends a request once
	 * initContent has created this list.
	 */
	private List<Integer> mDisplayedScreen = null;
	private ScreenViewGroup[] contents = new ScreenViewGroup[3];
	private int[] tabItemIDs = { 
			R.id.ti_jubao, 
			R.id.ti_bucai
		};
	/**
	 * One screen per tab, so 2 screens.
	 */
	private final int MAX_SCREEN_COUNT = tabItemIDs.length;
	private int currentItemIndex = 0;
	/**
	 * Counts passed to setUnhandleCount when a tab is selected; nothing in this class assigns
	 * them, so they keep the int default of 0.
	 */
	private int localTaskCount;
	private int localMaintainceCount;
	private int localRoadDynamicCount;

	private BasicTable basictable;
	/**
	 * Last screen turned to, which the upload receiver reloads; it stays 0 until the first turn.
	 */
	private int newScreenIndex;
	private String sessionid;

	private TaskReplyInfoUploadEndReceiver mTaskReplyInfoUploadEndReceiver = null;

	public CheckCenterFragment(Bundle bundle) {
		super(R.layout.law_check_center_fragment, bundle);
		for (int i = 0; i < xListeners.length; i++) {
			// Copy of the loop variable so that each anonymous listener keeps its own screen
			// index.
			final int index = i;
			xListeners [i] = new XListView.IXListViewListener() {
				
				@Override
				public void onRefresh() {
					// Refresh moves the page back by one but never below 1 (page 3 fetches page 2,
					// page 1 fetches page 1 again) and then requests it.
					if (currentPages [index] > 1)
					currentPages [index] -- ;
					refreshScreenData(index);
				}
				
				@Override
				public void onLoadMore() {
					// The page advances only when the adapter holds exactly Constants.PAGE_SIZE
					// rows; a shorter list is taken as the last page.
					if (adapters [index] != null && adapters [index].getCount() == Constants.PAGE_SIZE) {
						currentPages [index]++;
						refreshScreenData(index);
					}
				}
			};
		}
	}


	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver is registered on the host activity here and must be unregistered in
		// onDestroy.
		mTaskReplyInfoUploadEndReceiver = new TaskReplyInfoUploadEndReceiver();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("CommonUploadTask.UPLOAD_DATA_RECORD_END");
        basicActivity.registerReceiver(mTaskReplyInfoUploadEndReceiver, mIntentFilter);
	}

	@Override
	public void onDestroy() {
		// Clearing the field after unregistering keeps a second onDestroy from unregistering
		// twice.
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

	List<Object> wslist = new ArrayList<Object>();
	

	@Override
	protected void initContent() {
		basictable = new BasicTable(basicActivity, null);
		for (int tabItemID : tabItemIDs) {
			findViewByID(tabItemID)
			.setOnClickListener(tabOnClickListener);
		}
		
		// The list is reused if present and cleared, so a rebuilt view starts with no screen
		// marked as loaded.
		if (mDisplayedScreen == null) {
			mDisplayedScreen = new ArrayList<Integer>();
		}
		mDisplayedScreen.clear();
		mWorkspace = (Workspace) findViewByID(R.id.workspace_screen);
		LayoutInflater inflater = LayoutInflater.from(basicActivity);
		// Each screen is inflated without attaching to the parent, wired to the paging listener of
		// the same index, then added in tab order, so that screen i matches tab i.
		for (int i = 0; i < MAX_SCREEN_COUNT; i++) {
			contents[i] = 
					(ScreenViewGroup)inflater.inflate(
							R.layout.law_check_center_fragment_screen, mWorkspace, false);
			contents [i].setIXListViewListener(xListeners [i]);
			mWorkspace.addView(contents[i]);
		}
		mWorkspace.setOnTurnScreenListener(new OnTurnScreenListener() {
			
			@Override
			public void OnTurnScreen(int dir, int fromIndex, int toIndex) {
			
				changgeSelectedItem(toIndex);
				
			}
		});
		goRegister = (Button) findViewByID(R.id.goRegister);
		goRegister.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				startFragment(new CheckRegisterFragment(null, null, false, ""), true,
						CheckRegisterFragment.class.getSimpleName(),
						CheckCenterFragment.class.getSimpleName());
			}
		});
		
		mWorkspace.setOnTurnScreenListener(this);
		// The first screen is fetched and its tab selected on start.
		loadScreenData(0);
		changgeSelectedItem(0);
	
	}

	

	/**
	 * Fetches a screen only when the network is up; otherwise the screen shows the no-network
	 * message and no request is made.
	 */
	private void loadScreenData(int screenIndex) {
		if (NetUtils.isNetworkConnected(basicActivity)) {
			if (mDisplayedScreen != null) {
				refreshScreenData(screenIndex);
			}
		} else {
			contents[screenIndex].showMessage(getString(R.string.message_center_no_network));
		}
	}

	/**
	 * Builds the paged JSON body with PageCount and the screen's PageIndex, sends it and shows the
	 * waiting text on that screen.
	 */
	private void refreshScreenData(int screenIndex) {


		try {

			JSONObject jobj = new JSONObject();
			jobj.put("PageCount", Constants.PAGE_SIZE);
			OBHttpRequest objReq = new OBHttpRequest();
			objReq.setLoopBack(false);
			objReq.setMethodType(OBHttpRequest.HttpMethod.POST);
			objReq.setParamName("param");
			Bundle params = new Bundle();
			// ParserAndProcessData reads this index back to route the response to the right
			// screen.
			params.putInt("screenIndex", screenIndex);
			objReq.setRequestParams(params);

			String serverURL = "";
			String waitingMessage = "";
			// Both screens send the user's organisation code as depart_id; only the URL, waiting
			// text and page counter differ.
			switch (screenIndex) {
			case 0:
				waitingMessage = getString(R.string.check_updating_jubao);
				serverURL = ServerInfo.SERVER_JUBAO_SAP;
				jobj.put("depart_id", basicActivity.getUserInfo().getOrganStrucCode());
				jobj.put("PageIndex", currentPages [0]);
				break;
			case 1:
				waitingMessage = getString(R.string.check_updating_bucai);
				serverURL = ServerInfo.SERVER_GET_BUCAI;
				jobj.put("depart_id", basicActivity.getUserInfo().getOrganStrucCode());
				jobj.put("PageIndex", currentPages [1]);
				break;
		
			// Any other index leaves the URL and waiting text empty.
			default:
				break;
			}

			objReq.setServerURL(serverURL);
			objReq.setJsonString(jobj.toString());

			OBHttpCommProvider obHttpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();
			// An unbound provider queues the request; a bound one sends it right away.
			if (!obHttpCommProvider.isBound()) {
				obHttpCommProvider.addToPenddingRequests(objReq);
			} else {

				obHttpCommProvider.excuteHttpRequest(objReq, true, false);
			}
			obHttpCommProvider.updateWaitingDialogMessage(waitingMessage);

			((ScreenViewGroup) mWorkspace.getChildAt(screenIndex)).showMessage(waitingMessage);
		} catch (Exception e) {

			// Any failure while building or sending is only logged, and the screen keeps its
			// previous content.
			e.printStackTrace();

		}

	}

	/**
	 * Indexes outside the tab range are ignored. The old tab is deselected and the new one
	 * selected, then the count is chosen: 0 gives localTaskCount, 2 gives localRoadDynamicCount,
	 * anything else (here 1) gives localMaintainceCount.
	 */
	private void changgeSelectedItem(int newIndex) {
		if (newIndex < 0 || newIndex >= tabItemIDs.length) {
			return;
		}
		((TabItem) findViewByID(tabItemIDs[currentItemIndex])).setSelected(false);
		currentItemIndex = newIndex;
		((TabItem) findViewByID(tabItemIDs[currentItemIndex])).setSelected(true);
	
		setUnhandleCount(newIndex == 0? localTaskCount : newIndex == 2? localRoadDynamicCount
				: localMaintainceCount);
	}


	 private View.OnClickListener tabOnClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Maps the clicked view's id to its tab index, then snaps the workspace and
				// highlights the tab.
				for (int i = 0; i < tabItemIDs.length; i++) {
					if (v.getId() == tabItemIDs[i]) {
						mWorkspace.snapToScreen(i);
						changgeSelectedItem(i);
					}
				}
			}
		};

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {

		DataResult dataResult = DataResult.DR_NORMAL_DATA;
		Bundle bundleParam = request.getRequestParams();
		// Index stored by refreshScreenData; it selects the parser and the screen to update.
		int requestScreenIndex = bundleParam.getInt("screenIndex");
		switch (requestScreenIndex) {
		
		case 0:
			dataResult = jubaoInfo(request, response);
			break;
		case 1:
			dataResult = bucaiInfo(request, response);
			break;
		default:
			break;
		}
		if (dataResult == DataResult.DR_NORMAL_DATA) {
			// Every successful load of a screen hides its placeholder message.
			if (!mDisplayedScreen.contains(requestScreenIndex)) {
				mDisplayedScreen.add(requestScreenIndex);
			}
			contents[requestScreenIndex].hideMessage();
		}
		// The screen is refreshed whether or not data arrived, so an empty result still redraws
		// it.
		mWorkspace.refreshScreen(requestScreenIndex);
		// Returns DR_NORMAL_DATA whatever jubaoInfo or bucaiInfo reported.
		return DataResult.DR_NORMAL_DATA;
	}

	/**
	 * Turns the response array into JuBaoMsg rows for the screen named in the request and rebinds
	 * its list.
	 */
	private DataResult jubaoInfo(final OBHttpRequest objReq, final OBHttpResponse objRep) {
		final int screenIndex = getScreenIndexFromRequest(objReq);
		DataResult dataResult = DataResult.DR_NORMAL_DATA;
		JSONArray processedArray = getResultContent(objRep);
		// No result array clears the list and reports empty data, so the waiting message stays
		// visible.
		if (processedArray == null) {
			contents[screenIndex].setAdapter(null);
			dataResult = DataResult.DR_EMPTY_DATA_RECORD;
		} else {
			// The list is replaced, not appended, so loading page 2 shows only page 2's rows.
			if (datas [screenIndex] == null) {
				datas [screenIndex] = new ArrayList<>();
			} else {
				datas [screenIndex].clear();
			}
			try {
				for (int i = 0; i < processedArray.length(); i++) {
					JuBaoMsg obj = new JuBaoMsg();
					JSONObject jobj = (JSONObject) processedArray.getJSONObject(i);
					obj.fromJson(jobj);
					datas [screenIndex].add(obj);
				}
				// Each row shows the report's getJbnr text.
				adapters [screenIndex] = new JuBaosAdapter(basicActivity, datas [screenIndex]){
					@Override
					protected void setText(TextView textView, int position) {	
						JuBaoMsg bucai = (JuBaoMsg)CheckCenterFragment.this.datas [screenIndex].get(position);
						textView.setText(bucai.getJbnr());
					}
				};
					
				
				// The list view is hidden when the page has no rows.
				if (datas [screenIndex].size()>0) {
					contents[screenIndex].getLvContent().setVisibility(View.VISIBLE);
				}else {
					contents[screenIndex].getLvContent().setVisibility(View.GONE);
				}
			
				contents[screenIndex].setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position is offset by the list header
						JuBaoMsg juBaoMsg = (JuBaoMsg) datas [screenIndex].get(position-1);
						// The Register passed on carries only the report's id.
						Register r=new Register();
						r.setId(juBaoMsg.getId());
						startFragment(new JubaoCheckFragment(r,juBaoMsg), true,
								JubaoCheckFragment.class.getSimpleName(),
								CheckCenterFragment.class.getSimpleName());
					}
				});
				contents[screenIndex].setAdapter(adapters [screenIndex]);

				// Loading more is allowed only with at least 15 rows: 15 rows enable it, 14
				// disable it.
				contents[screenIndex].setMoreEnabled(adapters [screenIndex] == null || adapters [screenIndex].getCount() < 15 ? false : true);
				contents[screenIndex].stopLoadNotice();

			} catch (IllegalArgumentException e) {
				// A malformed row ends the loop before the adapter is replaced, and the rows read
				// so far stay in datas.
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return dataResult;
	}

	/**
	 * Like jubaoInfo but for Bucai rows, and each row's register and check-item details are also
	 * written to the local database before the row is listed.
	 */
	private DataResult bucaiInfo(final OBHttpRequest objReq, final OBHttpResponse objRep) {
		int screenIndex = getScreenIndexFromRequest(objReq);
		
		DataResult dataResult = DataResult.DR_NORMAL_DATA;
		JSONArray processedArray = getResultContent(objRep);
		if (processedArray == null) {
			contents[screenIndex].setAdapter(null);
			dataResult = DataResult.DR_EMPTY_DATA_RECORD;
		} else {
			if (datas [screenIndex] == null) {
				datas [screenIndex] = new ArrayList<>();
			} else {
				datas [screenIndex].clear();
			}
			try {
			
				
				for (int i = 0; i < processedArray.length(); i++) {

					System.out.println(processedArray.getJSONObject(i));
				Bucai obj = new Bucai();
					JSONObject jobj = (JSONObject) processedArray
							.getJSONObject(i);
					obj.fromJson(jobj);
					
				    // A Register is read from the same JSON object, and its id is taken from the
				    // row's getAjsl_id.
				    Register register=new Register();
				    register.fromJson(jobj);
				    register.setId(obj.getAjsl_id());
				    obj.setRegister(register);
				    // The stored register row with this id is deleted in a transaction; the id is
				    // escaped with sqlEscapeString before being put into the condition.
				    basictable.setTableName("T_ZHIFA_Register");
				    try {
						if (basictable.open()) {
							basictable.beginTransaction();
							boolean delete = basictable.delete("Id=" + DatabaseUtils.sqlEscapeString(String.valueOf(register.getId())));
							basictable.setTransactionSuccessful();
							Log.e("删除", "Id='"+register.getId()+"'"+delete);
						}
					} finally {
						basictable.endTransaction();
						basictable.close();
					}
				    
				    // The loop works on a copy of the row's detail list.
				    List<CheckItemNature_Detail> checkItemNatureDetailslist = new ArrayList<>(obj.getDetails());
					String registerId = null;
					basictable
							.setTableName("T_ZHIFA_CheckItemNature_Detail");
					for (CheckItemNature_Detail checkItemNature_Detail : checkItemNatureDetailslist) {
						try {
							if (basictable.open()) {
								basictable.beginTransaction();
								registerId = checkItemNature_Detail
										.getRegisterId();
								// A detail with an empty id gets a random UUID before it is
								// inserted.
								if ("".equals(checkItemNature_Detail.getId())) {
									checkItemNature_Detail.setId(UUID
											.randomUUID().toString());
								}
								// Any stored detail with the same CkNatureId and RegisterId is
								// deleted first, so fetching the same row again replaces its
								// details instead of duplicating them.
								basictable
										.delete("CkNatureId"
												+ "="
												+ DatabaseUtils.sqlEscapeString(String.valueOf(checkItemNature_Detail
														.getCkNatureId()))
												+ " and "
												+ "RegisterId"
												+ "=" + DatabaseUtils.sqlEscapeString(String.valueOf(registerId)));
								long detailId = basictable
										.insert(checkItemNature_Detail);
								if (detailId < -1) {
								} else if (detailId == -1) {

								} else {
									
								}

							}

						} finally {
							basictable.setTransactionSuccessful();
							basictable.endTransaction();
							basictable.close();
						}
					}
				
					// The row is listed only after its database writes have run.
					datas [screenIndex].add(obj);
					
				}
				// Each row shows the record's getAjay text.
				adapters [screenIndex] = new JuBaosAdapter(basicActivity, datas [screenIndex]){
					@Override
					protected void setText(TextView textView, int position) {	
						Bucai bucai = (Bucai)CheckCenterFragment.this.datas [screenIndex].get(position);
						textView.setText(bucai.getAjay());
					}
				};

				if (datas [screenIndex].size() > 0) {
					contents[screenIndex].getLvContent().setVisibility(View.VISIBLE);
				}else {
					contents[screenIndex].getLvContent().setVisibility(View.GONE);
				}
			
				contents[screenIndex].setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position is offset by the list header
						Bucai bucai = (Bucai) datas [screenIndex].get(position-1);
						
						// Opens the detail view with the record's getAjlx_id and the Register
						// built while parsing.
						startFragment(new CheckRegisterDetialFragment(bucai.getAjlx_id(),bucai.getRegister(),false, null,false), true,
								CheckRegisterDetialFragment.class.getSimpleName(),
								getTag());
					}
				});
				contents[screenIndex].setAdapter(adapters [screenIndex]);

				contents[screenIndex].setMoreEnabled(adapters [screenIndex] == null || adapters [screenIndex].getCount() < 15 ? false : true);
				contents[screenIndex].stopLoadNotice();
				
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return dataResult;
	}

	
	/**
	 * Reads back the screen index that refreshScreenData put into the request.
	 */
	private int getScreenIndexFromRequest(OBHttpRequest objReq) {
		Bundle bundle = objReq.getRequestParams();
		return bundle.getInt("screenIndex");
	}

	/**
	 * Called on each swipe: the target screen is fetched and its tab selected, and its index is
	 * remembered for the upload receiver.
	 */
	@Override
	public void OnTurnScreen(int dir, int fromIndex, int toIndex) {

		loadScreenData(toIndex);
		changgeSelectedItem(toIndex);

		newScreenIndex = toIndex;
	}

	/**
	 * Reloads the current screen when an upload of the register table ends.
	 */
	public class TaskReplyInfoUploadEndReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("CommonUploadTask.UPLOAD_DATA_RECORD_END")) {
				Bundle extras = intent.getExtras();
				if (extras != null) {
					String tableName = extras
							.getString("TableName");
					int uploadResult = extras
							.getInt("UploadResult");
					String uploadErrorMsg = extras
							.getString("UploadErrorMsg");
					int successUploadCount = extras
							.getInt("SuccessUploadCount", 0);
					// A non-negative UploadResult counts as success; only the T_ZHIFA_Register
					// table triggers a reload.
					if (uploadResult >= 0) {
						if (tableName
								.equals("T_ZHIFA_Register")) {
							loadScreenData(newScreenIndex);
							changgeSelectedItem(newScreenIndex);
						}
					}
				}
			}
		}

	}
	private Button goRegister;

	
	/**
	 * Tag that identifies this fragment's requests.
	 */
	@Override
	public String getRequestTag() {
		return CheckCenterFragment.class.getSimpleName();
	}
	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}
	}
