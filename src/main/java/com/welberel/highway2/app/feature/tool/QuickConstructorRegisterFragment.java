/*
 * Registers or edits structure records in the T_Sys_Structure table against a road, a direction
 * and a stake. The stake and route come either from a milestone monitoring service (auto mode),
 * whose callbacks in mRequestResultListener post messages that mHandler applies to the views, or
 * from manual entry confirmed through btnSelect. Choosing a structure type queries nearby stored
 * structures at the current stake, and tapping one switches the screen into update mode for that
 * record. Save and upload copy the fields into mStructureThingNew, insert or update it, then reset
 * the view. Photos are taken or picked, given EXIF tags, recompressed in a posted Runnable and
 * shown as thumbnails.
 */
package com.welberel.highway2.app.feature.tool;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
import android.net.Uri;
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

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;
import com.welberel.highway2.app.base.service.IRequestResultListener;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.base.service.MilestoneMonitorServiceProvider;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.StructureThing;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.ListViewUtil;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.Utility;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 构造物设置界面
 */
@SuppressLint("ValidFragment")
public class QuickConstructorRegisterFragment extends BaseFragment {
	/**
	 * temp
	 */
	private String currentType, name, remark;
	/**
	 * Record that save() writes. A tap on a nearby-structure row replaces it with that stored row,
	 * and save, upload and back replace it with a fresh instance, so photo file names built from
	 * getStrucID() follow whichever record is current.
	 */
	private StructureThing mStructureThingNew =new StructureThing();

    private Spinner spRoadDir;
    private Spinner spRoadName;
    private Spinner spType;
    private TextView tvNotice;
    private EditText etName, edStackNum;
    private EditText etRemark;
    private EditText et_deriction;
    private EditText et_stack;
    private ImageButton btnAutoMode;
    private ImageButton btnSelect;
    private LinearLayout lvPhotoContainer;
    private String mCurrentPhotoFileName = null;
    /**
     * True while the monitoring service drives road, direction and stake; refreshRoadLineInfo and
     * refreshMilestoneInfo return early when it is false.
     */
    private boolean enableAutoService = true;
    /**
     * Result of the last validateStackNum call, which is also that call's return value.
     */
    private boolean milestoneValid = true;
    private String mMilestoneNo = null;    // 桩号（手动录入/自动更新）
    private String mCurrentRoadID = null;  // 路线ID
    /**
     * Used directly as the spRoadDir position; the value 1 shows the upward direction text, and
     * any other value shows the downward one.
     */
    private int mCurrentRoadDir = 1;       // 路线方向
    /**
     * Shared road and stake state. It is built by initialMilestoneInfo or save, replaced wholesale
     * by the service callbacks, and written field by field by setMilestoneInfo,
     * refreshRoadLineInfo and the MSG_ROAD_NAME handler, which all assume it is non-null.
     */
    private MilestoneInfo mMilestoneInfo = null;
    private BasicTable bt;
    /**
     * Message codes for mHandler: notice text, road spinner, direction spinner, and stake text.
     */
    private final int MSG_NOTICE = 0;
	private final int MSG_ROAD_NAME = 1;
	private final int MSG_ROAD_DIR = 2;
	private final int MSG_STACK = 3;
	private InfoSpinnerAdapter adapter;
	/**
	 * Structures found near the current stake. The type-selection query replaces it with its own
	 * result list or clears it, and row taps index into it by position, so it must match what
	 * strucListView shows.
	 */
	private List<Object> thinglist = new ArrayList<Object>();
	private ListView strucListView;
	/**
	 * Recreated on each type selection and in onResume, and closed in onPause and onDestroy if
	 * still open.
	 */
	private BasicTable basicTable;
	/**
	 * When true, save() calls update instead of insert. It is set by a list-row tap and reset by
	 * clearView.
	 */
	private boolean IsUpdate = false;
	private BaseAdapter roadInfoAdapter =null;
	private LocationManager locationManager =null;
	/**
	 * Set when tv_dingwei is tapped, together with switching auto mode on.
	 */
	private boolean isDingwei = false;

	public static String ROAD_NUM ="roadNum";
	public static String STACK_NUM ="stack_Num";
	public static String ROAD_INFO ="roadInfo";
	private TextView quick_structor;
	private TextView tv_dingwei;
    /**
     * Hands the layout to BaseFragment, which inflates it before initContent looks up the views.
     */
    public QuickConstructorRegisterFragment() {
        super(R.layout.structure_things_register_fragment);
    }

