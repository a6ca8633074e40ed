/*
 * Shows one task order's details: the creator's photo, name and date, the order's name, number and
 * content, a photo gallery, a static map with the order's position, and a seven-step workflow
 * timeline. initContent binds the views, builds the fixed step list and, on the first map setup,
 * runs setUpMap, which ends by calling setValue. After a 500 ms delay, setValue loads the photo
 * URLs into the gallery and posts the workflow request. Every response comes back through
 * ParserAndProcessData, which routes it by the "index" value stored in the request's bundle. For
 * index 1, processInfo sorts the server records into steps, works out each step's state and
 * rebuilds the timeline rows; tapping a row's button opens that step's own fragment if the state
 * and the current user allow it.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.Fragment;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.welberel.highway2.app.feature.transaction.conserve.joborder.fragment.DCLRWDSFJLFragment;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.fragment.DCLRWDSgRecordFragment;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.fragment.DCLRWDZljpFragment;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.fragment.DCLRwdHzFragment;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.fragment.RWDSGqrFragment;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.fragment.RWDbianjiFragment;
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
 * 待处理任务单详情页面
 */
public class CYDCLRwdMessegeDetailRecodeFragment extends OBHttpCommFragement implements ScrollViewListener {
	/**地图*/
	private AMap aMap;
	/**
	 * Its lifecycle calls are forwarded from initContent (onCreate), onResume, onPause and
	 * onDestroy.
	 */
	private MapView map;
	private View map_view;
	/**
	 * Built in setUpMap from builder, which only ever receives a single point, so these bounds
	 * always hold exactly one position.
	 */
	LatLngBounds bounds;
	LatLngBounds.Builder builder;
	
	/**广告栏View*/
	private MyPagerGalleryView gallery;
	/**
	 * Empty container in the layout; the gallery is created in code and added here.
	 */
	private LinearLayout pictures_container;
	private LinearLayout ovalLayout;
	private TextView adgallerytxt;
	//广告标题
	private String txtViewpager[] = { "1", "2", "3", "4"};
	/**广告栏图片数组  */
	private int imageId[] = {R.drawable.zixun2};
	// 图片预览的Url集合  
    private List<String> imgurllist=new ArrayList<String>();
	// 流程集合
	private List<RWDLiucheng> datas=new ArrayList<RWDLiucheng>();;
	/**图片Url集合*/
	private String[] urlImageList;
	
	
	/**
	 * The order passed to the constructor. It supplies every displayed field, the coordinates, the
	 * photo URLs and the RWDID used in requests, and it is handed on to each step fragment.
	 */
	private RwdDetail rwdDetail;
	//用户图像
	private ImageView xx_tv_user_img;
	//用户姓名
	private TextView tv_user_name;
	//用户机构
	private TextView tv_user_oramge;
	//任务单名字
	private TextView tv_rwd_name;
	//任务单号
	private TextView tv_rwd_number;
	//处理内容
	private TextView tv_rwd_nr;
	//路线信息
	private TextView tv_road_msg;
	//日期
	private TextView tv_date;
	
	//流程容器
	private LinearLayout liucheng_lin;
	
	/**
	 * Created in initContent; processInfo's row building depends on it, so a response must not be
	 * processed before initContent has run.
	 */
	private LayoutInflater inflater;

	/**
	 * Passes the layout to the base class and keeps the order; the title set here is shown in
	 * page_titles by initContent.
	 */
	public CYDCLRwdMessegeDetailRecodeFragment(RwdDetail rwdDetail) {
		super(R.layout.tl_dcl_rwd_recode_fragment, null);
		this.rwdDetail=rwdDetail;
		title="任务单详情";
	}
	
	/**action bar*/
	//标题
	private TextView page_titles;
	/**
	 * Java runs field initializers before the constructor body, so this empty default is replaced
	 * by the title the constructor assigns.
	 */
	private String title="";
	private RelativeLayout tops_bar;
	private LinearLayout linear_up;
	private TextView btn_up;
	/**加载圈 */
	private LoadingDialog loadingDialog;
	/**
	 * Reports every scroll to onScrollChanged, which restyles the top bar.
	 */
	private MessegeScrollView mScrollView;
    private Animation alpaout ; //消失动画
    private Animation alpain ; 
    private Animation alpain_long ; 
    private Animation pulldown ; 
    private Animation pullup ; 
	/**图片预览Dialog*/
	private Dialog imgdialog;
	
	@Override
	protected int getTitleBarIdX() {
		return 0;
	}

