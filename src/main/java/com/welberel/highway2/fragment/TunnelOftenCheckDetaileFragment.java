/*
 * Shows and edits one tunnel routine-check record, made of a master row in
 * T_Tunnel_OftenCheck_Master and one detail row per project name from the tunnel_check_project
 * array. initContent builds one list row per project, then loads data in one of two ways. Entered
 * with a structure, it reuses that structure's not-yet-uploaded master or creates a new one in
 * memory. Entered with a check record, it loads that record's details and its structure. save
 * copies each row's edits back into detail objects and inserts or updates master and details in
 * one transaction. Photos are named from the record's JCJCID, stamped with EXIF data, re-encoded
 * by updateThread, and then shown as thumbnails by handler.
 */
package com.welberel.highway2.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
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
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.adapter.XiangmuAdapter;
import com.welberel.highway2.bo.StructureThing;
import com.welberel.highway2.bo.TunnelCheckingDetailInfo;
import com.welberel.highway2.bo.TunnelCheckingInfo;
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
import java.util.List;
import java.util.Map;

/**
 * Lint's fragment check is suppressed because the no-argument constructor is private and all state
 * arrives through the public constructors.
 */
@SuppressLint("ValidFragment")
public class TunnelOftenCheckDetaileFragment extends BaseFragment {
	/**
	 * One database helper, created in initContent and opened and closed around each use there, in
	 * onActivityCreated and in save.
	 */
	private BasicTable bt;
	/** 该详情页面对应的隧道构造物 */
	private StructureThing mStructureThing = null;
	/** 对应的隧道经常检查 */
	private TunnelCheckingInfo mTunnelCheckingInfo = null;
	/** 检查详细项目信息 */
	private HashMap<String, TunnelCheckingDetailInfo> mTunnelCheckingDetailInfos = new HashMap<String, TunnelCheckingDetailInfo>();
	private HashMap<String, String> projectToContent = new HashMap<String, String>();
	/** 是否需要执行insert */
	private boolean isNew = true;
	/** 从构造物进入详情页面时显示未上传记录数 */
	private boolean showRecordCount = false;

	private TextView tvStack;
	private TextView tvTunnelName;

	private EditText edWeather;
	private EditText edCheckDate;
	private EditText edCheckPerson;
	private EditText edRecordPerson;

	private View save;
	private View takePic;
	/**
	 * Number of master rows with UploadState=0, shown on the title bar.
	 */
	private int recordCount;

	/**
	 * Row order of xiangmulist and the tunnel_check_content hints both follow this array by index.
	 */
	private String[] projectName;
	private String mCurrentProjectName;
	private ListView xiangmu;
	private XiangmuAdapter adapter;
	private LinearLayout lvPhotoContainer;
	/**
	 * Path of the photo being handled, shared by the choice dialog, onActivityResult, updateThread
	 * and handler.
	 */
	private String mCurrentPhotoFileName;
	/**
	 * One map per project with keys title, et_type, et_range, et_advice and titlehint; the adapter
	 * renders these maps.
	 */
	private List<HashMap<String, Object>> xiangmulist = new ArrayList<HashMap<String, Object>>();

	private TunnelOftenCheckDetaileFragment() {
		super(R.layout.tunnel_check_detaile_fragment);
	}

	/**
	 * Structure entry: initContent looks for an unuploaded check of this structure or starts a new
	 * one.
	 */
	public TunnelOftenCheckDetaileFragment(StructureThing structureThing) {
		this();
		mStructureThing = structureThing;
	}

	/**
	 * Record entry: initContent treats the record as existing and loads its details and structure.
	 */
	public TunnelOftenCheckDetaileFragment(TunnelCheckingInfo info) {
		this();
		mTunnelCheckingInfo = info;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Depends on bt and showRecordCount set by initContent, so initContent must have run
		// before this point.
		super.onActivityCreated(savedInstanceState);
		setTitle("隧道检查详情");
		// True only when the fragment was opened with a structure.
		if (showRecordCount) {
			if (bt.open()) {
				try {
					bt.setTableName("T_Tunnel_OftenCheck_Master");
					recordCount = bt
							.getRecordTotal("UploadState=0");
				} finally {
					bt.close();
				}
			}
			// The title-bar count button opens the list of local check records.
			setOnUnhandleClickListener(new TitleBar.OnUnhandleButtonClickListener() {

				@Override
				public void onclick() {
					TunnelOftenCheckDetaileFragment.this.startFragment(new TunnelOftenCheckLocalList(), true,
							"TunnelOftenCheckLocalList",
							"TunnelOftenCheckDetaileFragment");
				}
			});
			setUnhandleCount(recordCount);
		}

	}

