/*
 * Shows a road-maintenance inspection screen that finds bridges, tunnels and culverts near a stake
 * on a chosen road and direction, listing them so a tap opens the matching detail fragment. In
 * auto mode a milestone monitor service drives the screen: mRequestResultListener stores road,
 * direction and stake in shared fields and posts messages to mHandler, which updates the spinners
 * and stake field and re-runs the query on MSG_STACK. In manual mode those widgets become editable
 * and the select button runs the same query from what is typed. Tabs narrow the structure-type
 * filter or open record lists. initialMilestoneInfo reads views that initContent assigns, so it
 * depends on initContent having run first.
 */
package com.welberel.highway2.fragment;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.StructureThing;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.Converter;
import com.welberel.highway2.common.StructureThingAdapter;
import com.welberel.highway2.common.TitleBar;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.db.RoadInfo;
import com.welberel.highway2.fragment.news.MapRoadCheckFragment;
import com.welberel.highway2.service.IRequestResultListener;
import com.welberel.highway2.service.MilestoneInfo;
import com.welberel.highway2.service.MilestoneMonitorServiceProvider;
import com.welberel.highway2.widgt.TabImgItem;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 养护巡检
 */
@TargetApi(12)
public class RoadCheckFragment extends BaseFragment implements AdapterView.OnItemClickListener {


	/**
	 * Row limit passed to the structure query, so at most 30 nearby structures are listed.
	 */
	private static final int MAX_DISPLAY_ROWS = 30;
	
	private ListView lvStructureThings;

	private StructureThingAdapter mStructureThingAdapter = null;

	private BasicTable mStructureThingTable = null;

	/**
	 * Both structure fields are reset to null at the start of every listStructureThings call.
	 */
	private StructureThing mLastStructureThing = null;

	private StructureThing mNewStructureThing = null;

	/**
	 * Structure types included in the query's OR clause. It starts with every entry of
	 * structure_thing_type_array; each tab click clears it and adds at most one type. When it is
	 * empty, scanStructureThing returns null and the list is cleared.
	 */
	private List<String> mDateTypeFilter = new ArrayList<String>();

	private TextView btnRegister;

	private ImageButton btnAutoMode;

	private ImageButton btnSelect;

	private EditText edStackNum;

	private Spinner spRoadDir;

	private Spinner spRoadName;

	private MilestoneMonitorServiceProvider mServiceProvider;

	/**
	 * True while the milestone service drives the screen; it gates service binding in onResume and
	 * onPause, and listener callbacks return early when it is false.
	 */
	private boolean enableAutoService = true;

	/**
	 * Result of the last validateStackNum call; onItemClick opens details only while it is true.
	 */
	private boolean milestoneValid = true;

	/**
	 * Last milestone text received from the service; a value starting with "K" is treated as a
	 * stake number.
	 */
	private String mMilestoneNo = null;

	/**
	 * Road id and direction written by the service callbacks just before MSG_ROAD_NAME and
	 * MSG_ROAD_DIR are posted; the handler reads these fields when it runs, so it applies whatever
	 * values are latest at that moment.
	 */
	private String mCurrentRoadID = null;

	/**
	 * Direction doubles as the direction spinner position, with 1 taken as the up direction
	 * throughout the queries.
	 */
	private int mCurrentRoadDir = 1;

	private TextView tvNotice;

	/**
	 * Current road and stake handed to the map and type-list fragments; service callbacks replace
	 * it and setMilestoneInfo fills it from manual input.
	 */
	private MilestoneInfo mMilestoneInfo = null;
	
	/**
	 * Toast and timestamp back the two-press exit in backPressed.
	 */
	private Toast quitToast;
	private long firstBackPressTime;
	/**
	 * Built on the first click of the unhandled button, then reused for later clicks.
	 */
	private AlertDialog typeDialog;
	public RoadCheckFragment() {
		super(R.layout.road_check_main);
	}

