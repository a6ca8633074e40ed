/*
 * Edits one ReplyEmpInfo reply, new or passed in, and stores it in the local Original_GSGL_dtNote
 * table, optionally marking it for upload. The constructor picks the mode: a non-null entity sets
 * updateFlag, so save updates instead of inserting. Otherwise onCreate fills a fresh entity with
 * the current time, the user and xh as FID. initContent copies the entity into the form and shows
 * its existing photos. A photo taken or picked gets a file named from the entity ID and EXIF
 * stamps in onActivityResult; updateThread then downsamples and rotates it off the main thread,
 * and handler adds its thumbnail, with mCurrentPhotoFileName as the state shared by these steps.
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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.ReplyEmpInfo;
import com.welberel.highway2.common.CommonMethod;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.PhotoProcesser;
import com.welberel.highway2.common.util.ImageLoader;
import com.welberel.highway2.common.util.Mydata;
import com.welberel.highway2.common.util.Utility;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.util.FileChoose.Util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

/**
 * 添加与修改重点关注回复的fragment 
 */
@SuppressLint("ValidFragment")
public class EmpReplyFragment extends BaseFragment {

	/***用户头像 ***/
	private ImageView  userphoto;
	/***用户名 ***/
	private TextView   username;
	/***用户部门***/
	private TextView   userorgan;
	/***日期***/
	private EditText  cdate;
	/***标题***/
	private EditText  topic ;
	/***回复内容***/
	private EditText  note_content;
	/***备注 ***/
	private EditText  bz ;
	/***保存***/
	private View   save ;
	/***上传***/
	private View   upload ;
	/***拍照****/
	private View   tackPic ;
	/***图片放置容器****/
	private LinearLayout  lvPhotoContainer ;
	/**
	 * Entity being edited. It stays null until onCreate creates one in add mode, so initContent
	 * depends on onCreate having run first.
	 */
	private ReplyEmpInfo  info = null;
	private String        xh ;
	/**
	 * True only when the constructor got an existing entity. It selects update over insert in save
	 * and the edit title in onActivityCreated.
	 */
	private boolean       updateFlag ;
	/**
	 * Path of the photo in progress. It is set before the camera starts or when a gallery image is
	 * copied, then read by onActivityResult, updateThread and handler, so starting another photo
	 * before processing ends replaces the path they use.
	 */
	private String mCurrentPhotoFileName = null;


