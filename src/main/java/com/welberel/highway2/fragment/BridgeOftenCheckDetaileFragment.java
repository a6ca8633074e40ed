/*
 * Shows and edits one routine bridge inspection: a header (bridge, stake, person in charge,
 * recorder, date), one row per bridge component for defect type, extent and advice, and a strip of
 * photo thumbnails. It starts either from a bridge or from a saved master record. From a bridge,
 * it reuses that bridge's unuploaded master record or builds a new one with a blank defect per
 * component. From a record, it loads the record's defects and looks the bridge up again. Save
 * writes the master to T_Bridge_JCJC_Master and the defects to T_Bridge_jcjc_detail in one
 * transaction, inserting for a new check and updating otherwise. Photos are taken or picked,
 * stamped in EXIF, rotated and recompressed on a worker thread, then shown through a handler.
 */
package com.welberel.highway2.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.adapter.BujianAdapter;
import com.welberel.highway2.bo.BridgeCheckingInfo;
import com.welberel.highway2.bo.BridgeDefectInfo;
import com.welberel.highway2.bo.StructureThing;
import com.welberel.highway2.common.CommonMethod;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.Converter;
import com.welberel.highway2.common.PhotoProcesser;
import com.welberel.highway2.common.TitleBar;
import com.welberel.highway2.common.util.ListViewUtil;
import com.welberel.highway2.common.util.Mydata;
import com.welberel.highway2.common.util.Utility;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.util.FileChoose.Util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Suppresses lint's fragment-constructor check. The record passed to either constructor below is
 * kept in the arguments, so the system can recreate the fragment through the public no-argument
 * constructor.
 */
@SuppressLint("ValidFragment")
public class BridgeOftenCheckDetaileFragment extends BaseFragment {

	private EditText edChargePerson;
	private EditText edRecordPerson;
	private EditText edCheckDate;
	private View save;
	private View takePic;
	private ScrollView scr;

	private LinearLayout lvPhotoContainer;
	private TextView tvBridgeName;
	private TextView tvStack;
	
	/**
	 * Absolute path of the photo being handled; the camera and gallery steps set it, and
	 * onActivityResult, updateThread and the handler read it, so a newer photo replaces the path
	 * of an earlier one.
	 */
	private String mCurrentPhotoFileName;
	private String mCurrentPartName;

	private StructureThing mStructureThing = null;
	private BridgeCheckingInfo mBridgeCheckingInfo = null;
	/**
	 * Defects keyed by component name; iniData fills it, save replaces each entry with the values
	 * typed into the rows, and every entry is written.
	 */
	private HashMap<String, BridgeDefectInfo> mBridgeDefectInfos = new HashMap<String, BridgeDefectInfo>();

	/**
	 * Chooses insert (true) or update (false) in save; iniData sets it false whenever an existing
	 * master record is loaded.
	 */
	private boolean isNew = true;

	private BasicTable bt;
	/**
	 * Component names from R.array.bridge_component_name; index i matches row i of bujianlist and
	 * of the list view.
	 */
	private String[] partName;
	private BujianAdapter adapter;
	private ListView bujian;
	/* 记录未上传数量 */
	private int recordCount;
	private boolean showReordCount = false;
	/**
	 * Row models for BujianAdapter, one map per component with the keys title, et_type, et_range
	 * and et_advice.
	 */
	private List<HashMap<String, Object>> bujianlist = new ArrayList<HashMap<String, Object>>();
	

	/**
	 * Fixes the layout for both record constructors, which chain here before keeping their record
	 * in the arguments.
	 */
	public BridgeOftenCheckDetaileFragment() {
		super(R.layout.bridge_check_detaile_fragment);
	}

