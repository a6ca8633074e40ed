/*
 * Hosts the app's screens in one portrait, title-less activity with a title bar, a bottom menu and
 * a main fragment container. On a fresh start of the exact class it adds the login fragment. It
 * keeps InputService started or bound, and schedules a repeating broadcast to start it. Fragments
 * reach shared services through it: one HTTP provider, and one milestone-monitoring provider whose
 * callbacks are passed on to every registered IRequestResultListener under the Locker lock.
 * Location clients and permission checks also go through it. Many helpers read local SQLite tables
 * into lists or spinner adapters, and activity results are republished on the EventBus for
 * fragments.
 */
package com.welberel.highway2.app.base.activity;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;

import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import androidx.core.app.NotificationCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.welberel.highway2.R;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.ConstructInfo;
import com.welberel.highway2.app.customview.bar.BasicLinearLayout;
import com.welberel.highway2.app.customview.bar.BottomMenuBar;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OnHttpCommListener;
import com.welberel.highway2.app.base.service.updateservice.AutoUpdateSoftwareService;
import com.welberel.highway2.app.util.SDCardLog;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.config.DBCommon;
import com.welberel.highway2.app.data.db.DatabaseHelper;
import com.welberel.highway2.app.feature.cheak.conserve.bo.DiseaseTypeInfo;
import com.welberel.highway2.app.feature.unable.bo.RightInfo;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.feature.common.login.LoginFragmentPlus;
import com.welberel.highway2.app.base.service.IRequestResultListener;
import com.welberel.highway2.app.base.service.InputService;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.base.service.MilestoneMonitorServiceProvider;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapterX;
import com.welberel.highway2.app.base.baseinterfac.listener.CheckPermissionInterface;
import com.welberel.highway2.app.base.eventbusbean.ActivityResultEvent;
import com.welberel.highway2.app.base.service.LoadingService;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo.GPSLS_Car;
import com.welberel.highway2.app.feature.cheak.enforcelaw.log.bo.T_Log_Main;
import com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.bo.FuwuquXiangmuInfo;
import com.welberel.highway2.app.feature.cheak.enforcelaw.log.bo.T_Log_subLevel;
import com.welberel.highway2.app.feature.common.map.bo.CoordinatesStake;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.OrganizationInfo;
import com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing.bo.TufaTypeinfozhifa;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses inherit every helper, but onCreate skips the nowName setup and the login fragment for
 * them, because both check for the exact class.
 */
public class BasicActivity extends BaseFragmentActivityPlus implements Thread.UncaughtExceptionHandler{

	private LinearLayout bottomMenus;
	/** 主要内容容器 */
	private FrameLayout mainContent;
	private RelativeLayout titleBarContent;
	
	private TitleBar titleBar;
	private BottomMenuBar bottomMenuBar;
	private UserInfo userInfo;
	
	private NotificationManager notificationManager;
	private LocationManager locationManager;
	
	private BaseAdapter roadSpinnerAdapter;
	private BaseAdapter roadSpinnerAdapter2;
	private BaseAdapter userInfoSpinnerAdapter;
	private BaseAdapter chooseSpinnerAdapter;
	private BaseAdapter diseaseSpinnerAdapter;
	private BaseAdapter diseaseMainTypeSpinnerAdapter;
	
	/**
	 * Set by setOnbackPressedListener; while non-null it takes over the back key completely.
	 */
	private OnBackPressedListener backPressedListener;
	
	
	private OBHttpCommProvider mHttpProvider;
	private MilestoneMonitorServiceProvider mMilestoneMonitorServiceProvider;
	/**
	 * Guards requestResultListeners: registering, removing and every loop over the set in
	 * baseRequestResultListener synchronize on it, so the set never changes while a loop is
	 * running.
	 */
	private final Object Locker = new Object();
	/**
	 * Filled by getMilestoneMonitorServiceProvider and emptied only by
	 * removeRequestResultListener; as a HashSet it keeps one entry per listener however often it
	 * is added, and its iteration order is unspecified.
	 */
	private Set<IRequestResultListener> requestResultListeners = new HashSet<IRequestResultListener>();
	
	public List<HashMap<String, Object>> roadorgan = new ArrayList<HashMap<String, Object>>();
	public List<HashMap<String, Object>> organizationInfos = new ArrayList<HashMap<String, Object>>();
	public List<ConstructInfo> datas = new ArrayList<ConstructInfo>();
	
	/**
	 * Request code for the location-settings screen; onActivityResult matches it to check GPS
	 * again. It is kept distinct from REQUEST_CODE_OF_PERMISSIONS (1002).
	 */
	private static final int REQUEST_CODE_OF_CONFIG_GPS_INTENT = 1001;
	/**
	 * 是否需要启动GPS的默认消息
	 */
	private static final String DEFAULT_MESSAGE = "GPS功能未打开，您是否需要修改GPS配置？";
	
	/**
	 * Name of the SharedPreferences file that getUserInfo reads the logged-in user's fields from.
	 */
	public static final String PARAM_USER_INFO = "UserInfo";
	

	private FrameLayout fragmentContainer;

