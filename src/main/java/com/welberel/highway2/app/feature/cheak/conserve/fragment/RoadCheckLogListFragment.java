/*
 * Shows a paged list of patrol log records fetched from the server, with title bar shortcuts to
 * add a record, open the query screen, and open the local list of records not yet uploaded. The
 * Bundle given to the constructor decides the request: null sends an unfiltered query (Type 0),
 * and a Bundle from RoadCheckLogQueryFragment sends a filtered one (Type 1). getRequest builds the
 * POST body, getDatas turns the returned JSONArray into RoadCheckLogInfo objects, and
 * RoadCheckLogAdapter renders them. Separately, onActivityCreated counts local T_Project_XCRZ rows
 * with UploadState=0 and hands the count to mHandler, which updates the title bar's unhandled
 * badge.
 */
package com.welberel.highway2.app.feature.cheak.conserve.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonListAdapter;
import com.welberel.highway2.app.base.fragment.CommonListFragment;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.conserve.bo.RoadCheckLogInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint expects fragments to have a public no-argument constructor, and this class only has one
 * that takes a Bundle, so the check is silenced here.
 */
@SuppressLint("ValidFragment")
public class RoadCheckLogListFragment extends CommonListFragment {

	private Button btnQuery;

	private long firstBackPressTime;
	private Toast quitToast;

	/**
	 * Created on the first getRequest call only. After that, getRequest returns the superclass
	 * result instead of rebuilding this object.
	 */
	private OBHttpRequest request;
	public String jString;

	/**
	 * Null selects the unfiltered Type 0 query in getRequest. Otherwise it must hold the RoadID,
	 * OrganID, XCStartDate and XCEndDate strings.
	 */
	private Bundle queryCondition;

	private String sessionid;

	public RoadCheckLogListFragment(Bundle conditions) {
		super(null);
		queryCondition = conditions;
		// The session id is read once here, so the request carries the session that was current
		// when the fragment was created.
		sessionid = GlobalData.getInstance().getSessionID();
	}

	@Override
	protected List<Object> getDatas(JSONArray array) {
		// A JSONException on any element shows a load-failed notice and returns null, so the
		// entries parsed before it are discarded.
		try {
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				list.add(new RoadCheckLogInfo().fromJson(array.getJSONObject(i)));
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
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void itemClicked(AdapterView<?> parent, View view, int position, long id) {
		// The tapped item comes from the AdapterView itself. The back-stack name includes the
		// position, so tapping row 3 gives "RoadCheckLogDetaileFragment3".
		startFragment(
				new RoadCheckLogDetaileFragment((RoadCheckLogInfo) parent.getItemAtPosition(position)),
				true, "RoadCheckLogDetaileFragment" + position,
				this.getClass().getSimpleName());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setMenuButtonIconResource(R.drawable.public_topadd_btn);
		setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {

            @Override
            public void onclick() {
				startFragment(
						new RoadCheckLogAddOrUpdateFragment(null),
						true, "RoadCheckLogAddOrUpdateFragment",
						"RoadCheckLogFragment");
            }
        });

		// 为返回按钮绑定监听事件
		setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {

			@Override
			public void onclick() {
				basicActivity.onBackPressed();
			}
		});
		
		// Queries local rows that are still waiting for upload, and only their count is used.
		Bundle conditions = new Bundle();
		conditions.putString(LocalDataLoader.TABLE_NAME, "T_Project_XCRZ");
		conditions.putString(LocalDataLoader.SELECT, "UploadState=0");
		new LocalDataLoader(basicActivity, conditions, RoadCheckLogInfo.class, new LocalDataLoader.OnExcuteEndListener() {
			
			@Override
			public void onExcuteEnd(List<Object> uploadDatas) {
				// The count is posted to mHandler as a message rather than applied inside the
				// loader callback, so the title bar update runs on mHandler's looper.
				Message message = new Message();
				message.what = UPDATE_COUNT; 
				message.setTarget(mHandler);
				// A null result is treated the same as an empty one, which clears the badge.
				message.arg1 = uploadDatas==null? 0 : uploadDatas.size();
				message.sendToTarget();
			}
		});
	}

