/*
 * Shows a form for creating or editing a construction reply (road, direction, stake, item class,
 * content, size, quantity, unit, photos) and stores it as one row of a local table, marked as
 * saved or to be uploaded. The constructor picks create or edit mode, and initContent binds the
 * views and listeners, then calls initValue to fill the form from the stored reply when editing.
 * The GPS button starts location updates. Each fix records the coordinates and asks the server
 * which road and stake they lie on, then fills those fields. Photos come from the camera or the
 * gallery and are stamped, recompressed in place, then shown as thumbnails. Save and upload both
 * go through save(int), which validates, rebuilds the record and writes it.
 */
package com.welberel.highway2.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.bo.ReplyConstructInfo;
import com.welberel.highway2.common.CommonMethod;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.Converter;
import com.welberel.highway2.common.PhotoProcesser;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.util.JsonUtils;
import com.welberel.highway2.common.util.Mydata;
import com.welberel.highway2.common.util.Utility;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.db.RoadInfo;
import com.welberel.highway2.network.ApiClient;
import com.welberel.highway2.network.CustomStringJSONRequest;
import com.welberel.highway2.util.FileChoose.Util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class ReplyConstructFragment extends BaseFragment {

	private EditText etStack;
	private Spinner spDirection, spItemClass, spRoad, spUnit;
	private TextView tvOrgan, tvUser, tvTime;
	private Button btnState, btnAutoStake;
	private EditText etContent, etSizeExpr, etNum;
	private LinearLayout lvPhotoContainer;

	private String mNumLatitude = "";
	private String mNumLongitude = "";
	private String isState = "0";

	private View save, tackPic, upload;

	private String mCurrentPhotoFileName = null;
	private ReplyConstructInfo replyConstructInfo = null;
	private Boolean isUpdate = false;
	/**
	 * Receives the signal from updateThread once a photo has been rewritten and adds a thumbnail
	 * for whatever path mCurrentPhotoFileName holds when the message is handled.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.arg1 == 100) {
				lvPhotoContainer.addView(Utility.getImageView(basicActivity,
						lvPhotoContainer, mCurrentPhotoFileName,
						getClass().getSimpleName(), true, ""));
			}
		}
	};

	/**
	 * Posted to the handler, so it runs on the handler's looper thread, not on a thread of its
	 * own; it rewrites the current photo file in place at reduced size and correct orientation.
	 */
	Runnable updateThread = new Runnable() {
		public void run() {
			System.out.println("\u538b\u7f29\u8def\u5f84===" + mCurrentPhotoFileName);
			File f = new File(mCurrentPhotoFileName);

			if (f.exists()) {
				try {
					int degree = PhotoProcesser
							.readPictureDegree(mCurrentPhotoFileName);
					// 打开要压缩的文件
					BitmapFactory.Options opts = new BitmapFactory.Options();
					// The temporary decode buffer is sized to the file's byte length.
					opts.inTempStorage = new byte[(int) f.length()];
					// A sample size of 2 halves each dimension, e.g. a 4000x3000 photo decodes to
					// 2000x1500, a quarter of the pixels.
					opts.inSampleSize = 2;
					Bitmap cbitmap = BitmapFactory.decodeFile(
							mCurrentPhotoFileName, opts);
					// Rotates by the angle read from the file beforehand, so the rewritten image
					// is upright.
					Bitmap bitmap = PhotoProcesser.rotaingImageView(degree,
							cbitmap);

					if (bitmap != null) {
						// Overwrites the original file, so the stored photo is the compressed
						// version at Constants.PHOTO_COMPRESS_QULIATY.
						BufferedOutputStream bos = new BufferedOutputStream(
								new FileOutputStream(f));
						bitmap.compress(Bitmap.CompressFormat.JPEG,
								Constants.PHOTO_COMPRESS_QULIATY, bos);
						bos.flush();
						bos.close();

						// The thumbnail message is sent only after a successful write; if decoding
						// yields null or an exception is thrown, no thumbnail appears.
						Message msg = handler.obtainMessage();
						msg.arg1 = 100;
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					Log.e("\u538b\u7f29\u56fe\u7247\u51fa\u9519", "" + mCurrentPhotoFileName);
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * New records get a fresh brace-wrapped UUID; it is the row key and the prefix of every photo
	 * file name, and initValue replaces it with the stored ID in edit mode.
	 */
	private String ID = "{" + UUID.randomUUID().toString() + "}";
	private String FID;
	private String toUserid;

	/**
	 * Stays null until auto-location is first started, which is why onDestroy checks it.
	 */
	LocationManager locationManager;

	/**
	 * A non-null replyConstructInfo switches to edit mode; the receiver ID and coordinates are
	 * then taken from the stored reply.
	 */
	public ReplyConstructFragment(String fid, String toUserid,
			ReplyConstructInfo replyConstructInfo) {
		// In edit mode the toUserid argument is ignored in favour of the stored receiver, and the
		// stored coordinates are kept unless a new fix overwrites them.
		super(R.layout.reply_construct);
		this.FID = fid;
		if (replyConstructInfo != null) {
			this.replyConstructInfo = replyConstructInfo;
			this.toUserid = replyConstructInfo.getToUserID();
			this.mNumLatitude = replyConstructInfo.getNumLatitude();
			this.mNumLongitude = replyConstructInfo.getNumLongitude();
			this.isUpdate = true;

		} else {
			this.toUserid = toUserid;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (isUpdate) {
			setTitle("\u4fee\u6539\u65bd\u5de5\u52a8\u6001\u56de\u590d");
		} else
			setTitle("\u65b0\u589e\u65bd\u5de5\u52a8\u6001\u56de\u590d");
	}

	@Override
	protected void initContent() {
		tvOrgan = (TextView) findViewByID(R.id.tv_organ);
		tvUser = (TextView) findViewByID(R.id.tv_user);

		btnAutoStake = (Button) findViewByID(R.id.btn_AutoStake);
		btnAutoStake.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// GPSIsOpen shows a toast either way; the toggle only changes when GPS is enabled.
				// The branch is chosen by comparing the button's current label with the start
				// label, so the label doubles as the on/off state.
				if (GPSIsOpen()) {
					String msg = "" + btnAutoStake.getText();
					if ("\u5f00\u59cb\u81ea\u52a8\u5b9a\u4f4d".equals(msg)) {
						btnAutoStake.setText("\u505c\u6b62\u81ea\u52a8\u5b9a\u4f4d");
						btnAutoStake.setTextColor(Color.RED);
						etStack.setTextColor(Color.RED);
						getLocation();
					} else {
						btnAutoStake.setText("\u5f00\u59cb\u81ea\u52a8\u5b9a\u4f4d");
						btnAutoStake.setTextColor(Color.WHITE);
						etStack.setTextColor(Color.BLACK);
						locationManager.removeUpdates(locationListener);
					}
				}
			}
		});
		spRoad = (Spinner) findViewByID(R.id.sp_road);
		// The adapter's items are RoadInfo objects, which getRoadPosition and save rely on when
		// they cast them.
		spRoad.setAdapter(getRoadInfoAdpter(R.layout.simple_spinner_item));

		lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);

		spDirection = (Spinner) findViewByID(R.id.sp_direction);
		spDirection.setAdapter(ArrayAdapter.createFromResource(basicActivity,
				R.array.road_line_direction_2,
				R.layout.simple_spinner_item));

		etStack = (EditText) findViewByID(R.id.et_stack);
		// Leaving the stake field validates it at once, which also rewrites a plain number into
		// milestone form.
		etStack.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					validateStackNum();
				}
			}
		});

		tvTime = (TextView) findViewByID(R.id.tv_time);

		etContent = (EditText) findViewByID(R.id.et_content);
		spItemClass = (Spinner) findViewByID(R.id.sp_ItemClass);
		spItemClass.setAdapter(ArrayAdapter.createFromResource(basicActivity,
				R.array.Construct_ItemClass,
				R.layout.simple_spinner_item));
		btnState = (Button) findViewByID(R.id.btn_State);
		btnState.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The label is the toggle state, and isState ("0" or "1") is the value that save
				// writes.
				if (btnState.getText().equals("\u5df2\u786e\u8ba4\u6570\u91cf")) {
					isState = "0";
					btnState.setText("\u672a\u786e\u8ba4\u6570\u91cf");
					btnState.setTextColor(Color.WHITE);
				} else {
					isState = "1";
					btnState.setText("\u5df2\u786e\u8ba4\u6570\u91cf");
					btnState.setTextColor(Color.RED);
				}
			}
		});
		etSizeExpr = (EditText) findViewByID(R.id.et_SizeExpr);
		etNum = (EditText) findViewByID(R.id.et_Num);
		spUnit = (Spinner) findViewByID(R.id.sp_Unit);
		spUnit.setAdapter(ArrayAdapter.createFromResource(basicActivity,
				R.array.Construct_Unit, R.layout.simple_spinner_item));
		save = findViewByID(R.id.save);
		tackPic = findViewByID(R.id.take_pic);
		upload = findViewByID(R.id.upload);

		tackPic.setOnClickListener(clickListener);
		save.setOnClickListener(clickListener);
		upload.setOnClickListener(clickListener);
		// Must run after every view above is bound, because initValue writes into all of them.
		initValue();
	}

	private void initValue() {
		tvOrgan.setText(getUserInfo().getOrganName());
		tvUser.setText(getUserInfo().getUserName());
		// Defaults the record time to now, e.g. "2024-05-01 08:30" in this pattern; edit mode
		// replaces it with the stored date.
		tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm")
				.format(new Date()));

		if (isUpdate) {
			// Reusing the stored ID lets save delete the old row and insert the new one under the
			// same key.
			ID = replyConstructInfo.getID().toString();
			FID = replyConstructInfo.getFID().toString();
			spRoad.setSelection(getRoadPosition(spRoad,
					replyConstructInfo.getRoadID()));
			spDirection.setSelection(getPosition(spDirection,
					replyConstructInfo.getDirection()));
			spItemClass.setSelection(getPosition(spItemClass,
					replyConstructInfo.getItemClass()));
			// The stake is stored as a float string and shown in milestone form through Converter.
			etStack.setText(Converter.FloatToMilestoneNo(Float
					.parseFloat(replyConstructInfo.getStartLocation())));
			tvTime.setText(replyConstructInfo.getRecordDate().toString());
			etContent.setText(replyConstructInfo.getNR());
			if ("1".equals(replyConstructInfo.getState())) {
				isState = "1";
				btnState.setText("\u5df2\u786e\u8ba4\u6570\u91cf");
			} else {
				isState = "0";
				btnState.setText("\u672a\u786e\u8ba4\u6570\u91cf");
			}
			etSizeExpr.setText(replyConstructInfo.getSizeExpr());
			etNum.setText(replyConstructInfo.getNum().toString());
			spUnit.setSelection(getPosition(spUnit,
					replyConstructInfo.getUnit()));

			// Photos already attached to the stored reply are shown from their saved URLs
			// alongside any new ones.
			Set<String> urls = replyConstructInfo.getPhotoURLs();
			for (String url : urls) {
				lvPhotoContainer.addView(Utility.getImageView(basicActivity,
						lvPhotoContainer, url, getClass().getSimpleName(),
						true, ""));
			}
		}
	}

	/**
	 * Linear search comparing each adapter item with value by equals. If nothing matches, the
	 * result is 0, so an unknown stored value silently selects the first entry.
	 */
	private int getPosition(Spinner sp, String value) {
		int pos = 0;
		for (int i = 0; i < sp.getCount(); i++) {
			if (sp.getItemAtPosition(i).equals(value)) {
				pos = i;
				break;
			}
		}
		return pos;

	}

	/**
	 * Asks for GPS fixes at most every 3000 ms and only after moving at least 10 m. It then
	 * applies the last known fix at once, if there is one, so the form can fill before the first
	 * new fix arrives.
	 */
	private void getLocation() {
		String serviceName = Context.LOCATION_SERVICE;

		locationManager = (LocationManager) getActivity().getSystemService(
				serviceName);

		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
				3000L, 10, locationListener);
		Location location = locationManager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);

		if (location != null) {
			updateToNewLocation(location);
		}
	}

	private LocationListener locationListener = new LocationListener() {
		// 当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发
		public void onLocationChanged(Location location) {
			double longitude = location.getLongitude(); // 经度
			double latitude = location.getLatitude(); // 纬度

			mNumLatitude = String.valueOf(latitude);
			mNumLongitude = String.valueOf(longitude);

			getPathNetWork(longitude, latitude);
		}

		public void onProviderDisabled(String provider) {
		}

		// Provider被enable时触发此函数，比如GPS被打开
		public void onProviderEnabled(String provider) {

		}

		// Provider的转态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}
	};

	/**
	 * Same handling as a listener fix; a null location resets the button label and shows a toast
	 * instead.
	 */
	private void updateToNewLocation(Location location) {
		if (location != null) {
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();

			mNumLatitude = String.valueOf(latitude);
			mNumLongitude = String.valueOf(longitude);

			getPathNetWork(longitude, latitude);
		} else {
			Toast.makeText(getActivity(), "\u65e0\u6cd5\u83b7\u53d6\u5730\u7406\u4fe1\u606f", Toast.LENGTH_SHORT)
					.show();
			btnAutoStake.setText("\u5f00\u59cb\u81ea\u52a8\u5b9a\u4f4d");
		}
	}

	private boolean GPSIsOpen() {
		boolean t = false;
		android.location.LocationManager locationManager = (android.location.LocationManager) getActivity()
				.getSystemService(Context.LOCATION_SERVICE);
		if (locationManager
				.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
			Toast.makeText(getActivity(), "GPS\u6a21\u5757\u6b63\u5e38", Toast.LENGTH_SHORT).show();
			t = true;
		} else {
			Toast.makeText(getActivity(), "\u8bf7\u5f00\u542fGPS\uff01", Toast.LENGTH_SHORT).show();

		}
		return t;
	}

	/**
	 * Returns true for a usable stake and may normalise the field as a side effect. Empty input is
	 * forced into the catch block, so it shows the error dialog and returns false.
	 */
	private boolean validateStackNum() {
		boolean t = true;
		try {
			if (TextUtils.isEmpty(etStack.getText()))
				throw new Exception();

			// Case-insensitive, so "k12+345" passes unchanged; "K12" without a plus fails and
			// falls through to float parsing.
			Pattern p = Pattern.compile("^K(\\d)+(\\+)(\\d)+$",
					Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(etStack.getText().toString());
			// 如果输入桩号为公里数类型（带 + ），则验证可以通过
			if (!m.matches()) {
				// 否则，如果输入桩号为Float型则自动转换为公里数
				// 再不是，则格式不正确，提示
				if (etStack.getText().length() > 0) {
					// Input such as "12.345" is parsed as a float and rewritten by Converter. Text
					// like "abc" makes parseFloat throw, which reaches the catch block and the
					// error dialog.
					etStack.setText(Converter.FloatToMilestoneNo(Float
							.parseFloat(etStack.getText().toString())));
				}
			}
		} catch (Exception e) {
			t = false;

			new AlertDialog.Builder(basicActivity)
					.setTitle("\u683c\u5f0f\u9519\u8bef")
					.setMessage("\u6869\u53f7\u683c\u5f0f\u9519\u8bef\uff01\n\u6b63\u786e\u683c\u5f0f\u5982\uff1a\n123.456 \u6216K123+456")
					.setCancelable(false)
					.setPositiveButton("\u786e\u5b9a",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).show();
		}
		return t;
	}

	/**
	 * Casts each adapter item to RoadInfo and matches on road ID; with no match it returns 0, the
	 * first road.
	 */
	private int getRoadPosition(Spinner sp, String roadID) {
		int pos = 0;
		for (int i = 0; i < sp.getCount(); i++) {
			if (((RoadInfo) sp.getItemAtPosition(i)).getRoadID().equals(roadID)) {
				pos = i;
				break;
			}
		}
		return pos;

	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Save and upload share save(int) and differ only in the upload state written: 0 for
			// save, 1 for upload.
			switch (v.getId()) {
			case R.id.take_pic:
				showPhtoes();
				break;
			case R.id.save:
				save(0);
				break;
			case R.id.upload:
				upload();
				break;
			}
		}
	};

	public void showPhtoes() {
		final String[] items = { "\u7167\u76f8", "\u4ece\u7167\u518c\u53d6\u51fa", "\u53d6\u6d88" };

		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(basicActivity);
		alertBuilder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					// The photo path is built from the photos directory with this record's ID as
					// prefix, so files are tied to the record by name.
					mCurrentPhotoFileName = CommonMethod
							.getMinIndexFileName(Constants.APP_PHOTOS_DIR
									.getAbsoluteFile() + "/" + ID + "_", ".jpg");
					takePhoto(mCurrentPhotoFileName);
					break;
				case 1:
					takeXiangce();
					break;
				}
			}
		});
		alertBuilder.create().show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The 11001 result handles a camera shot: the photo is already at mCurrentPhotoFileName,
		// is stamped with the current time and a fixed exposure value, then recompressed.
		if (requestCode == 11001) {

			ExifInterface exif;
			try {
				exif = new ExifInterface(mCurrentPhotoFileName);
				exif.setAttribute(ExifInterface.TAG_DATETIME,
						Mydata.mDateFormat.format(new Date()));
				exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
				exif.saveAttributes();

			} catch (IOException e) {
				e.printStackTrace();
			}

			Log.i("Action===>", "" + Thread.currentThread().getId());
			handler.post(updateThread);
		} else if (requestCode == 2 && data != null) {

			String imgpath = Constants.getRealPathFromURI(data.getData(),
					basicActivity);
			Util util = new Util(basicActivity);
			mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(
					Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + ID
							+ "_", ".jpg");
			util.copyFile(imgpath, mCurrentPhotoFileName);

			ExifInterface exif;
			try {
				exif = new ExifInterface(mCurrentPhotoFileName);
				exif.setAttribute(ExifInterface.TAG_DATETIME,
						Mydata.mDateFormat.format(new Date()));
				exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
				exif.saveAttributes();

			} catch (IOException e) {
				e.printStackTrace();
			}

			Log.i("Action===>", "" + Thread.currentThread().getId());
			handler.post(updateThread);
		}

	}

	private void upload() {
		save(1);
	}

	/**
	 * Validation runs before anything is built: the stake first, then non-empty content, and each
	 * failure returns with the form still open. The record is rebuilt from the form each time, not
	 * patched.
	 */
	private void save(int uplaodState) {
		if (!validateStackNum()) {
			return;
		}
		if (TextUtils.isEmpty(etContent.getText().toString())) {
			Toast.makeText(basicActivity, "\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_LONG).show();
			etContent.requestFocus();
			return;
		}

		replyConstructInfo = new ReplyConstructInfo();
		replyConstructInfo.setID(ID);
		replyConstructInfo.setFID(FID);
		replyConstructInfo.setToUserID(toUserid);
		replyConstructInfo.setNum(etNum.getText().toString());
		replyConstructInfo.setDirection(spDirection.getSelectedItem()
				.toString());
		RoadInfo roadInfo = (RoadInfo) spRoad.getSelectedItem();
		replyConstructInfo.setRoadID(roadInfo.getRoadID());
		replyConstructInfo.setRoadName(roadInfo.getRoadName());
		replyConstructInfo.setItemClass(spItemClass.getSelectedItem()
				.toString());
		replyConstructInfo.setNR(etContent.getText().toString());
		replyConstructInfo.setOrganID(getUserInfo().getOrganStrucCode());
		replyConstructInfo.setOrganName(getUserInfo().getOrganName());
		replyConstructInfo.setRecordDate(tvTime.getText().toString());
		replyConstructInfo.setSizeExpr(etSizeExpr.getText().toString());
		// Converts the milestone text back to the float string kept in the table, the inverse of
		// the display in initValue.
		replyConstructInfo.setStartLocation(Converter.MilestoneNoToFloat(
				etStack.getText().toString()).toString());
		replyConstructInfo.setUnit(spUnit.getSelectedItem().toString());
		replyConstructInfo.setState(isState);
		replyConstructInfo.setUserID(getUserInfo().getUserID());
		replyConstructInfo.setUserName(getUserInfo().getUserName());
		replyConstructInfo.setUploadState(uplaodState);
		replyConstructInfo.setNumLatitude(mNumLatitude);
		replyConstructInfo.setNumLongitude(mNumLongitude);

		BasicTable bt = new BasicTable(basicActivity,
				"T_Project_MaintainInfo_Reply");
		String msg;
		Boolean succed = false;
		if (uplaodState == 0) {
			msg = getString(R.string.save_succed);
		} else {
			msg = getString(R.string.upload_succed);
		}

		// If the table cannot be opened, nothing is written, no toast appears and the fragment
		// stays open.
		if (bt.open()) {
			try {
				if (isUpdate) {
					// In edit mode the old row is deleted first, so the insert replaces it instead
					// of adding a second row with the same ID.
					bt.delete("ID = '" + ID + "'");
				}
				// An insert result of -1 is treated as failure.
				if (bt.insert(replyConstructInfo) != -1L) {
					succed = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The finally block always shows the outcome toast and leaves the fragment,
				// whether the write succeeded or threw. noticeUpload runs only after a successful
				// write in upload mode.
				if (succed) {
					if (uplaodState == 1) {
						noticeUpload();
					}
				} else {
					msg = getString(R.string.save_failed);
				}
				bt.close();
				Toast.makeText(basicActivity, msg, Toast.LENGTH_LONG).show();
				back();
			}
		}
	}

	@Override
	public void onDestroy() {
		if (locationManager != null)
			locationManager.removeUpdates(locationListener);

		super.onDestroy();
	}

	/**
	 * jd is the longitude and wd the latitude, matching the argument order at both call sites. The
	 * pair is sent as Base64 of a JSON map.
	 */
	private void getPathNetWork(double jd, double wd) {
		final HashMap<String, String> map = new HashMap<String, String>();
		map.put("jd", "" + jd);
		map.put("wd", "" + wd);

		System.out.println("\u8bf7\u6c42\u5750\u6807" + jd + "," + wd);
		String jdwdJson = JsonUtils.toBase64(JsonUtils.toJson(map));

		CustomStringJSONRequest request = new CustomStringJSONRequest(
				ServerInfo.SERVER_LOCATION_QUERY_JDWD, jdwdJson,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							// Expects a "Road" object with Stake, RoadDirection and Roadid. A
							// missing field throws and is only logged, so the fields set before it
							// keep their new values. The stake arrives as a float and is shown in
							// milestone form, in red to mark it as located.
							JSONObject jsonObject = new JSONObject(response);
							JSONObject road = jsonObject.getJSONObject("Road");
							String stake = road.getString("Stake");
							String direction = road
									.getString("RoadDirection");
							road.getString("RoadName");
							String RoadID = road.getString("Roadid");

							// 设置路线、桩号等信息
							spRoad.setSelection(getRoadPosition(spRoad, RoadID));

							spDirection.setSelection(getPosition(
									spDirection, direction));

							etStack.setText(Converter.FloatToMilestoneNo(Float
									.parseFloat(stake)));

							etStack.setTextColor(Color.RED);

						} catch (Exception e) {
							e.printStackTrace();
						}

						System.out.println("====>" + response);

					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network failure only shows a toast; the form keeps its current values
						// and the next fix triggers another request.
						Toast.makeText(getActivity(), "\u7f51\u7edc\u5f02\u5e38,\u8bf7\u7a0d\u540e\u518d\u8bd5...",
								Toast.LENGTH_SHORT).show();
						System.out.println("\u5f02\u5e38" + error.getMessage());
					}
				});
		ApiClient.getInstance().addRequest(this, request);
	}
}
