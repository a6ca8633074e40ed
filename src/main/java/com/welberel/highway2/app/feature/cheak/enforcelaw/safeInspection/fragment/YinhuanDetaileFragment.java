package com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.fragment;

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
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.NineGridlayout;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.ReplayYinhuaninfo;
import com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.bo.T_project_Hidden_Danger;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.ReplyConstructInfo;
import com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing.bo.TufaShangbaoinfo;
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
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YinhuanDetaileFragment extends OBHttpCommFragement {

	/**
	 * The record on display. Request index 2 replaces it outright and index 6 replaces it with a
	 * merged copy. Its yhdState string is parsed as an integer and used both as an array index and
	 * as the workflow position.
	 */
	private T_project_Hidden_Danger info;
	/**
	 * Kept so that initContent can hand it to the map view's onCreate.
	 */
	private Bundle savedInstanceState;
	private LayoutInflater inflater;
	private MapView map;
	private TextView things_type_txt, create_info_txt, bewrite1_txt,
			bewrite2_txt;
	private AutoHorizontalScrollTextView road_info_txt, bewrite1_value_txt,
			bewrite2_value_txt;
	private LinearLayout local_reply_add;// 本地回复
	private FrameLayout paizhao_shigong_lay;// 拍照上传
	private ImageButton paizhao_shigong;// 拍照上传
	private TextView unhandle_sg_img, qita_hf_num;
	/**
	 * Location data for log entries. savelog builds it from `info` on its first call and reuses it
	 * on every later call.
	 */
	private MilestoneInfo mMilestoneInfo;
	private LinearLayout msg_lin, guocheng_lin, shangbao_lin, lvContainer;// 动态，处理过程;回复内容列表容器
	private AMap aMap;
	/**
	 * Parsed ReplayYinhuaninfo objects, cleared and refilled on each reply response, then cast
	 * back to their type when iterated.
	 */
	private List<Object> hfdatas = new ArrayList<Object>();// 回复数据
	private List<Object> sbdatas = new ArrayList<Object>();// 上报数据
	/**
	 * Thumbnails keyed by full download URL. Download callbacks fill it and later redraws reuse
	 * the entries; this class never removes one.
	 */
	private HashMap<String, Bitmap> imgCaches = new HashMap<String, Bitmap>();
	private Animation alpain_long;
	private  LinearLayout local_reply_add_tufa;
	private LinearLayout local_resplys;
	private LoadingDialog loaddialog;
	/**
	 * Labels from R.array.yinhuan_state, indexed by a parsed state or reply index. setValue fills
	 * the array, so it must have run before a reply response is parsed.
	 */
	String[] state;
	/**
	 * Note text set by a dialog's confirm button before its PUT is answered. The index 5 handler
	 * passes it on to sendhuifu.
	 */
	String zhenggainote;
	String tufaid;
	/**
	 * Groups the log entries written by savelog and uploadalllog. initContent assigns it a random
	 * UUID wrapped in braces.
	 */
	private String mainid;
	/**
	 * Uses the shared detail layout and passes null as the base class's second argument. The
	 * record's id is needed later by onResume, so `ri` must be non-null.
	 */
	public YinhuanDetaileFragment(T_project_Hidden_Danger ri) {
		super(R.layout.maintian_detail_fragment, null);
		this.info = ri;
	}

	/**
	 * Writes `id` into the passed object itself before keeping it, so the caller's instance
	 * changes too.
	 */
	public YinhuanDetaileFragment(T_project_Hidden_Danger ri, String id) {
		super(R.layout.maintian_detail_fragment, null);
		this.info = ri;
		ri.setId(id);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.savedInstanceState = savedInstanceState;
		// Sets the title bar text; the title means "safety hazard point details".
		setTitle("安全隐患点详情");
	}

	@Override
	protected void initContent() {
		super.initContent();
		// A fresh id per content setup, for example "{" + a random UUID + "}". All log entries
		// written while this view lives share it.
		mainid="{"+UUID.randomUUID().toString()+"}";
		inflater = LayoutInflater.from(basicActivity);
		alpain_long = AnimationUtils.loadAnimation(basicActivity,
				R.anim.alpa_in_long);
		road_info_txt = (AutoHorizontalScrollTextView) findViewByID(R.id.road_info_txt);// 道路信息
		things_type_txt = (TextView) findViewByID(R.id.things_type_txt);// 事件类型
		create_info_txt = (TextView) findViewByID(R.id.create_info_txt);// 创建信息
		bewrite1_txt = (TextView) findViewByID(R.id.bewrite1_txt);// 信息一标题
		bewrite1_value_txt = (AutoHorizontalScrollTextView) findViewByID(R.id.bewrite1_value_txt);// 信息一
		bewrite2_txt = (TextView) findViewByID(R.id.bewrite2_txt);// 信息二标题
		bewrite2_value_txt = (AutoHorizontalScrollTextView) findViewByID(R.id.bewrite2_value_txt);// 信息二
		msg_lin = (LinearLayout) findViewByID(R.id.msg_lin);// 动态,流程
		guocheng_lin = (LinearLayout) findViewByID(R.id.guocheng_lin);// 动态,流程
		shangbao_lin = (LinearLayout) findViewByID(R.id.shangbao_lin);// 上报列表容器
		lvContainer = (LinearLayout) findViewByID(R.id.reply_contaner);// 回复内容列表容器
		qita_hf_num = (TextView) findViewByID(R.id.qita_hf_num);
		local_reply_add = (LinearLayout) findViewByID(R.id.local_reply_add);// 本地回复
		local_reply_add.setOnClickListener(clickListener);
		paizhao_shigong_lay = (FrameLayout) findViewByID(R.id.paizhao_shigong_lay);

		paizhao_shigong = (ImageButton) findViewByID(R.id.paizhao_shigong);
		paizhao_shigong.setOnClickListener(clickListener);
		unhandle_sg_img = (TextView) findViewByID(R.id.unhandle_sg_img);// 本地未上传的图片数
		map = (MapView) findViewByID(R.id.map);
		// The MapView needs the host's lifecycle calls forwarded to it. onResume, onPause,
		// onDestroy and onSaveInstanceState below forward the rest.
		map.onCreate(savedInstanceState);
		// The map and its marker are set up only once here. setValue repeats this if the map is
		// still unset when data arrives.
		if (aMap == null) {
			aMap = map.getMap();
			setUpMap();
		}
	}

	/**
	 * Enables the traffic layer and replaces maintianRequestJSON with an empty object. When both
	 * coordinates are non-empty, it converts them with PositionUtil.gps84_To_Gcj02, centres the
	 * camera there at zoom 15 and adds a marker. Double.parseDouble throws on null or non-numeric
	 * text. Each call adds one more marker, and ParserAndProcessData case 6 calls this again.
	 */
	private void setUpMap() {
		aMap.setTrafficEnabled(true);// 显示实时交通状况
		MarkerOptions markerOptions = new MarkerOptions();
		if (info != null) {
			if (info instanceof T_project_Hidden_Danger) {
				maintianRequestJSON = new JSONObject();
				// Either coordinate being an empty string skips the camera move and the marker
				// altogether.
				if ("".equals(info.getNumLatitude())
						|| "".equals(info.getNumLongititude())) {
				} else {
					Gps wgs84_to_gcj02 = PositionUtil.gps84_To_Gcj02(
							Double.parseDouble(info.getNumLatitude()),
							Double.parseDouble(info.getNumLongititude()));
					LatLng latLng = new LatLng(wgs84_to_gcj02.getWgLat(),
							wgs84_to_gcj02.getWgLon());
					aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
					aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
					markerOptions.position(latLng);
					markerOptions.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.icon_mapzhongdian));
					aMap.addMarker(markerOptions);
				}

			}
		}
	}

	/**
	 * Fills the header texts and rebuilds the registration entry in msg_lin from `info`. Clearing
	 * msg_lin first makes a redraw replace the entry instead of adding a second one.
	 */
	private void setValue() {
		String currentMilestone = null;
		if (this.info != null) {
			if (aMap == null) {
				// Reached only when initContent did not set up the map. It first centres on the
				// ServerInfo default point at zoom 10, and setUpMap then moves to the record when
				// it has coordinates.
				aMap = map.getMap();
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
						ServerInfo.centerlatitude, ServerInfo.centerlngtitude),
						10));
				setUpMap();
			}
			state = getResources().getStringArray(R.array.yinhuan_state);
			// Integer.parseInt on yhdState must give a valid index into `state`; other text throws
			// NumberFormatException or ArrayIndexOutOfBoundsException. An empty type name is shown
			// as "未知" (unknown).
			String sttr = "事件类型："
					+ (this.info.getYhdTypename().length() > 0 ? this.info
							.getYhdTypename() : "未知") + "，"
					+ "隐患点状态：" + state[Integer.parseInt(this.info.getYhdState())];
			Log.e(getRequestTag(), sttr);
			things_type_txt.setText(sttr);
			try {
				// If conversion of the stake value fails, the exception is swallowed and
				// currentMilestone stays null. String concatenation below renders a null as the
				// text "null".
				currentMilestone = Converter.FloatToMilestoneNo(this.info
						.getZxzh());
			} catch (Exception ex) {
			}
		}

		// Direction "0" is shown as the down direction and any other value as up.
		this.road_info_txt.setText(this.info.getLxmc()
				+ "，"
				+ ("0".equals(this.info.getLxfx()) ? "下行方向" : "上行方向")
				+ "，"
				+ currentMilestone);
		String djTime = this.info.getDjDatetime().toString();
		if (djTime != null && !"".equals(djTime)) {
			try {
				Date parse = Constants.zDateFormat.parse(djTime);
				String format = Constants.lookDateFormat.format(parse);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		create_info_txt.setText("发布信息："
				+ (this.info.getDjperson().length() > 0 ? this.info
						.getDjperson() : "未知"));

		// State "4" shows as completed. Otherwise the elapsed time from registration to now is
		// shown. The current time is formatted and then parsed with the same format, so both dates
		// carry the same precision.
		if (this.info.getYhdState().equals("4")) {
			bewrite1_value_txt.setText("已完成");
		} else {
			String startDate = this.info.getDjDatetime();
			String endDate = Constants.zDateFormat.format(new Date());
			Date stime = null;
			Date etime = null;
			if (!"".equals(startDate)) {
				try {
					stime = Constants.zDateFormat.parse(startDate);
					etime = Constants.zDateFormat.parse(endDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if (stime != null && etime != null) {
					// Worked example: diff = 90,061,000 ms gives days 1, hours 25 − 24 = 1 and
					// minutes 1501 − 1440 − 60 = 1. Because days is positive, the text is "1天..".
					// For 5,400,000 ms the values are days 0, hours 1 and minutes 30, giving
					// "1小时".
					long diff = (etime.getTime() - stime.getTime());
					long days = diff / (1000 * 60 * 60 * 24);
					long hours = (diff / (1000 * 60 * 60) - days * 24);
					long minutes = (diff / (1000 * 60) - days * 24 * 60 - hours * 60);
					long s = diff / 1000;
					// Any positive day count takes the first branch and shows the days followed by
					// two dots. A diff from −59,999 ms up to just under one minute has all three
					// values at zero and shows "1分钟". A more negative diff, such as −120,000 ms
					// (minutes −2), falls to "未开始".
					if (days > 0) {
						if (days >= 1) {
							bewrite1_value_txt.setText(days + "天" + "..");
						} else {
							bewrite1_value_txt.setText(days + "天" + hours + "时"
									+ minutes + "分");
						}
					} else if (hours > 0) {
						bewrite1_value_txt.setText(hours + "小时");
					} else if (minutes > 0) {
						bewrite1_value_txt.setText(minutes + "分钟");
					} else if (days == 0 && hours == 0 && minutes == 0) {
						bewrite1_value_txt.setText("1分钟");
					} else {
						bewrite1_value_txt.setText("未开始");
					}

				}
			}
		}
		bewrite2_txt.setText("是否整改");
		// State "0" sets HfType to the in-progress text; every other state sets the ended text.
		if ("0".equals(this.info.getYhdState())) {

			HfType = "处理中";
		}
		else
			HfType="已结束";
		// The rectification flag "1" shows as yes and anything else as no. A null flag throws
		// here.
		bewrite2_value_txt.setText(this.info.getZhenggaiState().equals("1")?"是":"否");
		View liuchengView = inflater.inflate(
				R.layout.tl_liucheng_detaile_item, null);
		TextView sbtime = (TextView) liuchengView
				.findViewById(R.id.recodeday_text);
		TextView sbday = (TextView) liuchengView
				.findViewById(R.id.recodeday_text_state);
		TextView isshangbao = (TextView) liuchengView
				.findViewById(R.id.tv_state_iswancheng);
		sbday.setVisibility(View.VISIBLE);
		// Keeps the text before the first space, which is the date part of the registration
		// date-time. A value without a space makes indexOf return −1, and substring then throws.
		sbday.setText(this.info.getDjDatetime().substring(0,
				this.info.getDjDatetime().indexOf(" ")));
		isshangbao.setText("登记");
		LinearLayout sbcontainer = (LinearLayout) liuchengView
				.findViewById(R.id.records_lin);
		sbtime.setText(this.info.getDjDatetime());

		View maintianItem = inflater.inflate(R.layout.tl_maintian_detail_item,
				null);
		TextView r_content_txt = (TextView) maintianItem
				.findViewById(R.id.r_content_txt);
		LinearLayout shigong_info_lin = (LinearLayout) maintianItem
				.findViewById(R.id.shigong_info_lin);
		AutoHorizontalScrollTextView shigong_info = (AutoHorizontalScrollTextView) maintianItem
				.findViewById(R.id.shigong_info);
		ImageView tell_shigong = (ImageView) maintianItem
				.findViewById(R.id.tell_shigong);
		LinearLayout jianli_info_lin = (LinearLayout) maintianItem
				.findViewById(R.id.jianli_info_lin);
		AutoHorizontalScrollTextView jianli_info = (AutoHorizontalScrollTextView) maintianItem
				.findViewById(R.id.jianli_info);
		ImageView tell_shigong1 = (ImageView) maintianItem
				.findViewById(R.id.tell_shigong);

		LinearLayout manage_info_lin = (LinearLayout) maintianItem
				.findViewById(R.id.manage_info_lin);
		AutoHorizontalScrollTextView manage_info = (AutoHorizontalScrollTextView) maintianItem
				.findViewById(R.id.manage_info);
		ImageView tell_shigong2 = (ImageView) maintianItem
				.findViewById(R.id.tell_shigong);

		AutoHorizontalScrollTextView fzr_info = (AutoHorizontalScrollTextView) maintianItem
				.findViewById(R.id.fzr_info);

		// An empty registrant name hides its row instead of showing a placeholder.
		if (!"".equals(info.getDjperson())) {
			fzr_info.setText("登记人：" + info.getDjperson());
		} else {
			View fzr_info_lin = maintianItem
					.findViewById(R.id.fzr_info_lin);
			fzr_info_lin.setVisibility(View.GONE);
		}
		// For the registering and receiving units, null hides the row and an empty string shows
		// "未知" (unknown).
		if (this.info.getDjorganname() != null) {
			shigong_info.setText("登记单位："
					+ (!this.info.getDjorganname().equals("") ? this.info
							.getDjorganname() : "未知"));
		} else {
			shigong_info_lin.setVisibility(View.GONE);
		}
		if (this.info.getQianshouOrganName() != null) {
			jianli_info.setText("签收单位："
					+ (this.info.getQianshouOrganName().equals("") ? "未知"
							: this.info.getQianshouOrganName()));
		} else {
			jianli_info_lin.setVisibility(View.GONE);
		}
		manage_info_lin.setVisibility(View.GONE);
		TextView orange_txt = (TextView) maintianItem
				.findViewById(R.id.orange_txt);
		// The body text is built as: published description, then a measures heading, then the
		// measure name, then the acceptance date. Each null part becomes an empty string.
		String notes = "发布：";
		notes += ((this.info.getDangernotes() == null) ? "" : this.info
				.getDangernotes()) + "\n处治措施";
		notes += "\n" + ((this.info.getMeasuresname() == null) ? ""
				: this.info.getMeasuresname());
		r_content_txt.setText(notes + "\n验收日期:"
				+ (this.info.getYanshouTime() != null ? this.info
						.getYanshouTime() : ""));
		// Shows a start/expected-end line with the registration time as start and the acceptance
		// time as expected end; missing values appear as "未知".
		orange_txt.setText((this.info.getDjDatetime().length() == 0 ? "未知"
				: this.info.getDjDatetime())
				+ "开始，"
				+ (this.info.getYanshouTime() != null ? this.info
						.getYanshouTime() : "未知") + "预计结束");

		LinearLayout lv_reply_grid = (LinearLayout) maintianItem
				.findViewById(R.id.lv_reply_grid);
		// Cleared so that a redraw does not stack a second image grid.
		lv_reply_grid.removeAllViews();
		NineGridlayout imgsLayout = (NineGridlayout) inflater.inflate(
				R.layout.lv_nine_grid, lv_reply_grid, false);
		List<ImageView> dataList = new ArrayList<ImageView>();
		Set<String> enclosure = this.info.getEnclosure();
		int currentItem = 0;
		List<String> attach = new ArrayList<String>();

		for (String img : enclosure) {
			// Registration attachments are image names appended to the hazard upload base URL.
			// That full URL is both the download address and the cache key.
			final String urlSmall = ServerInfo.Server_Upload_Yhdfile + img;
			attach.add(urlSmall);
			ImageView imgView = (ImageView) inflater.inflate(
					R.layout.nime_grid_reply_img_short_cut, lv_reply_grid,
					false);
			if (imgCaches.containsKey(urlSmall)) {
				imgView.setImageBitmap(imgCaches.get(urlSmall));
			} else {
				// On a cache miss, the download is sized to the inflated view's layout width and
				// height. The callback stores the bitmap under urlSmall so later redraws skip the
				// download.
				new LazyImageLoader(basicActivity, imgView, imgView
						.getLayoutParams().width, imgView.getLayoutParams().height, true,
						new OnImageDownload() {

							public void onDownloadSucc(Bitmap bitmap,
									String sourceUrl, ImageView destImgView) {
								imgCaches.put(urlSmall, bitmap);
							}
						}).execute(urlSmall);
			}
			// Each thumbnail carries its position and the shared list of all URLs for
			// imageClickListener. Only the first nine join the grid: with 12 images, the attach
			// list holds 12 URLs but the grid shows the first nine.
			imgView.setTag(R.id.tag_first, currentItem);
			imgView.setTag(R.id.tag_second, attach);
			imgView.setOnClickListener(imageClickListener);
			currentItem++;
			// 最多显示九张缩略图
			if (currentItem <= 9) {
				dataList.add(imgView);
			}
		}
		imgsLayout.setImagesData(dataList);
		lv_reply_grid.addView(imgsLayout);
		sbcontainer.addView(maintianItem);

		msg_lin.removeAllViews();
		msg_lin.addView(liuchengView);
	}

	/**
	 * Handles the two fixed buttons. The reply button opens YinhuanReplyaddorupdateFragment for
	 * this record with an empty ReplyConstructInfo. The camera button opens the photo menu, but
	 * only when the record id is non-empty.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {

			case R.id.local_reply_add:

				if (info instanceof T_project_Hidden_Danger) {
					startFragment(new YinhuanReplyaddorupdateFragment(info,
							new ReplyConstructInfo(),
							false, null), true, "ReplyTufaAddOrUpdateFragment",getTag());
				}

				break;
			case R.id.paizhao_shigong:
				String eid = info.getId();
				if (!"".equals(eid)) {
					showPhtoes(eid);
				}
				break;

			default:
				break;
			}

		}
	};

	/**
	 * Message arg1 100 is sent by updateThread after a photo has been compressed. It shows a hint
	 * (in Chinese) to upload the photo through the camera button's menu.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {

			case 100:
				ShowMyToast("点击右侧拍照按钮进入菜单上传");
				break;
			}
		}
	};

	/**
	 * ParserAndProcessData:解析并且处理数据. <br/>
	 */
	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		// Every response first dismisses the loading dialog if it is showing. The request's
		// "index" parameter then picks the parser: 1 replies, 2 full record, 3 reports, 4
		// reply-PUT result, 5 notice-PUT result, 6 record detail. A parse exception in cases 2, 4,
		// 5 or 6 turns the result into DR_INVALID_DATA_FRORMAT.
		DataResult ret = DataResult.DR_NORMAL_DATA;
		int action = request.getRequestParams().getInt("index");
		if (loaddialog != null && loaddialog.isShowing()) {
			loaddialog.dismiss();
		}
		switch (action) {

		case 1:// 获取回复
			ret = getMaintianHF(request, response);
			break;
		case 2:
			try {
				// The payload is a JSON string under "ResponseMsg". The first element of its
				// "book" array replaces `info` completely, and the values are then redrawn.
				JSONObject json1 = new JSONObject(response.getResponseData()
						.getString("ResponseMsg"));
				Log.i(getRequestTag(), "roadid" + json1.toString());
				JSONArray jsonArr1 = json1.getJSONArray("book");
				JSONObject json2 = (JSONObject) jsonArr1.get(0);
				T_project_Hidden_Danger tufa = new T_project_Hidden_Danger();
				tufa.fromJson(json2);
				this.info = tufa;
				setValue();

			}

			catch (Exception ex) {
				ex.printStackTrace();
				ret = DataResult.DR_INVALID_DATA_FRORMAT;
			}
			break;
		case 3:// 获取上报信息
			ret = getshangbao(request, response);
			break;
		case 4:
			
			try {
				JSONObject json1 = new JSONObject(response.getResponseData()
						.getString("ResponseMsg"));
				Log.i(getRequestTag(), "roadid" + json1.toString());
				JSONArray jsonArr1 = json1.getJSONArray("ret");
				JSONObject json2 = (JSONObject) jsonArr1.get(0);
				// Reading "replycode" throws if the key is absent, which sends control to the
				// catch block and skips the reply refresh below.
				json2.getString("replycode");
				if (json2.getString("code").equals("0") && loaddialog != null) {
					loaddialog.setstate(2);		
				}
				
				// A reply refresh request goes out after every reply PUT response that parses,
				// whatever its code. It uses the reply URL followed by the URL-encoded user id and
				// record id, and answers with index 1.
				String u = ServerInfo.get_yinhuan_reply
						+ GlobalData.getInstance().toURLEncoded(
								GlobalData.getInstance().getUserInfo()
										.getUserID().trim())
						+ "/"
						+ GlobalData.getInstance().toURLEncoded(info.getId());
				sendObHttpRequestget(
						(OBHttpCommProvider) getOBHttpCommProvider(), 1, u,
						getRequestTag());
			}

			catch (Exception ex) {
				ex.printStackTrace();
				ret = DataResult.DR_INVALID_DATA_FRORMAT;
			}
			break;
		case 5:// 整改通知单
			try {
				JSONObject json1 = new JSONObject(response.getResponseData()
						.getString("ResponseMsg"));
				Log.i(getRequestTag(), "roadid" + json1.toString());
				JSONArray jsonArr1 = json1.getJSONArray("ret");
				JSONObject json2 = (JSONObject) jsonArr1.get(0);
				// A code of "0" does nothing further. Any other code shows the server's "msg",
				// advances yhdState by one (for example "1" becomes "2") and sends the stored
				// zhenggainote as a reply tagged with the new state.
				String resultCode =json2.getString("code");
				if (resultCode.equals("0")) {
				} else {
					Toast.makeText(basicActivity, json2.getString("msg"), Toast.LENGTH_SHORT).show();
				String	index=""+(Integer.parseInt(info.getYhdState()) + 1);
				info.setYhdState(index);
				sendhuifu(zhenggainote);
				}
			} catch (Exception e) {
				e.printStackTrace();
				ret = DataResult.DR_INVALID_DATA_FRORMAT;
			}
			break;
		case 6:// 获取详情
			try {
				JSONObject json1 = new JSONObject(response.getResponseData().getString("ResponseMsg")); 
				Log.i(getRequestTag(), "roadid" + json1.toString());
				JSONArray jsonArr1 = json1.getJSONArray("book");
				JSONObject json2 = (JSONObject) jsonArr1.get(0);
				// The fetched record replaces `info`, but six values (id, route name, direction,
				// registrant, unit, type name) are copied from the current record first, so they
				// keep their current values. The replies are then requested, and the map and texts
				// are redrawn.
				T_project_Hidden_Danger backnewinfo=new T_project_Hidden_Danger();
				backnewinfo.fromJson(json2);
				backnewinfo.setId(info.getId());			
				backnewinfo.setLxmc(info.getLxmc());
				backnewinfo.setLxfx(info.getLxfx());
				backnewinfo.setDjperson(info.getDjperson());
				backnewinfo.setDjorganname(info.getDjorganname());
				backnewinfo.setYhdTypename(info.getYhdTypename());
				this.info=backnewinfo;
				String u = ServerInfo.get_yinhuan_reply
						+ GlobalData.getInstance().toURLEncoded(
								GlobalData.getInstance().getUserInfo()
										.getUserID().trim())
						+ "/"
						+ GlobalData.getInstance().toURLEncoded(info.getId());
				sendObHttpRequestget(
						(OBHttpCommProvider) getOBHttpCommProvider(), 1, u,
						getRequestTag());
				setUpMap();
				setValue();
			} catch (Exception e) {
				e.printStackTrace();
				ret = DataResult.DR_INVALID_DATA_FRORMAT;
			}
			break;
		default:
			break;
		}
		return ret;
	}

	// 解析回复数据

	private DataResult getMaintianHF(OBHttpRequest request,
			OBHttpResponse response) {
		DataResult ret = DataResult.DR_NORMAL_DATA;
		JSONObject jsonMaintianRequests;
		JSONArray jsonMaintianRequestsArr = null;
		try {
			jsonMaintianRequests = new JSONObject(response.getResponseData()
					.getString("ResponseMsg"));
			System.out.println(jsonMaintianRequests.toString());
			if (!jsonMaintianRequests.toString().contains("reply")) {
				lvContainer.removeAllViews();
				guocheng_lin.removeAllViews();
				// The pending steps depend on the state. State < 4 adds acceptance, < 3 adds
				// delivery and < 2 adds generation, in that order, so they stack top to bottom.
				// For example, state 2 adds only the acceptance and delivery rows.
				int state = Integer.parseInt(info.getYhdState());
				if (state < 4) {
					addliucheng("验收整改状态", info.getYanshouTime(), "验收");
				}
				if (state < 3) {
					addliucheng("送达整改通知书", info.getYanshouTime(), "送达");

				}
				if (state < 2) {
					addliucheng("生成整改通知书", info.getYanshouTime(), "生成");
				}
				return DataResult.DR_EMPTY_DATA_RECORD;
			}

			jsonMaintianRequestsArr = jsonMaintianRequests
					.getJSONArray("reply");
		} catch (Exception e) {
			e.printStackTrace();
		}

		System.out.println(jsonMaintianRequestsArr);
		if (jsonMaintianRequestsArr == null) {
			ret = DataResult.DR_EMPTY_DATA_RECORD;
		} else {
			lvContainer.removeAllViews();
			guocheng_lin.removeAllViews();
			hfdatas.clear();
			for (int i = 0; i < jsonMaintianRequestsArr.length(); i++) {
				try {
					ReplayYinhuaninfo result = new ReplayYinhuaninfo()
							.fromJson(jsonMaintianRequestsArr.getJSONObject(i));
					hfdatas.add(result);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			int state = Integer.parseInt(info.getYhdState());
			if (state < 4) {
				addliucheng("验收整改状态", info.getYanshouTime(), "验收");
			}
			if (state < 3) {
				addliucheng("送达整改通知书", info.getYanshouTime(), "送达");

			}
			if (state < 2) {
				addliucheng("生成整改通知书", info.getYanshouTime(), "生成");

			}
			
			// Reply rows are appended after the pending step rows in guocheng_lin, one timeline
			// item per reply.
			for (ReplayYinhuaninfo item : (List<ReplayYinhuaninfo>) (List) hfdatas) {
				View liuchengView = inflater.inflate(
						R.layout.tl_liucheng_detaile_item, null);
				TextView sbtime = (TextView) liuchengView
						.findViewById(R.id.recodeday_text);
				TextView sbday = (TextView) liuchengView
						.findViewById(R.id.recodeday_text_state);
				TextView isshangbao = (TextView) liuchengView
						.findViewById(R.id.tv_state_iswancheng);
				LinearLayout sbcontainer = (LinearLayout) liuchengView
						.findViewById(R.id.records_lin);

				sbtime.setText(item.getTime());

				View maintianItem = inflater.inflate(
						R.layout.maintian_dongtai_reply_item, null);
				TextView r_content_txt = (TextView) maintianItem
						.findViewById(R.id.r_content_txt);
				TextView orange_txt = (TextView) maintianItem
						.findViewById(R.id.orange_txt);
				// Reply index "0" shows only the plain note. Any other index also shows the date
				// part of its time (which must contain a space) and, for 2, 3 or 4, a done label.
				// It also prefixes the note with the `state` label at that index.
				if(!"0".equals(item.getIndex())){
					sbday.setVisibility(View.VISIBLE);
					sbday.setText(item.getTime().substring(0,
							item.getTime().indexOf(" ")));
					if (item.getIndex().equals("3")) {
						isshangbao.setText("已送达");
					}
					if (item.getIndex().equals("4")) {
						isshangbao.setText("已验收");
					}
					if (item.getIndex().equals("2")) {
						isshangbao.setText("已生成");
					}
					String htmlNote=this.state[Integer.parseInt(item.getIndex())];
					SpannableStringBuilder  noteText = new SpannableStringBuilder(" "+htmlNote+" ："+ item.getNote());
					// The colour spans cover the leading space plus the label. For example, a
					// four-character label gives the range 0 to 5, which leaves " ：" and the note
					// itself unstyled.
					noteText.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.fra_bg)),0, htmlNote.length()+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					noteText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 0,htmlNote.length()+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					r_content_txt.setText(noteText); 
				}else{
				r_content_txt.setText(item.getNote());
				}
				orange_txt.setText(item.getReplyuserName());

				LinearLayout lv_reply_grid = (LinearLayout) maintianItem
						.findViewById(R.id.lv_reply_grid);
				lv_reply_grid.removeAllViews();
				NineGridlayout imgsLayout = (NineGridlayout) inflater
						.inflate(R.layout.lv_nine_grid, lv_reply_grid, false);
				List<ImageView> dataList = new ArrayList<ImageView>();
				Set<String> enclosure = item.getEnclosure();
				int currentItem = 0;
				List<String> attach = new ArrayList<String>();
				for (String img : enclosure) {
					System.out.println("url"+img);
					// Thumbnails download from the reply upload base URL. The list handed to the
					// click handler instead holds each raw name passed through
					// Constants.changeDecodeUrl.
					final String urlSmall = ServerInfo.SERVER_upload_yhdreplyfile
							+ img;
					attach.add(Constants.changeDecodeUrl(img));
					ImageView imgView = (ImageView) inflater.inflate(
							R.layout.nime_grid_reply_img_short_cut,
							lv_reply_grid, false);
					if (imgCaches.containsKey(urlSmall)) {
						imgView.setImageBitmap(imgCaches.get(urlSmall));
					} else {
						new LazyImageLoader(basicActivity, imgView, imgView
								.getLayoutParams().width, imgView
								.getLayoutParams().height, true,
								new OnImageDownload() {

									public void onDownloadSucc(Bitmap bitmap,
											String sourceUrl,
											ImageView destImgView) {
										imgCaches.put(urlSmall, bitmap);
									}
								}).execute(urlSmall);
					}
					imgView.setTag(R.id.tag_first, currentItem);
					imgView.setTag(R.id.tag_second, attach);
					imgView.setOnClickListener(imageClickListener);
					currentItem++;
					// 最多显示九张缩略图
					if (currentItem <= 9) {
						dataList.add(imgView);
					}
				}
				imgsLayout.setImagesData(dataList);
				lv_reply_grid.addView(imgsLayout);
				sbcontainer.addView(maintianItem);

				guocheng_lin.addView(liuchengView);
				qita_hf_num.setVisibility(View.GONE);
			}

		}
		return ret;
	}

	/**
	 * Adds one pending workflow row to guocheng_lin, with grey connectors, the unfinished icon and
	 * a button labelled with `type`. The button is greyed for acceptance unless the state is "3",
	 * and for delivery unless it is "2"; the generation button keeps the layout's default look.
	 */
	public void addliucheng(String content, String time, String type) {
		View liuchengView = inflater.inflate(
				R.layout.tl_liucheng_detaile_item, null);
		Button bt_liucheng = (Button) liuchengView
				.findViewById(R.id.bt_liucheng);
		TextView recodeday_text = (TextView) liuchengView
				.findViewById(R.id.recodeday_text);
		TextView recodeday_text_state = (TextView) liuchengView
				.findViewById(R.id.recodeday_text_state);
		TextView tv_state_iswancheng = (TextView) liuchengView
				.findViewById(R.id.tv_state_iswancheng);

		View view_tubiao_shang = (View) liuchengView
				.findViewById(R.id.view_tubiao_shang);
		View view_tubiao_xia = (View) liuchengView
				.findViewById(R.id.view_tubiao_xia);
		ImageView iv_tubiao = (ImageView) liuchengView
				.findViewById(R.id.iv_tubiao);
		view_tubiao_shang.setBackgroundColor(this.getResources().getColor(
				R.color.gray));
		view_tubiao_xia.setBackgroundColor(this.getResources().getColor(
				R.color.gray));
		iv_tubiao.setBackgroundResource(R.drawable.liucheng_tubiao_fou);
		LinearLayout sbcontainer = (LinearLayout) liuchengView
				.findViewById(R.id.records_lin);

		bt_liucheng.setText(type);
		recodeday_text.setText(content);
		if (type.equals("验收")) {
			recodeday_text_state.setVisibility(View.VISIBLE);
			if (!info.getYhdState().equals("3")) {
				bt_liucheng
						.setBackgroundResource(R.drawable.road_cheak_yuan_gray);
			}
		}
		if (type.equals("送达")) {
			recodeday_text_state.setVisibility(View.VISIBLE);
			if (!info.getYhdState().equals("2")) {
				bt_liucheng
						.setBackgroundResource(R.drawable.road_cheak_yuan_gray);
			}
		}

		// A null time leaves the date empty. A non-null time must contain a space, or substring
		// throws.
		recodeday_text_state.setText(time == null ? "" : time.substring(0, time.indexOf(" ")));
		// "未" plus a two-character type gives exactly three characters, which substring(0,3) keeps
		// whole, such as "未验收". A type shorter than two characters would make it throw.
		tv_state_iswancheng.setText(("未" + type).substring(0, 3));
		tv_state_iswancheng.setTextColor(this.getResources().getColor(
				R.color.wenzi3));
		bt_liucheng.setVisibility(View.VISIBLE);
		guocheng_lin.addView(liuchengView);
		bt_liucheng.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the user who registered the record may act; anyone else gets a "no
				// permission" toast. Delivery requires state ≥ 2 and acceptance requires state ≥
				// 3. Acceptance writes "3" into the state and opens the reply fragment with the
				// extra true flag.
				if (!info.getDjuserid().equals(getUserInfo().getUserID())) {

					Toast.makeText(basicActivity, "您没有操作权限", Toast.LENGTH_SHORT).show();
					return;
				}
				if (type.equals("生成")) {
					shengchengzhenggai();
				} else if (type.equals("送达")) {
					if (Integer.parseInt(info.getYhdState()) < 2) {
						Toast.makeText(basicActivity, "还未生成整改通知书", Toast.LENGTH_SHORT)
								.show();
						return;
					}
					songdazhenggai();
				} else if (type.equals("验收")) {

					if (Integer.parseInt(info.getYhdState()) < 3) {
						Toast.makeText(basicActivity, "还未送达整改通知书", Toast.LENGTH_SHORT).show();
						return;
					}
					info.setYhdState("3");
					startFragment(new YinhuanReplyaddorupdateFragment(info,
							new ReplyConstructInfo(),
							false, null, true), true, "ReplyTufaAddOrUpdateFragment",getTag());
				}
			}
		});
	}

	/**
	 * Opens the notice editor pre-filled with a generated notice text. Confirming sends a
	 * "createnotice" PUT with index 5 and keeps the edited text in zhenggainote, so the index 5
	 * handler can post it as a reply.
	 */
	private void shengchengzhenggai() {
		AlertDialog dia = new AlertDialog.Builder(basicActivity).create();
		dia.show();
		Window window = dia.getWindow();
		window.setContentView(R.layout.yinhuan_zhenggai_dialog);
		TextView msg_title = (TextView) window.findViewById(R.id.msg_title);
		msg_title.setText("整改通知书");
		final EditText show_msg_text = (EditText) window
				.findViewById(R.id.show_msg_text);
		Button no_btn = (Button) window.findViewById(R.id.fou_btn);
		Button yes_btn = (Button) window.findViewById(R.id.shi_btn);
		
		String djTime=info.getYanshouTime();	
		String curdate=info.getDjDatetime();
		
				
  	  // Stores the whole-day difference (registration time minus acceptance time) as ChuzhiTime;
  	  // integer division truncates toward zero. For example, an acceptance time three days after
  	  // registration gives −259,200,000 ms, stored as "-3". The acceptance time must be non-null
  	  // here, because only the empty string is skipped.
  	  if(!"".equals(djTime)){
  	
  		Date startDate=null;
  		Date endDate=null;
  				
  		try {
			startDate=Constants.zDateFormat.parse(djTime);
			endDate=Constants.zDateFormat.parse(curdate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
  		if(startDate!=null&&endDate!=null){
  			long time=(endDate.getTime()-startDate.getTime())/(1000 * 60 * 60 *24);//除以天数
  			info.setChuzhiTime(""+time);
  			
  		}
  	}
	// Builds the notice from the registration date, route, direction, stake number, description,
	// hazard type and measure. Any exception, such as an unparsable date, leaves the text box
	// without the generated text.
	try {
  	StringBuilder sb = new StringBuilder();
  	sb.append("我大队在").append(Constants.CHDateFormat.format(Constants.zDateFormat.parse(info.getDjDatetime()))).append("进行高速公路安全隐患排查时，发现");
  	sb.append(info.getLxmc());
  	sb.append(info.getLxfx().equals("0")?"下行方向":"上行方向");
  	sb.append(Converter.FloatToMilestoneNo(info.getZxzh()));
  	sb.append("处");
  	sb.append(info.getDangernotes());
  	sb.append("存在因");
		sb.append(info.getYhdTypename());
  	sb.append("的安全隐患。为避免发生安全责任事故，责令你公司立即整改，消除安全隐患。整改要求如下：\n    （一）");
  	sb.append(info.getMeasuresname());
  	sb.append("\n");
  	sb.append("现责令立即予以处治，及时消除安全隐患。否则由此所产生的后果概由你（单位）负责。");
   
    show_msg_text.setText(sb.toString());
  	} catch (Exception e) {
		}
   
		no_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dia.dismiss();

			}


		});
		yes_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				JSONArray jsonaryy = new JSONArray();
				JSONObject jsobd = new JSONObject();
				JSONObject jsonob = new JSONObject();
				try {
					jsonob.put("userid", getUserInfo().getUserID());
					jsonob.put("createtime", Constants.zDateFormat.format(new Date()));
					jsonob.put("bookcode", info.getId());
					jsonob.put("note", show_msg_text.getText().toString().trim()); 
					jsonaryy.put(jsonob);
					jsobd.put("createnotice", jsonaryy);
					System.out.println(jsobd.toString());
					// The dialog closes right after the PUT is sent, without waiting for its
					// answer. zhenggainote is set for the case 5 handler, which reads it once the
					// response arrives.
					sendPUTObHttpRequest(getObHttpCommProvider(YinhuanDetaileFragment.this), jsobd, 5,
							ServerInfo.Server_Upload_zhenggai + GlobalData.getInstance().toURLEncoded(GlobalData.getInstance().getUserInfo().getUserID().trim()),getRequestTag());
					zhenggainote = show_msg_text.getText().toString().trim();
							dia.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Asks for confirmation that the notice was delivered. Confirming PUTs a "sendnotice" entry
	 * with an empty receiver id and index 5, and sets zhenggainote to a fixed
	 * delivered-successfully message for the follow-up reply.
	 */
	private void songdazhenggai() {
		AlertDialog dia = new AlertDialog.Builder(basicActivity).create();
		dia.show();
		Window window = dia.getWindow();
		window.setContentView(R.layout.tl_baozhan_dialog);
		TextView msg_title = (TextView) window.findViewById(R.id.msg_title);
		msg_title.setText("送达整改通知书");
		TextView msg_add = (TextView) window.findViewById(R.id.show_msg_text);
		msg_add.setText("确认整改通知书已经送达了吗?");
		Button no_btn = (Button) window.findViewById(R.id.fou_btn);
		Button yes_btn = (Button) window.findViewById(R.id.shi_btn);

		no_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dia.dismiss();

			}
		});
		yes_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				JSONArray jsonaryy = new JSONArray();
				JSONObject jsobd = new JSONObject();
				JSONObject jsonob = new JSONObject();
				try {
					jsonob.put("senduserid", getUserInfo().getUserID());
					jsonob.put("sendtime",
							Constants.zDateFormat.format(new Date()));
					jsonob.put("revuserid", "");
					jsonob.put("bookcode", info.getId());
					jsonaryy.put(jsonob);
					jsobd.put("sendnotice", jsonaryy);
					System.out.println(jsobd.toString());
					sendPUTObHttpRequest(getObHttpCommProvider(YinhuanDetaileFragment.this), jsobd, 5,
							ServerInfo.SERVER_upload_songdazhenggai + GlobalData.getInstance().toURLEncoded(GlobalData.getInstance().getUserInfo().getUserID().trim()),getRequestTag());
					zhenggainote="整改通知书送达成功";
							dia.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * Acceptance dialog. The first radio button maps to state "1", otherwise "0". The note, record
	 * id and current time go in an "inspected" PUT with index 5.
	 */
	private void yanshou() {

		AlertDialog dia = new AlertDialog.Builder(basicActivity).create();
		dia.show();
		Window window = dia.getWindow();
		window.setContentView(R.layout.tufa_yanshou_dialog);
		final TextView msg_title = (TextView) window
				.findViewById(R.id.msg_title);
		TextView msg_add = (TextView) window.findViewById(R.id.show_msg_text);
		final EditText et_content = (EditText) window
				.findViewById(R.id.et_content);
		final RadioButton radioxfwwshi = (RadioButton) window
				.findViewById(R.id.radioxfwwshi);
		final RadioButton radioxfwwfou = (RadioButton) window
				.findViewById(R.id.radioxfwwfou);
		Button no_btn = (Button) window.findViewById(R.id.fou_btn);
		Button yes_btn = (Button) window.findViewById(R.id.shi_btn);

		no_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dia.dismiss();

			}
		});
		yes_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				JSONArray jsonaryy = new JSONArray();
				JSONObject jsobd = new JSONObject();
				JSONObject jsonob = new JSONObject();
				try {
					jsonob.put("userid", getUserInfo().getUserID());
					jsonob.put("state", radioxfwwshi.isChecked() ? "1" : "0");
					jsonob.put("note", et_content.getText().toString().trim());
					jsonob.put("bookcode", info.getId());
					jsonob.put("time", Constants.zDateFormat.format(new Date()));
					jsonaryy.put(jsonob);
					jsobd.put("inspected", jsonaryy); 
					System.out.println(jsobd.toString());
					sendPUTObHttpRequest(getObHttpCommProvider(YinhuanDetaileFragment.this), jsobd, 5,
							ServerInfo.Server_Upload_yanshouzhenggai + GlobalData.getInstance().toURLEncoded(GlobalData.getInstance().getUserInfo().getUserID().trim()),getRequestTag());
					zhenggainote= "整改通知书送达成功+\"隐患点整改已验收，整改\" + (radioxfwwshi.isChecked() ? \"合格\" : \"不合格\") + \"\\n\" + et_content.getText().toString().trim()";
					dia.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * PUTs one reply carrying the note and the current yhdState as its index, answered with index
	 * 4. Log entries are written afterwards even if building or sending the PUT throws, labelled
	 * from R.array.yinhuan_state1 at the parsed state. uploadalllog then runs for this view's
	 * mainid.
	 */
	public void sendhuifu(String zhenggainote) {

		try {
			JSONArray j = new JSONArray();			
			JSONObject jsonprize = new JSONObject();
			jsonprize.put("replyuserid", getUserInfo().getUserID());
			jsonprize.put("note",zhenggainote);
			jsonprize.put("time", Constants.zDateFormat.format(new Date()));
			jsonprize.put("bookcode", info.getId());
			jsonprize.put("index",info.getYhdState());
			j.put(jsonprize);
			JSONObject jsonpost = new JSONObject();
			jsonpost.put("reply", j);
			System.out.println(jsonpost.toString());			
			sendPUTObHttpRequest(
					getObHttpCommProvider(YinhuanDetaileFragment.this), jsonpost, 4,
					ServerInfo.get_yinhuan_reply
							+ GlobalData.getInstance()
									.toURLEncoded(
											GlobalData.getInstance().getUserInfo().getUserID().trim())
					, getRequestTag());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String[] states = getResources().getStringArray(R.array.yinhuan_state1);
		savelog(states[Integer.parseInt(info.getYhdState())], zhenggainote);
		uploadalllog(this.mainid);
	}

	/**
	 * On first use, builds the location from `info`; the coordinates and direction must parse as
	 * numbers. It writes a main log entry under mainid and then a child entry with a generated
	 * sentence. Because the location is cached, later calls keep the first record's road data even
	 * if `info` has been replaced.
	 */
	public void savelog(String state, String note) {
		if (this.mMilestoneInfo == null) {

			this.mMilestoneInfo = new MilestoneInfo();
			this.mMilestoneInfo.setLongitude(Double.parseDouble(info.getNumLongititude()));
			this.mMilestoneInfo.setLatitude(Double.parseDouble(info.getNumLatitude()));
			this.mMilestoneInfo.setRoadDirection(Integer.parseInt(info.getLxfx()));
			this.mMilestoneInfo.setRoadId(info.getRoadid());
			this.mMilestoneInfo.setRoadName(info.getLxmc());
			this.mMilestoneInfo.setMilestoneNo(info.getZxzh());
		}
		Boolean isok = saveLogmain(this.mMilestoneInfo, "安全隐患点检查", "执法检查",
				this.mainid);
		Log.i(this.getRequestTag(), "isok" + isok);
		// The sentence joins the current date, the signed-in person, the registration time, road,
		// direction, stake number and hazard type, with `state` appearing twice and then the note.
		String content = Constants.CHDateFormat.format(new Date()) + ","
				+ GlobalData.getInstance().getSignPerson() + "对"
				+ info.getDjDatetime() + "发生在"
				+ this.mMilestoneInfo.getRoadName() + "路"
				+ (this.mMilestoneInfo.getRoadDirection() == 0 ? "下行方向":"上行方向")
				+ Converter.FloatToMilestoneNo(this.mMilestoneInfo.getMilestoneNo()) + "桩号、"
				+ info.getYhdTypename() + "类型的安全隐患点进行了" + state + "," + state+ "情况为：" + note;
		Boolean isok1 = saveLogchild(this.mMilestoneInfo, state,
				Constants.zDateFormat.format(new Date()), this.mainid, info.getId(),content);
		Log.i(this.getRequestTag(), "isok1" + isok1 + content);
	}
/**
 * Parses a report response. If the text contains no "report" key, the result is empty. Otherwise
 * it rebuilds shangbao_lin with one row per TufaShangbaoinfo, showing the report time, the content
 * prefixed with "上报：", and the reporting unit and user.
 */
private DataResult getshangbao(OBHttpRequest request,
			OBHttpResponse response) {
		DataResult ret = DataResult.DR_NORMAL_DATA;
		JSONObject jsonMaintianRequests;
		JSONArray jsonMaintianRequestsArr = null;
		try {
			jsonMaintianRequests = new JSONObject(response.getResponseData()
					.getString("ResponseMsg"));
			System.out.println(jsonMaintianRequests.toString());
			if (!jsonMaintianRequests.toString().contains("report")) {			
				return DataResult.DR_EMPTY_DATA_RECORD;
			}

			jsonMaintianRequestsArr = jsonMaintianRequests
					.getJSONArray("report");
		} catch (Exception e) {
			e.printStackTrace();
		}

		System.out.println(jsonMaintianRequestsArr);
		if (jsonMaintianRequestsArr == null) {
			ret = DataResult.DR_EMPTY_DATA_RECORD;
		} else {

			shangbao_lin.removeAllViews();
			sbdatas.clear();
			for (int i = 0; i < jsonMaintianRequestsArr.length(); i++) {
				try {
					TufaShangbaoinfo result = new TufaShangbaoinfo()
							.fromJson(jsonMaintianRequestsArr.getJSONObject(i));
					sbdatas.add(result);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			for (TufaShangbaoinfo item : (List<TufaShangbaoinfo>) (List) sbdatas) {
				View liuchengView = inflater.inflate(
						R.layout.tl_network_check_item, null);
				TextView sbtime = (TextView) liuchengView
						.findViewById(R.id.recodeday_text);
				LinearLayout sbcontainer = (LinearLayout) liuchengView
						.findViewById(R.id.records_lin);

				sbtime.setText(item.getSbDatetime());

				View maintianItem = inflater.inflate(
						R.layout.maintian_dongtai_reply_item, null);
				TextView r_content_txt = (TextView) maintianItem
						.findViewById(R.id.r_content_txt);
				TextView orange_txt = (TextView) maintianItem
						.findViewById(R.id.orange_txt);
				r_content_txt.setText("上报：" + item.getSbContent());
				orange_txt
						.setText(item.getReportorganname() + " " + item.getReportuserName());

				LinearLayout lv_reply_grid = (LinearLayout) maintianItem
						.findViewById(R.id.lv_reply_grid);
				lv_reply_grid.removeAllViews();
				NineGridlayout imgsLayout = (NineGridlayout) inflater
						.inflate(R.layout.lv_nine_grid, lv_reply_grid, false);
				sbcontainer.addView(maintianItem);

				shangbao_lin.addView(liuchengView);
				qita_hf_num.setVisibility(View.GONE);

			}

		}
		return ret;
	}

	@Override
	public void onResume() {
		// Runs on the handler of the thread calling onResume. It requests the record detail (index
		// 6) 500 ms later, and `info` must be non-null with an id by then. The map resume and the
		// local-photo badge update run immediately.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				String u = ServerInfo.get_yinhuan_info
						+ GlobalData.getInstance().toURLEncoded(
								GlobalData.getInstance().getUserInfo()
										.getUserID().trim())
						+ "/"
						+ GlobalData.getInstance().toURLEncoded(info.getId());
				sendObHttpRequestget(
						(OBHttpCommProvider) getOBHttpCommProvider(), 6, u,
						getRequestTag());
			}
		}, 500);

		super.onResume();
		Log.e(getRequestTag(), "onResume");
		map.onResume();
		if (info != null) {
			setLocalSgimgSize();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.e(getRequestTag(), "onPause");
		map.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e(getRequestTag(), "onDestroy");
		map.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		map.onSaveInstanceState(outState);
	}

	private String mCurrentPhotoFileName = null;

	/**
	 * The photo menu has three entries. "拍照" (take photo) names the file <photo
	 * dir>/<eid>_<millis>.jpg, which matches the filter in getLocalShigongImgs, so a new photo is
	 * counted as not yet uploaded. "从相册取出" (choose from album) opens the album picker.
	 */
	@SuppressLint("NewApi")
	public void showPhtoes(final String eid) {
		String[] items = new String[] { "拍照", "从相册取出", "本地未上传" };
		new AlertDialog.Builder(basicActivity,3)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0: // 拍照
							mCurrentPhotoFileName = Constants.APP_PHOTOS_DIR
									.getAbsoluteFile()
									+ "/"
									+ eid
									+ "_"
									+ System.currentTimeMillis() + ".jpg";
							takePhoto(mCurrentPhotoFileName);
							break;
						case 1: // 从相册取出
							takeXiangce();
							break;
						}
					}
				}).create().show();
	} 

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A camera result stamps the file's EXIF DateTime with the current time and sets the
		// exposure tag to "100", then queues updateThread. mCurrentPhotoFileName must already have
		// been set by showPhtoes.
		if (requestCode == REQUEST_CODE_TAKE_PHOTO) {

			try {
				ExifInterface exifInterface = new ExifInterface(
						mCurrentPhotoFileName);
				exifInterface.setAttribute(ExifInterface.TAG_DATETIME,
						Mydata.mDateFormat.format(new Date()));
				exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME,
						"100");
				exifInterface.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("Action===>", Thread.currentThread().getId() + "");
			handler.post(updateThread);

		} else {
			// An album result is handled only when `data` is non-null. The picked file is copied
			// into the photo directory under the same <id>_<millis>.jpg naming, stamped like a
			// camera photo and then queued.
			if (requestCode == REQUEST_CODE_TAKE_XIANGCE
					&& data != null) {
				String image_path = Constants.getRealPathFromURI(
						data.getData(), basicActivity);
				Util util = new Util(this.basicActivity);
				mCurrentPhotoFileName = Constants.APP_PHOTOS_DIR
						.getAbsoluteFile()
						+ "/"
						+ info.getId()
						+ "_"
						+ System.currentTimeMillis() + ".jpg";
				util.copyFile(image_path, mCurrentPhotoFileName);
				try {
					ExifInterface exifInterface = new ExifInterface(
							mCurrentPhotoFileName);
					exifInterface.setAttribute(ExifInterface.TAG_DATETIME,
							Mydata.mDateFormat.format(new Date()));
					exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME,
							"100");
					exifInterface.saveAttributes();
				} catch (IOException e) {
					e.printStackTrace();
				}
				Log.i("Action===>", Thread.currentThread().getId() + "");
				handler.post(updateThread);
			}

		}

	}

	/**
	 * Runs on the handler's thread. It reads the rotation, decodes the photo at reduced size,
	 * rotates it and overwrites the same file as JPEG at Constants.PHOTO_COMPRESS_QULIATY, then
	 * sends message 100. If the file is missing or rotation returns null, nothing is written.
	 */
	Runnable updateThread = new Runnable() {
		@Override
		public void run() {
			System.out.println("压缩路径===" + mCurrentPhotoFileName);
			File f = new File(mCurrentPhotoFileName);
			if (f.exists()) {
				try {
					int orientationDegree = PhotoProcesser
							.readPictureDegree(mCurrentPhotoFileName);
					int simpleSize = 1;
					BitmapFactory.Options opt = new BitmapFactory.Options();
					opt.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(mCurrentPhotoFileName, opt);
					int outwidth = opt.outWidth;
					int outHeight = opt.outHeight;
					// Scratch buffer for decoding, sized to the file's byte length.
					opt.inTempStorage = new byte[(int) f.length()];
					opt.inDither = false;
					opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
					opt.inSampleSize = 1;

					if (outwidth != 0 && outHeight != 0) {
						// The sample size averages the whole-number ratios to 1920 and 1080. For
						// 4000×3000 it is (2+2)/2 = 2 (half size); for 1920×1080 it is (1+1)/2 =
						// 1. Below those sizes it is 0, which BitmapFactory treats the same as 1.
						simpleSize = ((outwidth / 1920) + (outHeight / 1080)) / 2;
						if (Constants.logDebug)
							Log.d(getRequestTag(), "sampleSize = " + simpleSize);
						opt.inSampleSize = simpleSize;
					}
					opt.inJustDecodeBounds = false;
					Bitmap srcBitmap = BitmapFactory.
							decodeFile(mCurrentPhotoFileName, opt);
					Bitmap targetBitmap = PhotoProcesser.rotaingImageView(
							orientationDegree, srcBitmap);
					if (targetBitmap == null)
						return;
					BufferedOutputStream bos = new BufferedOutputStream(
							new FileOutputStream(f));
					targetBitmap.compress(Bitmap.CompressFormat.JPEG,
							Constants.PHOTO_COMPRESS_QULIATY, bos);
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
	 * The badge shows the count of local files for this record and is hidden at zero. The photo
	 * directory must exist, since listFiles returns null otherwise and `.length` would throw.
	 */
	private void setLocalSgimgSize() {
		int count = getLocalShigongImgs().length;
		if (count > 0) {
			this.unhandle_sg_img.setVisibility(View.VISIBLE);
			if (Constants.logDebug)
				Log.e(this.getRequestTag(), count + "-local");
			this.unhandle_sg_img.setText("" + count);
		} else {
			this.unhandle_sg_img.setVisibility(View.GONE);
		}

	}

	private File[] localshigongFiles;

	/**
	 * Accepts names that start with "<record id>_" and end in .jpg, .mp4 or .amr, compared
	 * case-insensitively; for example "ABC_1.JPG" matches id "abc". It also stores the result in
	 * localshigongFiles.
	 */
	private File[] getLocalShigongImgs() {

		return (localshigongFiles = Constants.APP_PHOTOS_DIR
				.listFiles(new FilenameFilter() {

					@Override
					public boolean accept(File dir, String filename) {
						String eid = info.getId();
						if (filename.toLowerCase().startsWith(
								eid.toLowerCase() + "_")) {
							if (Constants.logDebug)
								Log.e(getRequestTag(), filename);
							if (filename.toLowerCase().endsWith(".jpg")
									|| filename.toLowerCase().endsWith(".mp4")
									|| filename.toLowerCase().endsWith(".amr")) {
								return true;
							}
						}
						return false;
					}
				}));
	}
	@Override
	public String getRequestTag() {
		// Fixed tag used for this fragment's log lines and attached to every request it sends.
		return ("TufaInfoDetaileFragment");
	}

	@Override
	protected int getTitleBarIdX() {

		return R.id.title_bar;
	}

	/**
	 * Set by setValue from the state: "0" gives the in-progress text and anything else the ended
	 * text.
	 */
	private String HfType = "";
	private JSONObject maintianRequestJSON;
}
