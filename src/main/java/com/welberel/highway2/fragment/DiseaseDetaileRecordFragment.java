/*
 * Edits one disease record (a DiseaseInfo) in a form and writes it to the local table
 * T_Project_BHDJ, as an insert for a new record or an update for an existing one. initContent
 * fills the widgets from the record. Choosing a type on spType starts a LocalDataLoader query for
 * its child names; the listener builds an adapter and posts to mHandler, which puts it on spName.
 * Save, upload and the back-navigation dialog all go through save(), which copies the widget
 * values into the record; a successful insert also writes a patrol-log row through saveLog. Photos
 * are chosen in showPhtoes, stamped in onActivityResult, re-encoded by updateThread, and shown as
 * thumbnails by handler.
 */
package com.welberel.highway2.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.DiseaseInfo;
import com.welberel.highway2.common.CommonMethod;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.Converter;
import com.welberel.highway2.common.LocalDataLoader;
import com.welberel.highway2.common.PhotoProcesser;
import com.welberel.highway2.common.TitleBar;
import com.welberel.highway2.common.util.Mydata;
import com.welberel.highway2.common.util.Utility;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.db.DiseaseTypeInfo;
import com.welberel.highway2.db.RoadCheckLogInfo;
import com.welberel.highway2.db.UserInfo;
import com.welberel.highway2.util.FileChoose.Util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * 病害详情：新建或更新病害记录。
 */
@SuppressLint("ValidFragment")
public class DiseaseDetaileRecordFragment extends BaseFragment {
	
	private Spinner spType;
	private Spinner spName;
	private Spinner spPosition;
	private EditText etCount;
	private Spinner spUnit;
	private Spinner spLevel;
	private EditText etPart;
	private EditText etTime;
	private EditText etReason;
	private EditText etStack;
	
	/**
	 * Helper for T_Project_BHDJ, created in onActivityCreated; save opens it and closes it in a
	 * finally block around each write.
	 */
	private BasicTable bt;
	
	private View vTakePic;
	private View vUpload;
	private View vSave;
	private LinearLayout lvPhotoContainer;
	/**
	 * Shared by showPhtoes, onActivityResult, updateThread and handler. Each new photo overwrites
	 * it, so the thumbnail is built from whatever path it holds when the message is handled.
	 */
	private String mCurrentPhotoFileName = null;//当前拍照文件名
	/**
	 * Chooses update or insert in save, and whether spLevel restores the stored degree or defaults
	 * to index 1.
	 */
	private boolean isUpdate = false;//是否为更新
	
