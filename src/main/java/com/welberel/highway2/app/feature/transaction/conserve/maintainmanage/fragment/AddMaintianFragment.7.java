package com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.baseinterfac.UploadableInterface;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringJSONRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.T_Spxj_BD;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.fragment.FindDiseaseListFragment;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.ListViewUtil;
import com.welberel.highway2.app.util.Mydata;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import org.json.JSONObject;

public class AddMaintianFragment extends OBHttpCommFragement implements FindDiseaseListFragment.ChooseListener  {

	// 编号
	private String ID;
	private MaintainDynamicInfo maintainInfo; // 当前上报的信息

	private EditText tvEndTime; // 结束时间文本框
	private EditText etStack; // 桩号
	private TextView tv_jiankong_name;
	private Spinner spRoad, spDirection; // 路线、方向
	private EditText etLocation; // 具体位置


	private ListView choose_dis_list;

	private View save, upload; // 保存按钮和上传按钮
	private String currentStake = "";// 当前的自动定位桩号
	private boolean isAutoLocation = false;// 是否自动定位已打开，默认关闭状态
	private boolean hasConstruct = false;// 是否已施工
	private boolean updateFlag = false;// 是否更新登记情况
	private String mHfType = ""; // 维护类别
	private String mCurrentRoadid, mCurrentRoadDir; // 当前所选道路信息
	private String mCurrentPhotoFileName = null; // 照片文件名
	/** 已关联的病害列表 */
	public List<Object> choosedislist = new ArrayList<Object>();
	/**
	 * 拍照类型标记字段，作为照片文件名的标记
	 */
	private int imgType = -1;
	private Handler sproadHandler;

	private LinearLayout lvPhotoContainer; // 照片容器
	private ImageView btnAutoStakecopy;

	private BasicTable bt;// bt监控设备表
	// 下面是定位的功能

	// 获取LocationManager用来判断启动相应的定位
	LocationManager locationManager;
	private LocationListener locationListener;
	private float minStake;// 桩号信息链接的区间桩号中的最小值
	private float maxStake;// 桩号信息链接的区间桩号中的最大值
	private String mErrorMsg; // 服务器返回错误信息

	// 上报与上传--上传
	private void upload() {
		String mNR = getUserInfo().getUserName() + "提交了进场申请";
		save(1, mNR, "上报信息");
	}