	@Override
	protected void initContent() {
		projectName = getResources().getStringArray(
				R.array.tunnel_check_project);
		xiangmu = (ListView) findViewByID(R.id.xiangmu);
		// Hints are read at index i for each project, so this array needs at least as many entries
		// as projectName.
		String[] contentName = getResources().getStringArray(
				R.array.tunnel_check_content);
		for (int i = 0; i < projectName.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("title", projectName[i]);
			map.put("et_type", "");
			map.put("et_range", "");
			map.put("et_advice", "");
			map.put("titlehint", contentName[i]);
			xiangmulist.add(map);
		}
		adapter = new XiangmuAdapter(getActivity());
		adapter.setdata(xiangmulist);
		xiangmu.setAdapter(adapter);
		// save later reads row i through xiangmu.getChildAt(i), so every row must exist as a child
		// view.
		ListViewUtil.setListViewHeightBasedOnChildren(xiangmu, 20);
		mCurrentProjectName = projectName[0];

		bt = new BasicTable(basicActivity, null);
		if (bt.open()) {
			// The reads run in a transaction that the finally block always marks successful; an
			// exception here is only printed.
			bt.beginTransaction();
			try {
				if (mStructureThing != null) {
					showRecordCount = true;
					bt.setTableName("T_Tunnel_OftenCheck_Master");

					// Only unuploaded masters for this structure count, and the first one returned
					// is reused, so later saves update it rather than adding another.
					Cursor c = bt.select("SDID='"
							+ mStructureThing.getStrucID() + "' and "
							+ "UploadState=0");
					List<Object> tunnelCheckInfos = bt.toObjectList(c,
							TunnelCheckingInfo.class);
					if (tunnelCheckInfos != null
							&& tunnelCheckInfos.size() > 0) {
						isNew = false;
						mTunnelCheckingInfo = (TunnelCheckingInfo) tunnelCheckInfos
								.get(0);
						bt.setTableName("T_Tunnel_OftenCheck_Detail");
						Cursor cr = bt
								.select("JCJCID='"
										+ mTunnelCheckingInfo.getJCJCID() + "'");
						List<Object> tuneleCheckDetaileInfos = bt.toObjectList(
								cr, TunnelCheckingDetailInfo.class);
						if (tuneleCheckDetaileInfos != null
								&& tuneleCheckDetaileInfos.size() > 0) {
							for (Object o : tuneleCheckDetaileInfos) {
								TunnelCheckingDetailInfo info = (TunnelCheckingDetailInfo) o;
								mTunnelCheckingDetailInfos.put(
										info.getProjectName(), info);
							}
						}
						// Fills rows whose project has a saved detail; projects without one keep
						// their empty strings.
						for (int i = 0; i < projectName.length; i++) {
							TunnelCheckingDetailInfo d = mTunnelCheckingDetailInfos
									.get(projectName[i]);
							if (d != null) {
								HashMap<String, Object> map = xiangmulist.get(i);
								map.put("et_type", "" + d.getCheckContent());
								map.put("et_range", "" + d.getStatusDescribe());
								map.put("et_advice", "" + d.getConclusion());
							}
						}
						adapter.notifyDataSetChanged();
					} else {
						// Builds a fresh master stamped with the current time and user; save will
						// insert it and its details.
						isNew = true;
						mTunnelCheckingInfo = new TunnelCheckingInfo();
						mTunnelCheckingInfo.setCheckDate(new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss").format(new Date()));
						mTunnelCheckingInfo.setRegister(getUserInfo()
								.getUserName());
						mTunnelCheckingInfo.setSDID(mStructureThing
								.getStrucID());
						mTunnelCheckingInfo.setSdmc(mStructureThing
								.getStructureName());
						mTunnelCheckingInfo.setUploadState(0);
						// Prepares one detail per project so save has a map entry for every row.
						for (int i = 0; i < projectName.length; i++) {
							TunnelCheckingDetailInfo info = new TunnelCheckingDetailInfo();
							info.setJCJCID(mTunnelCheckingInfo.getJCJCID());
							info.setProjectName(projectName[i]);
							info.setlczh(mStructureThing.getStake());
							info.setSdmc(mStructureThing.getStructureName());
							info.setUploadState(1);
							mTunnelCheckingDetailInfos.put(projectName[i], info);
						}
					}
					if (c != null) {
						c.close();
					}
				} else if (mTunnelCheckingInfo != null) {
					// A record passed in is always treated as existing, so save will update it.
					isNew = false;
					showRecordCount=false;
					bt.setTableName("T_Tunnel_OftenCheck_Detail");
					Cursor cr = bt.select("JCJCID='"
							+ mTunnelCheckingInfo.getJCJCID() + "'");
					List<Object> tuneleCheckDetaileInfos = bt.toObjectList(cr,
							TunnelCheckingDetailInfo.class);
					if (tuneleCheckDetaileInfos != null
							&& tuneleCheckDetaileInfos.size() > 0) {
						for (Object o : tuneleCheckDetaileInfos) {
							TunnelCheckingDetailInfo info = (TunnelCheckingDetailInfo) o;
							mTunnelCheckingDetailInfos.put(
									info.getProjectName(), info);
						}
					}
					// Each project must have a stored detail. Otherwise get returns null, the call
					// throws, the catch prints it, and the remaining rows stay empty.
					for (int i = 0; i < projectName.length; i++) {
						HashMap<String, Object> map = xiangmulist.get(i);
						map.put("title", ""
								+ mTunnelCheckingDetailInfos.get(projectName[i]).getProjectName());
						map.put("et_type", ""
								+ mTunnelCheckingDetailInfos
										.get(projectName[i]).getCheckContent());
						map.put("et_range", ""
								+ mTunnelCheckingDetailInfos
										.get(projectName[i]).getStatusDescribe());
						map.put("et_advice", ""
								+ mTunnelCheckingDetailInfos
										.get(projectName[i]).getConclusion());
						xiangmulist.set(i, map);
					}
					adapter.notifyDataSetChanged();
					// Loads the structure by the record's SDID so the stake and tunnel name can be
					// shown.
					bt.setTableName("T_Sys_Structure");
					List<Object> structureThings = bt.toObjectList(bt
							.select("StrucID='"
									+ mTunnelCheckingInfo.getSDID() + "'"),
							StructureThing.class);
					if (structureThings != null && structureThings.size() > 0) {
						mStructureThing = (StructureThing) structureThings
								.get(0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				bt.setTransactionSuccessful();
				bt.endTransaction();
				bt.close();
			}
		}

		// The form is bound only when both objects exist. Otherwise the save and photo buttons get
		// no listeners.
		if (mTunnelCheckingInfo != null && mStructureThing != null) {
			// 小图标列表布局容器
			lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
			// Each stored photo URL becomes a thumbnail in the container.
			List<String> urls = new ArrayList<String>(
					mTunnelCheckingInfo.getPhotoURLs());
			if (urls.size() > 0) {
				for (String thumb : urls) {
					ImageView childview = Utility.getImageView(basicActivity,
							lvPhotoContainer, thumb, getClass()
									.getSimpleName(), true, "");
					lvPhotoContainer.addView(childview);
				}
			}

			tvStack = (TextView) findViewByID(R.id.tv_stack);
			// A conversion failure is printed and leaves the stake text unset.
			try {
				tvStack.setText(Converter.FloatToMilestoneNo(mStructureThing
						.getStake().floatValue()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			tvTunnelName = (TextView) findViewByID(R.id.tv_tunnel_name);
			tvTunnelName.setText(mStructureThing.getStructureName());

			edCheckPerson = (EditText) findViewByID(R.id.et_checker);
			edCheckPerson
					.setText(mTunnelCheckingInfo.getChecker() == null ? ""
							: mTunnelCheckingInfo.getChecker());
			edRecordPerson = (EditText) findViewByID(R.id.et_person_record);
			edRecordPerson.setText(mTunnelCheckingInfo.getRegister());
			edCheckDate = (EditText) findViewByID(R.id.et_check_date);
			edCheckDate.setText(mTunnelCheckingInfo.getCheckDate());
			edWeather = (EditText) findViewByID(R.id.et_weather);
			edWeather.setText(mTunnelCheckingInfo.getWeather() == null ? ""
					: mTunnelCheckingInfo.getWeather());

			save = findViewByID(R.id.save);
			takePic = findViewByID(R.id.take_pic);

			save.setOnClickListener(btnClickListener);
			takePic.setOnClickListener(btnClickListener);
		}
	}

	private int getPartNamePosition(String name) {
		if (TextUtils.isEmpty(name)) {
			return 0;
		}
		return 0;
	}

	/**
	 * Sends the photo button to the photo dialog and the save button to save.
	 */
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

	/**
	 * Rebuilds every detail from the visible rows, then writes the master and all details inside
	 * one transaction. It inserts when isNew is set and updates otherwise.
	 */
	private void save() {
		for (int i = 0; i < xiangmulist.size(); i++) {
			if (xiangmulist.get(i) != null) {
				// The child view at index i is the row for xiangmulist entry i.
				LinearLayout layout = (LinearLayout) xiangmu.getChildAt(i);
				TextView titles = (TextView) layout.findViewById(R.id.titles);
				EditText et_type = (EditText) layout.findViewById(R.id.et_type);
				EditText et_range = (EditText) layout
						.findViewById(R.id.et_range);
				EditText et_advice = (EditText) layout
						.findViewById(R.id.et_advice);
				TunnelCheckingDetailInfo info = new TunnelCheckingDetailInfo();
				info.setStatusDescribe(et_range.getText().toString().trim() == null ? ""
						: et_range.getText().toString().trim());
				info.setConclusion(et_advice.getText().toString().trim() == null ? ""
						: et_advice.getText().toString().trim());
				info.setCheckContent(et_type.getText().toString().trim() == null ? ""
						: et_type.getText().toString().trim());
				info.setJCJCID(mTunnelCheckingInfo.getJCJCID());
				// Copying ID and _id from the loaded detail lets the later update address the same
				// stored row.
				if (mTunnelCheckingDetailInfos.containsKey(titles.getText()
						.toString().trim())) {
					info.setID(mTunnelCheckingDetailInfos.get(
							titles.getText().toString()).getID());
					info.set_id(mTunnelCheckingDetailInfos.get(
							titles.getText().toString()).get_id());
					System.out.println("此条id----"
							+ mTunnelCheckingDetailInfos
									.get(titles.getText().toString()).getID()
							+ "--");
				}
				info.setProjectName(titles.getText().toString().trim());
				info.setSdmc(mTunnelCheckingInfo.getSdmc());
				info.setUploadState(1);
				// Replaces the map entry for this project, so the write loop below uses the edited
				// values.
				mTunnelCheckingDetailInfos.put(titles.getText().toString()
						.trim(), info);
			}
		}

		boolean succed = false;
		if (bt.open()) {
			try {
				bt.beginTransaction();
				mTunnelCheckingInfo.setUploadState(0);
				mTunnelCheckingInfo
						.setChecker(edCheckPerson.getText() == null ? ""
								: edCheckPerson.getText().toString());
				mTunnelCheckingInfo
						.setRegister(edRecordPerson.getText() == null ? ""
								: edRecordPerson.getText().toString());
				mTunnelCheckingInfo.setWeather(edWeather.getText() == null ? ""
						: edWeather.getText().toString());
				mTunnelCheckingInfo
						.setCheckDate(edCheckDate.getText() == null ? ""
								: edCheckDate.getText().toString());

				// succed chains the writes: once one write fails, && skips every later write. For
				// example, with three details, if the second insert returns -1 the third is never
				// tried and the transaction is rolled back.
				if (isNew) {
					bt.setTableName("T_Tunnel_OftenCheck_Master");
					if (bt.insert(mTunnelCheckingInfo) != -1) {
						succed = true;
					} else {
						succed = false;
					}
					bt.setTableName("T_Tunnel_OftenCheck_Detail");
					for (Map.Entry<String, TunnelCheckingDetailInfo> e : mTunnelCheckingDetailInfos
							.entrySet()) {

						if (succed && bt.insert(e.getValue()) != -1) {
							succed = true;
						} else {
							succed = false;
						}
					}
				} else {
					bt.setTableName("T_Tunnel_OftenCheck_Master");
					// update reports success as a boolean, unlike insert, which returns -1 on
					// failure.
					if (bt.update(mTunnelCheckingInfo)) {
						succed = true;
					} else {
						succed = false;
					}
					bt.setTableName("T_Tunnel_OftenCheck_Detail");

					for (Map.Entry<String, TunnelCheckingDetailInfo> e : mTunnelCheckingDetailInfos
							.entrySet()) {
						if (succed && bt.update(e.getValue())) {
							succed = true;
						} else {
							succed = false;
						}
					}
				}
			} finally {
				// succed stays true only while every write succeeds, so the transaction commits
				// only when all writes succeeded.
				if (succed) {
					bt.setTransactionSuccessful();
				}
				bt.endTransaction();
				bt.close();
			}
			// The fragment closes only after a committed save; on failure it stays open with its
			// edits.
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

	/**
	 * Offers three choices: take a photo, pick one from the gallery, or cancel.
	 */
	public void showPhtoes() {
		final String[] s = { "照相", "从照册取出", "取消" };
		AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity);
		builder.setItems(s, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					// The new file name comes from getMinIndexFileName with the prefix
					// APP_PHOTOS_DIR/JCJCID_ and suffix .jpg.
					mCurrentPhotoFileName = CommonMethod
							.getMinIndexFileName(Constants.APP_PHOTOS_DIR
									.getAbsoluteFile()
									+ "/"
									+ mTunnelCheckingInfo.getJCJCID() + "_",
									".jpg");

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
		// Request 11001 means the camera has written to mCurrentPhotoFileName; the file is stamped
		// and then processed.
		if (requestCode == 11001) {
			try {
				ExifInterface exifInterface = new ExifInterface(
						mCurrentPhotoFileName);
				// Writes the current time and an exposure value into the file's EXIF data; an
				// IOException is printed and processing continues.
				exifInterface.setAttribute(ExifInterface.TAG_DATETIME,
						Mydata.mDateFormat.format(new Date()));
				exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME,
						"100");
				exifInterface.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("Action===>", Thread.currentThread().getId() + "");
			// post runs updateThread on the thread that created handler, not on a new thread.
			handler.post(updateThread);
		} else if (requestCode == 2) {
			// The picked image is copied to a new numbered file under the app photo directory, so
			// later edits do not touch the gallery original.
			if (data != null) {
				String imgpath = Constants
						.getRealPathFromURI(data.getData(), basicActivity);
				Util util = new Util(basicActivity);
				mCurrentPhotoFileName = CommonMethod
						.getMinIndexFileName(Constants.APP_PHOTOS_DIR
								.getAbsoluteFile()
								+ "/"
								+ mTunnelCheckingInfo.getJCJCID() + "_",
								".jpg");
				util.copyFile(imgpath, mCurrentPhotoFileName);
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
	 * arg1 of 100 is the signal from updateThread that the file was re-encoded; a thumbnail is
	 * then appended.
	 */
	Handler handler = new Handler() { // handler就是接收线程runnable处理信息的类
		public void handleMessage(Message msg) {
			if (msg.arg1 == 100) {
				lvPhotoContainer.addView(Utility.getImageView(basicActivity,
						lvPhotoContainer, mCurrentPhotoFileName, getClass()
								.getSimpleName(), true, ""));
			}
		}
	};

	/**
	 * Reads the photo's rotation, decodes it at reduced size, rotates it and re-encodes it as JPEG
	 * over the same file. It then messages handler.
	 */
	Runnable updateThread = new Runnable() {
		public void run() {
			System.out.println("压缩路径===" + mCurrentPhotoFileName);
			File f = new File(mCurrentPhotoFileName);
			if (f.exists()) {
				try {
					int degree = PhotoProcesser
							.readPictureDegree(mCurrentPhotoFileName);
					BitmapFactory.Options opts = new BitmapFactory.Options();
					// The decode buffer is sized to the file's byte length.
					byte[] tempStorage = new byte[(int) f.length()];
					opts.inTempStorage = tempStorage;// 设置图片的临时缓存空间
					// A sample size of 2 halves each dimension, for example 4000x3000 decodes to
					// 2000x1500.
					opts.inSampleSize = 2;

					Bitmap cbitmap = BitmapFactory.decodeFile(
							mCurrentPhotoFileName, opts);
					Bitmap bitmap = PhotoProcesser.rotaingImageView(degree,
							cbitmap);
					// If rotation returns null, nothing is written and no thumbnail is added.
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

				} catch (Exception e) {
					// On failure the error is logged and no thumbnail is added.
					Log.e("压缩图片出错", "" + mCurrentPhotoFileName);
					e.printStackTrace();
				}
			}

		}

	};

}