	public EmpReplyFragment(String xh,ReplyEmpInfo info) {
		super(R.layout.emp_reply_content);
		this.xh = xh;
		if(info!=null){

			this.info = info;
			updateFlag = true;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/***如果外部未向其中传入实体，则表示调用进来的是添加回复，否则是编辑修改***/
		if(info==null){
			info = new ReplyEmpInfo();
			// Second-precision timestamp that becomes the creation date shown in cdate.
			SimpleDateFormat  sff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			info.setCreateDate(sff.format(new Date()));
			info.setUserName(getUserInfo().getUserName());
			info.setUserID(getUserInfo().getUserID());
			info.setFID(xh);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		/***根据进入方式设置标题***/
		setTitle(updateFlag?"修改回复":"新增回复");
	}

	@Override
	protected void initContent() {
		/***初始化控件***/

		userphoto     = (ImageView) findViewByID(R.id.userphoto);
		// Loads the user's head image asynchronously at the ImageView's layout size.
		new ImageLoader(basicActivity, userphoto,
				userphoto.getLayoutParams().width,
				userphoto.getLayoutParams().height, true)
		.execute(basicActivity.getUserInfo().getHeadImageURL());
		username      = (TextView)  findViewByID(R.id.username);
		username.setText(basicActivity.getUserInfo().getUserName());
		userorgan     = (TextView)  findViewByID(R.id.userorgan);
		userorgan.setText(basicActivity.getUserInfo().getOrganName());

		cdate         = (EditText)  findViewByID(R.id.cdate);
		cdate.setText(info.getCreateDate());
		topic         = (EditText)  findViewByID(R.id.topic);
		topic.setText(info.getTopic());
		note_content  = (EditText)  findViewByID(R.id.note_content);
		note_content.setText(info.getNoteContent());
		bz            = (EditText)  findViewByID(R.id.bz);
		bz.setText(info.getBZ());


		lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
		save          = findViewByID(R.id.save);
		save.setOnClickListener(clickListener);
		upload         = findViewByID(R.id.upload);
		upload.setOnClickListener(clickListener);
		tackPic       = findViewByID(R.id.take_pic);
		tackPic.setOnClickListener(clickListener);
		/***显示当前编辑记录下的照片***/
		Set<String> taskPhotoUrls = info.getPhotoURLs();
		for (String url : taskPhotoUrls) {
			lvPhotoContainer.addView(Utility.getImageView(basicActivity,
					lvPhotoContainer, url,this.getClass().getSimpleName(),true,""));
		}

	}

	/**
	 * 界面控件的点击事件监听,通过控件ID来判断点击了哪个控件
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



	/**保存修改信息**/
	private void save(int uplaodState){
		
		// Content is checked before title, so when both are empty only the content toast shows.
		// Content is checked trimmed but stored untrimmed below.
		if(TextUtils.isEmpty(note_content.getText().toString().trim())){
			Toast.makeText(basicActivity, "内容不能为空", Toast.LENGTH_LONG).show();
			return;
		}
		if(TextUtils.isEmpty(topic.getText().toString().trim())){
			Toast.makeText(basicActivity, "标题不能为空", Toast.LENGTH_LONG).show();
			return;
		}
		info.setBZ(bz.getText().toString().trim());
		info.setTopic(topic.getText().toString().trim());
		info.setNoteContent(note_content.getText().toString());

		// 0 is a plain save and 1 is save-and-upload; upload() is the only caller that passes 1.
		info.setUploadState(uplaodState);
		String msg = null;
		boolean  succed = false;
		if(uplaodState ==  	0){
			msg = getString(R.string.save_succed);
		}else{
			msg = getString(R.string.upload_succed);
		}
		BasicTable bt = new BasicTable(basicActivity, "Original_GSGL_dtNote");
		if(bt.open()){
			try{
				if(updateFlag){// 执行更新
					succed = bt.update(info);
				}else{// 执行插入

					// A -1 result from insert counts as failure.
					succed = (bt.insert(info)==-1?false:true);
				}
			}finally{
				// Runs in finally, so the table is closed and the failure message chosen even if
				// update or insert throws; the exception still propagates.
				msg = succed?msg:getString(R.string.save_failed);
				bt.close();
			}

		}else{
			msg = getString(R.string.save_failed);
		}
		Toast.makeText(basicActivity, msg, Toast.LENGTH_LONG).show();
		// On failure the fragment stays open so the user can retry. On success it calls
		// noticeUpload when state is 1, then goes back.
		if(succed){
			if(uplaodState==1){
				/***标记任务包待上传***/
				noticeUpload();
			}
			back();
		}
	}

	/**上传**/
	private void upload(){
		save(1);
	}

	/**
	 * 拍照or从照册提取
	 */
	public void showPhtoes(){
		String[] s = { "照相", "从照册取出", "取消"};
		AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity);
		builder.setItems(s, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0://拍照
					// Builds the file name with CommonMethod.getMinIndexFileName from the photos
					// directory, the entity ID plus an underscore, and ".jpg". This happens before
					// the camera starts, so onActivityResult knows which file to stamp and
					// compress.
					mCurrentPhotoFileName=  CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile()+"/"+info.getID()+"_",".jpg");
					takePhoto(mCurrentPhotoFileName);
					break;

				case 1://从照册取出
					takeXiangce();
					break;
          
				default:
					break;
				}

			}
		});
		builder.create().show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 11001 is the camera request. resultCode is not checked; if no file was written, the
		// IOException is caught and updateThread skips the missing path.
		if (requestCode == 11001) {//拍照后返回

			try {
				ExifInterface exifInterface;
				exifInterface = new ExifInterface(mCurrentPhotoFileName);
				// Writes the current time and a fixed ExposureTime into the EXIF data before
				// compression.
				exifInterface.setAttribute("DateTime", Mydata.mDateFormat.format(new Date()));
				exifInterface.setAttribute("ExposureTime", "100");// 设置曝光时间
				exifInterface.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("Action===>", Thread.currentThread().getId()+"");
			new Thread(updateThread).start();
			
			
		}else if(requestCode ==  2&&data!=null){//从照册选择照片后的回调。
			String imgpath= Constants.getRealPathFromURI(data.getData(), basicActivity);
			Util util = new Util(basicActivity);
			mCurrentPhotoFileName=  CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile()+"/"+info.getID()+"_",".jpg");
			util.copyFile(imgpath,mCurrentPhotoFileName);
			try {
				ExifInterface exifInterface;
				exifInterface = new ExifInterface(mCurrentPhotoFileName);
				exifInterface.setAttribute("DateTime", Mydata.mDateFormat.format(new Date()));
				exifInterface.setAttribute("ExposureTime", "100");// 设置曝光时间
				exifInterface.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("Action===>", Thread.currentThread().getId()+"");
			new Thread(updateThread).start();
		}
	}
	// 照片处理完成后的回调
	Handler handler = new Handler() {
		// Runs on the thread that created the Handler. arg1 100 is the value updateThread sends
		// after a successful write.
		public void handleMessage(Message msg) {

			switch (msg.arg1) {

			case 100:
				lvPhotoContainer
				.addView(Utility.getImageView(basicActivity, lvPhotoContainer,
						mCurrentPhotoFileName, this.getClass().getSimpleName(), true,""));
				break;
			default:
				break;

			}
		}
	};
	// 压缩照片的线程
	Runnable updateThread = new Runnable() { 
		@Override
		public void run() {
			System.out.println("压缩路径==="+ mCurrentPhotoFileName);
			File f = new File(mCurrentPhotoFileName);
			if(f.exists()){// 路径存在才往下执行
				try{
				     	int degree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);//旋转角度
						BitmapFactory.Options opts = new BitmapFactory.Options();
						// Temp buffer sized to the file length. inSampleSize 2 halves each
						// dimension, so a 4000x3000 photo decodes at 2000x1500.
						opts.inTempStorage = new byte[(int) f.length()];
						opts.inSampleSize=2;
						Bitmap cbitmap= BitmapFactory.decodeFile(mCurrentPhotoFileName, opts);
						// Applies the degree read from the file before the file is overwritten
						// below.
						Bitmap bitmap =PhotoProcesser.rotaingImageView(degree,cbitmap);
						if(bitmap!= null){
						    // Overwrites the photo file in place with a JPEG at
						    // Constants.PHOTO_COMPRESS_QULIATY. A null bitmap skips both the write
						    // and the thumbnail.
						    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
						    bitmap.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY,bos);
						    bos.flush();
						    bos.close();
						    Message msg = handler.obtainMessage();
						    msg.arg1 = 100;
						    handler.sendMessage(msg);
					}
					
				}catch(Exception ex){
					// Decode or write failures are logged with the path, and no thumbnail is
					// added.
					Log.e("压缩图片出错",""+mCurrentPhotoFileName);
					ex.printStackTrace();
				}
			}

		}
	};

}
