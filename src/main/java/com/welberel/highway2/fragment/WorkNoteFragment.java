/*
 * Runs the field patrol screen. It keeps one MilestoneInfo, holding road, direction and stake, up
 * to date from one of two sources. In auto mode the milestone monitor service fills it: its
 * listener callbacks hand values to a Handler that updates the spinners and stake field. In manual
 * mode the spinners and stake field fill it instead. The "road", "construction" and "service"
 * buttons write a mode word into type_flags, and listStructureThings then fills the one shared
 * ListView for that mode. A tap on a row opens a dialog fragment that is given mMilestoneInfo.
 * Construction records are merged into basicActivity.datas from the local MaintainDynamicInfo
 * table and from a server POST whose reply arrives in ParserAndProcessData.
 */
package com.welberel.highway2.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.HighwayApplication;
import com.welberel.highway2.R;
import com.welberel.highway2.adapter.ConstructAdapter;
import com.welberel.highway2.adapter.RoadCheckItemAdapter;
import com.welberel.highway2.adapter.ServiceAreaListAdapter;
import com.welberel.highway2.bo.ConstructInfo;
import com.welberel.highway2.bo.MaintainDynamicInfo;
import com.welberel.highway2.bo.StructureThing;
import com.welberel.highway2.common.Converter;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.StructureThingAdapter;
import com.welberel.highway2.common.httpservice.OBHttpCommProvider;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpResponse;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.db.RoadInfo;
import com.welberel.highway2.entity.ServiceProject;
import com.welberel.highway2.service.IRequestResultListener;
import com.welberel.highway2.service.MilestoneInfo;
import com.welberel.highway2.service.MilestoneMonitorServiceProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends OBHttpCommFragement, so server replies come back through the ParserAndProcessData and
 * onRequestFail overrides, with requests tagged by getRequestTag.
 */
@SuppressLint("ShowToast")
@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1) 
public class WorkNoteFragment extends OBHttpCommFragement {

	
	private StructureThingAdapter mStructureThingAdapter = null;
	/**
	 * Created in initContent, and closed in onPause and onDestroy only when isOpen reports it
	 * open.
	 */
	private BasicTable mStructureThingTable = null;
	private EditText edStackNum;
	/**
	 * This field and mNewStructureThing are reset to null whenever the list is rebuilt or the
	 * milestone is reloaded from the service.
	 */
	private StructureThing mLastStructureThing = null;
	private StructureThing mNewStructureThing = null;
	/**
	 * initContent appends every entry of the structure_thing_type_array resource to this list
	 * without clearing it first.
	 */
	private List<String> mDateTypeFilter = new ArrayList<String>(); // 桩号自动匹配类别过滤器
	private static final int MAX_DISPLAY_ROWS = 10;
	@SuppressWarnings("unused")
	private static final Object Locker = new Object();
	private ImageButton btnAutoMode; // 自动匹配桩号的手动/自动模式切换模式按钮
	private Spinner spRoadName;
	private Spinner spRoadDir;
	/**
	 * Holds the twenty fixed patrol items shown in "road" mode. initContent clears the list before
	 * initMData refills it.
	 */
	private List<ServiceProject> mDatas = new ArrayList<ServiceProject>();
	/**
	 * Starts true. While true, the road, direction and stake widgets are locked and filled from
	 * the monitor service, and onResume, onPause and onDestroy bind or dismiss the service.
	 */
	private boolean enableAutoService = true;
	/**
	 * Set by each validateStackNum call to that call's result.
	 */
	private boolean milestoneValid = true;

	private TextView tvNotice;
	private ListView road_check_list;
	private EditText license_no;
	private EditText representative;
	private Button btnNewConstruction;
	private EditText inspect_items;
	/**
	 * Its text ("road", "construction" or "service") picks how listStructureThings fills
	 * road_check_list. Any other text leaves the list as it is.
	 */
	private TextView type_flags;
	private RoadCheckItemAdapter roadCheckItemAdapter = null;
	private ServiceAreaListAdapter serviceAreaListAdapter = null;
	/**
	 * Replaced by the queryData result in "service" mode. Row clicks index into it, so it must
	 * match what serviceAreaListAdapter shows.
	 */
	private List<StructureThing> structureThings = new ArrayList<StructureThing>();
	private TextView btnRegister;
	private TextView btnRoadCheck;
	private TextView btnList;
	private TextView patrol_log;
	private ImageButton btnSelect;
	private ConstructAdapter constructAdapter = null;
	/**
	 * Construction records for the current road only, rebuilt by initConsView. Row clicks index
	 * into it by position.
	 */
	private List<ConstructInfo> list = new ArrayList<ConstructInfo>();
	private AlertDialog typeDialog;
	private TextView notetaking;
	private RelativeLayout txtMenuTitle;
	/**
	 * A brace-wrapped random UUID, in the form "{" + uuid + "}". Each tap on a "road" row
	 * regenerates it, so every photo dialog gets a fresh id.
	 */
	private String MainId = null;// 照片ID
	private String mMilestoneNo = null;
	private MilestoneMonitorServiceProvider mServiceProvider;
	/**
	 * Together with mCurrentRoadDir, written by the service callbacks and read later by the
	 * Handler for MSG_ROAD_NAME and MSG_ROAD_DIR.
	 */
	private String mCurrentRoadID = null;
	private int mCurrentRoadDir = 1;
	/**
	 * The current road, direction and stake passed to every dialog fragment. The service callbacks
	 * replace the whole object rather than edit it.
	 */
	private MilestoneInfo mMilestoneInfo = null;
	

