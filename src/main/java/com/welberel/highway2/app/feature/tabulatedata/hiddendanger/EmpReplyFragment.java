/*
 * Form for writing or editing one reply. It fills its fields from a ReplyEmpInfo, lets the user
 * attach photos from the camera or the gallery, and stores the reply in the local
 * Original_GSGL_dtNote table. A new reply gets its defaults in onCreate, initContent binds the
 * views from info, and save writes the fields back to info and then to the table. onActivityResult
 * stamps EXIF data on each chosen photo and starts updateThread, which shrinks the file in the
 * background; handler then adds the preview. mCurrentPhotoFileName is the shared state that links
 * these steps.
 */
package com.welberel.highway2.app.feature.tabulatedata.hiddendanger;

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
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.ImageLoader;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.Utility;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** 员工新增回复 */
@SuppressLint("ValidFragment")
public class EmpReplyFragment extends BaseFragment {

	/**
	 * A non-null info puts the form in edit mode (updateFlag), so save updates that record instead
	 * of inserting one. fid is used only as the FID of a new reply.
	 */
	public EmpReplyFragment(String fid, ReplyEmpInfo info) {
		super(R.layout.emp_reply_content);
		xh = fid;
		if (info != null) {
			this.info = info;
			updateFlag = true;
		}
        
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A new reply is stamped with the current time in yyyy-MM-dd HH:mm:ss form and with the
		// signed-in user's name and ID. In edit mode, the passed record keeps its own values.
		if (info == null) {
			info = new ReplyEmpInfo();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			info.setCreateDate(df.format(new Date()));
			info.setUserName(getUserInfo().getUserName());
			info.setUserID(getUserInfo().getUserID());
			info.setFID(xh);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(updateFlag ? "修改回复" : "新增回复");
	}

	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}

	@Override
	protected void initContent() {
		userphoto = (ImageView) findViewByID(R.id.userphoto);
		// Loads the user's head image at the ImageView's layout width and height.
		new ImageLoader(basicActivity, userphoto, userphoto.getLayoutParams().width, userphoto.getLayoutParams().height, true)
        .execute(basicActivity.getUserInfo().getHeadImageURL());
		username = (TextView) findViewByID(R.id.username);
		username.setText(basicActivity.getUserInfo().getUserName());
		userorgan = (TextView) findViewByID(R.id.userorgan);
		userorgan.setText(basicActivity.getUserInfo().getOrganName());
		cdate = (EditText) findViewByID(R.id.cdate);
		cdate.setText(info.getCreateDate());
		topic = (EditText) findViewByID(R.id.topic);
		topic.setText(info.getTopic());
		note_content = (EditText) findViewByID(R.id.note_content);
		note_content.setText(info.getNoteContent());
		bz = (EditText) findViewByID(R.id.bz);
		bz.setText(info.getBZ());
		lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
		save = findViewByID(R.id.save);
		save.setOnClickListener(clickListener);
		upload = findViewByID(R.id.upload);
		upload.setOnClickListener(clickListener);
		tackPic = findViewByID(R.id.take_pic);
		tackPic.setOnClickListener(clickListener);
		//显示照片
		for (String phtoto : info.getPhotoURLs()) {
			lvPhotoContainer.addView(Utility.getImageView(basicActivity, lvPhotoContainer, phtoto, 
					getClass().getSimpleName(), true, ""));
		}
	}

	/**
	 * uploadState 0 means save only, and 1 means save and then call noticeUpload. Content is
	 * checked before the title, so only the first empty field is reported and nothing is written.
	 * The note content is stored untrimmed, unlike the title and remark.
	 */
	private void save(int uploadState) {
		if (TextUtils.isEmpty(note_content.getText().toString().trim())) {
			Toast.makeText(basicActivity, "内容不能为空", Toast.LENGTH_LONG).show();
			return;
		}
		if (TextUtils.isEmpty(topic.getText().toString().trim())) {
			Toast.makeText(basicActivity, "标题不能为空", Toast.LENGTH_LONG).show();
			return;
		}
		info.setBZ(bz.getText().toString().trim());
		info.setTopic(topic.getText().toString().trim());
		info.setNoteContent(note_content.getText().toString());
		info.setUploadState(uploadState);
		BasicTable table = new BasicTable(basicActivity, "Original_GSGL_dtNote");
		boolean success = false;
		String msg = uploadState == 0 ? getString(R.string.save_succed) : getString(R.string.upload_succed);
		if (table.open()) {
			try {
				// Edit mode updates the row; a new reply counts as saved when insert does not
				// return -1. The finally block closes the table even if update or insert throws.
				if (updateFlag)
					success = table.update(info);
				else
					success = table.insert(info) != -1;
			}
			finally {
				if (!success)
					msg = getString(R.string.save_failed);
				table.close();
			}
		}
		else
			msg = getString(R.string.save_failed);
		Toast.makeText(basicActivity, msg, Toast.LENGTH_LONG).show();
		// Only a successful write leaves the form. On failure, the user stays on it with the
		// entered data still in place.
		if (success) {
			//通知服务器上传数据
			if (uploadState == 1) {
				noticeUpload();
			}
			back();
		}
	}
	