	/**
	 * 新建一个检查时，把桥梁记录传进来
	 * 
	 * @param structureThing
	 */
	public BridgeOftenCheckDetaileFragment(StructureThing structureThing) {
		this();
		// Only the ID, name and stake are kept, and the presence of StrucID is what onCreate uses
		// to choose the bridge path.
		Bundle args = new Bundle();
		args.putString("StrucID", structureThing.getStrucID());
		args.putString("StructureName", structureThing.getStructureName());
		// The stake is stored as a Serializable and read back as a Float in onCreate.
		args.putSerializable("Stake", structureThing.getStake());
		setArguments(args);
	}

	/**
	 * 查看本地列表，把桥梁检查记录传进来
	 * 
	 * @param bridgeChecking
	 */
	public BridgeOftenCheckDetaileFragment(BridgeCheckingInfo bridgeChecking) {
		this();
		Bundle args = new Bundle();
		// The record travels as ContentValues and its photo set as a list, both rebuilt in
		// onCreate; no StrucID key is set, which selects the record path.
		args.putParcelable("BridgeCheckingInfo", bridgeChecking.toContentValues());
		args.putStringArrayList("PhotoURLs", new ArrayList<String>(bridgeChecking.getPhotoURLs()));
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Exactly one of mStructureThing and mBridgeCheckingInfo is set here; iniData later tries
		// to supply the other.
		if (args.containsKey("StrucID")) {
			mStructureThing = new StructureThing();
			mStructureThing.setStrucID(args.getString("StrucID"));
			mStructureThing.setStructureName(args.getString("StructureName"));
			mStructureThing.setStake((Float) args.getSerializable("Stake"));
		} else {
			mBridgeCheckingInfo = (BridgeCheckingInfo) new BridgeCheckingInfo().fromContentValues((ContentValues) args.getParcelable("BridgeCheckingInfo"));
			mBridgeCheckingInfo.setPhotoURLs(new HashSet<String>(args.getStringArrayList("PhotoURLs")));
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.setTitle("桥梁检查详情");

		bt = new BasicTable(basicActivity, null);

		// Only when showReordCount is set: count the master rows with UploadState=0, show that
		// count on the title bar and make its button open the local list.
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
			setOnUnhandleClickListener(new TitleBar.OnUnhandleButtonClickListener() {

				@Override
				public void onclick() {
					BridgeOftenCheckDetaileFragment.this
							.startFragment(
									new BridgeOftenCheckLocalList(),
									true,
									"BridgeOftenCheckLocalList",
									"BridgeOftenCheckDetaileFragment");
				}
			});
			setUnhandleCount(recordCount);
		}
	}

