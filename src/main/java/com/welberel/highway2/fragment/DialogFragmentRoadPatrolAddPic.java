/*
 * Shows the road patrol screen for one patrol item at a milestone, where the user writes up a
 * problem, attaches photos and stores the record in the local SQLite database. The constructor
 * receives the milestone, a comma-separated item string, the main record id and an edit flag;
 * initContent then builds the views and, when editing, reloads the stored detail row and its
 * photos. Each photo is taken by camera or copied from the gallery under a name prefixed with ID,
 * EXIF-stamped in onActivityResult, then shrunk, rotated and rewritten by updateThread before its
 * thumbnail is added. save writes a new main row plus a detail row, or in edit mode only updates
 * the detail row, with UploadState 0 for save or 1 for upload.
 */
package com.welberel.highway2.fragment;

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
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.InsRoad_Detail;
import com.welberel.highway2.common.CommonMethod;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.Converter;
import com.welberel.highway2.common.PhotoProcesser;
import com.welberel.highway2.common.util.Mydata;
import com.welberel.highway2.common.util.Utility;
import com.welberel.highway2.db.DatabaseHelper;
import com.welberel.highway2.db.RoadInfo;
import com.welberel.highway2.db.UserInfo;
import com.welberel.highway2.service.MilestoneInfo;
import com.welberel.highway2.util.FileChoose.Util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * 路政巡查>添加图片
 */
@SuppressLint("ValidFragment")
public class DialogFragmentRoadPatrolAddPic extends BaseFragment {
    /**
     * Holds one thumbnail view per photo file: stored photos in edit mode, then each new photo
     * once updateThread finishes.
     */
    private LinearLayout lvPhotoContainer;
	private View save;
	private View take_pic;
	private View upload;
	/**
	 * Braces-wrapped UUID that prefixes every photo file name and is stored as the detail row Id.
	 * In edit mode it is replaced by the stored Id, so new photos share the existing prefix.
	 */
	private String ID;
	private boolean updateFlag = false;
	
	private EditText license_no;
	private TextView insTime;
	private TextView milestoneNo;
	private TextView roadDirection;
	private TextView roadName;
	private TextView roadCode;
	private EditText representative;

    /**
     * Only one pending photo is tracked: it is set before the camera starts or the gallery copy,
     * then read by onActivityResult, updateThread and handler.
     */
    private String mCurrentPhotoFileName = null;
	private List<InsRoad_Detail> insRoad_details = new ArrayList<InsRoad_Detail>(); 
	private String longitude;
	private String latitude;
	
	private MilestoneInfo milestoneInfo;
	private String MainId;
	private String itemInfo;
	private TextView item_value;
	private EditText edititem_value;
	private EditText problem;
	private Boolean hasChange;
	
