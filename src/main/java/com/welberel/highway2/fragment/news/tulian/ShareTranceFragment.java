/*
 * Lists users who share movement tracks and adds a track count to each one from the server. The
 * list comes from getAllGuijiUser as maps that hold a UserInfo under "userinfo". SendLines posts a
 * grouped SQL count, and ParserAndProcessData merges each count into the matching map under
 * "guiji" and refreshes the adapter. Tapping a row opens that user's track screen.
 */
package com.welberel.highway2.fragment.news.tulian;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welberel.highway2.R;
import com.welberel.highway2.adapter.news.NewPersonsAdapter;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.httpservice.OBHttpCommProvider;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpResponse;
import com.welberel.highway2.data.GlobalData;
import com.welberel.highway2.db.UserInfo;
import com.welberel.highway2.fragment.OBHttpCommFragement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 轨迹共享人员列表
 */
public class ShareTranceFragment extends OBHttpCommFragement {

	private ListView persons;
	private NewPersonsAdapter adapter;
	List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
	private String sessionid;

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
		// The adapter gets the list before the counts arrive, so rows appear first and their
		// counts fill in later.
		list = getAllGuijiUser();
		adapter.setdata(list);
		persons.setAdapter(adapter);
		SendLines();
		persons.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The row position indexes the same list the adapter shows, so the tapped map
				// gives the right user.
				UserInfo user = (UserInfo) list.get(arg2).get("userinfo");
				UserTranceFragment tranceFragment = new UserTranceFragment(
						user.getUserID());
				startFragment(tranceFragment, true, "UserTranceFragment",
						"ShareTranceFragment");
			}
		});

	}

	private void SendLines() {

		JSONObject jObject = new JSONObject();
		OBHttpRequest request = new OBHttpRequest();
		request.setLoopBack(false);
		request.setMethodType(OBHttpRequest.HttpMethod.POST);
		request.setServerURL(ServerInfo.SERVER_GET_datas);
		Bundle bundle1 = new Bundle();
		// The "index" value of 1 is read back in ParserAndProcessData to pick how the reply is
		// parsed.
		bundle1.putInt("index", 1);
		request.setRequestParams(bundle1);
		try {
			jObject.put("SessionID", sessionid);
			jObject.put("DBName", "");
			jObject.put("SQL",
					"SELECT UserID, COUNT(UserID) as TCount FROM T_CDS_CQB  "
							+ " GROUP BY UserID");
			jObject.put("ObjectName", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		request.setJsonString(jObject.toString());
		OBHttpCommProvider provider = (OBHttpCommProvider) (this
				.getOBHttpCommProvider());
		// If the provider service is not bound yet, the request waits in its pending queue instead
		// of being sent now.
		if (!(provider.isBound())) {
			provider.addToPenddingRequests(request);
		} else {
			try {
				provider.excuteHttpRequest(request, true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		provider.updateWaitingDialogMessage("正在加载用户轨迹...");
	}

	@Override
	protected String getRequestTag() {
		return "ShareTranceFragment";
	}

	@Override
	protected com.welberel.highway2.fragment.OBHttpCommFragement.DataResult ParserAndProcessData(
			OBHttpRequest request, OBHttpResponse response) {
		DataResult dr = DataResult.DR_NORMAL_DATA;
		int index = request.getRequestParams().getInt("index");
		try {
			JSONObject json = new JSONObject(response.getResponseData()
					.getString("ResponseMsg"));
			JSONArray array = null;
			switch (index) {
			case 1:
				// Before the array is read, the reply is checked for the text "data"; if it is
				// missing, the result is DR_EMPTY_DATA_RECORD and the list stays as it was.
				if (json.toString().indexOf("data") > -1) {
					array = json.getJSONArray("data");
				}
				if (array == null) {
					dr = DataResult.DR_EMPTY_DATA_RECORD;
					break;
				}

				// Each user is matched against every returned row; for users A and B with the
				// single row {UserID: A, TCount: 5}, A gets "guiji" = "5" and B gets nothing.
				for (int i = 0; i < list.size(); i++) {
					HashMap<String, Object> hashMap = list.get(i);
					UserInfo uinfo = (UserInfo) hashMap.get("userinfo");
					Log.e(getRequestTag(), (uinfo).getUserID());
					for (int j = 0; j < array.length(); j++) {
						JSONObject jsonObject = array.getJSONObject(j);
						String Userid = jsonObject.getString("UserID");
						String TCount = jsonObject.getString("TCount");
						if (Userid.equals(uinfo.getUserID())) {
							hashMap.put("guiji", TCount);
							Log.e(getRequestTag(), TCount);
							list.set(i, hashMap);
						}
					}

				}
				if (adapter != null)
					adapter.notifyDataSetChanged();
				break;
			}
		} catch (Exception e) {
		}
		// A parse exception is caught silently, so the list is left as it was and DR_NORMAL_DATA
		// is still returned.
		return dr;
	}

}
