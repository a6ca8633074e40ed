/*
 * Shows, fills in and saves one patrol-registration detail record (a JCDJDetail), either new or
 * opened for editing. The constructor decides the mode and the type ids, then initContent reads
 * the type and project-location rows from local tables and builds the form. Radio buttons, the
 * direction spinner, location rows and the stake box write into the shared jcdjdetail. While
 * tracking is on, location fixes trigger a server lookup whose answer (ParserAndProcessData) fills
 * the road spinner and road fields. Photos are rotated and recompressed in place, and save or
 * upload writes the record to the local detail table before leaving the screen.
 */
package com.welberel.highway2.fragment.news.zhifa;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.welberel.highway2.bo.StructureThingNew;
import com.welberel.highway2.bo.zhifa.JCDJDetail;
import com.welberel.highway2.bo.zhifa.ProjectLocation;
import com.welberel.highway2.bo.zhifa.TypeXCDJ2;
import com.welberel.highway2.bo.zhifa.TypeXCDJ3;
import com.welberel.highway2.common.CommonMethod;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.Converter;
import com.welberel.highway2.common.PhotoProcesser;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.httpservice.BasicHttpCommProvider;
import com.welberel.highway2.common.httpservice.OBHttpCommProvider;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpResponse;
import com.welberel.highway2.common.util.Utility;
import com.welberel.highway2.dao.InfoSpinnerAdapter;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.fragment.OBHttpCommFragement;
import com.welberel.highway2.service.MilestoneInfo;
import com.welberel.highway2.view.tree.bean.Node;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 巡查登记明细
 * 
 */
