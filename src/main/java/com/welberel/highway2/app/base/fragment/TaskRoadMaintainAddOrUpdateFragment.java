/*
 * Builds a form that creates or edits one of three record kinds, chosen by the integer type: 2 for
 * road-condition events held in a RoadDynamicInfo, 3 for tasks held in a MyTaskMasterInfo with one
 * MyTaskDetailInfo assignee, and 1 for construction records held in a MaintainDynamicInfo.
 * onCreate makes a default record when none is passed. initContent then binds the widgets, shows
 * only the rows that type uses and copies the record into them. save copies the widgets back into
 * the shared info object, then writes it to a local table or, when hasConstruct is set, posts a
 * small field update to the server. Positions flow from the LocationManager through
 * getPathNetWork, whose reply fills the stake, road and location fields and reloads nearby
 * structures. Photos are taken or picked, named after ID, recompressed through handler and shown
 * as thumbnails in lvPhotoContainer.
 */
package com.welberel.highway2.app.base.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringJSONRequest;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.db.DatabaseManager;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.StructureThing;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsCons_Main;
import com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.fragment.DialogFragmentConstruct;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.feature.officework.conserve.task.MyTaskDetailInfo;
import com.welberel.highway2.app.feature.officework.conserve.task.MyTaskMasterInfo;
import com.welberel.highway2.app.feature.tabulatedata.roaddynamic.RoadDynamicInfo;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.OrganizationInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.ConstructInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.feature.unable.bo.TufaTypeInfo;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.ListViewUtil;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.PickDateOnFocusChangeListener;
import com.welberel.highway2.app.util.Utility;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * The fragment is built through constructors that take arguments, and the annotation silences the
 * lint rule that fragments need a default constructor. Most fields are widgets looked up in
 * initContent; the rest is state shared between the lifecycle callbacks, the listeners and save,
 * so the order initContent sets things in matters to every later callback.
 */
@SuppressLint("ValidFragment")
public class TaskRoadMaintainAddOrUpdateFragment extends BaseFragment {
	private EditText etTitle, etContent, etLocation, etStack,et_zfy,et_end_stack,et_XMProgress;
	private EditText etPuborg,etoptperson,etopttel,etonsperson,etconstel,etAcceptDate,etAcceptNO,etCheckDate,etLicNum,etAuditUser,etAuditDate,et_Mgrfzr,et_MgrTel;
	private ListView listview_Object;
	private EditText et_shyy_content;
	private EditText et_yhdxmc,et_gzwdwzh,et_xmjhtz,et_sjdwfzr,et_sjdwTel,et_jldw,et_jldwfzr,et_jldwTel,et_zjdw,et_zjdwfzr,et_zjdwTel;
	private TableRow gzw_tab;
	private Spinner sp_wxlb,sp_status,sp_ObjectType;
	private EditText tvstarttime,et_sjdw;
	private TextView tvAuditOrg,tvOrgan, tvUser, tvTime,tvPubUser,tvEndTime;
	private Button btnAutoStake,btnAutoStakecopy,btnCommit,btnSubmitsure;
	private Spinner spRoad,spDirection,spMtype,gzw_spinner;
	private CheckBox task_user_orage;
	/**
	 * Record key in brace-wrapped UUID form. Each constructor makes a fresh one, and initContent
	 * replaces it with the ID held by the record for types 1 and 2, or with the task ID of a
	 * stored task, so photo file names built from it in showPhtoes and onActivityResult follow the
	 * record being edited.
	 */
	private String ID;
	private View save, upload, tackPic;
	private LinearLayout lvPhotoContainer;
	/**
	 * The record being edited, typed only as Object. Each code path casts it to the class that
	 * matches type, so type and the runtime class of info must agree or the casts in initContent,
	 * save and the listeners throw ClassCastException.
	 */
	private Object info;
	
