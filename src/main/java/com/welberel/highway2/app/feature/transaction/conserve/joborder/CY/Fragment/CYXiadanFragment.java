/*
 * Builds and submits a maintenance task order from a road, a stake range and a list of chosen
 * disease records, then reports the next workflow step that the server returns. initContent wires
 * the spinners and edit fields. Road, stake and type changes rebuild the order name, and the
 * disease picker hands its selection back through getChooseList. refreshChooselist then recomputes
 * the stake range from that selection. The submit area calls xiadan or xiadansg depending on the
 * user's organization type. Every request carries an "index" in its params bundle, and
 * ParserAndProcessData uses it to route the response: 1 is the submit result, 2 the next step, 3
 * the workflow list and 4 the type names.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.Fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.bo.DiseaseTypeInfo;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.OrganizationInfo;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RWDLiucheng;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.WXProcess;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.DiseaseSimpleInfoFromServer;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.fragment.FindDiseaseListFragment;
import com.welberel.highway2.app.util.ListViewUtil;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.PickDayOnFocusChangeListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ChooseListener because FindDiseaseListFragment is started with this fragment as its
 * listener and returns the picked diseases through getChooseList.
 */
public class CYXiadanFragment extends OBHttpCommFragement implements
		FindDiseaseListFragment.ChooseListener {
	private Spinner sp_type;
	private Spinner rwd_type_spinner;
	/**
	 * et_weixiu_type_spinner supplies RWDNotes in xiadan and a Parameter slot in xiadansg.
	 * rwd_xgunit_spinner supplies SGOrganID. rwd_wxtype_spinner has no adapter until the index-4
	 * response arrives.
	 */
	private Spinner et_weixiu_type_spinner, rwd_xgunit_spinner,
			rwd_wxtype_spinner;

	/**
	 * Passes the tl_xiadan_fragment layout and a null second argument to the base fragment, which
	 * inflates the view that initContent then looks up.
	 */
	public CYXiadanFragment() {
		super(R.layout.tl_xiadan_fragment, null);
	}

	/**
	 * Backing list for rwd_wxtype_spinner. The index-4 handler clears and refills this same list,
	 * and the adapter's setText reads it by position.
	 */
	private List<Object> wxtype_list = new ArrayList<Object>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The title is set after the base call, so the base setup has already run.
		this.setTitle("下单详情");
	}

	private Spinner sp_road, sp_direction;
	private EditText rwd_name_edit;
	private EditText sp_startLocation_edit, sp_EndLocation_edit;
	private TextView disease_size;
	private TextView choose_disease;
	private ListView choose_dis_list;
	private EditText start_wx_date_edit, end_wx_date_edit;
	private EditText edit_jishuyaoqiu, edit_anquanyaoqiu;
	private Spinner sp_guifan, sp_anquanyaoqiu;

	/**
	 * Wires every view and listener. rwd_name_edit is assigned partway through, and the listeners
	 * registered before that point only read it when they fire later. The explicit
	 * setstartendlocation(0) at the end runs after rwd_name_edit, sp_type and the stake edits all
	 * exist, because it writes to all of them.
	 */
	@Override
	protected void initContent() {
		// The shared layout's workflow tab is hidden, and the task-type and wxtype rows are shown
		// for this form.
		findViewByID(R.id.liucheng_tab).setVisibility(View.GONE);
		findViewByID(R.id.rwdType_tab).setVisibility(View.VISIBLE);
		((TextView) findViewByID(R.id.sunhuai_tv)).setText("处置单分类");
		findViewByID(R.id.wxtype_tab).setVisibility(View.VISIBLE);
		// The dialog is handed the HTTP provider and this fragment's request tag. Every request
		// method below shows it only when it is not already showing, and ParserAndProcessData
		// dismisses it first thing.
		loadingDialog = new LoadingDialog(basicActivity,
				R.style.MyDialog1, basicActivity);
		loadingDialog.setcanclHttpPost(
				(OBHttpCommProvider) getOBHttpCommProvider(),
				getRequestTag());
		sp_type = (Spinner) findViewByID(R.id.sp_type);
		sp_type.setAdapter(getMainDiseaseTypeAdapter());
		// Starts on the second type entry. Its BHTypeName feeds the order name, the disease query
		// and the submit payloads.
		sp_type.setSelection(1);
		sp_road = (Spinner) findViewByID(R.id.sp_road);
		sp_road.setAdapter(this.getRoadInfoAdpter(R.layout.road_spinner_item2));
		// Picking a road overwrites both stake edits with that road's full start and end range,
		// through setstartendlocation.
		sp_road.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				setstartendlocation(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		sp_direction = (Spinner) findViewByID(R.id.sp_direction);
		sp_direction.setAdapter(ArrayAdapter.createFromResource(basicActivity,
				R.array.road_dir_with_blank, R.layout.simple_spinner_item));
		btn_xiadan_fragemnt = (TextView) findViewByID(R.id.btn_xiadan_fragemnt);
		btn_xiadan_fragemnt.setText("生成任务单");
		sp_startLocation_edit = (EditText) findViewByID(R.id.sp_startLocation_edit);
		sp_EndLocation_edit = (EditText) findViewByID(R.id.sp_EndLocation_edit);
		// On leaving the start field, the stake is validated and the order name is rebuilt. If the
		// field is not blank, getchooselistsg is called; it only sends anything for "施工单位" users.
		sp_startLocation_edit
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View view, boolean hasFocus) {
						if (!hasFocus) {
							validateStackNum(sp_startLocation_edit);
							// The name is organ name + type name + start stake + "-" + end stake +
							// "任务单". For example, organ "A", type "B", start "S" and a blank end
							// give "ABS任务单"; the dash appears only when the end is non-blank.
							rwd_name_edit
									.setText(getUserInfo().getOrganName()
											+ ""
											+ ((DiseaseTypeInfo) sp_type
													.getSelectedItem())
													.getBHTypeName()
											+ (("".equals(sp_startLocation_edit
													.getText().toString()
													.trim())) ? ""
													: sp_startLocation_edit
															.getText()
															.toString().trim())
											+ ((!"".equals(sp_EndLocation_edit
													.getText().toString()
													.trim())) ? ("-" + sp_EndLocation_edit
													.getText().toString()
													.trim())
													: "") + "任务单");
							if (sp_startLocation_edit.getText().toString()
									.trim().length() > 0)
								getchooselistsg();

						}
					}
				});
		// Keeps the order name in step on every keystroke without querying the server; only losing
		// focus triggers the query.
		sp_startLocation_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				rwd_name_edit.setText(getUserInfo().getOrganName() + ""
						+ ((DiseaseTypeInfo) sp_type.getSelectedItem())
								.getBHTypeName()
						+ (("".equals(sp_startLocation_edit.getText()
								.toString().trim())) ? "" : sp_startLocation_edit
								.getText().toString().trim())
						+ ((!"".equals(sp_EndLocation_edit.getText().toString()
								.trim())) ? ("-" + sp_EndLocation_edit
								.getText().toString().trim()) : "") + "任务单");
			}
		});

		// Mirrors the start field's focus handling for the end stake, so either field can trigger
		// the saved-workflow lookup.
		sp_EndLocation_edit
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View view, boolean hasFocus) {
						if (!hasFocus) {
							validateStackNum(sp_EndLocation_edit);
							rwd_name_edit
									.setText(getUserInfo().getOrganName()
											+ ""
											+ ((DiseaseTypeInfo) sp_type
													.getSelectedItem())
													.getBHTypeName()
											+ (("".equals(sp_startLocation_edit
													.getText().toString()
													.trim())) ? ""
													: sp_startLocation_edit
															.getText()
															.toString().trim())
											+ ((!"".equals(sp_EndLocation_edit
													.getText().toString()
													.trim())) ? ("-" + sp_EndLocation_edit
													.getText().toString()
													.trim())
													: "") + "任务单");
							if (sp_EndLocation_edit.getText().toString().trim()
									.length() > 0)
								getchooselistsg();
						}
					}
				});

		sp_EndLocation_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {

				rwd_name_edit.setText(getUserInfo().getOrganName()
						+ ""
						+ ((DiseaseTypeInfo) sp_type.getSelectedItem())
								.getBHTypeName()
						+ (("".equals(sp_startLocation_edit.getText()
								.toString().trim())) ? "" : sp_startLocation_edit
								.getText().toString().trim())
						+ ((!"".equals(sp_EndLocation_edit.getText().toString()
								.trim())) ? ("-" + sp_EndLocation_edit
								.getText().toString().trim()) : "") + "任务单");
			}
		});
		disease_size = (TextView) findViewByID(R.id.disease_size);
		choose_disease = (TextView) findViewByID(R.id.choose_disease);
		// Clicking this label builds the disease query and opens the picker; see the
		// choose_disease branch of clickListener.
		choose_disease.setOnClickListener(clickListener);
		choose_dis_list = (ListView) findViewByID(R.id.choose_dis_list);
		choose_dis_list
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						// The position indexes choosedislist directly, which lines up because
						// refreshChooselist builds this ListView's adapter from the same list.
						removeDis((DiseaseSimpleInfoFromServer) choosedislist
								.get(position));
						refreshChooselist();
						// Returning false leaves the long-press unconsumed.
						return false;
					}
				});
		rwd_name_edit = (EditText) findViewByID(R.id.rwd_name_edit);

		rwd_type_spinner = (Spinner) findViewByID(R.id.rwd_type_spinner);
		// The selected string from this array is posted as "Type" in xiadan.
		rwd_type_spinner
				.setAdapter(ArrayAdapter.createFromResource(basicActivity,
						R.array.rwd_type_cy_array, R.layout.simple_spinner_item));

		rwd_wxtype_spinner = (Spinner) findViewByID(R.id.rwd_wxtype_spinner);
		// The lookup is asynchronous. Until its index-4 response sets an adapter, xiadan falls
		// back to the sp_type name for WXType.
		findWxtype();
		// 修改部门
		rwd_xgunit_spinner = (Spinner) findViewByID(R.id.rwd_xgunit_spinner);
		// The activity's organization list is copied into a new list for this adapter. Each item
		// is a HashMap holding an OrganizationInfo under the key "OrganizationInfo", which both
		// setText and the submit methods rely on.
		List temp = new ArrayList();
		temp.addAll(basicActivity.organizationInfos);
		rwd_xgunit_spinner.setAdapter(new InfoSpinnerAdapter(basicActivity,
				temp, R.layout.simple_spinner_item) {
			@Override
			protected void setText(TextView text, int position) {
				OrganizationInfo organinfo = (OrganizationInfo) ((HashMap<String, Object>) getItem(position))
						.get("OrganizationInfo");
				text.setText(organinfo.getOrganName());
			}
		});
		// 修改部门结束

		start_wx_date_edit = (EditText) findViewByID(R.id.start_wx_date_edit);
		// The start date defaults to today and the end date to tomorrow, both in
		// Constants.dDateFormat. Calendar.add rolls over month and year ends, so a start on the
		// last day of a month gives the 1st of the next month.
		start_wx_date_edit.setText(Constants.dDateFormat.format(new Date()));

		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, 1);
		end_wx_date_edit = (EditText) findViewByID(R.id.end_wx_date_edit);
		end_wx_date_edit.setText(Constants.dDateFormat.format(cal.getTime()));

		// Both date fields open a day picker through PickDayOnFocusChangeListener when they gain
		// focus, instead of relying on free typing.
		start_wx_date_edit
				.setOnFocusChangeListener(new PickDayOnFocusChangeListener(
						basicActivity));
		end_wx_date_edit
				.setOnFocusChangeListener(new PickDayOnFocusChangeListener(
						basicActivity));
		et_weixiu_type_spinner = (Spinner) findViewByID(R.id.et_weixiu_type_spinner);
		et_weixiu_type_spinner
				.setAdapter(ArrayAdapter.createFromResource(basicActivity,
						R.array.rwd_czdtype_array, R.layout.simple_spinner_item));

		edit_jishuyaoqiu = (EditText) findViewByID(R.id.edit_jishuyaoqiu);
		// The default text must contain the phrase "以及工程部的相关规定严格执行", because the sp_guifan
		// listener splits on it to find where to insert the chosen standard.
		edit_jishuyaoqiu
				.setText("要求：现场责任人在指挥养护维修作业时，根据病害类别应分别按照以及工程部的相关规定严格执行，采取有效措施，在确保安全的前提下于XXXXX前完成上述养护维修工作。");
		sp_guifan = (Spinner) findViewByID(R.id.sp_guifan);
		sp_guifan.setAdapter(ArrayAdapter.createFromResource(basicActivity,
				R.array.guifan, R.layout.simple_spinner_item));
		// Inserts the chosen standard's name just before the marker phrase. Android also delivers
		// a selection callback for the initial position once the spinner lays out, so the first
		// array entry is inserted at that point.
		sp_guifan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// If the user deleted the marker, split returns one element. The tail then becomes
				// empty and the marker is appended again after the inserted name.
				String[] editstr = edit_jishuyaoqiu.getText().toString()
						.trim().split("以及工程部的相关规定严格执行");
				String[] resourcestr = getResources().getStringArray(
						R.array.guifan);
				String locatestr = "";
				// Post-increment tests the old count, so only the first insertion goes in without
				// a "、" separator. For example, "…按照以及工程部…" with pick X becomes "…按照X以及工程部…", and
				// a later pick Y becomes "…按照X、Y以及工程部…".
				if (guifanindex++ == 0) {
					locatestr = editstr[0] + resourcestr[position]
							+ "以及工程部的相关规定严格执行" + (editstr.length > 1 ? editstr[1] : "");
				} else {
					locatestr = editstr[0] + "、" + resourcestr[position]
							+ "以及工程部的相关规定严格执行" + (editstr.length > 1 ? editstr[1] : "");
				}
				edit_jishuyaoqiu.setText(locatestr);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		sp_anquanyaoqiu = (Spinner) findViewByID(R.id.sp_anquanyaoqiu);
		// Same insertion scheme as sp_guifan, but keyed on the marker "要求，做好施工现场" and the
		// anquanindex counter.
		sp_anquanyaoqiu.setAdapter(ArrayAdapter.createFromResource(
				basicActivity, R.array.anquanyaoqiu,
				R.layout.simple_spinner_item));
		edit_anquanyaoqiu = (EditText) findViewByID(R.id.edit_anquanyaoqiu);
		// The default text contains the marker, so the first pick Z gives
		// "严格按照Z要求，做好施工现场安全管理各项工作。": split yields "严格按照" and "安全管理各项工作。", and Z and the marker go
		// between them.
		edit_anquanyaoqiu.setText("严格按照要求，做好施工现场安全管理各项工作。");
		sp_anquanyaoqiu
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						String[] editstr = edit_anquanyaoqiu.getText()
								.toString().trim().split("要求，做好施工现场");
						String[] resourcestr = getResources().getStringArray(
								R.array.anquanyaoqiu);
						String locatestr = "";
						if (anquanindex++ == 0) {
							locatestr = editstr[0] + resourcestr[position]
									+ "要求，做好施工现场" + (editstr.length > 1 ? editstr[1] : "");
						} else {
							locatestr = editstr[0] + "、" + resourcestr[position]
									+ "要求，做好施工现场" + (editstr.length > 1 ? editstr[1] : "");
						}
						edit_anquanyaoqiu.setText(locatestr);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		// This layout acts as the submit button; clickListener routes it by organization type.
		xiadan_lin = (LinearLayout) findViewByID(R.id.xiadan_lin);
		xiadan_lin.setOnClickListener(clickListener);

		// Registered only after rwd_name_edit exists, because it rewrites the order name with the
		// newly selected type.
		sp_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String BHtypestring = ((DiseaseTypeInfo) sp_type
						.getSelectedItem()).getBHTypeName();
				rwd_name_edit
						.setText(getUserInfo().getOrganName()
								+ ""
								+ BHtypestring
								+ (("".equals(sp_startLocation_edit.getText()
										.toString().trim())) ? ""
										: sp_startLocation_edit.getText()
												.toString().trim())
								+ ((!"".equals(sp_EndLocation_edit.getText()
										.toString().trim())) ? ("-" + sp_EndLocation_edit
										.getText().toString().trim()) : "")
								+ "任务单");
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Users not of type "施工单位" load the workflow list (index 3) once at setup. "施工单位" users
		// instead load it per stake range in getchooselistsg.
		if (!GlobalData.getInstance().getUserInfo().getOrgType()
				.equals("施工单位")) {
			getchooseliucheng();
		}
		// The selection is applied and the stakes are filled right away, rather than waiting for
		// the spinner's asynchronous selection callback.
		sp_road.setSelection(0);
		setstartendlocation(0);
	}

	TextView btn_xiadan_fragemnt;
	private LinearLayout xiadan_lin;

	/**
	 * These start at 0 and 10000, but refreshChooselist overwrites both from the stake edits
	 * before reading them.
	 */
	private float minStake = 0, maxStake = 10000;

	/**
	 * Runs on every resume, including the return from FindDiseaseListFragment, so the chosen list,
	 * the stake range and the direction are redrawn each time. "施工单位" users also get the
	 * relabelled button and a fresh saved-workflow lookup.
	 */
	@Override
	public void onResume() {
		super.onResume();
		refreshChooselist();
		if (GlobalData.getInstance().getUserInfo().getOrgType()
				.equals("施工单位")) {
			btn_xiadan_fragemnt.setText("开始下单（待确认任务单）");
			getchooselistsg();
		}
	}

	/**
	 * The position indexes sp_road's adapter. Writing both stake edits fires their text watchers
	 * before the explicit name rebuild below.
	 */
	public void setstartendlocation(int position) {
		RoadInfo item = (RoadInfo) sp_road.getItemAtPosition(position);
		sp_startLocation_edit.setText(Converter.FloatToMilestoneNo(item
				.getStartLocation().floatValue()));
		sp_EndLocation_edit.setText(Converter.FloatToMilestoneNo(item
				.getEndLocation().floatValue()));
		rwd_name_edit
				.setText(getUserInfo().getOrganName()
						+ ""
						+ ((DiseaseTypeInfo) sp_type.getSelectedItem())
								.getBHTypeName()
						+ (("".equals(sp_startLocation_edit.getText()
								.toString().trim())) ? "" : sp_startLocation_edit
								.getText().toString().trim())
						+ ((!"".equals(sp_EndLocation_edit.getText().toString()
								.trim())) ? ("-" + sp_EndLocation_edit
								.getText().toString().trim()) : "") + "任务单");
		// The lookup is skipped when the start stake converts to a blank string.
		if (sp_startLocation_edit.getText().toString().trim().length() > 0)
			getchooselistsg();
	}

	/**
	 * 加载保存的流程
	 */
	public void getchooselistsg() {
		// Only "施工单位" users send anything. The Parameter array is [RoadID, start stake float, end
		// stake float] with incpic 0, sent as index 3, so the reply is handled by the same branch
		// as getchooseliucheng's.
		if (GlobalData.getInstance().getUserInfo().getOrgType()
				.equals("施工单位")) {
			JSONObject jObject = new JSONObject();
			JSONArray array1 = new JSONArray();// 参数项
			array1.put(((RoadInfo) sp_road.getSelectedItem()).getRoadID());
			array1.put(Converter.MilestoneNoToFloat(sp_startLocation_edit
					.getText().toString().trim()));
			array1.put(Converter.MilestoneNoToFloat(sp_EndLocation_edit
					.getText().toString().trim()));
			try {
				jObject.put("incpic", 0);
				jObject.put("Parameter", array1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (loadingDialog != null && !loadingDialog.isShowing())
				loadingDialog.show();
			Log.i("", jObject.toString());
			sendObHttpRequest(
					(OBHttpCommProvider) getOBHttpCommProvider(),
					jObject, 3, ServerInfo.Server_GET_LIUCHENGsg,
					getRequestTag());
		}
	}

	/**
	 * One listener serves both the disease chooser and the submit area, distinguished by view ID.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.choose_disease:
				// Builds a query for records with XDZTBS "未下单" on the current road, type,
				// direction and stake range, 10 per page. The request is not sent here;
				// FindDiseaseListFragment receives it, and its results come back through
				// getChooseList.
				JSONObject jsonObject = new JSONObject();
				OBHttpRequest request = new OBHttpRequest();
				request.setLoopBack(false);
				request.setMethodType(OBHttpRequest.HttpMethod.POST);
				// 传递附加参数
				Bundle bundle = new Bundle();
				bundle.putInt("index", 1);
				request.setRequestParams(bundle);

				// 设置服务器的地址
				request.setServerURL(ServerInfo.SERVER_DISEASE_LIST_SAP);

				try {
					jsonObject.put("SessionID", GlobalData.getInstance()
							.getSessionID());
					jsonObject.put("DBName", "");
					jsonObject.put("UserID", basicActivity.getUserInfo()
							.getUserID());
					jsonObject.put("Type", 1);
					jsonObject.put("BHType", ((DiseaseTypeInfo) sp_type
							.getSelectedItem()).getBHTypeName());
					jsonObject.put("lxfx", sp_direction.getSelectedItem());
					// The stake keys are added only when the field is non-blank, so an empty field
					// leaves that bound out of the query.
					if (!"".equals(sp_startLocation_edit.getText().toString()
							.trim()))
						jsonObject.put("StartLocation", Converter
								.MilestoneNoToFloat(sp_startLocation_edit
										.getText().toString().trim()));
					if (!"".equals(sp_EndLocation_edit.getText().toString()
							.trim()))
						jsonObject.put("EndLocation", Converter
								.MilestoneNoToFloat(sp_EndLocation_edit
										.getText().toString().trim()));
					jsonObject.put("XDZTBS", "未下单");
					jsonObject.put("RoadID", ((RoadInfo) sp_road
							.getSelectedItem()).getRoadID());
					jsonObject.put("PageCount", 10);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				request.setJsonString(jsonObject.toString());
				startFragment(
						new FindDiseaseListFragment(request, 1, CYXiadanFragment.this),
						true, "FindDiseaseListFragment", getRequestTag());

				break;
			case R.id.xiadan_lin:
				// "施工单位" users submit through the positional xiadansg payload; everyone else uses
				// the keyed xiadan payload.
				if (GlobalData.getInstance().getUserInfo().getOrgType()
						.equals("施工单位"))
					xiadansg(ServerInfo.SERVER_DISEASE_xiadan_SAP_sg, 1);
				else
					xiadan(ServerInfo.SERVER_DISEASE_xiadan_SAP, 1);
				break;

			}
		}
	};
	/**
	 * Push-message payload filled in the index-2 handler. jObject is never recreated, so each
	 * success overwrites the same keys, while array1 is replaced every time.
	 */
	JSONObject jObject = new JSONObject();
	JSONArray array1 = new JSONArray();

	/**
	 * 刷新已选病害列表 依据minStake,maxStake 计算起始桩号和终止桩号
	 */

	private void refreshChooselist() {
		minStake = Converter.MilestoneNoToFloat(sp_startLocation_edit.getText()
				.toString().trim());
		maxStake = Converter.MilestoneNoToFloat(sp_EndLocation_edit.getText()
				.toString().trim());
		disease_size.setText(choosedislist.size() + "个 （长按已选病害进行删除）");
		choose_dis_list.setAdapter(new InfoSpinnerAdapter(basicActivity,
				choosedislist, R.layout.simple_list_item) {
			@Override
			protected void setText(TextView text, int position) {
				DiseaseSimpleInfoFromServer bean = (DiseaseSimpleInfoFromServer) getItem(position);
				text.setText(bean.getStartPosition() + "："
						+ bean.getDiseaseName() + "(" + bean.getBHNumber()
						+ bean.getUnit() + ")" + "-" + bean.getRoadName());
			}
		});
		ListViewUtil.setListViewHeightBasedOnChildren(choose_dis_list, 10);
		int temp = 0;
		String roadDir = "";
		// The first disease seeds both bounds, so the earlier edit values cannot widen the range.
		// For example, stakes 5, 2 and 9 give minStake 2 and maxStake 9.
		if (choosedislist.size() > 0) {
			for (DiseaseSimpleInfoFromServer dbean : (List<DiseaseSimpleInfoFromServer>) (List) choosedislist) {
				float stake = Converter.MilestoneNoToFloat(dbean
						.getStartPosition());
				if (temp == 0)
					minStake = maxStake = stake;
				else {
					if (stake < minStake)
						minStake = stake;
					if (maxStake < stake)
						maxStake = stake;
				}
				temp++;
			}
			// The first chosen disease alone decides the category spinner and the direction. A
			// null or blank WXCategory selects position 3.
			DiseaseSimpleInfoFromServer dbean = (DiseaseSimpleInfoFromServer) choosedislist.get(0);
			Log.e(getRequestTag(), dbean.getWXCategory() + "");
			if (dbean.getWXCategory() != null) {
				if (!"".equals(dbean.getWXCategory().trim()))
					et_weixiu_type_spinner
							.setSelection(getStringSpinnerSelectedPosition(
									dbean.getWXCategory().trim(),
									et_weixiu_type_spinner));
				else
					et_weixiu_type_spinner.setSelection(3);
			} else
				et_weixiu_type_spinner.setSelection(3);
			roadDir = dbean.getRoadDir();
		}
		// Setting the edits fires their text watchers, so the order name follows the new range.
		sp_startLocation_edit.setText(Converter.FloatToMilestoneNo(minStake));
		sp_EndLocation_edit.setText(Converter.FloatToMilestoneNo(maxStake));
		// With an empty selection, roadDir stays "" and the direction spinner is matched against
		// the empty string.
		sp_direction.setSelection(getStringSpinnerSelectedPosition(roadDir,
				sp_direction));
	}

	/**
	 * Validates the form and then posts a keyed JSON order. Each failed check shows a toast and
	 * returns before anything is sent.
	 */
	private void xiadan(String serverstr, int index) {
		JSONObject jsonObject = new JSONObject();
		OBHttpRequest request = new OBHttpRequest();
		request.setLoopBack(false);
		request.setMethodType(OBHttpRequest.HttpMethod.POST);
		// 传递附加参数
		Bundle bundle = new Bundle();
		bundle.putInt("index", index);
		request.setRequestParams(bundle);
		// 设置服务器的地址
		request.setServerURL(serverstr);
		try {
			if (!GlobalData.getInstance().getUserInfo().getOrgType()
					.equals("施工单位")) {
				jsonObject.put("SessionID", GlobalData.getInstance()
						.getSessionID());
				jsonObject.put("DBName", "");
			}
			String BHlist = "";
			int temp = 0;
			for (DiseaseSimpleInfoFromServer bean : (List<DiseaseSimpleInfoFromServer>) (List) choosedislist) {
				// IDs are comma-joined in list order, for example 7, 9 and 12 give "7,9,12". The
				// counter only decides whether a leading comma is needed.
				BHlist += ((temp++) > 0 ? "," : "") + bean.getID();
			}
			if (choosedislist.size() <= 0) {
				Toast.makeText(basicActivity, "请选择病害", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if ("".equals(edit_jishuyaoqiu.getText().toString().trim())) {
				Toast.makeText(basicActivity, "请填写技术要求", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			if ("".equals(sp_startLocation_edit.getText().toString().trim())) {
				Toast.makeText(basicActivity, "请填写起点桩号", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if ("".equals(sp_EndLocation_edit.getText().toString().trim())) {
				Toast.makeText(basicActivity, "请填写止点桩号", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			jsonObject.put("BHList", BHlist);
			jsonObject.put("OrganID", getUserInfo().getOrganStrucCode());
			jsonObject.put("OrganName", getUserInfo().getOrganName());
			jsonObject.put("UserName", getUserInfo().getUserName());
			jsonObject.put("UserID", getUserInfo().getUserID());
			String BHtypestring = ((DiseaseTypeInfo) sp_type.getSelectedItem())
					.getBHTypeName();
			// WXType falls back to the damage type name when the wxtype list has not loaded yet or
			// has no selection.
			if (rwd_wxtype_spinner.getAdapter() != null
					&& rwd_wxtype_spinner.getSelectedItem() != null)
				jsonObject.put("WXType", rwd_wxtype_spinner.getSelectedItem()
						.toString());
			else
				jsonObject.put("WXType", BHtypestring);
			jsonObject.put("YQKGSJ", start_wx_date_edit.getText().toString()
					.trim());
			jsonObject.put("YQWGSJ", end_wx_date_edit.getText().toString()
					.trim());
			jsonObject.put("JSYQ", edit_jishuyaoqiu.getText().toString().trim());
			jsonObject.put("AQYQ", edit_anquanyaoqiu.getText().toString());
			// 处置单的类型相关
			jsonObject.put("Type", rwd_type_spinner.getSelectedItem()
					.toString());
			jsonObject.put("RoadID", ((RoadInfo) sp_road.getSelectedItem())
					.getRoadID());
			if (!"".equals(sp_startLocation_edit.getText().toString().trim()))
				jsonObject.put("Start", Converter.MilestoneNoToFloat(sp_startLocation_edit
								.getText().toString().trim()));
			if (!"".equals(sp_EndLocation_edit.getText().toString().trim()))
				jsonObject.put("end", Converter.MilestoneNoToFloat(sp_EndLocation_edit
								.getText().toString().trim()));
			jsonObject.put("RWDName", rwd_name_edit.getText().toString().trim());
			// The selected map's OrganizationInfo supplies SGOrganID. When nothing is selected,
			// the key is omitted.
			if (rwd_xgunit_spinner.getSelectedItem() != null) {
				HashMap<String, Object> temp1 = (HashMap<String, Object>) rwd_xgunit_spinner
						.getSelectedItem();
				OrganizationInfo organinfo = (OrganizationInfo) temp1
						.get("OrganizationInfo");
				jsonObject.put("SGOrganID", organinfo.getOrgStrucCode());
			}
			jsonObject.put("lxfx", sp_direction.getSelectedItem());
			// 依据已选病害获得经度、纬度
			if (choosedislist.size() > 0) {
				DiseaseSimpleInfoFromServer dbean = (DiseaseSimpleInfoFromServer) choosedislist.get(0);
				if (!"".equals(dbean.getNumLongitude())) {
					jsonObject.put("jd", dbean.getNumLongitude());
					jsonObject.put("wd", dbean.getNumLatitude());
				} else {
					jsonObject.put("jd", "-1");
					jsonObject.put("wd", "-1");
				}
			}
			jsonObject
					.put("RWDNotes", et_weixiu_type_spinner.getSelectedItem()
							.toString());
			Log.e(getRequestTag(), jsonObject.toString());

			request.setJsonString(jsonObject.toString());
			// 如果HttpService 没有启动 先把Request存放到httprequest
			OBHttpCommProvider obHttpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();
			// If the provider's service is not bound yet, the request is queued; otherwise it runs
			// now. Either way the provider's own waiting dialog is hidden in favour of
			// loadingDialog.
			if (!obHttpCommProvider.isBound())
				obHttpCommProvider.addToPenddingRequests(request);
			else
				obHttpCommProvider.excuteHttpRequest(request, true, false);
			obHttpCommProvider.hideWaitingDialog();
			if (loadingDialog != null && !loadingDialog.isShowing())
				loadingDialog.show();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same checks as xiadan, but values go into a positional Parameter array wrapped with incpic
	 * 0.
	 */
	private void xiadansg(String serverstr, int index) {
		JSONObject jsonObject = new JSONObject();
		OBHttpRequest request = new OBHttpRequest();
		request.setLoopBack(false);
		request.setMethodType(OBHttpRequest.HttpMethod.POST);
		// 传递附加参数
		Bundle bundle = new Bundle();
		bundle.putInt("index", index);
		request.setRequestParams(bundle);
		// 设置服务器的地址
		request.setServerURL(serverstr);
		try {
			JSONArray array1 = new JSONArray();
			String BHlist = "";
			int temp = 0;
			for (DiseaseSimpleInfoFromServer bean : (List<DiseaseSimpleInfoFromServer>) (List) choosedislist) {
				BHlist += ((temp++) > 0 ? "," : "") + bean.getID();
			}
			if (choosedislist.size() <= 0) {
				Toast.makeText(basicActivity, "请选择病害", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if ("".equals(edit_jishuyaoqiu.getText().toString().trim())) {
				Toast.makeText(basicActivity, "请填写技术要求", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			if ("".equals(sp_startLocation_edit.getText().toString().trim())) {
				Toast.makeText(basicActivity, "请填写起点桩号", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if ("".equals(sp_EndLocation_edit.getText().toString().trim())) {
				Toast.makeText(basicActivity, "请填写止点桩号", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// Values are identified only by position. The organization and coordinate slots are
			// added only when available, so a missing organization moves the direction and
			// coordinates up one slot.
			array1.put(BHlist);
			array1.put(getUserInfo().getOrganStrucCode());
			array1.put(getUserInfo().getOrganName());
			array1.put(getUserInfo().getUserName());
			array1.put(getUserInfo().getUserID());
			array1.put(((DiseaseTypeInfo) sp_type.getSelectedItem())
					.getBHTypeName());
			array1.put(start_wx_date_edit.getText().toString().trim());
			array1.put(end_wx_date_edit.getText().toString().trim());
			array1.put(edit_jishuyaoqiu.getText().toString().trim());
			// This slot takes the safety spinner's selected item, whereas xiadan sends the edited
			// safety text.
			array1.put(sp_anquanyaoqiu.getSelectedItem().toString());
			array1.put(et_weixiu_type_spinner.getSelectedItem().toString());
			array1.put(((RoadInfo) sp_road.getSelectedItem()).getRoadID());
			if (!"".equals(sp_startLocation_edit.getText().toString().trim()))
				array1.put(Converter.MilestoneNoToFloat(sp_startLocation_edit
						.getText().toString().trim()));
			if (!"".equals(sp_EndLocation_edit.getText().toString().trim()))
				array1.put(Converter.MilestoneNoToFloat(sp_EndLocation_edit
						.getText().toString().trim()));
			array1.put(rwd_name_edit.getText().toString().trim());
			if (rwd_xgunit_spinner.getSelectedItem() != null) {
				HashMap<String, Object> temp1 = (HashMap<String, Object>) rwd_xgunit_spinner
						.getSelectedItem();
				OrganizationInfo organinfo = (OrganizationInfo) temp1
						.get("OrganizationInfo");
				array1.put(organinfo.getOrgStrucCode());
			}
			array1.put(sp_direction.getSelectedItem());
			// 依据已选病害获得经度、纬度
			if (choosedislist.size() > 0) {
				DiseaseSimpleInfoFromServer dbean = (DiseaseSimpleInfoFromServer) choosedislist.get(0);
				array1.put(dbean.getNumLongitude());
				array1.put(dbean.getNumLatitude());
			}
			jsonObject.put("incpic", 0);
			jsonObject.put("Parameter", array1);
			Log.e(getRequestTag(), jsonObject.toString());

			request.setJsonString(jsonObject.toString());
			// 如果HttpService 没有启动 先把Request存放到httprequest
			OBHttpCommProvider obHttpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();
			if (!obHttpCommProvider.isBound())
				obHttpCommProvider.addToPenddingRequests(request);
			else
				obHttpCommProvider.excuteHttpRequest(request, true, false);
			obHttpCommProvider.hideWaitingDialog();
			if (loadingDialog != null && !loadingDialog.isShowing())
				loadingDialog.show();
			Log.i(getRequestTag(), jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 下单成功后 获取该任务单的下一步流程
	private void getliucheng(String RWDID) {
		JSONObject jsonObject = new JSONObject();
		OBHttpRequest request = new OBHttpRequest();
		request.setLoopBack(false);
		request.setMethodType(OBHttpRequest.HttpMethod.POST);
		// 传递附加参数
		Bundle bundle = new Bundle();
		bundle.putInt("index", 2);
		request.setRequestParams(bundle);

		// 设置服务器的地址
		request.setServerURL(ServerInfo.SERVER_GET_CYRWD_LIUCHENG);

		try {
			JSONArray array1 = new JSONArray();
			array1.put(RWDID);
			array1.put(getUserInfo().getUserID());
			array1.put(getUserInfo().getOrganStrucCode());
			jsonObject.put("incpic", 0);
			jsonObject.put("Parameter", array1);

			request.setJsonString(jsonObject.toString());
			// 如果HttpService 没有启动 先把Request存放到httprequest
			OBHttpCommProvider obHttpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();
			if (!obHttpCommProvider.isBound())
				obHttpCommProvider.addToPenddingRequests(request);
			else
				obHttpCommProvider.excuteHttpRequest(request, true, false);
			obHttpCommProvider.hideWaitingDialog();
			if (loadingDialog != null && !loadingDialog.isShowing())
				loadingDialog.show();

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the organization's workflow list as index 3, keyed by session and organ code.
	 */
	private void getchooseliucheng() {
		JSONObject jsonObject = new JSONObject();
		OBHttpRequest request = new OBHttpRequest();
		request.setLoopBack(false);
		request.setMethodType(OBHttpRequest.HttpMethod.POST);
		// 传递附加参数
		Bundle bundle = new Bundle();
		bundle.putInt("index", 3);
		request.setRequestParams(bundle);

		// 设置服务器的地址
		request.setServerURL(ServerInfo.Server_GET_LIUCHENG);

		try {
			jsonObject.put("DBName", "");
			jsonObject.put("SessionID", GlobalData.getInstance().getSessionID());

			jsonObject.put("OrganID", getUserInfo().getOrganStrucCode());
			request.setJsonString(jsonObject.toString());

			// 如果HttpService 没有启动 先把Request存放到httprequest
			OBHttpCommProvider obHttpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();
			if (!obHttpCommProvider.isBound())
				obHttpCommProvider.addToPenddingRequests(request);
			else
				obHttpCommProvider.excuteHttpRequest(request, true, false);
			obHttpCommProvider.hideWaitingDialog();
			if (loadingDialog != null && !loadingDialog.isShowing())
				loadingDialog.show();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private InfoSpinnerAdapter guifanadapter;
	/**
	 * Created in initContent; the null checks elsewhere guard any call made before that.
	 */
	private LoadingDialog loadingDialog;
	/**
	 * Counts the sp_guifan and sp_anquanyaoqiu insertions, so only the first insertion of each
	 * goes in without the "、" separator.
	 */
	private int guifanindex = 0;
	private int anquanindex = 0;

	/**
	 * 处理服务器返回的数据
	 */
	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
		DataResult result = DataResult.DR_NORMAL_DATA;
		JSONArray results = null;

		int findidx = request.getRequestParams().getInt("index");

		switch (findidx) {
		case 1:
			// Success requires "stateMessage" to appear in the serialized text before getString is
			// called, since getString throws when the key is absent, and its value must contain
			// "成功".
			final String str = response.getResponseData().getString(
					"ResponseMsg");
			try {
				JSONObject jsonObject = new JSONObject(str);
				if (jsonObject.toString().indexOf("stateMessage") > -1
						&& jsonObject.getString("stateMessage").indexOf("成功") > -1) {
					// The chosen list is emptied on success, so the refreshChooselist behind the
					// dialog button redraws an empty selection.
					choosedislist.clear();
					JSONArray dataarray = null;
					// The order array sits under "result" for "施工单位" users and under "Data" for
					// everyone else. Only the first element's RWDID is used.
					if (GlobalData.getInstance().getUserInfo().getOrgType()
							.equals("施工单位"))
						dataarray = jsonObject.getJSONArray("result");
					else
						dataarray = jsonObject.getJSONArray("Data");
					if (dataarray.length() > 0) {
						JSONObject jsonObject2 = dataarray.getJSONObject(0);
						// 下单成功后 获取下一步流程
						getliucheng(jsonObject2.getString("RWDID"));
						if (loadingDialog != null && !loadingDialog.isShowing())
							loadingDialog.show();
						Toast.makeText(basicActivity, "下单成功!正在获取下一步流程...",
								Toast.LENGTH_SHORT).show();
					}
				}
				Log.e(getRequestTag(), str);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			break;
		case 2:
			try {
				results = getResultContent(response);
				if (results == null)
					return DataResult.DR_EMPTY_DATA_RECORD;
				if (results.length() > 0) {
					// Only the first returned step is shown. Each flag is shown as "是" when its
					// trimmed value is "1" and "否" otherwise.
					JSONObject obj = results.getJSONObject(0);
					RWDLiucheng liucheng = new RWDLiucheng();
					liucheng.fromJson(obj);
					AlertDialog ad = new AlertDialog.Builder(basicActivity)
							.create();
					// show() comes first so the window exists; setContentView then replaces the
					// dialog's own content with the custom layout.
					ad.show();
					Window window = ad.getWindow();
					window.setContentView(R.layout.tl_baozhan_dialog);
					((TextView) window.findViewById(R.id.msg_title))
							.setText("下单成功");
					TextView tv = ((TextView) window
							.findViewById(R.id.show_msg_text));
					Button btnfou = ((Button) window.findViewById(R.id.fou_btn));
					Button btnshi = ((Button) window.findViewById(R.id.shi_btn));
					btnfou.setVisibility(View.GONE);
					btnshi.setText("知道了");
					tv.setText("任务单生成成功，下一步流程如下：" + "\r\n" + "\b" + "\b"
							+ liucheng.getTypeName() + "\r\n" + "\b" + "\b"
							+ "用户：" + liucheng.getUserName() + "\r\n" + "\b"
							+ "\b" + "是否需要签字? "
							+ ("1".equals(liucheng.getNeedQZ().trim()) ? "是"
									: "否") + "\r\n" + "\b" + "\b" + "是否签字？ "
							+ ("1".equals(liucheng.getIfQZ().trim()) ? "是"
									: "否") + "\r\n" + "\b" + "\b"
							+ "是否需要编辑? "
							+ ("1".equals(liucheng.getNeedEdit().trim()) ? "是"
									: "否") + "\r\n" + "\b" + "\b" + "是否编辑? "
							+ ("1".equals(liucheng.getIfEdit().trim()) ? "是"
									: "否") + "\r\n");
					btnfou.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							ad.dismiss();
						}
					});
					// The only visible button clears the redrawn list, closes the dialog and
					// leaves this screen.
					btnshi.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							refreshChooselist();
							ad.dismiss();
							onBackPressed();
						}
					});
					// 发送消息
					try {
						array1 = new JSONArray();
						array1.put(liucheng.getKeyCode());
						jObject.put("DBName", "");
						jObject.put("SessionID", GlobalData.getInstance()
								.getSessionID());
						jObject.put("Action", "2");
						jObject.put("DeviceType", "0");
						jObject.put("ToUserID", array1);
						jObject.put("FromUserID", GlobalData.getInstance()
								.getUserInfo().getUserID());
						String MessageStr = "新的任务单需要您" + liucheng.getTypeName();
						jObject.put("Message", MessageStr);
						jObject.put("MType", "2");
						jObject.put("MsgId", "");
						// The topic is the step's KeyCode with "-", "{" and "}" removed, for
						// example "{AB-CD}" becomes "ABCD". It is broadcast with the message under
						// action "MQTT_send_MSG".
						String topic=liucheng.getKeyCode();
						if(topic.indexOf("-")>-1){
							topic=topic.replace("-", "");
						}
						if(topic.indexOf("{")>-1){
							topic=topic.replace("{", "");
						}
						if(topic.indexOf("}")>-1){
							topic=topic.replace("}", "");
						}
						Intent intent1 = new Intent();
						Bundle bundle = new Bundle();
						intent1.setAction("MQTT_send_MSG");
						bundle.putString("msg", MessageStr);
						bundle.putString("topic", topic);
						intent1.putExtras(bundle);
						basicActivity.sendBroadcast(intent1);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		case 3:
			// Each result entry becomes a WXProcess. An entry that fails to parse is logged and
			// left out.
			results = getResultContent(response);
			if (results == null)
				return DataResult.DR_EMPTY_DATA_RECORD;
			Log.i("", "xiadan" + results.toString());
			List<WXProcess> processs = new ArrayList<WXProcess>();
			for (int i = 0; i < results.length(); i++) {
				WXProcess process = new WXProcess();
				try {
					process.fromJson(results.getJSONObject(i));
					processs.add(process);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		case 4:
			try {
				// The "data" array is read only if that text appears in the response. Otherwise
				// results stays null and DR_EMPTY_DATA_RECORD is returned.
				JSONObject dataObject = new JSONObject(response
						.getResponseData().getString("ResponseMsg"));
				if (dataObject.toString().indexOf("data") > -1)
					results = dataObject.getJSONArray("data");
				if (results == null)
					return DataResult.DR_EMPTY_DATA_RECORD;
				wxtype_list.clear();
				for (int i = 0; i < results.length(); i++) {
					JSONObject jsonObject = results.getJSONObject(i);
					// optString yields "" for entries lacking SYFWTypeName, so each entry keeps
					// its own slot in the spinner.
					wxtype_list.add(jsonObject.optString("SYFWTypeName"));
				}
				wxtypeAdapter = new InfoSpinnerAdapter(basicActivity,
						wxtype_list, R.layout.simple_spinner_disease_item) {
					@Override
					protected void setText(TextView text, int position) {
						String feaViewInfo = wxtype_list
								.get(position).toString();
						text.setText(feaViewInfo);

					}
				};
				rwd_wxtype_spinner.setAdapter(wxtypeAdapter);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
		return result;
	}

	// 从已选病害列表中移除与该病害ID相同的项
	private void removeDis(DiseaseSimpleInfoFromServer dbean) {
		int temp = 0, temp1 = -1;
		for (DiseaseSimpleInfoFromServer dbeant : (List<DiseaseSimpleInfoFromServer>) (List) choosedislist) {
			if (dbeant.getID().equals(dbean.getID())) {
				temp1 = temp;
			}
			temp++;
		}
		if (temp1 != -1)
			choosedislist.remove(temp1);
	}

	/**
	 * Replaced wholesale by getChooseList, which keeps a reference to the picker's list rather
	 * than a copy.
	 */
	public List<Object> choosedislist = new ArrayList<Object>();

	/**
	 * The index argument is ignored. The new list is drawn right away, which also resets the stake
	 * range and direction.
	 */
	@Override
	public void getChooseList(List<Object> choosedislist, int index) {
		this.choosedislist = choosedislist;
		refreshChooselist();
	}

	/**
	 * Asks SERVER_GET_datas for distinct SYFWTypeName values belonging to the user's organization
	 * or linked organizations, with the organ code inserted twice. The reply arrives as index 4
	 * and fills rwd_wxtype_spinner.
	 */
	public void findWxtype() {
		String sql = "Select Distinct(SYFWTypeName) as SYFWTypeName "
				+ " from T_Project_CYRWD_CLSet_SYFW WHERE OrganID='"
				+ getUserInfo().getOrganStrucCode()
				+ "' Or organID in (select YZOrganID from T_SYS_SGJJLYZView where OrganID='"
				+ getUserInfo().getOrganStrucCode() + "')";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("SQL", sql);
			jsonObject.put("ObjectName", "");
			sendObHttpRequest(
					(OBHttpCommProvider) getOBHttpCommProvider(),
					jsonObject, 4, ServerInfo.SERVER_GET_datas,
					getRequestTag());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private SpinnerAdapter wxtypeAdapter;

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

	/**
	 * This tag labels the logs, the fragment transaction for the picker, and the requests the
	 * loading dialog is tied to.
	 */
	@Override
	public String getRequestTag() {
		return "XiadanFragment";
	}
}
