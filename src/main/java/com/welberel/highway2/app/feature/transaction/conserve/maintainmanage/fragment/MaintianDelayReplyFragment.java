/*
 * Lets a user ask for a delay on a maintenance record: pick a delay date, write a reason, attach
 * photos and submit, while a location fix fills in the road details. The title-bar submit button
 * checks the photo and B-grade rules, then `saveMaintaininfo` posts a delay-flag update through
 * Volley. Only when that post returns stateCode 1 does `save(1)` fill `rInfo` and start a
 * background thread running `uploadTableRecord`, which sends the photos and then the reply record,
 * reporting progress through `uploadhandler`. Photos go from `showPhtoes` to `onActivityResult`,
 * then `updateThread` compresses them and `handler` redraws the thumbnails. `rInfo`,
 * `mCurrentPhotoFileName` and `IsSetLocation` are shared across these paths.
 */
package com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.customview.datepick.DateTimePickDialogUtil;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.common.map.bo.AddTcpMsg;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.feature.tool.QuickConstructorFragment;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.maintaininterface.MaintainInterface;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.ReplyConstructInfo;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.gps.PositionUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Responses to requests sent through the base class come back in `ParserAndProcessData`, which
 * picks a branch from the "index" request parameter: 0 for the location lookup and 1 for the
 * law-enforcement check.
 */
public class MaintianDelayReplyFragment extends OBHttpCommFragement {

	
	/**
	 * Filled by `initMyLocation` with either "road stake direction" or the formatted place
	 * address.
	 */
	private EditText my_locate_edit;// 在线签到定位信息
	private EditText content_edit;// 现场问题描述

	/**
	 * Starts as today in `zDateFormat`. The B-grade check in the submit handler parses this text
	 * with `lookDateFormat`, so the text must fit that format or the check silently does nothing.
	 */
	private EditText et_delaytime;//延期开始时间

	/**
	 * Each state button carries its state name as a tag. `clickListener` highlights the chosen
	 * button and sets `rInfo`'s hftype.
	 */
	private Button goout_btn, start_btn, in_btn,maintian_btn;// 点击全程反应信息
	private Button re_locate;// 在线签到定位信息重新定位
	DateTimePickDialogUtil dateTimePicKDialog;
	private View save, upload, tackPic;// 保存、标签、拍照

	private  LinearLayout lvPhotoContainer;



	private LoadingDialog loadingDialog;
	/**
	 * Path of the photo currently being taken or copied. `showPhtoes`/`onActivityResult` write it
	 * and `updateThread` reads it, so only one photo can be in progress at a time.
	 */
	private String mCurrentPhotoFileName = null;
	private boolean isUpdate = false;
	/**
	 * Gates `savelog` and `noticeUpload` after a successful upload in `uploadTableRecord`.
	 */
	boolean islabelvisible = false;
	private LinearLayout state_lin;
	/**
	 * Defaults to true and only becomes false when the index-1 response reports iscontainzhifa as
	 * "false". While it is false, pressing `in_btn` marks the entry as needing no review.
	 */
	private boolean mHaveZhifa = true;//桥隧是否直发
	/**
	 * Rebuilt on every parsed location response. Each of the two arrays holds exactly one element:
	 * the road id here and the city below, either of which may be empty.
	 */
	private JSONArray jArrayRoad = null;
	private JSONArray jArraycity = null;
	private Location mLocation = null;
	private String  address = "";
	/**
	 * Stays false until a location response is parsed. While it is false, every location fix
	 * broadcasts the position and asks for milestone info again. `re_locate` sets it back to
	 * false.
	 */
	private boolean IsSetLocation=false;
	/*
	 * 显示标签界面时，如果流程走到途中，会有默认选中项
	 */
	private String stateStr = "进场";