	/**
	 * Static, so every instance of this fragment shares one lock; only the adapter refill in
	 * refreshStructureThingList synchronizes on it.
	 */
	private static final Object Locker = new Object();
	/**
	 * What codes handled by mHandler: status notice, road selection, direction selection, and
	 * stake text followed by a new query.
	 */
	private final int MSG_NOTICE = 0;
	private final int MSG_ROAD_NAME = 1;
	private final int MSG_ROAD_DIR = 2;
	private final int MSG_STACK = 3;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("养护巡检");
		// The bottom menu is shown only when the user's org type differs from this literal;
		// backPressed applies the same test.
		if(!"执法单位".equals(basicActivity.getUserInfo().getOrgType())){
			setBottomMenuVisibility(true);
			setOnNavigationButtonClickListener(null);
		}
		setMenuButtonIconResource(R.drawable.ditu);
		setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {

			@Override
			public void onclick() {
				// The map fragment receives whatever mMilestoneInfo holds at click time.
				startFragment(new MapRoadCheckFragment(mMilestoneInfo), true,
						"MapRoadCheckFragment", "RoadCheckFragment");
			}
		});
		setOnUnhandleClickListener(new TitleBar.OnUnhandleButtonClickListener() {
			@Override
			public void onclick() {
				if(typeDialog==null){
					AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity);
					ListAdapter adapter = ArrayAdapter.createFromResource(
							basicActivity, R.array.roadcheck_type,
							R.layout.simple_spinner_item);
					builder.setAdapter(adapter, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Fragment f = null;
							String tag = null;
							// The dialog position selects the list fragment, so the order of the
							// roadcheck_type array must stay bridge-disease record, bridge,
							// culvert, tunnel in positions 0 to 3.
							switch (which) {
							case 0:
								f=new DiseaseRecordListFragment(0);
									tag="DiseaseRecordListFragment";
								break;
							case 1:
								f= new BridgeOftenCheckLocalList();
								tag="BridgeOftenCheckLocalList";
								break;
							case 2:
								f =new CulvertOftenCheckLocalList();
								tag="CulvertOftenCheckLocalList";
								break;
							case 3:
								f =new TunnelOftenCheckLocalList();
								tag="TunnelOftenCheckLocalList";
								break;

							default:
								break;
							}
							startFragment(
									f, 
									true,
									tag,
									"RoadCheckFragment");

						}
					});
					builder.setTitle("请选择要查看的数据列表");
					typeDialog = builder.create();
				}
				typeDialog.show();
			
			}
		});
		setUnhandleCount(-1);
		initialMilestoneInfo();
	}

	@Override
	public void onDestroy() {
		// mStructureThingTable is assigned in initContent; scanStructureThing may have replaced it
		// with a newer instance, and that one is closed here.
		if (mStructureThingTable.isOpen()) {
			mStructureThingTable.close();
		}
		if (mServiceProvider != null) {
			mServiceProvider.dismissService();
		}
		removeRequestResultListener(mRequestResultListener);
		super.onDestroy();
	}

	/**
	 * Accepts only digits, 'K', '+' and '.', which covers both the "K123+456" form and the plain
	 * decimal "123.456" form that validateStackNum accepts.
	 */
	private KeyListener stackKeyListener = new NumberKeyListener() {

		@Override
		public int getInputType() {
			return InputType.TYPE_CLASS_NUMBER;
		}

		@Override
		protected char[] getAcceptedChars() {
			return new char[] { '1', '2', '3', '4', '5', '6', '7', '8', '9',
					'0', 'K', '+', '.' };
		}
	};

	@Override
	protected void initContent() {
		mStructureThingTable = new BasicTable(basicActivity, "T_Sys_Structure");
		tvNotice = (TextView) findViewByID(R.id.service_state_label);
		spRoadDir = (Spinner) findViewByID(R.id.sp_roadcheck_roaddir);
		ArrayAdapter<CharSequence> roadDirAdpter = ArrayAdapter
				.createFromResource(basicActivity,
						R.array.road_line_direction_2,
						R.layout.simple_spinner_item);
		spRoadDir.setAdapter(roadDirAdpter);
		spRoadName = (Spinner) findViewByID(R.id.sp_roadcheck_roadname);
		ArrayAdapter<RoadInfo> roadnameAdpter = getRoadInfoAdpter(R.layout.simple_spinner_item);
		spRoadName.setAdapter(roadnameAdpter);
		btnAutoMode = (ImageButton) findViewByID(R.id.btn_road_check_main_auto);
		btnAutoMode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchAutoServiceMode(!enableAutoService);
			}
		});
		btnSelect = (ImageButton) findViewByID(R.id.btn_select);
		btnSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// listStructureThings runs even when setMilestoneInfo rejects the input, because
				// it parses the stake field on its own.
				setMilestoneInfo();
				listStructureThings();
			}
		});
		btnRegister = (TextView) findViewByID(R.id.btn_road_check_main_register);
		btnRegister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The register screen opens only after the stake validates and, in manual mode, a
				// road with a non-empty id is selected.
				if (setMilestoneInfo()) {
					startFragment(new RoadCheckStrutureThingRegisterFragment(),
							true, "StrutureThingRegisterFragment","RoadCheckFragment");

				}
			}
		});

		lvStructureThings = (ListView) findViewByID(R.id.lv_road_check_main_list);
		edStackNum = (EditText) findViewByID(R.id.ed_stack_num);
		edStackNum.setKeyListener(stackKeyListener);
		// Until a tab is clicked the filter holds every structure type, even though only the
		// bridge tab is drawn as selected.
		String[] types = super.getResources().getStringArray(
				R.array.structure_thing_type_array);
		for (String type : types) {
			mDateTypeFilter.add(type);
		}

		for (int id : tabItemIDs) {
			if (id == R.id.ch_brige) {
				findViewByID(id).setSelected(true);
			}
			findViewByID(id).setOnClickListener(tabOnClickListener);

		}

		// Applies the initial mode, true by default, which binds the service and locks the manual
		// widgets.
		switchAutoServiceMode(enableAutoService);
		setOnMenuButtonClickListener(null);
	}

	@Override
	public void onResume() {
		// Rebinds only in auto mode, mirroring onPause, which dismisses the service and removes
		// the listener.
		if (enableAutoService) {
			mServiceProvider = getMilestoneMonitorServiceProvider(mRequestResultListener);
			mServiceProvider.onBindService();
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		// Closing here does not break later queries, because scanStructureThing opens a fresh
		// BasicTable each time it runs.
		if (mStructureThingTable.isOpen())
			mStructureThingTable.close();
		if (enableAutoService) {
			Log.e("cs", "onpause");
			mServiceProvider.dismissService();
			removeRequestResultListener(mRequestResultListener);
		}
		super.onPause();
	}

	/**
	 * Fills mMilestoneInfo. If the service already has a current milestone, it adopts it and
	 * pushes road, direction and stake into the widgets, then lists structures; otherwise it
	 * builds a new milestone from the widgets, using 0 as the stake when the field is empty. Any
	 * exception in the adopt branch is swallowed, so the steps after the failing call are skipped.
	 */
	public void initialMilestoneInfo() {
		MilestoneInfo msi = mServiceProvider == null ? null
				: mServiceProvider.getmCurrentMilestoneInfo();
		if (msi == null) {
			mMilestoneInfo = new MilestoneInfo();
			// The stored direction is the spinner position, for example 1 for the second entry,
			// which the query treats as up.
			mMilestoneInfo.setRoadDirection(spRoadDir
					.getSelectedItemPosition());
			String val = edStackNum.getText().toString();
			if (!"".equals(val)) {
				mMilestoneInfo.setMilestoneNo(Converter.MilestoneNoToFloat(val));
			} else {
				mMilestoneInfo.setMilestoneNo(0f);
			}
			RoadInfo roadInfo = (RoadInfo) spRoadName.getSelectedItem();
			mMilestoneInfo.setRoadCode(roadInfo.getRoadCode());
			mMilestoneInfo.setRoadId(roadInfo.getRoadID());
			mMilestoneInfo.setRoadName(roadInfo.getRoadName());
		} else {
			mMilestoneInfo = msi;
			try {
				spRoadName
						.setSelection(getRoadSpinnerSelection(mMilestoneInfo
								.getRoadId()));
				spRoadDir.setSelection(mMilestoneInfo.getRoadDirection());
				RoadInfo roadInfo = (RoadInfo) spRoadName.getSelectedItem();
				// The name comes from the spinner, which falls back to position 0 when the road id
				// is not found.
				mMilestoneInfo.setRoadName(roadInfo.getRoadName());
				edStackNum.setText(Converter.FloatToMilestoneNo(msi
						.getMilestoneNo()));
				listStructureThings();

			} catch (Exception e) {
			}
		}
	
	}

	/**
	 * Queries with a fresh MilestoneInfo built from the widgets rather than mMilestoneInfo, so the
	 * list always matches what is on screen. An empty stake field returns early and leaves the
	 * list unchanged.
	 */
	private void listStructureThings() {
		String val = edStackNum.getText().toString();
		if (val == null || val.equals("")) {
			return;
		}
		Float milestoneNo = null;
		if (val.length() > 0) {
			try {
				milestoneNo = Converter.MilestoneNoToFloat(val);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mLastStructureThing = null;
		mNewStructureThing = null;
		MilestoneInfo mi = new MilestoneInfo();
		mi.setMilestoneNo(milestoneNo);
		RoadInfo roadInfo = (RoadInfo) spRoadName.getSelectedItem();
		mi.setRoadCode(roadInfo.getRoadCode());
		mi.setRoadId(roadInfo.getRoadID());
		mi.setRoadName(roadInfo.getRoadName());
		mi.setRoadDirection(spRoadDir.getSelectedItemPosition());

		List<Object> recordList = scanStructureThing(mi);
		refreshStructureThingList(recordList, mi);

	}

	/**
	 * Recreates the table on each call and returns null, not an empty list, when the filter is
	 * empty, the table does not open, no rows match, or the query throws.
	 */
	private List<Object> scanStructureThing(MilestoneInfo milestone) {
		Log.d("scanStructureThing","scanStructureThing"+milestone.getMilestoneNo());
		List<Object> recordList = null;
		if (mStructureThingTable != null && mStructureThingTable.isOpen()) {
			mStructureThingTable.close();
		}
		mStructureThingTable = new BasicTable(basicActivity, "T_Sys_Structure");

		if (milestone == null || mDateTypeFilter.size() <= 0) {
			return recordList;
		}
		// "1<0" is always false and seeds the OR chain, so any number of types yields valid SQL;
		// for the single filter "桥梁" this gives "(1<0  or StructureType='桥梁')".
		String filterString = "(1<0 ";
		for (String type : mDateTypeFilter) {
			filterString += " or StructureType='" + type + "'";
		}
		filterString += ")";
		if (mStructureThingTable.open()) {
			try {
				boolean isUpDirection = milestone.getRoadDirection() == 1;

				if (recordList != null && recordList.size() > 0)
					recordList.clear();
				String sqlString = filterString + " and "
						+ "RoadID" + "='"
						+ milestone.getRoadId() + "' and ";
				// Up direction looks further ahead than behind; down direction is the mirror range
				if (isUpDirection) {
					// With stake 10.0, up gives Stake between 9.5 and 12.0, and down gives 8.0 to
					// 10.5.
					sqlString += "(Stake between "
							+ (milestone.getMilestoneNo() - 0.5f)
							+ " and " + (milestone.getMilestoneNo() + 2f)
							+ ")";
				} else {
					sqlString += "(Stake between "
							+ (milestone.getMilestoneNo() - 2f)
							+ " and "
							+ (milestone.getMilestoneNo() + 0.5f)
							+ ")";
				}

				// Orders by Stake and passes !isUpDirection as the final flag, so the two
				// directions differ only in that argument.
				Cursor cursor = mStructureThingTable.select(sqlString, 0,
						MAX_DISPLAY_ROWS, "Stake",
						!isUpDirection);
				if (cursor != null) {
					if (cursor.getCount() > 0) {
						recordList = mStructureThingTable.toObjectList(cursor,
								StructureThing.class);
					}
					cursor.close();
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return recordList;
	}

	/**
	 * Creates the adapter and click listener on the first non-empty result, then clears and
	 * refills it on later calls. An empty result clears an existing adapter and reattaches it; if
	 * no adapter exists yet, nothing changes. Only the non-empty branch holds Locker.
	 */
	private void refreshStructureThingList(List<Object> list,
			MilestoneInfo milestone) {
		if (list != null && list.size() > 0) {
			synchronized (Locker) {
				if (mStructureThingAdapter == null) {
					mStructureThingAdapter = new StructureThingAdapter(
							basicActivity, R.layout.ob_simple_list_item,
							R.id.table_item_value,
							new ArrayList<>());
					lvStructureThings.setAdapter(mStructureThingAdapter);
					lvStructureThings.setOnItemClickListener(this);
				} else {
					mStructureThingAdapter.clear();
				}
				mStructureThingAdapter
						.setRoadDirection(milestone.getRoadDirection() == 1);
				mStructureThingAdapter.setCurrentMileStone(milestone);
				mStructureThingAdapter.addAll(list);
				mStructureThingAdapter.notifyDataSetChanged();
			}
		} else if (mStructureThingAdapter != null) {
			mStructureThingAdapter.clear();
			mStructureThingAdapter
					.setRoadDirection(milestone.getRoadDirection() == 1);
			lvStructureThings.setAdapter(mStructureThingAdapter);
			mStructureThingAdapter.notifyDataSetChanged();
		}
	}

	private IRequestResultListener mRequestResultListener = new IRequestResultListener() {

		@Override
		public void refreshStructureThings(Bundle args) {

		}

		@Override
		public boolean onEnableGps(String message) {
			return true;
		}

		@Override
		public void refreshRoadLineInfo(String roadId, int direction,
				String speed) {

			// Every road and milestone callback does nothing once manual mode is on.
			if (!enableAutoService)
				return;
			mCurrentRoadID = roadId;
			mCurrentRoadDir = direction;
			// Both messages are posted before the road name and code below are copied into
			// mMilestoneInfo; the name set later by the handler comes from the spinner selection
			// instead.
			mHandler.sendEmptyMessage(MSG_ROAD_NAME);
			mHandler.sendEmptyMessage(MSG_ROAD_DIR);
			{
				BasicTable bt = new BasicTable(basicActivity, "T_Sys_RoadInfo");
				if (!bt.open()) {
					return;
				}
				try {
					// Looks up the road by id only to copy its name and code; direction and id
					// come straight from the callback arguments.
					String whereClause = "RoadID='" + roadId + "'";
					Log.d(getTag(), "更新" + roadId);
					Cursor cursor = bt.select(whereClause, null, null, null,
							false);
					List<Object> list = bt.toObjectList(cursor, RoadInfo.class);
					Log.d(getTag(), "更新" + list.size());
					if (list != null && list.size() > 0) {
						RoadInfo roadInfo = (RoadInfo) list.get(0);

						mMilestoneInfo.setRoadDirection(mCurrentRoadDir);
						mMilestoneInfo.setRoadId(mCurrentRoadID);
						mMilestoneInfo.setRoadName(roadInfo.getRoadName());
						mMilestoneInfo.setRoadCode(roadInfo.getRoadCode());
						if (mStructureThingAdapter != null)
							mStructureThingAdapter
									.setRoadDirection(mCurrentRoadDir == 1);
					}

				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					bt.close();
				}
			}

		}

		@Override
		public void refreshMilestoneInfo(MilestoneInfo milestone,
				String milestoneInfo) {

			if (!enableAutoService)
				return;

			if (milestone == null)
				return;
			mMilestoneInfo = milestone;
			mCurrentRoadID = mMilestoneInfo.getRoadId();
			mHandler.sendEmptyMessage(MSG_ROAD_NAME);
			mCurrentRoadDir = mMilestoneInfo.getRoadDirection();
			mHandler.sendEmptyMessage(MSG_ROAD_DIR);
			mMilestoneNo = milestoneInfo;
			Log.d(getTag(), "刷新桩号" + mMilestoneNo);
			try {
				// A "K…" value is a stake: MSG_STACK fills the field and re-lists, then a working
				// notice is queued; the handler runs the two in that order. Other non-empty text
				// is shown as the notice as it is, and an empty string shows the no-match notice.
				if (mMilestoneNo.startsWith("K")) {
					Message msg = new Message();
					msg.setTarget(mHandler);
					msg.what = MSG_STACK;
					Bundle data = new Bundle();
					data.putString("stack", mMilestoneNo);
					msg.setData(data);
					msg.sendToTarget();
					msg = new Message();
					msg.setTarget(mHandler);
					msg.what = MSG_NOTICE;
					data = new Bundle();
					data.putString("notice", "桩号自动匹配服务正在工作中...");
					msg.setData(data);
					msg.sendToTarget();					
				} else if (mMilestoneNo != null && mMilestoneNo.length() > 0) {
					Message msg = new Message();
					msg.setTarget(mHandler);
					msg.what = MSG_NOTICE;
					Bundle data = new Bundle();
					data.putString("notice", milestoneInfo);
					msg.setData(data);
					msg.sendToTarget();
				} else {
					Message msg = new Message();					
					msg.setTarget(mHandler);
					msg.what = MSG_NOTICE;
					Bundle data = new Bundle();
					data.putString("notice", "未匹配到任何桩号！");
					msg.setData(data);
					msg.sendToTarget();
				}

			} catch (Exception e) {
			}
		}

		@Override
		public void onRequestResult(MilestoneInfo resultMileInfo) {
			if (resultMileInfo != null) {
				mMilestoneInfo = resultMileInfo;
				// Road and direction change only when the result carries a non-empty road id; the
				// stake is always sent.
				if (!TextUtils.isEmpty(mMilestoneInfo.getRoadId())) {
					mCurrentRoadID = mMilestoneInfo.getRoadId();
					mHandler.sendEmptyMessage(MSG_ROAD_NAME);
					mCurrentRoadDir = mMilestoneInfo.getRoadDirection();
					mHandler.sendEmptyMessage(MSG_ROAD_DIR);
				}

				Message msg = new Message();
				msg.setTarget(mHandler);
				msg.what = MSG_STACK;
				Bundle data = new Bundle();
				// If formatting throws, the message still goes out without a "stack" entry; the
				// field is set to null, which shows as empty, so listStructureThings stops at its
				// empty check.
				try {
					String stack = Converter.FloatToMilestoneNo(mMilestoneInfo
							.getMilestoneNo());
					data.putString("stack", stack);
				} catch (Exception e) {
					e.printStackTrace();
				}
				msg.setData(data);
				msg.sendToTarget();
			}
		}

		@Override
		public void onGpsEnabled(boolean enabled) {
			// GPS on or off switches the screen between auto and manual mode.
			switchAutoServiceMode(enabled);
		}
	};

	/**
	 * Turning auto on binds a new provider. Turning it off queues an empty notice, which the
	 * handler turns into GONE after the INVISIBLE set here; it also dismisses and drops the
	 * provider and removes the listener. Manual widgets are enabled only when auto is off, and the
	 * list is cleared in both cases.
	 */
	public void switchAutoServiceMode(boolean auto) {
		enableAutoService = auto;
		tvNotice.setVisibility(enableAutoService ? View.VISIBLE : View.INVISIBLE);
		if (enableAutoService) {
			mServiceProvider = getMilestoneMonitorServiceProvider(mRequestResultListener);
			mServiceProvider.onBindService();			
		} else if (mServiceProvider != null) {
			Message msg = new Message();
			msg.setTarget(mHandler);
			msg.what = MSG_NOTICE;
			Bundle data = new Bundle();
			data.putString("notice", "");
			msg.setData(data);
			msg.sendToTarget();
			mServiceProvider.dismissService();
			mServiceProvider = null;
			removeRequestResultListener(mRequestResultListener);
		}
		if (btnAutoMode != null)
			btnAutoMode
					.setImageResource(enableAutoService ? R.drawable.location
							: R.drawable.hand_btn_default);
		if (spRoadName != null) {
			spRoadName.setClickable(!enableAutoService);
		}
		if (spRoadDir != null) {
			spRoadDir.setClickable(!enableAutoService);
		}
		if (edStackNum != null) {
			edStackNum.setEnabled(!enableAutoService);
		}
		if (btnSelect != null) {
			btnSelect.setEnabled(!enableAutoService);
		}

		if (mStructureThingAdapter != null) {
			mStructureThingAdapter.clear();
			mStructureThingAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * In auto mode it only validates the stake and leaves mMilestoneInfo as the service set it. In
	 * manual mode it copies stake, road and direction from the widgets, and rejects a road whose
	 * id is empty with a toast. Returns whether the caller may go on.
	 */
	private boolean setMilestoneInfo() {
		boolean flag = false;
		if (validateStackNum()) { // 验证桩号输入是否正确

			if (!enableAutoService) {
				mMilestoneInfo.setMilestoneNo(Converter
						.MilestoneNoToFloat(edStackNum.getText().toString()));
				RoadInfo roadInfo = (RoadInfo) spRoadName.getSelectedItem();
				if (TextUtils.isEmpty(roadInfo.getRoadID())) {
					Toast.makeText(basicActivity, "未选择有效的路线",
							Toast.LENGTH_LONG).show();
					return flag;
				}
				mMilestoneInfo.setRoadCode(roadInfo.getRoadCode());
				mMilestoneInfo.setRoadDirection(spRoadDir
						.getSelectedItemPosition());
				mMilestoneInfo.setRoadId(roadInfo.getRoadID());
				mMilestoneInfo.setRoadName(roadInfo.getRoadName());
			}
			flag = true;
		}
		return flag;
	}

	/**
	 * Accepts "K" digits "+" digits, case-insensitive, so "k12+300" passes. Other text is parsed
	 * as a float and rewritten in the field with Converter.FloatToMilestoneNo. Empty or
	 * non-numeric input throws, sets milestoneValid to false and shows a modal error dialog that
	 * gives focus back to the field when closed.
	 */
	private boolean validateStackNum() {
		try {
			if (TextUtils.isEmpty(edStackNum.getText())) {
				throw new Exception();
			}
			Pattern p = Pattern.compile("^K(\\d)+(\\+)(\\d)+$",
					Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(edStackNum.getText().toString());
			if (m.matches()) {
				milestoneValid = true;
			} else {
				if (edStackNum.getText().length() > 0) {
					edStackNum.setText(Converter.FloatToMilestoneNo(Float
							.parseFloat(edStackNum.getText().toString())));
				}
				milestoneValid = true;
			}
		} catch (Exception e) {
			milestoneValid = false;
			AlertDialog.Builder dialog = new AlertDialog.Builder(basicActivity)
					.setTitle("格式错误")
					.setMessage("桩号格式错误！\n正确格式如：\n123.456 或K123+456")
					.setCancelable(false)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									edStackNum.requestFocus();
								}
							});
			dialog.show();
		}
		return milestoneValid;
	}

	/**
	 * Linear search for the first spinner row with this road id; a null id or no match gives
	 * position 0.
	 */
	private int getRoadSpinnerSelection(String roadID) {
		if (roadID == null) {
			return 0;
		}
		int flag = 0;
		for (int i = 0; i < spRoadName.getAdapter().getCount(); i++) {
			String roadid = ((RoadInfo) spRoadName.getItemAtPosition(i))
					.getRoadID();
			if (roadID.equals(roadid)) {
				flag = i;
				break;
			}
		}
		return flag;
	}

	/**
	 * Turns the typed stake into a GPS Location from the sys_CoordinatesStake table. The stake
	 * must lie within the selected road's start and end, otherwise it toasts and returns null, and
	 * the callers then skip navigation. It queries mMilestoneInfo's road id, which
	 * setMilestoneInfo has just set from the spinner. For stake 12.3 the window is 12.25 to 12.35
	 * in ascending order.
	 */
	private Location getStakeLocation() {

		Location location = new Location(LocationManager.GPS_PROVIDER);
		String val = edStackNum.getText().toString();
		Float milestoneNo = null;
		if (val.length() > 0) {
			try {
				milestoneNo = Converter.MilestoneNoToFloat(val);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		RoadInfo roadInfo = (RoadInfo) spRoadName.getSelectedItem();
		if (milestoneNo >= roadInfo.getStartLocation()
				&& milestoneNo <= roadInfo.getEndLocation()) {
			double mNumLongitude = 0.0;
			double mNumLatitude = 0.0;
			String sql = "select NumLongitude, NumLatitude, Stake, Isup from "
					+ "sys_CoordinatesStake" + " where "
					+ "roadid ='"
					+ mMilestoneInfo.getRoadId()
					+ "' and Stake between "
					+ (milestoneNo - 0.05)
					+ " and "
					+ (milestoneNo + 0.05)
					+ " order by Stake";
			BasicTable basicTable = new BasicTable(basicActivity,
					"sys_CoordinatesStake");
			try {
				if (basicTable.open()) {
					Cursor cursor = basicTable.excuteSQLQuery(sql);
					if (cursor != null) {
						if (cursor.getCount() > 0) {
							if (Constants.logDebug)
								Log.e(getTag(), "count" + cursor.getCount());
							// vOldValue stays 0.05, so the loop stops at the first row within
							// tolerance rather than the nearest one.
							float gpslat, gpslong, gpsstake, vNewValue, vOldValue = 0.05f;
							// Take the first coordinate whose stake lies within the tolerance
							while (cursor.moveToNext()) {
								gpsstake = cursor.getFloat(cursor
										.getColumnIndex("Stake"));
								gpslat = cursor.getFloat(cursor
										.getColumnIndex("NumLatitude"));
								gpslong = cursor.getFloat(cursor
										.getColumnIndex("NumLongitude"));
								vNewValue = Math.abs(milestoneNo - gpsstake);
								if (vNewValue < vOldValue) {
									if (Constants.logDebug)
										Log.e(getTag(), "距离分子" + vNewValue);
									mNumLongitude = gpslong;
									mNumLatitude = gpslat;
									break;
								}
							}
						}
						cursor.close();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				basicTable.close();
			}
			// A result with a non-positive latitude or longitude, including no match, yields a
			// location at 0,0 rather than null.
			if (mNumLongitude <= 0 || mNumLatitude <= 0) {
				location.setLatitude(0);
				location.setLongitude(0);
			} else {

				if (Constants.logDebug)
					Log.e(getTag(), "" + mNumLatitude + "--" + mNumLongitude);

				location.setLatitude(mNumLatitude);
				location.setLongitude(mNumLongitude);

			}
		} else {
			// Duration 0 is Toast.LENGTH_SHORT.
			Toast.makeText(basicActivity, "请输入路段内的桩号", 0).show();
			location = null;
		}
		return location;

	}

	/**
	 * Applies the values gathered by the service callbacks to the widgets. Its no-argument
	 * constructor binds it to the looper of the thread that creates the fragment.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_NOTICE:
				// An empty notice hides the label completely; any other text shows it.
				if ("".equals(msg.getData().getString("notice"))) {
					tvNotice.setVisibility(View.GONE);
				} else {
					tvNotice.setVisibility(View.VISIBLE);
					tvNotice.setText(msg.getData().getString("notice", null));
				}
				break;
			case MSG_ROAD_NAME:
				spRoadName.setSelection(getRoadSpinnerSelection(mCurrentRoadID));
				RoadInfo roadInfo = (RoadInfo) spRoadName.getSelectedItem();
				mMilestoneInfo.setRoadName(roadInfo.getRoadName());
				break;
			case MSG_ROAD_DIR:
				// The direction value is used directly as the spinner position.
				spRoadDir.setSelection(mCurrentRoadDir);
				break;
			case MSG_STACK:
				edStackNum.setText(msg.getData().getString("stack", null));
				// Setting the stake text is what triggers a new structure query in auto mode.
				listStructureThings();
				break;
			}
		}
	};


	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Reacts only to the structure list, and only while the last stake validation passed.
		if (arg0.getAdapter() == mStructureThingAdapter) {
			if (mStructureThingAdapter != null && milestoneValid) {
				StructureThing st = (StructureThing) mStructureThingAdapter.getItem(arg2);
				Fragment f = null;
				String tag=null;
				// The type is matched by substring in the order bridge, culvert, tunnel; any other
				// type opens nothing.
				if (st.getStructureType().contains("桥梁")) {
					f= new BridgeOftenCheckDetaileFragment(st);
					tag = "BridgeOftenCheckDetaileFragment";
				} else if (st.getStructureType().contains("涵洞")) {
					tag = "CulvertOftenCheckDetaileFragment";
					f=new CulvertOftenCheckDetaileFragment(st);
				} else if (st.getStructureType().contains("隧道")) {
					tag = "TunnelOftenCheckDetaileFragment";
					f = new TunnelOftenCheckDetaileFragment(st);
				} else{
					return;
				}
				
				startFragment(f, true, tag,
						"RoadCheckFragment");
			}

		}
	}
	/**
	 * Clears the filter and highlights only the clicked tab. Bridge, tunnel and culvert each add
	 * one type. The other tabs leave the filter empty and may navigate, so the listStructureThings
	 * call at the end clears the list. Both type-list tabs return early when setMilestoneInfo
	 * fails, which skips that final query.
	 */
	private View.OnClickListener tabOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mDateTypeFilter.clear();
			System.out.println(v.getId() + "---");
			for (int i = 0; i < tabItemIDs.length; i++) {
				if (v.getId() == tabItemIDs[i]) {
					((TabImgItem) findViewByID(tabItemIDs[i]))
							.setSelected(true);
				} else {
					((TabImgItem) findViewByID(tabItemIDs[i]))
							.setSelected(false);
				}
			}

			switch (v.getId()) {
			case R.id.ch_brige:
				mDateTypeFilter.add("桥梁");
				break;
			case R.id.ch_turn:
				mDateTypeFilter.add("隧道");
				break;
			case R.id.ch_culvert:
				mDateTypeFilter.add("涵洞");
				break;
			case R.id.ch_zaihai:
				{
					boolean isSet = setMilestoneInfo();
					if (isSet) {
						if (!enableAutoService) {
							// In manual mode the type-list fragment also receives the stake's
							// coordinates; in auto mode it receives null instead.
							Location location = getStakeLocation();
							if (location != null) {

								startFragment(
										new RoadCheckTypeListFragment(
												mMilestoneInfo, true,
												location),
										true,
										"RoadCheckTypeListFragment",
										RoadCheckFragment.this.getTag());
							}
						}
						else {
							// This tab passes false in auto mode, whereas the tab below passes
							// true in both modes.
							startFragment(
									new RoadCheckTypeListFragment(
											mMilestoneInfo, false, null),
									true,
									"RoadCheckTypeListFragment", RoadCheckFragment.this
											.getTag());
						}
					}
					else {
						return;
					}
				}
				break;
			case R.id.ch_disase:
				{
					boolean isSet = setMilestoneInfo();
					if (isSet) {
						if (!enableAutoService) {
							Location location = getStakeLocation();
							if (location != null) {

								startFragment(new RoadCheckTypeListFragment(
										mMilestoneInfo, true, location), true,
										"RoadCheckTypeListFragment",
										RoadCheckFragment.this.getTag());
							}
						} 
						else {
							startFragment(new RoadCheckTypeListFragment(
									mMilestoneInfo, true, null), true,
									"RoadCheckTypeListFragment", RoadCheckFragment.this
											.getTag());
						}
					}
					else {
						return;
					}
				}
				break;
			case R.id.ch_rizhi:
				startFragment(new RoadCheckLogListFragment(null), true, "RoadCheckLogListFragment",RoadCheckFragment.this.getTag());
				break;
			default:
				break;
			}
			listStructureThings();

		}

	};
	/**
	 * Iterated both to set up listeners in initContent and to move the highlight in
	 * tabOnClickListener.
	 */
	private int[] tabItemIDs = { R.id.ch_brige,
			R.id.ch_turn, R.id.ch_culvert, R.id.ch_zaihai, R.id.ch_disase,
			R.id.ch_rizhi,
	};

	/**
	 * For org types other than the one tested in onActivityCreated, a second press within 2000 ms
	 * finishes the activity, and the first press shows a hint and records the time. For that org
	 * type, back does nothing here.
	 */
	@Override
	protected void backPressed() {
		if(!"执法单位".equals(basicActivity.getUserInfo().getOrgType())){
			if(quitToast==null)
			quitToast = Toast.makeText(basicActivity,
				    "再次点击返回键退出", Toast.LENGTH_SHORT);
		    long currentTime = System.currentTimeMillis();
		    if (currentTime - firstBackPressTime < 2000) {
		    	quitToast.cancel();
		    	basicActivity.finish();
		    } else {
		    	quitToast.show();
		        firstBackPressTime = currentTime;
		    }
		}
	}
}
