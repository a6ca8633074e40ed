/*
 * Shows and edits one routine culvert check record, which is stored locally in
 * T_Culvert_OftenCheck until it is uploaded. The fragment is built from either a structure or a
 * saved record. From a structure, it reuses that structure's pending record (UploadState=0) or
 * starts a new one. From a saved record, it looks up the matching structure by StrucID.
 * initContent loads this data and fills the form, and onActivityCreated then counts pending
 * records for the title bar using the database object that initContent created. Camera or gallery
 * photos are rotated and recompressed in place, then added as thumbnails, and save writes the form
 * back as an insert or an update.
 */
package com.welberel.highway2.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.CulvertOftenCheck;
import com.welberel.highway2.bo.StructureThing;
import com.welberel.highway2.common.CommonMethod;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.Converter;
import com.welberel.highway2.common.PhotoProcesser;
import com.welberel.highway2.common.TitleBar;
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
import java.util.List;

@SuppressLint("ValidFragment")
public class CulvertOftenCheckDetaileFragment extends BaseFragment {
	
	private LinearLayout lvPhotoContainer;
	private View save;
	private View takePic;
	private TextView tvStack, tvCulvertType;
	private EditText edChargePerson, edRecordPerson, edCheckDate, edWeather, edContent, edCondition;
	
	/**
	 * Number of records with UploadState=0, shown as the title bar's unhandled count.
	 */
	private int recordCount;
	/**
	 * Stays true when opened from a structure. It is set false when opened from a saved record, so
	 * the pending count and the list shortcut are not set up.
	 */
	private boolean showRecordCount = true;
	
	/**
	 * One of mStructureThing and mCulvertOftenCheck comes from a constructor, and initContent
	 * fills in the other.
	 */
	private StructureThing mStructureThing = null;
	private BasicTable database;
	private CulvertOftenCheck mCulvertOftenCheck = null;
	/**
	 * Chooses insert or update in save. It becomes false once an existing record is found or
	 * supplied.
	 */
	private boolean isNew = true;
	