	private Thread.UncaughtExceptionHandler defaultUEH;
	
	
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Every startActivity(Intent) from this activity, restartApplication's included, slides
		// the new screen in from the right while the old one stays in place.
		overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}

	@Override
	protected void onStart() {
		System.out.println("issend" + GlobalData.getInstance().getIsSendGps());
		// onStart runs on every return to the foreground, so the running check repeats each time.
		// A stopped service is started without binding; a running one is bound through a
		// connection whose callbacks only log.
		Intent serviceIntent = new Intent(this, InputService.class);
		ServiceConnection conn = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				Log.i("Service", "onServiceDisconnected===");
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				Log.i("Service", "onServiceConnected===");
			}
		};
		// 服务未运行时启动，已运行时绑定
		if(!Constants.isServiceRunning(this, InputService.class.getSimpleName())) {
			startService(new Intent(this, InputService.class));
		} else {
			bindService(serviceIntent, conn, Context.BIND_AUTO_CREATE);
		}
		super.onStart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
    // Window features must be requested before any content is added, so this runs ahead of
    // super.onCreate and setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFormat(PixelFormat.TRANSPARENT);
	// the QMUI host sets its content view in onCreate
	super.onCreate(savedInstanceState);

    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //禁止旋转,视图不需要旋转
    
		// The layout must supply title_bar, bottom_menus and main_content, which findViews looks
		// up right after.
		this.setContentView(R.layout.base_activity);
		
		defaultUEH = Thread.getDefaultUncaughtExceptionHandler();  
		
		

		// Server settings are loaded before the login fragment is added further down.
		ServerInfo.loadServerInfo(this);
		
		//保存屏幕宽度、高度到全局数据
		GlobalData.getInstance().setScreenWidth(getWindowManager().getDefaultDisplay().getWidth());
		GlobalData.getInstance().setScreenHeight(getWindowManager().getDefaultDisplay().getHeight());
		
		// fragmentContainer and the mainContent field set in findViews refer to the same
		// main_content view, and the login fragment is added under this ID.
		fragmentContainer = (FrameLayout) findViewById(R.id.main_content);
		findViews();
		// removeContent, contentFilled and fillContent work on child 0 of this container and cast
		// it to ViewGroup. With no child there, getChildAt returns null and they throw
		// NullPointerException.
		// 渲染模型的初始化：模块中心和首页按此列表打开各模块（定位和里程在此时还没有）
		DBCommon.initModelName_FragmentList(null, null, this);
		// 主界面（不是子类如图片浏览）：记下组件名；第一个界面是登录（栈底）
		if(getClass() == BasicActivity.class) {
			nowName = getComponentName();
		}
		// The exact-class check keeps subclasses from getting a login screen. The null check skips
		// the add when the activity is re-created, because the fragment manager restores saved
		// fragments and a second login fragment would be stacked on the first.
		if(savedInstanceState == null && getClass() == BasicActivity.class) {
		getSupportFragmentManager().beginTransaction().add(R.id.main_content, new LoginFragmentPlus(null), LoginFragmentPlus.class.getSimpleName()).commit();
		}
		// 设置输入法弹出方式
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		
		
		// 获取通知服务
		 notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		 
		 // Used by onEnableGps and onActivityResult to read the GPS provider state, and handed out
		 // by getLocationManager.
		 locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		 
		SDCardLog.getInstance().open(this);
		SDCardLog.getInstance().log("ttttttttttteeeeeeeeeessssssssstttttt", "ooooooookkkkkkkk");
		
		
		//定时发送启动输入服务的广播
		Intent intent = new Intent("START_INPUTSERVICE");
		PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		// Fires at once, then every 5*60*1000 = 300000 ms, waking the device. The PendingIntent
		// uses request code 0 and FLAG_IMMUTABLE, so a later onCreate yields a matching intent, and
		// setRepeating replaces the earlier alarm instead of adding one.
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 5*60*1000 , pi); //5分钟一次
		
		
	}
	
	
	/**
	 * 设置状态栏是否透明(sdk版本19及以上才有效果)
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {  
	    Window win = getWindow();  
	    WindowManager.LayoutParams winParams = win.getAttributes();  
	    final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;  
	    if (on) {  
	        winParams.flags |= bits;  
	    } else {  
	        winParams.flags &= ~bits;  
	    }  
	    win.setAttributes(winParams);  
	}  
	
	
	
	
	 public interface OnBackPressedListener {
			public void onBackPressed();
		}
	 
	 
	@Override
	protected void onDestroy() {
		// Both shared providers are dismissed and cleared, so any later getter call would build
		// new ones.
		if(mHttpProvider != null) {
			mHttpProvider.dismissServiceProvider();
			mHttpProvider = null;
		}
		if(mMilestoneMonitorServiceProvider != null) {
			mMilestoneMonitorServiceProvider.dismissService();
			mMilestoneMonitorServiceProvider = null;
		}
		
		SDCardLog.getInstance().close();
		
		// When GPS sending is off in GlobalData, the InputService.offsendGps action is broadcast;
		// when it is on, nothing is sent.
		if(!GlobalData.getInstance().getIsSendGps()) {
			Intent mIntent = new Intent("InputService.offsendGps");
			sendBroadcast(mIntent);
		}
		
		// The auto-update service is stopped together with this activity.
		Intent intent = new Intent(this,AutoUpdateSoftwareService.class);
		stopService(intent);
		
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Without a registered listener the key press goes to the QMUI host, which hands it to the
		// current fragment (pop, or finish on the last one).
		if(backPressedListener != null) {
			backPressedListener.onBackPressed();
		} else {
			super.onBackPressed();
		}
	}
	
	/**
	 * Only one listener is held: a new call replaces the previous one, and null restores the
	 * default back handling.
	 */
	public void setOnbackPressedListener(OnBackPressedListener listener){
		backPressedListener = listener;
	}
	 
	 
	 
	@Override
	protected void onResume() {
        // Uses the same ID, R.string.app_name, that showNotification posts under, so coming back
        // to the foreground removes the running notice set by backTask.
        notificationManager.cancel(R.string.app_name); //回到前台时去掉状态栏通知

		
		super.onResume();
	}

	/**
	 * Posts the running notice, then moves the whole task to the background without finishing the
	 * activity; onResume clears the notice when the user returns.
	 */
	public void backTask() {//退到后台，通知栏显示运行提示
        Resources res = getResources();       
        String tickerText = res.getString(R.string.app_name);
        String title = res.getString(R.string.app_name);
        String content = res.getString(R.string.app_already_on);
        showNotification(R.drawable.appicon, tickerText, title, content);
        
        moveTaskToBack(true);
	}
	
	public LocationManager getLocationManager() {
		return this.locationManager;
	}
	
	 /**
     * 在通知栏显示常驻的运行提示
     * @param iconID      在通知栏上显示的icon
     * @param tickerText  在通知栏上滚动显示的文本
     * @param title       未使用
     * @param content     未使用
     */
    public void showNotification(int iconID, String tickerText,String title,String content) {
    	// Ongoing and auto-cancel together mean the user cannot swipe the notice away but tapping
    	// it removes it. Because it is posted under the fixed ID R.string.app_name, repeated calls
    	// replace one notification instead of adding more.
    	NotificationCompat.Builder notificat=new NotificationCompat.Builder(this);
		
    	notificat.setOngoing(true);
    	notificat.setSmallIcon(iconID);
    	notificat.setTicker(tickerText);
    	notificat.setWhen(System.currentTimeMillis());
    	notificat.setAutoCancel(true); //点击后自动删除
    	notificat.setDefaults(Notification.DEFAULT_ALL); //设置通知
    	
    	notificat.setContentTitle("示例养护巡查系统正在运行...");
		// Tapping relaunches BasicActivity. CLEAR_TOP removes activities above an existing
		// instance in the task, and NEW_TASK lets the start happen from outside an activity.
		Intent intent = new Intent(this, BasicActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		notificat.setContentIntent(pendingIntent);

    	Notification notification = notificat.build();

        notificationManager.notify(R.string.app_name, notification);
    }
    
    /**
     * Called from onCreate after setContentView, because the views it looks up exist only once the
     * layout is set. It builds both bars eagerly, and the lazy getters below recreate them only if
     * these fields are null.
     */
    public void findViews() {
    	titleBarContent = (RelativeLayout) findViewById(R.id.title_bar);
    	bottomMenus = (LinearLayout) findViewById(R.id.bottom_menus);
    	mainContent = (FrameLayout) findViewById(R.id.main_content);
		titleBar = new TitleBar(this);

		bottomMenuBar = new BottomMenuBar(bottomMenus, this);
	}
    
    /**
     * 获取最外层LinearLayout
     */
    public BasicLinearLayout getBasicLinearLayout(){
    	 // Returns null when the layout has no base_content_view; a view of another type under
    	 // that ID throws ClassCastException at the cast on return.
    	 View view = findViewById(R.id.base_content_view);
         if(view !=null ){
         	view = (BasicLinearLayout)view;
         }else{
         	view=null;
         }
         return (BasicLinearLayout) view;
    }
    
    public FrameLayout getContentContainer() {
    	return mainContent;
    }
    
    public int getContentContainerID() {
    	return R.id.main_content;
    }
    
    public UserInfo getUserInfo() {
    	// Each call builds a fresh UserInfo from the preferences file and also stores it in the
    	// userInfo field; any key never saved leaves that property null. Some keys differ from the
    	// setters: OperateName feeds setOperaterName and OrgStrucCode feeds setOrganStrucCode.
    	userInfo = new UserInfo();
    	SharedPreferences sp = getSharedPreferences(BasicActivity.PARAM_USER_INFO,Context.MODE_PRIVATE);
    	
    	userInfo.setUserName(sp.getString("UserName", null));
    	userInfo.setUserID(sp.getString("UserID", null));
    	userInfo.setOperaterName(sp.getString("OperateName", null));
    	userInfo.setPhone(sp.getString("Phone", null));
    	userInfo.setNotes(sp.getString("Notes", null));
    	userInfo.setHeadImageURL(sp.getString("HeadImageURL", null));
    	userInfo.setOrganID(sp.getString("OrganID", null));
    	userInfo.setOrganName(sp.getString("OrganName", null));
    	userInfo.setOrganStrucCode(sp.getString("OrgStrucCode", null));
    	userInfo.setOrgType(sp.getString("OrgType", null));
    	return userInfo;
    }
    
    //获取当前路段
    public String getUserRoadid(){
    	// Returns an empty string, not null, when no road was saved under infoid in the UserRoadID
    	// preferences.
    	SharedPreferences sp = getSharedPreferences("UserRoadID",Context.MODE_PRIVATE);
    	return sp.getString("infoid", "");
    }
    
    public Map<String, RightInfo> getUserRightInfos() {
    	// Returns DBCommon's own map, so any change a caller makes is seen by every other reader
    	// of it.
    	return DBCommon.Current_User_Right_List;
    }
    
    public TitleBar getTitleBar() {
    	if(titleBar == null) {
			titleBar = new TitleBar(this);
    	}
    	return titleBar;
    }
    
    public BottomMenuBar getBottomMenuBar() {
    	if(bottomMenuBar == null) {
			bottomMenuBar = new BottomMenuBar(bottomMenus, this);
    	}
    	return bottomMenuBar;
    }
    
    public void changgeSelectedBottomItem(LinearLayout item) {
    	// Reads the field directly rather than calling getBottomMenuBar, so it relies on findViews
    	// having built the menu bar in onCreate.
    	this.bottomMenuBar.changeCurrentSelectedItem(item);
    }
    
    public void removeContent() {
    	((ViewGroup)fragmentContainer.getChildAt(0)).removeAllViews();
    }
    
    public boolean contentFilled() {
    	return ((ViewGroup)fragmentContainer.getChildAt(0)).getChildCount() != 0;
    }
    
	public void fillContent(View content) {
		((ViewGroup) fragmentContainer.getChildAt(0)).addView(content);
	}
    
    public MilestoneMonitorServiceProvider getMilestoneMonitorServiceProvider(IRequestResultListener listener) {
		// The caller's listener is registered first; then a single provider is created on first
		// use and shared. The provider reports only to baseRequestResultListener, which forwards
		// to every registered listener. Listeners stay registered until
		// removeRequestResultListener is called.
		synchronized(Locker) {
			this.requestResultListeners.add(listener);
		}
		if(mMilestoneMonitorServiceProvider == null) {
			this.mMilestoneMonitorServiceProvider = new MilestoneMonitorServiceProvider(this, this.baseRequestResultListener );
		}
		return mMilestoneMonitorServiceProvider;
	}
    
    /**
     * Removing an unregistered listener has no effect. Once the set is empty, onEnableGps with GPS
     * off takes the path that shows no dialog.
     */
    public void removeRequestResultListener(IRequestResultListener listener) {
		synchronized(Locker) {
			this.requestResultListeners.remove(listener);
		}
	}
    
	public OBHttpCommProvider getObHttpCommProvider(OnHttpCommListener listener) {
		// One provider serves the whole activity: the first call creates it with the caller's
		// listener, and each later call swaps in the new listener. Only the most recent caller
		// receives HTTP events.
		if(mHttpProvider != null) {
			mHttpProvider.setOnHttpCommListener(listener);
		}else {
			mHttpProvider = new OBHttpCommProvider(null, this, listener);
		}
		return mHttpProvider;
	}
	
	/**
	 * The only listener handed to the milestone provider. It passes the refresh and GPS-state
	 * callbacks on to requestResultListeners under Locker, ignores onRequestResult, and runs the
	 * GPS prompt itself.
	 */
	private IRequestResultListener baseRequestResultListener = new IRequestResultListener() {
		
		@Override
		public void onRequestResult(MilestoneInfo milestoneInfo) {
		}
		
		@Override
		public boolean onEnableGps(String msg) {
			 boolean enabled = false;
			/*启动GPS */
			 if(msg == null || msg.length() <= 0) {
				 // A null or empty message falls back to DEFAULT_MESSAGE for the dialog text.
				 msg = DEFAULT_MESSAGE;
			 }
			 // With GPS off there are two cases. With no listeners registered, the provider is
			 // dismissed and the false notice goes to an empty set; otherwise a dialog asks the
			 // user. Both return false at once, because the dialog's answer arrives later through
			 // its buttons or onActivityResult.
			 if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) { 
				 if(requestResultListeners.size() == 0) {
					if(mMilestoneMonitorServiceProvider != null) {
		   				mMilestoneMonitorServiceProvider.dismissService();
		   				mMilestoneMonitorServiceProvider = null;
		   			}
					this.onGpsEnabled(false);
				 }else {
					 // The dialog cannot be cancelled with back or an outside tap, so the user
					 // must press one of its two buttons.
					 AlertDialog.Builder alertDialog = new AlertDialog.Builder(BasicActivity.this);
					 alertDialog.setTitle("GPS功能不可用").setMessage(msg)
		    		 .setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			    			intent.addCategory(Intent.CATEGORY_DEFAULT);
			    			dialog.dismiss();
			    			// The settings screen's return arrives in onActivityResult under
			    			// REQUEST_CODE_OF_CONFIG_GPS_INTENT, which checks GPS again and
			    			// notifies the listeners.
			    			BasicActivity.this.startActivityForResult(intent, REQUEST_CODE_OF_CONFIG_GPS_INTENT);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						 
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
			    			// Declining stops milestone monitoring and tells every listener that
			    			// GPS is unavailable.
			    			if(mMilestoneMonitorServiceProvider != null) {
				   				mMilestoneMonitorServiceProvider.dismissService();
				   				mMilestoneMonitorServiceProvider = null;
				   			}
			    			onGpsEnabled(false);
						}
					}).show();
				 }
			 }else {
				 // GPS is already on, so the listeners hear true and the method returns true.
				 this.onGpsEnabled(true);
				 enabled = true;
			 }
			return enabled;
		}
		
		@Override
		public void refreshStructureThings(Bundle things) {
			synchronized(Locker) {
				// Holding Locker for the whole loop makes register and remove calls from other
				// threads wait until every listener has been called.
				for(IRequestResultListener tmpListener : requestResultListeners) {
					tmpListener.refreshStructureThings(things);
				}
			}
		}
		
		@Override
		public void refreshRoadLineInfo(String roadId, int direction, String speed) {
			synchronized(Locker) {
				for(IRequestResultListener tmpListener : requestResultListeners) {
					tmpListener.refreshRoadLineInfo(roadId, direction, speed);
				}
			}
		}
		
		@Override
		public void refreshMilestoneInfo(MilestoneInfo milestone, String milestoneInfo) {
			synchronized(Locker) {
				for(IRequestResultListener tmpListener : requestResultListeners) {
					tmpListener.refreshMilestoneInfo(milestone, milestoneInfo);
				}
			}
		}
		
		
		@Override
		public void onGpsEnabled(boolean isEnabled) {
			synchronized(Locker) {
				for(IRequestResultListener tmpListener : requestResultListeners) {
					tmpListener.onGpsEnabled(isEnabled);
				}
			}
		}
	};
	
	public BaseAdapter getRoadInfoSpinnerAdapter(final int layoutId) {
		// Builds the road adapter from T_Sys_RoadInfo once and caches it in roadSpinnerAdapter2,
		// showing each row as name (start-end). The rows arrive through the loader's callback, so
		// the loop below blocks the calling thread until that callback has set the field.
		if(roadSpinnerAdapter2 == null) {
			Bundle bundle = new Bundle();
			
			bundle.putString(LocalDataLoader.TABLE_NAME, "T_Sys_RoadInfo");
			new LocalDataLoader(this, bundle, RoadInfo.class, new LocalDataLoader.OnExcuteEndListener() {
				
				@Override
				public void onExcuteEnd(List<Object> datas) {
					if(datas != null) {
						roadSpinnerAdapter2 = new InfoSpinnerAdapter(BasicActivity.this, datas, R.layout.simple_spinner_item) {
							@Override
							protected void setText(TextView tv, int position) {
								tv.setText(((RoadInfo)this.getItem(position)).getRoadName() + " (" + ((RoadInfo)this.getItem(position)).getStartLocation()+ "-" + ((RoadInfo)this.getItem(position)).getEndLocation() + ")");
							}
						};
					} else {
						// With no rows the adapter is built over an empty list; it is still
						// non-null, which ends the wait below.
						List<Object>  datas2 = new ArrayList<Object>();
						roadSpinnerAdapter2  = new InfoSpinnerAdapter(BasicActivity.this, datas2, R.layout.spinner_item) {
							@Override
							protected void setText(TextView tv, int position) {
								tv.setText(((RoadInfo)this.getItem(position)).getRoadName() + " (" + ((RoadInfo)this.getItem(position)).getStartLocation()+ "-" + ((RoadInfo)this.getItem(position)).getEndLocation() + ")");
							}
						};
					}
				}
			});
			
			// Checks every 100 ms until the callback assigns the adapter; an interrupt is printed
			// and the wait continues.
			while(roadSpinnerAdapter2 == null) {
				try {
					TimeUnit.MILLISECONDS.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		return roadSpinnerAdapter2;
	}
	
	public BaseAdapter getMainRoadInfoSpinnerAdapter(final int layoutId, final Spinner infoSpinner) {
		// Cached in roadSpinnerAdapter and laid out with layoutId. Rows show names only, led by a
		// placeholder at position 0 drawn at 15 sp, so real roads start at position 1. It blocks
		// the same way as getRoadInfoSpinnerAdapter.
		if(roadSpinnerAdapter == null) {
			Bundle bundle = new Bundle();
			
			bundle.putString(LocalDataLoader.TABLE_NAME, "T_Sys_RoadInfo");
			new LocalDataLoader(this, bundle, RoadInfo.class, new LocalDataLoader.OnExcuteEndListener() {
				
				@Override
				public void onExcuteEnd(List<Object> datas) {
					List<Object>  infos = new ArrayList<Object>();
					RoadInfo firstinfo = new RoadInfo();
					firstinfo.setRoadName("选路  ");
					infos.add(firstinfo);
					if(datas != null) {
						infos.addAll(datas);
						roadSpinnerAdapter = new InfoSpinnerAdapter(BasicActivity.this, infos, layoutId) {
							@Override
							protected void setText(TextView tv, int position) {
								if(position == 0) {
									tv.setTextSize(15f);
								}
								tv.setText(((RoadInfo)this.getItem(position)).getRoadName());
							}
						};
					} else {
						List<Object>  datas2 = new ArrayList<Object>();
						// With no rows the adapter holds only the placeholder, so the spinner
						// still shows one entry.
						roadSpinnerAdapter  = new InfoSpinnerAdapter(BasicActivity.this, infos, layoutId) {
							@Override
							protected void setText(TextView tv, int position) {
								if(position == 0) {
									tv.setTextSize(15f);
								}
								tv.setText(((RoadInfo)this.getItem(position)).getRoadName());
							}
						};
					}
				}
			});
			
			while(roadSpinnerAdapter == null) {
				try {
					TimeUnit.MILLISECONDS.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		return roadSpinnerAdapter;
	}

	public BaseAdapter getUserInfoSpinnerAdapter() {
		
		// Rebuilt on every call, unlike the road adapters. It lists users whose OrganID starts
		// with the current user's structure code, using LIKE with a trailing %; for example code
		// 01 selects OrganID 01 and 0102. A missing code turns the argument into the text null%.
		List<Object> datas = new ArrayList<Object>();
		DatabaseHelper dh = new DatabaseHelper( this.getApplicationContext() );
		 SQLiteDatabase db = dh.getReadableDatabase();
		 UserInfo userip = getUserInfo();
		 String sql = "select UserID, UserName, OrganID from T_User_infor where OrganID like ?" ;
		    Cursor c = db.rawQuery(sql, new String[] { userip.getOrganStrucCode() + "%" });
			 
			 while(c.moveToNext()) {
				 String userid = c.getString(0);
				 String userName = c.getString(1);
		    	 UserInfo op = new UserInfo();
		    	 op.setUserID(userid);
		    	 op.setUserName(userName);
		    	 datas.add(op);
			 }
			 
			 c.close();
			 db.close();
		 
			userInfoSpinnerAdapter = new InfoSpinnerAdapter(this, datas, R.layout.simple_spinner_item) {
				@Override
				protected void setText(TextView tv, int position) {
					tv.setText(((UserInfo)this.getItem(position)).getUserName());
				}
			};
		return userInfoSpinnerAdapter;
	}
	
	public List<UserInfo> getAllUser2() {
		
		// Reads every user with no organization filter. Columns are read by position: 0 is the ID,
		// 1 the name and 2 the phone.
		List<UserInfo> datas = new ArrayList<UserInfo>();
		DatabaseHelper dh = new DatabaseHelper( this.getApplicationContext() );
		 SQLiteDatabase db = dh.getReadableDatabase();
		 String sql = "select UserID, UserName,Phone OrganID from T_User_infor"  ;
		    Cursor c = db.rawQuery(sql, null);
			 
			 while(c.moveToNext()) {
				 String userid = c.getString(0);
				 String userName = c.getString(1);
				 String userphone = c.getString(2);
		    	 UserInfo op = new UserInfo();
		    	 op.setUserID(userid);
		    	 op.setUserName(userName);
		    	 op.setPhone(userphone);
		    	 Log.d("用户",userName);
		    	 datas.add(op);
			 }
			 
			 c.close();
			 db.close();
			 
		 
			return datas;
	}
	
	/*
	 * 获取本机构下的所有用户
	 * */
	public List<UserInfo> getAllUser() {
		
		// Same columns as getAllUser2, limited by the same OrganID prefix match as
		// getUserInfoSpinnerAdapter.
		List<UserInfo> datas = new ArrayList<UserInfo>();
		DatabaseHelper dh = new DatabaseHelper( this.getApplicationContext() );
		 SQLiteDatabase db = dh.getReadableDatabase();
		 UserInfo userip = getUserInfo();
		 String sql = "select UserID, UserName,Phone OrganID from T_User_infor where OrganID like ?" ;
		    Cursor c = db.rawQuery(sql, new String[] { userip.getOrganStrucCode() + "%" });
			 
			 while(c.moveToNext()) {
				 String userid = c.getString(0);
				 String userName = c.getString(1);
				 String userphone = c.getString(2);
		    	 UserInfo op = new UserInfo();
		    	 op.setUserID(userid);
		    	 op.setUserName(userName);
		    	 op.setPhone(userphone);
		    	 Log.d("用户",userName);
		    	 datas.add(op);
			 }
			 
			 c.close();
			 db.close();
			 
		 
			return datas;
	}
	
	public List<HashMap<String, Object>> getAllGuijiUser() {
		
		// Same filtered users as getAllUser, each wrapped in a map with the user under userinfo
		// and an empty string under guiji.
		List<HashMap<String, Object>> datas = new ArrayList<HashMap<String, Object>>();
		DatabaseHelper dh = new DatabaseHelper( this.getApplicationContext() );
		 SQLiteDatabase db = dh.getReadableDatabase();
		 UserInfo userip = getUserInfo();
		 String sql = "select UserID, UserName,Phone OrganID from T_User_infor where OrganID like ?" ;
		    Cursor c = db.rawQuery(sql, new String[] { userip.getOrganStrucCode() + "%" });
			 
			 while(c.moveToNext()) {
				 String userid = c.getString(0);
				 String userName = c.getString(1);
				 String userphone = c.getString(2);
		    	 UserInfo op = new UserInfo();
		    	 op.setUserID(userid);
		    	 op.setUserName(userName);
		    	 op.setPhone(userphone);
		    	 Log.d("用户",userName);
		    	 HashMap<String, Object> map = new HashMap<String, Object>();
		    	 map.put("userinfo", op);
		    	 map.put("guiji", "");
		    	 datas.add(map);
			 }
			 
			 c.close();
			 db.close();
			 
		 
			return datas;
	}

	public BaseAdapter getChooseSpinnerAdapter() {
		
		// Built once and cached: seven fixed search types, each a map with a display name and a
		// short type code. The adapter shows only name, and type stays in the same map.
		if(chooseSpinnerAdapter == null) {
			
			
			List<Object> datas = new ArrayList<Object>();
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("name", "车牌号");
			map.put("type", "cph");
			datas.add(map);
			
			map = new HashMap<String, String>();
			map.put("name", "驾驶员姓名");
			map.put("type", "jsyxm");
			datas.add(map);
			
			map = new HashMap<String, String>();
			map.put("name", "身份证");
			map.put("type", "sfz");
			datas.add(map);
			
			map = new HashMap<String, String>();
			map.put("name", "超限证");
			map.put("type", "cxz");
			datas.add(map);
			
			map = new HashMap<String, String>();
			map.put("name", "从业资格证");
			map.put("type", "cyzgz");
			datas.add(map);
			
			map = new HashMap<String, String>();
			map.put("name", "道路运输证");
			map.put("type", "dlysz");
			datas.add(map);
			
			map = new HashMap<String, String>();
			map.put("name", "线路牌");
			map.put("type", "xlp");
			datas.add(map);
			
			
			chooseSpinnerAdapter = new InfoSpinnerAdapter(this, datas, R.layout.simple_spinner_item) {
				@Override
				protected void setText(TextView tv, int position) {
					tv.setText(((HashMap<String, String>)this.getItem(position)).get("name").toString());
				}
			};
		}
		return chooseSpinnerAdapter;
	}

	public BaseAdapter getDiseaseStateSpinnerAdapter() {
		// Rebuilt on every call; spinner positions 0 to 3 map to the four states in the order
		// added.
		List<Object> datas = new ArrayList<Object>();
		datas.add("已开始维修");
		datas.add("正在维修");
		datas.add("未开始维修");
		datas.add("完成修复");
		diseaseSpinnerAdapter = new InfoSpinnerAdapter(this, datas, R.layout.simple_spinner_item) {
			@Override
			protected void setText(TextView tv, int position) {
				tv.setText((String)this.getItem(position));
			}
		};
		return diseaseSpinnerAdapter;
	}

	public BaseAdapter getDiseaseMainTypeSpinnerAdapter() {
		// Loads the top-level disease types (BHParentTypeId=0) once and caches the adapter. A
		// blank entry with id -1 and parent -1 goes in at position 0, so real types start at 1.
		// Like the road adapters, it blocks in 100 ms steps until the callback has set the field.
		if (diseaseMainTypeSpinnerAdapter == null) {
			Bundle bundle = new Bundle();
			bundle = new Bundle();
			bundle.putString(LocalDataLoader.TABLE_NAME, "T_Project_BH_Type");
			bundle.putString(LocalDataLoader.SELECT, "BHParentTypeId=0");
			new LocalDataLoader(this, bundle, DiseaseTypeInfo.class, new LocalDataLoader.OnExcuteEndListener() {
				@Override
				public void onExcuteEnd(List<Object> datas) {
					if(datas != null) {
						DiseaseTypeInfo diseaseType = new DiseaseTypeInfo();
						diseaseType.setBHParentTypeId("-1");
						diseaseType.set_id(-1);
						diseaseType.setBHTypeName("");
						datas.add(0, diseaseType);
						diseaseMainTypeSpinnerAdapter = new InfoSpinnerAdapter(BasicActivity.this, datas, R.layout.simple_spinner_item) {
							@Override
							protected void setText(TextView tv, int position) {
								tv.setText(((DiseaseTypeInfo)this.getItem(position)).getBHTypeName());
							}
						};
					}
				}
			});
			
			while(diseaseMainTypeSpinnerAdapter == null) {
				try {
					TimeUnit.MILLISECONDS.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		return diseaseMainTypeSpinnerAdapter;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For the GPS request the provider state is read directly and resultCode is not used; if
		// GPS is still off, listeners hear false and milestone monitoring stops. Every result,
		// this one included, is then posted on the EventBus before the base class handles it.
		if(requestCode == REQUEST_CODE_OF_CONFIG_GPS_INTENT) {
			if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) { 
	    		baseRequestResultListener.onGpsEnabled(false);
    			if(mMilestoneMonitorServiceProvider != null) {
	   				mMilestoneMonitorServiceProvider.dismissService();
	   				mMilestoneMonitorServiceProvider = null;
	   			}
    		}else {
    			baseRequestResultListener.onGpsEnabled(true);
    		}
		}
		// 由本界面启动的结果（扫码、拍照等）转给各个片段
		EventBus.getDefault().post(new ActivityResultEvent(requestCode, resultCode, data));
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Reads the display on each call, unlike the size stored in GlobalData once in onCreate.
	 */
	public int getScreenWidth() {
		return getWindowManager().getDefaultDisplay().getWidth();
	}
	
	public int getScreenHeight() {
		return getWindowManager().getDefaultDisplay().getHeight();
	}

	public void back() {
		// popBackStack is asynchronous: the pop happens on a later pass of the main thread, not
		// before this method returns.
		getSupportFragmentManager().popBackStack();
	}
	
	public View getTitleView() {
		return this.titleBarContent;
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		new Date();
		new SimpleDateFormat("yyyy-MM-dd  hh:mm:ss", Locale.CHINA);
		ex.getStackTrace();
	}   
	
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        return super.onKeyDown(keyCode, event);  
    }  
	

	/** 主界面的组件名，地图等独立界面用它回到主界面 */
	public static ComponentName nowName;
	/** 从地图界面点开的图片，回到主界面时用 */
	public static boolean isMapClick = false;
	/** 正在播放的语音消息ID */
	public static String playMsgId = "";
	/** 语音消息是否正在播放 */
	public static boolean isPlaying = false;
	/** 是否在聊天界面，在时收到消息不再通知 */
	public static boolean isChart = false;
	/** 要回到的界面的标签 */
	public static String tagetFragmentTag;
	/** 聊天对象（用户ID或群组ID） */
	public static String chartUserUid;

	/** 登录时检查的权限 */
	public String[] needPermissions = {
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.CAMERA
	};
	/** 监理单位（登录时按路段保存） */
	public List<HashMap<String, Object>> jianliorganizationInfos = new ArrayList<HashMap<String, Object>>();
	/** 图表的细字体，null 时用系统字体 */
	public Typeface mTfLight;

	/**
	 * Distinct from 1001 so that onRequestPermissionsResult ignores permission requests it did not
	 * start.
	 */
	private static final int REQUEST_CODE_OF_PERMISSIONS = 1002;
	/**
	 * Holds the callback for the one outstanding request. A second checkPermissions call before
	 * the answer replaces it, and the first caller is never called back.
	 */
	private CheckPermissionInterface checkPermissionInterface;

	/**
	 * 检查权限，未授予的一起申请；全部授予后回调 checkSuccesed，否则 checkFailed
	 */
	public void checkPermissions(String[] permissions, CheckPermissionInterface callback) {
		// Only missing permissions are requested; for example, with camera granted and storage
		// denied, the system dialog asks for storage alone. If nothing is missing, the callback
		// fires before this method returns and nothing is stored.
		List<String> denied = new ArrayList<String>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
				denied.add(permission);
			}
		}
		if (denied.size() == 0) {
			callback.checkSuccesed();
			return;
		}
		checkPermissionInterface = callback;
		ActivityCompat.requestPermissions(this, denied.toArray(new String[denied.size()]), REQUEST_CODE_OF_PERMISSIONS);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode != REQUEST_CODE_OF_PERMISSIONS || checkPermissionInterface == null) {
			return;
		}
		// The field is cleared before the callback runs, so the callback may start a new check
		// without losing it. A single denial is enough for checkFailed, and an empty results array
		// falls through to checkSuccesed.
		CheckPermissionInterface callback = checkPermissionInterface;
		checkPermissionInterface = null;
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				callback.checkFailed();
				return;
			}
		}
		callback.checkSuccesed();
	}

	/**
	 * 开始高德定位，每 interval 毫秒回调一次 listener；定位不能启动时返回 null
	 */
	public AMapLocationClient getMapLocationClient(AMapLocationListener listener, int interval) {
		// If the constructor throws, null is returned; if a later step throws, the client is
		// returned and may not be running. Either result can be passed to stopLocation.
		AMapLocationClient client = null;
		try {
			client = new AMapLocationClient(getApplicationContext());
			AMapLocationClientOption option = new AMapLocationClientOption();
			option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			option.setInterval(interval);
			client.setLocationOption(option);
			client.setLocationListener(listener);
			client.startLocation();
		} catch (Exception e) {
			Log.e("BasicActivity", "定位启动失败", e);
		}
		return client;
	}

	/**
	 * 停止并释放定位
	 */
	public void stopLocation(AMapLocationClient client) {
		// Accepts null, so a failed getMapLocationClient result can be passed straight in; the
		// client cannot be reused after onDestroy.
		if (client != null) {
			client.stopLocation();
			client.onDestroy();
		}
	}

	/**
	 * 所有路段（T_Sys_RoadInfo，只有路段ID）
	 */
	public List<Object> getAllRoad() {
		return GlobalData.getInstance().getAllRoad(this);
	}

	/**
	 * 按路段ID取路段信息
	 */
	public List<Object> getroadInfobyID(String roadId) {
		// Returns an empty list when the table cannot open or no cursor comes back. The table is
		// closed in finally even if the query throws.
		List<Object> list = new ArrayList<Object>();
		BasicTable table = new BasicTable(this, "T_Sys_RoadInfo");
		if (table.open()) {
			try {
				Cursor cursor = table.selectArgs("RoadID=?", new String[] { roadId }, null);
				if (cursor != null) {
					list = table.toObjectList(cursor, RoadInfo.class);
					cursor.close();
				}
			} finally {
				table.close();
			}
		}
		return list;
	}

	/**
	 * 路段的桩号坐标
	 */
	public List<CoordinatesStake> getRoadLatlng(String roadId) {
		return GlobalData.getInstance().getRoadLatlng(roadId, this);
	}

	/**
	 * 路段下拉框（按路段名排序用，元素为 RoadInfo）
	 */
	public InfoSpinnerAdapterX<RoadInfo> getRoadInfoSpinnerAdapterPlus(int layoutId) {
		// The adapter wraps the same list that the loader callback fills, and the method returns
		// without waiting, so rows appear once the callback has run. A new adapter is built on
		// each call.
		List<RoadInfo> roads = new ArrayList<RoadInfo>();
		Bundle bundle = new Bundle();
		bundle.putString(LocalDataLoader.TABLE_NAME, "T_Sys_RoadInfo");
		new LocalDataLoader(this, bundle, RoadInfo.class, new LocalDataLoader.OnExcuteEndListener() {
			@Override
			public void onExcuteEnd(List<Object> datas) {
				for (Object road : datas) {
					roads.add((RoadInfo) road);
				}
			}
		});
		return new InfoSpinnerAdapterX<RoadInfo>(this, roads, layoutId) {
			@Override
			protected void setText(TextView textView, int position, RoadInfo data) {
				textView.setText(data.getRoadName());
			}
		};
	}

	/**
	 * 路段下拉框，第一项为“全部”（路段ID为空）
	 */
	public BaseAdapter getRoadInfoSpinnerAdapterhasall(int layoutId) {
		// Starts with an All entry whose road ID is an empty string, then appends the roads when
		// the loader callback runs. Like the Plus variant, it returns without waiting and builds a
		// new adapter on each call.
		List<Object> infos = new ArrayList<Object>();
		RoadInfo allinfo = new RoadInfo();
		allinfo.setRoadName("全部");
		allinfo.setRoadID("");
		infos.add(allinfo);
		Bundle bundle = new Bundle();
		bundle.putString(LocalDataLoader.TABLE_NAME, "T_Sys_RoadInfo");
		new LocalDataLoader(this, bundle, RoadInfo.class, new LocalDataLoader.OnExcuteEndListener() {
			@Override
			public void onExcuteEnd(List<Object> datas) {
				infos.addAll(datas);
			}
		});
		return new InfoSpinnerAdapter(this, infos, layoutId) {
			@Override
			protected void setText(TextView tv, int position) {
				tv.setText(((RoadInfo) this.getItem(position)).getRoadName());
			}
		};
	}

	/**
	 * 突发事件类型下拉框，pid 为上级类型ID（"0" 为大类）
	 */
	public BaseAdapter gettufatypeSpinnerAdapter(String pid) {
		// Returns null, not an empty adapter, when the type has no children, so callers must check
		// for null.
		List<Object> datas = new ArrayList<Object>();
		BasicTable table = new BasicTable(this, TufaTypeinfozhifa.TABLE_NAME);
		if (table.open()) {
			try {
				Cursor cursor = table.selectArgs("Pid=?", new String[] { pid }, null);
				List<Object> types = table.toObjectList(cursor, TufaTypeinfozhifa.class);
				if (types != null) {
					datas = types;
					cursor.close();
				}
			} finally {
				table.close();
			}
		}
		if (datas.isEmpty()) {  //没有子类型
			return null;
		}
		return new InfoSpinnerAdapter(this, datas, R.layout.simple_spinner_item) {
			@Override
			protected void setText(TextView tv, int position) {
				tv.setText(((TufaTypeinfozhifa) this.getItem(position)).getTypeName());
			}
		};
	}

	/**
	 * 按条件取机构（T_Sys_organ），每项为 {"OrganizationInfo": 机构}
	 */
	public List<HashMap<String, Object>> getZhiFaOrgan(String where) {
		// where is inserted verbatim after 'where ', so it must be a complete SQL condition with
		// any values already quoted.
		List<HashMap<String, Object>> datas = new ArrayList<HashMap<String, Object>>();
		DatabaseHelper dh = new DatabaseHelper(this.getApplicationContext());
		SQLiteDatabase db = dh.getReadableDatabase();
		Cursor c = db.rawQuery("select OrganID, OrganName, OrgType, OrgStrucCode from T_Sys_organ where " + where, null);
		while (c.moveToNext()) {
			OrganizationInfo organ = new OrganizationInfo();
			organ.setOrganID(c.getString(0));
			organ.setOrganName(c.getString(1));
			organ.setOrgType(c.getString(2));
			organ.setOrgStrucCode(c.getString(3));
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("OrganizationInfo", organ);
			datas.add(map);
		}
		c.close();
		db.close();
		return datas;
	}

	/**
	 * 按条件取用户，where 为 " where ..." 形式
	 */
	public List<UserInfo> getSeleUser(String where) {
		// where is appended with no separator, so it must begin with a space; an empty string
		// returns every user.
		List<UserInfo> datas = new ArrayList<UserInfo>();
		DatabaseHelper dh = new DatabaseHelper(this.getApplicationContext());
		SQLiteDatabase db = dh.getReadableDatabase();
		Cursor c = db.rawQuery("select UserID, UserName, Phone, OrganID from T_User_infor" + where, null);
		while (c.moveToNext()) {
			UserInfo op = new UserInfo();
			op.setUserID(c.getString(0));
			op.setUserName(c.getString(1));
			op.setPhone(c.getString(2));
			op.setOrganID(c.getString(3));
			datas.add(op);
		}
		c.close();
		db.close();
		return datas;
	}

	/**
	 * 服务区检查的子项目（T_InsService_Item，Fid 为上级项目），按顺序号排列
	 */
	public List<Object> getallfuwuquzixiangmu(String fid) {
		// Rows come back ordered by OrderNum ascending; a table that does not open or a null
		// conversion result leaves the empty list.
		List<Object> list = new ArrayList<Object>();
		BasicTable table = new BasicTable(this, FuwuquXiangmuInfo.TABLE_NAME);
		if (table.open()) {
			try {
				Cursor cursor = table.selectArgs("Fid=?", new String[] { fid }, "OrderNum asc");
				List<Object> items = table.toObjectList(cursor, FuwuquXiangmuInfo.class);
				if (items != null) {
					list = items;
					cursor.close();
				}
			} finally {
				table.close();
			}
		}
		return list;
	}

	/**
	 * 车牌号以 brand 开头的车辆（gpsls_Car）
	 */
	public List<GPSLS_Car> getFindCars(String brand) {
		// Prefix match on the plate: brand AB returns every car whose gc_Brand starts with AB,
		// such as AB123.
		List<GPSLS_Car> cars = new ArrayList<GPSLS_Car>();
		BasicTable table = new BasicTable(this, "gpsls_Car");
		if (table.open()) {
			try {
				Cursor cursor = table.selectArgs("gc_Brand like ?", new String[] { brand + "%" }, null);
				List<Object> list = table.toObjectList(cursor, GPSLS_Car.class);
				if (list != null) {
					for (Object car : list) {
						cars.add((GPSLS_Car) car);
					}
					cursor.close();
				}
			} finally {
				table.close();
			}
		}
		return cars;
	}

	/**
	 * 本地的执法日志主表记录，没有时返回 null
	 */
	public T_Log_Main getallrizhi(String mainid) {
		// Only the first matching row is returned; null means the table did not open or no row
		// matched.
		T_Log_Main logMain = null;
		BasicTable table = new BasicTable(this, T_Log_Main.TABLE_NAME);
		if (table.open()) {
			try {
				Cursor cursor = table.selectArgs("Id=?", new String[] { mainid }, null);
				if (cursor != null) {
					List<Object> list = table.toObjectList(cursor, T_Log_Main.class);
					cursor.close();
					if (list != null && list.size() > 0) {
						logMain = (T_Log_Main) list.get(0);
					}
				}
			} finally {
				table.close();
			}
		}
		return logMain;
	}

	/**
	 * 本地的执法日志子表记录（Fid 为主表Id），按时间排序
	 */
	public List<Object> getallzirizhi(String mainid) {
		// Unlike most lookups here, this returns null rather than an empty list when the table
		// cannot open or no cursor comes back, so callers must handle null.
		List<Object> list = null;
		BasicTable table = new BasicTable(this, T_Log_subLevel.TABLE_NAME);
		if (table.open()) {
			try {
				Cursor cursor = table.selectArgs("Fid=?", new String[] { mainid }, "CreateDate asc");
				if (cursor != null) {
					list = table.toObjectList(cursor, T_Log_subLevel.class);
					cursor.close();
				}
			} finally {
				table.close();
			}
		}
		return list;
	}

	/**
	 * 删除本地的执法日志（主表及其子表）
	 */
	public void deletelog(String mainid) {
		// Both deletes go through the database opened for the sub table. Child rows, matched by
		// Fid, go first, then the main row by Id, and the table is closed even if a delete throws.
		BasicTable table = new BasicTable(this, T_Log_subLevel.TABLE_NAME);
		if (table.open()) {
			try {
				table.getSQLiteDatabase().delete(T_Log_subLevel.TABLE_NAME, "Fid=?", new String[] { mainid });
				table.getSQLiteDatabase().delete(T_Log_Main.TABLE_NAME, "Id=?", new String[] { mainid });
			} finally {
				table.close();
			}
		}
	}

	public void setChart(boolean chart) {
		// Writes the static flag, so it applies to every BasicActivity instance at once.
		isChart = chart;
	}

	public void setChartUserUid(String uid) {
		chartUserUid = uid;
	}

	/**
	 * 新消息提示音
	 */
	public void startAlarm() {
		try {
			// getRingtone can return null; the exception that follows is caught and printed, so no
			// sound plays and the caller carries on.
			RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).play();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void ShowMyToast(String content) {
		Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 询问后下载新版本（LoadingService 下载并提示安装）
	 */
	public void downloadNewVersionFromServer() {
		// Only the download button acts: it closes the dialog, shows a toast and starts the
		// download through LoadingService. Cancel only dismisses the dialog.
		new AlertDialog.Builder(this).setTitle("软件更新").setMessage("发现新版本，是否下载更新？")
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Toast.makeText(BasicActivity.this, "正在下载更新，请耐心等待!", Toast.LENGTH_SHORT).show();
						LoadingService.startUploadImg(BasicActivity.this);
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * 重新启动：关闭当前界面，从登录重新开始
	 */
	public void restartApplication() {
		// finish runs before startActivity, so a new BasicActivity is created with no saved state
		// and its onCreate adds the login fragment again. The start goes through the overridden
		// startActivity, so the slide animation plays.
		Intent intent = new Intent(this, BasicActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(intent);
	}
	
}