	/**
	 * Inflates fragment_mywork and gives MainId a starting value before any row is tapped.
	 */
	public WorkNoteFragment() {
		super(R.layout.fragment_mywork, null);
		MainId = "{" + UUID.randomUUID().toString() + "}";
	}

	/**
	 * Appends twenty ServiceProject items with ids 1 to 20 in list order. Callers must clear
	 * mDatas first, or the items repeat.
	 */
	private void initMData() {
		ServiceProject childData;

		childData = new ServiceProject();
		childData.setName("纠正行人、自行车上路");
		childData.setId(1);
		mDatas.add(childData);

		childData = new ServiceProject();
		childData.setName("纠正违章车辆");
		childData.setId(2);
		mDatas.add(childData);

		childData = new ServiceProject();
		childData.setName("专项工作");
		childData.setId(3);
		mDatas.add(childData);

		childData = new ServiceProject();
		childData.setName("收费站检查");
		childData.setId(4);
		mDatas.add(childData);

		childData = new ServiceProject();
		childData.setName("路损事故");
		childData.setId(5);
		mDatas.add(childData);

		childData = new ServiceProject();
		childData.setName("无路损交通事故");
		childData.setId(6);
		mDatas.add(childData);

		childData = new ServiceProject();
		childData.setName("公路用地及建控区");
		childData.setId(7);
		mDatas.add(childData);

		childData = new ServiceProject();
		childData.setName("超限办理");
		childData.setId(8);
		mDatas.add(childData);

		childData = new ServiceProject();
		childData.setName("超限护送");
		childData.setId(9);
		mDatas.add(childData);

		childData = new ServiceProject();
		childData.setName("清理路障");
		childData.setId(10);
		mDatas.add(childData);

		childData = new ServiceProject();
		childData.setName("处理纠纷及偷逃费");
		childData.setId(11);
		mDatas.add(childData);

		childData = new ServiceProject();
		childData.setName("交通疏导");
		childData.setId(12);
		mDatas.add(childData);

		childData = new ServiceProject();
		childData.setName("公众服务（好人好事）");
		childData.setId(13);
		mDatas.add(childData);

		childData = new ServiceProject();
		childData.setName("摆摊设点清理");
		childData.setId(14);
		mDatas.add(childData);

		childData = new ServiceProject();
		childData.setName("非法施工");
		childData.setId(15);
		mDatas.add(childData);

		childData = new ServiceProject();
		childData.setName("小修保养施工检查");
		childData.setId(16);
		mDatas.add(childData);

		childData = new ServiceProject();
		childData.setName("施工现场勘验");
		childData.setId(17);
		mDatas.add(childData);

		childData = new ServiceProject();
		childData.setName("路产档案");
		childData.setId(18);
		mDatas.add(childData);

		childData = new ServiceProject();
		childData.setName("治超工作");
		childData.setId(19);
		mDatas.add(childData);

		childData = new ServiceProject();
		childData.setName("其他");
		childData.setId(20);
		mDatas.add(childData);

	}

