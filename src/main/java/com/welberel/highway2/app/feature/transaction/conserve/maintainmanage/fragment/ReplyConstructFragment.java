/*
 * Provides a form for creating or editing a construction progress reply and storing it in the
 * local table T_Project_MaintainInfo_Reply. The constructor sets create or update mode, and
 * initContent binds the views, sets the adapters and then calls initValue to fill the form.
 * Auto-locate sends each GPS fix to the server, and the reply fills in road, direction and stake.
 * Each photo taken or picked is written under the record's ID, stamped with EXIF data,
 * recompressed in place and then shown as a thumbnail. Save and upload share one path: it
 * validates the form, rebuilds the record and writes it, and upload also calls noticeUpload.
 */
package com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment;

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
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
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
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringJSONRequest;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.ReplyConstructInfo;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.Utility;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Description: ReplyConstructFragment construction reply 施工动态回复
 */

@SuppressLint("ValidFragment")
public class ReplyConstructFragment extends BaseFragment {

	/**
	 * The view fields are null until initContent binds them, so no method that touches them may
	 * run before initContent.
	 */
	private TextView tvOrgan;
	private TextView tvUser;
	private Spinner spRoad;
	private Spinner spDirection;
	private EditText etStack;
	private TextView tvTime;
	private EditText etContent;
	private Spinner spItemClass;
	private Button btnState;
	private EditText etSizeExpr;
	private EditText etNum;
	private Spinner spUnit;
	private View save;
	private View tackPic;
	private View upload;
	private Button btnAutoStake;

	private LinearLayout lvPhotoContainer;
	// 定位得到的经纬度
	private String mNumLatitude = "";
	private String mNumLongitude = "";

	/**
	 * Only the btnState toggle and initValue change this value, and save writes it as the record's
	 * state.
	 */
	private String isState = "0";// 0 state=0 未确认数量，1 state =1 已确认数量

	// 当前图片文件名
	private String mCurrentPhotoFileName = null;
	/**
	 * Holds the loaded record in update mode; save replaces it with a new object built from the
	 * form.
	 */
	private ReplyConstructInfo replyConstructInfo = null;
	private Boolean isUpdate = false;// 是否修改状态

	/**
	 * Assigned only in getLocation, so it stays null until auto-locate has started once, which is
	 * why onDestroy checks it.
	 */
	LocationManager locationManager; // 定义LocationManager对象