@SuppressLint("ValidFragment")
public class XCDJDetailFtagment extends OBHttpCommFragement implements
		OnClickListener {

	/**
	 * Built on the first successful structure lookup over strlist and reused afterwards, so later
	 * lookups only refill strlist and call notifyDataSetChanged.
	 */
	private InfoSpinnerAdapter StruAdapter;

	private BasicTable basicTable;
	private RadioGroup shifou;// 是否 选择按钮组
	private RadioGroup youwu;// 有无 选择按钮组
	private RadioButton you;
	private RadioButton wu;
	private RadioButton shi;
	private RadioButton fou;
	private TextView djname;// 登记名称
	private TextView xcdate;// 巡查日期
	private TextView organ_user;// 所属单位+姓名
	private LinearLayout locations;// 动态插入可选中的项目位置的容器
	private TextView longtitudetext;
	private TextView latitudetext;
	private TextView tvNotice;
	private TextView tvRoadNum;
	private Spinner spRoadName;
	private ImageButton btnSelect;
	private TextView btnAutoMode;

	private Spinner spRoadDir;
	private EditText edStackNum;
	private LinearLayout lvPhotoContainer;

	private View save;
	private View tackPic;
	private View upload;
	private EditText xc_contents;// 勾选后的巡查内容
	private LayoutInflater inflater;
	private String[] lxderectionlist;

	private MilestoneInfo mMilestoneInfo = null;
	/**
	 * Result flag returned by validateStackNum; starts true and is set false when the stake text
	 * cannot be read.
	 */
	private boolean milestoneValid = true;
	private boolean enableAutoService = true;

	private Node node;// 各种编号

	/**
	 * Both coordinates stay 0.0 until a fix arrives, and a new record is inserted with whatever
	 * values they hold at save time.
	 */
	private Double longtitude = 0.0;
	private Double latitude = 0.0;
	LocationManager locationManager = null;
	private Location mCurrentLocation;
	private EditText road_name;

	private List<ProjectLocation> projectLocationslist = new ArrayList<ProjectLocation>();

	private String mCurrentPhotoFileName = "";
	private JCDJDetail jcdjdetail;
	/**
	 * True only when the constructor receives an existing record; it selects update over insert in
	 * save and controls whether the radio choice, direction, content and stake are restored.
	 */
	private boolean isUpdate = false;

	/**
	 * Type2 id: taken from the node's parent id for a new record, and replaced by the record's own
	 * Type2Id when editing.
	 */
	private String pid = "";
	TypeXCDJ2 typeXCDJ2 = null;
	private TypeXCDJ3 typeXCDJ3;

	/**
	 * Metres between the two most recent fixes, not a running total.
	 */
	private float distance = 0f;
	private List<Object> strlist = new ArrayList<Object>();// 桩号路段列表

	private boolean isStart = false;// 是否已开始定位服务

	/**
	 * The node supplies pid and typeXCDJ3, and its type object must be a TypeXCDJ3 or the cast
	 * fails. A non-null jcdjDetail switches to edit mode and its Type2Id overrides the node's pid.
	 */
	public XCDJDetailFtagment(Node node, JCDJDetail jcdjDetail) {
		super(R.layout.law_xcdj_detail_fragment, null);
		this.node = node;
		if (node != null) {
			pid = node.getpId();
			typeXCDJ3 = (TypeXCDJ3) node.getTypeXCDJ();
		}
		jcdjdetail = jcdjDetail;// ==null新建的
		if (jcdjdetail != null) {

			isUpdate = true;
			pid = jcdjdetail.getType2Id();
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("检查详情");// 设置fragment标题
	}

	@SuppressLint("ShowToast")
	@Override
	protected void initContent() {
		// Fetched here rather than in the constructor because basicActivity is needed; initlatlng
		// and onDestroy both rely on it being set.
		locationManager = (LocationManager) basicActivity
				.getSystemService(Context.LOCATION_SERVICE);

		basicTable = new BasicTable(basicActivity, null);

		// In edit mode the record's Type3Id is looked up again, replacing any type taken from the
		// node. This must run before any code below reads typeXCDJ3.
		if (isUpdate) {
			initType3();// 大类
		}

		inflater = LayoutInflater.from(basicActivity);

		// 如果是创建详情条目
		if (jcdjdetail == null) {
			// 初始化父节点种种信息
			jcdjdetail = new JCDJDetail();
			// Runs after the new JCDJDetail exists because it writes Type1Id onto it.
			initType1();// 初始化小类
			// 初始化子节点,各个信息
			jcdjdetail.setJCDate(Constants.mDateFormat.format(new Date()));
			jcdjdetail.setHaveProblem(0);
			// For a new record typeXCDJ3 comes only from the node, so creating a record without a
			// node fails here.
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
		lxderectionlist = getResources().getStringArray(
				R.array.road_line_direction);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				basicActivity, R.array.road_line_direction,
				R.layout.simple_spinner_item);
		spRoadDir.setAdapter(adapter);
		spRoadDir.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The spinner's label text itself is stored as LXDirection, and the edit-mode
				// restore below compares against that same text.
				String lxdr = (String) parent.getItemAtPosition(position);
				jcdjdetail.setLXDirection(lxdr);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		road_name = (EditText) findViewByID(R.id.road_name);
		edStackNum = (EditText) findViewByID(R.id.ed_stack_num);
		edStackNum.setKeyListener(stackKeyListener);
		spRoadName = (Spinner) findViewByID(R.id.sp_roadcheck_roadname);

		if (isUpdate) {

			// The text "下行方向" maps to index 0 and "上行方向" to index 1; any other stored text leaves
			// the spinner where it was.
			if (jcdjdetail.getLXDirection().equals("下行方向")) {
				spRoadDir.setSelection(0);
			} else if (jcdjdetail.getLXDirection().equals("上行方向")) {
				spRoadDir.setSelection(1);
			}
		}

		spRoadName.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Items come from strlist, filled by ParserAndProcessData. Picking one copies its
				// road name and id, uses its structure name as the record address, and writes its
				// numeric stake as milestone text into the stake box.
				StructureThingNew info = (StructureThingNew) parent
						.getItemAtPosition(position);
				tvRoadNum.setText(info.getRoadCode());

				jcdjdetail.setRoadName(info.getRoadName());
				jcdjdetail.setRoadId(info.getRoadID());
				jcdjdetail.setRecodeAddress(info.getStructureName());

				edStackNum.setText(Converter.FloatToMilestoneNo(info.getStake()
						.floatValue()));
				road_name.setText(info.getRoadName());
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
		btnAutoMode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Acts as a toggle: stopping removes the listener, and starting calls initlatlng
				// to register it. isStart becomes true even when initlatlng finds no provider
				// enabled and registers nothing.
				if (isStart) {
					// 结束
					btnAutoMode.setTextColor(getResources().getColor(
							R.color.top_bg));
					btnAutoMode.setText("开始");
					// 停止定位更新
					if (locationManager != null)
						locationManager.removeUpdates(locationListener);
					isStart = false;
				} else {
					btnAutoMode.setTextColor(getResources().getColor(
							R.color.red));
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
		organ_user.setText(getUserInfo().getOrganName() + ":"
				+ getUserInfo().getUserName());
		xcdate.setText(jcdjdetail.getJCDate());

		// 根据登记名称判定显示“是否”选择组或“有无”选择组
		if (typeXCDJ3.getDJName().indexOf("有无") > -1) {// 如果是有无问题登记
			shifou.setVisibility(View.GONE);
			youwu.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (checkedId == you.getId()) {
						jcdjdetail.setHaveProblem(0);
					} else if (checkedId == wu.getId()) {

						jcdjdetail.setHaveProblem(1);

					}
				}
			});

			// The listener is attached before this, so checking a button fires it and writes the
			// same value back. A stored 0 checks the first button and any other value checks the
			// second.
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

		locations = (LinearLayout) findViewByID(R.id.locations);
		// Needs the final typeXCDJ3, since locations are read by its id. Each location becomes a
		// row that appends its name to the content box through clickListener.
		initprojectlocation();// 初始化项目部位列表
		for (int i = 0; i < projectLocationslist.size(); i++) {
			View v = inflater.inflate(R.layout.law_projectlocation_item, null);
			TextView textView = (TextView) v.findViewById(R.id.plname);
			textView.setText(projectLocationslist.get(i).getLCName());
			textView.setGravity(Gravity.LEFT);// 左对齐
			textView.setOnClickListener(clickListener);
			locations.addView(v);
		}

		lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);

		save = findViewByID(R.id.save);
		save.setOnClickListener(this);
		upload = findViewByID(R.id.upload);
		upload.setOnClickListener(this);
		tackPic = findViewByID(R.id.take_pic);
		tackPic.setOnClickListener(this);

		Set<String> taskPhotoUrls = jcdjdetail.getPhotoURLs();
		for (String url : taskPhotoUrls) {
			lvPhotoContainer.addView(Utility.getImageView(basicActivity,
					lvPhotoContainer, url, this.getClass().getSimpleName(),
					true,""));
		}

		// Content and stake are restored last, after the spinner and radio setup.
		if (isUpdate) {
			xc_contents.setText(jcdjdetail.getXcContent());
			edStackNum.setText(jcdjdetail.getLocation());
		}
	}

	/**
	 * Reads the T_ZHIFA_TYPE_XCDJ2 row whose Id equals pid and copies its Type1Id onto the record.
	 * Only the first row is used. With no row, typeXCDJ2 stays null and Type1Id is left unset.
	 * Exceptions are swallowed, and the transaction is ended in every case.
	 */
	private void initType1() {
		// 查找相关的小类信息
		basicTable.setTableName("T_ZHIFA_TYPE_XCDJ2");
		if (basicTable.open()) {
			try {
				basicTable.beginTransaction();
				Cursor cursor = basicTable.select("Id='" + pid + "'");
				if (cursor.moveToNext()) {
					typeXCDJ2 = new TypeXCDJ2();
					typeXCDJ2.fromCursor(cursor);
					jcdjdetail.setType1Id(typeXCDJ2.getType1Id());
				}
			} catch (Exception e) {
			} finally {
				basicTable.setTransactionSuccessful();
				basicTable.endTransaction();
			}
		}
	}

	/**
	 * Replaces typeXCDJ3 only when a row matching the record's Type3Id is found; otherwise the
	 * value from the node is kept.
	 */
	private void initType3() {
		basicTable.setTableName("T_ZHIFA_TYPE_XCDJ3");
		if (basicTable.open()) {
			try {
				basicTable.beginTransaction();
				Cursor cursor = basicTable.select("Id='"
						+ jcdjdetail.getType3Id() + "'");
				if (cursor.moveToNext()) {
					TypeXCDJ3 typeXCDJ3 = new TypeXCDJ3();
					typeXCDJ3.fromCursor(cursor);
					this.typeXCDJ3 = typeXCDJ3;
				}
			} catch (Exception e) {
			} finally {
				basicTable.setTransactionSuccessful();
				basicTable.endTransaction();
			}
		}
	}

	/**
	 * Appends every T_ZHIFA_Project_Location row whose Type3Id matches the current type, without
	 * clearing the list first. It closes the table after ending the transaction.
	 */
	private void initprojectlocation() {
		basicTable.setTableName("T_ZHIFA_Project_Location");
		if (basicTable.open()) {
			try {
				basicTable.beginTransaction();
				Cursor cursor = basicTable.select("Type3Id='"
						+ typeXCDJ3.getId() + "'");
				while (cursor.moveToNext()) {
					ProjectLocation projectLocation = new ProjectLocation();
					projectLocation.fromCursor(cursor);
					projectLocationslist.add(projectLocation);
				}
			} catch (Exception e) {
			} finally {
				basicTable.setTransactionSuccessful();
				basicTable.endTransaction();
				basicTable.close();
			}
		}
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Clicking row "A" with an empty box gives "A："; clicking "B" when the box holds
			// "A：ok" gives "A：ok\r\nB：". The emptiness test trims the text, so a whitespace-only
			// box keeps its spaces as a prefix.
			TextView textView = (TextView) v;
			String xccon = xc_contents.getText().toString();
			if (xccon.trim().equals("")) {
				xc_contents.setText(xccon + textView.getText() + "：");
			} else {
				xc_contents.setText(xccon + "\r\n" + textView.getText() + "：");
			}

		}
	};

	// 输入桩号，只允许输入数字，小数点、加号和字母K
	private KeyListener stackKeyListener = new NumberKeyListener() {
		// Only digits, upper-case K, '+' and '.' can be typed, so a lower-case k cannot be entered
		// even though the format check ignores case.
		@Override
		public int getInputType() {
			return InputType.TYPE_CLASS_NUMBER;
		}

		@Override
		protected char[] getAcceptedChars() {
			return new char[] { '1', '2', '3', '4', '5', '6', '7', '8', '9',
					'0', 'K', '+', '.' };
		}
	};

	/**
	 * Text such as "K12+345" matches the pattern and is left alone; nothing is assigned in that
	 * case, so the method returns the flag's previous value. Text that does not match is parsed as
	 * a float, e.g. "12.345", and rewritten as milestone text. Empty text or a failed parse, e.g.
	 * "K12", shows the error dialog and returns false.
	 */
	private boolean validateStackNum() {
		try {
			if (TextUtils.isEmpty(edStackNum.getText()))
				throw new Exception();
			Pattern p = Pattern.compile("^K(\\d)+(\\+)(\\d)+$",
					Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(edStackNum.getText().toString());
			if (!m.matches()) {
				if (edStackNum.getText().length() > 0) {
					// 如果不是以“K”开头，则按数字转换为桩号
					edStackNum.setText(Converter.FloatToMilestoneNo(Float
							.parseFloat(edStackNum.getText().toString())));
				}
				milestoneValid = true;
			}
		} catch (Exception e) {
			milestoneValid = false;
			new AlertDialog.Builder(basicActivity)
					.setTitle("格式错误")
					.setMessage("桩号格式错误！\n正确格式如：\n123.456 或K123+456")
					.setCancelable(false)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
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
	 * 数据校验需要后续完成，目前直接添加
	 */
	private void save(int UploadState) {
		// UploadState 0 means save and 1 means upload; the value is stored on the record. The
		// success text is replaced by the failure text when neither the insert nor the update
		// reports success.
		boolean succed = false;
		String msg;
		if (UploadState == 0)
			msg = getString(R.string.save_succed);
		else
			msg = getString(R.string.upload_succed);
		jcdjdetail.setUploadState(UploadState);
		jcdjdetail.setXcContent(xc_contents.getText().toString().trim());
		jcdjdetail.setLocation(edStackNum.getText().toString().trim());
		jcdjdetail.setRoadName(road_name.getText().toString().trim()); // 可修改路段名称

		basicTable.setTableName("T_ZHIFA_Project_JCDJ_Detail");
		if (basicTable.open()) {
			basicTable.beginTransaction();
			try {
				if (isUpdate) {
					if (basicTable.update(jcdjdetail))// update成功
						succed = true;

				} else {
					// Only a new record gets an empty FCDate, the current coordinates and IsReform
					// 0; an update keeps the coordinates it already had.
					jcdjdetail.setFCDate("");
					jcdjdetail.setLatitude(latitude);
					jcdjdetail.setLongitude(longtitude);
					jcdjdetail.setIsReform(0);// 默认设定为正常整改
					// insert reports failure as -1 (the SQLite row-id convention), while update
					// returns a boolean.
					if (basicTable.insert(jcdjdetail) != -1)// insert成功
						succed = true;
				}
			} catch (Exception e) {
				if (!succed)
					msg = getString(R.string.save_failed);
			} finally {
				if (!succed)
					msg = getString(R.string.save_failed);
				basicTable.setTransactionSuccessful();
				basicTable.endTransaction();
				basicTable.close();
			}

		}
		Toast.makeText(basicActivity, msg, Toast.LENGTH_LONG).show();
		// Only after success: an upload also calls noticeUpload, then the fragment leaves with
		// back(). On failure the form stays open for another try.
		if (succed) {
			if (UploadState == 1) {
				noticeUpload();
			}
			back();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.take_pic: {
			// The file name is derived from the photo directory, the record id and the inspection
			// date. It is kept in mCurrentPhotoFileName so the result handler can find the
			// captured file.
			mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(
					Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/"
							+ jcdjdetail.getId() + "_"
							+ jcdjdetail.getJCDate(), ".jpg");
			takePhoto(mCurrentPhotoFileName);
			break;
		}
		case R.id.save: {
			save(0);

			break;
		}
		case R.id.upload: {
			save(1);

			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The work is posted to the handler instead of run inline. A capture that left no file is
		// skipped by the existence check in updateThread.
		if (requestCode == 11001) {
			// 此处的resultCode是否应该判断一下？
			handler.post(updateThread);
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// arg1 100 is sent only by updateThread after the file has been rewritten, so the
			// thumbnail shows the rotated, recompressed image.
			if (msg.arg1 == 100) {
				lvPhotoContainer.addView(Utility.getImageView(basicActivity,
						lvPhotoContainer, mCurrentPhotoFileName, this
								.getClass().getSimpleName(), true,""));
			}
		}
	};

	/**
	 * Reads the rotation angle, decodes at inSampleSize 2 (a 4000x3000 photo becomes 2000x1500),
	 * rotates, and overwrites the same file as JPEG at the configured quality. The temp buffer is
	 * sized to the file length. Any exception is logged and no thumbnail is added.
	 */
	Runnable updateThread = new Runnable() {

		@Override
		public void run() {
			File f = new File(mCurrentPhotoFileName);
			if (f.exists()) {
				try {
					int degree = PhotoProcesser
							.readPictureDegree(mCurrentPhotoFileName);

					Bitmap cbitmap = null;
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inTempStorage = new byte[(int) f.length()];
					opts.inSampleSize = 2;
					cbitmap = BitmapFactory.decodeFile(mCurrentPhotoFileName,
							opts);
					Bitmap bitmap = PhotoProcesser.rotaingImageView(degree,
							cbitmap);
					if (bitmap != null) {
						BufferedOutputStream bos = new BufferedOutputStream(
								new FileOutputStream(f));
						bitmap.compress(Bitmap.CompressFormat.JPEG,
								Constants.PHOTO_COMPRESS_QULIATY, bos);
						bos.flush();
						bos.close();
						Message msg = handler.obtainMessage();
						msg.arg1 = 100;
						handler.sendMessage(msg);
					}
				} catch (Exception ex) {
					Log.e("压缩图片出错", "" + mCurrentPhotoFileName);
					ex.printStackTrace();
				}
			}
		}
	};

	@SuppressLint("NewApi")
	private void initlatlng() {
		// GPS is preferred. Network location is used only when GPS is off, with a toast asking to
		// turn GPS on. With neither enabled, nothing is registered. Updates are requested every
		// 1000 ms with no minimum distance, and the last known fix, if any, seeds the coordinates
		// at once.
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
					1000, 0, locationListener);
			Location location = locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);

			if (location != null) {
				latitude = location.getLatitude(); // 纬度
				longtitude = location.getLongitude(); // 经度
			}
		} else if (locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			Toast.makeText(basicActivity, "请开启GPS", Toast.LENGTH_LONG).show();
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
			Location location = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

			if (location != null) {
				latitude = location.getLatitude(); // 纬度
				longtitude = location.getLongitude(); // 经度
			}

		} else {
			Toast.makeText(basicActivity, "系统未获取到您的坐标，请开启位置信息",
					Toast.LENGTH_LONG).show();
			return;
		}
	}

	private LocationListener locationListener = new LocationListener() {
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onProviderDisabled(String provider) {

		}

		@Override
		public void onLocationChanged(Location location) {
			if (location != null) {
				// The first fix is compared with itself, so distance starts at 0.
				if (mCurrentLocation == null) {
					mCurrentLocation = location;
				}
				System.out.println(location.getLatitude() + "---"
						+ location.getLongitude());

				distance = location.distanceTo(mCurrentLocation);// 相对于上次定位的现在获取到的坐标移动的距离

				mCurrentLocation = location;
				tvNotice.setVisibility(View.GONE);
				latitude = location.getLatitude(); // 纬度
				longtitude = location.getLongitude(); // 经度

				// The display shows at most the first 7 characters of each number's text. For
				// example, 104.06573 shows as "104.065" and 30.657311 shows as "30.6573".
				longtitudetext.setText("经度："
						+ longtitude.toString().substring(0, Math.min(7, longtitude.toString().length())));
				latitudetext.setText(" 纬度："
						+ latitude.toString().substring(0, Math.min(7, latitude.toString().length())));

				// Distance is measured between consecutive fixes only, so fixes 150 m apart
				// trigger a lookup, while steady 50 m steps never do unless the road name is
				// blank.
				if (distance > mDistance
						|| "".equals(road_name.getText().toString().trim())) {
					// 移动距离超过阈值或当前路段名称为空时重新定位
					findAddress();// 定位查询位置
				}

			}

		}

	};

	/**
	 * Threshold in metres, compared with the straight-line distance from Location.distanceTo.
	 */
	private float mDistance = 100f;// 重新定位的移动距离阈值

	/**
	 * Posts the current coordinates with Count 5 and puts findstate 1 in the request bundle, which
	 * ParserAndProcessData reads to choose its branch. An unbound provider queues the request
	 * instead. The waiting dialog is hidden right after the request is handed over, and exceptions
	 * are only printed.
	 */
	private void findAddress() {

		try {
			OBHttpRequest request = new OBHttpRequest();
			request.setServerURL(ServerInfo.SERVER_FIND_STRUCTRUE);
			request.setMethodType(OBHttpRequest.HttpMethod.POST);

			JSONObject params = new JSONObject();
			params.put("SessionID", "");
			params.put("DBName", "");
			params.put("Longitude", "" + longtitude);
			params.put("Latitude", "" + latitude);
			params.put("Count", 5);
			Bundle bundle = new Bundle();
			bundle.putInt("findstate", 1);
			request.setRequestParams(bundle);
			request.setJsonString(params.toString());
			OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
			if (provider.isBound()) { // 如果服务连接成功了，就直接发送，否则先把请求放进堆栈里
				provider.excuteHttpRequest(request, true, true);

			} else {
				provider.addToPenddingRequests(request);
			}
			((BasicHttpCommProvider) getOBHttpCommProvider())
					.hideWaitingDialog();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the listener whether or not tracking was started, so updates stop when the
		// fragment is destroyed.
		locationManager.removeUpdates(locationListener);

	}

	@Override
	protected String getRequestTag() {
		// The fragment's simple class name serves as the request tag.
		return XCDJDetailFtagment.class.getSimpleName();
	}

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {

		JSONObject json = null;
		JSONObject roads = null;
		JSONArray jArray = null;
		JSONObject jsonObject = null;
		StructureThingNew structure = null;

		// Only findstate 1 is handled; any other value returns DR_NORMAL_DATA with nothing
		// changed.
		int findstat = request.getRequestParams().getInt("findstate");
		DataResult dr = DataResult.DR_NORMAL_DATA;
		switch (findstat) {
		case 1:

			try {
				// ResponseMsg holds JSON as a string, so it is parsed a second time to reach Data
				// and RoadInfo.
				json = new JSONObject(response.getResponseData().getString(
						"ResponseMsg"));
				System.out.println(json.toString());
				jArray = json.getJSONArray("Data");
				// The list is cleared and refilled in place because the adapter wraps this same
				// list object.
				strlist.clear();
				for (int i = 0; i < jArray.length(); i++) {
					jsonObject = jArray.getJSONObject(i);
					structure = new StructureThingNew();
					structure.fromJson(jsonObject);
					strlist.add(structure);
				}

				if (StruAdapter == null) {
					StruAdapter = new InfoSpinnerAdapter(basicActivity,
							strlist, R.layout.simple_spinner_item) {

						@Override
						protected void setText(TextView v, int position) {

							StructureThingNew thingNew = (StructureThingNew) getItem(position);
							v.setText(thingNew.getStructureName());

						}
					};
					spRoadName.setAdapter(StruAdapter);
				} else {

					StruAdapter.notifyDataSetChanged();

				}

				// A missing RoadInfo key makes org.json throw, which the catch below absorbs after
				// the spinner has already been refreshed.
				roads = json.getJSONObject("RoadInfo");
				if (roads != null) {
					road_name.setText(roads.getString("RoadName"));
					jcdjdetail.setRoadId(roads.getString("RoadId"));

					// An empty Stake leaves the typed stake unchanged; any other value must parse
					// as a float or the JSON catch does not cover the error.
					if (!"".equals(roads.getString("Stake"))) {
						edStackNum.setText(Converter.FloatToMilestoneNo(Float
								.parseFloat(roads.getString("Stake"))));
					}

					// Isup "1" selects index 1, which the edit-mode restore treats as "上行方向"; any
					// other value selects index 0.
					if ("1".equals(roads.getString("Isup"))) {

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
			break;

		}

		return dr;
	}

}