	/**
	 * Sets the screen title, then builds mMilestoneInfo, which the spinner listener and the list
	 * builders need to be non-null.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("执法巡检");
		initialMilestoneInfo();
	}

	/**
	 * Uses the service's current milestone if a provider exists and reports one; otherwise it
	 * builds one from the widgets. Either way it reads spRoadDir, spRoadName and edStackNum, so
	 * initContent must have bound them first.
	 */
	public void initialMilestoneInfo() {
		MilestoneInfo msi = null;
		if (mServiceProvider != null) {
			msi = mServiceProvider.getmCurrentMilestoneInfo();
		}
		// Manual path: the direction is the spinner position, and an empty stake field leaves the
		// milestone number unset.
		if (msi == null) {
			mMilestoneInfo = new MilestoneInfo();
			mMilestoneInfo.setRoadDirection(spRoadDir
					.getSelectedItemPosition());
			String val = edStackNum.getText().toString();
			if (!"".equals(val)) {
				mMilestoneInfo.setMilestoneNo(Converter
						.MilestoneNoToFloat(val));
			}
			RoadInfo roadInfo = (RoadInfo) spRoadName.getSelectedItem();// 获取路线名称
			mMilestoneInfo.setRoadCode(roadInfo.getRoadCode());
			mMilestoneInfo.setRoadId(roadInfo.getRoadID());
			mMilestoneInfo.setRoadName(roadInfo.getRoadName());
		} else {
			mMilestoneInfo = msi;
			try {
				spRoadName.setSelection(getRoadSpinnerSelection(mMilestoneInfo
						.getRoadId()));
				spRoadDir.setSelection(mMilestoneInfo.getRoadDirection());
				RoadInfo roadInfo = (RoadInfo) spRoadName.getSelectedItem();
				mMilestoneInfo.setRoadName(roadInfo.getRoadName());
				edStackNum.setText(Converter.FloatToMilestoneNo(msi
						.getMilestoneNo()));
				mLastStructureThing = null;
				mNewStructureThing = null;
				String val = edStackNum.getText().toString();
				if (val != null && !val.equals("")) {
					// Falls back to 0.0 if MilestoneNoToFloat throws on the text.
					Float milestoneNo = 0.0f;
					if (val.length() > 0) {
						try {
							milestoneNo = Converter.MilestoneNoToFloat(val);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					mMilestoneInfo.setMilestoneNo(milestoneNo);
					mMilestoneInfo.setRoadCode(roadInfo.getRoadCode());
					mMilestoneInfo.setRoadId(roadInfo.getRoadID());
					mMilestoneInfo.setRoadName(roadInfo.getRoadName());
					mMilestoneInfo.setRoadDirection(spRoadDir
							.getSelectedItemPosition());
				}
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Like onPause, it dismisses the service only in auto mode, removes the result listener, and
	 * closes the structure table before calling super.
	 */
	@Override
	public void onDestroy() {
		if (enableAutoService) {
			mServiceProvider.dismissService();
			removeRequestResultListener(mRequestResultListener);
		}

		if (mStructureThingTable != null && mStructureThingTable.isOpen()) {
			mStructureThingTable.close();
		}

		super.onDestroy();
	}

	/**
	 * 静态界面控件及数据初始化
	 */
	@Override
	protected void initContent() {
		// Clearing before initMData keeps a second initContent call from doubling the twenty
		// patrol items.
		mDatas.clear();
		initMData();
		tvNotice = (TextView) findViewByID(R.id.service_state_label);
		road_check_list = (ListView) findViewByID(R.id.road_Check_item);
		type_flags = (TextView) findViewByID(R.id.type_flags);

		license_no = (EditText) findViewByID(R.id.license_no);
		representative = (EditText) findViewByID(R.id.representative);
		spRoadDir = (Spinner) findViewByID(R.id.sp_roadcheck_roaddir);
		// The direction spinner's position is used directly as the MilestoneInfo direction, so the
		// order of road_line_direction_2 decides which direction value each entry means.
		spRoadDir.setAdapter(ArrayAdapter.createFromResource(basicActivity,
				R.array.road_line_direction_2,
				com.welberel.highway2.R.layout.simple_spinner_item));
		btnNewConstruction = (Button) findViewByID(R.id.btn_new_construction);
		btnNewConstruction.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the construction add/update fragment, passing 1 as its argument.
				startFragment(new TaskRoadMaintainAddOrUpdateFragment(1), true,
						"TaskRoadMaintainAddOrUpdateFragment",
						"WorkNoteFragment");
			}

		});

		spRoadName = (Spinner) findViewByID(R.id.sp_roadcheck_roadname);
		spRoadName.setAdapter(getRoadInfoAdpter(R.layout.simple_spinner_item));// 获取路线名称
		// Choosing a road copies its name, code and id into mMilestoneInfo, empties the shared
		// construction list and refetches from the server, so records of the previous road are
		// dropped.
		spRoadName
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> arg0,
							View arg1, int arg2, long arg3) {
						RoadInfo info = (RoadInfo) arg0
								.getItemAtPosition(arg2);
						mMilestoneInfo.setRoadName(info.getRoadName());
						mMilestoneInfo.setRoadCode(info.getRoadCode());
						mMilestoneInfo.setRoadId(info.getRoadID());

						basicActivity.datas.clear();
						loadScreenData();

					}

					@Override
					public void onNothingSelected(
							AdapterView<?> arg0) {

					}

				});

