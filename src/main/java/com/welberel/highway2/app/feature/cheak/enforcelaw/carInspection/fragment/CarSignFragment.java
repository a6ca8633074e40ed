/*
 * Records one vehicle inspection sign-off, either passenger or freight, as a row in
 * T_LawOpt_SignInfo, and can also edit an existing record. The shared signInfo object is the hub
 * of the screen. For a new record initView builds it from the user's profile; for an edited record
 * it is the object passed in. Radio-group listeners write choices straight into it, and save
 * copies the text fields into it. Server replies all arrive in ParserAndProcessData and are told
 * apart by the "index" request parameter: 1 fills the checkpoint spinner, 2 resolves the current
 * place, 3 shows the car number and 4 shows the driver name. Car and driver are picked in
 * CarAddFragment, which calls back chooseCarDriverSucc. Photos are named after signInfo's id, then
 * rotated and recompressed before a thumbnail is shown.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.ZFCheckFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo.DriverInfo;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo.SignInfo;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo.XingshiZheng;
import com.welberel.highway2.app.feature.cheak.enforcelaw.log.bo.T_Log_Main;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.Utility;
import com.welberel.highway2.app.util.gps.PositionUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 执法检查 签单
 *
 */
public class CarSignFragment extends OBHttpCommFragement implements
		ChooseCarListenner {
	private View take_pic, save, upload;
	private LinearLayout keyun_lin,choose_car_driver_lin;
	private RadioGroup rb_weizhang_group, rb_shebei_group,rg_signType,rb_important_group;
	private RadioButton rb_keyun, rb_huoyun, rb_weizhang_shi, rb_weizhang_fou,
			rb_shebei_shi, rb_shebei_fou,rb_important_shi,rb_important_fou;
	private TextView tv_driver, tx_carnum;
	private LinearLayout lvPhotoContainer;


	/**
	 * True when an existing SignInfo is being edited. It decides whether save calls update or
	 * insert, and whether the form is reset or the screen closed afterwards.
	 */
	private boolean isUpdate = false;
	private SignInfo signInfo = null;

	/**
	 * Check type in the form's coding: "0" is passenger and "1" is freight. It is kept beside
	 * signInfo because it is also handed to CarAddFragment when a car is picked.
	 */
	private String signType = "0";

	private EditText signperson_edit, et_road_start, et_road_end, et_fromsite,
			et_fromcount, et_signcount, et_weizhangtyoe, et_xingzheng, et_chuli,linshi_add;

	/**
	 * inInfo is kept only in update mode. Otherwise it is ignored, and initView creates a fresh
	 * SignInfo.
	 */
	public CarSignFragment(boolean isUpdate, SignInfo inInfo) {
		super(R.layout.tl_carsign_fragment, null);
		this.isUpdate = isUpdate;
		if (isUpdate)
			signInfo = inInfo;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("运政检查");

		setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {

			@Override
			public void onclick() {
				exitClicked();
			}
		});
		
		// Relies on rb_important_shi having been bound by initContent. When the inspection set
		// chosen in ZFCheckFragment contains "执法车辆检查", the "important" option is pre-checked.
		if (ZFCheckFragment.importantset != null) {
			for (String str : ZFCheckFragment.importantset) {
				
				if (str.equals("执法车辆检查")) {
					// Through the group listener installed in initContent, checking this also
					// writes 1 into signInfo's important flag.
					rb_important_shi.setChecked(true);
				}
			}
		}
	}

	/**
	 * 日志主表和子表相关
	 */

	private T_Log_Main log_main = null;
	/**
	 * Path of the photo currently being taken or copied. It is shared by showPhtoes,
	 * onActivityResult, updateThread and handler, so only one photo can be in progress at a time.
	 */
	private String mCurrentPhotoFileName = null;

	@Override
	protected void initContent() {

		super.initContent();
		// A new log header is made each time the content is built. Its id ties together
		// saveLogmain here, the child entries written by save, and uploadalllog on exit.
		log_main = new T_Log_Main();
		saveLogmain(null, "执法车辆检查", "执法检查",log_main.getId() );
		// The checkpoint query is sent before the views are bound. Its reply fills sp_qiandanadd
		// later, through request index 1.
		getSignAddress();

		basicTable = new BasicTable(basicActivity, null);
		choose_car_driver_lin = (LinearLayout) findViewByID(R.id.choose_car_driver_lin);
		choose_car_driver_lin.setOnClickListener(onClickListener);
		keyun_lin = (LinearLayout) findViewByID(R.id.keyun_lin);
		signperson_edit = (EditText) findViewByID(R.id.signperson_edit);
		tx_carnum = (TextView) findViewByID(R.id.tx_carnum);

		tv_driver = (TextView) findViewByID(R.id.tv_driver);
		rg_signType = (RadioGroup) findViewByID(R.id.rg_signType);
		rb_weizhang_group = (RadioGroup) findViewByID(R.id.rb_weizhang_group);
		rb_shebei_group = (RadioGroup) findViewByID(R.id.rb_shebei_group);
		rb_important_group = (RadioGroup) findViewByID(R.id.rb_important_group);
		rb_keyun = (RadioButton) findViewByID(R.id.rb_keyun);
		rb_huoyun = (RadioButton) findViewByID(R.id.rb_huoyun);
		rb_weizhang_shi = (RadioButton) findViewByID(R.id.rb_weizhang_shi);
		rb_weizhang_fou = (RadioButton) findViewByID(R.id.rb_weizhang_fou);
		rb_shebei_shi = (RadioButton) findViewByID(R.id.rb_shebei_shi);
		rb_shebei_fou = (RadioButton) findViewByID(R.id.rb_shebei_fou);
		rb_important_shi = (RadioButton) findViewByID(R.id.rb_important_shi);
		rb_important_fou = (RadioButton) findViewByID(R.id.rb_important_fou);
		sp_qiandanadd = (Spinner) findViewByID(R.id.sp_qiandanadd);
		linshi_add = (EditText) findViewByID(R.id.linshi_add);
		
		et_road_start = (EditText) findViewByID(R.id.et_road_start);
		et_road_end = (EditText) findViewByID(R.id.et_road_end);
		et_fromsite = (EditText) findViewByID(R.id.et_fromsite);
		et_fromcount = (EditText) findViewByID(R.id.et_fromcount);
		et_signcount = (EditText) findViewByID(R.id.et_signcount);
		et_weizhangtyoe = (EditText) findViewByID(R.id.et_weizhangtyoe);
		et_xingzheng = (EditText) findViewByID(R.id.et_xingzheng);
		et_chuli = (EditText) findViewByID(R.id.et_chuli);
		take_pic = findViewByID(R.id.take_pic);
		save = findViewByID(R.id.save);
		take_pic.setOnClickListener(onClickListener);
		save.setOnClickListener(onClickListener);
		upload = findViewByID(R.id.upload);
		upload.setOnClickListener(onClickListener);

		lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);

		// Only the passenger type shows keyun_lin. signInfo is already set by this time, either by
		// the constructor or by the initView call at the end of this method.
		rg_signType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
				switch (checkedId) {
				case R.id.rb_keyun:
					signType="0";
					signInfo.setSignType("0");
					keyun_lin.setVisibility(View.VISIBLE);
					break;
				case R.id.rb_huoyun:
					signType="1";
					signInfo.setSignType("1");
					keyun_lin.setVisibility(View.GONE);
					break;

				}
			}
		});


		sp_qiandanadd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// listOptionItems is index-aligned with the spinner adapter. Choosing "临时检查点"
				// opens the free-text field. Any other entry is copied into linshi_add, because
				// save always reads the address from that field.
				String st_disease_name = listOptionItems.get(position).toString();
				if (st_disease_name.equals("临时检查点")) {

					linshi_add.setVisibility(View.VISIBLE);

				}else{
					linshi_add.setVisibility(View.GONE);
					linshi_add.setText(st_disease_name);
					signInfo.setSignAddr(st_disease_name);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		rb_weizhang_group
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group,
							@IdRes int checkedId) {
						switch (checkedId) {
						case R.id.rb_weizhang_shi:
							// The violation and device flags are stored as the strings "1" and
							// "0". The important flag is stored as an int.
							signInfo.setIsPeccancy("1");
							break;
						case R.id.rb_weizhang_fou:
							signInfo.setIsPeccancy("0");
							break;

						}
					}
				});
		rb_shebei_group
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group,
							@IdRes int checkedId) {
						switch (checkedId) {
						case R.id.rb_shebei_shi:
							signInfo.setIsInst("1");
							break;
						case R.id.rb_shebei_fou:
							signInfo.setIsInst("0");
							break;

						}
					}
				});
		
		
		rb_important_group
		.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group,
					@IdRes int checkedId) {
				switch (checkedId) {
				case R.id.rb_important_shi:
					signInfo.setIsImportant(1);
					break;
				case R.id.rb_important_fou:
					signInfo.setIsImportant(0);
					break;

				}
			}
		});

		initView();
	}

	/**
	 * First clears any car and driver picked earlier. In new mode it builds default values. In
	 * update mode it fills the fields from signInfo and sends the driver and car lookups (indexes
	 * 4 and 3) so that names appear when the replies arrive. save calls it again in new mode, so
	 * the next inspection starts blank.
	 */
	public void initView() {
		driverInfo = null;
		xingshiZheng = null;
		if (!isUpdate) {
			signInfo = new SignInfo();
			signInfo.setOrganID(getUserInfo().getOrganID());
			signInfo.setOrgStrucCode(getUserInfo().getOrganStrucCode());
			signInfo.setUserId(getUserInfo().getUserID());
			// The date and time are taken when the record is created, not when it is saved, using
			// the formats in Constants.
			signInfo.setSignDate(Constants.zDateFormat.format(new Date()));
			signInfo.setSignUnit(getUserInfo().getOrganName());
			// GlobalData holds the signer name remembered from the last successful save, so it is
			// pre-filled for the next record.
			signInfo.setSignPerson(GlobalData.getInstance().getSignPerson());

			signInfo.setSignType("0");
			signInfo.setSignTime(Constants.hmDateFormat.format(new Date()));
			signInfo.setIsPeccancy("0"); // 默认无违章
			signInfo.setIsImportant(1);//是否关注车辆默认是
			signInfo.setIsInst("1"); // 默认安装了车载设备
			tx_carnum.setText("请选择车辆");
			tv_driver.setText("请选择驾驶人");
			et_road_start.setText("");
			et_road_end.setText("");
			et_fromsite.setText("");
			et_fromcount.setText("");
			et_signcount.setText("");
		} else {

			getdriver(signInfo.getDriverId());
			getcarinfo(signInfo.getCarId());
			et_road_start.setText(signInfo.getRoadStart());
			et_road_end.setText(signInfo.getRoadEnd());
			et_fromsite.setText(signInfo.getFromSite());
			et_fromcount.setText(signInfo.getFromCount());
			et_signcount.setText(signInfo.getSignCount());
			linshi_add.setText(signInfo.getSignAddr());
			et_weizhangtyoe.setText(signInfo.getPeccancy());
			et_xingzheng.setText(signInfo.getForceOpt());
			et_chuli.setText(signInfo.getSubOpt());

		}

		signperson_edit.setText(signInfo.getSignPerson());
		
		if (signInfo != null) {
			// Attached photos are looked up by signInfo's id. An empty set clears the container,
			// which removes thumbnails left over from the previous record when initView runs after
			// a save.
			Set<String> filelist = _getUploadFilesBYID(signInfo.getId());
			if (filelist.size() > 0) {
				Iterator<String> ir = filelist.iterator();
				while (ir.hasNext()) {
					String picpath = ir.next();
					lvPhotoContainer.addView(Utility.getImageView(basicActivity,
							lvPhotoContainer, picpath, picpath, true, ""));
				}
			} else {
				lvPhotoContainer.removeAllViews();
			}
		}

	}

	private BasicTable basicTable;

	/**
	 * state 0 saves a draft and state 1 saves for upload; the value is stored as uploadState. A
	 * car id and a driver id must already be present. They come from chooseCarDriverSucc or from
	 * the record being edited.
	 */
	public void save(int state) {

		if (signInfo.getCarId() == null) {
			ShowMyToast("请选择检查车辆");
			return;
		}
		if (signInfo.getDriverId() == null) {
			ShowMyToast("请选择驾驶员");
			return;
		}
		signInfo.setSignPerson(signperson_edit.getText().toString().trim());// 签单人
		// The check address always comes from linshi_add. The spinner listener fills that field
		// for fixed checkpoints, and the user types into it for a temporary one.
		signInfo.setSignAddr(linshi_add.getText().toString().trim());//检查地点
		signInfo.setRoadStart(et_road_start.getText().toString().trim());// 起点
		signInfo.setRoadEnd(et_road_end.getText().toString().trim());// 终点
		signInfo.setFromSite(et_fromsite.getText().toString().trim());// 出发地点
		signInfo.setFromCount(et_fromcount.getText().toString().trim());// 出发人数
		signInfo.setSignCount(et_signcount.getText().toString().trim());// 抽检人数
		signInfo.setPeccancy(et_weizhangtyoe.getText().toString().trim());// 请填写安全风险及违章情况
		signInfo.setForceOpt(et_xingzheng.getText().toString().trim());// 行政强制措施采取情况
		signInfo.setSubOpt(et_chuli.getText().toString().trim());// 后续处理情况
		signInfo.setUploadState(state);
		basicTable.setTableName("T_LawOpt_SignInfo");
		boolean reBoolean = false;
		try {
			// insert returns the new row id, or -1 on failure. update returns a boolean. Either
			// result is turned into reBoolean.
			if (basicTable.open()) {
				basicTable.beginTransaction();

				if (isUpdate)
					reBoolean = basicTable.update(signInfo);
				else {
					long re = basicTable.insert(signInfo);
					Log.e("re", re + "");
					if (re != -1) {
						reBoolean = true;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			basicTable.setTransactionSuccessful();
			basicTable.endTransaction();
			basicTable.close();
		}
		// Choosing the message: with state 1 and a successful write it is upload_succed; any
		// failed write gives save_failed, whatever the state.
		int savePromptMsgID = state == 0 ? R.string.save_succed : R.string.upload_succed;
		if (!reBoolean)
			savePromptMsgID = R.string.save_failed;

		if (reBoolean) {

			GlobalData.getInstance().setSignPerson(signperson_edit.getText().toString().trim());
			// Narrative for the child log. Empty force and follow-up texts each add only a comma.
			// For example, a passenger check with no violation and both texts empty ends
			// "…客运检查车辆信息为<plate>,无违章,,". The plate comes from the car picked in this session;
			// otherwise it comes from tx_carnum, which case 3 fills when editing.
			StringBuilder builder =new StringBuilder();
			builder.append(signInfo.getSignDate()).append("，");
			builder.append(signInfo.getSignAddr()).append("，");
			builder.append(signInfo.getSignPerson()).append("进行了");
			builder.append("0".equals(signInfo.getSignType())?"客运检查": "货运检查").append("车辆信息为").append(xingshiZheng != null ? xingshiZheng.getCarNum() : tx_carnum.getText().toString()).append(",");
			builder.append("1".equals(signInfo.getIsPeccancy()) ? "有违章，违章信息为："+signInfo.getPeccancy() : "无违章");
			builder.append(signInfo.getForceOpt().length()>0?",行政强制措施采取情况为："+ signInfo.getForceOpt():",");
			builder.append(signInfo.getSubOpt().length()>0?",后续处理情况为："+ signInfo.getSubOpt():",");
			// A position is attached only when a location fix has been accepted. Otherwise null is
			// passed in its place.
			MilestoneInfo milestoneInfo=new MilestoneInfo();
			if (mLocation != null) {
				milestoneInfo.setLongitude(mLocation.getLongitude());
				milestoneInfo.setLatitude(mLocation.getLatitude());
			} else {
				milestoneInfo = null;
			}
			// The child entry is tied to both the log header id and the sign record id.
			saveLogchild(milestoneInfo,"0".equals(signInfo.getSignType())?"客运检查": "货运检查", signInfo.getSignDate(),log_main.getId(), signInfo.getId(), builder.toString());
			
			//上传总结
			StringBuilder sb =new StringBuilder();
			// Unlike builder, this summary always includes both the force and follow-up labels,
			// even when their text is empty. It is filed under ZFCheckFragment.kaoqinLogmainid.
			sb.append(signInfo.getSignDate()).append("，");
			sb.append(signInfo.getSignAddr()).append("，");
			sb.append(signInfo.getSignPerson()).append("进行了");
			sb.append("0".equals(signInfo.getSignType())?"客运检查": "货运检查").append("车辆信息为").append(xingshiZheng != null ? xingshiZheng.getCarNum() : tx_carnum.getText().toString()).append(",");
			sb.append("1".equals(signInfo.getIsPeccancy()) ? "有违章，违章信息为："+signInfo.getPeccancy() : "无违章");
			sb.append(",行政强制措施采取情况为："+ signInfo.getForceOpt()).append(",后续处理情况为："+ signInfo.getSubOpt());
			
			savelocalaround("T_LawOpt_SignInfo",signInfo.getId(),ZFCheckFragment.kaoqinLogmainid,sb.toString());

		}
		Toast.makeText(basicActivity, savePromptMsgID, Toast.LENGTH_LONG)
				.show();
		// noticeUpload runs whenever state is 1, after the local write.
		if (state == 1) {
			noticeUpload();
		}
		// New mode resets the form for another inspection. Edit mode leaves the screen.
		if (!isUpdate) {
			initView();
		} else {
			back();
		}
	}

	private ArrayList<String> listOptionItems = new ArrayList<String>();
	private Spinner sp_qiandanadd;

	private JSONArray jArrayRoad = null;
	private JSONArray jArraycity = null;

	/**
	 * Asks for up to 1000 checkpoint addresses for the user's organisation structure code, newest
	 * LastTime first. Single quotes are doubled inside the Where literal. The reply comes back as
	 * index 1. If the provider is not bound yet, the request is queued as pending instead of being
	 * sent.
	 */
	private void getSignAddress() {
		JSONObject sendInfo = new JSONObject();
		try {
			sendInfo.put("includePic", 0);
			sendInfo.put("ObjectName", "T_LawOpt_SignAddr");

			sendInfo.put("PageIndex", 1);
			sendInfo.put("PageCount", 1000);
			sendInfo.put("Where", "OrgStrucCode='"
					+ String.valueOf(getUserInfo().getOrganStrucCode()).replace("'", "''") + "'");
			sendInfo.put("OrderBy", " LastTime desc ");
		} catch (Exception e) {
			e.printStackTrace();
		}
		OBHttpRequest request = new OBHttpRequest();
		request.setLoopBack(false);

		Bundle params = new Bundle();
		params.putInt("index", 1);
		request.setRequestParams(params);

		request.setMethodType(OBHttpRequest.HttpMethod.POST);
		request.setServerURL(ServerInfo.SAP_SIGN_ADDRESS_QUERY);
		request.setJsonString(sendInfo.toString());
		OBHttpCommProvider httpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();
		if (!httpCommProvider.isBound()) {
			httpCommProvider.addToPenddingRequests(request);
		} else
			try {
				httpCommProvider.excuteHttpRequest(request, true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}


	/****
	 * 高德地图 定位
	 */
	private AMapLocationClient aMapLocationClient;


	/**
	 * Starts the AMap location client with a 1000 interval. onResume calls this until an address
	 * has been resolved.
	 */
	private void initlatlng() {
		aMapLocationClient = getAMapLocationClient(locationListener, 1000);
		aMapLocationClient.setLocationListener(locationListener);
		aMapLocationClient.startLocation();
	}

	private Location mLocation = null;
	private boolean IsSetLocation = false;

	private AMapLocationListener locationListener = new AMapLocationListener() {

		@Override
		public void onLocationChanged(AMapLocation location) {
			// 将高德地图偏移坐标转 换成原始的gps 坐标
			Gps gps = PositionUtil.gcj_To_Gps84(location.getLatitude(),
					location.getLongitude());
			
			// A fix is accepted only when both the converted latitude and longitude are positive,
			// so zero coordinates are dropped. The AMap location object is then rewritten in place
			// with the converted values.
			if (gps.getWgLat()>0&&gps.getWgLon()>0) {
				mLocation = location;
				mLocation.setLatitude(gps.getWgLat());
				mLocation.setLongitude(gps.getWgLon());

				GlobalData.getInstance().setNowLatLong("" + mLocation.getLatitude(),"" + mLocation.getLongitude(), Constants.lookDateFormat.format(new Date()));
				// The place lookup is started with index 2 on every accepted fix. This continues
				// until initMyLocation sets IsSetLocation and stops the client.
				if (!IsSetLocation) {
					initialMilestoneInfo(mLocation, (OBHttpCommProvider) getOBHttpCommProvider(), 2, aMapLocationClient);

				}
			}
		}
	};

	/**
	 * chooseCarDriverSucc posts here instead of touching the views directly. initcarDriverView
	 * then runs on the looper of the thread that created the fragment.
	 */
	private Handler initViewhandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			initcarDriverView();
		}
	};

	@Override
	protected DataResult ParserAndProcessData(
			OBHttpRequest request, OBHttpResponse response) {
		// Each reply is routed by the "index" it was sent with. An exception escaping the switch
		// leaves the result as DR_NORMAL_DATA.
		DataResult result = DataResult.DR_NORMAL_DATA;

		Bundle requestParams = request.getRequestParams();
		int requestIndex = requestParams.getInt("index");

		Log.e(getRequestTag(), "ParserAndProcessData" + requestIndex
				+ request.getTag());

		try {
			switch (requestIndex) {

			case 1:
				// Each checkpoint row becomes "Addr(Direction)" with double quotes removed, so
				// Addr A1 and Direction B give "A1(B)". A row that fails to parse is skipped. The
				// temporary-checkpoint entry is always appended last.
				listOptionItems.clear();
				JSONArray bindObjListArray = getResultContent(response);
				if (bindObjListArray == null)
					return DataResult.DR_EMPTY_DATA_RECORD;
				Log.d(getRequestTag(), bindObjListArray.toString());


				for (int i = 0; i < bindObjListArray.length(); i++) {
					try {
						JSONObject bindObj = bindObjListArray.getJSONObject(i);

						String desc = bindObj.getString("Addr") + "("+ bindObj.getString("Direction") + ")";
						listOptionItems.add( desc.replaceAll("\"", ""));

					} catch (Exception e) {

					}

				}
				listOptionItems.add("临时检查点");
				if (listOptionItems.size() > 0) {
					ArrayAdapter<String> adapterCollection = new ArrayAdapter<String>(
							basicActivity, R.layout.simple_spinner_disease_item,
							listOptionItems);
					sp_qiandanadd.setAdapter(adapterCollection);
					sp_qiandanadd.setSelection(0);
					
					// Restores the saved address. If it matches an entry, that entry is selected
					// and the free-text field is hidden. If not, it must have been a temporary
					// point, so the spinner is hidden and the text field shows the saved value.
					String signaddress  = signInfo.getSignAddr();
					if(signaddress!=null){
						if (listOptionItems.contains(signaddress)) {
							int postion = listOptionItems.indexOf(signaddress);  // 在列表中找到已保存的检查地点
							sp_qiandanadd.setSelection(postion); 
                         
							linshi_add.setText(signaddress);
							sp_qiandanadd.setVisibility(View.VISIBLE);
							linshi_add.setVisibility(View.GONE);
	
						}else{
							sp_qiandanadd.setVisibility(View.GONE);
							linshi_add.setVisibility(View.VISIBLE);
							linshi_add.setText(signaddress);
						}
					}
			

				}

				break;
			case 2:
				result = initMyLocation(request, response);
				break;
			case 3:
				try {
                    // Only the first car row is used. A parse failure of that row leaves the plate
                    // label unchanged.
                    JSONArray bindObjList = getResultContent(response);
                    if(bindObjList==null){
                        return DataResult.DR_EMPTY_DATA_RECORD;
                    }
					Log.e(getRequestTag(), bindObjList.toString());
					if (bindObjList.length() > 0) {
                        JSONObject tableObj=bindObjList.getJSONObject(0);
                        try {
                            XingshiZheng zheng = new XingshiZheng();
                            zheng.fromJson(tableObj);
                            tx_carnum.setText(zheng.getCarNum());

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
					}
				} catch (Exception e) {
					Log.e(getRequestTag(), e.getMessage());
				}

				break;
			case 4:
				try {
                    // Only the first driver row is used. An empty array makes getJSONObject(0)
                    // throw a JSONException, which is caught here and leaves the label unchanged.
                    JSONArray bindObjList = getResultContent(response);
                    if(bindObjList==null){
                        return DataResult.DR_EMPTY_DATA_RECORD;
                    }

                    try {
                        DriverInfo info = new DriverInfo();
                        info.fromJson(bindObjList.getJSONObject(0));
                        tv_driver.setText(info.getName());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
				} catch (Exception e) {
				}

				break;
			}
		} catch (Exception e) {
			// 解析出错时保持原结果
		}

		return result;
	}

	/**
	 * Parses the place reply from the ResponseMsg JSON. A road match is found by searching the
	 * whole JSON text for "Road". A stake that does not start with "K" is treated as a number and
	 * turned into milestone form by Converter. Note that the form shows "name direction stake",
	 * while GlobalData stores "name stake direction". Any parse failure returns
	 * DR_INVALID_DATA_FRORMAT and leaves location updates running.
	 */
	private DataResult initMyLocation(OBHttpRequest request,
			OBHttpResponse response) {
		DataResult result = DataResult.DR_NORMAL_DATA;

		try {
			Bundle data = response.getResponseData();
			String strResponseMsg = data.getString("ResponseMsg");
			JSONObject info = new JSONObject(strResponseMsg);
			if (info.toString().indexOf("Road") > -1) {
				JSONObject rroad = info.getJSONObject("Road");
				String Stake = rroad.getString("Stake");
				String RoadDirection = rroad.getString("RoadDirection");
				String RoadName = rroad.getString("RoadName");
				String Roadid = rroad.getString("Roadid");
				if (!Stake.startsWith("K")) {
					Stake = Converter.FloatToMilestoneNo(Float.parseFloat(Stake));
				}
				linshi_add.setText(RoadName + " " + RoadDirection + " "
						+ Stake);
				GlobalData.getInstance().setNowAddress(
						RoadName + " " + Stake + " " + RoadDirection, RoadName);
			} else if (info.toString().indexOf("Place") > -1) {
				JSONObject rroad = info.getJSONObject("Place");
				String formatted_address = rroad
						.getString("formatted_address");
				linshi_add.setText(formatted_address);
			}

			// Once an address is set, the client is stopped and released. This ends further fixes
			// and lookups, and onResume does not restart it.
			IsSetLocation = true;
			if (aMapLocationClient != null) {
				aMapLocationClient.stopLocation();
				aMapLocationClient.onDestroy();
				aMapLocationClient = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = DataResult.DR_INVALID_DATA_FRORMAT;
		}

		return result;
	}

	private XingshiZheng xingshiZheng;

	private DriverInfo driverInfo;

	/**
	 * Both arguments are dereferenced, so neither may be null. The ids go into signInfo right
	 * away, which lets save pass its checks. The view update is handed to initViewhandler.
	 */
	@Override
	public void chooseCarDriverSucc(XingshiZheng car, DriverInfo mdriverinfo) {
		xingshiZheng = car;
		try {
			Log.e(getRequestTag(), xingshiZheng.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		driverInfo = mdriverinfo;
		signInfo.setCarId(xingshiZheng.getId());
		signInfo.setDriverId(driverInfo.getId());
		initViewhandler.sendEmptyMessage(0);
	}

	/**
	 * Pre-fills the route from the chosen vehicle's record. The vehicle's person count goes into
	 * both the departure-count and sign-count fields. The driver label shows the name followed
	 * directly by the id code.
	 */
	private void initcarDriverView() {

		Log.e(getRequestTag(), xingshiZheng.getRoadStart() + "--"
				+ xingshiZheng.getRoadEnd());
		tx_carnum.setText(xingshiZheng.getCarNum());
		tv_driver.setText(driverInfo.getName()+driverInfo.getIdCode());
		et_road_start.setText("Fdsfdfdfd");
		et_road_start.setText(xingshiZheng.getRoadStart());
		et_road_end.setText(xingshiZheng.getRoadEnd());
		et_fromsite.setText(xingshiZheng.getFromSite());
		et_fromcount.setText(xingshiZheng.getPerson());
		et_signcount.setText(xingshiZheng.getPerson());

	}

	/**
	 * Option 0 opens the camera. The file name comes from getMinIndexFileName with the prefix
	 * "<photos dir>/<record id>_" and the suffix ".jpg", so photos of one record share that
	 * prefix. Option 1 opens the gallery. Option 2 matches no case, so picking it only closes the
	 * dialog.
	 */
	public void showPhtoes() {
		final CharSequence[] items = { "照相", "相册", "取消" };
		AlertDialog dlg = new AlertDialog.Builder(basicActivity)
				.setItems(items, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int item) {
						switch (item) {
						case 0:
							mCurrentPhotoFileName = CommonMethod
									.getMinIndexFileName(
											Constants.APP_PHOTOS_DIR
													.getAbsoluteFile() + "/"
													+ signInfo.getId() + "_",
											".jpg");
							takePhoto(mCurrentPhotoFileName);
							break;

						case 1:
							takeXiangce();
							break;
						}
					}
				}).create();
		dlg.show();
	}

	/**
	 * Camera results are stamped with an EXIF date and an exposure value of "100", then compressed
	 * on a new thread. Gallery results are first copied into the app photo folder under the next
	 * free name, stamped the same way, and then run through updateThread via handler.post.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
			try {
				ExifInterface exifInterface = new ExifInterface(
						mCurrentPhotoFileName);
				exifInterface.setAttribute(ExifInterface.TAG_DATETIME,
						Mydata.mDateFormat.format(new Date()));// 拍摄时间
				exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME,
						"100");
				exifInterface.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("Action===>", "" + Thread.currentThread().getId());// Dalvik虚拟机调用线程
			new Thread(updateThread).start();
		} else if (requestCode == REQUEST_CODE_TAKE_XIANGCE) {

			if (null != data) {
				String sourcePath_xiangce = Constants.getRealPathFromURI(data.getData(),
						basicActivity);
				// 复制取到的图片至相应文件夹，
				Util f = null;
				f = new Util(basicActivity);
				mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR
								.getAbsoluteFile() + "/" + signInfo.getId()
								+ "_", ".jpg");
				Util.copyFile(sourcePath_xiangce, mCurrentPhotoFileName);
				// 并压缩保存
				try {
					ExifInterface exifInterface = new ExifInterface(
							mCurrentPhotoFileName);
					exifInterface.setAttribute(ExifInterface.TAG_DATETIME,
							Mydata.mDateFormat.format(new Date()));// 拍摄时间
					exifInterface.setAttribute(
							ExifInterface.TAG_EXPOSURE_TIME, "100");
					exifInterface.saveAttributes();
				} catch (IOException e) {
					e.printStackTrace();
				}
				Log.i("Action===>", "" + Thread.currentThread().getId());// Dalvik虚拟机调用线程
				handler.post(updateThread);

			}
		}
	}

	/**
	 * arg1 100 is the signal sent by updateThread when compression has finished. It adds a
	 * thumbnail for mCurrentPhotoFileName.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.arg1 == 100) {
				// 加入到UI中
				lvPhotoContainer
						.addView(Utility.getImageView(basicActivity,
								lvPhotoContainer, mCurrentPhotoFileName,
								this.getClass().getSimpleName(), true, ""));
			}
		}
	};

	/**
	 * Reads the EXIF rotation and decodes the full image (inSampleSize 1), with temp storage sized
	 * to the file length. It rotates the image and overwrites the same file as JPEG at
	 * PHOTO_COMPRESS_QULIATY. If the file is missing or the rotation returns null, no thumbnail is
	 * added.
	 */
	Runnable updateThread = new Runnable() {
		@Override
		public void run() {
			System.out.println("压缩路径===" + mCurrentPhotoFileName);
			File file_yasuo = new File(mCurrentPhotoFileName);
			if (file_yasuo.exists())// 文件存在
			{
				try {
					int readPictureDegree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
					BitmapFactory.Options opt = new BitmapFactory.Options();
					opt.inTempStorage = new byte[(int) file_yasuo.length()];
					opt.inSampleSize = 1;
					Bitmap bitmap = BitmapFactory.decodeFile(
							mCurrentPhotoFileName, opt);
					Bitmap rotaBitmap = PhotoProcesser.rotaingImageView(readPictureDegree,
							bitmap); // 旋转图片并写回文件
					if (rotaBitmap == null)
						return;
					BufferedOutputStream os = new BufferedOutputStream(
							new FileOutputStream(file_yasuo));
					rotaBitmap.compress(Bitmap.CompressFormat.JPEG,
							Constants.PHOTO_COMPRESS_QULIATY, os);
					os.flush();
					os.close();
					Message message = handler.obtainMessage();
					message.arg1 = 100;
					handler.sendMessage(message);
				} catch (Exception e) {
					Log.e("压缩图片出错", mCurrentPhotoFileName + "");
					e.printStackTrace();
				}
			}
		}
	};


	/**
	 * Looks up the car by id, with quotes doubled, through request index 3. The waiting dialog is
	 * hidden straight after the request is issued.
	 */
	private void getcarinfo(String carinfoid) {
		Log.e(getRequestTag(), "updateCodeHint");
		JSONObject sendInfo = new JSONObject();
		OBHttpRequest request = new OBHttpRequest();
		request.setLoopBack(false);
		Bundle requestParams = new Bundle();
		requestParams.putInt("index", 3);

		request.setRequestParams(requestParams);
		request.setMethodType(OBHttpRequest.HttpMethod.POST);
		request.setServerURL(ServerInfo.SERVER_CAR_INFO_SAP);
		try {

			sendInfo.put("SQL", "select * from T_LawOpt_CarInfo where Id = '" + String.valueOf(carinfoid).replace("'", "''") +"'");
			sendInfo.put("includePic", "1");
			sendInfo.put("SessionID", GlobalData.getInstance().getSessionID());
			sendInfo.put("DBName", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		request.setJsonString(sendInfo.toString());
		OBHttpCommProvider httpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();
		if (!httpCommProvider.isBound()) {
			httpCommProvider.addToPenddingRequests(request);
		} else
			try {
				httpCommProvider.excuteHttpRequest(request, true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		httpCommProvider.hideWaitingDialog();
	}
	
	/**
	 * Looks up the driver by id through request index 4, which also carries "type" 1. The waiting
	 * dialog text is changed after the request is issued.
	 */
	private void getdriver(String driverId) {
		JSONObject sendInfo = new JSONObject();
		OBHttpRequest request = new OBHttpRequest();
		request.setLoopBack(false);
		Bundle requestParams = new Bundle();
		requestParams.putInt("index", 4);
		requestParams.putInt("type", 1);
		request.setRequestParams(requestParams);
		request.setMethodType(OBHttpRequest.HttpMethod.POST);
		request.setServerURL(ServerInfo.SERVER_DRIVER_INFO_SAP);
		try {
			sendInfo.put("SQL", "select * from T_LawOpt_DriverInfo where Id = '" + String.valueOf(driverId).replace("'", "''") +"'");
			sendInfo.put("includePic", "1");
			sendInfo.put("SessionID", GlobalData.getInstance().getSessionID());
			sendInfo.put("DBName", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		request.setJsonString(sendInfo.toString());
		OBHttpCommProvider httpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();
		if (!httpCommProvider.isBound()) {
			httpCommProvider.addToPenddingRequests(request);
		} else
			try {
				httpCommProvider.excuteHttpRequest(request, true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		httpCommProvider.updateWaitingDialogMessage("请稍后...");
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

	@Override
	public String getRequestTag() {
		return CarSignFragment.class.getSimpleName();
	}

	@Override
	protected void onBackPressed() {
		this.exitClicked();
	}


	/**
	 * Asks for confirmation before leaving. Choosing "shi" uploads every log under this screen's
	 * header and then calls the superclass onBackPressed. Calling the superclass directly avoids
	 * reopening this dialog through the override below.
	 */
	private void exitClicked(){
					final AlertDialog alertDialog = new AlertDialog.Builder(basicActivity).create();
					alertDialog.show();
					Window window = alertDialog.getWindow();
					window.setContentView(R.layout.tl_baozhan_dialog);
					TextView tv_title = (TextView) window
							.findViewById(R.id.msg_title);
					tv_title.setText("退出提醒");
					TextView tv_msg = (TextView) window.findViewById(R.id.show_msg_text);
					Button fou_btn = (Button) window.findViewById(R.id.fou_btn);
					Button shi_btn = (Button) window.findViewById(R.id.shi_btn);
					tv_msg.setText("是否要结束本次检查？");
					fou_btn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							alertDialog.dismiss();
						}
					});
		  	shi_btn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							uploadalllog(log_main.getId());
				  		alertDialog.dismiss(); 
							CarSignFragment.super.onBackPressed();
						}
					});
	}

	/**
	 * Picking a car opens CarAddFragment with the current signType and registers this fragment as
	 * the callback that receives the chosen car and driver.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
	
			case R.id.choose_car_driver_lin:
				
				CarAddFragment carAddFragment = new CarAddFragment(signType);
				carAddFragment.setChooseCarListenner(CarSignFragment.this);
				startFragment(carAddFragment, true, "CarAddFragment", getRequestTag());
				break;
				
			case R.id.save://做为草稿
				save(0);
				break;
			case R.id.upload://上传
				save(1);
				break;
			case R.id.take_pic://拍照
				showPhtoes();
				break;
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Location restarts on every resume until initMyLocation has resolved an address.
		if (!IsSetLocation) {
			initlatlng();
		}
	}

	@Override
	public void onDestroy() {
		// Releases the location client if it is still running, for example when no address was
		// ever resolved.
		if (aMapLocationClient != null) {
			aMapLocationClient.stopLocation();
			aMapLocationClient.onDestroy();
			aMapLocationClient = null;
		}
		super.onDestroy();
	}
}
