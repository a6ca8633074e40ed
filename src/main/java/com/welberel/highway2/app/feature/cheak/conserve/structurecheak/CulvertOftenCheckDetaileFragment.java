/*
 * Screen for recording a routine culvert inspection. It loads or creates a CulvertOftenCheck row
 * in the local tables, binds it to edit fields, and can attach camera or gallery photos, fill the
 * text from the server's previous check, and record a GPS trace. One constructor supplies either
 * the structure (a new check-in) or an existing check, and initContent looks up the other before
 * binding views. While tracing, a working record in T_CDS_CQB is the parent of point rows in
 * T_CDS_YXGJB, linked by its ID. A successful save finishes that trace; a failed save deletes its
 * rows.
 */
package com.welberel.highway2.app.feature.cheak.conserve.structurecheak;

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
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.CulvertOftenCheck;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.StructureThing;
import com.welberel.highway2.app.feature.officework.team.UserTracingRecord;
import com.welberel.highway2.app.feature.officework.team.UserWorkingRecord;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.Utility;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The public constructors take the record as an argument rather than through a Bundle, which the
 * fragment lint check reports, so the annotation suppresses it.
 */
@SuppressLint("ValidFragment")
public class CulvertOftenCheckDetaileFragment extends OBHttpCommFragement {
	
	/**
	 * This table field is replaced with a new instance in onActivityCreated, initContent and save;
	 * the trace helpers open their own local tables instead.
	 */
	private BasicTable bt;
	
	private TextView tvStack;
	private TextView tvCulvertType;
	private EditText edChargePerson;
	private EditText edRecordPerson;
	private EditText edCheckDate;
	private EditText edWeather;
	private EditText edContent;
	private EditText edCondition;
	private LinearLayout lvPhotoContainer;
	private View save;
	private View takePic;
	
	private LoadingDialog loadingDialog;
	
	private StructureThing mStructureThing = null;
	/**
	 * In save, isNew decides whether this object is inserted or updated.
	 */
	private CulvertOftenCheck mCulvertOftenCheck = null; //Database record
	
	/**
	 * Number of local checks with UploadState=0, shown as the title bar's pending badge.
	 */
	private int recordCount;
	private boolean isNew = true;
	
	private String sessionid;
	/**
	 * True on the check-in path and false when an existing check is opened; it controls whether
	 * the badge and the local-list button are set up.
	 */
	private boolean showRecordCount = true;
	/** 是否正在记录轨迹 */
	private boolean isTraceing = false;
	private TextView get_last_check_txt;
	private Button insert_trace_btn;
	