		btnAutoMode = (ImageButton) findViewByID(R.id.btn_road_check_main_auto);
		btnAutoMode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				switchAutoServiceMode(!enableAutoService);
			}
		});

		// Keeps the current type_flags and rebuilds the list for it. The validity result of
		// setMilestoneInfo is not checked, because listStructureThings parses the stake again
		// itself.
		btnSelect = (ImageButton) findViewByID(R.id.btn_select);
		btnSelect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setMilestoneInfo();
				listStructureThings();
			}
		});

		btnRegister = (TextView) findViewByID(R.id.btn_road_check_main_register);

		// The menu header stays hidden except in "construction" mode, which makes it visible.
		txtMenuTitle = (RelativeLayout) findViewByID(R.id.menuTitle);
		txtMenuTitle.setVisibility(View.GONE);
		btnRegister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				type_flags.setText("road");
				setMilestoneInfo();
				listStructureThings();

			}
		});

		btnRoadCheck = (TextView) findViewByID(R.id.btn_road_check_main_check);
		btnRoadCheck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				type_flags.setText("construction");
				setMilestoneInfo();
				listStructureThings();
			}
		});
		notetaking = (TextView) findViewByID(R.id.btn_road_check_main_notetaking);
		notetaking.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startFragment(new NotetakingFragment(), true,
						"NotetakingFragment", "WorkNoteFragment");
			}
		});

		btnList = (TextView) findViewByID(R.id.btn_road_check_main_list);
		btnList.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The chooser dialog is built only on the first click, then kept in typeDialog and
				// shown again on later clicks.
				if (typeDialog == null) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							basicActivity);
					builder.setAdapter(ArrayAdapter.createFromResource(
							basicActivity, R.array.data_type,
							R.layout.myspinner2),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Positions 0, 1 and 2 of the data_type array open the
									// service-area, construction and road-patrol location lists.
									// Any other position does nothing.
									switch (which) {
									case 0:
										startFragment(
												new FragmentServiceAreaLoaction(),
												true,
												"FragmentServiceAreaLoaction",
												"WorkNoteFragment");
										break;

									case 1:
										startFragment(
												new FragmentConstructLoaction(),
												true,
												"FragmentConstructLoaction",
												"WorkNoteFragment");
										break;

									case 2:
										startFragment(
												new FragmentRoadPatrolLoaction(),
												true,
												"FragmentRoadPatrolLoaction",
												"WorkNoteFragment");
										break;

									default:
										break;
									}
								}
							});

					builder.setTitle("请选择要查看的数据列表");
					typeDialog = builder.create();
				}

				typeDialog.show();

			}

		});

		patrol_log = (TextView) findViewByID(R.id.patrol_log);
		patrol_log.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				type_flags.setText("service");
				setMilestoneInfo();
				listStructureThings();
			}
		});
		edStackNum = (EditText) findViewByID(R.id.ed_stack_num);
		// Restricts stake input to the characters accepted by stackKeyListener.
		edStackNum.setKeyListener(stackKeyListener);

		// 初始化桩号自动匹配类别过滤器
		String[] types = getResources().getStringArray(
				R.array.structure_thing_type_array);
		for (String type : types) {
			mDateTypeFilter.add(type);
		}

		// Fetches from the server only when the shared list is empty, so returning to this screen
		// reuses records already loaded.
		if (basicActivity.datas.size() == 0) {
			loadScreenData();
		}

		// Applies the starting mode. With the default true, this binds the service and locks the
		// manual widgets.
		switchAutoServiceMode(enableAutoService);

		mStructureThingTable = new BasicTable(basicActivity,
				"T_Sys_Structure");

		setOnMenuButtonClickListener(null);
	}

	/**
	 * Each resume creates and binds a fresh provider in auto mode, matching the dismiss done in
	 * onPause.
	 */
	@Override
	public void onResume() {

		if (enableAutoService) {
			mServiceProvider = getMilestoneMonitorServiceProvider(mRequestResultListener);
			mServiceProvider.onBindService();
		}

		super.onResume();
	}

	@Override
	public void onPause() {
		if (enableAutoService) {
			mServiceProvider.dismissService();
			removeRequestResultListener(mRequestResultListener);
		}

		if (mStructureThingTable != null && mStructureThingTable.isOpen()) {
			mStructureThingTable.close();
		}

		super.onPause();
	}

	/**
	 * 根据界面输入更新当前桩号信息
	 */
	private void getCurrentMilestoneInfo() {
		String val = edStackNum.getText().toString();
		if (val != null && !val.equals("")) {
			Float milestoneNo = 0.0f;
			if (val.length() > 0) {
				try {
					milestoneNo = Converter.MilestoneNoToFloat(val);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			RoadInfo roadInfo = (RoadInfo) spRoadName.getSelectedItem();

			mMilestoneInfo.setMilestoneNo(milestoneNo);
			mMilestoneInfo.setRoadCode(roadInfo.getRoadCode());
			mMilestoneInfo.setRoadId(roadInfo.getRoadID());
			mMilestoneInfo.setRoadName(roadInfo.getRoadName());
			mMilestoneInfo.setRoadDirection(spRoadDir.getSelectedItemPosition());
		}
	}

	/**
	 * 提取相应桩号及线路下的道路路产信息
	 */
	private void listStructureThings() {
		mLastStructureThing = null;
		mNewStructureThing = null;
		String val = edStackNum.getText().toString();
		if (val != null && !val.equals("")) { // 验证桩号
			Float milestoneNo = 0.0f;
			if (val.length() > 0) {
				try {
					milestoneNo = Converter.MilestoneNoToFloat(val);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			RoadInfo roadInfo = (RoadInfo) spRoadName.getSelectedItem();

			mMilestoneInfo.setMilestoneNo(milestoneNo);
			mMilestoneInfo.setRoadCode(roadInfo.getRoadCode());
			mMilestoneInfo.setRoadId(roadInfo.getRoadID());
			mMilestoneInfo.setRoadName(roadInfo.getRoadName());
			mMilestoneInfo.setRoadDirection(spRoadDir.getSelectedItemPosition());

			// "road" mode shows the fixed patrol items. A tap opens the photo dialog with a fresh
			// MainId and a description made of two fixed "未知" (unknown) fields and the tapped
			// item's name.
			if (type_flags.getText().equals("road")) {
				txtMenuTitle.setVisibility(View.GONE);
				roadCheckItemAdapter = new RoadCheckItemAdapter(
						HighwayApplication.getInstance(), getActivity());
				roadCheckItemAdapter.setdata(mDatas);
				road_check_list.setAdapter(roadCheckItemAdapter);

				road_check_list
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> adapterView,
									View view, int i, long l) {
								try {

									TextView name = (TextView) view
											.findViewById(R.id.name);
									MainId = "{"
											+ UUID.randomUUID().toString()
											+ "}";
									getCurrentMilestoneInfo();
									startFragment(
											new DialogFragmentRoadPatrolAddPic(
													mMilestoneInfo,
													"未知,未知,"
															+ name.getText(),
													MainId, false), true,
											"DialogFragmentServiceAreaAddPic",
											"WorkNoteFragment");

								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						});

			} else if (type_flags.getText().equals("service")) {
				txtMenuTitle.setVisibility(View.GONE);
				structureThings.clear();
				structureThings = queryData(milestoneNo, roadInfo.getRoadID());

				if (structureThings != null) {
					serviceAreaListAdapter = new ServiceAreaListAdapter(
							HighwayApplication.getInstance(), getActivity(),
							structureThings);
					road_check_list.setAdapter(serviceAreaListAdapter);
					road_check_list
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(
										AdapterView<?> adapterView, View view,
										int i, long l) {

									// Checks the mode again when a row is tapped, because the mode
									// can change after the list was built.
									String flags = type_flags.getText() + "";
									if ("service".equals(flags)) {

										StructureThing structureThing = structureThings
												.get(i);

										String road_nameValue = structureThing
												.getOrganName() + "";

										// A blank organisation name shows a toast and opens
										// nothing.
										if ("".equals(road_nameValue.trim())) {// 判断公司名称是否为空
											Toast toast = Toast
													.makeText(
															basicActivity,
															"该桩号没有对应的服务公司",
															Toast.LENGTH_SHORT);

											toast.show();
										} else {

											String service_nameVakye = structureThing
													.getStructureName()
													+ "";

											if ("".equals(road_nameValue)
													|| "".equals(service_nameVakye)) { // 公司名称和服务区名称均不能为空
												Toast toast = Toast
														.makeText(
																basicActivity,
																"公司名称或服务区名称不能为空!",
																Toast.LENGTH_SHORT);

												toast.show();
											} else {
												// The service area's own stake replaces the current
												// stake before the dialog opens. The description
												// passed is "organ,structure,0,0".
												mMilestoneInfo
														.setMilestoneNo(structureThing
																.getStake());
												startFragment(
														new DialogFragmentServiceArea(
																mMilestoneInfo,
																road_nameValue
																		+ ","
																		+ service_nameVakye
																		+ ",0,0",
																0),
														true,
														"DialogFragmentServiceArea",
														"WorkNoteFragment");
											}
										}
									}
								}
							});
				}
			} else if (type_flags.getText().equals("construction")) {
				// "construction" mode shows the header, merges unfinished local records into the
				// shared list, then keeps only the records for the current road.
				txtMenuTitle.setVisibility(View.VISIBLE);
				initMaintainDynamicInfos();
				initConsView();
			}
		}
	}

	/**
	 * 自动模式切换
	 * 
	 * @param auto
	 */
	public void switchAutoServiceMode(boolean auto) {
		enableAutoService = auto;
		tvNotice.setVisibility(enableAutoService ? View.VISIBLE
				: View.INVISIBLE);

		if (enableAutoService) {
			mServiceProvider = getMilestoneMonitorServiceProvider(mRequestResultListener);
			mServiceProvider.onBindService();
		} else if (mServiceProvider != null) {
			mServiceProvider.dismissService();
			mServiceProvider = null;
			removeRequestResultListener(mRequestResultListener);
		}

		if (btnAutoMode != null) {
			if (enableAutoService) {
				btnAutoMode.setImageResource(R.drawable.location);
			} else {
				btnAutoMode.setImageResource(R.drawable.hand_btn_default);
			}
		}

		if (spRoadName != null) {
			// In auto mode the road, direction, stake and select controls are all locked, so only
			// the service changes them.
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
	 * Returns false if the stake is invalid or no road with an id is selected. In auto mode a
	 * valid stake returns true without touching mMilestoneInfo. The stake is stored before the
	 * road is checked, so it stays set even when the method returns false.
	 */
	private boolean setMilestoneInfo() {
		boolean result = false;
		if (validateStackNum()) {
			if (!enableAutoService) {
				mMilestoneInfo.setMilestoneNo(Converter
						.MilestoneNoToFloat(edStackNum.getText().toString()));// 获取桩号

				RoadInfo roadInfo = (RoadInfo) spRoadName.getSelectedItem();// 获取路线名称
				if (TextUtils.isEmpty(roadInfo.getRoadID())) {
					Toast.makeText(basicActivity, "未选择有效的路线", Toast.LENGTH_LONG)
							.show();
					return result;
				}
				mMilestoneInfo.setRoadCode(roadInfo.getRoadCode());
				mMilestoneInfo.setRoadDirection(spRoadDir
						.getSelectedItemPosition());

				mMilestoneInfo.setRoadId(roadInfo.getRoadID());
				mMilestoneInfo.setRoadName(roadInfo.getRoadName());
			}

			result = true;
		}

		return result;
	}

	/**
	 * Accepts the form K digits+digits in either case, such as "K12+345". Any other text is parsed
	 * as a float and rewritten by FloatToMilestoneNo, so "12.345" is converted. Empty text, or
	 * text such as "12+3" that the parse rejects, raises the error dialog and returns false.
	 */
	private boolean validateStackNum() {
		try {
			if (TextUtils.isEmpty(edStackNum.getText())) {
				throw new Exception();
			}

			Pattern p = Pattern.compile("^K(\\d)+(\\+)(\\d)+$",
					Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(edStackNum.getText().toString());
			if (!m.matches()) {
				if (edStackNum.getText().length() > 0) {
					edStackNum.setText(Converter
							.FloatToMilestoneNo(Float
									.parseFloat(edStackNum.getText().toString())));
				}

			}

			milestoneValid = true;
		} catch (Exception e) {
			milestoneValid = false;
			new AlertDialog.Builder(basicActivity)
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
							}).show();
		}

		return milestoneValid;
	}

	/**
	 * 获取角标
	 * 
	 * @param roadID
	 * @return 路线在下拉列表中的位置，未找到时为0
	 */
	private int getRoadSpinnerSelection(String roadID) {
		if (roadID != null) {
			int defaultIndex = 0;
			int i = 0;
			for (i = 0; i < spRoadName.getAdapter().getCount(); i++) {
				if (roadID.equals(((RoadInfo) spRoadName.getItemAtPosition(i))
						.getRoadID())) {
					defaultIndex = i;
					break;

				}
			}
			return defaultIndex;
		} else {
			return 0;
		}
	}

	/**
	 * Allows only digits, uppercase K, '+' and '.', and reports a number input type to the input
	 * method.
	 */
	private KeyListener stackKeyListener = new NumberKeyListener() {// 桩号录入

		@Override
		public int getInputType() {
			return InputType.TYPE_CLASS_NUMBER;
		}

		@Override
		protected char[] getAcceptedChars() {
			char[] numberChars = { '1', '2', '3', '4', '5', '6', '7', '8', '9',
					'0', 'K', '+', '.' };

			return numberChars;
		}

		@Override
		public boolean onKeyDown(View view, Editable content, int keyCode,
				KeyEvent event) {

			return super.onKeyDown(view, content, keyCode, event);
		}

		@Override
		public boolean onKeyUp(View view, Editable content, int keyCode,
				KeyEvent event) {

			return super.onKeyUp(view, content, keyCode, event);
		}

	};

	/**
	 * Message codes that the Handler below dispatches on.
	 */
	private static final int MSG_NOTICE = 0;
	private static final int MSG_ROAD_NAME = 1;
	private static final int MSG_ROAD_DIR = 2;
	private static final int MSG_STACK = 3;

	/**
	 * Built with the no-argument constructor, so it runs on the thread that created the fragment.
	 * The service callbacks send widget updates through it rather than touching views directly.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case MSG_NOTICE:
				tvNotice.setText(msg.getData().getString("notice", null));
				break;
			// After the spinner is moved, the name and id are read back from whatever item is
			// selected, so an unmatched id leaves mMilestoneInfo describing the road at position
			// 0.
			case MSG_ROAD_NAME:
				spRoadName.setSelection(getRoadSpinnerSelection(mCurrentRoadID));
				RoadInfo roadInfo = (RoadInfo) spRoadName.getSelectedItem();// 获取路线名称
				mMilestoneInfo.setRoadName(roadInfo.getRoadName());
				mMilestoneInfo.setRoadId(roadInfo.getRoadID());
				break;
			case MSG_ROAD_DIR:
				spRoadDir.setSelection(mCurrentRoadDir);
				break;
			// Refreshes the stake text. The list is rebuilt only outside "road" and "construction"
			// modes, because those lists do not depend on the stake.
			case MSG_STACK:
				edStackNum.setText(msg.getData().getString("stack", null));
				if (!type_flags.getText().equals("road")
						&& !type_flags.getText().equals("construction")) {
					listStructureThings();
				}

			default:
				break;

			}
		};
	};
	private IRequestResultListener mRequestResultListener = new IRequestResultListener() {

		@Override
		public void refreshStructureThings(Bundle bundle) {

		}

		// Adopts the service's milestone. Road and direction are posted only when the road id is
		// non-empty, while the stake is always posted.
		@Override
		public void onRequestResult(MilestoneInfo info) {
			if (info != null) {
				mMilestoneInfo = info;
				if (!TextUtils.isEmpty(mMilestoneInfo.getRoadId())) {
					mCurrentRoadID = mMilestoneInfo.getRoadId();
					mHandler.sendEmptyMessage(MSG_ROAD_NAME);
					mCurrentRoadDir = mMilestoneInfo.getRoadDirection();
					mHandler.sendEmptyMessage(MSG_ROAD_DIR);
				}
				Message msg = new Message();
				msg.setTarget(mHandler);
				msg.what = MSG_STACK;
				Bundle bundle = new Bundle();
				try {
					bundle.putString("stack", Converter.FloatToMilestoneNo(mMilestoneInfo.getMilestoneNo()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				msg.setData(bundle);
				msg.sendToTarget();
			}
		}

		// Ignored in manual mode. It looks up the road in T_Sys_RoadInfo by id, takes the first
		// row's name and code, and tells the adapter the direction is forward only when it equals
		// 1.
		@Override
		public void refreshRoadLineInfo(String roadId, int direction,
				String bdNo) {
			if (enableAutoService) {
				mCurrentRoadID = roadId;
				mCurrentRoadDir = direction;
				mHandler.sendEmptyMessage(MSG_ROAD_NAME);
				mHandler.sendEmptyMessage(MSG_ROAD_DIR);

				BasicTable bt = new BasicTable(basicActivity,
						"T_Sys_RoadInfo");
				if (bt.open()) {
					try {
						String queryString = "RoadID='" + roadId
								+ "'";
						List<Object> list = bt.toObjectList(
								bt.select(queryString, null, null, null, false),
								RoadInfo.class);
						if (list != null && list.size() > 0) {
							RoadInfo roadInfo = (RoadInfo) list.get(0);
							mMilestoneInfo.setRoadDirection(mCurrentRoadDir);
							mMilestoneInfo.setRoadId(mCurrentRoadID);
							mMilestoneInfo.setRoadName(roadInfo.getRoadName());
							mMilestoneInfo.setRoadCode(roadInfo.getRoadCode());

							if (mStructureThingAdapter != null) {
								mStructureThingAdapter
										.setRoadDirection(mCurrentRoadDir == 1);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Posts the stake only when the milestone already has a number.
				if (mMilestoneInfo.getMilestoneNo()!=null) {
					Message msg = new Message();
					msg.setTarget(mHandler);
					msg.what = MSG_STACK;
					Bundle bundle = new Bundle();
					try {
						bundle.putString("stack", Converter.FloatToMilestoneNo(mMilestoneInfo.getMilestoneNo()));
					} catch (Exception e) {
						e.printStackTrace();
					}
					msg.setData(bundle);
					msg.sendToTarget();
				}
			}
		}

		// Text starting with "K" is posted as the stake, along with a "working" notice. Other
		// non-empty text is shown as the notice itself, and an empty string posts the no-match
		// notice.
		@Override
		public void refreshMilestoneInfo(MilestoneInfo milestone,
				String milestoneInfo) {
			if (enableAutoService) {
				if (milestone != null) {// 检查数据的正确性

					mMilestoneInfo = milestone;
					mCurrentRoadID = mMilestoneInfo.getRoadId();
					mHandler.sendEmptyMessage(MSG_ROAD_NAME);
					mCurrentRoadDir = mMilestoneInfo.getRoadDirection();
					mHandler.sendEmptyMessage(MSG_ROAD_DIR);
					mMilestoneNo = milestoneInfo;
					try {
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
						} else {
							if (mMilestoneNo != null && mMilestoneNo.length() > 0) {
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

						}
					} catch (Exception e) {
					}

				}
			}
		}

		// The service's GPS state switches auto mode on or off.
		@Override
		public void onGpsEnabled(boolean gpsEnabled) {
			switchAutoServiceMode(gpsEnabled);
		}

		@Override
		public boolean onEnableGps(String arg0) {
			return true;
		}
	};

	/**
	 * 从本地库加载未完成的养护动态
	 */
	public void initMaintainDynamicInfos() {
		BasicTable bt = new BasicTable(basicActivity,
				MaintainDynamicInfo.TABLE_NAME);
		try {
			if (bt.open()) {
				Cursor cursor = bt.select("");
				if (cursor != null) {
					while (cursor.moveToNext()) {
						MaintainDynamicInfo dynamicInfo = (MaintainDynamicInfo) new MaintainDynamicInfo()
								.fromCursor(cursor);
						// A user whose organisation code is 109101 keeps only unfinished records
						// published under that same code. Every other user keeps all unfinished
						// records.
						if (getUserInfo().getOrganStrucCode().trim()
								.equals("109101")) {
							// 该单位只加载本单位未完成的养护动态
							if (!(dynamicInfo.getState().equals("未完成") && dynamicInfo
									.getOrganStruct().trim().equals("109101"))) {
								continue;
							}
						} else if (!dynamicInfo.getState().equals("未完成")) {
							continue;
						}

						ConstructInfo constructInfo = new ConstructInfo();
						constructInfo.setTitle(dynamicInfo.getTitle());
						// A numeric start location such as "12.5" is turned into stake form with
						// FloatToMilestoneNo(12.5f). Values already starting with "K" are kept as
						// they are.
						if (!dynamicInfo.getStartLocation().startsWith("K")) {
							constructInfo.setStartLocation(Converter
									.FloatToMilestoneNo(Float
											.parseFloat(dynamicInfo
													.getStartLocation())));
						} else {
							constructInfo.setStartLocation(dynamicInfo
									.getStartLocation());
						}
						constructInfo.setStartDate(dynamicInfo.getStartDate());
						constructInfo.setRoadID(dynamicInfo.getRoadID());
						constructInfo.setAcceptNo(dynamicInfo.getAcceptNO());
						constructInfo.setDirection(dynamicInfo.getDirection());
						constructInfo.setEendDate(dynamicInfo.getEndDate());
						constructInfo.setId(dynamicInfo.getID());
						constructInfo.setLicNum(dynamicInfo.getLicNum());
						constructInfo.setPubOrg(dynamicInfo.getPubOrgan());
						constructInfo.setPubOrgCode(dynamicInfo.getPubOrgCode());
						constructInfo.setNumLatitude(dynamicInfo.getNumLatitude());
						constructInfo.setNumLongitude(dynamicInfo
								.getNumLongitude());
						constructInfo.setFinishDate(dynamicInfo.getFinishDate());
						// Records are appended to the shared activity list, skipping IDs already
						// present. The list is cleared only when the road spinner changes.
						if (!containsConstruct(constructInfo)) {
							basicActivity.datas.add(constructInfo);
						}
					}
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Compares ids through String.valueOf, so ids of any type are compared as text, and two null
	 * ids both become "null" and count as equal.
	 */
	private boolean containsConstruct(ConstructInfo info) {
		for (ConstructInfo c : basicActivity.datas) {
			if (String.valueOf(c.getId()).equals(String.valueOf(info.getId()))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Get service area structure things of a road
	 * 
	 * @param Stake
	 * @param roadId
	 * @return List<StructureThing>
	 */
	public List<StructureThing> queryData(double Stake, String roadId) {
		// return list of StructureThing related the parameters
		BasicTable basicTable = new BasicTable(basicActivity,
				"T_Sys_Structure");
		List<StructureThing> list = new ArrayList<StructureThing>();
		try {
			if (basicTable.open()) {
				String roadids = roadId;
				if (roadids.length() > 2) {
					roadids = roadId.substring(1, roadId.length() - 1);
				}
				Cursor cursor = basicTable
						.selectArgs(
								"StructureType = ? and RoadID = ?",
								new String[] { "服务区", roadId }, "Stake");
				if (cursor != null) {

					while (cursor.moveToNext()) {
						StructureThing structureThing = new StructureThing();

						// get StructureThing from cursor
						structureThing = (StructureThing) structureThing
								.fromCursor(cursor);

						list.add(structureThing);
					}
					cursor.close();
					return list;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

		return list;
	}

	/**
	 * 刷新指定路线路段的养护动态
	 */
	private void loadScreenData() {
		if (!checkDataNetworkState()) {
			new AlertDialog.Builder(basicActivity)
					.setTitle("数据获取")
					.setMessage(getString(R.string.message_center_no_network))
					.setCancelable(false)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).show();
		} else {
			refreshScreenData();
		}
	}

	/**
	 * 检查数据网络是否可用
	 * 
	 * @return
	 */
	private boolean checkDataNetworkState() {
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

	/**
	 * 刷新相应路线路段的养护动态信息
	 */
	private void refreshScreenData() {
		try {
			if (mMilestoneInfo == null) {
				initialMilestoneInfo();
			}

			OBHttpRequest request = new OBHttpRequest();

			request.setLoopBack(false); // 不重复发送，即只需要获取一次
			request.setMethodType(OBHttpRequest.HttpMethod.POST);
			String msg = getString(R.string.message_center_updating_maintain_dynamic);

			String url = ServerInfo.SERVER_QFTX;
			request.setServerURL(url);

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("RoadID", mMilestoneInfo.getRoadId());
			Log.e("施工数据", url + mMilestoneInfo.getRoadId());
			request.setJsonString(jsonObject.toString());

			OBHttpCommProvider provider = (OBHttpCommProvider) (this
					.getOBHttpCommProvider());

			if (!provider.isBound()) {
				provider.addToPenddingRequests(request);
			} else {
				provider.excuteHttpRequest(request, true, false);
			}

			provider.updateWaitingDialogMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the failure dialog only for requests whose screenIndex parameter is 3. Other failures
	 * show nothing.
	 */
	@Override
	protected void onRequestFail(OBHttpRequest request, OBHttpResponse response) {
		if (request.getRequestParams().getInt("screenIndex") == 3) {
			new AlertDialog.Builder(basicActivity)
					.setTitle("数据获取")
					.setMessage(getString(R.string.message_center_update_failed))
					.setCancelable(false)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).show();
		}
	}

	/**
	 * Appends the server records, then rebuilds the list for the current mode. It returns normal
	 * data even when processInfo reports an empty result.
	 */
	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		processInfo(response);

		listStructureThings();
		return DataResult.DR_NORMAL_DATA;
	}

	/**
	 * A null result array yields DR_EMPTY_DATA_RECORD and adds nothing. Otherwise every element is
	 * parsed and added, subject to the same 109101 organisation filter used for local records, but
	 * without the id check that local records go through.
	 */
	private DataResult processInfo(OBHttpResponse response) {
		DataResult dr = DataResult.DR_NORMAL_DATA;
		JSONArray jsonArray = getResultContent(response);
		Log.e("施工数据", String.valueOf(jsonArray));
		if (jsonArray == null) {
			dr = DataResult.DR_EMPTY_DATA_RECORD;
		} else {
			for (int i = 0; i < jsonArray.length(); i++) {
				ConstructInfo cti1;
				try {
					cti1 = (ConstructInfo) new ConstructInfo().fromJson(jsonArray
							.getJSONObject(i));
				} catch (JSONException e2) {
					e2.printStackTrace();
				}
				try {
					ConstructInfo cti = (ConstructInfo) new ConstructInfo()
							.fromJson(jsonArray.getJSONObject(i));
					if (getUserInfo().getOrganStrucCode().trim()
							.equals("109101")) {
						if (cti.getPubOrgCode().trim().equals("109101")) {
							basicActivity.datas.add(cti);
						}
					} else {
						basicActivity.datas.add(cti);
					}

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}

		return dr;
	}

	@Override
	protected String getRequestTag() {
		return "WorkNoteFragment";
	}

	/**
	 * Copies the shared records whose road id equals the current one into list. A tap refreshes
	 * the milestone from the widgets, then replaces the stake with the record's start location,
	 * converting it from "K" form or parsing it as a float, and opens the dialog with
	 * "title,licence,0,0,id".
	 */
	private void initConsView() {
		list.clear();
		for (int i = 0; i < basicActivity.datas.size(); i++) {
			if (basicActivity.datas.get(i).getRoadID()
					.equals(mMilestoneInfo.getRoadId())) {
				list.add(basicActivity.datas.get(i));
			}
		}

		constructAdapter = new ConstructAdapter(
				HighwayApplication.getInstance(), getActivity(), list);

		road_check_list.setAdapter(constructAdapter);
		road_check_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int i, long l) {
				getCurrentMilestoneInfo();
				if (list.get(i).getStartLocation().startsWith("K")) {
					mMilestoneInfo.setMilestoneNo(Converter
							.MilestoneNoToFloat(list.get(i).getStartLocation()));
				} else {
					mMilestoneInfo.setMilestoneNo(Float.parseFloat(list.get(i)
							.getStartLocation()));
				}

				startFragment(
						new DialogFragmentConstruct(
								mMilestoneInfo,
								list.get(i).getTitle() + ","
										+ list.get(i).getLicNum() + ",0,0,"
										+ list.get(i).getId(), "", 0), true,
						"DialogFragmentConstruct", "WorkNoteFragment");
			}
		});
	}
}