    // 根据服务回传的消息刷新提示、路线、方向和桩号
    @SuppressLint("NewApi")
    private Handler mHandler = new Handler() {
        // Runs on the main thread, so service callbacks send messages here instead of touching
        // views themselves.
        @Override
        @SuppressLint("NewApi")
        @TargetApi(12)
        public void handleMessage(Message msg) {
            if (msg.what == MSG_NOTICE) {
                tvNotice.setText(msg.getData().getString("notice", null));
            } else if (msg.what == MSG_ROAD_NAME) {
                // getRoadSpinnerSelection falls back to row 0 when the ID is null or not found.
                // The road name copied next then comes from that fallback row.
                spRoadName.setSelection(getRoadSpinnerSelection(mCurrentRoadID));
                RoadInfo roadInfo = (RoadInfo) spRoadName.getSelectedItem();
                mMilestoneInfo.setRoadName(roadInfo.getRoadName());
            } else if (msg.what == MSG_ROAD_DIR) {
                spRoadDir.setSelection(mCurrentRoadDir);
                et_deriction.setText(mCurrentRoadDir == 1 ? "上行方向" : "下行方向");
            } else if (msg.what == MSG_STACK) {
                // The same stake goes to both hidden stake fields. For example, stake "K12+300"
                // with type X gives the name "K12+300X".
                edStackNum.setText(msg.getData().getString("stack", null));
                et_stack.setText(msg.getData().getString("stack", null));
                if (spType != null) {
                    etName.setText(et_stack.getText().toString().trim() + spType.getSelectedItem().toString().trim());
                }
            }
        }
    };

