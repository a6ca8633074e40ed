/*
 * Shows one task order in detail: a header with the issuer, date and content, a photo gallery, a
 * fixed, non-draggable map with the order's position, and a seven-step workflow list built from
 * server records. initContent binds views, seeds the step list and sets up the map; map setup then
 * fills the header, and half a second later loads the photos and posts the workflow request
 * (onResume posts it too). Responses come back through ParserAndProcessData, which routes on the
 * "index" value stored in each request's bundle. processInfo groups records into the shared
 * buzhoulist maps, works out each step's state and rebuilds the row views, whose click handlers
 * read those maps to decide which step screen may open.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.MessegeScrollView;
import com.welberel.highway2.app.customview.MyPagerGalleryView;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.customview.inters.ScrollViewListener;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RWDLiucheng;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RwdDetail;
import com.welberel.highway2.app.util.ImageLoader;
import com.welberel.highway2.app.util.ImgDialog;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.gps.PositionUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ScrollViewListener so that the scroll offset of mScrollView switches the top bar
 * between a transparent and an opaque style.
 */
public class DCLRwdMessegeDetailRecodeFragment extends OBHttpCommFragement implements
		ScrollViewListener {

	/**
	 * Shown when the workflow request is sent and dismissed at the start of ParserAndProcessData
	 * for any response, so it covers the wait for the server.
	 */
	private LoadingDialog loadingDialog;

	private MessegeScrollView mScrollView;
	private View map_view;
	private MapView map;

	private LinearLayout ovalLayout;// 轮播指示点布局
	private TextView adgallerytxt;

	private AMap aMap;// 地图控制器

	/**
	 * Of these, alpain is applied to the top bar on scroll, and pulldown and pullup animate a
	 * step's detail panel opening and closing.
	 */
	private Animation alpaout, alpain, pulldown, pullup, alpain_long;

	/**
	 * Builder and bounds hold exactly one point, either the order's marker or the fallback point,
	 * and the camera is framed on the resulting bounds.
	 */
	LatLngBounds.Builder builder;
	LatLngBounds bounds;
	private String title = "";// 页面标题

	private TextView btn_up;

	private TextView page_titles;

	private RelativeLayout tops_bar;// 顶部的布局

	private LinearLayout liucheng_lin;

	private LinearLayout linear_up;

	private LayoutInflater inflater;

	/**
	 * Kept so initContent can pass it to map.onCreate.
	 */
	private Bundle savedInstanceState;

	private LinearLayout pictures_container;// 图片的容器

	private MyPagerGalleryView gallery;// 广告位布局

	private Dialog imgdialog;// 查看缩略图的dialog

	private TextView tv_user_name;
	private ImageView xx_tv_user_img;
	private TextView tv_date;
	private TextView tv_user_oramge;
	private TextView tv_rwd_name;
	private TextView tv_rwd_number;
	private TextView tv_rwd_nr;
	private TextView tv_road_msg;

	/**
	 * Thumbnail URLs for the gallery; it stays null until photos arrive, and the gallery click
	 * handler checks for that null.
	 */
	private String[] urlImageList;// 广告位url地址
	private String[] txtViewpager = { "1", "2", "3", "4" };// 广告位文字解说
	/**
	 * Full-size URLs for the image viewer, kept index-aligned with urlImageList so a gallery
	 * position opens the same photo.
	 */
	private List<String> imgurllist = new ArrayList<String>();
	/**
	 * Supplied through the constructor and read by nearly every method for the displayed fields,
	 * the coordinates, the photos and the task id; it must not be null.
	 */
	private RwdDetail rwdDetail;
	private List<RWDLiucheng> datas = new ArrayList<RWDLiucheng>();

	// 广告位本地图片地址
	private int[] imageId = new int[] {

	R.drawable.zixun2

	};

	// 初始化
	public DCLRwdMessegeDetailRecodeFragment(RwdDetail rwdDetail) {
		super(R.layout.tl_dcl_rwd_recode_fragment, null);

		// The detail object is stored as is, and the page title is fixed here before initContent
		// sets it on page_titles.
		this.rwdDetail = rwdDetail;
		title = "任务单详情";

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// 隐藏标题栏
		this.setTitleBarVisibility(false);
		// Kept for initContent, which hands it to the MapView's onCreate.
		this.savedInstanceState = savedInstanceState;
		// 添加导航按钮点击的监听器
		this.setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {

			@Override
			public void onclick() {
				// The title bar is hidden, but a navigation click still goes back, just like the
				// in-page linear_up button.
				back();

			}

		});

	}

	@Override
	protected void initContent() {

		// addLcView and addZiView inflate rows with this inflater, so it must exist before any
		// workflow response is processed.
		inflater = LayoutInflater.from(basicActivity);

		loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1,
				basicActivity);

		// The dialog is given the HTTP provider and this fragment's request tag, tying it to the
		// requests this fragment sends.
		loadingDialog.setcanclHttpPost(
				(OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());

		alpaout = AnimationUtils
				.loadAnimation(basicActivity, R.anim.alpa_out);
		alpain = AnimationUtils
				.loadAnimation(basicActivity, R.anim.alpa_in);
		alpain_long = AnimationUtils.loadAnimation(basicActivity,
				R.anim.alpa_in_long);

		pulldown = AnimationUtils.loadAnimation(basicActivity, R.anim.menu_down);
		pullup = AnimationUtils.loadAnimation(basicActivity, R.anim.menu_up);

		mScrollView = (MessegeScrollView) findViewByID(R.id.mScrollView);
		// Registers this fragment so onScrollChanged runs as the page scrolls.
		mScrollView.setScrollViewListener(this);

		tops_bar = (RelativeLayout) findViewByID(R.id.tops_bar);

		page_titles = (TextView) findViewByID(R.id.page_titles);
		page_titles.setText(title);

		// 初始化显示轮换图的容器
		pictures_container = (LinearLayout) findViewByID(R.id.pictures_container);

		// 初始化广告位的gallery
		gallery = new MyPagerGalleryView(basicActivity);
		// 添加广告位信息
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.width = basicActivity.getScreenWidth();
		// Height is the screen width divided by 2.2 and truncated; a 1080 px wide screen gives a
		// 1080 x 490 gallery.
		params.height = (int) (basicActivity.getScreenWidth() / 2.2);
		gallery.setLayoutParams(params);

		gallery.setModel(1);

		gallery.setFocusable(true);
		gallery.setFocusableInTouchMode(true);
		gallery.setBackgroundColor(getResources().getColor(R.color.white));

		ovalLayout = (LinearLayout) findViewByID(R.id.ovalLayout1);
		adgallerytxt = (TextView) findViewByID(R.id.adgallerytxt);

		// First start has a null URL array, so only the local imageId drawable is shown;
		// doIsConnected restarts the gallery with the same arguments plus real URLs once photos
		// are known.
		gallery.start(basicActivity, null, imageId, 3000, ovalLayout,
				R.drawable.dot_focused, R.drawable.dot_normal, adgallerytxt,
				txtViewpager, null);
		pictures_container.addView(gallery);

		linear_up = (LinearLayout) findViewByID(R.id.linear_up);
		linear_up.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				back();
			}
		});

		btn_up = (TextView) findViewByID(R.id.btn_up);

		xx_tv_user_img = (ImageView) findViewByID(R.id.xx_tv_user_img);
		tv_user_name = (TextView) findViewByID(R.id.tv_user_name);
		tv_user_oramge = (TextView) findViewByID(R.id.tv_user_oramge);
		tv_rwd_name = (TextView) findViewByID(R.id.tv_rwd_name);
		tv_rwd_number = (TextView) findViewByID(R.id.tv_rwd_number);
		tv_rwd_nr = (TextView) findViewByID(R.id.tv_rwd_nr);
		tv_road_msg = (TextView) findViewByID(R.id.tv_road_msg);
		tv_date = (TextView) findViewByID(R.id.tv_date);
		liucheng_lin = (LinearLayout) findViewByID(R.id.liucheng_lin);

		map_view = findViewByID(R.id.map_view);
		map = (MapView) findViewByID(R.id.map);
		// MapView needs onCreate before getMap; its resume, pause and destroy calls are forwarded
		// in the lifecycle methods below.
		map.onCreate(savedInstanceState);

		// 初始化步骤列表
		initBuzhou();

		// The null guard means map setup, and with it setValue and the delayed photo/workflow
		// load, runs at most once per fragment instance.
		if (aMap == null) {
			aMap = map.getMap();
			setUpMap();
		}

	}

	/**
	 * Seven step maps in display order; "typeInt" 1..7 matches both the server records' typeInt
	 * and the cases of the click switch in addLcView.
	 */
	private List<HashMap<String, Object>> buzhoulist = new ArrayList<HashMap<String, Object>>();

	/**
	 * Each step starts as "待处理" with empty date, type name and operator, and a null sub-record
	 * list until processInfo fills it.
	 */
	private void initBuzhou() {

		HashMap<String, Object> map = new HashMap<String, Object>();

		map.put("typeInt", 1);
		map.put("buzhouName", "任务单");
		map.put("buzhouState", "待处理");
		map.put("dodate", "");

		// Stays null until processInfo puts the list of matching records here.
		map.put("zibuzhoulist", null);

		map.put("typeName", "");

		map.put("czUser", "");

		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("typeInt", 2);
		map1.put("buzhouName", "施工回执");
		map1.put("buzhouState", "待处理");
		map1.put("dodate", "");
		map1.put("zibuzhoulist", null);
		map1.put("typeName", "");
		map1.put("czUser", "");
		HashMap<String, Object> map2 = new HashMap<String, Object>();
		map2.put("typeInt", 3);
		map2.put("buzhouName", "开始施工");
		map2.put("buzhouState", "待处理");
		map2.put("dodate", "");
		map2.put("zibuzhoulist", null);
		map2.put("typeName", "");
		map2.put("czUser", "");
		HashMap<String, Object> map3 = new HashMap<String, Object>();
		map3.put("typeInt", 4);
		map3.put("buzhouName", "施工记录");
		map3.put("buzhouState", "待处理");
		map3.put("dodate", "");
		map3.put("zibuzhoulist", null);
		map3.put("typeName", "");
		map3.put("czUser", "");
		HashMap<String, Object> map4 = new HashMap<String, Object>();
		map4.put("typeInt", 5);
		map4.put("buzhouName", "完成修复");
		map4.put("buzhouState", "待处理");
		map4.put("dodate", "");
		map4.put("zibuzhoulist", null);
		map4.put("typeName", "");
		map4.put("czUser", "");
		HashMap<String, Object> map5 = new HashMap<String, Object>();
		map5.put("typeInt", 6);
		map5.put("buzhouName", "质量检评");
		map5.put("buzhouState", "待处理");
		map5.put("dodate", "");
		map5.put("zibuzhoulist", null);
		map5.put("typeName", "");
		map5.put("czUser", "");
		HashMap<String, Object> map6 = new HashMap<String, Object>();
		map6.put("typeInt", 7);
		map6.put("buzhouName", "现场收方记录");
		map6.put("buzhouState", "待处理");
		map6.put("dodate", "");
		map6.put("zibuzhoulist", null);
		map6.put("typeName", "");
		map6.put("czUser", "");

		buzhoulist.add(map);
		buzhoulist.add(map1);
		buzhoulist.add(map2);
		buzhoulist.add(map3);
		buzhoulist.add(map4);
		buzhoulist.add(map5);
		buzhoulist.add(map6);

	}

	/**
	 * Gestures are all disabled, so the map is a static preview, although zoom controls stay
	 * enabled.
	 */
	private void setUpMap() {
		aMap.getUiSettings().setMyLocationButtonEnabled(false);

		builder = new LatLngBounds.Builder();
		// 去除比例尺
		UiSettings settings = aMap.getUiSettings();
		settings.setScaleControlsEnabled(false);
		settings.setZoomControlsEnabled(true);
		settings.setMyLocationButtonEnabled(false);
		settings.setAllGesturesEnabled(false);
		settings.setScrollGesturesEnabled(false);
		MarkerOptions myMarkerOptions = new MarkerOptions();
		// Coordinates are used only when both strings are non-empty and neither starts with "0",
		// so a value such as "0.0" falls to the fallback; both must be non-null, and non-numeric
		// text makes parseDouble throw.
		if (!"".equals(rwdDetail.getNumLatitude())
				&& !"".equals(rwdDetail.getNumLongitude())
				&& !rwdDetail.getNumLatitude().startsWith("0")
				&& !rwdDetail.getNumLongitude().startsWith("0")) {
			// Converted by PositionUtil.gps84_To_Gcj02 before being placed on the map.
			Gps gps = PositionUtil
					.gps84_To_Gcj02(
							Double.parseDouble(rwdDetail.getNumLatitude()),
							Double.parseDouble(rwdDetail.getNumLongitude()));

			LatLng mylatlng = new LatLng(gps.getWgLat(), gps.getWgLon());
			builder.include(mylatlng);
			aMap.moveCamera(CameraUpdateFactory.changeLatLng(mylatlng));
			// The bounds move at the end of this method runs after these two camera moves.
			aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
			myMarkerOptions.position(mylatlng);
			myMarkerOptions.icon(BitmapDescriptorFactory
					.fromResource(R.drawable.icon_mapxiaoxiu));

			Marker m = aMap.addMarker(myMarkerOptions);
			m.setDraggable(false);

		} else {
			// Fixed fallback point used only to give the bounds builder a point; no marker is
			// added in this branch.
			LatLng mylatlng = new LatLng(30.67, 104.06);
			builder.include(mylatlng);

		}

		// The bounds contain the single point included above, and 10 is the padding passed to
		// newLatLngBounds.
		bounds = builder.build();
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));

		// Header fields are filled from here, so they depend on the map setup having run.
		setValue();
	}

	private void setValue() {

		String Image = rwdDetail.getHeadImage();
		// An empty image string skips loading, leaving whatever the layout shows.
		if (!"".equals(Image)) {
			new ImageLoader(basicActivity, xx_tv_user_img,
					xx_tv_user_img.getLayoutParams().width,
					xx_tv_user_img.getLayoutParams().height, true)
					.execute(Image);
		}

		tv_user_name.setText(rwdDetail.getXDR());
		// An empty issue time hides the date view; otherwise it is parsed with zDateFormat and
		// reformatted with lookDateFormat, and if parsing fails the raw string is shown instead.
		if (!"".equals(rwdDetail.getXDSJ())) {

			String xdsj = rwdDetail.getXDSJ().toString();
			Date date1 = null;
			String datestr = "";

			if (xdsj == null || "".equals(xdsj)) {

			} else {
				try {
					date1 = Constants.zDateFormat.parse(xdsj);
					datestr = Constants.lookDateFormat.format(date1);
				} catch (ParseException e) {
					e.printStackTrace();
					datestr = xdsj;
				}

			}
			tv_date.setText(datestr);
		} else {
			tv_date.setVisibility(View.GONE);
		}

		tv_rwd_name.setText(rwdDetail.getXMName());
		tv_rwd_number.setText(rwdDetail.getRWDNumber());
		tv_rwd_nr.setText(rwdDetail.getWXNR());

		// Photos and the workflow request are deferred by 500 ms on a Handler bound to the calling
		// thread's looper.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				// With no photos the gallery keeps the local placeholder and gets no click
				// listener, but the workflow is still requested.
				Object[] imgs = rwdDetail.getPhotoURLs().toArray();

				if (imgs.length > 0) {
					urlImageList = new String[imgs.length];
					int i = 0;
					for (Object img : imgs) {
						String photoUrl = (String) img;
						Constants.changemThumbUrl(photoUrl);
						// The same counter i indexes both lists: imgurllist gets the decoded URL
						// for the viewer, and urlImageList gets the thumbnail form for the
						// gallery.
						imgurllist.add(Constants.changeDecodeUrl(photoUrl));
						urlImageList[i] = Constants.changehThumbUrl(photoUrl);
						i++;

					}

					// The gallery cache is cleared for the new URL set before doIsConnected
					// restarts the gallery with it.
					gallery.clearCache(urlImageList);
					doIsConnected();

				}
				// This is the first workflow request; onResume sends another on every resume.
				getliucheng(rwdDetail.getRWDID());

			}
		}, 500);

	}

	// 获取流程
	private void getliucheng(String rwdid) {
		JSONObject jsonobject = new JSONObject();
		OBHttpRequest obHttpRequest = new OBHttpRequest();
		obHttpRequest.setLoopBack(false);
		obHttpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
		Bundle bundle = new Bundle();
		// Index 1 makes ParserAndProcessData route the response to processInfo.
		bundle.putInt("index", 1);
		obHttpRequest.setRequestParams(bundle);
		obHttpRequest.setServerURL(ServerInfo.SERVER_GET_RWD_LIUCHENG);
		try {
			jsonobject.put("RWDID", rwdid);
			jsonobject.put("Full", 1);
			Log.e(getRequestTag(), jsonobject.toString());

			obHttpRequest.setJsonString(jsonobject.toString());
			OBHttpCommProvider httpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();

			// If the provider is not yet bound, the request is queued as pending; otherwise it is
			// executed right away.
			if (!httpCommProvider.isBound()) {
				httpCommProvider.addToPenddingRequests(obHttpRequest);
			} else {

				httpCommProvider.excuteHttpRequest(obHttpRequest, true, false);

			}
			// The provider's waiting dialog is hidden and the fragment's own loadingDialog is
			// shown instead, to be dismissed when the response is parsed.
			httpCommProvider.hideWaitingDialog();

			if (loadingDialog != null) {
				if (!loadingDialog.isShowing()) {
					loadingDialog.show();
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 获取小修步骤
	private void getXiaoXiuBhlist(String rwdId) {
		JSONObject jsonobject = new JSONObject();
		OBHttpRequest obHttpRequest = new OBHttpRequest();
		obHttpRequest.setLoopBack(false);
		obHttpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
		Bundle bundle = new Bundle();
		// Index 2 routes the response to case 2 of ParserAndProcessData, which returns without
		// parsing it.
		bundle.putInt("index", 2);
		obHttpRequest.setRequestParams(bundle);
		obHttpRequest
				.setServerURL(ServerInfo.SERVER_WORK_TASK_RECEIPTS_BHLIST);
		try {
			jsonobject.put("rwdid", rwdId);
			// The session id comes from the shared GlobalData singleton.
			jsonobject.put("SessionID", GlobalData.getInstance()
					.getSessionID());
			jsonobject.put("DBName",
					"");

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The JSON is sent even if filling it threw, carrying whatever keys were set before the
		// failure.
		obHttpRequest.setJsonString(jsonobject.toString());
		OBHttpCommProvider httpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();

		if (!httpCommProvider.isBound()) {
			httpCommProvider.addToPenddingRequests(obHttpRequest);
		} else {

			try {
				httpCommProvider.excuteHttpRequest(obHttpRequest, true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		httpCommProvider.hideWaitingDialog();

	}

	/**
	 * Set true when the current user's id or name equals the order's XDR, and passed to ImgDialog;
	 * nothing shown here resets it to false.
	 */
	boolean isCandele = false;

	/**
	 * Restarts the gallery with the remote thumbnails and attaches the click handler that opens
	 * the full-size viewer.
	 */
	private void doIsConnected() {

		gallery.start(basicActivity, urlImageList, imageId, 3000, ovalLayout,
				R.drawable.dot_focused, R.drawable.dot_normal, adgallerytxt,
				txtViewpager, null);

		if (GlobalData.getInstance().getUserInfo().getUserID()
				.equals(rwdDetail.getXDR())) {
			isCandele = true;
		} else if (GlobalData.getInstance().getUserInfo().getUserName()
				.equals(rwdDetail.getXDR())) {
			isCandele = true;
		}

		gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {

			@Override
			public void onItemClick(int position) {

				// The position indexes imgurllist, which matches the gallery order built in
				// setValue.
				if (urlImageList != null) {
					imgdialog = new ImgDialog(basicActivity, R.style.MyDialog,
							imgurllist, position, isCandele);
					imgdialog.show();
				}

			}
		});
	}

	/**
	 * Every response first dismisses the loading dialog, then is routed on the "index" the request
	 * carried; unknown indexes return DR_NORMAL_DATA.
	 */
	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		DataResult retValue = DataResult.DR_NORMAL_DATA;

		Bundle params = request.getRequestParams();

		switch (params.getInt("index")) {

		case 1:

			retValue = processInfo(request, response);
			break;
		case 2:

			break;
		default:
			break;
		}
		return retValue;
	}

	// 处理流程
	private DataResult processInfo(OBHttpRequest request,
			OBHttpResponse response) {
		DataResult retValue = DataResult.DR_NORMAL_DATA;
		JSONArray data = this.getResultContent(response);
		if (data == null) {
			return DataResult.DR_EMPTY_DATA_RECORD;
		}

		if (datas == null) {
			datas = new ArrayList<RWDLiucheng>();
		} else {
			datas.clear();
		}

		// Clearing the rows first stops the onResume request and the delayed request from stacking
		// duplicate rows.
		liucheng_lin.removeAllViews();

		// For each step the whole array is parsed again and the records whose typeInt equals the
		// step's are kept; a record outside 1..7 joins no step, and a non-numeric typeInt makes
		// parseInt throw.
		for (int i = 0; i < buzhoulist.size(); i++) {
			HashMap<String, Object> map2 = buzhoulist.get(i);
			int length = (Integer) map2.get("typeInt");
			List<RWDLiucheng> mydata = new ArrayList<RWDLiucheng>();
			for (int j = 0; j < data.length(); j++) {

				RWDLiucheng liucheng = new RWDLiucheng();
				try {
					liucheng.fromJson(data.getJSONObject(j));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				if (length == Integer.parseInt(liucheng.getTypeInt())) {
					mydata.add(liucheng);
				}

			}
			
			// Replaces the step's record list; set writes back the same map object.
			map2.put("zibuzhoulist", mydata);
			buzhoulist.set(i, map2);
		}
		// 第一个未处理子流程所在的步骤下标
		int changename = -1;
		for (int j = 0; j < buzhoulist.size(); j++) {
			HashMap<String, Object> map = buzhoulist.get(j);
			List<RWDLiucheng> lclist = (List<RWDLiucheng>) map
					.get("zibuzhoulist");
			Log.e(map.get("buzhouName").toString(), lclist.size() + "个");
			if (lclist != null) {
				// A record counts as done when IfEdit or IfQZ is non-blank. Example: step 1 [done,
				// done] gives "已完成" with dodate from its last record; step 2 [done, pending,
				// pending] gives "进行中", takes the type name and operator from the first pending
				// record and stops; step 3 [pending] then gives "待处理". A step with no records
				// stays "已完成".
				String stepState = "已完成";

				for (RWDLiucheng liucheng1 : lclist) {

					if (!"".equals(liucheng1.getIfEdit().trim())
							|| !"".equals(liucheng1.getIfQZ().trim())) {

						map.put("dodate", liucheng1.getDoDate());
						
					} else {
						if (changename>=0) {
							stepState = "待处理";
						}else{
							changename=j;
							map.put("typeName", liucheng1.getTypeName());
							map.put("czUser", liucheng1.getUserName());
							stepState = "进行中";
							break;
						}
						
					}

				}

				map.put("buzhouState", stepState);

			}

			buzhoulist.set(j, map);

			// 添加View到布局
			liucheng_lin.addView(addLcView(map));
		}

		return retValue;

	}

	// 为大的步骤添加view
	private View addLcView(final HashMap<String, Object> bzmap) {
		View view = inflater.inflate(R.layout.tl_dcl_liucheng_list_item, null);
		Button liucheng_type = (Button) view.findViewById(R.id.liucheng_type);
		View up_xian = view.findViewById(R.id.up_xian);
		View down_xian = view.findViewById(R.id.down_xian);

		ImageView dian_img = (ImageView) view.findViewById(R.id.dian_img);

		TextView lc_username = (TextView) view.findViewById(R.id.lc_username);
		TextView lc_state = (TextView) view.findViewById(R.id.lc_state);
		TextView lc_typename = (TextView) view.findViewById(R.id.lc_typename);
		TextView lc_dodate = (TextView) view.findViewById(R.id.lc_dodate);

		final Button xiangqing = (Button) view.findViewById(R.id.xiangqing);
		final LinearLayout xiangqing_lin = (LinearLayout) view
				.findViewById(R.id.xiangqing_lin);
		String lcstate = bzmap.get("buzhouState").toString();
		final List<RWDLiucheng> lclist = (List<RWDLiucheng>) bzmap
				.get("zibuzhoulist");

		if ("待处理".equals(lcstate)) {
			liucheng_type.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.rwd_liucheng_gray));
			liucheng_type
					.setTextColor(getResources().getColor(R.color.line_color));
			up_xian.setBackgroundColor(getResources()
					.getColor(R.color.line_color));
			down_xian.setBackgroundColor(getResources().getColor(
					R.color.line_color));
			dian_img.setImageDrawable(getResources().getDrawable(
					R.drawable.rwd_liucheng_dian_gray));
			lc_state.setTextColor(getResources().getColor(R.color.bg_lt_blue));

		} else {
			if ("进行中".equals(lcstate)) {

				lc_state.setTextColor(getResources().getColor(R.color.red));
			} else {
				lc_state.setTextColor(getResources().getColor(R.color.green_dk));
			}
		}
		lc_state.setText(lcstate);
		liucheng_type.setText(bzmap.get("buzhouName").toString());
		// An empty step date hides the whole date line.
		if ("".equals(bzmap.get("dodate").toString().trim())) {
			view.findViewById(R.id.dodate_lin).setVisibility(View.GONE);
		} else {
			lc_dodate.setText(bzmap.get("dodate").toString());
		}

		xiangqing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each expand rebuilds the sub-rows from the list captured when this row was
				// built; a null list leaves the panel closed.
				if (xiangqing_lin.getVisibility() == View.GONE) {
					xiangqing.setText("收起");
					xiangqing_lin.removeAllViews();
					if (lclist != null) {
						for (RWDLiucheng liucheng : lclist) {

							View ziview = addZiView(liucheng);
							xiangqing_lin.addView(ziview);
						}
						xiangqing_lin.setVisibility(View.VISIBLE);
						xiangqing_lin.startAnimation(pulldown);
						xiangqing_lin.setFocusable(true);
					}

				} else {
					xiangqing.setText("详情");
					xiangqing_lin.setVisibility(View.GONE);
					xiangqing_lin.startAnimation(pullup);
				}

			}
		});

		// Captured once for the switch below, which picks the step screen by typeInt.
		final int typeInt = (Integer) bzmap.get("typeInt");
		final String typeName = bzmap.get("typeName").toString();

		liucheng_type.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A completed step always opens; an in-progress step opens only when the current
				// user's trimmed name equals the step's operator; otherwise a toast explains the
				// rule.
				if ("已完成".equals(bzmap.get("buzhouState").toString())||
						("进行中".equals(bzmap.get("buzhouState").toString())&&getUserInfo().getUserName().trim().equals(bzmap.get("czUser").toString().trim()))) {

					// Steps 3 and 5 both open RWDSGqrFragment and differ only in its boolean
					// argument.
					switch (typeInt) {
					case 1:
						startFragment(
								new RWDbianjiFragment(rwdDetail.getRWDID(),
										lclist,bzmap.get("buzhouState").toString()), true,
								"RWDbianjiFragment", getRequestTag());

						break;
					case 2:

						startFragment(new DCLRwdHzFragment(rwdDetail,bzmap.get("buzhouState").toString()), true,
								"DCLRwdHzFragment", getRequestTag());
						break;
					case 3:
						startFragment(new RWDSGqrFragment(rwdDetail,true,bzmap.get("buzhouState").toString(),false), true,
								"RWDSGqrFragment", getRequestTag());
						break;
					case 4:
						startFragment(new DCLRWDSgRecordFragment(rwdDetail,bzmap.get("buzhouState").toString(),false), true,
								"DCLRWDSgRecordFragment", getRequestTag());
						break;
					case 5:
						startFragment(new RWDSGqrFragment(rwdDetail,false,bzmap.get("buzhouState").toString(),false), true,
								"DCLRWDSgRecordFragment", getRequestTag());
						break;
					case 6:
						startFragment(new DCLRWDZljpFragment(rwdDetail,bzmap.get("buzhouState").toString()), true,
								"DCLRWDSgRecordFragment", getRequestTag());
						break;
					case 7:
						startFragment(new DCLRWDSFJLFragment(rwdDetail,lclist,bzmap.get("buzhouState").toString(),false), true,
								"DCLRWDSFJLFragment", getRequestTag());
						break;

					default:
						break;
					}
				}else{
					Toast.makeText(basicActivity, "只有进行中的流程并且为指定人员才可操作", Toast.LENGTH_SHORT).show();
				}

			}
		});

		return view;
	}

	// 为子流程添加view
	private View addZiView(final RWDLiucheng liucheng) {
		View view = inflater.inflate(R.layout.tl_dcl_liucheng_list_item, null);
		Button liucheng_type = (Button) view.findViewById(R.id.liucheng_type);
		View up_xian = view.findViewById(R.id.up_xian);
		View down_xian = view.findViewById(R.id.down_xian);

		ImageView dian_img = (ImageView) view.findViewById(R.id.dian_img);
		LinearLayout czlx_lin = (LinearLayout) view.findViewById(R.id.czlx_lin);
		TextView lc_username = (TextView) view.findViewById(R.id.lc_username);
		TextView lc_state = (TextView) view.findViewById(R.id.lc_state);
		TextView lc_typename = (TextView) view.findViewById(R.id.lc_typename);
		LinearLayout xiangqing_lin = (LinearLayout) view
				.findViewById(R.id.xiangqing_lin);
		TextView lc_dodate = (TextView) view.findViewById(R.id.lc_dodate);

		Button xiangqing = (Button) view.findViewById(R.id.xiangqing);
		xiangqing.setVisibility(View.GONE);
		xiangqing_lin.setVisibility(View.GONE);
		liucheng_type.setVisibility(View.GONE);
		up_xian.setVisibility(View.GONE);
		down_xian.setVisibility(View.GONE);
		dian_img.setVisibility(View.GONE);
		lc_username.setVisibility(View.VISIBLE);
		czlx_lin.setVisibility(View.VISIBLE);

		// Uses the same done test as processInfo: blank IfEdit and blank IfQZ means "待处理",
		// otherwise "已处理".
		if ("".equals(liucheng.getIfEdit().trim())
				&& "".equals(liucheng.getIfQZ().trim())) {
			liucheng_type.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.rwd_liucheng_gray));
			liucheng_type
					.setTextColor(getResources().getColor(R.color.line_color));
			up_xian.setBackgroundColor(getResources()
					.getColor(R.color.line_color));
			down_xian.setBackgroundColor(getResources().getColor(
					R.color.line_color));
			dian_img.setImageDrawable(getResources().getDrawable(
					R.drawable.rwd_liucheng_dian_gray));
			lc_state.setTextColor(getResources().getColor(R.color.bg_lt_blue));
			lc_state.setText(" 待处理");

		} else {
			lc_state.setTextColor(getResources().getColor(R.color.green_dk));
			lc_state.setText(" 已处理");

		}

		liucheng_type.setText(liucheng.getTypeInt());

		// The operator's name turns red when the record belongs to the current user.
		if (liucheng.getUserName().trim()
				.equals(getUserInfo().getUserName().trim())) {
			lc_username.setTextColor(getResources().getColor(R.color.red));

		}
		lc_username.setText(liucheng.getUserName());
		lc_typename.setText(liucheng.getTypeName());
		// An empty date hides the date line for this sub-record.
		if ("".equals(liucheng.getDoDate())) {
			view.findViewById(R.id.dodate_lin).setVisibility(View.GONE);
		} else {
			lc_dodate.setText(liucheng.getDoDate());
		}

		return view;
	}

	@Override
	public void onScrollChanged(MessegeScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		// From 10 px of scroll onward the top bar turns opaque with a grey back icon, and above
		// that it turns transparent again; this is re-applied on every scroll change.
		if (y >= 10) {
			tops_bar.setAnimation(alpain);
			tops_bar.setBackgroundColor(getResources().getColor(R.color.top_bg));
			btn_up.setBackgroundResource(R.drawable.fanhuigray);

		} else {

			btn_up.setBackgroundResource(R.drawable.detailback);
			tops_bar.setBackgroundColor(getResources().getColor(
					R.color.transparent_background));
		}

	}

	@Override
	public void onResume() {
		// Requesting the workflow on each resume refreshes step states after returning from a step
		// screen opened by startFragment.
		getliucheng(rwdDetail.getRWDID());
		super.onResume();
		if (map != null) {
			map.onResume();
		}
	}

	@Override
	public void onPause() {
		// MapView lifecycle is forwarded as the map SDK requires, with the same null check as
		// onResume.
		if (map != null) {
			map.onPause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Releases the MapView before the fragment itself is destroyed.
		if (map != null) {
			map.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public String getRequestTag() {
		// Used as the log tag, the loading dialog's request tag and the tag passed to
		// startFragment.
		return "DCLRwdMessegeDetailRecodeFragment";
	}

	@Override
	protected int getTitleBarIdX() {
		return 0;
	}
}
