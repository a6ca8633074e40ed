/*
 * Records a roadside structure against a road, a direction and a stake position, attaches photos,
 * and saves the record to the local T_Sys_Structure table for later upload. Road, direction and
 * stake come from one of two sources. In auto mode a milestone monitor service supplies them, and
 * its callbacks post to mHandler to update the views. In manual mode the user enters them and
 * confirms with the select button. Both paths fill the shared mMilestoneInfo, which save() reads.
 * Picking a structure type lists nearby records of that type, and tapping one makes save() update
 * that record instead of inserting a new one.
 */
package com.welberel.highway2.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.LocationManagerProxy;
import com.welberel.highway2.R;
import com.welberel.highway2.bo.StructureThing;
import com.welberel.highway2.common.CommonMethod;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.Converter;
import com.welberel.highway2.common.LocalDataLoader;
import com.welberel.highway2.common.PhotoProcesser;
import com.welberel.highway2.common.TitleBar;
import com.welberel.highway2.common.util.ListViewUtil;
import com.welberel.highway2.common.util.Mydata;
import com.welberel.highway2.common.util.Utility;
import com.welberel.highway2.dao.InfoSpinnerAdapter;
import com.welberel.highway2.data.GlobalData;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.db.RoadInfo;
import com.welberel.highway2.fragment.news.tulian.LocallistStructure;
import com.welberel.highway2.service.IRequestResultListener;
import com.welberel.highway2.service.MilestoneInfo;
import com.welberel.highway2.service.MilestoneMonitorServiceProvider;
import com.welberel.highway2.util.FileChoose.Util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The layout resource reaches BaseFragment through the no-argument constructor; views are looked
 * up later in initContent.
 */
@SuppressLint("ValidFragment")
public class RoadCheckStrutureThingRegisterFragment extends BaseFragment{
	public static String ROAD_NUM = "roadNum";
	public static String ROAD_INFO = "roadInfo";
	public static String STACK_NUM = "stack_Num";
	private InfoSpinnerAdapter adapter;
	private EditText edStackNum;
	/**
	 * Record being edited. It is replaced with a fresh instance after every successful save or
	 * discard, and swapped for the tapped list item when an existing structure is chosen.
	 */
	private StructureThing mStructureThingNew = new StructureThing();
	/**
	 * Path of the photo in progress. It is set before the camera starts or the gallery copy is
	 * made, and is read later by onActivityResult, updateThread and handler, so only one photo can
	 * be in flight at a time.
	 */
	private String mCurrentPhotoFileName = null;
	private LinearLayout lvPhotoContainer;
	private Spinner spType;
	private EditText etName, etRemark,et_deriction, et_stack;
	private ListView strucListView;
	private String name;
	private String remark;
	/**
	 * Recreated in initContent, onResume and on each type selection; onPause and onDestroy close
	 * it if it is open.
	 */
	private BasicTable basicTable;

	private Spinner spRoadName;
	private Spinner spRoadDir;
	private String position;

	// =====location
	private LocationManagerProxy mLocationManagerProxy;

	/**
	 * Values for msg.what in mHandler. lHandler also receives MSG_ROAD_NAME but ignores the code.
	 */
	private final int MSG_NOTICE = 0;
	private final int MSG_ROAD_NAME = 1;
	private final int MSG_ROAD_DIR = 2;
	private final int MSG_STACK = 3;
	private TextView tvNotice;

	private ImageButton btnAutoMode;

	private MilestoneMonitorServiceProvider mServiceProvider;

	/**
	 * Starts true, so onActivityCreated binds the service. While it is true the road spinners, the
	 * stake field and the select button are locked.
	 */
	private boolean enableAutoService = true;

	private boolean milestoneValid = true;
	private String mMilestoneNo = null;
	/**
	 * Road id used to pick the road spinner item and to filter the nearby-structure query.
	 */
	private String mCurrentRoadID = null;
	/**
	 * Direction index, used directly as the direction spinner position; 1 is labelled as the up
	 * direction.
	 */
	private int mCurrentRoadDir = 1;

	/**
	 * Shared position on the road. Service callbacks replace it wholesale, the select button edits
	 * it in place, and save() reads it.
	 */
	private MilestoneInfo mMilestoneInfo = null;

	private ImageButton btnSelect;

	private String currentType;

	/**
	 * Number of local records with UploadState=0, shown as the count on the title bar button.
	 */
	private int localTaskCount;
	/**
	 * Backing list of nearby structures for strucListView; a click position indexes straight into
	 * it.
	 */
	private List<Object> thinglist = new ArrayList<Object>();
	

