/*
 * Shows and edits one routine bridge inspection: a master record plus one defect row per component
 * named in a resource array, both kept in local tables through BasicTable. The fragment is opened
 * either for a structure, whose pending record iniData loads or creates, or for an existing
 * inspection record, whose detail rows and structure iniData looks up. initContent builds the
 * component rows (bujianlist, shown through BujianAdapter), and save() reads the edited rows back
 * from the ListView's child views and writes master and details in one transaction. While it is
 * resumed, a GPS listener keeps a working record and track points; a successful save finishes that
 * record, while a failed save or the navigation button deletes it. Photos are taken or picked,
 * recompressed on a background thread and added to the photo strip through a Handler. The
 * last-check button posts a request whose reply fills the rows with the server's results.
 */
package com.welberel.highway2.app.feature.cheak.conserve.structurecheak;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.BridgeCheckingInfo;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.BridgeDefectInfo;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.StructureThing;
import com.welberel.highway2.app.feature.constructuredata.BujianAdapter;
import com.welberel.highway2.app.feature.officework.team.UserTracingRecord;
import com.welberel.highway2.app.feature.officework.team.UserWorkingRecord;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.ListViewUtil;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.Utility;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint warning is suppressed because of the argument constructors; the no-argument constructor
 * still exists for recreation.
 */
@SuppressLint("ValidFragment")
public class BridgeOftenCheckDetaileFragment extends OBHttpCommFragement {

	/**
	 * Set from the arguments in the structure case, or looked up in T_Sys_Structure by the
	 * record's QLID in the record case; its StrucID selects the pending master row and is sent as
	 * PartDM.
	 */
	private StructureThing mStructureThing = null;
	/**
	 * The master being edited; its JCJCID keys the detail rows, names the photo files and becomes
	 * the working record's FID.
	 */
	private BridgeCheckingInfo mBridgeCheckingInfo = null;
	/**
	 * Detail rows keyed by component name; save() replaces every entry with a row built from the
	 * list, carrying over the stored ID and _id so updates reach the same database rows.
	 */
	private HashMap<String, BridgeDefectInfo> mBridgeDefectInfos = new HashMap<String, BridgeDefectInfo>();
	private TextView get_last_check_txt;
	private ListView bujian;
	private BasicTable bt;
	/**
	 * Component names from R.array.bridge_component_name; their order is the order of bujianlist
	 * and of the ListView rows, which iniData and save() both rely on by index.
	 */
	private String[] partName;
	private BujianAdapter adapter;
	private EditText edChargePerson;
	private EditText edCheckDate;
	private EditText edRecordPerson;
	/**
	 * Set when leaving by back or when a teardown save starts, and cleared on every resume.
	 */
	private boolean isback = false;
	ExifInterface exifInterface;
	private LoadingDialog loadingDialog;
	private String sessionid;
	private ScrollView scr;
	/**
	 * Picks update over insert in save(); false when a pending master row was found or an existing
	 * record was passed in.
	 */
	private boolean isNew = true;
	/**
	 * When true, onActivityCreated shows the number of master rows with UploadState 0 and a
	 * shortcut to the local list.
	 */
	private boolean showReordCount = false;
	private int recordCount;
	private LinearLayout lvPhotoContainer;
	private TextView tvStack, tvBridgeName;
	private String mCurrentPartName;
	private View save;
	private View takePic;

	/**
	 * One map per component with the keys title, et_type, et_range and et_advice; new rows start
	 * as "好" and "/" until iniData or the last-check reply overwrites them.
	 */
	private List<HashMap<String, Object>> bujianlist = new ArrayList<HashMap<String, Object>>();

	/**
	 * Both public constructors go through the no-argument one, which supplies the layout. The values
	 * the form uses are kept in the arguments, so the system can recreate it with them.
	 */
	public BridgeOftenCheckDetaileFragment(StructureThing mStructureThing) {
		this();
		Bundle args = new Bundle();
		args.putString("StrucID", mStructureThing.getStrucID());
		args.putString("StructureName", mStructureThing.getStructureName());
		args.putSerializable("Stake", mStructureThing.getStake());
		setArguments(args);
	}

	public BridgeOftenCheckDetaileFragment(BridgeCheckingInfo mBridgeCheckingInfo) {
		this();
		Bundle args = new Bundle();
		args.putParcelable("BridgeCheckingInfo", mBridgeCheckingInfo.toContentValues());
		args.putStringArrayList("PhotoURLs", new ArrayList<String>(mBridgeCheckingInfo.getPhotoURLs()));
		setArguments(args);
	}

