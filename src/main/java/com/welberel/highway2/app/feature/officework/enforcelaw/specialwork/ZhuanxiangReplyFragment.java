/*
 * Lets a user write a text reply to one special-work item, attach photos, and submit it. The
 * title-bar button calls upload(), which PUTs a JSON "reply" array tagged with request index 0.
 * ParserAndProcessData routes that index to initUploadResultRequest. On server code "1", it queues
 * each attached file in the local upload table under the returned reply code, then calls
 * noticeUpload and back(). Camera or gallery images are written under the fragment's Id prefix,
 * EXIF-stamped, re-encoded by updateThread, and shown again via the handler. The same Id is also
 * the key passed to _getUploadFilesBYID when the files are gathered.
 */
package com.welberel.highway2.app.feature.officework.enforcelaw.specialwork;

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
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.bo.FileUploadTable;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专项工作的回复
 */
public class ZhuanxiangReplyFragment extends OBHttpCommFragement {

	private BasicTable basicTable;
	private Oa_specialwork_book oa_info;

	private EditText et_content;

	private LinearLayout image_container;
	/**
	 * Path of the most recent camera or gallery image. It is set before the image is written and
	 * read later by onActivityResult and updateThread. It is null until the first pick.
	 */
	private String mCurrentPhotoFileName = null;
	/**
	 * Reply code the server assigns. It is set on success and cleared to "" on a non-"1" code. It
	 * becomes each queued file's msgid and part of its upload URL.
	 */
	private String returnID;
	/** 唯一标识 **/
	private String Id = "{" + UUID.randomUUID().toString() + "}";

	public ZhuanxiangReplyFragment(Oa_specialwork_book oa_info) {
		super(R.layout.tl_zhuanxiang_reply, null);
		this.oa_info = oa_info;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("回复");
		setMenuButtonIconDrawable(null);
		setMenuButtonText("提交 ");
		setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {

			@Override
			public void onclick() {
				upload();
			}
		});
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

	@Override
	protected void initContent() {
		super.initContent();
		basicTable = new BasicTable(basicActivity, null);
		et_content = (EditText) findViewByID(R.id.et_content);
		image_container = (LinearLayout) findViewByID(R.id.image_container);

		// An empty list makes the strip show only the add control at first.
		ArrayList<String> uris = new ArrayList<String>();
		/** 显示界面 加号以及以后的照片 **/
		image_container.removeAllViews();
		init9addImageUI(image_container, uris, imageClickListener);

	}