	@Override
	protected void initContent() {
		

		// One blank row per component is built before iniData runs, because iniData's record path
		// overwrites these maps by index.
		partName = getResources().getStringArray(
				R.array.bridge_component_name);
		// Needs at least one component name; an empty array throws here.
		mCurrentPartName = partName[0]; 
		bujian = (ListView) this.findViewByID(R.id.bujian);
		for (int i = 0; i < partName.length; i++)
		{
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("title", partName[i]);
			map.put("et_type", "");
			map.put("et_range", "");
			map.put("et_advice", "");
			bujianlist.add(map);
		}
		adapter = new BujianAdapter(getActivity(), scr);
		adapter.setdata(bujianlist);
		bujian.setAdapter(adapter);
		ListViewUtil.setListViewHeightBasedOnChildren(bujian,30);
		
		iniData();
		
		// If iniData found no bridge for the record, or failed, the method stops here, and no
		// photos, header values or button listeners are set up.
		if (mBridgeCheckingInfo == null || mStructureThing == null)
			return;

		/* 显示照片 */
		lvPhotoContainer = (LinearLayout) this
				.findViewByID(R.id.lv_short_cut_container);
		// Existing photos from the record's URL set become thumbnails in the set's iteration
		// order.
		List<String> urls = new ArrayList<String>(
				mBridgeCheckingInfo.getPhotoURLs());
		if (urls.size() > 0) {
			for (String thumb : urls) {
				ImageView childview = Utility.getImageView(basicActivity,
						lvPhotoContainer, thumb, getClass().getSimpleName(),
						true, "");
				lvPhotoContainer.addView(childview);
			}
		}

		/* 设置桩号 */
		tvStack = (TextView) this.findViewByID(R.id.tv_stack);
		
		// A failing milestone conversion, including a null stake, is only logged, so the bridge
		// name below is still shown.
		try {
			tvStack.setText(Converter.FloatToMilestoneNo(mStructureThing
					.getStake().floatValue()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		/* 设置桥梁名称 */
		tvBridgeName = (TextView) this.findViewByID(R.id.tv_bridge_name);
		tvBridgeName.setText(mStructureThing.getStructureName());

		/* 负责人 */
		edChargePerson = (EditText) this.findViewByID(R.id.et_person_in_charge);
		// A null person in charge is shown as empty text.
		edChargePerson.setText(mBridgeCheckingInfo.getfzr() == null ? ""
				: mBridgeCheckingInfo.getfzr());

		/* 记录人 */
		edRecordPerson = (EditText) this.findViewByID(R.id.et_person_record);
		edRecordPerson.setText(mBridgeCheckingInfo.getjlr());

		/* 检查日期 */
		edCheckDate = (EditText) this.findViewByID(R.id.et_check_date);
		edCheckDate.setText(mBridgeCheckingInfo.getjcsj());

		/* 保存、照片添加 */
		save = this.findViewByID(R.id.save);
		takePic = this.findViewByID(R.id.take_pic);
		save.setOnClickListener(btnClickListener);
		takePic.setOnClickListener(btnClickListener);
	}

	/**
	 * 初始化数据库数据
	 */
	private void iniData() {
		// Replaces bt with a new table helper that save later reuses; it is opened and closed
		// within this method.
		bt = new BasicTable(basicActivity, null);
		if (bt.open()) {
			try {
				// Bridge path: reuse the first master row for this QLID with UploadState=0, so
				// repeated checks of one bridge edit the same unuploaded record.
				if (mStructureThing != null) {
					bt.setTableName("T_Bridge_JCJC_Master");
					List<Object> bridgeCheckInfos = bt.toObjectList(
							bt.select("QLID='" + mStructureThing.getStrucID()
									+ "' and UploadState=0"),
							BridgeCheckingInfo.class);
					if (bridgeCheckInfos != null && bridgeCheckInfos.size() > 0) {
						isNew = false;
						mBridgeCheckingInfo = (BridgeCheckingInfo) bridgeCheckInfos
								.get(0);
						bt.setTableName("T_Bridge_jcjc_detail");
						List<Object> bridgeDefectInfos = bt.toObjectList(bt
								.select("JCJCID='"
										+ mBridgeCheckingInfo.getJCJCID()
										+ "'"), BridgeDefectInfo.class);

						if (bridgeDefectInfos != null
								&& bridgeDefectInfos.size() > 0) {
							for (Object obj : bridgeDefectInfos) {
								BridgeDefectInfo info = (BridgeDefectInfo) obj;
								Log.d("1", info.getPartsName());
								// Rows that share a PartsName collapse to the last one read.
								mBridgeDefectInfos
										.put(info.getPartsName(), info);
							}
						}
					} else {
						isNew = true;
						// New check: the date is now, as yyyy-MM-dd HH:mm:ss, and the recorder is
						// the logged-in user; the master gets UploadState 0 while each blank
						// defect gets 1.
						mBridgeCheckingInfo = new BridgeCheckingInfo();
						mBridgeCheckingInfo
								.setjcsj(new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss")
										.format(new Date()));
						mBridgeCheckingInfo.setjlr(getUserInfo().getUserName());
						mBridgeCheckingInfo.setQLID(mStructureThing
								.getStrucID());
						mBridgeCheckingInfo.setQlmc(mStructureThing
								.getStructureName());
						mBridgeCheckingInfo.setUploadState(0);

						/* 初始化值 */
						for (int i = 0; i < partName.length; i++) {
							BridgeDefectInfo info = new BridgeDefectInfo();
							info.setJCJCID(mBridgeCheckingInfo.getJCJCID());
							info.setPartsName(partName[i]);
							info.setQlmc(mBridgeCheckingInfo.getQlmc());
							info.setUploadState(1);
							mBridgeDefectInfos.put(partName[i], info);
						}

					}
				} else if (mBridgeCheckingInfo != null) {
					// Record path: defects are loaded by JCJCID and copied into the row maps, each
					// value turned into text with + "", so a null field shows as the text "null".
					isNew = false;
					showReordCount = false;
					bt.setTableName("T_Bridge_jcjc_detail");
					List<Object> bridgeDefectInfos = bt.toObjectList(bt
							.select("JCJCID='"
									+ mBridgeCheckingInfo.getJCJCID() + "'"),
							BridgeDefectInfo.class);

					if (bridgeDefectInfos != null
							&& bridgeDefectInfos.size() > 0) {
						for (Object obj : bridgeDefectInfos) {
							BridgeDefectInfo info = (BridgeDefectInfo) obj;
							Log.d("1", info.getPartsName() + "--"
									+ info.getArea() + "--" + info.get_id());
							mBridgeDefectInfos.put(info.getPartsName(), info);
						}
					}
					// Row i is looked up by partName[i], so each component needs a saved defect; a
					// missing one throws, is caught below, and the structure lookup is skipped.
					for (int i = 0; i < partName.length; i++) {
						/* 改变值 */
						HashMap<String, Object> map = bujianlist.get(i);
						map.put("title",
								mBridgeDefectInfos.get(partName[i])
										.getPartsName() + "");
						map.put("et_type",
								mBridgeDefectInfos.get(partName[i]).getTypeStr()
										+ "");
						map.put("et_range",
								mBridgeDefectInfos.get(partName[i]).getArea()
										+ "");
						map.put("et_advice",
								mBridgeDefectInfos.get(partName[i]).getIdea()
										+ "");
						bujianlist.set(i, map);
						Log.d("下标", i + "");

					}
					adapter.notifyDataSetChanged();
					
					// The bridge is fetched from T_Sys_Structure by the record's QLID; if no row
					// matches, mStructureThing stays null and initContent stops early.
					bt.setTableName("T_Sys_Structure");
					List<Object> structureThings = bt.toObjectList(
							bt.select("StrucID='"
									+ mBridgeCheckingInfo.getQLID() + "'"),
							StructureThing.class);
					if (structureThings != null && structureThings.size() > 0) {
						mStructureThing = (StructureThing) structureThings
								.get(0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closes only if still open; the bt field stays assigned for save.
				if (bt.isOpen()) {
					bt.close();
				}
			}
		}
	}

	private int getPartNamePosition(String name) {
		if (TextUtils.isEmpty(name)) {
			return 0;
		}

		return 0;
	}

	/** 响应所有按钮点击事件 */
	private View.OnClickListener btnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.take_pic:
				showPhtoes();
				break;
			case R.id.save:
				save();
				break;
			default:
				break;
			}
		}

	};

	private void save() {
		// Row i is read from the list view's i-th child view, which matches component i when the
		// list is laid out in full from its first row; the row's title text is the map key.
		for (int i = 0; i < bujianlist.size(); i++) {
			if (bujianlist.get(i) != null) {
				LinearLayout layout = (LinearLayout) bujian.getChildAt(i);
				TextView titles = (TextView) layout.findViewById(R.id.titles);
				EditText et_type = (EditText) layout.findViewById(R.id.et_type);
				EditText et_range = (EditText) layout
						.findViewById(R.id.et_range);
				EditText et_advice = (EditText) layout
						.findViewById(R.id.et_advice);
				BridgeDefectInfo info = new BridgeDefectInfo();
				info.setArea(et_range.getText().toString().trim() == null ? ""
						: et_range.getText().toString().trim());
				info.setIdea(et_advice.getText().toString().trim() == null ? ""
						: et_advice.getText().toString().trim());
				info.setTypeStr(et_type.getText().toString().trim() == null ? ""
						: et_type.getText().toString().trim());
				info.setJCJCID(mBridgeCheckingInfo.getJCJCID());
				// Copying ID and _id from the loaded defect lets the update branch target that
				// existing detail row.
				if (mBridgeDefectInfos.containsKey(titles.getText().toString()
						.trim())) {
					info.setID(mBridgeDefectInfos.get(
							titles.getText().toString()).getID());
					info.set_id(mBridgeDefectInfos.get(
							titles.getText().toString()).get_id());
				}
				info.setPartsName(titles.getText().toString().trim());
				info.setQlmc(mBridgeCheckingInfo.getQlmc());
				info.setUploadState(1);
				mBridgeDefectInfos.put(titles.getText().toString().trim(), info);

			}
		}
		// succed starts false and each write ANDs its result in. For example, a master insert that
		// succeeds followed by one detail insert returning -1 ends false, and the transaction is
		// not marked successful.
		boolean succed = false;
		if (bt.open()) {
			try {
				bt.beginTransaction();
				// The master is set to UploadState 0 on every save, and the header fields are
				// copied from the edit texts.
				mBridgeCheckingInfo.setUploadState(0);
				mBridgeCheckingInfo
						.setfzr(edChargePerson.getText() == null ? ""
								: edChargePerson.getText().toString());
				mBridgeCheckingInfo.setjcsj(edCheckDate.getText() == null ? ""
						: edCheckDate.getText().toString());
				mBridgeCheckingInfo
						.setjlr(edRecordPerson.getText() == null ? ""
								: edRecordPerson.getText().toString());
				if (isNew) {
					bt.setTableName("T_Bridge_JCJC_Master");
					succed = bt.insert(mBridgeCheckingInfo) != -1;
					bt.setTableName("T_Bridge_jcjc_detail");
					for (Map.Entry<String, BridgeDefectInfo> e : mBridgeDefectInfos
							.entrySet()) {
						succed &= bt.insert(e.getValue()) != -1;
					}
				} else {
					bt.setTableName("T_Bridge_JCJC_Master");
					succed = bt.update(mBridgeCheckingInfo);
					bt.setTableName("T_Bridge_jcjc_detail");
					for (Map.Entry<String, BridgeDefectInfo> e : mBridgeDefectInfos
							.entrySet()) {
						succed &= bt.update(e.getValue());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Marks the transaction successful only if every write reported success.
				if (succed)
					bt.setTransactionSuccessful();
				bt.endTransaction();
				bt.close();
			}

			// On success back() leaves the screen; on failure the form stays open with its values.
			if (succed) {
				Toast.makeText(basicActivity, "保存成功", Toast.LENGTH_LONG).show();
				back();
			} else {
				Toast.makeText(basicActivity, "保存失败", Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(basicActivity, "保存失败，无法打开本地数据库",
					Toast.LENGTH_LONG).show();
		}
	}

	/* 添加照片部分 */
	public void showPhtoes() {
		// Item 0 takes a photo and item 1 picks from the gallery; item 2 has no case and only
		// closes the dialog.
		String[] s = { "照相", "从照册取出", "取消" };
		AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity);
		builder.setItems(s, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					// The target file lives in Constants.APP_PHOTOS_DIR and is named from the
					// check's JCJCID plus an underscore and a .jpg suffix, with the rest chosen by
					// CommonMethod.getMinIndexFileName.
					mCurrentPhotoFileName = CommonMethod
							.getMinIndexFileName(Constants.APP_PHOTOS_DIR
									.getAbsoluteFile()
									+ "/"
									+ mBridgeCheckingInfo.getJCJCID()
									+ "_", ".jpg");
					takePhoto(mCurrentPhotoFileName);
					break;
				case 1: {
					takeXiangce();
				}
					break;
				}
			}
		});
		builder.create().show();
	}

	// 获取地址，拍照
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 获取图片路径并显示图片
		if (requestCode == 11001) {
			// 将照片存到属性表
			try {
				// Request 11001: the file at mCurrentPhotoFileName gets the current time as EXIF
				// DateTime and ExposureTime 100 before the worker processes it; an EXIF failure is
				// only logged.
				ExifInterface exifInterface = new ExifInterface(mCurrentPhotoFileName);
				// 修改属性表的拍照日期
				exifInterface.setAttribute(ExifInterface.TAG_DATETIME,
						Mydata.mDateFormat.format(new Date()));
				// 修改曝光时间
				exifInterface.setAttribute("ExposureTime", "100");
				exifInterface.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("Action===>", Thread.currentThread().getId() + "");
			// updateThread runs on a background thread; the thread IDs logged here and in run()
			// show which thread that is.
			new Thread(updateThread).start();
		} else if (requestCode == 2) {
			if (data != null) {
				// Request 2: the picked image is resolved to a file path and copied into a new
				// file in the photos folder, so processing rewrites the copy and not the picked
				// file.
				String imgpath = Constants.getRealPathFromURI(data.getData(),
						basicActivity);
				Util util = new Util(basicActivity);
				mCurrentPhotoFileName = CommonMethod
						.getMinIndexFileName(Constants.APP_PHOTOS_DIR
								.getAbsoluteFile()
								+ "/"
								+ mBridgeCheckingInfo.getJCJCID()
								+ "_", ".jpg");
				util.copyFile(imgpath, mCurrentPhotoFileName);
				try {
					ExifInterface exifInterface = new ExifInterface(mCurrentPhotoFileName);
					// 修改属性表的拍照日期
					exifInterface.setAttribute(ExifInterface.TAG_DATETIME,
							Mydata.mDateFormat.format(new Date()));
					// 修改曝光时间
					exifInterface.setAttribute("ExposureTime", "100");
					exifInterface.saveAttributes();
				} catch (IOException e) {
					e.printStackTrace();
				}
				Log.i("Action===>", Thread.currentThread().getId() + "");
				new Thread(updateThread).start();
			}
		}
	}

	/**
	 * Built with the no-argument constructor, so it runs on the thread that created the fragment;
	 * arg1 100 means the worker finished rewriting mCurrentPhotoFileName and its thumbnail can be
	 * added.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 == 100) {

				ImageView childview = Utility.getImageView(basicActivity,
						lvPhotoContainer, mCurrentPhotoFileName, getClass()
								.getSimpleName(), true, "");
				lvPhotoContainer.addView(childview);
			}
		}
	};
	ExifInterface exifInterface;
	String TAG = "pppppppppp---";
	/**
	 * Reads the EXIF rotation and decodes at inSampleSize 2, so a 4000x3000 photo loads as
	 * 2000x1500. It then rotates the image, overwrites the same file as JPEG at
	 * Constants.PHOTO_COMPRESS_QULIATY and posts arg1 100.
	 */
	Runnable updateThread = new Runnable() {

		@Override
		public void run() {
			Log.i("updateThread===>", Thread.currentThread().getId() + "");
			File f = new File(mCurrentPhotoFileName);

			try {
				exifInterface = new ExifInterface(mCurrentPhotoFileName);
				if (f.exists()) {
					try {
						int digree = 0;
						digree = PhotoProcesser
								.readPictureDegree(mCurrentPhotoFileName);

						BitmapFactory.Options opts = new BitmapFactory.Options();
						// The decode scratch buffer is sized to the file's length in bytes.
						opts.inTempStorage = new byte[(int) f.length()];
						opts.inSampleSize = 2;
						Bitmap cbitmap = BitmapFactory.decodeFile(
								mCurrentPhotoFileName, opts);
						Bitmap bitmap = PhotoProcesser.rotaingImageView(digree,
								cbitmap);
						// No message is sent when decoding or rotating yields null, or when any
						// step throws, so no thumbnail appears for that photo.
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
						Log.e("压缩图片出错", mCurrentPhotoFileName + "");
						ex.printStackTrace();
					}

				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	};

}