	/**
	 * Which constructor was used is told by the "StrucID" key: with it a StructureThing is
	 * rebuilt, otherwise the master record is restored from its ContentValues. Arguments must have
	 * been set by one of the argument constructors.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args.containsKey("StrucID")) {
			mStructureThing = new StructureThing();
			mStructureThing.setStrucID(args.getString("StrucID"));
			mStructureThing.setStructureName(args.getString("StructureName"));
			mStructureThing.setStake((Float) args.getSerializable("Stake"));
		} else {
			mBridgeCheckingInfo = (BridgeCheckingInfo) new BridgeCheckingInfo().fromContentValues((ContentValues) args.getParcelable("BridgeCheckingInfo"));
			// The photo paths go back into a set, so duplicates collapse and their order is not
			// kept.
			mBridgeCheckingInfo.setPhotoURLs(new HashSet<String>(args.getStringArrayList("PhotoURLs")));
		}
	}

	/**
	 * The navigation button deletes the track points and working record that startTracing created
	 * before going back, so an abandoned inspection leaves no track; going back also sets isback,
	 * so teardown skips the automatic save.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("桥梁检查详情");
		bt = new BasicTable(basicActivity, null);
		sessionid = GlobalData.getInstance().getSessionID();

		// The count is read once, from master rows whose UploadState is 0.
		if (showReordCount) {
			if (bt.open()) {
				try {
					bt.setTableName("T_Bridge_JCJC_Master");
					recordCount = bt.getRecordTotal("UploadState=0");
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					bt.close();
				}
			}
			setOnUnhandleClickListener(() -> startFragment(new BridgeOftenCheckLocalList(), true,
					"BridgeOftenCheckLocalList", "BridgeOftenCheckDetaileFragment"));
			setUnhandleCount(recordCount);
		}
		setOnNavigationButtonClickListener(() -> {
			if (mUserWorkingRecord != null) {
				deleteTracingRecord(mUserWorkingRecord.getID());
				deleteWorkingRecord(mUserWorkingRecord.getID());
				Toast.makeText(basicActivity, "正在撤销轨迹记录", Toast.LENGTH_SHORT).show();
			}
			onBackPressed();
		});
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

	public BridgeOftenCheckDetaileFragment() {
		super(R.layout.bridge_check_detaile_fragment, null);
	}

	/**
	 * Option 0 builds a file name from the photo directory, the JCJCID and "_" with
	 * CommonMethod.getMinIndexFileName and opens the camera on it; option 1 opens the gallery;
	 * both finish in onActivityResult.
	 */
	public void showPhtoes() {
		String[] photoSourceArray = new String[]{"照相", "相册", "取消"};
		AlertDialog alertDialog = new AlertDialog.Builder(basicActivity).setItems(photoSourceArray,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
							case 0:
								mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR
										.getAbsoluteFile() + "/" + mBridgeCheckingInfo.getJCJCID() + "_", ".jpg");
								takePhoto(mCurrentPhotoFileName);
								break;
							case 1:
								takeXiangce();
								break;
							default:
								break;
						}
					}
				}).create();
		alertDialog.show();
	}

	String TAG = "pppppppppp---";

	/**
	 * For either source the photo ends up at mCurrentPhotoFileName, gets a DATETIME and an
	 * EXPOSURE_TIME EXIF tag, and is then recompressed by updateThread off the UI thread.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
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
			new Thread(updateThread).start();
		} else if (requestCode == REQUEST_CODE_TAKE_XIANGCE) {
			// A null result means nothing was picked, so nothing is copied and no thread starts.
			if (data != null) {
				String newName;
				newName = Constants.getRealPathFromURI(data.getData(), basicActivity);
				Util util = new Util(basicActivity);
				// The picked image is copied into the app photo directory under a JCJCID-based
				// name, so the stored photo belongs to this record whatever its source.
				mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile()
						+ "/" + mBridgeCheckingInfo.getJCJCID() + "_", ".jpg");
				util.copyFile(newName, mCurrentPhotoFileName, false);
				try {
					ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
					exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
					exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
					exif.saveAttributes();
				} catch (IOException e) {
					e.printStackTrace();
				}
				Log.i("Action===>", "" + Thread.currentThread().getId());
				new Thread(updateThread).start();
			}
		}
	}

	/**
	 * arg1 100 is the signal updateThread sends after it has rewritten a photo; the thumbnail is
	 * added here because views may only change on the thread whose looper this handler was created
	 * with.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.arg1 == 100) {
				ImageView imageView = Utility.getImageView(basicActivity, lvPhotoContainer, mCurrentPhotoFileName,
						this.getClass().getSimpleName(), true, "");
				lvPhotoContainer.addView(imageView);
			}
		}
	};
	/**
	 * Reads the EXIF rotation, decodes the photo at half size, rotates it and overwrites the same
	 * file as JPEG at Constants.PHOTO_COMPRESS_QULIATY. inSampleSize 2 halves each side, so a
	 * 4000x3000 photo is decoded as 2000x1500. The handler is told only after the file has been
	 * written; a missing file, a null bitmap or an error adds no thumbnail.
	 */
	Runnable updateThread = new Runnable() {
		public void run() {
			Log.i("updateThread===>", "" + Thread.currentThread().getId());
			File photoFile = new File(mCurrentPhotoFileName);
			try {
				exifInterface = new ExifInterface(mCurrentPhotoFileName);
				if (photoFile.exists()) {
					try {
						int degree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inTempStorage = new byte[(int) photoFile.length()];
						options.inSampleSize = 2;
						Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoFileName, options);
						bitmap = PhotoProcesser.rotaingImageView(degree, bitmap);
						if (bitmap == null) {
							return;
						}
						BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(photoFile));
						bitmap.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, bos);
						bos.flush();
						bos.close();
						Message msg = handler.obtainMessage();
						msg.arg1 = 100;
						handler.sendMessage(msg);
					} catch (Exception e) {
						Log.e("压缩图片出错", "" + mCurrentPhotoFileName);
						e.printStackTrace();
						return;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Path of the photo in progress: written on the UI thread by the dialog and onActivityResult,
	 * read by updateThread and the handler.
	 */
	private String mCurrentPhotoFileName;

	/**
	 * The rows must exist before iniData, which in the record case rewrites bujianlist entries by
	 * index and refreshes the adapter.
	 */
	@Override
	protected void initContent() {
		loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1);
		partName = getResources().getStringArray(R.array.bridge_component_name);
		mCurrentPartName = partName[0];
		get_last_check_txt = (TextView) findViewByID(R.id.get_last_check_txt);
		get_last_check_txt.setOnClickListener(btnClickListener);
		bujian = (ListView) findViewByID(R.id.bujian);
		for (int i = 0; i < partName.length; i++) {
			HashMap<String, Object> map1 = new HashMap<String, Object>();
			map1.put("title", partName[i]);
			map1.put("et_type", "好");
			map1.put("et_range", "/");
			map1.put("et_advice", "/");
			bujianlist.add(map1);
		}
		adapter = new BujianAdapter(getActivity(), scr);
		adapter.setdata(bujianlist);
		bujian.setAdapter(adapter);
		// Sizes the ListView to all its rows (30 is the extra passed to ListViewUtil), so every
		// row gets a child view, which save() reads by index through getChildAt.
		ListViewUtil.setListViewHeightBasedOnChildren(bujian, 30);

		iniData();

		// Both must be set after iniData; without them the photo strip, fields and save and photo
		// buttons stay unset.
		if (mBridgeCheckingInfo == null || mStructureThing == null) {
			return;
		}
		lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
		List<String> picturePahtList = new ArrayList<String>(mBridgeCheckingInfo.getPhotoURLs());
		if (picturePahtList.size() > 0) {
			for (String path : picturePahtList) {
				ImageView imageView = Utility.getImageView(basicActivity, lvPhotoContainer, path,
						this.getClass().getSimpleName(), true, "");
				lvPhotoContainer.addView(imageView);
			}
		}
		tvStack = (TextView) findViewByID(R.id.tv_stack);
		try {
			// A missing or unconvertible stake is caught here and leaves the label as the layout
			// set it.
			tvStack.setText(Converter.FloatToMilestoneNo(mStructureThing.getStake().floatValue()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		tvBridgeName = (TextView) findViewByID(R.id.tv_bridge_name);
		tvBridgeName.setText(mStructureThing.getStructureName());

		edChargePerson = (EditText) findViewByID(R.id.et_person_in_charge);
		edChargePerson.setText(mBridgeCheckingInfo.getfzr() == null ? "" : mBridgeCheckingInfo.getfzr());
		edRecordPerson = (EditText) findViewByID(R.id.et_person_record);
		edRecordPerson.setText(mBridgeCheckingInfo.getjlr());
		edCheckDate = (EditText) findViewByID(R.id.et_check_date);
		edCheckDate.setText(mBridgeCheckingInfo.getjcsj());

		save = findViewByID(R.id.save);
		takePic = findViewByID(R.id.take_pic);
		save.setOnClickListener(btnClickListener);
		takePic.setOnClickListener(btnClickListener);
		
		insert_trace_btn.setOnClickListener(btnClickListener);
		

	}

	/**
	 * Three cases. A structure with a pending master (matching QLID, UploadState 0) loads that
	 * master and its details for editing; a structure without one gets a new master stamped with
	 * the current time and user plus one detail per component. An existing record loads its
	 * details into the list rows and its structure from T_Sys_Structure. Any exception is printed,
	 * and fields keep what was set before it.
	 */
	private void iniData() {
		// 判断主界面传过来的对象实体类，是否有值
		bt = new BasicTable(basicActivity, null);
		if (bt.open()) {
			try {
				if (mStructureThing != null) {
					bt.setTableName("T_Bridge_JCJC_Master");
					String where = "QLID='" + mStructureThing.getStrucID() + "'"
							+ " and " + "UploadState=0";
					Cursor cursor = bt.select(where);
					List<Object> list = bt.toObjectList(cursor, BridgeCheckingInfo.class);
					if (list != null && list.size() > 0) {
						// 列表中有数据时，说明不是新增数据
						isNew = false;
						// Only the first matching pending row is used if there are several.
						mBridgeCheckingInfo = (BridgeCheckingInfo) list.get(0);
						bt.setTableName("T_Bridge_jcjc_detail");
						String where1 = "JCJCID='" + mBridgeCheckingInfo.getJCJCID() + "'";
						Cursor cursor1 = bt.select(where1);
						List<Object> t_bridges_check_items = bt.toObjectList(cursor1, BridgeDefectInfo.class);
						if (t_bridges_check_items != null && t_bridges_check_items.size() > 0) {
							for (Object object : t_bridges_check_items) {
								BridgeDefectInfo bridgeDefectItemInfo = (BridgeDefectInfo) object;
								Log.d("1", bridgeDefectItemInfo.getPartsName());
								mBridgeDefectInfos.put(bridgeDefectItemInfo.getPartsName(), bridgeDefectItemInfo);
							}
						}
					} else {
						// 列表中无数据，说明为新增数据
						isNew = true;
						mBridgeCheckingInfo = new BridgeCheckingInfo();

						// save() later splits this text on '-', so the check number becomes the
						// part before the first '-' followed by 年.
						SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						mBridgeCheckingInfo.setjcsj(s.format(new Date()));
						// 检查记录人默认设置为当前登陆用户
						mBridgeCheckingInfo.setjlr(getUserInfo().getUserName());
						// 设置桥梁ID
						mBridgeCheckingInfo.setQLID(mStructureThing.getStrucID());
						mBridgeCheckingInfo.setQlmc(mStructureThing.getStructureName());
						// 设置编号
						String dateStr = Constants.dDateFormat.format(new Date());
						String[] dateParts = dateStr.split("-");
						// The first '-'-separated part of Constants.dDateFormat's text, followed
						// by 年.
						mBridgeCheckingInfo.setCheckNumber(dateParts[0] + "年");
						mBridgeCheckingInfo.setUploadState(0);

						// Each detail is linked by the master's JCJCID and keyed by component
						// name, with UploadState 1 while the master holds 0.
						for (int i = 0; i < partName.length; i++) {
							BridgeDefectInfo buj = new BridgeDefectInfo();
							buj.setJCJCID(mBridgeCheckingInfo.getJCJCID());
							buj.setPartsName(partName[i]);
							buj.setQlmc(mBridgeCheckingInfo.getQlmc());
							buj.setUploadState(1);
							mBridgeDefectInfos.put(partName[i], buj);
						}
					}
				} else if (mBridgeCheckingInfo != null) {
					isNew = false;
					// The record case never shows the unsent count.
					showReordCount = false;
					// 仅有质检主对象的处理
					bt.setTableName("T_Bridge_jcjc_detail");
					String where1 = "JCJCID='" + mBridgeCheckingInfo.getJCJCID() + "'";
					Cursor cursor1 = bt.select(where1);
					List<Object> t_bridges_check_items = bt.toObjectList(cursor1, BridgeDefectInfo.class);
					if (t_bridges_check_items != null && t_bridges_check_items.size() > 0) {
						for (Object object : t_bridges_check_items) {
							BridgeDefectInfo info = (BridgeDefectInfo) object;
							Log.d("1", info.getPartsName() + "--" + info.getArea() + "--" + info.get_id());
							mBridgeDefectInfos.put(info.getPartsName(), info);
						}
					}
					// Expects a detail row for every component and rewrites bujianlist in partName
					// order; a missing component throws from get(...) here, the outer catch prints
					// it, and the remaining rows keep their defaults.
					for (int i = 0; i < partName.length; i++) {
						HashMap<String, Object> map = bujianlist.get(i);
						map.put("title", mBridgeDefectInfos.get(partName[i]).getPartsName() + "");
						map.put("et_type", mBridgeDefectInfos.get(partName[i]).getTypeStr() + "");
						map.put("et_range", mBridgeDefectInfos.get(partName[i]).getArea() + "");
						map.put("et_advice", mBridgeDefectInfos.get(partName[i]).getIdea() + "");
						bujianlist.set(i, map);
						Log.d("下标", i + "");
					}
					adapter.notifyDataSetChanged();
					bt.setTableName("T_Sys_Structure");
					String where = "StrucID='" + mBridgeCheckingInfo.getQLID() + "'";
					Cursor cursor = bt.select(where);
					List<Object> list = bt.toObjectList(cursor, StructureThing.class);
					if (list != null && list.size() > 0) {
						mStructureThing = (StructureThing) list.get(0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The table is closed only if it is still open.
				if (bt.isOpen())
					bt.close();
			}

		}
	}

	@Override
	protected void onBackPressed() {
		isback = true;
		super.onBackPressed();
	}

	/**
	 * Builds each detail from the row's views, where getChildAt(i) is expected to be the i-th
	 * component as laid out by initContent. The stored ID and _id are copied by component name so
	 * an update targets the existing row. In update mode the master result is ANDed with every
	 * detail update, so one failure among ten rows makes the result false and the transaction is
	 * not marked successful.
	 */
	private void save() {
		for (int i1 = 0; i1 < bujianlist.size(); i1++) {
			if (bujianlist.get(i1) != null) {// 如果为空证明你没进入该页面直接点击保存，跳过该页面的检测
				LinearLayout ll = (LinearLayout) bujian.getChildAt(i1);
				TextView tv = (TextView) ll.findViewById(R.id.titles);
				EditText et1 = (EditText) ll.findViewById(R.id.et_type);
				EditText et2 = (EditText) ll.findViewById(R.id.et_range);
				EditText et3 = (EditText) ll.findViewById(R.id.et_advice);
				BridgeDefectInfo buj = new BridgeDefectInfo();

				buj.setArea(et2.getText().toString().trim() == null ? "" : et2.getText().toString().trim());
				buj.setIdea(et3.getText().toString().trim() == null ? "" : et3.getText().toString().trim());
				buj.setTypeStr(et1.getText().toString().trim() == null ? "" : et1.getText().toString().trim());
				buj.setJCJCID(mBridgeCheckingInfo.getJCJCID());

				if (mBridgeDefectInfos.containsKey(tv.getText().toString().trim())) {
					buj.setID(mBridgeDefectInfos.get(tv.getText().toString()).getID());
					buj.set_id(mBridgeDefectInfos.get(tv.getText().toString()).get_id());
				}

				buj.setPartsName(tv.getText().toString().trim());
				buj.setQlmc(mBridgeCheckingInfo.getQlmc());
				buj.setUploadState(1);

				mBridgeDefectInfos.put(tv.getText().toString().trim(), buj);
			}
		}
		// The transaction commits only if every insert or update succeeded. An exception keeps the
		// value from before it.
		boolean result = false;
		if (bt.open()) {
			try {
				bt.beginTransaction();
				mBridgeCheckingInfo.setUploadState(0);
				mBridgeCheckingInfo.setfzr(edChargePerson.getText() == null ? "" : edChargePerson.getText().toString());
				mBridgeCheckingInfo.setjcsj(edCheckDate.getText() == null ? "" : edCheckDate.getText().toString());
				mBridgeCheckingInfo.setjlr(edRecordPerson.getText() == null ? "" : edRecordPerson.getText().toString());
				// 设置编号
				String checkDate = mBridgeCheckingInfo.getjcsj();
				// The date field is split on '-'; an empty field splits to a single empty string,
				// so the check number becomes just "年".
				String[] dateParts = checkDate.split("-");
				mBridgeCheckingInfo.setCheckNumber(dateParts[0] + "年");
				if (!isNew) {
					bt.setTableName("T_Bridge_JCJC_Master");
					result = bt.update(mBridgeCheckingInfo);
					bt.setTableName("T_Bridge_jcjc_detail");
					Iterator<Map.Entry<String, BridgeDefectInfo>> it = mBridgeDefectInfos.entrySet().iterator();
					while (it.hasNext()) {
						Map.Entry<String, BridgeDefectInfo> entry = it.next();
						result &= bt.update(entry.getValue());
					}
				} else {
					bt.setTableName("T_Bridge_JCJC_Master");
					// An insert returns -1 on failure; any -1 from the master or a detail leaves
					// the result false.
					long insertID = bt.insert(mBridgeCheckingInfo);
					if (insertID != -1) {
						result = true;
					} else {
						result = false;
					}
					bt.setTableName("T_Bridge_jcjc_detail");
					Iterator<Map.Entry<String, BridgeDefectInfo>> it = mBridgeDefectInfos.entrySet().iterator();
					while (it.hasNext()) {
						Map.Entry<String, BridgeDefectInfo> entry = it.next();
						insertID = bt.insert(entry.getValue());
						if (insertID == -1) {
							result = false;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (result) {
					bt.setTransactionSuccessful();
				}
				bt.endTransaction();
				bt.close();
			}
			// Success finishes the working record with end time and mileage, starts the upload
			// notice and stops GPS. Going back sets isback, so the teardown that follows does not
			// save again.
			if (result) {
				Toast.makeText(basicActivity, "保存成功", Toast.LENGTH_LONG).show();
				updateWorkingRecord();
				noticeUpload();
				endTracing();
				if (!isback) {
					onBackPressed();
				}
			} else {
				// On failure the track points and working record of this session are removed.
				deleteTracingRecord(mUserWorkingRecord.getID());
				deleteWorkingRecord(mUserWorkingRecord.getID());
				Toast.makeText(basicActivity, "保存失败", Toast.LENGTH_LONG).show();
			}
		} else {
			deleteTracingRecord(mUserWorkingRecord.getID());
			deleteWorkingRecord(mUserWorkingRecord.getID());
			Toast.makeText(basicActivity, "保存失败，无法打开本地数据库", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Routes the four buttons; the trace button toggles, stopping GPS but keeping the working
	 * record, or calling startTracing, which creates a new working record each time.
	 */
	private View.OnClickListener btnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.save: {
					save();
					break;
				}
				case R.id.take_pic: {
					showPhtoes();
					break;
				}
				case R.id.get_last_check_txt: {
					getLastCheck();
					break;
				}
				case R.id.insert_trace_btn: {
					if (isTraceing) {
						Toast.makeText(basicActivity, "停止记录轨迹...", Toast.LENGTH_SHORT).show();
						endTracing();
						insert_trace_btn.setText("记录\n轨迹");
						insert_trace_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.start_blue_bg));
					} else {
						insert_trace_btn.setText("停止\n记录");
						insert_trace_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.start_red_bg));
						startTracing();
					}
					break;
				}
				default: {
					break;
				}
			}
		}
	};
	private UserWorkingRecord mUserWorkingRecord = null;
	private LocationManager mLocationManager;
	/**
	 * Distance covered in kilometres, reset by startTracing and written to the working record by
	 * updateWorkingRecord.
	 */
	private float mMileage = 0;
	private Location mLatestLocation = null;
	/**
	 * Set together with isTraceing: mIsTracing gates the listener and onResume, isTraceing the
	 * trace button's toggle.
	 */
	private boolean mIsTracing = false;
	private boolean saveData = false;

	@Override
	public void onResume() {
		super.onResume();
		// Each resume clears isback. A tracing session with a new working record starts only when
		// none is running.
		isback = false;
		if (!mIsTracing) {
			startTracing();
		}
	}

	@Override
	public void onDestroyView() {
		// Stopping GPS first keeps the listener from adding track points once the view is gone.
		endTracing();
		Log.i(getRequestTag(), "onDestroy");
		// isback is true after onBackPressed or once a teardown has saved, so leaving by back, or
		// after a successful save, skips the automatic save. Any other teardown saves once, without
		// navigating.
		if (!isback) {
			isback = true;
			save();
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		endTracing();
		Log.i(getRequestTag(), "onDestroy");
		// This repeats the check in onDestroyView, which sets isback before saving, so a teardown
		// saves only once.
		if (!isback) {
			save();
		}

	}

	/**
	 * Inserts a working record into T_CDS_CQB with FID set to the JCJCID and the start time, then
	 * reads it back by StartDate to get the ID that the database gave it, which track points use
	 * as FID and the delete methods use. If nothing is read back, the unsaved object stays in
	 * place.
	 */
	void insertWorkingRecord() {
		mUserWorkingRecord = new UserWorkingRecord();
		mUserWorkingRecord.setFID(mBridgeCheckingInfo.getJCJCID());
		Log.e("轨迹Fid", mBridgeCheckingInfo.getJCJCID());
		mUserWorkingRecord.setUserID(basicActivity.getUserInfo().getUserID());
		mUserWorkingRecord.setEndDate("");
		mUserWorkingRecord.setLC(0.0f);
		mUserWorkingRecord.setNotes("桥隧涵检查");
		mUserWorkingRecord.setRoadID("");

		final String dateStr = Utility.dateToStr(new Date(), "yyyy-MM-dd HH:mm:ss");
		mUserWorkingRecord.setStartDate(dateStr);
		Integer insertState = 1;
		mUserWorkingRecord.setUploadState(insertState);

		BasicTable table = new BasicTable(basicActivity, "T_CDS_CQB");
		if (table.open()) {
			try {
				table.insert(mUserWorkingRecord);
				Cursor cursor = table.select(" StartDate='" + dateStr + "'", Integer.valueOf(0),
						insertState, null, false);
				List<Object> result = table.toObjectList(cursor, UserWorkingRecord.class);
				if (result != null && result.size() > 0) {
					mUserWorkingRecord = (UserWorkingRecord) result.get(0);
				}
			} finally {
				table.close();
			}
		}
	}

	/**
	 * Sets the end time, the mileage in km and UploadState 1, then writes the record back; it does
	 * nothing if no session was started.
	 */
	void updateWorkingRecord() {
		if (mUserWorkingRecord != null) {
			mUserWorkingRecord.setEndDate(Utility.dateToStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
			mUserWorkingRecord.setLC(mMileage);
			mUserWorkingRecord.setUploadState(1);

			BasicTable table = new BasicTable(basicActivity, "T_CDS_CQB");
			if (table.open()) {
				try {
					boolean result = table.update(mUserWorkingRecord);
					if (result) {
						Toast.makeText(basicActivity, "保存成功", Toast.LENGTH_SHORT).show();
					}
				} finally {
					table.close();
				}
			}
		}
	}

	/**
	 * Adds one row to T_CDS_YXGJB per GPS fix, linked by FID to the working record's ID; _id is
	 * null so the database assigns it. Coordinates are narrowed to float, so a longitude such as
	 * 120.1234567 keeps about five decimal places.
	 */
	void insertTracingRecord(Location location) {
		UserTracingRecord record = new UserTracingRecord();
		record.set_id(null);
		record.setNumLatitude((float) location.getLatitude());
		record.setNumLongitude((float) location.getLongitude());

		final String dateStr = Utility.dateToStr(new Date(), "yyyy-MM-dd HH:mm:ss");

		record.setRecordDate(dateStr);
		record.setFID(mUserWorkingRecord.getID());
		record.setUploadState(1);

		BasicTable table = new BasicTable(basicActivity, "T_CDS_YXGJB");
		if (table.open()) {
			try {
				table.insert(record);
			} finally {
				table.close();
			}
		}
	}

	/**
	 * Deletes every track point of one working record.
	 */
	void deleteTracingRecord(String fid) {
		BasicTable table = new BasicTable(basicActivity, "T_CDS_YXGJB");
		if (table.open()) {
			try {
				table.delete("FID" + "=" + "'" + fid + "'");
			} finally {
				table.close();
			}
		}
	}

	void deleteWorkingRecord(String id) {
		BasicTable table = new BasicTable(basicActivity, "T_CDS_CQB");
		if (table.open()) {
			try {
				table.delete("ID" + "=" + "'" + id + "'");
			} finally {
				table.close();
			}
		}
	}

	/**
	 * The first fix sets mLatestLocation to itself, so it adds 0; each later fix adds distanceTo
	 * in metres divided by 1000, so fixes 250 m apart add 0.25 km. Every fix is stored while
	 * tracing.
	 */
	private LocationListener locationListener = new LocationListener() {

		@Override
		public void onLocationChanged(Location location) {
			if (mIsTracing) {
				if (mLatestLocation == null) {
					mLatestLocation = location;
				}
				float newDistance = location.distanceTo(mLatestLocation);
				float distance = newDistance / 1000;
				mMileage += distance;
				mLatestLocation = location;
				try {
					DecimalFormat df = new DecimalFormat("0.0000");
					String miles_str = df.format(mMileage) + "km";
				} catch (Exception ex) {

				}

				insertTracingRecord(location);
			}
		}

		@Override
		public void onStatusChanged(String s, int i, Bundle bundle) {

		}

		@Override
		public void onProviderEnabled(String s) {

		}

		@Override
		public void onProviderDisabled(String s) {

		}

	};

	/**
	 * Each call starts a new working record and resets the mileage and last fix; the
	 * LocationManager is fetched from the activity when none is held.
	 */
	private void startTracing() {
		Toast.makeText(basicActivity, "开始记录轨迹...", Toast.LENGTH_SHORT).show();
		insertWorkingRecord();
		mMileage = 0;
		mLatestLocation = null;

		if (mLocationManager == null) {
			mLocationManager = basicActivity.getLocationManager();
		}
		// Updates come from GPS at most once every 1000 ms and only after 30 m of movement.
		mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 30, locationListener);

		saveData = true;
		mIsTracing = true;
		isTraceing = true;
		insert_trace_btn.setText("停止\n记录");
		insert_trace_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.start_red_bg));
	}

	/**
	 * Acts only while a manager is held; clearing it makes repeat calls do nothing and makes
	 * startTracing fetch a new one, and with mIsTracing false the next resume starts a new
	 * session.
	 */
	void endTracing() {
		if (mLocationManager != null) {
			mLocationManager.removeUpdates(locationListener);
			mIsTracing = false;
			isTraceing = false;
			mLocationManager = null;
		}

	}

	// 获取最近一次检查情况
	private void getLastCheck() {
		JSONObject jo = new JSONObject();
		OBHttpRequest request = new OBHttpRequest();
		request.setLoopBack(false);
		request.setMethodType(OBHttpRequest.HttpMethod.POST);
		Bundle params = new Bundle();
		params.putInt("index", 1);
		request.setRequestParams(params);
		request.setServerURL(ServerInfo.SERVER_BCT_LAST_CHECK_DETAILE_SAP);
		try {
			jo.put("Type", 0);
			jo.put("SessionID", sessionid);
			jo.put("DBName", "");
			jo.put("PartDM", mStructureThing.getStrucID()); // 工點代碼
		} catch (Exception e) {
			e.printStackTrace();
		}
		request.setJsonString(jo.toString());
		OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
		if (!provider.isBound()) {
			provider.addToPenddingRequests(request);
		} else {
			try {
				provider.excuteHttpRequest(request, true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (loadingDialog != null)
			loadingDialog.show();

	}

	/**
	 * Handles only index 1: takes the first result object's subCheckInfo array and, for each
	 * entry, sets type, range and advice on every row whose trimmed title equals the trimmed
	 * subPartName; names with no row are ignored. Null content returns DR_EMPTY_DATA_RECORD, and
	 * an empty array changes nothing. A missing key throws JSONException, which skips the adapter
	 * refresh, while rows changed before it stay changed in bujianlist.
	 */
	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
		DataResult result = DataResult.DR_NORMAL_DATA;
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		Bundle bundle = request.getRequestParams();
		int index = bundle.getInt("index");
		if (index == 1) {
			JSONArray obj = this.getResultContent(response);
			if (obj == null) {
				return DataResult.DR_EMPTY_DATA_RECORD;
			}

			if (obj.length() > 0) {
				try {
					JSONObject jo = (JSONObject) obj.get(0);
					JSONArray ja = jo.getJSONArray("subCheckInfo");// 结构构件信息对象
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jo1 = (JSONObject) ja.get(i);
						String partName = jo1.getString("subPartName");
						String type = jo1.getString("subType");
						String range = jo1.getString("Area");
						String advice = jo1.getString("Idea");

						for (int j = 0; j < bujianlist.size(); j++) {
							HashMap<String, Object> map = bujianlist.get(j);// 获取当前下标的值
							if (map.get("title").toString().trim().equals(partName.trim())) {
								map.put("et_type", type);
								map.put("et_range", range);
								map.put("et_advice", advice);
								bujianlist.set(j, map);
							}
						}
					}
					adapter.notifyDataSetChanged();
					// The height is measured again after the content changes, so rows stay fully
					// laid out for save().
					ListViewUtil.setListViewHeightBasedOnChildren(bujian, 30);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}

		return result;
	}

	@Override
	public String getRequestTag() {
		return "BridgeOftenCheckDetaileFragment";
	}

	private boolean isTraceing = false;
	@BindView(R.id.insert_trace_btn)
	Button insert_trace_btn;
}