	/**
	 * itemInfo must have at least three comma-separated fields, because initView reads index 2
	 * unconditionally. hasChange also sets updateFlag, which selects loading in initView and
	 * update instead of insert in save.
	 */
	public DialogFragmentRoadPatrolAddPic(MilestoneInfo milestoneInfo,String itemInfo,String MainId,Boolean hasChange)
	{
		super(R.layout.fragment_road_patrol_add_pic);
		this.milestoneInfo = milestoneInfo;
		this.MainId = MainId;
		this.itemInfo = itemInfo;
		this.hasChange = hasChange;
		this.updateFlag = hasChange;
	}
	private void initView() {
		lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
		save = findViewByID(R.id.save);
		save.setOnClickListener(clickListener);
		take_pic = findViewByID(R.id.take_pic);
		take_pic.setOnClickListener(clickListener);
		upload = findViewByID(R.id.upload);
		upload.setOnClickListener(clickListener);	
		
		insTime = (TextView) findViewByID(R.id.insTime);
		license_no = (EditText) findViewByID(R.id.license_no);
		milestoneNo = (TextView) findViewByID(R.id.milestoneNo);
		roadDirection = (TextView) findViewByID(R.id.roadDirection);
		roadCode = (TextView) findViewByID(R.id.roadCode);
		roadName = (TextView) findViewByID(R.id.roadName);
		representative = (EditText) findViewByID(R.id.representative);
		item_value = (TextView) findViewByID(R.id.item_value);
		problem = (EditText) findViewByID(R.id.problem);
		edititem_value =(EditText)findViewByID(R.id.edititem_value);
		// Edit mode shows the stored item as fixed text and hides the editable field.
		if(hasChange){// 是编辑状态 显示问题内容 不让编辑“情况”内容;		
			item_value.setText(itemInfo.split(",")[2]);
			item_value.setVisibility(View.VISIBLE);
			edititem_value.setVisibility(View.GONE);
		}
		else
		{// 专项工作 设置事项名称 例如 专项工作-XXXX;
			// Any item containing the special-work marker shows only the prefix as a label; the
			// user types the rest into edititem_value, and save joins the two.
			if(itemInfo.indexOf("专项工作")>-1){
				item_value.setText("专项工作-");
				edititem_value.setVisibility(View.VISIBLE);
				edititem_value.setText("");
			}
			else{
				item_value.setText(itemInfo.split(",")[2]);
				item_value.setVisibility(View.VISIBLE);
				edititem_value.setVisibility(View.GONE);
			}

		}
		// Example: itemInfo "a,b,c" on road code R1 gives license_no "R1_c" and representative
		// "b".
		license_no.setText(milestoneInfo.getRoadCode()+"_"+itemInfo.split(",")[2]);
		representative.setText(itemInfo.split(",")[1]);
		// A fresh ID for a new record; in edit mode it is overwritten by the matched row's Id
		// below.
		ID = "{" + UUID.randomUUID().toString() + "}";// 生成图片前缀ID
		if(updateFlag){//编辑
			initInsRoadDetailData();
			if(insRoad_details.size()>0)
			{
				for(int i=0;i<insRoad_details.size();i++)
				{
					// The first detail row whose Item equals field 2 wins. If none matches, ID
					// keeps the new UUID and no photos are loaded.
					if(insRoad_details.get(i).getItem().equals(itemInfo.split(",")[2]))
					{
						problem.setText(insRoad_details.get(i).getProblem());
						ID = insRoad_details.get(i).getId();
						Set<String> urls = insRoad_details.get(i).getPhotoURLs();
				        for(String url : urls){
				        	lvPhotoContainer.addView(Utility.getImageView(basicActivity, lvPhotoContainer, url,getClass().getSimpleName(), true,""));
				        }		
						break;
					}
				}
			}
		}
	}

	@Override
	public void setTitle(String text) {
		// The argument is ignored, so the title is always the same fixed text.
		super.setTitle("道路执法巡查");
	}
	