	/**
	 * Set when an existing structure is tapped, so that save() calls update instead of insert;
	 * clearView resets it.
	 */
	private boolean IsUpdate = false;

	public RoadCheckStrutureThingRegisterFragment() {
		super(R.layout.structure_things_register_fragment);
	}

	/**
	 * initialMilestoneInfo reads spRoadDir, spRoadName and edStackNum, and switchAutoServiceMode
	 * reads tvNotice, so those views must already be bound when this runs.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setTitle("构造物登记");

		setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {

			@Override
			public void onclick() {
				// Back navigation asks first: discard, stay, or save and leave.
				AlertDialog dialog = new AlertDialog.Builder(basicActivity).create();
				dialog.setTitle("确定退出？");
				dialog.setMessage("退出将丢失未保存的修改，确认退出？");
				dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Discard drops the current record and resets the form before leaving.
						mStructureThingNew = new StructureThing();
						clearView();
						back();
						dialog.dismiss();
					}
				});
				dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "保存并退出", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Saves as a local pending record (UploadState 0). The fragment only
						// leaves when the save succeeded; otherwise the form stays as it is.
						boolean result = save(0);
						if (result) {
							mStructureThingNew = new StructureThing();
							clearView();
							back();
						}
						dialog.dismiss();
					}
				});

				dialog.show();
			}
		});

		localTaskCount = 0;
		loadTaskCount();
		// This first table object is replaced on every save().
		bt = new BasicTable(basicActivity, "T_Sys_Structure");
		
		// At this point mServiceProvider is still null, because auto mode is switched on only on
		// the next line, so the milestone info is built from the widgets.
		initialMilestoneInfo();
		switchAutoServiceMode(enableAutoService);
	}

	/**
	 * Queries the UploadState=0 records asynchronously through LocalDataLoader. A null result
	 * counts as 0, and the count is shown by posting to lHandler rather than touching the title
	 * bar directly.
	 */
	private void loadTaskCount() {
		Bundle bundle = new Bundle();
		bundle.putString(LocalDataLoader.TABLE_NAME, "T_Sys_Structure");
		bundle.putString(LocalDataLoader.SELECT, "UploadState=0");

		new LocalDataLoader(basicActivity, bundle, StructureThing.class, new LocalDataLoader.OnExcuteEndListener() {

			@Override
			public void onExcuteEnd(List<Object> data) {
				localTaskCount = data == null ? 0 : data.size();
				lHandler.sendEmptyMessage(MSG_ROAD_NAME);
			}
		});
	}

