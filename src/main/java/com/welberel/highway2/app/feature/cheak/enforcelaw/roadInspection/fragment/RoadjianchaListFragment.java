/*
 * Fetches per-organisation road inspection counts for a date range and shows them in a list, with
 * a slide-out drawer for changing the range and picking a road. The constructors fix the
 * organisation ID and the starting range, and initContent binds the views and sends the first
 * request. A search reads the drawer fields into shared state and sends the request again.
 * ParserAndProcessData passes index-1 responses to initcountRequest, which rebuilds the rows and
 * the adapter. Tapping a row opens RoadInfolistFragment with that row's organisation and the
 * current startdate and enddata.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.roadInspection.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.customview.datepick.DateTimePickDialogUtil;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.enforcelaw.roadInspection.adapter.RoadjianchaAdapter;
import com.welberel.highway2.app.util.LoadingDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoadjianchaListFragment extends OBHttpCommFragement{

	private LinearLayout users_menu_lin, shebei_menu_lin;
	private DrawerLayout drawer_layout;
	ListView lv_fuwuqu_chaxun;
	TextView tv_nodata;
	private EditText et_start_time, et_end_time;
	TextView search_btn, tv_select_type;
	Spinner select_road;
	DateTimePickDialogUtil dateTimePicKDialog;

	private RoadjianchaAdapter adapter1;

	/**
	 * itemslist holds every row of the last response; itemslistlinshi holds at most one row
	 * matching the road filter. Each map stores OrganName, OrganID, Ins_count and P_Count, all as
	 * strings.
	 */
	private List<HashMap<String, Object>> itemslist = new ArrayList<HashMap<String, Object>>(), itemslistlinshi = new ArrayList<HashMap<String, Object>>();

	/**
	 * Road filter: null until the first search, then the RoadID of the spinner item chosen in the
	 * drawer, compared against each row's OrganID.
	 */
	String shaixuanroadid;
	String organid;
	String startdate, enddata;
	/**
	 * When true, the search drawer opens right after the first request is sent.
	 */
	boolean issousuoshow;

	private LoadingDialog loaddialog;

	public RoadjianchaListFragment(String _organid) {
		super(R.layout.road_jianchalist_fragment, null);
		organid = _organid;
		// Default range: Monday 00:00 of the current week up to tomorrow
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
		// Moves the date to Monday of the current calendar week. Where weeks start on Sunday,
		// doing this on a Sunday lands on the next day, so seven days are taken off. For example,
		// Sunday the 14th becomes Monday the 15th, then Monday the 8th.
		c.set(Calendar.DAY_OF_WEEK, 2);
		if (dayOfWeek == 1) {
			c.add(Calendar.DAY_OF_MONTH, -7);
		} else
			c.add(Calendar.DAY_OF_MONTH, 0);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		startdate = Constants.zDateFormat.format(c.getTime());
		// The end is tomorrow at the current time of day, with no reset to midnight.
		c.setTime(new Date());
		c.add(Calendar.DAY_OF_MONTH, 1);
		enddata = Constants.zDateFormat.format(c.getTime());
	}

	/**
	 * Uses the caller's range as given; the road filter stays null, so the full list is shown.
	 */
	public RoadjianchaListFragment(String _organid, String _startdate,
			String _enddata) {
		super(R.layout.road_jianchalist_fragment, null);
		organid = _organid;
		startdate = _startdate;
		enddata = _enddata;
	}

	public RoadjianchaListFragment(String _organid, String _startdate,
			String _enddata, boolean _issousuoshow) {
		super(R.layout.road_jianchalist_fragment, null);
		organid = _organid;
		startdate = _startdate;
		enddata = _enddata;
		issousuoshow = _issousuoshow;
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

	@Override
	public String getRequestTag() {
		// The same tag is used for sending requests, for the loading dialog's cancel hook and for
		// the navigation call on row click.
		return "ServicejianchaListFragment";
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("道路巡查情况（本周）");
		setMenuButtonIconDrawable(getResources().getDrawable(
				R.drawable.chat_icon_search_interest_group));
		setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {

			@Override
			public void onclick() {
				// The title bar's menu button toggles the search drawer.
				if (drawer_layout.isDrawerOpen(users_menu_lin))
					drawer_layout.closeDrawers();
				else
					drawer_layout.openDrawer(users_menu_lin);
			}
		});
	}

	@Override
	protected void initContent() {
		loaddialog = new LoadingDialog(basicActivity, R.style.MyDialog1,
				basicActivity);
		loaddialog.setcanclHttpPost(((OBHttpCommProvider) getOBHttpCommProvider()),
				getRequestTag());
		tv_nodata = (TextView) findViewByID(R.id.tv_nodata);
		lv_fuwuqu_chaxun = (ListView) findViewByID(R.id.lv_fuwuqu_chaxun);
		lv_fuwuqu_chaxun.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				@SuppressWarnings("unchecked")
				HashMap<String, Object> transfers = (HashMap<String, Object>) parent
						.getItemAtPosition(position);
				// Both keys are always set by initcountRequest, so toString does not meet a
				// missing value here. The field organid, not the clicked one, is passed first,
				// followed by the clicked ID and name.
				String temorganid = transfers.get("OrganID").toString();
				String temorganname = transfers.get("OrganName").toString();
				startFragment(new RoadInfolistFragment(organid, temorganid,
						temorganname, startdate, enddata), true,
						"ServiceInfolistFragment", getRequestTag());
			}
		});

		drawer_layout = (DrawerLayout) findViewByID(R.id.drawer_layout);
		users_menu_lin = (LinearLayout) findViewByID(R.id.users_menu_lin);
		search_btn = (TextView) findViewByID(R.id.search_btn);
		tv_select_type = (TextView) findViewByID(R.id.tv_select_type);
		select_road = (Spinner) findViewByID(R.id.select_road);

		select_road.setAdapter(basicActivity
				.getRoadInfoSpinnerAdapterhasall(R.layout.road_spinner_item2));

		search_btn.setOnClickListener(onclicklistener);
		et_start_time = (EditText) findViewByID(R.id.et_start_time);
		et_end_time = (EditText) findViewByID(R.id.et_end_time);
		et_end_time.setOnTouchListener(onTouchListener);
		et_start_time.setOnTouchListener(onTouchListener);
		// The first load uses the range set by the constructor, before any search.
		refreshscreendata();
		if (issousuoshow)
			drawer_layout.openDrawer(users_menu_lin);
	}

	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// A new picker, preset to the current date, is built for every touch event. Only
			// ACTION_DOWN opens it, and returning false lets the EditText go on handling the
			// touch.
			dateTimePicKDialog = new DateTimePickDialogUtil(basicActivity,
					Constants.CHDateFormat.format(new Date()));
			switch (v.getId()) {
			case R.id.et_end_time:
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					dateTimePicKDialog.dateTimePicKDialog(et_end_time);
				break;

			case R.id.et_start_time:
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					dateTimePicKDialog.dateTimePicKDialog(et_start_time);
				break;
			}
			return false;
		}
	};

	View.OnClickListener onclicklistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.search_btn:
				// Dates are taken as trimmed text, with no format check, and replace the range
				// used by later requests and row clicks.
				startdate = et_start_time.getText().toString().trim();
				enddata = et_end_time.getText().toString().trim();
				// The spinner's items are cast to RoadInfo, so its adapter must supply RoadInfo
				// objects.
				RoadInfo selectroad = (RoadInfo) select_road.getSelectedItem();
				shaixuanroadid = selectroad.getRoadID();
				refreshscreendata();
				if (drawer_layout.isDrawerOpen(users_menu_lin))
					drawer_layout.closeDrawers();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * The parameters are sent in a fixed order: start, end, organid, then 1 if the user's organ
	 * structure code equals organid (else 0), then constants 1 and 0. For example, a match gives
	 * [start, end, organid, 1, 1, 0]. Index 1 sends the reply to initcountRequest.
	 */
	public void refreshscreendata() {
		JSONArray jsonArray = new JSONArray();
		jsonArray.put(startdate);
		jsonArray.put(enddata);
		jsonArray.put(organid);
		if (GlobalData.getInstance().getUserInfo().getOrganStrucCode()
				.equals(organid)) {
			jsonArray.put(1);
		} else
			jsonArray.put(0);
		jsonArray.put(1);
		jsonArray.put(0);
		JSONObject jsonsend = new JSONObject();
		try {
			jsonsend.put("incpic", 0);
			jsonsend.put("Parameter", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sendObHttpRequest(getObHttpCommProvider(this), jsonsend, 1,
				ServerInfo.SERVER_GET_roadlist, getRequestTag());
		// Shown only if not already showing, so repeated searches do not stack dialogs.
		if (loaddialog != null && (!loaddialog.isShowing()))
			loaddialog.show();
	}

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest httpRequest,
			OBHttpResponse ResponseData) {
		DataResult checkResult = DataResult.DR_NORMAL_DATA;
		Bundle params = httpRequest.getRequestParams();
		Log.i(getRequestTag(), "roadid" + ResponseData.toString());
		// Only index 1 is handled; any other index returns DR_NORMAL_DATA with nothing changed.
		switch (params.getInt("index")) {
		case 1:
			if (loaddialog != null && loaddialog.isShowing())
				loaddialog.dismiss();

			try {
				// ResponseMsg is parsed here only for logging. If that parse throws,
				// initcountRequest is skipped and the list stays as it was.
				JSONObject dataJson = new JSONObject(ResponseData.getResponseData()
						.getString("ResponseMsg"));
				Log.i(getRequestTag(), "service" + dataJson.toString());
				checkResult = initcountRequest(httpRequest, ResponseData);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:

			break;
		}
		return checkResult;
	}

	/**
	 * A missing "result" key or bad JSON throws inside the try, is caught, and still returns
	 * DR_NORMAL_DATA with the views unchanged.
	 */
	private DataResult initcountRequest(OBHttpRequest httpRequest,
			OBHttpResponse responseData) {
		DataResult checkResult = DataResult.DR_NORMAL_DATA;
		try {
			String content = responseData.getResponseData().getString(
					"ResponseMsg");
			JSONObject object = new JSONObject(content);
			JSONArray array = object.getJSONArray("result");

			if (array == null)
				return DataResult.DR_EMPTY_DATA_RECORD;
			// The shared list is cleared and refilled in place, so an adapter already bound to it
			// shows the new rows after a notify. optInt stores 0 for a missing count.
			itemslist.clear();
			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = array.getJSONObject(i);
					HashMap<String, Object> tempmap = new HashMap<String, Object>();
					String organname = item.optString("OrganName");
					// This local organid hides the field of the same name inside the loop.
					String organid = item.optString("OrganID");
					int fxtjt = item.optInt("Ins_count");
					int sztjt = item.optInt("P_Count");
					tempmap.put("OrganName", organname);
					tempmap.put("OrganID", organid);
					tempmap.put("Ins_count", fxtjt + "");
					tempmap.put("P_Count", sztjt + "");
					itemslist.add(tempmap);
				}
				tv_nodata.setVisibility(View.GONE);
			} else {
				tv_nodata.setVisibility(View.VISIBLE);
			}

			// A road filter is active: show only the matching entry
			if (shaixuanroadid != null && shaixuanroadid.length() > 5) {
				itemslistlinshi.clear();
				for (HashMap<String, Object> map : itemslist) {
					if (((String) map.get("OrganID")).equals(shaixuanroadid)) {
						itemslistlinshi.add(map);
						break;
					}
				}
				adapter1 = new RoadjianchaAdapter(
						HighwayApplication.getInstance(), basicActivity,
						itemslistlinshi);
				lv_fuwuqu_chaxun.setAdapter(adapter1);
				// The filtered adapter is dropped, so a later unfiltered refresh builds a new
				// adapter over itemslist instead of notifying this one.
				adapter1 = null;
				if (itemslistlinshi.size() == 0)
					tv_nodata.setVisibility(View.VISIBLE);
				else
					tv_nodata.setVisibility(View.GONE);
			} else {
				// The adapter over itemslist is created when none is current; later refreshes only notify it.
				if (adapter1 == null) {
					adapter1 = new RoadjianchaAdapter(
							HighwayApplication.getInstance(), basicActivity,
							itemslist);
					lv_fuwuqu_chaxun.setAdapter(adapter1);
				} else
					adapter1.notifyDataSetChanged();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return checkResult;
	}
}