	/**
	 * 弹出拍照对话框
	 */
	public void showPhtoes() {
		String[] items = { "照相", "相册", "取消" };
		AlertDialog.Builder selectOpt = new AlertDialog.Builder(basicActivity, AlertDialog.THEME_HOLO_LIGHT);
		selectOpt.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					// 按编号和拍照类型生成文件名，避免同一条数据多次拍照时互相覆盖
					mCurrentPhotoFileName = CommonMethod.getMinIndexFileNameAddTag(
							Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + ID + "_", ".jpg", "" + imgType);
					takePhoto(mCurrentPhotoFileName);
					break;
				case 1:
					takeXiangce();
					break;
				case 2:
					break;
				}
			}
		});
		AlertDialog dlg = selectOpt.create();
		dlg.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 11001) {
			try {
				ExifInterface exifInterface = new ExifInterface(mCurrentPhotoFileName);
				exifInterface.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
				exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
				exifInterface.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("Action===>", Thread.currentThread().getId() + "");
			handler.post(updateThread);
		} else if (requestCode == 2 && data != null) {
			String sourcePath = Constants.getRealPathFromURI(data.getData(), basicActivity);
			new Util(basicActivity);
			mCurrentPhotoFileName = CommonMethod.getMinIndexFileNameAddTag(
					Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + ID + "_", ".jpg", "" + imgType);
			Log.e(getRequestTag(), mCurrentPhotoFileName + "--" + mCurrentPhotoFileName.split("_").length
					+ "--名字_长度tag");
			Util.copyFile(sourcePath, mCurrentPhotoFileName);
			try {
				ExifInterface exifInterface = new ExifInterface(mCurrentPhotoFileName);
				exifInterface.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
				exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
				exifInterface.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("Action===>", Thread.currentThread().getId() + "");
			handler.post(updateThread);
		}
	}

	private void getPathNetWork(double longitude, double latitude) {

		HashMap<String, Object> params = new HashMap<>();
		params.put("jd", "" + longitude);
		params.put("wd", "" + latitude);
		System.out.println("请求坐标" + longitude + "," + latitude);
		String jsonStr = JsonUtils.toJson(params);
		String map = JsonUtils.toBase64(jsonStr);

		CustomStringJSONRequest sr = new CustomStringJSONRequest(ServerInfo.SERVER_LOCATION_QUERY_JDWD, map,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String json) {
						try {
							JSONObject jObject = new JSONObject(json);
							if (jObject.toString().indexOf("Road") > -1) {
								jObject = jObject.getJSONObject("Road");
								// 更新桩号及路段
								String Stake = jObject.getString("Stake");
								String RoadDir = jObject.getString("RoadDirection");
								String RoadName = jObject.getString("RoadName");
								String RoadID = jObject.getString("Roadid");
								Log.e("路线名称", RoadName + "----" + RoadID);
								mCurrentRoadid = RoadID;
								mCurrentRoadDir = RoadDir;

								etLocation.setText(RoadDir);

								spDirection.setSelection(getSpselectIndexbyString(spDirection, RoadDir));

								sproadHandler.sendEmptyMessage(1);
								sproadHandler.sendEmptyMessage(2);
								etStack.setText(Converter.FloatToMilestoneNo(Float.parseFloat(Stake)));
								etStack.setTextColor(Color.RED);
								currentStake = Converter.FloatToMilestoneNo(Float.parseFloat(Stake));
							} else if (jObject.toString().indexOf("Place") > -1) {
								jObject = jObject.getJSONObject("Place");
								String formatted_address = jObject.getString("formatted_address");
								etLocation.setText(formatted_address);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						System.out.println("====>" + json);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						Toast.makeText(basicActivity, "网络异常,请稍后再试...", Toast.LENGTH_SHORT).show();
						System.out.println("异常" + error.getMessage());
					}
				});
		ApiClient.getInstance().addRequest(this, sr);
	}


	/**
	 * 获取Sp对应的路线选择的选择项
	 * 
	 * @param RoadID
	 * @return
	 */
	private int getRoadSpinnerSelection(String RoadID) {
		if (RoadID == null)
			return 0;
		int index = 0;

		for (int i = 0; i < spRoad.getAdapter().getCount(); i++) {
			Log.e("id", ((RoadInfo) spRoad.getItemAtPosition(i)).getRoadID() + "---");
			if (RoadID.equals(((RoadInfo) spRoad.getItemAtPosition(i)).getRoadID())) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * 获取下拉框中与给定文字相同的选择项，没有时返回0
	 */
	private int getSpselectIndexbyString(Spinner spinner, String position) {
		SpinnerAdapter adapter = spinner.getAdapter();

		int index = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i).toString().equals(position)) {
				index = i;
				break; 
			}
		}
		return index;
	}

	public void sethasConstruct(boolean hasConstruct) {
		this.hasConstruct = hasConstruct;
	}

	public void setHftype(String hftype) {
		this.mHfType = hftype;
	}

	private void findUser(String organid, int userRequestType) {
		OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
		String sqlwhere = "select * from T_User_infor where OrganID='" + organid + "'" + "order by UserName asc";
		this.SendCommonSelectRequest(provider, userRequestType, sqlwhere, 1, 100, "", "1");
	}

	private void findOrange(String organId, int Requestkey) {
		OBHttpCommProvider prov = (OBHttpCommProvider) getOBHttpCommProvider();
		String sqlwhere = "Select * from T_SYS_Organ where OrgStrucCode in (Select YZOrganID  from T_SYS_SGJJLYZView where OrganID='"+organId+"') "
						+ "order by OrgStrucCode asc";
		SendCommonSelectRequest(prov, Requestkey, sqlwhere, 1, 100, "", "1");
	}

	/**
	 * 刷新已关联病害列表
	 */
	private void refreshChooselist() {
		InfoSpinnerAdapter listAdapter = new InfoSpinnerAdapter(basicActivity, choosedislist,
				R.layout.simple_list_item) {
			@Override
			protected void setText(TextView nameText, int position) {
				MaintainDynamicInfo dis = (MaintainDynamicInfo) getItem(position);
				String selection = dis.getStartLocation() + "-" + dis.getEndLocation() + "：" + dis.getObjectType()
						+ "-" + dis.getRoadName();
				nameText.setText(selection);
			}
		};
		choose_dis_list.setAdapter(listAdapter);
		ListViewUtil.setListViewHeightBasedOnChildren(choose_dis_list, 10);
		int i = 0;
		if (choosedislist.size() > 0) {
			for (Object pl : choosedislist) {
				MaintainDynamicInfo obj = (MaintainDynamicInfo) pl;
				float currentValue = Converter.MilestoneNoToFloat(obj.getStartLocation());
				if (i == 0) {
					minStake = currentValue;
					maxStake = currentValue;
					maintainInfo.setFid(obj.getID());
				} else {
					if (currentValue < minStake) {
						minStake = currentValue;
					}

					if (maxStake < currentValue) {
						maxStake = currentValue;
					}
				}
				i++;
			}
		}
	}

	private void removeDis(MaintainDynamicInfo disInfo) {
		int postion = -1;
		int i = 0;
		for (Object pl : choosedislist) {
			MaintainDynamicInfo obj = (MaintainDynamicInfo) pl;
			if (obj.getID().equals(disInfo.getID())) {
				postion = i;
			}
			i++;
		}
		if (postion != -1) {
			choosedislist.remove(postion);
		}
	}

	/**
	 * 选择回调：2 为关联病害列表，3 为关联监控设备
	 */
	@Override
	public void getChooseList(List<Object> choosedislist, int type) {
		if (type == 2) {
			this.choosedislist = choosedislist;
			refreshChooselist();
		} else if (type == 3) {
			if (choosedislist.size() > 0) {
				boolean result = false;
				if (choosedislist.get(0) instanceof T_Spxj_BD) {
					Log.e(getRequestTag(), "选择监控");
					T_Spxj_BD device = (T_Spxj_BD) choosedislist.get(0);
					tv_jiankong_name.setVisibility(View.VISIBLE);
					tv_jiankong_name.setText("已关联监控：" + device.getRpi_name() + "：" + device.getRpi_code());
					bt.setTableName("T_Spxj_BD");
					device.setId("{" + UUID.randomUUID().toString() + "}");
					device.setProjectID(maintainInfo.getID());
					device.setUploadState(0);
					if (bt.open()) {
						try {
							// 先删除该记录原有的关联，再写入新的关联设备
							bt.delete("ProjectID='" + maintainInfo.getID() + "'");
							if (bt.insert(device) != -1L) {
								result = true;
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							bt.close();
						}
					}
					Log.e(getRequestTag(), "关联设备结果" + result);
				}
			} else {
				tv_jiankong_name.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 上传记录关联的文件
	 */
	private boolean uploadFiles(UploadableInterface interface1) {
		mErrorMsg = "记录关联文件上传成功！";
		boolean result = true;
		File[] AttachmentS = interface1._getUploadFiles();
		if (AttachmentS != null && AttachmentS.length > 0) {
			result = false;
			for (File strings : AttachmentS) {
				Log.e("上传文件", strings.getName());
				// 准备上传的请求
				OBHttpRequest request = new OBHttpRequest();
				request.setLoopBack(false);
				request.setMethodType(OBHttpRequest.HttpMethod.UPLOAD_FILE);
				request.setServerURL(ServerInfo.SERVER_UPLOAD_FILE_SAP);
				Bundle params = new Bundle();
				params.putString("FileNameToBeUploading", strings.toString());
				request.setRequestParams(params);
				// 接收上传响应
				OBHttpResponse response = new OBHttpResponse();
				response.setResponseData(new Bundle());
				OBHttpRequestSender sender = new OBHttpRequestSender(null);
				// 上传文件
				sender.doUploadFile(request, response, false);
				// 处理结果
				if (response.getResultCode() == 0) {
					try {
						String _msgText = response.getResponseData().getString("ResponseMsg");
						JSONObject jobject = new JSONObject(_msgText);
						if (jobject.getInt("stateCode") == 1) {
							strings.delete();
							result = true;
						} else {
							mErrorMsg = "记录关联文件上传失败！";
							result = false;
						}
					} catch (Exception e) {
						e.printStackTrace();
						result = false;
					}
				} else {
					try {
						mErrorMsg = response.getResponseData().getString("ResponseMsg");
					} catch (Exception e) {
					}
					if (mErrorMsg == null || mErrorMsg.length() <= 0) {
						mErrorMsg = "数据通信失败！(错误码：" + response.getResultCode() + ")";
					}
					result = false;
				}
				Log.d("图片上传结果", mErrorMsg);
				if (!result) {
					break;
				}
			}
		}
		return result;
	}


	/**
	 * 定位功能启动
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onResume() {
		super.onResume();
		if (!updateFlag & isAutoLocation) {
			// 切换图标
			btnAutoStakecopy.setImageDrawable(getResources().getDrawable(R.drawable.on_location));
			etStack.setTextColor(Color.RED);
			isAutoLocation = true;
			getLocation();
		}
		tvEndTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		//切换图标
		btnAutoStakecopy.setImageDrawable(getResources().getDrawable(R.drawable.hand_location));
		// 注销对GPS的更新
		if (locationManager != null) {
			locationManager.removeUpdates(locationListener);
			locationManager = null;
		}
	}

	private int getRoadPosition(Spinner sProad, String RoadID) {
		int index = 0;

		for (int i = 0; i < sProad.getCount(); i++) {
			if (((RoadInfo) sProad.getItemAtPosition(i)).getRoadID().equals(RoadID)) {
				index = i;
				break;
			}
		}
		return index;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		lvPhotoContainer.removeAllViews();
	}
}
