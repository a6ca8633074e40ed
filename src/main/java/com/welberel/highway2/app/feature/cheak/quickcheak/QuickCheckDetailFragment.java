/*
 * Shows one quick-inspection record held in tlkx: its map position, photos, video or voice clip,
 * notes and counters, the replies fetched from the server and the number of replies stored
 * locally. It also lets the user share the record, add or list local replies, or copy the record
 * into a disease entry or a road-inspection entry. initContent binds the views and ends in
 * setUpMap, which calls setValue; setValue loads the media and posts sendHFRequest, and the server
 * response is turned into reply rows by ParserAndProcessData. onActivityCreated counts local
 * replies in the background and reports the count through mHandler. Voice playback is shared
 * between the voice click listener, getFile, handler, playSound and onDestroy through mediaPlayer,
 * playState and animationDrawable.
 */
package com.welberel.highway2.app.feature.cheak.quickcheak;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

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
import com.welberel.highway2.app.base.bo.ReplyInfo;
import com.welberel.highway2.app.base.bo.ReplyInfoFromServer;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.fragment.ReplyAddOrUpdateFragment;
import com.welberel.highway2.app.base.fragment.ReplyLocalListFragment;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.MyPagerGalleryView;
import com.welberel.highway2.app.data.db.DatabaseManager;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.DiseaseDetaileRecordFragment;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.bo.DiseaseInfo;
import com.welberel.highway2.app.feature.cheak.enforcelaw.ZhifajianchacopyFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsRoad_Detail;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsRoad_Main;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.feature.unable.TLKX;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.ImageLoader;
import com.welberel.highway2.app.util.ImageSave;
import com.welberel.highway2.app.util.ImgDialog;
import com.welberel.highway2.app.util.gps.PositionUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickCheckDetailFragment extends OBHttpCommFragement {
	private TLKX tlkx;
	private Animation alpaout,alpain;
	private TextView page_titles;
	/**
	 * Fallback drawables the gallery shows when it has no URL list; setValue swaps in a video
	 * placeholder for video records.
	 */
	private int[] imageId = new int[] { R.drawable.zixun2, };
	private MyPagerGalleryView gallery;
	private LinearLayout ovalLayout;
	/**
	 * Kept so that initContent can pass the saved state to map.onCreate.
	 */
	private Bundle savedInstanceState;
	private Dialog imgdialog;
	private TextView adgallerytxt;
	private TextView btn_up, unhandletext;
	private TextView tv_user_name;
	private TextView tv_recode_date;
	private TextView latlong_text;
	private TextView road_text;
	private TextView msg_content;
	private LinearLayout pictures_container, local_reply,
			local_reply_add, local_disase_add;
	private TextView discuss_num, look_num, local_reply_data, sound_long;
	private RelativeLayout tops_bar;
	private ImageView iv_user_photo, play_img;
	private LinearLayout linear_up;
	private LayoutInflater inflater;
	private LinearLayout lvContainer;
	private AMap aMap;
	private MapView map;
	private String[] urlImageList;
	/**
	 * Collects the record's single point (or the fallback point) in setUpMap; the built bounds set
	 * the final camera position.
	 */
	LatLngBounds.Builder builder;
	LatLngBounds bounds;
	private String sessionid;
	private FrameLayout yuyin_fra;
	/**
	 * Frame animation of play_img; started by playSound and stopped by the voice click listener
	 * and the completion listener.
	 */
	public AnimationDrawable animationDrawable;
	private MediaPlayer mediaPlayer;
	/**
	 * True from the moment playSound starts audio until playback completes or the user taps the
	 * voice frame again; the voice click listener uses it to choose between starting and stopping.
	 */
	private boolean playState = false;
	/**
	 * The record is supplied by the caller and read throughout; the layout id is handed to the
	 * base fragment.
	 */
	public QuickCheckDetailFragment(TLKX tlkx) {
		super(R.layout.quich_check_detail, null);
		this.tlkx = tlkx;
	}

	private String title = "";
	/**
	 * Four captions passed to the gallery together with each image set.
	 */
	private String[] txtViewpager = { "1", "2", "3", "4" };
	/**
	 * Full-size photo URLs for the ImgDialog viewer, while urlImageList holds the thumbnail URLs
	 * the gallery shows.
	 */
	private List<String> imgurllist = new ArrayList<String>();
	private ImageView shareIv;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.savedInstanceState = savedInstanceState;
		setTitleBarVisibility(false);
		// Read once here and sent with the reply request in sendHFRequest.
		sessionid = GlobalData.getInstance().getSessionID();
		Bundle bundle = new Bundle();
		// Counts local reply rows whose FID equals this record's ID. sqlEscapeString wraps the
		// value in single quotes and doubles any quote inside it, so ID abc becomes FID='abc'.
		bundle.putString(LocalDataLoader.TABLE_NAME, "T_Project_SJHF");
		bundle.putString(LocalDataLoader.SELECT, "FID=" + DatabaseUtils.sqlEscapeString(String.valueOf(tlkx.getID())));
		new LocalDataLoader(basicActivity, bundle,
				ReplyInfo.class, new LocalDataLoader.OnExcuteEndListener() {

					@Override
					public void onExcuteEnd(List<Object> datas) {
						Message msg = new Message();
						// A null result counts as 0; the count travels in arg1 to mHandler, which
						// updates unhandletext instead of this callback touching the view.
						msg.arg1 = datas == null ? 0 : datas.size();
						msg.setTarget(mHandler);
						msg.sendToTarget();
					}
				});
	}

	@Override
	protected void initContent() {
		alpaout=AnimationUtils.loadAnimation(basicActivity,R.anim.alpa_out);
		alpain=AnimationUtils.loadAnimation(basicActivity,R.anim.alpa_in);
		inflater = LayoutInflater.from(basicActivity);
		tops_bar = (RelativeLayout) findViewByID(R.id.tops_bar);
		page_titles = (TextView) findViewByID(R.id.page_titles);
		page_titles.setText(title);
		local_reply = (LinearLayout) findViewByID(R.id.local_reply);
		local_reply_data = (TextView) findViewByID(R.id.local_reply_data);
		unhandletext = (TextView) findViewByID(R.id.unhandletext);
		local_reply_add = (LinearLayout) findViewByID(R.id.local_reply_add);
		local_reply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the local reply list filtered by this record's ID, added to the back
				// stack.
				startFragment(new ReplyLocalListFragment(tlkx.getID()), true,
						"ReplyLocalListFragment", getTag());
			}
		});
		local_reply_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the reply editor for this record, passing the record's user ID in both
				// user slots and no existing reply.
				ReplyAddOrUpdateFragment f=new ReplyAddOrUpdateFragment(tlkx.getID(), tlkx.getUserID(),	tlkx.getUserID(), null, true, false);
				startFragment(f, true,"ReplyAddOrUpdateFragment", getTag());
			}
		});
		local_disase_add = (LinearLayout) findViewByID(R.id.local_disase_add);
		local_disase_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Item 0 copies the record into a disease entry and item 1 into a road-inspection
				// entry.
				String[] selStr = new String[] { "提取为病害数据", "提取为道路巡查" };
				AlertDialog.Builder ad = new AlertDialog.Builder(basicActivity)
						.setItems(selStr, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								switch (i) {
								case 0:
									getDiseaseInfo();// 提取为病害数据
									break;
								case 1:
									getInsRoadInfo();// 提取为道路巡查
									break;
								}
							}
						});
				ad.create().show();// 显示
			}
		});
		lvContainer = (LinearLayout) findViewByID(R.id.reply_contaner);
		yuyin_fra = (FrameLayout) findViewByID(R.id.yuyin_fra);
		play_img = (ImageView) findViewByID(R.id.play_img);
		sound_long = (TextView) findViewByID(R.id.sound_long);
		shareIv = (ImageView) findViewByID(R.id.shareIv);
		shareIv.setOnClickListener(clickListener);
		mediaPlayer = new MediaPlayer();
		// Record type "3" is a voice record; only then is the voice frame shown and wired up.
		if ("3".equals(tlkx.getRecordType())) {
			yuyin_fra.setVisibility(View.VISIBLE);
			// Copied into a list so the first URL can be taken by index.
			final List<String> photoURLs = new ArrayList<String>(
					tlkx.getPhotoURLs());
			// play_img's drawable must be an AnimationDrawable or this cast throws; it is stopped
			// so the icon starts out still.
			animationDrawable =(AnimationDrawable) play_img.getDrawable();
			animationDrawable.stop();
			yuyin_fra.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Starting playback: the clip is cached as <record ID>.amr under
					// APP_DOWN_Sound_DIR. A cached file plays at once; otherwise getFile runs on a
					// new thread because it downloads synchronously with retries, and it triggers
					// playback through handler once it succeeds.
					if (!playState){
						mediaPlayer = new MediaPlayer();
				    if (photoURLs.size() > 0) {
					    final String url = photoURLs.get(0).toString();
					    final String filepath = Constants.APP_DOWN_Sound_DIR.getAbsolutePath() + "/"+ tlkx.getID() + ".amr";
					    File file = new File(filepath);
					    if (file.exists()) {
					    	playSound(filepath);
					    } else {
					    	new Thread(new Runnable() {
								@Override
								public void run() {
									getFile(url, filepath);
								}
							}).start();
					    }
				    }
				  }else{
					  // Stopping: if audio is still playing it is stopped together with the
					  // animation; if it already ended, only the flag is reset so the next tap
					  // starts playback again.
					  if (mediaPlayer.isPlaying()) {
						  mediaPlayer.stop();
						  animationDrawable.stop();
						  playState = false;
					  }else{
						  playState=false;
					  }
				}
				}
			});
		}
		btn_up = (TextView) findViewByID(R.id.btn_up);
		pictures_container = (LinearLayout) findViewByID(R.id.pictures_container);
		gallery = new MyPagerGalleryView(basicActivity);
		LinearLayout.LayoutParams autoLl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The gallery spans the screen width at a 2.2:1 ratio; a 1080-pixel screen gives a height
		// of 1080 / 2.2 = 490.9, truncated to 490.
		autoLl.width = basicActivity.getScreenWidth();
		autoLl.height = (int) (basicActivity.getScreenWidth() / 2.2);
		gallery.setLayoutParams(autoLl);
		gallery.setModel(1);
		gallery.setFocusable(true);
		gallery.setFocusableInTouchMode(true);
		gallery.setBackgroundColor(getResources().getColor(R.color.white));
		ovalLayout = (LinearLayout) findViewByID(R.id.ovalLayout1);
		adgallerytxt = (TextView) findViewByID(R.id.adgallerytxt);
		// First start with no URL list, so the gallery shows the placeholder drawables until
		// doIsConnected restarts it with real images.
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
		iv_user_photo = (ImageView) findViewByID(R.id.iv_user_photo);
		tv_user_name = (TextView) findViewByID(R.id.tv_user_name);
		tv_recode_date = (TextView) findViewByID(R.id.tv_recode_date);
		latlong_text = (TextView) findViewByID(R.id.latlong_text);
		road_text = (TextView) findViewByID(R.id.road_text);
		msg_content = (TextView) findViewByID(R.id.msg_content);
		discuss_num = (TextView) findViewByID(R.id.discuss_num);
		look_num = (TextView) findViewByID(R.id.look_num);
		map = (MapView) findViewByID(R.id.map);
		// The MapView needs onCreate with the saved state before use; onResume, onPause and
		// onDestroy forward the remaining lifecycle calls.
		map.onCreate(savedInstanceState);
		// The map object is fetched only once; the camera starts at the configured centre at zoom
		// 10 before setUpMap places the record.
		if (aMap == null) {
			aMap = map.getMap();
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
					ServerInfo.centerlatitude, ServerInfo.centerlngtitude), 10));
			setUpMap();
		}
	}

	/**
	 * Configures a static map (all gestures off, zoom buttons on), places the record's point and
	 * then fills in the text fields through setValue, so it must run after the views are looked
	 * up.
	 */
	private void setUpMap() {
		aMap.getUiSettings().setMyLocationButtonEnabled(false);
		builder = new LatLngBounds.Builder();
		UiSettings icSettings = aMap.getUiSettings();
		icSettings.setScaleControlsEnabled(false);
		icSettings.setZoomControlsEnabled(true);
		icSettings.setMyLocationButtonEnabled(false);
		icSettings.setAllGesturesEnabled(false);
		icSettings.setScrollGesturesEnabled(false);
		MarkerOptions markerOptions = new MarkerOptions();
		// Empty coordinates, or coordinates starting with "0" such as "0" or "0.0", count as
		// missing: the fixed fallback point is put in the bounds and no marker is drawn.
		if (("").equals(tlkx.getNumLatitude())
				|| ("").equals(tlkx.getNumLongitude())
				|| tlkx.getNumLatitude().startsWith("0")
				|| tlkx.getNumLongitude().startsWith("0")) {
			LatLng latlng = new LatLng(30.67, 104.06);
			builder.include(latlng);
		} else {
			// The stored latitude and longitude are parsed and passed through
			// PositionUtil.gps84_To_Gcj02, and the converted point is what the marker and camera
			// use.
			Gps gpsbd = PositionUtil.gps84_To_Gcj02(Double.parseDouble(tlkx
					.getNumLatitude()),
					Double.parseDouble(tlkx.getNumLongitude()));
			LatLng latlng = new LatLng(gpsbd.getWgLat(), gpsbd.getWgLon());
			builder.include(latlng);
			aMap.moveCamera(CameraUpdateFactory.changeLatLng(latlng));
			aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
			markerOptions.position(latlng);
			markerOptions.icon(BitmapDescriptorFactory
					.fromResource(R.drawable.icon_mapzhongdian));
			Marker marker = aMap.addMarker(markerOptions);
			marker.setDraggable(false);
		}
		aMap.setMapType(AMap.MAP_TYPE_NORMAL);
		bounds = builder.build();
		// This bounds-based move comes last, so it decides the final view, after the centre and
		// zoom-15 moves above; 10 is the padding in pixels.
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
		setValue();
	}

	/**
	 * Fills the header texts, starts loading the poster's avatar, loads photos or the video
	 * placeholder into the gallery, and schedules the reply request.
	 */
	private void setValue() {
		String roadName = "无路线信息";
		// Avatar URL is the user-photo base URL followed by the record's user ID, decoded at the
		// ImageView's layout size.
		ImageLoader il = new ImageLoader(basicActivity, iv_user_photo,
				iv_user_photo.getLayoutParams().width,
				iv_user_photo.getLayoutParams().height, true);
		String imageUrl = ServerInfo.SERVER_DOWNLOAD_USER_PHOTO_SAP+ tlkx.getUserID();
		il.execute(imageUrl);
		tv_user_name.setText(tlkx.getUserName());
		tv_recode_date.setText(tlkx.getRecordDate());
		latlong_text.setText("经度: " + tlkx.getNumLongitude()
				+ " 纬度: " + tlkx.getNumLatitude());
		try{
			// Road line is name (or the no-route text), direction and, unless the location is "0",
			// a colon plus the location converted by Converter.FloatToMilestoneNo. A location that
			// is not a float, such as one already holding a K milestone, throws, and the catch
			// shows the raw location instead.
			road_text.setText(("".equals(tlkx.getRoadName())?roadName:tlkx.getRoadName())+ " "+tlkx.getRoadDirection()+(("0").equals(tlkx.getLocation())?"":":"+Converter.FloatToMilestoneNo(Float.parseFloat(tlkx.getLocation()))));
		}catch(Exception E){
			E.printStackTrace();
			road_text.setText((!"".equals(tlkx.getRoadName())?tlkx.getRoadName():roadName)+ " "+tlkx.getRoadDirection()+(("0").equals(tlkx.getLocation())?"":":"+tlkx.getLocation()));
		}
		msg_content.setText("".equals(tlkx.getNotes())?"(无备注)":tlkx.getNotes());
		discuss_num.setText("回复( " + tlkx.getHf() + " )");
		look_num.setText("浏览( " + tlkx.getGz() + " )");
		// Photo records (type "1") load after 500 ms: each URL goes unchanged into imgurllist and
		// as a thumbnail URL from Constants.changehThumbUrl into urlImageList, in the set's
		// iteration order, so both lists line up by position.
		if (tlkx.getPhotoURLs().size() > 0 && "1".equals(tlkx.getRecordType())) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {// 加载要显示的照片
					Set<String> photos = tlkx.getPhotoURLs();
					Object[] objs = photos.toArray();
					urlImageList = new String[objs.length];
					int k = 0;
					for (final Object obj : objs) {
						Log.e("大图", obj.toString());
						final String img = obj.toString();
						imgurllist.add(img);
						urlImageList[k] = Constants.changehThumbUrl(img);
						k++;
					}
					gallery.clearCache(urlImageList);
					doIsConnected();
				}
			}, 500);
		}
		// Video records (type "2") keep urlImageList null and show the video placeholder;
		// doIsConnected relies on that null to route taps to the video player.
		if (tlkx.getPhotoURLs().size() > 0 && "2".equals(tlkx.getRecordType())) {//如果是视频
			imageId[0] = R.drawable.sp_detail_404;
			gallery.clearCache(urlImageList);
			doIsConnected();
		}
		// Replies are requested 500 ms after the page is filled, whatever the record type.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				sendHFRequest();
			}
		}, 500);
	}
	/**
	 * Posts a JSON body with Type 3, the record ID, the viewing user's ID, the session ID and an
	 * empty DBName. If the HTTP service is not bound yet, the request is queued; otherwise it runs
	 * at once. The reply list is built from the response in ParserAndProcessData.
	 */
	private void sendHFRequest() {
		JSONObject paramsObj = new JSONObject();
		OBHttpRequest request = new OBHttpRequest();
		request.setLoopBack(false);
		request.setMethodType(OBHttpRequest.HttpMethod.POST);
		request.setServerURL(ServerInfo.SERVER_TASK_ROAD_MAINTAIN_DETAILE_SAP);
		try {
			paramsObj.put("Type", 3);
			paramsObj.put("ID", tlkx.getID());
			paramsObj.put("ViewUserID",getUserInfo().getUserID());
			paramsObj.put("SessionID", sessionid);
			paramsObj.put("DBName", "");
		} catch (Exception E) {
			E.printStackTrace();
		}
		String jsonString = paramsObj.toString();
		request.setJsonString(jsonString);
		OBHttpCommProvider httpService = (OBHttpCommProvider) getOBHttpCommProvider();
		if (!httpService.isBound()) {
			httpService.addToPenddingRequests(request);// 添加到请求队列中
		} else {
			try {
				httpService.excuteHttpRequest(request, true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		httpService.hideWaitingDialog();
	}
	/**
	 * Restarts the gallery with the current urlImageList and attaches the tap handler that opens
	 * the photo viewer or the video player.
	 */
	private void doIsConnected() {
		gallery.start(basicActivity, urlImageList, imageId, 3000, ovalLayout,
				R.drawable.dot_focused, R.drawable.dot_normal, adgallerytxt,
				txtViewpager, null);
		gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// A non-null thumbnail list means a photo record: the viewer gets the full-size
				// URLs and the tapped position, and isMyupload is true when the current user's ID
				// or name matches the record's.
				if (urlImageList != null) {
					if ("1".equals((tlkx.getRecordType()))) {
						boolean isMyupload = GlobalData.getInstance().getUserInfo().getUserID().equals(tlkx.getUserID())||
								GlobalData.getInstance().getUserInfo().getUserName().equals(tlkx.getUserName());
						imgdialog = new ImgDialog(basicActivity,
								R.style.MyDialog, imgurllist, position,
								isMyupload);
						imgdialog.show();
					}
				} else {
					// With no photo list, a video record opens the video fragment for its first
					// URL and the record ID.
					if ("2".equals(tlkx.getRecordType())) {
						if ("2".equals(tlkx.getRecordType())) {
							startFragment(
									new VedioViewFragment(1, new ArrayList<String>(
											tlkx.getPhotoURLs()).get(0).toString(), tlkx.getID()),
									true, "VedioViewFragment", getRequestTag());
						}
					}
				}

			}
		});
	}

	/**
	 * getResultContent yields the reply array; null ends with DR_EMPTY_DATA_RECORD. Items that
	 * fail JSON parsing are skipped, and each remaining reply is inflated into a reply_item row
	 * appended to lvContainer.
	 */
	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest req,
			OBHttpResponse obHttpResponse) {
		DataResult result = DataResult.DR_NORMAL_DATA;
		JSONArray array = this.getResultContent(obHttpResponse);
		if (null == array)
			return DataResult.DR_EMPTY_DATA_RECORD;

		JSONObject jsonItem = null;
		List<ReplyInfoFromServer> objs = new ArrayList<ReplyInfoFromServer>();
		for (int i = 0; i < array.length(); i++) {
			try {
				jsonItem = array.getJSONObject(i);
				objs.add(new ReplyInfoFromServer()
						.fromJson(jsonItem));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		for (final ReplyInfoFromServer news : objs) {
			View view = inflater.inflate(R.layout.reply_item, lvContainer,
					false);
			view.setVisibility(View.VISIBLE);
			TextView tv_organ = (TextView) view.findViewById(R.id.tv_organ);
			tv_organ.setText(news.getReplyOrganName());
			TextView tv_user = (TextView) view.findViewById(R.id.tv_user);
			tv_user.setText(news.getPublish());
			// The address line stays hidden unless the reply has a non-empty address.
			if(!"".equals(news.getRecordAddress())){
				TextView address = (TextView) view.findViewById(R.id.address);
				address.setVisibility(View.VISIBLE);	
				address.setText(news.getRecordAddress());
			}
			String date=news.getRecDateTime().toString();
		    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		    Date dat;
		    String str="";
		    // Times in yyyy-MM-dd HH:mm:ss are shown as yyyy-MM-dd HH:mm, dropping the seconds; a
		    // string that fails to parse is shown as received, and an empty one leaves the time
		    // blank.
		    if(date!=null&&!"".equals(date)){
			    try {
				    dat = format.parse(date);
				    format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				    str=format.format(dat);
			      } catch (ParseException e) {
				  e.printStackTrace();
				  str=date;
			  }
		    } 
			TextView time = (TextView) view.findViewById(R.id.tv_time);
			time.setText(str);
			TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
			tv_content.setText(news.getTitle());
			ImageView iv_organ = (ImageView) view.findViewById(R.id.tv_organ_img);
			// Default icon shown until the avatar download replaces it; the download is started
			// only when the reply has a user ID.
			iv_organ.setImageResource(R.drawable.ico_current_user);
			String tyrIconUrl = news.getUserID();
			if (tyrIconUrl != null) {
				tyrIconUrl = ServerInfo.SERVER_DOWNLOAD_USER_PHOTO_SAP+ news.getUserID();
				ImageLoader il = new ImageLoader(basicActivity, iv_organ,iv_organ.getLayoutParams().width,iv_organ.getLayoutParams().height, true);
				il.execute(tyrIconUrl);
			}
			LinearLayout lvShortCutContainer = (LinearLayout) view.findViewById(R.id.lv_short_cut_container);
			lvShortCutContainer.removeAllViews();
			int i = 0;
			Set<String> photoURLs = news.getPhotoURLs();
			List<String> urllist_name = new ArrayList<String>();
			// Each photo URL is decoded by Constants.changeDecodeUrl and shown as a thumbnail.
			// tag_first carries the thumbnail's position and tag_second the one list shared by all
			// of this reply's thumbnails, which is complete by the time any of them can be tapped.
			for (String s : photoURLs) {
				urllist_name.add(Constants.changeDecodeUrl(s));
				String s1 = Constants.changeDecodeUrl(s);
				ImageView ivShortCut = (ImageView) inflater.inflate(R.layout.image_short_cut, lvShortCutContainer, false);
				ImageLoader il_short = new ImageLoader(basicActivity, ivShortCut, ivShortCut.getLayoutParams().width,ivShortCut.getLayoutParams().height, true);
				String imgurl = s1;
				il_short.execute(imgurl);
				lvShortCutContainer.addView(ivShortCut);
				ivShortCut.setTag(R.id.tag_first, i);
				ivShortCut.setTag(R.id.tag_second, urllist_name);
				ivShortCut.setOnClickListener(imageClickListener);
				i++;
			}
			lvContainer.addView(view);
		}
		return result;
	}

	/**
	 * 
	 * @param url_
	 *            服务器路径
	 * @param filepath
	 *            保存的本地路径
	 * @return 下载成功返回true
	 */
	private boolean getFile(String url_, String filepath) {
		// Blocking download of the voice clip to filepath, run off the main thread. The URL is
		// UTF-8 decoded first. With a budget of 3, a failed first attempt leaves 2, a second
		// leaves 1 and a third reaches 0 and stops, so there are at most three attempts. Only a
		// result code of 0 counts as success and sends the path to handler for playback.
		OBHttpRequestSender loader = new OBHttpRequestSender(null);
		OBHttpRequest request = new OBHttpRequest();
		request.setMethodType(OBHttpRequest.HttpMethod.GET);
		Bundle params = new Bundle();
		params.putString("FileNameToSavingDownloadedFile", filepath);
		request.setRequestParams(params);
		OBHttpResponse response = new OBHttpResponse();
		response.setResponseData(new Bundle());
		try {
			request.setServerURL(URLDecoder.decode(url_, "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		int noOfRepeatTimes = 3;
		while (true) {
			// Response data is cleared before each attempt so one attempt's leftovers are not read
			// by the next.
			response.getResponseData().clear();
			loader.doDownloadFile(request, response, false);
			if ((0 == response.getResultCode()) || (0 >= --noOfRepeatTimes)) {
				break;
			}
		}
		// 当重复三次还是失败，则返回false
		final boolean result = (0 == response.getResultCode());
		if (result) {
			// 播放
			Message message = new Message();
			message.obj = filepath;
			handler.sendMessage(message);
		}
		return result;
	}
	/**
	 * Carries the downloaded file path from the download thread to playSound.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			String fileName = (String) msg.obj;
			playSound(fileName);
		}

	};
	/**
	 * Shows the local reply count from onActivityCreated, including 0.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
				unhandletext.setVisibility(View.VISIBLE);
				unhandletext.setText(""+msg.arg1);
		}
	};
	/**
	 * 播放音频
	 * 
	 * @param fileName
	 *            音频文件路径
	 */
	private void playSound(String fileName) {
		// Plays only .amr files and returns early once onDestroy has released and nulled the
		// player. The duration label shows whole seconds followed by "°", so a 7500 ms clip shows
		// 7°. playState and the animation are reset by the completion listener.
		if (fileName.endsWith("amr")) {
			try {
				if (mediaPlayer == null) {
					return;
				}
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
					mediaPlayer.release();
				}
				mediaPlayer.setDataSource(fileName);
				mediaPlayer.prepare();
				sound_long.setText(Integer.parseInt(mediaPlayer.getDuration()
						/ 1000 + "") + "°");
				mediaPlayer.start();
				playState = true;
				animationDrawable.start();
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						if (playState) {
							playState = false;
							animationDrawable.stop();
						}
					}
				});
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Map lifecycle calls are forwarded only after initContent has found the MapView.
		if (map != null) {
			map.onResume();
		}
	}

	@Override
	public void onPause() {
		if (map != null) {
			map.onPause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Nulling the player makes any later playSound call, such as one arriving from a finished
		// download, return without playing.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (map != null) {
			map.onDestroy();
		}
		super.onDestroy();
	}

	/**
	 * Handles the share icon: builds the same road line as setValue plus the notes, copies it to
	 * the clipboard and opens the share dialog with a fixed title, that text, the first photo URL
	 * or null, and platformActionListener.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.shareIv:
				// 分享
				String roadName = ("".equals(tlkx.getRoadName()))?"无路线信息":tlkx
						.getRoadName();
				String share_text;
				try {
					share_text = roadName+" "+tlkx.getRoadDirection()+(("0").equals(tlkx.getLocation())?"":
						":"+
						Converter.FloatToMilestoneNo(Float.parseFloat(tlkx.getLocation())));
				} catch (NumberFormatException E) {
					E.printStackTrace();
					share_text = roadName+" "+tlkx.getRoadDirection()+(("0").equals(tlkx.getLocation())?"":":"+tlkx.getLocation());
				}
				
				share_text += "\n" + (("").equals(tlkx.getNotes())?"(无备注)":tlkx.getNotes());
				HashMap<String, Object> hmap = new HashMap<String, Object>();
				hmap.put("title", "快速巡查");
				hmap.put("share_text", share_text);
				ClipboardManager clipboard = (ClipboardManager) basicActivity
						.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(share_text);
				hmap.put("imageUrl", null);
				if (tlkx.getPhotoURLs() != null
						&& tlkx.getPhotoURLs().size() > 0) {
					hmap.put("imageUrl", new ArrayList<String>(
							tlkx.getPhotoURLs()).get(0));
				}
				hmap.put("platformActionListener", platformActionListener);
				showShareDialog(hmap);
				ShowMyToast("备注内容已复制,可粘贴使用");
				break;
			}
		}
	};
	/**
	 * Share callbacks: errors and cancels show a toast, and success only logs which of QQ, SMS or
	 * WeChat was used.
	 */
	private PlatformActionListener platformActionListener = new PlatformActionListener() {
		@Override
		public void onError(Platform platform, int action, Throwable throwable) {
			ShowMyToast("分享失败");
		}

		@Override
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> res) {
			Log.e(getRequestTag(), "分享成功");
			String platformName = platform.getName();
			if (platformName.equals(QQ.NAME)) {
				Log.e(getRequestTag(), "QQ");
			} else if (platformName.equals(ShortMessage.NAME)) {
				Log.e(getRequestTag(), "SMS");
			} else if (platformName.equals(Wechat.NAME)) {
				Log.e(getRequestTag(), "WeChat");
			}
		}

		@Override
		public void onCancel(Platform platform, int action) {
			ShowMyToast("已取消");
		}
	};
	
	/**
	 * Copies this record into a new DiseaseInfo and opens the disease form 500 ms later; without a
	 * road ID it only shows a toast. A location starting with K goes through
	 * Converter.MilestoneNoToFloat, other values are parsed as floats, and a parse failure leaves
	 * the start location unset. The record ID goes into Reportedpeople.
	 */
	private void getDiseaseInfo() {//将本条上报数据自动填入病害登记
		final DiseaseInfo diseaseInfo = new DiseaseInfo();
		if(!"".equals(tlkx.getRoadID())){
		diseaseInfo.setBHName("");
		diseaseInfo.setBHType("");
		diseaseInfo.setBHLYBS("1"); // 来源标识，1 为快速巡查
		diseaseInfo.setDJPerson(basicActivity.getUserInfo().getUserName());
		if(!"".equals(tlkx.getRoadID())){
			diseaseInfo.setRoadID(tlkx.getRoadID()); // 导入其他信息
		}
		if(!"".equals(tlkx.getRoadDirection())){
			diseaseInfo.setLXDirection(tlkx.getRoadDirection());
		}
		if(!"".equals(tlkx.getRoadName())){
			diseaseInfo.setLXName(tlkx.getRoadName());
		}
		if(!"".equals(tlkx.getLocation())){
			if(tlkx.getLocation().startsWith("K")){
				diseaseInfo.setStartLocation(Converter.MilestoneNoToFloat(tlkx.getLocation()));
			}else {
				try {
					diseaseInfo.setStartLocation(Float.parseFloat(tlkx.getLocation()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if(!"".equals(tlkx.getNumLatitude())){
			diseaseInfo.setNumLatitude(Double.parseDouble(tlkx.getNumLatitude()));
		}
		if(!"".equals(tlkx.getNumLongitude())){
			diseaseInfo.setNumLongitude(Double.parseDouble(tlkx.getNumLongitude()));
		}
		if(!"".equals(tlkx.getNotes())){
			diseaseInfo.setBHXCYY(tlkx.getNotes());
		}
		diseaseInfo.setOrganID(getUserInfo().getOrganID());
		diseaseInfo.setOrgStrucCode(getUserInfo().getOrganStrucCode());
		diseaseInfo.setReportedpeople(tlkx.getID());// 存快速巡查的主键
		Set<String> set = new HashSet<String>();//病害照片路径
		// For photo and video records, each cached .jpg in DOWNLOAD_PHOTO_DIR whose name starts
		// with the record ID is copied into APP_PHOTOS_DIR under the disease ID prefix, with the
		// file name picked by CommonMethod.getMinIndexFileName.
		if("1".equals(tlkx.getRecordType())||"2".equals(tlkx.getRecordType())){	//照片型 ，视频 
			final List<String> photoURLs = new ArrayList<String>(tlkx.getPhotoURLs());//图片或视频的网络路径
			File dir = Constants.DOWNLOAD_PHOTO_DIR;
			if (dir.exists() && dir.isDirectory()) {// 遍历缓存库地址下的这条id的照片的路径
				File[] files = dir.listFiles();
				for (File f : files) {
					if (f.isFile() && f.getName().startsWith(tlkx.getID())
							&& f.getName().toLowerCase().endsWith(".jpg")) {
						String fileName = CommonMethod .getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile()
								+ "/" + diseaseInfo.getBHDJID()+"_",".jpg");
						Util.copyFile(f.getAbsolutePath(), fileName);
						set.add(fileName);
					}
				}
			}
			// With no cached copy, a photo record saves its first network photo as <disease
			// ID>_1.jpg through ImageSave, and that path is added without waiting for the save to
			// finish.
			if (set.size() == 0&&"1".equals(tlkx.getRecordType())) {     //无本地缓存照片时从网络保存
				ImageSave is = new ImageSave(
						basicActivity,
						basicActivity.getWindowManager().getDefaultDisplay() .getWidth(),
						basicActivity.getWindowManager().getDefaultDisplay() .getHeight(), false,
						Constants.APP_PHOTOS_DIR.getAbsolutePath() + "/",
						diseaseInfo.getBHDJID()+"_1" + ".jpg");
				final String uriStr = photoURLs.get(0);
				is.execute(uriStr);// 替换快速巡检照片
				set.add(Constants.APP_PHOTOS_DIR.getAbsolutePath() + "/"
						+ diseaseInfo.getBHDJID() +"_1"+ ".jpg");
			}
			diseaseInfo.setPhotoURLs(set);// 设置病害的照片url
			}
			
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startFragment(new DiseaseDetaileRecordFragment(diseaseInfo,false), true,
						"DiseaseDetaileRecordFragment", getRequestTag());
			}
		}, 500);
	
		}else {
			Toast.makeText(basicActivity, "无路线信息，无法提取病害", Toast.LENGTH_LONG).show();
		}
	}
	
    /**
     * Writes one row to T_InsRoad_Main and one linked row to T_InsRoad_Detail, both with
     * UploadState 0, then opens the road-inspection form 500 ms later with matching in-memory
     * objects. Without a road ID it only shows a toast.
     */
    private void getInsRoadInfo() {//将本条上报数据自动填入道路巡查
		if(!"".equals(tlkx.getRoadID())){
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		final InsRoad_Main insRoadMain =new InsRoad_Main();
		// IDs are a random UUID wrapped in braces, for example {<uuid>}; the detail row refers
		// back to the main row through MainId.
		final String MainId = "{" + UUID.randomUUID().toString()+"}";
		ContentValues values = new ContentValues();
		values.put("Id",MainId );
		UserInfo userInfo = getUserInfo();
		values.put("UserId", userInfo.getUserID());
		values.put("UserName", userInfo.getUserName());
		values.put("OrganID", userInfo.getOrganID());
		values.put("OrgStrucCode", userInfo.getOrganStrucCode());
		values.put("RoadId", tlkx.getRoadID());
		values.put("RoadName", tlkx.getRoadName());
		// CompanyId is taken from the organ of the first matching road record and is left out when
		// no road matches.
		List<Object> list=basicActivity.getroadInfobyID(tlkx.getRoadID());
		if(list!=null&&list.size()>0){
			values.put("CompanyId",((RoadInfo)list.get(0)).getOrganID());
		}
		values.put("Direction", tlkx.getRoadDirection());
		values.put("StartLocation", tlkx.getLocation());
		// JD holds the longitude and WD the latitude, both stored as the record's strings.
		values.put("JD", tlkx.getNumLongitude());
		values.put("WD", tlkx.getNumLatitude());
		values.put("Matter", "其他");
		values.put("InsTime", tlkx.getRecordDate());
		values.put("InsPerson",tlkx.getUserName());
		values.put("UploadState",  0);
		// insert returns -1 on failure; the method then shows a retry toast and stops before
		// anything else is written or opened.
		long id = db.insert("T_InsRoad_Main", null, values);
		if (id == -1) {
			Toast.makeText(basicActivity, "数据提取异常，请重试!",
					Toast.LENGTH_SHORT).show();
			return;
		}
		insRoadMain.setId(MainId);
		insRoadMain.setDirection(tlkx.getRoadDirection());
		insRoadMain.setRoadId(tlkx.getRoadID());
		insRoadMain.setRoadName(tlkx.getRoadName());
		insRoadMain.setInsTime(tlkx.getRecordDate());
		insRoadMain.setStartLocation(tlkx.getLocation());
		//明细表中自动写值
		final InsRoad_Detail insRoadDetail =new InsRoad_Detail();
		final String id_ = "{" + UUID.randomUUID().toString()+"}";
		values = new ContentValues();
		values.put("MainId",MainId);
		values.put("InsTime", tlkx.getRecordDate());
		values.put("Problem", tlkx.getNotes());
		values.put("JD", tlkx.getNumLongitude());
		values.put("WD", tlkx.getNumLatitude());
		values.put("UploadState", 0);
		values.put("Result", 1);
		values.put("IsImportant", 0);
		values.put("ItemId", "");
		values.put("Item", "");
		values.put("Id", id_);
		// A failed detail insert stops here after the main row has already been written.
		id = db.insert("T_InsRoad_Detail", null, values);
		if (id == -1) {
			   Toast.makeText(basicActivity, "数据提取异常，请重试!",Toast.LENGTH_SHORT).show();
			   return;
		}
		Log.e(getRequestTag(),MainId);
		insRoadDetail.setId(id_);
		insRoadDetail.setInsTime(tlkx.getRecordDate());
		insRoadDetail.setMainId(MainId);
		Set<String> set = new HashSet<String>();
		// Cached photos are copied into APP_PHOTOS_DIR under the detail row's ID prefix, or for
		// photo records without a cached copy the first network photo is saved as <detail
		// ID>_1.jpg, as in getDiseaseInfo.
		if("1".equals(tlkx.getRecordType())||"2".equals(tlkx.getRecordType())){	//照片型 ，视频 
			final List<String> photoURLs = new ArrayList<String>(tlkx.getPhotoURLs());//图片或视频的网络路径
			File dir = Constants.DOWNLOAD_PHOTO_DIR;
			if (dir.exists() && dir.isDirectory()) {// 遍历缓存库地址下的这条id的照片的路径
				File[] files = dir.listFiles();
				for (File f : files) {
					if (f.isFile() && f.getName().startsWith(tlkx.getID())
							&& f.getName().toLowerCase().endsWith(".jpg")) {
						String fileName = CommonMethod .getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile()+ "/" + id_+"_",".jpg");
						Log.e(getRequestTag(), fileName);
						Util.copyFile(f.getAbsolutePath(), fileName);
						set.add(fileName);
					}
				}
			}
			if (set.size() == 0&&"1".equals(tlkx.getRecordType())) {     //无本地缓存照片时从网络保存
				ImageSave is = new ImageSave(
						basicActivity,
						basicActivity.getWindowManager().getDefaultDisplay() .getWidth(),
						basicActivity.getWindowManager().getDefaultDisplay() .getHeight(), false,
						Constants.APP_PHOTOS_DIR.getAbsolutePath() + "/",
						id_+"_1" + ".jpg");
				final String uriStr = photoURLs.get(0);
				is.execute(uriStr);// 替换快速巡检照片
				Log.e(getRequestTag(),Constants.APP_PHOTOS_DIR.getAbsolutePath() + "/"
						+ id_+"_1" + ".jpg");
				set.add(Constants.APP_PHOTOS_DIR.getAbsolutePath() + "/"
						+ id_ +"_1"+ ".jpg");
			}
		}
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startFragment(new ZhifajianchacopyFragment("道路巡查","road",true,MainId,insRoadMain,insRoadDetail), 
						true,"DiseaseDetaileRecordFragment", getRequestTag());
			}
		}, 500);
		}else {
			Toast.makeText(basicActivity, "无路线信息，无法提取巡查", Toast.LENGTH_LONG).show();
		}
	}
	@Override
	public String getRequestTag() {
		return "QuickCheckDetailFragment";
	}

	@Override
	protected int getTitleBarIdX() {
		return 0;
	}

}
