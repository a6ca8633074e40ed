/*
 * Shows a form for writing a reply to an outburst-incident record and sends it to the server. The
 * form is prefilled from a ReplayTufainfo when one is passed in (edit mode) and blank otherwise.
 * The save and upload buttons both go through save, which PUTs the reply as JSON under request
 * index 1. ParserAndProcessData handles that response: it queues each attachment file into the
 * local upload table, keyed by the returned reply code, and then leaves the screen. A photo taken
 * by camera or picked from the gallery is stamped in onActivityResult, then downscaled and
 * recompressed by updateThread, and finally shown as a thumbnail by handler; mCurrentPhotoFileName
 * carries the path through all three steps.
 */
package com.welberel.highway2.app.feature.unable;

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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocationClient;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.bo.FileUploadTable;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing.bo.ReplayTufainfo;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.Utility;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新增或修改回复页面
 * 
 */
@SuppressLint("ValidFragment")
public class ReplyTufaAddOrUpdateFragment extends OBHttpCommFragement {

	private TextView tvOrgan, tvUser, tvTime;
	private EditText etContent;
	private LinearLayout lvPhotoContainer;
	private View save, upload, tackPic;
	/**
	 * True only when the constructor received a non-null info; it picks the title in
	 * onActivityCreated.
	 */
	private boolean updateFlag = false;
	private ReplayTufainfo info;
	/**
	 * Sent as "bookcode" in the reply JSON; stays null when the constructor got null or an empty
	 * string.
	 */
	private String FID;

	private LayoutInflater inflater;
	/**
	 * Path of the photo being processed: written by the picker dialog (camera) or onActivityResult
	 * (gallery), then read by updateThread and handler.
	 */
	private String mCurrentPhotoFileName = null;

	private boolean isTaskReply = false; // 是否是任务回复，true，否则视业务回复
	private boolean isRwdToBack = false; // 是否是待办事项

	/**
	 * Shown once the request is sent and dismissed when any response arrives, before that response
	 * is parsed.
	 */
	private LoadingDialog loaddialog;
	BasicTable bt;

	/**
	 * Every processed photo path is appended here, even when the file turns out to be missing.
	 */
	List<String> pathlist = new ArrayList<String>();

	// 高德
	private AMapLocationClient aMapLocationClient;
	private String address = "";// 地址
	private Double lat = 0.0;
	private Double longi = lat;

	private String toUserid;
	private String JSR;

	/**
	 * A non-null info puts the screen in edit mode; otherwise a fresh ReplayTufainfo is created,
	 * so later calls on info never meet null.
	 */
	public ReplyTufaAddOrUpdateFragment(String FID, ReplayTufainfo info) {
		super(R.layout.task_add_or_update_fragment, null);
		if (FID != null && FID.length() > 0) {
			this.FID = FID;
		}
		if (info != null) {
			this.info = info;
			updateFlag = true;
		} else {
			this.info = new ReplayTufainfo();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(basicActivity);

		init();
	}

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
		// Only index 1 is handled; any other index returns DR_NORMAL_DATA unchanged.
		DataResult result = DataResult.DR_NORMAL_DATA;
		int index = request.getRequestParams().getInt("index");
		// The dialog is closed before parsing, so it also closes when the response turns out to be
		// malformed.
		if (null != loaddialog && loaddialog.isShowing())
			loaddialog.dismiss();
		switch (index) {
		case 1:
			try {
				// ResponseMsg holds a JSON string shaped like
				// {"ret":[{"code":..,"replyCode":..}]}, and only the first element of ret is read;
				// any missing key throws and ends in DR_INVALID_DATA_FRORMAT.
				JSONObject obj = new JSONObject(response.getResponseData().getString("ResponseMsg"));
				Log.i(getRequestTag(), "roadid" + obj.toString());
				JSONArray jsonArray = obj.getJSONArray("ret");
				JSONObject json = (JSONObject) jsonArray.get(0);
				// replyCode is read before code is checked, so an element without replyCode is
				// treated as invalid even when code is "0".
				String code = json.getString("replyCode");
				// On code "0" the dialog is set to state 2 and the screen stays open; any other
				// code takes the branch that stores attachments and leaves.
				if (json.getString("code").equals("0")) {
					loaddialog.setstate(2);
				} else {
					bt = new BasicTable(basicActivity, "T_Local_File_Upload");
					// 保存上传附件信息
					File[] enclosure_pic = info._getUploadFiles();
					// The upload is noticed once when there are attachment files, and the screen
					// is left once either way.
					if (enclosure_pic.length > 0) {
						for (File f : enclosure_pic) {
							FileUploadTable fileupload = new FileUploadTable();
							fileupload.setMsgid(info.getID());
							// For example, organ code "A01" and reply code "77" give
							// Server_Upload_huifu_File + "/A01/77".
							fileupload.setPushURL(ServerInfo.Server_Upload_huifu_File + "/"
									+ this.getUserInfo().getOrganStrucCode() + "/" + code);
							fileupload.setFilePath(f.getAbsolutePath());
							fileupload.setState(0);
							fileupload.setUploadState(1);
							// The table is opened and closed once per file; if opening fails, that
							// file is not recorded and the loop moves on.
							if (bt.open()) {
								try {
									if (bt.insert(fileupload) > -1) {
										Log.e(getRequestTag(), "新增附件列表--" + info.getID() + f.getAbsolutePath());
									}
								} catch (Exception e) {
									e.printStackTrace();
								} finally {
									bt.close();
								}
							}
						}
						noticeUpload();
					}
					back();
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = DataResult.DR_INVALID_DATA_FRORMAT;
			}
			break;
		}
		return result;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(updateFlag ? "修改回复" : "新增回复");
	}

	@Override
	protected void initContent() {
		// The dialog receives the HTTP provider and the same request tag that save uses for its
		// request.
		loaddialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
		loaddialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), this.getRequestTag());

