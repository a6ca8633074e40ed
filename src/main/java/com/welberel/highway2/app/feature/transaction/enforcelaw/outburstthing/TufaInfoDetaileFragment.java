/*
 * Shows one event record as a detail screen: a map marker at the event's position, a header, a
 * registration card, timelines of reports and replies, and a close section. The constructor takes
 * the record. onResume sends three GET requests 500 ms later, each tagged with an index, and
 * ParserAndProcessData routes each response by that index. Index 2 replaces info and rebuilds the
 * marker, header and registration card, then the close section. Index 3 fills shangbao_lin and
 * index 1 fills guocheng_lin. The photo button opens a camera/album menu. onActivityResult stamps
 * EXIF data and posts updateThread, which shrinks, rotates and rewrites the file in place, then
 * asks handler to show a toast.
 */
package com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.NineGridlayout;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.ReplyConstructInfo;
import com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing.bo.ReplayTufainfo;
import com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing.bo.TufaCheliangInfo;
import com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing.bo.TufaShangbaoinfo;
import com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing.bo.Tufainfo;
import com.welberel.highway2.app.util.FileChoose.Util;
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
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TufaInfoDetaileFragment extends OBHttpCommFragement {
	private MapView map;
	private AMap aMap;
	private TextView create_info_txt;
	private TextView things_type_txt;
	private TextView bewrite1_txt;
	private AutoHorizontalScrollTextView bewrite1_value_txt;
	private TextView bewrite2_txt;
	private AutoHorizontalScrollTextView bewrite2_value_txt;
	private AutoHorizontalScrollTextView road_info_txt;
	private JSONObject maintianRequestJSON;
	private Animation alpain_long;
	private TextView qita_hf_num;
	private TextView unhandle_sg_img;
	private LinearLayout local_reply_add;
	private LinearLayout local_reply_add_tufa;

	/**
	 * Holds ReplayTufainfo objects parsed from the latest reply response. The list is cleared
	 * before each rebuild, so it mirrors only the most recent response.
	 */
	private List<Object> hfdatas = new ArrayList<Object>();
	/**
	 * Holds TufaShangbaoinfo objects from the latest report response, cleared and refilled the
	 * same way as hfdatas.
	 */
	private List<Object> sbdatas = new ArrayList<Object>();
	/**
	 * Bitmap cache keyed by full image URL, shared by the registration grid and the reply grids.
	 * Download callbacks fill it, so a later rebuild of the same screen reuses bitmaps instead of
	 * starting new loads.
	 */
	private HashMap<String, Bitmap> imgCaches = new HashMap<String, Bitmap>();
	private LayoutInflater inflater;
	/**
	 * The record being shown. The index-2 response replaces it with a freshly parsed object, so
	 * code that runs later sees the server copy.
	 */
	private Tufainfo info;
	private LoadingDialog loaddialog;
	private String HfType = "";
	/**
	 * Path of the photo being captured or copied into the photos directory. It must be set before
	 * the activity result arrives, because onActivityResult and updateThread both read it.
	 */
	private String mCurrentPhotoFileName = null;
	private LinearLayout lvContainer;
	private LinearLayout msg_lin;
	private LinearLayout guocheng_lin;
	private LinearLayout shangbao_lin;
	private LinearLayout close_lin;
	/**
	 * Kept so initContent can pass it to map.onCreate.
	 */
	private Bundle savedInstanceState;
	private LinearLayout local_resplys;
	String tufaid;

	/**
	 * info must be non-null: the log line already dereferences it, and setUpMap, setValue and the
	 * click handlers rely on it.
	 */
	public TufaInfoDetaileFragment(Tufainfo info) {
		super(R.layout.maintian_detail_fragment,null);
		this.info = info;
		Log.i(getRequestTag(), getRequestTag() + "id" + info.getThingID());
	}

	/**
	 * Stores the bundle for the map and sets the screen title.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.savedInstanceState = savedInstanceState;
		setTitle("突发事件详情");
	}
	@Override
	protected void initContent() {
		super.initContent();
		inflater = LayoutInflater.from(basicActivity);
		alpain_long = AnimationUtils.loadAnimation(basicActivity,
				R.anim.alpa_in_long);
		road_info_txt = (AutoHorizontalScrollTextView) findViewByID(R.id.road_info_txt);
		things_type_txt = (TextView) findViewByID(R.id.things_type_txt);
		create_info_txt = (TextView) findViewByID(R.id.create_info_txt);
		bewrite1_txt = (TextView) findViewByID(R.id.bewrite1_txt);
		bewrite1_value_txt = (AutoHorizontalScrollTextView) findViewByID(R.id.bewrite1_value_txt);
		bewrite2_txt = (TextView) findViewByID(R.id.bewrite2_txt);
		bewrite2_value_txt = (AutoHorizontalScrollTextView) findViewByID(R.id.bewrite2_value_txt);
		msg_lin = (LinearLayout) findViewByID(R.id.msg_lin);
		guocheng_lin = (LinearLayout) findViewByID(R.id.guocheng_lin);
		shangbao_lin = (LinearLayout) findViewByID(R.id.shangbao_lin);
		close_lin = (LinearLayout) findViewByID(R.id.close_lin);
		lvContainer = (LinearLayout) findViewByID(R.id.reply_contaner);
		qita_hf_num = (TextView) findViewByID(R.id.qita_hf_num);
		local_reply_add = (LinearLayout) findViewByID(R.id.local_reply_add);
		local_reply_add.setOnClickListener(clickListener);
		
		paizhao_shigong_lay= (FrameLayout) findViewByID(R.id.paizhao_shigong_lay);
		paizhao_shigong=(ImageButton) findViewByID(R.id.paizhao_shigong);
		paizhao_shigong.setOnClickListener(clickListener);
		unhandle_sg_img = (TextView) findViewByID(R.id.unhandle_sg_img);
		
		map = (MapView) findViewByID(R.id.map);
		map.onCreate(savedInstanceState);// 地图生命周期，必须调用
		// The guard keeps a second initContent call from repeating the map setup on the same map
		// object.
		if (aMap == null) {
			aMap = map.getMap();
			setUpMap();
		}
	}
	private FrameLayout paizhao_shigong_lay;
	private ImageButton paizhao_shigong;
	/**
	 * Configures the map, then adds a marker and moves the camera only when the record has a
	 * usable position. setUpMap runs from initContent with the constructor's record and again from
	 * the index-2 response with the refreshed one.
	 */
	private void setUpMap() {
		aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
		aMap.setTrafficEnabled(true); // 显示实时交通状况
		aMap.setMapType(AMap.MAP_TYPE_NORMAL);
		MarkerOptions markerOptions = new MarkerOptions();
		if (info != null) {
			if (info instanceof Tufainfo) {
				maintianRequestJSON = new JSONObject();
				if (!"".equals(info.getNumlatitude())
						&& !"".equals(info.getNumlongitude())) {
					// Both coordinates must be non-empty and must not start with "0". A value such
					// as "30.52" passes; "0", "0.0" or any "0.xx" string is treated as having no
					// position, and the map is left as it is.
					if (!info.getNumlatitude().toString().startsWith("0")
							&& !info.getNumlongitude().toString()
									.startsWith("0")) {
						
						// WGS84 坐标 转 国测局坐标系
						Gps endgps = PositionUtil.gps84_To_Gcj02(
								info.getNumlatitude(), info.getNumlongitude());
						// The marker is placed at the converted coordinates, not the raw ones, so
						// it lines up with the base map's coordinate system. The camera is centred
						// there at zoom 15.
						LatLng tufaloc = new LatLng(endgps.getWgLat(),
								endgps.getWgLon());
						aMap.moveCamera(CameraUpdateFactory
								.changeLatLng(tufaloc));
						aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
						markerOptions.position(tufaloc);
						markerOptions.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.tufa_ditu_icon));
						aMap.addMarker(markerOptions);
					}
				}
			}
		}
	}

	/**
	 * Fills the header texts and rebuilds the registration card inside msg_lin from info.
	 * ParserAndProcessData calls it after replacing info. Only the first block checks info for
	 * null; every later step dereferences it, so callers must pass a record.
	 */
	private void setValue() {
		String lchStr = null;
		if (info != null) {
			// When the map was not set up yet, the camera first centres on the server's default
			// centre at zoom 10. setUpMap then moves it to the event at zoom 15 if a position
			// exists.
			if (aMap == null) {
				aMap = map.getMap();
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
						new LatLng(ServerInfo.centerlatitude,
								ServerInfo.centerlngtitude), 10));
				setUpMap();
			}
			// 显示标题
			String[] leves = getResources().getStringArray(R.array.tufa_level);
			String text = "事件类型："
					+ ((info.getThingTypeName().length() > 0) ? info
							.getThingTypeName() : "未知");
			text += "，事件级别：" + leves[Integer.parseInt(info.getLevel())];
			
			Log.e(getRequestTag(), text);
			things_type_txt.setText(text);

			// If the stake cannot be converted, lchStr stays null, and the road line below then
			// ends with the text "null".
			try {
				lchStr = Converter.FloatToMilestoneNo(info.getStake());
			} catch (Exception ex) {
				lchStr = null;
			}
		}

		// Direction "0" picks the first label; any other value, including an empty one, picks the
		// second.
		road_info_txt.setText(info.getRoadName()
				+ "，"
				+ ("0".equals(info.getDeriction()) ? "下行方向" : "上行方向")
				+ "，"
				+ lchStr);

		// 事件发布详情
		String cdatestr = info.getCreateDate().toString();
		if (cdatestr != null && !"".equals(cdatestr)) {
			Date cdate;
			try {
				cdate = Constants.zDateFormat.parse(cdatestr);
				Constants.lookDateFormat.format(cdate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// An empty creator name falls back to the unknown label.
		String cinfoString = "发布信息："
				+ ((info.getCreateUserName().length() > 0) ? info
						.getCreateUserName() : "未知");
		create_info_txt.setText(cinfoString);

		// 已处理时间
		if (info.getState().equals("1")) {
			bewrite1_value_txt.setText("已完成");
		} else {
			String dateString1 = info.getCreateDate();
			// The current time is formatted and parsed with the same format as the creation date,
			// so both Dates share that format's resolution before they are subtracted.
			String dateString2 = Constants.zDateFormat.format(new Date());
			Date d1 = null;
			Date d2 = null;
			if (!"".equals(dateString1)) {
				try {
					d1 = Constants.zDateFormat.parse(dateString1);
					d2 = Constants.zDateFormat.parse(dateString2);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if (d1 != null && d2 != null) {
					// 毫秒ms
					long diff = d2.getTime() - d1.getTime();

					long diffHours = diff / (1000 * 60 * 60);
					long diffMinutes = diff / (60 * 1000) - diffHours * 60;
					long diffSeconds = diff / 1000 - diffHours * 60 * 60
							- diffMinutes * 60;
					long diffDays = diff / (24 * 60 * 60 * 1000);
					diffHours = diff / (1000 * 60 * 60) - diffDays * 24;
					diffMinutes = diff / (60 * 1000) - diffDays * 24 * 60
							- diffHours * 60;
					// Any positive day count shows only the days. For example, the 1 day 3 h 20
					// min case above displays "1天..".
					if (diffDays > 0) {
						if (diffDays >= 1) {
							bewrite1_value_txt.setText(diffDays + "天..");
						} else {
							bewrite1_value_txt.setText(diffDays + "天"
									+ diffHours + "时" + diffMinutes
									+ "分");
						}
					} else {
						// With no full day, the largest nonzero unit wins. For example, 7,500,000
						// ms shows "2小时" and 40 seconds shows "1分钟". The final else is reached
						// only when diff is negative: a creation time 90 minutes ahead gives
						// diffHours -1 and diffMinutes -30.
						if (diffHours > 0) {
							bewrite1_value_txt.setText((diffHours) + "小时");
						} else if (diffMinutes > 0) {
							bewrite1_value_txt
									.setText((diffMinutes) + "分钟");
						} else if (diffDays == 0 && diffHours == 0
								&& diffMinutes == 0) {
							bewrite1_value_txt.setText("1分钟");
						} else {
							bewrite1_value_txt.setText("未开始");
						}
					}
				}
			}
		}

		bewrite2_txt.setText("是否上报");

		/**
		 * 0 值为 【0】 事件处理中；值为 【1】 事件已结束；
		 */
		if ("0".equals(info.getState())) {
			HfType = "处理中";
		} else {
			HfType = "已结束";
		}
		Log.i(getRequestTag(),
				"info.getReportCount()" + info.getReportCount());
		// An empty report count counts as "0". Any count above zero shows yes; a non-numeric value
		// throws NumberFormatException.
		bewrite2_value_txt.setText((Integer.parseInt(((info.getReportCount()
				.length() > 0) ? info.getReportCount() : "0")) > 0) ? "是"
				: "否");

		// 网络登记信息显示
		View net = inflater.inflate(R.layout.tl_network_check_item, null);
		TextView biaoqian_tv = (TextView) net.findViewById(R.id.biaoqian_tv);
		biaoqian_tv.setVisibility(View.VISIBLE);
		biaoqian_tv.setText("登记");
		TextView recodeday = (TextView) net.findViewById(R.id.recodeday_text);
		LinearLayout records_lin = (LinearLayout) net
				.findViewById(R.id.records_lin);
		recodeday.setText(info.getCreateDate());

		View detail = inflater.inflate(R.layout.tl_maintian_detail_item, null);
		TextView info_txt = (TextView) detail.findViewById(R.id.r_content_txt);
		LinearLayout shigong = (LinearLayout) detail
				.findViewById(R.id.shigong_info_lin);
		AutoHorizontalScrollTextView shigong_info = (AutoHorizontalScrollTextView) detail
				.findViewById(R.id.shigong_info);
		ImageView tell_shigong = (ImageView) detail
				.findViewById(R.id.tell_shigong);

		LinearLayout jianli = (LinearLayout) detail
				.findViewById(R.id.jianli_info_lin);
		AutoHorizontalScrollTextView jianli_info = (AutoHorizontalScrollTextView) detail
				.findViewById(R.id.jianli_info);
		ImageView jianli_shigong = (ImageView) detail
				.findViewById(R.id.tell_shigong);

		LinearLayout guanli = (LinearLayout) detail
				.findViewById(R.id.manage_info_lin);
		AutoHorizontalScrollTextView manage_info = (AutoHorizontalScrollTextView) detail
				.findViewById(R.id.manage_info);
		ImageView manage_shigong = (ImageView) detail
				.findViewById(R.id.tell_shigong);

		AutoHorizontalScrollTextView fzr_info = (AutoHorizontalScrollTextView) detail
				.findViewById(R.id.fzr_info);

		if (!"".equals(info.getSbUser())) {
			fzr_info.setText("登记人：" + info.getCreateUserName());
		} else {
			detail.findViewById(R.id.fzr_info_lin).setVisibility(View.GONE);
		}

		// The unit shown is getCrateOrganname, unless it holds the literal text "null", in which
		// case getSbOrganName is used. The row is hidden when getSbOrganName is empty.
		if (info.getSbOrganName() != null && !"".equals(info.getSbOrganName())) {
			shigong_info.setText("登记单位："
					+ (info.getCrateOrganname().equals("null") ? info
							.getSbOrganName() : info.getCrateOrganname()));
		} else {
			shigong.setVisibility(View.GONE);
		}
		// The jianli and guanli rows are always hidden on this screen.
		jianli.setVisibility(View.GONE);

		guanli.setVisibility(View.GONE);

		TextView orange_txt = (TextView) detail.findViewById(R.id.orange_txt);
		// The detail text is built up in order: description, vehicle lines, flag lines, loss
		// figures, then handling steps. Vehicle flags are compared with "true" ignoring case,
		// while getIsXFWW and getIsYQSJ must equal "true" exactly and must not be null.
		String text = "发布：" + info.getBewrite();
		
		List carlist = info.getPartakeCarlist();
		if(carlist.size()>0){
			text+="\n涉事车辆\n";
		}
		for (int i = 0; i < carlist.size(); i++) {
			TufaCheliangInfo cl=(TufaCheliangInfo) carlist.get(i);
			text+="车牌："+cl.getCarNums()+"，类型："+cl.getCarTypeName()+"\n\b\b是否违反运政："+ (cl.getIsWFYZ().equalsIgnoreCase("true")?"是":"否") +"，是否违反运政："+ (cl.getIsWFLZ().equalsIgnoreCase("true")?"是":"否")+"\r\n";
		}
		
		String issmt=info.getIsXFWW();
		String sfysq=info.getIsYQSJ();
		String ssqk=info.getSWSituation();
		
		if(issmt.equals("true"))
			text+="\n是否为信访维稳事件：是";
		if(sfysq.equals("true"))
			text+="\n是否为舆情事件：是";
		if(ssqk!=null&&!ssqk.equals(""))
			text+="\n涉外情况"+ssqk;
		text+="\n损失程度";
		text += "\n死亡：" + info.getDeathNum() + "人，受伤："
				+ info.getWoundNum() + "人，损失金额："
				+ info.getLossNum() + "万元";
		text+="\n处治措施";
		text += "\n" + info.getHandleStep();
		info_txt.setText(text);
		Date dDate=null;
		// The start time shown is the creation date in lookDateFormat. If parsing fails, dDate
		// stays null and the raw creation string is shown instead.
		try {
		 dDate = Constants.zDateFormat.parse(info.getCreateDate());
		  Calendar calendar = Calendar.getInstance();
		   calendar.setTime(dDate);  
		   int yjhfsj=(int)(info.getYJHFSJMin()*60);
		   calendar.add(Calendar.MINUTE,yjhfsj);
		   calendar.getTime();
		}catch (ParseException e) {
			e.printStackTrace();
		}
		orange_txt.setText((dDate!=null?Constants.lookDateFormat.format(dDate):info.getCreateDate()) + "开始，"
				+ "未知" + "预计结束");

		// Builds the image grid from the record's enclosure names, each appended to the upload
		// base URL. Every thumbnail is tagged with its position and the shared URL list for
		// imageClickListener.
		LinearLayout lv_reply_grid_ll = (LinearLayout) detail
				.findViewById(R.id.lv_reply_grid);
		lv_reply_grid_ll.removeAllViews();
		NineGridlayout gridView = (NineGridlayout) inflater.inflate(
				R.layout.lv_nine_grid, lv_reply_grid_ll, false);
		List<ImageView> thumblist = new ArrayList<ImageView>();
		int i = 0;
		Set<String> images = info.getEnclosure();
		List<String> imgurllist=new ArrayList<>();
		for (String image : images) {
			final String urlSmall= ServerInfo.Server_Upload_TufaThing_File
					+ "/" + image;
			System.out.println("urlSmall"+urlSmall);
			// All thumbnails share this single list object. It holds every URL once the loop ends,
			// even if a click handler reads it later.
			imgurllist.add(urlSmall);
			
			ImageView thumb = (ImageView) inflater.inflate(
					R.layout.nime_grid_reply_img_short_cut, lv_reply_grid_ll,
					false);
			// A cached bitmap is used directly. Otherwise LazyImageLoader is started with the
			// thumbnail's layout size, and its success callback stores the bitmap under the same
			// URL for later rebuilds.
			if (imgCaches.containsKey(urlSmall)) {
				thumb.setImageBitmap(imgCaches.get(urlSmall));
			} else {
				new LazyImageLoader(basicActivity, thumb, thumb
						.getLayoutParams().width, thumb.getLayoutParams().height,
						true, new OnImageDownload() {
							@Override
							public void onDownloadSucc(Bitmap bitmap,
									String url, ImageView targetImageView) {
								imgCaches.put(urlSmall, bitmap);
							}
						}).execute(urlSmall);
			}
			thumb.setTag(R.id.tag_first,i);
			thumb.setTag(R.id.tag_second,imgurllist);
			thumb.setOnClickListener(imageClickListener);
			i++;
			// Only the first nine thumbnails go into the grid, but imgurllist keeps every URL and
			// i keeps counting. For example, with 12 images the grid shows 9, the list holds 12,
			// and each tag index still matches its URL's position.
			if (i <= 9) {
				thumblist.add(thumb);
			}
			
		}
	
		gridView.setImagesData(thumblist);
		lv_reply_grid_ll.addView(gridView);

		records_lin.addView(detail);
		msg_lin.removeAllViews();
		msg_lin.addView(net);

	}

	/**
	 * Routes each response by the "index" parameter that onResume attached to the request: 1 for
	 * replies, 2 for the record detail, 3 for reports. The DataResult returned tells the base
	 * class whether the data was normal, empty or malformed.
	 */
	@Override
	protected OBHttpCommFragement.DataResult ParserAndProcessData(
			OBHttpRequest request, OBHttpResponse response) {
		DataResult hr = DataResult.DR_NORMAL_DATA;
		int index = request.getRequestParams().getInt("index");
		// Any loading dialog still showing is dismissed first, whichever request finished.
		if (loaddialog != null) {
			if (loaddialog.isShowing()) {
				loaddialog.dismiss();
			}
		}

		switch (index) {
		case 1: {
			hr = getMaintianHF(request, response);
		}
			break;
		case 2: {
			try {
				// ResponseMsg is itself a JSON string, so it is parsed a second time. Its "book"
				// array must have at least one element, otherwise get(0) throws and the catch
				// block reports an invalid format.
				JSONObject obj = new JSONObject(response.getResponseData()
						.getString("ResponseMsg"));
				Log.i(getRequestTag(), "roadid" + obj.toString());
				JSONArray jsonary = obj.getJSONArray("book");
				JSONObject resTufainfo = (JSONObject) jsonary.get(0);
				Tufainfo otbInfo=new Tufainfo();
				otbInfo.fromJson(resTufainfo);
				// ID, road name, direction, creator name, organ name and report count are copied
				// from the previous record. These fields therefore keep the values the screen was
				// opened with, whatever the response contains.
				otbInfo.setThingID(info.getThingID());
				otbInfo.setRoadName(info.getRoadName());
				otbInfo.setDeriction(info.getDeriction());
				otbInfo.setCreateUserName(info.getCreateUserName());
				otbInfo.setCrateOrganname(info.getCrateOrganname());
				otbInfo.setReportCount(info.getReportCount());
				// info is replaced before setUpMap and setValue run, so both draw from the
				// refreshed record.
				info =otbInfo ;
				setUpMap();
				setValue();
			} catch (Exception e) {
				e.printStackTrace();
				hr = DataResult.DR_INVALID_DATA_FRORMAT;
			}
			// The close section is built even after a parse failure, using whichever record is
			// current at that point.
			addCloseView();
		}
			break;
		case 3: {
			hr = getshangbao(request, response);
		}
			break;
		default:
			break;
		}
		return hr;
	}

	/**
	 * 回复列表，解析响应中的 reply 数组
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	private DataResult getMaintianHF(OBHttpRequest request,
			OBHttpResponse response) {
		DataResult hr = DataResult.DR_NORMAL_DATA;
		JSONArray jsonary = null;
		try {
			JSONObject jobj = new JSONObject(response.getResponseData()
					.getString("ResponseMsg"));
			System.out.println(jobj.toString());
			// The check searches the whole JSON text for "reply". If it is absent, or parsing
			// fails and jsonary stays null, the method returns empty without clearing anything, so
			// the replies drawn earlier remain on screen.
			if (!jobj.toString().contains("reply")) {
				return DataResult.DR_EMPTY_DATA_RECORD;
			}
			jsonary = jobj.getJSONArray("reply");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (jsonary == null) {
			return DataResult.DR_EMPTY_DATA_RECORD;
		}
		System.out.println(jsonary.toString());
		// Both containers and the list are cleared before rebuilding, so the repeated requests
		// from each onResume do not stack duplicate entries.
		lvContainer.removeAllViews();
		guocheng_lin.removeAllViews();
		hfdatas.clear();
		for (int i = 0; i < jsonary.length(); i++) {
			// An element that fails to parse is skipped, and the remaining replies are still
			// shown.
			try {
				ReplayTufainfo rpmxInfo = new ReplayTufainfo()
				.fromJson(jsonary.getJSONObject(i));
				hfdatas.add(rpmxInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The double cast is sound because only ReplayTufainfo objects were added above. Each
		// reply becomes a timeline item with its time, an inner item with note and user name, and
		// an image grid using the reply upload base URL and the same nine-thumbnail rule.
		for (ReplayTufainfo hf : (List<ReplayTufainfo>)(List<?>) hfdatas) {
			// 过程登记信息显示
			View guocheng = inflater
					.inflate(R.layout.tl_network_check_item, null);
			TextView guocheng_biaoqian_tv = (TextView) guocheng
					.findViewById(R.id.biaoqian_tv);
			guocheng_biaoqian_tv.setVisibility(View.VISIBLE);
			guocheng_biaoqian_tv.setText("");
			TextView guocheng_recodeday = (TextView) guocheng
					.findViewById(R.id.recodeday_text);
			LinearLayout guocheng_records_lin = (LinearLayout) guocheng
					.findViewById(R.id.records_lin);
			guocheng_recodeday.setText(hf.getTime());

			View detail = inflater.inflate(R.layout.maintian_dongtai_reply_item,
					null);
			TextView info_txt = (TextView) detail
					.findViewById(R.id.r_content_txt);
			TextView orange_txt = (TextView) detail
					.findViewById(R.id.orange_txt);
			info_txt.setText(hf.getNote());
			orange_txt.setText(hf.getReplyuserName());
				LinearLayout lv_reply_grid_ll = (LinearLayout) detail
						.findViewById(R.id.lv_reply_grid);
				lv_reply_grid_ll.removeAllViews();
				NineGridlayout gridView = (NineGridlayout) inflater.inflate(
						R.layout.lv_nine_grid, lv_reply_grid_ll, false);
				List<ImageView> thumblist = new ArrayList<ImageView>();
				int i = 0;
				Set<String> images = hf.getEnclosure();
				List<String> imgurllist=new ArrayList<>();
				for (String image : images) {
					final String urlSmall=ServerInfo.Server_Upload_huifu_File + "/"
							+ image;
					System.out.println("url"+urlSmall);
					imgurllist.add(urlSmall);
					ImageView thumb = (ImageView) inflater.inflate(
							R.layout.nime_grid_reply_img_short_cut,
							lv_reply_grid_ll, false);
					if (imgCaches.containsKey(urlSmall)) {
						thumb.setImageBitmap(imgCaches.get(urlSmall));
					} else {
						new LazyImageLoader(basicActivity, thumb, thumb
								.getLayoutParams().width,
								thumb.getLayoutParams().height, true,
								new OnImageDownload() {
									@Override
									public void onDownloadSucc(Bitmap bitmap,
											String url, ImageView targetImageView) {
										imgCaches.put(urlSmall, bitmap);
									}
								}).execute(urlSmall);
					}
					thumb.setTag(R.id.tag_first,i);
					thumb.setTag(R.id.tag_second,imgurllist);
					thumb.setOnClickListener(imageClickListener);
					i++;
					if (i <= 9) {
						thumblist.add(thumb);
					}
					
				}
				gridView.setImagesData(thumblist);
				lv_reply_grid_ll.addView(gridView);

			guocheng_records_lin.addView(detail);
			guocheng_lin.addView(guocheng);
			qita_hf_num.setVisibility(View.GONE);
		}

		return hr;
	}
	/**
	 * Parses the "report" array and rebuilds shangbao_lin with one timeline item per report. The
	 * empty and parse-failure cases work the same way as in getMaintianHF.
	 */
	private DataResult getshangbao(OBHttpRequest request,
			OBHttpResponse response) {
		DataResult hr = DataResult.DR_NORMAL_DATA;
		JSONArray jsonary = null;
		try {
			JSONObject jobj = new JSONObject(response.getResponseData()
					.getString("ResponseMsg"));
			System.out.println(jobj.toString());
			if (!jobj.toString().contains("report")) {
				return DataResult.DR_EMPTY_DATA_RECORD;
			}
			jsonary = jobj.getJSONArray("report");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (jsonary == null) {
			return DataResult.DR_EMPTY_DATA_RECORD;
		}
		System.out.println(jsonary.toString());
		shangbao_lin.removeAllViews();
		sbdatas.clear();
		for (int i = 0; i < jsonary.length(); i++) {
			try {
				TufaShangbaoinfo rpmxInfo = new TufaShangbaoinfo()
				.fromJson(jsonary.getJSONObject(i));
				sbdatas.add(rpmxInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Each report's getType() must be a numeric index within the tufa_shangbao_type array;
		// otherwise parseInt or the array access throws.
		String[] leves = getResources().getStringArray(R.array.tufa_shangbao_type);
		for (TufaShangbaoinfo hf : (List<TufaShangbaoinfo>)(List<?>) sbdatas) {
			// 上报登记信息显示
			View guocheng = inflater
					.inflate(R.layout.tl_network_check_item, null);
			TextView guocheng_biaoqian_tv = (TextView) guocheng
					.findViewById(R.id.biaoqian_tv);
		
			TextView guocheng_recodeday = (TextView) guocheng
					.findViewById(R.id.recodeday_text);
			LinearLayout guocheng_records_lin = (LinearLayout) guocheng
					.findViewById(R.id.records_lin);
			guocheng_recodeday.setText(hf.getSbDatetime());

			View detail = inflater.inflate(R.layout.maintian_dongtai_reply_item,
					null);
			TextView info_txt = (TextView) detail
					.findViewById(R.id.r_content_txt);
			TextView orange_txt = (TextView) detail
					.findViewById(R.id.orange_txt);
			guocheng_biaoqian_tv.setVisibility(View.VISIBLE);
			guocheng_biaoqian_tv.setText("上报："+"\n"+leves[Integer.parseInt(hf.getType())]);
			String text=" 上报内容："+hf.getSbContent();
			SpannableStringBuilder typeSpannableStringBuilder = new SpannableStringBuilder(
					text);
			BackgroundColorSpan colorSpan1 = new BackgroundColorSpan(
					getResources().getColor(R.color.fra_bg));
			// Indices 0 to 5 cover the leading space and the next four characters of the label.
			// They get the background and red text colours, while the colon and the content after
			// it stay plain.
			typeSpannableStringBuilder.setSpan(colorSpan1, 0, 5,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(
					getResources().getColor(R.color.red));
			typeSpannableStringBuilder.setSpan(colorSpan2, 0, 5,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			info_txt.setText(typeSpannableStringBuilder);
			orange_txt.setText(hf.getReportorganname()+" "+hf.getReportuserName());
				LinearLayout lv_reply_grid_ll = (LinearLayout) detail
						.findViewById(R.id.lv_reply_grid);
				lv_reply_grid_ll.removeAllViews();
				NineGridlayout gridView = (NineGridlayout) inflater.inflate(
						R.layout.lv_nine_grid, lv_reply_grid_ll, false);
				
				guocheng_records_lin.addView(detail);
				shangbao_lin.addView(guocheng);
				qita_hf_num.setVisibility(View.GONE);
		}

		return hr;
	}

	/**
	 * Rebuilds the close section from info.getState(): "0" means still open, and any other value
	 * means closed. The section is always visible to the record's creator; other users see it only
	 * once the event is closed.
	 */
	private void addCloseView() {
		// 添加关闭信息
		close_lin.removeAllViews();
		Log.e(getRequestTag(), "getState" + info.getState());
		boolean isClosed = ("0".equals(info.getState())) ? false : true;
		View close = inflater.inflate(R.layout.tl_network_check_item, null);
		TextView biaoqian_tv = (TextView) close.findViewById(R.id.biaoqian_tv);
		TextView recodeday = (TextView) close.findViewById(R.id.recodeday_text);
		LinearLayout records_lin = (LinearLayout) close
				.findViewById(R.id.records_lin);
		ImageView iv_shangjiantou = (ImageView) close
				.findViewById(R.id.iv_shangjiantou);
		View up_line = close.findViewById(R.id.up_line);
		View down_line = close.findViewById(R.id.down_line);
		// A closed event gets highlighted lines, its close time and the detail arrow. An open one
		// gets gray lines, and its date text is restyled into a button.
		if (isClosed) {
			up_line.setBackgroundColor(getResources().getColor(
					R.color.login_line_focus));
			down_line.setBackgroundColor(getResources().getColor(
					R.color.login_line_focus));
			recodeday.setText(info.getCloseTime());
			iv_shangjiantou.setImageResource(R.drawable.shangjiantou_xiangqing);
		} else {
			iv_shangjiantou.setImageResource(R.drawable.gray_up);
			up_line.setBackgroundColor(getResources().getColor(R.color.gray));
			down_line.setBackgroundColor(getResources().getColor(R.color.gray));
			recodeday.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.road_choose_btn_background));
			recodeday.setTextColor(getResources().getColor(R.color.white));
			recodeday.setPadding(20, 10, 20, 10);
			recodeday.setText("关闭");
			// The button opens the reply editor with the close mode string. Reply entry and
			// closing therefore share one fragment and differ only in that argument.
			recodeday.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startFragment(new TufaReplyaddorupdateFragment(info,
							new ReplyConstructInfo(), false, "关闭", null),true,"ReplyTufaAddOrUpdateFragment", getTag());
				}
			});
		}

		View addeview = inflater.inflate(R.layout.maintian_dongtai_reply_item,
				null);
		TextView info_txt = (TextView) addeview.findViewById(R.id.r_content_txt);
		TextView orange_txt = (TextView) addeview.findViewById(R.id.orange_txt);
		biaoqian_tv.setVisibility(View.VISIBLE);
		biaoqian_tv.setText(((isClosed) ? "已结束" : "待关闭"));
		info_txt.setText(((isClosed) ? "事件已处理完成" : "等待关闭"));
		records_lin.addView(addeview);
		close_lin.addView(close);
		qita_hf_num.setVisibility(View.GONE);
		Log.e(getRequestTag(), info.getCreateUserID() + "--"
				+ getUserInfo().getUserID());
		// 判断用户是否是发布人
		if (info.getCreateUserID().trim()
				.equals(getUserInfo().getUserID().trim())) {
			close_lin.setVisibility(View.VISIBLE);
		} else {
			if (isClosed) {
				close_lin.setVisibility(View.VISIBLE);
			} else {
				close_lin.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Handles the add-reply button, which opens the reply editor with the in-progress mode string,
	 * and the photo button, which opens the photo menu only when the record has a non-empty thing
	 * ID.
	 */
	private View.OnClickListener clickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.local_reply_add:
				if(info instanceof  Tufainfo){
					startFragment(new TufaReplyaddorupdateFragment(info,
							new ReplyConstructInfo(), false, "进行中", null),true,"ReplyTufaAddOrUpdateFragment", getTag());
				}
				break;
			case R.id.paizhao_shigong: {
				final String thingID = info.getThingID();
				if (!"".equals(thingID)) {
					showPhtoes(thingID);
				}
			}
			break;
			default:
				break;
			}
		}
	};

	/**
	 * Shows how many local files exist for this record on the badge, and hides the badge when
	 * there are none. onResume calls it, so the count refreshes each time the screen returns.
	 */
	private void setLocalSgimgSize() {
		int sg_img = getLocalShigongImgs().length;
		if (sg_img > 0) {
			unhandle_sg_img.setVisibility(View.VISIBLE);
			if (Constants.logDebug) {
				Log.e(getRequestTag(), sg_img + "-local");
			}
			unhandle_sg_img.setText(sg_img + "");
		}else{
			unhandle_sg_img.setVisibility(View.GONE);
		}
	}

	private File[] localshigongFiles;

	/**
	 * listFiles returns null when the photos directory is missing, so the directory must exist
	 * before this runs. A file matches when its name, compared case-insensitively, starts with the
	 * thing ID plus "_" and ends in .jpg, .mp4 or .amr. For example, with ID "A12", "a12_123.jpg"
	 * matches and "a12.jpg" does not.
	 */
	private File[] getLocalShigongImgs() {
		localshigongFiles = Constants.APP_PHOTOS_DIR.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				String projId = info.getThingID();
				if (name.toLowerCase().startsWith(
						projId.toLowerCase() + "_")) {
					if (Constants.logDebug) {
						Log.e(getRequestTag(), name);
					}
					if (name.toLowerCase().endsWith(".jpg")
							|| name.toLowerCase().endsWith(".mp4")
							|| name.toLowerCase().endsWith(".amr")) {
						return true;
					}
				}
				return false;
			}
		});
		return localshigongFiles;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// The Handler is created on the thread running onResume. The three requests therefore go
		// out 500 ms later on that thread's looper.
		Handler mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					// The requests go out in the order 2, 3, 1, but results are matched by index,
					// not by arrival order. Each reply and report rebuild clears its own
					// container, so each section is rebuilt independently of the others.
					sendObHttpRequestget((OBHttpCommProvider) getOBHttpCommProvider(),2, ServerInfo.get_tufa_detaile + GlobalData.getInstance().toURLEncoded(GlobalData.getInstance().getUserInfo().getUserID().trim()) + "/" + GlobalData.getInstance().toURLEncoded(info.getThingID()), getRequestTag());
					
					sendObHttpRequestget((OBHttpCommProvider) getOBHttpCommProvider(),3, ServerInfo.Server_Shangbao_TufaThing+"/"+GlobalData.getInstance().toURLEncoded(getUserInfo().getUserID())+"/"+URLEncoder.encode(info.getThingID(),"UTF-8"), getRequestTag());
					// 获取回复列表
					sendObHttpRequestget((OBHttpCommProvider) getOBHttpCommProvider(),1, ServerInfo.get_tufa_reply + GlobalData.getInstance().toURLEncoded(GlobalData.getInstance().getUserInfo().getUserID().trim()) + "/" + GlobalData.getInstance().toURLEncoded(info.getThingID()), getRequestTag());
					
				} catch (Exception e) {
					// An encoding failure or any other exception while building the URLs stops any
					// requests that were not yet sent.
					e.printStackTrace();
				}
			}
		}, 500);

		Log.e(getRequestTag(), "onResume");
		// 在activity执行onResume时执行mMapView.onResume (), 实现地图生命周期管理
		map.onResume();
		if (info != null) {
			// Recounts local files on every resume, so a photo added while the screen was away
			// shows up in the badge.
			setLocalSgimgSize();
		}
	}



	@Override
	public void onPause() {
		super.onPause();
		Log.e(getRequestTag(), "onPause");
		// 在activity执行onPause时执行mMapView.onPause (), 实现地图生命周期管理
		map.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e(getRequestTag(), "onDestroy");
		// 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		map.onDestroy();
	}

	/**
	 * Forwards the save call so the map view stores its state into the same bundle.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		map.onSaveInstanceState(outState);
	}

	@SuppressLint("NewApi")
	public void showPhtoes(final String thingId) {
		String[] rejectTypes = { "拍照", "从相册取出", "本地未上传" };
		new AlertDialog.Builder(basicActivity,
                AlertDialog.THEME_HOLO_LIGHT).setItems(rejectTypes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							mCurrentPhotoFileName = Constants.APP_PHOTOS_DIR
									.getAbsoluteFile()
									+ "/"
									+ thingId
									+ "_"
									+ System.currentTimeMillis()
									+ ".jpg";
							takePhoto(mCurrentPhotoFileName);
							break;
						case 1:
							takeXiangce();
							break;
						default:
							break;
						}
					}
				}).create().show();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
			// 拍照返回：写入拍摄时间后压缩图片
			try {
				ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
				exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
				exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
				exif.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("Action===>", Thread.currentThread().getId()+"");
			handler.post(updateThread);
		}else if (requestCode == REQUEST_CODE_TAKE_XIANGCE) {
			// An album result is copied into the photos directory under the thingId_millis.jpg
			// pattern, so the compression step rewrites the copy and never the original. If no
			// intent data arrives, nothing happens.
			if (data != null) {
				String path = Constants.getRealPathFromURI(data.getData() , basicActivity);
				Util futil = new Util(basicActivity);
				String source = path;
				mCurrentPhotoFileName = Constants.APP_PHOTOS_DIR.getAbsoluteFile()
						+ "/"
						+ info.getThingID()
						+ "_"
						+ System.currentTimeMillis()
						+ ".jpg";
				futil.copyFile(source,mCurrentPhotoFileName);
				try {
					ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
					exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
					exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
					exif.saveAttributes();
				} catch (IOException e) {
					e.printStackTrace();
				}
				Log.i("Action===>", Thread.currentThread().getId()+"");
				handler.post(updateThread);
			}
		}
	}
	
	/**
	 * Runs on the looper of the thread that created the fragment. updateThread sends arg1 100
	 * after a successful rewrite so that the toast is shown here.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 100: {
				ShowMyToast("点击右侧拍照按钮进入菜单上传");
			}break;

			}
		};
	};
	/**
	 * Shrinks the photo at mCurrentPhotoFileName and overwrites the same file. A missing file is
	 * skipped without any message.
	 */
	Runnable updateThread=new Runnable() {
		@Override
		public void run() {
			// 拍照成功返回到界面刷新
			System.out.println("压缩路径==="+mCurrentPhotoFileName);
			File f = new File(mCurrentPhotoFileName);
        	//压缩图片大小质量
        	if (f.exists()) {
        	
        		FileOutputStream fos = null;
        		BufferedOutputStream bos = null;
        		try {
        			int degree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
        			BitmapFactory.Options options = new BitmapFactory.Options();
        			// The first decode reads only the image bounds, so the dimensions are known
        			// before any pixel memory is allocated.
        			options.inJustDecodeBounds = true;
        			BitmapFactory.decodeFile(mCurrentPhotoFileName, options);
        			int picWidth = options.outWidth;
        			int picHeight = options.outHeight;
        			options.inTempStorage = new byte[(int) f.length()];
        			options.inDither = false;
        			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        			options.inSampleSize = 1;
        			if (picWidth != 0 && picHeight != 0) {
        				// The sample size is the average of the whole-number ratios to 1920 and
        				// 1080. For example, 4000x3000 gives (2+2)/2 = 2, halving each side;
        				// 3264x2448 gives (1+2)/2 = 1; 1280x720 gives 0, which BitmapFactory
        				// treats as 1.
        				int temp = ((picWidth / 1920)
        						+ (picHeight / 1080)) / 2;
        				if (Constants.logDebug) {
        					Log.d(getRequestTag(), "sampleSize = " + temp);
        				}
        				options.inSampleSize = temp;
        			}
        			
        			options.inJustDecodeBounds = false;
        			Bitmap bm = BitmapFactory.decodeFile(mCurrentPhotoFileName, options);
        			// The bitmap is rotated by the angle read from the file before it is
        			// re-encoded. A null result returns before any stream opens, leaving the file
        			// as it was.
        			Bitmap rotated = PhotoProcesser.rotaingImageView(degree, bm);
        			if (rotated == null){
        				return;
        			}
        			fos = new FileOutputStream(f);
        			bos = new BufferedOutputStream(fos);
        			rotated.compress(Bitmap.CompressFormat.JPEG,
							Constants.PHOTO_COMPRESS_QULIATY, bos);
        			bos.flush();
        			bos.close();
        			
        			// The toast message is sent only after the file has been rewritten
        			// successfully; any exception is logged with the path instead.
        			Message msg=handler.obtainMessage();
        			msg.arg1=100;
        			handler.sendMessage(msg);
        		} catch (Exception e1) {
        			Log.e("压缩图片出错", mCurrentPhotoFileName + "");
        			e1.printStackTrace();
        		}
        	} 
		}
	};

	@Override
	public String getRequestTag() {
		return "TufaInfoDetaileFragment";
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

}
