/*
 * Builds a bridge search form and turns it into a POST request description that is handed to
 * QueryBridgeInfoListFragment through basicActivity.startFragment; the request is not sent here.
 * There are two entry points. The query button reads every form field directly. The location
 * button starts an AMap location client; its listener converts the first usable fix to WGS-84 and
 * calls initialMilestoneInfo, which asks a lookup service for the road and stake at that point and
 * offers a query with them in a confirm dialog. prepareInitial must run before any click, because
 * it binds the views and attaches every listener.
 */
package com.welberel.highway2.app.feature.constructuredata.bridge;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapterX;
import com.welberel.highway2.app.base.baseinterfac.listener.OnScreenDestroyListener;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.KeyboardChangeListener;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.gps.PositionUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class QueryBridgeScreen extends LinearLayout implements OnInitialContentViewListener, OnScreenDestroyListener {

	/**
	 * Set from the constructor's context, so this view can only be inflated inside a
	 * BasicActivity; any other context fails the cast.
	 */
	BasicActivity basicActivity;
	private Spinner spRoadName;
	private Spinner spRoadDir;
	private Spinner spBridgeType;
	private Spinner spTechnicalConditionEvaluation;
	private EditText etBridgeName;
	private EditText etCenterStack;
	private LinearLayout btnStartQuery;
	private LinearLayout btnLocationQuery;
	private LoadingDialog loadingDialog;

	/**
	 * Read once at construction, so every request built by this screen sends the session ID that
	 * was current then.
	 */
	private String sessionid;

	private LinearLayout layout_search;
	private KeyboardChangeListener mKeyboardChangeListener;

	public QueryBridgeScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
		basicActivity = (BasicActivity) context;
		sessionid = GlobalData.getInstance().getSessionID();
		loadingDialog = new LoadingDialog(basicActivity,
				R.style.MyDialog1);
	}

	@Override
	public void initialContentView() {
	}

	@Override
	public void prepareInitial(String initialParam) {
		// The views are looked up here rather than in the constructor, because findViewById only
		// finds children once the layout has been inflated into this view.
		spRoadName = (Spinner) findViewById(R.id.sp_road_name);
		InfoSpinnerAdapterX roadInfoSpinnerAdapter = basicActivity
				.getRoadInfoSpinnerAdapterPlus(R.layout.simple_spinner_item);
		// Sorts, in place, the list that the adapter returns from getAllDatas, before the adapter
		// is attached to the spinner.
		Collections.sort(roadInfoSpinnerAdapter.getAllDatas());
		spRoadName.setAdapter(roadInfoSpinnerAdapter);

		spRoadDir = (Spinner) findViewById(R.id.sp_road_dir);
		ArrayAdapter<CharSequence> roadDirAdapter = ArrayAdapter
				.createFromResource(basicActivity, R.array.road_dir_with_blank,
						R.layout.simple_spinner_item);
		spRoadDir.setAdapter(roadDirAdapter);

		etBridgeName = (EditText) findViewById(R.id.et_bridge_name);

		spBridgeType = (Spinner) findViewById(R.id.sp_bridge_type);
		ArrayAdapter<CharSequence> BridgeTypeAdapter = ArrayAdapter
				.createFromResource(basicActivity, R.array.bridge_type,
						R.layout.simple_spinner_item);
		spBridgeType.setAdapter(BridgeTypeAdapter);

		spTechnicalConditionEvaluation = (Spinner) findViewById(R.id.sp_technical_condition_evaluation);
		ArrayAdapter<CharSequence> TechnCondtionAdapter = ArrayAdapter
				.createFromResource(basicActivity,
						R.array.technical_condition_assessment,
						R.layout.simple_spinner_item);
		spTechnicalConditionEvaluation.setAdapter(TechnCondtionAdapter);

		etCenterStack = (EditText) findViewById(R.id.et_center_stack);

		btnStartQuery = (LinearLayout) findViewById(R.id.btn_start_query);
		btnStartQuery.setOnClickListener(startQueryListener);

		btnLocationQuery = (LinearLayout) findViewById(R.id.btn_location_query);
		btnLocationQuery.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the dialog only if it is not already open, so repeated taps do not show it
				// again.
				if (loadingDialog!= null&&!loadingDialog.isShowing()) {
					loadingDialog.show();
				}
				// Clearing mLocation re-arms locationListener, which ignores fixes while mLocation
				// is set.
				mLocation = null;
				initlatlng();
			}
		});

		layout_search = (LinearLayout) findViewById(R.id.layout_search);
		mKeyboardChangeListener = new KeyboardChangeListener(basicActivity);
		mKeyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
			@Override
			public void onKeyboardChange(boolean isShow, int keyboardHeight) {
				// Hides the search buttons while the soft keyboard is up and shows them again when
				// it closes.
				layout_search.setVisibility(isShow ? GONE : VISIBLE);
				Log.d("ComplexQueryFragment", "isShow = [" + isShow + "], keyboardHeight = [" + keyboardHeight + "]");
			}
		});

	}

	/**
	 * Replaced on each location tap. The Road branch of the lookup response stops, destroys and
	 * nulls it, so later stopLocation calls may receive null.
	 */
	private AMapLocationClient aMapLocationClient;

	private LocationManager mlocationManager;
	/**
	 * A null value means no fix has been accepted yet since the last location tap.
	 */
	private Location mLocation =null;


	private AMapLocationListener locationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			// Only the first accepted fix triggers the lookup; fixes arriving after that are
			// ignored until the next tap clears mLocation.
			if (null == mLocation) {
				Gps gps = PositionUtil.gcj_To_Gps84(amapLocation.getLatitude(),
						amapLocation.getLongitude());
				// A fix is accepted only if both converted coordinates are strictly positive.
				// Otherwise mLocation stays null and the client keeps delivering fixes.
				if (gps.getWgLat() > 0.0 && gps.getWgLon() > 0.0) {
					// Reuses the AMapLocation object and overwrites its coordinates with the
					// WGS-84 values, so mLocation holds converted coordinates, not the raw ones.
					mLocation = amapLocation;
					mLocation.setLatitude(gps.getWgLat());
					mLocation.setLongitude(gps.getWgLon());

					initialMilestoneInfo();
				}

			}

		}
	};

	/**
	 * Gets a client from the activity, passing the listener and 3000, sets the listener on it and
	 * starts it; results arrive through locationListener.
	 */
	private void initlatlng() {
		aMapLocationClient = basicActivity
				.getMapLocationClient(locationListener, 3000);
		aMapLocationClient.setLocationListener(locationListener);
		aMapLocationClient.startLocation();
	}

	private View.OnClickListener startQueryListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Stays null when the stake field is empty, which makes the request send -1f for zxzh.
			Float MilestoneNo = null;
			try {
				if (!TextUtils.isEmpty(etCenterStack.getText())) {
					MilestoneNo = Converter
							.MilestoneNoToFloat(etCenterStack.getText()
									.toString());
				}
			} catch (Exception e) {
				Toast.makeText(basicActivity, "请输入有效的桩号信息",
						Toast.LENGTH_LONG).show();

				etCenterStack.setText("");

				return;
			}

			JSONObject jObject = new JSONObject();

			OBHttpRequest obHttpRequest = new OBHttpRequest();
			obHttpRequest.setLoopBack(false);
			obHttpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
			obHttpRequest.setServerURL(ServerInfo.SERVER_BRIDGE_QUERY_SAP);
			try {
				// Sends the road ID only when the selected item is a RoadInfo; any other selection
				// sends an empty string.
				jObject.put("lxid",
						spRoadName.getSelectedItem() instanceof RoadInfo ? ((RoadInfo) spRoadName
								.getSelectedItem()).getRoadID() : "");
				// The selections from the resource-backed spinners are cast to String and sent
				// exactly as displayed.
				jObject.put("lxfx", (String) spRoadDir.getSelectedItem());
				jObject.put("qlmc", etBridgeName.getText().toString());
				// -1f marks "no stake given"; for example, an empty field sends zxzh = -1.0.
				jObject.put("zxzh",
						MilestoneNo == null ? -1f : MilestoneNo.floatValue());
				jObject.put("qllb", (String) spBridgeType.getSelectedItem());
				jObject.put("jszkpd",
						(String) spTechnicalConditionEvaluation.getSelectedItem());

				jObject.put("UserID", basicActivity.getUserInfo().getUserID());
				// Always asks for the first page, with 30 rows per page.
				jObject.put("PageCount", 30);
				jObject.put("PageIndex", 1);
				jObject.put("SessionID", sessionid);
				jObject.put("DBName", "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			obHttpRequest.setJsonString(jObject.toString());
			Log.i("", "jObject.toString()" + jObject.toString());

			QueryBridgeInfoListFragment queryBridgeInfoListFragment = new QueryBridgeInfoListFragment(
					obHttpRequest);

			basicActivity.startFragment(queryBridgeInfoListFragment);

		}
	};

	/**
	 * Looks up the road and stake for the current location and offers a query by position.
	 */
	public void initialMilestoneInfo() {

		if (mLocation != null) {
			try {
				HashMap<String, String> params = new HashMap<String, String>();
				// Each coordinate is turned into a string by concatenation. The map is serialized
				// to JSON and then Base64-encoded, and that text is the second argument of the
				// request.
				params.put("jd", mLocation.getLongitude() + "");
				params.put("wd", mLocation.getLatitude() + "");
				String jdwd = JsonUtils.toJson(params);
				jdwd = JsonUtils.toBase64(jdwd);
				CustomStringRequest obHttpRequest = new CustomStringRequest(
						ServerInfo.SERVER_LOCATION_QUERY_JDWD,
						jdwd,
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								// The loading dialog is closed first, whatever the response
								// contains.
								if (loadingDialog.isShowing()) {
									loadingDialog.dismiss();
								}

								// The dialog is shown before its content is set. Its window
								// content is then replaced with the custom layout, and the three
								// views are looked up from that window.
								final AlertDialog dialog = new AlertDialog.Builder(
										basicActivity).create();
								dialog.show();

								Window window = dialog.getWindow();
								window.setContentView(R.layout.tl_baozhan_dialog);
								TextView show_msg_text = (TextView) window
										.findViewById(R.id.show_msg_text);
								Button fou_btn = (Button) window
										.findViewById(R.id.fou_btn);
								Button shi_btn = (Button) window
										.findViewById(R.id.shi_btn);

								try {
									final float CenterStack;
									String steRoadname = "";
									String steRoadDir = "";
									String steRoadId = "";
									JSONObject jsonObj = new JSONObject(response);
									// Picks the branch with a substring search over the whole
									// serialized response, not a key lookup, so a response
									// containing both "Road" and "Place" takes the Road branch.
									if (jsonObj.toString().indexOf("Road") > -1) {
										JSONObject json_road = jsonObj
												.getJSONObject("Road");

										if (json_road.toString().indexOf("Stake") > -1) {
											// 取中点桩号(米)
											CenterStack = Float.parseFloat(json_road
													.getString("Stake"));

											steRoadDir = json_road.getString("RoadDirection");

											steRoadname = json_road.getString("RoadName");

											steRoadId = json_road.getString("Roadid");

											// The stake is formatted with
											// Converter.FloatToMilestoneNo for display, while the
											// request below sends the raw float.
											show_msg_text.setText("当前路线："
													+ steRoadname
													+ "\r\n桩号："
													+ Converter.FloatToMilestoneNo(CenterStack)
													+ "\r\n确定使用当前位置查询吗？");

											// Copied into a final local so that the confirm
											// listener can capture it.
											final String stRoadId = steRoadId;

											fou_btn.setOnClickListener(new OnClickListener() {

												@Override
												public void onClick(View v) {

													dialog.dismiss();

												}
											});

											// On confirm, queries by road ID, the bridge-name
											// field and the looked-up stake only; the direction,
											// type and condition spinners are not included.
											shi_btn.setOnClickListener(new OnClickListener() {

												@Override
												public void onClick(View v) {
													JSONObject jObject = new JSONObject();

													OBHttpRequest obHttpRequest = new OBHttpRequest();
													obHttpRequest.setLoopBack(false);
													obHttpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
													obHttpRequest.setServerURL(ServerInfo.SERVER_BRIDGE_QUERY_SAP);
													try {
														jObject.put("lxid",stRoadId);
														jObject.put("qlmc", etBridgeName.getText().toString());
														jObject.put("zxzh",
																CenterStack);

														jObject.put("UserID", basicActivity.getUserInfo().getUserID());
														jObject.put("PageCount", 30);
														jObject.put("PageIndex", 1);
														jObject.put("SessionID", sessionid);
														jObject.put("DBName", "");
													} catch (Exception e) {
														e.printStackTrace();
													}
													obHttpRequest.setJsonString(jObject.toString());
													dialog.dismiss();

													QueryBridgeInfoListFragment queryBridgeInfoListFragment = new QueryBridgeInfoListFragment(
															obHttpRequest);

													basicActivity.startFragment(queryBridgeInfoListFragment);

												}
											});
											// Stores the raw float stake in the address text; for
											// example, road "A", stake 1234.5 and direction "X"
											// give "A 1234.5 X".
											GlobalData.getInstance().setNowAddress(steRoadname + " " + CenterStack + " " + steRoadDir,steRoadname);
										} else {
											// Road data without a stake: both buttons only close
											// the dialog.
											show_msg_text.setText("未检测到路线数据,请手动查询");
											fou_btn.setOnClickListener(new OnClickListener() {

												@Override
												public void onClick(View v) {
													dialog.dismiss();

												}
											});
											shi_btn.setOnClickListener(new OnClickListener() {

												@Override
												public void onClick(View v) {
													dialog.dismiss();

												}
											});
										}
										// Reached in both Road sub-branches. It stops and releases
										// the client and clears the field so it cannot be reused.
										if (aMapLocationClient != null) {
											aMapLocationClient.stopLocation();//停止定位
											aMapLocationClient.onDestroy();//销毁定位客户端。
											aMapLocationClient = null;
										}

									}else if (jsonObj.toString().indexOf("Place") > -1){
										// Shows the formatted address from Place. Both buttons
										// only dismiss, and the client is stopped through the
										// activity helper without clearing the field.
										final String steRoadname1 = jsonObj
												.getJSONObject("Place").getString("formatted_address");

										show_msg_text.setText("当前位置：" + steRoadname1 +
												"\r\n未检测到路线数据,是否手动查询？");
										fou_btn.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												dialog.dismiss();

											}
										});
										shi_btn.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												dialog.dismiss();

											}
										});
										basicActivity.stopLocation(aMapLocationClient);
									}

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On a network error the loading dialog is closed and a short toast is
						// shown.
						if (loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						Toast.makeText(basicActivity, "请求异常",
								Toast.LENGTH_SHORT).show();
						System.out.println("异常"+error.getMessage());
					}
				});
				// Queues the request with ApiClient, passing this screen as the first argument.
				ApiClient.getInstance().addRequest(this,
						obHttpRequest);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Reached only when mLocation is null, which the listener path never produces, since
			// it sets mLocation before calling here.
			Toast.makeText(basicActivity, "GPS未正常获取数据", Toast.LENGTH_SHORT)
					.show();
			basicActivity.stopLocation(aMapLocationClient);
		}
	}

	@Override
	public void setvisitRequest(boolean isVisitRequest) {

	}

	@Override
	public void setRoadList(List<Object> roadList) {

	}

	@Override
	public void onScrrenDestroy() {
		// Stops the location client when the screen is destroyed, including one still waiting for
		// a usable fix.
		basicActivity.stopLocation(aMapLocationClient);
	}
}