	View.OnClickListener imageClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			showPhtoes();
		}
	};

	private void upload() {

		// Text that is empty after trimming stops submission before any request is built.
		if ("".equals(et_content.getText().toString().trim())) {
			ShowMyToast("请填写回复内容！");
			return;
		}

		try {
			JSONObject params = new JSONObject();
			JSONArray reply = new JSONArray();
			JSONObject item = new JSONObject();
			// The book's return ID goes both in the body as bookcode and in the URL path.
			item.put("bookcode", oa_info.getReturnID());
			item.put("replyuserid", getUserInfo().getUserID());
			item.put("note", et_content.getText().toString().trim());
			item.put("time", Constants.zDateFormat.format(new Date()));
			reply.put(item);
			params.put("reply", reply);

			if (!loaddialog1.isShowing()) {
				loaddialog1.show();
			}
			// Index 0 is the value ParserAndProcessData switches on. The URL is the reply base,
			// then the encoded user ID, "/", and the encoded book ID.
			sendPUTObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), params, 0, ServerInfo.Server_specialWork_qingdan_reply_list
					+ GlobalData.getInstance().toURLEncoded(getUserInfo().getUserID()) + "/" + GlobalData.getInstance().toURLEncoded(oa_info.getReturnID()), getRequestTag());
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
		DataResult result = DataResult.DR_NORMAL_DATA;
		// Responses with any other index pass through as DR_NORMAL_DATA.
		int index = request.getRequestParams().getInt("index");
		Log.e(getRequestTag(), "ParserAndProcessData" + index + request.getTag());
		switch (index) {
		case 0:
			if (loaddialog1.isShowing()) {
				loaddialog1.dismiss();
			}
			result = initUploadResultRequest(request, response);
			break;
		}
		return result;
	}

	private DataResult initUploadResultRequest(OBHttpRequest request, OBHttpResponse response) {
		DataResult result = DataResult.DR_NORMAL_DATA;

		try {
			String responseMsg = response.getResponseData().getString("ResponseMsg");
			JSONObject jsonBean = new JSONObject(responseMsg);
			System.out.println(responseMsg);
			JSONArray items = jsonBean.getJSONArray("ret");
			if (items == null) {
				result = DataResult.DR_EMPTY_DATA_RECORD;
			}
			// Only the first "ret" element is read. An empty array returns DR_NORMAL_DATA and the
			// screen stays open.
			if (items.length() > 0) {
				JSONObject item = items.getJSONObject(0);
				String ret_code = item.getString("code");
				// The code is compared after trimming, so " 1 " also counts as success. Any other
				// code shows the server's "msg" and keeps the screen open for another try.
				if (ret_code.trim().equals("1")) {
					returnID = item.getString("replycode");
					Log.e(getRequestTag(), "returnID" + returnID);

					// 上传附件

					Set<String> files = _getUploadFilesBYID(Id);
					if (files.size() > 0) {
						// basicTable is shared, so its table name is set once before the insert
						// loop.
						basicTable.setTableName("T_Local_File_Upload");
						Iterator<String> it = files.iterator();
						while (it.hasNext()) {
							String s_path = it.next();
							FileUploadTable fileBean = new FileUploadTable();
							fileBean.setMsgid(returnID);
							fileBean.setPushURL(ServerInfo.Server_Upload_specialWork_reply_File
									+ GlobalData.getInstance().toURLEncoded(getUserInfo().getUserID())
									+ "/"
									+ GlobalData.getInstance().toURLEncoded(returnID));
							fileBean.setFilePath(s_path);
							fileBean.setState(0);
							fileBean.setUploadState(1);
							// The table is opened and closed for each file. If open fails, that
							// file is skipped. An insert exception is logged and the loop moves on
							// to the next file.
							if (basicTable.open()) {
								try {
									long insertResultID = basicTable.insert(fileBean);
									if (insertResultID > -1) {
										Log.e(getRequestTag(), "新增附件列表--" + Id + s_path);
									}
								} catch (Exception e) {
									e.printStackTrace();
								} finally {
									basicTable.close();
								}
							}
						}
						// Called once, only after every row has been queued, then the screen
						// closes.
						noticeUpload();
						back();
					} else {
						// 没有附件的话，直接退出
						back();
					}



				} else {
					returnID = "";
					ShowMyToast(item.getString("msg"));
				}

			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return result;
	}

	/**
	 * 图片处理，文件处理
	 */
	public void showPhtoes() {
		// The dialog item position maps to the action: 0 camera, 1 gallery, 2 cancel.
		String[] menu = { "照相", "相册", "取消" };
		AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity);
		builder.setItems(menu, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				// 照相
				case 0:
					// The target name is built from the photos directory, the Id prefix plus "_",
					// and ".jpg", so it is tied to this reply.
					mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + Id + "_", ".jpg");
					takePhoto(mCurrentPhotoFileName);
					break;
				// 相册
				case 1:
					takeXiangce();
					break;
				case 2:
					break;
				}// switch
			}// onClick
		});// setItems
		builder.create().show();

	}
	/**
	 * 拍摄照片或文件选择完成后返回
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
			try {
				// Writes the current time as EXIF DateTime and "100" as exposure time. An
				// IOException is only logged, and compression still runs.
				final ExifInterface ei = new ExifInterface(mCurrentPhotoFileName);
				String data_str = Mydata.mDateFormat.format(new Date());
				ei.setAttribute(ExifInterface.TAG_DATETIME, data_str);
				ei.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
				ei.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("Action===>", "" + Thread.currentThread().getId());
			// Posts compression to the handler's thread. The UI refresh follows only when
			// updateThread sends message 100.
			handler.post(updateThread);
		} else if (requestCode == REQUEST_CODE_TAKE_XIANGCE) {
			// A cancelled gallery pick returns null data and changes nothing.
			if (data != null) {
				String path = Constants.getRealPathFromURI(data.getData(), basicActivity);
				Util util = new Util(basicActivity);
				mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + Id + "_", ".jpg");
				// The chosen image is copied into the photos directory under the Id prefix, so
				// later steps work on the copy and not the gallery file.
				util.copyFile(path, mCurrentPhotoFileName);
				try {
					final ExifInterface ei = new ExifInterface(mCurrentPhotoFileName);
					String data_str = Mydata.mDateFormat.format(new Date());
					ei.setAttribute(ExifInterface.TAG_DATETIME, data_str);
					ei.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
					ei.saveAttributes();
				} catch (IOException e) {
					e.printStackTrace();
				}
				Log.i("Action===>", "" + Thread.currentThread().getId());
				handler.post(updateThread);
			}
		}
	}

	/** 更新UI的handler **/
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only arg1 100, sent by updateThread after a successful re-encode, triggers a
			// refresh.
			switch (msg.arg1) {
			case 100: {
				Set<String> files = _getUploadFilesBYID(Id);
				// Rebuilds the whole strip from every file currently known for Id, not just the
				// new one.
				ArrayList<String> uris = new ArrayList<String>(files);
				/** 显示界面 加号以及以后的照片 **/
				image_container.removeAllViews();
				init9addImageUI(image_container, uris, imageClickListener);
			}
				break;
			}
		}
	};

	/**
	 * 照片压缩线程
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
					// The decode scratch buffer is sized to the file's byte length. inSampleSize 1
					// decodes at full resolution.
					options.inTempStorage = new byte[(int) file.length()];
					options.inSampleSize = 1;
					// Rotates by the EXIF orientation, then overwrites the same file with a JPEG
					// at the configured quality, so the rotation is stored in the pixels.
					Bitmap bitmap = PhotoProcesser.rotaingImageView(degree, BitmapFactory.decodeFile(mCurrentPhotoFileName, options));
					// A failed decode returns early with no refresh message, so the strip is not
					// updated.
					if (bitmap == null) {
						return;
					}
					BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
					bitmap.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, bos);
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

	@Override
	public String getRequestTag() {
		return "ZhuanxiangReplyFragment";
	}


}