	// 处理照相和相册方式获取图片
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 == 100) {
				// 设置摄影显示图片内容
				lvPhotoContainer.addView(Utility.getImageView(basicActivity, lvPhotoContainer,
						mCurrentPhotoFileName, this.getClass().getSimpleName(), true, ""));
			}
		}
	};

	// 处理照片根据特定的参数进行压缩
	Runnable updateThread = new Runnable() {
		@Override
		public void run() {

			System.out.println("压缩路径===" + mCurrentPhotoFileName);
			File file = new File(mCurrentPhotoFileName);
			if (file.exists()) {
				// 得到文件压缩后获取的照片
				try {
					int angle = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
					BitmapFactory.Options gbop = new BitmapFactory.Options();
					gbop.inTempStorage = new byte[(int) file.length()];
					gbop.inSampleSize = 2;
					Bitmap bitmap = PhotoProcesser.rotaingImageView(angle,
							BitmapFactory.decodeFile(mCurrentPhotoFileName, gbop));
					if (bitmap == null) {
						return;
					}
					// 压缩完成后输出文件到对应的照片文件中
					BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(file));
					bitmap.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, stream);
					stream.flush();
					stream.close();

					// 压缩完成后开始显示照片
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
	 * Shared by the three bottom buttons: save stores the record with upload state 0, and upload
	 * goes through the same save with state 1.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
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
			default:
				break;
			}
		}
	};

	/**
	 * A braced random UUID serves new records, and initValue swaps in the stored ID in update
	 * mode. It is also the prefix of every photo file name, which ties the photos to the record.
	 */
	private String ID = "{" + UUID.randomUUID().toString() + "}";
	private String FID;
	private String toUserid;

	/**
	 * A non-null updateInfo switches the fragment to update mode. In update mode the receiver ID
	 * and coordinates are taken from the stored record.
	 */
	public ReplyConstructFragment(String id, String userid, ReplyConstructInfo updateInfo) {
		super(R.layout.reply_construct);
		// In update mode initValue later overwrites FID with the stored record's FID.
		FID = id;
		if (updateInfo != null) {
			this.replyConstructInfo = updateInfo;
			toUserid = updateInfo.getToUserID();
			mNumLatitude = updateInfo.getNumLatitude();
			mNumLongitude = updateInfo.getNumLongitude();
			isUpdate = true;
		} else {
			toUserid = userid;
		}

	}

	/**
	 * Returns true only when the stake text is usable. Text matching K<digits>+<digits> in any
	 * letter case, such as "k12+300", is kept as it is. Any other text is parsed as a float and
	 * rewritten by Converter.FloatToMilestoneNo. Empty text or text that does not parse, such as
	 * "abc", shows the format dialog and returns false.
	 */
	private boolean validateStackNum() {
		boolean result = false;
		TextView tv;
		Button back;
		Button cnfirm;
		AlertDialog dialog;
		try {
			if (TextUtils.isEmpty(etStack.getText())) {
				// Throwing here sends empty input through the same error dialog as unparsable
				// input.
				throw new Exception();
			}
			Pattern p = Pattern.compile("^K(\\d)+(\\+)(\\d)+$", Pattern.CASE_INSENSITIVE);
			Matcher ret = p.matcher(etStack.getText().toString());
			if (!ret.matches()) {
				if (etStack.getText().length() > 0)
					etStack.setText(
							Converter.FloatToMilestoneNo(Float.parseFloat(etStack.getText().toString())));
			}
			result = true;
		} catch (Exception e) {
			dialog = new AlertDialog.Builder(basicActivity).create();
			dialog.show();
			// 得到加载view
			Window window = dialog.getWindow();
			window.setContentView(R.layout.tl_baozhan_dialog);

			tv = (TextView) window.findViewById(R.id.msg_title);
			tv.setText("格式错误");
			tv = (TextView) window.findViewById(R.id.show_msg_text);
			back = (Button) window.findViewById(R.id.fou_btn);
			cnfirm = (Button) window.findViewById(R.id.shi_btn);
			tv.setText("桩号格式错误！\n" + "正确格式如：\n" + "123.456 或K123+456");
			// Only the confirm button stays visible, and it just dismisses the dialog.
			back.setVisibility(View.GONE);
			cnfirm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}

			});
		}

		return result;
	}

	/**
	 * Always fills organ, user and the current time. In update mode it then overwrites those
	 * fields and every other field from the stored record, including the time, and re-adds a
	 * thumbnail for each stored photo path.
	 */
	private void initValue() {
		tvOrgan.setText(getUserInfo().getOrganName());
		tvUser.setText(getUserInfo().getUserName());
		tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		if (isUpdate) {
			ID = replyConstructInfo.getID().toString();
			FID = replyConstructInfo.getFID().toString();
			spRoad.setSelection(getRoadPosition(spRoad, replyConstructInfo.getRoadID()));
			spDirection.setSelection(getPosition(spDirection, replyConstructInfo.getDirection()));
			spItemClass.setSelection(getPosition(spItemClass, replyConstructInfo.getItemClass()));
			// save stores the start location as a float string via MilestoneNoToFloat, so it is
			// converted back to milestone form for display.
			etStack.setText(
					Converter.FloatToMilestoneNo(Float.parseFloat(replyConstructInfo.getStartLocation())));
			tvTime.setText(replyConstructInfo.getRecordDate().toString());
			etContent.setText(replyConstructInfo.getNR());
			// Only the exact value "1" counts as confirmed; any other value, including null, shows
			// the form as unconfirmed.
			if ("1".equals(replyConstructInfo.getState())) {
				isState = "1";
				btnState.setText("已确认数量");
			} else {
				isState = "0";
				btnState.setText("未确认数量");
			}
			etSizeExpr.setText(replyConstructInfo.getSizeExpr());
			etNum.setText(replyConstructInfo.getNum().toString());
			spUnit.setSelection(getPosition(spUnit, replyConstructInfo.getUnit()));

			for (String str : replyConstructInfo.getPhotoURLs()) {

				lvPhotoContainer.addView(Utility.getImageView(basicActivity, lvPhotoContainer, str,
						this.getClass().getSimpleName(), true, ""));
			}

		}
	}

	/**
	 * Returns the index of the first item equal to value, or 0 when nothing matches. For example,
	 * an unknown unit silently selects the first unit in the list.
	 */
	private int getPosition(Spinner spinner, String value) {
		int position = 0;
		for (int i = 0; i < spinner.getCount(); i++) {
			if (spinner.getItemAtPosition(i).equals(value)) {
				position = i;
				break;
			}
		}
		return position;
	}

	/**
	 * The title depends on isUpdate, which the constructor has already set.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (isUpdate) {
			setTitle("修改施工动态回复");
		} else {
			setTitle("新增施工动态回复");
		}
	}

	@Override
	protected void initContent() {
		tvOrgan = (TextView) findViewByID(R.id.tv_organ);
		tvUser = (TextView) findViewByID(R.id.tv_user);
		btnAutoStake = (Button) findViewByID(R.id.btn_AutoStake);
		btnAutoStake.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// GPSIsOpen shows its own toast in both cases, so the click simply stops here when
				// GPS is off.
				if (!GPSIsOpen()) {
					return;
				}
				// The button label doubles as the on/off state of auto-locate, so changing this
				// text also changes the toggle logic.
				if ("开始自动定位".equals("" + btnAutoStake.getText())) {
					btnAutoStake.setText("停止自动定位");
					btnAutoStake.setTextColor(Color.RED);
					etStack.setTextColor(Color.RED);
					getLocation();
				} else {
					btnAutoStake.setText("开始自动定位");
					btnAutoStake.setTextColor(Color.WHITE);
					etStack.setTextColor(Color.BLACK);
					// Stopping unregisters the listener, so no further fixes reach getPathNetWork.
					locationManager.removeUpdates(locationListener);
				}
			}
		});

		spRoad = (Spinner) findViewByID(R.id.sp_road);
		spRoad.setAdapter(getRoadInfoAdpter(R.layout.simple_spinner_item));
		lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
		spDirection = (Spinner) findViewByID(R.id.sp_direction);
		spDirection.setAdapter(ArrayAdapter.createFromResource(basicActivity,
				R.array.road_line_direction_2, R.layout.simple_spinner_item));
		etStack = (EditText) findViewByID(R.id.et_stack);
		// The stake is checked, and possibly reformatted, whenever the field loses focus.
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
				R.array.Construct_ItemClass, R.layout.simple_spinner_item));
		btnState = (Button) findViewByID(R.id.btn_State);
		btnState.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// As with auto-locate, the label is the toggle state: clicking flips isState
				// between "0" and "1" and recolours the button.
				if (btnState.getText().equals("已确认数量")) {
					isState = "0";
					btnState.setText("未确认数量");
					btnState.setTextColor(Color.WHITE);
				} else {
					isState = "1";
					btnState.setText("已确认数量");
					btnState.setTextColor(Color.RED);
				}
			}
		});
		etSizeExpr = (EditText) findViewByID(R.id.et_SizeExpr);
		etNum = (EditText) findViewByID(R.id.et_Num);
		spUnit = (Spinner) findViewByID(R.id.sp_Unit);
		spUnit.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.Construct_Unit,
				R.layout.simple_spinner_item));

		save = findViewByID(R.id.save);
		tackPic = findViewByID(R.id.take_pic);
		upload = findViewByID(R.id.upload);

		tackPic.setOnClickListener(clickListener);
		save.setOnClickListener(clickListener);
		upload.setOnClickListener(clickListener);

		initValue();
	}

	/**
	 * Registers for GPS updates every 3 s or 10 m and applies the last known fix at once, if there
	 * is one, so the form can fill before the next update arrives.
	 */
	private void getLocation() {
		// 获取LocationManager
		locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		// 为locationManager设置监听器，并配置相关参数
		// 第一个参数provider为字符串，代表所要请求的定位提供者,在这里为LocationManager.GPS_PROVIDE
		// 第二个参数minTime,表示位置信息更新周期(ms)，这里设置为3s
		// 第三个参数minDistance表示位置变化最小距离,这里设置为10m
		// 第四个参数listener表示位置变化监听器，需要配置并实现LocationListener
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 10, locationListener);
		// 初始化时，若有可用的位置提供器，则获取最后一次已知位置
		Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location != null) {
			updateToNewLocation(location);
		}
	}

	/**
	 * A null location only shows a toast and resets the button label; the coordinates and the form
	 * stay as they are.
	 */
	private void updateToNewLocation(Location location) {

		if (location != null) {

			double tLatitude = location.getLatitude();
			double tLongitude = location.getLongitude();
			mNumLatitude = String.valueOf(tLatitude);
			mNumLongitude = String.valueOf(tLongitude);
			getPathNetWork(tLongitude, tLatitude);
		} else {
			Toast.makeText(getActivity(), "无法获取地理信息", Toast.LENGTH_SHORT).show();
			btnAutoStake.setText("开始自动定位");
		}
	}

	// 获取监听器LocationListener()
	private LocationListener locationListener = new LocationListener() {

		// 位置发生改变后调用
		public void onLocationChanged(Location location) {
			// Each fix overwrites the saved coordinates and starts a server lookup, so every
			// qualifying move sends one request.
			double tLongitude = location.getLongitude();
			double tLatitude = location.getLatitude();
			mNumLatitude = String.valueOf(tLatitude);
			mNumLongitude = String.valueOf(tLongitude);
			getPathNetWork(tLongitude, tLatitude);
		}

		// provider失效时调用
		public void onProviderDisabled(String provider) {
		}

		// provider启用时调用
		public void onProviderEnabled(String provider) {
		}

		// 状态改变时调用
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	/**
	 * Fetches its own LocationManager instead of using the field, so it works before getLocation
	 * has ever run.
	 */
	private boolean GPSIsOpen() {

		LocationManager alm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		if (alm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
			Toast.makeText(getActivity(), "GPS模块正常", Toast.LENGTH_SHORT).show();
			return true;
		}
		Toast.makeText(getActivity(), "请开启GPS！", Toast.LENGTH_SHORT).show();
		return false;
	}

	/**
	 * Works like getPosition but compares RoadInfo.getRoadID(), so every item in the spinner must
	 * be a RoadInfo. An unknown ID selects index 0.
	 */
	private int getRoadPosition(Spinner spinner, String value) {
		int position = 0;
		for (int i = 0; i < spinner.getCount(); i++) {
			RoadInfo ri = (RoadInfo) spinner.getItemAtPosition(i);
			if (ri.getRoadID().equals(value)) {
				position = i;
				break;
			}
		}
		return position;
	}

	/**
	 * The camera option picks the next free file name of the form <photos dir>/<ID>_<index>.jpg
	 * through getMinIndexFileName before launching. The gallery option picks its file name only
	 * after the image comes back, in onActivityResult.
	 */
	public void showPhtoes() {
		String[] PhotoItems = new String[] { "照相", "相册", "取消" };

		AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity);
		builder.setItems(PhotoItems, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(
							Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + ID + "_", ".jpg");
					takePhoto(mCurrentPhotoFileName);
					break;
				case 1: // 相册
					takeXiangce();
					break;
				case 2:// 取消
					break;
				}

			}
		});

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// After the camera returns, the capture time is written into the file's EXIF data and
		// compression is posted. If no file was written, updateThread finds nothing and adds no
		// thumbnail.
		if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
			// 写入照片的拍摄时间信息
			try {
				ExifInterface exifInterface = new ExifInterface(mCurrentPhotoFileName);
				exifInterface.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new java.util.Date()));
				exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
				exifInterface.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}

			Log.i("Action===>", "" + Thread.currentThread().getId());
			handler.post(updateThread);

		} else if (requestCode == REQUEST_CODE_TAKE_XIANGCE) {
			// The picked image is copied to a new name in the app's photos directory, so the EXIF
			// changes and the in-place compression alter only the copy.
			if (data != null) {
				// 获得图片的uri
				Uri originalUri = data.getData();
				// 保存原始文件出来
				String path = Constants.getRealPathFromURI(originalUri, basicActivity);
				new Util(basicActivity);
				mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(
						Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + ID + "_", ".jpg");
				Util.copyFile(path, mCurrentPhotoFileName);
				try {
					ExifInterface exifInterface = new ExifInterface(mCurrentPhotoFileName);
					exifInterface.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new java.util.Date()));
					exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
					exifInterface.saveAttributes();
				} catch (IOException e) {
					e.printStackTrace();
				}

				Log.i("Action===>", "" + Thread.currentThread().getId());
				handler.post(updateThread);

			}
		}
	}

	private void upload() {

		save(1);

	}

	/**
	 * validateStackNum must run first because it may rewrite etStack, and the text it leaves
	 * behind is what MilestoneNoToFloat converts. Blank content stops the save and moves focus to
	 * that field.
	 */
	private void save(int updateState) {

		if (!validateStackNum()) {
			return;
		}
		// 内容为空
		if (TextUtils.isEmpty(etContent.getText().toString())) {
			Toast.makeText(basicActivity, "内容不能为空", Toast.LENGTH_LONG).show();
			etContent.requestFocus();
			return;
		}

		// A fresh object is built from the form on every save. Apart from the receiver ID and
		// coordinates, fields of the loaded record that the form does not show are not carried
		// over.
		replyConstructInfo = new ReplyConstructInfo();
		replyConstructInfo.setID(ID);
		replyConstructInfo.setFID(FID);
		replyConstructInfo.setToUserID(toUserid);
		replyConstructInfo.setNum(etNum.getText().toString());
		replyConstructInfo.setDirection(spDirection.getSelectedItem().toString());
		RoadInfo road = (RoadInfo) spRoad.getSelectedItem();
		replyConstructInfo.setRoadID(road.getRoadID());
		replyConstructInfo.setRoadName(road.getRoadName());
		replyConstructInfo.setItemClass(spItemClass.getSelectedItem().toString());
		replyConstructInfo.setNR(etContent.getText().toString());
		replyConstructInfo.setOrganID(getUserInfo().getOrganStrucCode());
		replyConstructInfo.setOrganName(getUserInfo().getOrganName());
		replyConstructInfo.setRecordDate(tvTime.getText().toString());
		replyConstructInfo.setSizeExpr(etSizeExpr.getText().toString());
		replyConstructInfo
				.setStartLocation(Converter.MilestoneNoToFloat(etStack.getText().toString()).toString());
		replyConstructInfo.setUnit(spUnit.getSelectedItem().toString());
		replyConstructInfo.setState(isState);
		replyConstructInfo.setUserID(getUserInfo().getUserID());
		replyConstructInfo.setUserName(getUserInfo().getUserName());
		replyConstructInfo.setUploadState(updateState);
		replyConstructInfo.setNumLatitude(mNumLatitude);
		replyConstructInfo.setNumLongitude(mNumLongitude);

		// If open fails, nothing is written and no message or navigation happens.
		BasicTable table = new BasicTable(basicActivity, "T_Project_MaintainInfo_Reply");
		String msg = updateState == 0 ? getString(R.string.save_succed) : getString(R.string.upload_succed);
		Boolean isSucceed = false;
		if (table.open()) {
			try {
				if (isUpdate) {
					// In update mode the stored row is replaced: the old row with this ID is
					// deleted and the new one is inserted under the same ID.
					table.delete("ID = '" + ID + "'");
				}
				// An insert result of -1 is treated as failure and any other value as success.
				isSucceed = (table.insert(replyConstructInfo)) == -1 ? false : true;
				if (!isSucceed) {
					msg = getString(R.string.save_failed);
				} else {
					// noticeUpload runs only after a successful insert with upload state 1.
					if (updateState == 1) {
						noticeUpload();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				msg = getString(R.string.save_failed);
			} finally {
				table.close();
			}
			// Once the table has opened, the message is shown and the fragment goes back whether
			// the write succeeded or not.
			Toast.makeText(basicActivity, msg, Toast.LENGTH_LONG).show();
			back();
		}
	}

	@Override
	public void onDestroy() {
		if (locationManager != null)
			locationManager.removeUpdates(locationListener);
		super.onDestroy();
	}

	/**
	 * Sends jd as longitude and wd as latitude, encoded as JSON and then Base64. The reply must
	 * contain a "Road" object with Stake, RoadDirection, RoadName and Roadid. If any key is
	 * missing or the stake does not parse, the exception is caught and the fields after that point
	 * keep their values; for example, a bad Stake leaves road and direction selected but the stake
	 * text unchanged.
	 */
	private void getPathNetWork(double tLongitude, double tLatitude) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("jd", "" + tLongitude);
		map.put("wd", "" + tLatitude);
		System.out.println("请求坐标" + tLongitude + "," + tLatitude);
		String json = JsonUtils.toJson(map);
		json = JsonUtils.toBase64(json);

		CustomStringJSONRequest request = new CustomStringJSONRequest(
				ServerInfo.SERVER_LOCATION_QUERY_JDWD, json, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

						try {
							JSONObject json = new JSONObject(response).getJSONObject("Road");
							String stake = json.getString("Stake");
							String direction = json.getString("RoadDirection");
							// The value is discarded, but getString still throws if RoadName is
							// absent, so such a reply changes no selection.
							json.getString("RoadName");
							String roadid = json.getString("Roadid");
							spRoad.setSelection(getRoadPosition(spRoad, roadid));
							spDirection.setSelection(getPosition(spDirection, direction));
							etStack.setText(Converter.FloatToMilestoneNo(Float.parseFloat(stake)));
							etStack.setTextColor(Color.RED);
						} catch (Exception e) {
							e.printStackTrace();
						}

						System.out.println("====>" + response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

						Toast.makeText(getActivity(), "网络异常,请稍后再试...", Toast.LENGTH_SHORT).show();
						System.out.println("异常" + error.getMessage());
					}
				});

		// The request is added with this fragment as the first argument of ApiClient's addRequest.
		ApiClient.getInstance().addRequest(this, request);
	}

	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}

}