	/**
	 * Builds the views and listeners. The spType listener is attached before the restored type is
	 * selected, so that selection runs the nearby-structure query with the current stake and road.
	 */
	@Override
    protected void initContent() {
        basicTable = new BasicTable(basicActivity,null);
        tvNotice = (TextView) findViewByID(R.id.service_state_label);
        locationManager= getLocationManager();
        spRoadDir = (Spinner)findViewByID(R.id.sp_roadcheck_roaddir);
        // The spinner position, not the text, is what gets stored as road direction in
        // MilestoneInfo.
        spRoadDir.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.road_line_direction_2, R.layout.simple_spinner_item));
        spRoadName = (Spinner)findViewByID(R.id.sp_roadcheck_roadname);
        // Rows of this adapter are cast to RoadInfo wherever the road spinner is read.
        roadInfoAdapter = getRoadInfoAdpter(R.layout.simple_spinner_item);
        spRoadName.setAdapter(roadInfoAdapter);
        tv_dingwei = (TextView)findViewByID(R.id.tv_dingwei);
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
				// Validates the typed stake and, in manual mode, applies it together with the
				// selected road and direction.
				setMilestoneInfo();
			}
		});
		edStackNum = (EditText) findViewByID(R.id.ed_stack_num);
        // Restricts typing to the characters accepted by stackKeyListener. The field starts
        // hidden.
        edStackNum.setKeyListener(stackKeyListener);
        edStackNum.setVisibility(View.GONE);
		spType = (Spinner) findViewByID(R.id.sp_type);
		spType.setAdapter(ArrayAdapter.createFromResource(basicActivity,
				R.array.structure_thing_type_array_for_register, R.layout.simple_spinner_item));

        et_deriction =(EditText)findViewByID(R.id.et_deriction);
		etName = (EditText) findViewByID(R.id.et_name);
        et_deriction.setVisibility(View.GONE);
		etRemark = (EditText) findViewByID(R.id.et_remark);
        et_stack =(EditText)findViewByID(R.id.et_stack);
        et_stack.setVisibility(View.GONE);
        quick_structor =(TextView)findViewByID(R.id.quick_structor);
        quick_structor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String strType = spType.getSelectedItem().toString().trim();
				String strRemark = etRemark.getText().toString();
				String strRoadDir = spRoadDir.getSelectedItem().toString().trim();
				// An empty remark is replaced by "hc" before being passed on.
				if(strRemark.length()==0){
					strRemark = "hc";
				}
				// Passes the current type, remark, selected RoadInfo, the road adapter and the
				// direction text to the quick-entry screen, pushed onto the back stack under this
				// fragment's tag.
				startFragment(new QuickConstructorFragment(strType,strRemark,(RoadInfo) spRoadName.getSelectedItem(),roadInfoAdapter,strRoadDir),true,"QuickConstructorFragment",getTag());
			}
		});
		strucListView = (ListView) findViewByID(R.id.strucListView);
		strucListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Entering update mode means the next save() updates this same object, which now
				// also carries actions 1.
				IsUpdate = true;
				mStructureThingNew = (StructureThing) thinglist.get(position);
                mStructureThingNew.setActions(1);
				etName.setText(mStructureThingNew.getStructureName());
                // Shows the stored stake as milestone text in both stake fields, so the next
                // type-based search and save use it.
                edStackNum.setText(Converter.FloatToMilestoneNo(mStructureThingNew.getStake()));
                et_stack.setText(Converter.FloatToMilestoneNo(mStructureThingNew.getStake()));
				if (mStructureThingNew.getNotes() != null) {
					etRemark.setText(mStructureThingNew.getNotes().toString());
				} else {
					etRemark.setText("");
				}
			}
		});
		spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				// The name is rebuilt from the stake text plus the new type, overwriting anything
				// typed into it.
				etName.setText(et_stack.getText().toString().trim()+spType.getSelectedItem().toString());
				basicTable = new BasicTable(basicActivity, null);
		        basicTable.setTableName("T_Sys_Structure");
				
		        
				Log.d("stype", spType.getSelectedItem().toString()+"--"+position);
				// The query only runs when the stake text starts with "K"; otherwise the list is
				// emptied and the user is asked to set the route.
				if (!"".equals(edStackNum.getText()) && edStackNum.getText().toString().startsWith("K")) {
					try {
						if (basicTable.open()) {
							// The search window leans ahead in the direction of travel. With stack
							// = 10.0, direction position 1 searches 9.5 to 12.0, and any other
							// position searches 8.0 to 10.5.
							boolean plus = spRoadDir.getSelectedItemPosition()==1;
							float stack =Converter.MilestoneNoToFloat(edStackNum.getText().toString().trim());
							
							// The condition is built by string concatenation from mCurrentRoadID
							// and the spinner text. A null road ID becomes the literal text
							// 'null'.
							String where ="RoadID='"+mCurrentRoadID+"' and  StructureType='"+spType.getSelectedItem().toString().trim()+"' and "+ (plus?"(Stake between "+(stack-0.5f)+" and "+(stack+2f)+")":"(Stake between "+(stack-2f)+" and "+(stack+0.5f)+")");
							
							Cursor cursor = basicTable.select(where);
							if (cursor != null) {
								if (cursor.getCount() > 0) {
									// Maps cursor rows onto StructureThing objects. A non-empty
									// result replaces thinglist outright, which drops the old list
									// instance.
									List<Object> data = basicTable.toObjectList(cursor, StructureThing.class);
									if (data != null && data.size() > 0) {
										thinglist = data;
									} else {
										thinglist.clear();
									}
								} else {
									thinglist.clear();
								}
								// Only the cursor is closed here. basicTable stays open until
								// onPause or onDestroy.
								cursor.close();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					Log.e(getTag(), thinglist.size()+"");

					// A fresh adapter is built for every query so that rows show structure names
					// from the new list.
					if (thinglist.size() > 0) {
						adapter = new InfoSpinnerAdapter(basicActivity, thinglist,
								R.layout.simple_list_item) {
							@Override
							protected void setText(TextView textView, int position) {
								textView.setText(((StructureThing) getItem(position))
										.getStructureName());
							}
						};
						strucListView.setAdapter(adapter);
						ListViewUtil.setListViewHeightBasedOnChildren(
								strucListView, 10);
						strucListView.setVisibility(View.VISIBLE);
					} else {
						strucListView.setVisibility(View.GONE);
					}
				} else {
					// Clears the list and collapses the list view to zero height when there is no
					// "K" stake.
					thinglist.clear();
					if(adapter!=null) adapter.notifyDataSetChanged();
					ListViewUtil.setListViewHeightBasedOnChildren(
							strucListView, 0);
					Toast.makeText(basicActivity, "请设置当前路线信息", Toast.LENGTH_SHORT)
							.show();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {				
			}
			
		});
        // Restores the type saved in onPause. It compares each adapter item to currentType, the
        // last matching index wins, and it defaults to 0.
        int selectposition = 0 ;
        if(currentType!=null){
        	for (int j = 0; j < spType.getAdapter().getCount(); j++) {
				if (spType.getAdapter().getItem(j).equals(currentType)) {
					selectposition = j;
				}
			}
        }
        spType.setSelection(selectposition);
		
		lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
		// All three buttons share clickListener, which branches on the view ID.
		findViewByID(R.id.take_pic).setOnClickListener(clickListener);
		findViewByID(R.id.upload).setOnClickListener(clickListener);
		findViewByID(R.id.save).setOnClickListener(clickListener);
	}
    /**
     * Prefers GPS and otherwise uses the network provider. It asks for updates every 3000 ms or 10
     * m, and seeds latitude and longtitude from the last known fix. If neither provider is
     * enabled, nothing is registered and the coordinates keep their previous values.
     */
    private void initlatlog() {
    	if(null == locationManager)
			locationManager = getLocationManager();
    	 
    	if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
    		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 10, locationListener);
		    	Location location = locationManager
						.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		    	if(null != location){
		    		latitude = location.getLatitude();
		    		longtitude = location.getLongitude();
		    	}
    	}else if(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
    		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, 10, locationListener);
    		Location location = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
	    	if(null != location){
	    		latitude = location.getLatitude();
	    		longtitude = location.getLongitude();
	    	}
    	}
    	
	}
    
	/**
	 * Reopens the table, starts location updates and switches to auto mode on every resume,
	 * overriding the manual mode set in onActivityCreated.
	 */
	@SuppressLint("NewApi")
	@Override
    public void onResume() {
    	basicTable = new BasicTable(basicActivity, null);
    	initlatlog();
    	switchAutoServiceMode(true);
    	super.onResume();
    }
      
    /**
     * Stores type, name and remark in fields so that initContent can restore the type when the
     * view is rebuilt. It then stops location updates, stops the service, and closes the table.
     */
    @Override
    public void onPause() {
    	Log.e(getTag(), "onpause");
    	currentType = (String) spType.getSelectedItem();
    	name = etName.getText().toString();
    	remark = etRemark.getText().toString();
    	if (locationManager != null) {
			locationManager.removeUpdates(locationListener);
		}
    	if (mServiceProvider != null) {
			// The call switches to manual mode only while a provider exists, so the UI is left as
			// it is when already manual.
			switchAutoServiceMode(false);
		}
    	if (basicTable != null && basicTable.isOpen()) {
    		basicTable.close();;
    	}
    	super.onPause();
    }
    
	/**
	 * UploadState is 0 for a plain save and 1 for upload, and it also selects the success toast
	 * text. When no MilestoneInfo exists yet, one is built from the spinners, the stake text and
	 * the last coordinates. Returns whether the insert or update succeeded.
	 */
	private boolean save(int UploadState) {
		boolean IsSaveSuccess = false;
		bt = new BasicTable(basicActivity, "T_Sys_Structure");
		if(mMilestoneInfo==null){
			mMilestoneInfo = new MilestoneInfo();
	        mMilestoneInfo.setRoadDirection(spRoadDir.getSelectedItemPosition());
	        String stack = et_stack.getText().toString();
	        if(!("".equals(stack))){
				mMilestoneInfo.setMilestoneNo(Converter.MilestoneNoToFloat(stack));
			}else{
				mMilestoneInfo.setMilestoneNo(0.0F);
			}
	        RoadInfo roadInfo =(RoadInfo)spRoadName.getSelectedItem();
	        mMilestoneInfo.setRoadCode(roadInfo.getRoadCode());
	        mMilestoneInfo.setRoadId(roadInfo.getRoadID());
	        mMilestoneInfo.setRoadName(roadInfo.getRoadName());
	        mMilestoneInfo.setLatitude(latitude);
	        mMilestoneInfo.setLongitude(longtitude);
		}
        mStructureThingNew.setNumLatitude(mMilestoneInfo.getLatitude());
        mStructureThingNew.setNumLongitude(mMilestoneInfo.getLongitude());
        mStructureThingNew.setRoadCode(mMilestoneInfo.getRoadCode());
        mStructureThingNew.setRoadID(mMilestoneInfo.getRoadId());
        // A stake typed as "K…" takes priority. Otherwise the stake from mMilestoneInfo is used,
        // which is 0.0 when it was built here from empty text.
        String stack = et_stack.getText().toString();
        if(!("".equals(stack)) && stack.startsWith("K")){
        	mStructureThingNew.setStake(Converter.MilestoneNoToFloat(stack));
        }else{
        	mStructureThingNew.setStake(mMilestoneInfo.getMilestoneNo());
        }
		mStructureThingNew.setStructureName(etName.getText().toString());
		mStructureThingNew.setStructureType((String) (spType.getSelectedItem()));
		mStructureThingNew.setOrgStrucCode(basicActivity.getUserInfo().getOrganStrucCode());
		mStructureThingNew.setNotes(etRemark.getText() + "");
		mStructureThingNew.setUploadState(UploadState);
		// Stays -1 unless insert returns a row ID. Only an ID other than -1 counts as a successful
		// insert.
		long  id = -1;
		try {
			if (bt.open()) {
				if (IsUpdate) {
					IsSaveSuccess = bt.update(mStructureThingNew);
				}  else {
					id  = bt.insert(mStructureThingNew);
					if(id!=-1L){
						IsSaveSuccess =true ;
					}	
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A failure shows a toast and returns false, so the click handler keeps the form as it is.
		if (IsSaveSuccess) {
			Toast.makeText(basicActivity, UploadState == 0? "保存成功" : "修改成功", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(basicActivity, "保存失败", Toast.LENGTH_LONG).show();
		}
		return IsSaveSuccess;
	}

	/**
	 * Resets update mode, the list, the type, the texts and the photo thumbnails. Setting type 0
	 * can fire onItemSelected again and rebuild the name from the stake.
	 */
	private void clearView() {
		IsUpdate = false;
		thinglist.clear();
		if(adapter!=null) adapter.notifyDataSetChanged();
		ListViewUtil.setListViewHeightBasedOnChildren(
				strucListView, 0);
		spType.setSelection(0);
		etName.setText("");
		etRemark.setText("");
		lvPhotoContainer.removeAllViews();
		tv_dingwei.setVisibility(View.GONE);
    }
    

    private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
            case R.id.take_pic: {
                showPhtoes();
                break;
            }
            // Upload saves with state 1, then resets and leaves the screen. Save uses state 0,
            // stays on the screen, and refreshes the pending-record count in the title bar.
            case R.id.upload:
				if (save(1)) {
					mStructureThingNew=new StructureThing();
					clearView();
					back();
				}
				break;
            case R.id.save:
				if (save(0)) {
					mStructureThingNew=new StructureThing();
					clearView();
					loadTaskCount();
				}
                break;
            default:
                break;
            }
		}
	};
	/**
	 * Written by initlatlog and locationListener. save() copies them into a MilestoneInfo only
	 * when it has to build one.
	 */
	private Double latitude =0.0,longtitude = 0.0;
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
			// Only fixes with both coordinates positive are published to GlobalData, stamped with
			// the current time.
			if (latitude > 0 && longtitude > 0) {
				GlobalData.getInstance().setNowLatLong(location.getLatitude()+"", location.getLongitude()+"", Constants.lookDateFormat.format(new Date()));
			}
		}
	};
    //拍照
    public void showPhtoes() {
        // Choice 0 opens the camera, choice 1 the gallery, and "cancel" (2) falls through without
        // action.
        String[] choices = {"照相", "相册", "取消"};
        AlertDialog dialog = new AlertDialog.Builder(basicActivity).setItems(choices, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                case 0:
                    // The file name is kept in mCurrentPhotoFileName, which onActivityResult and
                    // updateThread read afterwards. It uses the current record's structure ID as
                    // prefix plus the lowest free index.
                    mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + mStructureThingNew.getStrucID() + "_", ".jpg");
                    takePhoto(mCurrentPhotoFileName);
                    break;
                case 1:
                    takeXiangce();
                    break;
                }
            }
        }).create();
        dialog.show();
    }
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For camera results it writes the datetime and exposure EXIF tags into the file, then
		// posts compression to the UI handler.
		if (requestCode == REQUEST_CODE_TAKE_PHOTO) { // 照相
			try {
				ExifInterface exifInterface = new ExifInterface(mCurrentPhotoFileName);
				exifInterface.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
				exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
				exifInterface.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}

			Log.i("Action===>", Thread.currentThread().getId() + "");
			handler.post(updateThread);
		} else if (requestCode == REQUEST_CODE_TAKE_XIANGCE) { // 相册
			if (data != null) {
				Uri uri = data.getData();
				String path = Constants.getRealPathFromURI(uri, basicActivity);
				Util util = new Util(basicActivity);
				mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + mStructureThingNew.getStrucID() + "_", ".jpg");
				util.copyFile(path, mCurrentPhotoFileName);
				try {
					ExifInterface exifInterface = new ExifInterface(mCurrentPhotoFileName);
					exifInterface.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
					exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
					exifInterface.saveAttributes();
				} catch (IOException e) {
					e.printStackTrace();
				}

				Log.i("Action===>", Thread.currentThread().getId() + "");
				handler.post(updateThread);
			}
		}

	}
    //图片延时放到画面
    @SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
            case 100:
                lvPhotoContainer.addView(Utility.getImageView(basicActivity, lvPhotoContainer, mCurrentPhotoFileName, this.getClass().getSimpleName(), true, ""));
                break;
            default:
                break;
            }
        }
    };


    /**
     * 
     * 功能描述：图片压缩
     */
    Runnable updateThread = new Runnable() {

        @Override
        public void run() {

            System.out.println("压缩路径===" + mCurrentPhotoFileName);
            File oldFile = new File(mCurrentPhotoFileName);
            if (oldFile.exists()) {
                try {
                    int Digree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
                    BitmapFactory.Options factory = new BitmapFactory.Options();
                    // The decode scratch buffer is sized to the file length.
                    factory.inTempStorage = new byte[(int) oldFile.length()];
                    factory.inSampleSize = 2;
                    Bitmap originalBitmap = BitmapFactory.decodeFile(mCurrentPhotoFileName, factory);
                    Bitmap roatingImageView = PhotoProcesser.rotaingImageView(Digree, originalBitmap);
                    if(roatingImageView==null)
                    	return ;
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(oldFile));
                    roatingImageView.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, bos);
                    bos.flush();
                    bos.close();
                    
                    Message message = handler.obtainMessage();
                    message.arg1 = 100;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    Log.e("压缩图片出错", mCurrentPhotoFileName + "");
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Allows digits, 'K', '+' and '.', so that both the "K123+456" and "123.456" forms accepted by
     * validateStackNum can be typed.
     */
    private KeyListener stackKeyListener = new NumberKeyListener() {

        @Override
        protected char[] getAcceptedChars() {
            return new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', 'K', '+', '.'};
        }

        @Override
        public int getInputType() {
            return InputType.TYPE_CLASS_NUMBER;
        }
    };

    // MilestoneMonitorServiceProvider
    private MilestoneMonitorServiceProvider mServiceProvider;
    /**
     * Count of T_Sys_Structure rows with UploadState 0, shown on the title bar.
     */
    private int localTaskCount;
    /**
     * Any message reinstalls the title bar button that opens LocallistStructure and shows
     * localTaskCount.
     */
    private Handler lHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        	
        	setOnUnhandleClickListener(new TitleBar.OnUnhandleButtonClickListener() {
				@Override
				public void onclick() {
					startFragment(new LocallistStructure(), true,"LocallistStructure",getTag());
				}
			});
			
            setUnhandleCount(localTaskCount);
        }
    };

    private IRequestResultListener mRequestResultListener = new IRequestResultListener() {

			@Override
			public void onRequestResult(MilestoneInfo milestoneInfo) {
				// This callback is not gated by enableAutoService. It replaces mMilestoneInfo and
				// posts road and direction only when a road ID is present, and it always posts the
				// stake.
				if(milestoneInfo==null){
					return ;
				}
				mMilestoneInfo=milestoneInfo;
				if (!TextUtils.isEmpty(mMilestoneInfo.getRoadId())) {
				           mCurrentRoadID = mMilestoneInfo.getRoadId();
				            mHandler.sendEmptyMessage(MSG_ROAD_NAME);
				            mCurrentRoadDir= mMilestoneInfo.getRoadDirection();
				            mHandler.sendEmptyMessage(MSG_ROAD_DIR);
				}
				Message msg = new Message();
		        msg.setTarget(mHandler);
		        msg.what = MSG_STACK;

		            Bundle data = new Bundle();
		            try {
		                // If the conversion throws, the bundle has no "stack" entry and the stake
		                // fields are set to null text.
		                data.putString("stack", Converter.FloatToMilestoneNo(mMilestoneInfo.getMilestoneNo()));
		            } catch (Exception e) {
		                e.printStackTrace();
		            }
		            msg.setData(data);
		        msg.sendToTarget();
			}
			
			@Override
			public void refreshStructureThings(Bundle data) {
			}
        
        @Override
        public void refreshRoadLineInfo(String roadId, int roadDirection, String roadName) {
            if(!enableAutoService)return ;
            mCurrentRoadID = roadId;
            mCurrentRoadDir= roadDirection;
            mHandler.sendEmptyMessage(MSG_ROAD_NAME);
            mHandler.sendEmptyMessage(MSG_ROAD_DIR);
            BasicTable bt = new BasicTable(basicActivity, "T_Sys_RoadInfo");
            if (bt.open()) {
                try {
                    List<Object> list = bt.toObjectList(bt.select("RoadID='" + roadId + "'", null, null, null, false), RoadInfo.class);
                    if (list != null && list.size() > 0) {
                        RoadInfo ri = (RoadInfo) list.get(0);
                        mMilestoneInfo.setRoadDirection(mCurrentRoadDir);
                        mMilestoneInfo.setRoadId(mCurrentRoadID);
                        mMilestoneInfo.setRoadName(ri.getRoadName());
                        mMilestoneInfo.setRoadCode(ri.getRoadCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    bt.close();
                }
            }
        }

        @SuppressLint("NewApi") @Override
        public void refreshMilestoneInfo(MilestoneInfo milestoneInfo, String err_msg) {
            if (!enableAutoService) {
                return;
            }
            if (milestoneInfo == null) {
                return;
            }
            mMilestoneInfo = milestoneInfo;
            mCurrentRoadID = mMilestoneInfo.getRoadId();
            mHandler.sendEmptyMessage(MSG_ROAD_NAME);
            mCurrentRoadDir= mMilestoneInfo.getRoadDirection();
            mHandler.sendEmptyMessage(MSG_ROAD_DIR);
            mMilestoneNo = err_msg;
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
	             }else if (mMilestoneNo != null && mMilestoneNo.length() > 0) {
					Message msg = new Message();
		             msg.setTarget(mHandler);
		             msg.what = MSG_NOTICE;
		                 Bundle data = new Bundle();
		                 data.putString("notice", err_msg);
		                 msg.setData(data);
		             msg.sendToTarget();
				}else {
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

        @SuppressLint("NewApi")
		@Override
        public void onGpsEnabled(boolean isEnabled) {
            if (!isEnabled) {
                switchAutoServiceMode(isEnabled);
            }
        }

		@Override
		public boolean onEnableGps(String msg) {
			return true ;
		}
    };

    @SuppressLint("NewApi")
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("构造物设置");
        setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
            @Override
            public void onclick() {
            	mStructureThingNew= new StructureThing();
    			clearView();
                back();
            }
        });
        
        
        localTaskCount = 0;
        // Fills the title bar count as soon as the screen is created.
        loadTaskCount();
        bt = new BasicTable(basicActivity, "T_Sys_Structure");
        // Road state is initialised from the service if one exists, otherwise from the spinners.
        // Then manual mode is set; onResume, which runs later in the fragment lifecycle, turns
        // auto mode back on.
        initialMilestoneInfo();
        switchAutoServiceMode(false);
        tv_dingwei.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				switchAutoServiceMode(true);
				isDingwei = true;
			}
		});
    }
    
    /**
     * Counts rows with UploadState=0. A null result counts as 0, and the title bar is updated
     * through lHandler.
     */
    private void loadTaskCount() {
    	Bundle data = new Bundle();
        data.putString(LocalDataLoader.TABLE_NAME, "T_Sys_Structure");
        data.putString(LocalDataLoader.SELECT, "UploadState=0");
        new LocalDataLoader(basicActivity, data, StructureThing.class, new LocalDataLoader.OnExcuteEndListener() {
			@Override
			public void onExcuteEnd(List<Object> objList) {
				localTaskCount = objList == null ? 0 : objList.size();
				lHandler.sendEmptyMessage(1);
			}        	
        });
    }

	@Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

    /**
     * 初始化桩号信息：
     */
    public void initialMilestoneInfo() {
        // Uses the provider's current MilestoneInfo when there is one, and copies its road,
        // direction and stake into the views. Otherwise it builds one from the selected road, the
        // direction position and the stake text, with 0.0 for an empty stake.
        MilestoneInfo mMilestoneInfo2 = mServiceProvider == null ? null : mServiceProvider.getmCurrentMilestoneInfo();
        if (mMilestoneInfo2 == null) {
            mMilestoneInfo = new MilestoneInfo();
            mMilestoneInfo.setRoadDirection(spRoadDir.getSelectedItemPosition());
            String stack = edStackNum.getText().toString();
            if (!"".equals(stack)) {
                mMilestoneInfo.setMilestoneNo(Converter.MilestoneNoToFloat(stack));
            } else {
                mMilestoneInfo.setMilestoneNo(0.0F);
            }
            RoadInfo roadInfo = (RoadInfo) spRoadName.getSelectedItem();
            mCurrentRoadID = roadInfo.getRoadID();
            mMilestoneInfo.setRoadCode(roadInfo.getRoadCode());
            mMilestoneInfo.setRoadId(roadInfo.getRoadID());
            mMilestoneInfo.setRoadName(roadInfo.getRoadName());
        } else {
            mMilestoneInfo = mMilestoneInfo2;
            mCurrentRoadID = mMilestoneInfo.getRoadId();
            try {
                // getRoadSpinnerSelection falls back to row 0 for an unknown road ID.
                spRoadName.setSelection(getRoadSpinnerSelection(mMilestoneInfo.getRoadId()));
                spRoadDir.setSelection(mMilestoneInfo.getRoadDirection());
                RoadInfo roadInfo = (RoadInfo) spRoadName.getSelectedItem();
                edStackNum.setText(Converter.FloatToMilestoneNo(mMilestoneInfo2.getMilestoneNo()));
                et_deriction.setText(mCurrentRoadDir == 1?"上行方向":"下行方向");
                et_stack.setText(Converter.FloatToMilestoneNo(mMilestoneInfo2.getMilestoneNo()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * <p>
     * Description:自动/手动输入模式切换
     * </p>
     * 
     * @param enableAutoService
     */
    @SuppressLint("NewApi")
	public void switchAutoServiceMode(boolean enableAutoService) {
        // Auto mode binds the service with mRequestResultListener. Manual mode dismisses it and
        // removes the listener. The views are then set so that road, direction, stake and select
        // are usable only in manual mode; the null checks cover calls made before initContent has
        // found them.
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
            this.edStackNum.setEnabled(!this.enableAutoService);
        }
        if (this.btnSelect != null) {
            this.btnSelect.setEnabled(!this.enableAutoService);
        }
    }

    /**
     * Returns false when the stake is invalid or the selected road has no ID. In manual mode it
     * copies stake, road and direction into mMilestoneInfo and the hidden fields; in auto mode it
     * only validates.
     */
    private boolean setMilestoneInfo() {
        if (!validateStackNum()) {
            return false;
        }
        if (!this.enableAutoService) {
            // The stake is applied before the road check, so a rejected road still leaves the new
            // stake in mMilestoneInfo and et_stack.
            mMilestoneInfo.setMilestoneNo((Converter.MilestoneNoToFloat(edStackNum.getText().toString())));
            et_stack.setText(edStackNum.getText().toString());
            RoadInfo road = (RoadInfo) spRoadName.getSelectedItem();
            if(TextUtils.isEmpty(road.getRoadID())){
            	Toast.makeText(basicActivity, "未选择有效的路线", Toast.LENGTH_LONG).show();
            	return false ;
            }
            mMilestoneInfo.setRoadCode(road.getRoadCode());
            mCurrentRoadID = road.getRoadID();
            mMilestoneInfo.setRoadDirection(spRoadDir.getSelectedItemPosition());
            et_deriction.setText((spRoadDir.getSelectedItemPosition()==1)?"上行方向":"下行方向");
            mMilestoneInfo.setRoadId(road.getRoadID());
            mMilestoneInfo.setRoadName(road.getRoadName());
        }
        return true;
    }

    /**
     * <p>
     * Description:验证桩号输入格式是否正确
     * </p>
     * 
     * @return
     */
    private boolean validateStackNum() {
        try {
            if (TextUtils.isEmpty(edStackNum.getText())) {
                throw new Exception();
            }
            if (Pattern.compile("^K(\\d)+(\\+)(\\d)+$", Pattern.CASE_INSENSITIVE).matcher(edStackNum.getText().toString()).matches()) {
                milestoneValid = true;
            } else {
                if (edStackNum.getText().length() > 0) {
                    edStackNum.setText(Converter.FloatToMilestoneNo(Float.parseFloat(edStackNum.getText().toString())));
                }
                milestoneValid = true;
            }
        } catch (Exception e) {
            milestoneValid = false;
            final AlertDialog dialog_quit =new AlertDialog.Builder(basicActivity).create();
            dialog_quit.show();
            Window window = dialog_quit.getWindow();
            window.setContentView(R.layout.tl_baozhan_dialog);
            TextView tv_title = (TextView) window.findViewById(R.id.msg_title);
            tv_title.setText("格式错误");
            TextView tv_msg = (TextView) window.findViewById(R.id.show_msg_text);
            Button btn_gg = (Button) window.findViewById(R.id.fou_btn);
            Button btn_ok = (Button) window.findViewById(R.id.shi_btn);
            tv_msg.setText("桩号格式错误！\n正确格式如：\n123.456 或K123+456");
            btn_gg.setVisibility(View.GONE);
            //确定：关闭对话框并重新输入桩号
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_quit.dismiss();
                    edStackNum.requestFocus();
                }
            });
        }
        return milestoneValid;
    }

    /**
     * Linear search of the road adapter by road ID. It returns 0 for a null ID or when nothing
     * matches.
     */
    private int getRoadSpinnerSelection(String roadID) {
        int selection = 0;
        if (roadID == null) {
            return selection;
        }
        for (int i = 0; i < spRoadName.getAdapter().getCount(); i++) {
            String selectingID = ((RoadInfo) spRoadName.getItemAtPosition(i)).getRoadID();
            if (roadID.equals(selectingID)) {
                selection = i;
                break;
            }
        }
        return selection;
    }

    @Override
    public void onDestroy() {
        Log.e(getTag(), "onDestroy");
        if (locationManager != null) {
			locationManager.removeUpdates(locationListener);
		}
        if (mServiceProvider != null) {
            mServiceProvider.dismissService();
            removeRequestResultListener(mRequestResultListener);
        }
        if (basicTable != null && basicTable.isOpen()) {
        	basicTable.close();;
        }
        super.onDestroy();
    }

}
