/*
 * Reply screen for an emergency-event record: the user writes a note, attaches photos and gets a
 * road-and-stake position, then submits it to the server with PUT requests. Location fixes come
 * from an AMapLocationClient, are pushed out as a broadcast and turned into a milestone lookup
 * whose response fills the position field and rInfo. Submitting always sends the reply, and also
 * sends a close request when stateStr is "关闭". ParserAndProcessData routes each response by the
 * request's "index" parameter (0 lookup, 1 reply, 2 close). Photos are rotated, downscaled and
 * re-saved in place before the thumbnail strip is rebuilt.
 */
package com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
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
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.log.bo.T_Log_Main;
import com.welberel.highway2.app.feature.common.map.bo.AddTcpMsg;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.feature.tool.QuickConstructorFragment;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.ReplyConstructInfo;
import com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing.bo.Tufainfo;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.gps.PositionUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TufaReplyaddorupdateFragment extends OBHttpCommFragement {

	private EditText content_edit, my_locate_edit;
	private Button re_locate;
	private LinearLayout lvPhotoContainer;
	BasicTable bt;
	private View upload;
	private AMapLocationClient aMapLocationClient;// 定位
    private String mCurrentPhotoFileName = null;
	private boolean isUpdate = false;
	private ReplyConstructInfo rInfo;
	private View save;
	private View tackPic;
	/**
	 * Event being replied to; save() and the close log read its thing ID, road, stake and level,
	 * so it must be non-null by then.
	 */
	private Tufainfo minfo;

	/**
	 * Single-element arrays built from the last milestone response; the road one holds an empty
	 * string when only a "Place" answer arrived.
	 */
	JSONArray jArrayRoad = null;
	JSONArray jArraycity = null;
    private Location mLocation = null;
    private String address = "";
    /**
     * Once true, further location fixes neither broadcast the position nor ask for a new milestone
     * lookup; the re-locate button clears it.
     */
    private boolean IsSetLocation = false;
    private LoadingDialog loaddialog;
	private Button maintian_btn,goout_btn,in_btn;
	/**
	 * Event state passed by the caller; only the value "关闭" changes behaviour, in save() and in
	 * the reply response handling.
	 */
	private String stateStr = "进行中";
	private LinearLayout state_lin;//结束事件描述屏蔽下方状态条
	public void setCloseType(boolean isClose) {
		this.isClose = isClose;
	}
	private boolean isClose = false;
	/**
	 * rInfo is kept only when isupdate is true, so a new reply always starts from a fresh record
	 * built in initContent. An empty state string keeps the default "进行中".
	 */
	public TufaReplyaddorupdateFragment(Tufainfo minfo,
										ReplyConstructInfo rInfo, boolean isupdate, String state,
										Bundle initArgs) {
		super(R.layout.maintian_reply_fragment, initArgs);
		if (minfo != null) {
			this.minfo = minfo;
            try {
                Log.e("Tufainfo",minfo.toHttpJson().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
		if (isupdate) {
			this.rInfo = rInfo;
		}
		if(!"".equals(state)){
			Log.e(getRequestTag(),state);
			stateStr = state;
		}

	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		// Title depends on isClose, so setCloseType must be called before the fragment reaches
		// this point.
		setTitle(isClose == true ? "回复" : "结束事件描述");
		setMenuButtonIconDrawable(null);
		this.setMenuButtonText("提交");
		// The title-bar menu button is the visible submit path: it calls save(1), which marks the
		// reply as uploaded and sends the requests.
		this.setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
			@Override
			public void onclick() {
				save(1);
			}
		});
	}

	@Override
	protected void initContent() {
		super.initContent();
		// The loading dialog is tied to this fragment's provider and request tag so cancelling it
		// can cancel the pending HTTP call; every response dismisses it first.
		loaddialog = new LoadingDialog(basicActivity, R.style.MyDialog1,basicActivity);
		loaddialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(),getRequestTag());
		state_lin = (LinearLayout) findViewByID(R.id.state_lin);
		state_lin.setVisibility(View.GONE);//结束事件描述屏蔽下方状态条
		my_locate_edit = (EditText) findViewByID(R.id.my_locate_edit);
		content_edit = (EditText) findViewByID(R.id.content_edit);
		re_locate = (Button) findViewByID(R.id.re_locate);
		re_locate.setOnClickListener(clickListener);
		lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
		save = findViewByID(R.id.save);
		save.setOnClickListener(clickListener);
		save.setVisibility(View.GONE);
		upload = findViewByID(R.id.upload);
		upload.setOnClickListener(clickListener);
		tackPic = findViewByID(R.id.take_pic);
		tackPic.setOnClickListener(clickListener);
        // 启动定位
        initlatlng();
		// A new reply is filled from the logged-in user and the current time, and linked to the
		// event through FID; an update keeps the record passed in.
		if (rInfo == null) {
			rInfo = new ReplyConstructInfo();
			rInfo.setUserID(getUserInfo().getUserID());
			rInfo.setUserName(getUserInfo().getUserName());
			rInfo.setOrganID(getUserInfo().getOrganStrucCode());
			rInfo.setOrganName(getUserInfo().getOrganName());

			rInfo.setRecordDate(Constants.zDateFormat.format(new Date()));
			if (minfo != null) {
				rInfo.setFID(minfo.getThingID());
			}

		}
		findViewByID(R.id.layout_menu_bottom).setVisibility(View.GONE);
		// The photo strip always starts empty here; thumbnails appear only after a photo is
		// compressed and the handler reloads them by rInfo's ID.
		ArrayList<String> files = new ArrayList<String>();
		lvPhotoContainer.removeAllViews();
		init9addImageUI(lvPhotoContainer, files, imageClickListener);
	}
	View.OnClickListener imageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showPhtoes();
		}
	};

	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * builds the fragment. arg1 100 is the compression-finished signal and rebuilds the strip from
	 * the files registered for rInfo's ID.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.arg1 == 100) {
				Set<String> _uploadfiles = _getUploadFilesBYID(rInfo.getID());
				ArrayList<String> files = new ArrayList<String>(_uploadfiles);
				lvPhotoContainer.removeAllViews();
				init9addImageUI(lvPhotoContainer, files, imageClickListener);
			}
		};
	};

	/***
	 * 照片旋转压缩
	 */
	Runnable updateThread = new Runnable() {
		@Override
		public void run() {
			System.out.println("压缩路径===" + mCurrentPhotoFileName);
			File f = new File(mCurrentPhotoFileName);
			if (f.exists()) {
				try {
					int degree = PhotoProcesser
							.readPictureDegree(mCurrentPhotoFileName);
					BitmapFactory.Options opts = new BitmapFactory.Options();
					// Scratch buffer for the decoder sized to the file length, for example about
					// 3,000,000 bytes for a 3 MB photo.
					opts.inTempStorage = new byte[(int) (f.length())];
					opts.inSampleSize = 2;
					Bitmap bitmap = BitmapFactory.decodeFile(
							mCurrentPhotoFileName, opts);
					bitmap = PhotoProcesser.rotaingImageView(degree, bitmap);
					if (bitmap == null) {
						return;
					}
					BufferedOutputStream bos = new BufferedOutputStream(
							new FileOutputStream(f));
					bitmap.compress(Bitmap.CompressFormat.JPEG,
							Constants.PHOTO_COMPRESS_QULIATY, bos);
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
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		DataResult result = DataResult.DR_NORMAL_DATA;
		// Each request stores its kind in the "index" parameter: 0 milestone lookup, 1 reply, 2
		// close; other values leave the result as normal data.
		int index = request.getRequestParams().getInt("index");
		if(loaddialog!=null){
			if(loaddialog.isShowing()){
				loaddialog.dismiss();
			}
		}
		
		switch (index) {
			case 0:
				result = initMyLocation(request, response);// 获取当前里程号
				break;
			case 1:
				try {
					JSONObject res = new JSONObject(response.getResponseData().getString("ResponseMsg"));
					Log.i(getRequestTag(),"closeresult"+res.toString());
					// Only the first element of "ret" is read; its "replycode" becomes part of
					// each attachment's upload URL.
					JSONArray jsonretArray = res.getJSONArray("ret");
					JSONObject element = (JSONObject) jsonretArray.get(0);
					String replaycode = element.getString("replycode");
					String code = element.getString("code");
					if (code.equals("0")) {

						loaddialog.setstate(2);

					}else{
						// For any code other than "0", every attached file is queued in the local
						// upload table with state 0 and upload state 1, and the table is opened
						// and closed once per file. noticeUpload runs only when at least one file
						// exists.
						bt = new BasicTable(basicActivity,
								"T_Local_File_Upload");
						File[] uploadfiles = rInfo._getUploadFiles();
						if(uploadfiles.length>0){
							for (File f : uploadfiles) {
								FileUploadTable filetable = new FileUploadTable();
								filetable.setMsgid(rInfo.getID());
								filetable.setPushURL(ServerInfo.Server_Upload_huifu_File+ "/" + getUserInfo().getOrganStrucCode() + "/" + replaycode );
								filetable.setFilePath(f.getAbsolutePath());
								filetable.setState(0);
								filetable.setUploadState(1);
								if (bt.open()) {
									try {
										long rowId = bt.insert(filetable);
										if (rowId > -1) {
											Log.e(getRequestTag(), "新增附件列表--"
													+ rInfo.getID()+ f.getAbsolutePath() );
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
					}
					// When closing, this branch shows nothing and stays on the screen, leaving the
					// toast and navigation to the close response handled under index 2.
					if(stateStr.equals("关闭")){

					}else{
						Toast.makeText(basicActivity,element.getString("msg"),Toast.LENGTH_SHORT).show();
						back();
					}
				} catch (Exception e) {
					e.printStackTrace();
					result = DataResult.DR_INVALID_DATA_FRORMAT;
				}
				break;
			case 2:
				try {
					JSONObject res = new JSONObject(response.getResponseData().getString("ResponseMsg"));
					Log.i(getRequestTag(),"roadid"+res.toString());
					JSONArray jsonarray = res.getJSONArray("ret");
					JSONObject element = (JSONObject) jsonarray.get(0);

					element.getString("code");
					if(element.getString("code").equals("0")){
						ShowMyToast(element.getString("msg"));
						back();
					}else{
						// Builds the close log line; the level string is an index into the
						// tufa_level array and direction "0" picks the first label. The main log
						// row is saved first because the child entry and uploadalllog both use its
						// ID.
						String[] leveldiscrib = getResources().getStringArray(R.array.tufa_level);
						T_Log_Main rowMain = new T_Log_Main();
						this.saveLogmain(null, "突发事件登记",
								"突发事件登记", rowMain.getId());
						String time = Constants.zDateFormat.format(new Date());
						// Example: level "1" selects the second tufa_level entry, and the stake
						// float goes through Converter.FloatToMilestoneNo before it is inserted.
						String logText = time+"，"+this.getUserInfo().getUserName()+"对"+minfo.getCreateDate()+"发生在"+minfo.getRoadName()+""
								+(minfo.getDeriction().equals("0")?"下行方向":"上行方向")+""+Converter.FloatToMilestoneNo(minfo.getStake().floatValue())+"处"
								+leveldiscrib[Integer.parseInt(minfo.getLevel())]+"程度的突发事件进行了关闭，关闭情况为："+content_edit.getText().toString();
						this.saveLogchild(QuickConstructorFragment.mMilestoneInfo,"突发事件关闭",time, rowMain.getId(),
								"",logText);
						uploadalllog(rowMain.getId());
						ShowMyToast("事件已关闭");
						System.out.println("关闭成功");
						back();
					}
				} catch (Exception e) {
					e.printStackTrace();
					result = DataResult.DR_INVALID_DATA_FRORMAT;
				}
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * Fills the position field from the lookup reply. A "Road" object sets road ID, name,
	 * direction and start stake on rInfo and in GlobalData; otherwise a "Place" object supplies
	 * only a formatted address.
	 */
	private DataResult initMyLocation(OBHttpRequest request,
			OBHttpResponse response) {
		DataResult result = DataResult.DR_NORMAL_DATA;
		try {

			String responseMsg = response.getResponseData().getString("ResponseMsg");
			JSONObject responseJson = new JSONObject(responseMsg);

			String roadid = "";
			String strRoad = "Road";
			String responseText = responseJson.toString();
			// The test searches the whole serialized JSON for the text, not the key list. If the
			// text appears but the key does not, getJSONObject throws and the catch returns
			// DR_INVALID_DATA_FRORMAT.
			if (responseText.indexOf(strRoad) > -1) {
				JSONObject jsonroad = responseJson.getJSONObject("Road");
				String stake = jsonroad.getString("Stake");
				String RoadDirection = jsonroad.getString("RoadDirection");
				String RoadName= jsonroad.getString("RoadName");
				roadid = jsonroad.getString("Roadid");
				my_locate_edit.setText(RoadName + " "
						+ stake + " " + RoadDirection);
				rInfo.setRoadID(roadid);
				rInfo.setRoadName(RoadName);
				rInfo.setDirection(RoadDirection);
				rInfo.setStartLocation(stake);
				GlobalData.getInstance().setNowAddress(RoadName + " " + stake + " " + RoadDirection,RoadName);
			} else {
				String Place = "Place";
				if (responseJson.toString().indexOf(Place) > -1) {
					JSONObject jsonPlace = responseJson.getJSONObject("Place");
					String address = jsonPlace.getString("formatted_address");
					my_locate_edit.setText(address);
				}
			}
			// A parsed answer ends locating: the flag stops further pushes and the client is
			// stopped and released, so a new fix needs initlatlng again.
			IsSetLocation=true;
			if (aMapLocationClient != null) {
				aMapLocationClient.stopLocation();
				aMapLocationClient.onDestroy();
				aMapLocationClient = null;
			}
			String city = "";
			if (responseJson.toString().indexOf("Place") > -1) {

				city = responseJson.getJSONObject("Place")
						.getJSONObject("addressComponent").get("city")
						.toString();

				// replace removes every "市" in the city name, not only a trailing one.
				city = city.replace("市", "");
			}
			jArrayRoad = new JSONArray();
			jArrayRoad.put(roadid);
			jArraycity = new JSONArray();
			jArraycity.put(city);

		} catch (Exception e) {
			e.printStackTrace();
			result = DataResult.DR_INVALID_DATA_FRORMAT;
		}
		return result;
	}

    /**
     * Creates a fresh client with a 1000 ms interval each time it is called; the re-locate button
     * calls it after clearing IsSetLocation.
     */
    private void initlatlng() {
        Log.e(getRequestTag(), "定位");
        aMapLocationClient = this.getAMapLocationClient(locationListener,
                1000);
        aMapLocationClient.setLocationListener(locationListener);
        aMapLocationClient.startLocation();
    }

    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // The fix is converted with PositionUtil.gcj_To_Gps84, and only results with positive
            // latitude and longitude are used, so fixes that come back with zero coordinates are
            // ignored. The converted values overwrite the AMapLocation object that is stored in
            // mLocation.
            Gps loc = PositionUtil.gcj_To_Gps84(aMapLocation.getLatitude(),
                    aMapLocation.getLongitude());
            if (loc.getWgLat() > 0 && loc.getWgLon() > 0) {
                Log.e(getRequestTag(), "onLocationChanged"
                        + aMapLocation.getCity());
                mLocation = aMapLocation;
                mLocation.setLatitude(loc.getWgLat());
                mLocation.setLongitude(loc.getWgLon());
                address = aMapLocation.getAddress();

                GlobalData.getInstance().setNowLatLong(
                        mLocation.getLatitude() + "",
                        mLocation.getLongitude() + "",
                        Constants.lookDateFormat.format(new Date()));
                try {
                    // Until a milestone answer arrives, every accepted fix broadcasts an action
                    // "3" position message to the "InputService.SENDMSG" receiver and starts a new
                    // lookup under index 0.
                    if (IsSetLocation == false) {

                        AddTcpMsg msg = new AddTcpMsg();
                        msg.setAction("3");
                        msg.setUserID(GlobalData.getInstance().getUserInfo()
                                .getUserID());
                        msg.setJD(mLocation.getLongitude());
                        msg.setWD(mLocation.getLatitude());
                        byte[] tcpmsg = msg.toJson().toString().getBytes();

                        Intent iservice = new Intent("InputService.SENDMSG");
                        Bundle ibudle = new Bundle();
                        ibudle.putByteArray("msg", tcpmsg);
                        iservice.putExtras(ibudle);
                        basicActivity.sendBroadcast(iservice);

                        initialMilestoneInfo(mLocation, (OBHttpCommProvider) getOBHttpCommProvider(),
                                0, aMapLocationClient);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
    };
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.re_locate:
                    IsSetLocation = false;
                    initlatlng();
                    break;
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
	@Override
	public String getRequestTag() {
		return "MaintianReplyFragment";
	}

	/**
	 * state 0 stores the reply as saved and 1 as uploaded; either way both requests below are sent
	 * without waiting for each other. A JSON or request failure is only printed, so the user gets
	 * no message.
	 */
	private void save(int state) {
		rInfo.setNR(content_edit.getText().toString());
		rInfo.setUploadState(state);
		BasicTable btmiantain = new BasicTable(basicActivity,
				"T_Project_MaintainInfo_Reply");
		Boolean isnowtable = false;
		String toastStr = "";
		if (state == 0) {
			toastStr = getString(R.string.save_succed);
		} else {
			toastStr = getString(R.string.upload_succed);
		}
		// The close request (index 2) is added only for state "关闭"; its URL ends with the trimmed,
		// URL-encoded user ID, the same suffix as the reply URL.
		if(stateStr.equals("关闭")){
			JSONObject closeItem = null;
			JSONArray jArray = null;
			try {
				jArray = new JSONArray();
				closeItem = new JSONObject();
				closeItem.put("closeuserid",getUserInfo().getUserID());
				closeItem.put("time", Constants.zDateFormat.format(new Date()));
				closeItem.put("bookcode", minfo.getThingID());
				jArray.put(closeItem);
				JSONObject mobilesobject = new JSONObject();
				mobilesobject.put("close", jArray);
				System.out.println(mobilesobject.toString());
				sendPUTObHttpRequest(getObHttpCommProvider(this), mobilesobject, 2, ServerInfo.Server_guanbi_TufaThing+GlobalData.getInstance().toURLEncoded(GlobalData.getInstance().getUserInfo().getUserID().trim()), getRequestTag());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The reply carries the author ID, note text, record time and event code, wrapped as
		// {"reply":[item]}.
		JSONObject replyItem = null;
		JSONArray jArray = null;
		try {
			jArray = new JSONArray();
			replyItem = new JSONObject();
			replyItem.put("replyuserid", this.rInfo.getUserID());
			replyItem.put("note", this.rInfo.getNR());
			replyItem.put("time", this.rInfo.getRecordDate());
			replyItem.put("bookcode", minfo.getThingID());

			jArray.put(replyItem);
			JSONObject mobilesobject = new JSONObject();
			mobilesobject.put("reply", jArray);
			System.out.println(mobilesobject.toString());
			sendPUTObHttpRequest(getObHttpCommProvider(this), mobilesobject, 1, ServerInfo.get_tufa_reply+GlobalData.getInstance().toURLEncoded(GlobalData.getInstance().getUserInfo().getUserID().trim()), getRequestTag());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void upload() {
		save(1);
	}

	/**
	 * Choice 0 opens the camera, 1 opens the album, and "取消" falls to the default case and does
	 * nothing.
	 */
	public void showPhtoes() {
		String[] xuanze = { "照相", "相册", "取消" };

		new AlertDialog.Builder(basicActivity).setItems(xuanze,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {

						case 0:
							// Names the photo after rInfo's ID plus the lowest free index under
							// the app photo folder, so the strip reload can find it by that ID.
							mCurrentPhotoFileName = CommonMethod
									.getMinIndexFileName(
											(Constants.APP_PHOTOS_DIR
													.getAbsoluteFile())
													+ "/"
													+ rInfo.getID()
													+ "_", ".jpg");
							takePhoto(mCurrentPhotoFileName);// 照相
							break;
						case 1:
							takeXiangce();
							break;
						default:
							break;
						}
					}
				}).create().show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked, so a cancelled capture still reaches the EXIF write; an
		// IOException there is printed and compression is still posted.
		if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
			try {
				ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
				exif.setAttribute(ExifInterface.TAG_DATETIME,
						Mydata.mDateFormat.format(new Date()));
				exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
				exif.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("Action===>", "" + Thread.currentThread().getId());
			handler.post(updateThread);// 压缩图片
		} else if (requestCode == REQUEST_CODE_TAKE_XIANGCE) {
			// The album picture is copied into the app photo folder under an ID-based name, so
			// compression overwrites the copy and not the user's original.
			if (null != data) {
				String selectedPath = Constants.getRealPathFromURI(
						data.getData(), basicActivity);
				Util util = new Util(basicActivity);
				mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(
						Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/"
								+ rInfo.getID() + "_", ".jpg");
				Util.copyFile(selectedPath, mCurrentPhotoFileName);
				try {
					ExifInterface exif = new ExifInterface(
							mCurrentPhotoFileName);
					exif.setAttribute(ExifInterface.TAG_DATETIME,
							Mydata.mDateFormat.format(new Date()));
					exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
					exif.saveAttributes();
				} catch (IOException e) {
					e.printStackTrace();
				}
				Log.i("Action===>", "" + Thread.currentThread().getId());
				handler.post(updateThread);// 压缩图片
			}
		}
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (aMapLocationClient != null) {
			aMapLocationClient.stopLocation();
			aMapLocationClient.onDestroy();
			aMapLocationClient = null;
		}
	}
}