	/**
	 * Used when a structure is picked; initContent then decides whether to reuse that structure's
	 * pending record.
	 */
	public CulvertOftenCheckDetaileFragment(StructureThing structureThing) {
		this();
		mStructureThing = structureThing;
	}
	/**
	 * Used by the local list to reopen a saved record.
	 */
	public CulvertOftenCheckDetaileFragment(CulvertOftenCheck info) {
		this();
		mCulvertOftenCheck = info;
	}
	/**
	 * Both public constructors chain here, so BaseFragment always receives the layout id.
	 */
	private CulvertOftenCheckDetaileFragment() {
		super(R.layout.culvert_check_detaile_fragment);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("涵洞检查详情");
		if (showRecordCount) {
			// database is assigned only in initContent, so this relies on initContent having run
			// first. If open fails, recordCount keeps the value initContent computed.
			if (database.open()) {
				try {
					database.setTableName("T_Culvert_OftenCheck");
					recordCount = database.getRecordTotal("UploadState=0");
				}finally {
					database.close();
				}
			}
			// Tapping the title bar's unhandled button opens the local list of records.
			setOnUnhandleClickListener(new TitleBar.OnUnhandleButtonClickListener() {
				@Override
				public void onclick() {
					startFragment(new CulvertOftenCheckLocalList(), true, "CulvertOftenCheckLocalList", "CulvertOftenCheckDetaileFragment");
				}
			});
			setUnhandleCount(recordCount);
		}
	}
	@Override
	protected void initContent() {
		database = new BasicTable(basicActivity, null);
		// The lookups in this block only read, and the finally block commits and closes the
		// transaction whether or not they throw.
		if (database.open()) {
			database.beginTransaction();
			Cursor cursor = null;
			try {
				if (mStructureThing!=null) {
					showRecordCount = true;
					database.setTableName("T_Culvert_OftenCheck");
					cursor = database.select("UploadState=0");
					List<Object> records = database.toObjectList(cursor, CulvertOftenCheck.class);
					// Counts all pending records, not just this structure's: three pending rows
					// give 3 even if none matches this structure.
					recordCount = (records==null?0:records.size());
					if (recordCount!=0) {
						for (Object object : records) {
							CulvertOftenCheck temp = (CulvertOftenCheck)object;
							// Only the first pending record whose HDGKID equals this structure's
							// StrucID is taken for editing.
							if (temp.getHDGKID().equals(mStructureThing.getStrucID())) {
								mCulvertOftenCheck = temp;
								isNew = false;
								break;
							}
						}
					}
					if (cursor!=null) {
						cursor.close();
					}
					// No pending record matches, so a fresh one is stamped with the current time
					// and user. It is not stored yet, and isNew makes save insert it.
					if (mCulvertOftenCheck==null) {
						isNew = true;
						mCulvertOftenCheck = new CulvertOftenCheck();
						mCulvertOftenCheck.setType(mStructureThing.getStructureName());
						mCulvertOftenCheck.setCheckDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
						mCulvertOftenCheck.setChecker(getUserInfo().getUserName());
						mCulvertOftenCheck.setHDGKID(mStructureThing.getStrucID());
						mCulvertOftenCheck.setUploadState(0);
					}
				}else if (mCulvertOftenCheck!=null){
					isNew = false;
					showRecordCount = false;
					database.setTableName("T_Sys_Structure");
					cursor = database.select("StrucID='" + mCulvertOftenCheck.getHDGKID() + "'");
					
					List<Object> list = database.toObjectList(cursor, StructureThing.class);
					if (list!=null && list.size()>0) {
						mStructureThing = (StructureThing)list.get(0);
					}
				}
			}catch (Exception e) {
				e.printStackTrace();
			}finally {
				database.setTransactionSuccessful();
				database.endTransaction();
				database.close();
			}
		}
		// If either object is missing, for example when the structure lookup finds no row, the
		// form stays unbound and the buttons get no listeners.
		if (mCulvertOftenCheck!=null && mStructureThing!=null) {
			lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
		    // Each stored photo path becomes a thumbnail in the strip.
		    List<String> urls = new ArrayList<String>(mCulvertOftenCheck.getPhotoURLs()); 
			if (urls.size() > 0) {
				for (String thumb : urls) {
					ImageView childview = Utility.getImageView(basicActivity, lvPhotoContainer, thumb,getClass().getSimpleName(), true, "");
					lvPhotoContainer.addView(childview);
				}
			}
			tvStack = (TextView) findViewByID(R.id.tv_stack);
			// A conversion error, such as a null stake, leaves the stake label as the layout set
			// it.
			try {
				tvStack.setText(Converter.FloatToMilestoneNo(mStructureThing.getStake().floatValue()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			tvCulvertType = (TextView) findViewByID(R.id.tv_culvert_name);
			tvCulvertType.setText(mStructureThing.getStructureName());
			
			edChargePerson = (EditText) findViewByID(R.id.et_person_in_charge);
			edChargePerson.setText(mCulvertOftenCheck.getPrincipal() == null ? "" : mCulvertOftenCheck.getPrincipal());
			
			edRecordPerson = (EditText) findViewByID(R.id.et_person_record);
			edRecordPerson.setText(mCulvertOftenCheck.getChecker());
			
			edCheckDate = (EditText) findViewByID(R.id.et_check_date);
			edCheckDate.setText(mCulvertOftenCheck.getCheckDate());
			
			edWeather = (EditText) findViewByID(R.id.et_weather);
			edWeather.setText(mCulvertOftenCheck.getWeather() == null ? "" : mCulvertOftenCheck.getWeather());
			
			edContent = (EditText) findViewByID(R.id.et_content);
			// A record with no content yet gets the standard list of check items as its prefilled
			// text.
			edContent.setText(mCulvertOftenCheck.getCheckContent() == null ? "洞身结构、八字墙变形情况、洞内积水 淤积 杂物情况进出口排水情况、涵洞辅砌情况、涵背跳车情况" :  mCulvertOftenCheck.getCheckContent());
			
			edCondition = (EditText) findViewByID(R.id.et_condition);
			edCondition.setText(mCulvertOftenCheck.getCheckCircs() == null ? "" :  mCulvertOftenCheck.getCheckCircs());
			
			save = findViewByID(R.id.save);
			takePic = findViewByID(R.id.take_pic);
			save.setOnClickListener(btnClickListener);
			takePic.setOnClickListener(btnClickListener);
		}
	}
	
	
	
	/**
	 * Routes the photo button to the source dialog and the save button to save.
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
	 * 显示选择照片的对话框：照片 从照册取出
	 */
	public void showPhtoes() {
		/**弹出对话框 选择 照相 或 从照册取出**/
		final String[] items = new String[] { "照相", "从照册取出", "取消" };
		// Item 0 starts the camera and item 1 the gallery picker; the third item only closes the
		// dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					// The new file goes in the app photo directory, named from the record's JCJCID
					// plus an index chosen by getMinIndexFileName.
					mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile()+"/" + mCulvertOftenCheck.getJCJCID()
							+ "_", ".jpg");
					takePhoto(mCurrentPhotoFileName); // 启动系统照相机
					break;
				case 1:
					takeXiangce(); // 从照相中取出
					break;
				default:
					break;
				}
			}
		});
		builder.create().show();
	}

	/**
	 * Path of the photo being processed. The dialog, onActivityResult, updateThread and handler
	 * all share it, and each new photo overwrites it.
	 */
	private String mCurrentPhotoFileName;
	
	/**
	 * Receives arg1 == 100 from updateThread once the file has been rewritten, then appends that
	 * photo's thumbnail.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.arg1 == 100) {
				lvPhotoContainer.addView(Utility.getImageView(basicActivity, lvPhotoContainer, mCurrentPhotoFileName,
								getClass().getSimpleName(), true, ""));
			}
		}
	};
	/**
	 * 旋转并压缩当前照片，完成后通知添加缩略图
	 */
	Runnable updateThread = new Runnable() {

		@Override
		public void run() {
			System.out.println("压缩路径===" + mCurrentPhotoFileName);
			// If no file exists at the path, nothing is rewritten and no thumbnail is added.
			File file = new File(mCurrentPhotoFileName);
			if (file.exists()) {
				try {
					int degree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inTempStorage = new byte[(int) file.length()]; 
					// Decoding at inSampleSize 2 halves each side, so a 4000x3000 photo becomes
					// 2000x1500 before it is rotated by the EXIF degree.
					options.inSampleSize = 2;
					Bitmap cbitmap = BitmapFactory.decodeFile(mCurrentPhotoFileName, options);
					Bitmap bitmap = PhotoProcesser.rotaingImageView(degree, cbitmap);
					if (bitmap != null) {
						// The reduced, rotated JPEG overwrites the original file at the configured
						// quality.
						BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
						bitmap.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, bos);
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
	
	/**
	 * Copies every form field into the record and writes it in one transaction. The transaction is
	 * committed only if the insert returns a row id other than -1 or the update reports success.
	 * On success, the fragment goes back.
	 */
	private void save() {
		boolean succed = false;
		if (database.open()) {
			try {			
				database.beginTransaction();
				// UploadState 0 keeps the record in the pending set that is counted and listed
				// locally.
				mCulvertOftenCheck.setUploadState(0);
				mCulvertOftenCheck.setPrincipal(edChargePerson.getText() == null ? "" : edChargePerson.getText().toString());
				mCulvertOftenCheck.setCheckDate(edCheckDate.getText() == null ? "" : edCheckDate.getText().toString());
				mCulvertOftenCheck.setChecker(edRecordPerson.getText() == null ? "" : edRecordPerson.getText().toString());
				mCulvertOftenCheck.setWeather(edWeather.getText() == null ? "" : edWeather.getText().toString());
				mCulvertOftenCheck.setCheckContent(edContent.getText() == null ? "" : edContent.getText().toString());
				mCulvertOftenCheck.setCheckCircs(edCondition.getText() == null ? "" : edCondition.getText().toString());
				database.setTableName("T_Culvert_OftenCheck");
				if (isNew) {
					succed = database.insert(mCulvertOftenCheck) != -1;
				}else {
					succed = database.update(mCulvertOftenCheck);
				}
			} finally {
				if (succed) {
					database.setTransactionSuccessful();
				}
				database.endTransaction();
				database.close();
			}
			if (succed) {
				Toast.makeText(basicActivity, "保存成功", 1).show();
				back();
			}else {
				Toast.makeText(basicActivity, "保存失败", 1).show();
			}
		}else {
			Toast.makeText(basicActivity, "保存失败，无法打开本地数据库", 1).show();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Stamps the current time into the photo's EXIF before the resize runs.
		if (requestCode == 11001) { // 如果是调用相机拍照时
			// 设置拍摄时间
			try {
				android.media.ExifInterface intef = new android.media.ExifInterface(mCurrentPhotoFileName);
				intef.setAttribute(android.media.ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
				intef.setAttribute(android.media.ExifInterface.TAG_EXPOSURE_TIME, "100");
				intef.saveAttributes();
			} catch (IOException e1) {

				e1.printStackTrace();
			}
			// updateThread is posted to handler rather than started on a new thread, so the resize
			// runs on handler's looper thread.
			handler.post(updateThread);
		} else if (requestCode == 2) {
			// 从相册返回的数据
			if (data != null) {
				// 得到图片的全路径
				Uri uri = data.getData();
				// The chosen gallery image is copied into the app photo directory under a new
				// indexed name, so the later compression rewrites the copy and not the gallery
				// file.
				String imgpath = Constants.getRealPathFromURI(uri, basicActivity);
				Util util = new Util(basicActivity);
				mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile()+"/"
					+ mCulvertOftenCheck.getJCJCID() + "_", ".jpg");
				util.copyFile(imgpath, mCurrentPhotoFileName);
				try {
					android.media.ExifInterface intef = new android.media.ExifInterface(mCurrentPhotoFileName);
					intef.setAttribute(android.media.ExifInterface.TAG_DATETIME,
							Mydata.mDateFormat.format(new Date()));
					intef.setAttribute(android.media.ExifInterface.TAG_EXPOSURE_TIME, "100");
					intef.saveAttributes();
				} catch (IOException e1) {

					e1.printStackTrace();
				}
				Log.i("Action===>", String.valueOf(Thread.currentThread().getId()));
				handler.post(updateThread);
			}
		}
	}
}
