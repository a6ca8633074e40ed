/*
 * Registers road structures such as bridges or culverts. The user sets a road, direction and
 * stake, either by hand or from a milestone monitoring service. The user then adds a type, name,
 * remark, photos and a GPS fix, and the record is written as a StructureThing row in
 * T_Sys_Structure with UploadState 0 (save) or 1 (upload). Choosing a type looks up existing
 * structures of that type near the stake, and tapping one turns the form into an edit of that row.
 * Service callbacks in mRequestResultListener pass their results to mHandler as messages, and
 * mHandler writes them into the road, direction and stake views. Photos are stamped, recompressed
 * by updateThread and shown as thumbnails through handler. initContent binds the views,
 * onActivityCreated builds the milestone context and forces manual mode, onResume starts location
 * updates, and onPause, onDestroyView and onDestroy release the service, the location listener and
 * the table.
 */
package com.welberel.highway2.app.feature.cheak.conserve.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.hutool.core.util.NumberUtil;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;
import com.welberel.highway2.app.base.service.IRequestResultListener;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.base.service.MilestoneMonitorServiceProvider;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.StructureThing;
import com.welberel.highway2.app.feature.tool.LocallistStructure;
import com.welberel.highway2.app.feature.tool.QuickConstructorFragment;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.KeyboardChangeListener;
import com.welberel.highway2.app.util.ListViewUtil;
import com.welberel.highway2.app.util.MyToastUtil;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.Utility;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RoadCheckStrutureThingRegisterFragment extends BaseFragment {
	public static String ROAD_INFO = "roadInfo";
	private TextView quick_structor;
	private LinearLayout lvPhotoContainer;
	/**
	 * The record being edited. After each successful save, and on back navigation, it is replaced
	 * by a fresh instance. A tap in strucListView replaces it with an existing row.
	 */
	private StructureThing mStructureThingNew = new StructureThing();
	/**
	 * Path of the photo currently being processed. It is set before the camera is launched or a
	 * gallery image is copied, and then read by onActivityResult, updateThread and handler, so
	 * only one photo can be in flight at a time.
	 */
	private String mCurrentPhotoFileName = null;
	private TextView tvNotice;
	private Spinner spRoadName;
	private Spinner spRoadDir;
	private ImageButton btnAutoMode;
	private ImageButton btnSelect;
	private EditText edStackNum;
	private EditText etName;
	private EditText etRemark;
	private Spinner spType;
	private BasicTable basicTable;
	private EditText et_deriction;
	@BindView(R.id.et_stack)
	TextView et_stack;
	private ListView strucListView;
	private InfoSpinnerAdapter adapter;
	/**
	 * Starts true, but onActivityCreated and onResume both switch to manual mode. The refresh
	 * callbacks ignore service updates while this is false.
	 */
	private boolean enableAutoService = true;
	private boolean milestoneValid = true;
	private String mMilestoneNo = null;
	private String mCurrentRoadID = null;
	/**
	 * Stored as a direction spinner position. Position 1 selects the first direction label and any
	 * other value selects the second.
	 */
	private int mCurrentRoadDir = 1;
	private MilestoneMonitorServiceProvider mServiceProvider;
	/**
	 * Road and stake context that save copies the road code and road ID from. The MSG_ROAD_NAME
	 * branch writes into it, so it must be set before that message arrives.
	 */
	private MilestoneInfo mMilestoneInfo = null;
	private final int MSG_NOTICE = 0;
	private final int MSG_ROAD_NAME = 1;
	private final int MSG_ROAD_DIR = 2;
	private final int MSG_STACK = 3;
	/**
	 * Results of the nearby-structure query. They back strucListView, and its item click indexes
	 * into this list by position.
	 */
	private List<Object> thinglist = new ArrayList<Object>();
	/**
	 * True after an existing structure is picked from the list. save then updates that row instead
	 * of inserting, and keeps its original date. clearView resets it.
	 */
	private boolean IsUpdate = false;
	private BaseAdapter roadInfoAdapter = null;
	private BasicTable bt;
	private LocationManager locationManager = null;
	private Location myLocation = null;
	private Button btn_getgps;
	private TextView gps_info;
	/**
	 * Applies values from service callbacks to the views. MSG_ROAD_NAME selects the road whose ID
	 * is mCurrentRoadID, falling back to position 0, and copies that road's name into
	 * mMilestoneInfo. MSG_ROAD_DIR sets the spinner and the direction label. MSG_STACK fills both
	 * stake fields.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_NOTICE:
					Bundle data = msg.getData();
					tvNotice.setText(data.getString("notice", null));
					break;
				case MSG_ROAD_NAME:
					spRoadName.setSelection(getRoadSpinnerSelection(mCurrentRoadID));
					RoadInfo ri = (RoadInfo) spRoadName.getSelectedItem();
					mMilestoneInfo.setRoadName(ri.getRoadName());
					break;
				case MSG_ROAD_DIR:
					spRoadDir.setSelection(mCurrentRoadDir);
					et_deriction.setText(mCurrentRoadDir == 1 ? "上行方向" : "下行方向");
					break;
				case MSG_STACK:
					edStackNum.setText(msg.getData().getString("stack", null));
					et_stack.setText(msg.getData().getString("stack", null));
					if (spType != null) {
						// Rebuilds the default name as stake text followed by type. For example,
						// stake "K12+300" with the first type gives "K12+300" plus that type's
						// text.
						etName.setText(et_stack.getText().toString().trim() + spType.getSelectedItem().toString().trim());
					}
					break;
			}
		}
	};
	/**
	 * Ignores the message contents. Any message refreshes the unhandled-count badge from
	 * localTaskCount and makes tapping the badge open the list of locally stored structures.
	 */
	private Handler lHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			setOnUnhandleClickListener(() -> {
				startFragment(new LocallistStructure(), true, "LocallistStructure", getTag());

			});
			setUnhandleCount(localTaskCount);
		}

	};
	/**
	 * Number of structure rows still at UploadState 0, as counted by loadTaskCount.
	 */
	private int localTaskCount;
	private TextView tv_dingwei;

	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}

	public RoadCheckStrutureThingRegisterFragment() {
		super(R.layout.structure_things_register_fragment);
	}
	@Override

	protected void initContent() {
		basicTable = new BasicTable(basicActivity, null);
		tvNotice = (TextView) findViewByID(R.id.service_state_label);
		locationManager = getLocationManager();
		spRoadDir = ((Spinner) findViewByID(R.id.sp_roadcheck_roaddir));
		// The position in this spinner, not its text, is used as the direction value in milestone
		// info and in the query window.
		spRoadDir.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.road_line_direction_2, R.layout.simple_spinner_item));
		spRoadName = ((Spinner) findViewByID(R.id.sp_roadcheck_roadname));
		roadInfoAdapter = getRoadInfoAdpter(R.layout.simple_spinner_item);
		spRoadName.setAdapter(roadInfoAdapter);
		tv_dingwei = (TextView) findViewByID(R.id.tv_dingwei);
		btnAutoMode = ((ImageButton) findViewByID(R.id.btn_road_check_main_auto));
		btnAutoMode.setOnClickListener(view -> switchAutoServiceMode(!enableAutoService));
		btnSelect = ((ImageButton) findViewByID(R.id.btn_select));
		// Applies the manually typed stake, road and direction through setMilestoneInfo.
		btnSelect.setOnClickListener(v -> setMilestoneInfo());
		edStackNum = ((EditText) findViewByID(R.id.ed_stack_num));
		edStackNum.setKeyListener(stackKeyListener);
		spType = ((Spinner) findViewByID(R.id.sp_type));
		spType.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.structure_thing_type_array_for_register, R.layout.simple_spinner_item));
		et_deriction = ((EditText) findViewByID(R.id.et_deriction));
		etName = ((EditText) findViewByID(R.id.et_name));
		etRemark = ((EditText) findViewByID(R.id.et_remark));
		quick_structor = (TextView) findViewByID(R.id.quick_structor);
		// Opens QuickConstructorFragment with the current type, selected road, road adapter and
		// direction text. An empty remark is passed as "hc".
		quick_structor.setOnClickListener(view -> {
			String type = spType.getSelectedItem().toString().trim();
			String remark = etRemark.getText().toString();
			String roadDir = spRoadDir.getSelectedItem().toString().trim();
			if (remark.length() == 0) {
				remark = "hc";
			}
			startFragment(new QuickConstructorFragment(type, remark, (RoadInfo) spRoadName.getSelectedItem(), roadInfoAdapter, roadDir), true, "QuickConstructorFragment", getTag());
		});
		strucListView = (ListView) findViewByID(R.id.strucListView);
		// Switches to edit mode. The tapped row becomes the record to save, is flagged with
		// actions 1, and fills the name, both stake fields and the remark. A null remark becomes
		// empty text.
		strucListView.setOnItemClickListener((parent, view, position, id) -> {
			IsUpdate = true;
			mStructureThingNew = (StructureThing) thinglist.get(position);
			mStructureThingNew.setActions(1);
			etName.setText(mStructureThingNew.getStructureName());
			edStackNum.setText(Converter.FloatToMilestoneNo(mStructureThingNew.getStake()));
			et_stack.setText(Converter.FloatToMilestoneNo(mStructureThingNew.getStake()));
			if (mStructureThingNew.getNotes() != null) {
				etRemark.setText(mStructureThingNew.getNotes().toString());
			} else {
				etRemark.setText("");
			}
		});
		// On each type change, the name is reset to stake plus type, and structures of that type
		// near the current stake on the current road are listed.
		spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				etName.setText(et_stack.getText().toString().trim() + spType.getSelectedItem().toString());
				// Replaces the field with a new table bound to T_Sys_Structure. onPause and
				// onDestroy close whichever instance the field holds at that time.
				basicTable = new BasicTable(basicActivity, null);
				basicTable.setTableName("T_Sys_Structure");
				Log.d("stype", spType.getSelectedItem().toString() + "--" + position);
				// The query only runs when the stake box text starts with an uppercase K.
				// Otherwise the list is emptied and the user is asked to set road information.
				if (!"".equals(edStackNum.getText()) && edStackNum.getText().toString().startsWith("K")) {
					try {
						if (basicTable.open()) {
							boolean BigStake = true;
							// Direction position 1 searches from 0.5 below to 2 above the stake,
							// and any other position from 2 below to 0.5 above. For example, a
							// stake of 12.3 at position 1 gives a window of roughly 11.8 to 14.3.
							if (spRoadDir.getSelectedItemPosition() == 1) {
								BigStake = true;
							} else {
								BigStake = false;
							}
							float stack = Converter.MilestoneNoToFloat(edStackNum.getText().toString().trim());
							Cursor c = basicTable.select("RoadID='" + mCurrentRoadID + "' and  StructureType='" + spType.getSelectedItem().toString().trim() + "' and " + (BigStake ? "(Stake between " + (stack - .5f) + " and " + (stack + 2) + ")"
									: "(Stake between " + (stack - 2) + " and " + (stack + .5f) + ")"));
							if (c != null) {
								if (c.getCount() > 0) {
									// A non-empty result replaces the list object, and an empty or
									// missing result clears the current list. A null cursor leaves
									// the previous contents in place.
									List<Object> thinglist2 = basicTable.toObjectList(c, StructureThing.class);
									if (thinglist2 != null && thinglist2.size() > 0) {
										thinglist = thinglist2;
									} else {
										thinglist.clear();
									}
								} else {
									thinglist.clear();
								}
								c.close();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					Log.e(getTag(), thinglist.size() + "");
					// A new adapter is built for each non-empty result and the list is resized to
					// its rows. An empty result hides the list.
					if (thinglist.size() > 0) {
						adapter = new InfoSpinnerAdapter(basicActivity, thinglist, R.layout.simple_list_item) {
							@Override
							protected void setText(TextView view, int position) {
								view.setText(((StructureThing) getItem(position)).getStructureName());
							}
						};
						strucListView.setAdapter(adapter);
						ListViewUtil.setListViewHeightBasedOnChildren(strucListView, 10);
						strucListView.setVisibility(View.VISIBLE);
					} else {
						strucListView.setVisibility(View.GONE);
					}
				} else {
					thinglist.clear();
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					ListViewUtil.setListViewHeightBasedOnChildren(strucListView, 0);
					Toast.makeText(basicActivity, "请设置当前路线信息", Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Restores the type saved by onPause, using the last index whose text matches. When no
		// type was saved, the first entry is selected.
		if (currentType != null) {
			int select = 0;
			for (int i = 0; i < spType.getAdapter().getCount(); i++) {
				if (spType.getAdapter().getItem(i).equals(currentType)) {
					select = i;
				}
			}
			spType.setSelection(select);
		} else {
			spType.setSelection(0);
		}
		lvPhotoContainer = ((LinearLayout) findViewByID(R.id.lv_short_cut_container));
		// The photo, upload, save and GPS buttons all go through clickListener.
		findViewByID(R.id.take_pic).setOnClickListener(clickListener);
		findViewByID(R.id.upload).setOnClickListener(clickListener);
		findViewByID(R.id.save).setOnClickListener(clickListener);
		btn_getgps = (Button) findViewByID(R.id.btn_getgps);
		gps_info = (TextView) findViewByID(R.id.gps_info);
		btn_getgps.setOnClickListener(clickListener);
		// Opens a decimal-only dialog prefilled with the current stake as a number, or 0 when the
		// field is empty. Non-numeric input is rejected with a toast. Valid input is converted
		// back to stake text with FloatToMilestoneNo before it is shown.
		et_stack.setOnClickListener(v -> {
			String str = et_stack.getText().toString();
			float stake = 0;
			if (!TextUtils.isEmpty(str)) {
				stake = (float) Converter.MilestoneNoToFloat(str);
			}
			QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(baseFragmentActivityPlus);
			builder.setTitle("请输入桩号")
				.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL) // 只允许输入小数
				.setPlaceholder("请输入桩号")
				.setDefaultText(stake + "")
				.addAction("取消", (dialog, index) -> dialog.dismiss())
				.addAction("确定", (dialog, index) -> {
						String input = builder.getEditText().getText().toString();
						if (TextUtils.isEmpty(input)) {
							MyToastUtil.showShort(getContext(),"请输入桩号");
							return;
						}
						if (!NumberUtil.isNumber(input)) {
							MyToastUtil.showShort(getContext(),"请正确输入桩号");
							return;
						}
						String miles = Converter.FloatToMilestoneNo(NumberUtil.parseNumber(input).floatValue());
						et_stack.setText(miles);
						dialog.dismiss();
						builder.getEditText().clearFocus();
					}
				).create().show();
		});
	};

	/**
	 * 数字键盘，只能输入(0-9,.,K,+)
	 */
	private KeyListener stackKeyListener = new NumberKeyListener() {
		@Override
		public int getInputType() {
			return InputType.TYPE_CLASS_NUMBER;
		}

		@Override
		protected char[] getAcceptedChars() {
			return new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', 'K', '+', '.'};
		}
	};
	/**
	 * Latest coordinates from initlatlog or locationListener, copied into mMilestoneInfo by save.
	 * Both stay 0.0 until a fix arrives.
	 */
	private Double latitude = 0.0, longtitude = 0.0;
	/**
	 * Type text remembered by onPause so that initContent can reselect it when the view is
	 * rebuilt.
	 */
	private String currentType;

	/**
	 * Keeps a fix only when isBetterLocation prefers it over myLocation. An accepted fix is shown
	 * in gps_info and published to GlobalData, but only when both latitude and longitude are
	 * positive.
	 */
	private LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			if (isBetterLocation(location, myLocation)) {
				double latitude = location.getLatitude();
				double longitude = location.getLongitude();
				String provider = location.getProvider();
				float accuracy = location.getAccuracy();
				myLocation = location;
				RoadCheckStrutureThingRegisterFragment.this.latitude = location.getLatitude();
				RoadCheckStrutureThingRegisterFragment.this.longtitude = location.getLongitude();
				if (RoadCheckStrutureThingRegisterFragment.this.latitude > 0 && RoadCheckStrutureThingRegisterFragment.this.longtitude > 0) {
					GlobalData.getInstance().setNowLatLong(location.getLatitude() + "", location.getLongitude() + "", Constants.lookDateFormat.format(new Date()));
				}
				gps_info.setText("经度：" + longitude + "\b" + "纬度：" + latitude + "\n" + "服务商：" + provider + "\n" + "准确性：" + accuracy + "米");

			}

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	/**
	 * Upload saves with state 1, notifies, and leaves the screen. Save uses state 0, stays on the
	 * screen, and recounts the pending rows. Both steps depend on save returning true.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.take_pic:
					showPhtoes();
					break;
				case R.id.upload:
					if (save(1)) {
						noticeUpload();
						mStructureThingNew = new StructureThing();
						clearView();
						back();
					}
					break;
				case R.id.save:
					if (save(0)) {
						mStructureThingNew = new StructureThing();
						clearView();
						loadTaskCount();
					}
					break;
				case R.id.btn_getgps:
					// Without a fix, the button does nothing. With a fix, the coordinates are
					// copied into the record and the button turns grey as a marker that GPS was
					// attached. clearView restores its colour.
					if (myLocation != null) {
						double latitude = myLocation.getLatitude();
						double longtitude = myLocation.getLongitude();
						mStructureThingNew.setNumLatitude(latitude);
						mStructureThingNew.setNumLongitude(longtitude);
						btn_getgps.setBackgroundColor(getResources().getColor(R.color.gray));
					}
					break;
			}

		}
	};

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("构造物登记");
		// The back button discards the unsaved record before leaving.
		setOnNavigationButtonClickListener(() -> {
			mStructureThingNew = new StructureThing();
			clearView();
			back();
		});
		localTaskCount = 0;
		loadTaskCount();
		bt = new BasicTable(basicActivity, "T_Sys_Structure");
		// Builds the milestone context before manual mode is forced, so that save and the
		// MSG_ROAD_NAME branch have an object to write into.
		initialMilestoneInfo();
		switchAutoServiceMode(false);
		tv_dingwei.setOnClickListener(view -> {
			switchAutoServiceMode(false);
		});

		// 监听软键盘状态
		mKeyboardChangeListener = new KeyboardChangeListener(basicActivity);
		// Hides the bottom bar while the soft keyboard is open and shows it again when the
		// keyboard closes.
		mKeyboardChangeListener.setKeyBoardListener((isShow, keyboardHeight) -> {
			// 软键盘改变状态时候 回调此方法
			if (isShow) {
				findViewByID(R.id.v_bottom).setVisibility(View.GONE);//软键盘弹出后隐藏下方的控件
			} else {
				findViewByID(R.id.v_bottom).setVisibility(View.VISIBLE);//软键盘关闭后显示下方的控件
			}
		});
	}

	private KeyboardChangeListener mKeyboardChangeListener;

	/**
	 * 加载任务数量
	 */
	private void loadTaskCount() {
		Bundle args = new Bundle();
		args.putString(LocalDataLoader.TABLE_NAME, "T_Sys_Structure");
		args.putString(LocalDataLoader.SELECT, "UploadState=0");
		new LocalDataLoader(basicActivity, args, StructureThing.class, list -> {
			localTaskCount = (list == null ? 0 : list.size());
			lHandler.sendEmptyMessage(1);
		});
	}

	/**
	 * Each resume starts location updates again and returns to manual mode, dropping any service
	 * binding.
	 */
	public void onResume() {
		basicTable = new BasicTable(basicActivity, null);
		initlatlog();
		switchAutoServiceMode(false);
		super.onResume();
	}

	/**
	 * Remembers the selected type, unbinds the service if it is bound, and closes the open table.
	 */
	public void onPause() {
		currentType = (String) spType.getSelectedItem();
		if (mServiceProvider != null) {
			switchAutoServiceMode(false);
		}
		if (basicTable != null) {
			if (basicTable.isOpen()) {
				basicTable.close();
			}
		}
		super.onPause();
	}

	/**
	 * 保存构造物
	 *
	 * @param i 0为保存，1为上传
	 */
	private boolean save(int i) {
		boolean success = false;
		bt = new BasicTable(basicActivity, "T_Sys_Structure");
		// Only when no milestone context exists is one built from the widgets. This needs a
		// selected road item, because its code, ID and name are read without a null check.
		if (mMilestoneInfo == null) {
			mMilestoneInfo = new MilestoneInfo();
			mMilestoneInfo.setRoadDirection(spRoadDir.getSelectedItemPosition());
			String str = et_stack.getText().toString();
			if (!"".equals(str)) {
				mMilestoneInfo.setMilestoneNo(Converter.MilestoneNoToFloat(str));
			} else {
				mMilestoneInfo.setMilestoneNo(0f);
			}
			RoadInfo ri = (RoadInfo) spRoadName.getSelectedItem();
			mMilestoneInfo.setRoadCode(ri.getRoadCode());
			mMilestoneInfo.setRoadId(ri.getRoadID());
			mMilestoneInfo.setRoadName(ri.getRoadName());
		}
		mMilestoneInfo.setLatitude(latitude);
		mMilestoneInfo.setLongitude(longtitude);
		mStructureThingNew.setRoadCode(mMilestoneInfo.getRoadCode());
		mStructureThingNew.setRoadID(mMilestoneInfo.getRoadId());
		mStructureThingNew.setDirection(spRoadDir.getSelectedItem().toString().trim());
		String s = et_stack.getText().toString();
		// A stake field in K form is parsed directly. Empty text, or a plain number such as
		// "12.3", falls back to the stake held in mMilestoneInfo.
		if (!"".equals(s)) {
			if (s.startsWith("K")) {
				mStructureThingNew.setStake(Converter.MilestoneNoToFloat(s));
			} else {
				mStructureThingNew.setStake(mMilestoneInfo.getMilestoneNo());
			}
		} else {
			mStructureThingNew.setStake(mMilestoneInfo.getMilestoneNo());
		}
		mStructureThingNew.setStructureName(etName.getText().toString());
		mStructureThingNew.setStructureType((String) spType.getSelectedItem());
		mStructureThingNew.setOrgStrucCode(basicActivity.getUserInfo().getOrganStrucCode());
		mStructureThingNew.setNotes(etRemark.getText() + "");
		mStructureThingNew.setUploadState(i);
		// The creation date is stamped only on insert, so an edited row keeps its original date.
		if (!IsUpdate) {
			mStructureThingNew.setDate(Constants.zDateFormat.format(new Date()));
		}
		try {
			if (bt.open()) {
				if (IsUpdate) {
					success = bt.update(mStructureThingNew);
				} else {
					// insert signals failure with -1, while update returns the outcome directly.
					success = (bt.insert(mStructureThingNew) != -1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (success) {
			Toast.makeText(basicActivity, i == 0 ? "保存成功" : "上传成功", Toast.LENGTH_LONG).show();
			clearView();
			mStructureThingNew = new StructureThing();
		} else {
			Toast.makeText(basicActivity, "保存失败", Toast.LENGTH_LONG).show();
		}
		return success;
	}

	/**
	 * Resets edit mode, the nearby list, the type, the name, the remark and the photos. The road,
	 * direction and stake fields are left as they are, so the next record starts at the same
	 * place.
	 */
	private void clearView() {
		IsUpdate = false;
		thinglist.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		ListViewUtil.setListViewHeightBasedOnChildren(strucListView, 0);
		spType.setSelection(0);
		etName.setText("");
		etRemark.setText("");
		lvPhotoContainer.removeAllViews();
		tv_dingwei.setVisibility(View.GONE);
		btn_getgps.setBackgroundColor(getResources().getColor(R.color.top_bg));
	}

	/**
	 * Registers the same listener for GPS and network updates with zero time and distance limits.
	 * GPS needs both location permissions and network needs either one. The network last-known fix
	 * is read second, so it overwrites the GPS one when both exist.
	 */
	private void initlatlog() {
		if (locationManager == null) {
			locationManager = getLocationManager();
		}
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) // gps定位
			& ContextCompat.checkSelfPermission(basicActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
			& ContextCompat.checkSelfPermission(basicActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
			Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location != null) {
				latitude = location.getLatitude();
				longtitude = location.getLongitude();
			}
		}
		if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
			&& (ContextCompat.checkSelfPermission(basicActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
			|| ContextCompat.checkSelfPermission(basicActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
			Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location != null) {
				latitude = location.getLatitude();
				longtitude = location.getLongitude();
			}
		}

	}

	/**
	 * Camera shots are named with the lowest free index under the structure ID prefix in the
	 * photos directory. The gallery option copies into a name of the same form in
	 * onActivityResult. The third choice only closes the dialog.
	 */
	public void showPhtoes() {
		final String[] items = {"照相", "相册", "取消"};
		new AlertDialog.Builder(basicActivity).setItems(items, (dialog, item) -> {
			switch (item) {
				case 0:
					mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + mStructureThingNew.getStrucID() + "_", ".jpg");
					takePhoto(mCurrentPhotoFileName);
					break;
				case 1:
					takeXiangce();
					break;
			}
		}).create().show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
			try {
				ExifInterface exifInterface = new ExifInterface(mCurrentPhotoFileName);
				exifInterface.setAttribute("DateTime", Mydata.mDateFormat.format(new Date()));
				exifInterface.setAttribute("ExposureTime", "100");
				exifInterface.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			handler.post(updateThread);
		} else if (requestCode == REQUEST_CODE_TAKE_XIANGCE && data != null) {
			try {
				String srcPath = Constants.getRealPathFromURI(data.getData(), basicActivity);
				Util util = new Util(basicActivity);
				mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + mStructureThingNew.getStrucID() + "_", ".jpg");
				util.copyFile(srcPath, mCurrentPhotoFileName);
				ExifInterface exifInterface = new ExifInterface(mCurrentPhotoFileName);
				exifInterface.setAttribute("DateTime", Mydata.mDateFormat.format(new Date()));
				exifInterface.setAttribute("ExposureTime", "100");
				exifInterface.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			handler.post(updateThread);
		}
	}

	/**
	 * arg1 100, sent only by updateThread, adds a thumbnail of mCurrentPhotoFileName to the photo
	 * container.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.arg1) {
				case 100:
					lvPhotoContainer.addView(Utility.getImageView(basicActivity, lvPhotoContainer, mCurrentPhotoFileName, getClass().getSimpleName(), true, ""));
					break;
			}
		}
	};

	/**
	 * Decodes the photo at half resolution (inSampleSize 2, so 4000x3000 becomes 2000x1500) and
	 * applies its rotation. It then overwrites the same file as JPEG at the configured quality and
	 * asks handler to show it. A missing file or a null bitmap produces no thumbnail.
	 */
	Runnable updateThread = () -> {
		System.out.println("压缩路径===" + mCurrentPhotoFileName);
		BufferedOutputStream os;
		File file = new File(mCurrentPhotoFileName);
		// 文件存在的情况下 压缩图片
		if (file.exists()) {
			try {
				int degree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
				BitmapFactory.Options bitfac = new BitmapFactory.Options();
				bitfac.inTempStorage = new byte[(int) file.length()];
				bitfac.inSampleSize = 2;
				Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoFileName, bitfac);
				bitmap = PhotoProcesser.rotaingImageView(degree, bitmap);
				if (bitmap == null) {
					return;
				}
				os = new BufferedOutputStream(new FileOutputStream(file));
				bitmap.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, os);
				os.flush();
				os.close();
				android.os.Message m = handler.obtainMessage();
				m.arg1 = 100;
				handler.sendMessage(m);
			} catch (Exception e) {
				Log.e("压缩图片出错", mCurrentPhotoFileName + "");
				e.printStackTrace();
			}
		}
	};

	/**
	 * 桩号监听
	 */
	private IRequestResultListener mRequestResultListener = new IRequestResultListener() {
		@Override
		public void onRequestResult(MilestoneInfo info) {
			// Unlike the refresh callbacks, this one does not check enableAutoService. Road and
			// direction are updated only when the result carries a road ID, while the stake is
			// posted every time.
			if (info == null) {
				return;
			}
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
			Bundle data = new Bundle();
			try {
				data.putString("stack", Converter.FloatToMilestoneNo(mMilestoneInfo.getMilestoneNo()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			msg.setData(data);
			msg.sendToTarget();
		}

		@Override
		public void refreshStructureThings(Bundle bd) {
		}

		@Override
		public void refreshRoadLineInfo(String roadLineID, int direction, String roadName) {
			if (!enableAutoService) {
				return;
			}
			mCurrentRoadID = roadLineID;
			mCurrentRoadDir = direction;
			mHandler.sendEmptyMessage(MSG_ROAD_NAME);
			mHandler.sendEmptyMessage(MSG_ROAD_DIR);
			BasicTable bt = new BasicTable(basicActivity, "T_Sys_RoadInfo");
			if (bt.open()) {
				try {
					Cursor c = bt.select("RoadID='" + roadLineID + "'", null, null, null, false);
					List<Object> ries = bt.toObjectList(c, RoadInfo.class);
					if (ries != null && ries.size() > 0) {
						RoadInfo roadInfo = (RoadInfo) ries.get(0);
						mMilestoneInfo.setRoadDirection(mCurrentRoadDir);
						mMilestoneInfo.setRoadId(mCurrentRoadID);
						mMilestoneInfo.setRoadName(roadInfo.getRoadName());
						mMilestoneInfo.setRoadCode(roadInfo.getRoadCode());
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					bt.close();
				}
			}
		}

		@Override
		public void refreshMilestoneInfo(MilestoneInfo info, String noticeStr) {
			if (!enableAutoService || info == null) {
				return;
			}
			mMilestoneInfo = info;
			mCurrentRoadID = mMilestoneInfo.getRoadId();
			mHandler.sendEmptyMessage(MSG_ROAD_NAME);
			mCurrentRoadDir = mMilestoneInfo.getRoadDirection();
			mHandler.sendEmptyMessage(MSG_ROAD_DIR);
			mMilestoneNo = noticeStr;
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
				} else if (mMilestoneNo != null && mMilestoneNo.length() > 0) {
					Message msg = new Message();
					msg.setTarget(mHandler);
					msg.what = MSG_NOTICE;
					Bundle data = new Bundle();
					data.putString("notice", noticeStr);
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
		public boolean onEnableGps(String message) {
			return true;
		}

		@Override
		public void onGpsEnabled(boolean enabled) {
			if (!enabled)
				switchAutoServiceMode(enabled);
		}
	};

	/**
	 * 初始化桩号，方向，路线
	 */
	public void initialMilestoneInfo() {
		MilestoneInfo miT = null;
		if (mServiceProvider != null) {
			miT = mServiceProvider.getmCurrentMilestoneInfo();
		}
		if (miT == null) {
			// 不知道当前路线信息
			mMilestoneInfo = new MilestoneInfo();
			mMilestoneInfo.setRoadDirection(spRoadDir.getSelectedItemPosition());
			String str = edStackNum.getText().toString();
			if (!"".equals(str)) {
				mMilestoneInfo.setMilestoneNo(Converter.MilestoneNoToFloat(str));
			} else {
				mMilestoneInfo.setMilestoneNo(0f);
			}
			if (spRoadName.getAdapter().getCount() > 0) {
				RoadInfo ri = (RoadInfo) spRoadName.getSelectedItem();
				mCurrentRoadID = ri.getRoadID();
				mMilestoneInfo.setRoadCode(ri.getRoadCode());
				mMilestoneInfo.setRoadId(ri.getRoadID());
				mMilestoneInfo.setRoadName(ri.getRoadName());
			}
		} else {
			mMilestoneInfo = miT;
			mCurrentRoadID = mMilestoneInfo.getRoadId();
			try {
				// Pushes the service values into the road and direction spinners and both stake
				// fields. An exception here is only logged.
				spRoadName.setSelection(getRoadSpinnerSelection(mMilestoneInfo.getRoadId()));
				spRoadDir.setSelection(mMilestoneInfo.getRoadDirection());
				edStackNum.setText(Converter.FloatToMilestoneNo(miT.getMilestoneNo()));
				et_deriction.setText(mCurrentRoadDir == 1 ? "上行方向" : "下行方向");
				et_stack.setText(Converter.FloatToMilestoneNo(miT.getMilestoneNo()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 切换自动工作模式
	 */
	public void switchAutoServiceMode(boolean enableAutoService) {
		this.enableAutoService = enableAutoService;
		if (this.enableAutoService) {
			mServiceProvider = getMilestoneMonitorServiceProvider(mRequestResultListener);
			mServiceProvider.onBindService();
			tvNotice.setText("当前为自动搜索模式...");
		} else {
			if (mServiceProvider != null) {
				mServiceProvider.dismissService();
				mServiceProvider = null;
				removeRequestResultListener(mRequestResultListener);
			}
			tvNotice.setText("当前为手动输入模式...");
		}
		if (btnAutoMode != null) {
			if (this.enableAutoService) {
				btnAutoMode.setImageResource(R.drawable.location);
			} else {
				btnAutoMode.setImageResource(R.drawable.hand_btn_default);
			}
		}
		if (spRoadName != null) {
			spRoadName.setClickable(!this.enableAutoService);
		}
		if (spRoadDir != null) {
			spRoadDir.setClickable(!this.enableAutoService);
		}
		if (edStackNum != null) {
			edStackNum.setEnabled(!this.enableAutoService);
		}
		if (btnSelect != null) {
			btnSelect.setEnabled(!this.enableAutoService);
		}
	}

	/**
	 * 设置桩号对象的详细信息
	 */
	private boolean setMilestoneInfo() {
		if (validateStackNum()) {
			if (!enableAutoService) {
				mMilestoneInfo.setMilestoneNo(Converter.MilestoneNoToFloat(edStackNum.getText().toString()));
				et_stack.setText(edStackNum.getText().toString());
				RoadInfo ri = (RoadInfo) spRoadName.getSelectedItem();
				if (ri != null && !TextUtils.isEmpty(ri.getRoadID())) {
					mMilestoneInfo.setRoadCode(ri.getRoadCode());
					mCurrentRoadID = ri.getRoadID();
				} else {
					Toast.makeText(basicActivity, "未选择有效的路线", Toast.LENGTH_LONG).show();
					return false;
				}
				mMilestoneInfo.setRoadDirection(spRoadDir.getSelectedItemPosition());
				et_deriction.setText(spRoadDir.getSelectedItemPosition() == 1 ? "上行方向" : "下行方向");
				mMilestoneInfo.setRoadId(ri.getRoadID());
				mMilestoneInfo.setRoadName(ri.getRoadName());
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * 验证桩号输入格式
	 */
	private boolean validateStackNum() {
		try {
			if (TextUtils.isEmpty(edStackNum.getText())) {
				throw new Exception();
			}
			Pattern p = Pattern.compile("^K(\\d)+(\\+)(\\d)+$", Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(edStackNum.getText().toString());
			if (m.matches()) {
				milestoneValid = true;
			} else {
				if (edStackNum.getText().length() > 0) {
					edStackNum.setText(Converter.FloatToMilestoneNo(Float.parseFloat(edStackNum.getText().toString())));
				}
				milestoneValid = true;
			}
		} catch (Exception e) {
			milestoneValid = false;
			final AlertDialog builder = new AlertDialog.Builder(basicActivity).create();
			builder.show();
			Window window = builder.getWindow();
			window.setContentView(R.layout.tl_baozhan_dialog);
			TextView msg_title = (TextView) window.findViewById(R.id.msg_title);
			msg_title.setText("格式错误");
			TextView show_msg_text = (TextView) window.findViewById(R.id.show_msg_text);
			Button fou_btn = (Button) window.findViewById(R.id.fou_btn);
			Button shi_btn = (Button) window.findViewById(R.id.shi_btn);

			// The dialog hides its second button, so its confirm button closes it and returns
			// focus to the stake box.
			show_msg_text.setText("桩号格式错误！\n正确格式如：\n123.456 或K123+456");
			fou_btn.setVisibility(View.GONE);
			shi_btn.setOnClickListener(v -> {
				builder.dismiss();
				edStackNum.requestFocus();
			});
		}
		return milestoneValid;
	}

	/**
	 * 根据服务提供的路线ID查找spinner条目选择
	 */
	private int getRoadSpinnerSelection(String roadId) {
		int select = 0;
		if (roadId == null) {
			return select;
		}
		for (int i = 0; i < spRoadName.getAdapter().getCount(); i++) {
			String tmpId = ((RoadInfo) spRoadName.getItemAtPosition(i)).getRoadID();
			if (roadId.equals(tmpId)) {
				select = i;
				break;
			}
		}
		return select;
	}

	@Override
	public void onDestroy() {
		if (locationManager != null) {
			locationManager.removeUpdates(locationListener);
			locationManager = null;
		}
		if (mServiceProvider != null) {
			mServiceProvider.dismissService();
			removeRequestResultListener(mRequestResultListener);
		}
		if (basicTable != null) {
			if (basicTable.isOpen()) {
				basicTable.close();
			}
		}
		mKeyboardChangeListener.destroy();
		mKeyboardChangeListener = null;
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		if (locationManager != null) {
			locationManager.removeUpdates(locationListener);
			locationManager = null;
		}
		if (mServiceProvider != null) {
			mServiceProvider.dismissService();
			removeRequestResultListener(mRequestResultListener);
			mServiceProvider = null;
		}
		if (basicTable != null) {
			if (basicTable.isOpen()) {
				basicTable.close();
			}
		}
		super.onDestroyView();
	}
}