	/**
	 * One listener serves the save, photo, last-check and trace buttons, dispatching on the view
	 * ID.
	 */
	private View.OnClickListener btnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.save:
				save();
				break;
			case R.id.take_pic:
				showPhtoes();
				break;
			case R.id.get_last_check_txt:
				getLastCheck();
				break;
			case R.id.insert_trace_btn:
				// The trace button is a toggle: the first tap starts tracing, the next stops it
				// and restores the start label and blue background.
				if (isTraceing) {
					Toast.makeText(basicActivity, "停止记录轨迹...", Toast.LENGTH_SHORT).show();
					endTracing();
					insert_trace_btn.setText("记录\r\n轨迹");
					insert_trace_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.start_blue_bg));
				} else {
					insert_trace_btn.setText("停止\r\n记录");
					insert_trace_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.start_red_bg));
					startTracing();
				}
				break;
			default:
				break;
			}
		}
	};
	
	//Used to start recording user tracing information
	private UserWorkingRecord mUserWorkingRecord = null;
	/**
	 * Distance travelled in the current trace, in kilometres; updateWorkingRecord stores it as the
	 * working record's LC.
	 */
	private float mMileage = 0.0f;
	private Location mLatestLocation = null;
	private boolean mIsTracing = false;
	private boolean saveData = false;
	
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
			
			//Do recording
			if (mIsTracing) {
				
				// The first fix is used as its own predecessor, so it adds 0 km; a later fix 250 m
				// away then adds 250/1000 = 0.25 km.
				if (mLatestLocation == null) {
					mLatestLocation = location;
				}
				
				mMileage += (mLatestLocation.distanceTo(location))/1000.0f;
				mLatestLocation = location;
				
				try {
					DecimalFormat df = new DecimalFormat("0.0000");
					
					String mileage = df.format(mMileage) + "km";
					
				} catch (Exception e) {
				}
				
				//Insert a tracing location
				insertTracingRecord(location);
			}		
		}
	};
	private LocationManager mLocationManager;
	private String mCurrentPhotoFileName;
	/**
	 * The no-argument Handler runs on the thread that creates the fragment; message arg1 100 means
	 * the photo at mCurrentPhotoFileName has been compressed and a thumbnail can be added to the
	 * strip.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 100:
				
				lvPhotoContainer.addView(Utility.getImageView(basicActivity,lvPhotoContainer, mCurrentPhotoFileName, this.getClass().getSimpleName(),true, ""));
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Posted to the handler, so it runs on the handler's thread rather than a new one. It reads
	 * the EXIF rotation, decodes at half size (4000x3000 becomes 2000x1500), rotates, overwrites
	 * the same file as JPEG, and then asks the handler to show it. If the file is missing or no
	 * bitmap results, no thumbnail is added.
	 */
	Runnable updateThread = new Runnable() {
		public void run() {
			BufferedOutputStream bos = null;
			File file = null;
			System.out.println("压缩路径==="+mCurrentPhotoFileName);
			file = new File(mCurrentPhotoFileName);
			if (file.exists()) {
				try {
					
					int degree=PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
	                
					BitmapFactory.Options opts = new BitmapFactory.Options();
					// The decoder's scratch buffer is sized to the file's length in bytes.
					opts.inTempStorage = new byte[(int) file.length()];
					opts.inSampleSize = 2;
					Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoFileName,opts);
							
					bitmap=PhotoProcesser.rotaingImageView(degree,bitmap);
					
					if (bitmap == null) {
						return;
					}
					
					// Writing to the same path replaces the original photo with the smaller,
					// upright version.
					bos = new BufferedOutputStream(new FileOutputStream(file));
					bitmap.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, bos);			
					bos.flush();
					bos.close();
					
					Message msg = handler.obtainMessage();
					msg.arg1 =100;
					handler.sendMessage(msg);
					
				} catch (Exception e) {
					Log.e("压缩图片出错", mCurrentPhotoFileName+"");
					e.printStackTrace();			
				}
			}
		}
	};

	/**
	 * Both public constructors chain here so that they share the layout.
	 */
	private CulvertOftenCheckDetaileFragment() {
		super(R.layout.culvert_check_detaile_fragment, null);
	}
	
	public CulvertOftenCheckDetaileFragment(StructureThing structureThing) {
		this();
		mStructureThing = structureThing;
	}
	
	/**
	 * View path: the check's stored weather is replaced with the current global weather before it
	 * is shown.
	 */
	public CulvertOftenCheckDetaileFragment(CulvertOftenCheck culvertOftenCheck) {
		this();
		mCulvertOftenCheck = culvertOftenCheck;
		mCulvertOftenCheck.setWeather(GlobalData.getInstance().getweather());
	}

	/**
	 * Sets the title and session ID, counts the pending local checks for the badge, and wires the
	 * title bar buttons.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		setTitle("涵洞检查详情");
		// Session ID sent with server requests
		sessionid = GlobalData.getInstance().getSessionID();
		bt = new BasicTable(basicActivity, null);
		if (showRecordCount) {
			if (bt.open()) {
				
				try {
					bt.setTableName("T_Culvert_OftenCheck");
					recordCount = bt.getRecordTotal("UploadState=0");
				} finally {
					bt.close();
				}
			}
			
			setOnUnhandleClickListener(new TitleBar.OnUnhandleButtonClickListener() {
				
				@Override
				public void onclick() {
					// The badge button opens the list of locally stored checks.
					startFragment(new CulvertOftenCheckLocalList(), true, "CulvertOftenCheckLocalList", "CulvertOftenCheckDetaileFragment");
				}
			});
			
			setUnhandleCount(recordCount);
		}
		setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
			
			@Override
			public void onclick() {
				//Clean logs
				if (mUserWorkingRecord != null) {
					// Going back discards any trace started on this screen, both its points and
					// its working record, so an unsaved session leaves no trace rows.
					deleteTracingRecord(mUserWorkingRecord.getID());
					deleteWorkingRecord(mUserWorkingRecord.getID());
					
					Toast.makeText(basicActivity, "正在撤销轨迹记录", Toast.LENGTH_SHORT).show();
				}
				
				onBackPressed();
			}
		});
	}

	@Override
	protected void initContent() {
		loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1);
		bt = new BasicTable(basicActivity, null);
		if (bt.open()) {			
			// The finally block closes the table on every path, including after an exception.
			bt.beginTransaction();
			
			try {	
				if (mStructureThing != null) {	//Check in
					showRecordCount = true;
					bt.setTableName("T_Culvert_OftenCheck");
					
					String where = "UploadState=0";
					Cursor c = bt.select(where);
					List<Object> objList = bt.toObjectList(c,CulvertOftenCheck.class);
					recordCount = objList == null?0:objList.size();
					if(recordCount != 0){					
						
						
						for(Object obj:objList){
							// A pending check whose HDGKID matches this structure's StrucID is
							// edited in place, so a culvert gets only one unsent check.
							if(((CulvertOftenCheck)obj).getHDGKID().equals(mStructureThing.getStrucID())){
								mCulvertOftenCheck = (CulvertOftenCheck)obj;
								isNew = false;
								break;
							}
							
						}
						
					}
					if (c != null) {
						c.close();
					}						
					// With no pending match, a new check is built with the structure name as its
					// type, the current time, the logged-in user as checker, the structure link
					// and UploadState 0.
					if (mCulvertOftenCheck == null) { //New culvert often recheck
						isNew = true;
						mCulvertOftenCheck = new CulvertOftenCheck();
						mCulvertOftenCheck.setType(mStructureThing.getStructureName()); //涵洞类型
						mCulvertOftenCheck.setCheckDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())); //检查日期
						mCulvertOftenCheck.setChecker(getUserInfo().getUserName()); //记录人
						mCulvertOftenCheck.setHDGKID(mStructureThing.getStrucID()); //涵洞概况ID
						mCulvertOftenCheck.setUploadState(0);
					}
				} 
				else if (mCulvertOftenCheck != null) { //View check 
					isNew = false;
					showRecordCount = false;
					bt.setTableName("T_Sys_Structure");		
					
					// If no structure row matches the check's HDGKID, mStructureThing stays null
					// and the form is not bound.
					String where = "StrucID='" + mCulvertOftenCheck.getHDGKID() + "'";
					Cursor c = bt.select(where);
					List<Object> objList = bt.toObjectList(c, StructureThing.class);
					if (objList != null && objList.size() > 0) {
						mStructureThing = (StructureThing)objList.get(0);
					}												
				}
				
			} catch (Exception ex) {
				ex.printStackTrace();
				
			} finally {
				bt.setTransactionSuccessful();
				bt.endTransaction();
				bt.close();
			}		
		}	
		
		if (mCulvertOftenCheck != null && mStructureThing != null) {
			
			lvPhotoContainer = (LinearLayout)findViewByID(R.id.lv_short_cut_container);
			// Each stored photo path becomes a thumbnail in the horizontal strip.
			List<String> photoUrls = new ArrayList<String>(mCulvertOftenCheck.getPhotoURLs());
			if (photoUrls.size() > 0) {
				for (String url : photoUrls) {
					ImageView photoItem = Utility.getImageView(basicActivity,lvPhotoContainer, url, 
							this.getClass().getSimpleName(),true, "");
					
					lvPhotoContainer.addView(photoItem);
				}
			}
			
			tvStack = (TextView)findViewByID(R.id.tv_stack);
			try {			
				// The stake value is shown as milestone text; if conversion fails, the field is
				// left blank.
				tvStack.setText(Converter.FloatToMilestoneNo(mStructureThing.getStake().floatValue()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			tvCulvertType = (TextView)findViewByID(R.id.tv_culvert_name);
			tvCulvertType.setText(mStructureThing.getStructureName());//获取涵洞类型描述
			
			edChargePerson = (EditText)findViewByID(R.id.et_person_in_charge);
			edChargePerson.setText(mCulvertOftenCheck.getPrincipal()==null?"":mCulvertOftenCheck.getPrincipal());
			
			edRecordPerson = (EditText)findViewByID(R.id.et_person_record);
			edRecordPerson.setText(mCulvertOftenCheck.getChecker());
			
			edCheckDate = (EditText)findViewByID(R.id.et_check_date);
			edCheckDate.setText(mCulvertOftenCheck.getCheckDate());
			
			edWeather = (EditText)findViewByID(R.id.et_weather);
			edWeather.setText(mCulvertOftenCheck.getWeather()==null?"":mCulvertOftenCheck.getWeather());
			
			edContent = (EditText)findViewByID(R.id.et_content);
			// When the check has no content yet, a default list of inspection items is filled in.
			edContent.setText((mCulvertOftenCheck.getCheckContent() == null)?"洞身结构、八字墙变形情况、洞内积水 淤积 杂物情况进出口排水情况、涵洞辅砌情况、涵背跳车情况":mCulvertOftenCheck.getCheckContent());
			
			edCondition = (EditText)findViewByID(R.id.et_condition);
			edCondition.setText((mCulvertOftenCheck.getCheckCircs() != null)?mCulvertOftenCheck.getCheckCircs():"");
            
			save = findViewByID(R.id.save);
			takePic = findViewByID(R.id.take_pic);
			
			save.setOnClickListener(btnClickListener);
			takePic.setOnClickListener(btnClickListener);
			get_last_check_txt = (TextView) findViewByID(R.id.get_last_check_txt);
			get_last_check_txt.setOnClickListener(btnClickListener);
			insert_trace_btn = (Button) findViewByID(R.id.insert_trace_btn);
			insert_trace_btn.setOnClickListener(btnClickListener);
		}
	}
	
	/**
	 * Creates the parent row for a trace, with FID set to the check's JCJCID and StartDate set to
	 * now. After inserting it, the row is read back by that StartDate to get its generated ID,
	 * which insertTracingRecord uses as each point's FID. If the read returns nothing, the unsaved
	 * object is kept.
	 */
	void insertWorkingRecord() {
		mUserWorkingRecord = new UserWorkingRecord();
		mUserWorkingRecord.setFID(mCulvertOftenCheck.getJCJCID());
		Log.e("轨迹Fid", mCulvertOftenCheck.getJCJCID());
		mUserWorkingRecord.setUserID(basicActivity.getUserInfo().getUserID());
		mUserWorkingRecord.setEndDate("");
		mUserWorkingRecord.setLC(0.0f);
		mUserWorkingRecord.setNotes("桥隧涵检查");
		mUserWorkingRecord.setRoadID("");
		String sDate = Utility.dateToStr(new Date(), "yyyy-MM-dd HH:mm:ss");
		mUserWorkingRecord.setStartDate(sDate);
		mUserWorkingRecord.setUploadState(1);
		
		BasicTable bt = new BasicTable(basicActivity, "T_CDS_CQB");
		if (bt.open()) {
			try {
				bt.insert(mUserWorkingRecord);
				
				//Get auto increased record id
				String where = " StartDate='" + sDate + "'";
				Cursor c = bt.select(where, 0, 1,null,false);
				List<Object> recordList = bt.toObjectList(c, UserWorkingRecord.class);
				if (recordList != null && recordList.size() > 0) {
					mUserWorkingRecord = (UserWorkingRecord)recordList.get(0);
				}
				
			} finally {
				bt.close();
			}
		}				
	}
	
	/**
	 * Closes the trace by setting its end time and accumulated mileage. Nothing happens if tracing
	 * was never started.
	 */
	void updateWorkingRecord() {
		if (mUserWorkingRecord != null) {
			mUserWorkingRecord.setEndDate(Utility.dateToStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
			mUserWorkingRecord.setLC(mMileage);
			mUserWorkingRecord.setUploadState(1);
			
			BasicTable bt = new BasicTable(basicActivity, "T_CDS_CQB");
			if (bt.open()) {
				try {
					
						if (bt.update(mUserWorkingRecord)) {
							Toast.makeText(basicActivity,"保存成功", Toast.LENGTH_SHORT).show();
						}					
				} finally {
					bt.close();
				}
			}
		}
	}
	
	/**
	 * Relies on mUserWorkingRecord being set; the listener only calls this after startTracing has
	 * inserted that record.
	 */
	void insertTracingRecord(Location location) {
		UserTracingRecord tracingRecord = new UserTracingRecord();
		// A null _id lets the database assign the point's key.
		tracingRecord.set_id(null);
		tracingRecord.setNumLatitude((float)location.getLatitude());
		tracingRecord.setNumLongitude((float)location.getLongitude());
		tracingRecord.setRecordDate(Utility.dateToStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
		tracingRecord.setFID(mUserWorkingRecord.getID());
		tracingRecord.setUploadState(1);
		

		BasicTable bt = new BasicTable(basicActivity, "T_CDS_YXGJB");
		if (bt.open()) {
			try {
				bt.insert(tracingRecord);			
			} finally {
				bt.close();
			}
		}
	}
	
	
	/**
	 * Removes every point whose FID equals the working record ID.
	 */
	void deleteTracingRecord(String fid) {
		BasicTable bt = new BasicTable(basicActivity, "T_CDS_YXGJB");
		if (bt.open()) {
			//clear old data
			String where = "FID" + "=" + "'" + fid + "'";
			try {
				bt.delete(where);
			} finally {
				bt.close();
			}
		}
	}
	
	/**
	 * Removes the working record row with this ID, so it is called after its points have been
	 * deleted.
	 */
	void deleteWorkingRecord(String id) {
		BasicTable bt = new BasicTable(basicActivity, "T_CDS_CQB");
		if (bt.open()) {
			//clear old data
			String where = "ID" + "=" + "'" + id + "'";
			try {
				bt.delete(where);
			} finally {
				bt.close();
			}
		}
	} 
	
	/**
	 * The working record is inserted before the tracing flags are raised, so the first fix already
	 * has an FID. Mileage and the last fix are reset so each trace starts from 0 km.
	 */
	void startTracing() {
		Toast.makeText(basicActivity, "开始记录轨迹...", Toast.LENGTH_SHORT).show();

		insertWorkingRecord();
		//Clean data
		mMileage = 0.0f;
		mLatestLocation = null;
		
		if (mLocationManager == null) {
			mLocationManager = basicActivity.getLocationManager();
		}
		
		// GPS updates arrive at most once a second and only after moving at least 30 m.
		mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,1000,30, locationListener);
		saveData = true;
		mIsTracing = true;	
		isTraceing = true;
	}
	
	/**
	 * Acts only while a location manager is held. Clearing it makes a second call a no-op, and the
	 * next start fetches the manager again.
	 */
	void endTracing() {
		
		if (mLocationManager != null) {
			mLocationManager.removeUpdates(locationListener);
			
			isTraceing = false;
			mIsTracing = false;
			mLocationManager = null;
		}
	}
	
	/**
	 * Posts a request for the previous check of this structure. The "index" 1 parameter routes the
	 * reply in ParserAndProcessData, which copies the content into the form. If the provider is
	 * not bound yet, the request is queued.
	 */
	private void getLastCheck(){
		JSONObject o = new JSONObject();		
		OBHttpRequest request = new OBHttpRequest();		
		request.setLoopBack(false);
		request.setMethodType(OBHttpRequest.HttpMethod.POST);
		
		Bundle b = new Bundle();
		int index = 1;	
		b.putInt("index", index);
		request.setRequestParams(b);
		
		request.setServerURL(ServerInfo.SERVER_BCT_LAST_CHECK_DETAILE_SAP);
		
		try {
			o.put("Type", 2);
			o.put("SessionID", sessionid);
			o.put("DBName", "");
			// PartDM carries the structure ID that identifies the culvert.
			o.put("PartDM",mStructureThing.getStrucID());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		request.setJsonString(o.toString());
		
		OBHttpCommProvider obCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();

		if (!obCommProvider.isBound()) {
			obCommProvider.addToPenddingRequests(request);
		} else {
			try {
				obCommProvider.excuteHttpRequest(request, true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// The loading dialog is dismissed when the response is parsed.
		if(loadingDialog!=null){
			loadingDialog.show();
		}
	}
	// 拍照对话框
	public void showPhtoes(){
		// Option 0 takes a picture into the next free file name prefixed with the check's JCJCID,
		// option 1 picks from the gallery, and any other choice does nothing.
		String[] types = new String[] { "照相", "相册","取消" };
		AlertDialog adatEditeDialog = new AlertDialog.Builder(basicActivity).setItems(types, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
				switch (which) {
				case 0:
					mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" +mCulvertOftenCheck.getJCJCID() + "_", ".jpg");
					takePhoto(mCurrentPhotoFileName);
					break;
				case 1:
					takeXiangce();
					break;
				default:
					break;
				}
			}
		}).create();
		adatEditeDialog.show();
	}
	// 保存数据
	private void save(){
		
		// Copies the form fields into the check, then inserts or updates it in one transaction
		// that commits only on success. On success it closes the trace, notifies upload and leaves
		// the screen. On failure it deletes the trace rows.
		bt = new BasicTable(basicActivity, null);
		
		if (bt.open()) {
			boolean result = false;
			
			try {
				bt.beginTransaction();
				mCulvertOftenCheck.setUploadState(0);
				mCulvertOftenCheck.setPrincipal(edChargePerson.getText()==null?"":edChargePerson.getText().toString());
				mCulvertOftenCheck.setCheckDate(edCheckDate.getText()==null?"":edCheckDate.getText().toString());
				mCulvertOftenCheck.setChecker(edRecordPerson.getText()==null?"":edRecordPerson.getText().toString());
				mCulvertOftenCheck.setWeather(edWeather.getText()==null?"":edWeather.getText().toString());
				mCulvertOftenCheck.setCheckContent(edContent.getText()==null?"":edContent.getText().toString());
				mCulvertOftenCheck.setCheckCircs((edCondition.getText() != null)?edCondition.getText().toString():"");
				
				bt.setTableName("T_Culvert_OftenCheck");
				if (isNew) {
					// The insert returns -1 on failure, so any other value counts as saved.
					if(bt.insert(mCulvertOftenCheck)!=-1L){
						result = true;
					}
					
				} else {
					result = bt.update(mCulvertOftenCheck);
				}	
				
			} catch (Throwable e) {
				// The transaction is ended and the table closed before the error is rethrown, so
				// the table is not left open.
				bt.endTransaction();
				bt.close();
				throw e;
			}
			
			// Without this mark, endTransaction rolls the write back.
			if (result) {
				bt.setTransactionSuccessful();
			}

			bt.endTransaction();
			bt.close();
			//更新关联表数据 轨迹表、里程数
			if (result) {
				Toast.makeText(basicActivity, "保存成功", Toast.LENGTH_LONG).show();
				// 更新关联表数据 轨迹表、里程数
					updateWorkingRecord();
				// 上传数据
				noticeUpload();
				// 如果点击保存 又没有点击停止记录 那么 记录的轨迹需要在保存后结束记录
				endTracing();
				// 保存成功返回到上一页面
				back();
			} else {
				//数据未保存则删除关联表数据
				if (mUserWorkingRecord != null) {
					deleteTracingRecord(mUserWorkingRecord.getID());
					deleteWorkingRecord(mUserWorkingRecord.getID());
				}
				Toast.makeText(basicActivity, "保存失败", Toast.LENGTH_LONG).show();
			}
		} else {
			//数据未保存则删除关联表数据
			if (mUserWorkingRecord != null) {
				deleteTracingRecord(mUserWorkingRecord.getID());
				deleteWorkingRecord(mUserWorkingRecord.getID());
			}
			//数据库未打开 数据保存失败
			Toast.makeText(basicActivity, "保存失败，无法打开本地数据库", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * A camera result stamps the capture time into the photo's EXIF and then queues compression. A
	 * gallery result first copies the chosen image into the app's photo folder under a new
	 * JCJCID-based name, then does the same.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
			try {
				ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
				exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
				exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
				exif.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			handler.post(updateThread);
		}
		else if (requestCode == REQUEST_CODE_TAKE_XIANGCE) {
			// 从相册中选取
				if (data != null) {
					// 得到图片的全路径
					Uri uri = data.getData();
					
					// The content URI is resolved to a file path so that it can be copied.
					String realPath = Constants.getRealPathFromURI(uri, basicActivity);
					
					new Util(basicActivity);
					mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + mCulvertOftenCheck.getJCJCID() + "_", ".jpg");
					Util.copyFile(realPath, mCurrentPhotoFileName);
					
					try {
						ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
						exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
						exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
						exif.saveAttributes();
					} catch (IOException e) {
						e.printStackTrace();
					}
					Log.i("Action===>", ""+Thread.currentThread().getId());
					handler.post(updateThread);
				} 
		}
	}

	/**
	 * Reads the previous check's reply. A null result is reported as an empty record, and an empty
	 * array changes nothing. Otherwise the first item's first subCheckInfo entry fills the content
	 * and condition fields. A missing key or an empty sub-array throws JSONException, which is
	 * caught, so the fields keep their current text.
	 */
	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,OBHttpResponse response) {
		
		DataResult result =  DataResult.DR_NORMAL_DATA; 
		
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		
		int index = request.getRequestParams().getInt("index");
		if(index==1){
			JSONArray array = getResultContent(response);
			
			if (array == null) {
				return DataResult.DR_EMPTY_DATA_RECORD;
			}
			
			if(array.length()>0){
				try {
					
					JSONObject object = (JSONObject)array.get(0);
					JSONArray jarray = object.getJSONArray("subCheckInfo");
					object = (JSONObject)jarray.get(0);
										
					String checkContent = object.getString("CheckContent");
					String checkCircs = object.getString("CheckCircs");
					
					edContent.setText(checkContent);
					edCondition.setText(checkCircs);
					
				} catch (JSONException ex) {
					ex.printStackTrace();
				}
			}
		}	
		return result;
	}
	// Stop location updates when destroyed
	@Override
	public void onDestroy() {
		// Stops GPS updates so the listener does not outlive the screen.
		super.onDestroy();
		endTracing();
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

	@Override
	public String getRequestTag() {
		// Tag that identifies this screen's HTTP requests.
		return "CulvertOftenCheckDetaileFragment";
	}
}
