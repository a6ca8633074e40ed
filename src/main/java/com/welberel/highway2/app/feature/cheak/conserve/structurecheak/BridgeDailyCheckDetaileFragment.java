package com.welberel.highway2.app.feature.cheak.conserve.structurecheak;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

import cn.hutool.core.date.DateUtil;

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
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.BridgeDailyCheckingInfo;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.BridgeDailyDefectInfo;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.StructureThing;
import com.welberel.highway2.app.feature.constructuredata.DailyBujianAdapter;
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
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日常巡查详细信息
 */

@SuppressLint("ValidFragment")
public class BridgeDailyCheckDetaileFragment extends OBHttpCommFragement {
	/**
	 * The bridge being checked: taken from the arguments, or looked up in T_Sys_Structure by the
	 * record's QLID inside iniData.
	 */
	private StructureThing mStructureThing = null;
	/**
	 * The master check record being edited; its RCXCID links the detail rows, the photo file names
	 * and the working record's FID.
	 */
	private BridgeDailyCheckingInfo mBridgeCheckingInfo = null;
	/**
	 * Detail rows keyed by component name. save() replaces each entry with one built from the
	 * screen row, reusing the stored ID and _id so an update hits the same database row.
	 */
	private HashMap<String, BridgeDailyDefectInfo> mBridgeDefectInfos = new HashMap<String, BridgeDailyDefectInfo>();
	private BasicTable bt;
	private ListView bujian;
	private DailyBujianAdapter adapter;
	/**
	 * The order of these names fixes the row order, so index i in bujianlist, in the list view's
	 * children and in partName all refer to the same component.
	 */
	private String[] partName;
	/**
	 * Set by onBackPressed; when true, onDestroyView and onDestroy skip the automatic save.
	 */
	private boolean isback = false;
	/**
	 * Chooses between update (false) and insert (true) in save().
	 */
	private boolean isNew = true;
	private TextView get_last_check_txt, tvStack, tvBridgeName;
	private EditText edChargePerson, edRecordPerson, edCheckDate;
	private View save, takePic;
	private String sessionid;
	private ScrollView scr;
	private int recordCount;
	private boolean showReordCount = false;
	private LoadingDialog loadingDialog;
	/**
	 * One map per component with keys title, qslx, qsms, wxjpd and clyj; "/" stands for a value
	 * that is not yet filled in.
	 */
	private List<HashMap<String, Object>> bujianlist = new ArrayList<HashMap<String, Object>>();

	/**
	 * The navigation button discards the current session's track, points first and then the
	 * working record, before leaving. Because onBackPressed sets isback, no automatic save
	 * follows.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("桥梁日常巡查详情");
		bt = new BasicTable(basicActivity, null);
		sessionid = GlobalData.getInstance().getSessionID();
		setOnNavigationButtonClickListener(() -> {
			if (null != mUserWorkingRecord) {
				deleteTracingRecord(mUserWorkingRecord.getID());
				deleteWorkingRecord(mUserWorkingRecord.getID());
				Toast.makeText(basicActivity, "正在撤销轨迹记录", Toast.LENGTH_SHORT)
						.show();
			}
			onBackPressed();
		});
	}

	/**
	 * The public constructors supply either the bridge, to open or start its unsent check, or an
	 * existing check record. Either is kept in the arguments, so the system can recreate the
	 * fragment with it through the no-argument constructor.
	 */
	public BridgeDailyCheckDetaileFragment() {
		super(R.layout.bridge_check_detaile_fragment, null);
	}

	/**
	 * Stake is stored as a Serializable, and onCreate casts it back to Float.
	 */
	public BridgeDailyCheckDetaileFragment(StructureThing st) {
		this();
		Bundle args = new Bundle();
		args.putString("StrucID", st.getStrucID());
		args.putString("StructureName", st.getStructureName());
		args.putSerializable("Stake", st.getStake());
		setArguments(args);
	}

	public BridgeDailyCheckDetaileFragment(BridgeDailyCheckingInfo bbcf) {
		this();
		Bundle args = new Bundle();
		// The record travels as ContentValues, which is Parcelable. Its photo set is copied into
		// an ArrayList because putStringArrayList needs one.
		args.putParcelable("BridgeDailyCheckingInfo", bbcf.toContentValues());
		args.putStringArrayList("PhotoURLs", new ArrayList<String>(bbcf.getPhotoURLs()));
		setArguments(args);
	}