	@Override
	protected void initContent() {
		super.initContent();

		// The query button comes from the inherited layout and is shown and labelled only for this
		// list.
		btnQuery = (Button) findViewByID(R.id.btn_query);
		btnQuery.setVisibility(View.VISIBLE);
		btnQuery.setText("日志查询");
		btnQuery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startFragment(new RoadCheckLogQueryFragment(), true,
						"RoadCheckLogQueryFragment", "RoadCheckLogListFragment");
			}
		});
	}

	@Override
	protected OBHttpRequest getRequest(int pageIndex) {

		// Builds the body in this order: user id, page index, page size, then the filter fields
		// when queryCondition is set, and finally SessionID and an empty DBName.
		if (request == null) {
			request = new OBHttpRequest();
			JSONObject params = new JSONObject();
			try {
				params.put(USER_ID, basicActivity.getUserInfo().getUserID());
				params.put(PAGE_INDEX, pageIndex);
				params.put(PAGE_COUNT, Constants.PAGE_SIZE);
				// For example, a Bundle from the query screen sends Type 1 with the four filter
				// strings copied from it. A null Bundle sends only Type 0.
				if (queryCondition != null) {
					params.put(TYPE, 1);
					params.put(ROAD_ID,
							queryCondition.getString(ROAD_ID));
					params.put(ORGAN_ID,
							queryCondition.getString(ORGAN_ID));
					params.put(CHECK_START_DATE,
							queryCondition.getString(CHECK_START_DATE));
					params.put(CHECK_END_DATE,
							queryCondition.getString(CHECK_END_DATE));
				}else{
					params.put(TYPE, 0);
				}
				
				
				params.put("SessionID", sessionid);
				params.put("DBName", "");
				jString = params.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			request.setServerURL(ServerInfo.ROAD_CHECK_LOG_QUERY_URL);
			request.setLoopBack(false);
			request.setJsonString(jString);
			request.setMethodType(OBHttpRequest.HttpMethod.POST);
			request.setJsonString(params.toString());
			Log.e(getRequestTag(), request.getJsonString());
			return request;
		}
		return super.getRequest(pageIndex);
	}

	/**
	 * These keys are used both as JSON field names in the request and as Bundle keys. The query
	 * screen's literals "RoadID" and "OrganID" match ROAD_ID and ORGAN_ID.
	 */
	public static final String USER_ID = "UserID";
	public static final String PAGE_INDEX = "PageIndex";
	public static final String PAGE_COUNT = "PageCount";
	public static final String TYPE = "Type";

	public static final String ROAD_ID = "RoadID";
	public static final String ORGAN_ID = "OrganID";
	public static final String CHECKER = "XCR";
	public static final String CHECK_TYPE = "Typestr";
	public static final String CHECK_START_DATE = "XCStartDate";
	public static final String CHECK_END_DATE = "XCEndDate";
	public static final String SPECIAL_OR_DAILY = "ZXOrRC";
	public static final String DAY_OR_NIGHT = "RXOrYX";

	/**
	 * 巡查日志列表适配器
	 */
	private class RoadCheckLogAdapter extends CommonListAdapter {

		public RoadCheckLogAdapter(Context context, List<Object> mList) {
			super(context, mList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.road_check_log_list_item, parent, false);
			}
			RoadCheckLogInfo info = (RoadCheckLogInfo) getItem(position);

			View vDate = convertView.findViewById(R.id.include1);
			TextView tvRoadType = (TextView) vDate
					.findViewById(R.id.tv_road_type);
			// Expects a date string of at least 10 characters shaped like yyyy-MM-dd. Characters
			// 0–7 give the year and month and characters 8–10 give the day. A shorter string
			// throws StringIndexOutOfBoundsException.
			tvRoadType.setText(info.getDate().substring(0, 7));
			TextView tvRoadNumber = (TextView) vDate
					.findViewById(R.id.tv_road_number);
			String day = info.getDate().substring(8, 10);
			tvRoadNumber.setText(day);

			// The ids come from a shared item layout: tv_road shows the checker, tv_organ the
			// problem, and tv_checker the handling method.
			TextView tvRoads = (TextView) convertView.findViewById(R.id.tv_road);
			tvRoads.setText(info.getChecker());

			TextView tvOrgan = (TextView) convertView.findViewById(R.id.tv_organ);
			tvOrgan.setText(info.getProblem());

			TextView tvChecker = (TextView) convertView.findViewById(R.id.tv_checker);
			tvChecker.setText(info.getHandlingMethod());

			return convertView;
		}
	}

	@Override
	protected String getTitlebarText() {
		return "巡查日志";
	}

	@Override
	public String getRequestTag() {
		return "RoadCheckLogListFragment";
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

	private static final int UPDATE_COUNT = 1; // 更新本地未处理条数
	/**
	 * The no-argument Handler binds to the looper of the thread that created this fragment. A
	 * count of 0 clears the badge and its listener. Any other count shows the number and makes a
	 * tap open RoadCheckLogLocalListFragment.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == UPDATE_COUNT) {
				//设置未处理条数并为其设置相应的点击事件
				if (msg.arg1==0) {
					setUnhandleCount(0);
					setOnUnhandleClickListener(null);
				} else {
					setUnhandleCount(msg.arg1);
					setOnUnhandleClickListener(new TitleBar.OnUnhandleButtonClickListener() {
						
						@Override
						public void onclick() {
							startFragment(new RoadCheckLogLocalListFragment(), true, "RoadCheckLogLocalListFragment", "RoadCheckLogListFragment");
						}
					});
				}
			}
		};
	};
}