	/**
	 * On any message, wires the title bar's unhandled button to open LocallistStructure and shows
	 * localTaskCount on it.
	 */
	private Handler lHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			setOnUnhandleClickListener(new TitleBar.OnUnhandleButtonClickListener() {

				@Override
				public void onclick() {
					startFragment(new LocallistStructure(), true, "LocallistStructure", getTag());
				}
			});
			setUnhandleCount(localTaskCount);
		}
	};

	/**
	 * Service callbacks write the fields first and then send the codes, so each case reads the
	 * field values current when it is handled, not when it was sent.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_NOTICE:
				tvNotice.setText(msg.getData().getString("notice", null));
				break;
			case MSG_ROAD_NAME:
				// getRoadSpinnerSelection gives 0 for a null or unknown id, so the first road is
				// selected and its name is copied into mMilestoneInfo.
				spRoadName.setSelection(getRoadSpinnerSelection(mCurrentRoadID));
				RoadInfo roadInfo = (RoadInfo) (spRoadName.getSelectedItem());
				mMilestoneInfo.setRoadName(roadInfo.getRoadName());
				break;
			case MSG_ROAD_DIR:
				// The direction doubles as the spinner position; for example, direction 1 selects
				// the second entry and sets the up-direction label.
				spRoadDir.setSelection(mCurrentRoadDir);
				et_deriction.setText(mCurrentRoadDir == 1 ? "上行方向" : "下行方向");
				break;
			case MSG_STACK:
				// Both stake fields receive the same text.
				edStackNum.setText(msg.getData().getString("stack", null));
				et_stack.setText(msg.getData().getString("stack", null));
				break;
			}
		}

	};

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.take_pic:
				// 拍照
				showPhtoes();
				break;
			case R.id.save:
				// 保存
				boolean result = save(0);
				if (result) {
					mStructureThingNew = new StructureThing();
					clearView();
					back();
				}
				break;
			case R.id.upload:
				// 保存
				boolean res = save(1);
				if (res) {
					mStructureThingNew = new StructureThing();
					clearView();
					back();
				}
				break;

			}

		}
	};
	private LocationManager locationManager;
	private Double longtitude = 0.0d;
	private Double latitude = 0.0d;

	/**
	 * Builds the record from mMilestoneInfo and the form, then inserts it or updates it depending
	 * on IsUpdate. It shows a toast and returns whether the database call succeeded.
	 */
	private boolean save(int uploadState) {
		// A fresh table object is opened on every call.
		bt = new BasicTable(basicActivity, "T_Sys_Structure");
		boolean succed = false;
		// Fallback path: builds the milestone info from the manual widgets and the last
		// coordinates the location listener stored.
		if (mMilestoneInfo == null) {
			mMilestoneInfo = new MilestoneInfo();
			mMilestoneInfo.setRoadDirection(spRoadDir.getSelectedItemPosition());

			String val = et_stack.getText().toString();
			// An empty stake field gives milestone 0.0.
			if (!"".equals(val)) {
				mMilestoneInfo.setMilestoneNo(Converter.MilestoneNoToFloat(val));
			} else {
				mMilestoneInfo.setMilestoneNo(0.0f);
			}
			RoadInfo roadInfo = (RoadInfo) (spRoadName.getSelectedItem());
			mMilestoneInfo.setRoadCode(roadInfo.getRoadCode());
			mMilestoneInfo.setRoadId(roadInfo.getRoadID());
			mMilestoneInfo.setRoadName(roadInfo.getRoadName());
			mMilestoneInfo.setLatitude(latitude);
			mMilestoneInfo.setLongitude(longtitude);
		}

		// Coordinates and road ids come from mMilestoneInfo. The latitude and longitude fields
		// only reach the record through the fallback branch above.
		mStructureThingNew.setNumLatitude(mMilestoneInfo.getLatitude());
		mStructureThingNew.setNumLongitude(mMilestoneInfo.getLongitude());
		mStructureThingNew.setRoadCode(mMilestoneInfo.getRoadCode());
		mStructureThingNew.setRoadID(mMilestoneInfo.getRoadId());

		String val = et_stack.getText().toString();
		// Typed text wins only if it begins with "K", such as "K12+300". Text like "12.3" falls
		// back to mMilestoneInfo's milestone number.
		if (!"".equals(val) && val.startsWith("K")) {
			mStructureThingNew.setStake(Converter.MilestoneNoToFloat(val));
		} else {
			mStructureThingNew.setStake(mMilestoneInfo.getMilestoneNo());
		}
		mStructureThingNew.setStructureName(etName.getText().toString());
		mStructureThingNew.setStructureType((String) (spType.getSelectedItem()));
		mStructureThingNew.setOrgStrucCode(basicActivity.getUserInfo().getOrganStrucCode());
		// Concatenating with "" turns the Editable into a String.
		mStructureThingNew.setNote(etRemark.getText() + "");

		mStructureThingNew.setUploadState(uploadState);
		try {
			if (bt.open()) {
				// update reports success as a boolean, while insert returns a row id in which -1
				// means failure.
				if (IsUpdate) {
					succed = bt.update(mStructureThingNew);
				} else {
					if (bt.insert(mStructureThingNew) != -1)
						succed = true;
					else
						succed = false;
				}
			}
		} catch (Exception e) {
			// An exception leaves succed false, so the failure toast is shown.
			e.printStackTrace();
		}
		if (succed)
			Toast.makeText(basicActivity, uploadState == 0 ? "保存成功" : "修改成功", Toast.LENGTH_LONG).show();
		else
			Toast.makeText(basicActivity, "保存失败", Toast.LENGTH_LONG).show();
		return succed;
	}

	/**
	 * Resets the form to a new-record state. The stake fields and road spinners are left alone, so
	 * the next record keeps the same location.
	 */
	private void clearView() {
		IsUpdate = false;
		thinglist.clear();
		if (adapter != null)
			adapter.notifyDataSetChanged();
		ListViewUtil.setListViewHeightBasedOnChildren(strucListView, 0);

		spType.setSelection(0);
		etName.setText("");
		etRemark.setText("");
		lvPhotoContainer.removeAllViews();
	}

	@Override
	protected void initContent() {
		basicTable = new BasicTable(basicActivity, null);
		tvNotice = (TextView) findViewByID(R.id.service_state_label);
		locationManager = getLocationManager();
		spRoadDir = (Spinner) findViewByID(R.id.sp_roadcheck_roaddir);
		// A position in this spinner is also the direction value stored in the milestone info.
		spRoadDir.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.road_line_direction_2,
				R.layout.simple_spinner_item));

		spRoadName = (Spinner) findViewByID(R.id.sp_roadcheck_roadname);
		// The items in this adapter are RoadInfo objects, which other methods cast back.
		spRoadName.setAdapter(this.getRoadInfoAdpter(R.layout.simple_spinner_item));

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
				setMilestoneInfo();
			}
		});
		edStackNum = (EditText) findViewByID(R.id.ed_stack_num);

		// Limits stake input to the characters listed in stackKeyListener.
		edStackNum.setKeyListener(stackKeyListener);
		spType = (Spinner) (findViewByID(R.id.sp_type));
		spType.setAdapter(ArrayAdapter.createFromResource(basicActivity,
				R.array.structure_thing_type_array_for_register, R.layout.simple_spinner_item));
		et_deriction = (EditText) (findViewByID(R.id.et_deriction));
		etName = (EditText) (findViewByID(R.id.et_name));
		etRemark = (EditText) (findViewByID(R.id.et_remark));
		et_stack = (EditText) (findViewByID(R.id.et_stack));
		strucListView = (ListView) findViewByID(R.id.strucListView);
		strucListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Loads the tapped structure into the form for editing. The type spinner already
				// matches, because the list was filtered by that type.
				IsUpdate = true;
				mStructureThingNew = (StructureThing) thinglist.get(arg2);
				mStructureThingNew.setActions(1);
				etName.setText(mStructureThingNew.getStructureName());
				// Both stake fields show the stored stake converted back to milestone text.
				edStackNum.setText(Converter.FloatToMilestoneNo(mStructureThingNew.getStake().floatValue()));
				et_stack.setText(Converter.FloatToMilestoneNo(mStructureThingNew.getStake().floatValue()));
				if (mStructureThingNew.getNote() != null) {
					etRemark.setText(mStructureThingNew.getNote().toString());
				} else {
					etRemark.setText("");
				}
			}
		});

		spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// A new table object is opened for each selection and stays open until onPause or
				// onDestroy closes it.
				basicTable = new BasicTable(basicActivity, null);
				basicTable.setTableName("T_Sys_Structure");

				Log.d("stype", spType.getSelectedItem().toString() + "--" + arg2);
				// The query runs only when the stake text starts with "K"; otherwise the list is
				// emptied and the user is asked to set route information.
				if (!"".equals(edStackNum.getText()) && edStackNum.getText().toString().startsWith("K")) {
					try {
						if (basicTable.open()) {
							float stack;
							// Spinner position 1 is treated as the up direction.
							boolean isUpDirection = spRoadDir.getSelectedItemPosition() == 1 ? true : false;

							stack = Converter.MilestoneNoToFloat((edStackNum.getText().toString().trim()));
							// The window is asymmetric. With stake 10.0 the up direction searches
							// Stake between 9.5 and 12.0, and the down direction searches between
							// 8.0 and 10.5.
							Cursor cursor = basicTable.select("RoadID='" + mCurrentRoadID + "' and " + " StructureType='"
									+ spType.getSelectedItem().toString().trim() + "' and "
									+ (isUpDirection ? "(Stake between " + (stack - 0.5f) + " and " + (stack + 2.0f) + ")"
											: "(Stake between " + (stack - 2.0f) + " and " + (stack + 0.5f) + ")"));
							if (cursor != null) {
								if (cursor.getCount() > 0) {
									List<Object> strus = basicTable.toObjectList(cursor, StructureThing.class);
									if (strus != null && strus.size() > 0) {
										// thinglist now points to the query result, which the item
										// click listener indexes into.
										thinglist = strus;
									} else {
										thinglist.clear();
									}
								} else {
									thinglist.clear();
								}
								cursor.close();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					Log.e(getTag(), thinglist.size() + "");
					// A new adapter is built on each selection; each row shows the structure name.
					adapter = new InfoSpinnerAdapter(basicActivity, thinglist, R.layout.simple_list_item) {

						@Override
						protected void setText(TextView v, int position) {
							v.setText(((StructureThing) getItem(position)).getStructureName());
						}
					};
					strucListView.setAdapter(adapter);
					ListViewUtil.setListViewHeightBasedOnChildren(strucListView, 10);
				} else {
					thinglist.clear();
					if (adapter != null)
						adapter.notifyDataSetChanged();
					ListViewUtil.setListViewHeightBasedOnChildren(strucListView, 0);
					Toast.makeText(basicActivity, "请设置当前路线信息", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Restores the type saved by onPause. If several entries match, the last one wins, and the
		// default is 0.
		int selectedItem = 0;
		if (currentType != null) {
			for (int i = 0; i < spType.getAdapter().getCount(); i++) {
				if (spType.getAdapter().getItem(i).equals(currentType)) {
					selectedItem = i;
				}
			}
		}
		spType.setSelection(selectedItem);
		lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
		findViewByID(R.id.take_pic).setOnClickListener(clickListener);
		findViewByID(R.id.upload).setOnClickListener(clickListener);
		findViewByID(R.id.save).setOnClickListener(clickListener);

	}

	@Override
	public void onResume() {
		// Location updates start here before the base class resumes.
		basicTable = new BasicTable(basicActivity, null);
		initlatlog();
		super.onResume();
	}

	@Override
	public void onPause() {
		Log.e(getTag(), "onpause");

		// Keeps the type, name and remark so they can be restored when the view comes back.
		currentType = (String) spType.getSelectedItem();
		name = etName.getText().toString();
		remark = etRemark.getText().toString();

		if (locationManager != null)
			locationManager.removeUpdates(locationListener);

		if (mServiceProvider != null) {
			// This sets enableAutoService to false, and onResume does not turn it back on, so
			// after a pause the form stays in manual mode until the user toggles it.
			switchAutoServiceMode(false);
		}
		if (basicTable != null && basicTable.isOpen() == true) {
			basicTable.close();
		}
		super.onPause();
	}

	/**
	 * Only onLocationChanged acts. It always updates the fragment's coordinates.
	 */
	private LocationListener locationListener = new LocationListener() {

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onProviderDisabled(String provider) {

		}

		@Override
		public void onLocationChanged(Location location) {
			latitude = location.getLatitude();
			longtitude = location.getLongitude();

			// GlobalData is updated only when both values are positive; for example, 30.5 and
			// 114.3 pass, while any southern or western position does not.
			if (latitude > 0 && longtitude > 0)
				GlobalData.getInstance().setNowLatLong(location.getLatitude() + "", location.getLongitude() + "",
						Constants.lookDateFormat.format(new Date()));

		}
	};

	/**
	 * Prefers gps over network, asking for updates every 3000 ms or 10 m, and seeds the fields
	 * from the last known fix if there is one. If neither provider is enabled nothing is
	 * registered and the coordinates keep their previous values.
	 */
	private void initlatlog() {
		if (locationManager == null) {
			locationManager = getLocationManager();
		}
		if (locationManager.isProviderEnabled("gps")) {
			locationManager.requestLocationUpdates("gps", 3000, 10, locationListener);
			Location location = locationManager.getLastKnownLocation("gps");
			if (location != null) {
				latitude = location.getLatitude();
				longtitude = location.getLongitude();
			}
		} else if (locationManager.isProviderEnabled("network")) {
			locationManager.requestLocationUpdates("network", 3000, 10, locationListener);

			Location location = locationManager.getLastKnownLocation("network");
			if (location != null) {
				latitude = location.getLatitude();
				longtitude = location.getLongitude();
			}
		}

	}

	/**
	 * Offers three choices: camera, gallery or cancel.
	 */
	public void showPhtoes() {
		String[] items = new String[] { "照相", "从照册取出", "取消" };
		AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity);
		builder.setItems(items, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					// Picks the next free indexed file name under the app photo directory,
					// prefixed with the structure id, and stores it before the camera starts so
					// onActivityResult can find the file.
					mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile()
							+ "/" + mStructureThingNew.getStrucID() + "_", ".jpg");
					takePhoto(mCurrentPhotoFileName);
					break;
				case 1:
					takeXiangce();
					break;
				case 2:
					break;
				}

			}
		}).create().show();
	}

	/**
	 * arg1 100 signals that compression finished and adds a thumbnail of the current photo to
	 * lvPhotoContainer.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.arg1 == 100) {
				lvPhotoContainer.addView(Utility.getImageView(basicActivity, lvPhotoContainer, mCurrentPhotoFileName,
						this.getClass().getSimpleName(), true, ""));
			}
		}
	};
	/**
	 * Posted to handler, so it runs on that handler's looper thread, not on a worker thread.
	 */
	Runnable updateThread = new Runnable() {
		public void run() {
			System.out.println("压缩路径===" + mCurrentPhotoFileName);
			File f = new File(mCurrentPhotoFileName);
			if (f.exists()) {
				try {
					int degree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
					BitmapFactory.Options opts = new BitmapFactory.Options();
					// The decode buffer is sized to the file length.
					opts.inTempStorage = new byte[(int) f.length()];
					// A sample size of 2 halves width and height; for example, 4000x3000 decodes
					// to 2000x1500.
					opts.inSampleSize = 2;
					Bitmap cbitmap = BitmapFactory.decodeFile(mCurrentPhotoFileName, opts);

					// 转bitmap并旋转
					Bitmap bitmap = PhotoProcesser.rotaingImageView(degree, cbitmap);

					if (bitmap != null) {
						// Overwrites the original file with the rotated, recompressed JPEG.
						BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
						bitmap.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, bos);
						bos.flush();
						bos.close();
						// A thumbnail is added only on success; a failure only logs, leaving the
						// file as it was.
						Message msg = handler.obtainMessage();
						msg.arg1 = 100;
						handler.sendMessage(msg);
					}

				} catch (Exception e) {
					Log.e("压缩图片出错", "" + mCurrentPhotoFileName);
					e.printStackTrace();
				}

			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {

		// Request 11001 is the camera result. The file already sits at mCurrentPhotoFileName, so
		// it is stamped with EXIF values and then processed.
		if (requestCode == 11001) {
			// -----设置图片拍照信息
			try {
				ExifInterface eif = new ExifInterface(mCurrentPhotoFileName);
				eif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
				eif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
				eif.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("Action===>", Thread.currentThread().getId() + "");

			handler.post(updateThread);
			return;
		}
		// Request 2 is the gallery result. The picked image is copied under a new indexed name,
		// then given the same EXIF stamp and processing.
		if (requestCode == 2 && data != null) {
			String imgpath = Constants.getRealPathFromURI(data.getData(), basicActivity);
			Util util = new Util(basicActivity);
			mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/"
					+ mStructureThingNew.getStrucID() + "_", ".jpg");

			util.copyFile(imgpath, mCurrentPhotoFileName);
			// -----设置图片拍照信息
			try {
				ExifInterface eif = new ExifInterface(mCurrentPhotoFileName);
				eif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
				eif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
				eif.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("Action===>", Thread.currentThread().getId() + "");
			handler.post(updateThread);
			return;
		}

	}

	/**
	 * Takes the service's current milestone when a provider exists; otherwise it builds one from
	 * the road spinner, the direction spinner and the stake field.
	 */
	public void initialMilestoneInfo() {
		MilestoneInfo msi = null;
		if (mServiceProvider == null) {
			msi = null;
		} else {
			msi = mServiceProvider.getmCurrentMilestoneInfo();
		}
		if (msi == null) {
			mMilestoneInfo = new MilestoneInfo();
			mMilestoneInfo.setRoadDirection(spRoadDir.getSelectedItemPosition());
			String val = edStackNum.getText().toString();
			// An empty stake field gives 0.0.
			if (!"".equals(val)) {
				mMilestoneInfo.setMilestoneNo(Converter.MilestoneNoToFloat(val));
			} else {
				mMilestoneInfo.setMilestoneNo(0.0f);
			}
			RoadInfo roadInfo = (RoadInfo) (spRoadName.getSelectedItem());
			mCurrentRoadID = roadInfo.getRoadID();
			mMilestoneInfo.setRoadCode(roadInfo.getRoadCode());
			mMilestoneInfo.setRoadId(roadInfo.getRoadID());
			mMilestoneInfo.setRoadName(roadInfo.getRoadName());

		} else {
			mMilestoneInfo = msi;
			mCurrentRoadID = (String) mMilestoneInfo.getRoadId();
			// Failures while syncing the spinners and stake fields are only printed.
			try {
				spRoadName.setSelection(getRoadSpinnerSelection(mMilestoneInfo.getRoadId()));
				spRoadDir.setSelection(mMilestoneInfo.getRoadDirection());
				RoadInfo selectedItem = (RoadInfo) spRoadName.getSelectedItem();
				edStackNum.setText(Converter.FloatToMilestoneNo(msi.getMilestoneNo()));
				et_deriction.setText(mCurrentRoadDir == 1 ? "上行方向" : "下行方向");
				et_stack.setText(Converter.FloatToMilestoneNo(msi.getMilestoneNo()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Turning auto mode on gets a provider wired to mRequestResultListener and binds it. Turning
	 * it off dismisses the provider, drops it and removes the listener. The manual controls are
	 * enabled only while auto mode is off.
	 */
	public void switchAutoServiceMode(boolean auto) {
		enableAutoService = auto;
		// The service notice is visible only in auto mode.
		tvNotice.setVisibility(enableAutoService ? View.VISIBLE : View.INVISIBLE);
		if (enableAutoService) {
			mServiceProvider = this.getMilestoneMonitorServiceProvider(mRequestResultListener);
			mServiceProvider.onBindService();
		} else {
			if (mServiceProvider != null) {
				mServiceProvider.dismissService();
				mServiceProvider = null;
				removeRequestResultListener(mRequestResultListener);
			}
		}

		if (btnAutoMode != null) {
			if (enableAutoService) {
				btnAutoMode.setImageResource(R.drawable.location);
			} else {
				btnAutoMode.setImageResource(R.drawable.hand_btn_default);
			}
		}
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
	}

	/**
	 * Handles the select button. The stake is validated first; in manual mode the stake, road and
	 * direction are then copied into mMilestoneInfo and the labels. It returns false on an invalid
	 * stake or an empty road id, and the stake is written before the road is checked.
	 */
	private boolean setMilestoneInfo() {
		boolean valid = false;
		if (this.validateStackNum()) {
			if (!enableAutoService) {
				
				mMilestoneInfo.setMilestoneNo(Converter.MilestoneNoToFloat(edStackNum.getText().toString()));
				et_stack.setText(edStackNum.getText().toString());
				RoadInfo roadInfo = (RoadInfo) (spRoadName.getSelectedItem());
				if (TextUtils.isEmpty(roadInfo.getRoadID())) {
					Toast.makeText(basicActivity, "未选择有效的路线", Toast.LENGTH_LONG).show();
					return valid;
				} else {
					mMilestoneInfo.setRoadCode(roadInfo.getRoadCode());
					mCurrentRoadID = roadInfo.getRoadID();
					mMilestoneInfo.setRoadDirection(spRoadDir.getSelectedItemPosition());
					et_deriction
							.setText(spRoadDir.getSelectedItemPosition() == 1 ? "上行方向"
									: "下行方向");
					mMilestoneInfo.setRoadId(roadInfo.getRoadID());
					mMilestoneInfo.setRoadName(roadInfo.getRoadName());
				}

			}
			valid = true;
		}
		return valid;
	}

	/**
	 * Empty text throws to reach the error dialog. Text matching K digits + digits
	 * (case-insensitive, such as "K12+300") is kept. Other text is parsed as a float and rewritten
	 * through Converter, so "12.3" becomes milestone text, while "K12" makes parseFloat throw and
	 * the method return false.
	 */
	private boolean validateStackNum() {
		try {

			if (TextUtils.isEmpty(edStackNum.getText())) {
				throw new Exception();
			}
			milestoneValid = true;
			Pattern p = Pattern.compile("^K(\\d)+(\\+)(\\d)+$", Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(edStackNum.getText().toString());
			if (!m.matches()) {
				if (edStackNum.getText().length() > 0) {
					edStackNum.setText(Converter.FloatToMilestoneNo(Float.parseFloat(edStackNum.getText().toString())));
				}
				milestoneValid = true;

			}
		} catch (Exception e) {
			milestoneValid = false;

			new AlertDialog.Builder(basicActivity).setTitle("格式错误").setMessage("桩号格式错误！\n正确格式如：\n123.456 或K123+456").setCancelable(false)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							edStackNum.requestFocus();
						}
					}).show();

		}
		return milestoneValid;
	}

	/**
	 * Releases the location updates, the service binding and the table.
	 */
	@Override
	public void onDestroy() {
		Log.e(getTag(), "onDestroy");

		if (locationManager != null)
			locationManager.removeUpdates(locationListener);
		if (mServiceProvider != null) {
			mServiceProvider.dismissService();
			removeRequestResultListener(mRequestResultListener);
		}
		if (basicTable != null && basicTable.isOpen() == true) {
			basicTable.close();
		}
		super.onDestroy();
	}

	/**
	 * Linear search that returns the first matching index. A null or unknown id gives 0, which
	 * cannot be told apart from the first road.
	 */
	private int getRoadSpinnerSelection(String roadID) {
		if (roadID != null) {
			int defaultIndex = 0;
			for (int i = 0; i < spRoadName.getAdapter().getCount(); i++) {
				if (roadID.equals(((RoadInfo) spRoadName.getItemAtPosition(i)).getRoadID())) {
					defaultIndex = i;
					return defaultIndex;
				}
			}
		}
		return 0;
	}

	/**
	 * Allows digits, an uppercase K, '+' and '.'.
	 */
	private KeyListener stackKeyListener = new NumberKeyListener() {

		@Override
		public int getInputType() {
			return InputType.TYPE_CLASS_NUMBER;
		}

		@Override
		protected char[] getAcceptedChars() {
			return new char[] { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0', 'K', '+', '.' };
		}
	};

	/**
	 * Table for T_Sys_Structure, recreated on each save().
	 */
	private BasicTable bt;

	/**
	 * Callbacks from the milestone service. View changes go only through mHandler messages, while
	 * the fields are written directly.
	 */
	private IRequestResultListener mRequestResultListener = new IRequestResultListener() {

		@Override
		public boolean onEnableGps(String message) {
			// Always returns true.
			return true;
		}

		@Override
		public void refreshStructureThings(Bundle bundle) {
			// do nothing
		}

		@Override
		public void refreshRoadLineInfo(String roadId, int direction, String speed) {
			// Ignored in manual mode, so service updates do not overwrite what the user entered.
			if (!enableAutoService) {
				return;
			}

			mCurrentRoadID = roadId;
			mCurrentRoadDir = direction;
			mHandler.sendEmptyMessage(MSG_ROAD_NAME);
			mHandler.sendEmptyMessage(MSG_ROAD_DIR);
			// This local table shadows the field. It looks up the road by id to copy its name and
			// code into mMilestoneInfo, and is closed in finally.
			BasicTable bt = new BasicTable(basicActivity, "T_Sys_RoadInfo");
			if (bt.open()) {
				try {
					String queryString = "RoadID='" + roadId + "'";
					List<Object> list = bt.toObjectList(bt.select(queryString, null, null, null, false), RoadInfo.class);
					if (list != null) {
						if (list.size() > 0) {
							RoadInfo roadInfo1 = (RoadInfo) list.get(0);
							mMilestoneInfo.setRoadDirection(mCurrentRoadDir);
							mMilestoneInfo.setRoadId(mCurrentRoadID);
							mMilestoneInfo.setRoadName(roadInfo1.getRoadName());
							mMilestoneInfo.setRoadCode(roadInfo1.getRoadCode());
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					bt.close();
				}
			}
		}

		@Override
		public void refreshMilestoneInfo(MilestoneInfo milestone, String milestoneInfo) {
			if (!enableAutoService) {
				return;
			}

			// A null milestone is ignored. The stake fields change only when the text starts with
			// "K"; otherwise the text, or a no-match notice when it is empty, goes to the notice
			// label.
			if (milestone != null) {
				mMilestoneInfo = milestone;
				mCurrentRoadID = (String) mMilestoneInfo.getRoadId();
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
						// With the target set, sendToTarget delivers the message to mHandler.
						msg.sendToTarget();

						msg = new Message();
						msg.setTarget(mHandler);
						msg.what = MSG_NOTICE;
						data = new Bundle();
						data.putString("notice", "桩号自动匹配服务正在工作中...");
						msg.setData(data);
						msg.sendToTarget();
					} else {
						if (mMilestoneNo == null || mMilestoneNo.length() <= 0) {
							Message msg = new Message();
							msg.setTarget(mHandler);
							msg.what = MSG_NOTICE;
							Bundle data = new Bundle();
							data.putString("notice", "未匹配到任何桩号！");
							msg.setData(data);
							msg.sendToTarget();
						} else {
							Message msg = new Message();
							msg.setTarget(mHandler);
							msg.what = MSG_NOTICE;
							Bundle data = new Bundle();
							data.putString("notice", milestoneInfo);
							msg.setData(data);
							msg.sendToTarget();
						}
					}
				} catch (Exception e) {

				}
			}
		}

		@Override
		public void onRequestResult(MilestoneInfo result) {
			if (result != null) {
				mMilestoneInfo = result;
				// Road and direction are synced only when a road id is present, but the stake
				// message is always sent.
				if (!TextUtils.isEmpty(mMilestoneInfo.getRoadId())) {
					mCurrentRoadID = (String) mMilestoneInfo.getRoadId();
					mHandler.sendEmptyMessage(MSG_ROAD_NAME);
					mCurrentRoadDir = mMilestoneInfo.getRoadDirection();
					mHandler.sendEmptyMessage(MSG_ROAD_DIR);
				}
				Message msg = new Message();
				msg.setTarget(mHandler);
				msg.what = MSG_STACK;
				Bundle data = new Bundle();
				try {

					// If conversion fails the bundle lacks "stack", so MSG_STACK passes the
					// default null to both fields.
					data.putString("stack", Converter.FloatToMilestoneNo(mMilestoneInfo.getMilestoneNo()));
				} catch (Exception e) {
					e.printStackTrace();
				}

				msg.setData(data);
				msg.sendToTarget();
			}

		}

		@Override
		public void onGpsEnabled(boolean enabled) {
			// Disabling GPS switches to manual mode; enabling it does not switch back.
			if (!enabled) {
				switchAutoServiceMode(enabled);
			}
		}
	};

}
