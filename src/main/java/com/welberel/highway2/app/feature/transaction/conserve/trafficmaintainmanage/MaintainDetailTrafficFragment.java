/*
 * Shows the detail screen of one road construction work item: a map with its tracked points, the
 * item's fields, a timeline of replies, a paged list of device pictures, role-dependent action
 * buttons, and photo capture for later upload. initContent first requests track points (request
 * index 4). Their response draws markers and a polyline, then builds the body for the reply
 * request. onResume, a successful delay decision and the reply fragments' upload callback all
 * request the item's details (index 2); that response replaces info and runs setValue, which then
 * requests the reply timeline (index 1). Server responses arrive in ParserAndProcessData and are
 * routed by the index given when the request was sent, while delay decisions go out separately
 * through Volley.
 */
package com.welberel.highway2.app.feature.transaction.conserve.trafficmaintainmanage;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.fragment.LocalXiaoxiuImgFragment;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.NineGridlayout;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.customview.xiangxiuqing.BottomScrollView;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.adapter.MaintainCplistAdapter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.fragment.MaintainCpListFragment;
import com.welberel.highway2.app.feature.common.fragment.VedioPlayerFragment;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment.AddMaintianFragment;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment.MaintianDelayReplyFragment;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment.MaintianReplyFragment;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.maintaininterface.MaintainInterface;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.ReplyConstructInfo;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.gps.PositionUtil;
import com.welberel.highway2.app.util.lazydownload.LazyImageLoader;
import com.welberel.highway2.app.util.lazydownload.OnImageDownload;
import com.welberel.highway2.app.widgt.AutoHorizontalScrollTextView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request sent through sendObHttpRequest carries a numeric index (1 replies, 2 item details,
 * 4 track points), and ParserAndProcessData uses it to pick the parser; index 3 is parsed as a
 * device picture list.
 */
public class MaintainDetailTrafficFragment extends OBHttpCommFragement {

	/**
	 * Downward drag distance, in MotionEvent.getY pixels, that a finger must travel from its press
	 * point while the list sits at its top before the outer scroll view may take the gesture; a
	 * 15-pixel pull stays with the list, a 25-pixel pull goes to the scroll view.
	 */
	private static final int THRESHOLD_Y_LIST_VIEW = 20;

	/**
	 * The work item on show, set from the constructor and replaced by a freshly parsed
	 * MaintainDynamicInfo on every detail response; closures read the field when they run, so they
	 * see the latest copy. Most methods cast it without a type check, so it must hold a
	 * MaintainDynamicInfo.
	 */
	private Object info;
	private MapView map;
	private AMap aMap;
	/**
	 * Body for the reply-timeline request (ID, SessionID, empty DBName, viewing user). Only
	 * setUpMap() builds it and setValue sends it, so setUpMap() has to have run for the current
	 * item first.
	 */
	private JSONObject maintianRequestJSON;
	private AutoHorizontalScrollTextView road_info_txt;
	private TextView things_type_txt;
	private TextView things_chicun_txt;
	private TextView things_delay_txt;
	private TextView create_info_txt;
	private TextView bewrite1_txt;
	private AutoHorizontalScrollTextView bewrite1_value_txt;
	private TextView bewrite2_txt;
	private AutoHorizontalScrollTextView bewrite2_value_txt;
	private LinearLayout msg_lin;
	private LinearLayout layout_shijianxuanze;
	private LinearLayout layout_jianxi;
	private TextView tv_nodata;
	private TextView tv_loadingmoredata;
	private TextView tv_shijian;
	private TextView tv_shipin;
	private LinearLayout guocheng_lin;
	private LinearLayout shipin_lin;
	private LinearLayout lvContainer;
	private TextView qita_hf_num;
	private LinearLayout custom_reply_add;
	private LinearLayout custom_reply_add2;
	private TextView custom_tv;
	private TextView custom_tv2;
	private LinearLayout custom_agreeyq;
	private LinearLayout custom_refuseyq;
	private LinearLayout custom_sqyq;
	private TextView tv_agreeyq;
	private TextView tv_sqyq;
	private TextView tv_huifu_add;
	private TextView tv_refuseyq;
	private LinearLayout local_reply_add;
	/**
	 * Parsed ReplyConstructInfo records of the latest reply response; cleared before each refill
	 * so a refresh does not add to old records.
	 */
	private List<Object> hfdatas = new ArrayList<Object>();
	/**
	 * Every device picture entry received so far, each a map with pic and posTime; page 1 replaces
	 * the contents, later pages append.
	 */
	private List<Object> spdatas = new ArrayList<Object>();
	/**
	 * The prefix of spdatas currently handed to the adapter, grown ten entries per page by
	 * refreshScreenData; the adapter holds this very list, so it must be changed in place, not
	 * reassigned.
	 */
	private List<Object> spdata = new ArrayList<Object>();
	private LayoutInflater inflater;
	/**
	 * Decoded thumbnails keyed by thumbnail URL, filled by lazy download callbacks and reused by
	 * both the item card and the reply cards, so a redraw after a refresh skips the download.
	 * Nothing in this class removes entries.
	 */
	private HashMap<String, Bitmap> imgCaches = new HashMap<String, Bitmap>();

	/**
	 * Reply type label handed to the reply fragments; set to 无标签 for free replies, to 开始施工 or 撤场
	 * by the action button, and to a status-based value by setValue.
	 */
	private String HfType = "";
	private FrameLayout paizhao_shigong_lay;
	private ImageButton paizhao_shigong;
	private TextView unhandle_sg_img;
	/**
	 * Target path of the photo being captured or copied, in the form
	 * APP_PHOTOS_DIR/<ID>_<millis>.jpg; set before the camera or gallery result arrives and read
	 * again by updateThread when compressing.
	 */
	private String mCurrentPhotoFileName = null;
	private Animation alpain_long;
	private LoadingDialog loadingDialog;
	/**
	 * Last result of getLocalShigongImgs, handed to the local image screen from the photo menu.
	 */
	private File[] localshigongFiles;
	private ListView mListView;

	// 用于保存Activity切换屏幕状态
	private Bundle savedInstanceState;

	/**
	 * 1-based page of the device picture list; each page adds ten entries, so page 3 covers
	 * indexes 20 to 29.
	 */
	private int currentPage = 1;
	/**
	 * Device code of the item; empty means no linked device, which stops the video tab query, the
	 * two logins in initContent and the camera marker on the map.
	 */
	String cpcode = "";
	String videourl = "";
	/**
	 * Created once by refreshScreenData as a MaintainCplistAdapter and only notified afterwards;
	 * the scroll listener casts it back to that type.
	 */
	private BaseAdapter adapter;
	// 队列上一个图片的位置
	private int end_index;
	/**
	 * Together with end_index above, the first and last visible list rows from the latest onScroll
	 * call, used to cancel image downloads for rows outside that range.
	 */
	private int start_index;

	/**
	 * Accepts the item to show; a non-null obj must be a MaintainDynamicInfo, since the cast below
	 * fails otherwise, and its device code and video address are copied out here. With null, info
	 * stays null and cpcode stays empty.
	 */
	public MaintainDetailTrafficFragment(Object obj, Bundle bundle) {
		super(R.layout.maintian_detail_fragmentxin, bundle);
		
		if (obj != null) {
			info = obj;
			MaintainDynamicInfo maintainDynamicInfo = (MaintainDynamicInfo) obj;
			cpcode = maintainDynamicInfo.getCpcode();
			videourl = maintainDynamicInfo.getVideortsp();

		}
	}

	@Override
	public String getRequestTag() {
		return "MaintainDetailFragment";
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Kept so initContent can pass the saved state to MapView.onCreate.
		this.savedInstanceState = savedInstanceState;
		setTitle("施工详情");
	}