	/** 保存并上传 */
	private void upload() {
		save(1);
	}
	
	/**
	 * Item 0 opens the camera and item 1 the gallery. Item 2 matches no case, so it only closes
	 * the dialog.
	 */
	public void showPhtoes() {
        String[] items = {"照相", "相册", "取消"};
        new AlertDialog.Builder(basicActivity).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // The file name is built from the photos folder, the record's ID and an
                        // underscore, with a .jpg suffix. It is kept in mCurrentPhotoFileName for
                        // onActivityResult to use.
                        mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + info.getID() + "_", ".jpg");
                        takePhoto(mCurrentPhotoFileName);
                        break;
                    case 1:
                        takeXiangce();
                        break;
                }
            }
        }).create().show();
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only requestCode is compared; resultCode is not read. The EXIF date is set to now and
		// the exposure time to "100". An IOException here is only logged, and compression still
		// starts.
		if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
			try {
				ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
				exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
				exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
				exif.saveAttributes();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
			//压缩图片
			Log.i("Action===>", "" + Thread.currentThread().getId());
			new Thread(updateThread).start();
		}
		else if (requestCode == REQUEST_CODE_TAKE_XIANGCE) {
			// A gallery pick is first copied to a new file in the photos folder, so the EXIF
			// stamping and compression below change the copy and not the picked image.
			if (data != null) {
				String sourcePath = Constants.getRealPathFromURI(data.getData(), basicActivity);
				new Util(basicActivity);
				//复制文件并改名
				mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + info.getID() + "_", ".jpg");
				Util.copyFile(sourcePath, mCurrentPhotoFileName);
				try {
					ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
					exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
					exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
					exif.saveAttributes();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
				//压缩图片
				Log.i("Action===>", "" + Thread.currentThread().getId());
				new Thread(updateThread).start();
			}
		}
	}
	/**
	 * Created with the no-argument constructor, so it runs messages on the Looper of the thread
	 * that builds this fragment. An arg1 of 100 from updateThread means the compressed file is
	 * ready, and its preview is appended.
	 */
	Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 100) {
                //显示
            	ImageView ll = Utility.getImageView(basicActivity, lvPhotoContainer, mCurrentPhotoFileName
        				, getClass().getSimpleName(), true, "");
        		lvPhotoContainer.addView(ll);
            }
        }

    };
    
    /**
     * Runs off the UI thread. It decodes the file with inSampleSize 2, which halves each side (a
     * 4000x3000 photo becomes 2000x1500), rotates it by the degree read from the file, and
     * overwrites the same file as JPEG at PHOTO_COMPRESS_QULIATY. A missing file or a null bitmap
     * ends without a message, so no preview is added.
     */
    Runnable updateThread = new Runnable() {

        @Override
        public void run() {
            System.out.println("压缩路径===" + mCurrentPhotoFileName);
            File file = new File(mCurrentPhotoFileName);

            if (file.exists()) {
                try {
                	int degree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
                	
                	BitmapFactory.Options options = new BitmapFactory.Options();
                	options.inTempStorage = new byte[(int) file.length()];
                	options.inSampleSize = 2;
                    Bitmap bit = PhotoProcesser.rotaingImageView(degree, BitmapFactory.decodeFile(mCurrentPhotoFileName, options));
                    if (bit == null) {
                        return;
                    }
                    
                    BufferedOutputStream bos = new BufferedOutputStream(
                            new FileOutputStream(file));
                    bit.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, bos);
                    bos.flush();
                    bos.close();
                    Message msg = handler.obtainMessage();
                    msg.arg1 = 100;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    Log.e("压缩图片出错", mCurrentPhotoFileName + "");
                    e.printStackTrace();
                }
            }
        }
    };
	/**
	 * Set when a photo is chosen and read later by onActivityResult, updateThread and handler at
	 * the moment each one runs. It must therefore stay unchanged until handler has added that
	 * photo's preview.
	 */
	private String mCurrentPhotoFileName = null;
	private ReplyEmpInfo info = null;
	private EditText cdate;
	private EditText topic;
	private EditText note_content;
	private EditText bz;
	private String xh;
	private boolean updateFlag;
	private ImageView userphoto;
	private TextView username;
	private TextView userorgan;
	private LinearLayout lvPhotoContainer;
	private View save;
	private View upload;
	private View tackPic;
	
	/**
	 * One listener serves the save, upload and take-picture buttons, picked by view ID. Save
	 * passes uploadState 0, and upload passes 1 through upload().
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.save:
				save(0);
				break;
			case R.id.upload:
				upload();
				break;
			case R.id.take_pic:
				showPhtoes();
				break;
			default:
				break;
			}
		}
	};
}
