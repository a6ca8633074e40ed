/*
 * A tunnel search form: prepareInitial binds the road, direction, tunnel type and condition
 * spinners and the text fields to their layout views and adapters, and wires two buttons. The
 * start button checks the milestone field, packs every form value plus user, session and paging
 * fields into a JSON POST body, and passes the unsent OBHttpRequest to
 * QueryTunnelInfoListFragment. The location button swaps in QueryLQFragment instead. Both
 * navigations replace main_content and push onto the back stack, so Back returns to this form.
 * prepareInitial must run before either button is clicked, because the listener reads the fields
 * it assigns.
 */
package com.welberel.highway2.screen;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.welberel.highway2.BasicActivity;
import com.welberel.highway2.R;
import com.welberel.highway2.common.Converter;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.data.GlobalData;
import com.welberel.highway2.db.RoadInfo;
import com.welberel.highway2.fragment.QueryLQFragment;
import com.welberel.highway2.fragment.QueryTunnelInfoListFragment;
import com.welberel.highway2.workspace.OnInitialContentViewListener;

import org.json.JSONObject;

/**
 * <pre>
 * @用于 : 隧道查詢頁面
 * ******************************
 */
public class QueryTunnelScreen extends LinearLayout implements
		OnInitialContentViewListener {
	/** 上下文调用Activity */
	BasicActivity basicActivity;

	/** 路线名称 */
	private Spinner spRoadName;
	/** 路线方向 */
	private Spinner spRoadDir;
	/** 隧道名称 */
	private EditText etTunnelName;
	/** 隧道类型 */
	private Spinner spTunnelType;
	/** 当前技术状况评定 */
	private Spinner spTechnicalConditionEvaluation;
	/** 中心桩号 */
	private EditText etCenterStack;
	private LinearLayout btnStartQuery;
	private LinearLayout btnLocationQuery;
	private String sessionid;

	public QueryTunnelScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
		basicActivity = (BasicActivity) context;
		// The session ID is read once here, so a session that changes in GlobalData later is not
		// seen by requests built on this screen.
		sessionid = GlobalData.getInstance().getSessionID();

	}

	@Override
	public void initialContentView() {

	}

	@Override
	public void prepareInitial(String displayText) {
		// Every field used by startQueryListener is assigned only in this method; a click before
		// it runs would find null views.
		spRoadName = (Spinner) findViewById(R.id.sp_road_name);
		spRoadName.setAdapter(basicActivity
				.getRoadInfoSpinnerAdapter(R.layout.simple_spinner_item));

		spRoadDir = (Spinner) findViewById(R.id.sp_road_dir);
		spRoadDir.setAdapter(ArrayAdapter.createFromResource(basicActivity,
				R.array.road_dir_with_blank, R.layout.simple_spinner_item));

		etTunnelName = (EditText) findViewById(R.id.et_tunnel_name);

		spTunnelType = (Spinner) findViewById(R.id.sp_tunnel_type);
		spTunnelType
				.setAdapter(ArrayAdapter.createFromResource(basicActivity,
						R.array.tunnel_type, R.layout.simple_spinner_item));

		spTechnicalConditionEvaluation = (Spinner) findViewById(R.id.sp_technical_condition_evaluation);
		spTechnicalConditionEvaluation.setAdapter(ArrayAdapter
				.createFromResource(basicActivity,
						R.array.current_technology_state,
						R.layout.simple_spinner_item));

		etCenterStack = (EditText) findViewById(R.id.et_center_stack);

		btnStartQuery = (LinearLayout) findViewById(R.id.btn_start_query);
		btnStartQuery.setOnClickListener(startQueryListener);

		btnLocationQuery = (LinearLayout) findViewById(R.id.btn_location_query);
		btnLocationQuery.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tagging the back-stack entry and replacing main_content means Back pops
				// QueryLQFragment and shows this form again.
				basicActivity
						.getSupportFragmentManager()
						.beginTransaction()
						.addToBackStack("ComplexQueryFragment")
						.replace(R.id.main_content, new QueryLQFragment(),
								"QueryLQFragment").commit();

			}
		});
	};

	/**
	 * Builds the query but does not send it; the request object is handed to the list fragment
	 * below.
	 */
	private OnClickListener startQueryListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			/* 验证桩号是否有误 */
			Float centerStackFloat = null;
			// An empty field leaves centerStackFloat null; any exception from Converter shows a
			// toast, clears the field and returns before any request or navigation happens.
			try {
				if (!TextUtils.isEmpty(etCenterStack.getText()))
					centerStackFloat = Converter.MilestoneNoToFloat(etCenterStack
							.getText().toString());
			} catch (Exception e) {
				Toast.makeText(basicActivity, "请输入有效的桩号信息",
						Toast.LENGTH_LONG).show();
				etCenterStack.setText("");
				return;
			}

			/* 拼成JSON字符串 */
			JSONObject jObject = new JSONObject();
			OBHttpRequest request = new OBHttpRequest();
			request.setLoopBack(false);
			request.setMethodType(OBHttpRequest.HttpMethod.POST);
			request.setServerURL(ServerInfo.SERVER_TUNNEL_QUERY_SAP);
			try {
				// When the selected road item is not a RoadInfo, lxid is sent as an empty string.
				jObject.put("lxid",
						spRoadName.getSelectedItem() instanceof RoadInfo ? ((RoadInfo) spRoadName
								.getSelectedItem()).getRoadID() : "");
				jObject.put("lxfx", (String) spRoadDir.getSelectedItem());
				jObject.put("sdmc", etTunnelName.getText().toString());
				// With no milestone entered, lczh is sent as -1.0; otherwise it is the converted
				// float value.
				jObject.put("lczh",
						centerStackFloat == null ? -1.0f : centerStackFloat
								.floatValue());
				jObject.put("sdfl", (String) spTunnelType.getSelectedItem());
				jObject.put("mqjszk",
						(String) spTechnicalConditionEvaluation
								.getSelectedItem());

				/* 公用变量 */
				jObject.put("UserID", basicActivity.getUserInfo().getUserID());
				// Always asks for the first page of 30 rows.
				jObject.put("PageCount", 30);
				jObject.put("PageIndex", 1);
				jObject.put("SessionID", sessionid);
				jObject.put("DBName", "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The body is serialized once here, so editing the form afterwards does not change
			// this request.
			request.setJsonString(jObject.toString());

			// Pushing onto the back stack lets Back return from the result list to this form with
			// its inputs intact.
			basicActivity
					.getSupportFragmentManager()
					.beginTransaction()
					.addToBackStack("ComplexQueryFragment")
					.replace(R.id.main_content,
							new QueryTunnelInfoListFragment(request),
							"BridgeListFragment").commit();

		}
	};

}