		tvOrgan = (TextView) findViewByID(R.id.tv_organ);
		tvUser = (TextView) findViewByID(R.id.tv_user);
		tvTime = (TextView) findViewByID(R.id.tv_time);
		etContent = (EditText) findViewByID(R.id.et_content);
		lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
		save = findViewByID(R.id.save);
		save.setOnClickListener(clickListener);
		if (isRwdToBack)
			save.setVisibility(View.GONE);
		upload = findViewByID(R.id.upload);
		upload.setOnClickListener(clickListener);
		tackPic = findViewByID(R.id.take_pic);
		tackPic.setOnClickListener(clickListener);

		// The task form layout is reused here: every row except user, time, content and photos is
		// hidden, and the content label is renamed.
		findViewByID(R.id.tr_road).setVisibility(View.GONE);
		findViewByID(R.id.btn_AutoStake).setVisibility(View.GONE);
		findViewByID(R.id.tr_stack).setVisibility(View.GONE);
		findViewByID(R.id.tr_location).setVisibility(View.GONE);
		findViewByID(R.id.tv_title).setVisibility(View.GONE);
		findViewByID(R.id.et_title).setVisibility(View.GONE);
		((TextView) findViewByID(R.id.tv_content_lable)).setText("回复内容");
		findViewByID(R.id.tr_direction).setVisibility(View.GONE);
		findViewByID(R.id.tr_puborg).setVisibility(View.GONE);
		findViewByID(R.id.tr_mtype).setVisibility(View.GONE);
		findViewByID(R.id.tr_optperson).setVisibility(View.GONE);
		findViewByID(R.id.tr_onsperson).setVisibility(View.GONE);
		findViewByID(R.id.tr_starttime).setVisibility(View.GONE);

		findViewByID(R.id.tr_pubUserInfo).setVisibility(View.GONE);
		findViewByID(R.id.layout_btn).setVisibility(View.GONE);
		findViewByID(R.id.layout_Enforce).setVisibility(View.GONE);