	MaintainInterface maintainInterface;
	/**
	 * 标签/状态确认界面--【默认日期】
	 */
	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			dateTimePicKDialog = new DateTimePickDialogUtil(basicActivity,
					Constants.CHDateFormat.format(new Date()));
			if (v.getId() == R.id.et_delaytime) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					dateTimePicKDialog.dateTimePicKDialog(et_delaytime);
					dateTimePicKDialog.setMinDate(System.currentTimeMillis()-1000);//设置最小日期
				}
			}
			return false;
		}
	};

	/**
	 * 点击图片事件
	 */
	View.OnClickListener imageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showPhtoes();
		}
	};

	private MaintainDynamicInfo minfo;
	private ReplyConstructInfo rInfo;
	/**
	 * `minfo` and `maintainInterface` are only assigned when non-null. `rInfo` is kept only when
	 * `isKeepRept` is true; otherwise it stays null and `initContent` builds a fresh one. An empty
	 * `currentStateStr` keeps the default state "进场".
	 */
	public MaintianDelayReplyFragment(MaintainDynamicInfo minfo,ReplyConstructInfo rInfo,
									  boolean isKeepRept, String currentStateStr, Bundle extras, MaintainInterface maintainInterface) {
		super(R.layout.maintian_delay_reply_fragment,extras);
		if(minfo!=null){
			this.minfo=minfo;
		}
		if(maintainInterface!=null)
			this.maintainInterface=maintainInterface;

		
		if (isKeepRept) {
			this.rInfo = rInfo;// 保留施工信息
		}
		// 保留施工状态
		if (!"".equals(currentStateStr)) {
			Log.e(getRequestTag(), currentStateStr);
			this.stateStr = currentStateStr;
		}
		
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("回复");
		setMenuButtonIconDrawable(null);
		setMenuButtonText("提交");
		setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
			@Override
			public void onclick() {
				// Uses the non-short-circuit `&`, so both sides are always evaluated. Submission
				// is blocked only when no photo file exists for `rInfo`'s id and the type is
				// road-related or A-grade. Other types may submit without photos.
				if(!(_getUploadFilesBYID(rInfo.getID()).size()>0) &(minfo.getSGType().equals("涉路施工") ||minfo.getSGType().equals("A级养护施工")))
				{
					ShowMyToast("请提交延期许可证附件照片！");
				}else {
					// For B-grade work the delay may run past the planned end by at most 30% of
					// the planned span. Example: start day 1, end day 11 gives a 10-day span and a
					// 3-day limit; a delay date of day 15 is 4 days past the end, so the toast is
					// shown. A parse failure is only printed, and nothing is saved.
					if (minfo.getSGType().equals("B级养护施工")) {
						try {
							Date dateStart = Constants.lookDateFormat.parse(minfo.getStartDate());
							Date dateEnd = Constants.lookDateFormat.parse(minfo.getEndDate());

							double dateX1 = (dateEnd.getTime() - dateStart.getTime()) * 0.3;
							Date dateNow = Constants.lookDateFormat.parse(et_delaytime.getText().toString().trim());
							if (dateNow.getTime() - dateEnd.getTime() > dateX1) {
								ShowMyToast("B级养护施工延期工期不能超过30%！");
							} else {
								saveMaintaininfo();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						saveMaintaininfo();
					}
				}
			}
		});

	}

	@Override
	protected void initContent() {
		super.initContent();
		loadingDialog=new LoadingDialog(basicActivity,R.style.MyDialog1, basicActivity);
		state_lin=(LinearLayout)findViewByID(R.id.state_lin);
		my_locate_edit = (EditText) findViewByID(R.id.my_locate_edit);
		content_edit=(EditText) findViewByID(R.id.content_edit);

		in_btn = (Button) findViewByID(R.id.in_btn);
		in_btn.setTag("进场");
		in_btn.setOnClickListener(clickListener);
		start_btn = (Button) findViewByID(R.id.start_btn);
		start_btn.setTag("开始施工");
		start_btn.setOnClickListener(clickListener);
		maintian_btn = (Button) findViewByID(R.id.maintian_btn);
		maintian_btn.setTag("施工中");
		maintian_btn.setOnClickListener(clickListener);
		goout_btn = (Button) findViewByID(R.id.goout_btn);
		goout_btn.setTag("撤场");
		goout_btn.setOnClickListener(clickListener);

		re_locate = (Button) findViewByID(R.id.re_locate);
		re_locate.setOnClickListener(clickListener);
		lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);

		save=findViewByID(R.id.save);
		save.setOnClickListener(clickListener);
		upload = findViewByID(R.id.upload);
		upload.setOnClickListener(clickListener);
		tackPic = findViewByID(R.id.take_pic);
		tackPic.setOnClickListener(clickListener);

		et_delaytime= (EditText) findViewByID(R.id.et_delaytime);
		et_delaytime.setOnTouchListener(onTouchListener);
		et_delaytime.setText( Constants.zDateFormat.format(new Date()));
		// Location results arrive asynchronously through `locationListener` and `initMyLocation`,
		// which write the road fields into `rInfo`.
		initlatlng();
		// A new reply record is stamped with the current user, organization and record date. FID
		// links it to the maintenance record when `minfo` is present.
		if (rInfo == null) {
			rInfo = new ReplyConstructInfo();
			rInfo.setUserID(getUserInfo().getUserID());
			rInfo.setUserName(getUserInfo().getUserName());
			rInfo.setOrganID(getUserInfo().getOrganStrucCode());
			rInfo.setOrganName(getUserInfo().getOrganName());
			rInfo.setRecordDate(Constants.zDateFormat.format(new Date()));
			if (minfo != null)
			rInfo.setFID(minfo.getID());
		}
		// Hidden because submission goes through the title-bar menu button instead.
		findViewByID(R.id.layout_menu_bottom).setVisibility(View.GONE);

		//初始化照片列表
		final ArrayList<String> list = new ArrayList<>();
		// The grid starts from an empty list. `handler` later refills it from the photo files on
		// disk.
		lvPhotoContainer.removeAllViews();
		init9addImageUI(lvPhotoContainer,list,imageClickListener);
	}

	/**
	 * 标签确认界面
	 */
	private void initBiaoqianSet() {
		// 只有当上报过施工信息的，才允许标签确认
		if ("True".equals(minfo.getSubmitToGo())) {

			// 查询该路段是否包含执法单位
			JSONObject oParam = new JSONObject();
			JSONArray oArrayParam = new JSONArray();
			try {
				oArrayParam.put(minfo.getRoadID());
				float fStartMilestoneNo = 0;
				float fEndMilestoneNo = 0;
				// 起始桩号是k类型
				if (!TextUtils.isEmpty(minfo.getStartLocation())) {
					if (minfo.getStartLocation().startsWith("K")) {
						try {
							fStartMilestoneNo = Converter
									.MilestoneNoToFloat(minfo.getStartLocation());
						} catch (Exception e) {
						}
					}
					// 起始桩号 直接是数值型
					else {
						try {
							fStartMilestoneNo = Float.valueOf(minfo
									.getStartLocation());
						} catch (Exception e) {
						}
					}
				}
				if (!TextUtils.isEmpty(minfo.getEndLocation())) {
					if (minfo.getEndLocation().startsWith("K")) {
						try {
							fEndMilestoneNo = Converter
									.MilestoneNoToFloat(minfo.getEndLocation());
						} catch (Exception e) {
							fStartMilestoneNo = 0;
						}
					}
					// 结束桩号 直接是数值型
					else {
						try {
							fEndMilestoneNo = Float.valueOf(minfo
									.getEndLocation());
						} catch (Exception e) {
						}
					}
				}
				// The parameter array order is road id, start milestone, end milestone.
				oArrayParam.put(fStartMilestoneNo);
				oArrayParam.put(fEndMilestoneNo);

				oParam.put("incpic", 0);
				oParam.put("Parameter", oArrayParam);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Request index 1 is answered in the case 1 branch of `ParserAndProcessData`, which
			// may clear `mHaveZhifa`.
			sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(),
					oParam, 1, ServerInfo.get_IsHave_ZFOrgan, getRequestTag());

			// "开始施工" and "撤场" hide the other buttons before selecting their own. "施工中" only
			// disables `in_btn`. "无标签" clears `stateStr` and hides all four buttons. An unmatched
			// state selects nothing.
			switch (stateStr) {
				case "进场":
					in_btn.performClick();
					break;
				case "开始施工":
					in_btn.setEnabled(false);
					in_btn.setVisibility(View.GONE);
					maintian_btn.setEnabled(false);
					maintian_btn.setVisibility(View.GONE);
					goout_btn.setEnabled(false);
					goout_btn.setVisibility(View.GONE);
					start_btn.performClick();
					break;
				case "施工中":
					in_btn.setEnabled(false);
					maintian_btn.performClick();
					break;
				case "撤场":
					in_btn.setEnabled(false);
					in_btn.setVisibility(View.GONE);
					start_btn.setEnabled(false);
					start_btn.setVisibility(View.GONE);
					maintian_btn.setEnabled(false);
					maintian_btn.setVisibility(View.GONE);
					goout_btn.performClick();
					break;
				case "无标签":
					stateStr = "";
					in_btn.setVisibility(View.GONE);
					start_btn.setVisibility(View.GONE);
					maintian_btn.setVisibility(View.GONE);
					goout_btn.setVisibility(View.GONE);
					break;
			}
			} else {
			ShowMyToast("当前施工信息未上报信息");
		}
	}

	@Override
	protected OBHttpCommFragement.DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
		DataResult result = DataResult.DR_NORMAL_DATA;
		Bundle requestParams = request.getRequestParams();
		int index = requestParams.getInt("index");

		switch (index) {
			case 0:// 定位
				result = initMyLocation(request, response);
				break;
			// 是否包含执法单位
			case 1:
				String strGetRoadEvent = response.getResponseData().getString(
						"ResponseMsg");
				Log.e("ParserAndProcessData" + index, strGetRoadEvent);
				// 将结果转换成Json数据记录数组
				JSONArray jRecords = getResultContent(response);
				// When the reply holds no result records, the request is reported as
				// `DR_EMPTY_DATA_RECORD` and `mHaveZhifa` is left unchanged.
				if (jRecords == null) {
					return DataResult.DR_EMPTY_DATA_RECORD;
				}
				try {
					if (jRecords.length() > 0) {
						JSONObject jRet = jRecords.getJSONObject(0);
						// Only the first record is read. Only "false" (in any letter case, after
						// trimming) changes the flag; nothing here sets it back to true.
						String state = jRet.optString("iscontainzhifa").trim();
						if (state.equalsIgnoreCase("false")) {
							mHaveZhifa = false;
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
		return result;
	}

	private OBHttpCommFragement.DataResult initMyLocation(OBHttpRequest request,
														  OBHttpResponse response) {
		OBHttpCommFragement.DataResult result = OBHttpCommFragement.DataResult.DR_NORMAL_DATA;

		try {
			String strGetLatLong = response.getResponseData().getString(
					"ResponseMsg");
			JSONObject jRet = new JSONObject(strGetLatLong);
			String strAddress = "";
			String RoadId = "";
			// The test is a substring match on the whole serialized JSON, so when both "Road" and
			// "Place" appear, the Road branch wins.
			if (jRet.toString().indexOf("Road") > -1) {
				// 道路信息
				JSONObject jRoad = jRet.getJSONObject("Road");
				String strStake = jRoad.getString("Stake");
				String strDirection = jRoad.getString("RoadDirection");
				strAddress = jRoad.getString("RoadName");
				RoadId = jRoad.getString("Roadid");
				my_locate_edit.setText(strAddress+" " +strStake+" "+strDirection);
				// Only the Road branch fills `rInfo`. A Place-only answer changes just the
				// displayed text.
				rInfo.setRoadID(RoadId);
				rInfo.setRoadName(strAddress);
				rInfo.setDirection(strDirection);
				rInfo.setStartLocation(strStake);
				GlobalData.getInstance().setNowAddress(strAddress + " " +strStake+" "+strDirection,strAddress);
			} else if (jRet.toString().indexOf("Place") > -1) {
				JSONObject jPlace = jRet.getJSONObject("Place");
				strAddress = jPlace.getString("formatted_address");
				my_locate_edit.setText(strAddress);

			}
			// Set before the client is released. `onResume` or `re_locate` will later create a
			// fresh client through `initlatlng`.
			IsSetLocation=true;
			if (aMapLocationClient != null) {
				aMapLocationClient.stopLocation();
				aMapLocationClient.onDestroy();
				aMapLocationClient = null;
			}
			String city = "";
			if (jRet.toString().indexOf("Place") > -1) {
				Object objcity = jRet.getJSONObject("Place")
						.getJSONObject("addressComponent").get("city");
				// The city comes from Place.addressComponent.city with every "市" character
				// removed. It stays empty when the response has no Place.
				city = objcity.toString().replace("市", "");
			}

			jArrayRoad = new JSONArray();
			jArrayRoad.put(RoadId);
			jArraycity = new JSONArray();
			jArraycity.put(city);

		} catch (Exception e) {
			result = OBHttpCommFragement.DataResult.DR_INVALID_DATA_FRORMAT;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Converts the GCJ-02 fix to WGS-84 and overwrites the fix's own coordinates with the result.
	 * Fixes whose converted latitude or longitude is not positive are ignored entirely.
	 */
	private AMapLocationListener locationListener = new AMapLocationListener() {

		// 定位监听
		public void onLocationChanged(AMapLocation location) {
			Gps gp84 = PositionUtil.gcj_To_Gps84(location.getLatitude(),
					location.getLongitude());
			if (gp84.getWgLat() > 0 && gp84.getWgLon() > 0) {
				Log.e(getRequestTag(), "onLocationChanged" + location.getCity());
				mLocation = location;

				mLocation.setLatitude(gp84.getWgLat());
				mLocation.setLongitude(gp84.getWgLon());
				address = location.getAddress();

				GlobalData.getInstance().setNowLatLong(
						mLocation.getLatitude() + "",
						mLocation.getLongitude() + "",
						Constants.lookDateFormat.format(new Date()));
				try {
					//第一次定位发送状态
					if (!IsSetLocation) {
						AddTcpMsg ad = new AddTcpMsg();
						ad.setAction("3");
						ad.setUserID(GlobalData.getInstance().getUserInfo().getUserID());
						ad.setJD(mLocation.getLongitude());
						ad.setWD(mLocation.getLatitude());
						byte[] msg = ad.toJson().toString().getBytes();
						Intent intent = new Intent("InputService.SENDMSG");
						Bundle bundle = new Bundle();
						bundle.putByteArray("msg", msg);
						intent.putExtras(bundle);
						basicActivity.sendBroadcast(intent);
						initialMilestoneInfo(mLocation, (OBHttpCommProvider) getOBHttpCommProvider(), 0, aMapLocationClient);// 获取定位成功后，请求所属的省，市，路，里程
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

	};
	private AMapLocationClient aMapLocationClient;

	/**
	 * Creates and starts a client only when none exists, so calling it repeatedly while a client
	 * runs only matters through the `IsSetLocation` reset done by callers.
	 */
	private void initlatlng() {
		Log.e(getRequestTag(), "定位");
		if (aMapLocationClient == null) {
			aMapLocationClient = getAMapLocationClient(locationListener, 1000);
			aMapLocationClient.setLocationListener(locationListener);
			aMapLocationClient.startLocation();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		initlatlng();
	}

	@Override
	public void onDestroy() {
		if(aMapLocationClient!=null){
			aMapLocationClient.stopLocation();
			aMapLocationClient.onDestroy();
			aMapLocationClient=null;
		}

		super.onDestroy();
	}

	// 标签界面，启用标签按钮的点击事件
	private View.OnClickListener clickListener = new View.OnClickListener(){
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.in_btn:
					if ("True".equals(minfo.getSubmitToGo())) {
						in_btn.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.yuan_sousuo));
						start_btn.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.yuan));
						maintian_btn.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.yuan));
						goout_btn.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.yuan));
						rInfo.setHftype("上报信息");
						if (!mHaveZhifa)
							rInfo.setState("进场无需审核");

					} else {
						ShowMyToast( "施工信息未上报，无法进场") ;
					}
					break;
				case R.id.start_btn:
					if ("True".equals(minfo.getSubmitToGo())) {
						in_btn.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.yuan));
						start_btn.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.yuan_sousuo));
						maintian_btn.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.yuan));
						goout_btn.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.yuan));
						rInfo.setHftype("开始施工");
					} else {
						ShowMyToast( "进场申请未提交，无法开始") ;
					}
					break;
				case R.id.maintian_btn:
					if ("True".equals(minfo.getIfqr())) {
						in_btn.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.yuan));
						start_btn.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.yuan));
						maintian_btn.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.yuan_sousuo));
						goout_btn.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.yuan));
						rInfo.setHftype("施工中");
					} else {
						ShowMyToast( "进场未确认，无法开始施工") ;
						in_btn.performClick();
					}
					break;
				case R.id.goout_btn:
					if ("True".equals(minfo.getIfqr())) {
						in_btn.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.yuan));
						start_btn.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.yuan));
						maintian_btn.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.yuan));
						goout_btn.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.yuan_sousuo));
						rInfo.setHftype("撤场确认");
					} else {
						ShowMyToast( "进场未确认，无法撤场") ;
						in_btn.performClick();
					}
					break;

				case R.id.re_locate:
					IsSetLocation=false;
					initlatlng();//重新定位里程信息
					break;
				case R.id.upload:
					// Both upload and save require at least one photo file named for `rInfo`'s id.
					// Upload marks the record as uploaded (state 1); save marks it as local only
					// (state 0).
					if (_getUploadFilesBYID(rInfo.getID()).size() >0) {
						upload() ;
					}else{
						ShowMyToast( "请上传一张照片！");
					}
					break;

				case R.id.take_pic:
					showPhtoes();
					break;
					case R.id.save:
						if (_getUploadFilesBYID(rInfo.getID()).size() >0) {
							try {//将回复输入的内容保存进对象
								save(0);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else{
							ShowMyToast( "请上传一张照片！");
						}
					break;
			}
		}
	};

	public void saveMaintaininfo(){
		//更改数据库状态
		if( content_edit.getText().toString().trim().length()<=0){
			showCommonToast("请填写申请延期理由");
			return;
		}
		JSONObject oData = new JSONObject();
		try {
			oData.put("id", minfo.getID());
			oData.put("YQZT", 1);
			oData.put("YQGSQR", 0);
			oData.put("YQZFQR", 0);
			oData.put("YQSJ", et_delaytime.getText().toString().trim());
		} catch (Exception e) {
		}
		JSONObject oMain = JsonUtils.touploadJsonObject(oData, MaintainDynamicInfo.TABLE_NAME, 1);
		String  sub=oMain.toString();
		String myStrBase64 ="";

		myStrBase64=JsonUtils.toBase64(sub);
		Log.e(getRequestTag(),myStrBase64);
		CustomStringRequest stringRequest = new CustomStringRequest(
				ServerInfo.SERVER_UPLOAD_DATA_SAP, myStrBase64,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String s) {
						Log.e(getRequestTag(),s);
						// 将结果转换成Json数据
						JSONObject jRet = null;
						try {
							jRet = new JSONObject(s);
							// A reply without stateCode shows "保存失败". A reply with stateCode other
							// than 1 shows nothing, and the reply record is not uploaded.
							if(jRet.toString().contains("stateCode")){
								if(jRet.optInt("stateCode")==1)
									try {//将回复输入的内容保存进对象
										save(1);
									} catch (Exception e) {
										e.printStackTrace();
									}
							}else{
								Toast.makeText(basicActivity, "保存失败", Toast.LENGTH_SHORT).show();
							}



						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(basicActivity, "保存失败", Toast.LENGTH_SHORT).show();
			}
		});
		// The request is registered under this fragment through `ApiClient`.
		ApiClient.getInstance().addRequest(MaintianDelayReplyFragment.this, stringRequest);

	}





	/**
	 * Overwrites hftype with "申请延期" whatever state button was chosen. NR is "延期时间：<date>", a
	 * newline, then "延期原因：<reason>". The upload runs on a new thread because `uploadTableRecord`
	 * makes blocking HTTP calls; screen updates go through `uploadhandler`.
	 */
	private void save(int uploadState) throws JSONException {//将回复输入的内容保存进对象


		rInfo.setNR("延期时间：" + et_delaytime.getText().toString().trim()+"\n延期原因："+content_edit.getText().toString());
		rInfo.setUploadState(uploadState);
		rInfo.setHftype("申请延期");
		new Thread(new Runnable() {
			@Override
			public void run() {
				uploadTableRecord();
			}
		}).start();
	}

	// 上传数据记录
	private boolean uploadTableRecord() {
		boolean isSuc = false;// 返回值，指示是否上传成功

		Message msg1 = new Message();
		msg1.what = 0;
		msg1.obj = "开始上传数据";
		uploadhandler.sendMessage(msg1);
		try {
			JSONObject oData = rInfo.toJson();
			// 上传主表
			OBHttpRequest requestMain = new OBHttpRequest();
			requestMain.setLoopBack(false);
			requestMain.setMethodType(OBHttpRequest.HttpMethod.POST);
			requestMain.setServerURL(ServerInfo.SERVER_UPLOAD_DATA_SAP);
			requestMain.setJsonString(oData.toString());
			OBHttpResponse responseMain = null;
			Log.i(getClass().getName().toString(),
					"----" + oData.toString() + "-----"
							+ ServerInfo.SERVER_UPLOAD_DATA_SAP);

			// 上传图片
			Set<String> fileSet = _getUploadFilesBYID(rInfo.getID());
			List<String> fileList = new ArrayList<String>(fileSet);
			if (fileList.size() > 0) {
				isSuc = uploadFiles();
				Log.e("上传结果", isSuc + "");
			}
			// 没有附件或附件全部上传成功时，上传主表信息
			if (fileList.size() == 0 || isSuc) {
				responseMain = new OBHttpResponse();
				responseMain.setResponseData(new Bundle());
				OBHttpRequestSender requestSender = new OBHttpRequestSender(null);
				// Reset here so a successful photo upload alone can't count as success for the
				// record post.
				isSuc = false;
				requestSender.doPost(requestMain, responseMain, false);
				if (responseMain.getResultCode() == 0) {
					JSONObject jResponseMsg = new JSONObject(responseMain
							.getResponseData().getString("ResponseMsg"));
					String mErrorMsg = jResponseMsg.getString("stateMessage")
							+ "(结果码："
							+ jResponseMsg.getInt("stateCode")
							+ ")";

					Log.e("mErrorMsg", mErrorMsg);
					Log.i("FSLog", mErrorMsg);
					if (jResponseMsg.getInt("stateCode") == 1)
						isSuc = true;

				} else {
					isSuc = false;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		Message msg = new Message();
		if (isSuc) {

			msg.what = 1;
			msg.obj = "上传成功!";
			uploadhandler.sendMessage(msg);
			// Logging and notification happen only on success and only while `islabelvisible` is
			// set.
			if (islabelvisible) {
				savelog(rInfo.getHftype(), rInfo.getNR());
				noticeUpload();
			}

		} else {
			msg.what = 1;
			msg.obj = "上传出错!";
			uploadhandler.sendMessage(msg);
		}
		return isSuc;
	}

	/**
	 * `img_upload_index` is set to the file count at the start of each `uploadFiles` call;
	 * `img_upload_suc` is incremented once per file the server accepts.
	 */
	private int img_upload_index = 0;// 待上传的图片数
	private int img_upload_suc = 0; // 已经成功上传的图片数

	/*
	 * 上传附件
	 */
	private boolean uploadFiles() {
		boolean isSuc = true;
		String mErrorMsg = "记录关联文件上传成功！";
		Set<String> fileSet = _getUploadFilesBYID(rInfo.getID());
		List<String> fileList = new ArrayList<String>(fileSet);
		img_upload_index = fileList.size();
		if (fileList.size() > 0) {
			int icount = 0;
			for (String sFile : fileList) {
				icount++;
				File file = new File(sFile);
				Message msg1 = new Message();
				msg1.what = 0;
				msg1.obj = "上传第" + icount + "/" + fileList.size() + "张照片";
				uploadhandler.sendMessage(msg1);
				Log.e("上传文件", file.getName());
				OBHttpRequest request = new OBHttpRequest();
				request.setLoopBack(false);
				request.setMethodType(OBHttpRequest.HttpMethod.UPLOAD_FILE);
				request.setServerURL(ServerInfo.SERVER_UPLOAD_FILE_SAP);
				String faname = file.getName();
				// The request tag is the third "_"-separated part of the file name, up to its
				// first dot. For example, "a_b_c.jpg" gives "c". Names with fewer than three parts
				// get no tag.
				String[] aname = faname.split("_");
				if (aname.length >= 3) {
					String tagPart = aname[2];
					String idString = tagPart.substring(0, tagPart.indexOf("."));
					Log.e("上传附件照片", faname + "---------" + idString);
					request.setTag(idString);
				}
				Bundle mParams = new Bundle();
				mParams.putString("FileNameToBeUploading", file.toString());
				request.setRequestParams(mParams);
				OBHttpResponse mResponse = new OBHttpResponse();
				mResponse.setResponseData(new Bundle());

				OBHttpRequestSender mRequestSender = new OBHttpRequestSender(
						null);
				mRequestSender.doUploadFile(request, mResponse, false);
				if (mResponse.getResultCode() == 0) {
					try {
						JSONObject jResponseMsg = new JSONObject(mResponse
								.getResponseData().getString("ResponseMsg"));
						// 服务器端返回上传成功
						if (jResponseMsg.getInt("stateCode") == 1) {
							file.delete();
							img_upload_suc++;
						} else {
							isSuc = false;
							mErrorMsg = "记录关联文件上传失败！";
						}
					} catch (Exception e) {
						e.printStackTrace();
						isSuc = false;
						mErrorMsg = "记录关联文件上传失败！";
					}
				} else {
					try {
						mErrorMsg = mResponse.getResponseData().getString(
								"ResponseMsg");
					} catch (Exception e2) {
					}
					if (mErrorMsg == null || mErrorMsg.length() <= 0) {
						mErrorMsg = "数据通信失败！(错误码："
								+ mResponse.getResultCode() + ")";
					}
					isSuc = false;
				}
				Log.d("图片上传结果", mErrorMsg);
			}

		}
		return isSuc;
	}

	// 保存日志
	public void savelog(String selectStr, String currentStr) {
		if (QuickConstructorFragment.mMilestoneInfo == null) {
			QuickConstructorFragment.mMilestoneInfo = new MilestoneInfo();
			QuickConstructorFragment.mMilestoneInfo.setLongitude(Double
					.parseDouble(minfo.getNumLongitude()));
			QuickConstructorFragment.mMilestoneInfo.setLatitude(Double
					.parseDouble(minfo.getNumLatitude()));
			QuickConstructorFragment.mMilestoneInfo
					.setRoadDirection((minfo.getDirection()
							.contains("下行方向")) ? 0 : 1);
			QuickConstructorFragment.mMilestoneInfo.setRoadId(minfo.getRoadID());
			QuickConstructorFragment.mMilestoneInfo.setRoadName(minfo.getRoadName());
			QuickConstructorFragment.mMilestoneInfo.setMilestoneNo(Converter
					.MilestoneNoToFloat(minfo.getStartLocation())); // 起始里程数
		}
		// One brace-wrapped random UUID links the main log record to its child record.
		String pID = "{" + UUID.randomUUID().toString() + "}";

		// 记录主表
		boolean isLogMainSuc = saveLogmain(
				QuickConstructorFragment.mMilestoneInfo, "施工信息管理"
						+ selectStr, "施工信息管理", pID);
		Log.i(getRequestTag(), "isok" + isLogMainSuc);

		// 记录子表信息
		String sContent = Constants.CHDateFormat.format(new Date()) + ","
				+ getUserInfo().getUserName() + "对"
				+ minfo.getDJDatetime() + "发生在"
				+ QuickConstructorFragment.mMilestoneInfo.getRoadName()
				+ "路" + minfo.getDirection()
				+ minfo.getStartLocation()
				+ "桩号、" + minfo.getObjectType()
				+ "类型的施工进行了" + selectStr + "确认," + selectStr + "确认情况为："
				+ currentStr;
		boolean isLogChildSuc = saveLogchild(
				QuickConstructorFragment.mMilestoneInfo, selectStr,
				Constants.zDateFormat.format(new Date()), pID, minfo.getID(),
				sContent);

		Log.i(getRequestTag(),"isok1" + isLogChildSuc + sContent);
	}

	/**
	 * 上传
	 */
	private void upload() {
		try {//将回复输入的内容保存进对象
			save(1);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Index 2 ("取消") does nothing beyond closing the dialog. A camera photo is named by
	 * `getMinIndexFileName` from the photos directory, `rInfo`'s id plus "_", and ".jpg".
	 */
	public void showPhtoes() {
		String[] strs = new String[] { "照相", "相册", "取消" };

		new AlertDialog.Builder(basicActivity).setItems(strs, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 选择的是“拍照”
				if (which == 0) {
					mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(
							Constants.APP_PHOTOS_DIR.getAbsoluteFile()
									+ "/"
									+ rInfo.getID()
									+ "_", ".jpg");
					takePhoto(mCurrentPhotoFileName);
				} else if (which == 1) {
					// 选择的是“相册”
					takeXiangce();
				}
			}
		}).create().show();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
			try {
				ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
				exif.setAttribute(ExifInterface.TAG_DATETIME,
						Mydata.mDateFormat.format(new Date()));
				exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
				exif.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("Action===>", Thread.currentThread().getId() + "");
			// Compression and the thumbnail refresh happen in `updateThread`, which signals
			// `handler` when it is done.
			handler.post(updateThread);
		} else if (requestCode == REQUEST_CODE_TAKE_XIANGCE) {
			if (data != null) {

				Uri mUri = data.getData();
				String mPath = Constants.getRealPathFromURI(mUri,basicActivity);
				Util mUtil = new Util(basicActivity);
				mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(
						Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/"
								+ rInfo.getID() + "_", ".jpg");
				Util.copyFile(mPath, mCurrentPhotoFileName);
				// 拍照日期
				try {
					ExifInterface exif = new ExifInterface(
							mCurrentPhotoFileName);
					exif.setAttribute(ExifInterface.TAG_DATETIME,
							Mydata.mDateFormat.format(new Date()));
					exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
					exif.saveAttributes();
				} catch (IOException e) {
					e.printStackTrace();
				}
				Log.i("Action===>", Thread.currentThread().getId() + "");
				handler.post(updateThread);
			}
		}

	}

	/**
	 * `arg1` 100 comes only from `updateThread`. The grid is rebuilt from the files currently on
	 * disk for `rInfo`'s id, so deleted or uploaded photos disappear from it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 == 100) {

				Set<String> fileSet = _getUploadFilesBYID(rInfo.getID());
				ArrayList<String> fileList = new ArrayList<String>(fileSet);
				// 添加照片
				lvPhotoContainer.removeAllViews();
				init9addImageUI(lvPhotoContainer, fileList,
						imageClickListener);
			}
		}
	};
	// 线程，用于压缩图片
	Runnable updateThread = new Runnable() {
		@Override
		public void run() {
			System.out.println("压缩路径===" + mCurrentPhotoFileName);
			File f = new File(mCurrentPhotoFileName);
			if (f.exists()) {
				try {
					int degree = PhotoProcesser
							.readPictureDegree(mCurrentPhotoFileName);
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inTempStorage = new byte[(int) f.length()];
					opts.inSampleSize = 2;
					Bitmap bitmap = BitmapFactory.decodeFile(
							mCurrentPhotoFileName, opts);
					Bitmap bitmap1 = PhotoProcesser.rotaingImageView(degree,
							bitmap);
					if (bitmap1 == null) {
						return;
					}
					// 将图片写回本地文件
					BufferedOutputStream bos = new BufferedOutputStream(
							new FileOutputStream(f));
					bitmap1.compress(Bitmap.CompressFormat.JPEG,
							Constants.PHOTO_COMPRESS_QULIATY, bos);

					bos.flush();
					bos.close();
					Message msg = handler.obtainMessage();
					msg.arg1 = 100;
					handler.sendMessage(msg);

				} catch (Exception e) {
					Log.e("压缩图片出错", mCurrentPhotoFileName+"");
					e.printStackTrace();

				}
			}
		}
	};


	/**
	 * Each message replaces the dialog with a new text from `msg.obj`. `what` 0 is a progress
	 * step; `what` 1 is the final result, which dismisses the dialog and calls `back()` after 1000
	 * ms.
	 */
	Handler uploadhandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (loadingDialog != null) {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
			loadingDialog.show();
			loadingDialog.setMessege(msg.obj.toString());
			switch (msg.what) {

				case 0:
					break;
				case 1:
					new Handler().postDelayed(new Runnable() {
						public void run() {
							loadingDialog.dismiss();
							back();
						}
					}, 1000);
					break;
			}
		}
	};
	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

	@Override
	public String getRequestTag() {
		return ("MaintianReplyFragment");
	}

}
