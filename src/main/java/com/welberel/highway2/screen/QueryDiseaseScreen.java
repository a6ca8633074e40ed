/*
 * Drives the disease search form: two linked type spinners, road and direction filters, a stake
 * range, a date range defaulting to the last 30 days, and a status spinner. prepareInitial must
 * run first; it binds the views and hooks a listener that reloads the child-type list from the
 * local T_Project_BH_Type table whenever the parent type changes, with the loaded rows reaching
 * spChildType through mHandler. On search, both stake fields go through getStackNum, whose -1 and
 * -2 results mean blank and invalid, and the assembled JSON request is passed to
 * QueryDiseaseInfoListFragment on the back stack.
 */
package com.welberel.highway2.screen;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.BasicActivity;
import com.welberel.highway2.R;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.Converter;
import com.welberel.highway2.common.LocalDataLoader;
import com.welberel.highway2.common.PickDateOnFocusChangeListener;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.dao.InfoSpinnerAdapter;
import com.welberel.highway2.data.GlobalData;
import com.welberel.highway2.db.DiseaseTypeInfo;
import com.welberel.highway2.db.RoadInfo;
import com.welberel.highway2.fragment.QueryDiseaseInfoListFragment;
import com.welberel.highway2.fragment.QueryLQFragment;
import com.welberel.highway2.workspace.OnInitialContentViewListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class QueryDiseaseScreen extends LinearLayout implements OnInitialContentViewListener {
	private BasicActivity basicActivity;
	private String sessionid;

	/**
	 * The handler is created with the screen, so handleMessage runs on the thread that constructed
	 * it; it ignores the message contents and installs whatever adapter the latest load stored in
	 * diseaseChildAdapter.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			spChildType.setAdapter(diseaseChildAdapter);
		}
	};

	private Spinner spRoadName;// 路线名称
	private Spinner spRoadDir;// 行车方向
	private Spinner spParentType;
	private Spinner spChildType;
	private EditText etStartStack;
	private EditText etEndStack;
	private EditText etStartDate;
	private EditText etEndDate;
	private Spinner spDisease;//病害状态
	private LinearLayout btnStartQuery;
	private LinearLayout btnLocationQuery;
	/**
	 * Replaced on every parent-type selection and read by mHandler; it is null until the first
	 * load completes.
	 */
	private BaseAdapter diseaseChildAdapter;

	public QueryDiseaseScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
		basicActivity = (BasicActivity) context;
		sessionid =  GlobalData.getInstance().getSessionID();
	}

	@Override
	public void initialContentView() {

	}

	@Override
	public void prepareInitial(String displayText) {
		Date endDate = new Date();
		// Thirty days in milliseconds is 2,592,000,000, which exceeds the int range, so the
		// trailing 1000L makes the product a long.
		Date startDate = new Date(endDate.getTime() - 30 * 24 * 60 * 60 * 1000L);
		spRoadName = (Spinner) findViewById(R.id.sp_road_name);
		spRoadName.setAdapter(basicActivity.getRoadInfoSpinnerAdapter(R.layout.simple_spinner_item));
		spRoadDir = (Spinner) findViewById(R.id.sp_road_dir);
		spRoadDir.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.road_dir_with_blank, R.layout.simple_spinner_item));
		spDisease =	(Spinner) findViewById(R.id.sp_disease_parent_statetext);
		spDisease.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.disease_status, R.layout.simple_spinner_item));
		
		etStartStack = (EditText) findViewById(R.id.et_start_stack);
		etEndStack = (EditText) findViewById(R.id.et_end_stack);
		spParentType = (Spinner) findViewById(R.id.sp_disease_parent_type);
		spParentType.setAdapter(basicActivity.getDiseaseMainTypeSpinnerAdapter());
		spParentType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView, View childView,
					int position, long id) {
				Bundle selectionBundle = new Bundle();
				selectionBundle.putString(LocalDataLoader.TABLE_NAME, "T_Project_BH_Type");
				// Filters child types by the selected parent's _id; for example, a parent with _id
				// 3 gives the selection BHParentTypeId=3.
				selectionBundle.putString(LocalDataLoader.SELECT, "BHParentTypeId=" + ((DiseaseTypeInfo) parentView.getItemAtPosition(position)).get_id());
				new LocalDataLoader(basicActivity, selectionBundle, DiseaseTypeInfo.class, new LocalDataLoader.OnExcuteEndListener() {
					
					@Override
					public void onExcuteEnd(List<Object> datas) {
						// A null result is treated as no rows so the blank entry can still be
						// inserted.
						if(datas == null) {
							datas = new ArrayList<Object>();
						}
						// A blank placeholder at index 0 with _id -1 lets the user leave the child
						// type unset; its empty name is what gets sent as BHName.
						DiseaseTypeInfo all = new DiseaseTypeInfo();
						all.setBHTypeName("");
						all.set_id(-1);
						all.setBHParentTypeId("-1");
						datas.add(0, all);
						diseaseChildAdapter = new InfoSpinnerAdapter(basicActivity, datas, R.layout.simple_spinner_item) {
							
							@Override
							protected void setText(TextView tv, int position) {
								// Items other than DiseaseTypeInfo show as empty text.
								if(getItem(position) instanceof DiseaseTypeInfo) {
									tv.setText(((DiseaseTypeInfo)getItem(position)).getBHTypeName());
								} else {
									tv.setText("");
								}
							}
						};
						// The adapter is applied via the handler rather than directly, so the
						// spinner is updated on the screen's thread.
						mHandler.sendEmptyMessage(0);
					}
				});
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});

		spChildType = (Spinner) findViewById(R.id.sp_disease_child_type);
		etStartDate = (EditText) findViewById(R.id.et_start_time);
		etStartDate.setOnFocusChangeListener(new PickDateOnFocusChangeListener(basicActivity));
		// Dates use the yyyy-M-d pattern, so months and days carry no leading zeros; the end field
		// defaults to today.
		etStartDate.setText(new SimpleDateFormat("yyyy-M-d").format(startDate));
		etEndDate = (EditText) findViewById(R.id.et_end_time);
		etEndDate.setText(new SimpleDateFormat("yyyy-M-d").format(endDate));
		etEndDate.setOnFocusChangeListener(new PickDateOnFocusChangeListener(basicActivity));
		btnStartQuery = (LinearLayout) findViewById(R.id.btn_start_query);
		btnStartQuery.setOnClickListener(startQueryListener);
		btnLocationQuery = (LinearLayout) findViewById(R.id.btn_location_query);
		btnLocationQuery.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				basicActivity.getSupportFragmentManager().beginTransaction().addToBackStack("ComplexQueryFragment")
						.replace(R.id.main_content, new QueryLQFragment(), "QueryLQFragment").commit();
			}
		});
	}

	private OnClickListener startQueryListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each stake is -1 when blank, -2 when unreadable, and otherwise the parsed value.
			float startStack = getStackNum(etStartStack.getText().toString());
			float endStack = getStackNum(etEndStack.getText().toString());
			
			
			// Only the -2 invalid marker blocks the search; blank stakes pass and are left out of
			// the request.
			if(startStack == -2 
					|| endStack == -2	) {
				Toast.makeText(basicActivity, "请输入正确的桩号数据", Toast.LENGTH_LONG).show();
				return;
			}

			JSONObject jObject = new JSONObject();
			OBHttpRequest request = new OBHttpRequest();
			request.setLoopBack(false);
			request.setMethodType(OBHttpRequest.HttpMethod.POST);
			request.setServerURL(ServerInfo.SERVER_DISEASE_LIST_SAP);

			try {
				jObject.put("Type", 1);
				jObject.put("UserID", basicActivity.getUserInfo().getUserID());
				// The parent spinner's selection is cast directly to DiseaseTypeInfo, so its
				// adapter must hold only that type.
				jObject.put("BHType", ((DiseaseTypeInfo)spParentType.getSelectedItem()).getBHTypeName());
				Object childType = spChildType.getSelectedItem();
				jObject.put("BHName", childType instanceof DiseaseTypeInfo ? ((DiseaseTypeInfo)childType).getBHTypeName() : "");
				Object road = spRoadName.getSelectedItem();
				// Unlike the bridge and culvert screens, no RoadID key is sent at all when the
				// selection is not a RoadInfo.
				if (road instanceof RoadInfo) {
					jObject.put("RoadID", ((RoadInfo)road).getRoadID());
				}
				jObject.put("lxfx", spRoadDir.getSelectedItem());
				// Location bounds are added only when a stake was entered, since -1 means blank.
				if (startStack != -1) {
					jObject.put("StartLocation", startStack);
				}
				if (endStack != -1) {
					jObject.put("EndLocation", endStack);
				}
				jObject.put("BegTJState", etStartDate.getText().toString());
				jObject.put("EndTJState", etEndDate.getText().toString());
				jObject.put("DJPerson", "");	
				jObject.put("PageIndex", 1);
				jObject.put("WXZTBS", spDisease.getSelectedItem());
				// The page size comes from Constants.PAGE_SIZE rather than a fixed 30.
				jObject.put("PageCount", Constants.PAGE_SIZE);
				jObject.put("SessionID", sessionid);
				jObject.put("DBName", "");

			} catch (Exception e) {
				e.printStackTrace();
			}
			request.setJsonString(jObject.toString());

			basicActivity.getSupportFragmentManager().beginTransaction().addToBackStack("ComplexQueryFragment")
					.replace(R.id.main_content, new QueryDiseaseInfoListFragment(request), "QueryDiseaseFragment").commit();
		}
	};
	

	/**
	 * Parses a stake: plain numbers go through Float.valueOf, so "12.5" gives 12.5, and text that
	 * fails there is retried with Converter.MilestoneNoToFloat; if both fail the result is -2, and
	 * empty or null input returns -1.
	 */
	private float getStackNum(String content) {
		if(!TextUtils.isEmpty(content)) {
			try {
				return Float.valueOf(content);
			} catch(Exception e) {
				try {
					return Converter.MilestoneNoToFloat(content);
				} catch(Exception e2) {
					return -2;
				}
			}
		} else {
			return -1;
		}
	}
}
