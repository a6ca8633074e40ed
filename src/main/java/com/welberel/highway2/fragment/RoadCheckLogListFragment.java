/*
 * Lists road check logs fetched from a server page by page, and is the screen from which logs are
 * added, queried and opened. The constructor keeps an optional query bundle. getRequest turns that
 * bundle into a JSON POST body: Type 1 with road, organ and date range when the bundle is present,
 * Type 0 otherwise. getDatas maps each JSON object to a RoadCheckLogInfo, the inner adapter
 * renders rows, and item clicks open the detail screen. On activity creation a LocalDataLoader
 * counts local logs with UploadState=0 and posts the count to a handler that updates the title bar
 * badge.
 */
package com.welberel.highway2.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.LocalDataLoader;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.TitleBar;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.dao.CommonListAdapter;
import com.welberel.highway2.data.GlobalData;
import com.welberel.highway2.db.RoadCheckLogInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class RoadCheckLogListFragment extends CommonListFragment {
	/**
	 * These constants are JSON field names in getRequest and also the Bundle keys read from
	 * queryCondition. Of the bundle keys, only road, organ and the two dates are read here.
	 */
	public static final String ROAD_ID = "RoadID";
	public static final String CHECK_START_DATE = "XCStartDate";
	public static final String CHECK_END_DATE = "XCEndDate";
	public static final String DAY_OR_NIGHT = "RXOrYX";
	public static final String SPECIAL_OR_DAILY = "ZXOrRC";
	public static final String CHECK_TYPE = "Typestr";
	public static final String ORGAN_ID = "OrganID";
	public static final String CHECKER = "XCR";
	public static final String TYPE = "Type";
	public static final String PAGE_INDEX = "PageIndex";
	public static final String PAGE_COUNT = "PageCount";
	public static final String USER_ID = "UserID";

	private Bundle queryCondition;
	private Button btnQuery;

	public String jString;
	private OBHttpRequest request;

	/**
	 * Holds the time of the last back press that showed the quit toast. It starts at 0, so the
	 * first press always shows the toast.
	 */
	private long firstBackPressTime;
	private Toast quitToast;
	private String sessionid;

	private static final int UPDATE_COUNT = 1;
	/**
	 * arg1 carries the unhandled count. Zero clears the badge and removes its listener; any other
	 * value shows the count and makes the badge open the local list.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case UPDATE_COUNT:
					if (msg.arg1 == 0) {
						setUnhandleCount(0);
						setOnUnhandleClickListener(null);
					} else {
						setUnhandleCount(msg.arg1);
						setOnUnhandleClickListener(new TitleBar.OnUnhandleButtonClickListener() {

							@Override
							public void onclick() {
								startFragment(
										new RoadCheckLogLocalListFragment(),
										true, "RoadCheckLogLocalListFragment",
										"RoadCheckLogListFragment");
							}
						});
					}
					break;
			}
		}

	};

	/**
	 * The session id is read once here, so every request from this instance carries the value
	 * current at construction.
	 */
	public RoadCheckLogListFragment(Bundle bundle) {
		super(null);

		queryCondition = bundle;

		sessionid = GlobalData.getInstance().getSessionID();
	}

	/**
	 * On any JSONException it shows a notice and returns null instead of a partial list.
	 */
	@Override
	protected List<Object> getDatas(JSONArray jArray) {
		try {
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < jArray.length(); i++) {
				list.add(new RoadCheckLogInfo().fromJson(jArray.getJSONObject(i)));
			}

			return list;
		} catch (JSONException e) {
			showNotice(getString(R.string.data_load_failed));
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected BaseAdapter getAdapter(List<Object> datas) {
		return new RoadCheckLogAdapter(basicActivity, datas);
	}

	@Override
	protected String getTitlebarText() {
		return "巡查日志";
	}

	@Override
	protected void itemClicked(AdapterView<?> parent, View view, int position,
			long id) {
		// The tag includes the row position, so each opened row gets its own tag.
		startFragment(new RoadCheckLogDetaileFragment((RoadCheckLogInfo) parent
				.getItemAtPosition(position)), true,
				"RoadCheckLogDetaileFragment" + position, this.getClass()
						.getSimpleName());
	}

	@Override
	protected String getRequestTag() {
		return "RoadCheckLogListFragment";
	}

	private class RoadCheckLogAdapter extends CommonListAdapter {

		public RoadCheckLogAdapter(Context context, List<Object> datas) {
			super(context, datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v;
			// A recycled row is reused, and every text view is reset below, so no stale values
			// remain.
			if (convertView != null) {
				v = convertView;
			} else {
				v = LayoutInflater.from(mContext).inflate(
						R.layout.road_check_log_list_item, parent, false);
			}
			RoadCheckLogInfo info = (RoadCheckLogInfo) getItem(position);

			View log_view = v.findViewById(R.id.include1);

			TextView date_view = (TextView) log_view
					.findViewById(R.id.tv_road_type);
			// Assumes a date of at least 10 characters shaped like "yyyy-MM-dd". Characters 0-6
			// give "yyyy-MM" and characters 8-9 give "dd"; a shorter string throws.
			String year = info.getDate().substring(0, 7);
			date_view.setText(year);
			String day = info.getDate().substring(8, 10);
			TextView day_view = (TextView) log_view
					.findViewById(R.id.tv_road_number);
			day_view.setText(day);

			((TextView) v.findViewById(R.id.tv_road)).setText(info.getChecker());

			((TextView) v.findViewById(R.id.tv_organ)).setText(info
					.getProblem());

			((TextView) v.findViewById(R.id.tv_checker)).setText(info
					.getHandlingMethod());
			return v;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The bottom menu is hidden and the title bar's menu button becomes an add button.
		setBottomMenuVisibility(false);
		setMenuButtonIconResource(R.drawable.public_topadd_btn);
		setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {

			@Override
			public void onclick() {
				// Passing null opens the form in "new" mode.
				startFragment(new RoadCheckLogAddOrUpdateFragment(null), true,
						"RoadCheckLogAddOrUpdateFragment","RoadCheckLogFragment");
			}
		});
		setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {

		@Override
		public void onclick() {
			basicActivity.getSupportFragmentManager().popBackStack();
		}
	});

		// Selects local rows whose UploadState is 0, the flag that the form's save button writes.
		Bundle fields = new Bundle();
		fields.putString(LocalDataLoader.TABLE_NAME, "T_Project_XCRZ");
		fields.putString(LocalDataLoader.SELECT, "UploadState=0");
		new LocalDataLoader(basicActivity, fields, RoadCheckLogInfo.class,
				new LocalDataLoader.OnExcuteEndListener() {

					@Override
					public void onExcuteEnd(List<Object> data) {
						Message msg = new Message();
						msg.what = UPDATE_COUNT;
						// The count goes through mHandler, so the title bar is updated from the
						// handler's thread rather than from the loader callback.
						msg.setTarget(mHandler);
						// A null result counts as zero, which clears the badge.
						msg.arg1 = (data == null ? 0 : data.size());
						msg.sendToTarget();
					}
				});
	}

	@Override
	protected void initContent() {
		super.initContent();
		btnQuery = (Button) findViewByID(R.id.btn_query);
		btnQuery.setVisibility(View.VISIBLE);
		btnQuery.setText("日志查询");
		btnQuery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startFragment(new RoadCheckLogQueryFragment(), true,
						"RoadCheckLogQueryFragment","RoadCheckLogListFragment");
			}
		});
	}


	/**
	 * 处理后退键，在当前Fragment被剩下的视图上点击后退按钮时，判断是否退出
	 */
	@Override
	protected void backPressed() {
		// The toast is created once and reused, so cancel() can hide the same instance.
		if (quitToast == null) {
			quitToast = Toast.makeText(basicActivity, "再次点击返回键退出",
					Toast.LENGTH_SHORT);
		}

		long currentTime = System.currentTimeMillis();

		// Two presses within 2000 ms finish the activity. If the first press is at t, a press at
		// t+1500 exits, while a press at t+2500 shows the toast again and becomes the new
		// reference time.
		if (currentTime - firstBackPressTime < 2000) {
			quitToast.cancel();
			basicActivity.finish();
		} else {
			quitToast.show();
			firstBackPressTime = currentTime;
		}
	}

	@Override
	protected OBHttpRequest getRequest(int page) {
		// The JSON body is built only on the first call, using the page passed then. Later calls
		// go to the base class.
		if (this.request == null) {
			request = new OBHttpRequest();
			
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put(USER_ID, basicActivity.getUserInfo().getUserID());

				jsonObject.put(PAGE_INDEX, page);
				jsonObject.put(PAGE_COUNT, Constants.PAGE_SIZE);

				// The query screen supplies queryCondition. Without it the list is requested with
				// Type 0 and no filters.
				if (queryCondition != null) {
					jsonObject.put(TYPE, 1);
					jsonObject.put(ROAD_ID, queryCondition.getString(ROAD_ID));
					jsonObject.put(ORGAN_ID,
							queryCondition.getString(ORGAN_ID));
					jsonObject.put(CHECK_START_DATE,
							queryCondition.getString(CHECK_START_DATE));
					jsonObject.put(CHECK_END_DATE,
							queryCondition.getString(CHECK_END_DATE));
				} else  {
					jsonObject.put(TYPE, 0);
				}
				
				jsonObject.put("SessionID", sessionid);
				jsonObject.put("DBName", "");
				jString = jsonObject.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			request.setServerURL(ServerInfo.ROAD_CHECK_LOG_QUERY_URL);
			request.setLoopBack(false);
			request.setJsonString(jString);
			request.setMethodType(OBHttpRequest.HttpMethod.POST);
			request.setJsonString(jsonObject.toString());
			return request;
		} else {
			return super.getRequest(page);
		}
	}
}