	/**
	 * Puts the name adapter on spName through a message instead of inside the loader callback,
	 * then reselects the record's stored BHName. If that name is null or absent from the new list,
	 * getDiseasePosition gives 0, so the first name is selected.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			spName.setAdapter(nameAdapter);
			if(nameAdapter != null && nameAdapter.getCount() > 0){
				spName.setSelection(getDiseasePosition(mDiseaseInfo.getBHName(), nameAdapter));
			}
		}
	};
	
	private BaseAdapter nameAdapter;
	private LocalDataLoader.OnExcuteEndListener diseaseNameListener = new LocalDataLoader.OnExcuteEndListener() {
		@Override
		public void onExcuteEnd(List<Object> data) {
			nameAdapter =  new DiseaseTypeNameAdapter(data);
			mHandler.sendEmptyMessage(0);
		}
	};
	
	/**
	 * Queries child rows of the chosen type. For example, a type with _id 3 gives the select
	 * "BHParentTypeId=3". Spinner also reports the initial selection made in initContent, which is
	 * how spName is first filled.
	 */
	private AdapterView.OnItemSelectedListener typeSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			Bundle fields = new Bundle();
			fields.putString(LocalDataLoader.TABLE_NAME, "T_Project_BH_Type");
			fields.putString(LocalDataLoader.SELECT, "BHParentTypeId=" + ((DiseaseTypeInfo)parent.getSelectedItem()).get_id());
			new LocalDataLoader(basicActivity, fields, DiseaseTypeInfo.class, diseaseNameListener);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};
	
	/**
	 * One listener serves all three buttons, dispatched by view id.
	 */
	private View.OnClickListener btnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			
			case R.id.take_pic:
				showPhtoes();
				break;
				
			case R.id.save:
				save(null);
				break;
				
			case R.id.upload:
				upload();
				break;
			
			}
		}
	};

	private DiseaseInfo mDiseaseInfo;

	//构造方法
	public DiseaseDetaileRecordFragment(DiseaseInfo info,boolean isUpdate) {
		super(R.layout.disease_record_detaile_fragment);
		mDiseaseInfo = info;
		this.isUpdate=isUpdate;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		setTitle("病害详情 ");
		setBottomMenuVisibility(false);
		setOnMenuButtonClickListener(null);
		// "保存并退出" calls save, which quits only after a successful write. If the write fails or the
		// type or name is missing, the fragment stays open.
		setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
			@Override
			public void onclick() {
				new AlertDialog.Builder(basicActivity)
				.setTitle("确定退出？")
				.setMessage("直接退出将丢失为保存的修改!")
				.setPositiveButton("直接退出", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						quit();
					}
				})
				.setNeutralButton("保存并退出", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						save(null);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.create().show();
			}
		});
		
		bt = new BasicTable(basicActivity, "T_Project_BHDJ");
	}
	
	@Override
	protected void initContent() {
		etStack = (EditText) findViewByID(R.id.et_stack);
		// The float start location is shown in milestone form; save parses it back with
		// MilestoneNoToFloat.
		etStack.setText(Converter.FloatToMilestoneNo(mDiseaseInfo.getStartLocation()));//设置桩号
		spType = (Spinner) findViewByID(R.id.sp_type);
		spType.setAdapter(getMainDiseaseTypeAdapter());
		spType.setOnItemSelectedListener(typeSelectedListener);//设置类型选择监听
		// The stored type name is matched by BHTypeName; with no match, the first type is used.
		spType.setSelection(getDiseasePosition(mDiseaseInfo.getBHType(), spType.getAdapter()));
		
		Bundle fields = new Bundle();
		fields.putString(LocalDataLoader.TABLE_NAME, "T_Project_BH_Type");
		fields.putString(LocalDataLoader.SELECT, "BHParentTypeId=0");
		
		spName = (Spinner) findViewByID(R.id.sp_name);
		
		spPosition = (Spinner) findViewByID(R.id.sp_position);
		spPosition.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.disease_position, R.layout.simple_spinner_item) );
		spPosition.setSelection(getStringSpinnerSelectedPosition(mDiseaseInfo.getBHPosition(), spPosition));
		
		etCount = (EditText) findViewByID(R.id.et_count);
		etCount.setText(mDiseaseInfo.getBHNumber());
		
		spUnit = (Spinner) findViewByID(R.id.sp_unit);
		spUnit.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.disease_quantity_unit, R.layout.simple_spinner_item) );
		spUnit.setSelection(getStringSpinnerSelectedPosition(mDiseaseInfo.getUnit(), spUnit));
		
		spLevel = (Spinner) findViewByID(R.id.sp_level);
		spLevel.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.disease_degree, R.layout.simple_spinner_item) );
		// A new record defaults to the second entry of the disease_degree array.
		if(isUpdate==true){//更新病害操作
			spLevel.setSelection(getStringSpinnerSelectedPosition(mDiseaseInfo.getBHDegree(), spLevel));
		}else if(isUpdate==false){//新病害操作
			spLevel.setSelection(1);
		}
		
		etPart = (EditText) findViewByID(R.id.et_part);
		etPart.setText(mDiseaseInfo.getBHJGW());
		
		etTime = (EditText) findViewByID(R.id.et_time);
		etTime.setText(mDiseaseInfo.getDJDatetime());
		
		etReason = (EditText) findViewByID(R.id.et_reason);
		etReason.setText(mDiseaseInfo.getBHXCYY());
		
		vSave = findViewByID(R.id.save);
		vSave.setOnClickListener(btnClickListener);
		
		vUpload = findViewByID(R.id.upload);
		vUpload.setOnClickListener(btnClickListener);
		
		vTakePic = findViewByID(R.id.take_pic);
		vTakePic.setOnClickListener(btnClickListener);
		
		lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
		
		// Photos already attached to the record are shown as thumbnails before any new ones are
		// added.
		Set<String> taskPhotoUrls = mDiseaseInfo.getPhotoURLs();//获取照相的图片路径
		for ( String url : taskPhotoUrls ) {
			lvPhotoContainer.addView(Utility.getImageView(basicActivity, lvPhotoContainer, url, "DiseaseDetaileRecordFragment", true,""));
		}
	}
	
	/**
	 * Linear search on BHTypeName. Every adapter item must be a DiseaseTypeInfo. It returns 0 for
	 * a null name or no match, so the first item is selected rather than none.
	 */
	private int getDiseasePosition(String typeName, Adapter adapter){
		int pos = 0;
		if(typeName != null){
			for(int i = 0; i < adapter.getCount(); i++){
				if(typeName.equals(((DiseaseTypeInfo)adapter.getItem(i)).getBHTypeName())){
					pos = i;
					break;
				}
			}
		}
		return pos;
	}
	
	//在字符串选择器中查找与给定值相同的项的位置
	private int getStringSpinnerSelectedPosition(String value, Spinner sp){
		// A null value or no match gives 0, so the spinner falls back to its first entry.
		int pos = 0;
		if(value != null){
			for(int i = 0; i < sp.getCount(); i++){
				if(value.equals(sp.getItemAtPosition(i))){
					pos = i;
					break;
				}
			}
		}
		return pos;
	}
	
	/**
	 * A null msg means the default success text. Any exception from parsing the stake number
	 * aborts the save before anything else changes. After validation the fields are written into
	 * mDiseaseInfo before the database call, so a failed write still leaves the in-memory record
	 * modified. If bt.open() returns false, nothing is written and no toast is shown.
	 */
	private void save(String msg){
		if(msg == null){
			msg = "保存成功";
		}
		try{
			mDiseaseInfo.setStartLocation(Converter.MilestoneNoToFloat(etStack.getText().toString()));//保存病害的起始点
		}catch(Exception e){
			makeToast("请检查桩号输入是否正确");
			return;
		}
		String bhType = ((DiseaseTypeInfo)spType.getSelectedItem()).getBHTypeName();//病害类型
		// spName has no selection while the name list is still loading or empty; bhName is then
		// null and the save is refused.
		String bhName = spName.getSelectedItem() == null? null: ((DiseaseTypeInfo)spName.getSelectedItem()).getBHTypeName();//病害名称
		
		if(!TextUtils.isEmpty(bhType) && !TextUtils.isEmpty(bhName)){
			mDiseaseInfo.setBHType(bhType);
			mDiseaseInfo.setBHName(bhName);
			mDiseaseInfo.setBHPosition((String)spPosition.getSelectedItem());
			mDiseaseInfo.setBHNumber(etCount.getText()==null? null: etCount.getText().toString());
			mDiseaseInfo.setUnit((String)spUnit.getSelectedItem());
			mDiseaseInfo.setBHDegree((String)spLevel.getSelectedItem());
			mDiseaseInfo.setBHJGW(etPart.getText()==null? null: etPart.getText().toString());
			mDiseaseInfo.setDJDatetime(etTime.getText()==null? null: etTime.getText().toString());
			mDiseaseInfo.setBHXCYY(etReason.getText()!=null ? etReason.getText().toString() : null);
			// The record is attributed to the user held by the host activity, not to any user
			// stored with the record.
			mDiseaseInfo.setUserID(basicActivity.getUserInfo().getUserID());
			if(bt.open()){
				try{
					if(isUpdate){
						if(bt.update(mDiseaseInfo) == true){
							makeToast(msg);
							this.quit();
						}else{
							makeToast("保存失败");
						}
					}else{
						// insert returns -1 on failure. Only a successful insert, never an update,
						// also creates a patrol log.
						if(bt.insert(mDiseaseInfo) != -1){
							makeToast(msg);
							saveLog();
							this.quit();
						}else{
							makeToast("保存失败");
						}
						
					}
				}finally{
					bt.close();
				}
			}
		}else{
			Toast.makeText(basicActivity, "请指定病害信息", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	 /********
     * 日志生成BASE
     */
    public void saveLog(){
    	RoadCheckLogInfo roadLogInfo=new RoadCheckLogInfo();
        roadLogInfo.setChecker(getUserInfo().getUserName());//设置录入人
        roadLogInfo.setOrganName(getUserInfo().getOrganName());//设置单位
        roadLogInfo.setCheckRoad(mDiseaseInfo.getLXName());//设置路线
        roadLogInfo.setWeather("");//设置天气
        roadLogInfo.setDate(etTime.getText()==null? "": etTime.getText().toString());//设置养护时间
        // The problem text joins direction, stake text, type, name, count with its unit, degree in
        // parentheses, position and structure part. A null field shows up as the text "null".
        roadLogInfo.setProblem(mDiseaseInfo.getLXDirection()+" "+etStack.getText().toString()+" "+mDiseaseInfo.getBHType()+" "+mDiseaseInfo.getBHName()+" "+mDiseaseInfo.getBHNumber()+mDiseaseInfo.getUnit()+"("+mDiseaseInfo.getBHDegree()+")"+mDiseaseInfo.getBHPosition()+" "+mDiseaseInfo.getBHJGW());//描述
        roadLogInfo.setHandlingMethod("已下达维修任务单到施工单位组织维修");//下一步计划--处理办法
        roadLogInfo.setCheckType(mDiseaseInfo.getBHType());//巡查类别 --同病害类型
        roadLogInfo.setDailyOrSpecial("日常巡查");
        roadLogInfo.setDayOrNight("日巡");
        roadLogInfo.setRoadCode(mDiseaseInfo.getRoadCode());//设置路线编码
        roadLogInfo.setRoadDir(mDiseaseInfo.getLXDirection());//设置路线方向
        roadLogInfo.setRoadID(mDiseaseInfo.getRoadID());//设置路线ID
        /** 巡查号：路线编码-单位名称-日期（去掉前两位字符） */
        Date nowdate=new Date();        
        String thedate= Constants.mDateFormat.format(nowdate);
        // The check number is roadCode-organName-date, where the date is the formatted current
        // time with its first two characters dropped.
        roadLogInfo.setCheckNuber(roadLogInfo.getRoadCode()+"-"+roadLogInfo.getOrganName()+"-"+thedate.substring(2, thedate.length()));
        
        UserInfo userInfo = this.getUserInfo();
		roadLogInfo.setmOrganID(userInfo.getOrganStrucCode());
		roadLogInfo.setmRecordUser(userInfo.getUserName());
		// 0 marks the log row as not yet uploaded.
		roadLogInfo.setUploadState(0);//设置是否上传
		BasicTable bt = new BasicTable(basicActivity, "T_Project_XCRZ");	
		long succed =-1;
		
		if(bt.open()){
			try{
				succed=bt.insert(roadLogInfo);
			}finally{
				bt.close();
			}
		}
		// Only a successful insert shows a toast; a failed open or insert is silent.
		if(succed!=-1){
			makeToast("已生成巡查日志");
		}
    }
	
	private void upload(){
		// The upload state is set to 1 before save runs, so it stays 1 in memory even if the save
		// is rejected or fails.
		mDiseaseInfo.setUploadState(1);
		save("已将该记录加入上传队列");
	}
	
	private void quit(){
		basicActivity.getSupportFragmentManager().popBackStack();
	}
	
	private void makeToast(String msg){
		Toast.makeText(basicActivity, msg, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * 编辑图片显示选择板
	 */
	public void showPhtoes(){
		// Index 2, "取消", matches no case in the switch, so the dialog simply closes.
		String[] items = {"照相","从照册取出","取消"};
		AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch(which){
				case 0:
					// The target path is APP_PHOTOS_DIR plus the record's BHDJID, an underscore
					// and a ".jpg" suffix, passed to getMinIndexFileName. It is kept in
					// mCurrentPhotoFileName so onActivityResult and updateThread work on the same
					// file.
					mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile()+"/"+mDiseaseInfo.getBHDJID()+"_", ".jpg");
					takePhoto(mCurrentPhotoFileName);
					break;
				case 1:
					takeXiangce();
					break;
				}
			}
		});
		builder.create().show();
	}
	
	
	/*
	 * 拍照或从相册选取图片后，写入拍摄信息并压缩显示
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 11001 is the camera path: it stamps the current time and an exposure value into
		// the file's EXIF. An IOException is only logged, and compression is still posted.
		if ( requestCode == 11001 ) {
			try {
				ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
				exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
				exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME,"100");
				exif.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}

			Log.i("Action===>", Thread.currentThread().getId()+"");
			// post runs updateThread on handler's looper thread, the thread that created the
			// fragment, not on a separate worker.
			handler.post(updateThread);
		} else if (requestCode == 2) {
			// Request 2 is the gallery path. The picked image is copied into a new app file first,
			// so the EXIF stamp and the compression change the copy, not the user's original. A
			// null intent skips everything.
			if (data != null) {
				String imgpath = Constants.getRealPathFromURI(data.getData(), basicActivity);
				Util util = new Util(basicActivity);
				mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile()+"/"+mDiseaseInfo.getBHDJID()+"_", ".jpg");
				util.copyFile(imgpath, mCurrentPhotoFileName);
				try {
					ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
					exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
					exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME,"100");
					exif.saveAttributes();
				} catch (IOException e) {
					e.printStackTrace();
				}

				Log.i("Action===>", Thread.currentThread().getId()+"");
				handler.post(updateThread);
			}
		}
	}
	
	/**
	 * arg1 100 is sent only after updateThread has rewritten the file, so a thumbnail is added
	 * only for a successfully compressed photo.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if ( msg.arg1 == 100 ) {
				lvPhotoContainer.addView(Utility.getImageView(basicActivity, lvPhotoContainer, mCurrentPhotoFileName, this.getClass().getSimpleName(), true,""));
			}; 
		};
	};
	
	/**
	 * Reads the EXIF rotation, decodes the file at half size, rotates the bitmap and overwrites
	 * the same file as JPEG at PHOTO_COMPRESS_QULIATY. For example, inSampleSize 2 turns a
	 * 4000x3000 photo into 2000x1500. A missing file or any exception produces no thumbnail.
	 */
	Runnable updateThread = new Runnable() {
		public void run() {
			System.out.println("压缩路径==="+mCurrentPhotoFileName);
			File photoFile = new File(mCurrentPhotoFileName);
			if ( photoFile.exists() ) {
				try {
					int degree= PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
					
					BitmapFactory.Options options = new BitmapFactory.Options();
					// The decode scratch buffer is sized to the file's byte length.
					options.inTempStorage = new byte[(int) photoFile.length()];
					options.inSampleSize = 2;
					//【缩放】
					Bitmap cbitmap = BitmapFactory.decodeFile(mCurrentPhotoFileName, options);//缩放操作
					//【旋转】
					Bitmap bitmap=PhotoProcesser.rotaingImageView(degree, cbitmap);
					
					if (bitmap != null) {
						BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(photoFile));
						bitmap.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, bos);
						bos.flush();
						bos.close();

						Message msg = handler.obtainMessage();
						msg.arg1 = 100;
						handler.sendMessage(msg);
					}
				} catch (Exception ex) {
					Log.e("压缩图片出错",mCurrentPhotoFileName+"");
					ex.printStackTrace();
				}
			}
		};
	};
	
	/**
	 * Wraps the loader's result list, and every element is cast to DiseaseTypeInfo. A null list
	 * gives a count of 0 and null items. The item id is the row's _id.
	 */
	private class DiseaseTypeNameAdapter extends BaseAdapter{
		private List<Object> mdata;
		
		public DiseaseTypeNameAdapter(List<Object> data){
			mdata = data;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses convertView when given and casts the root to TextView, so simple_spinner_item
			// must be a bare TextView.
			View v;
			if(convertView != null){
				v = convertView;
			}else{
				v = LayoutInflater.from(basicActivity).inflate(R.layout.simple_spinner_item, parent, false);
			}
			((TextView)v).setText(getItem(position).getBHTypeName());
			return v;
		}
		
		@Override
		public long getItemId(int position) {
			return getItem(position).get_id();
		}

		@Override
		public DiseaseTypeInfo getItem(int position) {
			return mdata != null ? (DiseaseTypeInfo)mdata.get(position) : null;
		}

		@Override
		public int getCount() {
			return mdata != null ? mdata.size() : 0;
		}
		
	}
}