	/**
	 * Exactly one of mStructureThing or mBridgeCheckingInfo is set here, depending on which
	 * constructor supplied the arguments; iniData fills in the other.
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
			mBridgeCheckingInfo = (BridgeDailyCheckingInfo) new BridgeDailyCheckingInfo().fromContentValues((ContentValues) args.getParcelable("BridgeDailyCheckingInfo"));
			mBridgeCheckingInfo.setPhotoURLs(new HashSet<String>(args.getStringArrayList("PhotoURLs")));
		}
	}

	/**
	 * The placeholder rows must exist before iniData runs, because iniData overwrites them by
	 * index.
	 */
	@Override
	protected void initContent() {
		loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1);
		partName = getResources().getStringArray(R.array.bridge_daily_component_name);
		mCurrentPartName = partName[0];
		get_last_check_txt = (TextView) findViewByID(R.id.get_last_check_txt);
		get_last_check_txt.setOnClickListener(btnClickListener);
		bujian = (ListView) findViewByID(R.id.bujian);
		for (int i = 0; i < partName.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("title", partName[i]);
			map.put("qslx", "/");
			map.put("qsms", "/");
			map.put("wxjpd", "/");
			map.put("clyj", "/");
			bujianlist.add(map);
		}
		adapter = new DailyBujianAdapter(getActivity(), scr);
		// Tapping a row's repair-judgement cell opens a three-choice dialog that writes into that
		// row's map.
		adapter.setOnWxjpdClickListener(map -> {
			showWxjpdAlert(map);
		});
		adapter.setdata(bujianlist);
		bujian.setAdapter(adapter);
		// The list is given the height of all its children, so every row stays laid out. save()
		// relies on this to read every row with getChildAt(i).
		ListViewUtil.setListViewHeightBasedOnChildren(bujian, 30);
		iniData();
		// After iniData both objects are normally set. If either is still null (for example, the
		// database could not be opened or no bridge matched QLID), the header, photos and buttons
		// are left unwired.
		if (mBridgeCheckingInfo == null || mStructureThing == null) {
			return;
		}
		lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
		List<String> fullPhotoList = new ArrayList<>(mBridgeCheckingInfo.getPhotoURLs());
		if (fullPhotoList.size() > 0) {
			for (String photoFileNameString : fullPhotoList) {
				ImageView iv = Utility.getImageView(basicActivity, lvPhotoContainer, photoFileNameString, getClass().getSimpleName(), true, "");
				lvPhotoContainer.addView(iv);
			}
		}
		tvStack = (TextView) findViewByID(R.id.tv_stack);
		// A null stake throws inside the try, and the exception is caught and only logged, leaving
		// the stake text unset.
		try {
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
	 * With a bridge given, it reuses that bridge's unsent record (UploadState=0) and its detail
	 * rows. Otherwise it starts a new record timed now, recorded by the current user, with one
	 * empty detail per component. For any existing record it then copies the stored values into
	 * the rows and loads the bridge.
	 */
	private void iniData() {
		bt = new BasicTable(basicActivity, null);
		if (!bt.open()) {
			return;
		}
		try {
			if (mStructureThing != null) {
				bt.setTableName("T_Bridge_RCXC_Master");
				// If the bridge has several unsent records, only the first one returned is edited.
				List<Object> tempList = bt.toObjectList(bt.select("QLID='" + mStructureThing.getStrucID() + "' and UploadState=0"), BridgeDailyCheckingInfo.class);
				if (tempList != null && tempList.size() > 0) {
					isNew = false;
					mBridgeCheckingInfo = (BridgeDailyCheckingInfo) tempList.get(0);
					bt.setTableName("T_Bridge_RCXC_Detail");
					tempList = bt.toObjectList(bt.select("RCXCID='" + mBridgeCheckingInfo.getRCXCID() + "'"),
							BridgeDailyDefectInfo.class);
					if (tempList != null && tempList.size() > 0) {
						// The cast through Object views the List<Object> as
						// List<BridgeDailyDefectInfo>, since toObjectList was asked to build that
						// class.
						for (BridgeDailyDefectInfo bbo : (List<BridgeDailyDefectInfo>) (Object) tempList) {
							Log.d("1",
									bbo.getPartsName());
							mBridgeDefectInfos.put(bbo.getPartsName(), bbo);
						}
					}
				} else {
					isNew = true;
					mBridgeCheckingInfo = new BridgeDailyCheckingInfo();
					// The check time carries seconds; save() later derives the check year from the
					// text before the first '-'.
					mBridgeCheckingInfo.setjcsj(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
					mBridgeCheckingInfo.setjlr(getUserInfo().getUserName());
					mBridgeCheckingInfo.setQLID(mStructureThing.getStrucID());
					String currentDate = Constants.dDateFormat.format(new Date());
					// The check number is the part of the formatted date before the first '-',
					// followed by 年.
					mBridgeCheckingInfo.setCheckNumber(currentDate.split("-")[0] + "年");
					mBridgeCheckingInfo.setUploadState(0);
					for (int i = 0; i < partName.length; i++) {
						BridgeDailyDefectInfo bdi = new BridgeDailyDefectInfo();
						bdi.setRCXCID(mBridgeCheckingInfo.getRCXCID());
						bdi.setPartsName(partName[i]);
						// New detail rows start with UploadState 1, while the master starts with
						// 0; save() keeps the same pairing.
						bdi.setUploadState(1);
						mBridgeDefectInfos.put(partName[i], bdi);
					}
				}
			}
			// An existing record, passed in or the bridge's unsent one reopened above, shows its
			// stored defect values in the rows.
			if (mBridgeCheckingInfo != null && (mStructureThing == null || !isNew)) {
				// Rows are updated by index i2, which matches partName because bujianlist was
				// filled in partName order.
				isNew = false;
				showReordCount = false;
				bt.setTableName("T_Bridge_RCXC_Detail");
				List<Object> tempList = bt.toObjectList(bt.select("RCXCID='" + mBridgeCheckingInfo.getRCXCID() + "'"),
						BridgeDailyDefectInfo.class);
				if (tempList != null && tempList.size() > 0) {
					for (BridgeDailyDefectInfo bbo : (List<BridgeDailyDefectInfo>) (Object) tempList) {
						mBridgeDefectInfos.put(bbo.getPartsName(), bbo);
					}
				}

				for (int i2 = 0; i2 < partName.length; i2++) {
					HashMap<String, Object> map = bujianlist.get(i2);
					// Every component name must have an entry in mBridgeDefectInfos here. A
					// missing one throws, and the outer catch stops filling the remaining rows.
					map.put("title", mBridgeDefectInfos.get(partName[i2]).getPartsName()
							+ "");

					// An empty stored value keeps the "/" placeholder instead of blanking the
					// cell.
					if (!TextUtils.isEmpty(mBridgeDefectInfos.get(partName[i2])
							.getQslx()))
						map.put("qslx", mBridgeDefectInfos.get(partName[i2]).getQslx() + "");
					if (!TextUtils.isEmpty(mBridgeDefectInfos.get(partName[i2])
							.getQsms()))
						map.put("qsms", mBridgeDefectInfos.get(partName[i2]).getQsms() + "");
					if (!TextUtils.isEmpty(mBridgeDefectInfos.get(partName[i2])
							.getWxjpd()))
						map.put("wxjpd", mBridgeDefectInfos.get(partName[i2]).getWxjpd() + "");
					if (!TextUtils.isEmpty(mBridgeDefectInfos.get(partName[i2])
							.getClyj()))
						map.put("clyj", mBridgeDefectInfos.get(partName[i2]).getClyj() + "");

					bujianlist.set(i2, map);
					Log.d("下标", i2 + "");

				}
				adapter.notifyDataSetChanged();

				// A record passed in carries only QLID, so the bridge is read here for the header
				// and for getLastCheck's PartDM.
				bt.setTableName("T_Sys_Structure");
				List<Object> thingList = bt.toObjectList(bt.select("StrucID='" + mBridgeCheckingInfo.getQLID() + "'"),
						StructureThing.class);
				if (thingList != null && thingList.size() > 0) {
					mStructureThing = (StructureThing) thingList.get(0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The table is closed whether loading succeeded or threw; exceptions are only logged.
			if (bt.isOpen()) {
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
	 * Two phases: first the screen rows are turned into detail objects, then master and details
	 * are written in one transaction. The outcome decides between finishing the session and
	 * discarding its track.
	 */
	private void save() {
		for (int i = 0; i < bujianlist.size(); i++) {
			if (bujianlist.get(i) == null) {
				continue;
			}
			// getChildAt counts from the first visible row; it matches index i because the list is
			// laid out at full height.
			LinearLayout cs = (LinearLayout) bujian.getChildAt(i);

			TextView titles = (TextView) cs.findViewById(R.id.titles);

			EditText et_type = (EditText) cs.findViewById(R.id.et_type);
			EditText et_range = (EditText) cs.findViewById(R.id.et_range);

			TextView et_wxjpd = (TextView) cs.findViewById(R.id.et_wxjpd);
			EditText et_advice = (EditText) cs.findViewById(R.id.et_advice);

			BridgeDailyDefectInfo bdi = new BridgeDailyDefectInfo();
			bdi.setQslx(et_type.getText().toString().trim());
			bdi.setQsms(et_range.getText().toString().trim());
			bdi.setWxjpd(et_wxjpd.getText().toString().trim());
			bdi.setClyj(et_advice.getText().toString().trim());
			bdi.setOrderNo(i);
			bdi.setRCXCID(mBridgeCheckingInfo.getRCXCID());
			// Reusing the stored ID and _id makes the update path target the existing detail row.
			// A title not found in the map yields an entry without those IDs.
			if (mBridgeDefectInfos
					.containsKey(titles.getText().toString().trim())) {
				bdi.setID(mBridgeDefectInfos.get(titles.getText().toString()).getID());
				bdi.set_id(mBridgeDefectInfos.get(titles.getText().toString()).get_id());
			}
			bdi.setPartsName(titles.getText().toString().trim());

			bdi.setUploadState(1);

			// Titles come from partName, so the map keeps one entry per component, and the whole
			// map is written below.
			mBridgeDefectInfos.put(titles.getText().toString().trim(), bdi);
		}

		// result stays true only while every write has succeeded; an exception clears it.
		boolean result = false;
		// bt was closed at the end of iniData, so it is reopened for the write.
		if (bt.open()) {
			try {
				bt.beginTransaction();
				mBridgeCheckingInfo.setUploadState(0);
				mBridgeCheckingInfo.setFzr(edChargePerson.getText().toString());

				// The check year is cut from this user-edited text. Text without '-' is used
				// whole, so "abc" gives "abc年" and an empty field gives "年".
				mBridgeCheckingInfo.setjcsj(edCheckDate.getText() == null ? "" : edCheckDate.getText().toString());
				mBridgeCheckingInfo.setjlr(edRecordPerson.getText() != null ? edRecordPerson.getText().toString() : "");
				String currentDate = mBridgeCheckingInfo.getjcsj();
				mBridgeCheckingInfo.setCheckNumber(currentDate.split("-")[0] + "年");

				if (!isNew) {
					bt.setTableName("T_Bridge_RCXC_Master");
					result = bt.update(mBridgeCheckingInfo);
					bt.setTableName("T_Bridge_RCXC_Detail");
					for (Map.Entry<String, BridgeDailyDefectInfo> tsfb : mBridgeDefectInfos.entrySet()) {
						// With &=, one failed update makes result false; the remaining updates
						// still run, but the transaction is not marked successful.
						result &= bt.update(tsfb.getValue());
					}
				} else {
					// CreateDate is stamped only when the master row is first inserted.
					mBridgeCheckingInfo.setCreateDate(DateUtil.now());
					bt.setTableName("T_Bridge_RCXC_Master");
					// An insert result of -1 is treated as failure.
					result = bt.insert(mBridgeCheckingInfo) != -1;
					bt.setTableName("T_Bridge_RCXC_Detail");
					for (Map.Entry<String, BridgeDailyDefectInfo> tsfb : mBridgeDefectInfos.entrySet()) {
						result &= bt.insert(tsfb.getValue()) != -1;
					}
				}
			} catch (Exception e) {
				result = false;
				e.printStackTrace();
			} finally {
				// setTransactionSuccessful is called only when every write succeeded, just before
				// endTransaction ends the transaction.
				if (result) {
					bt.setTransactionSuccessful();
				}
				bt.endTransaction();
				bt.close();
			}

			// On success the working record gets its end time and mileage and GPS updates stop.
			// onBackPressed then sets isback, so the later destroy callbacks do not save a second
			// time.
			if (result) {
				Toast.makeText(basicActivity, "保存成功", Toast.LENGTH_LONG).show();
				updateWorkingRecord();
				noticeUpload();
				endTracing();
				onBackPressed();
			} else {
				// On failure the session's track is removed: points by FID, then the working
				// record by ID.
				deleteTracingRecord(mUserWorkingRecord.getID());
				deleteWorkingRecord(mUserWorkingRecord.getID());
				Toast.makeText(basicActivity, "保存失败", Toast.LENGTH_LONG).show();
			}
		} else {
			deleteTracingRecord(mUserWorkingRecord.getID());
			deleteWorkingRecord(mUserWorkingRecord.getID());
			Toast.makeText(basicActivity, "保存失败，无法打开本地数据库", Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * The choice is stored in the row map and the list is redrawn. save() later reads the value
	 * from that row's et_wxjpd view.
	 */
	private void showWxjpdAlert(HashMap<String, Object> map) {
		final String[] items = new String[]{"无需维修", "需维修", "需抢修"};

		new AlertDialog.Builder(basicActivity).setItems(items,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int position) {
						map.put("wxjpd", items[position]);
						adapter.notifyDataSetChanged();
					}
				}).create().show();

	}

	/**
	 * Camera photos are named under APP_PHOTOS_DIR with the record's RCXCID plus "_" as prefix and
	 * ".jpg" as suffix. Choosing "取消" (index 2) matches no case and does nothing.
	 */
	public void showPhtoes() {
		final String[] items = new String[]{"照相", "相册", "取消"};

		new AlertDialog.Builder(basicActivity).setItems(items,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int position) {
						switch (position) {
							case 0:
								mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + mBridgeCheckingInfo.getRCXCID() + "_", ".jpg");

								takePhoto(mCurrentPhotoFileName);
								break;
							case 1:
								takeXiangce();
								break;

						}
					}
				}).create().show();
	}

	/**
	 * Created with the no-argument constructor, it handles messages on the thread that built the
	 * fragment. arg1 == 100 signals that mCurrentPhotoFileName has been rewritten and its
	 * thumbnail can be added.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 == 100) {
				ImageView iv = Utility.getImageView(basicActivity, lvPhotoContainer, mCurrentPhotoFileName, getClass().getSimpleName(), true, "");
				lvPhotoContainer.addView(iv);
			}
		}
	};

	/**
	 * Both branches stamp EXIF DateTime and exposure time on mCurrentPhotoFileName, then post
	 * updateThread to rewrite the image and add its thumbnail.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 11001: camera result, 2: gallery result
		if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
			try {

				ExifInterface ei = new ExifInterface(mCurrentPhotoFileName);
				ei.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
				ei.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
				ei.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}

			Log.i("Action===>", Thread.currentThread().getId() + "");
			// post runs updateThread on the handler's thread, not on a new one; the message it
			// sends is then handled after it returns.
			handler.post(updateThread);
		} else if (requestCode == REQUEST_CODE_TAKE_XIANGCE) {
			// A cancelled gallery pick delivers no data, and nothing is added.
			if (data == null)
				return;
			String path = Constants.getRealPathFromURI(data.getData(), basicActivity);
			final Util u = new Util(basicActivity);
			// The picked image is copied into the app photo directory under the record's name, so
			// all later processing works on the copy.
			mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + mBridgeCheckingInfo.getRCXCID() + "_", ".jpg");

			u.copyFile(path, mCurrentPhotoFileName, false);
			try {

				ExifInterface ei = new ExifInterface(mCurrentPhotoFileName);
				ei.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
				ei.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
				ei.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}

			Log.i("Action===>", Thread.currentThread().getId() + "");
			handler.post(updateThread);
		}
	}

	private String mCurrentPartName;
	/**
	 * Shared by showPhtoes, onActivityResult, updateThread and the handler; it must name the
	 * current photo before the result arrives.
	 */
	private String mCurrentPhotoFileName;

	private LinearLayout lvPhotoContainer;

	String TAG = "pppppppppp---";
	ExifInterface exifInterface;
	// Rotates and recompresses the current photo, then adds its thumbnail
	Runnable updateThread = new Runnable() {

		@Override
		public void run() {
			Log.i("updateThread===>", Thread.currentThread().getId() + "");
			File file = new File(mCurrentPhotoFileName);

			try {
				exifInterface = new ExifInterface(mCurrentPhotoFileName);
				if (file.exists()) {
					try {
						int degree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);

						BitmapFactory.Options ops = new BitmapFactory.Options();
						// The decode buffer is sized to the file's byte length.
						ops.inTempStorage = new byte[(int) file.length()];
						// A sample size of 2 halves both sides, so a 4000x3000 photo decodes to
						// 2000x1500, a quarter of the pixels.
						ops.inSampleSize = 2;

						Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoFileName, ops);
						// The bitmap is turned by the degree read from the file, so the rewritten
						// JPEG is upright.
						bitmap = PhotoProcesser.rotaingImageView(degree, bitmap);
						if (bitmap == null) {
							return;
						}

						// The processed image overwrites the original file in place.
						BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));

						bitmap.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY,
								bos);

						bos.flush();
						bos.close();
						// The message is sent only after the file is flushed and closed, so the
						// thumbnail shows the rewritten image.
						Message m = handler.obtainMessage();
						m.arg1 = 100;
						handler.sendMessage(m);

					} catch (Exception e) {
						Log.e("压缩图片出错", mCurrentPhotoFileName + "");
						e.printStackTrace();
					}
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

	};

	/**
	 * The tracing session's row in T_CDS_CQB; its ID is the FID of every track point, and it stays
	 * null until startTracing runs.
	 */
	private UserWorkingRecord mUserWorkingRecord = null;
	@BindView(R.id.insert_trace_btn)
	Button insert_trace_btn;
	/**
	 * isTraceing drives the button toggle and mIsTracing gates location handling; startTracing and
	 * endTracing set and clear both together.
	 */
	private boolean isTraceing;
	/**
	 * Distance travelled in the current session, in kilometres.
	 */
	private float mMileage = 0;
	private Location mLatestLocation = null;
	private boolean mIsTracing = false;
	private boolean saveData = false;

	/**
	 * After inserting, the row is read back by its StartDate to obtain the stored copy, including
	 * the ID that track points and deletions use. If nothing matches, the in-memory object without
	 * that ID is kept.
	 */
	void insertWorkingRecord() {
		mUserWorkingRecord = new UserWorkingRecord();
		mUserWorkingRecord.setFID(mBridgeCheckingInfo.getRCXCID());
		Log.e("轨迹Fid", mBridgeCheckingInfo.getRCXCID());
		mUserWorkingRecord.setUserID(basicActivity.getUserInfo().getUserID());
		mUserWorkingRecord.setEndDate("");

		mUserWorkingRecord.setLC(0f);
		mUserWorkingRecord.setNotes("桥隧涵检查");
		mUserWorkingRecord.setRoadID("");
		String nowTime = Utility.dateToStr(new Date(), "yyyy-MM-dd HH:mm:ss");
		mUserWorkingRecord.setStartDate(nowTime);
		mUserWorkingRecord.setUploadState(1);
		BasicTable bt = new BasicTable(basicActivity, "T_CDS_CQB");
		if (bt.open()) {
			try {
				bt.insert(mUserWorkingRecord);
				List<Object> recs = bt.toObjectList(bt.select(" StartDate='" + nowTime + "'", 0, 1, null, false),
						UserWorkingRecord.class);
				if (recs != null && recs.size() > 0) {
					mUserWorkingRecord = (UserWorkingRecord) recs.get(0);
				}
			} finally {
				bt.close();
			}
		}
	}

	/**
	 * Does nothing when no session was started; otherwise it writes the end time and accumulated
	 * mileage onto the same row.
	 */
	void updateWorkingRecord() {
		if (mUserWorkingRecord != null) {
			mUserWorkingRecord.setEndDate(Utility.dateToStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
			mUserWorkingRecord.setLC(mMileage);
			mUserWorkingRecord.setUploadState(1);
			BasicTable bt = new BasicTable(basicActivity, "T_CDS_CQB");
			if (bt.open()) {
				try {
					if (bt.update(mUserWorkingRecord)) {
						Toast.makeText(basicActivity, "保存成功", Toast.LENGTH_SHORT).show();
					}
				} finally {
					bt.close();
				}
			}
		}
	}

	/**
	 * Latitude and longitude are narrowed to float; near 120 degrees a float steps by about
	 * 0.0000076 degrees.
	 */
	void insertTracingRecord(Location location) {
		UserTracingRecord tr = new UserTracingRecord();
		tr.set_id(null);
		tr.setNumLatitude((float) ((location.getLatitude())));
		tr.setNumLongitude((float) ((location.getLongitude())));
		tr.setRecordDate(Utility.dateToStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
		// Links the point to the current working record, so insertWorkingRecord must have run
		// before any location arrives.
		tr.setFID(mUserWorkingRecord.getID());
		tr.setUploadState(1);
		BasicTable bt = new BasicTable(basicActivity, "T_CDS_YXGJB");
		if (bt.open()) {
			try {
				bt.insert(tr);
			} finally {
				bt.close();
			}
		}
	}

	/**
	 * Removes every track point whose FID equals the given working-record ID.
	 */
	void deleteTracingRecord(String ID) {
		BasicTable bt = new BasicTable(basicActivity, "T_CDS_YXGJB");
		if (bt.open()) {
			StringBuilder sb = new StringBuilder();
			sb.append("FID").append("=").append("'").append(ID).append("'");
			try {
				bt.delete(sb.toString());
			} finally {
				bt.close();
			}
		}
	}

	/**
	 * Removes the working record itself, matched by its ID.
	 */
	void deleteWorkingRecord(String ID) {
		BasicTable bt = new BasicTable(basicActivity, "T_CDS_CQB");
		if (bt.open()) {
			StringBuilder sb = new StringBuilder();
			sb.append("ID").append("=").append("'").append(ID).append("'");
			try {
				bt.delete(sb.toString());
			} finally {
				bt.close();
			}
		}
	}

	private LocationManager mLocationManager;

	private View.OnClickListener btnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.save:
					save();
					break;
				case R.id.take_pic:
					showPhtoes();
					break;
				// The button toggles between stopping the current session and starting a new
				// working record.
				case R.id.insert_trace_btn:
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
				case R.id.get_last_check_txt:
					getLastCheck();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Each call inserts a new working record and resets mileage. onResume calls it on every
	 * resume, so each resume starts a fresh session.
	 */
	private void startTracing() {
		Toast.makeText(basicActivity, "开始记录轨迹...", Toast.LENGTH_SHORT).show();
		insertWorkingRecord();
		mMileage = 0;
		mLatestLocation = null;
		if (mLocationManager == null) {
			mLocationManager = basicActivity.getLocationManager();
		}
		// GPS fixes are requested at least 1000 ms and 30 m apart.
		mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 30, locationListener);
		saveData = true;
		mIsTracing = true;
		isTraceing = true;
		insert_trace_btn.setText("停止\n记录");
		insert_trace_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.start_red_bg));
	}

	/**
	 * Acts only while a manager is held, and nulling it makes a second call a no-op. endTracing
	 * can run several times (after save, in onDestroyView, in onDestroy).
	 */
	void endTracing() {
		if (mLocationManager != null) {
			mLocationManager.removeUpdates(locationListener);
			isTraceing = false;
			mIsTracing = false;
			mLocationManager = null;
		}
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

		// The first fix is paired with itself, so it adds 0. After that, each fix adds its
		// distance in metres divided by 1000; fixes 30 m apart add 0.03 km. Every fix is stored as
		// a track point.
		@Override
		public void onLocationChanged(Location location) {
			if (mIsTracing) {
				if (mLatestLocation == null) {
					mLatestLocation = location;
				}
				mMileage += (location.distanceTo(mLatestLocation) / 1000);

				mLatestLocation = location;
				String sMileage = "";
				try {
					sMileage = new DecimalFormat("0.0000").format(mMileage) + "km";
				} catch (Exception ex) {
				}
				insertTracingRecord(location);
			}
		}
	};

	/**
	 * The request's Bundle index 1 tags it so ParserAndProcessData can dispatch the reply. PartDM
	 * is the bridge's StrucID, so mStructureThing must be set. If the provider is not yet bound,
	 * the request is queued instead of sent.
	 */
	private void getLastCheck() {
		JSONObject jsonobject = new JSONObject();
		OBHttpRequest request = new OBHttpRequest();
		request.setLoopBack(false);
		request.setMethodType(OBHttpRequest.HttpMethod.POST);
		Bundle bundle = new Bundle();
		bundle.putInt("index", 1);
		request.setRequestParams(bundle);
		request.setServerURL(ServerInfo.SERVER_BCT_LAST_CHECK_DETAILE_SAP);
		try {
			jsonobject.put("Type", 0);
			jsonobject.put("SessionID", sessionid);
			jsonobject.put("DBName", "");
			jsonobject.put("PartDM", mStructureThing.getStrucID());
		} catch (Exception e) {
			e.printStackTrace();
		}
		request.setJsonString(jsonobject.toString());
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
		if (loadingDialog != null) {
			loadingDialog.show();
		}

	}

	/**
	 * The loading dialog is dismissed before any parsing. For index 1, the first element's
	 * subCheckInfo array is matched to rows by trimmed subPartName against the row title.
	 */
	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
											  OBHttpResponse response) {
		DataResult difdfdr = DataResult.DR_NORMAL_DATA;
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		switch (request.getRequestParams().getInt("index")) {
			case 1:
				JSONArray dataArray = getResultContent(response);
				if (dataArray == null) {
					// A null result is reported as an empty record, and no rows change.
					difdfdr = DataResult.DR_EMPTY_DATA_RECORD;
				} else {
					if (dataArray.length() > 0) {
						try {
							JSONObject Bridgejo = (JSONObject) dataArray.get(0);
							JSONArray jo2Array = Bridgejo.getJSONArray("subCheckInfo");
							for (int c = 0; c < jo2Array.length(); c++) {
								JSONObject jo3 = (JSONObject) jo2Array.get(c);
								String partManme = jo3.getString("subPartName");
								String type = jo3.getString("subType");
								String range = jo3.getString("Area");
								String advice = jo3.getString("Idea");
								for (int i3 = 0; i3 < bujianlist.size(); i3++) {
									HashMap<String, Object> map3 = bujianlist.get(i3);
									if (map3.get("title").toString().trim().equals(partManme.trim())) {
										// The server values are written into the row map under
										// et_type, et_range and et_advice. Parts without a
										// matching title are ignored.
										map3.put("et_type", type);
										map3.put("et_range", range);
										map3.put("et_advice", advice);

										bujianlist.set(i3, map3);

									}
								}
							}
							adapter.notifyDataSetChanged();
							ListViewUtil.setListViewHeightBasedOnChildren(bujian, 30);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				break;
		}


		return difdfdr;
	}


	@Override
	public void onResume() {
		super.onResume();
		// Clearing isback re-enables the automatic save for this visit.
		isback = false;
		startTracing();
	}

	/**
	 * GPS updates stop first. The screen rows are then saved, while the views still exist, unless
	 * the user left by going back.
	 */
	@Override
	public void onDestroyView() {
		endTracing();
		Log.i(getRequestTag(), "onDestroy");
		if (!isback) {
			save();
		}
		super.onDestroyView();
	}

	/**
	 * If a save in onDestroyView succeeded, its onBackPressed has already set isback, so this save
	 * is skipped.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		endTracing();
		Log.i(getRequestTag(), "onDestroy");
		if (!isback) {
			save();
		}
	}

	/**
	 * Identifies this fragment's requests and log lines.
	 */
	@Override
	public String getRequestTag() {
		return "BridgeDailyCheckDetaileFragment";
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

}
