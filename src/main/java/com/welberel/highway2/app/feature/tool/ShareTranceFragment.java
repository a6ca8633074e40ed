/*
 * Lists every user returned by getAllGuijiUser and fills in, for each one, a count fetched from
 * the server with one SQL query. SendLines tags its request with index 1, and ParserAndProcessData
 * uses that tag to recognise the reply. It then matches each returned UserID against the list
 * entries, stores the count under the "guiji" key and refreshes the adapter. Tapping a row opens
 * UserTranceFragment for that row's user.
 */
package com.welberel.highway2.app.feature.tool;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.NewPersonsAdapter;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.feature.officework.team.UserTranceFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareTranceFragment extends OBHttpCommFragement {

	private ListView persons;
	private NewPersonsAdapter adapter;
	private String sessionid;
	/**
	 * Each entry is a map holding a UserInfo under "userinfo". The adapter is given this list, and
	 * ParserAndProcessData later writes counts into its maps in place.
	 */
	List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

	public ShareTranceFragment() {
		super(R.layout.new_share_trance_fragment, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("轨迹共享");
		sessionid = GlobalData.getInstance().getSessionID();
	}

	@Override
	protected void initContent() {
		persons = (ListView) findViewByID(R.id.persons);
		adapter = new NewPersonsAdapter(basicActivity);
		list = getAllGuijiUser();
		adapter.setdata(list);
		persons.setAdapter(adapter);
		// The request is sent only after the list and adapter are set up, since the reply writes
		// into both.
		SendLines();
		persons.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped row's position is used directly as an index into list.
				UserInfo useinfo = (UserInfo) list.get(position).get(
						"userinfo");
				startFragment(new UserTranceFragment(useinfo.getUserID(),
						UserTranceFragment.USER_TRACE), true,
						"UserTranceFragment",
						"ShareTranceFragment");
			}
		});
	}

	private void SendLines() {
		JSONObject obj = new JSONObject();

		OBHttpRequest httpRequest = new OBHttpRequest();
		httpRequest.setLoopBack(false);
		httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
		httpRequest.setServerURL(ServerInfo.SERVER_GET_datas);
		Bundle requestParameters = new Bundle();
		// Index 1 is read back in ParserAndProcessData to pick the parsing branch for this reply.
		requestParameters.putInt("index", 1);
		httpRequest.setRequestParams(requestParameters);
		try {
			obj.put("SessionID", sessionid);
			// 需要查询的数据库名称
			obj.put("DBName", "");
			// 配好SQL语句。
			obj.put("SQL",
					"SELECT UserID, COUNT(UserID) as TCount FROM T_CDS_CQB  "
							+ " GROUP BY UserID");
			obj.put("ObjectName", "");

		} catch (Exception e) {
			e.printStackTrace();
		}
		httpRequest.setJsonString(obj.toString());
		OBHttpCommProvider httpProvider = (OBHttpCommProvider) getOBHttpCommProvider();
		// If the provider is not bound yet, the request is queued instead of sent. Either way the
		// waiting message is updated.
		if (!httpProvider.isBound()) {
			httpProvider.addToPenddingRequests(httpRequest);

		} else {
			try {
				httpProvider.excuteHttpRequest(httpRequest, true, false);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		httpProvider.updateWaitingDialogMessage("正在加载用户轨迹...");
	}

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest httpRequest,
			OBHttpResponse httpResponse) {
		DataResult result = DataResult.DR_NORMAL_DATA;
		Bundle params = httpRequest.getRequestParams();
		int index = params.getInt("index");
		try {
			JSONObject obj = new JSONObject(httpResponse.getResponseData()
					.getString("ResponseMsg"));
			JSONArray arr = null;
			if (index == 1) {
				// The whole response text is searched for "data" before reading the array. A reply
				// without it returns DR_EMPTY_DATA_RECORD and leaves the list untouched.
				if (obj.toString().indexOf("data") > -1) {
					arr =obj.getJSONArray("data");
				}
				if (arr == null) {
					return DataResult.DR_EMPTY_DATA_RECORD;
				}
				// For every list entry, all returned rows are scanned. A row whose UserID equals
				// the entry's ID stores its TCount string under "guiji", so {UserID:"u1",
				// TCount:"12"} puts "12" on u1's entry. Users with no matching row get nothing
				// written.
				for (int i = 0; i < list.size(); i++) {
					HashMap<String, Object> hashmap = list.get(i);
					UserInfo info = (UserInfo) hashmap.get("userinfo");
					Log.e(getRequestTag(), info.getUserID());
					for (int j = 0; j < arr.length(); j++) {
						JSONObject obj1 = arr.getJSONObject(j);
						String UserID = obj1.getString("UserID");
						String TCount = obj1.getString("TCount");
						if (UserID.equals(info.getUserID())) {
							hashmap.put("guiji", TCount);
							Log.e(getRequestTag(), TCount);
							list.set(i, hashmap);
						}
					}
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {

		}
		return result;
	}

	@Override
	public String getRequestTag() {
		return "ShareTranceFragment";
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

}