	/**
	 * Set only in onActivityCreated; initContent hands this field to map.onCreate, so the map
	 * receives whatever value it holds at that moment.
	 */
	private Bundle savedInstanceState;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The base class title bar is hidden; the layout's own tops_bar and linear_up act as the
		// header instead.
		setTitleBarVisibility(false);
		this.savedInstanceState=savedInstanceState;
		setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
			@Override
			public void onclick() {
				back();
			}
		});
	}
	
	@Override
	protected void initContent() {
		inflater=LayoutInflater.from(basicActivity);
		// The dialog is shown by getliucheng and dismissed by ParserAndProcessData, and it is
		// given the HTTP provider together with this fragment's request tag.
		loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
		loadingDialog.setcanclHttpPost((OBHttpCommProvider) this.getOBHttpCommProvider(),this.getRequestTag());
		// 隐藏时渐变动画
		alpaout = AnimationUtils.loadAnimation(basicActivity, R.anim.alpa_out);
		alpain = AnimationUtils.loadAnimation(basicActivity, R.anim.alpa_in);
		alpain_long = AnimationUtils.loadAnimation(basicActivity, R.anim.alpa_in_long);
		pulldown=AnimationUtils.loadAnimation(basicActivity, R.anim.menu_down);
		pullup=AnimationUtils.loadAnimation(basicActivity, R.anim.menu_up);
		mScrollView=(MessegeScrollView)findViewByID(R.id.mScrollView);
		mScrollView.setScrollViewListener(this);
		
		tops_bar=(RelativeLayout)findViewByID(R.id.tops_bar);
		/**初始化标题 */
		page_titles=(TextView)findViewByID(R.id.page_titles);
		page_titles.setText(title);
		
		/**初始化广告栏 */
		//广告栏
		pictures_container = (LinearLayout) findViewByID(R.id.pictures_container);
		gallery = new MyPagerGalleryView(basicActivity);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.width=this.basicActivity.getScreenWidth();
		// The banner height follows the screen width: for a 1080 px wide screen, 1080 / 2.2 =
		// 490.9, which the cast truncates to 490 px.
		layoutParams.height=(int)(this.basicActivity.getScreenWidth()/2.2);
		gallery.setLayoutParams(layoutParams);
		gallery.setModel(1);
		gallery.setFocusable(true);
		gallery.setFocusableInTouchMode(true);
		gallery.setBackgroundColor(this.getResources().getColor(R.color.white));
		// 广告小圆点
		ovalLayout = (LinearLayout) findViewByID(R.id.ovalLayout1);
		// 广告的文字
		adgallerytxt = (TextView) findViewByID(R.id.adgallerytxt);
		// First start with no URL list, so the gallery shows the local imageId drawable;
		// doIsConnected later restarts it with the order's photos.
		gallery.start(basicActivity, null, imageId, 3000, ovalLayout,
				R.drawable.dot_focused, R.drawable.dot_normal, adgallerytxt, txtViewpager,
				null);
		pictures_container.addView(gallery);
		
		
		// The whole up area, not only btn_up, returns to the previous page.
		linear_up=(LinearLayout)findViewByID(R.id.linear_up);
		linear_up.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				back();
			}
		});
		
		
		// Its background switches between two back icons in onScrollChanged.
		btn_up=(TextView)findViewByID(R.id.btn_up);
		
		//用户信息
		xx_tv_user_img=(ImageView)findViewByID(R.id.xx_tv_user_img);//用户图像
		tv_user_name=(TextView)findViewByID(R.id.tv_user_name);//用户姓名
		tv_user_oramge=(TextView)findViewByID(R.id.tv_user_oramge);//用户机构
		
		//任务单信息
		tv_rwd_name=(TextView)findViewByID(R.id.tv_rwd_name);
		tv_rwd_number=(TextView)findViewByID(R.id.tv_rwd_number);
		tv_rwd_nr=(TextView)findViewByID(R.id.tv_rwd_nr);
		tv_road_msg=(TextView)findViewByID(R.id.tv_road_msg);
		tv_date=(TextView)findViewByID(R.id.tv_date);
		
		//流程容器
		liucheng_lin=(LinearLayout)findViewByID(R.id.liucheng_lin);
		
		
		
		/**地图mapview */
		map_view=findViewByID(R.id.map_view);
		// MapView.onCreate must be called before getMap is used below, as the AMap MapView
		// lifecycle requires.
		map = (MapView)findViewByID(R.id.map);
		map.onCreate(savedInstanceState);
		
		//初始化步骤列表数据
		initBuzhou();
		
		// Because of this guard, setUpMap (and therefore setValue and the first workflow request)
		// runs only while aMap has not been obtained yet.
		if (aMap == null) {
			aMap = map.getMap();
			setUpMap();
		}
		
	}
	
	//站点流程节点显示的数据
	private List<HashMap<String,Object>> buzhoulist=new ArrayList<HashMap<String,Object>>();

	
	/**
	 * Builds the seven fixed workflow steps. typeInt runs from 1 to 7 and is matched against each
	 * server record's TypeInt in processInfo; zibuzhoulist stays null until processInfo fills it,
	 * and dodate, typeName and czUser also come from the records there. The list order is the
	 * display order, and it is also the order in which processInfo searches for the first
	 * unfinished step.
	 */
	private void initBuzhou(){
		
		//接到任务单
		HashMap<String, Object> buzhou1=new HashMap<String, Object>();
		buzhou1.put("typeInt", 1);
		buzhou1.put("buzhouName", "任务单");
		buzhou1.put("buzhouState", "待处理");
		buzhou1.put("dodate", "");
		buzhou1.put("zibuzhoulist", null);
		buzhou1.put("typeName", "");
		buzhou1.put("czUser", "");
		//施工回执
		HashMap<String, Object> buzhou2=new HashMap<String, Object>();
		buzhou2.put("typeInt", 2);
		buzhou2.put("buzhouName", "施工回执");
		buzhou2.put("buzhouState", "待处理");
		buzhou2.put("dodate", "");
		buzhou2.put("zibuzhoulist", null);
		buzhou2.put("typeName", "");
		buzhou2.put("czUser", "");
		
		//开始施工
		HashMap<String, Object> buzhou3=new HashMap<String, Object>();
		buzhou3.put("typeInt", 3);
		buzhou3.put("buzhouName", "开始施工");
		buzhou3.put("buzhouState", "待处理");
		buzhou3.put("dodate", "");
		buzhou3.put("zibuzhoulist", null);
		buzhou3.put("typeName", "");
		buzhou3.put("czUser", "");
		
		//施工记录
		HashMap<String, Object> buzhou4=new HashMap<String, Object>();
		buzhou4.put("typeInt", 4);
		buzhou4.put("buzhouName", "施工记录");
		buzhou4.put("buzhouState", "待处理");
		buzhou4.put("dodate", "");
		buzhou4.put("zibuzhoulist", null);
		buzhou4.put("typeName", "");
		buzhou4.put("czUser", "");
		
		
		//完成修复
		HashMap<String, Object> buzhou5=new HashMap<String, Object>();
		buzhou5.put("typeInt", 5);
		buzhou5.put("buzhouName", "完成修复");
		buzhou5.put("buzhouState", "待处理");
		buzhou5.put("dodate", "");
		buzhou5.put("zibuzhoulist", null);
		buzhou5.put("typeName", "");
		buzhou5.put("czUser", "");
		
		
		//质量检评
		HashMap<String, Object> buzhou6=new HashMap<String, Object>();
		buzhou6.put("typeInt", 6);
		buzhou6.put("buzhouName", "质量检评");
		buzhou6.put("buzhouState", "待处理");
		buzhou6.put("dodate", "");
		buzhou6.put("zibuzhoulist", null);
		buzhou6.put("typeName", "");
		buzhou6.put("czUser", "");
		
		
		//现场收方
		HashMap<String, Object> buzhou7=new HashMap<String, Object>();
		buzhou7.put("typeInt", 7);
		buzhou7.put("buzhouName", "现场收方记录");
		buzhou7.put("buzhouState", "待处理");
		buzhou7.put("dodate", "");
		buzhou7.put("zibuzhoulist", null);
		buzhou7.put("typeName", "");
		buzhou7.put("czUser", "");
		
		
		buzhoulist.add(buzhou1);
		buzhoulist.add(buzhou2);
		buzhoulist.add(buzhou3);
		buzhoulist.add(buzhou4);
		buzhoulist.add(buzhou5);
		buzhoulist.add(buzhou6);
		buzhoulist.add(buzhou7);
	}
	
	
	/**
	 * Shows a static preview map: gestures are switched off, and the camera is placed on the
	 * order's position, or on a fallback point when the coordinates are missing. It ends by
	 * filling the text fields through setValue.
	 */
	private void setUpMap() {
		aMap.getUiSettings().setMyLocationButtonEnabled(false);
		builder=new LatLngBounds.Builder();
		
		UiSettings uiSetting=aMap.getUiSettings();
		uiSetting.setScaleControlsEnabled(false);
		uiSetting.setZoomControlsEnabled(true);
		uiSetting.setMyLocationButtonEnabled(false);
		// With all gestures disabled, the zoom controls enabled above are the only way to change
		// the view.
		uiSetting.setAllGesturesEnabled(false);
		uiSetting.setScrollGesturesEnabled(false);
		MarkerOptions markerOptions=new MarkerOptions();
		LatLng llng=null;
		// An empty string, or a value starting with "0" (for example "0.0"), counts as having no
		// position; getNumLatitude and getNumLongitude must not return null, or startsWith throws.
		if("".equals(rwdDetail.getNumLatitude())||"".equals(rwdDetail.getNumLongitude())||rwdDetail.getNumLatitude().startsWith("0")||rwdDetail.getNumLongitude().startsWith("0")){
			// 无有效坐标时使用默认位置
			llng = new LatLng(30.67, 104.06);
			builder.include(llng);
		}else{
			// The raw latitude and longitude strings are parsed as doubles and passed through
			// PositionUtil.gps84_To_Gcj02; the marker goes at the point it returns. A non-numeric
			// string throws NumberFormatException here.
			Gps gps =PositionUtil.gps84_To_Gcj02(Double.parseDouble(rwdDetail.getNumLatitude().toString()),Double.parseDouble(rwdDetail.getNumLongitude().toString()));
			llng=new LatLng(gps.getWgLat(),gps.getWgLon());
			//构建地图位置边界
			builder.include(llng);
			//地图可视区域
			aMap.moveCamera(CameraUpdateFactory.changeLatLng(llng));
			aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
			
			//设置图标
			markerOptions.position(llng);
			markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_mapxiaoxiu));
			Marker marker =aMap.addMarker(markerOptions);
			marker.setDraggable(false);
		}
		
		
		bounds = builder.build();
		// This camera move runs after the zoom, using bounds that hold just the one point and a
		// padding of 10.
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
		setValue();
	}

	
	
	//展示值
	private void setValue(){
		//用户图片
		if(!"".equals(rwdDetail.getHeadImage())){
			String headImage=rwdDetail.getHeadImage();
			// The image is requested at the ImageView's layout width and height; nothing is loaded
			// when getHeadImage returns an empty string.
			new ImageLoader(basicActivity, xx_tv_user_img, xx_tv_user_img.getLayoutParams().width, xx_tv_user_img.getLayoutParams().height, true).execute(headImage);
		}
		//用户姓名
		tv_user_name.setText(rwdDetail.getXDR());
		//日期
		if(!"".equals(rwdDetail.getXDSJ())){
			// The date is parsed with zDateFormat and reformatted with lookDateFormat; if parsing
			// fails, the raw text is shown unchanged.
			String  dateTxt=rwdDetail.getXDSJ().toString();
			if(dateTxt!=null&&!"".equals(dateTxt)){
				try {
					Date date = Constants.zDateFormat.parse(dateTxt);
					dateTxt=Constants.lookDateFormat.format(date);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			tv_date.setText(dateTxt);
		}else{
			// With no issue date, the date view is removed from the layout entirely.
			tv_date.setVisibility(View.GONE);
		}
		//任务单名字
		tv_rwd_name.setText(rwdDetail.getXMName());
		//任务单号
		tv_rwd_number.setText(rwdDetail.getRWDNumber());
		//处理内容
		tv_rwd_nr.setText(rwdDetail.getWXNR());
		
		//图片链接数据
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				
				// Runs 500 ms later on the thread that created the Handler. Photos are loaded only
				// when the list is not empty, but the workflow request at the end is always sent.
				Object[] objUrls=rwdDetail.getPhotoURLs().toArray();
				String imgurl="";
				int imgcount=0;
				
				if(objUrls.length>0){
					// The array is sized to the photo count, and imgcount fills it in the same
					// order that imgurllist is appended, so a gallery position matches the same
					// index in imgurllist.
					urlImageList=new String[objUrls.length];
					for (Object object : objUrls) {
						// 获得图片的Url
						imgurl = (String) object;
						Constants.changemThumbUrl(imgurl);
						// The full-size decoded URL goes to the preview list; the changehThumbUrl
						// form goes to the gallery.
						imgurllist.add(Constants.changeDecodeUrl(imgurl));
						urlImageList[imgcount++]= Constants.changehThumbUrl(imgurl);
					}
					// 清除下广告栏缓存
					gallery.clearCache(urlImageList);
					doIsConnected();
				}
				
				getliucheng(rwdDetail.getRWDID());
			}
		}, 500);
		
	}
	
	//获取流程
	private void getliucheng(String RWDID){
		// Posts {"RWDID": id, "Full": 1}. The bundle value "index" = 1 sends the response to
		// processInfo; if the provider is not bound yet, the request is queued as pending instead
		// of being run.
		JSONObject jsonObject = new JSONObject();
		OBHttpRequest obHttpRequest = new OBHttpRequest();
		obHttpRequest.setLoopBack(false);
		obHttpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
		
		Bundle params=new Bundle();
		params.putInt("index", 1);
		obHttpRequest.setRequestParams(params);
		
		obHttpRequest.setServerURL(ServerInfo.SERVER_GET_RWD_LIUCHENG);
		try {
			jsonObject.put("RWDID", RWDID);
			jsonObject.put("Full", 1);
			Log.e(this.getRequestTag(), jsonObject.toString());
			obHttpRequest.setJsonString(jsonObject.toString());
			OBHttpCommProvider obHttpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();
			if (!obHttpCommProvider.isBound()) {
				obHttpCommProvider.addToPenddingRequests(obHttpRequest);
			} else {
				obHttpCommProvider.excuteHttpRequest(obHttpRequest, true, false);
			}
			// The provider's own waiting dialog is hidden and this fragment's loadingDialog is
			// shown instead; ParserAndProcessData dismisses it.
			obHttpCommProvider.hideWaitingDialog();
			
			if(loadingDialog!=null){
				if (!loadingDialog.isShowing()) {
					loadingDialog.show();
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//获取回执列表
	private void getXiaoXiuBhlist(String rwdid){
		// Posts rwdid, the session ID and DBName with "index" = 2; ParserAndProcessData's case 2
		// does nothing with the response and returns DR_NORMAL_DATA.
		JSONObject jsonObject = new JSONObject();
		OBHttpRequest obHttpRequest = new OBHttpRequest();
		obHttpRequest.setLoopBack(false);
		obHttpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
		
		Bundle params=new Bundle();
		params.putInt("index", 2);
		obHttpRequest.setRequestParams(params);
		
		obHttpRequest.setServerURL(ServerInfo.SERVER_WORK_TASK_RECEIPTS_BHLIST);
		try {
			jsonObject.put("rwdid", rwdid);
			jsonObject.put("SessionID",GlobalData.getInstance().getSessionID());
			jsonObject.put("DBName", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		obHttpRequest.setJsonString(jsonObject.toString());
		OBHttpCommProvider obHttpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();
		if (!obHttpCommProvider.isBound()) {
			obHttpCommProvider.addToPenddingRequests(obHttpRequest);
		} else {
			try {
				obHttpCommProvider.excuteHttpRequest(obHttpRequest, true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		obHttpCommProvider.hideWaitingDialog();
	}
	
	// 当前用户是否为下达人
	boolean isCandele = false;
	/**
	 * Restarts the gallery with the photo URLs and sets isCandele when the current user's ID or
	 * name equals the order's XDR. The flag and imgurllist are passed to ImgDialog when a picture
	 * is tapped.
	 */
	private void doIsConnected() {
		gallery.start(basicActivity, urlImageList, imageId, 3000, ovalLayout,
				R.drawable.dot_focused, R.drawable.dot_normal, adgallerytxt, txtViewpager, null);
		if (GlobalData.getInstance().getUserInfo().getUserID().equals(rwdDetail.getXDR())) {
			isCandele = true;
		} else if (GlobalData.getInstance().getUserInfo().getUserName().equals(rwdDetail.getXDR())) {
			isCandele = true;
		}
		// 图片点击
		gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				//可以点击切换的动态显示图片的url地址
				if (urlImageList != null) {
					// position comes from the gallery and indexes imgurllist, whose entries line
					// up with urlImageList.
					imgdialog = new ImgDialog(basicActivity, R.style.MyDialog, imgurllist, position, isCandele);
					imgdialog.show();
				}
			}

		});
	}

	
	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest obHttpRequest, OBHttpResponse obHttpResponse) {
		if(loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
		
		DataResult dr;
		dr = DataResult.DR_NORMAL_DATA;
		Bundle b = obHttpRequest.getRequestParams();
		int index = b.getInt("index");
		switch (index) {
		case 1:
			dr=processInfo(obHttpRequest, obHttpResponse);
			break;
		case 2:
			break;
		default:
			break;
		}
		return dr;
	}
	
	//datas流程
		private DataResult processInfo(OBHttpRequest obHttpRequest, OBHttpResponse obHttpResponse) {
			
			
			DataResult dr = DataResult.DR_NORMAL_DATA;
			// When the result content is null, DR_EMPTY_DATA_RECORD is returned and the timeline
			// keeps the rows it already had.
			JSONArray liuchengArray=getResultContent(obHttpResponse);
			if(liuchengArray==null)
				return DataResult.DR_EMPTY_DATA_RECORD;
			
			if(datas==null){
				datas=new ArrayList<RWDLiucheng>();
			}else{
				datas.clear();
			}
			
			//清空布局
			liucheng_lin.removeAllViews();
			
			//分配流程信息
			HashMap<String, Object> buzhouhas;
			// Every record is parsed again for each of the seven steps and kept in a step only
			// when its TypeInt equals that step's typeInt. A record whose fromJson throws is still
			// compared, and a non-numeric TypeInt makes Integer.parseInt throw out of this method.
			for(int i=0;i<buzhoulist.size();i++){
				buzhouhas=buzhoulist.get(i);
				int type=(Integer)buzhouhas.get("typeInt");
				List<RWDLiucheng> clds=new ArrayList<RWDLiucheng>();
				for (int j = 0; j < liuchengArray.length(); j++) {
					RWDLiucheng rWDLiucheng=new RWDLiucheng();
					try {
						rWDLiucheng.fromJson(liuchengArray.getJSONObject(j));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					int typeInt=Integer.parseInt(rWDLiucheng.getTypeInt());
					if(type==typeInt){
						clds.add(rWDLiucheng);
					}
				}
				// A step with no matching record gets an empty list, not null.
				buzhouhas.put("zibuzhoulist", clds);
				buzhoulist.set(i, buzhouhas);
			}
			
			// 第一个未处理的步骤为进行中，其后的为待处理
			int zhanshitujd=-1;
			// zhanshitujd holds the index of the first step that has an unhandled record (empty
			// IfEdit and IfQZ); that step becomes 进行中 and takes typeName and czUser from that
			// record. Later steps with unhandled records become 待处理, and steps whose records are
			// all handled, or that have none, stay 已完成. Example: all of step 1 handled gives 已完成;
			// an unhandled record in step 2 gives 进行中; one in step 3 gives 待处理; step 4 with no
			// records gives 已完成.
			for(int j=0;j<buzhoulist.size();j++){
				HashMap<String, Object> map=buzhoulist.get(j);
				List<RWDLiucheng> zibuzhoulist=(List<RWDLiucheng>)map.get("zibuzhoulist");
				String stepState="已完成";
				Log.e(map.get("buzhouName").toString(), zibuzhoulist.size()+"个");
				if(zibuzhoulist!=null){
					for(RWDLiucheng rWDLiucheng:zibuzhoulist){
							if("".equals(rWDLiucheng.getIfEdit().trim())&&"".equals(rWDLiucheng.getIfQZ().trim())){
								if(zhanshitujd<0){
									map.put("typeName", rWDLiucheng.getTypeName());
									map.put("czUser", rWDLiucheng.getUserName());
									zhanshitujd=j;
									stepState="进行中";
									break;
								}
								stepState="待处理";
							}else{
								// dodate takes the date of the last handled record reached; in the
								// 进行中 step, the break stops the loop, so records after the first
								// unhandled one are not read.
								map.put("dodate",rWDLiucheng.getDoDate());
							}
					}
					map.put("buzhouState", stepState);
				}
				buzhoulist.set(j, map);
				liucheng_lin.addView(addLcView(map));
			}
			
			return dr;
		}
	
		/**添加流程View*/
		private View addLcView(HashMap<String, Object> bzmap){
			// Builds one timeline row for a step: the colours follow the state, the date row is
			// hidden when dodate is blank, the detail button expands the step's records, and the
			// step button opens that step's fragment.
			View view = inflater.inflate(R.layout.tl_dcl_liucheng_list_item, null);
			
			Button liucheng_type=(Button)view.findViewById(R.id.liucheng_type);
			//链接线
			View up_xian=view.findViewById(R.id.up_xian);
			View down_xian=view.findViewById(R.id.down_xian);
			//链接点
			ImageView dian_img=(ImageView)view.findViewById(R.id.dian_img);
			//用户名
			TextView lc_username=(TextView)view.findViewById(R.id.lc_username);
			//流程状态
			TextView lc_state=(TextView)view.findViewById(R.id.lc_state);
			//流程类型
			TextView lc_typename=(TextView)view.findViewById(R.id.lc_typename);
			//完成时间
			TextView lc_dodate=(TextView)view.findViewById(R.id.lc_dodate);
			Button xiangqing=(Button)view.findViewById(R.id.xiangqing);
			//详情布局
			LinearLayout xiangqing_lin=(LinearLayout)view.findViewById(R.id.xiangqing_lin);
			
			String buzhouState=bzmap.get("buzhouState").toString();
			final List lclist=(List)bzmap.get("zibuzhoulist");
			int line_color = getResources().getColor(R.color.line_color);
			// 待处理 rows are greyed out and their status is light blue; 进行中 is red and 已完成 is green.
			if("待处理".equals(buzhouState)){
				Drawable rwd_liucheng_gray=getResources().getDrawable(R.drawable.rwd_liucheng_gray);
				liucheng_type.setBackgroundDrawable(rwd_liucheng_gray);
				liucheng_type.setTextColor(line_color);
				up_xian.setBackgroundColor(line_color);
				down_xian.setBackgroundColor(line_color);
				dian_img.setImageDrawable(getResources().getDrawable(R.drawable.rwd_liucheng_dian_gray));
				lc_state.setTextColor(getResources().getColor(R.color.bg_lt_blue));
			}else{
				if("进行中".equals(buzhouState)){
					lc_state.setTextColor(getResources().getColor(R.color.red));
				}else{
					lc_state.setTextColor(getResources().getColor(R.color.green_dk));
				}
			}
			lc_state.setText(buzhouState);
			
			liucheng_type.setText(bzmap.get("buzhouName").toString());
			
			
			if("".equals(bzmap.get("dodate").toString().trim())){
				view.findViewById(R.id.dodate_lin).setVisibility(View.GONE);
			}else{
				lc_dodate.setText(bzmap.get("dodate").toString());
			}
			
			xiangqing.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Each time the list expands, it is rebuilt from lclist with addZiView;
					// collapsing only hides it and plays pullup.
					if(xiangqing_lin.getVisibility()==View.GONE){
						xiangqing.setText("收起");
						xiangqing_lin.removeAllViews();
						if(lclist!=null){
							for(Object obj:lclist){
								xiangqing_lin.addView(addZiView((RWDLiucheng)obj));
							}
							xiangqing_lin.setVisibility(View.VISIBLE);
							xiangqing_lin.startAnimation(pulldown);
							xiangqing_lin.setFocusable(true);
						}
					}else{
						xiangqing.setText("详情");
						xiangqing_lin.setVisibility(View.GONE);
						xiangqing_lin.startAnimation(pullup);
					}
				}
			});
			
			final int typeInt=(Integer)bzmap.get("typeInt");
			final String typeName=bzmap.get("typeName").toString();
			liucheng_type.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 已完成 steps open for anyone. Any other state opens only if it is 进行中 and the
					// current user's name, trimmed, equals the step's czUser, so a 待处理 step never
					// opens.
					if(!"已完成".equals(bzmap.get("buzhouState").toString())){
						if(!(("进行中".equals(bzmap.get("buzhouState").toString()))&&(getUserInfo().getUserName().trim().equals(bzmap.get("czUser").toString().trim())))){
							Toast.makeText(basicActivity, "只有进行中的流程并且为指定人员才可操作", Toast.LENGTH_SHORT).show();
							return;
						}	
					}
					// typeInt picks the fragment for the step. Each fragment receives the current
					// state string, and steps 1 and 7 also receive the step's record list.
					switch (typeInt) {
					//任务单编辑
					case 1:
						startFragment( new RWDbianjiFragment(rwdDetail.getRWDID(),lclist,bzmap.get("buzhouState").toString()), true, "RWDbianjiFragment", getRequestTag());
						break;
						//施工回执	
					case 2:
						startFragment( new DCLRwdHzFragment(rwdDetail,bzmap.get("buzhouState").toString()), true, "DCLRwdHzFragment", getRequestTag());
						break;
						//开始施工
					case 3:
						RWDSGqrFragment rWDSGqrFragment3=new RWDSGqrFragment(rwdDetail,true,bzmap.get("buzhouState").toString(),false);
						startFragment(rWDSGqrFragment3, true, "RWDSGqrFragment", getRequestTag());
						break;
						//施工记录编辑	
					case 4:
						startFragment( new DCLRWDSgRecordFragment(rwdDetail,bzmap.get("buzhouState").toString(),false), true, "DCLRWDSgRecordFragment", getRequestTag());
						break;

						//完成修复
					case 5:
						startFragment( new RWDSGqrFragment(rwdDetail,false,bzmap.get("buzhouState").toString(),false), true, "DCLRWDSgRecordFragment", getRequestTag());
						break;
						//质量检评编辑
					case 6:
						startFragment( new DCLRWDZljpFragment(rwdDetail,bzmap.get("buzhouState").toString()), true, "DCLRWDSgRecordFragment", getRequestTag());
						break;

					
						//现场收方记录
					case 7:
						startFragment( new DCLRWDSFJLFragment(rwdDetail,lclist,bzmap.get("buzhouState").toString(),false), true, "DCLRWDSFJLFragment", getRequestTag());
						break;
					default:
						break;
					}
				}
			});
			
			return view;
		}

	
		/**添加输入了信息的流程View*/
		private View addZiView(final RWDLiucheng liucheng){
			// Reuses the timeline row layout for a single record: the connector lines, the dot,
			// the step button and the detail area are hidden, and the user name and operation type
			// are shown.
			View view = inflater.inflate(R.layout.tl_dcl_liucheng_list_item, null);
			
			Button liucheng_type=(Button)view.findViewById(R.id.liucheng_type);
			//链接线
			View up_xian=view.findViewById(R.id.up_xian);
			View down_xian=view.findViewById(R.id.down_xian);
			//链接点
			ImageView dian_img=(ImageView)view.findViewById(R.id.dian_img);
			//操作类型布局
			LinearLayout czlx_lin=(LinearLayout)view.findViewById(R.id.czlx_lin);
			//用户名
			TextView lc_username=(TextView)view.findViewById(R.id.lc_username);
			//流程状态
			TextView lc_state=(TextView)view.findViewById(R.id.lc_state);
			//流程类型
			TextView lc_typename=(TextView)view.findViewById(R.id.lc_typename);
			//详情布局
			LinearLayout xiangqing_lin=(LinearLayout)view.findViewById(R.id.xiangqing_lin);
			//完成时间
			TextView lc_dodate=(TextView)view.findViewById(R.id.lc_dodate);
			Button xiangqing=(Button)view.findViewById(R.id.xiangqing);
			
			xiangqing.setVisibility(View.GONE);
			xiangqing_lin.setVisibility(View.GONE);
			liucheng_type.setVisibility(View.GONE);
			up_xian.setVisibility(View.GONE);
			down_xian.setVisibility(View.GONE);
			dian_img.setVisibility(View.GONE);
			lc_username.setVisibility(View.VISIBLE);
			czlx_lin.setVisibility(View.VISIBLE);
			
			int line_color = getResources().getColor(R.color.line_color);
			// The same unhandled test as in processInfo: a record with empty IfEdit and IfQZ shows
			// 待处理, anything else shows 已处理.
			if("".equals(liucheng.getIfEdit().trim())&&"".equals(liucheng.getIfQZ().trim())){
				Drawable rwd_liucheng_gray=getResources().getDrawable(R.drawable.rwd_liucheng_gray);
				liucheng_type.setBackgroundDrawable(rwd_liucheng_gray);
				liucheng_type.setTextColor(line_color);
				up_xian.setBackgroundColor(line_color);
				down_xian.setBackgroundColor(line_color);
				dian_img.setImageDrawable(getResources().getDrawable(R.drawable.rwd_liucheng_dian_gray));
				lc_state.setTextColor(getResources().getColor(R.color.bg_lt_blue));
				lc_state.setText(" 待处理");
			}else{
				lc_state.setTextColor(getResources().getColor(R.color.green_dk));
				lc_state.setText(" 已处理");
			}
			
			liucheng_type.setText(liucheng.getTypeInt());
			
			// Records belonging to the current user (compared by trimmed name) are shown with the
			// name in red.
			if(liucheng.getUserName().trim().equals(getUserInfo().getUserName().trim())){
				lc_username.setTextColor(getResources().getColor(R.color.red));
			}
			
			lc_username.setText(liucheng.getUserName());
			lc_typename.setText(liucheng.getTypeName());
			
			if("".equals(liucheng.getDoDate())){
				view.findViewById(R.id.dodate_lin).setVisibility(View.GONE);
			}else{
				lc_dodate.setText(liucheng.getDoDate());
			}
			
			
			return view;
		}

		@Override
		public void onScrollChanged(MessegeScrollView scrollView, int x, int y, int oldx, int oldy) {
			// From a scroll offset of 10 px down, the top bar is opaque with the grey back icon;
			// above that, it is transparent with the detail back icon. The check runs on every
			// scroll event.
			if (y >= 10) {
				tops_bar.setAnimation(alpain);
				tops_bar.setBackgroundColor(getResources().getColor(R.color.top_bg));
				btn_up.setBackgroundResource(R.drawable.fanhuigray);
			} else {
				btn_up.setBackgroundResource(R.drawable.detailback);
				tops_bar.setBackgroundColor(getResources().getColor(R.color.transparent_background));
			}
		}
		
		
		@Override
		public void onResume() {
			// Every resume sends a new workflow request, so the timeline is rebuilt from server
			// data; this happens before super.onResume.
			getliucheng(rwdDetail.getRWDID());
			super.onResume();
			if (map != null) {
				map.onResume();
			}
		}
		
		@Override
		public void onPause() {
			super.onPause();
			// The MapView must get the fragment's pause and resume calls, as the AMap MapView
			// lifecycle requires.
			if (map != null) {
				map.onPause();
			}
		}
		
		@Override
		public void onDestroy() {
			if (map != null) {
				// The map is destroyed before the base class is torn down.
				map.onDestroy();
			}
			super.onDestroy();
		}
		
		// 得到tag 
		@Override
		public String getRequestTag() {
			// This tag is given to the loading dialog, used as the log tag in getliucheng, and
			// passed to every startFragment call.
			return "DCLRwdMessegeDetailRecodeFragment";
		}
	
}
