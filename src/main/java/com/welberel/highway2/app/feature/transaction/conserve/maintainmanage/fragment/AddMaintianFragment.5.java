package com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.OrganizationInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.fragment.FindDiseaseListFragment;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This fragment fills the construction, supervision and management user spinners and the
 * management organization spinner from HTTP replies, and records the device location.
 */
public class AddMaintianFragment extends OBHttpCommFragement implements FindDiseaseListFragment.ChooseListener {

	private BaseAdapter yzUsersAdapter;
	private BaseAdapter sgUsersAdapter;
	private BaseAdapter jlUsersAdapter;
	private ImageView btnAutoStakecopy;
	private Spinner sp_jldw_User;
	private Spinner sp_manageOrg;
	private Spinner sp_manageOrg_User;
	private Spinner sp_shigongOrg_User;
	private List<Object> yzUserslist = new ArrayList<Object>();
	private List<Object> sgUserslist = new ArrayList<Object>();
	private List<Object> jlUserslist = new ArrayList<Object>();
	LocationManager locationManager;
	private String mNumLatitude = "";
	private String mNumLongitude = "";

	/**
	 * @description 获取当前地理位置
	 */
	private void getLocation() { // 获取地理位置方法
		locationManager = getLocationManager(); // 获取系统服务
		Location location = null;

		// GPS is preferred, and network is used only when GPS is off. Updates are requested at
		// most every 3000 ms or 10 m of movement.
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000L, 10F,
					locationListener);