		tvOrgan.setVisibility(View.GONE);
		// In add mode these values come from the freshly created ReplayTufainfo.
		tvUser.setText(info.getReplyuserName());
		tvTime.setText(info.getTime());
		etContent.setText(info.getNote());
		if (isTaskReply) {
			init();
		}
		// Existing attachments are shown as thumbnails; getEnclosure must return a list, since a
		// null one fails the for-each loop.
		for (String path : info.getEnclosure()) {
			lvPhotoContainer.addView(
					Utility.getImageView(basicActivity, lvPhotoContainer, path, getClass().getSimpleName(), true, ""));
		}
	}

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

			}
		}

	};

	/**
	 * type 0 comes from the save button and 1 from the upload button; the only difference is the
	 * uploadState stored on info. Only an exactly empty text is rejected, so whitespace-only
	 * content is sent.
	 */
	private void save(int type) {
		if (etContent.getText().toString().equals("")) {
			Toast.makeText(basicActivity, "内容不能为空", Toast.LENGTH_LONG).show();
		} else {
			System.out.println(address + "---" + lat.toString() + "--" + longi.toString());

			info.setNote(etContent.getText().toString());
			info.setUploadState(type);

			getString(type == 0 ? R.string.save_succed : R.string.upload_succed);
			try {
				// The body ends up as
				// {"reply":[{"replyuserID":..,"note":..,"time":..,"bookcode":FID}]}.
				JSONArray jsonarray = new JSONArray();
				JSONObject json = new JSONObject();
				json.put("replyuserID", info.getCreateUserID());
				json.put("note", info.getNote());
				json.put("time", info.getTime());
				json.put("bookcode", FID);
				jsonarray.put(json);

				JSONObject jsonRepay = new JSONObject();
				jsonRepay.put("reply", jsonarray);
				System.out.println(jsonRepay.toString());
				// Index 1 routes the response to the case handled in ParserAndProcessData; the URL
				// ends in the trimmed, URL-encoded user ID.
				sendPUTObHttpRequest(getObHttpCommProvider(this), jsonRepay, 1,
						ServerInfo.get_tufa_reply + GlobalData.getInstance()
						.toURLEncoded(GlobalData.getInstance().getUserInfo().getUserID().trim()),
						this.getRequestTag());

			} catch (Exception e) {
				e.printStackTrace();
			}

			if (null != loaddialog && !loaddialog.isShowing())
				loaddialog.show();
		}
	}

	private void upload() {
		save(1);
	}

	public void showPhtoes() {
		// Choosing the third item ("取消") matches no case and only closes the dialog.
		String[] dialog_str = { "照相", "相册", "取消" };
		new AlertDialog.Builder(basicActivity).setItems(dialog_str, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					// 0：照相
					mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(
							Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + info.getID() + "_", ".jpg");
					takePhoto(mCurrentPhotoFileName);
					break;

				case 1:
					// 1：相册
					takeXiangce();
					break;
				}
			}
		}).create().show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		// This branch runs whatever resultCode is. When no photo was saved, the EXIF step throws
		// an IOException that is only logged, and updateThread then finds no file.
		if (requestCode == REQUEST_CODE_TAKE_PHOTO) {

			try {
				ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
				exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
				exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
				exif.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("Action===>", Thread.currentThread().getId() + "");
			// updateThread runs on the looper that handler was bound to when this fragment was
			// constructed.
			handler.post(updateThread);
		}
		// 从相册选择
		else if (requestCode == REQUEST_CODE_TAKE_XIANGCE) {
			// A null result means nothing was picked and nothing happens. The picked image is
			// copied into the app photo folder, so the later recompression rewrites the copy and
			// not the gallery original.
			if (data != null) {
				String ImageAdd = Constants.getRealPathFromURI(data.getData(), basicActivity);
				new Util(basicActivity);

				mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(
						Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + info.getID() + "_", ".jpg");
				Util.copyFile(ImageAdd, mCurrentPhotoFileName);

				try {
					ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
					exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
					exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
					exif.saveAttributes();
				} catch (IOException e) {
					e.printStackTrace();
				}
				Log.i("Action===>", Thread.currentThread().getId() + "");
				handler.post(updateThread);
			}
		}

	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// 100 is the marker updateThread sends after a successful rewrite; any other message
			// is ignored.
			if (msg.arg1 == 100) {
				lvPhotoContainer.addView(Utility.getImageView(basicActivity, lvPhotoContainer, mCurrentPhotoFileName,
						getClass().getSimpleName(), true, ""));
			}
		}
	};
	Runnable updateThread = new Runnable() {
		public void run() {
			pathlist.add(mCurrentPhotoFileName);
			System.out.println("压缩路径===" + mCurrentPhotoFileName);
			File file = new File(mCurrentPhotoFileName);
			if (file.exists()) {

				try {

					int degree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inTempStorage = new byte[(int) file.length()];
					// A sample size of 2 halves both sides: a 4000x3000 photo decodes as
					// 2000x1500, a quarter of the pixels.
					options.inSampleSize = 2;
					Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoFileName, options);
					// The EXIF rotation is baked into the pixels because the re-encoded bitmap
					// overwrites the original file.
					bitmap = PhotoProcesser.rotaingImageView(degree, bitmap);
					// When decoding or rotating fails, no thumbnail is added and the file is left
					// as it was.
					if (null == bitmap) {
						return;
					}
					BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(file));
					bitmap.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, os);
					os.flush();
					os.close();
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

	private void init() {
	}

	@Override
	public String getRequestTag() {
		// This tag marks the reply request and is also the log tag.
		return "ReplyTufaAddOrUpdateFragment";
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

}
