/*
 * Shows a form for creating or editing one inspection record (JCDJDetail) and writes it to the
 * local table T_ZHIFA_Project_JCDJ_Detail. The constructor picks edit mode when it is given a
 * record. initContent then loads type rows from local tables, binds the widgets and copies stored
 * values into them. While auto mode is on, each location fix updates the coordinates and can post
 * a server lookup; ParserAndProcessData then fills the structure spinner, road name, stake and
 * direction. New photos are shrunk, rotated and rewritten before their thumbnails are added, and
 * save or upload stores the record and returns.
 */
package com.welberel.highway2.app.feature.unable.zhifa;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.base.service.httpservice.BasicHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest.HttpMethod;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bean.Node;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.StructureThingNew;
import com.welberel.highway2.app.feature.unable.bozhifa.JCDJDetail;
import com.welberel.highway2.app.feature.unable.bozhifa.ProjectLocation;
import com.welberel.highway2.app.feature.unable.bozhifa.TypeXCDJ2;
import com.welberel.highway2.app.feature.unable.bozhifa.TypeXCDJ3;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.Utility;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class XCDJDetailFtagment   extends OBHttpCommFragement implements OnClickListener{

	private BasicTable basicTable;
	private LayoutInflater inflater;
	private Spinner structrue_spinner;
	private EditText road_name, edStackNum;
	private LinearLayout locations;
	private TextView tvNotice;
	private TextView djname;
	private TextView organ_user;
	private TextView tvRoadNum;
	private TextView longtitudetext;
	private TextView latitudetext;
	private TextView xcdate;
	private TextView btnRoadCheck;
	private TextView btnAutoMode;
	private InfoSpinnerAdapter StruAdapter;
	private RadioGroup youwu, shifou;
	private RadioButton you, wu, shi, fou;
	private EditText xc_contents;
	private LinearLayout lvPhotoContainer;
	private View save;
	private View upload;
	private View tackPic;
	private Location mCurrentLocation;
	private MilestoneInfo mMilestoneInfo = null;
	/**
	 * Set by validateStackNum: it becomes false only when the stake text fails, and true again
	 * only after a reformat succeeds.
	 */
	private boolean milestoneValid = true;
	private boolean enableAutoService = true;
	private Spinner spRoadName, spRoadDir;
	private ImageButton btnSelect;
	/**
	 * Coordinates start at 0.0 until a location fix arrives, and a new record is inserted with
	 * whatever values they hold at save time.
	 */
	private Double longtitude = 0.0;
	private Double latitude = 0.0;
	LocationManager locationManager = null;
	private List<ProjectLocation> projectLocationslist = new ArrayList<ProjectLocation>();

	/**
	 * Shared by the take_pic click, updateThread and handler, so each new photo replaces the
	 * previous path before it is processed.
	 */
	private String mCurrentPhotoFileName = "";
	/**
	 * True only when the constructor received a non-null record; it selects update instead of
	 * insert in save and makes initContent restore the stored values.
	 */
	private boolean isUpdate = false;
	private String pid = "";
	TypeXCDJ2 typeXCDJ2 = null;
	private String[] lxderectionlist;
	/**
	 * Distance in metres between the latest fix and the one before it; findAddress is triggered
	 * when it exceeds 100.
	 */
	private float distance = 0;
	/**
	 * Backing list of StruAdapter. It is cleared and refilled in place so that
	 * notifyDataSetChanged shows each new server result.
	 */
	private List<Object> strlist = new ArrayList<Object>();
	private TypeXCDJ3 typeXCDJ3;
	private Node node;
	private JCDJDetail jcdjdetail;
	private boolean isStart = false;
	/**
	 * Appends the tapped label followed by a full-width colon to the content box, adding a CRLF
	 * first unless the content is blank; e.g. content "A：x" and a tap on "B" gives "A：x\r\nB：".
	 */
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			TextView tView = (TextView) v;
			String content = xc_contents.getText().toString();
			if (content.trim().equals("")) {
				xc_contents.setText(content + tView.getText() + "：");
				
			} else {
				xc_contents.setText(content + "\r\n" + tView.getText() + "：");
			}
		}
	};

	//桩号输入限制
	private KeyListener stackKeyListener =new NumberKeyListener() {
		
		@Override
		protected char[] getAcceptedChars() {
			return new char[]{
					'1','2','3','4','5','6','7','8','9','0','K','+','.'
			 };
		}
		
		@Override
		public int getInputType() {
			return  InputType.TYPE_CLASS_NUMBER;  // 数字类型输入法
		}
	};
	/**
	 * arg1 100 is the signal from updateThread that the file at mCurrentPhotoFileName has been
	 * rewritten and its thumbnail can be added.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 100: {
				lvPhotoContainer.addView(Utility.getImageView(basicActivity, lvPhotoContainer,
						mCurrentPhotoFileName, getClass().getSimpleName(), true, ""));
				break;
			}
			default:
				break;
			}
		}

	};
	/**
	 * 照片压缩与矫正任务
	 */
	Runnable updateThread = new Runnable() {
		public void run() {
			File file = new File(mCurrentPhotoFileName);
			if (file.exists()) {
				try {
					//获取照片角度
					int angle = PhotoProcesser
							.readPictureDegree(mCurrentPhotoFileName);
					Options options = new Options();
					options.inTempStorage = new byte[(int) file.length()];
					options.inSampleSize = 2;
					// 创建缩略图
					Bitmap bitmap = BitmapFactory.decodeFile(
							mCurrentPhotoFileName, options);
					//矫正图片
					bitmap=PhotoProcesser.rotaingImageView(angle, bitmap);
					// If decoding or rotation yields null, the file keeps its original content and
					// no thumbnail is added.
					if(bitmap==null)
						return;
					//重新写入文件
					BufferedOutputStream bos = new BufferedOutputStream(
							new FileOutputStream(file));
					bitmap.compress(CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY,
							bos);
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
	 * In new mode the node supplies pid and the type3 item. A non-null record switches to edit
	 * mode and its Type2Id replaces pid.
	 */
	public XCDJDetailFtagment( Node node,
			JCDJDetail jcdjdetail) {
		super(R.layout.law_xcdj_detail_fragment, null);
		
		this.node = node;
		if(node!=null){
			pid = node.getpId();
			this.typeXCDJ3=(TypeXCDJ3)node.getTypeXCDJ();
		}
		
		this.jcdjdetail = jcdjdetail;
		if (this.jcdjdetail != null) {
			isUpdate = true;
			pid = this.jcdjdetail.getType2Id();
		}
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("检查详情");
	}
	@Override
	protected void initContent() {
		// typeXCDJ3 must be set before the widgets are bound, because its name picks the radio
		// group and its id selects the project locations. In edit mode initType3 reloads it from
		// the record's Type3Id.
		locationManager = (LocationManager) basicActivity.getSystemService(Context.LOCATION_SERVICE);
		basicTable = new BasicTable(basicActivity, null);
		if(isUpdate){
			initType3();
		}
		
		inflater = LayoutInflater.from(basicActivity);
		// A new record gets today's date, HaveProblem 0, the type ids, the current user and
		// organisation, and an empty road id; initType1 adds Type1Id.
		if (jcdjdetail == null) {
			jcdjdetail = new JCDJDetail();
			initType1();
			jcdjdetail.setJCDate(Constants.mDateFormat.format(new Date()));
			jcdjdetail.setHaveProblem(0);
			jcdjdetail.setType3Id(typeXCDJ3.getId());
			jcdjdetail.setType2Id(pid);
			jcdjdetail.setUserId(getUserInfo().getUserID());
			jcdjdetail.setOrgStructCode(getUserInfo().getOrganStrucCode());
			jcdjdetail.setRoadId("");
		}
		Log.e(getTag(), jcdjdetail.getId());
		tvNotice = (TextView) findViewByID(R.id.service_state_label);
		tvRoadNum = (TextView) findViewByID(R.id.tv_road_number);
		longtitudetext = (TextView) findViewByID(R.id.longtitudetext);
		latitudetext = (TextView) findViewByID(R.id.latitudetext);
		spRoadDir = (Spinner) findViewByID(R.id.sp_roadcheck_roaddir);
		lxderectionlist = getResources().getStringArray(R.array.road_line_direction);
		// Spinner positions follow the road_line_direction array order. Edit mode maps "下行方向" to 0
		// and "上行方向" to 1, and ParserAndProcessData uses the same positions.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(basicActivity,
				R.array.road_line_direction, R.layout.simple_spinner_item);
		spRoadDir.setAdapter(adapter);
		// The selected item's text is written to the record as its direction.
		spRoadDir.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				String strDir = (String) parent.getItemAtPosition(position);
				jcdjdetail.setLXDirection(strDir);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		road_name = (EditText) findViewByID(R.id.road_name);
		edStackNum = (EditText) findViewByID(R.id.ed_stack_num);
		//桩号输入限制
		edStackNum.setKeyListener(stackKeyListener);

		spRoadName = (Spinner) findViewByID(R.id.sp_roadcheck_roadname);
		if (isUpdate) {

			if (jcdjdetail.getLXDirection().equals("下行方向")) {
				spRoadDir.setSelection(0);
			} else if (jcdjdetail.getLXDirection().equals("上行方向")) {
				spRoadDir.setSelection(1);
			}
		}
		// Choosing a structure copies its road code, name and id, uses the structure name as the
		// record address and converts its stake into milestone text.
		spRoadName.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				StructureThingNew stu = (StructureThingNew) parent.getItemAtPosition(position);
				tvRoadNum.setText(stu.getRoadCode());
				jcdjdetail.setRoadName(stu.getRoadName());
				jcdjdetail.setRoadId(stu.getRoadID());
				jcdjdetail.setRecodeAddress(stu.getStructureName());
				edStackNum.setText(Converter.FloatToMilestoneNo(stu.getStake()));
				road_name.setText(stu.getRoadName());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		btnSelect = (ImageButton) findViewByID(R.id.btn_select);
		btnSelect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		btnAutoMode = (TextView) findViewByID(R.id.btn_road_check_main_auto);
		// Toggles auto mode. Starting colours the button red and requests location updates;
		// stopping removes the listener, so no more fixes or lookups follow.
		btnAutoMode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(isStart){
					btnAutoMode.setTextColor(getResources().getColor(R.color.top_bg));
					btnAutoMode.setText("开始");
					if (locationManager != null)
						locationManager.removeUpdates(locationListener);
					isStart = false;
				}else{
					btnAutoMode.setTextColor(getResources().getColor(R.color.red));
					btnAutoMode.setText("结束");
					isStart = true;
					initlatlng();
				}
			}
		});
		organ_user = (TextView) findViewByID(R.id.organ_user);
		xcdate = (TextView) findViewByID(R.id.xcdate);
		djname = (TextView) findViewByID(R.id.djname);
		youwu = (RadioGroup) findViewByID(R.id.youwu);
		shifou = (RadioGroup) findViewByID(R.id.shifou);
		you = (RadioButton) findViewByID(R.id.you);
		wu = (RadioButton) findViewByID(R.id.wu);
		shi = (RadioButton) findViewByID(R.id.shi);
		fou = (RadioButton) findViewByID(R.id.fou);
		xc_contents = (EditText) findViewByID(R.id.xc_contents);

		djname.setText(typeXCDJ3.getDJName());
		organ_user.setText(getUserInfo().getOrganName() + ":" + getUserInfo().getUserName());

		xcdate.setText(jcdjdetail.getJCDate());
		// A type name containing "有无" shows the youwu group; any other name shows shifou. In both
		// groups the first button stores HaveProblem 0 and the second stores 1.
		if (typeXCDJ3.getDJName().indexOf("有无") > -1) {
			shifou.setVisibility(View.GONE);
			youwu.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (checkedId == you.getId()) {
						jcdjdetail.setHaveProblem(0);
					} else if (checkedId == wu.getId()) {
						jcdjdetail.setHaveProblem(1);
					}

				}
			});
			// Checking a button fires the listener above, which writes the same value back. A
			// stored value other than 0 checks the second button.
			if (isUpdate) {
				if (jcdjdetail.getHaveProblem() == 0) {
					you.setChecked(true);
				} else {
					wu.setChecked(true);
				}
			}
		} else {
			youwu.setVisibility(View.GONE);
			shifou.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (checkedId == shi.getId()) {
						jcdjdetail.setHaveProblem(0);
					} else if (checkedId == fou.getId()) {
						jcdjdetail.setHaveProblem(1);
					}

				}
			});
			if (isUpdate) {
				if (jcdjdetail.getHaveProblem() == 0) {
					shi.setChecked(true);
				} else {
					fou.setChecked(true);
				}
			}
		}
		// Each project location row for this type3 item becomes a tappable label that appends its
		// name to the content through clickListener.
		locations = (LinearLayout) findViewByID(R.id.locations);
		initprojectlocation();

		for (int i = 0; i < projectLocationslist.size(); i++) {
			View view = inflater.inflate(R.layout.law_projectlocation_item, null);
			TextView pltext = (TextView) view.findViewById(R.id.plname);
			pltext.setText(projectLocationslist.get(i).getLCName());
			pltext.setGravity(Gravity.LEFT);
			pltext.setOnClickListener(clickListener);
			locations.addView(view);
		}

		lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
		save = findViewByID(R.id.save);
		save.setOnClickListener(this);
		upload = findViewByID(R.id.upload);
		upload.setOnClickListener(this);
		tackPic = findViewByID(R.id.take_pic);
		tackPic.setOnClickListener(this);

		// 添加当前分布图片
		for (String photo : jcdjdetail.getPhotoURLs()) {
			lvPhotoContainer.addView(Utility.getImageView(basicActivity, lvPhotoContainer, photo,
					getClass().getSimpleName(), true, ""));
		}
		//更新的时候把detail的数据显示出来
		if (isUpdate) {
			xc_contents.setText(jcdjdetail.getXcContent());
			edStackNum.setText(jcdjdetail.getLocation());
		}
	}

	/**
	 * Reads the T_ZHIFA_TYPE_XCDJ2 row whose Id equals pid and takes only its first match for
	 * Type1Id. Errors are swallowed and leave Type1Id unset. The shared table stays open;
	 * initprojectlocation closes it later in initContent.
	 */
	private void initType1() {
		basicTable.setTableName("T_ZHIFA_TYPE_XCDJ2");
		if (basicTable.open()) {
			try {
				basicTable.beginTransaction();
				String conditions = "Id" + "='" + pid+"'";

				Cursor cursor = basicTable.select(conditions);
				while (cursor.moveToNext()) {
					typeXCDJ2 = new TypeXCDJ2();
					typeXCDJ2.fromCursor(cursor);
					jcdjdetail.setType1Id(typeXCDJ2.getType1Id());
					break;
				}
			} catch (Exception e) {

			} finally {
				basicTable.setTransactionSuccessful();
				basicTable.endTransaction();
			}
		}

	}

	/**
	 * Replaces typeXCDJ3 with the T_ZHIFA_TYPE_XCDJ3 row matching the record's Type3Id. If no row
	 * matches, the value set by the constructor is kept.
	 */
	private void initType3() {
		basicTable.setTableName("T_ZHIFA_TYPE_XCDJ3");
		if (basicTable.open()) {
			try {
				basicTable.beginTransaction();
				String conditions = "Id" + "='" + jcdjdetail.getType3Id()+"'";
				Cursor cursor = basicTable.select(conditions);
				
				if(cursor.moveToNext()){
					TypeXCDJ3 typeXCDJ3 = new TypeXCDJ3();
					typeXCDJ3.fromCursor(cursor);
					this.typeXCDJ3= typeXCDJ3;
				}
			} catch (Exception e) {

			} finally {
				basicTable.setTransactionSuccessful();
				basicTable.endTransaction();
			}
		}

	}
	/**
	 * Appends every project location row whose Type3Id matches, without clearing the list first,
	 * then closes the shared table.
	 */
	private void initprojectlocation() {
		basicTable.setTableName("T_ZHIFA_Project_Location");
		if (basicTable.open()) {
			try {
				basicTable.beginTransaction();
				String conditions = "Type3Id" + "='" + typeXCDJ3.getId()+"'";

				Cursor cursor = basicTable.select(conditions);
				while (cursor.moveToNext()) {
					ProjectLocation projectlocation = new ProjectLocation();
					projectlocation.fromCursor(cursor);
					projectLocationslist.add(projectlocation);
				}
			} catch (Exception e) {

			} finally {
				basicTable.setTransactionSuccessful();
				basicTable.endTransaction();
				basicTable.close();
			}
		}
	}

	/**
	 * Empty text throws into the catch, which shows a format dialog and returns false. Text not
	 * shaped like K123+456 (case-insensitive) is parsed as a float and reformatted; e.g. "123.456"
	 * is converted, while "12K" fails to parse and takes the dialog path. Text that already
	 * matches returns the flag unchanged.
	 */
	private boolean validateStackNum() {

		try {
			if (TextUtils.isEmpty(edStackNum.getText())){
				throw new Exception();
			}
			// 如果用户输入的格式不是K123+456格式
			if (!Pattern.compile("^K(\\d)+(\\+)(\\d)+$", Pattern.CASE_INSENSITIVE).matcher(edStackNum.getText().toString())
					.matches()) {
				// 尝试转化为 K123+456格式
				if (edStackNum.getText().length() > 0) {
					edStackNum.setText(Converter.FloatToMilestoneNo(Float.parseFloat(edStackNum.getText().toString())));
				}
				milestoneValid= true;
			}
		} catch (Exception e) {
			milestoneValid = false;
			new AlertDialog.Builder(basicActivity).setTitle("格式错误").setMessage("桩号格式错误！\n正确格式如：\n123.456 或K123+456")
					.setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							edStackNum.requestFocus();
						}
					}).show();
		}

		return milestoneValid;
	}

	/**
	 * updateState 0 means save and any other value means upload; the state is stored on the
	 * record. Content, stake and road name are trimmed from the form. Only inserts set the
	 * coordinates, an empty FCDate and IsReform 0, and an insert result of -1 counts as failure.
	 */
	private void save(int updateState) {
		String message = getString(R.string.save_succed);
		if (updateState == 0) { // 保存
			message = getString(R.string.save_succed);
		} else { // 上报
			message = getString(R.string.upload_succed);
		}
		jcdjdetail.setUploadState(updateState);
		jcdjdetail.setXcContent(xc_contents.getText().toString().trim());
		jcdjdetail.setLocation(edStackNum.getText().toString().trim());
		jcdjdetail.setRoadName(road_name.getText().toString().trim());

		basicTable.setTableName("T_ZHIFA_Project_JCDJ_Detail");

		boolean result = false;
		if (basicTable.open()) {
			basicTable.beginTransaction();

			try {
				if (isUpdate) {
					result = basicTable.update(jcdjdetail);
				} else {
					jcdjdetail.setFCDate("");
					jcdjdetail.setLatitude(latitude);
					jcdjdetail.setLongitude(longtitude);
					jcdjdetail.setIsReform(0);
					result = basicTable.insert(jcdjdetail) != -1;
				}

				if (!result) {
					message = getString(R.string.save_failed);
				}
			} catch (Exception e) {
				message = getString(R.string.save_failed);
			} finally {
				basicTable.setTransactionSuccessful();
				basicTable.endTransaction();
				basicTable.close();
			}
		}

		Toast.makeText(basicActivity, message, Toast.LENGTH_LONG).show();

		// Only a successful write leaves the form; upload also calls noticeUpload first.
		if (result) {
			if (updateState == 1) { // 上报
				noticeUpload();
			}
			back();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save:
			save(0);
			break;
		case R.id.take_pic:
			// The photo path is built from the record id and its check date under the app photo
			// directory.
			mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile()
					+ "/" + jcdjdetail.getId() + "_" + jcdjdetail.getJCDate(), ".jpg");
			takePhoto(mCurrentPhotoFileName);
			break;
		case R.id.upload:
			save(1);
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Compression is posted for any result code. After a cancelled capture the file does not
		// exist, so updateThread returns without doing anything.
		if (REQUEST_CODE_TAKE_PHOTO == requestCode) {
			handler.post(updateThread);
		}
	}


	/**
	 * Prefers GPS and falls back to the network provider with a prompt to enable GPS. Updates are
	 * requested at most every 1000 ms with no minimum distance. The last known fix, if any, seeds
	 * the coordinates at once.
	 */
	private void initlatlng() {
		if (locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener);
			Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location != null) {
				latitude = location.getLatitude();
				longtitude = location.getLongitude();
			}

		} else if (locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)) {
			Toast.makeText(basicActivity, "请开启GPS", Toast.LENGTH_LONG).show();
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
			Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location != null) {
				latitude = location.getLatitude();
				longtitude = location.getLongitude();
			}
		} else {
			Toast.makeText(basicActivity, "系统未获取到您的坐标，请开启位置信息", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Posts the current coordinates as strings with Count 5. The extras mark the request with
	 * findstate 1 so that ParserAndProcessData can recognise the reply. If the provider is not
	 * bound yet, the request is queued.
	 */
	private void findAddress() {
		OBHttpRequest httpRequest;
		try {
			httpRequest = new OBHttpRequest();
			httpRequest.setServerURL(ServerInfo.SERVER_FIND_STRUCTRUE);
			httpRequest.setMethodType(HttpMethod.POST);

			JSONObject params = new JSONObject();
			params.put("SessionID", "");
			params.put("DBName", "");
			params.put("Longitude", longtitude + "");
			params.put("Latitude", latitude + "");
			params.put("Count", 5);

			Bundle extras = new Bundle();
			extras.putInt("findstate", 1);
			httpRequest.setRequestParams(extras);

			httpRequest.setJsonString(params.toString());
			OBHttpCommProvider httpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();
			if (httpCommProvider.isBound()) {
				httpCommProvider.excuteHttpRequest(httpRequest, true, true);
			} else {
				httpCommProvider.addToPenddingRequests(httpRequest);
			}
			((BasicHttpCommProvider) getOBHttpCommProvider()).hideWaitingDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// Stops location updates so that fixes no longer touch views after the fragment is
		// destroyed.
		locationManager.removeUpdates(locationListener);
	}
	private LocationListener locationListener = new LocationListener() {

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onProviderDisabled(String provider) {

		}

		@Override
		public void onLocationChanged(Location location) {
			if (location != null) {
				// The first fix is compared with itself, so distance is 0 and a lookup happens
				// only if the road name is empty.
				if (mCurrentLocation == null)
					mCurrentLocation = location;
				System.out.println(location.getLatitude() + "---" + location.getLongitude());
				distance = location.distanceTo(mCurrentLocation);
				mCurrentLocation = location;
				tvNotice.setVisibility(View.GONE);
				latitude = location.getLatitude();
				longtitude = location.getLongitude();
				// Shows at most the first 7 characters, for example 104.06573 becomes "104.065".
				longtitudetext.setText("经度：" + longtitude.toString().substring(0, Math.min(7, longtitude.toString().length())));
				latitudetext.setText(" 纬度：" + latitude.toString().substring(0, Math.min(7, latitude.toString().length())));
				// 如果两次间隔位置大于100米或路名为空则定位新路段
				if ((distance > 100) || "".equals(road_name.getText().toString().trim())) {
					findAddress();
				}
			}

		}
	};


	/**
	 * Handles only findstate 1 replies. The ResponseMsg string is parsed as JSON, and its Data
	 * array is turned into structures for the road spinner; the adapter is created once and only
	 * notified afterwards. RoadInfo then sets the road name, road id, stake (skipped when empty)
	 * and direction, with Isup "1" selecting position 1 and any other value 0. JSON errors are
	 * only printed, and the result is always DR_NORMAL_DATA.
	 */
	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest httpRequest, OBHttpResponse httpResponse) {
		Bundle extras = httpRequest.getRequestParams();
		int findstate = extras.getInt("findstate");
		DataResult result = DataResult.DR_NORMAL_DATA;

		if (findstate == 1) {
			JSONObject jsonObject;
			try {

				jsonObject = new JSONObject(httpResponse.getResponseData().getString("ResponseMsg"));
				System.out.println(jsonObject.toString());
				JSONArray jsonArray = jsonObject.getJSONArray("Data");
				strlist.clear();

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsObject = jsonArray.getJSONObject(i);
					StructureThingNew str = new StructureThingNew();
					str.fromJson(jsObject);
					strlist.add(str);
				}
				if (StruAdapter == null) {
					StruAdapter = new InfoSpinnerAdapter(basicActivity, strlist, R.layout.simple_spinner_item) {

						@Override
						protected void setText(TextView tvItem, int position) {
							StructureThingNew proj = (StructureThingNew) getItem(position);
							tvItem.setText(proj.getStructureName());
						}
					};
					spRoadName.setAdapter(StruAdapter);
				} else {
					StruAdapter.notifyDataSetChanged();
				}

				jsonObject = jsonObject.getJSONObject("RoadInfo");
				if (jsonObject != null) {
					road_name.setText(jsonObject.getString("RoadName"));
					jcdjdetail.setRoadId(jsonObject.getString("RoadId"));
					if(!"".equals(jsonObject.getString("Stake"))){
						edStackNum.setText(Converter.FloatToMilestoneNo(Float.parseFloat(jsonObject.getString("Stake"))));
					}
					
					if ("1".equals(jsonObject.getString("Isup"))) {
						spRoadDir.setSelection(1);
					} else {
						spRoadDir.setSelection(0);
					}
				} else {
					road_name.setText("未在系统管辖路段上");
				}
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}

		return result;
	}
	@Override
	public String getRequestTag() {
		return XCDJDetailFtagment.class.getSimpleName();
	}
	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}
}