	@Override
	protected void initContent() {
		super.initContent();
		// One dialog serves the indexed requests: getjszinfo and getdynamicInfo show it, and the
		// index 2 and 4 parsers dismiss it.
		loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
		loadingDialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), this.getRequestTag());
		// Used later to inflate the record cards and photo grids.
		inflater = (LayoutInflater) LayoutInflater.from(basicActivity);
		// Fade-in animation played when the photo button is revealed in setValue.
		alpain_long = AnimationUtils.loadAnimation(basicActivity, R.anim.alpa_in_long);

		road_info_txt = (AutoHorizontalScrollTextView) findViewByID(R.id.road_info_txt);
		things_type_txt = (TextView) findViewByID(R.id.things_type_txt);
		things_chicun_txt = (TextView) findViewByID(R.id.things_chicun_txt);
		things_delay_txt = (TextView) findViewByID(R.id.things_delay_txt);
		create_info_txt = (TextView) findViewByID(R.id.create_info_txt);

		bewrite1_txt = (TextView) findViewByID(R.id.bewrite1_txt);
		bewrite1_value_txt = (AutoHorizontalScrollTextView) findViewByID(R.id.bewrite1_value_txt);
		bewrite2_txt = (TextView) findViewByID(R.id.bewrite2_txt);
		bewrite2_value_txt = (AutoHorizontalScrollTextView) findViewByID(R.id.bewrite2_value_txt);

		msg_lin = (LinearLayout) findViewByID(R.id.msg_lin);

		tv_shijian = (TextView) findViewByID(R.id.tv_shijian);
		tv_shipin = (TextView) findViewByID(R.id.tv_shipin);
		tv_nodata = (TextView) findViewByID(R.id.tv_nodata);
		// The empty-data message and the load-more row start hidden; the picture list code shows
		// them when needed.
		tv_nodata.setVisibility(View.GONE);
		tv_loadingmoredata = (TextView) findViewByID(R.id.tv_loadingmoredata);
		tv_loadingmoredata.setOnClickListener(clickListener);
		tv_loadingmoredata.setVisibility(View.GONE);

		tv_shijian.setOnClickListener(clickListener);
		tv_shipin.setOnClickListener(clickListener);

		guocheng_lin = (LinearLayout) findViewByID(R.id.guocheng_lin);
		shipin_lin = (LinearLayout) findViewByID(R.id.shipin_lin);
		lvContainer = (LinearLayout) findViewByID(R.id.reply_contaner);

		qita_hf_num = (TextView) findViewByID(R.id.qita_hf_num);
		custom_reply_add = (LinearLayout) findViewByID(R.id.custom_reply_add);
		custom_reply_add2 = (LinearLayout) findViewByID(R.id.custom_reply_add2);
		custom_tv = ((TextView) findViewByID(R.id.custom_tv));
		custom_tv2 = ((TextView) findViewByID(R.id.custom_tv2));
		tv_agreeyq = (TextView) findViewByID(R.id.tv_agreeyq);
		tv_sqyq = (TextView) findViewByID(R.id.tv_sqyq);
		tv_huifu_add = (TextView) findViewByID(R.id.tv_huifu_add);
		tv_refuseyq = (TextView) findViewByID(R.id.tv_refuseyq);
		custom_agreeyq = (LinearLayout) findViewByID(R.id.custom_agreeyq);
		custom_refuseyq = (LinearLayout) findViewByID(R.id.custom_refuseyq);
		custom_sqyq = (LinearLayout) findViewByID(R.id.custom_sqyq);
		tv_refuseyq = (TextView) findViewByID(R.id.tv_refuseyq);
		local_reply_add = (LinearLayout) findViewByID(R.id.local_reply_add);
		layout_shijianxuanze = (LinearLayout) findViewByID(R.id.layout_shijianxuanze);
		layout_jianxi = (LinearLayout) findViewByID(R.id.layout_jianxi);

		local_reply_add.setOnClickListener(clickListener);
		tv_agreeyq.setOnClickListener(clickListener);
		tv_sqyq.setOnClickListener(clickListener);
		tv_huifu_add.setOnClickListener(clickListener);
		tv_refuseyq.setOnClickListener(clickListener);

		custom_agreeyq.setOnClickListener(clickListener);
		custom_refuseyq.setOnClickListener(clickListener);
		custom_sqyq.setOnClickListener(clickListener);

		tv_sqyq.setOnClickListener(clickListener);
		tv_refuseyq.setOnClickListener(clickListener);
		tv_agreeyq.setOnClickListener(clickListener);

		paizhao_shigong_lay = (FrameLayout) findViewByID(R.id.paizhao_shigong_lay);
		paizhao_shigong = (ImageButton) findViewByID(R.id.paizhao_shigong);
		paizhao_shigong.setOnClickListener(clickListener);

		unhandle_sg_img = (TextView) findViewByID(R.id.unhandle_sg_img);
		mListView = (ListView) findViewByID(R.id.mListView);

		// Decides per move event whether the enclosing BottomScrollView may take the gesture, so
		// the nested list and the outer scroll view can both scroll.
		mListView.setOnTouchListener(new View.OnTouchListener() {
			// 记录起始坐标值
			float startY = 0;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				// The press position is the reference for measuring a downward pull in later move
				// events.
				if (action == MotionEvent.ACTION_DOWN) {
					startY = event.getY();
				}
				if (action == MotionEvent.ACTION_MOVE) {
					// A top of 0 means the first visible row is flush with the list's top edge.
					int firstViewTop = mListView.getChildAt(0).getTop();
					float y = event.getY();
					// Three outcomes: while the outer view has not reached its bottom it may
					// intercept and scroll itself; at its bottom, with the list at its top and a
					// pull of more than THRESHOLD_Y_LIST_VIEW pixels, it may intercept so the page
					// scrolls back up; otherwise the list keeps the gesture.
					if (!isSrollViewToBottom) {
						scrollView.requestDisallowInterceptTouchEvent(false);
					} else if (firstViewTop == 0 && (y - startY) > THRESHOLD_Y_LIST_VIEW) {
						scrollView.requestDisallowInterceptTouchEvent(false);
					} else {
						scrollView.requestDisallowInterceptTouchEvent(true);
					}
				}
				// Returning false lets the ListView still process the event itself.
				return false;
			}
		});

		// The bottom flag read by the touch listener above is kept current by these two callbacks.
		scrollView = (BottomScrollView) findViewByID(R.id.scrollview);
		scrollView.setScrollToBottomListener(new BottomScrollView.OnScrollToBottomListener() {

			@Override
			public void onScrollToBottom() {
				isSrollViewToBottom = true;
			}

			@Override
			public void onNotScrollToBottom() {
				isSrollViewToBottom = false;
			}
		});

		map = (MapView) findViewByID(R.id.map);
		// MapView must receive onCreate with the saved state before getMap is used; onResume,
		// onPause, onDestroy and onSaveInstanceState below forward the rest of its lifecycle.
		map.onCreate(savedInstanceState);

		// First server call: track points of the item, parsed under index 4, which also draws the
		// map and prepares the reply request body.
		getjszinfo();

		if (!TextUtils.isEmpty(cpcode)) {
			// Only an item linked to a device starts the two background logins whose tokens are
			// saved into GlobalData.
			sendIotLoginRequest1();
			postzhywLoginRequest("demo_user", "PASSWORD_PLACEHOLDER");
		}

	}

	/**
	 * Builds {incpic: 0, Parameter: [item ID, 0]}, shows the loading dialog and posts it under
	 * index 4; info must already hold a MaintainDynamicInfo, as the cast shows.
	 */
	public void getjszinfo() {
		JSONArray parameter = new JSONArray();
		Calendar.getInstance();
		parameter.put(((MaintainDynamicInfo) info).getID());
		parameter.put(0);
		JSONObject obj = new JSONObject();
		try {
			obj.put("incpic", 0);
			obj.put("Parameter", parameter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Show is only called when the dialog is not already visible.
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), obj, 4, ServerInfo.SERVER_gettjszinfor, getRequestTag());
	}

	/**
	 * True while the outer scroll view is at its bottom, as reported by its listener; read by the
	 * list's touch listener.
	 */
	private boolean isSrollViewToBottom = false;
	BottomScrollView scrollView;

	/**
	 * Created without a looper argument, so it uses the looper of the thread that builds the
	 * fragment. A message with arg1 100 comes from updateThread after a photo is compressed and
	 * prompts the user to upload through the photo button.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.arg1 == 100) {
				ShowMyToast("点击右侧拍照按钮进入菜单上传");
			}
		}
	};

	Set<String> photoUrls;
	/**
	 * Set to true when the first typed reply in the timeline is 进场; nothing here sets it back to
	 * false.
	 */
	private boolean mCheckJinChang = false;

	/**
	 * One listener serves the tabs, the action buttons, paging and the photo button, branching on
	 * the clicked view's ID.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_loadingmoredata:
				// Another page is shown only while the visible window is shorter than the full
				// list; at equal size the click does nothing.
				if (spdata.size() < spdatas.size()) {
					currentPage++;
					refreshScreenData();
				}

				break;
			// The event tab highlights itself, hides the video area and shows the item card and
			// reply timeline.
			case R.id.tv_shijian:
				tv_shijian.setBackgroundResource(R.color.top_bg);
				tv_shijian.setTextColor(getResources().getColor(R.color.white));
				tv_shipin.setBackgroundResource(R.color.fra_bg);
				tv_shipin.setTextColor(getResources().getColor(R.color.top_bg));
				shipin_lin.setVisibility(View.GONE);
				msg_lin.setVisibility(View.VISIBLE);
				guocheng_lin.setVisibility(View.VISIBLE);

				break;
			case R.id.tv_shipin:
				tv_shipin.setBackgroundResource(R.color.top_bg);
				tv_shipin.setTextColor(getResources().getColor(R.color.white));
				tv_shijian.setBackgroundResource(R.color.fra_bg);
				tv_shijian.setTextColor(getResources().getColor(R.color.top_bg));
				// With no device pictures loaded yet, the tab opens the device history screen;
				// with pictures already loaded it only changes the tab colours.
				if (spdatas.size() == 0) {
					// No device code means nothing to query, so the user is told and the method
					// returns before any request is built.
					if (cpcode.length() == 0) {
						Toast.makeText(basicActivity, "当前施工作业点没有关联设备", Toast.LENGTH_SHORT).show();
						tv_nodata.setText("目前没有数据");
						return;
					}

					Calendar c = Calendar.getInstance();
					c.add(Calendar.DATE, -2); // 往前减2天
					try {

						if (info instanceof MaintainDynamicInfo) {
							MaintainDynamicInfo temp = (MaintainDynamicInfo) info;

							// idSn:设备编号
							// iprStartTime:开始时间
							// iprEndTime:结束时间
							JSONObject requestJSON = new JSONObject();
							// Request body: the device code plus the item's planned start and end
							// as the query window, page 1 with up to 100 entries per page.
							JSONObject param = new JSONObject();

							param.put("idSn", cpcode);
							param.put("iprStartTime", temp.getStartDate());
							param.put("iprEndTime", temp.getEndDate());

							requestJSON.put("condition", param);
							requestJSON.put("pageNumber", 1);
							requestJSON.put("pageSize", 100);

							// The history URL and body are handed to MaintainCpListFragment, which
							// is started on top of this screen.
							MaintainCpListFragment reportFragment = new MaintainCpListFragment(
									ServerInfo.get_iot_His_Trace, requestJSON);
							startFragment(reportFragment, true, "MaintainCpListFragment", getRequestTag());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				break;

			case R.id.tv_sqyq:
				if (info instanceof MaintainDynamicInfo) {
					// Delay requests go out with the neutral reply type 无标签 and the shared
					// maintainInterface, which reloads details when its uploadsucess is called.
					HfType = "无标签";
					MaintianDelayReplyFragment mDialogFragment = new MaintianDelayReplyFragment(
							(MaintainDynamicInfo) info, null, false, HfType, null, maintainInterface);
					startFragment(mDialogFragment, true, "MaintianDelayReplyFragment", getTag());
				}
				break;
			// A free reply uses the same neutral type and callback as a delay request, but opens
			// the plain reply screen.
			case R.id.local_reply_add:
				if (info instanceof MaintainDynamicInfo) {
					HfType = "无标签";
					MaintianReplyFragment mDialogFragment = new MaintianReplyFragment((MaintainDynamicInfo) info, null,
							false, HfType, null, maintainInterface);
					startFragment(mDialogFragment, true, "MaintianReplyFragment", getTag());
				}
				break;

			case R.id.custom_reply_add:

				// The action depends on the button's current label, set by initCustomHandle, so
				// the case strings below must match those labels exactly.
				String type = custom_tv.getText().toString().trim();
				MaintainDynamicInfo mdata = (MaintainDynamicInfo) info;
				// The edit screen is prepared up front and opened for the three reporting labels;
				// it carries the first typed reply from the timeline as its reply type.
				AddMaintianFragment mDialogFragment2 = new AddMaintianFragment(true, mdata);
				mDialogFragment2.sethasConstruct(true);
				mDialogFragment2.setHftype(oneHftype);
				switch (type) {
				case "上报信息":
					startFragment(mDialogFragment2, true, "AddMaintianFragment", getRequestTag());
					break;
				case "处理上报信息":
					startFragment(mDialogFragment2, true, "AddMaintianFragment", getRequestTag());
					break;
				case "处理撤场申请":
					startFragment(mDialogFragment2, true, "AddMaintianFragment", getRequestTag());
					break;
				// Starting work sends a reply of type 开始施工 through the plain reply screen.
				case "开始施工":
					HfType = "开始施工";
					MaintainDynamicInfo maintainDynamicInfo = (MaintainDynamicInfo) info;
					MaintianReplyFragment AddMaintianFragment1 = new MaintianReplyFragment(maintainDynamicInfo, null,
							false, HfType, null, maintainInterface);
					startFragment(AddMaintianFragment1, true, "MaintianReplyFragment", getTag());
					break;
				// Requesting withdrawal sends a reply of type 撤场.
				case "提交撤场":
					HfType = "撤场";
					MaintianReplyFragment withdrawFragment = new MaintianReplyFragment((MaintainDynamicInfo) info, null,
							false, HfType, null, maintainInterface);
					startFragment(withdrawFragment, true, "MaintianReplyFragment", getTag());
					break;
				}
			// The label switch above has no break, so control falls into this empty case and
			// leaves the outer switch here.
			case R.id.tv_huifu_add:
				break;

			// Delay decision codes: 2 approves, 3 refuses, matching the YQZT values listed in
			// initCustomHandle.
			case R.id.tv_agreeyq:
				if (info instanceof MaintainDynamicInfo) {
					saveMaintaininfo(2);
				}
				break;
			case R.id.tv_refuseyq:
				if (info instanceof MaintainDynamicInfo) {
					saveMaintaininfo(3);
				}
				break;

			case R.id.paizhao_shigong:
				// The photo menu opens only for an item with a non-empty ID, since that ID
				// prefixes every saved file name.
				String FID = ((MaintainDynamicInfo) info).getID();
				if(!"".equals(FID)){
					showPhtoes(FID);										
				}
				break;

			}
		}
	};
	/**
	 * Type of the first reply in the timeline that has one; set once and kept across refreshes,
	 * since getMaintianHF only fills it while it is empty.
	 */
	private String oneHftype = "";

	/**
	 * Chooses the label and visibility of the action button from the viewer's role and the item's
	 * state flags; the label later selects the action in clickListener.
	 */
	private void initCustomHandle(MaintainDynamicInfo info2) {

		MaintainDynamicInfo mdata = info2;
		if (info2 instanceof MaintainDynamicInfo) {

			// Viewers who are neither the creator, nor of org type 执法单位, nor in the item's organ
			// leave the button as it was.
			if (!mdata.getUserID().equals(getUserInfo().getUserID()) && !"执法单位".equals(getUserInfo().getOrgType())
					&& !mdata.getOrganStruct().equals(getUserInfo().getOrganStrucCode())) {
				return;
			}
		} else {
			return;
		}

		Log.e("initCustomHandle", "getSubmitToGo-" + mdata.getSubmitToGo() + "----getIfqr" + mdata.getIfqr() + "--getCCState" + mdata.getCCState());

		// 养护单位权限
		if (mdata.getOrganStruct().equals(getUserInfo().getOrganStrucCode()) || mdata.getUserID().equals(getUserInfo().getUserID())) {
			// Creator or same-organ viewers are checked first, so a creator who also has the
			// enforcement org type takes this branch. States are tested in order: not yet
			// submitted gives 上报信息, submitted but unconfirmed hides the button, confirmed with
			// JCZT False or empty gives 开始施工, confirmed with CCState 0 or 3 gives 提交撤场.
			if (!"True".equals(mdata.getSubmitToGo())) {
				custom_reply_add.setVisibility(View.VISIBLE);
				custom_tv.setText("上报信息");
				custom_reply_add.setOnClickListener(clickListener);

				// 是否提交确认
			} else if ("True".equals(mdata.getSubmitToGo()) && ("False".equals(mdata.getIfqr()) || ("".equals(mdata.getIfqr())))) {
				custom_reply_add.setVisibility(View.GONE);

				// 提交开工
			} else if ("True".equals(mdata.getSubmitToGo()) && "True".equals(mdata.getIfqr()) && ("False".equals(mdata.getJCZT()) || ("".equals(mdata.getJCZT())))) {
				// Because the checks run in order, a confirmed item with JCZT False and CCState 0
				// gets 开始施工, not 提交撤场.
				custom_reply_add.setVisibility(View.VISIBLE);
				custom_tv.setText("开始施工");
				custom_reply_add.setOnClickListener(clickListener);

				// 提交撤场
			} else if ("True".equals(mdata.getSubmitToGo()) && "True".equals(mdata.getIfqr()) && ("0".equals(mdata.getCCState()) || ("3".equals(mdata.getCCState())))) {
				custom_reply_add.setVisibility(View.VISIBLE);
				custom_tv.setText("提交撤场");
				
				// The delay request button is added only for the creator, and only when YQZT is
				// set and not already pending; a null YQZT does not show it.
				if(info2.getUserID().equals(getUserInfo().getUserID()) && info2.getYQZT()!=null && info2.getYQZT() != 1){//1.申请待处理 2.同意延期 3拒绝延期 
					
					custom_sqyq.setVisibility(View.VISIBLE);
				}
				
				custom_reply_add.setOnClickListener(clickListener);
			} else {
				custom_reply_add.setVisibility(View.GONE);
			}

			// 执法单位权限
		} else if ("执法单位".equals(getUserInfo().getOrgType())) {

			// For the enforcement org type: a submitted, unconfirmed item offers 处理上报信息; a
			// confirmed item with CCState 1 offers 处理撤场申请; anything else hides the button.
			if ("True".equals(mdata.getSubmitToGo()) && ("False".equals(mdata.getIfqr()) || ("".equals(mdata.getIfqr())))) {
				custom_reply_add.setVisibility(View.VISIBLE);
				custom_tv.setText("处理上报信息");
				custom_reply_add.setOnClickListener(clickListener);
			} else if ("True".equals(mdata.getSubmitToGo()) && "True".equals(mdata.getIfqr()) && "1".equals(mdata.getCCState())) {
				// 处理提交撤场申请
				custom_reply_add.setVisibility(View.VISIBLE);
				custom_tv.setText("处理撤场申请");
				custom_reply_add.setOnClickListener(clickListener);
			} else {
				custom_reply_add.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Gives the list nested in the scroll view an explicit height: each row is built by the
	 * adapter and measured unconstrained, and the sum is capped at the screen height. Ten rows of
	 * 120 px give 1200 px on a 1920 px screen, while twenty such rows give the cap of 1920 px. The
	 * adapter must already be set.
	 */
	public void setHeight() {
		int totalHeight = 0;
		int listAdapterCount = adapter.getCount();

		for (int i = 0; i < listAdapterCount; i++) {
			View listViewItem = adapter.getView(i, null, mListView);
			// A measure spec of 0 is UNSPECIFIED with size 0, so each row reports its natural
			// height.
			listViewItem.measure(0, 0);
			totalHeight += listViewItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = mListView.getLayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		if (totalHeight >= basicActivity.getScreenHeight()) {
			params.height = basicActivity.getScreenHeight();
		} else {
			params.height = totalHeight;
		}
		mListView.setLayoutParams(params);
	}

	/**
	 * Entry point for all indexed responses; the index comes from the request parameters set when
	 * the request was sent.
	 */
	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
		DataResult dataResult = DataResult.DR_NORMAL_DATA;
		Bundle requestParam = request.getRequestParams();
		// Index values: 1 reply timeline, 2 item details, 3 device picture list, 4 track points.
		int requestIndex = requestParam.getInt("index");
		switch (requestIndex) {
		case 1:
			dataResult = getMaintianHF(request, response);
			break;
		case 2:
			// Closes the dialog shown by getdynamicInfo before parsing.
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			String responStr = null;
			try {
				// ResponseMsg holds JSON text whose result array carries the item as its first
				// element; an empty array makes get(0) throw, which lands in the catch and reports
				// an invalid format.
				responStr = response.getResponseData().getString("ResponseMsg");
				JSONObject responJSO = new JSONObject(responStr);
				Log.i(getRequestTag(), "roadid" + responJSO.toString());
				JSONArray result = responJSO.getJSONArray("result");
				JSONObject obj = (JSONObject) result.get(0);
				MaintainDynamicInfo mInfo = new MaintainDynamicInfo();
				mInfo.fromJson(obj);
				// The parsed copy replaces info, so later clicks and casts use the fresh state.
				info = mInfo;

				// Redraws everything from the new info and then requests the reply timeline.
				setValue();
			} catch (Exception e) {
				e.printStackTrace();

				dataResult = DataResult.DR_INVALID_DATA_FRORMAT;
			}

			break;

		case 3:
			// Parsing runs before the scroll listener is installed; each index 3 response installs
			// a new listener, replacing the previous one.
			dataResult = processInfo(request, response);


			mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {

					// Scroll state changes are only logged.
					if (adapter!=null) {
						
						//监听滚动状态  
						switch (scrollState) {
						case SCROLL_STATE_FLING:  
							Log.e(getRequestTag(),"滚动中");
							break;
						case SCROLL_STATE_TOUCH_SCROLL:  
							Log.e(getRequestTag(),"滚动中");
							break;
						case SCROLL_STATE_IDLE:
							break;  
						}
					}


				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


					//监听滚动到底部 
					if (end_index == spdata.size()-1) {
						
						// The check above reads end_index from the previous callback, because it
						// is updated just below; the load-more row shows while the last visible
						// row is the last row of the current window.
						tv_loadingmoredata.setVisibility(View.VISIBLE);
					}else{
						
						tv_loadingmoredata.setVisibility(View.GONE);
					}
					// The visible range is stored for the next callback and for the download
					// pruning below.
					start_index = firstVisibleItem;
					end_index = mListView.getLastVisiblePosition();

					// 检查队列是否有除可视范围外的项，有的话停止下载并移除
					if (adapter != null) {
						// The adapter keeps its pending image downloads per row index; downloads
						// for rows outside start_index..end_index are cancelled and their entry
						// removed. With rows 3 to 8 visible, tasks queued for row 12 are cancelled
						// while those for row 5 stay.
						MaintainCplistAdapter mda = (MaintainCplistAdapter) adapter;
						HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>> map = mda.getdownList();
						Iterator<Integer> ite = map.keySet().iterator();
						while (ite.hasNext()) {
							Object key = ite.next();
							Object val = map.get(key);
							int keyValue = Integer.parseInt(key.toString());
							if ((keyValue < start_index || keyValue > end_index) && val != null) {
								List<AsyncTask<String, Integer, Bitmap>> asList = (List<AsyncTask<String, Integer, Bitmap>>) val;

								for (AsyncTask<String, Integer, Bitmap> itemas : asList) {

									Log.e("移除线程", "弟" + keyValue + "个");
									itemas.cancel(true);
								}
								// The entry is cleared and then dropped through the iterator,
								// which keeps the ongoing iteration valid.
								map.put(keyValue, null);
								ite.remove();
							}
						}
						// The pruned map is handed back to the adapter.
						mda.setDownListMap(map);
					}
				}
			});

			break;

		case 4:
			// Closes the dialog shown by getjszinfo.
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			try {
				String ResponseMsg = response.getResponseData().getString("ResponseMsg");
				JSONObject roadinfoResult = new JSONObject(ResponseMsg);
				Log.i(getRequestTag(), "roadid" + roadinfoResult.toString());
				JSONArray result = roadinfoResult.getJSONArray("result");
				// Each result entry is one track point with NumLongitude and NumLatitude; setUpMap
				// adds a marker for it and appends the point to latLngs.
				for(int i =0;i<result.length();i++){
					
					JSONObject obj = result.getJSONObject(i);
					String lng = obj.optString("NumLongitude");
					String lat = obj.optString("NumLatitude");
					setUpMap(lat, lng, obj);
				}
				
				// After all points, the item's own marker, the camera position and the polyline
				// through the collected points are set, and the reply request body is built.
				setUpMap();

			} catch (Exception e) {
				e.printStackTrace();
				dataResult = DataResult.DR_INVALID_DATA_FRORMAT;

			}

			break;
		}

		return dataResult;
	}

	// 设置图层
	private void setUpMap(String lat, String lng, JSONObject obj) {
		Log.i("", "setUpMap" + lat + lng);
		// The map object is fetched on first use and reused by every later call.
		if (aMap == null) {
			aMap = map.getMap();
			
		}
		// 设置交通流量
		aMap.setTrafficEnabled(true);

		MarkerOptions mMarkerOptions = new MarkerOptions();
		// Points with an empty coordinate or one starting with 0 are skipped, so 0, 0.0 or 0.5
		// draw nothing and do not join the polyline.
		if (!TextUtils.isEmpty(lat) & !TextUtils.isEmpty(lng) && !lat.startsWith("0") && !lng.startsWith("0")) {
			// Coordinates pass through PositionUtil.gps84_To_Gcj02 before becoming the AMap
			// LatLng.
			Gps gps = PositionUtil.gps84_To_Gcj02(Double.parseDouble(lat), Double.parseDouble(lng));
			LatLng mLocation = new LatLng(gps.getWgLat(), gps.getWgLon());

			mMarkerOptions.position(mLocation);
			// Points enter latLngs in response order, which is the order the polyline connects
			// them.
			latLngs.add(mLocation);
			mMarkerOptions.icon(BitmapDescriptorFactory
					.fromResource(R.drawable.zxtzx2));
			// The icon set just above is replaced here: rn equal to 1 keeps zxtzx2, any other
			// value, including a missing rn read as 0 by optInt, gives zxtlx2.
			int aState = obj.optInt("rn");
			if(aState ==1){
				
				mMarkerOptions.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.zxtzx2));
			}else{
				
				mMarkerOptions.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.zxtlx2));
			}
			try {
				// ccsj becomes the marker's snippet and jcsj its title.
				String getjcsj = obj.optString("ccsj");
				mMarkerOptions.snippet(getjcsj);
				String title = obj.optString("jcsj");
				mMarkerOptions.title(title);
				
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			
			Marker pointMarker = aMap.addMarker(mMarkerOptions);
			// The raw point JSON rides on the marker for later lookup.
			pointMarker.setObject(obj);
		}

	}

	/**
	 * Track points in draw order for the polyline; nothing in this class clears it, so a second
	 * index 4 response would append to it.
	 */
	List<LatLng> latLngs = new ArrayList<LatLng>();

	/**
	 * Places the item itself on the map and builds the reply request body; called after the track
	 * points, or from setValue when no track response has fetched the map yet.
	 */
	private void setUpMap() {
		if (aMap == null) {
			aMap = map.getMap();
		}
		// 设置交通流量
		if (aMap != null) {
			aMap.setTrafficEnabled(true);
		}

		MarkerOptions mMarkerOptions = new MarkerOptions();
		if (info != null && info instanceof MaintainDynamicInfo) {
			MaintainDynamicInfo temp = (MaintainDynamicInfo) info;
			// The body is rebuilt for the current info each time, and setValue sends it to fetch
			// the reply timeline.
			maintianRequestJSON = new JSONObject();
			try {
				maintianRequestJSON.put("ID", temp.getID());
				maintianRequestJSON.put("SessionID", GlobalData.getInstance().getSessionID());
				maintianRequestJSON.put("DBName", "");
				maintianRequestJSON.put("ViewUserID", getUserInfo().getUserID());
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Same coordinate rule as the track points: an empty value or one starting with 0
			// centres on ServerInfo's default point at zoom 10 instead of placing a marker.
			if ("".equals(temp.getNumLatitude()) || "".equals(temp.getNumLongitude()) || (temp.getNumLatitude().startsWith("0")) || temp.getNumLongitude().startsWith("0")) {
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(ServerInfo.centerlatitude, ServerInfo.centerlngtitude), 10f));
			} else {
				Gps gps = PositionUtil.gps84_To_Gcj02(Double.parseDouble(temp.getNumLatitude()), Double.parseDouble(temp.getNumLongitude()));
				LatLng mLocation = new LatLng(gps.getWgLat(), gps.getWgLon());
				// Centre and zoom are applied as two camera moves, ending at zoom 15 on the item.
				aMap.moveCamera(CameraUpdateFactory.changeLatLng(mLocation));
				aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
				mMarkerOptions.position(mLocation);
				// Icon choice is last-write-wins: the plain item icon, then the camera icon when a
				// device is linked, then sgzxt2 when JSZZT is 1 or 2.
				mMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.sgnzxt2_plus_big));

				if (cpcode.length() > 0) {

					mMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.shigongshexiangtou));
					// The listener is set on the map, so a tap on any marker, track points
					// included, opens the video player for the device code; returning false keeps
					// AMap's default marker handling.
					aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
						@Override
						public boolean onMarkerClick(Marker marker) {
							Log.i("", "onMarkerClick");
							VedioPlayerFragment vedioPlayerFragment = new VedioPlayerFragment(cpcode, false);
							startFragment(vedioPlayerFragment, true, "VedioPlayerFragment", getRequestTag());
							return false;
						}
					});
				}

				
				if (((MaintainDynamicInfo) info).getJSZZT() == 1) {
					mMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.sgzxt2));
				}
				if (((MaintainDynamicInfo) info).getJSZZT() == 2) {
					mMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.sgzxt2));
				}

				aMap.addMarker(mMarkerOptions);

			}

			// The polyline is drawn from latLngs in every case, 10 px wide, even when the item has
			// no usable position.
			aMap.addPolyline((new PolylineOptions()).addAll(latLngs).width(10).color(getResources().getColor(R.color.jt_tongji_cheng)));
		}
	}

	/**
	 * Fills every view from info: role-dependent buttons and menu, type, overdue and size texts,
	 * road and publish lines, elapsed time, the item's own record card with contacts and photos,
	 * and finally the reply request.
	 */
	private void setValue() {
		if (info != null && info instanceof MaintainDynamicInfo) {
			MaintainDynamicInfo temp = (MaintainDynamicInfo) info;

			// 养护单位权限。
			initCustomHandle(temp);

			// When no track response has fetched the map yet, the item marker and reply request
			// body are set up here, so the request at the end of this method has a body.
			if (aMap == null) {
				aMap = map.getMap();
				setUpMap();
			}

			// Same role test as the guard in initCustomHandle: the creator, the enforcement org
			// type or the same organ get the 编辑 menu.
			if (temp.getUserID().equals(getUserInfo().getUserID()) || "执法单位".equals(getUserInfo().getOrgType()) ||
					temp.getOrganStruct().equals(getUserInfo().getOrganStrucCode())) {

				// 菜单
				setMenuButtonText("编辑");
				setMenuButtonIconDrawable(null);
				setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
					@Override
					public void onclick() {
						MaintainDynamicInfo mdata = (MaintainDynamicInfo) info;
						AddMaintianFragment mDialogFragment2 = new AddMaintianFragment(true, mdata);
						mDialogFragment2.sethasConstruct(true);
						mDialogFragment2.setHftype(oneHftype);
						startFragment(mDialogFragment2, true, "AddMaintianFragment", getRequestTag());
					}
				});
			}

			StringBuilder typeBuilder = new StringBuilder();
			// Reads as <Wxlb>：<ObjectType>，状态：<Status>.
			typeBuilder.append(temp.getWxlb()).append("：").append(temp.getObjectType()).append("，状态：").append(temp.getStatus());
			String typeStr = typeBuilder.toString();
			Log.e(getRequestTag(), typeStr);
			things_type_txt.setText(typeStr);

			// Overdue text from the planned end date to now, with Constants.zDateFormat used for
			// both.
			String tmptime = temp.getEndDate();

			StringBuilder delayBuilder = new StringBuilder();
			// Now is formatted and parsed back with the same pattern, so both dates share the same
			// precision.
			String nowtime = Constants.zDateFormat.format(new Date());
			if (!"".equals(tmptime)) {
				Date temp_d1 = null;
				Date temp_d2 = null;
				try {
					// 预计结束
					temp_d1 = Constants.zDateFormat.parse(tmptime);
					// 当前时间
					temp_d2 = Constants.zDateFormat.parse(nowtime);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				if (temp_d1 != null && temp_d2 != null) {

					// diff is positive once the end date has passed; the four parts split it into
					// days and the remaining hours, minutes and seconds. For 1 day 5 h overdue,
					// days is 1 and 1天.. is shown; for 3 h 20 min, days is 0 and 3小时 is shown; for
					// 45 min, 45分钟.
					long diff = temp_d2.getTime() - temp_d1.getTime();// 这样得到的差值是毫秒级别
					long days = diff / (1000 * 60 * 60 * 24);
					long hours = (diff / (1000 * 60 * 60) - (days * 24));
					long minutes = ((diff / (1000 * 60)) - days * 24 * 60 - hours * 60);
					long seconds = (diff / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60);

					if (days > 0) {
						if (days >= 1) {
							delayBuilder.append(days).append("天..");

						} else {
							delayBuilder.append(days).append("天").append(hours).append("时").append(minutes).append("分");
						}
					} else {
						// With the end still whole hours ahead, say 3 h, days is 0, hours -3 and
						// minutes 0, so no branch appends and no overdue text appears.
						if (hours > 0) {
							delayBuilder.append(hours).append("小时");
						} else {
							if (minutes > 0) {
								delayBuilder.append(minutes).append("分钟");
							} else {

								if (days == 0 && hours == 0 && minutes == 0) {
									delayBuilder.append(seconds).append("分钟");
								}
							}
						}

					}
				}
			}

			StringBuilder spaceBuilder = new StringBuilder();
			// Allowed size as length*width*height in metres, the planned window, and the actual
			// start or 暂未开工 while JCSJ is empty.
			spaceBuilder.append("允许通过最大几何尺寸：").append(temp.getMLen()).append("*").append(temp.getMWidth()).append("*").append(temp.getMHeight()).append("单位：米")
					.append("\n计划开始时间").append(":").append(temp.getStartDate()).append("\n计划结束时间").append(":").append(temp.getEndDate()).append("\n实际开工时间").append(":")
					.append(temp.getJCSJ().length() > 0 ? temp.getJCSJ() : "暂未开工");

			// 当显示超期时，
			// 如果审批状态是待审批，就要显示 同意延期 或者拒绝延期按钮。
			// 如果不是待审批就正常显示
			if (temp.getYQZT() != null) {

				// 是执法单位 && 审批状态是待审批
				if ("执法单位".equals(getUserInfo().getOrgType()) & temp.getYQZT() == 1) {

					// Approve and refuse buttons appear only for the enforcement org type while
					// YQZT is 1; every other case, including a null YQZT, hides them.
					custom_refuseyq.setVisibility(View.VISIBLE);
					custom_agreeyq.setVisibility(View.VISIBLE);
				} else {

					// 如果不是待审批就正常显示
					custom_agreeyq.setVisibility(View.GONE);
					custom_refuseyq.setVisibility(View.GONE);
				}

			} else {

				// 如果不是待审批就正常显示
				custom_agreeyq.setVisibility(View.GONE);
				custom_refuseyq.setVisibility(View.GONE);
			}

			things_chicun_txt.setText(spaceBuilder.toString());

			String delayinfo = delayBuilder.toString();
			// A non-empty overdue text gets the 超期 prefix and, while a delay is pending (YQZT 1),
			// the note that it awaits review; otherwise the line is emptied.
			if (delayinfo.length() > 0) {
				if (temp.getYQZT() != null && temp.getYQZT() == 1) {

					delayinfo = new StringBuilder().append("超期:").append(delayinfo).append("   已申请延期待审核").toString();
				} else {

					delayinfo = new StringBuilder().append("超期:").append(delayinfo).toString();
				}
			} else {

				delayinfo = "";
			}

			things_delay_txt.setText(delayinfo);

			// The photo button fades in only before submission and only for the creator or the
			// item's organ; it is not hidden again here.
			if (temp.getSubmitToGo().equalsIgnoreCase("False") && (temp.getUserID().equals(getUserInfo().getUserID()) || temp.getOrganStruct().equals(getUserInfo().getOrganStrucCode()))) {
				paizhao_shigong_lay.setAnimation(alpain_long);
				paizhao_shigong_lay.setVisibility(View.VISIBLE);
			}

			// The start stake is converted to milestone text; a parse failure leaves it null so
			// the raw value is used.
			String sStartLocation = null;
			if (!TextUtils.isEmpty(temp.getStartLocation())) {
				try {
					sStartLocation = Converter.FloatToMilestoneNo(Float.valueOf(temp.getStartLocation()));
				} catch (Exception e) {
				}
			}
			String sEndLocation = null;

			// An end of 0 counts as no end.
			if (!TextUtils.isEmpty(temp.getEndLocation()) && !"0".equals(temp.getEndLocation().trim())) {
				try {
					sEndLocation = Converter.FloatToMilestoneNo(Float.valueOf(temp.getEndLocation()));
				} catch (Exception e) {
				}
			}

			StringBuilder roadBuilder = new StringBuilder();
			// Road line: name，direction, then either the start milestone alone, or, when the start
			// failed to convert, the raw start followed by 至 and the end milestone if there is
			// one.
			roadBuilder.append(temp.getRoadName()).append("，").append(temp.getDirection()).append(
					sStartLocation == null ? new StringBuilder().append(temp.getStartLocation()).append(sEndLocation == null ? "" : " 至 " + sEndLocation).toString() : sStartLocation);

			road_info_txt.setText(roadBuilder.toString());

			// getPubDate is read through toString, so it must not be null; the zDateFormat text is
			// reshown in lookDateFormat, or left as is when it does not parse.
			String pubDateStr = temp.getPubDate().toString();
			if (pubDateStr != null && !"".equals(pubDateStr)) {
				Date pubDate = null;
				try {
					pubDate = Constants.zDateFormat.parse(pubDateStr);
					pubDateStr = Constants.lookDateFormat.format(pubDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			} else {
				pubDateStr = "";
			}

			create_info_txt.setText("发布信息：" + temp.getPubUser() + "  " + pubDateStr);

			// Elapsed time since the actual start, or 已完工 for finished items; an empty JCSJ leaves
			// the text as it was. The breakdown matches the overdue text, so 2 days since start
			// shows 2天.. and 50 minutes shows 50分钟.
			if ("已完工".equals(temp.getStatus())) {
				bewrite1_value_txt.setText("已完工");
			} else {
				String tmptime1 = temp.getJCSJ();
				String nowtime1 = Constants.zDateFormat.format(new Date());
				if (!"".equals(tmptime1)) {
					Date temp_d1 = null;
					Date temp_d2 = null;
					try {
						// 实际开工
						temp_d1 = Constants.zDateFormat.parse(tmptime1);
						// 当前时间
						temp_d2 = Constants.zDateFormat.parse(nowtime1);
					} catch (ParseException e) {
						e.printStackTrace();
					}

					if (temp_d1 != null && temp_d2 != null) {
						long diff = temp_d2.getTime() - temp_d1.getTime();// 这样得到的差值是毫秒级别
						long days = diff / (1000 * 60 * 60 * 24);
						long hours = (diff / (1000 * 60 * 60) - (days * 24));
						long minutes = ((diff / (1000 * 60)) - days * 24 * 60 - hours * 60);
						long seconds = (diff / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60);

						if (days > 0) {
							if (days >= 1) {

								bewrite1_value_txt.setText(days + "天..");
							} else {
								bewrite1_value_txt.setText(days + "天" + hours + "时" + minutes + "分");
							}
						} else {
							if (hours > 0) {
								bewrite1_value_txt.setText(hours + "小时");
							} else {
								if (minutes > 0) {
									bewrite1_value_txt.setText(minutes + "分钟");
								} else {
									if (days == 0 && hours == 0 && minutes == 0) {
										bewrite1_value_txt.setText(seconds + "分钟");
									} else {
										bewrite1_value_txt.setText("未开始");
									}
								}
							}

						}
					}
				}
			}

			// A numeric MyType is shown as 占<n>道, so 2 gives 占2道; other values are shown as they
			// are.
			if (Constants.isNumeric(temp.getMyType())) {
				bewrite2_value_txt.setText("占" + temp.getMyType() + "道");
			} else {
				bewrite2_value_txt.setText(temp.getMyType());
			}

			// Reply type by status: 施工中 stays 施工中, 已完工 maps to 撤场 and any other status to 进场.
			if ("施工中".equals(temp.getStatus())) {
				HfType = "施工中";
			} else if ("已完工".equals(temp.getStatus())) {
				HfType = "撤场";
			} else {
				HfType = "进场";
			}

			// The item's own publication becomes the first card: a dated record holder with one
			// detail view inside, placed in msg_lin.
			View msgitem = inflater.inflate(R.layout.tl_network_check_item, null);
			TextView recodeday_text = (TextView) msgitem.findViewById(R.id.recodeday_text);
			LinearLayout records_lin = (LinearLayout) msgitem.findViewById(R.id.records_lin);
			recodeday_text.setText(temp.getDJDatetime());
			View itemView = inflater.inflate(R.layout.tl_maintian_detail_item, null);
			TextView r_content_txt = (TextView) itemView.findViewById(R.id.r_content_txt);

			LinearLayout shigong_info_lin = (LinearLayout) itemView.findViewById(R.id.shigong_info_lin);
			AutoHorizontalScrollTextView shigong_info = (AutoHorizontalScrollTextView) itemView.findViewById(R.id.shigong_info);
			ImageView tell_shigong = (ImageView) itemView.findViewById(R.id.tell_shigong);

			LinearLayout jianli_info_lin = (LinearLayout) itemView.findViewById(R.id.jianli_info_lin);
			AutoHorizontalScrollTextView jianli_info = (AutoHorizontalScrollTextView) itemView.findViewById(R.id.jianli_info);
			ImageView tell_shigong2 = (ImageView) itemView.findViewById(R.id.tell_shigong);

			LinearLayout manage_info_lin = (LinearLayout) itemView.findViewById(R.id.manage_info_lin);
			AutoHorizontalScrollTextView manage_info = (AutoHorizontalScrollTextView) itemView.findViewById(R.id.manage_info);
			// Looked up inside the manager row so it gets that row's call icon; a search from
			// itemView returns the first view with that ID, as the two lookups above do.
			ImageView tell_shigong3 = (ImageView) manage_info_lin.findViewById(R.id.tell_shigong);

			AutoHorizontalScrollTextView fzr_info = (AutoHorizontalScrollTextView) itemView.findViewById(R.id.fzr_info);
			ImageView tell_fzr = (ImageView) itemView.findViewById(R.id.tell_fzr);

			// Each contact row shows only when its name is set, and its call icon only when a
			// number is also set. ACTION_CALL dials at once rather than opening the dialer.
			if (!"".equals(temp.getXCFZR())) {
				fzr_info.setText("现场负责人：" + temp.getXCFZR());
				if (!"".equals(temp.getXCFZRTel())) {
					tell_fzr.setVisibility(View.VISIBLE);
					tell_fzr.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_CALL);
							intent.setData(Uri.parse("tel:" + temp.getXCFZRTel()));
							basicActivity.startActivity(intent);

						}
					});
				}
			} else {
				itemView.findViewById(R.id.fzr_info_lin).setVisibility(View.GONE);
			}

			if ("".equals(temp.getPubOrgan())) {
				shigong_info_lin.setVisibility(View.GONE);
			} else {
				shigong_info.setText("施工单位：" + temp.getPubOrgan());
				if (!"".equals(temp.getConsTel())) {
					tell_shigong.setVisibility(View.VISIBLE);
					tell_shigong.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_CALL);
							intent.setData(Uri.parse("tel:" + temp.getConsTel()));
							basicActivity.startActivity(intent);
						}
					});
				}
			}

			// The supervisor row is always hidden.
			jianli_info_lin.setVisibility(View.GONE);

			if ("".equals(temp.getMgrOrg())) {
				manage_info_lin.setVisibility(View.GONE);
			} else {
				manage_info.setText("管理单位：" + temp.getMgrOrg());
				if (!"".equals(temp.getMgrTel())) {
					tell_shigong3.setVisibility(View.VISIBLE);
					// The second listener replaces the shared one just set, so a tap dials the
					// manager's number.
					tell_shigong3.setOnClickListener(clickListener);
					tell_shigong3.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_CALL);
							intent.setData(Uri.parse("tel:" + temp.getMgrTel()));
							basicActivity.startActivity(intent);

						}
					});
				}
			}
			TextView orange_txt = (TextView) itemView.findViewById(R.id.orange_txt);
			r_content_txt.setText("发布：" + temp.getContent());

			Date startDate = null;
			Date endDate = null;

			try {
				// Start and end are parsed with lookDateFormat; a parsed value prints as
				// Date.toString, an unparseable one as the raw text.
				startDate = Constants.lookDateFormat.parse(temp.getStartDate());
				endDate = Constants.lookDateFormat.parse(temp.getEndDate());
			} catch (ParseException e) {
				e.printStackTrace();
			}

			orange_txt.setText((startDate == null ? temp.getStartDate() : startDate) + "开始，" + (endDate == null ? temp.getEndDate() : endDate) + "预计结束");

			LinearLayout lv_reply_grid = (LinearLayout) itemView.findViewById(R.id.lv_reply_grid);
			// Photo grid: every full-size URL goes into images, but only the first nine thumbnails
			// join the grid. With 12 photos, images holds 12 URLs and the grid shows indexes 0 to
			// 8.
			lv_reply_grid.removeAllViews();
			NineGridlayout nineGrid = (NineGridlayout) inflater.inflate(R.layout.lv_nine_grid, lv_reply_grid, false);
			List<ImageView> imgs_grid = new ArrayList<ImageView>();

			Set<String> photos = temp.getPhotoURLs();
			int index_img = 0;
			List<String> images = new ArrayList<String>();
			for (String photo : photos) {
				String smallUrl = Constants.changezhongThumbUrl(photo);
				images.add(Constants.changeDecodeUrl(photo));

				ImageView img_grid = (ImageView) inflater.inflate(R.layout.nime_grid_reply_img_short_cut, lv_reply_grid, false);

				// A cached thumbnail is shown at once; otherwise a LazyImageLoader fetches it into
				// the view and the callback caches it for the next redraw.
				if (imgCaches.containsKey(smallUrl)) {
					img_grid.setImageBitmap(imgCaches.get(smallUrl));
				} else {
					LazyImageLoader larzyLoader = new LazyImageLoader(basicActivity, img_grid, img_grid.getLayoutParams().width, img_grid.getLayoutParams().height, true, new OnImageDownload() {
						@Override
						public void onDownloadSucc(Bitmap dlbitmap, String url, ImageView imageView) {
							imgCaches.put(smallUrl, dlbitmap);
						}

					});
					larzyLoader.execute(smallUrl);
				}

				// Each thumbnail carries its index and the shared list of full URLs, which
				// imageClickListener reads on a tap.
				img_grid.setTag(R.id.tag_first, index_img);
				img_grid.setTag(R.id.tag_second, images);
				img_grid.setOnClickListener(imageClickListener);
				index_img++;
				if (index_img <= 9) {
					imgs_grid.add(img_grid);
				}

			}

			nineGrid.setImagesData(imgs_grid);
			lv_reply_grid.addView(nineGrid);

			records_lin.addView(itemView);

			// Replacing the content of msg_lin keeps repeated refreshes from stacking cards.
			msg_lin.removeAllViews();
			msg_lin.addView(msgitem);
			// Chained last: the reply timeline is requested with the body setUpMap built, parsed
			// under index 1.
			sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), maintianRequestJSON, 1, ServerInfo.SERVER_CONSTRUCT_REPLY_SAP, getRequestTag());

		}

	}

	/**
	 * Parses a device picture response: without a cpshlslist key in the text it reports no device
	 * and, on the first page, detaches the adapter; otherwise page 1 replaces spdatas, later pages
	 * append, and refreshScreenData shows the next window.
	 */
	private DataResult processInfo(OBHttpRequest request, OBHttpResponse response) {
		DataResult dataResult = DataResult.DR_NORMAL_DATA;
		try {
			String ResponseMsg = response.getResponseData().getString("ResponseMsg");
			JSONObject cpResponJSO = new JSONObject(ResponseMsg);
			Log.e(getRequestTag(), cpResponJSO.toString());
			// The key is searched in the whole JSON text, so a nested cpshlslist also passes this
			// test.
			boolean con = cpResponJSO.toString().contains("cpshlslist");
			if (!con) {

				Toast.makeText(basicActivity, "当前施工作业点没有关联设备", Toast.LENGTH_SHORT).show();
				tv_nodata.setText("目前没有数据");
				if (currentPage<=1) {
					mListView.setAdapter(null);
				}
				return dataResult = DataResult.DR_EMPTY_DATA_RECORD;
			}

			JSONArray shjxtlist = cpResponJSO.getJSONArray("cpshlslist");

			if (shjxtlist == null) {
				mListView.setAdapter(null);
				return dataResult = DataResult.DR_EMPTY_DATA_RECORD;
			} else {
				if (spdatas == null) {
					spdatas = new ArrayList<Object>();
				} else {
					if (currentPage<=1) {
						spdatas.clear();						
					}
				}
			}

			// An entry missing pic or posTime throws inside the loop and is skipped alone.
			for (int i = 0; i < shjxtlist.length(); i++) {
				try {

					JSONObject iObject = shjxtlist.getJSONObject(i);

					Map<String, Object> item = new HashMap<String, Object>();
					item.put("pic", iObject.getString("pic"));
					item.put("posTime", iObject.getString("posTime"));
					spdatas.add(item);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mListView.setVisibility(View.VISIBLE);

			refreshScreenData();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return dataResult;
	}

	/**
	 * Shows pages up to currentPage out of spdatas: page 1 restarts the window, and each page
	 * copies up to ten more entries. With 25 entries, page 1 shows 10, page 2 shows 20, and page 3
	 * shows 25 and switches the load-more text to 没有更多了.
	 */
	private void refreshScreenData() {
		if (currentPage == 1) {
			spdata.clear();
		}

		int loopstart = (currentPage - 1) * 10;
		int loopmax = currentPage * 10;
		// The loop stops at the page end or at the end of spdatas, whichever comes first.
		while (((loopstart < loopmax)) & (loopstart < spdatas.size())) {

			spdata.add(spdatas.get(loopstart));
			loopstart++;
		}
		if (adapter == null) {
			// The adapter is bound to spdata itself, so later pages only need
			// notifyDataSetChanged.
			adapter = new MaintainCplistAdapter(HighwayApplication.getInstance(), basicActivity, spdata);
			mListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		if (spdata.size() >= spdatas.size()) {
			tv_loadingmoredata.setText("没有更多了");
		}
		// The list height is recomputed after every change, because the list sits inside a scroll
		// view.
		setHeight();
	}

	/**
	 * Rebuilds the reply timeline from the result array: null ends with an empty result and leaves
	 * the old cards; otherwise both containers are cleared, records are parsed into hfdatas, and
	 * one dated card per record is added to guocheng_lin in response order.
	 */
	private DataResult getMaintianHF(OBHttpRequest request, OBHttpResponse response) {
		DataResult dataResult = DataResult.DR_NORMAL_DATA;
		JSONArray mArray = getResultContent(response);
		if (null == mArray) {
			return DataResult.DR_EMPTY_DATA_RECORD;

		} else {
			System.out.println(mArray.toString());
			lvContainer.removeAllViews();
			guocheng_lin.removeAllViews();

			hfdatas.clear();
			for (int i = 0; i < mArray.length(); i++) {
				try {
					JSONObject iObject = mArray.getJSONObject(i);
					ReplyConstructInfo mchildInfo = new ReplyConstructInfo();
					mchildInfo.fromJson(iObject);
					hfdatas.add(mchildInfo);

					// 记录第一个带hftype的回复类型
					if (oneHftype.equals("") && !TextUtils.isEmpty(mchildInfo.getHftype())) {
						// Only the first record with a type sets it, and only while the field is
						// still empty.
						oneHftype = mchildInfo.getHftype();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			Log.e(getRequestTag(), "第一个回复的type" + oneHftype);

			if (oneHftype.equals("进场")) {
				mCheckJinChang = true;
			}

			// The raw cast holds because hfdatas only receives ReplyConstructInfo objects in the
			// loop above.
			for (ReplyConstructInfo replyConstructInfo : (List<ReplyConstructInfo>) (List) hfdatas) {
				Log.e(getRequestTag(), replyConstructInfo.getHftype());

				View msgitem = inflater.inflate(R.layout.tl_network_check_item, null);
				TextView recodeday_text = (TextView) msgitem.findViewById(R.id.recodeday_text);
				LinearLayout records_lin = (LinearLayout) msgitem.findViewById(R.id.records_lin);
				recodeday_text.setText(replyConstructInfo.getRecordDate());

				View itemView = inflater.inflate(R.layout.maintian_dongtai_reply_item, null);
				TextView r_content_txt = (TextView) itemView.findViewById(R.id.r_content_txt);
				TextView orange_txt = (TextView) itemView.findViewById(R.id.orange_txt);
				ImageView orange_iv = (ImageView) itemView.findViewById(R.id.orange_iv);

				if (!"".equals(replyConstructInfo.getHftype())) {
					StringBuilder repContent = new StringBuilder();
					// Typed replies read as a space, the type, ：, then the content. The colour
					// spans cover the leading space and the type, so for type 进场 they run from 0
					// to 3.
					repContent.append(" ").append(replyConstructInfo.getHftype()).append(" ：").append(replyConstructInfo.getNR());
					SpannableStringBuilder style = new SpannableStringBuilder(repContent.toString());
					// 设置部分文字颜色
					style.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.fra_bg)), 0, replyConstructInfo.getHftype().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 0, replyConstructInfo.getHftype().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					r_content_txt.setText(style);

					// 判断头像
					if (replyConstructInfo.getOrganName().contains("支队") || replyConstructInfo.getOrganName().contains("执法")) {

						// Organ names containing 支队 or 执法 get the enforcement avatar, all others
						// the builder avatar; untyped replies keep the layout's default.
						orange_iv.setImageResource(R.drawable.zhifajiancha);
					} else {
						orange_iv.setImageResource(R.drawable.zhifa_shigong_icon);
					}
				} else {

					r_content_txt.setText(replyConstructInfo.getNR());
				}
				StringBuilder replyreviewer = new StringBuilder();
				replyreviewer.append(replyConstructInfo.getOrganName()).append("：").append(replyConstructInfo.getUserName());
				orange_txt.setText(replyreviewer.toString());
				LinearLayout lv_reply_grid = (LinearLayout) itemView.findViewById(R.id.lv_reply_grid);
				lv_reply_grid.removeAllViews();
				// Photo handling mirrors the item card in setValue: nine thumbnails at most, all
				// full URLs in the tag list, thumbnails shared through imgCaches.
				NineGridlayout nineGrid = (NineGridlayout) inflater.inflate(R.layout.lv_nine_grid, lv_reply_grid, false);
				List<ImageView> imgs_grid = new ArrayList<ImageView>();
				Set<String> photos = replyConstructInfo.getPhotoURLs();

				int index_img = 0;
				List<String> images = new ArrayList<String>();
				for (String photo : photos) {
					String smallUrl = Constants.changezhongThumbUrl(photo);
					images.add(Constants.changeDecodeUrl(photo));

					ImageView img_grid = (ImageView) inflater.inflate(R.layout.nime_grid_reply_img_short_cut, lv_reply_grid, false);

					if (imgCaches.containsKey(smallUrl)) {
						img_grid.setImageBitmap(imgCaches.get(smallUrl));
					} else {
						LazyImageLoader larzyLoader = new LazyImageLoader(basicActivity, img_grid, img_grid.getLayoutParams().width, img_grid.getLayoutParams().height, true, new OnImageDownload() {
							@Override
							public void onDownloadSucc(Bitmap dlbitmap, String url, ImageView imageView) {
								imgCaches.put(smallUrl, dlbitmap);
							}

						});
						larzyLoader.execute(smallUrl);
					}

					img_grid.setTag(R.id.tag_first, index_img);
					img_grid.setTag(R.id.tag_second, images);
					img_grid.setOnClickListener(imageClickListener);
					index_img++;
					if (index_img <= 9) {
						imgs_grid.add(img_grid);
					}

				}

				nineGrid.setImagesData(imgs_grid);
				lv_reply_grid.addView(nineGrid);

				records_lin.addView(itemView);
				guocheng_lin.addView(msgitem);

				qita_hf_num.setVisibility(View.GONE);

			}

		}

		return dataResult;
	}

	@Override
	public void onResume() {
		// Every return to the screen, for example from the reply or photo screens, resumes the
		// map, recounts local photos and reloads the item.
		super.onResume();
		Log.e(getRequestTag(), "onResume");
		map.onResume();

		setLocalSgimgSize();
		
		getdynamicInfo();
	}

	/**
	 * MapView的生命周期方法接口 初始化地图后，必须重载
	 */
	@Override
	public void onPause() {
		// The map pauses before the fragment does.
		map.onPause();
		super.onPause();
		Log.e(getRequestTag(), "onPause");
	}

	@Override
	public void onDestroy() {
		// The map is destroyed before the fragment.
		map.onDestroy();
		super.onDestroy();
		Log.e(getRequestTag(), "onDestroy");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// MapView writes its own state into the fragment's outState.
		map.onSaveInstanceState(outState);
	}

	/**
	 * Offers three sources: the camera, writing to a new <FID>_<millis>.jpg, the gallery, and the
	 * screen of local files not yet uploaded for this item.
	 */
	@SuppressLint("NewApi")
	public void showPhtoes(final String FID) {
		String[] items;
		items = new String[] { "拍照", "从相册取出", "本地未上传" };
		AlertDialog.Builder builder;

		builder = new AlertDialog.Builder(basicActivity, AlertDialog.THEME_HOLO_LIGHT);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					// The name follows the prefix rule that getLocalShigongImgs uses to find this
					// item's files.
					mCurrentPhotoFileName = Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + FID + "_" + System.currentTimeMillis() + ".jpg";
					takePhoto(mCurrentPhotoFileName);
					break;
				case 1:
					takeXiangce();
					break;
				case 2:
					String id = ((MaintainDynamicInfo) info).getID();
					// localshigongFiles holds the list from the last setLocalSgimgSize run, which
					// happens on each resume.
					LocalXiaoxiuImgFragment localImgFragment1 = new LocalXiaoxiuImgFragment(localshigongFiles, id, 1);
					startFragment(localImgFragment1, true, "LocalImgFragment", getRequestTag());
					break;
				}
			}
		});
		builder.create().show();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After the camera returns, the EXIF date and an exposure value of 100 are written into
		// the file, then compression is posted to the handler.
		if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
			try {
				ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
				exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
				exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
				exif.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}

			Log.i("Action===>", "" + Thread.currentThread().getId());

			handler.post(updateThread);

		} else {
			// A gallery pick is copied under the item's file name pattern, so the picked image is
			// left as it was and only the copy is stamped and compressed like a camera photo.
			if (requestCode == REQUEST_CODE_TAKE_XIANGCE && data != null) {
				String photoPath = Constants.getRealPathFromURI(data.getData(), basicActivity);
				new Util(basicActivity);
				mCurrentPhotoFileName = Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + ((MaintainDynamicInfo) info).getID() + "_" + System.currentTimeMillis() + ".jpg";
				Util.copyFile(photoPath, mCurrentPhotoFileName);
				try {
					ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
					exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
					exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
					exif.saveAttributes();
				} catch (IOException e) {
					e.printStackTrace();
				}

				Log.i("Action===>", "" + Thread.currentThread().getId());

				handler.post(updateThread);

			}

		}
	}

	// 拍照后压缩
	Runnable updateThread = new Runnable() {
		// Posted to handler, so it runs on that handler's looper thread, not a thread of its own.
		// It reads the rotation, measures the image, decodes it down-sampled, rotates it,
		// overwrites the same file as JPEG at Constants.PHOTO_COMPRESS_QULIATY, then sends message
		// 100.
		public void run() {
			System.out.println("压缩路径===" + mCurrentPhotoFileName);
			// 从指定路径下读取图片，并获取其EXIF信息
			File file = new File(mCurrentPhotoFileName);
			if (file.exists()) {

				try {

					int degree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
					BitmapFactory.Options options = new BitmapFactory.Options();
					// A bounds-only decode fills outWidth and outHeight without allocating pixels.
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(mCurrentPhotoFileName, options);
					int imageWidth = options.outWidth;
					int imageHeight = options.outHeight;

					// 设置一些基本的属性
					// 用以存储解码位图时创建临时缓冲区
					options.inTempStorage = new byte[(int) file.length()];
					// 表明将不尝试给这张图片进行抖动
					options.inDither = false;
					// 设置位图色彩模式， ARGB_8888 表示一个像素占用的字节数最多，在透明通道及细节丰富程度上具明显的优势
					options.inPreferredConfig = Bitmap.Config.ARGB_8888;
					options.inSampleSize = 1;

					if (imageWidth != 0 && imageHeight != 0) {
						// Sample size averages the width/1920 and height/1080 ratios with integer
						// division: 4000x3000 gives (2+2)/2 = 2, 1920x1080 gives 1, and smaller
						// photos give 0, which BitmapFactory treats as 1.
						int sampleSize = (imageWidth / 1920 + imageHeight / 1080) / 2;
						if (Constants.logDebug) {
							Log.d(getRequestTag(), "sampleSize = " + sampleSize);
						}
						options.inSampleSize = sampleSize;
					}

					options.inJustDecodeBounds = false;
					Bitmap bm = BitmapFactory.decodeFile(mCurrentPhotoFileName, options);

					Bitmap bitmap = PhotoProcesser.rotaingImageView(degree, bm);
					// Without a rotated bitmap the file stays as it was and no prompt is sent.
					if (bitmap == null)
						return;
					BufferedOutputStream bos = null;
					// Writes over the source file, so the photo keeps its name and still counts
					// among the local files.
					bos = new BufferedOutputStream(new FileOutputStream(file));
					bitmap.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, bos);
					bos.flush();
					bos.close();
					Message msg = handler.obtainMessage();
					msg.arg1 = 100;
					handler.sendMessage(msg);

				} catch (Exception e) {
					Log.e("压缩图片出错", "" + mCurrentPhotoFileName);
					e.printStackTrace();
				}
			}

		}
	};

	/**
	 * Passed to the reply fragments; an upload success reloads the item.
	 */
	MaintainInterface maintainInterface = new MaintainInterface() {
		@Override
		public void uploadsucess() {
			getdynamicInfo();
		}
	};

	// 本地施工照片
	private void setLocalSgimgSize() {
		// Badge count of this item's local files; hidden at zero.
		int imgLength = getLocalShigongImgs().length;
		if (imgLength > 0) {
			unhandle_sg_img.setVisibility(View.VISIBLE);
			if (Constants.logDebug) {
				Log.e(getRequestTag(), imgLength + "-local");
			}
			unhandle_sg_img.setText("" + imgLength);
		} else {
			unhandle_sg_img.setVisibility(View.GONE);
		}

	}

	private File[] getLocalShigongImgs() {

		// Matches files whose lower-cased name starts with the item ID plus _ and ends in .jpg,
		// .mp4 or .amr, so ab_1.JPG counts for ID AB while ab1.jpg does not; the result is also
		// kept in localshigongFiles.
		localshigongFiles = Constants.APP_PHOTOS_DIR.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String filename) {
				String id = ((MaintainDynamicInfo) info).getID();
				if (filename.toLowerCase().startsWith(id.toLowerCase() + "_")) {
					if (Constants.logDebug) {
						Log.e(getRequestTag(), filename);
					}
					return filename.toLowerCase().endsWith(".jpg") || filename.toLowerCase().endsWith(".mp4") || filename.toLowerCase().endsWith(".amr");
				} else {
					return false;
				}

			}
		});
		return localshigongFiles;
	}

	/**
	 * Sends a delay decision: 2 approves and copies the requested delay time YQSJ into EendDate, 3
	 * refuses. The record is wrapped by JsonUtils for the MaintainDynamicInfo table,
	 * Base64-encoded and posted through Volley.
	 */
	public void saveMaintaininfo(int Yqzt) {
		JSONObject jsonObject = new JSONObject();
		try {

			jsonObject.put("id", ((MaintainDynamicInfo) info).getID());
			jsonObject.put("YQZT", Yqzt);
			if (Yqzt==2) {
				jsonObject.put("EendDate", ((MaintainDynamicInfo) info).getYQSJ());
				
			}

		} catch (Exception e) {
		}

		// 把主信息更新到服务器
		final JSONObject data = JsonUtils.touploadJsonObject(jsonObject, MaintainDynamicInfo.TABLE_NAME, 1);
		String encodeStr = JsonUtils.toBase64(data.toString());
		Log.e(getRequestTag(), encodeStr);

		CustomStringRequest request = new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP, encodeStr, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.e(getRequestTag(), response);
				try {
					JSONObject jsonArray = new JSONObject(response);

					// Success is stateCode 1; any other stateCode does nothing, while a body
					// without stateCode, or a Volley error, shows 保存失败.
					if (jsonArray.toString().contains("stateCode")) {
						int stateCode = jsonArray.optInt("stateCode");
						if (stateCode == 1) {
							// The item is reloaded before and after the local reply is stored, so
							// two delayed detail requests go out.
							getdynamicInfo();

							if (Yqzt == 2) {

								Toast.makeText(basicActivity, "同意延期成功", Toast.LENGTH_SHORT).show();
								// Each decision also stores a local reply of type 同意延期 or 拒绝延期
								// with upload state 1.
								saveReply(1, "同意延期");
							}else{
								
								Toast.makeText(basicActivity, "拒绝延期成功", Toast.LENGTH_SHORT).show();
								saveReply(1, "拒绝延期");
							}

							getdynamicInfo();

						}

					} else {

						Toast.makeText(basicActivity, "保存失败", Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(basicActivity, "保存失败", Toast.LENGTH_SHORT).show();
			}
		});

		ApiClient.getInstance().addRequest(this, request);
	}

	/**
	 * Stores a contentless reply of the given type for this item in T_Project_MaintainInfo_Reply,
	 * stamped with the current user and time; when the insert succeeds and uploadState is 1,
	 * noticeUpload is called. If the table does not open, nothing is stored.
	 */
	private void saveReply(int uploadState, String hftype) {

		ReplyConstructInfo info1 = new ReplyConstructInfo();
		info1.setUserID(getUserInfo().getUserID());
		info1.setUserName(getUserInfo().getUserName());
		info1.setOrganID(getUserInfo().getOrganStrucCode());
		info1.setOrganName(getUserInfo().getOrganName());
		info1.setRecordDate(Constants.zDateFormat.format(new Date()));
		if (info != null) {
			info1.setFID(((MaintainDynamicInfo) info).getID());

		}
		info1.setNR("");
		info1.setUploadState(uploadState);
		info1.setHftype(hftype);
		BasicTable table = new BasicTable(basicActivity, "T_Project_MaintainInfo_Reply");
		boolean success = false;
		String msg;
		if (uploadState == 0) {
			msg = getString(R.string.save_succed);
		} else {
			msg = getString(R.string.upload_succed);
		}
		if (table.open()) {
			try {
				// A return of -1 counts as a failed insert.
				success = table.insert(info1) != -1;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (success) {
					if (uploadState == 1) {
						noticeUpload();
					}
				} else {
					msg = getString(R.string.save_failed);
				}
			}
			table.close();
		}
	}

	/**
	 * Requests the item details 500 ms later on the calling thread's looper, under index 2, with
	 * PageCount 1000; nothing is sent while info is null.
	 */
	public void getdynamicInfo() {
		if (info != null) {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					JSONObject obj = new JSONObject();
					try {
						obj.put("SessionID", GlobalData.getInstance().getSessionID());
						obj.put("DBName", "");
						obj.put("PageCount", 1000);
						// The ID is wrapped in parentheses and quotes, so ID ABC is sent as
						// ('ABC').
						obj.put("id", "('" + ((MaintainDynamicInfo) info).getID() + "')");

					} catch (JSONException e1) {
						e1.printStackTrace();
					}

					if (loadingDialog != null && !loadingDialog.isShowing()) {
						loadingDialog.show();
					}
					sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), obj, 2, ServerInfo.Server_get_dynamicinfobyid, getRequestTag());
				}
			}, 500);
		}
	}

	private SharedPreferences sp;

	/**
	 * Posts a login to SERVER_IOT_LOGIN_ZHYW_SAP on a background thread, because doPost blocks
	 * until the server answers. It sends the operator name, the password stored under
	 * Default_Account_Info and a random device ID, shows any msg from the server as a toast on the
	 * UI thread, and on result code 0 saves the token from data through saveiotToken.
	 */
	public void sendIotLoginRequest1() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					sp = basicActivity.getSharedPreferences("Default_Account_Info", Context.MODE_PRIVATE);
					String username = GlobalData.getInstance().getUserInfo().getOperaterName();
					String password = sp.getString("Default_User_Password", "");
					Log.e("sendIotLoginRequest1", username);

					JSONObject obj = new JSONObject();
					obj.put("userName", username);
					obj.put("passwd", password);
					// A fresh UUID is sent as the device ID on every call.
					obj.put("device", UUID.randomUUID().toString());
					OBHttpRequestSender iotHttpRequestSender = new OBHttpRequestSender(null);
					OBHttpRequest obHttpRequest = new OBHttpRequest();
					obHttpRequest.setLoopBack(false);
					obHttpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
					obHttpRequest.setServerURL(ServerInfo.SERVER_IOT_LOGIN_ZHYW_SAP);
					obHttpRequest.setJsonString(obj.toString());
					OBHttpResponse obHttpResponse = new OBHttpResponse();
					Bundle bundle = new Bundle();

					obHttpResponse.setResponseData(bundle);
					iotHttpRequestSender.doPost(obHttpRequest, obHttpResponse, false);
					if (obHttpResponse.getResultCode() == 0) {
						try {
							JSONObject responJsonObject = new JSONObject(obHttpResponse.getResponseData().getString("ResponseMsg"));
							String msg = responJsonObject.optString("msg");
							if (!TextUtils.isEmpty(msg)) {
								basicActivity.runOnUiThread(new Runnable() {
									public void run() {
										Toast.makeText(basicActivity, msg, Toast.LENGTH_SHORT).show();
									}
								});
							}
							// A response without data makes getJSONObject throw into the empty
							// catch below, so the message still shows but no token is saved.
							String iotToken = responJsonObject.getJSONObject("data").optString("token");

							if (!TextUtils.isEmpty(iotToken)) {
								Log.i(getClass().getSimpleName(), "iot token received");
								GlobalData.getInstance().saveiotToken(responJsonObject.getJSONObject("data").optString("token"));
							}
						} catch (Exception e) {
						}

					} else {
						// On a non-zero result code the body is still parsed for an error message
						// to show.
						JSONObject responJsonObject = new JSONObject(obHttpResponse.getResponseData().getString("ResponseMsg"));
						final String msg = responJsonObject.optString("msg");
						if (!TextUtils.isEmpty(msg)) {
							basicActivity.runOnUiThread(new Runnable() {
								public void run() {
									Toast.makeText(basicActivity, msg, Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Builds the login body from the given user name and password on a background thread and calls
	 * sendPushRequest1 there, since that call blocks.
	 */
	private void postzhywLoginRequest(String username2, String password2) {
		new Thread(new Runnable() {
			@Override
			public void run() {

				JSONObject obj = new JSONObject();
				try {
					obj.put("userName", username2);
					obj.put("passwd", password2);
					obj.put("device", UUID.randomUUID().toString());
					obj.toString();
					Log.e("sendPushRequest1", "sendPushRequest1");
					sendPushRequest1(obj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Blocking login to SERVER_LOGIN_ZHYW_SAP that must run off the UI thread; any msg is posted
	 * to the UI thread as a toast. On result code 0 the token under data is saved through
	 * saveToken, and parse failures are swallowed.
	 */
	public void sendPushRequest1(JSONObject obj) {
		Log.e("http推送", obj.optString("userName"));
		OBHttpRequestSender zhywhttpRequestSender = new OBHttpRequestSender(null);
		OBHttpRequest obHttpRequest = new OBHttpRequest();
		obHttpRequest.setLoopBack(false);
		obHttpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
		obHttpRequest.setServerURL(ServerInfo.SERVER_LOGIN_ZHYW_SAP);
		obHttpRequest.setJsonString(obj.toString());
		OBHttpResponse obHttpResponse = new OBHttpResponse();
		Bundle bundle = new Bundle();
		obHttpResponse.setResponseData(bundle);
		zhywhttpRequestSender.doPost(obHttpRequest, obHttpResponse, false);

		if (obHttpResponse.getResultCode() == 0) {
			try {
				JSONObject responJsonObject = new JSONObject(obHttpResponse.getResponseData().getString("ResponseMsg"));
				String msg = responJsonObject.optString("msg");
				if (!TextUtils.isEmpty(msg)) {
					basicActivity.runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(basicActivity, msg, Toast.LENGTH_SHORT).show();
						}
					});

				}
				// As in the IoT login, a missing data object skips the token without a message.
				String token = responJsonObject.getJSONObject("data").optString("token");
				if (!TextUtils.isEmpty(token)) {
					Log.i(getClass().getSimpleName(), "token received");
					GlobalData.getInstance().saveToken(responJsonObject.getJSONObject("data").optString("token"));
				}
			} catch (Exception e) {

			}

		} else {
			try {
				JSONObject responJsonObject = new JSONObject(obHttpResponse.getResponseData().getString("ResponseMsg"));
				final String msg = responJsonObject.optString("msg");
				if (!TextUtils.isEmpty(msg)) {
					basicActivity.runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(basicActivity, msg, Toast.LENGTH_SHORT).show();
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
