/*
 * Runs one law-enforcement inspection session, either a road patrol or a service area check as
 * chosen by flag, plus a nearby-construction view. The current road, direction and stake live in
 * mMilestoneInfo, filled either by milestone monitor service callbacks (auto mode) or from the
 * road spinner, direction spinner and stake field (manual mode). Callbacks never touch widgets;
 * they store values and post MSG_* messages to mHandler, which updates the widgets and calls
 * listStructureThings. That method fills the one ListView with check items, service areas from
 * T_Sys_Structure or construction rows cached there from an HTTP reply. The static isstart and
 * mainid tie a session's log across fragment instances until the exit dialog uploads it.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw;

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
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.fragment.TaskRoadMaintainAddOrUpdateFragment;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;
import com.welberel.highway2.app.base.service.IRequestResultListener;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.base.service.MilestoneMonitorServiceProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.StructureThing;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsRoad_Detail;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsRoad_Main;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsService_Main;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.ZhifaCheckType;
import com.welberel.highway2.app.feature.cheak.enforcelaw.log.bo.T_Log_subLevel;
import com.welberel.highway2.app.feature.cheak.enforcelaw.roadInspection.adapter.RoadcheakxiangmuAdapter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.roadInspection.bo.T_InsRoad_Item;
import com.welberel.highway2.app.feature.cheak.enforcelaw.roadInspection.fragment.FragmentRoadPatrolLoaction;
import com.welberel.highway2.app.feature.cheak.enforcelaw.roadInspection.fragment.RoadCheckjianchadengjiFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.bo.ServiceProject;
import com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.fragment.FragmentServiceAreaLoaction;
import com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.fragment.Serviceareazhifafragment;
import com.welberel.highway2.app.feature.constructuredata.ConstructAdapter;
import com.welberel.highway2.app.feature.constructuredata.StructureThingAdapter;
import com.welberel.highway2.app.feature.constructuredata.servicearea.ServiceAreaListcopyAdapter;
import com.welberel.highway2.app.feature.tool.NotetakingFragment;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment.FragmentConstructLoaction;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.ConstructInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.util.ApkInstaller;
import com.welberel.highway2.app.util.ttx.TextToSpeakerUtil;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP replies come back through the inherited ParserAndProcessData and onRequestFail hooks. The
 * int "index" in each request's params picks the branch that handles it. Every constructor
 * inflates the same layout, fragment_mywork_zhifa.
 */
