/*
 * Shows one supervision log record for a task, lets the user edit its text fields and attach
 * photos, then saves the record to the server and uploads the photos. initContent builds a new
 * record from the task and user info when none is passed in, fills the edit fields, and draws the
 * photo grid from the files _getUploadFilesBYID returns for the record ID, or else from the
 * record's stored photo URLs. Submit copies the fields back into the record and posts it as Base64
 * JSON. When the server answers with stateCode 1, a thread uploads each pending file in turn. New
 * photos, whether taken or picked, are named after the record ID, stamped with EXIF data and
 * recompressed, and the handler then rebuilds the grid.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.Fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.feature.main.fragment.HomeFragment;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.bo.JianliRizhi;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RwdDetail;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONObject;

public class CYJLjiluFragment extends OBHttpCommFragement{


	private EditText user_edit;
	private EditText organ_name_edit;
	private EditText date_edit;
	private EditText weather_edit;
	private EditText sgqk_edit;
	private EditText chuliqk_edit;

	private LinearLayout image_container;
	private LoadingDialog loadingDialog;
	/**
	 * Holds the status text uploadFiles shows when a file fails.
	 */
	String mErrorMsg;
	private JianliRizhi jianliRizhi;
	/**
	 * Chooses Action 1 instead of 0 in the save request; it becomes true after a successful save,
	 * so a later submit sends 1.
	 */
	private boolean isUpdate;
	private RwdDetail rwdDetail;

	private Button tijiao_tijiao_btn;

	/**
	 * A null jianliRizhi makes initContent build a new record, which then needs rwdDetail for its
	 * RWDID.
	 */
	public CYJLjiluFragment(RwdDetail rwdDetail,JianliRizhi jianliRizhi,boolean isUpdate) {
		super(R.layout.cy_dcl_rwd_jianli_jilu_recorde, null);
		this.jianliRizhi = jianliRizhi;
		this.isUpdate = isUpdate;
		this.rwdDetail = rwdDetail;
	}

	@Override
	protected void initContent() {
		super.initContent();
		loadingDialog = new LoadingDialog(basicActivity,R.style.MyDialog1,basicActivity);
		// Passing the provider and the request tag lets the dialog cancel HTTP posts made under
		// this fragment's tag.
		loadingDialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(),getRequestTag());
		user_edit = (EditText)findViewByID(R.id.user_edit);
		organ_name_edit = (EditText)findViewByID(R.id.organ_name_edit);
		date_edit = (EditText)findViewByID(R.id.date_edit);
		weather_edit = (EditText)findViewByID(R.id.weather_edit);
		sgqk_edit = (EditText)findViewByID(R.id.sgqk_edit);
		chuliqk_edit = (EditText)findViewByID(R.id.chuliqk_edit);

		image_container = (LinearLayout)findViewByID(R.id.image_container);
		// A new record defaults to the current user and organ, today's date in
		// Constants.zDateFormat and the weather text held in HomeFragment.weatherStr.
		if(jianliRizhi==null) {
			jianliRizhi = new JianliRizhi();
			jianliRizhi.setRWDID(rwdDetail.getRWDID());
			jianliRizhi.setOrganName(getUserInfo().getOrganName());
			jianliRizhi.setOrganID(getUserInfo().getOrganStrucCode());
			jianliRizhi.setRecordUser(getUserInfo().getUserName());
			jianliRizhi.setRecordDate(Constants.zDateFormat.format(new Date()));
			jianliRizhi.setTQ(HomeFragment.weatherStr);
		}
		user_edit.setText(jianliRizhi.getRecordUser());
		organ_name_edit.setText(jianliRizhi.getOrganName());
		date_edit.setText(jianliRizhi.getRecordDate());
		weather_edit.setText(jianliRizhi.getTQ());
		sgqk_edit.setText(jianliRizhi.getSGXMJS());
		chuliqk_edit.setText(jianliRizhi.getCLQKJS());

		tijiao_tijiao_btn = (Button)findViewByID(R.id.tijiao_tijiao_btn);
		tijiao_tijiao_btn.setOnClickListener(clickListener);

		// Submit stays enabled only when the user's org type contains "监理"; otherwise it is
		// disabled and grayed out.
		if(!getUserInfo().getOrgType().contains("监理")) {
			tijiao_tijiao_btn.setEnabled(false);
			tijiao_tijiao_btn.setBackgroundColor(getResources().getColor(R.color.gray));
		}



		// Locally pending files take priority, and the record's stored URLs are used only when
		// there are none.
		Set<String> photos = _getUploadFilesBYID(jianliRizhi.getID());
		Log.e(getRequestTag(),jianliRizhi.getID());
		boolean hasFile = false;
		if(photos!=null&&photos.size()>0) {
			Log.e(getRequestTag(),photos.size()+"--------------");

			hasFile = true;
		}

		if(!hasFile) {
			photos = jianliRizhi.getPhotoURLs();
			if(photos!=null&&photos.size()>0) {
				hasFile = true;
			}
		}
		// Both branches clear the container before redrawing it; the second passes an empty list
		// when neither source has photos.
		if(hasFile) {
			ArrayList<String> list = new ArrayList<>(photos);
			image_container.removeAllViews();
			init9addImageUI(image_container,list,imageClickListener);

		} else {
			ArrayList<String> list = new ArrayList<>();
			image_container.removeAllViews();
			init9addImageUI(image_container,list,imageClickListener);
		}
	}


	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			if(v.getId()==R.id.tijiao_tijiao_btn) {
				jianliRizhi.setSGXMJS(sgqk_edit.getText().toString().trim());
				jianliRizhi.setCLQKJS(chuliqk_edit.getText().toString().trim());
				jianliRizhi.setTQ(weather_edit.getText().toString().trim());
				jianliRizhi.setRecordDate(date_edit.getText().toString().trim());
				// The request names the table, gives the field names from keyNames, sends a
				// one-row array of values and sets Action to 1 for update or 0 otherwise; "NR"
				// marks this as a record save.
				HashMap<String,Object> map = new HashMap<>();
				map.put("table","T_Project_CYRWD_JLRZ_Master");
				map.put("FieldEngName", jianliRizhi.keyNames);
				map.put("FieldValue",new Object[]{jianliRizhi.getObj(jianliRizhi)});
				map.put("Action",isUpdate?1:0);
				updateNetWorkData(map,"NR");
			}
		}
	};


	boolean isOk = false;
	/**
	 * Shows the loading dialog, encodes params as JSON and then Base64, and queues the request
	 * through ApiClient under this fragment; the listeners below handle the answer when it
	 * arrives.
	 */
	private boolean updateNetWorkData(HashMap<String,Object> params,final String actionName){
		if(loadingDialog!=null&&!loadingDialog.isShowing()){
			loadingDialog.show();
		}
		isOk = false;
		String jsonStr = JsonUtils.toBase64(JsonUtils.toJson(params));
		Log.e(getRequestTag(),jsonStr);
		CustomStringRequest jsObjRequest = new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP,jsonStr
				, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				isOk = true;

				Log.e(getRequestTag(),response);
				// Success needs a "stateCode" key whose integer value is 1; a response that is not
				// JSON throws into the catch and is treated as failure.
				boolean isOk = false;
				try {
					JSONObject object = new JSONObject(response);

					if (object.toString().contains("stateCode") && object.optInt("stateCode") == 1)
						isOk = true;
					// After a saved record, later submits count as updates. The pending files go
					// up on a new thread because uploadFiles sends each one synchronously, and the
					// dialog stays open until uploadFiles closes it.
					if (isOk&&"NR".equals(actionName)) {
						isUpdate = true;
						new Thread(new Runnable() {
							@Override
							public void run() {
								Set<String> photos = _getUploadFilesBYID(jianliRizhi.getID());
								uploadFiles(photos);
							}
						}).start();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				if (!isOk) {
					if(loadingDialog!=null&&loadingDialog.isShowing()){
						loadingDialog.dismiss();
					}
					Toast.makeText(basicActivity,"保存失败",Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				isOk = false;
				if(loadingDialog!=null&&loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
				// The Volley error message is shown first, followed by the same save-failed toast
				// on either branch.
				Toast.makeText(basicActivity,""+error.getMessage(),Toast.LENGTH_SHORT).show();
				if("NR".equals(actionName)) {
					Toast.makeText(basicActivity,"保存失败",Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(basicActivity,"保存失败",Toast.LENGTH_SHORT).show();
				}
			}
		});

		ApiClient.getInstance().addRequest(this,jsObjRequest);
		return isOk;
	}

	View.OnClickListener imageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showPhtoes();

		}
	};

	public void showPhtoes() {
		// Index 0 takes a photo and 1 picks from the album; 2 ("取消") matches no case, so the
		// dialog just closes.
		String[] actions = { "照相", "从相册取出", "取消" };
		new AlertDialog.Builder(basicActivity).setItems(actions, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch(which){
					case 0:
						// The path is the photos directory followed by the record ID and an
						// underscore, with a .jpg suffix. It is kept in mCurrentPhotoFileName so
						// onActivityResult can find the file.
						mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" +jianliRizhi.getID()+ "_", ".jpg");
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
	 * Shared by the chooser dialog, onActivityResult and updateThread; it must be set before the
	 * camera or album returns.
	 */
	private String mCurrentPhotoFileName = null;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Stamps the EXIF date and exposure on the file the camera wrote, then posts updateThread
		// to the handler so compression runs on the handler's thread.
		if (requestCode == REQUEST_CODE_TAKE_PHOTO) {//拍照回来
			try {
				ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
				exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
				exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
				exif.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("Action===>", "" + Thread.currentThread().getId());
			handler.post(updateThread);

		} else if (requestCode == REQUEST_CODE_TAKE_XIANGCE && data != null) {

			// The picked image is copied into the app photos directory under a new record-ID name,
			// so later compression and upload act on the copy and leave the album file untouched.
			Uri uri = data.getData();
			String imagePath = Constants.getRealPathFromURI(uri,basicActivity);
			new Util(basicActivity);
			String targetPath = Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + jianliRizhi.getID() +"_";
			mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(targetPath, ".jpg");
			Util.copyFile(imagePath, mCurrentPhotoFileName);
			try {
				ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
				exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
				exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
				exif.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();}
			Log.i("Action===>", "" + Thread.currentThread().getId());
			handler.post(updateThread);
		}
	}


	/**
	 * Decodes the full image (sample size 1), rotates it by its EXIF orientation, and overwrites
	 * the file as JPEG at PHOTO_COMPRESS_QULIATY. It then sends arg1 100 to refresh the grid. A
	 * missing file or a null bitmap ends quietly with no refresh.
	 */
	Runnable updateThread = new Runnable() {
		public void run() {
			File mCurrentPhotoFile;
			System.out.println("压缩路径==="+mCurrentPhotoFileName);
			mCurrentPhotoFile = new File(mCurrentPhotoFileName);
			if (mCurrentPhotoFile.exists()) {
				// 使用压缩图片
				try {
					int orientationDegree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
					BitmapFactory.Options opt = new BitmapFactory.Options();
					// The decode buffer matches the file size, so a 2 MB photo gets a 2 MB temp
					// buffer.
					opt.inTempStorage = new byte[(int) mCurrentPhotoFile.length()]; // 设置inTempStorage
					opt.inSampleSize = 1;
					Bitmap bm = BitmapFactory.decodeFile(mCurrentPhotoFileName, opt);

					bm = PhotoProcesser.rotaingImageView(orientationDegree, bm);

					if (bm == null) {
						return ;
					}
					// 将压缩后一定比例的图片覆盖原拍摄图片

					BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(mCurrentPhotoFile));
					bm.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, bos);
					bos.flush();
					bos.close();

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
	 * Acts only on arg1 100, which updateThread sends after a compressed photo is written, and
	 * rebuilds the grid from the pending files for the record.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (msg.arg1 == 100) {

				Set<String> values = _getUploadFilesBYID(jianliRizhi.getID());
				ArrayList<String> list = new ArrayList<>(values);
				image_container.removeAllViews();
				init9addImageUI(image_container,list,imageClickListener);

			}
		}
	};

	/**
	 * Sends each file synchronously in turn and posts progress text such as "图片上传中:2/5" to
	 * loadChangeHandler. The first failure stops the loop and toasts mErrorMsg. A null or empty
	 * set counts as success, so the dialog closes and the fragment goes back.
	 */
	private boolean uploadFiles(Set<String> FileNames) {
		mErrorMsg = "记录关联文件上传成功！";
		boolean uploadSuccess = true;

		if (FileNames != null && FileNames.size() > 0) {

			int uploadFilesCount = FileNames.size();
			int count = 0;
			uploadSuccess = false;
			for (String s : FileNames) {

			File toBeUploadFile = new File(s);
				count++;
				String msg = "图片上传中:"+count+"/"+uploadFilesCount;
				Message msgText = new Message();
				msgText.obj = msg;
				loadChangeHandler.sendMessage(msgText);
				Log.e("上传文件", toBeUploadFile.getName());
				OBHttpRequest request = new OBHttpRequest();
				request.setLoopBack(false);
				request.setMethodType(OBHttpRequest.HttpMethod.UPLOAD_FILE);
				request.setServerURL(ServerInfo.SERVER_UPLOAD_FILE_SAP);
				String filename = toBeUploadFile.getName();
				// For example, "a_b_c.jpg" splits into three segments and gets the tag "c"; a name
				// with fewer than three segments is sent with no tag.
				String[] seg = filename.split("_");
				// 文件名第三段（去掉扩展名）作为请求标签
				if(seg.length>=3) {
					String tag = seg[2];
					tag = tag.substring(0,tag.indexOf("."));

					Log.e("上传附件照片", filename + "---------" + tag);

				request.setTag(tag);
				}
				Bundle bundle = new Bundle();
				bundle.putString("FileNameToBeUploading", toBeUploadFile.toString());
				request.setRequestParams(bundle);
				OBHttpResponse response = new OBHttpResponse();
				response.setResponseData(new Bundle());
				OBHttpRequestSender sender = new OBHttpRequestSender(null);
				sender.doUploadFile(request, response, false);
				// Result code 0 means the transfer went through, and a server stateCode of 1
				// confirms it. Only then is the local file deleted, so it is not listed or
				// uploaded again.
				if (response.getResultCode() == 0) {// 上传成功
					try {
						String stateStr = response.getResponseData().getString("ResponseMsg");
						if((new JSONObject(stateStr)).getInt("stateCode")==1){
							toBeUploadFile.delete();
							uploadSuccess =  true;
						}else{
							mErrorMsg = "记录关联文件上传失败！";
							uploadSuccess =  false;
						}
					} catch (Exception e) {
						mErrorMsg = "记录关联文件上传失败！";
						e.printStackTrace();
						uploadSuccess =  false;
					}

				} else {// 上传失败
					try {
						mErrorMsg = response.getResponseData().getString("ResponseMsg");
					} catch (Exception e) {
					}
					// When the response carries no message, the text falls back to one that
					// includes the numeric result code.
					if (mErrorMsg == null || mErrorMsg.length() <= 0) {
						mErrorMsg = "数据通信失败！(错误码：" + response.getResultCode() + ")";
					}
					uploadSuccess =  false;
				}
				Log.d("图片上传结果", mErrorMsg);
				if (!uploadSuccess) {
					break;
				}
			}
		}

		if (!uploadSuccess) {
			ShowMyToast(mErrorMsg);
		}else{
			if(loadingDialog.isShowing()){
				loadingDialog.dismiss();
			}
			onBackPressed();
		}
		return uploadSuccess;
	}
	/**
	 * Runs the progress text posted from the upload thread on this handler's thread and shows it
	 * in the loading dialog.
	 */
	Handler loadChangeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String message = msg.obj.toString();
			loadingDialog.setMessege(message);
		}
	};
	@Override
	public String getRequestTag() {
		return "CYJLjiluFragment";
	}

	@Override
	protected OBHttpCommFragement.DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {

		// No request here is parsed through this hook; saves go through Volley listeners and
		// uploads through OBHttpRequestSender directly.
		return null;
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

}