	private InfoSpinnerAdapter  thingadapter =null;
	private String title;
	/**
	 * updateFlag is true when a non-null record reached the two-argument constructor.
	 * longupdateFlag, set through setLongUpdate, is only read together with type 2: it keeps road,
	 * direction, date and structure unchanged on save, disables the save button, makes save insert
	 * rather than update, and numbers new photos after the stored ones.
	 */
	private boolean updateFlag,longupdateFlag=false;
	private int type;
	private String mCurrentPhotoFileName=null;
	private LayoutInflater inflater;
	/**
	 * True for the Integer constructor with type 1, or when set through sethasConstruct. It turns
	 * save for type 1 into a server post of finish date, permit submission and status, disables
	 * the save, upload and photo buttons in initContent, enables the registrant check in the
	 * status listener, and stops the object-type lookup.
	 */
	private boolean hasConstruct = false;
	private boolean detaileFlag = false;
	/**
	 * Latest position as decimal strings, written by updateToNewLocation and copied into the
	 * record by save; both stay empty until a position arrives.
	 */
	private String mNumLatitude="",mNumLongitude="";
	/**
	 * Structure label picked in gzw_spinner, built as name, a dash and the formatted stake; save
	 * stores it as the Gzw field of a road event unless longupdateFlag is set.
	 */
	private String gzwid="";
	private RadioGroup state,zd_state;
	LocationManager locationManager;
	private LinearLayout zuduan_lin;
	/**
	 * Created by the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that builds the fragment; loader callbacks send their UI work here. what 1 and 2 set the
	 * title bar's pending-count button from localCount with the listener stored under that key,
	 * and what 3 installs nameAdapter into the sub-cause spinner.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg)  
        { 
            switch (msg.what){  
                case 1: 
                	setOnUnhandleClickListener(unhandlelisteners.get(1));
                	setUnhandleCount(localCount);
                    break;
                case 2: 
                	setOnUnhandleClickListener(unhandlelisteners.get(2));
                	setUnhandleCount(localCount);
			        break;
                case 3: 
                	// Reached after tufaNameListener wraps the sub causes of the chosen main
                	// cause. Because getTufaPosition matches by substring, a stored Zdyy of the
                	// form main:sub finds its sub entry here even though the text also holds the
                	// main name.
                	zd_tfx_small_type.setAdapter(nameAdapter);
                	 if(nameAdapter != null && nameAdapter.getCount() > 0){
     		        	zd_tfx_small_type.setSelection(getTufaPosition(((RoadDynamicInfo)info).getZdyy(), nameAdapter));
     		        }
			    default:  
                    break;
            }
        }
	};	
	/**
	 * shigongstate is the construction state written to the record, 未完成 or 已完成. finashData holds
	 * the finish time set by the confirm button or the status spinner and stays null until one of
	 * them runs, which save uses to decide whether to keep or blank the stored finish date.
	 * mjsrID, mjsrName and mdetailID are filled by getdetailData for a stored task.
	 */
	private String shigongstate="未完成",mjsrID,mjsrName,mdetailID,finashData;
	/**
	 * Last milestone text returned by the location service. getPathNetWork compares each new stake
	 * against it, so the nearby-structure lookups rerun only when the stake text changes; it
	 * starts empty, so the first reply triggers a lookup whenever the formatted stake is
	 * non-empty.
	 */
	private String currentStake = "";
	/**
	 * Shared by the three bottom buttons: save writes with upload state 0, upload calls save with
	 * 1, and take_pic opens the photo source chooser.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.save:
				save(0);
				break;
			case R.id.upload:
				upload();
				break;
			case R.id.take_pic:
				showPhtoes();
				break;
			}
		}
	};
	
	/**
	 * Receives arg1 100 from updateThread once the compressed photo has been written, and appends
	 * a thumbnail of mCurrentPhotoFileName to the photo strip.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if(msg.arg1==100){
				lvPhotoContainer.addView(Utility.getImageView(basicActivity, lvPhotoContainer, mCurrentPhotoFileName, getClass().getSimpleName(), true,""));
			}
		};			
	};
	/**
	 * Rewrites the photo at mCurrentPhotoFileName in place: it reads the EXIF rotation, decodes at
	 * half width and height through inSampleSize 2, rotates, then compresses back as JPEG at
	 * Constants.PHOTO_COMPRESS_QULIATY. A 4000x3000 photo becomes 2000x1500. An absent file does
	 * nothing, and a null bitmap after rotation returns before the file is opened, leaving the
	 * original bytes and adding no thumbnail.
	 */
	Runnable updateThread = new Runnable() {

		@Override
		public void run() {
			System.out.println("压缩路径==="+mCurrentPhotoFileName);
			File f = new File(mCurrentPhotoFileName);
			if(f.exists()){
				try {
					int degree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
					BitmapFactory.Options options=new BitmapFactory.Options();
					options.inTempStorage = new byte[(int) f.length()];
			        options.inSampleSize=2;
			        Bitmap bitmap=BitmapFactory.decodeFile(mCurrentPhotoFileName, options);							
					bitmap=PhotoProcesser.rotaingImageView(degree, bitmap);
			        if(bitmap==null){
			        	return;
			        }
					// FileOutputStream truncates the file here, after decoding has already pulled
					// the image into the bitmap, so the compressed output replaces the original
					// under the same name.
					BufferedOutputStream buffstream = new BufferedOutputStream(new FileOutputStream(f));
					bitmap.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, buffstream);
					buffstream.flush();
					buffstream.close();
					Message msg = handler.obtainMessage();
					msg.arg1=100;
					handler.sendMessage(msg);
				} catch (Exception e) { 
					Log.e("压缩图片出错", ""+mCurrentPhotoFileName);
					e.printStackTrace();
				}
			}
		}
	};
 
	/**
	 * Structures found near the current stake. getObTypeList fills listview_Object from it and
	 * getZDGzwList fills gzw_spinner; both may swap in a new list object. The list view's click
	 * handler indexes this list directly, so it must be the list its current adapter shows.
	 */
	private List<Object> thinglist = new ArrayList<Object>();
	private Spinner zd_tfx_big_type,zd_tfx_small_type,zd_lklx,zd_jhx_small_type;
	private EditText zd_tbr,zd_lxdh,zd_sj,zd_hfsj,zd_ssrs,zd_swrs,zd_zlrs,zd_shcl,zd_zlcl,
	zd_zdjl,zd_lcsh,zd_czcs,zd_yxld,zd_hftcsj,zd_hfqk;
	/**
	 * Edit constructor: a non-null info marks an update and is edited in place. A null info leaves
	 * updateFlag false, and onCreate then builds a fresh record for the type.
	 */
	public TaskRoadMaintainAddOrUpdateFragment(Object info, int type) {
		super(R.layout.task_add_or_update_fragment);
		this.type = type;
		if (info != null) {
			this.info = info;
			updateFlag = true;
		}
		ID = "{"+UUID.randomUUID().toString()+"}";
	}
	/**
	 * New-record constructor. Type 1 here also sets hasConstruct, so a construction form opened
	 * this way has its local buttons disabled and takes the server path in save.
	 */
	public TaskRoadMaintainAddOrUpdateFragment(Integer type) {
		super(R.layout.task_add_or_update_fragment);
		this.type = type;
		if(type==1){
			hasConstruct = true;
		}
		ID = "{"+UUID.randomUUID().toString()+"}";
	}
	
	/**
	 * Read-only view of a construction record: detaileFlag makes initContent hide the bottom menu
	 * and disable the confirm and permit buttons. updateFlag stays false, so the auto-positioning
	 * start for new records still runs.
	 */
	public TaskRoadMaintainAddOrUpdateFragment(MaintainDynamicInfo info) {
		super(R.layout.task_add_or_update_fragment);
		this.type = 1;
		this.info = info;
		detaileFlag = true;
		ID = "{"+UUID.randomUUID().toString()+"}";
	}
	
	public void sethasConstruct(boolean hasConstruct) {
		this.hasConstruct = hasConstruct;
	}
	public void setLongUpdate(boolean longupdateFlag) {
		this.longupdateFlag = longupdateFlag;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(basicActivity);
		if (info == null) {
			switch (type) {
			case 2:
				RoadDynamicInfo ridynamicinfo=new RoadDynamicInfo();
				ridynamicinfo.setDate(new SimpleDateFormat(
						"yyyy-MM-dd HH:mm").format(new Date()));
				ridynamicinfo.setUserName(getUserInfo().getUserName());
				ridynamicinfo.setUserID(getUserInfo().getUserID());
				ridynamicinfo.setOrganID(getUserInfo().getOrganStrucCode());
				ridynamicinfo.setOrganName(getUserInfo().getOrganName());
				
				info = ridynamicinfo;
				title = updateFlag ? "修改路况动态" : "新增路况动态";
				break;
			case 3:
				MyTaskMasterInfo instance = new MyTaskMasterInfo();
				instance.setTaskCreateDate(new SimpleDateFormat(
						"yyyy-MM-dd HH:mm").format(new Date()));
				instance.setUserName(getUserInfo().getUserName());
				instance.setUserID(getUserInfo().getUserID());
				instance.setOrganID(getUserInfo().getOrganStrucCode());
				instance.setOrganName(getUserInfo().getOrganName());

				info = instance;
				title = updateFlag ? "修改任务" : "新增任务";
				break;
			case 1:
				MaintainDynamicInfo maintainDynamicInfo = new MaintainDynamicInfo();
				maintainDynamicInfo.setPubDate(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
				maintainDynamicInfo.setPubUser(getUserInfo().getUserName());
				maintainDynamicInfo.setUserID(getUserInfo().getUserID());
				maintainDynamicInfo.setPubOrgan(getUserInfo().getOrganName());
				maintainDynamicInfo.setProgress("0");
				maintainDynamicInfo.setOrganStruct(getUserInfo().getOrganStrucCode());
				maintainDynamicInfo.setEndDate(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
				maintainDynamicInfo.setStartDate(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
				maintainDynamicInfo.setPubDate(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
				if(getUserInfo().getOrgType().equals("执法单位")){
				maintainDynamicInfo.setAuditOrg(getUserInfo().getOrganName());
				maintainDynamicInfo.setAuditUser(getUserInfo().getUserName());
				maintainDynamicInfo.setAcceptDate(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
				maintainDynamicInfo.setCheckDate(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
				maintainDynamicInfo.setAuditDate(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
				}
				info = maintainDynamicInfo;
				title = updateFlag ? "修改施工动态" : "新增施工动态";
				break;
			}
		} else {
			switch (type) {
			case 2:
				title = "修改路况动态";
				break;
			case 3:
				title = "修改任务";
				break;
			case 1:
				title = "修改施工动态";
				break;
			}
		}
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(title);
	}
	/**
	 * Finds every widget and attaches listeners before the per-type branch copies record values
	 * into them, so setChecked and setSelection calls below can fire those listeners. Checking
	 * zd_shi or zd_fou writes the record's Zdlx, filling the casualty fields regenerates
	 * etContent, and a status selection runs the registrant check when hasConstruct is set.
	 */
	@Override
	protected void initContent() {
		
		state = (RadioGroup) findViewByID(R.id.state);
		zd_state=(RadioGroup) findViewByID(R.id.zd_state);
		zuduan_lin=(LinearLayout) findViewByID(R.id.zuduan_lin);
		// Switches between the blocking form and the plain event form. zd_shi shows the blocking
		// details, relabels the content field and, for a new record, fills content from
		// onChangeNR; zd_fou, for a new record, restores the preset radio group and clears
		// content. Either way Zdlx becomes 阻断 or 事件, which save and the start-stake focus handler
		// read later.
		zd_state.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.zd_shi:
					state.setVisibility(View.GONE);
					zuduan_lin.setVisibility(View.VISIBLE);
					TextView zd_biaoti=(TextView) findViewByID(R.id.tv_content_lable);
					zd_biaoti.setText("情况描述");
					((RoadDynamicInfo) info).setZdlx("阻断");
					if(!updateFlag){
					String content=onChangeNR();
					etContent.setText(content);
					}
					break;

				case R.id.zd_fou:
					if(!updateFlag){
					state.setVisibility(View.VISIBLE);
					zuduan_lin.setVisibility(View.GONE);
					TextView biaoti=(TextView) findViewByID(R.id.tv_content_lable);
					biaoti.setText("内容");
					etContent.setText("");
					}
					((RoadDynamicInfo) info).setZdlx("事件");
					break;
				default:
					break;
				}
			}
		});
		zd_tbr=(EditText) findViewByID(R.id.zd_tbr);
		zd_lxdh=(EditText) findViewByID(R.id.zd_lxdh);
		zd_sj=(EditText) findViewByID(R.id.zd_sj);
		zd_hfsj=(EditText) findViewByID(R.id.zd_hfsj);
		zd_ssrs=(EditText) findViewByID(R.id.zd_ssrs);
		// Each casualty and loss field regenerates the content text on every edit, overwriting
		// etContent with the summary from onChangeNR. The setText calls made when a stored event
		// is loaded fire it too, so etContent ends up holding the generated summary after loading.
		zd_ssrs.addTextChangedListener(ontextChangelithenner);
		 zd_swrs=(EditText) findViewByID(R.id.zd_swrs);
		 zd_swrs.addTextChangedListener(ontextChangelithenner);
		 zd_zlrs=(EditText) findViewByID(R.id.zd_zlrs);
		 zd_zlrs.addTextChangedListener(ontextChangelithenner);
		 zd_shcl=(EditText) findViewByID(R.id.zd_shcl);
		 zd_shcl.addTextChangedListener(ontextChangelithenner);
		 zd_zlcl=(EditText) findViewByID(R.id.zd_zlcl);
		 zd_zlcl.addTextChangedListener(ontextChangelithenner);
		 zd_zdjl=(EditText) findViewByID(R.id.zd_zdjl);
		 zd_zdjl.addTextChangedListener(ontextChangelithenner);
		 zd_lcsh=(EditText) findViewByID(R.id.zd_lcsh);
		 zd_lcsh.addTextChangedListener(ontextChangelithenner);
		 zd_czcs=(EditText) findViewByID(R.id.zd_czcs);
		 zd_yxld=(EditText) findViewByID(R.id.zd_yxld);
		 zd_lklx=(Spinner) findViewByID(R.id.zd_lklx);
		 zd_tfx_big_type=(Spinner) findViewByID(R.id.zd_tfx_big_type);
		 zd_tfx_small_type=(Spinner) findViewByID(R.id.zd_tfx_small_type);
		 zd_jhx_small_type=(Spinner) findViewByID(R.id.zd_jhx_small_type);
		 zd_hftcsj=(EditText) findViewByID(R.id.zd_hftcsj);
		 zd_hfqk=(EditText) findViewByID(R.id.zd_hfqk);
		//登记单位
		tvOrgan = (TextView) findViewByID(R.id.tv_organ);
		tvUser = (TextView) findViewByID(R.id.tv_user);
		 btnAutoStake=(Button) findViewByID(R.id.btn_AutoStake);
		 // Toggles continuous positioning. The button label is the state: 停止自动定位 means running,
		 // and onResume reads that label to restart positioning. Starting turns the button and
		 // stake text red and calls getLocation; stopping restores the colours and removes the
		 // listener.
		 btnAutoStake.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if("开始自动定位".equals(btnAutoStake.getText()+"")){
					btnAutoStake.setText("停止自动定位");
					btnAutoStake.setTextColor(Color.RED);
					etStack.setTextColor(Color.RED);
					getLocation();
				}else{
					btnAutoStake.setText("开始自动定位");
					btnAutoStake.setTextColor(Color.WHITE);
					etStack.setTextColor(Color.BLACK);
					locationManager.removeUpdates(locationListener);
				}
			}
		});
		btnAutoStakecopy=(Button) findViewByID(R.id.btn_AutoStakecopy);
		 btnAutoStakecopy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if("开始自动定位".equals(btnAutoStake.getText()+"")){
					btnAutoStakecopy.setText("停止自动定位");
					btnAutoStakecopy.setTextColor(Color.RED);
					etStack.setTextColor(Color.RED);
					getLocation();
				}else{
					btnAutoStakecopy.setText("开始自动定位");
					btnAutoStakecopy.setTextColor(Color.WHITE);
					etStack.setTextColor(Color.BLACK);
					locationManager.removeUpdates(locationListener);
				}
			}
		});
		tvTime = (TextView) findViewByID(R.id.tv_time);
		tvEndTime = (EditText) findViewByID(R.id.tv_endtime);
		etContent = (EditText) findViewByID(R.id.et_content);
		etTitle = (EditText) findViewByID(R.id.et_title);
		spRoad = (Spinner) findViewByID(R.id.sp_road);
		task_user_orage = (CheckBox) findViewByID(R.id.task_user_orage);
		// For tasks spRoad lists assignees instead of roads, and this checkbox swaps between the
		// two user lists getUserInfoAdpter returns for false and true.
		task_user_orage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					spRoad.setAdapter(getUserInfoAdpter(false));	
				}else{
					spRoad.setAdapter(getUserInfoAdpter(true));	
				}
			}
		});
		// Type 3 reuses spRoad as the assignee picker holding UserInfo items, which is why save
		// and getSpselectNameIndexbyString cast its items to UserInfo; the other types hold
		// RoadInfo, as getRoadPosition and save expect.
		if(3 == type){
			spRoad.setAdapter(getUserInfoAdpter(true));	
		}else{
			spRoad.setAdapter(getRoadInfoAdpter(R.layout.simple_spinner_item));	
		}
		etStack = (EditText) findViewByID(R.id.et_stack);
		// On leaving the start stake, validateStackNum checks the text. For a blocking event whose
		// stake starts with K, the nearby structures are reloaded so the structure spinner follows
		// the new position.
		etStack.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					validateStackNum(etStack);
					if(etStack.getText().toString().startsWith("K")&&type==2&&"阻断".equals(((RoadDynamicInfo)info).getZdlx())){
						getZDGzwList();
					}
				}

			}
		});
		etLocation = (EditText) findViewByID(R.id.et_location);
		lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
		save = findViewByID(R.id.save);
		save.setOnClickListener(clickListener);
		upload = findViewByID(R.id.upload);
		upload.setOnClickListener(clickListener);
		tackPic = findViewByID(R.id.take_pic);
		tackPic.setOnClickListener(clickListener);
		spDirection = (Spinner) findViewByID(R.id.sp_direction);
		spMtype = (Spinner) findViewByID(R.id.sp_mtype);
		etPuborg=(EditText) findViewByID(R.id.et_puborg);
		etoptperson=(EditText) findViewByID(R.id.et_optperson);
		etopttel=(EditText) findViewByID(R.id.et_opttel);
		etonsperson=(EditText) findViewByID(R.id.et_onsperson);
		etconstel=(EditText) findViewByID(R.id.et_constel);
		tvstarttime=(EditText) findViewByID(R.id.tv_starttime);
		tvAuditOrg=(TextView) findViewByID(R.id.tv_auditOrg);
		etAcceptDate=(EditText) findViewByID(R.id.et_acceptDate);
		etAcceptNO=(EditText) findViewByID(R.id.et_acceptNO);
		etCheckDate=(EditText) findViewByID(R.id.et_checkDate);
		etLicNum=(EditText) findViewByID(R.id.et_licNum);
		etAuditUser=(EditText) findViewByID(R.id.et_auditUser);
		etAuditDate=(EditText) findViewByID(R.id.et_auditDate);
		btnCommit=(Button) findViewByID(R.id.btn_Commit);
		btnSubmitsure=(Button) findViewByID(R.id.btn_Submit_sure);
		tvPubUser=(TextView) findViewByID(R.id.tv_PubUser);

		// Toggles the permit request, with the label as the state. From 已提交许可申请 it clears
		// submitLic; otherwise submitLic gets the current minute and upload is re-enabled. save
		// copies submitLic into the record.
		btnCommit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(btnCommit.getText().equals("已提交许可申请")){
					submitLic = "";
					btnCommit.setText("提交许可申请");
					btnCommit.setBackgroundColor(getResources().getColor(R.color.bg_dk_blue));
				}else{
					submitLic = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
					btnCommit.setText("已提交许可申请");
					upload.setEnabled(true);
					btnCommit.setBackgroundColor(getResources().getColor(R.color.red));
				}
			}
		});
		// Only the user whose name equals the record's PubUser may toggle completion: the enabled
		// flag is recomputed on each press and then used as the gate. Confirming sets finashData
		// to now, shigongstate to 已完成 and the status to 已完工; undoing clears them and selects 施工中.
		// A disabled button no longer receives clicks, so the one-button dialog appears on the
		// press that disabled it.
		btnSubmitsure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//登记人
				if(getUserInfo().getUserName().equals(((MaintainDynamicInfo)info).getPubUser())){
					btnSubmitsure.setEnabled(true);
				}else{
					btnSubmitsure.setEnabled(false);
				}
				if(btnSubmitsure.isEnabled()){
					if(btnSubmitsure.getText().equals("已完成施工")){
						btnSubmitsure.setText("施工完成确认");
						finashData="";	
						shigongstate="未完成";
						sp_status.setSelection(getSpselectIndexbyString(sp_status, "施工中"));
						btnSubmitsure.setBackgroundColor(getResources().getColor(R.color.bg_dk_blue));
					}else{
						btnSubmitsure.setText("已完成施工");
						finashData = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
						shigongstate="已完成";
						upload.setEnabled(true);
						sp_status.setSelection(getSpselectIndexbyString(sp_status, "已完工"));
						btnSubmitsure.setBackgroundColor(getResources().getColor(R.color.red));
					}
				}else{
					final AlertDialog ad = new AlertDialog.Builder(basicActivity).create();
					ad.show();
					Window window = ad.getWindow();			
					window.setContentView(R.layout.tl_baozhan_dialog);		
					TextView msgTitle = (TextView)window.findViewById(R.id.msg_title);
					TextView showMsgText = (TextView)window.findViewById(R.id.show_msg_text);
					Button fouBtn = (Button)window.findViewById(R.id.fou_btn);
					Button shiBtn = (Button)window.findViewById(R.id.shi_btn);
					
					showMsgText.setText("只有登记人可以完成此操作！");
					fouBtn.setVisibility(View.GONE);
					shiBtn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							ad.dismiss();
						}
					});
				}
			}
		});
		
		
		final RadioButton shigu = (RadioButton) findViewByID(R.id.shigu);
		final RadioButton liuda = (RadioButton) findViewByID(R.id.liuda);
		final RadioButton shigong = (RadioButton) findViewByID(R.id.shigong);
		// Preset event kinds: picking one copies its label into both title and content.
		state.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            	switch (checkedId) {
				case R.id.shigu:
					etTitle.setText(shigu.getText());
					etContent.setText(shigu.getText());
					break;
					
				case R.id.liuda:
					etTitle.setText(liuda.getText());
					etContent.setText(liuda.getText());
					break;
					
				case R.id.shigong:
					etTitle.setText(shigong.getText());
					etContent.setText(shigong.getText());
					break;

				default:
					break;
				}
            }
        });

		et_end_stack=(EditText) findViewByID(R.id.et_end_stack);
		// The end stake is validated on leaving the field, the same way as the start stake but
		// without the structure reload.
		et_end_stack.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					validateStackNum(et_end_stack);
				}

			}
		});
		
		listview_Object = (ListView) findViewByID(R.id.listview_Object);
		sp_wxlb = (Spinner) findViewByID(R.id.sp_wxlb);
		sp_status = (Spinner) findViewByID(R.id.sp_status);
		// Any status pick re-enables upload. With hasConstruct the registrant check runs as for
		// the confirm button, and the completion fields follow the status: 已完工 sets finashData and
		// 已完成, anything else clears them and forces 施工中. Setting the spinner from inside its own
		// listener fires it again only when the index changes, so picking another status settles
		// after one extra pass on 施工中.
		sp_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				upload.setEnabled(true);
				if(hasConstruct){//登记人
					if(getUserInfo().getUserName().equals(((MaintainDynamicInfo)info).getPubUser())){
						btnSubmitsure.setEnabled(true);
					}else{
						btnSubmitsure.setEnabled(false);
					}
					if(btnSubmitsure.isEnabled()){
						if("已完工".equals(sp_status.getSelectedItem().toString().trim())){
							btnSubmitsure.setText("已完成施工");
							finashData = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
							shigongstate="已完成";
							upload.setEnabled(true);
							sp_status.setSelection(getSpselectIndexbyString(sp_status, "已完工"));
							btnSubmitsure.setBackgroundColor(getResources().getColor(R.color.red));
						}else{
							btnSubmitsure.setText("施工完成确认");
							finashData="";	
							shigongstate="未完成";
							sp_status.setSelection(getSpselectIndexbyString(sp_status, "施工中"));
							btnSubmitsure.setBackgroundColor(getResources().getColor(R.color.bg_dk_blue));
						}
					}else{
						final AlertDialog ad = new AlertDialog.Builder(basicActivity).create();
						ad.show();
						Window window = ad.getWindow();			
						window.setContentView(R.layout.tl_baozhan_dialog);		
						TextView msgTitle = (TextView)window.findViewById(R.id.msg_title);
						TextView showMsgText = (TextView)window.findViewById(R.id.show_msg_text);
						Button fouBtn = (Button)window.findViewById(R.id.fou_btn);
						Button shiBtn = (Button)window.findViewById(R.id.shi_btn);
						
						showMsgText.setText("只有登记人可以完成此操作！");
						fouBtn.setVisibility(View.GONE);
						shiBtn.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								ad.dismiss();
							}
						});
					}
					
					
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		sp_ObjectType = (Spinner) findViewByID(R.id.sp_ObjectType);
		// For forms without hasConstruct and with a stake entered, choosing 桥梁, 隧道 or 涵洞 looks up
		// matching structures near the stake; any other kind empties and hides the structure list.
		sp_ObjectType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if(!hasConstruct){
					if(!"".equals(etStack.getText().toString())){
					String obtype = sp_ObjectType.getSelectedItem().toString().trim();
					if("桥梁".equals(obtype)||"隧道".equals(obtype)||"涵洞".equals(obtype)){
						getObTypeList();
					}else{
						thinglist.clear();
						if(null!=thingadapter){
						thingadapter.notifyDataSetChanged();
						}
						listview_Object.setVisibility(View.GONE);
					}
				}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		
		gzw_tab = (TableRow) findViewByID(R.id.gzw_tab);
		gzw_spinner = (Spinner) findViewByID(R.id.gzw_spinner);
		// Builds gzwid from the picked structure's name and its stake as
		// Converter.FloatToMilestoneNo formats it; getSpselectGzwIndexbyString later finds the
		// same item by searching the stored label for either part.
		gzw_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				StructureThing mthing=(StructureThing) gzw_spinner.getItemAtPosition(position);
				gzwid=mthing.getStructureName()+"-"+Converter.FloatToMilestoneNo(mthing.getStake());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		et_yhdxmc = (EditText) findViewByID(R.id.et_yhdxmc);
		et_gzwdwzh = (EditText) findViewByID(R.id.et_gzwdwzh);
		// Validates the object stake on leaving the field; the value is later stored as a float
		// string by save.
		et_gzwdwzh.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					validateStackNum(et_gzwdwzh);
				}
			}
		});
		// Copies the tapped structure's name and stake into the maintenance-object fields; the
		// stake goes through the float cast before formatting.
		listview_Object.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
					StructureThing thing = (StructureThing) thinglist.get(position);
					et_yhdxmc.setText(thing.getStructureName());
					et_gzwdwzh.setText(Converter.FloatToMilestoneNo((float)thing.getStake()));
			}
		});
		et_xmjhtz=(EditText) findViewByID(R.id.et_xmjhtz);
		et_zfy=(EditText) findViewByID(R.id.et_zfy);
		et_XMProgress=(EditText) findViewByID(R.id.et_XMProgress);
		et_sjdw=(EditText) findViewByID(R.id.et_sjdw);
		et_sjdwfzr=(EditText) findViewByID(R.id.et_sjdwfzr);
		et_sjdwTel=(EditText) findViewByID(R.id.et_sjdwTel);
		et_jldw=(EditText) findViewByID(R.id.et_jldw);
		et_jldwfzr=(EditText) findViewByID(R.id.et_jldwfzr);
		et_jldwTel=(EditText) findViewByID(R.id.et_jldwTel);
		et_zjdw=(EditText) findViewByID(R.id.et_zjdw);
		et_zjdwfzr=(EditText) findViewByID(R.id.et_zjdwfzr);
		et_zjdwTel=(EditText) findViewByID(R.id.et_zjdwTel);
		et_Mgrfzr=(EditText) findViewByID(R.id.et_Mgrfzr);
		et_MgrTel=(EditText) findViewByID(R.id.et_MgrTel);
		et_shyy_content=(EditText) findViewByID(R.id.et_shyy_content);
		switch (type) {
		case 2:
			// Road event: shows the blocking toggle and end stake, hides publisher, permit and
			// enforcement rows, and loads the event into the form. For an update zd_state is
			// locked, and with longupdateFlag the save button is disabled and greyed.
			findViewByID(R.id.iszd_tab).setVisibility(View.VISIBLE);
			RoadDynamicInfo roaddynamicinfo = (RoadDynamicInfo) info;
			ID = roaddynamicinfo.getID();
			tvOrgan.setText(roaddynamicinfo.getOrganName());
			tvUser.setText(roaddynamicinfo.getUserName());
			tvTime.setText(roaddynamicinfo.getDate());
			etContent.setText(roaddynamicinfo.getContent());
			etTitle.setText(roaddynamicinfo.getTitle());
			if(updateFlag){
				zd_state.setEnabled(false);
				if(longupdateFlag){
				save.setEnabled(false);
				save.setBackgroundColor(getResources().getColor(R.color.gray));
				}
			}
			else{
				zd_state.setEnabled(true);
				zd_tbr.setText(getUserInfo().getUserName());
				// A new event starts with the current user as reporter and both the event time and
				// the expected recovery time set to now.
				zd_sj.setText(Constants.lookDateFormat.format(new Date()));
				zd_hfsj.setText(Constants.lookDateFormat.format(new Date()));
			}
			findViewByID(R.id.end_stack).setVisibility(View.VISIBLE);
			findViewByID(R.id.tr_puborg).setVisibility(View.GONE);
			findViewByID(R.id.tr_mtype).setVisibility(View.GONE);
			findViewByID(R.id.tr_optperson).setVisibility(View.GONE);
			findViewByID(R.id.tr_onsperson).setVisibility(View.GONE);
			findViewByID(R.id.tr_starttime).setVisibility(View.GONE);
			findViewByID(R.id.layout_btn).setVisibility(View.GONE);
			findViewByID(R.id.layout_Enforce).setVisibility(View.GONE);//执法信息
			findViewByID(R.id.tr_pubData).setVisibility(View.GONE);
			findViewByID(R.id.tr_pubUserInfo).setVisibility(View.GONE);
			// These date fields open a date picker when focused, through
			// PickDateOnFocusChangeListener.
			zd_sj.setOnFocusChangeListener(new PickDateOnFocusChangeListener(basicActivity));
			zd_hfsj.setOnFocusChangeListener(new PickDateOnFocusChangeListener(basicActivity));
			zd_hftcsj.setOnFocusChangeListener(new PickDateOnFocusChangeListener(basicActivity));
			spDirection.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.road_line_direction_2, R.layout.simple_spinner_item));
			zd_lklx.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.zd_lklx_arr, R.layout.simple_spinner_item));
			zd_jhx_small_type.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.zd_jhx_arr, R.layout.simple_spinner_item));
			
			// The main-cause spinner's selection listener loads the matching sub causes, so
			// selecting a main cause, here or below, refreshes zd_tfx_small_type.
			zd_tfx_big_type.setAdapter(getzdTufabigTypeAdapter());
			zd_tfx_big_type.setOnItemSelectedListener(typeSelectedListener);
		
			// Stored stakes are float strings. A missing or non-numeric start value leaves
			// startLoca null and the stake field empty, while endLocation stays an empty string on
			// failure.
			String startLoca = null;
			try{
				startLoca = Converter.FloatToMilestoneNo(Float.valueOf(roaddynamicinfo.getStack()));
			}catch(Exception e){
			}
			String endLocation = "";
			try{
				endLocation = Converter.FloatToMilestoneNo(Float.valueOf(roaddynamicinfo.getZdzh()));
			}catch(Exception e){
				e.printStackTrace();
			}
			etStack.setText(startLoca);
			etLocation.setText(roaddynamicinfo.getLocation());
			spRoad.setSelection(getRoadPosition(spRoad, roaddynamicinfo.getRoadID()));
			// Checking a radio here fires the zd_state listener, which writes Zdlx back into the
			// record and, for a new record, fills content from the casualty fields.
			if("阻断".equals(roaddynamicinfo.getZdlx())){
				((RadioButton)findViewByID(R.id.zd_shi)).setChecked(true);
			}else{
				((RadioButton)findViewByID(R.id.zd_fou)).setChecked(true);
			}
			if(updateFlag){
			zd_tbr.setText(roaddynamicinfo.getUserName());
			try {
				// Dates are parsed and reformatted with lookDateFormat; all three share one try,
				// so a date that fails to parse leaves the remaining date fields unset.
				zd_sj.setText(Constants.lookDateFormat.format(Constants.lookDateFormat.parse(roaddynamicinfo.getDate())));
				zd_hfsj.setText(Constants.lookDateFormat.format(Constants.lookDateFormat.parse(roaddynamicinfo.getYjhfsj())));
				zd_hftcsj.setText(Constants.lookDateFormat.format(Constants.lookDateFormat.parse(roaddynamicinfo.getHftcsj())));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			spDirection.setSelection(getSpselectIndexbyString(spDirection, roaddynamicinfo.getLxfx()));
			et_end_stack.setText(endLocation!=null?endLocation:"");
			zd_lklx.setSelection(getSpselectIndexbyString(zd_lklx, roaddynamicinfo.getLx()));
			zd_lxdh.setText(roaddynamicinfo.getLxdh());
			Log.e("突发性", roaddynamicinfo.getZdyy());
			// Selects the main cause whose name occurs inside the stored Zdyy text; that selection
			// then loads the sub-cause list through typeSelectedListener.
			zd_tfx_big_type.setSelection(getTufaPosition(roaddynamicinfo.getZdyy(), zd_tfx_big_type.getAdapter()));
			zd_czcs.setText(roaddynamicinfo.getCzcs());
			zd_jhx_small_type.setSelection(getSpselectIndexbyString(zd_jhx_small_type, roaddynamicinfo.getZdjhx()));
			zd_ssrs.setText(roaddynamicinfo.getZdss());
			zd_swrs.setText(roaddynamicinfo.getZdsw());
			zd_shcl.setText(roaddynamicinfo.getShcl());
			zd_zlrs.setText(roaddynamicinfo.getZlry());
			zd_zlcl.setText(roaddynamicinfo.getZlcl());
			zd_zdjl.setText(roaddynamicinfo.getYdqk());
			zd_lcsh.setText(roaddynamicinfo.getLcss());
			zd_yxld.setText(roaddynamicinfo.getYxxlld());
			zd_hfqk.setText(roaddynamicinfo.getHfqk());
			// Structures near the loaded stake must be listed in gzw_spinner before the stored Gzw
			// label can be matched against its items.
			getZDGzwList();
			gzw_spinner.setSelection(getSpselectGzwIndexbyString(gzw_spinner, roaddynamicinfo.getGzw().trim()));
			}else{
				((RadioButton)findViewByID(R.id.zd_shi)).setChecked(true);
			}
			
			// Each stored photo path becomes a thumbnail in the photo strip.
			for (String url : roaddynamicinfo.getPhotoURLs()) {
				lvPhotoContainer.addView(Utility.getImageView(basicActivity, lvPhotoContainer, url, getClass().getSimpleName(), true,""));
			}
			
			// A new event starts positioning at once and shows the toggle as running.
			if(!updateFlag){
				btnAutoStake.setText("停止自动定位");
				btnAutoStake.setTextColor(Color.RED);
				etStack.setTextColor(Color.RED);
				getLocation();
			}
			break;
		case 3:
			// Task form: relabels shared rows so the road row becomes the receiver and the person
			// row the publisher, hides stake, location, direction and permit rows, and prefills
			// the start and end times with now.
			tvOrgan.setText(getUserInfo().getOrganName());
			tvUser.setText(getUserInfo().getUserName());
			
			((TextView)findViewByID(R.id.tv_road_lable)).setText("接收");
			findViewByID(R.id.tr_stack).setVisibility(View.GONE);
			findViewByID(R.id.btn_AutoStake).setVisibility(View.GONE);
			findViewByID(R.id.tr_location).setVisibility(View.GONE);
			((TextView)findViewByID(R.id.tv_organ_lable)).setText("单位");
			((TextView)findViewByID(R.id.tv_person_lable)).setText("发布");
			((TextView)findViewByID(R.id.tv_time_lable)).setText("创建时间");
			
			((TextView)findViewByID(R.id.tv_starttime)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			((TextView)findViewByID(R.id.tv_endtime)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			
			findViewByID(R.id.tr_direction).setVisibility(View.GONE);
			findViewByID(R.id.tr_puborg).setVisibility(View.GONE);
			findViewByID(R.id.tr_mtype).setVisibility(View.GONE);
			findViewByID(R.id.tr_optperson).setVisibility(View.GONE);
			findViewByID(R.id.tr_onsperson).setVisibility(View.GONE);
			findViewByID(R.id.layout_btn).setVisibility(View.GONE);
			findViewByID(R.id.layout_Enforce).setVisibility(View.GONE);//执法信息
			findViewByID(R.id.tr_pubData).setVisibility(View.GONE);
			findViewByID(R.id.tr_pubUserInfo).setVisibility(View.GONE);
			task_user_orage.setVisibility(View.VISIBLE);
			MyTaskMasterInfo instance = (MyTaskMasterInfo) info;
			// A non-blank task ID marks a stored task. Its fields are shown, and getdetailData
			// must run before the spinner lookup because it supplies mjsrName, the assignee to
			// preselect.
			if(instance.getTaskID()!=null&&!"".equals(instance.getTaskID().trim())){
				ID = instance.getTaskID();
				tvOrgan.setText(instance.getOrganName());
				tvUser.setText(instance.getUserName());
				tvTime.setText(instance.getTaskCreateDate());
				etContent.setText(instance.getTaskCotent());
				etTitle.setText(instance.getTaskName());
				tvEndTime.setText(instance.getTaskEndDate());
				tvstarttime.setText(instance.getTaskStartDate());
				getdetailData(ID);
				spRoad.setSelection(getSpselectNameIndexbyString(spRoad, mjsrName));
			}
			// Records with a positive local _id show their pending upload files as thumbnails.
			if(instance.get_id() != null && instance.get_id() > 0){
				File[] uploadFiles = instance._getUploadFiles();
				if(uploadFiles != null){
					for(int i=0; i<uploadFiles.length; i++){
						lvPhotoContainer.addView(Utility.getImageView(basicActivity, lvPhotoContainer, uploadFiles[i].getAbsolutePath(), getClass().getSimpleName(), true,""));
					}
				}
			}
			
			break;
		case 1:
			// Construction record: shows the extra rows, fills the category spinners from string
			// arrays, and selects each stored value by its text, falling back to the first item
			// when it is absent or null.
			findViewByID(R.id.tr_shigong_addcon1).setVisibility(View.VISIBLE);
			findViewByID(R.id.end_stack).setVisibility(View.VISIBLE);
			findViewByID(R.id.shyy_lin).setVisibility(View.VISIBLE);
			findViewByID(R.id.tr_shigong).setVisibility(View.VISIBLE);
			findViewByID(R.id.xgdw_tab).setVisibility(View.VISIBLE);
			spDirection.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.road_line_direction_2, R.layout.simple_spinner_item));
			spMtype.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.road_mtype, R.layout.simple_spinner_item));
			sp_wxlb.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.wxlb_arr, R.layout.simple_spinner_item));
			sp_status.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.shigong_status_arr, R.layout.simple_spinner_item));
			sp_ObjectType.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.disease_main_type_array, R.layout.simple_spinner_item));
			tvUser.setText(getUserInfo().getUserName());
			tvOrgan.setText(getUserInfo().getOrganName());
			
			MaintainDynamicInfo maintainDynamicInfo = (MaintainDynamicInfo) info;
			// With hasConstruct only the confirm and permit buttons stay usable, since save here
			// only posts those fields to the server.
			if(hasConstruct){
				upload.setEnabled(false);
				save.setEnabled(false);
				tackPic.setEnabled(false);
			}
			spMtype.setSelection(getSpselectIndexbyString(spMtype, maintainDynamicInfo.getMyType()));
			spDirection.setSelection(getSpselectIndexbyString(spDirection, maintainDynamicInfo.getDirection()));
			sp_wxlb.setSelection(getSpselectIndexbyString(sp_wxlb, maintainDynamicInfo.getWxlb()));
			sp_status.setSelection(getSpselectIndexbyString(sp_status, maintainDynamicInfo.getStatus()));
			sp_ObjectType.setSelection(getSpselectIndexbyString(sp_ObjectType, maintainDynamicInfo.getObjectType()));
			etPuborg.setText(maintainDynamicInfo.getPubOrgan());
			etconstel.setText(maintainDynamicInfo.getConsTel());
			etonsperson.setText(maintainDynamicInfo.getConsPerson());
			etoptperson.setText(maintainDynamicInfo.getOptPerson());
			etopttel.setText(maintainDynamicInfo.getOptTel());
			tvEndTime.setText(maintainDynamicInfo.getEndDate());
			tvstarttime.setText(maintainDynamicInfo.getStartDate());
			tvPubUser.setText(maintainDynamicInfo.getPubUser());
			tvTime.setText(maintainDynamicInfo.getPubDate());
			// An empty finish date leaves the completion button in its unconfirmed blue look, and
			// a stored one shows 已完成施工 in red. The same pattern sets btnCommit from SubmitLic
			// below.
			if(maintainDynamicInfo.getFinishDate()==null||"".equals(maintainDynamicInfo.getFinishDate())){
				btnSubmitsure.setText("完成施工确认");
				btnSubmitsure.setBackgroundColor(getResources().getColor(R.color.bg_dk_blue));
			}else{
				btnSubmitsure.setText("已完成施工");
				btnSubmitsure.setBackgroundColor(getResources().getColor(R.color.red));
			}

			
			Log.e(getTag(), maintainDynamicInfo.getSubmitLic()+"---");
			if(maintainDynamicInfo.getSubmitLic()==null ||"".equals(maintainDynamicInfo.getSubmitLic())){
				btnCommit.setText("提交许可申请");
				btnCommit.setBackgroundColor(getResources().getColor(R.color.bg_dk_blue));
			}else{
				btnCommit.setText("已提交许可申请");
				btnCommit.setBackgroundColor(getResources().getColor(R.color.red));
			}
			
			btnSubmitsure.setEnabled(true);
			btnCommit.setEnabled(true);
			findViewByID(R.id.layout_Enforce).setVisibility(View.GONE);//执法信息
			findViewByID(R.id.layout_Enforce).setVisibility(View.VISIBLE);//执法信息
			tvAuditOrg.setText(maintainDynamicInfo.getAuditOrg());
			etAcceptDate.setText(maintainDynamicInfo.getAcceptDate());
			etAcceptNO.setText(maintainDynamicInfo.getAcceptNO());
			etCheckDate.setText(maintainDynamicInfo.getCheckDate());
			etLicNum.setText(maintainDynamicInfo.getLicNum());
			etAuditUser.setText(maintainDynamicInfo.getAuditUser());
			etAuditDate.setText(maintainDynamicInfo.getAuditDate());
			
			// detaileFlag shows the record read-only by hiding the bottom menu and disabling both
			// toggles.
			if(detaileFlag){
				findViewByID(R.id.layout_menu_bottom).setVisibility(View.GONE);
				btnSubmitsure.setEnabled(false);
				btnCommit.setEnabled(false);
			}
			ID = maintainDynamicInfo.getID();
			etContent.setText(maintainDynamicInfo.getContent());
			etTitle.setText(maintainDynamicInfo.getTitle());
			et_yhdxmc.setText(maintainDynamicInfo.getYhdxmc());
			// The object stake is stored as a float string and shown as a milestone; an empty or
			// null value leaves the field blank.
			if(maintainDynamicInfo.getGzwdwzh()!=null&&!"".equals(maintainDynamicInfo.getGzwdwzh())){
			et_gzwdwzh.setText(Converter.FloatToMilestoneNo(Float.parseFloat(maintainDynamicInfo.getGzwdwzh())));
			}
			et_xmjhtz.setText(maintainDynamicInfo.getXmjhtz());
			et_zfy.setText(maintainDynamicInfo.getZfy());
			
			et_XMProgress.setText(maintainDynamicInfo.getXMProgress());
			et_sjdw.setText(maintainDynamicInfo.getSjdw());
			et_sjdwfzr.setText(maintainDynamicInfo.getSjdwfzr());
			et_sjdwTel.setText(maintainDynamicInfo.getSjdwTel());
			et_jldw.setText(maintainDynamicInfo.getJldw());
			et_jldwfzr.setText(maintainDynamicInfo.getJldwfzr());
			et_jldwTel.setText(maintainDynamicInfo.getJldwTel());
			et_zjdw.setText(maintainDynamicInfo.getZjdw());
			et_zjdwfzr.setText(maintainDynamicInfo.getZjdwfzr());
			et_zjdwTel.setText(maintainDynamicInfo.getZjdwTel());
			et_Mgrfzr.setText(maintainDynamicInfo.getMgrfzr());
			et_MgrTel.setText(maintainDynamicInfo.getMgrTel());
			et_shyy_content.setText(maintainDynamicInfo.getShwxyyjzk());
			
			// A stake that does not parse as a float is shown as stored rather than converted,
			// through the null checks below.
			String shigong_startloc=null,shigong_endloc=null;
			try{
				shigong_startloc = Converter.FloatToMilestoneNo(Float.valueOf(maintainDynamicInfo.getStartLocation()));
			}catch(Exception e){
				e.printStackTrace();
			}
			try{
				shigong_endloc = Converter.FloatToMilestoneNo(Float.valueOf(maintainDynamicInfo.getEndLocation()));
			}catch(Exception e){
				e.printStackTrace();
			}
			etStack.setText(shigong_startloc==null?maintainDynamicInfo.getStartLocation():shigong_startloc);
			et_end_stack.setText(shigong_endloc==null?maintainDynamicInfo.getEndLocation():shigong_endloc);
			spRoad.setSelection(getRoadPosition(spRoad, maintainDynamicInfo.getRoadID()));
			etLocation.setText(maintainDynamicInfo.getLocation());
			for (String url : maintainDynamicInfo.getPhotoURLs()) {
				lvPhotoContainer.addView(Utility.getImageView(basicActivity, lvPhotoContainer, url, url, true,""));
			}
			
			// A new construction record starts positioning at once, the same way as a new road
			// event.
			if(!updateFlag){
				btnAutoStake.setText("停止自动定位");
				btnAutoStake.setTextColor(Color.RED);
				etStack.setTextColor(Color.RED);
				getLocation();
			}
			
			break;
		default:
			break;
		}
		

	}
	
	/**
	 * Registers locationListener once: a non-null locationManager means updates are already
	 * requested, so repeat calls return. GPS is preferred and the network provider is used only
	 * when GPS is off, with updates every 3000 ms or 10 m. The last known position, if any, is
	 * processed at once so the form fills before the next update; with both providers off nothing
	 * is registered.
	 */
	private void getLocation(){
        if(locationManager != null){
        	return;
        }
        locationManager =getLocationManager();
        //判断GPS是否开启
        Location location = null;
        if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 10, locationListener);
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, 10, locationListener);
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if(location != null){
        	updateToNewLocation(location);
        }
	}
	
	private LocationListener locationListener = new LocationListener() {

		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

		public void onProviderEnabled(String provider) {
		}

		public void onProviderDisabled(String provider) {
		}

		// Every new position goes through the same path as the first one, so each update can move
		// the stake, road and location fields.
		public void onLocationChanged(Location location) {
			updateToNewLocation(location);
		}
	};
	
	/**
	 * Stores the position as strings for save and asks the server which road and stake it lies on.
	 * A null location shows a toast and resets the toggle label to 开始自动定位.
	 */
	private void updateToNewLocation(Location location) {

		if (location != null) {
			double longitude = location.getLongitude();
			double latitude = location.getLatitude();
			
			mNumLatitude = String.valueOf(latitude);
			mNumLongitude = String.valueOf(longitude);
			
			getPathNetWork(longitude,latitude);
		} else {
			Toast.makeText(getActivity(), "无法获取地理信息", Toast.LENGTH_SHORT).show();
			btnAutoStake.setText("开始自动定位");
		}
	}
	/**
	 * Reports whether the GPS provider is enabled and tells the user either way with a toast.
	 */
	private boolean GPSIsOpen(){
		LocationManager alm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);  
			 if ( alm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {  
			  Toast.makeText( getActivity(), "GPS模块正常", Toast.LENGTH_SHORT).show();  
		       return true;
			 }else{
			  Toast.makeText( getActivity(), "请开启GPS！", Toast.LENGTH_SHORT).show();  
		         return false;
		   }
	}
	/*********************************************************根据任务ID查找属于哪那个用户***************************************************/
	private void getdetailData(String taskid) {
		// Reads the first assignment row for the task into mdetailID, mjsrID and mjsrName; with no
		// row they keep their earlier values, which are null in a fresh fragment.
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		Cursor cs = db.query("T_Business_TaskManage_Organ", null, "TaskID=?",new String[]{ taskid },
					null, null, null);
		if (null != cs && cs.moveToNext()) {
			mdetailID=cs.getString(cs.getColumnIndex("DetailID"));
			mjsrID=cs.getString(cs.getColumnIndex("UserID"));
			mjsrName=cs.getString(cs.getColumnIndex("UserName"));
		}
		cs.close();
		DatabaseManager.getInstance().closeDatabase();
	}
	/**
	 * 获取spinner指定id的下表索引
	 * 
	 * @param spinner
	 *            指定的spinner
	 * @param id
	 *            指定的id
	 * @return 下表索引
	 */
	private int getSpselectIndexbyOrgID(Spinner spinner, String id) {
		// Linear search by organisation code; returns 0 when nothing matches, so a missing code
		// selects the first item.
		int position = 0;
		Adapter adapter = spinner.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (((OrganizationInfo) adapter.getItem(i)).getOrgStrucCode()
					.equals(id)) {
				position = i;
				break;
			}
		}
		return position;
	}
	/**
	 * 获取spinner指定字符串的下表索引
	 * 
	 * @param spinner
	 *            指定的spinner
	 * @param text
	 *            指定的字符串
	 * @return 下表索引
	 */
	private int getSpselectIndexbyString(Spinner spinner, String text) {
		// Compares each item's toString with text exactly, returning 0 when text is null or
		// absent. Example: with items A, B, C and text C the result is 2; with text D it is 0.
		int position = 0;
		Adapter adapter = spinner.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i).toString().equals(text)) {
				position = i;
				break;
			}
		}
		return position;
	}
	
	/**
	 * 获取spinner指定id的下表索引
	 * 
	 * @param spinner
	 *            指定的spinner
	 * @param id
	 *            指定的id
	 * @return 下表索引
	 */
	private int getSpselectGzwIndexbyString(Spinner spinner, String id) {
		// Matches by substring of the stored label rather than equality: an item is chosen when id
		// contains its formatted stake or its name, so a label saved by gzw_spinner's listener as
		// name-stake finds the same structure. The first hit wins, and 0 is returned otherwise.
		int position = 0;
		for (int i = 0; i < spinner.getCount(); i++) {
			StructureThing mthing=(StructureThing) spinner.getItemAtPosition(i);
			if(id.indexOf(Converter.FloatToMilestoneNo(mthing.getStake()))>-1||id.indexOf(mthing.getStructureName())>-1){
				position=i;
				break;
			}
		}
		return position;
	}
	/**
	 * 获取spinner指定id的下表索引
	 * 
	 * @param spinner
	 *            指定的spinner
	 * @param id
	 *            指定的id
	 * @return 下表索引
	 */
	private int getSpselectNameIndexbyString(Spinner spinner, String id) {
		// Finds the assignee whose user name equals id; a null id, as when getdetailData found no
		// row, leaves the first user selected.
		int position = 0;					
		for (int i = 0; i < spinner.getCount(); i++) {
			if (((UserInfo) spinner.getItemAtPosition(i)).getUserName().equals(id)) {
				position=i;
				break;
			}
		}
		return position;
	}
	/**
	 * Validates title and content, then copies the form into the record for the current type and
	 * writes it; flag is the upload state stored with the record, 0 for save and 1 for upload.
	 * Type 3 writes through saveTask and returns early. Types 1 and 2 share the tail: with
	 * hasConstruct a server update is posted, otherwise the record is inserted or updated in
	 * table, and after a local success with flag 1 noticeUpload runs before the form closes.
	 */
	private void save(int flag) {
		if (TextUtils.isEmpty(etTitle.getText().toString())) {
			Toast.makeText(basicActivity, "标题不能为空", Toast.LENGTH_LONG).show();
			etTitle.requestFocus();
			return;
		}
		if (TextUtils.isEmpty(etContent.getText().toString())) {
			Toast.makeText(basicActivity, "内容不能为空", Toast.LENGTH_LONG).show();
			etContent.requestFocus();
			return;
		}
		String table = null;
		switch (type) {
		case 2:
			// An invalid start stake stops the save before anything is copied into the record.
			if(!validateStackNum(etStack)){
			return;
			}
			table = RoadDynamicInfo.TABLE_NAME;
			// Position 0 of the main-cause spinner is the placeholder, so leaving it there blocks
			// saving.
			if(zd_tfx_big_type.getSelectedItemPosition()==0){//选中请选择项
				Toast.makeText(basicActivity, "请选择突发性原因", Toast.LENGTH_SHORT).show();
				return;
			}
			((RoadDynamicInfo) info).setTitle(etTitle.getText().toString());
			((RoadDynamicInfo) info).setContent(etContent.getText().toString());
			((RoadDynamicInfo) info).setStack(String.valueOf(Converter.MilestoneNoToFloat(etStack.getText().toString())));
			if(!longupdateFlag){//长期不能修改的。短期可以修改
			((RoadDynamicInfo) info).setRoadID(((RoadInfo) spRoad.getSelectedItem()).getRoadID());
			((RoadDynamicInfo) info).setRoadName(((RoadInfo) spRoad.getSelectedItem()).getRoadName());
			((RoadDynamicInfo) info).setLxfx(spDirection.getSelectedItem().toString());
			((RoadDynamicInfo) info).setDate(zd_sj.getText().toString().trim());}
			((RoadDynamicInfo) info).setLocation(etLocation.getText().toString());
			((RoadDynamicInfo) info).setUploadState(flag);
			((RoadDynamicInfo) info).setNumLatitude(mNumLatitude);
			((RoadDynamicInfo) info).setNumLongitude(mNumLongitude);
			((RoadDynamicInfo) info).setYjhfsj(zd_hfsj.getText().toString().trim());
			// An empty end stake leaves the stored Zdzh as it was.
			if(!"".equals(et_end_stack.getText().toString())){
			((RoadDynamicInfo) info).setZdzh(String.valueOf(Converter.MilestoneNoToFloat(et_end_stack.getText().toString() )));
			}
			((RoadDynamicInfo) info).setLx(zd_lklx.getSelectedItem().toString());
			((RoadDynamicInfo) info).setLxdh(zd_lxdh.getText().toString().trim());
			((RoadDynamicInfo) info).setYxxlld("");
			((RoadDynamicInfo) info).setZdyy(((TufaTypeInfo)zd_tfx_big_type.getSelectedItem()).getTufaTypeName().toString()+":"+
			((TufaTypeInfo)zd_tfx_small_type.getSelectedItem()).getTufaTypeName().toString());
			((RoadDynamicInfo) info).setCzcs(zd_czcs.getText().toString().trim());
			((RoadDynamicInfo) info).setYxxlld(zd_yxld.getText().toString().trim());
			((RoadDynamicInfo) info).setZdjhx(zd_jhx_small_type.getSelectedItem().toString());
			((RoadDynamicInfo) info).setZdss(zd_ssrs.getText().toString().trim());
			((RoadDynamicInfo) info).setZdsw(zd_swrs.getText().toString().trim());
			((RoadDynamicInfo) info).setShcl(zd_shcl.getText().toString().trim());
			((RoadDynamicInfo) info).setZlry(zd_zlrs.getText().toString().trim());
			((RoadDynamicInfo) info).setZlcl( zd_zlcl.getText().toString().trim());
			((RoadDynamicInfo) info).setYdqk(zd_zdjl.getText().toString().trim());
			((RoadDynamicInfo) info).setLcss(zd_lcsh.getText().toString().trim());
			if(!longupdateFlag){
				((RoadDynamicInfo) info).setGzw(gzwid);}
			((RoadDynamicInfo) info).setHftcsj( zd_hftcsj.getText().toString().trim());
			((RoadDynamicInfo) info).setHfqk(zd_hfqk.getText().toString().trim());
			break;
		case 3:
			table = null;
			UserInfo userInfo = getUserInfo();
			MyTaskMasterInfo instance = new MyTaskMasterInfo();
			MyTaskDetailInfo detailInfo = new MyTaskDetailInfo();
			// An update keeps the stored task ID; a new task uses this fragment's ID, and the
			// master and detail rows share it.
			String taskID = updateFlag? ((MyTaskMasterInfo)info).getTaskID() : ID;
			instance.setTaskID(taskID);
			instance.setUserID(userInfo.getUserID());
			instance.setUserName(userInfo.getUserName());
			instance.setOrganID(userInfo.getOrganStrucCode());
			instance.setOrganName(userInfo.getOrganName());
			instance.setTaskName(etTitle.getText().toString());
			instance.setTaskCotent(etContent.getText().toString());
			instance.setTaskCreateDate(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			instance.setTaskStartDate(tvstarttime.getText().toString());
			instance.setTaskEndDate(tvEndTime.getText().toString());
			instance.setUploadState(flag);
			detailInfo.setTaskID(taskID);
			
			// The assignee comes from spRoad, which holds UserInfo items for tasks.
			detailInfo.setUserID(((UserInfo) spRoad.getSelectedItem()).getUserID());
			detailInfo.setUserName(((UserInfo) spRoad.getSelectedItem()).getUserName());
			
			// An update reuses mdetailID from getdetailData; a new assignment gets a fresh
			// brace-wrapped UUID.
			detailInfo.setDetailID(updateFlag?mdetailID:"{"+UUID.randomUUID().toString()+"}");
			detailInfo.setUploadState(flag);
			boolean suc = saveTask(instance, detailInfo, flag);
			// The success message is swapped for the failure message when saveTask returns false;
			// on success the form closes, after noticeUpload when flag is 1.
			String msg = flag == 0 ? getString(R.string.save_succed) : getString(R.string.upload_succed);
			if(suc){
				
				if(flag == 1){
					noticeUpload();
				}
				back();
			}else{
				msg = getString(R.string.save_failed);
			}
			Toast.makeText(basicActivity, msg, Toast.LENGTH_LONG).show();
			return ;
			
		case 1:
			// Construction records need both the start and the end stake to validate.
			if(!validateStackNum(etStack)||!validateStackNum(et_end_stack)){
				return;
				}
			table = MaintainDynamicInfo.TABLE_NAME;
			((MaintainDynamicInfo) info).setTitle(etTitle.getText().toString());
			((MaintainDynamicInfo) info).setContent(etContent.getText().toString());
			// Publisher fields and position are written only on the local path, and the
			// registration time is stamped only on first save, so an update keeps the original
			// registration time.
			if(!hasConstruct){
				((MaintainDynamicInfo) info).setUserID(getUserInfo().getUserID());
				((MaintainDynamicInfo) info).setNumLatitude(mNumLatitude);
				((MaintainDynamicInfo) info).setNumLongitude(mNumLongitude);
				((MaintainDynamicInfo) info).setPubOrgan(etPuborg.getText().toString());
				((MaintainDynamicInfo) info).setPubOrgCode(getUserInfo().getOrganStrucCode());
				((MaintainDynamicInfo) info).setPubUser(tvUser.getText().toString());
				((MaintainDynamicInfo) info).setPubDate(tvTime.getText().toString());
				if(!updateFlag)
				((MaintainDynamicInfo) info).setDJDatetime(Constants.zDateFormat.format(new Date()));
			}
			((MaintainDynamicInfo) info).setRoadID(((RoadInfo)spRoad.getSelectedItem()).getRoadID().toString());
			((MaintainDynamicInfo) info).setRoadName(((RoadInfo)spRoad.getSelectedItem()).getRoadName().toString());
			((MaintainDynamicInfo) info).setDirection(spDirection.getSelectedItem().toString());
			float startlocal=Converter.MilestoneNoToFloat(etStack.getText().toString());
			((MaintainDynamicInfo) info).setStartLocation(String.valueOf(startlocal));
			((MaintainDynamicInfo) info).setState(shigongstate);
			((MaintainDynamicInfo) info).setLocation(etLocation.getText().toString());
			((MaintainDynamicInfo) info).setMyType(spMtype.getSelectedItem().toString());
			((MaintainDynamicInfo) info).setUploadState(flag);
			
			((MaintainDynamicInfo) info).setOptPerson(etoptperson.getText().toString());
			((MaintainDynamicInfo) info).setOptTel(etopttel.getText().toString());
			((MaintainDynamicInfo) info).setConsPerson(etonsperson.getText().toString());
			((MaintainDynamicInfo) info).setConsTel(etconstel.getText().toString());
			((MaintainDynamicInfo) info).setStartDate(tvstarttime.getText().toString());
			((MaintainDynamicInfo) info).setEndDate(tvEndTime.getText().toString());
			// When the completion or permit toggle was not used, the field is null: a local save
			// then writes an empty string, while a hasConstruct save keeps the value loaded with
			// the record.
			if(finashData!=null){
			((MaintainDynamicInfo) info).setFinishDate(finashData);
			}else if(!hasConstruct){
				((MaintainDynamicInfo) info).setFinishDate("");
			}
			if(submitLic!=null){
			((MaintainDynamicInfo) info).setSubmitLic(submitLic);
			}else if(!hasConstruct){
				((MaintainDynamicInfo) info).setSubmitLic("");
			}
			((MaintainDynamicInfo) info).setEndLocation(String.valueOf(Converter.MilestoneNoToFloat(et_end_stack.getText().toString())));
			((MaintainDynamicInfo) info).setStatus(sp_status.getSelectedItem().toString().trim());
			((MaintainDynamicInfo) info).setWxlb(sp_wxlb.getSelectedItem().toString().trim());
			((MaintainDynamicInfo) info).setObjectType(sp_ObjectType.getSelectedItem().toString().trim());
			((MaintainDynamicInfo) info).setYhdxmc(et_yhdxmc.getText().toString().trim());
			// An empty object stake leaves the stored Gzwdwzh as it was.
			if(!"".equals(et_gzwdwzh.getText().toString().trim())){
			((MaintainDynamicInfo) info).setGzwdwzh(String.valueOf(Converter.MilestoneNoToFloat(et_gzwdwzh.getText().toString())));
			}
			((MaintainDynamicInfo) info).setZfy(et_zfy.getText().toString().trim());
			
			((MaintainDynamicInfo) info).setShwxyyjzk(et_shyy_content.getText().toString().trim());
			((MaintainDynamicInfo) info).setSjdw(et_sjdw.getText().toString().trim());
			((MaintainDynamicInfo) info).setSjdwfzr(et_sjdwfzr.getText().toString().trim());
			((MaintainDynamicInfo) info).setSjdwTel(et_sjdwTel.getText().toString().trim());
			((MaintainDynamicInfo) info).setJldw(et_jldw.getText().toString().trim());
			((MaintainDynamicInfo) info).setJldwfzr(et_jldwfzr.getText().toString().trim());
			((MaintainDynamicInfo) info).setJldwTel(et_jldwTel.getText().toString().trim());
			((MaintainDynamicInfo) info).setZjdw(et_zjdw.getText().toString().trim());
			((MaintainDynamicInfo) info).setZjdwfzr(et_zjdwfzr.getText().toString().trim());
			((MaintainDynamicInfo) info).setZjdwTel(et_zjdwTel.getText().toString().trim());
			((MaintainDynamicInfo) info).setXmjhtz(et_xmjhtz.getText().toString().trim());
			
			((MaintainDynamicInfo) info).setXMProgress(et_XMProgress.getText().toString().trim());
			((MaintainDynamicInfo) info).setMgrfzr(et_Mgrfzr.getText().toString().trim());
			((MaintainDynamicInfo) info).setMgrTel(et_MgrTel.getText().toString().trim());
			
			// Audit fields are copied only for users of an 执法单位 organisation on the local path.
			if(getUserInfo().getOrgType().equals("执法单位")&&!hasConstruct){
				((MaintainDynamicInfo) info).setAuditOrgId(getUserInfo().getOrganID());
				((MaintainDynamicInfo) info).setAuditOrg(getUserInfo().getOrganName());
				((MaintainDynamicInfo) info).setAcceptDate(etAcceptDate.getText().toString());
				((MaintainDynamicInfo) info).setAcceptNO(etAcceptNO.getText().toString());
				((MaintainDynamicInfo) info).setCheckDate(etCheckDate.getText().toString());
				((MaintainDynamicInfo) info).setLicNum(etLicNum.getText().toString());
				((MaintainDynamicInfo) info).setAuditUser(etAuditUser.getText().toString());
				((MaintainDynamicInfo) info).setAuditDate(etAuditDate.getText().toString());
			}
			

			break;
		}
		
		BasicTable basicTable = new BasicTable(basicActivity, table);
		boolean succesful = false;
		String msg = flag == 0 ? getString(R.string.save_succed) : getString(R.string.upload_succed);
		// Posts only id, FinishDate, SubmitLic and status for this record, as Base64 of the JSON
		// map, with Action 1 and the table name; the local table is not written on this path. The
		// response handler toasts the server reply and leaves the form, and a failure only shows
		// the error text.
		if(hasConstruct){
			MaintainDynamicInfo mdInfo=(MaintainDynamicInfo) info;
			Map<String, Object> hasMap=new HashMap<String, Object>();
			hasMap.put("table", MaintainDynamicInfo.TABLE_NAME);
			hasMap.put("Action", 1);
			// FieldValue holds one row whose four values line up with FieldEngName by position.
			hasMap.put("FieldEngName", new String[]{"id","FinishDate", "SubmitLic", "status"});
			hasMap.put("FieldValue", new Object[]{new String[]{mdInfo.getID(),((MaintainDynamicInfo) info).getFinishDate(),((MaintainDynamicInfo) info).getSubmitLic(),sp_status.getSelectedItem().toString().trim()}});
			String json = JsonUtils.toJson(hasMap);
			String data = JsonUtils.toBase64(json);
			CustomStringRequest stringRequest = new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP, data, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					Toast.makeText(getActivity(), "修改成功!-"+response,Toast.LENGTH_SHORT).show();
					onBackPressed();		
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Toast.makeText(getActivity(), error.getMessage(),Toast.LENGTH_SHORT).show();
				}
			});
			ApiClient.getInstance().addRequest(this, stringRequest);
		}else{
		if(basicTable.open()){
			try{
			// A long-term road-event edit is inserted as a new row rather than updating the stored
			// one; other updates replace the stored record. An insert returning -1 counts as
			// failure, as does any exception, and the table is closed either way.
			if(updateFlag){
				if(type==2&&longupdateFlag){
					succesful = basicTable.insert(info) == -1 ? false : true;
				}else{
				  succesful = basicTable.update(info);}
			}else{
				succesful = basicTable.insert(info) == -1 ? false : true;
			}
			if(!succesful){
				msg = getString(R.string.save_failed);
			}
			}catch(Exception e){
				e.printStackTrace();
				msg = getString(R.string.save_failed);
			}finally{
				basicTable.close();
			}
		}
		Toast.makeText(basicActivity, msg, Toast.LENGTH_LONG).show();
	}
		if(succesful){
			if(flag == 1){
				noticeUpload();
			}
			if(hasConstruct){
				MilestoneInfo nowmilestoneInfo = new MilestoneInfo();
				MaintainDynamicInfo mdInfo=(MaintainDynamicInfo) info;
				nowmilestoneInfo.setRoadDirection(mdInfo.getDirection()=="上行方向"?1:0);
				nowmilestoneInfo.setRoadName(mdInfo.getRoadName());
				nowmilestoneInfo.setRoadCode(((RoadInfo)spRoad.getSelectedItem()).getRoadCode());
				nowmilestoneInfo.setMilestoneNo(Converter.MilestoneNoToFloat(etStack.getText().toString()));
				nowmilestoneInfo.setRoadId(mdInfo.getRoadID());
				
				ConstructInfo nowcnstructInfo = new ConstructInfo();
				nowcnstructInfo.setTitle(mdInfo.getTitle());
				nowcnstructInfo.setStartLocation(mdInfo.getStartLocation());
				nowcnstructInfo.setStartDate(mdInfo.getStartDate());
				nowcnstructInfo.setRoadID(mdInfo.getRoadID());
				nowcnstructInfo.setAcceptNo(mdInfo.getAcceptNO());
				nowcnstructInfo.setDirection(mdInfo.getDirection());
				nowcnstructInfo.setEendDate(mdInfo.getEndDate());
				nowcnstructInfo.setId(mdInfo.getID());
				nowcnstructInfo.setLicNum(mdInfo.getLicNum());
				nowcnstructInfo.setPubOrg(mdInfo.getPubOrgan());
				nowcnstructInfo.setPubOrgCode(mdInfo.getPubOrgCode());
				nowcnstructInfo.setNumLatitude(mdInfo.getNumLatitude());
				nowcnstructInfo.setNumLongitude(mdInfo.getNumLongitude());
				nowcnstructInfo.setNumLongitude(mdInfo.getFinishDate());
				
				String nowdate=Constants.zDateFormat.format(new Date());
				
				View  v =findViewByID(R.id.layout_menu_bottom);//返回按钮下面的按钮
				       getView();
			           v.setVisibility(View.GONE);
				
				InsCons_Main mInsCons_info=new InsCons_Main();	
				mInsCons_info.setUserId(getUserInfo().getUserID());
				mInsCons_info.setOrgStrucCode(getUserInfo().getOrganStrucCode());
				for (int i = 0; i <basicActivity.roadorgan.size(); i++) {
					HashMap hashMap = basicActivity.roadorgan.get(i);
					if(hashMap.get("roadid").toString().trim().equals(nowmilestoneInfo.getRoadId().trim()))
					{
						mInsCons_info.setCompany(hashMap.get("organname").toString());
						mInsCons_info.setCompanyId(hashMap.get("organid").toString());
					}
				}
				
				mInsCons_info.setDirection(nowmilestoneInfo.getRoadDirection()==1?"上行方向":"下行方向");
				mInsCons_info.setLicNum(nowcnstructInfo.getLicNum());
				mInsCons_info.setInsTime(nowdate);
				mInsCons_info.setOrganID(getUserInfo().getOrganID());
				mInsCons_info.setOrganName(getUserInfo().getOrganName());
				
				
				mInsCons_info.setProject(nowcnstructInfo.getTitle());
				mInsCons_info.setProjectId(nowcnstructInfo.getId());
				mInsCons_info.setRoadId(nowmilestoneInfo.getRoadId());
				mInsCons_info.setRoadName(nowmilestoneInfo.getRoadName());
				mInsCons_info.setUserName(getUserInfo().getUserName());
				
				mInsCons_info.setJD(nowmilestoneInfo.getLongitude()+"");
				mInsCons_info.setWD(nowmilestoneInfo.getLatitude()+"");
				//巡查位置
				mInsCons_info.setStartLocation(nowcnstructInfo.getStartLocation()+"");
								
				startFragment(new DialogFragmentConstruct(nowmilestoneInfo, mInsCons_info,nowcnstructInfo.getId(),1,null),true, "DialogFragmentConstruct", "WorkNoteFragment");
			}else{
				// A local save that succeeded closes the form.
				back();
			}
		}
	}
	/**
	 * Upload is save with upload state 1; the write itself is the same.
	 */
	private void upload() {
		save(1);
	}
	/**
	 * Permit-request time set by btnCommit: a timestamp after requesting, an empty string after
	 * cancelling, or null if the button was never pressed.
	 */
	private String submitLic;
	/**
	 * 保存任务
	 * @param instance
	 * @param detailInfo
	 */
	private boolean saveTask(MyTaskMasterInfo instance,
			MyTaskDetailInfo detailInfo, int flag) {
		// Writes the master task row and its assignment row. A new task inserts both and throws,
		// caught below, when either insert returns -1; an update goes through DatabaseManager and
		// updates by TaskID, which also re-stamps TaskCreateDate with the time save set. The two
		// writes are separate, so a failure on the detail table leaves the master change in place,
		// and any exception returns false.
		BasicTable masterTable = new BasicTable(basicActivity, "T_Business_TaskManage_Master");
		BasicTable detailTable = new BasicTable(basicActivity, "T_Business_TaskManage_Organ");
		try{
			if(masterTable.open()){
				if(updateFlag){
					SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
					ContentValues cv = new ContentValues();
					cv.put("UserName", instance.getUserName());
					cv.put("OrganID", instance.getOrganID());
					cv.put("UserID", instance.getUserID());
					cv.put("OrganName", instance.getOrganName());
					cv.put("TaskStartDate", instance.getTaskStartDate());
					cv.put("TaskEndDate", instance.getTaskEndDate());
					cv.put("TaskCreateDate", instance.getTaskCreateDate());
					cv.put("TaskName", instance.getTaskName());
					cv.put("TaskCotent", instance.getTaskCotent());
					cv.put("UploadState", flag);
					db.update("T_Business_TaskManage_Master", cv, "TaskID=?", new String[]{instance.getTaskID()});
					DatabaseManager.getInstance().closeDatabase();
				}else if(masterTable.insert(instance) == -1){
					throw new Exception("插入主表失败!");
				}
			}
			if(detailTable.open()){
				if(updateFlag){
					SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
					ContentValues cv = new ContentValues();
					// SQLite matches column names case-insensitively, so userID and userName reach
					// the same columns read as UserID and UserName in getdetailData.
					cv.put("userID", detailInfo.getUserID());
					cv.put("userName", detailInfo.getUserName());
					cv.put("UploadState", flag);
					db.update("T_Business_TaskManage_Organ", cv, "TaskID=?", new String[]{instance.getTaskID()});
					DatabaseManager.getInstance().closeDatabase();
				}else if(detailTable.insert(detailInfo) == -1){
					throw new Exception("插入子表失败!");		
				}
			}
		}catch (Exception e) {
			System.out.println("异常信息："+e.getMessage());
			e.printStackTrace();
			return false;
		}finally{
			masterTable.close();
			detailTable.close();
		}
		return true;
	}
	/**
	 * Offers camera, gallery or cancel. The camera file name is built from ID and an index chosen
	 * by CommonMethod; for long-term road edits the index is the stored photo count plus one, so a
	 * record with 3 photos gets index 4.
	 */
	public void showPhtoes(){
		final String[] items = new String [] {"照相","相册","取消"};
		final AlertDialog dlg = new AlertDialog.Builder(basicActivity).setItems(items,
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				switch (item) {
				case 0:
					mCurrentPhotoFileName=CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile()+"/"+ID+"_", ".jpg");
					if(type==2&&longupdateFlag){
						RoadDynamicInfo nowinfo = (RoadDynamicInfo) info;
						mCurrentPhotoFileName=CommonMethod.getCurrentIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile()+"/"+ID+"_", ".jpg",nowinfo.getPhotoURLs().size()+1);
					}
					takePhoto(mCurrentPhotoFileName);
					break;
				case 1:
					takeXiangce();
					break;
				case 2:
					break;
				}
			}
		}).create();
		dlg.show();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// REQUEST_CODE_TAKE_PHOTO is the camera result and REQUEST_CODE_TAKE_XIANGCE, with data, the gallery result. The EXIF
		// date is stamped with now before compression. Gallery picks are first copied into the
		// photo directory under the same naming as camera photos.
		if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
			try {
				ExifInterface exifInterface = new ExifInterface(mCurrentPhotoFileName);
				exifInterface.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
				exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
				exifInterface.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("Action===>", ""+Thread.currentThread().getId());
			// resultCode is not checked; if the camera wrote nothing, updateThread finds no file
			// and adds no thumbnail.
			handler.post(updateThread);
			
		}else if(requestCode == REQUEST_CODE_TAKE_XIANGCE && data!=null){
			// The picked image is copied into the photo directory first, so updateThread
			// compresses the copy rather than the picked file.
			String picPath = Constants.getRealPathFromURI( data.getData(), basicActivity);
			Util u = new Util(basicActivity);
			mCurrentPhotoFileName=CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile()+"/"+ID+"_", ".jpg");
				if(type==2&&longupdateFlag){
					RoadDynamicInfo nowinfo = (RoadDynamicInfo) info;
					mCurrentPhotoFileName=CommonMethod.getCurrentIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile()+"/"+ID+"_", ".jpg",nowinfo.getPhotoURLs().size()+1);
				}
			 u.copyFile(picPath, mCurrentPhotoFileName);
			try {
				ExifInterface exifInterface = new ExifInterface(mCurrentPhotoFileName);
				exifInterface.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
				exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
				exifInterface.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("Action===>", ""+Thread.currentThread().getId());
			handler.post(updateThread);
		}
	}
	/**
	 * Linear search keyed on road ID, returning 0 when nothing matches; spRoad must hold RoadInfo
	 * items, so it is only called for types 1 and 2.
	 */
	private int getRoadPosition(Spinner spinner, String roadID) {
		int position = 0;
		for (int i = 0; i < spinner.getCount(); i++) {
			if (((RoadInfo) spinner.getItemAtPosition(i)).getRoadID()
					.equals(roadID)) {
				position = i;
				break;
			}
		}
		return position;
	}
	@Override
	public void onResume() {
		super.onResume();
			// Restarts positioning when the toggle label says it is running; getLocation returns
			// at once if updates are still registered.
			if("停止自动定位".equals(btnAutoStake.getText().toString().trim())){
				getLocation();
			}
	}
	@Override
	public void onDestroyView() {
		// Clearing locationManager lets a recreated view register updates again through
		// getLocation.
		if(locationManager != null){
			locationManager.removeUpdates(locationListener);
			locationManager = null;
		}
		super.onDestroyView();
	}
	@Override
	public void onDestroy() {
		// Removes the listener again in case onDestroyView did not run or locationManager was set
		// afterwards.
		if (null != locationManager) {
			locationManager.removeUpdates(locationListener);
		}
		super.onDestroy();
	}
    /**
     * 根据location得到spinner哪一项将被选中
     */
	private int getRoadSpinnerSelection(String location){
		// Maps the road ID returned by the location service to a spinner index, 0 for null or no
		// match.
		if(location==null){
			return 0;
		}
		int position=0;
		for (int i = 0; i < spRoad.getAdapter().getCount(); i++) {
			Log.e("id", ((RoadInfo)spRoad.getItemAtPosition(i)).getRoadID()+"---");
			if(location.equals(((RoadInfo)spRoad.getItemAtPosition(i)).getRoadID())){
				position=i;break;
			}
		}
		return position;
	}
	/**
	 * Road ID and direction from the latest location reply; sproadHandler reads mCurrentRoadid to
	 * select the road.
	 */
	private String mCurrentRoadid=null,mCurrentRoadDir=null;
	
	/**
	 * Sends the coordinates as Base64 of JSON with keys jd and wd. A reply containing Road sets
	 * the location text to the road direction, selects the road and fills the stake, then reloads
	 * nearby structures for type 1 or 2 when the stake changed; a reply containing Place only
	 * fills the address. Parse errors are printed and ignored, and network errors show a toast.
	 */
	private void getPathNetWork(double longitude, double latitude){
		Map<String, String> param = new HashMap<String, String>();
		 param.put("jd", longitude+"");
		 param.put("wd", latitude+"");
		 System.out.println("请求坐标"+longitude+","+latitude);
		 String paramJson = JsonUtils.toJson(param);
		 String data = JsonUtils.toBase64(paramJson);
		 CustomStringJSONRequest stringRequest = new CustomStringJSONRequest(ServerInfo.SERVER_LOCATION_QUERY_JDWD, data, new Response.Listener<String>() {
	            @Override
	            public void onResponse(String response) {
	            	try{
		            		JSONObject jsonObject = new JSONObject(response);
		                    // The test is a substring search over the whole reply text rather than
		                    // a key lookup.
		                    if(jsonObject.toString().indexOf("Road")>-1){
		                    	JSONObject roadJsonObject = jsonObject.getJSONObject("Road");
		                    	String currentStake = roadJsonObject.getString("Stake");
		                    	String roadDir =roadJsonObject.getString("RoadDirection");
		                    	String roadName = roadJsonObject.getString("RoadName");
		                    	String roadid=roadJsonObject.getString("Roadid");
		                    	Log.e("路线名称", roadName+"----"+roadid);
		                    	mCurrentRoadid=roadid;
		                    	mCurrentRoadDir=roadDir;
		                    	if(type==2){
		                    		etLocation.setText(roadDir);
		                    	}else{
		                    		etLocation.setText(roadDir);
		                    	}
		                    	// The road selection is posted to sproadHandler rather than set
		                    	// directly; it handles MSG_ROAD_NAME by selecting mCurrentRoadid
		                    	// in spRoad.
		                    	sproadHandler.sendEmptyMessage(MSG_ROAD_NAME);
		                    	sproadHandler.sendEmptyMessage(MSG_ROAD_DIR);
	                  		etStack.setText(Converter.FloatToMilestoneNo(Float.parseFloat(currentStake)));
	                  		etStack.setTextColor(Color.RED);
	                  		// Example: a reply whose formatted stake equals the previous one skips
	                  		// the structure query, while a different stake reloads it;
	                  		// currentStake starts empty.
	                  		if(!TaskRoadMaintainAddOrUpdateFragment.this.currentStake.equals(Converter.FloatToMilestoneNo(Float.parseFloat(currentStake)))){
	                  			if(type==1){
	                  				getObTypeList();
	                  			}else if(type==2){
	                  				getZDGzwList();
	                  			}
	                  		}
	                    	TaskRoadMaintainAddOrUpdateFragment.this.currentStake = Converter.FloatToMilestoneNo(Float.parseFloat(currentStake));
	                    	
	                    	}else if(jsonObject.toString().indexOf("Place")>-1){
	                    		JSONObject placeJsonObject = jsonObject.getJSONObject("Place");
	                    		String address = placeJsonObject.getString("formatted_address");
	                    		etLocation.setText(address);
	                    	}
		                    } catch (Exception e) {
		                        e.printStackTrace();
		                    }
		   				System.out.println("====>"+response);
		   				}
	        }, new Response.ErrorListener() {
	            @Override
	            public void onErrorResponse(VolleyError error) {
	                Toast.makeText(getActivity(), "网络异常,请稍后再试...",Toast.LENGTH_SHORT).show();
	                System.out.println("异常"+error.getMessage());
	            }
	        });
	 
	        ApiClient.getInstance().addRequest(this, stringRequest);                        
	}
	/**
	 * Applies the road chosen by the location reply to spRoad on this handler's looper.
	 */
	private Handler sproadHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_ROAD_NAME:
				spRoad.setSelection(getRoadSpinnerSelection(mCurrentRoadid));
				break;
			}
		};
	};
	private final int MSG_ROAD_NAME=1,MSG_ROAD_DIR=2;

	/**
	 * Rebuilds the content summary after each edit of a casualty or loss field; only
	 * afterTextChanged does work.
	 */
	private TextWatcher ontextChangelithenner = new TextWatcher(){

		@Override
		public void afterTextChanged(Editable s) {
			String con=onChangeNR();
			etContent.setText(con);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	};
	/**
	 * Number of rows still waiting for upload, set by the count loaders and read by mHandler.
	 */
	private int localCount;
	// 路况动态的未上传数量
		private void loadRoadDynamicCount() {
			// Counts road events whose UploadState is '0' through LocalDataLoader; the count
			// reaches the title bar through mHandler with what 2, paired with the listener for
			// type 2.
			Bundle bundle = new Bundle();
			bundle.putString(LocalDataLoader.TABLE_NAME, RoadDynamicInfo.TABLE_NAME);
			bundle.putString(LocalDataLoader.SELECT, "UploadState='0'");
			new LocalDataLoader(basicActivity, bundle, RoadDynamicInfo.class,
					new LocalDataLoader.OnExcuteEndListener() {
						@Override
						public void onExcuteEnd(List<Object> objects) {
							// 查询未上传数据条数
							localCount = objects == null ? 0 : objects.size();
							mHandler.sendEmptyMessage(2);
						}
					});
		}
		//维养动态的未上传数量
		private void loadMaintainDynamicCount() {
			// Same count for construction records, handed to mHandler with what 1 and the listener
			// for type 1.
			Bundle bundle = new Bundle();
			bundle.putString(LocalDataLoader.TABLE_NAME, MaintainDynamicInfo.TABLE_NAME);
			bundle.putString(LocalDataLoader.SELECT, "UploadState='0'");
			new LocalDataLoader(basicActivity, bundle, MaintainDynamicInfo.class,
					new LocalDataLoader.OnExcuteEndListener() {
						@Override
						public void onExcuteEnd(List<Object> objects) {
							// 查询未上传数据条数
							localCount = objects == null ? 0 : objects.size();
							mHandler.sendEmptyMessage(1);
						}
					});
		}
		/**
		 * Opens the local list of records for its type when the title bar's pending button is
		 * tapped.
		 */
		private class UnhandleClickListener implements TitleBar.OnUnhandleButtonClickListener{
			private int type;
			public UnhandleClickListener(int type) {
				this.type = type;
			}
			@Override
			public void onclick() {
				startFragment(new TaskRoadMaintainLocalListFragment(type), true, "TaskRoadMaintainLocalListFragment", getTag());
			}
		}
		
		@Override
		protected int getTitleBarId() {
			return R.id.title_bar;
		}
		private SparseArray<TitleBar.OnUnhandleButtonClickListener> unhandlelisteners;
		private BasicTable basicTable;
		{
			// Listener table keyed by record type; key 0 has no listener, and mHandler reads keys
			// 1 and 2.
			unhandlelisteners = new SparseArray<TitleBar.OnUnhandleButtonClickListener>(5);
			unhandlelisteners.append(0,null);
			unhandlelisteners.append(2,new UnhandleClickListener(2));
			unhandlelisteners.append(1,new UnhandleClickListener(1));

			unhandlelisteners.append(3,new UnhandleClickListener(3));
		}
		/**
		 * Finds structures of the kind chosen in sp_ObjectType on the selected road within 2
		 * either side of the start stake as MilestoneNoToFloat converts it, and lists their names
		 * in listview_Object. Example: a stake of 12.5 queries Stake between 10.5 and 14.5. A
		 * stake not starting with K clears and hides the list and asks the user to set the road.
		 */
		private void getObTypeList(){
			basicTable = new BasicTable(basicActivity, null);
			basicTable.setTableName("T_Sys_Structure");
			if("".equals(etStack.getText())||!etStack.getText().toString().startsWith("K")){
				thinglist.clear();
				if(null!=thingadapter){
				thingadapter.notifyDataSetChanged();
				}
				listview_Object.setVisibility(View.GONE);
				Toast.makeText(basicActivity, "请设置当前路线信息", Toast.LENGTH_SHORT).show();
			}else{
			try{
				if(basicTable.open()){		
					int direction=spDirection.getSelectedItemPosition()==1?1:0;
					RoadInfo mroad = (RoadInfo) spRoad.getSelectedItem();
					float stakefloat=Converter.MilestoneNoToFloat(etStack.getText().toString().trim());			
					Cursor cursor = basicTable.select("RoadID='"+mroad.getRoadID()+"' and  StructureType='"
							+sp_ObjectType.getSelectedItem().toString().trim()+"' and "+(direction==0?"(Stake between "+(stakefloat-2)+" and "+(stakefloat+2)+")":"(Stake between "+(stakefloat-2)+" and "+(stakefloat+2)+")"));
					if(null!=cursor){
						if(cursor.getCount()>0){
							List<Object> infos = basicTable.toObjectList(cursor,StructureThing.class);
							if(infos != null && infos.size()>0){
								// A non-empty result replaces thinglist with the loader's list,
								// which the new adapter below then shows.
								thinglist = infos;
							}else{
								thinglist.clear();
							}
						}else{
							thinglist.clear();
						}
						cursor.close();
					}else{
						thinglist.clear();
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				basicTable.close();
			}
			Log.e(getTag(), ""+thinglist.size());
			// The list view is shown and sized only when something was found; otherwise it is
			// hidden.
			if(thinglist.size()>0){
				listview_Object.setVisibility(View.VISIBLE);
				thingadapter = new InfoSpinnerAdapter(basicActivity, thinglist,
						R.layout.simple_list_item) {
					@Override
					protected void setText(TextView textView, int position) {
						StructureThing info = (StructureThing) getItem(position);
						textView.setText(info.getStructureName());
					}
				};
				listview_Object.setAdapter(thingadapter);
				ListViewUtil.setListViewHeightBasedOnChildren(listview_Object,10);
			}
			else{
				listview_Object.setVisibility(View.GONE);
			}
		}

		}
		/**
		 * Same lookup for blocking events, with no type filter and a window of 0.5 either side: a
		 * stake of 12.5 queries Stake between 12.0 and 13.0. Results go into gzw_spinner as type,
		 * name and stake, and gzw_tab is shown only when something is found.
		 */
		private void getZDGzwList(){
			basicTable = new BasicTable(basicActivity, null);
			basicTable.setTableName("T_Sys_Structure");
			thinglist.clear();
			if("".equals(etStack.getText())||!etStack.getText().toString().startsWith("K")){
				thinglist.clear();
				if(null!=thingadapter){
				thingadapter.notifyDataSetChanged();
				}
				gzw_tab.setVisibility(View.GONE);
				Toast.makeText(basicActivity, "请设置当前路线信息", Toast.LENGTH_SHORT).show();
			}else{
			try{
				if(basicTable.open()){		
					int direction=spDirection.getSelectedItemPosition()==1?1:0;
					RoadInfo mroad = (RoadInfo) spRoad.getSelectedItem();
					float stakefloat=Converter.MilestoneNoToFloat(etStack.getText().toString().trim());			
					Cursor cursor = basicTable.select("RoadID='"+mroad.getRoadID()+"' and "+(direction==0?"(Stake between "+(stakefloat-0.5F)+" and "+(stakefloat+0.5F)+")":"(Stake between "+(stakefloat-0.5F)+" and "+(stakefloat+0.5F)+")"));
					if(null!=cursor){
						if(cursor.getCount()>0){
							List<Object> infos = basicTable.toObjectList(cursor,StructureThing.class);
							if(infos != null && infos.size()>0){
								thinglist = infos;
							}else{
								thinglist.clear();
							}
						}else{
							thinglist.clear();
						}
						cursor.close();
					}else{
						thinglist.clear();
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				basicTable.close();
			}
			Log.e(getTag(), ""+thinglist.size());
			if(thinglist.size()>0){
				gzw_tab.setVisibility(View.VISIBLE);
				thingadapter = new InfoSpinnerAdapter(basicActivity, thinglist,
						R.layout.simple_list_item) {
					@Override
					protected void setText(TextView textView, int position) {
						StructureThing info = (StructureThing) getItem(position);
						textView.setText(info.getStructureType()+"-"+info.getStructureName()+"  "+Converter.FloatToMilestoneNo(info.getStake()));
					}
				};
				gzw_spinner.setAdapter(thingadapter);
			}
			else{
				gzw_tab.setVisibility(View.GONE);
			}
		}
		}
		/**
		 * Each main-cause pick loads its sub causes from T_Project_TF_Type where TFParentTypeId
		 * equals the picked item's _id; tufaNameListener receives them.
		 */
		private AdapterView.OnItemSelectedListener typeSelectedListener = new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String parentid = ((TufaTypeInfo)parent.getSelectedItem()).get_id()+"";
				String where = "TFParentTypeId="+parentid;
				Bundle args = new Bundle();
				args.putString(LocalDataLoader.TABLE_NAME, "T_Project_TF_Type");
				args.putString(LocalDataLoader.SELECT, where);
				new LocalDataLoader(basicActivity, args,TufaTypeInfo.class, tufaNameListener);	
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		};
		/**
		 * Wraps the loaded rows in an adapter and hands it to mHandler with what 3, so the spinner
		 * is set through the handler's looper.
		 */
		private LocalDataLoader.OnExcuteEndListener tufaNameListener = new LocalDataLoader.OnExcuteEndListener() {

			@Override
			public void onExcuteEnd(List<Object> infos) {
				nameAdapter = new tufaTypeNameAdapter(infos);
				mHandler.sendEmptyMessage(3);
				
			}
		};
		/**
		 * Spinner adapter over TufaTypeInfo rows that shows each name; a null list counts as
		 * empty, and item IDs are the rows' _id values.
		 */
		private class tufaTypeNameAdapter extends BaseAdapter{
			
			private List<Object> mdata;
			public tufaTypeNameAdapter(List<Object> data) {
				this.mdata = data;
			}
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if(null == convertView){
					convertView = LayoutInflater.from(basicActivity).inflate(R.layout.simple_spinner_item, parent, false);
				}
				String tufaTypeName = getItem(position).getTufaTypeName();
				TextView textView = (TextView)convertView;
				textView.setText(tufaTypeName);
				return convertView;
			}
			@Override
			public long getItemId(int position) {
				return getItem(position).get_id();
			}
			@Override
			public TufaTypeInfo getItem(int position) {
				return mdata!=null ? (TufaTypeInfo) mdata.get(position) : null;
			}
			@Override
			public int getCount() {				
				return mdata!=null ? mdata.size() : 0;
			}
		}
		
		/**
		 * Returns the first item whose name occurs inside zdyycontent, or 0 for null or no match.
		 * Items that are not TufaTypeInfo are skipped, and so are items with an empty name unless
		 * zdyycontent itself is empty. Example: a stored A:B with items X, A, C selects index 1
		 * when X's name does not occur in it.
		 */
		private int getTufaPosition(String zdyycontent, Adapter bigadpter) {
			if(zdyycontent==null){
				return 0;
			}
			int position = 0;
			for (int i = 0; i < bigadpter.getCount(); i++) {
				try{
				if(bigadpter.getItem(i) instanceof TufaTypeInfo){
					if("".equals(zdyycontent)||!"".equals(((TufaTypeInfo) bigadpter.getItem(i)).getTufaTypeName())){
					if(zdyycontent.trim().indexOf(((TufaTypeInfo) bigadpter.getItem(i)).getTufaTypeName())>-1){
						position = i;
						break;	
					}}
				}}catch(Exception e){
					e.printStackTrace();
				}
			}
			return position;
		}
		/**
		 * Sub-cause adapter built by tufaNameListener and installed by mHandler.
		 */
		private BaseAdapter nameAdapter;
		/**
		 * Builds the casualty summary from the seven count fields in a fixed order with unit
		 * labels; an empty field leaves just its label and unit. Example: 2 injured and nothing
		 * else gives 伤2（人）亡（人） followed by the remaining labels with empty counts. The text is
		 * also stored in zdyy and returned.
		 */
		private String onChangeNR(){
			String content="",ssrs,swrs,zlrs,zlcl,zdjl,shcl,lcsh;
			ssrs=zd_ssrs.getText().toString().trim();
			swrs=zd_swrs.getText().toString().trim();
			zlrs=zd_zlrs.getText().toString().trim();
			zlcl=zd_zlcl.getText().toString().trim();
			zdjl=zd_zdjl.getText().toString().trim();
			shcl=zd_shcl.getText().toString().trim();
			lcsh=zd_lcsh.getText().toString().trim();
			content="伤"+ssrs+"（人）"+"亡"+swrs+"（人）"+"损坏车辆"+shcl+"（辆）"+"滞留人员"+zlrs+"（人）"
					+"滞留车辆"+zlcl+"（辆）"+"拥堵情况"+zdjl+"（公里）"+"路产损失"+lcsh+"（万元）";
			zdyy=content;
			return zdyy;
		}
		/**
		 * Last summary built by onChangeNR.
		 */
		private String zdyy="";
}