@SuppressLint("ShowToast")
@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class ZhifajianchacopyFragment extends OBHttpCommFragement {

	/**
	 * Static, so it is shared by every instance. True while a session is open; onActivityCreated
	 * sets it and the exit dialog's confirm button clears it. While it is true, back navigation
	 * asks for confirmation, and onResume picks the stop-patrol button text.
	 */
	public static boolean isstart = false;
	private RelativeLayout txtMenuTitle;
	private Button btn_start_record;
	private Button speed_text_btn;
	ImageView search_btn;
	private TextView patrol_log;
	private TextView tvNotice;
	/**
	 * Static id of the session's main log record, a UUID wrapped in braces. It is created once per
	 * session in onActivityCreated and then used for saveLogmain, uploadalllog, getallzirizhi and
	 * deletelog.
	 */
	public static String mainid;
	private Spinner  spRoadName;	
	private Spinner spRoadDir;
	private EditText license_no;
	private EditText inspect_items;
	private EditText representative;
	
	/**
	 * Holds the stake either in K form such as K123+456 or as a plain number. stackKeyListener
	 * limits which characters can be typed.
	 */
	private EditText  edStackNum;// 桩号
	/**
	 * Text is the current list mode: "road", "service" or "construction". It starts as flag and is
	 * switched by the register, patrol log and road check buttons.
	 */
	private TextView type_flags;
	private ListView road_check_list;
	private LinearLayout road_name_lin;
	private LinearLayout road_dir_lin;
	private LinearLayout road_stack_lin;
	/**
	 * Reused table handle whose table name is reassigned before each use. It is replaced here and
	 * again in onActivityCreated.
	 */
	BasicTable bt;
	private TextView no_road_txt;
	private TextView btnAutoMode;
	private TextView btnRegister;
	private TextView btnRoadCheck;

	private TextView notetaking;
	private TextView btnList;
	
	private Button btnNewConstruction;

	
	private AlertDialog typeDialog;
	//语音合成对象
	private SpeechSynthesizer mTts;
	private InsRoad_Detail insRoad_detail;
	private InsRoad_Main upIns_road_main;
	/**
	 * Number of local main records with UploadState=0, filled by loadTaskCount and shown as a
	 * badge by lHandler.
	 */
	int localTaskCount ;
	String title;
	/**
	 * "road" or "service"; it picks the log name, the list content and the loader table. It is
	 * dereferenced with no null check, so the fragment must be built with a constructor that sets
	 * it.
	 */
	String flag;
	/**
	 * When true, a successful child-log upload reply (index 3) also navigates back.
	 */
	public boolean isback = false;
	/**
	 * True when editing an existing inspection. upIns_road_main and insRoad_detail then supply the
	 * road, direction and stake in place of live input.
	 */
	private boolean isUpdate = false;
	ApkInstaller mInstaller ;
	/**
	 * Only logs the synthesizer init result; a non-success code does not stop the fragment.
	 */
	private InitListener mTtsInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			Log.d(getRequestTag(), "InitListener init() code = " + code);
			if (code != ErrorCode.SUCCESS) {
        		Log.e("初始化失败,错误码：",code+"");
        	}
		}
	};


	/**
	 * Voice name that setParam applies in the cloud engine branch.
	 */
	private String voicer="xiaoyan";	
	/**
	 * Last buffering and playing percentages, written by mTtsListener.
	 */
	private int mPercentForBuffering = 0;
	private int mPercentForPlaying = 0;
	private TextToSpeakerUtil speakerUtil;
	
	/**
	 * setParam compares this with SpeechConstant.TYPE_CLOUD to choose cloud or local engine
	 * parameters.
	 */
	private String mEngineType = "cloud"; 
	/**
	 * Created lazily by refreshStructureThingList. When it is null or empty, the construction
	 * button and loadScreenData fetch fresh data from the server instead of re-listing.
	 */
	private StructureThingAdapter mStructureThingAdapter = null;
	
	/**
	 * Handle on T_Sys_Structure. onResume, processInfo and initConsView create it; onPause and
	 * onDestroy close it if it is open.
	 */
	private BasicTable mStructureThingTable = null;
	
	
	/**
	 * Both are reset to null before each listing.
	 */
	private StructureThing mLastStructureThing = null;
	private StructureThing mNewStructureThing = null;

	/**
	 * Static lock held while the structure adapter is created or refilled, so it is shared by all
	 * instances of this fragment.
	 */
	private static final Object Locker = new Object();
	
	/**
	 * Row limit passed to the construction query in initConsView.
	 */
	private static final int MAX_DISPLAY_ROWS = 10;
	
	/**
	 * Filled from structure_thing_type_array in initContent; entries are appended without
	 * clearing.
	 */
	private List<String> mDateTypeFilter = new ArrayList<String>();
	/**
	 * Adapter for the service area list, rebuilt on each service listing.
	 */
	private ServiceAreaListcopyAdapter serviceAreaListAdapter;
	private List<ServiceProject> mDatas = new ArrayList<ServiceProject>();
	/**
	 * Backing list of the road check item adapter. It holds ServiceProject rows from initListData
	 * and T_InsRoad_Item rows from index 4 replies.
	 */
	private List<Object> mDatasget = new ArrayList<Object>();
	private RoadcheakxiangmuAdapter roadCheckItemAdapter = null;
	/**
	 * Auto mode flag, starting true. When true, the service supplies the stake and the spinners
	 * and stake field are locked. switchAutoServiceMode changes it.
	 */
	private boolean enableAutoService = true;
	/**
	 * Bound while auto mode is on and set to null when it is switched off. onPause and onDestroy
	 * only touch it behind the enableAutoService check.
	 */
	private MilestoneMonitorServiceProvider mServiceProvider;
	/**
	 * Result of the last validateStackNum call.
	 */
	private boolean milestoneValid = true;
	private InfoSpinnerAdapter roaddiradapter;
	private InfoSpinnerAdapter roadadapter;
	private ConstructAdapter constructAdapter = null;
	/**
	 * Service areas from queryData; the click handler indexes it by list position, so it must be
	 * the same list the adapter shows.
	 */
	private List<StructureThing> structureThings=new ArrayList<StructureThing>();

	private List<ConstructInfo> list = new ArrayList<ConstructInfo>();
	/**
	 * Id for a new detail record. The two-argument constructor generates one, and each road item
	 * click outside update mode replaces it.
	 */
	private String MainId = null;
    

 
	/**
	 * Last raw stake string from refreshMilestoneInfo.
	 */
	private String mMilestoneNo = null;
	/**
	 * Road id and direction passed from the service callbacks to mHandler, which applies them to
	 * the spinners.
	 */
	private String mCurrentRoadID = null;

	
	/**
	 * Direction code, used directly as a spinner position. A value of 1 counts as the up direction
	 * in the construction query and the adapter.
	 */
	private int mCurrentRoadDir = 1;	

	/**
	 * Current location. Many handlers dereference it with no check, so initialMilestoneInfo must
	 * have run before the spinners fire selection events or items are clicked.
	 */
	private MilestoneInfo mMilestoneInfo = null;
	/**
	 * Last selected road position, or -1 before the first selection event.
	 */
	private int roadSeleCurrentIndex = -1;

	/**
	 * Leaves title and flag null.
	 */
	public ZhifajianchacopyFragment() {
		super(R.layout.fragment_mywork_zhifa, null);
	}
	
	/**
	 * Opens an existing inspection for editing. upmainid becomes MainId, isres sets isUpdate, and
	 * data and data1 are the stored main and detail records used to refill the widgets.
	 */
	public ZhifajianchacopyFragment(String title2, String flag2,boolean isres,String upmainid,InsRoad_Main data,InsRoad_Detail data1) {
		super(R.layout.fragment_mywork_zhifa, null);
		title = title2;
		flag = flag2;
		System.out.println("ZhifajianchacopyFragment"+title2);
		MainId = upmainid;
		isUpdate = isres;
		insRoad_detail = data1;
		upIns_road_main = data;
		
	}
	 /**
	  * Starts a new inspection with a fresh braces-wrapped UUID as MainId.
	  */
	 public ZhifajianchacopyFragment(String title2, String flag2) {
	        super(R.layout.fragment_mywork_zhifa, null);
	        MainId = "{"+UUID.randomUUID().toString() + "}";
	        title = title2;
	        flag = flag2;
	        System.out.println("ZhifajianchacopyFragment"+title2);
	    }
	/**
	 * The synthesizer has to exist before setParam, which dereferences mTts.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		speakerUtil=new TextToSpeakerUtil(basicActivity);
		mTts = SpeechSynthesizer.createSynthesizer(basicActivity, mTtsInitListener);
		mInstaller = new ApkInstaller(basicActivity) ;
		setParam();
		
	}
	/**
	 * Opens a session only when none is running, so re-creating the fragment during a session
	 * keeps the same mainid and log. It then sets the title, loads location info and routes the
	 * title bar's back button.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(!isstart){ //巡查尚未开始
			isstart = true;
			mainid = "{"+UUID.randomUUID().toString()+"}"; //随机生成主记录id
			// Log name: 服务区检查 for service, 道路巡查 for road, and an empty string for any other flag.
			String ui = "";
			if(flag.equals("service")){
				ui = "服务区检查";
			}else if(flag.equals("road")){
				ui = "道路巡查";
			}
			// A new inspection logs with the current milestone info. An edit logs with the
			// original inspection time from the stored main record.
			if(!isUpdate){
				saveLogmain(mMilestoneInfo,ui,"执法检查",mainid);
			}else{
				saveLogmainBytime(null, ui, "执法检查", mainid, upIns_road_main.getInsTime());
			}

		}
		  setTitle(title);
		  
		  initialMilestoneInfo();
		  
		  // Does the same as onBackPressed: while a session is open, the user must confirm before
		  // leaving.
		  setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
              @Override
              public void onclick() {
                  if (isstart) {
                      exitClicked();
                  }else {
                      back();
                  }

              }
          });
		// bt is switched to T_InsRoad_Item here, after initContent has used it for the inspect_cp
		// tables.
		bt = new BasicTable(basicActivity,"T_InsRoad_Item");
	}
	
	/**
	 * Ignores the message's contents. On every message it registers the title bar action that
	 * opens the local record list for the current flag, then shows localTaskCount. loadTaskCount
	 * posts to it once its count is ready.
	 */
	private Handler lHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			setOnUnhandleClickListener(new TitleBar.OnUnhandleButtonClickListener() {
					
					@Override
					public void onclick() {
						if(flag.equals("service")){
                            startFragment(new FragmentServiceAreaLoaction(), true, "FragmentServiceAreaLoaction", "WorkNoteFragment");
						}else if(flag.equals("road")){
							startFragment(new FragmentRoadPatrolLoaction(), true, "FragmentRoadPatrolLoaction", "WorkNoteFragment");
						}
					}
				});
				
				setUnhandleCount(localTaskCount);
		};
	};
	
	/**
	 * Sets mMilestoneInfo in one of two ways. With no provider, or a provider with no current
	 * info, it builds a new object from the widgets: direction is the spinner position, the stake
	 * is parsed only from non-empty text, and road fields are copied only when a road is selected.
	 * Otherwise it adopts the provider's object, pushes its values into the widgets and reads them
	 * back. Any exception in that path is swallowed, leaving the object partly updated.
	 */
	public void initialMilestoneInfo() {
		MilestoneInfo milestoneInfo = mServiceProvider == null ? null : mServiceProvider.getmCurrentMilestoneInfo();
		if(milestoneInfo == null) {
			mMilestoneInfo = new MilestoneInfo();
			mMilestoneInfo.setRoadDirection(spRoadDir.getSelectedItemPosition());
			
			String str = edStackNum.getText().toString();
			if(!"".equals(str)) {
				mMilestoneInfo.setMilestoneNo(Converter.MilestoneNoToFloat(str));
			}
			
			RoadInfo curRoad = (RoadInfo) spRoadName.getSelectedItem();
			if(curRoad != null) {
				mMilestoneInfo.setRoadCode(curRoad.getRoadCode());
				mMilestoneInfo.setRoadId(curRoad.getRoadID());
				mMilestoneInfo.setRoadName(curRoad.getRoadName());
			}
		} else {
			
			mMilestoneInfo = milestoneInfo;
		
			try{
			// Maps the road id to an adapter position: 0 for a null id, -1 for an unknown one.
			spRoadName.setSelection(getRoadSpinnerSelection(mMilestoneInfo.getRoadId()));
			spRoadDir.setSelection(mMilestoneInfo.getRoadDirection());
			RoadInfo selectedRoad = (RoadInfo) spRoadName.getSelectedItem();
			mMilestoneInfo.setRoadName(selectedRoad.getRoadName());
			
			// Writes the stake into the field as text, then parses it back. That way
			// mMilestoneInfo holds exactly what the field shows.
			edStackNum.setText(Converter.FloatToMilestoneNo(milestoneInfo.getMilestoneNo()));
			
			mLastStructureThing = null;
			mNewStructureThing = null;
			String milestoneStr = edStackNum.getText().toString();
			// An empty field returns here, so the stake and the road fields keep the provider's
			// values.
			if(milestoneStr == null || milestoneStr.equals(""))
				return;
			
			// Stays 0 when the text cannot be parsed.
			Float milestoneNo = (float) 0;
			if(milestoneStr.length() > 0) {
				try {
					milestoneNo = Converter.MilestoneNoToFloat(milestoneStr);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			mMilestoneInfo.setMilestoneNo(milestoneNo);
			mMilestoneInfo.setRoadCode(selectedRoad.getRoadCode());
			mMilestoneInfo.setRoadId(selectedRoad.getRoadID());
			mMilestoneInfo.setRoadName(selectedRoad.getRoadName());
			mMilestoneInfo.setRoadDirection(spRoadDir.getSelectedItemPosition());
			}catch(Exception e) {
				
			} ;
		}
	
	
	}

	@Override
	protected void onBackPressed() {//巡查进行中时先确认退出
		if(isstart){
			exitClicked();
		}else {
			super.onBackPressed();
		}

	}


	/**
	 * Turns the voice toggle off and releases the speaker before teardown. The provider is unbound
	 * only in auto mode, because switching to manual mode already dismissed it and set it to null.
	 */
	public void onDestroy() {
		isSpeed = false;
		speed_text_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.addyuyindefault));
			
			speakerUtil.release();
			
			// 关闭服务并解绑
			if (enableAutoService) {
				mServiceProvider.dismissService();
				
				removeRequestResultListener(mRequestResultListener);
				
			}
			
			if(mStructureThingTable != null && mStructureThingTable.isOpen()) {
				mStructureThingTable.close();
			}
				super.onDestroy();
	}
    

	/**
	 * Binds every view and listener. switchAutoServiceMode needs both spinner adapters and
	 * edStackNum, so its call must stay after they are created. Road fragments also build the
	 * check item list here, and in update mode restore the stored road, direction and stake.
	 */
	@Override
	protected void initContent() {
		String searchKey = "";
		
		try {
			searchKey = URLEncoder.encode(GlobalData.getInstance().getUserInfo().getUserID(), "UTF-8");
			searchKey = URLEncoder.encode("道路巡查", "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
        no_road_txt = (TextView) findViewByID(R.id.no_road_txt);
		
        tvNotice = (TextView) findViewByID(R.id.service_state_label);
        
        road_name_lin = (LinearLayout) findViewByID(R.id.road_name_lin);
        road_dir_lin = (LinearLayout) findViewByID(R.id.road_dir_lin);
        road_stack_lin = (LinearLayout) findViewByID(R.id.road_stack_lin);
		road_check_list = (ListView) findViewByID(R.id.road_Check_item);
		road_check_list.setDivider(null);
		btn_start_record = (Button) findViewByID(R.id.btn_start_record);
		btn_start_record.setOnClickListener(clickListener);
		speed_text_btn = (Button) findViewByID(R.id.speed_text_btn);
		speed_text_btn.setOnClickListener(clickListener);
		search_btn = (ImageView) findViewByID(R.id.search_btn);
		search_btn.setOnClickListener(clickListener);
		type_flags = (TextView) findViewByID(R.id.type_flags);
		// The list mode starts out matching the fragment's kind.
		type_flags.setText(flag);
		license_no = (EditText) findViewByID(R.id.license_no);
		representative = (EditText) findViewByID(R.id.representative);
		spRoadDir = (Spinner) findViewByID(R.id.sp_roadcheck_roaddir);
		List<String> dirs = new ArrayList<String>();
        // The order of this array matters. A spinner position is stored as the road direction, and
        // a direction from the service is used as a spinner position.
        String[] roadLineDirs = getResources().getStringArray(R.array.road_line_direction_2);
        for (String roadLineDir : Arrays.asList(roadLineDirs)) {
        	dirs.add(roadLineDir);
		}
        // Each direction entry is shown by its toString text.
        roaddiradapter = new InfoSpinnerAdapter(basicActivity, dirs, R.layout.roadcheck_spinner_item_xin) {
			
			@Override
			protected void setText(TextView txtView, int position) {
				txtView.setText(getItem(position).toString());
			}
		};
		spRoadDir.setAdapter(roaddiradapter);
		
		btnNewConstruction =(Button) findViewByID(R.id.btn_new_construction);
		btnNewConstruction.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startFragment(new TaskRoadMaintainAddOrUpdateFragment(1), true, "TaskRoadMaintainAddOrUpdateFragment", "WorkNoteFragment");

			}
		});
		
		spRoadName = (Spinner) findViewByID(R.id.sp_roadcheck_roadname);
		// Road list adapter from the base class; getRoadSpinnerSelection searches its positions.
		roadadapter = (InfoSpinnerAdapter) getRoadInfoAdpter(R.layout.roadcheck_spinner_item_xin);
		spRoadName.setAdapter(roadadapter); 

		spRoadName.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The first selection event, while no index is stored yet (-1), only records the
				// position. Construction data is reloaded only in construction mode and only when
				// the road actually changed.
				if(roadSeleCurrentIndex == -1) {
					roadSeleCurrentIndex = position;
				}
				// mMilestoneInfo must already exist here. The shared basicActivity.datas and the
				// structure adapter are cleared so rows from the previous road do not remain.
				RoadInfo selectedRoad = (RoadInfo) parent.getItemAtPosition(position);
				mMilestoneInfo.setRoadName(selectedRoad.getRoadName());
				mMilestoneInfo.setRoadCode(selectedRoad.getRoadCode());
				mMilestoneInfo.setRoadId(selectedRoad.getRoadID());
				basicActivity.datas.clear();
				if(mStructureThingAdapter != null) {
					mStructureThingAdapter.clear();
				}
				if("construction".equals(type_flags.getText()) && roadSeleCurrentIndex != position) {
					loadScreenData();
				}
				roadSeleCurrentIndex = position;
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
        // Each click flips between auto and manual mode.
        btnAutoMode = (TextView) findViewByID(R.id.btn_road_check_main_auto);
        btnAutoMode.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switchAutoServiceMode(!enableAutoService);
			}
		});
        btnRegister = (TextView) findViewByID(R.id.btn_road_check_main_register);
        // The menu title is hidden here; only the construction listing shows it.
        txtMenuTitle = (RelativeLayout) findViewByID(R.id.menuTitle);
        txtMenuTitle.setVisibility(View.GONE);
        // Switches to road mode, checks the stake and re-lists.
        btnRegister.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				type_flags.setText("road");
				setMilestoneInfo();
				listStructureThings();
				
			}
		});
        btnRoadCheck = (TextView) findViewByID(R.id.btn_road_check_main_check);
        // Switches to construction mode. It fetches from the server only when no construction rows
        // are loaded yet; otherwise it re-lists from the local table.
        btnRoadCheck.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				type_flags.setText("construction");
				setMilestoneInfo();
				if (mStructureThingAdapter == null||mStructureThingAdapter.getCount()<=0) {

					loadScreenData();
				}else {
					listStructureThings();
				}
				
			}
		});
        notetaking = (TextView) findViewByID(R.id.btn_road_check_main_notetaking);
        notetaking.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startFragment(new NotetakingFragment(), true, "NotetakingFragment", "WorkNoteFragment");
			}
		});
        btnList = (TextView) findViewByID(R.id.btn_road_check_main_list);
        btnList.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chooser dialog is built once and reused. Positions 0, 1 and 2 open the
				// service area, construction and road patrol lists, so they follow the order of
				// R.array.data_type.
				if(typeDialog == null){
					AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity);
					ArrayAdapter adapter = ArrayAdapter.createFromResource(basicActivity,R.array.data_type, R.layout.myspinner2);
					
					builder.setAdapter(adapter,new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int position) {
							 switch (position) {
							case 0:
								startFragment(new FragmentServiceAreaLoaction(), true, "FragmentServiceAreaLoaction", "WorkNoteFragment");
								break;
							case 1:
								startFragment(new FragmentConstructLoaction(), true, "FragmentConstructLoaction", "WorkNoteFragment");
								break;
							case 2:
								startFragment(new FragmentRoadPatrolLoaction(), true, "FragmentRoadPatrolLoaction", "WorkNoteFragment");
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
        patrol_log.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				type_flags.setText("service");
				setMilestoneInfo();
				listStructureThings();
			}
		});
        edStackNum = (EditText) findViewByID(R.id.ed_stack_num);
        edStackNum.setKeyListener(stackKeyListener);
        String[] dataTypes = getResources().getStringArray(R.array.structure_thing_type_array);
        for(String type : dataTypes) {
        	mDateTypeFilter.add(type);
        }
        // Applies the starting mode (auto) to the widgets and binds the service.
        switchAutoServiceMode(enableAutoService);
        
        setOnMenuButtonClickListener(null);
        // Table name is left null here; initListData sets it before each query.
        bt=new BasicTable(basicActivity, null);
		// Only road fragments build the check item list in this method.
		if(flag.equals("road")){
			
			initListData();
			roadCheckItemAdapter = new RoadcheakxiangmuAdapter(HighwayApplication.getInstance(), basicActivity, mDatasget);
			road_check_list.setAdapter(roadCheckItemAdapter);
			road_check_list.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					try{
						ServiceProject programa = (ServiceProject) parent.getItemAtPosition(position);
						// The else below belongs to the inner if, so both the new and the edit
						// branch run only after validateStackNum passes. An invalid stake shows
						// its error dialog instead.
						if(validateStackNum())
							if(!isUpdate){
								MainId = "{"+UUID.randomUUID().toString() + "}";
								getCurrentMilestoneInfo();
								// The detail string has four comma-joined fields: two fixed 未知
								// placeholders, the item name and the item id.
								startFragment(new RoadCheckjianchadengjiFragment(mMilestoneInfo,"未知,未知,"+programa.getName()+","+programa.getId(),MainId,false), true, "DialogFragmentServiceAreaAddPic", "WorkNoteFragment");
							}else {
								// In edit mode the location comes from the stored main record
								// rather than the widgets, and the MainId given to the constructor
								// is reused.
								spRoadName.setSelection(getRoadSpinnerSelection(upIns_road_main.getRoadId()));
								RoadInfo selectedRoad = (RoadInfo) spRoadName.getSelectedItem();
								mMilestoneInfo.setMilestoneNo(Converter.MilestoneNoToFloat(upIns_road_main.getStartLocation()));
								mMilestoneInfo.setRoadCode(selectedRoad.getRoadCode());
								mMilestoneInfo.setRoadId(selectedRoad.getRoadID());
								mMilestoneInfo.setRoadName(selectedRoad.getRoadName());
								mMilestoneInfo.setRoadDirection(getStringSpinnerSelectedPosition(upIns_road_main.getDirection(),spRoadDir));
								
								startFragment(new RoadCheckjianchadengjiFragment(mMilestoneInfo,"未知,未知,"+programa.getName()+","+programa.getId(),MainId,true,insRoad_detail), true, "DialogFragmentServiceAreaAddPic", "WorkNoteFragment");
							}
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
			});
			// Auto mode is on at this point, so performClick turns it off. That stops the service
			// from overwriting the restored road, direction and stake, and unlocks the widgets.
			if (isUpdate) {
				btnAutoMode.performClick();
				spRoadName.setSelection(getRoadSpinnerSelection(upIns_road_main.getRoadId()));
				spRoadDir.setSelection(getStringSpinnerSelectedPosition(upIns_road_main.getDirection(),spRoadDir));
				float stack=0;
				// A stored start location may be in K form or a plain number; both become a float.
				// If parsing fails the field shows 0.0; a value of 12.5 is shown as 12.5.
				if (upIns_road_main.getStartLocation().startsWith("K")) {
					try {
						stack=Converter.MilestoneNoToFloat(upIns_road_main.getStartLocation());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else {
					try {
						stack=Float.parseFloat(upIns_road_main.getStartLocation());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				
				edStackNum.setText(""+stack);

			}
		}
	}

	/**
	 * The back key always opens the exit dialog and consumes the event, whether or not a session
	 * is open.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out.println(keyCode+"keyCode");
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			exitClicked();
			return true;
			
		}  else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Reads in two steps. First it finds top-level types named 道路巡查 with pcode 0, then the child
	 * types whose pcode equals that parent's code. Each child becomes a ServiceProject whose id is
	 * its list position, not its database code.
	 */
	private void initListData() {
        mDatasget.clear();
		bt.setTableName("inspect_cp_type");
    List<Object> list=new ArrayList<Object>();
    if(bt.open()){
        try {
            bt.beginTransaction();
            Cursor c=bt.select("typeName='"+"道路巡查"+"' and pcode='0'");
            while(c.moveToNext())
            {
            	ZhifaCheckType rs=new ZhifaCheckType();
            	rs.fromCursor(c);
				 // list is replaced on each parent row, so if several parents match, only the last
				 // parent's children are kept.
				 list=bt.toObjectList(bt.select("pcode='"
							+ rs.getCode() + "'"), ZhifaCheckType.class);
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            bt.setTransactionSuccessful();
            bt.endTransaction();
            bt.close();
        }
    }

    if (list != null && list.size() > 0) {
        bt.setTableName("inspect_cp_list");
 
            if (bt.open()) {
                bt.beginTransaction();
           
                try {
                    for (int i = 0; i < list.size(); i++) {
                    	List<Object> zhifaclist = new ArrayList<Object>();
                    	List<Object> zhifaclist2 = new ArrayList<Object>();
                    	ZhifaCheckType rs=(ZhifaCheckType) list.get(i);
                        Log.e(getTag(),rs.getTypeName());
                        ServiceProject program = new ServiceProject();
                        program.setName(rs.getTypeName());
                        // The id is the list position i, and the click handlers send this id in
                        // the detail string.
                        program.setId(i);
                        mDatasget.add(program);
 

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    bt.setTransactionSuccessful();
                    bt.endTransaction();
                    bt.close();
                }
            } 
    } 
    System.out.println("mDatasget.size()"+mDatasget.size());
	}

	/**
	 * The start button is hidden, though its text is still set from isstart. The structure table
	 * and the auto-mode service binding are re-created on every resume and released in onPause.
	 */
	@Override
	public void onResume() {
		super.onResume();
		btn_start_record.setVisibility(View.GONE);
		if(isstart){
			btn_start_record.setText("停止\n巡查");
		}else{
			btn_start_record.setText("开始\n巡查");
		}
		mStructureThingTable = new BasicTable(basicActivity, "T_Sys_Structure");
		if (enableAutoService) {
			mServiceProvider = getMilestoneMonitorServiceProvider(mRequestResultListener);
			mServiceProvider.onBindService();
		}
	}

	/**
	 * Undoes onResume: unbinds the service in auto mode and closes the structure table.
	 */
	@Override
	public void onPause() {
		if (enableAutoService) {
			mServiceProvider.dismissService();
			removeRequestResultListener(mRequestResultListener);
		}
		if(mStructureThingTable != null && mStructureThingTable.isOpen()) {
			mStructureThingTable.close();
		}
		super.onPause();
	}

	/**
	 * Copies the widgets into mMilestoneInfo. An empty stake returns with nothing copied; an
	 * unparsable stake is stored as 0. A road must be selected, because its fields are read with
	 * no null check.
	 */
	private void getCurrentMilestoneInfo() {
        String milestoneStr = edStackNum.getText().toString();
        if(milestoneStr == null || milestoneStr.equals("")){
            return;
        }
        Float milestoneNo = (float) 0;
        if(milestoneStr.length() > 0) {
            try {
                milestoneNo = Converter.MilestoneNoToFloat(milestoneStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
		
		RoadInfo road = (RoadInfo) spRoadName.getSelectedItem();
		mMilestoneInfo.setMilestoneNo(milestoneNo);
		mMilestoneInfo.setRoadCode(road.getRoadCode());
		mMilestoneInfo.setRoadId(road.getRoadID());
		mMilestoneInfo.setRoadName(road.getRoadName());
		mMilestoneInfo.setRoadDirection(spRoadDir.getSelectedItemPosition());
	}
	/**
	 * One listener for three buttons. The voice button toggles isSpeed; turning it off stops both
	 * the synthesizer and the speaker util, and turning it on re-lists so rows can be announced.
	 * The search button validates the stake and re-lists.
	 */
	private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.btn_start_record:
                break;
            case R.id.speed_text_btn:
                if (isSpeed) {
                    isSpeed = false;

                    speed_text_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.addyuyindefault));
                    mTts.stopSpeaking();
                    speakerUtil.stopSpeak();
                } else {
                    isSpeed = true;
                    speed_text_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.addyuyinselect));
                }
                if (mStructureThingAdapter != null) {
                    mStructureThingAdapter.setisSpeed(isSpeed);
                    if (isSpeed)
                        listStructureThings();
                }

                break;
            case R.id.search_btn:
                setMilestoneInfo();

                if (isSpeed) {
                    if (mStructureThingAdapter != null)
                        mStructureThingAdapter.setisSpeed(true);
                }
                listStructureThings();
                break;


            default:
                break;
            }
        }
    };
    
    /**
     * Voice announcement switch, passed on to the structure adapter.
     */
    private boolean isSpeed = false;

	/**
	 * Main refresh. It first syncs mMilestoneInfo from the widgets. A road fragment always takes
	 * the road branch, whatever type_flags says. Other fragments list service areas or
	 * construction rows according to type_flags. For non-road fragments an empty stake counts as
	 * 0.
	 */
	private void listStructureThings() {
			
		mLastStructureThing = null;
		mNewStructureThing = null;
		String milestoneStr = edStackNum.getText().toString();
		if(milestoneStr == null)
			return;

		// The non-short-circuit & always evaluates flag.equals, so flag must be non-null even when
		// the stake text is present.
		if(milestoneStr.equals("") & flag.equals("road")) {
			return;
		}
	
		Float milestoneNo = (float) 0;
		if(milestoneStr.length() > 0) {
			try {
				milestoneNo = Converter.MilestoneNoToFloat(milestoneStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		RoadInfo road = (RoadInfo) spRoadName.getSelectedItem();
		mMilestoneInfo.setMilestoneNo(milestoneNo);
		if (road != null) {
            mMilestoneInfo.setRoadCode(road.getRoadCode());
            mMilestoneInfo.setRoadId(road.getRoadID());
            mMilestoneInfo.setRoadName(road.getRoadName());
        }
		mMilestoneInfo.setRoadDirection(spRoadDir.getSelectedItemPosition());
        // The road list adapter is only built once; after that it is just notified. This listener
        // matches the one in initContent but does not validate the stake.
        if(flag.equals("road")) {
			Log.i(getRequestTag(), "flag.equals(\"road\"");
            txtMenuTitle.setVisibility(View.GONE);
            if (roadCheckItemAdapter != null) {
                roadCheckItemAdapter.notifyDataSetChanged();
            } else {
                roadCheckItemAdapter = new RoadcheakxiangmuAdapter(HighwayApplication.getInstance(), basicActivity, mDatasget);
                road_check_list.setAdapter(roadCheckItemAdapter);
                road_check_list.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            ServiceProject programa = (ServiceProject) parent.getItemAtPosition(position);

							if(!isUpdate){
								MainId = "{"+UUID.randomUUID().toString() + "}";
								getCurrentMilestoneInfo();
								startFragment(new RoadCheckjianchadengjiFragment(mMilestoneInfo,"未知,未知,"+programa.getName()+","+programa.getId(),MainId,false), true, "DialogFragmentServiceAreaAddPic", "WorkNoteFragment");
							}else {
								spRoadName.setSelection(getRoadSpinnerSelection(upIns_road_main.getRoadId()));
								RoadInfo selectedRoad = (RoadInfo) spRoadName.getSelectedItem();
								mMilestoneInfo.setMilestoneNo(Converter.MilestoneNoToFloat(upIns_road_main.getStartLocation()));
								mMilestoneInfo.setRoadCode(selectedRoad.getRoadCode());
								mMilestoneInfo.setRoadId(selectedRoad.getRoadID());
								mMilestoneInfo.setRoadName(selectedRoad.getRoadName());
								mMilestoneInfo.setRoadDirection(getStringSpinnerSelectedPosition(upIns_road_main.getDirection(),spRoadDir));

								startFragment(new RoadCheckjianchadengjiFragment(mMilestoneInfo,"未知,未知,"+programa.getName()+","+programa.getId(),MainId,true,insRoad_detail), true, "DialogFragmentServiceAreaAddPic", "WorkNoteFragment");
							}
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else
        if(type_flags.getText().equals("service")) {
        	txtMenuTitle.setVisibility(View.GONE);
            structureThings.clear();
        	if (road != null) {
                structureThings=queryData(milestoneNo.floatValue(), road.getRoadID());
                if(structureThings != null){
                    serviceAreaListAdapter = new ServiceAreaListcopyAdapter(HighwayApplication.getInstance(),getActivity(),
                            structureThings);
                    road_check_list.setAdapter(serviceAreaListAdapter);
                    road_check_list.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            String typename = type_flags.getText() + "";//记录的类型
                            // The row is taken from structureThings by position; this is the list
                            // the adapter was built from.
                            StructureThing serice = (StructureThing) structureThings.get(position);
                            String companyname = serice.getOrganName() + "";
                            if ("".equals(companyname.trim())) {
                                Toast.makeText(basicActivity, "该桩号没有对应的服务公司", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            String placename = serice.getStructureName() + "";
                            String id1 = serice.getStrucID() + "";
                            if ("".equals(companyname) || "".equals(placename)) {
                                Toast.makeText(basicActivity, "公司名称或服务区名称不能为空!", Toast.LENGTH_SHORT).show();
                            } else {
                            	mMilestoneInfo.setMilestoneNo(serice.getStake());
                                // The location sent along uses the service area's own stake. The
                                // detail string has the form company,place-id,0,0.
                                startFragment(new Serviceareazhifafragment(mMilestoneInfo,companyname + "," + placename + "-" + id1 + ",0,0",0), true, "Serviceareazhifafragment", "WorkNoteFragment");
                            }
                        }
                    });
                }
            }

        } else if(type_flags.getText().equals("construction")){
            		txtMenuTitle.setVisibility(View.VISIBLE);
            		initMaintainDynamicInfos();
            		initConsView();
        }
	}

	/**
	 * Applies a mode. In auto mode it uses the locked spinner item layouts and binds the service.
	 * In manual mode it uses editable layouts, posts an empty notice, unbinds and drops the
	 * service. The spinners and stake field are clickable only in manual mode.
	 */
	public void switchAutoServiceMode(boolean isOnline) {
		    enableAutoService = isOnline;
			 
		 
			if(enableAutoService) {
                edStackNum.setHint("自动转换桩号");
                roadadapter.setlayoutid(R.layout.roadcheck_spinner_item_xin);
				roadadapter.notifyDataSetChanged();
                roaddiradapter.setlayoutid(R.layout.roadcheck_spinner_item_xin);
                roaddiradapter.notifyDataSetChanged();
			} else {
                edStackNum.setHint("手动输入桩号");
                roadadapter.setlayoutid(R.layout.road_spinner_item2);
                roadadapter.notifyDataSetChanged();
                roaddiradapter.setlayoutid(R.layout.road_spinner_item2);
                roaddiradapter.notifyDataSetChanged();
                edStackNum.setEnabled(true);
				edStackNum.requestFocus();
			}
			
			if(enableAutoService) {
				mServiceProvider = getMilestoneMonitorServiceProvider(mRequestResultListener);
				mServiceProvider.onBindService();
			} else	{
				if(mServiceProvider != null) {
					// mHandler acts only on the exact off-road notice, so this empty notice
					// changes nothing on screen.
					Message message  = new Message();
					message.setTarget(mHandler);
					message.what = MSG_NOTICE;
					Bundle data = new Bundle();
					data.putString("notice", "");
					message.setData(data);
					message.sendToTarget();
					mServiceProvider.dismissService();
					mServiceProvider = null;
					
					removeRequestResultListener(mRequestResultListener);
				}
			}
			if(btnAutoMode != null) {
				if(enableAutoService) {
					btnAutoMode.setText("停止获取");
					btnAutoMode.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan_red));
				}
				 else 
				{
					btnAutoMode.setText("自动获取");
					btnAutoMode.setBackgroundDrawable(getResources().getDrawable(R.drawable.road_check_yuan));
					// Showing the road spinner again undoes the off-road hiding done by
					// MSG_NOTICE.
					spRoadName.setVisibility(View.VISIBLE);
				}
			}
			
			// Null checks allow this method to run from onGpsEnabled as well.
			if(spRoadName != null)
				spRoadName.setClickable(!enableAutoService);
			if(spRoadDir != null)
				spRoadDir.setClickable(!enableAutoService);
			
			if(edStackNum != null)
				edStackNum.setEnabled(!enableAutoService);
			
			if(mStructureThingAdapter != null) {
				mStructureThingAdapter.clear();
				mStructureThingAdapter.notifyDataSetChanged();
			}
	}

	/**
	 * Gets location from the milestone monitor service. Each callback only stores values in fields
	 * and posts messages; mHandler makes the widget changes.
	 */
	private IRequestResultListener mRequestResultListener 
	= new IRequestResultListener() {
		// 返回查询到的桩号信息
		
		@Override
		public void onRequestResult(MilestoneInfo milestoneInfo) {
			if(milestoneInfo == null)
				return;
			
			mMilestoneInfo = milestoneInfo;
			// Road and direction are posted only when the info has a road id; the stake is posted
			// every time.
			if(!TextUtils.isEmpty(mMilestoneInfo.getRoadId())) {
                mCurrentRoadID = mMilestoneInfo.getRoadId();
                mHandler.sendEmptyMessage(MSG_ROAD_NAME);

                mCurrentRoadDir = mMilestoneInfo.getRoadDirection();
                mHandler.sendEmptyMessage(MSG_ROAD_DIR);
			}
			Message message = new Message();
			message.setTarget(mHandler);
			message.what = MSG_STACK;
			
			Bundle data = new Bundle();
			try {
				// If formatting throws, the bundle has no "stack" entry, and the handler's
				// setText(null) clears the field.
				data.putString("stack", Converter.FloatToMilestoneNo(mMilestoneInfo.getMilestoneNo()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			message.setData(data);
			message.sendToTarget();			
		}
		

		// 刷新路线信息
		public void refreshRoadLineInfo(String roadID, int roadDirection, String roadName) {
			if(!enableAutoService)
				return;
			mCurrentRoadID = roadID;
			mCurrentRoadDir = roadDirection;
			mHandler.sendEmptyMessage(MSG_ROAD_NAME);
			mHandler.sendEmptyMessage(MSG_ROAD_DIR);
			
			BasicTable table = new BasicTable(basicActivity, "T_Sys_RoadInfo");
			if(table.open()) {
				try {
					String selection = "RoadID='"+roadID+"'";
					Cursor c = table.select(selection, null, null, null, false);
					List<Object> list = table.toObjectList(c, RoadInfo.class);
					if(list != null && list.size() > 0) {
						RoadInfo road = (RoadInfo) list.get(0);
						mMilestoneInfo.setRoadDirection(mCurrentRoadDir);
						mMilestoneInfo.setRoadId(mCurrentRoadID);
						mMilestoneInfo.setRoadName(road.getRoadName());
						mMilestoneInfo.setRoadCode(road.getRoadCode());
						if(mStructureThingAdapter != null) {
							mStructureThingAdapter.setRoadDirection(mCurrentRoadDir == 1 ? true : false);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// With no stake known, only the road and direction updates are posted.
			if(mMilestoneInfo.getMilestoneNo() == null)
				return;

			Message message = new Message();
			message.setTarget(mHandler);
			message.what = MSG_STACK;
			
			Bundle data = new Bundle();
			try {
				data.putString("stack", Converter.FloatToMilestoneNo(mMilestoneInfo.getMilestoneNo()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			message.setData(data);
			message.sendToTarget();			
			
		}

		@Override
		public void refreshStructureThings(Bundle structureInfo) {
		}

		// Ignored in manual mode. A milestoneNo beginning with K is a stake: it is posted to the
		// field together with a notice, which says the road is not managed when its id is not in
		// the road spinner. Any other string is posted as the notice itself. A null milestoneNo
		// ends in the empty catch, and nothing is posted.
		@Override
		public void refreshMilestoneInfo(MilestoneInfo milestoneInfo, String milestoneNo) {
			if(!enableAutoService)
				return;			
			if(milestoneInfo != null)
			{
				mMilestoneInfo = milestoneInfo;
				mCurrentRoadID = mMilestoneInfo.getRoadId();
				mHandler.sendEmptyMessage(MSG_ROAD_NAME);

				mCurrentRoadDir = mMilestoneInfo.getRoadDirection();
				mHandler.sendEmptyMessage(MSG_ROAD_DIR);
			}
			
			mMilestoneNo = milestoneNo;
			try{
                if(mMilestoneNo.startsWith("K")){
                    Message message_stack = new Message();
                    message_stack.setTarget(mHandler);
                    message_stack.what = MSG_STACK;
                    Bundle data_stck = new Bundle();
                    data_stck.putString("stack", mMilestoneNo);
                    message_stack.setData(data_stck);
                    message_stack.sendToTarget();

                    Message message_notice = new Message();
                    message_notice.setTarget(mHandler);
                    message_notice.what = MSG_NOTICE;
                    Bundle data_notice = new Bundle();
                    // With no milestoneInfo the notice bundle stays empty, and mHandler then does
                    // nothing for it.
                    if(milestoneInfo != null) {
	                    Log.e("refreshMilestoneInfo", milestoneInfo.getRoadName()+"--"+milestoneInfo.getRoadCode());
						if(getRoadSpinnerSelection(milestoneInfo.getRoadId()) == -1	) {
	                    	data_notice.putString("notice", "未在管辖路段上...");
	                    } else {
	                    	data_notice.putString("notice","桩号自动匹配服务工作中...");
	                    }
                    }
                    message_notice.setData(data_notice);
                    message_notice.sendToTarget();
                } else {
                    Message message = new Message();
                    message.setTarget(mHandler);
                    message.what = MSG_NOTICE;
                    Bundle data = new Bundle();
                    data.putString("notice", milestoneNo);
                    message.setData(data);
                    message.sendToTarget();
                }
                
			}catch(Exception e){
				
			}

		}
		
		@Override
		public void onGpsEnabled(boolean isGPSEnabled) {
			// GPS going on or off turns auto mode on or off.
			switchAutoServiceMode(isGPSEnabled);
		}

		@Override
		public boolean onEnableGps(String strMsg) {
			return true;
		}
	};
	/**
	 * Applies posted location data to the widgets. Because every widget change happens here, each
	 * callback only has to post a message.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_NOTICE:
				String notice = msg.getData().getString("notice");
				// Only the exact off-road notice hides the road spinner and shows no_road_txt.
				// Switching to manual mode is what shows the spinner again.
				if(!"".equals(notice) && "未在管辖路段上...".equals(msg.getData().getString("notice", null))) {
					no_road_txt.setVisibility(View.VISIBLE);
					spRoadName.setVisibility(View.GONE);

				}
				
				break;
			case MSG_ROAD_NAME:
				// Unknown road ids are skipped. For a known id, the spinner is selected and the
				// name and id are read back from the selected item.
				if(getRoadSpinnerSelection(mCurrentRoadID) != -1) {
					spRoadName.setSelection(getRoadSpinnerSelection(mCurrentRoadID));
					RoadInfo road = (RoadInfo) spRoadName.getSelectedItem();
					mMilestoneInfo.setRoadName(road.getRoadName());
					mMilestoneInfo.setRoadId(road.getRoadID());
				}
				break;
			case MSG_ROAD_DIR:
				// The direction code is used directly as the spinner position.
				spRoadDir.setSelection(mCurrentRoadDir);
				break;
			case MSG_STACK:
				String newMilestoneNo = msg.getData().getString("stack", null);
				edStackNum.setText(newMilestoneNo);
				// In road mode a new stake builds the list only if it does not exist yet. In other
				// modes each stake update re-lists, and turns on voice in the adapter first when
				// isSpeed is set.
				if(type_flags.getText().equals("road")){
					if(roadCheckItemAdapter == null){
						listStructureThings();
					}
				}
				else{
					if(isSpeed) {
	                    if (mStructureThingAdapter != null)
	                        mStructureThingAdapter.setisSpeed(true);
	                }
	                listStructureThings();
				}
				
				 
				break;
			}
		}
	};

     /**
      * what codes shared by mHandler and the senders above.
      */
     private static final int MSG_NOTICE = 0;
	 private static final int MSG_ROAD_NAME = 1;
	 private static final int MSG_ROAD_DIR	= 2;
	 private static final int MSG_STACK = 3;

	/**
	 * A service fragment with an empty stake passes without changing anything. Otherwise the stake
	 * must validate, and validation may rewrite the field in K form. In manual mode it then copies
	 * the widgets into mMilestoneInfo and rejects a road with an empty id. In auto mode it returns
	 * true without copying, since the service supplies the data.
	 */
	private boolean setMilestoneInfo() {

            if(flag.equals("service")&edStackNum.getText().toString().trim().length()==0){
                return true;
            }
        if(!validateStackNum())
            return false;

        if(!enableAutoService) {
			mMilestoneInfo.setMilestoneNo(Converter.MilestoneNoToFloat(edStackNum.getText().toString()));
			RoadInfo selectedRoad = (RoadInfo) spRoadName.getSelectedItem();
			if(TextUtils.isEmpty(selectedRoad.getRoadID())) {
				Toast.makeText(basicActivity, "未选择有效的路线", Toast.LENGTH_LONG).show();
				return false;
			}
			mMilestoneInfo.setRoadCode(selectedRoad.getRoadCode());
			mMilestoneInfo.setRoadDirection(spRoadDir.getSelectedItemPosition());
			mMilestoneInfo.setRoadId(selectedRoad.getRoadID());
			mMilestoneInfo.setRoadName(selectedRoad.getRoadName());
		}

		return true;
	}
	
	/**
	 * setContentView runs after show(), so the custom layout replaces the dialog's built content.
	 * fou_btn only dismisses the dialog.
	 */
	public void exitClicked() {
		
		final AlertDialog alertDialog = new AlertDialog.Builder(basicActivity)
				.create();
       
      
		alertDialog.show();
		Window window = alertDialog.getWindow();

		
		window.setContentView(R.layout.tl_baozhan_dialog);
		TextView msg_title =(TextView)window.findViewById(R.id.msg_title);
		msg_title.setText("退出巡查");
		TextView tv=(TextView)window.findViewById(R.id.show_msg_text);
		Button fou=(Button)window.findViewById(R.id.fou_btn);
		Button shi=(Button)window.findViewById(R.id.shi_btn);
		tv.setText("确定要退出此次巡查吗？");
		fou.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				alertDialog.dismiss();
			}
		});
		shi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// isstart is cleared before the check, so when getallrizhi returns null the
				// session ends but the dialog stays open and no upload starts.
				isstart = false;
				
				if(basicActivity.getallrizhi(mainid)!=null){
					uploadalllog(mainid);
					alertDialog.dismiss();
					back();	
				}
				
			}
		});

	}

	// 语音合成参数设置
	private void setParam() {
		// 清空参数
		mTts.setParameter(SpeechConstant.PARAMS, null);
		// mEngineType holds "cloud", which selects this branch: voice, speed 70, pitch 50 and
		// volume 95.
		if (mEngineType.equals(SpeechConstant.TYPE_CLOUD))
		{
			Log.e(getRequestTag(),"设置语音参数"+mEngineType);
			mTts.setParameter(SpeechConstant.ENGINE_TYPE,SpeechConstant.TYPE_CLOUD);
			// 设置合成发音人
			mTts.setParameter(SpeechConstant.VOICE_NAME, voicer);
			//设置合成语速
			mTts.setParameter(SpeechConstant.SPEED, "70");
			//设置合成音调
			mTts.setParameter(SpeechConstant.PITCH, "50");
			//设置合成音量
			mTts.setParameter(SpeechConstant.VOLUME, "95");
		}else {
			mTts.setParameter(SpeechConstant.ENGINE_TYPE,SpeechConstant.TYPE_LOCAL);
			// 设置本地合成发音人
			mTts.setParameter(SpeechConstant.VOICE_NAME,"");

		}
		//设置播放器音频流类型
		mTts.setParameter(SpeechConstant.STREAM_TYPE, "3");
		// 设置播放合成音频打断音乐播放
		mTts.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true");
		mTts.setParameter(SpeechConstant.AUDIO_FORMAT,"wav");
		// Synthesized audio is also saved as wav under msc/tts.wav on external storage.
		mTts.setParameter(SpeechConstant.TTS_AUDIO_PATH,Environment.getExternalStorageDirectory()+"/msc/tts.wav");
	}

	/**
	 * Passed to StructureThingAdapter. It logs playback progress. When an error's description
	 * contains 网络, it shows a no-network toast and calls mInstaller.install().
	 */
	private SynthesizerListener mTtsListener = new SynthesizerListener() {
		@Override
		public void onSpeakBegin() {
			Log.d(getRequestTag(), "开始播放");
		}

		@Override
		public void onSpeakPaused() {
			Log.d(getRequestTag(), "暂停播放");
		}

		@Override
		public void onSpeakResumed() {
			Log.d(getRequestTag(), "继续播放");
		}

		@Override
		public void onBufferProgress(int percent, int beginPos, int endPos,
									 String info) {
			mPercentForBuffering = percent;
			Log.d(getRequestTag(), "合成进度" + percent);

		}

		@Override
		public void onSpeakProgress(int percent, int beginPos, int endPos) {
			mPercentForPlaying = percent;
			Log.d(getRequestTag(), "播放进度" + percent);

		}

		@Override
		public void onCompleted(SpeechError error) {
			if (error == null) {
				Log.d(getRequestTag(), " 播放完成");
			} else if (error != null) {
				if(error.getPlainDescription(true).indexOf("网络")>-1){
					Toast.makeText(basicActivity, "没有网络,无法进行语音播报", Toast.LENGTH_SHORT).show();
                    mInstaller.install();
					}
				Log.e("语音报错", error.getPlainDescription(true));
			}
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

		}
	};

    // 验证桩号格式的正确性，纯数字桩号转换为K格式
    private boolean validateStackNum() {
		// K123+456 matches the pattern (case-insensitive) and is kept as typed. Any other text is
		// parsed as a float and rewritten in K form by Converter, so 123.456 is accepted. Empty
		// text or text such as 12+3 or K12.5 throws into the catch, which shows a modal error
		// dialog and returns false.
		try {
			if(TextUtils.isEmpty(edStackNum.getText()))
				throw new Exception();

			Pattern p = Pattern.compile("^K(\\d)+(\\+)(\\d)+$", Pattern.CASE_INSENSITIVE);
			Matcher matcher = p.matcher(edStackNum.getText().toString());
			if(matcher.matches()) {
				milestoneValid = true;
			} else {
				if(edStackNum.getText().length()>0) {
					edStackNum.setText(Converter.FloatToMilestoneNo(Float.parseFloat(edStackNum.getText().toString())));
				}
				milestoneValid = true;
			}

		} catch (Exception e) {
			milestoneValid = false;

			AlertDialog dialog = new AlertDialog.Builder(basicActivity)
					.setTitle("格式错误")
					.setMessage("桩号格式错误！\n正确格式如：\n123.456 或K123+456")
					.setCancelable(false)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							edStackNum.requestFocus();
						}
					})
					.show();
		}

		return milestoneValid;
	}
	
	/**
	 * Only digits, upper-case K, + and . can be typed, and the input type asks for a numeric
	 * keyboard.
	 */
	private NumberKeyListener stackKeyListener = new NumberKeyListener() {
		
		@Override
		public int getInputType() {
			return InputType.TYPE_CLASS_NUMBER;
		}

		@Override
		protected char[] getAcceptedChars() {
			char[] acceptedChars = {'1','2','3','4','5','6','7','8','9','0','K','+','.'};
			return acceptedChars;
		}
		@Override
		public boolean onKeyDown(View view, Editable content, int keyCode, KeyEvent event) {
			return super.onKeyDown(view, content, keyCode, event);
		}
		
		@Override
		public boolean onKeyUp(View view, Editable content, int keyCode, KeyEvent event) {
			return super.onKeyUp(view, content, keyCode, event);
		}
	};

	/**
	 * Returns 0 for a null id, the first matching position for a known id, and -1 when no item
	 * matches. Callers check for -1 before trusting the result.
	 */
	private int getRoadSpinnerSelection(String roadId) {
		if(roadId == null) {
			return 0;
		}
		for(int i=0; i<spRoadName.getAdapter().getCount(); i++) {
			RoadInfo itemAtPosition = (RoadInfo) spRoadName.getItemAtPosition(i);
			if(roadId.equals(itemAtPosition.getRoadID())) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public String getRequestTag() {
		return "ZhifajianchacopyFragment";
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

    /**
     * Counts records not yet uploaded (UploadState=0) in the main table for the flag, using
     * LocalDataLoader. The count reaches the title bar through lHandler; a null result counts as
     * 0.
     */
    public void loadTaskCount() {
    	Bundle params = new Bundle();
    	if(flag.equals("service")) {
    		params.putString(LocalDataLoader.TABLE_NAME, "T_InsService_Main");
    		params.putString(LocalDataLoader.SELECT, "UploadState=0");
    		
    		new LocalDataLoader(basicActivity, params, InsService_Main.class, new LocalDataLoader.OnExcuteEndListener() {
    			
    			@Override
    			public void onExcuteEnd(List<Object> list) {
    				localTaskCount = (list == null) ? 0 : list.size();
    				lHandler.sendEmptyMessage(1);
    			}
    		});

    	} else if (flag.equals("road")) {

    		params.putString(LocalDataLoader.TABLE_NAME, "T_InsRoad_Main");
    		params.putString(LocalDataLoader.SELECT, "UploadState=0");
    		
    		new LocalDataLoader(basicActivity, params, InsRoad_Main.class, new LocalDataLoader.OnExcuteEndListener() {
    			
    			@Override
    			public void onExcuteEnd(List<Object> list) {
    				localTaskCount = (list == null) ? 0 : list.size();
    				lHandler.sendEmptyMessage(1);
    			}
    		});
    	}

    }
    
    /**
     * Appends unfinished (未完成) maintenance records to the shared basicActivity.datas; the road
     * spinner listener is what clears that list. When the user's organ code is 109101, only
     * records whose OrganStruct is also 109101 are taken. A plain numeric start location is
     * converted to K form. Any exception stops the loop, and the records added so far are kept.
     */
    public void initMaintainDynamicInfos() {
    	
		BasicTable table = new BasicTable(basicActivity, MaintainDynamicInfo.TABLE_NAME);
		try {
			if(!table.open())
				return;
			
			Cursor c = table.select("");
			
			if(c != null) {
				while (c.moveToNext()) {
					MaintainDynamicInfo bo = (MaintainDynamicInfo) new MaintainDynamicInfo().fromCursor(c);
					if(getUserInfo().getOrganStrucCode().trim().equals("109101")) {
						if (bo.getState().equals("未完成")&&bo.getOrganStruct().trim().equals("109101")) {
							ConstructInfo info = new ConstructInfo();
							info.setTitle(bo.getTitle());
							if(!bo.getStartLocation().startsWith("K")) {
			        			info.setStartLocation(Converter.FloatToMilestoneNo(Float.parseFloat(bo.getStartLocation())));
			        		} else {
			        			info.setStartLocation(bo.getStartLocation());
			        		}
							info.setStartDate(bo.getStartDate());
							info.setRoadID(bo.getRoadID());
							info.setAcceptNo(bo.getAcceptNO());
							info.setDirection(bo.getDirection());
							info.setEendDate(bo.getEndDate());
							info.setId(bo.getID());
							info.setLicNum(bo.getLicNum());
							info.setPubOrg(bo.getPubOrgan());
							info.setPubOrgCode(bo.getPubOrgCode());
							info.setNumLatitude(bo.getNumLatitude());
							info.setNumLongitude(bo.getNumLongitude());
							info.setFinishDate(bo.getFinishDate());
							basicActivity.datas.add(info);
						}
					
					}else{
						
						if (bo.getState().equals("未完成")) {
							ConstructInfo info = new ConstructInfo();
							info.setTitle(bo.getTitle());
							if(!bo.getStartLocation().startsWith("K")) {
			        			info.setStartLocation(Converter.FloatToMilestoneNo(Float.parseFloat(bo.getStartLocation())));
			        		} else {
			        			info.setStartLocation(bo.getStartLocation());
			        		}
							info.setStartDate(bo.getStartDate());
							info.setRoadID(bo.getRoadID());
							info.setAcceptNo(bo.getAcceptNO());
							info.setDirection(bo.getDirection());
							info.setEendDate(bo.getEndDate());
							info.setId(bo.getID());
							info.setLicNum(bo.getLicNum());
							info.setPubOrg(bo.getPubOrgan());
							info.setPubOrgCode(bo.getPubOrgCode());
							info.setNumLatitude(bo.getNumLatitude());
							info.setNumLongitude(bo.getNumLongitude());
							info.setFinishDate(bo.getFinishDate());
							basicActivity.datas.add(info);
						}
						
					}
			    }
			
			}		   		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    /**
     * Returns the service areas (服务区) on roadId ordered by Stake; the milestone argument does not
     * enter the query. If the table cannot open, or roadId is null (which throws inside the try),
     * it returns an empty list.
     */
    public List<StructureThing> queryData(double milestone, String roadId) {
    	
    	BasicTable table = new BasicTable(basicActivity, "T_Sys_Structure");
    	List<StructureThing> list = new ArrayList<StructureThing>();
		try {
			if(!table.open())
				return list;

            if(roadId.length()>2) {
                roadId.substring(1,roadId.length()-1);
            }
			
			Cursor c = table.selectArgs("StructureType = ? and RoadID = ?", new String[]{"服务区",roadId},"Stake");
			
			if(c != null) {
				while (c.moveToNext()) {
					StructureThing bo = (StructureThing) new StructureThing().fromCursor(c);
					list.add(bo);
			    }
				c.close();
			}		   		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
    }
    
	/**
	 * Fetches only while no construction rows are loaded. With no network it shows a dialog and
	 * sends nothing.
	 */
	private void loadScreenData() {
		if(mStructureThingAdapter == null || mStructureThingAdapter.getCount() <= 0) {
			if(!checkDataNetworkState()) {
				AlertDialog dialog = new AlertDialog.Builder(basicActivity)
						.setTitle("数据获取")
						.setMessage(getString(R.string.message_center_no_network))
						.setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							};
						})
						.show();
				return;
			}
			
			refreshScreenData();
		}
	}
	
	/**
	 * True only when there is an active network and it reports as available.
	 */
	private boolean checkDataNetworkState() {
		ConnectivityManager connectivity = (ConnectivityManager) basicActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isAvailable();
	}
	
	/**
	 * Posts the road id to ServerInfo.SERVER_QFTX with index 1, so the reply is handled by
	 * processInfo. If mMilestoneInfo is missing it is built first. If the provider is not bound
	 * yet, the request is queued.
	 */
	private void refreshScreenData() {	
		
		
		try {
            if(mMilestoneInfo == null) {
                initialMilestoneInfo();
            }

			// 请求前方施工数据
			OBHttpRequest request = new OBHttpRequest();
			request.getRequestParams().putInt("index", 1);
			request.setLoopBack(false);
			request.setMethodType(OBHttpRequest.HttpMethod.POST);
			
			String msg = getString(R.string.message_center_updating_maintain_dynamic);
			String url = ServerInfo.SERVER_QFTX;
			request.setServerURL(url);
			
			JSONObject json = new JSONObject();
			
			json.put("RoadID", mMilestoneInfo.getRoadId());
            Log.e("施工数据",url+mMilestoneInfo.getRoadId());
			request.setJsonString(json.toString());
			
			OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
			if(!provider.isBound())
				provider.addToPenddingRequests(request);
			else
				provider.excuteHttpRequest(request, true, false);
			
			provider.updateWaitingDialogMessage("正在获取前方施工数据...");
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Bundle.getInt returns 0 for a missing key, so a request with no screenIndex param, such as
	 * the one built in refreshScreenData, fails without a dialog.
	 */
	@Override
	protected void onRequestFail(OBHttpRequest request, OBHttpResponse response) {
		final int index = request.getRequestParams().getInt("screenIndex");
		
		if(index == 3) {
			AlertDialog dialog = new AlertDialog.Builder(basicActivity)
					.setTitle("数据获取")
					.setMessage(getString(R.string.message_center_update_failed))
					.setCancelable(false)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						};
					})
					.show();
		}
	}
	
	/**
	 * Dispatches on the index param: 1 is construction data, 2 is the reply to the main log
	 * upload, 3 is the reply to a child log upload, and 4 is the road check item list.
	 */
	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
                                              OBHttpResponse response) {
		DataResult result = DataResult.DR_NORMAL_DATA;
		int index = request.getRequestParams().getInt("index");
		Log.e(getRequestTag(), "ParserAndProcessData" + index + request.getTag());
		String content = "";
		JSONObject ret =null;
		switch (index) {

		case 1:
            // The inherited loading dialog is closed before the construction data is stored.
            if(loaddialog1.isShowing()){
                loaddialog1.dismiss();
            }
                    result = processInfo(response);
            break;
        case 2:

            try {
                content = response.getResponseData().getString("ResponseMsg");
                ret = new JSONObject(content);// 得到返回信息
                Log.i(getRequestTag(), ret.toString());

                // A missing ret key makes getJSONArray throw, and the catch below absorbs it. Only
                // the first element of the array is read.
                JSONArray datas = ret.getJSONArray("ret");
                if (datas == null) {
                    result = DataResult.DR_EMPTY_DATA_RECORD;
                }
                if (datas.length() > 0) {
                    JSONObject dataString = datas.getJSONObject(0);
                    String code = dataString.getString("code");
                    String logcode = dataString.getString("logcode");
                    // Code 1 means the main log was accepted. Its logcode becomes the fid of every
                    // child log, and each child is sent as its own PUT with index 3. Any other
                    // code deletes the local log and goes back.
                    if (code.equals("1")) {

                        JSONObject json = new JSONObject();
                        JSONArray jarry = new JSONArray();

						List<Object> zilist = basicActivity.getallzirizhi(mainid);
						if (zilist != null) {
							for (int i = 0; i < zilist.size(); i++) {
								T_Log_subLevel sl = (T_Log_subLevel) zilist.get(i);
								sl.setFid(logcode);
								json = sl.tohttpjson();

						    sendPUTObHttpRequest(getObHttpCommProvider(this), json, 3, ServerInfo.get_zi_rizhi+GlobalData.getInstance().toURLEncoded(GlobalData.getInstance().getUserInfo().getUserID().trim()), getRequestTag());
                            System.out.println(json.toString());
							}

                        }
                    } else {
							basicActivity.deletelog(mainid);
                            back();
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();

            }

            break;

        // Each accepted child reply deletes the session's local log, and goes back only when
        // isback is set.
        case 3:

		try {
			content = response.getResponseData().getString("ResponseMsg");
			ret = new JSONObject(content);// 得到返回信息
			Log.i(getRequestTag(), ret.toString());

			JSONArray datas = ret.getJSONArray("ret");
			if(datas == null) {
				result = DataResult.DR_EMPTY_DATA_RECORD;
			}
			if(datas.length() > 0) {
				JSONObject dataString = datas.getJSONObject(0);
                String code = dataString.getString("code");
                if (code.equals("1")) {
                	basicActivity.deletelog(mainid);
					if(isback){
                        back();
                    }

                }
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		break;

        // Appends each list item to mDatasget with its array position as the order number and
        // isShow set to 1; the list is not cleared first.
        case 4:

            try {
                content = response.getResponseData().getString("ResponseMsg");
                ret = new JSONObject(content);// 得到返回信息
                Log.i(getRequestTag(), ret.toString());

                JSONArray datas = ret.getJSONArray("list");
                if (datas == null) {
                    result = DataResult.DR_EMPTY_DATA_RECORD;
                }
                if (datas.length() > 0) {
                    for (int i = 0; i < datas.length(); i++) {
                        JSONObject itemJson = datas.getJSONObject(i);
                        T_InsRoad_Item item = new T_InsRoad_Item();
                        item.fromJson(itemJson);
                        item.setOrderNum(i);
                        item.setIsShow(1);
                        mDatasget.add(item);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            break;
		}
		return result;

	}
	/**
	 * Shows the same road check list, but its rows are T_InsRoad_Item. Clicking one always creates
	 * a new record, with no stake validation or edit branch.
	 */
	public void listdaoluxiangmu(){
        Log.i(getRequestTag(), "flag.equals(\"road\"");
        txtMenuTitle.setVisibility(View.GONE);
        if (roadCheckItemAdapter != null) {
            roadCheckItemAdapter.notifyDataSetChanged();
        } else {
            roadCheckItemAdapter = new RoadcheakxiangmuAdapter(HighwayApplication.getInstance(), basicActivity, mDatasget);
            road_check_list.setAdapter(roadCheckItemAdapter);
            road_check_list.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        T_InsRoad_Item programa = (T_InsRoad_Item) parent.getItemAtPosition(position);
									MainId = "{"+UUID.randomUUID().toString() + "}";
									getCurrentMilestoneInfo();
									startFragment(new RoadCheckjianchadengjiFragment(mMilestoneInfo,"未知,未知,"+programa.getItenName()+","+programa.getId(),MainId,false), true, "DialogFragmentServiceAreaAddPic", "WorkNoteFragment");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
	/**
	 * Replaces the whole local construction cache: every 施工 row is deleted, then one row is
	 * inserted per JSON item. Some fields carry other data: RoadCode holds the license number,
	 * Notes the accept number, and OrgStrucCode the end stake as float text, or "0" when there is
	 * none. initConsView relies on this. Items that fail to parse are skipped, then the list is
	 * redrawn.
	 */
	private DataResult processInfo(OBHttpResponse response){
		DataResult result = DataResult.DR_NORMAL_DATA;// 数据处理结果，默认正常
		
		JSONArray array = getResultContent(response);
		if(array == null) {
			result = DataResult.DR_EMPTY_DATA_RECORD;
			
			return result;
		}
		
		Log.e(getTag(),"获取施工");
		mStructureThingTable = new BasicTable(basicActivity, "T_Sys_Structure");
		if(mStructureThingTable.open()) {
		
			mStructureThingTable.delete("StructureType='施工'");
			
			for (int i = 0; i < array.length(); i++) {
				try {

					ConstructInfo bo = (ConstructInfo) new ConstructInfo().fromJson(array
							.getJSONObject(i));
					if(getUserInfo().getOrganStrucCode().trim()
		    						.equals("109101")) {
						if(bo.getPubOrgCode().trim()
			    						.equals("109101")){
						}
					}
					
					
				
						StructureThing structureThing = new StructureThing();
						String state="";
						if("".equals(bo.getFinishDate())){
							state="未完成";
						}else{
							state="已完成";
						}
						// A title X with an empty finish date is stored as X{未完成); any other
						// finish date gives 已完成.
						structureThing.setStructureName(bo.getTitle()+ "{"+state+")");
						structureThing.setStructureType("施工");
						structureThing.setStrucID(bo.getId());
						structureThing.setOrganName(bo.getPubOrg());
						structureThing.setRoadID(bo.getRoadID());
						structureThing.setRoadCode(bo.getLicNum());
						structureThing.setStake(Converter.MilestoneNoToFloat(bo.getStartLocation()));
						if(!"".equals(bo.getNumLatitude())&&bo.getNumLatitude()!=null){
	                        structureThing.setNumLatitude(Double.parseDouble(bo.getNumLatitude()));
	                    }
	                    if(!"".equals(bo.getNumLongitude())&&bo.getNumLongitude()!=null){
	                        structureThing.setNumLongitude(Double.parseDouble(bo.getNumLongitude()));
	                    }
						structureThing.setNotes(bo.getAcceptNo());
						// A K-form end stake is stored as float text so SQL can CAST it; a plain
						// value is stored as given.
						if(bo.getEndLocation()!=null){
							String str = bo.getEndLocation();
							if(bo.getEndLocation().startsWith("K")) {
								str = ""+Converter.MilestoneNoToFloat(bo.getEndLocation());
							}
							structureThing.setOrgStrucCode(str);
						}else{
							structureThing.setOrgStrucCode("0");
						}
						mStructureThingTable.insert(structureThing);
			
				} catch (JSONException e) {	
					e.printStackTrace();
				}
			}
		}

		listStructureThings();//在插入施工数据后,重新显示列表
		
		return result;
	}
	
	/**
	 * Finds construction rows on the selected road near the current stake. A row matches if its
	 * stake is inside a window around the current stake, or if the current stake lies between the
	 * row's start stake and its end stake (stored in OrgStrucCode). Going up (direction 1) with
	 * stake 10.0, the window is 9.0 to 12.0; in the other direction it is 8.0 to 11.0. At most
	 * MAX_DISPLAY_ROWS rows are returned.
	 */
	private void initConsView(){
		list.clear();
		String milestoneStr = edStackNum.getText().toString();
		// An empty stake returns before anything is refreshed, so the old rows stay on screen.
		if(milestoneStr == null || milestoneStr.equals(""))
			return;
		RoadInfo road = (RoadInfo) spRoadName.getSelectedItem();
		Float milestoneNo = null;
		if(milestoneStr.length() > 0) {
			try {
				milestoneNo = Converter.MilestoneNoToFloat(milestoneStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	
		mLastStructureThing = null;
		mNewStructureThing = null;
		MilestoneInfo mi = new MilestoneInfo();
		mi.setMilestoneNo(milestoneNo);
		mi.setRoadCode(road.getRoadCode());
		mi.setRoadId(road.getRoadID());
		mi.setRoadName(road.getRoadName());
		mi.setRoadDirection(spRoadDir.getSelectedItemPosition());
		//查询施工
		mStructureThingTable = new BasicTable(basicActivity, "T_Sys_Structure");  
		// 1<0 is always false, so the group reduces to StructureType='施工'; further types can be
		// added as extra or terms.
		String selection = "(1<0 ";
		selection += " or StructureType='施工'";
		selection += ")";
		if(mStructureThingTable.open()){
			Log.e(getTag(),"查询施工");
			try {
				// If the stake could not be parsed, it is null and the arithmetic below throws
				// inside this try. recordList has already been cleared, so the refresh then shows
				// an empty list.
				boolean isUp = mi.getRoadDirection().intValue() == 1 ? true : false;
				if(recordList != null && recordList.size() > 0)
					recordList.clear();	
				selection += " and RoadID='"+mi.getRoadId()+"' and "+(isUp ? "(Stake between " +(mi.getMilestoneNo()-1)+" and "+(mi.getMilestoneNo()+2)+" or (Stake<="+mi.getMilestoneNo()+" and "+mi.getMilestoneNo()+"<= CAST(OrgStrucCode AS float)))" : "(Stake between " +(mi.getMilestoneNo()-2)+" and "+(mi.getMilestoneNo()+1)+" or (Stake<="+mi.getMilestoneNo()+" and "+mi.getMilestoneNo()+"<= CAST(OrgStrucCode AS float)))");
				Log.e("sql",selection);
				// isUp also sets the sort order, so rows come in stake order along the driving
				// direction.
				Cursor c = mStructureThingTable.select(selection,0,MAX_DISPLAY_ROWS,"Stake",isUp);//按桩号排序,顺序由行车方向决定
				if(c != null) {
					if(c.getCount() > 0)
						recordList = mStructureThingTable.toObjectList(c, StructureThing.class);
	
					c.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		refreshStructureThingList(mi);
	}
	
	/**
	 * Creates the adapter once, handing it the synthesizer, listener, installer and speaker; after
	 * that it only clears the adapter. Direction and current stake are set before the rows are
	 * added. The adapter and click listener are attached again on every call. A click only copies
	 * the row's stake into mMilestoneInfo.
	 */
	private void refreshStructureThingList(MilestoneInfo milestoneInfo) {
		
		synchronized(Locker) {
			if(mStructureThingAdapter == null) {
				mStructureThingAdapter = new StructureThingAdapter(basicActivity, R.layout.ob_simple_list_item,
						R.id.table_item_value,
						new ArrayList<StructureThing>(),
						mTts,
						mTtsListener,
                        mInstaller ,
						speakerUtil ) ;
				
			}
			else
				mStructureThingAdapter.clear();
			
			mStructureThingAdapter.setRoadDirection(milestoneInfo.getRoadDirection() == 1 ? true : false);
			mStructureThingAdapter.setCurrentMileStone(milestoneInfo);
			if(recordList != null){
				mStructureThingAdapter.addAll(recordList);
			}
			road_check_list.setAdapter(mStructureThingAdapter);
			road_check_list.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					getCurrentMilestoneInfo();
						StructureThing record = (StructureThing) mStructureThingAdapter.getItem(position);
						mMilestoneInfo.setMilestoneNo(record.getStake());
				}
			});
			mStructureThingAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Rows from the last construction query; null until a query returns rows.
	 */
	List<Object> recordList = null;

}
