/*
 * Records one service-area inspection item (a yes/no result, a problem note and photos) and writes
 * it to T_InsService_Detail, adding a parent row in T_InsService_Main when none exists yet. The
 * constructor takes a comma-separated infoStr, and fields 0, 1, 3 and 4 fill organ name, area
 * name, inspection time and item. initContent runs initView, which loads the stored detail rows
 * for MainId; if one matches the item, its values and Id are reused so a later save replaces it.
 * Camera or gallery photos arrive in onActivityResult, are rotated and recompressed by
 * updateThread, then shown as thumbnails through the handler. Save and upload both go through save
 * and differ only in the UploadState written.
 */
package com.welberel.highway2.app.feature.common.cheak;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.db.DatabaseManager;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsService_Detail;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.Utility;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

@SuppressLint("ValidFragment")
public class DialogFragmentServiceAreaAddPic extends BaseFragment 
	 {
	/**
	 * Key of the detail row, also used as the photo file-name prefix; initView sets a braced
	 * random UUID, then swaps in the stored Id when a saved row for the same item exists.
	 */
	private  String ID;
	/**
	 * Filled by initView from the detail rows that already carry this MainId.
	 */
	private List<InsService_Detail> serviceDetailsList = new ArrayList<>();
	private CheckBox flags_yes, flags_no;
	private View save, take_pic, upload;
	private EditText problem;//问题
	private LinearLayout lvPhotoContainer;
	private TextView roadCode, roadName, roadDirection, milestoneNo, insTime, item_value;
	private EditText organName, areaName;
	/**
	 * Set to true when initView finds a stored detail row for the current item.
	 */
	private boolean updateFlag = false;
	@Override
	public void setTitle(String title) {
		// The argument is ignored; the title is always the fixed service-area inspection text.
		super.setTitle("服务区检查");
	}

	/**
	 * infoStr must hold at least five comma-separated fields, because index 4 is read. For
	 * example, "Org,Area,x,0,Toilets" shows organ "Org", area "Area", the current time (field 3 is
	 * "0") and item "Toilets".
	 */
	public DialogFragmentServiceAreaAddPic(MilestoneInfo milestoneInfo,String infoStr, String mainId) {
		super(R.layout.fragment_service_area_add_pic);
		this.milestoneInfo = milestoneInfo;
		this.infoStr = infoStr;
		this.MainId = mainId;
	}


	private MilestoneInfo milestoneInfo;


	private String infoStr;
	private String MainId;

	/**
	 * 初始化ui
	 */
	private void initView() {
		lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);

		save = findViewByID(R.id.save);
		save.setOnClickListener(clickListener);
		take_pic = findViewByID(R.id.take_pic);
		take_pic.setOnClickListener(clickListener);
		upload = findViewByID(R.id.upload);
		upload.setOnClickListener(clickListener);

		insTime = (TextView) findViewByID(R.id.insTime);
		organName = (EditText) findViewByID(R.id.organName);
		areaName = (EditText) findViewByID(R.id.areaName);
		milestoneNo = (TextView) findViewByID(R.id.milestoneNo);
		roadDirection = (TextView) findViewByID(R.id.roadDirection);
		roadName = (TextView) findViewByID(R.id.roadName);
		roadCode = (TextView) findViewByID(R.id.roadCode);

		organName.setText(infoStr.split(",")[0]);
		areaName.setText(infoStr.split(",")[1]);
		item_value = (TextView) findViewByID(R.id.item_value);
		
		flags_yes = (CheckBox) findViewByID(R.id.flags_yes);
		// Checking one box unchecks the other, but unchecking does not check the other. Both can
		// end up unchecked, a state that save rejects.
		flags_yes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (isChecked) {
					flags_no.setChecked(false);
				} 
				
			}
		});
		// The flags_yes listener reads this field only when an event fires, so assigning it after
		// that listener is registered still works.
		flags_no = (CheckBox) findViewByID(R.id.flags_no);
		flags_no.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (isChecked) {
					flags_yes.setChecked(false);
				}
			}
		});
		
		ID = "{" + UUID.randomUUID().toString() + "}";
		problem = (EditText) findViewByID(R.id.problem);
		serviceDetailsList = initServiceDetailData(MainId);
		// The item name from field 4 is compared with each stored row's getItem via equals, so a
		// row with a null item would throw here.
		String strs = infoStr.split(",")[4];

		if(serviceDetailsList.size()!=0){
				for (int i = 0; i < serviceDetailsList.size(); i++) {
					if (serviceDetailsList.get(i).getItem().equals(strs)) {
						// A stored result of "1" checks yes; any other value, including "0",
						// checks no.
						if (serviceDetailsList.get(i).getResult().equals("1")) {
							flags_no.setChecked(false);
							flags_yes.setChecked(true);
						} else {
							flags_no.setChecked(true);
							flags_yes.setChecked(false);
						}
						problem.setText(serviceDetailsList.get(i).getProblem());
						updateFlag = true;
						// Adopting the stored Id makes save's delete-then-insert replace this row
						// instead of adding a second one for the same item.
						ID = serviceDetailsList.get(i).getId();
						for (String photoURL : serviceDetailsList.get(i).getPhotoURLs()) {
							lvPhotoContainer.addView(Utility.getImageView(basicActivity, lvPhotoContainer, photoURL, getClass().getSimpleName(), true, ""));
						}
						// Only the first matching row is loaded.
						break;
					}
				}
		}

	}

	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void initContent() {
		initView();
		String time=infoStr.split(",")[3];

		// A time field of "0" means nothing was recorded, so the current time is shown in minute
		// precision.
		if (time.equals("0")){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			insTime.setText(sdf.format(new Date()));
		}else{
			insTime.setText(time);
		}

		if (milestoneInfo != null) {
			roadCode.setText(milestoneInfo.getRoadCode());
			roadName.setText(milestoneInfo.getRoadName());
			// Direction 1 gets the up-direction label; every other value gets the down-direction
			// label.
			roadDirection.setText(milestoneInfo.getRoadDirection()==1?"上行方向":"下行方向"); // 方向
			milestoneNo.setText(Converter.FloatToMilestoneNo(milestoneInfo.getMilestoneNo()));
		}
		item_value.setText(infoStr.split(",")[4]);
	}

	/**
	 * Scans the road adapter linearly. If no road ID matches, a fresh RoadInfo is returned instead
	 * of null, so callers read its default organ ID.
	 */
	private RoadInfo getRoadInfoByRoadID(String roadID) {
		BaseAdapter adapter = getRoadInfoAdpter(R.layout.simple_spinner_item);
		RoadInfo roadInfo = new RoadInfo();
		for (int i = 0; i < adapter.getCount(); i++) {
			RoadInfo item = (RoadInfo) adapter.getItem(i);
			if (item.getRoadID().equals(roadID)) {
				roadInfo = item;
				break;
			}
		}
		return roadInfo;
	}

	/**
	 * 点击监听
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.save:
				save(0);
				break;

			case R.id.take_pic:
				showPhtoes();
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
	 * Same as saving, but with UploadState 1, which queues the record and triggers noticeUpload.
	 */
	private void upload() {
		save(1);
	}

	/**
	 * 显示照片和相册菜单选择对话框
	 */
	public void showPhtoes() {
		// 弹出照片还是相册的选项
		final String[] items = new String[] { "照相", "相册", "取消" };
		AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					// 照相
					mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + ID + "_", ".jpg");
					takePhoto(mCurrentPhotoFileName);
					break;
				case 1:
					// 相册
					takeXiangce();
					break;
				case 2:
					// 取消
					break;
				}
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Shared by showPhtoes, onActivityResult, updateThread and the handler. Only the latest path
	 * is kept, so each result must be processed before the next capture starts.
	 */
	private String mCurrentPhotoFileName = null;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 照相的request码
		if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
			ExifInterface exif;
			try {
				exif = new ExifInterface(mCurrentPhotoFileName);
				// The EXIF timestamp records when the result came back, not the original capture
				// time.
				exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
				exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
				exif.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("Action===>", "" + Thread.currentThread().getId());

			handler.post(updateThread);
		} else if (requestCode == REQUEST_CODE_TAKE_XIANGCE) {
			// Null data means the gallery returned without a selection.
			if (data == null) {
				return;
			}
			Uri mImageCaptureUri = data.getData();
			String path = Constants.getRealPathFromURI(mImageCaptureUri, basicActivity);
			Util util = new Util(basicActivity);
			mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + ID + "_", ".jpg");
			// The chosen image is copied into the app photo directory under the ID-based name, so
			// it is grouped with this record's photos.
			util.copyFile(path, mCurrentPhotoFileName);
			ExifInterface exif = null;
			try {
				exif = new ExifInterface(mCurrentPhotoFileName);
				exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
				exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
				exif.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("Action===>", "" + Thread.currentThread().getId());
			handler.post(updateThread);
		}
	}

	/**
	 * Created without a Looper argument, so it binds to the creating thread's looper. arg1 100
	 * signals that compression finished and the thumbnail can be added.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 100:
				lvPhotoContainer.addView(Utility.getImageView(basicActivity, lvPhotoContainer, mCurrentPhotoFileName, getClass().getSimpleName(), true, ""));
				break;
			}
		}
	};

	Runnable updateThread = new Runnable() {
		@Override
		public void run() {
			System.out.println("压缩路径===" + mCurrentPhotoFileName);
			File file = new File(mCurrentPhotoFileName);
			if (!file.exists()) {
				return;
			}
			try {
				// Orientation is read before decoding because the re-encoded JPEG carries no EXIF.
				// The pixels are rotated so the image stays upright.
				int degree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
				BitmapFactory.Options options = new BitmapFactory.Options();
				// inSampleSize 2 halves each dimension; for example, 4000x3000 decodes as
				// 2000x1500, a quarter of the pixels.
				options.inTempStorage = new byte[(int) file.length()];
				options.inSampleSize = 2;
				Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoFileName, options);
				bitmap = PhotoProcesser.rotaingImageView(degree, bitmap);
				if (bitmap == null) {
					return;
				}
				// The original file is overwritten in place with the smaller, rotated JPEG.
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
				bitmap.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, bos);
				bos.flush();
				bos.close();
				// Only a successful compression posts message 100; after any exception, no
				// thumbnail is added.
				Message m = handler.obtainMessage();
				m.arg1 = 100;
				handler.sendMessage(m);
			} catch (Exception e) {
				Log.e("压缩图片出错", "" + mCurrentPhotoFileName);
				e.printStackTrace();
			}
		}
	};

	/*
	 * 保存到数据库
	 */
	private void save(int uploadState) {
		boolean flayg = false;
		boolean flayg2 = false;

		 flayg = flags_yes.isChecked();//是
		 flayg2 = flags_no.isChecked();//否
		// A result must be chosen; with neither box checked, nothing is written.
		if (!flayg && !flayg2) {
			Toast.makeText(basicActivity, "请选择是或者否", Toast.LENGTH_SHORT).show();
			return;
		}
		SQLiteDatabase database = DatabaseManager.getInstance()
				.openDatabase();
		ContentValues cv = new ContentValues();
		cv.put("MainId", MainId);
		// The detail InsTime is the save moment with seconds, whereas the main row uses the
		// displayed insTime text.
		cv.put("InsTime", "" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date()));
		cv.put("Item",""+item_value.getText());
		// Yes is stored as 1 and no as 0, matching the "1" test in initView.
		if (flayg) {
			cv.put("Result", 1);
		} else {
			cv.put("Result", 0);
		}
		cv.put("Problem", "" +problem.getText());
		cv.put("UploadState", uploadState);
		cv.put("Id", ID);
		try {
			/*
			 * 查询主表中是否已有该条数据，如果等于零，再插进去一条数据
			 */
			Cursor cursor = database.query("T_InsService_Main",
					null, "Id = ?",
					new String[] { MainId }, null,
					null, null);
			// The main row is inserted only when no row with MainId exists, so several items share
			// one main row.
			if (cursor.getCount() == 0) {
				insertMainData(uploadState);
			}
			cursor.close();
			// Delete followed by insert on the same Id acts as an upsert: re-saving an item
			// replaces its earlier row.
			database.delete("T_InsService_Detail",
					"Id = ?",
					new String[] { ID });
			long venueId = database.insert("T_InsService_Detail",
							null, cv);
			// On success a toast is shown and the screen closes. An insert result of -1 leaves the
			// screen open with no message.
			if (venueId != -1) {
				if (uploadState == 1) {
					Toast.makeText(basicActivity, "加入队列成功!",
							Toast.LENGTH_SHORT).show();

					noticeUpload();
				} else {
					Toast.makeText(basicActivity, "保存成功!",
							Toast.LENGTH_SHORT).show();
				}
				basicActivity.onBackPressed();
			} 
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance().closeDatabase();
		}
	}

	/**
	 * Builds the main row from the user info, milestoneInfo, infoStr fields 0 and 1, and the
	 * displayed time. milestoneInfo must be non-null here, although initContent tolerates null.
	 */
	private void insertMainData(int uploadState) {
		SQLiteDatabase database = DatabaseManager.getInstance()
				.openDatabase();
		ContentValues cv = new ContentValues();
		UserInfo userInfo = getUserInfo();
		cv.put("UserId", userInfo.getUserID());
		cv.put("OrganID", userInfo.getOrganID());
		cv.put("OrgStrucCode", userInfo.getOrganStrucCode());
		cv.put("RoadId", milestoneInfo.getRoadId());
		cv.put("Direction",
				milestoneInfo.getRoadDirection()==1?"上行方向":"下行方向");
		cv.put("StartLocation", milestoneInfo.getMilestoneNo());
		cv.put("WD", milestoneInfo.getLatitude());
		cv.put("JD", milestoneInfo.getLongitude());
		cv.put("Area", ""+infoStr.split(",")[1]);
		cv.put("InsTime", "" + insTime.getText());
		cv.put("Id", MainId);
		cv.put("UserName", userInfo.getUserName());

		cv.put("RoadName", milestoneInfo.getRoadName());
		cv.put("CompanyId",
				getRoadInfoByRoadID(milestoneInfo.getRoadId()).getOrganID());
		cv.put("Company", infoStr.split(",")[0]);
		cv.put("OrganName", infoStr.split(",")[0]);

		cv.put("UploadState", uploadState);

		try {
			long venueId = database.insert(
					"T_InsService_Main", null, cv);
			// Shows a retry toast on failure. Only a successful insert with upload state 1
			// notifies the upload.
			if (venueId == -1) {
				Toast.makeText(basicActivity,
						"数据插入异常，请重试!", Toast.LENGTH_SHORT).show();
			}else if (uploadState == 1){
				noticeUpload();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance().closeDatabase();
		}
	}

	/**
	 * Returns every detail row whose MainId matches. If an exception occurs, the rows read so far
	 * are returned, possibly none.
	 */
	private List<InsService_Detail> initServiceDetailData(String insId) {
		SQLiteDatabase database = DatabaseManager.getInstance()
				.openDatabase();
		List<InsService_Detail> list = new ArrayList<>();
		list.clear();
		Cursor cursor = null;
		try {
			cursor = database.query("T_InsService_Detail", null, "MainId=?", new String[]{insId}, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					InsService_Detail e = new InsService_Detail();
					list.add((InsService_Detail) e.fromCursor(cursor));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance().closeDatabase();
		}

		return list;
	}

}