	@Override
	protected void initContent() {
		initView();
		// The time is taken when the content is built, also in edit mode, and save stores this
		// displayed text as InsTime.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		insTime.setText(format.format(new Date()));
		if(milestoneInfo!=null){
			roadCode.setText(milestoneInfo.getRoadCode());
			roadName.setText(milestoneInfo.getRoadName());
			// Direction 1 maps to the up direction and any other value to down; save uses the same
			// mapping.
			roadDirection.setText(milestoneInfo.getRoadDirection() == 1 ? "上行方向" : "下行方向");
			milestoneNo.setText(Converter.FloatToMilestoneNo(milestoneInfo.getMilestoneNo()));
			latitude = String.valueOf(milestoneInfo.getLatitude());
			longitude = String.valueOf(milestoneInfo.getLongitude());
		}
	}
	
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
			}
		}
	};
	
	private void upload() {// 巡查上传;
		save(1);
	}
		
	
	public void showPhtoes() {
		// Index 0 opens the camera and 1 the gallery; index 2 (cancel) matches no case and only
		// closes the dialog.
		String[] s = new String[] { "照相", "从照册取出", "取消" };
		AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity);
		builder.setItems(s, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:// 照相
					// The path is built from the photo directory, the ID prefix and ".jpg", so
					// every photo of this record shares the ID prefix.
					mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + ID+"_", ".jpg");
					takePhoto(mCurrentPhotoFileName);
					break;
				case 1:// 从照册选取
					takeXiangce();
					break;
				}
			}
		}).create().show();
	}
	/**
	 * 显示图片的处理
	 */
	Handler handler = new Handler(){
    	// Arg1 100 is the marker updateThread sets once the rewritten file is ready; the thumbnail
    	// then reads mCurrentPhotoFileName.
    	@Override
    	public void handleMessage(Message msg) {
    		if(msg.arg1 == 100)
    		{
    			lvPhotoContainer.addView(Utility.getImageView(basicActivity, lvPhotoContainer,mCurrentPhotoFileName,getClass().getSimpleName(), true,""));		
    		}
    	}
    };
    /**
     * Runs through handler.post, so it runs on the handler's thread, not a new thread. If the file
     * is missing or decoding or rotating yields null, no thumbnail is added.
     */
    Runnable updateThread = new Runnable(){
		@Override
		public void run() {
			File f = new File(mCurrentPhotoFileName);
			if(f.exists()){
				try{
					int degree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inTempStorage = new byte[(int) f.length()];
					// A sample size of 2 halves both dimensions, so a 4000x3000 photo is decoded
					// at 2000x1500, a quarter of the pixels.
					opts.inSampleSize = 2;
					Bitmap cbitmap = BitmapFactory.decodeFile(mCurrentPhotoFileName, opts);
					Bitmap bitmap = PhotoProcesser.rotaingImageView(degree, cbitmap);
					if(bitmap!=null)
					{
				        // The rotated, downscaled image replaces the original file in place.
				        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
				        bitmap.compress(Bitmap.CompressFormat.JPEG,Constants.PHOTO_COMPRESS_QULIATY, bos);
				        bos.flush();
				        bos.close();				       
				        Message msg = handler.obtainMessage();
				        msg.arg1 = 100;
				        handler.sendMessage(msg);	
					}
				}catch(Exception ex){
					Log.e("压缩图片出错",""+mCurrentPhotoFileName);
					ex.printStackTrace();
				}
			}
		}
    };
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Camera result: resultCode is not checked, so the EXIF step and updateThread run even
		// when no photo was taken. updateThread then skips missing files.
		if (requestCode == 11001) {// 通过照相方式获取图片
			try {				
				ExifInterface exifInterface = new ExifInterface(mCurrentPhotoFileName);
	            exifInterface.setAttribute(ExifInterface.TAG_DATETIME,Mydata.mDateFormat.format(new Date()));
	            exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME,"100");
	            exifInterface.saveAttributes();
			
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("Action===>", Thread.currentThread().getId()+"");
			handler.post(updateThread);
		} else if (requestCode == 2) {// 通过照册方式获取图片
			// data is null when the gallery pick was cancelled, and then nothing is done.
			if(data!=null){
				String imgpath = Constants.getRealPathFromURI(data.getData(), basicActivity);
				Util util = new Util(basicActivity);
				mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + ID+"_", ".jpg");
				// The picked image is copied into the app photo directory under the ID prefix, so
				// the later rewrite changes only the copy.
				util.copyFile(imgpath, mCurrentPhotoFileName);
				try {				
					ExifInterface exifInterface = new ExifInterface(mCurrentPhotoFileName);
		            exifInterface.setAttribute(ExifInterface.TAG_DATETIME,Mydata.mDateFormat.format(new Date()));
		            exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME,"100");
		            exifInterface.saveAttributes();
				} catch (IOException e) {
					e.printStackTrace();
				}
				Log.i("Action===>", Thread.currentThread().getId()+"");
				handler.post(updateThread);
			}
		}	
	}

	/**
	 * uplaodState is 0 for a plain save and 1 for upload; the value is stored in UploadState on
	 * both rows.
	 */
	private void save(int uplaodState) {// 数据插入本地数据库
		DatabaseHelper databaseHelper = new DatabaseHelper(basicActivity);
		SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
		try {
			if(!updateFlag){
				// 执法巡查记录
				ContentValues values = new ContentValues();
				values.put("Id", MainId);
				UserInfo userInfo = getUserInfo();
				values.put("UserId", userInfo.getUserID());
				values.put("UserName", userInfo.getUserName());
				values.put("OrganID", userInfo.getOrganID());
				values.put("OrgStrucCode", userInfo.getOrganStrucCode());
				values.put("RoadId", milestoneInfo.getRoadId());
				// Falls back to an empty RoadInfo when no road matches, so RoadName and CompanyId
				// then come from that empty object.
				RoadInfo roadInfo = getRoadInfoByRoadID(milestoneInfo.getRoadId());
				values.put("RoadName", roadInfo.getRoadName());
				values.put("CompanyId", roadInfo.getOrganID());
				values.put("Direction", (milestoneInfo.getRoadDirection() == 1 ? "上行方向" : "下行方向"));
				// The raw milestone number is stored, not the formatted text shown on screen.
				values.put("StartLocation", milestoneInfo.getMilestoneNo());
				values.put("JD", longitude);
				values.put("WD", latitude);
				Log.e("巡查事项", license_no.getText().toString());
				if(hasChange){
					values.put("Matter", ""+item_value.getText());
				}
				else{
					if(itemInfo.indexOf("专项工作")>-1){
						values.put("Matter", "专项工作-"+edititem_value.getText());
					}
					else{
						values.put("Matter", ""+item_value.getText());
					}				
				}
				
				values.put("InsTime", ""+insTime.getText());
				values.put("InsPerson", userInfo.getUserName() + "");
				values.put("UploadState", uplaodState);
				// SQLiteDatabase.insert returns -1 on failure; the early return skips the detail
				// row, and finally still closes the database.
				if (sqLiteDatabase.insert("T_InsRoad_Main",null,values) == -1) {
					Toast.makeText(basicActivity, "数据插入异常，请重试!", Toast.LENGTH_SHORT).show();
					return;
				} else {
					if(uplaodState == 1){// 上传
						// 启动消息通知服务
						noticeUpload();
					}
				}
			}
			
			// 执法明细记录
			ContentValues values = new ContentValues();
			values.put("MainId", MainId);
			values.put("InsTime", insTime.getText() + "");
			values.put("Problem", problem.getText() + "");
			values.put("JD", longitude + "");
			values.put("WD", latitude + "");
			values.put("UploadState", uplaodState);
			if(!updateFlag){
				if(itemInfo.indexOf("专项工作")>-1){
					values.put("Item", "专项工作-"+edititem_value.getText());
				}
				else{
					values.put("Item", ""+item_value.getText());
				}
				// Storing ID as the row Id links the row to its photo files through the shared
				// file-name prefix.
				values.put("Id", ID);
				if (sqLiteDatabase.insert("T_InsRoad_Detail",null,values) != -1) {
					if(uplaodState == 1){// 上传
						Toast.makeText(basicActivity, "加入队列成功!",Toast.LENGTH_SHORT).show();
						noticeUpload();
					}
					else{
						Toast.makeText(basicActivity, "保存成功!",Toast.LENGTH_SHORT).show();
					}
					// The screen closes only after the detail write succeeds; on failure it stays
					// open with the input kept.
					basicActivity.getSupportFragmentManager().popBackStack();
				}
			}
			else{
				// In edit mode the item comes from the label, which holds field 2 of itemInfo.
				values.put("Item", ""+item_value.getText());
				if (sqLiteDatabase.update("T_InsRoad_Detail",values,"Id = ?",new String[] { ID }) != -1) {
					if(uplaodState == 1){// 上传
						Toast.makeText(basicActivity, "加入队列成功!",Toast.LENGTH_SHORT).show();
						noticeUpload();
					}
					else{
						Toast.makeText(basicActivity, "保存成功!",Toast.LENGTH_SHORT).show();
					}
					basicActivity.getSupportFragmentManager().popBackStack();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sqLiteDatabase.close();
			databaseHelper.close();
		}
	}	

	/**
	 * Scans the adapter from getRoadInfoAdpter linearly and returns the first road whose id equals
	 * RoadID.
	 */
	private RoadInfo getRoadInfoByRoadID(String RoadID) {
		BaseAdapter adapter = getRoadInfoAdpter(R.layout.simple_spinner_item);
		RoadInfo roadInfo = new RoadInfo();
		for (int j = 0; j < adapter.getCount(); j++) {
			RoadInfo r = (RoadInfo) adapter.getItem(j);
			if (r.getRoadID().equals(RoadID)) {
				roadInfo = r;
				break;
			}
		}
		return roadInfo;
	}
	
	/**
	 * Appends every detail row of MainId to insRoad_details without clearing the list first, so
	 * each call adds more entries.
	 */
	private void initInsRoadDetailData() {
		DatabaseHelper databaseHelper = new DatabaseHelper(basicActivity);
		SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
		try
		{
			Cursor c = sqLiteDatabase.query("T_InsRoad_Detail", null, "MainId = ?", new String[] { MainId }, null, null,null);
			if (c != null) 
			{
				while (c.moveToNext())
				{
					InsRoad_Detail insRoad_detail = new InsRoad_Detail();
					// fromCursor returns a new object, which replaces the blank instance created
					// above.
					insRoad_detail =  (InsRoad_Detail) insRoad_detail.fromCursor(c);
					insRoad_details.add(insRoad_detail);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			sqLiteDatabase.close();
			databaseHelper.close();
		}
	}


}