			// The last known fix may be null right after registering. In that case nothing is
			// updated here, and the first fix must come through the listener.
			location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		} else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000L, 10F,
					locationListener);
			location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (location != null) { // 更新当前位置
			updateToNewLocation(location);
		}
	}

	private LocationListener locationListener; 

	/**
	 * @description 获取到地理位置后保存经纬度并按位置查询路线
	 */
	private void updateToNewLocation(Location location) {
		double tLongitude = 0;
		double tLatitude = 0;
		if (location != null) {
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();

			tLatitude = latitude;
			tLongitude = longitude;
			// The coordinates are kept as text, e.g. 30.5 becomes "30.5". Both fields stay empty
			// until a fix arrives.
			mNumLatitude = String.valueOf(latitude);
			mNumLongitude = String.valueOf(longitude);

			// Longitude is passed first, then latitude.
			getPathNetWork(tLongitude, tLatitude);

		} else {
			Toast.makeText(getActivity(), "无法获取地理信息", Toast.LENGTH_SHORT).show();

			btnAutoStakecopy.setImageDrawable(getResources().getDrawable(R.drawable.hand_location));
		}

	}

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest inHttpRequest,
			OBHttpResponse inHttpResponse) {
		DataResult result = DataResult.DR_NORMAL_DATA;

		// The "index" request parameter selects how the reply is parsed: 1 construction users, 2
		// supervision users, 3 management users, 4 management organizations. Any other value is
		// ignored and reported as normal data.
		int index = inHttpRequest.getRequestParams().getInt("index");
		Log.e(getRequestTag(),index+"---网请");
		JSONObject jsonObject;
		try {

			switch (index) {
			// 施工单位用户
			case 1:
				return setSgUsers(inHttpRequest, inHttpResponse);

			case 2:// 监理单位用户
				return setJlUsers(inHttpRequest, inHttpResponse);
			case 3:// 管理单位用户
				return setManageUsers(inHttpRequest, inHttpResponse);

			// 管理单位填充
			case 4:

				jsonObject = new JSONObject(inHttpResponse.getResponseData()
						.getString("ResponseMsg"));
				Log.e(inHttpRequest.getServerURL(),jsonObject.toString());
				JSONArray orgJSONArrays = jsonObject.getJSONArray("data");
				// getJSONArray throws when "data" is missing or not an array. The catch then
				// returns DR_NORMAL_DATA with the spinner unchanged.
				if (orgJSONArrays == null)
					return DataResult.DR_EMPTY_DATA_RECORD;
				List<Object> maintainList = new ArrayList<Object>();
				for (int index2 = 0; index2 < orgJSONArrays.length(); index2++) {
					OrganizationInfo orgInfo = new OrganizationInfo();
					orgInfo.fromJson(orgJSONArrays.getJSONObject(index2));
					// 只保留业主或管理单位
					if (orgInfo.getOrgType().indexOf("业主") > -1 || orgInfo.getOrgType().indexOf("管理") > -1) {
						HashMap<String, Object> orgMap = new HashMap<String, Object>();
						orgMap.put("roadid", "");
						orgMap.put("OrganizationInfo", orgInfo);
						maintainList.add(orgMap);
					}
				}
				// Unlike the user spinners, each reply installs a fresh adapter over a new list.
				sp_manageOrg.setAdapter(new InfoSpinnerAdapter(basicActivity,
						maintainList, R.layout.simple_spinner_item) {

					@Override
					protected void setText(TextView textview, int position) {
						// Items are the maps built above, so the organization sits under the
						// "OrganizationInfo" key.
						HashMap<String, Object> map = (HashMap<String, Object>) getItem(position);
						OrganizationInfo org = (OrganizationInfo) map
								.get("OrganizationInfo");
						textview.setText(org.getOrganName());
					}
				});
				break;

	
			default:
				break;
			}

		} catch (JSONException exception) {
			// Parse errors are only printed, and the caller receives DR_NORMAL_DATA.
			exception.printStackTrace();
		}
		return result;
	}

	// 解析并处理数据(管理单位用户)
	private DataResult setManageUsers(OBHttpRequest inHttpRequest,
			OBHttpResponse inHttpResponse) {
		DataResult result = DataResult.DR_NORMAL_DATA;
		try {
			JSONObject useJson = new JSONObject(inHttpResponse.getResponseData()
					.getString("ResponseMsg"));
			JSONArray jsonArray = null;
			// This tests the whole serialized object for the text "data", not the key alone. If
			// that text appears but no "data" array exists, getJSONArray throws, and the catch
			// below returns DR_NORMAL_DATA.
			if (useJson.toString().indexOf("data") > -1) {
				jsonArray = useJson.getJSONArray("data");
			}
			// The list is cleared before the empty check, so a reply without "data" still empties
			// the list and returns DR_EMPTY_DATA_RECORD.
			yzUserslist.clear();
			if (jsonArray == null)
				return DataResult.DR_EMPTY_DATA_RECORD;
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject account = jsonArray.getJSONObject(i);
				UserInfo user = new UserInfo();
				user.fromJson(account);
				yzUserslist.add(user);
			}
			// The adapter is built once over this same list object. Later replies must refill the
			// list in place, not replace it, for notifyDataSetChanged to show the new users.
			if (yzUsersAdapter == null) {
				yzUsersAdapter = new InfoSpinnerAdapter(basicActivity,
						yzUserslist, R.layout.simple_spinner_item) {

					@Override
					protected void setText(TextView textview, int position) {
						UserInfo user = (UserInfo) getItem(position);
						textview.setText(user.getUserName());
					}
				};
				sp_manageOrg_User.setAdapter(yzUsersAdapter);
			} else {
				yzUsersAdapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	// 解析并处理数据(施工单位用户)
	private DataResult setSgUsers(OBHttpRequest inHttpRequest,
			OBHttpResponse inHttpResponse) {
		DataResult result = DataResult.DR_NORMAL_DATA;
		try {
			JSONObject useJson = new JSONObject(inHttpResponse.getResponseData()
					.getString("ResponseMsg"));
			JSONArray jsonArray = null;
			// 根据接口情况，判断用户的返回数据是在data内
			if (useJson.toString().indexOf("data") > -1) {
				jsonArray = useJson.getJSONArray("data");
			}
			// The list is cleared before the empty check, so a reply without "data" still empties
			// the list and returns DR_EMPTY_DATA_RECORD.
			sgUserslist.clear();
			if (jsonArray == null)
				return DataResult.DR_EMPTY_DATA_RECORD;
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject account = jsonArray.getJSONObject(i);
				UserInfo user = new UserInfo();
				user.fromJson(account);
				sgUserslist.add(user);
			}
			if (sgUsersAdapter == null) {
				sgUsersAdapter = new InfoSpinnerAdapter(basicActivity,
						sgUserslist, R.layout.simple_spinner_item) {

					@Override
					protected void setText(TextView textview, int position) {
						UserInfo user = (UserInfo) getItem(position);
						textview.setText(user.getUserName());
					}
				};
				sp_shigongOrg_User.setAdapter(sgUsersAdapter);
			} else {
				sgUsersAdapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	// 解析并处理数据（监理单位用户）
	private DataResult setJlUsers(OBHttpRequest inHttpRequest,
			OBHttpResponse inHttpResponse) {
		DataResult result = DataResult.DR_NORMAL_DATA;
		try {
			JSONObject useJson = new JSONObject(inHttpResponse.getResponseData()
					.getString("ResponseMsg"));
			JSONArray jsonArray = null;
			if (useJson.toString().indexOf("data") > -1) {
				jsonArray = useJson.getJSONArray("data");
			}
			// The list is cleared before the empty check, so a reply without "data" still empties
			// the list and returns DR_EMPTY_DATA_RECORD.
			jlUserslist.clear();
			if (jsonArray == null)
				return DataResult.DR_EMPTY_DATA_RECORD;
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject account = jsonArray.getJSONObject(i);
				UserInfo user = new UserInfo();
				user.fromJson(account);
				jlUserslist.add(user);
			}
			if (jlUsersAdapter == null) {
				jlUsersAdapter = new InfoSpinnerAdapter(basicActivity,
						jlUserslist, R.layout.simple_spinner_item) {

					@Override
					protected void setText(TextView textview, int position) {
						UserInfo user = (UserInfo) getItem(position);
						textview.setText(user.getUserName());
					}
				};
				sp_jldw_User.setAdapter(jlUsersAdapter);
			} else {
				jlUsersAdapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	

}
